package tej;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;

class CEdit extends COp {
	public CEdit(Tej e) {
		super(e);
	}

	/**
	 * Insert a typed character at the cursor position.
	 * @param ascii character code, may be a supplementary code point
	 */
	@Override
	boolean TerAscii(int ascii) {
		int i;
		int aid = 0;
		int maxheight = 0;
		int DelHilite = 0;
		int rtl = 0;
		int n;
		char ch, ch_lo = 0;

		if (expired)
			return(true);

		if (ascii <= 0xffff)
			ch = (char) ascii;
		else {
			// Code points above 0xffff arrive as one int and are split into a surrogate pair. ch
			// holds the high surrogate and ch_lo the low one; for example U+1F600 gives ch 0xD83D
			// and ch_lo 0xDE00. For BMP input ch_lo stays 0, and that zero later decides whether
			// XlateChar runs.
			char[] one_char = Character.toChars(ascii);
			ch = one_char[0];
			ch_lo = one_char[1];
		}

		// Without an input font the text flow is worked out again from the first character typed.
		if (e.InputFontId < 0)
			e.PrevTextFlow = 0;

		// Break characters are swallowed without an error beep; true reports the key as handled.
		if (lstrchr(e.BreakChars, ch)) {
			return (true);
		}

		// trap Esc from being entered in the text
		if (ch == 27) {
			beep();
			return (false);
		}
		// adjust the cursor if it is on a hidden text or a field char
		AdjustInputPos(ch);

		// header/footer text can only be typed into while editing headers and footers
		if ((e.TerArg.PageMode && !e.EditPageHdrFtr &&
			True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000))
			|| True(e.text[e.CurLine].flags & 0xde9000)) {
			beep();
			return (false);
		}

		// is insert mode on ?
		boolean InsertChar = e.InsertMode;

		// line breaks, form feeds and tabs are always inserted
		if (!InsertChar && (ch == e.ParaChar || ch == 0x0f || ch == 0xc || ch == 9)) {
			InsertChar = true;
		}

		// if we are typing in front of a paragraph mark, we must insert the char
		// otherwise the new character will replace the paragraph mark
		if (!InsertChar && e.text[e.CurLine].len > 0) {
			short fmt;
			if (e.text[e.CurLine].fmt == null)
				fmt = e.text[e.CurLine].UniFmt;
			else {
				short[] fmt_buffer = OpenCfmt(e.CurLine);

				if (e.CurCol < e.text[e.CurLine].len)
					fmt = fmt_buffer[e.CurCol];
				else
					fmt = 0;
				CloseCfmt(e.CurLine);
			}
			// In overwrite mode the character under the cursor must not carry style bit 0x200.
			if (True(e.TerFont[fmt].style & 0x200)) {
				beep();
				return(false);
			}
			char[] text = e.text[e.CurLine].txt;

			if (e.CurCol < e.text[e.CurLine].len) {
				// A paragraph mark or character 0x0013 under the cursor is never overwritten; the
				// typed character is inserted before it.
				if (text[e.CurCol] == e.ParaChar || text[e.CurCol] == (char) 0x0013)
					InsertChar = true;
			}
		}

		// if SetCharAuxId() has been called, ensure the characters
		// we type are set as new auxillary characters
		if (e.SetInputAuxId) {
			// The aux id is taken before any formatting is worked out. SetCharAuxId below applies
			// it only when SetInputAuxId is set.
			aid = GetInputAuxId();
		}

		// if user typed a character with a font set using SetInputFont(),
		// use that font rather than the font that the cursor is on.
		int Cfmt;
		if (e.InputFontId >= 0)
			Cfmt = e.InputFontId;
		else {
			// GetEffectiveCfmt can change HilightType. The value is saved here and restored after
			// the call, so the selection replacement below still sees the original selection
			// state.
			i = e.HilightType;

			// get the formatting at the cursor position, as this is
			// the effective style of the character we are putting in
			Cfmt = GetEffectiveCfmt();
			e.HilightType = i;
		}

		// the typed text replaces the selected block
		if (e.HilightType != 0) {
			int StartRow = e.HilightBegRow;
			// A selection can run backwards, so StartRow/StartCol take whichever end comes first
			// in the text.
			int StartCol = e.HilightBegCol;
			if (e.HilightEndRow < e.HilightBegRow || (e.HilightEndRow == e.HilightBegRow && e.HilightEndCol < e.HilightBegCol)) {
				StartRow = e.HilightEndRow;
				StartCol = e.HilightEndCol;
			}

			// a single selected character at the end of the line is not replaced,
			// the cursor is placed on it instead
			if (True(e.text[StartRow].flags & 1)
				&& e.HilightBegRow == e.HilightEndRow && Math.abs(e.HilightBegCol - e.HilightEndCol) == 1
				&& (StartCol >= 0 && (StartCol == e.text[StartRow].len - 1))) {
				// Clearing HilightType here also skips the block deletion further down. The
				// character is then overwritten or inserted at that position.
				e.HilightType = 0;
				e.CurLine = StartRow;
				e.CurCol = StartCol;
			}

			if (e.HilightType != 0) {
				int Cfmt_Sel = GetCurCfmt(StartRow, StartCol);	// formatting at begin of selection

				// use the field formatting if the selection begins on a dynamic field
				if ((e.TerFont[Cfmt].FieldId != e.TerFont[Cfmt_Sel].FieldId) && IsDynField(e.TerFont[Cfmt_Sel].FieldId))
					Cfmt = Cfmt_Sel;

				// Pinning the input font and setting UsePrevFont stops the reset after painting
				// from dropping this font. The next keystrokes keep the formatting of the replaced
				// selection.
				e.InputFontId = Cfmt;
				e.UsePrevFont = true;
			}
		}

		// When typing into field id 2 where the previous character belongs to another field or
		// another aux id, the field id is reset. Text typed at the edge of an input field is then
		// not merged into it.
		if (!e.ProtectForm && InsertChar && (e.TerFont[Cfmt].FieldId == 2)) {
			int Cfmt_Prev = GetPrevCfmt(e.CurLine, e.CurCol);
			int Cfmt_Input = GetCurCfmt(e.CurLine, e.CurCol);

			if ((e.TerFont[Cfmt_Input].FieldId == 2) && (e.TerFont[Cfmt_Input].FieldId != e.TerFont[Cfmt_Prev].FieldId
				|| e.TerFont[Cfmt_Input].AuxId != e.TerFont[Cfmt_Prev].AuxId)) {
				// TerGetFieldFont with 0 returns the same formatting without its field id.
				Cfmt = e.TerGetFieldFont(Cfmt, 0, null);	// reset the field id
			}
		}

		// The length limit of an input field is only checked for inserted characters. Overwriting
		// keeps the field length unchanged.
		if (InsertChar && (e.TerFont[Cfmt].FieldId == 2) && !CanInsertInInputField(Cfmt, e.CurLine, e.CurCol)) {
			beep();
			return(false);
		}

		// Data fields can only block typing while TerFlags5 bit 0x20000000 is set.
		boolean DataField = (True(e.TerFlags5 & 0x20000000)
			&& (e.TerFont[Cfmt].FieldId == 6
			|| e.TerFont[Cfmt].FieldId == 7));

		// The formatting at the cursor is read again. Typing is refused only in data field mode or
		// when that character carries any of style bits 0x1600; otherwise input continues with the
		// cursor's formatting.
		if (((True(e.TerFont[Cfmt].style & 0x200) && (e.HilightType == 0))
			|| (e.InFootnote && False(e.TerFont[Cfmt].style & 0x800)))
			|| (DataField)) {
			Cfmt = GetCurCfmt(e.CurLine, e.CurCol);
			if (DataField || (True(e.TerFont[Cfmt].style & 0x1600))) {
				beep();
				return(false);
			}
		}
		if (True(e.PfmtId[e.text[e.CurLine].pfmt].pflags & 0x80)) {
			beep();
			return(false);
		}

		// On the last line the same pflags 0x80 rule is applied to the paragraph of the line
		// above.
		if ((e.CurLine + 1) == e.TotalLines && e.CurLine > 0
			&& True(e.PfmtId[e.text[e.CurLine - 1].pfmt].pflags & 0x80)) {
			MessageBeep(0);
			return(false);
		}

		if (e.text[e.CurLine].fid > 0) {
			i = e.text[e.CurLine].fid;
			if (True(e.ParaFrame[i].flags & 0x300)) {
				beep();
				return(false);
			}
		}
		if ((True(e.text[e.CurLine].flags & 2) && False(e.text[e.CurLine].flags & 0x801)
			&& ch != e.ParaChar) || True(e.text[e.CurLine].flags & 0x100)) {
			beep();
			return(false);
		}
		if (True(e.TerFlags10 & 0x1000000)) {
			if (e.CurCol > 0) {
				int Cfmt_Prev = GetCurCfmt(e.CurLine, e.CurCol - 1);
				if ((e.TerFont[Cfmt_Prev].FieldId == 7) && (e.TerFont[Cfmt].FieldId == 0))
					Cfmt = SetFontFieldId(Cfmt, 7, "");
			}
		}

		// Formatting with style bit 0x80 is not given to typed text; format 0 is used instead.
		if (True(e.TerFont[Cfmt].style & 0x80)) {
			Cfmt = 0;
		}

		if (e.ImeEnabled && False(e.TerFont[Cfmt].TempStyle & 1)) {
			Cfmt = GetNewTempStyle((short) Cfmt, 1, 1, e.CurLine, e.CurCol);
		}

		// text angle of the frame or the table cell
		if (True(e.text[e.CurLine].fid))
			n = e.ParaFrame[e.text[e.CurLine].fid].TextAngle;
		else
			n = 0;

		// The frame's text angle takes precedence; the cell angle is used only when the frame
		// gives 0.
		if (n == 0) {
			if (True(e.text[e.CurLine].cid))
				n = e.cell[e.text[e.CurLine].cid].TextAngle;
			else
				n = 0;
		}
		if (e.TerFont[Cfmt].TextAngle != n)
			Cfmt = SetFontTextAngle(Cfmt, n);

		// set the default language for the current cursor position
		Cfmt = SetCurLangFont(Cfmt);

		// a space typed in a far east character set gets the default character set
		if (ch == ' ') {
			// Only character sets 136, 134 and 129 are switched; other sets keep their formatting
			// for a space.
			switch (e.TerFont[Cfmt].CharSet) {
			case 136:
			case 134:
			case 129:
				Cfmt = SetFontCharSet(Cfmt, 0, 1033);
				break;
			}
		}

		// if the auxillary character id is different set the correct font,
		// but only if we have called SetInputAuxId()
		if (e.SetInputAuxId && aid != e.TerFont[Cfmt].AuxId) {
			// SetCharAuxId is given the cursor position so that only the input format is affected.
			Cfmt = SetCharAuxId((short) Cfmt, aid, 0, "", e.CurLine, e.CurCol);
		}

		// apply or remove the change tracking formatting
		if (e.TrackChanges) {
			// With change tracking on, every typed character is marked as an insertion. With it
			// off, a revision mark taken over from the surrounding text is removed.
			Cfmt = SetTrackingFont(Cfmt, 1);
		} else if (True(e.TerFont[Cfmt].InsRev)
			|| True(e.TerFont[Cfmt].DelRev)) {
			Cfmt = SetTrackingFont(Cfmt, 0);
		}
		// TerOpFlags bit 4 is set only for ordinary characters and is cleared again after
		// painting. While it is set, MoveLineData puts RepageBeginLine back to its old value
		// instead of lowering it to the edited row.
		if (ch != e.ParaChar && ch != 0x0f)
			e.TerOpFlags |= 4;

		if (True(e.TerFlags3 & 0x4000)) {
			e.TerOpFlags |= 0x8000;
		}
		// Only HilightType 2 is a text block to replace; other highlight types were handled above.
		if (e.HilightType == 2) {
			int oldsubcmd = e.TerFlags;
			boolean ResetPos = true;

			if (IsProtected(true, true)) {
				return(false);
			}

			// do not delete the paragraph mark at the end of the selection
			if (e.TerArg.WordWrap && True(e.text[e.HilightEndRow].flags & 3)) {
				// With word wrap, a selection ending just after a paragraph-ending line's last
				// character is shortened by one. The paragraph mark survives the replacement.
				if ((e.HilightEndRow == e.HilightBegRow) && (e.HilightEndCol > e.HilightBegCol) && (e.HilightEndCol == e.text[e.HilightEndRow].len)) {
					e.HilightEndCol = e.HilightEndCol - 1;
				} else if ((e.HilightEndRow > e.HilightBegRow) && (e.HilightEndCol == e.text[e.HilightEndRow].len)) {
					e.HilightEndCol = e.HilightEndCol - 1;
				}
			}

			// TerFlags is saved in oldsubcmd and restored after TerDeleteBlock, so bit 0x40000000
			// only applies to this deletion.
			e.TerFlags |= 0x40000000;
			e.TerOpFlags |= 0x800000;
			// Clearing TerOpFlags2 bit 0x40000000 before the delete means only this delete can
			// have set it when it is tested below.
			ResetTerOpFlag2(0x40000000);
			if (e.TrackChanges && e.HideChanges) {
				e.CursDirection = 1;
			}

			e.TerDeleteBlock(false);	// delete the text block
			e.TerFlags = oldsubcmd;
			ResetTerOpFlag(0x800000);

			// with change tracking the deleted text may remain, so keep the cursor position
			if (e.TrackChanges && True(e.TerOpFlags2 & 0x40000000)) {
				ResetPos = false;
			}
			if (ResetPos) {
				e.CurLine = e.HilightBegRow;
				e.CurCol = e.HilightBegCol;
			}
			e.HilightType = 0;	// remove the block
			e.PaintFlag = 4;
			// A deleted selection rules out the light repaint path further down.
			DelHilite = 1;

			// when a field was overwritten by the block, type normal text
			// if the surrounding text is not a field
			if (e.TerFont[Cfmt].FieldId > 0 && !(e.ProtectForm && e.TerFont[Cfmt].FieldId == 2)) {
				// The formatting at and before the cursor after the delete decides whether the
				// field formatting is dropped. Both must be outside any field.
				int Cfmt_Style = GetCurCfmt(e.CurLine, e.CurCol);
				int Cfmt_Prev = GetPrevCfmt(e.CurLine, e.CurCol);

				if ((e.TerFont[Cfmt_Style].FieldId == 0)
					&& (e.TerFont[Cfmt_Prev].FieldId == 0)) {

					boolean WasMergeField = (e.TerFont[Cfmt].FieldId == 6);
					Cfmt = SetFontFieldId(Cfmt, 0, "");

					// A merge field's hidden style is removed together with its field id, so the
					// typed text stays visible.
					if (WasMergeField && True(e.TerFont[Cfmt].style & 0x200))
						Cfmt = SetFontStyle(Cfmt, 512, false);

					e.InputFontId = Cfmt;
				}
			}
		}

		// apply the paragraph style of the current line
		if (e.PfmtId[e.text[e.CurLine].pfmt].StyId != e.TerFont[Cfmt].ParaStyId) {
			// The character style id is kept; only the paragraph style id is brought in line with
			// the current line.
			int Parafmt = e.text[e.CurLine].pfmt;
			Cfmt = SetFontStyleId(Cfmt, e.TerFont[Cfmt].CharStyId, e.PfmtId[Parafmt].StyId);
		}

		// oldlen is taken before the line grows. When the cursor was past the old end, positions
		// oldlen..CurCol are padded with spaces in the format of the last old character; CurCol
		// itself is then overwritten. For an insert inside the line oldlen exceeds CurCol, and no
		// padding happens.
		int oldlen = e.text[e.CurLine].len;
		char to_line[];
		short[] to_colstyle;

		// MoveLineData with 'B' opens one slot at CurCol. It gives the slot the format of the
		// character that was there, which is then overwritten with Cfmt.
		if (InsertChar && (e.CurCol < e.text[e.CurLine].len)) {

			// move the rest of the line down one character to make room for this character
			MoveLineData(e.CurLine, e.CurCol, 1, 'B');
			to_line = e.text[e.CurLine].txt;
			to_colstyle = OpenCfmt(e.CurLine);
		}
		else {	// overwriting, or inserting at end of line

			int save_len = e.text[e.CurLine].len;

			// if we are overwriting a protected character then stop
			if (IsProtectedChar(e.CurLine, e.CurCol)) {
				beep();
				return(false);
			}
			// Overwriting at or past the end grows the line to CurCol + 1. For example, len 3 with
			// CurCol 5 gives len 6, and positions 3..5 get the format of position 2.
			if (e.CurCol + 1 > e.text[e.CurLine].len) {
				LineAlloc(e.CurLine, e.text[e.CurLine].len, e.CurCol + 1);
			}
			to_line = e.text[e.CurLine].txt;
			to_colstyle = OpenCfmt(e.CurLine);

			// format the added positions like the old end of line
			if (e.text[e.CurLine].len > save_len) {
				short fill;

				if (save_len == 0)
					fill = 0;
				else
					fill = to_colstyle[save_len - 1];

				for (i = save_len; i < e.text[e.CurLine].len; i++) {
					to_colstyle[i] = fill;
				}
			}
		}

		// highest character in the line
		for (i = 0; i < e.text[e.CurLine].len; i++)
			if (e.TerFont[to_colstyle[i]].height > maxheight)
				maxheight = e.TerFont[to_colstyle[i]].height;

		// write spaces up to the current position
		for (i = oldlen; i <= e.CurCol; i++) {
			to_line[i] = ' ';
		}
		// apply a default style to fill any gap
		short style = 0;
		// The padding takes the format of the last old character; a line that was empty pads with
		// format 0.
		if (oldlen > 0)
			style = to_colstyle[oldlen - 1];

		// don't assign padding of a hidden font
		if (True(e.TerFont[style].style & 0x280)) {
			style = 0;
		}
		for (i = oldlen; i <= e.CurCol; i++) {
			to_colstyle[i] = style;
		}

		if (ch == e.ParaChar || ch == 0x0f)
			e.TerOpFlags |= 0x100000;

		// IME builds its undo on the confirmed characters
		if (!e.ImeEnabled || !e.InsertMode) {
			SaveUndo(e.CurLine, e.CurCol, e.CurLine, e.CurCol, InsertChar ? 'I' : 'R');
			// to_colstyle is fetched again after SaveUndo, so later writes go to the format array
			// the line holds now.
			to_colstyle = OpenCfmt(e.CurLine);
		}

		// For typed supplementary input the high surrogate goes into the text and the low
		// surrogate is kept as the font's UcBase. For BMP input ch_lo is 0, so any base left on
		// the font is cleared here.
		if (e.TerFont[Cfmt].UcBase != ch_lo) {
			Cfmt = SetFontUcBase(Cfmt, ch_lo);
		}

		// translate the character, a supplementary result stores its high surrogate as the font base
		if (ch_lo == 0x0) {
			// Translation only runs for BMP input. When XlateChar returns a code point above
			// 0xffff, the low surrogate is written to the text and the high surrogate becomes the
			// font's UcBase.
			i = XlateChar(Cfmt, ch);

			if (i <= 0xffff)
				ch = (char) i;
			else {
				char[] one_char = Character.toChars(i);
				char base = one_char[0];
				ch = one_char[1];
				if (e.TerFont[Cfmt].UcBase != base) {
					Cfmt = SetFontUcBase(Cfmt, base);
				}
			}
		}
		to_line[e.CurCol] = ch;		// insert the char

		to_colstyle[e.CurCol] = (short) Cfmt;	// apply formatting to char position

		// rtl is decided from the input format before the flow adjustments below. Any
		// right-to-left input rules out the light repaint.
		if (False(e.text[e.CurLine].flags2 & 0x20) && e.TerFont[Cfmt].rtl)
			rtl = 1;

		// set the right to left flow of the typed character
		if (IsRtlLang(e.ReqLang)) {
			if (!e.TerFont[to_colstyle[e.CurCol]].rtlch || e.TerFont[to_colstyle[e.CurCol]].flow != 2) {
				// Shift or Caps Lock is read from the key event and the toolkit. It only matters
				// for character set 177 below.
				boolean upper = e.KeyEv.isShiftDown() || Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
				boolean y = true;

				// with shift or caps lock, non-symbol characters of character set 177 keep left to right flow
				if ((e.TerFont[to_colstyle[e.CurCol]].CharSet == 177) && upper && "~!@#$%^&*()_+:\"<>?".indexOf(ch) < 0) {
					// With Shift or Caps Lock, a character of set 177 that is not one of the
					// listed symbols is set to left to right flow.
					y = false;
				}
				if (e.TerFont[to_colstyle[e.CurCol]].rtlch != y) {
					to_colstyle[e.CurCol] = (short) SetFontRtlch(to_colstyle[e.CurCol], y);
				}
				if (y && e.TerFont[to_colstyle[e.CurCol]].flow != 2) {
					to_colstyle[e.CurCol] = (short) SetFontRtlch(to_colstyle[e.CurCol], y);
				}
				if (!y && e.TerFont[to_colstyle[e.CurCol]].flow == 2) {
					to_colstyle[e.CurCol] = (short) SetFontRtlch(to_colstyle[e.CurCol], y);
				}
			}
		} else if (e.TerFont[to_colstyle[e.CurCol]].rtlch || e.TerFont[to_colstyle[e.CurCol]].flow == 2) {
			to_colstyle[e.CurCol] = (short) SetFontRtlch(to_colstyle[e.CurCol], false);
		}
		// if not a line break char, set the font based on the char set
		if ((ch != e.ParaChar && (ch != 0x0f))) {
			// SetCharFont may pick another format for this character. Cfmt follows it so the later
			// height and style tests use the stored format.
			to_colstyle[e.CurCol] = SetCharFont(to_colstyle[e.CurCol], ch);
			Cfmt = to_colstyle[e.CurCol];
		}
		// PrevTextFlow is cleared on entry when no input font is set. The first character typed
		// afterwards records 1 for left to right or 2 for right to left.
		if (e.PrevTextFlow == 0) {
			if (!e.TerFont[to_colstyle[e.CurCol]].rtlch && e.TerFont[to_colstyle[e.CurCol]].flow != 2)
				e.PrevTextFlow = 1;
			else
				e.PrevTextFlow = 2;
		}
		CloseCfmt(e.CurLine);

		// a short line in a nested table row needs a full wrap
		boolean flag = (e.CurLine > 0 && e.text[e.CurLine].len == 2 && True(e.text[e.CurLine].cid) && LineInfo(e.CurLine, 16) && (TableLevel(e.CurLine - 1) > TableLevel(e.CurLine)));

		// The light repaint (WrapFlag 1, PaintFlag 2) is only used for a plain character. It must
		// not be a break, tab or control character and must not come with a deleted block or an
		// input font. It must be no taller than the line's existing characters (maxheight is taken
		// before the new format is stored), below 256, free of style bits 0x28800 and in the
		// line's paragraph style. Otherwise the flags set earlier stand.
		if (ch != e.ParaChar && ch != 0x0f && ch != 9 && ch != 0xe && ch != 0x17 && DelHilite == 0 && e.InputFontId == -1
			&& e.TerFont[Cfmt].height <= maxheight && !flag && rtl == 0 && (False(e.text[e.CurLine].flags2 & 0x20))
			&& (ch < 256) && (False(e.TerFont[Cfmt].style & 0x28800))
			&& (True(e.TerFont[Cfmt].ParaStyId == e.PfmtId[e.text[e.CurLine].pfmt].StyId))
			) {

			e.WrapFlag = 1;
			e.PaintFlag = 2;
		}

		// Lines of zero height raise TerOpFlags2 bit 0x80000.
		if (e.text[e.CurLine].height == 0)
			e.TerOpFlags2 |= 0x80000;

		// move over the char
		if (e.CurCol < (e.LineWidth - 1) || (e.CurCol + 1) < e.text[e.CurLine].len) {
			// The cursor stays put when it is at the last column of LineWidth and at or past the
			// end of the line.
			e.CurCol++;
		}

		// repaginate if the previous line on the same page ends in a form feed character
		if (e.OldPageBreak && e.CurLine > 0 && e.text[e.CurLine].page == e.text[e.CurLine - 1].page) {
			char[] text = e.text[e.CurLine - 1].txt;

			if ((oldlen = e.text[e.CurLine - 1].len) > 0) {
				if (text[oldlen - 1] == 0xc) {
					RequestPagination(true);
				}
			}
		}

		// get off the character at the end of the line
		if (e.CurCol >= e.text[e.CurLine].len && e.TerArg.WordWrap) {
			if ((e.CurLine + 1) < e.TotalLines) {
				// Moving to the next line here switches to a full wrap and repaint (WrapFlag 3,
				// PaintFlag 4).
				e.CurLine++;
				e.CurRow++;
				e.CurCol = 0;
				e.PaintFlag = 4;
				e.WrapFlag = 3;
			}
		}

		e.FrameClicked = false;
		// Bit 1 of flags2 is cleared on the line now holding the cursor.
		e.text[e.CurLine].flags2 = ResetUintFlag(e.text[e.CurLine].flags2, 1);
		e.EditLine = e.CurLine;		// used to prioritize lines for wrapping
		e.EditCol = e.CurCol;

		if (True(e.text[e.CurLine].flags & 0x4000)) {
			e.TerOpFlags2 |= 4;
		}

		if (ch == e.ParaChar || ch == 0x0f)
			e.PaintImmediate = true;

		PaintTer();
		e.TerArg.modified++;
		// UsePrevFont keeps the input font for the next keystroke; otherwise the cursor formatting
		// applies again.
		if (!e.UsePrevFont)	// reset the formatting
			e.InputFontId = -1;

		// reset all flags
		e.EnterHit = false;
		// This clears the op flags raised during this call: 4 for ordinary characters, 0x8000 from
		// TerFlags3 and 0x100000 for paragraph or line breaks.
		ResetTerOpFlag(4 | 0x40 | 0x8000 | 0x100000);

		if (e.EditEndnoteText && True(e.TerFont[Cfmt].style & 0x8000)) {
			e.TerOpFlags |= 0x40000000;
		}

		// RepageBeginLine only moves backwards, so a pending repagination start earlier in the
		// text is kept.
		if (True(e.TerOpFlags & 0x40000000) && e.CurLine < e.RepageBeginLine) {
			e.RepageBeginLine = e.CurLine;
		}

		// Auto completion sees every typed character, including the first one of a new word.
		if (e.TotalAutoComps > 0 || e.ReplaceLastWordEnabled()) {
			DoAutoComp(ch);
		}
		if (ch == e.ParaChar) {
			// SetNextStyle runs only for a paragraph mark, after painting and auto completion.
			SetNextStyle();
		}

		return(true);
	}

	/**
	 * Adjust the input position to not be on hidden text.
	 * @return
	 */
	public boolean TerAdjustInputPos() {
		return AdjustInputPos('\0');
	}

	boolean AdjustInputPos(char ch) {
		boolean DataField;
		boolean implied = false;
		boolean adjust = true;
		// This moves the cursor or input font off hidden field text before typing. A space, data
		// field mode or a field 7 character right after a field 6 character forces the check. The
		// no-argument entry point passes '\0', which does not force it.
		int i, Cfmt, oldpos;

		DataField = True(e.TerFlags5 & 0x20000000);
		// The input font on entry is kept in oldpos. With UsePrevFont set it is restored at the
		// end, so only the cursor moves made here remain.
		oldpos = e.InputFontId;

		// field id 7 preceded by field id 6
		if (e.CurCol > 0) {
			Cfmt = GetCurCfmt(e.CurLine, e.CurCol);
			if (e.TerFont[Cfmt].FieldId == 7) {
				int prev = GetCurCfmt(e.CurLine, e.CurCol - 1);
				implied = (e.TerFont[prev].FieldId == 6);
			}
		}

		// Without a space, data field mode or the implied case, the check continues only while
		// field names are hidden and the cursor is on field 6.
		if (ch != 32 && !DataField && !implied) {
			if (e.ShowFieldNames)
				adjust = false;
			else {
				Cfmt = GetCurCfmt(e.CurLine, e.CurCol);
				if (e.TerFont[Cfmt].FieldId != 6)
					adjust = false;
			}
		}

		// In the implied 7-after-6 case, TerFlags10 bit 0x400000 turns the adjustment off.
		if (adjust && !e.ShowFieldNames && (!implied || !True(e.TerFlags10 & 0x400000))) {
			Cfmt = GetCurCfmt(e.CurLine, e.CurCol);

			if ((e.TerFont[Cfmt].FieldId == 7) || (e.TerFont[Cfmt].FieldId == 6)) {
				boolean hidden = True(e.TerFont[Cfmt].style & 0x200);

				if (e.CurCol > 0) {
					int prev = GetCurCfmt(e.CurLine, e.CurCol - 1);
					if (e.TerFont[prev].FieldId != 6)
						adjust = false;
					else {
						// move to the first character of the field
						short[] fmt_buffer = OpenCfmt(e.CurLine);
						// This walks back over the field 6 run. For example, CurCol 5 with columns
						// 2..4 in field 6 and column 1 outside stops at i = 1 and puts the cursor
						// at column 2.
						for (i = e.CurCol - 1; i >= 0 && e.TerFont[fmt_buffer[i]].FieldId == 6; i--);
						CloseCfmt(e.CurLine);
						e.CurCol = i + 1;
					}
				}
				if (adjust) {
					if (e.InputFontId >= 0)
						e.InputFontId = SetFontFieldId(e.InputFontId, 0, "");	// set to normal text
					else
						e.InputFontId = SetFontFieldId(Cfmt, 0, "");

					// remove the hidden style
					if (True(e.TerFont[e.InputFontId].style & 0x200) && (!hidden || DataField))
						e.InputFontId = SetFontStyle(e.InputFontId, 512, false);

					e.CursDirection = 1;
				}
			}
		}

		// A field 14 input font at the start of a line is replaced. It becomes the formatting of
		// the character before, unless that is field 14 as well; on the first line it becomes
		// format 0.
		if (e.CurCol == 0 && e.InputFontId > 0 && e.TerFont[e.InputFontId].FieldId == 14) {
			if (e.CurLine == 0) {
				e.InputFontId = 0;
			} else {
				int prev = GetPrevCfmt(e.CurLine, e.CurCol);
				if (e.TerFont[prev].FieldId != 14)
					e.InputFontId = prev;
			}
		}

		// skip back over hidden deleted text
		if (e.TrackChanges && e.HideChanges && e.CurCol > 0) {
			short[] fmt_buffer = OpenCfmt(e.CurLine);
			if (e.TerFont[fmt_buffer[e.CurCol - 1]].DelRev > 0) {
				// The same backward walk as above, over characters marked as deleted revisions.
				for (i = e.CurCol - 1; i >= 0 && e.TerFont[fmt_buffer[i]].DelRev != 0; i--);
				e.CurCol = i + 1;
				e.CursDirection = 1;
			}
			CloseCfmt(e.CurLine);
		}

		// restore the input font that was active before this function was called
		if (e.UsePrevFont)
			e.InputFontId = oldpos;

		return(true);
	}

	/**
	 * Replace the last typed word using the auto correction list or the
	 * replace last word event.
	 * @param ch
	 * @return
	 */
	boolean DoAutoComp(char ch) {
		// This works in two steps. While InAutoComp is false the call only records where the next
		// word starts. Later calls act only when a space, comma, paragraph mark or line break
		// character was typed.
		int beginLine, beginCol, endCol;
		int len, i;
		String newWord = "", origWord;
		char Text[];
		boolean DoReplace;

		// start a new word
		if (!e.InAutoComp) {
			e.AutoCompPos = RowColToAbs(e.CurLine, e.CurCol);

			if (ch >= 32) {
				// The cursor has already passed the typed character, so one position back is where
				// it was typed.
				e.AutoCompPos--;	// ignore char just entered
			}
			e.InAutoComp = true;
			return(true);
		}

		if (ch != 32 && ch != ',' && ch != e.ParaChar && ch != 0x0f)
			return(true);

		replace:
		{
			// When the delimiter moved the cursor to the start of the next line, the word is
			// looked for at the end of the previous line. The cursor is moved there, and the
			// end-of-line code after the block may move it back.
			if (e.CurCol == 0) {
				if (e.CurLine == 0)
					break replace;
				e.CurLine -= 1;
				e.CurCol = e.text[e.CurLine].len;
			}
			AbsToRowCol(e.AutoCompPos);
			beginLine = e.CrLine;
			beginCol = e.CrCol;

			// Words spanning lines are not replaced.
			if (beginLine != e.CurLine)
				break replace;

			// skip leading delimiters
			Text = e.text[beginLine].txt;
			for (i = beginCol; i < e.CurCol && (Text[i] == ' ' || Text[i] == ',' || Text[i] == ';' || Text[i] < ' '); i++);

			if (i == e.CurCol)
				break replace;	// just a run of delimiters
			beginCol = i;

			// the word must begin after a delimiter
			if (beginCol > 0) {
				char at_char = Text[beginCol - 1];
				if (at_char != ' ' && at_char != ',' && at_char != ';' && at_char != '\t')
					break replace;
			}
			// A word ends at a space, a control character, or a comma or semicolon that is
			// followed by a space or the cursor. "a,b" stays one word, while in "ab, " the word
			// ends before the comma.
			for (i = beginCol; i < e.CurCol && Text[i] != ' ' && Text[i] >= ' '
				&& ((Text[i] != ',' && Text[i] != ';') || (i + 1 < e.CurCol && Text[i + 1] != ' ')); i++);
			endCol = i;

			if (beginCol == endCol)
				break replace;	// word wasn't valid

			len = endCol - beginCol;
			origWord = new String(Text, beginCol, len);

			DoReplace = false;
			// custom processing of the word if requested
			if (e.ReplaceLastWordEnabled()) {
				e.FireReplaceLastWord(e, origWord);
				DoReplace = e.CrDoReplace;
				newWord = e.CrNewText;
			}
			if (!DoReplace) {
				// search the auto correction list for this word
				for (i = 0; i < e.TotalAutoComps && !same(origWord, e.AutoCompWord[i]); i++);
				if (i == e.TotalAutoComps) {
					break replace;	// word was not found
				}
				newWord = e.AutoCompPhrase[i];
			}

			// Both SaveUndo calls run under the same UndoRef. Undo then reverts the deletion of
			// the old word and the insertion of the new one as one step.
			int undo_ref = e.UndoRef;
			SaveUndo(beginLine, beginCol, beginLine, beginCol + len - 1, 'D');
			ReplaceTextInPlace(beginLine, beginCol, len, newWord);

			// create undo information for this word replacement
			e.UndoRef = undo_ref;
			SaveUndo(beginLine, beginCol, beginLine, beginCol + newWord.length() - 1, 'I');

			// The cursor shifts by the length difference: "teh" to "the" leaves it in place, while
			// "btw" to "by the way" moves it 7 columns right.
			e.CurCol += newWord.length() - len;	// set the new cursor position
			int k = newWord.length();
			int big = 0;
			char[] utext = newWord.toCharArray();
			for (int j = 0; j < k; j++) {
				if (utext[j] > 0xff) {
					big = 1;
					break;
				}
			}
			e.PaintFlag = 2;
			e.WrapFlag = 1;

			// characters above 0xff need a full wrap
			if (big != 0) {
				e.WrapFlag = 3;
			}

			// A replacement ending exactly at the line end continues on the next line with a full
			// wrap.
			if (e.CurCol >= e.text[e.CurLine].len && ((e.CurLine + 1) < e.TotalLines)) {
				e.CurLine++;
				e.CurCol = 0;
				e.PaintFlag = 4;
				e.WrapFlag = 3;
			}

			if (e.RepageBeginLine > e.CurLine)
				e.RepageBeginLine = e.CurLine;
			PaintTer();
		}

		// go to the next line if at the end of the line
		if (e.CurCol >= e.text[e.CurLine].len && ((e.CurLine + 1) < e.TotalLines)) {
			// This also runs when nothing was replaced, so the next word starts at a valid
			// position.
			e.CurLine++;
			e.CurCol = 0;
		}
		// save the starting point for the next word
		e.AutoCompPos = RowColToAbs(e.CurLine, e.CurCol);
		return(true);
	}

	/**
	 * Handle the backspace operation.
	 */
	@Override
	boolean TerBackSpace() {
		boolean composite = false, newisline = false;
		boolean combchar = false;
		boolean MoveBack = true;
		int i, n;
		int nd_row, nd_col;

		// A composite character remembered by the previous backspace is resumed only if the cursor
		// is still on the same line and that position is still inside a composite character. Such
		// positions have width bits 0x3fff equal to 0.
		if (e.CompBkspLine == e.CurLine && e.CompBkspCol != e.CurCol
			&& e.CompBkspCol >= 0 && e.CompBkspCol < e.text[e.CurLine].len
			&& IsCompositeChar(e.CompBkspLine, e.CompBkspCol) &&
			(e.text[e.CompBkspLine].cwidth[e.CompBkspCol] & 0x3fff) == 0) {
			e.CurCol = e.CompBkspCol;
			composite = true;
		}
		// The remembered position lasts one keystroke only; it is set again further down when a
		// composite character is deleted.
		e.CompBkspLine = -1;

		// delete the highlighted block
		if (e.HilightType != 0) {
			int oldflags = e.TerFlags;
			int Cfmt;

			// For a backwards selection the formatting is taken from the end position, which is
			// where the text begins.
			if (e.HilightBegRow >= e.HilightEndRow && (e.HilightBegRow != e.HilightEndRow || e.HilightBegCol >= e.HilightEndCol)) {
				Cfmt = GetCurCfmt(e.HilightEndRow, e.HilightEndCol);
			} else {
				Cfmt = GetCurCfmt(e.HilightBegRow, e.HilightBegCol);
				if (!e.ShowFieldNames && e.HilightEndCol > 0) {
					int Cfmt_Input = GetCurCfmt(e.HilightEndRow, e.HilightEndCol - 1);
					if (e.TerFont[Cfmt_Input].FieldId == 6) {
						e.CursDirection = 1;
					} else {
						int Cfmt_Prev = GetCurCfmt(e.HilightEndRow, e.HilightEndCol);
						if (e.TerFont[Cfmt_Prev].FieldId == 6) {
							e.CursDirection = 1;
						}
					}
				}
			}
			e.TerFlags |= 0x40000000;
			e.TerDeleteBlock(true);
			e.TerFlags = oldflags;
			// With TerFlags10 bit 2 off, the deleted block's formatting becomes the input font.
			// This does not happen for a field, except a field 2 in a protected form.
			if (False(e.TerFlags10 & 2)) {
				boolean UseFont = false;
				if (e.TerFont[Cfmt].FieldId != 0) {
					if (e.TerFont[Cfmt].FieldId == 2 && e.ProtectForm)
						UseFont = true;
				} else
					UseFont = true;
				if (UseFont) {
					// use the formatting of the deleted block for the input
					e.InputFontId = Cfmt;
					e.UsePrevFont = true;
				}
			}
			return(true);
		}

		nd_row = e.CurLine;
		nd_col = e.CurCol;
		while (true) {
			if (e.CurCol == 0) {

				// handle the deletion of bullets and numbering with the backspace key
				if (True(e.text[e.CurLine].flags & 4) || e.CurLine == 0) {
					// At column 0 of a list line, or of the first line, commands 729 and 748 are
					// tried before any character is deleted.
					if (e.TerMenuSelect2(729))
						return(e.TerCommand2(729, false));
					if (e.TerMenuSelect2(748))
						return(e.TerCommand2(748, false));
				}
				if (e.CurLine == 0)
					return(true);

				// Backspace at the start of a table's first line does not join it with the text
				// above the table.
				if (True(e.text[e.CurLine].cid) && False(e.text[e.CurLine - 1].cid))
					return(true);

				// Without word wrap, column 0 either joins with the previous line when JoinLines
				// is set or does nothing.
				if (e.TerArg.WordWrap == false) {
					if (e.JoinLines) {
						e.CurLine--;
						e.CurRow--;
						e.CurCol = e.text[e.CurLine].len;
						TerJoinLine();
						return(true);
					}
					return(true);
				}
				// move the cursor to the end of the previous line
				e.CurLine -= 1;
				e.CurCol = e.text[e.CurLine].len;
				newisline = true;
			}
			// A cursor past the line end, possible without word wrap, only steps back; nothing is
			// deleted.
			if (e.CurCol > e.text[e.CurLine].len) {
				e.CurCol--;
				e.PaintFlag = 1;
				PaintTer();
				return(true);
			}
			if (SelectDynField(true))	// select the previous dynamic field
				return(true);
			if (SelectDataField(true))	// select the previous data field
				return(true);
			if (e.text[e.CurLine].len <= 0)
				break;	// exit if this line is empty

			int field_type = 0;
			int field_fmt = 0;
			int undo_rollback = e.UndoRef;
			if (IsProtectedChar(e.CurLine, e.CurCol - 1)) {
				int Cfmt = GetCurCfmt(e.CurLine, e.CurCol - 1);
				// A frame paragraph marker with style bit 0x80 is skipped while paragraph marks
				// are hidden, and the loop retries one column further back.
				if (True(e.TerFont[Cfmt].style & 0x80)
					&& e.TerFont[Cfmt].ParaFID != 0 && !e.ShowParaMark) {
					e.CurCol--;
					continue;
				}
				if ((e.TerFont[Cfmt].FieldId == 6) && HiddenText(Cfmt)) {
					i = e.CurLine;
					n = e.CurCol;
					e.CurCol--;
					e.CursDirection = 2;
					AdjustHiddenPos();

					// AdjustHiddenPos did not move the cursor, so there is no visible position to
					// delete from.
					if (i == e.CurLine && n == e.CurCol)
						return(true);

					// now we're on a visible position and the delete
					// will delete the previous invisible character
					e.PrevCursLine = e.CurLine;
					e.PrevCursCol = e.CurCol;
					e.CursDirection = 1;
					return(TerDel());
				}
				// On a protected character the cursor goes back to where the backspace started.
				beep();
				e.CurLine = nd_row;
				e.CurCol = nd_col;
				return(false);
			}
			if (IsLoneHypertextChar(e.CurLine, e.CurCol - 1)) {
				return(e.TerDeleteHypertext(e.CurLine, e.CurCol - 1, true));
			}
			int Cfmt = GetCurCfmt(e.CurLine, (e.CurCol - 1));
			if (HiddenText(Cfmt)) {
				i = e.CurLine;
				n = e.CurCol;
				e.CurCol--;
				e.CursDirection = 2;
				AdjustHiddenPos();

				if (i == e.CurLine && n == e.CurCol)
					return(true);

				if (e.TrackChanges && e.HideChanges && IsProtectedChar(e.CurLine, e.CurCol)) {
					e.CurLine = i;
					e.CurCol = n;
					MessageBeep(0);
					return(true);
				}
				// now we're on a visible position and the delete
				// will delete the previous invisible character
				e.PrevCursLine = e.CurLine;
				e.PrevCursCol = e.CurCol;
				e.CursDirection = 1;
				return(TerDel());
			}

			// With change tracking, TrackDel marks the character instead of removing it. When
			// deleted text is hidden the cursor then stays in front of the marked text.
			if (e.TrackChanges && TrackDel(e.CurLine, e.CurCol - 1, false)) {
				if (e.HideChanges)
					MoveBack = false;
			} else {
				TransferTags(e.CurLine, e.CurCol - 1);

				if (e.ProtectForm) {
					if (e.HilightType == 0)
						field_fmt = GetPrevCfmt(e.CurLine, e.CurCol);
					else
						field_fmt = GetCurCfmt(e.CurLine, e.CurCol - 1);
					field_type = e.TerFont[field_fmt].FieldId;
				}
				// default the formatting from the character about to be deleted
				e.InputFontId = Cfmt;

				char oldchar = GetCurChar(e.CurLine, e.CurCol - 1);

				// The position is remembered so the next backspace can continue through the same
				// composite character.
				if (IsCompositeChar(e.CurLine, e.CurCol - 1)) {
					// store the last position for the next backspace
					e.CompBkspLine = e.CurLine;
					e.CompBkspCol = e.CurCol - 1;
					combchar = true;

					if (composite || IsEndChar(e.CurLine, e.CurCol - 1)) {
						PrevTextPos(e.CurLine, (e.CurCol - 1));
						int a = e.CrLine;
						int b = e.CrCol;
						short[] cwidth = e.text[a].cwidth;

						// Writing 0x4001 keeps the composite bit and sets a non-zero offset.
						// IsEndChar then treats that character as the end of a composite.
						if ((cwidth[b] & 0x3fff) == 0)
							cwidth[b] = 0x4001;
					}
				}
				SaveUndo(e.CurLine, e.CurCol - 1, e.CurLine, e.CurCol - 1, 'D');
				if (False(e.TerFlags10 & 2)) {
					e.InputFontId = GetCurCfmt(e.CurLine, e.CurCol - 1);
					e.UsePrevFont = true;
				}
				// The deleted character's formatting was taken before the move, so the next typed
				// character keeps it.
				MoveLineData(e.CurLine, e.CurCol - 1, 1, 'D');

				// the paragraph was joined with the next one
				if (oldchar == e.ParaChar && e.text[e.CurLine].len > 0 && e.CurCol > e.text[e.CurLine].len) {
					// assign the paragraph formatting up to the next paragraph boundary
					for (i = e.CurLine + 1; i < e.TotalLines; i++) {
						// The lines pulled into this paragraph take its paragraph formatting, up
						// to and including the next paragraph-ending line.
						e.text[i].pfmt = e.text[e.CurLine].pfmt;
						if (True(e.text[i].flags & 3)) {
							// the paragraph character gets the formatting of the deleted one
							if (e.text[i].len > 0) {
								short[] fmt_buffer = OpenCfmt(i);
								short Cfmt_Style = fmt_buffer[e.text[i].len - 1];
								// The joined paragraph mark takes the deleted mark's formatting
								// only when both agree on hidden bit 0x200 and field id.
								boolean bucket = ((e.TerFont[Cfmt_Style].style & 0x200) == (e.TerFont[Cfmt].style & 0x200));
								if (bucket && (e.TerFont[Cfmt_Style].FieldId != e.TerFont[Cfmt].FieldId))
									bucket = false;
								if (bucket)
									fmt_buffer[e.text[i].len - 1] = (short) Cfmt;
							}
							break;
						}
					}
				}
				if (e.ProtectForm && field_type == 2) {
					// In a protected form, a field 2 that lost a character gets a replacement
					// character, undone together with the delete via undo_rollback.
					InsertTextFieldChar(field_fmt, undo_rollback, e.CurLine, (e.CurCol - 1));
				}
			}
			// The loop only repeats through the continue that skips a hidden paragraph marker.
			break;
		}
		// MoveBack is false only when tracked deleted text is hidden.
		if (MoveBack)
			e.CurCol--;
		// do we need to repaint the screen ?
		if (True(e.text[e.CurLine].flags & 1) && !newisline && !CursorOnFirstWord() && !combchar)
			e.WrapFlag = 1;
		else
			e.WrapFlag = 2;

		// Lines with flags bit 0x10000 or flags2 bit 2 always get a full wrap and a repagination
		// request.
		if (True(e.text[e.CurLine].flags & 0x10000) || True(e.text[e.CurLine].flags2 & 2)) {
			e.WrapFlag = 2;
			e.TerOpFlags |= 0x40000000;
		}
		if (e.WrapFlag == 1)
			e.PaintFlag = 2;
		else
			e.PaintFlag = 4;

		e.FrameClicked = false;

		// A field input font taken from the deleted character is not kept unless it was pinned
		// with UsePrevFont.
		if (e.InputFontId >= 0 && e.TerFont[e.InputFontId].FieldId != 0 && !e.UsePrevFont)
			e.InputFontId = -1;

		// repaginate if the line starts a new page after a line ending in a form feed character
		if (e.OldPageBreak && e.CurLine > 0 && e.text[e.CurLine].page != e.text[e.CurLine - 1].page
			&& e.text[e.CurLine].len == 1) {
			char[] text = e.text[e.CurLine - 1].txt;
			int oldlen;

			if ((oldlen = e.text[e.CurLine - 1].len) > 0) {
				if (text[oldlen - 1] == 0xc) {
					RequestPagination(true);
				}
			}
		}

		// Joining into a line whose paragraph has flags 0x3000 repaginates instead of only
		// repainting.
		if (newisline && True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000))
			Repaginate(false, true, 0, true);
		else
			PaintTer();
		return(true);
	}

	/**
	 * Handle the forward delete operation.
	 */
	@Override
	boolean TerDel() {
		int field_type;
		int undo_ref;
		char text[];
		boolean hidden_text = false;
		int undo_rollback;
		int n;
		int i;

		// delete the highlighted block
		if (e.HilightType != 0) {
			// undo_ref holds TerFlags here, and is restored after the block delete.
			undo_ref = e.TerFlags;
			e.TerFlags |= 0x40000000;
			e.TerDeleteBlock(true);
			e.TerFlags = undo_ref;
			return(true);
		}
		if (e.FrameClicked)
			return(DeleteFrame());
		// Without word wrap, Delete at or past the line end either joins the next line when
		// JoinLines is set or does nothing.
		if (e.CurCol >= e.text[e.CurLine].len && !e.TerArg.WordWrap) {
			if (e.JoinLines) {
				TerJoinLine();
				return(true);
			}
			return(true);
		}
		// With word wrap the cursor is never past the last character, so there is nothing to
		// delete.
		if (e.TerArg.WordWrap && (e.CurCol + 1 > e.text[e.CurLine].len)) {
			return(true);
		}

		if (DeletingSection(false))
			return(true);
		if (SelectDynField(false))
			return(true);
		if (SelectDataField(false))
			return(true);

		// A composite character is deleted as a whole through a block delete.
		if (DeleteCompositeChar(false))
			return(true);
		if (e.HtmlMode && !e.ShowHiddenText)
			PosAfterHiddenText();

		if (IsProtectedChar(e.CurLine, e.CurCol)) {
			beep();
			return(true);
		}
		// the last character of a word wrap document is not deleted
		if (e.TerArg.WordWrap && e.CurLine == e.TotalLines - 1
			&& e.CurCol == e.text[e.CurLine].len - 1) {
			return(true);
		}
		// TrackDel returning true means the character was only marked as deleted; it is removed
		// from the text only otherwise.
		if (!e.TrackChanges || !TrackDel(e.CurLine, e.CurCol, true)) {
			if (IsLoneHypertextChar(e.CurLine, e.CurCol))
				return(e.TerDeleteHypertext(e.CurLine, e.CurCol, true));
			else if (e.text[e.CurLine].len > 0) {
				char oldchar = GetCurChar(e.CurLine, e.CurCol);
				int Cfmt_Style = 0;

				field_type = 0;
				undo_rollback = e.UndoRef;

				// Deleting in these lines requests repagination. Hidden style bits 0x8800 also
				// rule out the light wrap below.
				if (True(e.text[e.CurLine].flags & 0x10000) || True(e.text[e.CurLine].flags2 & 2)) {
					int Cfmt = GetCurCfmt(e.CurLine, e.CurCol);
					if (True(e.TerFont[Cfmt].style & 0x8800))
						hidden_text = true;
					e.TerOpFlags |= 0x40000000;
				}
				TransferTags(e.CurLine, e.CurCol);

				if (e.ProtectForm) {
					if (e.HilightType == 0)
						Cfmt_Style = GetCurCfmt(e.CurLine, e.CurCol);
					else
						Cfmt_Style = GetCurCfmt(e.HilightBegRow, e.HilightBegCol);
					field_type = e.TerFont[Cfmt_Style].FieldId;
				}
				SaveUndo(e.CurLine, e.CurCol, e.CurLine, e.CurCol, 'D');
				MoveLineData(e.CurLine, e.CurCol, 1, 'D');

				// the paragraph was joined with the next one
				if (oldchar == e.ParaChar && e.text[e.CurLine].len > 0) {
					// The deleted paragraph mark was the last character, so the following lines up
					// to the next paragraph end take this line's paragraph formatting.
					if (e.CurCol == e.text[e.CurLine].len) {
						// assign the paragraph formatting up to the next paragraph boundary
						for (i = e.CurLine + 1; i < e.TotalLines; i++) {
							e.text[i].pfmt = e.text[e.CurLine].pfmt;
							if (True(e.text[i].flags & 3)) {
								break;
							}
						}
					}
				}
				if (e.ProtectForm && field_type == 2) {
					// Same field 2 refill as for backspace, at the cursor column.
					InsertTextFieldChar(Cfmt_Style, undo_rollback, e.CurLine, e.CurCol);
				}
			}
		}
		// do we need to repaint the screen ?
		if (True(e.text[e.CurLine].flags & 1) && (e.CurCol < e.text[e.CurLine].len - 1) && !CursorOnFirstWord() && !hidden_text && !e.HideChanges)
			e.WrapFlag = 1;
		else
			e.WrapFlag = 2;

		// When hidden tracked changes are in use, the delete always triggers a full wrap.
		if (e.TrackChanges && e.HideChanges) {
			e.WrapFlag = 3;
		}
		if (e.WrapFlag == 1)
			e.PaintFlag = 2;
		else
			e.PaintFlag = 4;

		// repaginate if the line starts a new page after a line ending in a form feed character
		if (e.OldPageBreak && e.CurLine > 0 && e.text[e.CurLine].page != e.text[e.CurLine - 1].page
			&& e.text[e.CurLine].len == 1) {
			text = e.text[e.CurLine - 1].txt;

			if ((n = e.text[e.CurLine - 1].len) > 0) {
				if (text[n - 1] == 0xc) {
					RequestPagination(true);
				}
			}
		}
		e.FrameClicked = false;
		PaintTer();
		return(true);
	}

	/**
	 * Convert the hex digits before the cursor into a character.
	 */
	@Override
	boolean NumToChar() {
		int i;
		int base, digits, number;
		char ch[];
		int undo_ref;
		int Cfmt;
		short Fmt[];

		// At least two columns must precede the cursor, otherwise nothing is converted.
		if (e.CurCol < 2)
			return(false);	// nothing to do

		ch = e.text[e.CurLine].txt;
		Fmt = OpenCfmt(e.CurLine);
		digits = 0;
		number = 0;
		base = 1;	// cleared when a non hex digit is found
		// This scans backwards over at most 4 hex digits. Each digit is weighted by its distance
		// from the cursor; for example "1F4" gives 4 + (15 << 4) + (1 << 8) = 500. In "12345" only
		// "2345" is converted.
		for (i = e.CurCol - 1; i >= 0; i--) {
			switch (ch[i]) {
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				break;
			default:
				base = 0;
			}
			if (base == 0)
				break;
			// A hidden digit stops the conversion, and nothing is changed.
			if (True(e.TerFont[Fmt[i]].style & 0x200))
				return(false);

			switch (ch[i]) {
			case '0':
				number = number + ((0) << (4 * digits));
				break;
			case '1':
				number = number + ((1) << (4 * digits));
				break;
			case '2':
				number = number + ((2) << (4 * digits));
				break;
			case '3':
				number = number + ((3) << (4 * digits));
				break;
			case '4':
				number = number + ((4) << (4 * digits));
				break;
			case '5':
				number = number + ((5) << (4 * digits));
				break;
			case '6':
				number = number + ((6) << (4 * digits));
				break;
			case '7':
				number = number + ((7) << (4 * digits));
				break;
			case '8':
				number = number + ((8) << (4 * digits));
				break;
			case '9':
				number = number + ((9) << (4 * digits));
				break;
			case 'a':
			case 'A':
				number = number + ((10) << (4 * digits));
				break;
			case 'b':
			case 'B':
				number = number + ((11) << (4 * digits));
				break;
			case 'c':
			case 'C':
				number = number + ((12) << (4 * digits));
				break;
			case 'd':
			case 'D':
				number = number + ((13) << (4 * digits));
				break;
			case 'e':
			case 'E':
				number = number + ((14) << (4 * digits));
				break;
			case 'f':
			case 'F':
				number = number + ((15) << (4 * digits));
				break;
			}
			digits++;
			if (digits == 4)
				break;	// stop at 4 hex digits
		}
		CloseCfmt(e.CurLine);
		if (digits == 0)
			return(false);	// no hex digits found
		// The digit deletion and the inserted character share one UndoRef, so one undo restores
		// the typed hex digits.
		undo_ref = e.UndoRef;
		SaveUndo(e.CurLine, e.CurCol - digits, e.CurLine, e.CurCol - 1, 'D');
		MoveLineData(e.CurLine, e.CurCol - digits, digits, 'D');
		e.CurCol -= digits;
		// The inserted slot takes the format of the character after it. The character value is the
		// parsed number truncated to a char.
		MoveLineData(e.CurLine, e.CurCol, 1, 'B');
		e.text[e.CurLine].txt[e.CurCol] = (char) (number);
		// An accent character gets the Cambria Math typeface unless its format already uses it,
		// compared without case.
		if (IsAccentChar((char) (number))) {
			// accent characters use the Cambria Math font
			Cfmt = GetCurCfmt(e.CurLine, e.CurCol);
			if (strcmpi(e.TerFont[Cfmt].TypeFace, "Cambria Math") != 0) {
				Fmt = OpenCfmt(e.CurLine);
				Fmt[e.CurCol] = (short) SetFontTypeFace(Fmt[e.CurCol], "Cambria Math", 0, 0);
				CloseCfmt(e.CurLine);
			}
		}
		e.UndoRef = undo_ref;	// restore the old undo
		SaveUndo(e.CurLine, e.CurCol, e.CurLine, e.CurCol, 'I');
		e.CurCol++;	// put after the new character
		return(true);
	}

	/**
	 * Verify if this is a valid unicode composite character
	 */
	@Override
	boolean IsCompositeChar(int curLine, int curCol) {
		boolean newPos = false, prevPos = false;

		if (curCol >= e.text[curLine].len) {
			return (false);
		}
		// Only positions that IsIndianCharPos accepts can be composite.
		if (!IsIndianCharPos(curLine, curCol)) {
			return(false);
		}

		// check if the current position and previous position are for combining characters
		PrevTextPos(curLine, curCol);
		int prevLine = e.CrLine;
		int prevCol = e.CrCol;

		if (e.text[prevLine].cwidth != null) {
			// A position counts as inside a composite when bit 0x4000 is set and offset bits
			// 0x3fff are 0. The position or the one before it may qualify.
			prevPos = (True(e.text[prevLine].cwidth[prevCol] & 0x4000) && ((e.text[prevLine].cwidth[prevCol] & 0x3fff) == 0));
		}
		if (e.text[curLine].cwidth != null) {
			newPos = (True(e.text[curLine].cwidth[curCol] & 0x4000) && ((e.text[curLine].cwidth[curCol] & 0x3fff) == 0));
		}
		return (prevPos || newPos);
	}

	/**
	 * Check if given position is end char position
	 */
	@Override
	boolean IsEndChar(int curLine, int curCol) {
		if (e.text[curLine].cwidth == null) {
			return (true);  // no cwidth array allocated so this must be end char
		}
		if (False(e.text[curLine].cwidth[curCol] & 0x4000)) {
			return (true);  // this is not a composite char so return
		}
		if ((e.text[curLine].cwidth[curCol] & 0x3fff) > 0) {
			return (true);  // end of composite char if offset is non-zero
		}

		return (false);
	}

	/**
	 * Delete composite character
	 */
	boolean DeleteCompositeChar(boolean MoveToLeft) {
		int curLine, curCol, prevLine, prevCol;
		int SavedFlags = e.TerFlags;

		curLine = e.CurLine;
		curCol = e.CurCol;

		if (MoveToLeft) {
			// backspace is pressed, hence the composite char to be deleted
			// is on the left

			if (IsCompositeChar(e.CurLine, e.CurCol)) {
				// This walks left until a composite end character or the top of the document is
				// reached, then deletes from there.
				do {
					prevLine = curLine;
					prevCol = curCol;
					PrevTextPos(curLine, curCol);
					curLine = e.CrLine;
					curCol = e.CrCol;
					if ((e.CrLine == 0) && (e.CrCol == 0))
						break;
				} while ((curLine != prevLine || curCol != prevCol) && !IsEndChar(e.CrLine, e.CrCol));

			} else {
				// get the previous character - if its not part of the composite
				// then nothing to do
				int i = curLine;
				int n = curCol;
				PrevTextPos(curLine, curCol);
				curLine = e.CrLine;
				curCol = e.CrCol;
				// PrevTextPos leaves the position unchanged at the top of the document, so there
				// is nothing to delete.
				if ((i == curLine) && (n == curCol)) {
					return (false);  // no more chars to process
				}

				if (!IsCompositeChar(curLine, curCol)) {
					return (false);
				}
			}

			e.CurLine = curLine;
			e.CurCol = curCol;
			e.CursDirection = 1;

			TerDel();	// delete from new cursor
		} else {
			if (!IsCompositeChar(e.CurLine, e.CurCol)) {
				return (false);
			}

			// create hilight block for composite and delete it
			e.HilightBegRow = curLine = e.CurLine;
			e.HilightBegCol = curCol = e.CurCol;
			NextTextPos(curLine, curCol);
			e.HilightEndRow = curLine = e.CrLine;
			e.HilightEndCol = curCol = e.CrCol;
			e.StretchHilight = false;
			e.HilightType = 2;

			e.CursDirection = 1;
			e.TerFlags |= 0x40000000;
			e.TerDeleteBlock(true);
			e.TerFlags = SavedFlags;
		}
		return (true);
	}

	/**
	 * Select the dynamic field at the cursor position.
	 */
	boolean SelectDynField(boolean MoveLeft) {
		int row, col, rightEdge, end;
		int Cfmt, Cfmt_Field, s1;
		int startRow, startCol = 0;

		row = e.CurLine;
		col = e.CurCol;
		// With MoveLeft the field is looked up at the character before the cursor, as backspace
		// would delete it.
		if (MoveLeft) {
			PrevTextPos(row, col);
			row = e.CrLine;
			col = e.CrCol;
		}
		Cfmt = GetCurCfmt(row, col);
		Cfmt_Field = e.TerFont[Cfmt].FieldId;
		if (!IsDynField(Cfmt_Field))
			return(false);
		startRow = row;

		// scan back to the start of the field
		while (startRow >= 0) {
			// Each column is tested through the formatting of the character before it. The scan
			// stops at the first column whose predecessor is outside the field, which is the field
			// start. A line that is all field continues the scan on the line above.
			rightEdge = (startRow == row) ? col : e.text[startRow].len - 1;

			for (startCol = rightEdge; startCol >= 0; startCol--) {
				s1 = GetPrevCfmt(startRow, startCol);
				if (e.TerFont[s1].FieldId != Cfmt_Field)
					break;
			}
			if (startCol < 0)
				startRow--;
			else
				break;
		}
		// The field reaches the top of the document, so the selection starts at 0,0.
		if (startRow < 0) {
			startRow = 0;
			startCol = 0;
		}
		e.HilightBegRow = startRow;
		e.HilightBegCol = startCol;

		// scan forward to the end of the field
		startRow = row;

		while (startRow < e.TotalLines) {
			// The end column is the first one not in the field, so the selection end is exclusive.
			// A field running to the document end ends past the last character.
			end = (startRow == row) ? col : 0;
			rightEdge = e.text[startRow].len;

			for (startCol = end; startCol < rightEdge; startCol++) {
				s1 = GetCurCfmt(startRow, startCol);
				if (e.TerFont[s1].FieldId != Cfmt_Field)
					break;
			}
			if (startCol < rightEdge)
				break;
			startRow++;
		}
		if (startRow >= e.TotalLines) {
			startRow = e.TotalLines - 1;
			startCol = e.text[startRow].len;
		}
		e.HilightEndRow = startRow;
		e.HilightEndCol = startCol;

		e.StretchHilight = false;
		e.HilightType = 2;
		PaintTer();

		return(true);
	}

	/**
	 * Select the data field at the cursor position.
	 */
	boolean SelectDataField(boolean MoveLeft) {
		int row, col, Cfmt;
		int startLine, startCol, endLine, endCol;

		if (False(e.TerFlags9 & 0x10)) {
			return(false);
		}

		// get the formatting at the cursor, and skip if its not a data field
		row = e.CurLine;
		col = e.CurCol;
		if (MoveLeft) {
			PrevTextPos(row, col);
			row = e.CrLine;
			col = e.CrCol;
		}
		Cfmt = GetCurCfmt(row, col);

		switch (e.TerFont[Cfmt].FieldId) {
		case 6:
		case 7:
			break;
		default:
			return(false);

		}
		// The start comes from the field 6 scope. The end comes from the field 7 scope when one
		// exists, otherwise from field 6.
		GetFieldScope(row, col, 6);
		startLine = e.CrBegLine;
		startCol = e.CrBegCol;

		if (!GetFieldScope(row, col, 7)) {
			GetFieldScope(row, col, 6);
		}
		endLine = e.CrEndLine;
		endCol = e.CrEndCol;

		e.HilightEndRow = endLine;
		e.HilightEndCol = endCol;

		e.HilightBegRow = startLine;
		e.HilightBegCol = startCol;

		e.StretchHilight = false;
		e.HilightType = 2;
		PaintTer();
		return(true);
	}

	/**
	 * Fetch an auxillary character Id.
	 * @return
	 */
	int GetInputAuxId() {
		int Cfmt, Cfmt_Prev;

		// With no new aux id requested, the default is returned without looking at the text.
		if (e.NewCharAuxId == e.DefaultCharAuxId)
			return(e.DefaultCharAuxId);
		Cfmt = GetCurCfmt(e.CurLine, e.CurCol);
		Cfmt_Prev = GetPrevCfmt(e.CurLine, e.CurCol);
		// The new aux id is used only when both the character at the cursor and the one before it
		// already carry the previous or the new aux id; otherwise the default applies.
		if ((e.TerFont[Cfmt].AuxId != e.PrevCharAuxId && e.TerFont[Cfmt].AuxId != e.NewCharAuxId)
			|| (e.TerFont[Cfmt_Prev].AuxId != e.NewCharAuxId && e.TerFont[Cfmt_Prev].AuxId != e.PrevCharAuxId))
			return(e.DefaultCharAuxId);
		return(e.NewCharAuxId);
	}

	/**
	 * Process the return key.
	 */
	@Override
	boolean TerReturn() {
		boolean ctrl_key;
		int i, undo_ref;
		int begRow, begCol;

		// ctrl_key holds the Shift state; TerFlags6 bit 0x4000000 swaps the meaning of Return and
		// Shift+Return.
		ctrl_key = e.KeyEv.isShiftDown();
		undo_ref = e.UndoRef;

		if (True(e.TerFlags6 & 0x4000000)) {
			ctrl_key = !ctrl_key;
		}
		// A LineLimit of 0 or less means no limit.
		if (e.TerArg.LineLimit > 0) {
			if (e.TotalLines >= e.TerArg.LineLimit) {
				return(PrintError(88, "Carriage Return"));
			}
		}
		if (e.TerArg.WordWrap) {
			// a return on an empty list item moves up one list level or removes the list
			if (e.text[e.CurLine].len == 1 && True(e.text[e.CurLine].flags & 4)) {
				// A list item holding only its paragraph mark: a non-zero level moves up one
				// level, and level 0 removes the bullet or numbering.
				int pfmt = e.text[e.CurLine].pfmt;
				int lTextId = e.PfmtId[pfmt].BltId;

				if (False(e.TerFlags6 & 0x20) && lTextId != 0 && e.TerBlt[lTextId].ls != 0) {
					int lvl = e.TerBlt[lTextId].lvl;

					if (lvl != 0) {
						e.TerSetListLevel(-1, -1, true);
						return(true);
					}
					e.TerSetListBullet(false, 0, 0, 0, "", "", false);	// remove the list bullet/numbering

					pfmt = e.text[e.CurLine].pfmt;
					// After the list is removed the indent is cleared in HTML mode or when a level
					// 1 item was indented less than 360 twips.
					if (((e.HtmlMode || e.HtmlInput) && e.PfmtId[pfmt].LeftIndentTwips > 0)
						|| (e.PfmtId[pfmt].LeftIndentTwips < 360 && lvl == 1))
						e.TerSetParaIndent(0, -1, -1, true);
				}
			}
			// Return at column 0 of a table line normally inserts a paragraph line before the
			// table, for example when the table starts the document. Shift, or TerFlags3 bit 0x20,
			// skips this.
			if (e.CurCol == 0 && e.text[e.CurLine].cid > 0 && !ctrl_key && False(e.TerFlags3 & 0x20)) {
				int cid = e.text[e.CurLine].cid;
				int row = e.cell[cid].row;
				boolean operation = e.HtmlMode && e.cell[cid].PrevCell <= 0 && True(e.TableRow[row].flags & 0x8000);

				// insert a paragraph marker line before the table
				if (e.CurLine == 0
					|| (operation && e.text[e.CurLine - 1].cid > 0 && e.text[e.CurLine - 1].cid != e.text[e.CurLine].cid)
					|| True(e.text[e.CurLine - 1].flags & 0xde9000)
					|| (True(e.text[e.CurLine - 1].tabw) && True(e.text[e.CurLine - 1].tabw.type & 0xe)
					&& e.text[e.CurLine - 1].cid == 0)) {

					InsertMarkerLine(e.CurLine, e.ParaChar, 0, e.text[e.CurLine].pfmt, 0, 0);
					SaveUndo(e.CurLine, 0, e.CurLine, 0, 'I');
					PaintTer();
					return(true);
				}
			}
			if (ctrl_key) {
				// Shift+Return (or Return when swapped) inserts a line break, character 0xf,
				// instead of a paragraph mark.
				TerAscii(0xf);	// line break
			} else {
				TerAscii(e.ParaChar);

				if (((e.CurLine + 1) == e.TotalLines) && False(e.text[e.CurLine].flags & 0x2000000)) {
					if (IsListLine(e.CurLine)) {
						e.PaintFlag = 2;
						PaintTer();
					}
				}
			}
			e.EnterHit = true;
			e.EnterHitLine = e.CurLine;
			return(true);
		}

		if (e.HilightType != 0) {
			e.UndoRef = undo_ref;
			e.TerDeleteBlock(false);
		}
		begRow = e.CurLine;	// original row
		begCol = e.CurCol;

		// indent the new line like the current line, up to the cursor
		int indent = 0;
		// The new line copies the leading spaces of the current line, but never more than the
		// cursor column. "   abc" gives 3 with the cursor at 5 and 2 with the cursor at 2.
		if (e.text[e.CurLine].len > 0) {
			char[] txt = e.text[e.CurLine].txt;
			for (i = 0; i < e.text[e.CurLine].len && txt[i] == ' '; i++);
			if (txt[i] != ' ')
				indent = i;
			if (e.CurCol < indent)
				indent = e.CurCol;
		}
		// Without word wrap, CrSplitLine splits at any column and CrNewLine only at or past the
		// line end; otherwise Return only moves to the next line. Each case records one insert
		// undo under the original UndoRef.
		if (e.CrSplitLine) {
			e.UndoRef = undo_ref;
			TerSplitLine(indent, true, true);
			e.UndoRef = undo_ref;
			SaveUndo(begRow, begCol, e.CurLine, e.CurCol, 'I');
			return(true);
		}
		if (e.CrNewLine && (e.text[e.CurLine].len <= e.CurCol)) {
			e.UndoRef = undo_ref;
			TerSplitLine(indent, true, true);
			e.UndoRef = undo_ref;
			SaveUndo(begRow, begCol, e.CurLine, e.CurCol, 'I');
			return(true);
		}
		if (e.CurLine + 1 >= e.TotalLines) {
			return(true);	// at bottom of file, don't do anything
		}
		e.CurCol = 0;	// begin of line
		e.CurRow++;
		e.CurLine++;

		e.UndoRef = undo_ref;
		SaveUndo(begRow, begCol, e.CurLine, e.CurCol, 'I');

		if (e.HilightType != 0) {
			e.HilightType = 0;
			e.PaintFlag = 4;
		}
		PaintTer();
		return(true);
	}

	/**
	 * Insert a Tab character
	 */
	@Override
	boolean TerInsertTab() {
		int set_tab, n;
		int oldfont = e.InputFontId;

		// TerSetCharHilight may change the input font, so it is put back.
		TerSetCharHilight();
		e.InputFontId = oldfont;

		if (e.TerArg.WordWrap) {
			// move to the next cell in print view tables
			if (e.TerArg.PrintView && e.text[e.CurLine].cid > 0 && e.CommandId != 614 && !e.ProtectForm && !e.TerArg.ReadOnly)
				return(TerTabCell());

			// n is 1 when the right-hand Ctrl key is held. Inside a table cell a tab only changes
			// list levels with right Ctrl.
			n = e.KeyEv != null && e.KeyEv.isControlDown() && e.KeyEv.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT ? 1 : 0;
			set_tab = (e.text[e.CurLine].cid != 0 && n == 0) ? 0 : 1;

			// a tab at the beginning of a list item moves the item down one level
			if (e.CurCol == 0 && True(e.text[e.CurLine].flags & 4) && set_tab != 0) {
				n = e.text[e.CurLine].pfmt;
				int lTextId = e.PfmtId[n].BltId;

				if (False(e.TerFlags6 & 0x20)) {
					// List levels stop at 8.
					if ((lTextId != 0) && (e.TerBlt[lTextId].ls != 0)
						&& e.TerBlt[lTextId].lvl < 8) {
						e.TerSetListLevel(-1, 1, true);
						return(true);
					}
				}
			}

			n = GetCurCfmt(e.CurLine, e.CurCol);

			if (e.TerArg.ReadOnly && e.TerFont[n].FieldId != 2) {
				int Cfmt_Prev = GetPrevCfmt(e.CurLine, e.CurCol);
				if (e.TerFont[Cfmt_Prev].FieldId == 2) {
					PrevTextPos();
					n = GetCurCfmt(e.CurLine, e.CurCol);
				}
			}
			if (e.TerArg.ReadOnly && (e.TerFont[n].FieldId == 2)) {
				e.DoTabOnControl = true;	// move to the next control
			}
			if (e.TerArg.ReadOnly) {
				return(true);
			}
			if (e.HtmlMode) {
				return(e.InsertTerText("    ", true));	// use spaces in html mode not Tab char
			}
			if (False(e.text[e.CurLine].tabw)) {
				AllocTabw(e.CurLine);
			}
			// The first tab on a line sets tabw type bit 1 and starts its count at 0.
			if (False(e.text[e.CurLine].tabw.type & 1)) {
				e.text[e.CurLine].tabw.type |= 1;
				e.text[e.CurLine].tabw.count = 0;
			}
		}
		if (!e.TerArg.ReadOnly) {
			return(TerAscii(9));	// insert the character
		}
		return(true);
	}

	/**
	 * Process the backtab key.
	 */
	@Override
	boolean TerBackTab() {
		int set_tab, n, Cfmt;
		boolean ctrl_key;
		char text[];

		Cfmt = GetCurCfmt(e.CurLine, e.CurCol);

		if (e.text[e.CurLine].len == 0)
			return(true);	// nothing to do
		// On a field 2 in a protected form, Shift+Tab requests a move to the previous control.
		if (e.TerFont[Cfmt].FieldId == 2 && e.ProtectForm) {
			e.DoTabOnControlShift = true;
			return(true);
		}
		ctrl_key = e.KeyEv.isControlDown();

		if (e.TerArg.PrintView && e.text[e.CurLine].cid > 0
			&& e.TerFont[Cfmt].FieldId != 2 && ctrl_key) {
			return(TerBackTabCell());
		}
		n = e.KeyEv.isControlDown() && e.KeyEv != null && e.KeyEv.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT ? 1 : 0;
		set_tab = (e.text[e.CurLine].cid != 0 && n == 0) ? 0 : 1;

		// a back tab at the beginning of a list item moves the item up one level
		if (e.CurCol == 0 && True(e.text[e.CurLine].flags & 4) && set_tab != 0) {
			int i = e.text[e.CurLine].pfmt;
			int lTextId = e.PfmtId[i].BltId;

			if (False(e.TerFlags6 & 0x20)) {
				if ((lTextId != 0) && (e.TerBlt[lTextId].ls != 0)
					&& (e.TerBlt[lTextId].lvl > 0 || e.PfmtId[i].LeftIndentTwips > 0)) {
					e.TerSetListLevel(-1, -1, true);
					return(true);
				}
			}
		}
		// The cursor is first put inside the line. It then moves back past a tab it sits on, and
		// to the tab before it or column 0.
		if (e.CurCol >= e.text[e.CurLine].len)
			e.CurCol = e.text[e.CurLine].len - 1;

		// move back to the previous tab character
		text = e.text[e.CurLine].txt;
		if (e.CurCol > 0 && text[e.CurCol] == (char) 9)
			e.CurCol--;

		while ((e.CurCol > 0) && text[e.CurCol] != (char) 9)
			e.CurCol--;

		e.PaintFlag = 1;
		PaintTer();
		return(true);
	}

	/**
	 * Delete the current line.
	 */
	@Override
	boolean TerDeleteLine() {
		if (e.TerArg.WordWrap) {
			// A single-line word wrap document is never deleted outright. Everything but its last
			// character is removed as a block.
			if (e.TotalLines == 1) {
				if (e.text[e.CurLine].len <= 1) {
					return(true);	// can't delete the last line
				}
				e.HilightBegRow = e.CurLine;
				e.HilightEndRow = e.CurLine;
				e.HilightBegCol = 0;
				e.HilightEndCol = e.text[e.CurLine].len - 1;	// delete other than last character
				e.HilightType = 2;
				return(DeleteCharBlock(true, true));
			}
		}
		e.TerArg.modified++;
		SaveUndo(e.CurLine, 0, e.CurLine, e.text[e.CurLine].len, 'D');
		MoveLineArrays(e.CurLine, 1, 'D');

		// if we just deleted the last line move back up
		if (e.CurLine == e.TotalLines && e.CurLine > 0) {
			e.CurLine--;
			e.CurRow--;
			e.CurCol = 0;
		}
		// A selection covering the deleted line, in either direction, is dropped.
		if (e.CurLine >= e.HilightBegRow && e.CurLine <= e.HilightEndRow)
			e.HilightType = 0;
		if (e.CurLine >= e.HilightEndRow && e.CurLine <= e.HilightBegRow)
			e.HilightType = 0;

		// Selection rows at or after the deleted line move up by one; a row that drops below 0
		// cancels the selection.
		if (e.CurLine <= e.HilightBegRow)
			e.HilightBegRow -= 1;

		if (e.CurLine <= e.HilightEndRow)
			e.HilightEndRow -= 1;

		if (e.HilightBegRow < 0 || e.HilightEndRow < 0)
			e.HilightType = 0;

		if (e.CurRow < 0) {
			e.CurRow = 0;
			e.BeginLine = e.CurLine;
		}
		if (e.TerArg.WordWrap && (e.CurCol >= e.text[e.CurLine].len))
			e.CurCol = e.text[e.CurLine].len - 1;
		if (e.CurCol < 0)
			e.CurCol = 0;
		e.PaintFlag = 5;
		PaintTer();
		return(true);
	}

	/**
	 * Split the current line into two at the cursor position.
	 * @param indent - Number of spaces at the beginning of the new line
	 * @param LeadingSpaces - Place the cursor after the leading spaces of the new line
	 * @param paint - Paint the control.
	 */
	@Override
	boolean TerSplitLine(int indent, boolean LeadingSpaces, boolean paint) {
		char oldText[];
		int a;

		// do we need to expand the number of lines handled in the array ?
		if (!CheckLineLimit(e.TotalLines + 1)) {
			return(PrintError(88, "TerSplitLine"));
		}
		SplitLine(e.CurLine, e.CurCol, indent);
		// The new line inherits the paragraph formatting of the line it was split from.
		e.text[e.CurLine + 1].pfmt = e.text[e.CurLine].pfmt;

		// Selection rows after the split line move down by one.
		if (e.CurLine < e.HilightBegRow)
			e.HilightBegRow += 1;
		if (e.CurLine < e.HilightEndRow)
			e.HilightEndRow += 1;
		e.CurCol = 0;

		// When the new line is empty the cursor goes after the leading spaces of the nearest
		// non-empty line above.
		if (LeadingSpaces && e.text[e.CurLine + 1].len == 0) {
			a = e.CurLine;
			while (e.text[a].len == 0 && a > 0)
				a--;

			e.CurCol = 0;
			oldText = e.text[a].txt;
			while (e.CurCol < e.text[a].len && oldText[e.CurCol] == ' ')
				e.CurCol++;
		}
		e.PaintFlag = 5;
		e.CurLine++;
		e.CurRow++;

		// The cursor row is kept inside the window, with a full repaint when it would leave it.
		if (e.CurRow >= e.WinHeight) {
			e.CurRow = e.WinHeight - 1;
			e.PaintFlag = 4;
		}
		e.BeginLine = e.CurLine - e.CurRow;
		e.TerArg.modified++;

		if (paint) {
			PaintTer();
		}
		return(true);
	}

	/**
	 * Split a line into two lines at the given column.
	 */
	@Override
	boolean SplitLine(int row, int col, int indent) {
		short style[] = new short[1];
		short CNum[] = new short[1];
		char chr[] = new char[1];
		int i;

		// An empty line is always inserted after row. When col is at or past the line end that
		// empty line is the whole result and false is returned.
		MoveLineArrays(row, 1, 'A');

		// nothing to move when the column is at or past the end of the line
		if (col >= e.text[row].len)
			return(false);

		// The new line holds the indent plus the moved text. For example, len 10, col 4 and indent
		// 2 give 2 + 6 = 8 characters.
		LineAlloc(row + 1, e.text[row + 1].len, indent + e.text[row].len - col);

		if (col < e.text[row].len)
			style[0] = (short) GetCurCfmt(row, col);
		else
			style[0] = 0;

		// Indent spaces never take formatting with style bit 0x80.
		if (True(e.TerFont[style[0]].style & 0x80))
			style[0] = 0;

		CNum[0] = 0;
		chr[0] = ' ';

		for (i = 0; i < indent; i++) {
			SetLineData(row + 1, i, 1, chr, style, CNum);
		}
		MoveCharInfo(row, col, row + 1, indent, e.text[row].len - col);
		// The original line is cut back to col characters after its tail was copied.
		LineAlloc(row, e.text[row].len, col);

		if (True(e.text[row].tabw)) {
			CopyTabw(row, row + 1);
			// The original line keeps only tabw type bits 0x81. The section marker bit 2 moves
			// with its section to the new line.
			e.text[row].tabw.type = e.text[row].tabw.type & 0x81;
		}
		if (LineInfo(row, 2)) {
			e.text[row + 1].tabw.type |= 2;
			e.text[row + 1].tabw.section = e.text[row].tabw.section;
			e.text[row].tabw.type = ResetUintFlag(e.text[row].tabw.type, 2);
		}
		return(true);
	}

	/**
	 * Joins the current line with the next line.
	 */
	@Override
	boolean TerJoinLine() {
		int i, a, len;
		char text[], to_line[];
		short to_colstyle[], to_tag[], colstyle[], tag[];
		int undo_ref, oldLine, oldRow, oldCol;

		undo_ref = e.UndoRef;
		if (e.TotalLines == e.CurLine + 1)
			return(true);	// at last line

		e.UndoRef = undo_ref;

		// With word wrap the undo saves the current line only. Otherwise it runs through the start
		// of the line after next, or to the end of the next line when that is the last one.
		if (e.TerArg.WordWrap) {
			SaveUndo(e.CurLine, 0, e.CurLine, e.text[e.CurLine].len - 1, 'D');
		} else {
			if ((e.CurLine + 2) >= e.TotalLines) {
				SaveUndo(e.CurLine, 0, e.CurLine + 1, e.text[e.CurLine + 1].len - 1, 'D');
			} else
				SaveUndo(e.CurLine, 0, (e.CurLine + 2), 0, 'D');

		}
		e.TerArg.modified++;

		// skip the leading spaces of the next line
		text = e.text[e.CurLine + 1].txt;
		// Leading spaces of the next line are dropped; "ab" joined with "  cd" gives "abcd".
		for (i = 0; i < e.text[e.CurLine + 1].len && text[i] == ' '; i++);
		len = e.text[e.CurLine].len;

		LineAlloc(e.CurLine, e.text[e.CurLine].len,
			e.text[e.CurLine].len + e.text[e.CurLine + 1].len - i);

		to_line = e.text[e.CurLine].txt;
		text = e.text[e.CurLine + 1].txt;

		OpenCharInfo(e.CurLine);
		to_colstyle = e.CrFmt;
		to_tag = e.CrCt;
		OpenCharInfo(e.CurLine + 1);
		colstyle = e.CrFmt;
		tag = e.CrCt;

		for (a = 0; a < e.text[e.CurLine + 1].len - i; a++) {
			to_line[len + a] = text[i + a];
			to_colstyle[len + a] = colstyle[i + a];
			to_tag[len + a] = tag[i + a];
		}
		CloseCharInfo(e.CurLine);
		CloseCharInfo(e.CurLine + 1);

		e.UndoRef = undo_ref;

		if (e.TerArg.WordWrap) {
			SaveUndo(e.CurLine, 0, e.CurLine, e.text[e.CurLine].len - 1, 'I');
		}
		oldLine = e.CurLine;
		oldRow = e.CurRow;
		oldCol = e.CurCol;

		// delete the next line
		e.CurLine++;
		// The next line is removed by moving the cursor onto it and calling TerDeleteLine, after
		// which the cursor is put back.
		e.CurRow++;

		if (e.CurRow >= e.WinHeight)
			e.CurRow = e.WinHeight - 1;
		e.BeginLine = e.CurLine - e.CurRow;

		e.UndoRef = undo_ref;

		// Without word wrap, TerOpFlags2 bit 0x2000 is set only while TerDeleteLine runs.
		if (!e.TerArg.WordWrap) {
			e.TerOpFlags2 |= 0x2000;
		}
		TerDeleteLine();

		e.CurLine = oldLine;
		e.CurRow = oldRow;
		e.CurCol = oldCol;
		e.BeginLine = e.CurLine - e.CurRow;

		if (!e.TerArg.WordWrap) {
			ResetTerOpFlag2(0x2000);
			e.UndoRef = undo_ref;
			if ((e.CurLine + 1) >= e.TotalLines) {
				SaveUndo(e.CurLine, 0, e.CurLine, e.text[e.CurLine].len - 1, 'I');
			} else
				SaveUndo(e.CurLine, 0, (e.CurLine + 1), 0, 'I');

		}
		PaintTer();
		return(true);
	}

	/**
	 * Decides whether the formatting represents hidden text.
	 * @param fmt
	 * @return
	 */
	@Override
	boolean HiddenText(int fmt) {
		// Text counts as hidden here in these cases: hidden style 0x40 while hidden text is not
		// shown, footnote or endnote text while not editing it, and field 6 while field names are
		// hidden. So does field 7 while they are shown, deleted revisions while changes are
		// hidden, and field 21 codes containing "\h " while field names are hidden.
		boolean LineState = false;
		int fmt_style = e.TerFont[fmt].style;
		if (!e.ShowHiddenText && True(fmt_style & 0x40)) {
			LineState = true;
		}
		if (!e.EditFootnoteText && True(fmt_style & 0x800) &&
			False(fmt_style & 0x8000) && False(e.TerOpFlags & 0x400)) {
			LineState = true;
		}
		if (!e.EditEndnoteText && True(fmt_style & 0x8000)) {
			LineState = true;
		}
		if (!e.ShowFieldNames && e.TerFont[fmt].FieldId == 6) {
			LineState = true;
		}

		if (e.ShowFieldNames && e.TerFont[fmt].FieldId == 7) {
			LineState = true;
		}
		if (e.HideChanges && e.TerFont[fmt].DelRev > 0) {
			LineState = true;	// skip the deleted text
		}

		if (!e.ShowFieldNames && e.TerFont[fmt].FieldId == 21
			&& e.TerFont[fmt].FieldCode != null
			&& e.TerFont[fmt].FieldCode.indexOf("\\h ") >= 0) {
			LineState = true;
		}
		return(LineState);
	}

	/**
	 * Reallocates the size of the character arrays associated with a line.
	 * @param line - Line number
	 * @param OldLen - Existing length of line
	 * @param len - Required length of line.
	 */
	@Override
	void LineAlloc(int line, int OldLen, int len) {
		e.TerArg.modified++;

		// Format, tag and width arrays are resized first, with the same lengths, so they stay
		// aligned with the text.
		if (True(e.text[line].fmt)) {
			FmtAlloc(line, OldLen, len);
		}
		if (True(e.text[line].tag)) {
			CtidAlloc(line, OldLen, len);
		}
		if (True(e.text[line].cwidth)) {
			CharWidthAlloc(line, OldLen, len);
		}
		// A line shrinking to length 0 drops its text and tab data.
		if (OldLen == 0 && len == 0) {
			e.text[line].txt = null;
			e.text[line].len = 0;
			e.text[line].tabw = null;
			return;
		}
		// length unchanged
		if (OldLen == len) {
			e.text[line].len = len;
			return;
		}

		// if the len is zero, then release the line
		if (len == 0) {
			e.text[line].txt = null;
			e.text[line].len = 0;
			e.text[line].tabw = null;
			return;
		}
		// reallocate a non empty line to the new size
		if (OldLen != 0) {
			// The text buffer is one char longer than len. Bit 1 of flags2 is cleared whenever the
			// length changes.
			e.text[line].txt = ReAlloc(e.text[line].txt, len + 1);
			e.text[line].len = len;
			e.text[line].flags2 = ResetLongFlag(e.text[line].flags2, 1);
			return;
		}
		if (OldLen == 0) {
			e.text[line].txt = new char[len + 1];
			e.text[line].len = len;
			e.text[line].flags2 = ResetLongFlag(e.text[line].flags2, 1);
			return;
		}
	}

	/**
	 * Checks the cursor position to see that its is a legal one.
	 */
	@Override
	boolean FixPos() {
		boolean ok;

		ok = FixPos(e.CurLine, e.CurCol);
		e.CurLine = e.CrLine;
		e.CurCol = e.CrCol;

		return(ok);
	}

	/**
	 * Checks the position to see that its is a legal one.
	 */
	@Override
	boolean FixPos(int line, int col) {
		int row = line;
		int column = col;

		e.CrLine = line;
		e.CrCol = col;

		if (row < 0) {
			row = 0;
			column = 0;
		}
		if (row >= e.TotalLines) {
			row = e.TotalLines - 1;
			column = e.text[row].len - 1;
		}
		// Without word wrap, CrLine/CrCol keep the position exactly as passed in.
		if (!e.TerArg.WordWrap) {
			return(true);
		}
		// before the beginning of the line, so go to the end of the previous line
		if (column < 0) {
			// Before column 0: the position goes to the last character of the nearest non-empty
			// line above, or 0,0 when there is none.
			row -= 1;

			// skip empty lines
			while (row >= 0 && e.text[row].len == 0)
				row--;

			if (row < 0) {
				row = 0;	// at begin of top line
				column = 0;
			} else
				column = e.text[row].len - 1;	// end of line before this line

		} else if (column >= e.text[row].len) {
			// Past the line end: the position goes to column 0 of the next non-empty line, or the
			// last character of the last line.
			row++;

			// move to next line skipping empty lines
			while (row < e.TotalLines && e.text[row].len == 0)
				row++;

			if (row >= e.TotalLines) {
				row = e.TotalLines - 1;	// last line in file
				column = e.text[row].len - 1;
				if (column < 0)
					column = 0;
			} else
				column = 0;	// first char on next line

		}
		e.CrLine = row;
		e.CrCol = column;
		return(true);
	}

	/**
	 * Set the cursor one char position back
	 */
	@Override
	boolean PrevTextPos() {
		boolean ok;

		ok = PrevTextPos(e.CurLine, e.CurCol);
		e.CurLine = e.CrLine;
		e.CurCol = e.CrCol;
		return(ok);
	}

	/**
	 * Get the position one char back.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean PrevTextPos(int row, int col) {
		int col_base = col;

		e.CrLine = row;
		e.CrCol = col_base;

		// False at the top of the text, with CrLine/CrCol left on 0,0.
		if (row == 0 && col_base == 0) {
			return(false);	// we are at the top of the text
		}
		// Empty lines are skipped. For example, row 3 col 0, with row 2 empty and row 1 of length
		// 5, gives row 1 col 4.
		if (--col_base < 0) {
			row -= 1;

			// skip lines that have 0 length
			while (row >= 0 && e.text[row].len == 0)
				row--;

			if (row < 0) {
				row = 0;
				col_base = 0;
			} else
				col_base = e.text[row].len - 1;	// end of previous line
		}
		e.CrLine = row;
		e.CrCol = col_base;
		return(true);
	}

	/**
	 * Move one position forward
	 */
	@Override
	boolean NextTextPos() {
		boolean ok;

		ok = NextTextPos(e.CurLine, e.CurCol);
		e.CurLine = e.CrLine;
		e.CurCol = e.CrCol;
		return(ok);
	}

	/**
	 * Get the position one char forward.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean NextTextPos(int row, int col) {
		int col_base = col;

		e.CrLine = row;
		e.CrCol = col_base;

		// at the end of the file, nowhere to go
		if (row == e.TotalLines - 1 && col_base == e.text[row].len - 1)
			return(false);

		// Past the line end, empty lines are skipped. At the document end the position stays on
		// the last character, or column 0 of an empty last line.
		col_base++;

		if (col_base >= e.text[row].len) {
			row += 1;

			// skip lines that have 0 length
			while (row < e.TotalLines && e.text[row].len == 0)
				row++;

			if (row >= e.TotalLines) {
				row = e.TotalLines - 1;	// at end of last line
				col_base = e.text[row].len - 1;
				if (col_base < 0)
					col_base = 0;
			} else
				col_base = 0;	// begin of next line
		}
		e.CrLine = row;
		e.CrCol = col_base;
		return(true);
	}

	/**
	 * Check if text can be inserted at this position.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean CanInsert(int row, int col) {
		int fmt, n;

		if (row >= e.TotalLines)
			return(false);
		// Without word wrap, insertion past the line end is allowed; with word wrap it is not.
		if (col >= e.text[row].len && !e.TerArg.WordWrap)
			return(true);
		if (col >= e.text[row].len)
			return(false);
		if (e.TerArg.PageMode && !e.EditPageHdrFtr && True(e.PfmtId[e.text[row].pfmt].flags & 0x3000))
			return(false);

		if (True(e.text[row].flags & 0xde9000))
			return(false);

		if (True(e.PfmtId[e.text[row].pfmt].pflags & 0x80))
			return(false);

		if (row + 1 == e.TotalLines && row > 0 && True(e.PfmtId[e.text[row - 1].pfmt].pflags & 0x80))
			return(false);

		// no insertion between two hidden characters
		fmt = GetCurCfmt(row, col);

		if (True(e.TerFont[fmt].style & 0x200)) {
			n = GetPrevCfmt(row, col);
			if (True(e.TerFont[n].style & 0x200)) {
				boolean ret = false;

				// Between two hidden field 6 characters, insertion is still allowed in front of a
				// '{' that is followed by visible text.
				if (e.TerFont[fmt].FieldId == 6 && e.TerFont[n].FieldId == 6 && e.text[row].txt[col] == '{') {
					int a = GetNextCfmt(row, col);
					if (False(e.TerFont[a].style & 0x200))
						ret = true;
				}
				if (!ret)
					return(false);

			}
		}
		if (True(e.TerFlags5 & 0x20000000)) {
			int b = GetPrevCfmt(row, col);
			int a = e.TerFont[fmt].FieldId;
			int tmp = e.TerFont[b].FieldId;
			if (a == 7)
				return(false);
			if (a == 6 && e.text[row].txt[col] != '{')
				return(false);

		}
		if (True(e.text[row].tabw) && True(e.text[row].tabw.type & 0x20))
			return(false);

		// Inside a dynamic field, insertion is refused when the previous character has the same
		// formatting.
		if (IsDynField(e.TerFont[fmt].FieldId) && fmt == GetPrevCfmt(row, col))
			return(false);

		return(true);
	}

	/**
	 * Check whether a break character can be inserted.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean CanInsertBreakChar(int row, int col) {
		if (True(e.PfmtId[e.text[row].pfmt].flags & 0x3000)) {
			return(false);
		}
		return(CanInsertObject(row, col));
	}

	/**
	 * Check if an object can be inserted at this position.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean CanInsertObject(int row, int col) {
		// no objects in frames or table cells
		if (True(e.text[row].fid) || True(e.text[row].cid)) {
			return(false);
		}
		return(CanInsertTextObject(row, col));
	}

	/**
	 * Check if a text object can be inserted at this position.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean CanInsertTextObject(int row, int col) {
		if (True(e.text[row].flags & 0x1e0000))
			return(false);

		if (LineInfo(row, 32))
			return(false);

		int fmt = GetCurCfmt(row, col);
		int b = GetPrevCfmt(row, col);

		if ((e.TerFont[fmt].FieldId == 7 && e.TerFont[b].FieldId == 6)
			|| (e.TerFont[fmt].FieldId == 7 && e.TerFont[b].FieldId == 7)) {
			return(false);
		}
		if ((e.TerFont[fmt].FieldId == 6 && e.TerFont[b].FieldId == 6)
			&& GetCurChar(row, col) != '{') {
			return(false);
		}
		if ((e.TerFont[fmt].FieldId == 2 && e.TerFont[b].FieldId == 2)
			&& (e.TerFont[fmt].AuxId == e.TerFont[b].AuxId)
			&& (IsSameFieldCode(e.TerFont[fmt].FieldCode, e.TerFont[b].FieldCode))
			) {
			return(false);
		}
		if (True(e.TerFont[fmt].style & 0x1800))
			return(false);

		return(true);
	}

	/**
	 * Check if a character can be inserted in the input field.
	 * @param Fmt
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean CanInsertInInputField(int Fmt, int row, int col) {
		int maxchars, num, Cfmt_Prev;

		if (e.TerFont[Fmt].FieldCode == null)
			return(true);

		if (e.HilightType != 0) {
			return(true);
		}
		// the position must be within the same input field
		Cfmt_Prev = GetCurCfmt(row, col);
		// When the cursor character is outside this input field, the character before is tried, so
		// typing at the field's end is accepted.
		if (e.TerFont[Cfmt_Prev].FieldId != 2 || e.TerFont[Cfmt_Prev].AuxId != e.TerFont[Fmt].AuxId) {
			PrevTextPos(row, col);
			row = e.CrLine;
			col = e.CrCol;

			Cfmt_Prev = GetCurCfmt(row, col);
			if (e.TerFont[Cfmt_Prev].FieldId != 2 || e.TerFont[Cfmt_Prev].AuxId != e.TerFont[Fmt].AuxId)
				return(false);
		}
		// the first field of the field code is the maximum number of characters
		maxchars = ToInt(GetStringField(e.TerFont[Fmt].FieldCode, 0, '|'));

		// The first '|'-separated part of the field code is the character limit; for example
		// "10|..." allows 10 characters. 0 means no limit.
		if (maxchars == 0)
			return(true);	// no limit
		// compute the number of characters in the field
		if (!e.TerLocateFieldChar(2, null, false, row, col, false)) {
			// When the field start is not found, the count starts at the top of the document.
			e.CrStartLine = 0;
			e.CrStartCol = 0;
		}
		num = RowColToAbs(e.CrStartLine, e.CrStartCol);

		if (!e.TerLocateFieldChar(2, null, false, row, col, true)) {
			return(true);
		}
		// The count is the distance between the two located positions minus one. A character is
		// accepted while the limit exceeds it.
		num = RowColToAbs(e.CrStartLine, e.CrStartCol) - num - 1;
		return(maxchars > num);
	}

	/**
	 * Check to see if we can drag the selected text.
	 * @return
	 */
	@Override
	boolean CanDragText() {
		int startchar, endchar, MouseOffset, Cfmt;
		boolean object_selected;

		if (e.HilightType != 2) {
			return(false);	// no text block in highlight
		}
		if (!e.IgnoreMouseMove) {
			return(false);
		}
		startchar = RowColToAbs(e.HilightBegRow, e.HilightBegCol);
		endchar = RowColToAbs(e.HilightEndRow, e.HilightEndCol);
		MouseOffset = RowColToAbs(e.MouseLine, e.MouseCol);

		// SwapInts returns the second value and leaves the first in CrInt, so startchar becomes
		// the smaller offset.
		if (startchar > endchar) {
			startchar = SwapInts(startchar, endchar);
			endchar = e.CrInt;
		}

		// Dragging needs the mouse inside the selection, with both ends in the same cell and
		// frame. Read-only mode allows it only with TerFlags6 bit 0x80000.
		if (((e.TerArg.ReadOnly && !True(e.TerFlags6 & 0x80000)))
			|| !False(e.TerFlags & 0x200000)
			|| (MouseOffset < startchar) || (MouseOffset >= endchar)
			|| (e.text[e.HilightBegRow].cid != e.text[e.HilightEndRow].cid)
			|| (e.text[e.HilightBegRow].fid != e.text[e.HilightEndRow].fid)) {
			return(false);
		}
		object_selected = true;

		if (e.PictureHilighted) {
			Cfmt = GetCurCfmt(e.HilightBegRow, e.HilightBegCol);
			// A selected picture with frame type 3 cannot be dragged.
			object_selected = (e.TerFont[Cfmt].FrameType != 3);
		}

		return(object_selected);
	}

	/**
	 * Check for a protected character that cannot be edited.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean IsProtectedChar(int row, int col) {
		int i, n;

		// Positions past the text are reported as not protected.
		if (row >= e.TotalLines || col >= e.text[row].len) {
			return(false);
		}
		// header/footer text is protected unless editing headers and footers
		if (e.TerArg.PageMode && !e.EditPageHdrFtr && True(e.PfmtId[e.text[row].pfmt].flags & 0x3000))
			return(true);

		if (True(e.text[row].flags & 0xde9000))
			return(true);

		// single character line after the header/footer lines
		if (row > 0 && e.text[row].len == 1 && True(e.PfmtId[e.text[row - 1].pfmt].flags & 0x3000)
			&& False(e.PfmtId[e.text[row].pfmt].flags & 0x3000)) {
			if (row >= (e.TotalLines - 1) || True(e.text[row + 1].tabw) && True(e.text[row + 1].tabw.type & 2))
				return(true);
		}

		n = GetCurCfmt(row, col);
		if (True(e.TerFont[n].style & 0x200)) {
			return(true);
		}

		int before = 0;
		int after = 0;

		// formatting of the previous position
		if (col > 0) {
			// Formats before and after default to format 0 at the edges of the document. Empty
			// lines are skipped when looking for the neighbours.
			before = GetCurCfmt(row, col - 1);
		} else {
			for (i = row - 1; i >= 0 && e.text[i].len <= 0; i--);

			if (i >= 0) {
				before = GetCurCfmt(i, e.text[i].len - 1);
			}
		}

		// formatting of the next position, skipping empty lines
		if ((col + 1) < e.text[row].len) {
			after = GetCurCfmt(row, (col + 1));
		} else {
			for (i = row + 1; i < e.TotalLines && e.text[i].len <= 0; i++);

			if (i < e.TotalLines) {
				after = GetCurCfmt(i, 0);
			}
		}

		// A character between two hidden (0x200) characters is protected unless TerFlags2 bit 8 is
		// set.
		if (False(e.TerFlags2 & 8) && True(e.TerFont[before].style & 0x200)
			&& True(e.TerFont[after].style & 0x200)) {
			return(true);
		}
		if (True(e.TerFont[n].style & 0x1400)) {
			return(true);
		}
		if (True(e.TerFont[n].style & 0x800)
			&& (True(e.TerFont[before].style & 0x400))
			&& False(e.TerFont[after].style & 0x800)) {
			return(true);
		}
		if (True(e.TerFlags5 & 0x20000000) && (e.TerFont[n].FieldId == 6 || e.TerFont[n].FieldId == 7)) {
			return(true);
		}

		if (!e.ShowParaMark && !e.PictureClicked
			&& True(e.TerFont[n].style & 0x80) && e.TerFont[n].FrameType != 0) {
			return(true);
		}
		// we can't type over the cell marker
		char ch = e.text[row].txt[col];
		// Cell markers, and character 0x12, are never overwritten.
		if ((ch == e.CellChar) || (ch == (char) 0x12)) {
			return(true);
		}
		// the paragraph mark of the last frame line is protected
		if (e.text[row].fid > 0 && (row == (e.TotalLines - 1) || e.text[(row + 1)].fid == 0)) {
			if (ch == e.ParaChar) {
				return(true);
			}
		}
		// A paragraph mark that ends a line is protected when the next line is in another frame.
		if ((col + 1 == e.text[row].len) && True(e.text[row].flags & 1)) {
			if (row + 1 < e.TotalLines) {
				if (e.text[row].fid != e.text[row + 1].fid)
					return(true);	// paragraph mark at a frame boundary
			}
		}
		if ((col + 1 == e.text[row].len) && True(e.text[row].flags & 1)
			&& !LineInfo(row, 2)) {
			if (row + 1 < e.TotalLines) {
				if (True(e.text[row + 1].flags & 0xde9000)) {
					return(true);
				}
			}
		}
		// paragraph mark before a table
		if (True(e.TerFlags4 & 0x800000)
			&& (col + 1 == e.text[row].len) && True(e.text[row].flags & 1)
			&& !LineInfo(row, 2)) {
			if (row + 1 < e.TotalLines) {
				// With TerFlags4 bit 0x800000, a paragraph mark before a table is protected, as is
				// one before a more deeply nested cell.
				if (e.text[row + 1].cid > 0) {
					if (e.text[row].cid == 0)
						return(true);
					if (e.cell[e.text[row].cid].level < e.cell[e.text[row + 1].cid].level) {
						return(true);
					}
				}
			}
		}
		return(false);
	}

	/**
	 * Get the character pointed to by this row, column.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	char GetCurChar(int row, int col) {
		if (row >= e.TotalLines)
			return(0);

		if (col < 0 || col >= e.text[row].len) {
			return(0);	// to the left/right of the line
		}
		return(e.text[row].txt[col]);
	}

	/**
	 * Get the cursor movement direction.
	 * @return true when moving forward
	 */
	@Override
	boolean GetCursDirection() {
		boolean MovingRight;

		MovingRight = false;

		// CursDirection 1 and 4 mean forward and 2 and 3 mean backward. Other values are resolved
		// by comparing with the previous cursor position.
		if (e.CursDirection == 1 || e.CursDirection == 4)
			MovingRight = true;
		else if (e.CursDirection == 2 || e.CursDirection == 3)
			MovingRight = false;

		// otherwise derive the direction from the last cursor position
		else if (e.TerArg.PageMode) {
			// In page mode the page decides first, then the screen Y position, then the column on
			// the same line.
			if (e.CurPage > e.PrevCursPage)
				MovingRight = true;
			else if (e.CurPage == e.PrevCursPage && (e.CurLineY + e.TerWinOrgY) > e.PrevCursLineY)
				MovingRight = true;
			else if (e.CurLine == e.PrevCursLine && e.CurCol >= e.PrevCursCol)
				MovingRight = true;
		} else {
			if (e.CurLine > e.PrevCursLine)
				MovingRight = true;
			else if (e.CurLine == e.PrevCursLine)
				if (e.CurCol >= e.PrevCursCol)
					MovingRight = true;
		}
		return(MovingRight);
	}

	/**
	 * Check whether the cursor must be moved off this position because of
	 * hidden text, fields or protected text.
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean MoveCursor(int row, int col) {
		int fmt, n, Cfmt, Cfmt_Prev;
		// True means the cursor must not rest at row/col. The options come from TerFlags bits, and
		// a selection turns off SkipLeft and SingleHidden.
		boolean SingleHidden = True(e.TerFlags2 & 0x20000000);
		boolean SkipLeft = True(e.TerFlags5 & 0x800);
		boolean backdel = True(e.TerFlags2 & 0x40000000);
		boolean ShowCfmt = True(e.TerFlags4 & 2);
		boolean HiddenWord = True(e.TerFlags9 & 0x10);

		fmt = GetCurCfmt(row, col);	// character on this column position
		if (e.HilightType != 0) {
			SkipLeft = false;
			SingleHidden = false;
		}
		if (IsIndianCharPos(row, col) && e.text[row].cwidth != null) {
			PrevTextPos(row, col);
			int a = e.CrLine;
			int b = e.CrCol;

			// not at the end of a composite character
			if ((a != row || b != col) && !IsEndChar(a, b)) {
				return(true);
			}
		}
		if (IsAccentCharPos(row, col) && e.text[row].cwidth != null)
			return(true);

		if (e.HtmlMode) {
			if (!e.TerArg.ReadOnly) {
				Cfmt_Prev = GetPrevCfmt(row, col);
				boolean hidden1 = HiddenText(fmt);
				boolean hidden2 = HiddenText(Cfmt_Prev);

				if (hidden1 && !hidden2)
					return(false);

				if (!e.ShowHiddenText && hidden2 &&
					!hidden1 && IsHypertext(fmt))
					return(true);
			}
			if (HiddenText(fmt)) {
				return(true);
			}
		} else {
			if (SingleHidden) {
				n = GetPrevCfmt(row, col);

				if (HiddenText(n)) {
					if (!backdel)
						return(true);
					FixPos(row, col - 1);
					int a = e.CrLine;
					int b = e.CrCol;

					// With back deletion, a hidden run is passable only when its located start and
					// the following position both carry style 0x200.
					if (!e.TerLocateStyleChar(64, false, a, b, false))
						return(true);
					a = e.CrStartLine;
					b = e.CrStartCol;
					Cfmt = GetCurCfmt(a, b);
					Cfmt_Prev = GetNextCfmt(a, b);

					if (False(e.TerFont[Cfmt].style & 0x200) || False(e.TerFont[Cfmt_Prev].style & 0x200))
						return(true);
				}
			}
			else if (HiddenText(fmt)) {
				if (!SkipLeft)
					return(true);
				if (HiddenText(GetPrevCfmt(row, col))) {
					return(true);
				}
			}

			if (backdel) {
				n = GetPrevCfmt(row, col);
				if (True(e.TerFont[n].style & 0x200) && True(e.TerFont[fmt].style & 0x200)) {
					return(true);
				}
			}
			if (ShowCfmt && True(e.TerFont[fmt].style & 0x200))
				return(true);

			int thiscol = e.TerFont[fmt].FieldId;

			// Fields other than 6, 7, 9, 14 and 2 are entered only at their first character.
			if ((thiscol > 0) && (thiscol != 6 && thiscol != 7 && thiscol != 9
								&& thiscol != 14 && thiscol != 2)) {
				n = GetPrevCfmt(row, col);	// is the previous character in a field ?

				if (e.TerFont[n].FieldId > 0)
					return(true);
			}
			if ((thiscol > 0) && (thiscol == 6 || thiscol == 7)) {
				if (HiddenWord) {
					n = GetPrevCfmt(row, col);	// is the previous character in a field ?
					if (e.TerFont[n].FieldId > 0)
						return(true);
				}
			}
			// header/footer text while viewing but not editing headers and footers
			if (e.ViewPageHdrFtr && False(e.EditPageHdrFtr) && True(e.PfmtId[e.text[row].pfmt].flags & 0x3000))
				return(true);

			int lCell = e.text[row].cid;

			// Cells with flags bit 0x10 never take the cursor.
			if (True(e.cell[lCell].flags & 0x10)) {
				return(true);
			}
		}
		return(false);
	}

	/**
	 * Verify if the entire line is hidden.
	 * @param line
	 * @return
	 */
	@Override
	boolean IsHiddenLine(int line) {
		short cfmt = -1;
		short fmt[];
		int teslen;
		int i;

		if (e.text[line].fmt == null)
			return(HiddenText(e.text[line].UniFmt));

		fmt = e.text[line].fmt;
		teslen = e.text[line].len;

		// cfmt remembers the last format tested, so a run of equal formats is checked once. A line
		// of length 0 with a format array counts as hidden.
		for (i = 0; i < teslen; i++) {

			if (fmt[i] != cfmt) {
				if (!HiddenText(fmt[i]))
					break;
				cfmt = fmt[i];
			}
		}
		if (i < teslen)
			return(false);	// not a hidden line
		return(true);		// hidden line
	}

	/**
	 * Tests whether the specified line is highlighted.
	 * @param row
	 * @return
	 */
	public boolean TerLineSelected(int row) {
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		return(LineSelected(row));
	}

	/**
	 * Check whether the line is within the selected table area.
	 * @param row
	 * @return
	 */
	@Override
	boolean LineSelected(int row) {
		int textLevel;
		int Cell;

		// Anything other than a text block counts as selected for every line.
		if (e.HilightType != 2)
			return(true);

		if (row < 0 || row >= e.TotalLines)
			return(true);
		// Cells are compared at the shallowest table level of the two selection rows.
		textLevel = MinTableLevel(e.HilightBegRow, e.HilightEndRow);

		Cell = LevelCell(textLevel, row);

		if (Cell == 0)
			return(true);	// not in a table
		int Start = LevelCell(textLevel, e.HilightBegRow);
		int Finish = LevelCell(textLevel, e.HilightEndRow);

		if (Start == 0 || Finish == 0)
			return(true);	// not in a table
		if (!InSameTable(Start, Finish)) {
			return(true);	// not in same table
		}
		// the whole table is selected
		if (IsFirstTableRow(e.cell[Start].row) && IsLastTableRow(e.cell[Finish].row)
			&& (e.cell[Start].PrevCell <= 0) && (e.cell[Finish].NextCell <= 0)) {
			return(true);
		}
		// full rows are selected, check whether the line is within these rows
		if ((e.cell[Start].PrevCell <= 0) && (e.cell[Finish].NextCell <= 0)) {
			int tmp = e.cell[Start].row;
			int tmp2 = e.cell[Finish].row;
			int tmp3 = e.cell[Cell].row;

			if (tmp3 == tmp || (tmp3 == tmp2)) {
				return(true);
			}
			while (tmp > 0) {
				if (tmp == tmp3)
					return(true);
				if (tmp == tmp2)
					break;
				tmp = e.TableRow[tmp].NextRow;
			}
		}
		// check the column range of the selection
		int left = GetCellColumn(Start, true);
		// Otherwise a line is selected when its cell column lies in the union of both end cells'
		// column spans. For example, a start spanning 1-2 and an end at 3 give 1..3.
		int right = left + e.cell[Start].ColSpan - 1;
		int left2 = GetCellColumn(Finish, true);
		int right2 = left2 + e.cell[Finish].ColSpan - 1;
		int first = left < left2 ? left : left2;
		int last = right > right2 ? right : right2;

		int column = GetCellColumn(Cell, true);
		return(column >= first && column <= last);
	}

	/**
	 * Move the cursor up.
	 * @return
	 */
	@Override
	boolean TerUp() {
		TerSetCharHilight();

		if (e.TerArg.PageMode == true)
			return(PgmUp());

		// on the last line while selecting, move to the beginning of the line
		if ((e.CurLine + 1 == e.TotalLines) && e.HilightType == 2
			&& e.StretchHilight && e.CurCol + 1 == e.text[e.CurLine].len
			&& e.CurCol > 0) {

			e.CurCol = 0;
			e.WrapFlag = 0;
			e.PaintFlag = 1;
			PaintTer();
			return(true);
		}
		if (e.CurLine <= 0)
			return(true);

		// CursHorzPos keeps the horizontal position across vertical moves; it is computed only
		// when negative.
		if (e.CursHorzPos < 0) {
			e.CursHorzPos = ColToUnits(e.CurCol, e.CurLine, 1);
		}
		if (e.CurRow > 0) {
			e.CurRow--;
			e.CurLine--;

			e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);

			// With word wrap the column is kept on a character of the new line.
			if (e.TerArg.WordWrap) {
				if (e.CurCol >= e.text[e.CurLine].len)
					e.CurCol = e.text[e.CurLine].len - 1;
				if (e.CurCol < 0)
					e.CurCol = 0;
			}
			e.WrapFlag = 0;
			e.PaintFlag = 1;
			PaintTer();
			return(true);
		}
		e.CurLine--;
		e.BeginLine--;
		e.CurRow--;
		e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);

		if (e.TerArg.WordWrap) {
			e.CurRow = 0;
			if (e.CurCol >= e.text[e.CurLine].len)
				e.CurCol = e.text[e.CurLine].len - 1;
			if (e.CurCol < 0)
				e.CurCol = 0;
			e.WrapFlag = 2;
		}
		e.PaintFlag = 4;
		e.UseTextMap = false;
		PaintTer();
		return(true);
	}

	/**
	 * Move the cursor to the beginning of this paragraph
	 * @return
	 */
	@Override
	boolean TerCtrlUp() {
		int a;

		if (e.CurCol == 0 && e.CurLine == 0)
			return(true);

		TerSetCharHilight();
		// at the beginning of the line, start from the previous line
		a = e.CurLine;
		// At column 0 the search starts one line up, so repeated presses move from paragraph to
		// paragraph.
		if (e.CurCol == 0)
			a--;

		while (a > 0 && !True(e.text[a].flags & 4))
			a--;

		e.CurLine = a;
		e.CurCol = 0;
		e.PaintFlag = 4;
		PaintTer();
		return(true);
	}

	/**
	 * Move the cursor down.
	 * @return
	 */
	@Override
	boolean TerDown() {
		TerSetCharHilight();

		if (e.TerArg.PageMode) {
			return(PgmDown());
		}
		// on the last line while selecting, move to the end of the line
		if ((e.CurLine + 1 >= e.TotalLines)) {
			if ((e.HilightType == 2)
				&& e.StretchHilight && e.CurCol + 1 < e.text[e.CurLine].len) {
				if (e.TerArg.WordWrap) {
					e.CurCol = e.text[e.CurLine].len - 1;
				} else
					e.CurCol = e.text[e.CurLine].len;
				if (e.CurCol < 0)
					e.CurCol = 0;
				e.WrapFlag = 0;
				e.PaintFlag = 1;
				PaintTer();
			}
			return(true);
		}
		if (e.CursHorzPos < 0) {
			e.CursHorzPos = ColToUnits(e.CurCol, e.CurLine, 1);
		}
		// A line still on the screen only moves the cursor; otherwise the window scrolls by one
		// line.
		if (e.CurLine < e.frame[0].ScrLastLine) {
			// the next line is on the screen
			e.CurRow++;
			e.CurLine++;
			e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);
			e.WrapFlag = 0;

			if (e.TerArg.WordWrap) {
				if (e.CurCol >= e.text[e.CurLine].len)
					e.CurCol = e.text[e.CurLine].len - 1;
				if (e.CurCol < 0)
					e.CurCol = 0;
			}
			e.PaintFlag = 1;
			PaintTer();
			return(true);
		}

		e.CurLine++;
		e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);

		if (e.TerArg.WordWrap) {
			e.CurRow = e.WinHeight - 1;
			e.BeginLine++;
		} else {
			e.CurRow = e.WinHeight;
			e.BeginLine = e.CurLine - e.CurRow;
		}

		// Without word wrap BeginLine can drop below 0 near the top, and is then clamped with the
		// row recomputed.
		if (e.BeginLine < 0) {
			e.BeginLine = 0;
			e.CurRow = e.CurLine - e.BeginLine;
		}
		if (e.TerArg.WordWrap) {
			if (e.CurCol >= e.text[e.CurLine].len)
				e.CurCol = e.text[e.CurLine].len - 1;
			if (e.CurCol < 0)
				e.CurCol = 0;
		}
		e.UseTextMap = false;
		e.PaintFlag = 4;
		PaintTer();
		return(true);
	}

	/**
	 * Move to next paragraph
	 * @return
	 */
	@Override
	boolean TerCtrlDown() {
		int a;

		TerSetCharHilight();
		a = e.CurLine + 1;

		// find the beginning of the next paragraph
		while (a < e.TotalLines && !True(e.text[a].flags & 4))
			a++;

		// Past the last paragraph start the cursor goes to the last character of the document.
		if (a >= e.TotalLines) {
			e.CurLine = e.TotalLines - 1;
			e.CurCol = e.text[e.CurLine].len - 1;
		} else {
			e.CurLine = a;
			e.CurCol = 0;
		}
		e.PaintFlag = 4;
		PaintTer();
		return(true);
	}

	/**
	 * This performs the task of a single right arrow button press.
	 */
	@Override
	boolean TerRight() {
		int oldhilight;
		int orignCol, orignLine;
		boolean auto_column;
		char column = 0;

		oldhilight = e.HilightType;
		orignLine = e.CurLine;
		orignCol = e.CurCol;

		// end of the selected block
		if (e.HilightType == 2) {
			int tmp;

			// tmp is 1 when the selection runs forwards, so the later end is used.
			tmp = (e.HilightBegRow < e.HilightEndRow) ? 1 : 0;

			if (tmp == 0 && (e.HilightBegRow == e.HilightEndRow)) {
				tmp = (e.HilightBegCol <= e.HilightEndCol) ? 1 : 0;
			}
			orignLine = tmp != 0 ? e.HilightEndRow : e.HilightBegRow;
			orignCol = tmp != 0 ? e.HilightEndCol : e.HilightBegCol;
		}
		TerSetCharHilight();

		// the selection was removed, place the cursor at its end
		if (oldhilight == 2 && e.HilightType == 0) {
			e.CurCol = orignCol;
			return(TerPosLine(orignLine + 1));
		}

		// auto_column is true when this move just started a selection.
		auto_column = (oldhilight == 0 && e.HilightType == 2);

		if (e.TerArg.PageMode)
			return(PgmRight(auto_column));

		// do not allow the cursor to go past the end of a wordwrap file
		if (e.TerArg.WordWrap && e.CurLine == e.TotalLines - 1
			&& (e.CurCol + 1) == e.text[e.CurLine].len) {
			return(true);
		}
		e.CurCol++;

		if (e.text[e.CurLine].len > 0) {
			column = e.text[e.CurLine].txt[e.text[e.CurLine].len - 1];
		}

		// With word wrap, moving past the line end goes to column 0 of the next line. On the last
		// line this only happens when the line ends in a paragraph mark.
		if (e.TerArg.WordWrap && e.CurCol >= e.text[e.CurLine].len
			&& (((e.CurLine + 1) < e.TotalLines) || (column == e.ParaChar))) {
			e.CurCol = 0;	// skip to line begin
			if ((e.CurLine + 1) < e.TotalLines) {
				e.CurLine += 1;
			}
		} else {
			if (!e.TerArg.WordWrap && e.HilightType != 0 && (e.HilightBegRow > e.HilightEndRow)
				&& (e.CurCol >= e.text[e.CurLine].len) && ((e.CurLine + 1) < e.TotalLines)) {
				e.CurLine++;
				e.CurCol = 0;
			}
			e.WrapFlag = 0;
			e.PaintFlag = 1;
		}

		PaintTer();
		return(true);
	}

	/**
	 * This performs the task of a single left arrow button press.
	 */
	@Override
	boolean TerLeft() {
		int oldhilight;
		int orignCol, orignLine;
		int tmp;

		oldhilight = e.HilightType;
		orignLine = e.CurLine;
		orignCol = e.CurCol;

		// beginning of the selected block
		if (e.HilightType == 2) {
			tmp = (e.HilightBegRow < e.HilightEndRow) ? 1 : 0;

			if (tmp == 0 && (e.HilightBegRow == e.HilightEndRow)) {
				tmp = (e.HilightBegCol <= e.HilightEndCol) ? 1 : 0;
			}
			// tmp is 1 for a forward selection, so its start is used.
			orignLine = (tmp != 0 ? e.HilightBegRow : e.HilightEndRow);
			orignCol = (tmp != 0 ? e.HilightBegCol : e.HilightEndCol);
		}
		TerSetCharHilight();

		// the selection was removed, place the cursor at its beginning
		if (oldhilight == 2 && e.HilightType == 0) {
			e.CurCol = orignCol;
			return(TerPosLine(orignLine + 1));
		}
		if (e.TerArg.PageMode) {
			return(PgmLeft());
		}

		if (e.CurCol > 0) {
			e.CurCol--;
			e.WrapFlag = 0;
			e.PaintFlag = 1;
			PaintTer();
			return(true);
		}
		if (e.CurLine == 0)
			return(true);	// at the top, don't do anything

		if (e.CurRow > 0) {
			e.CurRow -= 1;
			e.CurLine -= 1;
			e.CurCol = e.text[e.CurLine].len - 1;	// end of line
			e.PaintFlag = 1;
			e.WrapFlag = 1;
			PaintTer();
			return(true);
		}
		// Moving left from the top screen row scrolls so that the previous line becomes the top
		// line.
		e.CurLine -= 1;
		e.CurRow = 0;
		if (e.CurLine < e.CurRow)
			e.CurRow = e.CurLine;

		e.BeginLine = e.CurLine - e.CurRow;
		e.CurCol = e.text[e.CurLine].len - 1;	// end of line
		e.PaintFlag = 4;
		PaintTer();
		return(true);
	}

	/**
	 * Move the cursor up one page.
	 * @param recalc
	 * @return
	 */
	@Override
	boolean TerPageUp(boolean recalc) {
		int i;

		if (e.InPrintPreview) {
			return(PreviewUp(true));
		}
		if (recalc) {
			TerSetCharHilight();
		}

		if (e.TerArg.PageMode) {
			return(PgmPageUp());
		}
		if (e.CurLine == 0)
			return(TerWinUp());

		if (e.CursHorzPos < 0) {
			e.CursHorzPos = ColToUnits(e.CurCol, e.CurLine, 1);
		}
		// the window shows the beginning of the file, so move to the top line
		if (e.BeginLine == 0) {
			e.CurLine = e.CurRow = 0;
			e.CurCol = 0;
			e.PaintFlag = 1;
			e.WrapFlag = 0;
			PaintTer();
			return(true);
		}
		// scroll back one page on the screen
		i = e.WinHeight - e.PagingMargin;
		// The page step is the window height minus PagingMargin, and at least one line.
		if (i <= 0)
			i = 1;

		e.CurLine -= i;
		e.BeginLine -= i;

		// When the step would scroll past the top, BeginLine becomes 0 and the cursor keeps its
		// screen row as its line number.
		if (e.BeginLine < 0) {
			e.CurLine = e.CurRow;
			e.BeginLine = 0;
		}

		e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);
		e.UseTextMap = false;
		e.PaintFlag = 4;

		PaintTer();
		return(true);
	}

	/**
	 * Move and paint the cursor down a page
	 */
	@Override
	boolean TerPageDn(boolean paint) {
		int i;
		int maxline;

		if (e.InPrintPreview) {
			return(PreviewDown(true));
		}
		if (paint) {
			TerSetCharHilight();
		}
		if (e.TerArg.PageMode) {
			return(PgmPageDn());
		}
		if (e.CursHorzPos < 0) {
			e.CursHorzPos = ColToUnits(e.CurCol, e.CurLine, 1);
		}
		// the last line is on the screen, move to the end of the file
		if (e.frame[0].ScrLastLine >= e.TotalLines - 1) {
			TerWinDown();

			i = e.text[e.TotalLines - 1].len;
			if (i < 0)
				i = 0;

			e.SetTerCursorPos((e.TotalLines - 1), i, true);
			return(true);
		}
		// number of lines to scroll
		i = (e.frame[0].ScrLastLine - e.BeginLine) + 1;
		// The step is the shown lines minus PagingMargin, at least 1, with BeginLine capped by
		// LastScrollBeginLine.
		i -= e.PagingMargin;

		if (i <= 0)
			i = 1;

		maxline = LastScrollBeginLine();
		e.BeginLine += i;

		if (e.BeginLine >= maxline)
			e.BeginLine = maxline;
		e.CurLine = e.CurLine + i;

		if (e.CurLine >= (e.TotalLines - 1))
			e.CurLine = (e.TotalLines - 1);

		if (e.CurLine < e.BeginLine)
			e.CurLine = e.BeginLine;

		e.CurRow = e.CurLine - e.BeginLine;
		e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);
		e.UseTextMap = false;
		e.PaintFlag = 4;
		PaintTer();
		return(true);
	}

	/**
	 * Scroll the page to the left.
	 * @param back
	 * @return
	 */
	@Override
	boolean TerPageLeft(boolean back) {
		if (e.InPrintPreview) {
			return(PreviewLeft(back));
		}
		if (e.TerArg.PageMode) {
			return(PgmPageLeft(back));
		}
		if (e.TerArg.WordWrap && !HScrollAllowed()) {
			if (back) {
				e.TerWinOrgX -= e.TerWinWidth / 2;
			}
			else {
				e.TerWinOrgX -= e.TerWinWidth / 6;
			}
			if (e.TerWinOrgX < 0)
				e.TerWinOrgX = 0;

			SetTerWindowOrg();
			e.UseTextMap = false;
			e.PaintFlag = 4;
			PaintTer();
			return(true);
		}

		if (back)
			return(TerPageHorz('L', 0));
		else
			return(TerPageHorz('l', 0));
	}

	/**
	 * Scroll the page to the right.
	 * @param back
	 * @return
	 */
	@Override
	boolean TerPageRight(boolean back) {
		int i;

		if (e.InPrintPreview) {
			return(PreviewRight(back));
		}
		if (e.TerArg.PageMode) {
			return(PgmPageRight(back));
		}
		if (e.TerArg.WordWrap && !HScrollAllowed()) {
			i = TerWrapWidth(e.CurLine, -1);
			if (i < e.TerWinWidth) {
				return(true);
			}
			if (back) {
				e.TerWinOrgX += e.TerWinWidth / 2;
			}
			else {
				e.TerWinOrgX += e.TerWinWidth / 6;
			}
			if (e.TerWinOrgX > (TerWrapWidth(e.CurLine, -1) - e.TerWinWidth))
				e.TerWinOrgX = TerWrapWidth(e.CurLine, -1) - e.TerWinWidth;

			SetTerWindowOrg();
			e.UseTextMap = false;
			e.PaintFlag = 4;
			PaintTer();
			return(true);
		}
		if (back)
			return(TerPageHorz('R', 0));
		else
			return(TerPageHorz('r', 0));
	}

	/**
	 * Scroll horizontally.
	 * @param dir - One of the character literals (LlRr), other values position the window
	 * @param pos - position (0...10000)
	 * @return
	 */
	@Override
	boolean TerPageHorz(char dir, int pos) {
		int i, max, avewidth, total, thumb;

		if (e.TerArg.PageMode) {
			return(PgmPageHorz(pos));
		}
		if (e.TerArg.WordWrap && !HScrollAllowed()) {
			i = TerWrapWidth(e.CurLine, -1);
			if (i < e.TerWinWidth) {
				return(true);
			}
			// pos runs from 0 to 10000 over the scrollable width.
			e.TerWinOrgX = (pos * (TerWrapWidth(e.CurLine, -1) - e.TerWinWidth)) / 10000;
			if (e.TerWinOrgX > (TerWrapWidth(e.CurLine, -1) - e.TerWinWidth))
				e.TerWinOrgX = TerWrapWidth(e.CurLine, -1) - e.TerWinWidth;

			SetTerWindowOrg();
		}
		else {

			// determine the maximum width of the text on screen
			max = 0;
			for (i = e.BeginLine; i <= e.frame[0].ScrLastLine; i++) {
				avewidth = GetLineWidth(i, true, true);

				if (avewidth > max) {
					max = avewidth;
				}
			}
			if (dir == 'L') {
				e.TerWinOrgX -= e.TerWinWidth / 2;
			}
			else if (dir == 'l') {
				e.TerWinOrgX -= LwrCharWidth(0, true, 'M');
			}
			else if (dir == 'R') {
				e.TerWinOrgX += e.TerWinWidth / 2;
			}
			else if (dir == 'r') {
				e.TerWinOrgX += LwrCharWidth(0, true, 'M');
			}
			else {
				total = max;
				if (total < e.TerWinWidth) {
					total = e.TerWinWidth;
				}
				// size of the scroll thumb
				thumb = (int) (e.TerWinWidth * 10000L / total);

				// The thumb size is the window width as a share of 10000. For example, window 500
				// and text 2000 give 2500; pos then spans 0..7500, and pos 7500 gives an origin of
				// 1500.
				if (thumb < e.MinThumbHt)
					thumb = e.MinThumbHt;

				if (thumb > 10000)
					thumb = 10000;

				// When the thumb fills the bar there is no range left and the origin is not
				// changed.
				total = 10000 - thumb;

				if (total > 0)
					e.TerWinOrgX = ((max - e.TerWinWidth) * pos) / total;
			}
			// The origin is kept within 0..max - window width.
			if (e.TerWinOrgX > (max - e.TerWinWidth))
				e.TerWinOrgX = max - e.TerWinWidth;

			if (e.TerWinOrgX < 0)
				e.TerWinOrgX = 0;
			SetTerWindowOrg();
		}
		e.UseTextMap = false;
		e.PaintFlag = 4;

		PaintTer();
		return(true);
	}

	/**
	 * Scroll the window up by one line, or partially when the top line is
	 * higher than the window.
	 * @return
	 */
	@Override
	boolean TerWinUp() {
		int i, ScrUp;

		e.CursDirection = 3;

		if (e.InPrintPreview) {
			return(PreviewUp(false));
		}
		if (e.TerArg.PageMode) {
			return(PgmWinUp());
		}
		ScrUp = 0;

		// The loop runs at most twice. The first pass scrolls a tall top line partially or moves
		// up one line; the second pass then shows the bottom part of a new top line that is taller
		// than the window.
		do
		{
			i = GetLineHeight(e.BeginLine);

			// the line is higher than the window, scroll it partially
			if (i > e.TerWinHeight && (e.WinYOffsetLine >= 0 || ScrUp != 0)) {

				if ((e.WinYOffsetLine == -1) && ScrUp != 0) {
					e.WinYOffset = i - e.TerWinHeight;

				}
				else {
					// Partial scrolling moves a sixth of the window height per step.
					e.WinYOffset -= ((e.TerWinHeight) / 6);
				}
				if (e.WinYOffset > 0) {
					e.WinYOffsetLine = e.BeginLine;
				}
				else {
					e.WinYOffsetLine = -1;
				}
				break;
			}
			e.WinYOffsetLine = -1;

			if (ScrUp != 0)
				break;
			if (e.CurLine <= 0 && e.BeginLine <= 0)
				return(true);	// at the top, don't do anything

			if (e.CurLine > 0)
				e.CurLine -= 1;
			if (e.BeginLine > 0)
				e.BeginLine -= 1;

			if (e.BeginLine > e.CurLine) {
				e.BeginLine = e.CurLine;
			}
			e.CurRow = e.CurLine - e.BeginLine;

			if (e.TerArg.WordWrap) {
				if (e.CurCol >= e.text[e.CurLine].len)
					e.CurCol = e.text[e.CurLine].len - 1;
				if (e.CurCol < 0)
					e.CurCol = 0;
			}
			ScrUp = 1;
		} while (true);
		e.UseTextMap = false;

		e.PaintFlag = 4;
		PaintTer();
		return(true);
	}

	/**
	 * Get the first line of the last scrolled window.
	 * @return
	 */
	@Override
	int LastScrollBeginLine() {
		int a, tally;

		tally = 0;
		// Line heights are added from the bottom until they exceed the window. For example, window
		// 100 with bottom heights 40, 40, 30 returns the first of the last two lines; when
		// everything fits the result is 0.
		for (a = e.TotalLines - 1; a >= 0; a--) {
			tally += ScrLineHeight(a, true);
			if (tally > e.TerWinHeight)
				break;
		}
		return(a + 1);

	}

	/**
	 * Scroll the window down by one line, or partially when the top line is
	 * higher than the window.
	 * @return
	 */
	@Override
	boolean TerWinDown() {
		int i;

		e.CursDirection = 4;

		if (e.InPrintPreview) {
			return(PreviewDown(false));
		}
		if (e.TerArg.PageMode) {
			return(PgmWinDown());
		}
		if (e.TotalLines <= e.WinHeight) {
			if (DocFitsInWindow())
				return(true);
		}
		if (e.BeginLine > LastScrollBeginLine())
			return(true);

		// the top line is higher than the window
		i = GetLineHeight(e.BeginLine);

		// A top line taller than the window is scrolled a sixth of the window at a time. Once the
		// offset reaches the line height, the window moves on to the next line.
		if (i > e.TerWinHeight) {
			if (e.WinYOffsetLine == -1) {
				e.WinYOffset = 0;
			}
			e.WinYOffset += ((e.TerWinHeight) / 6);

			if (e.WinYOffset < i) {
				e.WinYOffsetLine = e.BeginLine;
				e.UseTextMap = false;
				e.PaintFlag = 4;

				PaintTer();
				return(true);
			}
			else if (e.WinYOffset > i) {
				e.WinYOffset = i;
			}

		}
		else {
			e.WinYOffsetLine = -1;
		}
		if ((e.CurLine + 1) >= e.TotalLines && ((e.BeginLine + 1) >= e.TotalLines)) {
			return(true);
		}
		// While a selection is being stretched, no scrolling happens once fewer lines than the
		// window holds remain below BeginLine.
		if ((e.HilightType != 0 && e.StretchHilight)
			&& ((e.TotalLines - e.BeginLine) < (e.WinHeight - 1))) {
			return(true);
		}
		if ((e.CurLine + 1) < e.TotalLines)
			e.CurLine += 1;
		if ((e.BeginLine + 1) < e.TotalLines)
			e.BeginLine += 1;

		if (e.BeginLine > e.CurLine)
			e.BeginLine = e.CurLine;

		e.CurRow = e.CurLine - e.BeginLine;

		if (e.TerArg.WordWrap) {
			if (e.CurCol >= e.text[e.CurLine].len)
				e.CurCol = e.text[e.CurLine].len - 1;
			if (e.CurCol < 0)
				e.CurCol = 0;
		}
		e.UseTextMap = false;
		e.PaintFlag = 4;

		PaintTer();
		return(true);
	}

	/**
	 * Move one column to the right and scroll the window by its width.
	 */
	@Override
	boolean TerWinRight() {
		int width, Cfmt;
		char text[];

		if (e.TerArg.PageMode) {
			return(PgmWinRight());
		}
		e.CurCol++;

		if (e.CurCol < e.text[e.CurLine].len) {
			// The origin moves by the width of the character just passed.
			text = e.text[e.CurLine].txt;
			Cfmt = GetCurCfmt(e.CurLine, e.CurCol - 1);
			width = LwrCharWidth(Cfmt, true, text[e.CurCol - 1]);
			e.TerWinOrgX += width;
		}
		else if (e.TerArg.WordWrap) {
			// stop at the end of the line
			if (e.CurCol >= e.text[e.CurLine].len)
				e.CurCol = e.text[e.CurLine].len - 1;
			if (e.CurCol < 0)
				e.CurCol = 0;
			e.WrapFlag = 0;
		}
		else {
			// past the end of line in a non wrap file
			e.TerWinOrgX += LwrCharWidth(0, true, ' ');
		}
		SetTerWindowOrg();
		e.UseTextMap = false;
		PaintTer();
		return(true);
	}

	/**
	 * Move one column to the left and scroll the window by its width.
	 */
	@Override
	boolean TerWinLeft() {
		int width, Cfmt;
		char text[];

		if (e.TerArg.PageMode) {
			return(PgmWinLeft());
		}
		if (e.CurCol == 0) {
			return(true);	// don't move the cursor
		}
		e.CurCol -= 1;

		if (e.CurCol + 1 < e.text[e.CurLine].len) {
			text = e.text[e.CurLine].txt;
			Cfmt = GetCurCfmt(e.CurLine, e.CurCol + 1);
			width = LwrCharWidth(Cfmt, true, text[e.CurCol + 1]);
			e.TerWinOrgX -= width;
		}
		else {
			// Past the text the origin moves by the width of a space in format 0.
			e.TerWinOrgX -= LwrCharWidth(0, true, ' ');
		}
		if (e.TerWinOrgX < 0)
			e.TerWinOrgX = 0;

		SetTerWindowOrg();

		if (e.TerArg.WordWrap) {
			// stop at the end of the line
			if (e.CurCol >= e.text[e.CurLine].len)
				e.CurCol = e.text[e.CurLine].len - 1;
			if (e.CurCol < 0)
				e.CurCol = 0;
			e.WrapFlag = 0;
		}
		e.UseTextMap = false;
		e.PaintFlag = 4;
		PaintTer();
		return(true);
	}

	/**
	 * Scroll the text when the mouse is dragged outside the window. While
	 * dragging text the scrolling repeats as long as mouse events are queued.
	 * @return
	 */
	@Override
	boolean ScrollText() {
		int scroll_axis, pos, top;
		AWTEvent event;

		if (e.MouseOverShoot == ' ')
			return(false);	// mouse was not outside the window
		if (e.DraggingText) {
			// While dragging text, scrolling stops once the mouse is more than 1.5 times the
			// format 0 height outside the window; for example a height of 20 gives 30.
			if (e.MouseOverShootDist > (e.TerFont[0].height * 3) / 2) {
				return(false);
			}
		}
		do
		{
			if (e.MouseOverShoot == 'L') {
				TerWinLeft();
			} else if (e.MouseOverShoot == 'R') {
				TerWinRight();
			} else if (e.MouseOverShoot == 'T') {
				// far above the window scrolls a page
				scroll_axis = (e.TerWinRect.top - e.MouseY) >= (2 * e.TerFont[0].height) ? 1 : 0;

				// The mouse at least two format 0 heights above the window scrolls a page; closer,
				// it scrolls one line.
				if (e.TerArg.PageMode) {
					if (True(e.TerFlags4 & 0x20)
						&& scroll_axis == 0)
						TerWinUp();
					else
						PgmUp();

				} else if (scroll_axis != 0) {
					TerPageUp(false);
				} else {
					TerWinUp();
				}
			} else if (e.MouseOverShoot == 'B') {
				scroll_axis = (e.MouseY - e.TerWinRect.bottom) >= (2 * e.TerFont[0].height) ? 1 : 0;

				if (e.TerArg.PageMode) {
					e.CommandId = 603;

					if (True(e.TerFlags4 & 0x20) && scroll_axis == 0) {
						TerWinDown();
						pos = ColToUnits(e.CurCol, e.CurLine, 1);
						top = UnitsToLine(pos, e.TerWinOrgY + e.TerWinHeight);

						if (top != e.CurLine) {
							e.CurLine = top;
							e.CurCol = UnitsToCol(pos, e.CurLine);
						}
					}
					else {
						PgmDown();
					}
				}
				else if (scroll_axis != 0) {
					TerPageDn(false);
				}
				else {
					TerWinDown();
				}
			}
		} while (e.DraggingText && e.SuspendCount <= 0
			&& (event = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent()) != null
			&& event.getID() >= MouseEvent.MOUSE_FIRST && event.getID() < MouseEvent.MOUSE_LAST);

		return(true);
	}

	/**
	 * Move cursor to the begin of current line
	 */
	@Override
	boolean TerBeginLine() {
		TerSetCharHilight();
		e.CurCol = 0;
		e.PrevCursCol = 0;
		e.PaintFlag = 1;
		PaintTer();
		return(true);
	}

	/**
	 * Move the cursor to the end of this line.
	 * @return
	 */
	@Override
	boolean TerEndLine() {
		TerSetCharHilight();

		if (e.text[e.CurLine].len == 0)
			return(true);	// nothing to do
		e.CurCol = e.text[e.CurLine].len;

		if (e.TerArg.WordWrap) {
			if (e.CurCol > 0)
				e.CurCol -= 1;
		}
		e.PaintFlag = 1;
		PaintTer();
		return(true);
	}

	/**
	 * Move cursor to begin of document. When editing headers and footers the
	 * cursor goes to the first header or footer line.
	 * @return
	 */
	@Override
	boolean TerBeginFile() {
		int a, header, footer;

		TerSetCharHilight();
		e.CurCol = 0;

		if (e.TerArg.PageMode) {
			if (e.EditPageHdrFtr) {
				// move to the first page
				e.CurPage = 0;
				RefreshFrames(true);

				// find the first header and footer lines
				header = -1;
				footer = -1;

				for (a = 0; a < e.TotalLines; a++) {
					// reached the main text
					if (False(e.PfmtId[e.text[a].pfmt].flags & 0x3000)) {
						break;
					}
					if (True(e.text[a].flags & 0x80000)) {
						if (footer == -1)
							footer = a;
					}
					if (True(e.text[a].flags & 0x20000)) {
						if (header == -1)
							header = a;
					}
				}

				// The first header line is preferred, then the first footer line, then the first
				// main text line.
				if (header >= 0) {
					TerPosLine(header + 2);
				}
				else if (footer >= 0) {
					TerPosLine(footer + 2);
				}
				else {
					TerPosLine((a + 1));
				}
			}
			else {
				// move to the first line of the main text
				a = 0;

				while (a < e.TotalLines && !False(e.PfmtId[e.text[a].pfmt].flags & 0x3000))
					a++;

				if (a == e.TotalLines)
					a++;

				// TerPosLine takes 1-based line numbers, hence a + 1.
				TerPosLine((a + 1));

			}
		} else {
			TerPosLine(1);
		}
		return(true);
	}

	/**
	 * Move to the last position of the document.
	 * @return
	 */
	@Override
	boolean TerEndFile() {
		TerSetCharHilight();
		e.CurCol = e.text[e.TotalLines - 1].len;

		// With word wrap the cursor stops on the last character, not after it.
		if (e.TerArg.WordWrap)
			e.CurCol -= 1;
		if (e.CurCol < 0)
			e.CurCol = 0;

		if (e.TerArg.PageMode && e.ViewPageHdrFtr) {
			e.CurPage = e.TotalPages - 1;
			if (e.CurPage < 0)
				e.CurPage = 0;
			RefreshFrames(true);
		}
		e.HilightAtCurPos = true;

		if (e.TerArg.PageMode) {
			TerPosLine(e.TotalLines);
		} else {
			e.BeginLine = LastScrollBeginLine();
			e.CurLine = e.TotalLines - 1;
			e.CurRow = e.CurLine - e.BeginLine;
			PaintTer();
		}
		return(true);
	}

	/**
	 * Move to the next word in the text.
	 * @return
	 */
	@Override
	boolean TerNextWord() {
		int i;
		boolean SeenSpace;
		short Cfmt, PrevCfmt;
		char text[];
		short style_buf[];

		TerSetCharHilight();
		e.CursDirection = 1;

		SeenSpace = false;
		Cfmt = 0;

		while (true) {
			text = e.text[e.CurLine].txt;
			style_buf = OpenCfmt(e.CurLine);

			for (i = e.CurCol; i < e.text[e.CurLine].len; i++) {
				PrevCfmt = Cfmt;
				Cfmt = style_buf[i];

				// The move stops at the first non-space after white space, at a break character,
				// or where the field id changes.
				if ((SeenSpace && text[i] != ' '
					&& text[i] != (char) 9 && text[i] != 14)
					|| (i > e.CurCol && IsBreakChar(text[i]))
					|| (i > e.CurCol && (e.TerFont[Cfmt].FieldId != e.TerFont[PrevCfmt].FieldId))) {
					e.CurCol = i;
					break;
				}
				if (text[i] == ' '
					|| text[i] == (char) 9
					|| text[i] == 14) {
					SeenSpace = true;
				}
				// Hyphens count as word boundaries, so the cursor stops on a hyphen or just after
				// one.
				if ((text[i] == '-'
					|| (i > 0 && text[i - 1] == '-')) && i > e.CurCol) {
					e.CurCol = i;
					break;
				}
			}
			if (i < e.text[e.CurLine].len)
				break;	// got the next word on this line

			CloseCfmt(e.CurLine);

			// continue on the next line
			if ((e.CurLine + 1) < e.TotalLines) {
				e.CurCol = 0;
				e.CurLine += 1;
				e.CurRow += 1;
				// SeenSpace is set on a new line, so the first non-space character of that line
				// ends the move.
				SeenSpace = true;
			}
			else
				break;
		}
		TerPosLine((e.CurLine + 1));
		return(true);
	}

	/**
	 * Move to the previous word.
	 * @param animate - Position the line on the screen.
	 */
	@Override
	boolean TerPrevWord(boolean animate) {
		int i, min_col;
		boolean SeenWord;
		char text[];
		short Cfmt, NextCfmt;
		short style_buf[];

		TerSetCharHilight();
		e.CursDirection = 2;

		SeenWord = false;

		// At or past the line end the scan starts two characters back, skipping the line's final
		// character.
		if (e.CurCol >= e.text[e.CurLine].len)
			min_col = e.text[e.CurLine].len - 2;	// don't stop at the end of line character
		else
			min_col = e.CurCol - 1;

		Cfmt = 0;

		while (true) {
			text = e.text[e.CurLine].txt;
			style_buf = OpenCfmt(e.CurLine);

			for (i = min_col; i >= 0; i--) {
				NextCfmt = Cfmt;
				Cfmt = style_buf[i];

				if ((SeenWord && (text[i] == ' '
					|| text[i] == (char) 9
					|| text[i] == 14))
					|| (i < min_col &&
					(e.TerFont[Cfmt].FieldId != e.TerFont[NextCfmt].FieldId))) {
					e.CurCol = i + 1;
					break;
				}
				if (text[i] != ' '
					&& text[i] != (char) 9 && text[i] != 14) {
					SeenWord = true;
				}
				if ((text[i] == '-'
					|| (i > 0 && text[i - 1] == '-')) && i < e.CurCol) {
					e.CurCol = i;
					break;
				}
			}
			if (i >= 0)
				break;	// got the previous word on this line

			CloseCfmt(e.CurLine);

			if (e.CurLine > 0 && !SeenWord) {
				e.CurLine -= 1;
				e.CurRow -= 1;

				// continue scanning the previous line unless it ends a paragraph
				if (!True(e.text[e.CurLine].flags & 3) || e.text[e.CurLine].len <= 0) {
					min_col = e.text[e.CurLine].len - 2;
					continue;
				}
				e.CurCol = e.text[e.CurLine].len - 1;
			}
			else {
				e.CurCol = 0;
			}
			break;
		}
		if (animate)
			TerPosLine((e.CurLine + 1));

		return(true);
	}

	/**
	 * Delete the previous word.
	 * @return
	 */
	@Override
	boolean TerDelPrevWord() {
		int bol, bocol;		// beginning of line/column
		boolean end_of_line;

		bol = e.CurLine;
		bocol = e.CurCol;

		// At column 0, a previous line for which LineInfo reports 48 cannot be deleted into.
		if ((e.CurCol == 0) && (e.CurLine > 0) && (LineInfo((e.CurLine - 1), 48))) {
			return(false);
		}
		end_of_line = e.CurLine == (e.TotalLines - 1)
			&& e.CurCol == e.text[e.CurLine].len;

		if (!TerPrevWord(false))
			return(false);

		e.HilightBegRow = e.CurLine;

		e.HilightBegCol = e.CurCol;

		// Without word wrap, a word starting at column 0 also takes the line break before it.
		if (!e.TerArg.WordWrap && e.HilightBegCol == 0) {
			if (e.HilightBegRow > 0) {
				e.HilightBegRow -= 1;
				e.HilightBegCol = e.text[e.HilightBegRow].len;
			}
		}
		e.HilightEndRow = bol;
		e.HilightEndCol = bocol;
		e.HilightType = 2;

		e.TerDeleteBlock(true);

		// Without word wrap, a deletion that started at the end of the document leaves the cursor
		// at the end of the last line.
		if (!e.TerArg.WordWrap && end_of_line)
			e.SetTerCursorPos(e.TotalLines - 1, e.text[e.TotalLines - 1].len, true);
		return(true);
	}

	/**
	 * Delete the next word.
	 * @return
	 */
	@Override
	boolean TerDelNextWord() {
		int bol, bocol;		// beginning of line/column
		int col, i;
		boolean seen_word = false;
		short Cfmt, PrevCfmt;
		char text[];
		short style_buf[];

		bol = e.CurLine;
		bocol = e.CurCol;

		if ((e.CurCol == 0) && (e.CurLine > 0) && (LineInfo((e.CurLine - 1), 48))) {
			return(false);
		}
		// at the end of the file
		if ((e.CurLine == (e.TotalLines - 1)) && ((e.CurCol + 1) == e.text[e.CurLine].len)) {
			return(false);
		}

		TerSetCharHilight();
		e.CursDirection = 1;
		col = e.CurCol;

		Cfmt = 0;

		while (true) {
			text = e.text[e.CurLine].txt;
			style_buf = OpenCfmt(e.CurLine);

			for (i = col; i < e.text[e.CurLine].len; i++) {
				PrevCfmt = Cfmt;
				Cfmt = style_buf[i];

				// The deleted range ends at the first space, tab or break character after the
				// word, taking the spaces before the word with it.
				if ((seen_word && (text[i] == ' ' || text[i] == (char) 9 || IsBreakChar(text[i])))
					|| ((i > col) && (e.TerFont[Cfmt].FieldId != e.TerFont[PrevCfmt].FieldId))) {
					e.CurCol = i;
					break;
				}
				if (text[i] != ' ' && text[i] != (char) 9) {
					seen_word = true;
				}

			}
			if (i < e.text[e.CurLine].len) {
				break;	// got the next word on this line
			}
			CloseCfmt(e.CurLine);

			// Only white space until the line end carries the scan to the next line; after a word
			// it ends at the line end.
			if ((e.CurLine + 1) < e.TotalLines && !seen_word) {
				col = 0;
				e.CurLine += 1;
				e.CurRow += 1;
				continue;
			}
			e.CurCol = e.text[e.CurLine].len;
			break;
		}

		e.HilightBegRow = bol;
		e.HilightBegCol = bocol;
		e.HilightEndRow = e.CurLine;
		e.HilightEndCol = e.CurCol;
		e.HilightType = 2;

		e.TerDeleteBlock(true);
		return(true);
	}

	@Override
	boolean IsImeMessage(int msg, int wParam, int lParam) {
		return false;
	}

	/**
	 * Mark the start of an IME string.
	 * @return
	 */
	boolean ImeStartString() {
		// The IME string is tracked by absolute offset, so it survives line changes while
		// composing.
		e.ImeStartPos = RowColToAbs(e.CurLine, e.CurCol);
		e.ImeEnabled = true;
		e.ImeEndComp = false;
		e.ImeResultStr = false;
		e.ImeCharLen = 0;
		e.ImeByteLen = 0;
		e.ImeResultChars = 0;
		e.ImeResultBytes = 0;
		return(true);
	}

	/**
	 * End the IME string, reset its temporary style and reset the IME variables.
	 * @return
	 */
	boolean ImeEndString() {
		if (!e.ImeEnabled) {
			return(true);
		}
		// position after the last IME character
		if (False(e.TerOpFlags & 0x10)) {
			// The last IME character is at start + result chars + composing chars - 1; for example
			// start 100, 2 results and 3 composing characters give 104. The cursor goes one
			// position after it.
			AbsToRowCol(e.ImeStartPos + e.ImeResultChars + e.ImeCharLen - 1, 'C');
			NextTextPos();
		}
		e.HilightType = 0;
		ResetImeStyle(true);
		e.ImeEnabled = false;
		e.ImeCharLen = 0;
		e.ImeByteLen = 0;
		e.ImeResultChars = 0;
		e.ImeResultBytes = 0;
		return(true);
	}

	/**
	 * Remove the IME temporary style from the IME text.
	 * @param paint
	 * @return
	 */
	boolean ResetImeStyle(boolean paint) {
		int BegRow, BegCol, EndRow, EndCol;

		if (e.ImeEnabled && ((e.ImeResultChars + e.ImeCharLen) > 0)) {
			AbsToRowCol(e.ImeStartPos);
			BegRow = e.CrLine;
			BegCol = e.CrCol;

			// get the last character of the IME string
			AbsToRowCol(e.ImeStartPos + e.ImeResultChars + e.ImeCharLen - 1);
			// The end of the selection is one past the last IME character, making it exclusive.
			EndRow = e.CrLine;
			EndCol = e.CrCol;

			if (e.InsertMode) {
				SaveUndo(BegRow, BegCol, EndRow, EndCol, 'I');
			}

			e.HilightBegRow = BegRow;
			e.HilightBegCol = BegCol;
			e.HilightEndRow = EndRow;
			e.HilightEndCol = EndCol + 1;
			e.HilightType = 2;
			e.StretchHilight = false;
			// TerOpFlags bit 0x2000 is set only while the temporary style is removed.
			e.TerOpFlags |= 0x2000;

			SetFontTempStyle(1, false, paint);
			e.TerOpFlags = ResetFlag(e.TerOpFlags, 0x2000);
			return(true);
		}
		return(true);
	}

	/**
	 * Delete the IME characters.
	 * @param paint
	 * @return
	 */
	boolean DiscardImeChars(boolean paint) {
		int BegRow, BegCol, EndRow, EndCol;

		if (e.ImeEnabled && (e.ImeResultChars + e.ImeCharLen) > 0) {
			AbsToRowCol(e.ImeStartPos);
			BegRow = e.CrLine;
			BegCol = e.CrCol;

			// get the last character of the IME string
			AbsToRowCol(e.ImeStartPos + e.ImeResultChars + e.ImeCharLen - 1);
			EndRow = e.CrLine;
			EndCol = e.CrCol;

			// In insert mode the IME text is recorded as an insertion before being deleted.
			// UndoRef is then advanced so the deletion is recorded on its own.
			if (e.InsertMode) {
				SaveUndo(BegRow, BegCol, EndRow, EndCol, 'I');
				e.UndoRef += 1;
			}
			e.HilightBegRow = BegRow;
			e.HilightBegCol = BegCol;
			e.HilightEndRow = EndRow;
			e.HilightEndCol = EndCol + 1;
			e.HilightType = 2;
			e.StretchHilight = false;

			// TerOpFlags2 bit 0x2000 is set only while the temporary style is removed.
			e.TerOpFlags2 |= 0x2000;
			SetFontTempStyle(1, false, paint);
			e.TerOpFlags2 = ResetFlag(e.TerOpFlags2, 0x2000);
			e.TerDeleteBlock(paint);
			e.ImeResultStr = false;
			e.ImeEnabled = false;
			e.ImeCharLen = 0;
			e.ImeByteLen = 0;
			e.ImeResultChars = 0;
			e.ImeResultBytes = 0;
			return(true);
		}

		return(true);
	}

	/**
	 * Insert a line containing a single marker character before the given line.
	 * @param row
	 * @param ChType
	 * @param Cfmt
	 * @param Pfmt
	 * @param line_type
	 * @param cid
	 * @return
	 */
	@Override
	boolean InsertMarkerLine(int row, char ChType, int Cfmt, int Pfmt, int line_type, int cid) {
		int fid;
		char text[];
		short style_buf[];

		// do we need to expand the number of lines handled in the array ?
		if (!CheckLineLimit(e.TotalLines + 1)) {
			PrintError(88, "InsertMarkerLine");
			return(false);
		}
		// The frame id is read before the line array shifts, so the marker line takes the frame of
		// the line it is inserted before.
		fid = e.text[row].fid;
		MoveLineArrays(row, 1, 'B');
		// The marker line holds one character, ChType, with formatting Cfmt.
		LineAlloc(row, 0, 1);

		e.text[row].fid = fid;
		text = e.text[row].txt;
		style_buf = OpenCfmt(row);
		text[0] = ChType;
		style_buf[0] = (short) Cfmt;
		CloseCfmt(row);

		// A negative Pfmt takes the next line's paragraph formatting, but only when the two differ
		// in flags 0x3000.
		if (Pfmt >= 0)
			e.text[row].pfmt = Pfmt;
		else {
			// use the paragraph formatting of the next line when it differs in the header/footer flags
			if (True(e.PfmtId[e.text[row].pfmt].flags & 0x3000) !=
				True(e.PfmtId[e.text[row + 1].pfmt].flags & 0x3000))
				e.text[row].pfmt = e.text[row + 1].pfmt;
		}
		if (cid >= 0) {
			e.text[row].cid = cid;
		}
		// Paragraph and cell markers get flags bit 1, as other paragraph-ending lines have.
		if (ChType == e.ParaChar || ChType == e.CellChar) {
			e.text[row].flags |= 1;
		}
		if (True(line_type)) {
			AllocTabw(row);
			e.text[row].tabw.type = line_type;
		}
		return(true);
	}

	/**
	 * Replace a range of text with the given string.
	 * @param row - Row of the text to replace.
	 * @param col - Column of the text to replace.
	 * @param DelLen - Number of chars to delete.
	 * @param newstr - Replacement string.
	 * @return
	 */
	@Override
	boolean ReplaceTextInPlace(int row, int col, int DelLen, String newstr) {
		int origlen, textlen;
		int left_len;
		int i;

		e.CrLine = row;
		e.CrCol = col;

		// The overlapping part is overwritten first; then the rest is deleted or inserted. For
		// example, 3 chars replaced by "abcde" overwrites 3 and inserts "de"; 5 chars replaced by
		// "ab" overwrites 2 and deletes 3, possibly across lines.
		origlen = newstr.length();
		textlen = origlen;

		while (DelLen > 0 || textlen > 0)
		{
			if (textlen == 0) {	// delete the remaining text
				while (DelLen > 0) {
					left_len = DelLen;
					if (col + left_len > e.text[row].len)
						left_len = e.text[row].len - col;

					MoveLineData(row, col, left_len, 'D');
					DelLen -= left_len;
					col += left_len;

					if (col >= e.text[row].len) {
						row += 1;	// advance to next line
						// Deletion that runs past the last line stops, and CrLine/CrCol point past
						// the text.
						if (row >= e.TotalLines) {
							e.CrLine = row;
							e.CrCol = col;

							return(true);
						}
						col = 0;
					}
				}
			} else if (DelLen == 0) {	// insert the remaining text
				// Inserted text takes the formatting of the character before the insert position.
				int style = GetPrevCfmt(row, col);	// use the previous character formatting

				MoveLineData(row, col, textlen, 'B');

				SetLineData(row, col, textlen,
					Substring(newstr, origlen - textlen).toCharArray(), null, null);

				short[] style_buf = OpenCfmt(row);

				for (i = 0; i < textlen; i++) {
					style_buf[col + i] = (short) style;
				}
				CloseCfmt(row);

				col += textlen;
				break;
			}
			// overwrite the text
			left_len = DelLen;
			if (textlen < left_len)
				left_len = textlen;

			if ((e.text[row].len - col) < left_len)
				left_len = e.text[row].len - col;

			SetLineData(row, col, left_len,
				Substring(newstr, origlen - textlen).toCharArray(), null, null);

			textlen -= left_len;
			DelLen -= left_len;
			col += left_len;

			if (col >= e.text[row].len) {
				row += 1;
				col = 0;
			}
		}
		e.CrLine = row;
		e.CrCol = col;

		return(true);
	}

	/**
	 * Insert or delete lines in the line array.
	 * @param row
	 * @param len
	 * @param OpType - 'A' insert after the row, 'B' insert before the row, otherwise delete
	 */
	@Override
	void MoveLineArrays(int row, int len, char OpType) {
		int i;

		if (OpType == 'A') {

			if (!CheckLineLimit(e.TotalLines + len))
				return;	// no room available

			// 'A' opens len lines after row and 'B' opens len lines at row. Lines below move down
			// and the new lines are initialised.
			if ((e.TotalLines - row - 1) > 0)
				FarMoveOl(e.text, row + 1, row + len + 1, (e.TotalLines - row - 1));

			// initialize the new line(s)
			for (i = (row + 1); i <= (row + len); i++) {
				InitLine(i);
			}
			e.TotalLines += len;
			AdjustSections(row, len);

			if (e.RepageBeginLine > (row + 1))
				e.RepageBeginLine = row + 1;

		} else if (OpType == 'B') {
			if (!CheckLineLimit(e.TotalLines + len))
				return;	// no room available

			FarMoveOl(e.text, row, (row + len), (e.TotalLines - row));

			for (i = row; i < (row + len); i++) {
				InitLine(i);
			}
			e.TotalLines += len;
			// For 'B' the sections are adjusted from the line before row, as the new lines come
			// before it.
			AdjustSections((row - 1), len);

			if (e.RepageBeginLine > row)
				e.RepageBeginLine = row;

		} else {
			for (i = row; i < (row + len) && i < e.TotalLines; i++) {
				// Deleting a line with flags2 bit 2 requests repagination.
				if (True(e.text[i]) && True(e.text[i].flags2 & 2)) {
					e.TerOpFlags |= 0x40000000;
				}
				FreeLine(i);
			}

			if ((e.TotalLines - row - len) > 0) {
				FarMoveOl(e.text, (row + len), row, (e.TotalLines - row - len));
			}
			e.TotalLines = e.TotalLines - len;

			// always keep one line
			if (e.TotalLines <= 0) {
				// Deleting every line leaves one initialised empty line.
				e.TotalLines = 1;
				InitLine(0);
			}
			AdjustSections(row, (-len));

			if (e.RepageBeginLine > (row - 1))
				e.RepageBeginLine = row - 1;
		}
	}

	/**
	 * Insert or delete characters in a line.
	 * @param row
	 * @param col - Column of the operation
	 * @param count - Number of characters.
	 * @param OpType - 'A' insert after the position, 'B' insert before the position, otherwise delete
	 */
	@Override
	void MoveLineData(int row, int col, int count, char OpType) {
		int i, origrow;
		boolean NoFmt;
		int oldlen;
		short formid;

		origrow = e.RepageBeginLine;
		oldlen = e.text[row].len;
		NoFmt = (e.text[row].fmt == null);

		if (OpType == 'A') {	// insert text after pos

			LineAlloc(row, oldlen, oldlen + count);

			if (col + 1 < oldlen) {
				FarMoveOl(e.text[row].txt, col + 1, col + 1 + count, oldlen - col - 1);

				if (!NoFmt) {
					short[] fmt = e.text[row].fmt;
					FarMoveOl(fmt, (col + 1), (col + 1 + count), oldlen - col - 1);
					// The opened slots take the format of the character just after them. Tags
					// become 0 and character widths 0.
					formid = fmt[col + 1 + count];

					for (i = 0; i < count; i++) {
						fmt[col + 1 + i] = formid;
					}
				}
				if (True(e.text[row].tag)) {
					short[] tag = e.text[row].tag;
					FarMoveOl(tag, (col + 1), (col + 1 + count),
						(oldlen - col - 1));

					for (i = 0; i < count; i++) {
						tag[col + 1 + i] = 0;
					}
				}
				if (True(e.text[row].cwidth)) {
					FarMoveOl(e.text[row].cwidth, (col + 1), (col + 1 + count),
						(oldlen - col - 1));

					for (i = 0; i < count; i++) {
						SetCharWidth(row, col + 1 + i, 0);
					}
				}
			}
		}
		else if (OpType == 'B') {

			LineAlloc(row, oldlen, oldlen + count);

			if (col < oldlen) {
				FarMoveOl(e.text[row].txt, col, (col + count), oldlen - col);

				if (!NoFmt) {
					short[] fmt = e.text[row].fmt;
					FarMoveOl(fmt, col, (col + count), oldlen - col);
					// The opened slots take the format of the character that was at col; for
					// example inserting 2 before col 3 copies col 3's format into cols 3 and 4.
					formid = fmt[col + count];

					for (i = 0; i < count; i++) {
						fmt[col + i] = formid;
					}
				}
				if (True(e.text[row].tag)) {
					short[] tag = e.text[row].tag;
					FarMoveOl(tag, col, (col + count), (oldlen - col));

					for (i = 0; i < count; i++) {
						tag[col + i] = 0;
					}
				}
				if (True(e.text[row].cwidth)) {
					FarMoveOl(e.text[row].cwidth, col, (col + count), (oldlen - col));

					for (i = 0; i < count; i++) {
						SetCharWidth(row, col + i, 0);
					}
				}
			}
		}
		else if (count <= oldlen) {

			char to_line[] = e.text[row].txt;

			for (i = 0; i < count; i++) {
				// Deleting character 20 marks the page header/footer positions and the sections as
				// modified.
				if (to_line[col + i] == (char) 20) {
					e.PosPageHdrFtr = true;
					e.SectModified = true;
				}
			}
			if ((col + count) < oldlen) {
				FarMoveOl(e.text[row].txt, (col + count), col,
					(oldlen - col - count));

				if (!NoFmt) {
					FarMoveOl(e.text[row].fmt, (col + count), col,
						(oldlen - col - count));
				}
				if (True(e.text[row].tag)) {
					FarMoveOl(e.text[row].tag, (col + count), col,
						(oldlen - col - count));
				}
				if (True(e.text[row].cwidth)) {
					FarMoveOl(e.text[row].cwidth, (col + count), col,
						(oldlen - col - count));
				}
			}
			LineAlloc(row, oldlen, (oldlen - count));
		}

		// During a typed character, TerOpFlags bit 4 keeps the repagination start unchanged;
		// otherwise it moves back to this row.
		if (True(e.TerOpFlags & 4)) {
			e.RepageBeginLine = origrow;
		}
		else if (e.RepageBeginLine > row) {
			e.RepageBeginLine = row;
		}
		e.text[row].flags2 = ResetUintFlag(e.text[row].flags2, 1);
	}

	/**
	 * Move character data between positions.
	 * @param SrcRow
	 * @param SrcCol
	 * @param DstRow
	 * @param DstCol
	 * @param len
	 */
	@Override
	void MoveCharInfo(int SrcRow, 	// source row
					int SrcCol, 	// source column
					int DstRow, 	// destination row
					int DstCol, 	// destination column
					int len)		// number of characters to move
	{
		char text[], to_line[];
		short style_buf[], to_colstyle[];
		short tag_buffer[], to_tag[];

		text = e.text[SrcRow].txt;
		style_buf = OpenCfmt(SrcRow);
		tag_buffer = OpenCtid(SrcRow);

		if (SrcRow == DstRow) {

			FarMoveOl(text, SrcCol, DstCol, len);
			FarMoveOl(style_buf, SrcCol, DstCol, len);
			FarMoveOl(tag_buffer, SrcCol, DstCol, len);

		} else {
			to_line = e.text[DstRow].txt;

			to_colstyle = OpenCfmt(DstRow);

			to_tag = OpenCtid(DstRow);

			FarMove(text, SrcCol, to_line, DstCol, len);
			FarMove(style_buf, SrcCol, to_colstyle, DstCol, len);
			FarMove(tag_buffer, SrcCol, to_tag, DstCol, len);

			CloseCharInfo(DstRow);

		}
		CloseCharInfo(SrcRow);

	}

	/**
	 * Copy text, formatting and tag data from a line. A null array is not copied.
	 * @param row
	 * @param pos
	 * @param count
	 * @param TextBuf
	 * @param Formats
	 * @param Tags
	 */
	@Override
	void GetLineData(int row,
					int pos,
					int count,
					char TextBuf[],
					short Formats[],
					short Tags[]) {
		char[] text = e.text[row].txt;
		short[] formats = OpenCfmt(row);
		short[] tags = OpenCtid(row);

		if (True(TextBuf)) {
			FarMoveOl(text, pos, TextBuf, 0, count);
			// A '\0' is written after count characters, so TextBuf must hold count + 1 chars.
			TextBuf[count] = '\0';
		}
		if (True(Formats)) {
			FarMoveOl(formats, pos, Formats, 0, count);
		}
		if (True(Tags)) {
			FarMoveOl(tags, pos, Tags, 0, count);
		}
		CloseCharInfo(row);
	}

	/**
	 * Copy text, formatting and tag data into a line. A null array is not copied.
	 * @param row
	 * @param pos
	 * @param count
	 * @param TextBuf
	 * @param Formats
	 * @param Tags
	 */
	@Override
	void SetLineData(int row,
					int pos,
					int count,
					char TextBuf[],
					short Formats[],
					short Tags[]) {
		char[] text = e.text[row].txt;
		short[] formats = OpenCfmt(row);
		short[] tags = OpenCtid(row);

		if (True(TextBuf)) {
			FarMoveOl(TextBuf, 0, text, pos, count);
		}
		if (True(Formats)) {
			FarMoveOl(Formats, 0, formats, pos, count);
		}
		if (True(Tags)) {
			FarMoveOl(Tags, 0, tags, pos, count);
		}
		CloseCharInfo(row);
	}

	/**
	 * Copy a full line of data from one line to another.
	 * @param FromLine
	 * @param ToLine
	 */
	@Override
	void CopyLineData(int FromLine, int ToLine) {
		int len;
		char Text[];
		short Fmt[];
		short CNum[];

		len = e.text[FromLine].len;
		LineAlloc(ToLine, 0, len);

		if (len == 0) {
			return;
		}
		// Text is one char longer than the line for the terminator written by GetLineData.
		Text = new char[len + 1];
		Fmt = new short[len];
		CNum = new short[len];

		GetLineData(FromLine, 0, len, Text, Fmt, CNum);
		SetLineData(ToLine, 0, len, Text, Fmt, CNum);
		e.text[ToLine].pfmt = e.text[FromLine].pfmt;
		e.text[ToLine].cid = e.text[FromLine].cid;
		e.text[ToLine].fid = e.text[FromLine].fid;
		e.text[ToLine].flags = e.text[FromLine].flags;
	}

	/**
	 * Write a string into a line of text at a specific character position.
	 * @param str
	 * @param row
	 * @param col
	 * @return
	 */
	@Override
	boolean SetLineText(String str, int row, int col) {
		char TextBuf[];
		int stringlen;
		int from;
		char text[];
		short style_buf[];

		TextBuf = str.toCharArray();
		stringlen = Array.getLength(TextBuf);

		// The line grows when the string runs past its end. Each written character gets a format
		// from SetCharFont based on the format already at that position.
		if ((col + stringlen) > e.text[row].len)
			LineAlloc(row, e.text[row].len, (col + stringlen));

		text = e.text[row].txt;
		style_buf = OpenCfmt(row);

		for (from = 0; from < stringlen; from++) {
			text[col + from] = TextBuf[from];

			style_buf[col + from] = SetCharFont(style_buf[col + from],
				text[col + from]);
		}
		return(true);
	}

	/**
	 * Select the text of the current paragraph.
	 * @param paint
	 * @return
	 */
	public boolean TerSelectParaText(boolean paint) {
		int a;

		if (!e.TerCreateControl())
			return(false);

		for (a = e.CurLine; a > 0; a--) {
			if (a == 0 || (True(e.text[a].flags & 4)))
				break;
		}
		e.HilightBegRow = a;
		e.HilightBegCol = 0;

		// The scan stops at the first line with flags bit 1, or at the last line.
		for (a = e.CurLine; a < e.TotalLines - 1; a++) {
			if (True(e.text[a].flags & 1))
				break;
		}
		e.HilightEndRow = a;
		// The end column is the line length, so the whole last line is included.
		e.HilightEndCol = e.text[a].len;

		if (e.HilightEndCol < 0)
			e.HilightEndCol = 0;

		e.StretchHilight = false;
		e.HilightType = 2;

		if (paint)
			PaintTer();
		return(true);
	}

}
