package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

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
			Shape clip = (Shape)gr.getClip();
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

} // end of CDraw class
