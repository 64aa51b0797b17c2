package tej;

import java.awt.*;
import javax.swing.*;

/**
 * The table engine. Rows live in TableRow[]/TableAux[], cells in cell[]/CellAux[]; slot 0 of both
 * is a dummy and "no link" is -1. A line belongs to the cell e.text[line].cid (0 = outside any
 * table). A cell's last line ends with CellChar (INFO_CELL); each row ends with a line that holds
 * only 0x12 (INFO_ROW) whose cid is the row's last cell. Nested tables sit inside the lines of
 * their parent cell, one level deeper.
 *
 * Scope arguments of the public cell and row commands: 0 = ask (the menus pass 0), SEL_CELLS 1 =
 * the selected cells (or the current cell), SEL_COLS 2 = the columns of the selection in every row
 * of the table, SEL_ROWS 3 = the rows of the selection, SEL_ALL 4 = the whole table. The last
 * boolean argument of a command is repaint, unless noted.
 */
class CTbl extends COp {
  public CTbl(Tej a0) { super(a0); }

  int NewCellId;          // cell made by the last InsertCell
  int[] RowLine1, RowLine2; // first line and row-end line of each row, from SetCellLines

  //----------------------------------------------------------------------------
  // slots
  //----------------------------------------------------------------------------

  boolean TblCellOk(int c) {
    return c > 0 && c < e.TotalCells && e.cell[c].InUse;
  }

  boolean TblRowOk(int r) {
    return r > 0 && r < e.TotalTableRows && e.TableRow[r].InUse;
  }

  /** Hands out a cell slot, initialised; reuse: take a free slot from FirstFreeCellId on. */
  @Override
  int GetCellSlot (boolean reuse) {
    int i = e.TotalCells;
    if (reuse) {
      // a new document resets TotalCells and leaves FirstFreeCellId behind
      for (i = (e.FirstFreeCellId > 1 ? e.FirstFreeCellId : 1); i < e.TotalCells; i++)
        if (!e.cell[i].InUse) break;
      if (i > e.TotalCells) i = e.TotalCells;
    }
    if (i == e.TotalCells) {
      if (e.TotalCells > e.MaxCells || e.TotalCells >= e.cell.length || e.TotalCells >= e.CellAux.length) {
        try {
          int NewMax = e.MaxCells + e.MaxCells / 2 + 20;
          e.cell = ReAlloc(e.cell, NewMax + 1);
          e.CellAux = ReAlloc(e.CellAux, NewMax + 1);
          e.MaxCells = NewMax;
        } catch (OutOfMemoryError ex) {
          PrintError(101, "GetCellSlot");
          return -1;
        }
      }
      e.TotalCells++;
    }
    if (reuse) e.FirstFreeCellId = i + 1;
    InitCell(i);
    return i;
  }

  /** Hands out a table row slot, initialised (pads -1, no links). */
  @Override
  int GetTableRowSlot() {
    int i;
    for (i = 1; i < e.TotalTableRows; i++)
      if (!e.TableRow[i].InUse) break;
    if (i == e.TotalTableRows) {
      if (e.TotalTableRows > e.MaxTableRows || e.TotalTableRows >= e.TableRow.length || e.TotalTableRows >= e.TableAux.length) {
        try {
          int NewMax = e.MaxTableRows + e.MaxTableRows / 2 + 10;
          e.TableRow = ReAlloc(e.TableRow, NewMax + 1);
          e.TableAux = ReAlloc(e.TableAux, NewMax + 1);
          e.MaxTableRows = NewMax;
        } catch (OutOfMemoryError ex) {
          PrintError(112, "GetTableRowSlot");
          return -1;
        }
      }
      e.TotalTableRows++;
    }
    e.TableRow[i] = new ClsTableRow().init();
    e.TableAux[i] = new ClsTableAux().init();
    e.TableRow[i].InUse = true;
    e.TableRow[i].PrevRow = e.TableRow[i].NextRow = -1;
    e.TableRow[i].FirstCell = e.TableRow[i].LastCell = -1;
    e.TableRow[i].CellMargin = e.DefCellMargin;
    e.TableRow[i].FirstFrame = e.TableRow[i].LastFrame = -1;
    return i;
  }

  /** A new cell: pads -1, no border colour, white background, spans 1, borders from DefCellBorder*. */
  @Override
  boolean InitCell (int c) {
    if (c < 0 || c >= e.cell.length) return false;
    ClsCell pc = new ClsCell().init(true);
    e.cell[c] = pc;
    e.CellAux[c] = new ClsCellAux().init();
    pc.InUse = true;
    pc.PrevCell = pc.NextCell = -1;
    pc.RowSpan = pc.ColSpan = 1;
    pc.width = MIN_CELL_WIDTH;
    pc.margin = e.DefCellMargin;
    pc.BackColor = CLR_WHITE;
    for (int i = 0; i < 4; i++) {
      pc.BorderColor[i] = CLR_AUTO;
      if (e.DefCellBorderWidth > 0) {
        pc.BorderWidth[i] = e.DefCellBorderWidth;
        if (e.DefCellBorderColor != null) pc.BorderColor[i] = e.DefCellBorderColor;
      }
    }
    if (e.DefCellBorderWidth > 0) pc.border = 15;
    return true;
  }

  /** Copies the properties of one cell to another; the links, row and nesting of the target stay. */
  @Override
  boolean CopyCell (int from, int to) {
    if (from <= 0 || to <= 0 || from >= e.TotalCells || to >= e.TotalCells) return false;
    ClsCell c = e.cell[from].copy();
    ClsCell t = e.cell[to];
    c.InUse = t.InUse;
    c.row = t.row;
    c.PrevCell = t.PrevCell;
    c.NextCell = t.NextCell;
    c.level = t.level;
    c.ParentCell = t.ParentCell;
    c.FirstLine = t.FirstLine;
    c.LastLine = t.LastLine;
    c.flags = ResetUintFlag(c.flags, CFLAG_SEL1 | CFLAG_SEL2 | CFLAG_ROW_SPANNED | CFLAG_HAS_NESTED_TABLES);
    c.RowSpan = 1;
    e.cell[to] = c;
    return true;
  }

  /** Takes a cell out of its row's chain and frees its slot (its lines are not touched). */
  @Override
  boolean DelCell (int c) {
    if (!TblCellOk(c)) return false;
    int row = e.cell[c].row, prev = e.cell[c].PrevCell, next = e.cell[c].NextCell;
    if (prev > 0) e.cell[prev].NextCell = next;
    if (next > 0) e.cell[next].PrevCell = prev;
    if (TblRowOk(row)) {
      if (e.TableRow[row].FirstCell == c) e.TableRow[row].FirstCell = (next > 0) ? next : -1;
      if (e.TableRow[row].LastCell == c) e.TableRow[row].LastCell = (prev > 0) ? prev : -1;
    }
    e.cell[c].InUse = false;
    e.cell[c].PrevCell = e.cell[c].NextCell = -1;
    if (c < e.FirstFreeCellId || e.FirstFreeCellId <= 0) e.FirstFreeCellId = c;
    return true;
  }

  /** Deletes the lines of a cell (nested tables included), then the cell itself. */
  @Override
  boolean RemoveCell (int c) {
    if (!TblCellOk(c)) return false;
    int first = CellFirstLine(c), last = CellEndLine(c);
    if (first >= 0 && last >= first) {
      MoveLineArrays(first, last - first + 1, 'D');
      AdjustCursorForDelete(first, last - first + 1);
    }
    return DelCell(c);
  }

  /**
   * Makes a new cell like cell c and links it before (where 'B') or after ('A') c in its row; its
   * CellChar line goes in at the given line (-1: at c's first line, or after c's end line). A width
   * above 0 is given to the new cell. The new id is left in NewCellId.
   */
  @Override
  boolean InsertCell (int c, int line, int width, char where) {
    if (!TblCellOk(c)) return false;
    int n = GetCellSlot(false);
    if (n < 0) return false;
    CopyCell(c, n);
    e.cell[n].row = e.cell[c].row;
    e.cell[n].level = e.cell[c].level;
    e.cell[n].ParentCell = e.cell[c].ParentCell;
    e.cell[n].ColSpan = 1;
    e.cell[n].flags = ResetUintFlag(e.cell[n].flags, CFLAG_ROW_SPANNED | CFLAG_HAS_NESTED_TABLES | CFLAG_SEL1 | CFLAG_SEL2);
    if (width > 0) e.cell[n].width = width;
    int row = e.cell[c].row;
    if (where == 'B') {
      int prev = e.cell[c].PrevCell;
      e.cell[n].PrevCell = prev;
      e.cell[n].NextCell = c;
      e.cell[c].PrevCell = n;
      if (prev > 0) e.cell[prev].NextCell = n;
      else e.TableRow[row].FirstCell = n;
      if (line < 0) line = CellFirstLine(c);
    } else {
      int next = e.cell[c].NextCell;
      e.cell[n].NextCell = next;
      e.cell[n].PrevCell = c;
      e.cell[c].NextCell = n;
      if (next > 0) e.cell[next].PrevCell = n;
      else e.TableRow[row].LastCell = n;
      if (line < 0) line = CellEndLine(c) + 1;
    }
    if (line < 0 || line > e.TotalLines) return false;
    int cfmt = 0, pfmt = 0;
    int ref = CellEndLine(c);
    if (ref >= 0) {
      cfmt = MarkerCfmt(ref, e.text[ref].len - 1);
      pfmt = e.text[ref].pfmt;
    }
    InsertMarkerLine(line, e.CellChar, cfmt, pfmt, INFO_CELL, n);
    if (e.CurLine >= line) e.CurLine++;
    NewCellId = n;
    return true;
  }

  /** Frees every cell that no line refers to, and lowers TotalCells past free slots at the end. */
  @Override
  boolean RecoverCellSlots() {
    if (e.TotalCells <= 1) return true;
    boolean[] used = new boolean[e.TotalCells];
    MarkUsedCells(used);
    e.FirstFreeCellId = 0;
    for (int c = 1; c < e.TotalCells; c++) {
      if (!used[c]) e.cell[c].InUse = false;
      if (!e.cell[c].InUse && e.FirstFreeCellId == 0) e.FirstFreeCellId = c;
    }
    while (e.TotalCells > 1 && !e.cell[e.TotalCells - 1].InUse) e.TotalCells--;
    if (e.FirstFreeCellId == 0 || e.FirstFreeCellId >= e.TotalCells) e.FirstFreeCellId = e.TotalCells;
    return true;
  }

  /** Frees every row that no cell in use refers to, and lowers TotalTableRows past free slots. */
  @Override
  boolean RecoverTableRowSlots() {
    if (e.TotalTableRows <= 1) return true;
    boolean[] used = new boolean[e.TotalTableRows];
    for (int c = 1; c < e.TotalCells; c++) {
      int r = e.cell[c].row;
      if (e.cell[c].InUse && r > 0 && r < e.TotalTableRows) used[r] = true;
    }
    for (int r = 1; r < e.TotalTableRows; r++)
      if (!used[r]) e.TableRow[r].InUse = false;
    while (e.TotalTableRows > 1 && !e.TableRow[e.TotalTableRows - 1].InUse) e.TotalTableRows--;
    return true;
  }

  /** Marks the cells the lines refer to, with their parent cells. */
  void MarkUsedCells(boolean[] used) {
    for (int l = 0; l < e.TotalLines; l++) {
      int c = e.text[l].cid;
      // a row-end line keeps no cell of its own row alive
      if (LineInfo(l, INFO_ROW) && c > 0 && c < used.length) c = e.cell[c].ParentCell;
      for (int n = 0; c > 0 && c < used.length && !used[c] && n < 100; n++) {
        used[c] = true;
        c = e.cell[c].ParentCell;
      }
    }
  }

  //----------------------------------------------------------------------------
  // levels and lookups
  //----------------------------------------------------------------------------

  /** Nesting level of the line's cell; 0 outside tables. */
  @Override
  int TableLevel (int line) {
    if (line < 0 || line >= e.TotalLines) return 0;
    int c = e.text[line].cid;
    if (c <= 0 || c >= e.TotalCells) return 0;
    return e.cell[c].level;
  }

  /** x >= 0 is a line, x < 0 is -cell id: the cell at the given level that holds it, else 0. */
  @Override
  int LevelCell (int level, int x) {
    int c;
    if (x >= 0) c = (x < e.TotalLines) ? e.text[x].cid : 0;
    else c = -x;
    for (int n = 0; c > 0 && c < e.TotalCells && e.cell[c].level > level && n < 100; n++)
      c = e.cell[c].ParentCell;
    if (c <= 0 || c >= e.TotalCells || e.cell[c].level != level) return 0;
    return c;
  }

  /** The row at the given level that holds the row. */
  @Override
  int LevelRow (int level, int row) {
    if (row <= 0 || row >= e.TotalTableRows) return 0;
    int c = LevelCell(level, -e.TableRow[row].FirstCell);
    return (c > 0) ? e.cell[c].row : 0;
  }

  /** The lowest nesting level among the lines in the range that are in a table; 0 when none is. */
  @Override
  int MinTableLevel (int l1, int l2) {
    int l, min = -1;
    if (l1 > l2) { l = l1; l1 = l2; l2 = l; }
    if (l1 < 0) l1 = 0;
    if (l2 >= e.TotalLines) l2 = e.TotalLines - 1;
    for (l = l1; l <= l2; l++) {
      int c = e.text[l].cid;
      if (c <= 0 || c >= e.TotalCells) continue;
      if (min < 0 || e.cell[c].level < min) min = e.cell[c].level;
      if (min == 0) break;
    }
    return (min < 0) ? 0 : min;
  }

  /** True when level2 is one of the outer levels of a cell at level1 (level2 < level1). */
  @Override
  boolean InOuterLevels (int level1, int level2) {
    return level2 >= 0 && level2 < level1;
  }

  @Override
  int CellLeftMargin (int c) {
    if (c < 0 || c >= e.TotalCells) return 0;
    if (e.cell[c].LeftPad >= 0) return e.cell[c].LeftPad;
    int r = e.cell[c].row;
    if (r > 0 && r < e.TotalTableRows && e.TableRow[r].LeftPad >= 0) return e.TableRow[r].LeftPad;
    return e.cell[c].margin;
  }

  @Override
  int CellRightMargin (int c) {
    if (c < 0 || c >= e.TotalCells) return 0;
    if (e.cell[c].RightPad >= 0) return e.cell[c].RightPad;
    int r = e.cell[c].row;
    if (r > 0 && r < e.TotalTableRows && e.TableRow[r].RightPad >= 0) return e.TableRow[r].RightPad;
    return e.cell[c].margin;
  }

  @Override
  int CellTopPad (int c) {
    if (c < 0 || c >= e.TotalCells) return 0;
    if (e.cell[c].TopPad >= 0) return e.cell[c].TopPad;
    int r = e.cell[c].row;
    if (r > 0 && r < e.TotalTableRows && e.TableRow[r].TopPad >= 0) return e.TableRow[r].TopPad;
    return 0;
  }

  @Override
  int CellBotPad (int c) {
    if (c < 0 || c >= e.TotalCells) return 0;
    if (e.cell[c].BotPad >= 0) return e.cell[c].BotPad;
    int r = e.cell[c].row;
    if (r > 0 && r < e.TotalTableRows && e.TableRow[r].BotPad >= 0) return e.TableRow[r].BotPad;
    return 0;
  }

  @Override
  int GetCellSpacing (int c) {
    if (c <= 0 || c >= e.TotalCells) return 0;
    int r = e.cell[c].row;
    return (r > 0 && r < e.TotalTableRows) ? e.TableRow[r].CellSpacing : 0;
  }

  @Override
  int GetCellRightX (int c) {
    return e.cell[c].x + e.cell[c].width;
  }

  /** Row indent plus the widths of its cells. */
  @Override
  int GetRowWidth (int row) {
    if (row <= 0 || row >= e.TotalTableRows) return 0;
    int w = e.TableRow[row].indent;
    for (int c = e.TableRow[row].FirstCell, n = 0; c > 0 && n < e.TotalCells; c = e.cell[c].NextCell, n++)
      w += e.cell[c].width;
    return w;
  }

  /** 0-based column of a cell: the column spans of the cells to its left. */
  @Override
  int GetCellColumn (int c, boolean SpanCount) {
    int col = 0;
    if (c <= 0 || c >= e.TotalCells) return 0;
    for (int p = e.cell[c].PrevCell, n = 0; p > 0 && n < e.TotalCells; p = e.cell[p].PrevCell, n++)
      col += SpanCount ? (e.cell[p].ColSpan > 0 ? e.cell[p].ColSpan : 1) : 1;
    return col;
  }

  /** The cell of the row that covers the 0-based column col (exact: that starts there), else 0. */
  @Override
  int GetColumnCell (int row, int col, boolean exact) {
    if (!TblRowOk(row)) return 0;
    int n = 0;
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell) {
      int span = e.cell[c].ColSpan > 0 ? e.cell[c].ColSpan : 1;
      if (col == n || (!exact && col > n && col < n + span)) return c;
      n += span;
    }
    return 0;
  }

  /** The n-th (0-based) cell of a row, else 0. */
  @Override
  int GetRowCell (int row, int n) {
    if (!TblRowOk(row)) return 0;
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell, n--)
      if (n == 0) return c;
    return 0;
  }

  /** The cell of the next (down) or previous row with the same x and width, else 0. */
  @Override
  int GetSameColumnCell (int c, boolean down) {
    if (c <= 0 || c >= e.TotalCells) return 0;
    int r = e.cell[c].row;
    if (r <= 0 || r >= e.TotalTableRows) return 0;
    r = down ? e.TableRow[r].NextRow : e.TableRow[r].PrevRow;
    if (r <= 0) return 0;
    for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell) {
      if (Math.abs(e.cell[t].x - e.cell[c].x) < 20 && Math.abs(e.cell[t].width - e.cell[c].width) < 20) return t;
      if (e.cell[t].x > e.cell[c].x + 20) break;
    }
    return 0;
  }

  /**
   * The first cell of the row below (down) or above, when all its cells carry one and the same
   * facing border (their top, or their bottom) and together cover cell c; else 0.
   */
  @Override
  int UniformRowBorderCell (int c, boolean down) {
    if (c <= 0 || c >= e.TotalCells) return 0;
    int r = e.cell[c].row;
    if (r <= 0 || r >= e.TotalTableRows) return 0;
    r = down ? e.TableRow[r].NextRow : e.TableRow[r].PrevRow;
    if (r <= 0) return 0;
    int bit = down ? 1 : 2, side = down ? 0 : 1;
    int first = e.TableRow[r].FirstCell, last = e.TableRow[r].LastCell;
    if (first <= 0 || last <= 0) return 0;
    int width = -1;
    Color color = null;
    for (int t = first; t > 0; t = e.cell[t].NextCell) {
      if (False(e.cell[t].border & bit)) return 0;
      if (width < 0) { width = e.cell[t].BorderWidth[side]; color = e.cell[t].BorderColor[side]; }
      else if (width != e.cell[t].BorderWidth[side] || !java.util.Objects.equals(color, e.cell[t].BorderColor[side])) return 0;
    }
    if (e.cell[first].x > e.cell[c].x + 60 || GetCellRightX(last) < GetCellRightX(c) - 60) return 0;
    return first;
  }

  /** The cell in the row above (up) or below that covers the left edge of c, else -1. */
  @Override
  int GetPrevCellInColumn (int c, boolean up, boolean rev) {
    if (c <= 0 || c >= e.TotalCells) return -1;
    int r = e.cell[c].row;
    if (r <= 0 || r >= e.TotalTableRows) return -1;
    r = (up || !rev) ? e.TableRow[r].PrevRow : e.TableRow[r].NextRow;
    if (r <= 0) return -1;
    int x = e.cell[c].x;
    for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell)
      if (x >= e.cell[t].x - 60 && x < GetCellRightX(t) - 60) return t;
    return -1;
  }

  /** The cell in the row below (or above with rev) that covers the left edge of c, else -1. */
  @Override
  int GetNextCellInColumn (int c, boolean rev) {
    if (c <= 0 || c >= e.TotalCells) return -1;
    int r = e.cell[c].row;
    if (r <= 0 || r >= e.TotalTableRows) return -1;
    r = rev ? e.TableRow[r].PrevRow : e.TableRow[r].NextRow;
    if (r <= 0) return -1;
    int x = e.cell[c].x;
    for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell)
      if (x >= e.cell[t].x - 60 && x < GetCellRightX(t) - 60) return t;
    return -1;
  }

  /** The cell of the row above whose right edge is within 60 twips of c's, else -1. */
  @Override
  int GetPrevCellInColumnPos (int c, boolean any) {
    if (c <= 0 || c >= e.TotalCells) return -1;
    int r = e.cell[c].row;
    if (r <= 0 || r >= e.TotalTableRows || (r = e.TableRow[r].PrevRow) <= 0) return -1;
    return RightEdgeCell(r, GetCellRightX(c));
  }

  /** The cell of the row below whose right edge is within 60 twips of c's, else -1. */
  @Override
  int GetNextCellInColumnPos (int c) {
    if (c <= 0 || c >= e.TotalCells) return -1;
    int r = e.cell[c].row;
    if (r <= 0 || r >= e.TotalTableRows || (r = e.TableRow[r].NextRow) <= 0) return -1;
    return RightEdgeCell(r, GetCellRightX(c));
  }

  int RightEdgeCell(int r, int RightX) {
    for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell)
      if (Math.abs(GetCellRightX(t) - RightX) < 60) return t;
    return -1;
  }

  /** For a cell spanning rows, the covered cell in the last row of its span; otherwise c. */
  @Override
  int GetLastSpannedCell (int c) {
    if (c <= 0 || c >= e.TotalCells || e.cell[c].RowSpan <= 1) return c;
    int last = c;
    int r = e.cell[c].row;
    for (int k = 1; k < e.cell[c].RowSpan; k++) {
      if (r <= 0 || (r = e.TableRow[r].NextRow) <= 0) break;
      int t = SpannedCellInRow(r, c);
      if (t <= 0) break;
      last = t;
    }
    return last;
  }

  /** The cell of the row that is covered by the spanning cell s, else 0. */
  int SpannedCellInRow(int r, int s) {
    for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell)
      if (True(e.cell[t].flags & CFLAG_ROW_SPANNED) && e.CellAux[t].SpanningCell == s) return t;
    for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell)
      if (Math.abs(e.cell[t].x - e.cell[s].x) < 60) return t;
    return 0;
  }

  /** True for the covered cell in the last row of a vertical span. */
  @Override
  boolean IsLastSpannedCell (int c) {
    if (c <= 0 || c >= e.TotalCells || False(e.cell[c].flags & CFLAG_ROW_SPANNED)) return false;
    int s = e.CellAux[c].SpanningCell;
    if (s <= 0 || s >= e.TotalCells) return false;
    return GetLastSpannedCell(s) == c;
  }

  /**
   * Units: what the spanning cell of c still needs on the page below the rows of the span above c,
   * at least 0.
   */
  @Override
  int GetLastSpannedCellHeight (int c, int page) {
    if (c <= 0 || c >= e.TotalCells) return 0;
    int s = e.CellAux[c].SpanningCell;
    if (s <= 0 || s >= e.TotalCells) return 0;
    int ht = (e.CellAux[s].FirstPage == page) ? e.CellAux[s].height : e.CellAux[s].LastPageHt;
    int r = e.cell[s].row, last = e.cell[c].row;
    for (int n = 0; r > 0 && r != last && n < e.TotalTableRows; r = e.TableRow[r].NextRow, n++) {
      int l = RowFirstLine(r);
      if (l < 0 || e.text[l].page == page || (RowLine2 != null && r < RowLine2.length
          && RowLine2[r] >= 0 && RowLine2[r] < e.TotalLines && e.text[RowLine2[r]].page == page))
        ht -= e.TableRow[r].height;
    }
    return ht > 0 ? ht : 0;
  }

  /** Units: the heights of the rows spanned from row, for count rows. */
  @Override
  int GetSpannedRowHeight (int row, int count) {
    int ht = 0;
    for (int n = 0; row > 0 && n < count; row = e.TableRow[row].NextRow, n++) ht += e.TableRow[row].height;
    return ht;
  }

  /** Rows left in the span of a covered cell, its own row counted. */
  @Override
  int GetRemainingCellSpans (int c) {
    if (c <= 0 || c >= e.TotalCells) return 1;
    int s = (True(e.cell[c].flags & CFLAG_ROW_SPANNED)) ? e.CellAux[c].SpanningCell : c;
    if (s <= 0 || s >= e.TotalCells) return 1;
    int n = 0;
    for (int r = e.cell[s].row; r > 0 && r != e.cell[c].row && n < e.cell[s].RowSpan; r = e.TableRow[r].NextRow) n++;
    n = e.cell[s].RowSpan - n;
    return n > 0 ? n : 1;
  }

  /** Units (or screen with scr): the space before a row, on the first line of the row. */
  @Override
  int GetTblSpcBef (int line, boolean scr) {
    if (line < 0 || line >= e.TotalLines) return 0;
    int c = e.text[line].cid;
    if (c <= 0 || c >= e.TotalCells || e.cell[c].PrevCell > 0) return 0;
    if (line > 0 && e.text[line - 1].cid == c) return 0;
    int r = e.cell[c].row;
    if (r <= 0 || r >= e.TotalTableRows) return 0;
    int spc = e.TableRow[r].FrmSpcBef;
    return scr ? UnitToScrY(spc) : spc;
  }

  //----------------------------------------------------------------------------
  // rows and tables
  //----------------------------------------------------------------------------

  @Override
  boolean IsFirstTableRow (int row) {
    if (row <= 0 || row >= e.TotalTableRows) return true;
    return e.TableRow[row].PrevRow <= 0 || True(e.TableRow[row].flags & ROWFLAG_NEW_TABLE);
  }

  @Override
  boolean IsLastTableRow (int row) {
    if (row <= 0 || row >= e.TotalTableRows) return true;
    int next = e.TableRow[row].NextRow;
    return next <= 0 || True(e.TableRow[row].flags & ROWFLAG_LAST_ROW)
        || True(e.TableRow[next].flags & ROWFLAG_NEW_TABLE);
  }

  /** The first row of the row's table. */
  @Override
  int FirstTableRow (int row) {
    for (int n = 0; row > 0 && !IsFirstTableRow(row) && n < e.TotalTableRows; n++) row = e.TableRow[row].PrevRow;
    return row;
  }

  int LastTableRow(int row) {
    for (int n = 0; row > 0 && !IsLastTableRow(row) && n < e.TotalTableRows; n++) row = e.TableRow[row].NextRow;
    return row;
  }

  /** The line's cell is nested and in the first row of its table. */
  @Override
  boolean IsFirstSubtableRow (int line) {
    if (line < 0 || line >= e.TotalLines) return false;
    int c = e.text[line].cid;
    if (c <= 0 || c >= e.TotalCells || e.cell[c].level <= 0) return false;
    return IsFirstTableRow(e.cell[c].row);
  }

  /** Both cells are in the same table at the same level. */
  @Override
  boolean InSameTable (int c1, int c2) {
    if (c1 <= 0 || c2 <= 0 || c1 >= e.TotalCells || c2 >= e.TotalCells) return false;
    if (e.cell[c1].level != e.cell[c2].level) return false;
    if (e.cell[c1].ParentCell != e.cell[c2].ParentCell) return false;
    int r1 = FirstTableRow(e.cell[c1].row), r2 = FirstTableRow(e.cell[c2].row);
    return r1 > 0 && r1 == r2;
  }

  /** The row is split at a page break and this page lacks its top (top) or its bottom. */
  @Override
  boolean IsPartRow (boolean top, int row, int page) {
    if (row <= 0 || row >= e.TotalTableRows) return false;
    int l1 = RowFirstLine(row), l2 = RowEndLine(row);
    if (l1 < 0 || l2 < 0) return false;
    if (top) return e.text[l1].page < page;
    return e.text[l2].page > page;
  }

  @Override
  boolean IsRowHidden (int row) {
    if (!TblRowOk(row)) return false;
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell)
      if (False(e.cell[c].flags & CFLAG_HIDDEN)) return false;
    return true;
  }

  /** A cell of the row spans rows below it. */
  @Override
  boolean IsSpanningRow (int row) {
    if (!TblRowOk(row)) return false;
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell)
      if (e.cell[c].RowSpan > 1) return true;
    return false;
  }

  /** A cell of the row is covered by a cell above. */
  @Override
  boolean IsSpannedRow (int row) {
    if (!TblRowOk(row)) return false;
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell)
      if (True(e.cell[c].flags & CFLAG_ROW_SPANNED)) return true;
    return false;
  }

  /** A cell of the row is covered by a cell of a header row. */
  @Override
  boolean IsSpannedByHeaderRow (int row) {
    if (!TblRowOk(row)) return false;
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell) {
      if (False(e.cell[c].flags & CFLAG_ROW_SPANNED)) continue;
      int s = e.CellAux[c].SpanningCell;
      if (s > 0 && s < e.TotalCells && True(e.TableRow[e.cell[s].row].flags & ROWFLAG_HDR)) return true;
    }
    return false;
  }

  /** The line is in a cell aligned on the baseline. */
  @Override
  boolean IsBaselineAlignedCellLine (int line) {
    if (line < 0 || line >= e.TotalLines) return false;
    int c = e.text[line].cid;
    return c > 0 && c < e.TotalCells && True(e.cell[c].flags & CFLAG_VALIGN_BASE);
  }

  /** A table may go in at the line unless it is a row-end line. */
  @Override
  boolean CanInsertTable (int line, int col) {
    if (line < 0 || line >= e.TotalLines) return false;
    if (LineInfo(line, INFO_ROW)) return false;
    return CanInsertTextObject(line, col);
  }

  //----------------------------------------------------------------------------
  // line ranges
  //----------------------------------------------------------------------------

  /** Sets FirstLine/LastLine of every cell (parents hold the lines of their nested tables), and the line range of each row. */
  @Override
  boolean SetCellLines() {
    int c, l, n;
    for (c = 0; c < e.TotalCells; c++) e.cell[c].FirstLine = e.cell[c].LastLine = -1;
    if (RowLine1 == null || RowLine1.length < e.TotalTableRows) {
      RowLine1 = new int[e.TotalTableRows + 10];
      RowLine2 = new int[e.TotalTableRows + 10];
    }
    for (int r = 0; r < RowLine1.length; r++) RowLine1[r] = RowLine2[r] = -1;
    for (l = 0; l < e.TotalLines; l++) {
      c = e.text[l].cid;
      boolean RowLine = LineInfo(l, INFO_ROW);
      for (n = 0; c > 0 && c < e.TotalCells && n < 100; n++) {
        // a row-end line belongs to its row, not to the cell it names
        if (!RowLine || n > 0) {
          if (e.cell[c].FirstLine < 0) e.cell[c].FirstLine = l;
          e.cell[c].LastLine = l;
        }
        int r = e.cell[c].row;
        if (r > 0 && r < RowLine1.length) {
          if (RowLine1[r] < 0) RowLine1[r] = l;
          RowLine2[r] = l;
        }
        c = e.cell[c].ParentCell;
      }
    }
    return true;
  }

  /** Whether the cached line range of the row still fits the text. */
  boolean RowLinesValid(int r) {
    if (RowLine1 == null || r >= RowLine1.length) return false;
    int l1 = RowLine1[r], l2 = RowLine2[r];
    if (l1 < 0 || l2 < l1 || l2 >= e.TotalLines) return false;
    int level = e.cell[e.TableRow[r].FirstCell > 0 ? e.TableRow[r].FirstCell : 0].level;
    int c1 = LevelCell(level, l1), c2 = LevelCell(level, l2);
    if (c1 <= 0 || c2 <= 0 || e.cell[c1].row != r || e.cell[c2].row != r) return false;
    if (l1 > 0 && (c1 = LevelCell(level, l1 - 1)) > 0 && e.cell[c1].row == r) return false;
    if (l2 + 1 < e.TotalLines && (c2 = LevelCell(level, l2 + 1)) > 0 && e.cell[c2].row == r) return false;
    return true;
  }

  int RowFirstLine(int r) {
    if (!TblRowOk(r)) return -1;
    if (!RowLinesValid(r)) SetCellLines();
    return (r < RowLine1.length) ? RowLine1[r] : -1;
  }

  /** The last line of a row: its row-end line. */
  int RowEndLine(int r) {
    if (!TblRowOk(r)) return -1;
    if (!RowLinesValid(r)) SetCellLines();
    return (r < RowLine2.length) ? RowLine2[r] : -1;
  }

  boolean CellLinesValid(int c) {
    int l1 = e.cell[c].FirstLine, l2 = e.cell[c].LastLine;
    if (l1 < 0 || l2 < l1 || l2 >= e.TotalLines) return false;
    int level = e.cell[c].level;
    if (LevelCell(level, l1) != c || LevelCell(level, l2) != c) return false;
    if (LineInfo(l2, INFO_ROW) && e.text[l2].cid == c) return false;
    if (l1 > 0 && LevelCell(level, l1 - 1) == c) return false;
    if (l2 + 1 < e.TotalLines && LevelCell(level, l2 + 1) == c && !(LineInfo(l2 + 1, INFO_ROW) && e.text[l2 + 1].cid == c)) return false;
    return true;
  }

  int CellFirstLine(int c) {
    if (!TblCellOk(c)) return -1;
    if (!CellLinesValid(c)) SetCellLines();
    return e.cell[c].FirstLine;
  }

  /** The cell's CellChar line, its last line. */
  int CellEndLine(int c) {
    if (!TblCellOk(c)) return -1;
    if (!CellLinesValid(c)) SetCellLines();
    return e.cell[c].LastLine;
  }

  //----------------------------------------------------------------------------
  // layout and repair
  //----------------------------------------------------------------------------

  /** Minimum heights of the cells from their rows, and the baseline of baseline-aligned cells. */
  @Override
  boolean CalcCellHeight() {
    if (e.TotalCells <= 1) return true;
    SetCellLines();
    for (int r = 1; r < e.TotalTableRows; r++) if (e.TableRow[r].InUse) SetRowCurIndent(r);
    for (int c = 1; c < e.TotalCells; c++) {
      if (!e.cell[c].InUse) continue;
      int r = e.cell[c].row;
      if (r <= 0 || r >= e.TotalTableRows) continue;
      int mh = e.TableRow[r].MinHeight;
      if (e.cell[c].RowSpan > 1) {
        boolean exact = mh < 0;
        int sum = 0, rr = r;
        for (int k = 0; k < e.cell[c].RowSpan && rr > 0; k++, rr = e.TableRow[rr].NextRow)
          sum += Math.abs(e.TableRow[rr].MinHeight);
        mh = exact ? -sum : sum;
      }
      e.CellAux[c].MinHeight = mh;
      if (mh > 0) e.CellAux[c].MinHeightWithBotPad = mh + CellBotPad(c);
      else if (mh < 0 && False(e.TerFlags10 & 0x4)) e.CellAux[c].MinHeightWithBotPad = mh - CellBotPad(c);
      else e.CellAux[c].MinHeightWithBotPad = mh;
      e.CellAux[c].BaseHeight = 0;
      if (True(e.cell[c].flags & CFLAG_VALIGN_BASE)) {
        int l = e.cell[c].FirstLine;
        if (l >= 0 && l < e.TotalLines) e.CellAux[c].BaseHeight = TwipsToUnitY(CellTopPad(c)) + e.text[l].BaseHt;
      }
    }
    return true;
  }

  /** CurIndent of a row: its indent, moved for a centred or right-aligned row, in units. */
  void SetRowCurIndent(int r) {
    int indent = e.TableRow[r].indent;
    if (True(e.TableRow[r].flags & 3)) {
      int avail = AvailTableWidth(RowFirstLine(r), e.cell[e.TableRow[r].FirstCell > 0 ? e.TableRow[r].FirstCell : 0].ParentCell);
      int w = GetRowWidth(r) - e.TableRow[r].indent;
      if (True(e.TableRow[r].flags & 1)) indent = (avail - w) / 2;
      else indent = avail - w;
      if (indent < 0) indent = 0;
    }
    e.TableRow[r].CurIndent = TwipsToUnitX(indent);
  }

  /** Twips available to a table at the line: the text column, or the parent cell less its margins. */
  int AvailTableWidth(int line, int parent) {
    if (parent > 0 && parent < e.TotalCells)
      return e.cell[parent].width - CellLeftMargin(parent) - CellRightMargin(parent);
    int sect = (line >= 0) ? GetSection(line) : 0;
    if (sect < 0 || sect >= e.TotalSects) sect = 0;
    int w = InchesToTwips(e.TerSect1[sect].PgWidth - e.TerSect[sect].LeftMargin - e.TerSect[sect].RightMargin);
    if (e.TerSect[sect].columns > 1)
      w = (w - InchesToTwips(e.TerSect[sect].ColumnSpace) * (e.TerSect[sect].columns - 1)) / e.TerSect[sect].columns;
    if (w < 1440) w = 1440 * 6;
    return w;
  }

  /**
   * Rebuilds the table structure from the text: frees cells and rows no line refers to, relinks
   * cells and rows in line order, adds missing cell and row end lines, and recomputes the cell x
   * positions and the vertical spans.
   */
  @Override
  boolean RepairTable (boolean all) {
    int l, c, r, n;
    if (e.TotalCells <= 1) return true;

    // a line that refers to a free cell is taken out of the table
    for (l = 0; l < e.TotalLines; l++) {
      c = e.text[l].cid;
      if (c != 0 && (c < 0 || c >= e.TotalCells || (!e.cell[c].InUse && !LineInfo(l, INFO_ROW)))) e.text[l].cid = 0;
    }
    RecoverCellSlots();
    if (e.TotalCells <= 1) { e.TotalTableRows = 1; return true; }

    // relink the cells of each row in the order of their text lines
    int[] last = new int[e.TotalTableRows];
    boolean[] RowUsed = new boolean[e.TotalTableRows];
    boolean[] seen = new boolean[e.TotalCells];
    for (l = 0; l < e.TotalLines; l++) {
      c = e.text[l].cid;
      if (LineInfo(l, INFO_ROW) && c > 0 && c < e.TotalCells) c = e.cell[c].ParentCell;
      for (n = 0; c > 0 && c < e.TotalCells && n < 100; n++, c = e.cell[c].ParentCell) {
        if (seen[c]) continue;
        seen[c] = true;
        r = e.cell[c].row;
        if (r <= 0 || r >= e.TotalTableRows) continue;
        if (!RowUsed[r]) {
          RowUsed[r] = true;
          e.TableRow[r].InUse = true;
          e.TableRow[r].FirstCell = c;
          e.TableRow[r].PrevRow = e.TableRow[r].NextRow = -1;
          e.cell[c].PrevCell = -1;
        } else {
          e.cell[last[r]].NextCell = c;
          e.cell[c].PrevCell = last[r];
        }
        e.cell[c].NextCell = -1;
        e.TableRow[r].LastCell = c;
        last[r] = c;
      }
    }
    // a row-end line names the last cell of its row; one whose row is gone goes too
    for (l = e.TotalLines - 1; l >= 0; l--) {
      c = e.text[l].cid;
      if (!LineInfo(l, INFO_ROW) || c < 0 || c >= e.cell.length) continue;
      r = (c > 0) ? e.cell[c].row : 0;
      if (r > 0 && r < e.TotalTableRows && RowUsed[r]) e.text[l].cid = e.TableRow[r].LastCell;
      else if (e.TotalLines > 1) {
        MoveLineArrays(l, 1, 'D');
        AdjustCursorForDelete(l, 1);
      }
    }
    RecoverCellSlots();
    RecoverTableRowSlots();

    // each cell ends with a CellChar line, each row with a row-end line
    SetCellLines();
    for (r = 1; r < e.TotalTableRows; r++) {
      if (!e.TableRow[r].InUse) continue;
      for (c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) {
        l = CellEndLine(c);
        if (l >= 0 && (e.text[l].len == 0 || e.text[l].txt[e.text[l].len - 1] != e.CellChar)) {
          InsertMarkerLine(l + 1, e.CellChar, MarkerCfmt(l, e.text[l].len - 1), e.text[l].pfmt, INFO_CELL, c);
          if (e.CurLine > l) e.CurLine++;
          SetCellLines();
        }
      }
      c = e.TableRow[r].LastCell;
      l = RowEndLine(r);
      if (c > 0 && l >= 0 && LineInfo(l, INFO_ROW) && TableLevel(l) == e.cell[c].level) e.text[l].cid = c;
      else if (c > 0 && l >= 0) {
        InsertMarkerLine(l + 1, ROW_CHAR, MarkerCfmt(l, e.text[l].len - 1), e.text[l].pfmt, INFO_ROW, c);
        if (e.CurLine > l) e.CurLine++;
        SetCellLines();
      }
    }

    // link the rows: a row follows the row whose row-end line comes just before its first line,
    // unless one of the two marks the edge of its table (a new table, \lastrow)
    for (r = 1; r < e.TotalTableRows; r++) {
      if (!e.TableRow[r].InUse || (c = e.TableRow[r].FirstCell) <= 0) continue;
      l = RowFirstLine(r);
      if (l <= 0 || True(e.TableRow[r].flags & ROWFLAG_NEW_TABLE)) continue;
      int level = e.cell[c].level;
      if (!LineInfo(l - 1, INFO_ROW) || TableLevel(l - 1) != level) continue;
      int pc = e.text[l - 1].cid;
      int pr = e.cell[pc].row;
      if (pr == r || pr <= 0 || pr >= e.TotalTableRows || e.cell[pc].ParentCell != e.cell[c].ParentCell
          || True(e.TableRow[pr].flags & ROWFLAG_LAST_ROW)) continue;
      e.TableRow[pr].NextRow = r;
      e.TableRow[r].PrevRow = pr;
    }

    // cell positions, nesting marks, vertical spans
    e.HasNestedTables = false;
    for (r = 1; r < e.TotalTableRows; r++) {
      if (!e.TableRow[r].InUse) continue;
      AdjustTableRowWidth(r);
      e.TableRow[r].flags = ResetUintFlag(e.TableRow[r].flags, ROWFLAG_HAS_SUBTABLE);
      if (e.TableRow[r].flow == 2) e.TableRow[r].flags |= ROWFLAG_RTL;
      for (c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) {
        e.cell[c].flags = ResetUintFlag(e.cell[c].flags, CFLAG_HAS_NESTED_TABLES);
        if (e.cell[c].RowSpan < 1) e.cell[c].RowSpan = 1;
        if (e.cell[c].ColSpan < 1) e.cell[c].ColSpan = 1;
      }
    }
    for (c = 1; c < e.TotalCells; c++) {
      if (!e.cell[c].InUse || e.cell[c].level <= 0) continue;
      int p = e.cell[c].ParentCell;
      if (p > 0 && p < e.TotalCells) {
        e.cell[p].flags |= CFLAG_HAS_NESTED_TABLES;
        e.TableRow[e.cell[p].row].flags |= ROWFLAG_HAS_SUBTABLE;
        e.HasNestedTables = true;
      }
    }
    RepairSpans();
    return true;
  }

  /** SpanningCell, ROW_SPANNED and the column neighbours from the row spans. */
  void RepairSpans() {
    int c, r;
    for (c = 1; c < e.TotalCells; c++) {
      if (!e.cell[c].InUse) continue;
      e.CellAux[c].PrevColCell = e.CellAux[c].NextColCell = 0;
      if (True(e.cell[c].flags & CFLAG_ROW_SPANNED)) {
        int s = e.CellAux[c].SpanningCell;
        if (s <= 0 || s >= e.TotalCells || !e.cell[s].InUse || s == c) e.cell[c].flags = ResetUintFlag(e.cell[c].flags, CFLAG_ROW_SPANNED);
      }
      e.CellAux[c].SpanningCell = 0;
    }
    for (r = 1; r < e.TotalTableRows; r++) {
      if (!e.TableRow[r].InUse) continue;
      for (c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) {
        int next = GetNextCellInColumn(c, false);
        if (next > 0) { e.CellAux[c].NextColCell = next; e.CellAux[next].PrevColCell = c; }
        if (e.cell[c].RowSpan <= 1 || True(e.cell[c].flags & CFLAG_ROW_SPANNED)) continue;
        int rr = r, k;
        for (k = 1; k < e.cell[c].RowSpan; k++) {
          rr = IsLastTableRow(rr) ? -1 : e.TableRow[rr].NextRow;
          if (rr <= 0) break;
          int t = 0;
          for (int u = e.TableRow[rr].FirstCell; u > 0; u = e.cell[u].NextCell)
            if (Math.abs(e.cell[u].x - e.cell[c].x) < 60 && True(e.cell[u].flags & CFLAG_ROW_SPANNED)) { t = u; break; }
          if (t <= 0) break;
          e.CellAux[t].SpanningCell = c;
        }
        e.cell[c].RowSpan = k;
      }
    }
    for (c = 1; c < e.TotalCells; c++)
      if (e.cell[c].InUse && True(e.cell[c].flags & CFLAG_ROW_SPANNED) && e.CellAux[c].SpanningCell <= 0)
        e.cell[c].flags = ResetUintFlag(e.cell[c].flags, CFLAG_ROW_SPANNED);
  }

  /** Repairs the table that holds the row: x positions of its rows; returns the number of rows. */
  @Override
  int RepairOneTable (int row, int unused) {
    int n = 0;
    for (row = FirstTableRow(row); row > 0; n++) {
      AdjustTableRowWidth(row);
      if (IsLastTableRow(row)) break;
      row = e.TableRow[row].NextRow;
    }
    return n;
  }

  /** Lays the cells of a row out from its indent. */
  @Override
  boolean AdjustTableRowWidth (int row) {
    if (!TblRowOk(row)) return false;
    int x = e.TableRow[row].indent, n = 0;
    for (int c = e.TableRow[row].FirstCell; c > 0 && n < e.TotalCells; c = e.cell[c].NextCell, n++) {
      e.cell[c].row = row;
      e.cell[c].x = x;
      x += e.cell[c].width;
    }
    return true;
  }

  /**
   * Sets the indent (twips) and, with align >= 0, the alignment (0 left, 1 centre, 2 right) of
   * count rows from row on (count <= 0: to the end of the table). Returns the rows changed.
   */
  @Override
  int SetRowIndent (int row, int indent, int align, int count) {
    int n = 0;
    for (; TblRowOk(row) && (count <= 0 || n < count); n++) {
      if (indent >= 0) e.TableRow[row].indent = indent + e.TableRow[row].AddedIndent;
      if (align >= 0) {
        e.TableRow[row].flags = ResetUintFlag(e.TableRow[row].flags, 3);
        if (align == 1) e.TableRow[row].flags |= 1;
        else if (align == 2) e.TableRow[row].flags |= 2;
      }
      AdjustTableRowWidth(row);
      if (IsLastTableRow(row)) { n++; break; }
      row = e.TableRow[row].NextRow;
    }
    return n;
  }

  //----------------------------------------------------------------------------
  // selection
  //----------------------------------------------------------------------------

  int BlkLevel, BlkStart, BlkFinish;   // the table block found by FindBlock

  /** Finds the cells at the ends of the line range in one table, at the deepest shared level. */
  boolean FindBlock(int b, int f) {
    if (b < 0 || f < 0 || b >= e.TotalLines || f >= e.TotalLines) return false;
    if (b > f) { int t = b; b = f; f = t; }
    int cb = e.text[b].cid, cf = e.text[f].cid;
    if (!TblCellOk(cb) || !TblCellOk(cf)) return false;
    for (int level = Math.min(e.cell[cb].level, e.cell[cf].level); level >= 0; level--) {
      int s = LevelCell(level, b), t = LevelCell(level, f);
      if (s > 0 && t > 0 && InSameTable(s, t)) {
        BlkLevel = level;
        BlkStart = s;
        BlkFinish = t;
        return true;
      }
    }
    return false;
  }

  /** The table block of the selection, or of the caret. */
  boolean GetTableBlock() {
    if (e.HilightType != 2) return FindBlock(e.CurLine, e.CurLine);
    int b = e.HilightBegRow, bc = e.HilightBegCol, f = e.HilightEndRow, fc = e.HilightEndCol;
    if (b > f || (b == f && bc > fc)) { int t = b; b = f; f = t; t = bc; bc = fc; fc = t; }
    // an end at the start of a line outside the tables leaves that line out
    if (fc == 0 && f > b && e.text[f].cid <= 0) f--;
    return FindBlock(b, f);
  }

  /**
   * The cells of the block for a scope (SEL_CELLS/COLS/ROWS/ALL), in line order. SEL_CELLS takes
   * whole rows when the block runs from a row's first cell to a row's last cell, else the cells
   * within the block's x range.
   */
  int[] BlockCells(int scope) {
    if (!GetTableBlock()) return new int[0];
    int s = BlkStart, f = BlkFinish;
    int r1 = e.cell[s].row, r2 = e.cell[f].row;
    int xl = Math.min(e.cell[s].x, e.cell[f].x), xr = Math.max(GetCellRightX(s), GetCellRightX(f));
    boolean WholeRows = (scope == SEL_ROWS || scope == SEL_ALL || (scope == SEL_CELLS && e.cell[s].PrevCell <= 0 && e.cell[f].NextCell <= 0 && s != f));
    if (scope == SEL_COLS || scope == SEL_ALL) {
      r1 = FirstTableRow(r1);
      r2 = LastTableRow(r2);
    }
    int[] list = new int[e.TotalCells];
    int n = 0;
    for (int r = r1, k = 0; r > 0 && k < e.TotalTableRows; r = e.TableRow[r].NextRow, k++) {
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell)
        if (WholeRows || (e.cell[c].x >= xl - 60 && GetCellRightX(c) <= xr + 60)) list[n++] = c;
      if (r == r2 || IsLastTableRow(r)) break;
    }
    int[] cells = new int[n];
    System.arraycopy(list, 0, cells, 0, n);
    return cells;
  }

  /** The rows of the block for a scope, in line order. */
  int[] BlockRows(int scope) {
    int[] cells = BlockCells(scope);
    int[] rows = new int[cells.length];
    int n = 0;
    for (int i = 0; i < cells.length; i++) {
      int r = e.cell[cells[i]].row;
      if (n == 0 || rows[n - 1] != r) rows[n++] = r;
    }
    int[] out = new int[n];
    System.arraycopy(rows, 0, out, 0, n);
    return out;
  }

  /**
   * Clears CFLAG_SEL1|SEL2 on every cell, then sets SEL1 on the cells of the scope: 887/943
   * (IDC_TABLE_SEL_COLS) the selected columns, 888 the selected rows, 889 the selected cells, 890
   * the caret's row, 891/942 the whole table; 1-4 are taken as SEL_CELLS/COLS/ROWS/ALL.
   */
  @Override
  boolean MarkCells (int scope) {
    for (int c = 0; c < e.TotalCells; c++) e.cell[c].flags = ResetUintFlag(e.cell[c].flags, CFLAG_SEL1 | CFLAG_SEL2);
    int sc = SEL_CELLS;
    if (scope >= SEL_CELLS && scope <= SEL_ALL) sc = scope;
    else if (scope == IDC_TABLE_SEL_COLS || scope == IDC_TABLE_SEL_COLS2 || scope == IDC_TABLE_SEL_COLS_DEL) sc = SEL_COLS;
    else if (scope == IDC_TABLE_SEL_ROWS || scope == IDC_TABLE_CUR_ROW) sc = SEL_ROWS;
    else if (scope == IDC_TABLE_ALL || scope == IDC_TABLE_ALL_ROWS) sc = SEL_ALL;
    int save = e.HilightType;
    if (scope == IDC_TABLE_CUR_ROW) e.HilightType = 0;
    int[] cells = BlockCells(sc);
    e.HilightType = save;
    for (int i = 0; i < cells.length; i++) e.cell[cells[i]].flags |= CFLAG_SEL1;
    return cells.length > 0;
  }

  public boolean TerMarkCells(int scope) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    return MarkCells(scope);
  }

  /** The selection spans more than one cell, takes in a cell mark, or takes in (part of) a table. */
  @Override
  boolean TableHilighted() {
    if (e.HilightType != 2) return false;
    int b = e.HilightBegRow, bc = e.HilightBegCol, f = e.HilightEndRow, fc = e.HilightEndCol;
    if (b > f || (b == f && bc > fc)) { int t = b; b = f; f = t; t = bc; bc = fc; fc = t; }
    if (b < 0 || f >= e.TotalLines) return false;
    if (fc == 0 && f > b && e.text[f].cid <= 0) { f--; fc = e.text[f].len; }
    if (e.text[b].cid <= 0 || e.text[f].cid <= 0) {
      for (int l = b; l <= f; l++) if (e.text[l].cid > 0) return true;
      return false;
    }
    if (!FindBlock(b, f)) return true;
    if (BlkStart != BlkFinish) return true;
    int end = CellEndLine(BlkStart);
    return f > end || (f == end && fc >= e.text[f].len);
  }

  /** The selection runs from the first row to the last row of a table. */
  @Override
  boolean AreTableColsSelected (int l1, int l2) {
    if (!FindBlock(l1, l2)) return false;
    return IsFirstTableRow(e.cell[BlkStart].row) && IsLastTableRow(e.cell[BlkFinish].row);
  }

  /** The selection covers whole table rows. */
  @Override
  boolean AreTableRowsSelected() {
    if (e.HilightType != 2 || !GetTableBlock()) return false;
    return e.cell[BlkStart].PrevCell <= 0 && e.cell[BlkFinish].NextCell <= 0;
  }

  public boolean TerIsTableSelected() {
    return TableHilighted();
  }

  /**
   * Widens the selection to whole cells when it spans cells of one table, to the whole rows of a
   * nested table that it leaves, and to whole top-level rows when it crosses a table's edge or
   * spans two tables. Returns true when the selection changed.
   */
  @Override
  boolean AdjustBlockForTable (boolean all) {
    if (e.HilightType != 2) return false;
    int b = e.HilightBegRow, bc = e.HilightBegCol, f = e.HilightEndRow, fc = e.HilightEndCol;
    boolean rev = (b > f || (b == f && bc > fc));
    if (rev) { int t = b; b = f; f = t; t = bc; bc = fc; fc = t; }
    if (b < 0 || f >= e.TotalLines) return false;
    int fe = (fc == 0 && f > b && e.text[f].cid <= 0) ? f - 1 : f;
    int cb = e.text[b].cid, cf = e.text[fe].cid;
    if (cb <= 0 && cf <= 0) return false;
    int nb = b, nbc = bc, nf = f, nfc = fc, r;
    if (cb <= 0 || cf <= 0 || !FindBlock(b, fe)) {
      if (cb > 0 && (r = TopRow(b)) > 0) { nb = RowFirstLine(r); nbc = 0; }
      if (cf > 0 && (r = TopRow(fe)) > 0) { nf = RowEndLine(r); nfc = e.text[nf].len; }
    } else if (BlkStart != BlkFinish) {
      nb = CellFirstLine(BlkStart);
      nbc = 0;
      nf = CellEndLine(BlkFinish);
      nfc = e.text[nf].len;
    } else {
      int c;
      if (TableLevel(b) > BlkLevel && (c = LevelCell(BlkLevel + 1, b)) > 0 && fe > RowEndLine(e.cell[c].row)) {
        nb = RowFirstLine(e.cell[c].row);
        nbc = 0;
      }
      if (TableLevel(fe) > BlkLevel && (c = LevelCell(BlkLevel + 1, fe)) > 0 && b < RowFirstLine(e.cell[c].row)) {
        nf = RowEndLine(e.cell[c].row);
        nfc = e.text[nf].len;
      }
    }
    if (nb < 0 || nf < 0 || (nb == b && nbc == bc && nf == f && nfc == fc)) return false;
    if (rev) {
      e.HilightEndRow = nb; e.HilightEndCol = nbc;
      e.HilightBegRow = nf; e.HilightBegCol = nfc;
    } else {
      e.HilightBegRow = nb; e.HilightBegCol = nbc;
      e.HilightEndRow = nf; e.HilightEndCol = nfc;
    }
    return true;
  }

  /** The same for the given range; the result is left in HilightBeg/End. */
  @Override
  boolean AdjustBlockForTable (int BegRow, int BegCol, int EndRow, int EndCol, boolean all) {
    int type = e.HilightType;
    e.HilightType = 2;
    e.HilightBegRow = BegRow; e.HilightBegCol = BegCol;
    e.HilightEndRow = EndRow; e.HilightEndCol = EndCol;
    boolean changed = AdjustBlockForTable(all);
    e.HilightType = type;
    return changed;
  }

  /** The top-level row that holds the line. */
  int TopRow(int line) {
    int c = LevelCell(0, line);
    return (c > 0) ? e.cell[c].row : 0;
  }

  /** Sets FullCellHilight: the frame's cell lies wholly inside a selection of several cells. */
  @Override
  boolean HilightCellFrame (int frame) {
    e.FullCellHilight = false;
    if (e.HilightType != 2 || frame < 0 || frame >= e.TotalFrames) return false;
    int cid = e.frame[frame].CellId;
    if (cid <= 0 || cid >= e.TotalCells || e.frame[frame].empty) return false;
    int b = e.HilightBegRow, f = e.HilightEndRow;
    if (b > f) { int t = b; b = f; f = t; }
    if (b < 0 || f >= e.TotalLines || e.text[b].cid <= 0 || e.text[f].cid <= 0) return false;
    if (!GetTableBlock() || BlkStart == BlkFinish) return false;
    int c = LevelCell(BlkLevel, -cid);
    if (c <= 0) return false;
    int[] cells = BlockCells(SEL_CELLS);
    for (int i = 0; i < cells.length; i++)
      if (cells[i] == c) return (e.FullCellHilight = true);
    return false;
  }

  /**
   * Selects the table column under the line: start anchors the selection at the top cell of that
   * column, otherwise the end moves to the bottom of the column under the line (mouse drag).
   */
  @Override
  boolean HilightTableCol (int line, boolean start, boolean repaint) {
    if (line < 0 || line >= e.TotalLines) return false;
    int c = e.text[line].cid;
    if (!TblCellOk(c)) return false;
    if (!start && e.HilightType == 2 && FindBlock(e.HilightBegRow, line)) c = BlkFinish;
    int top = c, bot = c, t;
    for (int n = 0; (t = GetSameColumnCell(top, false)) > 0 && n < e.TotalTableRows && !IsFirstTableRow(e.cell[top].row); n++) top = t;
    for (int n = 0; (t = GetSameColumnCell(bot, true)) > 0 && n < e.TotalTableRows && !IsLastTableRow(e.cell[bot].row); n++) bot = t;
    if (start || e.HilightType != 2) {
      e.HilightBegRow = CellFirstLine(top);
      e.HilightBegCol = 0;
    }
    e.HilightEndRow = CellEndLine(bot);
    e.HilightEndCol = e.text[e.HilightEndRow].len;
    e.HilightType = 2;
    e.StretchHilight = false;
    e.CurLine = e.HilightEndRow;
    e.CurCol = e.HilightEndCol > 0 ? e.HilightEndCol - 1 : 0;
    if (repaint) PaintTer();
    return true;
  }

  /** Shift+Right in a table: within the cell one character, from its end to the end of the next cell. */
  @Override
  boolean TblHilightRight (boolean NewHilightEnd) {
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    int end = CellEndLine(c);
    e.CursDirection = 1;
    if (e.CurLine < end || e.CurCol < e.text[e.CurLine].len - 1) {
      e.CurCol++;
      if (e.CurCol >= e.text[e.CurLine].len && e.CurLine < end) { e.CurLine++; e.CurCol = 0; }
    } else {
      int n = NextCellInTable(c);
      if (n > 0) {
        e.CurLine = CellEndLine(n);
        e.CurCol = e.text[e.CurLine].len - 1;
      } else e.CurCol = e.text[e.CurLine].len - 1;
    }
    PaintTer();
    return true;
  }

  /** Shift+Left in a table: within the cell one character, from its start to the start of the previous cell. */
  @Override
  boolean TblHilightLeft() {
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    int first = CellFirstLine(c);
    e.CursDirection = 2;
    if (e.CurCol > 0) e.CurCol--;
    else if (e.CurLine > first) {
      e.CurLine--;
      e.CurCol = e.text[e.CurLine].len > 0 ? e.text[e.CurLine].len - 1 : 0;
    } else {
      int p = PrevCellInTable(c);
      if (p > 0) {
        e.CurLine = CellFirstLine(p);
        e.CurCol = 0;
      }
    }
    PaintTer();
    return true;
  }

  /** The next cell of the table in reading order, skipping cells covered by a vertical merge; 0 at the end. */
  int NextCellInTable(int c) {
    for (int n = 0; n < e.TotalCells; n++) {
      int r = e.cell[c].row;
      if (e.cell[c].NextCell > 0) c = e.cell[c].NextCell;
      else if (!IsLastTableRow(r) && e.TableRow[r].NextRow > 0) c = e.TableRow[e.TableRow[r].NextRow].FirstCell;
      else return 0;
      if (c <= 0) return 0;
      if (False(e.cell[c].flags & CFLAG_ROW_SPANNED)) return c;
    }
    return 0;
  }

  int PrevCellInTable(int c) {
    for (int n = 0; n < e.TotalCells; n++) {
      int r = e.cell[c].row;
      if (e.cell[c].PrevCell > 0) c = e.cell[c].PrevCell;
      else if (!IsFirstTableRow(r) && e.TableRow[r].PrevRow > 0) c = e.TableRow[e.TableRow[r].PrevRow].LastCell;
      else return 0;
      if (c <= 0) return 0;
      if (False(e.cell[c].flags & CFLAG_ROW_SPANNED)) return c;
    }
    return 0;
  }

  /** Tab in a cell: to the start of the next cell; in the last cell a new row is added. */
  @Override
  boolean TerTabCell() {
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    int n = NextCellInTable(c);
    if (n <= 0) {
      if (!TerInsertTableRow(false, true)) return false;
      return true;
    }
    return MoveToCell(n);
  }

  /** Shift+Tab in a cell: to the start of the previous cell. */
  @Override
  boolean TerBackTabCell() {
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    int p = PrevCellInTable(c);
    if (p <= 0) return true;
    return MoveToCell(p);
  }

  boolean MoveToCell(int c) {
    int l = CellFirstLine(c);
    if (l < 0) return false;
    if (e.HilightType != 0) e.PaintFlag = 4;
    e.HilightType = 0;
    e.CurLine = l;
    e.CurCol = 0;
    PaintTer();
    return true;
  }

  public boolean TerSelectCellText(boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    e.HilightBegRow = CellFirstLine(c);
    e.HilightBegCol = 0;
    e.HilightEndRow = CellEndLine(c);
    e.HilightEndCol = e.text[e.HilightEndRow].len - 1;
    if (e.HilightEndCol < 0) e.HilightEndCol = 0;
    e.HilightType = 2;
    e.StretchHilight = false;
    if (repaint) PaintTer();
    return true;
  }

  /** Selects the rows of the selection (or the caret's row); without hdr the header rows are left out. */
  public boolean TerSelectRow(boolean hdr) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = BlockRows(SEL_ROWS);
    int n = 0;
    if (!hdr) while (n < rows.length - 1 && True(e.TableRow[rows[n]].flags & ROWFLAG_HDR)) n++;
    if (rows.length == 0) return false;
    return SelectRows(rows[n], rows[rows.length - 1], true);
  }

  boolean SelectRows(int r1, int r2, boolean repaint) {
    e.HilightBegRow = RowFirstLine(r1);
    e.HilightBegCol = 0;
    e.HilightEndRow = RowEndLine(r2);
    e.HilightEndCol = e.text[e.HilightEndRow].len;
    e.HilightType = 2;
    e.StretchHilight = false;
    e.CurLine = e.HilightEndRow;
    e.CurCol = 0;
    if (repaint) PaintTer();
    return true;
  }

  /** Selects the column of the caret; without hdr the header rows at the top are left out. */
  public boolean TerSelectCol(boolean hdr) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (!HilightTableCol(e.CurLine, true, false)) return false;
    if (!hdr) {
      int c = e.text[e.HilightBegRow].cid;
      int t;
      for (int n = 0; TblCellOk(c) && True(e.TableRow[e.cell[c].row].flags & ROWFLAG_HDR)
          && (t = GetSameColumnCell(c, true)) > 0 && n < e.TotalTableRows; n++) c = t;
      if (TblCellOk(c)) e.HilightBegRow = CellFirstLine(c);
    }
    PaintTer();
    return true;
  }

  /** Selects the table of the caret; type 1 selects the outermost table that holds it. */
  public boolean TerSelectTable(int type, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    if (type == 1) c = LevelCell(0, -c);
    int r = e.cell[c].row;
    return SelectRows(FirstTableRow(r), LastTableRow(r), repaint);
  }

  //----------------------------------------------------------------------------
  // text helpers
  //----------------------------------------------------------------------------

  /** The format for a marker character, from the text at (line,col): never a field or hidden format. */
  int MarkerCfmt(int line, int col) {
    if (line < 0 || line >= e.TotalLines || e.text[line].len == 0) return 0;
    if (col < 0) col = 0;
    if (col >= e.text[line].len) col = e.text[line].len - 1;
    int f = GetCurCfmt(line, col);
    if (f < 0 || f >= e.TotalFonts || e.TerFont[f].FieldId != 0 || True(e.TerFont[f].style & 0x280)) return 0;
    return f;
  }

  /** The caret after lines first..first+count-1 were deleted. */
  void AdjustCursorForDelete(int first, int count) {
    if (e.CurLine >= first + count) e.CurLine -= count;
    else if (e.CurLine >= first) {
      e.CurLine = first;
      e.CurCol = 0;
    }
    if (e.CurLine >= e.TotalLines) { e.CurLine = e.TotalLines - 1; e.CurCol = 0; }
    if (e.CurLine < 0) e.CurLine = 0;
    if (e.BeginLine >= e.TotalLines) e.BeginLine = e.TotalLines - 1;
    if (e.BeginLine > e.CurLine) e.BeginLine = e.CurLine;
  }

  /** Deletes lines first..last. */
  void DeleteLines(int first, int last) {
    int n = last - first + 1;
    if (n <= 0) return;
    MoveLineArrays(first, n, 'D');
    AdjustCursorForDelete(first, n);
  }

  /** Moves the n lines from src up to dest (dest < src); the lines between move down. */
  void MoveLineBlock(int src, int n, int dest) {
    if (n <= 0 || dest >= src) return;
    ClsLinePtr[] tmp = new ClsLinePtr[n];
    System.arraycopy(e.text, src, tmp, 0, n);
    System.arraycopy(e.text, dest, e.text, dest + n, src - dest);
    System.arraycopy(tmp, 0, e.text, dest, n);
    if (e.RepageBeginLine > dest) e.RepageBeginLine = dest;
  }

  /** Replaces the last character of a line (a cell or paragraph mark). */
  void SetLastChar(int line, char ch) {
    int len = e.text[line].len;
    if (len <= 0) return;
    e.text[line].txt[len - 1] = ch;
    e.text[line].flags |= 1;
    if (True(e.text[line].tabw)) {
      if (ch == e.CellChar) e.text[line].tabw.type |= INFO_CELL;
      else e.text[line].tabw.type = ResetUintFlag(e.text[line].tabw.type, INFO_CELL);
    } else if (ch == e.CellChar && AllocTabw(line) && True(e.text[line].tabw)) e.text[line].tabw.type = INFO_CELL;
  }

  /** The cell holds nothing but its cell mark. */
  boolean CellEmpty(int c) {
    int l1 = CellFirstLine(c), l2 = CellEndLine(c);
    return l1 >= 0 && l1 == l2 && e.text[l1].len <= 1;
  }

  /** Inserts the cell mark lines of a row and its row-end line at the line; returns the lines added. */
  int InsertRowLines(int line, int row, int cfmt, int pfmt) {
    int n = 0;
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell) {
      InsertMarkerLine(line + n, e.CellChar, cfmt, pfmt, INFO_CELL, c);
      n++;
    }
    InsertMarkerLine(line + n, ROW_CHAR, cfmt, pfmt, INFO_ROW, e.TableRow[row].LastCell);
    n++;
    return n;
  }

  /** The end of an edit: text changed, layout requested, repaint. */
  boolean TblDone(boolean repaint) {
    RepairTable(false);
    e.TerArg.modified++;
    DeleteTextMap(false);
    RequestPagination(true);
    if (repaint) PaintTer();
    return true;
  }

  int[] ScopeCells(int scope) {
    if (scope < SEL_CELLS || scope > SEL_ALL) scope = SEL_CELLS;
    return BlockCells(scope);
  }

  /** Saves the cells for undo of an attribute change. */
  void SaveCellUndo(int[] cells) {
    for (int c = 0; c < e.TotalCells; c++) e.cell[c].flags = ResetUintFlag(e.cell[c].flags, CFLAG_SEL1 | CFLAG_SEL2);
    for (int i = 0; i < cells.length; i++) e.cell[cells[i]].flags |= CFLAG_SEL1;
    SaveUndo(0, 0, 0, 0, '4');
    for (int i = 0; i < cells.length; i++) e.cell[cells[i]].flags = ResetUintFlag(e.cell[cells[i]].flags, CFLAG_SEL1);
  }

  /** The line range of the rows that hold the cells. */
  int[] RowRange(int[] cells) {
    int l1 = -1, l2 = -1;
    for (int i = 0; i < cells.length; i++) {
      int r = e.cell[cells[i]].row;
      int a = RowFirstLine(r), b = RowEndLine(r);
      if (a >= 0 && (l1 < 0 || a < l1)) l1 = a;
      if (b > l2) l2 = b;
    }
    return new int[] {l1, l2};
  }

  //----------------------------------------------------------------------------
  // asking for values
  //----------------------------------------------------------------------------

  /**
   * Asks for numbers (and a choice when choices is given) in one JOptionPane. Returns the numbers
   * followed by the index of the choice, or null (DlgCancel set) when cancelled or not a number.
   */
  int[] AskValues(String title, String[] labels, int[] defs, String[] choices, int def) {
    int n = (labels != null) ? labels.length : 0;
    JPanel panel = new JPanel(new GridLayout(n + (choices != null ? 1 : 0), 2, 6, 6));
    JTextField[] fields = new JTextField[n];
    for (int i = 0; i < n; i++) {
      panel.add(new JLabel(labels[i]));
      fields[i] = new JTextField(Integer.toString(defs[i]), 8);
      panel.add(fields[i]);
    }
    JComboBox<String> combo = null;
    if (choices != null) {
      combo = new JComboBox<String>(choices);
      combo.setSelectedIndex(def >= 0 && def < choices.length ? def : 0);
      panel.add(new JLabel("Apply to:"));
      panel.add(combo);
    }
    e.DlgCancel = true;
    Component parent = (e.DlgParentFrame != null) ? e.DlgParentFrame : e;
    if (JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
      return null;
    int[] v = new int[n + 1];
    for (int i = 0; i < n; i++) {
      try {
        v[i] = Integer.parseInt(fields[i].getText().trim());
      } catch (NumberFormatException ex) {
        return null;
      }
    }
    v[n] = (combo != null) ? combo.getSelectedIndex() : 0;
    e.DlgCancel = false;
    return v;
  }

  /** Asks for one of the choices; -1 (DlgCancel set) when cancelled. */
  int AskChoice(String title, String prompt, String[] choices, int def) {
    e.DlgCancel = true;
    Component parent = (e.DlgParentFrame != null) ? e.DlgParentFrame : e;
    Object sel = JOptionPane.showInputDialog(parent, prompt, title, JOptionPane.PLAIN_MESSAGE, null, choices, choices[def >= 0 && def < choices.length ? def : 0]);
    if (sel == null) return -1;
    for (int i = 0; i < choices.length; i++) {
      if (choices[i].equals(sel)) {
        e.DlgCancel = false;
        return i;
      }
    }
    return -1;
  }

  static final String[] ScopeNames = {"Selected cells", "Selected columns", "Selected rows", "Whole table"};

  //----------------------------------------------------------------------------
  // tables, rows, columns
  //----------------------------------------------------------------------------

  public boolean TerCreateTable(int rows, int cols, boolean repaint) {
    return TerCreateTable2(rows, cols, rows < 0 || cols < 0, repaint);
  }

  /**
   * Inserts a table of rows x cols at the caret; with ask (or a count below 1) the counts are
   * asked for. Inside a cell the table is nested one level deeper. The caret goes to the first cell.
   */
  public boolean TerCreateTable2(int rows, int cols, boolean ask, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (!e.TerArg.WordWrap) return false;
    if (ask || rows <= 0 || cols <= 0) {
      int[] v = AskValues("Insert Table", new String[] {"Number of rows:", "Number of columns:"},
          new int[] {rows > 0 ? rows : (e.TableRows > 0 ? e.TableRows : 2), cols > 0 ? cols : (e.TableCols > 0 ? e.TableCols : 2)}, null, 0);
      if (v == null) return false;
      rows = v[0];
      cols = v[1];
    }
    if (rows <= 0 || cols <= 0 || cols > 63) return PrintError(111, "TerCreateTable");
    e.TableRows = rows;
    e.TableCols = cols;

    if (e.HilightType != 0) {
      e.HilightType = 0;
      e.PaintFlag = 4;
    }
    if (!CanInsertTable(e.CurLine, e.CurCol)) {
      MessageBeep(0);
      return false;
    }
    int line = SplitForTable(e.CurLine, e.CurCol);
    int parent = e.text[line].cid;
    if (parent < 0 || parent >= e.TotalCells) parent = 0;
    int level = (parent > 0) ? e.cell[parent].level + 1 : 0;
    int width = AvailTableWidth(line, parent) / cols;
    if (width < MIN_CELL_WIDTH) width = MIN_CELL_WIDTH;
    int cfmt = MarkerCfmt(line, 0), pfmt = e.text[line].pfmt;

    int at = line, prev = -1;
    for (int i = 0; i < rows; i++) {
      int r = GetTableRowSlot();
      if (r < 0) return false;
      if (i == 0) e.TableRow[r].flags |= ROWFLAG_NEW_TABLE;
      e.TableRow[r].PrevRow = prev;
      if (prev > 0) e.TableRow[prev].NextRow = r;
      int last = -1;
      for (int j = 0; j < cols; j++) {
        int c = GetCellSlot(true);
        if (c < 0) return false;
        e.cell[c].row = r;
        e.cell[c].level = level;
        e.cell[c].ParentCell = parent;
        e.cell[c].width = width;
        e.cell[c].PrevCell = last;
        if (last > 0) e.cell[last].NextCell = c;
        else e.TableRow[r].FirstCell = c;
        e.TableRow[r].LastCell = c;
        last = c;
      }
      AdjustTableRowWidth(r);
      at += InsertRowLines(at, r, cfmt, pfmt);
      prev = r;
    }
    SaveUndo(line, 0, at - 1, 0, 'S');
    e.CurLine = line;
    e.CurCol = 0;
    return TblDone(repaint);
  }

  /**
   * Ends the paragraph at the caret so that a table can go before the line returned. At the start
   * of a paragraph nothing is split.
   */
  int SplitForTable(int line, int col) {
    if (col <= 0 && (line == 0 || e.text[line - 1].cid != e.text[line].cid || LineEndsPara(line - 1))) return line;
    if (col <= 0) {
      line--;
      col = e.text[line].len;
    }
    int flags = e.text[line].flags;
    int cfmt = (col > 0) ? GetCurCfmt(line, col - 1) : GetCurCfmt(line, col);
    MoveLineData(line, col, 1, 'B');
    e.text[line].txt[col] = e.ParaChar;
    short[] fmt = OpenCfmt(line);
    fmt[col] = (short) cfmt;
    CloseCfmt(line);
    SaveUndo(line, col, line, col, 'I');
    if (col + 1 < e.text[line].len) {
      SplitLine(line, col + 1, 0);
      e.text[line + 1].flags = flags | 4;
    }
    e.text[line].flags = flags | 1;
    return line + 1;
  }

  boolean LineEndsPara(int line) {
    int len = e.text[line].len;
    if (len <= 0) return True(e.text[line].flags & 3);
    char ch = e.text[line].txt[len - 1];
    return ch == e.ParaChar || ch == e.CellChar || ch == ROW_CHAR || IsBreakChar(ch) || True(e.text[line].flags & 3);
  }

  /**
   * Makes a row like row r, above or below it: the same cells without their text. A new row inside
   * a vertical merge is covered by it too. Inserts its lines; returns the row, or -1.
   */
  int NewRowLike(int r, boolean above) {
    int l = above ? RowFirstLine(r) : RowEndLine(r) + 1;
    if (l < 0 || (!above && l <= 0)) {
      PrintError(90, "NewRowLike");
      return -1;
    }
    int nr = GetTableRowSlot();
    if (nr < 0) return -1;
    ClsTableRow pr = e.TableRow[r].copy();
    pr.InUse = true;
    pr.flags = ResetUintFlag(pr.flags, ROWFLAG_NEW_TABLE | ROWFLAG_LAST_ROW);
    if (above) {
      if (True(e.TableRow[r].flags & ROWFLAG_NEW_TABLE)) {
        pr.flags |= ROWFLAG_NEW_TABLE;
        e.TableRow[r].flags = ResetUintFlag(e.TableRow[r].flags, ROWFLAG_NEW_TABLE);
      }
      pr.PrevRow = e.TableRow[r].PrevRow;
      pr.NextRow = r;
      if (pr.PrevRow > 0) e.TableRow[pr.PrevRow].NextRow = nr;
      e.TableRow[r].PrevRow = nr;
    } else {
      if (True(e.TableRow[r].flags & ROWFLAG_LAST_ROW)) {
        pr.flags |= ROWFLAG_LAST_ROW;
        e.TableRow[r].flags = ResetUintFlag(e.TableRow[r].flags, ROWFLAG_LAST_ROW);
      }
      int next = e.TableRow[r].NextRow;
      if (IsLastTableRow(r) || next <= 0 || False(e.TableRow[next].flags & ROWFLAG_HDR)) pr.flags = ResetUintFlag(pr.flags, ROWFLAG_HDR);
      pr.NextRow = next;
      pr.PrevRow = r;
      if (next > 0) e.TableRow[next].PrevRow = nr;
      e.TableRow[r].NextRow = nr;
    }
    pr.FirstCell = pr.LastCell = -1;
    e.TableRow[nr] = pr;
    int last = -1;
    for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell) {
      int n = GetCellSlot(true);
      if (n < 0) return -1;
      CopyCell(t, n);
      e.cell[n].row = nr;
      e.cell[n].level = e.cell[t].level;
      e.cell[n].ParentCell = e.cell[t].ParentCell;
      e.cell[n].PrevCell = last;
      e.cell[n].NextCell = -1;
      if (last > 0) e.cell[last].NextCell = n;
      else pr.FirstCell = n;
      pr.LastCell = n;
      last = n;
      int s = 0;
      if (True(e.cell[t].flags & CFLAG_ROW_SPANNED)) {
        s = e.CellAux[t].SpanningCell;
        if (!above && GetLastSpannedCell(s) == t) s = 0;
      } else if (e.cell[t].RowSpan > 1 && !above) s = t;
      if (TblCellOk(s)) {
        e.cell[n].flags |= CFLAG_ROW_SPANNED;
        e.CellAux[n].SpanningCell = s;
        e.cell[s].RowSpan++;
      }
    }
    AdjustTableRowWidth(nr);
    int ref = RowFirstLine(r);
    int added = InsertRowLines(l, nr, MarkerCfmt(ref, 0), e.text[ref].pfmt);
    if (e.CurLine >= l) e.CurLine += added;
    SetCellLines();
    return nr;
  }

  /** Inserts a copy of the current row (of the selection's first or last row) above or below it. */
  public boolean TerInsertTableRow(boolean above, boolean moveto) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (!e.TerArg.WordWrap) return false;
    int[] rows = BlockRows(SEL_ROWS);
    if (rows.length == 0) return false;
    int r = above ? rows[0] : rows[rows.length - 1];
    int nr = NewRowLike(r, above);
    if (nr < 0) return false;
    int l1 = RowFirstLine(nr), l2 = RowEndLine(nr);
    SaveUndo(l1, 0, l2, 0, 'S');
    if (moveto) {
      e.HilightType = 0;
      e.CurLine = l1;
      e.CurCol = 0;
    }
    return TblDone(true);
  }

  /** Inserts a column before or after the caret's column (the selection's first or last), in every row of the table. */
  public boolean TerInsertTableCol(boolean before, boolean moveto, boolean all) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (!e.TerArg.WordWrap || !GetTableBlock()) return false;
    int c = before ? BlkStart : BlkFinish;
    int width = e.cell[c].width;
    int edge = before ? e.cell[c].x : GetCellRightX(c);
    int r1 = FirstTableRow(e.cell[c].row), r2 = LastTableRow(e.cell[c].row);
    int[] range = {RowFirstLine(r1), RowEndLine(r2)};
    int undo = e.UndoRef;
    SaveUndo(range[0], 0, range[1], 0, 'T');
    int CurRow = e.cell[c].row, NewCell = 0;
    int[] rows = new int[e.TotalTableRows];
    int n = 0;
    for (int r = r1, k = 0; r > 0 && k < e.TotalTableRows; r = e.TableRow[r].NextRow, k++) {
      rows[n++] = r;
      if (r == r2) break;
    }
    for (int i = n - 1; i >= 0; i--) {
      int r = rows[i], t, at = 0;
      char where = before ? 'B' : 'A';
      for (t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell) {
        if (before && Math.abs(e.cell[t].x - edge) < 60) { at = t; break; }
        if (!before && Math.abs(GetCellRightX(t) - edge) < 60) { at = t; break; }
        if (e.cell[t].x < edge && GetCellRightX(t) > edge) { at = t; break; }
      }
      if (at == 0) {
        at = (edge < e.cell[e.TableRow[r].FirstCell].x) ? e.TableRow[r].FirstCell : e.TableRow[r].LastCell;
        where = (at == e.TableRow[r].FirstCell && edge < e.cell[at].x) ? 'B' : 'A';
      }
      if (!InsertCell(at, -1, width, where)) return false;
      e.cell[NewCellId].flags = ResetUintFlag(e.cell[NewCellId].flags, CFLAG_ROW_SPANNED);
      e.cell[NewCellId].RowSpan = 1;
      AdjustTableRowWidth(r);
      if (r == CurRow) NewCell = NewCellId;
    }
    SetCellLines();
    SaveUndo(RowFirstLine(r1), 0, RowEndLine(r2), 0, 'S');
    e.UndoRef = undo;
    if (moveto && NewCell > 0) {
      e.HilightType = 0;
      e.CurLine = CellFirstLine(NewCell);
      e.CurCol = 0;
    }
    return TblDone(true);
  }

  /**
   * Deletes cells: mode SEL_CELLS 1, SEL_COLS 2, SEL_ROWS 3, SEL_ALL 4 (the table), 0 = ask. Rows
   * left without cells go too. A selection inside one cell loses its text only (its cell mark
   * stays); a selection that runs out of the table loses its whole rows and the text around them.
   */
  public boolean TerDeleteCells(int mode, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (!e.TerArg.WordWrap) return false;
    if (mode == 0) {
      mode = AskChoice("Delete Cells", "Delete:", new String[] {"Cells", "Columns", "Rows", "Table"}, 0) + 1;
      if (mode <= 0) return false;
    }
    if (mode < SEL_CELLS || mode > SEL_ALL) return false;
    if (e.HilightType == 2 && mode == SEL_CELLS && !GetTableBlock()) return DeleteBlockRows(repaint);
    int[] cells = BlockCells(mode);
    if (cells.length == 0) return false;
    if (mode == SEL_CELLS && e.HilightType == 2 && cells.length == 1) {
      // the text of one cell, without its cell mark
      int c = cells[0];
      int b = e.HilightBegRow, bc = e.HilightBegCol, f = e.HilightEndRow, fc = e.HilightEndCol;
      if (b > f || (b == f && bc > fc)) { int t = b; b = f; f = t; t = bc; bc = fc; fc = t; }
      int first = CellFirstLine(c), end = CellEndLine(c);
      if (b < first) { b = first; bc = 0; }
      if (f > end || (f == end && fc > e.text[end].len - 1)) { f = end; fc = e.text[end].len - 1; }
      e.HilightBegRow = b; e.HilightBegCol = bc; e.HilightEndRow = f; e.HilightEndCol = fc;
      if (b > f || (b == f && bc >= fc)) {
        e.HilightType = 0;
        e.CurLine = b;
        e.CurCol = bc;
      } else DeleteCharBlock(false, true);
      if (repaint) PaintTer();
      return true;
    }
    int[] range = RowRange(cells);
    int undo = e.UndoRef;
    boolean nested = e.cell[cells[0]].level > 0;
    SaveUndo(range[0], 0, range[1], 0, 'T');
    int NextLine = range[1] + 1;
    // from the bottom up, so the lines above stay where they are
    for (int i = cells.length - 1; i >= 0; ) {
      int r = e.cell[cells[i]].row, j = i, count = 0;
      while (j >= 0 && e.cell[cells[j]].row == r) { j--; count++; }
      int total = 0;
      for (int t = e.TableRow[r].FirstCell; t > 0; t = e.cell[t].NextCell) total++;
      if (count >= total) {
        int l1 = RowFirstLine(r), l2 = RowEndLine(r);
        DeleteLines(l1, l2);
        NextLine -= (l2 - l1 + 1);
        for (int k = i; k > j; k--) DelCell(cells[k]);
        e.TableRow[r].InUse = false;
      } else {
        for (int k = i; k > j; k--) {
          int l1 = CellFirstLine(cells[k]), l2 = CellEndLine(cells[k]);
          DeleteLines(l1, l2);
          NextLine -= (l2 - l1 + 1);
          DelCell(cells[k]);
          SetCellLines();
        }
        AdjustTableRowWidth(r);
      }
      i = j;
    }
    RepairTable(false);
    int l1 = -1, l2 = -1;
    for (int l = range[0]; l < NextLine && l < e.TotalLines; l++) {
      if (e.text[l].cid <= 0) continue;
      if (l1 < 0) l1 = l;
      l2 = l;
    }
    // undo saves whole top-level rows: the outer row that held nested rows is replaced as a whole
    if (l1 < 0 && nested) l1 = l2 = range[0];
    if (l1 >= 0) SaveUndo(l1, 0, l2, 0, 'S');
    e.UndoRef = undo;
    e.HilightType = 0;
    e.CurLine = (range[0] < e.TotalLines) ? range[0] : e.TotalLines - 1;
    e.CurCol = 0;
    return TblDone(repaint);
  }

  /** A selection that runs out of a table: its whole top-level rows, then the rest as text. */
  boolean DeleteBlockRows(boolean repaint) {
    int b = e.HilightBegRow, bc = e.HilightBegCol, f = e.HilightEndRow, fc = e.HilightEndCol;
    if (b > f || (b == f && bc > fc)) { int t = b; b = f; f = t; t = bc; bc = fc; fc = t; }
    for (int l = f; l >= b && l < e.TotalLines; ) {
      if (e.text[l].cid <= 0) { l--; continue; }
      int r = TopRow(l), l1 = RowFirstLine(r), l2 = RowEndLine(r);
      if (r <= 0 || l1 < 0 || l1 < b || l2 > f) {
        l = (l1 >= 0 && l1 < l) ? l1 - 1 : l - 1;
        continue;
      }
      SaveUndo(l1, 0, l2, 0, 'T');
      DeleteLines(l1, l2);
      if (f > l2) f -= (l2 - l1 + 1);
      else { f = l1; fc = 0; }
      l = l1 - 1;
    }
    RepairTable(false);
    if (f >= e.TotalLines) { f = e.TotalLines - 1; fc = e.text[f].len; }
    if (b < f || (b == f && bc < fc)) {
      e.HilightType = 2;
      e.HilightBegRow = b; e.HilightBegCol = bc;
      e.HilightEndRow = f; e.HilightEndCol = fc;
      DeleteCharBlock(false, true);
    }
    e.HilightType = 0;
    e.CurLine = (b < e.TotalLines) ? b : e.TotalLines - 1;
    e.CurCol = (e.CurLine == b) ? bc : 0;
    if (e.CurCol >= e.text[e.CurLine].len) e.CurCol = e.text[e.CurLine].len > 0 ? e.text[e.CurLine].len - 1 : 0;
    return TblDone(repaint);
  }

  /** Empties the cells of the scope (as TerDeleteCells), keeping their cell marks; record: save undo. */
  public boolean TerDeleteCellText(int scope, boolean record) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    int[] range = RowRange(cells);
    int undo = e.UndoRef;
    if (record) SaveUndo(range[0], 0, range[1], 0, 'T');
    for (int i = cells.length - 1; i >= 0; i--) {
      int c = cells[i];
      int l1 = CellFirstLine(c), l2 = CellEndLine(c);
      if (l1 < 0 || l2 < 0) continue;
      if (l2 > l1) DeleteLines(l1, l2 - 1);
      int len = e.text[l1].len;
      if (len > 1) MoveLineData(l1, 0, len - 1, 'D');
      e.text[l1].cid = c;
      SetCellLines();
    }
    if (record) SaveUndo(RowRange(cells)[0], 0, RowRange(cells)[1], 0, 'S');
    e.UndoRef = undo;
    e.HilightType = 0;
    e.CurLine = CellFirstLine(cells[0]);
    e.CurCol = 0;
    return TblDone(true);
  }

  /**
   * Merges the selected cells: the cells of each row become one (widths and column spans added,
   * texts joined); rows whose merged cells line up are merged vertically (RowSpan, ROW_SPANNED).
   */
  @Override
  boolean TerMergeCells() {
    if (!e.TerArg.WordWrap || e.HilightType != 2) return false;
    int[] cells = BlockCells(SEL_CELLS);
    if (cells.length < 2) return false;
    for (int i = 0; i < cells.length; i++)
      if (True(e.cell[cells[i]].flags & CFLAG_ROW_SPANNED) || e.cell[cells[i]].RowSpan > 1) return false;
    int[] range = RowRange(cells);
    int undo = e.UndoRef;
    SaveUndo(range[0], 0, range[1], 0, 'T');
    int[] merged = new int[cells.length];
    int n = 0;
    for (int i = cells.length - 1; i >= 0; ) {
      int r = e.cell[cells[i]].row, j = i;
      while (j >= 0 && e.cell[cells[j]].row == r) j--;
      int[] rc = new int[i - j];
      System.arraycopy(cells, j + 1, rc, 0, i - j);
      merged[n++] = MergeRowCells(rc);
      i = j;
    }
    // merged[] runs bottom-up
    boolean vert = n > 1;
    for (int i = 0; i < n && vert; i++) {
      int c = merged[i], t = merged[n - 1];
      if (Math.abs(e.cell[c].x - e.cell[t].x) >= 60 || Math.abs(e.cell[c].width - e.cell[t].width) >= 60) vert = false;
    }
    if (vert) {
      int[] col = new int[n];
      for (int i = 0; i < n; i++) col[i] = merged[n - 1 - i];
      MergeColCells(col);
    }
    RepairTable(false);
    int[] cells2 = {merged[n - 1], merged[0]};
    range = RowRange(cells2);
    SaveUndo(range[0], 0, range[1], 0, 'S');
    e.UndoRef = undo;
    e.HilightType = 0;
    e.CurLine = CellFirstLine(merged[n - 1]);
    e.CurCol = 0;
    return TblDone(true);
  }

  /** Makes one cell of the cells of one row (in order); returns it. */
  int MergeRowCells(int[] cs) {
    int first = cs[0];
    if (cs.length == 1) return first;
    boolean text = false;
    for (int i = 0; i < cs.length; i++) if (!CellEmpty(cs[i])) text = true;
    int width = 0, span = 0;
    for (int i = 0; i < cs.length; i++) {
      width += e.cell[cs[i]].width;
      span += (e.cell[cs[i]].ColSpan > 0) ? e.cell[cs[i]].ColSpan : 1;
    }
    for (int i = cs.length - 1; i >= 0; i--) {
      if ((text || i > 0) && CellEmpty(cs[i])) {
        int l = CellFirstLine(cs[i]);
        DeleteLines(l, l);
        SetCellLines();
      }
    }
    int l1 = -1, l2 = -1;
    for (int i = 0; i < cs.length; i++) {
      int a = CellFirstLine(cs[i]), b = CellEndLine(cs[i]);
      if (a < 0) continue;
      if (l1 < 0 || a < l1) l1 = a;
      if (b > l2) l2 = b;
    }
    for (int i = 1; i < cs.length; i++) ReparentLines(l1, l2, cs[i], first);
    for (int l = l1; l >= 0 && l < l2; l++)
      if (e.text[l].cid == first && LineInfo(l, INFO_CELL)) SetLastChar(l, e.ParaChar);
    if (l2 >= 0) {
      e.text[l2].cid = first;
      SetLastChar(l2, e.CellChar);
    }
    for (int i = 1; i < cs.length; i++) DelCell(cs[i]);
    e.cell[first].width = width;
    e.cell[first].ColSpan = span;
    AdjustTableRowWidth(e.cell[first].row);
    SetCellLines();
    return first;
  }

  /** Lines of cell from (and its nested tables) move to cell to. */
  void ReparentLines(int l1, int l2, int from, int to) {
    for (int l = l1; l >= 0 && l <= l2; l++) if (e.text[l].cid == from) e.text[l].cid = to;
    for (int c = 1; c < e.TotalCells; c++) if (e.cell[c].InUse && e.cell[c].ParentCell == from) e.cell[c].ParentCell = to;
  }

  /** Merges cells of consecutive rows (top first): the top cell spans them and takes their text. */
  void MergeColCells(int[] col) {
    int top = col[0];
    for (int i = 1; i < col.length; i++) {
      int c = col[i];
      if (!CellEmpty(c)) {
        int la = CellFirstLine(c), lb = CellEndLine(c), t = CellEndLine(top);
        int n = lb - la + 1;
        SetLastChar(t, e.ParaChar);
        MoveLineBlock(la, n, t + 1);
        ReparentLines(t + 1, t + n, c, top);
        InsertMarkerLine(lb + 1, e.CellChar, MarkerCfmt(t + n, e.text[t + n].len - 1), e.text[t + n].pfmt, INFO_CELL, c);
        SetCellLines();
      }
      e.cell[c].flags |= CFLAG_ROW_SPANNED;
      e.CellAux[c].SpanningCell = top;
    }
    e.cell[top].RowSpan = col.length;
  }

  /** Splits the caret's cell into two side-by-side halves; a vertical merge is split along. */
  @Override
  boolean TerSplitCell() {
    if (!e.TerArg.WordWrap) return false;
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c) || True(e.cell[c].flags & CFLAG_ROW_SPANNED)) return false;
    int r = e.cell[c].row;
    if (RowEndLine(r) < 0) return PrintError(90, "TerSplitCell");
    int last = GetLastSpannedCell(c);
    int[] cells = {c, last};
    int[] range = RowRange(cells);
    int undo = e.UndoRef;
    SaveUndo(range[0], 0, range[1], 0, 'T');
    int w2 = e.cell[c].width / 2;
    if (!InsertCell(c, -1, e.cell[c].width - w2, 'A')) return false;
    int n = NewCellId;
    e.cell[c].width = w2;
    if (e.cell[c].ColSpan > 1) {
      e.cell[n].ColSpan = e.cell[c].ColSpan / 2;
      e.cell[c].ColSpan -= e.cell[n].ColSpan;
    }
    e.cell[n].RowSpan = e.cell[c].RowSpan;
    for (int rr = r, k = 1; k < e.cell[c].RowSpan; k++) {
      if ((rr = e.TableRow[rr].NextRow) <= 0) break;
      int t = SpannedCellInRow(rr, c);
      if (t <= 0) break;
      int tw2 = e.cell[t].width / 2;
      if (!InsertCell(t, -1, e.cell[t].width - tw2, 'A')) break;
      e.cell[t].width = tw2;
      e.cell[NewCellId].flags |= CFLAG_ROW_SPANNED;
      e.CellAux[NewCellId].SpanningCell = n;
      AdjustTableRowWidth(rr);
    }
    AdjustTableRowWidth(r);
    SetCellLines();
    range = RowRange(cells);
    SaveUndo(range[0], 0, range[1], 0, 'S');
    e.UndoRef = undo;
    return TblDone(true);
  }

  /**
   * Splits the caret's cell into an upper and a lower cell: a new row goes below, spanned by the
   * other cells of the row. A cell that spans rows is unmerged instead.
   */
  @Override
  boolean TerSplitCellVert() {
    if (!e.TerArg.WordWrap) return false;
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c) || True(e.cell[c].flags & CFLAG_ROW_SPANNED)) return false;
    int r = e.cell[c].row;
    int[] cells = {c, GetLastSpannedCell(c)};
    int[] range = RowRange(cells);
    int undo = e.UndoRef;
    SaveUndo(range[0], 0, range[1], 0, 'T');
    if (e.cell[c].RowSpan > 1) {
      for (int rr = r, k = 1; k < e.cell[c].RowSpan; k++) {
        if ((rr = e.TableRow[rr].NextRow) <= 0) break;
        int t = SpannedCellInRow(rr, c);
        if (t > 0) {
          e.cell[t].flags = ResetUintFlag(e.cell[t].flags, CFLAG_ROW_SPANNED);
          e.CellAux[t].SpanningCell = 0;
        }
      }
      e.cell[c].RowSpan = 1;
    } else {
      int nr = NewRowLike(r, false);
      if (nr < 0) return false;
      for (int t = e.TableRow[r].FirstCell, n = e.TableRow[nr].FirstCell; t > 0 && n > 0; t = e.cell[t].NextCell, n = e.cell[n].NextCell) {
        if (t == c || True(e.cell[n].flags & CFLAG_ROW_SPANNED)) continue;
        int s = True(e.cell[t].flags & CFLAG_ROW_SPANNED) ? e.CellAux[t].SpanningCell : t;
        if (!TblCellOk(s)) continue;
        e.cell[n].flags |= CFLAG_ROW_SPANNED;
        e.CellAux[n].SpanningCell = s;
        e.cell[s].RowSpan++;
      }
      cells[1] = e.TableRow[nr].FirstCell;
    }
    range = RowRange(cells);
    SaveUndo(range[0], 0, range[1], 0, 'S');
    e.UndoRef = undo;
    return TblDone(true);
  }

  /** Splits the table above the caret's row with an empty paragraph. */
  @Override
  boolean TerSplitTable() {
    if (!e.TerArg.WordWrap) return false;
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    int r = e.cell[c].row;
    if (IsFirstTableRow(r)) return false;
    int l = RowFirstLine(r);
    if (l <= 0) return false;
    int prev = e.TableRow[r].PrevRow;
    InsertMarkerLine(l, e.ParaChar, MarkerCfmt(l - 1, 0), e.text[l].pfmt, 0, e.cell[c].ParentCell);
    SaveUndo(l, 0, l, 0, 'I');
    if (prev > 0) e.TableRow[prev].NextRow = -1;
    e.TableRow[r].PrevRow = -1;
    e.HilightType = 0;
    e.CurLine = l;
    e.CurCol = 0;
    return TblDone(true);
  }

  /** Shows or hides the table grid lines and lays the pages out again. */
  @Override
  boolean TerToggleTableGrid() {
    e.ShowTableGridLines = !e.ShowTableGridLines;
    e.PageModifyCount = -1;
    e.RepageBeginLine = 0;
    e.TerRepaginate(true);
    return true;
  }

  //----------------------------------------------------------------------------
  // row properties
  //----------------------------------------------------------------------------

  /** The rows of the selection (or the caret's row); all: every row of the table. */
  int[] CmdRows(boolean all) {
    return BlockRows(all ? SEL_ALL : SEL_ROWS);
  }

  public boolean TerRowPosition(int align, boolean all, boolean repaint) {
    return TerRowPositionEx(align, -1, all, repaint);
  }

  /**
   * Row alignment and indent: align 1 left, 2 centre, 3 right, 0 = ask (alignment and indent);
   * indent in twips, -1 unchanged; all: every row of the table, else the selected rows.
   */
  public boolean TerRowPositionEx(int align, int indent, boolean all, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = CmdRows(all);
    if (rows.length == 0) return false;
    if (align == 0) {
      int r = rows[0];
      int cur = True(e.TableRow[r].flags & 1) ? 1 : (True(e.TableRow[r].flags & 2) ? 2 : 0);
      int[] v = AskValues("Row Position", new String[] {"Indent (twips):"}, new int[] {e.TableRow[r].indent - e.TableRow[r].AddedIndent},
          new String[] {"Left", "Center", "Right"}, cur);
      if (v == null) return false;
      indent = v[0];
      align = v[1] + 1;
    }
    if (align < 1 || align > 3) return false;
    SaveRowUndo(rows);
    for (int i = 0; i < rows.length; i++) SetRowIndent(rows[i], indent, align - 1, 1);
    return TblDone(repaint);
  }

  void SaveRowUndo(int[] rows) {
    int[] cells = new int[rows.length];
    for (int i = 0; i < rows.length; i++) cells[i] = e.TableRow[rows[i]].FirstCell;
    SaveCellUndo(cells);
  }

  /** Row height in twips (exact: exactly that high, else at least); -1 = ask; for the selected rows. */
  public boolean TerRowHeight(int height, boolean exact, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = CmdRows(false);
    if (rows.length == 0) return false;
    if (height < 0) {
      int mh = e.TableRow[rows[0]].MinHeight;
      int[] v = AskValues("Row Height", new String[] {"Height (twips, 0 = auto):"}, new int[] {Math.abs(mh)},
          new String[] {"At least", "Exactly"}, mh < 0 ? 1 : 0);
      if (v == null || v[0] < 0) return false;
      height = v[0];
      exact = v[1] == 1;
    }
    SaveRowUndo(rows);
    for (int i = 0; i < rows.length; i++) e.TableRow[rows[i]].MinHeight = exact ? -height : height;
    return TblDone(repaint);
  }

  /** Header rows (ROWFLAG_HDR) on or off for the selected rows; they stay a prefix of the table. */
  public boolean TerSetHdrRow(int scope, boolean on, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = CmdRows(scope == SEL_ALL);
    if (rows.length == 0) return false;
    SaveRowUndo(rows);
    if (on) {
      for (int r = rows[rows.length - 1], n = 0; r > 0 && n < e.TotalTableRows; n++) {
        e.TableRow[r].flags |= ROWFLAG_HDR;
        if (IsFirstTableRow(r)) break;
        r = e.TableRow[r].PrevRow;
      }
    } else {
      for (int r = rows[0], n = 0; r > 0 && n < e.TotalTableRows; n++) {
        e.TableRow[r].flags = ResetUintFlag(e.TableRow[r].flags, ROWFLAG_HDR);
        if (IsLastTableRow(r)) break;
        r = e.TableRow[r].NextRow;
      }
    }
    return TblDone(repaint);
  }

  /** Keep-together (ROWFLAG_KEEP) on or off for the selected rows (scope SEL_ALL: the table). */
  public boolean TerSetRowKeep(int scope, boolean on, boolean repaint) {
    return TerSetRowFlags(scope == SEL_ALL ? -1 : 0, ROWFLAG_KEEP, on ? 1 : 0, repaint);
  }

  /**
   * Row text flow: dialog asks with terdlg_para_text_flow; flow 0 default, 1 left to right, 2 right
   * to left; all: every row of the table.
   */
  public boolean TerSetRowTextFlow(boolean dialog, boolean all, int flow, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = CmdRows(all);
    if (rows.length == 0) return false;
    if (dialog) {
      e.DlgInt1 = e.TableRow[rows[0]].flow;
      e.DlgText1 = "Row Text Flow";
      if (!CallDialogBox(new terdlg_para_text_flow(e)) || e.DlgCancel) return true;
      flow = e.DlgInt1;
    }
    if (flow != 0 && flow != 1 && flow != 2) return true;
    SaveRowUndo(rows);
    for (int i = 0; i < rows.length; i++) {
      e.TableRow[rows[i]].flow = flow;
      if (flow == 2) e.TableRow[rows[i]].flags |= ROWFLAG_RTL;
      else e.TableRow[rows[i]].flags = ResetUintFlag(e.TableRow[rows[i]].flags, ROWFLAG_RTL);
    }
    return TblDone(repaint);
  }

  /** Sets (on 1) or clears (on 0) row flags: row 0 the selected rows, -1 the whole table, else that row. */
  public boolean TerSetRowFlags(int row, int flags, int on, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = (row > 0) ? new int[] {row} : CmdRows(row < 0);
    if (rows.length == 0 || !TblRowOk(rows[0])) return false;
    SaveRowUndo(rows);
    for (int i = 0; i < rows.length; i++) {
      if (on != 0) e.TableRow[rows[i]].flags |= flags;
      else e.TableRow[rows[i]].flags = ResetUintFlag(e.TableRow[rows[i]].flags, flags);
    }
    return TblDone(repaint);
  }

  int CurRowOr(int row) {
    if (row > 0) return TblRowOk(row) ? row : 0;
    int c = e.text[e.CurLine].cid;
    return TblCellOk(c) ? e.cell[c].row : 0;
  }

  /** A row value by RP_* id; row 0 = the caret's row. CP_ERROR for a bad row or id. */
  public int TerGetRowParam(int row, int id) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r = CurRowOr(row);
    if (r <= 0) return CP_ERROR;
    ClsTableRow pr = e.TableRow[r];
    switch (id) {
      case RP_FIRST_CELL: return pr.FirstCell;
      case RP_LAST_CELL: return pr.LastCell;
      case RP_TOP_ROW_HT: return e.TableAux[r].TopRowHt;
      case RP_BOT_ROW_HT: return e.TableAux[r].BotRowHt;
      case RP_FLAGS: return pr.flags;
      case RP_ROW_ID: return pr.id;
      case RP_INDENT: return pr.indent;
      case RP_CELL_MARGIN: return pr.CellMargin;
      case RP_MIN_HEIGHT: return pr.MinHeight;
      case RP_FLOW: return pr.flow;
      case RP_LEFT_PAD: return pr.LeftPad;
      case RP_RIGHT_PAD: return pr.RightPad;
      case RP_TOP_PAD: return pr.TopPad;
      case RP_BOT_PAD: return pr.BotPad;
      case RP_PREV_ROW: return pr.PrevRow;
      case RP_NEXT_ROW: return pr.NextRow;
    }
    return CP_ERROR;
  }

  /** Sets a row value by RP_* id (flags, id, indent, margin, height, flow, pads); row 0 = the caret's row. */
  public boolean TerSetRowParam(int row, int id, int value) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r = CurRowOr(row);
    if (r <= 0) return false;
    ClsTableRow pr = e.TableRow[r];
    switch (id) {
      case RP_FLAGS: pr.flags = value; break;
      case RP_ROW_ID: pr.id = value; break;
      case RP_INDENT: pr.indent = value; AdjustTableRowWidth(r); break;
      case RP_CELL_MARGIN:
        pr.CellMargin = value;
        for (int c = pr.FirstCell; c > 0; c = e.cell[c].NextCell) e.cell[c].margin = value;
        break;
      case RP_MIN_HEIGHT: pr.MinHeight = value; break;
      case RP_FLOW: pr.flow = value; break;
      case RP_LEFT_PAD: pr.LeftPad = value; break;
      case RP_RIGHT_PAD: pr.RightPad = value; break;
      case RP_TOP_PAD: pr.TopPad = value; break;
      case RP_BOT_PAD: pr.BotPad = value; break;
      default: return false;
    }
    return TblDone(true);
  }

  /** CrRow* for the row (0 = the caret's row); heights in twips. */
  public boolean TerGetRowInfo(int row) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r = CurRowOr(row);
    if (r <= 0) return false;
    ClsTableRow pr = e.TableRow[r];
    e.CrRowHeight = UnitToTwipsY(pr.height);
    e.CrRowMinHeight = pr.MinHeight;
    e.CrRowFixWidth = pr.FixWidth;
    e.CrRowPrevRow = pr.PrevRow;
    e.CrRowNextRow = pr.NextRow;
    e.CrRowIndent = pr.indent;
    e.CrRowFlags = pr.flags;
    e.CrRowBorder = pr.border;
    e.CrRowCurWidth = GetRowWidth(r) - pr.indent;
    return true;
  }

  /** Sets the id (\sstrid) of the rows of a table: row 0 = the caret's table. */
  public boolean TerSetTableId(int row, int id) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r = CurRowOr(row);
    if (r <= 0) return false;
    for (r = FirstTableRow(r); r > 0; r = e.TableRow[r].NextRow) {
      e.TableRow[r].id = id;
      if (IsLastTableRow(r)) break;
    }
    e.TerArg.modified++;
    return true;
  }

  public int TerGetTableId(int row) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r = CurRowOr(row);
    return (r > 0) ? e.TableRow[r].id : 0;
  }

  //----------------------------------------------------------------------------
  // cell properties
  //----------------------------------------------------------------------------

  /** Cell width in twips (0 = ask); the second argument is not used. */
  public boolean TerCellWidth(int scope, int unused, int width, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (scope == 0) {
      int c = e.text[e.CurLine].cid;
      if (!TblCellOk(c)) return false;
      int[] v = AskValues("Cell Width", new String[] {"Width (twips):"}, new int[] {e.cell[c].width}, ScopeNames, 0);
      if (v == null) return false;
      width = v[0];
      scope = v[1] + 1;
    }
    if (width < MIN_CELL_WIDTH) return false;
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    for (int i = 0; i < cells.length; i++) {
      e.cell[cells[i]].width = width;
      e.cell[cells[i]].FixWidth = width;
      AdjustTableRowWidth(e.cell[cells[i]].row);
    }
    return TblDone(repaint);
  }

  /** Border widths in twips, top, bottom, left, right (-1 unchanged, 0 none); scope 0 = ask. */
  public boolean TerCellBorder(int scope, int top, int bot, int left, int right, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (scope == 0) {
      int c = e.text[e.CurLine].cid;
      if (!TblCellOk(c)) return false;
      int[] w = new int[4];
      for (int i = 0; i < 4; i++) w[i] = True(e.cell[c].border & (1 << i)) ? e.cell[c].BorderWidth[i] : 0;
      int[] v = AskValues("Cell Border Width", new String[] {"Top (twips):", "Bottom (twips):", "Left (twips):", "Right (twips):"}, w, ScopeNames, 0);
      if (v == null) return false;
      top = v[0]; bot = v[1]; left = v[2]; right = v[3];
      scope = v[4] + 1;
    }
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    int[] w = {top, bot, left, right};
    for (int i = 0; i < cells.length; i++) {
      ClsCell pc = e.cell[cells[i]];
      for (int k = 0; k < 4; k++) {
        if (w[k] < 0) continue;
        pc.BorderWidth[k] = w[k];
        if (w[k] > 0) pc.border |= (1 << k);
        else pc.border = ResetUintFlag(pc.border, 1 << k);
      }
    }
    return TblDone(repaint);
  }

  /** Border widths top, left, right, bottom; shadow sets the 3D look; twips false: the widths are in points. */
  public boolean TerCellBorder2(int scope, int top, int left, int right, int bot, boolean shadow, boolean twips) {
    if (!twips) {
      if (top > 0) top *= 20;
      if (left > 0) left *= 20;
      if (right > 0) right *= 20;
      if (bot > 0) bot *= 20;
    }
    if (!TerCellBorder(scope == 0 ? SEL_CELLS : scope, top, bot, left, right, false)) return false;
    int[] cells = ScopeCells(scope);
    for (int i = 0; i < cells.length; i++) {
      if (shadow) e.cell[cells[i]].flags |= CFLAG_3D;
      else e.cell[cells[i]].flags = ResetUintFlag(e.cell[cells[i]].flags, CFLAG_3D);
    }
    PaintTer();
    return true;
  }

  /** Border colours top, bottom, left, right (null unchanged); scope 0 = ask for one colour. */
  public boolean TerCellBorderColor(int scope, Color top, Color bot, Color left, Color right, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (scope == 0) {
      int c = e.text[e.CurLine].cid;
      if (!TblCellOk(c)) return false;
      Color cl = DlgEditColor(e, e.cell[c].BorderColor[0], false);
      if (e.DlgCancel) return false;
      top = bot = left = right = cl;
      scope = SEL_CELLS;
    }
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    Color[] cl = {top, bot, left, right};
    for (int i = 0; i < cells.length; i++)
      for (int k = 0; k < 4; k++)
        if (cl[k] != null) e.cell[cells[i]].BorderColor[k] = cl[k];
    return TblDone(repaint);
  }

  public boolean TerCellBorderColor(int scope, String top, String bot, String left, String right, boolean repaint) {
    return TerCellBorderColor(scope, NameColor(top), NameColor(bot), NameColor(left), NameColor(right), repaint);
  }

  Color NameColor(String name) {
    return (name == null || name.length() == 0) ? null : StringToColor(name);
  }

  /** The same with the colours in the order top, left, bottom, right. */
  public boolean TerSetCellBorderColor(int scope, Color top, Color left, Color bot, Color right) {
    return TerCellBorderColor(scope == 0 ? SEL_CELLS : scope, top, bot, left, right, true);
  }

  /** Shading in percent (0-100); scope 0 = ask. */
  public boolean TerCellShading(int scope, int shading, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (scope == 0) {
      int c = e.text[e.CurLine].cid;
      if (!TblCellOk(c)) return false;
      int[] v = AskValues("Cell Shading", new String[] {"Shading (percent):"}, new int[] {e.cell[c].shading}, ScopeNames, 0);
      if (v == null) return false;
      shading = v[0];
      scope = v[1] + 1;
    }
    if (shading < 0 || shading > 100) return false;
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    for (int i = 0; i < cells.length; i++) e.cell[cells[i]].shading = shading;
    return TblDone(repaint);
  }

  /** Background colour (CLR_WHITE = none); scope 0 = ask with the colour dialog. */
  public boolean TerCellColor(int scope, Color color, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (scope == 0) {
      int c = e.text[e.CurLine].cid;
      if (!TblCellOk(c)) return false;
      color = DlgEditColor(e, e.cell[c].BackColor, false);
      if (e.DlgCancel) return false;
      scope = SEL_CELLS;
    }
    if (color == null) return false;
    if (color.equals(CLR_WHITE)) color = CLR_WHITE;
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    for (int i = 0; i < cells.length; i++) e.cell[cells[i]].BackColor = color;
    return TblDone(repaint);
  }

  public boolean TerCellColor(int scope, String color, boolean repaint) {
    return TerCellColor(scope, NameColor(color), repaint);
  }

  /** Vertical alignment: 0 top, 1 centre, 2 bottom, 3 baseline; scope 0 = ask. */
  public boolean TerCellVertAlign(int scope, int align, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (scope == 0) {
      int c = e.text[e.CurLine].cid;
      if (!TblCellOk(c)) return false;
      int f = e.cell[c].flags;
      int cur = True(f & CFLAG_VALIGN_CTR) ? 1 : True(f & CFLAG_VALIGN_BOT) ? 2 : True(f & CFLAG_VALIGN_BASE) ? 3 : 0;
      align = AskChoice("Cell Vertical Align", "Align the text of the cells:", new String[] {"Top", "Center", "Bottom", "Baseline"}, cur);
      if (align < 0) return false;
      scope = SEL_CELLS;
    }
    if (align < 0 || align > 3) return false;
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    int[] bits = {0, CFLAG_VALIGN_CTR, CFLAG_VALIGN_BOT, CFLAG_VALIGN_BASE};
    for (int i = 0; i < cells.length; i++) {
      e.cell[cells[i]].flags = ResetUintFlag(e.cell[cells[i]].flags, CFLAG_VALIGN_CTR | CFLAG_VALIGN_BOT | CFLAG_VALIGN_BASE) | bits[align];
    }
    return TblDone(repaint);
  }

  /** Text direction: 0 horizontal, 1 rotated to 270, 2 to 90; scope 0 = ask with terdlg_text_rotation. */
  public boolean TerCellRotateText(int scope, int dir, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int angle = (dir == 1) ? 270 : (dir == 2) ? 90 : 0;
    if (scope == 0) {
      int c = e.text[e.CurLine].cid;
      if (!TblCellOk(c)) return false;
      e.DlgInt1 = e.cell[c].TextAngle;
      if (!CallDialogBox(new terdlg_text_rotation(e)) || e.DlgCancel) return false;
      angle = e.DlgInt1;
      scope = SEL_CELLS;
    }
    if (angle != 0 && angle != 90 && angle != 270) return false;
    int[] cells = ScopeCells(scope);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    for (int i = 0; i < cells.length; i++) {
      int c = cells[i];
      e.cell[c].TextAngle = angle;
      for (int l = CellFirstLine(c), end = CellEndLine(c); l >= 0 && l <= end; l++) {
        if (e.text[l].cid != c || e.text[l].len == 0) continue;
        short[] fmt = OpenCfmt(l);
        for (int k = 0; k < e.text[l].len; k++) fmt[k] = (short) SetFontTextAngle(fmt[k], angle);
        CloseCfmt(l);
      }
    }
    return TblDone(repaint);
  }

  /** Width (> 0), background colour (null unchanged) and shading (-1 unchanged) of the selected cells. */
  public boolean TerSetCellInfo(int width, Color color, int shading) {
    return TerSetCellInfo2(width, color, shading, -1);
  }

  /** As TerSetCellInfo, with the vertical alignment (-1 unchanged, else as TerCellVertAlign). */
  public boolean TerSetCellInfo2(int width, Color color, int shading, int align) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] cells = ScopeCells(SEL_CELLS);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    int[] bits = {0, CFLAG_VALIGN_CTR, CFLAG_VALIGN_BOT, CFLAG_VALIGN_BASE};
    for (int i = 0; i < cells.length; i++) {
      ClsCell pc = e.cell[cells[i]];
      if (width >= MIN_CELL_WIDTH) pc.width = width;
      if (color != null) pc.BackColor = color.equals(CLR_WHITE) ? CLR_WHITE : color;
      if (shading >= 0 && shading <= 100) pc.shading = shading;
      if (align >= 0 && align <= 3) pc.flags = ResetUintFlag(pc.flags, CFLAG_VALIGN_CTR | CFLAG_VALIGN_BOT | CFLAG_VALIGN_BASE) | bits[align];
      AdjustTableRowWidth(pc.row);
    }
    return TblDone(true);
  }

  /** The cell: 0 = the caret's cell, n > 0 = the n-th cell of the caret's row. */
  int NthCell(int n) {
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return 0;
    if (n <= 0) return c;
    return GetRowCell(e.cell[c].row, n - 1);
  }

  /** A cell value by CP_* id; which: 0 the caret's cell, n the n-th cell of its row. */
  public int TerGetCellParam(int which, int id) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    return CellParam(NthCell(which), id);
  }

  /** A cell value by CP_* id for a cell id (0 = the caret's cell). */
  public int TerGetCellParam2(int cell, int id) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    return CellParam(cell > 0 ? cell : NthCell(0), id);
  }

  int CellParam(int c, int id) {
    if (!TblCellOk(c)) return CP_ERROR;
    ClsCell pc = e.cell[c];
    switch (id) {
      case CP_FIX_WIDTH: return pc.FixWidth;
      case CP_PARENT_CELL: return pc.ParentCell;
      case CP_LEVEL: return pc.level;
      case CP_TEXT_ROTATION: return (pc.TextAngle == 270) ? 1 : (pc.TextAngle == 90) ? 2 : 0;
      case CP_WIDTH: return pc.width;
      case CP_ROW: return pc.row;
      case CP_ID: return c;
      case CP_NEXT: return pc.NextCell;
      case CP_PREV: return pc.PrevCell;
      case CP_ROW_WIDTH: return GetRowWidth(pc.row) - e.TableRow[pc.row].indent;
      case CP_PAD_LEFT: return pc.LeftPad;
      case CP_PAD_RIGHT: return pc.RightPad;
      case CP_PAD_TOP: return pc.TopPad;
      case CP_PAD_BOT: return pc.BotPad;
      case CP_TABLE_PICT: return e.TableRow[pc.row].TblPictId;
      case CP_CELL_PICT: return pc.PictId;
      case CP_TEXT_ANGLE: return pc.TextAngle;
      case CP_FLAGS: return pc.flags;
      case CP_MARGIN: return pc.margin;
      case CP_ROW_SPAN: return pc.RowSpan;
      case CP_COL_SPAN: return pc.ColSpan;
    }
    return CP_ERROR;
  }

  /** Sets a cell value by CP_* id; which as TerGetCellParam. */
  public boolean TerSetCellParam(int which, int id, int value, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = NthCell(which);
    if (!TblCellOk(c)) return false;
    ClsCell pc = e.cell[c];
    switch (id) {
      case CP_FIX_WIDTH: pc.FixWidth = value; break;
      case CP_TEXT_ROTATION: pc.TextAngle = (value == 1) ? 270 : (value == 2) ? 90 : 0; break;
      case CP_TEXT_ANGLE: if (value != 0 && value != 90 && value != 270) return false; pc.TextAngle = value; break;
      case CP_WIDTH: if (value < MIN_CELL_WIDTH) return false; pc.width = value; AdjustTableRowWidth(pc.row); break;
      case CP_PAD_LEFT: pc.LeftPad = value; break;
      case CP_PAD_RIGHT: pc.RightPad = value; break;
      case CP_PAD_TOP: pc.TopPad = value; break;
      case CP_PAD_BOT: pc.BotPad = value; break;
      case CP_TABLE_PICT: e.TableRow[pc.row].TblPictId = value; break;
      case CP_CELL_PICT: pc.PictId = value; break;
      case CP_FLAGS: pc.flags = value; break;
      case CP_MARGIN: pc.margin = value; break;
      default: return false;
    }
    return TblDone(repaint);
  }

  /** CrCell* for a cell id (0 = the caret's cell). */
  public boolean TerGetCellInfo(int cell) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = (cell > 0) ? cell : NthCell(0);
    if (!TblCellOk(c)) return false;
    ClsCell pc = e.cell[c];
    e.CrCellId = c;
    e.CrCellRow = pc.row;
    e.CrPrevCell = pc.PrevCell;
    e.CrNextCell = pc.NextCell;
    e.CrCellBorder = pc.border;
    e.CrCellShading = pc.shading;
    e.CrRowSpan = pc.RowSpan;
    e.CrColSpan = pc.ColSpan;
    e.CrCellFlags = pc.flags;
    e.CrCellMargin = pc.margin;
    e.CrCellBackColor = pc.BackColor;
    e.CrCellX = pc.x;
    e.CrCellWidth = pc.width;
    e.CrTableRowIndent = e.TableRow[pc.row].indent;
    return true;
  }

  /** TerGetCellInfo plus the border widths and colours. */
  public boolean TerGetCellInfo2(int cell) {
    return TerGetCellInfo(cell) && TerGetCellBorderWidth(cell) && TerGetCellBorderColor(cell);
  }

  /** CrTop/Bot/Left/RightWidth: the border widths of a cell (0 = the caret's cell), 0 where it has none. */
  public boolean TerGetCellBorderWidth(int cell) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = (cell > 0) ? cell : NthCell(0);
    if (!TblCellOk(c)) return false;
    ClsCell pc = e.cell[c];
    e.CrTopWidth = True(pc.border & 1) ? pc.BorderWidth[0] : 0;
    e.CrBotWidth = True(pc.border & 2) ? pc.BorderWidth[1] : 0;
    e.CrLeftWidth = True(pc.border & 4) ? pc.BorderWidth[2] : 0;
    e.CrRightWidth = True(pc.border & 8) ? pc.BorderWidth[3] : 0;
    return true;
  }

  /** CrTop/Bot/Left/RightColor of a cell (0 = the caret's cell). */
  public boolean TerGetCellBorderColor(int cell) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = (cell > 0) ? cell : NthCell(0);
    if (!TblCellOk(c)) return false;
    ClsCell pc = e.cell[c];
    e.CrTopColor = pc.BorderColor[0];
    e.CrBotColor = pc.BorderColor[1];
    e.CrLeftColor = pc.BorderColor[2];
    e.CrRightColor = pc.BorderColor[3];
    return true;
  }

  /** Border width (twips) and colour (null: automatic) of the cells made from now on. */
  public boolean TerSetDefaultCellBorderWidth(int width, Color color) {
    e.DefCellBorderWidth = (width > 0) ? width : 0;
    e.DefCellBorderColor = color;
    return true;
  }

  /**
   * The outline of the caret's table: sides is a mask of 1 top, 2 bottom, 4 left, 8 right (0 =
   * all); width in twips; onlyOuter false also sets the inner borders.
   */
  public boolean TerTableOutlineBorder(int width, int sides, Color color, boolean onlyOuter) {
    if (sides == 0) sides = 15;
    int t = True(sides & 1) ? width : -1, b = True(sides & 2) ? width : -1;
    int l = True(sides & 4) ? width : -1, r = True(sides & 8) ? width : -1;
    return TerTableOutlineBorder2(0, t, color, l, color, b, color, r, color, onlyOuter);
  }

  /** Outline widths (-1 unchanged) and colours (null unchanged) top, left, bottom, right of the caret's table (scope not used). */
  public boolean TerTableOutlineBorder2(int scope, int top, Color topc, int left, Color leftc, int bot, Color botc,
      int right, Color rightc, boolean onlyOuter) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] cells = BlockCells(SEL_ALL);
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    int first = e.cell[cells[0]].row, last = e.cell[cells[cells.length - 1]].row;
    for (int i = 0; i < cells.length; i++) {
      int c = cells[i];
      ClsCell pc = e.cell[c];
      boolean outTop = pc.row == first, outBot = pc.row == last || (pc.RowSpan > 1 && e.cell[GetLastSpannedCell(c)].row == last);
      boolean outLeft = pc.PrevCell <= 0, outRight = pc.NextCell <= 0;
      SetSide(pc, 0, (outTop || !onlyOuter) ? top : -1, topc);
      SetSide(pc, 1, (outBot || !onlyOuter) ? bot : -1, botc);
      SetSide(pc, 2, (outLeft || !onlyOuter) ? left : -1, leftc);
      SetSide(pc, 3, (outRight || !onlyOuter) ? right : -1, rightc);
    }
    return TblDone(true);
  }

  void SetSide(ClsCell pc, int k, int width, Color color) {
    if (width < 0) return;
    pc.BorderWidth[k] = width;
    if (width > 0) pc.border |= (1 << k);
    else pc.border = ResetUintFlag(pc.border, 1 << k);
    if (color != null) pc.BorderColor[k] = color;
  }

  /** Width of the caret's column (of the selected columns with sel) in every row of the table. */
  public boolean TerSetTableColWidth(int width, boolean sel) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (width < MIN_CELL_WIDTH) return false;
    int save = e.HilightType;
    if (!sel) e.HilightType = 0;
    int[] cells = BlockCells(SEL_COLS);
    e.HilightType = save;
    if (cells.length == 0) return false;
    SaveCellUndo(cells);
    for (int i = 0; i < cells.length; i++) {
      e.cell[cells[i]].width = width;
      AdjustTableRowWidth(e.cell[cells[i]].row);
    }
    return TblDone(true);
  }

  //----------------------------------------------------------------------------
  // positions
  //----------------------------------------------------------------------------

  /** CrTableNo (1-based among the tables in the same parent), CrRowNo, CrColNo (1-based) of the line (-1: caret). */
  public boolean TerGetTablePos2(int line) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (line < 0) line = e.CurLine;
    if (line >= e.TotalLines) return false;
    int c = e.text[line].cid;
    if (!TblCellOk(c)) return false;
    int r = e.cell[c].row, first = FirstTableRow(r), parent = e.cell[c].ParentCell, level = e.cell[c].level;
    int table = 0;
    for (int l = 0, prev = -1; l < e.TotalLines; l++) {
      int t = LevelCell(level, l);
      if (t <= 0 || e.cell[t].ParentCell != parent) continue;
      int f = FirstTableRow(e.cell[t].row);
      if (f != prev) { table++; prev = f; }
      if (f == first) break;
    }
    int row = 1;
    for (int k = r; k != first && k > 0; k = e.TableRow[k].PrevRow) row++;
    e.CrTableNo = table;
    e.CrRowNo = row;
    e.CrColNo = GetCellColumn(c, false) + 1;
    return true;
  }

  public boolean TerGetTablePos() {
    return TerGetTablePos2(-1);
  }

  public boolean TerPosTable(int table, int row, int col, int pos, boolean repaint) {
    return PosTable(0, table, row, col, pos, 0, repaint);
  }

  /** As TerPosTable, with pos 2 = the character offset off in the cell text. */
  public boolean TerPosTable2(int table, int row, int col, int pos, int off, boolean repaint) {
    return PosTable(0, table, row, col, pos, off, repaint);
  }

  /** In the table-th table nested in the cell parent. */
  public boolean TerPosTable3(int parent, int table, int row, int col, boolean repaint) {
    return PosTable(parent, table, row, col, 0, 0, repaint);
  }

  public boolean TerPosTable4(int parent, int table, int row, int col, int pos, int off, boolean repaint) {
    return PosTable(parent, table, row, col, pos, off, repaint);
  }

  /**
   * Puts the caret in a cell: the table-th table (1-based) among those in the cell parent (0: not
   * nested), row and column 1-based; pos 0 the start of the cell, 1 its end, 2 the offset off.
   */
  boolean PosTable(int parent, int table, int row, int col, int pos, int off, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (table <= 0 || row <= 0 || col <= 0) return false;
    int level = (parent > 0 && TblCellOk(parent)) ? e.cell[parent].level + 1 : 0;
    int first = 0, n = 0;
    for (int l = 0, prev = -1; l < e.TotalLines; l++) {
      int t = LevelCell(level, l);
      if (t <= 0 || e.cell[t].ParentCell != parent) continue;
      int f = FirstTableRow(e.cell[t].row);
      if (f != prev) {
        prev = f;
        if (++n == table) { first = f; break; }
      }
    }
    if (first <= 0) return false;
    int r = first;
    for (int k = 1; k < row; k++) {
      if (IsLastTableRow(r)) return false;
      r = e.TableRow[r].NextRow;
    }
    int c = GetRowCell(r, col - 1);
    if (c <= 0) return false;
    int l1 = CellFirstLine(c), l2 = CellEndLine(c);
    e.HilightType = 0;
    if (pos == 1) {
      e.CurLine = l2;
      e.CurCol = e.text[l2].len > 0 ? e.text[l2].len - 1 : 0;
    } else {
      e.CurLine = l1;
      e.CurCol = 0;
      for (int l = l1; pos == 2 && l <= l2; l++) {
        if (off < e.text[l].len || l == l2) {
          e.CurLine = l;
          e.CurCol = Math.min(off, e.text[l].len > 0 ? e.text[l].len - 1 : 0);
          break;
        }
        off -= e.text[l].len;
      }
    }
    if (repaint) PaintTer();
    return true;
  }

  /** Caret to the line after the caret's (top-level: outer) table, or before it with before. */
  public boolean TerPosAfterTable(boolean before, boolean repaint) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = e.text[e.CurLine].cid;
    if (!TblCellOk(c)) return false;
    int r = e.cell[c].row;
    int l = before ? RowFirstLine(FirstTableRow(r)) - 1 : RowEndLine(LastTableRow(r)) + 1;
    if (l < 0 || l >= e.TotalLines) return false;
    e.HilightType = 0;
    e.CurLine = l;
    e.CurCol = before ? (e.text[l].len > 0 ? e.text[l].len - 1 : 0) : 0;
    if (repaint) PaintTer();
    return true;
  }

  /** Nesting level of the line (-1: the caret's line); -1 outside tables. */
  public int TerGetTableLevel(int line) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (line < 0) line = e.CurLine;
    if (line >= e.TotalLines || e.text[line].cid <= 0) return -1;
    return TableLevel(line);
  }

  /** The cell at the level that holds the cell (0: the caret's cell). */
  public int TerGetLevelCell(int level, int cell) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (cell <= 0) cell = e.text[e.CurLine].cid;
    if (cell <= 0) return 0;
    return LevelCell(level, -cell);
  }

  /** Cells in the caret's row; visible: without those covered by a vertical merge. */
  public int TerGetRowCellCount(boolean visible) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r = CurRowOr(0);
    if (r <= 0) return 0;
    int n = 0;
    for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell)
      if (!visible || False(e.cell[c].flags & CFLAG_ROW_SPANNED)) n++;
    return n;
  }

  /** Two rows differ in their cell count or cell edges. */
  public boolean TerDifTableRows(int r1, int r2) {
    if (!TblRowOk(r1) || !TblRowOk(r2)) return true;
    int a = e.TableRow[r1].FirstCell, b = e.TableRow[r2].FirstCell;
    if (e.TableRow[r1].indent != e.TableRow[r2].indent) return true;
    for (; a > 0 && b > 0; a = e.cell[a].NextCell, b = e.cell[b].NextCell)
      if (e.cell[a].width != e.cell[b].width) return true;
    return a > 0 || b > 0;
  }

  /**
   * Makes a cell without text lines, for building a table through TerInsertLine: newRow (or row <=
   * 0) starts a new row after row; the cell goes at the end of the row. Widths in twips; border
   * widths top, bottom, left, right (0 none); shading in percent; margin -1 = default; level and
   * parent for nesting. Returns the cell id, or -1.
   */
  public int TerCreateCellId(boolean newRow, int row, int width, int top, int bot, int left, int right,
      int shading, int margin, int flags, int level, int parent, int indent, int height) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r = row;
    if (newRow || !TblRowOk(row)) {
      r = GetTableRowSlot();
      if (r < 0) return -1;
      if (TblRowOk(row)) {
        e.TableRow[r].PrevRow = row;
        e.TableRow[row].NextRow = r;
      } else e.TableRow[r].flags |= ROWFLAG_NEW_TABLE;
      e.TableRow[r].indent = indent;
      e.TableRow[r].MinHeight = height;
    }
    int c = GetCellSlot(true);
    if (c < 0) return -1;
    ClsCell pc = e.cell[c];
    pc.row = r;
    pc.width = (width >= MIN_CELL_WIDTH) ? width : MIN_CELL_WIDTH;
    int[] w = {top, bot, left, right};
    for (int k = 0; k < 4; k++) SetSide(pc, k, w[k] > 0 ? w[k] : 0, null);
    pc.shading = (shading >= 0 && shading <= 100) ? shading : 0;
    if (margin >= 0) pc.margin = margin;
    pc.flags = flags & ~(CFLAG_SEL1 | CFLAG_SEL2 | CFLAG_ROW_SPANNED);
    pc.level = (level > 0) ? level : 0;
    pc.ParentCell = TblCellOk(parent) ? parent : 0;
    int last = e.TableRow[r].LastCell;
    pc.PrevCell = (last > 0) ? last : -1;
    if (last > 0) e.cell[last].NextCell = c;
    else e.TableRow[r].FirstCell = c;
    e.TableRow[r].LastCell = c;
    AdjustTableRowWidth(r);
    return c;
  }

  //----------------------------------------------------------------------------
  // widths fitted to the text (HTML tables)
  //----------------------------------------------------------------------------

  /** CrMinWidth (widest word) and CrMaxWidth (widest paragraph) of a cell in twips, margins included. */
  @Override
  boolean GetCellMinMaxWidth (int c, int unused) {
    if (!TblCellOk(c)) return false;
    int min = 0, max = 0, word = 0, para = 0;
    for (int l = CellFirstLine(c), end = CellEndLine(c); l >= 0 && l <= end; l++) {
      if (e.text[l].cid != c) continue;
      short[] fmt = OpenCfmt(l);
      char[] txt = e.text[l].txt;
      for (int k = 0; k < e.text[l].len; k++) {
        char ch = txt[k];
        if (ch == e.ParaChar || ch == e.CellChar || ch == 0x0F) {
          if (word > min) min = word;
          if (para > max) max = para;
          word = para = 0;
          continue;
        }
        int w = LwrCharWidth(fmt[k], false, ch);
        para += w;
        if (ch == ' ' || ch == 9) {
          if (word > min) min = word;
          word = 0;
        } else word += w;
      }
      CloseCfmt(l);
    }
    if (word > min) min = word;
    if (para > max) max = para;
    for (int r = 1; r < e.TotalTableRows; r++) {
      int f = e.TableRow[r].FirstCell;
      if (e.TableRow[r].InUse && f > 0 && e.cell[f].ParentCell == c) {
        int w = GetRowWidth(r);
        if (w > min) min = w;
        if (w > max) max = w;
      }
    }
    int m = CellLeftMargin(c) + CellRightMargin(c);
    e.CrMinWidth = min + m;
    e.CrMaxWidth = Math.max(max, min) + m;
    return true;
  }

  /** CrColMin/MaxWidth per column (cell position) of the row's table, CrTblMin/MaxWidth their sums. */
  @Override
  boolean GetTableMinMaxWidths (int row, int unused) {
    if (!TblRowOk(row)) return false;
    int cols = 0;
    for (int r = FirstTableRow(row); r > 0; r = e.TableRow[r].NextRow) {
      int n = 0;
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) n++;
      if (n > cols) cols = n;
      if (IsLastTableRow(r)) break;
    }
    e.CrColMinWidth = new int[cols + 1];
    e.CrColMaxWidth = new int[cols + 1];
    for (int r = FirstTableRow(row); r > 0; r = e.TableRow[r].NextRow) {
      int i = 0;
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell, i++) {
        if (e.cell[c].ColSpan > 1 || True(e.cell[c].flags & CFLAG_ROW_SPANNED)) continue;
        GetCellMinMaxWidth(c, 0);
        if (e.CrMinWidth > e.CrColMinWidth[i]) e.CrColMinWidth[i] = e.CrMinWidth;
        if (e.CrMaxWidth > e.CrColMaxWidth[i]) e.CrColMaxWidth[i] = e.CrMaxWidth;
      }
      if (IsLastTableRow(r)) break;
    }
    e.CrTblMinWidth = e.CrTblMaxWidth = 0;
    for (int i = 0; i < cols; i++) {
      if (e.CrColMinWidth[i] < MIN_CELL_WIDTH) e.CrColMinWidth[i] = MIN_CELL_WIDTH;
      if (e.CrColMaxWidth[i] < e.CrColMinWidth[i]) e.CrColMaxWidth[i] = e.CrColMinWidth[i];
      e.CrTblMinWidth += e.CrColMinWidth[i];
      e.CrTblMaxWidth += e.CrColMaxWidth[i];
    }
    e.CrNumCols = cols;
    return true;
  }

  /**
   * Shares width out over the columns FirstCol..LastCol (cell positions) of the row's table from
   * their min and max widths: the max widths when they fit (stretched to width with fix), else
   * between min and max. The result goes to widths[] and to the cells of every row.
   */
  @Override
  boolean SetTableCellWidths (int row, int FirstCol, int LastCol, int width, boolean fix, int[] min, int[] max, int[] widths) {
    if (!TblRowOk(row) || min == null || max == null || widths == null) return false;
    int smin = 0, smax = 0, i;
    for (i = FirstCol; i <= LastCol; i++) { smin += min[i]; smax += max[i]; }
    for (i = FirstCol; i <= LastCol; i++) {
      if (width >= smax) widths[i] = (fix && smax > 0) ? (int) ((long) max[i] * width / smax) : max[i];
      else if (width <= smin || smax == smin) widths[i] = min[i];
      else widths[i] = min[i] + (int) ((long) (max[i] - min[i]) * (width - smin) / (smax - smin));
    }
    for (int r = FirstTableRow(row); r > 0; r = e.TableRow[r].NextRow) {
      i = 0;
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell, i++)
        if (i >= FirstCol && i <= LastCol && e.cell[c].ColSpan <= 1) e.cell[c].width = widths[i];
      AdjustTableRowWidth(r);
      if (IsLastTableRow(r)) break;
    }
    return true;
  }

  /** Fits the table of a nested row into the given width (twips), keeping the width ratios. */
  @Override
  boolean SetSubtableCellWidths (int row, int width) {
    if (!TblRowOk(row) || width <= 0) return false;
    for (int r = FirstTableRow(row); r > 0; r = e.TableRow[r].NextRow) {
      ScaleRow(r, width);
      if (IsLastTableRow(r)) break;
    }
    return true;
  }

  void ScaleRow(int r, int width) {
    int w = GetRowWidth(r) - e.TableRow[r].indent;
    if (w <= 0) return;
    for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) {
      int cw = (int) ((long) e.cell[c].width * width / w);
      e.cell[c].width = (cw < MIN_CELL_WIDTH) ? MIN_CELL_WIDTH : cw;
    }
    AdjustTableRowWidth(r);
  }

  /** Fits the HTML tables (ROWFLAG_HTML_TABLE) to their text, within their set or available width. */
  public boolean TerAdjustHtmlTable() {
    if (e.TotalTableRows <= 1) return true;
    for (int r = 1; r < e.TotalTableRows; r++) {
      if (!e.TableRow[r].InUse || !IsFirstTableRow(r) || False(e.TableRow[r].flags & ROWFLAG_HTML_TABLE)) continue;
      int c = e.TableRow[r].FirstCell;
      if (c <= 0) continue;
      int avail = AvailTableWidth(RowFirstLine(r), e.cell[c].ParentCell);
      int fix = e.TableRow[r].FixWidth, width = avail;
      if (fix > 0) width = True(e.TableRow[r].flags & ROWFLAG_PCT_WIDTH) ? avail * fix / 100 : fix;
      if (!GetTableMinMaxWidths(r, 0) || e.CrNumCols == 0) continue;
      int[] widths = new int[e.CrNumCols + 1];
      SetTableCellWidths(r, 0, e.CrNumCols - 1, width, fix > 0, e.CrColMinWidth, e.CrColMaxWidth, widths);
    }
    e.ReformatTable = false;
    return true;
  }

  /** Asks for the HTML tables to be fitted again at the next layout; force: now. */
  public boolean TerReformatTable(boolean force) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    e.ReformatTable = true;
    if (force) TerAdjustHtmlTable();
    e.TerArg.modified++;
    RequestPagination(true);
    PaintTer();
    return true;
  }

  /** Equal cell widths in each row of the caret's table (the arguments are not used). */
  public boolean TerEquateHtmlTable(int unused, int flags) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = CmdRows(true);
    if (rows.length == 0) return false;
    SaveRowUndo(rows);
    for (int i = 0; i < rows.length; i++) {
      int r = rows[i], n = 0;
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) n++;
      int w = (GetRowWidth(r) - e.TableRow[r].indent) / (n > 0 ? n : 1);
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) e.cell[c].width = Math.max(w, MIN_CELL_WIDTH);
      AdjustTableRowWidth(r);
    }
    return TblDone(true);
  }

  /** Preferred width of the caret's table: twips, or percent of the available width when percent != 0. */
  public boolean TerSetHtmlTblWidth(int width, int percent) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = CmdRows(true);
    if (rows.length == 0 || width <= 0) return false;
    for (int i = 0; i < rows.length; i++) {
      ClsTableRow pr = e.TableRow[rows[i]];
      pr.FixWidth = width;
      pr.flags |= ROWFLAG_HTML_TABLE;
      if (percent != 0) pr.flags |= ROWFLAG_PCT_WIDTH;
      else pr.flags = ResetUintFlag(pr.flags, ROWFLAG_PCT_WIDTH);
    }
    TerAdjustHtmlTable();
    return TblDone(true);
  }

  /** Cell spacing (twips) of the caret's table. */
  public boolean TerSetHtmlTblCellSpacing(int space, int unused) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] rows = CmdRows(true);
    if (rows.length == 0 || space < 0) return false;
    for (int i = 0; i < rows.length; i++) e.TableRow[rows[i]].CellSpacing = space;
    return TblDone(true);
  }

  /** Column spans of the caret's table (row 0) or of the row's table, from the cell edges of all its rows. */
  public boolean TerRecreateColSpan(int row) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int r0 = CurRowOr(row);
    if (r0 <= 0) return false;
    java.util.TreeSet<Integer> edges = new java.util.TreeSet<Integer>();
    for (int r = FirstTableRow(r0); r > 0; r = e.TableRow[r].NextRow) {
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) edges.add(GetCellRightX(c) - e.TableRow[r].indent);
      if (IsLastTableRow(r)) break;
    }
    for (int r = FirstTableRow(r0); r > 0; r = e.TableRow[r].NextRow) {
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) {
        int x1 = e.cell[c].x - e.TableRow[r].indent, x2 = x1 + e.cell[c].width;
        int n = edges.subSet(x1 + 20, true, x2 + 20, false).size();
        e.cell[c].ColSpan = (n > 0) ? n : 1;
      }
      if (IsLastTableRow(r)) break;
    }
    e.TerArg.modified++;
    return true;
  }

  public boolean TerSetHtmlColSpan(int row) {
    return TerRecreateColSpan(row);
  }

  /** Padding (twips) of a cell (id, 0 = the selected cells): mode 0 all sides, 1 top, 2 bottom, 3 top and bottom. */
  public boolean TerSetHtmlCellPadding(int pad, int mode, int id) {
    return SetPads(id, (mode == 0 || mode == 1 || mode == 3) ? pad : -2, (mode == 0 || mode == 2 || mode == 3) ? pad : -2,
        (mode == 0) ? pad : -2, (mode == 0) ? pad : -2);
  }

  /** Side padding (twips) of a cell (id, 0 = the selected cells): target 0 both sides, 1 left, 2 right. */
  public boolean TerSetHtmlCellPaddingH(int pad, int target, int id) {
    return SetPads(id, -2, -2, (target == 0 || target == 1) ? pad : -2, (target == 0 || target == 2) ? pad : -2);
  }

  /** Pads top, bottom, left, right; -2 leaves one, -1 makes it inherit. */
  boolean SetPads(int id, int top, int bot, int left, int right) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int[] cells = (id > 0) ? new int[] {id} : ScopeCells(SEL_CELLS);
    if (cells.length == 0 || !TblCellOk(cells[0])) return false;
    SaveCellUndo(cells);
    for (int i = 0; i < cells.length; i++) {
      ClsCell pc = e.cell[cells[i]];
      if (top >= -1) pc.TopPad = top;
      if (bot >= -1) pc.BotPad = bot;
      if (left >= -1) pc.LeftPad = left;
      if (right >= -1) pc.RightPad = right;
    }
    return TblDone(true);
  }

  /** Height (twips) asked for a cell (0 = the caret's cell); its row is at least as high. */
  public boolean TerSetHtmlCellHeight(int cell, int height) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = (cell > 0) ? cell : NthCell(0);
    if (!TblCellOk(c) || height < 0) return false;
    e.CellAux[c].HtmlHeight = height;
    TerRowHeightHtml(e.cell[c].row, 0);
    return TblDone(true);
  }

  /** Row height from the heights asked for its cells (row 0 = the caret's row). */
  public boolean TerRowHeightHtml(int row, int unused) {
    int r = CurRowOr(row);
    if (r <= 0) return false;
    int h = 0;
    for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell)
      if (e.CellAux[c].HtmlHeight > h) h = e.CellAux[c].HtmlHeight;
    if (h > 0 && e.TableRow[r].MinHeight >= 0) e.TableRow[r].MinHeight = h;
    return true;
  }

  /** Sets (on) or clears the width flags (CFLAG_FIX_WIDTH, FIX_WIDTH_PCT, AUTO_WIDTH) of a cell (0 = the caret's cell). */
  public boolean TerHtmlCellWidthFlag(int cell, int flags, boolean on) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int c = (cell > 0) ? cell : NthCell(0);
    if (!TblCellOk(c)) return false;
    flags &= (CFLAG_FIX_WIDTH | CFLAG_FIX_WIDTH_PCT | CFLAG_AUTO_WIDTH);
    if (on) e.cell[c].flags |= flags;
    else e.cell[c].flags = ResetUintFlag(e.cell[c].flags, flags);
    e.TerArg.modified++;
    return true;
  }

  /** Cells covered by a vertical merge take the colour, shading and side borders of the spanning cell (row 0: every row). */
  public boolean TerSetSpannedCellProp(int row, boolean unused) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    for (int r = 1; r < e.TotalTableRows; r++) {
      if (!e.TableRow[r].InUse || (row > 0 && r != row)) continue;
      for (int c = e.TableRow[r].FirstCell; c > 0; c = e.cell[c].NextCell) {
        int s = e.CellAux[c].SpanningCell;
        if (False(e.cell[c].flags & CFLAG_ROW_SPANNED) || !TblCellOk(s)) continue;
        e.cell[c].BackColor = e.cell[s].BackColor;
        e.cell[c].shading = e.cell[s].shading;
        for (int k = 2; k < 4; k++) {
          e.cell[c].BorderWidth[k] = e.cell[s].BorderWidth[k];
          e.cell[c].BorderColor[k] = e.cell[s].BorderColor[k];
        }
        e.cell[c].border = (e.cell[c].border & 3) | (e.cell[s].border & 12);
      }
    }
    e.TerArg.modified++;
    return true;
  }

  public boolean TerShrinkTableToPageWidth(boolean all, boolean repaint) {
    return TerShrinkTableToPageWidth2(all, repaint, false);
  }

  /** Narrows the caret's table (all: every top-level table) to the text width; nested: the nested tables to their cells. */
  public boolean TerShrinkTableToPageWidth2(boolean all, boolean repaint, boolean nested) {
    if (!e.IsHandleCreated) e.TerCreateControl();
    int only = all ? 0 : TopRow(e.CurLine);
    if (!all && only <= 0) return false;
    if (only > 0) only = FirstTableRow(only);
    for (int r = 1; r < e.TotalTableRows; r++) {
      int c = e.TableRow[r].FirstCell;
      if (!e.TableRow[r].InUse || c <= 0 || e.cell[c].level > 0) continue;
      if (only > 0 && FirstTableRow(r) != only) continue;
      int avail = AvailTableWidth(RowFirstLine(r), 0) - e.TableRow[r].indent;
      if (GetRowWidth(r) - e.TableRow[r].indent > avail) ScaleRow(r, avail);
    }
    if (nested) {
      for (int r = 1; r < e.TotalTableRows; r++) {
        int c = e.TableRow[r].FirstCell;
        if (!e.TableRow[r].InUse || c <= 0 || e.cell[c].level == 0 || !IsFirstTableRow(r)) continue;
        int p = e.cell[c].ParentCell;
        int avail = AvailTableWidth(-1, p) - e.TableRow[r].indent;
        if (GetRowWidth(r) - e.TableRow[r].indent > avail) SetSubtableCellWidths(r, avail);
      }
    }
    return TblDone(repaint);
  }
}
