package tej;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

class CDraw extends COp {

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

}
