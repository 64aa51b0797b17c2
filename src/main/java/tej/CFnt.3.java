package tej;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;

class CFnt extends COp
{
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
			e.TerRecreateToolbar(redraw);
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
} // end of class CFnt
