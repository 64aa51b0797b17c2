package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

class CDraw extends COp
{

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
					(bpn = new CTc.Pen(gc.getColor())) )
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


}
