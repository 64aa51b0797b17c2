package tej;

import java.awt.Color;

class CPar extends COp
{
	public CPar (Tej Te)
	{
		super (Te);
	}

	public int TerCreateParaId (int pfmt_id, boolean reuse, int lindent, int rindent, int findent, int tab_id, 
						int sty_id, int aux_id, int shading, int pflags, int space_bfr, int space_aftr, int space_btwn, int para_flags) {
        return TerCreateParaIdEx ( pfmt_id, reuse, lindent, rindent, findent, tab_id, sty_id, aux_id, shading,
			pflags, space_bfr, space_aftr, space_btwn, para_flags, 0, CLR_WHITE ); 
	}
	public int TerCreateParaIdEx (int pfmt_id, boolean reuse, int lindent, int rindent, int findent, int tab_id, 
						int sty_id, int aux_id, int shading, int pflags, int space_bfr, int space_aftr, 
						int space_btwn, int para_flags, int bllt_id, String bkcolor) {
		return TerCreateParaIdEx ( pfmt_id, reuse, lindent, rindent, findent, tab_id, sty_id, aux_id, shading,
			pflags, space_bfr, space_aftr, space_btwn, para_flags, bllt_id, StringToColor (bkcolor) ); 
	}
	public int TerCreateParaIdEx (int pfmt_id, boolean reuse, int lindent, int rindent, int findent, int tab_id, 
								  int sty_id, int aux_id, int shading, int pflags, int space_bfr, int space_aftr, 
								  int space_btwn, int para_flags, int bllt_id, Color bkcolor) {
		int	i, base_id, new_id;

		base_id = 0;
		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		if (pfmt_id >= e.MaxPfmts)
			return -1;
		if (pfmt_id >= 0)
			reuse = false;
		if (pfmt_id >= e.TotalPfmts) {
			for (i = e.TotalPfmts; i <= pfmt_id; i++)
				e.PfmtId [i] = new CTc.ClsPfmt ();
			e.TotalPfmts = pfmt_id + 1;
		}
		if (!reuse)
			e.MatchIds = false;
		if (pfmt_id >= 0)
			base_id = pfmt_id;
		new_id = NewParaId ( base_id, lindent, rindent, findent, tab_id, bllt_id, aux_id, e.NextParaAux1Id, 
			sty_id, shading, pflags, space_bfr, space_aftr, space_btwn, 0, bkcolor, 20, 0, para_flags );
		e.NextParaAux1Id = 0; // only one time use
		if (pfmt_id >= 0 && new_id != pfmt_id) { // keep the requested id
			e.PfmtId [pfmt_id] = e.PfmtId [new_id];
			new_id = pfmt_id;
		}
		return new_id;
	}

	@Override
	int SetParaParam (int pfmt, int par_idx, int par_val)
	{
		return NewParaId (pfmt, par_idx != 0 ? e.PfmtId [pfmt].LeftIndentTwips : par_val, par_idx != 1 ? e.PfmtId [pfmt].RightIndentTwips : par_val, 
				par_idx != 2 ? e.PfmtId [pfmt].FirstIndentTwips : par_val, par_idx != 3 ? e.PfmtId [pfmt].TabId : par_val, 
				par_idx != 4 ? e.PfmtId [pfmt].BltId : par_val, par_idx != 5 ? e.PfmtId [pfmt].AuxId : par_val, 
				par_idx != 6 ? e.PfmtId [pfmt].Aux1Id : par_val, par_idx != 7 ? e.PfmtId [pfmt].StyId : par_val, 
				par_idx != 8 ? e.PfmtId [pfmt].shading : par_val, par_idx != 9 ? e.PfmtId [pfmt].pflags : par_val, 
				par_idx != 10 ? e.PfmtId [pfmt].SpaceBefore : par_val, par_idx != 11 ? e.PfmtId [pfmt].SpaceAfter : par_val, 
				par_idx != 12 ? e.PfmtId [pfmt].SpaceBetween : par_val, par_idx != 13 ? e.PfmtId [pfmt].LineSpacing : par_val, 
				par_idx != 14 ? e.PfmtId [pfmt].BkColor : ToColor (par_val), par_idx != 15 ? e.PfmtId [pfmt].BorderSpaceLeft : par_val,
				par_idx != 16 ? e.PfmtId [pfmt].flow : par_val, par_idx != 17 ? e.PfmtId [pfmt].flags : par_val);
	}

	@Override
	int GetEffectiveParaId (int line, int idx) // determine effective pfmt which can be modified by a field
	{
		int	len, ln, i, beg, result, pfmt, cfmt;
		short	stag;
		int	fld_hid;
		char[]	txt;

		pfmt = e.text [line].pfmt;
		result = -1;
		beg = idx;
		fld_hid = 0;

        for (ln = line; ln < e.TotalLines; ln++) { // check to the end
			if (True (e.text[ln].flags & 0x4000000)) {
				len = e.text[ln].len;
				txt = e.text[ln].txt;
				for (i = beg; i < len; i++) {
					if (ln == line && i == beg)
						if (True(e.TerFont [GetCurCfmt(line, beg)].style & 0x800)) {
							fld_hid = 1; // initial hidden text
						}
					if (txt [i] != '\u0005')
						continue;
					if ((stag = e.text[ln].tag != null ? e.text[ln].tag [i] : 0)  == 0)
						continue;
					if (GetTag (stag, -1, 6) > 0) {
						return (e.CrAuxInt);
					}
					if (GetTag (stag, -1, 5) > 0) {
						return (e.CrAuxInt);
					}
				}
			}
			if (True (e.text[ln].flags & 1) && fld_hid != 0 && idx > 0) { // check a hidden marker just before idx
				txt = e.text [line].txt;
				cfmt = GetCurCfmt (line, idx - 1);
				if (txt [idx - 1] == '\u0005' && True(e.TerFont [cfmt].style & 0x800) &&
							(stag = e.text[line].tag != null ? e.text[line].tag [idx - 1] : 0) > 0) {
					if (GetTag (stag, -1, 6) > 0)
						return (e.CrAuxInt);
					if (GetTag (stag, -1, 5) > 0)
						return (e.CrAuxInt);
				}
			}
			if (True (e.text[ln].flags & 1))
				break;
			beg = 0;
		}
		return (pfmt);
	}

	@Override
	int DefParaId ()
	{
		int DefPfmt = 0;

		if (e.DocTextFlow == 2)   // right to left
			return (SetParaTextFlow (DefPfmt, e.DocTextFlow));
		return (DefPfmt);
	}

	@Override
	int SetParaTextFlow (int pfmt, int tflow)
	{
		int	flags;

		flags = e.PfmtId [pfmt].flags;
		if (False(flags & 0x801)) { // flow bits are not fixed
			flags = ResetUintFlag (flags, 0x402);
			if (tflow == 2)
				flags |= 2;
			else
				flags |= 0x400;
		}
		return (NewParaId (pfmt, e.PfmtId [pfmt].LeftIndentTwips, e.PfmtId [pfmt].RightIndentTwips, e.PfmtId [pfmt].FirstIndentTwips, 
				e.PfmtId [pfmt].TabId, e.PfmtId [pfmt].BltId, e.PfmtId [pfmt].AuxId, e.PfmtId [pfmt].Aux1Id, e.PfmtId [pfmt].StyId,
				e.PfmtId [pfmt].shading, e.PfmtId [pfmt].pflags, e.PfmtId [pfmt].SpaceBefore, e.PfmtId [pfmt].SpaceAfter, 
				e.PfmtId [pfmt].SpaceBetween, e.PfmtId [pfmt].LineSpacing, e.PfmtId [pfmt].BkColor, e.PfmtId [pfmt].BorderSpaceLeft, tflow, flags));
	}

	@Override
	boolean IsLineRtl (int line)
	{
		int 	pfmt, row, nest, sect;

		// flow: 0 = default, 2 = right to left
		if ((pfmt = e.PfmtId [e.text [line].pfmt].flow) != 0) 
			return (pfmt == 2);
		nest = e.text [line].cid;
		row = e.cell [nest].row;
		if (nest > 0 && (pfmt = e.TableRow [row].flow) != 0)
			return (pfmt == 2);
		sect = GetSection (line);
		pfmt = e.TerSect [sect].flow;
		if (pfmt != 0)
			return (pfmt == 2);
		return (e.DocTextFlow == 2);
	}

	@Override
	boolean IsParaRtl (int doc, int sect, int row, int para)
	{
		int 	pfmt;

		if ((pfmt = doc) != 0)
			return (pfmt == 2);
		if ((pfmt = sect) != 0)
			return (pfmt == 2);
		if ((pfmt = row) != 0)
			return (pfmt == 2);
		return (para == 2);
	}

	@Override
	int GetRulerLine ()
	{
		int ln;
		if (e.HilightType == 0)
			ln = e.CurLine;
		else 	{
			ln = e.HilightBegRow < e.HilightEndRow ? e.HilightBegRow : e.HilightEndRow;
			if (ln < 0 || ln >= e.TotalLines) {
				ln = e.CurLine;
			}
		}
		return (ln);
	}

	public boolean ParaIndentTwips (int llindent, int rlindent, int flindent, boolean repaint)
	{
		int	line, rline, lindent, rindent, findent, par_beg, par_end, newid, ww, prev_fid;
		int	row, cell_idx, x, indent, fid;

		prev_fid = 0;
		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		if (!e.TerArg.WordWrap)
			return (false);
		GetParaRange ();
		par_beg = e.CrStartLine;
		par_end = e.CrEndLine;
		if (!e.EditingParaStyle)
			SaveUndo (par_beg, 0, par_end, 0, 'P');
		if (e.EditingParaStyle) {
			lindent = e.StyleId [e.CurSID].LeftIndentTwips + llindent;
			rindent = e.StyleId [e.CurSID].RightIndentTwips + rlindent;
			findent = e.StyleId [e.CurSID].FirstIndentTwips + flindent;
		}
		else {
			rline = GetRulerLine ();
			lindent = e.PfmtId [e.text [rline].pfmt].LeftIndentTwips + llindent;
			rindent = e.PfmtId [e.text [rline].pfmt].RightIndentTwips + rlindent;
			findent = e.PfmtId [e.text [rline].pfmt].FirstIndentTwips + flindent;
			if (True(e.TerFlags2 & 0x8000000) && llindent != 0) {
				for (row = 1; row < e.TotalTableRows; row++)
					e.TableAux [row].flags = ResetUintFlag (e.TableAux [row].flags, 64); // to handle consecutive rows indent
			}
		}
		for (line = par_beg; line <= par_end; line++) {
			if (!LineSelected (line)) 
				continue;
			if (!e.EditingParaStyle) {
				lindent = e.PfmtId [e.text [line].pfmt].LeftIndentTwips + llindent;
				rindent = e.PfmtId [e.text [line].pfmt].RightIndentTwips + rlindent;
				findent = e.PfmtId [e.text [line].pfmt].FirstIndentTwips + flindent;
				if (True (e.TerFlags11 & 0x800000) && e.text [line].cid > 0)
					rindent = e.PfmtId [e.text [line].pfmt].FirstIndentTwips;
			}
			if (lindent > 8640)
				lindent = 8640;
			if (lindent < 0) {
				findent += lindent;
				lindent = 0;
			}
			if (rindent > 8640)
				rindent = 8640;
			if (findent > 8640)
				findent = 8640;
			if ((lindent + findent) < 0)
				findent = -lindent;
			if (e.SnapToGrid) {
				if (True (e.TerFlags & 2))
					ww = 71;
				else
					ww = 90;
				lindent = RoundInt(lindent, ww);
				rindent = RoundInt(rindent, ww);
				findent = RoundInt(findent, ww);
			}
			if (e.EditingParaStyle) {
				e.StyleId [e.CurSID].LeftIndentTwips = lindent;
				e.StyleId [e.CurSID].RightIndentTwips = rindent;
				e.StyleId [e.CurSID].FirstIndentTwips = findent;
				DrawRuler (false);
				e.StyleId [e.CurSID].ParaMask |= 0xc2000;
				return (true);
			}
			if (True (e.TerFlags2 & 0x4000000) && llindent != 0 && e.text [line].fid > 0) { // move the paragraph frame instead
				if (e.text [line].fid != prev_fid) {
					fid = e.text [line].fid;
					x = e.ParaFrame [fid].x;
					e.ParaFrame [fid].x += llindent;
					if (x >= 0 && e.ParaFrame [fid].x < 0)
						e.ParaFrame [fid].x = 0;
					prev_fid = fid;
				}
			}
			else if (True (e.TerFlags2 & 0x8000000) && llindent != 0 && e.text [line].cid > 0) { // move the table row instead
				row = e.cell [e.text [line].cid].row;
				if (False (e.TableAux [row].flags & 0x40)) { // update each row only once for the range
					indent = e.TableRow [row].indent;
					e.TableRow [row].indent += llindent; // here we add since llindent is set as delta to lindent
                    if (indent >= 0 && e.TableRow [row].indent < 0) // to set table to the left margin
						e.TableRow [row].indent = 0;

					for (cell_idx = e.TableRow [row].FirstCell, x = e.TableRow [row].indent; cell_idx > 0; cell_idx = e.cell [cell_idx].NextCell) { 												 
						e.cell [cell_idx].x = x;
						x += e.cell [cell_idx].width;
					}
					e.TableAux [row].flags |= 0x40;
	    		}
	    	}
			else {
				newid = NewParaId (e.text [line].pfmt, lindent, rindent, findent, 
					e.PfmtId [e.text [line].pfmt].TabId, e.PfmtId [e.text [line].pfmt].BltId, e.PfmtId [e.text [line].pfmt].AuxId, 
					e.PfmtId [e.text [line].pfmt].Aux1Id, e.PfmtId [e.text [line].pfmt].StyId, e.PfmtId [e.text [line].pfmt].shading, 
					e.PfmtId [e.text [line].pfmt].pflags, e.PfmtId [e.text [line].pfmt].SpaceBefore, e.PfmtId [e.text [line].pfmt].SpaceAfter, 
					e.PfmtId [e.text [line].pfmt].SpaceBetween, e.PfmtId [e.text [line].pfmt].LineSpacing, 
					e.PfmtId [e.text [line].pfmt].BkColor, e.PfmtId [e.text [line].pfmt].BorderSpaceLeft, 
					e.PfmtId [e.text [line].pfmt].flow, e.PfmtId [e.text [line].pfmt].flags);
				e.text [line].pfmt = newid;
			}
		}
		e.TerArg.modified++;
		if (!e.EditingParaStyle && par_beg < e.RepageBeginLine)
			e.RepageBeginLine = par_beg;
		if (repaint)
			PaintTer ();
		else
			WordWrap (par_beg, par_end + 10 - par_beg);
		return (true);
	}

	public boolean TerSetParaTextFlow (boolean modal, int tflow, boolean repaint)
	{
		int	line, par_beg, par_end, pflags;

		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		if (!e.TerArg.WordWrap)
			return (false);
		GetParaRange ();
		par_beg = e.CrStartLine;
		par_end = e.CrEndLine;
		if (modal) {
			if (e.EditingParaStyle)
				e.DlgInt1 = e.StyleId [e.CurSID].ParaFlow;
			else
				e.DlgInt1 = e.PfmtId [e.text [par_beg].pfmt].flow;
			e.DlgText1 = "Paragraph Text Flow";
			if (!CallDialogBox (new terdlg_para_text_flow (e)))
				return (true);
			tflow = e.DlgInt1;
		}
		if (tflow != 0 && tflow != 2 && tflow != 1)
			return (true);
		if (!e.EditingParaStyle)
			SaveUndo (par_beg, 0, par_end, 0, 'P');
		for (line = par_beg; line <= par_end; line++) {
			if (!LineSelected (line)) 
				continue;
			if (e.EditingParaStyle)
				pflags = e.StyleId [e.CurSID].ParaFlags;
			else
				pflags = e.PfmtId [e.text [line].pfmt].flags;
			if (tflow == 2 && (True (pflags & 0x400) || False (pflags & 0x803)))
				pflags = ResetUintFlag (pflags, 0xc03) | 2;  // add RTL, remove other
			if (tflow == 1 && True (pflags & 2))
				pflags = ResetUintFlag (pflags, 0xc03) | 0x400; // add LTR, remove other
			if (e.EditingParaStyle) {
				e.StyleId [e.CurSID].ParaFlags = pflags;
				e.StyleId [e.CurSID].ParaFlow = tflow;
				e.StyleId [e.CurSID].ParaMask |= 0x10008;
				return (true);
			}
			e.text [line].pfmt = NewParaId (e.text [line].pfmt, e.PfmtId [e.text [line].pfmt].LeftIndentTwips, e.PfmtId [e.text [line].pfmt].RightIndentTwips, 
				e.PfmtId [e.text [line].pfmt].FirstIndentTwips, e.PfmtId [e.text [line].pfmt].TabId, e.PfmtId [e.text [line].pfmt].BltId, 
				e.PfmtId [e.text [line].pfmt].AuxId, e.PfmtId [e.text [line].pfmt].Aux1Id, e.PfmtId [e.text [line].pfmt].StyId,
				e.PfmtId [e.text [line].pfmt].shading, e.PfmtId [e.text [line].pfmt].pflags, e.PfmtId [e.text [line].pfmt].SpaceBefore, e.PfmtId [e.text [line].pfmt].SpaceAfter, 
				e.PfmtId [e.text [line].pfmt].SpaceBetween, e.PfmtId [e.text [line].pfmt].LineSpacing, e.PfmtId [e.text [line].pfmt].BkColor, e.PfmtId [e.text [line].pfmt].BorderSpaceLeft, 
				tflow, pflags);
		}
		e.TerArg.modified++;
		if (repaint) {
			RequestPagination (true);
			PaintTer ();
		}
		return (true);
	}

	public boolean SetTerParaFmt (int para_flag, boolean doset, boolean repaint)
    {
 		int	line, par_beg, par_end, fid, pflags, left_edge;
        int lindent, rindent, first_indent, space_bfr, space_aftr, space_btwn, line_spacing;

		if (!e.IsHandleCreated)
			e.TerCreateControl ();
		if (!e.TerArg.WordWrap)
			return (false);
		GetParaRange ();
		par_beg = e.CrStartLine;
		par_end = e.CrEndLine;
		if (!e.EditingParaStyle)
			SaveUndo (par_beg, 0, par_end, 0, 'P');
		for (line = par_beg; line <= par_end; line++) {
			if (!LineSelected (line)) 
				continue;
			if (e.EditingParaStyle) {
                lindent = e.StyleId [e.CurSID].LeftIndentTwips;
                rindent = e.StyleId [e.CurSID].RightIndentTwips;
                first_indent = e.StyleId [e.CurSID].FirstIndentTwips;
                space_bfr = e.StyleId [e.CurSID].SpaceBefore;
                space_aftr = e.StyleId [e.CurSID].SpaceAfter;
                space_btwn = e.StyleId [e.CurSID].SpaceBetween;
                line_spacing = e.StyleId [e.CurSID].LineSpacing;
				fid = 0;
                pflags = e.StyleId [e.CurSID].ParaFlags;
			}
			else {
                lindent = e.PfmtId [e.text [line].pfmt].LeftIndentTwips;
                rindent = e.PfmtId [e.text [line].pfmt].RightIndentTwips;
                first_indent = e.PfmtId [e.text [line].pfmt].FirstIndentTwips;
                space_bfr = e.PfmtId [e.text [line].pfmt].SpaceBefore;
                space_aftr = e.PfmtId [e.text [line].pfmt].SpaceAfter;
                space_btwn = e.PfmtId [e.text [line].pfmt].SpaceBetween;
                line_spacing = e.PfmtId [e.text [line].pfmt].LineSpacing;
				fid = e.text [line].fid;
                pflags = e.PfmtId [e.text [line].pfmt].flags;
			}
			if (doset)  // set bit
                pflags |= para_flag;
            else
                pflags &= (~para_flag); // reset bit
			// clear the bits that exclude the changed one
			if (True (para_flag & 0x400)) {
				pflags &= ~0x803;
			}
			if (True (para_flag & 1)) {
				pflags &= ~0xc02;
			}
			if (True (para_flag & 2)) {
				pflags &= ~0xc01;
			}
			if (True (para_flag & 0x800)) {
				pflags &= ~0x403;
			}
			if (True (para_flag & 0x1000)) {
				pflags &= ~0x2000;
			}
			if (True (para_flag & 0x2000)) {
				pflags &= ~0x1000;
			}
			if (e.CurSID < 0 && True (e.text [line].tabw) && True (e.text [line].tabw.type & 0x4e)) {
				pflags &= ~0x3000;
			}
			if (True (para_flag & 0x40)) {
				left_edge = lindent;
				if (first_indent < 0)
					left_edge += first_indent;
				if (doset && left_edge < 60)
					lindent += 60 - left_edge;
				else if (!doset && lindent == 60)
					lindent -= 60;
				if (lindent < 0)
					lindent = 0;
			}
			if (True (para_flag & 0x80)) {
				if (doset && rindent < 60)
					rindent = 60;
				else if (!doset && rindent == 60)
					rindent -= 60;
				if (rindent < 0)
					rindent = 0;
			}
			if (True (pflags & 4)) {
				line_spacing = 0;
				space_btwn = 0;
			}
			if (True (para_flag & 0x10) && fid == 0) {
				if (doset && space_bfr < 20)
					space_bfr = 20; 
				else if (!doset)
					space_bfr -= 20;
				if (space_bfr < 0)
					space_bfr = 0;
			}
			if (True (para_flag & 0x20) && fid == 0) {
				if (doset && space_aftr < 20)
					space_aftr = 20; 
				else if (!doset && space_aftr >= 20)
					space_aftr -= 20;
				if (space_aftr < 0)
					space_aftr = 0;
			}
			if (e.EditingParaStyle) {
                e.StyleId [e.CurSID].LeftIndentTwips = lindent;
                e.StyleId [e.CurSID].RightIndentTwips = rindent;
                e.StyleId [e.CurSID].FirstIndentTwips = first_indent;
                e.StyleId [e.CurSID].SpaceBefore = space_bfr;
                e.StyleId [e.CurSID].SpaceAfter = space_aftr;
                e.StyleId [e.CurSID].SpaceBetween = space_btwn;
                e.StyleId [e.CurSID].LineSpacing = line_spacing;
                e.StyleId [e.CurSID].ParaFlags = pflags;
				e.StyleId [e.CurSID].ParaMask |= 0xc3000;
				SetParaFmtStyleMask (e.CurSID, para_flag, 0);
				return (true);
			}
			e.text [line].pfmt = NewParaId (e.text [line].pfmt, lindent, rindent, e.PfmtId [e.text [line].pfmt].FirstIndentTwips, 
				e.PfmtId [e.text [line].pfmt].TabId, e.PfmtId [e.text [line].pfmt].BltId, e.PfmtId [e.text [line].pfmt].AuxId, 
				e.PfmtId [e.text [line].pfmt].Aux1Id, e.PfmtId [e.text [line].pfmt].StyId, e.PfmtId [e.text [line].pfmt].shading, 
				e.PfmtId [e.text [line].pfmt].pflags, space_bfr, space_aftr, space_btwn,
				line_spacing, e.PfmtId [e.text [line].pfmt].BkColor, e.PfmtId [e.text [line].pfmt].BorderSpaceLeft, 
				e.PfmtId [e.text [line].pfmt].flow, pflags);

		}
		e.TerArg.modified++;
		if (e.TerArg.PrintView && True (para_flag & 0x3000) && e.TotalLines < 5000) {
			Repaginate (false, false, 0, true);
		}
		else
			e.RepageBeginLine = par_beg;

		if (repaint) {
			if (!doset && True (para_flag & 0x103f0))
				e.PaintFlag = 6;
			PaintTer ();
		}
		else
			WordWrap (par_beg, par_end + 10 - par_beg);
		return (true);
	}

}
