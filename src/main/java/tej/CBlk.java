package tej;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.SystemFlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

class CBlk extends COp {

	public CBlk(Tej TerObj) {
		super(TerObj);
	}

// MISC SELECTION (BLOCK) SUPPORT

	public boolean TerReverseSelection() {
		int n;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		n = e.HilightBegRow;
		e.HilightBegRow = e.HilightEndRow;
		e.HilightEndRow = n;

		n = e.HilightBegCol;
		e.HilightBegCol = e.HilightEndCol;
		e.HilightEndCol = n;

		return true;
	}

	public boolean TerNormalizeBlock() {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		return(NormalizeBlock());
	}

	boolean NormalizeBlock() {
		int n;
		int BegRow, BegCol, EndRow, EndCol;
		int attr;
		boolean cursor;

		if (e.HilightType == 0)
			return true;

		e.StretchHilight = false;

		if (e.HilightType == 2)
		{
		// negative row?
			if (e.HilightBegRow < 0)
				e.HilightBegRow = 0;
			if (e.HilightEndRow < 0)
				e.HilightEndRow = 0;
		// exceeds file length?
			if (e.HilightBegRow >= e.TotalLines)
				e.HilightBegRow = e.TotalLines-1;
			if (e.HilightEndRow >= e.TotalLines)
				e.HilightEndRow = e.TotalLines-1;
		// both equal?
			if (e.HilightBegRow == e.HilightEndRow
					&& e.HilightBegCol == e.HilightEndCol)
			{
				e.HilightType = 0;

				return(false);
			}
// beg/end out of order?
			if (e.HilightBegRow > e.HilightEndRow)
			{
				n = e.HilightEndRow;
				e.HilightEndRow = e.HilightBegRow;
				e.HilightBegRow = n;

				n = e.HilightEndCol;
				e.HilightEndCol = e.HilightBegCol;
				e.HilightBegCol = n;

				if (e.HilightBegBeyondLine
						&& e.HilightEndCol + 1 == e.text[e.HilightEndRow].len)
					e.HilightEndCol = e.text[e.HilightEndRow].len;
			}
			if (e.HilightBegRow == e.HilightEndRow
					&& e.HilightBegCol > e.HilightEndCol)
			{
				n = e.HilightEndCol;
				e.HilightEndCol = e.HilightBegCol;
				e.HilightBegCol = n;

				if (e.HilightBegBeyondLine
						&& e.HilightEndCol + 1 == e.text[e.HilightEndRow].len)
					e.HilightEndCol = e.text[e.HilightEndRow].len;
			}

// past EOLN?
			if (e.TerArg.WordWrap && e.HilightBegCol >= e.text[e.HilightBegRow].len)
				e.HilightBegCol = e.text[e.HilightBegRow].len - 1;
			if (!e.TerArg.WordWrap && e.HilightBegCol > e.text[e.HilightBegRow].len)
				e.HilightBegCol = e.text[e.HilightBegRow].len;

			if (e.HilightBegCol < 0)
				e.HilightBegCol = 0;

			if (e.HilightEndCol > e.text[e.HilightEndRow].len)
				e.HilightEndCol = e.text[e.HilightEndRow].len;
			if (e.HilightEndCol < 0)
				e.HilightEndCol = 0;

			if (AllSelected())
				return(true);

// table start/end
			if (!e.InUndo && False(e.TerFlags5 & 0x2000000))
				AdjustBlockForTable(true);
		}
		else // line or table hilight
		{
// normalize block
			if (e.HilightBegRow > e.HilightEndRow)
			{
				n = e.HilightEndRow;
				e.HilightEndRow = e.HilightBegRow;
				e.HilightBegRow = n;
			}
			if (e.HilightBegCol > e.HilightEndCol)
			{
				n = e.HilightEndCol;
				e.HilightEndCol = e.HilightBegCol;
				e.HilightBegCol = n;
			}

			if (AllSelected())
				return(true);
		}

	// exceeds file length?
		if (e.HilightBegRow >= e.TotalLines)
			e.HilightBegRow = e.TotalLines-1;
		if (e.HilightEndRow >= e.TotalLines)
			e.HilightEndRow = e.TotalLines-1;

// hidden text
		if (True(e.TerFlags & 0x4000) && !e.ShowHiddenText) {
			BegRow = e.HilightBegRow;
			BegCol = e.HilightBegCol;
			cursor = (BegRow == e.CurLine && BegCol == e.CurCol);
			attr = GetCurCfmt(BegRow,BegCol);
			if (True(e.TerFont[attr].style & 0x40)
					&& e.TerLocateStyleChar(64,false,BegRow,BegCol,true)) {
				if (e.CrStartLine < e.HilightEndRow
						|| e.CrStartLine == e.HilightEndRow
								&& e.CrStartCol <= e.HilightEndCol-1) {
					e.HilightBegRow = e.CrStartLine;
					e.HilightBegCol = e.CrStartCol;
					if (cursor) {
						e.CurLine = e.CrStartLine;
						e.CurCol = e.CrStartCol;
					}
				}
			}

			EndRow = e.HilightEndRow;
			EndCol = e.HilightEndCol-1;
			cursor = (EndRow == e.CurLine && EndCol+1 == e.CurCol);

			if (EndCol < 0 && EndRow > 0) {
				EndRow--;
				EndCol = e.text[EndRow].len-1;
			}

			if (EndCol < 0)
				EndCol = 0;

			attr = GetCurCfmt(EndRow,EndCol);
			if (True(e.TerFont[attr].style & 0x40)
					&& e.TerLocateStyleChar(64,false,EndRow,EndCol,false)) {
				if (e.CrStartLine > e.HilightBegRow
						|| e.CrStartLine == e.HilightBegRow
									&& e.CrStartCol >= e.HilightBegCol) {
					e.HilightEndRow = e.CrStartLine;
					e.HilightEndCol = e.CrStartCol+1;
					if (cursor) {
						e.CurLine = e.CrStartLine;
						e.CurCol = e.CrStartCol+1;
					}
				}
			}

			e.CursDirection = 1;
		}

// form fields
		if (e.DraggingText && True(e.TerFlags4 & 0x400000)) {
			int FontId = GetCurCfmt(e.HilightBegRow,e.HilightBegCol);
			int FontId2 = GetPrevCfmt(e.HilightEndRow,e.HilightEndCol);
			int FieldId = e.TerFont[FontId].FieldId;
			int FieldId2 = e.TerFont[FontId2].FieldId;

			if (True(e.TerFont[FontId].style & 0x200)
					&& FieldId == 0) {
				int Row = e.HilightBegRow;
				int Col = e.HilightBegCol;
				if (e.TerLocateStyleChar(512,false,Row,Col,false)) {
					NextTextPos(e.CrStartLine,e.CrStartCol);
					Row = e.CrLine;
					Col = e.CrCol;
				}
				e.HilightBegRow = Row;
				e.HilightBegCol = Col;
			}
			if (True(e.TerFont[FontId2].style & 0x200)
					&& FieldId2 == 0) {
				int Row = e.HilightEndRow;
				int Col = e.HilightEndCol;
				e.TerLocateStyleChar(512,false,Row,Col,true);
				e.HilightEndRow = e.CrStartLine;
				e.HilightEndCol = e.CrStartCol;
			}
		}

// fields
		if (e.DraggingText
				|| False(e.TerOpFlags & 0x8000)
						&& False(e.TerFlags5 & 0x400)) {
			boolean stretch = false;
			int FontId = GetCurCfmt(e.HilightBegRow,e.HilightBegCol);
			int FontId2 = GetPrevCfmt(e.HilightEndRow,e.HilightEndCol);
			int FieldId = e.TerFont[FontId].FieldId;
			int FieldId2 = e.TerFont[FontId2].FieldId;

			if (FieldId == 6 || FieldId == 7 || FieldId == 9)
				stretch = true;
			if (FieldId2 == 6 || FieldId2 == 7 || FieldId2 == 9)
				stretch = true;
			if (stretch && e.TerFont[FontId].FieldId == e.TerFont[FontId2].FieldId
					&& False(e.TerFlags9 & 0x10)) {
			// selection lies inside one field: no stretching needed
				int begid = e.TerFont[FontId].FieldId;
				FontId = GetPrevCfmt(e.HilightBegRow,e.HilightBegCol);
				FontId2 = GetCurCfmt(e.HilightEndRow,e.HilightEndCol);
				boolean skip = false;
				if (e.TerFont[FontId].FieldId != begid
						&& e.TerFont[FontId2].FieldId != begid)
					skip = true;
				if (!skip) {
					boolean other = false;
					for (int r=e.HilightBegRow; r<=e.HilightEndRow; r++) {
						int c = (r==e.HilightBegRow) ? e.HilightBegCol:0;
						n = (r==e.HilightEndRow) ? e.HilightEndCol:e.text[r].len;
						for (; c<n; c++) {
							FontId = GetCurCfmt(r,c);
							if (e.TerFont[FontId].FieldId != begid) {
								other = true;
								break;
							}
						}
						if (other)
							break;
					}
					if (!other)
						stretch = false;
				}
			}
			if (FieldId == 9 || FieldId2 == 9 || e.DraggingText)
				stretch = true;
			if (stretch) {
				BegRow = e.HilightBegRow;
				EndRow = e.HilightEndRow;
				BegCol = e.HilightBegCol;
				EndCol = e.HilightEndCol;

				if (FieldId != 6 && FieldId != 7 && FieldId2 == 6 && !e.ShowFieldNames) {
					FixPos(EndRow,EndCol-1);
					GetFieldScope(e.CrLine,e.CrCol,6);
					EndRow = e.CrBegLine;
					EndCol = e.CrBegCol;
				}
				else {
					FontId = GetCurCfmt(BegRow,BegCol);
					if (e.TerFont[FontId].FieldId == 6 || e.TerFont[FontId].FieldId == 7) {
						GetFieldScope(BegRow,BegCol,6);
						BegRow = e.CrBegLine;
						BegCol = e.CrBegCol;
					}
					else if (e.TerFont[FontId].FieldId == 9) {
						GetFieldLoc(BegRow,BegCol,true);
						BegRow = e.CrLine;
						BegCol = e.CrCol;
					}

					FixPos(EndRow,EndCol-1);
					int line = e.CrLine;
					int col = e.CrCol;
					FontId = GetCurCfmt(line,col);
					if (e.TerFont[FontId].FieldId == 6 || e.TerFont[FontId].FieldId == 7) {
						boolean found = GetFieldScope(line,col,7);
						EndRow = e.CrEndLine;
						EndCol = e.CrEndCol;
						if (!found) {
							GetFieldScope(line,col,6);
							EndRow = e.CrEndLine;
							EndCol = e.CrEndCol;
						}
					}
					else if (e.TerFont[FontId].FieldId == 9) {
						GetFieldLoc(line,col,false);
						EndRow = e.CrLine;
						EndCol = e.CrCol;
					}
				}
				e.HilightEndRow = EndRow;
				e.HilightEndCol = EndCol;
				e.HilightBegRow = BegRow;
				e.HilightBegCol = BegCol;
			}
		}

		NormalizeForCompositeChars();

		return(true);
	}

	boolean NormalizeForCompositeChars() {
		if (IsCompositeChar(e.HilightBegRow,e.HilightBegCol)) {
			/* move back to the first char of the composite series */
			int BegRow = e.HilightBegRow;
			int BegCol = e.HilightBegCol;
			while (BegCol != 0 || BegRow != 0) {
				int BegRow2 = BegRow;
				int BegCol2 = BegCol;
				PrevTextPos(BegRow,BegCol);
				BegRow = e.CrLine;
				BegCol = e.CrCol;
				if (BegRow2 == BegRow && BegCol2 == BegCol)
					break;
				if (IsEndChar(BegRow,BegCol)) {
					NextTextPos(BegRow,BegCol);
					BegRow = e.CrLine;
					BegCol = e.CrCol;
					break;
				}
			}
			e.HilightBegRow = BegRow;
			e.HilightBegCol = BegCol;
		}

		if (e.HilightEndCol >= e.text[e.HilightEndRow].len)
			return(true);

		if (IsCompositeChar(e.HilightEndRow,e.HilightEndCol)) {
			PrevTextPos(e.HilightEndRow,e.HilightEndCol);
			if (IsEndChar(e.CrLine,e.CrCol))
				return(true);

			/* find last char */
			int EndRow = e.HilightEndRow;
			int EndCol = e.HilightEndCol;
			for (;;) {
				int EndRow2 = EndRow;
				int EndCol2 = EndCol;
				if (IsEndChar(EndRow,EndCol)) {
					NextTextPos(EndRow,EndCol);
					EndRow = e.CrLine;
					EndCol = e.CrCol;
					break;
				}
				NextTextPos(EndRow,EndCol);
				EndRow = e.CrLine;
				EndCol = e.CrCol;
				if (EndRow2 == EndRow && EndCol2 == EndCol)
					break;
			}
			e.HilightEndRow = EndRow;
			e.HilightEndCol = EndCol;
			e.CursDirection = 1;

			return(true);
		}

		return(true);
	}

	boolean NormalizeForFootnote() {
		int BegRow, BegCol;
		int EndRow, EndCol;
		boolean Flags;
		int attr;

		if (e.HilightType != 2)
			return(false);

		if (True(e.TerOpFlags2 & 2))
			return(true);

		if (True(e.TerFlags5 & 0x100))
			return(true);

		if (e.InUndo)
			return(true);

// check beg
		BegRow = e.HilightBegRow;
		BegCol = e.HilightBegCol;
		attr = GetCurCfmt(BegRow,BegCol);

		if (True(e.TerFont[attr].style & 0x1800)) {
			if (!e.TerLocateStyleChar(1024,true,BegRow,BegCol,false))
				return(false);
			BegRow = e.CrStartLine;
			BegCol = e.CrStartCol;
			attr = GetCurCfmt(BegRow,BegCol);
		}

		Flags = (BegRow == 0 && BegCol == 0);
		if (True(e.TerFont[attr].style & 0x400) && !Flags) {
			if (!e.TerLocateStyleChar(1024,false,BegRow,BegCol,false))
				return(false);
			BegRow = e.CrStartLine;
			BegCol = e.CrStartCol+1;
			if (BegCol+1 > e.text[BegRow].len) {
				BegRow++;
				BegCol = 0;
			}
		}

		e.HilightBegRow = BegRow;
		e.HilightBegCol = BegCol;
// check end
		EndRow = e.HilightEndRow;
		EndCol = e.HilightEndCol-1;

		if (EndCol < 0) {
			EndRow--;

			if (EndRow < 0)
				EndRow = 0;

			EndCol = e.text[EndRow].len-1;

			if (EndCol < 0)
				EndCol = 0;
		}

		Flags = false;
		attr = GetCurCfmt(EndRow,EndCol);

		if (True(e.TerFont[attr].style & 0x400)) {
			if (!e.TerLocateStyleChar(1024,false,EndRow,EndCol,true))
				return(false);
			EndRow = e.CrStartLine;
			EndCol = e.CrStartCol;
			attr = GetCurCfmt(EndRow,EndCol);
			Flags = true;
		}

		if (True(e.TerFont[attr].style & 0x800)) {
			if (!e.TerLocateStyleChar(2048,false,EndRow,EndCol,true))
				return(false);
			EndRow = e.CrStartLine;
			EndCol = e.CrStartCol;
			attr = GetCurCfmt(EndRow,EndCol);
			Flags = true;
		}

		if (True(e.TerFont[attr].style & 0x1000)) {
			if (!e.TerLocateStyleChar(4096,false,EndRow,EndCol,true))
				return(false);
			EndRow = e.CrStartLine;
			EndCol = e.CrStartCol;
			Flags = true;
		}

		if (Flags) {
			e.HilightEndRow = EndRow;
			e.HilightEndCol = EndCol;
			e.TerOpFlags |= 0x40000000;
		}

		return(true);
	}

	boolean NormalizeForSection() {
		int BegRow;
		int EndRow, EndCol;
		int pfmt, pfmt1;
		char ch;

		if (e.HilightType != 2)
			return(false);

		if (e.InUndo)
			return(true);

		PrevTextPos(e.HilightEndRow,e.HilightEndCol);
		EndRow = e.CrLine;
		EndCol = e.CrCol;

		if (EndRow+1 < e.TotalLines) {
			pfmt = e.text[EndRow+1].pfmt;
			if (False(e.PfmtId[pfmt].flags & 0x3000))
				return(true);
		}

		ch = e.text[EndRow].txt[EndCol];
		if (ch != '\u0014') {
			pfmt = e.text[e.HilightBegRow].pfmt;
			pfmt1 = e.text[e.HilightEndRow].pfmt;
			if (!False(e.PfmtId[pfmt].flags & 0x3000)
						|| !True(e.PfmtId[pfmt1].flags & 0x3000))
				return(true);
		}

		BegRow = EndRow+1;
		for (; BegRow<e.TotalLines; BegRow++) {
			pfmt = e.text[BegRow].pfmt;
			if (False(e.PfmtId[pfmt].flags & 0x3000))
				break;
		}

		if (BegRow > 0) {
			e.HilightEndRow = BegRow-1;
			e.HilightEndCol = e.text[BegRow-1].len;
		}

		return(true);
	}

	boolean DeletingSection(boolean bFlag) {
		int CurLine = e.CurLine;
		int CurCol = e.CurCol;

		if (bFlag) {
			PrevTextPos(CurLine,CurCol);
			CurLine = e.CrLine;
			CurCol = e.CrCol;
		}

		if (e.text[CurLine].txt[CurCol] != '\u0014')
			return(false);

		e.HilightType = 2;
		e.HilightEndRow = CurLine;
		e.HilightBegRow = CurLine;
		e.HilightBegCol = CurCol;
		e.HilightEndCol = CurCol+1;
		e.StretchHilight = false;
		NormalizeForSection();

		TerDeleteBlock(true);
		RecreateSections();
		e.TerRepaginate(true);
		return(true);
	}

	public boolean TerDeleteBlock(boolean MoveCursor) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (IsProtected(true,true))
			return(false);

		if (e.HilightType == 1)
			return(DeleteLineBlock(MoveCursor));
		if (e.HilightType == 2)
			return(DeleteCharBlock(true,MoveCursor));

		return(false);
	}

	boolean DeleteLineBlock(boolean MoveCursor) {
		if (e.TotalLines <= 1) {
			e.HilightType = 0;
			e.StretchHilight = false;
			return(true);
		}

		if (!NormalizeBlock())
			return(true);

		SaveUndo(e.HilightBegRow,0,e.HilightEndRow,e.text[e.HilightEndRow].len,'D');

		MoveLineArrays(e.HilightBegRow,e.HilightEndRow-e.HilightBegRow+1,'D');
		if (e.TotalLines == 0) {
			e.TotalLines = 1;
			InitLine(0);
		}

		if (e.TotalLines == 1)
			e.ViewPageHdrFtr = e.EditPageHdrFtr = false;

		if (!MoveCursor)
			return(true);

		e.CurLine = e.HilightBegRow;
		if (e.CurLine >= e.TotalLines)
			e.CurLine--;

		if (e.CurLine-e.BeginLine >= e.WinHeight
							|| e.CurLine-e.BeginLine < 0) {
			e.BeginLine = e.CurLine-e.WinHeight/2;
			if (e.BeginLine < 0)
				e.BeginLine = 0;
		}

		e.CurRow = e.CurLine-e.BeginLine;
		e.HilightType = 0;
		e.StretchHilight = false;
		e.PaintFlag = 4;
		PaintTer();

		return(true);
	}

	boolean DeleteCharBlock(boolean flag, boolean MoveCursor) {
		int i, j, n;
		int FieldId = 0;
		int FontId = 0;
		int undo;

		boolean AllSel = false;
		boolean LastCharSelected = false;
		boolean paint = false;
		boolean TableDeleted = false;
		undo = e.UndoRef;

// no text to delete
		if (e.HilightType == 0)
			return(true);
		if (False(e.TerOpFlags & 8)) {
			if (e.TerArg.WordWrap && e.TotalLines == 1
								&& e.text[0].len == 1 && e.text[0].pfmt == 0
										&& GetCurCfmt(0,0) == 0)
				return(true);

			if (False(e.TerFlags & 0x100)) {
				int BegFont = GetCurCfmt(e.HilightBegRow,e.HilightBegCol);
				int EndFont = GetPrevCfmt(e.HilightEndRow,e.HilightEndCol);
				if (e.TerFont[BegFont].FieldId == 9
						&& e.TerFont[EndFont].FieldId == 9) {
					if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(e, e.MsgString[165]," ",JOptionPane.YES_NO_OPTION))
						return(false);
				}
			}

			if (False(e.TerOpFlags2 & 0x1000)) {
				if (!NormalizeBlock())
					return(true);
				if (!NormalizeForFootnote())
					return(true);
				if (!NormalizeForSection())
					return(true);
			}

			if (False(e.TerFlags9 & 0x8000000) && !e.InUndo
					&& e.HilightEndCol > 0
					&& e.HilightEndCol == e.text[e.HilightEndRow].len
					&& e.HilightEndRow+1 < e.TotalLines
					&& e.text[e.HilightEndRow].txt[e.HilightEndCol-1] == e.ParaChar
					&& ((e.text[e.HilightEndRow].cid == 0 && e.text[e.HilightEndRow+1].cid > 0)
							|| e.text[e.HilightEndRow+1].cid > e.text[e.HilightEndRow].cid)) {
				e.HilightEndCol--;
				if (e.HilightEndRow == e.HilightBegRow
						&& e.HilightEndCol == e.HilightBegCol)
					return(true);
			}

			n = MinTableLevel(e.HilightBegRow,e.HilightEndRow);
			if (True(e.TerFlags3 & 0x100)
					&& e.text[e.HilightBegRow].cid > 0
					&& LevelCell(n,e.HilightBegRow) == LevelCell(n,e.HilightEndRow)
					&& LineInfo(e.HilightEndRow,16)
					&& e.HilightEndCol >= e.text[e.HilightEndRow].len && e.HilightEndCol > 0) {
				e.HilightEndCol--;
			}

			AllSel = AllSelected2();
			LastCharSelected = e.CrLastCharSelected;

			if (!AllSel && !e.InUndo && LastCharSelected
					&& (e.HilightEndRow == 0 || True(e.TerOpFlags2 & 0x8000000))
					&& e.HilightEndRow == e.TotalLines-1 && e.HilightEndCol > 0
					&& e.TerArg.WordWrap) {
				e.HilightEndCol--;
			}
			else if (AllSel && e.TrackChanges && e.HilightEndRow == e.TotalLines-1
						&& e.HilightEndCol > 0 && LastCharSelected) {
				e.HilightEndCol--;
			}

			paint = CheckForWordWrap(e.HilightBegRow,e.HilightBegCol,e.HilightEndRow,e.HilightEndCol);

			if (TableHilighted()) {
				boolean WholeTable = AreTableColsSelected(e.HilightBegRow,e.HilightEndRow);
				if (True(e.TerFlags6 & 0x20000000)
						&& (e.CommandId != 628 || !WholeTable)) {
					e.TerDeleteCellText(1,false);
				}
				else
					e.TerDeleteCells(1,false);
				TableDeleted = true;
			}
			else {
				if (e.HilightBegRow == e.HilightEndRow && e.HilightEndCol <= e.HilightBegCol)
					return(true);

				if (e.TrackChanges) {
					if (TrackDelBlock(e.HilightBegRow,e.HilightBegCol,
							e.HilightEndRow,e.HilightEndCol,true,MoveCursor))
						return(true);
				}

				if (e.ProtectForm) {
					FontId = GetCurCfmt(e.HilightBegRow,e.HilightBegCol);
					FieldId = e.TerFont[FontId].FieldId;
				}

				SaveUndo(e.HilightBegRow,e.HilightBegCol,e.HilightEndRow,e.HilightEndCol-1,'D');
			}
		}

		/* delete a block of text */
		if (!TableDeleted) {
			if (e.HilightBegRow == e.HilightEndRow) /* single line */
			{
				if (e.text[e.HilightBegRow].len != 0 && e.HilightBegCol < e.text[e.HilightEndRow].len) {
					if (e.HilightEndCol > e.text[e.HilightEndRow].len)
						e.HilightEndCol = e.text[e.HilightEndRow].len;
					i = e.HilightEndCol-e.HilightBegCol;
					/* para char included in hilight */
					if (e.HilightEndCol == e.text[e.HilightEndRow].len
								&& e.HilightEndCol > e.HilightBegCol) {
						if (True(e.text[e.HilightEndRow].flags & 3)) {
							for (j=e.HilightEndRow+1; j<e.TotalLines; j++) {
								e.text[j].pfmt = e.text[e.HilightEndRow].pfmt;
								if (True(e.text[j].flags & 3))
									break;
							}
						}
						e.text[e.HilightEndRow].flags = ResetUintFlag(e.text[e.HilightEndRow].flags,3);
					}
					MoveLineData(e.HilightBegRow,e.HilightBegCol,i,'D');
			/* should we get rid of this empty line? */
					if (e.text[e.HilightBegRow].len == 0 && (e.TerArg.WordWrap
						|| False(e.TerOpFlags & 4))) {
						boolean protect = (!e.TerArg.WordWrap && e.InUndo) ? false : true;
						if (protect) {
							MoveLineArrays(e.HilightBegRow,1,'D');
							if (e.CurLine > e.HilightBegRow)
								e.CurLine--;
						}
					}
					if (e.TotalLines == 1 && e.text[0].len == 0)
					{
						CompressCfmt(0);
						e.text[0].fmt = null;
						e.text[0].UniFmt = 0;
					}
				}
			}
			else { /* multi-line delete */
				i = e.text[e.HilightEndRow].len-e.HilightEndCol;
				if (i < 0)
					i = 0;
				/* i = number of chars from end of end line to keep */
				j = e.HilightBegCol+i; /* length of this line after keep chars are added on */
				LineAlloc(e.HilightBegRow,e.text[e.HilightBegRow].len,j);
				if (j > 0 && i > 0) {
					MoveCharInfo(e.HilightEndRow,e.HilightEndCol,e.HilightBegRow,e.HilightBegCol, i);
					e.text[e.HilightBegRow].cid = e.text[e.HilightEndRow].cid;
					e.text[e.HilightBegRow].pfmt = e.text[e.HilightEndRow].pfmt;
					e.text[e.HilightBegRow].flags = e.text[e.HilightEndRow].flags;
					e.text[e.HilightBegRow].fid = e.text[e.HilightEndRow].fid;
					FreeTabw(e.HilightBegRow);
					e.text[e.HilightBegRow].tabw = e.text[e.HilightEndRow].tabw;
					e.text[e.HilightEndRow].tabw = null;
				}
				else if (j == 0) {
					e.text[e.HilightBegRow].fmt = null;
					e.text[e.HilightBegRow].UniFmt = 0;
				}
				/* delete the remaining lines of the block */
				MoveLineArrays(e.HilightBegRow+1,e.HilightEndRow-e.HilightBegRow,'D');

				if (!e.TerArg.WordWrap && !e.InUndo
						&& e.HilightBegCol == 0 && e.text[e.HilightBegRow].len == 0) {
					MoveLineArrays(e.HilightBegRow,1,'D');
					if (e.CurLine > e.HilightBegRow)
						e.CurLine--;
				}
				if (e.TotalLines == 0) {
					e.TotalLines = 1;
					InitLine(0);
				}
			}
		}

		if (e.HilightBegRow >= e.TotalLines) {
			e.HilightBegRow = e.TotalLines-1;
			e.HilightBegCol = e.text[e.HilightBegRow].len-1;
			if (e.HilightBegCol < 0)
				e.HilightBegCol = 0;
		}

		if (e.HilightEndRow >= e.TotalLines) {
			e.HilightEndRow = e.TotalLines-1;
			e.HilightEndCol = e.text[e.HilightEndRow].len;
		}

		if (e.CurLine >= e.TotalLines) {
			if (!e.TerArg.WordWrap && (e.CommandId == 630
						|| e.CommandId == 787)) {
				e.CurLine = e.TotalLines;
				e.CurCol = 0;
				++e.TotalLines;
				CheckLineLimit(e.TotalLines);
				InitLine(e.CurLine);
				flag = false;
			}
			else
				e.CurLine = e.TotalLines-1;
		}

		if (e.CurCol >= e.text[e.CurLine].len)
			e.CurCol = e.text[e.CurLine].len-1;

		if (e.CurCol < 0)
			e.CurCol = 0;

		if (AllSel) {
			int pfmt = e.text[0].pfmt;

			e.ViewPageHdrFtr = e.EditPageHdrFtr = false;
			e.InputFontId = - 1;
			e.CurLine = 0;
			e.CurCol = 0;
			InitLine(0);
			e.text[0].pfmt = LastCharSelected ? DefParaId() : pfmt;

			if (e.TerArg.WordWrap) {
				LineAlloc(e.CurLine,0,1);
				char[] text = e.text[e.CurLine].txt;
				short[] ct = OpenCfmt(e.CurLine);
				text[0] = e.ParaChar;
				ct[0] = 0;
				CloseCfmt(e.CurLine);
			}

			if (e.CommandId == 606)
				UpdateToolBar(true);
		}

		if (e.ProtectForm && FieldId == 2)
		{
			InsertTextFieldChar(FontId,undo,e.HilightBegRow,e.HilightBegCol);
		}

		if (flag) {
			e.CurLine = e.HilightBegRow;
			if (e.CurLine >= e.TotalLines) {
				e.CurLine--;
				e.CurCol = e.text[e.CurLine].len-1;
				if (e.CurCol < 0)
					e.CurCol = 0;
			} else
				e.CurCol = e.HilightBegCol;

			if (e.CurLine-e.BeginLine >= e.WinHeight
									|| e.CurLine-e.BeginLine < 0) {
				e.BeginLine = e.CurLine-e.WinHeight/2;
				if (e.BeginLine < 0)
					e.BeginLine = 0;
			}

			e.CurRow = e.CurLine-e.BeginLine;
			e.CurCol = e.HilightBegCol;
		}

		if (e.CurLine >= e.TotalLines) {
			e.CurLine = e.TotalLines-1;
			e.CurCol = e.text[e.CurLine].len-1;
			if (e.CurCol < 0)
				e.CurCol = 0;
			e.BeginLine = e.CurLine-e.WinHeight/2;
			if (e.BeginLine < 0)
				e.BeginLine = 0;
			e.CurRow = e.CurLine-e.BeginLine;
		}

		e.HilightType = 0;
		e.StretchHilight = false;

		if (!MoveCursor) {
			if (paint)
				e.TerRepaint(false);
			return(true);
		}

		e.PaintFlag = 4;
		PaintTer();

		return(true);
	}

	boolean CheckForWordWrap(int BegRow, int BegCol, int EndRow, int EndCol) {
		int n;
		int cid, fid;
		boolean paint = false;

// check if frames/tables in selection and if so do repaint to have them drawn
		cid = e.text[BegRow].cid;
		fid = e.text[BegRow].fid;
		for (n=BegRow; n<=EndRow; n++) {
			if (e.text[n].cid != cid
					|| e.text[n].fid != fid) {
				paint = true;
				break;
			}
		}
		if (!paint && EndCol >= e.text[EndRow].len) {
			if (LineInfo(EndRow,48))
				paint = true;
			else if (e.text[EndRow].fid > 0)
				paint = true;
		}

		return(paint);
	}

	boolean SetPictSize(int FontId, int height, int width, boolean UserStuff)
	{
		int i;
		int n;
		CTc.ClsForm form;

		if (HiddenText(FontId))
		{
			e.TerFont[FontId].height = e.TerFont[FontId].BaseHeight = 0;
			for (i=0; i<256; i++)
				e.TerFont[FontId].CharWidth[i] = 0;
			return(true);
		}

		/* in PageMode show non-wrapped frame pict as common size */
		if (UserStuff && (e.TerFont[FontId].FrameType != 0) && e.TerArg.PageMode) {
			n = e.TerFont[FontId].ParaFID;
			if (False(e.ParaFrame[n].flags & 0x400000)
								&& False(e.ParaFrame[n].flags2 & 0x80)) {
				height = e.TerFont[0].height*3/4;
				width = e.ShowParaMark ? LwrCharWidth(0,true,'W') : 0;
			}
		}

		if (height == 0)
			height = 1;
		if (width == 0 && !UserStuff && e.TerFont[FontId].TextAngle == 0)
			width = 1;

		if (e.TerFont[FontId].TextAngle > 0) {
			height = SwapInts(height,width);
			width = e.CrInt;
		}

		e.TerFont[FontId].BaseHeight = e.TerFont[FontId].height = height;

		if (e.TerFont[FontId].FieldId == 2) {
			form = e.TerFont[FontId].form;
			if (True(form) && form.FontId >= 0) {
				e.TerFont[FontId].BaseHeight = e.TerFont[form.FontId].BaseHeight;
				e.TerFont[FontId].BaseHeight += (e.TerFont[FontId].height-e.TerFont[form.FontId].height)/2;
			}
			else
				e.TerFont[FontId].BaseHeight = e.TerFont[FontId].height*2/3;
		}
		else if (e.TerFont[FontId].FieldId == 3) {
			e.TerFont[FontId].BaseHeight = e.TerFont[FontId].height*7/8;
		}
		else if (e.TerFont[FontId].offset != 0) {
			i = e.InPrinting ? TwipsToUnitY(e.TerFont[FontId].offset) : TwipsToScrY(e.TerFont[FontId].offset);
			e.TerFont[FontId].BaseHeight = height+i;
			if (e.TerFont[FontId].BaseHeight < 0)
				e.TerFont[FontId].BaseHeight = 0;
		}
		else
		{
			if (e.TerFont[FontId].PictAlign == 1)
				e.TerFont[FontId].BaseHeight = height/2+e.TerFont[0].BaseHeight/2;
			if (e.TerFont[FontId].PictAlign == 2)
				e.TerFont[FontId].BaseHeight = e.TerFont[0].height;

			if (e.TerFont[FontId].PictAlign != 0 && e.TerFont[FontId].BaseHeight > height) {
				e.TerFont[FontId].BaseHeight = e.TerFont[0].BaseHeight;
				if (e.TerFont[FontId].BaseHeight > height)
					e.TerFont[FontId].BaseHeight = height;
			}
		}

		e.TerFont[FontId].CharWidth[0] = 0;

		for (i=1; i<256; i++)
			e.TerFont[FontId].CharWidth[i] = width;

		return(true);
	}

	boolean XlateSizeForPrt(int FontId)
	{
		if (!e.TerArg.PrintView)
			return(true);

		if (TwipsToScrY(e.TerFont[FontId].PictHeight) == e.TerFont[FontId].height)
			e.PrtFont[FontId].height = TwipsToUnitY(e.TerFont[FontId].PictHeight);
		else if (TwipsToScrY(e.TerFont[FontId].PictHeight) == e.TerFont[FontId].CharWidth[24])
			e.PrtFont[FontId].height = TwipsToUnitY(e.TerFont[FontId].PictWidth);
		else
			e.PrtFont[FontId].height = MulDiv(e.TerFont[FontId].height,e.UnitResY,e.ScrResY);

		if (TwipsToScrX(e.TerFont[FontId].PictWidth) == e.TerFont[FontId].CharWidth[24])
			e.PrtFont[FontId].CharWidth[24] = TwipsToUnitX(e.TerFont[FontId].PictWidth);
		else if (TwipsToScrX(e.TerFont[FontId].PictHeight) == e.TerFont[FontId].height)
			e.PrtFont[FontId].CharWidth[24] = TwipsToUnitX(e.TerFont[FontId].PictHeight);
		else
			e.PrtFont[FontId].CharWidth[24]
							= e.TerFont[FontId].CharWidth[24]*e.UnitResX/e.ScrResX;

		for (int n=0; n<256; n++)
			e.PrtFont[FontId].CharWidth[n] = e.PrtFont[FontId].CharWidth[24];

		e.PrtFont[FontId].BaseHeight = MulDiv(e.TerFont[FontId].BaseHeight,e.UnitResY,e.ScrResY);
		e.PrtFont[FontId].ExtLead = MulDiv(e.TerFont[FontId].ExtLead,e.UnitResY,e.ScrResY);
		return(true);
	}

	boolean IsProtected(boolean OutputMsg, boolean IsDelete) {
		int line;
		boolean BadBlock;
		boolean Extended = false;

		if (e.HilightType == 0)
			return(false);
		if (!NormalizeBlock())
			return(false);
		if (True(e.TerFlags & 0x100))
			return(false);

		boolean BlockAll = AllSelected();

		if (IsDelete && !BlockAll
						&& e.HilightBegRow > 0 && e.HilightBegCol == 0
						&& e.HilightEndCol == e.text[e.HilightEndRow].len
						&& True(e.PfmtId[e.text[e.HilightBegRow-1].pfmt].flags & 0x3000)
						&& False(e.PfmtId[e.text[e.HilightEndRow].pfmt].flags & 0x3000)
						&& (e.HilightEndRow >= e.TotalLines-1 || LineInfo(e.HilightEndRow+1,2))) {
			if (!IsDelete || (e.HilightBegRow >= e.HilightEndRow
							&& e.HilightBegCol >= e.HilightEndCol-1)) {
				if (OutputMsg)
					PrintError(84,e.MsgString[123]);
				return(true);
			}

			e.HilightEndCol--;
		}

		if (e.HtmlMode && IsDelete
				&& e.HilightBegCol > 0
				&& e.PfmtId[e.text[e.HilightBegRow].pfmt].AuxId != e.PfmtId[e.text[e.HilightEndRow].pfmt].AuxId) {
			if (OutputMsg)
				PrintError(131,e.MsgString[123]);
			return(true);
		}

// starts/ends in header/footer?
		if (!BlockAll
				&& True(e.PfmtId[e.text[e.HilightBegRow].pfmt].flags & 0x3000)
				!= True(e.PfmtId[e.text[e.HilightEndRow].pfmt].flags & 0x3000)) {
			BadBlock = false;
			if (True(e.PfmtId[e.text[e.HilightBegRow].pfmt].flags & 0x3000))
				BadBlock = true;
			else
			{
				line = e.HilightEndRow;

				if (IsDelete) { // delete can extend block to end of hdr/ftr
					for (line=e.HilightEndRow; line<e.TotalLines; line++) {
						if (True(e.PfmtId[e.text[line].pfmt].flags & 0x3000))
							break;
					}
					e.HilightEndRow = line-1;
					e.HilightEndCol = e.text[e.HilightEndRow].len;
					Extended = true;
				}
				else {
					if (e.HilightEndCol == 0 && line > e.HilightBegRow)
						line--;
					if (True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) {
						if (True(e.text[line].flags & 0xa0000)
										&& line > e.HilightBegRow
										&& False(e.PfmtId[e.text[line-1].pfmt].flags & 0x3000)) {
							e.HilightEndRow = line-1;
							e.HilightEndCol = e.text[e.HilightEndRow].len;
						}
						else
							BadBlock = true;
					}
				}
			}
			if (BadBlock) {
				if (OutputMsg)
					PrintError(40,e.MsgString[83]);
				return(true);
			}
		}
// end should not be at start of hdr/ftr
		if (IsDelete && !BlockAll && !Extended && e.HilightEndCol >= e.text[e.HilightEndRow].len) {
			if (e.HilightEndRow+1 < e.TotalLines && True(e.text[e.HilightEndRow+1].flags & 0xde9000)) {
				if (!IsDelete || (e.HilightBegRow >= e.HilightEndRow
						&& e.HilightBegCol >= e.HilightEndCol-1)) {
					if (OutputMsg)
						PrintError(123,e.MsgString[83]);
					return(true);
				}
				e.HilightEndCol--;
			}
		}

		if (IsDelete && True(e.TerOpFlags & 4)
				&& e.text[e.HilightEndRow].fid > 0 && e.HilightEndCol >= e.text[e.HilightEndRow].len)
			return(true);

		// block must not span different frames
		if (IsDelete
				&& (e.text[e.HilightBegRow].fid > 0 || e.text[e.HilightEndRow].fid > 0)
				&& e.text[e.HilightBegRow].fid != e.text[e.HilightEndRow].fid) {
			if (OutputMsg)
				PrintError(83,"");
			return(true);
		}

		if (IsDelete && BlockHasProtectOn(OutputMsg,true))
			return(true);

// ok
		return(false);
	}

	boolean BlockHasProtectOn(boolean OutputMsg, boolean AllowFieldChar) {
		int BegRow, BegCol;
		int EndRow, EndCol;

		BegRow = e.HilightBegRow;
		EndRow = e.HilightEndRow;
		BegCol = e.HilightBegCol;
		EndCol = e.HilightEndCol;

		if (e.InUndo)
			return(false);

		if (e.HilightType != 2) {
			BegCol = 0;
			EndCol = e.text[EndRow].len;
		}

		return BlockHasProtectOn2(BegRow,BegCol,EndRow,EndCol,OutputMsg,AllowFieldChar);
	}

	boolean BlockHasProtectOn2(int BegRow, int BegCol, int EndRow, int EndCol, boolean OutputMsg, boolean AllowFieldChar) {
		int row, col, attr, len;

		for (row=BegRow; row<=EndRow; row++) {
			if (True(e.PfmtId[e.text[row].pfmt].pflags & 0x80))
				continue;
			if (e.text[row].fmt == null && row != EndRow) {
				attr = e.text[row].UniFmt;
				if (e.TerFont[attr].FieldId == 0) {
					if (True(e.TerFont[attr].style & 0x200)) {
						if (True(e.TerFont[attr].style & 0x9c00) && (EndCol < e.text[EndRow].len)) {
							attr = GetCurCfmt(EndRow,EndCol);
							if (False(e.TerFont[attr].style & 0x9c00))
								continue;
						}
						if (OutputMsg)
							PrintError(32,e.MsgString[123]);
						return(true);
					}
					continue;
				}
			}
			col = 0;
			len = e.text[row].len;
			if (row == BegRow && BegCol < e.text[row].len)
				col = BegCol;
			if (row == EndRow && EndCol <= e.text[row].len)
				len = EndCol;
			short[] ct = OpenCfmt(row);

			for (; col<len; col++) {
				if (AllowFieldChar && e.TerFont[ct[col]].FieldId == 6
						&& (e.text[row].txt[col] == '{' || e.text[row].txt[col] == '}'))
					continue;
				if (True(e.TerFont[ct[col]].style & 0x200)
						|| (True(e.TerFlags5 & 0x20000000)
						&& (e.TerFont[ct[col]].FieldId == 6
						|| e.TerFont[ct[col]].FieldId == 7))) {
					CloseCfmt(row);
					if (True(e.TerFont[ct[col]].style & 0x9c00) && (EndCol < e.text[EndRow].len)) {
						attr = GetCurCfmt(EndRow,EndCol);
						if (False(e.TerFont[attr].style & 0x9c00))
							continue;
					}
					if (OutputMsg)
						PrintError(32,e.MsgString[123]);
					return(true);
				}
			}
			CloseCfmt(row);
		}

		return(false);
	}

	boolean AllSelected() {
		return(AllSelected2());
	}

	boolean AllSelected2() {
		e.CrLastCharSelected = e.HilightEndCol >= e.text[e.HilightEndRow].len;
		if (e.HilightBegRow == 0 && e.HilightEndRow == e.TotalLines-1
				&& (e.HilightType == 1
						|| (e.HilightBegCol == 0
								&& e.HilightEndCol >= e.text[e.HilightEndRow].len-1)))
			return(true);
		else if (e.HilightType == 2
				&& e.HilightBegRow == 0 && e.HilightBegCol == 0
				&& e.TotalLines > 0 && e.text[e.TotalLines-1].len == 1
				&& e.HilightEndRow == e.TotalLines-2
				&& e.HilightEndCol >= e.text[e.HilightEndRow].len
				&& (e.text[e.HilightBegRow].cid == 0
						|| e.text[e.HilightEndRow].cid == 0))
			return(true);
		else
			return(false);
	}

	int GetDocHeight() {
		int line, height;

		height = 0;
		for (line=0; line<e.TotalLines; line++) {
			height += ScrLineHeight(line,true);
		}

		return(height);
	}

	boolean CheckWindowOverflow() {
		int height;

		if ((height = GetDocHeight()) < e.DocHeight)
			return(true);

		if (height <= e.TerWinHeight || e.UndoCount <= 0)
			return(true);

		if (e.undo[e.UndoCount-1].type == 'D')
			return(true);

		beep();

		TerPageUp(false);

		if (e.UseWin)
			PostCommandMessage(638);
		else
			mnu.ProcessCommand(638);

		return(true);
	}

	public char[] TerFileToMem(String name)
	{
		int len;
		char[] buf = null;

		File f = new File(name);

		if (!f.exists() || !f.canRead())
			return(buf);

		try
		{
			if ((len = (int)f.length()) == 0)
				return(null);
		} catch (SecurityException ex)
		{
			return(buf);
		}

		buf = new char[len];
		FileReader in = null;
		try
	    {
	        in = new FileReader(f);
		} catch (FileNotFoundException e)
		{
			return(null);
		}
		try
		{
			in.read(buf,0,len);
		} catch (IOException e)
		{
			try { in.close(); } catch (IOException ex) {}
			return(buf);
		}
		try
		{
			in.close();
		} catch (IOException e)
		{
			return(buf);
		}

		return(buf);
	}

	public byte[] TerFileToMemBytes(String name)
	{
		return(FileToByteArray(name));
	}

	public boolean TerMemToFileBytes(String name, byte[] b)
	{
		File f;
		String tmpFileName = null;
		FileOutputStream out = null;

		boolean IsURL = false;
		if (name.length() > 5 && "http:".equals(Substring(name,0,5))) {
			tmpFileName = blk.BuildPictFileName(true);
			if (!io.TerInternetGet(name,tmpFileName))
				return(false);
			name = tmpFileName;
			IsURL = true;
		}

		f = new File(name);

		if (f.exists() && !f.canWrite())
			return(false);

		try
		{
	        out = new FileOutputStream(name);
		} catch (FileNotFoundException e)
		{
			return(false);
		}
		try
		{
			out.write(b);
		} catch (IOException e)
		{
			try { out.close(); } catch (IOException ex) {}
			return(false);
		}
		try
		{
			out.close();
		} catch (IOException e)
		{
			return(false);
		}

		if (IsURL)
			new File(tmpFileName).delete();
		return(true);
	}

	boolean GetTextRange()
	{
		int firstRow = 0;
		int firstCol = 0;
		int lastRow = 0;
		int lastCol = 0;

		e.CrBegLine = 0;
	    e.CrBegCol = 0;
	    e.CrEndLine = 0;
	    e.CrEndCol = 0;

		if (e.HilightType == 1)
		{
			NormalizeBlock();

			firstRow = e.HilightBegRow;
			firstCol = 0;

			lastRow = e.HilightEndRow;
			lastCol = e.text[lastRow].len;

			if (lastCol < 0)
				lastCol = 0;
		}
		else if (e.HilightType == 2)
		{
			NormalizeBlock();

			firstRow = e.HilightBegRow;
			firstCol = e.HilightBegCol;

			if (firstCol >= e.text[firstRow].len)
				firstCol = e.text[firstRow].len-1;

			if (firstCol < 0)
				firstCol = 0;

			lastRow = e.HilightEndRow;
			lastCol = e.HilightEndCol;

			if (lastCol > e.text[lastRow].len)
				lastCol = e.text[lastRow].len;

			if (lastCol < 0)
				lastCol = 0;

			if (firstRow == lastRow && firstCol > lastCol)
				firstCol = lastCol;
		}
	    else
	    {
	    	firstRow = 0;
	    	firstCol = 0;

	    	lastRow = e.TotalLines-1;
    		if (lastRow < 0)
    			lastRow = 0;
    		lastCol = e.text[lastRow].len;
    		if (lastCol < 0)
    			lastCol = 0;
	    }

		e.CrBegLine = firstRow;
		e.CrEndLine = lastRow;
		e.CrBegCol = firstCol;
		e.CrEndCol = lastCol;

		return(true);
	}

	boolean CopyFromClipboard(String s, Transferable clipData) {
		int i;
		int FontId;
		int MaxFlavors;
		String text = null;
		ClsClipInfo info = null;
		String[] RtfClasses = null;
		Object obj;

		boolean IsRtf = false;
		boolean IsImage = false;
		boolean IsFile = false;
		boolean GotInfo;

		int undo = e.UndoRef;
		DataFlavor aFlavor = null;

		edit.AdjustInputPos('a');
		if (!CanInsert(e.CurLine,e.CurCol)) {
			beep();
			return(true);
		}

		if (clipData == null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();

			Clipboard clipboard = toolkit.getSystemClipboard();
			if (clipboard == null)
				return(true);

			try {
				clipData = clipboard.getContents(null);
			} catch (Exception ex) {
			}
		}

		if (clipData == null)
			return(true);

		for (i=0; i<e.TotalFonts; i++) {
			if (e.TerFont[i].InUse && True(e.TerFont[i].style & 0x80))
				e.TerFont[i].flags |= 0x80000;
		}

		if (s != null && s != "")
		{
			String S = s.toLowerCase().trim();

			DataFlavor[] flavors = clipData.getTransferDataFlavors();
			MaxFlavors = Array.getLength(flavors);
			for (i=0; i<MaxFlavors; i++)
			{
				s = flavors[i].getMimeType();
				if (same(S, "text") || same(S, "text/plain"))
				{
					if (s.indexOf("text/plain") >= 0
							&& (s.indexOf("charset=Unicode") >= 0 || s.indexOf("charset=unicode") >= 0))
					{
						aFlavor = flavors[i];
						break;
					}
				}
				else
				{
					if (S.indexOf("rich") >= 0) {
						if (s.indexOf("text/rtf") >= 0
								&& (s.indexOf("java.io.ByteArrayInputStream") >= 0
									|| s.indexOf("class=java.nio.ByteBuffer") >= 0))
							aFlavor = flavors[i];
						else
							aFlavor = e.RtfFlavor;
					}
					else if (same(S,"picture"))
						aFlavor = DataFlavor.imageFlavor;
					break;
				}
			}
		}

		RtfClasses = GetClipboardRtfClasses(clipData);

		if (aFlavor != null && aFlavor.isMimeTypeEqual(DataFlavor.imageFlavor))
			IsImage = true;
		else if (aFlavor == null && RtfClasses == null) {
			if (!clipData.isDataFlavorSupported(e.TextFlavor)) {
				IsImage = true;
			}
		}

		if (IsImage)
		{
			Image image = null;
			try {
				image = (Image) clipData.getTransferData(DataFlavor.imageFlavor);
			} catch (Exception ex) {
			}

			if (image == null)
			{
				DataFlavor flavor = new DataFlavor("image/x-java-image; class=java.awt.Image", "image");
				try {
					image = (Image) clipData.getTransferData(flavor);
				} catch (Exception ex) {
				}
			}

			if (image != null) {
				if (TerPastePicture2(null, "", image, 0, 0, true) > 0) {
					e.TerCommand(605);
					return(true);
				}
				else
					return(false);
			}
		}

		if (e.HilightType == 2 && !e.InOleDrag) {
			e.TerOpFlags2 |= 0x8000000;
			TerDeleteBlock(true);
			e.UndoRef--;
			e.InputFontId = - 1;
			e.TerOpFlags2 = ResetFlag(e.TerOpFlags2,134217728);
		}

		try {
			if (aFlavor == null) {
				if (RtfClasses != null)
					aFlavor = e.RtfFlavor;
				else if (clipData.isDataFlavorSupported(e.TextFlavor))
					aFlavor = e.TextFlavor;
				else if (clipData.isDataFlavorSupported(e.FileFlavor))
					aFlavor = e.FileFlavor;
				else
				{
					// Oracle Forms plain text passed as a serialized String
					DataFlavor oraFlavor = new DataFlavor("application/x-java-serialized-object; class=java.lang.String","Oracle Form Plain Text Format");
					if (clipData.isDataFlavorSupported(oraFlavor))
						aFlavor = oraFlavor;
				}
			}
		} catch (Exception ex) {
			aFlavor = null;
		}

		// font to restore after the paste
		FontId = GetEffectiveCfmt();

		if (aFlavor != null) {
			if (aFlavor.isMimeTypeEqual(e.RtfFlavor))
				IsRtf = true;
			else if (aFlavor.isMimeTypeEqual(e.FileFlavor))
				IsFile = true;
			try
			{
				if (IsRtf)
				{
					int len = Array.getLength(RtfClasses);
					for (i=0; i<len; i++)
					{
						if (RtfClasses[i] == "ByteBuffer") {
							ByteBuffer buffer = (ByteBuffer) clipData.getTransferData(
										new DataFlavor("text/rtf; class=java.nio.ByteBuffer", "Rich Text Format"));
							byte[] ary = buffer.array();
							text = new String(ary, "ISO-8859-1");
							break;
						}
						else if (RtfClasses[i] == "ByteArrayInputStream")
						{
							ByteArrayInputStream bais = (ByteArrayInputStream) clipData.getTransferData(
										new DataFlavor("text/rtf; class=java.io.ByteArrayInputStream", "Rich Text Format"));
							int nLen = bais.available();
							byte[] ary = new byte[nLen];
							bais.read(ary, 0, nLen);
							bais.close();
							text = new String(ary, "ISO-8859-1");
							break;
						}
						else if (RtfClasses[i] == "InputStream")
						{
							InputStream InS = (InputStream) clipData.getTransferData(
										new DataFlavor("text/rtf; class=java.io.InputStream", "Rich Text Format"));
							int nLen = InS.available();
							byte[] ary = new byte[nLen];
							InS.read(ary, 0, nLen);
							InS.close();
							text = new String(ary, "ISO-8859-1");
							break;
						}
					}
				}
				else if (IsFile)
				{
					List<File> fileList = (List<File>) clipData.getTransferData(e.FileFlavor);
					int nFiles = fileList.size();
					for (i=0; i<nFiles; i++)
					{
						File file = fileList.get(i);
						DropFile(file.getAbsolutePath());
					}
					return(true);
				}
				else
				{
					try
					{
						text = (String) clipData.getTransferData(aFlavor);
					} catch (Exception e)
					{
						text = null;
					}

					if (text == null)
					{
						char[] buf = new char[5];
						Reader r = aFlavor.getReaderForText(clipData);
						int nRead;
						for (;;)
						{
							nRead = r.read(buf);
							if (nRead < 0)
								break;
							if (text == null)
								text = "";
							text += new String(buf, 0, nRead);
						}
						r.close();
					}
				}
			} catch (Exception ex)
			{
			}
		}

		if (text == null) {
			PrintError(11,"");
			return(true);
		}

		e.ClipTblLevel = -1;
		e.ClipEmbTable = false;

		if (True(e.text[e.CurLine].cid))
		{
			e.ClipTblLevel = e.cell[e.text[e.CurLine].cid].level;
		}

		try {
			obj = clipData.getTransferData(e.SSClipInfoFlavor);
			GotInfo = true;
			info = (ClsClipInfo) obj;
		} catch (Exception ex)
		{
			GotInfo = false;
		}

		if (info != null && info.size == 12) {
			e.ClipTblLevel = info.TblLevel;
			e.ClipEmbTable = info.EmbTable;
			e.ClipNumTblRows = info.RowsCopied;
			e.ClipNumRowsInCol = info.RowsInCol;
		}
		else
			GotInfo = false;

		if (!GotInfo) {
			e.ClipTblLevel = -1;
		}


		if (e.CurCol >= e.text[e.CurLine].len)
			e.CurCol = e.text[e.CurLine].len;
		if (e.CurCol < 0)
			e.CurCol = 0;

		if (IsRtf && False(e.TerFlags3 & 0x1000000)) {
			int n;

			e.TerOpFlags2 |= 0x40;
			e.HilightType = 0;

			e.InsertRtfBuf(text, e.CurLine, e.CurCol, false);

			ResetTerOpFlag2(64);
// select table just pasted
			if (False(e.TerFlags8 & 0x1000) && GotInfo
					&& (info.CellsCopied > 1 || info.RowsCopied > 0)
					&& e.HilightType == 0 && e.text[e.CurLine].cid > 0
					&& False(e.TerOpFlags2 & 0x20000000)) {
				i = 0;
				n = e.HilightBegRow = e.CurLine;
				e.HilightBegCol = 0;
				if (info.CellsCopied > 1) {
					for (n=e.CurLine; n<e.TotalLines && !LineInfo(n,32) && i<info.CellsCopied; n++) {
						if (LineInfo(n,16))
							i++;
					}
				} else if (info.RowsCopied > 0) {
					for (n=e.CurLine; n<e.TotalLines && i<info.RowsCopied && e.text[n].cid > 0; n++) {
						if (LineInfo(n,32))
							i++;
					}
				}
				if (n > e.HilightBegRow) {
					if (n < e.TotalLines && LineInfo(n,32))
						e.HilightEndRow = n;
					else
						e.HilightEndRow = n-1;

					e.HilightEndCol = 0;
					e.HilightType = 2;
					e.UndoRef = undo;
					e.TerDeleteCells(1,false);
					e.HilightType = 0;
				}
			}
		} else {
			e.TerOpFlags2 |= 0x400;

		// store input font for InsertBuffer chk
			e.InputFontId = GetEffectiveCfmt();
			int tFont = GetCurCfmt(e.CurLine,e.CurCol);
			if (e.TerFont[tFont].FieldId > 0) {
				if (e.TerFont[tFont].FieldId == 2 && e.ProtectForm)
					e.InputFontId = tFont;
				else {
					int prevFont = GetPrevCfmt(e.CurLine,e.CurCol);
					if (e.TerFont[prevFont].FieldId == e.TerFont[tFont].FieldId)
						e.InputFontId = tFont;
				}
			}
			if (e.TerFont[e.InputFontId].FieldId == 2) {
				boolean Flag = true;

				if (e.TerFont[tFont].FieldId == 2
						&& e.TerFont[tFont].AuxId == e.TerFont[e.InputFontId].AuxId)
					Flag = false;

				if (Flag) {
					int prevFont = GetPrevCfmt(e.CurLine,e.CurCol);
					if (e.TerFont[prevFont].FieldId == 2
							&& e.TerFont[prevFont].AuxId == e.TerFont[e.InputFontId].AuxId)
						Flag = false;
				}

				if (Flag)
					e.InputFontId = GetTextFont(e.InputFontId,false);
			}

			char[] buf = text.toCharArray();
			InsertBuffer(buf,null,null,false);
			e.TerOpFlags2 = ResetFlag(e.TerOpFlags2,1024);
			RequestPagination(true);
		}

		e.ClipTblLevel = 1;
		e.ClipEmbTable = true;

		if (e.CurLine >= e.TotalLines)
			e.CurLine--;

		if (e.CurLine-e.BeginLine >= e.WinHeight
							|| e.CurLine-e.BeginLine < 0) {
			e.BeginLine = e.CurLine-e.WinHeight/2;
			if (e.BeginLine < 0)
				e.BeginLine = 0;
		}

		e.CurRow = e.CurLine-e.BeginLine;
		e.HilightType = 0;
		e.StretchHilight = false;
		e.TerSetEffectiveFont(FontId);

		e.PaintFlag = 4;
		PaintTer();

		return(true);
	}

	String[] GetClipboardRtfClasses(Transferable clipData) {
		DataFlavor[] flavors;
		int n;
		int idx;
		String[] mimeTypes;
		String[] dataTypes;

		flavors = clipData.getTransferDataFlavors();
		if (flavors == null)
			return(null);

		n = Array.getLength(flavors);
		mimeTypes = new String[n];

		int nData = 0;
		for (idx = 0; idx < n; idx++)
		{
			mimeTypes[idx] = flavors[idx].getMimeType();
			if (mimeTypes[idx].indexOf("text/rtf;") >= 0
					&& (mimeTypes[idx].endsWith(".InputStream")
					|| mimeTypes[idx].endsWith(".ByteBuffer")
					|| mimeTypes[idx].endsWith(".ByteArrayInputStream")))
				nData++;
		}

		if (nData == 0)
			return(null);

		dataTypes = new String[nData];
		int nData2 = 0;
		for (idx = 0; idx < n; idx++)
		{
			if (mimeTypes[idx].indexOf("text/rtf;") >= 0)
			{
				if (mimeTypes[idx].endsWith(".InputStream"))
				{
					dataTypes[nData2] = "InputStream";
					nData2++;
				}
				else if (mimeTypes[idx].endsWith(".ByteBuffer"))
				{
					dataTypes[nData2] = "ByteBuffer";
					nData2++;
				}
				else if (mimeTypes[idx].endsWith(".ByteArrayInputStream"))
				{
					dataTypes[nData2] = "ByteArrayInputStream";
					nData2++;
				}
			}
		}
		return(dataTypes);
	}

	void ListAvailFlavors(Transferable clipData) {
		String s;
		DataFlavor[] flavors;

		flavors = clipData.getTransferDataFlavors();
		if (flavors == null)
			return;

		for (int idx = 0; idx < Array.getLength(flavors); idx++)
		{
			s = flavors[idx].getMimeType();
			DbPrintf(s.toString());
		}
	}

	boolean PaintFormat() {
// toggle paint format
		MouseEvent event = new MouseEvent(e,0,0L,0,0,0,1,false);
		if (e.PaintFontId >= 0) {
			e.PaintParaId = e.PaintFontId = -1;
			e.PaintMultiple = false;
			TerSetCursorShape(event,true);
			UpdateToolBar(true);
		} else {
			e.PaintFontId = (e.HilightType == 2) ? GetEffectiveCfmt() : GetCurCfmt(e.CurLine,e.CurCol);
			if (True(e.TerFont[e.PaintFontId].style & 0x80))
				e.PaintFontId = 0;
			e.PaintParaId = e.text[e.CurLine].pfmt;
			TerSetCursorShape(event,false);
		}
		return(true);
	}

	public boolean TerPaintFormat(int FontId, int ParaId, boolean PaintText) {
		int undo;
		boolean silent;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		undo = e.UndoRef;

		if (FontId >= 0) {
			if ((silent = (e.HilightType == 0)))
				TerDoubleClick();
			undo = e.UndoRef;
			e.TerSetFontProps(FontId,-1,false);
			if (silent)
				e.DeselectTerText(false);
		}

		if (ParaId >= 0)
		{
			boolean para = (e.HilightType == 0);
			if (!para)
			{
				NormalizeBlock();
				for (int row=e.HilightBegRow; row<=e.HilightEndRow; row++)
				{
					int len = e.text[row].len;
					if (row == e.HilightEndRow) {
						len = e.HilightEndCol;
						if (len == 0)
							break;
					}
					// is line fully selected?
					if (True(e.text[row].flags & 1) && len == e.text[row].len)
					{
						para = true;
						break;
					}
				}
			}

			if (para)
			{
				e.UndoRef = undo;
				e.TerSetParaProps(ParaId,-1,false);
			}
		}

		if (PaintText && (FontId >= 0 || ParaId >= 0))
			PaintTer();

		return(true);
	}

	boolean CopyToClipboard(int CmdId, boolean CopyToClipboard)
	{
		int i, n;
		int pos;

		OurTransferable clipBoard = new OurTransferable(e);
		if (IsProtected(true, CmdId == 628))
			return(false);

		if (e.HilightType == 0)
			return(false);

		if (!NormalizeBlock())
			return(false);
		if (!NormalizeForFootnote())
			return(false);

		if (e.HilightType == 1)
		{
			e.HilightBegCol = 0;
			e.HilightEndCol = e.text[e.HilightEndRow].len;
			if (e.HilightEndCol < 0)
				e.HilightEndCol = 0;
		}

		if (!e.TerArg.WordWrap && e.HilightEndRow+1 < e.TotalLines
				&& e.HilightEndCol == e.text[e.HilightEndRow].len)
		{
			e.HilightEndRow++;
			e.HilightEndCol = 0;
		}

		pos = 0;
		for (i = e.HilightBegRow; i <= e.HilightEndRow; i++)
			pos += e.text[i].len + 2;

		char[] StrBuf = new char[pos + 1];
		pos = 0;

// all in one line, simple
		if (e.HilightBegRow == e.HilightEndRow) {
			CopyLineToClipBuf(e.HilightBegRow,e.HilightBegCol,e.HilightEndCol-1,StrBuf,pos);
			pos = e.CrStartIndex;
		}
		else
		{
			int oldRow;

			oldRow = e.HilightBegRow;
// first line partial
			CopyLineToClipBuf(e.HilightBegRow,e.HilightBegCol,
					e.text[e.HilightBegRow].len-1,StrBuf,pos);
			pos = e.CrStartIndex;

// middle lines
			for (n = e.HilightBegRow+1; n < e.HilightEndRow; n++)
			{
				if (!LineSelected(n))
					continue;
				// add CR/LF between table rows
				if (True(e.text[n].cid) && True(e.text[oldRow].cid)
				&& e.cell[e.text[n].cid].row != e.cell[e.text[oldRow].cid].row) {
					if (!LineInfo(oldRow,32))
						pos = AddCrLf(pos,StrBuf,null);
				}
				CopyLineToClipBuf(n,0,e.text[n].len-1,StrBuf,pos);
				pos = e.CrStartIndex;
				oldRow = n;
			}

	 // copy last line
			CopyLineToClipBuf(e.HilightEndRow,0,e.HilightEndCol-1,StrBuf,pos);
			pos = e.CrStartIndex;
		}

// remove trailing CRLF at end
		if (!e.TerArg.WordWrap && pos >= 2 && StrBuf[pos-2] == '\r' && StrBuf[pos-1] == '\n') {
			pos -= 2;
			StrBuf[pos] = 0;
		}

		StrBuf[pos] = 0;

		if (CopyToClipboard) {
		// use our own custom transferable
			clipBoard.setTextData(new String(StrBuf,0,pos));
			RtfWrite(2,"");

			if (e.RtfClipData != null) {
				String rtfData;
				rtfData = new String(e.RtfClipData);
				clipBoard.setRtfData(rtfData);
			}

			if (e.ClipInfo != null)
				clipBoard.setClipInfoData(e.ClipInfo);

			try {
				Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
				cb.setContents((Transferable) clipBoard, null);
				if (CmdId == 628)
				{
					e.CommandId = CmdId;

					ClsClipInfo info = e.ClipInfo;
					TerDeleteBlock(true);
					e.ClipInfo = info;
					e.CommandId = 0;
				}
			} catch (Exception ex) {
			}
			e.PaintFlag = 4;
			PaintTer();
		}
		else
			e.DlgChars = ReAlloc(StrBuf,pos);

		return(true);
	}

	boolean CopyLineToClipBuf(int Row, int BegCol, int EndCol, char[] StrBuf, int StrBufIndex) {
		int i, j;
		int FontId;
		char[] text;
		short[] ct = null;
		char ch;
		int pos = StrBufIndex;
		boolean simple = false;
		boolean no_hidden_text = True(e.TerFlags9 & 1);

		e.CrStartIndex = StrBufIndex;
// no text in line
		if (LineInfo(Row,32))
			return(true);

		if (e.text[Row].fmt == null) {
			FontId = e.text[Row].UniFmt;
			if (!HiddenText(FontId) && (!no_hidden_text
							|| False(e.TerFont[FontId].style & 0x80008)))
				simple = true; // no other fonts, simple copy
		}

		text = e.text[Row].txt;

		if (simple) {
	// copy chars
			i = EndCol-BegCol+1;
			if (i > 0)
				FarMove(text,BegCol,StrBuf,pos,i);
		}
		else {
// complex copy, skip hidden text and pictures
			ct = OpenCfmt(Row);
			i = 0;
			FontId = 0;
			for (j = BegCol; j <= EndCol && j < e.text[Row].len; j++) {
				if (ct[j] == FontId
						|| !HiddenText(ct[j]) && False(e.TerFont[ct[j]].style & 0x80)
								&& (!no_hidden_text || False(e.TerFont[ct[j]].style & 0x80008))) {
					ch = text[j];
					if (ch == '\u000e')
						ch = ' ';
					StrBuf[pos+i] = ch;
					i++;
					FontId = ct[j];
				}
			}
			CloseCfmt(Row);
		}

		pos = StrBufIndex+i;
		if (e.TerArg.WordWrap) { // replace paragraph char with CRLF
			j = pos;
			if (pos > 0 && StrBuf[pos-1] == '\u0014')
				pos--;
			if (pos > 0 && (StrBuf[pos-1] == e.ParaChar
							|| StrBuf[pos-1] == e.CellChar
							|| StrBuf[pos-1] == '\u000f')) {
				pos--;
				if (StrBuf[pos] == e.CellChar && Row+1 < e.TotalLines) {
					if (!LineInfo(Row+1,32)) {
						StrBuf[pos] = '\t';
						pos++;
					}
				}
			}
			if (pos < j)
				pos = AddCrLf(pos,StrBuf,null);
		}
		else
			pos = AddCrLf(pos,StrBuf,null);

		StrBuf[pos] = 0;
		e.CrStartIndex = pos;

		return(true);
	}

	DataFlavor ToFlavor(String className) {
		try {
			return SystemFlavorMap.decodeDataFlavor(className);
		} catch(Exception e) {
			return DataFlavor.getTextPlainUnicodeFlavor();
		}
	}

	boolean TerPasteSpecial() {
		terdlg_paste_spec dlg;
		dlg = new terdlg_paste_spec(e);
		if (!CallDialogBox(dlg))
			return(true);
		CopyFromClipboard(e.DlgText,null);
		return(true);
	}

	public String TerStrToUnicode(String input, int CharSet) {
		short b = 0;
		int n;
		String out = "";
		int bytes = 0;

// no xlation necessary
		if (CharSet == 2)
			return(input);
// no conv
		Charset cs = null;
		if ((cs = WinToJavaCharset(CharSet)) == null)
			return(input);

		int len = input.length();
		char[] cAry = input.toCharArray();
		byte[] ary = new byte[len];

		int i = 0;
		for (i = 0; i<=len; i++)
		{
			boolean AddToByte = false;

			if (i != len)
			{
				b = (short)cAry[i];
				if (b >= 0)
					n = b;
				else
					n = 256+b;
				if (CharSet == 0 && (n >= 128 && n <= 161))
					AddToByte = true;
				else if (CharSet > 2)
				{
					if (n <= 255)
						AddToByte = true;
				}
			}

			if (AddToByte) {
				ary[bytes] = (byte) b;
				bytes++;
				continue;
			} else if (bytes > 0) {
				try {
					out = out + new String(ary, 0, bytes, cs);
				} catch (Exception E) {
				}
				bytes = 0;
			}

			if (i == len)
				break;
			out = out + cAry[i];
		}

		return (out);
	}

// DLL STUFF
	public interface KERNEL extends StdCallLibrary {
		KERNEL kernel = (KERNEL)Native.loadLibrary("kernel32", KERNEL.class);
		public int GlobalFree(int hMem);
	}

// MISC STUFF

	public boolean InsertTerText(String s, boolean Refresh) {
		int old;
		int n, j;
		char[] buf = null;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		old = e.TerOpFlags2;

		boolean Rtl = false;
		if (e.ReqCharSet == 177 || e.ReqCharSet == 178)
			Rtl = true;
		if (!Rtl && e.InputFontId >= 0 && e.TerFont[e.InputFontId].rtlch)
			Rtl = true;
		if (!Rtl && e.InputFontId >= 0 && e.TerFont[e.InputFontId].rtl)
			Rtl = true;

		if (Rtl) {
			n = s.length();
			buf = s.toCharArray();
			for (j=0; j<n; j++) {
				if (buf[j] >= 128)
					break;
			}

			if (n == j) { // all ASCII
				if (e.InputFontId >= 0 && e.TerFont[e.InputFontId].rtlch)
					e.InputFontId = SetFontRtlch(e.InputFontId,false);
				e.TerOpFlags2 |= 0x400;
			}
		}

		j = e.CurLine;
		buf = (s+Character.valueOf('\0').toString()).toCharArray();

		InsertBuffer(buf,null,null,false);
		e.TerOpFlags2 = old;

		if (Refresh) {
			e.WinHeight = e.TerWinHeight/e.TerFont[0].height;
			PaintTer();
		}
		else if (e.TerArg.WordWrap)
			WordWrap(j,e.CurLine-j+1);

		return(true);
	}

	void InsertBuffer(String pBuf,short[] pFmt,int[] pPara,boolean ProtectCrLf) {
		InsertBuffer((pBuf+Character.valueOf('\0').toString()).toCharArray(),pFmt,pPara,ProtectCrLf);
	}

	void InsertBuffer(char[] pBuf,short[] pFmt,int[] pPara,boolean ProtectCrLf) {
		int i, j;
		int pos;
		int StartLine;
		int TextLen;
		int len;
		int NewLen;
		short[] ct = null;
		short[] ct2 = null;
		char[] text = null;
		char[] text2 = null;
		int n = 0;
		short InputFont = 0;
		int ParaId = -1;

		CTc.ClsTextBuf TextInfo = new CTc.ClsTextBuf();

		int AbsStart = RowColToAbs(e.CurLine,e.CurCol);

		if (e.CurLine < e.RepageBeginLine)
			e.RepageBeginLine = e.CurLine;

		// single paragraph id for all inserted lines
		if (True(pPara) && pPara[1] == -1)
		{
			ParaId = pPara[0];
			pPara = null;
		}

// ensure we are at offset coordinate that can be inserted into
		text = e.text[e.CurLine].txt;
		for (pos=e.text[e.CurLine].len-1; pos>=0; pos--) {
			if (text[pos] == e.ParaChar)
				break;
		}

// are we past any para char if any exists
		if (pos >= 0 && e.CurCol > pos) {
			SplitLine(e.CurLine,e.CurCol,0);
			e.CurLine++;
			e.CurCol = 0;
		}

		TextInfo.pBuf = pBuf;
		TextInfo.pFmt = pFmt;
		TextInfo.index = 0;
		TextInfo.len = 0;
		TextInfo.eol = false;
		TextInfo.eof = false;
		TextInfo.ParaCharFound = false;

		StartLine = e.CurLine;

		while (!TextInfo.eof) {
			if (e.TerArg.WordWrap)
				TextInfo.MaxLineLen = 3*e.LineWidth/4-e.text[e.CurLine].len-1;
			else
				TextInfo.MaxLineLen = e.LineWidth-e.text[e.CurLine].len-1;

			if (TextInfo.MaxLineLen <= 0)
				TextInfo.MaxLineLen = 10;

			NextBufferLine(TextInfo);

			if (TextInfo.eof && TextInfo.len == 0)
				break;

			len = e.text[e.CurLine].len;

			NewLen = e.text[e.CurLine].len+TextInfo.len;
			LineAlloc(e.CurLine,e.text[e.CurLine].len,NewLen);

			if (e.CurCol < len)
				MoveCharInfo(e.CurLine,e.CurCol,e.CurLine,e.CurCol+TextInfo.len,len-e.CurCol);

			text2 = e.text[e.CurLine].txt;
			OpenCharInfo(e.CurLine);
			ct2 = e.CrFmt;
			short[] ctrl = e.CrCt;
			FarMove(TextInfo.pBuf,TextInfo.index,text2,e.CurCol,TextInfo.len);

			if (TextInfo.pFmt == null) {
				if (e.InputFontId >= 0) /* overwrite font */
					InputFont = (short)e.InputFontId;
				else if (e.CurCol > 0)
					InputFont = ct2[e.CurCol-1];
				else
					InputFont = (short)GetPrevCfmt(e.CurLine,e.CurCol);
				if (True(e.TerFont[InputFont].style & 0x80) && e.InputFontId < 0)
					InputFont = 0;
				if (e.InputFontId == -1 && e.TerFont[InputFont].FieldId > 0 && InputFont != ct2[e.CurCol])
					InputFont = ct2[e.CurCol];
				if (False(e.TerOpFlags2 & 0x400) && False(e.TerFlags8 & 0x40000000)) {
					InputFont = (short)SetCurLangFont(InputFont);
					if (TextInfo.IsLatin && e.TerFont[InputFont].CharSet > 2)
						InputFont = (short)SetFontCharSet(InputFont,0,-1);
				}

			// ASCII text: reset East Asian charset fonts
				if (True(e.TerOpFlags & 4) && TextInfo.pBuf[TextInfo.index] < 0x80) {
					n = e.TerFont[InputFont].CharSet;
					if (n == 136 || n == 134 || n == 129)
						InputFont = (short)SetFontCharSet(InputFont,0,1033);
				}

				for (n=0; n<TextInfo.len; n++)
					ct2[e.CurCol+n] = InputFont;
			}
			else
				FarMove(TextInfo.pFmt,TextInfo.index,ct2,e.CurCol,TextInfo.len);

			if (e.TrackChanges && True(e.TerFlags6 & 0x200000)) {
				for (j=0; j<TextInfo.len; j++)
					ct2[e.CurCol+j] = SetTrackingFont(ct2[e.CurCol+j],1);
			}

			for (j=0; j<TextInfo.len; j++) {
				ct2[e.CurCol+j] = SetCharFont(ct2[e.CurCol+j],text2[e.CurCol+j]);
			}

			for (j=0; j<TextInfo.len; j++)
				ctrl[e.CurCol+j] = 0;

			CloseCharInfo(e.CurLine);

			n = e.text[e.CurLine].pfmt;
			if (True(pPara))
				e.text[e.CurLine].pfmt = pPara[e.CurLine-StartLine];
			else if (ParaId >= 0)
				e.text[e.CurLine].pfmt = ParaId;

			if (e.text[e.CurLine].pfmt >= e.TotalPfmts)
				e.text[e.CurLine].pfmt = 0;

			e.CurCol += TextInfo.len;
			if (TextInfo.eol || TextInfo.MaxLineLen == 0 || TextInfo.ParaCharFound) {
				if (!CheckLineLimit(e.TotalLines+1)) {
					PrintError(88,e.MsgString[20]);
					break;
				}
				MoveLineArrays(e.CurLine,1,'A');
				e.text[e.CurLine+1].pfmt = n;
				e.text[e.CurLine+1].tabw = e.text[e.CurLine].tabw;
				e.text[e.CurLine].tabw = null;

				TextLen = e.text[e.CurLine].len-e.CurCol;
				if (TextLen < 0)
					TextLen = 0;
				LineAlloc(e.CurLine+1,0,TextLen);

				if (TextLen > 0) {
					MoveCharInfo(e.CurLine,e.CurCol,e.CurLine+1,0,TextLen);

					TextLen = e.text[e.CurLine].len-TextLen;
					if (TextLen < 0)
						TextLen = 0;
					LineAlloc(e.CurLine,e.text[e.CurLine].len,TextLen);
				}
				if (!ProtectCrLf && e.TerArg.WordWrap && TextInfo.eol) {
					j = e.text[e.CurLine].len;
					text = e.text[e.CurLine].txt;
					if (j == 0
						|| text[j-1] != e.ParaChar
							&& text[j-1] != e.CellChar) {
						LineAlloc(e.CurLine,j,j+1);
						e.text[e.CurLine].txt[j] = e.ParaChar;
						e.text[e.CurLine].flags |= 1;
						OpenCharInfo(e.CurLine);
						ct = e.CrFmt;
						short[] ctr = e.CrCt;
						if (e.InputFontId >= 0)
							ct[j] = (short)e.InputFontId;
						else if (j > 0)
							ct[j] = ct[j-1];
						else
							ct[j] = (short)GetPrevCfmt(e.CurLine,j);
						if (e.InputFontId == -1
										&& e.TerFont[ct[j]].FieldId > 0
										&& GetNextCfmt(e.CurLine,j) != ct[j])
							ct[j] = 0;
						if (True(e.TerFont[ct[j]].style & 0x80))
							ct[j] = 0;
						ctr[j] = 0;
						CloseCharInfo(e.CurLine);
					}
				}

				if (e.CommandId == 630)
					SetLineRtlch(e.CurLine);
			// set para flag if end
				if (TextInfo.ParaCharFound) {
					e.text[e.CurLine].flags |= 1;
				}
				e.CurLine++;
				if (e.CurLine >= e.TotalLines)
					e.CurLine = e.TotalLines-1;
				e.CurCol = 0;
			}
		}

		if (True(e.TerOpFlags2 & 0x400) || True(e.TerFlags8 & 0x40000000)) {
			boolean RTL = false;

			AbsToRowCol(AbsStart);

			if (e.PfmtId[e.text[e.CrLine].pfmt].flow == 2 || e.DocTextFlow == 2)
				RTL = true;
			SetBufRtlch(e.CrLine,e.CrCol,e.CurLine,e.CurCol,RTL);
		}

// get undo range
		AbsToRowCol(AbsStart);
		n = e.CrLine;
		i = e.CrCol;
		AbsToRowCol(RowColToAbs(e.CurLine,e.CurCol)-1);
		SaveUndo(n,i,e.CrLine,e.CrCol,'I');
		e.TerArg.modified++;

	}

	boolean NextBufferLine(CTc.ClsTextBuf TextInfo) {
		int i, n;
		char ch;
		boolean LatinFound;

		TextInfo.index += TextInfo.len;
		if (TextInfo.eol)
			TextInfo.index++;
		if (TextInfo.eol && TextInfo.CrFound)
			TextInfo.index++;
		TextInfo.len = 0;
		TextInfo.eof = TextInfo.eol = TextInfo.ParaCharFound = TextInfo.CrFound = TextInfo.IsLatin = false;

		n = TextInfo.pBuf.length;

		for (;;) {
			if (TextInfo.index+TextInfo.len >= n) {
				TextInfo.eof = true;
				return(true);
			}

			ch = TextInfo.pBuf[TextInfo.index+TextInfo.len];
			LatinFound = (ch >= 128 && ch <= 161) ? true:false;
			if (TextInfo.IsLatin != LatinFound && TextInfo.len > 0)
				break;
			TextInfo.IsLatin = LatinFound;

			if (ch == '\u0014') {
				if (TextInfo.len != 0)
					break;
				TextInfo.index++;
				continue;
			}

			if (TextInfo.pFmt != null) {
				i = TextInfo.pFmt[TextInfo.index+TextInfo.len];
				if (i > (short)e.TotalFonts || False(e.TerFont[i].InUse))
					TextInfo.pFmt[TextInfo.index+TextInfo.len] = 0;
			}

			if (ch == 0) {
				TextInfo.eof = true;
				break;
			}

			if (ch == '\n') {
				if (TextInfo.CrFound)
					TextInfo.len--;
				TextInfo.eol = true;
				break;
			}
			else if (ch == '\r')
				TextInfo.CrFound = true;
			else
				TextInfo.CrFound = false;

			if ((ch == e.ParaChar || ch == e.CellChar) && e.TerArg.WordWrap) {
				if (TextInfo.index+TextInfo.len+1 < n
						&& TextInfo.pBuf[TextInfo.index+TextInfo.len+1] != '\r') {
					TextInfo.ParaCharFound = true;
				}
				TextInfo.len++;
				break;
			} else if (TextInfo.len < TextInfo.MaxLineLen) {
				TextInfo.len++;
				continue;
			}

			// line is full
			TextInfo.MaxLineLen = 0;
			break;
		}

		return(true);
	}

	public int TerInsertPictureFileXY(String FileName, boolean LinkFile, int PictAlign, boolean PromptToInsertFrame, int x, int y)
	{
		int flags;
		int result;
		int n, m, line;

		if (!e.TerCreateControl())
			return(0);

		flags = e.TerFlags;
		e.TerFlags |= 0x80000;

		TerMousePos(new MouseEvent(e,0,0L,0,x,y,1,false),false);

		e.CurLine = e.MouseLine;
		e.CurCol = e.MouseCol;

		if (e.TerArg.PageMode && True(e.TerFlags & 0x80000) && e.text[e.CurLine].fid == 0)
		{
			e.NewFrameX = ScrToTwipsX(x-e.TerWinRect.left+e.TerWinOrgX);
			if (e.BorderShowing)
				e.NewFrameX -= UnitToTwipsX(GetBorderLeftSpace(e.CurPage));

			n = y-e.TerWinRect.top+e.TerWinOrgY;
			if (e.NewFrameVPage)
				e.NewFrameY = FrameToPageY(ScrToTwipsY(n));
			else
			{
// find first line at or below that is NOT a frame
				for (line=GetParaFrameLine(e.CurLine); line<e.TotalLines; line++)
				{
					if (e.text[line].fid == 0)
						break;
				}
				if (line == e.TotalLines)
					line--;
				m = LineToUnits(line);
				e.NewFrameY = n-m;
				e.NewFrameY = ScrToTwipsY(e.NewFrameY);
			}
		}

		result = TerInsertPictureFile(FileName,LinkFile,PictAlign,PromptToInsertFrame);

		e.TerFlags = flags;
		return(result);
	}

	public int TerInsertPictureFileXY2(String FileName, boolean LinkFile, int PictAlign, boolean PromptToInsertFrame, boolean VPage, int x, int y)
	{
		int result, flags, opFlags;
		boolean savePage;
		int save_x, save_y;

		if (!e.TerCreateControl())
			return(0);
		if (True(e.TerFlags7 & 0x200))
			return(0);

		flags = e.TerFlags;
		e.TerFlags |= 0x80000;
		opFlags = e.TerOpFlags2;
		e.TerOpFlags2 |= 0x1000000;
		savePage = e.NewFrameVPage;
		save_x = e.NewFrameX;
		save_y = e.NewFrameY;
		e.NewFrameVPage = VPage;
		e.NewFrameX = x;
		e.NewFrameY = y;

		result = TerInsertPictureFile(FileName,LinkFile,PictAlign,PromptToInsertFrame);
		e.TerOpFlags2 = opFlags;
		e.NewFrameVPage = savePage;
		e.NewFrameX = save_x;
		e.NewFrameY = save_y;
		e.TerFlags = flags;
		return(result);
	}

	public int TerInsertPictureFile(String fileName, boolean LinkFile, int PictAlign, boolean PromptToInsert)
	{
		int pict;
		String fName = "";
		String PictName = null;
		CTc.ClsFont PrevFont = new CTc.ClsFont();
		Image image;

		boolean HavePrevFont;
		boolean IsUrl = false;
		boolean IsFileURL = false;
		boolean LinkFileUsed = false;

		if (!e.TerCreateControl())
			return(0);

		if (fileName != null && fileName.length() == 0)
			fileName = null;

		// let the user select a file if no name is given
		for (;;) {
			if (True(fileName)) {
				if (fileName.indexOf("http:") == 0 || fileName.indexOf("https:") == 0) {
					// here if we have a URL
					fName = BuildPictFileName(true);
					if (!io.TerInternetGet(fileName,fName)) {
						if (LinkFile || e.LinkPictPlaceHolder.length() <= 0)
							return(-1);
						fName = e.LinkPictPlaceHolder;
						LinkFileUsed = true;
					}
					IsUrl = true;
				}

				if (!IsUrl) {
					fName = ResolveLinkFileName(fileName);

					if (fName.indexOf("file:\\\\") == 0) {
						fName = Substring(fName,"file:\\\\".length());
						IsFileURL = true;
					}

					if (fName.indexOf("file:\\") == 0) {
						fName = Substring(fName,"file:\\".length());
						IsFileURL = true;
					}

					if (fName.indexOf("file:///") == 0) {
						fName = Substring(fName,"file:///".length());
						IsFileURL = true;
					}
				}
			}
			else {
				String DlgFilter = "";
				DlgFilter += e.MsgString[244];
				DlgFilter += e.MsgString[176];
				DlgFilter += e.MsgString[177];
				DlgFilter += e.MsgString[178];
				DlgFilter += e.MsgString[179];
				DlgFilter += e.MsgString[174];
				DlgFilter += e.MsgString[175];
				DlgFilter += e.MsgString[198];
				if (!GetFileName(true,fName,1,DlgFilter+e.MsgString[199],"JPG"))
					return(-1);
				fName = e.CrFileName;
			}

			image = DiskFileToImage(fName);

// here if no image: try the placeholder picture
			if (image == null && !LinkFile && fileName != null && fileName.length() != 0
					&& !LinkFileUsed && e.LinkPictPlaceHolder.length() > 0)
			{
				fName = e.LinkPictPlaceHolder;
				LinkFileUsed = true;
				image = DiskFileToImage(fName);
			}

			if (image != null)
				break;

			if (True(fileName))
				return(0);

			PrintError(69,"TerInsertPictureFile");

		}

		if (e.NextFontId >= 0)
			PrevFont = e.TerFont[e.NextFontId];
		HavePrevFont = e.NextFontId >= 0;

		GetCurCfmt(e.CurLine,e.CurCol);
		if (!CanInsert(e.CurLine,e.CurCol) && PromptToInsert && !HavePrevFont) {
			beep();
			return(0);
		}
		e.TerOpFlags2 |= 0x8000000;

		if (e.HilightType == 2 && PromptToInsert && e.TerDeleteBlock(true))	/* delete block */
			e.UndoRef--;	/* merge undo with delete */

		e.TerOpFlags2 = ResetFlag(e.TerOpFlags2,134217728);

		pict = PictFromImage(image,PictAlign,LinkFile,PictName);

		if (pict == 0)
			return(0);

		e.TerFont[pict].PictFile = null;
		if (LinkFile || True(e.TerFlags & 0x10)) {
			e.TerFont[pict].PictData = FileToByteArray(fName);
			byte[] b = e.TerFont[pict].PictData;
			if (b[0] == -119 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
				e.TerFont[pict].OrigPictType = 10;
			else if (b[0] == -1 && b[1] == -40)
				e.TerFont[pict].OrigPictType = 5;
		}

		if (PromptToInsert && !HavePrevFont) {
			TerInsertObjectId(pict,false);
		}
		else if (HavePrevFont) { // drop prev font data onto this
			ApplyPrevPictProp(pict,PrevFont);
			RequestPagination(true);
			FitPictureInFrame(e.CurLine,false);
		}

		if (IsUrl) {
			if (!LinkFileUsed)
				new File(fName).delete();
			fName = fileName;
		} else if (IsFileURL)
			fName = "file:\\\\"+fName;

		if (LinkFile)
			e.TerFont[pict].LinkFile = null;
		else {
			e.TerFont[pict].LinkFile = fName;
		}

		e.TerArg.modified++; /* set dirty flag */
		e.PaintFlag = 4;

		if (PromptToInsert || HavePrevFont)
			PaintTer();

		return(pict);
	}

	Image DiskFileToImage(String fName)
	{
		int n;
		Image image;
		ImageIcon icon;

		try {
			byte[] b = TerFileToMemBytes(fName);
			if (b == null)
				return(null);

			n = -1;
			String fNameLC = fName.toLowerCase().trim();
			if (fNameLC.endsWith(".bmp"))
				n = 0;
			else if (fNameLC.endsWith(".wmf"))
				n = 1;
			else if (fNameLC.endsWith(".emf"))
				n = 9;
			if (n >= 0) {
				// see how many bytes we need
				int len2 = misc.SsmWmfToJpeg(b,b.length,null,0,0,0,0,0,n,8,ToColorRef(e.TextDefBkColor),e.WinToJpgQuality);
				if (len2 > 0) {
					byte[] b2 = new byte[len2*2];
					len2 = misc.SsmWmfToJpeg(b,b.length,b2,0,0,0,0,0,n,8,ToColorRef(e.TextDefBkColor),e.WinToJpgQuality);
					if (len2 > 0) {
						b = new byte[len2];
						for (int i=0; i<len2; i++)
							b[i] = b2[i];
					}
				}
			}
			icon = new ImageIcon(b);
			image = icon.getImage();
			return(image);
		} catch(Exception ex) {
		}

		return(null);
	}

	boolean ApplyPrevPictProp(int pict, CTc.ClsFont PrevFont)
	{
		if (False(PrevFont.style & 0x80))
			return(true);

		e.TerFont[pict].style = PrevFont.style;
		e.TerFont[pict].FrameType = PrevFont.FrameType;
		e.TerFont[pict].ParaFID = PrevFont.ParaFID;
		e.TerFont[pict].FieldId = PrevFont.FieldId;
		e.TerFont[pict].FieldCode = PrevFont.FieldCode;
		e.TerFont[pict].AuxId = PrevFont.AuxId;
		e.TerFont[pict].Aux1Id = PrevFont.Aux1Id;
		e.TerFont[pict].MapId = PrevFont.MapId;
		e.TerFont[pict].DispFrame = PrevFont.DispFrame;

		return(true);
	}

	String BuildPictFileName(boolean UseTempDir) {
		String fName;
		int i, j;

		j = Thread.currentThread().hashCode();
		if (e.PictDir == null)
			e.PictDir = "";
		if (e.PictDir.length() == 0 && CTc.InIE && !new File("c:\\temp").exists())
			e.PictDir = "c:\\temp\\";

		for (i = 1; ; i++)
		{
			fName = "";
			if (e.PictDir != null && e.PictDir.length() > 0)
				fName = e.PictDir+"\\";
			if (e.InServer) {
				fName = ".\\";
				if (e.WebFolder != null && e.WebFolder.length() > 0)
					fName = e.WebFolder+"\\";
				else if (!new File("c:\\temp").exists())
					fName = "c:\\temp\\";
			}
			fName += IntToStr(j)+IntToStr(i);

			if (UseTempDir)
				fName += ".tmp";

// test this name, continue looping when name exists
			File F = new File(fName);
			try
			{
				if (!F.exists())
					return(fName);
			} catch (Exception E)
			{
				return(fName);
			}
		}
	}

	public int TerPictFromImage(Image image, int PictAlign, boolean LinkFile, String Info) {
		return(PictFromImage(image,PictAlign,LinkFile,Info));
	}

	int PictFromImage(Image image, int PictAlign, boolean LinkFile, String Info) {
		int n = FindOpenSlot();
		if (n == -1)
			return(0);

		ImageIcon icon = null;

		e.TerFont[n].InUse = true;

		e.TerFont[n].image = image;
		e.TerFont[n].PictType = 0;
		e.TerFont[n].ImageType = 0;
		e.TerFont[n].ObjectType = 0;

		icon = new ImageIcon(image);
		e.TerFont[n].icon = icon;

		e.TerFont[n].PictHeight = MulDiv(icon.getIconHeight(),1440,e.OrigScrResY);
		e.TerFont[n].PictWidth = OrigScrToTwipsX(icon.getIconWidth());

		e.TerFont[n].style = 128;
		e.TerFont[n].PictAlign = PictAlign;

		SetPictSize(n,TwipsToScrY(e.TerFont[n].PictHeight),TwipsToScrX(e.TerFont[n].PictWidth),true);

		e.TerFont[n].bmHeight = e.TerFont[n].PictHeight;
		e.TerFont[n].bmWidth = e.TerFont[n].PictWidth;
		e.TerFont[n].OrigPictHeight = e.TerFont[n].PictHeight;
		e.TerFont[n].OrigPictWidth = e.TerFont[n].PictWidth;
		XlateSizeForPrt(n);

		return(n);
	}

	public boolean TerPictLinkName(int FontId, boolean GetName, String Name) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrName = Name;

		if (FontId >= 0 && FontId < e.TotalFonts && e.TerFont[FontId].InUse
				&& !False(e.TerFont[FontId].style & 0x80)) {
			if (GetName) {
				if (True(e.TerFont[FontId].LinkFile))
					Name = e.TerFont[FontId].LinkFile;
				else Name = "";
			}
			else {
				e.TerFont[FontId].LinkFile = null;

				if (True(Name) && Name.length() > 0) {
					e.TerFont[FontId].LinkFile = Name;
				}
			}
			e.CrName = Name;
			return(true);
		}

		return(false);
	}

	public boolean TerSetPictSize(int FontId, int Width, int Height) {
		int o_width, o_height;
		int n;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId < 0 || FontId > e.TotalFonts
				|| !e.TerFont[FontId].InUse
				|| False(e.TerFont[FontId].style & 0x80))
			return(false);

		o_width = e.TerFont[FontId].PictWidth;
		o_height = e.TerFont[FontId].PictHeight;

		if (o_width == 0)
			o_width = 1;

		if (o_height == 0)
			o_height = 1;

		if (Width == 0 && Height != -1) {
			if (Height >= 0)
				Width = Height*o_width/o_height;
			else
				Width = Height;
		}

		if (Width != -1) {
			e.TerFont[FontId].PictWidth = (Width >= 0) ? OrigScrToTwipsX(Width):-Width;
			e.TerFont[FontId].PctWidth = 0;
		}

		if (Height == 0 && Width != -1) {
			if (Width >= 0)
				Height = Width*o_height/o_width;
			else
				Height = Width;
		}

		if (Height != -1) {
			e.TerFont[FontId].PictHeight = (Height >= 0) ? OrigScrToTwipsY(Height):-Height;
		}

		if (Height != -1 || Width != -1) {
			SetPictSize(FontId,TwipsToScrY(e.TerFont[FontId].PictHeight),TwipsToScrX(e.TerFont[FontId].PictWidth),true);
			e.TerFont[FontId].flags |= 0x1000;

			XlateSizeForPrt(FontId);
			if (e.TerFont[FontId].FrameType != 0)
			{
				n = e.TerFont[FontId].ParaFID;
				e.ParaFrame[n].width = e.TerFont[FontId].PictWidth;
				e.ParaFrame[n].MinHeight = e.ParaFrame[n].height = e.TerFont[FontId].PictHeight;

				if (!e.InRtfRead)
					e.TerRepaginate(true);
			}
		}

		return(true);
	}

	public boolean TerGetOrigPictSize(int FontId) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrWidth = e.CrHeight = 0;

		if (FontId < 0 || FontId > e.TotalFonts
				|| !e.TerFont[FontId].InUse)
			return(true);

		e.CrWidth = e.TerFont[FontId].OrigPictWidth;
		e.CrHeight = e.TerFont[FontId].OrigPictHeight;

		return(true);
	}

	public boolean TerSetXparentPict(String FileName, int WinRectLeft, int WinRectTop, int width, int height,
			Color bgColor, int PictAlign, boolean Repaint) {
	// insert normal pict and then make a new image with Paint() calls then replace
		int SaveModified = e.TerArg.modified;

		int flags = e.TerFlags6;
		e.TerFlags6 |= 0x100;
		int picture = TerInsertPictureFile(FileName,true,0,false);
		e.TerFlags6 = flags;

		if (picture <= 0)
			return(false);

// make new image of display area
		int imageWidth = e.TerWinRect.right-e.TerWinRect.left;
		int imageHeight = e.TerWinRect.bottom-e.TerWinRect.top;
		BufferedImage bufferedImage = new BufferedImage(imageWidth,imageHeight,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2DImage = bufferedImage.createGraphics();

		// fill BG
		g2DImage.setPaint(bgColor);
		g2DImage.fill(new Rectangle(0,0,imageWidth,imageHeight));

// paint pict into new image
		Rectangle OrigRect = e.getBounds();
		int x1 = WinRectLeft+OrigRect.x+e.TerWinRect.left;
		int y1 = WinRectTop+OrigRect.y+e.TerWinRect.top;
		int destRight = -x1+width;
		int destBottom = -y1+height;

		Image image = e.TerFont[picture].image;
		ImageIcon icon = e.TerFont[picture].icon;
		int ImgWidth = icon.getIconWidth();
		int ImgHeight = icon.getIconHeight();

		int left = -x1;		// start X position
		int top = -y1;		// start Y position
		int i, j;

		if (PictAlign == 4) { // tile
			for (j = top; j < destBottom; j += ImgHeight)
			{
				for (i = left; i < destRight; i += ImgWidth)
					g2DImage.drawImage(image,i,j,ImgWidth,ImgHeight,null);
			}
		}
		else if (PictAlign == 2) { // horizontal tile at top
			for (i = left; i < destRight; i += ImgWidth)
				g2DImage.drawImage(image,i,top,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 13) { // horizontal tile at middle
			j = top+(height-ImgHeight)/2;
			for (i = left; i < destRight; i += ImgWidth)
				g2DImage.drawImage(image,i,j,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 14) { // horizontal tile at bottom
			j = destBottom-ImgHeight;
			for (i = left; i < destRight; i += ImgWidth)
				g2DImage.drawImage(image,i,j,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 3) { // vertical tile at left
			for (j = top; j < destBottom; j += ImgHeight)
				g2DImage.drawImage(image,left,j,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 15) { // vertical tile at center
			i = left+(width-ImgWidth)/2;
			for (j = top; j < destBottom; j += ImgHeight)
				g2DImage.drawImage(image,i,j,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 16) { // vertical tile at right
			i = destRight-ImgWidth;
			for (j = top; j < destBottom; j += ImgHeight)
				g2DImage.drawImage(image,i,j,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 1) { // stretch
			g2DImage.drawImage(image,left,top,width,height,null);
		}
		else if (PictAlign == 8) { // center
			g2DImage.drawImage(image,left+(width-ImgWidth)/2,top+(height-ImgHeight)/2,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 5) { // top right
			g2DImage.drawImage(image,destRight-ImgWidth,top,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 7) { // bottom right
			g2DImage.drawImage(image,destRight-ImgWidth,destBottom-ImgHeight,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 6) { // bottom left
			g2DImage.drawImage(image,left,destBottom-ImgHeight,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 9) { // top center
			g2DImage.drawImage(image,left+(width-ImgWidth)/2,top,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 12) { // bottom center
			g2DImage.drawImage(image,left+(width-ImgWidth)/2,top+(height-ImgHeight),ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 10) { // left center
			g2DImage.drawImage(image,left,top+(height-ImgHeight)/2,ImgWidth,ImgHeight,null);
		}
		else if (PictAlign == 11) { // right center
			g2DImage.drawImage(image,left+(width-ImgWidth),top+(height-ImgHeight)/2,ImgWidth,ImgHeight,null);
		}
		else { // top left or not defined
			g2DImage.drawImage(image,left,top,ImgWidth,ImgHeight,null);
		}

		// delete orig pict
		DeleteTerObject(picture);

		// done w/image
		g2DImage.dispose();

		flags = e.TerFlags6;
		e.TerFlags6 |= 0x100;
		picture = PictFromImage(bufferedImage,0,true,null);
		e.TerFlags6 = flags;
		if (picture <= 0)
			return(false);

		TerSetBkPictId(picture,0,Repaint);
		e.TerArg.modified = SaveModified;

		return(true);
	}

	public boolean TerSetWatermarkPict(int FontId, boolean WashOut, boolean DoPaint) {
		int i, n;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId < 0) {
			if ((FontId = TerInsertPictureFile(null,true,0,false)) < 0)
				return(false);
		}

		if (FontId < 0 || FontId >= e.TotalFonts
				|| !e.TerFont[FontId].InUse)
			return(false);

		if (False(e.TerFont[FontId].style & 0x80)) {
			if (FontId != 0)
				return(false);
		}

		e.WmWashed = WashOut;

		if (e.WmParaFID > 0) { // remove the previous watermark frame
			for (i=0; i<e.TotalFrames; i++) {
				if (e.frame[i].ParaFrameId == e.WmParaFID) {
					e.frame[i].ParaFrameId = 0;
					e.frame[i].flags = ResetUintFlag(e.frame[i].flags,2097152);
					break;
				}
			}
			if (i < e.TotalFrames) {
				n = e.ParaFrame[e.WmParaFID].pict;
				if (n > 0)
					DeleteTerObject(n);
				e.ParaFrame[e.WmParaFID].InUse = false;
			}
			e.WmParaFID = 0;
			if (e.WmImageAttr != null) {
				e.WmImageAttr = null;
			}
		}

		if (FontId > 0) {
			if ((e.WmParaFID = TerSetPictFrame2(FontId,3,0,0,false)) <= 0)
				return(false);
			e.ParaFrame[e.WmParaFID].flags |= 0x404000;

			if (WashOut)
				ApplyPictureBrightnessContrast(FontId,22938,19661);

			SetPictSize(FontId,TwipsToScrY(e.TerFont[FontId].PictHeight),TwipsToScrX(e.TerFont[FontId].PictWidth),true);
			XlateSizeForPrt(FontId);

			PosWatermarkFrame(e.CurPage);
		}

		++e.TerArg.modified;
		RefreshFrames(true);

		if (DoPaint)
			Repaginate(false,true,0,true);

		return(true);
	}

	public boolean TerSetBkPictId(int FontId, int BkPictFlag, boolean Repaint) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId < 0)
		{
			if ((FontId = TerInsertPictureFile(null,true,0,false)) < 0)
				return(false);
		}

		if (FontId < 0 || FontId >= e.TotalFonts
				|| False(e.TerFont[FontId].InUse))
			return(false);

		if (False(e.TerFont[FontId].style & 0x80)) {
			if (FontId != 0)
				return(false);
		}

		if (True(e.BkPictId))
			DeleteTerObject(e.BkPictId);

		if (e.BkPictBM != null) {
			DisposeBkPictBM();
		}

		e.BkPictId = FontId;
		e.BkPictFlag = BkPictFlag;

		if (True(e.BkPictId)) {
			if (e.BkPictFlag == 1)
				SetPictSize(e.BkPictId,e.TerWinHeight,e.TerWinWidth,true);
		}

		if (Repaint)
			e.TerRepaint(true);

		return(true);
	}

	public int TerGetBkPictId() {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		return(e.BkPictId);
	}

	public boolean TerSavePict(int FontId, String FileName, String Type) {
		return(TerSavePict2(FontId,FileName,Type,false));
	}

	public boolean TerSavePict2(int FontId, String FileName, String Type, boolean Reduce) {
// saving pictures is not supported, report success
		return(true);
	}

	public Image TerGetImage(int FontId) {
		if (!e.TerCreateControl())
			return(null);

		if (FontId < 0)
			FontId = e.TerGetCurFont(-1,-1);

		if (FontId >= e.TotalFonts
				|| False(e.TerFont[FontId].style & 0x80))
			return(null);

		return(e.TerFont[FontId].image);
	}

	public int TerPastePicture(String Type, Image image, int PlotType, int PictAlign, boolean InsInPara) {
		return(TerPastePicture2(null,Type,image,PlotType,PictAlign,InsInPara));
	}

	int TerPastePicture2(Clipboard clipboard, String Type, Image image, int PlotType, int PictAlign, boolean InsInPara) {
		int n;
		int pict;
		int x, y;
		CTc.ClsFont PrevFont = new CTc.ClsFont();

		boolean HavePrevFont;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.TerOpFlags2 |= 0x8000000;

		if (e.HilightType == 2 && InsInPara) {
			if (TerDeleteBlock(true))
				e.UndoRef--;
		}

		e.TerOpFlags2 = ResetFlag(e.TerOpFlags2,134217728);
		x = e.CurLine;
		y = e.CurCol;

		if (PlotType > 0 && e.text[x].fid != PlotType) {
			for (n=0; n<e.TotalLines; n++) {
				if (e.text[n].fid == PlotType)
					break;
			}
			if (n < e.TotalLines && e.text[n].len > 0)
			{
				x = n;
				y = 0;
			}
		}

		if (e.NextFontId >= 0) {
			PrevFont = e.TerFont[e.NextFontId];
			HavePrevFont = true;
		}
		else
			HavePrevFont = false;

		GetCurCfmt(x,y);

		if (!CanInsert(e.CurLine,e.CurCol) && InsInPara && !HavePrevFont) {
			beep();
			return(0);
		}

		if (Type == null)
			Type = "";

		if (same(Type,"") && image == null) {
			DataFlavor aFlavor = new DataFlavor("image/jpeg","JPEG Image Data");
			try {
				image = (Image)clipboard.getData(aFlavor);
			} catch (Exception E) {
			}
		}

		if (same(Type,"") && image == null) {
			return(0);
		}

		e.ImgDenX = e.ScrResX;
		e.ImgDenY = e.ScrResY;

		if ((pict = PictFromImage(image,PictAlign,true,null)) <= 0) {
			PrintError(11,"TerPastePicture");
			return(0);
		}

		if (HavePrevFont) { // drop prev font data onto this
			ApplyPrevPictProp(pict,PrevFont);
			RequestPagination(true);
			PaintTer();
		}
		else if (InsInPara) {
			e.CurLine = x;
			e.CurCol = y;
			TerInsertObjectId(pict,true);
			FitPictureInFrame(e.CurLine,True(e.TerFlags & 1));
		}

		return(pict);
	}

	boolean EditPicture() {
		int pict = GetCurCfmt(e.CurLine,e.CurCol);

		if (False(e.TerFont[pict].style & 0x80))
			return(false);

		terdlg_edit_pict dlg = new terdlg_edit_pict(e);

		if (CallDialogBox(dlg)) {
			ReleaseUndo();
			e.TerFont[pict].flags |= 0x1000;
			SetPictSize(pict,TwipsToScrY(e.TerFont[pict].PictHeight),TwipsToScrX(e.TerFont[pict].PictWidth),true);
			XlateSizeForPrt(pict);
			++e.TerArg.modified;
			PaintTer();
		}
		return(true);
	}

	boolean SetAnimTimer(int msec) {
		return(true);
	}

	public boolean TerInsertObjectId(int FontId, boolean BeepFlag) {
		int i, x, y;
		boolean UseFrames = True(e.TerFlags7 & 0x200);

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId < 0 || FontId >= e.TotalFonts
				|| !e.TerFont[FontId].InUse)
			return(false);

		if (False(e.TerFont[FontId].style & 0x80))
			return(false);

		i = e.text[e.CurLine].fid;
		if (UseFrames && e.TerArg.PageMode && True(e.TerFlags & 0x80000)
				&& (i == 0 || True(e.ParaFrame[i].flags & 0x300)))
			e.TerInsertParaFrame(-1,-1,-1,-1,true);

		i = e.text[e.CurLine].fid;
		if (UseFrames && True(i) && True(e.ParaFrame[i].flags & 0x300))
		{
			InsertMarkerLine(e.CurLine,e.ParaChar,0,0,0,0);
			e.text[e.CurLine].fid = 0;
			e.CurCol = 0;
		}

		if (e.CurCol >= e.text[e.CurLine].len)
			e.CurCol = e.text[e.CurLine].len;
		if (e.CurCol < 0)
			e.CurCol = 0;

		MoveLineData(e.CurLine,e.CurCol,1,'B');
		e.text[e.CurLine].txt[e.CurCol] = '\u0018';
		short[] ct = OpenCfmt(e.CurLine);
		ct[e.CurCol] = (short)FontId;

// picture placed before a field character takes over the field id
		if (e.CurCol+1 < e.text[e.CurLine].len) {
			i = ct[e.CurCol+1];
			if (e.TerFont[i].FieldId == 7)
				e.TerFont[FontId].FieldId = e.TerFont[i].FieldId;
		}

		CloseCfmt(e.CurLine);

		SaveUndo(e.CurLine,e.CurCol,e.CurLine,e.CurCol,'O');
		if (True(e.TerFlags7 & 0x800)) {
			TerShrinkPictureToPage(e.CurLine,FontId);
		}

		if (e.TrackChanges)
			SetTrackingFont(FontId,1);

		if (UseFrames)
			FitPictureInFrame(e.CurLine,True(e.TerFlags & 1));
		else if (e.TerArg.PageMode && True(e.TerFlags & 0x80000)) {
			if (True(e.TerOpFlags2 & 0x1000000)) {
				i = e.TerSetPictFrame2(FontId,3,e.NewFrameX,e.NewFrameY,false);

				if (!e.NewFrameVPage) {
					e.ParaFrame[i].flags = ResetUintFlag(e.ParaFrame[i].flags,97);
					y = GetSection(e.CurLine);
					e.ParaFrame[i].x += (int)(e.TerSect[y].LeftMargin*1440.0);
					e.ParaFrame[i].OrgX = e.ParaFrame[i].x;
				}
				Repaginate(false,true,0,true);
			} else {
				// use the mouse position as the frame position
				e.TerScrToTwipsX(e.MouseX);
				x = e.CrTwipsX;
				// offset position to account for side margins
				y = GetSection(e.CurLine);
				x += (int)(e.TerSect[y].LeftMargin*1440.0);
				e.TerScrToTwipsY(e.MouseY);
				y = e.CrTwipsY;
				e.TerSetPictFrame2(FontId,3,x,y,true);
			}
		}

		e.TerArg.modified++;

		if (BeepFlag)
			PaintTer();

		return(true);
	}

	public boolean TerShrinkAllPictures(boolean Paint) {
		return(TerShrinkAllPictures2(Paint,-1,-1));
	}

	public boolean TerShrinkAllPictures2(boolean Paint, int BegLine, int EndLine) {
		return(TerShrinkAllPictures3(Paint,BegLine,EndLine,false));
	}

	public boolean TerShrinkAllPictures3(boolean Paint, int BegLine, int EndLine, boolean NormalOnly) {
		int FontId, pfmt, CurLine;
		boolean PicturesFound = false;
		boolean bUsed;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

// shrink frame/header/footer stuff first since changing 1st body pict can change hdr/ftr heights
		for (int n=0; n<2; n++) {
			for (FontId=0; FontId<e.TotalFonts; FontId++) {
				if (False(e.TerFont[FontId].style & 0x80))
					continue;

				if (!e.TerLocateFontId(FontId,0,0))
					continue;
				CurLine = e.CrLine;
				if (BegLine >= 0) {
					if (CurLine < BegLine || CurLine > EndLine)
						continue;
				}
				pfmt = e.text[CurLine].pfmt;
				if (False(e.PfmtId[pfmt].flags & 0x3000)) {
					if (n == 0)
						continue;
				}
				else {
					if (n != 0)
						continue;
				}

				bUsed = true;
				if (NormalOnly) {
					bUsed = False(e.TerFont[FontId].flags & 0x80000) ? true:false;
				}

				if (bUsed && TerShrinkPictureToPage(CurLine,FontId)) {
					if (False(e.TerFlags11 & 0x2000000))
						e.TerRepaginate(false);

					PicturesFound = true;
				}

			}
		}

		if (PicturesFound) {
			if (True(e.TerFlags11 & 0x2000000))
				e.TerRepaginate(Paint);
			else
			if (Paint)
				PaintTer();
		}

		return(PicturesFound);
	}

	public boolean TerShrinkPictureToPage(int Line, int FontId) {
		int i = 0;
		int n;
		int max_width;
		int max_height = 0;
		int TextStart = 0;
		int TextEnd = 0;
		int HeaderMargin = 0;
		int FooterMargin = 0;
		int sect = 0;
		int pfmt, len;
		int width, height;
		float r;
		short[] ct;

		CTc.ClsHdrFtr HeaderInfo = new CTc.ClsHdrFtr();
		CTc.ClsHdrFtr FooterInfo = new CTc.ClsHdrFtr();

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (!e.TerArg.PageMode)
			return(false);

		if (Line < 0)
			Line = e.CurLine;

		sect = GetSection(Line);
		max_width = TerWrapWidth(Line,sect);
		max_width = ScrToTwipsX(max_width);

		max_width -= e.PfmtId[e.text[Line].pfmt].LeftIndentTwips;

		if (e.text[Line].cid > 0)	// max height for cell content
		{
			i = e.text[Line].cid;
			n = e.cell[i].row;
			if (e.TableRow[n].MinHeight < 0)
			{
				max_height = -e.TableRow[n].MinHeight;
				if (e.cell[i].RowSpan > 1)
				{
					if (Math.abs(e.CellAux[i].MinHeight) > max_height)
						max_height = Math.abs(e.CellAux[i].MinHeight);
				}
			}
		}

		if (max_height == 0) {
			if (PageHdrSect(e.text[Line].page) < 0)
				TextStart = (int)(e.TerSect[sect].TopMargin*1440.0);
			else {
				HeaderMargin = (int)(e.TerSect[sect].HdrMargin*1440.0);
				TextStart = UnitToTwipsY(e.CrHdrFtr.height)+HeaderMargin;
			}

			if (PageFtrSect(e.text[Line].page) < 0)
				TextEnd = (int)(e.TerSect[sect].TopMargin*1440.0);
			else {
				FooterMargin = (int)(e.TerSect[sect].FtrMargin*1440.0);
				TextEnd = UnitToTwipsY(e.CrHdrFtr.height)+FooterMargin;
			}

			max_height = (int)(e.TerSect1[sect].PgHeight*1440.0)-TextStart-TextEnd;

// if hdr/footer, have pict also
			pfmt = e.text[Line].pfmt;
			if (True(e.PfmtId[pfmt].flags & 0x3000)) {
				len = e.text[Line].len;
				ct = OpenCfmt(Line);
				for (i=0; i<len; i++) {
					if (ct[i] == FontId)
						break;
				}
				if (i < len)
					max_height += e.TerFont[FontId].PictHeight;
				CloseCfmt(Line);
			}

			if (max_height < 360)
				max_height = 360;
		}

// check if need to shrink it
		width = e.TerFont[FontId].PictWidth;
		height = e.TerFont[FontId].PictHeight;

		if (width <= max_width && height <= max_height)
			return(false);

		if ((float)width/max_width > (float)height/max_height)
			r = (float)max_width/width;
		else
			r = (float)max_height/height;

		e.TerFont[FontId].PictWidth = (int)(width*r);
		e.TerFont[FontId].PictHeight = (int)(height*r);

		SetPictSize(FontId,TwipsToScrY(e.TerFont[FontId].PictHeight),TwipsToScrX(e.TerFont[FontId].PictWidth),true);
		XlateSizeForPrt(FontId);
		return(true);
	}

// MISC
	public int TerGetWordCount(int Flags) {
		int begCol, endCol;
		int n, m, i, j, k, line;
		int count;
		char ch;

		int HilightType = 0;
		boolean PrevWhiteSpace, WhiteSpace, FirstTime;

		PrevWhiteSpace = false;
		WhiteSpace = false;
		FirstTime = true;
		count = 0;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (True(Flags & 1)
					&& e.HilightType != 0
					&& !NormalizeBlock())	/* neaten up the block */
			return(-1);

		if (False(Flags & 1)) {
			HilightType = e.HilightType; /* save */
			e.HilightType = 0; /* use entire file */
		}

// get beg/end coords
		GetTextRange();
		i = e.CrBegLine;
		j = e.CrBegCol;
		k = e.CrEndLine;
		m = e.CrEndCol;

		if (False(Flags & 1))
			e.HilightType = HilightType;

		for (line=i; line<=k; line++) {
			if (True(Flags & 2)
					&& True(e.PfmtId[e.text[line].pfmt].flags & 0x3000))
				continue;
			if (line == i)
				begCol = j;
			else
				begCol = 0;
			if (line == k)
				endCol = m;
			else
				endCol = e.text[line].len;

			char[] txt = e.text[line].txt;
			short[] tmpFmt = OpenCfmt(line);
			for (n=begCol; n<endCol; n++) {
				if (True(Flags & 4)
						&& HiddenText(tmpFmt[n]))
					continue;
				ch = txt[n];
				WhiteSpace = (ch == ' ' || ch == '\t'
						|| IsBreakChar(ch)
								|| True(e.TerFont[tmpFmt[n]].style & 0x80))? true:false;
				if (WhiteSpace && !PrevWhiteSpace && !FirstTime) {
					count++;
				}
				PrevWhiteSpace = WhiteSpace;
				FirstTime = false;
			}
			CloseCfmt(line);
		}
		if (!WhiteSpace)
			count++;

		return(count);
	}

	public boolean TerDeleteObject(int FontId) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();
		if (FontId < 0 || FontId >= e.TotalFonts
				|| False(e.TerFont[FontId].InUse))
			return(false);
		DeleteTerObject(FontId);
		return(true);
	}

	public boolean TerGetPictInfo(int FontId) {
		CTc.RECT r = new CTc.RECT();

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		int i = 0;
		int j = 0;
		int Style = 0;
		int Align = 0;
		int AuxId = 0;
		Rectangle rect = new Rectangle();

		e.CrStyle = Style;
		e.CrRectangle = rect;
		e.CrAlign = Align;
		e.CrAuxId = AuxId;
		if (FontId < 0 || FontId > e.TotalFonts || False(e.TerFont[FontId].InUse))
			return(false);

		Style = e.TerFont[FontId].style;
		Align = e.TerFont[FontId].PictAlign;
		AuxId = e.TerFont[FontId].AuxId;

		r.left = e.TerFont[FontId].PictX;
		r.top = e.TerFont[FontId].PictY;

		r.left += e.TerWinRect.left;
		r.top += e.TerWinRect.top;

		if (e.TerFont[FontId].FrameType == 0)
		{
			i = e.TerFont[FontId].CharWidth[24];
			j = e.TerFont[FontId].height;
		}
		else
		{
			i = TwipsToScrX(e.TerFont[FontId].PictWidth);
			j = TwipsToScrY(e.TerFont[FontId].PictHeight);
		}

		r.right = r.left+i;
		r.bottom = r.top+j;

		rect = ToRectangle(r);

		e.CrStyle = Style;
		e.CrRectangle = rect;
		e.CrAlign = Align;
		e.CrAuxId = AuxId;

		return(true);
	}

	public int TerGetPictFrame(int FontId) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId >= 0 && FontId <= e.TotalFonts
				&& !False(e.TerFont[FontId].InUse)
				&& !False(e.TerFont[FontId].style & 0x80))
			return(e.TerFont[FontId].FrameType);

		return(0);
	}

	public int TerSetPictFrame(int FontId, int FrameType, boolean Paint) {
		return(TerSetPictFrame2(FontId,FrameType,2000,2000,Paint));
	}

	public int TerSetPictFrame2(int FontId, int FrameType, int x, int y, boolean Paint) {
		int sect;
		int line;
		int n;
		int PFrameId = 0;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId < 0 || FontId > e.TotalFonts
				|| False(e.TerFont[FontId].InUse)
				|| False(e.TerFont[FontId].style & 0x80)) {
			return(-1);
		}

		if (FrameType != 0
				&& FrameType != 1
				&& FrameType != 2
				&& FrameType != 3) {
			return(-1);
		}

		if (FrameType == 0) {
			if (e.TerFont[FontId].FrameType == 0)
				return(0);
			PFrameId = e.TerFont[FontId].ParaFID;
			if (True(PFrameId) && PFrameId < e.TotalParaFrames
					&& e.ParaFrame[PFrameId].InUse) {
				e.ParaFrame[PFrameId].InUse = false;
			}
			e.TerFont[FontId].ParaFID = 0;
			e.TerFont[FontId].FrameType = 0;
		}
		else
		{
			if (e.TerFont[FontId].FrameType == 0)
			{
				if ((PFrameId = GetParaFrameSlot()) < 0)
					return(-1);
				e.ParaFrame[PFrameId] = new CTc.ClsParaFrame();
				e.ParaFrame[PFrameId].InUse = true;
				e.ParaFrame[PFrameId].DistFromTextLeft = 180;
				e.ParaFrame[PFrameId].DistFromTextRight = 180;
				e.ParaFrame[PFrameId].margin = 0;
				e.ParaFrame[PFrameId].PageNo = e.CurPage;
				e.ParaFrame[PFrameId].RepageAnchorY = -1;	// not placed yet
				e.TerFont[FontId].ParaFID = PFrameId;
			}

			e.TerFont[FontId].FrameType = FrameType;
			PFrameId = e.TerFont[FontId].ParaFID;
			e.ParaFrame[PFrameId].pict = FontId;
			e.ParaFrame[PFrameId].ShapeType = 75;
			e.ParaFrame[PFrameId].width = e.TerFont[FontId].PictWidth+2*e.ParaFrame[PFrameId].margin;
			e.ParaFrame[PFrameId].height = e.TerFont[FontId].PictHeight+2*e.ParaFrame[PFrameId].margin;
			e.ParaFrame[PFrameId].MinHeight = e.ParaFrame[PFrameId].height;

			if (FrameType == 3) {
				e.ParaFrame[PFrameId].flags |= 0x20;

				e.ParaFrame[PFrameId].y = e.ParaFrame[PFrameId].ParaY = y;
				e.ParaFrame[PFrameId].x = e.ParaFrame[PFrameId].OrgX = x;

				sect = 0;
				if (e.TerLocateFontId(FontId,0,0)) {
					line = e.CrLine;
					sect = GetSection(line);
				}

				e.ParaFrame[PFrameId].x -= InchesToTwips(e.TerSect[sect].LeftMargin);
				e.ParaFrame[PFrameId].OrgX -= InchesToTwips(e.TerSect[sect].LeftMargin);

				line = UnitsToLine(0,TwipsToScrY(PageToFrameY(y)));

				for (n=line; n>=0; n--)
				{
					if (e.text[n].fid > 0 || e.text[n].cid > 0
							|| True(e.text[n].flags & 0xde9000))
						continue;
					if (e.text[n].page >= e.CurPage && !True(e.text[n].flags & 4))
						continue;
					break;
				}
				if (n < 0 || e.text[n].page < e.CurPage)
				{
					if (n < 0)
						n = 0;
					for (; n<e.TotalLines; n++) {
						if (e.text[n].fid > 0 || e.text[n].cid > 0
								|| True(e.text[n].flags & 0xde9000))
							continue;
						break;
					}
					if (n == e.TotalLines)
						n = e.TotalLines-1;
				}
				if (True(e.TerFlags8 & 0x400000)) {
					AnchorPictFrame(FontId,e.CurLine,e.CurCol);
				}
				else
					AnchorPictFrame(FontId,line,0);
			}
			else {
				e.ParaFrame[PFrameId].flags = ResetUintFlag(e.ParaFrame[PFrameId].flags,96);
			}
		}

		SetPictSize(FontId,TwipsToScrY(e.TerFont[FontId].PictHeight),TwipsToScrX(e.TerFont[FontId].PictWidth),true);
		XlateSizeForPrt(FontId);

		if (Paint)
			Repaginate(false,true,0,true);

		return(PFrameId);
	}

	public int TerCreateHtmlRule(int x, int width, int height, Color Color,int DrawFlags) {
		return(TerCreateHtmlRule2(x,width,height,Color,DrawFlags,false,false));
	}

	public int TerCreateHtmlRule2(int x, int width, int height, Color Color,int DrawFlags, boolean InsIntoText, boolean Paint) {
		int Pict, ParaFrame, i;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if ((Pict = FindOpenSlot()) == -1)
			return(0);

		e.TerFont[Pict].InUse = true;
		e.TerFont[Pict].style = 128;
		e.TerFont[Pict].PictType = 11;
		e.TerFont[Pict].PictHeight = 0;
		if (width < 0) {
			i = TerWrapWidth(0,0);

			if (width < -100)
				width = -100;

			i = ScrToTwipsX(i);
			e.TerFont[Pict].PictWidth = MulDiv(i,-width,100);
		} else
			e.TerFont[Pict].PictWidth = width;

		if ((ParaFrame = GetParaFrameSlot()) < 0) {
			DeleteTerObject(Pict);
			return(0);
		}

		e.ParaFrame[ParaFrame] = new CTc.ClsParaFrame();
		e.ParaFrame[ParaFrame].InUse = true;
		e.ParaFrame[ParaFrame].DistFromTextLeft = 180;
		e.ParaFrame[ParaFrame].DistFromTextRight = 180;
		e.ParaFrame[ParaFrame].margin = 0;
		e.TerFont[Pict].ParaFID = ParaFrame;

		e.TerFont[Pict].FrameType = 3;

		e.ParaFrame[ParaFrame].pict = Pict;
		e.ParaFrame[ParaFrame].ShapeType = 20;
		e.ParaFrame[ParaFrame].width = e.TerFont[Pict].PictWidth+2*e.ParaFrame[ParaFrame].margin;
		if (width < 0)
			e.ParaFrame[ParaFrame].PctWidth = -width;
		e.ParaFrame[ParaFrame].height = e.TerFont[Pict].PictHeight+2*e.ParaFrame[ParaFrame].margin;
		e.ParaFrame[ParaFrame].MinHeight = e.ParaFrame[ParaFrame].height;
		if (height == 0)
			height = 20;
		e.ParaFrame[ParaFrame].LineWdth = height;
		e.ParaFrame[ParaFrame].LineColor = Color;
		e.ParaFrame[ParaFrame].flags |= (DrawFlags | 0x100);
		if (True(DrawFlags & 0x1000000))
			e.ParaFrame[ParaFrame].flags |= 0x40000000;
		e.ParaFrame[ParaFrame].flags2 |= 0x100;
		e.ParaFrame[ParaFrame].y = e.ParaFrame[ParaFrame].ParaY = e.ParaFrame[ParaFrame].OrgY = ScrToTwipsX(e.TerFont[0].height)/2;
		e.ParaFrame[ParaFrame].x = e.ParaFrame[ParaFrame].OrgX = x;

		SetPictSize(Pict,TwipsToScrY(e.TerFont[Pict].PictHeight),TwipsToScrX(e.TerFont[Pict].PictWidth),true);
		XlateSizeForPrt(Pict);

		if (InsIntoText)
		{
			for (i = e.CurLine; i>=0; i--)
			{
				if (True(e.text[i].flags & 4))
					break;
			}
			if (i < 0)
				i = 0;
			e.CurLine = i;
			e.CurCol = 0;
			String S = CharToStr('\u0015');
			e.TerInsertLine(S,-1,-1,-1,-1,false);
			if (e.CurLine > 0)
				e.CurLine--;
			e.CurCol = 0;
			SaveUndo(e.CurLine,0,e.CurLine,e.text[e.CurLine].len-1,'I');
			e.UndoRef--;

			e.TerInsertObjectId(Pict,Paint);
		}

		return(Pict);
	}

	public boolean TerSetPictInfo(int FontId, int style, int PictAlign, int AuxId) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId >= 0 && FontId <= e.TotalFonts && !False(e.TerFont[FontId].InUse)) {
			e.TerFont[FontId].style = style;
			e.TerFont[FontId].AuxId = AuxId;
			if (PictAlign != e.TerFont[FontId].PictAlign) {
				e.TerFont[FontId].PictAlign = PictAlign;
				SetPictSize(FontId,e.TerFont[FontId].height,e.TerFont[FontId].CharWidth[24],true);
			}
			return(true);
		}

		return(true);
	}

	public int TerGetPictOffset(int FontId) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId < 0)
			FontId = GetCurCfmt(e.CurLine,e.CurCol);

		if (FontId >= 0 && FontId <= e.TotalFonts && !False(e.TerFont[FontId].InUse))
			return(e.TerFont[FontId].offset);

		return(-1);
	}

	public boolean TerSetPictOffset(int FontId, int offset, boolean Paint) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId < 0)
			FontId = GetCurCfmt(e.CurLine,e.CurCol);

		if (FontId >= 0 && FontId <= e.TotalFonts && !False(e.TerFont[FontId].InUse)) {
			if (False(e.TerFont[FontId].style & 0x80))
				return(false);

			e.TerFont[FontId].offset = offset;
			e.TerFont[FontId].PictAlign = 0;
			SetPictSize(FontId,TwipsToScrY(e.TerFont[FontId].PictHeight),TwipsToScrX(e.TerFont[FontId].PictWidth),true);
			XlateSizeForPrt(FontId);
			e.TerArg.modified++;

			if (Paint)
				PaintTer();

			return(true);
		}

		return(false);
	}

	public boolean TerSetPictCropping(int FontId, int CropLeft, int CropTop, int CropRight, int CropBot, boolean Paint) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId >= 0 && FontId <= e.TotalFonts && !False(e.TerFont[FontId].InUse)) {
			// change in the total cropping amount
			int DeltaWidth = CropLeft+CropRight-e.TerFont[FontId].CropLeft-e.TerFont[FontId].CropRight;
			int DeltaHeight = CropTop+CropBot-e.TerFont[FontId].CropTop-e.TerFont[FontId].CropBot;

			e.TerFont[FontId].CropLeft = CropLeft;
			e.TerFont[FontId].CropRight = CropRight;
			e.TerFont[FontId].CropTop = CropTop;
			e.TerFont[FontId].CropBot = CropBot;

			int width = e.TerFont[FontId].PictWidth = e.TerFont[FontId].PictWidth-DeltaWidth;
			int height = e.TerFont[FontId].PictHeight = e.TerFont[FontId].PictHeight-DeltaHeight;
			e.TerFont[FontId].PctWidth = 0;

			SetPictSize(FontId,TwipsToScrY(height),TwipsToScrX(width),true);
			e.TerFont[FontId].flags |= 0x1000;
			XlateSizeForPrt(FontId);
			e.TerArg.modified++;

			if (Paint)
				PaintTer();

			return(true);
		}

		return(true);
	}

	public int TerGetPictCropping(int FontId, int Side) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (FontId >= 0 && FontId <= e.TotalFonts && !False(e.TerFont[FontId].InUse)) {
			if (Side == 1)
				return(e.TerFont[FontId].CropLeft);
			if (Side == 2)
				return(e.TerFont[FontId].CropRight);
			if (Side == 3)
				return(e.TerFont[FontId].CropTop);
			if (Side == 4)
				return(e.TerFont[FontId].CropBot);
			return(-1);
		}

		return(-1);
	}

	public boolean TerPictAltInfo(int FontId, boolean GetInfo, String Info) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrInfo = Info;
		if (FontId < 0 || FontId >= e.TotalFonts
				|| !e.TerFont[FontId].InUse
				|| False(e.TerFont[FontId].style & 0x80))
			return(false);

		if (GetInfo)
			Info = e.TerFont[FontId].PictAlt;
		else
			e.TerFont[FontId].PictAlt = Info;

		e.CrInfo = Info;
		return(true);
	}
}
