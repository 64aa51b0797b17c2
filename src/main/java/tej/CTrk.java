/*
 * Implements tracked changes for the editor state held in e. It accepts or rejects revisions one
 * at a time or across the whole document, searches for the next or previous revised character,
 * records tracked deletions, and keeps the reviewer table. Revisions live on font entries (InsRev,
 * DelRev, FmtRev with their times) and on paragraph entries (FmtRev, FmtOrigPara). A character's
 * revision is changed by swapping its cfmt index for another font id obtained through
 * SetTrackingFont. Search results come back through shared fields of e (CrStartLine/CrStartCol,
 * CrBegLine/CrBegCol, CrLine/CrCol), so callers read them straight after the call that set them.
 */
package tej;

import java.awt.Color;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Works on the editor state through the e field it gets from COp; the constructor only passes the
 * Tej instance up.
 */
class CTrk extends COp {

	public CTrk(Tej m_Tej) { super(m_Tej); }

	@Override
	boolean ToggleHideChanges() {

		e.HideChanges = !e.HideChanges;	
		RecreateFonts(e.TerGr);
		e.PageModifyCount = -1;
		e.RepageBeginLine = 0;
		PaintTer();
		return(true);
	}

	/**
	 * Returns -1 when tracking is on or the user answers No, and otherwise a count. With Current
	 * false, only the change at the caret is handled, giving 1 or 0. With Current true, the caret
	 * is moved to 0,0 and each change that TerFindNextChange finds is accepted in turn.
	 */
	public int TerAcceptChanges(boolean Current, boolean ShowMsg, boolean PaintIt) {

	int CrCount = 0;
	int Ret;
	int OldUndoRef, CurLine, CurCol;
	boolean Flag;

		if(!e.IsHandleCreated) e.TerCreateControl();
		if(e.TrackChanges) return(-1);

		if(!Current) {

			if(AcceptChange(e.CurLine, e.CurCol)) {
				if(PaintIt) PaintTer();
				return(1);
			}
			else return(0);
		}

		if(ShowMsg) {
			// showConfirmDialog returns 1 for No. Closing the dialog returns -1, which goes on as
			// if the answer were Yes.
			if(1 == (Ret = JOptionPane.showConfirmDialog(e, e.MsgString[225], "", JOptionPane.YES_NO_OPTION))) {
				return(-1);
			}
		}

		OldUndoRef = e.UndoRef;
		CurLine = e.CurLine;
		CurCol = e.CurCol;

		e.CurLine = 0;
		e.CurCol = 0;
		// TerFindNextChange skips the change under the caret, so a change that starts at 0,0 would
		// be missed. Flag makes the first pass handle it without a search.
		Flag = IsTrackChange(GetCurCfmt(e.CurLine, e.CurCol), e.text[e.CurLine].pfmt);
		while(Flag || TerFindNextChange(true, false)) {
			Flag = false;
			// Each pass restores the undo reference saved on entry, so every change in the run is
			// saved under the same reference.
			e.UndoRef = OldUndoRef;

			if(!AcceptChange(e.CurLine, e.CurCol)) break;

			// When the handled position is the last character of the document, nothing is left to
			// search, so it is counted and the loop ends.
			if(e.CurLine == e.TotalLines - 1 && e.CurCol + 1 >= e.text[e.CurLine].len) { CrCount++; break; }

			// After an accept, the caret may already sit on the next change. At 0,0, Flag rechecks
			// that position directly. Elsewhere, the caret steps back one position so the forward
			// search, which skips the run under the caret, can still reach it.
			if(e.CurLine == 0 && e.CurCol == 0) Flag = IsTrackChange(GetCurCfmt(e.CurLine, e.CurCol), e.text[e.CurLine].pfmt);
			else if(IsTrackChangeFont(GetCurCfmt(e.CurLine, e.CurCol))) PrevTextPos();
			CrCount++;
		}
		// The caret is restored only when nothing was accepted; otherwise it stays at the last
		// change handled.
		if(CrCount == 0) { e.CurLine = CurLine; e.CurCol = CurCol; }
		else {
			if(PaintIt) PaintTer();
		}
		if(ShowMsg) {
			JOptionPane.showMessageDialog(null, e.MsgString[226] + " " + IntToStr(CrCount), "", JOptionPane.ERROR_MESSAGE);
		}
		return(CrCount);
	}

	/**
	 * Accepts the revision at l1,c1 and returns true when anything changed. A paragraph formatting
	 * revision is cleared first. If the character also has a font revision, the run is bounded by
	 * GetChangeBeginPos and TerLocateChangedChar2. A deleted run is then removed from the text,
	 * while any other run loses its revision marks and the reviewer's insert style.
	 */
	boolean AcceptChange(int l1, int c1) {

	int l2, c2, Id, OldUndoRef;
	int cfmt, CrFt, RevId;
	boolean Flag = false;
	int font;

		OldUndoRef = e.UndoRef;
		Flag = false;

		Id = e.text[l1].pfmt;
		if(e.PfmtId[Id].FmtRev != 0) {
			// Mode 0 clears FmtRev, FmtTime and FmtOrigPara on a copy of the paragraph entry and
			// applies it to every line of the paragraph.
			SetTrackingPara(l1, 0);
			e.UndoRef = OldUndoRef;
			Flag = true;
		}

		cfmt = GetCurCfmt(l1, c1);
		// Without a font revision, the result is simply whether the paragraph was changed.
		if(!IsTrackChangeFont(cfmt)) return(Flag);

		l2 = l1; c2 = c1;
		// GetChangeBeginPos takes its arguments by value and reports the run start in
		// CrBegLine/CrBegCol. The end search then starts from the original position l2,c2 with
		// AllChange false, so it stops at the first character whose ids differ from this font's.
		// That end is exclusive.
		if(!GetChangeBeginPos(l2, c1)) return(false);
		l1 = e.CrBegLine; c1 = e.CrBegCol;
		if(!TerLocateChangedChar2(e.TerFont[cfmt].InsRev, e.TerFont[cfmt].DelRev, e.TerFont[cfmt].FmtRev, false, l2, c2, true)) return(false);
		l2 = e.CrStartLine; c2 = e.CrStartCol;

		if(e.TerFont[cfmt].DelRev > 0) {

			/* accepting a deletion removes the text */
			boolean HW = True(e.TerFlags & 0x100);
			int TF6 = e.TerFlags6;
			int TF9 = e.TerFlags9;

			// The run becomes a highlighted block of type 2 with StretchHilight off, and
			// TerDeleteBlock works on that block.
			e.HilightBegRow = l1; e.HilightBegCol = c1;
			e.HilightEndRow = l2; e.HilightEndCol = c2;
			e.StretchHilight = false;
			e.HilightType = 2;
			e.TerFlags |= 0x100;
			e.TerFlags6 = ResetFlag(e.TerFlags6, 0x20000000);
			e.TerFlags9 |= 0x8000000;
			e.TerDeleteBlock(false);
			e.TerFlags6 = TF6;
			e.TerFlags9 = TF9;
			if(!HW)  ResetTerFlag(256);
			return(true);
		}

		// Undo is saved as a format change ('F') for the whole run before any font is rewritten.
		SaveUndo(l1, c1, l2, c2, 'F');
		for(int l = l1; l <= l2; l++) {

			int BegCol = l == l1 ? c1 : 0;
			int EndCol = l == l2 ? c2 : e.text[l].len;

			short[] cfmts = OpenCfmt(l);
			for(int col = BegCol; col < EndCol; col++) {
				font = cfmts[col];
				CrFt = font;

				// The reviewer id is read from the old font before the revisions are cleared.
				RevId = e.TerFont[CrFt].InsRev;
				// Mode 0 falls into SetTrackingFont's clear-all branch, which removes the insert,
				// delete and format revisions at once.
				font = SetTrackingFont(font, 0);
				if(e.reviewer[RevId].InsColor == e.TerFont[font].TextColor) ;
				// Any of the reviewer's insert style bits still set on the resulting font are
				// turned off.
				if(True(e.reviewer[RevId].InsStyle & e.TerFont[font].style)) font = SetFontStyle(font, e.reviewer[RevId].InsStyle, false);
				cfmts[col] = (short) font;
			}
			CloseCfmt(l);
		}

		e.TerArg.modified++;
		return(true);
	}

	/**
	 * Works the same way as TerAcceptChanges, using RejectChange and messages 227 and 228, and
	 * returns -1, 0 or 1, or the count in the same cases. Its loop has no end-of-document exit,
	 * and at 0,0 it rechecks only font revisions.
	 */
	public int TerRejectChanges(boolean Current, boolean ShowMsg, boolean PaintIt) {

	int CrCount = 0;
	int Ret;
	int OldUndoRef, CurLine, CurCol;
	boolean Flag;

		if(!e.IsHandleCreated) e.TerCreateControl();
		if(e.TrackChanges) return(-1);

		if(!Current) {

			if(RejectChange(e.CurLine, e.CurCol)) {
				if(PaintIt) PaintTer();
				return(1);
			}
			else return(0);
		}

		if(ShowMsg) {
			if(1 == (Ret = JOptionPane.showConfirmDialog(e, e.MsgString[227], "", JOptionPane.YES_NO_OPTION))) {
				return(-1);
			}
		}

		OldUndoRef = e.UndoRef;
		CurLine = e.CurLine;
		CurCol = e.CurCol;

		e.CurLine = 0;
		e.CurCol = 0;
		Flag = IsTrackChange(GetCurCfmt(e.CurLine, e.CurCol), e.text[e.CurLine].pfmt);
		while(Flag || TerFindNextChange(true, false)) {
			Flag = false;
			e.UndoRef = OldUndoRef;

			if(!RejectChange(e.CurLine, e.CurCol)) break;

			if(e.CurLine == 0 && e.CurCol == 0) Flag = IsTrackChangeFont(GetCurCfmt(e.CurLine, e.CurCol));
			else if(IsTrackChangeFont(GetCurCfmt(e.CurLine, e.CurCol))) PrevTextPos();
			CrCount++;
		}
		if(CrCount == 0) { e.CurLine = CurLine; e.CurCol = CurCol; }
		else {
			if(PaintIt) PaintTer();
		}
		if(ShowMsg) {
			JOptionPane.showMessageDialog(null, e.MsgString[228] + " " + IntToStr(CrCount), "", JOptionPane.ERROR_MESSAGE);
		}
		return(CrCount);
	}

	/**
	 * Rejects the revision at l1,c1. A paragraph formatting revision is undone by applying the id
	 * stored in FmtOrigPara. Font revisions are then handled by kind, in this order: deletion
	 * marks are cleared, formatted text goes back to FmtOrigFont, and inserted text is removed.
	 */
	boolean RejectChange(int l1, int c1) {

	int l2, c2, OldUndoRef;
	int CrFt, FirstPfmt, LastPfmt;
	int cfmt, RevId;
	int Id;
	boolean Flag = false;
	int font;

		Flag = false;
		OldUndoRef = e.UndoRef;

		Id = e.text[l1].pfmt;
		if(e.PfmtId[Id].FmtRev != 0) {

			Id = e.PfmtId[Id].FmtOrigPara;
			// The stored original id is applied only when it lies inside the paragraph table; Flag
			// is set either way.
			if(Id >= 0 && Id < e.TotalPfmts) {

				// GetParaRange2 leaves the paragraph's first and last lines in CrStartLine and
				// CrEndLine, and the whole range gets the original id.
				GetParaRange2(l1);
				FirstPfmt = e.CrStartLine;
				LastPfmt = e.CrEndLine;
				e.TerSetParaId(FirstPfmt, LastPfmt, Id);
				e.UndoRef = OldUndoRef;
			}
			Flag = true;
		}

		cfmt = GetCurCfmt(l1, c1);
		// With no font revision, the screen is repainted only if the paragraph was restored.
		if(!IsTrackChangeFont(cfmt)) {
			if(Flag) PaintTer();
			return(Flag);
		}

		// Rejecting a deletion keeps the text. The run is bounded only by this DelRev, because
		// passing -1 as InsRev leaves insert ids out of the comparison.
		if(e.TerFont[cfmt].DelRev > 0) {

			l2 = l1; c2 = c1;
			if(!GetDelBeginPos(l2, c1)) return(false);
			l1 = e.CrBegLine; c1 = e.CrBegCol;
			if(!TerLocateChangedChar(-1, e.TerFont[cfmt].DelRev, false, l2, c2, true)) return(false);
			l2 = e.CrStartLine; c2 = e.CrStartCol;
			SaveUndo(l1, c1, l2, c2, 'F');

			for(int l = l1; l <= l2; l++) {
	
				int BegCol = l == l1 ? c1 : 0;
				int EndCol = l == l2 ? c2 : e.text[l].len;
	
				short[] cfmts = OpenCfmt(l);
				for(int col = BegCol; col < EndCol; col++) {
					font = cfmts[col];
					CrFt = font;

					RevId = e.TerFont[CrFt].DelRev;
					// Mode 3 clears only DelRev and DelTime, so any insert or format revision on
					// the character stays.
					font = SetTrackingFont(font, 3);
					if(True(e.reviewer[RevId].DelStyle & e.TerFont[font].style)) font = SetFontStyle(font, e.reviewer[RevId].DelStyle, false);
					cfmts[col] = (short) font;
				}
				CloseCfmt(l);
			}

			e.TerArg.modified++;
			return(true);
		}

		if(e.TerFont[cfmt].FmtRev > 0) {

			l2 = l1; c2 = c1;
			if(!GetChangeBeginPos(l2, c1)) return(false);
			l1 = e.CrBegLine; c1 = e.CrBegCol;
			// Only FmtRev bounds this run; insert and delete ids are ignored through -1.
			if(!TerLocateChangedChar2(-1, -1, e.TerFont[cfmt].FmtRev, false, l2, c2, true)) return(false);
			l2 = e.CrStartLine; c2 = e.CrStartCol;
			SaveUndo(l1, c1, l2, c2, 'F');

			for(int l = l1; l <= l2; l++) {
	
				int BegCol = l == l1 ? c1 : 0;
				int EndCol = l == l2 ? c2 : e.text[l].len;
	
				short[] cfmts = OpenCfmt(l);
				for(int col = BegCol; col < EndCol; col++) {
	
					CrFt = font = cfmts[col];
					// Characters in the run that have no FmtRev keep their font.
					if(e.TerFont[CrFt].FmtRev != 0) {
						/* go back to the font in use before the formatting change */
						font = e.TerFont[CrFt].FmtOrigFont;
						RevId = e.TerFont[font].FmtRev;
						// The restored font may itself carry a format revision. That mark is
						// cleared with mode 5, and the reviewer's format style bits are removed.
						if(RevId > 0) {
							font = SetTrackingFont(font, 5);
							if(True(e.reviewer[RevId].FmtStyle & e.TerFont[font].style)) font = SetFontStyle(font, e.reviewer[RevId].FmtStyle, false);
						}
						cfmts[col] = (short) font;
					}
				}
				CloseCfmt(l);
			}

			e.TerArg.modified++;
			return(true);
		}

		if(e.TerFont[cfmt].InsRev > 0) {

		/* rejecting an insertion removes the text */
		boolean HW = True(e.TerFlags & 0x100);

			l2 = l1; c2 = c1;
			if(!GetChangeBeginPos(l2, c1)) return(false);
			l1 = e.CrBegLine; c1 = e.CrBegCol;
			// The run ends where either the insert id or the delete id changes, so a character
			// that is both inserted and deleted bounds it differently.
			if(!TerLocateChangedChar(e.TerFont[cfmt].InsRev, e.TerFont[cfmt].DelRev, false, l2, c2, true)) return(false);
			l2 = e.CrStartLine; c2 = e.CrStartCol;

			e.HilightBegRow = l1; e.HilightBegCol = c1;
			e.HilightEndRow = l2; e.HilightEndCol = c2;
			e.StretchHilight = false;
			e.HilightType = 2;
			e.TerFlags |= 0x100;
			e.TerDeleteBlock(false);
			if(!HW) ResetTerFlag(256);
			return(true);
		}

		return(true);
	}

	@Override
	boolean IsTrackChange(int cfmt, int Id) {

		if(IsTrackChangeFont(cfmt)) return(true);
		if(IsTrackChangePara(Id)) return(true);
		return(false);
	}

	@Override
	boolean IsTrackChangeFont(int cfmt) { return(e.TerFont[cfmt].InsRev > 0 || e.TerFont[cfmt].DelRev > 0 || e.TerFont[cfmt].FmtRev > 0); }
	@Override
	boolean IsTrackChangePara(int Id) { return(e.PfmtId[Id].FmtRev > 0); }

	/**
	 * Finds where the change run containing l1,c1 begins and stores it in CrBegLine/CrBegCol. It
	 * searches backward for the first character whose insert, delete or format id differs, then
	 * steps one position forward. When c1 is not 0, FmtPara is 0, so a line start in a revised
	 * paragraph also ends the run.
	 */
	boolean GetChangeBeginPos(int l1, int c1) {

	int l2, c2;
	int cfmt, cfmt0, paraFmtRev;
	
		l2 = e.CrBegLine = l1;
		c2 = e.CrBegCol = c1;

		paraFmtRev = 0;
		if(c1 == 0) {
			cfmt = e.text[l1].pfmt;
			paraFmtRev = e.PfmtId[cfmt].FmtRev;
		}

		cfmt = GetCurCfmt(l1, c1);
		if(TerLocateChangedChar3(e.TerFont[cfmt].InsRev, e.TerFont[cfmt].DelRev, e.TerFont[cfmt].FmtRev, paraFmtRev, false, l1, c1, false)) {
			// NextTextPos gives the position after the differing character in CrLine/CrCol.
			NextTextPos(e.CrStartLine, e.CrStartCol);
			l1 = e.CrLine; c1 = e.CrCol;
		}
		else {
			cfmt0 = GetCurCfmt(0, 0);
			// Reaching the document start without finding a difference makes the run start at 0,0,
			// but only if the first character has the same three ids; otherwise the method fails.
			if(e.TerFont[cfmt0].InsRev != e.TerFont[cfmt].InsRev || e.TerFont[cfmt0].DelRev != e.TerFont[cfmt].DelRev || e.TerFont[cfmt0].FmtRev != e.TerFont[cfmt].FmtRev) return(false);
			l1 = c1 = 0;
		}

		e.CrBegLine = l1;
		l2 = l1;
		e.CrBegCol = c1;
		c2 = c1;
		return(true);
	}

	/**
	 * Works like GetChangeBeginPos, except the run is bounded only by DelRev, so insert and format
	 * ids may vary inside it.
	 */
	boolean GetDelBeginPos(int l1, int c1) {

	int l2, c2;
	int cfmt, cfmt0;

		l2 = e.CrBegLine = l1;
		c2 = e.CrBegCol = c1;

		cfmt = GetCurCfmt(l1, c1);
		if(TerLocateChangedChar(-1, e.TerFont[cfmt].DelRev, false, l1, c1, false)) {
			NextTextPos(e.CrStartLine, e.CrStartCol);
			l1 = e.CrLine; c1 = e.CrCol;
		}
		else {
			cfmt0 = GetCurCfmt(0, 0);
			if(e.TerFont[cfmt0].DelRev != e.TerFont[cfmt].DelRev) return(false);
			l1 = c1 = 0;
		}

		e.CrBegLine = l1;
		l2 = l1;
		e.CrBegCol = c1;
		c2 = c1;
		return(true);
	}

	/**
	 * Moves the caret to the next change (Forward) or the previous one, and returns true when one
	 * is found. It first skips the run the caret is in, chosen by its delete, insert or format
	 * revision in that order, or one position past a revised paragraph start. It then searches for
	 * any revision. Backward results are moved to the start of their run. When MoveNext is set,
	 * TerPosLine places the caret, and message 224 is shown if nothing is found.
	 */
	public boolean TerFindNextChange(boolean Forward, boolean MoveNext) {

	int l1, c1, Id;
	int cfmt;
	boolean Flag = false;

		if(!e.IsHandleCreated) e.TerCreateControl();
		l1 = e.CurLine;
		c1 = e.CurCol;

		cfmt = GetCurCfmt(l1, c1);
		search: {
			/* skip past the change at the current position */
			if(e.TerFont[cfmt].DelRev > 0) {
				// Leaving the block with break search keeps Flag false, so a failed skip reports
				// no change.
				if(!TerLocateChangedChar(-1, e.TerFont[cfmt].DelRev, false, l1, c1, Forward)) break search;
				l1 = e.CrStartLine; c1 = e.CrStartCol;
			}
			else if(e.TerFont[cfmt].InsRev > 0) {
				// DelRev 0 makes a character that is also deleted end the skip over the insertion
				// run.
				if(!TerLocateChangedChar(e.TerFont[cfmt].InsRev, 0, false, l1, c1, Forward)) break search;
				l1 = e.CrStartLine; c1 = e.CrStartCol;
			}
			else if(e.TerFont[cfmt].FmtRev > 0) {
				if(!e.TerLocateChangedChar2(-1, -1, e.TerFont[cfmt].FmtRev, false, l1, c1, Forward)) break search;
				l1 = e.CrStartLine; c1 = e.CrStartCol;
			}
			else if(c1 == 0 && IsFirstParaLine(l1)) {
				Id = e.text[l1].pfmt;
				if(e.PfmtId[Id].FmtRev > 0) {
					if(Forward) NextTextPos(l1, c1);
					else PrevTextPos(l1, c1);
					l1 = e.CrLine; c1 = e.CrCol;
				}

			}

			// With AllChange true and every id -1, the required count is 1, so any positive
			// insert, delete or format id, or a revised paragraph at column 0, is a match.
			Flag = TerLocateChangedChar3(-1, -1, -1, -1, true, l1, c1, Forward);
			l1 = e.CrStartLine; c1 = e.CrStartCol;
			if(Flag && !Forward) {
				GetChangeBeginPos(l1, c1);
				l1 = e.CrBegLine; c1 = e.CrBegCol;
				
			}
		}

		if(Flag) {
			e.CurCol = c1;
			// TerPosLine is given l1 + 1, while the direct path stores l1 as CurLine.
			if(MoveNext) TerPosLine(l1 + 1);
			else e.CurLine = l1;
		}
		else {
			if(MoveNext) JOptionPane.showMessageDialog(null, e.MsgString[224], "", JOptionPane.ERROR_MESSAGE);
		}
		return(Flag);
	}

	/**
	 * Removes reviewer RevId and renumbers every reference to later reviewers. Id 0, ids out of
	 * range, and any call made while tracking is on all return false. Deleting id 2 of 4: slot 3
	 * moves to 2, TotalReviewers becomes 3, InsRev 2 becomes 0 and InsRev 3 becomes 2.
	 */
	public boolean TerDeleteReviewer(int RevId) {

		int k;

		if(!e.IsHandleCreated) e.TerCreateControl();

		if(RevId <= 0 || RevId >= e.TotalReviewers) return(false);
		if(e.TrackChanges) return(false);

		FreeReviewer(RevId);
		// After the shift, the old last slot still refers to the same reviewer as the slot before
		// it. Only indexes below TotalReviewers are valid.
		for(k = RevId; k < e.TotalReviewers - 1; k++) e.reviewer[k] = e.reviewer[k + 1];
		e.TotalReviewers--;

		// Fonts and paragraphs that refer to later reviewers are renumbered to match the shifted
		// array, and references to the deleted reviewer are cleared.
		for(k = 0; k < e.TotalFonts; k++) {
			if(e.TerFont[k].InsRev == RevId) e.TerFont[k].InsRev = 0;
			else if(e.TerFont[k].InsRev > RevId) e.TerFont[k].InsRev--;
			if(e.TerFont[k].DelRev == RevId) e.TerFont[k].DelRev = 0;
			else if(e.TerFont[k].DelRev > RevId) e.TerFont[k].DelRev--;
			if(e.TerFont[k].FmtRev == RevId) e.TerFont[k].FmtRev = 0;
			else if(e.TerFont[k].FmtRev > RevId) e.TerFont[k].FmtRev--;
		}
		for(k = 0; k < e.TotalPfmts; k++) {
			if(e.PfmtId[k].FmtRev == RevId) e.PfmtId[k].FmtRev = 0;
			else if(e.PfmtId[k].FmtRev > RevId) e.PfmtId[k].FmtRev--;
		}

		return(true);
	}

	public boolean TerGetReviewerInfo(int RevId) {

		if(!e.IsHandleCreated) e.TerCreateControl();
		// CrName is reset before the range check, so a failed call never leaves an earlier name in
		// it.
		e.CrName = "";
		if(RevId <= 0 || RevId >= e.TotalReviewers) return(false);
		e.CrName = e.reviewer[RevId].name;
		return(true);
	}

	/**
	 * FmtRev -1 leaves format revisions out of the test.
	 */
	public boolean TerLocateChangedChar(int InsRev, int DelRev, boolean AllChange, int l1, int c1, boolean Forward) { return(TerLocateChangedChar2(InsRev, DelRev, -1, AllChange, l1, c1, Forward)); }

	public boolean TerLocateChangedChar2(int InsRev, int DelRev, int FmtRev, boolean AllChange, int l1, int c1, boolean Forward) {

		// FmtPara -1 leaves paragraph revisions out of the test.
		return(TerLocateChangedChar3(InsRev, DelRev, FmtRev, -1, AllChange, l1, c1, Forward));
	}

	/**
	 * Scans from l1,c1, including that position, forward or backward, and stops at the first
	 * character for which LocateRevMatched holds, storing it in CrStartLine/CrStartCol. On failure
	 * those fields keep the start position. Fonts already tested carry bit 0x2000 and are skipped,
	 * since the same font id gives the same answer. Column 0 is the exception, because the
	 * paragraph revision also counts there.
	 */
	public boolean TerLocateChangedChar3(int InsRev, int DelRev, int FmtRev, int FmtPara, boolean AllChange, int l1, int c1, boolean Forward) {

		if(!e.IsHandleCreated) e.TerCreateControl();
		e.CrStartLine = l1; e.CrStartCol = c1;
		int modified; /* clear the scanned mark on all fonts */
		for(modified = 0; modified < e.TotalFonts; modified++) e.TerFont[modified].flags = ResetUintFlag(e.TerFont[modified].flags, 0x2000);

		if(Forward) {

			for(int l = l1; l < e.TotalLines; l++) {

				int c = l == l1 ? c1 : 0;
	
				// Empty lines, and a start column at or beyond the line length, are passed over.
				if(c < e.text[l].len && e.text[l].len != 0) {
	
					short[] cfmts = OpenCfmt(l);
					for(; c < e.text[l].len; c++) {
	
						int CrFt = cfmts[c];

						/* each font is checked once, except at the start of a line */
						if(True(e.TerFont[CrFt].flags & 0x2000) && c != 0) continue;

						e.TerFont[CrFt].flags |= 0x2000;

						int CurInsRev = e.TerFont[CrFt].InsRev;
						int CurDelRev = e.TerFont[CrFt].DelRev;
						int CurFmtRev = e.TerFont[CrFt].FmtRev;
						int CurFmtPara = c == 0 ? e.PfmtId[e.text[l].pfmt].FmtRev : 0;
	
						if(LocateRevMatched(AllChange, InsRev, DelRev, FmtRev, FmtPara, CurInsRev, CurDelRev, CurFmtRev, CurFmtPara)) {

							e.CrStartLine = l;
							e.CrStartCol = c;

							CloseCfmt(l);
							return(true);
						}
					}
					CloseCfmt(l);
	
					// If the last line is scanned without a match, the call still returns true,
					// with the column set to that line's length.
					if(l == e.TotalLines - 1) {
						e.CrStartLine = l;
						e.CrStartCol = e.text[l].len;
						return(true);
					}
				}
			}
		}
		else {

			for(int l = l1; l >= 0; l--) {

				// The first line is scanned back from c1, and earlier lines from their last
				// character.
				int c = l == l1 ? c1 : e.text[l].len - 1;
	
				if(c >= 0 && e.text[l].len != 0) {
					short[] cfmts = OpenCfmt(l);
	
					for(; c >= 0; c--) {

						int CrFt = cfmts[c];

						if (True(e.TerFont[CrFt].flags & 0x2000) && c != 0) continue;
						e.TerFont[CrFt].flags |= 0x2000;

						int CurInsRev = e.TerFont[CrFt].InsRev;
						int CurDelRev = e.TerFont[CrFt].DelRev;
						int CurFmtRev = e.TerFont[CrFt].FmtRev;
						int CurFmtPara = c == 0 ? e.PfmtId[e.text[l].pfmt].FmtRev : 0;
	
						if(LocateRevMatched(AllChange, InsRev, DelRev, FmtRev, FmtPara, CurInsRev, CurDelRev, CurFmtRev, CurFmtPara)) {

							e.CrStartLine = l;
							e.CrStartCol = c;
							
							CloseCfmt(l);
							return(true);
						}
					}
					CloseCfmt(l);
				}
			}
		}
		return(false);
	}

	/**
	 * Tests a character's ids (the Cur values) against a request. Each requested id is -1 for any
	 * positive value, 0 for none, or a reviewer id. With AllChange true, it counts matching fields
	 * and needs at least as many as were requested with 0 or more, and at least 1. With AllChange
	 * false, it returns true once any requested field differs, which is how callers find the end
	 * of a run.
	 */
	boolean LocateRevMatched(boolean AllChange, int InsRev, int DelRev, int FmtRev, int FmtPara, int CurInsRev, int CurDelRev, int CurFmtRev, int CurFmtPara){

	int Count = 0, ReqCount = 0;

		if(AllChange) {

			if(InsRev >= 0) ReqCount++;
			if(DelRev >= 0) ReqCount++;
			if(FmtRev >= 0) ReqCount++;
			if(FmtPara >= 0) ReqCount++;
			// Example: InsRev 2 with the rest -1 gives ReqCount 1. CurInsRev 2 matches, but so
			// does any positive CurDelRev, because the -1 fields still add to Count.
			if(ReqCount == 0) ReqCount = 1;

			if(InsRev == -1 && CurInsRev > 0) Count++;
			else if(InsRev == 0 && CurInsRev == 0) Count++;
			else if(InsRev > 0 && CurInsRev == InsRev) Count++;

			if(DelRev == -1 && CurDelRev > 0) Count++;
			else if(DelRev == 0 && CurDelRev == 0) Count++;
			else if(DelRev > 0 && CurDelRev == DelRev) Count++;

			if(FmtRev == -1 && CurFmtRev > 0) Count++;
			else if(FmtRev == 0 && CurFmtRev == 0) Count++;
			else if(FmtRev > 0 && CurFmtRev == FmtRev) Count++;

			if(FmtPara == -1 && CurFmtPara > 0) Count++;
			else if(FmtPara == 0 && CurFmtPara == 0) Count++;
			else if(FmtPara > 0 && CurFmtPara == FmtPara) Count++;

			return(Count >= ReqCount);
		}
		else {
			boolean Done = true;

			if(Done && InsRev >= 0 && InsRev != CurInsRev) Done = false;
			if(Done && DelRev >= 0 && DelRev != CurDelRev) Done = false;
			if(Done && FmtRev >= 0 && FmtRev != CurFmtRev) Done = false;
			if(Done && FmtPara >= 0 && FmtPara != CurFmtPara) Done = false;

			return(!Done);
		}
	}

	/**
	 * A match test over insert, delete and format ids only, with no paragraph id. With AllChange
	 * true, a requested FmtRev must equal the font's. Equal positive InsRev and DelRev accept
	 * either field, and -1 acts as a wildcard for the other. With AllChange false, it returns true
	 * where the given ids differ from the character's.
	 */
	boolean OldLocateRevMatched(boolean AllChange, int InsRev, int DelRev, int FmtRev, int CurInsRev, int CurDelRev, int CurFmtRev){

		if(AllChange) {
		 	if(FmtRev >= 0) {
				if(FmtRev != CurFmtRev) return(false);
		 	}
			if(InsRev == DelRev && InsRev > 0) {
				if(InsRev == CurInsRev || DelRev == CurDelRev) return(true);
			}
			else {
 				if(InsRev == CurInsRev && DelRev == CurDelRev) return(true);
				if(InsRev == CurInsRev && DelRev == -1) return(true);
				if(InsRev == -1 && DelRev == CurDelRev) return(true);
				if(InsRev < 0 && DelRev < 0 && (CurInsRev > 0 || CurDelRev > 0)) return(true);
			}
		 }
		 else {
					if(FmtRev >= 0) {
				   		if(FmtRev > 0 && FmtRev == CurFmtRev) return(false);
				   		if(FmtRev == 0 && CurFmtRev > 0) return(false);
 					}
					if(InsRev == DelRev && InsRev > 0) {
						if(InsRev != CurInsRev && DelRev != CurDelRev) return(true);
					}
					else {
						if(InsRev >= 0 && DelRev >= 0 && (InsRev != CurInsRev || DelRev != CurDelRev)) return(true);
						if(InsRev < 0 && DelRev >= 0 && DelRev  != CurDelRev) return(true);
						if(DelRev < 0 && InsRev >= 0 && InsRev != CurInsRev) return(true);
						if(InsRev < 0 && DelRev < 0 && CurInsRev == 0 && CurDelRev == 0) return(true);
					}
		 }

 		return(false);
	}

	/**
	 * While tracking, records a delete of the block from l1,c1 up to l2,c2 (end exclusive) instead
	 * of removing the text. It returns false when tracking is off or the block holds only the
	 * current reviewer's insertions. Text this reviewer inserted is removed outright; other text
	 * gets the reviewer's deletion mark through mode 2.
	 */
	@Override
	boolean TrackDelBlock(int l1, int c1, int l2, int c2, boolean MoveCurPos, boolean RePaint) {

	int Id = 0;
	int cfmt;
	int cfmtLen;
	int Len, EndPos;
	int OldUndoRef;
	int FontCount;
	boolean InsertionsOnly;
	short font;

		if(!e.TrackChanges) return(false);

		// A block covering the whole document is shortened by one position so the final character
		// stays out. If the last line is empty, the end moves to the last character of the
		// previous line.
		if(l1 == 0 && c1 == 0 && l2 == e.TotalLines - 1) {
			if(c2 >= e.text[l2].len ) {
				if(--c2 < 0 && l2 > 0) {
					c2 = e.text[--l2].len - 1;
				}
			}
		}

		/* nothing to track when the block holds only the current reviewer's own insertions */
		InsertionsOnly = true;
		for(int l = l1; l <= l2; l++) {

			// A line without bit 0x80 in flags2 ends the check as not insertions-only; only lines
			// with the bit are examined character by character.
			if(False(e.text[l].flags2 & 0x80)) { InsertionsOnly = false; break; }

			cfmt = l == l1 ? c1 : 0;
			cfmtLen = l == l2 ? c2 : e.text[l].len;

			short[] cfmts = OpenCfmt(l);

			for(; cfmt < cfmtLen; cfmt++) {
				font = cfmts[cfmt];
				if(e.TerFont[font].InsRev == e.TrackRev) continue;
				InsertionsOnly = false;
				break;
			}
			CloseCfmt(l);

			if(!InsertionsOnly) break;
		}
		if(InsertionsOnly) return(false);

		// Id counts characters removed outright, and Len drops by the same amount, so Len always
		// equals EndPos - Id. Removing three inserted characters from a block ending at offset 120
		// gives Id 3 and a new end of 117.
		EndPos = Len = RowColToAbs(l2, c2);
		OldUndoRef = e.UndoRef;

		// Undo for the original block is saved as a deletion. After the marking, the reduced range
		// is saved as an insertion, both under the reference saved here.
		SaveUndo(l1, c1, l2, c2 - 1, 'D');

		FontCount = e.TotalFonts;
		// Caches the mode-2 font made for each original font id, so every font is converted once;
		// -1 means not yet converted. Fonts created during the loop have ids at or above FontCount
		// and are not cached.
		int[] DTRevFonts = new int[FontCount + 1];
		for(cfmt = 0; cfmt < FontCount; cfmt++) DTRevFonts[cfmt] = -1;

		for(int l = l1; l <= l2; l++) {

			int BegCol = l == l1 ? c1 : 0;
			cfmtLen = l == l2 ? c2 : e.text[l].len;

			if(!False(e.text[l].flags2 & 0x80)) {

				InsertionsOnly = true;
				short[] cfmts = OpenCfmt(l);
				for(cfmt = BegCol; cfmt < cfmtLen; cfmt++) {
					font = cfmts[cfmt];
					if(e.TerFont[font].InsRev != e.TrackRev || True(e.TerFont[font].DelRev)) { InsertionsOnly = false; break; }
				}
				CloseCfmt(l);

				// When the whole line is this reviewer's undeleted insertion, the line itself is
				// removed. A caret below it moves up one line, and a caret on it goes to the line
				// before.
				if(InsertionsOnly && BegCol == 0 && cfmtLen == e.text[l].len) { /* the whole line is the current reviewer's own insertion: remove it */

					Id += e.text[l].len;
					Len -= e.text[l].len;
					if(l < e.CurLine) e.CurLine--;
					if(l == e.CurLine) {
						if(e.CurLine > 0) e.CurLine--;
						e.CurCol = e.text[e.CurLine].len - 1;
					}
					MoveLineArrays(l, 1, 'D');
					// The following lines shifted up by one, so both the loop index and the block
					// end step back.
					l2--;
					l--;
				}
				else {
					short[] cfmts2 = OpenCfmt(l);
					for(cfmt = BegCol; cfmt < cfmtLen; cfmt++) {
						font = cfmts2[cfmt];
						if(True(e.TerFont[font].DelRev)) continue;
						if(e.TerFont[font].InsRev == e.TrackRev) {
							// MoveLineData removes one character, so the array is reopened and the
							// column and limit step back to revisit the same index.
							MoveLineData(l, cfmt, 1, 'D');
							cfmts2 = OpenCfmt(l);
							cfmt--;
							cfmtLen--;
							Len--;
							Id++;
							if(l == e.CurLine && cfmt < e.CurCol) e.CurCol--;
							continue;
						}

						if(e.TerFont[font].DelRev != e.TrackRev) {
							cfmts2[cfmt] = SetTrackingFont(cfmts2[cfmt], 2);
						}
					}
					CloseCfmt(l);
				}
			}
			else {
				short[] cfmts3 = OpenCfmt(l);

				for(cfmt = BegCol; cfmt < cfmtLen; cfmt++) {
					font = cfmts3[cfmt];
					// Characters already deleted by this reviewer keep their font; characters
					// deleted by another reviewer are given this reviewer's mark.
					if(e.TerFont[font].DelRev == e.TrackRev) continue;
					if(font < FontCount && DTRevFonts[font] >= 0) cfmts3[cfmt] = (short) DTRevFonts[font];
					else {
						cfmts3[cfmt] = SetTrackingFont(cfmts3[cfmt], 2);
						if(font < FontCount) DTRevFonts[font] = cfmts3[cfmt];
					}
				}
				CloseCfmt(l);
			}
		}
		e.UndoRef = OldUndoRef;

		AbsToRowCol(EndPos - Id);
		SaveUndo(l1, c1, e.CrLine, e.CrCol - 1, 'I');
		AbsToRowCol(Len, 'C');

		// Lines and characters may have been removed, so the caret is clamped back into the text.
		if(e.CurLine >= e.TotalLines) e.CurLine = e.TotalLines - 1;
		if(e.CurCol >= e.text[e.CurLine].len) e.CurCol = e.text[e.CurLine].len - 1;
		if(e.CurCol < 0) e.CurCol = 0;

		e.TerOpFlags2 |= 0x40000000;

		if(MoveCurPos) e.HilightType = 0;
		if(RePaint) PaintTer();
		return(true);
	}

	/**
	 * Marks the single character at l1,c1 as deleted and returns true. It returns false instead
	 * when tracking is off, the font has style bit 0x80, or the current reviewer inserted that
	 * character. A character that already carries a deletion is left as it is but still counts as
	 * done, and Move steps the caret past it.
	 */
	@Override
	boolean TrackDel(int l1, int c1, boolean Move) {

	int curCfmt;
	int oldLine;
	
		oldLine = e.CurLine;	
		if(!e.TrackChanges)  return(false);

		curCfmt = GetCurCfmt(l1, c1);

		if(True(e.TerFont[curCfmt].style & 0x80)) {
			return(false);
		}

		if(e.TerFont[curCfmt].InsRev == e.TrackRev) return(false); /* just delete inserted chars */


		if(!True(e.TerFont[curCfmt].DelRev) ) {

			SaveUndo(l1, c1, l1, c1, 'F');
			short[] cfmts = OpenCfmt(l1);
			cfmts[c1] = SetTrackingFont(cfmts[c1], 2);
			CloseCfmt(l1);
		}
		if(Move) NextTextPos();
		e.TerArg.modified++;
		return(true);
	}

	public boolean TerEnableTracking(boolean Enable, String Author, boolean DefaultStyle, int InsStyle, String InsColor, int DelStyle, String DelColor) {

		// The color strings are converted with StringToColor and passed to the Color overload.
		return(TerEnableTracking(Enable, Author, DefaultStyle, InsStyle, StringToColor(InsColor), DelStyle, StringToColor(DelColor)));
	}

	/**
	 * Turns tracking on or off, and returns false only when word wrap is off. Enabling finds or
	 * adds the reviewer by a case-insensitive name, makes it TrackRev, stamps TrackTime with the
	 * current time and sets insert mode. Disabling clears TrackRev and TrackTime. When the state
	 * already equals Enable, only an existing reviewer named Author may have its styles updated.
	 */
	public boolean TerEnableTracking(boolean Enable, String Author, boolean DefaultStyle, int InsStyle, Color InsColor, int DelStyle, Color DelColor) {

	boolean NewRevFlag;
	int RevId;
	String Name;

		if(!e.IsHandleCreated) e.TerCreateControl();
		NewRevFlag = false;

		if(!e.TerArg.WordWrap) return(false);

		if(e.TrackChanges == Enable) {

			if(!DefaultStyle && Author != null) {
				RevId = 1;
				for(; RevId < e.TotalReviewers; RevId++) {
					if(0 == strcmpi(e.reviewer[RevId].name, Author)) break;
				}
				if(RevId < e.TotalReviewers) {
					e.reviewer[RevId].InsStyle = InsStyle;
					e.reviewer[RevId].DelStyle = DelStyle;
					e.reviewer[RevId].InsColor = InsColor;
					e.reviewer[RevId].DelColor = DelColor;
					// FmtColor always takes the insert color.
					e.reviewer[RevId].FmtColor = InsColor;
				}
			}
			return(true);
		}

		e.TrackChanges = Enable;
		if(Enable) {

			// get authors name
			if(!True(Author) || Author.length() <= 0) Name = System.getProperty("user.name");
			else Name = Author;

			// The search starts at slot 1; slot 0 is never matched by name.
			RevId = 1;
			for(; RevId < e.TotalReviewers; RevId++) {
				if(0 == strcmpi(e.reviewer[RevId].name, Name)) break;
			}

			if(RevId == e.TotalReviewers) {
				// add reviewer into reviewer list
				RevId = GetReviewerSlot();
				e.reviewer[RevId].name = Name;
				NewRevFlag = true;
				if(DefaultStyle) {
					e.reviewer[RevId].InsStyle = 0;
					e.reviewer[RevId].DelStyle = 8;

					// These defaults cover ids 1 to 12 and replace the insert and delete colors
					// that GetReviewerSlot set. FmtColor keeps GetReviewerSlot's value, and higher
					// ids get CLR_AUTO.
					Color Clr = CLR_AUTO;
					if(RevId == 1) Clr = ToColor(0xFF,0,0);
					else if(RevId == 2) Clr = ToColor(0,0xFF,0);
					else if(RevId == 3) Clr = ToColor(0,0,0xFF);
					else if(RevId == 4) Clr = ToColor(0xFF,0xFF,0);
					else if(RevId == 5) Clr = ToColor(0xFF,0,0xFF);
					else if(RevId == 6) Clr = ToColor(0,0xFF,0xFF);
					else if(RevId == 7) Clr = ToColor(0x80,0,0);
					else if(RevId == 8) Clr = ToColor(0,0x80,0);
					else if(RevId == 9) Clr = ToColor(0,0,0x80);
					else if(RevId == 10) Clr = ToColor(0x80,0x80,0);
					else if(RevId == 11) Clr = ToColor(0x80,0,0x80);
					else if(RevId == 12) Clr = ToColor(0,0x80,0x80);
						
					e.reviewer[RevId].DelColor = e.reviewer[RevId].InsColor = Clr;					
				}
			}
			if(!DefaultStyle) {

				e.reviewer[RevId].InsStyle = InsStyle;
				e.reviewer[RevId].DelStyle = DelStyle;
				e.reviewer[RevId].InsColor = InsColor;
				e.reviewer[RevId].DelColor = DelColor;
				e.reviewer[RevId].FmtColor = InsColor;

			}
			e.TrackRev = RevId;
			e.TrackTime = new CTc.ClsDate();
			e.TrackTime.dt = new Date();
			e.InsertMode = true;
			// Fonts are rebuilt and pagination requested only when an existing reviewer is reused.
			if(!NewRevFlag) {
				RecreateFonts(e.TerGr);
				RequestPagination(true);
				PaintTer();
			}
		}
		else {
			e.TrackRev = 0;
			e.TrackTime = null;
		}
		return(true);
	}

	/**
	 * Builds CrMsg with one entry for each revision at l1,c1, in this order: insertion, deletion,
	 * formatting, paragraph formatting. Each entry is a message prefix plus the reviewer name and,
	 * when a time is stored, a second line with the date. Returns whether any text was built. Bit
	 * 0x40000 of TerFlags6, or HideChanges, returns false with CrMsg reset.
	 */
	@Override
	boolean TrackingComment(int l1, int c1) {

	int Id, CurFt, RevId;

		CurFt = GetCurCfmt(l1, c1);
		Date FileDate = null;
		e.CrMsg = "";

		if(True(e.TerFlags6 & 0x40000)) return(false);
		if(e.HideChanges) return(false);

		if(True(e.TerFont[CurFt].InsRev) ) {

			RevId = e.TerFont[CurFt].InsRev;
			if(e.TerFont[CurFt].InsTime != null) FileDate = e.TerFont[CurFt].InsTime.dt;
			else FileDate = null;
			e.CrMsg += e.MsgString[222] + e.reviewer[RevId].name;
			if(FileDate != null) e.CrMsg += "\n    @ " + FileDate.toString();
		}

		if(True(e.TerFont[CurFt].DelRev)) {

			RevId = e.TerFont[CurFt].DelRev;
			if(e.TerFont[CurFt].DelTime != null) FileDate = e.TerFont[CurFt].DelTime.dt;
			else FileDate = null;
			// Entries after the first are separated by a newline.
			if(e.CrMsg.length() > 0) e.CrMsg += "\n";
			e.CrMsg += e.MsgString[223] + e.reviewer[RevId].name;
			if(FileDate != null) e.CrMsg += "\n    @ " + FileDate.toString();
		}

		if(True(e.TerFont[CurFt].FmtRev) ) {

			RevId = e.TerFont[CurFt].FmtRev;

			if(e.TerFont[CurFt].FmtTime != null) FileDate = e.TerFont[CurFt].FmtTime.dt;
			else FileDate = null;
			if(e.CrMsg.length() > 0) e.CrMsg += "\n";
			e.CrMsg += e.MsgString[239] + e.reviewer[RevId].name;
			if(FileDate != null) e.CrMsg += "\n    @ " + FileDate.toString();
		}

		Id = e.text[l1].pfmt;
		if(True(e.PfmtId[Id].FmtRev) ) {

			RevId = e.PfmtId[Id].FmtRev;

			if(e.PfmtId[Id].FmtTime != null) FileDate = e.PfmtId[Id].FmtTime.dt;
			else FileDate = null;
			if(e.CrMsg.length() > 0) e.CrMsg += "\n";
			e.CrMsg += e.MsgString[241] + e.reviewer[RevId].name;
			if(FileDate != null) e.CrMsg += "\n    @ " + FileDate.toString();
		}

		return(e.CrMsg.length() > 0);
	}

	/**
	 * Gives every line of the paragraph at l1 a new paragraph id made from a copy of its current
	 * entry. Mode 4 sets the revision to the current reviewer and needs TrackTime to be set. Any
	 * other mode clears the revision and FmtOrigPara. NewParaId2 supplies the id for the changed
	 * copy.
	 */
	boolean SetTrackingPara(int l1, int mode) {

	int l2, PfmtId, NewPfmt;
	CTc.ClsPfmt CurPfmt = null;

		l2 = l1;
		PfmtId = e.text[l1].pfmt;
		CurPfmt = e.PfmtId[PfmtId].copy();

		if(mode == 4) {
			CurPfmt.FmtRev = e.TrackRev;
			CurPfmt.FmtTime = e.TrackTime.copy();
		}
		else {
			CurPfmt.FmtRev = 0;
			CurPfmt.FmtTime = null;
			CurPfmt.FmtOrigPara = 0;
		}

		NewPfmt = NewParaId2(PfmtId, CurPfmt);
		GetParaRange2(l1);
		l1 = e.CrStartLine;
		l2 = e.CrEndLine;

		e.TerSetParaId(l1, l2, NewPfmt);
		return(true);
	}

	// mode: 1 - inserted, 2 - deleted, 3 - clear deletion, 4 - formatted,
	// 5 - clear formatting, other - clear all revisions
	@Override
	short SetTrackingFont(int font, int mode) {

	int FontId;
	CTc.ClsFont CurFont;

		if(True(e.TerFont[font].style & 0x80)) {

			// For these fonts, every mode other than 2 and 3 first clears all revisions, so modes
			// 4 and 5 clear them as well.
			if(mode != 2 && mode != 3) {
				e.TerFont[font].InsRev = 0;
				e.TerFont[font].DelRev = 0;
				e.TerFont[font].FmtRev = 0;

				e.TerFont[font].InsTime = null;
				e.TerFont[font].DelTime = null;
				e.TerFont[font].FmtTime = null;
			}

			if(mode == 1) {
				e.TerFont[font].InsRev = e.TrackRev;
				e.TerFont[font].InsTime = e.TrackTime.copy();
				e.TerFont[font].DelRev = 0;
				e.TerFont[font].DelTime = null;
			}
			else if(mode == 2) {
				e.TerFont[font].DelRev = e.TrackRev;
				e.TerFont[font].DelTime = e.TrackTime.copy();
			}
			else if(mode == 3) {
				e.TerFont[font].DelRev = 0;
				e.TerFont[font].DelTime = null;
			}
			else {
				e.TerFont[font].InsRev = 0;
				e.TerFont[font].DelRev = 0;
				e.TerFont[font].InsTime = null;
				e.TerFont[font].DelTime = null;
			}

			SetPictSize(font, TwipsToScrY(e.TerFont[font].PictHeight), TwipsToScrX(e.TerFont[font].PictWidth), true);
			XlateSizeForPrt(font);
			return((short) font);
		}

		CurFont = e.TerFont[font].ShallowCopy();

		// Mode 1 makes a fresh insertion and drops any deletion, format revision and original
		// font.
		if(mode == 1) {
			CurFont.InsRev = e.TrackRev;			
			CurFont.InsTime = e.TrackTime.copy();
			CurFont.DelRev = 0;
			CurFont.DelTime = null;
			CurFont.FmtRev = 0;
			CurFont.FmtTime = null;
			CurFont.FmtOrigFont = 0;
		}
		else if(mode == 2) {
			CurFont.DelRev = e.TrackRev;
			CurFont.DelTime = e.TrackTime.copy();
		}
		else if(mode == 3) {
			CurFont.DelRev = 0;
			CurFont.DelTime = null;
		}
		else if(mode == 4) {
			CurFont.FmtRev = e.TrackRev;
			CurFont.FmtTime = e.TrackTime.copy();
		}
		else if(mode == 5) {
			CurFont.FmtRev = 0;
			CurFont.FmtTime = null;
			CurFont.FmtOrigFont = 0;
		}
		else {
			CurFont.InsRev = 0;
			CurFont.DelRev = 0;
			CurFont.FmtRev = 0;
			CurFont.InsTime = null;
			CurFont.DelTime = null;
			CurFont.FmtTime = null;
			CurFont.FmtOrigFont = 0;
		}

		if((FontId = GetNewFont2(e.TerGr, font, CurFont)) >= 0) return((short) FontId);
		return((short) font);
	}

	/**
	 * True when every character of line l1 carries a deletion mark. An empty line also returns
	 * true, because the scan ends at once with cfmt equal to the length.
	 */
	public boolean TerIsDeletedLine(int l1) {

	int cfmt, cfmtLen;
	boolean DeletedLine = false;

		if(!e.IsHandleCreated) e.TerCreateControl();
		cfmtLen = e.text[l1].len;

		cfmt = 0;
		short[] cfmts = OpenCfmt(l1);
		for(; cfmt < cfmtLen; cfmt++) {
			if(e.TerFont[cfmts[cfmt]].DelRev != 0) continue;
			break;
		}
		if(cfmt == cfmtLen) DeletedLine = true;
		CloseCfmt(l1);
		return(DeletedLine);
	}

	/**
	 * Appends a reviewer with default styles and returns its index. When the array is full it
	 * grows by half, so MaxReviewers 10 becomes 15.
	 */
	int GetReviewerSlot(){

	int Id;
	int NewSize = 0;

		if(e.TotalReviewers >= e.MaxReviewers) {   /* check if need to increment array size */

			NewSize = e.MaxReviewers + (e.MaxReviewers / 2);
			e.reviewer = ReAlloc(e.reviewer, NewSize);
			e.MaxReviewers = NewSize;
		}

		Id = e.TotalReviewers;
		e.reviewer[Id] = new CTc.ClsReviewer();
		e.TotalReviewers++;

		Id = e.TotalReviewers - 1;
		e.reviewer[Id].name = "";
		e.reviewer[Id].InsStyle = 0;
		e.reviewer[Id].DelStyle = 8;
		e.reviewer[Id].FmtStyle = 1048576;
		Color Clr = CLR_AUTO;
		// Ids 1 to 12 each get a fixed color, used for insert, delete and format alike; later ids
		// get CLR_AUTO.
		if(Id == 1) Clr = ToColor(0x3834D1);
		else if(Id == 2) Clr = ToColor(0xD47800);
		else if(Id == 3) Clr = ToColor(0x981788);
		else if(Id == 4) Clr = ToColor(0x058249);
		else if(Id == 5) Clr = ToColor(0xFF,0,0xFF);
		else if(Id == 6) Clr = ToColor(0,0xFF,0xFF);
		else if(Id == 7) Clr = ToColor(0x80,0,0);
		else if(Id == 8) Clr = ToColor(0,0x80,0);
		else if(Id == 9) Clr = ToColor(0,0,0x80);
		else if(Id == 10) Clr = ToColor(0x80,0x80,0);
		else if(Id == 11) Clr = ToColor(0x80,0,0x80);
		else if(Id == 12) Clr = ToColor(0,0x80,0x80);
		e.reviewer[Id].FmtColor = e.reviewer[Id].DelColor = e.reviewer[Id].InsColor = Clr;
		return(e.TotalReviewers - 1);
	}

	@Override
	boolean FreeReviewer(int RevId){

		if(RevId < 0 || RevId >= e.TotalReviewers) return(false);

		return(true);
	}

}
