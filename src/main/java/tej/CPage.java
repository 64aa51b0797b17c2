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
			// from the lines and from picture frames in their formatting. Picture frame flags are
			// cleared only on pages from the start page onward.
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

}
