/*
 * Checks the control's painting by reading its off-screen paint buffer BufBM and its row tables
 * RowY, RowHeight and RowX after edits made through the control's own methods. Most tests open the
 * continuous view with openFlat; the others use the fixture's page view, where a line's row is
 * found through its frame's RowOffset and ScrFirstLine. Each read or change of control state runs
 * on the event thread, and settle is called after each edit before measuring. Ink is any pixel
 * whose red, green and blue sum below 300, and document coordinates reach the buffer by
 * subtracting TerWinOrgX and TerWinOrgY.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** CDraw.PaintRows: the rows of a document painted in the continuous (non-page) view. */
class CDrawTest {
    /**
     * Set by each test and closed after it, so a failing test still releases its window.
     */
    TejFixture f;

    @AfterEach
    void close() throws Exception {
        // A test that failed before opening leaves f null.
        if (f != null) f.close();
    }

    /** Opens a Tej as TejFixture does, with the continuous view chosen before the control starts. */
    static TejFixture openFlat(int width, int height) throws Exception {
        TejFixture f = new TejFixture();
        // All of this runs on the event thread, and both view setters are called before the
        // control is added to the panel and the frame is shown.
        TejFixture.edt(() -> {
            f.frame = new JFrame();
            f.frame.setSize(new Dimension(width, height));
            f.frame.getContentPane().setLayout(new BorderLayout());
            JPanel p = new JPanel(new BorderLayout());
            f.tej = new Tej();
            f.tej.setPageMode(false);
            f.tej.setPrintViewMode(false);
            p.add(f.tej);
            f.frame.getContentPane().add(p);
            f.frame.setVisible(true);
            return null;
        });
        // TerArg.open is polled up to 200 times 50 ms apart before settling. The loop does not
        // fail on time-out, so a control that never opens shows up in the test's own assertions.
        for (int i = 0; i < 200 && !TejFixture.edt(() -> f.tej.TerArg.open); i++) Thread.sleep(50);
        TejFixture.settle();
        return f;
    }

    /** Dark pixels of the paint buffer between two document y positions. */
    static int inkBetween(Tej e, int top, int bottom) {
        BufferedImage bm = e.BufBM;
        int n = 0;
        // A document y becomes a buffer row by subtracting TerWinOrgY, clipped to the buffer. For
        // example, top 40 with TerWinOrgY 20 starts at buffer row 20. Only the left 300 columns
        // are scanned.
        for (int y = Math.max(top - e.TerWinOrgY, 0); y < Math.min(bottom - e.TerWinOrgY, bm.getHeight()); y++)
            for (int x = 0; x < Math.min(300, bm.getWidth()); x++) {
                int rgb = bm.getRGB(x, y);
                // Dark means a sum under 300. Black, or a grey of 90 per channel (270), counts; a
                // grey of 128 per channel (384) does not.
                if (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 300) n++;
            }
        return n;
    }

    @Test
    void documentRowsArePaintedOneUnderAnother() throws Exception {
        f = openFlat(500, 300);
        TejFixture.edt(() -> f.tej.InsertTerText("one\ntwo\nthree", true));
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            int last = e.TotalLines - 1;
            // In the continuous view the first frame shows every line from 0 through the last.
            assertEquals(0, e.frame[0].ScrFirstLine);
            assertEquals(last, e.frame[0].ScrLastLine);
            for (int l = 0; l <= last; l++) {
                assertTrue(e.RowHeight[l] > 0, "row height " + l);
                // Rows must not overlap: the next row's top is at or below this row's top plus its
                // height.
                assertTrue(e.RowY[l + 1] >= e.RowY[l] + e.RowHeight[l], "row " + l + " ends before the next");
                // Ink is required only in the first three rows, which hold the typed words.
                if (l < 3) assertTrue(inkBetween(e, e.RowY[l], e.RowY[l + 1]) > 0, "text drawn in row " + l);
            }
            // From the bottom of the last row to the window's bottom edge, in document
            // coordinates, the buffer must be blank.
            assertEquals(0, inkBetween(e, e.RowY[last + 1], e.TerWinOrgY + e.TerWinHeight), "nothing below the text");
            return null;
        });
    }

    @Test
    void selectionIsRecordedAsOneSegmentPerRowEitherWay() throws Exception {
        f = openFlat(500, 300);
        TejFixture.edt(() -> f.tej.InsertTerText("first line\nsecond line\nthird", true));
        TejFixture.settle();
        int[][] forward = selectAndReadSegments(0, 2, 1, 4);
        int[][] backward = selectAndReadSegments(1, 4, 0, 2);     // stretched upward: end before begin
        TejFixture.edt(() -> {
            Tej e = f.tej;
            assertEquals(2, forward.length);
            assertEquals(e.RowY[0], forward[0][1]);
            assertEquals(e.RowY[1], forward[1][1]);
            assertEquals(e.pos.ColToUnits(2, 0, 0), forward[0][0]);
            assertEquals(e.pos.ColToUnits(3, 1, 2), forward[1][0] + forward[1][2]);
            // Swapped ends must record identical segments.
            assertArrayEquals(forward, backward);
            return null;
        });
    }

    int[][] selectAndReadSegments(int br, int bc, int er, int ec) throws Exception {
        TejFixture.edt(() -> f.tej.SelectTerText(br, bc, er, ec, true));
        TejFixture.settle();
        return TejFixture.edt(() -> {
            // HlSeg is copied out as plain x, y, width, height arrays, TotalHlSegs of them, so the
            // test can compare them after the event-thread call has returned.
            int[][] s = new int[f.tej.TotalHlSegs][];
            for (int i = 0; i < s.length; i++)
                s[i] = new int[] { f.tej.HlSeg[i].x, f.tej.HlSeg[i].y, f.tej.HlSeg[i].width, f.tej.HlSeg[i].height };
            return s;
        });
    }

    @Test
    void typingRepaintsOnlyItsRowAndKeepsTheOthers() throws Exception {
        f = openFlat(500, 300);
        TejFixture.edt(() -> f.tej.InsertTerText("alpha\nbeta\ngamma\ndelta", true));
        TejFixture.settle();
        int[] before = TejFixture.edt(() -> new int[] { f.tej.frame[0].ScrLastLine, f.tej.RowY[3], f.tej.RowY[4] });
        // The caret goes after "be", so typing x gives "bexta".
        TejFixture.edt(() -> f.tej.SetTerCursorPos(1, 2, true));
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            e.edit.TerAscii('x');                           // paints the caret row at once
            // The typed character is in the line's text at once, with no settle in between.
            assertEquals("bexta", new String(e.text[1].txt, 0, 5));
            // One character in a short line keeps the layout: the same last visible line and the
            // same tops for the rows below it.
            assertEquals(before[0], e.frame[0].ScrLastLine);
            assertEquals(before[1], e.RowY[3]);
            assertEquals(before[2], e.RowY[4]);
            return null;
        });
    }

    @Test
    void caretRowRepaintInPageViewMatchesAFullPaint() throws Exception {
        f = TejFixture.open(500, 300);                          // page view, transparent writing
        TejFixture.edt(() -> f.tej.InsertTerText("alpha beta gamma\ndelta", true));
        TejFixture.settle();
        TejFixture.edt(() -> f.tej.SetTerCursorPos(0, 2, true));
        TejFixture.settle();
        // The caret-row repaint is captured in the same event-thread call as the typing, before
        // anything else can paint.
        int[] typed = TejFixture.edt(() -> {
            f.tej.edit.TerAscii('x');                               // repaints the caret row only
            return textRows(f.tej);
        });
        int[] full = TejFixture.edt(() -> {
            // The second capture comes after PaintTer has painted the view with these flags set.
            // It is compared with the first pixel for pixel.
            f.tej.PaintFlag = 4;
            f.tej.PaintImmediate = true;
            f.tej.draw.PaintTer();
            return textRows(f.tej);
        });
        assertArrayEquals(full, typed);
    }

    /** The pixels of the buffer rows that hold the first two lines. */
    static int[] textRows(Tej e) {
        int fr = e.frm.GetFrame(0), off = e.frame[fr].RowOffset - e.frame[fr].ScrFirstLine;
        int top = e.RowY[off] - e.TerWinOrgY, bottom = e.RowY[off + 2] - e.TerWinOrgY;
        // Copies the full-width band from the first line's top to the second line's bottom, with
        // the buffer width as scanline stride.
        return e.BufBM.getRGB(0, top, e.BufBM.getWidth(), bottom - top, null, 0, e.BufBM.getWidth());
    }

    /** Longest run of dark pixels along one buffer row. */
    static int darkRun(Tej e, int y) {
        int best = 0, run = 0;
        for (int x = 0; x < e.BufBM.getWidth(); x++) {
            int rgb = e.BufBM.getRGB(x, y - e.TerWinOrgY);
            // The run restarts at every light pixel, so the result is the widest unbroken dark
            // stretch. A border drawn across the row gives hundreds of pixels, while letters give
            // only short runs.
            run = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 300) ? run + 1 : 0;
            best = Math.max(best, run);
        }
        return best;
    }

    /** Two paragraphs with the same border make one box: its top above the first, its bottom under the second. */
    @Test
    void paragraphsWithTheSameBorderAreDrawnAsOneBox() throws Exception {
        f = openFlat(500, 300);
        TejFixture.edt(() -> {
            f.tej.InsertTerText("boxed one\nboxed two\nplain", true);
            f.tej.SelectTerText(0, 1, 1, 1, false);
            return f.tej.SetTerParaFmt(0x10 | 0x20 | 0x40 | 0x80, true, true);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            // Under the 0x600 mask, the first paragraph carries 0x200 and the second 0x400, and
            // the plain one carries neither.
            assertEquals(0x200, e.text[0].flags & 0x600);
            assertEquals(0x400, e.text[1].flags & 0x600);
            assertEquals(0, e.text[2].flags & 0x600);
            int top = -1, bottom = -1;
            for (int y = e.RowY[0]; y < e.RowY[3]; y++)
                if (darkRun(e, y) > 300) { if (top < 0) top = y; bottom = y; }
            assertTrue(top >= e.RowY[0] && top < e.RowY[0] + e.RowHeight[0] / 2, "top edge above the first row's text");
            assertTrue(bottom > e.RowY[1] + e.RowHeight[1] / 2 && bottom < e.RowY[2], "bottom edge under the second row");
            return null;
        });
    }

    /**
     * Paragraphs of a numbered list show their numbers, and their text starts after them; a long
     * item is wrapped with the room of its number already taken.
     */
    @Test
    void listParagraphsShowTheirNumbers() throws Exception {
        f = openFlat(500, 300);
        TejFixture.edt(() -> {
            Tej e = f.tej;
            e.InsertTerText("plain\nfirst\nsecond item, long enough to wrap onto another line in a window this narrow", true);
            int or = e.TerEditListOr(true, -1, false, e.TerEditList(true, -1, false, "Steps", true, 0), false, 0);
            e.SelectTerText(1, 1, 2, 1, false);
            return e.TerSetParaList(false, -1, or, 0, true);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            // Numbering starts at 1 on the first list paragraph, and ListText holds the number
            // with its period.
            assertEquals("1.", e.text[1].tabw.ListText);
            assertEquals("2.", e.text[2].tabw.ListText);
            // A list line must start more than 10 pixels right of the plain line's start.
            assertTrue(e.RowX[1] > e.RowX[0] + 10, "text after the number");
            // The wrapped first row of the long item must end within the wrap width measured from
            // the plain margin, so the number's room was counted when wrapping.
            assertTrue(e.RowX[2] + e.pos.GetLineWidth(2, false, true) <= e.RowX[0] + e.pos.TerWrapWidth(2, -1), "first line fits");
            BufferedImage bm = e.BufBM;
            int ink = 0;
            // The number is ink between the plain margin and two pixels short of the item's text
            // start, across the first item's row. x is shifted by TerWinOrgX just as y is shifted
            // by TerWinOrgY.
            for (int y = e.RowY[1]; y < e.RowY[2]; y++)
                for (int x = e.RowX[0]; x < e.RowX[1] - 2; x++) {
                    int rgb = bm.getRGB(x - e.TerWinOrgX, y - e.TerWinOrgY);
                    if (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 300) ink++;
                }
            assertTrue(ink > 0, "number drawn left of the text");
            return null;
        });
    }

    /** A word scaled to 200 % is twice as wide as the same word unscaled, its letters drawn wider. */
    @Test
    void horizontalScalingWidensTheLetters() throws Exception {
        f = openFlat(500, 300);
        TejFixture.edt(() -> {
            f.tej.InsertTerText("WIDE WIDE", true);
            // Columns 0 to 4 cover the first WIDE. The second one stays unscaled as the reference.
            f.tej.SelectTerText(0, 0, 0, 4, false);
            return f.tej.TerSetCharScaleX(false, 200, true);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            // Widths come from column positions: 0 to 4 span the scaled word, 5 to 9 the plain one
            // after the space. The ratio must be 2 within 0.1.
            int scaled = e.pos.ColToUnits(4, 0, 0) - e.pos.ColToUnits(0, 0, 0);
            int plain = e.pos.ColToUnits(9, 0, 0) - e.pos.ColToUnits(5, 0, 0);
            assertEquals(2.0, scaled / (double) plain, 0.1);
            // The first character's font index picks the TerFont entry whose transform carries the
            // scaling.
            short wide = e.text[0].fmt[0];
            assertTrue(e.TerFont[wide].font.getTransform().getScaleX() > 1.9, "glyphs drawn twice as wide");
            return null;
        });
    }

    /** Text after a nested table in the same cell is painted, and takes the caret, below the nested table's rows. */
    @Test
    void lineAfterNestedTableIsPaintedBelowIt() throws Exception {
        f = TejFixture.open(500, 300);                          // page view
        TejFixture.edt(() -> {
            Tej e = f.tej;
            // TerPosTable moves into the outer table's cell before the nested table is created
            // there.
            e.TerCreateTable(1, 1, false);
            e.TerPosTable(1, 1, 1, 0, false);
            return e.TerCreateTable(2, 1, false);               // nested in the empty cell
        });
        int after = TejFixture.edt(() -> {
            Tej e = f.tej;
            // The walk stops at the first table line whose following line has table level 0; that
            // following line is where the text is typed.
            int l = 0;
            while (e.tbl.TableLevel(l) == 0 || e.tbl.TableLevel(l + 1) > 0) l++;
            e.SetTerCursorPos(l + 1, 0, true);                  // the cell's own line after the nested rows
            e.InsertTerText("after", true);
            return l + 1;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            int nested = 0;
            // The nested table's end is the lowest frame bottom, y plus height, among the table
            // lines before the new text.
            for (int l = 0; l < after; l++)
                if (e.tbl.TableLevel(l) > 0) nested = Math.max(nested, e.frame[e.text[l].frame].y + e.frame[e.text[l].frame].height);
            CTc.ClsFrame fr = e.frame[e.text[after].frame];
            // The new line's row index within its frame, mapped as in pageRow.
            int top = e.RowY[fr.RowOffset + after - fr.ScrFirstLine];
            // The nested table must end below the frame's top, and the new row must start at or
            // below that end.
            assertTrue(nested > fr.y && top >= nested, "row top " + top + " below the nested table ending at " + nested);
            assertTrue(inkBetween(e, top, top + e.RowHeight[fr.RowOffset + after - fr.ScrFirstLine]) > 0, "text drawn there");
            // The caret's row y from GetRowY must equal the painted row's top.
            assertEquals(top, e.pos.GetRowY(after), "caret row");
            return null;
        });
    }

    /** Top and bottom of the painted row of a line in page view, in document pixels. */
    static int[] pageRow(Tej e, int line) {
        // The same frame mapping as in textRows, but with GetFrame of the given line. The next
        // row's top serves as this row's bottom.
        CTc.ClsFrame fr = e.frame[e.frm.GetFrame(line)];
        int r = fr.RowOffset + line - fr.ScrFirstLine;
        return new int[] { e.RowY[r], e.RowY[r + 1] };
    }

    /** Dark pixels of the paint buffer in a rectangle given in document pixels. */
    static int inkIn(Tej e, int left, int right, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++)
            for (int x = left; x < right; x++) {
                // Both document coordinates are shifted by the window origin into buffer pixels.
                int rgb = e.BufBM.getRGB(x - e.TerWinOrgX, y - e.TerWinOrgY);
                if (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 300) n++;
            }
        return n;
    }

    /** Font > Boxed: a box in the text colour runs round the boxed words. */
    @Test
    void boxedTextIsDrawnWithItsBox() throws Exception {
        f = TejFixture.open(500, 300);                          // page view
        TejFixture.edt(() -> {
            f.tej.InsertTerText("plain boxed words plain", true);
            f.tej.SelectTerText(0, 6, 0, 17, false);
            f.tej.TerCommand(725);
            // Deselecting keeps the selection highlight out of the pixels measured below.
            return f.tej.DeselectTerText(true);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            int[] row = pageRow(e, 0);
            // left and right are the x positions of columns 6 and 17, the span of "boxed words".
            int left = e.pos.ColToUnits(6, 0, 0), right = e.pos.ColToUnits(17, 0, 0), top = -1, bottom = -1;
            for (int y = row[0]; y < row[1]; y++)
                if (inkIn(e, left, right, y, y + 1) >= right - left - 4) { if (top < 0) top = y; bottom = y; }
            // The edges found must lie more than half the row height apart.
            assertTrue(top >= 0 && bottom - top > (row[1] - row[0]) / 2, "box edges above and below the words: " + top + ", " + bottom);
            int sides = 0;
            // Scanning 3 pixels past each end, a column counts as a side only when every pixel
            // from the top edge to the bottom edge is dark. Exactly two such columns are expected.
            for (int x = left - 3; x < right + 3; x++) if (inkIn(e, x, x + 1, top, bottom + 1) > bottom - top) sides++;
            assertEquals(2, sides, "a side at each end, from top to bottom");
            return null;
        });
    }

    /** Font > Small Caps: a lower-case letter is drawn as a capital smaller than a typed capital. */
    @Test
    void smallCapsDrawsLowerCaseAsSmallerCapitals() throws Exception {
        f = TejFixture.open(500, 300);
        TejFixture.edt(() -> {
            f.tej.InsertTerText("Ww", true);
            f.tej.SelectTerText(0, 0, 0, 2, false);
            f.tej.TerCommand(775);
            return f.tej.DeselectTerText(true);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            int capital = e.pos.ColToUnits(1, 0, 0) - e.pos.ColToUnits(0, 0, 0);
            int small = e.pos.ColToUnits(2, 0, 0) - e.pos.ColToUnits(1, 0, 0);
            // The lower-case w must be under 90 % as wide as the capital W. For example, 10
            // against 12 pixels passes (limit 10.8), while 11 fails.
            assertTrue(small < capital * 0.9, "small capital " + small + " narrower than capital " + capital);
            // Each character's fmt entry picks its TerFont, and the two are compared by size.
            assertTrue(e.TerFont[e.text[0].fmt[1]].font.getSize2D() < e.TerFont[e.text[0].fmt[0]].font.getSize2D(), "drawn in a smaller font");
            return null;
        });
    }

    /** Insert > Non-breaking Dash: the dash is drawn, as printing draws it. */
    @Test
    void nonBreakingDashIsDrawn() throws Exception {
        f = TejFixture.open(500, 300);
        TejFixture.edt(() -> {
            f.tej.InsertTerText("non", true);
            f.tej.TerCommand(746);
            return f.tej.InsertTerText("breaking", true);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            // The dash is stored as character 0x17 right after "non", at column 3.
            assertEquals(0x17, e.text[0].txt[3]);
            int[] row = pageRow(e, 0);
            // Ink is looked for between the x of columns 3 and 4, one pixel in from each side so
            // neighbouring letters are not counted.
            assertTrue(inkIn(e, e.pos.ColToUnits(3, 0, 0) + 1, e.pos.ColToUnits(4, 0, 0) - 1, row[0], row[1]) > 0, "dash drawn");
            return null;
        });
    }

    /** The ruler follows the caret: after a zoom there and back, Down into an indented paragraph shows its indents. */
    @Test
    void rulerFollowsTheCaretIntoAnIndentedParagraph() throws Exception {
        f = TejFixture.open(500, 300);
        TejFixture.edt(() -> {
            Tej e = f.tej;
            e.setShowRuler(true);
            e.InsertTerText("plain\nindented\ttab\nplain", true);
            e.SetTerCursorPos(1, 2, true);
            e.ParaIndentTwips(1440, 720, 0, true);
            e.TerSetTab(0, 3000, 0, true);
            e.SetTerCursorPos(0, 2, true);
            e.TerSetZoom(150);
            return e.TerSetZoom(100);
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            long now = System.currentTimeMillis();
            // A raw key press dispatched to the control, so the move and the ruler update take the
            // same path as typing.
            f.tej.dispatchEvent(new KeyEvent(f.tej, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            Tej e = f.tej;
            assertEquals(1, e.CurLine);
            int marker = -1;
            // The ruler's drag objects are scanned for the one in use with type 5. Its id1 must
            // equal the paragraph format of the caret's line.
            for (int i = 0; i < e.TotalDragObjs; i++)
                if (e.DragObj[i].InUse && e.DragObj[i].type == 5) marker = e.DragObj[i].id1;    // the left indent marker
            assertEquals(e.text[1].pfmt, marker, "ruler shows the indented paragraph");
            return null;
        });
    }

    /** Create Right Page Footer called from a host's code: the screen shows the footer, out of view before, as a full repaint shows it. */
    @Test
    void footerMadeOutOfViewIsOnTheScreenAsAFullRepaintShowsIt() throws Exception {
        f = TejFixture.openPages(120);
        TejFixture.edt(() -> { f.frame.setSize(600, 360); return null; });    // clear of a notice in the screen's middle
        TejFixture.settle();
        // The command runs straight on the event thread, as a host's call would, and the first
        // capture shows only what it painted.
        TejFixture.edt(() -> f.tej.TerCommand(825));
        BufferedImage made = screen(f.tej);
        TejFixture.edt(() -> f.tej.TerRepaint(true));
        BufferedImage full = screen(f.tej);
        // Counts the pixels that differ between the capture after the command and the capture
        // after a full repaint.
        int differ = 0;
        for (int y = 0; y < full.getHeight(); y++)
            for (int x = 0; x < full.getWidth(); x++)
                if (made.getRGB(x, y) != full.getRGB(x, y)) differ++;
        assertTrue(differ < 100, differ + " pixels differ");                   // the caret aside
    }

    /** The control's picture on the screen, once queued paints have run. */
    static BufferedImage screen(Tej e) throws Exception {
        // Queued paints settle first, so the capture holds everything already painted.
        TejFixture.settle();
        Rectangle r = TejFixture.edt(() -> new Rectangle(e.getLocationOnScreen(), e.getSize()));
        // Robot captures the real screen at the control's bounds, so the control must be visible
        // and uncovered there. The bounds are read on the event thread.
        return new Robot().createScreenCapture(r);
    }
}
