package tej;

@SuppressWarnings({"FieldCanBeLocal"})
class CPar extends COp{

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

		CTc.ClsPfmt pfmt = e.PfmtId[e.text[line].pfmt];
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

}
