/*
 * Drives the demo programs end to end through their windows. Each test builds a fresh demo on the
 * event thread and fires menu items with click, which queues the item and returns at once because
 * its dialogs are modal and would block. The test thread then polls for the dialogs and message
 * boxes the item opens and operates them. await, message and finish share one protocol: every pass
 * closes the evaluation notice, finish fails on any other unexpected box, and the two-slot array
 * from click reports when the item ended and what it threw. open and clickFor build on this for
 * the Open dialog and the choice of editor.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import tej.Tej;
import tej.TejFixture;

/** The demo programs as their main methods build them: demo and its menu items, Test, demo_hl. */
class DemoTest {
    /**
     * Resolved once against the working directory, so the tests expect to run where the samples
     * folder lies; open waits for text this file holds.
     */
    static final String SAMPLE = new File("samples/demo.rtf").getAbsolutePath();
    /**
     * Rebuilt before each test. Its ctl array holds the editor slots, and CurCtl names the slot an
     * item acted on, or -1 when none.
     */
    demo d;

    @BeforeEach
    void start() throws Exception {
        // Built and shown on the event thread. edt hands the window back once the lambda has run
        // there.
        d = edt(() -> { demo x = new demo(); x.setVisible(true); return x; });
    }

    @AfterEach
    void end() throws Exception {
        edt(() -> {
            // Each open editor's frame is a window of its own and is disposed here explicitly.
            // Left showing, it would be picked up by the window scans of await and message in the
            // next test.
            for (ClsCtl c : d.ctl) if (c.frame != null) c.frame.dispose();
            d.dispose();   // not a window close: that one ends the JVM
            return null;
        });
        // Save RTF writes new.rtf and the image items write print.png into the working directory.
        // Deleting them keeps one test's output from satisfying another test's reads.
        new File("new.rtf").delete();
        new File("print.png").delete();
    }

    /**
     * Every read or change of Swing state in these tests goes through this. Because it returns the
     * callable's result, it only returns after the lambda has run on the event thread.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        return TejFixture.edt(c);
    }

    /** Runs a menu item of the demo without waiting for it (its dialogs are modal); done[0] tells when it ended. */
    Throwable[] click(String item) {
        // Slot 0 becomes non-null once the item has returned, and slot 1 holds any throwable it
        // raised.
        Throwable[] done = { null, null };
        // invokeLater rather than a blocking call: the item's modal dialogs hold its call open
        // until the test closes them, so the test thread must stay free to find them.
        EventQueue.invokeLater(() -> {
            try { d.MenuItemClick(item); } catch (Throwable t) { done[1] = t; }
            // A fresh Throwable serves only as a non-null marker. It is set after the catch, so it
            // marks the end whether or not the item failed.
            done[0] = new Throwable();
        });
        return done;
    }

    /** Waits for the item to end; the control's evaluation notice may show meanwhile and is closed. */
    static void finish(Throwable[] done) throws Exception {
        // Polls up to 300 times 50 ms apart, about 15 seconds. Each pass closes the evaluation
        // notice and fails the test if any other message box is showing, since callers that expect
        // one have closed it before calling finish.
        for (int i = 0; i < 300 && done[0] == null; i++) { Thread.sleep(50); assertNull(message(false)); }
        assertNotNull(done[0], "menu item ended");
        // A throwable caught from the item fails the test here.
        assertNull(done[1]);
        // An empty round trip to the event thread lets events already queued there run before the
        // caller asserts.
        edt(() -> null);
    }

    /** Waits for a showing window of the type. */
    static <T extends Window> T await(Class<T> type) throws Exception {
        // About 10 seconds of polling. Each pass also closes the evaluation notice through
        // message(false); its result is ignored, so another box shown meanwhile is closed without
        // failing.
        for (int i = 0; i < 200; i++) {
            // Only a showing window counts, so a dialog disposed in an earlier step and still
            // listed is not returned.
            for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            Thread.sleep(50);
            message(false);
        }
        // fail always throws. The generic return only lets the method compile.
        return fail("no " + type.getName());
    }

    /**
     * Closes a showing message box and gives its text; the evaluation notice is closed whenever seen.
     * With wait, waits for a box other than that notice.
     */
    static String message(boolean wait) throws Exception {
        // Without wait, one look is made; with wait, up to 200 looks 50 ms apart.
        for (int i = 0; i < (wait ? 200 : 1); i++) {
            String s = edt(() -> {
                for (Window w : Window.getWindows()) {
                    // Only showing windows are searched, and in each one only the first
                    // JOptionPane found.
                    JOptionPane p = w.isShowing() ? find((Container) w, JOptionPane.class) : null;
                    if (p != null) {
                        p.setValue(JOptionPane.OK_OPTION);   // the box closes itself
                        String m = String.valueOf(p.getMessage());
                        // The evaluation notice is recognised by its opening words. It has already
                        // been closed, so the search simply goes on to other windows and, with
                        // wait, to later passes.
                        if (!m.startsWith("License key not set!")) return m;
                    }
                }
                return null;
            });
            if (s != null) return s;
            if (wait) Thread.sleep(50);
        }
        // Only the waiting form fails when nothing appears; the single look gives null.
        if (wait) fail("no message box");
        return null;
    }

    /**
     * Depth-first search that gives the first match in component order. The container passed in is
     * not tested itself.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            if (k instanceof Container) { T t = find((Container) k, type); if (t != null) return t; }
        }
        return null;
    }

    /** Open: OK in the dialog with the file; gives the new editor window once its file is read. */
    dmo_te open(String file) throws Exception {
        // The item opens the demo's Open dialog. The path is typed into its field and OK pressed
        // on the event thread, then finish waits for the item to return.
        Throwable[] done = click("Open");
        dmo_open o = await(dmo_open.class);
        edt(() -> { o.file.setText(file); o.ok.doClick(); return null; });
        finish(done);
        // The new editor lands in the slot that CurCtl names once the item has ended.
        dmo_te w = (dmo_te) d.ctl[d.CurCtl].frame;
        // The buffer is polled up to 100 times 50 ms apart for text the sample holds. On time-out
        // the loop ends silently, and tests that need the text assert it themselves.
        for (int i = 0; i < 100 && !edt(() -> w.tej.GetTerBuffer().contains("numbered paragraph")); i++) Thread.sleep(50);
        return w;
    }

    /** Runs an item that asks which editor, and picks the one in the slot. */
    void clickFor(String item, int slot) throws Exception {
        Throwable[] done = click(item);
        dmo_sel s = await(dmo_sel.class);
        edt(() -> {
            // Each list item's value is a slot index. The matching one is selected, so a slot not
            // listed leaves the selection as it was before OK is pressed.
            for (int i = 0; i < s.list.getModel().getSize(); i++) if (s.list.getModel().getElementAt(i).value == slot) s.list.setSelectedIndex(i);
            s.ok.doClick();
            return null;
        });
        finish(done);
    }

    @org.junit.jupiter.api.Test   // qualified: Test is the program under test
    void openShowsTheFileInAnEditorWindowWithItsBars() throws Exception {
        dmo_te w = open(SAMPLE);
        assertTrue(w.isShowing());
        // The first editor opened takes slot 0.
        assertSame(w.tej, d.ctl[0].tej);
        assertTrue(d.ctl[0].InUse);
        assertTrue(edt(() -> w.tej.GetTerBuffer().contains("numbered paragraph")));
        assertTrue(w.tej.getShowToolBar() && w.tej.getShowRuler() && w.tej.getShowStatusBar() && w.tej.getPageMode());
        assertNotNull(w.getJMenuBar());
    }

    @org.junit.jupiter.api.Test
    void theEditorsOwnMenuTicksItsItemsAndRunsTheirCommands() throws Exception {
        dmo_te w = open(SAMPLE);
        JMenu menu = null;
        // The editor's Demo menu is found by its title. getMenu can give null for an entry that is
        // not a JMenu, so each entry is checked.
        for (int i = 0; i < w.getJMenuBar().getMenuCount(); i++) if (w.getJMenuBar().getMenu(i) != null && "Demo".equals(w.getJMenuBar().getMenu(i).getText())) menu = w.getJMenuBar().getMenu(i);
        JMenu m = menu;
        DmoMenuItem page = (DmoMenuItem) m.getItem(0);
        // The tick is read after the menu is selected, the moment a user would see it. Page mode
        // is on after open, as the first test asserts.
        edt(() -> { m.setSelected(true); return null; });
        assertTrue(page.getSelected());
        assertTrue(page.isEnabled());
        // The menu is deselected before the click and selected again after, so the tick is read as
        // at the next opening: the click turns page mode off, and the tick follows.
        edt(() -> { m.setSelected(false); page.doClick(); m.setSelected(true); return null; });
        assertFalse(w.tej.getPageMode());
        assertFalse(page.getSelected());
        edt(() -> { m.setSelected(false); return null; });
    }

    @org.junit.jupiter.api.Test
    void cancelInTheOpenDialogOpensNothing() throws Exception {
        Throwable[] done = click("Open");
        dmo_open o = await(dmo_open.class);
        edt(() -> { o.cancel.doClick(); return null; });
        finish(done);
        // Cancel leaves DlgCancel set on the demo, takes no slot and makes no window.
        assertTrue(d.DlgCancel);
        assertFalse(d.ctl[0].InUse);
        assertNull(d.ctl[0].frame);
    }

    @org.junit.jupiter.api.Test
    void test1WithNoEditorOpenDoesNothing() throws Exception {
        finish(click("Test1"));
        // With no editor to act on, CurCtl stays -1 after the item.
        assertEquals(-1, d.CurCtl);
    }

    @org.junit.jupiter.api.Test
    void withTwoEditorsAnItemAsksWhichOne() throws Exception {
        dmo_te w0 = open(SAMPLE);
        dmo_te w1 = open(SAMPLE);
        assertNotSame(w0, w1);
        // With two editors, an item first asks which one. Choosing slot 1 turns page mode off
        // there only, since both opened in page mode.
        clickFor("Page Mode", 1);
        assertTrue(w0.tej.getPageMode());
        assertFalse(w1.tej.getPageMode());

        // Cancel in the choice acts on none
        Throwable[] done = click("Page Mode");
        dmo_sel s = await(dmo_sel.class);
        edt(() -> { s.cancel.doClick(); return null; });
        finish(done);
        // Cancel in the choice leaves CurCtl at -1, and neither editor changes.
        assertEquals(-1, d.CurCtl);
        assertTrue(w0.tej.getPageMode());
        assertFalse(w1.tej.getPageMode());
    }

    @org.junit.jupiter.api.Test
    void closeClosesTheChosenEditorAndClosingAWindowFreesItsSlot() throws Exception {
        dmo_te w0 = open(SAMPLE);
        dmo_te w1 = open(SAMPLE);
        clickFor("Close", 0);
        assertFalse(w0.isDisplayable());
        assertFalse(d.ctl[0].InUse);
        assertTrue(w1.isShowing());

        // Closing through the window's own close event, unlike the Close item, must still free the
        // slot and drop its control.
        edt(() -> { w1.dispatchEvent(new WindowEvent(w1, WindowEvent.WINDOW_CLOSING)); return null; });
        assertFalse(w1.isDisplayable());
        assertFalse(d.ctl[1].InUse);
        assertNull(d.ctl[1].tej);
    }

    @org.junit.jupiter.api.Test
    void saveRtfWritesTheDocument() throws Exception {
        open(SAMPLE);
        Throwable[] done = click("Save RTF");
        // The item reports through a message box that must be closed before it returns.
        // message(true) waits for that box and closes it.
        message(true);   // the saved file can't be shown here
        finish(done);
        // Read as ISO-8859-1, so each byte maps to one char and the RTF header and ASCII text
        // compare as written.
        String rtf = new String(Files.readAllBytes(new File("new.rtf").toPath()), "ISO-8859-1");
        assertTrue(rtf.startsWith("{\\rtf1"));
        assertTrue(rtf.contains("numbered paragraph"));
    }

    /** Dark pixels in the upper part of the image, where the page's first lines print. */
    static int ink() throws Exception {
        // Only the top quarter of the image is sampled, every second pixel in both directions.
        BufferedImage img = ImageIO.read(new File("print.png"));
        int n = 0;
        for (int y = 0; y < img.getHeight() / 4; y += 2)
            for (int x = 0; x < img.getWidth(); x += 2) {
                int p = img.getRGB(x, y);
                // A pixel counts when its alpha is above 128 and its green and blue are both under
                // 100. Red is not tested, so black and red ink both count.
                if ((p >>> 24) > 128 && (p & 0xff) < 100 && ((p >> 8) & 0xff) < 100) n++;
            }
        return n;
    }

    @org.junit.jupiter.api.Test
    void saveToImageAndPageToImageWriteThePageText() throws Exception {
        open(SAMPLE);
        for (String item : new String[] { "Save to Image", "Page to Image" }) {
            // Both items write print.png, so it is deleted before each one, and ink() then reads
            // only the image that item wrote.
            new File("print.png").delete();
            Throwable[] done = click(item);
            assertEquals("Image saved to: print.png", message(true));
            finish(done);
            // More than 1000 such pixels in the sampled quarter means lines of text were drawn,
            // not an empty page.
            assertTrue(ink() > 1000, item);
        }
    }

    @org.junit.jupiter.api.Test
    void embedControlPutsATextAreaIntoTheDocument() throws Exception {
        dmo_te w = open(SAMPLE);
        finish(click("Embed Control"));
        // The area is searched for among the Tej component's own children, and the buffer text is
        // expected to name its class.
        JTextArea area = find(w.tej, JTextArea.class);
        assertNotNull(area);
        assertTrue(edt(() -> w.tej.GetTerBuffer().contains("JTextArea")));
    }

    @org.junit.jupiter.api.Test
    void viewAndFlagItemsActOnTheEditor() throws Exception {
        dmo_te w = open(SAMPLE);
        finish(click("Fitted View"));
        assertTrue(w.tej.getFittedView());
        finish(click("Show Frames"));
        assertTrue((w.tej.TerSetFlags3(true, 0) & 2097152) != 0);
        // The bit is set beforehand so that Use Twips can be seen to clear it.
        w.tej.TerSetFlags8(true, 16384);
        finish(click("Use Twips"));
        assertEquals(0, w.tej.TerSetFlags8(true, 0) & 16384);
        finish(click("Test2"));
        assertTrue((w.tej.TerSetFlags9(true, 0) & 131072) != 0);
        // These items are only run to completion: finish fails on a throwable, an unexpected
        // message box or a run past its time-out, and nothing else is checked.
        for (String item : new String[] { "Fields", "Debug Mode", "Test1", "Test3", "Test4", "Test5", "Test6", "Test7", "Test8", "Test9", "Test10" })
            finish(click(item));
        // Debug mode is set through a static call, so it would carry into later tests. It is
        // turned off, and the document must still hold the sample text after all the items.
        Tej.TerSetDebugMode(false);
        assertTrue(edt(() -> w.tej.GetTerBuffer().contains("numbered paragraph")));
    }

    @org.junit.jupiter.api.Test
    void anEleventhOpenRunsOutOfSlots() throws Exception {
        // Every slot is filled. The next Open then reports with a message box instead of showing
        // its dialog.
        for (int i = 0; i < demo.MAX_CTLS; i++) open(SAMPLE);
        Throwable[] done = click("Open");
        assertEquals("Ran out of open slots!", message(true));
        finish(done);
    }

    @org.junit.jupiter.api.Test
    void testShowsTheControlInAFrameThatShrinks() throws Exception {
        // Test.main shows its own frame holding a Tej. The frame is found as a showing JFrame that
        // contains a Tej and is not an editor window, polling for up to about 5 seconds.
        Test.main(new String[0]);
        JFrame f = null;
        for (int i = 0; i < 100 && f == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w.isShowing() && find((JFrame) w, Tej.class) != null && !(w instanceof dmo_te)) f = (JFrame) w;
            Thread.sleep(50);
        }
        assertNotNull(f);
        JFrame frame = f;
        // The width is polled until it reaches 400 before both sides are asserted.
        for (int i = 0; i < 100 && frame.getWidth() != 400; i++) Thread.sleep(50);
        assertEquals(400, frame.getWidth());
        assertEquals(300, frame.getHeight());
        assertTrue(find(frame, Tej.class).isShowing());
        edt(() -> { frame.dispose(); return null; });
    }

    @org.junit.jupiter.api.Test
    void demoHlWritesTheEditedDocument(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
        // demo_hl works in its working directory, so it runs in a temporary one holding its own
        // copy of test.rtf, and the new.rtf it writes is read from there.
        Files.copy(new File("samples/test.rtf").toPath(), dir.resolve("test.rtf"), StandardCopyOption.REPLACE_EXISTING);
        // The child's classpath is where the test JVM loaded the demo classes plus where it loaded
        // the JNA library.
        String cp = new File(demo_hl.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
                + new File(com.sun.jna.Native.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The same java binary as the running JVM. inheritIO puts the child's output in the test
        // log, and an exit code of 0 is required.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp, "demo_hl")
                .directory(dir.toFile()).inheritIO().start();
        assertEquals(0, p.waitFor());
        String rtf = new String(Files.readAllBytes(dir.resolve("new.rtf")), "ISO-8859-1");
        assertTrue(rtf.contains("\\red0\\green255\\blue0"));   // the green background
        assertTrue(rtf.contains("12 Sample Street"));
    }

    /** File > SaveAs... in the editor's own menu: in the file chooser, the filter whose name starts so, the file, Save. */
    static void saveAs(dmo_te w, String filter, File file) throws Exception {
        // File is the first menu of the editor's bar. Its SaveAs item is found by prefix and
        // clicked off the test thread, because it opens a modal file chooser.
        JMenu m = w.getJMenuBar().getMenu(0);
        JMenuItem item = null;
        for (int i = 0; i < m.getItemCount(); i++) if (m.getItem(i) != null && m.getItem(i).getText().startsWith("SaveAs")) item = m.getItem(i);
        JMenuItem it = item;
        // The same done protocol as click.
        Throwable[] done = { null, null };
        EventQueue.invokeLater(() -> {
            try { it.doClick(); } catch (Throwable t) { done[1] = t; }
            done[0] = new Throwable();
        });
        JFileChooser fc = null;
        // The chooser may sit in any window, so each showing window is searched, for about 10
        // seconds, closing the evaluation notice on the way.
        for (int i = 0; i < 200 && fc == null; i++) {
            Thread.sleep(50);
            message(false);
            fc = edt(() -> {
                for (Window x : Window.getWindows()) if (x.isShowing() && find(x, JFileChooser.class) != null) return find(x, JFileChooser.class);
                return null;
            });
        }
        JFileChooser c = fc;
        edt(() -> {
            // The last filter whose description starts with the given text is chosen.
            // approveSelection then returns as the Save button would.
            for (FileFilter ff : c.getChoosableFileFilters()) if (ff.getDescription().startsWith(filter)) c.setFileFilter(ff);
            c.setSelectedFile(file);
            c.approveSelection();
            return null;
        });
        finish(done);
    }

    @org.junit.jupiter.api.Test
    void saveAsWithTheRtfFilterAddsItsExtension(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
        // Saved under a name with no extension while the RTF filter is chosen, the document must
        // land in noext.rtf.
        saveAs(open(SAMPLE), "Rich Text", dir.resolve("noext").toFile());
        assertTrue(new String(Files.readAllBytes(dir.resolve("noext.rtf")), "ISO-8859-1").startsWith("{\\rtf1"));
    }

    @org.junit.jupiter.api.Test
    void saveAsWithAllFilesSaves(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
        // Under the All Files filter the given name is kept unchanged.
        saveAs(open(SAMPLE), "All Files", dir.resolve("all.rtf").toFile());
        assertTrue(new String(Files.readAllBytes(dir.resolve("all.rtf")), "ISO-8859-1").startsWith("{\\rtf1"));
    }
}
