package tej;

import java.awt.Color;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;
import java.lang.reflect.Array;
import java.util.Calendar;
import java.awt.Font;
import java.awt.Graphics2D;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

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
					rindent = e.PfmtId [e.text [line].pfmt].RightIndentTwips;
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
	/**
	 * Moves the left indent of each selected paragraph to the next tab stop, or back to the
	 * previous one when Indent is false, without moving its first line. When a style is being
	 * edited, only the style changes and the method returns after the first selected line.
	 */
	public boolean ParaHangingIndent(boolean Indent, boolean Refresh) {
		int R, FirstLine, K, count, TabWidth, n;
		int LeftIndent,ftIdent,tabl_id,l0, i;
		if ( e.IsHandleCreated==false) e.TerCreateControl();
		// Paragraph formatting needs word wrap, so the method returns false with nothing changed.
		if ( e.TerArg.WordWrap==false) return false;
		
		GetParaRange();
		R = e.CrStartLine; K  = e.CrEndLine;
		if ( e.EditingParaStyle==false) SaveUndo(R, 0, K, 0, 'P');
		for(FirstLine = R;FirstLine<= K; FirstLine++)
			if ( LineSelected(FirstLine)) {
				if ( e.EditingParaStyle) {
					LeftIndent = e.StyleId[e.CurSID].LeftIndentTwips;
					ftIdent = e.StyleId[e.CurSID].FirstIndentTwips;
					tabl_id = e.StyleId[e.CurSID].TabId;
				} else {
					LeftIndent = e.PfmtId[e.text[FirstLine].pfmt].LeftIndentTwips;
					ftIdent= e.PfmtId[e.text[FirstLine].pfmt].FirstIndentTwips;
					tabl_id = e.PfmtId[e.text[FirstLine].pfmt].TabId;
				}
				l0 = LeftIndent;
				count = e.TerTab[tabl_id].count;
				if ( Indent) {
					// move the left indent to the next tab stop
					for(i = 0;i< count; i++)
						if ( LeftIndent < e.TerTab[tabl_id].pos[i]) {
							l0 = e.TerTab[tabl_id].pos[i];
							break;
						}
					// No tab stop lies past the indent, so the default tab grid is used (720 twips
					// when DefTabWidth is not positive). For example, LeftIndent 1000 on a 720
					// grid gives (1 + 1) * 720 = 1440.
					if ( i == count) {
						TabWidth = e.DefTabWidth>0 ? e.DefTabWidth : 720;
						l0 = (LeftIndent/TabWidth+1)*TabWidth;
					}
				} else {
					// move the left indent back to the previous tab stop
					for(i = count-1;i>=0; i--)
						if ( LeftIndent > e.TerTab[tabl_id].pos[i]) {
							l0 = e.TerTab[tabl_id].pos[i];
							break;
						}
					if ( i < 0) {
						TabWidth = e.DefTabWidth>0 ? e.DefTabWidth : 720;
						n = LeftIndent/TabWidth;
						// On an exact grid position, step back one whole tab so the indent still
						// moves. For example, 1440 gives 720, while 1000 also gives 720.
						if ( LeftIndent ==(n*TabWidth)) n--;
						l0 = n*TabWidth;
					}
				}
				// The new indent is clamped to 0..8640 twips.
				if ( l0  > 8640) l0 = 8640;
				if (l0  < 0) l0 = 0;
				
				// the first line keeps its position
				i = ftIdent - (l0 - LeftIndent);
				if ( e.EditingParaStyle) {
					e.StyleId[e.CurSID].LeftIndentTwips = l0;
					e.StyleId[e.CurSID].FirstIndentTwips = i;
					DrawRuler(false);
					e.StyleId[e.CurSID].ParaMask |= 0xc2000;
					return true;
				} else
					e.text[FirstLine].pfmt = NewParaId(e.text[FirstLine].pfmt, l0, e.PfmtId[e.text[FirstLine].pfmt].RightIndentTwips,
						i, e.PfmtId[e.text[FirstLine].pfmt].TabId, e.PfmtId[e.text[FirstLine].pfmt].BltId,
						e.PfmtId[e.text[FirstLine].pfmt].AuxId, e.PfmtId[e.text[FirstLine].pfmt].Aux1Id, e.PfmtId[e.text[FirstLine].pfmt].StyId,
						e.PfmtId[e.text[FirstLine].pfmt].shading, e.PfmtId[e.text[FirstLine].pfmt].pflags, e.PfmtId[e.text[FirstLine].pfmt].SpaceBefore,
						e.PfmtId[e.text[FirstLine].pfmt].SpaceAfter, e.PfmtId[e.text[FirstLine].pfmt].SpaceBetween, e.PfmtId[e.text[FirstLine].pfmt].LineSpacing,
						e.PfmtId[e.text[FirstLine].pfmt].BkColor, e.PfmtId[e.text[FirstLine].pfmt].BorderSpaceLeft, e.PfmtId[e.text[FirstLine].pfmt].flow,
						e.PfmtId[e.text[FirstLine].pfmt].flags
				);
			}

		e.TerArg.modified++;
		// Pagination is restarted from the first changed line.
		if ( (e.EditingParaStyle==false) && (R < e.RepageBeginLine)) e.RepageBeginLine = R;
		if ( Refresh) PaintTer();
		else WordWrap( R, K + 10 - R);
		return true;


	}
	@Override
	int GetFirstIndent(int index, boolean InScreenUnits) {
		boolean HasBullet = false;
		final int pfmt = e.text[index].pfmt;
		int w = 0, h, BltId, FrameWidth;
		
		e.CrHasBullet = false;
		e.CrBulletWidth = 0;
		e.CrInitFrameWidth = 0;
		
		if ( InScreenUnits )
			h = TwipsToScrX(e.PfmtId[pfmt].FirstIndentTwips);
		else h = TwipsToUnitX(e.PfmtId[pfmt].FirstIndentTwips);
		
		if ( True( e.text[index].flags & 0x2000000) ) {
			if ( True(e.text[index].tabw) ) w = e.text[index].tabw.ListTextWidth; else w = 0;
			// The list text width is converted to screen units only in print view that is not
			// fitted.
			if ( e.TerArg.PrintView && !e.TerArg.FittedView && InScreenUnits )
				w = UnitToScrX(w);
			h += w;
			HasBullet = true;
		} else if ( True(e.PfmtId[pfmt].flags & 8) ) {
			BltId = e.PfmtId[pfmt].BltId;
			if ( False(e.TerBlt[BltId].flags & 1) ) {
				// With a negative first indent, the bullet fills the hanging space: its width
				// becomes -h and the text starts at 0.
				if (e.PfmtId[pfmt].FirstIndent < 0) {
					w = -h;
					h = 0;
				} else {
					// The bullet width is read from CrWidth after DrawBullet.
					DrawBullet(e.TerGr, index, pfmt, 0, 0, 0, false);
					if ( InScreenUnits )
						w = TwipsToScrX(e.CrWidth);
					else
						w = TwipsToUnitX(e.CrWidth);
					h += w;
				}
				HasBullet = true;
			}
		}
		if (e.text[index].tabw != null && (e.text[index].tabw.FrameCharPos==0) && (False(e.PfmtId[pfmt].flags & 0x803)) ) {
			FrameWidth = e.text[index].tabw.FrameWidth;
			if ( e.TerArg.PrintView && !e.TerArg.FittedView && InScreenUnits )
				FrameWidth = UnitToScrX(FrameWidth);
			e.CrInitFrameWidth = FrameWidth;
		}

		e.CrHasBullet = HasBullet;
		e.CrBulletWidth = w;
		return h;

	}
	@Override
	boolean IsFirstVisibleParaLine(int idx) {
		int i= idx;
		if ( i < 0 || i >= e.TotalLines) return false;
		if ( e.text[i].height==0) return false;
		if ( i == 0) return true;
		else if ( i > 0 && True(e.text[i-1].flags & 3) ) return true;
		else if ( i > 0 && LineInfo(i-1, 14) ) return true;
		while( --i>=0){
			if ( e.text[i].height > 0) return false;
			else if ( i==0) return true;
			else if ( i > 0 && True(e.text[i-1].flags & 3) ) return true;
			else if ( i > 0 && LineInfo(i-1, 14) ) return true;
		}
		return true;
	}

	@Override
	boolean TerParaBorder() {
		int shading;
		if ( e.HilightType != 0) NormalizeBlock();
		if (CallDialogBox(new terdlg_para_box(e)) == false) return false;

		// An empty entry leaves shading unchanged. A percent from 0..100 is scaled to 0..10000, so
		// 25 becomes 2500.
		if ( !"".equals(e.TempString)) {
			shading = ToInt( e.TempString );
			if ( shading < 0) shading = 0;
			if ( shading > 100) shading = 100;
			shading *= 100;
			// Repaints here only when no border flags are applied afterwards.
			TerSetParaShading( shading, !True(e.DlgOnFlags) && !True(e.DlgOffFlags));
		}

		if ( False(e.DlgOffFlags) && True(e.DlgOnFlags) ) SetTerParaFmt(e.DlgOnFlags, true,false);
		else if ( True(e.DlgOffFlags) && False(e.DlgOnFlags ) )SetTerParaFmt(e.DlgOffFlags, false,false);
		else if ( True(e.DlgOffFlags) && True(e.DlgOnFlags) ) {
			// The on flags are applied without a repaint, and the off call repaints once for both.
			SetTerParaFmt(e.DlgOnFlags, true,false);
			SetTerParaFmt(e.DlgOffFlags, false,true);
		}
		TerSetParaBorderColor(e.DlgColor1, true);

		return true;
	}
	public boolean TerSetParaShading(int aShd, boolean Refresh) {
		int K,R,FirstLine;
		if ( e.IsHandleCreated==false) e.TerCreateControl();
		if ( e.TerArg.WordWrap==false) return false;
		// Shading is clamped to 0..10000.
		if ( aShd < 0) aShd = 0;
		if ( aShd > 10000) aShd = 10000;
		if ( e.EditingParaStyle) {
			e.StyleId[e.CurSID].shading = aShd;
			e.StyleId[e.CurSID].ParaMask |= 0x200;
			return true;
		}
		GetParaRange();
		R = e.CrStartLine; K  = e.CrEndLine;
		if ( e.EditingParaStyle==false) SaveUndo(R, 0, K, 0, 'P');
		for( FirstLine= R;FirstLine<= K; FirstLine++){
			if (LineSelected(FirstLine)) {
				e.text[FirstLine].pfmt = NewParaId(e.text[FirstLine].pfmt, e.PfmtId[e.text[FirstLine].pfmt].LeftIndentTwips, e.PfmtId[e.text[FirstLine].pfmt].RightIndentTwips,
					e.PfmtId[e.text[FirstLine].pfmt].FirstIndentTwips, e.PfmtId[e.text[FirstLine].pfmt].TabId, e.PfmtId[e.text[FirstLine].pfmt].BltId, e.PfmtId[e.text[FirstLine].pfmt].AuxId,
					e.PfmtId[e.text[FirstLine].pfmt].Aux1Id, e.PfmtId[e.text[FirstLine].pfmt].StyId, aShd, e.PfmtId[e.text[FirstLine].pfmt].pflags, e.PfmtId[e.text[FirstLine].pfmt].SpaceBefore, e.PfmtId[e.text[FirstLine].pfmt].SpaceAfter,
					e.PfmtId[e.text[FirstLine].pfmt].SpaceBetween, e.PfmtId[e.text[FirstLine].pfmt].LineSpacing, e.PfmtId[e.text[FirstLine].pfmt].BkColor, e.PfmtId[e.text[FirstLine].pfmt].BorderSpaceLeft,
					e.PfmtId[e.text[FirstLine].pfmt].flow, e.PfmtId[e.text[FirstLine].pfmt].flags
				);
			}
		} //for
		e.TerArg.modified++;
		if ( Refresh)  {PaintTer(); if ( e.RulerPending) DrawRuler(false); }
		else WordWrap( R, K + 10 - R);

		return true;
	}
	@Override
	boolean SetParaBorder(int idx){
		int fid, pfmt, flags;
		fid = e.text[idx].fid;
		if ( fid > 0 &&  False( e.ParaFrame[fid].flags & 0x80))
			return true;
		pfmt = e.text[idx].pfmt;
		flags = e.PfmtId[pfmt].flags;

		if ( True(e.text[idx].flags & 0x200 ) ) e.TextBorder |= 0x10;
		if ( True(e.text[idx].flags & 0x400) ) e.TextBorder |= 0x20;
		if ( True(e.text[idx].flags2 & 0x10) ) e.TextBorder |= 0x10000;

		
		if ( True(flags & 0x40)  ) e.TextBorder |= 0x40;
		if ( True(flags & 0x80)  ) e.TextBorder |= 0x80;
		if ( True(flags & 0x100)  ) e.TextBorder |= 0x100;
		if ( True(flags & 0x200)  ) e.TextBorder |= 0x200;
		// A table line of type 4 has all borders cleared.
		if ( True(e.text[idx].tabw) && True(e.text[idx].tabw.type & 4)) e.TextBorder = 0;
		if ( IsHtmlRule(e.text[idx].pfmt) ) e.TextBorder = ResetFlag(e.TextBorder, 32);
		return true;
	}
	@Override
	boolean HasSameParaBorder(int i1, int i2){

		int pfmt1 = e.text[i1].pfmt;
		int pfmt2 = e.text[i2].pfmt;
		int flags1, flags2, indent1, indent2;

		// Lines on different pages never share a border.
		if ( e.text[i1].page != e.text[i2].page) return false;
		if ( True(e.text[i1].tabw) && True(e.text[i1].tabw.type & 0x2c ) )
			pfmt1 = 0;
		// Lines with these line or tabw flags are compared as if they had paragraph id 0.
		if ( True(e.text[i1].flags & 0xde9000) )
			pfmt1 = 0;
		if ( True(e.text[i2].tabw) &&( True( (e.text[i2].tabw.type & 0x2c ) ) ) )
			pfmt2 = 0;

		if ( True(e.text[i2].flags & 0xde9000))
			pfmt2 = 0;

		flags1 = e.PfmtId[pfmt1].flags; flags2 = e.PfmtId[pfmt2].flags;
		if ( (flags1 & 0x3f0) != (flags2 & 0x3f0) ) return false;
		if ( ((flags1 & 0x3000) != (flags2 & 0x3000)) ) return false;

		if ( e.PfmtId[pfmt1].BorderSpaceLeft != e.PfmtId[pfmt2].BorderSpaceLeft) return false;

		if ( IsSameColor(e.PfmtId[pfmt1].BorderColor, e.PfmtId[pfmt2].BorderColor) == false) return false;
		indent1 = e.PfmtId[pfmt1].LeftIndentTwips;
		// The effective left edge includes a negative first indent. For example, left 720 and
		// first -360 give 360.
		if ( e.PfmtId[pfmt1].FirstIndentTwips < 0) indent1 += e.PfmtId[pfmt1].FirstIndentTwips;
		indent2 = e.PfmtId[pfmt2].LeftIndentTwips;
		if ( e.PfmtId[pfmt2].FirstIndentTwips < 0) indent2 += e.PfmtId[pfmt2].FirstIndentTwips;
		if ( indent1 != indent2 ) return false;
		if ( e.PfmtId[pfmt1].RightIndentTwips != e.PfmtId[pfmt2].RightIndentTwips ) return false;
		if ( e.text[i1].cid != e.text[i2].cid ) return false;

		return true;

	}
	@Override
	boolean HasSameParaShading(int i1, int i2){
		int pfmt1 = e.text[i1].pfmt;
		int pfmt2 = e.text[i2].pfmt;
		int flags1, flags2, indent1, indent2;
		// In HTML mode, adjacent shading is never merged.
		if (e.HtmlMode) return false;
		if ( True(e.text[i1].tabw) && True(e.text[i1].tabw.type & 4 ) ) pfmt1 = 0;
		if ( True(e.text[i1].flags & 0xde9000) ) pfmt1 = 0;
		if ( True(e.text[i2].tabw) && True(e.text[i2].tabw.type & 4 ) ) pfmt2 = 0;
		if ( True(e.text[i2].flags & 0xde9000) ) pfmt2 = 0;

		if ( e.PfmtId[pfmt1].shading != e.PfmtId[pfmt2].shading ) return false;
		if ( e.PfmtId[pfmt1].BkColor != e.PfmtId[pfmt2].BkColor ) return false;
		flags1 = e.PfmtId[pfmt1].flags;
		flags2 = e.PfmtId[pfmt2].flags;
		if ( False(flags1 & 0x3000) != False(flags2 & 0x3000) ) return false;
		indent1 = e.PfmtId[pfmt1].LeftIndent;
		if ( e.PfmtId[pfmt1].FirstIndent < 0) indent1 = e.PfmtId[pfmt1].LeftIndent + e.PfmtId[pfmt1].FirstIndent;
		indent2 = e.PfmtId[pfmt2].LeftIndent;
		if ( e.PfmtId[pfmt2].FirstIndent < 0) indent2 = e.PfmtId[pfmt2].LeftIndent + e.PfmtId[pfmt2].FirstIndent;
		if ( indent1 != indent2 ) return false;
		if ( e.PfmtId[pfmt1].RightIndent!= e.PfmtId[pfmt2].RightIndent ) return false;
		
		if ( e.text[i1].cid != e.text[i2].cid ) return false;

		return true;

	}
	
	@Override
	boolean TerParaSpacing() {
		if ( e.HilightType != 0) NormalizeBlock();
		if (CallDialogBox(new terdlg_para_space(e)) == false) return false;
		// The dialog gives line spacing in points, so it is converted to twips.
		TerSetParaSpacing2(e.DlgInt1, e.DlgInt2, PointsToTwips(e.DlgInt3), e.DlgInt4, true);
		return true;
	}
	public boolean TerSetParaSpacing(int B, int A, int I, boolean Refresh) {
		return TerSetParaSpacing2(B, A, I, 0, Refresh);
	}
	public boolean TerSetParaSpacing2(int B, int A, int I, int LS, boolean Refresh) {
		int i, Before, After, Between, Spacing;
		int K,R,FirstLine; 
		if ( e.IsHandleCreated==false) e.TerCreateControl();
		if ( e.TerArg.WordWrap==false) return false;
		if (B > 5000) B = 5000;
		if (A > 5000) A = 5000;
		// -9999 leaves the line spacing unchanged
		if (I < -2000 && I != -9999) I = -2000;
		if (I > 2000) I = 2000;
		GetParaRange();
		
		R = e.CrStartLine; K  = e.CrEndLine;
		if ( e.EditingParaStyle==false) SaveUndo(R, 0, K, 0, 'P');
		for( FirstLine= R;FirstLine<= K; FirstLine++){ 
			if (LineSelected(FirstLine)) {
				if ( e.EditingParaStyle) {
					i = e.StyleId[e.CurSID].ParaFlags;
					Before = (B>=0 ? B : e.StyleId[e.CurSID].SpaceBefore);
					After = (A>=0 ? A : e.StyleId[e.CurSID].SpaceAfter);
					Between = ( I!= -9999 ? I : e.StyleId[e.CurSID].SpaceBetween);
					Spacing = (LS>=0 ? LS : e.StyleId[e.CurSID].LineSpacing);
				} else {
					i = e.PfmtId[e.text[FirstLine].pfmt].flags;
					Before = (B>=0 ? B : e.PfmtId[e.text[FirstLine].pfmt].SpaceBefore);
					After = (A>=0 ? A : e.PfmtId[e.text[FirstLine].pfmt].SpaceAfter);
					Between = ( I!= -9999 ? I : e.PfmtId[e.text[FirstLine].pfmt].SpaceBetween);
					Spacing = (LS>=0 ? LS : e.PfmtId[e.text[FirstLine].pfmt].LineSpacing);
				}
				// SpaceBetween and LineSpacing exclude each other. When both are nonzero,
				// SpaceBetween wins because it is checked first.
				if ( Between != 0) Spacing = 0;
				if ( Spacing!= 0) Between = 0;
				// Clears flag bits only for the values the caller set explicitly.
				if (I != -9999 || LS >= 0) i = ResetUintFlag(i, 4);
				if ( A >= 0) i = ResetUintFlag(i, 262144);
				if ( (B >= 0)) i = ResetUintFlag(i, 131072);
				if (e.EditingParaStyle) {
					e.StyleId[e.CurSID].SpaceBefore = Before;
					e.StyleId[e.CurSID].SpaceAfter = After;
					e.StyleId[e.CurSID].SpaceBetween = Between;
					e.StyleId[e.CurSID].LineSpacing = Spacing;
					e.StyleId[e.CurSID].ParaFlags = i;
					e.StyleId[e.CurSID].ParaMask |= 0x1000;
					return true;
				} else
					e.text[FirstLine].pfmt = NewParaId(e.text[FirstLine].pfmt, e.PfmtId[e.text[FirstLine].pfmt].LeftIndentTwips, e.PfmtId[e.text[FirstLine].pfmt].RightIndentTwips,
						e.PfmtId[e.text[FirstLine].pfmt].FirstIndentTwips, e.PfmtId[e.text[FirstLine].pfmt].TabId, e.PfmtId[e.text[FirstLine].pfmt].BltId, e.PfmtId[e.text[FirstLine].pfmt].AuxId,
						e.PfmtId[e.text[FirstLine].pfmt].Aux1Id, e.PfmtId[e.text[FirstLine].pfmt].StyId, e.PfmtId[e.text[FirstLine].pfmt].shading, e.PfmtId[e.text[FirstLine].pfmt].pflags,
						Before, After, Between, Spacing, e.PfmtId[e.text[FirstLine].pfmt].BkColor, e.PfmtId[e.text[FirstLine].pfmt].BorderSpaceLeft, e.PfmtId[e.text[FirstLine].pfmt].flow,
						i
					);
			}
		} 
		e.TerArg.modified++;
		if ( Refresh)  { PaintTer(); if ( e.RulerPending) DrawRuler(false); }
		else WordWrap( R, K + 10 - R);
		return true;
	}
	public boolean TerSetParaBkColor(boolean AskConfirm, String aColor, boolean Refresh){
		return TerSetParaBkColor( AskConfirm, StringToColor(aColor), Refresh);
	}
	public boolean TerSetParaBkColor(boolean AskConfirm, Color C, boolean Refresh){
		int R, FirstLine, K;

		if ( e.IsHandleCreated==false) e.TerCreateControl();
		if ( e.TerArg.WordWrap==false) return false;
		GetParaRange();
		R = e.CrStartLine; K  = e.CrEndLine;
		if ( e.EditingParaStyle==false) SaveUndo(R, 0, K, 0, 'P');
		if ( AskConfirm) {
			// The dialog starts from the color of the first line in the range. Cancelling returns
			// false after the undo record has been saved.
			if ( e.EditingParaStyle) C = e.StyleId[e.CurSID].ParaBkColor;
			else C = e.PfmtId[e.text[R].pfmt].BkColor;
			C = DlgEditColor( e, C, false);
			if ( e.DlgCancel) return false;
		}
		e.TerArg.modified++;
		for(FirstLine = R;FirstLine<= K; FirstLine++)
			if (LineSelected(FirstLine) ){
				
				if ( e.EditingParaStyle) {
					e.StyleId[e.CurSID].ParaBkColor = C;
					e.StyleId[e.CurSID].ParaMask|= 0x400;
					return true;
				} else e.text[FirstLine].pfmt = NewParaId(e.text[FirstLine].pfmt, e.PfmtId[e.text[FirstLine].pfmt].LeftIndentTwips, e.PfmtId[e.text[FirstLine].pfmt].RightIndentTwips, 
						e.PfmtId[e.text[FirstLine].pfmt].FirstIndentTwips, e.PfmtId[e.text[FirstLine].pfmt].TabId, e.PfmtId[e.text[FirstLine].pfmt].BltId, e.PfmtId[e.text[FirstLine].pfmt].AuxId,
						e.PfmtId[e.text[FirstLine].pfmt].Aux1Id, e.PfmtId[e.text[FirstLine].pfmt].StyId, e.PfmtId[e.text[FirstLine].pfmt].shading, e.PfmtId[e.text[FirstLine].pfmt].pflags, e.PfmtId[e.text[FirstLine].pfmt].SpaceBefore,
						e.PfmtId[e.text[FirstLine].pfmt].SpaceAfter, e.PfmtId[e.text[FirstLine].pfmt].SpaceBetween, e.PfmtId[e.text[FirstLine].pfmt].LineSpacing, C, e.PfmtId[e.text[FirstLine].pfmt].BorderSpaceLeft,
						e.PfmtId[e.text[FirstLine].pfmt].flow, e.PfmtId[e.text[FirstLine].pfmt].flags
				);
			}
		
		// Without Refresh, nothing is repainted or rewrapped here.
		if ( Refresh) PaintTer();

		return true;
	}

// -----------------------------------
// apply the properties selected by mask from a paragraph id to the selected paragraphs

public boolean  
TerSetParaProps(int pfmtId, int mask, boolean flag)
{
int	i, sl, el;

if(!e.IsHandleCreated)e.TerCreateControl();

// Paragraph properties are changed only in word-wrap mode.
if(e.TerArg.WordWrap == false)return false;

if(pfmtId < 0 || pfmtId >= e.TotalPfmts)return false;

GetParaRange();
sl = e.CrStartLine; el = e.CrEndLine;

// Undo is saved only for line edits. Style edits are undone through PrevStyleId instead.
if(e.EditingParaStyle == false)SaveUndo(sl, 0, el, 0, 'P');

// The document counts as modified even if no line in the range turns out to be selected.
++e.TerArg.modified;
for(i=sl; i<=el; ++i){
	if(LineSelected(i) == false)continue;
	
	// While a style is being edited, only that style is changed, using the first selected line.
	// The method then returns without repainting, so flag has no effect.
	if(e.EditingParaStyle){
		// modify current paragraph style
		if(True(mask & 0x2000)){
			e.StyleId[e.CurSID].LeftIndentTwips = e.PfmtId[pfmtId].LeftIndentTwips;
			e.StyleId[e.CurSID].ParaMask |= 0x2000;
		}
		if(True(mask & 0x40000)){
			e.StyleId[e.CurSID].RightIndentTwips = e.PfmtId[pfmtId].RightIndentTwips;
			e.StyleId[e.CurSID].ParaMask |= 0x40000;
		}
		if(True(mask & 0x80000)){
			e.StyleId[e.CurSID].FirstIndentTwips = e.PfmtId[pfmtId].FirstIndentTwips;
			e.StyleId[e.CurSID].ParaMask |= 0x80000;
		}
		if(True(mask & 0x800)){
			e.StyleId[e.CurSID].TabId = e.PfmtId[pfmtId].TabId;
			e.StyleId[e.CurSID].ParaMask |= 0x800;
		}
		if(True(mask & 4)){
			e.StyleId[e.CurSID].OutlineLevel = e.PfmtId[pfmtId].OutlineLevel;
			e.StyleId[e.CurSID].ParaMask |= 4;
		}
		if(True(mask & 0x4000)){
			e.StyleId[e.CurSID].BltId = e.PfmtId[pfmtId].BltId;
			e.StyleId[e.CurSID].ParaMask |= 0x4000;
		}
		if(True(mask & 0x200)){
			e.StyleId[e.CurSID].shading = e.PfmtId[pfmtId].shading;
			e.StyleId[e.CurSID].ParaMask |= 0x200;
		}
		if(True(mask & 0x1000)){
			e.StyleId[e.CurSID].SpaceBefore = e.PfmtId[pfmtId].SpaceBefore;
			e.StyleId[e.CurSID].SpaceAfter = e.PfmtId[pfmtId].SpaceAfter;
			e.StyleId[e.CurSID].SpaceBetween = e.PfmtId[pfmtId].SpaceBetween;
			e.StyleId[e.CurSID].LineSpacing = e.PfmtId[pfmtId].LineSpacing;
			e.StyleId[e.CurSID].ParaMask |= 0x1000;
		}
		if(True(mask & 0x400)){		// paragraph background color
			e.StyleId[e.CurSID].ParaBkColor = e.PfmtId[pfmtId].BkColor;
			e.StyleId[e.CurSID].ParaMask |= 0x400;
		}
		if(True(mask & 0x100)){			// paragraph border
			// not stored in the style
		}
		if(True(mask & 0x10000)){
			e.StyleId[e.CurSID].ParaFlow = e.PfmtId[pfmtId].flow;
			e.StyleId[e.CurSID].ParaMask |= 0x10000;
		}
		if(True(mask & 0x8000)){
			e.StyleId[e.CurSID].ParaBorderColor =  e.PfmtId[pfmtId].BorderColor;
			e.StyleId[e.CurSID].ParaMask |= 0x8000;
		}
		e.StyleId[e.CurSID].ParaFlags = e.PfmtId[pfmtId].flags;		// store flags in all cases
		e.StyleId[e.CurSID].pflags = e.PfmtId[pfmtId].pflags;
		// The flag-only bits in 0x200f8 are recorded as defined without copying any field, because
		// flags and pflags were already copied whole just above.
		e.StyleId[e.CurSID].ParaMask |= mask & 0x200f8;
		
		// done editing current paragraph style
		return true;		
	}
	
	// normal editing
	CTc.ClsPfmt pf = e.PfmtId[e.text[i].pfmt].copy();
	// The style id is always taken from the source format, whatever the mask says.
	pf.StyId = e.PfmtId[pfmtId].StyId;

	if(True(mask & 0xc2000)){
		pf.LeftIndent = e.PfmtId[pfmtId].LeftIndent;
		pf.LeftIndentTwips = e.PfmtId[pfmtId].LeftIndentTwips;
		}
	if(True(mask & 0xc2000)){
		pf.RightIndent = e.PfmtId[pfmtId].RightIndent;
		pf.RightIndentTwips = e.PfmtId[pfmtId].RightIndentTwips;
		}
	if(True(mask & 0xc2000)){
		pf.FirstIndent = e.PfmtId[pfmtId].FirstIndent;
		pf.FirstIndentTwips = e.PfmtId[pfmtId].FirstIndentTwips;
		}
	if(True(mask & 0x800))pf.TabId = e.PfmtId[pfmtId].TabId;
	if(True(mask & 0x4000)){
		pf.BltId = e.PfmtId[pfmtId].BltId;
		// The bullet bit is replaced rather than merged, so it is also cleared when the source has
		// no bullet.
		pf.flags = ResetUintFlag(pf.flags, 8);		// copy the bullet flag
		pf.flags |= e.PfmtId[pfmtId].flags & 8;
		}
	if(True(mask & 0x200))pf.shading = e.PfmtId[pfmtId].shading;

	if(True(mask & 0x1000)){
		pf.SpaceBefore = e.PfmtId[pfmtId].SpaceBefore;
		pf.SpaceAfter = e.PfmtId[pfmtId].SpaceAfter;
		pf.SpaceBetween = e.PfmtId[pfmtId].SpaceBetween;
		pf.LineSpacing = e.PfmtId[pfmtId].LineSpacing;
		int pf_vert = 393220;
		// Every bit in pf_vert is replaced with the source's value, so bits the source lacks are
		// cleared.
		pf.flags = ResetUintFlag(pf.flags, pf_vert);		// update the modified flags
		pf.flags |= e.PfmtId[pfmtId].flags & pf_vert;
		}
	if(True(mask & 0x400)){		// paragraph background color
		pf.BkColor = e.PfmtId[pfmtId].BkColor;
		}
	if(True(mask & 0x8000)) {
		pf.BorderColor = e.PfmtId[pfmtId].BorderColor;
	}
	if(True(mask & 0x100)){			// paragraph border
		int flags = 66544;
		pf.flags = ResetUintFlag(pf.flags, flags);		// update the modified flags
		pf.flags |= e.PfmtId[pfmtId].flags & flags;
		// Only the left border space goes with the border flags. The other three spaces are kept.
		pf.BorderSpaceLeft = e.PfmtId[pfmtId].BorderSpaceLeft;
	}
	if(True(mask & 0x10000))pf.flow = e.PfmtId[pfmtId].flow;

	if( True(mask & 8) ){
		int opt_dim = 3075;
		pf.flags = ResetUintFlag(pf.flags, opt_dim);
		pf.flags |= e.PfmtId[pfmtId].flags & opt_dim;
		}
		
	// These bits are only ORed in, so a bit already set on the line stays set even when the source
	// lacks it.
	if( True(mask & 0x10) ){
		pf.flags |= e.PfmtId[pfmtId].flags & 0x4000;
		}
	if( True(mask & 0x20) ){
		pf.flags |= e.PfmtId[pfmtId].flags & 0x8000;
	}
	if( True(mask & 0x20000) ){
		pf.flags |= e.PfmtId[pfmtId].flags & 0x100000;
	}
		
	if( True(mask & 0x40) ){
		pf.pflags |= e.PfmtId[pfmtId].pflags & 0x20;
		}
	if( True(mask & 0x80) ){
		pf.pflags |= e.PfmtId[pfmtId].pflags & 0x40;
	}

	// The edited copy is turned into a format id for the line, and the line's current id is passed
	// along with it.
	e.text[i].pfmt = NewParaId2(e.text[i].pfmt, pf);
	}

if(flag)PaintTer();

return true;
}

public boolean  
TerSetParaBorderColor(String colorName, boolean flag)
{
return TerSetParaBorderColor(StringToColor(colorName), flag);
}

public boolean  
TerSetParaBorderColor(Color c, boolean flag)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(e.TerArg.WordWrap == false)return false;

GetParaRange();
int sl = e.CrStartLine;
int el = e.CrEndLine;

if(e.EditingParaStyle == false)SaveUndo(sl, 0, el, 0, 'P');

++e.TerArg.modified;
for(int i=sl; i<=el; ++i){
	if(LineSelected(i) == false)continue;
	
	if(e.EditingParaStyle){
		// modify current paragraph style
		e.StyleId[e.CurSID].ParaBorderColor = c;
		e.StyleId[e.CurSID].ParaMask |= 0x8000;
		return true;
	}
	
	// normal editing
	CTc.ClsPfmt pf = e.PfmtId[e.text[i].pfmt].copy();
	pf.BorderColor = c;
	e.text[i].pfmt = NewParaId2(e.text[i].pfmt, pf);
}

if(flag)PaintTer();

return true;
}

// ----------------------------------------------------------------
// the following functions allow to change a paragraph ID by editing
// its attributes and saving back into the ID

// -----------------------------------

public int  
TerSetParaIdTextFlow(int pfmtPara, int flow)
{
if(!e.IsHandleCreated)e.TerCreateControl();

// An out-of-range id is returned unchanged, so callers cannot tell a rejected id from one that was
// not changed.
if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.flow = flow;

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdBorderColor(int pfmtPara, Color c, int pad)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.BorderColor = c;		// set border color
pf.BorderSpaceLeft = pad;

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdBorderWidth(int pfmtPara, int width)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.BorderWidth = width;		// set border width

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdBorderSpace(int pfmtPara, int left, int right, int top, int bottom)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;
		
CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();
pf.BorderSpaceLeft = left;		// set border space values
pf.BorderSpaceRight = right;
pf.BorderSpaceTop = top;
pf.BorderSpaceBot = bottom;

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

public int  
TerSetParaIdWidthHeight(int pfmtPara, int width, int height)
{
if(!e.IsHandleCreated)e.TerCreateControl();

if(pfmtPara < 0 || pfmtPara >= e.TotalPfmts)return pfmtPara;

// A value of -1 leaves that dimension unchanged. If both are -1, no new id is made.
if(width == -1 && height == -1)return pfmtPara;

CTc.ClsPfmt pf = e.PfmtId[pfmtPara].copy();

if(width != -1)pf.width = width;		// set width
if(height != -1)pf.height = height;		// and height

int pid = NewParaId2(pfmtPara, pf);	// add the formatting ID and return new index
return pid;
}

// -----------------------------------
// update the style at the current position from the current text formatting

public boolean  
TerUpdateStyle(boolean flag)
{
if(!e.TerCreateControl())return false;

// style of the current paragraph
e.CurSID = e.PfmtId[e.text[e.CurLine].pfmt].StyId;

// if no user style, check char style of current typing
if(e.CurSID == 0){
	int cfmt = GetEffectiveCfmt();
	// When the paragraph has no style, the character style of the typing position is used, except
	// for char style id 1.
	if(e.TerFont[cfmt].CharStyId != 1)e.CurSID = e.TerFont[cfmt].CharStyId;
}

// The type is read before the style's fields are overwritten below.
int type = e.StyleId[e.CurSID].type;

// store current style ID
e.PrevStyleId = e.StyleId[e.CurSID].copy();

// get CFMT ID of current char position
int cfmt = GetCurCfmt(e.CurLine, e.CurCol);

// same values as for TerEditStyle(), except style name
e.StyleId[e.CurSID].TypeFace = e.TerFont[cfmt].TypeFace;
e.StyleId[e.CurSID].FontFamily = e.TerFont[cfmt].FontFamily;
e.StyleId[e.CurSID].TwipsSize = e.TerFont[cfmt].TwipsSize;
e.StyleId[e.CurSID].style = ResetUintFlag(e.TerFont[cfmt].style, 48256);
e.StyleId[e.CurSID].TextColor = e.TerFont[cfmt].TextColor;
e.StyleId[e.CurSID].TextBkColor = e.TerFont[cfmt].TextBkColor;
e.StyleId[e.CurSID].UlineColor = e.TerFont[cfmt].UlineColor;
e.StyleId[e.CurSID].expand = e.TerFont[cfmt].expand;
e.StyleId[e.CurSID].CharScaleX = e.TerFont[cfmt].ScaleX;
e.StyleId[e.CurSID].offset = e.TerFont[cfmt].offset;

// All mask bits are set except those in 48256, which are also stripped from the stored style bits.
e.StyleId[e.CurSID].StyleMask = Integer.MAX_VALUE;		// style mask means: all fields are valid
e.StyleId[e.CurSID].StyleMask = ResetUintFlag(e.StyleId[e.CurSID].StyleMask, 48256);
e.StyleId[e.CurSID].CharMask = 7871;

if(type == 2){	// paragraph style
	int pfm = e.text[e.CurLine].pfmt;
	e.StyleId[e.CurSID].LeftIndentTwips = e.PfmtId[pfm].LeftIndentTwips;
	e.StyleId[e.CurSID].RightIndentTwips = e.PfmtId[pfm].RightIndentTwips;
	e.StyleId[e.CurSID].FirstIndentTwips = e.PfmtId[pfm].FirstIndentTwips;
	e.StyleId[e.CurSID].ParaFlags = ResetUintFlag(e.PfmtId[pfm].flags, 0x3000);
	e.StyleId[e.CurSID].pflags = e.PfmtId[pfm].pflags & 0xfff0;
	e.StyleId[e.CurSID].shading = e.PfmtId[pfm].shading;
	e.StyleId[e.CurSID].SpaceBefore = e.PfmtId[pfm].SpaceBefore;
	e.StyleId[e.CurSID].SpaceAfter = e.PfmtId[pfm].SpaceAfter;
	e.StyleId[e.CurSID].SpaceBetween = e.PfmtId[pfm].SpaceBetween;
	e.StyleId[e.CurSID].LineSpacing = e.PfmtId[pfm].LineSpacing;		
	e.StyleId[e.CurSID].ParaBkColor = e.PfmtId[pfm].BkColor;
	e.StyleId[e.CurSID].ParaBorderColor = e.PfmtId[pfm].BorderColor;
	e.StyleId[e.CurSID].TabId = e.PfmtId[pfm].TabId;
	e.StyleId[e.CurSID].OutlineLevel = e.PfmtId[pfm].OutlineLevel;

	e.StyleId[e.CurSID].ParaMask = 1015807;
}

// The flag is set so that ApplyParaStyles runs in style-edit mode, and it is cleared again right
// after.
if(e.StyleId[e.CurSID].type == 2)e.EditingParaStyle = true;
e.HilightType = 0;					// reset anything else

if(e.StyleId[e.CurSID].type == 2)ApplyParaStyles(e.CurSID);
else ApplyCharStyles(e.CurSID);

// done editing style
e.CurSID = -1;
e.EditingParaStyle = false;		// be sure this flag is always reset

++e.TerArg.modified;

if(flag)PaintTer();
else WordWrap(0, e.TotalLines);

return true;
}	
// -----------------------------------
// this function has 2 different tasks:
// a) starts editing a style: creates a new style or selects an existing one,
// prompting a dialog when no name is given
// b) finishes editing the current style and applies it

// parameters:	createNew: true to start editing a style, false to apply the style being edited
//				name: style name, the dialog is shown when null or empty
//				parMode: create the style when no style of this name exists
//				type: 1 for a character style, 2 for a paragraph style (default: paragraph)
//				flag: repaint the control, otherwise only wrap the text

public int  
TerEditStyle(boolean createNew, String name, boolean parMode, int type, boolean flag)
{
if(!e.IsHandleCreated)e.TerCreateControl();

String prefix = "heading ";	// prefix of heading style names

// Without a name, the mode depends on whether a style edit is already active: it starts a new edit
// when none is active and finishes the current one otherwise.
if(name == null || name.isEmpty()){
		// dialog box here, check edit mode
	if(e.CurSID < 0)createNew = true;
	else createNew = false;
	}

// Only one style can be edited at a time.
if(createNew && e.CurSID >= 0){
	return -1;
	}

if(createNew == false && e.CurSID < 0){					// error, no style to edit
	return -1;
	}

// This reserved name is rejected only when selecting an existing style, not when creating one.
if(!parMode && strcmpi(name, "Default Paragraph Font") == 0){
	// reserved style name
	return -1;
	}

if(createNew == false){
	int res = e.CurSID;
	
	// apply the style being edited
	if(e.StyleId[e.CurSID].type == 2)ApplyParaStyles(e.CurSID);
	else ApplyCharStyles(e.CurSID);

	// done editing style
	e.CurSID = -1;
	e.EditingParaStyle = false;		// be sure this flag is always reset
	// This flag must be cleared together with CurSID, otherwise the next edit would appear to be
	// creating a paragraph style.
	e.CreatingParaStyle = false;
	
	++e.TerArg.modified;
	// The toolbar's style list is refilled because a style was added or changed.
	e.ToolBarFillStyles = true;

	if(flag)PaintTer();
	else WordWrap(0, e.TotalLines);

	return res;
	}

if(name == null || name.isEmpty()){ 	
	// prompt for the style in a dialog
	if(!CallDialogBox(new terdlg_edit_style(e)))return -1;
		
	name = e.TempString;
	parMode = True(e.DlgInt1);
	type = e.DlgInt2;
	}

// An existing style with the same name, compared case-insensitively, is selected rather than
// duplicated.
if(parMode){
	// check if the style already exists
	for(int i=0; i<e.TotalSID; ++i){
		if(e.StyleId[i].InUse == false)continue;
		if(strcmpi(e.StyleId[i].name, name) == 0){
			parMode = false;
			break;
			}
		}
	}

if(parMode == false){		
	// select the existing style
	for(int i=0; i<e.TotalSID; ++i){
		if(e.StyleId[i].InUse == false)continue;
		if(strcmpi(e.StyleId[i].name, name) == 0){
			e.CurSID = i;
			break;
		}
	}
}
else{
	// create a new style
	e.CurSID = GetStyleIdSlot();
	if(e.CurSID < 0)return -1;

	// Any type other than 1 is treated as a paragraph style.
	if(type != 1 && type != 2)type = 2;

	e.StyleId[e.CurSID].name = name;
	e.StyleId[e.CurSID].InUse = true;
	e.StyleId[e.CurSID].type = type;
	e.StyleId[e.CurSID].OutlineLevel = -1;
		
	// heading 1 to heading 9 set the outline level
	if(type == 2 && name.length() > prefix.length() ){
		int headingNo = -1;
		int pl = prefix.length();			// check prefix for style name
		String prefix_c = Substring(name, 0, pl);
		char[] headingName = name.toCharArray();
		
		// The digit after the prefix becomes a zero-based outline level, so "heading 3" gives 2.
		// Any level outside 0 to 8 falls back to -1.
		if(strcmpi(prefix_c, prefix) == 0)headingNo = headingName[pl] - '1';
		if(headingNo < 0 || headingNo > 8)headingNo = -1;
		e.StyleId[e.CurSID].OutlineLevel = headingNo;
		}
		
	// take the font properties of the current character
	int cfmt = GetEffectiveCfmt();

    String tf = e.TerArg.FontTypeFace;
	// A character style in the default typeface takes only the family of font 0 and leaves its
	// typeface as it was.
	if(strcmpi(e.TerFont[cfmt].TypeFace, tf) == 0 && type != 2){
		// default typeface: keep the style's typeface unset
		e.StyleId[e.CurSID].FontFamily = e.TerFont[0].FontFamily;
		}
	else {
		e.StyleId[e.CurSID].TypeFace = e.TerFont[cfmt].TypeFace;
		e.StyleId[e.CurSID].FontFamily = e.TerFont[cfmt].FontFamily;
		}

	// TwipsSize is compared in whole points, so 240 twips gives 12 and 250 twips also gives 12.
	// With a default point size of 12, neither is stored for a character style, but a paragraph
	// style always stores the size.
	if(e.TerFont[cfmt].TwipsSize / 20 != e.TerArg.PointSize || type == 2)e.StyleId[e.CurSID].TwipsSize = e.TerFont[cfmt].TwipsSize;
	e.StyleId[e.CurSID].style = ResetUintFlag(e.TerFont[cfmt].style, 48256);
    e.StyleId[e.CurSID].TextColor = e.TerFont[cfmt].TextColor;
	e.StyleId[e.CurSID].TextBkColor = e.TerFont[cfmt].TextBkColor;
    e.StyleId[e.CurSID].UlineColor = e.TerFont[cfmt].UlineColor;
	e.StyleId[e.CurSID].expand = e.TerFont[cfmt].expand;
    e.StyleId[e.CurSID].CharScaleX = e.TerFont[cfmt].ScaleX;
	e.StyleId[e.CurSID].offset = e.TerFont[cfmt].offset;

	CTc.ClsStyleId style = e.StyleId[e.CurSID];

	// Nothing is marked as defined unless TerFlags7 bit 0x4000000 requests that every value be
	// persisted.
	style.StyleMask = style.CharMask = 0;	// reset (re-) defined values
	if(True(e.TerFlags7 & 0x4000000)){
		// set every property persistent even if it is same as default
		style.StyleMask = Integer.MAX_VALUE; 			// style mask means: all fields are valid
		style.StyleMask = ResetUintFlag(style.StyleMask, 48256);
		style.CharMask = 7871;
		}
		
	if(type == 2){	// paragraph style
		int pfm = e.text[e.CurLine].pfmt;
		style.LeftIndentTwips = e.PfmtId[pfm].LeftIndentTwips;
		style.RightIndentTwips = e.PfmtId[pfm].RightIndentTwips;
		style.FirstIndentTwips = e.PfmtId[pfm].FirstIndentTwips;
		style.ParaFlags = ResetUintFlag(e.PfmtId[pfm].flags, 0x3000);
		style.pflags = e.PfmtId[pfm].pflags & 0xfff0;
		style.shading = e.PfmtId[pfm].shading;
		style.SpaceBefore = e.PfmtId[pfm].SpaceBefore;
		style.SpaceAfter = e.PfmtId[pfm].SpaceAfter;
		style.SpaceBetween = e.PfmtId[pfm].SpaceBetween;
		style.LineSpacing = e.PfmtId[pfm].LineSpacing;		
		style.ParaBkColor = e.PfmtId[pfm].BkColor;
		style.ParaBorderColor = e.PfmtId[pfm].BorderColor;
		style.TabId = e.PfmtId[pfm].TabId;
		style.OutlineLevel = e.PfmtId[pfm].OutlineLevel;

		// Paragraph fields are marked as defined only when TerFlags7 bit 0x2000000 is set.
		style.ParaMask = 0;
		if(True(e.TerFlags7 & 0x2000000)){
			style.ParaMask = 1015807;
			}
		e.CreatingParaStyle = true;
		}

	style.flags |= 1;	// mark it in use
	}

// This snapshot is what TerCancelEditStyle restores.
e.PrevStyleId = e.StyleId[e.CurSID].copy();	// keep a copy for cancelling

// While this flag is set, TerSetParaProps and TerSetParaBorderColor change this style instead of
// the text.
if(e.StyleId[e.CurSID].type == 2)e.EditingParaStyle = true;

e.HilightType = 0;			// reset anything else

PaintTer();

UpdateToolBar(true);
return e.CurSID;
}

// ----------------------------------------------------------------
// cancel editing the current style

public boolean  TerCancelEditStyle(){
if(!e.IsHandleCreated)e.TerCreateControl();

// Cancelling is allowed only while a style edit is active, as set up by TerEditStyle.
if(e.CurSID == -1)return false;		// no style to cancel

// restore the style as it was before editing
e.StyleId[e.CurSID] = e.PrevStyleId.copy();

// done editing style
e.CurSID = -1;
e.EditingParaStyle = false;		// be sure this flag is always reset
e.CreatingParaStyle = false;

PaintTer();
return true;
}

@Override
int GetHeadingNo(int sid){		// accept style id, return heading no (0 -> none)
String prefix = "heading ";
int pl = prefix.length();			// check prefix for style name
String name = e.StyleId[sid].name.toLowerCase();
		
if(name.length() <= pl)return 0;			// no heading number
String prefix_c = Substring(name, 0, pl);
if(!prefix.equals(prefix_c))return 0;
if(name.length() > pl+1)return 0;

char[] hNo = name.toCharArray();
// Unlike the outline level, this is one-based: "heading 3" gives 3. Names with anything after the
// single digit give 0.
return hNo[pl] - '0';		// heading no
}

//#region User Interface: Styles

public int TerGetStyleParam(int style_id, int id)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
	if (style_id < 0 || style_id >= e.TotalSID || !e.StyleId[style_id].InUse) {
    return -1;
  }
	switch (id)
	{
		case 2: return e.StyleId[style_id].expand;
		case 3: return e.StyleId[style_id].offset;
		case 4: return e.StyleId[style_id].next;
		case 6: return e.StyleId[style_id].BasedOn;
		case 5: return e.StyleId[style_id].OutlineLevel;
		default: return -1;
	}
}

public boolean TerSetStyleParam(int style_id, int id, int iValue, String sValue, boolean paint)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
	if (style_id < 0 || style_id >= e.TotalSID || !e.StyleId[style_id].InUse) {
    return false;
  }
	switch (id)
	{
		case 1:
			e.StyleId[style_id].name = sValue;
			break;
		case 4:
			// The next and based-on styles must be in-use ids within TotalSID.
			if (iValue < 0 || iValue >= e.TotalSID || !e.StyleId[iValue].InUse) {
        return false;
      }
			e.StyleId[style_id].next = iValue;
			break;
		case 6:
			if (iValue < 0 || iValue >= e.TotalSID || !e.StyleId[iValue].InUse) {
        return false;
      }
			e.StyleId[style_id].BasedOn = iValue;
			break;
		case 5:
			// Outline level is limited to -1..8.
			if (iValue < -1 || iValue > 8) {
        return false;
      }
			e.StyleId[style_id].OutlineLevel = iValue;
			break;
		// Ids 2 and 3 can be read but not set, so they return false without changing anything.
		default:
			return false;
	}
	e.TerArg.modified++;
	if (paint) {
    UpdateToolBar(true);
  }
	return true;
}

public int TerGetStyleId(String sName)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
	if (sName == null || sName.length() == 0) {
    return -1;
  }
	int i = 0;
	// Case-insensitive, first match wins, and InUse is not checked.
	while (i < e.TotalSID && strcmpi(sName, e.StyleId[i].name) != 0) {
    i++;
  }
	if (i >= e.TotalSID) {
    return -1;
  }
	return i;
}

public int TerGetStyleInfo(int style_id)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
  // The outputs are cleared first, so a failed call leaves an empty name and type 0. Success
  // returns TotalSID.
  e.CrName = "";
  e.CrType = 0;
	if (style_id < 0 || style_id >= e.TotalSID || False(e.StyleId[style_id].InUse)) {
    return -1;
  }
  e.CrName = e.StyleId[style_id].name;
  e.CrType = e.StyleId[style_id].type;
	return e.TotalSID;
}

public boolean TerDeleteStyle(int style_id, String sName)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
	if (style_id < 0)
	{
		if (sName == null || sName.length() == 0) {
      return false;
    }
		// The name search starts at 2 and lower ids are refused, so styles 0 and 1 can never be
		// deleted.
		int i = 2;
		while (i < e.TotalSID && strcmpi(sName, e.StyleId[i].name) != 0) {
      i++;
    }
		if (i >= e.TotalSID) {
      return false;
    }
		style_id = i;
	}
	if (style_id < 2) {
    return false;
  }
	// Paragraph formats are scanned only when a paragraph style (type 2) is deleted. References
	// fall back to paragraph style 0 and character style 1.
	if (e.StyleId[style_id].type == 2)
	{
		for (int l = 0; l < e.TotalPfmts; l++)
			if (e.PfmtId[l].StyId == style_id) {
        e.PfmtId[l].StyId = 0;
      }
	}
	for (int f = 0; f < e.TotalFonts; f++)
	{
		if (e.TerFont[f].ParaStyId == style_id) {
      e.TerFont[f].ParaStyId = 0;
    }
		if (e.TerFont[f].CharStyId == style_id) {
      e.TerFont[f].CharStyId = 1;
    }
	}
	// The entry is marked unused rather than removed, so the other style ids keep their positions.
	e.StyleId[style_id].InUse = false;
	e.TerArg.modified++;
	return true;
}

@Override
boolean ClearAllFormatting()
{
	boolean all = false;
	if (e.HilightType != 0)
	{
		NormalizeBlock();
		// The whole selection is treated as whole paragraphs when it starts at column 0 of a line
		// with flag 4 and ends at or past the last column of a line with flag 1.
		if (True(e.text[e.HilightBegRow].flags & 4) && e.HilightBegCol == 0 && True(e.text[e.HilightEndRow].flags & 1) && e.HilightEndCol >= e.text[e.HilightEndRow].len - 1) {
      all = true;
    }
	}
	else {
    all = true;
  }
	if (all)
	{
    // Flag 0x10 is held only while paragraph style 0 is applied, then cleared.
    e.TerOpFlags3 |= 0x10;
		TerSelectParaStyle(0, true);
    ResetTerOpFlag3(16);
	}
	else {
    TerSelectCharStyle(1, true);
  }
	return true;
}

public boolean TerSelectCharStyle(int style_id, boolean paint)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
	// A negative id opens the selection dialog. DlgInt1 1 lists character styles and 2 lists
	// paragraph styles.
	if (style_id < 0)
	{
		e.DlgInt1 = 1;
		if (!CallDialogBox(new terdlg_select_style(e))) {
      return false;
    }
		style_id = e.DlgResult;
	}
	if (style_id < e.TotalSID && e.StyleId[style_id].type == 1) {
    return CharFmt(-5, style_id, 0, null, paint);
  }
	return false;
}

public boolean TerForceCharStyles(boolean force_all, boolean paint)
{
	for (int f = 0; f < e.TotalFonts; f++)
	{
		int s = e.TerFont[f].CharStyId;
		if (s == 0) {
      continue;
    }
		// Style 0 is never forced. Style 1 is forced only with force_all, and then takes style 0's
		// attributes.
		if (s == 1)
		{
			if (!force_all) {
        continue;
      }
			s = 0;
		}
		if (True(e.StyleId[s].CharMask & 0x1c01) && e.TerFont[f].CharSet != 2 && e.StyleId[s].TypeFace.length() > 0) {
      e.TerFont[f].TypeFace = e.StyleId[s].TypeFace;
    }
		if (True(e.StyleId[s].CharMask & 2)) {
      e.TerFont[f].TwipsSize = e.StyleId[s].TwipsSize;
    }
		// The bits covered by StyleMask are cleared first, so the style's own values replace them.
		e.TerFont[f].style = ResetUintFlag(e.TerFont[f].style, e.StyleId[s].StyleMask);
		e.TerFont[f].style |= e.StyleId[s].style & e.StyleId[s].StyleMask;
		if (True(e.StyleId[s].CharMask & 8)) {
      e.TerFont[f].TextColor = e.StyleId[s].TextColor;
    }
		if (True(e.StyleId[s].CharMask & 0x10)) {
      e.TerFont[f].TextBkColor = e.StyleId[s].TextBkColor;
    }
		if (True(e.StyleId[s].CharMask & 0x80)) {
      e.TerFont[f].UlineColor = e.StyleId[s].UlineColor;
    }
		if (True(e.StyleId[s].CharMask & 4)) {
      e.TerFont[f].expand = e.StyleId[s].expand;
    }
		if (True(e.StyleId[s].CharMask & 0x200)) {
      e.TerFont[f].ScaleX = e.StyleId[s].CharScaleX;
    }
		if (True(e.StyleId[s].CharMask & 0x20)) {
      e.TerFont[f].offset = e.StyleId[s].offset;
    }
	}
	e.TerArg.modified++;
	e.RepageBeginLine = 0;
	e.InputFontId = -1;
	if (paint) {
    PaintTer();
  }
	return true;
}

public boolean TerRefreshStyles(boolean paint)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
	if (!e.TerArg.WordWrap) {
    return false;
  }
  GetParaRange();
	int l1 = e.CrStartLine, l2 = e.CrEndLine, line;
	// A protected block is left untouched, yet the call still reports success.
	if (True(e.TerFlags2 & 0x4000) && BlockHasProtectOn2(l1, 0, l2, e.text[l2].len, true, false)) {
    return true;
  }
	if (!e.EditingParaStyle)
	{
		// UndoRef is restored so the paragraph record is saved under the same reference as the
		// font record.
		int save_ref = e.UndoRef;
		SaveUndo(l1, 0, l2, e.text[l2].len - 1, 'F');
		e.UndoRef = save_ref;
    SaveUndo(l1, 0, l2, 0, 'P');
	}
	for (line = l1; line <= l2; line++)
	{
		if (!LineSelected(line)) {
      continue;
    }
		int style;
		style = e.PfmtId[e.text[line].pfmt].StyId;

		CTc.ClsPfmt pfmt = e.PfmtId[e.text[line].pfmt].copy();
		SetParaStyleId(pfmt, e.StyleId[pfmt.StyId], e.StyleId[style], false);
		pfmt.StyId = style;
    e.text[line].pfmt = NewParaId2(e.text[line].pfmt, pfmt);
		ApplyLineTextStyle2(line, style, style, true);
	}
	e.TerArg.modified++;
	e.RepageBeginLine = l1;
	e.InputFontId = -1;
	if (paint) {
		PaintTer();
  }
	else {
		// Rewraps from l1 to ten lines past l2. For example, l1=5 and l2=7 gives 12 lines.
		WordWrap(l1, l2 + 10 - l1);
  }
	return true;
}

public boolean TerSelectParaStyle(int style_id, boolean paint)
{
	if (!e.IsHandleCreated) {
    e.TerCreateControl();
  }
	if (!e.TerArg.WordWrap) {
    return false;
  }
	if (style_id < 0)
	{
		e.DlgInt1 = 2;
		if (!CallDialogBox(new terdlg_select_style(e))) {
      return false;
    }
		style_id = e.DlgResult;
	}
	if (style_id < e.TotalSID && e.StyleId[style_id].type == 2)
	{
	  GetParaRange();
	  int l1 = e.CrStartLine, l2 = e.CrEndLine, line;
		if (True(e.TerFlags2 & 0x4000) && BlockHasProtectOn2(l1, 0, l2, e.text[l2].len, true, false)) {
      return true;
    }
		if (!e.EditingParaStyle)
		{
			int save_ref = e.UndoRef;
			SaveUndo(l1, 0, l2, e.text[l2].len - 1, 'F');
			e.UndoRef = save_ref;
      SaveUndo(l1, 0, l2, 0, 'P');
		}
		for (line = l1; line <= l2; line++)
		{
			if (!LineSelected(line)) {
        continue;
      }
			int old_style = e.PfmtId[e.text[line].pfmt].StyId;
			CTc.ClsPfmt pfmt = e.PfmtId[e.text[line].pfmt].copy();
			SetParaStyleId(pfmt, e.StyleId[pfmt.StyId], e.StyleId[style_id], true);
			pfmt.StyId = style_id;
      e.text[line].pfmt = NewParaId2(e.text[line].pfmt, pfmt);
			ApplyLineTextStyle2(line, style_id, old_style, false);
		}
		e.TerArg.modified++;
		e.RepageBeginLine = l1;
		e.InputFontId = -1;
		if (paint) {
			PaintTer();
    }
		else {
      WordWrap(l1, l2 + 10 - l1);
    }
		return true;
	}
	return false;
}

@Override
boolean ApplyLineTextStyle(int line, int ParaId, int OldStyle2Remove)
{
	return ApplyLineTextStyle2(line, ParaId, OldStyle2Remove, false);
}

@Override
boolean ApplyLineTextStyle2(int line, int ParaId, int OldStyle2Remove, boolean ignore_top_style)
{
	int old_f = 0, len = e.text[line].len, paraStyId = 0;
	int charStyId, new_fnt = 0;
	CTc.ClsFont fnt;
	CTc.ClsFont oldf;
	short[] fptr;
	int SMask = 721791;
	if (len == 0) {
    return true;
  }
	fptr = OpenCfmt(line);
	for (int c = 0; c < len; c++)
	{
		old_f = paraStyId;
		paraStyId = fptr[c];
		// Fonts with style bit 0x80 are never remapped. Only their 0x40 bit is made to follow the
		// paragraph style, and that change goes straight into the shared font table entry.
		if (True(e.TerFont[paraStyId].style & 0x80))
		{
			if (True(e.StyleId[ParaId].style & 0x40)) {
        e.TerFont[paraStyId].style |= 0x40;
      }
			else {
        e.TerFont[paraStyId].style = ResetUintFlag(e.TerFont[paraStyId].style, 64);
      }
			continue;
		}
		// Runs of one font id reuse the id computed for the previous character. paraStyId holds
		// the character's font id from fptr, and old_f holds the previous character's.
		if (paraStyId == old_f && c > 0)
		{
			fptr[c] = (short) new_fnt;
			continue;
		}
		oldf = e.TerFont[paraStyId].ShallowCopy();
		fnt = e.TerFont[paraStyId].ShallowCopy();
		// The attributes the old style contributed are first reset to the document defaults: face,
		// size, colors, expand, scale and offset.
		if (True(e.StyleId[OldStyle2Remove].CharMask & 0x1c01) && fnt.CharSet != 2) {
      fnt.TypeFace = e.TerArg.FontTypeFace;
    }
		if (True(e.StyleId[OldStyle2Remove].CharMask & 2)) {
      // Sizes are kept in twips, 20 per point, so a 12 pt default gives 240.
      fnt.TwipsSize = e.TerArg.PointSize * 20;
    }
		fnt.style = ResetUintFlag(fnt.style, e.StyleId[OldStyle2Remove].style & e.StyleId[OldStyle2Remove].StyleMask);
		// Text color goes back to black only while it still equals the old style's color.
		if (True(e.StyleId[OldStyle2Remove].CharMask & 8) && IsSameColor(e.StyleId[OldStyle2Remove].TextColor, fnt.TextColor)) {
      fnt.TextColor = CLR_BLACK;
    }
		if (True(e.StyleId[OldStyle2Remove].CharMask & 0x10)) {
      fnt.TextBkColor = CLR_WHITE;
    }
		if (True(e.StyleId[OldStyle2Remove].CharMask & 0x80)) {
      fnt.UlineColor = CLR_BLACK;
    }
		if (True(e.StyleId[OldStyle2Remove].CharMask & 4)) {
      fnt.expand = 0;
    }
		if (True(e.StyleId[OldStyle2Remove].CharMask & 0x200)) {
      fnt.ScaleX = 0;
    }
		if (True(e.StyleId[OldStyle2Remove].CharMask & 0x20)) {
      fnt.offset = 0;
    }
		// OLC is read before the style is rewritten, because the branch below replaces the whole
		// style word; the 0x200 bit is put back after it only when TerFlags9 has 0x80000.
		boolean OLC = True(fnt.style & 0x200);
		if (ignore_top_style)
		{
			if (e.StyleId[ParaId].TypeFace.length() > 0 && fnt.CharSet != 2) {
        fnt.TypeFace = e.StyleId[ParaId].TypeFace;
      }
			if (e.StyleId[ParaId].TwipsSize > 0) {
        fnt.TwipsSize = e.StyleId[ParaId].TwipsSize;
      }
			fnt.style = ResetUintFlag(fnt.style, SMask);
			// The style word becomes exactly the paragraph style's bits within SMask.
			fnt.style = e.StyleId[ParaId].style & SMask;
			fnt.TextColor = e.StyleId[ParaId].TextColor;
			fnt.TextBkColor = e.StyleId[ParaId].TextBkColor;
			fnt.UlineColor = e.StyleId[ParaId].UlineColor;
			fnt.expand = e.StyleId[ParaId].expand;
			fnt.ScaleX = e.StyleId[ParaId].CharScaleX;
			fnt.offset = e.StyleId[ParaId].offset;
			if (ParaId == 0) {
        fnt.CharStyId = 1;
      }
		}
		else
		{
			if (True(e.StyleId[ParaId].CharMask & 0x1c01) && fnt.CharSet != 2 && e.StyleId[ParaId].TypeFace.length() > 0) {
        fnt.TypeFace = e.StyleId[ParaId].TypeFace;
      }
			if (True(e.StyleId[ParaId].CharMask & 2)) {
        fnt.TwipsSize = e.StyleId[ParaId].TwipsSize;
      }
			fnt.style = ResetUintFlag(fnt.style, e.StyleId[ParaId].StyleMask);
			fnt.style |= e.StyleId[ParaId].style & e.StyleId[ParaId].StyleMask;
			if (True(e.StyleId[ParaId].CharMask & 8))
			{
				// The new style's text color is applied only when the old style set no color or
				// the character still carries the old style's color, so a color set by hand
				// survives. Styles named with a "TOC" or "toc" prefix always apply their color.
				boolean same_color = False(e.StyleId[OldStyle2Remove].CharMask & 8)
					|| (True(e.StyleId[OldStyle2Remove].CharMask & 8) && IsSameColor(e.StyleId[OldStyle2Remove].TextColor, oldf.TextColor));
				if (!same_color)
				{
					if (e.StyleId[ParaId].name.startsWith("TOC")) {
            same_color = true;
          }
					if (e.StyleId[ParaId].name.startsWith("toc")) {
            same_color = true;
          }
				}
				if (same_color) {
          fnt.TextColor = e.StyleId[ParaId].TextColor;
        }
			}
			if (True(e.StyleId[ParaId].CharMask & 0x10)) {
        fnt.TextBkColor = e.StyleId[ParaId].TextBkColor;
      }
			if (True(e.StyleId[ParaId].CharMask & 0x80)) {
        fnt.UlineColor = e.StyleId[ParaId].UlineColor;
      }
			if (True(e.StyleId[ParaId].CharMask & 4)) {
        fnt.expand = e.StyleId[ParaId].expand;
      }
			if (True(e.StyleId[ParaId].CharMask & 0x200)) {
        fnt.ScaleX = e.StyleId[ParaId].CharScaleX;
      }
			if (True(e.StyleId[ParaId].CharMask & 0x20)) {
        fnt.offset = e.StyleId[ParaId].offset;
      }
		}
		if (OLC && True(e.TerFlags9 & 0x80000)) {
      fnt.style |= 0x200;
    }
		fnt.ParaStyId = ParaId;
		new_fnt = GetNewFont2(e.TerGr, paraStyId, fnt);
		// A negative result from GetNewFont2 keeps the character's current font.
		if (new_fnt < 0) {
      new_fnt = paraStyId;
    }
		// When the resulting font carries a character style other than 1, that style is applied
		// again on top, so it wins over the paragraph style.
		if ((charStyId = e.TerFont[new_fnt].CharStyId) != 1) {
      new_fnt = ForceCharStyle(new_fnt, false);
    }
		fptr[c] = (short) new_fnt;
	}
	return true;
}

// Swaps the default character style 1 for the font's own character style. The original id is
// returned if no new font is made.
int ForceCharStyle(int FntId, boolean paint)
{
	CTc.ClsFont fnt = e.TerFont[FntId].ShallowCopy();
	int charStyId = e.TerFont[FntId].CharStyId;
	SetCharStyleId(fnt, e.StyleId[1], e.StyleId[charStyId], paint);
	fnt.CharStyId = charStyId;
	int new_fnt;
	if ((new_fnt = GetNewFont2(e.TerGr, FntId, fnt)) >= 0) {
    return new_fnt;
  }
	else {
    return FntId;
  }
}

// Only the font's ParaStyId changes here. Fonts with style bit 0x80 are left as they are.
@Override
boolean ChangeLineTextStyle(int line, int paraId)
{
	int len = e.text[line].len;
	if (len == 0) {
    return true;
  }
	int FontId, old_FontId = 0, newfont = 0;
	short[] fptr = OpenCfmt(line);
	for (int c = 0; c < len; c++)
	{
		int old_FontId2 = old_FontId;
		old_FontId = fptr[c];
		if (True(e.TerFont[old_FontId].style & 0x80)) {
      continue;
    }
		if (old_FontId == old_FontId2 && c > 0)
		{
			fptr[c] = (short) newfont;
			continue;
		}
		CTc.ClsFont fnt = e.TerFont[old_FontId].ShallowCopy();
		fnt.ParaStyId = paraId;
		FontId = GetNewFont2(e.TerGr, old_FontId, fnt);
		if (FontId < 0) {
      FontId = old_FontId;
    }
		fptr[c] = (short) FontId;
		newfont = FontId;  // keep current value
	}
	return true;
}

@Override
short GetNewCharStyle(short FontId, int charStyId, int type, String s, int line, int c)
{
	short old_FntId = FontId;
	int old_CharStyId = e.TerFont[FontId].CharStyId;
	int paraStyId = e.PfmtId[e.text[line].pfmt].StyId;
	CTc.ClsFont fnt = e.TerFont[FontId].ShallowCopy();
	if (True(e.TerFont[FontId].style & 0x80)) {
    return FontId;
  }
	// Attributes equal to the paragraph style's values are reset to defaults before the character
	// style is applied.
	if (strcmpi(fnt.TypeFace, e.StyleId[paraStyId].TypeFace) == 0) {
    fnt.TypeFace = e.TerArg.FontTypeFace;
  }
	if (fnt.TwipsSize == e.StyleId[paraStyId].TwipsSize) {
    fnt.TwipsSize = e.TerArg.PointSize * 20;
  }
	fnt.style = ResetUintFlag(fnt.style, e.StyleId[paraStyId].style);
	if (fnt.TextColor == e.StyleId[paraStyId].TextColor) {
    fnt.TextColor = ToColor(0);
  }
	if (fnt.TextBkColor == e.StyleId[paraStyId].TextBkColor) {
    fnt.TextBkColor = CLR_WHITE;
  }
	if (fnt.UlineColor == e.StyleId[paraStyId].UlineColor) {
    fnt.UlineColor = ToColor(0);
  }
	if (fnt.expand == e.StyleId[paraStyId].expand) {
    fnt.expand = 0;
  }
	if (fnt.ScaleX == e.StyleId[paraStyId].CharScaleX) {
    fnt.ScaleX = 0;
  }
	if (fnt.offset == e.StyleId[paraStyId].offset) {
    fnt.offset = 0;
  }
	fnt.CharStyId = charStyId;
	SetCharStyleId(fnt, e.StyleId[fnt.ParaStyId], e.StyleId[paraStyId], charStyId == 1);
	if (old_CharStyId == 1) {
    e.StyleId[old_CharStyId].CharMask = 0; // clear this font attributes
  }
	if (charStyId != 1) {
    SetCharStyleId(fnt, e.StyleId[old_CharStyId], e.StyleId[charStyId], false);                           // remove the old style attributes
  }
	int new_fnt;
	if ((new_fnt = GetNewFont2(e.TerGr, old_FntId, fnt)) >= 0) {
    return (short) new_fnt;
  }
	else {
    return FontId;
  }
}

@Override
boolean SetCharStyleId(CTc.ClsFont FntStruct, CTc.ClsStyleId ParaStyle, CTc.ClsStyleId CharStyle, boolean useParaOverride)
{
	return SetCharStyleId2(FntStruct, ParaStyle, CharStyle, useParaOverride, false);
}

    /**
     * Applies the character attributes of the new style ptsi to Font, using the previous style tsi
     * to tell style-given values from local ones. Font is changed in place, and the method always
     * returns true.
     */
    boolean SetCharStyleId2(CTc.ClsFont Font, CTc.ClsStyleId tsi, CTc.ClsStyleId ptsi, boolean Force, boolean PreserveDefAutoColor) {
        boolean IsDefTSid = strcmpi(ptsi.name, "Default Paragraph Font") == 0;
        boolean InCharEdit = (e.CurSID >= 0) && (e.EditingParaStyle && !e.CreatingParaStyle);
        // the default paragraph font always forces the update
        if (IsDefTSid) Force = true;
        // This flag makes every style application a full overwrite.
        if (True(e.TerFlags9 & 0x400000)) Force = true;

        if (Force || True(ptsi.CharMask & 0x1c01)) {
            if (ptsi.TypeFace.length() > 0) {
                // While a character style is being edited, the typeface is replaced only if the
                // old style set a typeface and the font still carries it. A face the user chose by
                // hand survives.
                if (!(InCharEdit && (!True(tsi.CharMask & 0x1c01) || (strcmpi(Font.TypeFace, tsi.TypeFace) != 0)))) {
                    Font.TypeFace = ptsi.TypeFace;
                    if (Font.CharSet == 2) Font.CharSet = 1;
                }
            } else {
                if (strcmpi(ptsi.name, "Default Paragraph Font") == 0) {
                    Font.TypeFace = e.TerArg.FontTypeFace;
                    Font.CharSet = e.TerFont[0].CharSet;
                }
            }
        }
        if (Force || True(ptsi.CharMask & 2)) {
            if (ptsi.TwipsSize > 0) {
                boolean PerformChange = true;
                // With a current style id, the size changes only if the font still has the old
                // style's size, or font 0's size when the old style set none.
                if (e.CurSID >= 0) {
                    if (True(tsi.CharMask & 2)) PerformChange = Font.TwipsSize == tsi.TwipsSize;
                    else PerformChange = Font.TwipsSize == e.TerFont[0].TwipsSize;
                }
                if (PerformChange) {
                    Font.TwipsSize = ptsi.TwipsSize;
                }
            } else {
                if (strcmpi(ptsi.name, "Default Paragraph Font") == 0) {
                    // Point size to twips: 12 pt becomes 240.
                    Font.TwipsSize = e.TerArg.PointSize * 20;
                }
            }
        }
        // Remember bit 0x200 now, because the resets below can clear it (the mask 721791 includes
        // 0x200). It is put back afterwards when TerFlags9 has 0x80000.
        boolean StyleWordWrap = (Font.style & 0x200) != 0;
        if (Force) {
            Font.style = ResetUintFlag(Font.style, tsi.style);
            Font.style = ResetUintFlag(Font.style, 721791);
            Font.style = Font.style | ptsi.style;
        } else {
            // Without Force, only bits the old style set are cleared and only bits the new style's
            // StyleMask allows are set. Other bits on the font stay.
            int Mask = 721791;
            int Def = tsi.style & Mask;
            int Par = (ptsi.style & Mask) & ptsi.StyleMask;

            Font.style = ResetUintFlag(Font.style, Def);
            Font.style = Font.style | Par;
        }
        if (StyleWordWrap && True(e.TerFlags9 & 0x80000)) Font.style = Font.style | 0x200;
        if (Force) {
            Font.TextColor = ptsi.TextColor;
            Font.TextBkColor = ptsi.TextBkColor;
            Font.UlineColor = ptsi.UlineColor;
            Font.expand = ptsi.expand;
            Font.ScaleX = ptsi.CharScaleX;
            Font.offset = ptsi.offset;
        } else {
            if (True(ptsi.CharMask & 8)) {
                // Text color follows the new style in three cases: the font still shows the old
                // style's color, the old style set no color and the font is auto or black, or
                // PreserveDefAutoColor is set and the font is auto or black.
                boolean PerformChange = True(tsi.CharMask & 8) && IsSameColor(tsi.TextColor, Font.TextColor);
                if (!PerformChange && False(tsi.CharMask & 8) && (IsSameColor(Font.TextColor, CLR_AUTO) || IsSameColor(Font.TextColor, CLR_BLACK))) {
                    PerformChange = true;
                }
                if (!PerformChange && PreserveDefAutoColor && (IsSameColor(Font.TextColor, CLR_AUTO) || IsSameColor(Font.TextColor, CLR_BLACK))) {
                    PerformChange = true;
                }
                if (PerformChange) {
                    Font.TextColor = ptsi.TextColor;
                }
            }
            if (True(ptsi.CharMask & 0x10)) {
                Font.TextBkColor = ptsi.TextBkColor;
            }
            if (True(ptsi.CharMask & 0x80)) {
                Font.UlineColor = ptsi.UlineColor;
            }
            if (True(ptsi.CharMask & 4)) {
                Font.expand = ptsi.expand;
            }
            if (True(ptsi.CharMask & 0x200)) {
                Font.ScaleX = ptsi.CharScaleX;
            }
            if (True(ptsi.CharMask & 0x20)) {
                Font.offset = ptsi.offset;
            }
        }
        // Null colors are filled in here so callers always get a concrete value.
        if (Font.TextColor == null) Font.TextColor = CLR_AUTO;
        if (Font.TextBkColor == null) Font.TextBkColor = CLR_WHITE;

        return true;

    }

    /**
     * Moves Pfmt from style tsi to style ptsi in two passes. The first pass finds changed groups
     * and reverts groups only the old style defined. The second pass writes the changed groups, or
     * every group when Force is on. Always returns true.
     */
    @Override
    boolean SetParaStyleId(CTc.ClsPfmt Pfmt, CTc.ClsStyleId tsi, CTc.ClsStyleId ptsi, boolean Force) {
        // A group is marked changed only when the new style defines it and its values differ from
        // the previous style's. If both styles agree, any value the paragraph set locally is kept
        // unless Force is on.
        int ChangedMask = 0;
        int Mask;
        if (True(e.TerFlags9 & 0x400000)) Force = true;

        // collect the groups whose values differ between the two styles
        if (True(ptsi.ParaMask & (0xc2000))) {
            if (tsi.LeftIndentTwips != ptsi.LeftIndentTwips) {
                ChangedMask |= (0xc2000);
            }
            if (tsi.RightIndentTwips != ptsi.RightIndentTwips) {
                ChangedMask |= (0xc2000);
            }
            if (tsi.FirstIndentTwips != ptsi.FirstIndentTwips) {
                ChangedMask |= (0xc2000);
            }
        } else {
            // The new style leaves this group undefined but the previous style defined it, so the
            // paragraph falls back to the default format in PfmtId[0].
            if (True(tsi.ParaMask & (0xc2000))) {
                Pfmt.LeftIndentTwips = e.PfmtId[0].LeftIndentTwips;
                Pfmt.LeftIndent = e.PfmtId[0].LeftIndent;
                Pfmt.RightIndentTwips = e.PfmtId[0].RightIndentTwips;
                Pfmt.RightIndent = e.PfmtId[0].RightIndent;
                Pfmt.FirstIndentTwips = e.PfmtId[0].FirstIndentTwips;
                Pfmt.FirstIndent = e.PfmtId[0].FirstIndent;
            }
        }
        if (True(ptsi.ParaMask & (0x1000))) {
            if (tsi.SpaceBefore != ptsi.SpaceBefore) {
                ChangedMask |= (0x1000);
            }
            if (tsi.SpaceAfter != ptsi.SpaceAfter) {
                ChangedMask |= (0x1000);
            }
            if (tsi.SpaceBetween != ptsi.SpaceBetween) {
                ChangedMask |= (0x1000);
            }
            if (tsi.LineSpacing != ptsi.LineSpacing) {
                ChangedMask |= (0x1000);
            }
            if ((tsi.ParaFlags & 4) != (ptsi.ParaFlags & 4)) {
                ChangedMask |= (0x1000);
            }
        } else {
            if (True(tsi.ParaMask & (0x1000))) {
                Pfmt.SpaceBefore = e.PfmtId[0].SpaceBefore;
                Pfmt.SpaceAfter = e.PfmtId[0].SpaceAfter;
                Pfmt.SpaceBetween = e.PfmtId[0].SpaceBetween;
                Pfmt.LineSpacing = e.PfmtId[0].LineSpacing;
                Pfmt.flags = ResetUintFlag(Pfmt.flags, 4);
                Pfmt.flags |= (e.PfmtId[0].flags & 4);
            }
        }

        if (True(ptsi.ParaMask & (4))) {
            if (tsi.OutlineLevel != ptsi.OutlineLevel) ChangedMask |= (4);
        } else {
            if (True(tsi.ParaMask & (4))) Pfmt.OutlineLevel = e.PfmtId[0].OutlineLevel;
        }

        if (True(ptsi.ParaMask & (0x4003))) {
            if (tsi.BltId != ptsi.BltId) ChangedMask |= (0x4003);
            if ((tsi.ParaFlags & 8) != (ptsi.ParaFlags & 8)) ChangedMask |= (0x4003);
        } else {
            if (True(tsi.ParaMask & (0x4003))) Pfmt.BltId = e.PfmtId[0].BltId;
            // Flag 8 is cleared even when the previous style did not define the bullet group. It
            // comes back only from the default format, and only when that style's mask has 0x4001.
            Mask = 8;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x4001)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (8))) {
            if ((tsi.ParaFlags & (0x803)) != (ptsi.ParaFlags & (0x803))) ChangedMask |= (8);
        } else {
            if (True(tsi.ParaMask & (8))) {
                Pfmt.flags = ResetUintFlag(Pfmt.flags, 3075);
                Pfmt.flags |= (e.PfmtId[0].flags & (0xc03));
            }
        }
        if (True(ptsi.ParaMask & (0x20000))) {
            if ((tsi.ParaFlags & (0x100000)) != (ptsi.ParaFlags & (0x100000))) ChangedMask |= 0x20000;
        } else {
            Mask = 1048576;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x20000)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }

        if (True(ptsi.ParaMask & (0x10))) {
            if ((tsi.ParaFlags & 0x4000) != (ptsi.ParaFlags & 0x4000)) ChangedMask |= (0x10);
        } else {
            Mask = 16384;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x10)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x20))) {
            if ((tsi.ParaFlags & 0x8000) != (ptsi.ParaFlags & 0x8000)) ChangedMask |= (0x20);
        } else {
            Mask = 32768;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x20)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x40))) {
            if ((tsi.pflags & 0x20) != (ptsi.pflags & 0x20)) ChangedMask |= 0x40;
        } else {
            Mask = 32;
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(tsi.ParaMask & (0x40)) && True(e.PfmtId[0].pflags & Mask)) {
                Pfmt.pflags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x80))) {
            if ((tsi.pflags & 0x40) != (ptsi.pflags & 0x40)) ChangedMask |= (0x80);
        } else {
            Mask = 64;
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(tsi.ParaMask & (0x80)) && True(e.PfmtId[0].pflags & Mask)) {
                Pfmt.pflags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x100))) {
            if ((tsi.ParaFlags & (0x100f0)) != (ptsi.ParaFlags & (0x100f0))) ChangedMask |= (0x100);
        } else {
            Mask = 65776;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x100)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x200))) {
            if (tsi.shading != ptsi.shading) ChangedMask |= (0x200);
        } else {
            if (True(tsi.ParaMask & (0x200))) Pfmt.shading = e.PfmtId[0].shading;
        }
        if (True(ptsi.ParaMask & (0x400))) {
            if (tsi.ParaBkColor != ptsi.ParaBkColor) ChangedMask |= (0x400);
        } else {
            if (True(tsi.ParaMask & (0x400))) Pfmt.BkColor = e.PfmtId[0].BkColor;
        }
        if (True(ptsi.ParaMask & (0x8000))) {
            if (tsi.ParaBorderColor != ptsi.ParaBorderColor) ChangedMask |= (0x8000);
        } else {
            if (True(tsi.ParaMask & (0x8000))) Pfmt.BorderColor = e.PfmtId[0].BorderColor;
        }
        if (True(ptsi.ParaMask & (0x800))) {
            if (tsi.TabId != ptsi.TabId) ChangedMask |= (0x800);
        } else {
            if (True(tsi.ParaMask & (0x800))) Pfmt.TabId = e.PfmtId[0].TabId;
        }
        if (True(ptsi.ParaMask & (0x10000))) {
            if (tsi.ParaFlow != ptsi.ParaFlow) ChangedMask |= (0x10000);
        } else {
            if (True(tsi.ParaMask & (0x10000))) Pfmt.flow = e.PfmtId[0].flow;
        }

        // apply the changed groups, or all of them when forced
        if (Force || True(ChangedMask & (0xc2000))) {
            // Each indent is kept in twips and in screen units, and both must be written together
            // so they stay in sync.
            Pfmt.LeftIndentTwips = ptsi.LeftIndentTwips;
            Pfmt.LeftIndent = TwipsToScrX(ptsi.LeftIndentTwips);
            Pfmt.RightIndentTwips = ptsi.RightIndentTwips;
            Pfmt.RightIndent = TwipsToScrX(ptsi.RightIndentTwips);
            Pfmt.FirstIndentTwips = ptsi.FirstIndentTwips;
            Pfmt.FirstIndent = TwipsToScrX(ptsi.FirstIndentTwips);
        }
        Mask = 3075;
        if (Force || True(ChangedMask & (8))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= ptsi.ParaFlags & Mask;
        }
        Mask = 4;
        if (Force || True(ChangedMask & (0x1000))) {
            Pfmt.SpaceBefore = ptsi.SpaceBefore;
            Pfmt.SpaceAfter = ptsi.SpaceAfter;
            Pfmt.SpaceBetween = ptsi.SpaceBetween;
            Pfmt.LineSpacing = ptsi.LineSpacing;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= (ptsi.ParaFlags & Mask);
        }
        Mask = 1048576;
        if (Force || True(ChangedMask & (0x20000))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 16384;
        if (Force || True(ChangedMask & (0x10))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 32768;
        if (Force || True(ChangedMask & (0x20))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 32;
        if (Force || True(ChangedMask & (0x40))) {
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(ptsi.pflags & Mask)) Pfmt.pflags |= Mask;
        }
        Mask = 64;
        if (Force || True(ChangedMask & (0x80))) {
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(ptsi.pflags & Mask)) Pfmt.pflags |= Mask;
        }
        Mask = 8;
        if (Force || True(ChangedMask & (0x4001))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 3075;
        if (True(ChangedMask & (8))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= (ptsi.ParaFlags & Mask);
        }
        Mask = 65776;
        // Bits 0x100f0 are copied only when this group changed. Force alone does not apply them.
        if (True(ChangedMask & (0x100))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= (ptsi.ParaFlags & Mask);
        }

        if (Force || True(ChangedMask & (4))) {
            Pfmt.OutlineLevel = ptsi.OutlineLevel;
        }
        if (Force || True(ChangedMask & (0x200))) {
            Pfmt.shading = ptsi.shading;
        }
        if (Force || True(ChangedMask & (0x10000))) {
            Pfmt.flow = ptsi.ParaFlow;
        }

        if (Force || True(ChangedMask & (0x1000))) {
            Pfmt.SpaceBefore = ptsi.SpaceBefore;
            Pfmt.SpaceAfter = ptsi.SpaceAfter;
            Pfmt.SpaceBetween = ptsi.SpaceBetween;
            Pfmt.LineSpacing = ptsi.LineSpacing;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, 4);
            Pfmt.flags |= (ptsi.ParaFlags & 4);
        }
        if (Force || True(ChangedMask & (0x400))) {
            Pfmt.BkColor = ptsi.ParaBkColor;
        }
        if (Force || True(ChangedMask & (0x8000))) {
            Pfmt.BorderColor = ptsi.ParaBorderColor;
        }
        if (Force || True(ChangedMask & (0x800))) {
            Pfmt.TabId = ptsi.TabId;
        }
        if (Force || True(ChangedMask & (0x4003))) {
            Pfmt.BltId = ptsi.BltId;
        }

        return true;
    }

    /**
     * Rebuilds every in-use font bound to character style StyId, skipping fonts with style bit
     * 0x80. Each font is rebuilt from document defaults, then its paragraph style, then the
     * character style.
     */
    @Override
    boolean ApplyCharStyles(int StyId) {
        for (int fi = 0; fi < e.TotalFonts; fi++) {
            if (False(e.TerFont[fi].InUse)) {
                continue;
            }
            if (True(e.TerFont[fi].style & 0x80)) {
                continue;
            }
            if (e.TerFont[fi].CharStyId != StyId) {
                continue;
            }

            CTc.ClsFont NewFont = e.TerFont[fi].ShallowCopy();
            int pi = NewFont.ParaStyId;
            // reset the attributes governed by the paragraph style before reapplying the styles
            if (True(e.StyleId[pi].CharMask & (0x1c01))) NewFont.TypeFace = e.TerArg.FontTypeFace;
            if (True(e.StyleId[pi].CharMask & (2))) NewFont.TwipsSize = e.TerArg.PointSize * 20;
            NewFont.style = ResetUintFlag(NewFont.style, e.StyleId[pi].StyleMask);
            if (True(e.StyleId[pi].CharMask & (8))) NewFont.TextColor = CLR_BLACK;
            if (True(e.StyleId[pi].CharMask & (0x10))) NewFont.TextBkColor = CLR_WHITE;
            if (True(e.StyleId[pi].CharMask & (0x80))) NewFont.UlineColor = CLR_BLACK;
            if (True(e.StyleId[pi].CharMask & (4))) NewFont.expand = 0;
            if (True(e.StyleId[pi].CharMask & (0x200))) NewFont.ScaleX = 0;
            if (True(e.StyleId[pi].CharMask & (0x20))) NewFont.offset = 0;

            // The paragraph style is applied forced only when StyId is 1. Any other id then gets
            // its character style overlaid, with auto or black text kept recolorable.
            SetCharStyleId(NewFont, e.StyleId[pi], e.StyleId[pi], (StyId == 1));
            if (StyId != 1) {
                SetCharStyleId2(NewFont, e.PrevStyleId, e.StyleId[StyId], false, true);
            }
            // The rebuilt entry replaces the old one at the same index, and the font is recreated
            // so it matches the new attributes.
            e.TerFont[fi] = NewFont;
            CreateOneFont(e.TerGr, fi, true);
        }
        return true;
    }

    @Override
    boolean SetNextStyle() {
        // Only for a line of length 1 with flag 1 set. On any other line nothing happens.
        if (e.text[e.CurLine].len == 1 && !False(e.text[e.CurLine].flags & 1)) {
            int j = e.text[e.CurLine].pfmt;
            int s = e.PfmtId[j].StyId;
            // A style whose next is itself or negative leaves the paragraph style unchanged.
            if (e.StyleId[s].next == s) return true;
            if (e.StyleId[s].next < 0) return true;
            TerSelectParaStyle(e.StyleId[s].next, true);
        }
        return true;
    }

    /**
     * Returns the font index to use after paragraph style StyId is applied to font fi. The result
     * is cast to short, so font indices must fit in that range.
     */
    @Override
    short ApplyParaStyleOnFont(int fi, int StyId) {

        if (True(e.TerFont[fi].style & 0x80)) {

            // Fonts with bit 0x80 are updated in place and keep their index.
            e.TerFont[fi].ParaStyId = StyId;
            return (short) fi;
        }
        // Fonts with bit 0x40 are returned untouched, and their ParaStyId is not updated.
        if (True(e.TerFont[fi].style & 0x40)) {

            return (short) fi;
        }

        CTc.ClsFont NewFont = e.TerFont[fi].ShallowCopy();
        // Character attributes are re-derived only outside RTF reading, for CharStyId 1, and when
        // TerFlags11 bit 1 is clear. In every other case only ParaStyId changes.
        if (!e.InRtfRead && (NewFont.CharStyId == 1) && !True(e.TerFlags11 & 1)) {
            boolean StyleWordWrap = (NewFont.style & 0x200) != 0;
            SetCharStyleId(NewFont, e.StyleId[NewFont.ParaStyId], e.StyleId[StyId], false);
            NewFont.ParaStyId = StyId;
            // SetCharStyleId may clear bit 0x200, so it is restored here under the same flag
            // SetCharStyleId2 uses.
            if (StyleWordWrap && True(e.TerFlags9 & 0x80000)) NewFont.style = NewFont.style | 0x200;
        } else {

            NewFont.ParaStyId = StyId;
        }
        int i = GetNewFont2(e.TerGr, fi, NewFont);
        // A negative result from GetNewFont2 falls back to the original index, so the font keeps
        // its old paragraph style.
        if (i >= 0) {
            return (short) i;
        }

        return (short) fi;
    }

	@Override
	boolean ApplyParaStyles(int sid)
	{
		int i;
		CTc.ClsStyleId csid = new CTc.ClsStyleId();

		// A style with no size takes the size of the previous style.
		if(e.StyleId[sid].TwipsSize == 0) e.StyleId[sid].TwipsSize = e.PrevStyleId.TwipsSize;
		// Entry 0 is skipped here and set directly below when the default style (sid 0) changes.
		for(i=1;i<e.TotalFonts;i++)
		{
			if(False(e.TerFont[i].InUse))
				continue;
			if(True(e.TerFont[i].style & 0x80))
				continue;
			if(e.TerFont[i].ParaStyId != sid) continue;
			SetCharStyleId(e.TerFont[i],e.PrevStyleId,e.StyleId[sid],false);
			if(e.TerFont[i].CharStyId != 1)
			{
				csid = e.StyleId[e.TerFont[i].CharStyId];
				int CMask = (e.TerFont[i].CharStyId == 1)
							? e.StyleId[sid].CharMask : 0;
				if(False(CMask & 0x1c01) && True(csid.CharMask & 0x1c01))
					e.TerFont[i].TypeFace = csid.TypeFace;
				if(False(CMask & 2) && True(csid.CharMask & 2))
					e.TerFont[i].TwipsSize = csid.TwipsSize;
				if(False(CMask & 4) && True(csid.CharMask & 4))
					e.TerFont[i].expand = csid.expand;
				if(False(CMask & 0x200) && True(csid.CharMask & 0x200))
					e.TerFont[i].ScaleX = csid.CharScaleX;
				if(False(CMask & 0x20) && True(csid.CharMask & 0x20))
					e.TerFont[i].offset = csid.offset;
				if(False(CMask & 8) && True(csid.CharMask & 8))
					e.TerFont[i].TextColor = csid.TextColor;
				if(False(CMask & 0x10) && True(csid.CharMask & 0x10))
					e.TerFont[i].TextBkColor = csid.TextBkColor;
				if(False(CMask & 0x80) && True(csid.CharMask
					& 0x80))
					e.TerFont[i].UlineColor = csid.UlineColor;
				// The 0x200 bit is read before the style bits are reset, since the reset may clear
				// it; it is put back only when TerFlags9 has 0x80000.
				boolean dithered = True(e.TerFont[i].style & 0x200);
				e.TerFont[i].style = ResetUintFlag(e.TerFont[i].style,csid.StyleMask);
				e.TerFont[i].style |= csid.style;
				if(dithered && True(e.TerFlags9 & 0x80000))
					e.TerFont[i].style |= 0x200;
			}
			CreateOneFont(e.TerGr,i,true);
		}
		if(sid == 0)
		{ 
			if(True(e.StyleId[sid].CharMask & 0x1c01)) e.TerFont[0].TypeFace = e.StyleId[sid].TypeFace;
			if(True(e.StyleId[sid].CharMask & 2))
			{
				e.TerFont[0].TwipsSize = e.StyleId[sid].TwipsSize;
				// Twips are twentieths of a point, so 240 twips gives 12 points; integer division
				// drops any remainder.
				e.TerArg.PointSize = e.StyleId[sid].TwipsSize/20;
			}
			e.TerFont[0].style = ResetUintFlag(e.TerFont[0].style,e.StyleId[sid].StyleMask);
			e.TerFont[0].style |= e.StyleId[sid].style;
			if(True(e.StyleId[sid].CharMask & 8)) e.TerFont[0].TextColor = e.StyleId[sid].TextColor;
			if(True(e.StyleId[sid].CharMask & 0x10)) e.TerFont[0].TextBkColor = e.StyleId[sid].TextBkColor;
			if(True(e.StyleId[sid].CharMask & 0x80)) e.TerFont[0].UlineColor = e.StyleId[sid].UlineColor;
			if(True(e.StyleId[sid].CharMask & 4)) e.TerFont[0].expand = e.StyleId[sid].expand;
			if(True(e.StyleId[sid].CharMask & 0x200)) e.TerFont[0].ScaleX = e.StyleId[sid].CharScaleX;
			if(True(e.StyleId[sid].CharMask & 0x20)) e.TerFont[0].offset = e.StyleId[sid].offset;
			CreateOneFont(e.TerGr,0,true);
		}
		boolean HonorRightIndent = false;
		// Paragraph format 0 is updated separately below, only for sid 0.
		for(i=1;i<e.TotalPfmts;i++)
		{
			if(e.PfmtId[i].StyId != sid) continue;
			SetParaStyleId(e.PfmtId[i],e.PrevStyleId,e.StyleId[sid],HonorRightIndent);
		}
		if(sid == 0)
		{
			if(True(e.StyleId[sid].ParaMask & 0xc2000))
			{
				e.PfmtId[0].LeftIndentTwips = e.StyleId[sid].LeftIndentTwips;
				e.PfmtId[0].RightIndentTwips = e.StyleId[sid].RightIndentTwips;
				e.PfmtId[0].FirstIndentTwips = e.StyleId[sid].FirstIndentTwips;
				e.PfmtId[0].LeftIndent = TwipsToScrX(e.PfmtId[0].LeftIndentTwips);
				e.PfmtId[0].RightIndent = TwipsToScrX(e.PfmtId[0].RightIndentTwips);
				e.PfmtId[0].FirstIndent = TwipsToScrX(e.PfmtId[0].FirstIndentTwips);
			}
			int NewBit;
			NewBit = 1048576;
			// Each flag group is cleared even when the style's mask does not define it, so the
			// default paragraph only keeps flags the style sets.
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x20000)
				&& True(e.StyleId[sid].ParaFlags & NewBit))
			{
				e.PfmtId[0].flags |= NewBit;
			}
			NewBit = 16384;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x10)
				&& True(e.StyleId[sid].ParaFlags & NewBit))
				e.PfmtId[0].flags |= NewBit;
			NewBit = 32768;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x20)
				&& True(e.StyleId[sid].ParaFlags & NewBit))
				e.PfmtId[0].flags |= NewBit;
			if(True(e.StyleId[sid].ParaMask & 4))
				e.PfmtId[0].OutlineLevel = e.StyleId[sid].OutlineLevel;
			NewBit = 8;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x4001) && True(e.StyleId[sid].ParaFlags & NewBit))
				e.PfmtId[0].flags |= NewBit;
			// This mask holds several bits, and the style's value for the whole group is copied as
			// one.
			NewBit = 3075;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 8))
			{
				e.PfmtId[0].flags |= e.StyleId[sid].ParaFlags & NewBit;
			}
			NewBit = 65776;
			e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x100))
			{
				e.PfmtId[0].flags |= e.StyleId[sid].ParaFlags & NewBit;
			}
			NewBit = 32;
			e.PfmtId[0].pflags = ResetUintFlag(e.PfmtId[0].pflags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x40) && True(e.StyleId[sid].pflags & NewBit))
			{
				e.PfmtId[0].pflags |= NewBit;
			}
			NewBit = 64;
			e.PfmtId[0].pflags = ResetUintFlag(e.PfmtId[0].pflags,NewBit);
			if(True(e.StyleId[sid].ParaMask & 0x80) && True(e.StyleId[sid].pflags & NewBit))
			{
				e.PfmtId[0].pflags |= NewBit;
			}
			if(True(e.StyleId[sid].ParaMask & 0x200))
				e.PfmtId[0].shading = e.StyleId[sid].shading;
			if(True(e.StyleId[sid].ParaMask & 0x10000))
				e.PfmtId[0].flow = e.StyleId[sid].ParaFlow;
			if(True(e.StyleId[sid].ParaMask & 0x1000))
			{
				e.PfmtId[0].SpaceBefore = e.StyleId[sid].SpaceBefore;
				e.PfmtId[0].SpaceAfter = e.StyleId[sid].SpaceAfter;
				e.PfmtId[0].SpaceBetween = e.StyleId[sid].SpaceBetween;
				e.PfmtId[0].LineSpacing = e.StyleId[sid].LineSpacing;
				// i is free again after the loops and serves here as the mask 4.
				i = 4;
				e.PfmtId[0].flags = ResetUintFlag(e.PfmtId[0].flags,i);
				e.PfmtId[0].flags |= (e.StyleId[sid].ParaFlags & i);
			}
			if(True(e.StyleId[sid].ParaMask & 0x400))
				e.PfmtId[0].BkColor = e.StyleId[sid].ParaBkColor;
			if(True(e.StyleId[sid].ParaMask & 0x8000))
				e.PfmtId[0].BorderColor = e.StyleId[sid].ParaBorderColor;
			if(True(e.StyleId[sid].ParaMask & 0x800))
			{
				e.PfmtId[0].TabId = e.StyleId[sid].TabId;
			}
		}
		return true;
	}

	/**
	 * Copies only the character attributes and their masks from sid1 to sid2; paragraph fields
	 * stay unchanged.
	 */
	@Override
	boolean CopyCharStyle(int sid1,int sid2)
	{
		e.StyleId[sid2].TypeFace = e.StyleId[sid1].TypeFace;
		e.StyleId[sid2].TwipsSize = e.StyleId[sid1].TwipsSize;
		e.StyleId[sid2].style = e.StyleId[sid1].style;
		e.StyleId[sid2].TextColor = e.StyleId[sid1].TextColor;
		e.StyleId[sid2].TextBkColor = e.StyleId[sid1].TextBkColor;
		e.StyleId[sid2].UlineColor = e.StyleId[sid1].UlineColor;
		e.StyleId[sid2].expand = e.StyleId[sid1].expand;
		e.StyleId[sid2].CharScaleX = e.StyleId[sid1].CharScaleX;
		e.StyleId[sid2].offset = e.StyleId[sid1].offset;
		e.StyleId[sid2].CharMask = e.StyleId[sid1].CharMask;
		e.StyleId[sid2].StyleMask = e.StyleId[sid1].StyleMask;
		return true;
	}

	@Override
	int GetStyleIdSlot()
	{
		int i,sid;

		// Slots 0 and 1 are never handed out here; the first unused slot from 2 on is reset to
		// defaults and reused.
		for(sid=2;sid<e.TotalSID;sid++)
		{
			if(!e.StyleId[sid].InUse)
			{
				e.StyleId[sid] = NewStyleId();
				return sid;
			}
		}
		if(e.TotalSID >= e.MaxSID)
		{
			// The table grows by half its size, so 20 slots become 30. A MaxSID below 2 gains
			// nothing, and the call reports error 113 and returns -1.
			i = e.MaxSID + e.MaxSID/2;
			e.StyleId = ReAlloc(e.StyleId,i);
			e.MaxSID = i;
		}
		if(e.TotalSID < e.MaxSID)
		{
			e.TotalSID++;
			e.StyleId[e.TotalSID-1] = NewStyleId();
			return e.TotalSID-1;
		}
		else
		{
			PrintError(113,null);
			return -1;
		}
	}

	@Override
	CTc.ClsStyleId NewStyleId()
	{
		CTc.ClsStyleId style = new CTc.ClsStyleId();
		style.TypeFace = "";
		// -1 keeps a new style's outline level apart from level 0.
		style.OutlineLevel = -1;
		return style;
	}

	@Override
	boolean FillStyleBox(Object obj,int fl,boolean auto_select,boolean list)
	{
		int i,dx;
		int selected_sid=0;
		int index = 0;
		JList box = null;
		JComboBox combo = null;
		if(list) box = (JList)obj;
		else combo = (JComboBox)obj;

		// fl 1 selects by character style and fl 2 by paragraph style. Any other fl uses the
		// paragraph style, falling back to the character style when the paragraph style is 0 and
		// the character style is not 1.
		if(auto_select)
		{
			if(fl == 1)
			{
				i = GetEffectiveCfmt();
				selected_sid = e.TerFont[i].CharStyId;
			}
			else if(fl == 2)
			{
				selected_sid = e.PfmtId[e.text[e.CurLine].pfmt].StyId;
			}
			else
			{
				selected_sid = e.PfmtId[e.text[e.CurLine].pfmt].StyId;
				if(selected_sid == 0)
				{
					i = GetEffectiveCfmt();
					if(e.TerFont[i].CharStyId != 1)
						selected_sid = e.TerFont[i].CharStyId;
				}
			}
		}
		if(!list) combo.removeAllItems();
		i = 0;
		Vector v = new Vector();
		for(dx=0;dx<e.TotalSID;dx++)
		{
			if(!e.StyleId[dx].InUse) continue;
			// fl 0 lists every style in use, whatever its type.
			if(e.StyleId[dx].type != fl && fl != 0) continue;
			if(list) v.add(new ClsBox(e.StyleId[dx].name,dx));
			else combo.addItem(new ClsBox(e.StyleId[dx].name,dx));
			i++;
		}
		if(list) box.setListData(v);
		if(auto_select)
		{
			// Items were added in the same order as counted in i, so dx is both the list index and
			// the item position.
			for(dx=0;dx<i;dx++)
			{
				int value;
				if(list) value = ((ClsBox)v.get(dx)).value;
				else value = ((ClsBox)combo.getItemAt(dx)).value;
				if(selected_sid == value)
				{
					if(list) box.setSelectedIndex(dx);
					else combo.setSelectedIndex(dx);
					return true;
				}
			}
		}
		else
		{
			if(list) box.setSelectedIndex(0);
			else combo.setSelectedIndex(0);
		}
		return true;
	}

	public boolean ClearAllTabs(boolean LayoutOnly)
	{
		if(!e.IsHandleCreated) e.TerCreateControl();
		if(!e.TerArg.WordWrap) return false;
		if(e.EditingParaStyle)
		{
			e.StyleId[e.CurSID].TabId = 0;
			DrawRuler(false);
			// 2048 is the same bit (0x800) that ClearTab sets when it gives the style a tab id.
			e.StyleId[e.CurSID].ParaMask = ResetUintFlag(e.StyleId[e.CurSID].ParaMask,2048);
			return true;
		}
		GetParaRange();
		int start = e.CrStartLine;
		int end = e.CrEndLine;
		// The undo record is saved before any line's format is replaced.
		if(!e.EditingParaStyle) SaveUndo(start,0,end,0,'P');
		int i;
		for(i=start;i<=end;i++)
		{
			if(!LineSelected(i)) continue;
			e.text[i].pfmt = NewParaId(e.text[i].pfmt,e.PfmtId[e.text[i].pfmt].LeftIndentTwips,e.PfmtId[e.text[i].pfmt].RightIndentTwips,
									e.PfmtId[e.text[i].pfmt].FirstIndentTwips,0,e.PfmtId[e.text[i].pfmt].BltId,
									e.PfmtId[e.text[i].pfmt].AuxId,e.PfmtId[e.text[i].pfmt].Aux1Id,e.PfmtId[e.text[i].pfmt].StyId,e.PfmtId[e.text[i].pfmt].shading,
									e.PfmtId[e.text[i].pfmt].pflags,e.PfmtId[e.text[i].pfmt].SpaceBefore,e.PfmtId[e.text[i].pfmt].SpaceAfter,
									e.PfmtId[e.text[i].pfmt].SpaceBetween,e.PfmtId[e.text[i].pfmt].LineSpacing,e.PfmtId[e.text[i].pfmt].BkColor,e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
									e.PfmtId[e.text[i].pfmt].flow,e.PfmtId[e.text[i].pfmt].flags);
		}
		e.TerArg.modified++;
		if(LayoutOnly)
		{
			PaintTer();
			if(e.RulerPending) DrawRuler(false);
		}
		else WordWrap(start,end+10-start);
		return true;
	}

	@Override
	boolean ClearTabDlg()
	{
		int i,id;
		if(e.EditingParaStyle)
			id = e.StyleId[e.CurSID].TabId;
		else
			id = e.PfmtId[e.text[e.CurLine].pfmt].TabId;
		e.DlgInt1 = id;
		// DlgInt1 passes the current tab id in, and DlgInt2 returns the chosen stop index; a
		// negative index, or a dialog that does not complete, clears nothing but still returns
		// true.
		if(!CallDialogBox(new terdlg_clear_tab(e))) return true;
		i = e.DlgInt2;
		if(i >= 0)
		{
			int x = e.TerTab[id].pos[i];
			ClearTab(x,true);
		}
		return true;
	}

	public boolean ClearTab(int x,boolean LayoutOnly)
	{
		TejTab new_tab = new TejTab();
		if(!e.IsHandleCreated) e.TerCreateControl();
		if(!e.TerArg.WordWrap) return false;
		if(x<0) x = 0;
		GetParaRange();
		int start = e.CrStartLine;
		int end = e.CrEndLine;
		if(!e.EditingParaStyle) SaveUndo(start,0,end,0,'P');
		int id,id2,nit,i,j,dx;
		for(i=start;i<=end;i++)
		{
			if(!LineSelected(i)) continue;
			if(e.EditingParaStyle)
			{
				id = e.StyleId[e.CurSID].TabId;
				// In style editing there is only the style's one tab set, so an empty set ends the
				// loop; the first change returns right away.
				if(e.TerTab[id].count == 0) break;
			}
			else
			{
				id = e.PfmtId[e.text[i].pfmt].TabId;
				if(e.TerTab[id].count == 0) continue;
			}
			new_tab = e.TerTab[id].copy();
			nit = 0;
			for(;;)
			{
				if(new_tab.count <= 0) break;
				// a stop within 45 twips of x counts as the one to remove
				for(j=0;j<new_tab.count;j++)
				{
					// The inner loop stops at the first match, so this outer loop repeats until no
					// stop lies within range; every close stop is removed. For x=1440, stops at
					// 1400 and 1480 both go, but one at 1485 stays.
					if(Math.abs(new_tab.pos[j]-x) < 45) break;
				}
				if(j == new_tab.count) break;
				dx = j;
				for(j=dx+1;j<new_tab.count;j++)
				{
					new_tab.pos[j-1] = new_tab.pos[j];
					new_tab.type[j-1] = new_tab.type[j];
					new_tab.flags[j-1] = new_tab.flags[j];
				}
				new_tab.count--;
				nit=1;
			}
			if(nit != 0)
			{
				id2 = NewTabId(id,new_tab);
				if(e.EditingParaStyle)
				{
					e.StyleId[e.CurSID].TabId = id2;
					DrawRuler(false);
					e.StyleId[e.CurSID].ParaMask |= 0x800;
					return true;
				}
				else
				{
					e.text[i].pfmt = NewParaId(e.text[i].pfmt,e.PfmtId[e.text[i].pfmt].LeftIndentTwips,e.PfmtId[e.text[i].pfmt].RightIndentTwips,
									e.PfmtId[e.text[i].pfmt].FirstIndentTwips,id2,e.PfmtId[e.text[i].pfmt].BltId,
									e.PfmtId[e.text[i].pfmt].AuxId,e.PfmtId[e.text[i].pfmt].Aux1Id,e.PfmtId[e.text[i].pfmt].StyId,e.PfmtId[e.text[i].pfmt].shading,
									e.PfmtId[e.text[i].pfmt].pflags,e.PfmtId[e.text[i].pfmt].SpaceBefore,e.PfmtId[e.text[i].pfmt].SpaceAfter,
									e.PfmtId[e.text[i].pfmt].SpaceBetween,e.PfmtId[e.text[i].pfmt].LineSpacing,e.PfmtId[e.text[i].pfmt].BkColor,e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
									e.PfmtId[e.text[i].pfmt].flow,e.PfmtId[e.text[i].pfmt].flags);
				}
			}
		}
		e.TerArg.modified++;
		if(LayoutOnly)
		{
			PaintTer();
			if(e.RulerPending) DrawRuler(false);
		}
		else WordWrap(start,end+10-start);
		return true;
	}

	@Override
	int NewTabId(int old_id,TejTab tab)
	{
		int i,id,dx;
		boolean tabs_used[];
		tabs_used = new boolean[600];

		// An empty tab set always maps to id 0, and an identical existing set (same count and same
		// stops in the same order) is reused, not stored twice.
		if(tab.count == 0) return 0;
		for(i=0;i<e.TotalTabs;i++)
		{
			if(e.TerTab[i].count != tab.count) continue;
			for(dx=0;dx<tab.count;dx++)
			{
				if(e.TerTab[i].pos[dx] != tab.pos[dx]) break;
				if(e.TerTab[i].type[dx] != tab.type[dx]) break;
				if(e.TerTab[i].flags[dx] != tab.flags[dx]) break;
			}
			if(dx == tab.count) return i;
		}
		id = -1;
		// table full: look for an empty slot, else reclaim one no paragraph refers to
		if(e.TotalTabs>=600)
		{
			for(i=0;i<e.TotalTabs;i++)
			{
				if(e.TerTab[i].count == 0)
				{
					id = i;
					break;
				}
			}
			if(id == -1)
			{
				boolean pfmts_used[] = new boolean[e.TotalPfmts];
				for(i=0;i<e.TotalPfmts;i++) pfmts_used[i] = false;
				for(i=0;i<e.TotalLines;i++) pfmts_used[e.text[i].pfmt] = true;
				// Formats that no line uses drop their tab reference first, so their tab sets
				// count as free below.
				for(i=1;i<e.TotalPfmts;i++)
				{
					if(!pfmts_used[i])
						e.PfmtId[i].TabId = 0;
				}
				// Slot 0 is never reclaimed, because id 0 stands for a paragraph with no tab
				// stops.
				for(i=1;i<600;i++) tabs_used[i] = false;
				for(i=0;i<e.TotalPfmts;i++) tabs_used[e.PfmtId[i].TabId] = true;
				for(i=1;i<600;i++)
				{
					if(tabs_used[i]) continue;
					if(id < 0) id = i;
					e.TerTab[i].count = 0;
					break;
				}
			}
		}
		if((e.TotalTabs >= 600) && (id < 0))
		{
			// The 0x4000000 flag makes the error show only once; after that the call quietly
			// returns old_id and the paragraph keeps its old tabs.
			if(False(e.TerOpFlags & 0x4000000))
			{
				PrintError(115,null);
				e.TerOpFlags |= 0x4000000;
			}
			return old_id;
		}
		// When the table is full, id holds the reclaimed slot; otherwise the new set is appended.
		if(e.TotalTabs < 600)
		{
			id = e.TotalTabs;
			e.TotalTabs++;
		}
		e.TerTab[id] = tab.copy();
		return id;
	}

	public boolean SetTab(int type,int pos,boolean LayoutOnly)
	{
		return TerSetTab(type,pos,0,LayoutOnly);
	}
	public boolean TerSetTab(int type,int pos,int flags,boolean repaint){
		int tolerance=30;	// a tab this close to an existing stop replaces it
		TejTab TabBuf=new TejTab();
		int line,i,k;
		if(e.IsHandleCreated==false){
			e.TerCreateControl();}
		if(e.TerArg.WordWrap==false){
			return false;}
		if(pos<0){
			if(CallDialogBox(new terdlg_set_tab(e))==false)
				return false;
			pos=e.DlgInt1; type=e.DlgInt2; flags=e.DlgInt3;}
		if(pos<0) pos=0;
		if(type!=0 && type!=1 && type!=2 && type!=3)
			type=0;
		GetParaRange();
		int start_line=e.CrStartLine;
		int end_line=e.CrEndLine;
		if(e.EditingParaStyle==false)
			SaveUndo(start_line,0,end_line,0,'P');
		for(line=start_line;line<=end_line;line++){
			if(LineSelected(line)==false) continue;
		int TabId;
		if(e.EditingParaStyle)
			TabId=e.StyleId[e.CurSID].TabId;
		else
			TabId=e.PfmtId[e.text[line].pfmt].TabId;
		TabBuf=e.TerTab[TabId].copy();
		// A tab set holds at most 20 stops. This check runs before the search, so even a
		// replacement fails when the set is full.
		if(TabBuf.count==20)
			return PrintError(114,"Set Tab");
		// Stops are kept in ascending position order. Stop at the first one within tolerance of
		// pos or past it. With stops 720 and 1440, pos 1450 stops at 1440 and replaces it, while
		// pos 1000 stops at 1440 and is inserted before it.
		for(i=0;i<TabBuf.count;i++){
			if(Math.abs(TabBuf.pos[i]-pos) <= tolerance
					|| TabBuf.pos[i] > pos) break;}
		if(i==TabBuf.count){
			i=TabBuf.count;
			TabBuf.count++;
		}else if(Math.abs(TabBuf.pos[i]-pos) > tolerance){
			for(k=TabBuf.count-1;k>=i;k--){
				TabBuf.pos[k+1]=TabBuf.pos[k];
				TabBuf.type[k+1]=TabBuf.type[k];
				TabBuf.flags[k+1]=TabBuf.flags[k];}
			TabBuf.count++;}
		TabBuf.pos[i]=pos;
		TabBuf.type[i]=type;
		TabBuf.flags[i]=flags;
		int NewTabId=NewTabId(TabId,TabBuf);
		// While a paragraph style is being edited, only that style's tab set changes, and the
		// method returns after the first selected line.
		if(e.EditingParaStyle){
			e.StyleId[e.CurSID].TabId=NewTabId;
			DrawRuler(false);
			e.StyleId[e.CurSID].ParaMask |= 0x800;
			return true;
		}
		e.text[line].pfmt=NewParaId(e.text[line].pfmt,
			e.PfmtId[e.text[line].pfmt].LeftIndentTwips,
			e.PfmtId[e.text[line].pfmt].RightIndentTwips,
			e.PfmtId[e.text[line].pfmt].FirstIndentTwips,
			NewTabId,e.PfmtId[e.text[line].pfmt].BltId,
			e.PfmtId[e.text[line].pfmt].AuxId,
			e.PfmtId[e.text[line].pfmt].Aux1Id,
			e.PfmtId[e.text[line].pfmt].StyId,
			e.PfmtId[e.text[line].pfmt].shading,
			e.PfmtId[e.text[line].pfmt].pflags,
			e.PfmtId[e.text[line].pfmt].SpaceBefore,
			e.PfmtId[e.text[line].pfmt].SpaceAfter,
			e.PfmtId[e.text[line].pfmt].SpaceBetween,
			e.PfmtId[e.text[line].pfmt].LineSpacing,
			e.PfmtId[e.text[line].pfmt].BkColor,
			e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
			e.PfmtId[e.text[line].pfmt].flow,
			e.PfmtId[e.text[line].pfmt].flags);
		}
		e.TerArg.modified++;
		if(e.EditingParaStyle==false){
			if(start_line < e.RepageBeginLine)
				e.RepageBeginLine=start_line;}
		if(repaint){
			PaintTer();
			if(e.RulerPending) DrawRuler(false);}
		else{
			// Without a repaint, rewrap from start_line for the selected lines plus 10 more.
			WordWrap(start_line,end_line+10-start_line);}
		return true;
	}
	public int TerCreateTabId(TejTab TabStructure){
		if(e.IsHandleCreated==false){
			e.TerCreateControl();}
		if(e.TerArg.WordWrap==false){
			return -1;}
		return NewTabId(0,TabStructure);
	}
	public int TerGetTabStop(int i,int j){
		return TerGetTabStop2(0,i,j);
	}
	public int TerGetTabStop2(int typ,int k,int tab_number){
		if(e.IsHandleCreated==false) e.TerCreateControl();
		e.CrTabFlags=e.CrTabType=e.CrTabPos=0;
		if(e.TerArg.WordWrap==false) return -1;
		int TabId;
		// typ 1 takes k as a paragraph id, and any other nonzero typ takes it as a tab id. typ 0,
		// or a negative k, takes k as a line, with a negative k meaning the current line.
		if(typ!=0 && k >= 0){
			if(typ==1){
				if(k >= e.TotalPfmts) return -1;
				TabId=e.PfmtId[k].TabId;
			}else{
				if(k >= e.TotalTabs) return -1;
				TabId=k;
			}
		}else{
			if(k<0) k=e.CurLine;
			if(k>=e.TotalLines) return -1;
			TabId=e.PfmtId[e.text[k].pfmt].TabId;
		}
		// A negative tab_number returns only the count and leaves the Cr fields at 0.
		if(tab_number<0) return e.TerTab[TabId].count;
		if(tab_number>=e.TerTab[TabId].count) return -1;
		e.CrTabPos=e.TerTab[TabId].pos[tab_number];
		e.CrTabType=e.TerTab[TabId].type[tab_number];
		e.CrTabFlags=e.TerTab[TabId].flags[tab_number];
		return e.TerTab[TabId].count;
	}
	@Override
	boolean GetParaRange(){
		return GetParaRange2(-1);
	}
	@Override
	boolean GetParaRange2(int line){
		int i,k,j;
		int cl;
		e.CrStartLine=e.CrEndLine=0;
		if(line>=0)
			cl=k=line;
		else{
			if(NormalizeBlock()==false)
				e.HilightType=0;
			if(e.HilightType!=0){
				cl=e.HilightBegRow;
				k=e.HilightEndRow;
				// A selection that ends at column 0 of a later line does not take in that line
				// when its cid is 0.
				if(e.HilightEndCol==0 && k>cl && e.text[k].cid==0) k--;
			}else
				cl=k=e.CurLine;
		}
		// Scan back to the nearest earlier line that ends in a paragraph, cell, page or other
		// break character. The range starts on the line after it.
		for(i=cl-1;i>=0;i--){
			j =e.text[i].len;
			if(j>0)
			if(e.text[i].txt[j-1]==e.ParaChar || e.text[i].txt[j-1]==e.CellChar || e.text[i].txt[j-1]=='\u0012'
				|| IsHdrFtrChar(e.text[i].txt[j-1])
				|| e.text[i].txt[j-1]=='\u0014'
				|| e.text[i].txt[j-1]=='\f'
				|| e.text[i].txt[j-1]=='\u0016')
				{cl=i+1;break;}
			if(i==0){ cl=0; break;}
		}
		for(i=k;i<e.TotalLines;i++){
			j =e.text[i].len;
			if(j>0)
			if(e.text[i].txt[j-1]==e.ParaChar || e.text[i].txt[j-1]==e.CellChar || e.text[i].txt[j-1]=='\u0012'
				|| IsHdrFtrChar(e.text[i].txt[j-1])
				|| e.text[i].txt[j-1]=='\u0014'
				|| e.text[i].txt[j-1]=='\f'
				|| e.text[i].txt[j-1]=='\u0016')
				{k=i;break;}
			// No break found, so the range runs to the last line.
			if(i+1==e.TotalLines){ k=i;break;}
		}
		e.CrStartLine=cl;
		e.CrEndLine=k;
		return true;
	}
	@Override
	int NewBltId(int bltid_nul,CTc.ClsBlt TerBltBuf){
		int i,newid;
		// Reuse an identical bullet entry. Index 0 is never matched.
		for(i=1;i<e.TotalBlts;i++){
			if(e.TerBlt[i].flags==TerBltBuf.flags && e.TerBlt[i].start==TerBltBuf.start
				&& e.TerBlt[i].level==TerBltBuf.level && e.TerBlt[i].NumberType==TerBltBuf.NumberType
				&& e.TerBlt[i].BulletChar==TerBltBuf.BulletChar && e.TerBlt[i].AftChar==TerBltBuf.AftChar
				&& e.TerBlt[i].BefText==TerBltBuf.BefText
				&& e.TerBlt[i].ls==TerBltBuf.ls
				&& e.TerBlt[i].lvl==TerBltBuf.lvl)
				return i;}
		newid=-1;
		// The table is full. Clear BltId on paragraph formats that no line uses, then recycle the
		// first bullet id that no format refers to.
		if(e.TotalBlts>=e.MaxBlts){
			boolean[] bltid=new boolean[e.TotalBlts+1];
			boolean[] paraid=new boolean[e.TotalPfmts];
			for(i=0;i<e.TotalPfmts;i++) paraid[i]=false;
			for(i=0;i<e.TotalLines;i++)
				paraid[e.text[i].pfmt]=true;
			for(i=1;i<e.TotalPfmts;i++){
				if(paraid[i]==false) e.PfmtId[i].BltId=0;}
			for(i=1;i<e.TotalBlts;i++) bltid[i]=false;
			for(i=0;i<e.TotalPfmts;i++)
				bltid[e.PfmtId[i].BltId]=true;
			for(i=1;i<e.TotalBlts;i++){
				if(bltid[i]==false){
					if(newid<0) newid=i;
					break;
				}
			}
		}
		if(newid==-1 && e.TotalBlts>=e.MaxBlts){
			// Grow by half, so 40 slots become 60.
			e.MaxBlts += e.MaxBlts/2;
			e.TerBlt=ReAlloc(e.TerBlt,e.MaxBlts);
		}
		if(e.TotalBlts>=e.MaxBlts && newid<0){
			PrintError(135,null);
			return bltid_nul;}
		if(e.TotalBlts<e.MaxBlts)
			newid=e.TotalBlts++;
		e.TerBlt[newid]=TerBltBuf.copy();
		return newid;
	}
	public int TerNewDivId(int DivId,int divide_height,int left,int right,Color color){
		return TerNewDivId2(DivId,divide_height,left,right,color,0);
	}
	public int TerNewDivId2(int DivId,int divide_height,int left,int right,Color color,int FrameStyle){
		if(e.TotalDivs>=e.MaxDivs){
			e.MaxDivs += e.MaxDivs/2;
			e.TerDiv=ReAlloc(e.TerDiv,e.MaxDivs);
		}
		e.TerDiv[e.TotalDivs]=new CTc.ClsDiv();
		e.TerDiv[e.TotalDivs].parent=DivId;
		e.TerDiv[e.TotalDivs].level=e.TerDiv[DivId].level+1;
		e.TerDiv[e.TotalDivs].height=divide_height;
		e.TerDiv[e.TotalDivs].LeftMarg=left;
		e.TerDiv[e.TotalDivs].RightMarg=right;
		e.TerDiv[e.TotalDivs].BkColor=color;
		e.TerDiv[e.TotalDivs].ParaFlags=FrameStyle;
		e.TotalDivs++;
		return e.TotalDivs-1;
	}
	public int TerSetParaIdDiv(int ParaId,int DivId){
		if(e.IsHandleCreated==false) e.TerCreateControl();
		if(ParaId<0 || ParaId>=e.TotalPfmts) return ParaId;
		CTc.ClsPfmt ParaBuf2;
		ParaBuf2 = e.PfmtId[ParaId].copy();
		ParaBuf2.DivId=DivId;
		// Only the 0x100f0 frame bits are OR-ed in, and bits already set stay set.
		ParaBuf2.flags |= e.TerDiv[DivId].ParaFlags & 0x100f0;
		return NewParaId2(ParaId,ParaBuf2);
	}
	@Override
	int NewParaId(int DefaultParaId,int LeftIndentTwips,int RightIndentTwips,int FirstIndentTwips,int TabId, int BltId, int AuxId, int Aux1Id, int StyId, int shading, int pflags, int SpaceBefore,int SpaceAfter, int SpaceBetween, int LineSpacing, Color BkColor,int BorderSpaceLeftTwips, int flow, int flags){
		boolean created_paraid;
		CTc.ClsPfmt ParaBuf2;
		if(DefaultParaId>=0 && DefaultParaId<e.TotalPfmts) created_paraid=true;
		else created_paraid=false;
		// Copying an existing format keeps the fields this method does not set. A new format gets
		// CLR_AUTO borders and outline level -1.
		if(created_paraid)
			ParaBuf2=e.PfmtId[DefaultParaId].copy();
		else
			ParaBuf2=new CTc.ClsPfmt();
		ParaBuf2.LeftIndentTwips=LeftIndentTwips;
		ParaBuf2.RightIndentTwips=RightIndentTwips;
		ParaBuf2.FirstIndentTwips=FirstIndentTwips;
		ParaBuf2.TabId=TabId;
		ParaBuf2.BltId=BltId;
		ParaBuf2.AuxId=AuxId;
		ParaBuf2.Aux1Id=Aux1Id;
		ParaBuf2.StyId=StyId;
		ParaBuf2.shading=shading;
		ParaBuf2.pflags=pflags;
		ParaBuf2.SpaceBefore=SpaceBefore;
		ParaBuf2.SpaceAfter=SpaceAfter;
		ParaBuf2.SpaceBetween=SpaceBetween;
		ParaBuf2.LineSpacing=LineSpacing;
		ParaBuf2.BkColor=BkColor;
		ParaBuf2.BorderSpaceLeft=BorderSpaceLeftTwips;
		ParaBuf2.flow=flow;
		ParaBuf2.flags=flags;
		ParaBuf2.LeftIndent=TwipsToScrX(ParaBuf2.LeftIndentTwips);
		ParaBuf2.RightIndent=TwipsToScrX(ParaBuf2.RightIndentTwips);
		ParaBuf2.FirstIndent=TwipsToScrX(ParaBuf2.FirstIndentTwips);
		ParaBuf2.BorderColor=(created_paraid)?e.PfmtId[DefaultParaId].BorderColor:CLR_AUTO;
		ParaBuf2.OutlineLevel=(created_paraid)?e.PfmtId[DefaultParaId].OutlineLevel:-1;
		return NewParaId2(DefaultParaId,ParaBuf2);
	}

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
    public int TerCreateListBulletId2 (int lstOrin, int lvl, int bulletType)
    {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.WordWrap || lstOrin < 0 || lstOrin >= e.TotalListOr) return 0;
        int levelCount = e.ListOr [lstOrin].LevelCount;
        if (levelCount == 0)
        {
            int list = e.ListOr [lstOrin].ListIdx;
            levelCount = e.list [list].LevelCount;
        }
        if (lvl < 0 || lvl >= levelCount) return 0;
        CTc.ClsBlt bltOr;
        bltOr = e.TerBlt[0].copy();
        bltOr.IsBullet = false;
        bltOr.ls = lstOrin;
        bltOr.lvl = lvl;
        // symbol font characters of the predefined bullet types
        if (bulletType != -1)
        {
            if (bulletType ==  2) { bltOr.BulletChar =  '\u00A8'; bltOr.font = 1; }
            else if (bulletType == 3) { bltOr.BulletChar =  '\u00A7'; bltOr.font = 2; }
            else if (bulletType == 4) { bltOr.BulletChar =  'q'; bltOr.font = 2; }
            else if (bulletType == 5) { bltOr.BulletChar =  'v'; bltOr.font = 2; }
            else if (bulletType == 6) { bltOr.BulletChar =  '\u00D8'; bltOr.font = 2; }
            else if (bulletType == 7) { bltOr.BulletChar =  '\u00FC'; bltOr.font = 2; }
            else  { bltOr.BulletChar =  '\u00B7'; bltOr.font = 1; }
        }
        int bltIdOr = NewBltId (0, bltOr);
        return bltIdOr;
    }

    public boolean TerSetBulletId (int bltId, int paraId)
    {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (paraId < 0 || paraId >= e.TotalPfmts) return false;
        if (bltId < 0 || bltId >= e.TotalBlts) return false;
        e.PfmtId [paraId].BltId = bltId;
        return true;
    }

    public boolean TerSetListBullet (boolean createNewList, int numType, int lvl, int start, String wPrefix, String wSuffix, boolean undo)
    {
        return TerSetListBullet2(createNewList,numType,lvl,start,wPrefix,wSuffix,"",undo);
    }

    public boolean TerSetListBullet2 (boolean createNewList, int numType, int lvl, int start, String wPrefix, String wSuffix, String wBullet, boolean undo)
    {
        int auxId = 0;
        int prevBlt = 0;   // bullet id shared by the selected paragraphs, 0 until created
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.WordWrap) return false;
        if (wPrefix == null) wPrefix="";
        if (wSuffix == null) wSuffix="";
        if (wBullet == null) wBullet="";

        if (lvl > 10) lvl = 10;
        GetParaRange();
        int firstLine = e.CrStartLine;
        int lastLine = e.CrEndLine;

        if (!e.EditingParaStyle) SaveUndo (firstLine, 0, lastLine, 0, 'P');
        for (int line = firstLine; line <= lastLine; line++)
        {
            if (!LineSelected(line)) continue;
            int flags;
            int LeftIndentTwips;
            int FirstIndentTwips;
            int bltId;
            if (e.EditingParaStyle)
            {
                flags = e.StyleId [e.CurSID].ParaFlags;
                LeftIndentTwips = e.StyleId [e.CurSID].LeftIndentTwips;
                FirstIndentTwips = e.StyleId [e.CurSID].FirstIndentTwips;
                bltId = e.StyleId [e.CurSID].BltId;
            }
            else
            {
                int paraId = e.text [line].pfmt;
                flags = e.PfmtId [paraId].flags;
                LeftIndentTwips = e.PfmtId [paraId].LeftIndentTwips;
                FirstIndentTwips = e.PfmtId [paraId].FirstIndentTwips;
                bltId = e.PfmtId [paraId].BltId;
                auxId = e.PfmtId [paraId].AuxId;
            }

            if (lvl < 0 && True(flags & 8)) lvl = e.TerBlt [bltId].lvl;
            if (lvl < 0) lvl = 0;
            if (createNewList)
            {
                flags |= 8;
                if (prevBlt==0)
                {
                    int listIdx = 0, listOrIdx = 0;
                    boolean levelFont = false;     // use the font stored in the list level
                    boolean undo1 = false;         // a new list override was taken
                    boolean customLevels = false;  // custom image levels were set up
                    if (e.TerBlt [bltId].ls > 0)
                    {
                        listOrIdx = e.TerBlt [bltId].ls;
                        listIdx = e.ListOr [listOrIdx].ListIdx;
                    }
                    if (!(e.TerBlt [bltId].ls != 0 &&
                          e.ListOr [listOrIdx].InUse &&
                          e.list [listIdx].LevelCount == 9))
                    {
                        listIdx = TerEditList(true, 0, false,
                            GetNewListName("List"), true, 0);
                        listOrIdx = TerEditListOr (true, 0, false,
                            listIdx, false, 0);
                        undo1 = true;
                    }

                    CTc.ClsListLevel[] TeList = null;
                    if (e.ListOr [listOrIdx].LevelCount > lvl)
                        TeList = e.ListOr [listOrIdx].level;
                    else if (e.list [listIdx].LevelCount > lvl)
                        TeList = e.list [listIdx].level;
                    if (TeList != null && TeList[lvl].NumType != numType) TeList = null;
                    if (TeList == null)
                    //look for an existing override of this list with the same number type
                    {
                        for (int o = 0; o < e.TotalListOr; o++)
                        if (e.ListOr[o].ListIdx == listIdx && e.ListOr[o].LevelCount > lvl &&
                            e.ListOr[o].level[lvl].NumType == numType)
                        {
                            listOrIdx = o; undo1 = true;
                            TeList = e.ListOr[listOrIdx].level;
                            break;
                        }

                    }
                    if (TeList == null)
                    {
                        listOrIdx = TerEditListOr(true, 0, false,
                            listIdx, true, 0);
                        undo1 = true;
                        if (numType == 23 && e.ListOr[listOrIdx].level != null)
                        {
                            CTc.ClsListLevel[] sLevel = e.ListOr[listOrIdx].level;
                            for (int i = 0; i < e.ListOr[listOrIdx].LevelCount; i++)
                            {
                                sLevel[lvl].NumType = numType;
                                sLevel[lvl].flags |= 0x11;
                                sLevel[lvl].CharMask |= 0x1c01;
                                customLevels = true;
                            }
                        }
                        if (e.ListOr[listOrIdx].LevelCount > lvl)
                            TeList = e.ListOr[listOrIdx].level;
                        else
                            TeList = null;
                    }
                    if (TeList == null) continue;

                    String bPrefix = "";
                    int bPrefixFont = 0;
                    boolean fixedSize = false, bPrefixFixedSize = false;
                    int font = 0;
                    for (int line2 = firstLine; line2 < e.TotalLines; line2++)
                    {
                        //take the font of the first paragraph line that has text
                        if (True(e.text [line2].flags & 1) && e.text [line2].len > 0)
                        {
                            font = GetCurCfmt (line2, e.text [line2].len - 1);
                            break;
                        }
                    }
                    if (e.InputFontId < 0) e.InputFontId = GetEffectiveCfmt();
                    if (e.InputFontId >= 0 && !IsSameColor(e.TerFont [e.InputFontId].TextColor, e.TerFont [font].TextColor))
                        font = GetNewColor ((short) font, ToColorRef(e.TerFont [e.InputFontId].TextColor), 0, "", e.CurLine, e.CurCol);

                    if (e.TerFont [font].FieldId == 14)
                    {
                        if (e.LinkStyle == (e.TerFont [font].style & e.LinkStyle))
                            font = SetFontStyle (font, e.LinkStyle, false);
                        if (IsSameColor(e.LinkColor, e.TerFont [font].TextColor))
                            font = GetNewColor ((short) font, ToColorRef(e.TerFont [0].TextColor), 0, "", e.CurLine, e.CurCol);
                    }
                    String bulletText;
                    if (wBullet.length() == 0)
                    {
                        if (numType == 23)
                        {
                            if (customLevels)
                            {
                                if (e.TotalCustBlts >= 2 && False(e.TerFlags11 & 0x80))
                                {
                                    bulletText = Character.toString((char) e.CustBlt[1].unicode);
                                    font = GetNewFont(e.TerGr, font, e.CustBlt[1].typeface,
                                            e.CustBlt[1].TwipsSize > 0 ? e.CustBlt[1].TwipsSize
                                            : e.TerFont[font].TwipsSize, 0, e.TerFont[font].TextColor,
                                            e.TerFont[font].TextBkColor, e.TerFont[font].UlineColor, 0, 0, 0, 1, 0, 0,
                                            0, 0, null, 0, e.CustBlt[1].CharSet, 0, e.TerFont[font].TextAngle);
                                    fixedSize = e.CustBlt[1].TwipsSize > 0 && !e.CustBlt[1].AutoSize;
                                    if (e.TotalCustBlts >= 3)
                                    {
                                        bPrefix = Character.toString((char) e.CustBlt[2].unicode);
                                        bPrefixFont = GetNewFont(e.TerGr, font, e.CustBlt[2].typeface,
                                                e.CustBlt[2].TwipsSize > 0 ? e.CustBlt[2].TwipsSize
                                                : e.TerFont[font].TwipsSize, 0, e.TerFont[font].TextColor,
                                                e.TerFont[font].TextBkColor, e.TerFont[font].UlineColor, 0, 0, 0, 1,
                                                0, 0, 0, 0, null, 0, e.CustBlt[2].CharSet, 0,
                                                e.TerFont[font].TextAngle);
                                        bPrefixFixedSize = e.CustBlt[2].TwipsSize > 0 && !e.CustBlt[2].AutoSize;
                                    }
                                }
                                else
                                {
                                    char[] cs = new char[1];
                                    cs[0] = '\uF0B7';
                                    bulletText = new String(cs);
                                    font = GetNewFont(e.TerGr, font, "Symbol", e.TerFont[font].TwipsSize, 0,
                                            e.TerFont[font].TextColor, e.TerFont[font].TextBkColor,
                                            e.TerFont[font].UlineColor, 0, 0, 0, 1, 0, 0, 0, 0, null, 0, 2, 0,
                                            e.TerFont[font].TextAngle);
                                }
                            }
                            else
                            {
                                bulletText = "";
                                font = TeList[lvl].FontId;
                                levelFont = true;
                            }
                        }
                        else { bulletText = wPrefix + "~" + Integer.valueOf(lvl+1).toString() + "~" + wSuffix; }
                    }
                    else
                    {
                        bulletText = wBullet;
                        if (numType == 23 && wBullet.length() == 1)
                        {
                            char c = wBullet.toCharArray()[0];
                            String bSymbol = "";
                            int charSet = 0;
                            if (c == '\uF0B7')
                            {
                                bSymbol = "Symbol";
                                charSet = 2;
                            }
                            else if (c == '\uF0A7' || c == '\uF0D8' || c == '\uF0FC' || c == '\uF076'
                                    || c >= '\uF000' && c <= '\uF0FF')
                            {
                                bSymbol = "Wingdings";
                                charSet = 2;
                            }
                            if (bSymbol != "")
                            {
                                font = GetNewFont(e.TerGr, font, bSymbol, e.TerFont[font].TwipsSize, 0,
                                        e.TerFont[font].TextColor, e.TerFont[font].TextBkColor,
                                        e.TerFont[font].UlineColor, 0, 0, 0, 1, 0, 0, 0, 0, null, 0, charSet, 0,
                                        e.TerFont[font].TextAngle);
                            }
                        }
                    }
                    boolean varLevel = e.ListOr[listOrIdx].LevelCount > lvl;
                    int fixedSymbol1 = varLevel ? e.ListOr[listOrIdx].level[lvl].flags : e.list[listIdx].level[lvl].flags;

                    if (undo1 && numType == 23)
                    {
                        //odd levels take the second custom bullet when there is one
                        int csLevelCount = varLevel ? e.ListOr[listOrIdx].LevelCount : e.list[listIdx].LevelCount;
                        for (int lvlS = 0; lvlS < csLevelCount; lvlS++)
                        {
                            if (lvlS % 2 != 0 && bPrefix.length() > 0)
                            {
                                EditListLevel(!varLevel,
                                    varLevel ? listOrIdx : listIdx, lvlS, start,
                                    numType, 0, bPrefix,
                                    levelFont ? -1 : bPrefixFont, fixedSymbol1, bPrefixFixedSize);
                            }
                            else
                            {
                                EditListLevel(!varLevel,
                                    varLevel ? listOrIdx : listIdx, lvlS, start,
                                    numType, 0, bulletText,
                                    levelFont ? -1 : font, fixedSymbol1, fixedSize);
                            }
                        }
                    }
                    else
                    {
                        EditListLevel(!varLevel,
                            varLevel ? listOrIdx : listIdx, lvl, start,
                            numType, 0, bulletText,
                            font, fixedSymbol1, false);
                    }

                    //add a new bullet if a new list override was taken or the level changed
                    if (undo1 || e.TerBlt [bltId].lvl != lvl)
                    {
                        bltId = TerCreateListBulletId (listOrIdx, lvl);
                    }

                    prevBlt = bltId;
                }
                else bltId = prevBlt;
            }
            else
            {
                flags = ResetUintFlag(flags, 8);
                bltId = 0;
                auxId = auxId >> 6 << 6;
            }

            //hanging indent for the list number or bullet
            int indent;
            int tIndent;
            if (createNewList)
            {
                int widthChar = (e.DefTabWidth > 0 ? e.DefTabWidth : 720) / 2;  //half the default tab width
                if (widthChar == 0) widthChar = 270;
                for (;widthChar < 270; widthChar *= 2) {}   //align to 270 twips or greater
                indent = LeftIndentTwips + widthChar; //indent body text
                tIndent = -widthChar; //bullet indent
                if (wBullet!=null)
                {
                    int indentIncr = wBullet.length() / 6 * widthChar;
                    if (indentIncr > 1440) indentIncr = 1440;
                    indent += indentIncr;
                    tIndent -= indentIncr;
                }
                if (e.InitListIndent!=-1 && LeftIndentTwips == 0)
                    indent += e.InitListIndent;
            }
            else
            {
                indent = LeftIndentTwips + FirstIndentTwips;
                if (indent < 0) indent = 0;
                tIndent = 0;
            }
            if (e.EditingParaStyle)
            {
                e.StyleId [e.CurSID].ParaFlags = flags;
                e.StyleId [e.CurSID].LeftIndentTwips = indent;
                e.StyleId [e.CurSID].FirstIndentTwips = tIndent;
                e.StyleId [e.CurSID].BltId = bltId;
                DrawRuler(false);
                e.StyleId [e.CurSID].ParaMask |= 0xc6001;
                return true;
            }

            e.text [line].pfmt = NewParaId (e.text [line].pfmt, indent,
                        e.PfmtId [e.text [line].pfmt].RightIndentTwips,
						tIndent,
						e.PfmtId [e.text [line].pfmt].TabId,
						bltId, auxId,
                        e.PfmtId [e.text [line].pfmt].Aux1Id,
                        e.PfmtId [e.text [line].pfmt].StyId,
                        e.PfmtId [e.text [line].pfmt].shading,
                        e.PfmtId [e.text [line].pfmt].pflags,
						e.PfmtId [e.text [line].pfmt].SpaceBefore,
						e.PfmtId [e.text [line].pfmt].SpaceAfter,
                        e.PfmtId [e.text [line].pfmt].SpaceBetween,
						e.PfmtId [e.text [line].pfmt].LineSpacing,
                        e.PfmtId [e.text [line].pfmt].BkColor,
                        e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
						e.PfmtId [e.text [line].pfmt].flow, flags);
        }
        e.TerArg.modified++;
        if (undo)
        {
            e.TerRepaginate(true);
            if (e.RulerPending) DrawRuler(false);
        }
        return true;
    }

    public boolean TerSetCustBullet (int code, int fontId, boolean includeFollowIndent)
    {
        int flags = 0, indent = 0, tIndent = 0, auxId = 0;
        int lvl1 = -1, lvl2 = -1, prevBlt = 0, nextBlt = 0, prevPara = 0, nextPara = 0;
        int undoRef = e.UndoRef;
        boolean firstPara = true;
        boolean createNewList = false;
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.WordWrap) return false;
        int pfmt = e.text [e.CurLine].pfmt;
        int bltId = e.PfmtId [pfmt].BltId;
        if (bltId >= 0 && e.TerBlt [bltId].ls > 0)
        {
            return false;
        }
        e.HilightType = 0;
        GetParaRange();
        int firstLine = e.CrStartLine;
        int lastLine = e.CrEndLine;
        if (!e.EditingParaStyle) SaveUndo (firstLine, 0, lastLine, 0, 'P');
        if (firstLine > 0)
        {
            prevPara = e.text [firstLine - 1].pfmt;
            prevBlt = e.PfmtId [prevPara].BltId;
            lvl1 = e.TerBlt [prevBlt].lvl;
        }
        if (lastLine + 1 < e.TotalLines)
        {
            nextPara = e.text [lastLine + 1].pfmt;
            nextBlt = e.PfmtId [nextPara].BltId;
            lvl2 = e.TerBlt [nextBlt].lvl;
        }
        for (int i = firstLine; i <= lastLine; i++)
        {
            if (!LineSelected(i)) continue;
            bltId = -1;
            if (e.EditingParaStyle)
            {
                flags = e.StyleId [e.CurSID].ParaFlags;
                indent = e.StyleId [e.CurSID].LeftIndentTwips;
                tIndent = e.StyleId [e.CurSID].FirstIndentTwips;
            }
            else if (firstPara)
            {
                flags = e.PfmtId [e.text [i].pfmt].flags;
                indent = e.PfmtId [e.text [i].pfmt].LeftIndentTwips;
                tIndent = e.PfmtId [e.text [i].pfmt].FirstIndentTwips;
                auxId = e.PfmtId [e.text [i].pfmt].AuxId;
                if (lvl2 >= lvl1 && nextBlt > 0)  //same as next para
                {
                    bltId = nextBlt;
                    indent = e.PfmtId [nextPara].LeftIndentTwips;
                    tIndent = e.PfmtId [nextPara].FirstIndentTwips;
                }
                else if (lvl1 > lvl2 && prevBlt > 0) //same as prev para
                {
                    bltId = prevBlt;
                    indent = e.PfmtId [prevPara].LeftIndentTwips;
                    tIndent = e.PfmtId [prevPara].FirstIndentTwips;
                }
                firstPara = false;
            }
            if (bltId >= 0)
            {
                int list = e.TerBlt [bltId].ls;
                int listIdx = e.ListOr [list].ListIdx;
                int lvl = e.TerBlt [bltId].lvl;  //nested level
                CTc.ClsListLevel[] levels = null;
                if (e.list [listIdx].LevelCount > lvl)
                    levels = e.list [listIdx].level;
                if (e.ListOr [list].LevelCount > lvl)
                    levels = e.ListOr [list].level;
                if (levels == null || levels[lvl].NumType != 23) //reuse only custom image lists
                    bltId = -1;
            }
            if (bltId == -1)
            {
                int list = TerEditList(true, 0, false, GetNewListName("List"), true, 0);

                int listOr = TerEditListOr(true, 0, false, list, false, 0);
                CTc.ClsListLevel[] levels = e.list[list].level;
                for (int lvlS = 0; lvlS < e.list[list].LevelCount; lvlS++)
                {
                    levels[lvlS].NumType = 23;
                    levels[lvlS].flags |= 0x11;
                    levels[lvlS].CharMask |= 0x1c01;
                    levels[lvlS].CharMask = ResetUintFlag(levels[lvlS].CharMask, 2);
                    if (!includeFollowIndent)
                        levels[lvlS].CharMask |= 2;
                    levels[lvlS].text[0] = '\u0001';
                    levels[lvlS].text[1] = (char) code;
                    levels[lvlS].FontId = fontId;
                }
                createNewList = true;

                int lvl = (indent+60) / 360 - 1; //new list lvl correlates to main text indent
                if (lvl < 0) lvl = 0;
                if (lvl > 8) lvl = 8;
                bltId = TerCreateListBulletId(listOr, lvl);
                indent = 360 * (lvl + 1); tIndent = -360;
            }
            flags |= 8;
            if (e.EditingParaStyle)
            {
                e.StyleId [e.CurSID].ParaFlags = flags;
                e.StyleId [e.CurSID].LeftIndentTwips = indent;
                e.StyleId [e.CurSID].FirstIndentTwips = tIndent;
                e.StyleId [e.CurSID].BltId = bltId;
                DrawRuler(false);
                e.StyleId [e.CurSID].ParaMask |= 0xc6001;
                return true;
            }
            e.text[i].pfmt = NewParaId (e.text[i].pfmt, indent,
                    e.PfmtId[e.text[i].pfmt].RightIndentTwips,
                    tIndent,
                    e.PfmtId[e.text[i].pfmt].TabId, bltId, auxId,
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
                    e.PfmtId[e.text[i].pfmt].flow, flags);
        }
        if (!createNewList)
        {
            //update the bullet of the reused list level
            int list = e.TerBlt [bltId].ls;
            int listIdx = e.ListOr [list].ListIdx;
            int lvl = e.TerBlt [bltId].lvl;  //nested level
            CTc.ClsListLevel[] levels = null;
            if (e.list [listIdx].LevelCount > lvl)
                levels = e.list [listIdx].level;
            if (e.ListOr [list].LevelCount > lvl)
                levels = e.ListOr [list].level;
            if (levels !=null)
            {
                e.UndoRef = undoRef;
                SaveUndo (firstLine, 0, firstLine, 0, '7');
                levels[lvl].text[0] = '\u0001';
                levels[lvl].text[1] = (char) code;
                levels[lvl].FontId = fontId;
                levels[lvl].CharMask |= 0x1c01;
                levels[lvl].CharMask = ResetUintFlag(levels[lvl].CharMask, 2);
                if (!includeFollowIndent)
                levels[lvl].CharMask |= 2;
            }
        }
        e.TerArg.modified++;
        e.TerRepaginate(true);
        if (e.RulerPending) DrawRuler(false);
        return true;
    }

    /** Changes the list level of the selected list paragraphs; level -1 moves them by deltaLevel. */
    public boolean TerSetListLevel(int level, int deltaLevel, boolean fChange) {
        int
            line,
            lsCheck = 0;

        int
            ExtBltId;

        int
            ChgBltId = 0,
            ChgLeft = 0,
            ChgFirst = 0;

        if( !e.IsHandleCreated ) e.TerCreateControl();
        if( !e.TerArg.WordWrap ) return false;

        GetParaRange();

        int StartLine = e.CrStartLine;
        int EndLine = e.CrEndLine;

        if( !e.EditingParaStyle ) SaveUndo( StartLine, 0, EndLine, 0, 'P' );

        for( line = StartLine; line <= EndLine; line++ ) {
            if( LineSelected( line ) ) {
                int flags;
                int LeftTwips, FirstTwips, BltId;
                if( e.EditingParaStyle ) {
                    flags = e.StyleId[e.CurSID].ParaFlags;
                    LeftTwips = e.StyleId[e.CurSID].LeftIndentTwips;
                    FirstTwips = e.StyleId[e.CurSID].FirstIndentTwips;
                    BltId = e.StyleId[e.CurSID].BltId;
                }
                else {
                    flags = e.PfmtId[e.text[line].pfmt].flags;
                    LeftTwips = e.PfmtId[e.text[line].pfmt].LeftIndentTwips;
                    FirstTwips = e.PfmtId[e.text[line].pfmt].FirstIndentTwips;
                    BltId = e.PfmtId[e.text[line].pfmt].BltId;
                }

                if( False( flags & 8 ) || (e.TerBlt[BltId]).ls == 0 ) continue;

                if( ChgBltId == 0 ) {      // new bullet id not computed yet
                    new CTc.ClsListLevel();
                    CTc.ClsListLevel luls = new CTc.ClsListLevel();

                    boolean fLevelFound = false,
                            fCheckForLvl0 = false;

                    GetListLevelPtr((e.TerBlt[BltId]).ls, (e.TerBlt[BltId]).lvl);

                    if( level == -1 ) {   // change level
                        // at level 0, moving left takes the bullet, level and indents
                        // of a previous, less indented list paragraph
                        boolean
                            bSmartList = false;

                        if( deltaLevel < 0 && (e.TerBlt[BltId]).lvl == 0 && !e.EditingParaStyle ) {
                            for( int i = line - 1; i >= 0; --i ) {
                                int pfmt = e.text[i].pfmt;
                                int PrevBltId = e.PfmtId[pfmt].BltId;
                                if( PrevBltId == 0 || (e.TerBlt[PrevBltId]).ls == 0 ) break;
                                if( PrevBltId != BltId && (e.PfmtId[pfmt].LeftIndentTwips + e.PfmtId[pfmt].FirstIndentTwips < LeftTwips + FirstTwips) ) {
                                    BltId = PrevBltId;
                                    level = (e.TerBlt[PrevBltId]).lvl;
                                    LeftTwips = e.PfmtId[pfmt].LeftIndentTwips;
                                    FirstTwips = e.PfmtId[pfmt].FirstIndentTwips;
                                    fCheckForLvl0 = true;

                                    bSmartList = true;
                                    break;
                                }
                            }
                        }

                        if( !bSmartList ) level = (e.TerBlt[BltId]).lvl + deltaLevel;
                    }

                    if( level < 0 ) level = 0;
                    if( level > 8 ) level = 8;

                    CTc.ClsListLevel p = GetListLevelPtr( (e.TerBlt[BltId]).ls, level );
                    if( line > 0 ) {
                        CheckLinePLevel( line - 1, level, p, lsCheck );
                        p = e.CrListLevelPtr;
                    }
                    if( line + 1 < e.TotalLines ) {
                        CheckLinePLevel( line + 1, level, p, lsCheck );
                        p = e.CrListLevelPtr;
                    }
                    int p1 = (e.TerBlt[BltId]).ls;
                    int p2 = e.ListOr[p1].ListIdx;

                    if( e.ListOr[p1].LevelCount > level ) {
                        fLevelFound = true;
                        luls = e.ListOr[p1].level[level].copy();
                    }
                    else if( e.list[p2].LevelCount > level ) {
                        fLevelFound = true;
                        luls = e.list[p2].level[level].copy();
                    }

                    if( !fLevelFound && !fCheckForLvl0 ) {
                        // try the level used by the neighbouring lines
                        if( line > 0 && CheckLinePLevel( line - 1, level, luls, p1 ) ) {
                            luls = e.CrListLevelPtr;
                            fLevelFound = true;
                        }
                        if( line + 1 < e.TotalLines && CheckLinePLevel( line + 1, level, luls, p1 ) ) {
                            luls = e.CrListLevelPtr;
                            fLevelFound = true;
                        }
                        if( fLevelFound && luls.NumType != p.NumType ) fLevelFound = false;
                    }

                    if( !fLevelFound ) {      // search for an override of the same list with a matching number type
                        for( int i = 0; i < e.TotalListOr; i++ ) {
                            if( e.ListOr[i].ListIdx == p2 ) {
                                if( e.ListOr[i].LevelCount > level &&
                                        e.ListOr[i].level[level].NumType == p.NumType ) {
                                    fLevelFound = true; p1 = i;
                                    luls = e.ListOr[p1].level[level].copy();
                                    break;
                                }
                            }
                        }
                    }

                    if( !fLevelFound ) {      // if not found then create it
                        p1 = TerEditListOr( true, 0, false, p2, true, 0 );
                        if( e.ListOr[p1].LevelCount > level ) {
                            luls = e.ListOr[p1].level[level].copy();

                            if( p.NumType == 23 ) {      // bullet
                                luls = p.copy();
                                luls.flags |= 0x11;
                            }

                            fLevelFound = true;
                        }
                    }
                    if( !fLevelFound ) continue;

                    String bow = DecodeListText( luls.text );

                    ExtBltId = TerCreateListBulletId( p1, level );

                    boolean fNestedList = false;      // indent according to level and size of number
                    if( fCheckForLvl0 ) fNestedList = true;
                    if( !fNestedList ) {
                        for( int i = line - 1; i >= 0; --i ) {
                            // take the indents of a previous item at the same level of the same list
                            int PrevBltId = e.PfmtId[e.text[i].pfmt].BltId;
                            if( (e.TerBlt[PrevBltId]).ls == 0 ) break;
                            if( (e.TerBlt[PrevBltId]).lvl == level && (e.TerBlt[PrevBltId]).ls == p1 ) {
                                LeftTwips = e.PfmtId[e.text[i].pfmt].LeftIndentTwips;
                                FirstTwips = e.PfmtId[e.text[i].pfmt].FirstIndentTwips; fNestedList = true; break;
                            }
                        }
                    }

                    if( !fNestedList ) {
                        int LINE_INC = (e.DefTabWidth > 0) ? e.DefTabWidth : 720;

                        LINE_INC /= 2;
                        if( LINE_INC == 0 ) LINE_INC = 270;

                        while( LINE_INC < 270 ) LINE_INC *= 2;

                        LeftTwips += LINE_INC * deltaLevel;       // + or - is decided by the caller

                        if( bow.length() > 3 * 2 ) {      // make room for a long number text
                            int ExtraTwips = bow.length() / 6 * 1440 / 8;
                            LeftTwips += ExtraTwips;
                            FirstTwips -= ExtraTwips;
                        }

                        if( LeftTwips < 0 ) LeftTwips = 0;
                    }

                    ChgBltId = ExtBltId;
                    ChgLeft = LeftTwips;
                    ChgFirst = FirstTwips;
                }
                else {
                    ExtBltId = ChgBltId;
                    FirstTwips = ChgFirst;
                    LeftTwips = ChgLeft;
                }

                if( e.EditingParaStyle ) {
                    e.StyleId[e.CurSID].ParaFlags = flags;
                    e.StyleId[e.CurSID].LeftIndentTwips = LeftTwips;
                    e.StyleId[e.CurSID].FirstIndentTwips = FirstTwips;
                    e.StyleId[e.CurSID].BltId = ExtBltId;
                    DrawRuler( false );
                    e.StyleId[e.CurSID].ParaMask |= 0xc6001;
                    return true;
                }
                e.text[line].pfmt = NewParaId( e.text[line].pfmt, LeftTwips,
                        e.PfmtId[e.text[line].pfmt].RightIndentTwips, FirstTwips,
                        e.PfmtId[e.text[line].pfmt].TabId, ExtBltId,
                        e.PfmtId[e.text[line].pfmt].AuxId, e.PfmtId[e.text[line].pfmt].Aux1Id,
                        e.PfmtId[e.text[line].pfmt].StyId, e.PfmtId[e.text[line].pfmt].shading,
                        e.PfmtId[e.text[line].pfmt].pflags,
                        e.PfmtId[e.text[line].pfmt].SpaceBefore, e.PfmtId[e.text[line].pfmt].SpaceAfter, e.PfmtId[e.text[line].pfmt].SpaceBetween, e.PfmtId[e.text[line].pfmt].LineSpacing,
                        e.PfmtId[e.text[line].pfmt].BkColor, e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
                        e.PfmtId[e.text[line].pfmt].flow, flags );
            }
        }

        e.TerArg.modified++;
        if( fChange ) { RequestPagination( true ); PaintTer(); if( e.RulerPending ) DrawRuler( false ); }

        return true;
    }


    /** Sets the list override and level of the selected paragraphs, or of the paragraph format ppfmt when it is not negative. */
    public boolean TerSetParaList(
        boolean DialogBox, int ppfmt, int p2, int level, boolean TerChanged) {

        int StartLine = 0, EndLine = 0;
        boolean fPara = ppfmt >= 0;

        new CTc.ClsBlt().init();

        int NewBltId;

        if( !e.IsHandleCreated ) e.TerCreateControl();
        if( !e.TerArg.WordWrap ) return false;

        if( fPara ) {
            if( ppfmt >= e.TotalPfmts ) return false;
            NewBltId = e.PfmtId[ppfmt].BltId;
        }
        else {
            GetParaRange();
            StartLine = e.CrStartLine;
            EndLine = e.CrEndLine;

            if( e.EditingParaStyle ) {
                NewBltId = e.StyleId[e.CurSID].BltId;
            }
            else {
                int Line = StartLine;
                ppfmt = e.text[Line].pfmt;
                NewBltId = e.PfmtId[ppfmt].BltId;
            }
        }
        if( DialogBox ) {
            e.DlgInt1 = 0; e.DlgInt2 = 0;
            if( NewBltId > 0 ) {
                e.DlgInt1 = e.TerBlt[NewBltId].ls;
                e.DlgInt2 = e.TerBlt[NewBltId].lvl;
            }
            if( !CallDialogBox( new terdlg_list_para( e ) ) ) return true;
            p2 = e.DlgInt1; level = e.DlgInt2;
        }

        if( p2 >= e.TotalListOr || p2 < 0 ) return false;

        if( p2 > 0 ) {
            int LvlCount = e.ListOr[p2].LevelCount;

            if( LvlCount == 0 ) {
                LvlCount = e.list[e.ListOr[p2].ListIdx].LevelCount;
            }
            if( level < 0 || level >= LvlCount ) return false;
        }

        e.TerArg.modified++;

        if( p2 == 0 ) NewBltId = 0;
        else {
            CTc.ClsBlt parablt = e.TerBlt[0].copy();
            parablt.IsBullet = false;
            parablt.ls = p2;
            parablt.lvl = level;
            NewBltId = NewBltId( 0, parablt );
        }

        if( fPara ) {
            e.PfmtId[ppfmt].BltId = NewBltId;
            e.PfmtId[ppfmt].flags = ResetUintFlag( e.PfmtId[ppfmt].flags, 8 );
            if( True( p2 ) ) e.PfmtId[ppfmt].flags |= 8;
            if( !TerChanged ) return true;
        }
        else {
            if( !e.EditingParaStyle ) SaveUndo( StartLine, 0, EndLine, 0, 'P' );

            for( int line = StartLine; line <= EndLine; line++ ) {
                if( LineSelected( line ) ) {
                    int flags, NewFlags;
                    if( e.EditingParaStyle ) flags = e.StyleId[e.CurSID].ParaFlags;
                    else flags = e.PfmtId[e.text[line].pfmt].flags;

                    if( p2 > 0 ) NewFlags = flags | 8;
                    else NewFlags = ResetUintFlag( flags, 8 );

                    if( e.EditingParaStyle ) {
                        e.StyleId[e.CurSID].ParaFlags = NewFlags;
                        e.StyleId[e.CurSID].BltId = NewBltId;
                        DrawRuler( false );
                        e.StyleId[e.CurSID].ParaMask |= 0x4001;
                        return true;
                    }
                    e.text[line].pfmt = NewParaId( e.text[line].pfmt,
                            e.PfmtId[e.text[line].pfmt].LeftIndentTwips,
                            e.PfmtId[e.text[line].pfmt].RightIndentTwips,
                            e.PfmtId[e.text[line].pfmt].FirstIndentTwips,
                            e.PfmtId[e.text[line].pfmt].TabId, NewBltId,
                            e.PfmtId[e.text[line].pfmt].AuxId, e.PfmtId[e.text[line].pfmt].Aux1Id,
                            e.PfmtId[e.text[line].pfmt].StyId, e.PfmtId[e.text[line].pfmt].shading,
                            e.PfmtId[e.text[line].pfmt].pflags,
                            e.PfmtId[e.text[line].pfmt].SpaceBefore, e.PfmtId[e.text[line].pfmt].SpaceAfter, e.PfmtId[e.text[line].pfmt].SpaceBetween, e.PfmtId[e.text[line].pfmt].LineSpacing,
                            e.PfmtId[e.text[line].pfmt].BkColor, e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
                            e.PfmtId[e.text[line].pfmt].flow, NewFlags );
                }
            }
        }
        if( TerChanged ) { RequestPagination( true ); PaintTer(); }

        return true;
    }

    /** Edits a list level. When p1 is negative a dialog is displayed instead. */
    public boolean TerEditListLevel(
        boolean IsNotListOr, int p1, int p2, int lsLevelStart, int NumType, int CharAft, String Text, int FontId, int flags) {

        if( !e.IsHandleCreated ) e.TerCreateControl();
        return EditListLevel( IsNotListOr, p1, p2, lsLevelStart, NumType, CharAft, Text, FontId, flags, true );
    }

    public boolean EditListLevel(
        boolean IsNotListOr, int p1, int p2, int lsLevelStart, int NumType, int CharAft,
        String Text, int FontId, int flags, boolean fChange) {

        CTc.ClsListLevel p;
        new CTc.ClsListLevel().init();

        if( p1 < 0 ) {
            if( !CallDialogBox( new terdlg_list_level( e ) ) ) return true;
        }
        else {
            if( p1 <= 0 || p2 < 0 ) return false;

            if( IsNotListOr ) {
                if( p1 >= e.TotalLists || !(e.list[p1].InUse) ) return false;
                if( p2 >= e.list[p1].LevelCount ) return false;
                p = e.list[p1].level[p2].copy();
            }
            else {
                if( p1 >= e.TotalListOr || !(e.ListOr[p1].InUse) ) return false;
                if( p2 >= e.ListOr[p1].LevelCount ) return false;
                p = e.ListOr[p1].level[p2].copy();
            }

            if( FontId < 0 ) FontId = p.FontId;
            if( FontId < 0 || False( e.TerFont[FontId].InUse ) ||
                True( e.TerFont[FontId].style & 0x80 ) ) return false;

            char[] puch = Text != null ? Text.toCharArray() : null;     // to change font if bullet flag is used

            if( NumType == 23 ) {
                char ch; String FaceName = "";
                if( Text != null && Text.length() > 0 ) {

                    int FontFlags = 2;
                    ch = puch[0];

                    switch (ch)
                    {
                        case '\u0002': ch = 168; FaceName = "Symbol"; break;
                        case '\u0003': ch = 167; FaceName = "Wingdings"; break;
                        case '\u0004': ch = 'q'; FaceName = "Wingdings"; break;
                        case '\u0005': ch = 'v'; FaceName = "Wingdings"; break;
                        case '\u0006': ch = 216; FaceName = "Wingdings"; break;
                        case '\u0007': ch = 252; FaceName = "Wingdings"; break;
                        case '\u0001':
                        case '\0': ch = 183; /*0xB7*/ FaceName = "Symbol"; break;
                        case 'o': ch = 'o'; FaceName = "Arial"; FontFlags = 0; break;
                        default: break;
                    }

                    Text = Character.valueOf( ch ).toString();

                    // for changing the font
                    if( FaceName.length() > 0 ) {
                        FontId = GetNewFont( e.TerGr, FontId,
                                FaceName, e.TerFont[FontId].TwipsSize, 0,
                                e.TerFont[FontId].TextColor, CLR_WHITE, e.TerFont[FontId].UlineColor,
                                0, 0, 0, 1, 0, 0, 0, 0, null, 0, FontFlags, 0,
                                e.TerFont[FontId].TextAngle );
                    }
                }
            }

            p.start = lsLevelStart;
            p.NumType = NumType;
            p.CharAft = CharAft;
            p.FontId = FontId;

            if( FontId > 0 ) {
                if( fChange ) {
                    p.CharMask |= 0x1c03;
                    if( e.TerFont[FontId].TextColor != CLR_AUTO ) p.CharMask |= 8;
                    if( e.TerFont[FontId].style != 0 ) p.StyleMask = e.TerFont[FontId].style;
                }
                else {
                    if( NumType == 23 ) p.CharMask |= 0x1c01;
                }
            }
            p.flags = flags;
            if( Text != null && Text.length() > 0 ) CodeListText( Text, p.text );
            if( NumType == 255 ) p.text[0] = 0;

            if( IsNotListOr ) e.list[p1].level[p2] = p;
            else e.ListOr[p1].level[p2] = p;
        }

        e.TerArg.modified++;
        RequestPagination( true );
        return true;
    }

    /** Creates or edits a list override. Returns the list override id, or -1 on failure. */
    public int TerEditListOr(
        boolean Create, int p1, boolean Edit, int p2, boolean fLevels, int flags) {

        int LvlCount, ListId;
        CTc.ClsListLevel p;
        new CTc.ClsListLevel().init();
        if( !e.IsHandleCreated ) e.TerCreateControl();
        for( ListId = 1; ListId < e.TotalLists; ListId++ ) if( e.list[ListId].InUse ) break;
        if( ListId == e.TotalLists ) return -1;     // no list in use

        if( Create ) {
            p1 = GetListOrSlot();
            if( p1 < 0 ) return -1;

            e.ListOr[p1].InUse = true;
            e.ListOr[p1].ListIdx = p2;
            LvlCount = fLevels ? e.list[p2].LevelCount : 0;

            e.ListOr[p1].LevelCount = LvlCount;
            e.ListOr[p1].flags = flags;
            if( LvlCount > 0 ) {
                e.ListOr[p1].level = new CTc.ClsListLevel[LvlCount];

                for( int i = 0; i < LvlCount; i++ ) {
                    p = e.list[p2].level[i].copy();

                    p.flags |= 0x11;
                    e.ListOr[p1].level[i] = p;
                }
            }
        }
        else if( p1 < 0 ) {
            if( !CallDialogBox( new terdlg_listor_select( e ) ) ) return -1;
            p1 = e.DlgInt1;
        }

        if( p1 >= 1 && p1 < e.TotalListOr && e.ListOr[p1].InUse == true ) {
            if( Edit ) {
                e.DlgInt1 = e.ListOr[p1].ListIdx;
                e.DlgInt2 = e.ListOr[p1].LevelCount > 0 ? 1 : 0;
                if( !CallDialogBox( new terdlg_listor_prop( e ) ) ) return -1;
                p2 = e.DlgInt1;
                fLevels = True( e.DlgInt2 );
            }

            e.ListOr[p1].flags = flags;
            LvlCount = fLevels ? e.list[p2].LevelCount : 0;

            if( LvlCount == e.ListOr[p1].LevelCount ) {
                if( p2 != e.ListOr[p1].ListIdx && LvlCount > 0 ) {
                    for( int i = 0; i < LvlCount; i++ ) {
                        p = e.list[p2].level[i].copy();
                        e.ListOr[p1].level[i] = p;
                    }
                }
            }
            else {
                if( e.ListOr[p1].LevelCount > 0 ) {
                    e.ListOr[p1].level = null;
                }
                e.ListOr[p1].LevelCount = LvlCount;
                e.ListOr[p1].level = new CTc.ClsListLevel[LvlCount];
                for( int i = 0; i < LvlCount; i++ ) {
                    p = e.list[p2].level[i].copy();
                    e.ListOr[p1].level[i] = p;
                }
            }
            e.ListOr[p1].ListIdx = p2;
            e.TerArg.modified++;
            return p1;
        }
        return -1;
    }

	/**
	 * Returns the list index, or -1 if no slot is free, the index is invalid or a dialog is
	 * cancelled. On success the document is marked modified.
	 */
	public int TerEditList ( boolean UseRtfListIdx, int ListIdx, boolean EditListDlg,
		String ListName, boolean MultilevelList, int ListFlags )

/*	if UseRtfListIdx is true then a new list is created in a free slot and ListIdx is ignored
		else
		ListIdx is index of list in list collection returned by TerGetListId,
		a negative value lets the user select the list in a dialog
*/
	{

	CTc.ClsListLevel level = new CTc.ClsListLevel ();
	level.init ();
	CTc.ClsListLevel level_readonly = new CTc.ClsListLevel ();
	level_readonly.init ();

	if (!e.IsHandleCreated) e.TerCreateControl ();

	if (UseRtfListIdx)
		{
		ListIdx = GetListSlot ();
		if (ListIdx < 0) return -1;

		Calendar d = Calendar.getInstance ();
		// Ids are seeded from the clock: at 12.345 s both start at 12345, and the template id also
		// gets 15 per existing list slot. The loop below then lifts each one above every in-use
		// list's id, so the new list never repeats one.
		int max_tmpl_id = d.get ( Calendar.SECOND)*1000 + d.get(Calendar.MILLISECOND) + 15*e.TotalLists;
		int max_list_id = d.get ( Calendar.SECOND)*1000 + d.get(Calendar.MILLISECOND);

		for ( int l = 0; l < e.TotalLists; l++ )
			{
			if (e.list[l].InUse && e.list[l].TmplId >= max_tmpl_id) max_tmpl_id = e.list[l].TmplId + 1;
			if (e.list[l].InUse && e.list[l].id >= max_list_id) max_list_id = e.list[l].id + 1;
			}
		e.list[ListIdx].InUse = true;
		e.list[ListIdx].id = max_list_id;
		e.list[ListIdx].TmplId = max_tmpl_id;
		e.list[ListIdx].FontId = 0;

		int levels = MultilevelList ? 9 : 1;

		e.list[ListIdx].LevelCount = levels;
		e.list[ListIdx].flags = ListFlags;
		e.list[ListIdx].name = ListName;

		e.list[ListIdx].level = new CTc.ClsListLevel[levels];
		for ( int l = 0; l < levels; l++ )
			{
			e.list[ListIdx].level[l] = new CTc.ClsListLevel ();
			e.list[ListIdx].level[l].init ();
			}

		for ( int l = 0; l < levels; l++ )
			{
			level_readonly = new CTc.ClsListLevel ().init ();

			int numtype = 0;
			level_readonly.start = 1;
			level_readonly.CharAft = 0;
			level_readonly.NumType = numtype;

			if (e.DefListLevel != null && e.DefListLevel[l] != null && e.DefListLevel[l].text != null)
				{
				level_readonly.NumType = e.DefListLevel[l].NumType;
				int num_len = Array.getLength ( e.DefListLevel[l].text );
				level_readonly.text = new char [num_len];

				for ( int i=0; i<num_len; i++ )
					level_readonly.text[i] = e.DefListLevel[l].text[i];

				if (level_readonly.NumType == 23)
					{
					String typeface = "";
					char ch = level_readonly.text[1];
					int f = level_readonly.FontId;
					int f_type = 2;
					char new_ch = ch;
					// A typeface from the default level keeps its character as is. Wingdings or
					// Symbol faces use font type 2, and any other face uses 0.
					if (e.DefListLevel[l].typeface!=null && !e.DefListLevel[l].typeface.isEmpty() && num_len >= 2 )
						{
						new_ch = level_readonly.text[1];
						typeface = e.DefListLevel[l].typeface;
						if (typeface.toLowerCase().startsWith( "wingdings" )
							|| typeface.toLowerCase().startsWith( "symbol" ))
							f_type = 2;
						else f_type = 0;
						}
					else if (ch == (char)2 )				// diamond (Symbol font)
						{
						new_ch = (char)0x2666;
						typeface = "Symbol";
						}
					else if (ch == (char)3 )				// small square (Wingdings font)
						{
						new_ch = (char)0xF0A7;
						typeface = "Wingdings";
						}
					else if (ch == (char)4 )				// white square (Wingdings font)
						{
						new_ch = (char)113;			// a square
						typeface = "Wingdings";
						}
					else if (ch == (char)5 )				// diamond (Wingdings font)
						{
						new_ch = (char)0xF076;
						typeface = "Wingdings";
						}
					else if (ch == (char)6 )				// arrowhead (Wingdings font)
						{
						new_ch = (char)0xF0D8;
						typeface = "Wingdings";
						}
					else if (ch == (char)7 )				// check mark (Wingdings font)
						{
						new_ch = (char)0xF0FC;
						typeface = "Wingdings";
						}
					else if (ch == 1 || ch == 0)
						{
						new_ch = (char)0xF0B7;		// bullet (Symbol font)
						typeface = "Symbol";
						}

					// The bullet text is reduced to a single character, with text[0] holding that
					// count of 1.
					level_readonly.text[0] = 1;
					level_readonly.text[1] = new_ch;
					level_readonly.CharMask |= 0x1c01;
					if (typeface.length() > 0)
						{
						level_readonly.FontId = GetNewFont (
								e.TerGr,
								level_readonly.FontId,
								typeface,
								e.TerFont[level_readonly.FontId].TwipsSize,
								0,
								e.TerFont[level_readonly.FontId].TextColor, CLR_WHITE,
								e.TerFont[level_readonly.FontId].UlineColor,
								0,
								0,
								0,
								1,
								0,
								0,
								0,
								0,
								null,
								0,
								f_type,
								0,
								e.TerFont[level_readonly.FontId].TextAngle
								);
						}
					}
				}
			else
				{
				// Default level text is {2, l, '.'}: a count of 2, the level placeholder, then a
				// period. Level 2 gives {2, 2, '.'}.
				level_readonly.text = new char [3];
				level_readonly.text[0] = (char)2;
				level_readonly.text[1] = (char)l;
				level_readonly.text[2] = '.';
				}

			e.list[ListIdx].level[l] = level_readonly.copy();
			}
		}

	else
		{
		if (ListIdx < 0)
			{
			// With only slot 0 present there is no selectable list.
			if (e.TotalLists <= 1) return -1;
			boolean ok = CallDialogBox (new terdlg_list_select (e));
			if (!ok) return -1;
			else ListIdx = e.DlgInt1;
			}
		}

	// Slot 0 is rejected along with free slots, which also covers a cancelled or empty dialog
	// choice.
	if (ListIdx < 1 || ListIdx >= e.TotalLists || !e.list[ListIdx].InUse)
		return -1;

	if (EditListDlg)
		{
		e.DlgText1 = e.list[ListIdx].name;
		e.DlgInt1 = e.list[ListIdx].LevelCount > 1 ? 1 : 0;
		e.DlgUint = e.list[ListIdx].flags;
		boolean ok = CallDialogBox (new terdlg_list_prop(e));

		if (!ok) return -1;

		// Values from the dialog replace the caller's arguments.
		ListName = e.DlgText1;
		MultilevelList = True(e.DlgInt1);
		ListFlags = e.DlgUint;
		}

	e.list[ListIdx].name = ListName;
	e.list[ListIdx].flags = ListFlags;

	int new_levels = MultilevelList ? 9 : 1;
	if(new_levels != e.list[ListIdx].LevelCount )
		{
		e.list[ListIdx].level = ReAlloc ( e.list[ListIdx].level, new_levels );

		if(new_levels > e.list[ListIdx].LevelCount )
			{
			int levels = e.list[ListIdx].LevelCount;
			// New levels are cloned from level 0, so level 0 must exist with text set. When
			// shrinking, ReAlloc just drops the upper levels.
			level = e.list[ListIdx].level[0];

			for ( int l = levels; l < new_levels; l++ )
				{
				level_readonly = level.copy();
				// text[0] holds the count of characters that follow. Any zero among them is a
				// level placeholder, so a copied level 0 is renumbered to level l.
				int num_len = level.text[0] + 1;
				for ( int i=1; i<num_len; i++ )
					{
					if (level_readonly.text[i] == (char)0)
						level_readonly.text[i] = (char)l;
					}
				e.list[ListIdx].level[l] = level_readonly;
				}
			}
		// LevelCount is updated only after the fill loop, because that loop starts at the old
		// count.
		e.list[ListIdx].LevelCount = new_levels;
		}

	e.TerArg.modified++;
	return ListIdx;
	}

public boolean TerSetDefListFormat ( int Level, int NumType, String Xtext )
	{
	return this.TerSetDefListFormat2 ( Level, NumType, Xtext, "" );
	}

public boolean TerSetDefListFormat2 (  int Level, int NumType, String Xtext, String TypeFace )
	{
	if (!e.IsHandleCreated) e.TerCreateControl ();
	// Only levels 0 to 8 exist, matching the nine levels of a multilevel list.
	if (Level < 0 || Level > 8) return false;

	if (e.DefListLevel == null)
		e.DefListLevel = new CTc.ClsDefListLevel [9];
	e.DefListLevel[Level] = new CTc.ClsDefListLevel ();
	e.DefListLevel[Level].init ();

	e.DefListLevel[Level].NumType = NumType;
	if (Xtext != null)
		CodeListText (Xtext, e.DefListLevel[Level].text);

	if (TypeFace == null)
		TypeFace = "";
	e.DefListLevel[Level].typeface = TypeFace;

	return true;
	}

public int TerGetListId ( String ListName )
	{
	if (!e.IsHandleCreated) e.TerCreateControl ();
	for ( int i=0; i<e.TotalLists; i++ )
		{
		if (e.list[i].InUse && strcmpi ( e.list[i].name, ListName ) == 0)
			return i;
		}
	return -1;
	}

public boolean TerGetListInfo ( int ListIdx )
	{
	CTc.ClsList list_readonly = new CTc.ClsList ();

	if (!e.IsHandleCreated) e.TerCreateControl ();
	// The Cr fields are cleared first, so every false return leaves them empty.
	e.CrListName = "";
	e.CrListTmplId = e.CrListRtfId = e.CrListLevelCount = e.CrListFlags = 0;
	// A negative index means the list of the current line's paragraph. A bullet id or ls of 0
	// means that paragraph is not in a list.
	if (ListIdx < 0)
		{
		int pfmt = e.text[e.CurLine].pfmt;
		int pfmt_bullet_idx = e.PfmtId[pfmt].BltId;
		if (pfmt_bullet_idx == 0) return false;
		if (e.TerBlt[pfmt_bullet_idx].ls == 0) return false;
		int pfmt_list_or_idx = e.TerBlt[pfmt_bullet_idx].ls;
		ListIdx = e.ListOr[pfmt_list_or_idx].ListIdx;
		}
	if (ListIdx < 0 || ListIdx >= e.TotalLists) return false;
	list_readonly = e.list[ListIdx];
	e.CrListName = list_readonly.name;
	e.CrListTmplId = list_readonly.TmplId;
	e.CrListRtfId = list_readonly.id;
	e.CrListLevelCount = list_readonly.LevelCount;
	e.CrListFlags = list_readonly.flags;
	return true;
	}

public boolean TerGetListOrInfo( int ListOrIdx )
	{
	CTc.ClsListOr lor_readonly = new CTc.ClsListOr();

	if (!e.IsHandleCreated) e.TerCreateControl ();
	e.CrListId = e.CrListLevelCount = e.CrListFlags = 0;
	if (ListOrIdx < 0)
		{
		int pfmt = e.text[e.CurLine].pfmt;
		int pfmt_bullet_idx = e.PfmtId[pfmt].BltId;
		if (pfmt_bullet_idx == 0) return false;
		if (e.TerBlt[pfmt_bullet_idx].ls == 0) return false;
		ListOrIdx = e.TerBlt[pfmt_bullet_idx].ls;
		}
	if (ListOrIdx < 0 || ListOrIdx >= e.TotalListOr) return false;
	lor_readonly = e.ListOr[ListOrIdx];
	e.CrListId = lor_readonly.ListIdx;
	e.CrListLevelCount = lor_readonly.LevelCount;
	e.CrListFlags = lor_readonly.flags;
	return true;
	}

public boolean TerGetListLevelInfo( boolean list_id, int ListIdx, int Level )
	{
	CTc.ClsListLevel lrv = new CTc.ClsListLevel();
	lrv.init ();

	if (!e.IsHandleCreated) e.TerCreateControl ();
	e.CrListFontId = e.CrListStart = e.CrListCharAft = e.CrListNumType = 0;
	e.CrListText = ""; e.CrFlags = 0;
	if (ListIdx < 0)
		{
		int pfmt = e.text[e.CurLine].pfmt;
		int pfmt_bullet_idx = e.PfmtId[pfmt].BltId;
		if (pfmt_bullet_idx == 0) return false;
		if (e.TerBlt[pfmt_bullet_idx].ls == 0) return false;
		int pfmt_list_or_idx = e.TerBlt[pfmt_bullet_idx].ls;
		// With list_id set the level comes from the list table, otherwise from the ListOr table.
		// Either way, the level comes from the paragraph's bullet.
		if (list_id) ListIdx = e.ListOr[pfmt_list_or_idx].ListIdx;
		else ListIdx = pfmt_list_or_idx;
		Level = e.TerBlt[pfmt_bullet_idx].lvl;
		}
	if (list_id)
		{
		if (ListIdx >= e.TotalLists || !e.list[ListIdx].InUse) return false;
		if (Level >= e.list[ListIdx].LevelCount) return false;
		lrv = e.list[ListIdx].level[Level];
		}
	else
		{
		if (ListIdx >= e.TotalListOr || !e.ListOr[ListIdx].InUse) return false;
		if (Level >= e.ListOr[ListIdx].LevelCount) return false;
		lrv = e.ListOr[ListIdx].level[Level];
		}
	e.CrListStart = lrv.start;
	e.CrListNumType = lrv.NumType;
	e.CrListCharAft = lrv.CharAft;
	e.CrListFontId = lrv.FontId;
	e.CrFlags = lrv.flags;
	e.CrListText = DecodeListText ( lrv.text );
	String typeface = e.TerFont[lrv.FontId].TypeFace;
	if (lrv.NumType == 23)
		{
		// This reverses the code-to-glyph table of TerEditList, so callers get back the code 1 to
		// 7 they set. Empty text reports code 1.
		if (e.CrListText.length() == 0) e.CrListText = Integer.valueOf(1).toString();
		else if (e.CrListText.length() == 1)
			{
			char text = e.CrListText.toCharArray()[0];
			if (text == '\u00a8' && strcmpi ( typeface, "Symbol" ) == 0) e.CrListText = Integer.valueOf(2).toString();
			else if (text == '\u00a7' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(3).toString();
			else if (text == 'q' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(4).toString();
			else if (text == 'v' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(5).toString();
			else if (text == '\u00d8' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(6).toString();
			else if (text == '\u00fc' && strcmpi ( typeface, "Wingdings" ) == 0) e.CrListText = Integer.valueOf(7).toString();
			else if (text == '\u00b7' && strcmpi ( typeface, "Symbol" ) == 0) e.CrListText = Integer.valueOf(1).toString();
			}
		}
	return true;
	}
	/**
	 * Fills CrListText, CrListFontId, CrListNbr and CrListTextWidth for the paragraph at pos. A
	 * negative listNbrId uses the paragraph's bullet; otherwise it uses that entry of the line's
	 * listnum table. Always returns true.
	 */
	@Override
	boolean GetListText(int pfmtId, int pos, int font, int listNbrId, boolean printing)
	{ 
		char[] listText = new char[50];
		new CTc.ClsListLevel().init();
		new CTc.ClsListLevel().init();
		int numType = 0, listNbr = 0, charFont = 0, textWidth = 0;
		boolean bulletType = false, allNullBullets = true, symbolReplaced = false;
		e.CrListText = "";
		e.CrListFontId = 0;
		e.CrListNbr = 0;
		e.CrListTextWidth = 0;
		listText[0] = '\0';
		// Returns with the empty results set above.
		if (LineInfo(pos, 32)) return true;
		int ls, lvl;
		if (listNbrId >= 0) {
			// The results stay zero when the line has no listnum entry for listNbrId.
			if (False(e.text[pos].tabw) || listNbrId >= e.text[pos].tabw.ListnumCount) {
				e.CrListTextWidth = textWidth;
				e.CrListFontId = charFont;
				e.CrListNbr = listNbr;
				return true;
			}
			CTc.ClsListnum[] pListnum = e.text[pos].tabw.pListnum;
			ls = pListnum[listNbrId].ls;
			lvl = pListnum[listNbrId].lvl;
		}
		else {
			if (False(e.PfmtId[pfmtId].flags & 8)) {
				e.CrListTextWidth = textWidth;
				e.CrListFontId = charFont;
				e.CrListNbr = listNbr;
				return true;
			}
			int bltId = e.PfmtId[pfmtId].BltId;
			lvl = e.TerBlt[bltId].lvl;
			// The level comes from the paragraph's own bullet, and the list override from the
			// style's bullet when one applies.
			bltId = GetEffectiveBltId(bltId);
			ls = e.TerBlt[bltId].ls;
		}
		CTc.ClsListLevel pll;
		if ((pll = GetListLevelPtr2(ls, lvl, true)) != null) { 
			if (pll.NumType == 23) bulletType = true;
			boolean suffixEmpty = (pll.CharAft == 0);
			boolean noWidth = True(pll.flags & 0x80);
			boolean halfWidth = True(pll.flags & 0x40);
			int indent = (printing) ? TwipsToUnitX(pll.MinIndent) : TwipsToScrX(pll.MinIndent);
			char[] text = pll.text;
			char count = text[0];
			// the level text must fit in the list text buffer
			if (count < 50) {
				int len = 0;
				for (int i = 1; i <= count; i++) {
					if (text[i] > '\t') {
						listText[len++] = text[i];
					}
					else {
						// characters up to a tab stand for the number of that level
						int lvlRef = text[i];
						int n = GetNumberForLevel(pos, ls, lvlRef, lvl, listNbrId);
						// Only the placeholder for the paragraph's own level sets the reported
						// number.
						if (lvl == lvlRef) listNbr = n;
						CTc.ClsListLevel pll2 = GetListLevelPtr2(ls, lvlRef, true);
						numType = pll2.NumType;
						// Flag 8 turns every format other than 255 and 22 into plain decimal.
						if (True(pll.flags & 8) && numType != 255 && numType != 22) 
							numType = 0;
						// allNullBullets stays true only when every placeholder has type 255, and
						// that later drops the indent to zero.
						if (numType != 255) allNullBullets = false;
						String s;
						if (numType == 255) 
							s = "";
						else if (numType == 3) 
							s = AlphaFormat(n, true);
						else if (numType == 4) 
							s = AlphaFormat(n, false);
						else if (numType == 1) 
							s = romanize(n, true);
						else if (numType == 2) 
							s = romanize(n, false);
						else if (numType == 6) 
							s = OrdinalString(n, false, True(e.TerFont[pll2.FontId].style & 0x30000), 
								e.TerFont[True(pll.CharMask & 0x2000) ? pll2.FontId : font].lang);
						else if (numType == 7) 
							s = OrdinalString(n, true, True(e.TerFont[pll2.FontId].style & 0x30000), 
								e.TerFont[True(pll.CharMask & 0x2000) ? pll2.FontId : font].lang);
						else if ((numType >= 26 && numType <= 29) || (numType >= 30 && numType <= 35) ||
						  (numType >= 37 && numType <= 40) || numType == 11) 
							s = ChineseFormat(n, true);
						else if (numType >= 16 && numType <= 17) 
							s = KanjiFormat(n, true);
						else if (numType == 45) 
							s = HebrewFormat(n, true);
						else if (numType == 24) 
							s = KoreanFormat2(n);
						else if (numType == 22) 
							s = String.format("%02d", n);
						else 
							s = String.format("%d", n);
						listText[len] = '\0';
						lstrcat(listText, s.toCharArray());
						len = lstrlen(listText);
					}
				}
				listText[len] = '\0';
				e.CrListText = new String(listText, 0, len);
				e.PfmtId[pfmtId].pflags = ResetUintFlag(e.PfmtId[pfmtId].pflags, 256);
				// pflags bit 0x100 is set exactly when the list text is empty.
				if (e.CrListText.length() == 0) e.PfmtId[pfmtId].pflags |= 0x100;
				// A suffix of 1 adds a space. A suffix of 0 adds the gap to the next tab stop,
				// further below.
				if (pll.CharAft == 1) e.CrListText += " ";
				charFont = pll.FontId;
				int flags = pll.flags;
				String typeFace = e.TerFont[font].TypeFace;
				int twipsSize = e.TerFont[font].TwipsSize;
				int style = ResetFlag(e.TerFont[font].style, 1);
				if (pll.NumType == 23) style = ResetFlag(style, 4);
				Color textColor = e.TerFont[font].TextColor;
				Color backColor = e.TerFont[font].TextBkColor;
				int charSet = e.TerFont[font].CharSet;
				// Each attribute adds at most one, and the typeface and Symbol checks add at most
				// one between them. So changes never exceeds 5, and any change builds a new font.
				int changes = 0;
				if (strcmpi(e.TerFont[charFont].TypeFace, typeFace) != 0) {
					// The formats handled by ChineseFormat, KanjiFormat and HebrewFormat accept
					// more CharMask bits for taking the level's typeface.
					int mask = 1;
					if ((numType >= 26 && numType <= 29) || (numType >= 30 && numType <= 35) ||
					  (numType >= 37 && numType <= 40) || numType == 11) 
						mask = 7169;
					else if (numType >= 16 && numType <= 17) 
						mask = 7169;
					else if (numType == 45) 
						mask = 7169;
					if (True(pll.CharMask & mask)) {
						typeFace = e.TerFont[charFont].TypeFace;
						charSet = e.TerFont[charFont].CharSet;
						changes++;
					}
				}
				// On Mac and Linux the Symbol typeface is swapped for Arial. When nothing else has
				// changed, this counts as one change.
				if ((e.UnderMac | e.UnderLinux) && strcmpi(typeFace, "Symbol") == 0) {
					typeFace = "Arial";
					symbolReplaced = true;
					if (changes == 0) changes++;
				}
				boolean useFontSize = True(pll.CharMask & 2);
				if (e.FixedBulletSize > 0) {
					twipsSize = e.FixedBulletSize;
					changes++;
				}
				else if ((!e.HtmlMode && !e.HtmlInput) || !bulletType) {
					if (useFontSize) {
						twipsSize = e.TerFont[charFont].TwipsSize;
						changes++;
					}
				}
				else {
					// HTML bullets get a fixed 200 twips.
					twipsSize = 200;
					changes++;
				}
				if (True(flags & 0x10) || True(e.TerFont[charFont].style) || True(pll.FontStylesOff)) {
					style = ResetUintFlag(style, pll.FontStylesOff) | e.TerFont[charFont].style;
					changes++;
				}
				if ((e.TerFont[charFont].TextColor != e.TerFont[0].TextColor 
						&& e.TerFont[charFont].TextColor != CLR_AUTO) || True(pll.CharMask & 8)) {
					textColor = e.TerFont[charFont].TextColor;
					changes++;
				}
				if (True(flags & 0x10) || (e.TerFont[charFont].TextBkColor != e.TerFont[0].TextBkColor 
						&& e.TerFont[charFont].TextBkColor != e.TextDefBkColor)) {
					backColor = e.TerFont[charFont].TextBkColor;
					changes++;
				}
				if (changes == 0) {
					charFont = font;
					if (True(e.TerFont[charFont].style & 1)) 
						charFont = SetFontStyle(charFont, 1, false);
				}
				else if (changes <= 5) {
					int fid = e.text[pos].fid;
					charFont = GetNewFont(printing ? e.PrtFont[0].gr : e.TerGr, charFont, typeFace, 
						twipsSize, style, textColor, backColor, CLR_AUTO, 0, 0, 0, 1, 0, 0, 0, 0, null, 
						0, (byte) charSet, 0, e.ParaFrame[fid].TextAngle);
				}
				if (symbolReplaced) {
					// the Symbol font bullet becomes a Unicode bullet in the substitute font
					char[] chars = e.CrListText.toCharArray();
					for (int i = 0; i < e.CrListText.length(); i++) 
						if (chars[i] == '\uf0b7') chars[i] = '\u25cf';
					e.CrListText = new String(chars);
				}
				Graphics2D g = e.TerGr;
				Font font1 = (printing) ? e.PrtFont[charFont].font : e.TerFont[charFont].font;
				textWidth = MlGetTextExtentWidth(g, font1, e.CrListText);
				int n;
				if (printing) n = -TwipsToUnitX(e.PfmtId[pfmtId].FirstIndentTwips);
				else n = -TwipsToScrX(e.PfmtId[pfmtId].FirstIndentTwips);
				// A width at most 5% above the hanging space is pulled just under it. With n =
				// 400, widths 400 to 419 become 399.
				if (textWidth >= n && textWidth < n+n*5/100) textWidth = n-1;
				if (indent == 0 && !bulletType) {
					// Numbered levels without a minimum indent reserve the width of four spaces.
					indent = MlGetTextExtentWidth(g, font1, "    ");
				}
				if (allNullBullets) indent = 0;
				if (pll.CharAft == 0) {
					if (suffixEmpty && (noWidth || halfWidth)) {
						if (noWidth) textWidth = 0;
						if (halfWidth) textWidth = textWidth / 2;
					}
					int indentTwips = e.PfmtId[pfmtId].LeftIndentTwips + e.PfmtId[pfmtId].FirstIndentTwips;
					int textStart;
					if (printing) textStart = TwipsToUnitX(indentTwips);
					else textStart = TwipsToScrX(indentTwips);
					int textEnd = textStart + textWidth;
					int tabId = e.PfmtId[pfmtId].TabId;
					GetTabPos2(pos, pfmtId, e.TerTab[tabId], textEnd, !printing, true);
					int tabSpace = e.CrTabPos - textEnd;
					// A tab stop left of the text end adds nothing.
					if (tabSpace < 0) tabSpace = 0;
					textWidth += tabSpace;
				}
				// The width never falls below the level's minimum indent.
				if (textWidth < indent) textWidth = indent;
			}
		}
		e.CrListTextWidth = textWidth;
		e.CrListFontId = charFont;
		e.CrListNbr = listNbr;
		return true;
	}

	@Override
	int GetEffectiveBltId(int bltId)
	{
		int ls = e.TerBlt[bltId].ls;
		// Bullet 0 is returned unchanged.
		if (bltId == 0) return bltId;
		int listIdx = e.ListOr[ls].ListIdx;
		// a list tied to a list style takes the bullet of that style
		if (e.list[listIdx].ListStyleName != null && e.list[listIdx].ListStyleName.length() > 0)
		for (int sid = 0; sid < e.TotalSID; sid++)
		  if (strcmpi(e.list[listIdx].ListStyleName, e.StyleId[sid].name) == 0 && e.StyleId[sid].BltId > 0) 
		    return e.StyleId[sid].BltId;
		return bltId;
	}

	/**
	 * Returns the number of level lvl of override ls at pos, counting from the start of the text.
	 * crLvl is the level of the paragraph whose text is being built.
	 */
	@Override
	int GetNumberForLevel(int pos, int ls, int lvl, int crLvl, int listNumNbr)
	{
		int lastLs = -1, listStart = 1, deletedCount = 0;
		boolean prevDeleted = false;
		int list = e.ListOr[ls].ListIdx;
		if (lvl < e.list[list].LevelCount) listStart = e.list[list].level[lvl].start;
		int n, initialN;
		initialN = n = listStart - 1;
		boolean noRestart = False(GetListLevelPtr(ls, lvl).flags & 0x20);
		boolean inFrame = True(e.text[pos].fid);
		boolean linkedNumbers = True(e.PfmtId[e.text[pos].pfmt].flags & 0x3000);
		if (listNumNbr < 0) {
			// look back for the previous paragraph of the same list
			for (int i = pos-1; i >= 0 && !LineInfo(i, 46) && !True(e.text[i].flags & 0x8000000) 
					&& !HasDeletedParaChar(i); i--) {
				// Cell lines flagged 0x10, lines that are not a first visible line, and a
				// one-character line with flag 1 after a line with info 4 are passed over and do
				// not end the search.
				if ((e.text[i].cid <= 0 || !True(e.cell[e.text[i].cid].flags & 0x10)) && IsFirstVisibleParaLine(i)
						&& (i <= 0 || e.text[i].len != 1 || !True(e.text[i].flags & 1) || !LineInfo(i-1, 4))) {
					// Ending the look-back here falls through to the full scan below.
					if (False(e.text[i].flags & 0x2000000) || True(e.text[i].fid) != inFrame || 
						e.text[i].fid != e.text[i+1].fid || 
						True(e.PfmtId[e.text[i].pfmt].flags & 0x3000) != linkedNumbers) break;
					int bltId = e.PfmtId[e.text[i].pfmt].BltId;
					int lvl0 = e.TerBlt[bltId].lvl;
					int ls0 = e.TerBlt[GetEffectiveBltId(bltId)].ls;
					if (e.ListOr[ls0].ListIdx != list || ls0 != ls || lvl0 < lvl)
						break;
					if (lvl0 <= lvl) {
						if (False(e.text[i].tabw)) break;
						// A referenced parent level repeats the stored number; the paragraph's own
						// level takes the next one.
						return (lvl < crLvl) ? e.text[i].tabw.ListNbr :
							e.text[i].tabw.ListNbr+1;
					}
				}
			}
		}
		// Flag 1 marks an override already met in this scan, so a start override applies only at
		// its first item. The marks are cleared before every scan.
		for (int i = 0; i < e.TotalListOr; i++) {
			e.ListOr[i].flags = ResetUintFlag(e.ListOr[i].flags, 1);
			for (int j = 0; j < e.ListOr[i].LevelCount; j++)
				e.ListOr[i].level[j].flags = ResetLongFlag(e.ListOr[i].level[j].flags, 4);
		}
		boolean restartPending = false;
		int prevLs = 0, prevLvl = 0, curLs = 0, curLvl = 0;
		for (int i = 0; i <= pos; i++) {
		  if (curLs > 0) { prevLs = curLs; prevLvl = curLvl; }
		  if (LineInfo(i, 44) || (e.text[i].cid > 0 && True(e.cell[e.text[i].cid].flags & 0x10)))
			continue;
		  int fid = e.text[i].fid;
		  if ((True(fid) && True(e.ParaFrame[fid].flags & 0x300)) || True(fid) != inFrame || 
			  True(e.PfmtId[e.text[i].pfmt].flags & 0x3000) != linkedNumbers)
			continue;
		  if (i > 0 && e.text[i].len == 1 && True(e.text[i].flags & 1) && LineInfo(i-1, 4)) 
			continue;
		  if (True(e.list[list].flags & 1) && LineInfo(i, 2)) restartPending = true;
		  int count = 0;
		  // At pos, only listnum entries up to listNumNbr are counted. j == -1 stands for the
		  // paragraph's own bullet.
		  if (i == pos) count = listNumNbr + 1;
		  else if (True(e.text[i].tabw)) count = e.text[i].tabw.ListnumCount;
		  if (count < 0) count = 0;
		  for (int j = -1; j < count; j++) {
			int bltId, ls3, restartAt;
			if (j == -1) {
				int bltId2 = e.PfmtId[e.text[i].pfmt].BltId;
				curLvl = e.TerBlt[bltId2].lvl;
				curLs = e.TerBlt[bltId2].ls;
				int effBltId = GetEffectiveBltId(bltId2);
				// A paragraph whose bullet comes from a style sets the count to the level's start
				// value when it enters a new list or level whose override flag 1 is set; that
				// paragraph itself is not counted.
				if (bltId2 != effBltId && curLs > 0 && (curLs != prevLs || curLvl != prevLvl) && 
					e.ListOr[curLs].LevelCount > curLvl && True(e.ListOr[curLs].level[curLvl].flags & 1)) {
					n = e.ListOr[curLs].level[curLvl].start;
					continue;
				}
				bltId = effBltId;
				ls3 = e.TerBlt[bltId].ls;
				restartAt = -1;
				// Only the first visible line of a paragraph is counted.
				if (!IsFirstVisibleParaLine(i)) continue;
			}
			else {
				if (False(e.text[i].tabw) || j >= e.text[i].tabw.ListnumCount) continue;
				CTc.ClsListnum[] pListnum = e.text[i].tabw.pListnum;
				ls3 = pListnum[j].ls;
				curLvl = pListnum[j].lvl;
				GetListLevelPtr(ls3, curLvl);
				restartAt = pListnum[j].RestartAt;
				bltId = -1;
			}
			int list3 = e.ListOr[ls3].ListIdx;
			if (ls3 == 0) continue;
			boolean restart = restartPending;
			restartPending = false;
			if (list3 != list || (bltId >= 0 && True(e.TerBlt[bltId].flags & 1)) || 
				(bltId >= 0 && e.TerBlt[bltId].IsBullet)) 
				continue;
			if (restart && curLvl == lvl) n = listStart - 1;
			// A deeper item met while the count is still listStart - 1 moves it to listStart, so
			// the next item at this level follows an implied one.
			if (curLvl > lvl) { 
				if (n == listStart - 1) n++;
				e.ListOr[ls3].flags |= 1;
			}
			else { 
				// The start override resets numbering only the first time ls3 is met.
				if (ls3 != lastLs) { 
					if (curLvl == lvl && lvl < e.ListOr[ls3].LevelCount &&
						True(e.ListOr[ls3].level[lvl].flags & 1) && False(e.ListOr[ls3].flags & 1)) {
						listStart = e.ListOr[ls3].level[lvl].start;
						n = listStart - 1;
						prevDeleted = false;
						deletedCount = 0;
						lastLs = ls3;
					}
					e.ListOr[ls3].flags |= 1;
				}
				if (restartAt >= 0) {
					// The next item at this level gets the number restartAt.
					listStart = n = restartAt - 1;
					deletedCount = 0;
				}
				// A higher-level item resets the count when the level's 0x20 flag is clear.
				if (curLvl < lvl) { 
					if (noRestart) {
						n = initialN;
						deletedCount = 0;
					}
				}
				else {
				  // Example: A, then B with a deleted paragraph mark, then C. A gets 1 and B gets
				  // 2. C counts 3, minus the one deleted, so C gets 2.
				  n++;
				  // paragraphs with a deleted paragraph mark give their number back
				  boolean deleted = j < 0 && HasDeletedParaChar(i);
				  if (prevDeleted && !deleted) {
					  n -= deletedCount;
					  deletedCount = 0;
				  }
				  if (deleted) deletedCount++;
				  prevDeleted = deleted;
				}
			}
		  }
		}
		return n;
	}

	/**
	 * True when the paragraph-mark font carries a deletion without an insertion revision.
	 */
	boolean HasDeletedParaChar(int pos)
	{
		int fontId = e.text[pos].LineParaFont;
		return e.TerFont[fontId].DelRev > 0 && e.TerFont[fontId].InsRev <= 0;
	}

	@Override
	CTc.ClsListLevel GetListLevelPtr(int ls, int lvl)
	{
		return GetListLevelPtr2(ls, lvl, false);
	}

	@Override
	CTc.ClsListLevel GetListLevelPtr2(int ls, int lvl, boolean checkOverride)
	{
		new CTc.ClsListOr();
		new CTc.ClsList();
		new CTc.ClsListLevel().init();
		// Returns null for override 0, for an override or list index out of range, and for list
		// index 0.
		if (ls == 0 || ls >= e.TotalListOr) return null;
		CTc.ClsListOr listOr = e.ListOr[ls];
		int listIdx = listOr.ListIdx;
		if (listIdx <= 0 || listIdx >= e.TotalLists) return null;
		CTc.ClsList list = e.list[listIdx];
		// with checkOverride, an override level is used only when it is flagged 0x10
		if (listOr.LevelCount != 0 && lvl < listOr.LevelCount && 
			(listOr.LevelCount == 1 || listOr.LevelCount == 9) && listOr.LevelCount >= list.LevelCount &&
			(!checkOverride || lvl >= listOr.LevelCount || !False(listOr.level[lvl].flags & 0x10))) {
			if (lvl >= listOr.LevelCount) return null;
			return listOr.level[lvl];
		}
		// Levels beyond the list's count fall back to its last level.
		if (lvl >= list.LevelCount) {
			if (list.LevelCount <= 0) return null;
			lvl = list.LevelCount - 1;
		}
		return list.level[lvl];
	}

	@Override
	String DecodeListText(char[] text)
	{
		char[] result = new char[100];
		int len = 0;
		// text[0] holds the character count, and the characters follow from index 1.
		char count = text[0];
		// level placeholders 0 to 8 are shown as ~1~ to ~9~
		for (int i = 1; i <= count; i++, len++) {
			if (text[i] <= '\b') {
				result[len++] = '~';
				result[len++] = (char) (text[i] + 49);
				// The closing tilde is written without advancing; the loop's len++ moves past it.
				result[len] = '~';
			}
			else result[len] = text[i];
		}
		result[len] = '\0';
		return new String(result, 0, len);
	}

	@Override
	boolean CodeListText(String s, char[] text)
	{
		char[] chars = s.toCharArray();
		int length = Array.getLength(chars);
		int len = 1;
		for (int i = 0; i < length; i++, len++) {
			if (chars[i] == '~' && i + 2 < length && chars[i + 2] == '~') {
				// Example: "~1~." codes as {2, 0, '.'}. A character below '1' gives level 0, and
				// one above '9' gives level 8.
				int level = chars[i + 1] - 49;
				if (level < 0) level = 0;
				if (level > 8) level = 8;
				text[len] = (char) level;
				i += 2;
			}
			else text[len] = chars[i];
		}
		text[len] = '\0';
		// text[0] receives the coded length, in the layout DecodeListText reads.
		text[0] = (char) (len - 1);
		return true;
	}
//-----------------------

   @Override
   boolean SetAutoNumLgl(int fmtLine, boolean ChgOnlyIfNull) {

      int k;
      int l;
      int tid;
      int PrevLvl;
      String lgl;

      lgl = "";
      l = 0;
      tid = e.PfmtId[e.text[fmtLine].pfmt].StyId;
      if ( True(tid) ) {
         l = GetHeadingNo(tid);
      }

      for ( k = fmtLine-1; k >= 0; k-- ) {
         if ( False(e.text[k].flags & 0x40000000) )
            continue;

         if ( False(e.text[k].tabw) )
            continue;

         if ( False(e.text[k].tabw.pAutoNumLgl) )
            continue;

         PrevLvl = 0;
         tid = e.PfmtId[e.text[k].pfmt].StyId;
         if ( True(tid) )
            PrevLvl = GetHeadingNo(tid);
      // under a heading, skip lines without a heading level or with a deeper one
         if ( (l > 0) && ((PrevLvl == 0) || (PrevLvl > l)) )
            continue;

         if ( PrevLvl == l ) {
            CrackAutoNumLgl(e.text[k].tabw.pAutoNumLgl);
            lgl = MakeAutoNumLgl(e.CrListPrefix, e.CrListNbr+1, PrevLvl, l);
            break;
         }

         lgl = MakeAutoNumLgl(e.text[k].tabw.pAutoNumLgl, 1, PrevLvl, l);
         break;
      }

      if ( lgl.length() == 0 )
         lgl = MakeAutoNumLgl("", 1, 0, l);

      e.text[fmtLine].tabw.pAutoNumLgl = lgl;

      return( true );
      }

//-----------------------
   @Override
   boolean SetListnum(int fmtLine, boolean UpdListnum) {

      int i;
      int j;
      int k;
      int m;
      int c;
      int react;
      int len;

      int ListnumCount;
      int ls;
      int lvl;
      int RestartAt;
      String text;

      short [] pfmt;
      short expslvl;
      char [] txt;

      pfmt = OpenCfmt(fmtLine);

      m = 0;
      ListnumCount = -1;
      expslvl = (short)0;
      txt = e.text[fmtLine].txt;
      len = e.text[fmtLine].len;
      for ( i = 0; i < len; i++ ) {
         c = txt[i];
         j = expslvl;
         expslvl = pfmt[i];

      // char 5 marks a paragraph carrying a list tag
         if ( (i != 0) && (j == expslvl) && (c != '\u0005') )
            continue;

         if ( c == '\u0005' ) {
            if ( 0 == GetTag(fmtLine,i,5) )
               continue;
            k = e.CrAuxInt;

            if ( (k < 0) || (k >= e.TotalPfmts) )
               continue;

            m = e.PfmtId[k].BltId;
            if ( 0 == m )
               continue;

            if ( e.TerBlt[m].ls == 0 )
               continue;
            }
         else {
            if ( e.TerFont[expslvl].FieldId != 11 )
               continue;
            }

         ListnumCount++;

         if ( False(e.text[fmtLine].tabw) )
            AllocTabw(fmtLine);

         if ( e.text[fmtLine].tabw.ListnumCount == 0 )
            e.text[fmtLine].tabw.pListnum = new CTc.ClsListnum[ListnumCount+1];
         else {
            e.text[fmtLine].tabw.pListnum = ReAlloc(e.text[fmtLine].tabw.pListnum,ListnumCount+1);
         }
         e.text[fmtLine].tabw.ListnumCount = ListnumCount;

         if ( c == '\u0005' ) {
            ls = e.TerBlt[m].ls;
            lvl = e.TerBlt[m].lvl;
            RestartAt = -1;
            }
         else {
            GetFieldList(expslvl,fmtLine);
            ls = e.CrListOrId;
            lvl = e.CrListLevel;
            RestartAt = e.CrListRestartAt;
            }

         e.text[fmtLine].tabw.ListnumCount = ListnumCount+1;

         e.text[fmtLine].tabw.pListnum[ListnumCount] =
            new CTc.ClsListnum();
         e.text[fmtLine].tabw.pListnum[ListnumCount].ls = ls;
         e.text[fmtLine].tabw.pListnum[ListnumCount].lvl = lvl;
         e.text[fmtLine].tabw.pListnum[ListnumCount].RestartAt = RestartAt;

         e.text[fmtLine].tabw.pListnum[ListnumCount].IsHPARA = (c == '\u0005');
         react = 0;
         if ( (c != '\u0005') &&
                 (e.TerFont[expslvl].FieldCode != null) &&
                 (e.TerFont[expslvl].FieldCode.indexOf("\\l ") >= 0) )
            react = 1;

         e.text[fmtLine].tabw.pListnum[ListnumCount].HasLevelSpec = (react != 0);

         GetListText(e.text[fmtLine].pfmt,fmtLine,0,ListnumCount,UpdListnum);

         j = e.CrListNbr;
         text = e.CrListText;

         e.text[fmtLine].tabw.pListnum[ListnumCount].text = text;
         e.text[fmtLine].tabw.pListnum[ListnumCount].ListNbr = j;

         }
      return(true);
      }

/*-----------------------

   list number field

   \S restart value, \L level

-----------------------*/
   @Override
   boolean GetFieldList(int idx,int fmtLine) {

      String curstr;
      String hit;
      int slevel;
      int react;
      int s;
      int i;
      int j;
      int m;
      int spc;
      int fid;
      int alvl;
      int fmt1;
      int tid;
      int idx2;
      int listOr;
      int inherited;

      int CrListOrId;
      int CrListLevel;

      e.CrListOrId = 0;
      e.CrListLevel = 0;

   // initialize
      fid = 0;
      alvl = 0;
      spc = -1;
      listOr = 0;
      inherited = 1;
      for ( i = fmtLine; i >= 0; i-- ) {
         fmt1 = e.text[i].pfmt;
         listOr = e.PfmtId[fmt1].BltId;
         if ( True(listOr) )
            break;
         if ( False(e.text[i].flags & 4) )
            continue;
         inherited = 0;
         }
   // if not set, try to inherit from next para
      if ( listOr == 0 )
         inherited = 0;

      if ( listOr == 0 ) {
         for ( i = fmtLine; i < e.TotalLines; i++ ) {
            fmt1 = e.text[i].pfmt;
            listOr = e.PfmtId[fmt1].BltId;
            if ( True(listOr) )
               break;
            }
         }

      curstr = e.TerFont[idx].FieldCode;
      if ( True(curstr) )
         curstr = curstr.trim();
   // find previous listnum in same level
      for ( j = fmtLine-1; j >= 0; j-- ) {
         if ( True(e.text[j].flags & 0x8000000) &&
                 True(e.text[j].tabw) &&
                 (e.text[j].tabw.ListnumCount > 0) &&
                 True(e.text[j].tabw.pListnum)
                 ) {
            m = e.text[j].tabw.ListnumCount - 1;
            for ( ; m >= 0; m-- ) {
               if ( e.text[j].tabw.pListnum[m].HasLevelSpec ) {
                  alvl = e.text[j].tabw.pListnum[m].lvl;
                  break;
                  }
               }
            if ( m >= 0 )
               break;
            }
         fmt1 = e.text[j].pfmt;
         if ( True(e.PfmtId[fmt1].BltId) ) {
            alvl = e.TerBlt[listOr].lvl;
            break;
            }
         }
      react = 0;
      if ( j >= 0 )
         react = 1;

      if ( (react == 0) && (False(curstr) || (curstr.length() == 0)) && (listOr > 0) ) {
         CrListOrId = e.TerBlt[listOr].ls;
         if ( inherited != 0 ) {
            fmt1 = e.text[fmtLine].pfmt;
            tid = e.PfmtId[fmt1].BltId;
            alvl = e.TerBlt[tid].lvl+1;
            if ( alvl > 8 )
               alvl = 8;
            }
         CrListLevel = alvl;
         }
      else {
         if ( False(curstr) )
            curstr = "";
         curstr = curstr.toUpperCase().trim();

         hit = ExtractFieldName(curstr);
         if ( hit.length() > 0 ) {
         // get list level
            if ( True(listOr) && True(e.TerBlt[listOr].ls) ) {
               tid = e.ListOr[e.TerBlt[listOr].ls].ListIdx;
               if ( (tid >= 0) &&
                       (tid < e.TotalLists) &&
                       True(e.list[tid].name) ) {
                  if ( strcmpi(e.list[tid].name,hit) == 0 ) {
                     alvl = e.TerBlt[listOr].lvl+1;
                     }
                  }
               }
            }
         if ( (hit.length() == 0) && (react == 0) ) {
            alvl = e.TerBlt[listOr].lvl;
            }
         s = GetFieldSwitchLong(curstr,"\\S",-1);
         spc = s;
         fid = e.CrFound ? 1 : 0;
         slevel = GetFieldSwitchLong(curstr,"\\L",alvl+1) - 1;
         if ( e.CrFound == false )
            slevel = alvl+1;

         if ( (hit.length() == 0) && (listOr > 0) ) {
            CrListOrId = e.TerBlt[listOr].ls;
            CrListLevel = slevel;
            }
         else {
            if ( hit.length() == 0 ) {
               hit = "NumberDefault";
               if ( (curstr.length() == 0) && True(e.text[fmtLine].tabw) ) {
                  if ( False(e.text[fmtLine].tabw.pListnum) ||
                          (e.text[fmtLine].tabw.ListnumCount == 0) )
                     slevel = 0;
                  else {
                     m = e.text[fmtLine].tabw.ListnumCount - 1;
                     slevel = e.text[fmtLine].tabw.pListnum[m].lvl + 1;
                     }
                  }
               }
            if ( slevel < 0 )
               slevel = 0;

            if ( slevel > 8 )
               slevel = 8;

         // find the list by name
            m = 0;
            while ( (m < e.TotalLists) &&
                    (( e.list[m].InUse == false)  ||
                    (False(e.list[m].name)) ||
                    (strcmpi(e.list[m].name,hit) != 0)) )
               ++m;
            if ( m < e.TotalLists )
               idx2 = m;
            else
               idx2 = CreateDefList(hit);

      // find link between list and its overrides
            for ( m = 0; m < e.TotalListOr; m++ ) {
               if ( e.ListOr[m].ListIdx != idx2 )
                  continue;
            // skip overrides having a level flagged 0x10
               for ( i = 0; (i < e.ListOr[m].LevelCount) &&
                       False(e.ListOr[m].level[i].flags & 0x10); i++ )
                  ;
               if ( i < e.ListOr[m].LevelCount )
                  continue;
               if ( fid != 0 ) {
                  if ( (slevel < e.ListOr[m].LevelCount) &&
                          (e.ListOr[m].level[slevel].start == spc) &&
                          True(e.ListOr[m].level[slevel].flags & 1) )
                     break;
                  }
               else if ( (slevel < e.ListOr[m].LevelCount) ||
                       (slevel < e.list[idx2].LevelCount) )
                  break;
               }

            if ( m < e.TotalListOr )
               idx2 = m;
            else
               idx2 = CreateDefListOr(idx2,spc,fid != 0,slevel);

            CrListOrId = idx2;
            CrListLevel = slevel;
            }
         }

      if ( CrListLevel < 0 )
            CrListLevel = 0;
      if ( CrListLevel > 8 )
         CrListLevel = 8;

      e.CrListOrId = CrListOrId;
      e.CrListLevel = CrListLevel;
      if ( fid != 0 )
         e.CrListRestartAt = spc;
      else
         e.CrListRestartAt = -1;

      return(true);
      }

//-----------------------
   @Override
   int CreateDefList(String hit) {

      int ttid;
      int LevelCount;
      int LsId;
      int idx;
      int ini;
      int i;
      int j;
      int k;

      ttid = (int)Calendar.getInstance().getTimeInMillis()+15*e.TotalLists;

   // find the highest list id and template id in use
      LsId = 0;
      for ( i = 0; i < e.TotalLists; i++ ) {
         if ( e.list[i].id > LsId )
            LsId = e.list[i].id;
         if ( e.list[i].TmplId > ttid ) {
            ttid = e.list[i].TmplId;
            ttid++;
            }
         }
      LsId++;
      ttid++;

      idx = GetListSlot();
      if ( idx < 0 )
         return(0);
      e.list[idx].InUse = true;
      e.list[idx].id = LsId;
      e.list[idx].TmplId = ttid;
      e.list[idx].FontId = 0 ;
      e.list[idx].LevelCount = 9 ;
      e.list[idx].flags = 0;
      e.list[idx].name = hit;
      LevelCount = 9;
      e.list[idx].level = new CTc.ClsListLevel[LevelCount];
      CTc.ClsListLevel [] ListLevel = e.list[idx].level;

      for ( i = 0; i < LevelCount; i++ ) {
         ListLevel[i] = new CTc.ClsListLevel().init();
         ListLevel[i].start = 1;
         ListLevel[i].CharAft = 2;
         ListLevel[i].text = new char[50];
         }

   // level text: first char is the length, chars below 9 stand for level numbers
      if ( strcmpi(hit,"NumberDefault") == 0 ) {
         ListLevel[0]
            .NumType =
         ListLevel[3]
            .NumType =
         ListLevel[6]
            .NumType =
            0;
         ListLevel[1]
            .NumType =
         ListLevel[4]
            .NumType =
         ListLevel[7]
            .NumType =
            4;
         ListLevel[2]
            .NumType =
         ListLevel[5]
            .NumType =
         ListLevel[8]
            .NumType =
            2;

         ListLevel[0]
            .text[0] =
         ListLevel[1]
            .text[0] =
         ListLevel[2]
            .text[0] = 1 << 1;

         ListLevel[3]
            .text[0] =
         ListLevel[4]
            .text[0] =
         ListLevel[5]
            .text[0] = (1<<1)+1;

         ListLevel[6]
            .text[0] =
         ListLevel[7]
            .text[0] =
         ListLevel[8]
            .text[0] = (1<<1);

         ListLevel[0]
            .text[1] =
         ListLevel[6]
            .text[1] = 0;

         ListLevel[1]
            .text[1] =
         ListLevel[7]
            .text[1] = 1;

         ListLevel[2]
            .text[1] =
         ListLevel[8]
            .text[1] = 2;

         ListLevel[3]
            .text[1] =
         ListLevel[4]
            .text[1] =
         ListLevel[5]
            .text[1] = '(';

         ListLevel[0]
            .text[2] =
         ListLevel[1]
            .text[2] =
         ListLevel[2]
            .text[2] = ')';

         ListLevel[6]
            .text[2] =
         ListLevel[7]
            .text[2] =
         ListLevel[8]
            .text[2] = '.';

         ListLevel[3]
            .text[2] = 3;
         ListLevel[3]
            .text[3] = ')';
         ListLevel[4]
            .text[2] = 4;
         ListLevel[4]
            .text[3] = ')';
         ListLevel[5]
            .text[2] = 5;
         ListLevel[5]
            .text[3] = ')';

         }
      else if ( strcmpi(hit,"OutlineDefault") == 0 ) {

         ListLevel[0]
            .NumType = 1;
         ListLevel[1]
            .NumType = 3;
         ListLevel[2]
            .NumType =
         ListLevel[4]
            .NumType = 0;
         ListLevel[3]
            .NumType =
         ListLevel[5]
            .NumType =
         ListLevel[7]
            .NumType = 4;
         ListLevel[6]
            .NumType =
         ListLevel[8]
            .NumType = 2;

         ListLevel[0]
            .text[0] =
         ListLevel[1]
            .text[0] =
         ListLevel[2]
            .text[0] =
         ListLevel[3]
            .text[0] = 1 << 1;

         ListLevel[4]
            .text[0] =
         ListLevel[5]
            .text[0] =
         ListLevel[6]
            .text[0] =
         ListLevel[7]
            .text[0] =
         ListLevel[8]
            .text[0] = (1<<1)+1;

         ListLevel[0]
            .text[1] = 0;

         ListLevel[1]
            .text[1] = 1;

         ListLevel[2]
            .text[1] = 2;

         ListLevel[3]
            .text[1] = 3;

         ListLevel[4]
            .text[1] =
         ListLevel[5]
            .text[1] =
         ListLevel[6]
            .text[1] =
         ListLevel[7]
            .text[1] =
         ListLevel[8]
            .text[1] = '(';

         ListLevel[0]
            .text[2] =
         ListLevel[1]
            .text[2] =
         ListLevel[2]
            .text[2] = '.';

         ListLevel[3]
            .text[2] = ')';

         ListLevel[4]
            .text[2] = 4;
         ListLevel[4]
            .text[3] = ')';

         ListLevel[5]
            .text[2] = 5;
         ListLevel[5]
            .text[3] = ')';

         ListLevel[6]
            .text[2] = 6;
         ListLevel[6]
            .text[3] = ')';

         ListLevel[7]
            .text[2] = 7;
         ListLevel[7]
            .text[3] = ')';

         ListLevel[8]
            .text[2] = 8;
         ListLevel[8]
            .text[3] = ')';

         }

      else {

         for ( ini = 0; ini < LevelCount; ini++ ) {
            ListLevel[ini].NumType = 0;
            }

         for ( ini = 0; ini < LevelCount; ini++ ) {
            int di = ini;
            j = 0;
            ListLevel[ini].text[j] = (char)(2*(di+1));
            j++;
            for ( k = 0; k < di+1; k++ ) {
               ListLevel[ini].text[j] = (char)(k);
               j++;
               ListLevel[ini].text[j] = '.';
               j++;
               }
            }
         }

      return(idx);
      }

//----------------------------------
   @Override
   int CreateDefListOr(int list,int spc,boolean fRestartAt,
         int lvlNo) {

      int i;
      int idx;
      int orl;
      int num;

      idx = GetListOrSlot();
      if ( idx < 0 )
         return(0);

      e.ListOr[idx].InUse = true;
      e.ListOr[idx].ListIdx = list;

      num = 9;
      if ( (lvlNo == 0) && !fRestartAt )
         num = 0;

      e.ListOr[idx].LevelCount = num;
      if ( num == 0 )
         return(idx);
      e.ListOr[idx].level = new CTc.ClsListLevel[num];

      for ( i = 0; i < num; i++ ) {
         if ( i < e.list[list].LevelCount )
            orl = i;
         else
            orl = e.list[list].LevelCount-1;

         e.ListOr[idx].level[i] = e.list[list].level[orl].copy();
         if ( fRestartAt && (lvlNo == i) ) {
            e.ListOr[idx].level[i].flags |= 0x01;
            e.ListOr[idx].level[i].start = spc;
            }
         }

      return(idx);
      }

//-----------------------
   @Override
   int GetFieldSwitchLong(String FieldCode,String code,int Default) {

      int i;
      int startindex;
      int len;
      String t;

      e.CrFound = false;
      i = FieldCode.indexOf(code);
      if ( i == -1 )
         return( Default );

      t = FieldCode.substring(i+code.length());
      char [] txt = t.toCharArray();
      for ( i = 0; i < t.length(); i++ ) {
         if ( txt[i] != ' ' )
            break;
         }
      if ( i == t.length() )
         return( Default );

      startindex = i;
      for ( ; (i < t.length()) && (txt[i] != ' '); i++ )
         ;
      len = i - startindex;
      t = Substring(t,startindex,len);
      e.CrFound = true;

      return (ToInt(t));
      }

   @Override
   String GetFieldSwitchText(String FieldCode,String code) {

      int i;
      int startindex;
      int DoubleQuoted;
      int len;
      String t;

      DoubleQuoted = 0;
      i = FieldCode.indexOf(code);
      if ( i == -1 )
         return( null );

      t = Substring(FieldCode,i+code.length());
      char [] txt = t.toCharArray();
      for ( i = 0; i < t.length(); i++ ) {
         if ( txt[i] == '"' ) {
            DoubleQuoted = 1;
            i++;
            break;
            }
         if ( txt[i] != ' ' )
            break;
         }
      if ( i == t.length() )
         return( null );

      startindex = i;
      for ( ; (i < t.length()); i++ ) {
         if ( (DoubleQuoted != 0) && (txt[i] == '"') )
            break;
         if ( (DoubleQuoted == 0) && (txt[i] == ' ') )
            break;
         }
      len = i - startindex;
      t = Substring(t,startindex,len);

      return (t);
      }

//----------------------------------------------------
   @Override
   String MakeAutoNumLgl(String ListPrefix,int listnbr,int Prev,
      int alvl) {

      int i;
      int len;

   // "5.3."
      String text;
      text = ListPrefix;
      len = text.length();
      char [] ptext = text.toCharArray();
      if ( (len > 0) && (ptext[len-1] != '.') ) {
         text += ".";
         }

      for ( i = Prev+1; i < alvl; i++ ) {
         text += "0.";
         }

      text += IntToStr(listnbr);
      return (text);
      }

//----------------------------------------------------
   @Override
   boolean CrackAutoNumLgl(String lgl) {

      int i;
      String text;

      e.CrListPrefix = "";
      e.CrListNbr = 0;
      text = lgl;
      char [] ptext = text.toCharArray();
      i = text.length() - 1;
      if ( i < 0 )
         return(true);

   // drop a trailing dot
      if ( ptext[i] == '.' ) {
         text = Substring(text,0,i);
         if ( --i < 0 )
            return(true);
         }

   // split "5.3.2" into prefix "5.3." and number 2
      ptext = text.toCharArray();
      for ( ; (i >= 0) && (ptext[i] != '.'); i-- )
         ;
      String nbr = Substring(text,i+1);
      String prefix = Substring(text,0,i+1);
      e.CrListPrefix = prefix;
      e.CrListNbr = ToInt(nbr);

      return(true);
      }

//-----------------------------------------------
   boolean CheckLinePLevel(int line,int CurId,CTc.ClsListLevel lvl,
            int CurOrId) {

      int tid;
      int flags;
      CTc.ClsListLevel SaveLevel;

      SaveLevel = e.CrListLevelPtr = lvl.copy();

      e.CrListOrId = CurOrId;

   // flags and bullet id come from the style being edited or the line's paragraph format
      if ( e.EditingParaStyle ) {
         flags = e.StyleId[e.CurSID].ParaFlags;
         tid = e.StyleId[e.CurSID].BltId;
         }
      else {
         flags = e.PfmtId[e.text[line].pfmt].flags;
         tid = e.PfmtId[e.text[line].pfmt].BltId;
         }
      if ( False(flags & 8) )
         return(false);

      if ( e.TerBlt[tid].ls == 0 )
         return(false);

      e.CrListLevelPtr = GetListLevelPtr(e.TerBlt[tid].ls,e.TerBlt[tid].lvl);
      if ( e.CrListLevelPtr == null ) {
         e.CrListLevelPtr = SaveLevel.copy();
         return(false);
         }
      if ( CurId != e.TerBlt[tid].lvl ) {
         e.CrListLevelPtr = SaveLevel.copy();
         return(false);
         }

      e.CrListOrId = e.TerBlt[tid].ls;

      return( true );
      }

   String GetNewListName(String hit) {

      int i;
      int ms;
      int m;
      String t;

      m = 1;
      while ( true ) {

         Calendar c = Calendar.getInstance();
         ms = c.get(Calendar.SECOND);
         ms *= 1000;
         ms += c.get(Calendar.MILLISECOND);
         t = hit;
         t += IntToStr(ms);
         t += "_";
         t += IntToStr(m);

         i = 0;
         while ( (i < e.TotalLists) && !t.equals(e.list[i].name) )
            ++i;
         if ( i == e.TotalLists )
            break;
         ++m;
         }
      return( t );
      }

/*-------------------------------------

   get next available id

   leave slot 0 alone

-------------------------------------*/
   @Override
   int GetListSlot() {

      int i;
      int k;

      for ( i = 1; i < e.TotalLists; i++ ) {
         if ( e.list[i].InUse == false ) {
            e.list[i] = new CTc.ClsList();
            return(i);
            }
         }
      if ( e.TotalLists >= e.MaxLists ) {
         k = e.MaxLists + (e.MaxLists / 2);
         e.list = ReAlloc(e.list,k+1);
         e.MaxLists = k;
         }
      e.list[e.TotalLists] = new CTc.ClsList();
      ++e.TotalLists;
      return(e.TotalLists-1);
      }

/*-------------------------------------

   get next available id

   leave slot 0 alone

-------------------------------------*/
   @Override
   int GetListOrSlot() {

      int i;
      int k;

      for ( i = 1; i < e.TotalListOr; i++ ) {
         if ( e.ListOr[i].InUse == false ) {
            e.ListOr[i] = new CTc.ClsListOr();
            return(i);
            }
         }
      if ( e.TotalListOr >= e.MaxListOr ) {
         k = e.MaxListOr + (e.MaxListOr / 2);
         e.ListOr = ReAlloc(e.ListOr,k+1);
         e.MaxListOr = k;
         }
      e.ListOr[e.TotalListOr] = new CTc.ClsListOr();
      ++e.TotalListOr;
      return(e.TotalListOr-1);
      }
	@Override
	boolean IsListLine(int line) {
		if (line < 0 || line >= e.TotalLines)
			return false;
		// Lines for which LineInfo 44 holds are never list lines.
		if (LineInfo(line, 44))
			return false;
		int pfmt = e.text[line].pfmt;
		if (False(e.PfmtId[pfmt].flags & 8)) // not a list paragraph
			return false;
		int bltId = e.PfmtId[pfmt].BltId;
		if (bltId == 0)
			return false;
		// Plain bullets and paragraphs with no list override do not count as list lines. Only
		// numbered list paragraphs do.
		if (e.TerBlt[bltId].IsBullet)
			return false;
		if (e.TerBlt[bltId].ls == 0)
			return false;
		if (line > 0 && e.text[line].len == 1
				&& True(e.text[line].flags & 1)
				&& LineInfo((line - 1), 4))
			return false;
		return IsFirstVisibleParaLine(line);
	}

	@Override
	boolean IsSameList(CTc.ClsList list1, CTc.ClsList list2) {
		// Lists match only when both or neither are in use and every level matches.
		if (list1.InUse && !list2.InUse)
			return false;
		else if (!list1.InUse && list2.InUse)
			return false;
		if (list1.LevelCount != list2.LevelCount)
			return false;
		for (int i = 0; i < (int) list1.LevelCount; ++i) {
			if (!IsSameListLevel(list1.level[i], list2.level[i]))
				return false;
		}
		return true;
	}

	@Override
	boolean IsSameListOr(CTc.ClsListOr lvlOr1,
			CTc.ClsListOr lvlOr2) {
		if (lvlOr1.InUse && !lvlOr2.InUse)
			return false;
		else if (!lvlOr1.InUse && lvlOr2.InUse)
			return false;
		// Overrides must also point to the same base list.
		if (lvlOr1.ListIdx != lvlOr2.ListIdx)
			return false;
		if (lvlOr1.LevelCount != lvlOr2.LevelCount)
			return false;
		for (int i = 0; i < (int) lvlOr1.LevelCount; ++i) {
			if (!IsSameListLevel(lvlOr1.level[i], lvlOr2.level[i]))
				return false;
		}
		return true;
	}

	@Override
	boolean IsSameListLevel(CTc.ClsListLevel lvlContext1,
			CTc.ClsListLevel lvlContext2) {
		// 57 is 0x39 = 1|8|0x10|0x20, the NoReset, Picture, Arabic and Ord Text bits shown by
		// SetDlgListLevelProp. Two levels match here when both or neither have any of these bits
		// set.
		final int BoolMask = 57;
		if (lvlContext1.start != lvlContext2.start)
			return false;
		if (lvlContext1.NumType != lvlContext2.NumType)
			return false;
		if (lvlContext1.CharAft != lvlContext2.CharAft)
			return false;
		if (lvlContext1.LeftIndent != lvlContext2.LeftIndent)
			return false;
		if (lvlContext1.RightIndent != lvlContext2.RightIndent)
			return false;
		if (lvlContext1.FirstIndent != lvlContext2.FirstIndent)
			return false;
		if (lvlContext1.ParaFlags != lvlContext2.ParaFlags)
			return false;
		if (lvlContext1.FontStyles != lvlContext2.FontStyles)
			return false;
		if (True(lvlContext1.flags & BoolMask) != True(lvlContext2.flags
				& BoolMask))
			return false;
		if (lvlContext1.MinIndent != lvlContext2.MinIndent)
			return false;
		if (lvlContext1.FontStylesOff != lvlContext2.FontStylesOff)
			return false;
		// text[0] holds the length of the level text, so equal lengths are checked before the
		// chars text[1..len]. Length 3 compares text[1], text[2] and text[3].
		if (lvlContext1.text[0] != lvlContext2.text[0])
			return false;
		int len = (int) lvlContext1.text[0];
		for (int j = 1; j <= len; ++j) {
			if (lvlContext1.text[j] != lvlContext2.text[j])
				return false;
		}
		return true;
	}

	@Override
	boolean FreeListTable() {
		// Slot 0 of both tables is never freed, and the counts go back to 1, so the first real
		// entry is always index 1.
		for (int i = 1; i < e.TotalLists; ++i) {
			FreeList(i);
		}
		e.TotalLists = 1;
		for (int i = 1; i < e.TotalListOr; ++i) {
			FreeListOr(i);
		}
		e.TotalListOr = 1;
		return true;
	}

	@Override
	boolean FreeList(int idx) {
		e.list[idx] = new CTc.ClsList();
		return true;
	}

	@Override
	boolean FreeListOr(int idx) {
		e.ListOr[idx] = new CTc.ClsListOr();
		return true;
	}

	int FillListOrBox(Object obj, boolean doFill, boolean IsList,
			int listID, boolean IsRevise) {
		int index = 0;
		int i, SelIdx, BltId, LsId;
		JList jlist = null;
		JComboBox jbox = null;
		String nm;
		Vector vector = null;
		ClsBox box;

		if (IsList)
			jlist = (JList) obj;
		else
			jbox = (JComboBox) obj;

		if (doFill && listID < 0) { // negative listID: take it from the current paragraph
			int pfmt = e.text[e.CurLine].pfmt;
			BltId = e.PfmtId[pfmt].BltId;
			// Here listID becomes a list override id: the paragraph's TerBlt ls, or 1 if it has
			// none.
			listID = 1;
			if (BltId > 0 && e.TerBlt[BltId].ls > 0)
				listID = e.TerBlt[BltId].ls;
		}

		if (!IsList)
			jbox.removeAllItems();
		vector = new Vector();

		for (i = 1; i < e.TotalListOr; ++i) {
			if (!e.ListOr[i].InUse)
				continue;

			// When revising, overrides with no levels of their own are left out.
			if (IsRevise && e.ListOr[i].LevelCount == 0)
				continue;
			nm = "";
			LsId = e.ListOr[i].ListIdx;
			if (True(e.list[LsId].name)
					&& e.list[LsId].name.length() > 0) {
				nm += "List: " + e.list[LsId].name;
				// Override 7 shows as "Override# 007", or as "List Override #007" when its list
				// has no name.
				nm += ", Override# " + String.format("%03d", i);
			} else
				nm += "List Override #" + String.format("%03d", i);
			if (IsList)
				vector.add(new ClsBox(nm, i));
			else
				jbox.addItem(new ClsBox(nm, i));
			++index;
		}
		if (IsList)
			jlist.setListData(vector);

		if (!doFill || listID == 0) {
			if (IsList)
				jlist.setSelectedIndex(0);
			else
				jbox.setSelectedIndex(0);
			return listID;
		}
		// SelIdx == index means no item carries listID. The selection is then left as it is.
		SelIdx = index;
		for (i = 0; i < index; ++i) {
			if (IsList)
				box = (ClsBox) vector.get(i);
			else
				box = (ClsBox) jbox.getItemAt(i);
			// Item values are table ids, not positions. Entries not in use are skipped, so a
			// position can differ from its id and must be searched.
			if (box != null && listID == (int) box.value) {
				SelIdx = i;
				break;
			}
		}
		if (SelIdx < index) {
			if (IsList)
				jlist.setSelectedIndex(SelIdx);
			else
				jbox.setSelectedIndex(SelIdx);
		}
		return listID;
	}

	boolean FillListBox(Object obj, boolean doFill, boolean IsList,
			int listID)
	{
		int index = 0;
		int i, SelIdx, BltId, LsId;
		JList jlist = null;
		JComboBox jbox = null;
		String nm;
		Vector vector = null;
		ClsBox box;

		if (IsList)
			jlist = (JList) obj;
		else
			jbox = (JComboBox) obj;

		if (doFill && listID < 0) { // negative listID: take it from the current paragraph
			int pfmt = e.text[e.CurLine].pfmt;
			BltId = e.PfmtId[pfmt].BltId;
			listID = 1;
			if (BltId > 0 && e.TerBlt[BltId].ls > 0) {
				LsId = e.TerBlt[BltId].ls;
				// The box holds list ids, so the paragraph's override id is mapped to its base
				// list through ListIdx.
				listID = e.ListOr[LsId].ListIdx;
			}
		}

		if (!IsList)
			jbox.removeAllItems();
		vector = new Vector();

		for (i = 1; i < e.TotalLists; ++i) {
			if (!e.list[i].InUse)
				continue;
			if (True(e.list[i].name) && e.list[i].name.length() > 0)
				nm = e.list[i].name;
			else
				nm = "Unnamed List #" + IntToStr(i);
			if (IsList)
				vector.add(new ClsBox(nm, i));
			else
				jbox.addItem(new ClsBox(nm, i));
			++index;
		}
		if (IsList)
			jlist.setListData(vector);

		if (!doFill) {
			if (IsList)
				jlist.setSelectedIndex(0);
			else
				jbox.setSelectedIndex(0);
			return true;
		}
		SelIdx = index;
		for (i = 0; i < index; ++i) {
			if (IsList)
				box = (ClsBox) vector.get(i);
			else
				box = (ClsBox) jbox.getItemAt(i);
			if (box != null && listID == (int) box.value) {
				SelIdx = i;
				break;
			}
		}
		if (SelIdx < index) {
			if (IsList)
				jlist.setSelectedIndex(SelIdx);
			else
				jbox.setSelectedIndex(SelIdx);
		}
		return true;
	}

	@Override
	boolean SetDlgListParaLevel(JList jlist, JComboBox jbox, int lvl) {
		int ListOrId, ListId, LevelCount, i;
		String nm;
		int Level;
		ClsBox box;
		jlist.getSelectedIndex();
		if (jlist.getSelectedValue() == null)
			return false;
		box = (ClsBox) jlist.getSelectedValue();
		ListOrId = box.value;

		LevelCount = e.ListOr[ListOrId].LevelCount;
		// An override with LevelCount 0 has no levels of its own and uses the level count of its
		// base list.
		if (LevelCount == 0) {
			ListId = e.ListOr[ListOrId].ListIdx;
			LevelCount = e.list[ListId].LevelCount;
		}
		// The level box is rebuilt only when its item count differs, so a matching box keeps its
		// current selection.
		if (jbox.getItemCount() != LevelCount) { // same number of items do
													// nothing else refill list
			jbox.removeAllItems();
			for (i = 0; i < LevelCount; ++i) {
				// Item value is the 0-based level and the label is 1-based, so level 0 shows as
				// "1".
				nm = IntToStr(i + 1); // 1-based
				box = new ClsBox(nm, i);
				jbox.addItem(box);
			}
			for (i = 0; i < LevelCount; ++i) {
				Level = (int) ((ClsBox) jbox.getItemAt(i)).value;
				if (lvl == Level) {
					jbox.setSelectedIndex(i);
					break;
				}
			}
		}
		return true;
	}

	@Override
	boolean SetDlgListLevel(boolean IsListsTab, JComboBox jlist,
			JComboBox jox, JComboBox jbox) {
		int i, LevelCount = 0;
		boolean EditList = false;
		ClsBox box;
		int id;
		if (IsListsTab) { // List
			jlist.getSelectedIndex();
			if (jlist.getSelectedItem() == null)
				return false;
			box = (ClsBox) jlist.getSelectedItem();
			id = (int) box.value;
			LevelCount = e.list[id].LevelCount;
			EditList = true;
		} else {
			jox.getSelectedIndex();
			if (jox.getSelectedItem() == null)
				return false;
			box = (ClsBox) jox.getSelectedItem();
			id = (int) box.value;
			LevelCount = e.ListOr[id].LevelCount;
		}

		// The Lists tab edits the list combo, the other tab edits the override combo, and only the
		// one in use is enabled.
		jlist.setEnabled(EditList);
		jox.setEnabled(!EditList);

		if (jbox.getItemCount() == LevelCount) { // same number of items
		} else {
			jbox.removeAllItems();
			for (i = 0; i < LevelCount; ++i) {
				String s = IntToStr(i + 1); // 1-based
				box = new ClsBox(s, i);
				jbox.addItem(box);
			}
			jbox.setSelectedIndex(0);
		}
		return true;
	}

	@Override
	boolean SetDlgListLevelProp(boolean IsList, JComboBox lst,
			JComboBox lox, JComboBox leveltext, JCheckBox ChkNoReset,
			JCheckBox ChkPicture, JCheckBox ChkArabic, JCheckBox ChkOrd,
			JTextField LevelStart, JComboBox LevelNumType,
			JComboBox TrailingChar, JTextField LevelText) {
		CTc.ClsListLevel crlevel;

		if (!GetDlgListLevelPtr(IsList, lst, lox, leveltext))
			return false;

		crlevel = e.CrListLevelPtr;

		ChkNoReset.setSelected(True(crlevel.flags & 1)); // NoReset
		ChkPicture.setSelected(True(crlevel.flags & 8)); // Picture
		ChkArabic.setSelected(True(crlevel.flags & 0x10)); // Arabic
		ChkOrd.setSelected(True(crlevel.flags & 0x20)); // Ord Text

		LevelStart.setText(IntToStr(crlevel.start));

		DlgListNumType(LevelNumType, (int) crlevel.NumType, true); // Num Type
		DlgListCharAft(TrailingChar, (int) crlevel.CharAft, true); // Trailing
																		// Char

		LevelText.setText(DecodeListText(crlevel.text));

		// The level's font id is kept in DlgInt1 for the font dialog.
		e.DlgInt1 = crlevel.FontId; // store active list font indx
		return true;
	}

	int DlgEditListFont(int FontId) {
		// A font id that is out of range, not in use or has style bit 0x80 falls back to font 0.
		if (FontId < 0 || FontId >= e.TotalFonts
				|| !e.TerFont[FontId].InUse
				|| True(e.TerFont[FontId].style & 0x80))
			FontId = 0; // DefaultFontId
		int newId = 0;
		int style = e.TerFont[FontId].style;
		e.DlgInt1 = FontId;
		e.ReqTypeFace = e.TerFont[FontId].TypeFace;
		e.ReqTwipsSize = e.TerFont[FontId].TwipsSize;
		// On cancel the checked font id is returned unchanged.
		if (CallDialogBox(new terdlg_font(e)) == false)
			return FontId;

		new Font(e.ReqTypeFace, 0, e.ReqTwipsSize);
		// The new font copies every attribute of the old one except face and size, which come from
		// the dialog.
		newId = GetNewFont(e.TerGr, FontId, e.ReqTypeFace, e.ReqTwipsSize,
				style, e.TerFont[FontId].TextColor,
				e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor,
				e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId,
				e.TerFont[FontId].Aux1Id, e.TerFont[FontId].CharStyId,
				e.TerFont[FontId].ParaStyId, e.TerFont[FontId].expand,
				e.TerFont[FontId].TempStyle, e.TerFont[FontId].lang,
				e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset,
				e.TerFont[FontId].CharSet, e.TerFont[FontId].flags,
				e.TerFont[FontId].TextAngle);

		return newId;
	}

	@Override
	boolean GetDlgListLevelPtr(boolean IsList, JComboBox lst,
			JComboBox lox, JComboBox lvl) {
		CTc.ClsListLevel[] lvltable = null;
		int id, LevelCount;
		int index;
		ClsBox box;

		// Current level state is reset first, so any false return leaves a blank level and not one
		// left over from an earlier selection.
		e.CrListLevel = 0;
		e.CrId = 0; // reset cur list id active
		e.CrListLevelPtr = ( new CTc.ClsListLevel() ).init();

		if (IsList) {
			index = lst.getSelectedIndex();
			if (lst.getItemAt(index) == null)
				return false;
			box = (ClsBox) lst.getItemAt(index);
			id = (int) box.value;
			LevelCount = e.list[id].LevelCount;
			lvltable = e.list[id].level;
			e.CrId = id; // list id
		} else {
			index = lox.getSelectedIndex();
			if (lox.getItemAt(index) == null) // ListOr
				return false;
			box = (ClsBox) lox.getItemAt(index);
			id = (int) box.value;
			LevelCount = e.ListOr[id].LevelCount;
			lvltable = e.ListOr[id].level;
			e.CrId = id; // list override id
		}
		// A null table means the override inherits its levels and has none to edit here.
		if (lvltable == null) // ListOr levels from inherited list
			return false;

		index = lvl.getSelectedIndex();
		if (lvl.getItemAt(index) == null)
			return false;
		box = (ClsBox) lvl.getItemAt(index);
		id = (int) box.value;
		// A level index past the table's LevelCount is rejected.
		if (id >= LevelCount)
			return false;
		e.CrListLevel = id;
		e.CrListLevelPtr = lvltable[id];
		return true;
	}

	@Override
	int DlgListNumType(JComboBox box, int NumTypeid, boolean doFill) {
		int index = 0;
		int cnt = 0;
		// Type codes are not contiguous. The array order is the display order, and each item
		// stores its code as its value.
		int iArr[] = new int[20];
		String sArr[] = new String[20];

		iArr[index] = 0;
		sArr[index++] = "Decimal";
		iArr[index] = 1;
		sArr[index++] = "Uppercase Roman letters";
		iArr[index] = 2;
		sArr[index++] = "Lowercase Roman letters";
		iArr[index] = 3;
		sArr[index++] = "Uppercase alphabets";
		iArr[index] = 4;
		sArr[index++] = "Lowercase alphabets";
		iArr[index] = 6;
		sArr[index++] = "Cardinal numbering";
		iArr[index] = 7;
		sArr[index++] = "Ordinal text numbering";
		iArr[index] = 22;
		sArr[index++] = "Decimal padded";
		iArr[index] = 23;
		sArr[index++] = "Bullet";
		iArr[index] = 255;
		sArr[index++] = "Hidden";
		iArr[index] = 16;
		sArr[index++] = "Kanji";
		iArr[index] = 26;
		sArr[index++] = "Chinese";
		iArr[index] = 30;
		sArr[index++] = "Chinese ZOD";
		iArr[index] = 37;
		sArr[index++] = "Chinese Double";
		iArr[index] = 45;
		sArr[index++] = "Hebrew";
		cnt = index;

		if (doFill) {
			index = 0;
			box.removeAllItems(); // reset
			while (index < cnt) {
				box.addItem(new ClsBox(sArr[index], iArr[index]));
				if (iArr[index] == NumTypeid)
					box.setSelectedIndex(index);
				++index;
			}
		} else {
			index = box.getSelectedIndex(); // active list
			if (box.getItemAt(index) == null)
				return 0;
			ClsBox box0 = (ClsBox) box.getItemAt(index);
			NumTypeid = (int) box0.value;
		}
		return NumTypeid;
	}
	@Override
	int DlgListCharAft(JComboBox box, int Tid, boolean doFill) {
		int index = 0;
		int cnt = 0;
		int iArr[] = new int[20];
		String sArr[] = new String[20];

		// These codes match the CharAft cases 0, 1 and 2 used in TerBulletToText.
		iArr[index] = 0;
		sArr[index++] = "Tab";
		iArr[index] = 1;
		sArr[index++] = "Space";
		iArr[index] = 2;
		sArr[index++] = "None";
		cnt = index;

		if (doFill) {
			index = 0;
			box.removeAllItems(); // reset
			while (index < cnt) {
				box.addItem(new ClsBox(sArr[index], iArr[index]));
				if (iArr[index] == Tid)
					box.setSelectedIndex(index);
				index++;
			}
		} else {
			index = box.getSelectedIndex();
			if (box.getItemAt(index) == null)
				return 0;
			ClsBox box0 = (ClsBox) box.getItemAt(index);
			Tid = (int) box0.value;
		}
		return Tid;
	}

	public int TerGetListLine(int line) {
		int firstLine = -1;
		int lastLine;
		int LsId = 0, Pos1 = 0;
		int Pos0, BltId, LsId1, pfmt;
		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();

		if (line < 0)
			line = e.CurLine; // current line
		pfmt = e.text[line].pfmt;
		// has list?
		if (True(e.PfmtId[pfmt].flags & 8))
			return -1;
		// Walks back to the nearest list paragraph and takes its base list id and left indent. A
		// list paragraph with no bullet or no override ends the search with no list.
		for (firstLine = (line - 1); firstLine >= 0; --firstLine) {
			pfmt = e.text[firstLine].pfmt;
			if (False(e.PfmtId[pfmt].flags & 8)) // skip non-list paragraphs
				continue;
			BltId = e.PfmtId[pfmt].BltId;
			if (BltId == 0)
				break;
			LsId = e.TerBlt[BltId].ls;
			if (LsId == 0)
				break;
			LsId = e.ListOr[LsId].ListIdx;
			Pos1 = e.PfmtId[pfmt].LeftIndentTwips; // for comparision
			break;
		} // prev list lines
		if (LsId == 0)
			return -1;
		// compare with cur line
		pfmt = e.text[line].pfmt;
		Pos0 = e.PfmtId[pfmt].LeftIndentTwips;
		// The line counts only if its left indent equals that of the list paragraph found above.
		if (Pos0 != Pos1)
			return -1;

		// is curline part of list line?
		for (lastLine = (line + 1); lastLine < e.TotalLines; ++lastLine) {
			pfmt = e.text[lastLine].pfmt;
			if (False(e.PfmtId[pfmt].flags & 8))
				continue;
			BltId = e.PfmtId[pfmt].BltId;
			if (BltId == 0)
				return -1; // not part
			LsId1 = e.TerBlt[BltId].ls;
			if (LsId1 == 0)
				return -1;
			LsId1 = e.ListOr[LsId1].ListIdx; // ListId
			if (LsId != LsId1)
				return -1;
			return firstLine;
		}
		return -1;
	}

	public boolean TerBulletToText(boolean doAll, boolean doPaint) {
		int pfmt;
		int TabId;
		int i, NewPid;
		String Text, BulletText;
		int TextFont, padding, len, BltId, ls, Pos0;
		int crFlags;
		CTc.ClsListLevel crlevel;

		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();

		if (!e.TerArg.WordWrap)
			return false;

		if (!doAll && e.HilightType == 0) // hilight not set
			return false;
		int FirstLine = 0;
		int LastLine = e.TotalLines - 1;
		if (!doAll) { // only partial hilighted text
			NormalizeBlock();
			FirstLine = e.HilightBegRow;
			LastLine = e.HilightEndRow;
		}
		// Lines are walked from the bottom up, so an insert that adds lines leaves the
		// lower-numbered lines still to visit at their indexes.
		for (int line = LastLine; line >= FirstLine; --line) {
			if (False(e.text[line].flags & 4))
				continue;
			pfmt = e.text[line].pfmt;
			if (e.PfmtId[pfmt].BltId == 0
					&& False(e.PfmtId[pfmt].flags & 8))
				continue;
			DrawBullet(e.TerGr, line, pfmt, 0, 0, 0, false);
			// DrawBullet with false hands back its result through shared fields: the text in
			// DlgText1 and its font in DlgInt1. Read both at once, before any other call can
			// overwrite them.
			BulletText = e.DlgText1; // text to insert
			TextFont = e.DlgInt1; // font for the bullet text
			if (BulletText.length() == 0)
				continue;

			// insert bullet char
			if (True(e.TerFont[TextFont].style & 0x40))
				TextFont = SetFontStyle(TextFont, 64, false);
			if (e.TerFont[TextFont].ParaStyId != e.PfmtId[pfmt].StyId)
				TextFont = SetFontStyleId(TextFont, (int) 1,
						e.PfmtId[pfmt].StyId);
			e.SetTerCursorPos(line, 0, false); // line begin
			e.TerInsertText(BulletText, TextFont, pfmt, false);

			// insert trailing char
			padding = 4;

			len = BulletText.length();
			Text = "";
			// find list trailing char setting
			BltId = e.PfmtId[pfmt].BltId;
			ls = e.TerBlt[BltId].ls;
			if (ls == 0) // is it part of list?
				Text += "\t"; // insert tab
			else {
				crlevel = GetListLevelPtr(ls, e.TerBlt[BltId].lvl);
				if (crlevel == null)
					;
				else if (crlevel.CharAft == 0) {
					// add a second tab when the last tab stop lies past the
					// left indent
					Text += "\t"; // insert tab
					// A second tab goes in when the last tab stop lies to the right of the left
					// indent.
					if ((TabId = e.PfmtId[pfmt].TabId) > 0
							&& e.TerTab[TabId].count > 0) {
						len = e.TerTab[TabId].count; // tab count
						Pos0 = e.TerTab[TabId].pos[len - 1];
						if (Pos0 > e.PfmtId[pfmt].LeftIndentTwips)
							Text += "\t";
					}
				} else if (crlevel.CharAft == 1) {
					for (i = len; i < padding; ++i) // insert padding spc
						Text += " ";
					// insert space
					Text += " ";
				} else if (crlevel.CharAft == 2) {
					for (i = len; i < padding; ++i)
						Text += " "; // insert padding spc
					// append a space if the padding does not end with one
					len = Text.length();
					if (len > 0 && (Text.toCharArray())[len - 1] != ' ')
						Text += " ";
				}
			}
			// With CharSet 2 the trailing text takes the face, char set and language of font 0, so
			// the tab or spaces do not come out as symbol chars.
			if (e.TerFont[TextFont].CharSet == 2) // keep the tab from turning into a symbol char
			{
				String TypeFace1 = e.TerFont[0].TypeFace;
				int CharSet1 = e.TerFont[0].CharSet;
				int lang1 = e.TerFont[0].lang;
				TextFont = SetFontTypeFace(TextFont, TypeFace1, CharSet1, lang1);
			}
			e.TerInsertText(Text, TextFont, pfmt, false);
			// disable List Flag Paragraph property
			crFlags = e.PfmtId[pfmt].flags;
			crFlags = ResetUintFlag(crFlags, 8);
			// post bullet paragraph properties
			NewPid =
					NewParaId(
							pfmt,
							e.PfmtId[pfmt].LeftIndentTwips,
							e.PfmtId[pfmt].RightIndentTwips,
							e.PfmtId[pfmt].FirstIndentTwips,
							e.PfmtId[pfmt].TabId, 0,
							e.PfmtId[pfmt].AuxId,
							e.PfmtId[pfmt].Aux1Id,
							e.PfmtId[pfmt].StyId,
							e.PfmtId[pfmt].shading,
							e.PfmtId[pfmt].pflags,
							e.PfmtId[pfmt].SpaceBefore,
							e.PfmtId[pfmt].SpaceAfter,
							e.PfmtId[pfmt].SpaceBetween,
							e.PfmtId[pfmt].LineSpacing,
							e.PfmtId[pfmt].BkColor,
							e.PfmtId[pfmt].BorderSpaceLeft,
							e.PfmtId[pfmt].flow, crFlags);
			// The new id goes only on lines that still carry the old pfmt, from this line up to
			// the one with flag 1, which ends the paragraph.
			for (i = line; i < e.TotalLines; ++i) {
				if (e.text[i].pfmt == pfmt) // apply new pfmt on retained
											// para lines
					e.text[i].pfmt = NewPid;
				if (True(e.text[i].flags & 1))
					break;
			}
		}

		if (doPaint) {
			if (e.TerArg.PageMode)
				e.TerRepaginate(true);
			else
				PaintTer();
		}
		return true;
	}

	public int TerGetParaAux1Id(int line) {
		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();
		if (line >= 0 && line < e.TotalPfmts)
			return e.PfmtId[line].Aux1Id;
		else
			return (0);
	}

	public boolean TerSetNextParaAux1Id(int Aux1Id) {
		if (!e.IsHandleCreated) // no window yet
			e.TerCreateControl();
		// The id is stored for the next new paragraph, so this call alone changes no existing
		// paragraph.
		e.NextParaAux1Id = Aux1Id; // next(insert) new para props
		return true;
	}
public boolean TerSetParaAuxId(int lin1,int lin2,int auxId)
{
  if(!e.IsHandleCreated) e.TerCreateControl();
  if(!e.TerArg.WordWrap) return false;
  // A negative start line means the paragraph range from GetParaRange.
  if(lin1<0) { GetParaRange(); lin1 = e.CrStartLine; lin2 = e.CrEndLine; }
  // No undo is recorded while a paragraph style is being edited.
  if(!e.EditingParaStyle) SaveUndo(lin1,0,lin2,0,'P');
  for(int lin=lin1; lin<=lin2; lin++)
  {
    // Only selected lines change; every attribute is copied except the aux id.
    if(LineSelected(lin)) 
      e.text[lin].pfmt = NewParaId(e.text[lin].pfmt, e.PfmtId[e.text[lin].pfmt].LeftIndentTwips,e.PfmtId[e.text[lin].pfmt].RightIndentTwips,
        e.PfmtId[e.text[lin].pfmt].FirstIndentTwips,e.PfmtId[e.text[lin].pfmt].TabId,e.PfmtId[e.text[lin].pfmt].BltId,
        auxId,e.PfmtId[e.text[lin].pfmt].Aux1Id,e.PfmtId[e.text[lin].pfmt].StyId,e.PfmtId[e.text[lin].pfmt].shading,
        e.PfmtId[e.text[lin].pfmt].pflags,e.PfmtId[e.text[lin].pfmt].SpaceBefore,e.PfmtId[e.text[lin].pfmt].SpaceAfter,
        e.PfmtId[e.text[lin].pfmt].SpaceBetween,e.PfmtId[e.text[lin].pfmt].LineSpacing,e.PfmtId[e.text[lin].pfmt].BkColor,
        e.PfmtId[e.text[lin].pfmt].BorderSpaceLeft,e.PfmtId[e.text[lin].pfmt].flow,e.PfmtId[e.text[lin].pfmt].flags);
  }
  // Counted as a change even when no line was selected.
  e.TerArg.modified++;
  return true;
}
public boolean TerSetParaId(int lin1,int lin2,int pfmt)
{
  if(!e.IsHandleCreated) e.TerCreateControl();
  if(!e.TerArg.WordWrap) return false;
  if(pfmt<0 || pfmt>=e.TotalPfmts) return false;

  if(lin1<0) { GetParaRange(); lin1 = e.CrStartLine; lin2 = e.CrEndLine; }
  if(!e.EditingParaStyle) SaveUndo(lin1,0,lin2,0,'P');
  // Every line in the range is changed, selected or not.
  for(int lin=lin1; lin<=lin2; lin++) e.text[lin].pfmt = pfmt;
  e.TerArg.modified++;
  return true;
}
public int TerSetDefTabWidth(int dx,boolean bUpdate)
{
	if(!e.IsHandleCreated) e.TerCreateControl();
  // Widths under 60 are raised to 60; the previous width is returned.
  if(dx < 60) dx = 60;
  int dx0 = e.DefTabWidth;
  e.DefTabWidth = dx;
  if(bUpdate) PaintTer();
  return dx0;
}

public boolean TerGetParaInfo(int lin)
{
  return TerGetParaInfo2(lin);
}

public boolean TerGetParaInfo2(int lin)
{
  return TerGetParaInfo3(lin,false);
}

public boolean TerGetParaInfo3(int lin,boolean bStyle)
{
  return TerGetParaInfo4(lin,bStyle);
}

public boolean TerGetParaInfo4(int lin,boolean bStyle)
{
	if(!e.IsHandleCreated) e.TerCreateControl();

  // Outputs are reset before validation, so a false return leaves zeros and a white background.
  e.CrLeftIndent = e.CrRightIndent = e.CrFirstIndent = e.CrTabId = e.CrStyId = e.CrAuxId = e.CrShading = 0;
  e.CrPflags = e.CrFlags = e.CrAux1Id = 0;
  e.CrSpaceBefore = e.CrSpaceAfter = e.CrSpaceBetween = e.CrLineSpacing = 0;
  e.CrBkColor = CLR_WHITE;

  int pfmt = 0;

  int sid = -1;
  if(bStyle)
  {
    if(lin==-9998) sid = e.CurSID;
    else sid = lin; // lin is the style index
    if(sid<0 || sid>=e.TotalSID) return false;
  }
  else
  {
    if(lin<0) { pfmt = -lin; if(pfmt>=e.TotalPfmts) pfmt = 0; }
    else if(lin>=e.TotalLines) return false;
    else pfmt = e.text[lin].pfmt;
    if(pfmt<0 || pfmt>=e.TotalPfmts) return false;
  }
  if(sid<0)
  {
    e.CrLeftIndent = e.PfmtId[pfmt].LeftIndentTwips;
    e.CrRightIndent = e.PfmtId[pfmt].RightIndentTwips;
    e.CrFirstIndent = e.PfmtId[pfmt].FirstIndentTwips;
    e.CrTabId = e.PfmtId[pfmt].TabId;
    e.CrStyId = e.PfmtId[pfmt].StyId;
    e.CrAuxId = e.PfmtId[pfmt].AuxId;
    e.CrShading = e.PfmtId[pfmt].shading;
    e.CrPflags = e.PfmtId[pfmt].pflags;
    e.CrSpaceBefore = e.PfmtId[pfmt].SpaceBefore;
    e.CrSpaceAfter = e.PfmtId[pfmt].SpaceAfter;
    e.CrSpaceBetween = e.PfmtId[pfmt].SpaceBetween;
    e.CrLineSpacing = e.PfmtId[pfmt].LineSpacing;
    e.CrFlags = e.PfmtId[pfmt].flags;
    e.CrAux1Id = e.PfmtId[pfmt].Aux1Id;
    e.CrBkColor = e.PfmtId[pfmt].BkColor;
  }
  else
  {
    e.CrLeftIndent = e.StyleId[sid].LeftIndentTwips;
    e.CrRightIndent = e.StyleId[sid].RightIndentTwips;
    e.CrFirstIndent = e.StyleId[sid].FirstIndentTwips;
    e.CrTabId = e.StyleId[sid].TabId;
    // Styles carry no aux ids, so both are reported as 0.
    e.CrAuxId = 0;
    e.CrStyId = sid;
    e.CrShading = e.StyleId[sid].shading;
    e.CrPflags = e.StyleId[sid].pflags;
    e.CrSpaceBefore = e.StyleId[sid].SpaceBefore;
    e.CrSpaceAfter = e.StyleId[sid].SpaceAfter;
    e.CrSpaceBetween = e.StyleId[sid].SpaceBetween;
    e.CrLineSpacing = e.StyleId[sid].LineSpacing;
    e.CrFlags = e.StyleId[sid].ParaFlags;
    e.CrAux1Id = 0;
    e.CrBkColor = e.StyleId[sid].ParaBkColor;
  }
  return true;
}

// get -9998=current style (bStyle only), 0 based line index, negative paragraph id, or style id when bStyle is true
// prm: 1=flow, 4=space before, 5=space after, 6=space between, 7=line spacing, 8=flags, 9=heading level
// returns -999999 when the value is not available
public int TerGetParaParam(int lin,boolean bStyle,int prm)
{
	if(!e.IsHandleCreated) e.TerCreateControl();

  int pfmt = 0;

  int sid = -1;
  if(bStyle)
  {
    if(lin==-9998) sid = e.CurSID;
    else sid = lin; // the parameter is the style id
    if(sid<0 || sid>=e.TotalSID) return -999999;
  }
  else
  {
    // A negative value is a paragraph id, so -5 reads id 5; an id past the table falls back to id
    // 0.
    if(lin<0) { pfmt = -lin; if(pfmt>=e.TotalPfmts) pfmt = 0; }
    else if(lin>=e.TotalLines) return -999999;
    else pfmt = e.text[lin].pfmt;
    if(pfmt<0 || pfmt>=e.TotalPfmts) return -999999;
  }

  switch(prm)
  {
    case 1: // flow flag
    {
      // Styles have no flow value; 0 is returned for them.
      return sid<0 ? e.PfmtId[pfmt].flow : 0;
    }

    case 4: // space before
    {
      return sid<0 ? e.PfmtId[pfmt].SpaceBefore : e.StyleId[sid].SpaceBefore;
    }

    case 5: // space after
    {
      return sid<0 ? e.PfmtId[pfmt].SpaceAfter : e.StyleId[sid].SpaceAfter;
    }

    case 6: // space between
    {
      return sid<0 ? e.PfmtId[pfmt].SpaceBetween : e.StyleId[sid].SpaceBetween;
    }

    case 7: // line spacing
    {
      // Zero spacing with flag bit 4 set counts as 100; any positive value is returned offset by
      // 100, so 50 gives 150, and zero without the flag ends at -999999.
      int ls = sid<0 ? e.PfmtId[pfmt].LineSpacing : e.StyleId[sid].LineSpacing;
      if(ls==0)
      {
        if(sid<0 && True(e.PfmtId[pfmt].flags&4)) ls = 100;
        if(sid>=0 && True(e.StyleId[sid].ParaFlags&4)) ls = 100;
      }
      if(ls>0) return 100+ls;
      break;
    }
    
    case 8: // flags
    {
      return sid<0 ? e.PfmtId[pfmt].flags : 0;
    }
    
    case 9: // heading level (0=no heading, 1=heading 1, etc...)
    {
      int levl = 0;
      int sid1 = sid>=0 ? sid : e.PfmtId[pfmt].StyId;
      String name = e.StyleId[sid1].name;
      // Only a name exactly as long as "heading 1" (9 characters) yields a level, read from its
      // last character: "heading 3" gives 3, "heading 10" gives 0.
      if(name.indexOf("heading")>=0)
      {
        String hdname = "heading 1";
        int len = hdname.length();
        if(name.length()==len) levl = (name.toCharArray())[len-1]-'0';  
      }
      return levl;
    }
  }
  return -999999;
}

// get -9998=current style (bStyle only), 0 based line index, negative paragraph id, or style id when bStyle is true
// prm: 2=border color, 3=bkgnd color
public boolean TerGetParaParamClr(int lin,boolean bStyle,int prm)
{
	if(!e.IsHandleCreated) e.TerCreateControl();

  int pfmt = 0;

  // Set before validation so a false return leaves CrColor at CLR_AUTO.
  e.CrColor = CLR_AUTO;

  int sid = -1;
  if(bStyle)
  {
    if(lin==-9998) sid = e.CurSID;
    else sid = lin; // the parameter is the style id
    if(sid<0 || sid>=e.TotalSID) return false;
  }
  else
  {
    // Unlike the other getters, an out-of-range paragraph id is not replaced by id 0 and makes
    // this return false.
    if(lin<0) { pfmt = -lin; }
    else if(lin>=e.TotalLines) return false;
    else pfmt = e.text[lin].pfmt;
    if(pfmt<0 || pfmt>=e.TotalPfmts) return false;
  }

  switch(prm)
  {
    case 2: // border color
    {
      e.CrColor = sid<0 ? e.PfmtId[pfmt].BorderColor : e.StyleId[sid].ParaBorderColor;
      return true;
    }

    case 3: // bkgnd color
    {
      e.CrColor = sid<0 ? e.PfmtId[pfmt].BkColor : e.StyleId[sid].ParaBkColor;
      return true;
    }
  }
  return false;
}
}
