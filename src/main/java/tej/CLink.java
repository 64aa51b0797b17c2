package tej;

import java.awt.Color;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

class CLink extends COp
{
	public CLink(Tej ptr)
	{
		super(ptr);
	}

	@Override
	boolean InsertHyperlink()

	{
		if (CallDialogBox(new terdlg_hyperlink(this.e)) == false)
		{
			return(false);
		}

		if (e.DlgText1.length() == 0 || e.DlgText2.length() == 0)
		{
			return(false);
		}

		TerInsertHyperlink(e.DlgText1, e.DlgText2, 0, true);

		return(true);
	}

	public boolean TerSetLinkDblClick(boolean NewValue)

	{
		boolean oldSetting;

		oldSetting = e.LinkDblClick;
		e.LinkDblClick = NewValue;

		return(oldSetting);
	}

	public int TerInsertHyperlink(String text, String code,
		int font, boolean repaint)

	{
		int newFont, checkFont, cfmt;
		int saveUndo;

		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		if (False(code) || code.length() == 0)
		{
			return(-1);
		}

		saveUndo = e.UndoRef; //restore the undo reference after deleting the selection

		if (e.HilightType != 0)
		{
			e.TerDeleteBlock(false);
			e.UndoRef = saveUndo;
		}

		if (font > 0) //use the specified picture font
		{
			if (font >= e.TotalFonts ||
					e.TerFont[font].InUse == false ||
					False(e.TerFont[font].style & 0x80))
			{
				return(-1);
			}

			font = TerGetFieldFont(font, 14, code);

			e.TerInsertObjectId(font, repaint);

			return(font);
		}

		if (False(text) || text.length() == 0)
		{
			return(-1);
		}

		checkFont = ResetUintFlag(e.LinkStyle, 16384);

		//disable hyperlink detection while executing this function
		e.TerOpFlags3 |= 0x400;

		if (True(checkFont))
		{
			e.SetTerCharStyle(checkFont, true, false);
		}

		e.SetTerColor(e.LinkColor, false); //put the text into the link color

		ResetTerOpFlag3(1024);

		cfmt = GetEffectiveCfmt();

		//get a hyperlink field font based on the current font
		newFont = TerGetFieldFont(cfmt, 14, code);

		//insert the text string at the insertion point
		e.InputFontId = newFont;

		e.InsertTerText(text, repaint);

		e.InputFontId = -1; //restore normal font selection

		e.TerArg.modified++;

		return(newFont);
	}

	//--------------------------------------------------------------------------

	public boolean TerApplyHyperlink(String code, boolean repaint)

	{
		int newFont, fontRef;
		int row, col, start, end;
		short[] cfmt;

		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		if (False(code) || code.length() == 0)
		{
			return(false);
		}

		if (e.HilightType == 0)
		{
			return(false);
		}

		if (NormalizeBlock() == false)
		{
			return(false);
		}

		if (NormalizeForFootnote() == false)
		{
			return(false);
		}

		if (e.HilightType == 1) //choose entire lines?
		{
			e.HilightBegCol = 0;
			e.HilightEndCol = e.text[e.HilightEndRow].len;
			if (e.HilightEndCol < 0)
			{
				e.HilightEndCol = 0;
			}
		}

		SaveUndo(e.HilightBegRow, e.HilightBegCol,
			e.HilightEndRow, e.HilightEndCol - 1, 'F');

		for (row = e.HilightBegRow; row <= e.HilightEndRow; row++)
		{
			if (row == e.HilightBegRow)
			{
				start = e.HilightBegCol;
			}
			else
			{
				start = 0;
			}

			if (row == e.HilightEndRow)
			{
				end = e.HilightEndCol;
			}
			else
			{
				end = e.text[row].len;
			}

			cfmt = OpenCfmt(row);

			for (col = start; col < end; col++)
			{
				fontRef = cfmt[col];
				newFont = TerGetFieldFont(fontRef, 14, code);
				cfmt[col] = (short) newFont;
			}

			CloseCfmt(row);
		}

		e.TerArg.modified++;

		if (repaint)
		{
			PaintTer();
		}

		return(true);
	}

	public boolean TerUpdateHyperlinkText(String code, boolean repaint)

	{
		String fieldCode;
		int cfmt, line, col, pos1, pos2;

		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		if (False(code))
		{
			return(false);
		}

		cfmt = GetCurCfmt(e.CurLine, e.CurCol);

		if (e.TerFont[cfmt].FieldId != 14)
		{
			return(false);
		}

		if (True(e.TerFont[cfmt].FieldCode))
		{
			fieldCode = e.TerFont[cfmt].FieldCode;
		}

		else
		{
			fieldCode = "";
		}

		line = e.CurLine;
		col = e.CurCol;

		if (e.TerLocateFieldChar(14, fieldCode, false, line, col,
				false))
		{
			NextTextPos(e.CrStartLine, e.CrStartCol);
			line = e.CrLine;
			col = e.CrCol;
		}

		else
		{
			line = 0;
			col = 0;
		}

		pos1 = (int) RowColToAbs(line, col);

		line = e.CurLine;
		col = e.CurCol;

		e.TerLocateFieldChar(14, fieldCode, false, line, col, true);
		PrevTextPos(e.CrStartLine, e.CrStartCol);
		pos2 = (int) RowColToAbs(e.CrLine, e.CrCol);

		ReplaceTextString(code, pos1, pos2);
		e.TerArg.modified++;

		if (repaint)
		{
			PaintTer();
		}

		return(true);
	}

	//--------------------------------------------------------------------------

	public boolean TerUpdateHyperlinkCode(String code)

	// change the field code of the hyperlink at the caret position; code may be
	// null or empty to remove the code from the hyperlink field

	{
		boolean boolResult;
		String fieldCode;
		int cfmt0, newFont, line, col, row, start, end;
		int startRow, startCol, endRow, endCol;
		short[] cfmtTab;
		short fontRef0;

		newFont = 0;

		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		cfmt0 = GetCurCfmt(e.CurLine, e.CurCol);

		if (e.TerFont[cfmt0].FieldId != 14)
		{
			return(false);
		}

		if (True(e.TerFont[cfmt0].FieldCode))
		{
			fieldCode = e.TerFont[cfmt0].FieldCode;
		}
		else
		{
			fieldCode = "";
		}

		line = e.CurLine;
		col = e.CurCol;

		boolResult = e.TerLocateFieldChar(14, fieldCode,
			false, line, col, false);

		if (boolResult)
		{
			NextTextPos(e.CrStartLine, e.CrStartCol);
			startRow = e.CrLine;
			startCol = e.CrCol;
		}
		else
		{
			startRow = 0;
			startCol = 0;
		}

		line = e.CurLine;
		col = e.CurCol;
		e.TerLocateFieldChar(14, fieldCode, false, line, col, true);

		PrevTextPos(e.CrStartLine, e.CrStartCol);
		endRow = e.CrLine;
		endCol = e.CrCol;

		SaveUndo(startRow, startCol, endRow, endCol, 'F');

		fontRef0 = (short) -1;

		for (row = startRow; row <= endRow; row++)
		{
			start = (row == startRow) ? startCol : 0;
			end = (row == endRow) ? endCol : e.text[row].len - 1;

			cfmtTab = OpenCfmt(row);

			for (col = start; col <= end; col++)
			{
				if (cfmtTab[col] == fontRef0)
				{
					cfmtTab[col] = (short) newFont;

					continue;
				}

				if (e.TerFont[cfmtTab[col]].FieldId != 14)
				{
					e.TerArg.modified++; //report even a partial update
					return(true);
				}

				if (code == null || code.length() == 0) // remove the field code?
				{
					newFont = TerGetFieldFont(cfmtTab[col], 0, null);
				}
				else //update field code to the new code
				{
					newFont = TerGetFieldFont(cfmtTab[col],
							14, code);
				}

				if (newFont < 0)
				{
					e.TerArg.modified++;
					return(true);
				}

				//save old font, so later chars with the same font reuse the new font
				fontRef0 = cfmtTab[col];

				cfmtTab[col] = (short) newFont;
			}

			CloseCfmt(row);
		}

		e.TerArg.modified++;

		return(true);
	}

	//--------------------------------------------------------------------------

	public boolean TerFindHlinkField(String text, String code,
		int startRow, int startCol)

	{
		int cfmt, row, col;

		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		row = startRow;
		col = startCol;

		e.CrLine = row;
		e.CrCol = col;

		if (text == null && code == null)
		{
			text = "";
		}

		while (e.TerLocateFieldChar(14, null, true, row,
				col, true)) //locate next hlink field
		{
			row = e.CrStartLine;
			col = e.CrStartCol;
			cfmt = GetCurCfmt(row, col);

			//check whether it contains the expected pattern
			if (True(e.TerFont[cfmt].FieldCode))
			{
				if (True(text))
				{
					if (text == "" ||
						e.TerFont[cfmt].FieldCode.indexOf(text) >= 0)
					{
						return(true);
					}
				}

				if (True(code))
				{
					if (code == "" ||
						e.TerFont[cfmt].FieldCode.indexOf(code) >= 0)
					{
						return(true);
					}
				}
			}

			if (e.TerLocateFieldChar(14,
					e.TerFont[cfmt].FieldCode, false, row,
					col, true) == false)
			{
				break;
			}

			row = e.CrLine = e.CrStartLine;
			col = e.CrCol = e.CrStartCol;
		}

		return(false);
	}

	//--------------------------------------------------------------------------

	public boolean TerGetHypertext()

	{
		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		this.e.CrText = "";
		this.e.CrFieldCode = "";

		if (e.RulerClicked)
		{
			return(false);
		}

		return(TerGetHypertextEx(false));
	}

	//--------------------------------------------------------------------------

	public boolean TerGetHypertextEx(boolean hilight)

	{
		int row, col;

		row = -1;
		col = 0;

		if (e.HilightType != 0)
		{
			row = e.HilightBegRow;
			col = e.HilightBegCol;
		}

		return(TerGetHypertext2(row, col, hilight));
	}

	//--------------------------------------------------------------------------

	public boolean TerGetHypertext2(int refRow, int refCol, boolean lightMode)

	// determine the hypertext at the specified position (the caret position when
	// refRow < 0); CrText receives the link text and CrFieldCode the link code;
	// with lightMode set, the hypertext area gets highlighted

	{
		boolean extendedState, hotTextReport;
		int cfmt, activeFont, paraId;
		int activeRow, activeCol, line, col, start, end, len, totalLen;
		int startRow, startCol, endRow, endCol, activeEndRow, activeEndCol;
		short[] cfmtTab;
		char[] pictArea;

		col = 0;
		activeEndCol = 0;

		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		this.e.CrText = "";
		this.e.CrFieldCode = "";

		if (refRow < 0)
		{
			refRow = e.CurLine;
			refCol = e.CurCol;
		}

		if (e.text[refRow].len == 0)
		{
			return(false);
		}

		//with extended links, a hidden text section next to the hypertext
		//holds the link code
		extendedState = True(e.TerFlags2 & 0x20000000);

		//set: the hidden code follows the hypertext; otherwise it precedes it
		hotTextReport = True(e.TerFlags4 & 0x80);

		cfmt = GetCurCfmt(refRow, refCol);

		if (IsHypertext(cfmt) == false)
		{
			//in extended state, a hidden text char also qualifies
			if (extendedState == false ||
				!True(e.TerFont[cfmt].style & 0x40))
			{
				return(false);
			}
		}

		//picture inside a frame that carries its own link
		if (True(e.TerFont[cfmt].style & 0x80) &&
			e.TerFont[cfmt].ParaFID > 0)
		{
			paraId = e.TerFont[cfmt].ParaFID;

			if (e.ParaFrame[paraId].LinkSrc != null)
			{
				this.e.CrText = e.ParaFrame[paraId].LinkText;
				this.e.CrFieldCode = e.ParaFrame[paraId].LinkSrc;

				return(true);
			}
		}

		if (lightMode)
		{
			e.HilightType = 0; //remove existing highlight state
		}

		startRow = activeRow = refRow;
		startCol = activeCol = refCol;

		if (cfmt == e.CurMapPict && e.CurMapId > 0) // the call is for an image map?
		{
			CTc.ClsImageMap map = e.ImageMap[e.CurMapId];
			CTc.ClsImageMapRect rect = map.pMapRect[e.CurMapRect];

			this.e.CrText = "Image Map: ";
			this.e.CrText = (this.e.CrText + map.name);

			//copy the hyperlink info into the field code
			String quotStr = CharToStr('"');

			this.e.CrFieldCode = "";

			if (rect.LinkInfo.length() > 0)
			{
				this.e.CrFieldCode = (this.e.CrFieldCode + "href=" + quotStr + rect.LinkInfo + quotStr);
			}

			//copy the TARGET info into the field code
			if (this.e.CrFieldCode.length() > 0)
			{
				if (rect.target.length() > 0 && rect.LinkInfo.length() > 0)
				{
					this.e.CrFieldCode = this.e.CrFieldCode + " target=" +
						quotStr + rect.target + quotStr;
				}
			}

			if (lightMode)
			{
				e.HilightBegRow = e.HilightEndRow = startRow;
				e.HilightBegCol = startCol;
				e.HilightEndCol = startCol + 1;
				e.HilightType = 2;

				PaintTer();
			}

			return(true);
		}

		if (e.TerFont[cfmt].FieldId == 14) //hyperlink field?
		{
			if (True(e.TerFont[cfmt].FieldCode))
			{
				this.e.CrFieldCode = (this.e.CrFieldCode + e.TerFont[cfmt].FieldCode);
			}

			GetFieldLoc(refRow, refCol, true);
			startRow = e.CrLine;
			startCol = e.CrCol;

			GetFieldLoc(refRow, refCol, false);
			endRow = e.CrLine;
			endCol = e.CrCol;

			//collect the field text
			totalLen = 0;

			for (line = startRow; line <= endRow; line++)
			{
				start = (int) ((line == startRow) ? startCol : 0);
				end = (int) ((line == endRow) ? endCol : e.text[line].len);

				len = (int) (end - start);

				char[] szData = new char[len + 1];

				GetLineData(line, start, (int) (end - start), szData, null, null);

				this.e.CrText = (this.e.CrText + (new String(szData, 0, len)));
				totalLen += len;
			}

			if (lightMode)
			{
				e.HilightBegRow = startRow;
				e.HilightEndRow = endRow;
				e.HilightBegCol = startCol;
				e.HilightEndCol = endCol;
				e.HilightType = 2;

				PaintTer();
			}

			return(true);
		}

		//in extended state check whether the start char belongs to a hidden text
		//section
		if (extendedState && True(e.TerFont[cfmt].style & 0x40))
		{
			for (line = startRow; line < e.TotalLines; line++)
			{
				if ((len = e.text[line].len) == 0)
				{
					continue;
				}

				cfmtTab = OpenCfmt(line);
				start = (int) ((line == startRow) ? startCol + 1 : 0);

				for (col = start; col < len; col++)
				{
					activeFont = cfmtTab[col];

					if (IsHypertext(activeFont))
					{
						activeRow = line;
						activeCol = col;
						break;
					}

					if (False(e.TerFont[activeFont].style & 0x40))
					{
						return(false); //no hypertext follows the hidden section
					}

					startRow = line;
					startCol = col;
				}

				CloseCfmt(line);

				if (col < len) //leave the line?
				{
					break;
				}
			}
		}

		else // move start to the beginning of a hypertext section
		{
			for (line = startRow; line >= 0; line--)
			{
				if ((len = e.text[line].len) == 0)
				{
					continue;
				}

				cfmtTab = OpenCfmt(line);
				start = (int) ((line == startRow) ? startCol - 1 : len - 1);

				for (col = start; col >= 0; col--)
				{
					activeFont = cfmtTab[col];

					if (IsHypertext(activeFont) == false) //text style entered?
					{
						startRow = line;
						startCol = col;
						break;
					}

					activeRow = line;
					activeCol = col;
				}

				CloseCfmt(line);

				if (col >= 0) //leave the line?
				{
					break;
				}
			}
		}

		//move to the end of the hyperlink string, collecting its text
		activeEndRow = -1;

		for (line = activeRow; line < e.TotalLines; line++)
		{
			if ((len = e.text[line].len) == 0)
			{
				continue;
			}

			cfmtTab = OpenCfmt(line);
			pictArea = e.text[line].txt;
			start = (int) ((line == activeRow) ? activeCol : 0);

			for (col = start; col < len; col++)
			{
				activeFont = cfmtTab[col];

				if (IsHypertext(activeFont) == false)
				{
					activeEndRow = line;
					activeEndCol = col;
					break;
				}

				this.e.CrText = (this.e.CrText + (CharToStr(pictArea[col])));
			}

			CloseCfmt(line);

			if (col < len) //leave the line?
			{
				break;
			}
		}

		if (lightMode) //highlight the hypertext area, according to the hotTextReport setting?
		{
			if (hotTextReport)
			{
				e.HilightBegRow = activeRow;
				e.HilightBegCol = activeCol;
			}

			else
			{
				e.HilightEndRow = line;
				e.HilightEndCol = col;
			}
		}

		if (hotTextReport == false) //hidden code precedes the hypertext
		{
			if (activeRow == 0 && activeCol == 0)
			{
				return(true); //start of document reached
			}

			cfmt = GetCurCfmt(startRow, startCol);

			if (False(e.TerFont[cfmt].style & 0x40))
			{
				return(true);
			}

			//now scan backward for the start of the hidden code
			activeEndRow = startRow;
			activeEndCol = startCol;

			for (line = startRow; line >= 0; line--)
			{
				if ((len = e.text[line].len) == 0)
				{
					continue;
				}

				cfmtTab = OpenCfmt(line);
				start = (int) ((line == startRow) ? startCol - 1 : len - 1);

				for (col = start; col >= 0; col--)
				{
					activeFont = cfmtTab[col];

					if (False(e.TerFont[activeFont].style & 0x40))
					{
						break;
					}

					activeEndRow = line;
					activeEndCol = col;
				}

				CloseCfmt(line);

				if (col >= 0) //leave the line?
				{
					break;
				}
			}

			if (lightMode)
			{
				e.HilightBegRow = activeEndRow;
				e.HilightBegCol = activeEndCol;
			}
		}

		else // hotTextReport
		{
			if (activeEndRow < 0) // no end of the hypertext found?
			{
				return(true);
			}

			activeFont = GetCurCfmt(activeEndRow, activeEndCol);

			if (False(e.TerFont[activeFont].style & 0x40))
			{
				return(true);
			}
		}

		// now scan forward, collecting the hidden link code
		for (line = activeEndRow; line < e.TotalLines; line++)
		{
			if ((len = e.text[line].len) == 0)
			{
				continue;
			}

			cfmtTab = OpenCfmt(line);
			pictArea = e.text[line].txt;
			start = (int) ((line == activeEndRow) ? activeEndCol : 0);

			for (col = start; col < len; col++)
			{
				activeFont = cfmtTab[col];

				if (IsHypertext(activeFont) || //end of the hidden code?
						False(e.TerFont[activeFont].style & 0x40))
				{
					if (hotTextReport)
					{
						e.HilightEndRow = line;
						e.HilightEndCol = col;
					}

					break;
				}

				this.e.CrFieldCode = (this.e.CrFieldCode + (CharToStr(pictArea[col])));
			}

			CloseCfmt(line);

			if (col < len) //leave the line?
			{
				break;
			}
		}

		if (lightMode) //repaint, applying the selected highlight state?
		{
			e.HilightType = 2;
			PaintTer();
		}

		return(true);
	}

	//--------------------------------------------------------------------------

	@Override
	boolean SendLinkMessage(boolean dblClick)

	{
		TejHyperlink data = new TejHyperlink();
		int httpIndex;

		data.DoubleClick = dblClick;
		data.text = "";
		data.code = "";

		if (TerGetHypertext() == false)
		{
			return(false);
		}

		data.text = this.e.CrText;
		data.code = this.e.CrFieldCode;

		if (IsAnchorName(data.code))
		{
			return(false);
		}

		//try to open the link directly if it contains an "http://..." tag
		if (True(this.e.TerFlags9 & 0x40000000))
		{
			httpIndex = data.code.indexOf("http://");

			if (httpIndex < 0)
			{
				httpIndex = data.code.indexOf("https://");
			}

			if (httpIndex < 0)
			{
				httpIndex = data.code.indexOf("www.");
			}

			if (httpIndex >= 0)
			{
				char[] ptr = data.code.toCharArray();
				int k = httpIndex + 1;

				while (k < data.code.length())
				{
					if (ptr[k] == ' ' || ptr[k] == '"')
					{
						break;
					}

					k++;
				}

				String urlRef = Substring(data.code, httpIndex, k - httpIndex);

				if (urlRef.toLowerCase().startsWith("www."))
				{
					urlRef = "http://" + urlRef;
				}

				if (Desktop.isDesktopSupported())
				{
					Desktop desktop = Desktop.getDesktop();

					try
					{
						desktop.browse(URI.create(urlRef));

						return(true);
					}

					catch (IOException e)
					{
					}
				}
			}
		}

		return(this.e.SendLinkMessageToParent(data));
	}

	//--------------------------------------------------------------------------

	public boolean TerDeleteHypertext(int line, int col, boolean notify)

	// delete the complete hypertext string at the specified location;
	// pass line = -1 to use the caret position

	{
		int cfmt, startRow, startCol, endRow, endCol;

		if (!this.e.IsHandleCreated)
		{
			this.e.TerCreateControl();
		}

		if (line < 0)
		{
			line = e.CurLine;
			col = e.CurCol;
		}

		if (line < 0 || line >= e.TotalLines)
		{
			return(false);
		}

		if (col < 0 || col >= e.text[line].len)
		{
			return(false);
		}

		cfmt = GetCurCfmt(line, col);

		if (IsHypertext(cfmt) == false)
		{
			return(false);
		}

		//select the hypertext string, then delete the block
		e.HilightType = 0;

		GetHypertextStart(line, col);
		startRow = e.CrLine;
		startCol = e.CrCol;

		e.HilightBegRow = startRow;
		e.HilightBegCol = startCol;

		e.HilightEndRow = line;
		e.HilightEndCol = col + 1;

		if (e.HilightBegCol < e.HilightEndCol)
		{
			e.HilightEndCol--;
		}

		GetHypertextEnd(e.HilightEndRow, e.HilightEndCol);
		endRow = e.CrLine;
		endCol = e.CrCol;

		e.HilightEndRow = endRow;
		e.HilightEndCol = endCol;

		e.HilightType = 2;
		e.StretchHilight = false;

		return(e.TerDeleteBlock(notify));
	}

	//--------------------------------------------------------------------------

	@Override
	boolean IsLoneHypertextChar(int line, int col)

	// check whether the specified hypertext char is preceded by hidden text and
	// not followed by hypertext

	{
		int cfmt;

		cfmt = GetCurCfmt(line, col);

		if (IsHypertext(cfmt))
		{
			cfmt = GetPrevCfmt(line, col);

			if (True(e.TerFont[cfmt].style & 0x40))
			{
				cfmt = GetNextCfmt(line, col);

				if (link.IsHypertext(cfmt) == false)
				{
					return(true);
				}
			}
		}

		return(false);
	}

	//--------------------------------------------------------------------------

	@Override
	boolean IsHypertext(int cfmt)

	{
		return(IsHypertext2(cfmt, true));
	}

	//--------------------------------------------------------------------------

	@Override
	boolean IsHypertext2(int cfmt, boolean strictMode)

	{
		return(IsHypertext3(cfmt, strictMode, false));
	}

	//--------------------------------------------------------------------------

	@Override
	boolean IsHypertext3(int cfmt, boolean strictMode, boolean extendedTags)

	// the extendedTags argument also accepts the field types 16 and 19 as
	// hypertext when their field code has a "\h" switch

	{
		int frameId;

		if (True(e.TerFont[cfmt].style & 0x80)) //picture?
		{
			if (e.TerFont[cfmt].ParaFID > 0)
			{
				frameId = e.TerFont[cfmt].ParaFID;

				if (e.ParaFrame[frameId].LinkSrc != null)
				{
					return(true);
				}
			}
		}

		//hyperlink field?
		if (e.TerFont[cfmt].FieldId == 14)
		{
			//outside strict mode, fields holding only an anchor name don't count
			if (strictMode)
			{
				return(true);
			}
			else if (IsAnchorName(e.TerFont[cfmt].FieldCode) == false)
			{
				return(true);
			}
		}

		if (extendedTags &&
				e.TerFont[cfmt].FieldId == 16 &&
				e.TerFont[cfmt].FieldCode != null &&
				e.TerFont[cfmt].FieldCode.indexOf("\\h") >= 0)
		{
			return(true);
		}

		if (extendedTags &&
				e.TerFont[cfmt].FieldId == 19 &&
				e.TerFont[cfmt].FieldCode != null &&
				e.TerFont[cfmt].FieldCode.indexOf("\\h") >= 0)
		{
			return(true);
		}

		//automatic detection by link style and link color
		if (True(e.TerFlags5 & 0x10000)) //support automatic detection?
		{
			if (True(e.LinkStyle & 0x4000) &&
					True(e.TerFont[cfmt].style & 0x4000))
			{
				return(true);
			}

			if (False(e.TerFont[cfmt].style & e.LinkStyle) && //mandatory style bits?
					False(e.LinkStyle & 0x80) &&
					e.LinkStyle != 0)
			{
				return(false);
			}

			//if the char is part of a graphic image, look into the image map table
			if (True(e.TerFont[cfmt].style & 0x80))
			{
				if ((e.TerFont[cfmt].style & e.LinkStyle) == e.LinkStyle &&
						e.LinkStyle != 0)
				{
					return(true);
				}

				//detect image map character status
				return(CheckImageMapHit(cfmt));
			}

			//retrieve effective color of the processed char
			Color crossColor = e.TerFont[cfmt].TextColor;

			if (crossColor == CLR_AUTO)
			{
				crossColor = CLR_BLACK;
			}

			//text in the link color counts as hypertext
			if (IsSameColor(crossColor, e.LinkColor) &&
					False(e.LinkStyle & 0x4000))
			{
				return(true);
			}
		}

		return(false); //is regular text
	}

	//--------------------------------------------------------------------------

	@Override
	boolean IsAnchorName(String fieldCode)

	// check whether the hypertext contains an anchor directive

	{
		String upString;

		if (False(fieldCode))
		{
			return(false);
		}

		upString = fieldCode.toUpperCase();

		//the directive may appear with or without a blank before the '='
		if (upString.indexOf("NAME =") == -1 &&
				upString.indexOf("NAME=") == -1)
		{
			return(false);
		}

		//a string that also has an href setting is a real hyperlink
		if (upString.indexOf("HREF") >= 0)
		{
			return(false);
		}

		return(true); //caller should ignore the current hyperlink
	}

	//--------------------------------------------------------------------------

	@Override
	boolean GetHypertextStart(int row, int col)

	// set CrLine/CrCol to the start of the hypertext string

	{
		int activeRow, activeCol, cfmt, activeFont, line, idx;
		boolean inHypertext, isField;

		activeRow = row;
		activeCol = col;
		idx = 0;

		e.CrLine = row;
		e.CrCol = col;

		cfmt = GetCurCfmt(activeRow, activeCol);

		//once inside hidden text, the scan stops at the first non-hidden char
		inHypertext = True(e.TerFont[cfmt].style & 0x40);
		isField = (e.TerFont[cfmt].FieldId == 14);

		for (line = activeRow; line >= 0; line--)
		{
			for (idx = (int) ((line == activeRow) ? activeCol :
				e.text[line].len - 1); idx >= 0; idx--)
			{
				activeFont = GetPrevCfmt(line, idx);

				if (isField && IsSameField(activeFont, cfmt) == false) //leave the field?
				{
					break;
				}

				if (inHypertext && False(e.TerFont[activeFont].style & 0x40))
				{
					break;
				}

				if (IsHypertext(activeFont) == false)
				{
					if (False(e.TerFont[activeFont].style & 0x40))
					{
						break;
					}

					inHypertext = true;
				}
			}

			if (idx >= 0)
			{
				break;
			}
		}

		if (line < 0)
		{
			line = 0;
			idx = 0;
		}

		e.CrLine = (int) line;
		e.CrCol = (int) idx;

		return(true);
	}

	//----------------------------------------------------------------------------

	@Override
	boolean GetHypertextEnd(int row, int col)

	// set CrLine/CrCol to the end of the hypertext string

	{
		int activeRow, activeCol, cfmt, line, idx, len, start;
		int startFont;
		boolean inHypertext, isField;

		activeRow = row;
		activeCol = col;
		idx = 0;
		//leading hidden chars are skipped before regular hyperlink chars are checked
		inHypertext = true;

		e.CrLine = row;
		e.CrCol = col;

		cfmt = GetCurCfmt(activeRow, activeCol);
		isField = (e.TerFont[cfmt].FieldId == 14);

		for (line = activeRow; line < e.TotalLines; line++)
		{
			start = (int) ((line == activeRow) ? activeCol : 0);
			len = e.text[line].len;

			for (idx = start; idx < len; idx++)
			{
				startFont = GetCurCfmt(line, idx);

				if (isField && IsSameField(startFont, cfmt) == false)
				{
					break;
				}

				if (inHypertext && False(e.TerFont[startFont].style & 0x40)) //hidden chars exhausted?
				{
					inHypertext = false;
				}

				if (inHypertext == false && IsHypertext(GetCurCfmt(line, idx)) == false)
				{
					break;
				}
			}

			if (idx < len)
			{
				break;
			}
		}

		if (line >= e.TotalLines)
		{
			line = e.TotalLines - 1;
			idx = e.text[line].len;
		}

		e.CrLine = line;
		e.CrCol = idx;

		return(true);
	}

	//----------------------------------------------------------------------------

	@Override
	boolean InvokeTocLink(boolean execute, int anchorRow, int anchorCol)

	// jump to the location referenced by a TOC entry; with execute = false only
	// check whether the position holds a TOC link

	{
		int anchorAbs, dsqTab, lastTab, cfmt, len;
		int pos;

		cfmt = GetCurCfmt(anchorRow, anchorCol);

		dsqTab = 0;
		char[] ptr;

		if (e.TerFont[cfmt].FieldId == 9) //TOC field
		{
			dsqTab = 0;
			lastTab = 999999;
			len = e.text[anchorRow].len;
			ptr = e.text[anchorRow].txt;

			for (pos = 0; pos < len; pos++)
			{
				if (ptr[pos] == '\t')
				{
					lastTab = pos;
				}

				if ((dsqTab = GetTag(anchorRow, pos, 2)) != 0)
				{
					break;
				}
			}

			if (pos == len)
			{
				return(false);
			}

			if (anchorCol <= lastTab)
			{
				return(false);
			}

			pos = e.CharTag[dsqTab].AuxInt;
		}

		else
		{
			return(false);
		}

		if (pos <= 0 || pos >= e.TotalCharTags)
		{
			return(false);
		}

		if (!execute)
		{
			return(true);
		}

		anchorAbs = e.CharTag[pos].AuxInt;

		e.TerPosLineAtTop(anchorAbs, false);

		e.SetTerCursorPos(anchorAbs, 0, true);

		return(true);
	}

	//----------------------------------------------------------------------------

	@Override
	boolean InvokeTextLink(boolean execute, int anchorRow, int anchorCol)

	// open a URL found in plain text at the specified position; with
	// execute = false only check whether a URL is present

	{
		Runtime runtime;
		int cfmt, startRow, startCol, line, col, start, len;
		int count, totalItems;
		char[] pictArea;
		char[] szText;

		if (True(this.e.TerFlags6 & 0x20000))
		{
			return(false);
		}

		if (anchorRow < 0 || anchorRow >= e.TotalLines)
		{
			return(false);
		}

		if (anchorCol >= e.text[anchorRow].len)
		{
			return(false);
		}

		//scan backward over wrapped lines for the start of the word
		startRow = anchorRow;
		startCol = anchorCol;

		for (line = startRow; line > 0; line--)
		{
			if (True(e.text[line - 1].flags & 0x83))
			{
				break;
			}

			pictArea = e.text[line - 1].txt;
			len = e.text[line - 1].len;

			if (len == 0)
			{
				break;
			}

			if (pictArea[len - 1] == ' ' || pictArea[len - 1] == '\t')
			{
				break;
			}

			pictArea = e.text[line].txt;

			if (line < startRow)
			{
				col = e.text[line].len - 1;
			}

			else
			{
				col = startCol;
			}

			while (col >= 0)
			{
				if (pictArea[col] == ' ')
				{
					break;
				}

				col--;
			}

			if (col >= 0)
			{
				break;
			}
		}

		startRow = line;

		if (startRow < anchorRow)
		{
			startCol = e.text[startRow].len - 1;
		}

		else
		{
			startCol = anchorCol;
		}

		pictArea = e.text[startRow].txt;

		len = e.text[startRow].len;

		if (startCol < 0 || startCol >= len)
		{
			return(false);
		}

		cfmt = GetCurCfmt(startRow, startCol);

		if (e.TerFont[cfmt].FieldId != 0)
		{
			return(false);
		}

		String srcString = new String(pictArea, 0, len);

		if ((start = FindLinkToken(startRow, startCol, srcString,
				"http://")) < 0)
			if ((start = FindLinkToken(startRow, startCol, srcString,
					"https://")) < 0)
				if ((start = FindLinkToken(startRow, startCol, srcString, "www.")) < 0)
				{
					return(false);
				}

		if (!execute) //only check for the presence of a URL?
		{
			return(true);
		}

		// scan forward, build the URL string
		startCol = start;

		for (len = 0, line = startRow; line <= anchorRow; line++)
		{
			len += e.text[line].len;
		}

		count = len;
		szText = new char[count + 1];
		len = 0;

		for (line = startRow; line < e.TotalLines; line++)
		{
			if (line > startRow)
			{
				startCol = 0;
			}

			totalItems = e.text[line].len;
			pictArea = e.text[line].txt;

			for (col = startCol; col < totalItems; col++)
			{
				if (pictArea[col] == ' ')
				{
					break;
				}

				if (pictArea[col] < ' ' && pictArea[col] != '\u000e')
				{
					break;
				}

				if (pictArea[col] == '<' || pictArea[col] == '>')
				{
					break;
				}

				else
				{
					if (pictArea[col] == '(' || pictArea[col] == ')')
					{
						break;
					}
				}

				if (pictArea[col] == '[' || pictArea[col] == ']')
				{
					break;
				}
				else if (pictArea[col] == '{' || pictArea[col] == '}')
				{
					break;
				}

				if (pictArea[col] == '\'' || pictArea[col] == ',' || pictArea[col] == ';')
				{
					break;
				}

				if (pictArea[col] == e.ParaChar || pictArea[col] == e.CellChar ||
						pictArea[col] == '\u000f' || pictArea[col] == '\u0014' ||
						pictArea[col] == '\u0016' || pictArea[col] == '\f')
				{
					break;
				}

				if (len >= count)
				{
					count = len + 100;
					szText = ReAlloc(szText, count);
				}

				szText[len] = pictArea[col];

				if (szText[len] == '\u000e')
				{
					szText[len] = ' ';
				}

				len++;
			}

			if (col < totalItems)
			{
				break;
			}
		}

		String url = new String(szText, 0, len);
		String lowerUrl = url.toLowerCase();

		if (lowerUrl.startsWith("www."))
		{
			url = "http://" + url;
		}

		else if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://"))
		{
			return(true);
		}

		try
		{
			runtime = Runtime.getRuntime();
			runtime.exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
		}

		catch (Exception e)
		{
		}

		return(true);
	}

	//----------------------------------------------------------------------------

	int FindLinkToken(int anchorRow, int anchorCol, String srcString, String searchString)

	// find the last occurrence of searchString that starts at or before anchorCol;
	// return its position, or -1 when not found or located inside a field

	{
		int startCol, col, field;
		int totalItems, count;

		startCol = -1;
		srcString = srcString.toLowerCase();
		searchString = searchString.toLowerCase();

		totalItems = srcString.length();
		count = searchString.length();

		if (count < totalItems) //reference string fits in one line?
		{
			col = anchorCol;

			if (col + count > totalItems)
			{
				col = totalItems - count;
			}

			if ((startCol = srcString.lastIndexOf(searchString, col)) >= 0) // in the line of the current char?
			{
				field = GetCurCfmt(anchorRow, startCol);

				if (e.TerFont[field].FieldId != 0)
				{
					return(-1);
				}

				return(startCol);
			}
		}

		return(-1);
	}

	//----------------------------------------------------------------------------

	public int TerCreateImageMap(String imgMapName)

	// create a new image map with the specified name; client code is
	// responsible for reusing maps created earlier

	{
		if (e.TotalImageMaps >= 50)
		{
			PrintError(172, "TerCreateImageMap");

			return(0);
		}

		CTc.ClsImageMap obj = e.ImageMap[e.TotalImageMaps];

		obj = new CTc.ClsImageMap();
		obj.name = imgMapName;
		e.ImageMap[e.TotalImageMaps] = obj;

		e.TotalImageMaps++;

		return(e.TotalImageMaps - 1);
	}

	//----------------------------------------------------------------------------

	public boolean TerAddImageMapRect(int mapId, String rectName, String strLinkInfo,
		String target, int left, int top, int right, int bottom)

	// add a new link rectangle to the specified pict map

	{
		CTc.ClsImageMap obj;
		CTc.ClsImageMapRect rect;

		if (mapId <= 0 || mapId >= e.TotalImageMaps)
		{
			return(false);
		}

		obj = e.ImageMap[mapId];

		//reallocate memory for the specified image map
		if (obj.TotalRects == 0)
		{
			obj.pMapRect = new CTc.ClsImageMapRect[1];
		}

		else
		{
			obj.pMapRect = ReAlloc(obj.pMapRect, obj.TotalRects + 1);
		}

		rect = obj.pMapRect[obj.TotalRects];

		if (rect == null)
		{
			rect = new CTc.ClsImageMapRect();
		}

		rect.name = rectName;
		rect.LinkInfo = strLinkInfo;
		rect.target = target;
		rect.rect.left = left;
		rect.rect.top = top;
		rect.rect.right = right;
		rect.rect.bottom = bottom;
		obj.pMapRect[obj.TotalRects] = rect;
		obj.TotalRects++;
		e.ImageMap[mapId] = obj;

		return(true);
	}

	//----------------------------------------------------------------------------

	public boolean TerSetMapRectInfo(int mapId, int rectId, String rectName,
		String strLinkInfo, String target)

	// set the attributes of an existing map rectangle; a negative mapId or rectId
	// selects the map rectangle last hit by the mouse
	{
		CTc.ClsImageMap obj;
		CTc.ClsImageMapRect rect;

		if (e.CurMapId > 0) //use the current map rect for negative ids
		{
			if (mapId < 0)
			{
				mapId = e.CurMapId;
				rectId = e.CurMapRect;
			}

			else if (rectId < 0)
			{
				rectId = e.CurMapRect;
			}
		}

		if (mapId <= 0 || mapId >= e.TotalImageMaps)
		{
			return(false);
		}

		obj = e.ImageMap[mapId];

		if (rectId < 0 || rectId >= obj.TotalRects)
		{
			return(false);
		}

		rect = obj.pMapRect[rectId];

		rect.name = rectName;
		rect.LinkInfo = strLinkInfo;
		rect.target = target;
		obj.pMapRect[rectId] = rect;
		e.ImageMap[mapId] = obj;

		return(true);
	}

	//----------------------------------------------------------------------------

	public int TerImageMapNameToId(String mapName)

	// return the id of the image map with the given name (case-insensitive);
	// return 0 if not found

	{
		int mapId;

		for (mapId = 1; mapId < e.TotalImageMaps; mapId++)
		{
			if (True(e.ImageMap[mapId].name))
			{
				if (strcmpi(e.ImageMap[mapId].name, mapName) == 0) //names match?
				{
					return(mapId);
				}
			}
		}

		return(0);
	}

	//----------------------------------------------------------------------------

	public int TerGetPictMapId(int cfmt)

	// given a formatting ref of a picture, return the image map assigned to the
	// pict; return 0 if no map is available

	{
		if (cfmt < 0 || cfmt >= e.TotalFonts)
		{
			return(0);
		}

		if (e.TerFont[cfmt].InUse == false ||
				False(e.TerFont[cfmt].style & 0x80))
		{
			return(0);
		}

		return(e.TerFont[cfmt].MapId);
	}

	//----------------------------------------------------------------------------

	public boolean TerSetPictMapId(int cfmt, int mapId)

	// assign the image map denoted by mapId to the picture having cfmt; return
	// true when successful, false otherwise

	{
		if (mapId < 0 || mapId >= e.TotalImageMaps)
		{
			return(false);
		}

		if (cfmt < 0 || cfmt >= e.TotalFonts)
		{
			return(false);
		}

		if (e.TerFont[cfmt].InUse == false ||
				False(e.TerFont[cfmt].style & 0x80))
		{
			return(false);
		}

		e.TerFont[cfmt].MapId = mapId;

		return(true);
	}

	//----------------------------------------------------------------------------

	public boolean TerGetImageMapInfo(int mapId)

	// fill the caller-accessible return arguments with the data of the specified
	// image map

	{
		CTc.ClsImageMap map;

		e.CrName = "";
		e.CrCount = 0;

		if (mapId < 0 || mapId >= e.TotalImageMaps)
		{
			return(false);
		}

		map = e.ImageMap[mapId];

		e.CrName = map.name;
		e.CrCount = map.TotalRects;

		return(true);
	}

	//----------------------------------------------------------------------------

	public boolean TerGetImageMapRectInfo(int mapId, int rectId)

	// return the data of the requested map rectangle through CrName, CrLinkInfo,
	// CrTarget and CrLeft etc.

	{
		CTc.ClsImageMap map;
		CTc.ClsImageMapRect rect;

		this.e.CrName = this.e.CrLinkInfo = this.e.CrTarget = "";

		this.e.CrLeft = this.e.CrRight = this.e.CrTop = this.e.CrBot = 0;

		if (e.CurMapId > 0) //use the current map rect for negative ids
		{
			if (mapId < 0)
			{
				mapId = e.CurMapId;
				rectId = e.CurMapRect;
			}

			else if (rectId < 0)
			{
				rectId = e.CurMapRect;
			}
		}

		if (mapId < 0 || mapId >= e.TotalImageMaps)
		{
			return(false);
		}

		map = e.ImageMap[mapId];

		if (rectId < 0 || rectId >= map.TotalRects)
		{
			return(false);
		}

		rect = map.pMapRect[rectId];

		this.e.CrName = (rect.name);
		this.e.CrLinkInfo = (rect.LinkInfo);
		this.e.CrTarget = (rect.target);
		this.e.CrLeft = rect.rect.left;
		this.e.CrRight = rect.rect.right;
		this.e.CrTop = rect.rect.top;
		this.e.CrBot = rect.rect.bottom;

		return(true);
	}

	//----------------------------------------------------------------------------

	@Override
	boolean CheckImageMapHit(int cfmt)

	// check whether the location of current mouse event is a picture hyperlink;
	// if yes, determine and store the matching image map and rect; return result

	{
		int x, y, relx, rely, mapId;
		CTc.ClsImageMap map;
		CTc.ClsImageMapRect rect;

		e.CurMapId = e.CurMapRect = 0;
		e.CurMapPict = 0;

		if (e.TotalImageMaps == 1) //none defined yet
		{
			return(false);
		}

		if (False(e.TerFont[cfmt].InUse) ||
				False(e.TerFont[cfmt].style & 0x80))
		{
			return(false);
		}

		if (e.TerFont[cfmt].MapId == 0) //font doesn't use an image map?
		{
			return(false);
		}

		x = e.MouseX;
		y = e.MouseY;

		// get mouse coordinates relative to the top/left of terwin
		relx = (int) (x - e.TerWinRect.left);
		rely = (int) (y - e.TerWinRect.top);

		// determine position relative to the top/left of the pict
		x = relx - e.TerFont[cfmt].PictX;
		y = rely - e.TerFont[cfmt].PictY;
		mapId = e.TerFont[cfmt].MapId;

		if (mapId <= 0 || mapId >= e.TotalImageMaps)
		{
			return(false);
		}

		map = e.ImageMap[mapId];

		//search forward for the first map rect that matches the current mouse pos
		for (int rectId = 0; rectId < map.TotalRects; rectId++)
		{
			rect = map.pMapRect[rectId];

			if (x >= rect.rect.left && x <= rect.rect.right && y >= rect.rect.top &&
					y <= rect.rect.bottom) // the current mouse pos?
			{
				e.CurMapPict = (int) cfmt; //remember the hyperlink position
				// and the matching map and rect
				e.CurMapId = (int) mapId;
				e.CurMapRect = (int) rectId;

				return(true);
			}
		}

		return(false); // no hyperlink found: it is an "empty" pict area
	}

	//----------------------------------------------------------------------------

	@Override
	boolean FreeImageMapTable()

	// reset all image maps; leaves TotalImageMaps = 1

	{
		int mapId;

		for (mapId = 1; mapId < e.TotalImageMaps; mapId++)
		{
			e.ImageMap[mapId] = new CTc.ClsImageMap();
		}

		e.TotalImageMaps = 1;

		return(true);
	}
}
