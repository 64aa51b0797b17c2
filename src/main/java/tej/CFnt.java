package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;
import java.awt.im.InputContext;
import java.util.Locale;
import javax.swing.JColorChooser;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.util.Map;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Array;
import java.util.Date;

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


/**
 * Reports whether the paragraph holding line para mixes left-to-right and right-to-left text. It
 * stops at the first line where both kinds have been seen.
 */
public boolean TerIsMixPara(int para)
{
	boolean leftIn=false, rightIn=false;
	int i, j, ct, len, curFont;
	short ch[];
	char txt[];

	if (!e.IsHandleCreated) e.TerCreateControl();

	// look for any font that can carry right-to-left text
	for (i=0; i<e.TotalFonts; ++i)
	{
		if (e.TerFont[i].flow==2 || e.TerFont[i].rtlch || e.TerFont[i].CharSet==178 || e.TerFont[i].CharSet==177) break;
	}

	// No font can carry right-to-left text, so no paragraph can be mixed and the line scan is
	// skipped.
	if (i==e.TotalFonts) return(false);

	// Scans backward from para until a line with flag 4 is reached, or until the line before has
	// flag 4.
	for (i=para; i>=0; --i)
	{
		len = e.text[i].len;
		ch = OpenCfmt(i);
		txt = e.text[i].txt;

		for (j=0; j<len; ++j)
		{
			curFont = ch[j];

			// A right-to-left font marks the character right-to-left whatever its code. In other
			// fonts codes below 128 count as left-to-right, and higher codes are decided by
			// IsRtlChar.
			if (e.TerFont[curFont].flow==2 || e.TerFont[curFont].rtlch)
			{
				rightIn = true;
			}
			else
			{
				if (txt[j]<128)
					leftIn = true;
				else if (IsRtlChar(txt[j]))
					rightIn = true;
				else
					leftIn = true;
			}

			if (leftIn && rightIn)
			{
				return(true);
			}
		}

		if (True(e.text[i].flags&4) || (i>0 && True(e.text[i-1].flags&4)) ) break;
	}

	// When the line where the backward scan stopped has flag 1, the lines after para are not
	// scanned.
	if (i>=0 && True(e.text[i].flags&1)) return(false);

	ct = e.TotalLines;

	// Scans forward through the line that carries flag 1, which is included.
	for (i=para+1; i<ct; ++i)
	{
		len = e.text[i].len;
		ch = OpenCfmt(i);
		txt = e.text[i].txt;

		for (j=0; j<len; ++j)
		{
			curFont = ch[j];

			if (e.TerFont[curFont].flow==2 || e.TerFont[curFont].rtlch)
			{
				rightIn = true;
			}
			else
			{
				if (txt[j]<128)
					leftIn = true;
				else if (IsRtlChar(txt[j]))
					rightIn = true;
				else
					leftIn = true;
			}

			if (leftIn && rightIn)
			{
				return(true);
			}
		}

		if (True(e.text[i].flags&1)) break;
	}

	if (leftIn && rightIn)
		return(true);
	else
		return(false);
}

public int TerGetCurFont(int lineno, int col)
{
	// A negative lineno means the caret position, so col is replaced too.
	if (!e.IsHandleCreated) e.TerCreateControl();

	if (lineno<0)
	{
		lineno = e.CurLine;
		col = e.CurCol;
	}

	return(GetCurCfmt(lineno, col));
}

@Override
int GetTextFont(int fid, boolean style_sw)
{
	// Fonts with style bit 0x80 map to font 0.
	if (True(e.TerFont[fid].style&0x80)) return(0);

	if (e.TerFont[fid].FieldId>0 || False(e.TerFont[fid].FieldCode)==false)
	{
		// Field fonts are replaced by a font whose field id is 0.
		fid = GetNewFieldId((short)fid, 0, 0, null, 0, 0);
	}

	// 512 is 0x200, so this clears the bit just tested.
	if (style_sw && True(e.TerFont[fid].style&0x200)) fid = SetFontStyle(fid, 512, false);

	return(fid);
}

@Override
int GetCurCfmt(int lineno, int col)
{
	// Out-of-range positions give font 0 instead of failing.
	if (lineno<0 || lineno>=e.TotalLines) return(0);

	if (col<0 || col>=e.text[lineno].len) return(0);

	// A null fmt means the whole line uses the single font in UniFmt.
	if (e.text[lineno].fmt==null)
		return((int)(e.text[lineno].UniFmt));
	else
	{
		int	fid = (int)OpenCfmt(lineno)[col];
		// Recompresses the line, so fmt may be null again after this call.
		CloseCfmt(lineno);
		return(fid);
	}
}

@Override
int GetPrevCfmt(int lineno, int col)
{
	if (lineno>=e.TotalLines) return(0);

	int len = e.text[lineno].len;

	// col may equal len, the position just past the last character.
	if (col<0 || col>len) return(0);

	col--;

	if (col>=0)
	{
		return(GetCurCfmt(lineno, col));
	}
	else
	{
		if (lineno==0) return(0);

		// At column 0, steps to the last character of the nearest earlier non-empty line. With
		// line 4 empty and line 3 of length 7, this gives line 3, column 6.
		while (lineno>0)
		{
			--lineno;
			col = e.text[lineno].len-1;
			if (col>=0) break;
		}

		if (col<0) return(0);

		return(GetCurCfmt(lineno, col));
	}
}

@Override
int GetNextCfmt(int lineno, int col)
{
	if (lineno>=e.TotalLines) return(0);

	int len = e.text[lineno].len;

	if (col<0 || col>=len) return(0);

	col++;

	if (col<len)
	{
		return(GetCurCfmt(lineno, col));
	}
	else
	{
		if (lineno+1==e.TotalLines) return(0);

		// Skips empty lines. If every later line is empty, it stops on the last line, and
		// GetCurCfmt returns 0 for column 0 of an empty line.
		while (true)
		{
			++lineno;

			if (e.text[lineno].len>0) break;

			if (lineno+1==e.TotalLines) break;
		}

		return(GetCurCfmt(lineno, 0));
	}
}

public boolean TerSetEffectiveFont(int fid)
{
	if (!e.IsHandleCreated) e.TerCreateControl();

	// -1 is kept as given. Other ids that are out of range, unused or have style bit 0x80 fall
	// back to font 0.
	if (fid!=-1 && (fid<0 || fid>=e.TotalFonts || !e.TerFont[fid].InUse || True(e.TerFont[fid].style&0x80) ) ) fid = 0;

	e.InputFontId = fid;
	return(true);
}

public int TerGetEffectiveFont()
{
	if (!e.IsHandleCreated) e.TerCreateControl();

	return(GetEffectiveCfmt());
}

@Override
boolean OpenCharInfo(int para)
{
	if (e.text[para].fmt==null) ExpandCfmt(para);

	if (False(e.text[para].tag)) ExpandCtid(para);

	// Exposes both per-character arrays through CrFmt and CrCt. Pair this call with CloseCharInfo.
	e.CrFmt = e.text[para].fmt;
	e.CrCt = e.text[para].tag;
	return(true);
}

@Override
short[] OpenCfmt(int para)
{
	if (e.text[para].fmt==null) ExpandCfmt(para);

	return(e.text[para].fmt);
}

@Override
void CloseCharInfo(int para)
{
	if (True(e.text[para].fmt)) CompressCfmt(para);

	if (True(e.text[para].tag)) CompressCtid(para);
}

@Override
void CloseCfmt(int para)
{
	if (True(e.text[para].fmt)) CompressCfmt(para);
}

@Override
void CompressCfmt(int para)
{
	// Bit 0x100 of TerOpFlags2 keeps every per-character array expanded.
	if (e.text[para].fmt==null || True(e.TerOpFlags2&0x100)) return;

	if (e.TerArg.WordWrap)
	{
		// An empty line needs no array and falls back to font 0.
		if (e.text[para].len==0)
		{
			e.text[para].fmt = null;
			e.text[para].UniFmt = 0;
			return;
		}
		else if (True(e.text[para].tabw) || True(e.text[para].flags&0x202040))
			return;
		else if (True(e.text[para].flags&8))
			return;
	}
	else if (e.text[para].len>0)
	{
		char txt[] = e.text[para].txt;
		int i;

		for (i=0; i<e.text[para].len; ++i)
		{
			// Without word wrap, any tab keeps the per-character array.
			if (txt[i]=='\t') return;
		}
	}

	short ch[] = e.text[para].fmt;

	int pt;
	short oldif;

	if (e.text[para].len>0)
		oldif = ch[0];
	else
		oldif = 0;

	// Collapses only when every character uses the same font, which then goes into UniFmt.
	for (pt=0; pt<e.text[para].len; ++pt)
	{
		if (ch[pt]!=oldif) return;
	}

	// Restores modified afterwards, so a change in storage alone does not change the document's
	// modified state.
	int oldmod = e.TerArg.modified;

	FmtAlloc(para, e.text[para].len, 0);

	e.TerArg.modified = oldmod;
	e.text[para].fmt = null;
	e.text[para].UniFmt = oldif;
}

@Override
void ExpandCfmt(int para)
{
	if (True(e.text[para].fmt)) return;

	// Empty lines stay compressed, so OpenCfmt can return null for them.
	if (e.text[para].len==0) return;

	short oldif = e.text[para].UniFmt;
	int oldmod = e.TerArg.modified;

	FmtAlloc(para, 0, e.text[para].len);

	e.TerArg.modified = oldmod;
	short ch[] = e.text[para].fmt;
	int pt;

	for (pt=0; pt<e.text[para].len; ++pt)
	{
		ch[pt] = oldif;
	}
}

@Override
short[] OpenCtid(int para)
{
	ExpandCtid(para);

	return(e.text[para].tag);
}

@Override
void CloseCtid(int para)
{
	CompressCtid(para);
}

@Override
void CompressCtid(int para)
{
	int pt;

	if (False(e.text[para].tag)) return;

	// The tag array is freed only when every character's tag is zero.
	for (pt=0; pt<e.text[para].len; ++pt)
	{
		if (True(GetCtid(para, pt))) return;
	}

	int oldmod = e.TerArg.modified;

	CtidAlloc(para, e.text[para].len, 0);

	e.TerArg.modified = oldmod;
}

@Override
void ExpandCtid(int para)
{
	if (True(e.text[para].tag)) return;

	if (e.text[para].len==0) return;

	int oldmod = e.TerArg.modified;

	CtidAlloc(para, 0, e.text[para].len);

	e.TerArg.modified = oldmod;
}

@Override
int GetNewFont(Graphics2D g2d, int fid, String TypeFace, int TwipsSize, int style, Color FontColor, Color BkColor, Color UlineColor,
               int fieldid, int aux, int aux1, int CharStyId, int ParaStyId, int expand,
               int TempStyle, int lang, String FieldCode, int offset, int CharSet,
               int FontFlags, int angle)
{
	CTc.ClsFont font = new CTc.ClsFont();

	// Starts from a copy of font fid, so fields with no parameter here (HilightColor, WlineColor,
	// CharId, flow, StoryIds) are inherited.
	font = e.TerFont[fid].ShallowCopy();

	font.TypeFace = TypeFace;
	font.TwipsSize = TwipsSize;
	font.TextColor = FontColor;
	font.TextBkColor = BkColor;
	font.UlineColor = UlineColor;

	font.style = style;

	font.FieldId = fieldid;
	font.AuxId = aux;
	font.Aux1Id = aux1;
	font.CharStyId = CharStyId;
	font.ParaStyId = ParaStyId;
	font.expand = expand;
	font.ScaleX = e.TerFont[fid].ScaleX;

	font.rtlch = e.TerFont[fid].rtlch;

	font.TempStyle = TempStyle;
	font.lang = lang;
	font.CharSet = CharSet;
	font.offset = offset;
	font.TextAngle = angle;

	// 230912 is 0x38600, the same flag mask that GetNewFont2 compares and copies.
	font.flags = ResetUintFlag(font.flags, 230912);
	font.flags |= FontFlags;

	if (True(FieldCode)) font.FieldCode = FieldCode;

	return( GetNewFont2(g2d, fid, font) );
}

@Override
int GetNewFont2(Graphics2D g2d, int fid, CTc.ClsFont font)
{
	int		nfid;

	// Fonts with style bit 0x80 are never replaced.
	if (True(e.TerFont[fid].style&0x80)) return(fid);

	if (e.TrackChanges && True(e.TerOpFlags2&0x200000))
	{
		// Under tracked formatting, deleted text keeps its font. The first format revision records
		// the font it started from.
		if (font.DelRev>0) return(fid);

		if (font.FmtRev==0) font.FmtOrigFont = fid;

		font.FmtRev = e.TrackRev;
		font.FmtTime = e.TrackTime.copy();
	}

	// Only these flag bits take part in matching and are copied into a new slot.
	font.flags &= 0x38600;

	// When MatchIds is false, the search is skipped once and a new slot is always taken. It is
	// then set to true for later calls.
	if (e.MatchIds)
	{
		// Checks fid itself first, so an unchanged request returns the same id.
		if (False(e.TerFont[fid].style&0x80) && strcmpi(e.TerFont[fid].TypeFace, font.TypeFace)==0 && e.TerFont[fid].TwipsSize==font.TwipsSize 
			 && IsSameColorStep(e.TerFont[fid].TextColor, font.TextColor) && IsSameColorStep(e.TerFont[fid].TextBkColor, font.TextBkColor)
			 && IsSameColorStep(e.TerFont[fid].UlineColor, font.UlineColor) && IsSameColorStep(e.TerFont[fid].HilightColor, font.HilightColor)
			 && IsSameColorStep(e.TerFont[fid].WlineColor, font.WlineColor)
		    && e.TerFont[fid].style==font.style && e.TerFont[fid].AuxId==font.AuxId 
			 && e.TerFont[fid].CharId==font.CharId && e.TerFont[fid].Aux1Id==font.Aux1Id
		    && e.TerFont[fid].CharStyId==font.CharStyId && e.TerFont[fid].ParaStyId==font.ParaStyId && e.TerFont[fid].expand==font.expand
			 && e.TerFont[fid].ScaleX==font.ScaleX
			 && e.TerFont[fid].rtlch==font.rtlch && e.TerFont[fid].flow==font.flow && e.TerFont[fid].TempStyle==font.TempStyle
			 && e.TerFont[fid].ProtExId==font.ProtExId && e.TerFont[fid].lang==font.lang && e.TerFont[fid].UcBase==font.UcBase
			 && (e.TerFont[fid].CharSet==font.CharSet || ((font.CharSet==1 && (e.TerFont[fid].CharSet==0 || e.TerFont[fid].CharSet==2))) )
			 && e.TerFont[fid].InsRev==font.InsRev && IsSameDate(e.TerFont[fid].InsTime, font.InsTime)
		    && e.TerFont[fid].DelRev==font.DelRev && IsSameDate(e.TerFont[fid].DelTime, font.DelTime)
			 && e.TerFont[fid].FmtRev==font.FmtRev && IsSameDate(e.TerFont[fid].FmtTime, font.FmtTime)
		    && e.TerFont[fid].FmtOrigFont==font.FmtOrigFont 
			 && e.TerFont[fid].offset==font.offset && e.TerFont[fid].TextAngle==font.TextAngle 
        && (e.TerFont[fid].flags&0x38600)==(font.flags&0x38600) 
			 && IsSameFieldCode(e.TerFont[fid].FieldCode, font.FieldCode) && e.TerFont[fid].FieldId==font.FieldId
			 && IsSameStoryIds(e.TerFont[fid].StoryIds, font.StoryIds) )
        return(fid);

		for (nfid=0; nfid<e.TotalFonts; ++nfid)
		{
			if (e.TerFont[nfid].InUse && !True(e.TerFont[nfid].style&0x80) && strcmpi(e.TerFont[nfid].TypeFace, font.TypeFace)==0 
				 && e.TerFont[nfid].TwipsSize==font.TwipsSize && IsSameColorStep(e.TerFont[nfid].TextColor, font.TextColor) 
				 && IsSameColorStep(e.TerFont[nfid].TextBkColor, font.TextBkColor)
			    && IsSameColorStep(e.TerFont[nfid].UlineColor, font.UlineColor)
				 && IsSameColorStep(e.TerFont[nfid].HilightColor, font.HilightColor) && IsSameColorStep(e.TerFont[nfid].WlineColor, font.WlineColor)
		       && e.TerFont[nfid].style==font.style && e.TerFont[nfid].AuxId==font.AuxId && e.TerFont[nfid].Aux1Id==font.Aux1Id 
				 && e.TerFont[nfid].CharId==font.CharId
		       && e.TerFont[nfid].CharStyId==font.CharStyId && e.TerFont[nfid].ParaStyId==font.ParaStyId && e.TerFont[nfid].expand==font.expand
				 && e.TerFont[nfid].ScaleX==font.ScaleX
				 && e.TerFont[nfid].rtlch==font.rtlch && e.TerFont[nfid].flow==font.flow && e.TerFont[nfid].TempStyle==font.TempStyle
				 && e.TerFont[nfid].ProtExId==font.ProtExId && e.TerFont[nfid].lang==font.lang && e.TerFont[nfid].UcBase==font.UcBase)
        {
          boolean same = e.TerFont[nfid].CharSet==font.CharSet;

				// A requested CharSet of 1 also accepts an existing font with CharSet 0 or 2.
				if (same==false && font.CharSet==1 && e.TerFont[nfid].CharSet==2) same = true;
				if (same==false && font.CharSet==1 && e.TerFont[nfid].CharSet==0) same = true;
				
				if (same==false) continue;

			  if (e.TerFont[nfid].InsRev==font.InsRev && IsSameDate(e.TerFont[nfid].InsTime, font.InsTime) && e.TerFont[nfid].DelRev==font.DelRev
			      && IsSameDate(e.TerFont[nfid].DelTime, font.DelTime)
			      && e.TerFont[nfid].FmtRev==font.FmtRev && IsSameDate(e.TerFont[nfid].FmtTime, font.FmtTime) && e.TerFont[nfid].FmtOrigFont==font.FmtOrigFont 
					&& e.TerFont[nfid].offset==font.offset && e.TerFont[nfid].TextAngle==font.TextAngle 
					&& (e.TerFont[nfid].flags&0x38600)==(font.flags&0x38600) 
					&& IsSameFieldCode(e.TerFont[nfid].FieldCode, font.FieldCode) && e.TerFont[nfid].FieldId==font.FieldId
					&& IsSameStoryIds(e.TerFont[nfid].StoryIds, font.StoryIds) )
			    return(nfid);
        }
		}
	}
	else
		e.MatchIds = true;

	String	oldif = font.TypeFace;

	// With no free slot, the caller gets the unchanged font.
	if ((nfid = FindOpenSlot())==-1) return(fid);

	e.TerFont[nfid].InUse = true;
	e.TerFont[nfid].TypeFace = font.TypeFace;
	e.TerFont[nfid].FontFamily = font.FontFamily;
	e.TerFont[nfid].TwipsSize = font.TwipsSize;
	e.TerFont[nfid].TextColor = font.TextColor;
	e.TerFont[nfid].TextBkColor = font.TextBkColor;
	e.TerFont[nfid].UlineColor = font.UlineColor;
	e.TerFont[nfid].HilightColor = font.HilightColor;
	e.TerFont[nfid].WlineColor = font.WlineColor;
	e.TerFont[nfid].style = font.style;
	e.TerFont[nfid].FieldId = font.FieldId;
	e.TerFont[nfid].AuxId = font.AuxId;
	e.TerFont[nfid].Aux1Id = font.Aux1Id;
	e.TerFont[nfid].CharId = font.CharId;
	e.TerFont[nfid].CharStyId = font.CharStyId;
	e.TerFont[nfid].ParaStyId = font.ParaStyId;
	e.TerFont[nfid].expand = font.expand;
	e.TerFont[nfid].ScaleX = font.ScaleX;
	e.TerFont[nfid].rtlch = font.rtlch;
	e.TerFont[nfid].flow = font.flow;
	e.TerFont[nfid].TempStyle = font.TempStyle;
	e.TerFont[nfid].ProtExId = font.ProtExId;
	e.TerFont[nfid].lang = font.lang;
	e.TerFont[nfid].CharSet = font.CharSet;
	e.TerFont[nfid].UcBase = font.UcBase;
	e.TerFont[nfid].InsRev = font.InsRev;
	// The revision times are copied, so the slot does not share them with font.
	e.TerFont[nfid].InsTime = font.InsTime==null?null:font.InsTime.copy();
	e.TerFont[nfid].DelRev = font.DelRev;
	e.TerFont[nfid].DelTime = font.DelTime==null?null:font.DelTime.copy();
	e.TerFont[nfid].FmtRev = font.FmtRev;
	e.TerFont[nfid].FmtTime = font.FmtTime==null?null:font.FmtTime.copy();
	e.TerFont[nfid].FmtOrigFont = font.FmtOrigFont;
	e.TerFont[nfid].offset = font.offset;
	e.TerFont[nfid].TextAngle = font.TextAngle;

	e.TerFont[nfid].flags = ResetUintFlag(e.TerFont[nfid].flags, 230912);
	e.TerFont[nfid].flags |= (font.flags&0x38600);

	if (True(font.FieldCode)) e.TerFont[nfid].FieldCode = font.FieldCode;

	if (True(font.StoryIds)) e.TerFont[nfid].StoryIds = font.StoryIds;

	// CreateOneFont may alter the character set; keep the requested one
	int oldsw = e.TerFont[nfid].CharSet;

	if (!CreateOneFont(g2d, nfid, true)) PrintError(42, null);

	e.TerFont[nfid].CharSet = oldsw;

	return(nfid);
}

@Override
boolean IsSameStoryIds(String s1, String s2)
{
	if (s1==null && s2==null) return(true);

	// "*" on either side matches any value, including null.
	if ("*".equals(s1) || "*".equals(s2)) return(true);

	if (True(s1) && True(s2) && s1.equals(s2))
		return(true);
	else
		return(false);
}

@Override
boolean SetFnoteFontInfo (boolean footnote_sw)
{
	int i;

	// Scratch buffer used to swap the 256-entry CharWidth tables.
	int[] swapif = new int[256];

	for (i=0; i<e.TotalFonts; ++i)
    {
		// Only fonts with style bit 0x800 and a hidden block are swapped. Flag 0x80 records which
		// metric set is active, so a repeated call with the same footnote_sw changes nothing.
		if (!e.TerFont[i].InUse || True(e.TerFont[i].style&0x80) || False(e.TerFont[i].hidden)
			 || False(e.TerFont[i].style&0x800) || (footnote_sw && True(e.TerFont[i].flags&0x80))
		    || (footnote_sw==false && False(e.TerFont[i].flags&0x80))
		   ) continue;

	// SwapInts returns the second value and leaves the first in CrInt. Read CrInt before the next
	// SwapInts call.
	e.TerFont[i].height = SwapInts(e.TerFont[i].height, e.TerFont[i].hidden.height);
	e.TerFont[i].hidden.height = e.CrInt;

	e.TerFont[i].BaseHeight = SwapInts(e.TerFont[i].BaseHeight, e.TerFont[i].hidden.BaseHeight);
	e.TerFont[i].hidden.BaseHeight = e.CrInt;

	e.TerFont[i].BaseHeightAdj = SwapInts(e.TerFont[i].BaseHeightAdj, e.TerFont[i].hidden.BaseHeightAdj);
	e.TerFont[i].hidden.BaseHeightAdj = e.CrInt;

	e.TerFont[i].ExtLead = SwapInts(e.TerFont[i].ExtLead, e.TerFont[i].hidden.ExtLead);
	e.TerFont[i].hidden.ExtLead = e.CrInt;

	FarMove(e.TerFont[i].CharWidth, swapif, 256);
	FarMove(e.TerFont[i].hidden.CharWidth, e.TerFont[i].CharWidth, 256);
	FarMove(swapif, e.TerFont[i].hidden.CharWidth, 256);

	// The printer font is swapped only when it has its own hidden block.
	if (True(e.PrtFont[i].hidden))
	{
	  e.PrtFont[i].height = SwapInts(e.PrtFont[i].height, e.PrtFont[i].hidden.height);
	  e.PrtFont[i].hidden.height = e.CrInt;

	  e.PrtFont[i].BaseHeight = SwapInts(e.PrtFont[i].BaseHeight, e.PrtFont[i].hidden.BaseHeight);
	  e.PrtFont[i].hidden.BaseHeight = e.CrInt;

	  e.PrtFont[i].BaseHeightAdj = SwapInts(e.PrtFont[i].BaseHeightAdj, e.PrtFont[i].hidden.BaseHeightAdj);
	  e.PrtFont[i].hidden.BaseHeightAdj = e.CrInt;

	  e.PrtFont[i].ExtLead = SwapInts(e.PrtFont[i].ExtLead, e.PrtFont[i].hidden.ExtLead);
	  e.PrtFont[i].hidden.ExtLead = e.CrInt;

	  FarMove(e.PrtFont[i].CharWidth, swapif, 256);
	  FarMove(e.PrtFont[i].hidden.CharWidth, e.PrtFont[i].CharWidth, 256);
	  FarMove(swapif, e.PrtFont[i].hidden.CharWidth, 256);
	}

	if (footnote_sw)
	  e.TerFont[i].flags |= 0x80;
	else
	  e.TerFont[i].flags = ResetUintFlag(e.TerFont[i].flags, 128);
    }

	return(true);
}
	//--------------------------------------------------------------------------------
	@Override
	boolean IsEnglishChar(
			char ida[],
			int pos,
			int len)
	//--------------------------------------------------------------------------------
	{
		int sp;
		char c = ida[pos];

		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
		{
			return true;
		}
		// Digits count as English only when the default language is 1033. The same rule applies to
		// digits found next to a space.
		if (c >= '0' && c <= '9')
		{
			return (e.DefLang == 1033);
		}

		// A space counts as English when its nearest non-space neighbour does

		if (c == ' ')
		{
			// Scan left past the run of spaces. A letter or digit there decides the result.
			// Anything else falls through to the right-hand scan, so both sides are tried before
			// returning false.
			for (sp = pos - 1; sp >= 0 && ida[sp] == ' '; sp--)
			{
			}
			if (sp >= 0)
			{
				if ((ida[sp] >= 'a' && ida[sp] <= 'z') || (ida[sp] >= 'A' && ida[sp] <= 'Z'))
				{
					return true;
				}
				if (ida[sp] >= '0' && ida[sp] <= '9')
				{
					return (e.DefLang == 1033);
				}
			}
			// Only reached when the left side gave no decision. A space run touching both ends of
			// the array, or bounded only by punctuation, yields false.
			for (sp = pos + 1; sp < len && ida[sp] == ' '; sp++)
			{
			}
			if (sp < len)
			{
				if ((ida[sp] >= 'a' && ida[sp] <= 'z') || (ida[sp] >= 'A' && ida[sp] <= 'Z'))
				{
					return true;
				}
				if (ida[sp] >= '0' && ida[sp] <= '9')
				{
					return (e.DefLang == 1033);
				}
			}
		}

		return false;
	} // end of IsEnglishChar()

	//--------------------------------------------------------------------------------
	@Override
	short GetNewPointSize( // new font ID
			short FontId,
			int NewSize,	// twips
			int fontId,
			int TextPtr,
			int CurTextLen)
	//--------------------------------------------------------------------------------
	{
		int NewId, style;

		style = e.TerFont[FontId].style;

		// Every property except the size is copied from the current font. If the new font cannot
		// be obtained, the old ID is returned.
		if ((NewId = GetNewFont(e.TerGr, FontId, e.TerFont[FontId].TypeFace, NewSize, style, e.TerFont[FontId].TextColor, e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor, e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId, e.TerFont[FontId].Aux1Id, e.TerFont[FontId].CharStyId, e.TerFont[FontId].ParaStyId, e.TerFont[FontId].expand, e.TerFont[FontId].TempStyle, e.TerFont[FontId].lang, e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset, e.TerFont[FontId].CharSet, e.TerFont[FontId].flags, e.TerFont[FontId].TextAngle)) >= 0)
		{
			return (short) NewId;
		}
		return FontId;
	} // end of GetNewPointSize()

	//--------------------------------------------------------------------------------
	@Override
	boolean InitTerObject(
			int ObjectId)
	//--------------------------------------------------------------------------------
	{
		// Both entries are always replaced, so any reference to the old objects keeps its old
		// values.
		e.TerFont[ObjectId] = new CTc.ClsFont();
		e.PrtFont[ObjectId] = new CTc.ClsPrtFont();

		if (e.TerFont[ObjectId].CharWidth == null)
		{
			e.TerFont[ObjectId].CharWidth = new int[256];
			e.PrtFont[ObjectId].CharWidth = new int[256];

			e.TerFont[ObjectId].MetCharWidth = new int[256];
			e.PrtFont[ObjectId].MetCharWidth = new int[256];
		}

		e.TerFont[ObjectId].TypeFace = "";

		e.TerFont[ObjectId].TextBkColor = CLR_WHITE;
		e.TerFont[ObjectId].TextColor = CLR_AUTO;
		e.TerFont[ObjectId].UlineColor = CLR_AUTO;
		e.TerFont[ObjectId].HilightColor = CLR_WHITE;
		e.TerFont[ObjectId].WlineColor = CLR_AUTO;

		e.TerFont[ObjectId].FontFamily = 0;
		e.TerFont[ObjectId].CharSet = 1;

		e.TerFont[ObjectId].ObjectType = 0;

		e.TerFont[ObjectId].PictAlign = 0;

		e.TerFont[ObjectId].GlbFontId = -1;

		e.TerFont[ObjectId].CharStyId = 1;

		e.TerFont[ObjectId].hFont = 0;

		e.PrtFont[ObjectId].GlbFontId = -1;
		e.PrtFont[ObjectId].hFont = 0;

		e.TerFont[ObjectId].hMeta = 0;

		return true;
	} // end of InitTerObject()

	//--------------------------------------------------------------------------------
	@Override
	boolean DeleteTerObject(
			int ObjectId)
	//--------------------------------------------------------------------------------
	{
		if (e.TerFont[ObjectId].InUse)
		{
			if (True(e.TerFont[ObjectId].style & 0x80))
			{ // if it is a picture
				if (e.TerFont[ObjectId].image != null)
				{
					e.TerFont[ObjectId].image.flush();
					e.TerFont[ObjectId].image = null;
				}
				e.TerFont[ObjectId].hMeta = 0;

				// File deletion errors are ignored so that releasing the object always completes.
				try
				{
					if (e.TerFont[ObjectId].PictFile != null && e.TerFont[ObjectId].PictFile.length() > 0)
					{
						(new File(e.TerFont[ObjectId].PictFile)).delete();
					}
				}
				catch (Exception er)
				{

				}

				e.TerFont[ObjectId].PictFile = null;

				// Only picture types 2 and 6 are marked free here. Every picture still goes
				// through the reset below.
				if (e.TerFont[ObjectId].PictType == 2 || e.TerFont[ObjectId].PictType == 6)
				{
					e.TerFont[ObjectId].InUse = false;
				}
			}
			else
			{
				// Screen and printer fonts each hold a use count in the shared table. The
				// per-instance table takes priority over the global one when both exist.
				if (True(e.TerFont[ObjectId].font) && e.TerFont[ObjectId].GlbFontId >= 0)
				{
					if (True(e.InstFont))
					{
						e.InstFont[e.TerFont[ObjectId].GlbFontId].UseCount--;
					}
					else if (True(GlbFont))
					{
						GlbFont[e.TerFont[ObjectId].GlbFontId].UseCount--;
					}
				}
				if (True(e.PrtFont[ObjectId].font) && e.PrtFont[ObjectId].GlbFontId >= 0)
				{
					if (True(e.InstFont))
					{
						e.InstFont[e.PrtFont[ObjectId].GlbFontId].UseCount--;
					}
					else if (True(GlbFont))
					{
						GlbFont[e.PrtFont[ObjectId].GlbFontId].UseCount--;
					}
				}
			}
			// The reset replaces both the screen and printer font objects with new ones. Fields
			// not set in InitTerObject take the new object's defaults.
			InitTerObject(ObjectId); // e.TerFont[ObjectId].hMeta=0 after this
		}

		return true;
	} // end of DeleteTerObject()

	//--------------------------------------------------------------------------------
	@Override
	boolean IsMbcsCharSet(
			int CharSet)
	//--------------------------------------------------------------------------------
	{
		// This has a side effect: it sets the current code page from the character set even though
		// it looks like a query.
		e.CrCodePage = CharSetToCP(CharSet);
		return IsAsianLang(CharSetToLcid(CharSet));
	} // end of IsMbcsCharSet()

	//--------------------------------------------------------------------------------
	public boolean TerRestrictFont(
			int MinSize,
			int MaxSize,
			int Styles,
			boolean redraw)
			//--------------------------------------------------------------------------------
	{
		if (!e.IsHandleCreated)
		{
			e.TerCreateControl();
		}
		// A positive size is taken as points and converted to twips (12 gives 240); a zero or
		// negative size is taken as twips already (-240 gives 240).
		e.MinTwipsSize = (MinSize > 0) ? (MinSize * 20) : (-MinSize);
		e.MaxTwipsSize = (MaxSize > 0) ? (MaxSize * 20) : (-MaxSize);
		e.RestrictStyles = Styles;
		if (redraw)
		{
			e.TerRecreateToolbar(true);
		}
		return true;
	} // end of TerRestrictFont()

	//--------------------------------------------------------------------------------
	boolean TerLoadExtFont(
			String TypeFace,
			String FileName,
			boolean redraw)
//--------------------------------------------------------------------------------
	{
		int fntId;
		Font font = null;
		ByteArrayInputStream is = null;

		if (!e.IsHandleCreated)
		{
			e.TerCreateControl();
		}

		byte[] ida = e.TerFileToMemBytes(FileName);
		if (ida == null || ida.length == 0)
		{
			return PrintError(28, "TerLoadExtFont");
		}

		is = new ByteArrayInputStream(ida);
		// A parse failure is swallowed here; it is reported below as error 42 through the null
		// font.
		try
		{
			font = Font.createFont(Font.TRUETYPE_FONT, is);
		}
		catch (Exception ex)
		{
		}
		
		try
		{
			// The stream is closed before the null check so it is released on both the success and
			// failure paths.
			is.close();
		} catch (IOException e1)
		{
		}
		
		
		if (font == null)
		{
			return PrintError(42, "TerLoadExtFont");
		}

		// Allocate the font table on first use

		if (e.ExtFont == null || e.TotalExtFonts == 0)
		{

			e.ExtFont = new CTc.ClsExtFont[101];

		}

		if (e.TotalExtFonts >= 100)
		{
			return PrintError(108, "TerLoadExtFont");
		}

		// Reuse the first free slot; the count only grows when every existing slot is in use.
		for (fntId = 0; fntId < e.TotalExtFonts; fntId++)
		{
			if (!e.ExtFont[fntId].InUse)
			{
				break;
			}
		}

		if (fntId == e.TotalExtFonts)
		{
			e.TotalExtFonts++;
		}

		e.ExtFont[fntId] = new CTc.ClsExtFont();
		e.ExtFont[fntId].InUse = true;
		e.ExtFont[fntId].typeface = TypeFace;

		e.ExtFont[fntId].FontData = ida;
		e.ExtFont[fntId].font = font;

		if (redraw)
		{
			e.TerRecreateToolbar(true);
		}

		return true;
	} // end of TerLoadExtFont()

	//--------------------------------------------------------------------------------
	boolean FreeExtFonts()
	//--------------------------------------------------------------------------------
	{
		if (e.ExtFont == null || e.TotalExtFonts == 0)
		{
			return true;
		}

		// Slots are marked free before the table is dropped, in case other references to the
		// entries remain.
		for (int i = 0; i < e.TotalExtFonts; i++)
		{
			e.ExtFont[i].InUse = false;
		}
		e.ExtFont = null;

		e.TotalExtFonts = 0;

		return true;
	} // end of FreeExtFonts()

	//--------------------------------------------------------------------------------
	public boolean TerSetCustomFontList(
			String FontList,
			boolean redraw)
//--------------------------------------------------------------------------------
	{
		if (!e.IsHandleCreated)
		{
			e.TerCreateControl();
		}
		e.CustomFonts = FontList;
		if (e.TerArg.ToolBar)
		{
			java.awt.EventQueue.invokeLater(new CBarTypefaceTask(e.bar));
		}
		return true;
	} // end of TerSetCustomFontList()

//--------------------------------------------------------------------------------
	@Override
	String[] SetCustomFonts(
	boolean OnlyOneFont,
	JComboBox cb, JList list)
	//--------------------------------------------------------------------------------
	{
		int si = 0;
		String fl, f;
		Vector clst;
		String FonTypeFace[];

		// With no custom list, the combo box and list are left untouched and null is returned.
		if (e.CustomFonts == null)
		{
			return null;
		}

		fl = e.CustomFonts;
		clst = new Vector();

		// The combo box is emptied before parsing, so a list with no usable names leaves it empty.
		if (cb != null)
		{
			cb.removeAllItems();
		}

		// Split the comma separated list into trimmed font names

		do
		{
			si = fl.indexOf(",");
			if (si >= 0)
			{
				f = Substring(fl, 0, si);
			}
			else
			{
				f = fl;
			}
			// Names are cut to 32 characters before trimming, so leading spaces count toward the
			// limit.
			if (f.length() > 32)
			{
				f = Substring(f, 0, 32);
			}
			f = f.trim();
			if (f.length() > 0)
			{
				clst.addElement(f);
				if (cb != null)
				{
					cb.addItem(f);
				}
			}

			// A trailing comma ends the loop here instead of adding an empty entry. For example,
			// "Arial, ,Times," gives {"Arial", "Times"}, because the blank middle entry trims to
			// nothing and is skipped.
			if (si < 0 || fl.length() <= si + 1)
			{
				break;
			}
			fl = fl.substring(si + 1);
		}
		while (true);

		if (list != null)
		{
			list.setListData(clst);
		}

		FonTypeFace = new String[clst.size()];
		for (si = 0; si < clst.size(); si++)
		{
			FonTypeFace[si] = (String) clst.get(si);
		}

		return FonTypeFace;
	} // end of SetCustomFonts()

	//*********************************************************************************
	// SetTerCharStyle
	//
	// Set/Reset a character style
	//
	// Input parameters:
	//   StyleFlag - style to be set
	//   SetStyle - to set (true) or reset (false)
	//   redraw - true to redraw
	//
	//*********************************************************************************
	public boolean SetTerCharStyle(
			int StyleFlag,
			boolean SetStyle,
			boolean redraw)
	//---------------------------------------------------------------------------------
	{
		int StyleMask;

		if (!e.IsHandleCreated)
		{
			e.TerCreateControl();
		}

		// Bit 0x4000 is only ever added to LinkStyle here, never removed.
		if (SetStyle && True(StyleFlag & 0x4000))
		{
			e.LinkStyle |= 0x4000;
		}

		if (e.CurSID >= 0)
		{
			// While a style sheet entry is being edited, bit 8192 (0x2000) is never written into
			// it. StyleMask records the touched bits whether they are set or cleared.
			StyleMask = ResetUintFlag(StyleFlag, 8192);
			if (SetStyle)
			{
				e.StyleId[e.CurSID].style |= StyleMask;
			}
			else
			{
				e.StyleId[e.CurSID].style = ResetUintFlag(e.StyleId[e.CurSID].style, StyleMask);
			}
			e.StyleId[e.CurSID].StyleMask |= StyleMask;

			return true;
		}

		// The 0x200000 flag stays on only for the duration of CharFmt; 2097152 is the same bit.
		e.TerOpFlags2 |= 0x200000;
		boolean Ret = CharFmt(-1, (StyleFlag), (SetStyle ? 1 : 0), (String) null, redraw);
		ResetTerOpFlag2(2097152);

		return Ret;
	} // end of SetTerCharStyle()

	//--------------------------------------------------------------------------------
	short GetNewFontId(	// resulting font ID
			int Format,
			short FontId,
			int fontId,
			int FmtParam1,
			String Text,
			int TextPtr,
			int CurTextLen)
	//--------------------------------------------------------------------------------
	{
		// Negative codes select composite operations; the power-of-two codes select a single
		// property. An unknown code returns the font unchanged.
		if (Format == -1)
		{
			return GetNewStyle(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == -5)
		{
			return GetNewCharStyle(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == -2)
		{
			return GetNewTempStyle(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 6)
		{
			return SetCharAuxId(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 13)
		{
			return GetNewLang(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 3)
		{
			return GetNewColor(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 4)
		{
			return GetNewBkColor(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 8)
		{
			return GetNewCharFlow(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 7)
		{
			return GetNewUlineColor(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 14)
		{
			return GetNewHilightColor(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 2)
		{
			return GetNewExpand(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 9)
		{
			return GetNewScaleX(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 5)
		{
			return GetNewCharOffset(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == -3)
		{
			return GetNewFontEtc(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 0x1c01)
		{
			return GetNewTypeFace(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == 1 << 1)
		{
			return GetNewPointSize(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}

		else if (Format == -6)
		{
			return GetNewFieldId(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}
		else if (Format == -7)
		{
			return GetNewStoryFont(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}
		else if (Format == -8)
		{
			return GetNewFontProps(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}
		else if (Format == -9)
		{
			return GetNewPointSize2(FontId, fontId, FmtParam1, Text, TextPtr, CurTextLen);
		}
		return FontId;
	} // end of GetNewFontId()

	//--------------------------------------------------------------------------------
	@Override
	short GetNewStyle(
			short FontId,
			int NewStyle,
			int SetFlag,
			String Text,
			int TextPtr,
			int CurTextLen)
	//--------------------------------------------------------------------------------
	{
		int NewFontId, style;
		// Bit 0x80 marks a picture and is stripped so that a style change can never turn text into
		// a picture.
		NewStyle &= ~0x80;
		boolean SetStyle = True(SetFlag);

		style = e.TerFont[FontId].style;

		if (SetStyle)
		{
			style |= NewStyle;
		}
		else
		{
			style &= ~NewStyle;
		}

		// Setting either 0x10 or 0x20 clears the other, so the two are never on together after a
		// set. Clearing leaves the other bit alone.
		if (SetStyle && True(NewStyle & 0x10))
		{
			style &= ~0x20;
		}
		if (SetStyle && True(NewStyle & 0x20))
		{
			style &= ~0x10;
		}
		// For field 6, a brace character keeps its existing 0x200 lock state whatever was
		// requested.
		if (e.TerFont[FontId].FieldId == 6 && CurTextLen >= 0)
		{
			char c = GetCurChar(TextPtr, CurTextLen);
			if (c == '{' || c == '}')
			{
				if (True(e.TerFont[FontId].style & 0x200))
				{
					style |= 0x200; // keep the current lock flag
				}
				if (False(e.TerFont[FontId].style & 0x200))
				{
					style = ResetUintFlag(style, 512);
				}
			}
		}

		// Pictures are updated in place and keep their font ID; no new font entry is created for
		// them.
		if (True(style & 0x80))
		{
			e.TerFont[FontId].style = style;

			if (True(NewStyle & 0x40))
			{
				SetPictSize(FontId, TwipsToScrY(e.TerFont[FontId].PictHeight), TwipsToScrX(e.TerFont[FontId].PictWidth), true);
				XlateSizeForPrt(FontId);
			}

			if (True(NewStyle & 0x200) && e.TerFont[FontId].ctl != null) // enable or disable the embedded control
			{
				boolean ena = true;
				// When ProtectForm is on, the control is always enabled. Otherwise it is disabled
				// by read-only mode with TerFlags4 bit 8, or by the lock bit.
				if (!e.ProtectForm)
				{
					if (e.TerArg.ReadOnly && True(e.TerFlags4 & 8))
					{
						ena = false;
					}
					if (True(e.TerFont[FontId].style & 0x200))
					{
						ena = false;
					}
				}
				e.TerFont[FontId].ctl.setEnabled(ena);
			}

			return FontId;
		}

		// If no font entry can be obtained (negative result), the original font ID is kept.
		if ((NewFontId = GetNewFont(e.TerGr, FontId, e.TerFont[FontId].TypeFace, e.TerFont[FontId].TwipsSize, style, e.TerFont[FontId].TextColor, e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor, e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId, e.TerFont[FontId].Aux1Id, e.TerFont[FontId].CharStyId, e.TerFont[FontId].ParaStyId, e.TerFont[FontId].expand, e.TerFont[FontId].TempStyle, e.TerFont[FontId].lang, e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset, e.TerFont[FontId].CharSet, e.TerFont[FontId].flags, e.TerFont[FontId].TextAngle)) >= 0)
		{
			return (short) NewFontId;
		}

		return FontId;
	} // end of GetNewStyle()

	//--------------------------------------------------------------------------------
	public int TerSetFontStyle(
			int FontId,
			int NewStyle,
			boolean SetStyle)
			//--------------------------------------------------------------------------------
	{
		return SetFontStyle(FontId, NewStyle, SetStyle);
	} // end of TerSetFontStyle()

	//--------------------------------------------------------------------------------
	@Override
	int SetFontStyle(
			int FontId,
			int NewStyle,
			boolean SetStyle)
			//--------------------------------------------------------------------------------
	{
		int NewFontId;

		// Pictures are changed in place and keep their ID.
		if (True(e.TerFont[FontId].style & 0x80))
		{
			if (SetStyle)
			{
				e.TerFont[FontId].style |= NewStyle;
			}
			else
			{
				e.TerFont[FontId].style = ResetUintFlag(e.TerFont[FontId].style, NewStyle);
			}
			return FontId;
		}

		int style = e.TerFont[FontId].style;

		if (SetStyle)
		{
			style |= NewStyle;
		}
		else
		{
			style = ResetUintFlag(style, NewStyle);
		}

		// Unlike GetNewStyle, a negative result is returned to the caller unchanged.
		NewFontId = GetNewFont(e.TerGr, FontId, e.TerFont[FontId].TypeFace, e.TerFont[FontId].TwipsSize, style, e.TerFont[FontId].TextColor, e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor, e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId, e.TerFont[FontId].Aux1Id, e.TerFont[FontId].CharStyId, e.TerFont[FontId].ParaStyId, e.TerFont[FontId].expand, e.TerFont[FontId].TempStyle, e.TerFont[FontId].lang, e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset, e.TerFont[FontId].CharSet, e.TerFont[FontId].flags, e.TerFont[FontId].TextAngle);

		return NewFontId;
	} // end of SetFontStyle()

	//--------------------------------------------------------------------------------
	@Override
	boolean SetFontTempStyle(
			int FontId,
			boolean SetStyle,
			boolean redraw)
			//--------------------------------------------------------------------------------
	{
		return CharFmt(-2, FontId, (SetStyle ? 1 : 0),(String) null, redraw);
	} // end of SetFontTempStyle()

	//--------------------------------------------------------------------------------
	short GetNewTempStyle(// new font ID
			short FontId,
			int NewStyle,
			int SetFlag,
			String Text,
			int TextPtr,
			int CurTextLen)
	//--------------------------------------------------------------------------------
	{
		int style, NewTempStyle;
		boolean SetStyle = True(SetFlag);

		style = e.TerFont[FontId].style;
		int TempStyle = e.TerFont[FontId].TempStyle;

		if (True(style & 0x80)) // picture, do not process
		{
			return FontId;
		}

		// Only the temporary style changes; all other properties are copied from the current font.
		if (SetStyle)
		{
			TempStyle |= NewStyle;
		}
		else
		{
			TempStyle = ResetUintFlag(TempStyle, NewStyle);
		}

		if ((NewTempStyle = GetNewFont(e.TerGr, FontId, e.TerFont[FontId].TypeFace, e.TerFont[FontId].TwipsSize, e.TerFont[FontId].style, e.TerFont[FontId].TextColor, e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor, e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId, e.TerFont[FontId].Aux1Id, e.TerFont[FontId].CharStyId, e.TerFont[FontId].ParaStyId, e.TerFont[FontId].expand, TempStyle, e.TerFont[FontId].lang, e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset, e.TerFont[FontId].CharSet, e.TerFont[FontId].flags, e.TerFont[FontId].TextAngle)) >= 0)
		{
			return (short) NewTempStyle;
		}

		return FontId;
	} // end of GetNewTempStyle()

	//--------------------------------------------------------------------------------
	@Override
	int SetFontStyleId(
			int FontId,
			int CharStyle,
			int ParaStyle)
			//--------------------------------------------------------------------------------
	{
		if (True(e.TerFont[FontId].style & 0x80))
		{
			return FontId; // picture fonts are left unchanged
		}
		// Only the character and paragraph style IDs change. A negative result from GetNewFont is
		// returned as is.
		return GetNewFont(e.TerGr, FontId, e.TerFont[FontId].TypeFace, e.TerFont[FontId].TwipsSize, e.TerFont[FontId].style, e.TerFont[FontId].TextColor, e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor, e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId, e.TerFont[FontId].Aux1Id, CharStyle, ParaStyle, e.TerFont[FontId].expand, e.TerFont[FontId].TempStyle, e.TerFont[FontId].lang, e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset, e.TerFont[FontId].CharSet, e.TerFont[FontId].flags, e.TerFont[FontId].TextAngle);
	} // end of SetFontStyleId()

	//--------------------------------------------------------------------------------
	@Override
	short GetNewTempStyle(short FontId, int NewStyle, int SetFlag, int TextPtr, int CurTextLen)
	//--------------------------------------------------------------------------------
	{
		int style, NewTempStyle;
		boolean SetStyle = True(SetFlag);

		style = e.TerFont[FontId].style;
		int TempStyle = e.TerFont[FontId].TempStyle;

		if (True(style & 0x80))
		{
			return FontId;
		} // picture, do not process

		if (SetStyle)
		{
			TempStyle |= NewStyle;
		}
		else
		{
			TempStyle = ResetUintFlag(TempStyle, NewStyle);
		}

		if ((NewTempStyle = GetNewFont(e.TerGr, FontId, e.TerFont[FontId].TypeFace, e.TerFont[FontId].TwipsSize, e.TerFont[FontId].style, e.TerFont[FontId].TextColor, e.TerFont[FontId].TextBkColor, e.TerFont[FontId].UlineColor, e.TerFont[FontId].FieldId, e.TerFont[FontId].AuxId, e.TerFont[FontId].Aux1Id, e.TerFont[FontId].CharStyId, e.TerFont[FontId].ParaStyId, e.TerFont[FontId].expand, TempStyle, e.TerFont[FontId].lang, e.TerFont[FontId].FieldCode, e.TerFont[FontId].offset, e.TerFont[FontId].CharSet, e.TerFont[FontId].flags, e.TerFont[FontId].TextAngle)) >= 0)
		{
			return (short) NewTempStyle;
		}
		return FontId;
	} // end of GetNewTempStyle()

	//--------------------------------------------------------------------------------
	public boolean TerSetFontProps(
			int FontId,
			int PropsMask,
			boolean redraw)
			//--------------------------------------------------------------------------------
	{
		if (!e.IsHandleCreated)
		{
			e.TerCreateControl();
		}

		// The font must be an allocated, in-use entry; otherwise nothing changes and false is
		// returned.
		if (FontId < 0 || FontId >= e.TotalFonts || !e.TerFont[FontId].InUse)
		{
			return false;
		}

		if (e.CurSID >= 0)
		{
			// Style bits inside this mask are replaced by the font's bits; bits outside it keep
			// their value in the style.
			int restr_mask = 721791;
			// CharMask is replaced whole, not merged with the earlier mask.
			e.StyleId[e.CurSID].CharMask = PropsMask;
			if (True(PropsMask & 1))
			{
				e.StyleId[e.CurSID].TypeFace = e.TerFont[FontId].TypeFace;
			}
			if (True(PropsMask & 0x400))
			{
				e.StyleId[e.CurSID].TypeFaceDB = e.TerFont[FontId].TypeFace;
			}
			if (True(PropsMask & 0x1000))
			{
				e.StyleId[e.CurSID].TypeFaceHi = e.TerFont[FontId].TypeFace;
			}
			if (True(PropsMask & 0x800))
			{
				e.StyleId[e.CurSID].TypeFaceCs = e.TerFont[FontId].TypeFace;
			}

			if (True(PropsMask & 2))
			{
				e.StyleId[e.CurSID].TwipsSize = e.TerFont[FontId].TwipsSize;
			}
			if (True(PropsMask & 4))
			{
				e.StyleId[e.CurSID].expand = e.TerFont[FontId].expand;
			}
			if (True(PropsMask & 8))
			{
				e.StyleId[e.CurSID].TextColor = e.TerFont[FontId].TextColor;
			}
			if (True(PropsMask & 0x10))
			{
				e.StyleId[e.CurSID].TextBkColor = e.TerFont[FontId].TextBkColor;
			}
			if (True(PropsMask & 0x20))
			{
				e.StyleId[e.CurSID].offset = e.TerFont[FontId].offset;
			}
			if (True(PropsMask & 0x80))
			{
				e.StyleId[e.CurSID].UlineColor = e.TerFont[FontId].UlineColor;
			}
			if (True(PropsMask & 0x200))
			{
				e.StyleId[e.CurSID].CharScaleX = e.TerFont[FontId].ScaleX;
			}

			if (True(PropsMask & 0x2000))
			{
				e.StyleId[e.CurSID].lang = e.TerFont[FontId].lang;
			}

			e.StyleId[e.CurSID].style = e.StyleId[e.CurSID].style = ResetUintFlag(e.StyleId[e.CurSID].style, restr_mask);
			e.StyleId[e.CurSID].style |= e.TerFont[FontId].style & restr_mask;
			return true;
		}

		e.TerOpFlags2 |= 0x200000;
		boolean Ret = CharFmt(-8, (FontId), (PropsMask), (String) null, redraw);
		e.TerOpFlags2 = ResetFlag(e.TerOpFlags2, 2097152);

		return Ret;
	} // end of TerSetFontProps()


    /**
     * Copy font properties selectively.
     */
    @Override
    short GetNewFontProps(short font1Id, int font2Id, int copyFlags, String typeFace, int charSet, int lang) {


        int fontMask;

        // style bits copied from the second font
        fontMask = 729983;

        // For a picture entry only the flow is copied, in place. The same id is returned.
        if (True(e.TerFont[font1Id].style & 0x80)) {
            if (True(copyFlags & 0x100)) {
                e.TerFont[font1Id].flow = e.TerFont[font2Id].flow;
                if (e.TerFont[font1Id].flow == 2) {
                    e.TerFont[font1Id].rtlch = true;
                } else {
                    e.TerFont[font1Id].rtlch = false;
                }
            }
            return font1Id;
        }

        CTc.ClsFont font1 = e.TerFont[font1Id].ShallowCopy();

        // Any one of these flag bits copies the typeface.
        if (True(copyFlags & 0x1c01)) {
            font1.TypeFace = e.TerFont[font2Id].TypeFace;
        }
        if (True(copyFlags & 2)) {
            font1.TwipsSize = e.TerFont[font2Id].TwipsSize;
        }
        if (True(copyFlags & 4)) {
            font1.expand = e.TerFont[font2Id].expand;
        }
        if (True(copyFlags & 8)) {
            font1.TextColor = e.TerFont[font2Id].TextColor;
        }
        if (True(copyFlags & 0x10)) {
            font1.TextBkColor = e.TerFont[font2Id].TextBkColor;
        }
        if (True(copyFlags & 0x20)) {
            font1.offset = e.TerFont[font2Id].offset;
        }
        if (True(copyFlags & 0x40)) {
            font1.AuxId = e.TerFont[font2Id].AuxId;
        }
        if (True(copyFlags & 0x80)) {
            font1.UlineColor = e.TerFont[font2Id].UlineColor;
        }
        if (True(copyFlags & 0x4000)) {
            font1.HilightColor = e.TerFont[font2Id].HilightColor;
        }
        if (True(copyFlags & 0x200)) {
            font1.ScaleX = e.TerFont[font2Id].ScaleX;
        }
        if (True(copyFlags & 0x2000)) {
            font1.lang = e.TerFont[font2Id].lang;
        }
        if (True(copyFlags & 0x100)) {
            font1.flow = e.TerFont[font2Id].flow;
            if (font1.flow == 2) {
                font1.rtlch = true;
            } else {
                font1.rtlch = false;
            }
        }

        font1.style = ResetUintFlag(font1.style, fontMask);
        font1.style |= e.TerFont[font2Id].style & fontMask;
        // The character style id is always taken from font2, whatever copyFlags holds.
        font1.CharStyId = e.TerFont[font2Id].CharStyId;

        // The result is cast to short because cfmt arrays store font ids as short.
        return (short) GetNewFont2(e.TerGr, font1Id, font1);
    }


    @Override
    int SetFontTextAngle(int fontId, int angle) {
        int newId;

        // For a picture entry the angle is set in place and the picture size is recomputed for
        // screen and printer. The id stays the same.
        if (True(e.TerFont[fontId].style & 0x80)) {
            e.TerFont[fontId].TextAngle = angle;
            SetPictSize(fontId, TwipsToScrY(e.TerFont[fontId].PictHeight),
                    TwipsToScrX(e.TerFont[fontId].PictWidth), true);
            XlateSizeForPrt(fontId);
            return fontId;
        }

        // A negative result means no font could be made. The old id is returned so the caller
        // still holds a valid one.
        if ((newId = GetNewFont(e.TerGr, fontId, e.TerFont[fontId].TypeFace,
                e.TerFont[fontId].TwipsSize, e.TerFont[fontId].style,
                e.TerFont[fontId].TextColor, e.TerFont[fontId].TextBkColor,
                e.TerFont[fontId].UlineColor, e.TerFont[fontId].FieldId,
                e.TerFont[fontId].AuxId, e.TerFont[fontId].Aux1Id,
                e.TerFont[fontId].CharStyId, e.TerFont[fontId].ParaStyId,
                e.TerFont[fontId].expand, e.TerFont[fontId].TempStyle,
                e.TerFont[fontId].lang, e.TerFont[fontId].FieldCode,
                e.TerFont[fontId].offset, e.TerFont[fontId].CharSet,
                e.TerFont[fontId].flags, angle)) < 0) {
            return fontId;
        }

        return newId;
    }


    @Override
    int SetScapFont(int fontId, boolean scap) {
        int newFlags;

        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        int flags = e.TerFont[fontId].flags;

        if (scap) {
            newFlags = flags | 0x200;
        } else {
            newFlags = ResetUintFlag(flags, 0x200);
        }

        return GetNewFont(e.TerGr, fontId, e.TerFont[fontId].TypeFace,
                e.TerFont[fontId].TwipsSize, e.TerFont[fontId].style,
                e.TerFont[fontId].TextColor, e.TerFont[fontId].TextBkColor,
                e.TerFont[fontId].UlineColor, e.TerFont[fontId].FieldId,
                e.TerFont[fontId].AuxId, e.TerFont[fontId].Aux1Id,
                e.TerFont[fontId].CharStyId, e.TerFont[fontId].ParaStyId,
                e.TerFont[fontId].expand, e.TerFont[fontId].TempStyle,
                e.TerFont[fontId].lang, e.TerFont[fontId].FieldCode,
                e.TerFont[fontId].offset, e.TerFont[fontId].CharSet,
                newFlags, e.TerFont[fontId].TextAngle);

    }


    @Override
    int SetFontTypeFace(int fontId, String typeFace, int charSet, int lang) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.TypeFace = typeFace;
        font1.CharSet = charSet;
        font1.lang = lang;

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    @Override
    int SetFontCharSet(int fontId, int charSet, int lang) {

        // Bit 0x100000 of TerOpFlags2 is set only for the GetNewFont2 call and restored to its
        // earlier value afterwards.
        int savedFlags2 = e.TerOpFlags2;

        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font = e.TerFont[fontId].ShallowCopy();
        font.CharSet = charSet;

        // A lang of -1 keeps the font's current language.
        if (lang != -1) {
            font.lang = lang;
        }

        e.TerOpFlags2 |= 0x100000;

        int resultFontId = GetNewFont2(e.TerGr, fontId, font);

        e.TerOpFlags2 = savedFlags2;
        return resultFontId;
    }


    @Override
    int SetFontUcBase(int fontId, char ucBase) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.UcBase = ucBase;
        // A nonzero ucBase also resets the char set to 0.
        if (ucBase > 0) {
            font1.CharSet = 0;
        }

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    @Override
    int SetFontWlineColor(int fontId, Color wlineColor) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.WlineColor = wlineColor;

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    /**
     * Set the font's character id.
     */
    int SetFontCharId(int fontId, int charId) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.CharId = charId;

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    @Override
    boolean IsTextRangeHidden(int begRow, int endRow) {

        // Check if all text is hidden in the selected rows.
        for (int row = begRow; row <= endRow; row++) {
            int len = e.text[row].len;

            short[] cfmt = OpenCfmt(row);

            for (int cols = 0; cols < len; cols++) {
                short fontId = cfmt[cols];
                // The range counts as hidden only if every character's font has height 0 or less.
                // Empty rows, or begRow > endRow, give true.
                if (e.TerFont[fontId].height > 0) {
                    return (false); // some characters are visible
                }
            }
        }
        return (true); // the block is hidden
    }


    @Override
    boolean SetBufRtlch(int begRow, int begCol, int endRow, int endCol,
                        boolean flowParens) {
        int punctBegRow;
        int punctBegCol;
        int row;
        int col;
        int cols;
        int flow;
        int punctBegFlow = 0;
        int punctPrevFlow = 0;
        int prevFlow;
        int stopCol;
        short fontId = 0;
        short[] cfmt;
        char[] line;
        char c;

        flow = 0;
        boolean docflowRtlch = false;

        punctBegRow = -1; // means no punctuation so far.
        punctBegCol = 0;

        // When not at the document start, the starting flow is taken from the font at the start
        // position. At the start, flowParens selects right-to-left (2); otherwise 0, which no
        // strong class produces.
        if (begRow > 0 || begCol > 0) {
            fontId = (short) GetCurCfmt(begRow, begCol);
            prevFlow = e.TerFont[fontId].flow;
        } else {
            prevFlow = (flowParens) ? 2 : 0;
        }

        // Loop through rows.
        for (row = begRow; row <= endRow; row++) {
            cols = (row == begRow) ? begCol : 0;
            stopCol = (row == endRow) ? endCol : e.text[row].len;
            // Recomputed per row, so bracket handling follows each paragraph's own direction.
            docflowRtlch = (e.PfmtId[e.text[row].pfmt].flow == 2)
                    || e.DocTextFlow == 2;

            // Loop through columns.
            cfmt = OpenCfmt(row);
            line = e.text[row].txt;
            for (col = cols; col < stopCol; col++) {
                c = line[col];
                fontId = cfmt[col];
                boolean punctFlag = false;

                // Direction is classified as 2 (right-to-left) or 1 (left-to-right). Brackets get
                // 2 only when flowParens is set and the paragraph is right-to-left. Other
                // characters take prevFlow without being tracked as neutral.
                if (IsRtlChar(c))  // is arabic, arabic num or right mark.
                {
                    flow = 2;
                } else if ("{}[]()".indexOf(c) >= 0) {
                    if (flowParens && docflowRtlch) {
                        flow = 2;
                    } else {
                        flow = 1;
                    }
                } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                        || (c >= '0' && c <= '9')) {
                    flow = 1;
                } else if (c == ' ' || IsPunct(c, fontId))
                {
                    // Spaces and punctuation are neutral: they inherit the previous flow and open
                    // a neutral run, so SetPunctFlow can re-resolve them once the next strong
                    // character shows the flow after them.
                    flow = prevFlow;     // neutral
                    punctFlag = true;
                    // Remember where the run of neutral characters begins.
                    if (punctBegRow < 0) {
                        punctBegRow = row;
                        punctBegCol = col;
                        punctBegFlow = flow;
                        punctPrevFlow = prevFlow;
                    }
                } else {
                    flow = prevFlow;
                }

                // Set font flow if need be.
                if (flow == 2
                        && (!e.TerFont[fontId].rtlch || e.TerFont[fontId].flow != 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, true);
                } else if (flow != 2
                        && (e.TerFont[fontId].rtlch || e.TerFont[fontId].flow == 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, false);
                }

                // A strong character ends a pending neutral run. The run is resolved only if the
                // new flow differs from the one before the run. The run covers the run start up
                // to, but not including, this column. The marker is reset either way.
                if (!punctFlag && punctBegRow >= 0) {
                    // punctBegFlow = prevFlow = (arabic) or (english)
                    // flow = (new arabic) or (new english) or (digit)
                    if (punctPrevFlow != flow) {
                        SetPunctFlow(punctBegRow, punctBegCol, row, col,
                                docflowRtlch, flow, punctPrevFlow, punctBegFlow);
                    }
                    punctBegRow = -1;
                }
                prevFlow = flow;
            }
        } // rows

        // A neutral run is still open at endCol, so its following flow comes from the character at
        // endCol, or else from the first character of the next line. A paragraph or cell marker
        // there counts as the paragraph direction. Otherwise the flow at the run start is kept.
        if (punctBegRow >= 0) {
            int punctFlow = punctBegFlow; // assume same as previous sentence

            cfmt = OpenCfmt(endRow);
            line = e.text[endRow].txt;

            if (endCol < e.text[endRow].len) {
                fontId = cfmt[endCol];
                if (line[endCol] == e.ParaChar || line[endCol] == e.CellChar) {
                    punctFlow = (docflowRtlch) ? 2 : 1;
                } else {
                    punctFlow = (e.TerFont[fontId].rtlch) ? 2 : 1;
                }
            } else if (endRow + 1 < e.TotalLines && e.text[endRow + 1].len > 0) {
                fontId = OpenCfmt(endRow + 1)[0];
                punctFlow = (e.TerFont[fontId].rtlch) ? 2 : 1;
            }
            if (punctPrevFlow != punctFlow) {
                SetPunctFlow(punctBegRow, punctBegCol, endRow, endCol, docflowRtlch,
                        punctFlow, punctPrevFlow, punctBegFlow);
            }
        }
        return true;
    }


    /**
     * Set font flow (direction) of existing characters.
     */
    boolean SetPunctFlow(int begRow, int begCol, int endRow, int endCol,
                         boolean docflowRtlch, int curFlow, int prevFlow, int lastFlow) {

        // Neutral characters between opposite flows take the paragraph direction.
        if (docflowRtlch) {
            // Neutrals between opposite flows take the paragraph direction. Example: in "abc, "
            // followed by Arabic, prevFlow 1 and curFlow 2 give 1 in a left-to-right paragraph,
            // which equals lastFlow, so nothing changes. In a right-to-left paragraph the comma
            // and space become 2.
            if (curFlow == 1 && prevFlow == 2)
            {
                curFlow = 2;
            } else if (curFlow == 2 && prevFlow == 1) {
                curFlow = 2;
            }
        } else
        {
            if (curFlow == 1 && prevFlow == 2) {
                curFlow = 1;
            } else if (curFlow == 2 && prevFlow == 1) {
                curFlow = 1;
            }
        }

        // lastFlow is the flow the neutrals already received while scanning, so the cfmt array is
        // rewritten only when the resolved flow differs.
        if (curFlow == lastFlow) {
            return true;
        }

        // Loop through the punctuation rows and columns.
        for (int row = begRow; row <= endRow; row++) {
            int fmtStart = (row == begRow) ? begCol : 0;
            int fmtStop = (row == endRow) ? endCol : e.text[row].len;
            short[] cfmt = OpenCfmt(row);
            char[] line = e.text[row].txt;

            // Loop through the columns of one row.
            for (int col = fmtStart; col < fmtStop; col++) {
                char c = line[col];
                short fontId = cfmt[col];

                // Set font flow if need be.
                if (curFlow == 2
                        && (!e.TerFont[fontId].rtlch || e.TerFont[fontId].flow != 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, true);
                } else if (curFlow != 2
                        && (e.TerFont[fontId].rtlch || e.TerFont[fontId].flow == 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, false);
                }
            }  // cols
        } // rows

        return true;
    }


    /**
     * Set font flow (direction) of one character. Return new current font id.
     */
    int SetCharFontFlow(int oldFontId, char c, boolean rtlch) {
        int newfont = 0;

        // Setting right-to-left also sets the char set: 178 for Arabic characters, 177 for others.
        // Clearing it resets only those two char sets to 0 and leaves any other char set alone.
        if (rtlch) {
            newfont = SetFontRtlch(oldFontId, true);
            int charSet;
            if (IsArabicChar(c)) {
                charSet = 178;
            } else {
                charSet = 177;
            }

            if (e.TerFont[newfont].CharSet != charSet) {
                newfont = (short) SetFontCharSet(newfont, charSet, e.TerFont[newfont].lang);
            }
        } else {
            newfont = (short) SetFontRtlch(oldFontId, false);
            if (e.TerFont[newfont].CharSet == 178 ||
                    e.TerFont[newfont].CharSet == 177) {
                newfont = (short) SetFontCharSet(newfont, 0, e.TerFont[newfont].lang);
            }
        }

        return newfont;
    }


    @Override
    boolean SetLineRtlch(int row) {
        int len, col;
        short fontId = 0, prevFontId = 0;
        short[] cfmt;
        char c;
        char[] line;
        boolean flowConv;  // flow converted

        len = e.text[row].len;

        cfmt = OpenCfmt(row);
        line = e.text[row].txt;

        for (col = 0; col < len; col++) {
            c = line[col];
            fontId = cfmt[col];
            if (col > 0) {
                prevFontId = cfmt[col - 1];
            }

            flowConv = false;
            // After a character whose font is rtlch or rtl, spaces, tabs, listed punctuation and
            // ASCII digits are made right-to-left too. prevFontId is read after cfmt[col - 1] may
            // already have been updated, so the conversion chains: in Arabic, space, "12", the
            // space, the 1 and the 2 all become right-to-left.
            if (col > 0 && (e.TerFont[prevFontId].rtlch || e.TerFont[prevFontId].rtl)) {
                flowConv = (c == ' ' || c == '\t' || c == ','
                        || c == '\'' || c == '('
                        || c == ')' || c == '['
                        || c == ']' || c == '{'
                        || c == '}');
                if (!flowConv) {
                    flowConv = (c == ';' || c == ':');
                }
                if (!flowConv && (c >= '0' && c <= '9')) {
                    flowConv = true;     // arabic then numbers
                }
            }

            // Characters up to 255 are only changed through flowConv. Converted neutrals get rtlch
            // but keep their char set. This method only sets rtlch and never clears it.
            if (c > 255 || flowConv) {
                boolean rtlch = (flowConv || IsRtlChar(c));
                if (rtlch) {
                    if (!e.TerFont[fontId].rtlch) {
                        fontId = (short) SetFontRtlch(fontId, true);
                        cfmt[col] = fontId;
                    }

                    if (!flowConv) {

                        int charSet;
                        if (IsArabicChar(c)) {
                            charSet = 178;
                        } else {
                            charSet = 177;
                        }

                        if (e.TerFont[fontId].CharSet != charSet) {
                            fontId = (short) SetFontCharSet(fontId, charSet, e.TerFont[fontId].lang);
                            cfmt[col] = fontId;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Set font flow (direction) for one font.
     */
    @Override
    int SetFontRtlch(int fontId, boolean rtlch) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        // These checks return early only when both rtlch and flow already match. A font with rtlch
        // false and flow 0 still gets a new entry with flow 1.
        if (rtlch && e.TerFont[fontId].rtlch == rtlch
                && e.TerFont[fontId].flow == 2) {
            return fontId;
        }

        if (!rtlch && e.TerFont[fontId].rtlch == rtlch
                && e.TerFont[fontId].flow == 1) {
            return fontId;
        }

        CTc.ClsFont font = e.TerFont[fontId].ShallowCopy();
        font.rtlch = rtlch;

        if (rtlch) {
            font.flow = 2;
        } else {
            font.flow = 1;
        }

        int newid = GetNewFont2(e.TerGr, fontId, font);
        // When a different entry is returned, its rtlch is forced to the requested value, so
        // callers testing rtlch on the result see it.
        if (newid != fontId) {
            e.TerFont[newid].rtlch = rtlch;
        }

        return newid;
    }


    /**
     * Apply the current input language to a font.
     */
    @Override
    int SetCurLangFont(int fontId) {
        return (SetCurLangFont2(fontId, null));
    }


    /**
     * Apply the character set, language and flow of the given locale
     * (or of the current input locale) to a font.
     */
    @Override
    int SetCurLangFont2(int fontId, Locale newLocale) {
        InputContext ic;
        Locale curInpLocale;
        String str;
        String symbol = ",symbol,wingdings," +
                "wingdings,wingdings2,wingdings3,webdings,";
        int flow = 0;

        // Get the Input Locale.

        if (newLocale == null) {
            // With no locale given and no input context, the font is returned unchanged.
            ic = e.getInputContext();
            if (ic == null) {
                return (fontId);
            }
            curInpLocale = ic.getLocale();
        } else {
            curInpLocale = newLocale;
        }

        // ReqLang and ReqCharSet are recomputed only when the input locale changes.
        if (!curInpLocale.equals(e.CurInpLocale)) {
            SetCurLang(curInpLocale);
        }

        // Set the font's char set and language id.
        if (e.TerFont[fontId].CharSet == 2) {
            return (fontId);
        }

        str = e.TerFont[fontId].TypeFace.toLowerCase();
        str = ("," + str + ",");

        // In this case ReqCharSet becomes 1, so the font keeps char set 1 instead of being
        // switched to 0. The change stays in e.ReqCharSet for later calls.
        if (e.DefLang == 1033
                && e.ReqLang == 1033
                && e.ReqCharSet == 0
                && e.TerFont[fontId].CharSet == 1
                && (e.TerFont[fontId].lang == 0 || e.TerFont[fontId].lang == 1033)) {
            e.ReqCharSet = e.TerFont[fontId].CharSet;
        }

        // With char set 177, holding Shift keeps left-to-right input. e.KeyEv must be non-null on
        // this path.
        if (e.ReqCharSet == 177) {
            if (!e.KeyEv.isShiftDown()) {
                flow = 2;
            }
        } else if (e.ReqCharSet == 178) {
            flow = 2;
        } else {
            flow = 0;
        }

        // Return if nothing needs to be done.
        if (e.TerFont[fontId].CharSet == e.ReqCharSet
                && e.TerFont[fontId].lang == e.ReqLang
                && flow == e.TerFont[fontId].flow) {
            return (fontId);
        }

        CTc.ClsFont font = e.TerFont[fontId].ShallowCopy();
        font.CharSet = e.ReqCharSet;
        font.lang = e.ReqLang;
        font.flow = flow;

        return GetNewFont2(e.TerGr, fontId, font);

    }


    /**
     * Set the current language value from the input language.
     */
    @Override
    boolean SetCurLang(Locale curInpLocale) {
        // This overwrites ReqCharSet, discarding the override made in SetCurLangFont2.
        e.CurInpLocale = curInpLocale;

        // Set the required char set and language id.
        e.ReqLang = LocaleToLcid(curInpLocale);
        e.ReqCharSet = LocaleToCharSet(curInpLocale);

        return true;
    }


    //=========================================================================
    //                              SET FONTS
    //=========================================================================


    @Override
    boolean CharFmt(int cmd, int btor, int lang, String typeFace, boolean paint) {
        short newfont;
        short fontId;

        e.TerArg.modified++;

        //----------------------------
        // apply to block of characters
        //----------------------------

        if (e.HilightType == 1) {
            CharFmtLine(cmd, btor, lang, typeFace, paint);
            return (true);
        } else if (e.HilightType == 2) {
            CharFmtChr(cmd, btor, lang, typeFace, paint);
            return (true);
        }

        //------------------------------
        // apply to last char of a field line
        //------------------------------

        if (False(e.TerOpFlags3 & 0x400)
                && True(e.text[e.CurLine].flags & 1)
                && e.CurCol + 1 == e.text[e.CurLine].len) {

            fontId = (short) GetCurCfmt(e.CurLine, e.CurCol);
            newfont = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                    e.CurLine, e.CurCol);

            if (e.TerFont[fontId].FieldId == e.TerFont[newfont].FieldId
                    && False(e.TerFont[newfont].style & 0x80)) {
                OpenCfmt(e.CurLine)[e.CurCol] = newfont;
            }
        }


        //------------------------------
        // apply to input text.
        //------------------------------

        fontId = (short) GetEffectiveCfmt();
        newfont = GetNewFontId(cmd, fontId, btor, lang, typeFace, e.CurLine, e.CurCol);

        // Only the font for text typed next changes; existing characters at the cursor keep
        // theirs.
        e.InputFontId = newfont;

        return (true);
    }


    @Override
    boolean CharFmtLine(int cmd, int btor, int lang, String typeFace, boolean paint) {
        short fontId;

        if (!NormalizeBlock()) {
            return (true);
        }

        if (True(e.TerFlags2 & 0x4000)) {
            if (BlockHasProtectOn(true, true)) {
                return (true);
            }
        }

        // Undo is saved before any change and covers whole rows for a line selection.
        SaveUndo(e.HilightBegRow, 0, e.HilightEndRow,
                e.text[e.HilightEndRow].len - 1, 'F');

        for (int row = e.HilightBegRow; row <= e.HilightEndRow; row++) {
            // A row without a cfmt array uses one UniFmt id for all its characters.
            if (e.text[row].fmt == null) {
                e.text[row].UniFmt = GetNewFontId(cmd, e.text[row].UniFmt, btor,
                        lang, typeFace, row, 0);
            } else {
                short[] cfmt = OpenCfmt(row);
                for (int col = 0; col < e.text[row].len; col++) {
                    fontId = cfmt[col];

                    cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                            row, col);
                }
                CloseCfmt(row);
            }
        }

        if (True(e.TerOpFlags & 0x2000)) {
            e.HilightType = 0;
        }

        if (paint) {
            PaintTer();
        }

        // Repagination is moved back to the first changed row. A negative value means none is
        // pending yet.
        if (e.RepageBeginLine < 0 || (e.RepageBeginLine > e.HilightBegRow
                && e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)) {
            e.RepageBeginLine = e.HilightBegRow;
        }

        return (true);
    }


    @Override
    boolean CharFmtChr(int cmd, int btor, int lang, String typeFace, boolean paint) {
        short fontId;
        int col;

        if (!NormalizeBlock()) {
            return (true);
        }

        if (True(e.TerFlags2 & 0x4000)) {
            if (BlockHasProtectOn(true, true)) {
                return (true);
            }
        }
        // HilightEndCol is exclusive, so undo ends at the column before it.
        SaveUndo(e.HilightBegRow, e.HilightBegCol, e.HilightEndRow,
                e.HilightEndCol - 1, 'F');

        // Case - Selection on same line.
        if (e.HilightBegRow == e.HilightEndRow) {
            short[] cfmt = OpenCfmt(e.HilightBegRow);
            for (col = e.HilightBegCol; col < e.HilightEndCol
                    && col < e.text[e.HilightBegRow].len; col++) {
                fontId = cfmt[col];
                cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                        e.HilightBegRow, col);
            }
            CloseCfmt(e.HilightBegRow);
        } else {
            // Case - Starting line.
            short[] cfmt = OpenCfmt(e.HilightBegRow);
            for (col = e.HilightBegCol; col < e.text[e.HilightBegRow].len; col++) {
                fontId = cfmt[col];
                cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                        e.HilightBegRow, col);
            }
            CloseCfmt(e.HilightBegRow);

            // Case - Ending line.
            cfmt = OpenCfmt(e.HilightEndRow);
            for (col = 0; col < e.HilightEndCol
                    && col < e.text[e.HilightEndRow].len; col++) {
                fontId = cfmt[col];
                cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                        e.HilightEndRow, col);
            }
            CloseCfmt(e.HilightEndRow);

            // Inside lines begin row plus 1 to end row minus 1.
            int firstRow = e.HilightBegRow + 1;
            int lastRow = e.HilightEndRow - 1;
            for (int row = firstRow; row <= lastRow; row++) {
                // Note: It's ok to loop by col on empty lines.

                if (LineSelected(row)) {
                    if (e.text[row].fmt == null) {
                        e.text[row].UniFmt = GetNewFontId(cmd, e.text[row].UniFmt, btor, lang, typeFace, row, col);
                    }
                    else {
                        cfmt = OpenCfmt(row);
                        for (col = 0; col < e.text[row].len; col++) {
                            fontId = cfmt[col];
                            cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace, row, col);
                        }
                        CloseCfmt(row);
                    }
                }
            }
        }

        if (True(e.TerOpFlags & 0x2000)) {
            e.HilightType = 0;
        }

        if (paint) {
            PaintTer();
        }

        if (e.RepageBeginLine < 0 || (e.RepageBeginLine > e.HilightBegRow
                && e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)) {
            e.RepageBeginLine = e.HilightBegRow;
        }

        return (true);
    }


    @Override
    boolean TerColors(boolean foreground) {
        Color color;
        short fontId;

        if (e.text[e.CurLine].fmt == null) {
            fontId = e.text[e.CurLine].UniFmt;
        } else {
            short[] cfmt = e.text[e.CurLine].fmt;

            // A cursor past the end of the line uses font 0.
            if (e.CurCol < e.text[e.CurLine].len) {
                fontId = cfmt[e.CurCol];
            } else {
                fontId = 0;
            }

            // for a picture use the colors of font 0
            if (True(e.TerFont[fontId].style & 0x80)) {
                fontId = 0;
            }
        }

        // Set default color if style id.
        if (e.CurSID >= 0) {
            if (foreground) {
                color = e.StyleId[e.CurSID].TextColor;
            } else {
                color = e.StyleId[e.CurSID].TextBkColor;
            }
        } else if (foreground) {
            color = e.TerFont[fontId].TextColor;
        } else {
            color = e.TerFont[fontId].TextBkColor;
        }

        // The auto color is shown as black in the chooser.
        if (IsSameColor(color, CLR_AUTO)) {
            color = CLR_BLACK;
        }

        Color newColor;

        newColor = JColorChooser.showDialog(e, (foreground) ? "Text Color Selection" :
                "Text Background Color Selection", color);

        if (newColor == null) {
            return (false);
        }

        // When the chosen color equals the starting one, nothing is applied and false is returned.
        if (IsSameColor(color, newColor)) {
            return (false);
        }

        if (foreground) {
            return (SetTerColor(newColor, true));
        } else {
            return (SetTerBkColor(newColor, true));
        }
    }


    public boolean SetTerColor(String color, boolean repaint) {
        return SetTerColor(StringToColor(color), repaint);
    }

    /**
     * When a style is being edited (CurSID >= 0) only the style record changes and CharFmt is not
     * called; the CharMask bit set here (8) is the same value as the CharFmt code used for text
     * (8).
     */
    public boolean SetTerColor(Color coleur, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].TextColor = coleur;
            e.StyleId[e.CurSID].CharMask |= 8;
            return true;
        }

        // 0x200000 and 2097152 are the same bit. It is set only for the duration of the CharFmt
        // call and cleared right after, so both lines must stay paired.
        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(8, ToColorRef(coleur), 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }
 
    /**
     * Set a color to the background of the current selected text,
     * given the color name.
     */
    public boolean SetTerBkColor(String coleur, boolean repaint) {
        return SetTerBkColor(StringToColor(coleur), repaint);
    }

    /**
     * Set a color to the background of the current selected text.
     */
    public boolean SetTerBkColor(Color coleur, boolean repaint) {
        // As in SetTerColor, the CharMask bit (0x10) equals the CharFmt code (16), and in a style
        // context the text is left untouched.
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].TextBkColor = coleur;
            e.StyleId[e.CurSID].CharMask |= 0x10;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(16, ToColorRef(coleur), 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }

    /**
     * Assign the character flow (direction) to the current selected range.
     * Accepted values are 0, 1 and 2.
     */
    public boolean TerSetCharFlow(int flow, boolean repaint) {
        // The control is created before the flow is validated, so even a rejected call has that
        // side effect.
        if (!e.IsHandleCreated) e.TerCreateControl();
        // Any value other than 0, 1 or 2 is refused and nothing is formatted.
        if( flow != 0 && flow != 2 && flow != 1 )
            return false;

        return CharFmt(256, flow, 0, null, repaint);
    }

    /**
     * Return the index of a font like the given one but with the given
     * character flow.
     *
     * @param Font - The index of the font;
     * @param flow - The requested flow.
     * 
     * @return the font index with the requested flow.
     */
    public int TerGetFlowFont(int Font, int flow) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // The font index is narrowed to short. The trailing arguments are ignored by
        // GetNewCharFlow; they only give it the same parameter shape as the other GetNew* helpers.
        return GetNewCharFlow((short) Font, flow, 0, "", 0, 0);
    }

    /**
     * Return font index with specified character flow.
     */
    short GetNewCharFlow(short FontIdx, int flow, int dummy1, String dummy2, int dummy3, int dummy4) {
        // If no matching font can be found or made, the original index is returned unchanged.
        short RetVal = FontIdx;
        int NewFont;
        // Object fonts are changed in place (flow 2 is right-to-left)
        if (True(e.TerFont[FontIdx].style & 0x80)) {
            // Fonts with style bit 0x80 are edited in their own slot instead of being looked up
            // again, so every run using this index changes with it.
            e.TerFont[FontIdx].flow = flow;
            if (flow == 2)
                e.TerFont[FontIdx].rtlch = true;
            else
                e.TerFont[FontIdx].rtlch = false;
            return (FontIdx);
        }
        // Ordinary fonts are copied and only flow and rtlch differ, so all other attributes are
        // kept. rtlch is true only for flow 2.
        CTc.ClsFont lFont = e.TerFont[FontIdx].ShallowCopy();
        lFont.flow = flow;
        if (flow == 2)
            lFont.rtlch = true;
        else
            lFont.rtlch = false;

        // A negative result from GetNewFont2 means no font was found or made; RetVal then stays at
        // FontIdx.
        if ((NewFont = GetNewFont2(e.TerGr, (int) FontIdx, lFont)) >= 0)
            RetVal = (short) NewFont;

        return (RetVal);
    }

    /**
     * Set the underline color to the current selected text.
     */
    public boolean TerSetUlineColor(boolean dialog, String color, boolean repaint) {
        return TerSetUlineColor(dialog, StringToColor(color), repaint);
    }

    /**
     * Set the underline color to the current selected text.
     */
    public boolean TerSetUlineColor(boolean dialog, Color color, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // The dialog is seeded with the current underline color: from the style, from the start of
        // the selected block, or from the caret position, in that order.
        if (dialog) {
            if (e.CurSID >= 0)
            color = e.StyleId[e.CurSID].UlineColor;
            else if (e.HilightType != 0) {
                // The block is normalized before its begin row and column are read.
                NormalizeBlock();
                color = e.TerFont[GetCurCfmt(e.HilightBegRow, e.HilightBegCol)].UlineColor;
            } else
            color = e.TerFont[GetCurCfmt(e.CurLine, e.CurCol)].UlineColor;
            color = DlgEditColor(e, color, false);
            // A cancelled dialog returns false before anything is changed.
            if (e.DlgCancel) return false;
        }
        if (e.CurSID >= 0) {
            e.StyleId[e.CurSID].UlineColor = color;
            // CharMask bit 0x80 matches the CharFmt code 128 used for text.
            e.StyleId[e.CurSID].CharMask |= 0x80;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(128, ToColorRef(color), 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }
 
    /**
     * This function is used by CharFmt to get the font index
     * with the given text color.
     */
    @Override
    short GetNewColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        // Fonts with style bit 0x80 never get a new color; their index is returned unchanged.
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        int new_rv;
        // Every attribute is passed through unchanged except the text color. The argument order
        // must match GetNewFont exactly; a negative result makes the method fall back to FontIdx,
        // leaving the text as it was.
        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style,
        color, e.TerFont[FontIdx].TextBkColor, e.TerFont[FontIdx].UlineColor,
        e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId,
        e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang,
        e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags,
        e.TerFont[FontIdx].TextAngle)) >= 0) {
            return (short) new_rv;
        }
        return (FontIdx);
    }

    /**
     * This function is used by CharFmt to get the font index
     * with the given text background color.
     */
    @Override
    short GetNewBkColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        int new_rv;
        // Same call as in GetNewColor, with only the background color replaced.
        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style,
        e.TerFont[FontIdx].TextColor, color, e.TerFont[FontIdx].UlineColor,
        e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId,
        e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang,
        e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags,
        e.TerFont[FontIdx].TextAngle)) >= 0) {
            return (short) new_rv;
        }
        return (FontIdx);
    }

    /**
     * This function is used by CharFmt to get the font index
     * with the given underline color.
     */
    short GetNewUlineColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        int new_rv;
        // Same call as in GetNewColor, with only the underline color replaced.
        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style,
        e.TerFont[FontIdx].TextColor, e.TerFont[FontIdx].TextBkColor, color,
        e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId,
        e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang,
        e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags,
        e.TerFont[FontIdx].TextAngle)) >= 0) {
            return (short) new_rv;
        }
        return (FontIdx);
    }

    /**
     * Set the color of highlighting zone.
     */
    public boolean TerSetHilightColor(boolean Use, Color coleur, boolean dialog, boolean repaint) {
        // Highlighting has two modes. With a selected block the color is applied at once. With no
        // block and dialog set, the color is stored in CurHilightColor and InHilighting is turned
        // on instead.
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID >= 0)                               /**< style context */
            return true;

        // While highlighting mode is on, a dialog call turns the mode off and returns. Any other
        // call reuses the stored color and skips the color chooser.
        if (e.InHilighting)                             /**< continue hilighting */
            if (dialog) {
                e.InHilighting = false;
                coleur = CLR_WHITE;
                return true;
            } else {
                coleur = e.CurHilightColor;
                Use = false;
            }
        if (Use) {
            if (e.HilightType != 0) {
                NormalizeBlock();
                // The chooser starts from the highlight color at the start of the block, or from
                // yellow when nothing is selected.
                coleur = e.TerFont[GetCurCfmt(e.HilightBegRow, e.HilightBegCol)].HilightColor;
            }
            else
                /**< initial color */
                coleur = Color.yellow;

            Color NewColor = JColorChooser.showDialog(e, "Highlight Color Selection", coleur);
            // A cancelled chooser returns null; the call then returns false and nothing is
            // changed.
            if (NewColor == null) return false;

            coleur = (NewColor);
        }

        // With no block, the chosen color is only remembered, and nothing is formatted yet.
        if( e.HilightType == 0 && dialog ) {
            e.InHilighting = true;
            e.CurHilightColor = coleur;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(16384, ToColorRef(coleur), 0, null, repaint);
        e.TerOpFlags2 = ResetFlag(e.TerOpFlags2 , 2097152);
        return (RetVal);
    }

    /**
     * This function is used by CharFmt to get the font index
     * with the given highlight color.
     */
    short GetNewHilightColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        // Set hilight color only:
        CTc.ClsFont lFont = e.TerFont[FontIdx].ShallowCopy();
        // Only the highlight color differs from the source font; every other attribute comes from
        // the shallow copy.
        lFont.HilightColor = color;
        return ((short) GetNewFont2(e.TerGr, (int) FontIdx, lFont));
    }

    /**
     * Define a background color to the Edit Control text area.
     */
    public boolean TerSetBkColor(Color color) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // The border and the default background get the same color, and the whole control is
        // repainted.
        e.TextBorderColor = color;
        e.TextDefBkColor = color;
        e.TerRepaint(true);
        return true;
    }

    /**
     * Set the spacing between the characters of the current selection,
     * or of the current style when a style is being edited.
     */
    public boolean TerSetCharSpace(boolean dialog, int space, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (dialog) {
            // The dialog is seeded from the style when one is being edited, otherwise from the
            // effective font at the caret or selection.
            if (e.CurSID >= 0)
                e.DlgInt1 = e.StyleId[e.CurSID].expand;
            else {
                int cfmt;
                cfmt = GetEffectiveCfmt();
                e.DlgInt1 = e.TerFont[cfmt].expand;
            }

            if (!CallDialogBox(new terdlg_char_space(e)))
                return false;
            space = e.DlgInt1;
        }
        // CharMask bit 4 matches the CharFmt code 4 used for text.
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].expand = space;
            e.StyleId[e.CurSID].CharMask |= 4;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(4, space, 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }

    /**
     * Set the horizontal character scaling, in percent, for the current
     * selection, or for the current style when a style is being edited.
     */
    public boolean TerSetCharScaleX(boolean dialog, int scale, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (dialog) {
            // Scale is held as an offset from 100 percent, so 100 is added for the dialog and
            // subtracted again below. For example, a stored value of 50 is shown as 150.
            if (e.CurSID >= 0)
                e.DlgInt1 = e.StyleId[e.CurSID].CharScaleX + 100;
            else {
                int cfmt;
                cfmt = GetEffectiveCfmt();
                e.DlgInt1 = e.TerFont[cfmt].ScaleX + 100;
            }
            if (!CallDialogBox(new terdlg_char_scalex(e)))
                return false;
            scale = e.DlgInt1;
        }
        // Callers pass a percentage; 100 percent is stored as 0 and 80 percent as -20.
        scale -= 100;
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].CharScaleX = scale;
            // CharMask bit 0x200 matches the CharFmt code 512 used for text.
            e.StyleId[e.CurSID].CharMask |= 0x200;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(512, scale, 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }

    /**
     * Set the spacing between the characters of the given font.
     */
    public boolean TerSetFontSpace(int font_id, int space, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // Indexes out of range, unused slots and fonts with style bit 0x80 are rejected without
        // any change.
        if (font_id < 0 || font_id >= e.TotalFonts || !e.TerFont[font_id].InUse || True(e.TerFont[font_id].style & 0x80))
            return (false);
        // The font slot is changed in place, so all text using this index changes spacing. The
        // font is then rebuilt and pagination requested, because the spacing affects layout.
        e.TerFont[font_id].expand = space;
        if (!CreateOneFont(e.TerGr, font_id, true)) return (false);
        RequestPagination(true);

        if (repaint)
            PaintTer();
        return true;
    }
 
    /**
     * Return the spacing between the characters of the given font,
     * or 0 when the font index is not valid.
     */
    public int TerGetFontSpace(int font_id) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // Invalid indexes return 0, which cannot be told apart from a font whose spacing really is
        // 0.
        if (font_id < 0 || font_id >= e.TotalFonts || !e.TerFont[font_id].InUse || True(e.TerFont[font_id].style & 0x80))
            return (0);

        return (e.TerFont[font_id].expand);
    }
 
    /**
     * Return font index with specified character expansion.
     */
    short GetNewExpand(short FontIdx, int newexpand, int dummy, String dummy2, int dummy3, int dummy4) {

        int new_rv;

        // Fonts with style bit 0x80 keep their index; for others only the expand value is
        // replaced, and a negative GetNewFont result falls back to FontIdx.
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        if ((new_rv = GetNewFont(e.TerGr,(int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style, e.TerFont[FontIdx].TextColor, e.TerFont[FontIdx].TextBkColor, e.TerFont[FontIdx].UlineColor, e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId, e.TerFont[FontIdx].ParaStyId, newexpand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang, e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags, e.TerFont[FontIdx].TextAngle)) >= 0) return ((short)new_rv);

        return (FontIdx);
    }

    /**
     * Return font index with specified character X factor scale.
     */
    short GetNewScaleX(short FontIdx, int newscalex, int dummy, String dummy2, int dummy3, int dummy4) {

        int new_rv;
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        // Set scaleX only:
        CTc.ClsFont lFont = e.TerFont[FontIdx].ShallowCopy();
        lFont.ScaleX = newscalex;
        if ((new_rv = GetNewFont2(e.TerGr, (int) FontIdx, lFont)) >= 0) return ((short)new_rv);

        return (FontIdx);
    }

    /**
     * Set the character offset for the selected text,  
     * in normal or subscript or superscript form.
     */
    public boolean TerSetCharOffset(int offset, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].offset = offset;
            // CharMask bit 0x20 matches the CharFmt code 32 used for text.
            e.StyleId[e.CurSID].CharMask |= 0x20;
            return true;
        }

        return CharFmt(32, offset, 0, null, repaint);
    }

    /**
     * Return font index with specified character vertical offset.
     */
    short GetNewCharOffset(short FontIdx, int newoffset, int dummy, String dummy2, int dummy3, int dummy4) {
        int new_rv;

        // Only the vertical offset is replaced; fonts with style bit 0x80 and failed lookups both
        // keep FontIdx.
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style, e.TerFont[FontIdx].TextColor, e.TerFont[FontIdx].TextBkColor, e.TerFont[FontIdx].UlineColor, e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId, e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang, e.TerFont[FontIdx].FieldCode, newoffset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags, e.TerFont[FontIdx].TextAngle)) >= 0) return ((short) new_rv);

        return (FontIdx);
    }

    /**
     * Find, from the given position onwards, the first run of text whose
     * font has any of the given style bits. The run is stored in
     * CrLine, CrCol and CrStringLen.
     *
     * @see #TerLocateStyleChar
     * @param style 			- The style selected.
     * @param StartLine         - Starting Line.
     * @param StartCol  	- The starting column.
     *
     * @return a boolean value
     */
    public boolean TerLocateStyle(int style, int StartLine, int StartCol) {
        int i, j;
        int line;
        int col;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        // CrStringLen is cleared first, so a failed search leaves it at 0. CrLine and CrCol are
        // left as they were.
        e.CrStringLen = 0;
        for (line = StartLine; line < e.TotalLines; line++) {
            // StartCol applies only to StartLine; later lines are scanned from column 0. Lines
            // that are empty, or whose start column is past the end, are skipped.
            col = (line == StartLine) ? StartCol : 0;

            if (col >= e.text[line].len || e.text[line].len == 0)
                continue;

            // A line without a per-character format array uses UniFmt for every character, so a
            // match runs from col to the end of the line.
            if (e.text[line].fmt == null) {                    /**< same format */
                i = e.text[line].UniFmt;
                // A match needs any of the given style bits, not all of them.
                if (True(e.TerFont[i].style & style)) {
                    e.CrLine = line;
                    e.CrCol = col;
                    e.CrStringLen = e.text[line].len - col;
                    return true;
                }
            }
            else {                                         /**< find match */
                tFonts = OpenCfmt(line);
                for (i = col; i < e.text[line].len; i++) {
                    if (True(e.TerFont[tFonts[i]].style & style)) {
                        // The run ends at the first character lacking all of the style bits, or at
                        // the end of the line; it never spans lines. For example, in a line of
                        // length 10 where columns 3 to 5 match, CrCol is 3 and CrStringLen is 3.
                        for (j = i + 1; j < e.text[line].len; j++) {
                            if (False(e.TerFont[tFonts[j]].style & style)) {
                                break;
                            }
                        }
                        e.CrLine = line;
                        e.CrCol = i;
                        e.CrStringLen = j - i;
                        // Every OpenCfmt is paired with CloseCfmt, both on a match and after the
                        // line has been scanned.
                        CloseCfmt(line);
                        return true;
                    }
                }
                CloseCfmt(line);
            }
        }
        return false;
    }
 
    /**
     * Find the first character, searching in the given direction from the
     * given position, whose font has (or, when include is false, lacks)
     * the given style bits. The position is stored in CrStartLine and CrStartCol.
     *
     * @see #TerLocateStyle
     *
     * @param style 			- The style selected.
     * @param include       - If <code>true</code> select the given style.
     * @param line          	- Starting line.
     * @param col         	- The starting column.
     * @param direction 		- Search direction (true = forward, false = backward).
     * 
     * @return a boolean value
     */
    public boolean TerLocateStyleChar(int style, boolean include, int line, int col, boolean direction) {
        int i, j;
        short tFont;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (direction)                                     /**< from top */
            for (i = line; i < e.TotalLines; i++) {
                if (i == line)
                    j = col;
                else
                    j = 0;

                // Scanning forward, col applies only to the start line and later lines start at
                // column 0. Empty lines and start columns past the end are skipped.
                if (j >= e.text[i].len || e.text[i].len == 0) continue;

                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    // With include false the match is a character that has none of the style bits.
                    if ((include && True(e.TerFont[tFont].style & style)) ||
                    (!include && False(e.TerFont[tFont].style & style))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j < e.text[i].len; j++) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].style & style)) ||
                        (!include && False(e.TerFont[tFont].style & style))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        else                                                 /**< from base */
            for (i = line; i >= 0; i--) {
                if (i == line)
                    j = col;
                else
                    j = e.text[i].len - 1;

                // Empty lines are skipped; a negative start column skips the start line.
                if (j < 0 || e.text[i].len == 0) continue;
                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    if ((include && True(e.TerFont[tFont].style & style)) ||
                    (!include && False(e.TerFont[tFont].style & style))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j >= 0; j--) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].style & style)) ||
                        (!include && False(e.TerFont[tFont].style & style))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        return false;
    }
  
    /**
     * Check whether, searching in the given direction from the given position,
     * a character exists whose font has (or, when include is false, lacks)
     * the given font flags. Only the result is reported; the position
     * found is not stored.
     *
     * @see #TerLocateStyleChar
     *
     * @param flag               - The flags selected.
     * @param include          - If <code>true</code> select the given flags.
     * @param line          	- Starting line.
     * @param col         	- The starting column.
     * @param direction 		- Search direction (true = forward, false = backward).
     *
     * @return a boolean value.
     */
    public boolean TerLocateFontFlags(int flag, boolean include, int line, int col, boolean direction) {
        int i, j;
        short tFont;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (direction)                                     /**< from top */
            for (i = line; i < e.TotalLines; i++) {
                if (i == line)
                    j = col;
                else
                    j = 0;

                if (j >= e.text[i].len || e.text[i].len == 0) continue;

                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    // This compares the font flags field, not style; a match only returns true,
                    // and no Cr position is written.
                    if ((include && True(e.TerFont[tFont].flags & flag)) ||
                    (!include && False(e.TerFont[tFont].flags & flag))) {
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j < e.text[i].len; j++) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].flags & flag)) ||
                        (!include && False(e.TerFont[tFont].flags & flag))) {
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        else                                                 /**< from bottom */
            for (i = line; i >= 0; i--) {
                if (i == line)
                    j = col;
                else
                    j = e.text[i].len - 1;

                if (j < 0 || e.text[i].len == 0) continue;
                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    if ((include && True(e.TerFont[tFont].flags & flag)) ||
                    (!include && False(e.TerFont[tFont].flags & flag))) {
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j >= 0; j--) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].flags & flag)) ||
                        (!include && False(e.TerFont[tFont].flags & flag))) {
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        return false;
    }
 
    /**
     * Find the first character, searching in the given direction from the
     * given position, whose font AuxId equals (or, when include is false,
     * differs from) the given one. The position is stored in CrStartLine
     * and CrStartCol.
     *
     * @see #TerLocateStyleChar
     *
     * @param auxid 		- The aux id searched.
     * @param include  	- If <code>true</code> select the given aux id.
     * @param line 			- Starting line.
     * @param col      	- The starting column.
     * @param direction 		- Search direction (true = forward, false = backward).
     *
     * @return a boolean value.
     */
    public boolean TerLocateAuxIdChar(int auxid, boolean include, int line, int col, boolean direction) {
        int i, j;
        short tFont;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (direction)                                     /**< from top */
            for (i = line; i < e.TotalLines; i++) {
                if (i == line)
                    j = col;
                else
                    j = 0;

                if (j >= e.text[i].len || e.text[i].len == 0) continue;

                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    // The aux id must be equal, or with include false unequal; no bit masking is
                    // applied.
                    if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                    (!include && (e.TerFont[tFont].AuxId != auxid))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j < e.text[i].len; j++) {
                        tFont = tFonts[j];
                        if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                        (!include && (e.TerFont[tFont].AuxId != auxid))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        else                                                 /**< from bottom */
            for (i = line; i >= 0; i--) {
                if (i == line)
                    j = col;
                else
                    j = e.text[i].len - 1;

                if (j < 0 || e.text[i].len == 0) continue;
                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                    (!include && (e.TerFont[tFont].AuxId != auxid))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j >= 0; j--) {
                        tFont = tFonts[j];
                        if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                        (!include && (e.TerFont[tFont].AuxId != auxid))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        return false;
    }
 
    /**
     * This method defines a persistent font, with flow 1 and no
     * template style or script.
     *
     * @see #TerCreateFont2
     * 
     * @param font_id 			- The number of the font to be defined.
     * @param ScriptChar  	- Passed on to TerCreateFont2.
     * @param TypeFace  	- The name of the typeface of the font to be created.
     * @param PointSize  	- The size in points.
     * @param Style  		- The character font format.
     * @param TextColor  	- The color of the text.
     * @param TextBkColor   - The color of the text background.
     * @param LangId   		- The code of the language to be adopted.
     * @param CharSet 		- The coding for the character to be adopted.
     *
     * @return the value returned by TerCreateFont2.
     */
    public int TerCreateFont(int font_id, boolean ScriptChar, String TypeFace, int PointSize, int Style, Color TextColor, Color TextBkColor, int LangId, int CharSet) {
        // The last three arguments are fixed at 1, 0 and 0; everything else is passed through
        // unchanged.
        return TerCreateFont2(font_id, ScriptChar, TypeFace, PointSize, Style, TextColor, TextBkColor, LangId, CharSet, 1, 0, 0);

    }

    /**
     * Create font entry with the default character spacing and return its number.
     * @param FontNum Font number to use, or a negative value to get a new font number.
     * @param TwipsSize Point size when >= 0, otherwise the negated twips size.
     * @param CharStyle Character style id. Invalid values select style 1.
     * @param ParaStyle Paragraph style id. Invalid values select style 0.
     * @return Returns the font number created (>= 0) or < 0 if error.
     */
    public int TerCreateFont2(int FontNum, boolean Append, String TypeFace, int TwipsSize, int Style,
    Color color, Color BackColor, int particleID, int revisionID,
    int CharStyle, int ParaStyle, int BiDiId)
    {
        return TerCreateFont3(FontNum, Append, TypeFace, TwipsSize, Style, color,
            BackColor, particleID, revisionID, CharStyle, ParaStyle, BiDiId, 1);
    }

    /**
     * Create font entry and return its number (>= 0) if successful.
     * The colors are given as strings.
     * @param FontNum Font number to use, or a negative value to get a new font number.
     * @param TwipsSize Point size when >= 0, otherwise the negated twips size.
     * @param CharStyle Character style id. Invalid values select style 1.
     * @param ParaStyle Paragraph style id. Invalid values select style 0.
     * @return Returns the font number created (>= 0) or < 0 if error.
     */
    public int TerCreateFont3(int FontNum, boolean Append, String TypeFace, int TwipsSize, int Style,
        String sColor, String BackColor, int particleID, int revisionID,
        int CharStyle, int ParaStyle, int BiDiID, int CharSpacing)
    {
        return TerCreateFont3(FontNum, Append, TypeFace, TwipsSize, Style, StringToColor(sColor),
            StringToColor(BackColor), particleID, revisionID, CharStyle, ParaStyle, BiDiID, CharSpacing);
    }

    public int TerCreateFont3(int FontNum, boolean Append, String TypeFace, int TwipsSize, int Style,
        Color color, Color BackColor, int particleID, int revisionID,
        int CharStyle, int ParaStyle, int BiDiID, int CharSpacing)
    {
        int i;
        int Size;
        int NewFont;

        if (!e.IsHandleCreated) e.TerCreateControl();

        if (FontNum >= e.MaxFonts)
        {
            return -1;
        }

        // Points are turned into twips, and a negative value is already twips. For example, 12
        // gives 240, and -240 also gives 240.
        if (TwipsSize >= 0)
            Size = TwipsSize * 20;
        else
            Size = -TwipsSize;

        // An explicit font number always replaces that slot, so Append is ignored.
        if (FontNum >= 0)
            Append = false;

        if (FontNum >= e.MaxFonts)
        {
            ExpandFontTable(FontNum+1);
        }

        if (FontNum >= e.TotalFonts)
        {
            for(i = e.TotalFonts; i <= FontNum; i++)
                InitTerObject(i);

            e.TotalFonts = FontNum+1;
        }

        if (!Append)
        {
            e.MatchIds = false;
        }

        if (FontNum >= 0)
            i = FontNum;
        else
            i = 0;

        // A character style is kept only when it is in use and has type 1. A paragraph style is
        // kept only when it is in use and has type 2.
        if (CharStyle < 0 || CharStyle >= e.TotalSID || !e.StyleId[CharStyle].InUse || e.StyleId[CharStyle].type != 1)
            CharStyle = 1;
        if (ParaStyle < 0 || ParaStyle >= e.TotalSID || !e.StyleId[ParaStyle].InUse || e.StyleId[ParaStyle].type != 2)
        {
            ParaStyle = 0;
        }


        NewFont = GetNewFont(e.TerGr, i, TypeFace, Size, Style,
                color, BackColor, CLR_AUTO, particleID, revisionID, e.NextFontAux1Id,
                CharStyle, ParaStyle, BiDiID, 0, 0, null, 0, CharSpacing, 0, 0);

        // The aux id is used by one creation only, so it is cleared whether or not creation
        // succeeded.
        e.NextFontAux1Id = 0;

        if (NewFont >= 0)
        {
            e.TerFont[NewFont].flags |= 0x100;
        }

        // The new entry was placed in another slot. Its entries are moved into slot i, and slot
        // i's old width arrays are handed to NewFont after that slot is reset, so the arrays are
        // reused instead of dropped.
        if (FontNum >= 0 && NewFont != i)
        {
            // move the new font into the requested font number

            if (e.TerFont[i].InUse)
                DeleteTerObject(i);

            int[] CharWidth = e.TerFont[i].CharWidth;
            int[] PrtCharWidth = e.PrtFont[i].CharWidth;
            int[] MetCharWidth = e.TerFont[i].MetCharWidth;
            int[] PrtMetCharWidth = e.PrtFont[i].MetCharWidth;
            
            e.TerFont[i] = e.TerFont[NewFont];
            e.PrtFont[i] = e.PrtFont[NewFont];
            InitTerObject(NewFont);
            
            e.TerFont[NewFont].CharWidth = CharWidth;
            e.PrtFont[NewFont].CharWidth = PrtCharWidth;
            e.TerFont[NewFont].MetCharWidth = MetCharWidth;
            e.PrtFont[NewFont].MetCharWidth = PrtMetCharWidth;
            
            NewFont = i;
        }

        // Slot 0 is the default font, so the current font, regular font, text metrics and window
        // dimensions are all rebuilt from it.
        if (NewFont == 0)
        {
            // default font
            e.TerRegFont = e.TerCurFont = e.TerFont[0].font;
            e.hTerCurFont = e.TerFont[0].hFont;
            
            e.TerTextMet = e.TerGr.getFontMetrics(e.TerCurFont);
            
            GetWinDimension();
        }

        // Cached text layout may hold the old metrics, so it is discarded after every creation.
        DeleteTextMap(true);

        if (e.TerArg.ShowStatus && NewFont == 0)
            DisplayStatus();

        return(NewFont);
    }

    @Override
    boolean TerFonts()
    {
        int row, col;

        if (e.HilightType == 1)
        {
            row = e.HilightBegRow; col = 0;
        }
        else if (e.HilightType == 2)
        {
            row = e.HilightBegRow; col = e.HilightBegCol;
        }
        else
        {
            row = e.CurLine; col = e.CurCol;
        }

        int fontNum;
        
        // A pending input font takes precedence over the font at the cursor or selection.
        if (e.InputFontId >= 0)
            fontNum = e.InputFontId;
        else
            fontNum = GetEffectiveCfmt();

        e.DlgInt1 = fontNum;
        e.ReqTypeFace = e.TerFont[fontNum].TypeFace;
        e.ReqTwipsSize = e.TerFont[fontNum].TwipsSize;
        
        if (CallDialogBox(new terdlg_font(e)))
        {
            // A paragraph holding a single character with no selection is selected for a moment,
            // so the font and size reach that character too. The selection type is then cleared
            // again.
            if (e.CurSID < 0 && e.HilightType == 0 && e.text[e.CurLine].len == 1)
            {
                // single character paragraph
                e.HilightBegRow = e.HilightEndRow = e.CurLine;
                e.HilightBegCol = 0;
                e.HilightEndCol = 1;
                e.HilightType = 2;

                SetTerFont(e.ReqTypeFace, false);
                // A negative size means twips, following the TerCreateFont convention.
                SetTerPointSize(-e.ReqTwipsSize, false);
                e.HilightType = 0;
            }

            SetTerFont(e.ReqTypeFace, false);
            SetTerPointSize(-e.ReqTwipsSize, true);
            
            return true;
        }

        return false;
    }

    /**
     * Recreates all fonts in use and resizes the picture entries.
     */
    @Override
    boolean RecreateFonts(Graphics2D gr)
    {
        int i;
        dm("RecreateFonts");
        // Two passes are made. Text entries, which have style bit 0x80 clear, are rebuilt first.
        // Picture entries are resized afterwards. A failed font is reported, but the loop keeps
        // going and the method still returns true.
        for (i = 0; i < e.TotalFonts; i++)
        {
            if (e.TerFont[i].InUse && (e.TerFont[i].style & 0x80) == 0)
            {
                if (!CreateOneFont(gr, i, true))
                    PrintError(42, String.format("#: %d, Font: %s, Twips Size: %d", i, e.TerFont[i].TypeFace, e.TerFont[i].TwipsSize));
            }
        }

        for (i = 0; i < e.TotalFonts; i++)
        {
            if (e.TerFont[i].InUse && (e.TerFont[i].style & 0x80) != 0)
            {
                if (e.TerFont[i].PictType == 6 && e.TerFont[i].FieldId == 2)
                {
                    SetTextInputFieldWnd(i, e.TerFont[i].PictWidth);
                }
                // On the screen device, sizes are converted to screen pixels and also translated
                // for the printer. On any other device, device units are used.
                if (gr == e.TerGr)
                {
                    SetPictSize(i, TwipsToScrY(e.TerFont[i].PictHeight), TwipsToScrX(e.TerFont[i].PictWidth), true);
                    XlateSizeForPrt(i);
                }
                else
                {
                    SetPictSize(i, TwipsToUnitY(e.TerFont[i].PictHeight), TwipsToUnitX(e.TerFont[i].PictWidth), true);
                }
            }
        }

        e.FontsReleased = false;
        
        if (gr == e.TerGr)
            e.TerRegFont = e.TerFont[0].font;

        return true;
    }
    
    @Override
    boolean CreateOneFont(Graphics2D gr, int ti, boolean ForWindows)
    {
        int WinBaseHeight = 0;
        int twips, d1;
        int style;
        int BaseHeight;
        String TypeFace;

        
        // Picture entries have no font to build.
        if (True(e.TerFont[ti].style & 0x80))
            return true;

        // Width tables hold 256 entries and are allocated lazily for both the screen and printer
        // entries.
        if (e.TerFont[ti].CharWidth == null)
        {
            e.TerFont[ti].CharWidth = new int[256];
            e.PrtFont[ti].CharWidth = new int [256];
        }
        
        if (e.TerFont[ti].MetCharWidth == null)
        {
            e.TerFont[ti].MetCharWidth = new int[256];
            e.PrtFont[ti].MetCharWidth = new int[256];
        }
    
        // An existing font is released first. Its global use count goes down, and the entry is
        // cleared so that it can be rebuilt.
        if (True(e.TerFont[ti].font))
        {
            // The pixel size is points * ScrResY / 72 in integer arithmetic. For example, 10 pt at
            // 96 dpi gives 13.
            e.TerCurFont = new Font(e.TerArg.FontTypeFace, Font.PLAIN, e.TerArg.PointSize * e.ScrResY/72);

            if (e.TerCurFont == null)
            {
                try
                {
                    e.TerCurFont = new Font("Arial", Font.PLAIN, e.TerArg.PointSize * e.ScrResY/72);
                }
                catch (Exception ex) { e.TerCurFont = null; }
            }
            
            int j = e.TerFont[ti].GlbFontId;
            
            if (j >= 0)
            {
                if (True(e.InstFont))
                    e.InstFont[j].UseCount--;
                else
                    GlbFont[j].UseCount--;
            }
    
            e.TerFont[ti].font = null;
            e.TerFont[ti].hFont = 0;
            e.TerFont[ti].gr = null;
            e.TerFont[ti].GlbFontId = -1;
        }
        
        // The recursive call with ForWindows false builds printer metrics in TerFont. Those
        // metrics are copied to PrtFont, and the screen pass below then overwrites TerFont. The
        // recursion is only one level deep.
        if (ForWindows)
        {
            // create the printer font first and copy its metrics to PrtFont
            CreateOneFont(e.TerGr, ti, false);
            
            e.PrtFont[ti].height = e.TerFont[ti].height;
            e.PrtFont[ti].BaseHeight = e.TerFont[ti].BaseHeight;
            e.PrtFont[ti].BaseHeightAdj = e.TerFont[ti].BaseHeightAdj;
            e.PrtFont[ti].YAdj = e.TerFont[ti].YAdj;
            e.PrtFont[ti].CharWidth = e.TerFont[ti].CharWidth.clone();
            e.PrtFont[ti].MetCharWidth = e.TerFont[ti].MetCharWidth.clone();
            e.PrtFont[ti].ExtLead = e.TerFont[ti].ExtLead;
            e.PrtFont[ti].OffsetVal = e.TerFont[ti].OffsetVal;
            // The hidden-text metrics move to the printer entry, so the screen pass starts without
            // them.
            if (True(e.TerFont[ti].hidden))
            {
                e.PrtFont[ti].hidden = e.TerFont[ti].hidden;
                e.TerFont[ti].hidden = null;
            }

            // The printer entry's previous font is released before it shares the font just
            // created.
            if (e.PrtFont[ti].GlbFontId >= 0 || e.PrtFont[ti].font != null)
            {
                int j = e.PrtFont[ti].GlbFontId;
                if (j >= 0)
                {
                    if (True(e.InstFont))
                        e.InstFont[j].UseCount--;
                    else
                        GlbFont[j].UseCount--;
                }
                e.PrtFont[ti].font = null;
                e.PrtFont[ti].hFont = 0;
                e.PrtFont[ti].GlbFontId = -1;
            }
            
            e.PrtFont[ti].gr = e.TerFont[ti].gr;
            e.PrtFont[ti].font = e.TerFont[ti].font;
            e.PrtFont[ti].hFont = e.TerFont[ti].hFont;
            e.PrtFont[ti].GlbFontId = e.TerFont[ti].GlbFontId;
        }
    
        if (e.TerFont[ti].TypeFace == null) e.TerFont[ti].TypeFace = "";
        
        float nPointSize = e.TerFont[ti].TwipsSize/20.0f;
        
        int res;

        if (!e.InPrinting && ForWindows && e.ZoomPercent != 100 && e.ZoomPercent != 0)
        {
            res = e.OrigScrResY;
            nPointSize = e.TerFont[ti].TwipsSize/20.0f;
        }
        else if (!ForWindows) // creating printer font
        {
            // The printer font is scaled so that one unit equals one twip. For example, at 240
            // twips with ScrResY 96, the point size is 240*1440/(96*20) = 180, and the later pixel
            // size is 180*96/72 = 240.
            res = 1440;
            nPointSize = (float)e.TerFont[ti].TwipsSize * res/(e.ScrResY * 20);
        }
        else
        {
            // When no screen resolution is available, for example with no display, 96 dpi is
            // assumed.
            try { res = Toolkit.getDefaultToolkit().getScreenResolution(); }
            catch (Exception ex) { res = 96; }
            nPointSize = e.TerFont[ti].TwipsSize/20.0f;
        }
        
        style = e.TerFont[ti].style;

        // Revision marking styles are added unless changes are hidden.
        if (!e.HideChanges)
        {
            if (True(e.TerFont[ti].InsRev))
                style |= e.reviewer[e.TerFont[ti].InsRev].InsStyle;
            if (True(e.TerFont[ti].DelRev))
                style |= e.reviewer[e.TerFont[ti].DelRev].DelStyle;
        }
        
        boolean cerUnicode = false;
        int charSet = e.TerFont[ti].CharSet;
        if (charSet == 134 || charSet == 136 || charSet == 128)
            cerUnicode = true;
        
        // pixel size before the script adjustments
        int pixelSize = (int)(nPointSize * e.ScrResY/72f);

        if (True(style & (0x20 | 0x10)))
        {
            // The size is halved, and enlarged by 5/4 at 14 pt or less. For example, 12 pt gives
            // 6.5, and then 8.125.
            nPointSize = (nPointSize + 1) / 2.0f;
            d1 = e.TerFont[ti].TwipsSize/20;
            if (d1 <= 14) nPointSize = nPointSize * 5 / 4;
        }
        else if (True(style & 0x20000) && True(e.TerFont[ti].flags & 0x200))
            nPointSize = nPointSize * 82f / 100;

        // A zero size is not allowed to reach the font constructor.
        if (nPointSize == 0) nPointSize = 1;
        
        TypeFace = e.TerFont[ti].TypeFace;
        if (charSet != 2 && TypeFace.equals("Times"))
            TypeFace = "Times New Roman";
            
        String ttTypeFace = ConvertibleToTrueType(TypeFace, charSet, e.TerFont[ti].lang);
        
        BaseHeight = 0;
        
        int ttStyle = 0;
        if (True(style & 2)) ttStyle |= Font.BOLD;
        // Bold or italic named only in the face name is kept as a style when the converted face
        // drops that word.
        if (TypeFace.indexOf("Bold") >= 0 && ttTypeFace.indexOf("Bold") < 0) ttStyle |= Font.BOLD;
        if (True(style & 4)) ttStyle |= Font.ITALIC;
        if (TypeFace.indexOf("Italic") >= 0 && ttTypeFace.indexOf("Italic") < 0) ttStyle |= Font.ITALIC;
        
        Font font = null;
        // Registered external fonts are matched case-insensitively on the converted face name. The
        // system font is used otherwise.
        if (e.TotalExtFonts > 0 && e.ExtFont != null)
        {
            int i = 0;
            while(i < e.TotalExtFonts && strcmpi(e.ExtFont[i].typeface, ttTypeFace) != 0)
                i++;
            if (i < e.TotalExtFonts)
                font = e.ExtFont[i].font.deriveFont(ttStyle, (int)(nPointSize * e.ScrResY/72+.5));
        }
        
        if (font == null)
        {
            font = new Font(ttTypeFace, ttStyle, (int)(nPointSize * e.ScrResY/72+.5));
        }
        
        e.TerFont[ti].font = font;
        
        if (e.TerFont[ti].font == null)
        {
            return(PrintError(42, "CreateOneFont(a)"));
        }
        
        e.TerFont[ti].GlbFontId = -1;

        Map fontAttributes = font.getAttributes();
        if (e.TerFont[ti].family != null && e.TerFont[ti].family.length() > 0)
            fontAttributes.put(TextAttribute.FAMILY, e.TerFont[ti].family);
        // The size is set again as an unrounded float, which replaces the rounded integer size
        // above.
        fontAttributes.put(TextAttribute.SIZE, nPointSize * e.ScrResY/72);
        if (True(e.TerFont[ti].TempStyle & 2))
            fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        if (True(e.TerFont[ti].style & 8))
            fontAttributes.put(TextAttribute.STRIKETHROUGH, true);
        if (e.TerFont[ti].rtl)
        {
            fontAttributes.put(TextAttribute.RUN_DIRECTION, false);
        }
        // ScaleX is a percentage added to normal width. For example, 20 gives a width of 1.2 and
        // -20 a width of 0.8. The glyphs and the metrics measured below both carry it.
        if (e.TerFont[ti].ScaleX != 0)
            fontAttributes.put(TextAttribute.WIDTH,  (float)(100 + e.TerFont[ti].ScaleX)/100);
        
        AffineTransform tx = null;
        
        if (e.TerFont[ti].TextAngle == 90 || e.TerFont[ti].TextAngle == 270)
        {
            tx = new AffineTransform();
            tx.setToRotation((float)e.TerFont[ti].TextAngle * 3.1415926535/180);
            new TransformAttribute(tx);
        }

        e.TerFont[ti].font = font.deriveFont(fontAttributes);
        font = e.TerFont[ti].font;
        
        e.TerFont[ti].gr = gr;
        
        if (False(e.TerOpFlags2 & 0x100000))
            e.TerFont[ti].CharSet = charSet;
        
        FontMetrics fontMetrics = gr.getFontMetrics(font);
        
        // Zero ascent means the font could not be realised. This is tolerated only in headless
        // mode.
        if (fontMetrics.getAscent() == 0 && !e.headless)
        {
            return(PrintError(42, "CreateOneFont(d)"));
        }
        
        e.TerFont[ti].ExtLead = fontMetrics.getLeading();
        
        if (e.TerFont[ti].rtlch)
        {
            e.TerFont[ti].rtl = true;
            e.HasVarWidthFont = true;
        }

        // With zoom fonts, the method returns before widths and heights are measured, so those
        // keep their earlier values.
        if (e.UsingZoomFonts && ForWindows)
            e.TerFont[ti].ExtLead = 0;
    
        if (e.UsingZoomFonts)
            return true;
    
        boolean bContinue = TerGetCharWidth(gr, fontMetrics, ti, ForWindows, 0, 0);
        
        if (!bContinue)
        {
            return(PrintError(42, "CreateOneFont(d)"));
        }
    
        e.TerFont[ti].flags = ResetUintFlag(e.TerFont[ti].flags, 1);
        
        e.TerFont[ti].height = fontMetrics.getHeight();

        e.TerFont[ti].BaseHeightAdj = 0;
        
        if (WinBaseHeight == 0)
            BaseHeight = fontMetrics.getAscent();
        else
        {
            BaseHeight = WinBaseHeight;
            e.TerFont[ti].BaseHeightAdj = WinBaseHeight - fontMetrics.getAscent();
        }
        
        // With charset 129 at 9 pt (180 twips) or less, the baseline is raised by 40%.
        if (e.TerFont[ti].CharSet == 129 && e.TerFont[ti].TwipsSize <= 180)
            BaseHeight = MulDiv(BaseHeight, 14, 10);
            
        // 20% is added to the baseline for this face unless TerOpFlags2 bit 0x80 is set.
        if (strcmpi(e.TerFont[ti].TypeFace, "Arial Unicode MS") == 0 && False(e.TerOpFlags2 & 0x80) )
        {
            d1 = MulDiv(BaseHeight, 2, 10); // add 20%
            e.TerFont[ti].BaseHeightAdj += d1;
            BaseHeight += d1;
        }
        
        e.TerFont[ti].BaseHeight = BaseHeight;
    
        // Printer metrics, or screen metrics while printing, are adjusted to the resolution res.
        // Styles 0x20030 skip this step.
        if ((!ForWindows || e.InPrinting) && False(style & 0x20030))
            AdjustFontHeight(ti, res, true);

        if (e.TerFont[ti].TextAngle != 0 && True(e.TerFlags10 & 0x10000000))
        {
            // With the flag set, rotated text gets the line height as every character's advance.
            for (int j = 0; j < 256; j++)
                e.TerFont[ti].CharWidth[j] = e.TerFont[ti].height;
        }
        
        // The offset is given in twips and is converted at res. For example, 60 twips at 96 dpi
        // gives 4. For the printer font it stays 60.
        int OffsetValPixels = e.TerFont[ti].offset * res/1440;
        e.TerFont[ti].OffsetVal = OffsetValPixels;
        
        // The line height goes back to the unreduced pixel size, and the ascent is scaled to
        // match. Style 0x10 gets a negative adjustment of a quarter of the ascent. Style 0x20 gets
        // an adjustment equal to the height difference.
        if (True(style & 0x10) || True(style & 0x20))
        {
            twips = e.TerFont[ti].height;
            e.TerFont[ti].height = pixelSize;
            // scale the baseline to the reduced height
            d1 = (int)fontMetrics.getAscent();
            e.TerFont[ti].BaseHeight = d1 * pixelSize/twips;
            if (True(style & 0x10))
                e.TerFont[ti].BaseHeightAdj = -(int)(fontMetrics.getAscent()/4d);
            else
                e.TerFont[ti].BaseHeightAdj = (pixelSize - twips);
        }
            
        // A positive offset moves the baseline down and adds to the adjustment. A negative offset
        // sets the adjustment to its magnitude. Either way, the height grows by the absolute
        // offset.
        if (e.TerFont[ti].offset != 0)
        {
            // this is setting base line
            if (OffsetValPixels > 0)
            {
                e.TerFont[ti].BaseHeight += OffsetValPixels;
            }
            if (OffsetValPixels > 0)
                e.TerFont[ti].BaseHeightAdj += OffsetValPixels;
            else
                e.TerFont[ti].BaseHeightAdj = -OffsetValPixels;
            
            e.TerFont[ti].height = e.TerFont[ti].height + Math.abs(OffsetValPixels);
        }
    
        // A fixed 40-twip adjustment is applied, and the height grows by 7/4 of it.
        if (True(e.TerFont[ti].style & 0x2000))
        {
            if (ForWindows)
                e.TerFont[ti].BaseHeightAdj = TwipsToScrY(40);
            else
                e.TerFont[ti].BaseHeightAdj = TwipsToUnitY(40);
            e.TerFont[ti].height += 7 * e.TerFont[ti].BaseHeightAdj/4;
            e.TerFont[ti].BaseHeight += e.TerFont[ti].BaseHeightAdj;
        }
        
        // Hidden text keeps its real metrics in the hidden entry. Its visible metrics and widths
        // are zeroed so that it takes no space. A non-hidden font drops any leftover hidden entry.
        if (HiddenText(ti))
        {
            if (False(e.TerFont[ti].hidden)) e.TerFont[ti].hidden = new CTc.ClsHdnFont();
            
            e.TerFont[ti].hidden.height = e.TerFont[ti].height;
            e.TerFont[ti].hidden.BaseHeight = e.TerFont[ti].BaseHeight;
            e.TerFont[ti].hidden.ExtLead = e.TerFont[ti].ExtLead;
            e.TerFont[ti].hidden.BaseHeightAdj = e.TerFont[ti].BaseHeightAdj;
            e.TerFont[ti].hidden.CharWidth = new int[256];
            e.TerFont[ti].hidden.CharWidth = e.TerFont[ti].CharWidth.clone();
            
            e.TerFont[ti].BaseHeight = e.TerFont[ti].height = e.TerFont[ti].BaseHeightAdj = e.TerFont[ti].ExtLead = 0;

            for (int j = 0; j < 256; j++)
                e.TerFont[ti].CharWidth[j] = 0;
        }
        else if (True(e.TerFont[ti].hidden))
            e.TerFont[ti].hidden = null;

        return(true);
    }
    
    @Override
    int CreateGlbFont(Font font, Graphics2D gr)
    {
        // No global font is ever registered, so GlbFontId stays -1 for fonts created here.
        return -1;
    }


    boolean TerGetCharWidth
    (
        Graphics2D PagGr,
        FontMetrics fm,
        int slot,
        boolean screen,
        int reduce,
        int pad
    )
    
    { Font font = e.TerFont[slot].font;
     int ix, i, expand, adj, delta, width;

        // With this option bit set, the existing width table is kept as it is.
        if (True(e.TerOpFlags2 & 0x4000000))
            return true;

    /*------------------------------------------------------
     Reuse the widths of another slot using the same font
    /*-----------------------------------------------------*/
        
        for (ix = 0; ix < e.TotalFonts; ix++)
            {
             if (ix == slot)
                 continue;
             
             // On screen the match is sought among the screen fonts and when printing among the
             // printer fonts. The result is stored in TerFont either way.
             if (screen && e.TerFont[ix].font != null && e.TerFont[ix].MetCharWidth != null
                   && e.TerFont[ix].font.equals(e.TerFont[slot].font))
                 {
                  // Both arrays are cloned so that adjusting this slot never alters the widths
                  // held by the slot they came from. MetCharWidth is the source, never CharWidth,
                  // because only it is still free of reduce, spacing and scale.
                  e.TerFont[slot].CharWidth = e.TerFont[ix].MetCharWidth.clone();
                  e.TerFont[slot].MetCharWidth = e.TerFont[ix].MetCharWidth.clone();
                  break;
                 }
             if (!screen && e.PrtFont[ix].font != null && e.PrtFont[ix].MetCharWidth != null
                   && e.PrtFont[ix].font.equals(e.TerFont[slot].font))
                 {
                  e.TerFont[slot].CharWidth = e.PrtFont[ix].MetCharWidth.clone();
                  e.TerFont[slot].MetCharWidth = e.PrtFont[ix].MetCharWidth.clone();
                  break;
                 }
            }
            
        // The loop reaches its end only when no other slot matched, so the widths come from the
        // metrics. getWidths gives the advance widths of the first 256 characters, which is all
        // the later loops touch.
        if (ix == e.TotalFonts)
            {
             e.TerFont[slot].CharWidth = fm.getWidths();
             e.TerFont[slot].MetCharWidth = e.TerFont[slot].CharWidth.clone();
            }
            
        // The steps run in a fixed order: reduce, then spacing. The horizontal scale is already in
        // the metrics of the font (CreateOneFont), so it does not stretch the added spacing.
        // MetCharWidth keeps the widths as they were before these steps.
        if (reduce != 0)
            {
             for (i = 0; i < 256; i++)
                 e.TerFont[slot].CharWidth[i] = e.TerFont[slot].CharWidth[i] - reduce;
            }
            
    /*------------------------------------------------------
     Apply the character spacing, a condensed character
     keeps at least half of its width
    /*-----------------------------------------------------*/
        
        expand = e.TerFont[slot].expand;
        if (True(expand))
            {
             // Spacing is capped at 4320 twips before it is converted to screen or device units.
             if (expand > 4320)
                 expand = 4320;
             if (screen)
                 adj = TwipsToScrX(expand);
             else
                 adj = TwipsToUnitX(expand);
             
             for (i = 0; i < 256; i++)
                 {
                  delta = adj;
                  width = e.TerFont[slot].CharWidth[i];
                  // A negative spacing may take away at most half of a character's width, halved
                  // with integer division. A width of 7 with an adjustment of -8 keeps 4, while an
                  // adjustment of -2 leaves 5.
                  if (delta < 0 && -delta > width / 2)
                      delta = -width / 2;
                  e.TerFont[slot].CharWidth[i] += delta;
                 }
            }
            
    /*------------------------------------------------------
     Widths of the special characters
    /*-----------------------------------------------------*/
        
        e.TerFont[slot].CharWidth[0] = 0;
        // These entries are set after reduce and spacing, so each special character copies
        // a width that is already adjusted. Moving them before those loops would have the loops
        // change them again.
        e.TerFont[slot].CharWidth[e.ParaChar] = e.TerFont[slot].CharWidth[True(e.TerFlags2 & 0x400000) ? 191 : 182];
        e.TerFont[slot].CharWidth[15] = e.TerFont[slot].CharWidth[True(e.TerFlags2 & 0x800000) ? 175 : 171];
        e.TerFont[slot].CharWidth[e.CellChar] = e.TerFont[slot].CharWidth[164];
        e.TerFont[slot].CharWidth[14] = e.TerFont[slot].CharWidth[32];
        if (e.TerFont[slot].CharSet == 136 || e.TerFont[slot].CharSet == 134 || e.TerFont[slot].CharSet == 128)
            e.TerFont[slot].CharWidth[14] = 2 * e.TerFont[slot].CharWidth[32];
        e.TerFont[slot].CharWidth[23] = e.TerFont[slot].CharWidth[45];
        
        // Entries 6 and 28 take a visible width only while paragraph marks are shown on screen.
        // When printing they take no room.
        if (e.ShowParaMark && !e.InPrinting)
            e.TerFont[slot].CharWidth[6] = e.TerFont[slot].CharWidth[172];
        else
            e.TerFont[slot].CharWidth[6] = 0;
            
        if (e.ShowParaMark && !e.InPrinting)
            e.TerFont[slot].CharWidth[28] = e.TerFont[slot].CharWidth[149];
        else
            e.TerFont[slot].CharWidth[28] = 0;
            
        return true;
    }


    public boolean TerSetFontEtc
    (
        String face,
        int size,
        int flagsOn,
        int flagsOff,
        boolean UseColor,
        Color color,
        boolean chain
    )
    
    { 
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
        if (e.CurSID >= 0)
            {
             // An empty face or a zero size leaves that attribute of the style alone. The face
             // itself must not be null.
             if (face.length() > 0)
                {
                 e.StyleId[e.CurSID].TypeFace = face;
                 e.StyleId[e.CurSID].CharMask |= 0x1c01;
                }
        
             if (size > 0)
                {
                 e.StyleId[e.CurSID].TwipsSize = size;
                 e.StyleId[e.CurSID].CharMask |= 2;
                }
            
             // flagsOff is cleared before flagsOn is set, so a bit named in both ends up on.
             // StyleMask records in either case that the style now decides that bit.
             if (flagsOff != 0)
                {
                 e.StyleId[e.CurSID].style = ResetUintFlag(e.StyleId[e.CurSID].style, flagsOff);
                 e.StyleId[e.CurSID].StyleMask |= flagsOff;
                }
               
             e.StyleId[e.CurSID].style |= flagsOn;
             e.StyleId[e.CurSID].StyleMask |= flagsOn;
             
             if (UseColor)
                 {
                  e.StyleId[e.CurSID].TextColor = color;
                  e.StyleId[e.CurSID].CharMask |= 8;
                 }
             // While a style is being edited, only the style record changes and the text is not
             // touched.
             return true;
            }

        // GetNewFontEtc reads the size, the colour choice and the colour back from these fields
        // rather than from its parameters.
        e.DlgInt1 = size;
        e.DlgBool1 = UseColor;
        e.DlgColor1 = color;
        return CharFmt(-3, flagsOn, flagsOff, face, chain);
    }
    
    
    short GetNewFontEtc
    (
        short prevSlot,
        int flagsOn,
        int flagsOff,
        String face,
        int pad1,
        int pad2
    )
    
    { int slot;
     int size = e.DlgInt1;
     boolean UseColor = e.DlgBool1;
     Color color = e.DlgColor1;
     int style;
     int charSet;

        // An empty face and a zero size both mean that the previous slot's value is kept.
        if (face.length() == 0)
            face = e.TerFont[prevSlot].TypeFace;
            
        if (size == 0)
            size = e.TerFont[prevSlot].TwipsSize;
            
        // The previous style has flagsOff cleared first and flagsOn added afterwards, the same
        // order used on style records.
        style = e.TerFont[prevSlot].style;
        if (flagsOff != 0)
            style = ResetUintFlag(style, flagsOff);
        flagsOn |= style;
        if (!UseColor)
            color = e.TerFont[prevSlot].TextColor;
        
        charSet = e.TerFont[prevSlot].CharSet;
        // Character set 2 is passed on as 1. GetNewTypeFace does the same, while GetNewPointSize
        // keeps the set as it is.
        if (charSet == 2)
            charSet = 1;
            
        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  face, size, flagsOn, 
                                  color,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand, 
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  charSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        // When no slot can be made, the text keeps its previous font.
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }
    
    public boolean SetTerFont
    (
        String face,
        boolean apply
    )
    
    { boolean retval;

        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
        if (e.CurSID >= 0)
            {
             e.StyleId[e.CurSID].TypeFace = face;
             e.StyleId[e.CurSID].CharMask |= 0x1c01;
             return true;
            }

        // The 0x200000 bit is set only for the duration of the CharFmt call and cleared right
        // after it.
        e.TerOpFlags2 |= 0x200000;
        retval = CharFmt
                 (
                  0x1c01,
                  0,
                  0,
                  face,
                  apply
                 );
        ResetTerOpFlag2(0x200000);
        return retval;
    }
    
    short GetNewTypeFace
    (
        short prevSlot,
        int pad0,
        int pad1,
        String face,
        int pad2,
        int pad3
    )
    
    { int slot;
     int flagsOn, charSet;

        flagsOn = e.TerFont[prevSlot].style;

            
        charSet = e.TerFont[prevSlot].CharSet;
        if (charSet == 2)
            charSet = 1;
            
        // Only the face changes. Size, style, colours and character set (2 given as 1) come from
        // the previous slot.
        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  face, e.TerFont[prevSlot].TwipsSize, flagsOn,
                                  e.TerFont[prevSlot].TextColor,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand,
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  charSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }


    public boolean SetTerPointSize
    (
        int Twips,
        boolean apply
    )
    
    { boolean retval;

        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
            
        if (Twips >= 0)
            Twips *= 20;
        else
            Twips = -Twips;
            
        if (e.CurSID >= 0)
            {
             e.StyleId[e.CurSID].TwipsSize = Twips;
             e.StyleId[e.CurSID].CharMask |= 2;
             return true;
            }

        e.TerOpFlags2 |= 0x200000;
        retval = CharFmt
                 (
                  2,
                  Twips,
                  0,
                  null,
                  apply
                 );
        ResetTerOpFlag2(0x200000);
        return retval;
    }
    
    short GetNewPointSize
    (
        short prevSlot,
        int Twips,
        int pad1,
        String pad2a,
        int pad2b,
        int pad3
    )
    
    { int slot;
     int flagsOn;

        flagsOn = e.TerFont[prevSlot].style;

        // Twips is taken as the absolute new size. Every other attribute, including the character
        // set, is copied from the previous slot.
        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  e.TerFont[prevSlot].TypeFace, Twips, flagsOn, 
                                  e.TerFont[prevSlot].TextColor,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand,
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  e.TerFont[prevSlot].CharSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }

    public boolean TerAdjustPointSize
    (
        int AdjustFactor,
        boolean apply
    )
    
    { int Twips;
     boolean retval;
     int sign = 0, Delta;

        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
            
        if (e.CurSID >= 0)
            {
             // A style that does not yet set a size is left unchanged, since it has no size to
             // scale.
             if (True(e.StyleId[e.CurSID].CharMask&2))
                {
                 // The change is a percentage of the style's size, rounded to the nearest 10 twips
                 // with halves away from zero. The sign is split off because Java's / and %
                 // truncate toward zero. With 240 twips and a factor of 15, the change of 36
                 // becomes 40 and the size 280. With -15 the size becomes 200.
                 Twips = (e.StyleId[e.CurSID].TwipsSize*AdjustFactor)/100;
                 if (Twips < 0)
                     {
                      sign = 1;
                      Twips = -Twips;
                     }
                 Delta = Twips % 10;
                 Twips = (Twips / 10) * 10;
                 if (Delta >= 5)
                     Twips += 10;
                 if (sign != 0)
                     Twips = -Twips;   
                 e.StyleId[e.CurSID].TwipsSize += Twips;
                 e.StyleId[e.CurSID].CharMask |= 2;
                }
             return true;
            }

        e.TerOpFlags2 |= 0x200000;
        retval = CharFmt
                 (
                  -9,
                  AdjustFactor,
                  0,
                  null,
                  apply
                 );
        ResetTerOpFlag2(0x200000);
        return retval;
    }
    
    short GetNewPointSize2
                         (
                          short prevSlot,
                          int AdjustFactor,
                          int pad1,
                          String pad2a,
                          int pad2b,
                          int pad3
                         )
    
    { int slot;
     int Twips;
     int sign = 0, Delta;
     
        Twips = e.TerFont[prevSlot].TwipsSize;
        // This uses the same rounding as TerAdjustPointSize, applied to the slot's size. The new
        // size is the old one plus the rounded change, so 240 twips with a factor of 15 gives 280.
        Twips = (Twips * AdjustFactor) / 100;
        if (Twips < 0)
            {
             sign = 1;
             Twips = -Twips;
            }
        Delta = Twips % 10;
        Twips = (Twips / 10) * 10;
        if (Delta >= 5)
            Twips += 10;
        if (sign != 0)
            Twips = -Twips;

        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  e.TerFont[prevSlot].TypeFace, 
                                  e.TerFont[prevSlot].TwipsSize+Twips,
                                  e.TerFont[prevSlot].style,
                                  e.TerFont[prevSlot].TextColor,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand,
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  e.TerFont[prevSlot].CharSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }
    
    
    @Override
    int GetCharSet
    (
        Graphics2D PagGr,
        String pTypeFace
    )
    {  
        // Every typeface reports character set 0 here.
        return 0;
    }
    

    
    public boolean TerIsAvailableFont
    (
        String pTypeFace
    )
    
    { boolean retval = false;
     int ix, MAX;
    
        if (!e.IsHandleCreated)
            e.TerCreateControl();
    
        MAX = Array.getLength(e.AvailFontNames);
        for (ix = 0; ix < MAX; ix++)
            {
             // The installed names are searched first and the external fonts only when those give
             // no match.
             if (strcmpi(e.AvailFontNames[ix], pTypeFace) == 0)
                 {
                  retval = true;
                  break;
                 }
            }
            
        if (retval == true || e.TotalExtFonts <= 0)
            return retval;
            
        for (ix=0; ix < e.TotalExtFonts; ix++)
            {
             if (strcmpi(e.ExtFont[ix].typeface, pTypeFace) == 0)
                 {
                  retval = true;
                  break;
                 }
            }
    
            
        return retval;
    }


    @Override
    boolean AdjustFontHeight
    (
        int InSlot,
        int desiredHeight,
        boolean update
    )
    {
     boolean retval = true;
     float lmargin = 0;
    
    /*----------------------------------------------------------
     We need to find the adjustment margin so that the ascent plus
     the descent might exactly match the desired number of pixels. The
     adjustment margin depends on the font
    /*---------------------------------------------------------*/
    
     int style = e.TerFont[InSlot].style;
    
         
        // Character set 134 is checked before the face name, so within it every face gets a
        // margin.
        if (e.TerFont[InSlot].CharSet == 134)
            {
             if (e.HtmlMode || e.HtmlInput)
                 lmargin = (float) 0.018;
             else
             if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial Unicode MS") == 0)
                 {
                  lmargin = (float) 0.024;
                 }
             else
                 lmargin = (float) 0.018;
            }
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial") == 0
              ||
            strcmpi(e.TerFont[InSlot].TypeFace, "Times") == 0
              ||
            strcmpi(e.TerFont[InSlot].TypeFace, "Gill Sans MT") == 0
              ||
            strcmpi(e.TerFont[InSlot].TypeFace, "Times New Roman") == 0
             )
            {
             lmargin = (float) 0.015975;
            }
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial Narrow") == 0)
            lmargin = (float) 0.0159;
            
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Courier New") == 0)
            lmargin = (float)0.014;
            
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Courier") == 0)
            lmargin = (float) 0.0166;
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "SimSun") == 0)
            lmargin = (float) 0.018;
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial Unicode MS") == 0 
               &&
            !e.HtmlMode && !e.HtmlInput)
            {
             lmargin = (float) 0.024;
            }
        else
            retval = false;
    
        // An unlisted face returns false and the height is left unchanged. Arial Unicode MS is
        // unlisted too when in HTML mode and outside character set 134.
        if (retval && update)
            {
             int newHeight;
             float rMargin;
            
             // With desiredHeight 100, margin 0.015975 and 240 twips, this gives 100 * 0.015975 *
             // 12 = 19.17, stored as 19. Adding 0.5 before the cast rounds positive values to the
             // nearest integer.
             rMargin = desiredHeight * lmargin * e.TerFont[InSlot].TwipsSize / 20;
             newHeight = (int) (0.5 + rMargin);
             e.TerFont[InSlot].height = newHeight;
            }
    
        return retval;
    }


    /*----------------------------------------------------------------
     Returns the given typeface when the locale of the character set
     supports it, otherwise a substitute font for that locale.
    /*---------------------------------------------------------------*/

    String ConvertibleToTrueType
    ( 
        String pTypeFace,
        int CharSet,
        int ForceConversion
    )
    {
     boolean HandleMSVB = true;
     String retval="";
     String p0 = "Times New Roman";
     String TFace;
     Locale loc;
     String[] fontFamilies;
     String excludedFontList;
     
        // The locale comes from the character set. Its families are read once and handed to both
        // lookups below.
        loc = CharSetToLocale(CharSet);
        fontFamilies = GetLocaleFontFamilies(loc);
        excludedFontList = ",symbol,wingdings,wingdings,wingdings2,wingdings3,webdings,";
    /*---------------------------------------------------------------
     Arial is used when no typeface is given
    /*---------------------------------------------------------------*/          
        if (pTypeFace == null)
            pTypeFace = "Arial";
            
        TFace = "," + pTypeFace.toLowerCase() + ",";
        // A face that the locale already supports is returned unchanged, before any legacy name is
        // mapped. A null face was taken as Arial above.
        if (FontSupportsLocale(fontFamilies, pTypeFace, loc))
            return pTypeFace;
     
    /*---------------------------------------------------------------
     Map legacy face names to their TrueType equivalents
    /*---------------------------------------------------------------*/
            
        if (strcmpi(pTypeFace, "Courier") == 0)
            retval = "Courier New";
        else
        if (pTypeFace.indexOf("Helv") >= 0 && HandleMSVB == false)
            retval = "Arial";
        else
        if (strcmpi(pTypeFace, "System") == 0)
            retval = "Courier New";
        else
        if (strcmpi(pTypeFace, "MS Sans Serif") == 0)
            retval = "Arial";
        else
        if (strcmpi(pTypeFace, "MS Serif") == 0)
            retval = p0;
        else
        if (pTypeFace.length() >= p0.length() && pTypeFace.indexOf(p0) == 0)
            retval = "Times New Roman";
        /*----------------------------------------------------------------
         Fall back to the first font available for the locale
        /*---------------------------------------------------------------*/
        if (FontSupportsLocale(fontFamilies, retval, loc))
            return retval;
        else
            return FirstFontForLocale(fontFamilies, loc);
    }
    
    
    
    
    boolean FontSupportsLocale
    (
        String localeFonts[],
        String face,
        Locale loc
    )
    
    { boolean retval = false;
      int length, ix;
      
        // A null list is fetched for the locale, and the result is false only if that fetch also
        // gives null.
        if (localeFonts == null)
            localeFonts = GetLocaleFontFamilies(loc);
        
        if (localeFonts == null)
            return false;
        length = Array.getLength(localeFonts);
        for (ix = 0; ix < length; ix++)
             {
              if (strcmpi(localeFonts[ix], face) == 0)
                  {
                   retval = true;
                   break;
                  }
             }
             
        // A face loaded as an external font counts as supported for any locale.
        if (retval == true || e.TotalExtFonts <= 0)
            return retval;
     
        for (ix=0; ix < e.TotalExtFonts; ix++)
            {
             if (strcmpi(e.ExtFont[ix].typeface, face) == 0)
                 {
                  retval = true;
                  break;
                 }
            }
             
        return retval;
    }
    
    


        
    String FirstFontForLocale
    (
        String[] localeFonts,
        Locale loc
    )
    
    { String retval = "Arial";
     int length, ix;
    
        if (localeFonts == null)
            localeFonts = GetLocaleFontFamilies(loc);
    
        if (localeFonts == null)
            return "Arial";
        length = Array.getLength(localeFonts);
        for (ix = 0; ix < length; ix++)
             {
                // Only the first family is ever taken. An empty list keeps Arial.
                if (ix == 0)
                    {
                     retval = localeFonts[ix];
                     break;
                    }
                else 
                    break;
             }
        return retval;
   }
   

   String[] GetLocaleFontFamilies
   (
        Locale loc
   )
   
   { int ix;
    GraphicsEnvironment ge;
   
        for (ix = 0; ix < e.TotalLocales; ix++)
             {
              if (e.LocaleTbl[ix].locale.equals(loc))
                  {
                   // Families are cached on the LocaleTbl entry on first use. A locale missing
                   // from the table is queried on every call.
                   if (e.LocaleTbl[ix].AvailFamilies == null)
                       {
                        ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                        e.LocaleTbl[ix].AvailFamilies = 
                          ge.getAvailableFontFamilyNames(loc);
                       }
                   return e.LocaleTbl[ix].AvailFamilies;
                  }
             }
        ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        return ge.getAvailableFontFamilyNames(loc);
   }
   

    @Override
    int FindOpenSlot()
    
    { int slot;
    
    /*------------------------------------------------------
     Use the slot reserved for the next font, if any
    /*-----------------------------------------------------*/
        
        if (e.NextFontId >= 0)
            {
             // The reserved slot is used once and the id reset. Its old object is deleted before
             // the slot is initialised again.
             slot = e.NextFontId;
             e.NextFontId = -1;
             DeleteTerObject(slot);
             InitTerObject(slot);
             return slot;
            }
            
        // Resources are freed before the scan so that slots released here can be reused. This is
        // skipped while printing or reading RTF.
        if (e.ReclaimResources && !e.InPrinting && !e.InRtfRead)
            FreeFontResources(false);
            
        for (slot = 0; slot < e.TotalFonts; slot++)
            {
             if (False(e.TerFont[slot].InUse))
                 {
                  InitTerObject(slot);
                  return slot;
                 }
            }
            
        // The table grows by a third plus one, so 30 becomes 41. The + 1 still grows a table of
        // size 0, 1 or 2.
        if (e.TotalFonts >= e.MaxFonts)
            ExpandFontTable(e.MaxFonts + e.MaxFonts / 3 + 1);
            
        slot = e.TotalFonts;
        e.TotalFonts++;
        InitTerObject(slot);
        return slot;
    }
		//======================================================================
		//
//The same font may be added to the font table several times for the
//purpose of different color, underline, highlighting etc.
//This routine remaps duplicate fonts to one entry and deletes the fonts
//that are no longer used to reduce memory usage.
		@Override
		boolean FreeFontResources(boolean force)
		{
				int g;
				boolean[] ibf;
				int[] FontMap; // entry i holds the font id that replaces font i
				boolean modified;
				short[] fmt;
				
				ibf = new boolean[e.MaxFonts + 1];
				FontMap = new int[e.MaxFonts + 1];
				modified = false;
				
//if force=false, skip the cleanup while 10 or fewer text fonts are in use
				if(!force){
						g = 0;
						for(int k0 = 0; k0 < e.TotalFonts; k0++)
								if(e.TerFont[k0].InUse && False(e.TerFont[k0].style & 0x80)) ++g;
						// With 10 or fewer text fonts in use the table is left alone and false is
						// returned; entries with style bit 0x80 are not counted as text fonts.
						if(g <= 10) return false;
				}
				
//result fontId 0 maps to 0
				FontMap[0] = 0;

//go front to back, all remap entries are not greater than k
				for(int k = 1; k < e.MaxFonts; k++)
				{
						// Each entry maps to itself by default, so entries with style bit 0x80 are
						// never merged into another font.
						FontMap[k] = k;
						if(True(e.TerFont[k].style & 0x80)) continue;
				
//check if this font has been matched from 0 .. k
						for(g = 0; g <= k; g++)
								if((strcmpi(e.TerFont[g].TypeFace,
											e.TerFont[k].TypeFace) == 0) //IGNORE CASE
								 && e.TerFont[g].TwipsSize == e.TerFont[k].TwipsSize
								 && False(e.TerFont[g].style & 0x80)
								 && e.TerFont[g].style == e.TerFont[k].style
								 && e.TerFont[g].TempStyle == e.TerFont[k].TempStyle
								 && e.TerFont[g].TextColor == e.TerFont[k].TextColor
								 && e.TerFont[g].TextBkColor == e.TerFont[k].TextBkColor
								 && e.TerFont[g].AuxId == e.TerFont[k].AuxId
								 && e.TerFont[g].Aux1Id == e.TerFont[k].Aux1Id
								 && e.TerFont[g].flags == e.TerFont[k].flags
								 && e.TerFont[g].CharSet == e.TerFont[k].CharSet
								 && e.TerFont[g].CharStyId == e.TerFont[k].CharStyId
								 && e.TerFont[g].ParaStyId == e.TerFont[k].ParaStyId
								 && e.TerFont[g].expand == e.TerFont[k].expand
								 && e.TerFont[g].InsRev == e.TerFont[k].InsRev
								 && e.TerFont[g].DelRev == e.TerFont[k].DelRev
								 && e.TerFont[g].FmtRev == e.TerFont[k].FmtRev
								 && e.TerFont[g].InsTime == e.TerFont[k].InsTime
								 && e.TerFont[g].DelTime == e.TerFont[k].DelTime
								 && e.TerFont[g].FmtTime == e.TerFont[k].FmtTime
								 && e.TerFont[g].FmtOrigFont == e.TerFont[k].FmtOrigFont
								 && e.TerFont[g].lang == e.TerFont[k].lang
								 && e.TerFont[g].UlineColor == e.TerFont[k].UlineColor
								 && e.TerFont[g].HilightColor == e.TerFont[k].HilightColor
								 && e.TerFont[g].offset == e.TerFont[k].offset
								 && e.TerFont[g].FieldCode == e.TerFont[k].FieldCode
								 && e.TerFont[g].TextAngle == e.TerFont[k].TextAngle
								 && e.TerFont[g].ScaleX == e.TerFont[k].ScaleX
								 && e.TerFont[g].rtl == e.TerFont[k].rtl
								 && e.TerFont[g].rtlch == e.TerFont[k].rtlch
								 && e.TerFont[g].flow == e.TerFont[k].flow
								 && e.TerFont[g].FieldId == e.TerFont[k].FieldId
								)
								{
										// The scan reaches g == k, so every text entry finds a
										// match. The first equal entry wins, so FontMap[k] <= k
										// and a duplicate maps to the lowest equal index. For
										// example, if fonts 3 and 7 are identical, FontMap[7] = 3
										// and FontMap[3] = 3.
										FontMap[k] = g;
										break;
								}
				}
				
//mark the fonts that are in use
		
				for(int k = 0; k < e.MaxFonts; k++) ibf[k] = false;
		
				// The fonts pinned here get FontMap[g] = g again, which undoes any merge found
				// above. This must run after the duplicate scan and before the text is remapped,
				// so that text that uses a pinned font keeps its id.
				for(int k = 0; k < e.TotalFonts; k++)
						if(e.TerFont[k].InUse)
						{
								if(False(e.TerFont[k].style & 0x80) && True(e.TerFont[k].flags & 0x100))
								{
										ibf[k] = true;
										FontMap[k] = k;
								}
								else if(True(e.TerFont[k].style & 0x80)
								 && e.TerFont[k].PictType == 6)
								{
//keep the font used by the form
										g = e.TerFont[k].form.FontId;
										if((g >= 0) && (g < e.TotalFonts)
										 && e.TerFont[g].InUse)
										{
												ibf[g] = true;
												FontMap[g] = g;
										}
								}
								else if(True(e.TerFont[k].style & 0x80)
								 && e.TerFont[k].ObjectType == 6)
								{
										ibf[k] = true;
										FontMap[k] = k;
								}
								else if(e.TerFont[k].FmtOrigFont > 0)
								{
//keep the original font of a format revision
										g = e.TerFont[k].FmtOrigFont;
										if(g >= 0 && g < e.TotalFonts)
										{
												ibf[g] = true;
												FontMap[g] = g;
										}
								}                             
						}
			
//list levels use fonts
				for(int k = 1; k < e.TotalLists; k++)
						if(e.list[k].InUse)
								for(int j = 0; j < e.list[k].LevelCount; j++)
								{
										g = e.list[k].level[j].FontId;
										// FontId is used as an index with no range check, so it
										// must lie between 0 and MaxFonts.
										ibf[g] = true;
										FontMap[g] = g;
								}

//list overrides use fonts
				for(int k = 1; k < e.TotalListOr; k++)
						if(e.ListOr[k].InUse)
								for(int j = 0; j < e.ListOr[k].LevelCount; j++)
								{
										g = e.ListOr[k].level[j].FontId;
										ibf[g] = true;
										FontMap[g] = g;
								}                          

//custom bullets use fonts
				for(int k = 0; k < e.TotalCustBlts; k++)
				{
						g = e.CustBlt[k].FontId;
						ibf[g] = true;
						FontMap[g] = g;
				}

//keep the input font
				if(e.InputFontId >= 0 && e.InputFontId < e.TotalFonts
				 && e.TerFont[e.InputFontId].InUse)
				{
						ibf[e.InputFontId] = true;
						FontMap[e.InputFontId] = e.InputFontId;
				}


				
//remap the text formatting and mark the fonts used by the text
				for(int k = 0; k < e.TotalLines; k++)
//simple case single fontId
						if(e.text[k].fmt == null)
						{
								// Text is rewritten in place to the surviving id, and that id is
								// marked as used. A merged font is then referenced by no text and
								// is deleted in the sweep below.
								g = e.text[k].UniFmt;
								g = FontMap[g];
								e.text[k].UniFmt = (short) g;
								ibf[g] = true;
						}
//array remap by column
						else{
								// A line with a fmt array has one font id per character, covering
								// columns 0 to len - 1.
								fmt = e.text[k].fmt;
								for(int j = 0; j < e.text[k].len; j++)
								{
										g = fmt[j];
										g = FontMap[g];
										fmt[j] = (short) g;
										ibf[g] = true;
								}
						}
//now sweep thru the font table, deleting remapped and unused fonts;
//font 0 and picture objects are skipped
				for(int k = 1; k < e.MaxFonts; k++)
				{
						if(e.TerFont[k].InUse && True(e.TerFont[k].style & 0x80))
								continue;
						// An entry is deleted when it was merged into another font or when nothing
						// marked it as used.
						if(e.TerFont[k].InUse && FontMap[k] != k)
						{
								DeleteTerObject(k);
								modified = true;
						}
						if(e.TerFont[k].InUse && !ibf[k])
						{
								DeleteTerObject(k);
								modified = true;
						}
				}
			
				// The table is shrunk only when at least one font was deleted. The return value
				// tells the caller whether anything changed.
				if(modified) TerShrinkFontTable();
				return modified;
		}

//--------------------------------------------------------------------------
		@Override
		boolean ExpandFontTable(int NewLength)
		{
				int g0;
				CTc.ClsFont[] TempFont;
				CTc.ClsPrtFont[] PrtTempFont;

				// The old count is kept because the loop that initializes the new entries starts
				// there.
				g0 = e.MaxFonts;
				TempFont = e.TerFont;
				e.TerFont = new CTc.ClsFont[NewLength];
				// The existing entry objects are shared with the new array, not cloned. NewLength
				// must not be smaller than MaxFonts, or this copy runs past the end of the new
				// array.
				for(int k = 0; k < e.MaxFonts; k++)
						e.TerFont[k] = TempFont[k];

				PrtTempFont = e.PrtFont;
				e.PrtFont = new CTc.ClsPrtFont[NewLength];
				for(int k = 0; k < e.MaxFonts; k++)
						e.PrtFont[k] = PrtTempFont[k];

//initialize the new entries
				e.MaxFonts = NewLength;
				for(int k = g0; k < NewLength; k++)
				{
						e.TerFont[k] = new CTc.ClsFont();
						e.PrtFont[k] = new CTc.ClsPrtFont();
						e.PrtFont[k].CharWidth = e.TerFont[k].CharWidth = null;
						e.PrtFont[k].MetCharWidth = e.TerFont[k].MetCharWidth = null;
						e.TerFont[k].InUse = false;
				}
				return true;
		}

//--------------------------------------------------------------------------
		public boolean TerShrinkFontTable()
		{
				if(!e.IsHandleCreated)
					e.TerCreateControl();
				
// release the global fonts that are no longer used
				if(True(GlbFont))
				{
					// Only global fonts with a zero use count lose their font object. The entries
					// stay in the table and TotalGlbFonts is unchanged.
					for(int k = 0; k < TotalGlbFonts; k++)
						if(GlbFont[k].UseCount == 0) GlbFont[k].font = null;
				}

				return true;
		}
//--------------------------------------------------------------------------
		//width of a character in the screen (r=true) or printer font
		@Override
		int LwrCharWidth(int FontId, boolean r, char ch)
		{
				int k0;
            if(ch >= 256)
            {
				// Characters at or above 256 have no entry in the width tables, so they are
				// measured directly.
				return (GetTextExtentWidth(e.TerGr,
					(r ? e.TerFont[FontId].font : e.PrtFont[FontId].font),
						Character.toString(ch)));
            }
            //a frame character has no width when paragraph marks are hidden,
            //unless its frame has flag 0x80 set
            if(!e.ShowParaMark && True(e.TerFont[FontId].style & 0x80)
             && e.TerFont[FontId].FrameType != 0)
					if((e.TerFont[FontId].ParaFID <= 0)
					 || (e.TerFont[FontId].ParaFID >= e.TotalParaFrames)
					 || False(e.ParaFrame[e.TerFont[FontId].ParaFID].flags2 & 0x80))
							return 0;
				// The width tables are indexed by character code, which is below 256 at this
				// point.
				if(r) k0 = e.TerFont[FontId].CharWidth[ch];
				else k0 = e.PrtFont[FontId].CharWidth[ch];
            return k0;
		}
//------------------------------------------------------------------------
/**
* Finds the next character that uses the given font id and returns true if
* it was found. The scan starts at the given position, or at the cursor
* position when the line is out of range, and continues to the end of the
* document. The position found is stored in e.CrLine, e.CrCol.
*/
		public boolean TerLocateFontId(int FontId, int line, int coloffs)
		{
			short[] fmt;
			
			if(!e.IsHandleCreated) e.TerCreateControl();
            
			// These are set to the arguments first, so on failure e.CrLine and e.CrCol hold the
			// requested position, not the cursor.
			e.CrLine = line;
			e.CrCol = coloffs;
			if((line < 0) || (line >= e.TotalLines))
			{
				line = e.CurLine;
				coloffs = e.CurCol;
			}
			// On an empty line coloffs becomes -1, but that line is skipped below and later lines
			// start at column 0.
			if(coloffs >= e.text[line].len) coloffs = e.text[line].len - 1;
			for(int k = line; k < e.TotalLines; coloffs = 0, k++)
			{
				if(e.text[k].len == 0) continue;
				if(e.text[k].fmt != null)
				{
					fmt = e.text[k].fmt;
					for(int j = coloffs; j < e.text[k].len; j++)
						if(fmt[j] == (short) FontId)
						{
							e.CrLine = k;
							e.CrCol = j;
							return true;
						}
				}
				else
					if(e.text[k].UniFmt == (short) FontId)
					{
						e.CrLine = k;
						// A line with a single font matches at the first column scanned: coloffs
						// on the starting line and 0 on later lines.
						e.CrCol = coloffs;
						return true;
					}
			}
			return false;
		}
//------------------------------------------------------------------------
//set a tag at the given position
		public int TerSetTag(int line, int coloffs,
			String name, String text, int n0, int flags)
		{
			if(!e.IsHandleCreated) e.TerCreateControl();
			// This overload ignores flags and always sets a tag of type 0.
			return SetTag(line, coloffs, 0, name, text, n0);
		}
//---------------------------------------------------------------------------------
//set a tag at the given position and attach an object to it
		public int TerSetTag(
			int line, int coloffs, String name, String text, int n0, Object ObjTag, int flags)
		{
			int k;
			
			if(!e.IsHandleCreated) e.TerCreateControl();
		
			k = SetTag(line, coloffs, 0, name, text, n0);
			// A result of 0 means the tag could not be set, so no object is attached.
			if(k > 0)
				e.CharTag[k].obj = ObjTag;

			return k;
		}
//------------------------------------------------------------------------
//----------------------------------------------------------------------------
// Set a tag of the given type and name at a text position.
// If line is < 0, the tag is set at the cursor position.
// An existing tag of the same type and name at that position is reused.
// Returns the tag id, or 0 on failure.
//------------------------------------------------------------------------
		@Override
		int SetTag(
			int line, int coloffs, int type, String name, String text, int n0)
		{
			int k, j;
			int SaveUndoRef = 0;
			short[] ctid;
		
			// The value on entry is kept and restored just before SaveUndo, so that changes made
			// by the tag calls in between do not reach the undo record.
			SaveUndoRef = e.UndoRef;
			if(line < 0)
			{
				line = e.CurLine;
				coloffs = e.CurCol;
			}
			if((line < 0) || (line >= e.TotalLines)) return 0;
		
			if((coloffs < 0) || (coloffs >= e.text[line].len)) return 0;
		
			// Tag id 0 means "no tag" in the per-column chains, so valid ids start at 1 and 0 can
			// serve as the failure result.
			k = GetTagSlot();
			if(k == -1)
			{
				return 0;
			}
			
//see if a tag of the same type and name exists at this position, else append the new slot to the chain
			ctid = OpenCtid(line);
			// Each column holds the id of the first tag in a chain linked through next, and 0 ends
			// the chain. A new tag is appended at the tail, while a reused tag keeps its place in
			// the chain.
			if(True(ctid[coloffs]))
			{
				j = ctid[coloffs];
				for(;;)
				{
					if((e.CharTag[j].type == type) && same(e.CharTag[j].name, name))
					{
//reuse the existing tag, releasing its old data
						k = j;
						FreeTag(k);
						break;
					}
					if(e.CharTag[j].next == 0) //end of chain
					{
						e.CharTag[j].next = k;
						break;
					}
					j = e.CharTag[j].next;
				}
			}
			else ctid[coloffs] = (short)k;
			// Every OpenCtid is matched by this CloseCtid, including the reuse path.
			CloseCtid(line);
		
			e.CharTag[k].InUse = true;
			e.CharTag[k].type = type;
			e.CharTag[k].name = name;
			e.CharTag[k].AuxText = text;
			e.CharTag[k].AuxInt = n0;
//record undo for these tag types
			if(!e.InUndo && (type == 1 || type == 0))
			{
				e.UndoTagType = e.CharTag[k].type;
				e.UndoTagInt = e.CharTag[k].AuxInt;
				e.UndoTagName = e.CharTag[k].name;
				e.UndoTagText = e.CharTag[k].AuxText;
				e.UndoRef = SaveUndoRef;
				SaveUndo(line, coloffs, line, coloffs, '5');
			}
			++e.TerArg.modified;
			return k;
		}

//----------------------------------------------------------------------------
// Position the caret at a character tag given by id or by name.
// Function returns true if a match was found.
	public boolean TerPosTag(int tagid, String name, int option,
		boolean PreserveLine)
	{
		return TerPosTagEx(0, tagid, name, option, PreserveLine);
	}
//---------------------------------------------------------------------------
	public boolean TerPosTagEx(int TagType, int tagid, String name, int option,
		boolean PreserveLine)
	{
			if(!e.IsHandleCreated)
			{
					e.TerCreateControl();
			}
			return PosTag(tagid, name, TagType, option,
				PreserveLine);
	}
//----------------------------------------------------------------------------
// Position the cursor at a tag given by id, or by name and type (-1 for any type).
// option: 0 searches from the start of the document, 1 forward from the cursor,
// 3 near the tag's last known line first, any other value backward from the cursor.
	@Override
	boolean PosTag(
			int tagid,
			String TagName,
			int TagType,
			int option,
			boolean PreserveLine)
	{
		boolean UseName = false;
		int StartLine, StartCol, line, col = 0, k, len;
		short[] ctid;

		if(option == 3)
		{
			// If the quick lookup fails, the search falls back to a full scan from the start of
			// the document.
			if(PosTagQuick(tagid, TagName, TagType, PreserveLine)) return true;
			option = 0;
		}
		if(True(TagName) && TagName.length() > 0) UseName = true;

		if(option == 0)
		{
			StartLine = 0;
			StartCol = 0;
			option = 1;
		}
		else
		{
			StartLine = e.CurLine;
			StartCol = e.CurCol;
		}

		if(option == 1) //search forward
		{
			for(line = StartLine; line < e.TotalLines; line++)
			{
				if(False(e.text[line].tag)) continue;
				ctid = e.text[line].tag;
				len = e.text[line].len;
				for(col = line == StartLine ? StartCol : 0; col < len; col++)
				{
					// This walks the chain until a tag matches. It ends with k == 0 when no tag at
					// this column matches.
					for(k = ctid[col]; !False(k)
					 && (UseName
						? (TagType != -1 && e.CharTag[k].type != TagType)
						 || !True(e.CharTag[k].name)
						 || !same(e.CharTag[k].name, TagName)
						: k != tagid); k = e.CharTag[k].next);
					if(True(k)) break;
				}
				if(col < len) break;
			}
			if(line == e.TotalLines) return false;
		}
		else //search backward
		{
			for(line = StartLine; line >= 0; line--)
			{
				if(False(e.text[line].tag)) continue;
				ctid = e.text[line].tag;
				len = e.text[line].len;
				// The backward search includes the cursor column itself.
				for(col = line == StartLine ? StartCol : len - 1; col >= 0; col--)
				{
					for(k = ctid[col]; !False(k)
					 && (UseName
						? (TagType != -1 && e.CharTag[k].type != TagType)
						 || !True(e.CharTag[k].name)
						 || !same(e.CharTag[k].name, TagName)
						: k != tagid); k = e.CharTag[k].next);
					if(True(k)) break;
				}
				if(col >= 0) break;
			}
			if(line < 0) return false;
		}
		e.CurCol = col;
		// TerPosLine takes a line number one higher than the 0-based index.
		if(PreserveLine) TerPosLine(line + 1);
		else e.CurLine = line;
		return true;
	}

	
//----------------------------------------------------------------------------
//returns the absolute position of a tag, or -1 if not found
	public int TerGetTagPos(int tagId, String name, int TagType)
	{
		if(!UpdateTagPos(tagId, name, TagType)) return -1;
		// UpdateTagPos leaves the resolved id in e.CrTagId, which is 0 when a name lookup found
		// nothing.
		tagId = e.CrTagId;
		return RowColToAbs(e.CharTag[tagId].line, e.CharTag[tagId].col);
	}
	
//----------------------------------------------------------------------------
//stores the line and column of a tag in e.CrLine, e.CrCol
 	public boolean TerGetTagPos2(int tagId, String name, int TagType)
	{
		boolean st;

         e.CrLine = e.CrCol = 0;
			st = UpdateTagPos(tagId, name, TagType);
			tagId = e.CrTagId;
			if(st)
			{
				e.CrLine = e.CharTag[tagId].line;
				e.CrCol = e.CharTag[tagId].col;
			}
		return st;
	}

//----------------------------------------------------------------------------
//finds a tag by id, or by name and type, scanning from the start of the document;
//the position is stored in e.CrLine, e.CrCol
	boolean GetTagPos(int tagId, String TagName, int TagType)
	{
		int DocLine, DocColOffs, line, col = 0, k, k0;
		boolean st;
		short[] ctid;
		
		e.CrCol = e.CrLine = 0;
		
		// In this scan the name is compared case-sensitively, while UpdateTagPos compares names
		// without regard to case.
		st = True(TagName) && (TagName.length() > 0);
		for(DocLine = DocColOffs = line = 0; line < e.TotalLines; line++, DocColOffs = 0)
		{
			if(False(e.text[line].tag)) continue;
			ctid = e.text[line].tag;
			k0 = e.text[line].len;
			// DocLine and DocColOffs stay 0, so the scan always covers every column from the start
			// of the document.
			for(col = line == DocLine ? DocColOffs : 0; col < k0; col++)
			{
				k = ctid[col];
				while(!False(k))
				{
					if(st ?
						(TagType == -1 || e.CharTag[k].type == TagType)
						 && True(e.CharTag[k].name)
						 && e.CharTag[k].name.equals(TagName)
						: k == tagId)
						break;
					k = e.CharTag[k].next;
				}
				if(True(k)) break;
			}
				if(col < k0) break;
		}
		if(line == e.TotalLines) return false;
		e.CrLine = line;
		e.CrCol = col;
		return true;
	}

//----------------------------------------------------------------------------
//true if any character in the given range has a tag
	@Override
	boolean RangeHasTag(int line, int ColOffs, int ToLine, int ToCol)
	{
			boolean st = false;
			short[] Pr;
		
			for(int k = line; k <= ToLine; ColOffs = 0, k++)
			{
					if(False(e.text[k].tag)) continue;

					Pr = e.text[k].tag;
					// ColOffs applies only to the first line, and ToCol is inclusive on the last
					// line.
					for(int j = line == k ? ColOffs : 0; j < e.text[k].len; j++) 
							if(k == ToLine && j > ToCol) break;
							else if(Pr[j] != 0) { st = true; break; }
					if(st) break;
			}
			return st;
	}
//--------------------------------------------------------------------------
//verifies the stored position of a tag, searching the document when it is stale
		boolean UpdateTagPos(int tagid, String name, int type)
		{
			int k, line, col, tagid0 = 0;
			
			e.CrTagId = tagid;
//find the tag by name when a name is given
			if(name != null && name.length() > 0) 
			{
					// The first tag in id order whose name matches without regard to case is used.
					// Slot 0 is never checked.
					for(k = 1; k < e.TotalCharTags; k++)
							if((type == -1 || e.CharTag[k].type == type)
							 && e.CharTag[k].name != null
							 && strcmpi(e.CharTag[k].name, name) == 0)
							{
									tagid0 = k;
									break;
							}
					tagid = tagid0;
			}
			else tagid0 = tagid;
			e.CrTagId = tagid;
			if(tagid0 <= 0 || tagid0 >= e.TotalCharTags)
					return false;

//check whether the tag is still at its stored position
			line = e.CharTag[tagid0].line;
			col = e.CharTag[tagid0].col;
			if(line >= 0 && line < e.TotalLines && col >= 0 && col < e.text[line].len
			 && !False(e.text[line].tag))
			{
				// The fast path checks only the chain at the stored column.
				for(k = e.text[line].tag[col]; k != 0; k = e.CharTag[k].next)
					if(k == tagid0) return true;
			}
//otherwise search the document for it
			if(GetTagPos(tagid0, "", -1))
			{
				// The stored position is refreshed, so the next call can take the fast path.
				e.CharTag[tagid0].line = e.CrLine;
				e.CharTag[tagid0].col = e.CrCol;
				return true;
			}
			return false;
		}
//----------------------------------------------------------------------------
//stores the line and column in all tags of a line
	@Override
	boolean UpdateLineTagPos(int line)
	{
		if(False(e.text[line].tag)) return true;
		
		int k, col;
		for(col = 0; col < e.text[line].len; col++)
		{
			for(k = e.text[line].tag[col]; k > 0; k = e.CharTag[k].next)
			{
				e.CharTag[k].line = line;
				e.CharTag[k].col = col;
//break a chain in which two tags point to each other
				if(e.CharTag[k].next > 0)
					if(e.CharTag[e.CharTag[k].next].next == k)
					 { e.CharTag[k].next = 0; return false; }
			}
		}
		return true;
	}
//----------------------------------------------------------------------------
//positions at a tag by looking near its stored line only
	boolean PosTagQuick(
		int CrTagId, //-1 to find the tag by name and type
			String TagName, int TagType,
			boolean PreserveLine)
{
		int k, line, col;
		
		
//find the tag by name and type
		if(CrTagId == -1 && True(TagName) && TagName.length() > 0)
		{
			// This lookup requires an exact type (-1 is not a wildcard) and compares names
			// case-sensitively.
			for(k = 0; k < e.TotalCharTags
			 && (e.CharTag[k].type != TagType
			  || !True(e.CharTag[k].name)
			  || !e.CharTag[k].name.equals(TagName)); k++);
			if(k == e.TotalCharTags) return false;
			CrTagId = k;
		}
		if(CrTagId < 0 || CrTagId >= e.TotalCharTags) return false;
            line = e.CharTag[CrTagId].line;
		if(line < 0 || line >= e.TotalLines) return false;
//look at the stored line first, then at the two lines above and below it
			k = line;
			// The search order is the stored line, then one line above, one below, two above and
			// two below. PosTagLine returns -1 for a line that is out of range.
			if((col = PosTagLine(CrTagId, k)) < 0)
			{
				k = line - 1;
				if((col = PosTagLine(CrTagId, k)) < 0)
				{
					k = line + 1;
					if((col = PosTagLine(CrTagId, k)) < 0)
					{
						k = line - 2;
						if((col = PosTagLine(CrTagId, k)) < 0)
						{
							k = line + 2;
							if((col = PosTagLine(CrTagId, k)) < 0)
								return false;
						}
					}
				}
			}
			e.CurCol = col;
			if(PreserveLine) TerPosLine(k + 1);
			else e.CurLine = k;
			return true;
	}
//----------------------------------------------------------------------------
//returns the column of the tag on the given line, or -1
	int PosTagLine(int CrTagId, int line)
	{
		int col, k, k0; short[] Pr;
		
		if(line < 0 || line >= e.TotalLines) return -1;
		if(False(e.text[line].tag)) return -1;
		Pr = e.text[line].tag;
		k0 = e.text[line].len;
		for(col = 0; col < k0; col++)
		 	for(k = Pr[col]; k > 0; k = e.CharTag[k].next)
				if(k == CrTagId) return col;
		return -1;
	}

//----------------------------------------------------------------------------
//delete a matching tag at the given position
		public int TerDeleteTag(int Line, int coloffs, int tagtype, String tagname)
		{
			if(!e.IsHandleCreated) e.TerCreateControl();

			return DeleteTag(Line, coloffs, tagtype, tagname);
		}
    /**
     * Removes the first tag on the character that matches type (-1 for any) and name (empty for
     * any). Tags on one character form a chain through CharTag[].next, headed by ctid[Col]; a next
     * of 0 ends it. Returns the removed slot, or 0.
     */
    int DeleteTag(int Line, int Col, int type, String name){
    	int slot, prev, flags, next;
    	short ctid[];

    	flags = e.UndoRef;

    	// A negative Line means the cursor position.
    	if(Line < 0){
	    	Line = e.CurLine;
	    	Col  = e.CurCol;
    	}
		if(Line >= e.TotalLines || Line < 0)
			return(0);
    	if(Col >= e.text[Line].len || Col < 0)
			return(0);
    	ctid = OpenCtid(Line);
    	slot = ctid[Col];
    	// A head slot beyond the table counts as no tag.
    	if(slot >= e.TotalCharTags)
    		slot = 0;
    	else if(slot != 0){
	    	prev = 0;
    		while(true){

		    	if((type == -1 || e.CharTag[slot].type == type) && (False(name) || name.equals(e.CharTag[slot].name))){

			    	// Undo is recorded only for types 0 and 1 and not while undo itself runs;
			    	// UndoRef is set back to the value read on entry.
			    	if(!e.InUndo && (type == 1 || type == 0)){
				    	e.UndoTagType = e.CharTag[slot].type;
				    	e.UndoTagInt = e.CharTag[slot].AuxInt;
				    	e.UndoTagName = e.CharTag[slot].name;
				    	e.UndoTagText = e.CharTag[slot].AuxText;
				    	e.UndoRef = flags;
				    	SaveUndo(Line, Col, Line, Col, '6');
					}

			    	FreeTag(slot);
			    	// FreeTag leaves next untouched, so the link can still be read after the slot
			    	// is freed.
			    	next = e.CharTag[slot].next;
			    	if(True(prev))
				    	e.CharTag[prev].next = next;
			    	else
				    	ctid[Col] = (short)next;
			    	break;
				}
		    	prev = slot;
		    	slot = e.CharTag[slot].next;
		    	if(slot == 0)
			    	break;
			}
		}
    	CloseCtid(Line);
    	e.TerArg.modified++;
    	return(slot);
	}

    /**
     * Keeps FirstFreeTag at the lowest freed slot. Out-of-range or unused slots are ignored.
     */
    boolean FreeTag(int slot){
    	if(slot < 0 || slot >= e.TotalCharTags || !e.CharTag[slot].InUse)
    		return(true);
    	e.CharTag[slot].HtmlInfo = null;
    	e.CharTag[slot].AuxText = null;
    	e.CharTag[slot].name = null;
    	e.CharTag[slot].type = 0;
    	e.CharTag[slot].InUse = false;
    	if(e.FirstFreeTag == 0 || slot < e.FirstFreeTag)
    		e.FirstFreeTag = slot;
    	return(true);
	}

    boolean FreeStory(int slot){
    	if(slot < 0 || slot >= e.TotalStories || !e.story[slot].InUse)
    		return(true);
    	e.story[slot].text = null;
    	e.story[slot].type = 0;
    	e.story[slot].flags = 0;
    	e.story[slot].page = 0;
    	e.story[slot].InUse = false;
    	if(e.FirstFreeStory == 0 || slot < e.FirstFreeStory)
    		e.FirstFreeStory = slot;
    	return(true);
	}

    boolean JumpToInternalLink(boolean DoJump){
    	int ccf;

		// Clamp the mouse position into the text; on an empty line the column ends at 0.
		if(e.MouseLine >= e.TotalLines)
			e.MouseLine = e.TotalLines - 1;
		if(e.MouseLine < 0)
			e.MouseLine = 0;
		if(e.MouseCol >= e.text[e.MouseLine].len)
			e.MouseCol = e.text[e.MouseLine].len - 1;
		if(e.MouseCol < 0)
			e.MouseCol = 0;

		ccf = GetCurCfmt(e.MouseLine, e.MouseCol);
		if(e.TerFont[ccf].FieldId != 14 || e.TerFont[ccf].FieldCode == null)
			return(false);
		String Bookmark;
		if((Bookmark = GetFieldSwitchText(e.TerFont[ccf].FieldCode, "\\l")) == null)
			return(false);
		return(PosTag(0, Bookmark, 1, 3, DoJump));
	}

    boolean JumpToRefBookmark(boolean DoJump){
    	String BkName;
    	int len, ccf, i;
    	char ca[];

		if(e.MouseLine >= e.TotalLines)
			e.MouseLine = e.TotalLines - 1;
		if(e.MouseLine < 0)
			e.MouseLine = 0;
		if(e.MouseCol >= e.text[e.MouseLine].len)
			e.MouseCol = e.text[e.MouseLine].len - 1;
		if(e.MouseCol < 0)
			e.MouseCol = 0;

		ccf = GetCurCfmt(e.MouseLine, e.MouseCol);

		// && binds tighter than ||, so this reads: the field id is neither 16 nor 19, or there is
		// no field code.
		if(e.TerFont[ccf].FieldId != 16 &&
			e.TerFont[ccf].FieldId != 19 ||
			e.TerFont[ccf].FieldCode == null)
			return(false);
		len = e.TerFont[ccf].FieldCode.length();
		ca = e.TerFont[ccf].FieldCode.toCharArray();
		// The bookmark name is the field code up to its first space, e.g. "Bk1 \h" gives "Bk1".
		for(i = 0; i < len && ca[i] != ' '; i++){
		}
		BkName = Substring(e.TerFont[ccf].FieldCode, 0, i);
		return(PosTag(0, BkName, 1, 3, DoJump));
	}

    public int TerGetNextTagId(int id){
    	if(!e.IsHandleCreated)
    		e.TerCreateControl();
    	// Id 0 or an id outside the table returns 0, which ends a chain.
    	if(id >= 1 && id < e.TotalCharTags)
    		return(e.CharTag[id].next);
    	else
    		return(0);
	}

    public int TerGetTag(int line, int col){
    	return(TerGetTagEx(line, col, 0));
	}

    public int TerGetTagEx(int line, int col, int type){
    	if(!e.IsHandleCreated)
    		e.TerCreateControl();
    	return(GetTag(line, col, type));
	}

    int GetTag(int Line, int Col, int type){
    	int slot;

    	// The Cr fields are side outputs; they are cleared first so a miss leaves them empty.
    	e.CrName = "";
    	e.CrAuxText = "";
    	e.CrAuxInt = 0;
    	e.CrObject = null;


    	if(Line < 0){
	    	Line = e.CurLine;
	    	Col = e.CurCol;
	    }

    	// A negative Col makes Line a tag slot id, so the search starts at that slot instead of at
    	// a character.
    	if(Col >= 0){
			if(Line >= e.TotalLines || Line < 0)
				return(0);
			if(Col >= e.text[Line].len)
				return(0);
	    	if(e.text[Line].tag == null)
	    		return(0);
    		slot = OpenCtid(Line)[Col];
    		CloseCtid(Line);
    	}
    	else
    		slot = Line;
    	if(slot == 0)
    		return(slot);
    	while(true){
	    	if(e.CharTag[slot].type == type){
		    	if(True(e.CharTag[slot].name))
			    	e.CrName = e.CharTag[slot].name;
		    	if(True(e.CharTag[slot].AuxText))
			    	e.CrAuxText = e.CharTag[slot].AuxText;
			    	// CrAuxInt and CrObject are copied whether or not AuxText is set.
			    	e.CrAuxInt = e.CharTag[slot].AuxInt;
			    	e.CrObject = e.CharTag[slot].obj;
		    	return(slot);
		    }
	    	slot = e.CharTag[slot].next;
	    	if(slot == 0)
        		return(0);
	    }

	}

	boolean TerAppendTag(int type, String name, String aux_text, int aux_int){
		int ct = 0;
		int line;
		if(!CheckLineLimit(e.TotalLines + 1))
			return(false);
		line = e.TotalLines;
		e.TotalLines++;
		InitLine(line);
		LineAlloc(line, 0, 1);
		// Adds a one-character line holding a tag marker and attaches the new tag to it.
		e.text[line].txt[0] = '\034';
		if(-1 == (ct = GetTagSlot()))
			return(false);
		OpenCtid(line)[0] = (short)ct;
		CloseCtid(line);
		e.CharTag[ct].InUse = true;
		e.CharTag[ct].type = type;
		e.CharTag[ct].name = name;
		e.CharTag[ct].AuxText = aux_text;
		e.CharTag[ct].AuxInt = aux_int;
		e.TerArg.modified++;
		return(true);
	}

	/**
	 * Moves the tag chain at (line, col) to the next character, wrapping to the start of the next
	 * line, and appends it to any chain already there. On the last character of the last line the
	 * tags stay.
	 */
	boolean TransferTags(int line, int col){
		int n, t, name;

		short tag[];
		if(null == (tag = e.text[line].tag))
			return(true);
		n = tag[col];
		if(n == 0)
			return(true);
		t = col + 1;
		if(t >= e.text[line].len){
			t = 0;
			line++;
			if(line >= e.TotalLines)
				return(true);
		}
		short ctid[];
    	ctid = OpenCtid(line);
		name = ctid[t];

		if(name == 0){ // No ctid yet. Just turf this here ctid into current position.
			ctid[t] = (short)n;
		}
		else{
			while(e.CharTag[name].next > 0){
				name = e.CharTag[name].next;
			}
			e.CharTag[name].next = (short)n;
		}

		tag[col] = 0;
		CloseCtid(line);
		return(true);
	}

    int GetTagSlot(){
    	int i;
    	i = e.FirstFreeTag;
    	if(i == 0)
    		i = e.TotalCharTags;
    	for(int t = i; t < e.TotalCharTags; t++){

	    	if(!e.CharTag[t].InUse){
		    	e.CharTag[t] = new CTc.ClsCharTag();
		    	// FirstFreeTag is only a lower bound for the next search, so t + 1 may itself be
		    	// in use; 0 means no hint and the scan is skipped.
		    	e.FirstFreeTag = t + 1;
		    	return(t);
		    }
	    }
    	e.FirstFreeTag = 0;
    	if(e.TotalCharTags >= e.MaxCharTags){
			// Grow the table by half its size when full, e.g. 100 slots become 150.
			i = e.MaxCharTags + e.MaxCharTags / 2;
			e.CharTag = ReAlloc(e.CharTag, i);
			e.MaxCharTags = i;
    	}
	e.CharTag[e.TotalCharTags] = new CTc.ClsCharTag();
	e.TotalCharTags++;
	return(e.TotalCharTags - 1);
	}

    int GetStorySlot(){
    	int i;
    	i = e.FirstFreeStory;
    	if(i == 0)
    		i = e.TotalStories;
    	for(int t = i; t < e.TotalStories; t++){

	    	if(!e.story[t].InUse){
		    	e.story[t] = new CTc.ClsStory().init();
		    	e.FirstFreeStory = t + 1;
		    	return(t);
		    }
	    }
    	e.FirstFreeStory = 0;
    	if(e.TotalStories >= e.MaxStories){
			i = e.MaxStories + e.MaxStories / 2;
			e.story = ReAlloc(e.story, i);
			e.MaxStories = i;
    	}
	e.story[e.TotalStories] = new CTc.ClsStory().init();
	e.TotalStories++;
	return(e.TotalStories - 1);
	}

	// Inserts Id into the comma-separated id list before the first larger id.
	String AddStoryId(int Id, String IdString){
		int t, c, a, start, len, inserted;
		String ss, n;

		c = 0;
		start = 0;
		inserted = 0;
		ss = "";
		n = "";

		if(IdString == null)
			IdString = "";
		len = IdString.length();
		char ca[] = IdString.toCharArray();
		for(a = 0, t = 0; t <= len; t++){
			if(t == len || ca[t] == ','){
				ss = Substring(IdString, start, a);
				if(ss.length() > 0){
					c = ToInt(ss);
					if(0 < c){
						if(0 == inserted && c > Id){
							if(n.length() > 0)
								n += ",";
							n += Integer.toString(Id);
							inserted = 1;
						}
						if(n.length() > 0)
							n += ",";
						n += IntToStr(c);
					}
				}
				if(t == len){
					if(0 == inserted){
						if(n.length() > 0)
							n += ",";
						n += IntToStr(Id);
					}
					return(n);
				}
				a = 0;
			}
			else{
				if(a == 0)
					start = t;
				a++;
			}
		}
		return(n);
	}

	/**
	 * Drops every entry equal to Id and keeps all others, e.g. 7 from "2,7,9" gives "2,9".
	 */
	String RemoveStoryId(int Id, String IdString){
		int t, c, a, start, len;
		String a1, n;

		c = 0;
		start = 0;
		a1 = "";
		n = "";

		if(IdString == null)
			IdString = "";
		len = IdString.length();
		char ca[] = IdString.toCharArray();
		for(a = 0, t = 0; t <= len; t++){
			if(t == len || ca[t] == ','){
				a1 = Substring(IdString, start, a);
				if(a1.length() > 0){
					c = ToInt(a1);
					if(c != Id){
						if(n.length() > 0)
							n += ",";
						n += IntToStr(c);
					}
				}
				if(t == len){
					return(n);
				}
				a = 0;
			}
			else{
				if(a == 0)
					start = t;
				a++;
			}
		}
		return(n);
	}

//---------------------------------------
// Creates the normal and italic comment fonts, both horizontal and
// rotated, for every comment story.
//---------------------------------------
    boolean PreCreateFonts(Graphics2D gr){
    	int j, flags;

		for(j = 1; j < e.TotalStories; j++){
			if(e.story[j].InUse && e.story[j].type == 1){
				flags = e.story[j].flags;
				// Each comment story gets four fonts: upright and italic with flag 4 clear, then
				// with it set. Flag 4 makes CreateCommentFont use 200 twips and a 270 degree angle
				// instead of 160 twips and 0. The saved flags are restored afterwards.
				e.story[j].flags = ResetUintFlag(e.story[j].flags, 4);
				CreateCommentFont(gr, j, false);
				CreateCommentFont(gr, j, true);
				e.story[j].flags |= 4;
				CreateCommentFont(gr,j, true);
				CreateCommentFont(gr,j, false);
				e.story[j].flags = flags;
			}
		}
		return(true);
    }

//---------------------------------------
// Creates the display font for a comment story.
//---------------------------------------
    int CreateCommentFont(Graphics2D gr, int story, boolean IsItalic){
		CTc.ClsFont a;
		int s, m, sm;
		Font new_font;

		a = new CTc.ClsFont();

		s = e.story[story].StyId;
		m = e.StyleId[s].CharMask;
		sm = e.StyleId[s].StyleMask;
		a = e.TerFont[0].ShallowCopy();

		if(True(m & 0x1c01) && e.StyleId[s].TypeFace.length() > 0)
			a.TypeFace = e.StyleId[s].TypeFace;
		if(True(m & 2) && e.StyleId[s].TwipsSize > 0)
			a.TwipsSize = e.StyleId[s].TwipsSize;
		// This fixed size always replaces the style's size.
		if(True(e.story[story].flags & 4))
			a.TwipsSize = 200;
		else
			a.TwipsSize = 160;
		if(True(m & 8))
			a.TextColor = e.StyleId[s].TextColor;

    	if(True(sm))
    		a.style = sm;
		if(IsItalic)
			a.style |= 2;

		a.TextAngle = 0;
		if(True(e.story[story].flags & 4))
			a.TextAngle = 270;

		int FontId = GetNewFont2(gr,0, a);


		// If GetStringFont returns another font for the initials plus text, a second font is
		// derived with that font's family.
		if(e.story[story].AuthorInit != null && e.story[story].text != null){
			String test_string = e.story[story].AuthorInit + e.story[story].text;
			new_font = GetStringFont(e.TerFont[FontId].font, test_string);
    		if(!new_font.equals(e.TerFont[FontId].font)){
    				a = e.TerFont[FontId].ShallowCopy();
    				a.TypeFace = new_font.getFamily();
    				FontId = (int)GetNewFont2(gr,FontId, a);
    		}
		}
		return(FontId);
	}

	boolean SetStoryPos(String StoryIds, int line, int col){
		int t, len;
		String ss;
		int sort;
		sort = 0;
		if(StoryIds == null || StoryIds.length() == 0)
			return(false);
		len = StoryIds.length();
		char ca[] = StoryIds.toCharArray();
		ss = "";
		for(t = 0; t <= len; t++){
			if(t == len || ca[t] == ','){
				if(ss.length() > 0){
					sort = ToInt(ss);
					// Ids outside 1 to TotalStories - 1 are ignored; flag 64 is cleared for each
					// placed story. Returns false only for an empty list.
					if(sort > 0 && sort < e.TotalStories){
						e.story[sort].line = line;
						e.story[sort].col = col;
						e.story[sort].flags = ResetUintFlag(e.story[sort].flags, 64);
					}
				}
				if(t == len)
					break;
				ss = "";
			}
			else
				ss += Substring(StoryIds, t, 1);
		}
		return(true);
	}

    public int TerSetCommentMinRightMarg(int Twips){

    	int tw;
    	tw = 0;


    	// Returns the previous margin, or -1 without a change when TerFlags9 bit 0x20 is set and
    	// borders are hidden.
    	if(True(e.TerFlags9 & 0x20) && !e.BorderShowing)
    		return(-1);
    	tw = e.HorzCommentMinRightMarg;
		e.HorzCommentMinRightMarg = Twips;

    	return(tw);
    }


  ///////////////////////////////////////////////////////
  //// Edits the comment with the given id, or the one under the mouse.
  ///////////////////////////////////////////////////////
  public boolean TerEditComment(boolean CreateDialog, int Id, String normal,
		    String compressed, String text, boolean PaintNow){
    	String Author, AuthorInit;
    	int i;

    	Author = "";
    	AuthorInit = "";

    	if(!e.IsHandleCreated)
    		e.TerCreateControl();

    	if(True(e.TerFlags9 & 0x20) && !e.BorderShowing)
    		return(false);
    	if(Id <= 0){
	    	int x1, y1;
	    	// Convert the mouse position to document coordinates so it can be compared with the
	    	// story boxes.
	    	x1 = e.MouseX - e.TerWinRect.left + (int)e.TerWinOrgX;
	    	y1 = e.MouseY - e.TerWinRect.top + (int)e.TerWinOrgY;

	    	// A story that is not in use but has flag 0x80 still takes part in the hit test; it is
	    	// then rejected by the InUse check below.
	    	for(i = 1; i < e.TotalStories && ((!e.story[i].InUse && False(e.story[i].flags & 0x80)) || e.story[i].type != 1 || x1 < e.story[i].x || x1 > e.story[i].x + e.story[i].width || y1 < e.story[i].y || y1 > e.story[i].y + e.story[i].height); i++){
    		}
	    	if(i == e.TotalStories)
	    		return(false);
	    	Id = i;
		}
    	if(Id <1 || Id >= e.TotalStories)
    		return(false);
    	if(!e.story[Id].InUse || e.story[Id].type != 1)
    		return(false);


	    	if(CreateDialog){
		    	e.DlgTitle = "Edit Comment";
		    	e.DlgText1 = e.story[Id].author;
		    	e.DlgText2 = e.story[Id].AuthorInit;
		    	e.DlgText3 = e.story[Id].text;
		    	e.DlgInt1 = 0;
		    	if(!CallDialogBox(new terdlg_apply_comment(e)))
		    		return(false);
		    	Author = e.DlgText1;
		    	AuthorInit = e.DlgText2;
		    	text = e.DlgText3;
			}
			else{
		    	// Without a dialog, a null or empty name or initials stores an empty string.
		    	if(normal != null && normal.length() > 0)
			    	Author = normal;
		    	if(compressed != null && compressed.length() > 0)
			    	AuthorInit = compressed;
			}

	    	// Empty text deletes the comment: its id leaves every font's StoryIds, which becomes
	    	// null once empty, and the story slot is freed.
	    	if(text == null || text.length() == 0){
		    	for(i = 0; i < e.TotalFonts; i++){
			    	if(e.TerFont[i].StoryIds != null){
				    	String ss, TmpStoryIds;
				    	ss =  e.TerFont[i].StoryIds;
				    	TmpStoryIds = RemoveStoryId(Id, ss);
				    	e.TerFont[i].StoryIds = null;
				    	if(TmpStoryIds.length() > 0)
				    		e.TerFont[i].StoryIds = TmpStoryIds;
			    	}
			    }
		    	FreeStory(Id);
		    }
		    else{
		    	e.story[Id].author = Author;
		    	e.story[Id].AuthorInit = AuthorInit;
		    	e.story[Id].text = text;
			}

		if(PaintNow)
			PaintTer();
		return(true);
	}

//////////////////////////////////////////////////////////////
// Apply comment to currently selected, normalized text.
//////////////////////////////////////////////////////////////
  public int TerApplyComment(boolean CreateDialog, String normal,
		    String compressed, String CommentText, boolean PaintNow){

		String Name, AuthorInit;
		int s, t, id, len;
		boolean ok;

		Name = "";
		s = 0;
		t = 0;

		if(!e.IsHandleCreated)
    		e.TerCreateControl();

		// Needs word-wrap mode, a selection, and a negative CurSID.
		if(!e.TerArg.WordWrap || e.HilightType == 0)
			return(-1);
		if(e.CurSID >= 0)
			return(-1);
		Name = System.getProperty("user.name");
		len = Name.length();
		AuthorInit = "";
		char ca[] = Name.toCharArray();
		// initials: first letter of each word of the user name
		for(t = 0; t < len; t++){
			if(t == 0 || (ca[t - 1] == ' ' && ca[t] != ' '))
				AuthorInit += Substring(Name,t, 1);
		}

    	if(CreateDialog){
			e.DlgTitle = "Apply Comment";
	    	e.DlgText1 = Name;
	    	e.DlgText2 = AuthorInit;
			e.DlgText3 = "";
			e.DlgInt1 = 1;
			if(!CallDialogBox(new terdlg_apply_comment(e)))
				return(-1);
			Name = e.DlgText1;
			AuthorInit = e.DlgText2;
			CommentText = e.DlgText3;
		}
		else{
			if(normal != null && normal.length() > 0)
	    		Name = normal;
			if(compressed != null && compressed.length() > 0)
				AuthorInit = compressed;
		}

    	if(CommentText == null || CommentText.length() == 0)
    		return(-1);

    	if(!NormalizeBlock())
    		return(-1);

		// An end past the last character of the last line is moved back one, so the comment
		// anchors on an existing character; an empty line gives column 0.
		if(e.HilightEndRow == e.TotalLines - 1 && e.HilightEndCol >= e.text[e.HilightEndRow].len){
	    	e.HilightEndCol--;
	    	if(e.HilightEndCol < 0)
	    		e.HilightEndCol = 0;
		}

    	id = GetStorySlot();
    	// The slot's object is replaced here, so nothing set by GetStorySlot survives.
    	e.story[id] = new CTc.ClsStory();
    	e.story[id].InUse = true;
    	e.story[id].type = 1;
    	e.story[id].author = Name;
    	e.story[id].AuthorInit = AuthorInit;
    	e.story[id].text = CommentText;
    	e.story[id].line = e.HilightEndRow;
    	e.story[id].col = e.HilightEndCol;

    	e.story[id].time = new CTc.ClsDate();
		e.story[id].time.dt = new Date();

		// RtfId is one more than the largest RtfId of the other comment stories, e.g. 3 and 7 give
		// 8.
		s = 0;
		for(t = 1; t < e.TotalStories; t++){
			if(e.story[t].InUse && e.story[t].type == 1 && t != id && e.story[t].RtfId > s)
				s = e.story[t].RtfId;
		}
    	e.story[id].RtfId = s + 1;

    	ok = CharFmt(-7, id, 1, null, PaintNow);

		if(PaintNow)
			PaintTer();
		if(ok)
			return(id);
		return(-1);
	}

    short GetNewStoryFont(short srcFontId, int StoryId, int IsSet, String data, int mask, int mask2){
    	int p, dp;
    	String ss, StoryIds;

    	ss = "";
    	dp = p = 0;
    	StoryIds = "";

    	new CTc.ClsFont();
    	p = StoryId;
    	// Only IsSet == 1 adds the id; any other value removes it.
    	dp = IsSet == 1 ? 1 : 0;
    	CTc.ClsFont a = e.TerFont[srcFontId].ShallowCopy();
    	if(e.TerFont[srcFontId].StoryIds != null)
    		StoryIds = e.TerFont[srcFontId].StoryIds;
    	if(dp != 0)
	    	ss = AddStoryId(p, StoryIds);
		else
	    	ss = RemoveStoryId(p, StoryIds);
		// An unchanged list keeps the source font; a failed font creation also falls back to it.
		if(same(StoryIds, ss)){
	    	return(srcFontId);
		}
		a.StoryIds = ss;
		if((p = GetNewFont2(e.TerGr,srcFontId, a)) >= 0)
			return((short)p);
		return(srcFontId);
	}

    int GetStoryFont(int daddy, String StoryIds){
    	int p;
		CTc.ClsFont a;
		a = new CTc.ClsFont();

		a = e.TerFont[daddy].ShallowCopy();
		a.StoryIds = StoryIds;
		if((p = GetNewFont2(e.TerGr,daddy, a)) >= 0)
			return((short)p);
		return(daddy);
	}

    /**
     * True only if some listed id names an in-use comment story; other ids are ignored.
     */
    boolean HasComments(int fn){
    	String ss, s1;
    	int t, a, start, len, g;

    	ss = "";
    	s1 = "";
    	t = 0;
    	a = 0;
    	start = 0;
    	g= 0;

    	ss = e.TerFont[fn].StoryIds;

    	if(ss == null || ss.length() == 0)
    		return(false);
    	len = ss.length();
    	char ca[] = ss.toCharArray();
    	for(a = 0, t = 0; t <= len; t++){
	    	if(t == len || ca[t] == ','){
		    	s1 = Substring(ss, start, a);
		    	if(s1.length() > 0){
			    	g = ToInt(s1);
			    	if(g > 0 && g < e.TotalStories && e.story[g].InUse && e.story[g].type == 1)
			    		return(true);
		    	}
		    	if(t == len)
			    	return(false);
		    	a = 0;
	    	}
	    	else{
		    	if(a == 0)
			    	start = t;
		    	a++;
	    	}
	    }
    	return(false);
	}

    /**
     * Stores at most maxIds values, so p must hold maxIds entries. The values are not
     * range-checked.
     */
    int ExtractStoryIds(String ss, int p[], int maxIds){
    	int a, t, start, count, len;
    	String s1;
    	count = 0;

    	a = 0;
    	start = 0;
    	s1 = "";

    	if(ss == null || ss.length() == 0)
    		return(0);
    	char ca[] = ss.toCharArray();
    	len = ss.length();
    	for(a = 0, t = 0; t <= len; t++){
	    	if(t == len || ca[t] == ','){
		    	s1 = Substring(ss, start, a);
		    	if(s1.length() > 0){
			    	p[count] = ToInt(s1);
			    	count++;
			    	if(count >= maxIds)
			    		return(count);
		    	}
		    	if(t == len)
			    	return(count);
		    	a = 0;
	    	}
	    	else{
		    	if(a == 0)
			    	start = t;
		    	a++;
	    	}
	    }
	    return(count);
	}

	public String TerGetStoryParam(int StoryId, int ParamType)
	{
	String RetVal = "", Buf;
	int min, hour, day, mon, year;
	Date dt;


			if(!e.IsHandleCreated)
				e.TerCreateControl();

			// Story 0 is never reported; only ids 1 to TotalStories-1 whose slot is in use give a
			// value, all others give an empty string.
			if(StoryId <= 0 || StoryId >= e.TotalStories || !e.story[StoryId].InUse)
				return("");

			if(ParamType == 1)
				RetVal = e.story[StoryId].author;
			else if(ParamType == 2)
				RetVal = e.story[StoryId].AuthorInit;
			else if(ParamType == 3)
				RetVal = e.story[StoryId].text;
			else if(ParamType == 4)
				// Date/time
				{
				if(e.story[StoryId].time == null)
					RetVal = "";
				else
					{
					dt = e.story[StoryId].time.dt;
					min = (int)dt.getMinutes();
					hour = (int)dt.getHours();
					day = (int)dt.getDate();
					// getMonth counts from 0 and getYear from 1900, so both are shifted to
					// calendar values before formatting.
					mon = (int)dt.getMonth() + 1;
					year = (int)dt.getYear() + 1900;

					// Gives four digits of year, two each of month, day, hour and minute, as
					// "yyyyMMdd HH:mm".
					RetVal = String.format("%04d%02d%02d %02d:%02d", year, mon, day, hour, min);
					}
				}
			else if(ParamType == 5)
				{
				// RTF ID
				Buf = String.format("%x", e.story[StoryId].RtfId);
				RetVal = Buf;
				}
			else
				{
				RetVal = "";
				}

	return(RetVal);
	}

	public boolean TerIsSameStoryFont(int fnt, int fnt1)
	{
	int addl;
	int MaxAddlStories = 500;
	int[] AddlStories = new int[MaxAddlStories];


		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(fnt < 0 || fnt >= e.TotalFonts || !e.TerFont[fnt].InUse)
			return(false);

		if(fnt1 < 0 || fnt1 >= e.TotalFonts || !e.TerFont[fnt1].InUse)
			return(false);

		if(fnt == fnt1)
			return(true);

		String sids = e.TerFont[fnt].StoryIds == null ? "" : e.TerFont[fnt].StoryIds;
		String sids1 = e.TerFont[fnt1].StoryIds == null ? "" : e.TerFont[fnt1].StoryIds;

		// Two fonts with no story ids count as the same story font.
		if(sids.length() == 0 && sids1.length() == 0)
			{
			// Both fonts not part of any story
			return(true);
			}

	// The fonts match when neither has a story id that the other lacks

		addl = e.TerGetAddlStories(fnt, fnt1, AddlStories, MaxAddlStories);
		// Both directions are checked: ids of fnt missing from fnt1, then ids of fnt1 missing from
		// fnt. A subset in one direction alone is not a match.
		if(addl > 0)
			return(false);

		addl = e.TerGetAddlStories(fnt1, fnt, AddlStories, MaxAddlStories);
		if(addl > 0)
			return(false);

			return(true);
	}

	/**
	 * Fills AddlStories with the ids of fnt that fnt1 lacks and returns their count. Returns -1
	 * for an invalid or unused font, and 0 when both are the same font. Example: ids 1,2,3 against
	 * 2 give 1 and 3, count 2.
	 */
	public int TerGetAddlStories(int fnt, int fnt1, int[] AddlStories, int maxCount)
	{
	int i, i1, cnt, cnt1, NewCnt = 0;
	int MaxAddlStories = 500;
	int TmpAddl[] = new int[MaxAddlStories];
	int TmpAddl1[] = new int[MaxAddlStories];
	int Dummy1 = 0;
	int Dummy2 = 0;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(fnt < 0 || fnt >= e.TotalFonts || !e.TerFont[fnt].InUse)
			return(-1);

		if(fnt1 < 0 || fnt1 >= e.TotalFonts || !e.TerFont[fnt1].InUse)
			return(-1);

		if(fnt == fnt1)
			return(0);

		cnt = ExtractStoryIds(e.TerFont[fnt].StoryIds, TmpAddl, MaxAddlStories);
		cnt1 = ExtractStoryIds(e.TerFont[fnt1].StoryIds, TmpAddl1, MaxAddlStories);

		for(i = 0; i < cnt; i++)
		 {
		// Search in the second format

			for(i1 = 0; i1 < cnt1; i1++)
				{
				if(TmpAddl[i] == TmpAddl1[i1])
					// found
					break;
				}

			if(i1 == cnt1)
				// not found
				{
				AddlStories[NewCnt] = TmpAddl[i];
				NewCnt++;
				}

			// Stops at maxCount so AddlStories is never written past its capacity.
			if(NewCnt >= maxCount)
				break;
			}

	return(NewCnt);
	}

	@Override boolean CheckForCommentChange(boolean FormatLeft, int line, int col, boolean addl, int x1, int y1, boolean UpdateCidPositions)
	{
	int cfmt, cfmt1;
	int cid;
	int nxtcol;
	int NumStories;
	int[] StoryIds = new int[100];
	String StrIds = "";
	int UndoRefSaved;
	boolean ret;
	int c;


			ret = false;

			// TerOpFlags2 carries bit 0x100 only while this method runs; every return path
			// restores the saved value.
			UndoRefSaved = e.TerOpFlags2;
			e.TerOpFlags2 |= 0x100;

			cfmt = GetCurCfmt(line, col);

			if(e.TerFont[cfmt].StoryIds == null || e.TerFont[cfmt].StoryIds.length() == 0)
				// Fast (normal) case: no comments
				{
				e.TerOpFlags2 = UndoRefSaved;
				return(ret);
				}

	// Surround the ids with commas so that an id does not match a part of another id

			if(FormatLeft)
				{
				// At the very start of the text there is no previous char, so StrIds stays empty
				// and every story of this format counts as starting here.
				if(line != 0 || col != 0)
					// Compare with the format of the previous char
					{
					cfmt1 = GetPrevCfmt(line, col);

					if(cfmt1 == cfmt)
						// same story continues
						{
						e.TerOpFlags2 = UndoRefSaved;
						return(ret);
						}

					if(e.TerFont[cfmt1].StoryIds != null)
						StrIds = "," + e.TerFont[cfmt1].StoryIds + ",";
					else
						StrIds = "";
					}
				}
			else
				{
				// nxtcol is the last column of the last line; at that point there is no next char
				// and every story counts as ending here.
				nxtcol = e.text[e.TotalLines - 1].len - 1;
				if(line != e.TotalLines - 1 || col != nxtcol)
					// Compare with the format of the next char
					{
					cfmt1 = GetNextCfmt(line, col);

					if(cfmt1 == cfmt)
						// same story continues
						{
						e.TerOpFlags2 = UndoRefSaved;
						return(ret);
						}

					if(e.TerFont[cfmt1].StoryIds != null)
						StrIds = "," + e.TerFont[cfmt1].StoryIds + ",";
					else
						StrIds = "";
					}
				}

			NumStories = ExtractStoryIds(e.TerFont[cfmt].StoryIds, StoryIds, 100);

			if(NumStories == 0)
				{
				e.TerOpFlags2 = UndoRefSaved;
				return(ret);
				}

			if(UpdateCidPositions)
	// Clear comment locations for current format
				{
				// Mask 3 matches the bits 1 and 2 set below, so the earlier ahead/behind marks of
				// comment stories are cleared before they are set again.
				for(c = 0; c < e.TotalStories; c++)
					{
					if(e.story[c].type == 1)
						e.story[c].flags = ResetUintFlag(e.story[c].flags, 3);
					}
				}

	// Set flags for which stories are applicable

			for(c = 0; c < NumStories; c++)
				{
				cid = StoryIds[c];

				// An id that the neighbouring char also carries continues across this point and
				// neither starts nor ends here.
				if(StrIds.indexOf("," + IntToStr(StoryIds[c]) + ",") >= 0)
					continue;

				if(UpdateCidPositions)
					{
					if(FormatLeft)
						// We are ahead of comment
						e.story[cid].flags |= 1;
					else
						// We are behind comment
						e.story[cid].flags |= 2;

					if(addl && !FormatLeft)
						{
						e.story[cid].x1 = x1;
						e.story[cid].y1 = y1;
						}
					}

				// The position is recorded even when UpdateCidPositions is false. FirstComment is
				// set only once, while LastComment and PrevComment take the last id handled.
				if(!FormatLeft && addl)
					// We are behind a comment
					{
					e.story[cid].x1 = x1;
					e.story[cid].y1 = y1;
					e.story[cid].flags |= 0x40;
					e.story[cid].line = line;
					if(e.FirstComment < 0)
						e.FirstComment = cid;
					e.LastComment = e.PrevComment = cid;
					}

				// True when at least one story starts or ends at this char.
				ret = true;
				}

	e.TerOpFlags2 = UndoRefSaved;

	return(ret);
	}

	@Override boolean UpdateTagTable()
	{
	int line, col, len, tag;
	// Tag 0 stands for no tag, so the loops below start at 1 for freeing. The array has one spare
	// slot.
	boolean[] InUse = new boolean[e.TotalCharTags + 1];

		for(tag = 0; tag < e.TotalCharTags; tag++)
			InUse[tag] = false;


		for(line = 0; line < e.TotalLines; line++)
			{
			if(False(e.text[line].tag))
				continue;

			short[] tag_line = e.text[line].tag;
			len = e.text[line].len;

			for(col = 0; col < len; col++)
				{
				tag = tag_line[col];
				// Tags on one char are chained through next. line and col keep the last place each
				// tag was seen.
				for(; True(tag); tag = e.CharTag[tag].next)
					{
					InUse[tag] = true;
					e.CharTag[tag].line = line;
					e.CharTag[tag].col = col;
					}
				}
			}

		// Tags that no char refers to any more are freed.
		for(tag = 1; tag < e.TotalCharTags; tag++)
			{
			if(!InUse[tag] && e.CharTag[tag].InUse)
				FreeTag(tag);
			}

	return(true);
	}

	@Override boolean IsValidBookmark(String name, boolean MustExist)
	{
	int idx, len;
	char c;
	char[] nm;


			len = name.length();
			if(len == 0)
				return(false);

			nm = name.toCharArray();

			for(idx = 0; idx < len; idx++)
				{
				c = nm[idx];
				// Only a plain space is rejected; other whitespace passes.
				if(c == ' ')
					return(false);
				}

			if(!MustExist)
				// Assume it is valid
				return(true);

	// Search for matching bookmark in table
	
			for(idx = 1; idx < e.TotalCharTags; idx++)
				if(e.CharTag[idx].InUse && e.CharTag[idx].type == 1 && same(e.CharTag[idx].name, name))
					return(true);

	return(false);
	}

	public int TerGetBookmark(int index)
	{
	int total, idx, count;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrName = "";
		// A negative index refreshes the tag table and returns only the count.
		if(index < 0)
			UpdateTagTable();

		total = 0;
		for(idx = 1; idx < e.TotalCharTags; idx++)
			if(e.CharTag[idx].InUse && e.CharTag[idx].type == 1)
				++total;

		if(total == 0 || index < 0)
			// simple count
			return(total);

		// An index past the end returns 0 with CrName left empty. A valid index returns the total,
		// not the index, with the name in CrName.
		if(index >= total)
			// invalid index
			return(0);

		count = -1;

		e.CrName = "";

		for(idx = 1; idx < e.TotalCharTags; idx++)
			{
			if(e.CharTag[idx].InUse && e.CharTag[idx].type == 1)
				{
				if(++count == index)
					{
					e.CrName = e.CharTag[idx].name;
					break;
					}
				}
			}

	return(total);
	}

	public int TerGetTagName(int index)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrName = "";
		e.CrType = -1;

		if(index < 0)
			{
			// Update tag table and return count
			UpdateTagTable();
			return(e.TotalCharTags);
			}


		// Index 0 is never a valid tag.
		if(index <= 0 || index >= e.TotalCharTags)
			// Invalid index
			return(-1);


		if(!e.CharTag[index].InUse)
			// Tag is no longer in use
			return(-1);

		e.CrName = e.CharTag[index].name;
		e.CrType = e.CharTag[index].type;

	return(e.TotalCharTags);
	}

	@Override boolean InsertBookmark()
	{

		if(!CallDialogBox(new terdlg_bookmark(e)))
			return(false);

		String name = e.TempString;

		// DlgInt1 selects the dialog action: 0 insert, 1 delete, 2 go to, 956 page reference.
		if(e.DlgInt1 == 0)
			// Insert
			TerInsertBookmark(-1, 0, name);
		else if(e.DlgInt1 == 1)
			// Delete
			TerDeleteBookmark(name);
		else if(e.DlgInt1 == 2)
			// Goto
			TerPosBookmark(name, true);
		else if(e.DlgInt1 == 956)
			{
			e.TerInsertPageRef(name, true, false, true);
			}

	return(true);
	}

	public int TerInsertBookmark(int line, int col, String name)
	{
	int FieldId;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(!IsValidBookmark(name, false))
			// Empty names and names with spaces are not allowed
			return(0);

		// Delete existing bookmark first
		TerDeleteBookmark(name);

		FieldId = SetTag(line, col, 1, name, null, 0);

	return(FieldId);
	}

	public boolean TerPosBookmark(String name, boolean center)
	{
	int line, prev_line, prev_col;

		if(!e.IsHandleCreated)
			e.TerCreateControl();


		// Save current positions
		prev_line = e.CurLine;
		prev_col = e.CurCol;

		if(!PosTag(-1, name, 1, 3, false))
			return(false);

		if(center)
			// Center bookmark
			{
			line = e.CurLine;
			// CurLine is restored before TerPosLine, which is given line + 1 for the found
			// bookmark.
			e.CurLine = prev_line;
			TerPosLine(line + 1);
			}

	return(true);
	}

	public boolean TerDeleteBookmark(String name)
	{
	boolean AnyDeleted;
	int prev_line, prev_col;

		if(!e.IsHandleCreated)
			e.TerCreateControl();


		AnyDeleted = false;

		// Save current positions
		prev_line = e.CurLine;
		prev_col = e.CurCol;

		// Repeats until no tag of this name remains, then restores the cursor.
		while(PosTag(-1, name, 1, 0, false))
			AnyDeleted = True(DeleteTag(e.CurLine, e.CurCol, 1, name));

		e.CurLine = prev_line;
		e.CurCol = prev_col;

		return(AnyDeleted);
	}

	@Override boolean ApplyOverrideRtlch()
	{
	int line, col, len, font, i;
	int MaxLevel = 100;
	boolean[] PrevCmds = new boolean[MaxLevel + 1];
	boolean rtl;
	int rtl_flags;
	short[] fmt;
	char[] text;
	char c;

		i = -1;

		for(line = 0; line < e.TotalLines; line++)
			{
			len = e.text[line].len;
			text = e.text[line].txt;
			fmt = OpenCfmt(line);

			for(col = 0; col < len; col++)
				{
				rtl_flags = 0;
				font = fmt[col];

				c = text[col];
				// The Unicode directional embedding and override chars push a level, and U+202C
				// pops one. A control char itself takes the direction of the level on top after
				// its own push or pop.
				switch(c)
					{
					case '\u202e':
					case '\u202d':
					// Save previous stored options
						if(i + 1 >= MaxLevel)
							// Too many levels
							break;

						i++;
						rtl = c == '\u202e';
						PrevCmds[i] = rtl;
						break;

					case '\u202b':
					case '\u202a':
						if(i + 1 >= MaxLevel)
							// Too many levels
							break;

						i++;
						rtl = c == '\u202b';
						PrevCmds[i] = rtl;
						break;

					case '\u202c':
					// pop direction
						if(i >= 0)
							--i;
					}

				if(i >= 0)
					{
					rtl = PrevCmds[i];
					if(rtl)
						// RTL char
						rtl_flags |= 0x10000;
					else
						// LTR char
						rtl_flags |= 0x20000;
					}

				// Outside any level, both bidi flags are stripped. 0x10000 marks RTL and 0x20000
				// marks LTR.
				if(rtl_flags == 0)
					// Default case
					{
					if(True(e.TerFont[font].flags & (0x10000 | 0x20000)))
						// Remove bidi flags from this char
						fmt[col] = (short)SetFontFlags(font, (0x10000 | 0x20000), false);
					}
				else if(rtl_flags == 0x10000)
					// RTL char
					{
					if(True(e.TerFont[font].flags & 0x20000))
						// Remove conflicting flag
						fmt[col] = (short)SetFontFlags(font, 0x20000, false);

					if(False(e.TerFont[fmt[col]].flags & 0x10000))
						// Add missing Right to Left flag
						fmt[col] = (short)SetFontFlags(fmt[col], 0x10000, true);
					}
				else if(rtl_flags == 0x20000)
					// LTR char
					{
					if(True(e.TerFont[font].flags & 0x10000))
						// Remove conflicting flag
						fmt[col] = (short)SetFontFlags(font, 0x10000, false);

					if(False(e.TerFont[fmt[col]].flags & 0x20000))
						// Add missing Left to Right flag
						fmt[col] = (short)SetFontFlags(fmt[col], 0x20000, true);
					}

				// A right-to-left or left-to-right mark gives its direction to the punctuation
				// char just before it, which may be the last char of the previous line.
				if(c == '\u200f' || c == '\u200e')
					// Check if previous char needs changing
					{
					int line1 = line, col1 = col - 1, rtl_flags1 = 0;

					if(col1 < 0 && line1 > 0)
					// Check at end of previous line
						{
						line1--;
						// A previous line ending in a break (flags & 3) is left unchanged.
						if(True(e.text[line1].flags & 3))
						// no need to change this char
							continue;
						col1 = e.text[line1].len - 1;
						}

					if(col1 >= 0)
						{
						char[] text1;
						short[] fmt1;

						if(line == line1)
						// Same line
							{
							text1 = text;
							fmt1 = fmt;
							}
						else
						// Check at end of previous line
							{
							text1 = e.text[line1].txt;
							fmt1 = OpenCfmt(line1);
							}

						int font1a = fmt1[col1];
						if(c == '\u200e')
							rtl_flags1 |= 0x20000;
						else
							rtl_flags1 |= 0x10000;

						if(IsPunct(text1[col1], font1a))
							{
							if(rtl_flags1 == 0x10000)
							// RTL char
								{
								if(True(e.TerFont[font1a].flags & 0x20000))
									// Remove conflicting flag
									font1a = SetFontFlags(font1a, 0x20000, false);

								if(False(e.TerFont[font1a].flags & 0x10000))
									// Add missing Right to Left flag
									font1a = SetFontFlags(font1a, 0x10000, true);
								}
							else
							// LTR char
								{
								if(True(e.TerFont[font1a].flags & 0x10000))
									// Remove conflicting flag
									font1a = SetFontFlags(font1a, 0x10000, false);

								if(False(e.TerFont[font1a].flags & 0x20000))
									// Add missing Left to Right flag
									font1a = SetFontFlags(font1a, 0x20000, true);
								}

							fmt1[col1] = (short)font1a;
							}

						// Only the other line's format is closed here; the current line's is
						// closed after its loop.
						if(line != line1)
							CloseCfmt(line1);
						}
					}
				}

			CloseCfmt(line);
			}

	return(true);
	}

	public boolean TerSetWaveUnderline(int line, int col_start, int col_end, boolean set, boolean repaint)
	{

	return(TerSetWaveUnderline2(CLR_AUTO, line, col_start, col_end, set, repaint));
	}

	public boolean TerSetWaveUnderline2(String colStr, int line, int col_start, int col_end, boolean set, boolean repaint)
	{
	return(TerSetWaveUnderline2(StringToColor(colStr), line, col_start, col_end, set, repaint));
	}

	public boolean TerSetWaveUnderline2(Color color, int line, int col_start, int col_end, boolean set, boolean repaint)
	{
	int col, len;
	int f, fnt, fnt1;
	short[] fmt;

		fnt1 = 0;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		len = e.text[line].len;
		// col_end is clamped to the last char of the line.
		if(col_end > len - 1)
			col_end = len - 1;

		if(len < 0)
			// blank line
			return(true);

		fmt = OpenCfmt(line);
		f = -1;

		for(col = col_start; col <= col_end; col++)
			{
			fnt = fmt[col];

			// f caches the source font, so a run of equal fonts needs one font lookup, not one per
			// char.
			if(fnt != f)
				{
				fnt1 = SetFontFlags(fnt, 1024, set);
				
				if(!IsSameColor(e.TerFont[fnt1].WlineColor, color))
					fnt1 = SetFontWlineColor(fnt1, color);

				f = fnt;
				}

			fmt[col] = (short)fnt1;
			}

		e.TerOpFlags |= 0x10000000;

		if(repaint)
			PaintTer();

	return(true);
	}

	@Override int SetFontFlags(int fnt, int new_flags, boolean set)
	{
	int fl, newfnt;

	// Fonts with style 0x80 are returned unchanged by every flag change.
	if(True(e.TerFont[fnt].style & 0x80))
		// Can't modify char style
		return(fnt);

	fl = e.TerFont[fnt].flags;
	if(set)
		fl |= new_flags;
	else
		fl = ResetUintFlag(fl, new_flags);

	// The flags change on a copy; GetNewFont2 returns the index of a font with those attributes,
	// so the entry at fnt is not altered.
	CTc.ClsFont font = e.TerFont[fnt].ShallowCopy();
	font.flags = fl;

	newfnt = GetNewFont2(e.TerGr, fnt, font);
	return(newfnt);
	}

	public boolean TerSetTextCase(boolean UpperCase, boolean repaint)
	{
	int row;
	int UndoRefSaved;
	boolean ProcessUndo;

	   int startIndex = 0;

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(e.HilightType == 0)
			return(false);

		if(!NormalizeBlock() || !NormalizeForFootnote())
			return(false);

		if(e.HilightType == 1)
			// convert block to match all text on selected lines,
			// ignoring x coords
			{
			// In line mode the whole rows are used. HilightEndCol is the line length, so EndCol -
			// 1 is the last char.
			e.HilightBegCol = 0;
			e.HilightEndCol = e.text[e.HilightEndRow].len;
			if(e.HilightEndCol < 0)
				e.HilightEndCol = 0;
			}

		// When both ends lie in the same cid, one undo pair covers the whole block. Otherwise each
		// row saves its own undo pair.
		if(e.text[e.HilightBegRow].cid == 0 && e.text[e.HilightEndRow].cid == 0 ||
			e.text[e.HilightBegRow].cid == e.text[e.HilightEndRow].cid)
			ProcessUndo = true;
		else
			ProcessUndo = false;

		UndoRefSaved = e.UndoRef;
		if(ProcessUndo)
			SaveUndo(e.HilightBegRow, e.HilightBegCol, e.HilightEndRow, e.HilightEndCol - 1, 'D');

		if(e.HilightBegRow == e.HilightEndRow)
			{
			ChangeLetterCase(e.HilightBegRow, e.HilightBegCol, e.HilightEndCol - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
			}
		else
			{
			ChangeLetterCase(e.HilightBegRow, e.HilightBegCol, e.text[e.HilightBegRow].len - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
			for(row = e.HilightBegRow + 1; row < e.HilightEndRow; row++)
				{
				if(!LineSelected(row))
					// skip rows that are not selected
					continue;

				ChangeLetterCase(row, 0, e.text[row].len - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
				}
			ChangeLetterCase(e.HilightEndRow, 0, e.HilightEndCol - 1, UpperCase, startIndex, !ProcessUndo, UndoRefSaved);
			}

		if(ProcessUndo)
			{
			// Resetting UndoRef gives the insert record the same reference as the delete record.
			e.UndoRef = UndoRefSaved;
			SaveUndo(e.HilightBegRow, e.HilightBegCol, e.HilightEndRow, e.HilightEndCol - 1, 'I');
			}

	   e.TerArg.modified++;

		if(repaint)
			PaintTer();

	return(true);
	}

	boolean ChangeLetterCase(int row, int col, int EndCol, boolean UpperCase, int StartIndex, boolean AddUndo, int UndoRefSaved)
	{
	int fnt;
	char[] text;
	int CrStartIndexSaved = StartIndex, chars_changed, styles, UndoEndCol;
	boolean simple;

		e.CrStartIndex = StartIndex;

		// characters with these styles keep their case
		styles = 0x1840;

		UndoEndCol = EndCol;
		// The paragraph mark is kept out of the undo range. A row holding only the mark saves no
		// undo.
		if(UndoEndCol == e.text[row].len - 1 && True(e.text[row].flags & 3))
		// keep the paragraph mark out of the undo range
			{
			if(UndoEndCol > 0)
				UndoEndCol--;
			else
				AddUndo = false;
			}

		if(AddUndo)
			{
			e.UndoRef = UndoRefSaved;
			SaveUndo(row, col, row, UndoEndCol, 'D');
			}

		simple = false;

		if(e.text[row].fmt == null)
			{
			// uniform format without those styles: no need to open the format
			fnt = e.text[row].UniFmt;
			if(False(e.TerFont[fnt].style & styles))
				simple = true;
			}

		text = e.text[row].txt;

		if(simple)
			{
			chars_changed = EndCol - col + 1;
			if(chars_changed > 0)
				{
				for(int i = col; i <= EndCol && i < e.text[row].len; i++)
					{
					if(UpperCase)
						text[i] = Character.toUpperCase(text[i]);
					else
						text[i] = Character.toLowerCase(text[i]);
					}
				}
			}
		else
			{
			chars_changed = 0;
			short[] fmt = OpenCfmt(row);

			for(int i = col; i <= EndCol && i < e.text[row].len; i++)
				{
				fnt = fmt[i];
				if(False(e.TerFont[fnt].style & styles))
					{
					if(UpperCase)
						text[i] = Character.toUpperCase(text[i]);
					else
						text[i] = Character.toLowerCase(text[i]);

					chars_changed++;
					}
				}

			CloseCfmt(row);
			}

		// CrStartIndex moves forward by the number of chars processed.
		e.CrStartIndex = CrStartIndexSaved + chars_changed;

		if(AddUndo)
			{
			e.UndoRef = UndoRefSaved;
			SaveUndo(row, col, row, UndoEndCol, 'I');
			}

	return(true);
	}

	public boolean TerSetInitTypeface(String typeface)
	{
		if(!e.IsHandleCreated)
			e.TerCreateControl();

		InitFontFace = typeface;

	return(true);
	}

	public boolean TerSetFontId(int FontId)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		if(FontId < 0)
			{
			// A negative id sets NextFontId to -1.
			e.NextFontId = -1;
			return(true);
			}
		else if(FontId < e.TotalFonts && e.TerFont[FontId].InUse)
			{
			e.NextFontId = FontId;
			return(true);
			}
		else
			return(false);
	}

	public boolean TerSetDefTextColor(String color, boolean repaint)
	{
	return(TerSetDefTextColor(StringToColor(color), repaint));
	}

	public boolean TerSetDefTextColor(Color color, boolean repaint)
	{

		if(!e.IsHandleCreated)
		e.TerCreateControl();


		// This compares references; an equal color held in another Color object is still stored
		// and repainted.
		if(color == e.TextDefColor)
		return(true);

	// Change default color

		e.TextDefColor = color;

	// Redraw if necessary
		if(repaint)
			{
			// The text map is cleared so the repaint does not reuse it.
			DeleteTextMap(true);
			PaintTer();
			}

	return(true);
	}

	public boolean TerSetDefLang(int lang)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.DefLang = lang;

	return(true);
	}

	public boolean TerSetCharSet(int CharSet)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		e.ReqCharSet = CharSet;

	return(true);
	}

	public boolean TerSetCharLang(int lang, boolean PreserveSel)
	{

		if(!e.IsHandleCreated)
			e.TerCreateControl();

		// The default language is stored as 0
		if(lang == e.DefLang)
			lang = 0;

		// While CurSID is 0 or more the call does nothing and still returns true.
		if(e.CurSID >= 0)
	// Can't do
			return(true);

	return(CharFmt(8192, lang, 0, null, PreserveSel));
	}

	short GetNewLang(short ofnt, int lang, int FieldId, String FieldCode, int TempStyle, int flags)
	{
	int sofnt = ofnt, nfnt;


		if(True(e.TerFont[sofnt].style & 0x80))
		// Can't modify char style
			return(ofnt);

	// Get new format
		nfnt = GetNewFont(e.TerGr, sofnt,
				e.TerFont[sofnt].TypeFace, e.TerFont[sofnt].TwipsSize, e.TerFont[sofnt].style, e.TerFont[sofnt].TextColor,
				e.TerFont[sofnt].TextBkColor, e.TerFont[sofnt].UlineColor,
				e.TerFont[sofnt].FieldId, e.TerFont[sofnt].AuxId, e.TerFont[sofnt].Aux1Id, e.TerFont[sofnt].CharStyId,
				e.TerFont[sofnt].ParaStyId, e.TerFont[sofnt].expand,
				e.TerFont[sofnt].TempStyle, lang, e.TerFont[sofnt].FieldCode,
				e.TerFont[sofnt].offset, e.TerFont[sofnt].CharSet,
				e.TerFont[sofnt].flags, e.TerFont[sofnt].TextAngle);

		if(nfnt < 0)
	// no new font available
			return(ofnt);


		return((short)nfnt);
	}

	public int TerGetFontStyleId(int fmt)
	{

	if(!e.IsHandleCreated)
		e.TerCreateControl();

	if(fmt < 0 || fmt >= e.TotalFonts || !e.TerFont[fmt].InUse)
		return(-1);
	else
		return(e.TerFont[fmt].CharStyId);
	}

	public boolean TerSetFontStyleId(int id, int CharSId,
			int ParaSId) {
		
		// The control is created on first use, before any table is read.
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		// Style ids are stored only when they are in range, in use and of the matching type.
		// Otherwise they are silently skipped, and true is still returned.
		if(id<0 || id>=e.TotalFonts || e.TerFont[id].InUse==false) 
			return(false);
		
		// type 1: character style, type 2: paragraph style
		if(CharSId>=0 && CharSId<e.TotalSID &&  e.StyleId[CharSId].InUse &&
			e.StyleId[CharSId].type==1)
			e.TerFont[id].CharStyId=CharSId;
		
		if(ParaSId>=0 && ParaSId<e.TotalSID &&  e.StyleId[ParaSId].InUse && 
			e.StyleId[ParaSId].type==2)
			e.TerFont[id].ParaStyId=ParaSId;
		
		return(true);
	}

	public boolean TerGetTextColor(int id) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		// set up default in case of error
		e.CrTextColor=Color.black;
		e.CrTextBackColor=Color.white;
		
		if(id>=0) {
			if(id>=e.TotalFonts || e.TerFont[id].InUse==false) return(false);
			e.CrTextColor=e.TerFont[id].TextColor;
			e.CrTextBackColor=e.TerFont[id].TextBkColor;
		}
		else {
			int SId;
			// Negative ids address styles through ParamIdToSID.
			if((SId=ParamIdToSID(id))<0) return(false);
			e.CrTextColor=e.StyleId[SId].TextColor;
			e.CrTextBackColor=e.StyleId[SId].TextBkColor;
		}
		return(true);
	}

	public int TerGetFontParam(int id,int Param) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		if(id>=0) { // TerFont attribute
			if(id>=e.TotalFonts || e.TerFont[id].InUse==false) return(-1);
			if(Param==2) return(e.TerFont[id].CharSet);
			else if(Param==3) return(e.TerFont[id].PictWidth);
			else if(Param==4) return(e.TerFont[id].PictHeight);
			else if(Param==6) return(e.TerFont[id].AuxId);
			else if(Param==7) return(e.TerFont[id].flags);
			else if(Param==8) return(e.TerFont[id].FrameType);
			else if(Param==9) return(e.TerFont[id].ParaFID);
			else if(Param==9) return(e.TerFont[id].ParaFID);
			else if(Param==10) return(e.TerFont[id].offset);
			else if(Param==11) return(True(e.TerFont[id].style&0x80)?1:0);
			else if(Param==12) return(True(e.TerFont[id].style&0x80) && e.TerFont[id].ctl!=null ? 1 : 0);
			else if(Param==14) return(e.TerFont[id].FieldId);
			else if(Param==15) return(e.TerFont[id].InsRev);
			else if(Param==16) return(e.TerFont[id].DelRev);
			else if(Param==28) return(e.TerFont[id].FmtRev);
			else if(Param==17) return(e.TerFont[id].ScaleX+100);
			else if(Param==18) return(e.TerFont[id].expand);
			else if(Param==19) return(e.TerFont[id].rtl?1:0);
			else if(Param==25) return(e.TerFont[id].flow);
			else if(Param==20) return(e.TerFont[id].TwipsSize);
			else if(Param==21) return(e.TerFont[id].style);
			else if(Param==26) return((e.TerFont[id].StoryIds==null || e.TerFont[id].StoryIds.length()<=0)?0:1);
		}
		else { // style attribute
			int SId;
			if((SId=ParamIdToSID(id))<0) return(-1);
			if(Param==10) return(e.StyleId[SId].offset);
			else if(Param==17) return(e.StyleId[SId].CharScaleX+100);
			else if(Param==18) return(e.StyleId[SId].expand);
			else if(Param==25) return(0);
		}
		// An unknown Param returns -1, the same as an invalid id.
		return(-1);
	}

	public Color TerGetFontParamClr(int id, int Param) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		Color Default=Color.black;
		
		if(id>=0) { // TerFont attribute
			if(id>=e.TotalFonts || e.TerFont[id].InUse==false) return(FONTINFO_ERROR);
			if(Param==5) return(e.TerFont[id].UlineColor);
			else if(Param==27) return(e.TerFont[id].HilightColor);
			else if(Param==22) return(e.TerFont[id].TextColor);
			else if(Param==23) return(e.TerFont[id].TextBkColor);
			else if(Param==24) return(e.TerFont[id].WlineColor);
		}
		else { // style attribute
			int SId;
			if((SId=ParamIdToSID(id))<0) return(FONTINFO_ERROR);
			if(Param==5) return(e.StyleId[SId].UlineColor);
			else if(Param==22) return(e.StyleId[SId].TextColor);
			else if(Param==23) return(e.StyleId[SId].TextBkColor);
		}
		// An unknown Param gives FONTINFO_ERROR, the same as an invalid id.
		return(FONTINFO_ERROR);
	}
	
	@Override
	public int TerGetFieldFont(int FontId,int FieldId,String CharBuf) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		if(FontId<0 || FontId>=e.TotalFonts || e.TerFont[FontId].InUse==false) 
			return(-1);
		
		// An identical field id and code reuse this font, so no new entry is made.
		if(e.TerFont[FontId].FieldId==FieldId &&  
			IsSameFieldCode(e.TerFont[FontId].FieldCode,CharBuf)) {
			return(FontId);
		}
		else if(True(e.TerFont[FontId].style&0x80)) {
			e.TerFont[FontId].FieldId=FieldId;
			e.TerFont[FontId].FieldCode=CharBuf;
			return(FontId);
		}
		return(GetNewFieldId((short)FontId,FieldId,0,CharBuf,0,0));
	}
	
	public int TerGetFontFieldId(int FontId) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		if(FontId<0 || FontId>=e.TotalFonts || e.TerFont[FontId].InUse==false) 
			return(0);
		return(e.TerFont[FontId].FieldId);
	}
	
	public String TerGetFontFieldCode(int FontId) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		if(FontId<0 || FontId>=e.TotalFonts || e.TerFont[FontId].InUse==false) return("");
		if(e.TerFont[FontId].FieldCode!=null) return(e.TerFont[FontId].FieldCode);
		return("");
	}

	public boolean TerSetFontField(int FontId, int FieldId, String CharBuf) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		if(FontId<0 || FontId>=e.TotalFonts || e.TerFont[FontId].InUse==false) return(false);
		// When nothing changes, true is returned and the modified count is left alone.
		if(e.TerFont[FontId].FieldId==FieldId &&  
			IsSameFieldCode(e.TerFont[FontId].FieldCode,CharBuf)) {
			return(true);
		}
		e.TerFont[FontId].FieldId=FieldId;
		e.TerFont[FontId].FieldCode=CharBuf;

		e.TerArg.modified++;		
		return(true);
	}

	public int TerGetFontLang(int FontId) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		if(FontId<0 || FontId>=e.TotalFonts || e.TerFont[FontId].InUse==false) return(0);
		if(True(e.TerFont[FontId].style&0x80)) return(0);
		// A language of 0 falls back to DefLang; fonts with style bit 0x80 always report 0.
		return(True(e.TerFont[FontId].lang)? e.TerFont[FontId].lang : e.DefLang);
	}
	
	public int TerGetFontAux1Id(int FontId) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		if(FontId<0 || FontId>=e.TotalFonts || False(e.TerFont[FontId].InUse)) return(0);
		return(e.TerFont[FontId].Aux1Id);
	}
	
	public boolean TerSetNextFontAux1Id(int AuxId) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		e.NextFontAux1Id=AuxId;
		return(true);
	}

	public boolean TerSetCharAuxId(int CharAuxId,boolean redraw) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		// Fails whenever CurSID is 0 or more.
		if(e.CurSID>=0) return(false);
		return(CharFmt(64,CharAuxId,0,null,redraw));
	}

	@Override
	short SetCharAuxId(short FontId,int CharAuxId,int ForeColor,
				String TypeFace,int twipsSize,int hlColor) {
		
		int NewFontId;

		// With style bit 0x80 set, AuxId is changed in place. Otherwise a copy of every attribute
		// except AuxId is requested. If that fails (a negative result), the original id is
		// returned.
		if(True(e.TerFont[FontId].style&0x80)) {
			e.TerFont[FontId].AuxId=CharAuxId;
			return(FontId);
		}
		
		// create a new FontId
		if((NewFontId=GetNewFont(e.TerGr,FontId,
						e.TerFont[FontId].TypeFace,
						e.TerFont[FontId].TwipsSize,
						e.TerFont[FontId].style,
						e.TerFont[FontId].TextColor,
						e.TerFont[FontId].TextBkColor,
						e.TerFont[FontId].UlineColor,
						e.TerFont[FontId].FieldId,
						CharAuxId,
						e.TerFont[FontId].Aux1Id,
						e.TerFont[FontId].CharStyId,
						e.TerFont[FontId].ParaStyId,
						e.TerFont[FontId].expand,
						e.TerFont[FontId].TempStyle,
						e.TerFont[FontId].lang,
						e.TerFont[FontId].FieldCode,
						e.TerFont[FontId].offset,
						e.TerFont[FontId].CharSet,
						e.TerFont[FontId].flags,
						e.TerFont[FontId].TextAngle
						))<0) return(FontId);
		return((short)NewFontId);
	}

	public boolean SetTerDefaultFont(String TypeFace, int TwipsSize,
			int style,	String TextColor, boolean PaintNow) {
		
		return(SetTerDefaultFont(TypeFace, TwipsSize, style, StringToColor(TextColor), PaintNow));
	}
	
	public boolean SetTerDefaultFont(String TypeFace, int TwipsSize,
			int style,	Color color, boolean PaintNow) {
		
		return(SetTerDefaultFont2(TypeFace, TwipsSize, style, color,
			false,PaintNow));
	}

	public boolean SetTerDefaultFont2(String TypeFace, int TwipsSize,
			int style,	Color Cref, boolean ApplyForAll,boolean PaintNow) {
		
		boolean retval=true;
		int twipsSize;
		boolean ChangeAll;
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		ReleaseUndo();
		// positive size is in points, negative size in twips
		if(TwipsSize>=0) twipsSize=TwipsSize*20;
		else twipsSize=(-TwipsSize);
		// Slot 0 is rebuilt from scratch, so every attribute not set below returns to its initial
		// value.
		DeleteTerObject(0);
		InitTerObject(0);
		e.TerFont[0].InUse=true;

		if(TypeFace!=null && !TypeFace.equals("")) e.TerFont[0].TypeFace=TypeFace;
		if(twipsSize>0) e.TerFont[0].TwipsSize=twipsSize;
		e.TerFont[0].style=style;

		if(CreateOneFont(e.TerGr,0,true)==false) return(PrintError(42,"SetTerDefaultFont"));
		// The regular and current fonts both become font 0; the metrics below are read from it.
		e.TerRegFont=e.TerCurFont=e.TerFont[0].font;
		e.hTerCurFont=e.TerFont[0].hFont;
		e.TerFont[0].TextColor = Cref;
		
		e.TerArg.FontTypeFace=TypeFace;
		e.TerArg.PointSize=twipsSize/20;

		ChangeAll=ApplyForAll;
		
		// StyleId[0] is saved to PrevStyleId before any change. Each changed attribute sets its
		// mask bit, and ApplyParaStyles runs only if something actually changed.
		if(ChangeAll) {
			boolean Changed=false;
			e.PrevStyleId=e.StyleId[0].copy();
			if(TypeFace!=null && !TypeFace.equals("") && strcmpi(e.StyleId[0].TypeFace, TypeFace)!=0){
				e.StyleId[0].TypeFace=TypeFace;
				e.StyleId[0].CharMask|=0x1c01;
				Changed=true;
			}
			if(twipsSize>0 && e.StyleId[0].TwipsSize!=twipsSize){
				e.StyleId[0].TwipsSize=twipsSize;
				e.StyleId[0].CharMask|=2;
				Changed=true;
			}
			if(e.StyleId[0].style!=style) {
				e.StyleId[0].style=style;
				// StyleMask is set to the whole style value.
				e.StyleId[0].StyleMask=style;
				Changed=true;
			}

			if(!IsSameColor(e.StyleId[0].TextColor,Cref)) {
				e.StyleId[0].TextColor=Cref;
				e.StyleId[0].CharMask|=8;
				Changed=true;
			}
			if(Changed) ApplyParaStyles(0);
		}
	
		e.TerTextMet=e.TerGr.getFontMetrics(e.TerRegFont);
		GetWinDimension();
		DeleteTextMap(true);
		e.ToolBarCfmt=-1;
		if(e.TerArg.ShowStatus && e.InRtfRead==false) DisplayStatus();
		if(PaintNow) PaintTer();
		return(retval);
	}

	public boolean GetFontInfo(int FontId) {
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		// get new style values from FontId
		boolean retval = GetFontInfo2(FontId);
		// update point size so user can call GetActiveTwipsSize function
		e.CrPointSize=(int)TwipsToPoints(e.CrTwipsSize);
		
		return(retval);
	}
	
	public boolean GetFontInfo2(int FontId)	{
		
		if(e.IsHandleCreated==false)e.TerCreateControl();
		
		// Resetting first means a failed lookup leaves an empty typeface and zero size and style.
		e.CrTypeface="";
		e.CrTwipsSize=0;
		e.CrStyle=0;
		int SId;
		
		if(FontId>=0) { // TerFont attribute
			if(FontId>=e.TotalFonts || e.TerFont[FontId].InUse==false) return(false);
			e.CrTypeface=e.ReturnParamStr[0]=e.TerFont[FontId].TypeFace;
			e.CrTwipsSize=e.ReturnParam[0]=e.TerFont[FontId].TwipsSize;
			e.CrStyle=e.ReturnParam[1]=e.TerFont[FontId].style;
		}
		else { // style attribute 
			if((SId=ParamIdToSID(FontId))<0) return(false);
			e.CrTypeface=e.ReturnParamStr[0]=e.StyleId[SId].TypeFace;
			e.CrTwipsSize=e.ReturnParam[0]=e.StyleId[SId].TwipsSize;
			e.CrStyle=e.ReturnParam[1]=e.StyleId[SId].style;
		}
		return(true);
	}

	@Override
	int XlateChar(int FontId,char ch) {
		
		// Names are compared in lower case. Charset 2 is mapped through the Wingdings table
		// whatever the name.
		String TypeFace=e.TerFont[FontId].TypeFace.toLowerCase();
		
		if(same(TypeFace,"wingdings")) return(WingdingToUni(ch));
		else if(same(TypeFace,"symbol")) return(SymbolToUni(ch));
		// use charset2 if the fonts have same names
		else if(e.TerFont[FontId].CharSet==2) return(WingdingToUni(ch));
		return(ch);
	}
	
	@Override
	int MakeUnicode(char SurrogateA,char SurrogateZ) {
	    // A high surrogate followed by a low one yields the combined code point, e.g. 0xD83D and
	    // 0xDE00 give 0x1F600. In every other case the first char is dropped and the second is
	    // returned as is.
	    if(SurrogateA>='\uD800' && SurrogateA<='\uDBFF') {
		    if(SurrogateZ>='\uDC00' && SurrogateZ<='\uDFFF') {
		    	return(Character.toCodePoint(SurrogateA,SurrogateZ));
		    }
		    else {
		    	return((int)SurrogateZ); // point to unicode character
		    }
	    }
	    else {
	    	return((int)SurrogateZ); // point to unicode character
	    }
	}

	Font GetSringFont(Font font,String str) {

		int i;
		char chars[];
		
		chars=str.toCharArray();
		if(CanDrawString(font, chars)) {
			return(font);
		}
		
		int cc=e.AvailFonts.length;
		// The first available font that can draw every char wins; if none can, the given font is
		// returned unchanged.
		for(i=0;i<cc && CanDrawString(e.AvailFonts[i], chars)==false;i++) {
		}
		if(i==cc) return(font);
		
		// The size is scaled by ScrResY/72 and rounded; for example, 12 at 96 gives 16.
		return(e.AvailFonts[i].deriveFont(font.getStyle(),(int)(font.getSize()*e.ScrResY/ 72 + 0.5)));
	}
	
	@Override
	boolean CanDrawString(Font font,char chars[]) {
		int len=chars.length,i;

		for(i=0;i<len;i++) {
			// Chars below 0x80 always pass. Others are looked up in CharFont by high byte and low
			// byte, e.g. U+0627 is slot [6][0x27]. When the cached typeface matches this font's
			// family, font name or name, canDisplay is skipped.
			if(chars[i]>=0x0080) {
				int Ch=(chars[i]>>8);
				int Cl=(chars[i]&255);
				if(Ch>=256) {
				    if(font.canDisplay(chars[i])==false) return(false);
				}
				else if(e.CharFont[Ch]==null || e.CharFont[Ch].typeface[Cl]==null ||
				// if font-name is not same then recheck
					(strcmpi(font.getFamily(),e.CharFont[Ch].typeface[Cl])!=0 &&
					strcmpi(font.getFontName(),e.CharFont[Ch].typeface[Cl])!=0
				// for some non-latin font getFamily and getName are same, so check now
					&& strcmpi(font.getName(),e.CharFont[Ch].typeface[Cl])!=0)
				) {
				    if(font.canDisplay(chars[i])==false) return(false);
				    // The first time a slot is seen, this font's name and a charset guessed from
				    // the range are cached, so later checks can skip canDisplay.
				    if(Ch<256) {
			    		if(e.CharFont[Ch]==null) {
				    		e.CharFont[Ch]=new CTc.ClsCharFont();
				    		e.CharFont[Ch].typeface=new String[256];
				    		e.CharFont[Ch].CharSet=new int[256];
				    		e.CharFont[Ch].lang=new int[256];
				    	}

				    	if(e.CharFont[Ch].typeface[Cl]==null) {
							int CharSet=0,lang;
				    		char chr=chars[i];
							// Ranges are tested top-down and the first hit wins. Since
							// 0x2e00-0x9faf already covers 0x4e00-0x9faf, charset 128 is only
							// reached for 0x9fb0-0xa7ff.
							if(chr>='\u0600' && chr<='\u06ff') CharSet=178; // arabic
							else if(chr>='\ufb50' && chr<='\ufc3f') CharSet=178;
							else if(chr>='\ufe70' && chr<='\ufeff') CharSet=178;
							else if(chr>='\u0750' && chr<='\u077f') CharSet=178;
							else if(chr>='\u0590' && chr<='\u05ff') CharSet=177; // hebrew
							else if(chr>='\u2100' && chr<='\u214f') CharSet=177;
							else if(chr>='\ufb00' && chr<='\ufb4f') CharSet=177;
							else if((chr>='\u2e00' && chr<='\u9faf') ||
									(chr>='\uf900' && chr<'\ufaff') ||
									(chr>='\ufe30' && chr<'\ufe4f') ||
									(chr>='\uff00' && chr<'\uffef')
							)
								CharSet=134; // gb2312
							else if(chr>='\u4e00' && chr<='\ua7ff') CharSet=128; // shift-jis
					    	lang=CharSetToLcid(CharSet);
					    	e.CharFont[Ch].typeface[Cl]=font.getName();
					    	e.CharFont[Ch].CharSet[Cl]=CharSet;
					    	e.CharFont[Ch].lang[Cl]=lang;
						}
				    }
				}
			}
		}
		
		return(true);
	}

	@Override
	short SetCharFont(int FontId,char FCh) {
		
		if(True(e.TerFont[FontId].style&0x80)) return((short)FontId);
		// Chars below 128 never change the font.
		if(FCh<128) return((short)FontId);
		
		Font font=e.TerFont[FontId].font;
		
		// FCh is paired with the font's UcBase, so a stored surrogate pair resolves to one code
		// point.
		int uCode = MakeUnicode(e.TerFont[FontId].UcBase,FCh);
		if(font.canDisplay(uCode)) {
			return((short)FontId);
		}
		
		GetCharFont(uCode,FontId);
		return((short)SetFontTypeFace(FontId,e.CrTypeface,e.CrCharSet,e.CrLang));
	}
	
	@Override
	short SetCharFont(int FontId,int uCode) {
		
		Font font=e.TerFont[FontId].font;
		
		// The current font is kept only when the first char of uCode equals UcBase and the font
		// can display it.
		if(Character.toChars(uCode)[0]==e.TerFont[FontId].UcBase) {
			if(font.canDisplay(uCode)) {
				return((short)FontId);
			}
		}
		GetCharFont(uCode,FontId);
		return((short)SetFontTypeFace(FontId,e.CrTypeface,e.CrCharSet,e.CrLang));
	}
	
	@Override
	boolean GetCharFont(int uCode,int FontId) {
		
		int Ch=(uCode>>8);
		int Cl=(uCode&255);
		int CharSet=0,lang;
		// Values at or above 0x10000 bypass the cache. The result is the first available font that
		// can display the value, else Arial; the charset is 0 and the language 0x0409 in both
		// cases.
		if(Ch>=256) {
		    if(FontId>=0 && Character.toChars(uCode)[0]==e.TerFont[FontId].UcBase) {
			    if(e.TerFont[FontId].font.canDisplay(uCode)) {
			    	e.CrTypeface=e.TerFont[FontId].TypeFace;
			    	e.CrCharSet=e.TerFont[FontId].CharSet;
			    	e.CrLang=e.TerFont[FontId].lang;
			    	return(true);
			    }
		    }
			int cc=e.AvailFonts.length;
			int i;
			for(i=0;i<cc && e.AvailFonts[i].canDisplay(uCode)==false;i++) {
			}
			if(i<cc) {
				e.CrTypeface=e.AvailFonts[i].getName();
				e.CrCharSet=CharSet;
				e.CrLang=0x0409;
			}
			else {
				e.CrTypeface="Arial";
				e.CrCharSet=0;
				e.CrLang=0x0409;
			}
			return(true);
		}
    	// Cache rows are created lazily, one per high byte, with 256 entries each.
    	if(e.CharFont[Ch]==null) {
	    	e.CharFont[Ch]=new CTc.ClsCharFont();
	    	e.CharFont[Ch].typeface=new String[256];
	    	e.CharFont[Ch].CharSet=new int[256];
	    	e.CharFont[Ch].lang=new int[256];
	    }
	    if(e.CharFont[Ch].typeface[Cl]==null) {
	    	// The caller's own font is preferred when it can display the char, and that choice is
	    	// cached.
	    	if(FontId>=0 && e.TerFont[FontId].font.canDisplay(uCode)) {
	    		e.CharFont[Ch].typeface[Cl]=e.CrTypeface=e.TerFont[FontId].TypeFace;
	    		e.CharFont[Ch].CharSet[Cl]=e.CrCharSet=e.TerFont[FontId].CharSet;
	    		e.CharFont[Ch].lang[Cl]=e.CrLang=e.TerFont[FontId].lang;
	    		return(true);
	    	}
			// charset are not available in AvailFonts, so guess-out using unicode list
			else if(uCode>=0x600 && uCode<=0x6ff) CharSet=178; // arabic
			else if(uCode>=0xfb50 && uCode<=0xfc3f) CharSet=178;
			else if(uCode>=0xfe70 && uCode<=0xfeff) CharSet=178;
			else if(uCode>=0x750 && uCode<=0x77f) CharSet=178;
			
			else if(uCode>=0x590 && uCode<=0x5ff) CharSet=177; // hebrew
			else if(uCode>=0x2100 && uCode<=0x214f) CharSet=177;
			else if(uCode>=0xfb00 && uCode<=0xfb4f) CharSet=177;
			
			else if((uCode>=0x2e00 && uCode<=0x9faf) ||
					(uCode>=0xf900 && uCode<0xfaff) ||
					(uCode>=0xfe30 && uCode<0xfe4f) ||
					(uCode>=0xff00 && uCode<0xffef)
			)
				CharSet=134; // gb2312
			else if(uCode>=0x4e00 && uCode<=0xa7ff) CharSet=128; // shift-jis

	    	lang=CharSetToLcid(CharSet);
			int cc=e.AvailFonts.length;
			int i;
			// check bengali letters
			if(uCode>=0x0981 && uCode<=0x09fb) {
				for(i=0;i<cc && (strcmpi(e.AvailFonts[i].getFamily(),"Vrinda")!=0 || 
					e.AvailFonts[i].canDisplay(uCode)==false);i++) {
				}
			}
			else i=cc;
			if(i==cc) {
				for(i=0;i<cc;i++) {
				    if(e.AvailFonts[i].canDisplay(uCode)) break;
				}
			}

			if(i<cc) {
	    		e.CharFont[Ch].typeface[Cl]=e.AvailFonts[i].getName();
	    		e.CharFont[Ch].CharSet[Cl]=CharSet;
	    		e.CharFont[Ch].lang[Cl]=lang;
	    	}
			else {
	    		e.CharFont[Ch].typeface[Cl]="Arial";
	    		e.CharFont[Ch].CharSet[Cl]=0;
	    		e.CharFont[Ch].lang[Cl]=0x0409;
			}
	    }
	    // Results always come from the cache; callers read CrTypeface, CrCharSet and CrLang after
	    // this call.
	    e.CrTypeface=e.CharFont[Ch].typeface[Cl];
		e.CrCharSet=e.CharFont[Ch].CharSet[Cl];
		e.CrLang=e.CharFont[Ch].lang[Cl];
	    return(true);
	}

	boolean IsSameColorStep(Color C1,Color C2) {
		
		// With fewer than 500 fonts, colors must match exactly; only from 500 fonts on are nearby
		// colors treated as the same.
		if(e.TotalFonts<500) return(IsSameColor(C1,C2));
		
		int step=8;
		int R1=C1.getRed();
		int G1=C1.getGreen();
		int B1=C1.getBlue();
		int R2=C2.getRed();
		int G2=C2.getGreen();
		int B2=C2.getBlue();

		// Channel values 0, 1, 0xfe and 0xff stay exact; any other value is cut down to a multiple
		// of 8. So 131 and 134 both become 128 and compare equal, while 0xfe and 0xfd (which
		// becomes 248) differ.
		if(R1!=0 && R1!=1 && R1!=0xfe && R1!=0xff) R1=(R1/step)*step;
		if(G1!=0 && G1!=1 && G1!=0xfe && G1!=0xff) G1=(G1/step)*step;
		if(B1!=0 && B1!=1 && B1!=0xfe && B1!=0xff) B1=(B1/step)*step;
		
		if(R2!=0 && R2!=1 && R2!=0xfe && R2!=0xff) R2=(R2/step)*step;
		if(G2!=0 && G2!=1 && G2!=0xfe && G2!=0xff) G2=(G2/step)*step;
		if(B2!=0 && B2!=1 && B2!=0xfe && B2!=0xff) B2=(B2/step)*step;

		return(R1==R2 && G1==G2 && B1==B2);
		
	}

	boolean IsSameColorStep(Color C1, int C2) {
		return(IsSameColorStep(C1,ToColor(C2)));
	}
}
