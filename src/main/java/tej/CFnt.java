package tej;

import java.awt.Color;

class CFnt extends COp {

	public CFnt(Tej tej) {
		super(tej);
	}

	@Override
	boolean FmtAlloc(int line, int OldSize, int NewSize) {
		e.TerArg.modified++;

		if (e.text[line].fmt == null && OldSize != 0) {
			// The line has not been formatting and now the caller wants to format
			// it. Give the line a format
			// using the unified format that it presently has.
			int unifmt = e.text[line].UniFmt;
			e.text[line].fmt = new short[OldSize + 1];
			short[] fmt = e.text[line].fmt;
			for (int i = 0; i < OldSize; i++) {
				fmt[i] = (short) unifmt;
			}
		}
		if (OldSize == 0 && NewSize == 0) { // nothing to do
			e.text[line].fmt = null;
			return true;
		} else if (OldSize == NewSize) // no change in the line size
			return true;
		else if (NewSize == 0) { // delete the fmt table
			e.text[line].fmt = null;
			e.text[line].UniFmt = 0;
			return true;
		} else if (OldSize > 0) { // existing fmt.
			// do a reallocation to extend the vector
			e.text[line].fmt = ReAlloc(e.text[line].fmt, NewSize + 1);
			for (int i = OldSize; i < NewSize; i++)
				e.text[line].fmt[i] = 0;
		} else if (OldSize == 0) { // fmt has not been set before and now some char have been added. Prepare the fmt vector
			// store a default 0st format in each of the cell
			e.text[line].fmt = new short[NewSize + 1];
			for (int i = 0; i < NewSize; i++)
				e.text[line].fmt[i] = 0;
		}
		return true;
	}

	@Override
	boolean CharWidthAlloc(int line, int OldSize, int NewSize) {
		e.TerArg.modified++;

		if (e.text[line].cwidth == null) { // cwidth has not been set.
			if (NewSize == 0)
				return true; // nothing to do.
			e.text[line].cwidth = new short[NewSize + 1];
			for (int i = 0; i < NewSize; i++)
				SetCharWidth(line, i, -1);
			return true;
		}
		if (OldSize == 0 && NewSize == 0) { // nothing to do
			e.text[line].cwidth = null;
			return true;
		} else if (OldSize == NewSize)
			return true;
		else if (NewSize == 0) { // delete the char width table
			e.text[line].cwidth = null;
			return true;
		} else if (OldSize > 0) { // do a reallocation. the vector has been extended
			e.text[line].cwidth = ReAlloc(e.text[line].cwidth, NewSize + 1);
			for (int i = OldSize; i < NewSize; i++)
				SetCharWidth(line, i, -1);
		}
		return true;
	}

	@Override
	boolean CtidAlloc(int line, int OldSize, int NewSize) {
		e.TerArg.modified++;

		if (e.text[line].tag == null) { // ctid has not been set.
			if (NewSize == 0)
				return true; // nothing to do.
			e.text[line].tag = new short[NewSize + 1];
			for (int i = 0; i < NewSize; i++)
				SetCtid(line, i, 0);
			return true;
		}
		if (OldSize == 0 && NewSize == 0) { // nothing to do
			e.text[line].tag = null;
			return true;
		} else if (OldSize == NewSize)
			return true;
		else if (NewSize == 0) { // delete the ctid table
			e.text[line].tag = null;
			return true;
		} else if (OldSize > 0) { // do a reallocation. the vector has been extended
			e.text[line].tag = ReAlloc(e.text[line].tag, NewSize + 1);
			for (int i = OldSize; i < NewSize; i++)
				SetCtid(line, i, 0);
		}
		return true;
	}

	@Override
	void SetCharWidth(int line, int pos, int width) {
		e.text[line].cwidth[pos] = (short) width;
	}

	@Override
	int GetCharWidth(int line, int pos) {
		return e.text[line].cwidth[pos];
	}

	@Override
	void SetCtid(int line, int pos, int ctid) {
		e.text[line].tag[pos] = (short) ctid;
	}

	@Override
	int GetCtid(int line, int pos) {
		return e.text[line].tag[pos];
	}

	@Override
	int GetEffectiveCfmt() // return the cfmt to be used for input at the cursor position.
	{
		int cfmt = 0;
		int SkipHiddenChars = !e.HtmlMode && !e.HtmlInput ? 0 : 1;

		if (e.InputFontId >= 0 && True(e.TerFont[e.InputFontId].style & 0x80)) // input font needs to be reset
			e.InputFontId = -1;
		if (e.InputFontId >= 0 && e.HilightType == 0) // in case the user has typed an input font for empty
														// line, use the input font.
		{
			return e.InputFontId;
		} else if (e.HilightType == 2) { // return the font of the 0st hilighted char
			int BegLine, BegCol;
			if (e.HilightEndRow >= e.HilightBegRow
					&& (e.HilightEndRow != e.HilightBegRow || e.HilightEndCol >= e.HilightBegCol)) { // this appears to be
																										// the case of
																										// forward
																										// selection
				BegLine = e.HilightBegRow;
				BegCol = e.HilightBegCol;
			} else {
				BegLine = e.HilightEndRow;
				BegCol = e.HilightEndCol;
			}
			if (BegCol >= 0 && e.text[BegLine].len > BegCol) {
				short[] f = OpenCfmt(BegLine);
				cfmt = f[BegCol];
				CloseCfmt(BegLine);

				// we have a special case that if only one char selected and that char is last
				// char of the field, then the font of the selected text should be the text
				// font not the field font.
				if (e.HilightBegRow == e.HilightEndRow && Math.abs(e.HilightEndCol - e.HilightBegCol) == 1
						&& True(e.TerFont[cfmt].style & 0x80)) {
					cfmt = ResetUintFlag(e.TerFont[cfmt].style, 128);
					cfmt = e.InputFontId = SetFontStyle(0, cfmt, true);
				}

				if (True(e.TerFont[cfmt].style & 0x200)) {
					e.InputFontId = cfmt;
					return e.InputFontId;
				} else if (e.InputFontId == cfmt)
					return e.InputFontId;
			}
		} else {
			boolean BegOfLine = false;
			if (e.CurLine > 0) // right now sitting in the middle. check if this is a beg of line condition.
			{
				if (SkipHiddenChars != 0) { // scan back and if we are still in a chain of hidden char then yes, this is the BegOfLine
											// condition
					char[] txt = e.text[e.CurLine].txt;
					int i;
					for (i = e.CurCol - 1; i >= 0 && txt[i] == '\u000e'; i--)
						;
					if (i < 0)
						BegOfLine = true;
				}

				if (!BegOfLine) { // need more check for checking the beginning of line
					if (e.text[e.CurLine].len == 0) // empty line
						BegOfLine = true;
					else if (e.CurCol == 0) { // beg of line
						if (e.text[e.CurLine].len < 1)
							BegOfLine = true;
						else if (False(e.text[e.CurLine - 1].flags & 3)) // this was a forced line break
							BegOfLine = true;
						else if (e.EnterHit && e.EnterHitLine == e.CurLine && True(e.text[e.CurLine].flags & 1)
								&& e.text[e.CurLine].len == 1) // EnterOnTable condition
							BegOfLine = true;
						else if (e.text[e.CurLine].len > 1) { // check for the first char
							int font = GetCurCfmt(e.CurLine, 0);
							if (True(e.TerFont[font].style & 0x80))
								BegOfLine = true;
						}
					} else if (e.CurCol > 0) { // need to scan back to see if we have any normal text
						short[] f = OpenCfmt(e.CurLine);
						int i;
						for (i = e.CurCol - 1; i >= 0; i--) {
							if (False(e.TerFont[f[i]].style & 0x80))
								break;
						}
						if (i < 0)
							BegOfLine = true;
					}

					// make sure we are not on two different lines.
					if (BegOfLine && e.CurLine > 0 && e.text[e.CurLine - 1].cid != e.text[e.CurLine].cid) // may happen on
																											// case of an empty
						BegOfLine = false; // record
					if (BegOfLine && e.CurLine > 0 && e.text[e.CurLine - 1].fid != e.text[e.CurLine].fid) // may happen on
																											// case of an empty
						BegOfLine = false; // paper edge
					if (BegOfLine && e.CurLine > 0 && e.text[e.CurLine - 1].pfmt != e.text[e.CurLine].pfmt) { // make sure we
																												// are not
																												// splitting
																												// the style
						int o1 = e.text[e.CurLine - 1].pfmt;
						int o2 = e.text[e.CurLine].pfmt;
						if (e.PfmtId[o1].StyId != e.PfmtId[o2].StyId)
							BegOfLine = false; // remove the beg-of-line flag,
												// as that would have some impact
												// on the style
					}
				}
			} else if (SkipHiddenChars != 0 && e.CurCol == 0) {
				BegOfLine = true;
			}

			if (BegOfLine) {
				// return the attribute of line above. effectively moving auxattr back
				if (SkipHiddenChars != 0) {
					int prev_line;
					boolean found = false;
					int prev_col = 0;
					for (prev_line = e.CurLine - 1; prev_line >= 0; prev_line--) {
						if (e.text[prev_line].len == 0) { /* empty line */
							continue;
						}
						char[] txt = e.text[prev_line].txt;
						for (prev_col = e.text[prev_line].len - 1; prev_col >= 0; prev_col--) {
							if (prev_col == e.text[prev_line].len - 1 && True(e.text[prev_line].flags & 3)) {
								continue;
							}
							if (txt[prev_col] == '\u000e') {
								continue;
							}
							found = true;
							break;
						}
						if (found == true) {
							break;
						}
					}
					if (found == false) {
						for (prev_line = e.CurLine; prev_line < e.TotalLines; prev_line++) {
							if (e.text[prev_line].len == 0) { /* empty line */
								continue;
							}
							char[] txt = e.text[prev_line].txt;
							for (prev_col = 0; prev_col < e.text[prev_line].len; prev_col++) {
								if (prev_col == e.text[prev_line].len - 1
										&& True(e.text[prev_line].flags & 3)) {
									continue;
								}
								if (txt[prev_col] == '\u000e') {
									continue;
								}
								found = true;
								break;
							}
							if (found == true) {
								break;
							}
						}
					}
					if (found == true) {
						short[] h = OpenCfmt(prev_line);
						cfmt = h[prev_col];
						CloseCfmt(prev_line);
					} else
						cfmt = 0;
				} else { // find out the cfmt of the last text character above the current line
					int prev_text_line;
					int prev_text_col = 0;
					char prev_text_char = '\0';
					for (prev_text_line = e.CurLine - 1; prev_text_line >= 0; prev_text_line--) {
						if (e.text[prev_text_line].len != 0) {
							prev_text_char = e.text[prev_text_line].txt[e.text[prev_text_line].len - 1];
							prev_text_col = e.text[prev_text_line].len - (True(e.text[prev_text_line].flags & 2) ? 1 : 0);// don't consider last character
							if (prev_text_col > 0)
								break;
						}
					}

					// make sure that the break char we are reading is not a paragraph or line
					// character.
					if (prev_text_line >= 0 && prev_text_col > 0) {
						if (IsBreakChar(prev_text_char) && prev_text_char != e.ParaChar
								&& prev_text_char != '\u000f') {
							cfmt = GetCurCfmt(e.CurLine, 0); // use the same font as that of the current line
						} else {
							short[] f = OpenCfmt(prev_text_line);
							cfmt = f[prev_text_col - 1];
							CloseCfmt(prev_text_line);
						}
					}
				}
			} else if (e.TotalLines == 1 && e.text[0].len == 1) {
				cfmt = GetCurCfmt(0, 0);
			} else if (e.text[e.CurLine].fmt == null) { // the line uses a unified format
				cfmt = e.text[e.CurLine].UniFmt;
			} else if (e.CurCol >= e.text[e.CurLine].len && e.text[e.CurLine].len > 0) { // beyond the end of the line
				short[] f = OpenCfmt(e.CurLine);
				cfmt = f[e.text[e.CurLine].len - 1];
				CloseCfmt(e.CurLine);
			} else {
				short[] f = OpenCfmt(e.CurLine);
				if (f != null) {
					boolean found = false;
					int PrevFont = 0;
					if (e.CurCol > 0 && e.CurCol - 1 < e.text[e.CurLine].len) {
						// scan back for the last visible character that is not a field end
						for (int i = e.CurCol - 1; i >= 0; i--) {
							cfmt = f[i];
							if (!True(e.TerFont[cfmt].style & 0x80)
									&& (!True(e.TerFont[cfmt].style & 0x40) || e.ShowHiddenText)) {
								PrevFont = cfmt;
								found = true;
								break;
							}
						}
					}
					if (e.HtmlMode && True(e.TerFont[PrevFont].style & 0x4000)) {
						cfmt = f[e.CurCol];
					} else if (e.CurCol == 0) {
						cfmt = f[e.CurCol];
						if (e.HtmlMode && True(e.TerFont[cfmt].style & 0x40) && !e.ShowHiddenText) {
							int i;
							for (i = e.CurCol + 1; i < e.text[e.CurLine].len
									&& !False(e.TerFont[f[i]].style & 0x4040); i++)
								;
							if (i < e.text[e.CurLine].len)
								cfmt = f[i];
						} else if (True(e.TerFlags5 & 0x800) && HiddenText(cfmt)) {
							cfmt = 0;
						}
					} else if (!found) {
						cfmt = f[e.CurCol - 1];
					}
					CloseCfmt(e.CurLine);
					if (True(e.TerFont[cfmt].style & 0x80)) {
						int font = GetCurCfmt(e.CurLine, e.CurCol);
						if (False(e.TerFont[font].style & 0x80))
							cfmt = font;
					}
				}
			}
		}

		int FieldId = e.TerFont[cfmt].FieldId;
		if (FieldId > 0 && FieldId != 2 && e.HilightType != 2) {
			// before adding any character, we have to check if the current poition was
			// within a linked field.
			// if so, then the newly added character must be part of the link
			int cfmtn = GetCurCfmt(e.CurLine, e.CurCol);
			if (e.TerFont[cfmtn].FieldId == 0 || (e.CurLine == 0 && e.CurCol == 0)) {
				cfmt = GetTextFont(cfmt, false);
				if (FieldId == 14) {
					// hyper-text font
					if (IsSameColor(e.TerFont[cfmt].TextColor, e.LinkColor)) {
						Color color = e.TerFont[GetCurCfmt(e.CurLine, e.CurCol)].TextColor;
						if (e.CurLine == 0 && e.CurCol == 0)
							color = e.TerFont[0].TextColor;
						cfmt = GetNewColor((short) cfmt, ToColorRef(color), 0, "", e.CurLine, e.CurCol);
					}
					if (True(e.LinkStyle) && (e.TerFont[cfmt].style & e.LinkStyle) == e.LinkStyle)
						cfmt = GetNewStyle((short) cfmt, e.LinkStyle, 0, "", e.CurLine, e.CurCol);
				}
			}
		}
		int cfmt_new;
		if (e.HilightType == 0) {
			cfmt_new = GetCurCfmt(e.CurLine, e.CurCol);
		} else {
			cfmt_new = cfmt;
		}
		if (e.TerFont[cfmt_new].FieldId == 2 && !e.TerArg.ReadOnly
				&& (e.TerFont[GetPrevCfmt(e.CurLine, e.CurCol)].FieldId != 2 || (e.CurLine == 0 && e.CurCol == 0))) {
			// If this is the very first gap or formfield, then this is an ideal place to
			// start.
			cfmt = GetTextFont(cfmt, false);
		} else if (e.TerFont[cfmt].FieldId == 2 && e.TerFont[cfmt_new].FieldId != 2) {
			if (!e.TerArg.ReadOnly) {
				cfmt = cfmt_new; // effectively sitting at the place where the character will land.
			}
		} else if (e.TerFont[cfmt].FieldId != 2 && e.TerFont[cfmt_new].FieldId == 2) {
			if (e.TerArg.ReadOnly) {
				cfmt = cfmt_new; // effectively sitting at the place where the character will land.
			}
		} else if (!IsValidInputFont(cfmt, cfmt_new, e.CurLine, e.CurCol)) {
			int InputFont_New = e.CrPrevFont;
			if (e.TerFont[cfmt_new].FieldId > 0) {
				cfmt = cfmt_new;
			} else {
				// Find out if we can backup and still find a valid position.
				cfmt = 0;
				int LwCol = e.CurCol - 1;
				int LwLine = e.CurLine;
				boolean found = false;
				while (LwCol > 0 && PrevTextPos(LwLine, LwCol)) {
					LwLine = e.CrLine;
					LwCol = e.CrCol;
					int InputFont_Old = GetCurCfmt(LwLine, LwCol);
					if (IsValidInputFont(InputFont_Old, InputFont_New, LwLine, LwCol + 1)) {
						cfmt = e.CrPrevFont;
						found = true;
						break;
					}
					InputFont_New = InputFont_Old;
				}
				if (!found) { // use the first plain text font on the current line
					short[] f = OpenCfmt(e.CurLine);
					for (int i = 0; i < e.text[e.CurLine].len; i++) {
						if (False(e.TerFont[f[i]].style & 0x9cc0)
								&& e.TerFont[f[i]].FieldId == 0) {
							cfmt = f[i];
							break;
						}
					}
					CloseCfmt(e.CurLine);
				}
			}
		}
		if (True(e.TerFont[cfmt].style & 0x80))
			cfmt = 0;
		if (e.CurCol == 0
				&& True(e.TerFont[cfmt].style & 0x200)) // the begin of line that is
														// not linked can not have dynamic
														// text
		{
			boolean SetDefault = false;
			if (e.CurLine == 0)
				SetDefault = true;
			else {
				cfmt_new = GetPrevCfmt(e.CurLine, e.CurCol);
				if (False(e.TerFont[cfmt_new].style & 0x200))
					SetDefault = true;
			}

			if (SetDefault) {
				short[] f = OpenCfmt(e.CurLine);
				int ell = e.text[e.CurLine].len;
				for (int i = 0; i < ell; i++) {
					if (False(e.TerFont[f[i]].style & 0x200)) {
						cfmt = SetFontStyle(cfmt, 512, false);
						break;
					}
				}
				CloseCfmt(e.CurLine);
			}
		}

		int cfmt_prev = GetPrevCfmt(e.CurLine, e.CurCol);
		if (e.HilightType == 0) {
			cfmt_new = GetCurCfmt(e.CurLine, e.CurCol);
			if (e.TerFont[cfmt_new].FieldId == 14 && e.TerFont[cfmt_prev].FieldId == 14
					&& !IsSameField(cfmt_new, cfmt_prev)) { // let use the default auto text format if two
															// hypertext fields are next to each others.
				cfmt = SetFontStyle(cfmt_prev, e.LinkStyle, false); // remove the link style
				cfmt = GetNewColor((short) cfmt, ToColorRef(e.TerFont[0].TextColor), 0, "", e.CurLine, e.CurCol);
				cfmt = SetFontFieldId(cfmt, 0, null);
			} else if (e.TerFont[cfmt_prev].FieldId == 14 && e.TerFont[cfmt].FieldId != 14) {
				cfmt = SetFontStyle(cfmt, e.TerFont[cfmt_prev].style, false); // remove the link style
				cfmt = SetFontStyle(cfmt, e.TerFont[cfmt_new].style, true);
				if (!IsSameColor(e.TerFont[cfmt_new].TextColor, e.TerFont[cfmt].TextColor))
					cfmt = GetNewColor((short) cfmt, ToColorRef(e.TerFont[cfmt_new].TextColor), 0, "", e.CurLine,
							e.CurCol);
			}

			if (e.CurCol == 0 && False(e.TerFont[cfmt].style & 0x200)
					&& (e.TerFont[cfmt].FieldId == 14 || IsDynField(e.TerFont[cfmt].FieldId))) {
				if (e.CurLine == 0)
					cfmt = 0;
				else
					cfmt = cfmt_prev;
			}
		}

		return cfmt;
	}

	@Override
	boolean IsValidInputFont(int Prev, int New, int CrLnNo, int CrCol) {
		int font = Prev;
		int Done = 0;
		if (CrCol >= e.text[CrLnNo].len) {
			FixPos(CrLnNo, CrCol);
			CrLnNo = e.CrLine;
			CrCol = e.CrCol;
		}

		e.CrPrevFont = font;
		while (Done == 0) {
			int f1 = e.TerFont[font].style;
			int fid1 = e.TerFont[font].FieldId;
			int f2 = e.TerFont[New].style;
			int fid2 = e.TerFont[New].FieldId;
			if (True(f1 & 0x80) && False(f2 & 0x80)) {
				font = New;
				continue;
			} else if (True(f1 & 0x200) && False(f2 & 0x200)
					&& e.HilightType != 2) {
				font = New;
				continue;
			} else if (True(f1 & 0x200) && True(f2 & 0x200)) { // opening or
																// closing of dynamic
				if (e.ShowFieldNames && fid1 == 6 && fid2 == 6
						&& GetCurChar(CrLnNo, CrCol) == '{')
					font = 0;

				break;// Always allow insert inside this
			} else if (fid1 > 0 && fid2 == 0 && !(fid1 == 7 && True(e.TerFlags3 & 0x4000)
					&& !e.ShowFieldNames)) {
				font = New;
				continue;
			} else if (True(f1 & 0x40) && link.IsHypertext(New)) { // hidden text before hyperlinked text
				font = New;
				break; // allow the insertion
			} else if (True(f1 & 0x40) && !e.ShowHiddenText) {
				return false; // do not allow the insertion into hidden text
			}

			else if (e.ShowHyperlinkCursor && link.IsHypertext(font)
					&& !link.IsHypertext(New)) { // then I do not want to go to a normal text
				font = New; // we move to the new position
			}

			else if (True(f1 & 0x800) && !e.EditFootnoteText)
				return false;
			else if (True(f1 & 0x8000) && !e.EditEndnoteText)
				return false;
			else if (True(f1 & 0x1400))
				return false;
			else if (e.TerFont[font].FieldId > 0 && fid1 != 6
					&& // if we were on a marker
					fid1 != 7 // and we were right in a page number
					&& fid1 != 14 // or a hyper link
					&& fid1 != 9) { // then we do not want to allow insertion
				return false;
			}

			else if (!e.ShowFieldNames && fid1 == 6) { // a position at the beginning of a marker
														// does not allow insertion
				return false;
			} else if (e.ShowFieldNames && fid1 == 7) {
				if (fid2 != 6)
					return false;
				font = 0;
			}

			else if (e.ShowFieldNames && fid2 == 6 && fid1 == 6) {
				char ichar = e.text[CrLnNo].txt[CrCol];
				if (True(f2 & 0x200) && ichar == '{')
					font = 0;
			}

			break;
		}
		e.CrPrevFont = font;
		return true;
	}

	@Override
	boolean TransferFontId(boolean AddOnly, int FontId, CTc.ClsFont t, CTc.ClsPrtFont p) {
		e.CrTerFont = new CTc.ClsFont();
		e.CrPrtFont = new CTc.ClsPrtFont();

		if (AddOnly) {
			// do not pass this font to the caller
			e.TerFont[FontId].CharWidth = null;
			e.PrtFont[FontId].CharWidth = null;

			e.TerFont[FontId].hidden = null;
			e.PrtFont[FontId].hidden = null;

			// copy the given fonts into the slot
			e.TerFont[FontId] = t.ShallowCopy();
			e.PrtFont[FontId] = p.ShallowCopy();
		} else {
			e.CrTerFont = e.TerFont[FontId].ShallowCopy(); // copy Hypertext information
			e.CrPrtFont = e.PrtFont[FontId].ShallowCopy(); // copy Hypertext information

			// do not pass this font to the caller
			e.TerFont[FontId].CharWidth = null;
			e.PrtFont[FontId].CharWidth = null;

			e.TerFont[FontId].hidden = null;
			e.PrtFont[FontId].hidden = null;

			e.TerFont[FontId].LinkFile = null;

			e.TerFont[FontId].InUse = false;
		}

		return true;
	}

	public boolean TerSetInputTextAuxId(int NewCharAuxId, int PrevCharAuxId, int DefaultCharAuxId) {
		e.SetInputAuxId = true;
		e.NewCharAuxId = NewCharAuxId;
		e.PrevCharAuxId = PrevCharAuxId;
		e.DefaultCharAuxId = DefaultCharAuxId;
		return true;
	}
}
