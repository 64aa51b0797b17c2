package tej;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.Locale;
import javax.swing.*;
import javax.print.attribute.standard.MediaTray;

// Declarations only, so that the tree compiles: the class is written through its own issue.
class CTbl extends COp {
  boolean AdjustBlockForTable (boolean dumPush) { return false; }
  boolean AdjustBlockForTable (int dumL_CP, int idx, int dumLA, int dumXCR, boolean dumPush) { return false; }
  boolean AdjustTableRowWidth (int dum2row1) { return false; }
  boolean AreTableColsSelected (int dumOl_Carey, int dumOy) { return false; }
  boolean AreTableRowsSelected() { return false; }
  boolean CalcCellHeight() { return false; }
  boolean CanInsertTable (int txOld, int dum4segLast) { return false; }
  int CellBotPad (int tagPos) { return 0; }
  int CellLeftMargin (int tagPos) { return 0; }
  int CellRightMargin (int tagPos) { return 0; }
  int CellTopPad (int tagPos) { return 0; }
  boolean CopyCell (int dum2From, int dum2To) { return false; }
  boolean DelCell (int dumC) { return false; }
  int FirstTableRow (int dumal) { return 0; }
  int GetCellColumn (int dumC, boolean dum1Left) { return 0; }
  boolean GetCellMinMaxWidth (int dumjc, int dumcx2) { return false; }
  int GetCellRightX (int dumC) { return 0; }
  int GetCellSlot (boolean verticalScrollArrow) { return 0; }
  int GetCellSpacing (int tagLen) { return 0; }
  int GetColumnCell (int dumC11, int dum2firstCell, boolean dum4Insert) { return 0; }
  int GetLastSpannedCell (int FanshaperOddPos) { return 0; }
  int GetLastSpannedCellHeight (int test, int dum2GroupArraySize) { return 0; }
  int GetNextCellInColumn (int dumC, boolean dum1rev) { return 0; }
  int GetNextCellInColumnPos (int dumC) { return 0; }
  int GetPrevCellInColumn (int dumC, boolean dum1up, boolean dum1rev) { return 0; }
  int GetPrevCellInColumnPos (int dumC, boolean dumAggressive) { return 0; }
  int GetRemainingCellSpans (int dumC) { return 0; }
  int GetRowCell (int dum2tableId, int RenderAvecStyle) { return 0; }
  int GetRowWidth (int row) { return 0; }
  int GetSameColumnCell (int dumC, boolean dum4Next) { return 0; }
  int GetSpannedRowHeight (int dum2Row, int dum2showImage) { return 0; }
  boolean GetTableMinMaxWidths (int dumjc, int dumcx) { return false; }
  int GetTableRowSlot() { return 0; }
  int GetTblSpcBef (int dumL, boolean dum1base) { return 0; }
  boolean HilightCellFrame (int tagPos) { return false; }
  boolean HilightTableCol (int delta_RightTOP3_BOT7, boolean useTopBranch, boolean useTopBranch_insert_double_bot010100000) { return false; }
  boolean InitCell (int tableNum) { return false; }
  boolean InOuterLevels (int passlevel, int level2) { return false; }
  boolean InSameTable (int line1, int dum2tableId) { return false; }
  boolean InsertCell (int dumCellId, int dumOffset, int dumTableId, char dump) { return false; }
  boolean IsBaselineAlignedCellLine (int aFrm) { return false; }
  boolean IsFirstSubtableRow (int dum2rowSep) { return false; }
  boolean IsFirstTableRow (int nextOldLine0) { return false; }
  boolean IsLastSpannedCell (int leftCellPos) { return false; }
  boolean IsLastTableRow (int dumRow) { return false; }
  boolean IsPartRow (boolean dum1txoAbove, int dum2line, int iFlags) { return false; }
  boolean IsRowHidden (int invisRow) { return false; }
  boolean IsSpannedByHeaderRow (int dumArCellY) { return false; }
  boolean IsSpannedRow (int dum2i) { return false; }
  boolean IsSpanningRow (int dum2bDelSpan) { return false; }
  int LevelCell (int dumC, int dumLvl) { return 0; }
  int LevelRow (int row, int level) { return 0; }
  boolean MarkCells (int dumC) { return false; }
  int MinTableLevel (int segL_b, int segN_s) { return 0; }
  boolean RecoverCellSlots() { return false; }
  boolean RecoverTableRowSlots() { return false; }
  boolean RemoveCell (int dumC) { return false; }
  int RepairOneTable (int scopeNo, int ZahlbeiGlbber) { return 0; }
  boolean RepairTable (boolean dum4even) { return false; }
  boolean SetCellLines() { return false; }
  int SetRowIndent (int dum2row1, int dum1toggle, int rtfPara, int dum2newCell) { return 0; }
  boolean SetSubtableCellWidths (int row, int fjc) { return false; }
  boolean SetTableCellWidths (int row, int dum3LastJc, int dum3jc, int dum2incellx, boolean dum1ConvertToBottom7, int[] dum3ccv1, int[] dum3jcDIj, int[] dum3cHV) { return false; }
  boolean TableHilighted() { return false; }
  int TableLevel (int dumL) { return 0; }
  boolean TblHilightLeft() { return false; }
  boolean TblHilightRight (boolean dum4H) { return false; }
  boolean TerBackTabCell() { return false; }
  boolean TerMergeCells() { return false; }
  boolean TerSplitCell() { return false; }
  boolean TerSplitCellVert() { return false; }
  boolean TerSplitTable() { return false; }
  boolean TerTabCell() { return false; }
  boolean TerToggleTableGrid() { return false; }
  int UniformRowBorderCell (int row, boolean dum1Right) { return 0; }
  public CTbl(Tej a0) { super(a0); }
  boolean TerAdjustHtmlTable() { return false; }
  boolean TerCellBorder(int a0, int a1, int a2, int a3, int a4, boolean a5) { return false; }
  boolean TerCellBorder2(int a0, int a1, int a2, int a3, int a4, boolean a5, boolean a6) { return false; }
  boolean TerCellBorderColor(int a0, Color a1, Color a2, Color a3, Color a4, boolean a5) { return false; }
  boolean TerCellBorderColor(int a0, String a1, String a2, String a3, String a4, boolean a5) { return false; }
  boolean TerCellColor(int a0, Color a1, boolean a2) { return false; }
  boolean TerCellColor(int a0, String a1, boolean a2) { return false; }
  boolean TerCellRotateText(int a0, int a1, boolean a2) { return false; }
  boolean TerCellShading(int a0, int a1, boolean a2) { return false; }
  boolean TerCellVertAlign(int a0, int a1, boolean a2) { return false; }
  boolean TerCellWidth(int a0, int a1, int a2, boolean a3) { return false; }
  int TerCreateCellId(boolean a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11, int a12, int a13) { return 0; }
  boolean TerCreateTable(int a0, int a1, boolean a2) { return false; }
  boolean TerCreateTable2(int a0, int a1, boolean a2, boolean a3) { return false; }
  boolean TerDeleteCells(int a0, boolean a1) { return false; }
  boolean TerDeleteCellText(int a0, boolean a1) { return false; }
  boolean TerDifTableRows(int a0, int a1) { return false; }
  boolean TerEquateHtmlTable(int a0, int a1) { return false; }
  boolean TerGetCellBorderColor(int a0) { return false; }
  boolean TerGetCellBorderWidth(int a0) { return false; }
  boolean TerGetCellInfo(int a0) { return false; }
  boolean TerGetCellInfo2(int a0) { return false; }
  int TerGetCellParam(int a0, int a1) { return 0; }
  int TerGetCellParam2(int a0, int a1) { return 0; }
  int TerGetLevelCell(int a0, int a1) { return 0; }
  int TerGetRowCellCount(boolean a0) { return 0; }
  boolean TerGetRowInfo(int a0) { return false; }
  int TerGetRowParam(int a0, int a1) { return 0; }
  int TerGetTableId(int a0) { return 0; }
  int TerGetTableLevel(int a0) { return 0; }
  boolean TerGetTablePos() { return false; }
  boolean TerGetTablePos2(int a0) { return false; }
  boolean TerHtmlCellWidthFlag(int a0, int a1, boolean a2) { return false; }
  boolean TerInsertTableCol(boolean a0, boolean a1, boolean a2) { return false; }
  boolean TerInsertTableRow(boolean a0, boolean a1) { return false; }
  boolean TerIsTableSelected() { return false; }
  boolean TerMarkCells(int a0) { return false; }
  boolean TerPosAfterTable(boolean a0, boolean a1) { return false; }
  boolean TerPosTable(int a0, int a1, int a2, int a3, boolean a4) { return false; }
  boolean TerPosTable2(int a0, int a1, int a2, int a3, int a4, boolean a5) { return false; }
  boolean TerPosTable3(int a0, int a1, int a2, int a3, boolean a4) { return false; }
  boolean TerPosTable4(int a0, int a1, int a2, int a3, int a4, int a5, boolean a6) { return false; }
  boolean TerRecreateColSpan(int a0) { return false; }
  boolean TerReformatTable(boolean a0) { return false; }
  boolean TerRowHeight(int a0, boolean a1, boolean a2) { return false; }
  boolean TerRowHeightHtml(int a0, int a1) { return false; }
  boolean TerRowPosition(int a0, boolean a1, boolean a2) { return false; }
  boolean TerRowPositionEx(int a0, int a1, boolean a2, boolean a3) { return false; }
  boolean TerSelectCellText(boolean a0) { return false; }
  boolean TerSelectCol(boolean a0) { return false; }
  boolean TerSelectRow(boolean a0) { return false; }
  boolean TerSelectTable(int a0, boolean a1) { return false; }
  boolean TerSetCellBorderColor(int a0, Color a1, Color a2, Color a3, Color a4) { return false; }
  boolean TerSetCellInfo(int a0, Color a1, int a2) { return false; }
  boolean TerSetCellInfo2(int a0, Color a1, int a2, int a3) { return false; }
  boolean TerSetCellParam(int a0, int a1, int a2, boolean a3) { return false; }
  boolean TerSetDefaultCellBorderWidth(int a0, Color a1) { return false; }
  boolean TerSetHdrRow(int a0, boolean a1, boolean a2) { return false; }
  boolean TerSetHtmlCellHeight(int a0, int a1) { return false; }
  boolean TerSetHtmlCellPadding(int a0, int a1, int a2) { return false; }
  boolean TerSetHtmlCellPaddingH(int a0, int a1, int a2) { return false; }
  boolean TerSetHtmlColSpan(int a0) { return false; }
  boolean TerSetHtmlTblCellSpacing(int a0, int a1) { return false; }
  boolean TerSetHtmlTblWidth(int a0, int a1) { return false; }
  boolean TerSetRowFlags(int a0, int a1, int a2, boolean a3) { return false; }
  boolean TerSetRowKeep(int a0, boolean a1, boolean a2) { return false; }
  boolean TerSetRowParam(int a0, int a1, int a2) { return false; }
  boolean TerSetRowTextFlow(boolean a0, boolean a1, int a2, boolean a3) { return false; }
  boolean TerSetSpannedCellProp(int a0, boolean a1) { return false; }
  boolean TerSetTableColWidth(int a0, boolean a1) { return false; }
  boolean TerSetTableId(int a0, int a1) { return false; }
  boolean TerShrinkTableToPageWidth(boolean a0, boolean a1) { return false; }
  boolean TerShrinkTableToPageWidth2(boolean a0, boolean a1, boolean a2) { return false; }
  boolean TerTableOutlineBorder(int a0, int a1, Color a2, boolean a3) { return false; }
  boolean TerTableOutlineBorder2(int a0, int a1, Color a2, int a3, Color a4, int a5, Color a6, int a7, Color a8, boolean a9) { return false; }
}
