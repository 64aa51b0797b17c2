/*
 * Tests how Tej builds its page frames for screen painting and for printing. Each test opens a
 * fixture with a given number of pages and runs its steps on the event thread through
 * TejFixture.edt. The steps build frames with CreateFrames, sometimes after an edit or an RTF load
 * followed by TerRepaginate, and then compare frame positions and sizes with the page and section
 * data. checkScreenFrames holds the rules shared by every screen layout and is reused after border
 * and header changes.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The page frames that painting and printing read, built through Tej. */
class CFrmTest {
    /**
     * Holds the fixture of the running test so that close can release it afterwards; it stays null
     * if open was never called.
     */
    TejFixture f;

    @AfterEach
    void close() throws Exception { if (f != null) f.close(); }

    /**
     * Builds a fixture with n pages, keeps it in f for close, and hands back its editor.
     */
    Tej open(int n) throws Exception {
        f = TejFixture.openPages(n);
        return f.tej;
    }

    /** Each line of the framed pages lies in a frame of its page, and each page spans its screen height. */
    static void checkScreenFrames(Tej t) {
        // f is reused as a frame index here and shadows the fixture field inside this method.
        int f, l;
        // Frames below FirstPage2Frame belong to the first framed page, and every frame from there
        // on belongs to the last one.
        for (f = 0; f < t.TotalFrames; f++)
            assertEquals(f < t.FirstPage2Frame ? t.FirstFramePage : t.LastFramePage, t.frame[f].PageNo);
        for (int p = t.FirstFramePage; p <= t.LastFramePage; p++)
            for (l = t.PageInfo[p].FirstLine; l <= t.PageInfo[p].LastLine; l++) {
                // Lines whose paragraph format has any of the 0x3000 flag bits set are not
                // required to sit in a frame.
                if ((t.PfmtId[t.text[l].pfmt].flags & 0x3000) != 0) continue;
                f = t.page.GetFrame(l);
                assertTrue(f >= 0, "line " + l);
                assertEquals(p, t.frame[f].PageNo);
            }
        // The first page height may differ from the computed screen height by one pixel, and the
        // height of the two pages summed may differ by two.
        assertEquals(t.page.GetScrPageHt(t.FirstFramePage), t.FirstPageHeight, 1);
        assertEquals(t.page.SumPageScrHeight(t.FirstFramePage, 2), t.CurPageHeight, 2);
        assertTrue((t.frame[t.FirstPage2Frame - 1].flags & 2) != 0);   // the page break line
    }

    @Test
    void twoPagesOnScreenAndClamp() throws Exception {
        // The fixture is built with 120 pages, so a page range of 0 to 1 lies fully inside the
        // document.
        Tej t = open(120);
        TejFixture.edt(() -> {
            t.page.CreateFrames(false, 0, 1);
            assertEquals(0, t.FirstFramePage);
            assertEquals(1, t.LastFramePage);
            checkScreenFrames(t);

            // A range past the end is clamped, so both ends become the last page; FirstPage2Frame
            // equal to TotalFrames means no frame is given to a second page.
            t.page.CreateFrames(false, t.TotalPages + 3, t.TotalPages + 9);
            assertEquals(t.TotalPages - 1, t.FirstFramePage);
            assertEquals(t.TotalPages - 1, t.LastFramePage);
            assertEquals(t.TotalFrames, t.FirstPage2Frame);

            t.TerCommand(744);                 // with the page border
            t.page.CreateFrames(false, 0, 1);
            assertTrue(t.BorderShowing);
            // With the border showing, the first frame carries exactly the flag value 0x81.
            assertEquals(0x81, t.frame[0].flags);
            checkScreenFrames(t);
            return null;
        });
    }

    @Test
    void printFramesInUnits() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            // Builds print frames for page 1 only, whose positions are in twips and not in screen
            // pixels.
            t.page.CreateFrames(true, 1, 1);
            int s = t.PageInfo[1].TopSect;
            // the body starts at y 0, the text frame holds the page's lines at their heights
            assertFalse(t.frame[0].empty);
            assertEquals(0, t.frame[0].y);
            assertEquals(t.PageInfo[1].FirstLine, t.frame[0].PageFirstLine);
            assertEquals(t.PageInfo[1].LastLine, t.frame[0].PageLastLine);
            int h = 0;
            for (int l = t.PageInfo[1].FirstLine; l <= t.PageInfo[1].LastLine; l++) h += t.text[l].height;
            assertEquals(h, t.frame[0].height);
            CTc.ClsFrame last = t.frame[t.TotalFrames - 1];
            // Page height and margins are in inches and are turned into twips at 1440 per inch;
            // for an 11-inch page with 1-inch margins the last frame must end at 9 * 1440 = 12960.
            assertEquals((int) ((t.TerSect1[s].PgHeight - t.TerSect[s].TopMargin - t.TerSect[s].BotMargin) * 1440),
                         last.y + last.height);
            return null;
        });
    }

    @Test
    void headerViewPlacesHeaderAndBody() throws Exception {
        Tej t = open(120);
        TejFixture.edt(() -> {
            // Command 677 is issued before and after the header text is inserted, and the
            // repagination updates PageInfo before any frames are built.
            t.CurLine = 0;
            t.TerCommand(677);
            t.InsertTerText("Header text", true);
            t.TerCommand(677);
            t.TerRepaginate(false);
            assertTrue(t.ViewPageHdrFtr);
            t.page.CreateFrames(true, 1, 1);
            int s = t.PageInfo[1].TopSect, hdr = -1, body = -1;
            for (int f = 0; f < t.TotalFrames; f++) {
                if (t.frame[f].empty) continue;
                // The header frame is found by its first line matching the section's header, and
                // the body frame by matching the page's first line.
                if (t.frame[f].PageFirstLine == t.TerSect1[s].hdr.FirstLine) hdr = f;
                if (t.frame[f].PageFirstLine == t.PageInfo[1].FirstLine) body = f;
            }
            assertTrue(hdr >= 0 && body > hdr);
            // The header frame starts at the header margin in twips, and the body frame starts
            // right below the header's height.
            assertEquals((int) (t.TerSect[s].HdrMargin * 1440), t.frame[hdr].y);
            assertEquals(t.frame[hdr].y + t.page.PageHdrHeight2(1, false, true), t.frame[body].y);

            t.page.CreateFrames(false, 0, 1);
            checkScreenFrames(t);
            return null;
        });
    }

    @Test
    void watermarkPictureIsDrawnOnThePage() throws Exception {
        // Builds a solid blue 120 by 90 PNG in a temporary file so that the watermark pixels
        // differ from the white page.
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(120, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = png.createGraphics();
        g.setColor(java.awt.Color.BLUE);
        g.fillRect(0, 0, 120, 90);
        java.io.File file = java.io.File.createTempFile("watermark", ".png");
        file.deleteOnExit();
        javax.imageio.ImageIO.write(png, "png", file);
        Tej t = open(3);
        TejFixture.edt(() -> {
            int pict = t.TerInsertPictureFile(file.getPath(), true, 0, false);
            assertTrue(t.TerSetWatermarkPict(pict, true, true));
            t.PaintFlag = 4;
            t.PaintImmediate = true;
            t.draw.PaintTer();
            int f = 0;
            while ((t.frame[f].flags & 0x200000) == 0) f++;
            // centred on the page, below the three lines, where only the empty part of the page lies
            int x = t.frame[f].ScrX + t.frame[f].ScrWidth / 2, y = t.frame[f].ScrY + t.frame[f].ScrHeight / 2;
            int s = t.PageInfo[0].TopSect;
            // Expects x at half the page width less the left margin in screen units, with two
            // pixels of leeway; an 8.5-inch page with a 1-inch margin gives 6120 - 1440 = 4680
            // twips before conversion.
            assertEquals(t.page.TwipsToScrX((int) (t.TerSect1[s].PgWidth * 1440) / 2) - t.page.TwipsToScrX((int) (t.TerSect[s].LeftMargin * 1440)), x, 2);
            // BufBM is indexed in buffer coordinates, so the window origin is taken off the screen
            // position before the pixel is read.
            assertNotEquals(0xffffff, t.BufBM.getRGB(x - t.TerWinOrgX, y - t.TerWinOrgY) & 0xffffff);
            return null;
        });
    }

    @Test
    void rtfFramePlacedOnThePage() throws Exception {
        Tej t = open(1);
        TejFixture.edt(() -> {
            // posx and posy are twips from the page edge (phpg, pvpg), and the margins are 1440
            // twips each.
            t.setData("{\\rtf1\\ansi\\paperw12240\\paperh15840\\margl1440\\margr1440\\margt1440\\pard Body text\\par"
                    + "{\\pard\\phpg\\pvpg\\posx5760\\posy2880\\absw2000 Placed note\\par}\\pard After\\par}");
            t.TerRepaginate(false);
            t.page.CreateFrames(false, 0, 0);
            int f = 0;
            while (f < t.TotalFrames && (t.frame[f].ParaFrameId == 0 || t.frame[f].empty)) f++;
            assertTrue(f < t.TotalFrames);
            // 4 inches from the page edge is 3 inches from the left margin, 2 inches down is 1 below the top margin
            assertEquals(5760 - 1440, t.ParaFrame[t.frame[f].ParaFrameId].x);
            assertEquals(t.page.TwipsToScrX(5760 - 1440), t.frame[f].x, 1);
            assertEquals(t.page.TwipsToScrY(2880 - 1440), t.frame[f].y, 1);
            return null;
        });
    }

    @Test
    void deleteParaFrameOffAFrameKeepsTheBody() throws Exception {
        Tej t = open(1);
        TejFixture.edt(() -> {
            t.setData("{\\rtf1\\ansi\\pard Body text\\par"
                    + "{\\pard\\phpg\\pvpg\\posx5760\\posy2880\\absw2000 Placed note\\par}\\pard After\\par}");
            t.TerRepaginate(false);
            t.CurLine = 0; t.CurCol = 0;
            assertEquals(0, t.text[0].fid);
            int lines = t.TotalLines;
            // Passing -1 makes the call act at the cursor; here it must return false and leave the
            // body text and the line count as they were.
            boolean deleted = t.TerDeleteParaFrame(-1);  // the cursor is on body text, in no frame
            assertEquals("Body text", new String(t.text[0].txt, 0, 9));
            assertEquals(lines, t.TotalLines);
            assertFalse(deleted);
            return null;
        });
    }
}
