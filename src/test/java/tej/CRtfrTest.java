/*
 * Tests the RTF and plain-text readers of a Tej editor by loading a resource file, a temporary
 * file or an RTF string, then inspecting the editor's arrays: text lines, paragraph formats,
 * fonts, cells, table rows and sections. line finds the first line that holds a piece of text, and
 * font resolves the font record of that text's first character through GetCurCfmt. Several tests
 * write the document back and compare it with a second write or a second getData. Each test opens
 * its own fixture and runs its editor work inside TejFixture.edt. Merge printing and the demo_hl
 * program in a separate JVM are tested without a fixture.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The RTF reader through a Tej opened as Test opens it. */
class CRtfrTest {
    /**
     * Stays null in the tests that open no fixture, so close checks it first.
     */
    TejFixture f;

    @AfterEach
    void close() throws Exception {
        if (f != null) f.close();
    }

    static Path resource(String name) throws Exception {
        // Turns the classpath resource into a path; this works when the resource is a file on disk
        // rather than an entry inside a jar.
        return Paths.get(CRtfrTest.class.getResource("/tej/" + name).toURI());
    }

    static String read(Path p) throws Exception {
        // ISO-8859-1 maps each byte to one char, so any file reads without replacement and two
        // reads compare byte for byte.
        return new String(Files.readAllBytes(p), "ISO-8859-1");
    }

    /** The line holding the text, or -1. */
    static int line(Tej t, String s) {
        // Searches only the first len chars of each line and returns the earliest match. Text
        // split across two lines is not found.
        for (int l = 0; l < t.TotalLines; l++)
            if (new String(t.text[l].txt, 0, t.text[l].len).contains(s)) return l;
        return -1;
    }

    /** The font of the first character of s. */
    static CTc.ClsFont font(Tej t, String s) {
        int l = line(t, s);
        assertTrue(l >= 0, s + " not found");
        // Column of the match within the line; GetCurCfmt(l, c) returns an index into TerFont.
        int c = new String(t.text[l].txt, 0, t.text[l].len).indexOf(s);
        return t.TerFont[t.fnt.GetCurCfmt(l, c)];
    }

    @Test
    void openedFileShowsItsContentAndWritesBackTheSame() throws Exception {
        f = TejFixture.open(800, 600);
        Path dir = Files.createTempDirectory("crtfr");
        String first = dir.resolve("first.rtf").toString(), second = dir.resolve("second.rtf").toString();

        TejFixture.edt(() -> {
            Tej t = f.tej;
            assertTrue(t.ReadTerFile(resource("crtfr-sample.rtf").toString()));
            // The style values are compared whole, so any extra style bit on these words fails the
            // test.
            assertEquals(2, font(t, "bold").style);
            assertEquals(4, font(t, "italic").style);
            assertEquals(1, font(t, "underlined").style);
            assertEquals(new Color(255, 0, 0), font(t, "red").TextColor);
            assertEquals("Courier New", font(t, "courier").TypeFace);
            assertEquals(1, t.PfmtId[t.text[line(t, "Sample Document")].pfmt].flags & 3);
            CTc.ClsPfmt ind = t.PfmtId[t.text[line(t, "Indented")].pfmt];
            assertEquals(720, ind.LeftIndentTwips);
            // The indented paragraph's tab table has two stops, and the second has type 1.
            assertEquals(2, t.TerTab[ind.TabId].count);
            assertEquals(1, t.TerTab[ind.TabId].type[1]);
            CTc.ClsPfmt blt = t.PfmtId[t.text[line(t, "Second bullet")].pfmt];
            assertTrue(t.TerBlt[blt.BltId].IsBullet && (blt.flags & 8) != 0);
            int a1 = t.text[line(t, "A1")].cid, b2 = t.text[line(t, "B2")].cid;
            // A cid of 0 would mean the line is in no cell. A1 and B2 must lie in different rows,
            // and B2's row must be the one that follows A1's.
            assertTrue(a1 > 0 && b2 > 0 && t.cell[a1].row != t.cell[b2].row);
            assertEquals(t.cell[b2].row, t.TableRow[t.cell[a1].row].NextRow);
            CTc.ClsFont pict = font(t, "\u0018");
            assertTrue((pict.style & 0x80) != 0 && pict.PictWidth == 720 && pict.PictHeight == 480);
            assertTrue((t.text[line(t, "Sample header") - 1].flags & 0x80000) != 0);
            assertTrue((t.text[line(t, "Sample footer") - 1].flags & 0x100000) != 0);
            assertEquals(0x800, font(t, " The footnote").style & 0x800);
            assertEquals(0x400, font(t, "11 The footnote").style & 0x400);
            int bl = line(t, "Bookmarked");
            // A positive tag of kind 1 at the start of the bookmarked line.
            assertTrue(t.fnt.GetTag(bl, 0, 1) > 0);
            assertEquals(14, font(t, "example").FieldId);
            // FieldCode keeps the quotes around the address.
            assertEquals("\"http://www.example.com\"", font(t, "example").FieldCode);
            // The two occurrences of AdrFeld1 are told apart by the character that follows each
            // one; they carry FieldIds 6 and 7.
            assertEquals(6, font(t, "AdrFeld1}").FieldId);
            assertEquals(7, font(t, "AdrFeld1,").FieldId);

            // Saves, reloads and saves again, then compares the two saved files rather than the
            // source. The writer may therefore normalise the source, but its own output must read
            // back to the same output.
            assertTrue(t.SaveTerFile(first));
            assertTrue(t.ReadTerFile(first));
            assertTrue(t.SaveTerFile(second));
            return null;
        });
        // The two files are compared after the event-thread block has finished writing them.
        assertEquals(read(Paths.get(first)), read(Paths.get(second)));
    }

    @Test
    void memoryLoadReadsRtfAndOtherDataStaysText() throws Exception {
        f = TejFixture.open(800, 600);
        Path txt = Files.createTempFile("crtfr", ".txt");
        // Text with braces but no RTF header.
        Files.write(txt, "Just {plain} text\nsecond line\n".getBytes("ISO-8859-1"));
        String rtf = read(resource("crtfr-more.rtf"));

        TejFixture.edt(() -> {
            Tej t = f.tej;
            t.setData(rtf);
            // two sections: the last, landscape and in two columns, is slot 0
            assertEquals(2, t.TotalSects);
            assertFalse(t.TerSect[0].IsPortrait);
            assertEquals(2, t.TerSect[0].columns);
            // The landscape section's page is 11 inches wide.
            assertEquals(11.0, t.TerSect1[0].PgWidth, 0.001);
            assertEquals(1.25, t.TerSect[1].LeftMargin, 0.001);
            // a nested table lies in the cell of its outer table
            int inner = t.text[line(t, "Inner 1")].cid, outer = t.text[line(t, "Outer A")].cid;
            // The inner table is at level 1, and its cell's ParentCell is the cell of "Outer B",
            // so the nested table sits inside that cell.
            assertEquals(1, t.cell[inner].level);
            assertEquals(t.text[line(t, "Outer B")].cid, t.cell[inner].ParentCell);
            assertEquals(0, t.cell[outer].level);
            assertEquals(1, t.PfmtId[t.text[line(t, "Heading one")].pfmt].StyId);
            assertEquals(0x20, font(t, "2O").style & 0x30);
            assertTrue(line(t, "\u20ac euro and ") >= 0);
            // pRtfInfo[0] holds the document title.
            assertEquals("Test title", t.pRtfInfo[0]);
            // getData after setData must be stable: exporting, loading and exporting again gives
            // the same string.
            String once = t.getData();
            t.setData(once);
            assertEquals(once, t.getData());

            // data that is not RTF is read as plain text, braces and all
            assertTrue(t.ReadTerFile(txt.toString()));
            assertTrue(line(t, "Just {plain} text") >= 0);
            assertTrue(line(t, "second line") >= 0);
            return null;
        });
    }

    @Test
    void utf8TextFileWithoutByteOrderMarkKeepsItsFirstCharacter() throws Exception {
        f = TejFixture.open(800, 600);
        Path txt = Files.createTempFile("crtfr", ".txt");
        // The ö takes two bytes in UTF-8, and the file has no byte order mark.
        Files.write(txt, "Hello w\u00f6rld\n".getBytes("UTF-8"));
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // no code page of its own: the platform charset
        // The default locale is shared by the whole JVM, so finally restores it even when an
        // assertion fails.
        try {
            TejFixture.edt(() -> {
                Tej t = f.tej;
                assertTrue(t.ReadTerFile(txt.toString()));
                assertEquals(0, line(t, "Hello"));
                return null;
            });
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    void textFileOfOneFullBufferGetsNoStrayCharacter() throws Exception {
        f = TejFixture.open(800, 600);
        Path txt = Files.createTempFile("crtfr", ".txt");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4096 / 8; i++) sb.append(i == 0 ? "Xline 0\n" : String.format("%7d\n", i)); // 4096 bytes
        Files.write(txt, sb.toString().getBytes("ISO-8859-1"));
        TejFixture.edt(() -> {
            Tej t = f.tej;
            assertTrue(t.ReadTerFile(txt.toString()));
            String last = new String(t.text[t.TotalLines - 1].txt, 0, t.text[t.TotalLines - 1].len);
            // Any X in the last line could only come from the file's first bytes.
            assertFalse(last.contains("X"), last);
            return null;
        });
    }

    @Test
    void writerQuirksAndDamagedInputAreRead() throws Exception {
        f = TejFixture.open(800, 600);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            // no closing brace; an unknown optional group; \page\par before a table ends no paragraph
            t.setData("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}{\\*\\unknown skipped}\\pard A\\u8364?B \\'93q\\'94 "
                    + "C\\v\\'1c\\v1 D\\page\\par\\trowd\\cellx2000\\pard\\intbl X\\cell\\row\\pard E\\par");
            assertEquals("A\u20acB \u201cq\u201d C\u001cD\f", new String(t.text[0].txt, 0, t.text[0].len));
            assertEquals(0, font(t, "D").style & 0x40);
            // Only the 0x1c character carries style bit 0x40; D after it does not.
            assertEquals(0x40, font(t, "\u001c").style & 0x40);
            int x = line(t, "X");
            assertEquals(1, x);
            assertTrue(t.text[x].cid > 0);
            assertEquals(CTc.ROW_CHAR, t.text[x + 1].txt[0]);
            assertEquals("E" + t.ParaChar, new String(t.text[x + 2].txt, 0, t.text[x + 2].len));
            return null;
        });
    }

    @Test
    void horizontallyMergedCellsBecomeOneCell() throws Exception {
        f = TejFixture.open(800, 600);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            // \clmgf starts a horizontal merge and \clmrg continues it, so the cells ending at
            // 2000 and 4000 become one cell whose empty second \cell is absorbed; C is the cell
            // ending at 6000.
            t.setData("{\\rtf1\\ansi\\trowd\\clmgf\\cellx2000\\clmrg\\cellx4000\\cellx6000\\pard\\intbl A\\cell\\cell C\\cell\\row\\pard E\\par}");
            int a = t.text[line(t, "A")].cid, c = t.text[line(t, "C")].cid;
            assertEquals(c, t.cell[a].NextCell);
            // The merged cell's width is the full 4000 twips, and its ColSpan is 2.
            assertEquals(4000, t.cell[a].width);
            assertEquals(2, t.cell[a].ColSpan);
            String out = t.getData();
            // The written RTF keeps the right edges 4000 and 6000 and has no edge at 8000.
            assertTrue(out.contains("\\cellx4000") && out.contains("\\cellx6000") && !out.contains("\\cellx8000"), out);
            return null;
        });
    }

    @Test
    void unicodeInAStyleNameStaysInTheName() throws Exception {
        f = TejFixture.open(800, 600);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            t.setData("{\\rtf1\\ansi{\\stylesheet{\\s1 \\u1047?ag\\u1086?lovok;}}\\pard\\s1 Body\\par}");
            assertEquals("Body" + t.ParaChar, new String(t.text[0].txt, 0, t.text[0].len));
            assertEquals("\u0417ag\u043elovok", t.StyleId[t.PfmtId[t.text[0].pfmt].StyId].name);
            return null;
        });
    }

    @Test
    void revisionAndCommentDatesKeepTheirRtfValues() throws Exception {
        f = TejFixture.open(800, 600);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            // 2024-03-15 10:30, packed as RTF packs a date: minute, hour, day, month 1-12, year-1900, weekday
            t.setData("{\\rtf1\\ansi{\\*\\revtbl{Unknown;}{Bob;}}\\pard A{\\revised\\revauth1\\revdttm-1480361314 new}"
                    + "{\\*\\atrfstart 1}B{\\*\\atrfend 1}{\\*\\atnid BB}{\\*\\atnauthor Bob}\\chatn"
                    + "{\\*\\annotation{\\*\\atnref 1}{\\*\\atndate 130251422}\\pard\\plain Note}\\par}");
            // story[1] holds the annotation, whose time is compared like the revision's.
            java.util.Date ins = font(t, "new").InsTime.dt, atn = t.story[1].time.dt;
            // Worked packing: minute 30 + hour 10 × 64 + day 15 × 2048 + month 3 × 65536 + year
            // 124 × 1048576 = 130251422, the \atndate value. Adding weekday 5 × 2^29 gives
            // 2814605982, which as a signed 32-bit int is -1480361314, the \revdttm value.
            assertEquals("2024-03-15 10:30", String.format("%tF %<tR", ins));
            assertEquals("2024-03-15 10:30", String.format("%tF %<tR", atn));
            String out = t.getData();
            // Both numbers are written back unchanged, including the revision's weekday field and
            // the annotation date's lack of one.
            assertTrue(out.contains("\\revdttm-1480361314") && out.contains("atndate 130251422"), out);
            return null;
        });
    }

    @Test
    void pastedSelectionKeepsItsFormats() throws Exception {
        f = TejFixture.open(800, 600);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            t.ReadTerFile(resource("crtfr-sample.rtf").toString());
            int l = line(t, "Plain text");
            // Selects columns 12 to 32 of the "Plain text" line. HilightType is cleared after the
            // copy so the paste inserts instead of replacing a selection.
            t.SelectTerText(l, 12, l, 32, false);
            t.TerCommand(CTc.ID_COPY);
            t.HilightType = 0;
            int end = line(t, "Dear");
            // The paste goes in at column 5 of the "Dear" line, right after "Dear ".
            t.SetTerCursorPos(end, 5, false);
            t.TerCommand(CTc.ID_PASTE);
            String s = new String(t.text[end].txt, 0, t.text[end].len);
            assertTrue(s.startsWith("Dear bold, italic, underl{"), s);
            int c = s.indexOf("bold");
            assertEquals(2, t.TerFont[t.fnt.GetCurCfmt(end, c)].style);
            assertEquals(4, t.TerFont[t.fnt.GetCurCfmt(end, s.indexOf("italic"))].style);
            assertEquals(1, t.TerFont[t.fnt.GetCurCfmt(end, s.indexOf("underl"))].style);
            // The caret ends just after the pasted text, which stops at "underl".
            assertEquals(end, t.CurLine);
            assertEquals(s.indexOf("underl") + 6, t.CurCol);
            return null;
        });
    }

    @Test
    void undoOfDeletedBlockPutsItBack() throws Exception {
        f = TejFixture.open(800, 600);
        TejFixture.edt(() -> {
            Tej t = f.tej;
            t.ReadTerFile(resource("crtfr-sample.rtf").toString());
            String before = t.GetTerBuffer();
            int l = line(t, "Plain text");
            // The selection runs from the "Plain text" line through column 3 of "Second bullet",
            // so the whole "First bullet" line between them is cut.
            t.SelectTerText(l, 5, line(t, "Second bullet"), 3, false);
            t.TerCommand(CTc.ID_CUT);
            assertEquals(-1, line(t, "First bullet"));
            t.TerCommand(CTc.ID_UNDO);
            // Undo must restore the entire buffer, not only the cut lines.
            assertEquals(before, t.GetTerBuffer());
            return null;
        });
    }

    @Test
    void mergePrintDrawsAnRtfBuffer() throws Exception {
        TejPrint p = new TejPrint();
        p.InputType = 'B';
        p.buffer = read(resource("crtfr-sample.rtf"));
        // 8640 twips is six inches, which is 576 pixels at the 96 pixels an inch the other
        // merge-print test shows, so it fits inside the 600-pixel image.
        p.rect = new Rectangle(0, 0, 8640, 8640);
        BufferedImage bi = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        p.gr = bi.createGraphics();
        // Fills with white so only drawn pixels can pass the red test.
        p.gr.setColor(Color.white);
        p.gr.fillRect(0, 0, 600, 600);

        // the control runs in demo mode: close its notice as a user would
        Thread closer = TejFixture.closeNotices();
        assertTrue(Tej.TerMergePrint(p));
        closer.interrupt();
        p.gr.dispose();

        int red = 0;
        for (int y = 0; y < 600; y++)
            for (int x = 0; x < 600; x++) {
                int c = bi.getRGB(x, y);
                // Counts a pixel as red when its red channel is above 180 and its green and blue
                // channels are below 60.
                if (((c >> 16) & 255) > 180 && ((c >> 8) & 255) < 60 && (c & 255) < 60) red++;
            }
        assertTrue(red > 300, "the picture and the red word are drawn: " + red);
    }

    @Test
    void demoHlWritesTheChangedFieldAndGreenBackground() throws Exception {
        Path dir = Files.createTempDirectory("crtfr-hl");
        Files.copy(resource("crtfr-sample.rtf"), dir.resolve("test.rtf"));
        // Runs demo_hl in a new headless JVM from the same Java home and class path, with a
        // temporary working directory holding test.rtf; the program writes new.rtf there.
        Process pr = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "demo_hl")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Drains and discards the child's output so it cannot block on a full pipe before exiting.
        pr.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        assertEquals(0, pr.waitFor());

        String out = read(dir.resolve("new.rtf"));
        // The AdrFeld1 merge field must be written with the result text "12 Sample Street".
        assertTrue(out.matches("(?s).*\\{\\\\field\\{\\\\\\*\\\\fldinst MERGEFIELD [^}]*AdrFeld1\\}\\{\\\\fldrslt[^}]*12 Sample Street\\}\\}.*"), out);
        // Takes the colour table up to its first closing brace and splits it on ';'. Piece i is
        // then colour number i: piece 0 holds the table's opening and the default entry.
        String[] colors = out.substring(out.indexOf("{\\colortbl"), out.indexOf('}', out.indexOf("{\\colortbl"))).split(";");
        int green = -1;
        for (int i = 0; i < colors.length; i++) if (colors[i].contains("\\red0\\green255\\blue0")) green = i;
        // The trailing backslash stops, for example, \cb1 from matching inside \cb12.
        assertTrue(green > 0 && out.contains("\\cb" + green + "\\"), out);
    }
}
