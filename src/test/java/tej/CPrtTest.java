/*
 * Tests printing a 120-paragraph document through a Tej editor and the default PDF printer. Before
 * each test the fixture opens a fresh editor, and the buffer is filled and repaginated on the
 * event thread. print then runs a job under a given name, waits for the matching PDF in ~/PDF to
 * stop growing, and hands it to pages and text, which read it back with the pdfinfo and pdftotext
 * command-line tools. Other tests cover landscape orientation, the preview toolbar, page bitmap
 * size, a refused page range, and merge printing into a caller's Graphics.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.print.PageFormat;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Printing through Tej on the PDF printer that .ci/print-setup.sh sets up as the default printer;
 * its PDF files land in ~/PDF, named after the job.
 */
class CPrtTest {
    /**
     * Opened anew before each test and closed after it; t is the editor it holds.
     */
    TejFixture f;
    Tej t;

    @BeforeEach
    void open() throws Exception {
        f = TejFixture.open(700, 800);
        t = f.tej;
        // Setup runs on the event thread through TejFixture.edt, which takes a Callable, so the
        // block ends with return null.
        TejFixture.edt(() -> {
            // The print tests read PDF files, so setup stops here unless the current printer is
            // the one named PDF.
            assertTrue(t.PrinterAvailable && t.CurPrt != null && t.CurPrt.getName().equals("PDF"),
                       "the PDF printer of .ci/print-setup.sh is the default printer");
            // Command 674 is sent only while TerArg.PageMode is false, so a setup that already has
            // page mode keeps it; the preview test later expects PageMode to be true.
            if (!t.TerArg.PageMode) t.TerCommand(674);
            // a font that Java's PostScript output keeps as text
            t.SetTerDefaultFont("SansSerif", 12, 0, Color.black, false);
            StringBuilder sb = new StringBuilder();
            // Builds 120 lines, each "Paragraph i of the print test." ending in CR LF.
            // paragraphs() rebuilds the same text with the white space removed, which is the form
            // text() returns.
            for (int i = 0; i < 120; i++) sb.append("Paragraph " + i + " of the print test.\r\n");
            t.SetTerBuffer(sb.toString(), "");
            // Repaginates before the tests read TotalPages and PageInfo.
            t.TerRepaginate(false);
            return null;
        });
    }

    @AfterEach
    void close() throws Exception { f.close(); }

    /** Runs the print call as job `name` and gives back the PDF it made, whose name starts with the job's. */
    File print(String name, Callable<Boolean> job) throws Exception {
        File dir = new File(System.getProperty("user.home"), "PDF"), pdf = null;
        // Deletes earlier files whose names start with the job name, so an old PDF is not taken
        // for this job's output. The match is by prefix, so "tej_all" also removes files such as
        // "tej_all2".
        File[] old = dir.listFiles((d, n) -> n.startsWith(name));
        if (old != null) for (File o : old) o.delete();
        t.DocName = name;
        // The print call itself must report success.
        assertTrue(TejFixture.edt(job));
        long len = -1;
        // Polls for up to 150 rounds of 200 ms, about 30 seconds. len takes the file's length
        // before each sleep, and the loop ends once a file exists, len is above zero and the
        // length after the sleep equals len, so the file has stopped growing for one interval.
        for (int i = 0; i < 150 && (pdf == null || len <= 0 || len != pdf.length()); i++) {
            if (pdf != null) len = pdf.length();
            Thread.sleep(200);
            File[] made = dir.listFiles((d, n) -> n.startsWith(name) && n.endsWith(".pdf"));
            // Takes the first match; the earlier deletion leaves this job's file as the only one.
            if (made != null && made.length > 0) pdf = made[0];
        }
        assertTrue(pdf != null && pdf.length() > 0, name + " printed");
        return pdf;
    }

    static String run(String... cmd) throws Exception {
        // stderr is merged into stdout so one read drains all output, and the read completes
        // before waitFor. The exit code is not checked.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    static int pages(File pdf) throws Exception {
        // The (?s) regex keeps only the number after "Pages:". If pdfinfo prints no such field,
        // the whole output remains and parseInt throws.
        return Integer.parseInt(run("pdfinfo", pdf.getPath()).replaceAll("(?s).*Pages:\\s*(\\d+).*", "$1"));
    }

    /** The PDF's text without white space, as glyphs are placed one by one. */
    static String text(File pdf) throws Exception {
        // Removing all white space makes the comparison independent of how pdftotext breaks lines
        // or spaces glyphs.
        return run("pdftotext", pdf.getPath(), "-").replaceAll("\\s", "");
    }

    static String paragraphs(int from, int to) {
        StringBuilder sb = new StringBuilder();
        // For example, paragraphs(0, 1) gives
        // "Paragraph0oftheprinttest.Paragraph1oftheprinttest.".
        for (int i = from; i <= to; i++) sb.append("Paragraph" + i + "oftheprinttest.");
        return sb.toString();
    }

    @Test
    void printAllPagesAndARange() throws Exception {
        // The 120 lines from setup paginate into three pages.
        assertEquals(3, TejFixture.edt(() -> t.TotalPages));
        File pdf = print("tej_all", () -> t.TerPrint(false));
        assertEquals(3, pages(pdf));
        assertEquals(paragraphs(0, 119), text(pdf));

        // The expected text starts at PageInfo[1].FirstLine. The range 1 to 2 therefore prints the
        // second and third of the three pages, and the pages are counted from zero here.
        int first = TejFixture.edt(() -> t.PageInfo[1].FirstLine);
        pdf = print("tej_range", () -> t.TerPrintEx(false, 1, 2));
        assertEquals(2, pages(pdf));
        assertEquals(paragraphs(first, 119), text(pdf));
    }

    @Test
    void landscapeReachesTheNextPrint() throws Exception {
        TejFixture.edt(() -> {
            // Changes a copy of CurPrtPage; the new orientation reaches the editor only through
            // TerSetPrinter.
            PageFormat pf = (PageFormat) t.CurPrtPage.clone();
            pf.setOrientation(PageFormat.LANDSCAPE);
            return t.TerSetPrinter(t.CurPrt, pf, true);
        });
        assertFalse(TejFixture.edt(() -> t.TerSect[0].IsPortrait));
        File pdf = print("tej_landscape", () -> t.TerPrint(false));
        // pdfinfo reports a page rotation of 90 or 270 for a landscape page.
        assertTrue(run("pdfinfo", pdf.getPath()).matches("(?s).*Page rot:\\s*(90|270).*"));
        // Only the start is checked, because a landscape page holds a different number of lines.
        assertTrue(text(pdf).startsWith(paragraphs(0, 5)));
    }

    @Test
    void previewShowsToolbarAndCloseReturnsToEditing() throws Exception {
        TejFixture.edt(() -> t.TerCommand(717));
        // Lets the events queued by the preview command run before its state is checked.
        TejFixture.settle();
        TejFixture.edt(() -> {
            assertTrue(t.InPrintPreview);
            assertNotNull(t.PvTlb);
            assertTrue(t.PvTlb.isVisible());
            // doClick fires the close button's action as a user's click would.
            t.prt.PvClose.doClick();
            return null;
        });
        TejFixture.settle();
        TejFixture.edt(() -> {
            assertFalse(t.InPrintPreview);
            assertNull(t.PvTlb);
            assertTrue(t.TerArg.PageMode);
            return null;
        });
    }

    @Test
    void pageBitmapIsSizedInScreenPixels() throws Exception {
        java.awt.image.BufferedImage bm = TejFixture.edt(() -> (java.awt.image.BufferedImage) t.TerPageBitmap(0));
        // 96 pixels an inch: a letter page gives 816 x 1056
        assertEquals((int) (TejFixture.edt(() -> t.TerSect1[0].PgWidth) * 96), bm.getWidth());
        assertEquals((int) (TejFixture.edt(() -> t.TerSect1[0].PgHeight) * 96), bm.getHeight());
    }

    @Test
    void aFirstPagePastTheLastIsRefused() throws Exception {
        // The first page, 2, lies past the last page, 1, so the call returns false.
        assertFalse(TejFixture.edt(() -> t.TerPrintEx(false, 2, 1)));
        // TerLastMsg holds message 80 after the refusal.
        assertEquals(80, TejFixture.edt(() -> t.TerLastMsg));
    }

    @Test
    void mergePrintToAGraphicsLandsInsideTheRectangle() throws Exception {
        TejPrint p = new TejPrint();
        p.InputType = 'B';
        p.buffer = "{\\rtf1\\ansi Hello merge print\\par}";
        p.rect = new java.awt.Rectangle(-1440, -1440, -4320, -2880);    // twips: one inch in from the left and top
        java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(600, 400, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        p.gr = bi.createGraphics();
        // With this translation the expected text origin becomes 100 + 96 = 196 and 50 + 96 = 146.
        p.gr.translate(100, 50);                     // the caller's own origin
        // The returned thread closes notices while TerMergePrint blocks this thread, and is
        // interrupted afterwards.
        Thread closer = TejFixture.closeNotices();
        assertTrue(Tej.TerMergePrint(p));
        closer.interrupt();
        // Scans for the leftmost and topmost pixel whose alpha is above 128. The image starts
        // fully transparent, so only drawn text counts, and 9999 remains when nothing is drawn,
        // which fails the check.
        int minX = 9999, minY = 9999;
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 600; x++)
                if ((bi.getRGB(x, y) >>> 24) > 128) { minX = Math.min(minX, x); minY = Math.min(minY, y); }
        // 96 pixels an inch past the caller's origin
        assertTrue(minX >= 196 && minX < 210 && minY >= 146 && minY < 170, "text starts at " + minX + "," + minY);
    }
}
