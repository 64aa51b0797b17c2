package tej;

// Paragraph format ids and bullet/numbering support.
class CPar extends COp {

    @Override
    int NewParaId2(int pfmt0, CTc.ClsPfmt pf) {			// returns an existing id or a new one
int		i, j, fid;
boolean	match;

    if (e.TrackChanges) {
        // FmtOrigPara is set only on the first tracked change, so repeated edits keep pointing at
        // the format from before tracking.
        if (pf.FmtRev==0) pf.FmtOrigPara = pfmt0;	// keep track of the original para
        pf.FmtRev = e.TrackRev;
        pf.FmtTime = e.TrackTime.copy();
    	}

    // Clearing a stale bullet id lets paragraphs that differ only in an unused BltId share one
    // format.
    if (False(pf.flags & 8)) pf.BltId = 0;		// bullet info is only valid if the bullet flag is on

    if (e.MatchIds) {
        // The current id is checked first as a quick path before the full table scan. Every field
        // must be equal, including revision data, so tracked and untracked formats never merge.
        match = e.PfmtId[pfmt0].LeftIndentTwips==pf.LeftIndentTwips &&
  		        e.PfmtId[pfmt0].RightIndentTwips==pf.RightIndentTwips &&
  		        e.PfmtId[pfmt0].FirstIndentTwips==pf.FirstIndentTwips &&
  		        e.PfmtId[pfmt0].TabId==pf.TabId &&
  		        e.PfmtId[pfmt0].BltId==pf.BltId &&
  		        e.PfmtId[pfmt0].DivId==pf.DivId &&
                e.PfmtId[pfmt0].AuxId==pf.AuxId &&
                e.PfmtId[pfmt0].Aux1Id==pf.Aux1Id &&
  		        e.PfmtId[pfmt0].StyId==pf.StyId &&
  		        e.PfmtId[pfmt0].shading==pf.shading &&
  		        e.PfmtId[pfmt0].pflags==pf.pflags &&
  		        e.PfmtId[pfmt0].SpaceBefore==pf.SpaceBefore &&
  		        e.PfmtId[pfmt0].SpaceAfter==pf.SpaceAfter &&
  		        e.PfmtId[pfmt0].SpaceBetween==pf.SpaceBetween &&
  		        e.PfmtId[pfmt0].LineSpacing==pf.LineSpacing &&
  		        e.PfmtId[pfmt0].BkColor==pf.BkColor &&
  		        e.PfmtId[pfmt0].BorderColor==pf.BorderColor &&
  		        e.PfmtId[pfmt0].BorderSpaceLeft==pf.BorderSpaceLeft &&
  		        e.PfmtId[pfmt0].BorderSpaceRight==pf.BorderSpaceRight &&
  		        e.PfmtId[pfmt0].BorderSpaceTop==pf.BorderSpaceTop &&
  		        e.PfmtId[pfmt0].BorderSpaceBot==pf.BorderSpaceBot &&
  		        e.PfmtId[pfmt0].BorderWidth==pf.BorderWidth &&
  		        e.PfmtId[pfmt0].flow==pf.flow &&
  		        e.PfmtId[pfmt0].width==pf.width &&
  		        e.PfmtId[pfmt0].height==pf.height &&
  		        e.PfmtId[pfmt0].flags==pf.flags &&
                e.PfmtId[pfmt0].FmtRev==pf.FmtRev &&
                IsSameDate(e.PfmtId[pfmt0].FmtTime, pf.FmtTime) &&
                e.PfmtId[pfmt0].FmtOrigPara==pf.FmtOrigPara &&
                e.PfmtId[pfmt0].OutlineLevel==pf.OutlineLevel &&
  		        e.PfmtId[pfmt0].TextVAlign==pf.TextVAlign &&
  		        e.PfmtId[pfmt0].mask==pf.mask;
        if (match) return pfmt0; 						// it's the same!

        for (j=0; j<e.TotalPfmts; j++) {
            match = e.PfmtId[j].LeftIndentTwips==pf.LeftIndentTwips &&
      	    	    e.PfmtId[j].RightIndentTwips==pf.RightIndentTwips &&
		            e.PfmtId[j].FirstIndentTwips==pf.FirstIndentTwips &&
                    e.PfmtId[j].TabId==pf.TabId &&
                    e.PfmtId[j].BltId==pf.BltId &&
                    e.PfmtId[j].DivId==pf.DivId &&
                    e.PfmtId[j].AuxId==pf.AuxId &&
                    e.PfmtId[j].Aux1Id==pf.Aux1Id &&
		            e.PfmtId[j].StyId==pf.StyId &&
		            e.PfmtId[j].shading==pf.shading &&
		            e.PfmtId[j].pflags==pf.pflags &&
		            e.PfmtId[j].SpaceBefore==pf.SpaceBefore &&
		            e.PfmtId[j].SpaceAfter==pf.SpaceAfter &&
		            e.PfmtId[j].SpaceBetween==pf.SpaceBetween &&
		            e.PfmtId[j].LineSpacing==pf.LineSpacing &&
                    e.PfmtId[j].BkColor==pf.BkColor &&
                    e.PfmtId[j].BorderColor==pf.BorderColor &&
                    e.PfmtId[j].BorderSpaceLeft==pf.BorderSpaceLeft &&
                    e.PfmtId[j].BorderSpaceRight==pf.BorderSpaceRight &&
                    e.PfmtId[j].BorderSpaceTop==pf.BorderSpaceTop &&
                    e.PfmtId[j].BorderSpaceBot==pf.BorderSpaceBot &&
                    e.PfmtId[j].BorderWidth==pf.BorderWidth &&
		            e.PfmtId[j].flow==pf.flow &&
		            e.PfmtId[j].width==pf.width &&
		            e.PfmtId[j].height==pf.height &&
		            e.PfmtId[j].flags==pf.flags &&
                    e.PfmtId[j].FmtRev==pf.FmtRev &&
                    IsSameDate(e.PfmtId[j].FmtTime, pf.FmtTime) &&
                    e.PfmtId[j].FmtOrigPara==pf.FmtOrigPara &&
                    e.PfmtId[j].OutlineLevel==pf.OutlineLevel &&
		            e.PfmtId[j].TextVAlign==pf.TextVAlign &&
		            e.PfmtId[j].mask==pf.mask;
            if (match) return j; 							// it's the same!
    	    }
    	}
	    	else e.MatchIds = true; 						// match again next time

    fid = -1;
    // Reclaiming runs only when the table is full, holds at least 1000 entries and reclaiming is
    // turned on. A reclaimed slot leaves TotalPfmts unchanged, so the append step below is
    // skipped.
    if (e.TotalPfmts>=e.MaxPfmts && e.MaxPfmts>=1000 && e.ReclaimResources) {
        boolean[] inUse = new boolean[e.MaxPfmts];
		// First mark all currently used resources
        for (i=0; i<e.MaxPfmts; i++) inUse[i] = false;
        // A slot counts as in use if any line, any 'P' undo entry or any tracked original
        // paragraph still refers to it. Missing a reference here would let a live format be
        // overwritten.
        for (i=0; i<e.TotalLines; i++) inUse[e.text[i].pfmt] = true;
        for (i=0; i<e.UndoTblSize; i++) {			// check undo history
            if (e.undo[i].type=='P') {
                int[] undoPfmt = e.undo[i].pfmt;
                if (True(undoPfmt)) {
                    // Element 0 of an undo pfmt array holds the count, and the ids follow it.
                    int count = undoPfmt[0];
                    for (j=0; j<count; j++) inUse[undoPfmt[j+1]] = true;
                    }
                }
            }
        for (i=0; i<e.TotalPfmts; i++) {			// check original pfmts set in track change mode
            if (e.PfmtId[i].FmtRev>0) {
                int origPara = e.PfmtId[i].FmtOrigPara;
                if (origPara>=0 && origPara<e.TotalPfmts) inUse[origPara] = true;
            	}
        	}
        // Now check if we have a free spot somewhere
        for (j=1; j<e.MaxPfmts; j++) if (!inUse[j]) break;
        if (j<e.MaxPfmts) fid = j; 						// new id will fit here
    	}

    if (e.TotalPfmts>=e.MaxPfmts && fid==-1) { 		// resource limit
        // This grows the table by half, for example 1000 to 1500, and allocates one spare entry.
        // With MaxPfmts at 0 or 1 the growth adds nothing, and the error path below runs.
        j = e.MaxPfmts + (e.MaxPfmts/2);
        e.PfmtId = ReAlloc(e.PfmtId, j+1);
        e.MaxPfmts = j;									// grow MaxPfmts by 50%
    	}

    if (e.TotalPfmts>=e.MaxPfmts && fid<0) {
        // The error is shown once per control because of bit 2. The caller keeps the old format
        // id.
        if (False(e.MessageDisplayed & 2)) PrintError(109, null);
        e.MessageDisplayed |= 2;
        return pfmt0;
    	}

    if (e.TotalPfmts<e.MaxPfmts) { 						// still have room, add new resource
        fid = e.TotalPfmts; e.TotalPfmts++;
    	}

    e.PfmtId[fid].LeftIndentTwips = pf.LeftIndentTwips;
    e.PfmtId[fid].RightIndentTwips = pf.RightIndentTwips;
    e.PfmtId[fid].FirstIndentTwips = pf.FirstIndentTwips;
    e.PfmtId[fid].TabId = pf.TabId;
    e.PfmtId[fid].BltId = pf.BltId;
    e.PfmtId[fid].DivId = pf.DivId;
    e.PfmtId[fid].AuxId = pf.AuxId;
    e.PfmtId[fid].Aux1Id = pf.Aux1Id;
    e.PfmtId[fid].StyId = pf.StyId;
    e.PfmtId[fid].shading = pf.shading;
    e.PfmtId[fid].pflags = pf.pflags;
    e.PfmtId[fid].SpaceBefore = pf.SpaceBefore;
    e.PfmtId[fid].SpaceAfter = pf.SpaceAfter;
    e.PfmtId[fid].SpaceBetween = pf.SpaceBetween;
    e.PfmtId[fid].LineSpacing = pf.LineSpacing;
    e.PfmtId[fid].BkColor = pf.BkColor;
    e.PfmtId[fid].BorderColor = pf.BorderColor;
    e.PfmtId[fid].BorderSpaceLeft = pf.BorderSpaceLeft;
    e.PfmtId[fid].BorderSpaceRight = pf.BorderSpaceRight;
    e.PfmtId[fid].BorderSpaceTop = pf.BorderSpaceTop;
    e.PfmtId[fid].BorderSpaceBot = pf.BorderSpaceBot;
    e.PfmtId[fid].BorderWidth = pf.BorderWidth;
    e.PfmtId[fid].flow = pf.flow;
    e.PfmtId[fid].width = pf.width;
    e.PfmtId[fid].height = pf.height;
    e.PfmtId[fid].flags = pf.flags;
    e.PfmtId[fid].FmtRev = pf.FmtRev;
    // The stored entry gets its own copy of the time, so later changes to pf do not reach it.
    e.PfmtId[fid].FmtTime = (pf.FmtTime==null) ? null : pf.FmtTime.copy();
    e.PfmtId[fid].FmtOrigPara = pf.FmtOrigPara;
    e.PfmtId[fid].OutlineLevel = pf.OutlineLevel;
    e.PfmtId[fid].TextVAlign = pf.TextVAlign;
    e.PfmtId[fid].mask = pf.mask;
    // Precompute the screen dimensions
    e.PfmtId[fid].LeftIndent = TwipsToScrX(e.PfmtId[fid].LeftIndentTwips);
    e.PfmtId[fid].RightIndent = TwipsToScrX(e.PfmtId[fid].RightIndentTwips);
    e.PfmtId[fid].FirstIndent = TwipsToScrX(e.PfmtId[fid].FirstIndentTwips);

    return fid;
    }

    public int TerGetBulletInfo(int mode, int p) {
        return TerGetBulletInfo2(mode, p);
        }

    public int TerGetBulletInfo2(int mode, int p) {
    return TerGetBulletInfo3(mode, p);
    }

    public int TerGetBulletInfo3(int mode, int p) {
int		pf, sid=0, bid;
boolean	ok=false;

    CTc.ClsListLevel p1 = null;

    if (!e.IsHandleCreated) e.TerCreateControl();
    // The outputs are reset first, so any early return leaves them at their defaults.
    e.CrIsBullet = false; e.CrListFlags = e.CrListOrId = e.CrListSymbol = e.CrListLevel = e.CrListStart = 0; e.CrListText = "";
    p1 = new CTc.ClsListLevel();

    if (mode==0) {										// p is a line number
        if (p<-1 || p>=e.TotalLines) return -1;		// not a line
        if (p==-1) p = e.CurLine;					// passing simply -1 will result in current line
        mode = 1; p = e.text[p].pfmt;				// continue with the paragraph id of the line
        }
    if (mode==1) {										// p is a paragraph id
        if (p<0 || p>=e.TotalPfmts) return -1; 			// not a paragraph id
        pf = p;
    	p = e.PfmtId[pf].BltId;
        // This returns 0 when the paragraph has no bullet. If flag 8 is set with BltId 0, the code
        // goes on and reports bullet entry 0.
        if (p==0 && False(e.PfmtId[pf].flags & 8)) return 0;
    	sid = e.PfmtId[pf].StyId;
        }
    else if (mode==4) {									// p is a style id
        if (p<0 || p>=e.TotalSID) return -1; 			// not a style
        sid = p;
    	p = e.StyleId[sid].BltId;
        if (p==0 && False(e.StyleId[sid].ParaFlags & 8)) return 0;
        }

    // Every mode ends up here with a bullet id. The method returns -1 for bad input, 0 for no
    // bullet, and otherwise the id.
    bid = p;											// for other modes p is the bullet id itself
    if (bid<0 || bid>=e.TotalBlts) return -1; 		// not a list

    e.CrIsBullet = e.TerBlt[bid].IsBullet;
    e.CrListOrId = e.TerBlt[bid].ls;
    if (e.TerBlt[bid].ls>0) {
        p1 = GetListLevelPtr(e.TerBlt[bid].ls, e.TerBlt[bid].lvl);
        ok = (p1!=null);
    	}

    // For list-linked bullets, only number type 23 counts as a bullet.
    if (ok && e.CrIsBullet) e.CrIsBullet = (p1.NumType==23);
    if (ok) e.CrListLevel = e.TerBlt[bid].lvl;
    else e.CrListLevel = e.TerBlt[bid].level;

    if (ok) e.CrListStart = p1.start;
    else e.CrListStart = e.TerBlt[bid].start;

    e.CrListFlags = e.TerBlt[bid].flags;
    if (e.TerBlt[bid].IsBullet) {
        char c = e.TerBlt[bid].BulletChar;
        e.CrListSymbol = 1;
        // These character/font pairs reverse the choices made in TerCreateBulletId3. Other pairs
        // report symbol 1.
        if (e.TerBlt[bid].font==1) {
            if (c==183) e.CrListSymbol = 1;
            if (c==168) e.CrListSymbol = 2;
    	}
        else if (e.TerBlt[bid].font==2) {
            if (c==167) e.CrListSymbol = 3;
            if (c=='q') e.CrListSymbol = 4;
            if (c=='v') e.CrListSymbol = 5;
            if (c==216) e.CrListSymbol = 6;
            if (c==252) e.CrListSymbol = 7;
            }
        } else if (ok) { 								// link to a List structure
            switch (p1.NumType) {
                case 0: e.CrListSymbol = 0; break;
		    	case 3: e.CrListSymbol = 1; break;
		    	case 4: e.CrListSymbol = 2; break;
		    	case 1: e.CrListSymbol = 3; break;
		    	case 2: e.CrListSymbol = 4; break;
		    	default: e.CrListSymbol = 5; break;
                }
            e.CrIsBullet = (p1.NumType==23);
            e.CrListText = DecodeListText(p1.text);
    	}
    	else {
        e.CrListSymbol = e.TerBlt[bid].NumberType;
        // Type 5 is reported as is only when the style name contains "HEADING". In modes other
        // than 1 and 4, sid stays 0, so style 0's name decides.
        if (e.TerBlt[bid].NumberType==5) {
            String s = "HEADING";
            boolean isHeading = (e.StyleId[sid].name.toUpperCase().indexOf(s)>=0);
            if (!isHeading) e.CrListSymbol = 1;
            }
    	}

    return bid;
    }

	// Set the bullet for one or more paragraphs
	public boolean TerSetBullet(boolean mode, boolean redraw) {

	return TerSetBulletEx(mode, true, 1, 0, 0, redraw);
	}

	// Set the bullet for one or more paragraphs
	public boolean TerSetBulletEx(boolean mode, boolean IsBullet, int start, int level, int type, boolean redraw) {

	return TerSetBullet2(mode, IsBullet, start, level, type, null, null, redraw);
	}

	// Set the bullet for one or more paragraphs
public boolean TerSetBullet2(boolean mode, boolean IsBullet, int start, int level, int type, String BefText, String AftText, boolean redraw) {

    return TerSetBullet3(mode, IsBullet, start, level, type, BefText, AftText, 0, redraw);
    }

	// Set the bullet for one or more paragraphs
	public boolean TerSetBullet3(boolean mode, boolean IsBullet, int start, int level, int type, String BefText, String AftText, int flags, boolean redraw) {
int 		a, b, y, bid, f, left, first;

	if (!e.IsHandleCreated) e.TerCreateControl();
	if (!e.TerArg.WordWrap) return false;

	if (BefText==null) BefText = "";
    if (AftText==null) AftText = "";
    // Numbered levels are kept within 0..10.
    if (level<0) level = 0;
    if (level>10) level = 10;

    GetParaRange();
	a = e.CrStartLine; b = e.CrEndLine;

	// Undo is saved once for the whole range before any line changes. Style edits are not
	// recorded.
	if (!e.EditingParaStyle) SaveUndo(a, 0, b, 0, 'P');

    for (y=a; y<=b; y++) if (LineSelected(y)) {

    	if (e.EditingParaStyle) {
            f = e.StyleId[e.CurSID].ParaFlags;
            left = e.StyleId[e.CurSID].LeftIndentTwips;
            first = e.StyleId[e.CurSID].FirstIndentTwips;
            bid = e.StyleId[e.CurSID].BltId;
        	}
    	else {
            f = e.PfmtId[e.text[y].pfmt].flags;
            left = e.PfmtId[e.text[y].pfmt].LeftIndentTwips;
            first = e.PfmtId[e.text[y].pfmt].FirstIndentTwips;
            bid = e.PfmtId[e.text[y].pfmt].BltId;
        	}

    	if (mode) {
            f |= 8;
            // A new bullet id is requested for each selected line.
            bid = TerCreateBulletId3(IsBullet, start, level, type, BefText, AftText, flags);
    		}
    		else {
            f = ResetUintFlag(f, 8);
            bid = 0;
        	}

    	// The 360-twip hanging indent is applied or removed only when the line's current format
    	// changes bullet state, so running this twice does not shift the text again.
    	if (mode && False(e.PfmtId[e.text[y].pfmt].flags & 8)) {
            left += 360; first -= 360; // only apply this the 1st time a paragraph is made a bullet
        	}
    	else if (!mode && True(e.PfmtId[e.text[y].pfmt].flags & 8)) {
            left -= 360; first += 360;
        	}

    	if (left<0) left = 0;
        // This keeps the first-line start from going left of zero. For example, left 200 and first
        // -500 give first -200.
        if (left+first<0) first = -left;

    	if (e.EditingParaStyle) {
            e.StyleId[e.CurSID].ParaFlags = f;
            e.StyleId[e.CurSID].LeftIndentTwips = left;
            e.StyleId[e.CurSID].FirstIndentTwips = first;
            e.StyleId[e.CurSID].BltId = bid;
            DrawRuler(false);
            e.StyleId[e.CurSID].ParaMask |= 0xc6000;
            // In style mode only the first selected line is used, because the style is shared.
            return true; // No need to continue for styles
        	}

    	e.text[y].pfmt = NewParaId(e.text[y].pfmt, left, e.PfmtId[e.text[y].pfmt].RightIndentTwips,
    		first, e.PfmtId[e.text[y].pfmt].TabId, bid, e.PfmtId[e.text[y].pfmt].AuxId, e.PfmtId[e.text[y].pfmt].Aux1Id, e.PfmtId[e.text[y].pfmt].StyId, e.PfmtId[e.text[y].pfmt].shading, e.PfmtId[e.text[y].pfmt].pflags,
    		e.PfmtId[e.text[y].pfmt].SpaceBefore, e.PfmtId[e.text[y].pfmt].SpaceAfter, e.PfmtId[e.text[y].pfmt].SpaceBetween, e.PfmtId[e.text[y].pfmt].LineSpacing,
    		e.PfmtId[e.text[y].pfmt].BkColor, e.PfmtId[e.text[y].pfmt].BorderSpaceLeft, e.PfmtId[e.text[y].pfmt].flow, f);

    	} // for y

	e.TerArg.modified++;

    if (redraw) {
        PaintTer();
        if (e.RulerPending) DrawRuler(false);
    	}
    	else WordWrap(a, b+10-a); // re-wrap the changed lines

    return true;
    }

	// Create a new Bullet by adding a new BulletArg structure
	public int TerCreateBulletId(boolean IsBullet, int start, int level, int NumberType) {

	return TerCreateBulletId2(IsBullet, start, level, NumberType, null, null);
	}

	// Create a new Bullet by adding a new BulletArg structure
	public int TerCreateBulletId2(boolean IsBullet, int start, int level, int NumberType, String BefText, String AftText) {

	return TerCreateBulletId3(IsBullet, start, level, NumberType, BefText, AftText, 0);
	}

	// Create a new Bullet by adding a new BulletArg structure
	public int TerCreateBulletId3(boolean IsBullet, int start, int level, int NumberType, String BefText, String AftText, int flags) {

	if (!e.IsHandleCreated) e.TerCreateControl();
	// This returns 0, meaning no bullet, when word wrap is off.
	if (!e.TerArg.WordWrap) return 0;

	if (BefText==null) BefText = "";
    if (AftText==null) AftText = "";

    // Entry 0 is used as the template, so fields not set here come from it.
    CTc.ClsBlt blt = e.TerBlt[0].copy();

	if (IsBullet) {
    	blt.IsBullet = true;
        // Bullets use level 11, above the 0..10 range used for numbered lists.
        blt.level = 11;
        // The characters and fonts here must stay in step with the symbol decoding in
        // TerGetBulletInfo3.
        if (NumberType==2) {
            blt.BulletChar = 168;
            blt.font = 1;
        	}
    	else if (NumberType==3) {
            blt.BulletChar = 167;
            blt.font = 2;
        	}
    	else if (NumberType==4) {
            blt.BulletChar = 'q';
            blt.font = 2;
        	}
    	else if (NumberType==5) {
            blt.BulletChar = 'v';
            blt.font = 2;
        	}
    	else if (NumberType==6) {
            blt.BulletChar = 216;
            blt.font = 2;
        	}
    	else if (NumberType==7) {
            blt.BulletChar = 252;
            blt.font = 2;
        	}
    	else { // default
            blt.BulletChar = 183;
            blt.font = 1;
        	}
    	} // IsBullet
    	else {
        blt.IsBullet = false;
        blt.start = start;
    	blt.level = level;
    	blt.NumberType = NumberType;
    	blt.BefText  = BefText;
    	// Only the first character of AftText is kept.
    	if (AftText.length()>0) blt.AftChar = AftText.toCharArray()[0];
        else blt.AftChar = 0;
        }

    blt.flags = flags;

    return NewBltId(0, blt);
    }

public int TerCreateListBulletId(int ls, int lvl) {
    return TerCreateListBulletId2(ls, lvl, -1);
    }

    }
