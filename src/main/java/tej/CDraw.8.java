package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

class CDraw extends COp
{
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
}
