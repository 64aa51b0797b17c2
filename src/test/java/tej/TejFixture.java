package tej;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Test helper: a Tej in a frame, built as Test builds it, and a way to run code on the event thread. */
public class TejFixture {
    JFrame frame;
    Tej tej;

    /** Opens a frame of the given size holding a new Tej, and waits until the control is open. */
    static TejFixture open(int width, int height) throws Exception {
        TejFixture f = new TejFixture();
        edt(() -> {
            f.frame = new JFrame();
            f.frame.setSize(new Dimension(width, height));
            f.frame.getContentPane().setLayout(new BorderLayout());
            JPanel p = new JPanel(new BorderLayout());
            f.tej = new Tej();
            p.add(f.tej);
            f.frame.getContentPane().add(p);
            f.frame.setVisible(true);
            return null;
        });
        for (int i = 0; i < 200 && !edt(() -> f.tej.TerArg.open); i++) Thread.sleep(50);
        settle();
        return f;
    }

    /** Opens a Tej in page mode holding n one-line paragraphs "Paragraph i ...", laid out. */
    static TejFixture openPages(int n) throws Exception {
        TejFixture f = open(700, 800);
        Tej t = f.tej;
        edt(() -> {
            if (!t.TerArg.PageMode) t.TerCommand(674);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) sb.append("Paragraph " + i + " of the page layout test.\r\n");
            t.SetTerBuffer(sb.toString(), "");
            t.TerRepaginate(false);
            return null;
        });
        return f;
    }

    void close() throws Exception {
        edt(() -> { frame.dispose(); return null; });
    }

    /** Runs the code on the event thread and gives back its result. */
    public static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> ex = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try { r.set(c.call()); } catch (Exception e) { ex.set(e); }
        });
        if (ex.get() != null) throw ex.get();
        return r.get();
    }

    /** Starts a thread that closes the control's demo notice, as a user would, while code outside a window runs. */
    public static Thread closeNotices() {
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                try { Thread.sleep(100); } catch (InterruptedException ex) { return; }
                for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) w.dispose();
            }
        });
        closer.setDaemon(true);
        closer.start();
        return closer;
    }

    /** Types the text into the control a key at a time, as the keyboard does. */
    static void type(Tej t, String s) throws Exception {
        for (char c : s.toCharArray())
            edt(() -> { t.keyTyped(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, c)); return null; });
    }

    /** Lets queued events (paint, resize) run. */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) { Thread.sleep(100); EventQueue.invokeAndWait(() -> { }); }
    }
}
