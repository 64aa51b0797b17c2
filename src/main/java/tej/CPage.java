/*
 * Lays out the document held by the editor object e into pages. TerRepaginate chooses between page
 * layout (print view) and a plain rewrap, then paints if asked. Repaginate picks a starting page:
 * page 0 for a full pass, the page of RepageBeginLine for an incremental pass, or a region bounded
 * by flagged pages. It then resets header/footer, frame and table-row state and calls
 * CreateOnePage page by page. Afterwards it restores the caret, selection, current page and
 * frames, and records where the next incremental pass should start.
 */
package tej;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.Graphics2D;
import java.awt.Color;

class CPage extends COp
{

	public CPage(Tej obj)
	{
		super(obj);
	}

	/**
	 * Always returns true. Bit 0x10 of TerFlags4 skips all layout and painting, and the control is
	 * created first if it has no handle yet.
	 */
	public boolean TerRepaginate(boolean DoPaint)
	{
		if(!e.IsHandleCreated) e.TerCreateControl();
		if(True(e.TerFlags4 & 0x10)) return true;
		if(e.TerArg.PrintView) Repaginate(false,false,0,false);
		else                   e.TerRewrap();
		if(DoPaint) PaintTer();
		return true;
	}



	/**
	 * Returns false when not in print view or when there is nothing to do. It returns true early
	 * when bit 0x80000 of TerFlags5 is set and PageResized is true. Otherwise it returns
	 * MoreRepag, which turns false only when a document of 5000 or more lines was interrupted by
	 * pending input.
	 */
	@Override
	boolean Repaginate(boolean DoIncremental, boolean DoReg, int LastPo, boolean DoPaint)
	{
		Cursor cr=null;

		int abs;
		int MaxCnt=0;
		int cid;
		int i;
		boolean FirstRepag=false;
		boolean MoreRepag=true;
		int SectAdjust=0;
		int SectAdjust2=0;
		int SectCnt=0;
		int savePage =e.RepageBeginLine;
		int CurPgBak=e.CurPage;
		int tp1=e.TotalPages;

		dm("Repaginate");

		if(!e.TerArg.PrintView)
			return(false);

		if(e.TerArg.FittedView && !DoIncremental && !DoReg && LastPo==0 && !e.InPainting)
			GetWinDimension();

		// The wait cursor is shown only on non-incremental passes with bit 0x200 of TerFlags
		// clear; the saved cursor is put back near the end.
		if(!DoIncremental && False(e.TerFlags & 0x200)) {
			cr = e.getCursor();
			e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

		if(e.RepageBeginLine < 0 || True(e.TerOpFlags2 & 0x20000)) {
			e.RepageBeginLine=0;
		}

		// PageModifyCount is set to the modify counter when a pass completes, so an equal counter
		// means nothing changed since then.
		if(DoIncremental && e.TerArg.modified==e.PageModifyCount) return false;

		if(DoIncremental && e.RepageBeginLine>=e.TotalLines) return(false);
		if(DoIncremental && MessagePending()) {
			e.RepagePending=true;
			return(false);
		}

		if(!DoIncremental) CreateToc();
		if(!DoIncremental || True(e.TerOpFlags & 0x40000000))
			CreateEndnote();

		if(!DoIncremental && !e.InRtfRead || True(e.TerOpFlags2 & 4))
			ReposPictFrames();

		// The caret is saved as an absolute offset because rewrapping changes line and column
		// numbers; AbsToRowCol converts it back after the loop.
		abs=RowColToAbs(e.CurLine,e.CurCol);

		SaveWrapHilight();

		int SaveCrHilightBeg=e.CrHilightBeg;
		int SaveCrHilightEnd=e.CrHilightEnd;
		boolean SaveCrBegHilightAtLineEnd=e.CrBegHilightAtLineEnd;
		boolean SaveCrEndHilightAtLineEnd=e.CrEndHilightAtLineEnd;
		boolean SaveCrSelectAll=e.CrSelectAll;
		boolean SaveCrSelectEnd=e.CrSelectEnd;

		e.PrevTotalPages=e.TotalPages;
		int tmp_mod= e.TerArg.modified;

		// A call with no incremental flag, no region and no end page is a first, full
		// repagination; a one-line document is always treated that way.
		if(!DoIncremental && !DoReg && LastPo==0) {
			FirstRepag=true;
		}
		if(e.TotalLines==1) FirstRepag=true;
		if(FirstRepag) DoIncremental=false;

		if(FirstRepag || True(e.TerOpFlags2 & 0x20000))
			CalcCellHeight();

		int MinPo=0;
		int tmpFrmPage=0;

		// Example: if RepageBeginLine is the first line of page 3, layout restarts at page 2. If
		// the line is in a table cell, the start is the row's first page instead. The start falls
		// back to page 0 if any page's FirstLine lies past the last line.
		if(DoIncremental) {
			tmpFrmPage=PageFromLine(e.RepageBeginLine,-1);
			cid=e.text[e.RepageBeginLine].cid;
			if(tmpFrmPage>0 && cid>0)
			{
				tmpFrmPage=e.TableAux[e.cell[cid].row].FirstPage;
			}

			for(i=0; i<e.TotalPages; i++)
			{
				if(e.PageInfo[i].FirstLine<e.TotalLines) continue;
				break;
			}
			if(i<e.TotalPages) tmpFrmPage=0;
			if(tmpFrmPage>0 && e.RepageBeginLine==e.PageInfo[tmpFrmPage].FirstLine)
			{
				tmpFrmPage--;
			}

			if(e.PageInfo[tmpFrmPage].FirstLine>=e.TotalLines) tmpFrmPage=0;
		} else {
			if(DoReg)
			{
				// repaginate between the nearest flagged pages around the current page
				int CurLinePage=PageFromLine(e.CurLine,-1);
				for(MinPo=CurLinePage; MinPo>0; MinPo--)
				{
					if(True(e.PageInfo[MinPo].flags & 1)) break;
				}
				tmpFrmPage=MinPo-1;
				if(tmpFrmPage<0) tmpFrmPage=0;
				for(MaxCnt=CurLinePage+1; MaxCnt<e.TotalPages; MaxCnt++)
				{
					if(True(e.PageInfo[MaxCnt].flags & 1)) break;
				}
				LastPo=MaxCnt-1;
			}
		}

		e.repaginating=true;
		e.RepageCol=(-1);
		e.RepagePending=false;
		int OldFirstFramePo=e.FirstFramePage;
		int OldLastFramePo=e.LastFramePage;

		SetSectPageSize();

		int CurSect=GetSection(0);
		// Page 0's display number comes from the section's FirstPageNo when section flag 2 is set,
		// otherwise it is 1.
		if(True(e.TerSect[CurSect].flags & 2)) e.PageInfo[0].DispNbr=e.TerSect[CurSect].FirstPageNo;
		else                                    e.PageInfo[0].DispNbr=1;

		if(FirstRepag) e.TerSect1[CurSect].PrevSect=-1;

		if(tmpFrmPage==0) {
			// *** Calculate header/footer size ***
			for(i=0; i<e.TotalSects; i++)
			{
				if(!FirstRepag && i!=CurSect) continue;
				e.TerSect1[i].hdr.height=(int)(e.UnitResY*
						(e.TerSect[i].TopMargin-e.TerSect[i].HdrMargin));
				e.TerSect1[i].ftr.height=(int)(e.UnitResY*
						(e.TerSect[i].BotMargin-e.TerSect[i].FtrMargin));
				if(e.TerSect1[i].hdr.height<0) e.TerSect1[i].hdr.height=0;
				if(e.TerSect1[i].ftr.height<0) e.TerSect1[i].ftr.height=0;

				e.TerSect1[i].hdr.TextHeight=e.TerSect1[i].ftr.TextHeight=e.TerSect1[i].rhdr.height=e.TerSect1[i].rftr.height=e.TerSect1[i].rhdr.TextHeight=e.TerSect1[i].rftr.TextHeight=e.TerSect1[i].lhdr.height=e.TerSect1[i].lftr.height=e.TerSect1[i].lhdr.TextHeight=e.TerSect1[i].lftr.TextHeight=0;
				e.TerSect1[i].rhdr.FirstLine=e.TerSect1[i].rftr.FirstLine=e.TerSect1[i].lhdr.FirstLine=e.TerSect1[i].lftr.FirstLine=-1;
				e.TerSect1[i].hdr.used=e.TerSect1[i].ftr.used=e.TerSect1[i].fhdr.used=false;
				e.TerSect1[i].fftr.used=e.TerSect1[i].lhdr.used=e.TerSect1[i].lftr.used=false;
				e.TerSect1[i].rhdr.used=e.TerSect1[i].rftr.used=false;
			}

		}

		FixSectColWidth();

		if(e.OverrideRtl) ApplyOverrideRtlch();
		if(e.ReformatTable) e.TerAdjustHtmlTable();
		e.ReformatTable=false;
		e.ReformatTableMods=e.TerArg.modified;

		if(FirstRepag) {
			e.ContainsNoWrapFrames=false;
			for(i=1; i<e.TotalParaFrames; i++)
			{
				e.ParaFrame[i].InUse=false;
				e.ParaFrame[i].flags=ResetUintFlag(e.ParaFrame[i].flags,98304);
				e.ParaFrame[i].flags2=ResetUintFlag(e.ParaFrame[i].flags2,67108864);
				e.ParaFrame[i].RepageAnchorY=-1;
				if(True(e.ParaFrame[i].flags & 0x2000)) e.ContainsNoWrapFrames=true;
			}
			// *** Reset row height ***
			for(i=1; i<e.TotalTableRows; i++)
			{
				e.TableAux[i].TopRowHt=e.TableAux[i].BotRowHt=e.TableAux[i].TotalPageCols=0;
				e.TableAux[i].flags=ResetUintFlag(e.TableAux[i].flags,303104);
			}
		} else {

			// This scans for a frame lacking all of bits 0x380. If one exists, InUse is rebuilt
			// from the lines and from picture frames in their formatting. Picture frame flags and
			// recorded anchor y are cleared only on pages from the start page onward.
			i=1;
			while(i<e.TotalParaFrames && True(e.ParaFrame[i].flags & 0x380))
				i++;
			if(i<e.TotalParaFrames) {
				for(int n=1; n<e.TotalParaFrames; n++)
				{
					e.ParaFrame[n].InUse=false;
				}

				for(int n=0; n<e.TotalLines; n++)
				{
					if(True(e.text[n].fid))
						e.ParaFrame[e.text[n].fid].InUse=true;
					if(False(e.text[n].flags & 0x4000)) continue;
					short [] fmt=OpenCfmt(n);
					for(int j=0; j<e.text[n].len; j++)
					{
						if(!IsFramePict(fmt[j])) continue;
						int fid=e.TerFont[fmt[j]].ParaFID;
						e.ParaFrame[fid].InUse=true;
						if(e.text[n].page>=tmpFrmPage) {
							e.ParaFrame[fid].flags=ResetUintFlag(e.ParaFrame[fid].flags,98304);
							e.ParaFrame[fid].flags2=ResetUintFlag(e.ParaFrame[fid].flags2,67108864);
							e.ParaFrame[fid].RepageAnchorY=-1;
						}
					}
					CloseCfmt(n);
				}
			}
		}

		e.LastWrappedLine=(-1);
		i=tmpFrmPage;
		e.LastPageCreated=false;

		// LastPo 0 means no end page. Bit 0x40 set by CreateOnePage makes the loop step back and
		// rebuild the previous page; page 0 just moves on.
		while(MoreRepag && !e.LastPageCreated && (LastPo==0 || i<=LastPo)) {

			CreateOnePage(i,FirstRepag);

			if(True(e.PageInfo[i].flags & 0x40)) {
				e.PageInfo[i].flags=ResetUintFlag(e.PageInfo[i].flags,64);
				if(i>0) {
					i--;
					continue;
				}
			}

			i++;

			boolean OneLine = false;

			// When the next page starts partway into a line (col above 0), the loop does not stop
			// for input after this page.
			if(i<e.TotalPages && e.PageInfo[i].FirstLine>0 && e.PageInfo[i].FirstLine<e.TotalLines) {
				int ln=e.PageInfo[i].FirstLine;
				if(e.text[ln].col>0) OneLine=true;
			}

			if(e.SuspendCount<=0) {

				EventQueue eq=Toolkit.getDefaultToolkit().getSystemEventQueue();
				MouseEvent mv;

				// During incremental passes, a queued mouse move still updates the hyperlink
				// cursor shape.
				if(DoIncremental && (mv=(MouseEvent)eq.peekEvent(MouseEvent.MOUSE_MOVED)) !=null && e.IgnoreMouseMove && e.ShowHyperlinkCursor) {
					TerSetCursorShape(mv,false);
				}
			}

			// Full passes never yield to input. Under 5000 lines, breaking keeps MoreRepag true;
			// larger documents set it false.
			if(!DoIncremental || OneLine) ;
			else if(e.TotalLines<5000) {
				if(MessagePending()) {
					e.RepagePending=true;
					break;
				}
			} else {
				if(MessagePending()) {
					e.RepagePending=true;
					MoreRepag=false;
					break;
				}
			}
		}

		AbsToRowCol(abs,'C');

		// Example: CurLine 120, BeginLine 50, WinHeight 40 gives CurRow 70, so CurRow becomes 39
		// and BeginLine 81.
		if(e.BeginLine>=e.TotalLines) e.BeginLine=e.TotalLines-1;
		if(e.BeginLine>e.CurLine) e.BeginLine=e.CurLine;
		e.CurRow=e.CurLine-e.BeginLine;
		if(e.CurRow>=e.WinHeight) {
			e.CurRow=e.WinHeight-1;
			e.BeginLine=e.CurLine-e.CurRow;
		}

			RestoreWrapHilight( SaveCrHilightBeg, SaveCrHilightEnd, SaveCrBegHilightAtLineEnd,
	        SaveCrEndHilightAtLineEnd, SaveCrSelectAll, SaveCrSelectEnd);

			UpdateToc();
		RepairTable(false);
		RecreateSections();

		// The modify counter is restored so layout itself is not counted as an edit. A complete
		// pass syncs PageModifyCount so the next incremental call returns at once. An interrupted
		// pass resumes from the first line of page i.
		if(e.LastPageCreated) {
			e.TerArg.modified=tmp_mod;
			e.PageModifyCount=tmp_mod;
			e.RepageBeginLine=e.TotalLines;
			if(True(e.TerOpFlags & 0x40000000))
				ResetTerOpFlag(1073741824);
		} else {
			e.TerArg.modified=tmp_mod;
			if(i==e.TotalPages) e.RepageBeginLine=e.TotalLines;
			else                   e.RepageBeginLine=e.PageInfo[i].FirstLine;
		}

		if(cr != null) e.setCursor(cr);

		// The old current page is clamped to the new page count and used as the search hint for
		// the caret's page.
		e.CurPage=CurPgBak;
		if(e.CurPage>=e.TotalPages) e.CurPage=e.TotalPages-1;
		e.CurPage=PageFromLine(e.CurLine,e.CurPage);
		e.PrevTotalPages=e.TotalPages;
		e.repaginating=false;

		e.TerOpFlags2=ResetFlag(e.TerOpFlags2,131072);

		// Frames are rebuilt for the old frame range if it still holds the current page, or for
		// two pages if the caret advanced one page, otherwise for the current page alone.
		if(e.CurPage >= OldFirstFramePo && e.CurPage <= OldLastFramePo)
			CreateFrames(false,OldFirstFramePo,OldLastFramePo);
		else if(CurPgBak == e.CurPage - 1)
			CreateFrames(false,e.CurPage - 1,e.CurPage);
		else
			CreateFrames(false,e.CurPage,e.CurPage);

		if(True(e.TerFlags5 & 0x80000) && PageResized()) 
			return true;

		if(DoPaint) PaintTer();

		// The page-count event fires only when the total changed and no RTF read is in progress.
		if(!e.InRtfRead && tp1!=e.TotalPages)
			e.FirePageCount(e);

		return(MoreRepag);
	}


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

   public int TerGetPageParam(int pg, int fmt) {
      CTc.ClsHdrFtr hdrf = new CTc.ClsHdrFtr();
      CTc.ClsHdrFtr fhdrf = new CTc.ClsHdrFtr();

      if (!e.IsHandleCreated)e.TerCreateControl();

      if (pg < 0)pg = e.CurPage;

      if (fmt == 9)
         return e.PageInfo[pg].flags;

      if (fmt == 7)
         return e.PageInfo[pg].FirstLine;

      if (fmt == 8)
         return e.PageInfo[pg].LastLine;

      if (fmt == 5)
         return pg;

      if (fmt == 4)
         return e.PageInfo[pg].DispNbr;

      if (fmt == 6)
         return e.PageInfo[pg].TopSect;

      if (fmt == 1) {
         int fl = e.PageInfo[pg].FirstLine;
         RecreateSections();
         int sect = GetSection(fl);
         if (PageHdrSect(pg) < 0) {
            return (int) (e.TerSect[sect].TopMargin * 1440.0);
         } else {
            return UnitToTwipsY(e.CrHdrFtr.height) + (int) (e.TerSect[sect].HdrMargin * 1440.0);// in twips
         }
      }

      if (fmt == 3) {
         int fl = e.PageInfo[pg].FirstLine;
         RecreateSections();
         int sect = GetSection(fl);
         if (PageFtrSect(pg) < 0) {
            return (int) (e.TerSect[sect].BotMargin * 1440.0);
         }
         return UnitToTwipsY(e.CrHdrFtr.height) + (int) (e.TerSect[sect].FtrMargin * 1440.0);
      }

      if (fmt == 2) {
         return UnitToTwipsY(e.PageInfo[pg].BodyHt);
      }


      if (fmt == 10) {
         return UnitToTwipsY(e.PageInfo[pg].BodyHt - e.PageInfo[pg].BodyTextHt);
      }

      if (fmt == 11) {
         if (PageHdrSect(pg) < 0)
            return 0;
         for (int i = e.CrHdrFtr.FirstLine;i >= 0;i--) {
            if (e.text[i].len == 1 && True(e.text[i].flags & 0xde9000))
               return e.text[i].txt[0];
         }
      } else if (fmt == 12) {
         if (PageFtrSect(pg) < 0)
            return 0;
         for (int i = e.CrHdrFtr.FirstLine;i >= 0;i--) {
            if (e.text[i].len == 1 && True(e.text[i].flags & 0xde9000))
               return e.text[i].txt[0];
         }
      }

      return 9999;
   }

   public int TerPageFromLine(int line) {
      if (!e.IsHandleCreated)e.TerCreateControl();
      return PageFromLine(line, -1);
   }

   @Override
   int PageFromLine(int line, int pg) {
      int i = 0;
      if (line < 0)line = 0;
      if (line >= e.TotalLines) line = e.TotalLines - 1;

      if (pg >= 0 && pg < e.TotalPages && True(e.PfmtId[e.text[line].pfmt].flags & 0x3000) && GetSection(line) == GetSection(e.PageInfo[pg].FirstLine)) {
         i = pg;
      } else if (True(e.text[line].cid))
         i = e.text[line].page;
      else {
         for (i = 0; i < e.TotalPages && e.PageInfo[i].FirstLine <= line; i++)
            ;
         if (i > 0)i--;
      }
      return i;
   }

   @Override
   int GetCurPage(int line) {
      int f;
      if (line >= e.TotalLines) {
         return e.CurPage = e.TotalPages - 1;
      }
      if (!e.TerArg.PageMode || !e.ViewPageHdrFtr || !True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) {
         return e.CurPage = PageFromLine(line, -1);
      }
      //find this line
      for (f = 0; f < e.TotalFrames; f++) {
         if (!e.frame[f].empty && line >= e.frame[f].PageFirstLine && line <= e.frame[f].PageLastLine + 1)
            break;
      }
      if (f < e.TotalFrames)
         return e.CurPage;
      // out of view: the first page of the section that shows this header or footer
      int pg = PageFromLine(line, -1);
      for (f = pg; f < e.TotalPages && GetSection(e.PageInfo[f].FirstLine) == GetSection(line); f++)
         if ((PageHdrSect(f) >= 0 && line >= e.CrHdrFtr.FirstLine && line <= e.CrHdrFtr.LastLine)
               || (PageFtrSect(f) >= 0 && line >= e.CrHdrFtr.FirstLine && line <= e.CrHdrFtr.LastLine))
            return e.CurPage = f;
      return e.CurPage = pg;
   }

   @Override
   int AdjustPageNbr(int pg, int line) {
      int sect;
      if (line < 0 || line >= 0)
         return pg;
      if (pg < 0 || pg >= e.TotalPages)return 0;
      if (!True(e.PfmtId[e.text[line].pfmt].flags & 0x3000) || pg + 1 >= e.TotalPages) {
         return pg;
      }

      sect = e.PageInfo[pg].TopSect;

      if (sect < 0 || sect >= e.TotalSects) {
         return pg;
      }
      if (line >= e.TerSect1[sect].hdr.FirstLine && line <= e.TerSect1[sect].hdr.LastLine && e.TerSect1[sect].fhdr.FirstLine >= 0) {
         pg++;
      }
      if (line >= e.TerSect1[sect].ftr.FirstLine && line <= e.TerSect1[sect].ftr.LastLine && e.TerSect1[sect].fftr.FirstLine >= 0) {
         pg++;
      }
      return pg;
   }

   /**************************************************************************

   * Function:    RequestPagination

   * Action:      Called when a pagination is needed

   * Returns:     TRUE on success

   **************************************************************************/

   @Override
   boolean RequestPagination(boolean FullPagination) {
      if (FullPagination) {
         e.RepageBeginLine = 0;
         e.TerOpFlags2 |= 0x20000;
      } else {
         int fl = e.CurLine;
         int pg = e.text[e.CurLine].page;
         if (e.CurLine < e.PageInfo[pg].FirstLine + 10) {
            if (pg > 1)//go back one page
               fl = e.PageInfo[pg - 1].FirstLine;
            else fl = 0;
         }

         if (fl < e.RepageBeginLine)e.RepageBeginLine = fl;
      }
      e.PageModifyCount = e.TerArg.modified - 1;
      if (e.UseWin) {
         PostIdleMessage();
      }
      return true;
   }

   public boolean TerInsertPageRef(String bkmark, boolean hlink, boolean uppercase, boolean update) {
      String newField = "";
      int cfmt;
      if (!e.IsHandleCreated) e.TerCreateControl();
      if (!e.TerArg.PageMode) {
         return false;
      }
      if (!CanInsert(e.CurLine, e.CurCol)) {
         return false;
      }
      if (!IsValidBookmark(bkmark, true)) {
         return false;
      }
      // create PAGEREF field default format for font info retrieving
      newField = bkmark + " ";
      if (hlink) {
         newField += "\\h ";
      }
      if (uppercase) {
         newField += "\\* alphabetic ";
      }
      newField += "\\* MERGEFORMAT ";
      cfmt = GetEffectiveCfmt();
      e.InputFontId = e.TerGetFieldFont(cfmt, 16, newField);
      e.InsertTerText("1", update);
      e.InputFontId = -1;
      e.TerArg.modified++;
      return true;
   }

   public int TerGetTextHeight() {
      int ht = 0;
      if (!e.IsHandleCreated) e.TerCreateControl();
      if (e.TerArg.PageMode) {
         for (int pg = 0; pg < e.TotalPages; pg++)
            ht += e.PageInfo[pg].BodyTextHt;
         return UnitToTwipsY(ht) + 60; //add 1/24 inch
      } else {// continuous mode
         for (int line = 0; line < e.TotalLines; line++)
            ht += ScrLineHeight(line, false);
         return ScrToTwipsY(ht);
      }
   }

   @Override
   int SumPageScrHeight(int pg, int pages) {
      int i, hgt = 0;
      if (pg < 0)pages = 0;
      if (pg >= e.TotalPages)pg = e.TotalPages - 1;
      for (i = pg; i < pg + pages; i++)
         hgt += GetScrPageHt(i);
      return hgt;
   }

   @Override
   int GetScrPageHt(int pg) {
      int hgt, sect, BorderHeight = 0;
      if (e.BorderShowing)
         BorderHeight = UnitToScrY(e.TopBorderHeight + e.BotBorderHeight);

      if (e.TerArg.FittedView)
         hgt = e.PageInfo[pg].ScrHt;
      else if (True(e.TerFlags8 & 0x80) && !e.BorderShowing && pg == e.TotalPages - 1 && !e.ViewPageHdrFtr) {
         hgt = e.PageInfo[pg].TextHt;
      }
      // if end of text of this page, set as scrhgt=texthgt
      else if (True(e.TerFlags10 & 0x10) && !e.BorderShowing && pg == e.TotalPages - 1) {
         hgt = e.PageInfo[pg].TextHt;
      } else {
         sect = GetSection(e.PageInfo[pg].FirstLine);
         hgt = (int) (e.TerSect1[sect].PgHeight * e.ScrResY);
         if (!e.BorderShowing && !e.ViewPageHdrFtr) { // if show border or hdr/ftr, need full page
            hgt -= (int) ((e.TerSect[sect].TopMargin + e.TerSect[sect].BotMargin) * e.ScrResY);
         }
      }
      return hgt + BorderHeight;
   }

   public boolean TerGetPageCount() {
      if (!e.IsHandleCreated) e.TerCreateControl();
      e.CrTotalPages = 1;
      e.CrCurPage = 0;
      if (!e.TerArg.PageMode) {
         return false;
      }
      e.CrTotalPages = e.TotalPages;
      e.CrCurPage = e.CurPage;
      return true;
   }

   public boolean TerGetPagePos() {
      int page, py, CurPageOffset;

      e.CrCurPage = 0;
      e.CrPageOffset = 0;

      if (!e.IsHandleCreated) e.TerCreateControl();
      if (!e.TerArg.PageMode) {
         return false;
      }
      page = e.FirstFramePage;
      py = e.TerWinOrgY;
      if (e.TerWinOrgY > e.FirstPageHeight && page + 1 < e.TotalPages) {
         page++;
         py = e.TerWinOrgY - e.FirstPageHeight;
      }
      if (py < 0)py = 0;
      CurPageOffset = ScrToTwipsY(py);

      e.CrCurPage = page;
      e.CrPageOffset = CurPageOffset;

      return true;
   }

   @Override
   int PageTextWidth() {
      return PageTextWidth2(false);
   }

   // ForceWidth: also count the horizontal scroll bar when testing frame visibility
   @Override
   int PageTextWidth2(boolean ForceWidth) {
      int i, x, w, hscwidth, y, ln;
      int cfmt, pict_width, pwidth, mwidth = 0;

      if (e.TerArg.FittedView) {
         pwidth = e.TerWinWidth;
      } else {
         i = TerGetPageSect(e.CurPage);
         if (e.BorderShowing)
            pwidth = (int) (e.ScrResX * e.TerSect1[i].PgWidth) + 2 * UnitToScrX(e.LeftBorderWidth);
         else
            pwidth = (int) (e.ScrResX * (e.TerSect1[i].PgWidth - e.TerSect[i].LeftMargin - e.TerSect[i].RightMargin));
      }

      for (i = 0; i < e.TotalFrames; i++) {
         hscwidth = 0;
         if (e.frame[i].empty)continue;

         //include hscrollbar when calculating width
         if (ForceWidth && e.TerArg.ShowHorBar && True(e.TerFlags10 & 0x100)) {
            hscwidth = e.HScrollHeight;
         }

         //skip this frame
         if (e.frame[i].y > e.TerWinOrgY + e.TerWinHeight + hscwidth ||
            e.frame[i].y + e.frame[i].height < e.TerWinOrgY) {
            continue;
         }

         if (e.TerArg.FittedView && e.frame[i].CellId == 0 && e.frame[i].ParaFrameId == 0) {
            y = e.frame[i].y;
            x = e.frame[i].x;
            for (ln = e.frame[i].PageFirstLine; ln <= e.frame[i].PageLastLine; ln++) {
               if (ln < 0 || ln >= e.TotalLines) continue;
               int LineHt = e.text[ln].height;
               if (y > e.TerWinOrgY + e.TerWinHeight + hscwidth) {
                  continue;
               }
               y += UnitToScrY(LineHt);
               if (y < e.TerWinOrgY)continue;// not visible
               w = e.frame[i].x + GetLineWidth2(ln, false, e.ShowParaMark, true);
               if (w > x)x = w;
            }
         } else {
            y = e.frame[i].y;
            x = e.frame[i].x + e.frame[i].width;
            for (ln = e.frame[i].PageFirstLine; ln <= e.frame[i].PageLastLine; ln++) {
               if (ln < 0 || ln >= e.TotalLines) continue;
               int LineHt = e.text[ln].height;
               if (y > e.TerWinOrgY + e.TerWinHeight + hscwidth) {
                  continue;
               }
               y += UnitToScrY(LineHt);
               if (y < e.TerWinOrgY)
                  continue;//skip

               // check if new length greater
               if (e.text[ln].len <= 2) {
                  cfmt = GetCurCfmt(ln, 0);
                  if (True(e.TerFont[cfmt].style & 0x80)) {
                     //printing needs pict_width in unit
                     pict_width = (e.InPrinting) ? TwipsToUnitX(e.TerFont[cfmt].PictWidth) :
                        TwipsToScrX(e.TerFont[cfmt].PictWidth);
                     w = pict_width + e.frame[i].x;
                     if (w > x)x = w;
                  }
               }
            } //for
         }// table or paragraph frames
         if (x > mwidth)//also add for table frames
            mwidth = x;
      }//for
      if (mwidth < pwidth)
         mwidth = pwidth;
      return mwidth;
   }

   public int TerGetPageSect(int pg) {
      if (!e.IsHandleCreated) e.TerCreateControl();
      if (pg >= 0 && pg < e.TotalPages)
         return GetSection(e.PageInfo[pg].FirstLine);
      return 0;
   }

   @Override
   boolean SetPageFromY(int HelpPageY) {
      if (!e.TerArg.PageMode) {
         return true;
      }
      e.CurPage = e.FirstFramePage;
      if (HelpPageY > e.FirstPageHeight)
         e.CurPage++;
      if (e.CurPage >= e.TotalPages)
         e.CurPage--;
      return true;
   }

   /*
      l  line index to print footnote
      returns the total height of the drawn footnotes
   */
   @Override
   int ExtractFootnote(Graphics2D g2, int x, int y, int l, int SectNbr, boolean HdcPrint, boolean PrintIt) {
      int ln, writ, wid, w, ch = 0, i, cfmt, prev_cfmt, dhgt = 0, len;
      boolean SavePrint = e.InPrinting;
      short[] cwtab = null;
      dm("ExtractFootnote");
      if (e.TerArg.FittedView)return 0;

      ln = l;

      if (True(e.PfmtId[e.text[ln].pfmt].flags & 0x3000))
         return 0;

      if (False(e.WrapCharWidth))
         if (null == (e.WrapCharWidth = new short[e.WrapBufferSize]))
            return 0;

      SetFnoteFontInfo(true);

      wid = (int) ((e.TerSect1[SectNbr].PgWidth - e.TerSect[SectNbr].LeftMargin - e.TerSect[SectNbr].RightMargin) * e.UnitResX);

      len = e.text[ln].len;
      for (i = 0; i < len && ln <= l; i++) {
         cfmt = GetCurCfmt(ln, i);

         if (IsFootnoteStyle(e.TerFont[cfmt].style)) {
            if (i == 0) {
               prev_cfmt = GetPrevCfmt(ln, i);
               //skip duplicate footnote ref character
               if (IsFootnoteStyle(e.TerFont[prev_cfmt].style)) {
                  while (true) {
                     if (i >= len) break;
                     cfmt = GetCurCfmt(ln, i);
                     if (!IsFootnoteStyle(e.TerFont[cfmt].style)) break;
                     i++;
                  }
               }
               if (i == len)break;
            }

            while (true) {
               if (i >= len) break;
               cfmt = GetCurCfmt(ln, i);
               if (IsFootnoteStyle(e.TerFont[cfmt].style)) break;
               i++;
            }

            if (i == len)break;

            writ = 0;
            boolean UseTextWidth = true;
            while (true) {
               if (i >= len)
                  break;

               if (UseTextWidth) {
                  e.InPrinting = !HdcPrint; //use opposite of HdcPrint
                  cwtab = GetLineCharWidth(ln);
                  e.InPrinting = SavePrint;
                  UseTextWidth = false;
               }

               cfmt = GetCurCfmt(ln, i);
               ch = GetCurChar(ln, i);
               w = cwtab[i];

               if (!IsFootnoteStyle(e.TerFont[cfmt].style) || writ >= e.WrapBufferSize) {
                  e.wrap[writ] = 0;
                  dhgt += DrawOneFootnote(g2, x, y + dhgt, l, writ, wid, HdcPrint, PrintIt);
                  if (!IsFootnoteStyle(e.TerFont[cfmt].style))break; //next line
                  writ = 0;
               }

               e.wrap[writ] = (char) ch;
               if (e.wrap[writ] == '\u0005')
                  e.wrap[writ] = e.ParaChar;

               e.WrapCfmt[writ] = (short) cfmt;
               e.WrapCharWidth[writ] = (short) w;
               writ++;
               i++;

               if (i == len) {
                  ln++;
                  if (ln >= e.TotalLines)break;
                  len = e.text[ln].len;
                  i = 0;
                  UseTextWidth = true;
               }
            }//while(true)
         }//if fnote style
      }//for

      SetFnoteFontInfo(false);
      cwtab = null;
      return dhgt;
   }

   @Override
   boolean IsPageLastRow(int row, int pg) {
      int MLastRow, MCurRow, nr;
      int cell = (row < 0) ? -row : (int) e.TableRow[row].FirstCell;
      MLastRow = LevelRow(e.cell[cell].level, e.PageInfo[pg].LastRow);

      if (row < 0) {
         cell = -row;
         MCurRow = e.cell[cell].row;
         nr = (True(e.cell[cell].flags & 0x10)) ? GetRemainingCellSpans(cell) : e.cell[cell].RowSpan;
         // RowSpan not representative for page, use RemainingRow
         while (nr > 1) {
            if (MCurRow == MLastRow)
               return true;
            MCurRow = e.TableRow[MCurRow].NextRow;
            if (MCurRow <= 0)return false; //bad row 
            nr--;
         }
         row = MCurRow;
      }
      return row == MLastRow;
   }

   @Override
   int PageHdrSect(int pg) {
      int sect, hdr, rhdr, lhdr;
      boolean FacingA, ColA;
      int PgType = -1;

      FacingA = True(e.PageInfo[pg].flags & 2);

      sect = e.PageInfo[pg].TopSect;
      ColA = True(e.PageInfo[pg].DispNbr % 2);

      e.CrHdrFtr = new CTc.ClsHdrFtr();

      if (FacingA && e.TerSect1[sect].fhdr.FirstLine >= 0 && True(e.TerSect[sect].flags & 4)) { //unique first page
         e.CrHdrFtr = e.TerSect1[sect].fhdr;
         return sect;
      }
      if (FacingA && True(e.TerSect[sect].flags & 4)) {
         for (int i = sect; i >= 0; i = e.TerSect1[i].PrevSect) {
            if (i >= 0 && e.TerSect1[i].fhdr.FirstLine >= 0) {
               e.CrHdrFtr = e.TerSect1[i].fhdr;
               return i;
            }
         }
         return -1;
      }

      while (sect >= 0) {
         hdr = rhdr = lhdr = -1;
         if (ColA || False(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].hdr))
               hdr = e.TerSect1[sect].hdr.FirstLine;
            if (HdrFtrExistsEdit(e.TerSect1[sect].rhdr))
               rhdr = e.TerSect1[sect].rhdr.FirstLine;

            if (hdr >= 0 || rhdr >= 0) {
               PgType = (rhdr < 0) ? 17 : 2;
               break;
            }
         } else if (True(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].lhdr))
               lhdr = e.TerSect1[sect].lhdr.FirstLine;
            if (lhdr >= 0) {
               PgType = 7;
               break;
            }
         }
         sect = e.TerSect1[sect].PrevSect;
      }

      if (sect >= 0) {//select hdrf
         CTc.ClsHdrFtr hdrf1;
         if (PgType == 2)
            hdrf1 = e.TerSect1[sect].rhdr;
         else if (PgType == 7)
            hdrf1 = e.TerSect1[sect].lhdr;
         else
            hdrf1 = e.TerSect1[sect].hdr;

         if (hdrf1.FirstLine < 0)
            sect = -1;
         if (sect >= 0)
            e.CrHdrFtr = hdrf1;
      }

      e.PageInfo[pg].HdrSect = sect;
      return sect;
   }

   @Override
   int PageFtrSect(int pg) {
      int sect, ftr, rftr, lftr;
      boolean FacingA, LeftA;
      int PgType = -1;

      FacingA = True(e.PageInfo[pg].flags & 2);
      sect = e.PageInfo[pg].TopSect;
      LeftA = True(e.PageInfo[pg].DispNbr % 2);
      e.CrHdrFtr = new CTc.ClsHdrFtr();

      if (FacingA && e.TerSect1[sect].fftr.FirstLine >= 0 && True(e.TerSect[sect].flags & 4)) { //unique first page
         e.CrHdrFtr = e.TerSect1[sect].fftr;
         return sect;
      }
      if (FacingA && True(e.TerSect[sect].flags & 4)) {
         for (int i = sect; i >= 0; i = e.TerSect1[i].PrevSect) {
            if (e.TerSect1[i].fftr.FirstLine >= 0) {
               e.CrHdrFtr = e.TerSect1[i].fftr;
               return i;
            }
         }
         return -1;//not found
      }

      int Fsect = sect;
      while (sect >= 0) {
         ftr = rftr = lftr = -1;
         if (LeftA || False(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].ftr))
               ftr = e.TerSect1[sect].ftr.FirstLine;
            if (HdrFtrExistsEdit(e.TerSect1[sect].rftr))
               rftr = e.TerSect1[sect].rftr.FirstLine;

            if (ftr >= 0 || rftr >= 0) {
               PgType = (rftr < 0) ? 16 : 3;
               break;
            }
         } else if (True(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].lftr))
               lftr = e.TerSect1[sect].lftr.FirstLine;
            if (lftr >= 0) {
               PgType = 8;
               break;
            }
         }
         Fsect = sect;
         sect = e.TerSect1[sect].PrevSect;
      }

      if (sect >= 0) {//select FTRF
         CTc.ClsHdrFtr ftrf1;
         if (PgType == 3)
            ftrf1 = e.TerSect1[sect].rftr;
         else if (PgType == 8)
            ftrf1 = e.TerSect1[sect].lftr;
         else
            ftrf1 = e.TerSect1[sect].ftr;

         if (ftrf1.FirstLine < 0)
            sect = -1;

         if (sect >= 0)
            e.CrHdrFtr = ftrf1;

      } else if (Fsect >= 0) {
         // select ftrf of the last section checked
         CTc.ClsHdrFtr ftrf1;
         if (PgType == 3)
            ftrf1 = e.TerSect1[Fsect].rftr;
         else if (PgType == 8)
            ftrf1 = e.TerSect1[Fsect].lftr;
         else
            ftrf1 = e.TerSect1[Fsect].ftr;
         e.CrHdrFtr = ftrf1;
      }

      e.PageInfo[pg].FtrSect = sect;
      return sect;
   }
    /**
     * Same as PageHdrHeight2 with AdjustBreakSect false.
     */
    @Override
    int PageHdrHeight(int pg, boolean LastFtr)
    {
        return PageHdrHeight2(pg,LastFtr,false);
    }

    @Override
    int PageHdrHeight2(int pg, boolean LastFtr, boolean AdjustBreakSect)
    {
        int sid,hsid,height; boolean first=(pg==0 || True(e.PageInfo[pg].flags & 2));
        sid=e.PageInfo[pg].TopSect; CTc.ClsHdrFtr hf=new CTc.ClsHdrFtr();
        // When PageHdrSect finds a section, the height is read from e.CrHdrFtr straight after the
        // call. Otherwise it is the margin gap in device units, e.g. TopMargin 1.0, HdrMargin 0.5,
        // UnitResY 1440 gives 720.
        if((hsid=PageHdrSect(pg))>=0) {
            hf=e.CrHdrFtr;
            height=hf.height;
        } else {
            height=(int)((e.TerSect[sid].TopMargin-e.TerSect[sid].HdrMargin)*e.UnitResY);
        }
        boolean PrevFtr=(height>0);
        // For a non-last call, a header section with flag 8 uses its own margin gap instead of the
        // stored height.
        if(!LastFtr && hsid>=0) {
            if(True(e.TerSect[hsid].flags & 8))
                height=(int)((e.TerSect[hsid].TopMargin-e.TerSect[hsid].HdrMargin)*e.UnitResY);
        }
        // A height that was positive before the override is never reported as zero; it becomes 1.
        // A negative gap (HdrMargin above TopMargin) clamps to 0.
        if(PrevFtr && height==0) height=1;
        if(height<0) height=0;
        return height;
    }

    @Override
    int PageFtrHeight(int pg, boolean LastFtr)
    {
        boolean first=(pg==0 || True(e.PageInfo[pg].flags & 2));
        int sid=e.PageInfo[pg].TopSect, fsid, height; CTc.ClsHdrFtr hf=new CTc.ClsHdrFtr();
        // Mirrors the header logic, using the bottom margins and flag 0x10 on the footer section.
        if((fsid=PageFtrSect(pg))>=0) {
            hf=e.CrHdrFtr;
            height=hf.height;
        } else
            height=(int) ((e.TerSect[sid].BotMargin-e.TerSect[sid].FtrMargin)*e.UnitResY);
        boolean PrevFtr=(height>0);
        if(!LastFtr && fsid>=0 && True(e.TerSect[fsid].flags & 0x10)) {
            height=(int)((e.TerSect[fsid].BotMargin-e.TerSect[fsid].FtrMargin)*e.UnitResY);
        }
        if(PrevFtr && height==0) height=1;
        if(height<0) height=0;
        return height;
    }

    @Override
    int PageFtrTextHeight(int pg)
    {
        boolean first=(pg==0 || True(e.PageInfo[pg].flags & 2));
        int sec=e.PageInfo[pg].TopSect;
        boolean odd=True(e.PageInfo[pg].DispNbr % 2);
        // A first-page footer is used only when it has lines (FirstLine >= 0) and the page is page
        // 0 or its section starts with a break. Odd display numbers prefer rftr, then ftr. Even
        // ones try lftr, ftr, then rftr. So DispNbr 4 with no lftr but an ftr returns
        // ftr.TextHeight.
        if(first && e.TerSect1[sec].fftr.FirstLine>=0 && (pg==0 || BreakBeforeSect(sec))) {
            return e.TerSect1[sec].fftr.TextHeight;
        } else if(odd) {
            if(HdrFtrExists(e.TerSect1[sec].rftr))
                return e.TerSect1[sec].rftr.TextHeight;
            else if(HdrFtrExists(e.TerSect1[sec].ftr))
                return e.TerSect1[sec].ftr.TextHeight;
        } else { /* !odd */
            if(HdrFtrExists(e.TerSect1[sec].lftr))
                return e.TerSect1[sec].lftr.TextHeight;
            else if(HdrFtrExists(e.TerSect1[sec].ftr))
                return e.TerSect1[sec].ftr.TextHeight;
            else if(HdrFtrExists(e.TerSect1[sec].rftr))
                return e.TerSect1[sec].rftr.TextHeight;
        }
        // Fallback when no footer of the wanted kind exists.
        return e.TerSect1[sec].ftr.TextHeight;
    }

    boolean WrapMoreLines(int sid)
    {
        int MinLines=30,StartLine=e.LastWrappedLine+1,cp=0;
        // With bit 1 of TerOpFlags2 set, only the wrapped-line counter advances by one and nothing
        // is buffered.
        if(True(e.TerOpFlags2 & 1)) {
            e.LastWrappedLine++;
            return(true);
        }
        int EndLine=StartLine,i;
        // Counts forward from StartLine until a line with flags 3 or more than 1000 characters in
        // total. A longer run raises MinLines, e.g. 45 lines lifts it from 30 to 45.
        for(i=EndLine;i<e.TotalLines;i++) {
            cp+=e.text[i].len;
            if(True(e.text[i].flags & 3))
                break;
            if(cp>1000)
                break;
        }
        EndLine=i;
        if (EndLine - StartLine > MinLines) 
          MinLines = EndLine - StartLine;

        // The section hint covers the range about to be wrapped and is cleared again before
        // returning.
        e.KnownSect=sid;
        e.KnownSectBegLine=e.LastWrappedLine;
        e.KnownSectEndLine=e.LastWrappedLine+30;

        // Each pass buffers and parses from the first unwrapped line. s is recomputed from
        // e.LastWrappedLine, so passes repeat until MinLines lines are covered or the text ends.
        for (int s=0; s <= MinLines; ) {
            if ((StartLine + s) >= e.TotalLines) break;
            int PrevIncr=e.LastWrappedLine,NewMinLines=MinLines-s+1;
            // Every pass buffers at least 20 lines, e.g. MinLines 30 and s 25 gives 6, raised to
            // 20.
            if (NewMinLines < 20) NewMinLines = 20;

            WrapMakeBuffer(StartLine + s, NewMinLines);
            WrapParseBuffer(StartLine + s);

            // Leftover buffered lines are dropped at once if the buffer ran well ahead (more than
            // 25 lines), is empty, reached the last line, or the pass advanced exactly one line.
            boolean NoPageDelay=false;
            if (e.LastBufferedLine > e.LastWrappedLine + 25) NoPageDelay = true;
            if (e.BufferLength == 0) NoPageDelay = true;
            if(e.LastBufferedLine+1 >= e.TotalLines) NoPageDelay = true;
            if(e.LastWrappedLine==PrevIncr+1) NoPageDelay = true;

            // Lines buffered but not wrapped are either shifted out by a negative DisplacePointers
            // count, with LastBufferedLine pulled back, or freed and reset in place.
            if (e.LastBufferedLine > e.LastWrappedLine) {
                if (NoPageDelay) {
                    DisplacePointers(e.LastBufferedLine + 1,e.LastWrappedLine - e.LastBufferedLine);
                    e.LastBufferedLine = e.LastWrappedLine;
                } else {
                    for (i = e.LastWrappedLine + 1; i <= e.LastBufferedLine; i++) {
                        init.FreeLine(i);
                        InitLine(i);
                        e.text[i].pfmt=0;
                    }
                }
            }

            if(e.LastWrappedLine < 0) e.LastWrappedLine=0;
            // If the last wrapped line lacks flags 0x83, wrapping backs off one line when that
            // stays inside this call's range. Otherwise an extra pass is requested.
            if(False(e.text[e.LastWrappedLine].flags & 0x83)) {
                if(e.LastWrappedLine>StartLine && e.LastWrappedLine+1 <= e.TotalLines &&
                        e.LastWrappedLine < (StartLine+MinLines) - 1 && e.LastWrappedLine>PrevIncr+1)
                    e.LastWrappedLine--;
                else
                    e.DoExtraPass=true;
            }

            // A line with flag 0x800 voids the section hint for the rest of the call.
            if(True(e.text[e.LastWrappedLine].flags & 0x800))
                e.KnownSect=-1;

            s = e.LastWrappedLine - StartLine + 1;
        }

        // Removes whatever buffered tail remains after the last pass.
        DisplacePointers(e.LastBufferedLine + 1,e.LastWrappedLine - e.LastBufferedLine);
        if(False(e.text[e.LastWrappedLine].flags & 0x83)) {
            if(e.LastWrappedLine>StartLine && e.LastWrappedLine+1 <= e.TotalLines &&
                    e.LastWrappedLine > StartLine + 1) e.LastWrappedLine--;
        }
        e.KnownSect=-1;
        return(true);
    }

    boolean CheckPageSpace(int pg)
    {
        int MaxPages2=e.MaxPages;
        // Capacity must cover index pg+1. It grows by 5, or to pg+10 when that is still too small:
        // MaxPages 10 and pg 9 gives 15; pg 20 gives 30.
        if(pg+1<e.MaxPages) return(true);
        int NewMax=e.MaxPages+5; if(NewMax<=pg) NewMax=pg+10; if(NewMax<=e.MaxPages) return(true);
        e.PageInfo=ReAlloc(e.PageInfo,NewMax); e.MaxPages=NewMax;
        // Added slots get fresh ClsPage objects, so every index below MaxPages holds an entry.
        for(int i=MaxPages2;i<e.MaxPages;i++) e.PageInfo[i]=new CTc.ClsPage();
        return(true);
    }

    /**
     * Stores the page multiple that GetPageMultiple returns in fitted view. A value of zero or
     * less there falls back to the default of 20.
     */
    public boolean TerSetPageMultiple(int n)
    {
        if(!e.IsHandleCreated) e.TerCreateControl();
        e.FittedViewPageMultiple=n;
        return(true);
    }

    @Override
    int GetPageMultiple()
    {
        // Printing and non-fitted views always use 1.
        if(!e.TerArg.FittedView || e.InPrinting) return(1);
        if(e.FittedViewPageMultiple>0) {
            return(e.FittedViewPageMultiple);
        } else {
            int Screens=20;
            return(Screens);
        }
    }

    /**
     * Moves a proposed break line pos back toward PageStart so keep-together, keep-with-next,
     * frame and table-row rules hold, and returns the break line. A negative PageStart is taken as
     * its absolute value.
     */
    int AdjustForParaKeep(int pos, int PageStart, boolean KeepFid)
    {
        int cp=pos,LoopStart; boolean AllowBreak=true;
        int pid=e.text[cp].pfmt,pflags;
        int npid=0,NextPflags=0,LastCid=0;
        if(PageStart < 0) PageStart = -PageStart;
        // Leading lines whose paragraphs have flags 0x3000 are skipped, but PageStart stays below
        // cp.
        while(True(e.PfmtId[e.text[PageStart].pfmt].flags & 0x3000) && (PageStart+1)<cp)
            PageStart++;
        // Steps back out of a run of frame lines unless that frame has flags 0x60.
        while(cp>PageStart && e.text[cp-1].fid!=0
                && !True(e.ParaFrame[e.text[cp-1].fid].flags & 0x60)) cp--;
        if(cp>0 && e.text[cp-1].cid>0) {
            int row=e.cell[e.text[cp-1].cid].row;
            if (True(e.TableRow[row].flags & 4)) {
                AllowBreak=true;
            }
        }

        // Each pass may move cp further back. The loop stops once a pass leaves cp where it began,
        // or when PageStart is reached.
        while(true) {
            LoopStart=cp;
            // Inside a chain of keep-next rows, jumps to the first line found by IsKeepNextRow. A
            // row-start line (flag 4) in between forbids recording intermediate breaks.
            if(cp>0 && e.text[cp-1].cid>0 && IsKeepNextRow(cp-1)) {
                int rc=e.CrFirstLine;
                if(rc<cp && AllowBreak)
                    for(int i=cp;i>rc;i--)
                        if(True(e.text[i].flags & 4)) { AllowBreak=false; break; }
                cp=rc;
                pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags;
            } else {
                pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags;
                if(cp>0) {
                    npid=e.text[cp-1].pfmt; NextPflags=e.PfmtId[npid].flags;
                    LastCid=e.text[cp-1].cid;
                }
                if(True(e.text[cp].flags & 4)) AllowBreak=false;
                // Steps back over row-start lines whose previous paragraph keeps with next
                // (0x8000), staying within the same cell. Tab type bits 0xe or line flags 0xde9000
                // end the search at that line.
                while(cp>PageStart && True(NextPflags & 0x8000) && True(e.text[cp].flags & 4)
                        && (LastCid==e.text[cp].cid||LastCid==0)) {
                    if(True(e.text[cp].tabw) && True(e.text[cp].tabw.type & 0xe)) {
                        return(cp);
                    } else if (True(e.text[cp].flags & 0xde9000))
                        return(cp);
                    cp--;
                    pid=npid; pflags=NextPflags;
                    if(cp>0) {
                        npid=e.text[cp-1].pfmt; NextPflags=e.PfmtId[npid].flags;
                        LastCid=e.text[cp-1].cid;
                    }
                }
            }
            // Reaching PageStart means no acceptable break. KeepFid returns pos, which may hold
            // the last accepted break; otherwise the break falls at PageStart.
            if(cp<=PageStart) {
                if(KeepFid) cp=pos;
                else cp=PageStart;
                break;
            }
            // Moves to the first line of a frame that spans several lines.
            for(;cp>PageStart && e.text[cp].fid>0 && e.text[cp].fid==e.text[cp-1].fid;cp--) {
                pid=e.text[cp-1].pfmt; pflags=e.PfmtId[pid].flags;
            }
            if(cp<=PageStart) {
                if(KeepFid) cp=pos;
                else cp=PageStart;
                break;
            }
            // scans back from the current line while it does not start a new row
            int rowstart;
            for(rowstart=cp;rowstart>PageStart && !True(e.text[rowstart].flags & 4);rowstart--) {}
            // A line is kept with the previous one if its paragraph keeps together (0x4000), or
            // keeps with next and lies within 3 lines of rowstart. Once breaks are forbidden,
            // keep-with-next alone is enough.
            boolean KeepLast=(True(pflags & 0x4000) || cp <= rowstart + 3 && True(pflags & 0x8000))?true:false;
            if (!KeepLast && !AllowBreak && True(pflags & 0x8000)) KeepLast = true;

            while(e.text[cp].cid==0 && KeepLast && cp>PageStart && False(e.text[cp].flags & 4)) {
                cp--;
                pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags;
                KeepLast= (True(pflags & 0x4000)||cp<=rowstart+3 && True(pflags & 0x8000))?true:false;
                if(!KeepLast && !AllowBreak && True(pflags & 0x8000)) KeepLast=true;
            }
            // Paragraph flag 0x20 moves the break back one more line when the line has flag 1 or
            // follows a row start.
            if(e.text[cp].cid==0 && True(e.PfmtId[pid].pflags & 0x20) && cp>PageStart
                    && False(e.text[cp].flags & 4)) {
                int CurrentLine=cp;
                if(True(e.text[cp].flags & 1))
                    cp--;
                else if(True(e.text[cp-1].flags & 4))
                    cp--;
                if(cp!=CurrentLine)
                    { pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags; }
            }
            int cid=e.text[cp].cid;
            int row=e.cell[cid].row;
            // Rows flagged 0x40000 are not split, so the break moves to that row's first line.
            if(cid>0 && row>0 && True(e.TableRow[row].flags & 0x40000)) {
                int cpsave=cp;
                for(cp=cpsave;cp>PageStart && cp>0;cp--) if(row!=e.cell[e.text[cp-1].cid].row) break;
                if(cp!=cpsave)
                    { pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags; }
            }
            if(cp<=PageStart) {
                if(KeepFid) cp=pos;
                else cp=PageStart;
                break;
            } else {
                // Records this line as the fallback break that KeepFid returns if a later pass
                // reaches PageStart.
                if(AllowBreak) pos=cp;
            }
            if (cp == LoopStart) break;
        }
        return(cp);
    }

    /**
     * Walks upward through table rows from cp. For each row it finds the first line, stopping at a
     * non-table line or a different row at the same or outer level. When that first line's
     * paragraph keeps with next, it is stored in e.CrFirstLine. The walk stops at a row with flag
     * 4, the table start, or a row that does not keep with next. It returns whether any such row
     * was found; otherwise e.CrFirstLine stays at cp.
     */
    boolean IsKeepNextRow(int cp) {
        boolean Found=false; int level,cpnext;
        e.CrFirstLine=cp;
        while(cp>=0 && cp<e.TotalLines) {
            int cid=e.text[cp].cid;
            if(cid==0) return(false);
            level=e.cell[cid].level;
            int row=e.cell[cid].row;
            for(cpnext=cp-1;cpnext>=0;cpnext--) {
                cid=e.text[cpnext].cid;
                if(cid==0||(e.cell[cid].level<=level && row!=e.cell[cid].row)) break;
            }
            cpnext++;
            if(e.text[cpnext].cid>0 && True(e.PfmtId[e.text[cpnext].pfmt].flags & 0x8000)) {
                e.CrFirstLine=cpnext;
                Found=true;
            }
            if(True(e.TableRow[row].flags & 4)) break;
            if(cpnext==0 || e.text[cpnext-1].cid==0) break;
            if(False(e.PfmtId[e.text[cpnext].pfmt].flags & 0x8000))
                break;
            cp=cpnext-1;
        }
        if(!Found) return(false);
        return(true);
    }

    /**
     * Fills up to MaxCols columns of AvailHeight with lines StartLine..EndLine and returns the
     * tallest column height. Column starts get flag 0x20, and the last fitted line and overflow go
     * to e.CrLastLine and e.CrOverflow.
     */
    int AdjustSectColHeight(int MaxCols, int AvailHeight, int StartLine,
                                  int EndLine, int ColumnsHeight, boolean KeepFid, int sid)
    {
        int MaxAdjustedHeight=0,PrevPageBreakLine=0;
        int cp;
        int i,cid,col=0;
        boolean CellBroken=false;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;
        for(i=StartLine;i<=EndLine;i++) {
            // Ranges containing table lines or LineInfo 1024 lines, reaching the end of the text,
            // or followed by an unknown or break-started section keep ColumnsHeight unchanged.
            if (LineInfo(i, 1024)) return ColumnsHeight;
            if (e.text[i].cid > 0) return ColumnsHeight;
        }
        for(;StartLine<EndLine;StartLine++)
            if(False(e.PfmtId[e.text[StartLine].pfmt].flags & 0x3000)) break;
        if(EndLine+1>e.TotalLines) return(ColumnsHeight);
        i=e.TerSect1[sid].NextSect;
        if(i<0) {
            RecreateSections();
            i=GetSection(EndLine+1);
        }
        if(i<0) return(ColumnsHeight);
        if (BreakBeforeSect(i)) return(ColumnsHeight);
        // Old column-start marks are cleared before new ones are set.
        for(i=StartLine;i<=EndLine;i++) {
            if(True(e.text[i].flags & 0x20))
                e.text[i].flags=ResetUintFlag(e.text[i].flags,32);
        }
        if (True(e.TerSect[sid].flags & 0x2000))
            return AdjustVarSectColHeight(MaxCols, AvailHeight, StartLine, EndLine, ColumnsHeight, KeepFid, sid);
        int FirstLine=StartLine;
        int CurrentHeight=0;
        for(i=StartLine;i<=EndLine;i++) {
            // Normal lines count their height plus space before. A top-level table line with tab
            // type 0x20 adds its row height once, other table lines add nothing, and frame lines
            // add nothing.
            e.text[i].col=0; int pflags=e.PfmtId[e.text[i].pfmt].flags;
            if (True(pflags & 0x3000)) continue;
            e.text[i].col=col;
            int height=0;
            if(e.text[i].fid==0) {
                if((cid=e.text[i].cid)==0) {
                    height=e.text[i].height+GetFrmSpcBef(i,false);
                } else {
                    if(True(e.text[i].tabw) && True(e.text[i].tabw.type & 0x20)
                            && e.cell[e.text[i].cid].level==0) {
                        height=e.TableRow[e.cell[cid].row].height;
                    } else
                        continue;
                }
                // A column break on the previous line forces a new column, unless a column has
                // just started.
                boolean ColBrk=(i>StartLine && True(e.text[i-1].tabw) && True(e.text[i-1].tabw.type & 8))?true:false;
                if(PrevPageBreakLine!=0) ColBrk=false;
                PrevPageBreakLine=0;
                if (i > StartLine) {
                    if ((CurrentHeight+height) > AvailHeight || ColBrk) {
                        // With a column left, the break is adjusted for keep rules. In a table it
                        // moves to just after the nearest earlier non-table line or top-level
                        // LineInfo 32 line. Then i-- re-measures that line in the new column. E.g.
                        // AvailHeight 100 and heights 60, 50, 30 give columns of 60 and 80,
                        // returning 80.
                        if (col+1 < MaxCols) {
                            if (CurrentHeight > MaxAdjustedHeight)
                                MaxAdjustedHeight = CurrentHeight;
                            if (!ColBrk) {
                                i = AdjustForParaKeep(i, FirstLine, KeepFid);
                                if (LineInfo(i, 32)) {
                                    i--;
                                    while(i >= FirstLine) {
                                        if (e.text[i].cid == 0) break;
                                        if (LineInfo(i, 32) && TableLevel(i) == 0) break;
                                        i--;
                                    }
                                    i++;
                                }
                                e.text[i].flags |= 0x20;
                            }
                            CurrentHeight = 0;
                            FirstLine = i;
                            col++;
                            PrevPageBreakLine = 1;
                            i--;
                            continue;
                        }
                        // In the last column, lines past AvailHeight still count until
                        // ColumnsHeight is exceeded or a column break appears. Then the result is
                        // cut at the kept break and marked as overflow.
                        if (ColBrk || (CurrentHeight + height > ColumnsHeight)) {
                            cp = AdjustForParaKeep(i, FirstLine, KeepFid);
                            e.CrLastLine = cp - 1;
                            e.CrOverflow = true;
                            return MaxAdjustedHeight;
                        }
                    }
                }
                CurrentHeight+=height;
            }
        }
        if(CurrentHeight>MaxAdjustedHeight)
            MaxAdjustedHeight=CurrentHeight;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;
        return(MaxAdjustedHeight);
    }

    /**
     * Returns the first non-frame line at or after pos, or TotalLines-1 if none comes first.
     */
    int GetFirstColLineNonFID(int pos) {
        int i;
        for(i=pos;i<e.TotalLines-1;i++) {
            if (e.text[i].fid == 0) break;
        }
        return i;
    }

    /**
     * Variable-height form of AdjustSectColHeight. It ignores the passed EndLine and ends after
     * the first line with LineInfo 2. It tracks the column in e.RepageCol and wraps lines on
     * demand as it goes.
     */
    int AdjustVarSectColHeight(int MaxCols, int AvailHeight, int StartLine,
                                     int EndLine, int ColumnsHeight, boolean KeepFid, int sid)
    {
        int MaxAdjustedHeight=0,PrevPageBreakLine=0;
        int cp;
        int i,cid;
        boolean CellBroken=false;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;

        int FirstLine=StartLine;
        int CurrentHeight=0;
        // Forces wrapping to restart at StartLine, so heights are current.
        e.LastWrappedLine=StartLine-1; e.RepageCol=0;
        for(i=StartLine;i<e.TotalLines;i++) {
            if(i>StartLine && LineInfo(i-1, 2)) {
                EndLine=i-1;
                break;
            }
            if(i>e.LastWrappedLine) WrapMoreLines(sid);
            int pflags=e.PfmtId[e.text[i].pfmt].flags;
            if (True(pflags & 0x3000)) continue;
            int height=0;
            if(e.text[i].fid==0) {
                if((cid=e.text[i].cid)==0)
                    height=e.text[i].height+GetFrmSpcBef(i,false);
                else
                    if(True(e.text[i].tabw) && True(e.text[i].tabw.type & 0x20)
                            && e.cell[e.text[i].cid].level == 0)
                        height=e.TableRow[e.cell[cid].row].height;
                    else
                        continue;
                boolean ColBrk=(i>StartLine && True(e.text[i-1].tabw) && True(e.text[i-1].tabw.type & 8))?true:false;
                if(PrevPageBreakLine!=0) ColBrk=false;
                PrevPageBreakLine=0;
                if (i > StartLine) {
                    if ((CurrentHeight+height) > AvailHeight || ColBrk) {
                        if (e.RepageCol+1 < MaxCols) {
                            if (CurrentHeight > MaxAdjustedHeight)
                                MaxAdjustedHeight = CurrentHeight;
                            if (!ColBrk) {
                                i = AdjustForParaKeep(i, FirstLine, KeepFid);
                                if (LineInfo(i, 32)) {
                                    i--;
                                    while(i >= FirstLine) {
                                        if (e.text[i].cid == 0) break;
                                        if (LineInfo(i, 32) && TableLevel(i) == 0) break;
                                        i--;
                                    }
                                    i++;
                                }
                                e.text[i].flags |= 0x20;
                            }
                            CurrentHeight = 0;
                            FirstLine = i;
                            e.RepageCol++;
                            // After a column break, lines from the break onward are wrapped again
                            // before being measured.
                            e.LastWrappedLine=i-1;
                            PrevPageBreakLine = 1;
                            i--;
                            continue;
                        }
                        if (ColBrk || (CurrentHeight + height > ColumnsHeight)) {
                            cp = AdjustForParaKeep(i, FirstLine, KeepFid);
                            e.CrLastLine = cp - 1;
                            e.CrOverflow = true;
                            return MaxAdjustedHeight;
                        }
                    }
                }
                CurrentHeight+=height;
            }
        }
        if(CurrentHeight>MaxAdjustedHeight)
            MaxAdjustedHeight=CurrentHeight;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;
        return(MaxAdjustedHeight);
    }

    boolean AdjustRowHeightForBaseAlign(int row)
    {
        int cid,MaxHeight=0,MaxRowHeight=0;

        // Rows with no cell flagged 0x10000 are left unchanged.
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell)
            if(True(e.cell[cid].flags & 0x10000)) break;
        if(cid<=0) return(true);
        // The largest BaseHeight among single-row flagged cells sets the common baseline.
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell) {
            if(e.cell[cid].RowSpan<=1)
                if(True(e.cell[cid].flags & 0x10000)) {
                    if(e.CellAux[cid].BaseHeight>MaxHeight) MaxHeight=e.CellAux[cid].BaseHeight;
                }
        }
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell) {
            if(e.cell[cid].RowSpan<=1) {
                // Each single-row cell gets SpaceBefore to reach that baseline, e.g. BaseHeights
                // 120 and 90 give 0 and 30, and its height grows by the same amount.
                e.CellAux[cid].SpaceBefore=MaxHeight-e.CellAux[cid].BaseHeight;
                e.CellAux[cid].height+=e.CellAux[cid].SpaceBefore;
            }
        }
        // A negative MinHeight keeps the row height. Otherwise the row grows to its tallest
        // single-row cell.
        if(e.TableRow[row].MinHeight<0) return(true);
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell) {
            if(e.cell[cid].RowSpan<=1)
                if(e.CellAux[cid].height>MaxRowHeight) MaxRowHeight=e.CellAux[cid].height;
        }
        if(MaxRowHeight>e.TableRow[row].height)
            e.TableRow[row].height=MaxRowHeight;
        return(true);
    }
 /**
  * Returns the number of lines inserted, or 0 when CheckLineLimit refuses a line. Each
  * MoveLineArrays call with 'A' is followed by ++k, so its new line is used at k+1; with 'B' the
  * new line is used at k itself. The separator built below has LineLen 25 characters: indexes 0 to
  * 23 hold 24 underscores and index 24 holds ParaChar.
  */
 int BeginEndnote (boolean inside, int k, int pfmt)
  {
  final int LineLen = 25;                                   /* length of the separator line */
  int LinesAdded = 0;
  int i, len;
  char txt [];

  e.CrBegLine = k;                                         /* set the beginning of a new paragraph to this position */

  // A line of a single character is reused as it is; longer lines first get a paragraph line of
  // their own.
  if (e.text [k].len > 1)                                   /* if the line holds more than a single character */
   {
   if (inside)
    {
    // Each insertion first checks that one more line fits, so the document never grows past the
    // limit.
    if (!CheckLineLimit (e.TotalLines + 1)) return 0;
    MoveLineArrays (k, 1, 'A');  LinesAdded++;
    LineAlloc (++k, e.text[k].len, 1);
    e.text[k].txt[0] = e.ParaChar;
    e.text[k].flags |= 1;
    }
   else                                                     /* shorten the line and end it with a ParaChar */
    {
    // Trims line k and clears flag 2048 and tab bit 2; the 0x801 flags set on the inserted line
    // below carry 2048 again, together with the paragraph-end bit 1.
    LineAlloc (k, e.text[k].len - 1, e.text[k].len - 2);
    e.text[k].flags = ResetUintFlag (e.text[k].flags, 2048);
    if (True (e.text[k].tabw))
       e.text[k].tabw.type = ResetUintFlag (e.text[k].tabw.type, 2);
    txt = e.text[k].txt;  len = e.text[k].len;
    // The len == 0 test gives an empty line a ParaChar too, so line k always ends a paragraph.
    if (len == 0  ||  (len > 0  &&  txt[len - 1] != e.ParaChar))                                /* if the last character is not ParaChar */
       {
       LineAlloc (k, len, len + 1);
       e.text[k].txt[len] = e.ParaChar;
       e.text[k].flags |= 1;
       }
    if (!CheckLineLimit (e.TotalLines + 1)) return 0;
    MoveLineArrays (k, 1, 'A');  LinesAdded++;
    LineAlloc (++k, e.text[k].len, 2);                        /* create a line with ParaChar and a break character */
    txt = e.text[k].txt;  txt[0] = e.ParaChar;  txt[1] = '\u0014';
    e.text[k].flags |= 0x801;
    }
   }
  // The k > 0 guard avoids reading line -1 when the endnote starts the document.
  if (k > 0  &&  False (e.text[k-1].flags & 1))   /* if the previous line doesn't end a paragraph, insert an empty paragraph line */
   {
   if (!CheckLineLimit (e.TotalLines + 1)) return 0;
   MoveLineArrays (k, 1, 'B');
   LineAlloc (k, e.text[k].len, 1);
   e.text[k].txt[0] = e.ParaChar;
   e.text[k].flags |= 1;  LinesAdded++;  k++;
   }
  if (!CheckLineLimit (e.TotalLines + 1)) return 0;
  MoveLineArrays (k, 1, 'B');  LinesAdded++;
  e.text[k].pfmt = pfmt;                                   /* set the paragraph format of the new line */
  LineAlloc (k, e.text[k].len, 1);
  e.text[k].txt[0] = e.ParaChar;                             /* this line consists of a single ParaChar character */
  // Flags are assigned rather than ORed, so only the paragraph-end bit remains on the new line.
  e.text[k].flags = 1;
  e.text[k].flags2 = 0;
  // The array returned by OpenCfmt is written only between OpenCfmt and CloseCfmt for the same
  // line.
  short cfmt[] = OpenCfmt (k);                          /* open this line's character format array */
  // Adds style 512 while keeping the other style bits already in cfmt[0].
  cfmt[0] = (short) SetFontStyle (cfmt[0], 512, true);
  CloseCfmt (k);
  k++;
  if (!CheckLineLimit (e.TotalLines + 1)) return 0;
  MoveLineArrays (k, 1, 'B');  LinesAdded++;
  e.text[k].pfmt = pfmt;
  // A right-to-left default language switches the separator paragraph to flow 2 through
  // SetParaParam.
  if (IsDefLangRtl ()  &&  e.PfmtId[e.text[k].pfmt].flow != 2)   /* if the default language is right-to-left, set the paragraph flow to match */
     e.text[k].pfmt = SetParaParam (e.text[k].pfmt, 16, 2);
  LineAlloc (k, e.text[k].len, LineLen);                    /* create a line with the LineLen - 1 number of '_' characters and ParaChar */
  txt = e.text[k].txt;
  for (i = 0; i < LineLen - 1; i++) txt[i] = '_';
  txt[LineLen - 1] = e.ParaChar;
  e.text[k].flags = 1;
  e.text[k].flags2 = 0;
  cfmt = OpenCfmt (k);                                 /* open this line's character format array */
  // Every separator character starts from style 0, so it carries only style 512.
  for (i = 0; i < LineLen; i++) cfmt[i] = (short) SetFontStyle (0, 512, true);
  CloseCfmt (k);
  // The next paragraph begins on the line after the separator.
  e.CrBegLine = ++k;
  return LinesAdded;
  }

/*               Move the cursor one line up */

@Override boolean PgmUp ()
  {
  // found limits the building of previous-page frames to one pass. HorzOverflow keeps the amount
  // cut off when the cursor is clamped into its frame, and it is added back when the column is
  // computed. Example: frame x 100 and width 500 with CursHorzPos 650 give RightOfFrame 599,
  // overflow 51 and column lookup at 650.
  int found = 0, HorzOverflow = 0;
  int frame, TextAngle, PageY;

  // There is nothing above the first line.
  if (e.CurLine <= 0) return true;

  while (true)
   {
   if ((frame = GetFrame (e.CurLine)) < 0) return true;
   e.CursDirection = 2;
   e.HilightAtCurPos = true;
                                                            /* if the cursor hasn't yet a valid position, use the existing column to move */
   if (e.CursHorzPos < 0) e.CursHorzPos = ColToUnits (e.CurCol, e.CurLine, 1024);
   // Rotated text (angle > 0) keeps the move inside the current frame and skips the frame search.
   TextAngle = LineTextAngle (-frame);
   if (e.CursHorzPos >= e.frame[frame].x + e.frame[frame].width)
      {
      int RightOfFrame = e.frame[frame].x + e.frame[frame].width - 1;
      HorzOverflow = e.CursHorzPos - RightOfFrame;
      e.CursHorzPos = RightOfFrame;
      }
   if (e.CurLine > e.frame[frame].PageFirstLine)
      {
      // The target y is one unit above the line's top, less the object space before the line.
      PageY = LineToUnits (e.CurLine) - 1 - GetObjSpcBef (e.CurLine, true);
      e.CurLineY = PageY;
      if (TextAngle > 0) break;                           /* rotated text: stay within the current frame */
      }
   else
      {
      PageY = e.frame[frame].y - 1;                           /* just above the top of the current frame */
      if (TextAngle > 0) return true;
      }
   // On the frame's first line the current frame is excluded, so the search must reach another
   // frame.
   boolean PageStart = e.CurLine <= e.frame[frame].PageFirstLine;
   boolean IsInside = false;
   // Scans the usable frames that contain CursHorzPos, in the same cell when TerFlags3 0x20 is
   // set. Example: bottoms 300 and 700 with PageY 750 give MaxBottom 700.
   int MaxBottom = -1;                                    /* find the nearest frame bottom at or above PageY */
   for (int f = e.TotalFrames - 1;  f >= 0; f--)
      if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
         if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
            if (!PageStart  ||  frame != f)
               if (e.CursHorzPos >= e.frame[f].x  &&  e.CursHorzPos < e.frame[f].x + e.frame[f].width)
                  {
                  int bottom = e.frame[f].y + e.frame[f].height - 1;
                  if (PageY >= e.frame[f].y  &&  PageY <= bottom) IsInside = true;
                  if (bottom <= PageY  &&  bottom > MaxBottom) MaxBottom = bottom;
                  }
   // When nothing lies above, the previous page is built once and the loop runs again; after that
   // a page-up move is used.
   if (!IsInside  &&  MaxBottom < 0)                           /* create the frames of the previous page once and try again */
      {
      if (e.CurPage == e.FirstFramePage  &&  found == 0  &&  e.CurPage > 0)
         {
         int PrevPage = e.CurPage - 1;
         CreateFrames (false, PrevPage, e.CurPage);
         found = 1;
         continue;
         }
      return PgmPageUp ();
      }
   // Snaps the target to the nearest frame bottom above it, so the line found is that frame's last
   // line.
   if (!IsInside) PageY = MaxBottom;
   break;
   }
                                                            /* get the line that is at PageY on the page */
  e.TerOpFlags |= 0x4000;
  e.CurLine = UnitsToLine2 (e.CursHorzPos, PageY, TextAngle > 0 ? frame : -1);
  ResetTerOpFlag (16384);
  // A target y inside the first page's height means the cursor crossed onto the earlier page.
  if (e.CurPage > e.FirstFramePage  &&  PageY < e.FirstPageHeight) e.CurPage--;
  frame = GetFrame (e.CurLine);
  int FirstLine = e.frame[frame].ScrFirstLine;
  // A frame whose screen top lies above the window origin has its first line cut off, so that line
  // counts as not visible.
  if (e.frame[frame].ScrY < e.TerWinOrgY) FirstLine++;

  if (True (e.text[e.CurLine].tabw)  &&  True (e.text[e.CurLine].tabw.type & 0x20))
     e.CurLine--;
  if (True (e.frame[frame].flags & 4)  &&  e.CurLine >= FirstLine)
     {
     e.PaintFlag = 1;
     e.WrapFlag = 0;
     }
  else
     {
     if (True (e.TerFlags3 & 0x400000)) e.CurLineY = 0;
     else e.CurLineY = e.TerWinHeight / 2;
     e.TerWinOrgY = LineToUnits (e.CurLine) - e.CurLineY;
     if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
     SetTerWindowOrg ();
     e.PaintFlag = 4;
     e.UseTextMap = false;
     }
  e.CurCol = UnitsToCol (e.CursHorzPos + HorzOverflow, e.CurLine);
  // A stretched cell highlight walks up through the cell lines until LineInfo 48 stops it, and
  // resets the column when the line changed.
  if (e.HilightType == 2  &&  e.StretchHilight  &&  True (e.text[e.CurLine].cid))
     {
     int CurLine = e.CurLine;
     while (e.CurLine - 1 >= 0  &&  !LineInfo (e.CurLine - 1, 48)
                                &&  !False (e.text[e.CurLine - 1].cid)) e.CurLine--;
     if (CurLine != e.CurLine) e.CurCol = 0;
     }
  PaintTer ();
  return true;
  }


/*                            Move the cursor one line down  */

@Override boolean PgmDown ()
  {
  int found = 0, HorzOverflow = 0;
  int frame, TextAngle, PageY;

  // When a line highlight ends just past the previous line, the cursor goes back before that
  // line's last character so TerSetCharHilight sees the true end.
  if (!e.StretchHilight  &&  !e.DraggingText)                       /* adjust the highlight end before moving */
    {
    if (e.HilightType == 2  &&  e.HilightEndRow == e.CurLine - 1
              &&  e.HilightEndCol == e.text[e.HilightEndRow].len)
      {
      e.CurLine--;                                            /* move the cursor before the paragraph character of the previous line */
      e.CurCol = e.text[e.CurLine].len - 1;
      }
    TerSetCharHilight ();
    }
  while (true)
    {
    if ((frame = GetFrame (e.CurLine)) < 0) return true;
    e.CursDirection = 1;
    e.HilightAtCurPos = true;
    if (e.CursHorzPos < 0) e.CursHorzPos = ColToUnits (e.CurCol, e.CurLine, 1024);
    if (e.CursHorzPos >= e.frame[frame].x + e.frame[frame].width)
      {
      int RightOfFrame = e.frame[frame].x + e.frame[frame].width - 1;
      HorzOverflow = e.CursHorzPos - RightOfFrame;
      e.CursHorzPos = RightOfFrame;
      }
    // A final line with tab type 0x20 is not counted as the page's last text line.
    int PageLastLine = e.frame[frame].PageLastLine;
    if (True (e.text[PageLastLine].tabw)  &&  True (e.text[PageLastLine].tabw.type & 0x20))
       PageLastLine--;
    TextAngle = LineTextAngle (-frame);
    // Text rotated 90 degrees at column 0 goes below the frame and is then treated as unrotated.
    if (TextAngle == 90  &&  e.CurCol == 0)                     /* text rotated by 90 degrees at the first column: go below the frame */
       { PageY = e.frame[frame].y + e.frame[frame].height + 1;  TextAngle = 0; }
    else if (e.CurLine < PageLastLine)
       {
       // The target y is one unit below the bottom of the current line.
       PageY = LineToUnits (e.CurLine) + ScrLineHeight (e.CurLine, false) + 1;
       if (TextAngle > 0) break;                              /* rotated text: stay within the current frame */
       }
    else
       {
       if (TextAngle > 0) return true;
       PageY = e.frame[frame].y + e.frame[frame].height + 1;   /* just below the bottom of the current frame */
       }
    boolean PageStart = e.CurLine >= PageLastLine;
    boolean IsInside = false;
    // CurPageHeight marks that no frame was found. Example: tops 400 and 900 with PageY 350 give
    // MinTop 400.
    int MinTop = e.CurPageHeight;
    for (int f = 0;  f < e.TotalFrames; f++)                      /* find the nearest frame top below PageY */
       if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
          if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
             if (!PageStart  ||  frame != f)
                if (e.CursHorzPos >= e.frame[f].x  &&  e.CursHorzPos < e.frame[f].x + e.frame[f].width)
                   {
                   if (PageY >= e.frame[f].y  &&  PageY < e.frame[f].y + e.frame[f].height)
                      IsInside = true;
                   if (e.frame[f].y > PageY  &&  e.frame[f].y < MinTop) MinTop = e.frame[f].y;
                   }
    if (!IsInside  &&  MinTop == e.CurPageHeight)
       {
       // On the document's last line the cursor stays; a line highlight is stretched to that
       // line's last character.
       if (e.CurLine + 1 == e.TotalLines)
          {
          if (e.HilightType == 2)
             {
             e.HilightEndCol = e.CurCol = e.text[e.CurLine].len - 1;
             PaintTer ();
             }
          return true;
          }
       // The next page's frames are built once, then the loop retries before falling back to a
       // page-down move.
       if (e.CurPage == e.LastFramePage  &&  found == 0)
          {                                                   /* create the frames of the next page once and try again */
          int NewPage = e.CurPage + 1;
          CreateFrames (false, e.CurPage, NewPage);
          found = 1;
          continue;
          }
       return PgmPageDn ();
       }
    if (!IsInside) PageY = MinTop;
    break;
    }
                                                            /* get the line that is at PageY on the page */
  e.TerOpFlags |= 0x4000;
  e.CurLine = UnitsToLine2 (e.CursHorzPos, PageY, TextAngle > 0 ? frame : -1);
  ResetTerOpFlag (16384);
  if (e.CurPage == e.FirstFramePage  &&  PageY >= e.FirstPageHeight) e.CurPage++;
  frame = GetFrame (e.CurLine);
  int LastLine = e.frame[frame].ScrLastLine;
  // A last screen line whose bottom passes the window bottom is treated as not visible.
  if (e.CurLine == LastLine  &&  GetRowY (e.CurLine) + ScrLineHeight (e.CurLine, true) > e.TerWinOrgY + e.TerWinHeight)
     LastLine--;                                              /* the last screen line is not fully visible */
  // A repaint alone is allowed only when the window's bottom is above the page bottom or this is
  // the last page.
  if (True (e.frame[frame].flags & 4)  &&  e.CurLine <= LastLine
        &&  (e.TerWinOrgY + e.TerWinHeight < e.CurPageHeight  ||  e.LastFramePage == e.TotalPages - 1))
     {
     e.PaintFlag = 1;
     e.WrapFlag = 0;
     }
  else
     {
     // With TerFlags3 0x400000 the line sits at the window bottom instead of mid-window.
     if (True (e.TerFlags3 & 0x400000)) e.CurLineY = e.TerWinHeight - e.text[e.CurLine].ScrHt;
     else e.CurLineY = e.TerWinHeight / 2;
     e.TerWinOrgY = LineToUnits (e.CurLine) - e.CurLineY;
     if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
     SetTerWindowOrg ();
     // If the window's top line is the previous line and it is cut off, the cursor line moves down
     // by the hidden part and stays within the window and below its middle. Example: LineTop 90,
     // origin 100 and CurLineY 300 give 310.
     if ((UnitsToLine (e.CursHorzPos, e.TerWinOrgY)) == e.CurLine - 1)
       {
       int LineTop = LineToUnits (e.CurLine - 1);
       if (LineTop < e.TerWinOrgY)
         {
         int CurLineHt = ScrLineHeight (e.CurLine, false);
         e.CurLineY += e.TerWinOrgY - LineTop;
         if (e.CurLineY + CurLineHt >= e.TerWinHeight) e.CurLineY = e.TerWinHeight - CurLineHt - 1;
         if (e.CurLineY < e.TerWinHeight/2) e.CurLineY = e.TerWinHeight/2;
         }
       }
     e.PaintFlag = 4;
     e.UseTextMap = false;
     }
  e.CurCol = UnitsToCol (e.CursHorzPos + HorzOverflow, e.CurLine);
  // A stretched cell highlight runs down to the line where LineInfo 16 holds, ending at its last
  // character.
  if (e.HilightType == 2  &&  e.StretchHilight  &&  True (e.text[e.CurLine].cid))
     {
     while (e.CurLine + 1 < e.TotalLines  &&  !LineInfo (e.CurLine, 16)) e.CurLine++;
     e.CurCol = e.text[e.CurLine].len - 1;
     }
  PaintTer ();
  return true;
  }


/*                       Move the cursor one character right */

@Override boolean PgmRight (boolean NewHilightEnd)
  {
  // Table-cell highlighting is handed to TblHilightRight; otherwise the column advances, and past
  // the line end the cursor wraps to column 0 of the next allowed line.
  int line;
  char lastc = '\0';

  e.CursDirection = 1;
  if (e.HilightType == 2  &&  e.text[e.HilightEndRow].cid > 0
                             &&  e.text[e.CurLine].cid > 0)
                                    /* if table cell highlighting */
     return TblHilightRight (NewHilightEnd);
  // LineWidth - 1 is the highest column the cursor may reach.
  if (e.CurCol == e.LineWidth - 1) return true;    /* don't move the cursor beyond the maximum line width */
  e.CurCol++;
  if (e.text[e.CurLine].len > 0) lastc = e.text[e.CurLine].txt[e.text[e.CurLine].len - 1];
  // Going past the end moves down only if more lines follow or the line ends in ParaChar.
  if (e.CurCol >= e.text[e.CurLine].len  &&
          (e.CurLine + 1 < e.TotalLines  ||  lastc == e.ParaChar))                 /* if the cursor has to go down */
    {
    if (e.CurLine + 1 == e.TotalLines) { e.CurCol--;  return true; }
    // Under TerFlags3 0x20 the cursor stops at a cell boundary or where LineInfo 32 holds.
    if (True (e.TerFlags3 & 0x20)  &&
                (e.text[e.CurLine].cid != e.text[e.CurLine+1].cid  ||
                          LineInfo (e.CurLine + 1, 32)))
                                {e.CurCol--;  return true;}
    // Paragraph flags 0x3000 mark header or footer lines; the 0xde9000 test on the next line keeps
    // the cursor in that area.
    boolean HdrLine = True (e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000);
    if (HdrLine  &&  True (e.text[e.CurLine + 1].flags & 0xde9000))
        {e.CurCol--;  return true;}           /* stay within the header/footer area */
    // From body text, a run of header or footer lines is skipped unless EditPageHdrFtr is set.
    if (!HdrLine  &&  True (e.PfmtId[e.text[e.CurLine + 1].pfmt].flags & 0x3000)  &&  !e.EditPageHdrFtr)
      {
      for (line = e.CurLine;
           line + 1 < e.TotalLines  &&  True (e.PfmtId[e.text[line + 1].pfmt].flags & 0x3000);
                                                                                          line++) ;
      if (line + 1 >= e.TotalLines) return true;     /* if only header/footer lines follow */
      e.CurLine = line + 1;                                /* skip the header/footer lines */
      }
    else
      e.CurLine++;
    e.CurCol = 0;
    // A move within one page redraws with PaintFlag 2 and no rewrap; otherwise the previous flags
    // are kept.
    if (e.CurPage + 1 < e.TotalPages  &&  e.text[e.CurLine].page == e.CurPage)
      {
      e.WrapFlag = 0;                  /* don't have to recalculate text when cursor goes down on the same page */
      e.PaintFlag = 2;
      }
    }
  else
    { e.WrapFlag = 0;  e.PaintFlag = 1; }       /* the line has to be repainted but not wrapped when cursor goes right on a same line */
  PaintTer ();
  return true;
  }

/*                        Move the cursor one character left */

@Override boolean PgmLeft ()
  {
  // Steps one column left, or to the last character of the previous allowed line; table
  // highlighting goes to TblHilightLeft.
  int line;

  if (e.HilightType == 2  &&  e.text[e.HilightEndRow].cid > 0)
                                    /* if table cell highlighting */
     return TblHilightLeft ();
  TerSetCharHilight ();
  e.CursDirection = 2;
  if (e.CurCol > 0)
    {
    // When the highlight ends past the last character, that end moves back instead of the cursor.
    if (e.HilightType != 0  &&
        e.HilightEndRow == e.CurLine  &&
        e.CurCol + 1 == e.text[e.CurLine].len       &&
        e.HilightEndCol == e.text[e.CurLine].len)
                                 /* if the highlight ends past the last character of this line */
      e.HilightEndCol--;
    else e.CurCol--;
    e.WrapFlag = 0;
    e.PaintFlag = 1;
    PaintTer ();
    return true;
    }

  if (e.CurLine == 0)
                                    /* if this is the first line of the document */
    return true;
  // Under TerFlags3 0x20 the cursor does not leave its table cell.
  if (True (e.TerFlags3 & 0x20)  &&
             e.text[e.CurLine].cid != e.text[e.CurLine - 1].cid)
    return true;

  boolean HdrLine = True (e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000);
  if (HdrLine  &&  True (e.text[e.CurLine - 1].flags & 0xde9000))
     return true;                     /* stay within the header/footer area */
  // Skips header and footer lines above body text; when only such lines lie above, the cursor does
  // not move.
  if (!HdrLine  &&  True (e.PfmtId[e.text[e.CurLine - 1].pfmt].flags & 0x3000)  &&  !e.EditPageHdrFtr)
    {
    for (line = e.CurLine;
         line > 0  &&  True (e.PfmtId[e.text[line - 1].pfmt].flags & 0x3000);
                                                                               line--) ;
    if (line == 0) return true;      /* if only header/footer lines precede */
    e.CurLine = line - 1;              /* skip the header/footer lines */
    }
  else
    e.CurLine--;
  // The cursor lands on the last character of the line above.
  e.CurCol = e.text[e.CurLine].len - 1;
  if (e.text [e.CurLine].page == e.CurPage)
     {
     e.WrapFlag = 0;                    /* no rewrap needed on the same page */
     e.PaintFlag = 2;
     }

  PaintTer ();
  return true;
  }


/*                       Move the cursor one screen up */

@Override boolean PgmPageUp ()
  {
  // Scrolls the window up by one screen and places the cursor on the line at the same window
  // offset.
  int k;

  e.CursDirection = 2;
  // At the top of the document, the cursor goes to the first line of the highest frame; with equal
  // tops the lowest frame index wins.
  if (e.TerWinOrgY == 0  &&  e.CurPage == 0)
    {                                                        /* at the top of the document: go to the first line of the topmost frame */
    int TopFrame = -1, top = -1;
    for (int f = e.TotalFrames - 1; f >= 0; f--)
       if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
          if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
             {
             if (top < 0) top = e.frame[f].y;
             if (e.frame[f].y <= top) { top = e.frame[f].y;  TopFrame = f; }
             }
    if (TopFrame >= 0  &&  e.CurLine != e.frame[TopFrame].PageFirstLine)
      {
      e.CurLine = e.frame[TopFrame].PageFirstLine;
      e.CurCol = 0;
      e.CursDirection = 1;
      PaintTer ();
      }
    return true;
    }
  // The new origin is one window height higher, less 1.5 default-font heights of overlap. Example:
  // origin 2000, height 600 and font height 20 give 1430.
  int TerWinOrgY = e.TerWinOrgY - e.TerWinHeight + 3*(e.TerFont[0].height)/2;

  if (e.CursHorzPos < 0) e.CursHorzPos = ColToUnits (e.CurCol, e.CurLine, 1024);

  e.TerWinOrgY = TerWinOrgY;
  // A negative origin moves onto the previous page when one exists, builds its frames and measures
  // from its height. Example: -200 with FirstPageHeight 1000 gives 800; command 602 puts the line
  // at the window bottom.
  if (e.TerWinOrgY < 0)
     {
     if (e.FirstFramePage > 0)
        {
        if (e.CurPage > 0) e.CurPage--;
        e.FirstFramePage--;
        CreateFrames (false, e.FirstFramePage, e.FirstFramePage + 1);
        e.TerWinOrgY = e.FirstPageHeight + TerWinOrgY;
        if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
        if (e.CommandId == 602) e.CurLineY = e.TerWinHeight;
        else e.CurLineY = e.TerWinHeight/2;
        }
     else
        {
        e.TerWinOrgY = 0;
        if (e.CurLineY < 0) e.CurLineY = 0;
        }
     }

  // CurLineY is capped near the window bottom and floored at 0 before it sets the target y k.
  if (e.CurLineY > e.TerWinHeight - 3*e.TerFont[0].height/2)
     e.CurLineY = e.TerWinHeight - 3*e.TerFont[0].height/2;
  if (e.CurLineY < 0) e.CurLineY = 0;
  k = e.TerWinOrgY + e.CurLineY;
  int PrevFrame = -1;
  int f;
  // Scans frames from the last to the first. A frame that contains k gives the line directly. A
  // frame above k gives the first line of the last frame seen when that frame starts inside the
  // window, else its own last line.
  for (f = e.TotalFrames - 1; f >= 0; f--)
     if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
        if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
          {
          if (k >= e.frame[f].y  &&  k < e.frame[f].y + e.frame[f].height)
            { e.CurLine = UnitsToLine (e.CursHorzPos, k);  break; }
          if (e.frame[f].y <= k)                        /* if the frame is above the point */
             if (PrevFrame != -1  &&
                              e.frame[PrevFrame].y < e.TerWinOrgY + e.TerWinHeight)
                                                  /* if the frame below starts within the window */
                e.CurLine = e.frame[PrevFrame].PageFirstLine;
             else
                e.CurLine = e.frame[f].PageLastLine;
          PrevFrame = f;
          }
  // The loop ended without a frame containing k, so the cursor takes the last frame seen if it
  // starts inside the window.
  if (f < 0  &&  PrevFrame != -1  &&
               e.frame[PrevFrame].y < e.TerWinOrgY + e.TerWinHeight)
                                 /* if the scroll position points at the following frame */
     e.CurLine = e.frame[PrevFrame].PageFirstLine;
  e.CurCol = UnitsToCol (e.CursHorzPos, e.CurLine);

  k = LineToUnits (e.CurLine);                    /* y position of the new cursor line */
  // A cursor line outside the window releases the caret before the window origin is applied.
  if (k < e.TerWinOrgY  ||  k >= e.TerWinOrgY + e.TerWinHeight)
     DisengageCaret ();                     /* if the line is outside the window */

  SetTerWindowOrg ();
  e.UseTextMap = false;
  PaintTer ();
  return true;
  }

    /**
     * Scrolls down by about one window; past the framed pages it frames the next page and loops,
     * and at the very end commands 601 and 603 take their own path. After the loop, the cursor
     * line is found in the frame that holds the target y.
     */
    @Override
    boolean PgmPageDn() {
        int NextPg;
        int PageHt, LineNbr, FirstY, HtDelta;

        e.CursDirection = 1;

        while (true) {
            PageHt = e.TerWinHeight;
            FirstY = e.TerWinOrgY;

            // Scrolls by the window height less one and a half lines of the default font, so lines
            // overlap. Example: a height of 600 and a font height of 20 give 600 - 30 = 570; a
            // window shorter than 1.5 lines scrolls by its full height.
            HtDelta = PageHt - 3 * e.TerFont[0].height / 2;      // must have at least one line of overlap
            if (HtDelta < 0) HtDelta = PageHt;

            // CursHorzPos stays valid across repeated page moves, so the cursor keeps the same x;
            // it is only recomputed when negative.
            if (e.CursHorzPos < 0)        // set horzpos for line tracking
                e.CursHorzPos = ColToUnits(e.CurCol, e.CurLine, 1024);

            if (FirstY + PageHt < e.CurTextHeight) // not at end yet, just move window
            {
                e.TerWinOrgY += HtDelta;

                if (e.TerWinOrgY + e.TerWinHeight >= e.CurPageHeight)
                    e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight;

                if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
                if (e.CurLineY < 0) e.CurLineY = 0;

                break;
            }

            // at bottom of current text block -- are there further pages?

            if (e.CurPage < e.TotalPages - 1 && e.LastFramePage < e.TotalPages - 1) {
                // The next page is the one after the last framed page; when two pages were framed,
                // the first drops out, so the origin moves up by its height.
                NextPg = e.LastFramePage + 1;

                e.CurPage = NextPg;                // new first frame page
                if (e.LastFramePage > e.FirstFramePage)
                    e.TerWinOrgY -= e.FirstPageHeight;

                CreateFrames(false, e.CurPage - 1, e.CurPage);  // append one page of frames

                // The frames changed, so the heights and origin are read again on the next pass.
                continue;    // recompute cursor position
            }

            // no, at the very end. if going to end of page, keep going

            if (e.CommandId == 601 || e.CommandId == 603) {
                if (e.CommandId == 601)  // go to active bottom of page
                {
                    boolean GotIt = false;

                    // if cell, go to last line in cell; else to very last line

                    if (True(e.TerFlags3 & 32) && True(e.text[e.CurLine].cid)) {
                        // Walks forward while lines share the current line's cid and LineInfo flag
                        // 32 is not set, stopping on the last line of the cell.
                        for (LineNbr = e.CurLine + 1; LineNbr < e.TotalLines; LineNbr++) {
                            if (e.text[LineNbr].cid != e.text[e.CurLine].cid || LineInfo(LineNbr, 32))
                                break;
                        }
                        e.CurLine = LineNbr - 1;
                        GotIt = true;
                    } else {
                        FirstY = LineToUnits(e.TotalLines - 1); // last line y

                        // Jumps to the last line only if its top is not above the window origin.
                        if (FirstY >= e.TerWinOrgY) // if rest of last line is present
                        {
                            e.CurLine = e.TotalLines - 1; // even if not all showing,
                            GotIt = true;
                        }                 // show bottom
                    }

                    if (GotIt) {
                        e.CurCol = e.text[e.CurLine].len - 1;
                        if (e.CurCol < 0) e.CurCol = 0;
                        PaintTer();
                    }
                }
                // Both commands return here without going through the frame search below.
                return true;
            } else        // not end of page - just scroll
            {
                e.TerWinOrgY += HtDelta;

                if (e.TerWinOrgY + e.TerWinHeight >= e.CurPageHeight)
                    e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight - 1;

                if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;

                e.CurLineY = 0;
                break;
            }
        }

        // Target y is the cursor's offset within the window applied to the new origin. PageHt is
        // reused below as the frame index, so after the loop PageHt == TotalFrames means no frame
        // held the target.
        int TgtY = e.TerWinOrgY + e.CurLineY;
        int BestPg = -1, BestDelta = 99999;

        for (PageHt = 0; PageHt < e.TotalFrames; PageHt++) {
            // Frames marked empty or with flag 0x1000 never receive the cursor.
            if (e.frame[PageHt].empty || True(e.frame[PageHt].flags & 0x1000))
                continue;

            // actively limit to cell if specified

            if (True(e.TerFlags3 & 32) && e.frame[PageHt].CellId != e.text[e.CurLine].cid)
                continue;

            if (TgtY >= e.frame[PageHt].y   // target is in this frame...
                    && TgtY < e.frame[PageHt].y + e.frame[PageHt].height) {
                e.CurLine = UnitsToLine(e.CursHorzPos, TgtY);
                break;
            }

            if (e.frame[PageHt].y >= TgtY &&   // look for closest if not in any
                    e.frame[PageHt].y - TgtY < BestDelta) {
                BestPg = PageHt;
                BestDelta = e.frame[PageHt].y - TgtY;
            }
        }

        // With no frame holding the target, the cursor goes to the first line of the nearest frame
        // that starts at or below it; CurPage is then left as set above.
        if (PageHt == e.TotalFrames && BestPg >= 0) // no frame holds the target,
            e.CurLine = e.frame[BestPg].PageFirstLine; // take the closest one below

        if (PageHt < e.TotalFrames) {
            // Frames before FirstPage2Frame belong to the first framed page, and the rest to the
            // last.
            if (PageHt < e.FirstPage2Frame) e.CurPage = e.FirstFramePage;
            else e.CurPage = e.LastFramePage;
        }

        e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);

        FirstY = LineToUnits(e.CurLine);
        // If the new line's top lies outside the window, the caret is disengaged, except for
        // command 603.
        if (FirstY < e.TerWinOrgY || FirstY >= e.TerWinOrgY + e.TerWinHeight) {
            if (e.CommandId != 603)
                DisengageCaret();
        }

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return true;
    }

    /**
     * Scrolls up by one default font line, or three when MessageId is 522, and keeps the cursor at
     * the same window offset and x.
     */
    @Override
    boolean PgmWinUp() {
        int line = e.CurLine;
        int DltY;

        int FirstY = e.TerWinOrgY;

        DltY = e.TerFont[0].height;
        if (e.MessageId == 522) DltY *= 3;

        int gofor = ColToUnits(e.CurCol, e.CurLine, 1024); // keep the horizontal position

        if (e.TerWinOrgY == 0 && e.CurPage == 0) // already at the very top
            return true;

        // Scrolling would pass the top of the framed area while earlier pages exist, so frames for
        // the previous page are built first and the origin shifts down by FirstPageHeight, the
        // height now framed above it.
        if (e.FirstFramePage > 0   // not at top of first frame
                && DltY > e.TerWinOrgY) {
            // NewPage keeps FirstFramePage as read before CreateFrames runs.
            int NewPage =
                    e.FirstFramePage;                // append page before old first
            CreateFrames(false, e.FirstFramePage - 1,
                    e.FirstFramePage);    // create frames for it

            e.TerWinOrgY += e.FirstPageHeight;         // update org for added page
            // Keeps the visible bottom at least one step above CurTextHeight when the text allows
            // it.
            if (e.TerWinOrgY + e.TerWinHeight - DltY > e.CurTextHeight)
                e.TerWinOrgY = e.CurTextHeight - e.TerWinHeight + DltY; // keep last bit hidden if poss
            FirstY = e.TerWinOrgY;
            e.CurPage = NewPage;

            if (e.text[e.CurLine].page > e.LastFramePage)   // line is past the shown pages,
                line = e.CurLine = e.PageInfo[e.CurPage].FirstLine; // start on new page
        }

        e.TerWinOrgY -= DltY;        // new scroll position

        if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
        if (e.CurLineY < 0) e.CurLineY = 0;
        // CurLineY is clamped to the window and then to the text end, so the target y stays inside
        // the text.
        if (e.CurLineY > e.TerWinHeight) e.CurLineY = e.TerWinHeight;
        if (e.TerWinOrgY + e.CurLineY > e.CurTextHeight) e.CurLineY = e.CurTextHeight - e.TerWinOrgY;
        if (e.CurLineY < 0) e.CurLineY = 0;

        e.CurLine = UnitsToLine(gofor, e.TerWinOrgY + e.CurLineY);      // try to land at same col

        // The landing line is rejected in favour of the old line if it lies on a later page, more
        // than one page earlier, or before the first framed page.
        if (e.text[e.CurLine].page > e.text[line].page)
            e.CurLine = line;
        else if (e.text[e.CurLine].page < e.text[line].page - 1)
            e.CurLine = line;
        else if (e.text[e.CurLine].page < e.FirstFramePage)
            e.CurLine = line;

        e.CurCol = UnitsToCol(gofor, e.CurLine);

        SetTerWindowOrg();
        // The dy passed is the net origin change, including any shift from adding a page.
        PgmWinScroll(0, e.TerWinOrgY - FirstY);
        return true;
    }

    /**
     * Scrolls down by one default font line (three when MessageId is 522); at the bottom of the
     * framed area it frames the next page instead.
     */
    @Override
    boolean PgmWinDown() {
        int HtDelta, PrevLine;
        boolean PressedBot = false;

        PrevLine = e.CurLine;

        // if all text is already visible, no place to go

        if ((True(e.TerFlags8 & 128) ||
                True(e.TerFlags10 & 16)) && e.TerWinHeight > e.CurTextHeight
                && e.LastFramePage == e.TotalPages - 1)
            return true;

        int FirstY = e.TerWinOrgY;

        HtDelta = e.TerFont[0].height;  //  ht at least one line
        if (e.MessageId == 522) HtDelta *= 3;

        int gofor = ColToUnits(e.CurCol, e.CurLine, 1024);

        if (e.TerWinOrgY + e.TerWinHeight >= e.CurPageHeight && !PressedBot) // at bottom of current text block ? more frames to go?
        {
            if (e.LastFramePage >= e.TotalPages - 1) return (true);

            int PrevLastPage = e.LastFramePage;
            // When two pages were framed, the new frame set starts at the old last page, so the
            // origin moves up by the old first page's height.
            int delta = (e.FirstFramePage < e.LastFramePage) ? e.FirstPageHeight : 0;
            CreateFrames(false, e.LastFramePage, e.LastFramePage + 1); // append one page of frames
            PressedBot = true;  // in case we're at bottom of new frames also

            e.TerWinOrgY -= delta;
            FirstY = e.TerWinOrgY;
            e.CurPage = PrevLastPage;
        } else  // not at bottom, just scroll
            e.TerWinOrgY += HtDelta;

        int PageHeight = e.CurPageHeight;
        if (e.TerWinOrgY + e.TerWinHeight >= PageHeight)
            e.TerWinOrgY = PageHeight - e.TerWinHeight;

        if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;

        if (e.CurLineY < 0) e.CurLineY = 0;
        // The cursor's window offset is clamped so origin plus offset stays within CurTextHeight
        // and is not negative.
        if (e.TerWinOrgY + e.CurLineY > e.CurTextHeight) e.CurLineY = e.CurTextHeight - e.TerWinOrgY;
        if (e.CurLineY < 0) e.CurLineY = 0;

        e.CurLine = UnitsToLine(gofor, e.TerWinOrgY + e.CurLineY);

        // A landing more than one page past the old line goes to the last line of the first framed
        // page when that page directly follows; otherwise the cursor stays.
        if (e.text[e.CurLine].page > e.text[PrevLine].page + 1) {
            int p = e.text[PrevLine].page;
            int n = e.text[e.CurLine].page;

            if (e.FirstFramePage == p + 1)
                e.CurLine = e.PageInfo[e.FirstFramePage].LastLine;
            else e.CurLine = PrevLine;
        } else if (e.text[e.CurLine].page > e.LastFramePage)
            e.CurLine = PrevLine;
        else if (e.text[e.CurLine].page < e.text[PrevLine].page)
            e.CurLine = PrevLine;

        e.CurCol = UnitsToCol(gofor, e.CurLine);
        // The scroll and repaint are skipped when the origin is unchanged and no page was added.
        if (e.TerWinOrgY != FirstY || PressedBot) {
            SetTerWindowOrg();
            PgmWinScroll(0, e.TerWinOrgY - FirstY);
        }
        return true;
    }

    /**
     * Scrolls right by one character width and moves the cursor x by the same amount, clamped to
     * the window's right edge.
     */
    @Override
    boolean PgmWinRight() {
        int CharWth;

        int xpos = ColToUnits(e.CurCol, e.CurLine, 1024);
        int ypos = LineToUnits(e.CurLine);

        if (e.CurCol < e.text[e.CurLine].len) // push to next char
        {
            char[] dp = e.text[e.CurLine].txt;
            // OpenCfmt and CloseCfmt are paired on the same line; the width is the CharWidth entry
            // at index 65 of the font used by the cursor's character.
            short[] ss = OpenCfmt(e.CurLine);    // get line's char formats
            CharWth = e.TerFont[ss[e.CurCol]].CharWidth[65];  // char format
            CloseCfmt(e.CurLine);
        } else         // or at least, just keep going

            CharWth = LwrCharWidth(0, true, ' ');

        e.TerWinOrgX += CharWth;

        int textwdth = PageTextWidth();

        // Example: a text width of 2000 and a window of 800 cap the origin at 1200, and the next
        // check keeps it from going negative on narrow pages.
        if (e.TerWinOrgX + e.TerWinWidth > textwdth)
            e.TerWinOrgX = textwdth - e.TerWinWidth;

        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        xpos += CharWth;
        if (xpos > e.TerWinOrgX + e.TerWinWidth)
            xpos = e.TerWinOrgX + e.TerWinWidth;

        e.CurLine = UnitsToLine(xpos, ypos);
        e.CurCol = UnitsToCol(xpos, e.CurLine);

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return true;
    }

    /**
     * Mirror of PgmWinRight that scrolls left, using the width of the character before the cursor
     * and clamping both the origin and x at zero.
     */
    @Override
    boolean PgmWinLeft() {
        int CharWth;

        int xpos = ColToUnits(e.CurCol, e.CurLine, 1024);
        int ypos = LineToUnits(e.CurLine);

        if (e.CurCol > 0) // step back one char
        {
            char[] dp = e.text[e.CurLine].txt;
            short[] ss = OpenCfmt(e.CurLine);    // get line's char formats
            CharWth = e.TerFont[ss[e.CurCol - 1]].CharWidth[65];  // char format
            CloseCfmt(e.CurLine);
        } else         // or at least, just keep going

            CharWth = LwrCharWidth(0, true, ' ');

        e.TerWinOrgX -= CharWth;
        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        xpos -= CharWth;
        if (xpos < 0) xpos = 0;
        e.CurLine = UnitsToLine(xpos, ypos);
        e.CurCol = UnitsToCol(xpos, e.CurLine);

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return true;
    }


    @Override
    boolean PgmWinScroll(int dx, int dy) {
        e.UseTextMap = false;
        e.FrameClicked = e.PictureClicked = false;
        if (e.PageModifyCount == e.TerArg.modified) e.WrapFlag = 0;

        PaintTer();
        return (true);
    }

    @Override
    boolean PgmPageVert(int n) {
        int StartPg = e.CurPage;
        int CurY, Pg, Org, Rem;
        int ht;

        boolean NoDamp = True(e.TerOpFlags & 0x2000000);
        boolean AtTop = false;

        int Total = 10000 - e.VerThumbSize;           // compute y position in scroller
        int Range = SumPageScrHeight(0, e.TotalPages) - e.TerWinHeight;

        if (n < Total - 2) {
            // Example: Range 5000, Total 9000 and n 2000 give Org of about 1111; the loop then
            // subtracts page heights until Org falls inside a page, and the last page is chosen if
            // none does.
            Org = MulDiv(Range, n, Total);
            CurY = 0;
            for (Pg = 0; Pg < e.TotalPages - 1; Pg++) {  // find desired page
                ht = GetScrPageHt(Pg);
                if (CurY + ht > Org) break;
                CurY += ht;
            }
            Rem = Org - CurY;                 // rem = offset within page

            if (Rem >= SumPageScrHeight(Pg, 1))
                Rem = SumPageScrHeight(Pg, 1) - 1;
        } else {                // at end: show bottom of last page
            Pg = e.TotalPages - 1;

            Rem = GetScrPageHt(Pg) - e.TerWinHeight;
            if (Rem < 0) Rem = 0;
        }

        // When the page changes, pages are showing and TerOpFlags bit 0x2000000 is clear, the page
        // is shown from its top rather than at the proportional offset, except at the very end.
        if (Pg != e.CurPage && e.PagesShowing && !NoDamp &&
                (Pg < e.TotalPages - 1 || n < Total - 2))
            AtTop = true;

        e.CurPage = Pg;

        if (StartPg != e.CurPage)
            RefreshFrames(true);

        if (AtTop) {
            // The origin is relative to the first framed page, so a later page adds
            // FirstPageHeight.
            if (e.CurPage == e.FirstFramePage) e.TerWinOrgY = 0;
            else e.TerWinOrgY = e.FirstPageHeight;
        } else {
            if (e.CurPage == e.FirstFramePage) e.TerWinOrgY = Rem;
            else e.TerWinOrgY = e.FirstPageHeight + Rem;

            if (e.TerWinOrgY >= e.CurPageHeight - e.TerWinHeight)    // don't scroll past
                e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight;

            if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
        }

        SetTerWindowOrg();
        CurY = e.TerWinOrgY;
        // The cursor search y is kept below CurTextHeight.
        if (CurY >= e.CurTextHeight) CurY = e.CurTextHeight - 1;

        e.CurLine = UnitsToLine(0, CurY);
        e.CurCol = 0;

        e.UseTextMap = false;
        PaintTer();
        return true;
    }

    @Override
    boolean PgmPageLeft(boolean BigJump) {
        int PrevX = e.TerWinOrgX;

        // Example: a window 800 wide moves 400 on a big jump and 100 on a small one.
        if (BigJump) e.TerWinOrgX -= e.TerWinWidth / 2; // big jump
        else e.TerWinOrgX -= e.TerWinWidth / 8;     // small jump

        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        SetTerWindowOrg();
        if (BigJump) {
            e.UseTextMap = false;
            PaintTer();
        } else
            PgmWinScroll(e.TerWinOrgX - PrevX, 0);
        return true;
    }

    @Override
    boolean PgmPageRight(boolean BigJump) {
        int PrevX = e.TerWinOrgX;

        // The width is one larger than PageTextWidth; if the window is wider than that, nothing
        // moves.
        int pgwdth = PageTextWidth() + 1;

        if (pgwdth < e.TerWinWidth) return (true);

        if (BigJump) e.TerWinOrgX += e.TerWinWidth / 2; // big jump
        else e.TerWinOrgX += e.TerWinWidth / 8;     // small jump

        if (e.TerWinOrgX + e.TerWinWidth > pgwdth)
            e.TerWinOrgX = pgwdth - e.TerWinWidth;

        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        SetTerWindowOrg();
        if (BigJump) {
            e.UseTextMap = false;
            PaintTer();
        } else
            PgmWinScroll(e.TerWinOrgX - PrevX, 0);
        return true;
    }

    @Override
    boolean PgmPageHorz(int x) {
        int PgWdth = PageTextWidth();

        if (PgWdth < e.TerWinWidth) return (true);

        if (10000 - e.HorThumbSize == 0) return (true);

        // Example: page width 2000, window 800 and thumb 1000 give 1200 * x / 9000, so x = 4500
        // yields 600. A zero divisor returns early above.
        e.TerWinOrgX = (PgWdth - e.TerWinWidth) * x / (10000 - e.HorThumbSize);
        if (e.TerWinOrgX > PgWdth - e.TerWinWidth) e.TerWinOrgX = PgWdth - e.TerWinWidth;

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return (true);
    }

    /**
     * Only acts in page mode without a fitted view, for a single page with BodyPadding of at least
     * 60.
     */
    public boolean TerShrinkPageToFit(boolean redraw) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (!e.TerArg.PageMode || e.TerArg.FittedView) return false;

        if (e.TotalPages > 1 || e.BodyPadding < 60) {  // only a single page with enough padding
            return false;
        }

        int sect = e.PageInfo[0].TopSect;

        // The new height is PprHeight scaled by 1440 less the padding above 60. Example: PprHeight
        // 11 and BodyPadding 100 give 15840 - 40 = 15800.
        int ht = (int) (e.TerSect[0].PprHeight * 1440.0) - (e.BodyPadding - 60);

        e.TerSetSectPageSize(-1, 255, -1, ht, redraw);

        return true;
    }


    /**
     * Stores the width; frames are rebuilt and painted only when redraw is true.
     */
    public boolean TerSetPageBorderWidth(int wdth, boolean redraw) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        e.PageBorderWidth = wdth;

        if (redraw) {
            RefreshFrames(true);
            PaintTer();
        }
        return true;
    }

    /**
     * A white page background yields TextDefBkColor; any other colour is returned as set.
     */
    @Override Color PageColor() {
        return IsSameColor(e.PageBkColor, CLR_WHITE)
                ? e.TextDefBkColor :
                e.PageBkColor;
    }
    public boolean TerSetPageBkColor(String ColorName) {
        return TerSetPageBkColor(StringToColor(ColorName));
    }

    /**
     * Counts as a modification but does not repaint.
     */
    public boolean TerSetPageBkColor(Color color) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        e.PageBkColor = color;
        e.TerArg.modified++;
        return true;
    }

    /**
     * Fills CrX, CrY, CrWidth and CrHeight, in window coordinates for mode 2 or screen coordinates
     * for mode 1, and returns false outside page mode, for other modes or for unframed pages; a
     * negative page means the current one.
     */
    public boolean TerGetPageOffset(int page, int mode)    // page rect in screen units, returns true if shown
    {
        boolean visible = true;

        if (!e.IsHandleCreated) e.TerCreateControl();
        int x, y, ht, x2;

        x = y = ht = x2 = 0;
        // The Cr* fields are zeroed before any early return, so callers never read stale values.
        e.CrHeight = e.CrWidth = e.CrY = e.CrX = 0; // cleared in case of early return

        if (!e.TerArg.PageMode) return false;

        if (mode != 1 && mode != 2) return false;

        if (page < 0) page = e.CurPage;

        if (page < e.FirstFramePage || page > e.LastFramePage)    // not showing
            return false;

        y = 0;
        if (page > e.FirstFramePage) y += e.FirstPageHeight;

        if (e.BorderShowing) y += UnitToScrY(e.TopBorderHeight);    // top border offset

        y -= e.TerWinOrgY;            // offset in window coords

        if (y > e.TerWinHeight) visible = false;   // top not shown
        // A top above the window still counts as visible while the bottom of the first page, less
        // borders, is within it.
        if (y < 0)               // top above window could still be offset by page ht...
        {
            ht = e.FirstPageHeight;    // ...if first page partly shown
            if (e.BorderShowing)
                ht -= UnitToScrY(e.TopBorderHeight + e.BotBorderHeight);
            if (y + ht < 0)
                visible = false;    // if really off window up top
        }

        if (mode == 1) y += e.TerWinRect.top;    // window to screen offset

        x = 0;
        if (e.BorderShowing) x += UnitToScrX(e.LeftBorderWidth);
        x -= e.TerWinOrgX;
        if (x > e.TerWinWidth) visible = false;

        if (mode == 1) x += e.TerWinRect.left;

        // For the later framed page, the height runs from the first frame of that page to the end
        // of the last frame.
        if (page == e.FirstFramePage)
            ht = e.FirstPageHeight;
        else
            ht = e.frame[e.TotalFrames - 1].y +   // from end of last frame...
                    e.frame[e.TotalFrames - 1].height -   // to start of first body frame
                    e.frame[e.FirstPage2Frame].y;

        if (e.BorderShowing) {
            ht -= UnitToScrY(e.TopBorderHeight) +      // backup to content border
                    (page + 1 == e.TotalPages
                            ? UnitToScrY(e.TopBorderHeight)
                            : UnitToScrY(e.BotBorderHeight));
        }

        int sect = e.PageInfo[page].TopSect;
        // The width comes from the section's PgWidth times ScrResX, not from the frames.
        x2 = (int) (e.TerSect1[sect].PgWidth * e.ScrResX);

        e.CrX = x;
        e.CrY = y;
        e.CrWidth = x2;
        e.CrHeight = ht;

        return (visible);
    }

    public boolean TerPosPage(int Page) {
        return TerSetPagePos(Page, 0);
    }

    /**
     * YOrigin is in twips and is converted to screen units; when the page changed or is not
     * already the first framed page, frames are rebuilt starting at it.
     */
    public boolean TerSetPagePos(int page, int YOrigin) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (!e.TerArg.PageMode) return false;

        YOrigin = TwipsToScrY(YOrigin);
        int old = e.CurPage;

        e.CurPage = page;

        if (old != e.CurPage || e.CurPage != e.FirstFramePage)
            CreateFrames(false, e.CurPage, e.CurPage + 1); // one page of frames

        if (e.CurPage == e.FirstFramePage) e.TerWinOrgY = YOrigin;
        else e.TerWinOrgY = e.FirstPageHeight + YOrigin;

        if (e.TerWinOrgY >= e.CurPageHeight - e.TerWinHeight // don't scroll past
                && e.CurPageHeight > e.TerWinHeight)
            e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight;

        // Page 0 that fits entirely in the window always shows from the top.
        if (e.TerWinOrgY > 0 && e.CurPage == 0 && e.CurPageHeight <= e.TerWinHeight)
            e.TerWinOrgY = 0;

        SetTerWindowOrg();

        // pick a line within bounds for cursor

        old = e.TerWinOrgY;
        // The cursor goes to column 0 of the line at the origin, kept below CurTextHeight, and the
        // caret is disengaged if engaged.
        if (old >= e.CurTextHeight) old = e.CurTextHeight - 1;

        e.CurLine = UnitsToLine(0, old);
        e.CurCol = 0;

        if (e.CaretEngaged)
            DisengageCaret();

        PaintTer();
        return true;
    }


    /**
     * Out-of-range page numbers are clamped to the first or last page.
     */
    public int TerGetPageFirstLine(int page) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (page < 0) page = 0;

        if (page > e.TotalPages - 1) page = e.TotalPages - 1;

        return (e.PageInfo[page].FirstLine);
    }

    public int TerGetDispPageNo(int page) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        // Page numbers outside 0..TotalPages-1 return 0 rather than throwing.
        return page >= 0 && page < e.TotalPages ? e.PageInfo[page].DispNbr : 0;
    }

    public boolean TerGetPageOrient(int page) {
        return TerGetPageOrientEx(page);
    }

    public boolean TerGetPageOrientEx(int page) {
        return TerGetPageOrient2(page);
    }

    /**
     * Clamps the page, puts the section's page size in CrWidth/CrHeight scaled by 1440 and its
     * hidden offsets in twips in CrHiddenX/CrHiddenY, and returns the section's IsPortrait flag.
     */
    public boolean TerGetPageOrient2(int page) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (page < 0) page = 0;

        if (page >= e.TotalPages) page = e.TotalPages - 1;

        int sect = e.TerGetPageSect(page);

        e.CrWidth = (int) (e.TerSect1[sect].PgWidth * 1440.0);
        e.CrHeight = (int) (e.TerSect1[sect].PgHeight * 1440.0);
        e.CrHiddenX = UnitToTwipsX(e.TerSect1[sect].HiddenX);
        e.CrHiddenY = UnitToTwipsY(e.TerSect1[sect].HiddenY);

        return (e.TerSect[sect].IsPortrait);
    }

	/*-------------------------------------------------------------------
	CreateOnePage()

	Lays out one page from PageInfo[page].FirstLine. The body lines are
	placed by their heights in the space between the header and footer
	areas, column by column, until a line does not fit or a hard page,
	section or column break ends the page; AdjustForParaKeep then moves
	the break back for the keep rules. A table row is placed as one
	block. Sets each line's page and column, the page's PageInfo entry,
	and either the first line of the next page or, at the end of the
	text, TotalPages and LastPageCreated.
	*/
	int RewrapBesideFrames;		// times CreateOnePage lays its page out again

	boolean CreateOnePage(int page, boolean FirstRepag)
	{
		int fl,l,i,c,k,r,sect,LineSect,hs,fs,th,h,fn,y,col,cols,ColTop,ColMaxY,SectStart,avail,brk,cid,FirstBody,next,flags,FnoteHt;
		boolean ColUsed,NewCell,NewRow;
		CTc.ClsHdrFtr hf;

		e.RepagePageNo=page;
		CheckPageSpace(page);
		fl=(page==0)?0:e.PageInfo[page].FirstLine;
		e.PageInfo[page].FirstLine=fl;
		if(fl>=e.TotalLines) {
			e.TotalPages=page;
			e.LastPageCreated=true;
			return true;
		}

		// the lines above the page are already wrapped
		if(e.LastWrappedLine<fl-1) e.LastWrappedLine=fl-1;
		if(fl>e.LastWrappedLine) WrapMoreLines(GetSection(fl));
		for(l=fl;l<e.TotalLines && True(e.PfmtId[e.text[l].pfmt].flags & 0x3000);l++)
			if(l>e.LastWrappedLine) WrapMoreLines(GetSection(l));

		// Repaginate has cleared the right and left headers and footers; find them again
		if(page==0) RecreateSections();

		/* page head: section, page flags and the page number shown */
		sect=GetSection(fl);
		e.PageInfo[page].TopSect=sect;
		flags=ResetUintFlag(e.PageInfo[page].flags,0x6f);
		if(page==0 || GetSection(fl-1)!=sect) flags|=2;
		if(page==0 || LineInfo(fl-1,4) || (True(flags & 2) && BreakBeforeSect(sect))
				|| (True(e.text[fl].flags & 4) && True(e.PfmtId[e.text[fl].pfmt].pflags & 0x40)))
			flags|=1;
		if(page>0) {
			if(True(flags & 2) && True(e.TerSect[sect].flags & 2)) e.PageInfo[page].DispNbr=e.TerSect[sect].FirstPageNo;
			else e.PageInfo[page].DispNbr=e.PageInfo[page-1].DispNbr+1;
			// a section that starts on an odd or even page gets a blank page before it
			if(True(flags & 2) && ((True(e.TerSect[sect].flags & 0x8000) && e.PageInfo[page].DispNbr%2==0)
					|| (True(e.TerSect[sect].flags & 0x4000) && e.PageInfo[page].DispNbr%2!=0))) {
				flags|=0x20;
				e.PageInfo[page].DispNbr++;
			}
		}
		e.PageInfo[page].flags=flags;

		/* header and footer heights */
		if(!e.TerArg.FittedView) {
			if((hs=PageHdrSect(page))>=0) {
				hf=e.CrHdrFtr;
				hf.used=true;
				for(th=0,i=hf.FirstLine;i<=hf.LastLine && i<e.TotalLines;i++) th+=e.text[i].height;
				hf.TextHeight=th;
				if(th>hf.height && False(e.TerSect[hs].flags & 8)) hf.height=th;
			}
			if((fs=PageFtrSect(page))>=0) {
				hf=e.CrHdrFtr;
				hf.used=true;
				for(th=0,i=hf.FirstLine;i<=hf.LastLine && i<e.TotalLines;i++) th+=e.text[i].height;
				th+=FtrHeightAdj(hf.FirstLine,hf.LastLine);
				hf.TextHeight=th;
				if(th>hf.height && False(e.TerSect[fs].flags & 0x10)) hf.height=th;
			}
		}

		/* body height */
		if(e.TerArg.FittedView) e.PageInfo[page].BodyHt=ScrToUnitY(e.TerWinHeight)*GetPageMultiple();
		else {
			th=(int)(e.TerSect[sect].HdrMargin*e.UnitResY)+PageHdrHeight2(page,false,true);
			th+=(int)(e.TerSect[sect].FtrMargin*e.UnitResY)+PageFtrHeight(page,false);
			e.PageInfo[page].BodyHt=(int)(e.TerSect1[sect].PgHeight*e.UnitResY)-th;
		}
		CalcTblHdrHt(page);
		avail=e.PageInfo[page].BodyHt-e.PageInfo[page].TblHdrHt;

		/* lay out the lines */
		y=ColTop=ColMaxY=FnoteHt=0;
		col=0;
		e.RepageCol=0;
		ColUsed=false;
		FirstBody=next=-1;
		LineSect=sect;
		SectStart=fl;
		cols=e.TerSect[sect].columns;
		if(cols<1) cols=1;
		e.PageInfo[page].FirstRow=e.PageInfo[page].LastRow=0;
		for(l=fl;;l++) {
			if(l>e.LastWrappedLine && l<e.TotalLines) WrapMoreLines(GetSection(l));
			if(l>=e.TotalLines) break;              // TotalLines grows while wrapping

			i=GetSection(l);
			if(l>fl && i!=LineSect) {                 // a new section starts at l
				if(BreakBeforeSect(i)) break;
				if(y>ColMaxY) ColMaxY=y;
				if(cols>1)                           // balance the columns of the section above
					ColMaxY=ColTop+AdjustSectColHeight(cols,avail-ColTop,SectStart,l-1,ColMaxY-ColTop,false,LineSect);
				y=ColTop=ColMaxY;
				col=0;
				e.RepageCol=0;
				ColUsed=false;
				LineSect=i;
				SectStart=l;
				cols=e.TerSect[i].columns;
				if(cols<1) cols=1;
			}

			if(True(e.PfmtId[e.text[l].pfmt].flags & 0x3000)) {    // header/footer lines take no body space
				e.text[l].page=page;
				e.text[l].col=0;
				e.text[l].OrgY=e.PageInfo[page].TblHdrHt+y;
				continue;
			}

			if(FirstBody>=0) {
				if(LineInfo(l-1,4) || (True(e.text[l].flags & 4) && True(e.PfmtId[e.text[l].pfmt].pflags & 0x40)))
					break;                           // hard page break
				if(LineInfo(l-1,8)) {                // column break
					if(col+1>=cols) break;
					if(y>ColMaxY) ColMaxY=y;
					col++;
					e.RepageCol=col;
					y=ColTop;
					ColUsed=false;
				}
			}

			/* the space the line takes */
			cid=e.text[l].cid;
			h=0;
			if(e.text[l].fid==0) {
				if(cid==0) h=e.text[l].height+GetFrmSpcBef(l,false);
				else if(LineInfo(l,0x20) && e.cell[cid].level==0) h=e.TableRow[e.cell[cid].row].height;
			}
			fn=0;
			if(True(e.text[l].flags & 0x10000)) {
				fn=ExtractFootnote(null,0,0,l,i,false,false);
				if(fn>0 && FnoteHt==0) fn+=TwipsToUnitY(50);
			}

			if(ColUsed && h+fn>0 && y+h+FnoteHt+fn>avail) {    // the line does not fit
				brk=l;
				if(cid>0) {                                      // break before the row
					r=e.cell[cid].row;
					while(brk>fl && e.text[brk-1].cid>0 && (k=LevelCell(0,brk-1))>0 && e.cell[k].row==r) brk--;
				}
				if(col+1<cols) {                                 // go on in the next column
					if(y>ColMaxY) ColMaxY=y;
					col++;
					e.RepageCol=col;
					y=ColTop;
					for(k=brk;k<l;k++) {
						e.text[k].col=col;
						e.text[k].OrgY=e.text[k].y=e.PageInfo[page].TblHdrHt+y;
					}
					e.text[brk].flags|=0x20;
					ColUsed=(brk<l);
				}
				else {
					if(cid==0) brk=AdjustForParaKeep(l,fl,false);
					if(brk>FirstBody) {
						next=brk;
						if(brk<l && e.text[brk].col==col) y=e.text[brk].OrgY-e.PageInfo[page].TblHdrHt;
						if(FnoteHt>0)
							for(FnoteHt=0,k=fl;k<brk;k++)
								if(True(e.text[k].flags & 0x10000) && (th=ExtractFootnote(null,0,0,k,GetSection(k),false,false))>0)
									FnoteHt+=th+(FnoteHt==0?TwipsToUnitY(50):0);
						break;
					}
					if(cid==0) break;                            // the kept block fills the page: break here
					// a row taller than the page stays whole
				}
			}

			/* place the line */
			if(FirstBody<0) FirstBody=l;
			e.text[l].page=page;
			e.text[l].col=col;
			if(col>0 && !ColUsed) e.text[l].flags|=0x20;
			else                  e.text[l].flags=ResetUintFlag(e.text[l].flags,0x20);
			e.text[l].OrgY=e.text[l].y=e.PageInfo[page].TblHdrHt+y;
			y+=h;
			FnoteHt+=fn;
			if(h>0) ColUsed=true;

			if(cid>0) {          // table bookkeeping for the row and cell of the line and their parents
				for(c=cid;c>0;c=e.cell[c].ParentCell) {
					r=e.cell[c].row;
					NewCell=NewRow=true;
					if(l>0)
						for(k=e.text[l-1].cid;k>0;k=e.cell[k].ParentCell) {
							if(k==c) NewCell=false;
							if(e.cell[k].row==r) NewRow=false;
						}
					if(NewCell) e.CellAux[c].FirstPage=page;
					e.CellAux[c].LastPage=page;
					if(NewRow) {
						e.TableAux[r].FirstPage=page;
						e.TableAux[r].FirstCol=col;
					}
					e.TableAux[r].LastPage=e.TableAux[r].PageNo=page;
					e.TableAux[r].LastCol=e.TableAux[r].ColNo=col;
				}
				if(e.PageInfo[page].FirstRow==0) e.PageInfo[page].FirstRow=e.cell[cid].row;
				e.PageInfo[page].LastRow=e.cell[cid].row;
			}
			UpdateBookmark(l,0);
		}
		if(next<0) next=l;                           // l ends the page unless the keep rules moved the break
		if(next>e.TotalLines) next=e.TotalLines;
		if(y>ColMaxY) ColMaxY=y;

		/* finish the page */
		e.PageInfo[page].LastLine=next-1;
		e.PageInfo[page].FnoteHt=FnoteHt;
		e.PageInfo[page].BodyTextHt=e.PageInfo[page].TblHdrHt+ColMaxY+FnoteHt;
		e.PageInfo[page].TextHt=e.PageInfo[page].ScrHt=UnitToScrY(e.PageInfo[page].BodyTextHt);
		e.BodyPadding=UnitToTwipsY(e.PageInfo[page].BodyHt-e.PageInfo[page].BodyTextHt);

		// Paragraph frames, pictures and frame space are placed by the frames pass. A frame that
		// does not fit is moved to the next page, and its lines go with it.
		if(e.TerArg.PageMode) {
			for(i=fl;i<next;i++)
				if(e.text[i].fid>0 || True(e.text[i].flags & 0x4000) || GetFrmSpcBef(i,false)>0) break;
			if(i<next) {
				CreateFrames(true,page,page);
				// the lines beside the pictures placed now are wrapped again round them, and the
				// page laid out again while that changes them (at most 3 times)
				if(e.PageInfo[page].FrameCount>0 && RewrapBesideFrames<3) {
					WordWrap(fl,next-fl);
					if(wrp.WrapChanged) {
						RewrapBesideFrames++;
						CreateOnePage(page,FirstRepag);
						RewrapBesideFrames--;
						return true;
					}
				}
				for(i=FirstBody+1;i<next;i++) {
					int fid=e.text[i].fid;
					if(fid>0 && fid!=e.text[i-1].fid && True(e.ParaFrame[fid].flags & 0x10000) && e.ParaFrame[fid].PageNo==page+1) {
						e.PageInfo[page].LastLine=SetPageLastLine(page,i,e.PageInfo[page].LastLine);
						next=i;
						break;
					}
				}
			}
		}

		if(next<e.TotalLines) {
			CheckPageSpace(page+1);
			e.PageInfo[page+1].FirstLine=next;
			if(e.TotalPages<page+2) e.TotalPages=page+2;
		}
		else {
			e.TotalPages=page+1;
			e.LastPageCreated=true;
		}
		return true;
	}

	/**
	 * Rebuilds the endnote area at the end of the document. The paragraphs made by an earlier
	 * call (paragraph flag 0x80) are removed first. Each endnote run (style 0x8800) of a line
	 * marked with flags2 bit 2 then becomes a paragraph of its own after the separator that
	 * BeginEndnote makes, with the endnote style taken off its characters. Always returns true.
	 */
	@Override
	boolean CreateEndnote()
	{
		int l,i,k,count,pf,len,TotalNotes=0;
		short[] fmt;
		char[] txt;
		StringBuilder note=null;
		java.util.ArrayList<StringBuilder> NoteText=new java.util.ArrayList<StringBuilder>();
		java.util.ArrayList<java.util.ArrayList<Short>> NoteFont=new java.util.ArrayList<java.util.ArrayList<Short>>();

		/* remove the endnote area of the last call */
		for(l=0;l<e.TotalLines;) {
			if(False(e.PfmtId[e.text[l].pfmt].pflags & 0x80)) { l++; continue; }
			for(count=1;l+count<e.TotalLines && True(e.PfmtId[e.text[l+count].pfmt].pflags & 0x80);count++);
			MoveLineArrays(l,count,'D');
			if(l+count-1<e.HilightBegRow) e.HilightBegRow-=count;
			if(l+count-1<e.HilightEndRow) e.HilightEndRow-=count;
			if(e.CurLine>=l+count) e.CurLine-=count;
			else if(e.CurLine>=l) {
				e.CurLine=l;
				e.CurCol=0;
			}
			if(e.CurLine>=e.TotalLines) e.CurLine=e.TotalLines-1;
		}

		/* collect the endnotes; a run goes on past a soft line end */
		for(l=0;l<e.TotalLines;l++) {
			if(False(e.text[l].flags2 & 2) && note==null) continue;
			fmt=OpenCfmt(l);
			txt=e.text[l].txt;
			for(i=0;i<e.text[l].len;i++) {
				if((e.TerFont[fmt[i]].style & 0x8800)==0x8800) {
					if(note==null) {
						note=new StringBuilder();
						NoteText.add(note);
						NoteFont.add(new java.util.ArrayList<Short>());
						TotalNotes++;
					}
					note.append(txt[i]);
					NoteFont.get(TotalNotes-1).add(fmt[i]);
				}
				else note=null;
			}
			CloseCfmt(l);
			if(True(e.text[l].flags & 3)) note=null;
		}
		if(TotalNotes==0) {
			RecreateSections();
			return true;
		}

		/* the separator, then one paragraph per note */
		pf=SetParaParam(0,9,e.PfmtId[0].pflags|0x80);
		BeginEndnote(true,e.TotalLines-1,pf);
		k=e.CrBegLine;
		for(int n=0;n<TotalNotes;n++) {
			if(!CheckLineLimit(e.TotalLines+1)) break;
			MoveLineArrays(k,1,'B');
			len=NoteText.get(n).length();
			LineAlloc(k,0,len+1);
			txt=e.text[k].txt;
			fmt=OpenCfmt(k);
			for(i=0;i<len;i++) {
				txt[i]=NoteText.get(n).charAt(i);
				fmt[i]=(short)SetFontStyle(NoteFont.get(n).get(i),0x8800,false);
			}
			txt[len]=e.ParaChar;
			fmt[len]=fmt[len-1];
			CloseCfmt(k);
			e.text[k].pfmt=pf;
			e.text[k].flags=1;
			e.text[k].flags2=0;
			k++;
		}
		RecreateSections();
		return true;
	}

	/**
	 * Inserts a page break line before the caret, splitting the line when the caret is inside it.
	 * The caret ends after the break. Returns false when no break can go there, and true without
	 * inserting when the line limit is reached.
	 */
	public boolean TerPageBreak(boolean repaint)
	{
		short[] cfmt;
		if(!e.IsHandleCreated) e.TerCreateControl();

		if(!CheckLineLimit(e.TotalLines+1)) return true;
		if(!CanInsertPageBreak(e.CurLine,e.CurCol)) return false;

		if(e.CurCol>0) TerSplitLine(0,false,false);

		MoveLineArrays(e.CurLine,1,'B');
		LineAlloc(e.CurLine,0,1);
		e.text[e.CurLine].txt[0]=PAGE_CHAR;
		cfmt=OpenCfmt(e.CurLine);
		cfmt[0]=0;
		if(e.CurLine>0 && e.text[e.CurLine-1].len>0) {
			short cf=(short)GetCurCfmt(e.CurLine-1,e.text[e.CurLine-1].len-1);
			if(e.TerFont[cf].FieldId==0 && False(e.TerFont[cf].style & 0x80)) cfmt[0]=cf;
		}
		CloseCfmt(e.CurLine);
		// the break belongs to the paragraph that follows it
		e.text[e.CurLine].pfmt=e.text[e.CurLine+1].pfmt;
		SaveUndo(e.CurLine,0,e.CurLine,0,'I');

		e.CurLine++;
		e.CurCol=0;
		if(e.CurLine-e.BeginLine>=e.WinHeight || e.CurLine-e.BeginLine<0) {
			e.BeginLine=e.CurLine-(e.WinHeight/2);
			if(e.BeginLine<0) e.BeginLine=0;
		}
		e.CurRow=e.CurLine-e.BeginLine;
		e.HilightType=0;
		e.TerArg.modified++;
		RequestPagination(false);
		if(repaint) PaintTer();
		return true;
	}

	@Override
	boolean CanInsertPageBreak(int line, int col)
	{
		return line>=0 && line<e.TotalLines && CanInsertBreakChar(line,col);
	}

	/**
	 * A section starts on a new page when its flag 1 is set.
	 */
	@Override
	boolean BreakBeforeSect(int sect)
	{
		return sect>=0 && sect<e.TotalSects && True(e.TerSect[sect].flags & 1);
	}

	/**
	 * Switches between page mode and normal view, then repaints. Turning page mode on also turns
	 * print view on and repaginates when print view was off.
	 */
	@Override
	boolean TogglePageMode()
	{
		if(e.TerArg.PageMode) {
			if(e.EditPageHdrFtr) ToggleEditHdrFtr();
			e.TerArg.PageMode=e.TerArg.FittedView=false;
			e.TotalFrames=1;
			InitFrame(0);
			e.FirstFramePage=e.LastFramePage=0;
		}
		else {
			e.TerArg.PageMode=true;
			if(!e.TerArg.PrintView) {
				e.TerArg.PrintView=true;
				Repaginate(false,false,0,false);
			}
		}
		e.PagesShowing=e.TerArg.PageMode && !e.TerArg.FittedView;
		e.TerWinOrgX=e.TerWinOrgY=0;
		SetTerWindowOrg();
		RefreshFrames(true);
		e.PaintFlag=4;
		PaintTer();
		return true;
	}

	/**
	 * Switches the fitted view, where the text takes the window width, on or off. Fitted view
	 * needs page mode and print view, and the text is laid out again for the new width.
	 */
	@Override
	boolean ToggleFittedView()
	{
		e.TerArg.FittedView=!e.TerArg.FittedView;
		if(e.TerArg.FittedView) e.TerArg.PageMode=e.TerArg.PrintView=true;
		e.PagesShowing=e.TerArg.PageMode && !e.TerArg.FittedView;
		e.TerWinOrgX=e.TerWinOrgY=0;
		SetTerWindowOrg();
		RequestPagination(true);
		Repaginate(false,false,0,false);
		PaintTer();
		return true;
	}

	/**
	 * Shows or hides the border around the pages; the frames are rebuilt, the layout is kept.
	 */
	@Override
	boolean TogglePageBorder()
	{
		e.ShowPageBorder=!e.ShowPageBorder;
		e.TerWinOrgX=0;
		RefreshFrames(true);
		SetTerWindowOrg();
		PaintTer();
		return true;
	}
}
