/*
 * Drives the editor's miscellaneous services through a live control: listener events, search and
 * replace, zoom, ruler and status bar toggles, the modified flag, dialogs, and the pure string,
 * number and charset helpers of CMisc. Each test gets a fresh 700 by 500 fixture. Typing goes
 * through the fixture, and state is read on the event thread through TejFixture.edt. Commands that
 * open modal dialogs go through answer, which starts the command on the event thread, and the
 * Consumer steps built by input and press fill in and close each dialog in the order it appears.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** CMisc through the control as Test builds it: events, search/replace, zoom, toggles, state, dialogs. */
class CMiscTest {
    /**
     * Rebuilt before each test and closed after it, so no editor state carries over between tests.
     */
    TejFixture f;

    @BeforeEach
    void open() throws Exception { f = TejFixture.open(700, 500); }

    @AfterEach
    void close() throws Exception { f.close(); }

    void type(String s) throws Exception {
        TejFixture.type(f.tej, s);
    }

    /**
     * Joins the first len characters of every line with no separator, so a paragraph mark shows
     * only if it is kept inside a line's characters.
     */
    String text() throws Exception {
        return TejFixture.edt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < f.tej.TotalLines; i++) sb.append(new String(f.tej.text[i].txt, 0, f.tej.text[i].len));
            return sb.toString();
        });
    }

    /** Runs a command without waiting for it, answers each modal dialog it opens in turn, then waits for it to end. */
    @SafeVarargs
    final void answer(int cmd, Consumer<JDialog>... steps) throws Exception {
        // A one-element array so that the event-thread lambda can report that the command has
        // returned.
        boolean[] done = { false };
        List<Window> seen = new ArrayList<>();
        // invokeLater keeps the test thread free while the command blocks in a modal dialog, so
        // the test can find and answer that dialog.
        EventQueue.invokeLater(() -> { f.tej.TerCommand(cmd); done[0] = true; });
        for (Consumer<JDialog> step : steps) {
            JDialog d = null;
            // Polls for up to 100 tries of 50 ms, about five seconds, for a showing JDialog that
            // no earlier step has answered.
            for (int i = 0; i < 100 && d == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && !seen.contains(w)) d = (JDialog) w;
            }
            assertNotNull(d, "dialog expected");
            // Remembering the answered dialog keeps a later step from picking it up again while it
            // is still closing.
            seen.add(d);
            JDialog dlg = d;
            TejFixture.edt(() -> { step.accept(dlg); return null; });
            // Waits up to two seconds for the dialog to close before the next step looks for the
            // next dialog.
            for (int i = 0; i < 100 && dlg.isShowing(); i++) Thread.sleep(20);
        }
        // Waits up to four seconds for the command to return after the last dialog.
        for (int i = 0; i < 200 && !done[0]; i++) Thread.sleep(20);
        assertTrue(done[0], "command ended");
        TejFixture.settle();
    }

    /**
     * Depth-first search for the first component of the type; a non-null label also requires the
     * component to be an AbstractButton, as it is cast to one to compare its text.
     */
    static <T extends Component> T find(Container c, Class<T> type, String label) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (label == null || label.equals(((AbstractButton) k).getText()))) return type.cast(k);
            if (k instanceof Container) { T t = find((Container) k, type, label); if (t != null) return t; }
        }
        return null;
    }

    /**
     * Sets the value in a combo box if the dialog has one, or else in its first text field, and
     * then clicks OK.
     */
    static Consumer<JDialog> input(String s) {
        return d -> {
            JComboBox<?> cb = find(d, JComboBox.class, null);
            if (cb != null) cb.setSelectedItem(s); else find(d, JTextField.class, null).setText(s);
            find(d, AbstractButton.class, "OK").doClick();
        };
    }

    static Consumer<JDialog> press(String button) { return d -> find(d, AbstractButton.class, button).doClick(); }

    @Test
    void listenerGetsActionModifiedAndCanIgnore() throws Exception {
        List<String> ev = new ArrayList<>();
        boolean[] ignore = { false };
        TejFixture.edt(() -> {
            f.tej.addTejListener(new TejAdapter() {
                @Override public void Action(TejEvent t) { ev.add("A" + t.ActionType + ":" + t.ActionId); }
                // While ignore is set, every command is cancelled from inside Preprocess, before
                // it runs.
                @Override public void Preprocess(TejEvent t) { if (ignore[0]) f.tej.TerIgnoreCommand(); }
                @Override public void Modified(TejEvent t) { ev.add("M"); }
            });
            return null;
        });
        type("ab");
        // Two typed characters raise Modified only once, because the modified flag stays set after
        // the first change.
        assertEquals(1, ev.stream().filter(s -> s.equals("M")).count(), "one Modified until the flag is reset");
        TejFixture.edt(() -> f.tej.SelectTerText(0, 0, 0, 2, true));
        TejFixture.edt(() -> f.tej.TerCommand(648));
        assertTrue(ev.contains("A1:648"), ev.toString());
        assertEquals(1, ev.stream().filter(s -> s.equals("A1:648")).count(), "one Action per command");
        assertTrue(TejFixture.edt(() -> (f.tej.TerFont[f.tej.text[0].fmt[0]].style & 2) != 0), "bold applied");

        ignore[0] = true;
        ev.clear();
        TejFixture.edt(() -> f.tej.TerCommand(648));
        assertTrue(TejFixture.edt(() -> (f.tej.TerFont[f.tej.text[0].fmt[0]].style & 2) != 0), "ignored: still bold");
        assertFalse(ev.contains("A1:648"));
    }

    @Test
    void multicasterHoldsTwoListenersAndDropsOne() throws Exception {
        List<String> ev = new ArrayList<>();
        TejListener one = new TejAdapter() { @Override public void Modified(TejEvent t) { ev.add("1"); } };
        TejListener two = new TejAdapter() { @Override public void Modified(TejEvent t) { ev.add("2"); } };
        TejListener both = TejEventMulticaster.add(one, two);
        TejFixture.edt(() -> { f.tej.addTejListener(both); return null; });
        type("a");
        assertEquals(List.of("1", "2"), ev);
        // Adding one to the pair and then removing two leaves one registered twice, so a single
        // Modified call records "1" twice.
        TejListener left = TejEventMulticaster.remove(TejEventMulticaster.add(both, one), two);
        ev.clear();
        left.Modified(null);
        assertEquals(List.of("1", "1"), ev);
    }

    @Test
    void subMenuShowsAsAPopupWithItsItemsEnabled() throws Exception {
        javax.swing.JPopupMenu popup = TejFixture.edt(() -> {
            // Shows submenu 1 at (20, 20) and finds the showing popup by searching every open
            // window.
            f.tej.TerShowSubMenu(1, 20, 20);
            for (Window w : Window.getWindows()) {
                javax.swing.JPopupMenu m = find(w, javax.swing.JPopupMenu.class, null);
                if (m != null && m.isShowing()) return m;
            }
            return null;
        });
        assertNotNull(popup);
        OurMenuItem undo = null, selectAll = null;
        for (Component c : popup.getComponents()) {
            // The items are found by their command id, not by their text.
            if (c instanceof OurMenuItem && ((OurMenuItem) c).CmdId == 638) undo = (OurMenuItem) c;
            if (c instanceof OurMenuItem && ((OurMenuItem) c).CmdId == 625) selectAll = (OurMenuItem) c;
        }
        assertFalse(undo.isEnabled(), "nothing to undo");
        assertTrue(selectAll.isEnabled());
        TejFixture.edt(() -> { popup.setVisible(false); return null; });
    }

    @Test
    void replaceAndSearchMiss() throws Exception {
        type("cat sat, cat ran");
        TejFixture.edt(() -> f.tej.SetTerCursorPos(0, 0, true));
        // The dialogs ask for the search text, then the replacement, then one Yes for each of the
        // two matches.
        answer(636, input("cat"), input("dog"), press("Yes"), press("Yes"));
        assertTrue(text().startsWith("dog sat, dog ran"), text());

        String[] shown = { null };
        // A search that finds nothing shows a JOptionPane whose message is read before it is
        // closed.
        answer(633, input("zebra"), d -> { shown[0] = find(d, JOptionPane.class, null).getMessage().toString(); press("OK").accept(d); });
        assertEquals("String not found.", shown[0]);
    }

    @Test
    void zoomDoublesTextSize() throws Exception {
        type("Hello");
        int before = TejFixture.edt(() -> f.tej.TerFont[0].height);
        answer(733, input("200%"));
        assertEquals(200, (int) TejFixture.edt(() -> f.tej.ZoomPercent));
        assertEquals(2 * before, TejFixture.edt(() -> f.tej.TerFont[0].height), 1);
        // An out-of-range zoom of 5 is refused and the current 200 is returned unchanged.
        assertEquals(200, (int) TejFixture.edt(() -> f.tej.TerSetZoom(5)), "out of range: kept");
        assertEquals(100, (int) TejFixture.edt(() -> f.tej.TerSetZoom(100)));
        assertEquals(before, (int) TejFixture.edt(() -> f.tej.TerFont[0].height));
    }

    @Test
    void rulerAndStatusBarToggle() throws Exception {
        int top = TejFixture.edt(() -> f.tej.TerWinRect.top);
        boolean ruler = TejFixture.edt(() -> f.tej.TerArg.ruler);
        // Command 680 toggles the ruler, so issuing it twice puts the top of the text area back
        // where it was.
        TejFixture.edt(() -> f.tej.TerCommand(680));
        TejFixture.settle();
        assertNotEquals(ruler, TejFixture.edt(() -> f.tej.TerArg.ruler));
        assertNotEquals(top, (int) TejFixture.edt(() -> f.tej.TerWinRect.top), "text area moves for the ruler");
        TejFixture.edt(() -> f.tej.TerCommand(680));
        TejFixture.settle();
        assertEquals(top, (int) TejFixture.edt(() -> f.tej.TerWinRect.top));

        int bottom = TejFixture.edt(() -> f.tej.TerWinRect.bottom);
        TejFixture.edt(() -> f.tej.TerCommand(682));
        TejFixture.settle();
        assertNotEquals(bottom, (int) TejFixture.edt(() -> f.tej.TerWinRect.bottom), "text area moves for the status bar");
    }

    @Test
    void modifiedFlagAndDocInfo() throws Exception {
        type("x");
        assertTrue(TejFixture.edt(() -> f.tej.TerIsModified()));
        TejFixture.edt(() -> f.tej.TerSetModify(false));
        assertFalse(TejFixture.edt(() -> f.tej.TerIsModified()));
        type("y");
        assertTrue(TejFixture.edt(() -> f.tej.TerIsModified()));

        TejFixture.edt(() -> f.tej.TerSetModify(false));
        assertTrue(TejFixture.edt(() -> f.tej.TerSetRtfDocInfo(0, "Title")));
        assertEquals("Title", TejFixture.edt(() -> f.tej.TerGetRtfDocInfo(0)));
        assertTrue(TejFixture.edt(() -> f.tej.TerIsModified()), "document info is a modification");
        // Index 12 is refused, and the call returns false.
        assertFalse(TejFixture.edt(() -> f.tej.TerSetRtfDocInfo(12, "x")));
    }

    @Test
    void charSpacingDialogAppliesItsValue() throws Exception {
        type("abc");
        TejFixture.edt(() -> f.tej.SelectTerText(0, 0, 0, 3, true));
        answer(760, d -> {
            find(d, AbstractButton.class, "Expand").doClick();
            JTextField adj = find(d, JTextField.class, null);
            // The field is enabled here directly before its text is set, so the test does not
            // depend on the Expand click enabling it.
            adj.setEnabled(true);
            adj.setText("40");
            find(d, AbstractButton.class, "OK").doClick();
        });
        // fmt[1] is the font of the second selected character, which must now carry an expand
        // value of 40.
        assertEquals(40, (int) TejFixture.edt(() -> f.tej.TerFont[f.tej.text[0].fmt[1]].expand));
    }

    @Test
    void readOnlyBlocksTyping() throws Exception {
        type("a");
        TejFixture.edt(() -> f.tej.TerSetReadOnly(true));
        type("b");
        assertTrue(TejFixture.edt(() -> f.tej.TerGetReadOnly()));
        assertFalse(text().contains("b"));
    }

    @Test
    void autoCompleteWord() throws Exception {
        TejFixture.edt(() -> f.tej.TerAddAutoCompWord("teh", "the"));
        type("teh ");
        assertTrue(text().startsWith("the "), text());
        TejFixture.edt(() -> f.tej.TerClearAutoCompList());
        type("teh ");
        // With the list cleared, "teh " stays as typed and follows the "the " that was corrected
        // earlier.
        assertTrue(text().startsWith("the teh "), text());
    }

    @Test
    void deleteNextWordStopsWhereAFieldStarts() throws Exception {
        type("hello tail");
        TejFixture.edt(() -> {
            f.tej.SetTerCursorPos(0, 5, true);
            // The field is put at column 5, between "hello" and " tail", so deleting the next word
            // from column 0 removes only "hello".
            f.tej.TerInsertField("NAME", "XYZ", true);
            f.tej.SetTerCursorPos(0, 0, true);
            return f.tej.TerCommand(Tej.ID_DEL_NEXT_WORD);
        });
        assertTrue(text().startsWith("{NAME}XYZ tail"), text());
    }

    @Test
    void flagsAndMessages() throws Exception {
        // Each call returns the flag word after the change: if clearing 0x14 gives F, then setting
        // it gives F | 0x14, and clearing only 0x10 leaves F | 0x4.
        int flags = TejFixture.edt(() -> f.tej.TerSetFlags(false, 0x14));
        assertEquals(flags | 0x14, (int) TejFixture.edt(() -> f.tej.TerSetFlags(true, 0x14)));
        assertEquals(flags | 0x4, (int) TejFixture.edt(() -> f.tej.TerSetFlags(false, 0x10)));
        // flag 4 returns messages to the host instead of showing them
        type("cat");
        // The failed search records message code 15 instead of showing a dialog.
        assertFalse(TejFixture.edt(() -> { f.tej.SearchString = "dog"; return f.tej.misc.TerSearchForward(); }));
        assertEquals(15, (int) TejFixture.edt(() -> f.tej.TerGetLastMessageCode()));
        // A custom text set for code 15 replaces the message that is handed back for that code.
        TejFixture.edt(() -> f.tej.TerSetCustomMessage(15, "Nothing more."));
        assertEquals("Nothing more.", TejFixture.edt(() -> f.tej.TerGetLastMessage()));
        TejFixture.edt(() -> f.tej.TerResetLastMessage());
        assertEquals(0, (int) TejFixture.edt(() -> f.tej.TerGetLastMessageCode()));
    }

    @Test
    void searchFlagsAndRange() throws Exception {
        // The columns are "Cat" at 0, "cat" at 4, "catalog" at 8 to 14, and "cat" at 16 to 18, so
        // the line is 19 characters long.
        type("Cat cat catalog cat");
        CMisc m = f.tej.misc;
        // whole words, case sensitive, backward from the end
        assertTrue(TejFixture.edt(() -> m.FindString("cat", 0x20 | 0x10 | 0x80, 0, 19, -1, 0)));
        assertEquals(16, (int) TejFixture.edt(() -> f.tej.CrCol));
        // Searching back from 16 skips "catalog" because it is not a whole word, and "Cat" because
        // its case differs, so it lands on 4.
        assertTrue(TejFixture.edt(() -> m.FindString("cat", 0x20 | 0x10 | 0x80, 0, 16, -1, 0)));
        assertEquals(4, (int) TejFixture.edt(() -> f.tej.CrCol));
        // With no flags, a forward search from column 1 skips "Cat" at 0, which starts before 1,
        // and finds column 4.
        assertTrue(TejFixture.edt(() -> m.FindString("cat", 0, 0, 1, -1, 0)), "any case, forward");
        assertEquals(4, (int) TejFixture.edt(() -> f.tej.CrCol));
        // replace only within positions 4..15: "cat" and the "cat" of "catalog"
        assertEquals(2, (int) TejFixture.edt(() -> f.tej.misc.TerSearchReplace2("cat", "dog", 4, 4, 15)));
        assertTrue(text().startsWith("Cat dog dogalog cat"), text());
        // a replacement holding a paragraph mark splits the line
        assertEquals(1, (int) TejFixture.edt(() -> f.tej.misc.TerSearchReplace2("alog", "\u0015", 4, 0, -1)));
        assertEquals(2, (int) TejFixture.edt(() -> f.tej.TotalLines));
        assertTrue(text().startsWith("Cat dog dog\u0015 cat"), text());
    }

    @Test
    void arrowsFollowTextDirection() throws Exception {
        type("abc");
        CMisc m = f.tej.misc;
        assertEquals(604, (int) TejFixture.edt(() -> m.XlateCommandId(604)));
        TejFixture.edt(() -> f.tej.text[0].flags2 |= 0x20);
        assertEquals(605, (int) TejFixture.edt(() -> m.XlateCommandId(604)));
        assertEquals(620, (int) TejFixture.edt(() -> m.XlateCommandId(621)));
        assertEquals(602, (int) TejFixture.edt(() -> m.XlateCommandId(602)), "up stays up");
    }

    @Test
    void stringAndNumberHelpers() throws Exception {
        CMisc m = f.tej.misc;
        // ToInt skips leading blanks and stops at the first non-digit, and a string that starts
        // with a letter gives 0.
        assertEquals(-12, m.ToInt("  -12ab"));
        assertEquals(0, m.ToInt("x1"));
        assertEquals(10.5, m.ToDouble("10.5%"));
        assertSame("", m.FilterChar("\"\"", '"'));
        assertEquals("ab", m.FilterChar("a\"b", '"'));
        assertEquals(0, m.strcmpi(null, ""));
        assertEquals(0, m.strcmpi("Arial", "ARIAL"));
        assertEquals("name", m.GetStringField("10|name|x", 1, '|'));
        assertEquals("", m.GetStringField("10|name", 3, '|'));
        // SetBitVal takes the last bit and the width: 30 fills bits 0 to 5, and 13 fills bits 6 to
        // 10, so the result is 30 + 13 * 64 = 862.
        int dttm = m.SetBitVal(m.SetBitVal(0, 5, 6, 30), 10, 5, 13);
        assertEquals(30 | (13 << 6), dttm);
        assertEquals(13, m.GetBitVal(dttm, 10, 5));
        // Past "Z" the letters repeat, so 27 gives "AA"; romanize with false gives lower-case
        // numerals.
        assertEquals("AA", m.AlphaFormat(27, true));
        assertEquals("mcmxciv", m.romanize(1994, false));
        assertEquals("Twenty-First", m.OrdinalString(21, true, false, 0));
        assertEquals("One Hundred Five", m.OrdinalString(105, false, false, 0));
        assertEquals("\u05d8\u05d5", m.HebrewFormat(15, true));
        assertEquals("\u4e8c\u5341", m.ChineseFormat(20, true));
        assertEquals(new java.awt.Color(0x12, 0x34, 0x56), m.StringToColor("#123456"));
        assertEquals(new java.awt.Color(1, 2, 3), m.StringToColor("1,2,3"));
        assertEquals(java.awt.Color.red, m.StringToColor("red"));
        assertEquals("a\\\\b", m.AddSlashes("a\\b", 2));
    }

    @Test
    void charsetsAndGlyphs() throws Exception {
        CMisc m = f.tej.misc;
        assertEquals(0x411, m.LocaleToLcid(java.util.Locale.JAPAN));
        assertEquals(128, m.LocaleToCharSet(java.util.Locale.JAPANESE));
        assertEquals(950, m.CharSetToCP(136));
        assertEquals(java.util.Locale.KOREA, m.CharSetToLocale(129));
        assertEquals("windows-1251", m.WinToJavaCharset(204).name());
        // An unknown code page gives null and not a default charset.
        assertNull(m.CodePageToJavaCharset(12345));
        assertEquals(0x03B1, m.SymbolToUni('a'));
        // The Symbol letter maps the same way whether it is given as plain 'a' or as its
        // private-use form U+F061.
        assertEquals(0x03B1, m.SymbolToUni('\uF061'));
        assertEquals(0x2714, m.WingdingToUni((char) 0xFC));
        // The result can lie outside the Basic Multilingual Plane, so it is compared as an int
        // code point and not as a char.
        assertEquals(0x1F44D, m.WingdingToUni('C'));
    }
}
