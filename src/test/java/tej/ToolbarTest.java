/*
 * Tests the toolbar of a Tej control shown by TejFixture in a 900 by 600 window. Before each test
 * the fixture turns the toolbar on, loads "Hello brave new world" and selects "brave ". The
 * helpers item, font and text read Tej's own arrays so that the tests can check state directly.
 * Some tests click buttons or call commands on the event thread. Others move the real mouse with a
 * Robot and poll until the control has handled the input.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The toolbar (View > Tool Bar), its combo boxes, the preview toolbar's layout and dragging text out of the control. */
class ToolbarTest {
    /**
     * Each test gets a new fixture and control, so no toolbar state carries from one test to the
     * next.
     */
    TejFixture f;
    Tej t;

    @BeforeEach
    void open() throws Exception {
        f = TejFixture.open(900, 600);
        t = f.tej;
        // TejFixture.edt runs the lambda on the event thread and passes back its result, so Swing
        // state is only touched there.
        TejFixture.edt(() -> {
            t.setShowToolBar(true);
            t.SetTerBuffer("Hello brave new world", "");
            t.SelectTerText(0, 6, 0, 12, true);     // "brave "
            return null;
        });
        // Lets the toolbar built by setShowToolBar finish its layout before any test looks at it.
        TejFixture.settle();
    }

    @AfterEach
    void close() throws Exception { f.close(); }

    /**
     * Searches both toolbar rows for the entry with this id and returns null if there is none, so
     * item(id).btn then throws instead of failing an assertion.
     */
    CTc.ClsTlb item(int id) {
        for (int r = 0; r < 2; r++)
            for (int c = 0; c < t.TlbItemCount[r]; c++)
                if (t.TlbId[r][c].id == id) return t.TlbId[r][c];
        return null;
    }

    CTc.ClsFont font(int col) { return t.TerFont[t.fnt.GetCurCfmt(0, col)]; }

    String text() { return new String(t.text[0].txt, 0, t.text[0].len).replace(String.valueOf(CTc.PARA_CHAR), ""); }

    @Test
    void toolbarShowsAndItsBoldButtonBoldsTheSelection() throws Exception {
        TejFixture.edt(() -> {
            assertEquals(2, t.TotalToolbars);
            assertTrue(t.TerTlb[0].isShowing() && t.TerTlb[1].isShowing());
            assertNotNull(item(4).btn.getIcon(), "the icon comes from the toolbar strip");
            // The tests expect button 4 to bold only the selection: column 8 turns bold and column
            // 2 does not.
            item(4).btn.doClick();
            assertTrue((font(8).style & CTc.BOLD) != 0);
            assertEquals(0, font(2).style & CTc.BOLD);
            t.TerCommand(681);                       // View > Tool Bar hides it
            assertNull(t.TerTlb);
            return null;
        });
    }

    @Test
    void fontAndPointSizeCombosChangeTheSelectionsFont() throws Exception {
        TejFixture.edt(() -> {
            String old = font(2).TypeFace;
            TlbComboBox faces = (TlbComboBox) item(2).ctl, sizes = (TlbComboBox) item(3).ctl;
            String face = null;
            // Picks the first face that differs from the current one so that the change can be
            // seen. If every entry matches, face stays null.
            for (int i = 0; i < faces.getItemCount() && face == null; i++)
                if (!faces.getItemAt(i).equals(old)) face = (String) faces.getItemAt(i);
            faces.setSelectedItem(face);
            sizes.setSelectedItem("20");
            assertEquals(face, font(8).TypeFace);
            // 20 points at 20 twips a point gives 400 twips. Column 2 lies outside the selection
            // and keeps its 240 twips, which is 12 points.
            assertEquals(400, font(8).TwipsSize);
            assertEquals(old, font(2).TypeFace);
            assertEquals(240, font(2).TwipsSize);
            return null;
        });
    }

    @Test
    void customFontListRefillsTheTypefaceBoxWithoutApplyingIt() throws Exception {
        // The face is read before the list changes so that the check below proves the new list was
        // not applied to the text.
        String old = TejFixture.edt(() -> font(8).TypeFace);
        TejFixture.edt(() -> t.TerSetCustomFontList("Serif, Monospaced", true));
        TejFixture.settle();
        TejFixture.edt(() -> {
            TlbComboBox faces = (TlbComboBox) item(2).ctl;
            // The comma-separated names become two entries, trimmed and in the given order.
            assertEquals(2, faces.getItemCount());
            assertEquals("Serif", faces.getItemAt(0));
            assertEquals("Monospaced", faces.getItemAt(1));
            assertEquals(old, font(8).TypeFace);
            return null;
        });
    }

    @Test
    void aToolbarOfTheSecondRowOnlyIsBuilt() throws Exception {
        TejFixture.edt(() -> {
            // With this flag set and the bars rebuilt, one bar is built, and item 7 from the
            // second row sits in it.
            t.TerSetFlags4(true, 0x2000);
            t.TerRecreateToolbar(true);
            assertEquals(1, t.TotalToolbars);
            assertSame(t.TerTlb[0], item(7).btn.getParent());   // align left, a second-row item
            return null;
        });
    }

    @Test
    void customIconsWithALowCommandIdOrAMissingFileLeaveTheToolbarWorking() throws Exception {
        TejFixture.edt(() -> {
            // An icon file that cannot be found makes the add fail. The image added with command
            // id 100 is accepted, and the rebuild and update must still succeed after both.
            assertFalse(t.TerAddToolbarIcon(0, 0, 900, "no-such-icon.gif", "Missing"));
            assertTrue(t.TerAddToolbarIcon3(0, 0, 100, new java.awt.image.BufferedImage(26, 26, java.awt.image.BufferedImage.TYPE_INT_RGB), "Mine"));
            assertTrue(t.TerRecreateToolbar(true));
            assertTrue(t.TerUpdateToolbar());
            return null;
        });
    }

    @Test
    void layoutKeepsItemsWhereCBarAndThePreviewPlaceThem() throws Exception {
        // Narrowing the frame to 700 forces a new layout. The loop then checks that each
        // component's x still equals the x stored in its toolbar entry.
        TejFixture.edt(() -> { f.frame.setSize(new Dimension(700, 600)); f.frame.validate(); return null; });
        TejFixture.settle();
        TejFixture.edt(() -> {
            for (int r = 0; r < 2; r++)
                for (int c = 0; c < t.TlbItemCount[r]; c++) {
                    CTc.ClsTlb tlb = t.TlbId[r][c];
                    // Combo box items keep their component in ctl, and button items keep theirs in
                    // btn.
                    Component ctl = tlb.ctl != null ? tlb.ctl : tlb.btn;
                    if (ctl != null) assertEquals(tlb.x, ctl.getX(), "item " + tlb.id);
                }
            t.TerCommand(717);                       // File > Print Preview
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            assertTrue(t.PvTlb.isShowing());
            assertEquals(new Point(20, 3), t.prt.PvZoom.getLocation());
            assertEquals(new Point(200, 4), t.prt.PvPrint.getLocation());
            assertEquals(new Point(290, 4), t.prt.PvClose.getLocation());
            // Closes the preview so that the control is back in normal view before close runs.
            t.prt.PvClose.doClick();
            return null;
        });
    }

    /** Waits a little, then until the event thread has handled what came before. */
    static void idle() throws Exception {
        // The sleep gives Robot events time to reach the queue. The empty edt call returns only
        // after the event thread has handled them.
        Thread.sleep(300);
        TejFixture.edt(() -> null);
    }

    /** Drags from column col inside the selection to the end of the line, Ctrl held for a copy. */
    void drag(int col, boolean copy) throws Exception {
        Point[] p = TejFixture.edt(() -> {
            Point s = t.getLocationOnScreen();
            t.TerTextPosToPix(1, 0, col);
            // TerTextPosToPix leaves the pixel position in CrX and CrY, relative to the control.
            // The control's screen origin is added, plus 5 to move down inside the line.
            Point from = new Point(s.x + t.CrX, s.y + t.CrY + 5);
            t.TerTextPosToPix(1, 0, t.text[0].len - 1);
            return new Point[] { from, new Point(s.x + t.CrX, s.y + t.CrY + 5) };
        });
        // The text before the drag, which tells the loop below when the drop has changed the text.
        String before = TejFixture.edt(this::text);
        Robot r = new Robot();
        r.setAutoDelay(30);
        r.mouseMove(p[0].x, p[0].y - 40);          // over the toolbar, then into the text
        idle();
        r.mouseMove(p[0].x, p[0].y);
        idle();
        if (copy) r.keyPress(KeyEvent.VK_CONTROL);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        idle();
        // Twenty steps each move 1/20 of the way, so the pointer passes any drag threshold
        // gradually.
        for (int i = 1; i <= 20; i++) r.mouseMove(p[0].x + (p[1].x - p[0].x) * i / 20, p[0].y);
        idle();
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        if (copy) r.keyRelease(KeyEvent.VK_CONTROL);
        // Polls for up to 50 × 100 ms, which is 5 s, while the drag is still active or the text is
        // unchanged.
        for (int i = 0; i < 50 && TejFixture.edt(() -> t.InOleDrag || text().equals(before)); i++) Thread.sleep(100);
        TejFixture.settle();
    }

    @Test
    void dragOfTheSelectionMovesIt() throws Exception {
        drag(8, false);
        // "brave " leaves column 6 and lands at the end of the line: "Hello new world" + "brave ".
        assertEquals("Hello new worldbrave ", TejFixture.edt(this::text));
    }

    @Test
    void ctrlDragOfTheSelectionCopiesIt() throws Exception {
        drag(8, true);
        assertEquals("Hello brave new worldbrave ", TejFixture.edt(this::text));
    }

    /** Presses the left button at a, drags to b, releases it there, and waits for the release and until done holds. */
    void sweep(Robot r, Point a, Point b, java.util.concurrent.Callable<Boolean> done) throws Exception {
        r.mouseMove(a.x, a.y);
        idle();
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // When a equals b no move is made, so the sweep is a plain click. Every step keeps b's y.
        for (int i = 1; i <= 20 && !a.equals(b); i++) r.mouseMove(a.x + (b.x - a.x) * i / 20, b.y);
        idle();
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits for up to 100 × 100 ms, which is 10 s, while the button still reads as pressed or
        // done is false.
        for (int i = 0; i < 100 && (t.MouseButtonPressed || !TejFixture.edt(done)); i++) Thread.sleep(100);
    }

    @Test
    void formatPainterPaintsTheTextDraggedOver() throws Exception {
        Point[] p = TejFixture.edt(() -> {
            t.SetTerBuffer("Bold italic red\r\nplain line\r\n", "");
            Point s = t.getLocationOnScreen(), b = item(34).btn.getLocationOnScreen(), q[] = new Point[5];
            int[][] at = { { 0, 0 }, { 0, 15 }, { 1, 0 }, { 1, 10 } };
            for (int k = 0; k < 4; k++) {
                t.TerTextPosToPix(1, at[k][0], at[k][1]);
                q[k] = new Point(s.x + t.CrX + 1, s.y + t.CrY + 5);
            }
            // Points 8 pixels into button 34, which is clicked to start the Format Painter.
            q[4] = new Point(b.x + 8, b.y + 8);
            return q;
        });
        Robot r = new Robot();
        r.setAutoDelay(30);
        sweep(r, p[0], p[0], t::hasFocus);                         // a click brings the focus
        sweep(r, p[0], p[1], () -> t.HilightType == 2);             // select the first line's text
        // The && means the red color is set only if the bold and italic style call succeeds.
        TejFixture.edt(() -> t.SetTerCharStyle(CTc.BOLD | CTc.ITALIC, true, false) && t.SetTerColor(java.awt.Color.red, true));
        sweep(r, p[4], p[4], () -> t.PaintFontId >= 0 && t.hasFocus()); // Format Painter
        sweep(r, p[2], p[3], () -> t.PaintFontId < 0);              // drag over "plain line"
        TejFixture.edt(() -> {
            // Every column of "plain line" must now carry bold, italic and red.
            for (int col = 0; col < 10; col++) {
                CTc.ClsFont fn = t.TerFont[t.fnt.GetCurCfmt(1, col)];
                assertEquals(CTc.BOLD | CTc.ITALIC, fn.style & (CTc.BOLD | CTc.ITALIC), "column " + col);
                assertEquals(java.awt.Color.red, fn.TextColor);
            }
            return null;
        });
    }

    @Test
    void bulletPickedFromThePopupReplacesNumberingOutsideAList() throws Exception {
        TejFixture.edt(() -> {
            // With nothing selected, the bullet calls act on the paragraph of the caret.
            t.DeselectTerText(false);
            t.TerSetBulletEx(true, false, 1, 0, 0, true);   // "1." numbering, in no list
            item(35).btn.doClick();                       // the bullet drop-down
            // The press lands at the centre of hot rectangle 2 of the open popup. Its y is shifted
            // by TerWinRect.top.
            CTc.RECT r = t.PopupBoxHotRect[2];
            t.mousePressed(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    (r.left + r.right) / 2, t.TerWinRect.top + (r.top + r.bottom) / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
            CTc.ClsBlt blt = t.TerBlt[t.PfmtId[t.text[0].pfmt].BltId];
            assertTrue(blt.ls > 0 && t.TerMenuSelect2(729) && !t.TerMenuSelect2(748));
            // The second character of the list level text must be the Unicode character of custom
            // bullet 2, the one picked from the popup.
            assertEquals(t.CustBlt[2].unicode, t.mnu.GetListLevelPtr(blt.ls, blt.lvl).text[1]);
            return null;
        });
    }
}
