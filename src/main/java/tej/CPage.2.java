/*
 * Pagination helpers that work on the editor state reached through e: text lines, table cells,
 * table rows, their TableAux and CellAux records, paragraph frames and sections. SkipCellLine is
 * called per line while a page is built, keeping per-level tracking arrays owned by the caller and
 * publishing its skip level, heights and end flags through the e.Cr fields. FixRowGroupLine keeps
 * the caller's per-level first-row markers pointing above the current row. SetPageLastLine and the
 * two AllSpannedRowsOnPrevPage checks decide how lines and row spans move to the next page.
 * Per-row heights are kept for each page and column pair in a growable TableAux PageCol list.
 */
package tej;

/**
 * Page layout and pagination helpers.
 * Extends COp.
 */
class CPage extends COp
{

	/*-------------------------------------------------------------------
	FixRowGroupLine()

	Checks whether FirstRowGroupLine[level] and FirstRowLine[level] still
	point to rows at or above the row that contains the cell at line l.
	If they don't, goes up from the current line, recalculating
	FirstRowGroupLine[] and FirstRowLine[].
	*/
	boolean FixRowGroupLine(int level, int[] FirstRowGroupLine, int[] FirstRowLine, int l, boolean log)
	{
		int i,row,GroupRow;
		int GroupRowPara, rowPara;
		int l2,c;
		
		GroupRowPara=rowPara=0;

		/* Get row */
		c=LevelCell(level,l);
		// A non-positive cell means line l is not in a cell at this level; the method returns
		// false and leaves both arrays untouched.
		if(c<=0) return(false);
		row=e.cell[c].row;

		/* Check if row group line is valid */
		/* Make sure row group pointed to by the line
		is a row up from the row that contains this cell */
		GroupRow=FirstRowGroupLine[level];
		// The stored line is checked against 0..TotalLines-1 before it is used as an index; an
		// out-of-range value falls through to recalculation.
		if(GroupRow>=0 && GroupRow<e.TotalLines)
		{
			l2=LevelCell(level,GroupRow);
			if(l2>0)
			{
				GroupRow=e.cell[l2].row;
				// Walks PrevRow links up from the cell's row and stops on GroupRow or at 0. With
				// rows 3->2->1, GroupRow 2 stops at i=2, which is valid, while GroupRow 5 runs to
				// i=0 and forces recalculation.
				for(i=row; i>0 && i!=GroupRow;  i=e.TableRow[i].PrevRow)
					;
				if(i>0)
				{
					/* Check if row line is valid */
					l2=FirstRowLine[level];
					if(l2>=0 && l2<e.TotalLines)
					{
						c=LevelCell(level,l2);
						if(c>0)
						{
							l2=e.cell[c].row;
							for(i=row; i>0 && i!=l2;  i=e.TableRow[i].PrevRow)
								;
							// Both markers point at rows at or above this row, so nothing is
							// recalculated.
							if(i>0)
								return true;
						}
					}
				}
			}
		}

		/* Calculate group row and row */
		if(log)
			DbPrintf("  ******** FixRowGroupLine(): Recalculating FirstRowGroupLine and FirstRowLine, l: %d",l);

		// Scans backwards from l. A line outside any cell, or in a shallower cell, marks the start
		// of the table at this level, so both markers become i+1. Each LineInfo(i,32) line at this
		// level moves FirstRowGroupLine up to i+1. FirstRowLine is set only at the first such line
		// met, which is the one nearest l.
		for(i=l; i>0; i--)
		{
			if(e.text[i].cid==0 || e.cell[e.text[i].cid].level<level)
			{
				FirstRowGroupLine[level]=FirstRowLine[level]=i+1;
				break;
			}
			else if(LineInfo(i,32) &&
					TableLevel(i)==level)
			{
				if(rowPara==0)
				{
					rowPara=i+1; FirstRowLine[level]=rowPara;
				}
				GroupRow=i+1; FirstRowGroupLine[level]=GroupRow;
				GroupRowPara=i+1;

				if(GroupRowPara>0)
				{
					// GroupRowPara-1 is i itself, so this is the row owning line i. The scan stops
					// once that row has no NextRow.
					row=e.cell[e.text[GroupRowPara-1].cid].row;
					row=e.TableRow[row].NextRow;
					if(row>0)
					{
						if(True(e.TableAux[row].flags&0x800))
							;
					}
					else break;
				}
			}
		}
		return(true);
	}

	/*-------------------------------------------------------------------
	SetPageLastLine()
	
	Moves the lines between l and lastl that are on the given page to
	page+1. When l is inside a cell, lastl is first extended to the next
	last-cell line at a lower level. Returns l-1.
	*/
	int SetPageLastLine(int page, int l, int lastl)
	{
		int i,cid,LineCid,fid;

		cid=e.text[l].cid;

		// For a cell with level above 0, lastl can only grow here. It reaches the first later line
		// in a shallower cell that passes LineInfo(i,16). If no such line exists, lastl is
		// unchanged.
		if(e.cell[cid].level>0)
		{
			/* Find the next last-cell line at a lower level than the cell at l */
			for(i=l; i<e.TotalLines; i++)
			{
				LineCid=e.text[i].cid;
				if(e.cell[LineCid].level<e.cell[cid].level)
				{
					if(LineInfo(i,16))
					{
						if(i>lastl)
							lastl=i;
						break;
					}
				}
			}
		}

		// Only lines still assigned to page move. Lines already on later pages are left alone. A
		// moved line's frame gets the same new page number and loses flag 32768.
		for(i=l; i<=lastl; i++)
		{
			if(e.text[i].page==page)
			{
				e.text[i].page=page+1;
				fid=e.text[i].fid;
				if(True(fid))
				{
					e.ParaFrame[fid].flags=ResetUintFlag(e.ParaFrame[fid].flags,32768);
					e.ParaFrame[fid].PageNo=page+1;
				}
			}
		}
		// Returns l-1 however many lines were moved.
		return(l-1);
	}

	
	/*-------------------------------------------------------------------
	PosWatermarkFrame()
	
	Position watermark frame.
	*/
	@Override
	boolean PosWatermarkFrame(int page)
	{
		int top_sect,PgWidth,PgHeight;
		int f,pict;
		int rt;

		top_sect=e.PageInfo[page].TopSect;
		PgWidth=InchesToTwips(e.TerSect1[top_sect].PgWidth);
		PgHeight=InchesToTwips(e.TerSect1[top_sect].PgHeight);

		f=e.WmParaFID;
		if(e.WmParaFID>0)
		{
			pict=e.ParaFrame[f].pict;
			if(pict>0)
			{
				// rt is a percentage scale starting at 100, meaning no scaling. The smaller of the
				// height and width ratios wins, so both sides fit. Example: page height 15840 and
				// picture height 19800 give 80; a width ratio of 90 leaves rt at 80.
				rt=100;

				/* Check if picture needs to be scaled down to fit the page */
				if(e.ParaFrame[f].height>PgHeight)
				{
					if(MulDiv(PgHeight,100,e.ParaFrame[f].height)<rt)
						rt=MulDiv(PgHeight,100,e.ParaFrame[f].height);
				}
				if(e.ParaFrame[f].width>PgWidth)
				{
					if(MulDiv(PgWidth,100,e.ParaFrame[f].width)<rt)
						rt=MulDiv(PgWidth,100,e.ParaFrame[f].width);
				}
				if(rt<100)
				{
					// Both frame sides are scaled by the same rt, keeping the aspect ratio. The
					// picture's font entry is then resized for screen and printer.
					e.ParaFrame[f].height=MulDiv(e.ParaFrame[f].height,rt,100);
					e.ParaFrame[f].width=MulDiv(e.ParaFrame[f].width,rt,100);
					e.TerFont[pict].PictHeight=e.ParaFrame[f].height;
					e.TerFont[pict].PictWidth=e.ParaFrame[f].width;
					SetPictSize(pict,TwipsToScrY(e.TerFont[pict].PictHeight),TwipsToScrX(e.TerFont[pict].PictWidth),true);
					XlateSizeForPrt(pict);
				}
			}
			// Vertically centred on the full page height, with y and ParaY kept equal.
			e.ParaFrame[f].y=e.ParaFrame[f].ParaY=(PgHeight-e.ParaFrame[f].height)/2;

			/* Center horizontally and then account for the margin */
			e.ParaFrame[f].x=(PgWidth-e.ParaFrame[f].width)/2;
			// x is centred on the page, then made relative to the left margin. With PgWidth 12240,
			// width 6000 and margin 1440, x=3120-1440=1680.
			e.ParaFrame[f].x-=InchesToTwips(e.TerSect[top_sect].LeftMargin);

			e.ParaFrame[f].flags=ResetUintFlag(e.ParaFrame[f].flags,64);
			e.ParaFrame[f].flags|=0x20;
		}
		return(true);
	}

	
	/*-------------------------------------------------------------------
	FtrHeightAdj()
	
	Checks if a picture with a negative vertical offset is present in
	the footer text. If it is, returns the footer height adjustment that
	includes the part of the picture that falls at the top of the footer.
	*/
	int FtrHeightAdj(int sl, int el)
	{
		int i,result,pict,fid,y,ym,offset;
		short[] cfmt;

		/* Check if line that marks beginning of footer was specified */
		if(sl<0 || sl>el)
			return(0);

		result=0;
		// The first footer line's y is the baseline for measuring each later line's distance.
		y=e.text[sl].y;

		for(i=sl; i<=el; i++)
		{
			// Only lines with flag 0x4000 are opened to search their character formats for frame
			// pictures.
			if(True(e.text[i].flags&0x4000))
			{
				cfmt=OpenCfmt(i);
				for(pict=0; pict<e.text[i].len; pict++)
				{
					if(IsFramePict(cfmt[pict]))
					{
						/* Calculate footer height adjustment */
						fid=e.TerFont[cfmt[pict]].ParaFID;
						if(fid>0 && e.ParaFrame[fid].ShapeType==20 &&
							e.ParaFrame[fid].ParaY<0)
						{
							ym=TwipsToUnitY(-e.ParaFrame[fid].ParaY);
							offset=(ym-(e.text[i].y-y));
							if(offset>result)
								result=offset;
						}
					}
				}
			}
		}
		return(result);
	}


	/*---------------------------------------------------------------
	CalcVarColHeight()
	
	Returns average height for variable column e.RepageCol.
	*/
	int CalcVarColHeight(int sect, int cumulative_y,  int height)
	{
		int tot_width,avg_width,col_height,l,ty,i;

		tot_width=0;
		for(i=0; i<e.TerSect[sect].columns; i++)
			tot_width+=e.TerSect[sect].ColWidth[i];
		// The average width is the reference for scaling each column's share of cumulative_y.
		avg_width=tot_width/e.TerSect[sect].columns;

		l=cumulative_y; col_height=0;
		// cumulative_y is dealt out over columns 0..RepageCol, at most height each, and each share
		// is scaled by its width over the average. Widths 2000/4000/6000 (avg 4000), height 100,
		// cumulative 250, RepageCol 2 give 50+100+75=225.
		for(i=0; i<=e.RepageCol; i++)
		{
			ty=l;
			if(ty>height) ty=height;
			if(ty<=0) break;
			l-=ty;
			col_height+=MulDiv(ty,e.TerSect[sect].ColWidth[i],avg_width);
		}
		// Divides by the total column count, not by the columns visited; the example above returns
		// 225/3=75.
		col_height=col_height/e.TerSect[sect].columns;

		return(col_height);
	}


	/*-------------------------------------------------------------------
	PageResized()
	
	When flag 0x80000 of TerFlags5 is set, recalculates the page height
	from the text height and the margins and resizes the page if needed.
	Returns the result of TerSetSectPageSize(), false when the page is
	not resized.
	*/
	boolean PageResized()
	{
		int PageHeight,top_sect,i,lh;

		if(True(e.TerFlags5&0x80000))
		{
			// Needed height is the text height less 60, plus top and bottom margins in twips.
			PageHeight=TerGetTextHeight()-60;

			top_sect=e.PageInfo[0].TopSect;
			PageHeight+=InchesToTwips(e.TerSect[top_sect].TopMargin+e.TerSect[top_sect].BotMargin);

			/* Notify that the page size is about to change and
			get the chance to modify it */
			i=0;
			// A resize is considered for multiple pages, or for one page whose needed height plus
			// PageHeightAdj plus 120 is still under the current height, or whose needed height
			// exceeds it.
			if(e.TotalPages>1)
				i=1;
			else
			{
				lh=InchesToTwips(e.TerSect1[top_sect].PgHeight);
				if(PageHeight+e.PageHeightAdj+120<lh)
					i=1;
				if(PageHeight>lh)
					i=1;
			}

			if(i==1)
			{
				lh=PageHeight;
				// The handler may return another height, and 0 cancels. A smaller result is raised
				// to the computed height, and the excess is kept in PageHeightAdj for the next
				// shrink test. Computed 14000 with 15000 returned gives PageHeightAdj 1000 and a
				// page of 15030.
				PageHeight=e.FirePageSizeChanging(e,PageHeight);
				if(PageHeight!=0)
				{
					if(PageHeight<lh) PageHeight=lh;
					e.PageHeightAdj=PageHeight-lh;
					return(e.TerSetSectPageSize(0,0,InchesToTwips(e.TerSect1[top_sect].PgWidth),PageHeight+30,false));
				}
			}
		}
		return(false);
	}


	/*--------------------------------------------------------------
	InitRowPageCol()
	*/
	boolean InitRowPageCol(int row, int page, int col)
	{
		int c;

		// The lookup creates the entry when absent. Height -1 matches what GetRowPageColHeight
		// returns for a missing entry.
		c=GetRowPageColIdx(row,page,col);
		if(c<0)
			return(false);

		e.TableAux[row].PageCol[c].height=-1;

		return(true);
	}

	/*--------------------------------------------------------------
	SetRowPageColHeight()
	*/
	boolean SetRowPageColHeight(int row, int page, int col, int height)
	{
		int c;

		// Fails only when the row is outside 1..TotalTableRows-1; otherwise the entry is created
		// or found, then the height is stored.
		c=GetRowPageColIdx(row,page,col);
		if(c<0)
			return(false);

		e.TableAux[row].PageCol[c].height=height;

		return(true);
	}

	
	/*--------------------------------------------------------------
	GetRowPageColHeight()
	*/
	@Override
	int GetRowPageColHeight(int row, int page, int col)
	{
		int i;

		// A linear search that never creates entries and does no row range check, unlike
		// GetRowPageColIdx.
		for(i=0; i<e.TableAux[row].TotalPageCols; i++)
		{
			if(e.TableAux[row].PageCol[i].page==page && e.TableAux[row].PageCol[i].col==col)
				break;
		}
		if(i==e.TableAux[row].TotalPageCols)
			return(-1);

		return(e.TableAux[row].PageCol[i].height);
	}
	
	
	/*--------------------------------------------------------------
	GetRowPageColIdx()
	*/
	int GetRowPageColIdx(int row, int page, int col)
	{
		int c;

		// Row 0 and rows at or past TotalTableRows are rejected with -1.
		if(row<1 || row>=e.TotalTableRows) return(-1);

		// Lazily allocates a list with capacity 1 and one spare slot.
		if(e.TableAux[row].PageCol==null)
		{
			e.TableAux[row].MaxPageCols=1;
			e.TableAux[row].TotalPageCols=0;
			e.TableAux[row].PageCol=new CTc.ClsRowPageCol[e.TableAux[row].MaxPageCols+1];
		}

		for(c=0; c<e.TableAux[row].TotalPageCols; c++)
		{
			if(e.TableAux[row].PageCol[c].page==page && e.TableAux[row].PageCol[c].col==col)
				break;
		}
		// When the search fails, c equals TotalPageCols. The array is regrown to TotalPageCols+10
		// (+1 spare) and the count incremented, so the new entry sits at index c.
		if(c>=e.TableAux[row].TotalPageCols)
		{
			e.TableAux[row].MaxPageCols=e.TableAux[row].TotalPageCols+10;
			e.TableAux[row].PageCol=ReAlloc(e.TableAux[row].PageCol,e.TableAux[row].MaxPageCols+1);
			e.TableAux[row].TotalPageCols++;
		}

		// Found or appended, the slot is replaced by a fresh record, so any earlier height for
		// that page and column is discarded.
		e.TableAux[row].PageCol[c]=new CTc.ClsRowPageCol().init();
		e.TableAux[row].PageCol[c].page=page;
		e.TableAux[row].PageCol[c].col=col;

		return(c);
	}


	/*-------------------------------------------------------------------
	SkipCellLine()
	
	Decides whether line ll is skipped to the next page while paginating
	table cells.
	
	Returns true if the line was skipped, false otherwise.
	
	The results are also stored in:
	e.CrSkipLevel: current level to skip.
	e.CrPageColHeight: current column height so far.
	e.CrCurPgHeight: current page height so far.
	e.CrEndPage: true if pagination of the page has to stop.
	e.CrEndCell: true if the line is at a lower level than the current
	  table level while the cell at its level is still open.
	*/
	boolean SkipCellLine(int ll, int level, int CurTableLevel, boolean[] InSpanTableRow, boolean[] InTableRow, int page, int[] InTableCell, int CrSkipLevel, int[] TopRowToMerge, int[] RowsToMerge, int CrPageColHeight, int CrCurPgHeight, int[] rowIndent, int[] cellIndent, boolean logHeights, int[] CurPageColTopMargin, boolean MultiPages, boolean log)
	{
		boolean rt,cs,EndPage,EndCell;
		int i,c;

		rt=false;
		EndPage=false;
		EndCell=false;

		/* Initialize globals */
		e.CrSkipLevel=CrSkipLevel;
		e.CrPageColHeight=CrPageColHeight;
		e.CrCurPgHeight=CrCurPgHeight;
		e.CrEndPage=EndPage;
		e.CrEndCell=EndCell;

		// Any break out of this block skips straight to publishing the results, with rt left false
		// unless already set.
		EscapeSkip:
		{
			/* Check if there is a row span at start of page */
			if(InTableRow[CurTableLevel] && ll>0 &&
				TableLevel(ll-1)==CurTableLevel && LineInfo(ll-1,32))
			{
				if(InSpanTableRow[CurTableLevel])
				{
					if(CurTableLevel==0)
					{
						if(True(e.TableAux[RowsToMerge[CurTableLevel]].flags&0x400))
							break EscapeSkip;
					}
					else
						CrSkipLevel=CurTableLevel;
				}

				/* Height of row we are spanning */
				if(RowsToMerge[CurTableLevel]>0)
				{
					int th=e.TableAux[RowsToMerge[CurTableLevel]].TopRowHt;

					e.TableAux[RowsToMerge[CurTableLevel]].LastPage=page;

					/* Account for top row */
					if(False(e.TableAux[RowsToMerge[CurTableLevel]].flags&0x2000))
					{
						CrPageColHeight+=th; CrCurPgHeight+=th;
						e.TableAux[RowsToMerge[CurTableLevel]].flags|=0x2000;
						if(CurTableLevel>0) CurPageColTopMargin[CurTableLevel-1]+=th;
					}
				}
				InTableRow[CurTableLevel]=false; RowsToMerge[CurTableLevel]=0; TopRowToMerge[CurTableLevel]=0;
			}

			/* Skip if part of same row span */
			if(CrSkipLevel>0 && level>=CrSkipLevel)
			{
				// Skipped lines only move forward; a line already past page keeps its page.
				if(e.text[ll].page<=page)
					e.text[ll].page=page+1;
				rt=true;
			}
			else
			{
				CrSkipLevel=0;

				c=e.text[ll].cid; cs=false;

				/* Skip if line falls within a sub table that started on a previous page */
				if(level>CurTableLevel)
				{
					i=c;
					// Entering a sub table: InTableCell for levels down to CurTableLevel+1 is
					// filled by walking ParentCell, and only when the current level is inside a
					// cell. Margins and indents are reset, then rowIndent is rebuilt top-down.
					if(ll>0 && e.text[ll-1].cid==LevelCell(CurTableLevel,ll))
					{
						for(int j=level; j>CurTableLevel; j--)
						{
							if(InTableCell[CurTableLevel]>0)
								InTableCell[j]=i;
							else InTableCell[j]=0;
							CurPageColTopMargin[j]=0; cellIndent[j]=0;
							i=e.cell[i].ParentCell;
						}
						for(int j=CurTableLevel+1; j<=level; j++)
							rowIndent[j]=rowIndent[j-1]+e.TableRow[RowsToMerge[j-1]].CurIndent+cellIndent[j-1];
						if(True(InTableCell[level]))
							cs=true;
					}
				}
				else if(level==CurTableLevel && InTableCell[level]>0)
				{
					// A line outside cells, or in a different row from the tracked cell, ends the
					// row. Level 0 leaves the block, ending the page under flag 0x400. Deeper
					// levels skip from this level.
					if(c==0 || e.cell[InTableCell[level]].row!=e.cell[c].row)
					{
						if(level==0)
						{
							if(True(e.TableAux[RowsToMerge[CurTableLevel]].flags&0x400))
								EndPage=true; /* terminate pagination */
							break EscapeSkip;
						}
						else
							CrSkipLevel=level;
					}
					if(False(CrSkipLevel))
					{
						// Lines of the tracked cell are skipped. Tracking ends when the line
						// leaves the cell, or on a LineInfo(ll,16) line not followed by a
						// LineInfo(ll+1,32) line.
						if(c==InTableCell[level])
							cs=true;
						if(c!=InTableCell[level])
							InTableCell[level]=0;
						else if(LineInfo(ll,16) && LineInfo(ll+1,32)==false)
							InTableCell[level]=0;
					}
				}
				else if(level<CurTableLevel)
				{
					// Returning to a shallower level clears deeper tracking. If this level's cell
					// is still tracked, the line ends the cell and is skipped.
					for(int j=level+1; j<=CurTableLevel; j++) InTableCell[j]=0;
					if(InTableCell[level]>0)
					{
						EndCell=true;
						cs=true;
					}
				}

				/* First line of a level zero row while in a row span */
				if(InSpanTableRow[level] && level==0 && e.text[ll].cid>0 &&
					LineInfo(ll,32))
				{
					/* End the page if the row has the same row span flag
					or all its cells overflow */
					if((True(e.TableAux[RowsToMerge[level]].flags&0x400)) ||
						AllCellsOverflow(RowsToMerge[level]))
					{
						EndPage=true; /* terminate pagination */
					}
					if(log)
						DbPrintf("  l: ",ll,"row: ",RowsToMerge[level],"same row span: ",True(e.TableAux[RowsToMerge[level]].flags&0x400),"all cells overflow: ",AllCellsOverflow(RowsToMerge[level]));
					// A level-0 row start during a span is never skipped here; it may only end the
					// page.
					cs=false;
				}

				if(cs || True(CrSkipLevel))
				{
					if(e.text[ll].page<=page)
						e.text[ll].page=page+1;
					rt=true;
				}
				else if(InTableRow[0] && InTableCell[level]==0 && e.text[ll].page<page && c>0)
				{
					/* Skip cause ll is still on the previous page */
					rt=true;
				}
			}
		}

		// These fields are the only output besides rt; callers read them after the call.
		e.CrSkipLevel=CrSkipLevel;
		e.CrPageColHeight=CrPageColHeight;
		e.CrCurPgHeight=CrCurPgHeight;
		e.CrEndPage=EndPage;
		e.CrEndCell=EndCell;

		return(rt);
	}


	/*-------------------------------------------------------------------
	AllSpannedRowsOnPrevPage()
	
	Checks if all the rows that will be pagebroke'ed on the first text line
	of a row with row span are on the previous page. Returns true if that's
	the case, false otherwise.
	*/
	boolean AllSpannedRowsOnPrevPage(int l, int PrevPage, int row)
	{
		int c,i,cid,cs,level;

		// PrevPage 0 always returns false.
		if(PrevPage==0)
			return(false);

		for(c=e.TableRow[row].FirstCell; c>0; c=e.cell[c].NextCell)
		{
			if(e.cell[c].RowSpan>1)
			{
				i=e.cell[c].RowSpan; level=e.cell[c].level;

				/* Get the rows we are going to span if we decide to stay on the page */
				for(cs=row; cs>0 && i>1; i--,cs=e.TableRow[cs].NextRow);

				if(cs>0)
				{
					// Scans forward from l+1. End of table text or of the parent cell accepts the
					// split. Deeper lines are mapped to their cell at this level. Reaching the
					// last spanned row's first line ends the scan for this cell only. Any earlier
					// line of another row on PrevPage or later rejects the split.
					for(i=l+1; i<e.TotalLines; i++)
					{
						cid=e.text[i].cid;

						/* End of text, we got all our rows on the same page, so don't take action */
						if(cid==0)
							return(true);

						if(e.cell[cid].level<level)
						{
							/* End of parent cell, accept split */
							if(e.cell[c].ParentCell==cid)
								return(true);
						}
						else
						{
							if(e.cell[cid].level>level)
								cid=LevelCell(level,i);

							if(e.cell[cid].row!=e.cell[c].row)
							{
								/* Got first text line for the row we are spanning, but it did not
								fit on the page. Break the cell */
								if(e.cell[cid].row==cs && LineInfo(i,32))
									break;

								/* Check if row is spanned more than once using rowspan. In this
								case the above test may not catch it and it is necessary to
								compare against the previous page */
								if(e.text[i].page>=PrevPage)
									return(false);
							}
						}
					}
				}
			}
		}
		// True when no spanned cell rejected the split.
		return(true);
	}


	/*-------------------------------------------------------------------
	AllSpannedRowsOnPrevPage2()
	*/
	boolean AllSpannedRowsOnPrevPage2(int l, int PrevPage, int c)
	{
		int i,cid,level, r;

		// Checks the single cell c instead of walking a row. The last spanned row comes from
		// CellAux LastSpannedCell. Reaching that row's first line returns true at once.
		if(PrevPage==0) 
			return(false);

		// A cell spanning only its own row returns false.
		if(e.cell[c].RowSpan==1)
			return(false);
		level=e.cell[c].level; 
		r=e.CellAux[c].LastSpannedCell;
		r=e.cell[r].row;

		if(r>0)
		{
			for(i=l+1; i<e.TotalLines; i++)
			{
				cid=e.text[i].cid;

				/* End of text, we got all our rows on the same page, so don't take action */
				if(cid==0)
					return(true);

				if(e.cell[cid].level<level)
				{
					/* End of parent cell, accept split */
					if(e.cell[c].ParentCell==cid)
						return(true);
				}
				else
				{
					if(e.cell[cid].level>level)
						cid=LevelCell(level,i);

					if(e.cell[cid].row!=e.cell[c].row)
					{
						/* Got first text line for the row we are spanning, but it did not
						fit on the page. Break the cell */
						if(e.cell[cid].row==r && LineInfo(i,32))
							return(true);

						/* Check if row is spanned more than once using rowspan. In this
						case the above test may not catch it and it is necessary to
						compare against the previous page */
						if(e.text[i].page>=PrevPage)
							return(false);
					}
				}
			}
		}
		// The scan ran out of lines with no rejection, or the spanned cell's row was 0.
		return(true);
	}

}
