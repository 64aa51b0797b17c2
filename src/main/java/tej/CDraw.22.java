package tej;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

class CDraw extends COp {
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
}
