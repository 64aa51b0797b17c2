package tej;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import javax.swing.Timer;

class CDraw extends COp {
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
	}
