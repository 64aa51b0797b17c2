package tej;

import java.awt.Color;
import java.awt.Graphics2D;

class CFnt extends COp {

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
	if (True(e.text[i].flags&1)) return(false);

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
}
