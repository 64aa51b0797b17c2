package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Word wrap through a Tej opened as Test opens it. */
class CWrapTest {
    TejFixture f;

    @AfterEach
    void close() throws Exception {
        if (f != null) f.close();
    }

    static String words(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(i == 0 ? "" : " ").append(i % 3 == 0 ? "wrapping" : "word").append(i);
        return sb.toString();
    }

    /** The lines joined, paragraph marks shown as '|'. */
    static String text(Tej t) {
        StringBuilder sb = new StringBuilder();
        for (int l = 0; l < t.TotalLines; l++)
            for (int c = 0; c < t.text[l].len; c++)
                sb.append(t.text[l].txt[c] == t.ParaChar ? '|' : t.text[l].txt[c]);
        return sb.toString();
    }

    /** Checks every line: not wider than the wrap width, soft lines end after a blank. Gives the line count. */
    static int checkLines(Tej t) {
        for (int l = 0; l < t.TotalLines; l++) {
            int len = t.text[l].len;
            assertTrue(len > 0, "empty line " + l);
            assertTrue(t.wrp.GetLineWidth(l, false, true) <= t.wrp.TerWrapWidth(l, -1), "line " + l + " too wide");
            if ((t.text[l].flags & 3) == 0)
                assertEquals(' ', t.text[l].txt[len - 1], "line " + l + " breaks inside a word");
        }
        return t.TotalLines;
    }

    static int paragraphs(Tej t) {
        int n = 0;
        for (int l = 0; l < t.TotalLines; l++) if ((t.text[l].flags & 1) != 0) n++;
        return n;
    }

    void key(int code, char ch) throws Exception {
        TejFixture.edt(() -> {
            long now = System.currentTimeMillis();
            f.tej.dispatchEvent(new KeyEvent(f.tej, KeyEvent.KEY_PRESSED, now, 0, code, ch));
            if (ch != KeyEvent.CHAR_UNDEFINED)
                f.tej.dispatchEvent(new KeyEvent(f.tej, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
            f.tej.dispatchEvent(new KeyEvent(f.tej, KeyEvent.KEY_RELEASED, now, 0, code, ch));
            return null;
        });
        TejFixture.settle();                           // a full repaint (and its wrap) comes as a paint event
    }

    /** Replaces the document by the given raw lines and rewraps it. */
    static void setLines(Tej t, String... lines) {
        t.wrp.MoveLineArrays(0, t.TotalLines, 'D');
        t.wrp.MoveLineArrays(0, lines.length - 1, 'A');
        for (int l = 0; l < lines.length; l++) {
            t.wrp.LineAlloc(l, t.text[l].len, lines[l].length());
            if (lines[l].length() > 0) lines[l].getChars(0, lines[l].length(), t.text[l].txt, 0);
            t.text[l].fmt = null;
            t.text[l].UniFmt = 0;
        }
        t.CurLine = t.CurCol = t.BeginLine = 0;
        t.HilightType = 0;
        t.TerRewrap();
    }

    @Test
    void paragraphWrapsAndRewrapsWhenTheWindowNarrows() throws Exception {
        f = TejFixture.open(600, 500);
        String s = words(120);
        int lines = TejFixture.edt(() -> {
            f.tej.setRTFOutput(false);
            f.tej.SetTerBuffer(s, null);
            return checkLines(f.tej);
        });
        assertTrue(lines > 3, "only " + lines + " lines");
        assertEquals(s, TejFixture.edt(() -> f.tej.GetTerBuffer()).trim());

        // the page view keeps the page width; the fitted view follows the window
        TejFixture.edt(() -> f.tej.TerCommand(Tej.ID_FITTED_VIEW));
        TejFixture.edt(() -> { f.frame.setSize(new Dimension(400, 300)); return null; });
        TejFixture.settle();
        int narrow = TejFixture.edt(() -> { f.tej.TerRepaint(false); return checkLines(f.tej); });
        assertTrue(narrow > lines, narrow + " lines after narrowing, " + lines + " before");
        assertEquals(s + "|", TejFixture.edt(() -> text(f.tej)));
    }

    @Test
    void enterSplitsAParagraphAndBackspaceJoinsIt() throws Exception {
        f = TejFixture.open(600, 500);
        String s = words(60);
        int at = s.indexOf("word31");
        TejFixture.edt(() -> {
            f.tej.SetTerBuffer(s, null);
            f.tej.TerSetCaretPos(at);
            return null;
        });
        key(KeyEvent.VK_ENTER, '\n');
        TejFixture.edt(() -> {
            assertEquals(s.substring(0, at) + "|" + s.substring(at) + "|", text(f.tej));
            assertEquals(2, paragraphs(f.tej));
            checkLines(f.tej);
            int l = f.tej.CurLine;
            assertEquals(0, f.tej.CurCol);
            assertTrue((f.tej.text[l].flags & 4) != 0 && (f.tej.text[l - 1].flags & 1) != 0, "caret not at the new paragraph");
            assertEquals("word31", new String(f.tej.text[l].txt, 0, 6));
            return null;
        });
        key(KeyEvent.VK_BACK_SPACE, '\b');
        TejFixture.edt(() -> {
            assertEquals(s + "|", text(f.tej));
            assertEquals(1, paragraphs(f.tej));
            checkLines(f.tej);
            assertEquals(at, f.tej.TerGetCaretPos());
            return null;
        });
    }

    @Test
    void setWrapWidthRewrapsTheDocument() throws Exception {
        f = TejFixture.open(600, 500);
        TejFixture.edt(() -> {
            f.tej.TerCommand(Tej.ID_FITTED_VIEW);
            f.tej.SetTerBuffer(words(50), null);
            int wide = checkLines(f.tej);
            f.tej.TerSetWrapWidth(0, 1440, true);      // one inch
            int narrow = checkLines(f.tej);
            assertTrue(narrow > wide);
            assertEquals(f.tej.wrp.TwipsToScrX(1440), f.tej.wrp.TerWrapWidth(0, -1));
            f.tej.TerSetWrapWidth(0, 0, true);         // the window width again
            assertEquals(wide, checkLines(f.tej));
            return null;
        });
    }

    @Test
    void hardEndsEndLinesAndSetTheLineKind() throws Exception {
        f = TejFixture.open(600, 500);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            // soft pieces and an empty line are joined, a mark inside a line splits it, and the
            // document gets a final paragraph mark
            setLines(t, "one ", "", "two\u0015three ", "four");
            assertEquals("one two|three four|", text(t));
            assertEquals(2, t.TotalLines);
            assertEquals(5, t.text[0].flags & 0xFF);
            assertEquals(5, t.text[1].flags & 0xFF);

            // line break, page break, cell, row and section ends
            setLines(t, "a\u000Fb\u000Cc\u0013\u0012d\u0014");
            int[] flags = { 0x84, 0x2, 0x5, 0x6, 0x807 };
            int[] type = { 0, 4, 0x10, 0x20, 2 };
            assertEquals(5, t.TotalLines);
            for (int l = 0; l < 5; l++) {
                assertEquals(flags[l], t.text[l].flags, "flags of line " + l);
                assertEquals(type[l], t.text[l].tabw == null ? 0 : t.text[l].tabw.type, "tabw of line " + l);
            }
            return null;
        });
    }

    @Test
    void longWordsTabsAndNoWrap() throws Exception {
        f = TejFixture.open(600, 500);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            t.TerCommand(Tej.ID_FITTED_VIEW);
            String word = "x".repeat(300);
            setLines(t, word);
            assertTrue(t.TotalLines > 1);
            for (int l = 0; l < t.TotalLines; l++)
                assertTrue(t.wrp.GetLineWidth(l, false, true) <= t.wrp.TerWrapWidth(l, -1), "line " + l + " too wide");
            assertEquals(word + "|", text(t));

            setLines(t, "a\tb\tc");
            assertEquals(1, t.text[0].tabw.type & 1);
            assertEquals(2, t.text[0].tabw.count);
            assertTrue(t.text[0].tabw.width[0] > 0 && t.text[0].tabw.width[1] > 0);

            t.TerFlags |= 0x800;                       // no wrap: one line a paragraph
            setLines(t, words(60));
            assertEquals(1, t.TotalLines);
            t.TerFlags &= ~0x800;
            return null;
        });
    }

    @Test
    void caretAndSelectionKeepTheirTextAcrossARewrap() throws Exception {
        f = TejFixture.open(600, 500);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            t.TerCommand(Tej.ID_FITTED_VIEW);
            t.SetTerBuffer(words(120), null);
            int caret = 500, beg = 100, end = 700;
            t.wrp.AbsToRowCol(caret, 'C');
            t.wrp.AbsToRowCol(beg, 'B');
            t.wrp.AbsToRowCol(end, 'E');
            t.HilightType = 2;
            t.TerSetWrapWidth(0, 2000, false);
            assertEquals(caret, t.wrp.RowColToAbs(t.CurLine, t.CurCol));
            assertEquals(beg, t.wrp.RowColToAbs(t.HilightBegRow, t.HilightBegCol));
            assertEquals(end, t.wrp.RowColToAbs(t.HilightEndRow, t.HilightEndCol));
            assertEquals(t.CurLine - t.BeginLine, t.CurRow);
            return null;
        });
    }
}
