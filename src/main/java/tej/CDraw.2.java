package tej;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Date;

class CDraw extends COp
	{
	
/*	PaintTer - repaint the text window */

@Override
boolean PaintTer()
	{
	// Each pass of the loop below stores six time stamps, so this array holds the stamps of
	// sixteen passes.
	long TmStruct[] = new long[100]; int tmi=0, BegLine;
	
	// BeginLine as it was on entry; it is compared later to drop a stale clip region when word
	// wrap is off.
	BegLine = e.BeginLine;
	dm("PaintTer");

	// Painted stays false on every early return and is set true only once a full paint has run.
	e.Painted =false;
	if (!e.UseWin) return (true);

	if (!e.PaintEnabled || True(e.TerFlags4 & 0x10)) return(true);

/* defer a plain repaint to the next paint event */

	if (!e.OnWmPaint && e.PaintFlag == 4
	        && False(e.TerOpFlags & 4) && e.MessageId != 258
	        && !e.PaintImmediate)
		{
		// A plain repaint is only requested here, and PaintPending records that a paint is owed
		// until the next call clears it.
		e.RepaintToolBars = false;
		e.repaint(e.TerWinRect.left,e.TerWinRect.top,e.TerWinWidth,e.TerWinHeight);
		e.PaintPending=true;
		return(true);
		}


	// PaintImmediate forces at most one paint that skips the deferral.
	e.PaintImmediate =false;
	e.PaintPending=false;

/* paint into the buffer when there is one */

	Graphics2D gr = (e.BufGr != null)?e.BufGr:e.TerGr;

	// Every return after this point must reset InPainting.
	e.InPainting=true;
	
	if (e.InPrintPreview)
		{
		PaintPrintPreview();
		e.InPainting=false;
		return(true);
		}
		
/* if valid hilight possition check that they are in range */

	if (e.HilightBegRow >= e.TotalLines  || e.HilightEndRow >= e.TotalLines)
			e.HilightType=0;

/* if fonts where released then recreate them */
	if (e.FontsReleased) RecreateFonts(e.TerGr);

/* if an initial background bitmap is set then paste it as the background picture */
	if (True(e.InitBkBM)) {
		// InitBkBM is used once: it is cleared after pasting so the next paint does not paste it
		// again.
		int Pict=e.TerPastePicture("", e.InitBkBM, 0, 0, false);
		e.InitBkBM=null;
		if (True(Pict))
			  e.TerSetBkPictId(Pict, 1, false);
		DeleteTextMap(true);
		}

	// If the current line's page-break state differs from what is showing, a partial repaint would
	// leave stale marks, so a full repaint is forced.
	if (True(e.PaintFlag & 1)) {
		if (e.PageBreakShowing && !LineInfo(e.CurLine, 4)) e.PaintFlag=4;
		if (!e.PageBreakShowing && LineInfo(e.CurLine, 4)) e.PaintFlag=4;
		}

/* a color repaint discards the text map */

	if (e.PaintFlag==6)
			DeleteTextMap(true);
	else if (True(e.BkPictId) && e.PaintFlag==4 && False(e.UseTextMap))
			DeleteTextMap(false);

	// Flag 6 differs from 4 only in discarding the whole text map, so from here on it is handled
	// as 4.
	if (e.PaintFlag==6) e.PaintFlag=4;

	// PaintEnabled is off while repositioning, so a nested PaintTer returns early.
	if (e.PosPageHdrFtr) { e.PaintEnabled=false;		/* disable painting while repositioning */
		ReposPageHdrFtr(false); e.PaintEnabled=true; }

	AdjustHiddenPos();		/* fix possible CurLine/Col positioned somewhere hidden */

	// The loop runs again only in non-page mode while the cursor is below the last screen line.
	// Each pass moves BeginLine down one and stops at CurLine.
	for (;;){
	int ScrLen;			/* number of lines to wordwrap */
	int OldPaintFlag=e.PaintFlag;	/* paint flag at the start of this pass */

	ScrLen= e.WinHeight+10;


    if (e.TerArg.PageMode && (e.CurFrame = GetFrame(e.CurLine)) >= 0) {
		ScrLen= e.WinHeight+20;
        e.BeginLine=UnitsToLine(e.frame[e.CurFrame].x, e.TerWinOrgY);

		if (e.CurLine < e.BeginLine) {
			 e.BeginLine=e.PageInfo[e.CurPage].FirstLine;
			 if (e.CurLine < e.BeginLine) e.BeginLine=e.CurLine;
			 }
		if (True(e.frame[e.CurFrame].flags & 4) && e.frame[e.CurFrame].ScrFirstLine < e.BeginLine && e.frame[e.CurFrame].ScrFirstLine >= 0) {
			 e.BeginLine=e.frame[e.CurFrame].ScrFirstLine;
			 }

		if (True(e.PfmtId[e.text[e.BeginLine].pfmt].flags & 0x3000) !=
			True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000)) {
			 e.BeginLine=e.CurLine;
			 if (False(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000)) {
				 if (e.BeginLine >= e.PageInfo[e.CurPage].FirstLine && e.BeginLine <= e.PageInfo[e.CurPage].FirstLine)
					 e.BeginLine=e.PageInfo[e.CurPage].FirstLine;
				 }
			 }

		if (e.WrapFlag==4) {			/* when repaging wordwrap the whole current page */
			 e.BeginLine=e.PageInfo[e.CurPage].FirstLine;
			 // The whole page is wrapped. For example, with the page at line 40 and the next page
			 // at line 75, ScrLen is 35. The last page runs to TotalLines.
			 if (e.CurPage==e.TotalPages-1) ScrLen=e.TotalLines-e.BeginLine;
			 else ScrLen=e.PageInfo[e.CurPage+1].FirstLine-e.BeginLine;
			 }
		}	/* get screen length when pagemode */


		TmStruct[tmi++] = new Date().getTime();

	if (e.TerArg.WordWrap && e.WrapFlag!=0 && False(e.TerOpFlags2 & 1))
		{
		if (e.SuspendCount > 0) WordWrap(e.BeginLine, ScrLen);
		else {
		EventQueue EventQ=Toolkit.getDefaultToolkit().getSystemEventQueue();
		// peekEvent only looks at queued key events and leaves them in the queue.
		boolean Answer= (EventQ.peekEvent(KeyEvent.KEY_TYPED)!=null || EventQ.peekEvent(KeyEvent.KEY_PRESSED)!=null);

		if (e.CommandId > 0 || !Answer) WordWrap(e.BeginLine, ScrLen);	/* wrap now when running a command or no key input is pending */
		else {	/* otherwise defer the wrap */
			e.WrapPending=true;
			}
	   }
	  }

	TmStruct[tmi++] = new Date().getTime();

	if (True(e.ScrollBM)) {
		e.PaintFlag=4;
		}

	if (True(e.ScrollBM)) e.ScrollBM.flush();
	e.ScrollBM=null;

	if (e.CurLine>=e.TotalLines) e.CurLine=e.TotalLines-1;	/* keep the cursor line in range */

	// In word wrap mode the column is at most len-1. An empty line gives -1, which the next line
	// raises to 0.
	if (e.TerArg.WordWrap && e.CurCol >= e.text[e.CurLine].len) e.CurCol=(e.text[e.CurLine].len)-1;
	if (e.CurCol < 0) e.CurCol=0;

	HorScrollCheck();		/* scroll horizontally to keep the cursor visible */

	int PrevPage=e.CurPage; e.CurPage=GetCurPage(e.CurLine);		/* update local page-position */
	if (e.CurPage != PrevPage) { e.WrapFlag=3; e.PaintFlag=4; }

	if (e.CurCol < 0) e.CurCol=0;		/* don't allow a negative CurCol */

	if (!e.TerArg.PageMode) {

		if (e.CurRow + 2 >= e.WinHeight && !DocFitsInWindow()) {
			// This keeps the cursor two rows above the bottom row. With WinHeight 20 and CurLine
			// 50, BeginLine is 33 and CurRow is 17.
			e.BeginLine=e.CurLine+2-(e.WinHeight-1);
			if (e.BeginLine < 0) e.BeginLine=0;
			e.PaintFlag=4;
		  }

		if (e.BeginLine < 0) e.BeginLine=0;
	    e.CurRow=e.CurLine-e.BeginLine;	/* adjust current screen position */

		if (e.CurRow < 0) {
			e.BeginLine=e.CurLine; e.CurRow=0;
			e.PaintFlag=4;
			}
		}

/* the window y offset applies only to its own begin line */
	if (e.BeginLine!=e.WinYOffsetLine) e.WinYOffsetLine= -1;

	if (e.WinYOffsetLine==-1) e.WinYOffset=0;

	if (e.HilightType!=0 && e.StretchHilight) {
	if (!e.TblSelCursShowing || !InSameTable(e.text[e.HilightBegRow].cid, e.text[e.HilightEndRow].cid)) {
		SyncHilight();
		}
	// A stretched highlight always needs a full repaint.
	if (e.PaintFlag != 4) e.PaintFlag=4;
		}

	if (e.HilightType!=0 && !e.StretchHilight && (e.HilightBegRow==e.HilightEndRow)
	  && e.HilightBegCol==e.HilightEndCol) e.HilightType=0;		/* if no charccters selected clear hilight */

	if (!e.TerArg.PageMode) {

/* do the following so when not in pagemode the frame is always the full height of the window */

		e.CurFrame=0;
		e.frame[e.CurFrame].ScrFirstLine=e.BeginLine;
		e.frame[e.CurFrame].PageFirstLine=0;
		e.frame[e.CurFrame].PageLastLine=e.TotalLines-1;
		e.frame[e.CurFrame].level=0;
		}

/* remove the drag outlines before painting */
	if (e.PictureHilighted) {e.PaintFlag=4; DrawDragPictRect(); }
	if (e.FrameTabsHilighted) { e.PaintFlag=4; DrawDragFrameTabs(); }
	DeleteDragObjects(1, 3);

	if (e.PaintFlag < 4 && e.SpellPending && !WordBeingEdited()) e.PaintFlag=4;
	// A full repaint covers the pending spell marks, so the pending state is cleared.
	if (e.PaintFlag >= 4) e.SpellPending=false;

	if (e.PaintFlag >= 4) {				/* reset the flags of fonts used by controls */
	  for (int i=0; i < e.TotalFonts; i++)
		if (e.TerFont[i].InUse)
			if (True(e.TerFont[i].style & 0x80)) {
				e.TerFont[i].flags = ResetUintFlag(e.TerFont[i].flags,88);
				}
	  }

	e.RepaintNo++;
	// A left of -1 marks the dirty rectangle empty. BlastToScreen copies only this rectangle for
	// flags 2 and 3.
	e.DirtyRect.left=-1;				// reset the dirty rectangle

	if (e.PaintFlag >= 4) e.PageBreakShowing=false;
	e.DrawBknd=true;

	// The page-color fill applies only when drawing into the buffer with no background picture.
	// DrawBknd is then turned off until it is reset after the rows are painted.
	if (e.PaintFlag==4 && e.BkPictId==0 && gr==e.BufGr) {
	  Color OldBrush;		/* fill the buffer with the page color */
 	  CTc.RECT drr=SetRect(e.TerWinOrgX, e.TerWinOrgY, e.TerWinOrgX+e.TerWinWidth, e.TerWinOrgY+e.TerWinHeight);

 	  OldBrush=e.CurBackColor;e.CurBackColor=PageColor();
 	  { OurExtTextOut(gr, 0, 0, 2, drr, null,0, null); e.CurBackColor=OldBrush; e.DrawBknd=false; }
 	  }

 	else ClearScrForXparentWrite(gr);		/* call xparent write to get right bk color in buffer map  or parent window */

	e.TotalHlSegs=0;		/* for keeping track of highlight segments during paint */
	e.TotalPendPicts=0;	/* for keeping track of the pictures to paint for transparency */


	if (!e.TerArg.WordWrap && e.BeginLine != BegLine) {	/* if not wordwrap and start line changed then the clip region is stale */
		if (e.CurClipRgn != null) e.CurClipRgn=null;
		}

	e.CloseDC=false;
TmStruct[tmi++] = new Date().getTime();
    if (e.TerArg.PageMode){

		if (e.PaintFlag==2 || e.PaintFlag==3) {
			// A current-line repaint in page mode becomes a full repaint when flag 0x100000 is set
			// or when the line height plus its spacing no longer matches the screen height.
			boolean FlushBk=True(e.TerFlags2 & 0x100000);
			if (!FlushBk) {
				int LineHeightNow=GetRowHeight(e.CurLine); GetLineSpacing(e.CurLine, LineHeightNow, true);
				int NewHeight=LineHeightNow+(e.CrSpcBef+e.CrSpcAft);
				if (ScrLineHeight(e.CurLine, false) != NewHeight)	/* line height has changed, repaint everything */
					FlushBk=true;
				}
			if (FlushBk) {
				e.PaintFlag=4;
				e.WrapFlag=3;
				ClearScrForXparentWrite(gr);
				PaintFrames(gr, -1);
				}
			else PaintFrames(gr, e.CurLine);
			}

		else if (e.PaintFlag==5 || e.PaintFlag==4)
			PaintFrames(gr, -1);

		}

	else {					/* if not pagemode */

		// The caret is hidden before the clip region is set and drawing starts. It is shown again
		// after the buffer is copied.
		if (e.CaretEnabled && !e.CaretHidden) e.caret.hide();

		TerSetClipRgn();		/* set the clip region after hiding the caret */

		if (e.PaintFlag == 2 )
				{
				if (GetLineHeight(e.CurLine) != GetRowHeight(e.CurLine)) e.PaintFlag=5;
				else PaintRows(gr, e.CurRow, e.CurRow);
				}
		// This is a plain if, so a flag 5 set just above is handled in the same pass. When the
		// cursor is on the top row, the start row is -1. 9999 means to the last row.
		if (e.PaintFlag == 5 ) {					/* repaint from the row above the cursor to the end */
			PaintRows(gr, e.CurRow-1, 9999);
			}

		else if (e.PaintFlag == 4) {
			PaintRows(gr, 0, 9999);
			}

	  }
TmStruct[tmi++] = new Date().getTime();

	e.CloseDC=true;

TmStruct[tmi++] = new Date().getTime();


	HideCtls();							/* now flush to the page any controls that are no longer in view */
	e.DrawBknd=true;

	// The segments are XORed after the rows are drawn. TotalHlSegs is reset before painting, so
	// each segment is XORed once per paint.
	if (e.TotalHlSegs > 0) DrawHlSegs();		/* make any highligt xor'ed segments */

	if (e.PaintFlag >= 4) { int TotalControlsFlushed=0;			/* on a full repaint hide the controls no longer in use */
		for (int i=0; i < e.TotalFonts; i++)
		  if (e.TerFont[i].InUse && !False(e.TerFont[i].style & 0x80))
			  if ((!True(e.TerFont[i].flags & 0x18))&& !False(e.TerFont[i].flags & 4))
				  if (HideControl(i)) TotalControlsFlushed++;
		}


    if (e.PopupBoxShowing) DrawPopupBox(gr);				/* if popup showing then re draw it just in case */
	if (e.WheelShowing) DrawWheel(gr);						/* if wheel showing then re draw it just in case */

TmStruct[tmi++] = new Date().getTime();

	if (True(e.BufGr) && e.UseWin) {		/* paste the bitmap to the screen */

if (!disable) {
		BlastToScreen();
	    CopyControls();
  	}
 else if (disable) {
	    Color OldBrush = e.TerGr.getColor();
   		String s = "EVALUATION EXPIRED!  TO PURCHASE, PLEASE VISIT:  WWW.EDITOR-VENDOR.EXAMPLE";

   		e.TerGr.setPaint(Color.white);
   		e.TerGr.fill(new Rectangle(e.TerWinOrgX,e.TerWinOrgY,e.TerWinWidth,e.TerWinHeight));

   		e.TerGr.setPaint(Color.black);
   		e.TerGr.drawString(s,e.TerWinOrgX,e.TerWinOrgY+e.TerWinHeight/2);

   		e.TerGr.setPaint(OldBrush);

   }
   	}

	e.OnWmPaint=false;

	DisplayStatusInfo();	/* update the status display */
	TerResetClipRgn();

	if (e.CaretEnabled && !e.CaretHidden && e.UseWin) e.caret.show();	/* Show the "caret" at position */

	if (e.RulerPending || e.VRulerPending || e.CurPage != e.VRulerPage || e.RulerSection != GetSection(e.CurLine) || e.RulerLineX != e.text[e.CurLine].x
			|| OldPaintFlag==4) DrawRuler(true);

	if (e.TerArg.ShowHorBar || e.TerArg.ShowVerBar) SetScrollBars();		/* if has scroll bars force a set */


	OurSetCaretPos();

	if (e.HasMenuSpill)  e.BorderSpill=15;		/* if painting caused menu spill then force border paint */

	if (True(e.BorderSpill)) RedrawNonText(e.BorderSpill);

	e.HasMenuSpill=false;
	// Every pass ends with a full repaint and rewrap, so a repeated pass redraws everything.
	e.PaintFlag=4;		/* always set repaint when done */
	e.WrapFlag=3;
	e.UseTextMap=true;
	e.PrevCursLine=e.CurLine; e.PrevCursCol=e.CurCol; e.PrevCursLineY=e.CurLineY+e.TerWinOrgY; e.PrevCursPage=e.CurPage;
	e.CursDirection=0;
	e.CurClipRgn=null;
	e.BorderSpill=0;

	if (False(e.TerFlags5 & 0x1000)) e.UndoRef++;	/* always bump ref unless turned off */
	e.FirstPalette=true;

	e.PageBoxShowing=false;
	e.PaintId++;

	if (e.HilightType==2 && e.StretchHilight) { }
	else e.HilightAtCurPos=false;

/* in continuous mode, if the cursor is below the last screen line then scroll one line and repaint */

	if (e.TerArg.PageMode || e.CurLine <= e.frame[0].ScrLastLine || e.BeginLine >= e.CurLine) break;
	e.BeginLine++;
  }			// loop back to repaint region is cursor is moved lower down.

	if (True(e.TerFlags & 0x8000) || True(e.TerFlags10 & 0x100)) {
		boolean NeedSetScroll=false, NeedHor=false, NeedVer=false;
		boolean HadVbar=e.TerArg.ShowVerBar, HadHbar=e.TerArg.ShowHorBar;

		int i, Width=0;

		if (True(e.TerFlags10 & 0x100)) {
			if (e.TerArg.WordWrap && (e.TerArg.PageMode || !HScrollAllowed())) {
				if (e.TerArg.PageMode) Width=PageTextWidth2(true);
				else Width=TerWrapWidth(e.CurLine, -1);
				}
			else for (i=e.BeginLine; i <= e.frame[0].ScrLastLine; i++) {
				int NewWidth=GetLineWidth(i, true, true);
				if (NewWidth > Width) Width=NewWidth;
			    }

			// One pixel of overflow is allowed. A width of 801 in an 800-wide window needs no bar.
			if (Width > e.TerWinWidth + 1 || e.TerWinOrgX > 0)
				NeedHor=true;

			if (NeedHor != HadHbar)
				EnableHScrollBar(NeedHor);
			}

		if (True(e.TerFlags & 0x8000) || True(e.TerFlags10 & 0x100)) {
			if (!e.TerArg.WordWrap || !e.TerArg.PageMode) {
			    // When the whole document fits, the view is reset to the top and repainted in a
			    // nested call.
			    if (e.BeginLine > 0 && DocFitsInWindow()) { e.BeginLine=0; PaintTer(); }
				NeedVer=!(e.BeginLine==0 && e.frame[0].ScrLastLine+1==e.TotalLines);
				}

			if (e.TerArg.PageMode)
				NeedVer= (e.TerWinOrgY>0 || e.TotalPages > 1 || SumPageScrHeight(0, e.TotalPages) > e.TerWinHeight);
			else if (e.TerArg.FittedView)
				NeedVer= (e.TerWinOrgY>0 || e.TotalPages > 1 || e.CurTextHeight > e.TerWinHeight);

			if (NeedVer != HadVbar)
				EnableVScrollBar(NeedVer);
			}

		// SetScrollBars runs only when a bar has just been turned on and is shown.
		if (NeedVer && !HadVbar && e.TerArg.ShowVerBar)
			NeedSetScroll=true;
		else if (NeedHor && !HadHbar && e.TerArg.ShowHorBar)
			NeedSetScroll=true;
		if (NeedSetScroll) SetScrollBars();
		}

	e.Painted=true;
	e.InPainting=false;

	e.FirePostPaint(e, e.TerGr);
	return(true);
	}

/* DrawScrPicts, execute the paste of the pending transparent pictures in a single shot paste */

void DrawScrPicts(Graphics2D gr)
	{
	int i;
	BufferedImage ScrBM;
	Graphics2D tgr;

		for (i=0; i < e.TotalPendPicts; i++) {
      		int PictNo=e.PendPict[i].pict;
	   		if (IsControl(PictNo)) continue;

	   		int X=e.PendPict[i].x, Y=e.PendPict[i].y;
 			// The image spans count copies of the picture width. A width of 30 with count 4 gives
 			// 120.
 			int Width=e.PendPict[i].width*e.PendPict[i].count, Height=e.PendPict[i].height;
  	   		ScrBM=new BufferedImage(Width, Height, BufferedImage.TYPE_INT_ARGB);
    		tgr=(Graphics2D )ScrBM.getGraphics();

    		int ScrX=0,ScrY=0;
    		if (IsControl(PictNo)) { ScrX=X; ScrY=Y;}
  	   		PictOut(tgr, ScrX, ScrY, e.PendPict[i].width, e.PendPict[i].height, PictNo, e.PendPict[i].count, e.PendPict[i].LineNo, true);

	     	e.BufGr.drawImage(ScrBM, X,Y, Width,Height,null);
	     	tgr.dispose(); ScrBM.flush();
      		}

	}

/* xor the highlight segments into the buffer */

boolean DrawHlSegs()
	{
	int i;

	if (!e.UseWin) return(true);

	for (i=0; i < e.TotalHlSegs; i++) {		/* always draw them all including those already drawn */
		Color OldBrush=e.BufGr.getColor();
		e.BufGr.setPaint(Color.black);
		// In XOR mode, black fill swaps black and white pixels, so drawing the same rectangle
		// twice restores the buffer.
		e.BufGr.setXORMode(Color.white);
		e.BufGr.fill(new Rectangle(e.HlSeg[i].x, e.HlSeg[i].y, e.HlSeg[i].width, e.HlSeg[i].height));
		e.BufGr.setPaintMode();
		e.BufGr.setPaint(OldBrush);
		}

	return(true);
	}

void BlastToScreen()		/* paste the buffer bitmap to the screen */
	{
	  int left, top, right, bottom;

e.TerGr.setTransform(new AffineTransform());
// This maps document coordinates, which are offset by TerWinOrgX/Y, onto the window rectangle.
e.TerGr.translate((double )(-e.TerWinOrgX+e.TerWinRect.left), (double )(-e.TerWinOrgY+e.TerWinRect.top));
      if (e.PaintFlag != 2 && e.PaintFlag != 3) {
      // Flag 1 copies nothing to the screen.
      if (e.PaintFlag == 1) return;		/* nothing to copy */
      left=e.TerWinOrgX; top=e.TerWinOrgY; right=left+e.TerWinWidth; bottom=top+e.TerWinHeight; }
      else {
      Rectangle r=ToRectangle(e.DirtyRect);

      left=(int )r.getX(); top=(int )r.getY();
      right=left+(int )r.getWidth(); bottom=top+(int )r.getHeight();
      }

        // The buffer is indexed relative to the window origin. With TerWinOrgX 100 and left 100,
        // the source x is 0.
        e.TerGr.drawImage(e.BufBM, left, top, right, bottom,
                                             left-e.TerWinOrgX, top-e.TerWinOrgY,
                      right-e.TerWinOrgX, bottom-e.TerWinOrgY, null, null);

	}

}
