package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.awt.Point;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import java.awt.Robot;
import java.awt.Font;
import java.lang.reflect.Array;
import java.util.Locale;
import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import javax.swing.Timer;
import java.awt.geom.GeneralPath;
import java.awt.Stroke;

class CDraw extends COp {	// start of CDraw class
	public CDraw(Tej e) {
		super(e);
	}

	@Override
	boolean RepaintTer(Graphics2D gr) {
		dm("RepaintTer");
		if(e.InPainting)
			return true;
		// Nothing is drawn while the control is closed.
		if(!e.TerArg.open)
			return true;
		// A discard request is consumed by the next paint, but that paint is skipped only when its
		// PaintId matches DiscardPaintId.
		if(e.DiscardPaint) {
			e.DiscardPaint = false;
			if(e.DiscardPaintId == e.PaintId)
				return true;
		}
		if(gr != null) {
			Shape clip = gr.getClip();
			Rectangle r = clip.getBounds();
			e.ClipRect = ToRect(r);
			e.ClipRect.left = MulDiv(e.ClipRect.left, e.DpiZoomPctX, 100);
			e.ClipRect.right = MulDiv(e.ClipRect.right, e.DpiZoomPctX, 100);
			e.ClipRect.top = MulDiv(e.ClipRect.top, e.DpiZoomPctY, 100);
			e.ClipRect.bottom = MulDiv(e.ClipRect.bottom, e.DpiZoomPctY, 100);
			// Under any zoom other than 100%, the clip is widened to start at the origin. For
			// example, a clip left of 50 at 150% scales to 75 and is then reset to 0.
			if(e.DpiZoomPctX != 100 || e.DpiZoomPctY != 100) {  // adjust
				e.ClipRect.top = 0;
				e.ClipRect.left = 0;
			}
		}
		e.OnWmPaint = true;
		Graphics2D graphics = (Graphics2D)e.getGraphics();
		if(null != graphics) {
			// This must run before TerGr is replaced, because ApplyNewGr finds fonts by comparing
			// them with the current TerGr.
			if(e.TerGr != null) {
				ApplyNewGr(graphics);
				e.TerGr.dispose();
			}
			e.TerGr = graphics;
		}
		e.RepaintRuler = true;
		e.HasMenuSpill = true;
		if(e.UseJBars) {
			if(e.JVBar != null)
				e.JVBar.repaint();
			if(e.JHBar != null)
				e.JHBar.repaint();
		}
		else {
			if(e.VBar != null)
				e.VBar.repaint();
			if(e.HBar != null)
				e.HBar.repaint();
		}
		return TerRepaint(false);
	}
	/**
	 * This rebinds only the fonts that use the outgoing TerGr. Print fonts follow only in
	 * PrintView.
	 */
	boolean ApplyNewGr(Graphics2D gr) {
		for(int fi=0; fi < e.TotalFonts; fi++)
			if(e.TerFont[fi].InUse && e.TerFont[fi].gr == e.TerGr) {
				e.TerFont[fi].gr = gr;
				if(e.TerArg.PrintView)
					e.PrtFont[fi].gr = gr;
			}
		return true;
	}
	@Override
	boolean GetWinDimension() {
		int prevWidth = e.TerWinWidth;
		dm("GetWinDimension");
		int tlbht = MulDiv(e.ToolBarHeight, e.DpiZoomPctY, 100);
		e.MenuHeight = 0;
		if(e.TerArg.ShowMenu && e.MainMenu != null) {
			e.MenuHeight = e.MainMenu.getHeight();
			e.TerRect = new CTc.RECT(0,e.MenuHeight,e.getWidth(), -e.MenuHeight + e.getHeight());   // exclude menu
		}
		else
			e.TerRect = new CTc.RECT(e.getWidth(), e.getHeight());
        if (e.CtlBorderWidth > 0) {
            // The border is kept when the window is 3 pixels or less across.
            if (e.TerRect.right > e.TerRect.left + 3) // if small window do not exclude
            { e.TerRect.left += e.CtlBorderWidth; e.TerRect.right -= e.CtlBorderWidth; }
			if(e.TerRect.bottom > e.TerRect.top + 3)  // exclude border if possible
			{  if(e.MenuHeight == 0)
					e.TerRect.top += e.CtlBorderWidth;	// move down if menu not displayed 
				e.TerRect.bottom -= e.CtlBorderWidth; }
		}
		// Integer scaling truncates. For example, 801 at 125% gives 1001.
		e.TerRect.left = e.TerRect.left * e.DpiZoomPctX / 100;
		e.TerRect.right = e.TerRect.right * e.DpiZoomPctX / 100;
		e.TerRect.top = e.TerRect.top * e.DpiZoomPctY / 100;
		e.TerRect.bottom = e.TerRect.bottom * e.DpiZoomPctY / 100;
		// A scroll bar is subtracted only when the area is wider or taller than the bar, so the
		// size cannot go negative.
		if(e.TerArg.ShowVerBar && e.TerRect.right > e.ScrollBarWidth)
			e.TerRect.right -= e.ScrollBarWidth;    // exclude vertical bar
		if(e.TerArg.ShowHorBar && e.TerRect.bottom > e.ScrollBarWidth)
			e.TerRect.bottom -= e.ScrollBarWidth;   // exclude horizontal bar
  		e.TerGr.setTransform(new AffineTransform());
		e.TerGr.setPaint(Color.white);
		e.TerWinRect = e.TerRect.copy();
		e.RulerRect = new CTc.RECT();
		e.VRulerRect = new CTc.RECT();
		e.DirtyRect = new CTc.RECT();
		if(e.ClipRect == null)
			e.ClipRect = new CTc.RECT();   // dummy
		int CharHigh     = e.TerTextMet.getHeight() + e.TerTextMet.getLeading();
		// Zero metrics are clamped to 1 so the divisions below cannot divide by zero.
		if(CharHigh <= 0)
			CharHigh = 1;
		int ww = e.TerTextMet.charWidth('m');
		int CharWidth    = ww > 0 ? ww : 1;
		int rulerht = 0;
		if(e.TerArg.ruler) {
			e.RulerRect.top = e.TerRect.top + tlbht;
			e.RulerRect.bottom = e.RulerRect.top + 2 * e.RulerFontHeight;
   			rulerht = e.RulerRect.bottom - e.RulerRect.top;
		}
		int vrulerwid = 0;
		if(e.ShowVRuler) {
			e.VRulerRect.left = e.TerRect.left;
			e.VRulerRect.right = e.VRulerRect.left + 2 * e.RulerFontHeight;
    	   vrulerwid = e.VRulerRect.right - e.VRulerRect.left;
		}
		ww = e.TerTextMet.charWidth('m');
        // When 'm' has no width, the previous WinWidth is kept.
        if(0 < ww) {
    		e.WinWidth		= (e.TerRect.right - e.TerRect.left) / CharWidth - 1; // one char space (middle)
        }
        e.WinHeight       = (e.TerRect.bottom - e.TerRect.top - (rulerht)) / CharHigh;
		if(e.WinHeight == 0) e.WinHeight = 1;
		if(e.WinWidth <= 0) e.WinWidth = 1;		// hidden controls can sometimes set the WinWidth... etc to zero
		if(e.TerArg.BorderMargin && e.ScrResX > 0) {
			e.BorderMarg = 75;
			e.TerWinRect.left = e.TerRect.left + vrulerwid + TwipsToOrigScrX(e.BorderMarg);
			e.TerWinRect.right = e.TerRect.right - TwipsToOrigScrX(e.BorderMarg);
			e.TerWinRect.top = e.TerRect.top + rulerht + tlbht + TwipsToOrigScrY(e.BorderMarg);
			e.TerWinRect.bottom = e.TerRect.bottom - TwipsToOrigScrY(e.BorderMarg);
		}
		else {
			e.TerWinRect = e.TerRect.copy();
			e.TerWinRect.left += vrulerwid;
			e.TerWinRect.top += rulerht + tlbht;
			e.BorderMarg = 0;
		}
        // For example, a status font height of 14 with a line width of 1 gives 20.
        e.StatusBarHeight = e.TerArg.ShowStatus? e.StatusFontHeight + 6 * e.StatusLineWidth : 0;
		e.TerWinRect.bottom -= e.StatusBarHeight;
		e.RulerRect.left = e.TerRect.left;
		e.RulerRect.right = e.TerRect.right;
		e.VRulerRect.top = e.TerRect.top + tlbht + rulerht;
		e.VRulerRect.bottom = e.TerRect.bottom - e.StatusBarHeight;
		e.TerWinWidth = e.TerWinRect.right - e.TerWinRect.left;
		e.TerWinHeight = e.TerWinRect.bottom - e.TerWinRect.top;
		// MinThumbHt is in 1/10000 of the track. For example, a height of 430 gives b=400, a=20
		// and MinThumbHt=500. The value a is capped at half of b.
		int a = 20, b = e.TerRect.bottom - e.TerRect.top - 30;	// adjust for arrows
		if(a > (b / 2))
			a = b / 2;
		e.MinThumbHt = MulDiv(a, 10000, b);
		if(e.TerTlb != null) {
			int y = 0;
			if(!e.TerArg.ShowMenu)
				y += e.CtlBorderWidth;
			for(int i=0;i<e.TotalToolbars;i++) {
				if(e.TerTlb[i] != null) {
					e.TerTlb[i].setLocation(e.TerRect.left, y);
					e.TerTlb[i].setSize(e.getWidth() - 2 * e.CtlBorderWidth, e.EachToolBarHeight[i]);// don't consider dpi
					y += e.EachToolBarHeight[i];
				}
			}
		}
		if(e.PvTlb != null) {
			e.PvTlb.setLocation(e.TerRect.left, 0);
			e.PvTlb.setSize(e.TerRect.right - e.TerRect.left, tlbht);
		}
		PositionScrollBars(true, true);
		e.frame[0].ScrWidth = e.frame[0].width = 29999;
        e.frame[0].height = e.frame[0].ScrHeight = e.TerWinHeight;
 		ResetBufBM();
  		// TerGr is offset into the text area, while BufGr below is offset only by the origin
  		// because the buffer starts at TerRect.
  		if(e.UseWin) {
 			e.TerGr.setTransform(new AffineTransform());
 			e.TerGr.translate((double)(-e.TerWinOrgX+e.TerWinRect.left), (double)(-e.TerWinOrgY+e.TerWinRect.top));
 		}
 		if(True(e.BufGr)) {
 			e.BufGr.setTransform(new AffineTransform());
 			e.BufGr.translate(-e.TerWinOrgX, -e.TerWinOrgY);
 		}
 		if(True(e.BkPictId) && (e.BkPictFlag == 1))
 			SetPictSize(e.BkPictId, e.TerWinHeight, e.TerWinWidth, true);
 		// Skipped on the first layout, when there is no previous width.
 		if(e.TerArg.FittedView && e.TerWinWidth != prevWidth && prevWidth > 0)
 			RequestPagination(true);
        return true;
	}
    public boolean TerQuickRepaint() {
		dm("TerQuickRepaint");
        if(!e.IsHandleCreated)
		   e.TerCreateControl();
		PaintTer();
		return true;
	}
	public boolean TerRepaint(boolean forced) {
		dm("TerRepaint");
        if(!e.IsHandleCreated) {
        	e.TerCreateControl();
		}
		e.TerOpFlags |= 0x80;  // mark as resizing
        boolean onwmpaint = e.OnWmPaint;
		if(True(e.BkPictBM))
			DisposeBkPictBM();
		if(e.FontsReleased)
			RecreateFonts(e.TerGr);
		// This uses TerWinRect from the previous layout, since GetWinDimension runs after it.
		if (e.OnWmPaint) {
			int xdiff = e.TerWinOrgX - e.TerWinRect.left;
			int ydiff = e.TerWinOrgY - e.TerWinRect.top;
			e.ClipRect.left += xdiff;
			e.ClipRect.right += xdiff;
			e.ClipRect.top += ydiff;
			e.ClipRect.bottom += ydiff;
		}
		// The old size is saved to detect width and height changes after the new layout.
		int winWidth2 = e.TerWinWidth;
		int winheight2 = e.TerWinHeight;
		GetWinDimension();
		if(forced || e.RedrawBorder)
			TerDrawBorder();
		if((e.HtmlMode || True(e.TerFlags8 & 1)) && e.TerWinWidth != winWidth2) {
				if(e.TotalCells > 1)
					e.TerAdjustHtmlTable();
				AdjustHtmlRulerWidth();  // adjust e.Rulers
				if(e.TotalFonts > 1) // do not resize if there aren't any digested fonts
					AdjustHtmlPictWidth();  // adjust frames
				if (e.TotalCells > 1)
					RequestPagination(true);	// need to repage html
		}
		// Keeps the caret row inside the window and scrolls BeginLine so CurLine stays where it
		// is.
		if(e.CurRow >= e.WinHeight) {
			e.CurRow = e.WinHeight - 1;
			e.BeginLine = e.CurLine - e.CurRow;
		}
		if(e.OnWmPaint && False(e.InPrintPreview))   // Update CurClipRegion
			e.CurClipRgn = FromRect(e.ClipRect);
		DeleteTextMap(true);
		int repagebeginline_saved = e.RepageBeginLine;   // restored after painting in html mode
		if(forced) {
			e.RepaintRuler = true;
			e.RulerPending = true;
		}
        PaintTer();
	if(e.HtmlMode && e.TotalCells > 1)	// repaint keep beginline
		e.RepageBeginLine = repagebeginline_saved;
		if(e.TerArg.ShowStatus && e.Painted)
            DisplayStatus();
		if((forced || e.TerWinWidth != winWidth2 || onwmpaint) && e.RepaintToolBars) {
    		if(e.TerTlb != null) {
				for(int i=0;i<e.TotalToolbars;i++) {
					e.TerTlb[i].repaint();
				}
			}
	    	 if(True(e.PvTlb)) {
	    		 e.PvTlb.repaint();
	    	}
		}
		// Clearing this suppresses the toolbar repaint for one call only.
		e.RepaintToolBars = true;	// default true
        if(e.HtmlMode && (e.TerWinWidth != winWidth2 || e.TerWinHeight != winheight2))
			e.SendMessageToParent(2734, e.hTerWnd, 0, false);
 		if(e.TerArg.FittedView && e.TerWinWidth != winWidth2 && winWidth2 > 0)
 			RequestPagination(true);
        // 2176 is 0x880, which includes the 0x80 bit set on entry.
        ResetTerOpFlag(2176);
        return true;
	}
	@Override
	boolean ResetBufBM() {
		dm("ResetBufBM");
		int i;
		// Any OpGr entries that point at the buffer graphics are unlinked before it is disposed.
		if(True(e.BufGr)) {
			for(i=0; i < e.TotalOpGrs; i++)
				if(e.OpGr[i].gr == e.BufGr)	// see if it is assigned
					e.OpGr[i].gr = null;
			e.BufGr.dispose();
			e.BufBM.flush();
			e.BufGr = null;
			e.BufBM = e.OrigBufBM = null;
		}
		// Without this flag, the old buffer is released and no new one is made.
		if(False(e.TerFlags & 0x8000000))
			return true;
		// The +1 keeps the right and bottom edges. For example, a span from 0 to 800 gives 801
		// pixels.
		e.BufBM = new BufferedImage(e.TerRect.right - e.TerRect.left + 1, e.TerRect.bottom - e.TerRect.top + 1, BufferedImage.TYPE_INT_ARGB);
		e.BufGr = (Graphics2D) e.BufBM.getGraphics();
		if(null == e.BufGr) {
			return false;
		}
		e.BufGr.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		e.BufGr.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		e.BufGr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		e.BufGr.setPaint(PageColor());
		e.BufGr.fill(ToRectangle(e.TerRect));
		return true;
	}

	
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
		// a list number takes room in the first line of its paragraph, a box its spacing: set
		// them before the wrap lays the lines out
		for (int l=e.BeginLine; l < e.BeginLine+ScrLen && l < e.TotalLines; l++) {
			SetBoxLine(l);
			SetListLine(l);
			}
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

/* SetBoxLine - a run of paragraphs with the same border is one box: its top (line flag 0x200) on
   the first line of the run, its bottom (0x400) on the last, a line between its paragraphs (flags2
   0x10). SetParaBorder and the line spacing read these flags. */

void SetBoxLine(int line)
	{
	int pf=e.PfmtId[e.text[line].pfmt].flags;
	e.text[line].flags=ResetUintFlag(e.text[line].flags, 0x600);
	e.text[line].flags2=ResetUintFlag(e.text[line].flags2, 0x10);
	if (False(pf & 0x103f0)) return;
	boolean BoxFirst=(line==0 || True(e.text[line].flags & 4) || True(e.text[line-1].flags & 3)) && (line==0 || !HasSameParaBorder(line-1, line));
	boolean BoxLast=True(e.text[line].flags & 1) && (line+1 >= e.TotalLines || !HasSameParaBorder(line, line+1));
	if (BoxFirst && True(pf & 0x10)) e.text[line].flags|=0x200;
	if (BoxLast && True(pf & 0x20)) e.text[line].flags|=0x400;
	if (!BoxLast && True(e.text[line].flags & 1) && True(pf & 0x10000)) e.text[line].flags2|=0x10;
	}

/* SetListLine - keep the number of a list paragraph on its first line (flag 0x2000000 and the
   list fields of tabw), where GetFirstIndent, DrawBullet and the next number read it; any other
   line loses the flag. */

void SetListLine(int line)
	{
	if (IsListLine(line)) {
		int j=line;
		while (j < e.TotalLines-1 && False(e.text[j].flags & 1)) j++;
		// the width in units where GetFirstIndent reads it so (print view, not fitted)
		GetListText(e.text[line].pfmt, line, (e.text[j].len > 0)?GetCurCfmt(j, e.text[j].len-1):0, -1, e.TerArg.PrintView && !e.TerArg.FittedView);
		if (e.text[line].tabw==null) AllocTabw(line);
		e.text[line].tabw.ListText=e.CrListText;
		e.text[line].tabw.ListTextWidth=e.CrListTextWidth;
		e.text[line].tabw.ListFontId=e.CrListFontId;
		e.text[line].tabw.ListNbr=e.CrListNbr;
		e.text[line].flags|=0x2000000;
		}
	else {
		e.text[line].flags=ResetUintFlag(e.text[line].flags, 0x2000000);
		if (e.text[line].tabw!=null) {
			e.text[line].tabw.ListText=null;
			e.text[line].tabw.ListTextWidth=0;
			}
		}
	}

/** The larger of y and the bottom of the frame of a line of a table nested in frame frm. */
int BelowNested(int line, int frm, int y)
	{
	int nf=e.text[line].frame;
	if (nf > 0 && nf < e.TotalFrames && e.frame[nf].level > e.frame[frm].level) return Math.max(y, e.frame[nf].y+e.frame[nf].height);
	return y;
	}

/* PaintRows - paint the rows firstRow..lastRow of the current frame (9999: to the last row).
   Rows count from the frame's first screen line. Each painted row leaves its position in
   RowX/RowY/RowHeight (the entry after the last row holds its bottom), and its selected part as
   highlight segments. Outside page mode it also sets frame[0].ScrLastLine and CurLineY. */

@Override
void PaintRows(Graphics2D g, int firstRow, int lastRow)
	{
	int r, line, idx, off, first, y, bottom, h, base, slot, ObjSpc, x, pfmt, len, cl, cr;
	int br, bc, er, ec, NestBottom=0;
	boolean PageMode=e.TerArg.PageMode, PagingMode=InPagingMode(), ParaFirst;
	CTc.ClsFrame fr=e.frame[e.CurFrame];

	off=fr.RowOffset;
	first=(firstRow > 0)?firstRow:0;
	// without a recorded top for the first row, paint from the frame's first row
	if (first > 0 && (fr.ScrLastLine < fr.ScrFirstLine || first > fr.ScrLastLine-fr.ScrFirstLine+1)) first=0;

	if (PageMode) {
		y=(first > 0)?e.RowY[off+first]:fr.ScrY;
		bottom=fr.ScrY+fr.ScrHeight;
		}
	else {
		y=(first > 0)?e.RowY[off+first]:e.TerWinOrgY-(e.WinYOffsetLine==e.BeginLine?e.WinYOffset:0);
		bottom=e.TerWinOrgY+e.TerWinHeight;
		}

	// the selection with its begin before its end, as it may run backward while stretched
	br=e.HilightBegRow; bc=e.HilightBegCol; er=e.HilightEndRow; ec=e.HilightEndCol;
	if (br > er || (br==er && bc > ec)) {
		br=e.HilightEndRow; bc=e.HilightEndCol; er=e.HilightBegRow; ec=e.HilightBegCol;
		}

	// an empty frame (a cell without text of its own) has no rows, only its background
	r=first;
	if (!(PageMode && fr.empty)) for (;r <= lastRow;r++) {
		line=fr.ScrFirstLine+r;
		if (line < 0 || line >= e.TotalLines) break;
		if (PageMode && line > fr.ScrLastLine) break;
		if (!PageMode && r > first && y >= bottom) break;

		idx=off+r;
		if (idx+1 >= e.MaxLinesPerWin) ExpandRowArrays(idx+1);
		if (idx+1 >= e.RowY.length) break;

		// GetRowX and GetLineCharWidth read the row only within the frame's screen lines
		if (!PageMode && (lastRow >= 9999 || line > fr.ScrLastLine)) fr.ScrLastLine=line;

		e.RowY[idx]=y;

		// a line of another table level lies in its own frame; the line after a nested table
		// starts below the table's frames, where CFrm placed it
		if (PageMode && TableLevel(line)!=fr.level) {
			e.RowX[idx]=0;
			e.RowHeight[idx]=0;
			NestBottom=BelowNested(line, e.CurFrame, NestBottom);
			continue;
			}
		if (y < NestBottom) y=e.RowY[idx]=NestBottom;

		if (False(e.text[line].flags2 & 1) && DoAutoSpellCheck()) AutoSpellCheck(line);	// mark the misspelt words of an unchecked line

		/* measure the row */
		pfmt=e.text[line].pfmt;
		len=e.text[line].len;

		// the wrap may have moved these flags and the list number away from their lines
		SetBoxLine(line);
		SetListLine(line);

		h=GetLineHeight(line);
		base=e.CrBaseHeight;
		if (PagingMode) {
			// the slot is the stored screen height; the text fills it less the line spacing
			ObjSpc=GetObjSpcBef(line, true);
			slot=ScrLineHeight(line, true);
			GetLineSpacing(line, 0, true);
			h=slot-ObjSpc-e.CrSpcBef-e.CrSpcAft;
			if (h < 0) h=0;
			}
		else {
			ObjSpc=0;
			GetLineSpacing(line, h, true);
			slot=h+e.CrSpcBef+e.CrSpcAft;
			}
		e.SpaceBef=e.CrSpcBef;
		e.SpaceAft=e.CrSpcAft;
		e.RowHeight[idx]=e.DispTextHt=h;

		ParaFirst=(line==0 || True(e.text[line].flags & 4) || True(e.text[line-1].flags & 3) || !e.TerArg.WordWrap);
		x=fr.SpaceLeft+e.PfmtId[pfmt].LeftIndent;
		e.CrHasBullet=false;
		e.CrBulletWidth=0;
		if (ParaFirst) x+=GetFirstIndent(line, true);
		boolean HasBullet=e.CrHasBullet;
		int BulletWidth=e.CrBulletWidth;
		e.RowX[idx]=x;        // before the alignment below measures the line with it
		if (PageMode) x+=UnitToScrX(e.text[line].JustAdjX);
		else if (e.TerArg.WordWrap && False(e.TerFlags & 0x800)) {
			// the shift PageMode keeps in JustAdjX
			if (True(e.text[line].flags & 0x20000000)) {
				if (e.text[line].tabw!=null && e.text[line].tabw.count > 0) x+=UnitToScrX(e.text[line].tabw.width[0]);
				}
			else if (True(e.PfmtId[pfmt].flags & (CENTER|RIGHT_JUSTIFY)) && !LineInfo(line, 1024)) {
				int dx=TerWrapWidth(line, -1)-e.PfmtId[pfmt].LeftIndent
				       -(ParaFirst?e.PfmtId[pfmt].FirstIndent:0)
				       -e.PfmtId[pfmt].RightIndent-GetLineWidth(line, false, true);
				if (dx > 0) x+=True(e.PfmtId[pfmt].flags & CENTER)?dx/2:dx;
				}
			}
		e.RowX[idx]=x;

		if (!PageMode && line==e.CurLine) e.CurLineY=y-e.TerWinOrgY;

		/* draw the row when it reaches into the window */
		int top=y+ObjSpc;
		if (top < e.TerWinOrgY+e.TerWinHeight && y+slot > e.TerWinOrgY) {
			int RowLeft=fr.ScrX+x;
			boolean rtl=True(e.text[line].flags2 & 0x20);

			e.ParaBackColor=(e.PfmtId[pfmt].BkColor!=null)?e.PfmtId[pfmt].BkColor:CLR_WHITE;
			e.ParaShading=e.PfmtId[pfmt].shading;
			e.pLineCharWidth=GetLineCharWidth(line);
			if (e.text[line].fmt!=null) e.TempCfmt=CopyArray(e.text[line].fmt, 0, len+1);
			else {
				e.TempCfmt=new short[len+1];
				for (int i=0; i <= len; i++) e.TempCfmt[i]=e.text[line].UniFmt;
				}
			if (rtl) {
				e.ScrRtl=true;
				e.pScrSeg=GetLineSeg(line, e.pLineCharWidth, -1);
				e.TotalScrSeg=e.CrTotalLineSeg;
				e.CurScrSeg=0;
				if (e.pScrSeg==null) e.ScrRtl=false;
				}

			// the paragraph border, prepared as the print path does it, in screen pixels: the
			// clears and text runs below draw their part of it
			e.CurDrawLine=line;
			e.ParaBoxColor=e.PfmtId[pfmt].BorderColor;
			e.ParaBoxSpaceLeft=e.PfmtId[pfmt].BorderSpaceLeft;
			e.ParaBoxSpaceRight=e.PfmtId[pfmt].BorderSpaceRight;
			e.ParaBoxSpaceTop=True(e.text[line].flags & 0x200)?e.PfmtId[pfmt].BorderSpaceTop:0;
			e.ParaBoxSpaceBot=True(e.text[line].flags & 0x400)?e.PfmtId[pfmt].BorderSpaceBot:0;
			e.TextBorder=0;
			SetParaBorder(line);
			int BoxOffset=True(e.text[line].flags & 0x100)?-25:50;     // twips
			if (e.text[line].cid > 0 || (fr.ParaFrameId > 0 && False(e.ParaFrame[fr.ParaFrameId].flags & 0x380))) BoxOffset=0;
			int BoxIndent=(e.PfmtId[pfmt].DivId==0)?e.PfmtId[pfmt].LeftIndentTwips+Math.min(e.PfmtId[pfmt].FirstIndentTwips, 0)
			                                        :e.TerDiv[e.PfmtId[pfmt].DivId].LeftMarg;
			e.BoxLeft=fr.ScrX+fr.SpaceLeft+TwipsToScrX(BoxIndent-BoxOffset);
			e.BoxRight=fr.ScrX+(PageMode?fr.width:TerWrapWidth(line, -1))-TwipsToScrX(e.PfmtId[pfmt].RightIndentTwips-BoxOffset)-fr.SpaceRight;

			if (e.PaintFlag!=4 && e.PaintFlag!=6) {
				// the caller has not cleared the window, and text written transparently (or
				// shorter than before) would leave the old row showing: clear the row first
				boolean SaveTransparent=e.EnableTransparent;
				e.EnableTransparent=false;
				ClearEOL(g, fr.ScrX, y, fr.ScrX+fr.ScrWidth, slot, true);
				e.EnableTransparent=SaveTransparent;
				}
			else {
				// the area left of the text, which the text does not cover; the window is clear
				// already, so only a background colour is filled (a watermark stays)
				if (RowLeft > fr.ScrX) ClearEOL(g, fr.ScrX, y, RowLeft, slot, false);
				if (ObjSpc > 0) ClearEOL(g, RowLeft, y, fr.ScrX+fr.ScrWidth, ObjSpc, false);
				}

			if (HasBullet) DrawBullet(g, line, pfmt, RowLeft-BulletWidth, top+e.SpaceBef, base, true);

			e.NextX=RowLeft;
			e.NextTab=0;
			// a non-breaking dash (on a line the wrap marks 0x2000) shows as '-', as it prints
			char[] txt=True(e.text[line].flags & 0x2000)?new String(e.text[line].txt).replace('\u0017', '-').toCharArray():e.text[line].txt;
			if (e.pLineCharWidth!=null) DisplayText(g, 0, top, h, base, txt, len, line, true, 'T');

			DrawLineSymbols(g, e.CurFrame, line, fr.ScrX, top, h);
			if (PageMode && e.SectLine >= 0) {
				DrawSectLineNbr(g, line-fr.PageFirstLine, fr.ScrX, top+e.SpaceBef, base, true);
				DrawSectLineNbr(g, line-fr.PageFirstLine, fr.ScrX+fr.width, top+e.SpaceBef, base, false);
				}
			if (True(e.text[line].flags2 & 0xc0)) DrawTrackingLine(g, fr.ScrX, top, slot-ObjSpc);
			if (True(e.text[line].flags2 & 0x800)) DrawLeftLine(g, fr.ScrX, top, slot-ObjSpc);

			/* record the selected part of the row */
			if (e.HilightType!=0 && line >= br && line <= er) {
				if (e.HilightType==1) {
					cl=0;
					cr=len;
					}
				else {
					cl=(line==br)?bc:0;
					cr=(line==er)?ec:len;
					// without word wrap a selected line end shows as one blank
					if (line < er && !e.TerArg.WordWrap) cr=len+1;
					}
				if (cl < 0) cl=0;
				if (cr > cl) SaveHlLine(g, line, cl, cr, top, slot-ObjSpc);
				}

			e.TextBorder=0;
			if (rtl) {
				e.ScrRtl=false;
				e.pScrSeg=null;
				e.TotalScrSeg=0;
				e.CurScrSeg=0;
				}
			e.pLineCharWidth=null;
			}

		y+=slot;
		}

	// the bottom of the last row
	if (!(PageMode && fr.empty) && off+r < e.RowY.length) e.RowY[off+r]=y;
	if (!PageMode && lastRow >= 9999 && r > 0) fr.ScrLastLine=fr.ScrFirstLine+r-1;

	e.ParaBackColor=CLR_WHITE;
	e.ParaShading=0;
	e.SpaceBef=e.SpaceAft=0;

	/* clear below the last row */
	if (lastRow >= 9999 && y < bottom) {
		if (!PageMode) ClearEOL(g, e.TerWinOrgX, y, e.TerWinOrgX+e.TerWinWidth, bottom-y, true);
		else if (e.CurFrame > 0) ClearEOL(g, fr.ScrX, y, fr.ScrX+fr.ScrWidth, bottom-y, e.PaintFlag!=4);
		}
	}

    @Override
    void PaintFrames(Graphics2D g, int line) {
        int i, fid;
        int RowOffset = 0;
        int LastDispPass = -1, LastZOrder = 0, LastParaFrameID = 0;
        int BreakLine, CurLineY, OldFrame;
        int NewLine, MoveUp = 0, MoveDown = 0;
        // PaintFlag 2 repaints only `line` and 3 repaints PaintBegLine..PaintEndLine; every other
        // value is a full paint. This is read before anything below can change it, so the clear at
        // the PaintFlag 4 check runs only when the flag has just become 4.
        int PrevPaintFlag = e.PaintFlag;
        boolean nClipSet = false;
        CTc.ClsGraphicsState CrGraphicsState = null;
        int DispOrder;
        int HdrFtrPage = -1;                  // page whose numbers the header and footer show
        dm("PaintFrames");
        // Partial paints (flags 2 and 3) keep the existing drag objects and frame layout. A full
        // paint removes drag objects 10 to 13 here, and 10, 11 and 12 are created again while the
        // cell rows are painted.
        if (e.PaintFlag != 2
                && e.PaintFlag != 3) {
            DeleteDragObjects(10, 10);
            DeleteDragObjects(12, 12);
            DeleteDragObjects(11, 11);
            DeleteDragObjects(13, 13);
            // The argument is false only for the listed command and message ids.
            if (e.WrapFlag != 1)
                RefreshFrames(False(e.CommandId == 600 || e.CommandId == 601 || e.CommandId == 602
                        || e.CommandId == 603 || e.MessageId == 276 || e.MessageId == 277
                        || e.MessageId == 258));
        }
        // keep the horizontal origin within the page text width
        if (e.OnWmPaint) {
            int textWidth = PageTextWidth();
            int CurrentLine = e.CurLine;
            if (CurrentLine >= 0 && CurrentLine < e.TotalLines) {
                // Lines with flags2 bit 0x20 allow two extra pixels of width.
                if (True(e.text[CurrentLine].flags2 & 0x20))
                    textWidth += 2;
            }
            // Clamps the origin so the window does not run past the text width. For example, width
            // 800, window 600 and origin 300 give an origin of 200. A window wider than the text
            // gives a negative value, which is clamped to 0.
            if (e.TerWinOrgX + e.TerWinWidth > textWidth) {
                int OldTerWinOrgX = e.TerWinOrgX;
                e.TerWinOrgX = textWidth - e.TerWinWidth;
                if (e.TerWinOrgX < 0)
                    e.TerWinOrgX = 0;
                // Both device transforms encode the origin, so they are rebuilt when it moves. The
                // cached clip region is dropped because it was built for the old origin.
                if (e.TerWinOrgX != OldTerWinOrgX) {
                    if (e.UseWin) {
                        e.TerGr.setTransform(new AffineTransform());
                        e.TerGr.translate(
                                (double) (e.TerWinRect.left
                                        - e.TerWinOrgX),
                                (double) (e.TerWinRect.top
                                        - e.TerWinOrgY));
                    }
                    if (True(e.BufGr)) {
                        e.BufGr.setTransform(new AffineTransform());
                        e.BufGr.translate(
                                (double) (-e.TerWinOrgX),
                                (double) (-e.TerWinOrgY));
                    }
                    e.CurClipRgn = null;
                }
            }
        }
        NewLine = e.CurLine;
        // The first line of a later page with flag 0x800 is looked up through the line before it.
        if ((NewLine > 0
                && True(e.text[NewLine].flags & 0x800)
                && e.CurPage > e.FirstFramePage
                && NewLine == e.PageInfo[e.CurPage].FirstLine))
            NewLine--;
        e.CurFrame = GetFrame(NewLine);
        // No frame holds the line. Search backward for a frame, and failing that, forward to the
        // end of the current page. If neither search finds a frame, nothing is painted.
        if (e.CurFrame < 0) {
            boolean nFound = false;
            for (i = NewLine - 1; i >= 0; i--) {
                e.CurFrame = GetFrame(i);
                if (e.CurFrame > 0) {
                    e.frame[e.CurFrame].PageLastLine = e.CurLine;
                    nFound = true;
                    break;
                }
            }
            if (!nFound) {
                for (i = NewLine;
                        i <= e.PageInfo[e.CurPage].LastLine;
                        i++) {
                    e.CurFrame = GetFrame(i);
                    if (e.CurFrame >= 0)
                        break;
                }
                if (i > e.PageInfo[e.CurPage].LastLine)
                    return;
                else
                    e.CurLine = i;
            }
        }

        fid = e.text[e.CurLine].fid;
        // nParaFrame is set when the caret is inside a paragraph frame, found either by the line's
        // frame id or by the font's ParaFID. Automatic scrolling is suppressed in that case.
        int nParaFrame = (fid > 0
                && True(e.ParaFrame[fid].flags & 8) ? 1
                : 0);
        if (nParaFrame == 0)
            if (True(e.text[e.CurLine].flags & 0x4000)) {
                int CurCfmt = GetCurCfmt(e.CurLine, e.CurCol);
                if (e.TerFont[CurCfmt].ParaFID > 0)
                    nParaFrame = 1;
            }
        CurLineY = e.frame[e.CurFrame].y +
                e.frame[e.CurFrame].SpaceTop;
        int FrameBottomY = e.frame[e.CurFrame].y +
                e.frame[e.CurFrame].height -
                e.frame[e.CurFrame].SpaceTop;
        // Walks the frame's lines at the frame's table level down to the current line. BreakLine
        // becomes the line before the first one whose top plus a quarter of its height reaches the
        // frame bottom. For example, with a bottom of 500, a line at 490 of height 40 gives 490 +
        // 10 >= 500, so it breaks.
        BreakLine = -1;
        for (i = e.frame[e.CurFrame].PageFirstLine; i <= e.CurLine; i++) {
            if (TableLevel(i) == e.frame[e.CurFrame].level) {
                int nHeight = ScrLineHeight(i, true);
                if (CurLineY + nHeight / 4 >= FrameBottomY)
                    if (BreakLine < 0)
                        if (i > e.frame[e.CurFrame].PageFirstLine)
                            BreakLine = i - 1;
                if (i >= e.CurLine)
                    break;
                CurLineY += nHeight;
            }
            else CurLineY = BelowNested(i, e.CurFrame, CurLineY);    // a nested table
        }

        // MoveDown is set when the current line starts within one line height of the window
        // bottom.
        if (CurLineY > e.TerWinOrgY + e.TerWinHeight - ScrLineHeight(e.CurLine, true))
            MoveDown = 1;
        // `i` is where the loop stopped, normally the current line.
        int nHeight = ScrLineHeight(i, true);
        // MoveUp is set when the line's top lies above the window top.
        if (CurLineY + (nHeight - ScrLineHeight(i, false)) < e.TerWinOrgY)
            MoveUp = 1;
        CurLineY += nHeight;
        // With TerFlags3 bit 0x20, a caret past the frame's break line is pulled back to the end
        // of BreakLine. On an empty line the column is kept at 0.
        if (True(e.TerFlags3 & 0x20)
                && e.CurLine > BreakLine && BreakLine >= 0) {
            e.CurLine = BreakLine;
            e.CurCol = e.text[e.CurLine].len - 1;
            if (e.CurCol < 0)
                e.CurCol = 0;
        } else if (e.CaretEngaged
                && nParaFrame == 0
                && False(e.ScrollBM)
                && !e.InDragDrop
                && (CurLineY <= e.TerWinOrgY ||
                        CurLineY > e.TerWinOrgY + e.TerWinHeight)) {
            // scroll to the current line
            SetYOrigin(e.CurLine);
        } else
            e.CurLineY = CurLineY - e.TerWinOrgY;

        // With TerFlags3 bit 0x80, the vertical origin is kept at 0. The horizontal origin is also
        // kept at 0 unless the horizontal scroll bar is shown. The window origin is reapplied only
        // when one of them changed.
        if (True(e.TerFlags3 & 0x80)) {
            boolean OldYOrigin;
            OldYOrigin = false;

            if (e.TerWinOrgY != 0) {
                e.TerWinOrgY = 0;
                OldYOrigin = true;
            }
            if (e.TerWinOrgX != 0 &&
                    !e.TerArg.ShowHorBar) {
                e.TerWinOrgX = 0;
                OldYOrigin = true;
            }

            if (OldYOrigin)
                SetTerWindowOrg();
        }


        // CurLine may have changed above, so the frame is looked up again. A line without a frame
        // ends the paint.
        e.CurFrame = GetFrame(e.CurLine);
        if (e.CurFrame < 0)
            return;

        // Scroll focus line to top
        if (e.WinYOffsetLine < 0
                && MoveUp != 0
                && e.CaretEngaged
                && nParaFrame == 0
                && False(e.ScrollBM)
                && !e.InDragDrop && False(e.TerFlags3 & 0x80) &&
                e.frame[e.CurFrame].y + e.frame[e.CurFrame].SpaceTop <
                e.TerWinOrgY && e.frame[e.CurFrame].y +
                e.frame[e.CurFrame].height > e.TerWinOrgY) {
            // Finds the first line of the frame that reaches into the window, then moves the
            // origin to that line's top. e.CurLineY is shifted by the same amount so it stays
            // relative to the new origin. The text map is deleted when there is a background
            // picture because it depends on the origin.
            CurLineY = e.frame[e.CurFrame].y + e.frame[e.CurFrame].SpaceTop;
            for (i = e.frame[e.CurFrame].PageFirstLine; i < e.CurLine;
                    i++) {
                if (TableLevel(i) == e.frame[e.CurFrame].level) {
                    nHeight = ScrLineHeight(i, true);
                    if (MoveDown == 0 && CurLineY +
                            nHeight / 2 > e.TerWinOrgY
                            || CurLineY > e.TerWinOrgY
                            ) break;
                    CurLineY += nHeight;
                }
                else CurLineY = BelowNested(i, e.CurFrame, CurLineY);
            }
            if (CurLineY != e.TerWinOrgY) {
                e.CurLineY = e.CurLineY -
                        (CurLineY - e.TerWinOrgY);
                e.TerWinOrgY = CurLineY;
                SetTerWindowOrg();
                if (e.BkPictId > 0)
                    DeleteTextMap(true);
            }
        }

        // Clears the screen for transparent drawing only on the paint where PaintFlag first
        // becomes 4.
        if (e.PaintFlag == 4
                && e.PaintFlag != PrevPaintFlag) {
            ClearScrForXparentWrite(g);
        }

        // CurFrame is reassigned for each painted frame, so it is restored from OldFrame at the
        // end.
        OldFrame = e.CurFrame;
        if (e.CaretEnabled && !e.CaretHidden)
            e.caret.hide();
        TerSetClipRgn();

        // BeginLine and WinHeight are rebuilt by the frame loop below. BeginLine becomes the first
        // cropped line shown, and WinHeight the count of lines shown.
        e.BeginLine = -1;
        e.WinHeight = 0;

        // draw the pictures of the frames that overlap the window
        if (e.WmParaFID > 0 &&
                e.PaintFlag >= 4) {
            // Frames with flag 0x200000 only get their pictures drawn here. The main loop below
            // skips them.
            for (int disp = 0; disp < e.TotalFrames; disp++)
                if (!False(e.frame[disp].flags & 0x200000))
                    if (e.frame[disp].ScrX <
                            e.TerWinOrgX + e.TerWinWidth
                            && e.frame[disp].ScrX + e.frame[disp].ScrWidth >
                            e.TerWinOrgX)
                        if (e.frame[disp].y <
                                e.TerWinOrgY + e.TerWinHeight
                                && e.frame[disp].ScrY + e.frame[disp].ScrHeight >
                                e.TerWinOrgY) {
                            fid = e.frame[disp].ParaFrameId;
                            int pict = e.ParaFrame[fid].pict;
                            if (pict > 0)
                                PictOut(g, e.frame[disp].ScrX,
                                        e.frame[disp].ScrY,
                                        e.frame[disp].width,
                                        e.frame[disp].height,
                                        pict, 1, 0,
                                        true);
                        }
        }

        // Sorted frames are drawn in one pass in DispFrame order. Otherwise five passes set the
        // stacking, and a later pass paints over an earlier one.
        int j;
        if (e.FramesSorted)
            j = 1;
        else
            j = 5;
        DispOrder = 0;
        e.CommentsFound = false;
        e.FirstComment = e.LastComment =
                e.PrevComment = -1;
        e.ScrFrameBorder = null;
        e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;
        // Drawn border segments are queued in ScrFrameBorder and flushed in groups. This keeps a
        // group's borders above its own content but below later groups.
        for (int pass = 0; pass < j; pass++) {
            for (i = 0; i < e.TotalFrames; i++) {
                int disp = e.frame[i].DispFrame;
                if (True(e.frame[disp].flags & 0x200000))
                    continue;
                fid = e.frame[disp].ParaFrameId;
                if (fid > 0 && e.ParaFrame[fid].width < 0)
                    continue;
                if (fid > 0 &&
                        True(e.ParaFrame[fid].flags2 & 0x800))
                    continue;
                if (e.frame[disp].BoxFrame == disp &&
                        IsShapedTextBox(fid))
                    continue;

                // Pass 0 draws body frames (fid 0). Passes 1 and 2 draw unfilled paragraph frames,
                // and pass 2 is kept for the non-empty frames that hold the current line. Pass 3
                // draws filled line and rectangle objects. Pass 4 draws frames carrying
                // page-border flags 0x101e0.
                if (!e.FramesSorted) {
                    if (pass == 0 && fid != 0)
                        continue;
                    if (pass > 0 && fid == 0
                            && False(e.frame[disp].flags & 0x101e0))
                        continue;
                    if (pass == 1 && !e.frame[disp].empty
                            && e.CurLine >= e.frame[disp].PageFirstLine
                            && e.CurLine <= e.frame[disp].PageLastLine)
                        continue;
                    if (pass > 1 && e.frame[disp].empty
                            && e.frame[disp].BoxFrame == disp
                            && fid > 0)
                        continue;
                    if (pass == 2 && !e.frame[disp].empty
                            && (e.CurLine < e.frame[disp].PageFirstLine
                                    || e.CurLine > e.frame[disp].PageLastLine))
                        continue;
                    // A rectangle with a fill pattern counts as unfilled, so it is drawn with the
                    // ordinary frames.
                    boolean bFilled = True(e.ParaFrame[fid].flags & 0x300);
                    if (bFilled)
                        if (True(e.ParaFrame[fid].flags & 0x200))
                            if (e.ParaFrame[fid].FillPattern > 0)
                                bFilled = false;
                    if (pass == 3)
                        if (!bFilled)
                            continue;
                    if (pass != 3)
                        if (bFilled)
                            continue;
                    if (pass == 4 && False(e.frame[disp].flags & 0x101e0))
                        continue;
                    if (pass != 4 && True(e.frame[disp].flags & 0x101e0))
                        continue;
                }

                e.CurFrame = disp;
                e.EnableTransparent = (
                        True(e.frame[e.CurFrame].flags & 0x10) ||
                                True(e.TerFlags2 & 0x20));

                // DispOrder numbers the frames from 1 in the order they are actually drawn.
                DispOrder++;
                e.frame[disp].DispOrder = DispOrder;
                // With TerOpFlags bit 4, outside repagination, a body frame whose first line
                // belongs to a paragraph frame starts one line later. This changes the stored
                // PageFirstLine.
                if (True(e.TerOpFlags & 4) &&
                        !e.repaginating)
                    if (e.frame[disp].ParaFrameId == 0 &&
                            e.frame[disp].PageFirstLine < e.frame[disp].PageLastLine) {
                        int FirstLine = e.frame[disp].PageFirstLine;
                        if (FirstLine >= 0 && FirstLine < e.TotalLines)
                            if (e.text[FirstLine].fid > 0)
                                e.frame[disp].PageFirstLine++;
                    }

                // The screen rectangle starts below SpaceTop. For example, y 100, SpaceTop 10,
                // height 200 and LimitY 250 give ScrY 110 and ScrHeight 140.
                e.frame[disp].ScrX = e.frame[disp].x;
                e.frame[disp].ScrY = e.frame[disp].y +
                        e.frame[disp].SpaceTop;
                e.frame[disp].ScrWidth = e.frame[disp].width;
                e.frame[disp].ScrHeight =
                        e.frame[disp].height -
                                e.frame[disp].SpaceTop;
                if (e.frame[disp].LimitY != -1) {
                    if (e.frame[disp].height >
                            e.frame[disp].LimitY - e.frame[disp].y)
                        e.frame[disp].ScrHeight = e.frame[disp].LimitY - e.frame[disp].ScrY;
                }
                e.frame[disp].ScrFirstLine = -1;
                // Partial paints keep the ScrLastLine from the last full paint.
                if (e.PaintFlag != 2 &&
                        e.PaintFlag != 3)
                    e.frame[disp].ScrLastLine = -1;
                // Bit 4 marks frames drawn in this paint. It is cleared for every candidate frame
                // and set again only for visible ones.
                e.frame[disp].flags = ResetUintFlag(
                        e.frame[disp].flags, 4);
                // The border is saved because cropping below clears its top and bottom bits. It is
                // put back after drawing.
                int border = e.frame[disp].border;
                int VertText = 0;
                if (e.frame[disp].ParaFrameId > 0)
                    VertText = e.ParaFrame[e.frame[disp].ParaFrameId].TextAngle > 0 ? 1 : 0;
                else if (e.frame[disp].CellId > 0)
                    VertText = e.cell[e.frame[disp].CellId].TextAngle > 0 ? 1 : 0;

                // skip frames outside the window
                if (!((e.frame[disp].ScrX <
                        e.TerWinOrgX + e.TerWinWidth ||
                        VertText != 0) &&
                        (e.frame[disp].ScrX +
                                e.frame[disp].ScrWidth >
                                e.TerWinOrgX ||
                                VertText != 0)
                        && e.frame[disp].y <
                        e.TerWinOrgY + e.TerWinHeight
                        && (e.frame[disp].LimitY == -1
                                || e.frame[disp].y <= e.frame[disp].LimitY)
                        && (e.frame[disp].ScrY +
                                e.frame[disp].ScrHeight >
                                e.TerWinOrgY
                                || VertText != 0)
                        && (e.frame[disp].CellId <= 0 ||
                                !True(e.cell[e.frame[disp].CellId].flags & 0x10)
                                || !False(e.frame[disp].flags & 0x8000))))
                    continue;

                // The header and footer lines serve every page: their fields show this frame's
                // page number and page count.
                if (SetHdrFtrFields(disp, e.frame[disp].PageNo))
                    HdrFtrPage = e.frame[disp].PageNo;

                // On pages after the first, a frame with flag 0x80 is extended up by one pixel.
                if (True(e.frame[disp].flags & 0x80)
                        && e.frame[disp].PageNo > e.FirstFramePage) {
                    e.frame[disp].ScrY--;
                    e.frame[disp].ScrHeight++;
                }

                // Queued borders are flushed when the pass changes, the z-order rises or the
                // paragraph frame changes.
                if (e.TotalScrFrameBorders > 0 && (
                        pass > LastDispPass ||
                                e.frame[disp].ZOrder > LastZOrder ||
                                LastParaFrameID != e.frame[disp].ParaFrameId)
                ) {
                    nClipSet = DrawAllScrFrameBorders(g, nClipSet, CrGraphicsState);
                    CrGraphicsState = e.CrGraphicsState;
                    e.ScrFrameBorder = null;
                    e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;
                }
                LastDispPass = pass;
                LastZOrder = e.frame[disp].ZOrder;
                LastParaFrameID = e.frame[disp].ParaFrameId;
                // The clip state is threaded through each call. CrGraphicsState holds the state
                // that is restored at the end.
                nClipSet = SetFrameBoxClipping(g, disp, nClipSet, 0, 0, CrGraphicsState);
                CrGraphicsState = e.CrGraphicsState;

                e.frame[disp].flags |= 4;
                // set DispFrame
                if (e.ParaFrame[fid].pict > 0) {
                    int pict = e.ParaFrame[fid].pict;
                    if (pict >= 0 && pict < e.TotalFonts)
                        e.TerFont[pict].DispFrame = disp;
                }
                // Line and rectangle objects take two row slots with zero height. The row arrays
                // grow once the offset reaches MaxLinesPerWin.
                if (!e.frame[disp].empty &&
                        True(e.frame[disp].flags & 8)) {
                    e.frame[disp].ScrFirstLine =
                            e.frame[disp].ScrLastLine =
                                    e.frame[disp].PageFirstLine;
                    if (e.PaintFlag != 2 &&
                            e.PaintFlag != 3) {
                        e.frame[disp].ScrFirstLine =
                                e.frame[disp].ScrLastLine =
                                        e.frame[disp].PageFirstLine;
                        e.frame[disp].RowOffset = RowOffset;
                        e.RowX[RowOffset] = 0;
                        e.RowY[RowOffset] =
                                e.frame[disp].ScrY;
                        e.RowHeight[RowOffset] = 0;
                        RowOffset += 2;
                        if (RowOffset >= e.MaxLinesPerWin)
                            ExpandRowArrays(RowOffset);
                    }
                    if (e.PaintFlag != 2) {
                        if (True(e.ParaFrame[fid].flags & 0x100))
                            DrawLineObject(g, disp, 0, 0, 0, 0, 0);
                        else if (True(e.ParaFrame[fid].flags & 0x200))
                            DrawRectObject(g, disp, 0, 0, 0, 0, 0, 3);
                        int pict = e.ParaFrame[fid].pict;
                        if (pict > 0 &&
                                pict < e.TotalFonts)
                            if (True(e.TerFont[pict].style & 0x80)) {
                                // Pictures with style 0x80 record the frame position as their
                                // picture position.
                                e.TerFont[pict].PictX =
                                        e.frame[disp].x;
                                e.TerFont[pict].PictY =
                                        e.frame[disp].y;
                            }
                    }
                } else {
                    if (IsShapedTextBox(fid))
                        DrawRectObject(g, disp, 0, 0, 0, 0, 0, 2);
                    if (e.PaintFlag >= 4
                            && fid > 0
                            && e.frame[disp].empty
                            && True(e.ParaFrame[fid].flags & 0x800000)
                            && e.ParaFrame[fid].FillPict > 0) {
                        // The fill picture is sized to the frame, stored in twips and drawn at the
                        // frame's full area.
                        int pict = e.ParaFrame[fid].FillPict;
                        int wd = e.frame[disp].width;
                        int ht = e.frame[disp].height;
                        e.TerFont[pict].PictWidth = ScrToTwipsX(wd);
                        e.TerFont[pict].PictHeight = ScrToTwipsY(ht);
                        SetPictSize(pict, ht, wd, false);
                        PictOut(g, e.frame[disp].x, e.frame[disp].y,
                                wd, ht,
                                pict, 1, e.frame[disp].PageFirstLine,
                                true);
                    } else if (!e.frame[disp].empty && True(e.frame[disp].flags & 0x800))
                        DrawPictFrame(g, disp);
                    else if (True(e.frame[disp].flags & 0x2000))
                        DrawFootnote(g, disp, true);
                    else if (e.frame[disp].ParaFrameId <= 0 || e.frame[disp].width >= 0) {

                        e.FrameShading = e.frame[disp].shading;
                        e.FrameBkColor = e.frame[disp].BackColor;
                        e.PaintFrameFlags = e.frame[disp].flags;
                        // With flags 0x20080, a white or non-cell frame takes the paragraph
                        // frame's color when a fill pattern is set, and shading is turned off.
                        if (True(e.ParaFrame[fid].flags & 0x20080) &&
                                (IsSameColor(e.FrameBkColor, CLR_WHITE)
                                        || e.frame[disp].CellId == 0
                                )
                        ) {
                            if (e.ParaFrame[fid].FillPattern > 0)
                                e.FrameBkColor = e.ParaFrame[fid].BackColor;
                            e.FrameShading = -1;
                        }
                        int RightIndent = 0, LeftIndent = 0, TopIndent = 0;
                        // fill the space above the frame text
                        if (e.PaintFlag >= 4 && FrameToDraw(disp, line)
                                && e.frame[disp].SpaceTop - TopIndent > 0
                                && e.frame[disp].ScrY > e.TerWinOrgY
                                && e.frame[disp].y < e.TerWinOrgY + e.TerWinHeight
                                && LineTextAngle(-disp) == 0) {
                            CTc.RECT rct1 = new CTc.RECT();
                            if (True(e.frame[disp].flags & 0x20000)) {
                                RightIndent = 0;
                                LeftIndent = 0;
                            }
                            rct1 = SetRect(
                                    e.frame[disp].ScrX + LeftIndent,
                                    e.frame[disp].y + TopIndent,
                                    e.frame[disp].ScrX + e.frame[disp].ScrWidth - RightIndent + 1,
                                    e.frame[disp].ScrY);
                            if (HilightCellFrame(disp))
                                SetColor(g, 'H', 0);
                            else
                                SetColor(g, 'T', 0);
                            if (True(e.BkPictId))
                                e.transparent = true;
                            TerTextOut(g, rct1.left, rct1.top, rct1, null, 0, null, 0);
                        }
                        e.frame[disp].ScrFirstLine =
                                e.frame[disp].PageFirstLine;
                        if (e.PaintFlag != 2 &&
                                e.PaintFlag != 3)
                            e.frame[disp].ScrLastLine =
                                    e.frame[disp].PageLastLine;

                        int left = e.frame[disp].ScrX;
                        int right = e.frame[disp].ScrX + e.frame[disp].ScrWidth;
                        int top = e.frame[disp].y;
                        int bottom = top + e.frame[disp].height;

                        // For the last cell of a row with flag 0x100000, the trailing edge moves
                        // in one pixel: the left edge for right-to-left rows, otherwise the right
                        // edge.
                        if (e.frame[disp].empty &&
                                e.frame[disp].CellId > 0 &&
                                e.cell[e.frame[disp].CellId].NextCell == -1 &&
                                True(e.frame[disp].flags & 0x100000)) {
                            if (True(e.frame[disp].flags & 0x20000))
                                left++;
                            else
                                right--;
                        }

                        // crop frame at top
                        if (!e.frame[disp].empty &&
                                e.frame[disp].ScrY <
                                        e.TerWinOrgY && VertText == 0) {
                            CurLineY = e.frame[disp].ScrY;
                            int ln = e.frame[disp].ScrFirstLine;
                            while (true) {
                                int mht;
                                if (TableLevel(ln) != e.frame[disp].level) {
                                    mht = 0;
                                    CurLineY = BelowNested(ln, disp, CurLineY);
                                }
                                else
                                    mht = ScrLineHeight(ln, true);

                                if (CurLineY + mht > e.TerWinOrgY
                                        || ln == e.frame[disp].ScrLastLine) {
                                    e.frame[disp].ScrHeight =
                                            e.frame[disp].height -
                                                    (CurLineY - e.frame[disp].ScrY);
                                    e.frame[disp].ScrY = CurLineY;
                                    e.frame[disp].ScrFirstLine = ln;
                                    if (e.BeginLine < 0)
                                        e.BeginLine = ln;
                                    e.frame[disp].border &= ~1;
                                    break;
                                }
                                CurLineY += mht;
                                ln++;
                            }
                        }

                        // crop frame at bottom
                        if (e.frame[disp].ScrY +
                                e.frame[disp].ScrHeight >
                                e.TerWinOrgY + e.TerWinHeight && VertText == 0) {
                            e.frame[disp].ScrHeight =
                                    e.TerWinOrgY +
                                            e.TerWinHeight -
                                            e.frame[disp].ScrY;
                            e.frame[disp].border &= ~2;
                        }

                        // A body frame with flag 1 that is not the last frame is stretched to the
                        // window's right edge.
                        if (disp < e.TotalFrames - 1
                                && True(e.frame[disp].flags & 1)
                                && VertText == 0
                                && (e.frame[disp].ParaFrameId == 0))
                            e.frame[disp].ScrWidth =
                                    e.TerWinOrgX + e.TerWinWidth - e.frame[disp].ScrX;

                        // The last frame, or a frame with flag 0x100 on the last page, fills the
                        // window to the right and bottom. This also overwrites the stored height.
                        if ((disp == e.TotalFrames - 1 ||
                                True(e.frame[disp].flags & 0x100) &&
                                        e.frame[disp].PageNo ==
                                                e.TotalPages - 1)
                                && VertText == 0) {
                            e.frame[disp].ScrWidth =
                                    e.TerWinOrgX + e.TerWinWidth - e.frame[disp].ScrX;

                            e.frame[disp].ScrHeight =
                                    e.frame[disp].height =
                                            e.TerWinOrgY + e.TerWinHeight - e.frame[disp].ScrY;
                        }

                        e.SectLine = GetSectDisplayLine(e.CurFrame);

                        // Mode 2 paints the single row of `line`. The break leaves the frame loop
                        // of this pass once the owning frame is found.
                        if (e.PaintFlag == 2) {
                            if (!e.frame[disp].empty &&
                                    TableLevel(line) == e.frame[disp].level &&
                                    line >= e.frame[disp].ScrFirstLine &&
                                    line <= e.frame[disp].ScrLastLine) {
                                PaintRows(g, line - e.frame[disp].ScrFirstLine,
                                        line - e.frame[disp].ScrFirstLine);
                                break;
                            }
                        } else if (e.PaintFlag == 3) {
                            // The `line` parameter is reused as the loop counter. The pass stops
                            // at the frame holding PaintEndLine.
                            for (line = e.PaintBegLine; line <= e.PaintEndLine; line++)
                                if (!e.frame[disp].empty &&
                                        TableLevel(line) == e.frame[disp].level &&
                                        line >= e.frame[disp].ScrFirstLine &&
                                        line <= e.frame[disp].ScrLastLine)
                                    PaintRows(g, line - e.frame[disp].ScrFirstLine,
                                            line - e.frame[disp].ScrFirstLine);
                            if (!e.frame[disp].empty &&
                                    e.PaintEndLine >= e.frame[disp].ScrFirstLine &&
                                    e.PaintEndLine <= e.frame[disp].ScrLastLine)
                                break;
                        } else if (e.PaintFlag != 2 &&
                                e.PaintFlag != 3) {
                            // Each frame's rows start at its RowOffset slot in RowX, RowY and
                            // RowHeight.
                            e.frame[e.CurFrame].RowOffset =
                                    RowOffset;
                            if (False(e.frame[disp].flags & 0x10000))
                                PaintRows(g, 0, 9999);
                            DrawAllFrameBorder(g, disp);
                            // show cell sizing objects:
                            if (e.frame[e.CurFrame].CellId > 0
                                    && (e.HilightType == 0 ||
                                            !e.StretchHilight)
                                    && False(e.frame[e.CurFrame].flags & 0x81000)
                                    && False(e.TerFlags3 & 2)) {

                                // Drag object 11 sits on the row's leading edge of the first cell,
                                // 10 on each cell's trailing edge, and 12 along the row bottom.
                                // Right-to-left rows swap left and right.
                                int RowId = e.frame[e.CurFrame].RowId;
                                boolean nRightToLeft = True(e.frame[e.CurFrame].flags & 0x20000);

                                if (False(e.TerFlags5 & 0x100000)) {
                                    if (e.TableRow[RowId].FirstCell ==
                                            e.frame[e.CurFrame].CellId)
                                        CreateCellDragObj(11,
                                                e.frame[disp].RowId,
                                                nRightToLeft ? right :
                                                        left,
                                                top,
                                                bottom);
                                    if (!e.frame[disp].empty)
                                        CreateCellDragObj(10,
                                                e.frame[disp].CellId,
                                                nRightToLeft ? left :
                                                        right,
                                                top,
                                                bottom);
                                }
                                if (False(e.TerFlags5 & 0x20000))
                                    if (!e.frame[disp].empty)
                                        CreateRowDragObj(12,
                                                e.frame[disp].CellId,
                                                nRightToLeft ? right :
                                                        left,
                                                nRightToLeft ? left :
                                                        right,
                                                bottom);
                            }

                            if (!e.frame[disp].empty) {
                                // Takes one slot per shown line plus one spare. For example, lines
                                // 5 to 9 take six slots.
                                RowOffset += (e.frame[disp].ScrLastLine -
                                        e.frame[disp].ScrFirstLine + 1 + 1);
                                if (RowOffset >= e.MaxLinesPerWin)
                                    ExpandRowArrays(RowOffset);
                            }

                            // page break line at the bottom of the frame
                            if (True(e.frame[disp].flags & 2)
                                    && !e.TerArg.FittedView &&
                                    False(e.TerFlags2 & 0x2000)) {
                                // The break mark is drawn 2 pixels above the frame bottom, and
                                // only when that point is inside the window.
                                int BreakY = e.frame[disp].y + e.frame[disp].height - 2;
                                if (BreakY >= e.TerWinOrgY &&
                                        BreakY < e.TerWinOrgY + e.TerWinHeight) {
                                    // The last frame, with pages still left, gets the text break
                                    // line. The frame before the second page's first frame gets a
                                    // black dotted line. Others get a light dotted line only while
                                    // editing headers and footers.
                                    if (disp == e.TotalFrames - 1 &&
                                            e.LastFramePage + 1 < e.TotalPages) {
                                        if (!e.BorderShowing)
                                            WriteBreakLine(g, e.MsgString[145],
                                                    e.TerWinOrgX, BreakY,
                                                    e.TerWinWidth, null);
                                    } else if (disp == e.FirstPage2Frame - 1) {
                                        if (e.frame[disp].height > 0 && !e.BorderShowing)
                                            DrawDottedLine(g, e.frame[disp].x,
                                                    BreakY,
                                                    e.frame[disp].x +
                                                            e.frame[disp].width,
                                                    BreakY, Color.black);
                                    } else if (e.EditPageHdrFtr)
                                        DrawLightDottedLine(g, e.frame[disp].x,
                                                BreakY,
                                                e.frame[disp].x +
                                                        e.frame[disp].width,
                                                BreakY);
                                }
                            }

                            if (True(e.frame[disp].flags & 0x1e0))
                                DrawPageBorder(g, disp);
                        }

                        if (IsShapedTextBox(fid)) {
                            // Clipping is switched to frame 0, only when a clip is active, before
                            // the shape outline is drawn.
                            if (nClipSet) {
                                nClipSet = SetFrameBoxClipping(g, 0, nClipSet, 0, 0, CrGraphicsState);
                                CrGraphicsState = e.CrGraphicsState;
                            }
                            DrawRectObject(g, disp, 0, 0, 0, 0, 0,
                                    1);
                        }
                        if (True(e.frame[disp].flags
                                & 0x10000))
                            DrawPageBorderBox(g, disp);

                        e.frame[disp].border = border;

                        if (!e.frame[disp].empty) {
                            e.WinHeight += (e.frame[disp].ScrLastLine -
                                    e.frame[disp].ScrFirstLine + 1);
                        }
                    }
                }
            }
            if (e.TotalScrFrameBorders > 0) {
                nClipSet = DrawAllScrFrameBorders(g, nClipSet, CrGraphicsState);
                CrGraphicsState = e.CrGraphicsState;
                e.ScrFrameBorder = null;
                e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;
            }
        }

        // Nothing queued may carry over into the next paint.
        e.ScrFrameBorder = null;
        e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;

        // Another page's header or footer painted last: the lines get back the caret page's
        // numbers, which editing them reads.
        if (HdrFtrPage >= 0 && HdrFtrPage != e.CurPage)
            for (i = 0; i < e.TotalFrames; i++)
                if (e.frame[i].PageNo == e.CurPage)
                    SetHdrFtrFields(i, e.CurPage);

        if (e.PaintFlag != 2 &&
                e.PaintFlag != 3) {
            if (e.CommentsFound)
            // add comments on right:
            {
                FormatAndDrawComments(g);
            }
        }

        // The saved graphics state is restored only when a clip was set during the paint.
        if (nClipSet && CrGraphicsState != null) {
            OurRestoreDC(g, CrGraphicsState);
        }
        e.CurFrame = OldFrame;

        // BeginLine falls back to the caret line when no frame was cropped at the top.
        if (e.BeginLine < 0)
            e.BeginLine = e.CurLine;
        e.EnableTransparent = false;
    }

    /**
     * Updates the dynamic fields of the header or footer lines held by frame f for page p; false
     * when f holds no header or footer lines.
     */
    private boolean SetHdrFtrFields(int f, int p) {
        int l = e.frame[f].PageFirstLine;
        if (e.frame[f].empty || l < 0 || l >= e.TotalLines
                || False(e.PfmtId[e.text[l].pfmt].flags & 0x3000))
            return false;
        // as in SetFrameLineInfo, the update must not move where repagination begins
        int RepageLine = e.RepageBeginLine;
        for (; l <= e.frame[f].PageLastLine && l < e.TotalLines; l++)
            if (LineInfo(l, INFO_DYN_FIELD))
                UpdateDynField(l, p);
        e.RepageBeginLine = RepageLine;
        return true;
    }
		// フレーム・ボックスのクリッピング
		@Override
		boolean SetFrameBoxClipping(Graphics2D g, int f, boolean clip, int UnitOrgX, int UnitOrgY, CTc.ClsGraphicsState CrGraphicsState)
			{
			boolean ClipOn;
			boolean FrameBoxClipOn;
			boolean FrameBoxValid;
			boolean BorderShared;
			int i, TmpLeft, TmpTop, TmpRight, TmpBottom, SaveWidth, SaveHeight;
			Point TmpPt[];

			int boxfrm = e.frame[f].BoxFrame;		// フレーム・ボックスのフレーム番号
			FrameBoxValid = false;
			BorderShared = false;
			ClipOn = clip;
			FrameBoxClipOn = false;

			e.CrHints = null;

			// Any clip left by the previous call is undone first, so the result starts false and
			// turns true only if a new clip is set here.
			if (ClipOn)
				{
				if (e.InPrinting)
					{
					if (e.PrtStateLevel > 0)
						{
						g.setRenderingHints(e.PrtState);
						e.PrtRgn = 0;
						e.PrtStateLevel--;
						g.setClip(0, 0, 9999, 9999);
						}
					}
				else
					{
					OurRestoreDC(g, CrGraphicsState);
					}
				ClipOn = false;
				e.CrGraphicsState = null;
				}

			// 印刷時、幅の狭いセルで行幅がセル内の幅を超える行があるか判定
			if (e.InPrinting && e.frame[f].CellId > 0 && !e.frame[f].empty && e.frame[f].width < e.UnitResX/2)
				{		
				for (i = e.frame[f].PageFirstLine; i <= e.frame[f].PageLastLine; i++)
					{
					FrameBoxValid = (GetLineWidth2(i, false, false, false) > e.frame[f].width - e.frame[f].SpaceLeft - e.frame[f].SpaceRight);
					if (FrameBoxValid)
						break;
					}
				}

			// With this flag set, any cell or paragraph-frame box is valid, and the result of the
			// width test above is overwritten.
			if (True(e.TerFlags7 & 0x200000))
				{
				FrameBoxValid = (e.frame[f].CellId > 0 || e.frame[boxfrm].ParaFrameId > 0);
				if (FrameBoxValid)
					boxfrm = f;
				if (f != e.frame[f].BoxFrame && e.frame[boxfrm].ParaFrameId > 0)
					BorderShared = true;
				}
			else if (
				(e.frame[f].CellId > 0 && True(e.CellAux[e.frame[f].CellId].flags & 0x200))
				|| FrameBoxValid
				|| True(e.frame[f].flags1 & 8)
				)
				{
				if (e.frame[f].CellId > 0 || e.frame[boxfrm].ParaFrameId > 0)
					{
					FrameBoxValid = true;
					boxfrm = f;
					if (f != e.frame[f].BoxFrame && e.frame[boxfrm].ParaFrameId > 0)
						BorderShared = true;
					}
				}
			else if (e.frame[f].CellId > 0 && e.frame[f].ParaFrameId > 0 && f != boxfrm)
				{
				if (boxfrm >= 0 && boxfrm < e.TotalFrames)
					{
					if (e.frame[boxfrm].ParaFrameId > 0)
						{
						FrameBoxValid = true;
						}
					}
				}

			if (True(e.TerFlags8 & 0x200))
				FrameBoxValid = false;

			// フレーム・ボックスを無効にするか？
			if (FrameBoxValid && False(e.frame[f].flags1 & 8))
				{
				for (i = e.frame[f].PageFirstLine; i <= e.frame[f].PageLastLine; i++)
					{
					if (True(e.PfmtId[e.text[i].pfmt].flags & 8))
						{
						FrameBoxValid = false;
						break;
						}
					}
				}

			if (FrameBoxValid)
				{
				TmpLeft = e.frame[boxfrm].x;
				TmpTop = e.frame[boxfrm].y;
				TmpRight = e.frame[boxfrm].x + e.frame[boxfrm].width;
				TmpBottom = e.frame[boxfrm].y + e.frame[boxfrm].height;
				SaveWidth = e.frame[boxfrm].width;
				SaveHeight = e.frame[boxfrm].height;

				// 回転テキストの段落フレームでは、幅と高さを入れ替えて範囲を求める
				if (e.frame[f].ParaFrameId > 0)
					{
					int pf = e.frame[f].ParaFrameId;
					if (e.ParaFrame[pf].TextAngle != 0)
						{
						// The swap is temporary: the saved width and height are put back below, so
						// the frame table is left unchanged.
						e.frame[boxfrm].height = SaveWidth;
						e.frame[boxfrm].width = SaveHeight;
						TmpRight = e.frame[boxfrm].x + e.frame[boxfrm].width;
						TmpBottom = e.frame[boxfrm].y + e.frame[boxfrm].height;
						}
					}

				// 下罫線の幅の分だけ、範囲の下端を外枠の内側に制限する
				if (BorderShared)
					{
					i = e.frame[f].BoxFrame;
					int BottomNeed = (True(e.frame[i].border & 2)) ? e.frame[i].BorderWidth[1] : 0 ;
					int BottomNeedPix = (e.InPrinting) ? TwipsToUnitY(BottomNeed) : TwipsToScrY(BottomNeed) ;
					// The bottom is pulled in only when border bit 2 is set, by the converted
					// BorderWidth[1].
					if (TmpBottom > e.frame[i].y + e.frame[i].height - BottomNeedPix)
						TmpBottom = e.frame[i].y + e.frame[i].height - BottomNeedPix;
					}

				if (e.frame[f].x >= TmpRight
				 || e.frame[f].y >= TmpBottom)
					{
					FrameBoxClipOn = true;
					}
				if (e.frame[f].y + e.frame[f].height >= TmpBottom
				|| e.frame[f].x + e.frame[f].width >= TmpRight)
					{
					FrameBoxClipOn = true;
					}

				if (!e.InPrinting)
					{ 
					// On screen, showing paragraph marks always turns the clip off.
					if (e.ShowParaMark)
						{
						FrameBoxClipOn = false;
						}
					}

				e.frame[boxfrm].height = SaveHeight;
				e.frame[boxfrm].width = SaveWidth;

				if (FrameBoxClipOn)
					{
					// The clip reaches 108 twips left of the box frame.
					TmpLeft -= (e.InPrinting ? TwipsToUnitX(108) : TwipsToScrX(108));
					if (e.InPrinting)
						{
						e.PrtState = g.getRenderingHints();
						TmpPt = new Point[2];
						for(i=0; i<2; i++)
							TmpPt[i] = new Point();

						TmpPt[0] = new Point(TmpLeft + UnitOrgX, TmpTop + UnitOrgY);
						TmpPt[1] = new Point(TmpRight + UnitOrgX + PointsToUnitX(1), TmpBottom + UnitOrgY);

						// Each printing clip raises the level once; the next call with clip set
						// lowers it and resets the hints and the clip.
						e.PrtStateLevel++;
						}
					else
						{
						e.CrGraphicsState = OurSaveDC(g);

						// The +1 makes right and bottom inclusive: left 10 and right 20 give width
						// 11.
						g.setClip(TmpLeft, TmpTop, TmpRight + 1 - TmpLeft, TmpBottom + 1 - TmpTop);
						}
					ClipOn = true;
					}
				}
			return(ClipOn);
			}



		// フレームが描画対象かの判定
		@Override
		boolean FrameToDraw(int f, int currline)
			{
			boolean ret = false;

			dm("FrameToDraw");
			// PaintFlag 2 tests only currline, 3 accepts any line of the paint range at the
			// frame's table level, and other values draw every frame.
			if (e.PaintFlag == 2)
				{
				if (!e.frame[f].empty)
					{
					if (TableLevel(currline) == e.frame[f].level && currline >= e.frame[f].ScrFirstLine && currline <= e.frame[f].ScrLastLine)
						ret = true;
					}
				}
			else if (e.PaintFlag == 3)
				{
				for (int k=e.PaintBegLine; k<=e.PaintEndLine; k++)
					{
					if (!e.frame[f].empty)
						{
						if (TableLevel(k) == e.frame[f].level && k >= e.frame[f].ScrFirstLine && k <= e.frame[f].ScrLastLine)
							{
							ret = true;
							break;
							}
						}
					}
				}
			else
				ret = true;

			return(ret);
			}


		// 透過描画の前に、ウィンドウ全体をクリアーする
		@Override
		boolean ClearScrForXparentWrite(Graphics2D g)
			{
			if (True(e.TerFlags2 & 0x20)
				&& (e.PaintFlag == 4
				    || e.PaintFlag == 6)
				)
				{
				e.CurFrame = 0;
				ClearEOL(g, e.TerWinOrgX, e.TerWinOrgY, e.TerWinOrgX + e.TerWinWidth, e.TerWinOrgY + e.TerWinHeight, true);
				}

			return(true);
			}
    // Paints one run of characters of a line. The run is split wherever the font,
    // a tab, a special character, a frame position or a screen segment changes, and
    // each piece goes to the text, picture, tab, space or frame writers. With expand
    // set, the rest of the line up to the clip edge is filled as well.
    @Override
	boolean DisplayText(Graphics2D d, int x, int y, int height, int baseHeight, char[] text, int count, int line, boolean expand, char lastChar)
	{
		int i, j, startx, k, Font, endCount;
		CTc.RECT rect = new CTc.RECT();
        boolean isplain, rtl, rotated, fontBreak;
        int frx, pfmt, sx, ty;
        short aFont = 0, f1, f2;
        boolean CommentChange;

		isplain = True (e.TerOpFlags & 0x400);
		startx = e.NextX;
		e.OverhangFont = -1;

        // right clip edge of the run
        if (e.ScrFrameAngle>0)
            frx = e.frame[e.CurFrame].ScrX+e.frame[e.CurFrame].height;
        else if (e.ScrRtl)
            frx = e.frame[e.CurFrame].x+e.frame[e.CurFrame].width;
        else 
		{
			frx = e.frame[e.CurFrame].ScrX+e.frame[e.CurFrame].ScrWidth; 
            if (frx>e.TerWinOrgX+e.TerWinWidth)
                frx = e.TerWinOrgX+e.TerWinWidth;
		}
        rtl = false;
        endCount = 9999;
        // rotated frames are not clipped at the right edge
        if (e.ScrFrameAngle>0) rotated = true;
        else rotated = false;
		
        if (e.ScrRtl && True(e.pScrSeg))
        {
            e.CurScrSeg = GetCharSeg(line, x, e.TotalScrSeg, e.pScrSeg);
            endCount = e.pScrSeg[e.CurScrSeg].col+e.pScrSeg[e.CurScrSeg].count;
            rtl   = e.pScrSeg[e.CurScrSeg].rtl;
            if (e.pScrSeg[e.CurScrSeg].IsDate) e.NextX = startx + e.pScrSeg[e.CurScrSeg].x;
        }
        else e.CurScrSeg = 0;

		rect.top = y;
		rect.bottom = rect.top + height+e.SpaceBef+e.SpaceAft;
        if (e.PaintFlag==2) rect.bottom++;
        height = rect.bottom - rect.top;
        y += e.SpaceBef;

        j = e.text[line].len;

		if (count>0)
		{
            if (e.NextX>frx && !rotated) return(true);
            if (!isplain && e.text[line].fmt==null && !e.ExpandLineFmt)
            {
                // the whole line uses one font
                Font = e.text[line].UniFmt;
                int fs = e.TerFont[Font].style;
                SetFont(d, (short)Font, lastChar);
                int baseY = e.TerFont[Font].BaseHeightAdj+UnitToScrY(e.text[line].BaseHeightAdj);

                if (e.NextX<frx || rotated)
                {
                    rect.left = k = e.NextX;
                    for (j=0;j<count;j++)
                        e.NextX += e.pLineCharWidth[x+j];
                    if (expand && True(fs & 4) && False(e.TerFont[Font].flags & 1))
                        e.NextX += LwrCharWidth(Font, true, 'W');
                    rect.right = e.NextX<=frx ? e.NextX : frx;

                    if (True(fs & 0x80))
                        TerPictOut(d, k, y, rect, Font, count, line);
                    else
                        TerTextOut(d, k, y+baseY, rect, text, count, e.pLineCharWidth, baseHeight);
                }
            }
            else
            {
                pfmt = e.text[line].pfmt;

                // per-character font break flags of this line
                fontBreak = e.text[line].tabw!=null && True(e.text[line].tabw.type & 0x8000) &&
                    e.text[line].tabw.CharFlags!=null;
                if (fontBreak && True(e.TerOpFlags2 & 8))
                    fontBreak = false;

                if (x>0)
                    aFont = e.TempCfmt[x-1];
                f1 = aFont;

                short[] Fmt1 = CopyArray(e.TempCfmt, x);
                short[] Charwidth = CopyArray(e.pLineCharWidth, x);

                f2 = Fmt1[0];
                int fs = e.TerFont[f2].style;
                boolean IsSymbolFont = True(e.TerFont[f2].flags & 1);
                boolean IsSymbolF = True(e.TerFont[f1].flags & 1);
                i = 0;

                if (!isplain && True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x400) && e.text[line].tabw.FrameCharPos==x && x==0)
                    WriteFrameSpace(d, line, rect.top, height);

                k = 1;
                // a space after a symbol font run is only advanced over
                if (IsSymbolF && !IsSymbolFont && k<count && text[k]==' ')
                {
                    e.NextX += LwrCharWidth(f2, true, ' ');
                    k++;
                    i++;
                    f2 = Fmt1[k];
                    fs = e.TerFont[f2].style;
                }

                for (;k<=count;k++)
                {
                    int yadjust = 0;
                    int ytrans = 0;

                    int frame;
                    if (!isplain && True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x400))
                        frame = e.text[line].tabw.FrameCharPos;
                    else frame = -1;

                    boolean splitfont = !isplain && True(e.text[line].tabw) && e.text[line].tabw.CharFlagsLen>0;

                    char ch = 0;
                    if (k<count) ch = text[k];

                    if (e.TerFont[f2].TextAngle!=0 && True(e.TerFlags10 & 0x10000000))
                    {
                        ytrans = 1;
                        if (e.TerFont[f2].TextAngle==270) yadjust = -e.TerFont[f2].height;
                    }

                    if (k==count || ytrans!=0 || (Fmt1[k]!=f2) || (ch=='\t') || (ch=='\u0006') || (ch=='\u001c') || (text[k]=='\u0004')
                        || (ch==' ' && e.ShowParaMark && False(e.TerFlags5 & 0x8000)) || (!e.TerArg.PageMode && ch=='\u0014') || (frame==x+k)
                        || x+k>=endCount || (e.ScrRtl && rtl && (text[k-1]==' ' || ch==' '))
                        || (fontBreak && x+k>0 && True(e.text[line].tabw.CharFlags[x+k-1] & 4))
                        || (splitfont && x+k-1>0 && True(e.text[line].tabw.CharFlags[x+k-1] & 2)))
                    {
                        SetFont(d, f2, lastChar);

                        ty = y+baseHeight-e.TerFont[f2].BaseHeight+e.TerFont[f2].BaseHeightAdj+
                            UnitToScrY(e.text[line].BaseHeightAdj);
                        if (text[i]=='\t' && !HiddenText(Fmt1[i]))
                        {
                            WriteTab(d, line, ty, rect.top, height, baseHeight+e.SpaceBef, Charwidth[i]);
                            i++;
                            SetFont(d, f2, lastChar);
                        }
                        else if (e.ShowParaMark && text[i]==' ' && !HiddenText(Fmt1[i]) && False(e.TerFlags5 & 0x8000))
                        {
                            aFont = Fmt1[i];
                            if (e.TerFont[aFont].StoryIds==null || e.TerFont[aFont].StoryIds.length()==0)
                            {
                                WriteSpace(d, line, ty, rect.top, height, baseHeight+e.SpaceBef, Charwidth[i]);
                                i++;
                                SetFont(d, f2, lastChar);
                            }
                        }
                        else if ((text[i]=='\u0006' || text[i]=='\u001c') && !e.ShowParaMark)
                            i++;
                        else if (text[i]=='\u0004')
                            i++;

                        e.ShowPageBreak = (i<count) && (text[i]=='\f') && (e.CurLine==line);

                        if ((e.NextX<frx || rotated) && (k>i))
                        {
                            int DocFlags = e.TerOpFlags2;
                            rect.left = sx = e.NextX;
                            for (j=0;j<k-i;j++)
                                e.NextX += Charwidth[i+j];

                            if (!isplain && True(e.text[line].tabw) && x+i<e.text[line].tabw.CharFlagsLen &&
                                    True(e.text[line].tabw.CharFlags[x+i] & 1))
                            {
                                sx += e.ExtraSpaceScrX;
                                e.CharBoxLeft = true;
                            }
                            if (!isplain && True(e.text[line].tabw) && x+k-1<e.text[line].tabw.CharFlagsLen &&
                                    True(e.text[line].tabw.CharFlags[x+k-1] & 2))
                                e.CharBoxRight = true;
                            CommentChange = CheckForCommentChange(true, line, i, false, 0, 0, false);
                            e.CommentBegin = CommentChange;
                            ty = y+baseHeight-e.TerFont[f2].BaseHeight+e.TerFont[f2].height+e.TerFont[f2].BaseHeightAdj-
                                TwipsToScrY(20)+UnitToScrY(e.text[line].BaseHeightAdj);
                            CommentChange = (CheckForCommentChange(false, line, k-1, true, e.NextX, ty, false));
                            e.CommentEnd = CommentChange;
                            if (!e.CommentEnd && text[k-1]==e.CellChar && line+1<e.TotalLines && LineInfo(line+1, 32))
                            {
                                CommentChange = (CheckForCommentChange(false, line+1, 0, true, e.NextX, ty, false));
                                e.CommentEnd = CommentChange;
                            }
                            if (expand && k==count && True(fs & 4) && (!IsSymbolFont))
                                e.NextX += LwrCharWidth(f2, true, 'W');
                            rect.right = (e.NextX > frx && !rotated) ? frx : e.NextX;

                            if (True(e.TerFont[f2].style & 4) && !IsSameColor(e.TerFont[f2].TextBkColor,CLR_WHITE))
                                e.TerOpFlags2 |= 0x800000;
                            // vertical alignment of the text in the line
                            if (e.PfmtId[pfmt].TextVAlign==0)
                                ty = y+baseHeight-e.TerFont[f2].BaseHeight+e.TerFont[f2].BaseHeightAdj +
                                    UnitToScrY(e.text[line].BaseHeightAdj);
                            else
                            {
                                ty = y+e.TerFont[f2].BaseHeightAdj + UnitToScrY(e.text[line].BaseHeightAdj);
                                if (e.PfmtId[pfmt].TextVAlign==3)
                                    ty += (height-e.TerFont[f2].height)/2;
                                else if (e.PfmtId[pfmt].TextVAlign==2)
                                    ty += height-e.TerFont[f2].height;
                            }
                            if (True(fs & 0x80))
                                TerPictOut(d, sx, ty+e.ScrYOffset, rect, f2, k-i, line);
                            else
                                TerTextOut(d, sx, ty-yadjust, rect, CopyArray(text, i), k-i, CopyArray(Charwidth, i), baseHeight);

                            e.TerOpFlags2 = DocFlags;
                            e.CharBoxRight = e.CharBoxLeft = false;
                            if (IsSymbolFont && k<count && text[k]==' ' && False(e.TerFont[Fmt1[k]].flags & 1))
                            {
                                e.NextX += LwrCharWidth(Fmt1[k], true, ' ');
                                k++;
                            }
                        }

                        if (frame==x+k)
                            WriteFrameSpace(d, line, rect.top, height);

                        if (k==count) break;

                        i = k;
                        f1 = f2;
                        if (i<count) f2 = Fmt1[k];

                        fs = e.TerFont[f2].style;
                        IsSymbolFont = True(e.TerFont[f2].flags & 1);
                        IsSymbolF = True(e.TerFont[f1].flags & 1);

                        if (e.ScrRtl && True(e.pScrSeg) && (k+x>=endCount))
                        {
                            e.CurScrSeg++;
                            endCount = e.pScrSeg[e.CurScrSeg].col+e.pScrSeg[e.CurScrSeg].count;
                            if (e.pScrSeg[e.CurScrSeg].IsDate) e.NextX = startx + e.pScrSeg[e.CurScrSeg].x;
                            rtl = e.pScrSeg[e.CurScrSeg].rtl;
                        }
                    }
                }
            }
		}

        endCount = e.NextX;

        if (!(expand && e.NextX<=frx && e.ScrFrameAngle==0)) return(true);

        // fill the rest of the line up to the clip edge
        rtl = e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg<e.TotalScrSeg && line>=0 &&
            True(e.text[line].flags2 & 0x100);
        boolean savedRtl = false;

        if (e.OverhangFont>=0) e.NextX += LwrCharWidth(e.OverhangFont, true, 'W');

        SetFont(d, (short)0, lastChar);
        rect.left = e.NextX;
        rect.right = frx;
        if (rect.right==e.TerWinOrgX+e.TerWinWidth) rect.right++;

        if (rtl)
        {
            savedRtl = e.pScrSeg[e.CurScrSeg].rtl;
            e.pScrSeg[e.CurScrSeg].rtl = true;
            e.ScrSegNonText = true;
        }

        if (rect.right > rect.left)
        	if (False (e.pScrSeg) &&
                (e.CurBackColor!=PageColor() || True (e.TextBorder) || e.BkPictId>0 || e.CurFrame>0))
                WriteSpaceRect(d, rect);
        
        if (rtl)
        {
            e.pScrSeg[e.CurScrSeg].rtl = savedRtl;
            e.ScrSegNonText = false;
        }

        e.NextX = frx;

        return (true);
	}

    @Override
    boolean IsFontBreak(int cf1, int cf2)
    {
        if (e.TerFont[cf1].TwipsSize!=e.TerFont[cf2].TwipsSize ||
            strcmpi(e.TerFont[cf1].TypeFace, e.TerFont[cf2].TypeFace) != 0 ||
            e.TerFont[cf1].offset!=e.TerFont[cf2].offset ||
			e.TerFont[cf1].style!=e.TerFont[cf2].style ||
            e.TerFont[cf1].TextColor!=e.TerFont[cf2].TextColor ||
            e.TerFont[cf1].TextBkColor!=e.TerFont[cf2].TextBkColor ||
            (e.TerFont[cf1].TempStyle&1)!=(e.TerFont[cf2].TempStyle&1) ||
            e.TerFont[cf1].expand!=e.TerFont[cf2].expand ||
            e.TerFont[cf1].ScaleX!=e.TerFont[cf2].ScaleX ||
            e.TerFont[cf1].InsRev!=e.TerFont[cf2].InsRev ||
            e.TerFont[cf1].DelRev!=e.TerFont[cf2].DelRev ||
            e.TerFont[cf1].FmtRev!=e.TerFont[cf2].FmtRev)
               return(true);

        return(false);
    }

	@Override
	boolean TerTextOut(Graphics2D gc, int x, int yArg, CTc.RECT rect, char[] str, int chars, short[] widths, int baselineTo)
	{
		CTc.Pen bpn;

		boolean breakChar;
		int fillMode, style, temp, drawstr, i, width, drawnWidth, origChars, nTrailing, dy;
		int chstr[], baseY, b;
		CTc.RECT rdrw, crect;

		breakChar = false;
		fillMode = 0;
		drawstr = 4;
		origChars = chars;
		nTrailing = drawnWidth = 0;
		chstr = null;
		// crect keeps the rectangle as passed in, before the break-character and overhang widening
		// of rect.right; the underlines, boxes and comment brackets below span crect.
		crect = rect.copy();

		if( chars == 0 )
			str = new char[0];

		if( !e.transparent )
			fillMode = 2;

		if( True(e.TerFlags2 & 0x20) && (e.transparent ||
			e.ScrFrameAngle > 0 || e.ScrRtl) )
			drawstr = 0;

		if( True(e.TerOpFlags2 & 0x800000) )
			drawstr = 0;

		// Because of the else, flag 2 is honoured only when flag 1 is clear.
		if( True(e.TerOpFlags3 & 1) )
			chars = 0;


		else if( True(e.TerOpFlags3 & 2) )
			fillMode = drawstr = 0;

		boolean spellWavily;

		spellWavily = ((True(e.TerFlags4 & 0x100) ||
					True(e.TerOpFlags & 0x10000000)) &&
				True(e.TerFont[e.CurFmtId].flags & 0x400));

		baseY = yArg + e.ScrYOffset;


	/* a break character extends rect.right to the frame or window width */
		if( chars == 1 && (str[0] == '\f' || str[0] == 0x14 ||
			str[0] == 0x16 || str[0] == 0x12 || IsHdrFtrChar(str[0])) )
		{
			if( e.TerArg.PageMode )
				rect.right = e.NextX = e.frame[e.CurFrame].x + e.frame[e.CurFrame].width - 10;
			else
				e.NextX = rect.right = rect.left + e.TerWinWidth;

			breakChar = true;
		}

		// This shortcut is skipped for rotated frames and right-to-left layout.
		if( rect.right < e.TerWinOrgX && e.ScrFrameAngle == 0 && !e.ScrRtl )
		{
			return (true);
		}


		style = e.TerFont[e.CurFmtId].style;
		temp = e.TerFont[e.CurFmtId].TempStyle;

		if( True(e.TerFont[e.CurFmtId].flags & 1) && !e.ScrRtl )
			rect.right += LwrCharWidth(e.CurFmtId, true, 'W');

		if( !HiddenText(e.CurFmtId) || chars == 0 )
		{
			int oldgh = e.OverhangFont;

			if( True(e.TerFont[e.CurFmtId].flags & 1) && chars > 0 )
				e.OverhangFont = e.CurFmtId;
			else
				e.OverhangFont = -1;

			// OverhangFont is already updated when this early return is taken.
			if( SkipOpacityFrame(rect, chars) )
				return (true);

			TextSegmentExists(x, yArg, rect);

			if( True(e.TerOpFlags & 0x20) && True(e.BkPictId) )
				fillMode = 0;

			// When the previous segment had overhang, rect.left moves right by that overhang so
			// this fill leaves the previous glyphs intact, clamped so left never passes right.
			// Otherwise only a space-wide strip is filled.
			if( True(e.TerFont[e.CurFmtId].flags & 1) && !e.ScrRtl )
			{
				if( oldgh >= 0 )
				{
					rect.left += LwrCharWidth(oldgh, true, 'W');

					if( rect.left > rect.right )
						rect.left = rect.right;
				}
				else
				{
					int right = rect.right;
					rect.right = rect.left + LwrCharWidth(e.CurFmtId, true, ' ');
					OurExtTextOut(gc, x, yArg, 2, rect, null, 0, null);
					rect.right = right;
				}
			}
		}

		if( breakChar )
		{
			OurExtTextOut(gc, x, yArg, fillMode, rect, null, 0, null);

			// The label line sits at mid height, e.g. top 10 and bottom 30 give dy 20.
			dy = rect.top + ((rect.bottom - rect.top) / 2);
			width = rect.right - rect.left;

			if( !e.TerArg.ReadOnly || True(e.TerFlags & 0x2000000) )
			{
				if( False(e.TerArg.PageMode) || e.ShowParaMark || 
					((e.ShowPageBreak || True(e.TerFlags5 & 0x40000)) && 
						str[0] == '\f') )
				{
					if( str[0] == '\f' && False(e.TerFlags2 & 0x2000) )
					{
						WriteBreakLine(gc, e.MsgString[147], rect.left, dy, width, new CTc.Pen(1, Color.black));
						e.PageBreakShowing = true;
					}


					// Both the 0x16 and 0x12 lines are shortened by 360 twips.
					if( str[0] == 0x16 )
						WriteBreakLine(gc, e.MsgString[148], rect.left, dy, width - TwipsToScrX(360), new CTc.Pen(1, Color.black));
					if( str[0] == 0x14 )
						WriteBreakLine(gc, e.MsgString[146], rect.left, dy, width, new CTc.Pen(1, Color.black));
				}
			}

			if( str[0] == 0x11 )
				WriteBreakLine(gc, e.MsgString[149], rect.left, dy, width, null);

			if( str[0] == 0x10 )
				WriteBreakLine(gc, e.MsgString[150], rect.left, dy, width, null);

			if( str[0] == 7 )
				WriteBreakLine(gc, e.MsgString[230], rect.left, dy, width, null);

			if( str[0] == 8 )
				WriteBreakLine(gc, e.MsgString[231], rect.left, dy, width, null);

			if( str[0] == 2 )
				WriteBreakLine(gc, e.MsgString[232], rect.left, dy, width, null);

			if( str[0] == 3 )
				WriteBreakLine(gc, e.MsgString[233], rect.left, dy, width, null);

			if( str[0] == 0x19 )
				WriteBreakLine(gc, e.MsgString[156], rect.left, dy, width, null);

			if( str[0] == 0x1a )
				WriteBreakLine(gc, e.MsgString[157], rect.left, dy, width, null);

			if( str[0] == 0x12 && !e.TerArg.PageMode )
			{
				WriteBreakLine(gc, e.MsgString[151], rect.left, dy, width - TwipsToScrX(360), new CTc.Pen(1, Color.black));
			}

			if( True(e.TextBorder & 0x100f0) )
				DrawParaBorder(gc, rect, true);
		}
		else if( chars != 0 && HiddenText(e.CurFmtId) )
		{
			;
		}
		else
		{
			int save_last_char = 0;

			if( str != null )
			{
				// convert to UCS-2

				chstr = new int[str.length];
				char ucBase = e.TerFont[e.CurFmtId].UcBase;

				for( i = 0; i < chars; i++ )
				{
					if( ucBase != 0 )
						chstr[i] = MakeUnicode(e.TerFont[e.CurFmtId].UcBase, str[i]);
					else
						chstr[i] = str[i];
				}

			}


		/* drop trailing paragraph, cell and section marks */
			if( e.TerArg.WordWrap && !e.ShowParaMark )
			{
				// Dropped marks are counted in nTrailing, so the underline width (origChars -
				// nTrailing) excludes them.
				while( chars > 0 && (chstr[chars - 1] == e.ParaChar || chstr[chars - 1] == e.CellChar ||
					chstr[chars - 1] == 0x0f || chstr[chars - 1] == 0x14) )
				{
					chars--;
					nTrailing++;
				}
			}

			// An empty run clears both box flags, so no width adjustment or side line is applied
			// to it.
			if( chars == 0 )
				e.CharBoxLeft = e.CharBoxRight = false;

		// change from lower-case to upper-case if necessary.
			if( True(e.TerFont[e.CurFmtId].style & 0x30000) )
			{
				for( i = 0; i < chars; i++ )
				{
					int ch = chstr[i];

					if( Character.isLowerCase(ch) )
						chstr[i] = Character.toUpperCase(ch);
				}
			}


			// Widths are measured before the pilcrow and cell-mark swap below, so the mark glyph
			// is drawn in the advance of the character it replaces.
			int[] intwidth = GetTextCharWidth(e.CurFmtId, chstr, chars, widths);



			if( e.CharBoxLeft )
				intwidth[0] -= e.ExtraSpaceScrX;

			if( e.CharBoxRight && chars > 0 )
				intwidth[chars - 1] -= e.ExtraSpaceScrX;



			if( e.ShowParaMark && chars > 0 )
			{
				if( chstr[chars - 1] == e.ParaChar || chstr[chars - 1] == e.CellChar || chstr[chars - 1] == 0x0f )
				{
					save_last_char = chstr[chars - 1];

					/* set it to a pilcrow symbol if it is ParaChar */
					if( chstr[chars - 1] == e.ParaChar )
						chstr[chars - 1] = True(e.TerFlags2 & 0x400000) ? 191 : 182;

					if( chstr[chars - 1] == 0x0f )
						chstr[chars - 1] = True(e.TerFlags2 & 0x800000) ? 175 : 171;

					/* set it to a cell mark symbol if it's CellChar */
					if( chstr[chars - 1] == e.CellChar )
						chstr[chars - 1] = 164;
				}
			}

			if( e.SpaceBef > 0 || e.SpaceAft > 0 )
			{
				CTc.RECT rdrw1, rdrw2;

				rdrw = rect.copy();
				rdrw1 = rdrw.copy();
				rdrw1.top += e.SpaceBef;
				rdrw1.bottom -= e.SpaceAft;
				OurExtTextOut(gc, x, yArg + e.ScrYOffset,
					fillMode | drawstr, rdrw1, chstr, null, chars, intwidth);

				// fill the space before and after the paragraph text
				if( False(e.TerFlags9 & 0x100000) && e.BkPictId == 0 )
				{
					int sh = e.ParaShading;
					Color cl = e.ParaBackColor;

					RenderingHints myRenderingHints =
						gc.getRenderingHints(); // Save current rendering hints

					// Colours and rendering hints are saved here and restored after both band
					// fills.
					Color fg = e.CurForeColor, bkg = e.CurBackColor;

					rdrw2 = rdrw.copy();

					// The band before the text starts ParaBoxSpaceTop above the text when set,
					// else after ParaSpcBef. baseY becomes the text top, which boxes and comment
					// brackets use.
					if( e.ParaBoxSpaceTop > 0 )
						rdrw2.top = rdrw.top + e.SpaceBef - TwipsToScrY(e.ParaBoxSpaceTop);
					else
						rdrw2.top = rdrw.top + e.ParaSpcBef;

					rdrw2.bottom = rdrw.top + e.SpaceBef;

					baseY = rdrw2.bottom;

					SetColor(gc, 'T', 0);
					gc.setPaintMode();

					OurExtTextOut(gc, x, yArg + e.ScrYOffset, fillMode | drawstr,
						rdrw2, null, 0, null);


					rdrw2 = rdrw.copy();
					rdrw2.top = rdrw.bottom - e.SpaceAft;

					if( e.ParaBoxSpaceBot > 0 )
						rdrw2.bottom = rdrw.bottom - e.SpaceAft + TwipsToScrY(e.ParaBoxSpaceBot);
					else
						rdrw2.bottom = rdrw.bottom - e.ParaSpcAft;

					SetColor(gc, 'T', 0);
					gc.setPaintMode();

					OurExtTextOut(gc, x, yArg + e.ScrYOffset, fillMode | drawstr,
						rdrw2, null, 0, null);

					// Restore colors to what they were before
					e.CurForeColor = fg;
					e.CurBackColor = bkg;
					// Restore rendering hints to what they were
					gc.setRenderingHints(myRenderingHints);

				}

			}
			else
			{
				rdrw = rect.copy();
				OurExtTextOut(gc, x, yArg + e.ScrYOffset,
					fillMode | drawstr, rdrw, chstr, null, chars, intwidth);
				baseY = rdrw.top;

			}

			// The swapped mark is put back because the underline loop measures chstr[b] when
			// widths is null.
			if( True(save_last_char) )
				chstr[chars - 1] = save_last_char;

			if( True(e.TextBorder & 1) )
			{
				DrawShadowLine(gc, rect.left, yArg + 1 + e.SpaceBef, rect.right,
					yArg + 1 + e.SpaceBef, e.PagePen, null);
			}

			if( True(e.TextBorder & 2) )
			{
				DrawShadowLine(gc, rect.left, rect.bottom - 1 - e.SpaceAft, rect.right,
					rect.bottom - 1 - e.SpaceAft, e.PagePen, null);
			}


			// The && binds tighter than ||, so flag 0x400 of TerOpFlags suppresses only the 0x800
			// case; style 0x40 always gets the dotted line two pixels below the baseline.
			if( chars > 0 &&
				((True(style & 0x40) || (True(style & 0x800)) && False(e.TerOpFlags & 0x400))) && null != (bpn = new CTc.Pen(1, e.CurForeColor)) )
			{
				if( baselineTo == 0 )
					b = yArg + e.TerFont[e.CurFmtId].BaseHeight + e.ScrYOffset;
				else
					b = baselineTo + crect.top + e.SpaceBef + e.ScrYOffset;

				bpn.setDotted();

				DrawShadowLine(gc, crect.left, b + 2, crect.right, b + 2,
					bpn, null);
			}

			// Reviewer styles are OR'd into the local style only; the font entry is not changed.
			if( !e.HideChanges )
			{
			/* add the reviewer's view of it */
				if( True(e.TerFont[e.CurFmtId].InsRev) )
					style |= e.reviewer[e.TerFont[e.CurFmtId].InsRev].InsStyle;

				if( True(e.TerFont[e.CurFmtId].DelRev) )
					style |= e.reviewer[e.TerFont[e.CurFmtId].DelRev].DelStyle;

				if( True(e.TerFont[e.CurFmtId].FmtRev) )
					style |= e.reviewer[e.TerFont[e.CurFmtId].FmtRev].FmtStyle;
			}


			/* here we check for underlining */
			if( (True(style & 0x180109) || True(temp & 1) || spellWavily) && chars > 0 )
			{
				int lw;
				boolean udot;
				Color ucolor;


				// Pass 0 draws underline or spelling, pass 1 strikethrough, pass 2 the 0x100000
				// line; each pass skips when its bits are clear.
				for( i = 0; i < 3; i++ )
				{
					int ustyle;

					udot = false;
					lw = 0;

					if( i == 0 )
					{
						ustyle = (style & 0x101);
						udot = (True(temp & 1) && True(ustyle & 0x101));
						ucolor = e.CurForeColor;

						if( e.TerFont[e.CurFmtId].UlineColor != CLR_AUTO )
							ucolor = e.TerFont[e.CurFmtId].UlineColor;

						/* visual guide for spelling checker */
						if( spellWavily )
						{
							Color spellColor = IsSameColor(e.TerFont[e.CurFmtId].WlineColor, CLR_AUTO) ? Color.red : 
									e.TerFont[e.CurFmtId].WlineColor;

							if( !IsSameColor(e.CurBackColor, spellColor) )
								ucolor = spellColor;
						}

						if( False(ustyle) && False(temp & 1) && !spellWavily )
							continue;
					}
					/* check for strikethrough */
					else if( i == 1 )
					{
						ustyle = (style & 0x80008);

						if( False(ustyle) )
							continue;

						ucolor = e.CurForeColor;
						// The line width is one per 240 twips of font size, e.g. 480 gives 2;
						// sizes under 240 give 0.
						lw = e.TerFont[e.CurFmtId].TwipsSize / 240;
					}
					else /* i==2 */
					{
						ustyle = (style & 0x100000);

						if( False(ustyle) )
							continue;

						if( True(e.TerFont[e.CurFmtId].FmtRev) )
						{
							ucolor = e.reviewer[e.TerFont[e.CurFmtId].FmtRev].FmtColor;
						}
						else
							ucolor = e.TerFont[e.CurFmtId].UlineColor;

						lw = e.TerFont[e.CurFmtId].TwipsSize / 240;
					}

					if( null != (bpn = new CTc.Pen(ucolor, lw)) )
					{
						drawnWidth = 0;

						if( udot )
							bpn.setDotted();


					/* width of the line */

						if( origChars == 0 )
							drawnWidth = crect.right - crect.left;
						else
						{
							for( b = 0; b < origChars - nTrailing; b++ )
							{
								drawnWidth += (True(widths) ? (int) widths[b] : LwrCharWidth(e.CurFmtId, true, (char) chstr[b]));
							}
						}

						// baselineTo of 0 means the baseline comes from the font's BaseHeight
						// below yArg.
						if( baselineTo == 0 )
							b = yArg + e.TerFont[e.CurFmtId].BaseHeight + e.ScrYOffset;
						else
							b = baselineTo + crect.top + e.SpaceBef + e.ScrYOffset;

						if( spellWavily && i == 0 )
						{
							DrawWigglyLine(gc, crect.left, b + 1, crect.left + drawnWidth, b + 1, ucolor);
						}
						/* draw double underline */
						else if( True(ustyle & 0x100) )
						{
							DrawShadowLine(gc, crect.left, b, crect.left + drawnWidth, b, bpn, null);
							DrawShadowLine(gc, crect.left, b + 2, crect.left + drawnWidth, b + 2, bpn, null);
						}
						else if( True(ustyle & 0x80008) )
						{
							// Example: BaseHeight 12 gives 6*2/3 = 4, so midY = b - 4; TwipsSize
							// 240 gives dbltwips 3, a single strike at midY - 1 and a double
							// strike at midY and midY - 3.
							int baseH = (e.TerFont[e.CurFmtId].BaseHeight / 2) * 2 / 3;

							if( baseH < 1 )
								baseH = 1;

							int midY = b - baseH;

							int dbltwips = 2 + (e.TerFont[e.CurFmtId].TwipsSize / 240);

							if( True(ustyle & 8) )
								DrawShadowLine(gc, crect.left, midY - dbltwips / 2, crect.left + drawnWidth, midY - dbltwips / 2,
									bpn, null);

							if( True(ustyle & 0x80000) )
							{
								DrawShadowLine(gc, crect.left, midY, crect.left + drawnWidth, midY,
									bpn, null);
								DrawShadowLine(gc, crect.left, midY - dbltwips, crect.left + drawnWidth, midY - dbltwips, bpn, null);
							}
						}
						else if( !True(ustyle & 0x100000) && !True(temp & 1) )
						{
							/* single underline */
							if( True(ustyle & 1) )
								DrawShadowLine(gc, crect.left, b + 1, crect.left + drawnWidth, b + 1, bpn, null);
						}
						else if( True(e.TerFont[e.CurFmtId].FmtRev) )
						{
							DrawDottedLine(gc, crect.left, b + 2, crect.left + drawnWidth, b + 2, ucolor);
						}
						else
							DrawDottedLine(gc, crect.left, b + 1, crect.left + drawnWidth, b + 1, ucolor);
					} // if bpn

				} // for (i)
			}

			if( True(e.TextBorder & 0x100f0) )
				DrawParaBorder(gc, crect, true);

			// The box sides are drawn only on the flagged ends and pulled in one pixel, and the
			// bottom edge is kept two pixels above rect.bottom.
			if( True(e.TerFont[e.CurFmtId].style & 0x2000) && chars > 0 && null != 
					(bpn = new CTc.Pen(e.CurForeColor)) )
			{
				int tw = 0, lb = crect.left;
				int tb = baseY;
				int bb = tb + e.DispTextHt - 2;

				if( origChars == 0 )
				{
					tw = crect.right - crect.left;
				}
				else
				{
					for( b = 0; b < chars; b++ )
						tw += (True(widths) ? (int) widths[b] : LwrCharWidth(e.CurFmtId, true, (char) chstr[b]));
				}

				int rb = lb + tw;

				if( e.CharBoxLeft )
					lb++;

				if( e.CharBoxRight )
					rb--;

				if( bb > rect.bottom - 2 )
					bb = rect.bottom - 2;

				DrawShadowLine(gc, lb, tb, rb, tb, bpn, null);
				DrawShadowLine(gc, lb, bb, rb, bb, bpn, null);

				if( e.CharBoxLeft )
					DrawShadowLine(gc, lb, tb, lb, bb, bpn, null);

				if( e.CharBoxRight )
					DrawShadowLine(gc, rb, tb, rb, bb, bpn, null);

			}

			// Each bracket flag is cleared only when the bracket is drawn, so only one segment
			// gets it.
			if( e.CommentBegin && False(e.TerFlags9 & 0x20) )
			{
				if( null != (bpn = new CTc.Pen(e.CommentBorderColor)) )
				{
					int t = 3;
					int lb = crect.left;
					int tb = baseY;
					int bb = tb + e.DispTextHt - 2;

					DrawShadowLine(gc, lb + t, tb, lb, tb + t, bpn, null);
					DrawShadowLine(gc, lb, tb + t, lb, bb - t, bpn, null);
					DrawShadowLine(gc, lb, bb - t, lb + t, bb, bpn, null);
				}

				e.CommentBegin = false;
			}

			if( e.CommentEnd && False(e.TerFlags9 & 0x20) )
			{
				if( null != (bpn = new CTc.Pen(e.CommentBorderColor)) )
				{
					int t = 3;
					int rb = crect.right - 1;
					int tb = baseY;
					int bb = tb + e.DispTextHt - 2;

					DrawShadowLine(gc, rb - t, tb, rb, tb + t, bpn, null);
					DrawShadowLine(gc, rb, tb + t, rb, bb - t, bpn, null);
					DrawShadowLine(gc, rb, bb - t, rb - t, bb, bpn, null);
				}

				e.CommentEnd = false;
				e.CommentsFound = true;
			}

		}

		// Every path returns true.
		return (true);

	}

	// ---- TerPictOut — render a picture / control / frame object --------------------
	@Override
	boolean TerPictOut(Graphics2D d, int x, int bottom, CTc.RECT rect, int fontIndex, int pictParam, int lineNo) {
		// bBkFillBefore: 0 → erase the area around the picture before drawing it
		// bBufAv:        1 → the control is drawn later from the buffer
		int         bBkFillBefore = 1;
		int         bBufAv        = 0;

		// ---- Hidden font: skip invisible objects ----
		if (HiddenText(fontIndex))
			return true;

		int nFID = e.TerFont[fontIndex].ParaFID;

		// ---- bChecked: whether the cached screen position of the picture is updated ----
		int bChecked = e.TerFont[fontIndex].FrameType != 0 && !True(e.TerOpFlags & 0x200) ? 0 : 1;
		if (bChecked == 0 && nFID > 0 && True(e.ParaFrame[nFID].flags2 & 0x80))
			bChecked = 1;

		// ---- Cache top-left screen position for reuse ----
		if (bChecked != 0) {
			e.TerFont[fontIndex].PictX = x;
			if (e.ScrRtl)
				e.TerFont[fontIndex].PictX = RtlX(
					e.TerFont[fontIndex].PictX, e.TerFont[fontIndex].CharWidth[24],
					e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			e.TerFont[fontIndex].PictX -= e.TerWinOrgX;
			e.TerFont[fontIndex].PictY  = bottom - e.TerWinOrgY;
		}
		// This is recorded on every call, even when the cached position is left unchanged.
		e.TerFont[fontIndex].InFrame = e.CurFrame;

		// ---- Horizontal extent check: skip objects entirely off the left edge ----
		if (rect.right < e.TerWinOrgX && !e.ScrRtl) {
			Component ctlEarly = e.TerFont[fontIndex].ctl;
			if (ctlEarly == null || !ctlEarly.isVisible())
				return true;
		}

		// ---- PageMode: a framed object is not drawn here ----
		boolean bPageModeHidden =
			e.TerArg.PageMode &&
			e.TerFont[fontIndex].FrameType != 0 &&
			!True(e.ParaFrame[nFID].flags2 & 0x80) &&
			!True(e.TerOpFlags & 0x200) &&
			!e.ShowParaMark;
		// A hidden framed object of width 0 or 1 returns before any fill. Wider ones get their
		// area filled and return further down.
		if (bPageModeHidden && Math.abs(rect.right - rect.left) <= 1)
			return true;

		TextSegmentExists(x, bottom, rect);

		// ---- Background fill: only when no background picture or watermark is shown ----
		boolean bHasBackground =
			e.BkPictId != 0 || e.WmParaFID > 0;
		if (!bHasBackground && True(e.frame[e.CurFrame].flags & 0x10))
			bHasBackground = true;
		if (!bHasBackground) {
			if ((e.TerFont[fontIndex].PictType == 0 ||
			     e.TerFont[fontIndex].PictType == 2 ||
			     e.TerFont[fontIndex].PictType == 6) &&
			    !bPageModeHidden)
				bBkFillBefore = 0;

			if (e.TerFont[fontIndex].ObjectType == 5 &&
			    False(e.TerFont[fontIndex].flags & 2) &&
			    False(e.ScrollBM))
				bBkFillBefore = 0;

			if (bBkFillBefore == 0) {
				// Fill the strips above and below the picture
				CTc.RECT fillRect = rect.copy();
				// Here bottom is the picture's top edge. The first strip runs from rect.top to it,
				// the second from the picture's lower edge down to rect.bottom.
				if (bottom > rect.top) {
					fillRect.bottom = bottom;
					OurExtTextOut(d, x, bottom, 6, fillRect, null, 0, null);
				}
				if (bottom + e.TerFont[fontIndex].height < rect.bottom) {
					CTc.RECT fillBot = rect.copy();
					fillBot.top = bottom + e.TerFont[fontIndex].height;
					OurExtTextOut(d, x, bottom, 6, fillBot, null, 0, null);
				}
			} else if (bPageModeHidden || e.TerFont[fontIndex].FrameType != 0) {
				// Fill the whole rectangle
				OurExtTextOut(d, x, bottom, 6, rect, null, 0, null);
			}
		}

		// ---- If PageMode-hidden: background is filled; nothing more to draw ----
		if (bPageModeHidden)
			return true;

		// ---- Buffer-graphics routing ----
		if (True(e.BufGr) && d != e.TerGr && False(e.ScrollBM) &&
		    !bPageModeHidden &&
		    e.TerFont[fontIndex].ObjectType == 5 &&
		    False(e.TerFont[fontIndex].flags & 2)) {
			// A control painted into another graphics while BufGr is set is only marked with 0x10
			// and not drawn here. PictOut resets flag 16 (0x10) after drawing.
			bBufAv = 1;
		}
		if (bBufAv != 0)
			e.TerFont[fontIndex].flags |= 0x10;

		// ---- Picture or inline control drawing ----
		else {
			// Draw the current animation frame when it is in use
			int fidAnim = fontIndex;
			// The current animation frame is used only if its slot is in use and has style bit
			// 0x80, and it takes the host's width and height. Otherwise the host slot is drawn.
			if (True(e.TerFont[fontIndex].anim) && True(e.TerFont[fontIndex].anim.CurAnim)) {
				fidAnim = e.TerFont[fontIndex].anim.CurAnim;
				if (e.TerFont[fidAnim].InUse == true &&
				    True(e.TerFont[fidAnim].style & 0x80)) {
					e.TerFont[fidAnim].CharWidth[24] = e.TerFont[fontIndex].CharWidth[24];
					e.TerFont[fidAnim].height        = e.TerFont[fontIndex].height;
				} else {
					fidAnim = fontIndex;
				}
			}

			int nWidth  = e.TerFont[fidAnim].CharWidth[24];
			int nHeight = e.TerFont[fidAnim].height;

			// Rotated frame: draw at the top-left of the rotated rectangle
			if (e.ScrFrameAngle != 0) {
				// After rotation the draw origin is the smaller corner of the rotated rectangle,
				// whichever way it turned.
				CTc.RECT rcFix = FrameRotateRect(SetRect(x, bottom, x + nWidth, bottom + nHeight), e.CurFrame);
				x      = (rcFix.left < rcFix.right) ? rcFix.left : rcFix.right;
				bottom = (rcFix.top < rcFix.bottom) ? rcFix.top : rcFix.bottom;
			}
			PictOut(d, x, bottom, nWidth, nHeight, fidAnim, pictParam, lineNo, true);
		}

		e.TerFont[fontIndex].flags |= 0x40;
		if (True(e.TextBorder & 0x100f0))
			DrawParaBorder(d, rect, true);
		// ---- Animation timer for this picture ----
		if (True(e.TerFont[fontIndex].anim))
			SetAnimTimer(fontIndex);
		return true;
	}

	// ---- AddPendPict — record a picture and its position in the pending list ----
	boolean                     AddPendPict(int x, int y, int pict, int count, int i)
	{
		int nIndex;
		// The pending list grows by 10 entries whenever it is full.
		if (e.TotalPendPicts >= e.MaxPendPicts)
		{
			e.MaxPendPicts += 10;
			e.PendPict = ReAlloc(e.PendPict, e.MaxPendPicts);
		}
		nIndex = e.TotalPendPicts;

		int	nWidth = e.TerFont[pict].CharWidth[24];
		int	nHeight = e.TerFont[pict].height;

		if (e.ScrFrameAngle != 0) {
			// This uses the same rotated-corner origin as TerPictOut, so pending pictures line up
			// with drawn ones.
			CTc.RECT	rcFix = FrameRotateRect(SetRect(x, y, x + nWidth, y + nHeight), e.CurFrame);
			x =  (rcFix.left < rcFix.right) ? rcFix.left : rcFix.right;
			y =  (rcFix.top < rcFix.bottom) ? rcFix.top : rcFix.bottom;
		}

		e.PendPict[nIndex].x = x;
		e.PendPict[nIndex].y = y;
		e.PendPict[nIndex].width = nWidth;
		e.PendPict[nIndex].height = nHeight;
		e.PendPict[nIndex].pict = pict;
		e.PendPict[nIndex].count = count;
		e.PendPict[nIndex].LineNo = i;

		e.TotalPendPicts++;
		return true;
	}

	// ---- PictOut() — blit a picture or reposition a control ----------------------
	// Negative nWidth/nHeight take the size from the font slot.
	boolean PictOut(Graphics2D d, int x, int y, int nWidth, int nHeight,
	                int pict, int pictParam, int lineNo, boolean bDraw) {
		// crop offsets of the top-left crop margin
		int nCropLeft = 0, nCropTop = 0;
		int nDrawX    = x,  nDrawY  = y;
		int nFID = e.TerFont[pict].ParaFID;

		if (!e.UseWin)
			return true;

		if (nWidth < 0)
			nWidth = e.TerFont[pict].CharWidth[24];
		if (nHeight < 0)
			nHeight = e.TerFont[pict].height;

		// Picture height as a percentage of the frame height
		if (e.TerFont[pict].PctHeight > 0) {
			nDrawY = y = e.frame[e.CurFrame].y;
			nHeight = MulDiv(e.frame[e.CurFrame].height,
							 e.TerFont[pict].PctHeight, 100);
		}
		// Sizes still zero or negative after the slot and percentage lookups become 1.
		if (nWidth  <= 0) nWidth  = 1;
		if (nHeight <= 0) nHeight = 1;
		// full size of the (uncropped) image and its visible part
		int nFullWidth = nWidth, nVisWidth = nWidth;
		int nFullHeight = nHeight, nVisHeight = nHeight;

		// ---- Controls being moved are not drawn ----
		if (e.TerFont[pict].ObjectType == 5 &&
		    False(e.TerFont[pict].flags & 2) && False(e.ScrollBM)) {
			// A control with flag 4 is being moved. It is marked with 8 and neither drawn nor
			// repositioned.
			if (True(e.TerFont[pict].flags & 4)) {
				e.MovingControl = true;
				e.MovingControl = false;
				TerSetClipRgn();
			}
			if (True(e.TerFont[pict].flags & 4)) {
				e.TerFont[pict].flags |= 8;
				return true;
			}
		}

		// ---- Line + Rect framed pictures ----
		if (True(e.ParaFrame[nFID].flags2 & 0x80) &&
		    True(e.ParaFrame[nFID].flags & 0x300))
		{
			if (True(e.ParaFrame[nFID].flags & 0x200))
				DrawRectObject(d, -1, nFID, nDrawX, nDrawY, nFullWidth, nFullHeight, 3);
			if (True(e.ParaFrame[nFID].flags & 0x100))
				DrawLineObject(d, -1, nFID, nDrawX, nDrawY, nFullWidth, nFullHeight);
		}

		// ---- Crop the source image ----
		boolean bCrop = True(e.TerFont[pict].CropLeft) || True(e.TerFont[pict].CropRight) ||
		                True(e.TerFont[pict].CropTop) || True(e.TerFont[pict].CropBot);

		if (bCrop && e.TerFont[pict].PictWidth != 0 &&
		    (e.TerFont[pict].ParaFID == 0 || e.TerFont[pict].CropLeft < 0)) {
			// fRatio scales the twips of the visible part to the displayed twips. The full image
			// is then laid out at its uncropped size and shifted left by the left crop. Example:
			// PictWidth 1440, OrigPictWidth 2880, CropLeft 720 and CropRight 720 give fRatio 1.0,
			// so nCropLeft is 720 twips in pixels and nFullWidth is 2880 twips in pixels.
			float fRatio = (float) e.TerFont[pict].PictWidth /
				(e.TerFont[pict].OrigPictWidth -
				 e.TerFont[pict].CropLeft - e.TerFont[pict].CropRight);
			nCropLeft = TwipsToScrX((int)(e.TerFont[pict].CropLeft * fRatio));
			nDrawX -= nCropLeft;
			nFullWidth = TwipsToScrX((int)(e.TerFont[pict].OrigPictWidth * fRatio));
		}
		if (bCrop && e.TerFont[pict].PictHeight != 0 &&
		    (e.TerFont[pict].ParaFID == 0 || e.TerFont[pict].CropTop < 0)) {
			float fRatio = (float) e.TerFont[pict].PictHeight /
				(e.TerFont[pict].OrigPictHeight -
				 e.TerFont[pict].CropTop - e.TerFont[pict].CropBot);
			nCropTop = TwipsToScrY((int)(e.TerFont[pict].CropTop * fRatio));
			nDrawY -= nCropTop;
			nFullHeight = TwipsToScrY((int)(e.TerFont[pict].OrigPictHeight * fRatio));
		}

		// ---- RTL: the picture starts at the smaller of the mirrored edges ----
		if (True(e.ScrRtl) && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg) {
			int nLeft  = RtlX(nDrawX, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			int nRight = RtlX(nDrawX + nFullWidth, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			if (nRight < nLeft) {
				nLeft  = SwapInts(nLeft, nRight);
				nRight = e.CrInt;
			}
			nDrawX = nLeft;
		}

		// These are captured before the rotation swap below, so FixImageDest gets the unrotated
		// size.
		int nDestWidth  = nFullWidth;
		int nDestHeight = nFullHeight;
		// ---- Rotated frame: swap width and height ----
		if (e.ScrFrameAngle > 0) {
			nFullWidth  = SwapInts(nFullWidth, nFullHeight);
			nFullHeight = e.CrInt;
			nVisWidth   = SwapInts(nVisWidth, nVisHeight);
			nVisHeight  = e.CrInt;
		}
		if (e.ScrFrameAngle > 0 && OSCanRotate)
			FrameNoRotateDC(d);

		// ---- Draw the image or control ----
		if (nFullWidth > 0 && nFullHeight > 0) {
			if (e.TerFont[pict].PictType == 0) {
				// Draw target: the given graphics or an off-screen image
				BufferedImage bufImg = null;
				Graphics2D    imgG;
				int           iDrawX, iDrawY;
				if (bDraw) {
					// The off-screen image holds the whole uncropped picture, and only the visible
					// window is copied to BufGr further down. Without bDraw the picture goes
					// straight into d at x, y.
					bufImg = new BufferedImage(nFullWidth, nFullHeight, BufferedImage.TYPE_INT_ARGB);
					imgG   = (Graphics2D) bufImg.getGraphics();
					iDrawX = 0;
					iDrawY = 0;
				} else {
					imgG   = d;
					iDrawX = x;
					iDrawY = y;
				}

				Image img = e.TerFont[pict].image;
				int nSrcX = 0;
				int nSrcY = 0;
				int nSrcWidth  = img.getWidth(null);
				int nSrcHeight = img.getHeight(null);
				// Crop given in 1/65536 fractions of the image size
				if (bCrop && e.TerFont[pict].ParaFID > 0) {
					// Fixed crop values are fractions of 65536. Example: a 400-pixel-wide image
					// with CropLeftFixed 16384 and CropRightFixed 16384 gives nSrcX 100 and
					// nSrcWidth 200.
					int nMaxFixed = 65536;
					nSrcX = MulDiv(e.TerFont[pict].CropLeftFixed, nSrcWidth, nMaxFixed);
					nSrcWidth -= MulDiv(e.TerFont[pict].CropLeftFixed + e.TerFont[pict].CropRightFixed,
										nSrcWidth, nMaxFixed);
					nSrcY = MulDiv(e.TerFont[pict].CropTopFixed, nSrcHeight, nMaxFixed);
					nSrcHeight -= MulDiv(e.TerFont[pict].CropTopFixed + e.TerFont[pict].CropBotFixed,
										 nSrcHeight, nMaxFixed);
				}
				if (e.WmParaFID > 0 && e.TerFont[pict].ParaFID == e.WmParaFID
				    && e.WmImageAttr != null) {
					imgG.drawImage(img, iDrawX, iDrawY, iDrawX + nFullWidth, iDrawY + nFullHeight,
						nSrcX, nSrcY, nSrcX + nSrcWidth, nSrcY + nSrcHeight, null, null);
				} else if (e.TerFont[pict].ImageAttr == null) {
					imgG.drawImage(img, iDrawX, iDrawY, iDrawX + nFullWidth, iDrawY + nFullHeight,
						nSrcX, nSrcY, nSrcX + nSrcWidth, nSrcY + nSrcHeight, null, null);
				} else {
					imgG.drawImage(img, iDrawX, iDrawY, iDrawX + nFullWidth, iDrawY + nFullHeight,
						nSrcX, nSrcY, nSrcX + nSrcWidth, nSrcY + nSrcHeight, null, null);
				}

				// Copy the visible (uncropped) part of the off-screen image to the buffer
				if (bDraw) {
					FixImageDest(nDrawX, nDrawY, nDestWidth, nDestHeight);
					// The window copied starts at the crop offset. Because nDrawX was moved left
					// by nCropLeft, the visible part lands back at the unshifted position.
					e.BufGr.drawImage(bufImg, nDrawX + nCropLeft, nDrawY + nCropTop,
						nDrawX + nCropLeft + nVisWidth, nDrawY + nCropTop + nVisHeight,
						nCropLeft, nCropTop, nCropLeft + nVisWidth, nCropTop + nVisHeight, null, null);
					imgG.dispose();
					bufImg.flush();
				}
			}
			else if (e.TerFont[pict].ctl != null) {
				// ---- Control: position it and record it in the screen control list ----
				boolean bCtl = true;

				Component ctl = e.TerFont[pict].ctl;
				Point ptCtl = OurPointToClient(new Point(nDrawX, nDrawY));
				ptCtl.y -= e.MenuHeight;

				CalcBorderSpill(nDrawX, nDrawY, nDrawX + nFullWidth, nDrawY + nFullHeight);

				if (bCtl) {
					// Location and size are set only when they differ from the current ones.
					if (ctl.getLocation().x != ptCtl.x || ctl.getLocation().y != ptCtl.y)
						ctl.setLocation(ptCtl);
					if (nFullWidth != ctl.getWidth() || nFullHeight != ctl.getHeight())
						ctl.setSize(nFullWidth, nFullHeight);

					// Slot lookup order is an existing entry for the same picture and control,
					// then the first unused slot, then a new slot at the end, growing the list by
					// 10.
					int j = 0;
					for (; j < e.TotalScrCtls; ++j)
						if (e.ScrCtl[j].InUse == true
						    && e.ScrCtl[j].pict == pict
						    && e.ScrCtl[j].ctl  == e.TerFont[pict].ctl)
							break;
					if (j == e.TotalScrCtls) {
						// find first free slot
						for (j = 0; j < e.TotalScrCtls && e.ScrCtl[j].InUse == true; ++j);
					}
					if (j == e.TotalScrCtls) {
						// reallocate
						if (e.TotalScrCtls >= e.MaxScrCtls) {
							e.MaxScrCtls += 10;
							e.ScrCtl      = ReAlloc(e.ScrCtl, e.MaxScrCtls);
						}
						j = e.TotalScrCtls++;
					}
					// The slot is replaced by a fresh object, so no field from its earlier use
					// survives.
					e.ScrCtl[j] = new CTc.ClsScrCtl();
					e.ScrCtl[j].InUse    = true;
					e.ScrCtl[j].x        = ptCtl.x;
					e.ScrCtl[j].y        = ptCtl.y;
					e.ScrCtl[j].width    = nFullWidth;
					e.ScrCtl[j].height   = nFullHeight;
					e.ScrCtl[j].DrawX    = nDrawX;
					e.ScrCtl[j].pict     = pict;
					e.ScrCtl[j].ctl      = ctl;
					e.ScrCtl[j].LineNo   = lineNo;
					// HideCtls treats an in-use slot whose PaintId differs from the current one as
					// not drawn this paint.
					e.ScrCtl[j].PaintId  = e.PaintId;

					// Field ids 3 and 4 get no drag objects.
					if (e.TerFont[pict].FieldId != 3 &&
					    e.TerFont[pict].FieldId != 4) {
						ShowControlDragObjects(pict);
					}
				} else {
					// control not visible: hide it (if currently shown)
					int j = 0;
					for (; j < e.TotalScrCtls; ++j)
						if (e.ScrCtl[j].InUse == true
						    && e.ScrCtl[j].pict == pict
						    && e.ScrCtl[j].ctl  == e.TerFont[pict].ctl)
							break;
					if (j < e.TotalScrCtls) {
						ctl.setVisible(false);
						e.ScrCtl[j].InUse = false;
						CTc.RECT rcClip = e.TerRect.copy();
						if (e.TerTlb != null)
							rcClip.top = e.ToolBarHeight;
						TerSetClipRgn();
					}
				}
			}

			e.TerFont[pict].flags = ResetUintFlag(e.TerFont[pict].flags, 16);

			// ---- Restore the frame rotation ----
			if (e.ScrFrameAngle > 0 && OSCanRotate)
				FrameRotateDC(d, e.CurFrame);
			return true;
		}
		return true;
	}

	// ---- BlurImage — 3x3 mean blur of an image -------------------------------------
	// Returns null when memory is short or the conversion fails.
	Image BlurImage(Image background, int dx, int dy) {
		int width  = background.getWidth(null);
		int height = background.getHeight(null);

		// Approximate memory in KB needed for one ARGB copy of the image
		int kbytes = (int)((long) width * height * 4L / 1024L);
		if (((int)(Runtime.getRuntime().freeMemory() / 1024L)) < kbytes * 3) {
			System.gc();
			if (((int)(Runtime.getRuntime().freeMemory() / 1024L)) < kbytes * 3)
				return null;
		}

		// ---- Create the blur buffer and copy the source image into it ----
		BufferedImage hwBlurImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D dc = (Graphics2D) hwBlurImage.getGraphics();
		dc.drawImage(background, 0, 0, width, height, null);
		dc.dispose();

		// ---- Apply the 3×3 mean blur kernel ----
		float f = 1.0f/9.0f;
		float[] blurMatrix = {f, f, f,
		                      f, f, f,
		                      f, f, f};
		// By default ConvolveOp zero-fills the one-pixel border where the 3x3 kernel does not fit.
		BufferedImageOp blurOp = new ConvolveOp(new Kernel(3, 3, blurMatrix));

		BufferedImage bmColor;
		try {
			bmColor = blurOp.filter(hwBlurImage, null);
		} catch (Exception e) {
			return null;
		}
		hwBlurImage.flush();

		// ---- Convert to JPEG bytes and back to an Image ----
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The returned image is decoded from JPEG bytes, so it is lossy and does not share the
			// blurred buffer, which is flushed next.
			ImageIO.write(bmColor, "jpg", baos);
		} catch (Exception e) {
			return null;
		}
		bmColor.flush();
		byte[] jpegBytes = baos.toByteArray();
		try { baos.close(); } catch (Exception ex) { }
		return new ImageIcon(jpegBytes).getImage();
	}

	// ---- FixImageDest — record the actual on-screen top-left after RTL and rotation ----
	@Override
	boolean                 FixImageDest(int x, int y, int nWidth, int nHeight) {
		CTc.RECT	rcFix = new CTc.RECT();
		e.CrDestX = x;
		e.CrDestY = y;
		if (True(e.ScrRtl) && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg) {
			int nLeft  = RtlX(x, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			int nRight = RtlX(x + nWidth, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			if (nRight < nLeft) {
				nLeft  = SwapInts(nLeft, nRight);
				nRight = e.CrInt;
			}
			x = nLeft;
		}
		if (e.ScrFrameAngle != 0) {
			rcFix.left   = x;
			rcFix.right  = x + nWidth;
			rcFix.top    = y;
			rcFix.bottom = y + nHeight;
			CTc.RECT rcRot = FrameRotateRect(rcFix, e.CurFrame);
			x = (rcRot.left < rcRot.right) ? rcRot.left : rcRot.right;
			y = (rcRot.top < rcRot.bottom) ? rcRot.top : rcRot.bottom;
		}
		e.CrDestX = x;
		e.CrDestY = y;
		return true;
	}

	// ---- CalcBorderSpill — flag the window edges an object reaches over ------------
	@Override
	boolean                 CalcBorderSpill(int left, int top, int right, int bottom) {
		// Bits 1, 2, 4 and 8 mark the left, right, top and bottom window edges reached.
		if (left <= e.TerWinOrgX && right >= 0)
			e.BorderSpill |= 1;
		if (left <= e.TerWinOrgX + e.TerWinWidth && right >= e.TerWinOrgX + e.TerWinWidth)
			e.BorderSpill |= 2;
		if (top <= e.TerWinOrgY && bottom >= e.TerWinOrgY - e.TerWinRect.top)
			e.BorderSpill |= 4;
		if (bottom >= e.TerWinOrgY + e.TerWinHeight && top < e.TerWinOrgY + e.TerRect.bottom - e.TerWinRect.top)
			e.BorderSpill |= 8;
		// Any spill also sets both 1 and 2. Example: a top-only spill leaves 7.
		if (e.BorderSpill != 0)
			e.BorderSpill |= 3;
		return true;
	}

	// ---- CopyControls — show and repaint all controls in use -----------------------
	boolean                 CopyControls() {
		int     iCtls;
		TerSetClipRgn();

		for (iCtls = 0; iCtls < e.TotalScrCtls; iCtls++) {
			if (e.ScrCtl[iCtls].InUse == true) {
				// A hidden control is only made visible, while an already visible one is repainted
				// instead.
				if (e.ScrCtl[iCtls].ctl.isVisible() != true)
					e.ScrCtl[iCtls].ctl.setVisible(true);
				// while painting, repaint only controls inside the clip region
				else if (e.OnWmPaint && e.CurClipRgn != null) {
					Rectangle rcCtl = e.ScrCtl[iCtls].ctl.getBounds();
					// Control bounds are moved into document coordinates before the test against
					// the clip region.
					rcCtl.x += e.TerWinOrgX - e.TerWinRect.left;
					rcCtl.y += e.TerWinOrgY - e.TerWinRect.top;
					if (rcCtl.intersects(e.CurClipRgn))
						e.ScrCtl[iCtls].ctl.repaint();
				} else {
					e.ScrCtl[iCtls].ctl.repaint();
				}

				// This runs for every in-use control, whether shown or repainted.
				CopyCtlImage(e.ScrCtl[iCtls].pict);
			}
		}
		return true;
	}

	// ---- HideCtls — hide controls that were not drawn in the current paint ---------
	boolean                 HideCtls() {
		int             i;
		int             bChanged = 0;
		for (i = 0; i < e.TotalScrCtls; i++) {
			boolean bGone = false;
			// Only slots not stamped in the current paint are checked.
			if (e.ScrCtl[i].InUse == true && e.ScrCtl[i].PaintId != e.PaintId) {
				int     nLineNo = e.ScrCtl[i].LineNo;
				int     nPict   = e.ScrCtl[i].pict;

				// line no longer visible
				if (nLineNo >= 0 && nLineNo < e.TotalLines)
					bGone = !IsLineVisible(nLineNo);
				else
					bGone = true;

				// picture no longer on its line
				if (!bGone) {
					// OpenCfmt is paired with CloseCfmt on the same line below.
					short[]	pCfmt = OpenCfmt(nLineNo);
					int		j;
					int		len = e.text[nLineNo].len;
					// The control stays only while its picture id still appears among the line's
					// character formats.
					for (j = 0; j < len && pCfmt[j] != nPict; ++j);
					if (j == len) bGone = true;
					CloseCfmt(nLineNo);
				}
				// control scrolled out horizontally
				if (!bGone) {
					int nRight = e.ScrCtl[i].DrawX + e.ScrCtl[i].width;
					// The control is gone when it starts right of the window or ends left of it.
					if (e.ScrCtl[i].DrawX > e.TerWinOrgX + e.TerWinWidth)
						bGone = true;
					if (nRight < e.TerWinOrgX)
						bGone = true;
				}
				if (bGone) {
					// Only hiding a control that was visible counts as a change, so the border is
					// redrawn at most once, after the loop.
					bChanged = (e.ScrCtl[i].ctl.isVisible() == true) ?
								1 : bChanged;
					e.ScrCtl[i].ctl.setVisible(false);
					e.ScrCtl[i].InUse = false;
					CTc.RECT	rc = e.TerRect.copy();
					if (e.TerTlb != null)
						rc.top = e.ToolBarHeight;
					TerSetClipRgn();
				}
			}
		}

		if (bChanged != 0)
			TerDrawBorder();
		return true;
	}
	@Override
	boolean CopyCtlImage(int within_font_index)
	{
		int start_font_index = 0;
		int end_font_index = e.TotalFonts - 1;

		if (False(e.BufGr))
			return (true);

		// A negative index means all fonts. Only visible controls of picture fonts with PictType 2
		// or 6 are copied.
		if (within_font_index >= 0)
		{
			start_font_index = within_font_index;
			end_font_index = within_font_index;
		}

		for (int font_index = start_font_index; font_index <= end_font_index; ++font_index)
		{
			if ((!e.TerFont[font_index].InUse) || False(e.TerFont[font_index].style & 0x80))
				continue;
			if (e.TerFont[font_index].PictType != 2 && e.TerFont[font_index].PictType != 6)
				continue;
			if (e.TerFont[font_index].ctl == null || !e.TerFont[font_index].ctl.isVisible())
				continue;

			int picture_x = e.TerFont[font_index].PictX + e.TerWinOrgX;
			int picture_y = e.TerFont[font_index].PictY + e.TerWinOrgY;
			int picture_width = e.TerFont[font_index].CharWidth[24];
			int picture_height = e.TerFont[font_index].height;

			if (!e.UseWin)
			{
				Rectangle rect = e.getBounds();

				rect.x += picture_x;
				rect.y += picture_y;

				// Screen capture failures are ignored; the control is simply not copied into the
				// buffer.
				try
				{
					Robot rb = new Robot();
					BufferedImage img = rb.createScreenCapture(rect);
					e.BufGr.drawImage(img, rect.x, rect.y, picture_width, picture_height, null);
					img.flush();
				}
				catch (Exception exc)
				{
				}
			} // !e.UseWin

		} // for each font

		return (true);

	} // CopyCtlImage()

	@Override
	boolean SetYOrigin(int doc_line_index)
	{
		boolean fSnap = false;
		int y_base = 0;

		int frame_index = GetFrame(doc_line_index);
		if (frame_index < 0)
			return (false);

		// Adds the heights of lines from the page's first line up to this one, counting only lines
		// at the frame's table level.
		y_base = e.frame[frame_index].y + e.frame[frame_index].SpaceTop;
		for (int line_index = e.frame[frame_index].PageFirstLine; line_index < doc_line_index; ++line_index)
		{
			if (TableLevel(line_index) == e.frame[frame_index].level)
				y_base += ScrLineHeight(line_index, true);
		}

		int line_height = ScrLineHeight(doc_line_index, true);
		int line_text_height = ScrLineHeight(doc_line_index, false);
		// The line's y is offset by the space above its text, the full height minus the text
		// height.
		int line_y = y_base + (line_height - line_text_height);

		// When the caret line would fall below the window, the line is snapped to the bottom edge.
		if (e.CurLineY > (e.TerWinHeight - line_text_height))
			fSnap = true;
		if (line_y > (e.TerWinOrgY + e.TerWinHeight - line_text_height))
			fSnap = true;

		if (fSnap)
			e.CurLineY = e.TerWinHeight - line_text_height; // window's line pos on the window (relative)

		if (e.CurLineY < 0)
			e.CurLineY = 0; // set to top line of the window

		// Keeps the origin from going negative when the line lies near the top of the document.
		if (line_y < e.CurLineY)
			e.CurLineY = line_y; // prevent "white-space" at bottom of window

		int new_win_org_y = line_y - e.CurLineY;
		// The origin is reset only on change, since SetTerWindowOrg destroys the caret and drops
		// the text map.
		if (e.TerWinOrgY != new_win_org_y)
		{
			e.TerWinOrgY = new_win_org_y;
			SetTerWindowOrg();
		}

		return (true);

	} // SetYOrigin()

	@Override
	void SetTerWindowOrg()
	{
		// Drag outlines are redrawn before the origin moves, while the old transform is still in
		// effect.
		if (e.PictureHilighted)
		{
			e.PaintFlag = 4;
			DrawDragPictRect();
		}

		if (e.FrameTabsHilighted)
		{
			e.PaintFlag = 4;
			DrawDragFrameTabs();
		}

		DeleteDragObjects(1, 3);

		TerDestroyCaret();
		if (e.UseWin)
		{
			// Each transform is reset to identity before translating, because Graphics2D.translate
			// composes with the current transform and offsets would accumulate. The window
			// graphics also adds the window rectangle offset; the buffer does not.
			e.TerGr.setTransform(new AffineTransform());
			e.TerGr.translate((double) (-e.TerWinOrgX + e.TerWinRect.left), (double) (-e.TerWinOrgY + e.TerWinRect.top));
		}

		if (True(e.BufGr))
		{
			e.BufGr.setTransform(new AffineTransform());
			e.BufGr.translate(-e.TerWinOrgX, -e.TerWinOrgY);
		}

		InitCaret();
		DeleteTextMap(false);
		e.CurClipRgn = null;	// a paint's region was taken at the old origin
		e.RulerPending = true;

	} // SetTerWindowOrg()()

	/******************************************************
	 * SkipOpacityFrame
	 *	 	Skip writing over opacity frame.
	 * 		The inner frame of an opaque shape has been written,
	 * so don't write over it...
	 ******************************************************/

	@Override
	boolean SkipOpacityFrame(CTc.RECT Rect, int pbkgr)
	{
		if ((pbkgr == 0) && (e.CurFrame >= 0) && (e.CurFrame < e.TotalFrames))
		{
			if ((e.frame[e.CurFrame].ParaFrameId > 0) && (IsOpacityTextBox(e.frame[e.CurFrame].ParaFrameId)))
			{
				if (e.frame[e.CurFrame].BoxFrame == e.CurFrame)
				{
					// FillOpacity 256 gives alpha 255. The box frame paints the translucent fill
					// itself and returns true so the caller skips its own fill. Other frames of
					// the same paragraph frame skip only when the current background already
					// matches.
					int alpha_color_value = e.ParaFrame[e.frame[e.CurFrame].ParaFrameId].FillOpacity - 1;

					if (alpha_color_value > 255)
						alpha_color_value = 255;
					OurFillRectangleOpacity(e.BufGr, Rect, e.ParaFrame[e.frame[e.CurFrame].ParaFrameId].BackColor, alpha_color_value);
					return (true);
				}
				else
				{
					if (IsSameColor(e.CurBackColor, e.ParaFrame[e.frame[e.CurFrame].ParaFrameId].BackColor))
						return (true);
				}
			}
		}
		return (false);

	} // SkipOpacityFrame()

	/******************************************************
	 * TextSegmentExists
	 *	 	Prepare to display text segment.
	 ******************************************************/

	@Override
	boolean TextSegmentExists(int doc_line_index, int ScrCharPos, CTc.RECT Rect)
	{
		if (True(e.ScrollBM))
		{
			return (false);
		}

		if (True(e.TerFlags2 & 0x20) && True(e.TerOpFlags & 0x20) && e.transparent)
		{
			if (True(e.BkPictBM))
				DrawBkPictRect(Rect, e.BufGr); // draw rect in background picture... (transparent to background picture)
			else
			{
				PageColor();
				Color prev_color = e.BufGr.getColor();
				e.BufGr.setPaint(PageColor());
				e.BufGr.fill(ToRectangle(Rect));
				e.BufGr.setPaint(prev_color);
			}
		}
		else
		{
			if (True(e.BkPictBM))
			{
				DrawBkPictRect(Rect, e.BufGr);
			}
		}

		// set dirty rect to enclose all updates
		if (e.DirtyRect.left == -1)
			e.DirtyRect = Rect.copy();
		else
		{
			if (Rect.left < e.DirtyRect.left)
				e.DirtyRect.left = Rect.left;
			if (Rect.top < e.DirtyRect.top)
				e.DirtyRect.top = Rect.top;
			if (Rect.right > e.DirtyRect.right)
				e.DirtyRect.right = Rect.right;
			if (Rect.bottom > e.DirtyRect.bottom)
				e.DirtyRect.bottom = Rect.bottom;
		}

		// Always returns false, so the caller continues to draw the segment.
		return (false);

	} // TextSegmentExists()

	@Override
	boolean DrawBkPictRect(CTc.RECT rcClip, Graphics2D g)
	{
		// The caret is hidden while drawing so its pixels are neither overdrawn nor left behind.
		if (e.CaretEnabled && !e.CaretHidden)
			e.caret.hide();

		if (True(e.BkPictBM))
		{
			// Mirrors for right-to-left only when the current screen segment index is in range.
			boolean fRtl = e.ScrRtl && (e.pScrSeg != null && e.CurScrSeg < e.TotalScrSeg); // have valid document positions to use

			if (fRtl)
				rcClip = RtlRect(rcClip, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			int cx = rcClip.right - rcClip.left;
			int cy = rcClip.bottom - rcClip.top;

			// Destination corners are absolute coordinates. The source is shifted by the window
			// origin because the cached bitmap covers the visible window from its top-left.
			g.drawImage(e.BkPictBM, rcClip.left, rcClip.top, rcClip.right, rcClip.bottom, rcClip.left - e.TerWinOrgX,
					rcClip.top - e.TerWinOrgY, rcClip.left - e.TerWinOrgX + cx, rcClip.top - e.TerWinOrgY + cy, null, null);
		}

		if (e.CaretEnabled && !e.CaretHidden)
			e.caret.show();

		return (true);

	} // DrawBkPictRect

	@Override
	boolean DeleteTextMap(boolean repaint)
	{
		dm("DeleteTextMap");

		if (repaint && e.BkPictId > 0)
		{
			if (True(e.BkPictBM))
			{
				if (e.BufGr == null) // no buffer -- paint directly into window
				{
					e.TerGr.drawImage(e.BkPictBM, e.TerWinOrgX, e.TerWinOrgY, e.TerWinWidth, e.TerWinHeight, 0, 0, e.TerWinWidth,
							e.TerWinHeight, null, null);
					if (e.CaretEnabled && !e.CaretHidden)
						e.caret.show();
				}
			}
			else if (e.TerWinWidth > 0 && e.TerWinHeight > 0)
			{
				PaintBkPict(True(e.BufGr) ? e.BufGr : e.TerGr);
				e.BkPictBM = new BufferedImage(e.TerWinWidth, e.TerWinHeight, BufferedImage.TYPE_INT_ARGB);
				if (e.BkPictBM != null)
				{
					Graphics2D g = (Graphics2D) e.BkPictBM.getGraphics();
					g.drawImage(e.BufBM, 0, 0, e.TerWinWidth, e.TerWinHeight, 0, 0, e.TerWinWidth, e.TerWinHeight, null, null);

					e.BkPictGr = g;
					if (e.CaretEnabled && !e.CaretHidden)
						e.caret.show();
				}
			}
		}

		// Set on every call, whether or not anything was repainted.
		e.PaintFlag = 4;
		return (true);

	} // DeleteTextMap()

	@Override
	boolean PaintBkPict(Graphics2D g)
	{
		Image BkPictBM;
		CTc.RECT OleRect = new CTc.RECT();
		Graphics2D BkPictGr = null;
		Graphics2D UseGr = g;

		dm("PaintBkPict");

		if (e.BkPictId == 0)
			return (true);

		BkPictBM = null;
		if (UseGr == e.TerGr || UseGr == e.BufGr)
		{
			if (e.CaretEnabled && !e.CaretHidden)
				e.caret.hide();

			BkPictOut(UseGr, e.TerWinOrgX, e.TerWinOrgY);

			if (e.CaretEnabled && !e.CaretHidden)
				e.caret.show();
		}
		else
		{
			// NOT USING BUFFER
			// SET TER WINDOWS RECTANGLES TO BITMAP RECTANGLE
			// SO BACKGROUND PICTURE WILL BE PAINTED AT TOP-LEFT
			CTc.RECT tmpTerWinRect = e.TerWinRect;
			int tmpTerWinOrgX = e.TerWinOrgX;
			int tmpTerWinOrgY = e.TerWinOrgY;

			// The origin and rectangle are zeroed so the picture lands at the target's top-left,
			// and restored right after.
			e.TerWinRect = OleRect;
			e.TerWinOrgY = e.TerWinOrgX = 0;
			BkPictOut(UseGr, 0, 0);
			e.TerWinRect = tmpTerWinRect;
			e.TerWinOrgX = tmpTerWinOrgX;
			e.TerWinOrgY = tmpTerWinOrgY;

			if (True(BkPictGr) && True(BkPictBM) && (g == e.TerGr || g == e.BufGr))
			{
				if (e.CaretEnabled && !e.CaretHidden)
					e.caret.hide();
				g.drawImage(BkPictBM, e.TerWinOrgX, e.TerWinOrgY, e.TerWinWidth, e.TerWinHeight, 0, 0, e.TerWinWidth, e.TerWinHeight, null, null);
				if (e.CaretEnabled && !e.CaretHidden)
					e.caret.show();
			}

		}

		if (True(BkPictGr))
		{
			BkPictGr.dispose();
		}

		return (true);

	} // PaintBkPict()

	@Override
	boolean BkPictOut(Graphics2D UsedGr, int left, int top)
	{
		int bkpict_width = e.TerFont[e.BkPictId].CharWidth[24];
		int bkpict_height = e.TerFont[e.BkPictId].height;

		dm("BkPictOut");

		if (bkpict_width == 0 || bkpict_height == 0)
			return (true);

		if (e.BkPictFlag == 1) // NON-TILED
		{
			PictOut(UsedGr, left, top, bkpict_width, bkpict_height, e.BkPictId, 1, -1, (UsedGr == e.BufGr));
		}
		else if (e.BkPictFlag == 2) // FULLY TILED
		{
			int right = left + e.TerWinWidth;
			int bottom = top + e.TerWinHeight;

			boolean doing_clipping = True(e.TerFlags & 0x10000);

			TerSetClipRgn();
			// Each tile overlaps the previous one by one pixel. x_base is decremented after each
			// draw, so the step is width-1: a 100-wide tile at left 0 is drawn at 0, 99, 198 and
			// so on. The zero-size return above keeps these loops from spinning forever.
			for (int y_base = top; y_base < bottom; y_base += bkpict_height)
			{
				for (int x_base = left; x_base < right; x_base += bkpict_width)
				{
					PictOut(UsedGr, x_base, y_base, bkpict_width, bkpict_height, e.BkPictId, 1, -1, (UsedGr == e.BufGr));

					// tiles overlap by one pixel
					if (bkpict_width > 1)
						--x_base;
					// Clipping flag 0x10000 is forced on for every tile after the first; it is
					// cleared afterwards only if it was off on entry.
					e.TerFlags |= 0x10000;
				}
				if (bkpict_height > 1)
					--y_base;
			}

			if (!doing_clipping)
				e.TerSetFlags(false, 65536);
			TerResetClipRgn();
		}
		else // CENTERED
		{
			// The picture is drawn at left/top; the right strip beside it and the band below it
			// are filled with the page colour.
			PictOut(UsedGr, left, top, bkpict_width, bkpict_height, e.BkPictId, 1, -1, (UsedGr == e.BufGr));
			if (UsedGr == e.TerGr || UsedGr == e.BufGr)
			{
				CTc.RECT FillRect = new CTc.RECT();

				if (bkpict_width < e.TerWinWidth)
				{
					FillRect.left = left + bkpict_width;
					FillRect.right = left + e.TerWinWidth;
					FillRect.top = top;
					FillRect.bottom = top + bkpict_height;
					Color prev_color = UsedGr.getColor();
					UsedGr.setPaint(PageColor());
					UsedGr.fill(ToRectangle(FillRect));
					UsedGr.setPaint(prev_color);
				}
				if (bkpict_height < e.TerWinHeight)
				{
					FillRect.left = left;
					FillRect.right = left + e.TerWinWidth;
					FillRect.top = top + bkpict_height;
					FillRect.bottom = top + e.TerWinHeight;
					Color prev_color = UsedGr.getColor();
					UsedGr.setPaint(PageColor());
					UsedGr.fill(ToRectangle(FillRect));
					UsedGr.setPaint(prev_color);
				}
			}
		}

		return (true);

	} // BkPictOut

	@Override
	boolean TerSetClipRgn()
	{
		// During a paint with a pending region, that region is used; otherwise clipping is to the
		// window size at the current origin.
		if (e.OnWmPaint && True(e.CurClipRgn))
		{
			e.TerGr.setClip(e.CurClipRgn);
		}
		else
		{
			Rectangle clip = new Rectangle(e.TerWinOrgX, e.TerWinOrgY, (e.TerWinRect.right - e.TerWinRect.left), (e.TerWinRect.bottom - e.TerWinRect.top));

			e.TerGr.setClip(clip);
		}

		return (true);

	} // TerSetClipRgn()()

	@Override
	boolean TerResetClipRgn()
	{
		e.TerGr.setClip(null);
		return (true);

	} // TerResetClipRgn()()

	@Override
	boolean SetFont(Graphics2D g, short format_index, char mode)
	{
		if (mode != 'N') // CHARACTER PAINTING
		{
			SetColor(g, mode, format_index);
		}

		e.CurFmtId = format_index;

		// Picture fonts update the colour and format id but keep the current font.
		if (True(e.TerFont[format_index].style & 0x80))
			return (true);

		if (e.InPrinting)
		{
			e.TerCurFont = e.PrtFont[format_index].font;
			e.hTerCurFont = e.PrtFont[format_index].hFont;
		}
		else
		{
			e.TerCurFont = e.TerFont[format_index].font;
			e.hTerCurFont = e.TerFont[format_index].hFont;
		}

		OurSetFont(g, e.TerCurFont);

		return (true);

	} // SetFont()()

	@Override
	boolean SetColor(Graphics2D g, char mode, int font_index)
	{
		boolean fLite = true;
		boolean fShading = false;

		// A negative frame index is raised to 0, so the later e.frame[e.CurFrame] lookups always
		// have a valid index.
		if (e.CurFrame < 0)
			e.CurFrame = 0;

		if (e.CurFrame >= 0)
		{
			int ParaFrameId = e.frame[e.CurFrame].ParaFrameId;

			if (ParaFrameId > 0 && ParaFrameId < e.TotalParaFrames && True(e.ParaFrame[ParaFrameId].flags & 0x20080))
			{
				fShading = e.ParaFrame[ParaFrameId].FillPattern != 0;
			}

			if (ParaFrameId > 0)
			{
				if (e.ParaFrame[ParaFrameId].FillOpacity > 0)
					fLite = false;
			}
		}

		Color rgb_back_color = e.TerFont[font_index].TextBkColor;
		if (IsSameColor(rgb_back_color, CLR_WHITE))
			rgb_back_color = e.TerFont[font_index].HilightColor;

		if (IsSameColor(rgb_back_color, CLR_WHITE))
			rgb_back_color = e.ParaBackColor;

		if (IsSameColor(rgb_back_color, CLR_WHITE))
			rgb_back_color = PageColor();

		if (mode == 'P') // PARAGRAPH MARKER
		{
			if (e.ParaBackColor != CLR_WHITE) // user defined paragraph color
				rgb_back_color = e.ParaBackColor;
			else
				rgb_back_color = PageColor();

			// After the marker background is chosen, the paragraph mark follows the text rules
			// below.
			mode = 'T'; // FOR REST TO BE SAME AS TEXT
		}

		Color rgb_pbkgr_color = e.FrameBkColor;
		if (rgb_pbkgr_color == CLR_WHITE)
			rgb_pbkgr_color = PageColor();

		// SHADE FRAME BACKGROUNDS
		if
		(
			(e.FrameShading != 0 || rgb_pbkgr_color != PageColor() || True(e.PaintFrameFlags & 0x400)) &&
			rgb_back_color == PageColor() && (mode == 'T' || mode == 'H') &&
			e.ParaShading == 0 && e.ParaBackColor == CLR_WHITE
		)
		{
			if (e.FrameShading == -1)
			{
				rgb_back_color = rgb_pbkgr_color;
			}
			else if (rgb_pbkgr_color == PageColor() && !True(e.PaintFrameFlags & 0x400))
			{
				// FrameShading 25 gives gray 63, and inverting the low byte gives 192, a light
				// gray. Higher shading gives a darker fill, and below 80 the background counts as
				// not light.
				int gray = e.FrameShading * 255 / 100; // gray

				if (gray > 255)
					gray = 255;

				gray = (~gray) & 0xFF;

				rgb_back_color = ToColor(gray, gray, gray);
				if (e.FrameShading < 80) // 80% gray
					fLite = false;
			}
			else
			{
				// Scales the frame background toward black: red 200 at shading 25 gives 150. A
				// negative shading leaves the colour unchanged.
				int frame_shading = (e.FrameShading > 0 ? e.FrameShading : 0); // 0-100 pct
				rgb_back_color = ToColor((rgb_pbkgr_color.getRed() * (100 - frame_shading)) / 100, (rgb_pbkgr_color.getGreen() * (100 - frame_shading)) / 100, (rgb_pbkgr_color.getBlue() * (100 - frame_shading)) / 100);
			}
		}

		if (e.FullCellHilight)
			mode = 'H';

		Color rgb_text_color = e.TerFont[font_index].TextColor;

		if (!e.HideChanges && True(e.TerFont[font_index].InsRev))
		{
			rgb_text_color = e.reviewer[e.TerFont[font_index].InsRev].InsColor;
		}

		if (!e.HideChanges && True(e.TerFont[font_index].DelRev))
		{
			// Applied after the insertion colour, so a deletion reviewer colour wins when both are
			// set.
			rgb_text_color = e.reviewer[e.TerFont[font_index].DelRev].DelColor;
		}

		if (e.PageBkColor != CLR_WHITE)
			fLite = false;

		// white text on dark background
		if (rgb_text_color == CLR_AUTO && False(e.TerFlags3 & 0x20000000) && fLite && (rgb_back_color.getRed() + rgb_back_color.getGreen() + rgb_back_color.getBlue()) <= 192)
			rgb_text_color = CLR_WHITE;

		if (rgb_text_color == CLR_BLACK || rgb_text_color == CLR_AUTO)
		{
			rgb_text_color = e.TextDefColor;
		}

		if (mode == 'T')
		{
			if (e.TerArg.ReadOnly && True(e.TerFlags3 & 0x10))
			{
				if (rgb_text_color == Color.black)
				{
					rgb_text_color = ToColor(128, 128, 128);
				}
				else
				{
					rgb_text_color = XOrColor(rgb_text_color, PROTECT_COLOR);
				}
			}
			else if ((True(e.TerFont[font_index].style & 0x200) && e.ModifyProtectColor) ||
					(e.TerArg.ReadOnly && True(e.TerFlags3 & 0x10)) || True(e.TerOpFlags & 0x400) ||
					(True(e.frame[e.CurFrame].flags & 0x4000) && e.ModifyProtectColor && False(e.TerFlags3 & 0x20000000)) ||
					(e.ViewPageHdrFtr && !e.EditPageHdrFtr && True(e.PfmtId[e.CurPfmt].flags & 0x3000) && False(e.TerFlags3 & 0x20000000)) || e.CurSID >= 0)
			{
				rgb_text_color = GetLighterColor(rgb_text_color, 40);
			}
		}
		else if (mode == 'H') // HILIGHT TEXT: REVERSE COLORS
		{
			if (True(e.TerFont[font_index].style & 0x200) && e.ModifyProtectColor)
				rgb_text_color = ReverseColor(XOrColor(rgb_text_color, PROTECT_COLOR));
			else
				rgb_text_color = ReverseColor(rgb_text_color);

			rgb_back_color = ReverseColor(rgb_back_color);
		}
		else if (mode == 'S')
		{
			rgb_text_color = e.StatusColor;
			rgb_back_color = e.StatusBkColor;
		}

		if (True(e.TerFont[font_index].style & 0x400000))
		{
			rgb_text_color = EmbossColor(rgb_text_color, rgb_back_color);
		}

		if (True(e.ParaShading) && e.ParaBackColor == CLR_WHITE)
		{
			// ParaShading 5000 gives a mask of 127. Masks from 104 to 152 are pulled down to 104,
			// so a mid-range mask is never XOR-ed into a near-mid gray.
			int color_mask = (e.ParaShading * 255) / 10000;

			if (color_mask > 255)
				color_mask = 255;

			if (color_mask >= 104 && color_mask <= 152)
				color_mask = 104;

			Color mask_color = ToColor(color_mask, color_mask, color_mask);

			if ((!e.HtmlMode || False(e.TerFont[font_index].style & e.LinkStyle)) && rgb_text_color == e.TerFont[0].TextColor && e.ParaShading >= 80) //  80%
				rgb_text_color = XOrColor(rgb_text_color, mask_color);

			if (rgb_back_color == PageColor())
				rgb_back_color = XOrColor(Color.white, mask_color);
			else
				rgb_back_color = XOrColor(rgb_back_color, mask_color);

		}
		else if (e.ParaShading != 0)
		{
			// Reached only when a paragraph colour is set. ParaShading 2000 subtracts 51 from each
			// background channel, stopping at 0.
			int shade = 255 * e.ParaShading / 10000;

			int red = rgb_back_color.getRed();
			int green = rgb_back_color.getGreen();
			int blue = rgb_back_color.getBlue();

			if (red < shade)
				red = 0;
			else
				red -= shade;

			if (green < shade)
				green = 0;
			else
				green -= shade;

			if (blue < shade)
				blue = 0;
			else
				blue -= shade;

			rgb_back_color = ToColor(red, green, blue);
		}
		// INVERT TEXT WHEN SHADING SO IT'LL STAND OUT
		// (DISPLAYED INVERTED WHEN HIGHLITED ANYWAY)
		if ((True(e.ParaShading) || e.ParaBackColor != CLR_WHITE))
		{
			Color rgb_forecolor = (rgb_text_color == CLR_AUTO ? CLR_BLACK : rgb_text_color);

			if (rgb_forecolor == rgb_back_color)
				rgb_text_color = ReverseColor(rgb_back_color);
		}

		if ((e.TerFont[font_index].FieldId > 0 && False(e.TerFlags9 & 0x200) && IsDynField(e.TerFont[font_index].FieldId)) || e.TerFont[font_index].FieldId == 6 || (e.TerFont[font_index].FieldId == 7 && False(e.TerFlags2 & 0x10000)) || (e.TerFont[font_index].FieldId == 2 && False(e.TerFlags2 & 0x10000)))
			if (IsSameColor(e.TerFont[font_index].HilightColor, CLR_WHITE))
				rgb_back_color = ToColor(176, 176, 176);

		if (False(e.TerFlags9 & 0x20) && HasComments(font_index) == true)
			rgb_back_color = e.CommentBkColor;

		// If the rules above left text and background nearly equal, the font's own text colour is
		// restored, unless the font itself has matching colours.
		if (SameColorApprox(rgb_text_color, rgb_back_color) && (!SameColorApprox(e.TerFont[font_index].TextColor, e.TerFont[font_index].TextBkColor)))
			rgb_text_color = e.TerFont[font_index].TextColor;

		e.CurForeColor = rgb_text_color;
		e.CurBackColor = rgb_back_color;

		// Later rules override earlier ones. It starts from EnableTransparent, is cleared by a
		// non-page background or fill shading, and is then forced on by op flag 2, a frame fill
		// picture or an opacity text box.
		e.transparent = e.EnableTransparent;

		if (rgb_back_color != PageColor())
			e.transparent = false;

		if (fShading)
			e.transparent = false;

		if (True(e.TerOpFlags3 & 2))
			e.transparent = true;

		if (e.frame[e.CurFrame].ParaFrameId > 0)
		{
			int ParaFrameId = e.frame[e.CurFrame].ParaFrameId;

			if (True(e.ParaFrame[ParaFrameId].flags & 0x800000))
			{
				if (e.ParaFrame[ParaFrameId].FillPict > 0)
					e.transparent = true;
			}
		}

		if (!e.transparent && False(e.TerOpFlags3 & 1) && IsOpacityTextBox(-e.CurFrame))
		{
			e.transparent = true;
		}

		return (true);

	} // SetColor()

	Color GetLighterColor(Color rgb_color, int percent) // 0- 100
	{
		int rgb_red = rgb_color.getRed();
		int rgb_green = rgb_color.getGreen();
		int rgb_blue = rgb_color.getBlue();

		// percent 40 adds 102 to each channel, capped at 255: black becomes (102,102,102).
		rgb_red += (255 * percent) / 100;
		rgb_green += (255 * percent) / 100;
		rgb_blue += (255 * percent) / 100;

		if (rgb_red > 255)
			rgb_red = 255;

		if (rgb_green > 255)
			rgb_green = 255;

		if (rgb_blue > 255)
			rgb_blue = 255;

		return (ToColor(rgb_red, rgb_green, rgb_blue));

	} // GetLighterColor()

	@Override
	Color EmbossColor(Color rgb_text_color, Color rgb_back_color)
	{
		// Applies only when every channel is within 32 of the background. Each channel becomes
		// half the background channel; if halving leaves it unchanged, which happens only at 0,
		// half the text channel is used. Background (200,200,200) gives (100,100,100).
		if (Math.abs(rgb_back_color.getRed() - rgb_text_color.getRed()) <= 32 &&
				Math.abs(rgb_back_color.getGreen() - rgb_text_color.getGreen()) <= 32 &&
				Math.abs(rgb_back_color.getBlue() - rgb_text_color.getBlue()) <= 32)
		{
			int red = rgb_back_color.getRed() / 2;

			if (red == rgb_back_color.getRed())
				red = rgb_text_color.getRed() / 2;

			int green = rgb_back_color.getGreen() / 2;

			if (green == rgb_back_color.getGreen())
				green = rgb_text_color.getGreen() / 2;

			int blue = rgb_back_color.getBlue() / 2;

			if (blue == rgb_back_color.getBlue())
				blue = rgb_text_color.getBlue() / 2;

			rgb_text_color = ToColor(red, green, blue);
		}
		return (rgb_text_color);

	} // EmbossColor()


@Override
boolean TerDrawBorder()
{
	if(!e.TerArg.BorderMargin && !e.InPrintPreview) return(true);

	RenderingHints hints = e.TerGr.getRenderingHints();
	// The transform is set to identity so rect coordinates are device pixels. The hints and colour
	// are restored at the end.
	e.TerGr.setTransform(new AffineTransform());
	e.TerGr.setPaintMode();
	Color oldColor = e.TerGr.getColor();
	e.TerGr.setPaint(e.TextBorderColor);
	TerResetClipRgn();

	CTc.RECT rect = e.TerRect.copy();
	if(e.ShowVRuler) rect.left = e.VRulerRect.right+1;

	if(e.InPrintPreview){
		HideControl(-1);
		rect.top += e.ToolBarHeight;
		e.TerGr.fill(ToRectangle(rect));
	}else{
		if(True(e.StatusBarHeight) || True(e.ToolBarHeight) || e.TerArg.ruler){
			rect.top += e.ToolBarHeight;
			// With a ruler, the top starts below the ruler instead of below the toolbar.
			if(e.TerArg.ruler) rect.top = e.RulerRect.bottom;
			rect.bottom -= e.StatusBarHeight;
		}
		// fill the strips between the text window and the outer rectangle
		if((rect.top < e.TerWinRect.top) && (rect.left < rect.right)){
			CTc.RECT strip = rect.copy();
			strip.bottom = e.TerWinRect.top;
			e.TerGr.fill(ToRectangle(strip));
		}
		if((rect.bottom > e.TerWinRect.bottom) && (rect.left < rect.right)){
			CTc.RECT strip = rect.copy();
			strip.top = e.TerWinRect.bottom;
			e.TerGr.fill(ToRectangle(strip));
		}
		if((rect.left < e.TerWinRect.left) && (rect.top < rect.bottom)){
			CTc.RECT strip = rect.copy();
			strip.right = e.TerWinRect.left;
			e.TerGr.fill(ToRectangle(strip));
		}
		if((rect.right > e.TerWinRect.right) && (rect.top < rect.bottom)){
			CTc.RECT strip = rect.copy();
			strip.left = e.TerWinRect.right;
			e.TerGr.fill(ToRectangle(strip));
		}
	}

	e.TerGr.setPaint(oldColor);
	e.TerGr.setRenderingHints(hints);
	e.RedrawBorder = false;
	return(true);
}

@Override
boolean DrawHtmlCellBorder(Graphics2D h,
	int cell,int x1,int y1,int x2,int y2,
    int[] bor,boolean real)
{
	CTc.Pen topLeftPen = new CTc.Pen(1, Color.black);
	CTc.Pen bottomRightPen = new CTc.Pen(Color.white);
	boolean drawInner = true;
	boolean firstRow = false;
	boolean lastRow = false;
	boolean firstCol = false;
	boolean lastCol = false;
	// Frames from FirstPage2Frame on belong to the second page shown.
	int pge = e.CurFrame >= e.FirstPage2Frame ? e.FirstFramePage+1 : e.FirstFramePage;

	// hidden cell
	if(True(e.cell[cell].flags&0x10)) return(true);

	int row = e.cell[cell].row;
	if(!real){
		int pixel = TwipsToUnitX(15);
		topLeftPen = new CTc.Pen(Color.black);
		bottomRightPen = new CTc.Pen(ToColor(4144959), pixel);
	}

	boolean ptt = IsPartRow(true, e.cell[cell].row, pge);
	boolean pbt = IsPartRow(false, e.cell[cell].row, pge);

	if(e.TerArg.ReadOnly){
		int line = e.frame[e.CurFrame].PageFirstLine;
		if(True(e.text[line].tabw) &&
			True(e.text[line].tabw.type&0x10) &&
			(e.text[line].len == 1) &&
			(!ptt)) drawInner = false;
	}

	if(True(e.cell[cell].flags&0x400000))
		drawInner = false;

	if(real){
		TwipsToScrX(bor[2]);
		TwipsToScrX(bor[3]);
		TwipsToScrY(bor[0]);
		TwipsToScrY(bor[1]);
	}else{
		TwipsToUnitX(bor[2]);
		TwipsToUnitX(bor[3]);
		TwipsToUnitY(bor[0]);
		TwipsToUnitY(bor[1]);
	}

	int spacing = GetCellSpacing(cell);
	int pr = real?TwipsToScrX(spacing):TwipsToUnitX(spacing);
	int pv = real?TwipsToScrY(spacing):TwipsToUnitY(spacing);

	int bl = e.TableRow[row].BorderWidth[2];
	int br = e.TableRow[row].BorderWidth[3];
	int bt = e.TableRow[row].BorderWidth[0];
	int bb = e.TableRow[row].BorderWidth[1];
	Color lc = e.TableRow[row].BorderColor[2];
	Color rc = e.TableRow[row].BorderColor[3];
	Color tc = e.TableRow[row].BorderColor[0];
	Color bc = e.TableRow[row].BorderColor[1];

	int last = e.cell[cell].row;
	if(IsFirstTableRow(last)) firstRow = true;
	// the last row covered by the cell
	for(int span = e.cell[cell].RowSpan; span > 1; span--)
		if(last > 0) last = e.TableRow[last].NextRow;

	// If the span runs past the table's end, last drops to 0 or below and the row counts as the
	// last.
	if((last <= 0) || IsLastTableRow(last)) lastRow = true;
	if(e.cell[cell].PrevCell <= 0) firstCol = true;
	if(e.cell[cell].NextCell <= 0) lastCol = true;

	if(e.cell[cell].BorderColor[0] != CLR_AUTO)
	{
		bottomRightPen = new CTc.Pen(e.cell[cell].BorderColor[0]);
		topLeftPen = new CTc.Pen(e.cell[cell].BorderColor[0]);
	}else if(real && PageColor() == Color.white)
	{
		bottomRightPen = new CTc.Pen(ToColor(11513775));
	}

	// outer table borders
	if(firstRow && (pv > 0))
	{
		int t = real?TwipsToScrY(bt):TwipsToUnitY(bt);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(tc, true), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		// The outer line sits beyond the cell spacing plus half its own thickness, so the centred
		// stroke stays outside the cell. For example, t = 3 gives w = 1. Round caps join the
		// corners.
		DrawShadowLine(h, x1 - pr - w, y1 - pv - w, x2 + pr + w, y1 - pv - w, pen, null);
	}

	if(lastRow && (pv > 0))
	{
		int t = real?TwipsToScrY(bb):TwipsToUnitY(bb);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(bc, false), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		DrawShadowLine(h, x1 - pr - w, y2 + pv + w, x2 + pr + w, y2 + pv + w, pen, null);
	}

	if(firstCol && (pr > 0))
	{
		int t = real?TwipsToScrX(bl):TwipsToUnitX(bl);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(lc, true), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		DrawShadowLine(h, x1 - pr - w, y1 - pv - w, x1 - pr - w, y2 + pv + w, pen, null);
	}

	if(lastCol && (pr > 0))
	{
		int t = real?TwipsToScrX(br):TwipsToUnitX(br);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(rc, false), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		DrawShadowLine(h, x2 + pr + w, y1 - pv - w, x2 + pr + w, y2 + pv + w, pen, null);
	}

	// cell borders
	if(drawInner)
	{
		// The top and bottom inner lines are left out when ptt and pbt are set.
		if(!ptt) DrawShadowLine(h, x1, y1, x2, y1, topLeftPen, null);
		DrawShadowLine(h, x1, y1, x1, y2, topLeftPen, null);
		if(!pbt) DrawShadowLine(h, x1, y2, x2, y2, bottomRightPen, null);
		DrawShadowLine(h, x2, y1, x2, y2, bottomRightPen, null);
	}
	return(true);
}

@Override
Color ShadeColor(Color Color,boolean Light)
{
	int red = Color.getRed();
	int green = Color.getGreen();
	int blue = Color.getBlue();
	int inc = 32;
	// White and black get fixed grays, since a ±32 step would clip at 255 or 0 in one direction.
	// Other colours are clamped per channel. For example, (100,200,240) lightened gives
	// (132,232,255).
	if(IsSameColor(Color, CLR_WHITE))
		if(Light)
			return ToColor(192,192,192);
		else
			return ToColor(128,128,128);

	if(IsSameColor(Color, CLR_BLACK))
		if(Light)
			return ToColor(128,128,128);
		else
			return ToColor(64,64,64);

	int t1, t2, t;
	if(Light){
		t1 = red+inc;
		if(t1 > 255) t1 = 255;
		t2 = green+inc;
		if(t2 > 255) t2 = 255;
		t = blue+inc;
		if(t > 255) t = 255;
	}else{
		t1 = red-inc;
		if(t1 < 0) t1 = 0;
		t2 = green-inc;
		if(t2 < 0) t2 = 0;
		t = blue-inc;
		if(t < 0) t = 0;
	}
 	return ToColor(t1, t2, t);
}

@Override
boolean DrawLineBetCol(Graphics2D h,int frm,int hOffset,int vOffset)
{
	if(False(e.frame[frm].flags&0x400000)) return(true);

	int s = e.frame[frm].sect;
	if(False(e.TerSect[s].flags&0x800)) return(true);

	int x;
	if(e.InPrinting) x = (int)(1440.0*e.TerSect[s].ColumnSpace);
    else x = (int)(e.ScrResX*e.TerSect[s].ColumnSpace);
	// ColumnSpace is scaled by 1440 twips per inch when printing. For example, 0.5 gives 720, so
	// the line sits 360 left of the frame's right edge.
	x = hOffset+e.frame[frm].x+e.frame[frm].width-x/2;
	int y = vOffset+e.frame[frm].y;
	CTc.Pen pen = new CTc.Pen(1, Color.black);
	DrawShadowLine(h,x,y,x,y+e.frame[frm].height,pen,null);
	return(true);
}

boolean DrawAllFrameBorder(Graphics2D h,int frm)
{
	if(True(e.frame[frm].border&0xf)
	&& False(e.frame[frm].flags&8)
	&& !IsShapedTextBox(e.frame[frm].ParaFrameId))
	{
		int x1 = e.frame[frm].ScrX;
		int y1 = e.frame[frm].y;
		int x2 = e.frame[frm].ScrX+e.frame[frm].width;
		int y2 = e.frame[frm].y+e.frame[frm].height;
		if(e.frame[frm].CellId > 0){
			int cell = e.frame[frm].CellId;
			int row = e.cell[cell].row;
		}
		// Cells with spacing are drawn as HTML-style cells instead.
		if((e.frame[frm].CellId > 0) && (GetCellSpacing(e.frame[frm].CellId) > 0))
			DrawHtmlCellBorder(h, e.frame[frm].CellId, x1, y1, x2, y2, e.frame[frm].BorderWidth, true);
		else{
			boolean rtl = (e.frame[frm].CellId > 0) && True(e.frame[frm].flags&0x20000);

			// For right-to-left cells the two x ends are exchanged through SwapInts and e.CrInt.
			if(rtl){
				x1 = SwapInts(x1, x2);
				x2 = e.CrInt;
			}
			DrawFrameBorder(h, x1, y1, x2, y1, e.frame[frm].BorderWidth[0], 1); //top
			// Cell bottom and right edges are drawn one pixel inside the frame. The right edge is
			// not moved for right-to-left cells.
			int y = (e.frame[frm].CellId > 0) ? y2-1 : y2;
			DrawFrameBorder(h, x1, y, x2, y, e.frame[frm].BorderWidth[1], 2); //bottom
			DrawFrameBorder(h, x1, y1, x1, y2, e.frame[frm].BorderWidth[2], 4); //left
			int x = (!rtl && (e.frame[frm].CellId != 0)) ? x2-1 : x2;
			DrawFrameBorder(h, x, y1, x, y2, e.frame[frm].BorderWidth[3], 8); // right
		}
	}
	return(true);
}

@Override
boolean DrawFrameBorder(Graphics2D h,
	int x1,int y1,int x2,int y2,int lwidth,
	int LineTypex)
{
	CTc.RECT rt = new CTc.RECT();
	Color ColCell = Color.black;

	int cell = e.frame[e.CurFrame].CellId;
	int pg = e.CurFrame >= e.FirstPage2Frame ? e.FirstFramePage+1 : e.FirstFramePage;
	boolean rtl = e.ScrRtl;

	// nothing to draw when every cell of the row is hidden
	if((cell > 0) && True(e.CellAux[cell].flags&0x10)){
		boolean allHidden = true;
		int row = e.cell[cell].row;
		// A row with no cells also counts as all hidden.
		for(int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell){
			if(False(e.CellAux[c].flags&0x10)) allHidden = false;
		}
		if(allHidden) return(true);
	}

	if(cell > 0)
	{
		if(True(e.cell[cell].flags&0x10))
		{
			int row = e.cell[cell].row;
			int prow = e.CellAux[cell].PrevColCell;
			int nrow = e.CellAux[cell].NextColCell;
			if(LineTypex == 1)
			{
				// Skip the top edge when the cell above ends on the page where this one starts,
				// unless the row is the first on the page.
				if((e.PageInfo[pg].FirstRow != row) && (prow > 0)
					&& (e.CellAux[cell].FirstPage == e.CellAux[prow].LastPage)) return(true);
			}else if((LineTypex == 2) && (nrow > 0)
				&& (e.CellAux[cell].LastPage == e.CellAux[nrow].FirstPage)) return(true);
		}
		// cell borders are recorded here and drawn later
		if(e.TotalScrFrameBorders+1 >= e.MaxScrFrameBorders)
		{
			// Cell edges are only queued here and drawn later. The array grows 20 entries at a
			// time and is sized one past the maximum, so the +1 test keeps the slot at
			// TotalScrFrameBorders in bounds.
			e.MaxScrFrameBorders += 20;
			if(e.ScrFrameBorder == null){
				e.ScrFrameBorder = new CTc.ClsFrameBorder[e.MaxScrFrameBorders+1];
			}else{
				e.ScrFrameBorder = ReAlloc(e.ScrFrameBorder, e.MaxScrFrameBorders+1);
			}
		}
		e.ScrFrameBorder[e.TotalScrFrameBorders] = new CTc.ClsFrameBorder();
		e.ScrFrameBorder[e.TotalScrFrameBorders].frm = e.CurFrame;
		e.ScrFrameBorder[e.TotalScrFrameBorders].border = LineTypex;
		e.ScrFrameBorder[e.TotalScrFrameBorders].CellHilighted = e.FullCellHilight;
		e.TotalScrFrameBorders++;
		return(true);
	}

	if(lwidth > 0){
		int lpw = lwidth;
		if(cell == 0){
			if(y1 == y2) lwidth = TwipsToScrY(lwidth);
			else lwidth = TwipsToScrX(lwidth);
			// A nonzero twip width that rounds to zero pixels is kept at 1.
			if((lwidth == 0) && (lpw > 0)) lwidth = 1;
		}else if((LineTypex != 1) && (LineTypex != 4)){
			boolean full;
			if(LineTypex == 8){
				int t = e.cell[cell].NextCell;
				if((t > 0) && True(e.cell[t].flags&0x10) && (e.CellAux[t].SpanningCell > 0))
					t = e.CellAux[t].SpanningCell;
				full = (t <= 0);
				if(!full && (e.cell[cell].RowSpan != e.cell[t].RowSpan)){
					int shift = TwipsToScrX(lwidth/2);
					if(shift <= 0) shift = 1;
					x1 += shift;
					x2 += shift;
					full = true;
				}
				if(e.ScrRtl){
					full = true;
					if(e.cell[cell].NextCell <= 0) lwidth /= 2;
				}
			}else{
				int row = e.cell[cell].row;
				full = !((e.TableRow[row].NextRow > 0) && (!IsPageLastRow(-cell,pg)));
			}
			if(full){
				if(y1 == y2) lwidth = TwipsToScrY(lwidth);
				else lwidth = TwipsToScrX(lwidth);
				if(lwidth <= 0) lwidth = 1;
			}else{
				int t;
				if(y1 == y2) t = TwipsToScrY(lwidth);
				else t = TwipsToScrX(lwidth);
				if(t <= 0) t = 1;
				// Gives the pixel width of twice the line, less the part already counted in t. At
				// 15 twips per pixel, 15 twips makes t = 1 and 2 − 1 = 1.
				if(y1 == y2) lwidth = TwipsToScrY(2*lwidth)-t;
				else lwidth = TwipsToScrX(2*lwidth)-t;
				if((lwidth == 0) && (LineTypex == 2)){
					lwidth = 1;
					if((y1+lwidth >= e.frame[e.CurFrame].y+e.frame[e.CurFrame].height)
						&& (GetBorderCell(cell,pg,true) > 0)) return(true);
					y1++;
					y2++;
				}
			}
		}else if((LineTypex != 1) && (1 == 0)){
			int t = TwipsToScrX(lwidth);
			if(t <= 0) t = 1;
			lwidth = TwipsToScrX(lwidth)-t;
		}else{
			if(y1 == y2) lwidth = TwipsToScrY(lwidth);
			else lwidth = TwipsToScrX(lwidth);
			if(lwidth <= 0) lwidth = 1;
		}
		if(lwidth <= 0) return(true);
	}

	// A zero width draws a dotted guide instead, white under full cell highlight, and only when
	// the frame's border flag for this edge is set.
	if(lwidth == 0){
		if(False(e.frame[e.CurFrame].border&LineTypex)) return(true);
		if((cell > 0) && True(e.cell[cell].border&LineTypex)) return(true);
		if((cell > 0) && (LineTypex == 1)){
			int row = e.cell[cell].row;
			int prow = e.TableRow[row].PrevRow;
			if(prow >= 0){
				boolean newPage = false;
				if(e.TableAux[prow].LastPage != e.TableAux[row].FirstPage) newPage = true;
				if(!newPage && (e.TableAux[row].LastPage == pg)
					&& (e.TableAux[row].LastPage != e.TableAux[row].FirstPage)) newPage = true;
				if(!newPage){
					int begX = UnitToScrX(e.TableAux[prow].FrmBegX);
					int endX = UnitToScrX(e.TableAux[prow].FrmEndX);
					// the previous row already draws this line
					if((x1 >= begX) && (x2 <= endX)) return(true);
					boolean outside = (x1 < begX) && (x2 > endX);
					if(!outside && (x1 < begX) && (x2 <= begX)) outside = true;
					if(!outside && (x2 > endX) && (x1 >= endX)) outside = true;
					if(!outside){
						if(x1 < begX) x2 = begX;
						if(x2 > endX) x1 = endX;
					}
				}
			}
		}

		if(True(e.frame[e.CurFrame].flags&0x20000)
			&& (LineTypex == 8) && (x1 == -1) && (x2 == -1)) x2 = x1 = 0;

		if(e.FullCellHilight) return(DrawDottedLine(h,x1,y1,x2,y2,Color.white));
		return(DrawDottedLine(h,x1,y1,x2,y2,Color.black));
	}

	if(LineTypex == 1) ColCell = e.frame[e.CurFrame].BorderColor[0];
	if(LineTypex == 2) ColCell = e.frame[e.CurFrame].BorderColor[1];
	if(LineTypex == 4) ColCell = e.frame[e.CurFrame].BorderColor[2];
	if(LineTypex == 8) ColCell = e.frame[e.CurFrame].BorderColor[3];
	int t = e.frame[e.CurFrame].ParaFrameId;
	if(True(e.ParaFrame[t].flags&0x20080))
		ColCell = e.ParaFrame[t].LineColor;

	if((t > 0) && (e.ParaFrame[t].LineOpacity > 0)){
		// LineOpacity is stored plus one, so 0 means none. For example, 129 gives opacity 128.
		// Values above 256 are capped at 255.
		int opacity = e.ParaFrame[t].LineOpacity-1;
		if(opacity > 255) opacity = 255;
		// A translucent box frame is drawn as one rectangle on the top-edge call. Its other three
		// edge calls draw nothing but still return here.
		if((opacity < 255) && (e.frame[e.CurFrame].BoxFrame == e.CurFrame)){
			if(LineTypex == 1){
				// draw the whole box at once
				CTc.RECT box = new CTc.RECT();
				box.left = x1;
				box.top = y1;
				box.right = box.left+e.frame[e.CurFrame].width;
				box.bottom = box.top+e.frame[e.CurFrame].height;
				OurDrawRectangleOpacity(h, box, ColCell, lwidth, opacity);
			}
		}else{
			OurDrawLineOpacity(h, x1, y1, x2, y2, ColCell, lwidth, opacity);
		}
		return(true);
	}

	if(True(t)
		&& True(e.ParaFrame[t].flags&0x800))
		return(DrawDottedLine(h,x1,y1,x2,y2,ColCell));

	// ScrRtl is cleared while the edge is painted and restored from rtl, saved at entry, just
	// before the return below; any new return added between the two must restore it too.
	e.ScrRtl = false;

	if(lwidth == 1){
		if(e.FullCellHilight)
			DrawShadowLine(h, x1, y1, x2, y2, new CTc.Pen(Color.white), null);
		else{
			CTc.Pen pen;
			// This compares references, so an equal but separate black Color takes the other
			// branch.
			if(ColCell == Color.black) pen = new CTc.Pen(1, Color.black);
			else pen = new CTc.Pen(ColCell, 1);
			DrawShadowLine(h, x1, y1, x2, y2, pen, null);
		}
	}else if(lwidth > 1){
		if((LineTypex != 1) && (LineTypex != 2)){
			// A thick left edge grows rightward from x1, and a right edge grows leftward so it
			// ends on x1. For example, lwidth 3 at x1 50 fills 48 to 51. The top and bottom edges
			// follow the same rule downward and upward.
			if(LineTypex == 4) rt.left = x1;
			else rt.left = x1-lwidth+1;
			rt.right = rt.left+lwidth;
			rt.top = y1;
			rt.bottom = y2;
		}else{
			if(LineTypex == 1) rt.top = y1;
			else rt.top = y1-lwidth+1;
			rt.bottom = rt.top+lwidth;
			rt.left = x1;
			rt.right = x2;
		}
		if(e.FullCellHilight) OurFillRectangle(h, CLR_WHITE, rt);
		else OurFillRectangle(h, ColCell, rt);
	}
	e.ScrRtl = rtl;
	return(true);
}

    //*************************************************************************
    //                                  DrawAllScrFrameBorders
    //*************************************************************************
    @Override
    boolean DrawAllScrFrameBorders(Graphics2D gr, boolean ClipRgnSet, CTc.ClsGraphicsState gs)
    {
        int fr, ln, line, FrId, j;
        CTc.ClsFrameBorder tBorder;

        for (fr = 0; fr < e.TotalScrFrameBorders; fr++) {
            // Width starts at 0, so a side whose bit is not set in the cell's border mask is drawn
            // only when table grid lines are shown.
            e.ScrFrameBorder[fr].width = 0;
            line = e.ScrFrameBorder[fr].frm;
            FrId = e.frame[line].CellId;
            if (FrId <= 0) return true;

            // For a cell spanning rows, the bottom width comes from the last spanned cell;
            // DrawScrFrameBorders likewise takes colour and width from that cell.
            int brd = e.ScrFrameBorder[fr].border;
            if (brd == 2 && e.cell[FrId].RowSpan > 1 && e.CellAux[FrId].LastSpannedCell > 0) {
                ln = e.CellAux[FrId].LastSpannedCell;
                e.ScrFrameBorder[fr].width = e.cell[ln].BorderWidth[1];
            } else if (True(e.cell[FrId].border & brd)) {
                if (brd == 1) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[0];
                } else if (brd == 2) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[1];
                } else if (brd == 4) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[2];
                } else if (brd == 8) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[3];
                } else {
                    // A border value other than 1, 2, 4 or 8 gets -1, which fails the width > 0
                    // test below.
                    e.ScrFrameBorder[fr].width = -1;
                }
            }
            // FrameY must be set for every frame before the drawing loop below, because
            // DrawScrFrameBorders reads the next row's FrameY.
            e.CellAux[FrId].FrameY = e.frame[line].y;
        }
        /* sort frames in ascending order of border width */
        for (fr = 0; fr < e.TotalScrFrameBorders; fr++) {
            for (j = fr + 1; j < e.TotalScrFrameBorders; j++) {
                if (e.ScrFrameBorder[j].width < e.ScrFrameBorder[fr].width) {
                    tBorder = e.ScrFrameBorder[fr];
                    e.ScrFrameBorder[fr] = e.ScrFrameBorder[j];
                    e.ScrFrameBorder[j] = tBorder;
                }
            }
        }
        for (fr = 0; fr < e.TotalScrFrameBorders; fr++) {
            if (e.ShowTableGridLines || e.ScrFrameBorder[fr].width > 0) {
                // SetFrameBoxClipping may replace the graphics state, so gs is reloaded after each
                // call and the last one is stored back after the loop.
                ClipRgnSet = SetFrameBoxClipping(gr, e.ScrFrameBorder[fr].frm, ClipRgnSet, 0, 0, gs);
                gs = e.CrGraphicsState;
                DrawScrFrameBorders(gr, fr);
            }
        }
        e.CrGraphicsState = gs;
        return ClipRgnSet;
    }

    //*************************************************************************
    //                                  DrawScrFrameBorders
    //*************************************************************************
    @Override
    boolean DrawScrFrameBorders(Graphics2D gr, int b)
    {
        int border, cell, line, height;
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        Color PenColor = e.TableGridColor;
        int LineWidth = 0;

        if (b >= e.TotalScrFrameBorders) return true;

        line = e.ScrFrameBorder[b].frm;
        cell = e.frame[line].CellId;
        if (cell <= 0) return true;

        border = e.ScrFrameBorder[b].border;
        height = e.frame[line].height;
        y1 = e.frame[line].y + height;
        int OldRowID = e.cell[cell].row;
        // NextRow below 0 means there is no next row, and the height is not adjusted.
        int NextRowID = e.TableRow[OldRowID].NextRow;
        if (NextRowID >= 0) {
            NextRowID = e.TableRow[NextRowID].FirstCell;
        }
        /* Stretch the height to meet the next row when it is off by one pixel. */
        if (NextRowID > 0) {
            // Example: frame y 100, height 20 gives y1 120; a next-row FrameY of 121 gives height
            // 21, and 119 gives 19. Larger gaps are left alone.
            if (y1 + 1 == e.CellAux[NextRowID].FrameY) {
                height = e.CellAux[NextRowID].FrameY - e.frame[line].y;
            } else if (y1 - 1 == e.CellAux[NextRowID].FrameY) {
                height = e.CellAux[NextRowID].FrameY - e.frame[line].y;
            }
        }

        /* Calculate the coordinates for the line to be displayed. */
        if (border == 1) {
            // In fitted view the top border is skipped when IsPartRow(true, ...) holds for this
            // row and page. The bottom border uses IsPartRow(false, ...).
            if (e.TerArg.FittedView && IsPartRow(true, e.cell[cell].row, e.frame[line].PageNo))
                return true;
            x1 = e.frame[line].x;
            x2 = e.frame[line].x + e.frame[line].width;
            y2 = y1 = e.frame[line].y;
        } else if (border == 2) {
            if (e.TerArg.FittedView && IsPartRow(false, e.cell[cell].row, e.frame[line].PageNo))
                return true;
            x1 = e.frame[line].x;
            x2 = e.frame[line].x + e.frame[line].width;
            y1 = y2 = e.frame[line].y + height;
        } else if (border == 4) {
            y1 = e.frame[line].y;
            y2 = e.frame[line].y + height;
            x2 = x1 = e.frame[line].x;
        } else if (border == 8) {
            y1 = e.frame[line].y;
            y2 = e.frame[line].y + height;
            x2 = x1 = e.frame[line].x + e.frame[line].width;
        }

        // Coordinates come from the spanning cell's frame, but attributes come from the last
        // spanned cell.
        if (e.cell[cell].RowSpan > 1 && e.CellAux[cell].LastSpannedCell > 0)
            cell = e.CellAux[cell].LastSpannedCell;

        /* Determine the attributes of the line to be displayed. */
        /* Border line: Draw according to the specified attributes */
        if (True(e.cell[cell].border & border)) {
            PenColor = Color.black;
            if (border == 1) PenColor = e.cell[cell].BorderColor[0];
            if (border == 2) PenColor = e.cell[cell].BorderColor[1];
            if (border == 4) PenColor = e.cell[cell].BorderColor[2];
            if (border == 8) PenColor = e.cell[cell].BorderColor[3];
            if (e.ScrFrameBorder[b].CellHilighted) {
                PenColor = ReverseColor(PenColor);
            }
            LineWidth = 0;
            // Widths are in twips. A horizontal line's thickness is a vertical extent, so it
            // scales with Y, and a vertical line's with X.
            if (border == 1 || border == 2)
                LineWidth = TwipsToScrY(e.ScrFrameBorder[b].width);
            if (border == 4 || border == 8)
                LineWidth = TwipsToScrX(e.ScrFrameBorder[b].width);
        } else {
            /* No border on this side of the cell: draw a dotted grid line
            when flag 0x200 is set. */
            if (True(e.TerFlags10 & 0x200)) {
                if (e.ScrFrameBorder[b].CellHilighted) {
                    PenColor = CLR_WHITE;
                } else {
                    PenColor = CLR_BLACK;
                }
                if (True(x1 ^ 2) && (border == 1 || border == 2)) {
                    x1++;
                }
                // The dotted grid line returns here and skips the shadow line below.
                return DrawDottedLine(gr, x1, y1, x2, y2, PenColor);
            }
        }
        // Without a border bit and without flag 0x200, this draws in TableGridColor with width 0.
        DrawShadowLine(gr, x1, y1, x2, y2, new CTc.Pen(PenColor, LineWidth), null);
        return true;
    }

    //*************************************************************************
    //                              DisplayStatus()
    //*************************************************************************
    @Override
    boolean DisplayStatus()
    {
        CTc.RECT Rgn = new CTc.RECT();
        boolean tSP;
        CTc.Pen hLightPen, ShadowPen;
        int x, y, x1, y1, x2, y2, v1, v1w, v2, v2w, ln;
        CTc.Brush br;
        String name;
        int scalex, i, ExtndPageNo;
        Color tPenColor;

        // InPrinting is cleared while drawing and restored at the end. The saved value still
        // selects the page-only layout.
        tSP = e.InPrinting;
        if (e.InPrintPreview) return true;
        if (!e.TerArg.ShowStatus) {
            return True(e.SendMessageToParent(2730, e.hTerWnd, 0, false));
        }
        e.InPrinting = false;
        TerResetClipRgn();
        if (e.FontsReleased) RecreateFonts(e.TerGr);
        hLightPen = new CTc.Pen(ToColor(0x7F7F7F), e.StatusLineWidth);
        ShadowPen = new CTc.Pen(ToColor(0xEFEFEF), e.StatusLineWidth);
        e.TerCurFont = e.StatusFont;
        e.CurFmtId = 0;
        tPenColor = e.TerGr.getColor();
        e.TerGr.setPaint(e.StatusColor);
        br = new CTc.Brush(e.StatusColor);

        y1 = LineToUnits(-1);
        v1 = e.TerWinOrgX - (e.TerWinRect.left - e.TerRect.left);
        v2 = v1 + e.TerRect.right - e.TerRect.left;
        Rgn.left = v1;
        Rgn.right = v2;
        Rgn.top = y1;
        // Example: font height 16 and line width 1 give a 22-pixel band, with text at +3, the mode
        // box spanning +2 to +19, and the shadow line at +21.
        Rgn.bottom = Rgn.top + e.StatusFontHeight + 6 * e.StatusLineWidth;
        e.TerGr.setPaint(e.StatusBkColor);
        e.TerGr.fill(ToRectangle(Rgn));
        y = y1 + e.StatusFontHeight + 2 * e.StatusLineWidth + 4 * e.StatusLineWidth - 1;
        DrawShadowLine(e.TerGr, Rgn.left, y, Rgn.right, y, ShadowPen, null);

        /* Write the "Insert" or "Over" mode indicator in the status line. */
        y = y1 + 3 * e.StatusLineWidth;
        if (e.InsertMode) {
            name = e.MsgString[206];
        } else {
            name = e.MsgString[207];
        }
        v1 = e.TerWinOrgX + 2;
        OurSetFont(e.TerGr, e.StatusFont);
        DrawString(e.TerGr, name, e.StatusFont, br, new Point(v1 + e.StatusLineWidth, y));
        // The box is sized to the wider of the two mode labels, so it keeps its width when the
        // mode toggles.
        v1w = TerTextExtentX(e.TerGr, e.MsgString[206]);
        v2w = TerTextExtentX(e.TerGr, e.MsgString[207]);
        if (v2w > v1w) v1w = v2w;

        /* Draw a box around the insert mode indicator. */
        x1 = v1;
        y1 = y1 + 2 * e.StatusLineWidth;
        v2 = x1 + v1w + 2 * e.StatusLineWidth;
        y2 = y1 + e.StatusFontHeight + e.StatusLineWidth;
        DrawShadowBox(e.TerGr, x1, y1, v2, y2, hLightPen, ShadowPen);

        /* Write the status line informations */
        if (tSP) {
            // This string is only measured, to centre the indicator group. The zeros reserve 5
            // digits for row, page and line, and 4 for column.
            name = e.MsgString[218] + "00000";
        } else if (e.TerArg.FittedView) {
            name = e.MsgString[209] + "00000 " + e.MsgString[211] + "0000";
        } else {
            name = e.MsgString[210] + "0000" + " " + e.MsgString[209] + "00000 " + e.MsgString[211] + "0000";
        }
        scalex = TerTextExtentX(e.TerGr, name);
        // Example: window width 800 and text width 300 give x 250. If the mode box ends at 260, x
        // becomes 270 instead.
        x = (e.TerWinRect.right - e.TerWinRect.left - scalex) / 2;
        x = Math.max(x, v2 - e.TerWinOrgX + 10);
        x += e.TerWinOrgX;
        v1 = x - 4; // left edge of the position indicator box

        if (tSP) {
            name = e.MsgString[218];
            DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, name);

            // StatusRowPos, StatusLinePos and StatusColPos are relative to TerWinOrgX.
            // DisplayStatusInfo redraws the digits at these positions, so this method must run
            // first.
            e.StatusRowPos = x - e.TerWinOrgX;
            e.TempString = Integer.toString(e.PrtCurPage + 1);
            // A negative page prints as five spaces.
            if (e.PrtCurPage < 0) e.TempString = "";
            // Padding uses spaces, and x always advances by the width of "00000 ", so the
            // following labels stay put. Values longer than 5 characters are not cut.
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, "00000 ");
        } else {
            ln = GetStatusLineNo();
            int col = e.CrCol;
            int pg = e.CrPage;
            if (!e.TerArg.FittedView) {
                if (e.TerArg.WordWrap && e.TerArg.PrintView) {
                    name = e.MsgString[208];
                } else {
                    name = e.MsgString[210];
                }
                DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
                x += TerTextExtentX(e.TerGr, name);
                e.StatusRowPos = x - e.TerWinOrgX;

                if (e.TerArg.WordWrap && e.TerArg.PrintView) {
                    if (True(e.TerFlags2 & 0x80)) {
                        // With TerFlags2 bit 0x80 the page's DispNbr is shown instead of pg + 1.
                        ExtndPageNo = e.PageInfo[pg].DispNbr;
                        e.TempString = Integer.toString(ExtndPageNo);
                    } else {
                        e.TempString = Integer.toString(pg + 1);
                    }
                } else {
                    e.TempString = IntToStr(e.CurRow + 1);
                }
                for (i = e.TempString.length(); i < 5; i++) {
                    e.TempString = e.TempString + ' ';
                }
                DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
                x += TerTextExtentX(e.TerGr, "00000 ");
            }
            name = e.MsgString[209];
            DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, name);

            e.StatusLinePos = x - e.TerWinOrgX;
            e.TempString = IntToStr(ln);
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, "00000 ");

            name = e.MsgString[211];
            DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, name);

            e.StatusColPos = x - e.TerWinOrgX;
            e.TempString = IntToStr(col + 1);
            for (i = e.TempString.length(); i < 4; i++) {
                e.TempString = e.TempString + ' ';
            }
            DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
        }
        /* Draw a box around the position indicator. */
        x1 = v1;
        x2 = x + TerTextExtentX(e.TerGr, "00000") + 1;
        DrawShadowBox(e.TerGr, x1, y1, x2, y2, hLightPen, ShadowPen);

        e.TerGr.setPaint(tPenColor);
        TerResetClipRgn();
        e.InPrinting = tSP;

        // The pens were created in this method and are disposed before returning.
        hLightPen.Dispose();
        ShadowPen.Dispose();
        return true;
    }

    //*************************************************************************
    //                          DisplayStatusInfo()
    //*************************************************************************
    @Override
    boolean DisplayStatusInfo()
    {
        int y, ln, i, pg, col;
        int[] dx = new int[5];
        Color tPenColor;
        boolean tSP;
        CTc.RECT Rgn = new CTc.RECT();
        int ExtndPageNo;
        CTc.SIZE Size;
        Color tTextColor;
        RenderingHints tHints;

        tSP = e.InPrinting;
        // TerFlags9 bit 0x800 also suppresses the status line and hands the parent message 2730
        // instead.
        if (!e.TerArg.ShowStatus || True(e.TerFlags9 & 0x800)) {
            return True(e.SendMessageToParent(2730, e.hTerWnd, 0, false));
        }
        e.InPrinting = false;
        tHints = e.TerGr.getRenderingHints();
        // Drawing is clipped to the window rectangle, one pixel narrower than TerWinRect.
        Rectangle TerRect = new Rectangle(e.TerWinRect.left, e.TerWinRect.top, e.TerWinRect.right - 1 - e.TerWinRect.left, e.TerRect.bottom - e.TerWinRect.top);
        e.TerGr.setClip(TerRect);
        e.TerCurFont = e.StatusFont;
        OurSetFont(e.TerGr, e.StatusFont);
        e.CurFmtId = 0;
        tPenColor = e.TerGr.getColor();
        e.TerGr.setPaint(e.StatusColor);
        // CurBackColor is switched to the status background for ExtTextOut and restored
        // afterwards.
        tTextColor = e.CurBackColor;
        e.CurBackColor = e.StatusBkColor;

        /* Fill the dx buffer with the average width of one digit. This
        buffer is used in successive calls to ExtTextOut for writing
        each digit. */
        e.TempString = "0123456789";
        Size = GetTextExtent(e.TerGr, e.TerCurFont, e.TempString);
        for (i = 0; i < 5; i++) {
            // Example: if "0123456789" measures 80 pixels, every digit cell is 8 wide, so a number
            // keeps the same position whatever its digits.
            dx[i] = Size.cx / 10;
        }
        y = LineToUnits(-1) + 3 * e.StatusLineWidth;
        Rgn.top = y;
        Rgn.bottom = y + Size.cy;

        // Field widths of 5, 5 and 4 must match the padding and reserved widths in DisplayStatus,
        // or digits will overlap the labels.
        if (tSP) {
            e.TempString = IntToStr(e.PrtCurPage + 1);
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            Rgn.left = e.TerWinOrgX + e.StatusRowPos;
            Rgn.right = Rgn.left + 5 * dx[0];
            // The region spans exactly the 5 padded characters at the position saved by
            // DisplayStatus.
            ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusRowPos, y, 2, Rgn, e.TempString.toCharArray(), 5, dx);
        } else {
            ln = GetStatusLineNo();
            col = e.CrCol;
            pg = e.CrPage;
            if (!e.TerArg.FittedView) {
                if (e.TerArg.WordWrap && e.TerArg.PrintView) {
                    if (True(e.TerFlags2 & 0x80)) {
                        ExtndPageNo = e.PageInfo[pg].DispNbr;
                        e.TempString = IntToStr(ExtndPageNo);
                    } else {
                        e.TempString = IntToStr(pg + 1);
                    }
                } else {
                    e.TempString = IntToStr(e.CurRow + 1);
                }
                for (i = e.TempString.length(); i < 5; i++) {
                    e.TempString = e.TempString + ' ';
                }
                Rgn.left = e.TerWinOrgX + e.StatusRowPos;
                Rgn.right = Rgn.left + 5 * dx[0];
                ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusRowPos, y, 2, Rgn, e.TempString.toCharArray(), 5, dx);
            }
            e.TempString = IntToStr(ln);
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            Rgn.left = e.TerWinOrgX + e.StatusLinePos;
            Rgn.right = Rgn.left + 5 * dx[0];
            ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusLinePos, y, 2, Rgn, e.TempString.toCharArray(), 5, dx);

            e.TempString = IntToStr(col + 1);
            for (i = e.TempString.length(); i < 4; i++) {
                e.TempString = e.TempString + ' ';
            }
            Rgn.left = e.TerWinOrgX + e.StatusColPos;
            Rgn.right = Rgn.left + 4 * dx[0];
            ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusColPos, y, 2, Rgn, e.TempString.toCharArray(), 4, dx);
        }
        e.TerGr.setPaint(tPenColor);
        e.CurBackColor = tTextColor;
        e.TerGr.setRenderingHints(tHints);
        TerResetClipRgn();
        e.InPrinting = tSP;
        return true;
    }

  /****************************************************************************/
  /* Method:      GetStatusLineNo                         */
  /****************************************************************************/
  /* Purpose      Scan the line info and return the line number currently    */
  /*              selected for the status line         */
  /****************************************************************************/
  @Override
  int GetStatusLineNo () {
    int Page, Line, Col, SL, NoOfLinesAdj;

    // If the text shrank under the current line, clamp to the last line and reset the column to 0
    // so row and column stay consistent. This needs at least one line.
    if (e.CurLine >= e.TotalLines && e.TotalLines >= 1) {
      e.CurLine = e.TotalLines-1;
      e.CurCol = 0;
    }
    // An empty text reports 0 and leaves CrCol and CrPage untouched.
    if (e.TotalLines==0) {
      Line= Col= 0;
      return 0;
    }

    Line = e.CurLine;
    Col = e.CurCol;
    Page = e.CurPage;
    // Without an engaged caret, the position comes from CaretPos through CrLine and CrCol, and the
    // page from that line.
    if (!e.CaretEngaged) {
      AbsToRowCol (e.CaretPos);
      Line = e.CrLine;
      Col = e.CrCol;
      Page = e.text[Line].page;
    }

    // Under this flag, hidden characters before the caret are not counted; column 10 with 3 hidden
    // characters before it reports 7.
    if (True(e.TerFlags11 & 0x4000000)) {
      int NoOfHiddenCharsThisLine=0;
      short Cfmt_id[] = OpenCfmt (Line);
      for (int i=0; i < Col; i++) {
        if (HiddenText (Cfmt_id[i]))
          NoOfHiddenCharsThisLine++;
      }
      Col -= NoOfHiddenCharsThisLine;
    }

    if (!e.TerArg.WordWrap || !e.TerArg.PrintView || e.TerArg.FittedView)
      SL = Line;
    else {    /* return page relative line number */
      // This gives a 1-based number within the page, so line 42 on a page starting at line 40
      // gives 3.
      SL = Line + 1 - (e.PageInfo[Page].FirstLine);

      if (e.TerArg.PageMode) {
        int NoOfLines;
        if (Page < e.TotalPages-1)
          NoOfLines = e.PageInfo[Page+1].FirstLine - e.PageInfo[Page].FirstLine;
        else
          NoOfLines = e.TotalLines - e.PageInfo[Page].FirstLine;

        /* StartingLine is kept within the text, FirstPageLine is the first line counted on the page */
        int FirstPageLine;
        int StartingLine = FirstPageLine = e.PageInfo[Page].FirstLine;
        // The page's first line may lie past the text. It is clamped for indexing, while
        // FirstPageLine keeps the counting start.
        if (StartingLine >= e.TotalLines) {
          StartingLine = e.TotalLines-1;
          if (StartingLine < 0)
            StartingLine = 0;
        }

        if (StartingLine +NoOfLines > e.TotalLines)
          NoOfLines = e.TotalLines - StartingLine;

        if (True(e.PfmtId[e.text[StartingLine].pfmt].flags & 0x3000)) {/* skip the leading continuation lines */
          int l = StartingLine;
          // Each skipped line also leaves the page count, but at least one line always remains.
          for (; l < e.TotalLines && True(e.PfmtId[e.text[l].pfmt].flags & 0x3000) && NoOfLines > 1; NoOfLines--, l++)
            ;
          FirstPageLine = l;
        }

        int NoOfLinesAdjustedForZeroHeightLines = 0;
        for (int i= FirstPageLine; i < FirstPageLine+NoOfLines; i++)
          if (e.text[i].height == 0)
            NoOfLinesAdjustedForZeroHeightLines++;

        NoOfLinesAdj = NoOfLines - NoOfLinesAdjustedForZeroHeightLines;

        if (e.ViewPageHdrFtr) {
          int PageNo;
          PageNo = PageHdrSect (Page);    /* HEADER/FOOTER - find correct #LinesOnPage */
          CTc.ClsHdrFtr HdrFtr = e.CrHdrFtr;
          if (PageNo < 0) {
            HdrFtr.LastLine = -1;
            HdrFtr.FirstLine = -1;
          }
          // With FirstLine 10 and LastLine 14, this gives 3 lines.
          int NoOfLinesOnPage = HdrFtr.LastLine-HdrFtr.FirstLine+1-2; /* -2 skips HDR&FTR as counted in line list */
          if (NoOfLinesOnPage == 1 && HdrFtr.FirstLine >= 0 && HdrFtr.FirstLine + 1 < e.TotalLines && e.text[HdrFtr.FirstLine + 1].len == 1 && !e.EditPageHdrFtr)
            NoOfLinesOnPage = 0;

          if (NoOfLinesOnPage > 0)
            for (int l= HdrFtr.FirstLine+1; l < HdrFtr.LastLine; l++) {
              if (e.text[l].height == 0) NoOfLinesOnPage--;
            }

          if (True(e.PfmtId[e.text[Line].pfmt].flags & 0x1000)) {
            SL = 0;
            // Counting walks back until a line carries any 0xde9000 flag, and zero-height lines
            // are not counted.
            for (int l= Line; l >= 0 && False(e.text[l].flags & 0xde9000); l--) {
              if (e.text[l].height != 0) SL++;
            }

          } else if (True(e.PfmtId[e.text[Line].pfmt].flags & 0x2000)) {
            SL = NoOfLinesOnPage + NoOfLinesAdj;
            for (int l= Line; l >= 0 && False(e.text[l].flags & 0xde9000); l--) {
              if (e.text[l].height != 0) SL++;
            }
          } else
            SL = (Line - FirstPageLine) + NoOfLinesOnPage+1;

        } else {
          SL = (Line - FirstPageLine)+1;
          if (True(e.TerFlags3&4))
            SL -= GetStatusLineNoAdj (e.PageInfo[Page].FirstLine, e.PageInfo[Page].LastLine);
        }
      }

      if (False(e.PfmtId[e.text[Line].pfmt].flags & 0x3000)) {
        /* compensate for length of continuation paragraphs */
        for (int i=e.PageInfo[Page].FirstLine; i < Line; i++)
          if (!True(e.PfmtId[e.text[i].pfmt].flags & 0x3000))
            if (e.text[i].height == 0)
              SL--;    /* reduce for every zero height line */
        if (SL < 1) SL = 1;

        int l = e.PageInfo[Page].FirstLine;
        boolean continued = True(e.PfmtId[e.text[l].pfmt].flags & 0x3000);
        // Continuation lines at the top of the page are passed over, and each later one lowers the
        // number by one.
        while (l < Line) {
          if (continued && True(e.PfmtId[e.text[l].pfmt].flags & 0x3000)) {
            l++;
          } else {
            continued = false;
            if (True(e.PfmtId[e.text[l].pfmt].flags & 0x3000)) {
              SL--;    /* reduce for every continuation line */
            }
            l++;
          }
        }

      }
      // Page-relative numbers are never below 1.
      if (SL < 1) SL = 1;

      e.CrCol = Col;    /* HIDDENTEXT - just to ensure it's updated */
      e.CrPage = Page;
      return SL;
    }
    // Outside page-relative numbering the 0-based index is used, and 1 is added on return.
    SL = Line;

    if (e.TerArg.FittedView && True(e.TerFlags3&4)) {
      SL -= GetStatusLineNoAdj (0, Line);
    }

    e.CrCol = Col;
    e.CrPage = Page;
    return (SL+1);
  }

  /****************************************************************************/
  /* Method:      GetStatusLineNoAdj                        */
  /****************************************************************************/
  /* Purpose      Compute the adjustment to the status line number for      */
  /*              lines with a cid between TopLine and BottomLine          */
  /****************************************************************************/
  @Override
  int GetStatusLineNoAdj (int TopLine, int BottomLine) {
    int SlNoAdj=0, CurCId, CidsThisLine=0, CidsFirst=0;
    CurCId = 0;
    // A current line above the range needs no adjustment.
    if (e.CurLine<TopLine) return 0;
    for (int i=TopLine; i <= BottomLine; i++) {
      // The scan stops at the current line, so later lines never count.
      if (i != e.CurLine) {
        if (True(e.text[i].cid)) {
          CidsThisLine++;
          CurCId++;
        }
        if (LineInfo(i, 16)) {
          if (CurCId > CidsFirst)
            CidsFirst = CurCId;
          CurCId = 0;
        } else if (LineInfo(i, 32)) {
          SlNoAdj += (CidsThisLine - CidsFirst);
          CurCId = 0;
          CidsThisLine = 0;
          CidsFirst = 0;
        }
      } else {
        if (e.text[e.CurLine].cid != 0)
          SlNoAdj += (CidsThisLine - CurCId);
        break;
      }
    }
    return SlNoAdj;
  }

  /****************************************************************************/
  /* Method:      DrawRuler               */
  /****************************************************************************/
  /* Purpose      Draw the horizontal and vertical rulers          */
  /****************************************************************************/
  @Override
  void DrawRuler (boolean bBlack) {
    // Nothing is drawn until open, and the horizontal ruler is drawn before the vertical one.
    if (!e.TerArg.open)
      return;

    DrawHRuler(bBlack);

    DrawVRuler(bBlack);
  }

	/**
	 * Paints the horizontal ruler into an off-screen image for the current ruler line, then copies
	 * it to the window. It also rebuilds the drag hot spots for tabs, indents and the default tab
	 * selector. It returns early with RulerPending set when a repaint is not allowed yet.
	 */
	@Override
	void DrawHRuler(boolean check_event) {
		TejTab tab;
		int k, type, pos, lr, bsect, size, sect;
		Point[] a;
		CTc.RECT r0, r;
		Graphics2D g2;
		BufferedImage rruler;
		CTc.Pen pen1, pen2;
		CTc.Brush brush1, brush2;
		String s;
		int frame_x, frame_y;
		boolean put_drag_ruler;
		int xx, rb, tab_width, img_width, hw;
		int def_tab_slot = -1;
		float dist, ruler_width;
		int ln;

		put_drag_ruler = False(e.TerFlags7 & 0x8000);
		if (!e.TerArg.ruler)
			return;
		if (!e.CaretEngaged && !e.RepaintRuler && e.MessageId != 276 && e.HilightType == 0) {
			e.RulerPending = true;
			return;
		}
		ln = GetRulerLine();
		// Deferring is allowed only when the ruler line is the one already drawn. A caret move to
		// a line at another x always repaints.
		if (check_event && e.RulerLineX == e.text[ln].x && e.SuspendCount <= 0) {
			// postpone the repaint while keyboard input is waiting
			EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
			if (eq.peekEvent(400) != null || eq.peekEvent(401) != null) {
				e.RulerPending = true;
				return;
			}
		}
		e.RepaintRuler = false;
		e.RulerPending = false;
		e.RulerSection = GetSection(ln);
		e.RulerLineX = e.text[ln].x;
		e.CurPfmt = e.text[ln].pfmt;
		// The drag objects registered below use types 5 through 9, the same range passed here, so
		// they are rebuilt on every repaint.
		DeleteDragObjects(5, 9);
		sect = GetSection(ln);
		if (e.BorderShowing) {
			size = (int) (e.ScrResX * e.TerSect1[sect].PgWidth) + 2 * UnitToScrX(e.LeftBorderWidth);
		} else
			size = (int) (e.ScrResX
					* (e.TerSect1[sect].PgWidth - e.TerSect[sect].LeftMargin - e.TerSect[sect].RightMargin));
		// Keeps the ticks running to the right edge of the visible window even when the page is
		// narrower than it.
		if (size < e.TerWinOrgX + e.TerWinWidth) {
			size = e.TerWinOrgX + e.TerWinWidth;
		}
		frame_y = GetFrame(ln);
		if (frame_y < 0) {
			frame_y = 0;
		}
		e.CurFrame = frame_y;
		frame_x = e.frame[frame_y].x + e.frame[frame_y].SpaceLeft;
		TerResetClipRgn();
		r = new CTc.RECT();
		r.left = e.TerWinOrgX + (e.RulerRect.left - e.TerWinRect.left);
		r.right = e.TerWinOrgX + e.TerWinWidth + (e.RulerRect.right - e.TerWinRect.right);
		img_width = r.right - r.left;
		r.top = 0;
		r.bottom = e.RulerRect.bottom - e.RulerRect.top;
		int yRuler = e.TerWinOrgY + e.RulerRect.top - e.TerWinRect.top;
		rruler = new BufferedImage(1 + r.right - r.left, 1 + r.bottom - r.top, BufferedImage.TYPE_INT_ARGB);
		g2 = (Graphics2D) rruler.getGraphics();
		g2.setTransform(new AffineTransform());
		// Shifts drawing by -r.left so that every x used below is in the window coordinates the
		// image is finally copied to.
		g2.translate(-r.left, 0.0);
		g2.setPaint(Color.black);
		pen1 = new CTc.Pen(1, Color.black);
		pen2 = new CTc.Pen(Color.white);
		OurSetFont(g2, e.RulerFont);
		if (IsSameColor(e.TextDefBkColor, CLR_WHITE))
			brush1 = new CTc.Brush(Color.white);
		else
			brush1 = new CTc.Brush(e.TextDefBkColor);
		g2.setPaint(brush1.color);
		g2.fill(new Rectangle(r.left, 0, 2 + r.right - r.left, 1 + r.bottom - r.top));
		if (!IsSameColor(e.TextDefBkColor, CLR_WHITE))
			brush1.Dispose();
		brush1 = e.ToolbarBrush != null ? e.ToolbarBrush : new CTc.Brush(Color.lightGray);
		// The strip has three bands, each band bsect high at top and bottom. The middle band is
		// grey outside the wrap width starting at frame_x.
		bsect = e.RulerFontHeight / 2;
		r0 = r.copy();
		r0.bottom = r0.top + bsect;
		FillRectangle(g2, brush1, new Rectangle(r0.left, r0.top, 2 + r0.right - r0.left, 1 + r0.bottom - r0.top));
		r0 = r.copy();
		r0.top = r0.bottom - bsect;
		FillRectangle(g2, brush1, new Rectangle(r0.left, r0.top, 2 + r0.right - r0.left, 1 + r0.bottom - r0.top));
		brush2 = new CTc.Brush(Color.gray);
		r0 = r.copy();
		r0.top += bsect;
		r0.bottom -= bsect;
		r0.right = frame_x;
		FillRectangle(g2, brush2, new Rectangle(r0.left, r0.top, 2 + r0.right - r0.left, 1 + r0.bottom - r0.top));
		r0.right = r.right;
		r0.left = frame_x + TerWrapWidth(ln, -1);
		FillRectangle(g2, brush2, new Rectangle(r0.left, r0.top, 2 + r0.right - r0.left, 1 + r0.bottom - r0.top));

		DrawShadowLine(g2, r.left, r.top, r.right, r.top, pen1, null);
		e.ScrRtl = True(e.text[ln].flags2 & 0x100);
		e.pScrSeg = null;
		lr = r.top + e.RulerFontHeight;

		// reserve the drag slot for the default tab selector box
		if (put_drag_ruler && e.ShowVRuler && (k = GetDragObjectSlot()) >= 0) {
			def_tab_slot = k;
			e.DragObj[k].InUse = true;
		}
		ruler_width = frame_x - 5.0F;
		dist = e.ScrResX;
		if (True(e.TerFlags & 2)) {
			// In metric mode one step becomes a centimetre. For example, with ScrResX 96 and 25.4
			// mm per inch, 96*10/25.4 gives about 37.8 pixels.
			dist = dist * 10.0F / InchesToMm(1.0F);
		}
		// Positions accumulate as float so fractional pixel steps do not drift; only the drawn
		// position is cut to int. Labels start 5 pixels left of frame_x. The label for 0 falls
		// there and fails the ruler_width > frame_x test, so visible numbering starts at 1.
		for (k = 0; ruler_width <= size; k++) {
			pos = RoundInt((int) (ruler_width * 10), 10) / 10;
			s = IntToStr(k);
			if (e.ScrRtl)
				xx = RtlX(pos - 5, 0, frame_y, new CTc.ClsLineSeg());
			else
				xx = pos;
			if (ruler_width > frame_x)
				DrawString(g2, s, e.RulerFont, new CTc.Brush(Color.black), new Point(xx, r.top + bsect));
			ruler_width += dist;
		}
		dist = e.ScrResX / 2.0F;
		if (True(e.TerFlags & 2)) {
			dist = dist * 10.0F / InchesToMm(1.0F);
		}
		rb = lr - e.RulerFontHeight / 3;
		xx = 0;
		ruler_width = frame_x + dist;
		while (ruler_width < size) {
			xx++;
			// Half steps count from frame_x + dist, so odd counts are the midpoints. Even counts
			// would land on the numbered marks.
			if ((xx % 2) != 0) {
				pos = RoundInt((int) (ruler_width * 10), 10) / 10;
				DrawShadowLine(g2, pos, rb + 2, pos, rb + 6, pen1, pen2);
			}
			ruler_width += dist;
		}
		dist = e.ScrResX / 8.0F;
		if (True(e.TerFlags & 2)) {
			// Eighth-inch steps, or quarter-centimetre steps in metric mode (ScrResX/8*20/25.4 =
			// ScrResX*2.5/25.4). Every fourth one coincides with a half or whole mark and is
			// skipped.
			dist = dist * 20.0F / InchesToMm(1.0F);
		}
		rb = lr - e.RulerFontHeight / 3;
		xx = 0;
		ruler_width = frame_x + dist;
		while (ruler_width < size) {
			xx++;
			if (xx % 4 != 0) {
				pos = RoundInt((int) (ruler_width * 10), 10) / 10;
				DrawShadowLine(g2, pos, rb + 3, pos, rb + 5, pen1, pen2);
			}
			ruler_width += dist;
		}
		if (e.EditingParaStyle)
			type = e.StyleId[e.CurSID].TabId;
		else
			type = e.PfmtId[e.CurPfmt].TabId;
		tab = e.TerTab[type];
		for (k = 0; k < tab.count; k++) {
			tab_width = bsect - 2;
			// Tab positions are in twips relative to the frame's text start. The hot rect spans 60
			// twips on each side of the stem.
			pos = TwipsToScrX(tab.pos[k]) + frame_x;
			DrawShadowLine(g2, pos, lr + 1, pos, r.bottom - bsect, pen1, pen1);
			// type is reused as a drag slot index here. It is later reused as a y coordinate and
			// as a twips position, so the tab table id is not valid after this point.
			if (put_drag_ruler && (e.CurSID < 0 || e.EditingParaStyle) && (type = GetDragObjectSlot()) >= 0) {
				xx = pos;
				if (e.ScrRtl)
					xx = RtlX(xx, 0, frame_y, new CTc.ClsLineSeg());
				e.DragObj[type].InUse = true;
				e.DragObj[type].type = 8;
				e.DragObj[type].id1 = k;
				e.DragObj[type].HotRectCount = 1;
				e.DragObj[type].HotRect[0].left = xx - TwipsToScrX(60);
				// Hot rects get yRuler added because the strip is drawn with its top at y 0 and
				// then copied to y yRuler. X needs no shift because the translate at the start
				// already puts the image in the same x space it is copied to.
				e.DragObj[type].HotRect[0].top = yRuler + lr;
				e.DragObj[type].HotRect[0].right = xx + TwipsToScrX(60);
				e.DragObj[type].HotRect[0].bottom = yRuler + lr + e.RulerFontHeight + 1;
				e.DragObj[type].ObjPointCount = 2;
				e.DragObj[type].ObjPoint[0].x = xx;
				e.DragObj[type].ObjPoint[0].y = yRuler + lr;
				e.DragObj[type].ObjPoint[1].x = xx;
				e.DragObj[type].ObjPoint[1].y = yRuler + lr + e.RulerFontHeight;
			}
			// The tab foot is drawn one pixel right of its stem. Type 0 extends right, type 1
			// extends left, and other types are centred; type 3 also adds a short dash at mid
			// height.
			pos++;
			if (tab.type[k] == 0)
				DrawShadowLine(g2, pos - 1, r.bottom - bsect, pos + tab_width + 1, r.bottom - bsect, pen1, pen1);
			else if (tab.type[k] == 1)
				DrawShadowLine(g2, pos, r.bottom - bsect, pos - tab_width - 1, r.bottom - bsect, pen1, pen1);
			else
				DrawShadowLine(g2, pos - tab_width, r.bottom - bsect, pos + tab_width, r.bottom - bsect, pen1, pen1);
			if (tab.type[k] == 3) {
				type = (lr + (r.bottom - bsect)) / 2;
				type++;
				DrawShadowLine(g2, pos + tab_width / 2, type, pos + tab_width / 2 + 2, type, pen1, pen1);
			}
		}
		if (tab.count == 0)
			type = 0;
		else
			type = tab.pos[tab.count - 1];
		if (e.DefTabWidth > 0) {
			// Default stops start at the first multiple of DefTabWidth more than 60 twips past the
			// last explicit tab. With DefTabWidth 720, a last tab at 1380 gives (1440/720+1)*720 =
			// 2160, which skips 1440 because it is only 60 away. A last tab at 1370 gives 1440.
			type = ((type + 60) / e.DefTabWidth + 1) * e.DefTabWidth;
			for (; ; ) {
				pos = TwipsToScrX(type) + frame_x;
				if (pos >= size)
					break;
				DrawShadowLine(g2, pos, r.bottom - bsect + 2, pos, r.bottom - bsect + 5, pen2, null);
				type += e.DefTabWidth;
				// Stops the loop if the twips position wraps negative on int overflow.
				if (type < 0)
					break;
			}
		}
		// Without page borders the indents are triangles. Otherwise they are five-point markers:
		// left and right hang below lr, and first-line rises above it.
		if (!e.TerArg.BorderMargin && (!e.ShowPageBorder || e.TerArg.FittedView)) {
			a = new Point[3];
			for (k = 0; k < 3; k++)
				a[k] = new Point();
			if (e.EditingParaStyle)
				a[0].x = TwipsToScrX(e.StyleId[e.CurSID].LeftIndentTwips);
			else
				a[0].x = e.PfmtId[e.CurPfmt].LeftIndent;
			a[0].x += frame_x;
			a[0].y = lr;
			a[1].x = a[0].x;
			a[1].y = lr + e.RulerFontHeight;
			a[2].x = a[0].x + e.RulerFontHeight / 2;
			a[2].y = lr + e.RulerFontHeight / 2;
			if (e.ScrRtl) {
				for (k = 0; k < 3; k++) {
					a[k].x = RtlX(a[k].x, 0, frame_y, new CTc.ClsLineSeg());
				}
			}
			FillPolygon(g2, new CTc.Brush(Color.lightGray), a);
			DrawPolygon(g2, new CTc.Pen(1, Color.black), a);
			if (put_drag_ruler && (e.CurSID < 0 || e.EditingParaStyle) && (type = GetDragObjectSlot()) >= 0) {
				e.DragObj[type].InUse = true;
				// Type 5 is registered for the left indent marker, type 7 for the first-line
				// marker, and type 6 for the right indent marker. In each case id1 carries the
				// paragraph format id.
				e.DragObj[type].type = 5;
				e.DragObj[type].id1 = e.CurPfmt;
				e.DragObj[type].HotRectCount = 1;
				e.DragObj[type].HotRect[0].left = a[0].x;
				e.DragObj[type].HotRect[0].top = yRuler + a[0].y;
				e.DragObj[type].HotRect[0].right = a[2].x;
				if (e.ScrRtl) {
					e.DragObj[type].HotRect[0].left = SwapInts(e.DragObj[type].HotRect[0].left,
							e.DragObj[type].HotRect[0].right);
					e.DragObj[type].HotRect[0].right = e.CrInt;
				}
				e.DragObj[type].HotRect[0].bottom = yRuler + a[1].y;
				e.DragObj[type].ObjPointCount = 3;
				for (k = 0; k < 3; k++)
					e.DragObj[type].ObjPoint[k] = new Point(a[k]);
			}
			if (e.EditingParaStyle)
				a[0].x = TwipsToScrX(e.StyleId[e.CurSID].LeftIndentTwips + e.StyleId[e.CurSID].FirstIndentTwips);
			else
				a[0].x = e.PfmtId[e.CurPfmt].LeftIndent + e.PfmtId[e.CurPfmt].FirstIndent;
			a[0].x += frame_x;
			a[0].y = lr - e.RulerFontHeight;
			a[1].x = a[0].x;
			a[1].y = lr;
			a[2].x = a[0].x + e.RulerFontHeight / 2;
			a[2].y = lr - e.RulerFontHeight / 2;
			if (e.ScrRtl) {
				for (k = 0; k < 3; k++) {
					a[k].x = RtlX(a[k].x, 0, frame_y, new CTc.ClsLineSeg());
				}
			}
			FillPolygon(g2, new CTc.Brush(Color.lightGray), a);
			DrawPolygon(g2, new CTc.Pen(1, Color.black), a);
			if (put_drag_ruler && (e.CurSID < 0 || e.EditingParaStyle) && (type = GetDragObjectSlot()) >= 0) {
				e.DragObj[type].InUse = true;
				e.DragObj[type].type = 7;
				e.DragObj[type].id1 = e.CurPfmt;
				e.DragObj[type].HotRectCount = 1;
				e.DragObj[type].HotRect[0].left = a[0].x;
				e.DragObj[type].HotRect[0].top = yRuler + a[0].y;
				e.DragObj[type].HotRect[0].right = a[2].x;
				if (e.ScrRtl) {
					e.DragObj[type].HotRect[0].left = SwapInts(e.DragObj[type].HotRect[0].left,
							e.DragObj[type].HotRect[0].right);
					e.DragObj[type].HotRect[0].right = e.CrInt;
				}
				e.DragObj[type].HotRect[0].bottom = yRuler + a[1].y;
				e.DragObj[type].ObjPointCount = 3;
				for (k = 0; k < 3; k++)
					e.DragObj[type].ObjPoint[k] = new Point(a[k]);
			}
			if (e.EditingParaStyle)
				a[0].x = TerWrapWidth(ln, -1) - TwipsToScrX(e.StyleId[e.CurSID].RightIndentTwips);
			else
				a[0].x = TerWrapWidth(ln, -1) - e.PfmtId[e.CurPfmt].RightIndent;
			a[0].x += frame_x;
			a[0].y = lr;
			a[1].x = a[0].x;
			a[1].y = lr + e.RulerFontHeight;
			a[2].x = a[0].x - e.RulerFontHeight / 2;
			a[2].y = lr + e.RulerFontHeight / 2;
			if (e.ScrRtl) {
				for (k = 0; k < 3; k++) {
					a[k].x = RtlX(a[k].x, 0, frame_y, new CTc.ClsLineSeg());
				}
			}
			FillPolygon(g2, new CTc.Brush(Color.lightGray), a);
			DrawPolygon(g2, new CTc.Pen(1, Color.black), a);
			if (put_drag_ruler && (e.CurSID < 0 || e.EditingParaStyle) && (type = GetDragObjectSlot()) >= 0) {
				e.DragObj[type].InUse = true;
				e.DragObj[type].type = 6;
				e.DragObj[type].id1 = e.CurPfmt;
				e.DragObj[type].HotRectCount = 1;
				e.DragObj[type].HotRect[0].left = a[2].x;
				e.DragObj[type].HotRect[0].top = yRuler + a[0].y;
				e.DragObj[type].HotRect[0].right = a[0].x;
				if (e.ScrRtl) {
					e.DragObj[type].HotRect[0].left = SwapInts(e.DragObj[type].HotRect[0].left,
							e.DragObj[type].HotRect[0].right);
					e.DragObj[type].HotRect[0].right = e.CrInt;
				}
				e.DragObj[type].HotRect[0].bottom = yRuler + a[1].y;
				e.DragObj[type].ObjPointCount = 3;
				for (k = 0; k < 3; k++)
					e.DragObj[type].ObjPoint[k] = new Point(a[k]);
			}
		} else {
			a = new Point[5];
			for (k = 0; k < 5; k++)
				a[k] = new Point();
			// Half width of the five-point markers. For example, a RulerFontHeight of 16 gives
			// bsect 8 and hw 5.
			hw = bsect / 2 + 1;
			if (e.EditingParaStyle)
				a[0].x = TwipsToScrX(e.StyleId[e.CurSID].LeftIndentTwips);
			else
				a[0].x = e.PfmtId[e.CurPfmt].LeftIndent;
			a[0].x += frame_x;
			a[0].y = lr;
			a[1].x = a[0].x - hw;
			a[1].y = a[0].y + hw;
			a[2].x = a[1].x;
			a[2].y = r.bottom - bsect;
			a[3].x = a[0].x + hw;
			a[3].y = a[2].y;
			a[4].x = a[3].x;
			a[4].y = a[1].y;
			if (e.ScrRtl) {
				for (k = 0; k < 5; k++) {
					a[k].x = RtlX(a[k].x, 0, frame_y, new CTc.ClsLineSeg());
				}
			}
			FillPolygon(g2, new CTc.Brush(Color.lightGray), a);
			DrawPolygon(g2, new CTc.Pen(1, Color.black), a);
			if (put_drag_ruler && (e.CurSID < 0 || e.EditingParaStyle) && (type = GetDragObjectSlot()) >= 0) {
				e.DragObj[type].InUse = true;
				e.DragObj[type].type = 5;
				e.DragObj[type].id1 = e.CurPfmt;
				e.DragObj[type].HotRectCount = 1;
				e.DragObj[type].HotRect[0].left = a[0].x - hw;
				e.DragObj[type].HotRect[0].top = yRuler + a[0].y;
				e.DragObj[type].HotRect[0].right = a[0].x + hw;
				e.DragObj[type].HotRect[0].bottom = yRuler + a[2].y;
				e.DragObj[type].ObjPointCount = 5;
				for (k = 0; k < 5; k++)
					e.DragObj[type].ObjPoint[k] = new Point(a[k]);
			}
			if (e.EditingParaStyle)
				a[0].x = TwipsToScrX(e.StyleId[e.CurSID].LeftIndentTwips + e.StyleId[e.CurSID].FirstIndentTwips);
			else
				a[0].x = e.PfmtId[e.CurPfmt].LeftIndent + e.PfmtId[e.CurPfmt].FirstIndent;
			a[0].x += frame_x;
			a[0].y = lr;
			a[1].x = a[0].x - hw;
			a[1].y = a[0].y - hw;
			a[2].x = a[1].x;
			a[2].y = r.top + bsect;
			a[3].x = a[0].x + hw;
			a[3].y = a[2].y;
			a[4].x = a[3].x;
			a[4].y = a[1].y;
			if (e.ScrRtl) {
				for (k = 0; k < 5; k++) {
					a[k].x = RtlX(a[k].x, 0, frame_y, new CTc.ClsLineSeg());
				}
			}
			FillPolygon(g2, new CTc.Brush(Color.lightGray), a);
			DrawPolygon(g2, new CTc.Pen(1, Color.black), a);
			if (put_drag_ruler && (e.CurSID < 0 || e.EditingParaStyle) && (type = GetDragObjectSlot()) >= 0) {
				e.DragObj[type].InUse = true;
				e.DragObj[type].type = 7;
				e.DragObj[type].id1 = e.CurPfmt;
				e.DragObj[type].HotRectCount = 1;
				e.DragObj[type].HotRect[0].left = a[0].x - hw;
				e.DragObj[type].HotRect[0].top = yRuler + a[2].y;
				e.DragObj[type].HotRect[0].right = a[0].x + hw;
				e.DragObj[type].HotRect[0].bottom = yRuler + a[0].y;
				e.DragObj[type].ObjPointCount = 5;
				for (k = 0; k < 5; k++)
					e.DragObj[type].ObjPoint[k] = new Point(a[k]);
			}
			if (e.EditingParaStyle)
				a[0].x = TerWrapWidth(ln, -1) - TwipsToScrX(e.StyleId[e.CurSID].RightIndentTwips);
			else
				a[0].x = TerWrapWidth(ln, -1) - e.PfmtId[e.CurPfmt].RightIndent;
			a[0].x += frame_x;
			a[0].y = lr;
			a[1].x = a[0].x - hw;
			a[1].y = a[0].y + hw;
			a[2].x = a[1].x;
			a[2].y = r.bottom - bsect;
			a[3].x = a[0].x + hw;
			a[3].y = a[2].y;
			a[4].x = a[3].x;
			a[4].y = a[1].y;
			if (e.ScrRtl) {
				for (k = 0; k < 5; k++) {
					a[k].x = RtlX(a[k].x, 0, frame_y, new CTc.ClsLineSeg());
				}
			}
			FillPolygon(g2, new CTc.Brush(Color.lightGray), a);
			DrawPolygon(g2, new CTc.Pen(1, Color.black), a);
			if (put_drag_ruler && (e.CurSID < 0 || e.EditingParaStyle) && (type = GetDragObjectSlot()) >= 0) {
				e.DragObj[type].InUse = true;
				e.DragObj[type].type = 6;
				e.DragObj[type].id1 = e.CurPfmt;
				e.DragObj[type].HotRectCount = 1;
				e.DragObj[type].HotRect[0].left = a[0].x - hw;
				e.DragObj[type].HotRect[0].top = yRuler + a[0].y;
				e.DragObj[type].HotRect[0].right = a[0].x + hw;
				e.DragObj[type].HotRect[0].bottom = yRuler + a[2].y;
				e.DragObj[type].ObjPointCount = 5;
				for (k = 0; k < 5; k++)
					e.DragObj[type].ObjPoint[k] = new Point(a[k]);
			}
		}
		if (e.ShowVRuler) {
			a = null;
			brush2 = e.ToolbarBrush != null ? e.ToolbarBrush : new CTc.Brush(Color.lightGray);
			r0 = r.copy();
			r0.top++;
			r0.left = e.TerWinOrgX - (e.TerWinRect.left - e.VRulerRect.left);
			r0.right = r0.left + (e.VRulerRect.right - e.VRulerRect.left);
			FillRectangle(g2, brush2, new Rectangle(r0.left, r0.top, r0.right - r0.left, 1 + r0.bottom - r0.top));
			r0.left += bsect;
			r0.right -= bsect;
			r0.top += bsect;
			r0.bottom -= bsect;
			DrawShadowLine(g2, r0.left, r0.top, r0.right, r0.top, pen1, pen2);
			DrawShadowLine(g2, r0.left, r0.bottom, r0.right, r0.bottom, pen1, pen2);
			DrawShadowLine(g2, r0.left, r0.top, r0.left, r0.bottom, pen1, pen2);
			DrawShadowLine(g2, r0.right, r0.top, r0.right, r0.bottom, pen1, pen2);
			// pen2 is replaced here, so the shadow lines above keep the white pen and only the
			// selector glyph uses the 2-wide black one.
			pen2 = new CTc.Pen(Color.black, 2);
			if (e.DefTabType == 0) {
				ruler_width = r0.left + 5;
				type = r0.top + 10;
				DrawShadowLine(g2, (int) ruler_width, type, (int) ruler_width + 5, type, pen2, null);
				DrawShadowLine(g2, (int) ruler_width, type, (int) ruler_width, type - 5, pen2, null);
			} else if (e.DefTabType == 1) {
				ruler_width = r0.left + 10;
				type = r0.top + 10;
				DrawShadowLine(g2, (int) ruler_width, type, (int) ruler_width - 5, type, pen2, null);
				DrawShadowLine(g2, (int) ruler_width, type, (int) ruler_width, type - 5, pen2, null);
			} else if (e.DefTabType == 2) {
				ruler_width = r0.left + 7;
				type = r0.top + 10;
				DrawShadowLine(g2, (int) ruler_width - 3, type, (int) ruler_width + 4, type, pen2, null);
				DrawShadowLine(g2, (int) ruler_width, type, (int) ruler_width, type - 5, pen2, null);
			} else if (e.DefTabType == 3) {
				ruler_width = r0.left + 7;
				type = r0.top + 10;
				DrawShadowLine(g2, (int) ruler_width - 3, type, (int) ruler_width + 4, type, pen2, null);
				DrawShadowLine(g2, (int) ruler_width, type, (int) ruler_width, type - 5, pen2, null);
				DrawShadowLine(g2, (int) ruler_width + 2, type - 3, (int) ruler_width + 4, type - 4, pen2, null);
			}
			// Completes the slot reserved before the tab handles. id1 is not set for this type.
			k = def_tab_slot;
			if (k >= 0) {
				e.DragObj[k].InUse = true;
				e.DragObj[k].type = 9;
				e.DragObj[k].HotRectCount = 1;
				e.DragObj[k].HotRect[0].left = r0.left;
				e.DragObj[k].HotRect[0].top = yRuler + r0.top;
				e.DragObj[k].HotRect[0].right = r0.right;
				e.DragObj[k].HotRect[0].bottom = yRuler + r0.bottom;
			}
		}
		xx = r.left;
		lr = e.TerWinOrgY + r.top - (e.TerWinRect.top - e.RulerRect.top);
		// Copies only img_width columns starting at source x 0, which lands back at r.left because
		// of the earlier translate.
		e.TerGr.drawImage(rruler, xx, lr, xx + img_width, lr + r.bottom - r.top, 0, r.top, img_width, r.bottom,
				null);
		g2.dispose();
		rruler.flush();
		TerResetClipRgn();
		// ScrRtl is scoped to this repaint and cleared so later drawing is not mirrored.
		e.ScrRtl = false;
	}

	void DrawVRuler(boolean Force)
	{
		CTc.Brush ToolbarBrush;
		CTc.RECT UpdateRect = new CTc.RECT();

		CTc.RECT CellRect = new CTc.RECT();
		int ClipPgAdjY, ClipPgTop;

		if (!e.ShowVRuler)
			return;

		int ScrResY = e.ScrResY;
		int RulerHeight = e.VRulerRect.bottom - e.VRulerRect.top;
		if (RulerHeight <= 0)
			return;

		TerResetClipRgn();

		UpdateRect.left = 0;
		UpdateRect.right=UpdateRect.left +  (e.VRulerRect.right - e.VRulerRect.left);
		// UpdateRect uses the same vertical coordinates as TerWinOrgY and the page values below,
		// so EmptyTop and ClipPgAdjY can be compared with it directly.
		UpdateRect.top = e.TerWinOrgY - (e.TerWinRect.top - e.VRulerRect.top);
		UpdateRect.bottom=UpdateRect.top +  RulerHeight;

        int VRulerWd = UpdateRect.left;

        // create a temporary image
        BufferedImage img = new BufferedImage(UpdateRect.right-UpdateRect.left+1,UpdateRect.bottom-UpdateRect.top+1,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g			= (Graphics2D)img.getGraphics();

        // set the transform of the temporary image
        AffineTransform trns = new AffineTransform(); // identity
        g.setTransform(trns);
        // Shifting by the negative top-left lets drawing use those coordinates while landing at
        // pixel 0 of the image.
        g.translate((double)-UpdateRect.left,(double)-UpdateRect.top);

		g.setPaint(Color.black);

		Graphics2D DrGr = g;
		CTc.Pen PenBlack = new CTc.Pen(1,Color.black);
		CTc.Pen PenWhite = new CTc.Pen(1,Color.white);

		if(IsSameColor(e.TextDefBkColor,CLR_WHITE))
			ToolbarBrush = new CTc.Brush(Color.white);
   		else
			ToolbarBrush = new CTc.Brush(e.TextDefBkColor);
        FillRectangle(DrGr,ToolbarBrush,new java.awt.Rectangle(UpdateRect.left,UpdateRect.top,UpdateRect.right - UpdateRect.left,(UpdateRect.bottom-UpdateRect.top)+1));
		if (!IsSameColor(e.TextDefBkColor, CLR_WHITE))
			ToolbarBrush.Dispose();

        int EmptyTop;
        int EmptyHeight;
		// In page mode the marked band is one page; otherwise it is the whole window height.
		if (e.TerArg.WordWrap && e.TerArg.PageMode && !e.TerArg.FittedView)
		{
			int Frame = (e.CurPage == e.FirstFramePage) ? 0 : e.frame[e.FirstPage2Frame].y;
			if (e.BorderShowing)
				Frame += UnitToScrY(e.TopBorderHeight);
			int s = e.PageInfo[e.CurPage].TopSect;
			EmptyTop = Frame;
			// Page height times ScrResY gives pixels, so a height of 11 at ScrResY 96 gives 1056.
			EmptyHeight = (int)(e.TerSect1[s].PgHeight * ScrResY);
			if (!e.ViewPageHdrFtr && !e.BorderShowing)
			{
				// With headers, footers and border hidden only the text area is shown, so the band
				// shrinks by both margins and the text starts at the band top.
				EmptyHeight -= (int)((e.TerSect[s].TopMargin + e.TerSect[s].BotMargin)*ScrResY);
				ClipPgAdjY = EmptyTop;
				ClipPgTop = EmptyHeight;
			}
			else
			{
				// Otherwise the text starts one top margin below the page top and is shorter by
				// both margins.
				ClipPgAdjY = EmptyTop + (int)(e.TerSect[s].TopMargin * ScrResY);
				ClipPgTop = EmptyHeight - (int)((e.TerSect[s].TopMargin + e.TerSect[s].BotMargin)*ScrResY);
			}
		}
		else
		{
			EmptyTop = ClipPgAdjY = e.TerWinOrgY;
			EmptyHeight = ClipPgTop = e.TerWinHeight;
		}

		int XWidth = e.RulerFontHeight / 2;
		ToolbarBrush = (e.ToolbarBrush!=null) ? e.ToolbarBrush : new CTc.Brush(Color.lightGray);

		// clear top blank area
		if (EmptyTop > UpdateRect.top)
		{
			CTc.RECT ClearRect = UpdateRect.copy();
			if (EmptyTop < ClearRect.bottom)
				ClearRect.bottom = EmptyTop;
            java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
		    FillRectangle(DrGr,ToolbarBrush,rect);
		}
		// clear bottom blank area
		if (EmptyTop + EmptyHeight < UpdateRect.bottom)
		{
			CTc.RECT ClearRect = UpdateRect.copy();
			if (EmptyTop + EmptyHeight > ClearRect.top)
				ClearRect.top = EmptyTop + EmptyHeight;
		    java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
		    FillRectangle(DrGr,ToolbarBrush,rect);
		}

		// gray area above the clipped page text
		if (ClipPgAdjY > EmptyTop)
		{
			CTc.RECT ClearRect = UpdateRect.copy();
			ClearRect.top = EmptyTop;
			ClearRect.bottom = ClipPgAdjY;
            java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
            FillRectangle(DrGr,new CTc.Brush(Color.gray),rect);
		}
		if (ClipPgAdjY > EmptyTop)
		{
                    // gray area below the clipped page text
			CTc.RECT ClearRect = UpdateRect.copy();
			ClearRect.top = ClipPgAdjY + ClipPgTop;
			ClearRect.bottom = EmptyTop + EmptyHeight;
            java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
	        FillRectangle(DrGr,new CTc.Brush(Color.gray),rect);
		}

		// clear left
		CTc.RECT ClearRect = UpdateRect.copy();
		ClearRect.top = EmptyTop;
		ClearRect.bottom = ClearRect.top + EmptyHeight;
		ClearRect.right = XWidth;
        java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
        FillRectangle(DrGr,ToolbarBrush,rect);
		// clear right
		ClearRect.right = UpdateRect.right;
		ClearRect.left = ClearRect.right - XWidth - 1;
		rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left),ClearRect.bottom-ClearRect.top+1);
		FillRectangle(DrGr,ToolbarBrush,rect);


        // Zero of the ruler sits at ClipPgAdjY, the top of the text area, and numbers count down
        // to the page bottom.
        DrawVRulerMarkers(DrGr,UpdateRect.left+XWidth , ClipPgAdjY, EmptyTop + EmptyHeight, e.RulerFont,PenBlack, PenWhite);
		// Here end lies above start, so the bold numbers count upward from the text top toward the
		// top of the page.
		DrawVRulerMarkers(DrGr,UpdateRect.left+XWidth , ClipPgAdjY, EmptyTop, e.RulerFontBold,PenBlack, PenWhite);

        int width  = UpdateRect.right-UpdateRect.left+1;
        int height = UpdateRect.bottom-UpdateRect.top+1;
        int FromX  = 0; // the upper left x coordinate of the source image
        int FromY  = 0; // the upper left y coordinate of the source image
        int ToX    = e.TerWinOrgX - (e.TerWinRect.left - e.VRulerRect.left);
        int ToY    = e.TerWinOrgY - (e.TerWinRect.top - e.VRulerRect.top);

        // Copy the finished strip to the ruler position in one draw.
        e.TerGr.drawImage(img,ToX,ToY,ToX+width,ToY+height,FromX,FromY,FromX+width,FromY+height,null);
        g.dispose();
        img.flush();

		TerResetClipRgn();
		e.VRulerPending = false;
		e.VRulerPage = e.CurPage;

	}


	void DrawVRulerMarkers(Graphics2D gr,int x,int start,int end,Font f,CTc.Pen PenBlack,CTc.Pen PenWhite)
	{
		float fy;
		int y1,line;
		int ScrResY = e.ScrResY;
		boolean reverse = false;
		String str;

		float scaleX=0; // rotation of the number text
		float shearY=-1;
		float shearX=1;
		float scaleY=0;
		AffineTransform existingTransform=gr.getTransform();
		// a reversed range is mirrored around start
		if(end<start) { line=start-end; reverse=true; end=start+line;}

		// Save the transform
		AffineTransform o = gr.getTransform();
		// draw each number for first set of marks
		float incValue=ScrResY;
		if (True(e.TerFlags & 2))
			incValue = incValue*10.0f / InchesToMm(1.0f);
		RenderingHints SaveAntiAliasHint;
		for( fy = (float) start ,line=0; fy <= end; fy=fy+incValue,line++)
		{
			y1 = RoundInt((int) (fy*10), 10) / 10;
            str=IntToStr(line);
            if(reverse)
            	y1=(start - (y1-start));
			// skip the first mark
			if (fy > start)
			{
				SaveAntiAliasHint = gr.getRenderingHints();
				// positioning the translation based on current position of graphics context
				float ltx=(float)existingTransform.getTranslateX();
				float lty=(float)existingTransform.getTranslateY();
				// The matrix maps (x, y) to (y + tx, -x + ty), so the number text runs upward.
				// setTransform replaces the whole transform, so the translation from the image
				// set-up is added back by hand.
				gr.setTransform(new AffineTransform(scaleX,shearY,shearX,scaleY,ltx + x,lty  + y1));
				DrawString(gr, str,f,new CTc.Brush(Color.black),new Point(0,0));
				gr.setRenderingHints(SaveAntiAliasHint);
			}
		}
		gr.setTransform(o);
		// draw the half unit marks
		incValue = ScrResY / 2.0f;
		if (True(e.TerFlags & 2))
			incValue = incValue*10.0f / InchesToMm(1.0f);
		for (fy = start + incValue, line = 0; fy < end; fy += incValue)
		{
			line++;
			// Even half marks coincide with numbered marks and are skipped.
			if ((line % 2) != 0) // draw a little line
			{
				y1 = RoundInt((int) (fy*10), 10) / 10;
				if(reverse)
					y1=(start - (y1-start));
                DrawShadowLine(gr, x+5, y1, x + 9, y1, PenBlack, PenWhite);
			}
		}
		// draw the small marks
		incValue = ScrResY / 8.0f;
		if (True(e.TerFlags & 2))
			incValue = incValue*20.0f / InchesToMm(1.0f);
		for (fy = start + incValue, line = 0; fy < end; fy += incValue)
		{
			line++;
			// In inch mode every fourth eighth lies on a half or whole mark, which is already
			// drawn.
			if ((line % 4) != 0) // draw a little line
			{
				y1 = RoundInt((int) (fy*10), 10) / 10;
				if(reverse)
					y1=(start - (y1-start));
			    DrawShadowLine(gr, x+6, y1, x + 7, y1, PenBlack, PenWhite);
            }
		}
	}



	// Save the specified highlight line as highlight segments.
	boolean SaveHlLine(Graphics2D gr,int PageNum,int cl,int cr,int vy,int vht)
	{
		int start2,end2,i,j;
		int SaveFlag;

		SaveFlag = e.CurScrSeg;
		j =(e.ScrRtl && True(e.pScrSeg)) ?  e.TotalScrSeg : 1;
		for (i = 0; i < j; i++)
		{
			if (e.ScrRtl && True(e.pScrSeg) && j > 1)
			{
				// Screen segments that do not overlap the columns cl to cr-1 add no highlight.
				if (cl >= e.pScrSeg[i].col + e.pScrSeg[i].count || cr <= e.pScrSeg[i].col)
					continue;
				if (cl <= e.pScrSeg[i].col) start2 = e.pScrSeg[i].col; else start2 = cl;
				if (cr >= e.pScrSeg[i].col + e.pScrSeg[i].count) end2 = e.pScrSeg[i].col + e.pScrSeg[i].count; else end2 = cr;
				// The column range is end-exclusive, while ColToUnits gets the last column itself.
				end2 -= 1;
			}
			else
			{
				start2 = cl;
				end2 = cr - 1;
			}
			int sx=ColToUnits(start2,PageNum,0);
			int ex= ColToUnits(end2,PageNum,2);

			if (e.ScrRtl && True(e.pScrSeg))
				e.CurScrSeg = i;
			AddHlSeg(gr,sx,vy,ex - sx,vht);
		}
		// CurScrSeg was changed per segment for AddHlSeg and is put back here.
		e.CurScrSeg = SaveFlag;
		return (true);
	}

	boolean AddHlSeg(Graphics2D gr,int x,int y,int Width,int Height)
	{
		CTc.RECT rect = new CTc.RECT();

		// The slot index is taken before the array grows, so it is valid after growth.
		int i = e.TotalHlSegs++;
		if (e.TotalHlSegs > e.MaxHlSegs)
		{
			int max = e.MaxHlSegs;
			// The array grows by 10 slots, and each new slot gets its own object before fields are
			// set.
			e.MaxHlSegs += 10;

			e.HlSeg = ReAlloc(e.HlSeg,e.MaxHlSegs);
                for(int k=max;k<e.MaxHlSegs;k++)
                    e.HlSeg[k] = new CTc.ClsHlSeg();
		}

		int cr = x + Width;

		if (e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg)
		{
			x = RtlX(x, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			cr = RtlX(cr, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			// Mirroring for right-to-left text can reverse the two ends; they are swapped so the
			// width stays non-negative.
			if (cr < x)
			{
				x = SwapInts(x, cr);
				cr = e.CrInt;
			}
			Width = cr - x;
		}

		if (e.ScrFrameAngle == 0)
		{
			e.HlSeg[i].x = x;
			e.HlSeg[i]. y = y;
			e.HlSeg[i]. width = Width;
			e.HlSeg[i]. height = Height;
			return (true);
		}

		rect = SetRect(x,y,x+Width,y+Height);
		rect = FrameRotateRect(rect,e.CurFrame);
		// Rotation can flip the corners, so the smaller coordinates give the top-left.
		int left = (rect.left < rect.right) ? rect.left : rect.right;
		int top = (rect.top < rect.bottom) ? rect.top : rect.bottom;
		e.HlSeg[i].x = left;
		e.HlSeg[i].y = top;
		e.HlSeg[i].width = Height; // because rotated 90 degrees
		e.HlSeg[i].height = Width;

		return (true);
	}

    boolean OurBitBlt(Graphics2D gr,int x,int y,int wd,int ht,Graphics2D gr2,BufferedImage img,int x2,int y2,int Rop)
	{      
        CTc.RECT rect = new CTc.RECT();
		// Without a window and outside printing nothing is drawn, but success is still reported.
		if (!e.UseWin && !e.InPrinting)
			return (true);

		int cr = x + wd;

		if (e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg)
		{
			x = RtlX(x, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			cr = RtlX(cr, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			if (cr < x)
			{
				x = SwapInts(x, cr);
				cr = e.CrInt;
			}
			wd = cr - x;
		}

		if (e.ScrFrameAngle == 0)
			return(gr.drawImage(img,x,y,x+wd,y+ht,x2,y2,x2+wd,y2+ht,null));
		else
		{
			rect = SetRect(x,y,x+wd,y+ht);
			rect= FrameRotateRect(rect,e.CurFrame);
			int Left = (rect.left < rect.right) ? rect.left : rect.right;
			int Top = (rect.top < rect.bottom) ? rect.top : rect.bottom;
			// In a rotated frame the destination box takes ht as width and wd as height.
			return(gr.drawImage(img,Left,Top,Left+ht,Top+wd,x2,y2,x2+wd,y2+ht,null));
		}
	}

	@Override
	int MlGetTextExtentWidth (Graphics2D gr,Font neFont,String str)
	{
		CTc.SIZE size;
		size=MlGetTextExtent(gr,neFont,str);
		return(size.cx);
	}

	@Override
	CTc.SIZE MlGetTextExtent(Graphics2D gr,Font neFont,String str)
	{
		char[] Text = str.toCharArray();
		if (CanDrawString(e.TerCurFont, Text))
			return(GetTextExtent(gr,neFont,str));
		// measure with a font that can draw the string
		return(GetTextExtent(gr,GetStringFont(neFont,str),str));
	}

	@Override
	int MlTextOut(Graphics2D gr,int PosX,int PosY,int EtoFlags,CTc.RECT TextArea,char[] Text,int Length,int[] Dx)
	{
		int PrevAsian=0,PrevRtl=0,PrevArabic=0,PrevIndian=0,i,j,curStart=0;
		int templen,orgWidth;
        char templine[],curchar='\0',lastchar;
		Font neFont;

		if (CanDrawString(e.TerCurFont, Text))
			return(ExtTextOut(gr, PosX, PosY, EtoFlags, TextArea, Text, Length, Dx));

		// the whole text needs another font
		if (!GetStringFont(e.TerCurFont,new String(Text)).equals(e.TerCurFont))
		{
			neFont = e.TerCurFont;
			e.TerCurFont = GetStringFont(e.TerCurFont,new String(Text,0,Length));
			OurSetFont(gr, e.TerCurFont);
			ExtTextOut(gr, PosX, PosY, EtoFlags, null, Text, Length, Dx);
			e.TerCurFont = neFont;
			OurSetFont(gr, e.TerCurFont);
			return(1);
		}

		// draw the text in runs of the same script
		for ( i = 0; i <=Length; i++)
		{
			lastchar=curchar;
			curchar= i<Length ? Text[i] : '\0';
			int asian=0,indian=0,arabic=0,rtl=0;
			// Characters up to 0xff belong to no special script.
			if (curchar > 0xff)
			{
				if (IsAsianCharacter(curchar, 0))
					asian = 1;
				else if (IsIndianChar(curchar))
					indian = 1;
				else if (IsArabicChar(curchar))
					arabic = 1;
				 else if (IsRtlChar(curchar))
                        rtl = 1;
			}
			// The first character sets the previous script, so no empty run is flushed at index 0.
			if(i == 0)
				{PrevAsian=asian; PrevIndian=indian; PrevRtl=rtl; PrevArabic=arabic;}
			if ( (asian != PrevAsian) || (indian != PrevIndian) || (arabic != PrevArabic) ||(rtl != PrevRtl) || (i == Length) )
			{
                templen = i - curStart;
                // An empty run occurs only when Length is 0.
                if (templen == 0)
                	return(1);
				templine = new char[templen];
				for(j = 0; j < templen; j++)
					templine[j] = Text[curStart + j];
				orgWidth = 0;
				int[] tempdx = null;
				if (Dx != null)
				{
					tempdx = new int[templen];
					for(j = 0; j < templen; j++)
					{
						tempdx[j] = Dx[curStart + j];
						orgWidth += tempdx[j];
					}
				}
				neFont = e.TerCurFont;
				e.TerCurFont = GetStringFont(e.TerCurFont,new String(templine));
				OurSetFont(gr, e.TerCurFont);
				ExtTextOut(gr, PosX, PosY, EtoFlags, TextArea, templine,templen,tempdx);
				// Without Dx the run width is measured so the next run starts after it.
				if (Dx == null)
                    orgWidth =  GetTextExtentWidth(gr,e.TerCurFont,new String(templine));
				// Each run's font is undone so the next run picks its font from the same base.
				e.TerCurFont = neFont;
				OurSetFont(gr, e.TerCurFont);
				PrevAsian=asian; PrevIndian=indian; PrevRtl=rtl; PrevArabic=arabic;
				curStart = i;
				PosX += orgWidth;
			}
		}
		return(1);
	}

	@Override
	int OurExtTextOut(Graphics2D gr,int PosX,int PosY,int EtoFlags,CTc.RECT TextArea,char[] Text,int Length,int[] Dx)
	{
		return(OurExtTextOut(gr,PosX,PosY,EtoFlags,TextArea,null,Text,Length,Dx));
	}
/**
 * Draws one run of text, mirroring it for right-to-left screen segments and rotating it itself
 * when the OS cannot. It returns 1 without drawing when neither window nor printer is active, and
 * 0 for an empty box that holds no accent character.
 */
int OurExtTextOut(
 Graphics2D g,
 int X,
 int Y,
 int flags,
 CTc.RECT box,
 int[] glyphs,
 char[] wtext,
 int cwt,
 int[] pdwWidth
) {
   int ii, j;
   boolean IsArabic;
 // Right-to-left handling needs a segment table and a current segment index inside TotalScrSeg.
 boolean RtlDraw = e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg;
 boolean AllSpace;
 CTc.RECT rc1;
 char[] ctemp = new char[2];
 // nothing to draw when neither drawing to the window nor printing
 if (!(e.UseWin || e.InPrinting)) {
    return 1;
 }
 if (box.right <= box.left || box.bottom <= box.top) {
    if (cwt == 0)
       return 0;
    // an empty box still draws accent characters
    for (ii = 0; ii < cwt && !IsAccentChar((char)(null == glyphs? (int) wtext[ii] : (int) glyphs[ii])); ii++);
    if (ii == cwt) {
       return 0;
    }
 }
 rc1 = box.copy();
 // When glyphs are given they win; wtext is cleared so every later branch takes the glyph path.
 if (null != glyphs) wtext = null;
 ctemp[0] = 0;
 // Date segments are never mirrored. A segment's MirrorChar, if set, later replaces a single
 // character.
 if (RtlDraw && !e.pScrSeg[e.CurScrSeg].IsDate) {
    X = RtlX(X, rc1.right - rc1.left, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
    rc1 = RtlRect(rc1, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
    ctemp[0] = e.pScrSeg[e.CurScrSeg].MirrorChar;
 }
 // AllSpace: every non-Arabic character is a space or a comma
 for (AllSpace = true, ii = 0; ii < cwt; ii++) {
    if (null != wtext)
       IsArabic = ((wtext[ii] >= (char)0xFB50 && wtext[ii] <= (char)0xFDFF) || (wtext[ii] >= (char)0xFE70 && wtext[ii] <= (char)0xFEFF));
    else
       IsArabic = ((glyphs[ii] >= (char)0xFB50 && glyphs[ii] <= (char)0xFDFF) || (glyphs[ii] >= (char)0xFE70 && glyphs[ii] <= (char)0xFEFF));
    if (!IsArabic) {
       if (null != wtext) {
        if (wtext[ii] != ' ' && wtext[ii] != ',')
            AllSpace = false;
       } else if (glyphs[ii] != ' ' && glyphs[ii] != ',')
            AllSpace = false;
    }
 }
 // Rotated frames are drawn here and the method returns; the right-to-left steps below are
 // skipped.
 if (!OSCanRotate && e.ScrFrameAngle != 0) {
    int ix, iy;
    CTc.RECT rc;
    char[] wtext1 = null;
    int[] glyphs1 = null;
    int[] pdwWidth1 = null;
    ix = FrameRotateX(X, Y, e.CurFrame);
    iy = FrameRotateY(X, Y, e.CurFrame);
    rc = FrameRotateRect(rc1, e.CurFrame);
    if (RtlDraw && e.pScrSeg[e.CurScrSeg].rtl)
       flags |= 0x80;
    // A run of only spaces and commas is drawn in reverse, with its widths reversed in step, so
    // widths stay paired with their characters.
    if (AllSpace) {
       wtext1 = new char[cwt];
       glyphs1 = new int[cwt];
       pdwWidth1 = new int[cwt];
       for (ii = 0; ii < cwt; ii++) {
          if (wtext != null)
            wtext1[cwt - 1 - ii] = wtext[ii];
          else
            glyphs1[cwt - 1 - ii] = glyphs[ii];
          pdwWidth1[cwt - 1 - ii] = pdwWidth[ii];
        }
      if (wtext != null)
            j = ExtTextOut(g, ix, iy, flags, rc, wtext1, cwt, pdwWidth1);
        else
            j = ExtTextOut(g, ix, iy, flags, rc, glyphs1, wtext, cwt, pdwWidth1, 0);
    }
    else {
        if (wtext != null)
            j = ExtTextOut(g, ix, iy, flags, rc, wtext, cwt, pdwWidth);
        else
            j = ExtTextOut(g, ix, iy, flags, rc, glyphs, wtext, cwt, pdwWidth, 0);
        }
         return j;
    }
 boolean rtl = RtlDraw ? e.pScrSeg[e.CurScrSeg].rtl : false;   // draw from right to left
 boolean RtlCh = RtlDraw ? e.pScrSeg[e.CurScrSeg].rtlch : false;      // right to left character
 // ForceDrawLtr turns off both run order and character mirroring.
 if (RtlDraw && RtlCh && e.pScrSeg[e.CurScrSeg].ForceDrawLtr) {
    RtlCh = rtl = false;
 }
 // A single character in a right-to-left segment that is drawn left to right is replaced by its
 // mirror: the segment's MirrorChar, or else '<' and '>' swapped.
 if (cwt == 1 && RtlDraw && !rtl) {
      // if RtlCh is set and the character has a mirror image
      if (ctemp[0] == 0 && RtlCh) { // have to find the mirror image
         if (null == glyphs) {
            if (wtext[0] == '<') {
               ctemp[0] = '>';
            }
            else if (wtext[0] == '>') {
               ctemp[0] = '<';
            }
         } else {
            if (glyphs[0] == '<') {
               ctemp[0] = '>';
            }
            else if (glyphs[0] == '>') {
               ctemp[0] = '<';
            }
         }
      }
      if (ctemp[0] != 0) {
         ctemp[1] = 0;
         // cwt stays 1, so only ctemp[0] is drawn.
         wtext = ctemp; // substitute new character
         glyphs = null;
      }
 }
 if (rtl) {
    int[] pdwWidth1;
    int[] glyphs1;
    char[] wtext1;
    CTc.SIZE size;
    int l, ll;
    @SuppressWarnings("unused")
        int delta;
    if (cwt > 0) {
    // Widths reversed into pdwWidth1; l is their total.
    for (l = 0, pdwWidth1 = new int[cwt+1], j = 0; j < cwt; j++) {
       pdwWidth1[j] = pdwWidth[cwt-j-1];
       l += pdwWidth1[j];
    }
    ll = 2;
    if (null != wtext)
        size = GetTextExtent(g, e.TerFont[e.CurFmtId].font, wtext.toString());
    else
        size = GetTextExtent(g, e.TerFont[e.CurFmtId].font, new String(glyphs, 0, glyphs.length));
    if (e.InPrinting)
        ll = ScrToUnitX(ll);
    if (size.cx > l + ll) {
        delta = -((size.cx - l)/(int)cwt+1);
    } else if (size.cx < l - ll)
       delta = (l - size.cx)/(int)cwt;
    if (AllSpace) {
       wtext1 = new char[cwt];
       glyphs1 = new int[cwt];
       pdwWidth1 = new int[cwt];
       for (ii = 0; ii < cwt; ii++) {
          if (wtext != null)
            wtext1[cwt-1-ii] = wtext[ii];
          else
            glyphs1[cwt-1-ii] = glyphs[ii];
          pdwWidth1[cwt-1-ii] = pdwWidth[ii];
        }
      if (wtext != null)
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, wtext1, cwt, pdwWidth1);
        else
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, glyphs1, wtext, cwt, pdwWidth1, 0);
    } else {
        if (wtext != null)
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, wtext, cwt, pdwWidth);
        else
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, glyphs, wtext, cwt, pdwWidth, 0);
        }
    } else {
        // An empty run is still drawn, with no width array.
        if (wtext != null)
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, wtext, cwt, null);
        else
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, glyphs, wtext, cwt, null, 0);
    }
      return j;
   }
   else {
    if (RtlDraw && e.pScrSeg[e.CurScrSeg].rtl)
        flags |= 0x80;
    if (wtext != null)
            j = ExtTextOut(g, X, Y, flags, rc1, wtext, cwt, pdwWidth);
        else
            j = ExtTextOut(g, X, Y, flags, rc1, glyphs, wtext, cwt, pdwWidth, 0);
    }
 return j;
}

/**
 * flags bits 1, 2, 4 and 8 select the left, right, top and bottom sides. Bit 0x10 skips the rulers
 * and status bar but not the margin fill. Always returns true.
 */
boolean RedrawNonText(int flags) {
    // Margin thickness in twips, converted to screen units per axis.
    int TWM = 75;
    if (!e.UseWin)
        return true;
    if (True(flags & 4) && False(flags & 0x10) && e.TerArg.ruler) {
        e.RepaintRuler = true;
        DrawRuler(false);
        }
    if (True(flags & 1) && False(flags & 0x10) && e.ShowVRuler) {
        DrawVRuler(false);
        }
    if (True(flags & 8) && False(flags & 0x10) && e.TerArg.ShowStatus) {
        DisplayStatus();
        }
    if (e.TerArg.BorderMargin) {
        Color TerGrSetText;
        CTc.RECT rc = new CTc.RECT();
        TerGrSetText = e.CurBackColor;
        // ExtTextOut with flag 2 fills using CurBackColor, so it is swapped here and must be
        // restored below.
        e.CurBackColor = e.TextDefBkColor;
        // left margin
        if (True(flags & 1)) {
            rc.left = e.TerWinOrgX - TwipsToScrX(TWM);
            rc.right = e.TerWinOrgX;
            rc.top = e.TerWinOrgY - TwipsToScrX(TWM);
            rc.bottom = rc.top + e.TerWinHeight;
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        // right margin
        if (True(flags & 2)) {
            rc.left = e.TerWinOrgX + e.TerWinWidth;
            rc.right = rc.left + TwipsToScrX(TWM) + 1;
            rc.top = e.TerWinOrgY - TwipsToScrX(TWM);
            rc.bottom =  rc.top + e.TerWinHeight;
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        // top margin
        if (True(flags & 4)) {
            rc.left = e.TerWinOrgX - TwipsToScrX(TWM);
            rc.right = rc.left + e.TerRect.right;
            rc.top = e.TerWinOrgY - TwipsToScrY(TWM);
            rc.bottom = e.TerWinOrgY;
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        // bottom margin
        if (True(flags & 8)) {
            rc.left = e.TerWinOrgX - TwipsToScrX(TWM);
            rc.right = rc.left + e.TerRect.right;
            rc.top = e.TerWinOrgY + e.TerWinHeight;
            rc.bottom = rc.top + TwipsToScrY(TWM);
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        e.CurBackColor = TerGrSetText;
        }
    if (e.HasMenuSpill && e.CtlBorderWidth > 0) {
            // Keep the caller's paint color and put it back after the border is drawn.
            Color clr = e.TerGr.getColor();
            e.TerGr.setPaint(Color.black);
            e.TerGr.drawRect(e.TerWinOrgX - e.TerWinRect.left, e.TerWinOrgY - e.TerWinRect.top,
                MulDiv(e.getWidth(),  e.DpiZoomPctX, 100) - 1, MulDiv(e.getHeight(),  e.DpiZoomPctY, 100) - 1);
            e.TerGr.setPaint(clr);
            if (null != e.MainMenu)
                e.MainMenu.repaint();
        }
    return true;
}

/**
 * Draws a horizontal break line with lpstr centred on it.
 */
boolean WriteBreakLine(
   Graphics2D g,
   String lpstr,
   int x,
   int y,
   int width,
   CTc.Pen pen // can be null, then a dotted line is drawn
 ) {
   int textWidth;
   boolean oldRtl = e.ScrRtl;
   if (e.ZoomPercent <= 50)
      e.TerCurFont = e.TerFont[0].font;
   else
      e.TerCurFont = e.RulerFont;
    OurSetFont(g, e.RulerFont);
    CTc.SIZE size = GetTextExtent(g, e.RulerFont, lpstr);
    // leave the text out when it would take too much of the line
    if (size.cx >= width*3/4)
        size.cx = 0;
    if (e.ScrRtl)
        x = RtlX(x, width, e.CurFrame, new CTc.ClsLineSeg());
   textWidth = (width-size.cx)/2;
   if (textWidth < 0) textWidth = 0;
   Color TerGrSetText = g.getColor();
   g.setPaint(Color.black);
   if (size.cx > 0)
    DrawString(g, lpstr, e.RulerFont, new CTc.Brush(Color.black), new java.awt.Point(x+textWidth, y - size.cy/2));
    g.setPaint(TerGrSetText);
   // x was already mapped by RtlX, so ScrRtl is off while the lines are drawn and restored
   // afterwards.
   e.ScrRtl = false;
   if (True(pen)) {
    DrawShadowLine(g, x, y, x+textWidth, y, pen, null);
    DrawShadowLine(g, x+textWidth+size.cx, y, x+width, y, pen, null);
   } else {
    DrawDottedLine(g, x, y, x+textWidth, y, Color.black);
    DrawDottedLine(g, x+textWidth+size.cx, y, x+width, y, Color.black);
  }
 e.ScrRtl = oldRtl;
 return true;
}
    // ================ DRAWING BULLETS =========================================
    //
    //

    @Override
    boolean DrawBullet(Graphics2D g, int i, int PfmtIndex, int x, int y, int dy, boolean GetDim)
    {

        // This builds the bullet or list-number text for line i, then either reports its size or
        // draws it. It always returns true.
        int nx=0;                               // Width of the bullet text
        int bln=2;
        int RomanLen=0;
        int StlNo=e.PfmtId[PfmtIndex].StyId;
        int Fnt;
        String hdr = "HEADING";
        boolean tabright =false;                   // Right aligned list number
        boolean tabcenter = false;                 // Centered list number
        int tfnt = -1;                          // Font at the end of the paragraph

        dm("DrawBullet");

        // These are cleared first so that every early return leaves no bullet text or width from
        // an earlier call.
        e.DlgText1 = "";
        e.CrWidth = 0;

        if (IsHiddenLine(i))        // Dont draw if hidden text
            return true;

        if (LineInfo(i, 32))
            return true;                       // These lines never have a bullet

        // With no left indent and a hanging first line, there is no room to the left for a bullet.
        if (e.PfmtId[PfmtIndex].LeftIndentTwips == 0 &&             // No left indent and
            e.PfmtId[PfmtIndex].FirstIndentTwips < 0)               // a hanging first line
            return true;

        //----- heading styles get no letter numbering

        String tmpStl = e.StyleId[StlNo].name;
        tmpStl = tmpStl.toUpperCase();

        boolean draw_hdr = false;
        // This is true only when the style name starts with HEADING in any case. It only affects
        // number type 5.
        if (tmpStl.indexOf(hdr) == 0)
            draw_hdr = true;



        int Blt=e.PfmtId[PfmtIndex].BltId;

        boolean rtl = IsDefLangRtl();
        // Flag 128 is passed to MlTextOut for flagged lines when the default language is
        // right-to-left.
        int flags = rtl && True(e.text[i].flags2 & 0x100) ? 128 : 0;

        // The bound stops j at the last line even if no line has flag 1, so it stays a valid
        // index. The last character format of that line becomes tfnt.
        int j = i;                              // Find the line with flag 1 set
        while (j < e.TotalLines - 1 && !True(e.text[j].flags & 1))
            j++;
        // With an empty line, tfnt stays -1, so the bullet's auto colour is not replaced below.
        if (e.text[j].len == 0)
            Fnt = 0;
        else
        {
            Fnt = tfnt = GetCurCfmt(j, e.text[j].len - 1);

            // Bits 0x101 are removed from the font used for the bullet text.
            if (True(e.TerFont[Fnt].style & 0x101))
            {
                int style = ResetUintFlag(e.TerFont[Fnt].style, 0x101);

                Fnt=GetNewFont(g,Fnt,e.TerFont[Fnt].TypeFace ,e.TerFont[Fnt].TwipsSize , style,
                            e.TerFont[Fnt].TextColor ,CLR_WHITE,
                            e.TerFont[Fnt].UlineColor,0 ,0 ,0,1,
                            e.PfmtId[PfmtIndex].StyId, 0, 0, 0, null, 0, 1, 0, e.TerFont[Fnt].TextAngle);
            }
        }

        // Lines of a list override without flag 0x2000000 get no bullet.
        if (e.TerBlt[Blt].ls > 0)
        {
            if (!True(e.text[i].flags & 0x2000000))
                return true;

            CTc.ClsListLevel Lev=GetListLevelPtr(e.TerBlt[Blt].ls,e.TerBlt[Blt].lvl);


            if (Lev!=null)
            {
                tabright = True(Lev.flags & 0x80);
                tabcenter = True(Lev.flags & 0x40);
                // A non-zero CharAft turns off both right and centre alignment of the list number.
                if ((tabright || tabcenter) && Lev.CharAft !=0)
                    tabright = tabcenter = false;
                if ((tabright || tabcenter) && Lev.text != null
                        && Array.getLength(Lev.text) > 0)
                {
                    for(int k=0;k<Lev.text[0];k++)
                    {
                        if (Lev.text[k+1] >= 9)
                        {
                        }
                    }
                }

            }
        }

        if (e.TerBlt[Blt].IsBullet)                         // If this is a bullet char
        {
            CTc.ClsListLevel Lev=GetListLevelPtr(e.TerBlt[Blt].ls,e.TerBlt[Blt].lvl);

            if (Lev!=null)
            {
                Fnt=Lev.FontId;

                // A list-level bullet font in auto colour takes the colour of the font at the end
                // of the paragraph, when one exists.
                if (IsSameColor(e.TerFont[Fnt].TextColor,CLR_AUTO) && tfnt>=0 &&
                    !IsSameColor(e.TerFont[tfnt].TextColor,CLR_AUTO))
                    Fnt=GetNewColor((short) Fnt, ToColorRef(e.TerFont[tfnt].TextColor), 0, "", i, 0);


            }
            else
            {
                String NFnt;
                if (e.TerBlt[Blt].font == 1)
                    NFnt= "Symbol";
                else if (e.TerBlt[Blt].font == 2)
                    NFnt="Wingdings";
                else
                    NFnt= e.TerFont[0].TypeFace;

                int nSize = e.TerFont[Fnt].TwipsSize;
                // Bullet character 0xA8 is drawn smaller. For example, 240 twips becomes 192 when
                // printing and 180 on screen.
                if (e.TerBlt[Blt].BulletChar == 0xA8)
                {
                    if (e.InPrinting)
                        nSize = (nSize * 4) / 5;
                    else
                        nSize = (nSize * 3) / 4;
                }

                Fnt=GetNewFont(g,Fnt,NFnt,nSize,0,e.TerFont[Fnt].TextColor,
                                CLR_WHITE,e.TerFont[Fnt].UlineColor,0,0,0,
                                1,e.PfmtId[PfmtIndex].StyId, 0, 0, 0, null, 0, 1, 0,e.TerFont[Fnt].TextAngle);

            }

        }
        else if (True(e.text[i].flags & 0x2000000))
        {
            if (True(e.text[i].tabw))
                Fnt=e.text[i].tabw.ListFontId;
        }
        else
        {
            if ((e.HtmlMode && True(e.TerFont[Fnt].style)) ||
                    e.TerFont[Fnt].FieldId > 0)
            {
                Fnt=GetNewFont(g,Fnt,e.TerFont[Fnt].TypeFace,e.TerFont[Fnt].TwipsSize,0,e.TerFont[Fnt].TextColor,
                    CLR_WHITE,e.TerFont[Fnt].UlineColor,0,0,0,1,e.PfmtId[PfmtIndex].StyId, 0, 0, 0, null, 0, 1, 0,e.TerFont[Fnt].TextAngle);
            }

            if (rtl && !e.TerFont[Fnt].rtl)
                Fnt = SetCurLangFont2(Fnt, Locale.getDefault());
        }

        SetFont(g, (short) Fnt, 'T');

        // This moves y to the baseline, using printer metrics when printing.
        if (e.TerFont[Fnt].BaseHeight > 0)
        {
            if (e.InPrinting)
                y += dy - e.PrtFont[Fnt].BaseHeight + e.PrtFont[Fnt].BaseHeightAdj;
            else
                y += dy - e.TerFont[Fnt].BaseHeight + e.TerFont[Fnt].BaseHeightAdj;
        }

        String BullText;

        if (e.TerBlt[Blt].IsBullet)             // If this is a bullet char
        {
            int Ch = XlateChar(Fnt,e.TerBlt[Blt].BulletChar);
            // The font can change after translation, so it is selected again.
            Fnt = SetCharFont(Fnt, Ch);
            SetFont(g, (short) Fnt, 'T');

            int[] tmp = {Ch};
            BullText = new String(tmp, 0, 1);
        }
        else if (!True(e.text[i].flags & 0x2000000))
        {
            int k = 0;
            int fi = i;
            int jj = i-1;

            // This walks back from the previous line to count earlier items of the same list. The
            // loop stops at a line that ends the list and skips lines that belong to other lists.
            for (j = jj; j >= 0; j--)
            {
                int LBlt = e.PfmtId[e.text[j].pfmt].BltId;

                if (LineInfo(j, 32))
                    continue;

                if (e.HtmlMode)
                {
                    int PLevel = e.TerBlt[LBlt].level;

                    int pfmt = e.text[j+1].pfmt;
                    if ((e.PfmtId[pfmt].SpaceBefore > 0 && True(e.text[j+1].flags & 4)) ||
                            (PLevel < e.TerBlt[Blt].level) ||
                            (!e.TerBlt[LBlt].IsBullet && e.TerBlt[LBlt].start != e.TerBlt[Blt].start))
                        break;


                     if (LBlt != 0 && e.TerBlt[LBlt].level <= e.TerBlt[Blt].level)
                     {
                         if (LineInfo(j, 16) || e.TerBlt[Blt].IsBullet)
                             break;

                         if (True(e.text[j].flags & 4)) // Count the list items
                             k++;
                     }
                }
                else
                {
                    // A line with no bullet ends the list.
                    if (False(LBlt))
                        break;

                    if (True(e.TerBlt[LBlt].flags & 1) ||
                        e.TerBlt[LBlt].IsBullet ||
                        e.TerBlt[LBlt].start != e.TerBlt[Blt].start ||
						True(e.text[j].flags & 2))
						continue;

					// A lower level closes this sublist, so counting stops there.
					if (e.TerBlt[LBlt].level < e.TerBlt[Blt].level)
						break;

					if (e.TerBlt[LBlt].level == e.TerBlt[Blt].level)
					{
						// A line at the same level continues the count only if its suffix
						// character, prefix text (case-insensitive) and number type all match this
						// bullet.
						if (!(e.TerBlt[LBlt].AftChar== e.TerBlt[Blt].AftChar &&
							 strcmpi(e.TerBlt[LBlt].BefText,e.TerBlt[Blt].BefText)==0 &&
							 e.TerBlt[LBlt].NumberType==e.TerBlt[Blt].NumberType))
							break;

						if (True(e.text[j].flags & 4)) // Count the list items
							k++;
						// fi keeps the earliest line that matched, so numbering starts from that
						// bullet's start value rather than from this line's.
						fi = j;
					}
                }
            }

            j++;
            int LBlt = e.PfmtId[e.text[fi].pfmt].BltId;
            // The item number is the count of matching earlier items plus the start value of the
            // earliest matching line's bullet. For example, start 1 with two earlier items gives
            // 3.
            int No = k  + e.TerBlt[LBlt].start;

            BullText = "";

            if (e.TerBlt[Blt].NumberType == 1)             // UPPER 'A' 'B'
                BullText = AlphaFormat(No, true);
            else if (e.TerBlt[Blt].NumberType == 2)        // lower 'a' 'b'
                BullText =  AlphaFormat(No, false);
            else if (e.TerBlt[Blt].NumberType == 3)        // UPPER 'I', 'II'..
                BullText =  romanize(No,true);
            else if (e.TerBlt[Blt].NumberType == 4)        // lower 'i' 'ii'..
                BullText =  romanize(No,false);
            else if (e.TerBlt[Blt].NumberType == 0)        // 1 2 3..
                BullText =  IntToStr(No);
            else if (e.TerBlt[Blt].NumberType == 5 && !draw_hdr)      // upper case A B..
                BullText =  String.format("%c", (char) ('A'+No-1));


            // Roman numerals are always right aligned. Every other number type clears tabright,
            // replacing what the list level set.
            if (e.TerBlt[Blt].NumberType == 3 || e.TerBlt[Blt].NumberType == 4)
                tabright = true;
            else
                tabright = false;

            if (!e.HtmlMode)
            {
                if (e.TerBlt[LBlt].BefText.length() > 0)
                {
                    String t = BullText;
                    BullText =   e.TerBlt[LBlt].BefText + t;
                }

                if (True(e.TerBlt[LBlt].AftChar))
                    BullText =BullText + Character.valueOf(e.TerBlt[LBlt].AftChar).toString();

            }

            // A period is added in HTML mode, or when there is neither a prefix nor a suffix. For
            // example, "3" becomes "3.".
            if (e.HtmlMode || (e.TerBlt[LBlt].BefText.length() == 0 && e.TerBlt[LBlt].AftChar == 0))
                BullText = BullText + ".";
        }
        else
        {
            BullText="";

            if(True(e.text[i].tabw) && True(e.text[i].tabw.ListText))
                BullText= e.text[i].tabw.ListText;
        }

        // A line of this kind holding one character shows no bullet.
        if (LineInfo(i, 12))
        {
            if (e.text[i].len == 1)
                BullText = "";
        }

        int blen =BullText.length();
        char[] bb= BullText.toCharArray();
        for(int c=0;c<blen;c++)
        {
            int widc=LwrCharWidth(Fnt, true, bb[c]);
            nx +=widc;
        }

        // A bullet with flag 1 set is never drawn. Such bullets are also skipped by the numbering
        // walk.
        if (False(e.TerBlt[Blt].flags & 1))
        {
            int indent = e.InPrinting? TwipsToUnitX(e.PfmtId[PfmtIndex].FirstIndentTwips) :
                TwipsToScrX(e.PfmtId[PfmtIndex].FirstIndentTwips);

            // When GetDim is false, this draws nothing. It only hands back the text, the font and
            // the width in twips through e.
            if (!GetDim)
            {
                e.DlgText1 = BullText;
                e.DlgInt1 = Fnt;
                e.CrWidth = nx;
                e.CrWidth = ScrToTwipsX(e.CrWidth);
                return true;
            }
			int y2 = y + e.ScrYOffset;

            if (tabright || tabcenter)
            {
				CTc.SIZE tsize = MlGetTextExtent(g, e.TerCurFont, BullText);
                if(e.InPrinting)
					UnitToTwipsX(tsize.cx);
                else
					ScrToTwipsX(tsize.cx);

                    if (tabright)
                    {
                        // A right-aligned number ends at x, and a centred one is centred on x.
                        x = x - tsize.cx;
                    }
                    else if (tabcenter)
                    {
                        x = x - tsize.cx/2;
                    }
                    if (x<0) x=0;
            }
            else if (False(e.text[i].flags & 0x2000000) && (nx > Math.abs(indent)))
            {
                int wf = e.InPrinting? e.PrtLeftMargin : 0;
                x -= nx - Math.abs(indent);
                if(x<0) x=0;
            }

            if (e.ScrRtl && True(e.pScrSeg) &&
                True(e.text[i].flags2 & 0x100))
            {
                CTc.SIZE tsize = MlGetTextExtent(g, e.TerCurFont, BullText);
                x = RtlX(x, tsize.cx, e.CurFrame, new CTc.ClsLineSeg());
                x += tsize.cx/2;
                flags |= 0x80;
            }
            MlTextOut(g, x, y2, flags, null, BullText.toCharArray(),blen, null);

            // When the final bullet font has bits 0x101, the line is drawn by hand under the text.
            // Bit 0x100 adds a second line 30 twips lower.
            if(True(e.TerFont[Fnt].style & 0x101))
            {
                int LineHt = e.InPrinting?
                    PointsToUnitY(1) : PointsToScrY(1);
                int dunder=0;
                CTc.SIZE tsize = MlGetTextExtent(g, e.TerCurFont, BullText);

                if (e.InPrinting)
                    LineHt *= 2;

                int ny;
                if (e.InPrinting)
                    ny = y2 + (e.PrtFont[Fnt].BaseHeight-e.PrtFont[Fnt].BaseHeightAdj+LineHt);
                else
                    ny = y2 + (e.TerFont[Fnt].BaseHeight-e.TerFont[Fnt].BaseHeightAdj+LineHt);

                int fnc = GetCurCfmt(i,0);
                // If the line's first character is also underlined and tabw exists, the line spans
                // the list text width, converted to screen units when not printing.
                if((True(e.TerFont[fnc].style & 0x101))&& e.text[i].tabw != null)
                {
                    nx = e.text[i].tabw.ListTextWidth;
                    if (!e.InPrinting)
                        nx = UnitToScrX(nx);

                    tsize.cx= nx;

                }

                CTc.Pen myPen = new CTc.Pen(e.TerFont[Fnt].TextColor);

                DrawShadowLine(g, x, ny, x + tsize.cx, ny, myPen, null);     // Make a line now

                if (True(e.TerFont[Fnt].style & 0x100))
                {
                    ny += e.InPrinting ? TwipsToUnitY(30) : TwipsToScrY(30);
                    DrawShadowLine(g, x, ny, x + tsize.cx, ny, myPen, null);     // Make a line again
                }

            }
        }

        return true;
    }


    //--------------------- write tab char -----------------------------------------------
    //
    //

    @Override
    boolean WriteTab(Graphics2D g, int i, int y, int Y1,int Ht, int TabHt, int TabWd)
    {
        // This draws a tab's area, its leader, the optional paragraph-mark arrow and its
        // underline. NextX advances by TabWd.
        CTc.RECT Disp=new CTc.RECT();

        int PfmtId=e.PfmtId[e.text[i].pfmt].TabId;
        int x=e.NextX;
        // In page mode, x becomes relative to the frame's text area.
        if (e.TerArg.PageMode)
            x -= e.frame[e.CurFrame].x +  e.frame[e.CurFrame].SpaceLeft;


        GetTabPos(e.text[i].pfmt, e.TerTab[PfmtId], x, true);

        e.TabFlags= e.CrTabFlags;
        e.NextTab ++;                       // Move to next

        Disp.left=e.NextX;
        e.NextX=Disp.right=Disp.left+TabWd;
        Disp.top=Y1;
        Disp.bottom=Y1+Ht;

        TerTextOut(g,e.NextX,y,Disp, null,0,null,0);

         if (e.ShowParaMark)
         {
             int wd = 10;
             int dk = 4;
             int xs;
             int ys;
             int xe;
             int yex;
             Point [] rec= new Point[3];
             for (int k = 0; k < 3; k++)
                 rec[k]=new Point();


             xs = Disp.left+(Disp.right-Disp.left)/2 - wd/2;
             if (xs < Disp.left)
             {
                 xs = Disp.left;                // Left align the arrow
                 wd = Disp.right - Disp.left;   // Adjust down to fit
             }
             xe=xs+wd;
             if (xe > Disp.right)
                 xe = Disp.right;


             // The arrow is drawn only when more than half its width fits. With wd 10, that needs
             // at least 6 pixels.
             if (xe-xs > wd/2)                  // Enough room for arrow and line?
             {
                 // The arrow sits at two thirds of the tab height, and always at least 1 below the
                 // top.
                 ys = Disp.top + ((2 * TabHt) / 3);

                  if (ys <= Disp.top )
                      ys = Disp.top+1;
                 DrawShadowLine(g, xs, ys, xe, ys, new CTc.Pen(1,Color.black),null);



                 // The head is a triangle pointing right at xe, 4 wide and 4 tall, kept inside the
                 // left edge.
                 yex = ys - dk  / 2;
                 rec[0].x = xe;
                 rec[0].y = ys;
                 rec[1].x = xe - dk ;                // Arrow head
                 if (rec[1].x < Disp.left)
                     rec[1].x = Disp.left;
                 rec[1].y =yex;
                 rec[2].x =xe- dk  ;
                 if (rec[2].x < Disp.left)
                     rec[2].x = Disp.left;
                 rec[2].y =ys + dk  / 2;

                 if (e.ScrRtl)
                 {
                     for (int k=0; k<3; k++)
                     {
                         CTc.ClsLineSeg s = True(e.pScrSeg) ? e.pScrSeg [e.CurScrSeg] :
                             new CTc.ClsLineSeg();
                         rec[k].x = RtlX(rec[k].x, 0, e.CurFrame, s);
                     }
                 }

                 OurFillPolygon(g, new CTc.Brush(Color.black), Color.black, rec);
             }
         }

        // Leader styles are as follows. 1 is dotted at TabHt. 2 is dashed at two thirds of TabHt,
        // with dashes TabHt/3 long. 4 is solid at TabHt, doubled 2 pixels lower for bit 0x100.
        if (e.TabFlags == 1)
        {
            int rx1 = Disp.left;
            int rx2 = Disp.right;
            int ry = Y1 + TabHt;
            if (ry <= Y1)
                ry = Y1 + 1;

            if (ry >= Disp.bottom)                  // Keep inside the rectangle
                ry = Disp.bottom - 1;

            DrawDottedLine(g, rx1, ry, rx2, ry, e.CurForeColor);
        }
        else if (e.TabFlags == 2)
        {
           int tmStrikeOut= True(e.TerFont[e.CurFmtId].style & 2)? 1:0 ;

           CTc.Pen hp = new CTc.Pen(e.CurForeColor,tmStrikeOut);
           int ry = Y1 + ((2 * TabHt) / 3);

           if (ry <= Y1 )
                      ry = Y1+1;
            if (ry >= Disp.bottom)                  // Keep inside the rectangle
                ry = Disp.bottom -1;
           hp.setArray(TabHt/3,TabHt/3);
           DrawShadowLine(g,Disp.left,ry,Disp.right,  ry,hp,null);

        }
        else if (e.TabFlags == 4)
        {
           int tmStrikeOut= True(e.TerFont[e.CurFmtId].style & 2)? 1:0 ;

           CTc.Pen hp = new CTc.Pen(e.CurForeColor,tmStrikeOut);

           int ry = Y1 + TabHt;
           if (ry <= Y1 )
                      ry = Y1+1;
           if (ry >= Disp.bottom)                  // Keep inside the rectangle
                ry = Disp.bottom -1;


           DrawShadowLine(g,Disp.left,ry,Disp.right,  ry,hp,null);

           if(True(e.TerFont[e.CurFmtId].style & 0x100))
           {
                ry = ry + 2;
                DrawShadowLine(g,Disp.left,ry,Disp.right,  ry,hp,null);
           }
        }

        if (!HiddenText(e.CurFmtId))
        {
            Color color;
            // An auto underline colour falls back to the current text colour.
            if (IsSameColor(e.TerFont[e.CurFmtId].UlineColor, CLR_AUTO))
                color = e.CurForeColor;
            else
                color = e.TerFont[e.CurFmtId].UlineColor;

            CTc.Pen hp = new CTc.Pen(color,0);
            int ry;
            if(True(e.TerFont[e.CurFmtId].style & 0x100001))
            {
               ry = Y1 + TabHt + e.ScrYOffset + 1;
               if(ry>=Disp.bottom) ry =Disp.bottom-1;

               if(True(e.TerFont[e.CurFmtId].style & 1))
                   DrawShadowLine(g, Disp.left,ry, Disp.right,ry,hp,null);
               if(True(e.TerFont[e.CurFmtId].style & 0x100000))
                   DrawDottedLine(g, Disp.left,ry, Disp.right,ry,color);
            }
            else if (True(e.TerFont[e.CurFmtId].style & 0x100))
            {
               DrawShadowLine(g, Disp.left, y + e.TerFont[e.CurFmtId].BaseHeight, Disp.right,
                       y + e.TerFont[e.CurFmtId].BaseHeight, hp, null);
               DrawShadowLine(g, Disp.left, y + e.TerFont[e.CurFmtId].BaseHeight + 2, Disp.right,
                       y + e.TerFont[e.CurFmtId].BaseHeight + 2, hp, null);
            }
            else if(True(e.TerFont[e.CurFmtId].style & 8))
            {
               int ry1 = Y1 + TabHt + e.ScrYOffset + 1;
               // This uses integer math. For example, BaseHeight 30 gives 15*2/3 = 10. It is at
               // least 1.
               int dbr = e.TerFont[e.CurFmtId].BaseHeight / 2 * 2 / 3;
               if(dbr<1) dbr=1;
               ry = ry1 - dbr;
               if(ry>=Disp.bottom) ry =Disp.bottom-1;
               DrawShadowLine(g, Disp.left,ry, Disp.right,ry,hp,null);
            }

        }

        // This is reset so the next tab does not inherit this leader.
        e.TabFlags=0;
       return true;
    }


       //---------------------------------------------------------------------
       //
       //
       //

    boolean WriteSpace(Graphics2D g, int i, int y, int Y1,int Ht, int lHeight, int lWidth)    {

        // This draws a space as a dot. The dot size is BaseHeight/4, kept between 1 and lWidth-1.
        // For example, BaseHeight 20 gives 5, and lWidth 3 gives 2.
        CTc.RECT Disp=new CTc.RECT();
        char[] b=new char[2];
        int size;

        Disp.left=e.NextX;
        e.NextX=Disp.right=Disp.left+lWidth;

        Disp.top=Y1;
        Disp.bottom=Y1+Ht;
        b[0] = ' ';
        TerTextOut(g, e.NextX, y, Disp, b, 1, null, lHeight - e.SpaceBef);



        size = e.TerFont[e.CurFmtId].BaseHeight / 4;   // Dimension for the dot
        if (size >= lWidth)
            size = lWidth - 1;
        if (size < 1)
            size = 1;
        // The dot is centred across the space and raised by half the base height.
        Disp.left += lWidth/2 - size/2;
        Disp.right = Disp.left + size;
        Disp.top += lHeight - e.TerFont[e.CurFmtId].BaseHeight/2;
        Disp.bottom = Disp.top + size;
        if (e.ScrRtl && e.pScrSeg != null)
        {
            // The dot shifts one pixel left before being mirrored for right-to-left display.
            Disp.left--;
            Disp.right--;
            Disp = RtlRect(Disp, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
        }

        // Dots of 4 pixels or less are squares. Larger ones are circles.
        if (size <= 4)
            OurFillRectangle(g, e.CurForeColor, Disp);
        else
            OurEllipse(g, true, e.CurForeColor, null, Disp);

       return true;
    }
        //------------------- DrawFrameSpace --------------------------------------------
        //
        //

    @Override
    boolean WriteFrameSpace(Graphics2D g, int i, int y, int Ht)
    {


        // This advances NextX past the gap before a frame and then past the frame width, both in
        // screen units.
        CTc.RECT Disp=new CTc.RECT();
        int nx;
        int lw;
        // With flag 0x20, the space is reserved but nothing is painted.
        boolean out=  True(e.text[i].flags2 & 0x20)? true:false;
        dm("WriteFrameSpace");
        //--- draw space before frame ---
        nx = UnitToScrX( e.text[i].tabw.FrameX + e.text[i].x) -  e.NextX;
        // A frame starting left of NextX leaves no gap.
        if (nx <  0) {
             nx = 0;
        }
        lw = UnitToScrX( e.text[i].tabw.FrameWidth);
        // This records the gap plus the frame width for this line.
        e.text[i].tabw.FrameScrWidth =  nx + lw;
        if (nx > 0) {
             Disp.left =  e.NextX;
             Disp.right = e.NextX =  Disp.left + nx;
             Disp.top =  y;
             Disp.bottom =  y + Ht;
            SetColor(e.TerGr, 'T', 0);
             if(!out)
                TerTextOut(g, e.NextX, y, Disp, null, 0, null, 0);
        }
        //--- draw the frame ---
        if (lw > 0) {
             Disp.left =  e.NextX;
             Disp.right = Disp.left + lw;
             e.NextX =  Disp.right;
             Disp.top = y;
             Disp.bottom = y + Ht;
             SetColor(e.TerGr, 'T', 0);

             // ParaFrameSpace is set only around the TerTextOut call that covers the frame area.
             e.ParaFrameSpace=true;
             if(!out)
             TerTextOut(g,e.NextX,y,Disp,null,0,null,0);
             e.ParaFrameSpace=false;
        }
        return true;
    }


    @Override
    boolean ClearEOL(Graphics2D g, int CLeft, int CTop, int CRight, int CHeight, boolean clear_end)
    /* clear remainder of line after final char */
    {
        CTc.RECT ClearRect = new CTc.RECT();

        int CBottom = e.TerWinOrgY + e.TerWinHeight; // used below to be sure we are in the current window

        boolean FrameSpace = e.ScrRtl;


        if (CLeft == CRight || CHeight == 0)
            return (true);
        // In right-to-left display the edges are mirrored inside the current frame. With ScrX 100
        // and width 400, the span 150..300 becomes 450..300, so the order of the edges is reversed
        // and must be corrected below.
        if (e.ScrRtl && e.pScrSeg != null) // mirror left/right within the frame if in Rtl
        {
            int width = e.frame[e.CurFrame].width;
            int x = e.frame[e.CurFrame].ScrX;
            CLeft = x + (width - (CLeft - x));
            CRight = x + (width - (CRight - x));
            if (CLeft > CRight)
            {
                CLeft = SwapInts(CLeft, CRight);
                CRight = e.CrInt;
            }

            // Mirroring is switched off so that the drawing calls below do not mirror the
            // rectangle a second time. The saved value in FrameSpace is restored before returning.
            e.ScrRtl = false;
        } //END if

        ClearRect.left = CLeft;
        // The left edge is clamped to the window only for lines that start above the window
        // bottom.
        if (ClearRect.left < e.TerWinOrgX && CTop < CBottom)
            ClearRect.left = e.TerWinOrgX;
		
        ClearRect.top = CTop;
        ClearRect.right = CRight;
        // An edge lying exactly at the window's right border is pushed one pixel past it. The next
        // check caps it at that same limit.
        if (ClearRect.right == e.TerWinOrgX + e.TerWinWidth)
            ClearRect.right++;
		
        if (ClearRect.right > e.TerWinOrgX + e.TerWinWidth + 1 && CTop < CBottom)
            ClearRect.right = e.TerWinOrgX + e.TerWinWidth + 1;
        ClearRect.bottom = CTop + CHeight;
        if (ClearRect.right <= ClearRect.left || ClearRect.bottom <= ClearRect.top) {
            e.ScrRtl = FrameSpace;
            return (true);
        }
        // Format 0 supplies the background colour for the cleared area. The current format is
        // restored afterwards.
        int SaveFmtId = e.CurFmtId;

        e.CurFmtId = 0;
        SetColor(g, 'T', (short) e.CurFmtId);
        // These flags are in effect only during the drawing call and are reset straight after it.
        if (clear_end)
            e.TerOpFlags |= 0x20;
        e.TerOpFlags |= 0x20000000;
        // A line below the bottom of the window is drawn directly, without being split around the
        // frame space.
        if (CTop > e.TerWinOrgY + e.TerWinHeight)
            TerTextOut(g, CLeft, CTop, ClearRect, null, 0, null, 0);
        else
            WriteSpaceRect(g, ClearRect);

        e.TerOpFlags = ResetTerOpFlag(0x20000000);
        if (clear_end)
            e.TerOpFlags = ResetTerOpFlag(0x20);

        e.CurFmtId = SaveFmtId;
        e.ScrRtl = FrameSpace; // reset to prior value
        return (true);
    } /* ClearEOL */

    @Override
    boolean WriteSpaceRect(Graphics2D g, CTc.RECT rect)
    /* write a space to supplied rectangle, split around the paragraph frame space */
    {
        CTc.RECT rect2 = new CTc.RECT();
        int StartX, Width;

        // The fill is split around the paragraph frame space only in page mode, only when the
        // document has paragraph frames, and only outside a paragraph frame.
        if (e.TerArg.PageMode && e.ContainsParaFrames && e.frame[e.CurFrame].ParaFrameId <= 0)
        {
            GetFrameSpace(-1, rect);
            Width = StartX = 0;
            // The fill is split into three parts: before, inside and after the frame space. With
            // rect 0..600, StartX 200 and Width 100, the parts are 0..200, 200..300 and 300..600,
            // each capped at rect.right.
            if (e.CrFrameX != 0 || e.CrFrameWidth != 0)
            {
                StartX = rect.left + UnitToScrX(e.CrFrameX);
                Width = UnitToScrX(e.CrFrameWidth);
                rect2.top = rect.top;
                rect2.bottom = rect.bottom;
                if (StartX > rect.left)
                {
                    rect2.left = rect.left;
                    rect2.right = StartX;
                    if (rect2.right > rect.right)
                        rect2.right = rect.right;
                    TerTextOut(g, rect2.left, rect2.top, rect2, null, 0, null, 0);
                } //END IF
                if (Width > 0 && StartX < rect.right)
                {
                    rect2.left = StartX;
                    rect2.right = StartX + Width;
                    if (rect2.right > rect.right)
                        rect2.right = rect.right;
                    // ParaFrameSpace is true only while the middle part is drawn. That part is
                    // skipped entirely when a background picture is set.
                    e.ParaFrameSpace = true;

                    if (e.BkPictId == 0)  // don't hide the background picture
                        TerTextOut(g, rect2.left, rect2.top, rect2, null, 0, null, 0);

                    e.ParaFrameSpace = false;
                } //END IF

                if (StartX + Width < rect.right)
                {
                    rect2.left = StartX + Width;
                    rect2.right = rect.right;
                    TerTextOut(g, rect2.left, rect2.top, rect2, null, 0, null, 0);
                } //END IF
            }
            else
            {
                TerTextOut(g, rect.left, rect.top, rect, null, 0, null, 0);
            } //END IF
        }

        else
        {
            TerTextOut(g, rect.left, rect.top, rect, null, 0, null, 0);
        } //END IF

        return (true);
    } /* WriteSpaceRect */



    @Override
    boolean VerThumbPos(int lParam)
    {
        if (!e.InPrintPreview)
        {
            // The view moves only when the thumb position has changed.
            if ((short) e.VerScrollPos != HIWORD(lParam))
            {
                if (e.TerArg.PageMode)
                    PgmPageVert(HIWORD(lParam));
                else
                {
                    int NewLine, ScrLastLine;
                    ScrLastLine = LastScrollBeginLine();
                    // The thumb range 0..10000-VerThumbSize is mapped onto lines. With last line
                    // 500, thumb 4500 and size 1000, this gives 1 + 500*4500/9000 = 251.
                    NewLine = 1 + MulDiv(ScrLastLine, HIWORD(lParam), 10000 - e.VerThumbSize);
                    TerPosLine2(NewLine, false);
                    // The target line becomes the top row of the window.
                    e.BeginLine = e.CurLine;
                    e.CurRow = 0;
                    PaintTer();
                }
            }

        }
        else
            PreviewPageVert(HIWORD(lParam));

        return (true);
    }

    @Override
    boolean DrawPageBox(Graphics2D g, int Y)
    /* Y is the vertical scroll thumb position */
    {
        int PageNbr, PageHeight;
        int BoxHt, BoxWd;
        String s;
        CTc.Pen hPc = new CTc.Pen(CLR_WHITE);
        CTc.Brush hBrPage;
        Point pt;

        CTc.Pen thin_black = new CTc.Pen(1, Color.black);

        boolean DeletePen = false;
        final int MAX_PAGEBOX_HT = 10000;

        if (!e.PagesShowing || e.TotalPages < 1)
            return (false);
        // No box is shown for the initial position; it appears only once the thumb moves.
        if (!e.PageBoxShowing && Y == e.VerScrollPos)
            return (false); // don't show box at start
        // The thumb position is mapped to a pixel offset within the scrollable height, which is
        // all pages minus one window.
        PageHeight = SumPageScrHeight(0, e.TotalPages);
        PageHeight -= e.TerWinHeight;
        PageHeight = MulDiv(PageHeight, Y, 10000 - e.VerThumbSize); // scrolled position in the document
        int TotalScrHt = 0;
        // The loop stops at the last page, so PageNbr is at most TotalPages-1.
        for (PageNbr = 0; PageNbr < e.TotalPages - 1; ++PageNbr)
        {
            TotalScrHt += GetScrPageHt(PageNbr);  // if reached the spot, get out
            if (TotalScrHt > PageHeight)
                break;
        } //END for                  
        BoxHt = 3 * e.RulerFontHeight / 2;
        BoxWd = TwipsToOrigScrX(1100);
        // The box position is computed once when the box first appears and then reused. Later
        // calls redraw only when the page changes.
        if (!e.PageBoxShowing)
        {
            e.PageBoxRect = new CTc.RECT();

            // The box top follows the thumb in proportion. For example, Y 5000 in a 600-pixel
            // window places it 300 pixels down.
            e.PageBoxRect.top = e.TerWinOrgY + Y * e.TerWinHeight / MAX_PAGEBOX_HT;
            if (e.PageBoxRect.top <= e.TerWinOrgY)
                e.PageBoxRect.top = e.TerWinOrgY + 1;
            if (e.TerWinHeight <= BoxHt)
                return (false);
            e.PageBoxRect.bottom = e.PageBoxRect.top + BoxHt;
            if (e.PageBoxRect.bottom >= e.TerWinOrgY + e.TerWinHeight)
            {
                e.PageBoxRect.bottom = e.TerWinOrgY + e.TerWinHeight - 1;
                e.PageBoxRect.top = e.PageBoxRect.bottom - BoxHt;
            } //END if
            e.PageBoxRect.right = e.TerWinOrgX + e.TerWinWidth - BoxWd / 8;
            e.PageBoxRect.left = e.PageBoxRect.right - BoxWd;
            if (e.PageBoxRect.left < e.TerWinOrgX)
                return (false);
            // The value -1 forces the page number to be drawn on the first showing.
            e.BoxPage = -1;
            e.PageBoxShowing = true;
        } //END if
        if (PageNbr != e.BoxPage)  // if we are at a new page number
        {
            // On a white page the border is drawn grey, and that pen is disposed at the end.
            if (PageColor() == Color.white)
            {
                hPc = new CTc.Pen(ToColor(175, 175, 175));
                DeletePen = true;
            } //END if

            hBrPage = new CTc.Brush(ToColor(255, 255, 225));  // pale yellow
            FillRectangle(g, hBrPage, ToRectangle(e.PageBoxRect));

            hBrPage.Dispose();
            DrawShadowBox(g, e.PageBoxRect.left, e.PageBoxRect.top,  // draw box and shadow
                    e.PageBoxRect.right, e.PageBoxRect.bottom,
                    hPc, thin_black);
            // Flag 0x80 selects the page's display number instead of its position.
            if (True(e.TerFlags2 & 0x80))
                s = e.MsgString[203] + IntToStr(e.PageInfo[PageNbr].DispNbr);
            else
                s = e.MsgString[203] + IntToStr(PageNbr + 1);

            pt = new Point(e.PageBoxRect.left + BoxWd / 8, e.PageBoxRect.top + e.RulerFontHeight / 4);
            CTc.Brush brush = new CTc.Brush(Color.black);
            DrawString(g, s, e.RulerFont, brush, pt);

            e.BoxPage = PageNbr;
        }
        if (DeletePen)
            hPc.Dispose();

        return (true);
    } /* DrawPageBox */

    /* TerGetSelection is called by the user to obtain the current text selection. 
    It returns the selection into CrBegLine/Col and CrEndLine/Col. If there is
    no selection, false is returned and CrBegLine/Col and CrEndLine/Col are zeroed.*/

    public boolean TerGetSelection()
    {
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        int begrow = 0, begcol = 0, endrow = 0, endcol = 0;
        // All outputs are zeroed first, so they are 0 when there is no selection.
        e.CrBegLine = e.CrBegCol = e.CrEndLine = e.CrEndCol = 0;
        if (e.HilightType == 0)
            return false;
        begrow = e.HilightBegRow;
        begcol = e.HilightBegCol;
        endrow = e.HilightEndRow;
        endcol = e.HilightEndCol;
        // A line selection covers whole lines, from column 0 to the length of the end row.
        if (e.HilightType == 1)
        {
            begcol = 0;
            endcol = e.text[e.HilightEndRow].len;
        }
        e.CrBegLine = begrow;
        e.CrBegCol = begcol;
        e.CrEndLine = endrow;
        e.CrEndCol = endcol;
        return (true);
    }

    /* SelectTerText is called to hilight text range as if the user selected 
    it by clicking and dragging. If paint==false, then
    the text is not actually hilighted on the screen. */
    public boolean SelectTerText(int begrow, int begcol, int endrow, int endcol, boolean paint)
    {
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        boolean caret = false;
        // A negative column means the row is an absolute position, which is converted to a line
        // and column.
        if (begcol < 0)
        {
            AbsToRowCol(begrow);
            begrow = e.CrLine;
            begcol = e.CrCol;
        } //END if
        if (endcol < 0)
        {
            AbsToRowCol(endrow);
            endrow = e.CrLine;
            endcol = e.CrCol;
            caret = begrow == endrow && begcol == endcol;
            // With word wrap, an end at column 0 right after a line break is moved to the end of
            // the previous line. This keeps the selection from reaching into the next line.
            if (!caret && e.TerArg.WordWrap && endcol == 0 && endrow > 0)
            {
                if (LineEndsInBreak(endrow - 1))
                {
                    endrow--;
                    endcol = e.text[endrow].len;
                } //END if
            } //END if
        } //END if

        e.HilightType = 2; /* char block */
        e.HilightBegRow = begrow;
        e.HilightBegCol = begcol;
        e.HilightEndRow = endrow;
        e.HilightEndCol = endcol;
        e.StretchHilight = false;
        e.HilightBegBeyondLine = false;

        if (paint)
        {
            int fmtid = GetCurCfmt(e.HilightBegRow, e.HilightBegCol);
            e.PictureClicked = false;
            // A one-character selection of a format with style bit 0x80 and no ctl counts as a
            // picture click.
            if (True(e.TerFont[fmtid].style & 0x80) && e.TerFont[fmtid].ctl == null)
            {
                int absbeg = RowColToAbs(e.HilightBegRow, e.HilightBegCol);
                int absend = RowColToAbs(e.HilightEndRow, e.HilightEndCol);
                if (absend == absbeg + 1)
                    e.PictureClicked = true;
            } //END if

            if (e.PictureClicked && False(e.TerFlags & 0x1000000))
            {
                e.PictureHilighted = false;
                ShowPictureDragObjects(fmtid);
            }
            else
            {
                PaintTer();
            } //END if
        }

        return (true);
    }

    /* DeselectTerText is called to unhilight text range as if the user clicked 
    away from it. If paint==false, then the text is not actually un-hilighted on the screen. */
    public boolean DeselectTerText(boolean paint)
    {
        if (!e.IsHandleCreated)
            e.TerCreateControl();

        e.HilightType = 0; /* no hilight */
        e.HilightBegBeyondLine = false;

        if (paint)
            PaintTer();

        return (true);
    }

    @Override
    boolean TerSetHilight(MouseEvent event, int wParam, int lParam, boolean update_cursor)
    {
        int mouse_sline;
        int mouse_scol;
        int mouse_x;
        int mouse_y;
        boolean hit_moved;
        boolean moved = false;
        int nopaint;
        boolean hit_beyond;
        int OldHilightEndRow;
        boolean test_equal;
        int col;
        int hilight_ok;
        int in_other_field = 0;
        int cid_end_row = 0;
        int ThreshWd, ThreshHt, xMoved, yMoved;
        // Flag 0x40000000 turns off mouse hilighting altogether.
        boolean hilighting_on = False(e.TerFlags3 & 0x40000000);
        nopaint = e.HilightType == 0 ? 1 : 0;

        if (!hilighting_on)
            return (true);

        // The old mouse position is kept before TerMousePos overwrites MouseLine, MouseCol, MouseX
        // and MouseY. The direction tests below compare the new position with these saved values.
        mouse_sline = e.MouseLine;
        mouse_scol = e.MouseCol;
        mouse_x = e.MouseX;
        mouse_y = e.MouseY;
        hit_beyond = True(e.TerOpFlags & 0x80000);
        hit_moved = false;
        OldHilightEndRow = e.HilightEndRow;

        // Any running auto-scroll timer is stopped first; it is restarted at the end only if still
        // needed.
        KillHilightTimer();
        if (update_cursor)
            hit_moved = true;
        else
        {
            xMoved = Math.abs(LOWORD(lParam) - e.MouseX);
            yMoved = Math.abs(HIWORD(lParam) - e.MouseY);
            // Movement counts only when it exceeds a quarter of the width of 'm' or an eighth of
            // the line height. For example, a 12-pixel 'm' gives a threshold of 3 pixels.
            ThreshWd = (e.TerTextMet.charWidth('m')) / 4;
            ThreshHt = (int) (e.TerTextMet.getHeight() + e.TerTextMet.getLeading()) / 8;
            moved = xMoved <= ThreshWd && yMoved <= ThreshHt ? false : true;
            if (e.VerySmallMovement && moved)
                e.VerySmallMovement = false;

            TerMousePos(event, true);

            if (e.TblSelCursShowing && e.MouseOverShoot == ' ')
            {
                if (e.HilightType == 2) /* char block */
                {
                    if (InSameTable(e.text[e.HilightBegRow].cid, e.text[e.MouseLine].cid))
                    {
                        return (HilightTableCol(e.MouseLine, false, true));
                    } //END IF
                } //END if
            } //END if
        } //END if


        if (moved)
            e.FrameClicked = false;

        if ((True(wParam & 0x10) || True(wParam & 4)
                || True(wParam & 8) || update_cursor) && e.MouseOverShoot != ' ')
        {

            // Painting is disabled during ScrollText so that the screen is not redrawn before the
            // hilight end has been updated.
            e.PaintEnabled = false;
            ScrollText();
            e.PaintEnabled = true;

            e.MouseLine = e.CurLine;
            if (False(e.text[e.CurLine].flags2 & 0x20))
                e.MouseCol = e.CurCol;
            hit_moved = true;
        } //END if
        // A new press while a hilight exists and is not being stretched discards the old hilight.
        if (e.HilightType != 0 && !e.StretchHilight && (True(wParam & 0x10) || True(wParam & 4) || True(wParam & 8)))
        {
            e.HilightType = 0;
            e.WrapFlag = 0;
            PaintTer();
        } //END if
        if (e.HilightType == 0)
        {
            // Bit 0x10 starts a character block and bit 4 starts a line selection.
            if (True(wParam & 0x10))
                e.HilightType = 2; /* char block */
            else if (True(wParam & 4))
                e.HilightType = 1; /* lines */
            if (e.HilightType != 0)
            {
                e.HilightBegRow = mouse_sline;
                e.HilightBegCol = mouse_scol;
                // The end stays at -1 until the first stretch. The range checks below depend on
                // this.
                e.HilightEndCol = e.HilightEndRow = -1;
                e.HilightBegBeyondLine = hit_beyond;
                e.StretchHilight = true;
                e.HilightWithColCursor = false;
            }
            e.VerySmallMovement = true;
        } //END if


        // column where the hilight ends, advanced past the character under the mouse when stretching forward
        col = e.MouseCol;
        // When dragging forward, the hilight includes the character under the mouse, so the end
        // column moves one past it. With word wrap it never reaches the line length.
        if (!hit_moved && e.MouseLine < e.TotalLines - 1 && e.MouseCol < e.text[e.MouseLine].len)
        {
            test_equal = false;
            if (e.HilightEndRow > e.HilightBegRow)
                test_equal = true;
            else if (e.HilightEndRow == e.HilightBegRow)
            {
                if (e.HilightEndCol > e.HilightBegCol)
                    test_equal = true;
                else if (e.HilightEndCol == e.HilightBegCol)
                {
                    if (e.MouseX > mouse_x && False(e.text[e.MouseLine].flags2 & 0x20))
                        test_equal = true;
                } //END if
            } //END if
            if (test_equal)
            {
                col++;
                if (e.TerArg.WordWrap && col >= e.text[e.MouseLine].len)
                    --col;
            } //END if
        } //END if

        // A hit beyond the end of the line extends the hilight over the last character.
        if (!hit_moved && (col == e.text[e.MouseLine].len - 1) && True(e.TerOpFlags & 0x80000) && (nopaint == 0 || !hit_beyond))
            ++col;

        if (e.DblClickHilight && e.MouseLine != e.DblClickEndRow)
            e.DblClickHilight = false;

        // After a double-click, the hilight never ends inside the double-clicked range on its end
        // row.
        if (e.DblClickHilight && col >= e.HilightBegCol && col < e.DblClickEndCol)
            col = e.DblClickEndCol;

        in_other_field = 0;
        if (e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)
        {
            if (e.text[e.HilightBegRow].fid != 0 && e.text[e.HilightBegRow].fid != e.text[e.MouseLine].fid) // not same field
                in_other_field = 1;
        } //END if

        // The hilight end moves only in certain cases. The mouse must have changed position or
        // column, and it must stay in the field where the hilight began. The paragraph flag bits
        // 0x3000 must also match those of the begin row, unless the end row is still unset (-1) or
        // outside the text.
        if (e.StretchHilight && (e.HilightEndRow != e.MouseLine || e.HilightEndCol != col) && in_other_field == 0
                && (e.HilightEndRow < 0 || e.HilightEndRow >= e.TotalLines || (e.PfmtId[e.text[e.HilightBegRow].pfmt].flags & 0x3000) == (e.PfmtId[e.text[e.MouseLine].pfmt].flags & 0x3000)))
        {
            hilight_ok = 1;

            if (e.HilightEndRow >= 0 && e.HilightEndRow < e.TotalLines)
                cid_end_row = e.text[e.HilightEndRow].cid;
            // This works out whether the drag runs forward from the hilight start. When it crosses
            // back above the begin row, the end is pinned to the end of that row instead of
            // following the mouse. When it crosses forward below the begin row, the end is pinned
            // to column 0. Table rows are an exception and always follow the mouse.
            if (True(e.TerOpFlags & 0x80000) && e.HilightEndRow >= 0 && e.HilightEndRow < e.TotalLines
                    && e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)
            {
                test_equal = false;
                if (e.HilightEndRow > e.HilightBegRow)
                    test_equal = true;
                else if (e.HilightEndRow == e.HilightBegRow)
                {
                    if (e.HilightEndCol > e.HilightBegCol)
                        test_equal = true;
                    else if (e.HilightEndCol == e.HilightBegCol)
                    {
                        if (e.MouseLine > e.HilightBegRow)
                            test_equal = true;
                        else if (e.MouseLine == e.HilightBegRow)
                        {
                            if (e.MouseCol > e.HilightBegCol)
                                test_equal = true;
                            else if (e.MouseCol == e.HilightBegCol)
                            {
                                if (e.MouseY > mouse_y)
                                    test_equal = true;
                                else if (e.MouseY == mouse_y && e.MouseX >= mouse_x)
                                    test_equal = true;
                            } //END if
                        } //END if
                    } //END if
                } //END if

                if (test_equal && e.MouseLine < e.HilightBegRow && e.text[e.HilightBegRow].cid > 0)
                    test_equal = false; // table

                if (test_equal && e.MouseLine < e.HilightBegRow)
                {
                    e.HilightEndCol = e.text[e.HilightEndRow].len - 1;
                    if (e.HilightEndCol < 0)
                        e.HilightEndCol = 0;
                    hilight_ok = 0;
                } //END if
                if (!test_equal && e.MouseLine > e.HilightBegRow)
                {
                    e.HilightEndCol = 0;
                    hilight_ok = 0;
                } //END if
                if (hilight_ok == 0 && e.text[e.HilightBegRow].cid > 0 && e.text[e.HilightEndRow].cid != e.text[e.HilightBegRow].cid)
                    hilight_ok = 1;
            } //END if
            if (hilight_ok != 0)
            {
                e.HilightEndRow = e.MouseLine;
                e.HilightEndCol = col;
            } //END if

            // The begin and end rows are clamped to the last line, and the end row moves to that
            // line's end.
            if (e.HilightBegRow >= e.TotalLines)
            {
                e.HilightBegRow = e.TotalLines - 1;
                e.HilightBegCol = 0;
            } //END if
            if (e.HilightEndRow >= e.TotalLines)
            {
                e.HilightEndRow = e.TotalLines - 1;
                e.HilightEndCol = e.text[e.HilightEndRow].len;
            } //END if

            if (hit_moved)
            { /* repaint the line */
                e.CurLine = e.MouseLine;
                e.CurCol = col;
                e.CurRow = e.CurLine - e.BeginLine;
                PaintTer();
            }
            else
            {
                /* repaint lines between first & last lines covered including AutoWraps */
                int beg_line, end_line;
                boolean StretchSave;
                int HilightSave;
                boolean saveREFRENABLE;

                beg_line = e.CurLine;
                end_line = e.MouseLine;
                if (e.CurLine > e.MouseLine)
                {
                    beg_line = e.MouseLine;
                    end_line = e.CurLine;
                }
                StretchSave = e.StretchHilight;
                e.StretchHilight = false;
                e.PaintImmediate = true;

                // suspend frame refresh while repainting
                saveREFRENABLE = e.FrameRefreshEnabled;
                e.FrameRefreshEnabled = false;
                HilightSave = e.HilightType;
                if (e.TerArg.PageMode)
                {
                    e.CurLine = e.MouseLine;
                    if (e.CurCol >= e.text[e.MouseLine].len && e.text[e.MouseLine].len > 0)
                        e.CurCol = e.text[e.MouseLine].len - 1;
                    // One extra line is repainted on each side. PaintFlag starts at 2 for a single
                    // unchanged end row and rises to 4 when tables, overlays, angles or the listed
                    // line flags are involved.
                    e.PaintBegLine = beg_line - 1;
                    e.PaintEndLine = end_line + 1;
                    e.PaintFlag = 3;
                    if (True(e.TerFlags2 & 0x20))
                        e.PaintFlag = 4;
                    if (beg_line == end_line && OldHilightEndRow == e.HilightEndRow)
                        e.PaintFlag = 2;
                    if (e.text[e.HilightBegRow].cid != e.text[e.HilightEndRow].cid)
                        e.PaintFlag = 4;
                    else if (e.text[e.HilightEndRow].cid != cid_end_row)
                        e.PaintFlag = 4;
                    else if (True(e.text[e.HilightBegRow].flags & 0x4000))
                        e.PaintFlag = 4;
                    else if (e.HasOverlayingFrames)
                        e.PaintFlag = 4;
                    else if (LineInfo(e.HilightBegRow, 1024) != false)
                        e.PaintFlag = 4;
                    else if (LineTextAngle(e.HilightBegRow) > 0)
                        e.PaintFlag = 4;
                    e.WrapFlag = 0;
                    PaintTer();
                }

                else
                {
                    e.CurLine = e.MouseLine; /* first line */
                    e.CurRow = e.CurLine - e.BeginLine;
                    e.PaintFlag = 4;
                    e.WrapFlag = 0;
                    PaintTer();
                } //END if

                // Restore the state that was changed only for the repaint.
                e.HilightType = HilightSave;
                e.StretchHilight = StretchSave;
                e.FrameRefreshEnabled = saveREFRENABLE;
                e.CurLine = e.MouseLine; /* get current line on screen */
                e.CurCol = col;
                // On the last line the caret may not sit past the final character.
                if (e.CurLine + 1 == e.TotalLines && e.CurCol >= e.text[e.CurLine].len && e.CurCol > 0)
                    --e.CurCol; /* fix current column if past eol */

                e.CurRow = e.CurLine - e.BeginLine;
                OurSetCaretPos(); /* position text caret */
            } //END if
        } //END if

        // The rows are clamped to 0..TotalLines-1. With no lines, both end up at 0.
        if (e.HilightType != 0)
        {
            if (e.HilightBegRow >= e.TotalLines)
                e.HilightBegRow = e.TotalLines - 1;
            if (e.HilightEndRow >= e.TotalLines)
                e.HilightEndRow = e.TotalLines - 1;
            if (e.HilightBegRow < 0)
                e.HilightBegRow = 0;
            if (e.HilightEndRow < 0)
                e.HilightEndRow = 0;
        } //END if
        // The auto-scroll timer is started only when no mouse event is already queued. peekEvent
        // leaves the event in the queue, so the next drag event is still handled normally.
        // HilightTimerOn prevents a second 40 ms timer from being created.
        if (hit_moved)
        { /* some movement */
            // if another mouse event is pending, don't start the timer
            boolean Mouse = false;
            if (e.SuspendCount <= 0)
            {
                AWTEvent nextEvent = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent();
                if (nextEvent != null)
                {  // doesn't remove the event from the queue
                    int ID = nextEvent.getID();
                    if (ID >= MouseEvent.MOUSE_FIRST && ID < MouseEvent.MOUSE_LAST)
                        Mouse = true;

                }
            } //END if

            if (!Mouse && !e.HilightTimerOn)
            {
                e.TimerHilight = new Timer(40, e.TimerListenerHilight);

                e.TimerHilight.start();

                e.HilightTimerOn = true;
            }

        } //END if

        return (true);
    } /* TerSetHilight */



		@Override
		boolean AdjustHilight(){
			/* This code is here to prevent row hilight to go
				across hdr/ftr boundary */
			if (e.HilightType == 2 && !e.PictureClicked){
				if (AdjustBlockForTable(true))
					PaintTer();
				// HilightBegRow is used as a text index next, so it must be below TotalLines.
				if (e.HilightBegRow >= e.TotalLines) return true;
				int pfmt = e.text[e.HilightBegRow].pfmt;
				if (True(e.PfmtId[pfmt].flags & 0x3000)){
					if (!AllSelected()){
						int line = e.HilightBegRow + 1;
						// Extends the end row only up to the line before one carrying any of the
						// 0xde9000 flags, so a row selection started in a 0x3000 paragraph does
						// not leave it.
						while (line < e.TotalLines && line <= e.HilightEndRow &&
							!True(e.text[line].flags & 0xde9000))
							++line;
						if (line - 1 < e.HilightEndRow){
							e.HilightEndRow = line - 1;
							e.HilightEndCol = e.text[e.HilightEndRow].len;
							PaintTer();
						}
					}
				}
				return true;
			}
			return true;
		}
		@Override
		boolean TerSetCharHilight(){
			KillHilightTimer();
			if (e.PictureClicked){
				e.HilightType = 0;
			}
			if (True(e.TerFlags5 & 0x10)) return true;
			// Shift starts a new block at the caret when none exists; otherwise the existing block
			// is stretched.
			if (e.KeyEv.isShiftDown()){
				if (e.HilightType != 2){
					if (e.EditPageHdrFtr){
						// Leaves header/footer editing when the caret line is not in a 0x3000
						// paragraph.
						if (False(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000)){
							ToggleEditHdrFtr();
						}
					}
					e.HilightType = 2;
					e.HilightBegRow = e.HilightEndRow = e.CurLine;
					e.HilightBegCol = e.HilightEndCol = e.CurCol;
				}
				e.StretchHilight = true;
			}
			else if (e.HilightType == 2){
				e.HilightType = 0;
				PaintTer();
			}
			e.InputFontId = -1;
			e.FrameClicked=e.PictureClicked=false;
			e.HilightWithColCursor = false;
			return true;
		}
		@Override
		boolean KillHilightTimer(){
			if (e.HilightTimerOn){
				e.TimerHilight.stop();
				e.HilightTimerOn = false;
			}
			return true;
		}
		@Override
		boolean SyncHilight(){
			/* Do not allow block to go across header/footer boundary */
			if (e.HilightType == 0){
			}
			else if ((e.PfmtId[e.text[e.HilightBegRow].pfmt].flags & 0x3000) !=
				(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000)){
					e.HilightType = 0;
					e.StretchHilight = false;
					return true;
			}
			e.HilightEndRow = e.CurLine;
			e.HilightEndCol = e.CurCol;
			if (e.CommandId == 611 && e.HilightEndCol == e.text[e.HilightEndRow].len - 1){
				++ e.HilightEndCol;
			}
			// Applies only when the block runs forward from its start.
			if ((e.HilightEndRow > e.HilightBegRow || (e.HilightEndRow == e.HilightBegRow && e.HilightEndCol > e.HilightBegCol)) && 
				e.TerArg.WordWrap && !e.HilightAtCurPos){
	// Do not let selection end on the blank line after a break
				if (e.HilightEndCol == 0 && e.HilightEndRow > 0 && LineEndsInBreak(e.HilightEndRow - 1)){
					-- e.HilightEndRow;
					e.HilightEndCol = e.text[e.HilightEndRow].len;
					if (LineInfo(e.HilightEndRow, 32) && e.HilightEndRow > 0){
						-- e.HilightEndRow;
						e.HilightEndCol = e.text[e.HilightEndRow].len;
					}
				}
			}
		return true;
	}
		@Override
		boolean ActivateWheel(MouseEvent e0, int pos){
			if (e.CaretEngaged) DisengageCaret();
			if (e.PictureClicked) {e.HilightType = 0; e.PictureClicked = false;}
			e.WheelShowing = true;
			e.WheelX = LOWORD(pos);
			e.WheelY = HIWORD(pos);
			e.WheelCur = e.WheelFullCur;
			TerSetCursorShape(e0, false);
			PaintTer();
			return true;
		}
		@Override
		boolean DrawWheel(Graphics2D gr){
			int r = 14;
			Point pps[] = new Point[3];
			for (int k = 0; k < 3; ++k) pps[k] = new Point();

			int wheelx = e.WheelX - e.TerWinRect.left + e.TerWinOrgX;
			int wheely = e.WheelY - e.TerWinRect.top + e.TerWinOrgY;
			Color c = ToColor(8355711);
			// If the grey matches the page color, white is used so the outline stays visible.
			if (c == PageColor()) c = Color.white;
			
			Color c2 = PageColor();
			CTc.Pen p = new CTc.Pen(c);
			CTc.Brush b = new CTc.Brush(c2);
			FillEllipse(gr, b, wheelx - r, wheely - r, r * 2, r * 2);
			DrawEllipse(gr,  p, wheelx - r, wheely - r, r * 2, r * 2);
			FillEllipse(gr, new CTc.Brush(c), wheelx -2, wheely - 2, 5, 5);
			pps[0].x = wheelx;
			pps[0].y = wheely - (r-2);
			pps[1].x = wheelx - (r - 6);
			pps[1].y = wheely - 4;
			pps[2].x = wheelx + (r - 6);
			pps[2].y = wheely - 4;
			FillPolygon(gr, new CTc.Brush(c), pps);
			pps[0].x = wheelx;
			pps[0].y = wheely + (r - 3);
			pps[1].x = wheelx - (r -7);
			pps[1].y = wheely + 4;
			pps[2].x = wheelx + (r -7);
			pps[2].y = wheely + 4;
			FillPolygon(gr, new CTc.Brush(c), pps);
			return true;
		}
		@Override
		boolean SetWheelTimer(int pos, boolean cancel){
			int Scrollbaseinc = 100;

			// Both direction timers are stopped first, so at most one runs and a cancel call
			// leaves none running.
			if (e.WheelTimerUpOn){
				e.TimerWheelUp.stop();
				e.WheelTimerUpOn = false;
			}
			if (e.WheelTimerDownOn){
				e.TimerWheelDown.stop();
				e.WheelTimerDownOn = false;
			}
			if (cancel) return true;
			e.WheelCur = e.WheelFullCur;
			short y = HIWORD(pos);
			if (y <= e.WheelY - 14){
				e.WheelCur = e.WheelUpCur;
				// The dead zone matches the wheel radius of 14 drawn by DrawWheel, so the divisor
				// is at least 1. Example: pointer 42 px above the center gives 42 / 14 = 3, a 100
				// / 3 = 33 ms repeat, so scrolling speeds up with distance.
				int tm = Scrollbaseinc/ ((e.WheelY - y)/ 14);
				e.TimerWheelUp = new Timer(tm, e.TimerListenerWheelUp);
				e.TimerWheelUp.start();
				e.WheelTimerUpOn = true;
			}else if (y >= e.WheelY + 14){
				e.WheelCur = e.WheelDownCur;
				// Same rate rule as upward scrolling: 28 px below the center gives 100 / 2 = 50
				// ms.
				int tm = Scrollbaseinc/ ((y - e.WheelY)/ 14);
				e.TimerWheelDown = new Timer(tm, e.TimerListenerWheelDown);
				e.TimerWheelDown.start();
				e.WheelTimerDownOn = true;
			}
			return true;
		}
		@Override
		boolean ResetWheel(){
		if (!e.WheelShowing) return true;
		SetWheelTimer(0, true);
		e.WheelShowing = false;
		if (True(e.WheelCur)){
			e.WheelCur = null;
			TerSetCursorShape(new MouseEvent(e, 0, 0, 0, 0, 0, 1, false), false);
			}
		PaintTer();
		return true;
	}
		@Override
		boolean SetMouseStopTimer(MouseEvent e0, int pos){
			short mx = (short)(e.MouseX = LOWORD(pos));
			short my = (short)(e.MouseY = HIWORD(pos));
			// Same pixel as the pending stop: the timer keeps running.
			if (e.MouseStopTimerOn && mx == e.MouseStopX && my == e.MouseStopY){
				return true;
			}
			e.MouseStopX = mx;
			e.MouseStopY = my;
			TerMousePos(e0, true);
			if (e.MouseStopTimerOn && e.MouseLine == e.MouseStopLine && e.MouseCol == e.MouseStopCol){
				return true;
			}
			// The tip for this text position was already shown; do not show it again.
			if (e.MouseStopDone && e.MouseLine == e.MouseStopLine && e.MouseCol == e.MouseStopCol){
				return true;
			}
			e.MouseStopLine = e.MouseLine;
			// -1 marks no text target; MouseStopAction shows a tip only for a line in range.
			if (!e.MouseOnTextLine || True(e.TerOpFlags & 0x8080000)){
				e.MouseStopLine = -1;
			}
			if (e.MouseStopLine >= e.TotalLines){
				e.MouseStopLine = -1;
			}
			e.MouseStopCol = e.MouseCol;
			if (e.MouseStopTimerOn){
				return true;
			}
			{
				e.TimerMouseStop = new Timer(500, e.TimerListenerMouseStop);
				e.TimerMouseStop.start();
				e.MouseStopTimerOn = true;
				e.MouseStopDone = false;
			}
			return true;
		}
		@Override
		boolean MouseStopAction(){
			String Msg = "";

			e.TimerMouseStop.stop();
			e.TimerMouseStop = null;
			e.MouseStopTimerOn = false;
			if (e.MouseStopMsgOn){
				// Repaints first to erase the previous tip.
				PaintTer();
			}
			if (e.MouseStopLine >= 0 && e.MouseStopLine < e.TotalLines){
				// A comment takes priority over a TOC link, which takes priority over a text link.
				if (TrackingComment(e.MouseStopLine, e.MouseStopCol)){
					Msg = e.CrMsg;
					DrawMouseStopMsg(e.TerGr, Msg);
				} else if (InvokeTocLink(false, e.MouseStopLine, e.MouseStopCol)){
					DrawMouseStopMsg(e.TerGr, e.MsgString[221]);
				} else if (InvokeTextLink(false, e.MouseStopLine, e.MouseStopCol)){
					DrawMouseStopMsg(e.TerGr, e.MsgString[221]);
				}
			}
			e.MouseStopDone = true;
			return true;
		}			
		boolean DrawMouseStopMsg(Graphics2D g, String s){
			CTc.Pen p1; int p1created = 0;
			CTc.Pen p2 = new CTc.Pen(1, Color.black);
			CTc.RECT r = new CTc.RECT();
			int yplus, k, lencount, mxlen, boxlen, boxwdth;
			String str[] = new String[10];
			int movecase;
			int offset = 5;
			 
			p1 = new CTc.Pen(CLR_WHITE);
			movecase = 0;

			if (e.InPrintPreview) return true;
			if (s == null) return true;
			int len2 = s.length();
			int start = 0;
			int count = 0;
			char ss[] = s.toCharArray();
			// split the message into at most 10 lines
			for (int k2 = 0; k2 <= len2; ++k2){
				if (k2 == len2 || ss[k2] == '\n'){
					str[count] = Substring(s, start, k2 - start);
					++count; start = k2 + 1;
					if (count >= 10) break;
				}
			}	
			lencount = count;
			// Example: font height 16 and 3 lines give 48 + 8 = 56.
			boxlen = e.RulerFontHeight * lencount + e.RulerFontHeight / 2;
			// A tip taller or wider than the window is not drawn, but MouseStopMsgOn is still set
			// below.
			if (boxlen < e.TerWinHeight){
				mxlen = 0;
				for (k = 0; k < lencount; ++k){
					CTc.SIZE sz = GetTextExtent(g, e.RulerFontBold, str[k]);
					if (sz.cx > mxlen) mxlen = sz.cx;
				}
				boxwdth = mxlen + 2 * offset;
				if (boxwdth < e.TerWinWidth){
					// The box sits 10 px above the pointer. When it has to be clamped to the top
					// or bottom edge, movecase shifts it sideways so it does not cover the
					// pointer.
					r.top = e.TerWinOrgY + (e.MouseStopY - e.TerWinRect.top - boxlen - 10);
					if (r.top <= e.TerWinOrgY){
						r.top = e.TerWinOrgY + 1;
						movecase = 1;
					}
					r.bottom = r.top + boxlen;
					if (r.bottom >= e.TerWinOrgY + e.TerWinHeight){
						r.bottom = e.TerWinOrgY + e.TerWinHeight - 1;
						r.top = r.bottom - boxlen;
						movecase = 1;
					}
					r.left = e.TerWinOrgX + (e.MouseStopX - e.TerWinRect.left - boxwdth / 2);
					if (movecase != 0) {
						if (e.MouseStopX - e.TerWinRect.left < e.TerWinWidth / 2){
							// Pointer in the left half: the box starts 10 px right of the pointer.
							// Otherwise it ends 10 px left of it.
							r.left += boxwdth / 2  + 2 * offset;
						}else{
							r.left -= boxwdth / 2 + 2 * offset;
						}
					}
					if (r.left < e.TerWinOrgX){
						r.left = e.TerWinOrgX;
					}
					r.right = r.left + boxwdth;
					if (r.right >= e.TerWinOrgX + e.TerWinWidth){
						r.right = e.TerWinOrgX + e.TerWinWidth - 1;
						r.left = r.right - boxwdth;
					}
					if (PageColor() == Color.white){
						p1 = new CTc.Pen(ToColor(175, 175,175));
						p1created = 1;
					}
					{
						CTc.Brush b = new CTc.Brush(ToColor(255,255,225));
						FillRectangle(g, b, ToRectangle(r));
						b.Dispose();
					}
					DrawShadowBox (g, r.left, r.top, r.right, r.bottom, p1, p2);
					count = 0;
					yplus =  r.top + (e.RulerFontHeight / 4);
					for (k = 0; k < lencount; ++k){
						// Lines alternate fonts, starting with bold.
						Font f = True(count % 2) ? e.RulerFont : e.RulerFontBold;
						DrawString(g, str[k], f, new CTc.Brush(Color.black),
							new Point(r.left + offset, yplus));
						count ++;
						yplus += e.RulerFontHeight;
					}
				}
			}
			if (p1created != 0) p1.Dispose();
			e.MouseStopMsgOn = true;
		return true;
	}
		boolean DrawPageBorder(Graphics2D g, int frame){
			CTc.Pen pUp, pDown, p1 = new CTc.Pen(1, Color.black);
			int pUpCreated = 0;
			int flags;
			int x, y, wdth, hgt;
			int mark;

			pUp = null;
			// pUp is created only for the top or left sides (0x140) and is disposed under the same
			// test.
			flags = e.frame[frame].flags & 0x1e0;
			if (True(flags & 0x140)){
				pUpCreated = 1;
				pUp = new CTc.Pen(e.PageBorderLineColor, 3);
			}
			// Black borders reuse p1. Disposal below repeats this color test so only a pen made
			// here is disposed.
			if (!IsSameColor(e.PageBorderLineColor, CLR_BLACK)){
				pDown = new CTc.Pen(e.PageBorderLineColor, 3);
			}
			else{
				pDown = p1;
			}

			x = e.frame[frame].x; y = e.frame[frame].y;
			wdth = e.frame[frame].width; hgt = e.frame[frame].height;
			mark = UnitToScrX(e.frame[frame].LeftBorderWdth);
			if (True(flags & 0x80)){
				// Bottom and right edges are drawn at size - 1 to stay inside the frame.
				DrawShadowLine(g, x + mark, y + hgt - 1, x + wdth - mark, y + hgt - 1, pDown, null);
			}
			if (True(flags & 0x100)){
				DrawShadowLine(g, x + mark, y, x + wdth - mark, y, pDown, pUp);
			}

			if (True(flags & 0x20)){
				DrawShadowLine(g, x + wdth - 1, y, x + wdth - 1, y + hgt, pDown, null);
			}
			if (True(flags & 0x40)){
				DrawShadowLine(g, x, y, x, y + hgt, pDown, pUp);
			}
			if (pUpCreated != 0) pUp.Dispose();
			if (!IsSameColor(e.PageBorderLineColor, CLR_BLACK)){
				pDown.Dispose();
			}
			return true;
		}
		@Override
		boolean DrawPageBorderBox(Graphics2D g, int frame){
			CTc.Pen p;
			int x, y, wdth, hgt, gap, jmp, sect;
			boolean dif2 = false, shadow;
			boolean[] dif = new boolean[5];

			int border[] = new int[5];

			x = e.frame[frame].x; y = e.frame[frame].y;
			wdth = e.frame[frame].width; hgt = e.frame[frame].height;
			sect = e.frame[frame].sect;
			// Border type 8 draws no border.
			if (e.TerSect[sect].BorderType == 8) return true;
			int borderbits = e.TerSect[sect].border;
			gap = 20;
			int outercount = 1;
			dif[2] = dif2;
			dif[1] = dif2;
			dif[0] = dif2;
			shadow = false;
			// the border type selects the number of lines and which of them are drawn thin
			if (e.TerSect[sect].BorderType == 1){
				outercount = 2;
			}
			else if (e.TerSect[sect].BorderType == 2){
				outercount = 3;
			}
			else if (e.TerSect[sect].BorderType == 3){
				shadow = true;
			}
			else if (e.TerSect[sect].BorderType == 4){ 
				outercount = 2;
				dif[1] = true;
			}
			else if (e.TerSect[sect].BorderType == 6){ 
				outercount = 2;
				dif[0] = true;
			}
			else if (e.TerSect[sect].BorderType == 5){ 
				outercount = 3;
				dif[1] = true;
			}
			else if (e.TerSect[sect].BorderType == 7){ 
				outercount = 3;
				dif[2] = true;
				dif[0] = true;
			}
			int bwdthall = e.TerSect[sect].BorderWidth[0];
			// Lines marked in dif are drawn at half width. Example: BorderWidth 30 gives 30 twips
			// normal, 15 thin.
			float bwdth_flt = bwdthall / 2.0f;
			for (int k = 0; k < outercount; ++k){
				border[k] = (int) (bwdth_flt * (dif[k] ? 1 : 2));
			}

			final boolean fill = e.PageBkColor != CLR_WHITE && !e.InPrinting && e.TerSect[sect].BorderOpts == 32;
			// With a colored page, the BorderSpace margins around the frame are painted white as
			// four strips: top, bottom, left, right.
			if (fill){	
				CTc.RECT rr;
				int tm, bm, lm, rm;
				tm = e.TerSect[sect].BorderSpace[0];
				if (e.InPrinting) tm = TwipsToUnitY(tm); else tm = TwipsToScrY(tm);
				if (e.InPrintPreview && False(e.TerOpFlags2 & 0x4000)){
					tm -= ScrToUnitY(2);
				}
				bm = e.TerSect[sect].BorderSpace[1];
				if (e.InPrinting) bm = TwipsToUnitY(bm); else bm = TwipsToScrY(bm);
				lm = e.TerSect[sect].BorderSpace[2];
				if (e.InPrinting) lm = TwipsToUnitX(lm); else lm = TwipsToScrX(lm);
				if (e.InPrintPreview && False(e.TerOpFlags2 & 0x4000)){
					lm -= ScrToUnitY(2);
				}

				rm = e.TerSect[sect].BorderSpace[3];
				if (e.InPrinting) rm = TwipsToUnitX(rm); else rm = TwipsToScrX(rm);
				rr = SetRect(x - lm, y - tm, x + wdth + rm, y);
				OurFillRectangle(g, CLR_WHITE, rr);
				rr = SetRect(x - lm, y + hgt, 
					x + wdth + rm, 
					y + hgt + bm);
				OurFillRectangle(g, CLR_WHITE, rr);
				rr = SetRect(x - lm, y - tm, 
				x, y + hgt + bm);
				OurFillRectangle(g, CLR_WHITE, rr);
				rr = SetRect(x + wdth, y - tm, 
				x + wdth + rm, 
				y + hgt + bm);
				OurFillRectangle(g, CLR_WHITE, rr);
			}

			CTc.Pen sp;
			for (int k = 0; k < outercount; ++k){
				p = OurCreatePen(border[k], e.TerSect[sect].BorderColor);
				sp = null;
				if (shadow){
					sp = OurCreatePen(e.TerSect[sect].BorderWidth[0] * (dif[k] ? 2 : 1), 
						ToColor(ToColorRef(e.TerSect[sect].BorderColor) | 0x808080));
				}
				if (True((borderbits & 1))) DrawShadowLine(g, x, y, x + wdth, y, p, sp);
				if (True((borderbits & 2))){
					DrawShadowLine(g, x, y + hgt, x + wdth, y + hgt, p, sp);
				}
				if (True(borderbits & 4)){
					DrawShadowLine(g, x, y, x, y + hgt, p, sp);
				}
				if (True(borderbits & 8)){
					DrawShadowLine(g, x + wdth, y, x + wdth, y + hgt, p, sp);
				}
				if (k +1 < outercount){
					// Next line is inset by gap plus the mean of both widths, in twips. Example:
					// widths 30 and 15 give 20 + 22 = 42 twips on every side.
					int bwdthz = gap + (border[k] + border[k+1]) / 2;
					if (e.InPrinting) jmp = TwipsToUnitX(bwdthz); else jmp = TwipsToScrX(bwdthz);
					x += jmp;
					y += jmp;
					wdth -= 2*jmp;
					hgt -= 2* jmp;
				}
				if (True(sp)) sp.Dispose(); sp = null;
			}
			return true;
		}
		CTc.Pen OurCreatePen(int bwdth, Color c){
			if (e.InPrinting){
				bwdth = TwipsToUnitX(bwdth);
			}else{
				bwdth = TwipsToScrX(bwdth);
			}	
			// Width is given in twips. A conversion under one pixel is raised to 1 so thin borders
			// still show. CrThick keeps the final width.
			if (bwdth < 1) bwdth = 1;
			e.CrThick = bwdth;
			return new CTc.Pen(c, bwdth);
		}
    /**
     * Draw a border around a paragraph
     */
    @Override
    boolean DrawParaBorder(Graphics2D dc, CTc.RECT currect, boolean FirstInFrame)
    {
          int adjleft=0, adjright=0, adjtop=0, adjbot=0, penwdth, linewdth, yadj;
          int AdjSpaceTop=0, AdjSpaceBot=0;
          int ypos;
          boolean LeftSide=false, RightSide=false, TopSide=false,
                  BottomSide=false;
          Color color;
          CTc.Pen pen;

          if (e.InPrinting)
          {
              adjleft = TwipsToUnitX((int)e.ParaBoxSpaceLeft);
              adjright = TwipsToUnitX((int)e.ParaBoxSpaceRight);
              adjtop = TwipsToUnitY((int)e.ParaBoxSpaceTop);
              adjbot = TwipsToUnitY((int)e.ParaBoxSpaceBot);
          }
          else
          {
              adjleft = TwipsToScrY((int)e.ParaBoxSpaceLeft);
              adjright = TwipsToScrY((int)e.ParaBoxSpaceRight);
              adjtop = TwipsToScrY((int)e.ParaBoxSpaceTop);
              adjbot = TwipsToScrY((int)e.ParaBoxSpaceBot);
          }
          currect.top -= adjtop;
          currect.bottom += adjbot;

          int f1 = e.text[e.CurDrawLine].pfmt;
            if (e.InPrinting)
              penwdth = TwipsToUnitX((int)e.PfmtId[f1].BorderWidth);
           else
              penwdth = TwipsToScrX((int)e.PfmtId[f1].BorderWidth);
          if (penwdth < 1)
                  penwdth = 1;

          // The pen is at least one point wide in the current device units, and never under one
          // unit.
          int j = e.InPrinting ? PointsToUnitX(1) : PointsToScrX(1);
          if (penwdth < j)
                 penwdth = j;
          // double border uses a wider pen
          if (True(e.TextBorder & 0x200))
          {
              // Printing widens a double border by 4/3 and the screen doubles it. A pen of 3 gives
              // 4 when printing and 6 on screen.
              if (e.InPrinting)
                  linewdth = MulDiv(penwdth, 4, 3);
              else
                  linewdth = penwdth*2;
          }
          else
              linewdth = penwdth;

          int paraframeid = e.frame[e.CurFrame].ParaFrameId;
          boolean framebox = (paraframeid > 0 && True(e.ParaFrame[paraframeid].flags & 0x80))
            ? true : false;
          if (True(e.TextBorder & 0x100))
          {
                  yadj = linewdth;
                  if (FirstInFrame)         //! first drawing
                  {
                          // On the first pass the top edge moves up by penwdth+linewdth and yadj
                          // grows. With penwdth 2 and a doubled linewdth 4, yadj is 10, so bleft
                          // and bright move 6 further out. On the second pass yadj equals linewdth
                          // and they do not move.
                          AdjSpaceTop = -(penwdth+linewdth);
                          yadj = 2*linewdth+penwdth;
                  }
          }
          else
              yadj = linewdth;
          // bottom spacing starts from the top adjustment
          if (True(e.TerFlags3 & 0x80000))
              AdjSpaceBot = AdjSpaceTop+1;
          else
          {
                  AdjSpaceBot = AdjSpaceTop+e.SpaceAft;
                  AdjSpaceTop += e.SpaceBef;
                  if (True(e.TextBorder & 0x10000))
                      AdjSpaceTop = AdjSpaceBot = 0;
          }
          int bleft = e.BoxLeft-(yadj-linewdth)-adjleft;
          int bright = e.BoxRight+(yadj-linewdth)+adjright;

          if (True(e.TextBorder & 0x10))
              TopSide = true;
          // Either bit 0x20 or bit 0x10000 turns on the bottom edge. Bit 0x10000 also zeroes the
          // spacing and dyadj.
          if (True(e.TextBorder & 0x10020))
              BottomSide = true;
          if (framebox)         //! if draw for frame
          {
                  if (True(e.TextBorder & 0x40))
                      LeftSide = true;
                  if (True(e.TextBorder & 0x80))
                      RightSide = true;
          }
          else
          {
                  // Outside a frame, a side edge is drawn only when it falls inside currect. A
                  // frame box draws its sides unconditionally.
                  if (True(e.TextBorder & 0x40)
                          && bleft >= currect.left  && bleft < currect.right )
                      LeftSide = true;
                  if (True(e.TextBorder & 0x80)
                          && bright >= currect.left
                          && bright < currect.right)
            RightSide = true;
          }

          if (!(TopSide | BottomSide | LeftSide | RightSide))
              return true;      //! no lines to draw

          // CLR_AUTO is drawn as black.
          color = IsSameColor(e.ParaBoxColor,CLR_AUTO) ? Color.black : e.ParaBoxColor;
          if ((pen = new CTc.Pen(color,linewdth)) == null)
              return true;

          int left, right;
          if (TopSide)
          {
                  // Horizontal edges are clipped to currect. Nothing is drawn when the clipped
                  // span is empty.
                  if (bleft < currect.left)
                      left = currect.left;
                  else
                      left = bleft;
                  if (bright > currect.right)
                      right = currect.right;
                  else
                      right = bright;
                  ypos = currect.top+AdjSpaceTop;
                  if (right > left)
                      DrawShadowLine(dc, left, ypos, right, ypos, pen, null);
                  // draw white line for html mode
                  if (e.HtmlMode && !BottomSide)
                      DrawShadowLine(dc, left, ypos, right, ypos, new CTc.Pen(CLR_WHITE), null);
          }

          // Bottom and side edges stop one pen width above the bottom unless bit 0x10000 is set.
          int dyadj = True(e.TextBorder & 0x10000) ? 0 : penwdth;

          if (BottomSide)
          {
                  int bot;
                  if (bleft < currect.left)
                      left = currect.left;
                  else
                      left = bleft;
                  if (bright > currect.right)
                      right = currect.right;
                  else
                      right = bright;
                  bot = currect.bottom;

              // the bottom spacing is applied only for lines not taller than 40 twips
              boolean AdjustBot = true;
              // LineSpacing is a percentage. A height of 30 at 150 gives 45.
              if (e.text[e.CurDrawLine].height*e.PfmtId[f1].LineSpacing
                           /100 > TwipsToUnitX(40))
                  AdjustBot = false;
              if (AdjustBot)
              {
                  bot -= AdjSpaceBot;
                  if (True(e.TextBorder & 0x10000))
                      bot -= 2*penwdth;
              }
              ypos = bot-dyadj;       //! and bottom with adjustment
              if (right > left)
                      DrawShadowLine(dc, left, ypos, right, ypos, pen, null);
          }

          if (LeftSide)
          {
                  left = bleft;
                  int top = currect.top;
                  if (TopSide)
                      top += AdjSpaceTop;
                  int bottom = currect.bottom;
                  if (BottomSide)
                      bottom -= AdjSpaceBot;
                  DrawShadowLine(dc, left, top, left, bottom-dyadj, pen, null);
          }

          if (RightSide)
          {
                  right = bright;
                  int top = currect.top;
                  if (TopSide)
                      top += AdjSpaceTop;
                  int bottom = currect.bottom;
                  if (BottomSide)
                      bottom -= AdjSpaceBot;
                  DrawShadowLine(dc, right, top, right, bottom-dyadj, pen, null);
          }

          // The shadow pass is drawn by a second call with FirstInFrame false, so it recurses only
          // once. currect has already been widened by adjtop and adjbot, so that pass widens it
          // again.
          if (True(e.TextBorder & 0x100) && FirstInFrame)
              DrawParaBorder(dc, currect, false); //! recursive call for the shadow

          return true;
    }

    /**
     * Draw Line
     */
    @Override
    boolean DrawLineObject(Graphics2D dc, int FrameId, int ParaFrameId, int left, int top,
                                      int correctWhidth, int correctHeight)
        {
          int x2, y2, penwdth, pict;
          boolean Solid = true;
          CTc.Pen pen;
          int x3 = 0, y3 = 0;
          Point a[] = new Point[3];

          if (FrameId >= 0)
          {
              ParaFrameId = e.frame[FrameId].ParaFrameId;
              if (e.frame[FrameId].empty || False(e.ParaFrame[ParaFrameId].flags & 0x100))
                  return true;
              if (True(e.ParaFrame[ParaFrameId].flags & 0x40000))
                  return true;
              pict = e.ParaFrame[ParaFrameId].pict;
              if (pict > 0 && pict < e.TotalFonts &&
                    e.TerFont[pict].PictType == 11)
              {
                  // A type 11 picture records its position relative to the window origin and the
                  // frame that shows it.
                  e.TerFont[pict].PictX = e.frame[FrameId].x-e.TerWinOrgX;
                  e.TerFont[pict].PictY = e.frame[FrameId].y-e.TerWinOrgY;
                  e.TerFont[pict].DispFrame = FrameId;
              }
              GetLinePoints(FrameId, 0, 0, 0, 0);
              x2 = e.CrX1; x3 = e.CrX2; y2 = e.CrY1; y3 = e.CrY2;
          }
          else            //! dynamic frame for textbox
          {
              pict = e.ParaFrame[ParaFrameId].pict;
              // A negative id tells GetLinePoints to use the given rectangle instead of a stored
              // frame. Its results come back through e.CrX1, e.CrX2, e.CrY1 and e.CrY2.
              GetLinePoints(-ParaFrameId, left, top, left+correctWhidth,
                     top+correctHeight);
              x2 = e.CrX1; x3 = e.CrX2; y2 = e.CrY1; y3 = e.CrY2;
          }

          if (e.InPrinting)
              penwdth = TwipsToUnitX((int)e.ParaFrame[ParaFrameId].LineWdth);
          else
              penwdth = TwipsToScrX((int)e.ParaFrame[ParaFrameId].LineWdth);

          if (True(e.ParaFrame[ParaFrameId].flags & 0x800))
          {
              Solid = false;
              // A dotted line is always drawn one unit wide.
              penwdth = 1;
          }
          pen = new CTc.Pen(e.ParaFrame[ParaFrameId].LineColor,penwdth);
          if (pen == null)
              return true;
          if (!Solid)
              pen.setDotted();
          // turn off rounded line
          if (True(e.ParaFrame[ParaFrameId].flags2 & 0x100))
          {
              pen.setStartCapRound(false);
              pen.setEndCapRound(false);
          }
          DrawShadowLine(dc, x2, y2, x3, y3, pen, null);
          // arrows for line
          if (True(e.ParaFrame[ParaFrameId].flags2 & 3))
          {
              for (int i = 0; i < 3; ++i)
                  a[i] = new Point();
              Color BrushColor = CLR_BLACK;
              // the arrow is filled with the line color
              Color c2 = e.ParaFrame[ParaFrameId].LineColor;
              CTc.Brush brush = new CTc.Brush(c2);
              // start arrow
              if (True(e.ParaFrame[ParaFrameId].flags2 & 2))
              {
                  // The width is passed in twips; GetArrowHeadPoints converts it to device units
                  // itself.
                  GetArrowHeadPoints(x2, y2, x3, y3, true, e.ParaFrame[ParaFrameId].LineWdth, a);
                  OurFillPolygon(dc, brush, c2, a);
              }
              // end arrow
              if (True(e.ParaFrame[ParaFrameId].flags2 & 1))
              {
                  GetArrowHeadPoints(x2, y2, x3, y3, false, e.ParaFrame[ParaFrameId].LineWdth, a);
                  OurFillPolygon(dc, brush, c2, a);
              }
              brush.Dispose();
          }
          pen.Dispose();
          return true;
        }

    /**
     * Returns array of points for arrow head
     */
    boolean GetArrowHeadPoints(int x1, int y1, int x2, int y2, boolean Start, int penwdth, Point[] a)
     {
            int lenfactor = 100, widfactor = 100, alen, awid, headdepth;
            double ang, len;

            // The head size steps with the width given in twips. Width 20 gives depth 1 and a
            // 100-twip head; width 50 gives depth 3 and a 300-twip head.
            headdepth = (penwdth / 25) + 1;
            alen = lenfactor*headdepth;
            awid = widfactor*headdepth;
            if (e.InPrinting)
            {
                alen = TwipsToUnitX(alen);
                awid = TwipsToUnitX(awid);
                penwdth = TwipsToUnitX(penwdth);
            }
            else
            {
                alen = TwipsToScrX(alen);
                awid = TwipsToScrX(awid);
                penwdth = TwipsToScrX(penwdth);
            }
            // vertical arrow lines
            if (x1 == x2)
            {
                a[0].x = x2; a[1].x = x2-awid/2; a[2].x = x2+awid/2;
                if (Start)
                {
                    a[0].y = y1;
                    if (y2 > y1)
                        a[1].y = a[2].y = y1+alen;
                    else
                        a[1].y = a[2].y = y1-alen;
                }
                else
                {
                    a[0].y = y2;
                    if (y2 > y1)
                        a[1].y = a[2].y = y2-alen;
                    else
                        a[1].y = a[2].y = y2+alen;
                }
                return true;
            }
            // horizontal arrow lines
            if (y1 == y2)
            {
                if (Start)
                {
                    x1 -= penwdth;
                    a[0].x = x1;
                    a[0].y = y1;
                    a[1].x = x1+alen;
                    a[1].y = y1+awid/2;
                    a[2].x = x1+alen;
                    a[2].y = y1-awid/2;
                }
                else
                {
                    x2 += penwdth;
                    a[0].x = x2;
                    a[0].y = y2;
                    a[1].x = x2-alen;
                    a[1].y = y2+awid/2;
                    a[2].x = x2-alen;
                    a[2].y = y2-awid/2;
                }
            }
            // Ordering the points so that x1 < x2 keeps dx positive, which puts atan in the right
            // half-plane. Start is flipped so the head stays on the same physical end. The swapped
            // values come back through the return value and e.CrInt.
            if (x2 < x1)        //! change selected line
            {
                x1 = SwapInts(x1, x2);
                x2 = e.CrInt;
                y1 = SwapInts(y1, y2);
                y2 = e.CrInt;
                Start = !Start;        //! change arrow lines
            }
            int dx = x2-x1;
            // Screen y grows downward, so dy is negated for the trigonometry. The final step flips
            // it back with y1 - a[].y.
            int dy = -(y2-y1);     //! y-coord for arrow'll be inverted
            // dx cannot be zero here, because a vertical line (x1 == x2) has already returned.
            ang = Math.atan((float)dy/dx);
            // angle of the line in degrees and its length
            int angle = (int)((ang *180.0/3.1415926535));
            // When sin(ang) is 0 the line is horizontal, so its length is dx.
            len = !(Math.sin(ang) == 0)
                    ? Math.abs((int)(dy/Math.sin(ang))) : dx;
            if (Start)
            {
                a[0].x = 0; a[0].y = 0;
                a[1].x = alen; a[1].y = awid/2;
                a[2].x = alen; a[2].y = -awid/2;
            }
            else
            {
                a[0].x = (int)len; a[0].y = 0;
                a[1].x = (int)len-alen; a[1].y = awid/2;
                a[2].x = (int)len-alen; a[2].y = -awid/2;
            }
            // basic triangle calculation
            double ang2 = Math.atan((float)a[1].y/a[1].x);
            len = (Math.sin(ang2)==0)
                    ? a[1].x : (int)(a[1].y/Math.sin(ang2));
            // rotated angles of the two arrow head sides
            double angup = ang+ang2;
            double angdown = ang-ang2;
            if (Start)
            {
                a[0].x = 0; a[0].y = 0;
                a[1].x = (int)(len*Math.cos(angup));
                a[1].y = (int)(len*Math.sin(angup));
                a[2].x = (int)(len*Math.cos(angdown));
                a[2].y = (int)(len*Math.sin(angdown));
            }
            else
            {
                a[0].x = dx; a[0].y = dy;
                a[1].x = (int)(len*Math.cos(angup));
                a[1].y = (int)(len*Math.sin(angup));
                a[2].x = (int)(len*Math.cos(angdown));
                a[2].y = (int)(len*Math.sin(angdown));
            }
            if (Start)
            {
                a[0].x = x1; a[0].y = y1;
                a[1].x += x1;
                a[1].y = y1-a[1].y;
                a[2].x += x1; a[2].y = y1-a[2].y;
            }
            else
            {
                a[0].x = x2; a[0].y = y2;
                // For the end head the rotated offsets are also measured from the line start, so
                // x1 and y1 are added here too.
                a[1].x += x1;
                a[1].y = y1-a[1].y;
                a[2].x += x1; a[2].y = y1-a[2].y;
            }
            return  true;
    }

    /**
     * Draws frame surrounding picture
     */
    @Override
    boolean DrawPictFrame(Graphics2D dc, int FrameId)
    {
        dm("DrawPictFrame");
        int x = e.frame[FrameId].x;
        int y = e.frame[FrameId].y;
        int width = e.frame[FrameId].width;
        int height = e.frame[FrameId].height;
        CTc.RECT rc = SetRect(x, y-e.frame[FrameId].SpaceTop, x+width, y+height);
        SetColor(dc, 'T', 0);
        int ParaFrameId = e.frame[FrameId].ParaFrameId;
        int pict = e.ParaFrame[ParaFrameId].pict;
        // Only a picture that is in use and has style bit 0x80 is drawn.
        if (False(e.TerFont[pict].InUse) ||
            False(e.TerFont[pict].style & 0x80))
            return true;
        rc.top = y;
        rc.left = x + e.frame[FrameId].SpaceLeft;
        rc.right = x + width - e.frame[FrameId].SpaceRight;
        rc.bottom = y + height - e.frame[FrameId].SpaceBot;
        // The display size is set temporarily from the picture's twip size and restored after
        // output.
        SetPictSize(pict, TwipsToScrY((int)e.TerFont[pict].PictHeight),
                TwipsToScrX((int)e.TerFont[pict].PictWidth), false);
        // Flag 0x200 is held only around TerPictOut, and 512 is the same bit.
        e.TerOpFlags |= 0x200;
        TerPictOut(dc, rc.left, rc.top, rc, pict, 1, e.frame[FrameId].PageFirstLine);
        ResetTerOpFlag(512);
        DrawPictRect(dc, FrameId);
        SetPictSize(pict, 0, 0, true);      //! restore original
        e.TerFont[pict].DispFrame = FrameId;
        return true;
    }

    /**
     * Draws frame around picture
     */
    @Override
    boolean DrawPictRect(Graphics2D dc, int FrameId)
    {
        CTc.Pen pen;
        CTc.RECT currect = new CTc.RECT();
        int ParaFrameId = e.frame[FrameId].ParaFrameId;
        // Returns false when the frame has no box flag, so callers can tell nothing was drawn.
        if (False(e.ParaFrame[ParaFrameId].flags & 0x400))
            return false;
        int x = e.frame[FrameId].x;
        int y = e.frame[FrameId].y;
        int width = e.frame[FrameId].width;
        int height = e.frame[FrameId].height;
        currect.top = y;
        // The box is inset by the frame's left, right and bottom spacing, but not the top.
        currect.left = x + e.frame[FrameId].SpaceLeft;
        currect.right = x + width - e.frame[FrameId].SpaceRight;
        currect.bottom = y + height - e.frame[FrameId].SpaceBot;
        pen = OurCreatePen((int)e.ParaFrame[ParaFrameId].LineWdth,
                          e.ParaFrame[ParaFrameId].LineColor);
        if (True(e.ParaFrame[ParaFrameId].flags & 0x800))
            pen.setDotted();
        DrawShadowLine(dc, currect.left, currect.top, currect.right, currect.top, pen, null);
        DrawShadowLine(dc, currect.left, currect.bottom, currect.right, currect.bottom, pen, null);
        DrawShadowLine(dc, currect.left, currect.top, currect.left, currect.bottom, pen, null);
        DrawShadowLine(dc, currect.right, currect.top, currect.right, currect.bottom, pen, null);
        pen.Dispose();
        return true;
    }

@Override
boolean DrawRectObject (
  Graphics2D dc,
  int frm,
  int pnm,
  int x,
  int y,
  int width,
  int height,
  int mode)
{
  CTc.RECT rt = new CTc.RECT();
  int i, i2;
  Color color;
  Color xcolor, bkgd;

  // A frame index overrides pnm and the passed rectangle. With a negative frame index, pnm and x,
  // y, width, height are used as given.
  if (frm >= 0)
  { // regular frame
    pnm = e.frame[frm].ParaFrameId;
    if (e.frame[frm].empty)
      return (true);
    // Frames whose flag 0x200 is clear are drawn only when they are shaped text boxes.
    if (False(e.ParaFrame[pnm].flags & 0x200) && !IsShapedTextBox(pnm))
      return (true);

    // remember where a displayed picture is drawn
	int pict = e.ParaFrame[pnm].pict;
	// Type 11 pictures record where they appear, relative to the window origin, and the frame
	// showing them.
	if (pict > 0 && pict < e.TotalFonts && e.TerFont[pict].PictType == 11) {
        e.TerFont[pict].PictX = e.frame[frm].x - e.TerWinOrgX;
        e.TerFont[pict].PictY = e.frame[frm].y - e.TerWinOrgY;
        e.TerFont[pict].DispFrame = frm;
      }

    rt.left = e.frame[frm].x;
    rt.right = rt.left + e.frame[frm].width;
    rt.top = e.frame[frm].y;
    rt.bottom = rt.top + e.frame[frm].height;

    if (IsShapedTextBox(pnm)) {
        // a shaped text box takes the rectangle of its box frame
        i2 = e.frame[frm].BoxFrame;
        // The box frame is used only when its index is positive and flags1 bit 2 is set. When
        // printing, the printer margins are added.
        if (i2 > 0 && True(e.frame[i2].flags1 & 2))
	      {
	        rt.left  = e.frame[i2].x;
            if (e.InPrinting) rt.left += e.PrtLeftMargin;
            rt.right = rt.left + e.frame[i2].width;
	        rt.top = e.frame[i2].y;
            if (e.InPrinting) rt.top += e.PrtTopMargin;
            rt.bottom = rt.top + e.frame[i2].height;
        }
    }
  } else {
        int pict = e.ParaFrame[pnm].pict;

        rt.left = x;
        rt.right = rt.left + width;
        rt.top = y;
        rt.bottom = rt.top + height;
  }

  // A zero width or height is widened to one unit so the shape still has an area.
  if (rt.right == rt.left) rt.right++;
  if (rt.bottom == rt.top) rt.bottom++;

  e.CurFmtId = 0;

  // TextSegmentExists works with the current colours, so they are set to white on the frame
  // background here and restored right after.
  xcolor = e.CurForeColor;
  bkgd = e.CurBackColor;
  e.CurForeColor = CLR_WHITE;
  e.CurBackColor = e.ParaFrame[pnm].BackColor;

  if (!e.InPrinting && !e.InPrintPreview)
  {
      TextSegmentExists(rt.left, rt.top, rt);
  }

  e.CurForeColor = xcolor;
  e.CurBackColor = bkgd;

  color = e.ParaFrame[pnm].BackColor;

  // fill patterns 2..13 darken the background color by a percentage
  if (e.ParaFrame[pnm].FillPattern >= 2 && e.ParaFrame[pnm].FillPattern <= 13) {
      // FillPattern 4 picks 20%, so each colour component is scaled by 80/100, for example red 200
      // becomes 160.
      int[] pc = { 5, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90 } ;
      i = pc[e.ParaFrame[pnm].FillPattern - 2];
      color = ToColor (color.getRed() * (100-i)/100,
		    color.getGreen() * (100-i)/100,
		    color.getBlue() * (100-i)/100);
  }
  i = e.ParaFrame[pnm].ShapeType;
  // A shaped text box is drawn with its original shape type.
  if (IsShapedTextBox(pnm)) i = e.ParaFrame[pnm].OrigShapeType;
  // Only the shapes listed here get a shape drawing. Everything else is drawn as a plain rectangle
  // in the last branch.
  if (IsShapedTextBox(-i) || i == 85 ||
                             i == 86 ||
                             i == 121 ||
                             (i == 1 && e.ParaFrame[pnm].PointCount > 0 && e.ParaFrame[pnm].pPoint != null))
  {
      // In this method, mode 1 outlines, mode 2 fills and mode 3 does both.
      boolean DoBk = (e.ParaFrame[pnm].FillPattern > 0 && (mode == 2 || mode == 3));
      boolean User = (i == 1 && e.ParaFrame[pnm].PointCount > 0 && e.ParaFrame[pnm].pPoint != null);

      // pen width in device units
      int pw = (e.InPrinting ? TwipsToUnitX(e.ParaFrame[pnm].LineWdth) : TwipsToScrX(e.ParaFrame[pnm].LineWdth));
      // In print preview, the pen is at least one screen pixel wide.
      if (e.InPrintPreview && pw < ScrToUnitX(1)) pw = ScrToUnitX(1);

      boolean DoPen = true;
      if (True(e.ParaFrame[pnm].flags & 0x800))
      {
          // dotted outlines are drawn one unit wide
          DoPen = false;
          pw = 1;
      }

      CTc.Pen pen = null;
      // With the outline flag clear, or in mode 2, pen stays null.
      if (True(e.ParaFrame[pnm].flags & 0x400) && (mode == 1 || mode == 3)) {
            pen = new CTc.Pen(e.ParaFrame[pnm].LineColor, pw);
            if (!DoPen) pen.setDotted();
      }

      if (i == 3) {
          OurEllipse(dc, DoBk, color, pen, rt);
      } else if (i == 2 || i == 176) {

          // The corner radius is a quarter of the shorter side, for example 20 for a 200 by 80
          // box. A positive AdjVal1 replaces it with a twip value.
          int cx = rt.right - rt.left;
          int cy = rt.bottom - rt.top;
          if (cy < cx) cx = cy;
          cx /= 4;
          if (e.ParaFrame[pnm].AdjVal1 > 0) {
              int adj = e.ParaFrame[pnm].AdjVal1;
              cx = (e.InPrinting ? TwipsToUnitX(adj) : TwipsToScrX(adj));
          }

          if (i == 176) {
              int InW = rt.right - rt.left;
              int InH = rt.bottom - rt.top;
              // Shape 176 always uses a seventh of the shorter side, 11 for 200 by 80, even when
              // AdjVal1 is set.
              cx = (InW < InH ? InW : InH) / 7;   //give some room between the 2 lines
          }

          OurRoundRect(dc, DoBk, color, pen, rt, cx, cx);
      } else if (i == 85 || i == 86) {
          // bracket: two corner arcs joined by a straight side
          boolean LeftSide = (i == 85);
          CTc.RECT xt = rt.copy();
          int InW = rt.right - rt.left;
          int adj = e.ParaFrame[pnm].AdjVal1;
          // The default arc height is 180 twips, capped at half the box height. A rotated bracket
          // opens to the other side.
          if (adj == 0) adj = 180;
          int cy = (e.InPrinting ? TwipsToUnitX(adj) : TwipsToScrX(adj));
          if (2 * cy > rt.bottom - rt.top) cy = (rt.bottom - rt.top) / 2;
          int cy2 = cy * 2;
          if (e.ParaFrame[pnm].rotation != 0) LeftSide = !LeftSide;

          if (LeftSide) {
              // The arc ellipse is twice the box width, so its centre lies on the opposite edge
              // and the arc reaches across the full width.
              xt.right = rt.right + InW;
              xt.bottom = xt.top + cy2;
              OurArc(dc, pen, xt, rt.right, rt.top, rt.left, rt.top + cy);
              DrawShadowLine(dc, rt.left, rt.top + cy, rt.left, rt.bottom - cy, pen, null);
              xt.top = rt.bottom - cy2;
              xt.bottom = rt.bottom;
              OurArc(dc, pen, xt, rt.left, rt.bottom - cy, rt.right, rt.bottom);
          } else {
              xt.left = rt.left - InW;
              xt.bottom = xt.top + cy2;
              OurArc(dc, pen, xt, rt.right, rt.top + cy, rt.left, rt.top);
              DrawShadowLine(dc, rt.right, rt.top + cy, rt.right, rt.bottom - cy, pen, null);
              xt.top = rt.bottom - cy2;
              xt.bottom = rt.bottom;
              OurArc(dc, pen, xt, rt.left, rt.bottom, rt.right, rt.bottom - cy);
          }
      } else if (i == 121) {
          // rectangle with the top left corner cut off
          Point[] pt = new Point[6];
          int cutx = 18, cuty = 22;   // percent of width/height
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          // For a 100 by 50 box, the cut runs from left+18 on the top edge to top+11 on the left
          // edge. pt[5] repeats pt[0] to close the polygon.
          pt[0].x = pt[5].x = rt.left + (rt.right - rt.left) * cutx / 100;
          pt[0].y = pt[5].y = rt.top;

          pt[1].x = rt.right;
          pt[1].y = rt.top;

          pt[2].x = rt.right;
          pt[2].y = rt.bottom;

          pt[3].x = rt.left;
          pt[3].y = rt.bottom;

          pt[4].x = rt.left;
          pt[4].y = rt.top + (rt.bottom - rt.top) * cuty / 100;

          OurPolygon(dc, DoBk, color, pen, pt);
      } else if (i == 110) {
          //draw polygon
          Point[] pt = new Point[5];
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          // The diamond passes through the midpoints of the four edges.
          pt[0].x = pt[4].x = rt.left + (rt.right - rt.left)/2;
          pt[0].y = pt[4].y = rt.top;

          pt[1].x = rt.right;
          pt[1].y = rt.top + (rt.bottom - rt.top)/2;

          pt[2].x = rt.left + (rt.right - rt.left)/2;
          pt[2].y = rt.bottom;

          pt[3].x = rt.left;
          pt[3].y = rt.top + (rt.bottom - rt.top)/2;

          OurPolygon(dc, DoBk, color, pen, pt);
      } else if (i == 62) {
          // rounded rectangle callout, the pointer tip is given by AdjVal1/AdjVal2
          int x1 = 0, x2 = 0, y1 = 0, y2 = 0;
          int adj = 22000;
          int InW = rt.right - rt.left;
          int InH = rt.bottom - rt.top;
          int cx = InW / 12;
          int cy = InH / 12;
          int midOfs = 10, edgeOfs = 15, baseLen = 25;   // percent of the side
          boolean found = false;

          // The corner radius is 1/12 of the shorter side, and 0 for both when either is 0.
          if (cx == 0 || cy == 0) {
              cy = 0;
              cx = 0;
          }
          if (cx < cy) cy = cx;
          else cx = cy;

          // Tip position is AdjVal1/AdjVal2 over 22000 of the width and height. With a width of
          // 240, AdjVal1 11000 puts tx at the centre and 33000 puts it 120 beyond the right edge.
          // Values outside 0..22000 put the tip outside the box.
          int tx = rt.left + MulDiv(InW, e.ParaFrame[pnm].AdjVal1, adj);
          int ty = rt.top + MulDiv(InH, e.ParaFrame[pnm].AdjVal2, adj);

          // tip above the top edge, left half
          if (!found && ty <= rt.top && tx <= rt.left + InW / 2) {
              if (tx >= rt.left) found = true;
              else if ((rt.top - ty) / (rt.left - tx) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top;
                  // With a width of 240, a left-half base runs from left+36 to left+96 (15% and
                  // 25%). A right-half base starts at left+120+24.
                  x1 = rt.left + MulDiv(InW, edgeOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip above the top edge, right half
          if (!found && ty <= rt.top && tx >= rt.left + InW / 2) {
              if (tx <= rt.left + InW) found = true;
              else if ((rt.top - ty) / (tx - (rt.left + InW)) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top;
                  x1 = rt.left + InW / 2 + MulDiv(InW, midOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip below the bottom edge, left half
          if (!found && ty >= rt.top + InH && tx <= rt.left + InW / 2) {
              if (tx >= rt.left) found = true;
              else if ((ty - (rt.top + InH)) / (rt.left - tx) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top + InH;
                  x1 = rt.left + MulDiv(InW, edgeOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip below the bottom edge, right half
          if (!found && ty >= rt.top + InH && tx >= rt.left + InW / 2) {
              if (tx <= rt.left + InW) found = true;
              else if ((ty - (rt.top + InH)) / (tx - (rt.left + InW)) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top + InH;
                  x1 = rt.left + InW / 2 + MulDiv(InW, midOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip left of the left edge
          if (!found && tx <= rt.left && ty <= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left;
              y1 = rt.top + MulDiv(InH, edgeOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }
          if (!found && tx <= rt.left && ty >= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left;
              y1 = rt.top + InH / 2 + MulDiv(InH, midOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }
          // tip right of the right edge
          if (!found && tx >= rt.left + InW && ty <= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left + InW;
              y1 = rt.top + MulDiv(InH, edgeOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }
          if (!found && tx >= rt.left + InW && ty >= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left + InW;
              y1 = rt.top + InH / 2 + MulDiv(InH, midOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }

          // The outline runs counterclockwise from the top left corner. On each side, the pointer
          // detour to the tip is inserted only when the pointer base found above lies on that
          // side.
          GeneralPath path = new GeneralPath();
          path.moveTo(rt.left + cx, rt.top);
          ArcTo(path, new Rectangle(rt.left, rt.top, 2 * cx, 2 * cy), 270, -90);
          path.lineTo(rt.left, rt.top + cy);
          if (found && rt.left == x1) {
              path.lineTo(rt.left, y1);
              path.lineTo(tx, ty);
              path.lineTo(x2, y2);
          }
          path.lineTo(rt.left, rt.bottom - cy);
          ArcTo(path, new Rectangle(rt.left, rt.bottom - 2 * cy, 2 * cx, 2 * cy), 180, -90);
          path.moveTo(rt.left + cx, rt.bottom);
          if (found && rt.top + InH == y1) {
              path.lineTo(x1, rt.top + InH);
              path.lineTo(tx, ty);
              path.lineTo(x2, y2);
          }
          path.lineTo(rt.right - cx, rt.bottom);
          ArcTo(path, new Rectangle(rt.right - 2 * cx, rt.bottom - 2 * cy, 2 * cx, 2 * cy), 90, -90);
          path.moveTo(rt.right, rt.bottom - cy);
          if (found && rt.left + InW == x1) {
              path.lineTo(rt.left + InW, y2);
              path.lineTo(tx, ty);
              path.lineTo(x1, y1);
          }
          path.lineTo(rt.right, rt.top + cy);
          ArcTo(path, new Rectangle(rt.right - 2 * cx, rt.top, 2 * cx, 2 * cy), 0, -90);
          path.moveTo(rt.right - cx, rt.top);
          if (found && rt.top == y1) {
              path.lineTo(x2, rt.top);
              path.lineTo(tx, ty);
              path.lineTo(x1, y1);
          }
          path.lineTo(rt.left + cx, rt.top);
          path.closePath();

          // The fill is painted before the outline so the outline stays visible.
          if (mode == 2 || mode == 3) FillShape(dc, color, path);
          if (mode == 1 || mode == 3) DrawShape(dc, pen, path);
      } else if (i == 133) {
          //draw polygon
          GeneralPath path = new GeneralPath();
          int InW = (rt.right - rt.left);
          int InH = (rt.bottom - rt.top);
          // The end caps are half the height wide, but no wider than a sixth of the width.
          int cx = InH / 2;
          if (cx > InW / 6) cx = InW / 6;

          path.moveTo(rt.left + cx, rt.top);
          ArcTo(path, new Rectangle(rt.left, rt.top, cx*2, InH), 270, -180);
          path.lineTo(rt.right - cx, rt.bottom);
          ArcTo(path, new Rectangle(rt.right - cx*2, rt.top, cx*2, InH), 90, -180);
          path.lineTo(rt.left + cx, rt.top);
          path.closePath();

          if (mode == 2 || mode == 3) FillShape(dc, color, path);
          if (mode == 1 || mode == 3) DrawShape(dc, pen, path);

          // When outlining, an extra arc is drawn on the right cap.
          if (mode == 1 || mode == 3) {
              OurArc(dc, pen, new CTc.RECT(rt.right - 2 * cx, rt.top, 2 * cx, InH),
                  rt.right - cx, rt.top, rt.right - cx, rt.bottom);
          }

      } else if (i == 130) {

          GeneralPath path = new GeneralPath();
          int InW = (rt.right - rt.left);
          int InH = (rt.bottom - rt.top);
          // The caps here are always a sixth of the width.
          int cx = InW / 6;

          path.moveTo(rt.left + cx, rt.top);
          ArcTo(path, new Rectangle(rt.left, rt.top, cx*2, InH), 270, -180);
          path.lineTo(rt.right, rt.bottom);
          ArcTo(path, new Rectangle(rt.right - cx, rt.top, cx*2, InH), 90, 180);
          path.lineTo(rt.left + cx, rt.top);
          path.closePath();

          if (mode == 2 || mode == 3) FillShape(dc, color, path);
          if (mode == 1 || mode == 3) DrawShape(dc, pen, path);

      } else if (User) {

          Point[] pt;
          int v;

          // convert the stored points to device coordinates
          v = e.ParaFrame[pnm].PointCount;

          pt = new Point[v];
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          // Stored points are twip offsets from the frame's top left corner.
          for (int z = 0; z < v; z++) {
                if (e.InPrinting) {
                    pt[z].x = rt.left + TwipsToUnitX(e.ParaFrame[pnm].pPoint[z].x);
                    pt[z].y = rt.top + TwipsToUnitY(e.ParaFrame[pnm].pPoint[z].y);
                } else {
                    pt[z].x = rt.left + TwipsToScrX(e.ParaFrame[pnm].pPoint[z].x);
                    pt[z].y = rt.top + TwipsToScrY(e.ParaFrame[pnm].pPoint[z].y);
                }
          }

          boolean Ret;
          Ret = True(e.ParaFrame[pnm].flags & 0x400);
          // When the first pass returns true, the figure is drawn a second time with the last
          // argument true.
          if (DrawUserDrawing(dc, pt, v, pnm, DoBk, color, Ret, pen, false)) {
              //draw again with output
              DrawUserDrawing(dc, pt, v, pnm, DoBk, color, Ret, pen, true);
          } else {
              // pt[v-1] needs v >= 1, which PointCount > 0 guarantees. An unfilled figure whose
              // first and last points differ stays open and is drawn as separate segments.
              if (!DoBk && (pt[0].x != pt[v-1].x || pt[0].y != pt[v-1].y)) {
                  // open unfilled figure: draw it segment by segment
                  for (int a = 0; a < v - 1; a++)
                        DrawShadowLine(dc, pt[a].x, pt[a].y,
                                        pt[a+1].x, pt[a+1].y, pen, null);
              } else {
                  // Here the outline is drawn only when flag 0x400 is set.
                  OurPolygon(dc, DoBk, color, (Ret ? pen : null), pt);
              }
          }

      } else {
          // arrow polygon
          Point[] pt = new Point[8];
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          //adjval1
          int xadj = 22000, xadjval = e.ParaFrame[pnm].AdjVal1;
          // The defaults are 3/4 and 1/4 of 22000. For a 220 by 88 box, the shaft ends at left+165
          // and runs from top+22 to bottom-22. pt[7] repeats pt[0] to close the polygon.
          if (xadjval == 0) xadjval = 16500;
          //adjval2
          int yadjval = e.ParaFrame[pnm].AdjVal2;
          if (yadjval == 0) yadjval = 5500;
          xadjval = MulDiv(rt.right - rt.left, xadjval, xadj);
          yadjval = MulDiv(rt.bottom - rt.top, yadjval, xadj);

          pt[0].x = pt[7].x = rt.left;
          pt[0].y = pt[7].y = rt.top + yadjval;

          pt[1].x = pt[0].x + xadjval;
          pt[1].y = pt[0].y;

          pt[2].x = pt[1].x;
          pt[2].y = rt.top;

          pt[3].x = rt.right;
          pt[3].y = rt.top + (rt.bottom - rt.top)/2;

          pt[4].x = pt[1].x;
          pt[4].y = rt.bottom;

          pt[5].x = pt[0].x + xadjval;
          pt[5].y = rt.bottom - yadjval;

          pt[6].x = rt.left;
          pt[6].y = rt.bottom - yadjval;

          OurPolygon(dc, DoBk, color, pen, pt);
      }
  } else {
    if ((e.ParaFrame[pnm].FillPattern > 0) && (color != PageColor()))
    {
      // The fill starts one unit inside the top and left edges.
      CTc.RECT xt = rt.copy();
      xt.top++;
      xt.left++;
      if (e.ParaFrame[pnm].FillOpacity > 0) {
          // A stored opacity of n gives n-1, capped at 255, so 1 gives 0 and 0 means an opaque
          // fill.
          i = (e.ParaFrame[pnm].FillOpacity-1);
          if (i > 255) i = 255;
          OurFillRectangleOpacity(dc, xt, color, i);
      } else {
          OurFillRectangle(dc, color, xt);
      }
    }

    //picture background fill
    if (True(e.ParaFrame[pnm].flags & 0x800000) && e.ParaFrame[pnm].FillPict > 0)
      PictOut(dc, rt.left, rt.top, rt.right-rt.left, rt.bottom-rt.top,
              e.ParaFrame[pnm].FillPict, 1, -1, true);

    // Borders are drawn only with a positive width and flag 0x400 set. Vertical sides use the
    // horizontal scale and horizontal sides use the vertical one.
    if (e.ParaFrame[pnm].LineWdth > 0 && True(e.ParaFrame[pnm].flags & 0x400))
    {

      //draw vertical lines first
          i = (e.InPrinting ? TwipsToUnitX(e.ParaFrame[pnm].LineWdth) : TwipsToScrX(e.ParaFrame[pnm].LineWdth));
          //pen width in pixels
          if (e.InPrintPreview && i < ScrToUnitX(1)) i = ScrToUnitX(1);
          if (i <= 0) i = 1;

    	    if (e.ParaFrame[pnm].LineOpacity > 0) {
                int op = (e.ParaFrame[pnm].LineOpacity-1);
                if (op > 255) op = 255;
                OurDrawRectangleOpacity(dc, rt, e.ParaFrame[pnm].LineColor, i, op);
            } else {
                if (i > 0)
                {
                    boolean DoPen = true;
                    // Dotted borders are always one unit wide.
                    if (True(e.ParaFrame[pnm].flags & 0x800)) {
                        i = 1;
                        DoPen = false;
                    }
                    CTc.Pen pen = new CTc.Pen(e.ParaFrame[pnm].LineColor, i);
                    if (!DoPen) pen.setDotted();

                    DrawShadowLine(dc, rt.left, rt.top, rt.left, rt.bottom, pen, null);
                    DrawShadowLine(dc, rt.right, rt.top, rt.right, rt.bottom, pen, null);
                }

              // horizontal lines use the vertical resolution
              i = (e.InPrinting ? TwipsToUnitY(e.ParaFrame[pnm].LineWdth) : TwipsToScrY(e.ParaFrame[pnm].LineWdth));
              //pen width in pixels
              if (e.InPrintPreview && i < ScrToUnitY(1)) i = ScrToUnitY(1);
              if (i <= 0) i = 1;

              if (i > 0)
              {
                boolean DoPen = true;
                if (True(e.ParaFrame[pnm].flags & 0x800)) {
                    i = 1;
                    DoPen = false;
                }

                CTc.Pen pen = new CTc.Pen(e.ParaFrame[pnm].LineColor, i);
                if (!DoPen) pen.setDotted();

              DrawShadowLine(dc, rt.left, rt.top, rt.right, rt.top, pen, null);
              DrawShadowLine(dc, rt.left, rt.bottom, rt.right, rt.bottom, pen, null);
              }
            }
    }  // if outline

  }

  // Every path through this method returns true.
  return (true);

}

    // Builds a path from the segment list of the frame and optionally fills and outlines it
    boolean DrawUserDrawing(Graphics2D g, Point pPoint[], int NbrPoint, int Frame, boolean Fill, Color FillColor, boolean Border, CTc.Pen pPen, boolean Draw) {
        boolean RetVal = false;
        int Op;
        int i;
        int PointId;
        int PointCount;

        Point LastPoint=null;
        GeneralPath path;

        int k = 0, Repeat;

        int pSegment[] = e.ParaFrame[Frame].pSegment;
        int TotalSegment = e.ParaFrame[Frame].SegmentCount;

        // The segment array must hold at least SegmentCount entries. Otherwise nothing is built
        // and false is returned.
        if (pSegment==null || pSegment.length < TotalSegment)
            return false;


        PointCount = NbrPoint;

        // Zero points counts as success and draws nothing. It also keeps pPoint[0] below in range.
        if (PointCount == 0)
            return true;

        path = new GeneralPath();

        PointId = 0;

        LastPoint = pPoint[0];

        for (i = 0; i < TotalSegment; i++) {

            // high byte is the operation, low byte the repeat count
            Op          = pSegment[i] & 0xff00;
            Repeat      = pSegment[i] & 0xff;

            // A repeat count of 0 still runs the operation once.
            if (Repeat == 0)
                Repeat = 1;


            for(k=0;k<Repeat;k++) {
                if (Op == 0x4000) {          // move to
                    // Running out of points returns false, and the partly built path is neither
                    // filled nor outlined.
                    if (PointId >= PointCount)
                        return RetVal;

                    path.moveTo(pPoint[PointId].x, pPoint[PointId].y);
                    PointId++;
                }
                else if (Op == 0) {          // line to
                    if (PointId >= PointCount)
                        return RetVal;

                    path.lineTo(pPoint[PointId].x, pPoint[PointId].y);
                    PointId++;
                }
                else if (Op == 0x2000) {     // bezier to
                    // A bezier needs three points, so PointId+2 must be a valid index. With
                    // PointCount 4 and PointId 1, points 1, 2 and 3 are used.
                    if (PointId+2 >= PointCount)
                        return RetVal;

                    path.curveTo(pPoint[PointId+0].x, pPoint[PointId+0].y,
                            pPoint[PointId+1].x, pPoint[PointId+1].y,
                            pPoint[PointId+2].x, pPoint[PointId+2].y);
                    PointId += 3;
                }
                else if (Op == 0x6000) {     // close
                    // Close uses no points, so PointId does not change.
                    path.closePath();
                }
                else if (Op == 0x8000) {     // ends the repetition
                    // This leaves only the repeat loop. Processing goes on with the next segment.
                    break;
                }
                else if (pSegment[i] > 0x8000) {   // ignored operations
                    continue;
                }
                else
                    return RetVal;

                if (PointId > 0)
                    LastPoint = pPoint[PointId-1];
            }
        }

        // With Draw false the segments are still checked, and the result tells whether the points
        // were enough. The fill comes before the border so the outline stays on top.
        if (Draw) {
            if (Fill) {
                FillShape(g, FillColor, path);
            }

            if (Border && pPen!=null) {
                DrawShape(g, pPen, path);
            }

        }

    RetVal = true;

    return RetVal;
    }

    // Appends an arc of 90 or 180 degrees to the path, built from quarter arcs.
    // Angle must be 0, 90, 180 or 270 and Swipe 90 or 180 (either sign).
    // Returns the end point of the arc.
    Point ArcTo(GeneralPath path, Rectangle rectangle, int Angle, int Swipe) {
        Point Center = new Point();
        Point EndPoint;
        int Repeat;
        int Start;
        int Direction;

        EndPoint = new Point();

        // Invalid values return (0,0) and append nothing to the path. The sign of Angle is not
        // checked here.
        if ((Math.abs(Angle) != 0) && (Math.abs(Angle) != 90) && (Math.abs(Angle) != 180) && (Math.abs(Angle) != 270))
            return Center;

        if ((Math.abs(Swipe) != 90) && (Math.abs(Swipe) != 180))
            return Center;

        // Both values are negated before use. Example: Angle 90, Swipe 180 gives Start 270, Swipe
        // -180 and Direction -90.
        Start = -Angle;
        Swipe = -Swipe;

        if (Start < 0)
            Start = 360+Start;

        Direction = (Swipe > 0) ? 90 : -90;
        Repeat = 0;

        EndPoint = QuarterArcTo(path,rectangle, Start,Direction);

        Repeat += Direction;
        // Start can reach 360 here, which QuarterArcTo treats the same as 0.
        Start += Direction;


        // A second quarter is drawn only for a sweep of 180 in either direction.
        if (Repeat != Swipe) {
            EndPoint = QuarterArcTo(path, rectangle, Start,Direction);
        }

        return EndPoint;
    }

    // Appends one quarter arc, starting at the given angle, to the path and returns its end point
    Point QuarterArcTo(GeneralPath path, Rectangle rectangle, int Angle, int Direction) {
        // wm and hm are the right and bottom edges. Midpoints use integer division, so a width of
        // 101 puts the middle at x+50.
        int w=rectangle.width, h=rectangle.height, x=rectangle.x, wm=x+w, y=rectangle.y, hm=y+h;
        Point EndPoint, SecondPoint=null, ThirdPoint=null;

        EndPoint = new Point();
        SecondPoint = new Point();
        ThirdPoint = new Point();

        if ((Angle==0)||(Angle==360)) {
            ThirdPoint.setLocation(wm, y+h/2);
            if (Direction > 0) {
                // Example for rectangle (0,0,100,50): the control point is the corner (100,0) and
                // the end point is the top midpoint (50,0).
                EndPoint.setLocation(x+w/2, y);
            }
            else {
                EndPoint.setLocation(x+w/2, hm);
            }

            if (Direction > 0) {
                SecondPoint.setLocation( wm, y);
            }
            else {    SecondPoint.setLocation(wm,  hm); }
        }

        else if (Angle == 90) {
            ThirdPoint.setLocation(x+w/2, y);
            if (Direction > 0) {
                EndPoint.setLocation(x, y+h/2);
            }
            else {
                EndPoint.setLocation( wm, y+h/2);
            }

            if (Direction > 0) {
                SecondPoint.setLocation(x, y);
            }
            else {    SecondPoint.setLocation(wm, y); }

        }

        else if (Angle == 180) {
            ThirdPoint.setLocation(x, y+h/2);

            if (Direction > 0)  {
                EndPoint.setLocation(x+w/2, hm);
            }
            else {
                EndPoint.setLocation(x+w/2, y);
            }

            if (Direction > 0) {
                SecondPoint.setLocation(x, hm);
            }
            else {
                SecondPoint.setLocation(x, y);
            }

        }

        else if (Angle == 270) {
            ThirdPoint.setLocation(x+w/2 ,hm);
            if (Direction > 0)  {
                EndPoint.setLocation(wm, y+h/2 );
            }
            else {
                EndPoint.setLocation(x, y+h/2);
            }

            if (Direction > 0) {
                SecondPoint.setLocation(wm, hm);
            }
            else {
                SecondPoint.setLocation(x, hm);
            }
        }
        else
            return EndPoint;

            path.quadTo(SecondPoint.x, SecondPoint.y,EndPoint.x, EndPoint.y);

        return EndPoint;
    }



//----------------------------------------------------------------------------------------
// DrawFootnote() - draw the footnotes of a footnote frame
//----------------------------------------------------------------------------------------
    @Override
    boolean DrawFootnote(Graphics2D g, int frame, boolean Screen) {
        CTc.RECT rect = new CTc.RECT();
        int FirstLine, LastLine;
        int page;
        int x;
        int y;
        int w, side;
        int NoteHeight;
        CTc.Pen pen;
        int sect, line;

        dm("DrawFootnote");

        e.CurFrame = frame;
        NoteHeight = 0;

        // This overwrites the frame's right spacing with its left spacing before the width is
        // computed, and the change stays on the frame.
        e.frame[frame].SpaceRight = e.frame[frame].SpaceLeft;
        x = e.frame[frame].x+e.frame[frame].SpaceLeft;
        w = e.frame[frame].width-e.frame[frame].SpaceLeft-e.frame[frame].SpaceRight;

        if (!Screen) {
            // Only printing shifts x by the printer's left margin.
            x+=e.PrtLeftMarg;
        }

        y = e.frame[frame].y;

        if (Screen) {
            rect.left = x;
            // With borders showing, only the frame width is cleared. Otherwise the clear reaches
            // the right edge of the window.
            if (e.BorderShowing)
                rect.right = rect.left + w;
            else
                rect.right = e.TerWinOrgX+e.TerWinWidth;

            rect.top = e.frame[frame].y;
            rect.bottom = rect.top+e.frame[frame].height;

            // clear the frame with the page color
            Color color_tmp = e.CurBackColor;
            // The current background color is swapped in only for the clear and then restored, so
            // later output keeps its colors.
            e.CurBackColor = PageColor();
            g.setBackground(e.CurBackColor);
            TerTextOut(g, rect.left, rect.top, rect, null,0, null,0);
            e.CurBackColor = color_tmp;
            g.setBackground(e.CurBackColor);

            // side is 50 twips in the current output units. The full amount is the gap above the
            // first note, and half of it positions the separator and the bottom line.
            side=TwipsToScrY(50);
        }
        else {
            side = TwipsToUnitY(50);
        }

        // leave a gap above the first footnote
        y+=side;

        FirstLine = e.frame[frame].PageFirstLine;
        LastLine  = e.frame[frame].PageLastLine;
        // Only lines on the page of the frame's first line are drawn. The loop also stops at
        // TotalLines.
        page = e.text[e.frame[frame].PageFirstLine].page;

        for(line=FirstLine;
            (line<=LastLine && line < e.TotalLines);
            line++) {

            if (e.text[line].page != page)
                continue;

            if (True(e.text[line].flags&0x10000)) {   // line holds a footnote
                sect = GetSection(line);
                NoteHeight = ExtractFootnote(g, x, y, line, sect, Screen, true);
                y = y+NoteHeight;
            }
        }

        //
        // Draw the footnote separator line
        //
        pen = new CTc.Pen(ToColor(0xc0c0c0));
        if (pen==null)
            return true;

        y = e.frame[e.CurFrame].y+side/2;


        // The separator covers one third of the width. Example, w 900: left to right it spans
        // x..x+300, right to left x+600..x+900.
        if (IsDefLangRtl()) {
            DrawShadowLine(g, x+w , y, x+w*(2)/3, y, pen, null);
        }
        else {
            DrawShadowLine(g, x, y, x+w/3, y, pen, null);
        }
        pen.Dispose();



        // Draw the dotted bottom line. It marks the end of the footnote frame.
        y = e.frame[e.CurFrame].y+e.frame[e.CurFrame].height - side/2;

        // The dotted end line is drawn only on screen with borders hidden.
        if (Screen && !e.BorderShowing) {
            DrawDottedLine(g, x, y, e.frame[e.CurFrame].x + e.frame[e.CurFrame].width, y, Color.black);
        }

        return true;
    }

    // Breaks the footnote text in the wrap buffer into lines no wider than FootNoteWidth
    // and draws them when Draw is set. Returns the total height of the footnote.
    @Override
    int DrawOneFootnote(Graphics2D g, int x, int y, int line, int End, int FootNoteWidth, boolean Screen, boolean Draw) {
        int TotalNoteHeight;
        int Start, Last, CharWidth;
        int LineHeight, BaseHeight, ExtLead;
        int shorte_width;
        int WidthOfNoteLine;
        int CountLine;
        boolean SpaceFound;
        short CharacterWidthBuffer[];

        // Bit 8 stays set for the whole layout and is cleared only at the end; the loop has no
        // early return that would skip the reset.
        e.TerOpFlags2 |= 8;
        TotalNoteHeight = 0;
        Last = Start = 0;
        CountLine = 0;
        SpaceFound = false;
        // The inner loop stops once Last-Start reaches 1000, so the highest index written is 1000
        // and 1001 entries always suffice.
        CharacterWidthBuffer = new short[1000+1];

        // width of the first line up to its first space, used to indent the following lines
        int RetValWidth = 0;


        //
        // Format the Line and Calculate Width and BaseHeight...
        //
        while (Start<End) {
            Last = Start;
            shorte_width = -1;
            WidthOfNoteLine = 0;

            // Continuation lines start with the indent already counted, so they have that much
            // less room than the first line.
            if (CountLine > 0)
                WidthOfNoteLine = RetValWidth;


            while (true) {
                // The fit test uses logical units on screen, but the width buffer and the indent
                // keep the raw wrap widths.
                if (Screen)
                    CharWidth = ScrToUnitX(e.WrapCharWidth[Last]);
                else
                    CharWidth = e.WrapCharWidth[Last];


                CharacterWidthBuffer[Last-Start] = e.WrapCharWidth[Last];

                // Sums raw widths up to and including the first space of the first line; for "12
                // text" that is the widths of '1', '2' and ' '. Later lines are indented by this
                // amount.
                if (CountLine==0 && !SpaceFound ) {
                    RetValWidth += e.WrapCharWidth[Last];
                }

                if (e.wrap[Last] == ' ')
                    SpaceFound = true;


                // The character that stops the line stays on it, since Last is not advanced; when
                // there is no earlier space to fall back to, an overflowing character is kept on
                // this line.
                if (e.wrap[Last] == e.ParaChar || e.wrap[Last]== 15 || WidthOfNoteLine+CharWidth >= FootNoteWidth)
                    break;

                if (Last-Start >= 1000)
                    break;

                if (Last+1>=End)
                    break;


                // A space is recorded only after the stop tests, so a space at the stopping
                // position is never itself a break candidate.
                if (e.wrap[Last] == ' ')
                    shorte_width=Last;

                WidthOfNoteLine += CharWidth;

                Last++;
            }

            CountLine++;

            // break the line at the last space
            if (shorte_width>=0 && WidthOfNoteLine+CharWidth > FootNoteWidth)
                Last = shorte_width;

            LineHeight = GetTextHeight(CopyArray(e.wrap,Start, Last-Start+1),
                    CopyArray(e.WrapCfmt,Start, Last-Start+1),Last-Start+1, false);
            BaseHeight = e.CrBaseHeight;
            ExtLead = e.CrExtLead;

            // The height is summed in screen pixels on screen and in logical units when printing,
            // matching the units of y.
            if (Screen)
                TotalNoteHeight += UnitToScrY(LineHeight);
            else
                TotalNoteHeight += LineHeight;

            if (Draw) {
                // Bit 0x400 marks the drawing of one footnote line and is reset after each line.
                e.TerOpFlags |= 0x400;
                e.TempCfmt = CopyArray(e.WrapCfmt,Start);
                e.NextX = x;

                // The right-to-left segment state is set only for this line and is reset after
                // drawing, so later text is not drawn right to left.
                if (True(e.text[line].flags2&0x20)) {   // right-to-left line
                    e.ScrRtl = true;
                    e.pScrSeg = GetLineSeg2(-1, CharacterWidthBuffer, Last+1-Start,e.frame[e.CurFrame].SpaceLeft,
                            CopyArray(e.wrap,Start, Last-Start+1),CopyArray(e.WrapCfmt,Start, Last-Start+1),-1);
                    e.TotalScrSeg = e.CrTotalLineSeg;
                    e.CurScrSeg = 0;
                }

                if (Screen) {
                    e.pLineCharWidth = new short[(Last-Start+1)+1];
                    if (True( e.pLineCharWidth)) {
                        for(int k=0;k < Last-Start+1; k++)
                            e.pLineCharWidth[k] = CharacterWidthBuffer[k];
                    }

                    // The line is measured again with the flag set, and only BaseHeight is taken
                    // from this second pass.
                    GetTextHeight(CopyArray(e.wrap,Start, Last-Start+1),
                            CopyArray(e.WrapCfmt,Start, Last-Start+1),Last-Start+1, true);
                    BaseHeight = e.CrBaseHeight;

                    if (CountLine > 1) {
                        e.NextX += UnitToScrX(RetValWidth);
                    }

                    DisplayText(g, 0, y, UnitToScrY(LineHeight), BaseHeight, CopyArray(e.wrap,Start, Last-Start+1),Last-Start+1, line, false, 'T');
                    y = y + UnitToScrY(LineHeight);
                    e.pLineCharWidth = null;
                }
                else {
                    int RetValBorder = 0;

                    if (CountLine > 1) {
                        e.NextX += RetValWidth;
                    }

                    PrintOneLine(
                            line,
                            g,
                            e.NextX,
                            y,
                            CopyArray(e.wrap,Start, Last-Start+1),
                            CopyArray(e.WrapCfmt,Start, Last-Start+1),
                            Last-Start+1,
                            LineHeight,
                            BaseHeight,
                            null,
                            e.text[line].pfmt,
                            0,
                            0,
                            ExtLead,
                            e.CurFrame,
                            e.PrtLeftMarg,
                            e.PageX,
                            CharacterWidthBuffer,
                            false,
                            0,
                            0,
                            y,
                            RetValBorder
                    );

                    y = y + LineHeight;
                }

                if (True(e.text[line].flags2&0x20)) {
                    e.ScrRtl = false;
                    e.pScrSeg = null;
                    e.CurScrSeg = 0;
                    e.TotalScrSeg = 0;
                }

                ResetTerOpFlag(0x400);
            }

            // Last is never below Start, so each pass consumes at least one character and the
            // outer loop ends.
            Start = Last+1;
        }

        ResetTerOpFlag2(8);

        return TotalNoteHeight;
    }



    //---------------------------------------------------------------------
// DrawLineSymbols() - draw paragraph marks if applicable.
//---------------------------------------------------------------------------
    boolean DrawLineSymbols(Graphics2D g, int frame, int line, int CrX, int CrY, int CrLineHeight) {
        CTc.RECT rc = new CTc.RECT();
        int i, x1, pfmt;

        pfmt = e.text[line].pfmt;

        if (e.ShowParaMark && True(e.text[line].flags&4) &&
                True(e.PfmtId[pfmt].flags&0x8000) &&
                e.text[line].cid==0 && e.text[line].fid==0) {

            // Each mark is a 4 by 5 black block, 10 units left of the line start and 10 units
            // right of the frame width.
            x1 = CrX - 10;

            rc.left = x1;
            rc.top = CrY + CrLineHeight / 2;
            rc.right = rc.left + 4;
            rc.bottom = rc.top + 5;
            OurFillRectangle(g, CLR_BLACK, rc);


            x1 = CrX + e.frame[frame].width + 10;

            // With borders showing, the section margins, scaled by ScrResX, are taken off the
            // right mark's position.
            if (e.BorderShowing) {
                i = e.frame[frame].sect;
                x1 = x1 - (int)((e.TerSect[i].LeftMargin+e.TerSect[i].RightMargin)*e.ScrResX);
            }

            rc.left = x1;
            rc.right = rc.left + 4;
            OurFillRectangle(g, CLR_BLACK, rc);
        }



        return true;
    }

    //---------------------------------------------------------------------
// DrawSectLineNbr() - draw section line numbers at left or right side of frame
//---------------------------------------------------------------------------
    @Override
    boolean DrawSectLineNbr(Graphics2D g, int line, int CrX, int CrY, int CrLineHeight,
                            boolean left_side) {
        int sect, i, len, w, x, y, lattr;
        String str;
        short id;
        int flow;
        int line_num;

        dm("DrawSectLineNbr");

        sect = e.frame[e.CurFrame].sect;

        flow = e.TerSect[sect].flow;

        // The flow falls back from section to document, and then to 1.
        if (flow==0)
            flow = e.DocTextFlow;

        if (flow==0)
            flow = 1;

        // right to left flow draws the numbers only at the right side
        if (flow == 2 && left_side)
            return true;

        // left to right flow draws the numbers only at the left side
        if (flow == 1 && !left_side)
            return true;

        // Numbers are 1-based: the section offset plus the 0-based line plus one.
        line_num = e.SectLine+line+1;

        // A LineStep below 1 turns numbering off, and only multiples of the step are drawn. With
        // step 5, number 10 is drawn and 11 is not.
        if ((e.TerSect[sect].LineStep < 1) || ((line_num % e.TerSect[sect].LineStep) > 0))
            return true;

        str = IntToStr(line_num);

        lattr = 0;

        if (IsDefLangRtl())
            lattr |= 128;

        id = 0;

        w = 0;

        int ScreenScale = !e.InPrinting ? 1:0;

        SetFont(g, id, 'T');

        len = str.length();

        char []buffer = str.toCharArray();

        for(i = 0; i < len; i++) {
            w += LwrCharWidth(id, ScreenScale==1, buffer[i]);
        }

        // In left-to-right flow the number is right-aligned 360 twips left of CrX. Otherwise it
        // starts 360 twips right of CrX.
        if (flow == 1)
            x = CrX-(!e.InPrinting ? TwipsToScrX(360): TwipsToUnitX(360))-w;
        else
        {
            x = CrX + (!e.InPrinting ? TwipsToScrX(360): TwipsToUnitX(360));

            if (!e.InPrinting && flow==2 && e.BorderShowing)
                x -= (int)(e.TerSect[sect].RightMargin*e.ScrResX);
        }

        // y places the number's baseline on the baseline of the text line.
        if (e.InPrinting)
            y = CrY+CrLineHeight-e.PrtFont[id].BaseHeight+e.PrtFont[id].BaseHeightAdj;
        else
            y = CrY+CrLineHeight-e.TerFont[id].BaseHeight+e.TerFont[id].BaseHeightAdj;

        ExtTextOut(g, x, y+e.ScrYOffset, lattr, null, str.toCharArray(), len, null);


        return true;
    }

    // return the line count start by 0 - So -1 is none.
    @Override
    int GetSectDisplayLine(int frame) {
        int sect, sectPara;
        int nLine, Page, Line, LineFirst, sectFirst;

        nLine = -1;
        if (e.frame[frame].empty)
            return -1;

        if (True(e.frame[frame].flags&0x1000) )
            return -1;

        // no line numbers in frame or cell frames
        if (e.frame[frame].ParaFrameId > 0)
            return -1;

        if (e.frame[frame].CellId > 0)
            return -1;

        LineFirst = e.frame[frame].PageFirstLine;
        if (True(e.PfmtId[e.text[LineFirst].pfmt].flags&0x3000) )
            return -1;

        sect = e.frame[frame].sect;

        // line numbering must be on for the section
        if (False(e.TerSect[sect].flags&0x200))
            return -1;

        Page = e.text[LineFirst].page;
        Line = e.PageInfo[Page].FirstLine;


        sectFirst = GetSection(Line);
        for(; Line <= e.PageInfo[Page].LastLine; Line++) {
            if (e.text[Line].page != Page)
                continue;

            if (e.text[Line].cid > 0)
                continue;

            if (e.text[Line].fid > 0)
                continue;

            if (True(e.PfmtId[e.text[Line].pfmt].flags&0x3000) )
                continue;

            // The stop test runs after the filters, so a skipped first line extends the count to
            // the next qualifying line.
            if (Line > LineFirst)
                break;

            if (sectFirst != sect) {
                // a section without line numbering restarts the count
                sectPara = GetSection(Line);
                // A line from a section without numbering resets the count, so only lines after it
                // are counted.
                if (False(e.TerSect[sectPara].flags&0x200)) {
                    nLine = -1;
                    continue;
                }
            }


            nLine ++;
        }
        return nLine;
    }

    //---------------------------------------------------------------------
// DrawTrackingLine() - draw the change tracking bar at the left of the line
//---------------------------------------------------------------------------
    @Override
    boolean DrawTrackingLine(Graphics2D g, int CrX, int CrY, int LH) {
        int x, margin;
        dm("DrawTrackingLine");

        if (True(e.TerFlags7&0x400))
            return true;

        if (e.HideChanges)
            return true;

        margin = 0;

        // The bar is moved 45 twips left only when printing or with borders showing. Otherwise it
        // sits at CrX.
        if (e.InPrinting || e.BorderShowing)
            margin = 45;   // bar distance in twips

        x = CrX-(e.InPrinting ? TwipsToUnitX(margin) : TwipsToScrX(margin));


        DrawShadowLine(g, x, CrY, x, CrY+LH, new CTc.Pen(1, Color.black), null);

        return true;
    }

    /////////////////////////////////////////////////////////////////////////////
// draw left line (if any)
//---------------------------------------------------------------------------
    @Override
    boolean DrawLeftLine(Graphics2D g, int CrX, int CrY, int LH) {

        int x, margin;
        dm("DrawLeftLine");

        margin = 0;

        // The bar is moved 45 twips left only when printing or with borders showing. Otherwise it
        // sits at CrX.
        if (e.InPrinting || e.BorderShowing)
            margin = 45;   // bar distance in twips

        x = CrX-(e.InPrinting ? TwipsToUnitX(margin) : TwipsToScrX(margin));

        DrawShadowLine(g, x, CrY, x, CrY+LH, new CTc.Pen(1, Color.black), null);

        return true;
    }

//-----------------------------------------------------------------------------
// function FormatAndDrawComments() - format and draw comments
//-----------------------------------------------------------------------------
    @Override
    boolean FormatAndDrawComments(Graphics2D g) {
        int page, line, i, j;
        int list[], loop, nCount;
        int[] x_list;
        int[] y_list;

        if (!e.TerArg.PageMode || e.TerArg.FittedView)
            return true;

        if (!e.BorderShowing && !e.InPrinting)
            return true;

        if (e.FirstComment < 0 || e.LastComment < 0)
            return true;


        list = x_list = y_list = null;


        // first pass counts the comments on the shown pages, second pass collects them
        for(nCount=loop=0;loop<2;loop++) {
                for(i=0;i<e.TotalStories;i++) {

                    // Flag 128 is cleared for every story on both passes, even for those that are
                    // skipped.
                    e.story[i].flags = ResetUintFlag(e.story[i].flags, 128);

                    // Line could be -1 if comment is deleted
                    if  (e.story[i].text == null || (line=e.story[i].line) < 0 || line >= e.TotalLines)
                        continue;

                    page = e.text[line].page;
                    if (page < e.FirstFramePage || page > e.LastFramePage)
                        continue;


                    if (loop==0) {
                        nCount++;
                        continue;
                    }

                    y_list[nCount] = e.story[i].y1;
                    x_list[nCount] = e.story[i].x1;
                    list[nCount] = i;
                    nCount++;

                    e.story[i].flags = ResetUintFlag(e.story[i].flags, 16);
                }
            if (loop == 0) {
                // With no comment on the shown pages this leaves the loop, and the function
                // returns without formatting anything.
                if (nCount == 0)
                    break;

                x_list = new int[nCount+1];
                y_list = new int[nCount+1];
                list = new int[nCount+1];

                nCount = 0;
                continue;

            }

            int tmp_x, tmp_y, tmp_list;
            // Sort by ordinate, then by abscissa
            for(i=0;i<nCount;i++) {
                for(j=i+1;j<nCount;j++) {
                    boolean swap = false;

                    if (y_list[j] < y_list[i]) {
                        swap = true;
                    }
                    else if (y_list[j] == y_list[i]) {
                        if (x_list[j] < x_list[i])
                            swap = true;
                    }

                    if (swap) {
                        tmp_x = x_list[i];
                        tmp_y = y_list[i];
                        tmp_list = list[i];

                        x_list[i] = x_list[j];
                        y_list[i] = y_list[j];
                        list[i] = list[j];

                        x_list[j] = tmp_x;
                        y_list[j] = tmp_y;
                        list[j] = tmp_list;
                    }
                }
            }
        }

        if (nCount==0)
            return true;

        // The comments are formatted before drawing, in the sorted order.
        FormatComments(g, list, nCount);
        DrawComments(g, list, nCount);

        return true;
    }




    //-----------------------------------------------------------------------------
// function DrawComments() - draw comments
//-----------------------------------------------------------------------------
    boolean DrawComments(Graphics2D g, int list[], int nCount) {
        int i, y;
        int y1, y2;
        CTc.Pen pen;
        Color color;
        int i1;
        int CommentGap;
        CTc.RECT rc;

        // CommentGap is 60 twips in the current output units.
        CommentGap = e.InPrinting ? TwipsToUnitX(60):TwipsToScrX(60);

        pen = new CTc.Pen(e.CommentBorderColor);

        color = e.CurForeColor;

        // The foreground color is forced to black for the comment text and restored at the end.
        e.CurForeColor = CLR_BLACK;

        for(i1=0; i1 < nCount; i1++) {

            i = list[i1];

            if (True(e.story[i].flags&8))
                continue;

            rc = SetRect(e.story[i].x, e.story[i].y, e.story[i].x+e.story[i].width, e.story[i].y+e.story[i].height);


            OurFillRectangle(g, e.CommentBkColor, rc);


            // On screen the anchor is recomputed from the text position unless flag 0x40 is set.
            // It is shifted by the window origin.
            if (False(e.story[i].flags&0x40)  && !e.InPrinting) {
                // anchor the comment at the position of its text
                int crX, crY;

                e.TerTextPosToPix(2, e.story[i].line, e.story[i].col);

                crX = e.CrX;
                crY = e.CrY;

                e.story[i].x1 = crX + e.TerWinOrgX;
                e.story[i].y1 = crY + e.TerWinOrgY;
            }

            DrawDottedLine(g, e.story[i].x1, e.story[i].y1, e.story[i].RightMargX, e.story[i].y1, e.CommentBorderColor);

            y = e.story[i].y;
            y1 = e.story[i].y+e.story[i].height+CommentGap;
            y2 = e.story[i].y1;
            // The connector ends on the comment's left edge near the anchor height. Example: top
            // 100, height 50, gap 4. An anchor at 120 ends at 112, one at 200 ends at 150, and one
            // at 50 ends at 108.
            if (e.story[i].y1 >= y && e.story[i].y1 <= y1)   {
                if (e.story[i].y1 >= y-2*CommentGap)   {
                    y2 = e.story[i].y1 - 2*CommentGap;
                }
            }
            else {
                if (e.story[i].y1 > y1)    {
                    y2 = y1 - 2*CommentGap;
                }
                else {
                    y2 = y+2*CommentGap;
                }
            }

            DrawShadowLine(g, e.story[i].RightMargX, e.story[i].y1, e.story[i].x, y2, pen, null);

            if (True(e.story[i].flags&4)) {
                DrawVertComment(g, i);
            }
            else {
                DrawHorzComment(g, i);
            }

            // Frame the comment window
            OurDrawRectangle(g, pen, rc.left, rc.top, rc.right+2-rc.left, rc.bottom+1-rc.top);

            // Mark the comment as drawn
            e.story[i].flags |= 0x80;
        }

        e.CurForeColor = color;
        pen.Dispose();
        return true;
    }
	boolean DrawHorzComment(Graphics2D g1,int CommentNum) {
		int width,height;
		int CurX,CurY,len,TotalWidth,CurWidth,Beg;
		int FontId=e.story[CommentNum].FontId;
		int MinTop=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
		if(e.InPrinting) height=e.PrtFont[FontId].height;
		else height=e.TerFont[FontId].height;
		CurY=e.story[CommentNum].y;
		TotalWidth=e.story[CommentNum].TextWidth;
		// The background colour is swapped for the comment colour and restored before return.
		Color OldColor=e.CurBackColor;e.CurBackColor=e.CommentBkColor;
		FontId=CreateCommentFont(g1,CommentNum, true);
		SetFont(g1, (short)FontId, 'N');
		String head=String.format("[%s%d]:  ", e.story[CommentNum].AuthorInit,e.story[CommentNum].num);
		char []cs0=head.toCharArray();
		ExtTextOut(g1,e.story[CommentNum].x+MinTop,CurY,0,null,cs0,head.length(),null);
		// The text starts after the comment number on the first line
		CurX=e.story[CommentNum].NumPixLen; Beg=0;
		FontId=e.story[CommentNum].FontId;
		SetFont(g1, (short)FontId, 'N');
		char []cs=e.story[CommentNum].text.toCharArray();
		while((len=GetCommentWordLen(g1,e.story[CommentNum].text,Beg,FontId,TotalWidth))>0){
			width=e.CrTextWidth;CurWidth=e.CrWordWidth;
			String BufOut="";
			BufOut=Substring(e.story[CommentNum].text,Beg,len);
			// The fit test uses the word width without its trailing spaces. The advance uses the
			// full width.
			if(CurX+width>TotalWidth && CurX>0){
				CurX=0;
				CurY+=height;
			}
			ExtTextOut(g1,e.story[CommentNum].x+MinTop+CurX,CurY,0,null,BufOut.toCharArray(),len,null);
			CurX+=CurWidth;
			Beg+=len;
			if(len>0 && (cs[Beg-1]=='\r' || cs[Beg-1]=='\n' ||
			cs[Beg-1]==e.ParaChar)){
				CurX=0;CurY+=height;
			}
		}
		e.CurBackColor=OldColor;
		return true;
	}
	boolean DrawVertComment(Graphics2D g1,int CommentNum) {
		int width,height;
		int CurX,CurY,len,TotalWidth,CurWidth,Beg;
		int FontId=e.story[CommentNum].FontId;
		CTc.RECT rect=new CTc.RECT();
		int MinTop=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
		if(e.InPrinting) height=e.PrtFont[FontId].height;
		else height=e.TerFont[FontId].height;
		// Lines run top to bottom, starting at the right edge of the comment
		CurX=e.story[CommentNum].x+e.story[CommentNum].width;
		TotalWidth=e.story[CommentNum].TextWidth;
		Color OldColor=e.CurBackColor;e.CurBackColor=e.CommentBkColor;
		FontId=CreateCommentFont(g1,CommentNum, true);
		SetFont(g1, (short)FontId, 'N');
		String head=String.format("[%s%d]:  ", e.story[CommentNum].AuthorInit,e.story[CommentNum].num);
		char []cs0=head.toCharArray();
		rect.left=CurX-height;rect.right=CurX;
		rect.top=e.story[CommentNum].y+MinTop;
		rect.bottom=rect.top+e.story[CommentNum].NumPixLen;
		ExtTextOut(g1,CurX,e.story[CommentNum].y+MinTop,0,rect,cs0,head.length(),null);
		CurY=e.story[CommentNum].NumPixLen;Beg=0;
		FontId=e.story[CommentNum].FontId;
		SetFont(g1, (short)FontId, 'N');
		char []cs=e.story[CommentNum].text.toCharArray();
		while((len=GetCommentWordLen(g1,e.story[CommentNum].text,Beg,FontId,TotalWidth))>0){
			width=e.CrTextWidth;CurWidth=e.CrWordWidth;
			String BufOut="";
			BufOut=Substring(e.story[CommentNum].text,Beg,len);
			if(CurY+width>TotalWidth && CurY>0){
				// Each new line is a column one font height further left.
				CurX-=height;
				CurY=0;
			}
			int TextY=e.story[CommentNum].y+MinTop+CurY;
			rect.left=CurX-height;rect.right=CurX;
			rect.top=TextY;
			rect.bottom=rect.top+CurWidth;
			ExtTextOut(g1,CurX,TextY,0,rect,BufOut.toCharArray(),len,null);
			CurY+=CurWidth;
			Beg+=len;
			if(len>0 && (cs[Beg-1]=='\r' || cs[Beg-1]=='\n' ||
			cs[Beg-1]==e.ParaChar)){
				CurX-=height;CurY=0;}
		}
		e.CurBackColor=OldColor;
		return true;
	}
	boolean FormatComments(Graphics2D g1,int []StoryNums,int TotalStNum) {
		int i,line,page,sect,BotMargY;
		String s="";
		CTc.SIZE size;
		for(i=0;i<TotalStNum;i++){
			int k=StoryNums[i];
			// Flag 8 marks a comment with no room to lay out. It is cleared so every pass decides
			// it again.
			e.story[k].flags=ResetUintFlag(e.story[k].flags,8);
			line=e.story[k].line;
			e.story[k].page=page=e.text[line].page;
			e.story[k].sect=sect=e.PageInfo[page].TopSect;
			// The section margin times 1440 gives twips, so a 1 inch margin is 1440.
			int RightMarg=(int)(e.TerSect[sect].RightMargin*1440);
			// Flag 4: the comment is written vertically in the right margin
			e.story[k].flags=ResetUintFlag(e.story[k].flags,4);
			if(RightMarg<e.HorzCommentMinRightMarg) e.story[k].flags|=4;
			e.story[k].FontId=CreateCommentFont(g1,k, false);
			// A failed font lookup returns a negative id, so font 0 is used instead.
			if(e.story[k].FontId<0) e.story[k].FontId=0;
			// Number the comment by its position in the text
			int CommentNum=1;
			// The number is one plus the count of comments earlier in the text. A comment at the
			// same line and column counts only if flag 0x10 is already set on it, and this loop
			// sets that flag once a comment is formatted, so comments at the same place get
			// distinct numbers.
			for(int j=1;j<e.TotalStories;j++){
				if(e.story[j].line<e.story[k].line) ++CommentNum;
				else if(e.story[j].line==e.story[k].line && e.story[j].col<e.story[k].col) ++CommentNum;
				else if(e.story[j].line==e.story[k].line && e.story[j].col==e.story[k].col && True(e.story[j].flags&0x10)) ++CommentNum;
			}
			e.story[k].num=CommentNum;
			String head=String.format("[%s%d]:  ", e.story[k].AuthorInit,CommentNum);
			int FontId=CreateCommentFont(g1,k, true);
			SetFont(g1, (short)FontId, 'N');
			size=GetTextExtent(g1,e.InPrinting?e.PrtFont[FontId].font:e.TerFont[FontId].font, head);
			// The first line of text starts this many pixels in, after the number.
			e.story[k].NumPixLen=size.cx;
			if(True(e.story[k].flags&4)){
				FormatVertComment(g1,k);
			} else FormatHorzComment(g1,k);
			e.story[k].flags|=0x10;
		}
		for(int Page=e.FirstFramePage;Page<=e.LastFramePage;Page++){
			int PrevY=0;
			sect=e.PageInfo[Page].TopSect;
			int MinTop=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
			int LeftMargX,RightMargX,LeftMargY;
			if(e.InPrinting){
				LeftMargX=e.PrtLeftMargin+TwipsToUnitX((int)((e.TerSect1[sect].PgWidth-e.TerSect[sect].LeftMargin-e.TerSect[sect].RightMargin)*1440))+MinTop;
				LeftMargY=e.PrtTopMargin+MinTop;
				RightMargX=LeftMargX+TwipsToUnitX((int)(e.TerSect[sect].RightMargin*1440))-TwipsToUnitX(360);
				BotMargY=LeftMargY+TwipsToUnitY((int)(e.TerSect1[sect].PgHeight*1440)-720)-MinTop;
			} else {
				RightMargX=BotMargY=-1;LeftMargX=LeftMargY=-1;
				// Take the comment area from the frames of the top, bottom and right margins
				for(int f=Page==e.FirstFramePage?0:e.FirstPage2Frame;(f<e.TotalFrames && (Page!=e.FirstFramePage || f<e.FirstPage2Frame));f++){
					if(True(e.frame[f].flags&0x80)){
						LeftMargY=e.frame[f].y+e.frame[f].height+MinTop;
					} else if(True(e.frame[f].flags&0x100)){
						BotMargY=e.frame[f].y-MinTop;
					} else if(True(e.frame[f].flags&0x40)){
						RightMargX=e.frame[f].x-MinTop-TwipsToScrX(360);
						int MarginX=TwipsToScrX((int)(e.TerSect[sect].RightMargin*1440));
						LeftMargX=e.frame[f].x-MarginX+MinTop;
					}
				}
				// If any margin frame was not found, the page size is used as the comment area.
				if(LeftMargX<0 || RightMargX<0 || LeftMargY<0 || BotMargY<0){
					LeftMargY=0;
					BotMargY=TwipsToScrY((int)(e.TerSect1[sect].PgHeight*1440)-720);
					RightMargX=TwipsToScrX((int)(e.TerSect1[sect].PgWidth*1440)-360);
					int BrdrX=TwipsToScrX((int)e.TerSect[sect].RightMargin);
					LeftMargX=TwipsToScrX(LeftMargX)-BrdrX+MinTop;
				}
			}
			int Level=-1;
			for(int k=0;k<TotalStNum;k++){
				int st=StoryNums[k];
				if(e.story[st].page!=Page) continue;
				if(Level<0) Level=k;
				e.story[st].flags=ResetUintFlag(e.story[st].flags,0x20);
				if(True(e.story[st].flags&4)){
					int Width=RightMargX-LeftMargX;
					e.story[st].x=LeftMargX;
				} else e.story[st].x=LeftMargX;
				e.story[st].RightMargX=LeftMargX-MinTop;
				int y1=e.story[st].y1,height2=e.story[st].height2,NumFit;
				// The first comment on a page sits with its bottom at its anchor y1, but never
				// above LeftMargY. AvailSpace is the gap above it that later comments may take.
				if(k==Level){ // First comment on this page
					if(y1-LeftMargY<height2) e.story[st].y=LeftMargY;
					else e.story[st].y=y1-e.story[st].height2;
					PrevY=e.story[st].y+e.story[st].height2;
					e.story[st].AvailSpace=e.story[st].y-LeftMargY;
					continue;
				} else {
					// The comment fits with its bottom at y1 only if it clears the bottom of the
					// previous one. For example, with PrevY=100, y1=160 and height2=50, it goes at
					// y=110 and keeps 10 of free space.
					if(y1-PrevY>height2){
						e.story[st].y=y1-height2;
						e.story[st].AvailSpace=y1-PrevY-height2;
						PrevY=e.story[st].y+e.story[st].height2;
						continue;
					}
					// This is the overlap to remove. With PrevY=100, y1=120 and height2=50 it is
					// 30.
					NumFit=height2-(y1-PrevY);
				}
				
				// Move the previous comments on this page up into their free space
				for(int j=k-1;j>=Level;j--){
					int cs=StoryNums[j];
					int shift;
					if(e.story[cs].AvailSpace>=NumFit){
						e.story[cs].y-=NumFit;
						shift=NumFit;
						e.story[cs].AvailSpace-=NumFit;
						NumFit=0;
					} else {
						NumFit-=e.story[cs].AvailSpace;
						shift=e.story[cs].AvailSpace;
						e.story[cs].y-=e.story[cs].AvailSpace;
						e.story[cs].AvailSpace=0;
					}
					for(int l=j+1;l<k;l++){
						cs=StoryNums[l];
						e.story[cs].y-=shift;
					}
					if(NumFit==0) break;
				}
				// Any overlap that is left pushes this comment down. Flag 0x20 marks a top that
				// falls below the bottom margin.
				if(NumFit>0){
					e.story[st].y=y1-e.story[st].height2+NumFit;
					e.story[st].AvailSpace=0;
					PrevY=e.story[st].y+e.story[st].height2;
					if((e.story[st].y)>BotMargY) e.story[st].flags|=0x20;
					continue;
				}
				e.story[st].y=y1-e.story[st].height2;
				e.story[st].AvailSpace=0;
				// This equals y+height2, because y was set to y1-height2 just above.
				PrevY=y1;
			}
		}
		return true;
	}
	boolean FormatVertComment(Graphics2D g1,int CommentNum) {
		int FontId=e.story[CommentNum].FontId;
		int Width=1800, WidthStep=720,MarginWidth,SpLen;
		int sect=e.story[CommentNum].sect;
		int MarginX=(int)(e.TerSect[sect].RightMargin*1440)-360;
		if(e.InPrinting) {
			MarginWidth=TwipsToUnitX(MarginX);
			SpLen=e.PrtFont[FontId].height;
		} else {
			MarginWidth=TwipsToScrX(MarginX);
			SpLen=e.TerFont[FontId].height;
		}
		// If the margin is narrower than one line, flag 8 is set and the size fields are left
		// unchanged.
		if(MarginWidth<SpLen){
			e.story[CommentNum].flags|=8;
			return true;
		}
		int PgHeight=(int)(e.TerSect1[sect].PgHeight*1440)-720;
		int MaxHeight=e.InPrinting?TwipsToUnitY(PgHeight):TwipsToScrY(PgHeight);
		if(e.InPrinting) Width=TwipsToUnitY(Width);
		else Width=TwipsToScrY(Width);
		// Lengthen the lines until the wrapped text fits the margin or stops getting narrower
		int WrapWidth,MinWrapWidth=-1;
		// The text runs down the margin, so the line length grows from 1800 twips in 720 twip
		// steps. The loop stops once the stacked lines fit the margin width, or once another step
		// no longer narrows them.
		while(true){
			WrapWidth=WrapComment(g1,CommentNum,Width);
			if(WrapWidth<=MarginWidth || (WrapWidth>=MinWrapWidth && MinWrapWidth!=-1)){
				e.story[CommentNum].TextWidth=Width;
				e.story[CommentNum].TextHeight=WrapWidth;
				int BorderX=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
				// Width and height are swapped for vertical text. The wrapped height is the width
				// across the margin.
				e.story[CommentNum].width=WrapWidth;
				e.story[CommentNum].height=Width+2*BorderX;
				e.story[CommentNum].height2=e.story[CommentNum].height+2*BorderX;
				break;

			}
			MinWrapWidth=WrapWidth;
			Width+=(e.InPrinting?TwipsToUnitX(WidthStep):TwipsToScrX(WidthStep));
		}
		return true;
	}
	boolean FormatHorzComment(Graphics2D g1,int CommentNum) {
		int FontId=e.story[CommentNum].FontId;
		int Width,SpLen;
		int sect=e.story[CommentNum].sect;
		int PgHeight=(int)(e.TerSect1[sect].PgHeight*1440)-900;
		int MaxHeight;
		if(e.InPrinting) {
			MaxHeight=TwipsToUnitY(PgHeight);
			SpLen=e.PrtFont[FontId].height;
		} else {
			MaxHeight=TwipsToScrY(PgHeight);
			SpLen=e.TerFont[FontId].height;
		}
		if(MaxHeight<SpLen){
			e.story[CommentNum].flags|=8;
			return true;
		}
		// For a 1 inch margin the text is 1440-180-360 = 900 twips wide.
		int MarginX=(int)(e.TerSect[sect].RightMargin*1440)-180-360;
		if(e.InPrinting) Width=TwipsToUnitX(MarginX);
		else Width=TwipsToScrX(MarginX);
		int WrapWidth=WrapComment(g1,CommentNum,Width);
		// The height is capped at the page height minus 900 twips. Text beyond that is still
		// counted by the caller's draw loop.
		if(WrapWidth>MaxHeight) WrapWidth=MaxHeight;
		e.story[CommentNum].TextWidth=Width;
		e.story[CommentNum].TextHeight=WrapWidth;
		int BorderX=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
		e.story[CommentNum].width=Width+2*BorderX;
		e.story[CommentNum].height=WrapWidth;
		e.story[CommentNum].height2=e.story[CommentNum].height+2*BorderX;
		return true;
	}
	// Returns the length of the next word with its trailing spaces or line break. Sets e.CrTextWidth
	// to the width of the word and e.CrWordWidth to the width of the whole length. A word wider than
	// txtWidth is measured again and cut to the characters that fit.
	int GetCommentWordLen(Graphics2D g2,String text,int beg,int FontID,int txtWidth){
		int NonSpLen=0,TotalLen=0,width=0,TotalWidth=0,wdth;
		String tmp="";
		e.CrWordWidth=e.CrTextWidth=0;
		char c;
		char []cs=text.toCharArray();
		int TotalText=text.length();
		// The first pass measures the whole word. Only a word wider than txtWidth is scanned a
		// second time, character by character.
		for(int attempt=0;attempt<2;attempt++){
			boolean Space=false;
			TotalLen=NonSpLen=0;
			// A word is cut at 100 characters whatever its width.
			for(int i=beg;i<TotalText && TotalLen<100;i++,TotalLen++){
				c=cs[i];
				// A carriage return or paragraph mark ends the word and is included in the length,
				// together with a following '\n'.
				if(c=='\r' || c==e.ParaChar){
					++TotalLen;
					if(i+1<TotalText && cs[i+1]=='\n') ++TotalLen;
					break;
				}
				if(Space && c!=' ') break;
				if(!Space && c==' ') Space=true;
				if(Space) continue;
				++NonSpLen;
				if(attempt==1){
					tmp=Substring(text,beg,NonSpLen);
					wdth=GetTextExtent(g2,e.InPrinting?e.PrtFont[FontID].font:e.TerFont[FontID].font,tmp).cx;
					// At least one character is always kept, so every call advances through the
					// text.
					if(wdth>txtWidth && NonSpLen>1){
						--NonSpLen;
						break;
					}
				}
			}
			if(TotalLen==0){
				TotalWidth=width=0;
				break;
			}
			tmp=Substring(text,beg,NonSpLen);
			width=GetTextExtent(g2,e.InPrinting?e.PrtFont[FontID].font:e.TerFont[FontID].font,tmp).cx;
			tmp=Substring(text,beg,TotalLen);
			TotalWidth=GetTextExtent(g2,e.InPrinting?e.PrtFont[FontID].font:e.TerFont[FontID].font,tmp).cx;
			if(attempt==0 && width>txtWidth) continue;
			break;
		}
		e.CrTextWidth=width;e.CrWordWidth=TotalWidth;
		return TotalLen;
	}
	// Returns the height of the comment text wrapped at txtWidth
	int WrapComment(Graphics2D g2,int CommentNum,int txtWidth) {
		int len=0;
		int FontId=e.story[CommentNum].FontId;
		
		int height;
		if(e.InPrinting) height=e.PrtFont[FontId].height;
		else height=e.TerFont[FontId].height;
		// The result starts at one line, so empty text still has the height of one line.
		int TotalHeight=height;
		int Beg=0,CurX=e.story[CommentNum].NumPixLen;
		char []cs0=e.story[CommentNum].text.toCharArray();
		while((len=GetCommentWordLen(g2,e.story[CommentNum].text,Beg,FontId,txtWidth))>0){
			int width=e.CrTextWidth;int CurWidth=e.CrWordWidth;
			String BufOut="";
			BufOut=Substring(e.story[CommentNum].text,Beg,len);
			// This must match the wrapping in DrawHorzComment and DrawVertComment, or the drawn
			// text will not match the box size. A line breaks only when it already holds text, so
			// a word wider than the line still gets a line of its own.
			if((CurX+width)>txtWidth && CurX>0){
				TotalHeight+=height;CurX=0;
			}
			CurX+=CurWidth;
			Beg+=len;
			if(len>0 && (cs0[Beg-1]=='\r' ||
			cs0[Beg-1]=='\n' ||
			cs0[Beg-1]==e.ParaChar)){
				TotalHeight+=height;CurX=0;
			}
		}
		return TotalHeight;
	}
	@Override
	boolean DrawAnimPict(int len){
		return true;
	}
	@Override
	boolean DrawEval(){
		boolean InternetServer=(InServer || InIE);
		if(!IsEval()) return true;
		// This flag stops the check from running again while a message is showing.
		if(e.InDrawEval) return true; 
		e.EvalTimerCount++;
		e.InDrawEval=true;
		int hTerWnd=e.hTerWnd;
		boolean ThisIsHtmlControl=e.HtmlMode;
		String msg2="";
		if(!expired){
			msg2+="License key not set! TE Edit Component, v32 for Java is now running in the demo mode.\n\n";
		}
		if(InternetServer){
			msg2+="Please visit our web site: www.vendor.example to purchase a suitable Server License.\n";
		} else {
			msg2+="Please visit our web site: www.vendor.example to purchase a suitable license.\n";
		}
		msg2+="\n";
		msg2+="If you have already purchased a license for this product, please set the license \n";
		msg2+="using the TerSetLicenseKey method. \n";
		msg2+="\n";
		msg2+="\n";
		msg2+="\n";
		msg2+="Thank you.";
		String msg3;
		if(!eval && InternetServer && !ServerLicense){
			msg3="***** INVALID SERVER LICENSE! *******";
		} else {
			if(EvalDaysUsed>0){
				if(expired){
					msg3="***** EVALUATION EXPIRED *******";
				} else {
					msg3="EVALUATION DAY(S) REMAINING: "+IntToStr(EvalDaysRemaining);
				}
			} else msg3="Evaluation Message";
		}

		// No message is shown on a server, or when bit 0x200 of TerFlags6 is set.
		if(!InServer && False(e.TerFlags6&0x200))
		ShowMessage(msg2,msg3);
		
		e.InDrawEval=false;
		return !expired;
	}
	@Override
	boolean DrawDottedLine(Graphics2D g,int LeftX,int TopY,int RightX,int BotY,Color color){
		CTc.Pen pen = new CTc.Pen(1, color);
		pen.setDotted();
		DrawLine(g, pen, LeftX, TopY, RightX, BotY);
		return true;
	}
	boolean DrawWigglyLine (Graphics2D Gr, int x1, int y1, int x2, int y2, Color col) {
		int x, y, xx, step;
		int size;
		int offset;
		Point [] Pts;
		
		step = 0;
		
		// The endpoints are mirrored for right-to-left before they are rotated. Rotation here is
		// applied whatever OSCanRotate says.
		if (e.ScrFrameAngle != 0 || e.ScrRtl) {
			if (e.ScrRtl) {
				x1 = RtlX (x1, 0, e.CurFrame, (True (e.pScrSeg) ? e.pScrSeg [e.CurScrSeg] : new CTc.ClsLineSeg ()));
				x2 = RtlX (x2, 0, e.CurFrame, (True (e.pScrSeg) ? e.pScrSeg [e.CurScrSeg] : new CTc.ClsLineSeg ()));
			}
			if (e.ScrFrameAngle != 0) {
				x = FrameRotateX (x1, y1, e.CurFrame);
				y = FrameRotateY (x1, y1, e.CurFrame);
				// The temporaries are needed because FrameRotateY must still see the unrotated x1.
				x1 = x;
				y1 = y;
				
				x = FrameRotateX (x2, y2, e.CurFrame);
				y = FrameRotateY (x2, y2, e.CurFrame);
				x2 = x;
				y2 = y;
			}
		}
		
		size = 2;
		Pts = null;
		
		if (y1 == y2) {
			if (x1 > x2) {
				// The loop below needs x1 <= x2, so these two lines put the endpoints in that
				// order.
				x1 = SwapInts (x1, x2);
				x2 = e.CrInt;
			}
			
			offset = 0;
			// This holds one pixel per column including both ends, so equal endpoints give a
			// single point.
			Pts = new Point [x2 - x1 + 1];
			for (int tt = 0; tt < x2 - x1 + 1; tt++)
				Pts [tt] = new Point ();
			
			for (xx = x1; xx <= x2; xx++) {
				Pts [xx - x1].x = xx;
				Pts [xx - x1].y = y1 + offset;
				
				// offset cycles through 0, 1, 0, -1 to form the wiggle
				offset = (step) % (size * 2);
				
				// With size 2 the raw value runs 0 to 3, and 2 maps to 0 and 3 to -1. Each point
				// takes the offset left by the previous step, so successive points get 0, 0, 1, 0,
				// -1, 0, 1, 0, -1.
				if (offset == (size))
					offset = 0;
				else if (offset == (size + 1))
					offset = -1;
					
				step++;
			}
			
		} else {
			if (y1 > y2) {
				y1 = SwapInts (y1, y2);
				y2 = e.CrInt;
			}
			
			offset = 0;
			Pts = new Point [y2 - y1 + 1];
			for (int tt = 0; tt < y2 - y1 + 1; tt++)
				Pts [tt] = new Point ();
			
			for (xx = y1; xx <= y2; xx++) {
				Pts [xx - y1].x = x1 + offset;
				Pts [xx - y1].y = xx;
				
				offset = (step) % (size * 2);
				
				if (offset == (size))
					offset = 0;
				else if (offset == (size + 1))
					offset = -1;
					
				step++;
			}
		}
		
		if (Pts != null) {
			// Each point is filled as a 1x1 rectangle, and the previous color is restored
			// afterwards.
			Color SaveCol = Gr.getColor ();
			Gr.setPaint (col);
			for (int tt = 0, tLen = Pts.length; tt < tLen; tt++)
				Gr.fillRect (Pts [tt].x, Pts [tt].y, 1, 1);
			Gr.setPaint (SaveCol);
		}
		
		return (true);
	}
	
	boolean DrawLightDottedLine (Graphics2D Gr, int x1, int y1, int x2, int y2) {
		CTc.Pen pen;
		
		pen = new CTc.Pen (Color.black);
		pen.setLightDotted ();
		DrawLine (Gr, pen, x1, y1, x2, y2);
		return (true);
	}
	
	boolean DrawDarkDottedLine (Graphics2D Gr, int x1, int y1, int x2, int y2) {
		CTc.Pen pen;
		
		pen = new CTc.Pen (Color.black);
		pen.setDarkDotted ();
		DrawLine (Gr, pen, x1, y1, x2, y2);
		return (true);
	}
	
	/**
	 * The top and left edges use pen and the bottom and right use shadowpen, with no second shadow
	 * line.
	 */
	boolean DrawShadowBox (Graphics2D Gr, int left, int top, int right, int bot, CTc.Pen pen, CTc.Pen shadowpen) {
		DrawShadowLine (Gr, left, top, right, top, pen, null);
		DrawShadowLine (Gr, left, bot, right, bot, shadowpen, null);
		
		DrawShadowLine (Gr, left, top, left, bot, pen, null);
		DrawShadowLine (Gr, right, top, right, bot, shadowpen, null);
		
		return (true);
	}
	
	int OurDrawString (Graphics2D Gr, String str, Font font, Color col, Rectangle rec) {
		CTc.Brush brush;
		
		brush = new CTc.Brush (col);
		// Only the top-left corner of rec is used.
		DrawString (Gr, str, font, brush, new Point (rec.x, rec.y));
		brush.Dispose ();
		
		return (1);
	}
	
	boolean DrawShadowLine (Graphics2D Gr, int left, int top, int right, int bot, CTc.Pen pen, CTc.Pen ShadowPen) {
		OurDrawLine (Gr, pen, left, top, right, bot);
		
		if (True (ShadowPen)) {
			// With one pen, a vertical or horizontal line is moved one pixel right or down. A
			// diagonal line is drawn again in place. A distinct shadow pen is always offset one
			// pixel down and right.
			if (pen == ShadowPen) {
				if (left == right)
					left = ++right;
				if (top == bot)
					top = ++bot;
			} else {
				left++;
				right++;
				top++;
				bot++;
			}
			
			OurDrawLine (Gr, ShadowPen, left, top, right, bot);
		}
		
		return (true);
	}
	
	void OurDrawLine (Graphics2D Gr, CTc.Pen pen, int left, int top, int right, int bot) {
		int new_left, new_right; 
		int new_top, new_bot;
		
		// When the OS can rotate, only the right-to-left mirroring is done here.
		if ((!OSCanRotate && e.ScrFrameAngle != 0) || e.ScrRtl) {
			if (e.ScrRtl) {
				left = RtlX (left, 0, e.CurFrame, (True (e.pScrSeg) ? e.pScrSeg [e.CurScrSeg] : new CTc.ClsLineSeg ()));
				right = RtlX (right, 0, e.CurFrame, (True (e.pScrSeg) ? e.pScrSeg [e.CurScrSeg] : new CTc.ClsLineSeg ()));
			}
			
			if (OSCanRotate) {
				new_left = left;
				new_right = right;
				new_top = top;
				new_bot = bot;
			} else {
				new_left = FrameRotateX (left, top, e.CurFrame);
				new_top = FrameRotateY (left, top, e.CurFrame);
				new_right = FrameRotateX (right, bot, e.CurFrame);
				new_bot = FrameRotateY (right, bot, e.CurFrame);
			}
			
			DrawLine (Gr, pen, new_left, new_top, new_right, new_bot);
		} else
			DrawLine (Gr, pen, left, top, right, bot);
	}
	
	void OurFillPolygon (Graphics2D Gr, CTc.Brush brush, Color CurTextColor, Point [] PointF) {
		FillPolygon (Gr, brush, PointF);
	}
	
	CTc.ClsGraphicsState OurSaveDC (Graphics2D Gr) {
		CTc.ClsGraphicsState pGrState;
		
		pGrState = new CTc.ClsGraphicsState ();
		pGrState.paint = Gr.getPaint ();
		pGrState.font = Gr.getFont ();
		pGrState.stroke = Gr.getStroke ();
		pGrState.transform = Gr.getTransform ();
		pGrState.composite = Gr.getComposite ();
		pGrState.clip = Gr.getClip ();
		pGrState.hints = Gr.getRenderingHints ();
		
		return (pGrState);
	}
	
	void OurRestoreDC (Graphics2D Gr, CTc.ClsGraphicsState pGrState) {
		if (pGrState != null) {
			Gr.setPaint (pGrState.paint);
			Gr.setFont (pGrState.font);
			Gr.setStroke (pGrState.stroke);
			Gr.setTransform (pGrState.transform);
			Gr.setComposite (pGrState.composite);
			// A null clip is widened to a 9999 by 9999 box rather than cleared. A null state
			// resets the clip the same way.
			if (pGrState.clip == null)
				Gr.setClip (0, 0, 9999, 9999);
			else
				Gr.setClip (pGrState.clip);
			Gr.setRenderingHints (pGrState.hints);
		}
		else
			Gr.setClip (0, 0, 9999, 9999);
	}
	
	void OurDrawLineOpacity (Graphics2D Gr, int left, int top, int right, int bot, Color col, int width, int op) {
		Color bcol;
		CTc.Pen pen;
		
		// op is the alpha, and java.awt.Color throws IllegalArgumentException outside 0 to 255.
		bcol = new Color (col.getRed (), col.getGreen (), col.getBlue (), op);
		
		pen = new CTc.Pen (width, bcol);
		
		OurDrawLine (Gr, pen, left, top, right, bot);
	}
	
	void OurDrawRectangle (Graphics2D Gr, CTc.Pen pen, int left, int top, int right, int bot) {
		// Rectangle takes a width and height, so right and bot are sizes here.
		// OurDrawRectangleOpacity passes right - left and bottom - top.
		DrawRectangle (Gr, pen, new Rectangle (left, top, right, bot));
	}
	
	void OurDrawRectangleOpacity (Graphics2D Gr, CTc.RECT grc, Color col, int width, int op) {
		Color bcol;
		
		bcol = new Color (col.getRed (), col.getGreen (), col.getBlue (), op);
		
		CTc.Pen pen = new CTc.Pen (width, bcol);
		
		OurDrawRectangle (Gr, pen, grc.left, grc.top, grc.right - grc.left, grc.bottom - grc.top);
	}
	
	void OurFillRectangleOpacity (Graphics2D Gr, CTc.RECT grc, Color col, int op) {
		Color SaveCol;
		Color bcol;
		
		// Printed output is always drawn opaque.
		if (e.InPrinting)
			op = 255;
		
		bcol = new Color (col.getRed (), col.getGreen (), col.getBlue (), op);
		
		SaveCol = Gr.getColor ();
		Gr.setPaint (bcol);
		Gr.fill (ToRectangle (grc));
		Gr.setPaint (SaveCol);
	}
	
	void OurFillRectangle (Graphics2D Gr, Color col, CTc.RECT grc) {
		Color SaveCol;
		
		SaveCol = Gr.getColor ();
		Gr.setPaint (col);
		Gr.fill (ToRectangle (grc));
		Gr.setPaint (SaveCol);
	}
	
	void OurEllipse (Graphics2D Gr, boolean fill, Color fillColor, CTc.Pen pen, CTc.RECT grc) {
		CTc.Brush brush;
		
		if (fill) {
			brush = new CTc.Brush (fillColor);
			FillEllipse (Gr, brush, grc.left, grc.top, grc.right - grc.left, grc.bottom - grc.top);
			brush.Dispose ();
		}
		if (pen != null)
			DrawEllipse (Gr, pen, grc.left, grc.top, grc.right - grc.left, grc.bottom - grc.top);
	}
	
	void OurArc (Graphics2D Gr, CTc.Pen pen, CTc.RECT rc, int x, int y, int ex, int ey) {
		double ang1f, WidthINC;
		boolean error;
		Color Save;
		Stroke SaveStroke;
		
		error = false;
		
		if (pen == null)
			return;
			
		// Integer division places the center on the lower pixel for odd sizes.
		int cx = rc.left + (rc.right - rc.left) / 2;
		int cy = rc.top + (rc.bottom - rc.top) / 2;
		
		ang1f = GetAngleD (cx, cy, x, y);
		
		// The sweep runs counterclockwise and is kept in 0 to 360. For example, a start of 350 and
		// an end of 10 give -340 + 360 = 20. The cast to int truncates both angles.
		WidthINC = ((GetAngleD (cx, cy, ex, ey) - ang1f));
		if (WidthINC < 0)
			WidthINC += 360;
		
		SaveStroke = Gr.getStroke ();
		Gr.setStroke (ToStroke (pen));
		
		Save = Gr.getColor ();
		Gr.setPaint (pen.color);
		
		try {
			Gr.drawArc (rc.left, rc.top, rc.right - rc.left, rc.bottom - rc.top, (int) ang1f, (int) WidthINC);
		} catch (Exception ex1) {
			error = true;
		}
		// fall back to a straight line when the arc can't be drawn
		if (error)
			OurDrawLine (Gr, pen, x, y, ex, ey);
			
		Gr.setStroke (SaveStroke);
		Gr.setPaint (Save);
	}
	
	/**
	 * Returns the angle of End about Origin in degrees from 0 to 360, counterclockwise from +x.
	 * y_diff is flipped because screen y grows downward, so (0,0) to (0,-10) gives 90.
	 */
	double GetAngleD (int OriginX, int OriginY, int EndX, int EndY) {
		double Angle;
		
		int x_diff = EndX - OriginX;
		int y_diff = OriginY - EndY;
		
		// Coincident points also give 90.
		if (x_diff == 0) {
			if (y_diff >= 0) {
				Angle = 90;
			} else {
				Angle = -90;
			}
		} else {
			Angle = (Math.atan2 ((double) y_diff, (double) x_diff) * (double) 180 / 3.1415926535);
		}
		
		if (Angle < 0)
			Angle += 360;
		
		return (Angle);
	}
	
	void OurRoundRect (Graphics2D Gr, boolean fill, Color fillColor, CTc.Pen pen, CTc.RECT rc, int arcw, int arch) {
		Color SaveCol;
		Stroke SaveStroke;
		
		if (fill) {
			SaveCol = Gr.getColor ();
			Gr.setPaint (fillColor);
			Gr.fillRoundRect (rc.left, rc.top, rc.right - rc.left, rc.bottom - rc.top, arcw, arch);
			Gr.setPaint (SaveCol);
		}
		if (pen != null) {
			SaveStroke = Gr.getStroke ();
			Gr.setStroke (ToStroke (pen));
			
			SaveCol = Gr.getColor ();
			Gr.setPaint (pen.color);
			Gr.drawRoundRect (rc.left, rc.top, rc.right - rc.left, rc.bottom - rc.top, arcw, arch);
			
			Gr.setStroke (SaveStroke);
			Gr.setPaint (SaveCol);
		}
	}
	
	void OurPolygon (Graphics2D Gr, boolean fill, Color fillColor, CTc.Pen pen, Point [] PointF) {
		CTc.Brush brush;
		
		if (fill) {
			brush = new CTc.Brush (fillColor);
			FillPolygon (Gr, brush, PointF);
			brush.Dispose ();
		}
		if (pen != null)
			DrawPolygon (Gr, pen, PointF);
	}
	
	public boolean TerEnableRefresh (boolean enabled) {
		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		e.PaintEnabled = enabled;
		return (true);
	}
	
	public boolean TerSetDefBkColor (Color col, boolean redraw) {
		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		// This compares references, so an equal Color in a different instance still gets stored.
		if (col == e.TextDefBkColor) return (true);
		
		e.TextBorderColor = e.TextDefBkColor = col;
		
		if (redraw)
			TerRepaint (true);
		
		return (true);
	}
	
	public boolean TerSetBorderColor (String col) {
		return (TerSetBorderColor (StringToColor (col)));
	}
	
	public boolean TerSetBorderColor (Color col) {
		e.TextBorderColor = e.PageBorderColor = col;
		e.TerRepaint (true);
		return (true);
	}
	
	public boolean TerSetBorderLineColor (String col) {
		return (TerSetBorderLineColor (StringToColor (col)));
	}
	
	public boolean TerSetBorderLineColor (Color col) {
		e.PageBorderLineColor = col;
		e.TerRepaint (true);
		return (true);
	}
	
	public boolean TerSetStatusColor (String StatusCol, String StatusBkCol) {
		return (TerSetStatusColor (StringToColor (StatusCol), StringToColor (StatusBkCol)));
	}
	
	public boolean TerSetStatusColor (Color StatusCol, Color StatusBkCol) {
		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		
		e.StatusColor = StatusCol;
		e.StatusBkColor = StatusBkCol;
		
		// The old brush is disposed before it is replaced.
		if (e.ToolbarBrush != null)
			e.ToolbarBrush.Dispose ();
		e.ToolbarBrush = new CTc.Brush (e.StatusBkColor);
		
		if (e.TerTlb != null)
			for (int i = 0; i < e.TotalToolbars; i++) {
				e.TerTlb [i].repaint ();
			}
		
		if (e.PvTlb != null)
			e.PvTlb.repaint ();
			
		e.RulerPending = true;
		
		e.TerRepaint (true);
		
		return (true);
	}
	
	public Graphics2D TerGetBufferGr () {
		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		return (e.BufGr);
	}
	
	public boolean TerSetCtlColor (String col, boolean redraw) {
		return (TerSetCtlColor (StringToColor (col), redraw));
	}
	
	public boolean TerSetCtlColor (Color col, boolean redraw) {
		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		
		e.TextBorderColor = e.TextDefBkColor = col;
		
		if (redraw) {
			e.TerRepaint (true);
		} else
			e.TerRepaint (true);
			
		return (true);
	}
} // end of CDraw class
