/*
 * Starts the applet form of the control through its host with a menu flag and inline RTF data. It
 * checks that the data was loaded, that the menu bar was built with File first and that text set
 * through the applet replaces the buffer. Each call runs on the event thread, and the host's
 * window is disposed at the end.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The applet form of the control as TejwHost starts it. */
class TejwHostTest {

    static String buffer(TejwHost h) throws Exception {
        AtomicReference<String> s = new AtomicReference<>();
        // The buffer is read on the event thread and handed back through the reference.
        EventQueue.invokeAndWait(() -> s.set(h.applet.GetTerBuffer()));
        return s.get();
    }

    @Test
    void hostStartsTheAppletWithItsDataAndMenu() throws Exception {
        AtomicReference<TejwHost> r = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> r.set(TejwHost.start(new String[] { "ShowMenu=true", "Data={\\rtf1\\ansi Hello from the page.\\par}" })));
        TejwHost h = r.get();
        assertTrue(buffer(h).contains("Hello from the page."));
        JMenuBar bar = h.applet.getJMenuBar();
        assertNotNull(bar);
        assertEquals("File", bar.getMenu(0).getText());
        assertTrue(h.applet.isShowing());

        EventQueue.invokeAndWait(() -> h.applet.SetTerBuffer("Set through Tejw", ""));
        assertTrue(buffer(h).contains("Set through Tejw"));
        EventQueue.invokeAndWait(() -> SwingUtilities.getWindowAncestor(h.applet).dispose());
    }
}
