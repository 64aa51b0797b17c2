package tej;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

class CDraw extends COp {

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

}
