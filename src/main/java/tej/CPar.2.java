package tej;

// Paragraph operations (indents, alignment flags, style masks)
class CPar extends COp {
// Translates the changed-attribute bits into the paragraph mask of a style
boolean
SetParaFmtStyleMask(int SID, int mask1, int mask2) {
	// Each group of changed bits maps to one ParaMask bit. The return value is always true.
	if (True(mask1 & 0xc03))
		e.StyleId[SID].ParaMask |= 8;
	if (True(mask1 & 0x100f0))
		e.StyleId[SID].ParaMask |= 0x100;
	if (True(mask1 & 0x100000))
		e.StyleId[SID].ParaMask |= 0x20000;
	if (True(mask1 & 0x4000))
		e.StyleId[SID].ParaMask |= 0x10;
	if (True(mask1 & 0x8000))
		e.StyleId[SID].ParaMask |= 0x20;
	if (True(mask1 & 8))
		e.StyleId[SID].ParaMask |= 0x4000;
	if (True(mask1 & 4))
		e.StyleId[SID].ParaMask |= 0x1000;
	if (True(mask2 & 0x20))
		e.StyleId[SID].ParaMask |= 0x40;
	if (True(mask2 & 0x40))
		e.StyleId[SID].ParaMask |= 0x80;
	return true;
}

// Resets the paragraph formatting of the selected paragraphs (or the edited style)
public boolean
ParaNormal(boolean repageNow) {
	// The control is created before the WordWrap check, so this happens even when false is
	// returned.
	if (!e.IsHandleCreated)		e.TerCreateControl();
	if (!e.TerArg.WordWrap)	return false;
	if (e.EditingParaStyle) {
		e.StyleId[e.CurSID].LeftIndentTwips = 0;
		e.StyleId[e.CurSID].RightIndentTwips = 0;
		e.StyleId[e.CurSID].FirstIndentTwips = 0;
		e.StyleId[e.CurSID].ParaFlags = 0;
		e.StyleId[e.CurSID].pflags = 0;
		e.StyleId[e.CurSID].shading = 0;
		e.StyleId[e.CurSID].SpaceBefore = 0;
		e.StyleId[e.CurSID].SpaceAfter = 0;
		e.StyleId[e.CurSID].SpaceBetween = 0;
		e.StyleId[e.CurSID].LineSpacing = 0;
		e.StyleId[e.CurSID].TabId = 0;
		e.StyleId[e.CurSID].ParaBkColor = CLR_WHITE;
		e.StyleId[e.CurSID].ParaBorderColor = CLR_AUTO;
		// The ruler is redrawn before ParaMask is cleared.
		DrawRuler(false);
		e.StyleId[e.CurSID].ParaMask = 0;
		return true;
	}
	GetParaRange();	//Start at beginning of paragraph
	int begin = e.CrStartLine;
	int end = e.CrEndLine;
	SaveUndo(begin,0,end,0,'P');	//Save Paraformat Info for Undo
	for (int i=begin;i<=end;i++) {
		if (!LineSelected(i)) continue;
		// Clears bits 0x10c80f of the old flags and forces 0x400. AuxId and Aux1Id are carried
		// over, and every other value is reset.
		int flags = e.PfmtId[e.text[i].pfmt].flags & ~0x10c80f | 0x400;
		e.text[i].pfmt = NewParaId(
			e.text[i].pfmt,
			0,
			0,
			0,
			0,
			0,
			e.PfmtId[e.text[i].pfmt].AuxId,
			e.PfmtId[e.text[i].pfmt].Aux1Id,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			CLR_WHITE,
			20,
			0,
			flags);
	}
	e.TerArg.modified++;
	if (!e.EditingParaStyle && begin<e.RepageBeginLine)	e.RepageBeginLine = begin;
	if (repageNow)		PaintTer();
	else		WordWrap(begin,end+10-begin);
	return true;
}

public boolean
TerSetPflags(int pflags, boolean state, boolean repageNow) {
	if (!e.IsHandleCreated)		e.TerCreateControl();
	if (!e.TerArg.WordWrap)
		return false;
	// Only bits 0xfff0 are applied. If none of them are set, nothing changes and false is
	// returned.
	int mask = pflags & 0xfff0;
	if (mask==0) return false;
	GetParaRange();	//Start at beginning of paragraph
	int begin = e.CrStartLine;
	int end = e.CrEndLine;

	if (!e.EditingParaStyle)
		SaveUndo(begin,0,end,0,'P');	//Save Paraformat Info for Undo
	for (int i=begin;i<=end;i++) {
		if (LineSelected(i)) {
			int oldFlags;
			if (e.EditingParaStyle)	oldFlags = e.StyleId[e.CurSID].pflags;
			else					oldFlags = e.PfmtId[e.text[i].pfmt].pflags;
			int newFlags;
			if (state)		newFlags = oldFlags | mask;
			else			newFlags = oldFlags & ~mask;
			// In style mode the style is changed once and the method returns at the first selected
			// line. Undo was not saved for it.
			if (e.EditingParaStyle) {
				e.StyleId[e.CurSID].pflags = newFlags;
				// Passing the mask as mask2 records only pflags bits 0x20 and 0x40 in the style
				// mask.
				SetParaFmtStyleMask(e.CurSID,0,mask);
				return true;
			}
			e.text[i].pfmt = NewParaId(
				e.text[i].pfmt,
				e.PfmtId[e.text[i].pfmt].LeftIndentTwips,
				e.PfmtId[e.text[i].pfmt].RightIndentTwips,
				e.PfmtId[e.text[i].pfmt].FirstIndentTwips,
				e.PfmtId[e.text[i].pfmt].TabId,
				e.PfmtId[e.text[i].pfmt].BltId,
				e.PfmtId[e.text[i].pfmt].AuxId,
				e.PfmtId[e.text[i].pfmt].Aux1Id,
				e.PfmtId[e.text[i].pfmt].StyId,
				e.PfmtId[e.text[i].pfmt].shading,
				newFlags,
				e.PfmtId[e.text[i].pfmt].SpaceBefore,
				e.PfmtId[e.text[i].pfmt].SpaceAfter,
				e.PfmtId[e.text[i].pfmt].SpaceBetween,
				e.PfmtId[e.text[i].pfmt].LineSpacing,
				e.PfmtId[e.text[i].pfmt].BkColor,
				e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
				e.PfmtId[e.text[i].pfmt].flow,
				e.PfmtId[e.text[i].pfmt].flags);
		}
	}
	e.TerArg.modified++;
	// Repaginates immediately only in print view, with bit 0x20, and under 5000 lines. Otherwise
	// RepageBeginLine is set to begin even if it was lower.
	if (e.TerArg.PrintView &&
		True(mask&0x20) &&
		e.TotalLines<5000) {
		Repaginate(false,false,0,true);
	} else {
		e.RepageBeginLine = begin;
	}
	if (repageNow)
		PaintTer();
	else
		WordWrap(begin,end+10-begin);
	return true;
}

public boolean
TerSetParaIndent(int left, int right, int first, boolean flagRepag) {// -1 leaves a value unchanged
	int lasttable = 0, lasttabrow = 0;
	if (!e.IsHandleCreated)				e.TerCreateControl();
	if (!e.TerArg.WordWrap)	return false;
	GetParaRange();
	int begin = e.CrStartLine;
	int end = e.CrEndLine;
	if (!e.EditingParaStyle)		SaveUndo(begin,0,end,0,'P');	//Save Paraformat for Undo
	for (int i=begin;i<=end;i++) {
		if (!LineSelected(i)) continue;
		int x = left;
		int nx = right;
		int fx = first;
		// Rounding also touches the -1 "unchanged" values, so the later checks compare against the
		// original arguments.
		if (e.SnapToGrid) {
			int grid = True(e.TerFlags&2) ? 71 : 90;
			x = RoundInt(x,grid);
			nx = RoundInt(nx,grid);
			fx = RoundInt(fx,grid);
		}

		if (e.EditingParaStyle) {
			if (left!= -1) e.StyleId[e.CurSID].LeftIndentTwips = x;
			if (right!= -1) e.StyleId[e.CurSID].RightIndentTwips = nx;
			if (first!= -1) e.StyleId[e.CurSID].FirstIndentTwips = fx;
			DrawRuler(false);
			e.StyleId[e.CurSID].ParaMask |= 0xc2000;
			return true;
		}
		// A left value of 0 or -1 skips the frame and table handling and goes to the per-paragraph
		// indent.
		if (True(e.TerFlags2&0x4000000) && left!=0 && left!= -1 && e.text[i].fid>0) {	//Adjust the frame box
			if (e.text[i].fid!=lasttable) {
				int fid = e.text[i].fid;
				int old_x = e.ParaFrame[fid].x;
				e.ParaFrame[fid].x = left;
				if (old_x>=0&&e.ParaFrame[fid].x<0) e.ParaFrame[fid].x=0; //Prevent calculation error: negative accepted only at initial X
				lasttable = fid;			//Prevent a second indent if several lines in frame box
			}
		}
		else if (True(e.TerFlags2&0x8000000) && left!=0 && left!= -1 && e.text[i].cid>0) {	//Adjust the table
			int row = e.cell[e.text[i].cid].row;
			if (row!=lasttabrow) {
				int oldIndent = e.TableRow[row].indent;
				e.TableRow[row].indent = left;
				if (oldIndent>=0&&e.TableRow[row].indent<0) e.TableRow[row].indent=0; //prevent calculation error
				int cl = e.TableRow[row].FirstCell;
				int cx = e.TableRow[row].indent;
				// Cells are laid out left to right from the row indent. For example, indent 720
				// with widths 2000 and 1500 places the cells at 720 and 2720.
				while (cl>0) {
					e.cell[cl].x = cx;
					cx += e.cell[cl].width;
					cl = e.cell[cl].NextCell;
				}
				lasttabrow=row;
			}
		} else {
		 // Cell paragraphs take the right value without grid rounding.
		 if (True(e.TerFlags11&0x800000)&&e.text[i].cid>0)
		 	nx = right;
		 e.text[i].pfmt = NewParaId(
				e.text[i].pfmt,
				(left== -1)?e.PfmtId[e.text[i].pfmt].LeftIndentTwips:x,
				(right== -1)?e.PfmtId[e.text[i].pfmt].RightIndentTwips:nx,
				(first== -1)?e.PfmtId[e.text[i].pfmt].FirstIndentTwips:fx,
				e.PfmtId[e.text[i].pfmt].TabId,
				e.PfmtId[e.text[i].pfmt].BltId,
				e.PfmtId[e.text[i].pfmt].AuxId,
				e.PfmtId[e.text[i].pfmt].Aux1Id,
				e.PfmtId[e.text[i].pfmt].StyId,
				e.PfmtId[e.text[i].pfmt].shading,
				e.PfmtId[e.text[i].pfmt].pflags,
				e.PfmtId[e.text[i].pfmt].SpaceBefore,
				e.PfmtId[e.text[i].pfmt].SpaceAfter,
				e.PfmtId[e.text[i].pfmt].SpaceBetween,
				e.PfmtId[e.text[i].pfmt].LineSpacing,
				e.PfmtId[e.text[i].pfmt].BkColor,
				e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
				e.PfmtId[e.text[i].pfmt].flow,
				e.PfmtId[e.text[i].pfmt].flags);
		}

	}
	e.TerArg.modified++;
	if (!e.EditingParaStyle && begin<e.RepageBeginLine)	e.RepageBeginLine = begin;
	if (flagRepag)	PaintTer();
	else		WordWrap(begin,end+10-begin);
	return true;
}


public boolean
ParaLeftIndent(boolean flagIncr,boolean RepagNow) {
	int lasttable = 0, lasttabrow = 0;
	if (!e.IsHandleCreated)				e.TerCreateControl();
	if (!e.TerArg.WordWrap)	return false;
	if (!e.EditingParaStyle) {	//list paragraphs change their list level instead
		int pfmt = e.text[e.CurLine].pfmt;
		int p = e.PfmtId[pfmt].BltId;
		// On a list paragraph this changes the list level instead, judged by the current line
		// only. A level never goes above 8, and decreasing is allowed while the level or the left
		// indent is above 0.
		if (False(e.TerFlags6&0x20)&&p!=0&&e.TerBlt[p].ls!=0) {
			if (flagIncr&&e.TerBlt[p].lvl<8) {e.TerSetListLevel(-1,1, true);return true;}
			if (!flagIncr&&(e.TerBlt[p].lvl>0||e.PfmtId[pfmt].LeftIndentTwips>0)) {e.TerSetListLevel(-1,-1, true);return true;}
		}
	}
	GetParaRange();	//StartLine so that selection extends to full paragraphs
	int begin = e.CrStartLine;
	int end = e.CrEndLine;
	if (!e.EditingParaStyle)		SaveUndo(begin,0,end,0,'P');	//Save Paraformat for Undo
	int x,nx, tabId;
	for (int i2=begin;i2<=end;i2++) {
		if (!LineSelected(i2)) continue;
		if (e.EditingParaStyle) {
			x = e.StyleId[e.CurSID].LeftIndentTwips;
			nx = e.StyleId[e.CurSID].FirstIndentTwips;
			tabId = e.StyleId[e.CurSID].TabId;
		} else {
			x = e.PfmtId[e.text[i2].pfmt].LeftIndentTwips;
			nx = e.PfmtId[e.text[i2].pfmt].FirstIndentTwips;
			tabId = e.PfmtId[e.text[i2].pfmt].TabId;
			if (True(e.TerFlags2&0x4000000) && True(e.text[i2].fid)) {
				x = e.ParaFrame[e.text[i2].fid].x;
				tabId=0;
			}
			if (True(e.TerFlags2&0x8000000) && True(e.text[i2].cid)){
				int row = e.cell[e.text[i2].cid].row;
				x = e.TableRow[row].indent;
				tabId=0;
			}
		}

		int j2 = e.TerTab[tabId].count;
		if (flagIncr) {
			int i3;
			for (i3=0;i3<j2;i3++) {
				if (e.TerTab[tabId].pos[i3]>x) {x=e.TerTab[tabId].pos[i3];break;}
			}
			if (i3==j2) {//x greater than last tab
				int tabWidth = e.DefTabWidth>0 ? e.DefTabWidth : 720;
				// Step up to the next multiple of the default tab width, e.g. width 720: x=1000
				// gives 1440 and x=1440 gives 2160, so the indent always moves strictly right. A
				// width of 0 or less falls back to 720.
				x = (x/tabWidth+1)*tabWidth;
			}
		} else {
			int beyondLast = j2>0 && x>e.TerTab[tabId].pos[j2-1]? 1 : 0;
			if (beyondLast==0) {
				int i;
				for (i=j2-1;i>=0;i--)
					if (e.TerTab[tabId].pos[i]<x) {x=e.TerTab[tabId].pos[i];break;}
				// Also reached when there are no tab stops at all (j2 is 0). With width 720,
				// x=1500 gives 720, and any x below 1440 gives 0.
				if (i<0) {//prevent negative indents
					int tabWidth = e.DefTabWidth>0 ? e.DefTabWidth : 720;
					int n = x/tabWidth;
					if (n>0) x = (n-1)*tabWidth;
					else x = 0;
					if (x<0) x = 0;
				}
			} else {
				// Past the last tab stop, step down one default tab: x=1500 gives 1440, and an
				// exact multiple such as 1440 drops a full step to 720. The result is then raised
				// back to the last tab stop if it fell below it.
				int tabWidth = e.DefTabWidth>0 ? e.DefTabWidth : 720;
				int n = x/tabWidth;
				if (x==n*tabWidth) n--;
				x = n*tabWidth;
				if (j2>0 && x<e.TerTab[tabId].pos[j2-1]) x=e.TerTab[tabId].pos[j2-1];
			}
		}
		// Frame and table paths move the whole frame or row and skip the 0..8640 clamp. lasttable
		// and lasttabrow make each frame or row shift only once, even when it spans several
		// selected lines.
		if (True(e.TerFlags2&0x4000000) && !e.EditingParaStyle && e.text[i2].fid>0) {	//Adjust the frame box
			if (e.text[i2].fid!=lasttable) {
				int fid = e.text[i2].fid;
				int old_x = e.ParaFrame[fid].x;
				e.ParaFrame[fid].x = x;
				if (old_x>=0&&e.ParaFrame[fid].x<0) e.ParaFrame[fid].x=0; //Prevent calculation error: negative accepted only at initial X
				lasttable = fid;			//Prevent a second indent if several lines in frame box
			}
		}
		else if (True(e.TerFlags2&0x8000000) && !e.EditingParaStyle && e.text[i2].cid>0) {	//Adjust the table
			int row = e.cell[e.text[i2].cid].row;
			if (row!=lasttabrow) {
				int oldIndent = e.TableRow[row].indent;
				e.TableRow[row].indent = x;
				if (oldIndent>=0&&e.TableRow[row].indent<0) e.TableRow[row].indent=0; //prevent calculation error
				int cl = e.TableRow[row].FirstCell;
				int cx = e.TableRow[row].indent;
				while (cl>0) {
					e.cell[cl].x = cx;
					cx += e.cell[cl].width;
					cl = e.cell[cl].NextCell;
				}
				lasttabrow=row;
			}
		} else {
			if (x>8640)	x = 8640;
			if (x<0) x=0;
			// Keeps the first line from starting left of zero: with nx=-360, x=0 becomes 360. This
			// runs after the 0..8640 clamp, so it may push x back out of that range.
			if (x+nx<0)	x = -nx;
			if (e.EditingParaStyle) {
				e.StyleId[e.CurSID].LeftIndentTwips = x;
				DrawRuler(false);
				e.StyleId[e.CurSID].ParaMask |= 0xc2000;
				return true;
			}
			e.text[i2].pfmt = NewParaId(
				e.text[i2].pfmt,
				x,
				e.PfmtId[e.text[i2].pfmt].RightIndentTwips,
				e.PfmtId[e.text[i2].pfmt].FirstIndentTwips,
				e.PfmtId[e.text[i2].pfmt].TabId,
				e.PfmtId[e.text[i2].pfmt].BltId,
				e.PfmtId[e.text[i2].pfmt].AuxId,
				e.PfmtId[e.text[i2].pfmt].Aux1Id,
				e.PfmtId[e.text[i2].pfmt].StyId,
				e.PfmtId[e.text[i2].pfmt].shading,
				e.PfmtId[e.text[i2].pfmt].pflags,
				e.PfmtId[e.text[i2].pfmt].SpaceBefore,
				e.PfmtId[e.text[i2].pfmt].SpaceAfter,
				e.PfmtId[e.text[i2].pfmt].SpaceBetween,
				e.PfmtId[e.text[i2].pfmt].LineSpacing,
				e.PfmtId[e.text[i2].pfmt].BkColor,
				e.PfmtId[e.text[i2].pfmt].BorderSpaceLeft,
				e.PfmtId[e.text[i2].pfmt].flow,
				e.PfmtId[e.text[i2].pfmt].flags);
		}
	}
	e.TerArg.modified++;
	if (!e.EditingParaStyle&&begin<e.RepageBeginLine)		e.RepageBeginLine = begin;
	if (RepagNow)	PaintTer();
	else		WordWrap(begin,end+10-begin);
	return true;
}
public boolean
ParaRightIndent(boolean flagIncr,boolean RepagNow) {
	if (!e.IsHandleCreated)				e.TerCreateControl();
	if (!e.TerArg.WordWrap)	return false;
	GetParaRange();	//StartLine so that selection extends to full paragraphs
	int begin = e.CrStartLine;
	int end = e.CrEndLine;
	if (!e.EditingParaStyle)		SaveUndo(begin,0,end,0,'P');	//Save Paraformat for Undo
	int x;
	for (int i=begin;i<=end;i++) {
		if (!LineSelected(i)) continue;
		if (e.EditingParaStyle) {
			x = e.StyleId[e.CurSID].RightIndentTwips;
		} else {
			x = e.PfmtId[e.text[i].pfmt].RightIndentTwips;
		}
		if (flagIncr) {
			// Step 720 and clamp to 0..8640: 8000 goes up to 8640, and 500 goes down to 0.
			if (x+720<8640) x+=720;else x = 8640;
		} else {
			if (x-720>=0) x-=720;else x=0;
		}
		if (e.EditingParaStyle) {
			e.StyleId[e.CurSID].RightIndentTwips = x;
			DrawRuler(false);
			e.StyleId[e.CurSID].ParaMask |= 0xc2000;
			return true;
		}
		// Undo is still saved and modified is still incremented for these skipped lines.
		if (!True(e.TerFlags11&0x800000) || e.text[i].cid<=0)	//table cells keep their right indent
		e.text[i].pfmt = NewParaId(
			e.text[i].pfmt,
			e.PfmtId[e.text[i].pfmt].LeftIndentTwips,
			x,
			e.PfmtId[e.text[i].pfmt].FirstIndentTwips,
			e.PfmtId[e.text[i].pfmt].TabId,
			e.PfmtId[e.text[i].pfmt].BltId,
			e.PfmtId[e.text[i].pfmt].AuxId,
			e.PfmtId[e.text[i].pfmt].Aux1Id,
			e.PfmtId[e.text[i].pfmt].StyId,
			e.PfmtId[e.text[i].pfmt].shading,
			e.PfmtId[e.text[i].pfmt].pflags,
			e.PfmtId[e.text[i].pfmt].SpaceBefore,
			e.PfmtId[e.text[i].pfmt].SpaceAfter,
			e.PfmtId[e.text[i].pfmt].SpaceBetween,
			e.PfmtId[e.text[i].pfmt].LineSpacing,
			e.PfmtId[e.text[i].pfmt].BkColor,
			e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
			e.PfmtId[e.text[i].pfmt].flow,
			e.PfmtId[e.text[i].pfmt].flags);
	}
	e.TerArg.modified++;
	if (!e.EditingParaStyle&&begin<e.RepageBeginLine) e.RepageBeginLine = begin;
	if (RepagNow)	PaintTer();
	else		WordWrap(begin,end+10-begin);
	return true;
}
}
