package tej;
import java.awt.Graphics2D;
import java.awt.Point;

class CDraw extends COp
		{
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


		}
