/*
 * Tests Tej's caret and mouse-cursor handling through its pos component, in a window opened by
 * CDrawTest.openFlat or TejFixture.open. The cases cover re-engaging a detached caret, choosing
 * the cursor shape over text, the scroll bar and drag objects, horizontal scrolling with word wrap
 * off, stepping off hidden text, and keyboard sequences sent as synthetic KeyEvents. State is read
 * and changed inside TejFixture.edt, and TejFixture.settle runs between steps that depend on a
 * finished paint.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The CPos caret group: engaging the caret, the mouse cursor, horizontal scrolling, hidden text. */
class CPosTest {
    /**
     * Opened by each test and closed after it; close is skipped when a test failed before opening.
     */
    TejFixture f;

    @AfterEach
    void close() throws Exception {
        if (f != null) f.close();
    }

    static MouseEvent moveTo(Tej e, int x, int y) {
        // A plain move with no modifiers, zero click count and no popup trigger, at control
        // coordinates x, y.
        return new MouseEvent(e, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false);
    }

    @Test
    void arrowKeysMoveTheCaretFromWhereItWasLeft() throws Exception {
        f = CDrawTest.openFlat(500, 300);
        TejFixture.edt(() -> {
            Tej e = f.tej;
            e.InsertTerText("first line\nsecond line\nthird line", true);
            e.SetTerCursorPos(0, 1, true);
            e.TerCommand(605);                                  // right arrow
            assertEquals(0, e.CurLine);
            assertEquals(2, e.CurCol);

            // a scroll leaves the caret behind; the next key moves on from the caret
            e.pos.DisengageCaret();
            e.CurLine = 2;
            e.CurCol = 0;
            // CurLine and CurCol were moved while the caret was detached, yet the caret still
            // reports 2.
            assertEquals(2, e.TerGetCaretPos());
            e.TerCommand(605);
            assertTrue(e.CaretEngaged);
            assertEquals(0, e.CurLine);
            assertEquals(3, e.CurCol);

            // re-engaging without a command keeps the line the caller has set
            e.pos.DisengageCaret();
            e.CurLine = 1;
            // Engaging with false keeps CurLine at the value just set.
            e.TerEngageCaret(false);
            assertTrue(e.CaretEngaged);
            assertEquals(1, e.CurLine);
            return null;
        });
    }

    @Test
    void mouseCursorFollowsWhatIsUnderIt() throws Exception {
        f = CDrawTest.openFlat(500, 300);
        TejFixture.edt(() -> f.tej.InsertTerText("some text", true));
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            // A point 20 pixels right and 5 down from the text window's corner lies over the
            // inserted text.
            int x = e.TerWinRect.left + 20, y = e.TerWinRect.top + 5;
            e.pos.TerSetCursorShape(moveTo(e, x, y), false);
            assertEquals(Cursor.TEXT_CURSOR, e.getCursor().getType());

            e.pos.TerSetCursorShape(moveTo(e, e.TerWinRect.right + 2, y), false);   // over the scroll bar
            assertEquals(Cursor.DEFAULT_CURSOR, e.getCursor().getType());

            // a cell border handle, then a frame line (hot polygon) under the mouse
            Point flat = new Point(x - e.TerWinRect.left + e.TerWinOrgX, y - e.TerWinRect.top + e.TerWinOrgY);
            // Registers a cell border handle spanning 10 units above and below the point; the
            // cursor is then expected to be Table1Cur.
            e.drag.CreateCellDragObj(10, 0, flat.x, flat.y - 10, flat.y + 10);
            e.pos.TerSetCursorShape(moveTo(e, x, y), false);
            assertSame(e.Table1Cur, e.getCursor());
            e.pos.TerSetCursorShape(moveTo(e, x, y), true);                        // reset asks for text
            assertEquals(Cursor.TEXT_CURSOR, e.getCursor().getType());
            // The handle is removed before a free slot is reused for a hot polygon of type 3.
            e.drag.DeleteDragObjects(10, 10);
            int d = e.drag.GetDragObjectSlot();
            e.DragObj[d].InUse = true;
            e.DragObj[d].type = 3;
            e.DragObj[d].IsHotPolygon = true;
            // The corners form a 60 by 10 rectangle centred on the point.
            int[][] corner = { { -30, -5 }, { -30, 5 }, { 30, 5 }, { 30, -5 } };
            for (int k = 0; k < 4; k++) {
                e.DragObj[d].HotRect[k].left = flat.x + corner[k][0];
                e.DragObj[d].HotRect[k].top = flat.y + corner[k][1];
            }
            e.pos.TerSetCursorShape(moveTo(e, x, y), false);
            assertEquals(Cursor.MOVE_CURSOR, e.getCursor().getType());
            // y + 8 lies 3 units below the polygon's bottom edge at +5, so the text cursor
            // returns.
            e.pos.TerSetCursorShape(moveTo(e, x, y + 8), false);                   // off the polygon
            assertEquals(Cursor.TEXT_CURSOR, e.getCursor().getType());

            // With TerFlags2 bit 0x100 set, the cursor stays as text even over the polygon.
            e.TerFlags2 |= 0x100;                                                   // no cursor change
            e.pos.TerSetCursorShape(moveTo(e, x, y), false);
            assertEquals(Cursor.TEXT_CURSOR, e.getCursor().getType());
            return null;
        });
    }

    @Test
    void longLineScrollsToKeepTheCaretInView() throws Exception {
        f = CDrawTest.openFlat(400, 200);
        String longLine = "a line much longer than the window is wide, so that its end lies well past the right edge";
        TejFixture.edt(() -> f.tej.InsertTerText(longLine + "\nshort", true));
        TejFixture.settle();
        // with word wrap on the text scrolls no further than the wrap width allows
        TejFixture.edt(() -> f.tej.SetTerCursorPos(0, longLine.length(), true));
        TejFixture.settle();
        assertEquals(0, (int) TejFixture.edt(() -> f.tej.TerWinOrgX));

        TejFixture.edt(() -> {
            // Bit 0x800 turns wrap off, and TerRewrap lays the line out again as a single line.
            f.tej.TerFlags |= 0x800;                                        // wrap off
            f.tej.TerRewrap();
            return f.tej.SetTerCursorPos(0, longLine.length(), true);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            assertTrue(e.TerWinOrgX > 0);
            // The caret's x position must fall inside the visible span starting at TerWinOrgX.
            int x = e.pos.ColToUnits(e.CurCol, e.CurLine, 0x400);
            assertTrue(x >= e.TerWinOrgX && x < e.TerWinOrgX + e.TerWinWidth);
            // Moving to the start of the short line must scroll back to origin 0.
            return e.SetTerCursorPos(1, 0, true);
        });
        TejFixture.settle();
        assertEquals(0, (int) TejFixture.edt(() -> f.tej.TerWinOrgX));
    }

    @Test
    void cursorLeavesHiddenTextTheWayItMoves() throws Exception {
        f = CDrawTest.openFlat(400, 200);
        TejFixture.edt(() -> {
            Tej e = f.tej;
            e.InsertTerText("abcdefgh", true);
            // The text is hidden at columns 0–1 and 3–4, leaving "c" at 2 and "fgh" at 5–7
            // visible.
            e.SelectTerText(0, 0, 0, 2, false);            // "ab" and "de" hidden
            e.SetTerCharStyle(CTc.HIDDEN, true, false);
            e.SelectTerText(0, 3, 0, 5, false);
            e.SetTerCharStyle(CTc.HIDDEN, true, false);
            e.DeselectTerText(false);

            int[][] cases = {   // start column, direction, expected column
                { 3, 1, 5 },        // forward past "de"
                { 4, 2, 2 },        // backward to "c"
                { 1, 2, 2 },        // backward at the start finds nothing: forward instead
                { 6, 2, 6 },        // on visible text already
            };
            for (int[] c : cases) {
                e.CurLine = 0;
                e.CurCol = c[0];
                e.CursDirection = c[1];
                e.pos.AdjustHiddenPos();
                assertEquals(c[2], e.CurCol, "from " + c[0] + " direction " + c[1]);
            }
            e.CurCol = 3;
            // From column 3, the caret is moved past the hidden "de" to column 5.
            e.pos.PosAfterHiddenText();
            assertEquals(5, e.CurCol);
            return null;
        });
    }

    /** Presses and releases a key on the control as the keyboard does: pressed, typed (for a character), released. */
    static void key(java.awt.Component c, int mods, int code, char ch) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0L, mods, code, ch));
        // A key given CHAR_UNDEFINED gets no KEY_TYPED event, as with arrow and function keys.
        if (ch != KeyEvent.CHAR_UNDEFINED) c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0L, mods, KeyEvent.VK_UNDEFINED, ch));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0L, mods, code, ch));
    }

    @Test
    void upAfterEndKeepsTheColumnEndReached() throws Exception {
        f = TejFixture.open(700, 400);
        TejFixture.edt(() -> {
            Tej e = f.tej;
            // The second line has 24 characters, and the first line is longer.
            e.SetTerBuffer("abcdefghijklmnopqrstuvwxyz and more of the long first line\r\nabcdefghijklmnopqrstuvwx\r\n", "");
            key(e, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
            key(e, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
            key(e, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
            assertEquals(24, e.CurCol);
            key(e, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
            assertEquals(0, e.CurLine);
            assertEquals(24, e.CurCol);
            return null;
        });
    }

    @Test
    void firstKeyAfterJumpByF10IsTyped() throws Exception {
        f = TejFixture.open(700, 400);
        Tej e = f.tej;
        TejFixture.edt(() -> e.SetTerBuffer("one\r\ntwo\r\nthree\r\n", ""));
        // Posted without waiting, so this thread can poll for the dialog while the key is handled.
        EventQueue.invokeLater(() -> e.dispatchEvent(new KeyEvent(e, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_F10, KeyEvent.CHAR_UNDEFINED)));
        terdlg_jump d = null;
        // Polls up to 100 times at 50 ms intervals, about five seconds, for a showing jump dialog.
        for (int i = 0; i < 100 && d == null; i++) {
            Thread.sleep(50);
            d = TejFixture.edt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof terdlg_jump && w.isShowing()) return (terdlg_jump) w;
                return null;
            });
        }
        assertNotNull(d, "F10 opens no Jump dialog");
        terdlg_jump dlg = d;
        TejFixture.edt(() -> {               // the F10 release goes to the dialog; type the line, then OK
            dlg.dispatchEvent(new KeyEvent(dlg, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_F10, KeyEvent.CHAR_UNDEFINED));
            dlg.LineNo.setText("2");
            dlg.OK.doClick();
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            // Line "2" entered in the dialog corresponds to index 1.
            assertEquals(1, e.CurLine);
            key(e, 0, KeyEvent.VK_J, 'J');
            assertEquals("Jtwo", new String(e.text[1].txt, 0, 4));
            return null;
        });
    }
}
