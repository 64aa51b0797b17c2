package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Spell checking through Tej with the spell checker stand-in of stubs/stj and the system word list:
 * the Spell Check command and its dialog, Auto Spell, the right-click suggestions, and the
 * dictionaries.
 */
class SpellTest {
    TejFixture f;
    Tej t;

    @BeforeEach
    void open() throws Exception {
        f = TejFixture.open(700, 500);
        t = f.tej;
        // Every test needs the checker, so a missing one fails here before any dialog is awaited.
        assertNotNull(t.st, "the spell checker loads");
    }

    @AfterEach
    void close() throws Exception { f.close(); }

    String text() throws Exception {
        return TejFixture.edt(() -> new String(t.text[0].txt, 0, t.text[0].len).replace(String.valueOf(CTc.PARA_CHAR), ""));
    }

    /** Runs the call on the event thread without waiting, as it opens modal dialogs; its result comes later. */
    static AtomicReference<Boolean> later(java.util.concurrent.Callable<Boolean> call) {
        // The reference stays null until the call returns; await polls for that. An exception is
        // rethrown on the event thread, so the result is never set and await fails once it times
        // out.
        AtomicReference<Boolean> result = new AtomicReference<>();
        EventQueue.invokeLater(() -> { try { result.set(call.call()); } catch (Exception ex) { throw new RuntimeException(ex); } });
        return result;
    }

    /** The showing dialog with the given title, waited for. */
    static JDialog dialog(String title) throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds, disposing dialogs of other titles on
        // each pass.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            closeOthers(title);
            Thread.sleep(50);
        }
        fail("no dialog " + title);
        // Unreached, since fail throws; it only satisfies the compiler.
        return null;
    }

    /** Closes, as a user would, a showing dialog of another title: the control's demo notice, which the spell check waits under. */
    static void closeOthers(String title) {
        // await passes "", so every showing dialog is disposed then except one with an empty
        // title.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && !title.equals(((JDialog) w).getTitle())) w.dispose();
    }

    /**
     * Depth-first search that also descends into matching components, returning parents before
     * their children.
     */
    static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) found.addAll(find((Container) k, type));
        }
        return found;
    }

    /** The spell dialog's question: the word it names and its suggestions. */
    static String ask(JDialog d) throws Exception {
        // Uses the first JList and the first JLabel found; the result reads like "label | s1 s2",
        // which the tests match with contains, e.g. "sentnce |" and " sentence".
        return TejFixture.edt(() -> {
            JList<?> list = find(d, JList.class).get(0);
            StringBuilder sb = new StringBuilder(find(d, JLabel.class).get(0).getText() + " |");
            for (int i = 0; i < list.getModel().getSize(); i++) sb.append(" ").append(list.getModel().getElementAt(i));
            return sb.toString();
        });
    }

    /** Picks the suggestion (when not null) and presses the button, then waits for the dialog to close. */
    static void answer(JDialog d, String pick, String button) throws Exception {
        TejFixture.edt(() -> {
            // setSelectedValue selects by equality; a pick missing from the list leaves the
            // selection as it was.
            if (pick != null) find(d, JList.class).get(0).setSelectedValue(pick, true);
            for (AbstractButton b : find(d, AbstractButton.class))
                if (button.equals(b.getText())) b.doClick();
            return null;
        });
        // Waits up to 100 times 50 ms for the dialog to hide, then returns either way.
        for (int i = 0; i < 100 && d.isShowing(); i++) Thread.sleep(50);
    }

    static void await(AtomicReference<Boolean> result) throws Exception {
        // Up to about ten seconds, disposing every titled dialog meanwhile so a stray dialog
        // cannot keep the call waiting.
        for (int i = 0; i < 200 && result.get() == null; i++) { closeOthers(""); Thread.sleep(50); }
        assertNotNull(result.get(), "the call ended");
    }

    void type(String s) throws Exception {
        TejFixture.type(t, s);
        // settle lets the marking that follows each key finish before marks reads the formats.
        TejFixture.settle();
    }

    /** '^' under each character marked misspelt, '.' under the others. */
    String marks() throws Exception {
        return TejFixture.edt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < t.text[0].len; i++)
                sb.append((t.TerFont[t.fnt.GetCurCfmt(0, i)].flags & 0x400) != 0 ? '^' : '.');
            return sb.toString();
        });
    }

    @Test
    void spellCheckCommandAsksForEachMisspeltWordInOrderAndReplacesIt() throws Exception {
        // Collects each replacement as "old>new", in the order the events arrive.
        List<String> replaced = new ArrayList<>();
        TejFixture.edt(() -> {
            t.SetTerBuffer("This sentnce has a speling error", "");
            t.addTejListener(new TejAdapter() {
                @Override public void SpellWordReplaced(TejEvent ev) { replaced.add(ev.PrevWord + ">" + ev.NewWord); }
            });
            return null;
        });
        // later rather than edt, since the command blocks in a modal dialog and invokeAndWait
        // would stall the test thread until it closed.
        AtomicReference<Boolean> result = later(() -> { t.TerCommand(741); return true; });

        JDialog d = dialog("Spelling");
        String q = ask(d);
        assertTrue(q.contains("sentnce |") && q.contains(" sentence"), q);
        answer(d, "sentence", "Replace");
        d = dialog("Spelling");
        q = ask(d);
        assertTrue(q.contains("speling |") && q.contains(" spelling"), q);
        answer(d, "spelling", "Replace");
        answer(dialog("Spell checking session over."), null, "OK");   // the count of words and errors
        await(result);

        assertEquals("This sentence has a spelling error", text());
        assertEquals(List.of("sentnce>sentence", "speling>spelling"), replaced);
    }

    @Test
    void dialogIgnoresAddsToTheUserDictionaryAndCancels(@TempDir File dir) throws Exception {
        File user = new File(dir, "user.dic");
        // The user dictionary already holds qwzx, so the first word asked about is "Ths".
        Files.writeString(user.toPath(), "qwzx\n");
        TejFixture.edt(() -> { t.TerResetUserDict(user.getPath()); t.SetTerBuffer("Ths qwzx speling frmo", ""); return null; });
        AtomicReference<Boolean> result = later(() -> t.TerSpellCheck(false, false));
        JDialog d = dialog("Spelling");
        assertTrue(ask(d).contains("Ths |"), "qwzx is in the user dictionary");
        answer(d, null, "Ignore");
        d = dialog("Spelling");
        assertTrue(ask(d).contains("speling |"));
        answer(d, null, "Add");
        d = dialog("Spelling");
        assertTrue(ask(d).contains("frmo |"));
        answer(d, null, "Cancel");
        await(result);
        // Cancel makes the call return false and sets CrCancelled, and the text stays unchanged.
        assertFalse(result.get());
        assertTrue(TejFixture.edt(() -> t.CrCancelled));
        assertEquals("Ths qwzx speling frmo", text());
        // Add writes the word to the user dictionary file itself.
        assertTrue(Files.readAllLines(user.toPath()).contains("speling"), "the added word is saved");

        // the user dictionary holds the added word
        TejFixture.edt(() -> t.SetTerBuffer("qwzx speling", ""));
        // The buffer now holds only dictionary words, so the check returns true.
        assertTrue(TejFixture.edt(() -> t.TerSpellCheck(true, false)));
    }

    @Test
    void aWebAddressIsSkippedWhole() throws Exception {
        TejFixture.edt(() -> t.TerCommand(776));
        type("see http://www.qwzxv.com/frmo now ");
        // len counts one character past the typed text, so the 34 typed characters give 35 marks,
        // none of them set.
        assertEquals(".".repeat(35), marks());
        assertTrue(TejFixture.edt(() -> t.TerSpellCheck(true, false)));
    }

    @Test
    void aCheckWithoutDialogPutsTheCursorBackAfterAnError() throws Exception {
        TejFixture.edt(() -> t.SetTerBuffer("this is speling", ""));
        assertFalse(TejFixture.edt(() -> t.TerSpellCheck(true, false)));
        // After a check that finds an error, the control's cursor is not left as the wait cursor.
        assertNotEquals(java.awt.Cursor.WAIT_CURSOR, TejFixture.edt(() -> t.getCursor().getType()));
    }

    @Test
    void autoSpellMarksMisspeltWordsAsTheyAreTyped() throws Exception {
        TejFixture.edt(() -> t.TerCommand(776));
        type("ths is speling");
        // the word at the caret is still being typed
        assertEquals("^^^............", marks());
        type(" ok");
        // Typing the space leaves "speling", which is then marked; "ok" is still at the caret.
        assertEquals("^^^....^^^^^^^....", marks());
    }

    @Test
    void rightClickOnAMarkedWordOffersSuggestionsAndReplacesIt() throws Exception {
        TejFixture.edt(() -> t.TerCommand(776));
        type("this is speling now");
        TejFixture.edt(() -> {                      // a right click on "speling"
            // Col 10 falls inside "speling", which runs from col 8; the press and release below
            // use BUTTON3 with the popup-trigger flag set.
            t.TerTextPosToPix(1, 0, 10);
            long now = System.currentTimeMillis();
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON3_DOWN_MASK, t.CrX, t.CrY + 3, 1, true, MouseEvent.BUTTON3));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, now, 0, t.CrX, t.CrY + 3, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        JMenuItem first = TejFixture.edt(() -> {
            for (Window w : Window.getWindows())
                for (JPopupMenu m : find(w, JPopupMenu.class))
                    if (m.isShowing()) return (JMenuItem) m.getComponent(0);
            return null;
        });
        assertEquals("spelling", first.getText().trim());
        TejFixture.edt(() -> { first.doClick(); return null; });
        TejFixture.settle();
        assertEquals("this is spelling now", text());
        // 20 characters plus the one past them, none marked after the replacement.
        assertEquals(".".repeat(21), marks());
    }

    @Test
    void dictionaryPathGivesTheWordListAndTheLicenceKeyIsRefused(@TempDir File dir) throws Exception {
        Files.writeString(new File(dir, "dict35.d").toPath(), "alpha\nbeta\n");
        // Pointing the dictionary path at the directory and reinitialising loads dict35.d, which
        // holds only alpha and beta.
        TejFixture.edt(() -> { t.setDictPath(dir.getPath()); return t.TerInitSpellTime(null); });
        TejFixture.edt(() -> t.SetTerBuffer("alpha beta", ""));
        assertTrue(TejFixture.edt(() -> t.TerSpellCheck(true, false)));
        TejFixture.edt(() -> t.SetTerBuffer("alpha the", ""));
        // "the" is not in that list, so this check fails.
        assertFalse(TejFixture.edt(() -> t.TerSpellCheck(true, false)), "only the named list counts");
        assertFalse(Tej.TerSetStLicenseKey("any key"));
    }
}
