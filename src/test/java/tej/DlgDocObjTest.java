package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The document, object and field dialogs, each opened by its command, filled in and confirmed. */
class DlgDocObjTest {
    TejFixture f;
    /**
     * Static so the static helpers can reach it; open sets it again before each test.
     */
    static Tej e;

    @BeforeEach
    void open() throws Exception {
        f = TejFixture.open(800, 700);
        e = f.tej;
        edt(() -> e.TerInsertText("one two three\r\nsecond line\r\nthird line\r\nfourth line", -1, -1, false));
        edt(() -> { e.CurLine = 0; e.CurCol = 0; return null; });
    }

    /** Closes the editor, and the dialog too when a test left it open. */
    @AfterEach
    void close() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof terdlg_form && w.isShowing()) ((terdlg_form) w).Cancel.doClick();
            return null;
        });
        f.close();
    }

    static String text(int line) throws Exception {
        return edt(() -> new String(e.text[line].txt, 0, e.text[line].len));
    }

    /**
     * Runs the command on the event thread, waits for its dialog, lets set fill the controls,
     * presses OK (or Cancel) and waits until the command is over. Returns the dialog.
     */
    static <D extends terdlg_form> D run(int cmd, Class<D> cls, Consumer<D> set, boolean ok) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // done is set in a finally so the waits below end when the command throws or returns
        // without a dialog.
        EventQueue.invokeLater(() -> { try { e.TerCommand(cmd); } finally { done.set(true); } });
        D d = null;
        // The loop also stops when the command has ended; d then stays null and the assert below
        // reports that no dialog came.
        for (int i = 0; i < 100 && d == null && !done.get(); i++) {
            Thread.sleep(50);
            d = TejFixture.edt(() -> {
                for (Window w : Window.getWindows())
                    if (cls.isInstance(w) && w.isShowing()) return cls.cast(w);
                return null;
            });
        }
        assertNotNull(d, "no dialog for command " + cmd);
        final D dlg = d;
        // Filling and clicking in one event-thread task means OK reads the values just set.
        TejFixture.edt(() -> { set.accept(dlg); (ok ? dlg.OK : dlg.Cancel).doClick(); return null; });
        // A dialog that rejects its input stays open, so done stays false and the assertion fails
        // after about five seconds.
        for (int i = 0; i < 100 && !done.get(); i++) Thread.sleep(50);
        assertTrue(done.get(), "dialog still open after " + (ok ? "OK" : "Cancel"));
        TejFixture.settle();
        return dlg;
    }

    static <T> T edt(java.util.concurrent.Callable<T> c) throws Exception { return TejFixture.edt(c); }

    static void select(int l1, int c1, int l2, int c2) throws Exception {
        edt(() -> e.SelectTerText(l1, c1, l2, c2, false));
    }

    @Test
    void jumpMovesToTheLine() throws Exception {
        // The typed line number counts from 1, CurLine from 0, so "3" gives 2.
        run(646, terdlg_jump.class, d -> d.LineNo.setText("3"), true);
        assertEquals(2, (int) edt(() -> e.CurLine));
    }

    @Test
    void pageLayoutSetsTheLeftMarginAndCancelKeepsIt() throws Exception {
        double before = edt(() -> e.TerSect[0].LeftMargin);
        run(644, terdlg_page.class, d -> d.Left.setText("3"), false);
        // Compared with a tolerance since LeftMargin is a double; the typed value comes back as
        // 2.0.
        assertEquals(before, edt(() -> e.TerSect[0].LeftMargin), 0.001);
        run(644, terdlg_page.class, d -> d.Left.setText("2"), true);
        assertEquals(2.0, edt(() -> e.TerSect[0].LeftMargin), 0.001);
    }

    @Test
    void sectionTakesColumnsAndRestart() throws Exception {
        run(673, terdlg_section.class, d -> { d.Columns.setText("2"); d.Restart.setSelected(true); d.FirstPageNo.setText("5"); }, true);
        CTc.ClsSect s = edt(() -> e.TerSect[0]);
        assertEquals(2, s.columns);
        assertEquals(5, s.FirstPageNo);
        assertEquals(2, s.flags & 2);
    }

    @Test
    void bookmarkIsFoundAgain() throws Exception {
        run(753, terdlg_bookmark.class, d -> d.BkName.setSelectedItem("start"), true);
        // The caret is moved away first, so CurLine 0 afterwards comes from seeking the bookmark.
        edt(() -> e.ctl.TerPosLine(4));
        assertTrue(edt(() -> e.TerPosBookmark("start", false)));
        assertEquals(0, (int) edt(() -> e.CurLine));
    }

    @Test
    void footnoteNeedsAMark() throws Exception {
        terdlg_footnote d = run(721, terdlg_footnote.class, x -> {
            // With an empty mark, OK keeps the dialog showing; run's own OK click then confirms
            // the filled-in form.
            x.Mark.setText("");
            x.OK.doClick();
            assertTrue(x.isShowing());
            x.Mark.setText("1");
            x.NoteText.setText("the note");
        }, true);
        assertTrue(text(0).contains("1 the note"));
    }

    @Test
    void hyperlinkMakesALinkThatAClickFollows() throws Exception {
        select(1, 0, 1, 6);
        run(794, terdlg_hyperlink.class, d -> { d.LinkText.setText("site"); d.LinkCode.setText("http://example.com"); }, true);
        assertTrue(text(1).startsWith("site line"));
        List<TejEvent> got = new ArrayList<>();
        e.addTejListener(new TejAdapter() { public void Hypertext(TejEvent ev) { got.add(ev); } });
        edt(() -> e.TerCommand(710)); // View > Hyperlink Cursor: a click follows a link
        // The first point, from the top left, where the mouse shows the link cursor.
        Point p = edt(() -> {
            // Scans a 200 by 200 pixel area, 5 pixels across and 3 down, sending moves until the
            // link cursor shows.
            for (int y = 0; y < 200; y += 3)
                for (int x = 0; x < 200; x += 5) {
                    e.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, x, y));
                    if (e.LinkCursShowing) return new Point(x, y);
                }
            return null;
        });
        assertNotNull(p, "no link under the mouse");
        // One press and release at that point; exactly one Hypertext event must follow.
        edt(() -> { e.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y)); e.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, p.x, p.y)); return null; });
        TejFixture.settle();
        assertEquals(1, got.size());
    }

    @Test
    void deletingALinkKeepsTheSpaceBeforeIt() throws Exception {
        // The space after each control word is a delimiter, so the text reads "ab link cd" with
        // the underlined blue "link" at columns 3 to 6.
        edt(() -> { e.setData("{\\rtf1{\\colortbl;\\red0\\green0\\blue255;}\\pard ab \\ul\\cf1 link\\ul0\\cf0  cd\\par}"); return null; });
        edt(() -> e.TerSetFlags5(true, 0x10000)); // links are found by their style and colour
        // Column 4 lies inside "link".
        assertTrue(edt(() -> e.TerDeleteHypertext(0, 4, false)));
        // Two spaces remain, the one before the link and the one after it.
        assertEquals("ab  cd", text(0).trim());
    }

    static MouseEvent mouse(int id, int x, int y) {
        // Moves carry no button mask; press and release carry button 1 with a click count of 1.
        return new MouseEvent(e, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    void dataFieldIsFilledByName() throws Exception {
        run(766, terdlg_data_field.class, d -> d.FieldName.setText("Name"), true);
        edt(() -> e.TerChangeField("Name", "Alice", true));
        assertTrue(text(0).contains("Alice"));
    }

    @Test
    void dateFieldTakesTheLocaleShortDate() throws Exception {
        run(770, terdlg_date.class, d -> assertEquals(0, d.Formats.getSelectedIndex()), true);
        String fmt = edt(() -> e.DlgText1);
        assertEquals(CTc.DateFieldText[0], fmt);
        // Only day, month and year letters with slash, dot or dash separators may appear.
        assertTrue(fmt.matches("[dMy/.-]+"), fmt);
        assertEquals(8, (int) edt(() -> e.TerFont[e.ctl.GetCurCfmt(0, 0)].FieldId));
    }

    @Test
    void inputFieldsAreMadeAndEdited() throws Exception {
        run(767, terdlg_input_field.class, d -> { d.FieldName.setText("first"); d.InitText.setText("abc"); }, true);
        int font = edt(() -> e.ctl.GetCurCfmt(0, 0));
        // The code is the maximum length and the name joined by '|': 0 here, and after MaxChars 9
        // it becomes "9|renamed".
        assertEquals("0|first", edt(() -> e.TerFont[font].FieldCode));
        // Column 1 and CurInputField 0 put the caret inside the field so command 769 edits it.
        edt(() -> { e.CurLine = 0; e.CurCol = 1; e.CurInputField = 0; return null; });
        run(769, terdlg_edit_input_field.class, d -> { d.FieldName.setText("renamed"); d.MaxChars.setText("9"); }, true);
        assertEquals("9|renamed", edt(() -> e.TerFont[e.ctl.GetCurCfmt(0, 0)].FieldCode));
    }

    @Test
    void checkBoxFieldGoesIntoTheTextWithoutAPaint() throws Exception {
        int font = edt(() -> e.TerInsertCheckboxField("agree", 240, true, false, true));
        assertTrue(font > 0);
        assertEquals('\u0018', text(0).charAt(0));
        assertEquals(font, (int) edt(() -> e.ctl.GetCurCfmt(0, 0)));
    }

    @Test
    void selectionFieldNeedsADefaultAmongTheItems() throws Exception {
        run(834, terdlg_combobox_field.class, d -> {
            d.FieldName.setText("pick");
            // Items are split on newlines and empty ones dropped, and a '|' inside an item becomes
            // a space: "red\nGreen|blue\n\n" gives "red|Green blue".
            d.Items.setText("red\nGreen|blue\n\n");
            d.Default.setText("x");
            d.OK.doClick();
            assertTrue(d.isShowing());
            // The default is matched to an item regardless of case and stored as the item's own
            // text, "Green blue"; "x" matches none and keeps the dialog open.
            d.Default.setText("green blue");
        }, true);
        assertEquals("red|Green blue", edt(() -> e.DlgText2));
        assertEquals("Green blue", edt(() -> e.DlgText3));
    }

    @Test
    void pasteSpecialPastesPlainText() throws Exception {
        edt(() -> { Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("PASTED"), null); return null; });
        // The format selected when the dialog opens must be the plain-text one.
        run(631, terdlg_paste_spec.class, d -> assertEquals("text", ((ClsBox) d.Formats.getSelectedValue()).TextValue), true);
        assertTrue(text(0).startsWith("PASTED"));
    }

    @Test
    void commentIsAppliedToTheSelection() throws Exception {
        select(2, 0, 2, 5);
        run(835, terdlg_apply_comment.class, d -> d.Comment.setText("a remark"), true);
        assertTrue(edt(() -> {
            // Story 0 is skipped; a comment is found as a story in use of type 1 holding the typed
            // text.
            for (int i = 1; i < e.TotalStories; i++)
                if (e.story[i].InUse && e.story[i].type == 1 && "a remark".equals(e.story[i].text)) return true;
            return false;
        }));
    }

    @Test
    void pictureGetsTheNewSize() throws Exception {
        // Inserting the picture moves the caret, so it is put back on it before the dialog opens.
        edt(() -> { e.CurLine = 3; e.CurCol = 0; return e.blk.TerInsertObjectId(e.blk.TerPictFromImage(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), CTc.ALIGN_BOT, false, null), false); });
        edt(() -> { e.CurLine = 3; e.CurCol = 0; return null; });
        // 2 by 1 inches at 1440 twips an inch gives 2880 by 1440.
        run(685, terdlg_edit_pict.class, d -> { d.PictWidth.setText("2"); d.PictHeight.setText("1"); }, true);
        int pict = edt(() -> e.ctl.GetCurCfmt(3, 0));
        assertEquals(2880, (int) edt(() -> e.TerFont[pict].PictWidth));
        assertEquals(1440, (int) edt(() -> e.TerFont[pict].PictHeight));
    }

    @Test
    void drawingObjectsTakeTheirAttributes() throws Exception {
        run(726, terdlg_draw_object.class, d -> d.Shape[0].setSelected(true), true);
        // The new object's frame is found through the current line's fid; 0 means the line has no
        // frame.
        int fid = edt(() -> e.text[e.CurLine].fid);
        assertTrue(fid > 0 && (edt(() -> e.ParaFrame[fid].flags) & 0x80) != 0);
        // A line width of 2 points is stored as 40 twips.
        run(736, terdlg_object_attrib.class, d -> { d.LineWidth.setText("2"); d.LineStyle[2].setSelected(true); d.Wrap[1].setSelected(true); }, true);
        assertEquals(40, (int) edt(() -> e.ParaFrame[fid].LineWdth));
        // LineStyle[2] gives 0xC00 and Wrap[1] gives 0x2000 within the mask 0x6C00.
        assertEquals(0xC00 | 0x2000, edt(() -> e.ParaFrame[fid].flags) & 0x6C00);
        run(735, terdlg_object_pos.class, d -> d.Base[0].setSelected(true), true);
        assertEquals(0x20, edt(() -> e.ParaFrame[fid].flags) & 0x60);
        run(789, terdlg_text_rotation.class, d -> d.Direction[1].setSelected(true), true);
        assertEquals(270, (int) edt(() -> e.ParaFrame[fid].TextAngle));
    }

    @Test
    void selectionFieldIsRenamedByEditInputField() throws Exception {
        int font = edt(() -> e.TerInsertComboBoxField("pick", "red|green", "red", false, true));
        // The returned font id is what CurInputField must hold for command 769 to edit this field.
        edt(() -> { e.CurInputField = font; return null; });    // as a click into the field sets it
        run(769, terdlg_edit_input_field.class, d -> {
            // A selection field has no point size to edit, so that control is disabled.
            assertFalse(d.PointSize.isEnabled());
            d.FieldName.setText("colour");
        }, true);
        assertEquals("colour", edt(() -> e.TerFont[font].form.name));
    }
}
