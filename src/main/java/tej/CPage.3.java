/*
 * Works out table row and cell heights during page layout. EndCellOnPage runs when a cell's last
 * line is placed. It records the cell's heights and pages, folds them into the row's height and
 * aux values, and hands adjusted running page heights back through the e.Cr* fields.
 * SetSameRowSpan sets the row flags that EndCellOnPage reads, and AllCellsOverflow and
 * RowHasSpannedCells give other checks on a row. CalcTblHdrHt and CalcTblHdrHtForCol walk backward
 * through lines of flag-4 (header) rows and sum their heights. Public helpers answer page queries,
 * widen paper to fit tables and move bookmark tags to a line.
 */
package tej;

class CPage extends COp {
	/**
	 * Always returns true. Its int parameters are copies, so the changed CurPgHeight,
	 * PageColHeight, MinCellHeight and RowIsSpanned reach the caller only through the e.Cr* fields
	 * written at the end.
	 */
	boolean EndCellOnPage(int line, int page, boolean IsSpanned, boolean IsRowContinued, int cid, int MinCellHeight,
			int PageColHeight, int CurPgHeight, int height, boolean RowIsSpanned, int OneLine) {
		int a, b, i, r = 0;
		boolean SpanTopRowHtSet = false; // TopRowHt was taken from a row spanning cell
		// The inputs are published before the early return, so a repeat call leaves e.Cr* holding
		// the caller's values unchanged; e.CrCurCell is reset to 0 only on the full path.
		e.CrCurCell = cid;
		e.CrMinCellHeight = MinCellHeight;
		e.CrPageColHeight = PageColHeight;
		e.CrCurPgHeight = CurPgHeight;
		e.CrRowSpanned = RowIsSpanned;
		// CellAux flag 1 is set near the end of this method, so a second call for the same cell
		// returns at once without adding its height again.
		if (True(e.CellAux[cid].flags & 1))
			return true;

		r = e.cell[cid].row;
		// OrigcellHt keeps the measured height before the picture and rotated-text adjustments; it
		// is later subtracted from the running page heights.
		int OrigcellHt = height;
		// For cells spanning rows, or paragraphs with format flag 0x2000, height grows to the
		// tallest frame in this cell that has a picture, flag 0x1000000 and not 0x4000; frame slot
		// 0 is never examined.
		if (e.cell[cid].RowSpan > 1 || True(e.PfmtId[e.text[line].pfmt].flags & 0x2000)) {
			// find the largest Aligned Spanning Pict
			int PictHt = 0;
			for (i = 1; i < e.TotalParaFrames; i++) {
				if (!e.ParaFrame[i].InUse || e.ParaFrame[i].CellId != cid || e.ParaFrame[i].pict <= 0
						|| False(e.ParaFrame[i].flags & 0x1000000) || True(e.ParaFrame[i].flags & 0x4000))
					continue;
				a = TwipsToUnitY(e.ParaFrame[i].height);
				if (a > PictHt)
					PictHt = a;
			}
			if (PictHt > height)
				height = PictHt;
		}
		// Rotated text gets a minimum of 720 twips in units, or the first printer font height for
		// 0x10 or multi-row cells, and its height is capped at that minimum.
		if (e.cell[cid].TextAngle != 0) {
			if (MinCellHeight < TwipsToUnitY(720)) {
				MinCellHeight = TwipsToUnitY(720);
				if (True(e.cell[cid].flags & 0x10) || e.cell[cid].RowSpan > 1)
					MinCellHeight = e.PrtFont[0].height;
			}
			if (height > MinCellHeight)
				height = MinCellHeight;
		}
		// A continued cell (IsSpanned) updates only the last-page fields, keeping FirstPage and
		// FirstPageHt from the page it started on.
		if (!IsSpanned) {
			e.CellAux[cid].height = height;
			e.CellAux[cid].FirstPageHt = height;
			e.CellAux[cid].LastPageHt = height;
			e.CellAux[cid].FirstPage = page;
			e.CellAux[cid].LastPage = page;
		} else {
			e.CellAux[cid].LastPageHt = height;
			e.CellAux[cid].LastPage = page;
		}
		// The first cell of a row clears the row height; each cell then raises it to its own
		// curcellht further down.
		if (e.cell[cid].PrevCell <= 0) {
			e.TableRow[r].height = 0;
			e.TableAux[r].flags = ResetUintFlag(e.TableAux[r].flags, 8192);
		}

		// On the last cell of a row whose cells all carry flag 0x10 (row flag 0x800) and whose
		// MinHeight is negative, the row takes -MinHeight. This is skipped when every cell is
		// spanned from one row that has flag 0x400.
		if (e.cell[cid].NextCell <= 0 && e.TableRow[r].MinHeight < 0 && e.TableRow[r].height == 0
				&& True(e.TableAux[r].flags & 0x800) && !IsSpanned && !IsRowContinued) {
			int LastRowSpannedBy = 0;
			// LastRowSpannedBy stays non-zero only if all spanning cells sit in one row: spanning
			// rows 3,3,3 leave 3, while 3,4 give 0.
			for (a = e.TableRow[r].FirstCell; a > 0; a = e.cell[a].NextCell) {
				b = e.CellAux[a].SpanningCell;
				if (a == e.TableRow[r].FirstCell)
					LastRowSpannedBy = e.cell[b].row;
				else if (LastRowSpannedBy == 0 || LastRowSpannedBy != e.cell[b].row) {
					LastRowSpannedBy = 0;
					break;
				}
			}
			if (!(LastRowSpannedBy != 0 && !False(e.TableAux[LastRowSpannedBy].flags & 0x400))) {
				e.TableRow[r].height = TwipsToUnitY(-e.TableRow[r].MinHeight);
			}
		}
		if (e.TableRow[r].MinHeight < 0)
			MinCellHeight = 0;
		// The cell height is the larger of minimum and content, e.g. min 300 and height 250 give
		// 300; a negative row MinHeight zeroes the minimum first.
		int curcellht = ((MinCellHeight > height) ? MinCellHeight : height);
		e.CellAux[cid].CurCellHeight = curcellht;
		e.CellAux[cid].CurCellHeightPage = page;
		if (e.TableRow[r].PrevRow > 0) {
			a = e.TableRow[r].PrevRow;
			// When the previous row ended on this page and column, this row's EndPgHeight is kept
			// at least as large as that row's.
			if (e.TableAux[a].PageNo == page && e.TableAux[a].ColNo == e.RepageCol) {
				if (e.TableAux[r].EndPgHeight < e.TableAux[a].EndPgHeight)
					e.TableAux[r].EndPgHeight = e.TableAux[a].EndPgHeight;
			}
		}
		// calculate the EndPageColHeight,CurPgHeight of the Current Spanning Cell
		if (True(e.cell[cid].flags & 0x10)) {
			// Cells with flag 0x10 add no height themselves, except the last spanned cell, which
			// takes its spanning cell's height on this page.
			if (True(e.TableAux[r].flags & 0x800)) {
				curcellht = 0;
				// On the last cell, the running height is pushed to the previous row's end, and
				// the gap is stored as that row's page-column height if larger. For example,
				// CurPgHeight 1000 and a previous EndPgHeight of 1200 give 1200 with a gap of 200.
				if (e.cell[cid].NextCell <= 0 && (a = e.TableRow[r].PrevRow) > 0) {
					if (CurPgHeight < e.TableAux[a].EndPgHeight) {
						b = CurPgHeight;
						CurPgHeight = e.TableAux[a].EndPgHeight;
						if (GetRowPageColHeight(a, page, e.RepageCol) < (CurPgHeight - b)) {
							SetRowPageColHeight(a, page, e.RepageCol, (CurPgHeight - b));
						}
					}
					if (PageColHeight < e.TableAux[a].EndPageColHeight)
						PageColHeight = e.TableAux[a].EndPageColHeight;
				}
			} else if (IsLastSpannedCell(cid)) {
				curcellht = GetLastSpannedCellHeight(cid, page);
			} else
				curcellht = 0;
		} else {
			if (e.cell[cid].RowSpan > 1) {
				// When all cells share one span (row flag 0x400) and this is the cell's first
				// part, its minimum with bottom pad applies: a negative value replaces the height,
				// a positive one acts as a floor.
				if (True(e.TableAux[r].flags & 0x400)) {
					if (!IsSpanned && !IsRowContinued) {
						a = TwipsToUnitY(e.CellAux[cid].MinHeightWithBotPad);
						if (a < 0)
							curcellht = -a;
						else if (a > 0 && curcellht < a)
							curcellht = a;
					}
				} else {
					if (e.TableRow[r].MinHeight != 0) {
						// look for another cell of the row that is not a spanning cell
						for (i = e.TableRow[r].FirstCell; i > 0; i = e.cell[i].NextCell) {
							if (i == cid)
								continue;
							if (True(e.cell[i].flags & 0x10))
								continue;
							break;
						}
						if (i < 0)
							curcellht = Math.abs(TwipsToUnitY(e.TableRow[r].MinHeight));
						else
							curcellht = 0;
					} else
						curcellht = 0;
				}
				// Steps RowSpan-1 rows forward to the last row the cell covers; RowSpan 3 from row
				// 5 follows NextRow twice. That row's MinEndY records CurPgHeight, which later
				// feeds TopRowHt.
				for (a = e.cell[cid].RowSpan, b = e.cell[cid].row; b > 0 && a > 1; a--) {
					b = e.TableRow[b].NextRow;
				}
				if (b > 0)
					e.TableAux[b].MinEndY = CurPgHeight;
				// Flag 0x100 is cleared and then set again if either AllSpannedRowsOnPrevPage
				// check holds.
				e.CellAux[cid].flags = ResetUintFlag(e.CellAux[cid].flags, 256);
				if (AllSpannedRowsOnPrevPage(line, page, r)) {
					e.CellAux[cid].flags |= 0x100;
					if (e.CellAux[cid].CurCellHeightPage == page) {
						if (e.CellAux[cid].CurCellHeight > e.TableAux[r].TopRowHt) {
							e.TableAux[r].TopRowHt = e.CellAux[cid].CurCellHeight;
							curcellht = e.CellAux[cid].CurCellHeight;
							SpanTopRowHtSet = true;
						}
					}
				}
				if (AllSpannedRowsOnPrevPage2(line, page, cid))
					e.CellAux[cid].flags |= 0x100;
			} else {
				int topPad = 0;
				if (e.TableRow[r].MinHeight > 0)
					topPad = CellTopPad(cid);
				// Single-row cells apply their minimum with bottom pad, plus the top pad when the
				// row MinHeight is positive; a continued cell ignores it.
				a = e.CellAux[cid].MinHeightWithBotPad + topPad;
				a = TwipsToUnitY(a);
				if (IsSpanned)
					a = 0;
				if (a < 0)
					curcellht = -a;
				else if (a > 0 && curcellht < a)
					curcellht = a;
			}
		}
		if (e.cell[cid].RowSpan > 1)
			RowIsSpanned = true;
		// MinPictHeight keeps, in twips, the largest minimum cell height seen for the row.
		if (UnitToTwipsY(MinCellHeight) > e.TableRow[r].MinPictHeight)
			e.TableRow[r].MinPictHeight = UnitToTwipsY(MinCellHeight);
		if (False(e.cell[cid].flags & 0x10)) {
			// A continued plain cell takes the row's full positive MinHeight when it fits the page
			// body and no cell of the row spans rows or has flag 0x10; row flag 0x40000 marks
			// this.
			if (IsSpanned && e.TableRow[r].MinHeight > 0 && curcellht < TwipsToUnitY(e.TableRow[r].MinHeight)
					&& TwipsToUnitY(e.TableRow[r].MinHeight) <= e.PageInfo[page].BodyHt) {
				for (i = e.TableRow[r].FirstCell; i > 0; i = e.cell[i].NextCell) {
					if (e.cell[i].RowSpan > 1 || True(e.cell[i].flags & 0x10))
						break;
				}
				if (i <= 0) {
					curcellht = TwipsToUnitY(e.TableRow[r].MinHeight);
					e.TableAux[r].flags |= 0x40000;
				}
			}
			// TopRowHt holds the tallest continued part of the row, at least the gap between
			// MinEndY and the row's start height.
			if (IsSpanned && e.TableAux[r].TopRowHt < curcellht) {
				e.TableAux[r].TopRowHt = curcellht;
				if (e.TableAux[r].MinEndY - e.TableAux[r].CurPgHeight > e.TableAux[r].TopRowHt)
					e.TableAux[r].TopRowHt = e.TableAux[r].MinEndY - e.TableAux[r].CurPgHeight;
			}
			// BotRowHt and FirstPageHt keep the tallest cells of a row split across pages;
			// FirstPageHt changes only on the row's first page.
			if (IsRowContinued && e.TableAux[r].BotRowHt < curcellht)
				e.TableAux[r].BotRowHt = curcellht;
			if (IsRowContinued && e.TableAux[r].FirstPage == page && e.TableAux[r].FirstPageHt < curcellht)
				e.TableAux[r].FirstPageHt = curcellht;
			if (IsRowContinued && e.TableAux[r].FirstPage == page
					&& e.TableAux[r].FirstPageHt < e.CellAux[cid].FirstPageHt)
				e.TableAux[r].FirstPageHt = e.CellAux[cid].FirstPageHt;
			if (IsRowContinued && e.cell[cid].PrevCell > 0 && e.TableRow[r].height > e.TableAux[r].FirstPageHt)
				e.TableAux[r].FirstPageHt = e.TableRow[r].height;
			if (IsSpanned && e.TableAux[r].TopRowHt < e.TableRow[r].height && e.TableRow[r].MinHeight != 0
					&& e.cell[cid].RowSpan == 1 && e.TableRow[r].height > curcellht) {
				e.TableAux[r].TopRowHt = e.TableRow[r].height;
			}
			// x stays true unless a later line at this nesting level already lies on this page or
			// later; deeper nested lines are skipped. When true, spanning cells that end in the
			// rest of this row can raise TopRowHt.
			if (IsSpanned) {
				boolean x = true;
				for (i = line + 1; i < e.TotalLines; i++) {
					if (e.text[i].cid == 0)
						break;
					if (e.cell[e.text[i].cid].level < e.cell[cid].level)
						break;
					if (e.cell[e.text[i].cid].level <= e.cell[cid].level) {
						if (LineInfo(i, 32) && (e.text[i].page < page)) {
							break;
						} else if (e.text[i].page >= page) {
							x = false;
							break;
						}
					}
				}
				if (x) {
					for (a = e.cell[cid].NextCell; a > 0; a = e.cell[a].NextCell) {
						if (e.CellAux[a].SpanningCell > 0) {
							b = e.CellAux[a].SpanningCell;
							if (e.CellAux[b].LastSpannedCell == a && e.CellAux[b].CurCellHeightPage == page
									&& e.CellAux[b].CurCellHeight > e.TableAux[r].TopRowHt) {
								e.TableAux[r].TopRowHt = e.CellAux[b].CurCellHeight;
							}
						}
					}
				}
			}
		}
		// A continued row with positive MinHeight is measured afresh from its first cell.
		if ((IsRowContinued || IsSpanned) && e.cell[cid].PrevCell <= 0 && e.TableRow[r].MinHeight > 0)
			e.TableRow[r].height = 0;
		if (e.TableRow[r].height < curcellht)
			e.TableRow[r].height = curcellht;
		e.cell[cid].LastLine = line;
		e.CellAux[cid].flags |= 1;
		// The row's end heights keep the maximum over its cells.
		if (e.TableAux[r].EndPgHeight < CurPgHeight)
			e.TableAux[r].EndPgHeight = CurPgHeight;
		if (e.TableAux[r].EndPageColHeight < PageColHeight)
			e.TableAux[r].EndPageColHeight = PageColHeight;
		// The running heights move back by the content height to the cell's top, but not below the
		// row's start on the same page. For example, 5000 minus 800 gives 4200, raised to the
		// row's CurPgHeight of 4500 if that is larger.
		PageColHeight -= OrigcellHt;
		CurPgHeight -= OrigcellHt;
		if (CurPgHeight < e.TableAux[r].CurPgHeight && page == e.TableAux[r].PageNo)
			CurPgHeight = e.TableAux[r].CurPgHeight;
		if (PageColHeight < e.TableAux[r].PageColHeight && page == e.TableAux[r].PageNo)
			PageColHeight = e.TableAux[r].PageColHeight;
		// For a continued cell whose line lacks LineInfo 32, the first following line on this page
		// or later is found. If the row ends here (b1), the running heights restart at OneLine
		// plus TopRowHt (or the cell height), and row flag 0x2000 is set.
		if (IsSpanned && !LineInfo(line, 32)) {
			for (i = line + 1; i < e.TotalLines; i++) {
				if (e.text[i].page >= page)
					break;
			}
			if (i < e.TotalLines) {
				boolean b1 = false;
				boolean NestedRowEnds = false;
				if (e.text[i - 1].page < page && LineInfo(i, 32)) {
					b1 = true;
				} else {
					boolean b2 = false;
					if (SpanTopRowHtSet) {
						b2 = true;
						b1 = true;
					}
					if (!b2) {
						int rr = 0;
						a = e.text[i].cid;
						if (a != 0)
							rr = e.cell[a].row;
						// i is reused as the nesting level; the row ends when the next line
						// belongs to another row at this level, and the parent cell then records
						// TopRowHt as not yet added.
						i = e.cell[cid].level;
						if (rr == 0 || e.cell[a].level <= e.cell[cid].level || r != LevelRow(i, rr)) {
							if (r != rr) {
								b1 = true;
								NestedRowEnds = true;
							}
						}
					}
				}

				// A multi-row cell contributes 0 as the fallback height.
				if (e.cell[cid].RowSpan > 1)
					OrigcellHt = 0;
				if (b1) {
					if ((b = e.TableAux[r].TopRowHt) == 0)
						b = OrigcellHt;
					CurPgHeight = OneLine + b;
					PageColHeight = b;
					e.TableAux[r].flags |= 0x2000;
				}
				if (NestedRowEnds && e.cell[cid].ParentCell > 0) {
					a = e.cell[cid].ParentCell;
					e.CellAux[a].NestedRowHeightNotYetAdded = e.TableAux[r].TopRowHt;
				}
			}
		}

		e.CrCurCell = 0;
		e.CrMinCellHeight = MinCellHeight;
		e.CrPageColHeight = PageColHeight;
		e.CrCurPgHeight = CurPgHeight;
		e.CrRowSpanned = RowIsSpanned;
		return true;
	};

	/**
	 * Returns true only when every cell has CellAux flag 0x80, or is a 0x10 cell whose spanning
	 * cell has 0x80 or flag 1 (its end already placed); an empty row gives true.
	 */
	boolean AllCellsOverflow(int r) {
		for (int cid = e.TableRow[r].FirstCell; cid > 0; cid = e.cell[cid].NextCell) {
			if (False(e.CellAux[cid].flags & 0x80)) {
				if (!True(e.cell[cid].flags & 0x10))
					return false;
				int spanningCellId = e.CellAux[cid].SpanningCell;
				if (spanningCellId <= 0
						|| (!True(e.CellAux[spanningCellId].flags & 0x80)
								&& !True(e.CellAux[spanningCellId].flags & 1)))
					return false;
			}
		}
		return true;
	}

	/**
	 * Clears row flags 0x400, 0x800 and 0x1000 (7168). It then sets 0x400 when all cells match
	 * cid's RowSpan and 0x10 state, 0x800 when all have 0x10, and 0x1000 when they also share
	 * cid's spanning cell. Returns the 0x400 state.
	 */
	boolean SetSameRowSpan(int cid) {
		int i, r = e.cell[cid].row;
		e.TableAux[r].flags = ResetUintFlag(e.TableAux[r].flags, 7168);
		for (i = e.TableRow[r].FirstCell; i > 0; i = e.cell[i].NextCell) {
			if (e.cell[i].RowSpan != e.cell[cid].RowSpan)
				break;
			if (True(e.cell[i].flags & 0x10) != True(e.cell[cid].flags & 0x10))
				break;
		}
		if (i <= 0)
			e.TableAux[r].flags |= 0x400;
		for (i = e.TableRow[r].FirstCell; i > 0; i = e.cell[i].NextCell) {
			if (False(e.cell[i].flags & 0x10))
				break;
		}
		if (i <= 0)
			e.TableAux[r].flags |= 0x800;

		if (True(e.TableAux[r].flags & 0x800)) {
			for (i = e.TableRow[r].FirstCell; (i > 0)
					&& (e.CellAux[i].SpanningCell == e.CellAux[cid].SpanningCell); i = e.cell[i].NextCell) {
			}
			if (i <= 0)
				e.TableAux[r].flags |= 0x1000;
		}
		return True(e.TableAux[r].flags & 0x400);
	};

	boolean RowHasSpannedCells(int r) {
		for (int cid = e.TableRow[r].FirstCell; cid > 0; cid = e.cell[cid].NextCell) {
			if (True(e.cell[cid].flags & 0x10))
				return true;
		}
		return false;
	};

	boolean UpdateBookmark(int line, int printWidth) {
		if (e.text[line].tag == null)
			return true;
		short[] tag = e.text[line].tag;
		int len = e.text[line].len;
		// Every CharTag chain on the line's characters is pointed at this line; chains end at
		// index 0.
		for (int i = 0; i < len; i++) {
			for (int b = tag[i]; b != 0; b = e.CharTag[b].next) {
				e.CharTag[b].line = line;
			}
		}
		return true;
	};

	/**
	 * Walks backward from the line before the page's first line while lines are in a table, adding
	 * each flag-4 row's height. The sum and first/last header lines go to PageInfo, with -1 for
	 * none; page 0, fitted view and non-table edges return early.
	 */
	boolean CalcTblHdrHt(int page) {
		int i, CurRow, PrevRow, r = 0;
		e.PageInfo[page].TblHdrHt = 0;
		e.PageInfo[page].TblHdrLastLine = -1;
		e.PageInfo[page].TblHdrFirstLine = -1;
		int HdrFirstLine = -1;
		int HdrLastLine = -1;
		int SecondHdrFirstLine = -1;
		int SecondHdrLastLine = -1;
		i = e.PageInfo[page].FirstLine - 1;
		if (page == 0 || i < 0 || e.HtmlMode || e.TerArg.FittedView)
			return true;
		if (e.text[e.PageInfo[page].FirstLine].cid == 0)
			return true;
		if (e.text[i].cid == 0)
			return true;

		while (i >= 0) {
			CurRow = e.text[i].cid;
			if (CurRow == 0)
				break; // not a table line
			// Nested cells are mapped to their top-level cell, so the row is that of the outermost
			// table.
			if (e.cell[CurRow].level > 0)
				CurRow = LevelCell(0, -CurRow);
			CurRow = e.cell[CurRow].row;
			if (True(e.TableRow[CurRow].flags & 4)) {
				PrevRow = e.TableRow[CurRow].PrevRow;
				if (PrevRow > 0 && False(e.TableRow[PrevRow].flags & 4)) {
					// header row follows a non-header row: drop what was collected so far
					HdrFirstLine = -1;
					HdrLastLine = -1;
					e.PageInfo[page].TblHdrHt = 0;
					r = 0;
					i--;
					continue;
				}
				// Going backward, the first match is the highest line index.
				if (HdrLastLine == -1)
					HdrLastLine = i;
				HdrFirstLine = i;
				// r holds the last row added, so consecutive lines of one row add its height once.
				if (CurRow != r) {
					e.PageInfo[page].TblHdrHt += e.TableRow[CurRow].height;
					r = CurRow;
				}
			}

			i--;
		}
		e.PageInfo[page].TblHdrFirstLine = HdrFirstLine;
		e.PageInfo[page].TblHdrLastLine = HdrLastLine;
		// SecondHdrFirstLine and SecondHdrLastLine are always -1 here, so both fields stay -1 when
		// no header line was found.
		if (HdrFirstLine == -1) {
			e.PageInfo[page].TblHdrFirstLine = SecondHdrFirstLine;
			e.PageInfo[page].TblHdrLastLine = SecondHdrLastLine;
		}
		return true;
	}

	@Override
	int CalcTblHdrHtForCol(int page, int r, boolean bMode) {
		int TotalHt = 0, CurRow, PrevRow, r1 = 0;
		if (r < 0 || r >= e.TotalLines)
			return 0;
		if (e.HtmlMode || e.TerArg.FittedView)
			return 0;
		if (e.text[r].cid == 0)
			return 0;
		boolean HdrOnPrevPage = false;
		while (r >= 0) {
			CurRow = e.text[r].cid;
			if (CurRow == 0)
				break;
			if (e.cell[CurRow].level > 0)
				CurRow = LevelCell(0, -CurRow);
			CurRow = e.cell[CurRow].row;
			if (True(e.TableRow[CurRow].flags & 4)) {
				PrevRow = e.TableRow[CurRow].PrevRow;
				if (e.text[r].page < page)
					HdrOnPrevPage = true;
				if (PrevRow > 0 && False(e.TableRow[PrevRow].flags & 4)) {
					// header row follows a non-header row: drop what was collected so far
					TotalHt = 0;
					r1 = 0;
					r--;
					continue;
				}
				if (CurRow != r1) {
					TotalHt += e.TableRow[CurRow].height;
					r1 = CurRow;
				}
			}
			r--;
		}
		e.CrHdrOnPrevPage = HdrOnPrevPage;
		return TotalHt;
	}

	/**
	 * Returns page flag 0x20; false if the control can't be created or pageNo is out of range.
	 */
	public boolean TerPrintBlankPageBefore(int pageNo) {
		if (!e.IsHandleCreated)
			if (!e.TerCreateControl())
				return false;
		if (pageNo < 0 || pageNo >= e.TotalPages)
			return false;
		return True(e.PageInfo[pageNo].flags & 0x20);
	};

	/**
	 * Widest table width is indent plus cell widths, in twips, compared with each section's
	 * printable inches times 1440. For example, 12960 twips against 8.5-1-1 inches (9360) sets the
	 * paper width (portrait) or height to 9+2=11. Repaginates once if any section changed.
	 */
	public boolean TerExpandWidthToFit(boolean ClearUnRepagList) {
		int r = 0, MaxTableWidth = 0, i, tableWidth;
		if (!e.IsHandleCreated)
			e.TerCreateControl();
		for (r = 0; r < e.TotalTableRows; r++) {
			tableWidth = e.TableRow[r].indent;
			for (i = e.TableRow[r].FirstCell; i > 0; i = e.cell[i].NextCell)
				tableWidth += e.cell[i].width;
			if (MaxTableWidth < tableWidth)
				MaxTableWidth = tableWidth;
		}
		boolean x = false;
		for (int s = 0; s < e.TotalSects; s++) {
			tableWidth = (int) (e.TerSect1[s].PgWidth - e.TerSect[s].LeftMargin - e.TerSect[s].RightMargin);
			if (MaxTableWidth > (tableWidth * 1440)) {
				double d = (double) MaxTableWidth / 1440;
				if (e.TerSect[s].IsPortrait)
					e.TerSect[s].PprWidth = d + e.TerSect[s].LeftMargin + e.TerSect[s].RightMargin;
				else
					e.TerSect[s].PprHeight = d + e.TerSect[s].LeftMargin + e.TerSect[s].RightMargin;
				x = true;
			}
		}
		if (x) {
			e.TerRepaginate(ClearUnRepagList);
		}
		return true;
	};

	/**
	 * A page is blank when none of its lines has a frame (fid), no cell line has border, shading
	 * or a non-white background, and every character is a space or a control below 32 other than
	 * 24.
	 */
	public boolean TerIsBlankPage(int pageNo) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();
		int line;
		for (line = e.PageInfo[pageNo].FirstLine; line <= e.PageInfo[pageNo].LastLine; line++) {
			if (e.text[line].page != pageNo)
				continue;
			if (e.text[line].fid > 0)
				return false;
			else if (e.text[line].cid > 0) {
				int cid = e.text[line].cid;
				if (e.cell[cid].border != 0 || e.cell[cid].shading != 0
						|| !IsSameColor(e.cell[cid].BackColor, CLR_WHITE))
					return false;
			}

			if (e.text[line].len < 1)
				continue;
			char[] txt = e.text[line].txt;
			int len = e.text[line].len;
			int i;
			for (i = 0; i < len; i++) {
				if (((txt[i] == ' ') || txt[i] < 32) && txt[i] != 24)
					continue;
				else
					break;
			}
			if (i < len)
				return false;
		}
		// Reaching here means the loop ran out, so this is always true.
		return (line > e.PageInfo[pageNo].LastLine);
	}

}
