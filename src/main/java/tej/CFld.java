package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class CFld extends COp
{
	public CFld(Tej inRef)
	{
		super(inRef);
	}

	public boolean TerInsertDate(String inFormat,
								boolean inPaint)
	{
		// This is the public interface for inserting a date field
		// The format can be an empty string and will be queried in a dialog box.

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Display the dialog box for getting the date format.
		if ((False(inFormat)) || inFormat.length() == 0)
		{
			if (!CallDialogBox(new terdlg_date(e)))
				return(false);

			inFormat = e.DlgText1;
		}

		return (InsertDynField(8, inFormat));
	}

	public boolean TerInsertUserField(boolean inPaint)
	{
		boolean ok = true;

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		ok = InsertDynField(18, "");

		return (ok);
	}

	public boolean TerSetUserField(String inString)
	{
		boolean ok = true;

		// This will set the user field, usually from a parent handler

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (inString == null)
			inString = "";
		e.UserField1 = inString;

		return (ok);
	}

	public boolean TerInsertDynamicField(int inFieldId,
										String inText,
										String inFieldCode,
										boolean inPaint)
	{
		boolean retval = true;

		int ffmt = -1;

		if (!e.TerCreateControl())
			return(false);

		if (inText == null )
			return false;
		if (inText.length() == 0)
			return(false);

		// Get the font that contains the character attributes where the text will be inserted.
		ffmt = GetEffectiveCfmt();

		// Create or locate the field id
		e.InputFontId = TerGetFieldFont(ffmt, inFieldId, inFieldCode);

		// Insert the text string
		e.InsertTerText(inText, inPaint);

		// Restore the original character information
		e.InputFontId = -1;

		++e.TerArg.modified;
		RequestPagination(true);

		return (retval);
	}

	@Override
	boolean InsertDynField(int inFieldId, String inCode)
	{
		boolean		retval		= true;

		short		inputFont 	= 0;
		int			count		= 0;

		String		varName		= "",
					temp_str	= "";

		char		lptstr[];
		short 		lpfmt	[];

		// Nothing is inserted at or past the end of the line
		if (e.text[e.CurLine].len >= 0 && e.CurCol >= e.text[e.CurLine].len)
			return(true);

		// Clear any highlighted block
		e.HilightType = 0;

		// Create a font carrying the field id
		inputFont = GetNewFieldId((short)GetCurCfmt(e.CurLine, e.CurCol), inFieldId, 0, inCode, e.CurLine, e.CurCol);

		e.InputFontId = -1;

		if (inputFont >= 0 && e.TerFont[inputFont].FieldId == inFieldId)
		{
			int langFont = SetCurLangFont(inputFont);

			// Get the text that will be shown for the field
			if (inFieldId == 8)
				varName = GetDateString(temp_str, inCode, langFont);
			else if (inFieldId == 25)
				varName = GetDateString("TIME", inCode, langFont);
			else if (inFieldId == 18)
				varName = "USER1";
			else
				varName = IntToStr(e.CurPage + 1);

			count = varName.length();

			// Create an empty character space to make room for the text
			MoveLineData(e.CurLine, e.CurCol, count, 'B');

			SaveUndo(e.CurLine, e.CurCol, e.CurLine, e.CurCol + count - 1, 'I');

			lptstr = e.text[e.CurLine].txt;

			lpfmt = OpenCfmt(e.CurLine);

			for (int k = e.CurCol; k < e.CurCol + count; ++k)
			{
				lptstr[k] = varName.toCharArray()[k - e.CurCol];
				lpfmt[k]  = (short)langFont;
			}

			// Return the current column to its new position
			e.CurCol += count;

			CloseCfmt(e.CurLine);

			PaintTer();
		}
		else
			retval = false;

		return(retval);
	}

	public boolean TerUpdateDynField(boolean inPaint)
	{
		boolean retval = true;

		// Insure that the control has been allocated
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Make sure that there are no pending pagination issues
		e.TerRepaginate(false);

		// Update the entire document
		for (int k = 0; k < e.TotalLines; ++k)
			UpdateDynField(k, e.text[k].page);

		// Now paint the viewing area
		if (inPaint)
			PaintTer();

		return(retval);
	}

	@Override
	boolean UpdateDynField(int inStartLine, int inPage)
	{
		int line = inStartLine;
		int col = 0;
		int listNbr = 0;
		int secWidth = 0;
		String secStr = "";

		int displayedPageNbr = e.PageInfo[inPage].DispNbr;
		int topSect = e.PageInfo[inPage].TopSect;
		int PageNumFmt = e.TerSect[topSect].PageNumFmt;

		// Format the displayed page number
		String pageStr;
		if (PageNumFmt == 1)
			pageStr = AlphaFormat(displayedPageNbr, true);
		else if (PageNumFmt == 2)
			pageStr = AlphaFormat(displayedPageNbr, false);
		else if (PageNumFmt == 3)
			pageStr = romanize(displayedPageNbr, true);
		else if (PageNumFmt == 4)
			pageStr = romanize(displayedPageNbr, false);
		else
			pageStr = IntToStr(displayedPageNbr);

		int pageWidth = pageStr.length();

		// Count the pages, ignoring a blank page at the document end when requested
		int totalPages = e.TotalPages;
		if (True(e.TerFlags9 & 0x4000000) && totalPages > 0 && e.TerIsBlankPage(totalPages - 1))
			totalPages--;

		String totalStr;
		if (PageNumFmt == 1)
			totalStr = AlphaFormat(totalPages, true);
		else if (PageNumFmt == 2)
			totalStr = AlphaFormat(totalPages, false);
		else if (PageNumFmt == 3)
			totalStr = romanize(totalPages, true);
		else if (PageNumFmt == 4)
			totalStr = romanize(totalPages, false);
		else
			totalStr = IntToStr(totalPages);

		int totalWidth = totalStr.length();

		// Count the pages of the current section in a multiple section document
		if (e.TotalSects > 1)
		{
			int curSect = e.PageInfo[inPage].TopSect;
			int totalSectionPages = 1;

			for (int pg = inPage - 1; pg >= 0 && e.PageInfo[pg].TopSect == curSect; pg--)
				totalSectionPages++;

			for (int pg = inPage + 1; pg < e.TotalPages && e.PageInfo[pg].TopSect == curSect; pg++)
				totalSectionPages++;

			if (PageNumFmt == 1)
				secStr = AlphaFormat(totalSectionPages, true);
			else if (PageNumFmt == 2)
				secStr = AlphaFormat(totalSectionPages, false);
			else if (PageNumFmt == 3)
				secStr = romanize(totalSectionPages, true);
			else if (PageNumFmt == 4)
				secStr = romanize(totalSectionPages, false);
			else
				secStr = IntToStr(totalSectionPages);

			secWidth = secStr.length();
		}

		e.TempString = IntToStr(e.PrevTotalPages);
		int padWidth = e.TempString.length();

		// Pad the numbers to the width of the previous page count
		int pfmt = e.text[inStartLine].pfmt;
		if (True(e.PfmtId[pfmt].flags & 0x3000))
		{
			if (pageWidth < padWidth)
			{
				pageStr = PadLeft(pageStr, padWidth);
				pageWidth = pageStr.length();
			}
			if (totalWidth < padWidth)
			{
				totalStr = PadLeft(totalStr, padWidth);
				totalWidth = totalStr.length();
			}
			if (secWidth < padWidth && e.TotalSects > 1)
			{
				secStr = PadLeft(secStr, padWidth);
				secWidth = secStr.length();
			}
		}

		for ( ; ; )
		{
			int len1 = e.text[line].len;

			// Return if there are no characters on the line
			if (len1 == 0)
				return(true);

			if (col >= len1)
			{
				if (line + 1 >= e.TotalLines)
					return(true);

				// Remove the page number characters carried over to the start of the next line
				int nextFont = GetCurCfmt(line + 1, 0);
				if (e.TerFont[nextFont].FieldId != 1
				&&  e.TerFont[nextFont].FieldId != 5
				&&  e.TerFont[nextFont].FieldId != 17
				&&  e.TerFont[nextFont].FieldId != 22
				&&  !IsSupportedDocPropField(nextFont))
				{
					return(true);
				}

				short[] nextFmt = OpenCfmt(line + 1);
				int removeCount = 0;
				for (int k = 0; k < e.text[line + 1].len
						&& (e.TerFont[nextFmt[k]].FieldId == 1
						||  e.TerFont[nextFmt[k]].FieldId == 5
						||  e.TerFont[nextFmt[k]].FieldId == 17
						||  e.TerFont[nextFmt[k]].FieldId == 22
						||  IsSupportedDocPropField(nextFmt[k])); k++)
				{
					removeCount++;
				}
				CloseCfmt(line + 1);

				int savedModified = e.TerArg.modified;
				if (removeCount > 0)
					MoveLineData(line + 1, 0, removeCount, 'D');
				e.TerArg.modified = savedModified;

				return(true);
			}

			// Locate the next dynamic field on the line; date and time fields are left alone when
			// the 0x20000 flag is set and field 10 is only updated while printing
			short[] lpfmt = OpenCfmt(line);
			int fieldCol;
			for (fieldCol = col; fieldCol < len1; fieldCol++)
			{
				int id = e.TerFont[lpfmt[fieldCol]].FieldId;
				if (IsDynField(id)
				&&  (id != 8 && id != 25 || !True(e.TerFlags4 & 0x20000))
				&&  (id != 10 || e.InPrinting && !e.InPrintPreview))
				{
					break;
				}
			}

			// Return if no more dynamic codes on this line
			if (fieldCol == len1)
			{
				CloseCfmt(line);
				return(true);
			}

			short inputFont = lpfmt[fieldCol];
			int inputFieldId = e.TerFont[lpfmt[fieldCol]].FieldId;
			String varName = e.TerFont[lpfmt[fieldCol]].FieldCode;
			int fieldStart = fieldCol;

			// Determine the size of the field
			int count = 1;
			int fieldEnd;
			for (fieldEnd = fieldStart + 1; fieldEnd < len1
					&& e.TerFont[lpfmt[fieldEnd]].FieldId == inputFieldId
					&& IsSameFieldCode(e.TerFont[lpfmt[fieldEnd]].FieldCode, varName); fieldEnd++)
			{
				count++;
			}

			CloseCfmt(line);

			// Page number fields with a text number format are replaced as a whole
			boolean alphaFmt = false;
			if ((inputFieldId == 1 || inputFieldId == 5) && varName != null)
			{
				if (varName.indexOf("ALPHABETIC") >= 0
				||  varName.indexOf("alphabetic") >= 0
				||  varName.indexOf("CardText") >= 0
				||  varName.indexOf("GB4") >= 0)
				{
					alphaFmt = true;
				}
			}

			if (inputFieldId != 8 && inputFieldId != 25 && inputFieldId != 10 && inputFieldId != 11
			&&  inputFieldId != 12 && inputFieldId != 18 && inputFieldId != 16 && inputFieldId != 19
			&&  inputFieldId != 21 && inputFieldId != 22 && inputFieldId != 24 && inputFieldId != 23
			&&  !alphaFmt)
			{
				// Numeric page numbers are overwritten in place
				int newLen;
				String newStr;
				if (inputFieldId == 1)
				{
					newLen = pageWidth;
					newStr = pageStr;
				}
				else if (inputFieldId == 17 && e.TotalSects != 1)
				{
					newLen = secWidth;
					newStr = secStr;
				}
				else
				{
					newLen = totalWidth;
					newStr = totalStr;
				}

				char[] newChars = newStr.toCharArray();

				if (newLen <= count)
				{
					char[] txt = e.text[line].txt;
					short[] fmt = OpenCfmt(line);
					int k;
					for (k = fieldStart; k < fieldStart + newLen; k++)
					{
						txt[k] = newChars[k - fieldStart];
						fmt[k] = fmt[fieldStart];
					}
					col = k;

					// Remove the characters no longer needed
					if (newLen < count)
					{
						int savedModified = e.TerArg.modified;
						MoveLineData(line, col, count - newLen, 'D');
						e.TerArg.modified = savedModified;
					}
				}
				else
				{
					char[] txt = e.text[line].txt;
					int k;
					for (k = fieldStart; k < fieldStart + count; k++)
						txt[k] = newChars[k - fieldStart];

					// Make room for the remaining characters
					int insertCol = k;
					int savedModified = e.TerArg.modified;
					MoveLineData(line, insertCol, newLen - count, 'B');
					e.TerArg.modified = savedModified;

					char[] txt2 = e.text[line].txt;
					short[] fmt = OpenCfmt(line);
					for (k = insertCol; k < fieldStart + newLen; k++)
					{
						txt2[k] = newChars[k - fieldStart];
						fmt[k] = fmt[fieldStart];
					}
					CloseCfmt(line);
					col = k;
				}

				// Give the padding blanks of a padded page number a width
				if (inputFieldId == 1 && True(e.PfmtId[pfmt].flags & 0x3000))
				{
					char[] txt = e.text[line].txt;
					for (int k = fieldStart; k < col; k++)
					{
						if (txt[k] == ' ')
						{
							if (e.text[line].cwidth == null)
							{
								CharWidthAlloc(line, 0, e.text[line].len);
								for (int w = 0; w < e.text[line].len; w++)
									e.text[line].cwidth[w] = 0;
							}
						}
						else if (k + 1 < col && e.text[line].cwidth != null
								&& True(e.text[line].cwidth[k] & 0x4000)
								&& (e.text[line].cwidth[k] & 0x3fff) == 0)
						{
							e.text[line].cwidth[k] = e.text[line].cwidth[k + 1];
						}
					}
				}
			}
			else
			{
				String cp4 = "";

				// If the field continues on the following lines, include those characters
				if (fieldEnd == len1)
				{
					int nextLine = line + 1;
					int nextCol = 0;

					while (true)
					{
						int nextFont = GetCurCfmt(nextLine, nextCol);
						if (e.TerFont[nextFont].FieldId != inputFieldId)
							break;

						count++;
						if (!NextTextPos(nextLine, nextCol))
							break;

						nextLine = e.CrLine;
						nextCol = e.CrCol;
					}
				}

				// Skip the remainder of a field that started before this position
				int prevFont = GetPrevCfmt(line, fieldStart);
				if (e.TerFont[prevFont].FieldId == inputFieldId
				&&  IsSameFieldCode(e.TerFont[prevFont].FieldCode, varName))
				{
					col = fieldStart + count;
					if (col >= len1)
						return(true);
					continue;
				}

				if (alphaFmt)
				{
					if (inputFieldId == 1 || inputFieldId == 5)
					{
						int displayNbr = displayedPageNbr;
						if (inputFieldId == 5)
							displayNbr = totalPages;

						if (varName.indexOf("ALPHABETIC") >= 0)
							cp4 = AlphaFormat(displayNbr, true);
						else if (varName.indexOf("alphabetic") >= 0)
							cp4 = AlphaFormat(displayNbr, false);
						else if (varName.indexOf("CardText") >= 0)
							cp4 = OrdinalString(displayNbr, false, false, 0).toLowerCase();
						else if (varName.indexOf("GB4") >= 0)
						{
							String cp = ChineseFormat(displayNbr, false);
							cp4 = "(" + cp + ")";
						}
					}
				}
				else if (inputFieldId != 8 && inputFieldId != 10)
				{
					// Time field code
					if (inputFieldId == 25)
						cp4 = GetDateString("TIME", varName, inputFont);

					else if (inputFieldId == 21)
						cp4 = GetSeqNumString(line, fieldStart);

					else if (inputFieldId == 11)
					{
						cp4 = "List";

						if (True(e.text[line].tabw)
						&&  listNbr < e.text[line].tabw.ListnumCount)
						{
							cp4 = e.text[line].tabw.pListnum[listNbr].text;
							++listNbr;
						}
					}
					else if (inputFieldId == 12)
					{
						cp4 = "1";

						// If there is a list over this line, then use it instead
						if (True(e.text[line].tabw)
						&&  True(e.text[line].tabw.pAutoNumLgl))
						{
							cp4 = e.text[line].tabw.pAutoNumLgl;

							// Add the trailing period unless suppressed with \e
							if (False(varName)
							||  varName.length() == 0
							||  varName.indexOf("\\e") < 0)
								cp4 = cp4 + ".";
						}
					}
					else if (inputFieldId == 16 && e.TerArg.PageMode)
					{
						// Page number of a bookmark
						boolean alphabetic = varName.indexOf("\\* alphabetic") >= 0;
						boolean isOnPage = varName.indexOf("\\p") >= 0;
						int lptstr_len = varName.length();
						int gotPageNbr = 0;

						// The first word is the bookmark name
						char[] lptstr = varName.toCharArray();
						int k2;
						for (k2 = 0; k2 < lptstr_len && lptstr[k2] != ' '; k2++)
						{
						}

						String charTagName = Substring(varName, 0, k2);

						// Locate the tagged item
						int tag;
						for (tag = 1; tag < e.TotalCharTags
								&& (!e.CharTag[tag].InUse || e.CharTag[tag].type != 1
								|| !same(e.CharTag[tag].name, charTagName)); tag++)
						{
						}

						if (tag < e.TotalCharTags)
						{
							int tagLine = e.CharTag[tag].line;
							if (tagLine >= 0 && tagLine < e.TotalLines)
								gotPageNbr = e.text[tagLine].page;
						}

						if (gotPageNbr < 0)
							gotPageNbr = 0;

						if (gotPageNbr >= e.TotalPages)
							gotPageNbr = e.TotalPages - 1;

						int dispNbr = e.PageInfo[gotPageNbr].DispNbr;

						if (alphabetic)
							cp4 = AlphaFormat(dispNbr, false);
						else
							cp4 = String.valueOf(dispNbr);

						if (isOnPage)
							cp4 = "on page " + cp4;
					}
					else if (inputFieldId == 19 && e.TerArg.PageMode)
					{
						// Paragraph number of a bookmark
						boolean isRel = varName.indexOf("\\r") >= 0;
						boolean isWBref = varName.indexOf("\\w") >= 0;
						boolean isNtype = varName.indexOf("\\n") >= 0;
						int lptstr_len = varName.length();
						int curLine = line;

						if (isWBref || isRel || isNtype)
						{
							int endLine2 = -1;

							// The first word is the bookmark name
							char[] lptstr = varName.toCharArray();
							int k2;
							for (k2 = 0; k2 < lptstr_len && lptstr[k2] != ' '; k2++)
							{
							}

							String charTagName = Substring(varName, 0, k2);

							// Locate the tagged item
							int tag;
							for (tag = 1; tag < e.TotalCharTags
									&& (!e.CharTag[tag].InUse || e.CharTag[tag].type != 1
									|| !same(e.CharTag[tag].name, charTagName)); tag++)
							{
							}

							String listText = "";
							if (tag < e.TotalCharTags)
							{
								// Move to the first line of the paragraph
								for (endLine2 = e.CharTag[tag].line; False(e.text[endLine2].flags & 4) && endLine2 > 0; endLine2--)
								{
								}

								if (e.text[endLine2].tabw != null && e.text[endLine2].tabw.ListText != null)
									listText = e.text[endLine2].tabw.ListText;
							}

							// Remove any trailing filler characters
							int topLen = listText.length();
							char[] listChars = listText.toCharArray();
							int end;
							for (end = topLen - 1; end >= 0
									&& (listChars[end] == ' ' || listChars[end] == '\t' || listChars[end] == '.'); end--)
							{
							}

							String topItem = Substring(listText, 0, end + 1);

							int topLevel = 0;
							if (isRel && endLine2 >= 0)
							{
								// Find the highest list level between this line and the bookmark
								int firstLine = curLine < endLine2 ? curLine : endLine2;
								int lastLine = curLine > endLine2 ? curLine : endLine2;

								pfmt = e.text[endLine2].pfmt;
								int blt = e.PfmtId[pfmt].BltId;
								int ls = e.TerBlt[blt].ls;
								topLevel = e.TerBlt[blt].lvl;

								for (int x = firstLine; x <= lastLine; x++)
								{
									pfmt = e.text[x].pfmt;
									int bltx = e.PfmtId[pfmt].BltId;
									if (e.TerBlt[bltx].ls != 0
									&&  e.ListOr[e.TerBlt[bltx].ls].ListIdx == e.ListOr[ls].ListIdx)
									{
										if (e.TerBlt[bltx].lvl < topLevel)
											topLevel = e.TerBlt[bltx].lvl;

										if (topLevel == 0)
											break;
									}
								}

								isWBref = true;
							}

							// Prefix the list numbers of the enclosing levels
							int prevLine;
							for ( ; isWBref && endLine2 >= 0; endLine2 = prevLine)
							{
								new CTc.ClsListLevel();

								pfmt = e.text[endLine2].pfmt;
								int blt = e.PfmtId[pfmt].BltId;
								int ls = e.TerBlt[blt].ls;
								int lvl = e.TerBlt[blt].lvl;

								if (lvl == 0)
									break;

								// Use the lowest parent level of this level
								CTc.ClsListLevel levelRec = GetListLevelPtr(e.TerBlt[blt].ls, e.TerBlt[blt].lvl);
								if (levelRec != null)
								{
									char levelCount = levelRec.text[0];
									for (int n = 0; n < levelCount; n++)
									{
										if (levelRec.text[n + 1] < lvl)
											lvl = levelRec.text[n + 1];
									}
								}

								if (lvl <= topLevel)
									break;

								for (prevLine = endLine2 - 1; prevLine >= 0; prevLine--)
								{
									new CTc.ClsListLevel();

									int pfmtx = e.text[prevLine].pfmt;
									int bltx = e.PfmtId[pfmtx].BltId;
									int lsx = e.TerBlt[bltx].ls;
									int lvlx = e.TerBlt[bltx].lvl;

									// The list numbers must match
									if (lsx != 0 && e.ListOr[ls].ListIdx == e.ListOr[lsx].ListIdx)
									{
										if (lvlx < lvl)
										{
											String listNum = "";

											if (e.text[prevLine].tabw != null
											&&  e.text[prevLine].tabw.ListText != null)
											{
												listNum = e.text[prevLine].tabw.ListText;
											}

											int numLen = listNum.length();
											if (numLen > 0)
											{
												// Remove any trailing filler characters
												char[] numChars = listNum.toCharArray();
												int i2;
												for (i2 = numLen - 1; i2 >= 0
														&& (numChars[i2] == ' ' || numChars[i2] == '\t' || numChars[i2] == '.'); i2--)
												{
												}

												// Add the prefix
												topItem = Substring(listNum, 0, i2 + 1) + topItem;

												// Change to the parent level of this list level item
												CTc.ClsListLevel levelRec2 = GetListLevelPtr(e.TerBlt[bltx].ls, e.TerBlt[bltx].lvl);
												if (levelRec2 != null)
												{
													char levelCount = levelRec2.text[0];
													for (int n = 0; n < levelCount; n++)
													{
														if (levelRec2.text[n + 1] < lvlx)
															lvlx = levelRec2.text[n + 1];
													}
												}

												lvl = lvlx;
											}
										}

										// Must be a higher level item to continue
										if (lvlx <= topLevel)
											break;
									}
								}
							}

							cp4 = topItem;
						}
						else
						{
							cp4 = "";
						}
					}
					else if (inputFieldId == 22)
					{
						// File name of the document without its path
						if (e.DocName != null && e.DocName.length() != 0)
						{
							char[] ch = e.DocName.toCharArray();
							int path_len = e.DocName.length();
							int x2;

							// Locate the last path separator
							for (x2 = path_len - 1; x2 >= 0
									&& (IsWindows ? ch[x2] != '\\' && ch[x2] != ':' : ch[x2] != '/'); x2--)
							{
							}

							if (x2 == path_len - 1)
								cp4 = "";
							else
								cp4 = Substring(e.DocName, x2 + 1, path_len - x2 - 1);
						}
						else
							cp4 = "";
					}
					else if (inputFieldId == 24)
					{
						if ("FullName".equals(varName)
						||  varName.indexOf("\"FullName\"") >= 0
						||  varName.indexOf("FullName ") >= 0)
						{
							String FullName = e.pRtfInfo[2];

							if (FullName != null && FullName.length() != 0)
								cp4 = FullName;
							else
								cp4 = "";
						}
					}
					else if (inputFieldId == 18)
					{
						// Let the parent supply the user field text
						int pos = RowColToAbs(line, fieldStart);
						e.UserField1 = "USER1";
						e.SendMessageToParent(2739, inPage, pos, false);
						cp4 = e.UserField1;
					}
				}
				else
					cp4 = GetDateString("", varName, inputFont);

				if (cp4.length() == 0)
					col = fieldStart + count;
				else
				{
					// Replace the code string with the variable string.
					ReplaceTextInPlace(line, fieldStart, count, cp4);

					line = e.CrLine;
					col = e.CrCol;
				}

				// Stop when the replacement moved to the next line
				if (line > inStartLine)
					return(true);
			}
		}
	}

	boolean IsSupportedDocPropField(int inFont)
	{
		String fullNameStr = "FullName";

		if (e.TerFont[inFont].FieldId != 24)
			return false;

		String lpQuoteStr = StrQuote(fullNameStr);
		String varName = e.TerFont[inFont].FieldCode;
		if (fullNameStr.equals(varName)
		||  varName.indexOf(lpQuoteStr) >= 0
		||  varName.indexOf(fullNameStr + " ") >= 0)
		{
			return true;
		}

		return false;
	}

	String GetSeqNumString(int inStartLine, int inputText)
	{
		String retval;

		int count = 0;
		boolean inSeq = false;
		boolean first = true;

		String lastName = "";
		String compVar = "";

		// Scan backwards for each entry
		for (int ln = inStartLine; ln >= 0; ln--)
		{
			if (!False(e.text[ln].flags2 & 0x10000))
			{
				// Read in the line's attributes
				short[] lpFmt = OpenCfmt(ln);

				// Get the column position.
				int startCol = (ln == inStartLine ? inputText : e.text[ln].len - 1);

				for (int col = startCol; col >= 0; col--)
				{
					String name = "";
					String varName = "";

					int inputFieldId = e.TerFont[lpFmt[col]].FieldId;
					if (e.TerFont[lpFmt[col]].FieldCode != null)
					{
						varName = e.TerFont[lpFmt[col]].FieldCode;
						name = ExtractFieldName(varName);
					}

					// Get the first entry.
					if (first)
					{
						lastName = name;
						compVar = varName;
						first = false;
					}

					if (inSeq)
					{
						// Count until the entry changes.
						if (inputFieldId != 21
						||  strcmpi(lastName, name) != 0)
						{
							inSeq = false;
						}
					}
					else if (inputFieldId == 21
					&&  strcmpi(lastName, name) == 0)
					{
						// If there is a starting point, add the starting value and stop.
						String restart = GetFieldSwitchText(varName, "\\r");
						if (restart != null && restart.length() > 0)
						{
							count += ToInt(restart);
							ln = 0;
							break;
						}

						count++;
						inSeq = true;
					}
				}
			}
		}

		// Check for the numerical style.
		String cp = compVar.toUpperCase();

		if (cp.indexOf("ALPHABETIC") > 0)
		{
			if (cp.indexOf("CAPS") > 0)
				retval = AlphaFormat(count, true);
			else
				retval = AlphaFormat(count, false);
		}

		else if (cp.indexOf("ROMAN") > 0)
			retval = romanize(count, true);

		else
			retval = Integer.valueOf(count).toString();

		return (retval);
	}

	@Override
	String ExtractFieldName(String inStr)
	{
		String name = "";
		String tqs;
		char inTmp[];
		int k;

		inStr = inStr.trim();

		if (inStr.length() == 0)
			return("");

		inTmp = inStr.toCharArray();

		if (inTmp[0] == '\"')
		{
			tqs = inStr.substring(1);
			if ((k = tqs.indexOf("\"")) >= 0)
				tqs = Substring(tqs, 0, k);
			return(tqs);
		}

		// Read until the name of the field is read
		int arraylen = inStr.length();
		for (k = 0; k < arraylen; ++k)
		{
			if (inTmp[k] == ' '
			||  inTmp[k] == '\\')
			{
				break;
			}
		}

		name = Substring(inStr, 0, k);
		name.trim();

		return (name);
	}

	@Override
	int SetFontFieldId(int inFont,
						int inFieldId,
						String inFieldCode)
	{
		int auxId;

		if (True(e.TerFont[inFont].style & 0x80))
			return(inFont);

		auxId = e.TerFont[inFont].AuxId;

		// Drop the text input field id when the font gets another field type
		if (e.TerFont[inFont].FieldId == 2
		&&  inFieldId != 2
		&&  auxId >= 5000)
		{
			auxId = 0;
		}

		inFont = GetNewFont(e.TerGr,
						inFont,
						e.TerFont[inFont].TypeFace,
						e.TerFont[inFont].TwipsSize,
						e.TerFont[inFont].style,
						e.TerFont[inFont].TextColor,
						e.TerFont[inFont].TextBkColor,
						e.TerFont[inFont].UlineColor,
						inFieldId, auxId,
						e.TerFont[inFont].Aux1Id,
						e.TerFont[inFont].CharStyId,
						e.TerFont[inFont].ParaStyId,
						e.TerFont[inFont].expand,
						e.TerFont[inFont].TempStyle,
						e.TerFont[inFont].lang,
						inFieldCode,
						e.TerFont[inFont].offset,
						e.TerFont[inFont].CharSet,
						e.TerFont[inFont].flags,
						e.TerFont[inFont].TextAngle);

		return (inFont);
	}

	public boolean TerSetTcField(int inLevel, boolean inPaint)
	{
		boolean retval = true;
		String strParam = "";

		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (e.CurSID >= 0)
			return(false);

		// Get the level
		if (inLevel >=  1 && inLevel <= 9)
		{
			strParam = "\\tcl" + IntToStr(inLevel);
			retval = CharFmt(-6, 13, 0, strParam, inPaint);
		}
		else
			return(false);

		return(retval);
	}

	@Override
	short GetNewFieldId(short inputFont,
						int  inputFieldId,
						int  inputLevel,
						String  inStr,
						int    RowNbr,
						int    CellNbr)
	{
		int auxId;
		int curFlag;

		curFlag  = e.TerFont[inputFont].style;
		auxId    = e.TerFont[inputFont].AuxId;

		// Drop the text input field id when the font gets another field type
		if (e.TerFont[inputFont].FieldId == 2
		&&  inputFieldId != 2
		&&  auxId >= 5000)
		{
			auxId = 0;
		}

		int newFont = GetNewFont(e.TerGr, inputFont,
										e.TerFont[inputFont].TypeFace,
										e.TerFont[inputFont].TwipsSize,
										curFlag,
										e.TerFont[inputFont].TextColor,
										e.TerFont[inputFont].TextBkColor,
										e.TerFont[inputFont].UlineColor,
										inputFieldId, auxId,
										e.TerFont[inputFont].Aux1Id,
										e.TerFont[inputFont].CharStyId,
										e.TerFont[inputFont].ParaStyId,
										e.TerFont[inputFont].expand,
										e.TerFont[inputFont].TempStyle,
										e.TerFont[inputFont].lang,
										inStr,
										e.TerFont[inputFont].offset,
										e.TerFont[inputFont].CharSet,
										e.TerFont[inputFont].flags,
										e.TerFont[inputFont].TextAngle);

		// If there was no font created, use the existing font
		if (newFont < 0)
			return(inputFont);

		return ((short)newFont);
	}

	@Override
	boolean IsSameField(int inputFont1, int inputFont2)
	{
		boolean retval = true;

		// Check if either is empty
		if (e.TerFont[inputFont1].FieldId == 0
		||  e.TerFont[inputFont2].FieldId == 0)
		{
			retval = false;
		}

		else if (inputFont1 == inputFont2)
			retval = true;	// The same font

		else if (e.TerFont[inputFont1].FieldId != e.TerFont[inputFont2].FieldId)
			retval = false;	// not the same field type

		else
			// Fonts are different - check for same field instance
			retval = IsSameFieldCode(e.TerFont[inputFont1].FieldCode, e.TerFont[inputFont2].FieldCode);

		return(retval);
	}

	@Override
	boolean IsSameFieldCode(String inField1, String inField2)
	{
		boolean retval = false;

		if (inField1 == null && inField2 == null)
			return (true);

		else if (same(inField1, "*") || same(inField2, "*"))
			return (true);

		else
			retval =  (True(inField1) && True(inField2) && same(inField1, inField2));

		return(retval);
	}

	@Override
	boolean IsDynField(int inFieldId)
	{
		if (inFieldId == 1
		||  inFieldId == 5
		||  inFieldId == 17
		||  inFieldId == 8
		||  inFieldId == 25
		||  inFieldId == 10
		||  inFieldId == 11
		||  inFieldId == 18
		||  inFieldId == 12
		||  inFieldId == 16
		||  inFieldId == 19
		||  inFieldId == 21
		||  inFieldId == 22
		||  inFieldId == 24
		||  inFieldId == 23)
		{
			return(true);
		}
		return(false);
	}

	@Override
	int TerGetFieldFont(int 	inFont,
						int 	inFieldId,
						String 	inCode)
	{
		if (inFont >= 0 && inFont < e.TotalFonts && e.TerFont[inFont].InUse == true)
		{
			// If the field matches, don't create a new font
			if (e.TerFont[inFont].FieldId == inFieldId
			&&  IsSameFieldCode(e.TerFont[inFont].FieldCode, inCode))
			{
				return(inFont);
			}

			// A picture or control font takes the field directly
			if (True(e.TerFont[inFont].style & 0x80))
			{
				e.TerFont[inFont].FieldId = inFieldId;
				e.TerFont[inFont].FieldCode = inCode;
				return (inFont);
			}

			// Create the font as requested.
			inFont = GetNewFieldId ((short)inFont, inFieldId, 0, inCode, 0, 0);

			return (inFont);
		}
		else
			return(-1);
	}

	public boolean TerLocateFieldChar(int 	inFieldId,
								String 	inFieldCode,
								boolean inMatch,
								int		inStartLine,
								int		inStartCol,
								boolean	inForward)
	{
		boolean retval = false;

		short[] lp_fmt;
		int label, lp_str;
		short inputFont;
		int  Idx;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Store the coordinates
		e.CrStartLine = inStartLine;
		e.CrStartCol  = inStartCol;

		if (inFieldId == 0)
			inFieldCode = null;

		// Find the first character that is (or is not) part of the field
		if (inForward)
		{
			for (label = inStartLine ; label < e.TotalLines; ++label)
			{
				if (label == inStartLine)
					lp_str = inStartCol;
				else
					lp_str = 0;

				if (lp_str >= e.text[label].len
				||  e.text[label].len == 0)
				{
					continue;
				}

				else if (e.text[label].fmt == null)
				{
					inputFont = e.text[label].UniFmt;
					Idx = e.TerFont[inputFont].FieldId;
					String oCode = e.TerFont[inputFont].FieldCode;
					if (False(inFieldCode))
						oCode = null;
					if ((inMatch && Idx == inFieldId
					&&       IsSameFieldCode(inFieldCode, oCode))
					||  (inMatch == false && (Idx != inFieldId
					||        !IsSameFieldCode(inFieldCode, oCode))))
					{
						e.CrStartLine = label;
						e.CrStartCol  = lp_str;
						return(true);
					}
				}
				else
				{
					lp_fmt = OpenCfmt(label);
					for ( ;  lp_str < e.text[label].len; ++lp_str)
					{
						inputFont =	lp_fmt[lp_str];
						Idx = e.TerFont[inputFont].FieldId;
						String oCode = e.TerFont[inputFont].FieldCode;
						if (False(inFieldCode))
							oCode = null;

						if ((inMatch && Idx == inFieldId
						&&       IsSameFieldCode(inFieldCode, oCode))
						||  (inMatch == false && (Idx != inFieldId
						||        !IsSameFieldCode(inFieldCode, oCode))))
						{
							e.CrStartLine = label;
							e.CrStartCol  = lp_str;
							CloseCfmt(label);
							return(true);
						}

					}
					CloseCfmt(label);
				}
			}
		}
		else
		{
			for (label = inStartLine ; label >= 0; --label)
			{
				if (label == inStartLine)
					lp_str = inStartCol;
				else
					lp_str = e.text[label].len - 1;

				if (lp_str < 0 || e.text[label].len == 0)
					continue;

				else if (e.text[label].fmt == null)
				{
					inputFont = e.text[label].UniFmt;

					Idx = e.TerFont[inputFont].FieldId;
					String oCode = e.TerFont[inputFont].FieldCode;
					if (False(inFieldCode))
						oCode = null;
					if ((inMatch && Idx == inFieldId
					&&       IsSameFieldCode(inFieldCode, oCode))
					||  (inMatch == false && (Idx != inFieldId
					||        !IsSameFieldCode(inFieldCode, oCode))))
					{
						e.CrStartLine = label;
						e.CrStartCol  = lp_str;
						return(true);
					}
				}
				else
				{
					lp_fmt = OpenCfmt(label);
					for ( ;  lp_str >= 0; --lp_str)
					{
						inputFont = lp_fmt[lp_str];
						Idx = e.TerFont[inputFont].FieldId;
						String oCode = e.TerFont[inputFont].FieldCode;
						if (False(inFieldCode))
							oCode = null;

						if ((inMatch && Idx == inFieldId
						&&       IsSameFieldCode(inFieldCode, oCode))
						||  (inMatch == false && (Idx != inFieldId
						||        !IsSameFieldCode(inFieldCode, oCode))))
						{
							e.CrStartLine = label;
							e.CrStartCol  = lp_str;

							CloseCfmt(label);
							return(true);
						}
					}
					CloseCfmt(label);
				}
			}
		}

		return(retval);
	}

	public static boolean TerSetMergeDelim(String inField)
	{
		// Set the delimiter character to the first character in the string
		MergeDelim = inField.charAt(0);
		return(true);
	}

	public boolean TerMergeFields(String inFieldNames,
								String inFieldData,
								boolean inPaint)
	{
		boolean retval = false, reprint = false;

		// Start the default size of the field names
		int nbrFields = 100;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (inFieldNames == null || inFieldData == null)
			return(true);

		if (inFieldNames.length() == 0)
			return(true);

		CTc.ClsMergeData fields[] = new CTc.ClsMergeData[nbrFields + 1];

		// Split the field names
		int count = 0;
		int pos;
		int next;
		for (pos = -1; (next = inFieldNames.indexOf(MergeDelim, pos + 1)) >= 0; pos = next)
		{
			fields[count] = new CTc.ClsMergeData();
			fields[count].pName = Substring(inFieldNames, pos + 1, next - pos - 1);

			// Allocate more fields if required.
			if (++count >= nbrFields)
			{
				nbrFields += 100;
				fields = ReAlloc(fields, nbrFields + 1);
			}
		}

		// Get the last string if there are not more delimeters
		if (pos < inFieldNames.length() && count < nbrFields)
		{
			fields[count] = new CTc.ClsMergeData();
			fields[count].pName = Substring(inFieldNames, pos + 1);
			count++;
		}

		// Split the field data
		int dataCount = 0;
		for (pos = -1; (next = inFieldData.indexOf(MergeDelim, pos + 1)) >= 0; pos = next)
		{
			if (fields[dataCount] == null)
				fields[dataCount] = new CTc.ClsMergeData();

			fields[dataCount].pData = Substring(inFieldData, pos + 1, next - pos - 1);

			if (++dataCount >= nbrFields)
				break;
		}

		// Get the last string if there are not more delimeters
		if (pos < inFieldData.length() && dataCount < nbrFields)
		{
			if (fields[dataCount] == null)
				fields[dataCount] = new CTc.ClsMergeData();

			fields[dataCount].pData = Substring(inFieldData, pos + 1);
			dataCount++;
		}

		if (count != dataCount || dataCount == nbrFields)
		{
			// Error in MergeFields, parameter lists do not match.
			PrintError(12, "");
			return(retval);
		}

		int inputItem = 0;
		int startCol = 0;
		while (e.TerLocateStyle(FIELD_NAME_STYLE, inputItem, startCol))
		{
			inputItem = e.CrLine;
			int fieldCol = e.CrCol;
			int fieldLen = e.CrStringLen;

			// Skip the leading paragraph, cell and break characters
			char[] inText = e.text[inputItem].txt;
			int lead;
			for (lead = 0;
				lead < fieldLen
				&& (inText[lead + fieldCol] == e.ParaChar
				||  inText[lead + fieldCol] == e.CellChar
				||  lstrchr(e.BreakChars, inText[lead + fieldCol]));
				++lead)
			{
			}

			startCol = fieldCol + lead;
			int dataStringLen = fieldLen - lead;

			if (dataStringLen == 0)
				continue;

			char[] defStr = CopyArray(inText, startCol, dataStringLen);

			// Pull in the rest of a field name that continues on the following lines
			if (startCol + dataStringLen >= e.text[inputItem].len
			&&  False(e.text[inputItem].flags & 3))
			{
				boolean fillDefined = false;

				for (int k4 = inputItem + 1;
					 k4 < e.TotalLines && fillDefined == false;
					 ++k4)
				{
					if (e.text[k4].len > 0)
					{
						char[] nextText = e.text[k4].txt;
						short[] fmt = OpenCfmt(k4);
						int k;
						for (k = 0; k < e.text[k4].len && !False(e.TerFont[fmt[k]].style & FIELD_NAME_STYLE); ++k)
						{
							if (nextText[k] == e.ParaChar
							||  nextText[k] == e.CellChar
							||  lstrchr(e.BreakChars, nextText[k]))
							{
								fillDefined = true;
							}
							if (fillDefined)
								break;
						}
						CloseCfmt(k4);

						int lineLen = e.text[inputItem].len;

						if (k == 0 || k + lineLen >= 1000)
							break;

						// Add the remaining text from the next line to this field
						LineAlloc(inputItem, lineLen, lineLen + k);

						MoveCharInfo(k4, 0, inputItem, lineLen, k);

						defStr = AppendArray(e.text[k4].txt, 0, k, defStr);

						dataStringLen = defStr.length;

						MoveLineData(k4, 0, k, 'D');

						if (e.text[k4].len > 0)
							break;
					}
				}
			}

			int origLen = dataStringLen;

			// Remove trailing paragraph, cell and break characters
			int i;
			for (i = dataStringLen - 1; i >= 0
					&& (defStr[i] == e.ParaChar
					||  defStr[i] == e.CellChar
					||  lstrchr(e.BreakChars, defStr[i])); --i)
			{
			}

			int nameEnd = i + 1;

			// Remove leading blanks from the field name
			int leadBlanks;
			for (leadBlanks = 0; leadBlanks < nameEnd && defStr[leadBlanks] == ' '; ++leadBlanks)
			{
			}
			startCol += leadBlanks;

			if (leadBlanks == nameEnd)
				continue;

			for (int k = leadBlanks; k < nameEnd; ++k)
				defStr[k - leadBlanks] = defStr[k];

			int nameLen = nameEnd - leadBlanks;

			// Remove trailing blanks from the field name
			for (i = nameLen - 1; i >= 0 && defStr[i] == ' '; --i)
			{
			}

			int trailBlanks = nameLen - i - 1;
			int i4 = nameLen - trailBlanks;

			if (i4 != origLen)
				defStr = ReAlloc(defStr, i4);

			int i2 = i4;

			// Check for match
			for (i = 0; i < count; ++i)
			{
				String tempstr = new String(defStr, 0, i4);
				if (strcmpi(fields[i].pName, tempstr) == 0)
					break;
			}

			int defStrLen;
			replaceField:
			{
				char[] newStr;

				if (i == count)
				{
					// Ask the parent for the data of an unknown field
					defStrLen = i2;
					String tempstr = e.SendMergeMessage(new String(defStr, 0, i2));
					if (tempstr == null)
						break replaceField;

					newStr = tempstr.toCharArray();
					defStrLen = newStr.length;
				}
				else
				{
					newStr = fields[i].pData.toCharArray();
					defStrLen = newStr.length;
				}

				if (defStrLen > 100)
				{
					if (!e.TerArg.WordWrap)
					{
						// Field data too large for this field.
						PrintError(89, "");
						return(retval);
					}
					reprint = true;
				}

				// Adjust the location depending on the size of this string
				if (defStrLen > i2)
					MoveLineData(inputItem, startCol + i2 - 1, defStrLen - i2, 'A');
				if (defStrLen < i2)
					MoveLineData(inputItem, startCol + defStrLen, i2 - defStrLen, 'D');

				// Copy the data into the location of the field name
				char[] lptstr = e.text[inputItem].txt;

				for (int k = 0; k < defStrLen; ++k)
					lptstr[startCol + k] = newStr[k];

				// Make the new string match the attributes of the field name.
				OpenCharInfo(inputItem);

				short[] lpfmt = e.CrFmt;
				short[] lpct = e.CrCt;

				for (int k = i2; k < defStrLen; ++k)
				{
					lpfmt[startCol + k] = lpfmt[startCol + i2 - 1];
					lpct[startCol + k] = 0;
				}

				CloseCharInfo(inputItem);

				// Hilight the range changed and remove the field name style
				e.HilightType	 = 2;
				e.HilightBegRow = e.HilightEndRow = inputItem;
				e.HilightBegCol  = startCol - leadBlanks;
				e.HilightEndCol  = startCol + defStrLen + trailBlanks;
				e.SetTerCharStyle(FIELD_NAME_STYLE, false, false);
				++e.TerArg.modified;
			}

			startCol += defStrLen + trailBlanks;
		}

		// Was there any reformating required?
		if (reprint)
			e.TerRewrap();

		if (inPaint)
			PaintTer();

		retval = true;

		return(retval);
	}

	public boolean TerInsertField(String inCode,
								String inData,
								boolean inPaint)
	{
		boolean retval = true;

		int savedTerOpFlags2;
		int savedLine;
		int savedCol;

		short fieldFont, braceFont;
		int ffmt;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		/* Return an error if a text object can't be inserted at the cursor */
		if (!CanInsertTextObject(e.CurLine, e.CurCol))
			return(false);

		// If no code is sent, display the dialog box required to enter the data.
		if (False(inCode) || inCode.length() == 0)
		{
			if (!CallDialogBox(new terdlg_data_field(e)))
				return(false);

			inCode = e.DlgText1;
			inData = e.DlgText2;

			// User clicked cancel
			if (inCode.length() == 0)
				return(false);
		}

		ffmt = GetEffectiveCfmt();

		savedLine = e.CurLine;
		savedCol = e.CurCol;

		savedTerOpFlags2 = e.TerOpFlags2;
		e.TerOpFlags2  |= 0x2000;

		e.HilightType = 0;

		boolean isFieldFont = e.InputFontId >= 0 && True(e.TerFont[e.InputFontId].style & 0x200);

		fieldFont = GetNewFieldId((short)(ffmt >= 0 ? ffmt : GetCurCfmt(e.CurLine, e.CurCol)), 6, 0, null, e.CurLine, e.CurCol);
		if (!isFieldFont)
			fieldFont = GetNewStyle(fieldFont, 512, 0, "", e.CurLine, -1);

		// Font for the opening and closing brace
		braceFont = GetNewStyle(fieldFont,
				512,
				1,	// set flag
				"",
				e.CurLine,
				-1);

		// Insert the opening brace <{>
		e.InputFontId = braceFont;

		InsertBuffer("{", null, null, false);

		// Insert the field name
		e.InputFontId = fieldFont;

		InsertBuffer(inCode, null, null, false);

		// Insert the closing brace <}>
		e.InputFontId = braceFont;

		InsertBuffer("}", null, null, false);

		e.InputFontId = ffmt;

		if (True(inData) && inData.length() > 0)
		{
			// Insert the field data
			e.HilightType = 0;
			e.InputFontId = GetNewFieldId((short)(e.InputFontId >= 0 ? e.InputFontId : GetCurCfmt(e.CurLine, e.CurCol)), 7, 0, null, e.CurLine, e.CurCol);

			InsertBuffer(inData, null, null, false);
		}

		// Return the previous value
		e.TerOpFlags2 = savedTerOpFlags2;

		PrevTextPos(e.CurLine, e.CurCol);

		// Save the undo information for the field information
		SaveUndo(savedLine, savedCol, e.CrLine, e.CrCol, 'I');

		e.InputFontId = -1;

		++e.TerArg.modified;

		if (inPaint)
			PaintTer();

		return(retval);
	}

	public int TerGetField(int inLine, int inCol, int inType)
	{
		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrText = "";

		// Check for a valid field type
		if (inType != 6 && inType != 7)
			return(0);

		if (inLine < 0)
		{
			inLine	= e.CurLine;
			inCol = e.CurCol;
		}

		// Get the extent of the field
		if (!GetFieldScope2(inLine, inCol, inType))
			return(0);

		int CrBegLine;
		int CrBegCol;
		int CrEndLine;
		int CrEndCol;
		int i;
		int str_pos2;

		CrBegLine = e.CrBegLine;
		CrBegCol = e.CrBegCol;
		CrEndLine = e.CrEndLine;
		CrEndCol = e.CrEndCol;

		// For the field name, omit the opening and closing brace
		if (inType == 6)
		{
			// Skip the opening brace
			CrBegCol++;

			FixPos(CrBegLine, CrBegCol);
			CrBegLine = e.CrLine;
			CrBegCol  = e.CrCol;

			// Skip the closing brace
			CrEndCol--;

			FixPos(CrEndLine, CrEndCol);
			CrEndLine = e.CrLine;
			CrEndCol  = e.CrCol;

			// Check for only an open and closed brace
			if (CrBegLine == CrEndLine && CrEndCol <= CrBegCol)
				return(0);
		}

		/* Collect the text of the field */
		inLine = CrBegLine;

		for ( ; inLine <= CrEndLine; ++inLine)
		{
			// Get the starting pos on the line
			if (inLine == CrBegLine)
				i = CrBegCol;
			else
				i = 0;

			// Get the ending position on the line
			if (inLine == CrEndLine)
				str_pos2 = CrEndCol;
			else
				str_pos2 = e.text[inLine].len;

			char lptstr[] = e.text[inLine].txt;

			StringBuilder s = new StringBuilder();
			s = s.append(e.CrText);
			s = s.append(new String(lptstr, (i), str_pos2 - i));
			e.CrText = s.toString();
		}

		return(e.CrText.length());
	}

	public boolean TerChangeField(String inField,
								String inData,
								boolean inPaint)
	{
		int where = 0;
		int dataFont = -1;
		boolean dataKept = false;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Find each field
		while (TerLocateField(where, inField, true, false))
		{
			int savedCol = e.CurCol;
			int savedLine = e.CurLine;
			int line;
			int col;

			// Protected field characters keep their data
			int ffmt = GetCurCfmt(e.CurLine, e.CurCol + 1);
			boolean keep = True(e.TerFont[ffmt].style & 0x200) && False(e.TerFlags & 0x100);

			/* Delete the current field data */
			if (GetFieldScope(e.CurLine, e.CurCol, 7))
			{
				line = e.HilightBegRow;
				col = e.HilightBegCol;
				dataFont = GetCurCfmt(line, col);

				if (!keep)
					keep = True(e.TerFont[dataFont].style & 0x200) && False(e.TerFlags & 0x100);

				if (!keep)
				{
					e.HilightType = 2;
					e.StretchHilight = false;
					e.TerOpFlags |= 0x8000;
					e.TerDeleteBlock(false);
					e.HilightType = 0;
					ResetTerOpFlag(32768);
				}
				else
				{
					line = e.HilightEndRow;
					col = e.HilightEndCol;
					dataKept = true;
				}
			}
			else
			{
				if (!GetFieldLoc(e.CurLine, e.CurCol, false))
					return(false);

				line = e.CrLine;
				col = e.CrCol;
			}

			// Restore the location to the end of the deletion
			e.CurLine = line;
			e.CurCol = col;

			/* insert the data and continue */
			if (!keep && inData.length() > 0)
			{
				e.HilightType = 0;

				if (dataFont >= 0 && False(e.TerFont[dataFont].style & 0x80))
					e.InputFontId = dataFont;
				else
					e.InputFontId = GetNewFieldId((short)GetNextCfmt(savedLine, savedCol), 7, 0, null, e.CurLine, e.CurCol);

				e.TerOpFlags2 |= 0x400;

				InsertBuffer(inData, null, null, false);
				e.TerOpFlags2 = ResetFlag(e.TerOpFlags2, 1024);

				e.InputFontId = -1;
			}

			where = 2;

			// Move the current location back one space so that the next search starts before it
			e.CurCol--;
			FixPos();
		}

		e.CurCol++;
		FixPos();

		// Release the last save undo code so that it won't be inluded in a delete block undo
		ReleaseUndo();

		if (inPaint)
			PaintTer();

		return(where != 0 && !dataKept);
	}

	public boolean TerChangeFieldPicture(String inField,
								String inData,
								boolean inPaint)
	{
		String data_rtf = "{\\rtf1 {\\field{\\*\\fldinst INCLUDEPICTURE \"";
		boolean		retval		= false;
		int 		i;
		char		field[];

		// Convert the file name to RTF code
		field = inData.toCharArray();
		for (i = 0; i < inData.length(); ++i)
		{
			if (field[i] == '\\')
				data_rtf += "\\\\\\\\";
			else
				data_rtf += field[i];
		}
		// Append the field trailing characters to the file name
		data_rtf += "\" \\\\d}{\\fldrslt}}}";

		retval = TerChangeFieldRtf(inField, data_rtf, inPaint);
		return(retval);
	}

	public boolean TerChangeFieldRtf(String inField,
								String inData,
								boolean inPaint)
	{
		int where = 0;
		int savedCol;
		int savedLine;
		int pos;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Find each field
		while (TerLocateField(where, inField, true, false))
		{
			/* Delete the current field data */
			if (GetFieldScope(e.CurLine, e.CurCol, 7))
			{
				savedLine	= e.HilightBegRow;
				savedCol = e.HilightBegCol;

				e.HilightType = 2;
				e.StretchHilight = false;
				e.TerOpFlags |= 0x8000;
				e.TerDeleteBlock(false);
				e.HilightType = 0;
				e.TerOpFlags = ResetFlag(e.TerOpFlags, 32768);
			}
			else
			{
				if (!GetFieldLoc(e.CurLine, e.CurCol, false))
					return(false);

				savedLine = e.CrLine;
				savedCol = e.CrCol;
			}

			// Restore the location to the end of the deletion
			e.CurLine = savedLine;
			e.CurCol = savedCol;

			pos = RowColToAbs(savedLine, savedCol);

			/* insert the data and continue */
			if (inData != null && inData.length() > 0)
			{
				e.HilightType = 0;

				e.TerOpFlags3 |= 0x20;
				e.InsertRtfBuf(inData, -1, 0, false);
				ResetTerOpFlag3(32);
				e.InputFontId = -1;

				// Mark the inserted text as field data
				AbsToRowCol(pos);
				int begLine = e.CrLine;
				int begCol  = e.CrCol;
				int endLine = e.CurLine;
				int endCol = e.CurCol;
				for (int i = begLine; i <= endLine; i++)
				{
					int inputText = (i == begLine ? begCol : 0);
					int lineEnd = (i == endLine ?  endCol : e.text[i].len);
					short[] lpfmt = OpenCfmt(i);
					for ( ; inputText < lineEnd; ++inputText)
					{
						if (True(e.TerFont[lpfmt[inputText]].style & 0x80))
							e.TerFont[lpfmt[inputText]].FieldId = 7;
						else
							lpfmt[inputText] = GetNewFieldId
								(
								lpfmt[inputText],
								7,
								0,	// inputLevel
								null,	// field name
								i,	// row
								inputText);	// column
					}
					CloseCfmt(i);
				}
			}

			where = 2;

			// Move the current location back one space so that the next search starts before it
			e.CurCol--;
			FixPos();
		}

		e.CurCol++;
		FixPos();

		// Release the last save undo code so that it won't be inluded in a delete block undo
		ReleaseUndo();

		if (inPaint)
			PaintTer();

		return(where != 0);
	}

	public boolean TerDeleteField(boolean inPaint)
	{
		boolean retval = false;

		int fmt;
		int inputFieldId;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		fmt = GetCurCfmt(e.CurLine, e.CurCol);
		inputFieldId = e.TerFont[fmt].FieldId;

		if (inputFieldId != 6
		&&  inputFieldId != 7)
		{
			return(false);
		}

		// Setup the beginning and ending location of the highlight
		if (!GetFieldScope(e.CurLine, e.CurCol, 6))
			return(false);

		int endFont = GetCurCfmt(e.HilightEndRow, e.HilightEndCol);
		if (e.TerFont[endFont].FieldId == 7)
		{
			// Extend the selected range over the field data
			if (!GetFieldLoc(e.HilightEndRow, e.HilightEndCol, false))
				return(false);

			int ln = e.CrLine;
			int col = e.CrCol;

			e.HilightEndRow = ln;
			e.HilightEndCol = col;
		}

		e.HilightType = 2;
		e.StretchHilight = false;

		int savedFlags = e.TerFlags;

		// Allow the field characters to be deleted
		e.TerFlags |= 0x100;

		// Delete the high lighted block
		e.TerOpFlags |= 0x8000;
		e.TerDeleteBlock(inPaint);
		e.TerFlags = savedFlags;

		e.HilightType = 0;

		ResetTerOpFlag(32768);

		retval = true;

		return (retval);
	}

	public boolean TerSelectField(boolean includeData, boolean inPaint)
	{
		boolean retval = false;

		int fmt = GetCurCfmt(e.CurLine, e.CurCol);
		int inputFieldId = e.TerFont[fmt].FieldId;

		if (inputFieldId != 6
		&&  inputFieldId != 7)
		{
			return(false);
		}

		if (!GetFieldScope(e.CurLine, e.CurCol, (includeData ? 7 : 6)))
			return(false);

		e.HilightType = 2;
		e.StretchHilight = false;

		if (inPaint)
			PaintTer();

		retval = true;

		return (retval);
	}

	public boolean TerLocateField(int inWhere, String inField, boolean includeData, boolean inPaint)
	{
		int line;
		int col;
		int ffmt2;
		int fmt;
		int fieldId;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (inWhere != 0 && inWhere != 1 && inWhere != 2 && inWhere != 4)
			return(false);

		line = e.CurLine;
		col = e.CurCol;

		// Determine the range based on the location in the document
		if (inWhere == 0)
		{
			line = 0;
			col	 = 0;
		}

		if (inWhere == 1)
		{
			int lastLine = e.TotalLines - 1;
			FixPos(lastLine, e.text[lastLine].len - 1);
			line = e.CrLine;
			col  = e.CrCol;
		}

		/* Check if the field is at the starting position */
		fmt = GetCurCfmt(line, col);
		fieldId = e.TerFont[fmt].FieldId;

		if ((fieldId != 6 && fieldId != 7)
		||  (inWhere != 0 && inWhere != 1)
		||  !FieldFound(line, col, inField, includeData))
		{
			if (inWhere == 0)
				inWhere = 2;

			if (inWhere == 1)
				inWhere = 4;

			do
			{
				// Return false at the end of the search range
				if (inWhere == 2 && (line == e.TotalLines-1 && col == e.text[line].len))
					return(false);

				if (inWhere == 4 && (line == 0 && col == 0))
					return(false);

				/* Move past the current field */
				ffmt2 = GetCurCfmt(line, col);
				fieldId = e.TerFont[ffmt2].FieldId;

				if (inWhere == 2)
				{
					if (fieldId == 6)
					{
						GetFieldLoc(line, col, false);
						line = e.CrLine;
						col = e.CrCol;
						ffmt2 = GetCurCfmt(line, col);
						fieldId = e.TerFont[ffmt2].FieldId;
					}
					if (fieldId == 7)
					{
						GetFieldLoc(line, col, false);
						line = e.CrLine;
						col = e.CrCol;
						ffmt2 = GetCurCfmt(line, col);
						fieldId = e.TerFont[ffmt2].FieldId;
					}
				}

				else
				{
					if (fieldId == 7)
					{
						GetFieldLoc(line, col, true);
						int ln = e.CrLine;
						int c = e.CrCol;
						c--;
						FixPos(ln, c);
						line = e.CrLine;
						col = e.CrCol;
						ffmt2 = GetCurCfmt(line, col);
						fieldId = e.TerFont[ffmt2].FieldId;
					}

					if (fieldId == 6)
					{
						GetFieldLoc(line, col, true);
						int ln = e.CrLine;
						int c = e.CrCol;
						c--;
						FixPos(ln, c);
						line = e.CrLine;
						col = e.CrCol;
						ffmt2 = GetCurCfmt(line, col);
						fieldId = e.TerFont[ffmt2].FieldId;
					}
				}

				// Look for the next field
				while (fieldId != 6 && fieldId != 7)
				{
					if (inWhere == 2)
					{
						if (line == e.TotalLines-1 && col == e.text[line].len)
							return(false);

						GetFieldLoc(line, col, false);
						line = e.CrLine;
						col = e.CrCol;
					}
					else
					{
						if (line == 0 && col == 0)
							return(false);

						GetFieldLoc(line, col, true);
						int ln = e.CrLine;
						int c = e.CrCol;
						c--;
						FixPos(ln, c);
						line = e.CrLine;
						col = e.CrCol;
					}

					ffmt2 = GetCurCfmt(line, col);
					fieldId = e.TerFont[ffmt2].FieldId;
				}
			} while (!FieldFound(line, col, inField, includeData));
		}

		// Locate the field name
		ffmt2 = GetCurCfmt(line, col);
		fieldId = e.TerFont[ffmt2].FieldId;

		if (fieldId == 7)
		{
			GetFieldLoc(line, col, true);
			int ln = e.CrLine;
			int c = e.CrCol;
			c--;
			FixPos(ln, c);
			line = e.CrLine;
			col = e.CrCol;
			ffmt2 = GetCurCfmt(line, col);
			fieldId = e.TerFont[ffmt2].FieldId;
		}

		if (fieldId == 6)
		{
			GetFieldLoc(line, col, true);
			line = e.CrLine;
			col = e.CrCol;
		}

		e.CurLine = line;
		e.CurCol = col;
		e.CursDirection = 1;

		if (inPaint)
			PaintTer();

		return(true);
	}

	@Override
	boolean FieldFound(int inStartLine,
					int inStartCol,
					String inField,
					boolean includeData)
	{
		boolean retval = false;

		int fieldLen;
		String DestStr;

		// Get the field name
		fieldLen = TerGetField(inStartLine, inStartCol, 6);

		DestStr = e.CrText;

		if (includeData)
		{
			if (False(inField))
				return(false);

			if (same(inField, DestStr))
				retval = true;
		}

		else
		{
			if (inField == null)
				return(true);

			// Compare the beginning of the field name
			int compLen = inField.length();
			if (compLen > fieldLen)
				compLen = fieldLen;

			char lptstr[] = DestStr.toCharArray();
			char lpSrcStr[] = inField.toCharArray();

			int k;

			for (k = 0 ; k < compLen && lptstr[k] == lpSrcStr[k];  ++k)
			{
			}

			if (k == compLen)
				retval = true;
		}

		return(retval);
	}

	@Override
	boolean OnField(int inXPos, int inYPos, boolean displayField)
	{
		int fmt;
		int inputFieldId;

		// Get the text position under the pointer
		e.TerPixToTextPos(1, inXPos, inYPos, false);

		int line = e.CrLine;
		int col = e.CrCol;

		fmt = GetCurCfmt(line, col);
		inputFieldId = e.TerFont[fmt].FieldId;

		if (inputFieldId != 6
		&& 	inputFieldId != 7)
		{
			return(false);
		}

		// Show the other part of the field
		if (displayField)
		{
			e.TerGetField(line, col, (inputFieldId == 6 ? 7 : 6));

			String m = e.CrText;
			ctl.ShowMessage(m, (inputFieldId == 6 ? "Field Data" : "Field Name"));
		}

		return(true);
	}

	@Override
	boolean GetFieldScope(int inStartLine, int inStartCol, int inFieldType)
	{
		boolean retval;

		retval = GetFieldScope2(inStartLine, inStartCol, inFieldType);

		// Set the highlight block to the field range
		e.HilightBegRow	= e.CrBegLine;
		e.HilightBegCol	= e.CrBegCol;
		e.HilightEndRow	= e.CrEndLine;
		e.HilightEndCol	= e.CrEndCol;

		return (retval);
	}

	boolean GetFieldScope2(int inStartLine, int inStartCol, int inFieldType)
	{
		int fmt;
		int inputFieldId;

		// Start vars off as an error
		e.CrBegLine = e.CrBegCol =
		e.CrEndLine = e.CrEndCol = 0;

		fmt = GetCurCfmt(inStartLine, inStartCol);
		inputFieldId = e.TerFont[fmt].FieldId;

		if (inputFieldId != 6
		&&  inputFieldId != 7)
		{
			return(false);
		}

		// Move to the requested part of the field
		if (inFieldType == 6
		&&  inputFieldId == 7)
		{
			GetFieldLoc(inStartLine, inStartCol, true);
			int ln = e.CrLine;
			int c = e.CrCol;
			c--;
			FixPos(ln, c);
			inStartLine = e.CrLine;
			inStartCol	= e.CrCol;
		}

		else if (inFieldType == 7
			&&  inputFieldId == 6)
		{
			GetFieldLoc(inStartLine, inStartCol, false);
			inStartLine = e.CrLine;
			inStartCol	= e.CrCol;
		}

		// Ensure the position contains the requested type of code
		fmt = GetCurCfmt(inStartLine, inStartCol);
		inputFieldId = e.TerFont[fmt].FieldId;

		if (inputFieldId != inFieldType)
			return(false);

		// Locate the beginning of the field snippet
		GetFieldLoc(inStartLine, inStartCol, true);
		int begLine = e.CrLine;
		int begCol = e.CrCol;

		// Locate the end of the field snippet
		GetFieldLoc(inStartLine, inStartCol, false);
		int endLine = e.CrLine;
		int endCol = e.CrCol;

		e.CrBegLine = begLine;
		e.CrBegCol	= begCol;
		e.CrEndLine	= endLine;
		e.CrEndCol	= endCol;

		return(true);
	}

	@Override
	boolean GetFieldLoc(int inStartLine, int inStartCol, boolean leftBrace)
	{
		int startC = 0;
		boolean firstChar = true;

		int fmt = GetCurCfmt(inStartLine, inStartCol);
		int inputFieldId = e.TerFont[fmt].FieldId;
		String fieldCode = e.TerFont[fmt].FieldCode;

		int ln;

		// Locate the beginning of the field snippet
		if (leftBrace)
		{
			for (ln = inStartLine; ln >= 0; --ln)
			{
				for (startC = (ln == inStartLine ? inStartCol : e.text[ln].len - 1); startC >= 0 ; --startC)
				{
					fmt = GetCurCfmt(ln, startC);

					boolean differs = inputFieldId != e.TerFont[fmt].FieldId;
					if (!differs && fieldCode != e.TerFont[fmt].FieldCode)
						differs = !IsSameFieldCode(fieldCode, e.TerFont[fmt].FieldCode);

					if (differs)
					{
						startC++;
						if (startC >= e.text[ln].len)
						{
							ln++;
							startC = 0;
						}
						break;
					}

					// The opening brace starts a field name
					if (inputFieldId == 6
					&&  inputFieldId == e.TerFont[fmt].FieldId
					&&  True(e.TerFont[fmt].style & 0x200)
					&&  GetCurChar(ln, startC) == '{')
					{
						break;
					}
				}

				if (startC >= 0)
					break;
			}

			if (ln < 0)
			{
				ln = 0;
				startC = 0;
			}
		}

		// Locate the end of the field snippet
		else
		{
			for (ln = inStartLine; ln < e.TotalLines; ++ln)
			{
				for (startC = (ln == inStartLine ? inStartCol : 0); startC < e.text[ln].len; ++startC)
				{
					fmt = GetCurCfmt(ln, startC);

					boolean differs = inputFieldId != e.TerFont[fmt].FieldId;
					if (!differs && fieldCode != e.TerFont[fmt].FieldCode)
						differs = !IsSameFieldCode(fieldCode, e.TerFont[fmt].FieldCode);

					// Stop at the opening brace of the next field name
					if (differs
					||  inputFieldId == 6
					&&  inputFieldId == e.TerFont[fmt].FieldId
					&&  True(e.TerFont[fmt].style & 0x200)
					&&  GetCurChar(ln, startC) == '{'
					&&  !firstChar)
					{
						break;
					}

					firstChar = false;
				}

				if (startC < e.text[ln].len)
					break;
			}

			// Don't return greater then the last line of text
			if (ln == e.TotalLines)
			{
				ln = e.TotalLines - 1;
				startC = e.text[ln].len;
			}
		}

		e.CrLine = ln;
		e.CrCol	 = startC;

		return(true);
	}

	@Override
	boolean ToggleFieldNames()
	{
		boolean retval = true;

		// This function will toggle the display of the field names
		e.ShowFieldNames = !e.ShowFieldNames;

		RecreateFonts(e.TerGr);

		e.PageModifyCount = -1;

		// Ensure that the whole document gets repaginated
		e.RepageBeginLine = 0;

		e.TerRepaginate(true);

		return (retval);
	}

	public boolean TerFieldToText(boolean inWholeDoc, boolean inPaint)
	{
		short outFont = 0;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Set the initial area
		int startLine = 0;
		int startCol = 0;
		int endLine = e.TotalLines - 1;
		int endCol = e.text[endLine].len - 1;

		// Use the selection unless the whole document is converted
		if (!inWholeDoc)
		{
			if (e.HilightType == 0)
				return(false);

			NormalizeBlock();
			startLine = e.HilightBegRow;
			startCol = e.HilightBegCol;
			endLine = e.HilightEndRow;
			endCol = e.HilightEndCol - 1;
		}

		// Locate each field
		for (int line2 = startLine; line2 <= endLine; ++line2)
		{
			short in_fmt[] = OpenCfmt(line2);
			short inFont = -1;

			int from = (line2 == startLine ? startCol : 0);
			int to = (line2 == endLine ? endCol : e.text[line2].len - 1);

			for (int i3 = from; i3 <= to; ++i3)
			{
				short fmt = in_fmt[i3];
				int fieldId = e.TerFont[fmt].FieldId;

				if (fieldId != 0
				&& (fieldId == 6 || fieldId == 7 || fieldId == 5 || fieldId == 17
				||  fieldId == 8 || fieldId == 25 || fieldId == 11 || fieldId == 12))
				{
					// Delete the field name characters
					if (fieldId == 6)
					{
						MoveLineData(line2, i3, 1, 'D');

						in_fmt = OpenCfmt(line2);

						i3--;
						to--;
					}
					else
					{
						// Recreate the font without the field id
						if (fmt != inFont)
						{
							inFont = fmt;
							if (True(e.TerFont[inFont].style & 0x80))
							{
								e.TerFont[inFont].FieldId = 0;
								outFont = inFont;
							}
							else
								outFont = GetNewFieldId(inFont, 0, 0, null, line2, i3);
						}

						in_fmt[i3] = outFont;
					}
				}
			}

			CloseCfmt(line2);
		}

		if (inPaint)
			PaintTer();

		return(true);
	}

	public int TerInsertTextInputField(
								String inName,
								String inInitData,
								int inMaxChars,
								boolean inBorder,
								String inTypeFace,
								int inPointSize,
								int inFontStyle,
								Color inTextColor,
								boolean inPaint,
								boolean inSelect)
	{
		int retval = 0;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		/* Return an error if a text object can't be inserted at the cursor */
		if (!CanInsertTextObject(e.CurLine, e.CurCol))
			return (0);

		// If no name is sent, display the dialog box required to enter the data.
		if (False(inName) || inName.length() == 0)
		{
			if (!CallDialogBox(new terdlg_input_field(e)))
				return(0);

			inName		 = e.DlgText1;
			inInitData	 = e.DlgText2;
			inTypeFace	 = e.DlgTypeface;
			inMaxChars	 = e.DlgInt1;
			inBorder	 = True(e.DlgInt2);
			inPointSize	 = e.DlgInt3;
			inFontStyle	 = e.DlgInt4;
			inTextColor = e.DlgColor1;

			// User clicked cancel
			if (inName.length() == 0)
				return(0);
		}

		// Set the value of the border flag
		if (inBorder)
			inFontStyle |= 0x2000;

		// Create the font for the field text
		retval = e.TerCreateFont(
							-1,
							false,
							inTypeFace,
							inPointSize / 20,
							inFontStyle,
							inTextColor,
							CLR_WHITE,
							2,
							0);
		if (retval < 0)
			return(0);

		// Set the maximum size and the name of the field
		e.TerFont[retval].FieldCode = IntToStr(inMaxChars) + "|" + inName;

		// Use an aux id above those of the other text input fields
		int id = 5000;
		for (int k = 0; k < e.TotalFonts; ++k)
		{
			if (k != retval
			&&  e.TerFont[k].FieldId == 2
			&&  e.TerFont[k].AuxId >= id)
			{
				id = e.TerFont[k].AuxId + 1;
			}
		}

		e.TerFont[retval].AuxId = id;

		// Set the paragraph style to that of the effective font
		int effFont = e.TerGetEffectiveFont();
		if (effFont >= 0)
		{
			e.TerFont[retval].ParaStyId = e.TerFont[effFont].ParaStyId;
			e.TerFont[retval].ParaStyId = e.TerFont[effFont].ParaStyId;
		}

		int lastBlock = e.UndoRef;
		if (e.HilightType == 2)
			e.TerDeleteBlock(true);

		e.UndoRef = lastBlock;

		e.TerInsertText(inInitData, retval, -1, inSelect);

		return (retval);
	}

	public int TerInsertCheckboxField(
								String inName,
								int inboxSize,
								boolean inCheck,
								boolean inPaint,
								boolean inSelect)
	{
		CTc.ClsForm form = new CTc.ClsForm();
		int lastFlag;
		int id = 0;

		// Insure that the control has been allocated
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Return an error if a text object can't be inserted at the cursor
		if (!CanInsertTextObject(e.CurLine, e.CurCol))
			return (0);

		// If no name is sent, display the dialog box required to enter the data.
		if (False(inName) || inName.length() == 0)
		{
			if (!CallDialogBox(new terdlg_checkbox_field(e)))
				return(0);

			inName	 	= e.DlgText1;
			inboxSize	= e.DlgInt1;
			inCheck = True(e.DlgInt2);

			// User clicked cancel
			if (inName.length() == 0)
				return(0);
		}

		boolean nextFont = e.NextFontId >= 0 ? true : false;

		GetCurCfmt(e.CurLine, e.CurCol);

		// Allocate a font slot for the control
		if ((lastFlag = FindOpenSlot()) == -1)
			return (0);

		e.TerFont[lastFlag].form = form;
		form.CtlClass = "JCheckBox";
		form.name		= inName;
		form.style	= 0;
		form.CheckBoxSize = inboxSize;
		form.InitNum = (inCheck == true ? 1 : 0);
		form.border	= true;
		form.id	= id;

		// The check box is square
		int bmHeight = inboxSize;
		int bmWidth = inboxSize;

		// Delete the selected text so that this becomes the input character
		if (e.HilightType == 2)
			e.TerDeleteBlock(true);

		--e.UndoRef;

		e.TerFont[lastFlag].InUse		= true;
		e.TerFont[lastFlag].PictType	= 6;
		e.TerFont[lastFlag].FieldId     = 3;
		e.TerFont[lastFlag].ObjectType  = 0;
		e.TerFont[lastFlag].PictHeight  = bmHeight;
		e.TerFont[lastFlag].PictWidth   = bmWidth;
		e.TerFont[lastFlag].style = 128;
		e.TerFont[lastFlag].PictAlign	= 1;
		e.TerFont[lastFlag].AuxId       = id;

		if (!RealizeControl(lastFlag, new JCheckBox()))
		{
			// Could not realize the control - delete the font
			InitTerObject(lastFlag);
		}
		else
		{
			XlateSizeForPrt(lastFlag);
			if (inSelect && nextFont == false)
			{
				if (e.CurCol >= e.text[e.CurLine].len) e.CurCol = e.text[e.CurLine].len - 1;
				if (e.CurCol < 0) e.CurCol = 0;

				SaveUndo(e.CurLine, e.CurCol, e.CurLine, e.CurCol, 'O');
				MoveLineData(e.CurLine, e.CurCol, 1, 'B');
				e.text[e.CurLine].txt[e.CurCol] = '\u0018';

				short lpfmt[] = OpenCfmt(e.CurLine);
				lpfmt[e.CurCol] = (short)lastFlag;

				CloseCfmt(e.CurLine);
			}
		}

		e.PaintFlag = 4;

		if (inPaint ||  nextFont != false)
			PaintTer();

		return(lastFlag);
	}

	public int TerInsertComboBoxField(
								String inName,
								String inList,
								String inDefaut,
								boolean inSelect,
								boolean inPaint)
	{
		CTc.ClsForm form = new CTc.ClsForm();
		int lastFlag;
		int id = 0;

		// Insure that the control has been allocated
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Return an error if a text object can't be inserted at the cursor
		if (!CanInsertTextObject(e.CurLine, e.CurCol))
			return (0);

		// If no name is sent, display the dialog box required to enter the data.
		if (inName == null || inName.length() == 0)
		{
			if (!CallDialogBox(new terdlg_combobox_field(e)))
				return(0);

			inName	 	= e.DlgText1;
			inList		= e.DlgText2;
			inDefaut	= e.DlgText3;
		}

		// Check for a valid entry
		if (same(inName, ""))
			return (-1);
		else
		{
			if (same(inList, ""))
				return (-1);
			if (same(inDefaut, ""))
				return (-1);
		}

		boolean nextFont = e.NextFontId >= 0 ? true : false;

		GetCurCfmt(e.CurLine, e.CurCol);

		// Allocate a font slot for the control
		if ((lastFlag = FindOpenSlot()) == -1)
			return (0);

		e.TerFont[lastFlag].form = form;
		form.CtlClass = "JComboBox";
		form.name		= inName;
		form.style	= 0;
		form.InitNum = 0;
		form.InitText	= inDefaut;
		form.ListItems		= inList;
		form.border	= true;
		form.id	= id;

		// Delete the selected text so that this becomes the input character
		if (e.HilightType == 2)
			e.TerDeleteBlock(true);

		--e.UndoRef;

		e.TerFont[lastFlag].InUse		= true;
		e.TerFont[lastFlag].PictType	= 6;
		e.TerFont[lastFlag].FieldId = 4;
		e.TerFont[lastFlag].ObjectType = 0;
		e.TerFont[lastFlag].PictHeight = e.TerFont[0].TwipsSize;
		e.TerFont[lastFlag].PictWidth = e.TerFont[0].TwipsSize * 10;
		e.TerFont[lastFlag].style = 128;
		e.TerFont[lastFlag].PictAlign	= 1;
		e.TerFont[lastFlag].AuxId = id;

		// Find the initial value
		String temp[] = inList.split("\\|");
		int temp_len = temp.length;
		String tmp_str;
		for (int i = 0; i < temp_len; i++)
		{
			tmp_str = temp[i].trim();
			if (strcmpi(tmp_str, inDefaut) == 0)
			{
				form.InitNum = i;
				break;
			}
		}

		if (!RealizeControl(lastFlag, new JComboBox<>()))
		{
			// Could not realize the control - delete the font
			InitTerObject(lastFlag);
		}
		else
		{
			if (inSelect && nextFont == false)
			{
				if (e.CurCol >= e.text[e.CurLine].len)
					e.CurCol = e.text[e.CurLine].len - 1;

				if (e.CurCol < 0)
					e.CurCol = 0;

				SaveUndo(e.CurLine, e.CurCol, e.CurLine, e.CurCol, 'O');

				MoveLineData(e.CurLine, e.CurCol, 1, 'B');

				e.text[e.CurLine].txt[e.CurCol] = '\u0018';

				short lpfmt[] = OpenCfmt(e.CurLine);

				lpfmt[e.CurCol] = (short)lastFlag;

				CloseCfmt(e.CurLine);
			}
		}

		e.PaintFlag = 4;

		if (inSelect || nextFont != false)
			PaintTer();

		return(lastFlag);
	}

	boolean CalcComboBoxDim(int inFontId)
	{
		boolean retval = true;

		String lpStr;
		String lpList[];

		int totalItems;
		int i;

		CTc.ClsForm form = e.TerFont[inFontId].form;
		CTc.SIZE size = new CTc.SIZE();

		e.CrWidth = 0;
		e.CrHeight = 0;
		e.CrItemHeight = 0;

		totalItems = 0;

		if (form.ListItems != null)
		{
			lpList = form.ListItems.split("\\|");
			totalItems = lpList.length;
			for (i = 0; i < totalItems; ++i)
			{
				lpStr = lpList[i].trim();

				size.cx = GetTextExtentWidth(e.TerGr, e.RulerFont, lpStr);
				size.cy = GetTextExtentHeight(e.TerGr, e.RulerFont, lpStr);

				if (size.cx > e.CrWidth)
					e.CrWidth = size.cx;

				e.CrHeight += size.cy;

				if (i == 0)
				{
					e.CrHeight += (size.cy * 2);
					e.CrItemHeight = size.cy;
				}
			}
		}

		// If no items are present, return the default size
		if (totalItems == 0)
		{
			lpStr = "1234";

			size.cx = GetTextExtentWidth(e.TerGr, e.RulerFont, lpStr);
			size.cy = GetTextExtentHeight(e.TerGr, e.RulerFont, lpStr);

			e.CrWidth		= size.cx;
			e.CrHeight		= size.cy * 3;
			e.CrItemHeight	= size.cy;
		}

		e.CrWidth += (e.ScrResX / 3);

		// Set a limit to the maximum size
		if (e.CrHeight > e.ScrResY * 4)
			e.CrHeight = e.ScrResY * 4;

		e.CrItemHeight = (e.CrItemHeight * 3) / 2;

		// Create the box 1.5 times the item height
		e.CrHeight = e.CrItemHeight;

		return(retval);
	}

	boolean PopulateComboBox(int inFontId)
	{
		boolean retval = true;

		int k, qty;
		String strnam;
		String strName[];

		CTc.ClsForm form = e.TerFont[inFontId].form;

		if (form.ListItems == null)
			return(true);

		JComboBox ctl2 = (JComboBox)e.TerFont[inFontId].ctl;

		ctl2.removeAllItems();

		ctl2.setFont(e.RulerFont);

		// Use a standard size font
		form.FontId = GetNewFont(e.TerGr,
					0,	// font
					e.TerFont[0].TypeFace,
					160,
					0,	// character style
					e.TerFont[0].TextColor,
					e.TerFont[0].TextBkColor,
					e.TerFont[0].UlineColor,
					0,	// field id
					0,	// aux id
					0,	// aux1 id
					1,	// character style id
					0,	// paragraph style id
					0,	// expand
					0,	// temp style
					0,	// lang
					null,	// field code
					0,	// offset
					1,	// char set
					0,	// flags
					e.TerFont[0].TextAngle);

		strName = form.ListItems.split("\\|");
		qty = strName.length;
		for (k = 0;  k < qty; ++k)
		{
			strnam = strName[k].trim();
			ctl2.addItem(strnam);
		}

		// Skip to the correct entry
		if (form.InitNum >= qty)
			form.InitNum = 0;

		ctl2.setSelectedIndex(form.InitNum);

		ctl2.setMaximumRowCount((qty < 10) ? qty : 10);

		ctl2.setLightWeightPopupEnabled(false);

		return(retval);
	}

	@Override
	boolean SelectFirstFormField()
	{
		boolean retval 	= true;

		int filePos;
		int line;
		int col;
		int fontPos;

		for (fontPos = 0;
			 fontPos < e.TotalFonts && !IsFormField(fontPos, 0);
			 ++fontPos)
		{
		}

		if (fontPos == e.TotalFonts)
			return(retval);

		int searchPos = -1;

		for (;;)
		{
			filePos = TerGetNextControlPos(searchPos);
			if (filePos < 0)
				break;

			// Continue the search after this control
			searchPos = filePos + 1;

			AbsToRowCol(filePos);

			line = e.CrLine;
			col	 = e.CrCol;

			fontPos = e.TerGetCurFont(line, col);
			if (IsFormField(fontPos, 0))
				return(SelectFormField(fontPos));
		}

		return(retval);
	}

	boolean SelectFormField(int inFontId)
	{
		boolean retval = true;
		int offsetInt;
		Component ctl2;

		if (e.TerFont[inFontId].FieldId == 2)
		{
			// Select the entire field
			FindTextInputField(e.TerFont[inFontId].AuxId);

			e.SetTerCursorPos(e.CurLine, e.CurCol,
								!IsTextPosVisible(e.CurLine, e.CurCol));

			SelectTextInputField(true);
			e.CurCtl = null;
		}

		// Form control
		else
		{
			ctl2		= e.FocusCtl = e.TerFont[inFontId].ctl;

			offsetInt	= TerGetControlPos(ctl2);
			if (offsetInt < 0)
				return(true);

			e.CurCtl = ctl2;

			AbsToRowCol(offsetInt);

			int line = e.CrLine;
			int col = e.CrCol;

			e.PaintImmediate = true;

			e.SetTerCursorPos(offsetInt, -1, !IsTextPosVisible(line, col));

			e.PaintImmediate = false;
			ctl2.requestFocus();
		}

		return(retval);
	}

	@Override
	boolean IsFormField(int inFontId, int inFieldId)
	{
		boolean retval = false;
		int fid;

		if (inFontId < 0
		||  inFontId >= e.TotalFonts
		||  e.TerFont[inFontId].InUse == false)
		{
			return (false);
		}

		fid = e.TerFont[inFontId].FieldId;

		// Text input fields, check boxes and combo boxes are form fields
		if (fid != 2
		&&  fid != 3
		&&  fid != 4)
		{
			return (false);
		}

		if (inFieldId != 0 && inFieldId != fid)
			return(false);

		// Text input fields need no further attributes
		if (fid != 2)
		{
			// Other form fields must be controls
			if (False(e.TerFont[inFontId].style & 0x80)
			||  e.TerFont[inFontId].PictType != 6)
			{
				return (false);
			}
		}

		retval	= true;

		return (retval);
	}

	@Override
	boolean SetTextInputFieldWnd(int inFontId, int inWidth)
	{
		CTc.ClsForm form = e.TerFont[inFontId].form;
		JTextArea ctl = (JTextArea)e.TerFont[inFontId].ctl;

		int tempStyle = 0;
		int curWidth = inWidth;
		int width = TwipsToScrX(e.TerFont[inFontId].PictWidth);
		int height = TwipsToScrX(e.TerFont[inFontId].PictHeight);
		int lf_style = form.FontStyle;

		if (True(lf_style & 1))
			tempStyle |= 2;

		// Create the corresponding font
		if (form.FontId < 0)
			form.FontId = GetNewFont(e.TerGr,
							0,
							form.typeface,
							form.TwipsSize,
							lf_style & 7,	// character style
							form.TextColor,
							form.TextBkColor,
							CLR_AUTO,
							0,	// field id
							0,	// aux id
							0,	// aux1 id
							0,	// character style id
							0,	// paragraph style id
							0,	// expand
							tempStyle,
							0,	// lang
							null,	// field code
							0,	// offset
							(byte)form.CharSet,
							0,	// flags
							0);	// text angle

		if (form.TextBkColor != Color.white)
			ctl.setBackground(form.TextBkColor);

		if (form.FontId >= 0)
		{
			int fontId = form.FontId;
			Font f2 = e.TerFont[fontId].font;

			if (!ctl.getLineWrap())
				ctl.setFont(e.TerFont[form.FontId].font);

			e.TerFont[inFontId].PictAlign = 1;

			// Get the font height
			if (form.border)
				e.TerFont[inFontId].height = (e.TerFont[fontId].height * 5)/4;
			else
				e.TerFont[inFontId].height = e.TerFont[fontId].height;

			e.TerFont[inFontId].PictHeight = ScrToTwipsY(e.TerFont[inFontId].height);

			int length = ctl.getText().length();

			// Size the field to its text when it holds the whole text
			if (length > 0 && (length == form.MaxLen || form.MaxLen == 0))
			{
				CTc.SIZE  size = new CTc.SIZE();
				int maxWidth = e.TerWinWidth * 5 / 6;

				size.cx = GetTextExtentWidth(e.TerGr, f2, ctl.getText());
				size.cx += 10;

				if (True(form.flags & 2))
					maxWidth = TwipsToScrX(e.TerFont[inFontId].PictWidth) + 10;

				// Count the paragraph breaks in the initial text
				int lptstr_len = form.InitText.length();
				int nbr_lines = 0;
				char lpList[] = form.InitText.toCharArray();

				for (int k = 0; k < lptstr_len; ++k)
				{
					if (lpList[k] == e.ParaChar)
						nbr_lines++;
				}

				if (size.cx > maxWidth || nbr_lines > 0)
				{
					int ht = (size.cx / maxWidth) + 1 + nbr_lines;
					int lineHeight = e.TerFont[inFontId].height;

					while (true)
					{
						size.cx = maxWidth;
						e.TerFont[inFontId].height = lineHeight * ht;
						e.TerFont[inFontId].PictHeight = ScrToTwipsY(e.TerFont[inFontId].height);

						// Switch to a wrapping multi-line field
						if (!ctl.getLineWrap())
						{
							ctl.setLineWrap(true);

							height = e.TerFont[inFontId].height;

							if (True(form.flags & 2))
								size.cx = TwipsToScrX(e.TerFont[inFontId].PictWidth);

							curWidth = size.cx;
							ctl.resize(curWidth, height);

							if (nbr_lines == 0)
								ctl.setText(form.InitText);
							else
							{
								// Replace the paragraph characters with line breaks
								int textLen = form.InitText.length();
								char szTarget[] =  new char[lptstr_len + 1 + nbr_lines];
								int p = 0;
								char lptstr[] = form.InitText.toCharArray();

								for (int k = 0;  k < textLen;  ++k)
								{
									if (lptstr[k] ==  e.ParaChar)
									{
										szTarget[p] =  '\r';
										p++;
										szTarget[p] =  '\n';
									}
									else
										szTarget[p] =  lptstr[k];
									p++;
								}
								ctl.setText(new String(szTarget, 0, p));
							}
						}

						if (!ctl.getLineWrap())
							break;

						int rows = ctl.getRows();
						if (rows <= 0 || rows == ht)
							break;
						ht = rows;
					}
				}

				e.TerFont[inFontId].PictWidth = ScrToTwipsX(size.cx);
				width = size.cx;
			}

			if (e.TerFont[inFontId].height != height
			||  width != curWidth)
				ctl.resize(width, e.TerFont[inFontId].height);
		}

		return(true);
	}

	@Override
	boolean EditingInputField(boolean InputFieldAllowed,
								boolean fontStyImpactFlag)
	{
		if (e.TerArg.ReadOnly
		&&  e.ProtectForm)
		{
			if (e.HilightType == 0)
			{
				int ffmt = GetCurCfmt(e.CurLine, e.CurCol);
				if (InputFieldAllowed
				&&  False(e.TerFont[ffmt].FieldId == 2))
				{
					return(false);
				}

				if (!fontStyImpactFlag
				&&  True(e.TerFont[ffmt].FieldId == 2))
				{
					return (true);
				}

				// Check the character before the cursor
				PrevTextPos(e.CurLine, e.CurCol);

				int ffmt2 = GetCurCfmt(e.CrLine, e.CrCol);
				if (fontStyImpactFlag
				&&  False(e.TerFont[ffmt2].FieldId == 2))
				{
					return (false);
				}

				return (e.TerArg.ReadOnly && True(e.TerFont[ffmt2].FieldId == 2));
			}

			// Check both ends of the selection
			int saveRow		= e.HilightBegRow;
			int saveCol		= e.HilightBegCol;
			int saveRowEnd	= e.HilightEndRow;
			int saveColEnd	= e.HilightEndCol;
			boolean saveStretch = e.StretchHilight;
			int curLine		= e.CurLine;
			int curCol		= e.CurCol;

			NormalizeBlock();
			SwapInts(saveRow, e.HilightBegRow);
			e.HilightBegRow = e.CrInt;

			SwapInts(saveCol, e.HilightBegCol);
			e.HilightBegCol = e.CrInt;

			SwapInts(saveRowEnd, e.HilightEndRow);
			e.HilightEndRow = e.CrInt;

			SwapInts(saveColEnd, e.HilightEndCol);
			e.HilightEndCol = e.CrInt;

			SwapBools(saveStretch, e.StretchHilight);
			e.StretchHilight = e.CrBool;

			SwapInts(curLine, e.CurLine);
			e.CurLine = e.CrInt;

			SwapInts(curCol, e.CurCol);
			e.CurCol = e.CrInt;

			// Get the font at the start of the selection
			int ffmt = GetCurCfmt(saveRow, saveCol);
			if (False(e.TerFont[ffmt].FieldId == 2))
				return(false);

			// Get the font at the end of the selection
			PrevTextPos(saveRowEnd, saveColEnd);
			int ffmt2 = GetCurCfmt(e.CrLine, e.CrCol);
			if (False(e.TerFont[ffmt2].FieldId == 2))
				return(false);

			return(true);
		}

		return(false);
	}

	@Override
	boolean InsertTextFieldChar(int inFont, int inUndoRef, int inRow, int inCol)
	{
		int saveCol	= -1;
		int saveLine	= -1;
		int ffmt2;
		String estr;

		// Return if this operation is an undo or a redo
		if (True(e.TerOpFlags & 4))
			return(true);

		/* Determine if the character currently matches the text input field type */
		ffmt2 = GetCurCfmt(inRow, inCol);
		if (e.TerFont[ffmt2].FieldId != e.TerFont[inFont].FieldId
		||  strcmpi(e.TerFont[ffmt2].FieldCode, e.TerFont[inFont].FieldCode) != 0)
		{
			/* If the prior character is a match, no need to insert the character */
			ffmt2 = GetPrevCfmt(inRow, inCol);
			if (e.TerFont[ffmt2].FieldId != e.TerFont[inFont].FieldId
			||  strcmpi(e.TerFont[ffmt2].FieldCode, e.TerFont[inFont].FieldCode) != 0)
			{
				estr = CharToStr('\u000e');
				if (inRow != e.CurLine
				||  inCol != e.CurCol)
				{
					saveLine	 = e.CurLine;
					e.CurLine	 = inRow;

					saveCol	 = e.CurCol;
					e.CurCol = inCol;
				}

				e.UndoRef = inUndoRef;

				e.TerInsertText(estr, inFont, -1, false);

				if (saveCol >= 0)
					e.CurCol	= saveCol;

				if (saveLine >= 0)
					e.CurLine = saveLine;
			}
		}

		return(true);
	}

	@Override
	boolean EditInputField()
	{
		int ffmt;
		int fieldId;
		String typeface;

		fieldId = e.CurInputField;
		if (IsFormField(fieldId, 0))
		{
			CTc.ClsForm form = e.TerFont[fieldId].form;

			e.DlgText1		= form.name;
			e.DlgTypeface	= form.typeface;
			e.DlgInt1	= form.MaxLen;
			e.DlgBool1		= form.border;
			e.DlgInt3		= form.TwipsSize;
			e.DlgInt4		= form.FontStyle;
			e.DlgInt5		= e.TerFont[fieldId].PictWidth;
			e.DlgInt6	= e.TerFont[fieldId].FieldId;
			e.DlgColor1 = form.TextColor;
		}

		else
		{
			ffmt = GetCurCfmt(e.CurLine, e.CurCol);

			/* Locate the first character of the text input field */
			fieldId = e.TerFont[ffmt].AuxId;

			if (!FindTextInputField(fieldId))
				return(false);

			/* Fill the dialog box with the field values */
			e.DlgText1 = GetStringField(e.TerFont[ffmt].FieldCode, 1, '|');

			e.DlgTypeface = e.TerFont[ffmt].TypeFace;

			e.DlgInt1 = ToInt(GetStringField(e.TerFont[ffmt].FieldCode, 0, '|'));

			e.DlgBool1 = True(e.TerFont[ffmt].style & 0x2000);

			e.DlgInt3		 = e.TerFont[ffmt].TwipsSize;
			e.DlgInt4		 = e.TerFont[ffmt].style;
			e.DlgInt4		 = ResetFlag(e.DlgInt4, 8192);		// Remove the border flag

			e.DlgInt5	 	 = e.TerFont[ffmt].PictWidth;
			e.DlgInt6	 	 = e.TerFont[ffmt].FieldId;
			e.DlgColor1	 	 = e.TerFont[ffmt].TextColor;
		}

		if (!CallDialogBox(new terdlg_edit_input_field(e)))
			return(false);

		typeface		= e.DlgTypeface;
		TerSetInputFieldInfo(fieldId,
							e.DlgText1,
							e.DlgBool1);

		TerSetTextFieldInfo(fieldId,
							null,
							e.DlgInt1,
							e.DlgInt5,
							typeface,
							e.DlgInt3,
							e.DlgInt4);

		return(true);
	}

	public boolean TerGetInputFieldInfo(int inFontId)
	{
		CTc.ClsForm form;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrName		= "";
		e.CrType		= 0;
		e.CrHasBorder	= false;

		// Try as a form field
		if (IsFormField(inFontId, 0))
		{
			form = e.TerFont[inFontId].form;
			if (form != null)
			{
				e.CrName		= form.name;
				e.CrType		= e.TerFont[inFontId].FieldId;
				e.CrHasBorder	= form.border;
				return(true);
			}
			else if (e.TerFont[inFontId].FieldId == 2)
			{
				e.CrType			= 2;
				e.CrName			= GetStringField(e.TerFont[inFontId].FieldCode, 1, '|');
				e.CrHasBorder	= True(e.TerFont[inFontId].style & 0x2000);
				return(true);
			}
		}

		else if (FindTextInputField(inFontId))
		{
			int flg = GetCurCfmt(e.CurLine, e.CurCol);
			e.CrType			= 2;
			e.CrName			= GetStringField(e.TerFont[flg].FieldCode, 1, '|');
			e.CrHasBorder	= True(e.TerFont[flg].style & 0x2000);
			return(true);
		}

		return(false);
	}

	public int TerGetInputFieldId(String inputFieldName)
	{
		int retval = -1;
		int id;

		if (!e.TerCreateControl())
			return(-1);

		for (id = 0; id < e.TotalFonts; ++id)
		{
			if (e.TerFont[id].InUse == false)
				continue;

			if (IsFormField(id, 0))
			{
				CTc.ClsForm form = e.TerFont[id].form;
				String tstr = "";
				if (form != null)
				{
					tstr = form.name;
				}
				else if (e.TerFont[id].FieldId == 2)
				{
					tstr = GetStringField(e.TerFont[id].FieldCode, 1, '|');
				}
				if (strcmpi(tstr, inputFieldName) == 0)
				{
					if (e.TerFont[id].FieldId == 2)
						retval = e.TerFont[id].AuxId;
					else
						retval = id;
					break;
				}
			}

			else if (e.TerFont[id].FieldId == 2)
			{
				String tstr = GetStringField(e.TerFont[id].FieldCode, 1, '|');
				if (strcmpi(tstr, inputFieldName) == 0)
				{
					retval = e.TerFont[id].AuxId;
					break;
				}
			}
		}

		return(retval);
	}

	public boolean TerGetCheckboxInfo(int inFont)
	{
		boolean 	retval = false;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrIsChecked	= false;

		if (!IsFormField(inFont, 3))
			return(false);

		retval = true;

		e.CrIsChecked = ((JCheckBox)e.TerFont[inFont].ctl).isSelected();

		return (retval);
	}

	public int TerGetComboboxInfo(int inFont)
	{
		int retval = -1;
		int i, itemCount;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrItems	= "";

		if (!IsFormField(inFont, 4))
			return(-1);

		JComboBox ctl2 = (JComboBox )e.TerFont[inFont].ctl;
		if (ctl2 == null)
			return(-1);

		// Collect the items separated by '|'
		itemCount = ctl2.getItemCount();
		for (i = 0;  i < itemCount; ++i)
		{
			if (e.CrItems.length() > 0)
				e.CrItems += "|";

			e.CrItems += ctl2.getItemAt(i);
		}

		retval = ctl2.getSelectedIndex();

		return (retval);
	}

	public boolean TerSetComboboxInfo(int inFont,
								String inItemList,
								int inDefault, boolean inDisplay)
	{
		CTc.ClsForm form;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (!IsFormField(inFont, 4))
			return(false);

		JComboBox ctl2 = (JComboBox)e.TerFont[inFont].ctl;
		if (ctl2 == null)
			return(false);

		form = e.TerFont[inFont].form;

		form.ListItems		= inItemList;
		form.InitNum			= inDefault;

		CalcComboBoxDim(inFont);

		// Resize the control using the new dimensions
		int width	= e.CrWidth;
		int height	= e.CrHeight;
		int itemHeight	= e.CrItemHeight;

		e.TerFont[inFont].PictWidth  = ScrToTwipsX(width);
		e.TerFont[inFont].PictHeight = ScrToTwipsX(itemHeight);

		ctl2.resize(width, height);

		PopulateComboBox(inFont);

		e.TerFont[inFont].CharWidth[24] = width;
		e.TerFont[inFont].PictWidth	 = ScrToTwipsX(width);

		e.TerFont[inFont].height		 = ctl2.getHeight();
		e.TerFont[inFont].PictHeight = ScrToTwipsY(e.TerFont[inFont].height);

		SetPictSize(inFont, TwipsToScrY(e.TerFont[inFont].PictHeight),
									TwipsToScrX(e.TerFont[inFont].PictWidth),true);

		e.TerFont[inFont].bmHeight	= e.TerFont[inFont].height;
		e.TerFont[inFont].bmWidth = e.TerFont[inFont].CharWidth[24];

		XlateSizeForPrt(inFont);

		if (inDisplay)
			PaintTer();

		return(true);
	}

	public boolean TerGetTextFieldInfo(int inFont)
	{
		boolean 	retval 	= true;

		int fmt;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		e.CrTypeface		= "";
		e.CrData			= "";
		e.CrTwipsSize		= 0;
		e.CrMaxChars	= 0;
		e.CrStyle			= 0;

		if (inFont == 0)
			return(false);

		/* Move to the field */
		if (!FindTextInputField(inFont))
			return(false);

		fmt = GetCurCfmt(e.CurLine, e.CurCol);

		e.CrMaxChars = ToInt(GetStringField(e.TerFont[fmt].FieldCode, 0, '|'));

		e.CrTypeface 		= e.TerFont[fmt].TypeFace;
		e.CrTwipsSize 	= e.TerFont[fmt].TwipsSize;
		e.CrStyle 		= e.TerFont[fmt].style;

		// Select the text field and transfer the text to the string
		SelectTextInputField(false);

		e.CrData = e.TerGetTextSel();
		e.DeselectTerText(false);

		return (retval);
	}

	public boolean TerSetInputFieldInfo(int inFont,
								String inName,
								boolean inBorder)
	{
		boolean retval = true;

		String focus_str;
		int i;

		int savedLine;
		int savedCol;
		int flg;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Try as a form field
		if (IsFormField(inFont, 0))
		{
			CTc.ClsForm form = e.TerFont[inFont].form;

			if (inName != null)
				form.name = inName;

			if (e.TerFont[inFont].FieldId == 2)
			{
				form.border	= inBorder;
				if (same(form.CtlClass, "JTextArea"))
					((JTextArea)e.TerFont[inFont].ctl).setBorder(form.border ? BorderFactory.createBevelBorder(1) : null);
			}

			++e.TerArg.modified;

			return (retval);
		}

		if (!FindTextInputField(inFont))
			return(false);

		// Store the location
		savedLine	= e.CurLine;
		savedCol	= e.CurCol;

		flg = GetCurCfmt(e.CurLine, e.CurCol);

		if (e.TerFont[flg].FieldId == 2
		&&  e.TerFont[flg].FieldCode != null
		&&  e.TerFont[flg].AuxId == inFont)
		{
			focus_str  = GetStringField(e.TerFont[flg].FieldCode, 0, '|');
			String disp_str = GetStringField(e.TerFont[flg].FieldCode, 1, '|');

			/* Create a string to represent the changed data */
			String newCode = focus_str + '|' + (inName != null ? inName : disp_str);

			// Set the new field code on all fonts of the field
			for (;;)
			{
				e.TerFont[flg].FieldCode = newCode;

				if (e.CurLine == e.TotalLines - 1
				&&  e.CurCol == e.text[e.CurLine].len - 1)
					break;

				NextTextPos();
				i = GetCurCfmt(e.CurLine, e.CurCol);
				if (i == flg)
					continue;

				flg = i;

				/* Stop at the end of the field */
				String tstr = GetStringField(e.TerFont[flg].FieldCode, 1, '|');
				if (e.TerFont[flg].FieldId != 2
				||  e.TerFont[flg].AuxId != inFont
				||  !same(tstr, disp_str))
				{
					break;
				}
			}

			// Restore the cursor for setting the character style
			e.CurLine = savedLine;
			e.CurCol  = savedCol;

			SelectTextInputField(false);

			e.SetTerCharStyle(8192, inBorder, true);

			++e.TerArg.modified;

			return(retval);
		}

		return(false);
	}

	public boolean TerSetCheckboxInfo(int inFont, boolean inCheck)
	{
		boolean 	retval = true;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (!IsFormField(inFont, 3))
			return(false);

		// Is there a change
		boolean reset = ((JCheckBox)e.TerFont[inFont].ctl).isSelected();
		if ((reset && inCheck == false)
		||  (!reset && inCheck == true))
		{
			((JCheckBox)e.TerFont[inFont].ctl).setSelected(inCheck);
		}
		++e.TerArg.modified;

		return(retval);
	}

	public boolean TerSetTextFieldInfo(int inFont,
								String inInitData,
								int inMaxChars,
								int inWidth,
								String inTypeFace,
								int inTwipsSize,
								int inFontStyle)
	{
		String disp_str, dispPos;
		int saveLine, saveCol;

		int flg, i;
		int absBegPos;
		int absEndPos;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (!FindTextInputField(inFont))
			return(false);

		// Store the location
		saveLine	= e.CurLine;
		saveCol	= e.CurCol;

		flg = GetCurCfmt(e.CurLine, e.CurCol);

		// Preserve the border in case it is changed with the following style changes
		boolean border = True(e.TerFont[flg].style & 0x2000);

		/* Update the maximum size in the field code */
		if (ToInt(GetStringField(e.TerFont[flg].FieldCode, 0, '|')) != inMaxChars)
		{
			disp_str = GetStringField(e.TerFont[flg].FieldCode, 1, '|');

			String lptstr = IntToStr(inMaxChars) + '|' + disp_str;

			// Set the new field code on all fonts of the field
			for (;;)
			{
				e.TerFont[flg].FieldCode = lptstr;

				if (e.CurLine == e.TotalLines - 1
				&&  e.CurCol == e.text[e.CurLine].len - 1)
					break;

				NextTextPos();
				i = GetCurCfmt(e.CurLine, e.CurCol);
				if (i == flg)
					continue;

				flg 	 = i;

				/* Stop at the end of the field */
				dispPos  = GetStringField(e.TerFont[flg].FieldCode, 1, '|');

				if (e.TerFont[flg].FieldId != 2
				||  e.TerFont[flg].AuxId != inFont
				||  !same(dispPos, disp_str))
				{
					break;
				}
			}
		}

		/* Restore the cursor for setting the character style */
		e.CurLine	= saveLine;
		e.CurCol	= saveCol;

		SelectTextInputField(false);

		absBegPos = RowColToAbs(e.HilightBegRow, e.HilightBegCol);
		absEndPos  = RowColToAbs(e.HilightEndRow, e.HilightEndCol);

		e.SetTerFont(inTypeFace, false);

		e.SetTerPointSize(-inTwipsSize, false);

		e.SetTerCharStyle(532799, false, false);

		// Set the border if requested
		if (border)
			inFontStyle |= 0x2000;

		e.SetTerCharStyle(inFontStyle, true, false);

		// Replace the text of the field
		if (inInitData != null)
		{
			ReplaceTextString(inInitData.replace("\r\n", CharToStr('\u0015')),
								absBegPos,
								absEndPos - 1);
		}

		ReleaseUndo();

		++e.TerArg.modified;

		e.DeselectTerText(true);

		return(true);
	}

	public boolean TerSetSelectionFieldPrintFontSize(int inSize)
	{
		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Store the print font size
		e.SelectionFieldFontSize = inSize;

		return (true);
	}

	public int TerLocateInputField(int inWhere, boolean inHighlightField)
	{
		int line, col;
		boolean findAlternate = false;
		int curFont, fieldId = 0;

		// Insure that the control has been allocated.
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		if (!e.TerArg.open)
			return (0);

		curFont = GetCurCfmt(e.CurLine, e.CurCol);

		// Return the current field
		if (inWhere == 5)
		{
			if (e.TerFont[curFont].FieldId == 2)
				return (e.TerFont[curFont].AuxId);

			return (e.CurInputField);
		}

		line	= e.CurLine;
		col	= e.CurCol;

		if (inWhere == 0)
		{
			line	= 0;
			col = -1;
			inWhere = 2;
		}

		else if (inWhere == 1)
		{
			line  = e.TotalLines - 1;
			col   = e.text[line].len - 1;
			inWhere = 4;
		}

		else if (inWhere == 2
		&&  e.TerFont[curFont].FieldId == 2)
		{
			findAlternate = true;
		}

		else if (inWhere == 4
		&&  e.TerFont[curFont].FieldId == 2)
		{
			findAlternate = true;
		}

		if (findAlternate)
			fieldId = e.TerFont[curFont].AuxId;

		while (true)
		{
			if (inWhere == 2
			&&  NextTextPos(line, col) == false)
			{
				return (0);
			}

			if (inWhere == 4
			&&  PrevTextPos(line, col) == false)
			{
				return (0);
			}

			line = e.CrLine;
			col   = e.CrCol;

			// Skip the rest of the current text input field
			curFont = GetCurCfmt(line, col);
			if (findAlternate
			&&  e.TerFont[curFont].FieldId == 2
			&&  e.TerFont[curFont].AuxId == fieldId)
			{
				continue;
			}

			findAlternate	= false;

			/* Found a text input field */
			if (e.TerFont[curFont].FieldId == 2)
			{
				fieldId = e.TerFont[curFont].AuxId;
				break;
			}

			/* Found a form control */
			if (IsFormField(curFont, 0))
			{
				fieldId = curFont;
				break;
			}
		}

		e.SetTerCursorPos(line, col, inHighlightField);

		return(fieldId);
	}

	boolean FindTextInputField(int inFont)
	{
		boolean 	retval = true;
		int line;
		int col;

		// Move to the first character with the aux id
		if (e.TerLocateAuxIdChar(inFont, true, 0, 0, true))
		{
			line	= e.CrStartLine;
			col = e.CrStartCol;
			e.CurLine	= line;
			e.CurCol  = col;
		}
		else
			retval = false;

		return (retval);
	}

	boolean SelectTextInputField(boolean inDraw)
	{
		int line = e.CurLine;
		int col	 = e.CurCol;

		return (SelectTextInputField2(line, col, inDraw));
	}

	boolean SelectTextInputField2(int inPos1, int inPos2, boolean inDraw)
	{
		boolean retval = true;
		int fmt, line, col;

		fmt = GetCurCfmt(inPos1, inPos2);
		if (e.TerFont[fmt].FieldId != 2)
			return(false);

		// Find the beginning of the block
		if (e.TerLocateAuxIdChar( e.TerFont[fmt].AuxId, false, inPos1, inPos2, false) == false)
		{
			e.HilightBegRow = 0;
			e.HilightBegCol = 0;
		}
		else
		{
			NextTextPos(e.CrStartLine, e.CrStartCol);

			e.HilightBegRow = line = e.CrLine;
			e.HilightBegCol = col  = e.CrCol;
		}

		// Find the ending block
		if (e.TerLocateAuxIdChar(e.TerFont[fmt].AuxId, false, inPos1, inPos2, true) == false)
		{
			e.HilightEndRow = e.TotalLines - 1;
			e.HilightEndCol = e.text[e.TotalLines - 1].len;
		}
		else
		{
			e.HilightEndRow = line = e.CrStartLine;
			e.HilightEndCol = col	 = e.CrStartCol;
		}

		e.HilightType = 2;
		e.StretchHilight = false;

		e.requestFocus();	// Take the focus

		if (inDraw)
		{
			e.PaintImmediate = true;
			PaintTer();
			e.PaintImmediate = false;
		}

		return (retval);
	}

	public boolean TerInputFieldToTextBox(boolean inReformat)
	{
		boolean 			retval 			= true;

		int 				line, col, filePos;
		int 				refId;

		/* insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		/* Unprotect the form */
		if (e.ProtectForm)
		{
			e.ProtectForm = false;
			e.TerArg.ReadOnly = false;
		}

		line = 0;
		col	 = 0;
		refId = 5000;

		/* Convert each text input field */
		for (;;)
		{
			if (!e.TerLocateFieldChar(2, null, true, line, col, true))
				break;

			// Get the start of the field
			int begLine = e.CrStartLine;
			int begCol = e.CrStartCol;
			filePos = RowColToAbs(begLine, begCol);

			// Get the end of the field
			if (!e.TerLocateFieldChar(2, null, false, begLine, begCol, true))
				break;

			int endLine = e.CrStartLine;
			int endCol = e.CrStartCol;
			int ffmt = GetCurCfmt(begLine, begCol);

			e.SelectTerText(begLine, begCol, endLine, endCol, false);

			String textData = e.TerGetTextSel();

			int len = textData.length();

			// Delete the selected text
			e.TerDeleteBlock(false);

			// Size the text box for the text
			int width = e.TerFont[ffmt].CharWidth[109] * len;
			int height = e.TerFont[ffmt].height;

			e.SetTerCursorPos(begLine, begCol, false);

			JTextField ctl = new JTextField();

			ctl.setSize(width, height);
			ctl.setText(textData);

			ctl.setFont(e.TerFont[ffmt].font);

			e.TerInsertControl(ctl, "", 0, refId, true);

			// Move past the inserted control character
			AbsToRowCol(filePos + 1);
			line = e.CrLine;
			col  = e.CrCol;

			refId++;
		}

		// Repaginate if requested
		e.TerRepaginate(inReformat);

		return(retval);
	}

	public int TerInsertControl(Component inCtl,
								String inCtlClass,
								int inAlignment,
								int inId,
								boolean inSelect)
	{
		boolean 			nextFont      = false;
		int 				width = 0, height = 0;
		int slot;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		nextFont = e.NextFontId >= 0 ? true : false;

		/* Don't insert into a protected area */
		int fmt = GetCurCfmt(e.CurLine, e.CurCol);
		if (True(e.TerFont[fmt].style & 0x200)
		&&  inSelect
		&&  nextFont == false)
		{
			beep();
			return (0);
		}

		// Allocate a font slot for the control
		if ((slot = FindOpenSlot()) == -1)
			return(0);

		if (inCtl != null)
		{
			width = OrigScrToTwipsX(inCtl.getWidth());
			height = OrigScrToTwipsY(inCtl.getHeight());
		}

		CTc.ClsForm form = new CTc.ClsForm();

		if ((inCtlClass == null || same(inCtlClass, "")) && inCtl != null)
		{
			inCtlClass = inCtl.getClass().getName();
			if (inCtlClass.indexOf("JTextArea") >= 0)
				if (((JTextArea)inCtl).getBorder() == null)
					form.border = true;
		}

		form.CtlClass = inCtlClass;
		form.id	= inId;

		// Delete the selected text so that this becomes the input character
		if (e.HilightType == 2)
			e.TerDeleteBlock(true);

		--e.UndoRef;

		e.TerFont[slot].InUse		= true;
		e.TerFont[slot].PictType	= 2;
		e.TerFont[slot].ObjectType = 0;

		e.TerFont[slot].PictHeight = height;
		e.TerFont[slot].PictWidth	 = width;
		e.TerFont[slot].style = 128;

		e.TerFont[slot].PictAlign	= inAlignment;
		e.TerFont[slot].AuxId		= inId;

		e.TerFont[slot].form = form;

		if (!RealizeControl(slot, inCtl))
		{
			// Could not realize the control - delete the font
			InitTerObject(slot);
		}
		else
		{
			XlateSizeForPrt(slot);

			if (inSelect
			&&  nextFont == false)
			{
				if (e.CurCol >= e.text[e.CurLine].len)
					e.CurCol = e.text[e.CurLine].len;
				if (e.CurCol < 0)
					e.CurCol = 0;

				MoveLineData(e.CurLine, e.CurCol, 1, 'B');
				e.text[e.CurLine].txt[e.CurCol] = '\u0018';

				short lpfmt[] = OpenCfmt(e.CurLine);

				lpfmt[e.CurCol] = (short)slot;

				CloseCfmt(e.CurLine);
			}
		}

		e.PaintFlag = 4;

		if (inSelect
		||  nextFont != false)
			PaintTer();

		return(slot);
	}

	@Override
	boolean RealizeControl(int inFontId, Component inCtl)
	{
		boolean retval = true;

		Component ctl2;
		boolean allocedFlag = false;

		int width;
		int height;

		CTc.ClsForm form = e.TerFont[inFontId].form;

		width	= TwipsToScrX(e.TerFont[inFontId].PictWidth);
		height	= TwipsToScrY(e.TerFont[inFontId].PictHeight);

		if (e.TerFont[inFontId].FieldId == 4)
		{
			CalcComboBoxDim(inFontId);

			width	  = e.CrWidth;
			height	= e.CrHeight;
			int ht		= e.CrItemHeight;

			e.TerFont[inFontId].PictWidth  = ScrToTwipsX(width);
			e.TerFont[inFontId].PictHeight = ScrToTwipsY(ht);
		}

		ctl2 = inCtl;

		// Let the application create the control
		if (ctl2 == null
		&&  form.CtlClass != null)
		{
			ctl2 = e.FireCreateEmbeddedControl(e, form.CtlClass, e.TerFont[inFontId].AuxId);
		}

		// Create a control of the class
		if (ctl2 == null)
		{
			if (form.CtlClass == null)
				form.CtlClass = "";

			if (strcmpi(form.CtlClass, "JTextArea") == 0)
				ctl2 = new JTextArea();

			else if (strcmpi(form.CtlClass, "JCheckBox") == 0)
				ctl2 = new JCheckBox();

			else if (strcmpi(form.CtlClass, "JComboBox") == 0)
				ctl2 = new JComboBox<>();

			else if (strcmpi(form.CtlClass, "JRadioButton") == 0)
				ctl2 = new JRadioButton();

			else if (strcmpi(form.CtlClass, "JButton") == 0)
				ctl2 = new JButton();

			else if (strcmpi(form.CtlClass, "JLabel") == 0)
				ctl2 = new JLabel();

			else
			{
				if (same(form.CtlClass, ""))
					form.CtlClass = "JLabel";

				ctl2 = new JLabel();
				((JLabel)ctl2).setText("[Unknown: " + form.CtlClass + "]");
				ctl2.setEnabled(false);
			}

			allocedFlag = true;
		}

		// Disable if necessary
		if ((e.TerArg.ReadOnly || True(e.TerFont[inFontId].style & 0x200))
		&&  True(e.TerFlags4 & 8))
		{
			ctl2.setEnabled(false);
		}

		e.TerFont[inFontId].ctl = ctl2;

		ctl2.resize(width, height);

		ctl2.setVisible(false);

		// Add the control to the window
		if (e.UseWin)
			e.add(ctl2);

		if (same(form.CtlClass, "JCheckBox"))
		{
			ctl2.setBackground(e.StatusBkColor);
			((JCheckBox) ctl2).setBorder(new CtlCheckBoxBorder(Color.lightGray));
			((JCheckBox) ctl2).setBorderPainted(true);
		}

		if (same(form.CtlClass, "JRadioButton"))
		{
			ctl2.setBackground(PageColor());
		}

		e.CurCtl		= ctl2;
		e.CurInputField 	= inFontId;
		if (e.TerFont[inFontId].PictType == 6
		&&  e.TerFont[inFontId].FieldId == 2)
		{
			((JTextArea) ctl2).setText(form.InitText);
			SetTextInputFieldWnd(inFontId, e.TerFont[inFontId].PictWidth);
		}
		else if (e.TerFont[inFontId].PictType == 6
		&& e.TerFont[inFontId].FieldId == 3)
		{
			((JCheckBox)ctl2).setSelected(True(form.InitNum));
		}
		else if (e.TerFont[inFontId].PictType == 6
		&& e.TerFont[inFontId].FieldId == 4)
		{
			PopulateComboBox(inFontId);
			JComboBox win2 = (JComboBox)ctl2;

			e.TerFont[inFontId].height = win2.getHeight();
			e.TerFont[inFontId].PictHeight = ScrToTwipsY(e.TerFont[inFontId].height);

			// Move the box down a third of its height
			e.TerFont[inFontId].offset = -e.TerFont[inFontId].PictHeight / 3;
		}

		if (same(form.CtlClass, "JCheckBox")
		||  same(form.CtlClass, "JTextArea")
		||  same(form.CtlClass, "JButton")
		||  same(form.CtlClass, "JRadioButton")
		||  same(form.CtlClass, "JComboBox"))
		{
			ctl2.addFocusListener(new CtlFocusListener());
		}

		if (allocedFlag && same(form.CtlClass, "JTextArea"))
			((JTextArea)ctl2).setBorder(form.border ? BorderFactory.createBevelBorder(1) : null);

		// Track modifications of the control
		if (same(form.CtlClass, "JCheckBox"))
			((JCheckBox)ctl2).addItemListener(new ClsCtlModified());
		else if (same(form.CtlClass, "JRadioButton"))
			((JRadioButton)ctl2).addChangeListener(new ClsCtlModified());
		else if (same(form.CtlClass, "JTextArea"))
			((JTextArea)ctl2).getDocument().addDocumentListener(new ClsCtlModified());

		else if (same(form.CtlClass, "JComboBox"))
		{
			((JComboBox)ctl2).addItemListener(new ClsCtlModified());
			((JComboBox)ctl2).addPopupMenuListener(new ClsCtlModified());
		}

		ctl2.addKeyListener(new ClsCtlModified());

		ctl2.setFocusTraversalKeysEnabled(false);

		SetPictSize(inFontId,
						TwipsToScrY(e.TerFont[inFontId].PictHeight),
						TwipsToScrX(e.TerFont[inFontId].PictWidth), true);

		e.TerFont[inFontId].bmHeight		= e.TerFont[inFontId].height;
		e.TerFont[inFontId].bmWidth  = e.TerFont[inFontId].CharWidth[24];

		if (e.TerFont[inFontId].FieldId != 4)
			e.TerFont[inFontId].TwipsSize = e.TerFont[inFontId].PictHeight;

		XlateSizeForPrt(inFontId);

		if (e.TerFont[inFontId].PictType == 6)
		{
		}

		return(retval);
	}

	public int TerGetControlId(int inFont)
	{
		int 			retval 	= -1;

		CTc.ClsForm form;
		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		// Check for a valid control
		if (inFont < 0
		||  inFont >= e.TotalFonts
		||  !IsControl(inFont))
		{
			return retval;
		}

		form = e.TerFont[inFont].form;
		retval = form.id;

		return(retval);
	}

	public int TerXlateControlId(int inId)
	{
		int 			retval 	= -1;

		CTc.ClsForm 		form;
		int fontPos;

		/*Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		for (fontPos = 0; fontPos < e.TotalFonts; ++fontPos)
		{
			if (IsControl(fontPos))
			{
				form = e.TerFont[fontPos].form;
				if (form.id == inId)
				{
					retval = fontPos;
					break;
				}
			}
		}

		return(retval);
	}

	@Override
	boolean IsControl(int inFontId)
	{
		boolean retval = true;

		if (inFontId < 0
		||  inFontId >= e.TotalFonts
		||  e.TerFont[inFontId].InUse == false
		||  False((e.TerFont[inFontId].style & 0x80)))
		{
			retval = false;
		}
		else if (e.TerFont[inFontId].PictType != 2
		&&    e.TerFont[inFontId].PictType != 6)
		{
			retval = false;
		}
		return(retval);
	}

	@Override
	boolean HideControl(int inFontId)
	{
		return (true);
	}

	public int TerGetNextControlPos(int inPos)
	{
		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		AbsToRowCol(inPos);

		// Start the new check at the current location
		int lineInt = e.CrLine;
		int i3 = e.CrCol;

		for (int i0 = lineInt; i0 < e.TotalLines; ++i0)
		{
			if (e.text[i0].len == 0)
				continue;

			// On the starting line begin at the starting column
			int startCol = (i0 == lineInt ? i3 : 0);
			short lpfmt[] = OpenCfmt(i0);
			for (int loop = startCol;	loop < e.text[i0].len;	++loop)
			{
				if (IsControl(lpfmt[loop])
				||  e.TerFont[lpfmt[loop]].FieldId == 2)
				{
					return (RowColToAbs(i0,loop));
				}
			}
			CloseCfmt(i0);
		}

		return (-1);
	}

	public int TerGetPrevControlPos(int inPos)
	{
		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		AbsToRowCol(inPos);

		/* Start the new check at the current location */
		int lineInt = e.CrLine;
		int i3 = e.CrCol;

		for (int line = lineInt; line >= 0; --line)
		{
			if (e.text[line].len == 0)
				continue;

			/* On the starting line begin at the starting column */
			int startCol = (line == lineInt ? i3 : e.text[line].len - 1);
			short lpfmt[] = OpenCfmt(line);
			for (int loop = startCol;	loop >= 0;	--loop)
			{
				if (!IsControl(lpfmt[loop]))
				{
					if (e.TerFont[lpfmt[loop]].FieldId != 2)
						continue;

					// Return the start of a text input field
					SelectTextInputField2(line, loop, false);
					line = e.HilightBegRow;
					loop = e.HilightBegCol;
					e.DeselectTerText(false);
				}

				return (RowColToAbs(line, loop));
			}
			CloseCfmt(line);
		}

		return (-1);
	}

	public int TerGetControlPos(Component inCtl)
	{
		int i0, i2;
		int fontPos;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		/* Check for a valid control */
		if (-1 == (fontPos = TerXlateControl(inCtl)))
			return (-1);

		i2 = 0;
		for (i0 = 0; i0 < e.TotalLines; ++i0)
		{
			short lpfmt[] = OpenCfmt(i0);

			for (i2	= 0; i2 < e.text[i0].len && lpfmt[i2] != fontPos; ++i2)
			{
			}
			CloseCfmt(i0);

			if (i2 < e.text[i0].len)
				break;
		}

		if (i0 < e.TotalLines)
			return (RowColToAbs(i0, i2));

		return(-1);
	}

	public int TerXlateControl(Component inCtl)
	{
		int retval = -1;

		int loop;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		for (loop = 0;	loop < e.TotalFonts;	++loop)
		{
			if (IsControl(loop)  &&  e.TerFont[loop].ctl == inCtl)
				break;
		}

		if (loop < e.TotalFonts)
			retval = loop;

		return(retval);
	}

	public Component TerXlateControl(int inFontId)
	{
		Component retval = null;

		/* Insure that the control has been allocated. */
		if (!e.IsHandleCreated)
			e.TerCreateControl();

		/* Check for a valid control */
		if (!IsControl(inFontId))
			return (retval);

		retval = e.TerFont[inFontId].ctl;

		return(retval);
	}

	@Override
	boolean TabOnControl(boolean inPrevIn)
	{
		int line, col, startPos;
		int fontPos;

		int filePos = 0;

		boolean previous = inPrevIn;

		int font = GetCurCfmt(e.CurLine, e.CurCol);

		if (e.TerFont[font].FieldId == 2)
		{
			SelectTextInputField(false);
			if (previous)
				filePos = startPos = RowColToAbs(e.HilightBegRow, e.HilightBegCol);
			else
				filePos = startPos = RowColToAbs(e.HilightEndRow, e.HilightEndCol) - 1;

			e.DeselectTerText(true);
		}

		else
		{
			// Find the control that has the focus
			for (fontPos = 0;  fontPos < e.TotalFonts
					&& (!IsControl(fontPos) || e.TerFont[fontPos].ctl == null || !e.TerFont[fontPos].ctl.hasFocus()); fontPos++)
			{
			}

			if (fontPos == e.TotalFonts)
				return(false);

			filePos = startPos = TerGetControlPos(e.TerFont[fontPos].ctl);

			if (filePos < 0)
				return(false);
		}

		if (previous)
		{
			while ((filePos = TerGetPrevControlPos(filePos - 1)) >= 0)
			{
				AbsToRowCol(filePos);
				line = e.CrLine;
				col  = e.CrCol;
				font = e.TerGetCurFont(line, col);

				if (e.TerFont[font].FieldId == 2
				||  IsControl(font) == true)
				{
					e.UsePrevFont	= false;
					e.InputFontId	= -1;
					SelectFormField(font);
					return(true);
				}
			}

			/* Wrap to the last control */
			filePos = RowColToAbs(e.TotalLines - 1, e.text[e.TotalLines - 1].len);
			while ((filePos = TerGetPrevControlPos(filePos - 1)) >= 0)
			{
				if (filePos <= startPos)
					return(false);

				AbsToRowCol(filePos);
				line = e.CrLine;
				col  = e.CrCol;
				font = e.TerGetCurFont(line, col);

				if (e.TerFont[font].FieldId	== 2
				||  IsControl(font) == true)
				{
					e.UsePrevFont = false;
					e.InputFontId = -1;
					SelectFormField(font);
					return(true);
				}
			}

			return(false);
		}

		while ((filePos = TerGetNextControlPos(filePos + 1)) >= 0)
		{
			AbsToRowCol(filePos);
			line = e.CrLine;
			col  = e.CrCol;
			font = e.TerGetCurFont(line, col);

			if (e.TerFont[font].FieldId	== 2
			||  IsControl(font) == true)
			{
				e.UsePrevFont = false;
				e.InputFontId = -1;
				SelectFormField(font);
				return(true);
			}
		}

		/* Wrap to the first control */
		filePos = 0;
		while ((filePos = TerGetNextControlPos(filePos - 1)) >= 0)
		{
			if (filePos >= startPos)
				return(false);

			AbsToRowCol(filePos);
			line = e.CrLine;
			col  = e.CrCol;
			font = e.TerGetCurFont(line, col);

			if (e.TerFont[font].FieldId	== 2
			||  IsControl(font) == true)
			{
				e.UsePrevFont = false;
				e.InputFontId = -1;
				SelectFormField(font);
				return(true);
			}
		}

		return(false);
	}

	class CtlFocusListener implements FocusListener
	{
		@Override
		public void focusGained(FocusEvent event)
		{
			Component ctl;

			int fontIdx;
			CTc.ClsForm form;

			if (!e.TerArg.open)
				return;

			// Find the control
			for (fontIdx = 0;  fontIdx < e.TotalFonts
					&& (!IsControl(fontIdx) || e.TerFont[fontIdx].ctl != event.getComponent());  ++fontIdx)
			{
			}

			if (fontIdx == e.TotalFonts)
				return;

			e.CurInputField = fontIdx;

			// Position the cursor at the control position
			if (e.TerLocateFontId(fontIdx, 0, 0))
			{
				int line = e.CrLine;
				int col = e.CrCol;

				boolean redraw = false;
				if (line != e.CurLine
				||  col != e.CurCol)
					redraw = true;

				e.CurLine = line;

				e.CurCol = col;

				if (redraw)
					DisplayStatusInfo();
			}

			form				= e.TerFont[fontIdx].form;

			ctl = e.TerFont[fontIdx].ctl;

			// Show the focus border of a check box
			if (same(form.CtlClass, "JCheckBox"))
			{
				JComponent component = (JComponent)ctl;
				component.setBorder(BorderFactory.createEmptyBorder());
				component.setBorder(new CtlCheckBoxBorder(Color.black));
			}
		}

		@Override
		public void focusLost(FocusEvent event)
		{
			int fontIdx;
			CTc.ClsForm form;
			Component ctl;

			// If the control is not part of this structure, ignore the request
			for (fontIdx = 0;  fontIdx < e.TotalFonts
					&& (!IsControl(fontIdx) || e.TerFont[fontIdx].ctl != event.getComponent());  ++fontIdx)
			{
			}

			if (fontIdx == e.TotalFonts)
				return;

			form = e.TerFont[fontIdx].form;

			ctl = e.TerFont[fontIdx].ctl;

			if (same(form.CtlClass, "JTextArea"))
			{
				if (ctl == null)
					return;
				((JTextArea)ctl).select(0, 0);
			}

			else if (same(form.CtlClass, "JCheckBox"))
			{
				ctl.setForeground(Color.gray);
				((JComponent)ctl).setBorder(new CtlCheckBoxBorder(Color.lightGray));
			}
		}
	}

	class ClsCtlModified implements ChangeListener, DocumentListener, ItemListener, KeyListener, PopupMenuListener
	{
		void SetModify()
		{
			++e.TerArg.modified;
			SendModifyMessage();
		}

		@Override
		public void stateChanged(ChangeEvent event)
		{
			SetModify();
		}
		@Override
		public void insertUpdate(DocumentEvent event)
		{
			SetModify();
		}
		@Override
		public void removeUpdate(DocumentEvent event)
		{
			SetModify();
		}
		@Override
		public void changedUpdate(DocumentEvent event)
		{
			SetModify();
		}
		@Override
		public void itemStateChanged(ItemEvent event)
		{
			SetModify();
		}

		@Override
		public void keyPressed(KeyEvent event)
		{
		}

		@Override
		public void keyReleased(KeyEvent event)
		{
			int code = event.getKeyCode();
			if (code == KeyEvent.VK_TAB)
				TabOnControl(event.isShiftDown());
		}

		@Override
		public void keyTyped(KeyEvent event)
		{
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent event)
		{
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
		{
			// Repaint the area that was covered by the list
			int fontId = e.CurInputField;
			if (fontId >= 0 && fontId < e.TotalFonts && e.TerFont[fontId].FieldId == 4)
			{
				JComboBox ctl2 = (JComboBox)e.TerFont[fontId].ctl;
				if (ctl2 != null)
				{
					int x		= ctl2.getX();
					int y		= ctl2.getY();
					int width	= (int)ctl2.getSize().getWidth();
					int height	= (int)ctl2.getSize().getHeight();
					int ctr = ctl2.getMaximumRowCount();
					if (ctl2.getItemCount() < ctr)
						ctr = ctl2.getItemCount();
					e.repaint(x, y + height, width, height * ctr);
				}
			}
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent event)
		{
		}
	}

	class CtlCheckBoxBorder implements Border
	{
		Color color;

		@Override
		public Insets getBorderInsets(Component inComponent)
		{
			return(new Insets(0, 0, 0, 0));
		}

		@Override
		public boolean isBorderOpaque()
		{
			return(true);
		}

		public CtlCheckBoxBorder(Color inColor)
		{
			color	= inColor;
		}

		@Override
		public void paintBorder(Component component,
								Graphics graphic,
								int x,
								int y,
								int width,
								int height)
		{
			Paint save = ((Graphics2D)graphic).getPaint();
			((Graphics2D)graphic).setPaint(color);
			graphic.drawRect(x, y, width - 1, height - 1);
			((Graphics2D)graphic).setPaint(save);
		}
	}
}
