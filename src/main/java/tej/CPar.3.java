package tej;

import java.awt.Color;

class CPar extends COp{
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
	
}
