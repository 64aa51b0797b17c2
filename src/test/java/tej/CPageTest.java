/*
 * Exercises Tej's page layout through JUnit tests that each open a page-mode fixture holding a set
 * number of paragraphs. Each test changes line, paragraph, section or header state and calls
 * TerRepaginate, then checks PageInfo, the per-line page and column fields, or the frames built by
 * CreateFrames. All edits and assertions run inside TejFixture.edt. Tests that simulate typing
 * first call TejFixture.settle, so the paint that places the caret has happened. The fixture is
 * kept in a field so the AfterEach hook can close it even when a test fails partway.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Page layout through Tej: pages, breaks, keep rules, headers, endnotes and the view toggles. */
class CPageTest {
    /**
     * Set by open or directly by a test; stays null if a test fails before opening, which is why
     * close checks it.
     */
    TejFixture f;

    @AfterEach
    void close() throws Exception { if (f != null) f.close(); }

    /** A Tej in page mode holding n paragraphs, laid out. */
    Tej open(int n) throws Exception {
        f = TejFixture.openPages(n);
        return f.tej;
    }

    /** The line that starts with the text of paragraph i. */
    static int lineOf(Tej t, int i) {
        // Scans every line and compares only its first len characters, returning the first match
        // or -1. The trailing space in the prefix keeps paragraph 1 from also matching lines that
        // start with paragraph 10 through 19.
        for (int l = 0; l < t.TotalLines; l++)
            if (new String(t.text[l].txt, 0, t.text[l].len).startsWith("Paragraph " + i + " ")) return l;
        return -1;
    }

    @Test
    void pagesFollowEachOtherAndPageBreakStartsPage() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            // 120 paragraphs are expected to overflow a single page.
            assertTrue(t.TotalPages > 1);
            for (int p = 0; p < t.TotalPages; p++) {
                // Pages must tile the lines with no gap or overlap: each page begins on the line
                // after the previous page's last line.
                if (p > 0) assertEquals(t.PageInfo[p - 1].LastLine + 1, t.PageInfo[p].FirstLine);
                // Each line's own page field must agree with the range PageInfo records for that
                // page.
                for (int l = t.PageInfo[p].FirstLine; l <= t.PageInfo[p].LastLine; l++) assertEquals(p, t.text[l].page);
                assertTrue(t.PageInfo[p].BodyTextHt <= t.PageInfo[p].BodyHt);
                // Displayed page numbers are one-based, so page index 0 shows 1.
                assertEquals(p + 1, t.PageInfo[p].DispNbr);
            }
            // The last page must end on the document's final line.
            assertEquals(t.TotalLines - 1, t.PageInfo[t.TotalPages - 1].LastLine);

            t.CurLine = lineOf(t, 10);
            t.CurCol = 0;
            // Column 0 of paragraph 10 puts the break directly before that paragraph.
            assertTrue(t.TerPageBreak(false));
            t.TerRepaginate(false);
            // Paragraph 10 is looked up again because inserting the break can shift line indexes.
            int l = lineOf(t, 10);
            assertEquals(l, t.PageInfo[t.text[l].page].FirstLine);
            // The page that now starts with paragraph 10 must come after the first page and carry
            // bit 0x1 in its flags.
            assertTrue(t.text[l].page > 0 && (t.PageInfo[t.text[l].page].flags & 1) != 0);
            // TerGetPageCount reports success and leaves its count in CrTotalPages, which must
            // match TotalPages.
            assertTrue(t.TerGetPageCount());
            assertEquals(t.TotalPages, t.CrTotalPages);
            return null;
        });
    }

    @Test
    void keepWithNextMovesTheBreakBack() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            // First line of page 1 before any keep rule is set.
            int first = t.PageInfo[1].FirstLine;
            // the two paragraphs before page 1 keep with the next one
            for (int l = first - 2; l < first; l++)
                t.text[l].pfmt = t.page.SetParaParam(t.text[l].pfmt, 17, t.PfmtId[t.text[l].pfmt].flags | 0x8000);
            t.TerRepaginate(false);
            // Two lines marked keep-with-next are expected to move to page 1 along with the line
            // they are bound to, so page 1 now begins two lines earlier.
            assertEquals(first - 2, t.PageInfo[1].FirstLine);
            return null;
        });
    }

    @Test
    void sectionOnNewPageAndColumns() throws Exception {
        Tej t = open(60);
        TejFixture.edt(() -> {
            t.CurLine = lineOf(t, 5);
            t.CurCol = 0;
            assertTrue(t.TerSectBreak(false));
            // Sections are rebuilt so that GetSection can find the section created by the break.
            t.page.RecreateSections();
            int s = t.page.GetSection(lineOf(t, 5));
            t.TerSect[s].flags |= 1;          // the section starts on a new page
            t.TerSect[s].columns = 2;
            t.TerRepaginate(false);
            int l = lineOf(t, 5);
            // With only 60 paragraphs, paragraph 5 would sit on page 0; the new-page flag is
            // expected to push it to page 1.
            assertEquals(1, t.text[l].page);
            // Page 1 is expected to carry bit 0x2 in its flags once it holds a two-column section.
            assertEquals(2, t.PageInfo[1].flags & 2);
            // the second column starts where the first is full, on the same page
            int c2 = -1;
            // Finds the first line after paragraph 5 that is placed in column index 1.
            for (int i = l; i < t.TotalLines && c2 < 0; i++) if (t.text[i].col == 1) c2 = i;
            assertTrue(c2 > l);
            assertEquals(1, t.text[c2].page);
            // That first line of the second column is expected to carry line flag 0x20.
            assertEquals(0x20, t.text[c2].flags & 0x20);
            return null;
        });
    }

    /** Without its bin flag the nine-argument section setter leaves the paper bins alone. */
    @Test
    void sectionSetWithoutBinsKeepsTheBins() throws Exception {
        Tej t = open(5);
        TejFixture.edt(() -> {
            // Records the current bins so the assertions below can compare against them after the
            // call.
            javax.print.attribute.standard.MediaTray first = t.TerSect[0].FirstPageBin, next = t.TerSect[0].bin;
            javax.print.attribute.standard.MediaTray manual = javax.print.attribute.standard.MediaTray.MANUAL;
            // MANUAL must differ from the starting bin; otherwise an unchanged bin could not be
            // told apart from one that was set.
            assertNotEquals(manual, first);
            // Asks for two columns and passes MANUAL for both bins, but leaves the bin flag off,
            // so only the column count may change.
            assertTrue(t.TerSetSect3(2, 720, false, 0, false, manual, manual, 0, 0));
            assertEquals(2, t.TerSect[0].columns);
            assertEquals(first, t.TerSect[0].FirstPageBin);
            assertEquals(next, t.TerSect[0].bin);
            return null;
        });
    }

    @Test
    void headerTakesBodySpace() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            // Body height of the first page before any header exists.
            int body = t.PageInfo[0].BodyHt;
            t.CurLine = 0;
            t.TerCommand(677);                 // edit headers: makes an empty header and footer
            // The \r separators make four header lines, enough to take visible height from the
            // body.
            t.InsertTerText("Header one\rHeader two\rHeader three\rHeader four", true);
            // The second 677 leaves header editing before repagination.
            t.TerCommand(677);
            t.TerRepaginate(false);
            // Page 1 is checked against page 0's height taken before the header was added.
            assertTrue(t.PageInfo[1].BodyHt < body);
            assertTrue(t.TerSect1[0].hdr.used);
            // The space reserved for the header must hold at least its text.
            assertTrue(t.TerSect1[0].hdr.height >= t.TerSect1[0].hdr.TextHeight);
            return null;
        });
    }

    /** Page parameter 1 gives the height of the page's header plus the header margin. */
    @Test
    void headerAreaHeightCountsTheHeader() throws Exception {
        Tej t = open(20);
        TejFixture.edt(() -> {
            t.CurLine = 0;
            t.TerCommand(677);
            t.InsertTerText("Header one\rHeader two", true);
            t.TerCommand(677);
            t.TerRepaginate(false);
            assertTrue(t.TerSect1[0].hdr.height > 0);
            // HdrMargin is converted to twips by multiplying by 1440 and truncating; for example,
            // 0.5 gives 720.
            int margin = (int) (t.TerSect[0].HdrMargin * 1440.0);
            // The header height is stored in screen units and converted to twips before the margin
            // is added.
            assertEquals(t.page.UnitToTwipsY(t.TerSect1[0].hdr.height) + margin, t.TerGetPageParam(0, 1));
            return null;
        });
    }

    @Test
    void endnoteGoesToTheEnd() throws Exception {
        Tej t = open(20);
        TejFixture.edt(() -> {
            t.CurLine = lineOf(t, 3);
            t.CurCol = 4;
            // Column 4 of paragraph 3 places the reference mark. The fourth argument is false
            // here, where the footnote test passes true.
            assertTrue(t.TerInsertFootnote2("1", " The endnote text", 0, false, false));
            t.TerRepaginate(false);
            // the note follows the body as a generated paragraph; only the document's last mark is after it
            int last = t.TotalLines - 2;
            String s = new String(t.text[last].txt, 0, t.text[last].len);
            assertTrue(s.startsWith("1 The endnote text"), s);
            // The generated note paragraph must carry paragraph flag 0x80.
            assertTrue((t.PfmtId[t.text[last].pfmt].pflags & 0x80) != 0);
            // The last body paragraph (19 of 0 to 19) must come before the note.
            assertTrue(lineOf(t, 19) < last);
            // a second pass rebuilds the area instead of adding to it
            int lines = t.TotalLines;
            t.page.CreateEndnote();
            // A repeat call must leave the line count exactly the same.
            assertEquals(lines, t.TotalLines);
            return null;
        });
    }

    @Test
    void pageModeAndBorderToggle() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            // With page mode off, the view holds a single frame.
            t.TerCommand(674);
            assertFalse(t.TerArg.PageMode);
            assertEquals(1, t.TotalFrames);
            // Toggling 674 again restores page mode together with print view and the page display.
            t.TerCommand(674);
            assertTrue(t.TerArg.PageMode && t.TerArg.PrintView && t.PagesShowing);
            // 744 toggles the page border on, and the following 744 turns it off.
            t.TerCommand(744);
            assertTrue(t.ShowPageBorder && t.BorderShowing);
            t.TerCommand(744);
            assertFalse(t.BorderShowing);
            // 739 toggles fitted view, which hides the page display while it is on.
            t.TerCommand(739);
            assertTrue(t.TerArg.FittedView && !t.PagesShowing);
            t.TerCommand(739);
            assertFalse(t.TerArg.FittedView);
            return null;
        });
    }

    /** The painted pixels of page p's header frame. */
    static int[] headerPixels(Tej t, int p) {
        // Picks the first non-empty frame on page p whose first line's paragraph carries flag
        // 0x1000. The capture is capped at 200 pixels wide, and the frame's screen position is
        // shifted by the window origin to index into BufBM. Returns null when no frame matches.
        for (int f = 0; f < t.TotalFrames; f++)
            if (t.frame[f].PageNo == p && !t.frame[f].empty && t.frame[f].PageFirstLine >= 0
                    && (t.PfmtId[t.text[t.frame[f].PageFirstLine].pfmt].flags & 0x1000) != 0) {
                int w = Math.min(t.frame[f].ScrWidth, 200), h = t.frame[f].ScrHeight;
                return t.BufBM.getRGB(t.frame[f].ScrX - t.TerWinOrgX, t.frame[f].ScrY - t.TerWinOrgY, w, h, null, 0, w);
            }
        return null;
    }

    @Test
    void pageNumberFieldsShowTheirOwnPage() throws Exception {
        Tej t = open(3);
        TejFixture.edt(() -> {
            t.TerSetZoom(30);                  // two pages in the window
            t.CurLine = 0;
            t.TerCommand(677);
            t.InsertTerText("Page ", true);
            t.TerCommand(719);                 // page number field in the header
            t.TerCommand(677);
            for (int i = 0; i < 3; i++) {      // and in the body, all written while the text has one page
                t.CurLine = lineOf(t, i);
                // len - 1 places the field just before the paragraph mark at the end of the line.
                t.CurCol = t.text[t.CurLine].len - 1;
                t.TerCommand(719);
            }
            // Breaks before paragraphs 1 and 2 give each of the three paragraphs its own page.
            for (int i = 1; i < 3; i++) {
                t.CurLine = lineOf(t, i);
                t.CurCol = 0;
                assertTrue(t.TerPageBreak(false));
            }
            t.TerRepaginate(false);
            assertEquals(3, t.TotalPages);
            // Page pairs 0–1 and 1–2 are each framed and painted; the two headers must differ
            // because each field shows its own page number.
            for (int first = 0; first < 2; first++) {
                t.CurLine = lineOf(t, first);
                t.CurCol = 0;
                // CurLine, CurPage and the frame range are set together so the paint shows the
                // intended page pair.
                t.CurPage = first;
                t.page.CreateFrames(false, first, first + 1);
                t.PaintFlag = 4;
                t.PaintImmediate = true;
                t.draw.PaintTer();
                assertFalse(java.util.Arrays.equals(headerPixels(t, first), headerPixels(t, first + 1)));
            }
            for (int i = 0; i < 3; i++) {
                int l = lineOf(t, i);
                // Each body field must end up showing its own one-based page number, followed by
                // the paragraph mark.
                assertTrue(new String(t.text[l].txt, 0, t.text[l].len).endsWith("test." + (i + 1) + t.ParaChar));
            }
            return null;
        });
    }
    @Test
    void footnoteTextIsLaidOutBelowTheBodyOfItsPage() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            t.CurLine = lineOf(t, 60);
            // The footnote reference goes just before the paragraph mark of paragraph 60.
            t.CurCol = t.text[t.CurLine].len - 1;
            assertTrue(t.TerInsertFootnote2("1", " The footnote text", 0, true, false));
            t.TerRepaginate(false);
            int l = lineOf(t, 60), p = t.text[l].page;
            assertTrue(t.PageInfo[p].FnoteHt > 0);
            // Another page must have no footnote height: page 1 if the note is on page 0,
            // otherwise page 0.
            assertEquals(0, t.PageInfo[p == 0 ? 1 : 0].FnoteHt);
            t.CurLine = l;
            t.CurPage = p;
            t.page.CreateFrames(false, p, p);
            int fn = -1, bottom = 0;
            for (int f = 0; f < t.TotalFrames; f++) {
                // Frame flag 0x2000 marks a footnote frame; the last such frame is kept. For other
                // frames, bottom records the lower edge of the non-empty frame that contains line
                // l.
                if ((t.frame[f].flags & 0x2000) != 0) fn = f;
                else if (!t.frame[f].empty && t.frame[f].PageFirstLine <= l && l <= t.frame[f].PageLastLine)
                    bottom = t.frame[f].ScrY + t.frame[f].ScrHeight;
            }
            // The footnote frame must belong to the note's page and start no higher than the
            // bottom of the body frame holding the reference.
            assertTrue(fn >= 0 && t.frame[fn].PageNo == p && t.frame[fn].ScrY >= bottom);
            return null;
        });
    }

    @Test
    void rightHeaderTakesTheTypingAndLeftHeaderItsSpace() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            t.CurLine = 0;
            // Argument 2 creates the right-page header that the typing below must enter.
            assertTrue(t.TerCreateLeftRightHdrFtr(2));
            return null;
        });
        TejFixture.settle();                  // the paint that places the caret
        TejFixture.type(t, "Odd side");
        TejFixture.edt(() -> {
            // The typed text is expected on the line right after the first line of the right
            // header's area.
            int l = t.TerSect1[0].rhdr.FirstLine + 1;
            assertEquals("Odd side" + t.ParaChar, new String(t.text[l].txt, 0, t.text[l].len));
            // a left header on page 2 takes its height above the body
            t.CurLine = 0;
            // Argument 7 makes the left-page header, and the text inserted next goes into it.
            assertTrue(t.TerCreateLeftRightHdrFtr(7));
            t.InsertTerText("Even side", true);
            t.TerRepaginate(false);
            assertTrue(t.TerSect1[0].lhdr.height > 0);
            // Frames are built only for page index 1, the second page, where the left header
            // applies.
            t.page.CreateFrames(false, 1, 1);
            int hdr = -1, body = -1;
            for (int f = 0; f < t.TotalFrames; f++) {
                if (t.frame[f].PageFirstLine == t.TerSect1[0].lhdr.FirstLine && !t.frame[f].empty) hdr = f;
                if (t.frame[f].PageFirstLine == t.PageInfo[1].FirstLine && !t.frame[f].empty) body = f;
            }
            assertTrue(hdr >= 0 && body >= 0);
            // The body frame must start at or below the bottom edge of the left header frame.
            assertTrue(t.frame[body].y >= t.frame[hdr].y + t.frame[hdr].height && t.frame[hdr].height > 0);
            return null;
        });
    }

    /** Edit menu: Create Right Page Header on page 1 beside a first page header and a left page header. */
    @Test
    void rightHeaderMadeOnTheFirstPageTakesTheTypingOnPageThree() throws Exception {
        Tej t = open(100);
        // The document is saved to this temporary RTF file so the header groups can be checked as
        // text.
        java.io.File rtf = java.io.File.createTempFile("rhdr", ".rtf");
        rtf.deleteOnExit();
        int[] steps = {754, 828, 824};     // first page header, left page header, right page header
        String[] typed = {"Cover header", "Even side", "Odd side"};
        for (int s = 0; s < 3; s++) {
            int cmd = steps[s];
            // Each command is issued with the caret on the last line of page 0. cmd is a fresh
            // local so the lambda can capture it.
            TejFixture.edt(() -> { t.CurLine = t.PageInfo[0].LastLine; t.TerCommand(cmd); return null; });
            TejFixture.settle();              // the paint that shows the new header
            TejFixture.type(t, typed[s]);
        }
        TejFixture.edt(() -> {
            int l = t.TerSect1[0].rhdr.FirstLine + 1;
            assertEquals("Odd side" + t.ParaChar, new String(t.text[l].txt, 0, t.text[l].len));
            // After the right header is typed, the caret is on page index 2, and the current
            // header area is the right header.
            assertEquals(2, t.CurPage);
            assertTrue(t.page.PageHdrSect(2) >= 0 && t.CrHdrFtr == t.TerSect1[0].rhdr);
            assertTrue(t.SaveTerFile(rtf.getPath()));
            return null;
        });
        // The RTF is read as ISO-8859-1, one character per byte, so the regexes can match its
        // control words.
        String s = new String(java.nio.file.Files.readAllBytes(rtf.toPath()), "ISO-8859-1");
        // Each pattern requires the header's control word to be followed by its typed text before
        // any closing brace, so the text belongs to that group.
        assertTrue(s.matches("(?s).*\\\\headerr[^}]*Odd side.*"));
        assertTrue(s.matches("(?s).*\\\\headerl[^}]*Even side.*") && s.matches("(?s).*\\\\headerf[^}]*Cover header.*"));
    }

    @Test
    void upFromThePageTopGoesToThePageAboveNotIntoTheHeader() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            t.CurLine = 0;
            t.TerCommand(677);
            // The header reads "Page <number> of <count>", which makes it contain fields.
            t.InsertTerText("Page ", true);
            t.TerCommand(719);                 // page number
            t.InsertTerText(" of ", true);
            t.TerCommand(752);                 // page count
            t.TerCommand(677);
            t.TerRepaginate(false);
            assertTrue(t.TotalPages > 2);
            // The caret starts on the first body line of page index 2, at column 30.
            t.CurLine = t.PageInfo[2].FirstLine;
            t.CurCol = 30;
            t.CurPage = 2;
            t.page.CreateFrames(false, 2, 2);
            t.PaintFlag = 4;
            t.PaintImmediate = true;
            t.draw.PaintTer();
            long now = System.currentTimeMillis();
            // A press and release of the up arrow go through the control's normal key handling.
            t.dispatchEvent(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_PRESSED, now, 0, java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.CHAR_UNDEFINED));
            t.dispatchEvent(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_RELEASED, now, 0, java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.CHAR_UNDEFINED));
            // The caret must land on the last line of page 1 rather than in that page's header.
            assertEquals(t.PageInfo[1].LastLine, t.CurLine);
            assertEquals(1, t.CurPage);
            return null;
        });
    }
}
