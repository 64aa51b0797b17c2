/*
 * Checks, from caret positions and from the pixels painted into BufBM, that the wrap lays out
 * lines as their paragraph's text flow, tracked revisions and picture frames require. Each test
 * builds a page-mode control through open, changes it inside TejFixture.edt, lets the repaint run
 * with settle, and then compares caret x values with counts of dark pixels. caretX, leftmostInk
 * and inkWhereTheCaretIs all read CrX and CrY, which TerTextPosToPix overwrites, so each reading
 * must follow its own position lookup on the event thread.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The line flags the wrap sets from a line's paragraph, revisions and frames, seen on the screen. */
class LineFlagsTest {
    /**
     * The fixture of the last open call, kept so close can dispose its frame; it stays null when a
     * test fails before open assigns it.
     */
    TejFixture f;

    @AfterEach
    void close() throws Exception { if (f != null) f.close(); }

    /** A Tej in page mode, as the demo's editor window shows it, holding the text. */
    Tej open(String text) throws Exception {
        // Each call replaces f, so a test opens a single control.
        f = TejFixture.open(800, 500);
        Tej t = f.tej;
        TejFixture.edt(() -> {
            // The command is sent only while PageMode is false, so a control already in page mode
            // is left as it is.
            if (!t.TerArg.PageMode) t.TerCommand(674);
            t.SetTerBuffer(text, "");
            t.TerRepaginate(true);
            return null;
        });
        // Lets the repaint queued by the layout run, so BufBM holds the new lines before any pixel
        // is read.
        TejFixture.settle();
        return t;
    }

    /** Caret x, in control pixels, of (line, col). */
    static int caretX(Tej t, int line, int col) {
        // The answer is read from CrX straight after the lookup, before another call can move it.
        t.TerTextPosToPix(2, line, col);
        return t.CrX;
    }

    /** Leftmost dark pixel of the paint buffer in the row of the line, -1 if none. */
    static int leftmostInk(Tej t, int line) {
        // Only CrY of column 0 is used: the band from CrY down by RowHeight[0] is scanned left to
        // right, and the first column holding any dark pixel is returned.
        t.TerTextPosToPix(2, line, 0);
        for (int x = 0; x < t.BufBM.getWidth(); x++)
            if (inkInColumn(t, x, t.CrY, t.CrY + t.RowHeight[0]) > 0) return x;
        return -1;
    }

    @Test
    void rightToLeftLinesAreDrawnFromTheRight() throws Exception {
        // In the second line "abc" takes cols 0..2, the space col 3, the three Hebrew letters cols
        // 4..6, and "xyz." cols 8..11.
        Tej t = open("First line of text.\r\nabc \u05d0\u05d1\u05d2 xyz.\r\n");
        TejFixture.edt(() -> {
            t.CurLine = 1;
            t.CurCol = 0;
            t.TerSetParaTextFlow(false, 2, true);      // Paragraph > Text Flow: right to left
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            // Col 8 lies in "xyz"; in a right-to-left paragraph its caret stands left of the caret
            // of col 0.
            assertTrue(caretX(t, 1, 8) < caretX(t, 1, 0), "the right-to-left paragraph runs from the right");
            assertTrue(leftmostInk(t, 1) > 300, "right aligned as Text Flow sets it, it stands at the right, as it prints");
            inkWhereTheCaretIs(t, 1, 0, 3);            // "abc"
            int x = caretX(t, 1, 4);                   // the Hebrew word is drawn from the right: its first letter rightmost
            assertTrue(x > caretX(t, 1, 6), "the Hebrew word runs from the right, as it is drawn");
            t.TerPixToTextPos(2, x - 2, t.CrY + 2, false);
            assertEquals(4, t.CrCol, "a click on the right of the Hebrew word lands on its first letter");
            assertTrue(caretX(t, 0, 0) < caretX(t, 0, 6), "the other paragraph runs from the left");
            assertTrue(leftmostInk(t, 0) < 50);
            t.TerSetDocTextFlow(false, 2, true);      // Edit > Document Text Flow: right to left
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            assertEquals(0x120, t.text[0].flags2 & 0x120, "the document's lines are right to left");
            assertTrue(leftmostInk(t, 0) < 50, "with no alignment the first line stands at the left, as it prints");
            inkWhereTheCaretIs(t, 0, 0, 5);
            inkWhereTheCaretIs(t, 1, 0, 3);
            f.frame.setSize(400, 500);                 // narrower than the page, and indented: the space
            t.CurLine = 0;                             // the indent leaves lies out of view
            t.CurCol = 0;
            // 1440 * 3 / 2 is 2160 twips, one and a half inches at 1440 twips per inch.
            t.TerSetParaIndent(1440 * 3 / 2, -1, -1, true);
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            // After the resize and the indent, the word must still be painted where the caret puts
            // it, with no ink left beside the line.
            inkWhereTheCaretIs(t, 0, 0, 5);            // "First"
            return null;
        });
    }

    /** The letters of cols beg..end-1 are drawn where the caret puts them, and nothing beside the line. */
    static void inkWhereTheCaretIs(Tej t, int line, int beg, int end) {
        // Taking the min and max of the two carets makes the span work whichever way the line
        // runs.
        int x0 = Math.min(caretX(t, line, beg), caretX(t, line, end)), x1 = Math.max(caretX(t, line, beg), caretX(t, line, end));
        int left = 9999, right = 0;
        // The loop runs up to len inclusive, so the caret after the last character also widens the
        // line's extent.
        for (int c = 0; c <= t.text[line].len; c++) {
            left = Math.min(left, caretX(t, line, c));
            right = Math.max(right, caretX(t, line, c));
        }
        // Puts the line's top into CrY for the pixel counts below.
        t.TerTextPosToPix(2, line, 0);
        int ink = 0, beside = 0;
        for (int x = x0; x < x1; x++) ink += inkInColumn(t, x, t.CrY, t.CrY + t.RowHeight[0]);
        // The rightmost 20 columns of the buffer are left out of the beside count; anything more
        // than 2 pixels outside left..right counts as ink beside the line.
        for (int x = 0; x < t.BufBM.getWidth() - 20; x++)
            if (x < left - 2 || x > right + 2) beside += inkInColumn(t, x, t.CrY, t.CrY + t.RowHeight[0]);
        // More than 10 dots in the span rules out a few stray pixels passing for drawn letters.
        assertTrue(ink > 10 && beside == 0, "line " + line + " is drawn where the caret goes: " + ink + " dots at " + x0 + ".." + x1
                   + ", " + beside + " beside " + left + ".." + right);
    }

    /** Dark pixels of the paint buffer in column x between two window y positions. */
    static int inkInColumn(Tej t, int x, int top, int bottom) {
        BufferedImage bm = t.BufBM;
        int n = 0;
        // Rows are clipped to 0..height of the image; x is not clipped, so callers keep it within
        // the width.
        for (int y = Math.max(top, 0); y < Math.min(bottom, bm.getHeight()); y++) {
            int rgb = bm.getRGB(x, y);
            // A pixel counts as dark when red, green and blue sum below 300 of 765; mid grey
            // 128,128,128 sums 384 and is not counted, black text sums 0 and is.
            if (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 300) n++;
        }
        return n;
    }

    @Test
    void trackedChangesGetAChangeBar() throws Exception {
        Tej t = open("First line of text.\r\nSecond line here.\r\nThird line.\r\n");
        TejFixture.edt(() -> {
            // Tracking is turned on before either edit, so both the insertion and the deletion are
            // recorded as changes.
            t.TerEnableTracking(true, "Reviewer", true, 0, (java.awt.Color) null, 0, (java.awt.Color) null);
            t.CurLine = 0;
            t.CurCol = 6;
            t.InsertTerText("new ", true);            // a tracked insertion in the first line
            t.SelectTerText(2, 0, 2, 5, true);
            t.TerCommand(Tej.ID_DEL);                   // a tracked deletion in the third
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            // Left edge of the page's first frame in window pixels, the column where the test
            // expects the change bar.
            int x = t.frame[t.page.GetFrame(0)].ScrX - t.TerWinOrgX;
            for (int l = 0; l < 3; l++) {
                t.TerTextPosToPix(2, l, 0);
                int top = t.CrY, h = t.RowHeight[0];
                int ink = inkInColumn(t, x, top, top + h);
                // A bar must fill at least h-1 of the line's h rows, while the unchanged line must
                // stay under half.
                if (l == 1) assertTrue(ink < h / 2, "no bar beside the unchanged line: " + ink);
                else assertTrue(ink >= h - 1, "a change bar beside line " + l + ": " + ink + " of " + h);
            }
            return null;
        });
    }

    @Test
    void rejectAllTakesBackAnInsertionAtTheStart() throws Exception {
        Tej t = open("");
        TejFixture.edt(() -> {
            // DEF is plain text; ABC before it and GHI after it are both revised runs by author 1.
            t.setData("{\\rtf1\\ansi{\\*\\revtbl{Unknown;}{Bob;}}\\pard{\\deleted\\revised\\revauth1 ABC}DEF{\\revised\\revauth1 GHI}\\par}");
            t.TerRejectChanges(true, false, false);   // all of them, without asking
            // Rejecting all the revisions takes out both revised runs, leaving DEF and the
            // paragraph character.
            assertEquals("DEF" + t.ParaChar, new String(t.text[0].txt, 0, t.text[0].len));
            return null;
        });
    }

    @Test
    void textFlowsBesideAFrameInItsParagraph() throws Exception {
        // A blank 96 by 96 image written to a temporary PNG serves as the picture; deleteOnExit
        // removes the file when the JVM ends.
        BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        File png = File.createTempFile("frame", ".png");
        png.deleteOnExit();
        ImageIO.write(im, "png", png);
        String para = "This paragraph holds enough words to wrap over several lines of the page beside a frame. ";
        // The paragraph is repeated five times so that it goes on below the frame.
        Tej t = open("Top line.\r\n" + para + para + para + para + para + "\r\n");
        // A one-element array lets the event-thread lambda hand the picture id to the later
        // blocks.
        int [] pict = new int[1];
        TejFixture.edt(() -> {
            t.CurLine = 1;
            t.CurCol = 0;
            pict[0] = t.TerInsertPictureFile(png.getPath(), false, 0, true);
            t.TerSetPictFrame(pict[0], 1, true);       // a left frame, in its paragraph
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            // The frame is reached through the picture's TerFont entry and its ParaFID.
            CTc.ClsParaFrame pf = t.ParaFrame[t.TerFont[pict[0]].ParaFID];
            int w = t.wrp.TwipsToScrX(pf.width), margin = caretX(t, 0, 0);
            int below = 2;                                // the first line below the frame
            while (below < t.TotalLines && t.text[below].y < pf.y + pf.height) below++;
            assertTrue(below > 3 && below < t.TotalLines && t.text[below].len > 10, "the paragraph runs below the frame: " + below);
            for (int l = 1; l < below; l++)
                assertTrue(caretX(t, l, l == 1 ? 1 : 0) >= margin + w, "line " + l + " starts beside the frame");
            assertEquals(margin, caretX(t, below, 0), "the line below the frame starts at the margin");
            assertTrue(leftmostInk(t, below) < margin + w / 2, "and is drawn there");
            // Lines beside the frame end further left than the full-width line below it.
            assertTrue(caretX(t, 2, t.text[2].len - 1) < caretX(t, below, t.text[below].len - 2),
                       "lines beside the frame are narrower");
            // placed with the mouse, then dragged into the paragraph
            t.TerSetPictFrame2(pict[0], 3, 1440 + 4000, 1440 + 300, true);
            t.TerMovePictFrame2(pict[0], 0, 300);
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            CTc.ClsParaFrame pf = t.ParaFrame[t.TerFont[pict[0]].ParaFID];
            int margin = caretX(t, 0, 1), x = margin + t.wrp.TwipsToScrX(pf.x), w = t.wrp.TwipsToScrX(pf.width);
            int beside = 0;
            for (int l = 1; l < t.TotalLines; l++) {
                // Only lines that overlap the frame vertically are checked; a line whose bottom
                // equals pf.y counts as clear of it.
                if (t.text[l].y + t.text[l].height <= pf.y || t.text[l].y >= pf.y + pf.height) continue;
                beside++;
                boolean after = false;
                for (int c = 0; c < t.text[l].len; c++) {
                    int cx = caretX(t, l, c);
                    // Every caret of such a line is left of the frame or right of it, never within
                    // its width, and at least one is right of it, so text flows on both sides.
                    assertTrue(cx <= x || cx >= x + w, "line " + l + " col " + c + " is not under the frame");
                    after |= cx >= x + w;
                }
                assertTrue(after, "line " + l + " goes on after the frame");
            }
            assertTrue(beside >= 4, "lines beside the frame: " + beside);
            return null;
        });
    }
}
