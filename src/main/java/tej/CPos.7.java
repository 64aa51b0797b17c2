/*
 * Works out where text lines sit vertically, whether they are visible, how tall their rows are,
 * and how much extra space goes above and below each line. In page mode GetRowY adds up line
 * heights inside the line's frame; otherwise it and GetRowHeight read the precomputed RowY and
 * RowHeight tables through the frame's RowOffset. GetLineSpacing and GetLineSpacing2 clear the
 * four shared e.Cr* results, measure a base height if none is given, and hand off to
 * GetLineSpacingAlt. That method builds the spacing from line spacing, the line grid, paragraph
 * spacing, borders and minimum heights, then writes e.CrSpcBef, e.CrSpcAft, e.CrParaSpcBef and
 * e.CrParaSpcAft. Callers must read those fields before the next call overwrites them.
 */
package tej;

class CPos extends COp {

	@Override
	int GetRowY(int lin) { /* get y coordinate of a row */
		// An out-of-range index returns 0 instead of failing on the text array.
		if (lin < 0 || lin >= e.TotalLines)
			return (0);

		int y;
		if (e.TerArg.PageMode) {
			int id = lin;
			// A line with any of the 0xa0000 bits is not placed by its own frame: it takes the
			// next line's frame when that paragraph format has 0x1000, else the previous line's.
			// The 0x140000 check below runs on the possibly shifted id.
			if (True(e.text[id].flags & 0xa0000)) {
				if (id + 1 < e.TotalLines && True(e.PfmtId[e.text[id + 1].pfmt].flags & 0x1000))
					id++;
				else if (id > 0)
					id--;
			}

			if (True(e.text[id].flags & 0x140000)) {
				if (id + 1 < e.TotalLines && True(e.PfmtId[e.text[id + 1].pfmt].flags & 0x2000))
					id++;
				else if (id > 0)
					id--;
			}

			int pgi = GetFrame(id);
			if (pgi < 0)
				return (0);
			int dy = e.frame[pgi].y + e.frame[pgi].SpaceTop;
			for (int i = e.frame[pgi].PageFirstLine; i < lin; i++) {
				if (TableLevel(i) == e.frame[pgi].level)
					dy += ScrLineHeight(i, true);
			}

			dy += GetObjSpcBef(lin, true);
			y = dy;
		} else {
			// Outside page mode only frame 0 is used, and lin is clamped to the screen range, so
			// an off-screen line reports the y of the nearest shown row. Example: RowOffset 5,
			// ScrFirstLine 40, lin 42 reads RowY[7].
			int pgi = 0;
			int i = lin;
			if (i < e.frame[pgi].ScrFirstLine)
				i = e.frame[pgi].ScrFirstLine;
			if (i > e.frame[pgi].ScrLastLine)
				i = e.frame[pgi].ScrLastLine;
			int dy = e.frame[pgi].RowOffset;
			y = e.RowY[dy + i - e.frame[pgi].ScrFirstLine];
		}

		return (y);
	}

	@Override
	boolean IsTextPosVisible(int lin, int cpos) {
		// Outside page mode only the line range is tested, inclusive at both ends; cpos is
		// ignored.
		if (!e.TerArg.PageMode)
			return (lin >= e.BeginLine && lin <= e.BeginLine + e.WinHeight);

		int pgi, x;
		if ((pgi = GetFrame(lin)) == -1)
			return (false);
		if (lin < e.frame[pgi].ScrFirstLine || lin > e.frame[pgi].ScrLastLine)
			return (false);

		// The column becomes a horizontal unit position, which must fall inside the window origin
		// plus width, inclusive.
		x = ColToUnits(cpos, lin, 0);
		if (x < e.TerWinOrgX || x > e.TerWinOrgX + e.TerWinWidth)
			return (false);

		return (true);
	}

	@Override
	boolean IsLineVisible(int lin) {
		int pgi;
		if ((pgi = GetFrame(lin)) < 0)
			return (false);
		return (lin >= e.frame[pgi].ScrFirstLine && lin <= e.frame[pgi].ScrLastLine);
	}

	@Override
	int GetRowHeight(int lin) {
		int pgi;
		if ((pgi = GetFrame(lin)) < 0)
			return (0);
		if (lin < e.frame[pgi].ScrFirstLine || lin > e.frame[pgi].ScrLastLine)
			return (0);
		// Same indexing as GetRowY's non-page branch, but lines outside the screen range give 0
		// instead of being clamped.
		int i = e.frame[pgi].RowOffset + lin - e.frame[pgi].ScrFirstLine;
		return (e.RowHeight[i]);
	}

	@Override
	boolean GetLineSpacing(int lin, int height, boolean screen) {
		boolean ok = GetLineSpacing2(lin, height, screen);
		return(ok);
	}
	   
	/* screen==true - line spacing in screen pixels; otherwise in units.
	   height is the base line height; when 0 it is computed here.
	   The results are stored in e.CrSpcBef/e.CrSpcAft/e.CrParaSpcBef/e.CrParaSpcAft */
	@Override
	boolean GetLineSpacing2(int lin, int height, boolean screen) { /* get above and below line spacing */
		boolean ok;

		// Cleared first so that the early return below leaves all four results at zero.
		e.CrSpcBef = 0;
		e.CrSpcAft = 0;
		e.CrParaSpcBef = 0;
		e.CrParaSpcAft = 0;

		if (height == 0) {
			// Measured in screen pixels, then converted to units unless screen results are wanted
			// or printing is active.
			height = GetLineHeight2(lin, true);
			if (!screen && !e.InPrinting)
				height = ScrToUnitY(height);
		}
		if (height == 0)
			return (true);

		ok = GetLineSpacingAlt(lin, height, screen);
		return (ok);
	}

	/* screen==true - line spacing in screen pixels; otherwise in units.
	   height is the base line height.
	   The results are stored in e.CrSpcBef/e.CrSpcAft/e.CrParaSpcBef/e.CrParaSpcAft */
	@Override
	boolean GetLineSpacingAlt(int lin, int height, boolean screen) { /* get above and below line spacing */
		int p, fid, cid;
		int sb, ls, spacebef, spaceaft, gs;
		int LsSize, h;
		int SpcBef, SpcAft;
		int CrParaSpcBef, CrParaSpcAft;

		SpcBef = SpcAft = 0;
		CrParaSpcBef = CrParaSpcAft = 0;
		// Results build up in locals and are published only at the end; zeroing the shared fields
		// here covers the early return.
		e.CrSpcBef = e.CrSpcAft = e.CrParaSpcBef = e.CrParaSpcAft = 0;

		if (height == 0)
			return (true);

		p = e.text[lin].pfmt;

		// Rebuilds GridSpace on every call. The loop ends at the first section that has a grid,
		// but the values come from lin's own section.
		if (True(e.TerOpFlags & 0x100)) {
			// compute the grid spacing from the first section that uses a line grid
			e.text[lin].GridSpace = 0;
			if (False(e.PfmtId[e.text[lin].pfmt].flags & 0x3000) && False(e.PfmtId[e.text[lin].pfmt].pflags & 0x200)) {
				for (int s = 0; s < e.TotalSects; s++) {
					if (e.TerSect[s].LineSpace != 0 && True(e.TerSect[s].flags & 0x400)) {
						int line, gr_ls;

						int sect;

						sect = GetSection(lin);
						line = height + TwipsToUnitY(0);
						gr_ls = TwipsToUnitY(e.TerSect[sect].LineSpace);
						if (sect >= 0 && True(e.TerSect[s].flags & 0x400) && e.TerSect[sect].LineSpace != 0) {
							if (e.PfmtId[p].LineSpacing != 0) {
								// Percentage spacing on a grid: the grid step scaled by 100 plus
								// LineSpacing percent, minus the line height, with a floor of 1.
								// Example: grid 300, LineSpacing 50 gives 450; a line of 320
								// leaves 130.
								int gs2 = MulDiv(gr_ls, 100 + e.PfmtId[p].LineSpacing, 100);
								e.text[lin].GridSpace = gs2 - line;
								if (e.text[lin].GridSpace < 0)
									e.text[lin].GridSpace = 1;
							} else if (True(e.PfmtId[p].flags & 4)) {
								e.text[lin].GridSpace = gr_ls * 2 - line;
								if (e.text[lin].GridSpace < 0)
									e.text[lin].GridSpace = 1;
							} else /* single spaced */{
								int n = line / gr_ls;
								if (line > gr_ls * n)
									n++;
								e.text[lin].GridSpace = gr_ls * n;
							}
						}
						break;
					}
				}
			}
		}

		// Only one rule applies, tested in this order: SpaceBetween, LineSpacing, flag 4, then a
		// grid alone.
		if (e.PfmtId[p].SpaceBetween != 0) {
			if (screen)
				sb = TwipsToScrY(e.PfmtId[p].SpaceBetween);
			else
				sb = TwipsToUnitY(e.PfmtId[p].SpaceBetween);

			// A positive value is a minimum height: only the part above height is added before the
			// line. Example: sb 400, height 300 adds 100.
			if (e.PfmtId[p].SpaceBetween > 0) {
				if (sb > height)
					SpcBef += sb - height;
			} else {
				// A negative value is an exact height. Any excess goes after the line; a shortfall
				// h of zero or less is split by the base-height share, giving negative spacing
				// that squeezes the line. Example: sb -250, height 300, base 240 gives h -50, with
				// -40 before and -10 after.
				h = -sb - height;
				if (h > 0) {
					spacebef = 0;
					spaceaft = h;
				} else {
					// Called only so that it sets e.CrBaseHeight; its return value is dropped.
					GetLineHeight2(lin, true);
					int bh = e.CrBaseHeight;
					if (!screen && !e.InPrinting)
						bh = ScrToUnitY(bh);
					spacebef = MulDiv(h, bh, height);
					spaceaft = h - spacebef;
				}
				SpcBef += spacebef;
				SpcAft += spaceaft;
			}
		} else if (e.PfmtId[p].LineSpacing != 0) {
			// determine if any of the text is bold
			boolean isBold = false;
			// Checks every character's font for style bit 0x80; if any has it, the freshly
			// measured line height replaces the given height.
			short cfmt[] = OpenCfmt(lin);
			for (int i = 0; i < e.text[lin].len; i++) {
				int fnt = cfmt[i];
				if (True(e.TerFont[fnt].style & 0x80))
					isBold = true;
			}
			if (e.text[lin].GridSpace > 0) {
				int gs2 = e.text[lin].GridSpace;
				if (screen && !e.InPrinting)
					gs2 = UnitToScrY(gs2);
				// Grid padding is split in half, with the odd unit going after the line.
				SpcBef = gs2 / 2;
				SpcAft = gs2 - SpcBef;
			} else {
				if (isBold) {
					LsSize = GetLineHeight2(lin, true);
					if (!screen && !e.InPrinting)
						LsSize = ScrToUnitY(LsSize);
				} else
					LsSize = height;
				// A negative percentage gives negative space before the line. Example: LsSize 300
				// with -20 gives -60 before; with 50 it gives 150 after.
				if (e.PfmtId[p].LineSpacing < 0)
					SpcBef += MulDiv(LsSize, e.PfmtId[p].LineSpacing, 100);
				else
					SpcAft += MulDiv(LsSize, e.PfmtId[p].LineSpacing, 100);
			}
		} else if (True(e.PfmtId[p].flags & 4)) {
			// determine if any of the text is bold
			boolean isBold = false;
			short cfmt[] = OpenCfmt(lin);
			for (int i = 0; i < e.text[lin].len; i++) {
				int fnt = cfmt[i];
				if (True(e.TerFont[fnt].style & 0x80))
					isBold = true;
			}
			if (e.text[lin].GridSpace > 0) {
				gs = e.text[lin].GridSpace;
				if (screen && !e.InPrinting)
					gs = UnitToScrY(gs);
				SpcBef = gs / 2;
				SpcAft = gs - SpcBef;
			} else {

				if (isBold) {
					LsSize = GetLineHeight2(lin, true);
					if (!screen && !e.InPrinting)
						LsSize = ScrToUnitY(LsSize);
				} else
					LsSize = height;
				// Flag 4 adds one whole line height after the line.
				SpcAft += LsSize;
			}
		} else if (e.text[lin].GridSpace > 0) {
			gs = e.text[lin].GridSpace;
			if (screen)
				gs = UnitToScrY(gs);
			// Grid only: the excess over the line height is split across both sides. Example: grid
			// 600, height 320 gives 140 before and 140 after.
			if (gs > height) {
				h = gs - height;
				spacebef = h / 2;
				spaceaft = h - spacebef;

				// Space the previous line already left after itself is taken from this padding.
				// This applies only in the same cell, frame and page with matching 0x3000 format
				// bits, with a floor of 0.
				if (lin > 0 && e.text[lin - 1].HeightAfter > 0) {
					boolean same = false;
					if (e.text[lin].cid == e.text[lin - 1].cid && e.text[lin].fid == e.text[lin - 1].fid && e.text[lin].page == e.text[lin - 1].page)
						same = true;
					if (same) {
						int p0 = e.text[lin].pfmt;
						int p1 = e.text[lin - 1].pfmt;
						if ((e.PfmtId[p0].flags & 0x3000) != (e.PfmtId[p1].flags & 0x3000)) {
							same = false;
						}
					}
					if (same) {
						if (screen)
							spacebef -= UnitToScrY(e.text[lin - 1].HeightAfter);
						else
							spacebef -= e.text[lin - 1].HeightAfter;
						if (spacebef < 0)
							spacebef = 0;
					}

				}

				// Paragraph space before and after are taken out of the grid padding here, because
				// they are still added later; the padding absorbs them instead of stacking with
				// them.
				if (IsFirstVisibleParaLine(lin)) {
					if (e.PfmtId[p].SpaceBefore > 0) { // space before - pull the line up
						if (screen)
							h = TwipsToScrY(e.PfmtId[p].SpaceBefore);
						else
							h = TwipsToUnitY(e.PfmtId[p].SpaceBefore);
						spacebef -= h;
						if (spacebef < 0)
							spacebef = 0;
					}

				}
				if (True(e.text[lin].flags & 1)) {
					if (e.PfmtId[p].SpaceAfter > 0) { // space after - pull the line up
						if (screen)
							h = TwipsToScrY(e.PfmtId[p].SpaceAfter);
						else
							h = TwipsToUnitY(e.PfmtId[p].SpaceAfter);
						spaceaft -= h;
						if (spaceaft < 0)
							spaceaft = 0;
					}

				}
				SpcBef += spacebef;
				SpcAft += spaceaft;
			}
		}

		// From here spacebef and spaceaft hold paragraph spacing in twips; they are converted only
		// when added further down.
		spaceaft = LineSpaceAfter(lin);
		spacebef = e.PfmtId[p].SpaceBefore;

		if (IsFirstVisibleParaLine(lin)) {
			// automatic html spacing before list items
			if (e.UseHtmlAutoSpacing && True(e.PfmtId[p].flags & 0x20000) && spacebef == 0) {
				boolean ok = true;
				if (lin == 0)
					ok = false;
				else if (e.text[lin - 1].fid != e.text[lin].fid)
					ok = false;
				else if (e.text[lin - 1].cid != e.text[lin].cid) {
					ok = false;
					int cid1, cid2; // cells
					cid1 = e.text[lin - 1].cid;
					cid2 = e.text[lin].cid;
					if (cid2 == 0)
						ok = true;
					else if (e.cell[cid2].level < e.cell[cid1].level) // return to a lower cell level
						ok = true;
				}

				if (ok) {
					int pfmt2 = e.text[lin - 1].pfmt;
					int bltid1 = e.PfmtId[pfmt2].BltId;
					int bltid2 = e.PfmtId[p].BltId;
					// Chosen from the previous and current bullet ls values: 270 twips in general,
					// 297 (270 times 11/10) when a list starts, and 0 when ls stays the same.
					int ls1 = (bltid1 == 0 ? 0 : e.TerBlt[bltid1].ls);
					int ls2 = (bltid2 == 0 ? 0 : e.TerBlt[bltid2].ls);
					if (ls1 == 0 && ls2 == 0)
						spacebef = 270;
					else if (ls1 == 0 && ls2 != 0)
						spacebef = MulDiv(270, 11, 10);
					else if (ls1 != 0 && ls2 == 0)
						spacebef = 270;
					else if (ls1 != 0 && ls2 == ls1)
						spacebef = 0;
					else if (ls1 != 0 && ls2 != ls1)
						spacebef = 270;
				}
			}

			if (lin > 0) {
				/* reduce space before by the space after the previous line */
				ls = LineSpaceAfter(lin - 1);
				// With automatic spacing, space after the previous line overlaps this space before
				// instead of adding to it.
				if (e.UseHtmlAutoSpacing && e.text[lin - 1].cid == e.text[lin].cid && e.text[lin - 1].fid == e.text[lin].fid) // only within the same cell and frame
				{
					if (spacebef > ls)
						spacebef = spacebef - ls;
					else {
						spacebef = 0;
					}
				}

				/* no space before when the style (with flag 8) is the same
				as the style of the preceding paragraph */
				if (spacebef > 0 && lin > 0) {
					p = e.text[lin].pfmt;
					int styid = e.PfmtId[p].StyId;
					if (True(e.StyleId[styid].flags & 8)) {
						p = e.text[lin - 1].pfmt;
						if (styid == e.PfmtId[p].StyId)
							spacebef = 0;
					}
				}
			}

			/* no space between two paragraphs that have the same style
			and both have the 0x100000 flag set */

			p = e.text[lin].pfmt;
			// The 0x100000 check also clears space after when the next paragraph shares the style
			// and flag.
			if (True(e.PfmtId[p].flags & 0x100000)) {
				if (lin > 0 && IsFirstVisibleParaLine(lin)) {
					int p0 = e.text[lin - 1].pfmt;
					if (e.PfmtId[p0].StyId == e.PfmtId[p].StyId && True(e.PfmtId[p0].flags & 0x100000))
						spacebef = 0;
				}
				if (lin + 1 < e.TotalLines && IsFirstVisibleParaLine(lin + 1)) {
					int p0 = e.text[lin + 1].pfmt;
					if (e.PfmtId[p0].StyId == e.PfmtId[p].StyId && True(e.PfmtId[p0].flags & 0x100000))
						spaceaft = 0;
				}
			}

		}

		/* add the top border space and width */
		p = e.text[lin].pfmt;
		// Border space and width count only on lines with flag 0x200. Flags 0x100 and 0x200 add
		// more widths only when h is already nonzero. Example: space 40, width 20 and both flags
		// give 60, then 100, then 120.
		h = 0;
		if (True(e.text[lin].flags & 0x200)) {
			h += e.PfmtId[p].BorderSpaceTop + e.PfmtId[p].BorderWidth;
		}
		if (True(e.PfmtId[p].flags & 0x100) && h > 0) {
			h += 2 * e.PfmtId[p].BorderWidth;
		}

		if (True(e.PfmtId[p].flags & 0x200)) {
			if (h > 0) {
				h += e.PfmtId[p].BorderWidth;
			}
		}

		spacebef = spacebef + h;

		// Added only on the paragraph's first visible line. CrParaSpcBef reports the amount when
		// flag 0x200 or flags2 0x2000 is set.
		if (spacebef > 0 && IsFirstVisibleParaLine(lin)) {
			if (screen)
				spacebef = TwipsToScrY(spacebef);
			else
				spacebef = TwipsToUnitY(spacebef);
			SpcBef += spacebef;
			if (True(e.text[lin].flags & 0x200))
				CrParaSpcBef = spacebef;
			if (True(e.text[lin].flags2 & 0x2000))
				CrParaSpcBef = spacebef;
		}

		/* add the bottom border space and width */
		h = 0;

		if (True(e.text[lin].flags & 0x400) || True(e.text[lin].flags2 & 0x10)) {
			h += e.PfmtId[p].BorderSpaceBot + e.PfmtId[p].BorderWidth;
		}
		if (True(e.PfmtId[p].flags & 0x100) && h > 0) {
			h += 2 * e.PfmtId[p].BorderWidth;
		}

		if (True(e.PfmtId[p].flags & 0x200)) {
			if (h > 0) {
				h += e.PfmtId[p].BorderWidth;
			}
		}

		spaceaft = spaceaft + h;

		// add space after?
		if (spaceaft > 0 && True(e.text[lin].flags & 1)) {
			if (screen)
				spaceaft = TwipsToScrY(spaceaft);
			else
				spaceaft = TwipsToUnitY(spaceaft);
			SpcAft += spaceaft;
			if (True(e.text[lin].flags & 0x400))
				CrParaSpcAft = spaceaft;
			if (True(e.text[lin].flags2 & 0x4000))
				CrParaSpcAft = spaceaft;
		}

		// enforce the minimum paragraph (or div) height at the end of the paragraph
		if (True(e.text[lin].flags & 1)) {
			int tot_h = 0;
			int first_lin = lin;
			int p2 = e.PfmtId[p].height;
			int div0 = e.PfmtId[p].DivId;
			boolean multi = false;
			if (div0 > 0 && e.TerDiv[div0].height > p2) {
				if (lin + 1 >= e.TotalLines)
					multi = true;
				else if (e.PfmtId[e.text[lin + 1].pfmt].DivId != div0)
					multi = true;
				if (multi) {
					int i;
					for (i = lin - 1; i >= 0; i--) {
						if (e.PfmtId[e.text[i].pfmt].DivId != div0)
							break;
						if (e.text[i].fid != e.text[lin].fid || e.text[i].cid != e.text[lin].cid) {
							multi = false;
							break;
						}
					}
					first_lin = i + 1;
					p2 = e.TerDiv[div0].height;
				}
			}

			if (p2 > 0) {
				int ydivt2 = TwipsToUnitY(p2);
				for (int i = lin; i >= 0; i--) {
					if (i == lin) {
						if (screen)
							tot_h += ScrToUnitY(height);
						else
							tot_h += height;
					} else
						tot_h += e.text[i].height;
					if (multi) {
						if (i == first_lin)
							break;
					} else {
						if (IsFirstVisibleParaLine(i))
							break;
					}
				}

				if (tot_h < ydivt2) {
					h = ydivt2 - tot_h; // missing height
					if (screen)
						h = UnitToScrY(h);
					if (SpcAft < h)
						SpcAft = h;
				}
			}
		}
		// single character line ending a nested table row: split the cell margin around the line
		if (lin > 0 && e.text[lin].len == 1)
		{
			// Overrides all earlier spacing: the cell margin minus the line height, split in half.
			// Example: margin 200, height 120 gives 40 before and 40 after.
			if (LineInfo(lin, 16) && TableLevel(lin - 1) > TableLevel(lin)) {
				cid = e.text[lin].cid;
				ls = e.cell[cid].margin;
				if (screen)
					ls = TwipsToScrY(ls);
				else
					ls = TwipsToUnitY(ls);
				h = ls - height;
				SpcBef = h / 2;
				SpcAft = h - SpcBef;
			}
		}
		// no space after the last line of a frame that holds a shape or has flags 0x380
		if (e.text[lin].fid > 0) {
			// Only the last line of the frame is affected.
			if (lin + 1 >= e.TotalLines || e.text[lin + 1].fid != e.text[lin].fid) {
				fid = e.text[lin].fid;
				if (e.ParaFrame[fid].ShapeId > 0 || True(e.ParaFrame[fid].flags & 0x380))
					SpcAft = 0;
			}
		}

		e.CrSpcBef = SpcBef;
		e.CrSpcAft = SpcAft;
		e.CrParaSpcBef = CrParaSpcBef;
		e.CrParaSpcAft = CrParaSpcAft;

		return (true);
	}

	/* create the control if needed */
	public int TerLineSpaceAfter(int lin) /* get the space after a line */
	{
		// Creates the control first so that LineSpaceAfter runs on an existing handle.
		if (!e.IsHandleCreated)
			e.TerCreateControl();
		return (LineSpaceAfter(lin));
	}

}
