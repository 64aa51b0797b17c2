/*
 * Tests the table engine through a Tej editor: creating tables, typing and Tab between cells, menu
 * commands that change the grid, merging and splitting, row and cell properties, RTF round trips,
 * undo, paste and RepairTable. Most tests run their steps on the event thread and build one string
 * from the results, so a single assertEquals shows every step. shape walks the caret's table from
 * FirstTableRow through NextRow, and each row from FirstCell through NextCell. cellAt and select
 * place the caret with TerPosTable, and key sends the press, typed and release events. The last
 * test answers option panes from the test thread while the command runs on the event thread.
 */
package tej;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The table engine through Tej: the Table menu commands, Tab between cells, RTF, and the predicates the layout code relies on. */
class CTblTest {
    TejFixture f;
    Tej t;

    @BeforeEach
    void open() throws Exception {
        f = TejFixture.open(900, 700);
        t = f.tej;
    }

    @AfterEach
    void close() throws Exception {
        f.close();
    }

    /** The table of the caret as "cells per row", e.g. "2,2,2"; a covered cell counts as "v", a cell spanning n columns as "n". */
    String shape() {
        // A cid of 0 or less means the caret is not in a table, and the empty string is returned.
        int c = t.text[t.CurLine].cid;
        if (c <= 0) return "";
        StringBuilder sb = new StringBuilder();
        int r = t.tbl.FirstTableRow(t.cell[c].row);
        // The loop stops at a row id of 0 or less, at IsLastTableRow, or after 100 rows, so rows
        // of a table that follows are not counted and a broken chain cannot loop forever.
        for (int n = 0; r > 0 && n < 100; n++) {
            if (sb.length() > 0) sb.append('/');
            for (int k = t.TableRow[r].FirstCell; k > 0; k = t.cell[k].NextCell) {
                if (k != t.TableRow[r].FirstCell) sb.append(',');
                // For example, three rows of two plain cells give "1,1/1,1/1,1", and a row under a
                // two-row span can read "v,1".
                sb.append((t.cell[k].flags & CTc.CFLAG_ROW_SPANNED) != 0 ? "v" : Integer.toString(t.cell[k].ColSpan));
            }
            if (t.tbl.IsLastTableRow(r)) break;
            r = t.TableRow[r].NextRow;
        }
        return sb.toString();
    }

    /** The text of a cell without its marks. */
    String text(int c) {
        StringBuilder sb = new StringBuilder();
        for (int l = 0; l < t.TotalLines; l++) {
            if (t.text[l].cid != c) continue;
            for (int k = 0; k < t.text[l].len; k++) {
                char ch = t.text[l].txt[k];
                // Paragraph marks show as '|' and other control characters below space are
                // dropped, so cells holding "a" and "b" merged read "a|b".
                if (ch == t.ParaChar) sb.append('|');
                else if (ch >= ' ') sb.append(ch);
            }
        }
        return sb.toString();
    }

    int cellAt(int row, int col) {
        // Rows and columns are counted from 1 here; cellAt(1, 1) is the first cell.
        t.TerPosTable(1, row, col, 0, false);
        return t.text[t.CurLine].cid;
    }

    void select(int r1, int c1, int r2, int c2) {
        t.TerPosTable(1, r1, c1, 0, false);
        int b = t.CurLine;
        t.TerPosTable(1, r2, c2, 1, false);
        // Sets the selection fields directly: type 2, from column 0 of the first cell's line to
        // the end of the last cell's line.
        t.HilightType = 2;
        t.HilightBegRow = b;
        t.HilightBegCol = 0;
        t.HilightEndRow = t.CurLine;
        t.HilightEndCol = t.text[t.CurLine].len;
    }

    void key(int code, char ch) {
        // Sends the full press, typed and release sequence to all three handlers. The typed event
        // carries VK_UNDEFINED, as AWT's key-typed events do.
        t.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
        t.keyTyped(new KeyEvent(t, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
        t.keyReleased(new KeyEvent(t, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
    }

    @Test
    void insertTableTypeAndTabBetweenCells() throws Exception {
        String r = TejFixture.edt(() -> {
            // "Hello" comes before the table; the final "00" shows that the first and last lines
            // stay outside it.
            t.InsertTerText("Hello", true);
            assertTrue(t.TerCreateTable(3, 2, true));
            String s = shape();
            t.InsertTerText("A1", true);
            // Tab moves to the next cell: from A1 to B1, then on to the first cell of row 2.
            key(KeyEvent.VK_TAB, '\t');
            t.InsertTerText("B1", true);
            key(KeyEvent.VK_TAB, '\t');
            t.InsertTerText("A2", true);
            s += " " + text(cellAt(1, 1)) + text(cellAt(1, 2)) + text(cellAt(2, 1));
            // Tab in the last cell adds a row
            t.TerPosTable(1, 3, 2, 0, false);
            // Tab in the last cell, row 3 column 2, adds a fourth row.
            key(KeyEvent.VK_TAB, '\t');
            return s + " " + shape() + " " + t.text[0].cid + t.text[t.TotalLines - 1].cid;
        });
        assertEquals("1,1/1,1/1,1 A1B1A2 1,1/1,1/1,1/1,1 00", r);
    }

    @Test
    void menuCommandsChangeTheGrid() throws Exception {
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(2, 2, false);
            StringBuilder s = new StringBuilder();
            t.TerCommand(CTc.ID_TABLE_INSERT_ROW); s.append(shape()).append(' ');      // above the caret's row
            t.TerCommand(CTc.ID_TABLE_INSERT_COL); s.append(shape()).append(' ');
            select(1, 1, 1, 3);
            t.TerCommand(CTc.ID_TABLE_MERGE_CELLS); s.append(shape()).append(' ');
            t.TerPosTable(1, 2, 2, 0, false);
            t.TerCommand(CTc.ID_TABLE_SPLIT_CELL); s.append(shape()).append(' ');
            // The vertical split adds a row whose cells are covered, shown as v, except under the
            // split cell: "v,1,v,v".
            t.TerCommand(CTc.ID_TABLE_SPLIT_CELL_VERT); s.append(shape()).append(' ');
            t.TerPosTable(1, 2, 1, 0, false);
            t.TerDeleteCells(CTc.SEL_ROWS, true); s.append(shape()).append(' ');
            t.TerPosTable(1, 1, 1, 0, false);
            // The first row holds a single merged cell, so deleting that cell removes the row, and
            // the last result has two rows.
            t.TerDeleteCells(CTc.SEL_CELLS, true); s.append(shape());
            return s.toString();
        });
        assertEquals("1,1/1,1/1,1 1,1,1/1,1,1/1,1,1 3/1,1,1/1,1,1 3/1,1,1,1/1,1,1 3/1,1,1,1/v,1,v,v/1,1,1 3/1,1,1,1/1,1,1 1,1,1,1/1,1,1", r);
    }

    @Test
    void mergeJoinsTextAndWidthsAndSpansRows() throws Exception {
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(3, 2, false);
            t.TerPosTable(1, 1, 1, 0, false); t.InsertTerText("a", true);
            t.TerPosTable(1, 1, 2, 0, false); t.InsertTerText("b", true);
            // w is the combined width of the two cells; the merged cell must have exactly that
            // width and a ColSpan of 2.
            int w = t.cell[cellAt(1, 1)].width + t.cell[cellAt(1, 2)].width;
            select(1, 1, 1, 2);
            assertTrue(t.tbl.TerMergeCells());
            int c = cellAt(1, 1);
            String s = text(c) + " " + (t.cell[c].width == w) + " " + t.cell[c].ColSpan;
            t.TerPosTable(1, 2, 1, 0, false); t.InsertTerText("x", true);
            t.TerPosTable(1, 3, 1, 0, false); t.InsertTerText("y", true);
            // A vertical merge of rows 2 and 3 in column 1: the top cell gets a RowSpan of 2, the
            // lower cell points back to it through SpanningCell, and shape shows it as v.
            select(2, 1, 3, 1);
            assertTrue(t.tbl.TerMergeCells());
            int top = cellAt(2, 1), low = cellAt(3, 1);
            return s + " " + text(top) + " " + t.cell[top].RowSpan + " " + (t.CellAux[low].SpanningCell == top) + " " + shape();
        });
        assertEquals("a|b true 2 x|y 2 true 2/1,1/v,1", r);
    }

    @Test
    void splitTable() throws Exception {
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(3, 2, false);
            t.TerPosTable(1, 2, 1, 0, false);
            t.TerCommand(840);   // Split Table
            // After the split the caret sits on a line outside both tables (cid 0), and the line
            // before it ends a row.
            int l = t.CurLine;
            String s = t.text[l].cid + " " + t.edit.LineInfo(l - 1, CTc.INFO_ROW) + " ";
            // CurLine is set directly so shape reads the table above and then the one below.
            t.CurLine = l - 1;
            s += shape();
            t.CurLine = l + 1;
            return s + " " + shape();
        });
        assertEquals("0 true 1,1 1,1/1,1", r);
    }

    @Test
    void rtfWriteAndReadBack() throws Exception {
        java.io.File file = java.io.File.createTempFile("ctbl", ".rtf");
        file.deleteOnExit();
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(3, 2, false);
            for (int i = 1; i <= 6; i++) {
                // Maps i to row-major order: i = 1 gives (1, 1), i = 2 gives (1, 2), i = 3 gives
                // (2, 1).
                t.TerPosTable(1, (i + 1) / 2, 2 - i % 2, 0, false);
                t.InsertTerText("c" + i, true);
            }
            t.SaveTerFile(file.getPath());
            return shape();
        });
        String rtf = new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1");
        assertTrue(rtf.matches("(?s).*\\\\trowd.*\\\\cellx.*"), rtf);
        // The -1 limit keeps trailing empty pieces, so pieces minus one counts occurrences. \b
        // excludes \rowd and \cellx, because the following letters are word characters.
        assertEquals(3, rtf.split("\\\\row\\b", -1).length - 1);
        assertEquals(6, rtf.split("\\\\cell\\b", -1).length - 1);
        String back = TejFixture.edt(() -> {
            t.ReadTerFile(file.getPath());
            String s = "";
            for (int i = 1; i <= 6; i++) s += text(cellAt((i + 1) / 2, 2 - i % 2));
            return shape() + " " + s;
        });
        // Reading the file back must give the same shape and the six texts in row-major order.
        assertEquals(r + " c1c2c3c4c5c6", back);
    }

    /** Row and cell properties through the public API, with scope SEL_CELLS (1), and the header-row prefix rule. */
    @Test
    void rowAndCellProperties() throws Exception {
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(3, 2, false);
            t.TerPosTable(1, 2, 1, 0, false);
            t.TerRowPosition(2, true, false);          // centre, whole table
            t.TerRowHeight(500, true, false);          // exactly 500
            t.TerSetHdrRow(0, true, false);            // rows 1 and 2 become header rows
            t.TerSetRowKeep(0, true, false);
            int c = t.text[t.CurLine].cid, row = t.cell[c].row;
            t.TerCellWidth(1, 0, 2000, false);
            t.TerCellBorder(1, 20, 20, -1, 0, false);
            t.TerCellColor(1, java.awt.Color.red, false);
            t.TerCellShading(1, 25, false);
            t.TerCellVertAlign(1, 1, false);
            t.TerCellRotateText(1, 2, false);
            int first = t.tbl.FirstTableRow(row), last = t.tbl.LastTableRow(row);
            // Expected flag values: first row 5, current row 8197 (0x2005), last row 1. An exact
            // height of 500 reads back as MinHeight -500. The cell is 2000 wide, so the next cell
            // starts at x 2000.
            return (t.TableRow[first].flags & 0x2007) + " " + (t.TableRow[row].flags & 0x2007) + " " + (t.TableRow[last].flags & 0x2007)
                + " " + t.TableRow[row].MinHeight + " " + t.cell[c].width + " " + t.cell[t.cell[c].NextCell].x + " " + t.cell[c].border
                + " " + t.cell[c].BorderWidth[0] + " " + (t.cell[c].BackColor == java.awt.Color.red) + " " + t.cell[c].shading
                + " " + (t.cell[c].flags & 0x13000) + " " + t.cell[c].TextAngle;
        });
        assertEquals("5 8197 1 -500 2000 2000 3 20 true 25 4096 90", r);
    }

    @Test
    void selectColumnAndToggleGrid() throws Exception {
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(3, 3, false);
            t.TerPosTable(1, 2, 2, 0, false);
            t.TerCommand(751);   // Select Current Column
            // cellAt moves the caret, so the column is selected again after the two cell ids are
            // taken.
            int inCol = cellAt(3, 2), outCol = cellAt(3, 3);
            t.TerPosTable(1, 2, 2, 0, false);
            t.TerCommand(751);
            boolean in = t.edit.LineSelected(t.tbl.CellFirstLine(inCol)), out = t.edit.LineSelected(t.tbl.CellFirstLine(outCol));
            boolean grid = t.ShowTableGridLines;
            t.TerCommand(CTc.ID_TABLE_SHOW_GRID);
            // The grid lines start shown, and the command turns them off.
            return in + " " + out + " " + t.tbl.TableHilighted() + " " + grid + " " + t.ShowTableGridLines;
        });
        assertEquals("true false true true false", r);
    }

    /** The predicates the painting and layout code call on every line answer "not in a table" outside tables. */
    @Test
    void predicatesOutsideTablesAndLinkEnds() throws Exception {
        String r = TejFixture.edt(() -> {
            t.InsertTerText("plain", true);
            // Outside any table, the level, cell and minimum level are 0, InSameTable is false,
            // RepairTable returns true, and TotalCells and TotalTableRows are both 1, which prints
            // as "11".
            String s = t.tbl.TableLevel(0) + " " + t.tbl.LevelCell(0, 0) + " " + t.tbl.MinTableLevel(0, t.TotalLines - 1)
                + " " + t.tbl.InSameTable(0, 0) + " " + t.tbl.RepairTable(false) + " " + t.TotalCells + t.TotalTableRows;
            t.TerCreateTable(2, 2, false);
            int c = t.text[t.CurLine].cid, row = t.cell[c].row;
            int next = t.TableRow[row].NextRow;
            // Each end of the chains reads -1: the first cell's PrevCell, the first row's PrevRow,
            // the last row's NextRow, the last cell's NextCell, and the cell above in column 1 of
            // the first row.
            return s + " | " + t.cell[c].PrevCell + " " + t.TableRow[row].PrevRow + " " + t.TableRow[next].NextRow
                + " " + t.cell[t.TableRow[row].LastCell].NextCell + " " + t.tbl.GetPrevCellInColumn(c, false, false);
        });
        assertEquals("0 0 0 false true 11 | -1 -1 -1 -1 -1", r);
    }

    /** RepairTable rebuilds what the text says: a lost row-end line comes back, and a deleted cell's slot is freed. */
    @Test
    void repairTableFollowsTheText() throws Exception {
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(2, 2, false);
            int c = t.text[t.CurLine].cid, row = t.cell[c].row;
            int end = t.tbl.RowEndLine(row);
            t.edit.MoveLineArrays(end, 1, 'D');           // lose the row-end line of row 1
            // The second cell's id is taken from the first line of the next cell before
            // RepairTable rebuilds anything.
            int second = t.text[t.tbl.CellFirstLine(t.cell[c].NextCell)].cid;
            t.tbl.RepairTable(false);
            boolean back = t.edit.LineInfo(t.tbl.RowEndLine(row), CTc.INFO_ROW);
            int l = t.tbl.CellFirstLine(second);
            // Deleting the second cell's only line leaves row 1 with one cell; after the repair
            // its slot is no longer InUse, and shape reads "1/1,1".
            t.edit.MoveLineArrays(l, 1, 'D');             // the second cell's only line
            t.tbl.RepairTable(false);
            return back + " " + t.cell[second].InUse + " " + shape() + " " + (t.TableRow[row].LastCell == c);
        });
        assertEquals("true false 1/1,1 true", r);
    }

    /** Undo of a row delete puts the rows back before the row that followed them, in the same table; for nested rows too. */
    @Test
    void undoOfRowDeletePutsTheRowsBack() throws Exception {
        String r = TejFixture.edt(() -> {
            t.TerCreateTable(3, 2, false);
            for (int i = 1; i <= 6; i++) {
                t.TerPosTable(1, (i + 1) / 2, 2 - i % 2, 0, false);
                t.InsertTerText("c" + i, true);
            }
            t.TerPosTable(1, 2, 2, 0, false);
            // A two-row, one-column table nested in cell c4, row 2 column 2 of the outer table.
            t.TerCreateTable(2, 1, false);                // nested in c4
            t.InsertTerText("n1", true);
            return null;
        });
        TejFixture.settle();
        // c4 is read back this way and used as the parent for TerPosTable3 in the loop below.
        int c4 = TejFixture.edt(() -> t.tbl.LevelCell(0, -cellAt(2, 2)));
        String s = "";
        for (int parent : new int[] {0, c4}) {
            // Parent 0 targets the outer table and c4 the nested one; the first row is deleted and
            // then undone.
            TejFixture.edt(() -> { t.TerPosTable3(parent, 1, 1, 1, false); return t.TerDeleteCells(CTc.SEL_ROWS, true); });
            TejFixture.settle();
            s += TejFixture.edt(() -> {
                t.TerCommand(CTc.ID_UNDO);                // the outer row is put back whole, with new ids
                // Undo gives the rows new ids, so the nested table's parent cell is looked up
                // again rather than reusing c4.
                t.TerPosTable3(parent == 0 ? 0 : t.tbl.LevelCell(0, -cellAt(2, 2)), 1, 1, 1, false);
                int c = t.text[t.CurLine].cid;
                return shape() + " " + t.cell[c].level + text(c) + " ";
            });
            TejFixture.settle();
        }
        assertEquals("1,1/1,1/1,1 0c1 1/1 1n1 ", s);
    }

    /** Rows pasted right after a table (here: twice into one cell) stay a table of their own; so does a table after \lastrow in a file. */
    @Test
    void pastedRowsAndLastRowKeepTablesApart() throws Exception {
        TejFixture.edt(() -> {
            t.TerCreateTable(3, 2, false);
            t.TerPosTable(1, 1, 1, 0, false);
            int b = t.CurLine, end = t.tbl.RowEndLine(t.cell[cellAt(2, 1)].row);
            // Selects from the start of row 1 through column 1 of row 2's row-end line, so the
            // copy holds rows 1 and 2.
            t.SelectTerText(b, 0, end, 1, false);            // rows 1 and 2
            t.TerCommand(CTc.ID_COPY);
            t.HilightType = 0;
            t.TerPosTable(1, 3, 1, 0, false);
            t.TerCommand(CTc.ID_PASTE);
            return t.TerCommand(CTc.ID_PASTE);              // the caret is right after the table pasted
        });
        TejFixture.settle();
        java.io.File file = java.io.File.createTempFile("ctbl", ".rtf");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), ("{\\rtf1\\ansi\\trowd\\cellx2000\\pard\\intbl a\\cell\\row"
            + "\\trowd\\lastrow\\cellx2000\\pard\\intbl b\\cell\\row\\trowd\\cellx3000\\pard\\intbl c\\cell\\row\\pard\\par}").getBytes());
        String r = TejFixture.edt(() -> {
            int parent = t.tbl.LevelCell(0, -cellAt(3, 1));
            String s = t.TerPosTable3(parent, 2, 1, 1, false) + " " + shape() + " ";
            t.TerPosTable3(parent, 1, 1, 1, false);
            s += shape() + " | ";
            t.ReadTerFile(file.getPath());
            t.TerPosTable(1, 1, 1, 0, false);
            s += shape() + " " + t.TerPosTable(2, 1, 1, 0, false) + " " + shape();
            return s;
        });
        // The two pastes form a two-row table inside cell (3, 1), separate from the outer rows. In
        // the file, the \lastrow row closes the first table, which holds the rows of a and b, and
        // table 2 holds only the row of c.
        assertEquals("true 1,1/1,1 1,1/1,1 | 1/1 true 1", r);
    }

    /** The option pane showing now, or null. */
    static javax.swing.JOptionPane pane() {
        // Looks among all showing windows for a JDialog whose content pane's first component is a
        // JOptionPane.
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane)
                return (javax.swing.JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
        return null;
    }

    /** Waits for the next option pane, lets act handle it and closes it with OK. */
    static javax.swing.JOptionPane answer(java.util.function.Consumer<javax.swing.JOptionPane> act) throws Exception {
        javax.swing.JOptionPane p = null;
        // Polls on the event thread up to 100 times, 50 ms apart, about five seconds in all.
        for (int i = 0; i < 100 && p == null; i++) { Thread.sleep(50); p = TejFixture.edt(CTblTest::pane); }
        assertNotNull(p);
        javax.swing.JOptionPane q = p;
        // Setting the value to OK_OPTION closes the pane's dialog as pressing OK would.
        TejFixture.edt(() -> { act.accept(q); q.setValue(javax.swing.JOptionPane.OK_OPTION); return null; });
        return q;
    }

    @Test
    void insertTableOfNoRowsIsRefusedAsOutOfRange() throws Exception {
        // invokeLater keeps the modal dialog from blocking the test thread, which then answers it.
        java.awt.EventQueue.invokeLater(() -> t.TerCommand(CTc.ID_TABLE_INSERT));
        // In the first pane, the message panel's second component is the row-count field, and it
        // is set to "0".
        answer(p -> ((javax.swing.JTextField) ((javax.swing.JPanel) p.getMessage()).getComponent(1)).setText("0"));
        // The second pane is the error message, closed unchanged; its text must be MsgString[111].
        javax.swing.JOptionPane msg = answer(p -> { });
        assertEquals(t.MsgString[111], msg.getMessage());
        TejFixture.settle();
        // The caret's line has cid 0, so no table was inserted.
        assertEquals(0, (int) TejFixture.edt(() -> t.text[t.CurLine].cid));   // no table
    }
}
