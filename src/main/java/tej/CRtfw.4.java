package tej;

import java.awt.Color;
import java.util.Date;

class CRtfw extends COp
{

//===========================================================================
//                        FONT SUPPORT
//===========================================================================

boolean WriteRtfFontAttrib(CTc.ClsRtfOut out,int NextRtfFont)
{
	boolean rtlch,same;
	boolean rewrite = false;
	boolean separate = false;
	boolean OldFmt = false;
	int i,x,family,style,CharStyle,fontsize,auxparm,expand,scale,flow,lang,charset,offset,
		  insrev,delrev,fmtrev,OrigFont;
	Color	textcolor,backgroundcolor,highlightcolor,underlinecolor;
	String	fontname="",s="";
	CTc.ClsDate insdate,deldate,fmtdate;

	String	PrevFontName;
	int PrevFamily,PrevCharStyle,PrevFontSize,PrevAuxParm,PrevExpand,PrevScale,PrevLang,
		  PrevCharset,PrevOffset,PrevInsRev,PrevDelRev,PrevFmtRev,PrevOrigFont;
	Color	PrevTextColor,PrevBkColor,PrevHilightColor,PrevUlineColor;

	// Style bits in the mask are tracked in grp.style and are left out of the font comparison.
	int mask = 0x9C00;

	if (True(e.TerFlags3 & 0x1000))
		mask |= 0x2000;
	// An out-of-range font index writes nothing and still reports success.
	if (NextRtfFont >= e.TotalFonts)
		return true;
	if (NextRtfFont < 0)
		return true;
	fontname = e.TerFont[NextRtfFont].TypeFace;
	if (fontname==null)
		fontname = "";
	family = e.TerFont[NextRtfFont].FontFamily;
	style = e.TerFont[NextRtfFont].style;
	textcolor = e.TerFont[NextRtfFont].TextColor;
	backgroundcolor = e.TerFont[NextRtfFont].TextBkColor;
	highlightcolor = e.TerFont[NextRtfFont].HilightColor;
	underlinecolor = e.TerFont[NextRtfFont].UlineColor;
	CharStyle = e.TerFont[NextRtfFont].CharStyId;
	fontsize = e.TerFont[NextRtfFont].TwipsSize;
	// A zero size with style 0x80 takes the default point size, converted to twips. For example,
	// 12 points gives 240.
	if (fontsize == 0 && True(e.TerFont[NextRtfFont].style & 0x80))
		fontsize = e.TerArg.PointSize * 20;
	auxparm = e.TerFont[NextRtfFont].AuxId;
	expand = e.TerFont[NextRtfFont].expand;
	scale = e.TerFont[NextRtfFont].ScaleX;
	rtlch = e.TerFont[NextRtfFont].rtlch;
	flow = e.TerFont[NextRtfFont].flow;
	lang = e.TerFont[NextRtfFont].lang;
	charset = e.TerFont[NextRtfFont].CharSet;
	offset = e.TerFont[NextRtfFont].offset;
	// For FieldId 4 a third of the picture height is added to the offset.
	if (e.TerFont[NextRtfFont].FieldId==4)
		offset += e.TerFont[NextRtfFont].PictHeight/3;
	insrev = e.TerFont[NextRtfFont].InsRev;
	delrev = e.TerFont[NextRtfFont].DelRev;
	fmtrev = e.TerFont[NextRtfFont].FmtRev;
	insdate = e.TerFont[NextRtfFont].InsTime;
	deldate = e.TerFont[NextRtfFont].DelTime;
	fmtdate = e.TerFont[NextRtfFont].FmtTime;
	OrigFont = e.TerFont[NextRtfFont].FmtOrigFont;


	// When TerFlags2 0x8000 is set, out.flags 0x100 follows style bit 0x40.
	if (True(e.TerFlags2&0x8000)) {
		if (True(style & 0x40))
			out.flags |= 0x100;
		else
			out.flags = ResetUintFlag(out.flags,256);
	}

	CTc.ClsRtfOutGroup grp = out.group[out.GroupLevel];
	// A rewrite is forced when the group has no font yet, when out.flags 0x8000 is set (cleared
	// here, so it applies once), or when the group's flag 1 is set.
	if (grp.FontId < 0 || True(out.flags&0x8000) ||
       True(out.group[out.GroupLevel].flags&1)) {
		rewrite = true;
		grp.FontId = 0;
		out.flags = ResetFlag(out.flags,32768);
	}
	int FontRestyle = grp.style&mask;
	int PrevFont = grp.FontId;

	if (PrevFont>=0 && e.TerFont[PrevFont].flow!=0 && flow==0)
		separate = true;
	if (PrevFont>=0 && True(e.TerFont[PrevFont].style&0x10) &&
			False(style&0x10))
		separate = true;
	if (PrevFont>=0 && True(e.TerFont[PrevFont].style&0x20) &&
			False(style&0x20))
		separate = true;

	// Revision and time differences force a break only when revisions go out as RTF controls, that
	// is when output is below 2 or change tracking is off. Otherwise they are counted as change
	// bars instead.
	if (!separate && PrevFont>=0 && (out.output<2 || !e.TrackChanges)) {
		if (e.TerFont[PrevFont].InsRev!=insrev)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].DelRev!=delrev)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].FmtRev!=fmtrev)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].InsTime!=insdate)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].DelTime!=deldate)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].FmtTime!=fmtdate)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].FmtOrigFont!=OrigFont)
			separate = true;
	}

	// Font 0 with the automatic text color is always written as a separate font.
	if (PrevFont==0 && IsSameColor(e.TerFont[0].TextColor,CLR_AUTO))
		separate = true;


	if (separate)
		rewrite = true;

	// symbol charset is always written as a separate font
	if (!rewrite && e.TerFont[PrevFont].CharSet==2) {
		separate = true;
		rewrite = true;
	}

	if (!rewrite && True(e.TerFlags8&0x8000) &&
					IsSameColor(backgroundcolor,CLR_WHITE) &&
					PrevFont>=0) {
		if (!IsSameColor(e.TerFont[PrevFont].TextBkColor,CLR_WHITE)) {
			separate = true;
			rewrite = true;
		}
	}


	// Any change of font id forces a full rewrite, so the incremental path below runs only when
	// the group's current font equals NextRtfFont.
	if (PrevFont>=0 && PrevFont!=NextRtfFont) {
		separate = true;
		rewrite = true;
	}

	// On rewrite every Prev value is set to its default, so after \plain each attribute that
	// differs from the default is written again.
	if (rewrite) {
		PrevFontName = "";
		PrevFamily = 0;
		PrevTextColor = CLR_AUTO;
		PrevBkColor = CLR_WHITE;
		PrevHilightColor = CLR_WHITE;
		PrevUlineColor = CLR_AUTO;
		PrevCharStyle = 1;
		PrevFontSize = 0;
		PrevAuxParm = PrevExpand = PrevScale = 0;
		PrevLang = 0;
		PrevCharset = 1;
		PrevOffset = 0;
		PrevInsRev = PrevDelRev = PrevFmtRev = 0;
		PrevOrigFont = 0;
	} else {

		PrevFontName = e.TerFont[PrevFont].TypeFace;
		PrevFamily		 = e.TerFont[PrevFont].FontFamily;
		FontRestyle|= ResetUintFlag(e.TerFont[PrevFont].style,mask);
		PrevTextColor = e.TerFont[PrevFont].TextColor;
		PrevBkColor = e.TerFont[PrevFont].TextBkColor;
		PrevHilightColor = e.TerFont[PrevFont].HilightColor;
		PrevUlineColor = e.TerFont[PrevFont].UlineColor;
		PrevCharStyle = e.TerFont[PrevFont].CharStyId;
		PrevFontSize = e.TerFont[PrevFont].TwipsSize;
		PrevAuxParm	 = e.TerFont[PrevFont].AuxId;
		PrevExpand 		= e.TerFont[PrevFont].expand;
		PrevScale 		= e.TerFont[PrevFont].ScaleX;
		PrevLang			= e.TerFont[PrevFont].lang;
		PrevCharset 	= e.TerFont[PrevFont].CharSet;
		PrevOffset 	= e.TerFont[PrevFont].offset;
		PrevInsRev = e.TerFont[PrevFont].InsRev;
		PrevDelRev = e.TerFont[PrevFont].DelRev;
		PrevFmtRev = e.TerFont[PrevFont].FmtRev;
		PrevOrigFont = e.TerFont[PrevFont].FmtOrigFont;
	}

  // handle change bars
  if (delrev!=PrevDelRev) {
    if (out.output>=2 && e.TrackChanges) {
      if (delrev!=0)
        out.DelRevCount++;
      else
        out.DelRevCount--;
    }
  } else if (delrev==0 && out.DelRevCount>0) {
    if (out.output>=2 && e.TrackChanges)
      out.DelRevCount--;
  }

	// Nothing is written when the font matches the group's current font and its masked style bits
	// are unchanged.
	if (!rewrite && IsRtfSameFont(out,grp.FontId,NextRtfFont) &&
			grp.style == (e.TerFont[NextRtfFont].style&mask))
			return true;

	// next font deviates from top of stack, write controls for the difference
  grp.FontId = NextRtfFont;
  grp.style = (e.TerFont[NextRtfFont].style&mask);
	out.group[out.GroupLevel] = grp;

	// If every attribute is at its default, only \plain, \f and \fs are written and out.flags
	// 0x100 is cleared.
	if (fontname==e.TerArg.FontTypeFace &&
			fontsize==e.TerArg.PointSize*20 &&
			(IsSameColor(textcolor,Color.black) ||
        IsSameColor(textcolor,CLR_AUTO)) &&
			IsSameColor(backgroundcolor,CLR_WHITE) &&
			IsSameColor(highlightcolor,CLR_WHITE) &&
			IsSameColor(underlinecolor,CLR_AUTO) &&
			(style&~mask)==0 &&
			CharStyle== 1 &&
			(lang==0 || lang==e.DefLang) &&
			offset == 0 &&
			auxparm == 0 &&
			expand == 0 &&
			scale == 0 &&
			!rtlch &&
			flow == 0 &&
			insrev==0 && delrev==0 && fmtrev==0) {
		if (!WriteRtfControl(out,"plain",0,0))
			return false;
		if (NextRtfFont>=0) {
			if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
				return false;
		}
		// TwipsSize divided by 10 gives half points, as \fs expects. For example, 240 twips gives
		// \fs24.
		if (!WriteRtfControl(out,"fs",1,fontsize/10))
			return false;
		out.flags = ResetUintFlag(out.flags,256);
		return true;
	}

	if (separate) {
		if (!WriteRtfControl(out,"plain",0,0))
			return false;
		if (NextRtfFont>=0) {
			if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
				return false;
		}
		if (!WriteRtfControl(out,"fs",1,fontsize/10))
			return false;
	}


	if (CharStyle!=PrevCharStyle) {
		if (!WriteRtfControl(out,"cs",1,CharStyle))
			return false;
	}

	if (lang!=PrevLang) {
		x = e.DefLang;
		if (True(e.TerFont[NextRtfFont].lang))
			x = e.TerFont[NextRtfFont].lang;
		if (!WriteRtfControl(out,"lang",1,x))
			return false;
	}

	// The same font index goes under \hich, \dbch and \loch, so all three character ranges use
	// this font.
	if (strcmpi(fontname,PrevFontName)!=0 || family!=PrevFamily ||
      (lang!=PrevLang) || (charset!=PrevCharset)) {
		if (!WriteRtfControl(out,"hich",0,0))
			return false;
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
		if (!WriteRtfControl(out,"dbch",0,0))
			return false;
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
		if (!WriteRtfControl(out,"loch",0,0))
			return false;
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
	}

	if (!IsSameColor(textcolor,PrevTextColor)) {
		// A color missing from out.color falls back to table index 0.
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,textcolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"cf",1,i))
			return false;
	}
	if (!IsSameColor(backgroundcolor,PrevBkColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,backgroundcolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		// With TerFlags6 0x40 the background is also written as \highlight.
		if (True(e.TerFlags6&0x40))
			if (!WriteRtfControl(out,"highlight",1,i))
				return false;
		if (!WriteRtfControl(out,"cb",1,i))
			return false;
		if (!WriteRtfControl(out,"chcbpat",1,i))
			return false;
	}
	if (!IsSameColor(highlightcolor,PrevHilightColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,highlightcolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"highlight",1,i))
			return false;
	}
	if (!IsSameColor(underlinecolor,PrevUlineColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,underlinecolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"ulc",1,i))
			return false;
	}
	if (fontsize!=PrevFontSize) {
		if (!WriteRtfControl(out,"fs",1,fontsize/10))
			return false;
	}
	if (auxparm!=PrevAuxParm) {
		// \sscharaux is not written in HTML mode.
		if (!e.HtmlMode) {
			if (!WriteRtfControl(out,"sscharaux",1,auxparm))
				return false;
		}
	}
	if (expand!=PrevExpand) {
		// Expand is in twips. Dividing by 20 gives points and multiplying by 4 gives quarter
		// points, so 40 twips becomes \expnd8. \expndtw carries the exact twips.
		if (!WriteRtfControl(out,"expnd",1,expand*4/20))
			return false;
		if (!WriteRtfControl(out,"expndtw",1,expand))
			return false;
	}
	if (scale!=PrevScale) {
		// ScaleX is kept as a difference from 100 percent, so 0 is written as \charscalex100.
		if (!WriteRtfControl(out,"charscalex",1,scale+100))
			return false;
	}
	if (flow!=0) {
		if (!WriteRtfControl(out,(flow==2) ? "rtlch" : "ltrch",0,0))
			return false;
		if (rtlch) {
			if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
				return false;
			else if (!WriteRtfControl(out,"fs",1,fontsize/10))
				return false;

			// write out language because we are using rtlch
			if (e.TerFont[NextRtfFont].lang!=0) {
				if (!WriteRtfControl(out,"lang",1,e.TerFont[NextRtfFont].lang))
					return false;
			}
		}
	}
	if (offset!=PrevOffset) {
		// Returning to no offset writes up0 or dn0, matching the sign of the previous offset so
		// that offset is cancelled.
		if (offset==0) {
			s = "";
			if (PrevOffset>0)
				s = "up";
			else
				s = "dn";
			WriteRtfControl(out,s,1,0);
		} else {
			s = "";
			if (offset>0)
				s = "up";
			else
				s = "dn";
			WriteRtfControl(out,s,1,TwipsToPoints(Math.abs(offset)*2));
		}
	}

	// handle track changes
	if (insrev!=PrevInsRev) {
		if (out.output<2 || !e.TrackChanges) {
			if (insrev!=0) {
				if (!WriteRtfControl(out,"revised",0,0))
					return false;
				if (!WriteRtfControl(out,"revauth",1,insrev))
					return false;
				if (!WriteRtfControl(out,"revdttm",1,GetRtfTrackingTime(insdate)))
					return false;
			} else {
				if (!WriteRtfControl(out,"revised",1,0))
					return false;
			}
		}
	}
	if (delrev!=PrevDelRev) {
		if (out.output<2 || !e.TrackChanges) {
			if (delrev!=0) {
				if (!WriteRtfControl(out,"deleted",0,0))
					return false;
				if (!WriteRtfControl(out,"revauthdel",1,delrev))
					return false;
				if (!WriteRtfControl(out,"revdttmdel",1,GetRtfTrackingTime(deldate)))
					return false;
			} else {
				if (!WriteRtfControl(out,"deleted",1,0))
					return false;
			}
		}
	}
	// The format revision is restated when the revision, the original font or the font id differs.
	same = true;
	if (fmtrev!=PrevFmtRev)
		same = false;
	else if (fmtrev==PrevFmtRev && OrigFont!=PrevOrigFont)
		same = false;
	else if (fmtrev==PrevFmtRev && NextRtfFont!=PrevFont)
		same = false;
	if (!same) {
		if (out.output<2 || !e.TrackChanges) {
			if (fmtrev!=0) {
				// The pending line is flushed before \crauth.
				FlushRtfLine(out);
				if (!WriteRtfControl(out,"crauth",1,fmtrev))
					return false;
				if (!WriteRtfControl(out,"crdate",1,GetRtfTrackingTime(fmtdate)))
					return false;
				OldFmt = true;
			}
		}
	}

	// Outside a rewrite, FontRestyle also holds the previous font's style bits outside the mask,
	// so only changed style bits are written.
	if (!WriteRtfFontStyle(out,style,FontRestyle))
		return false;

	//
	// if fmt changed write previous attributes in oldcprops group
	//
	if (OldFmt) {
		if (!WriteRtfOldTrackFmt(out,NextRtfFont))
			return false;
	}


	return true;
}

//---------------------------------------------------------------------------

boolean IsRtfSameFont(CTc.ClsRtfOut out,int font1,int font2)
{
	// Negative ids never match. FontFamily and FmtOrigFont are not compared, and style bits 0x9c00
	// are ignored.
	if (font1 < 0)
		return false;
	if (font2 < 0)
		return false;
	if (e.TerFont[font1].TypeFace != e.TerFont[font2].TypeFace)
		return false;
	if (e.TerFont[font1].TwipsSize != e.TerFont[font2].TwipsSize)
		return false;
	if (!IsSameColor(e.TerFont[font1].TextColor,e.TerFont[font2].TextColor))
		return false;
	if (!IsSameColor(e.TerFont[font1].TextBkColor,e.TerFont[font2].TextBkColor))
		return false;
	if (!IsSameColor(e.TerFont[font1].HilightColor,e.TerFont[font2].HilightColor))
		return false;
	if (!IsSameColor(e.TerFont[font1].UlineColor,e.TerFont[font2].UlineColor))
		return false;
	if ((e.TerFont[font1].style & ~0x9c00) != (e.TerFont[font2].style&~0x9c00))
		return false;
	if (e.TerFont[font1].CharStyId!=e.TerFont[font2].CharStyId)
		return false;
	if (e.TerFont[font1].CharSet!=e.TerFont[font2].CharSet)
		return false;
	if (e.TerFont[font1].AuxId!=e.TerFont[font2].AuxId)
		return false;
	if (e.TerFont[font1].lang!=e.TerFont[font2].lang)
		return false;
	if (e.TerFont[font1].offset!=e.TerFont[font2].offset)
		return false;
	if (e.TerFont[font1].expand!=e.TerFont[font2].expand)
		return false;
	if (e.TerFont[font1].ScaleX!=e.TerFont[font2].ScaleX)
		return false;
	if (e.TerFont[font1].rtlch!=e.TerFont[font2].rtlch)
		return false;
	if (e.TerFont[font1].flow!=e.TerFont[font2].flow)
		return false;
	if (e.TerFont[font1].InsRev!=e.TerFont[font2].InsRev)
		return false;
	if (e.TerFont[font1].DelRev!=e.TerFont[font2].DelRev)
		return false;
	if (e.TerFont[font1].FmtRev!=e.TerFont[font2].FmtRev)
		return false;
	if (e.TerFont[font1].InsTime!=e.TerFont[font2].InsTime)
		return false;
	if (e.TerFont[font1].DelTime!=e.TerFont[font2].DelTime)
		return false;
	if (e.TerFont[font1].FmtTime!=e.TerFont[font2].FmtTime)
		return false;
	return true;
}

//---------------------------------------------------------------------------

int GetRtfTrackingTime(CTc.ClsDate dt)
{
  long lp;

	// A null date stands for the current time.
	if (dt==null) {
    dt = new CTc.ClsDate();
    dt.dt = new Date();
  }
  // getYear() already counts years from 1900
  lp = dt.dt.getMinutes()|(dt.dt.getHours()<<6)|(dt.dt.getDate()<<11)|
              (dt.dt.getMonth()<<16) | (dt.dt.getYear() << 20) |
              (dt.dt.getDay() << 29);

	return (int)lp;
}

//---------------------------------------------------------------------------

boolean WriteRtfOldTrackFmt(CTc.ClsRtfOut out,int FontId)
{
	String s2;
	// FmtOrigFont must be a valid font index. Only attributes where it differs from FontId are
	// written.
	int i,NextRtfFont = e.TerFont[FontId].FmtOrigFont;

	if (!BeginRtfGroup(out))
		return false;
	if (!WriteRtfControl(out,"*",0,0))
		return false;
	if (!WriteRtfControl(out,"oldcprops",0,0))
		return false;
	// The font is restated when either the typeface or the charset differs.
	if (strcmpi(e.TerFont[NextRtfFont].TypeFace,e.TerFont[FontId].TypeFace)!=0 ||
			e.TerFont[NextRtfFont].CharSet != e.TerFont[FontId].CharSet) {
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
	}
	if (e.TerFont[NextRtfFont].TwipsSize!=e.TerFont[FontId].TwipsSize) {
		if (!WriteRtfControl(out,"fs",1,e.TerFont[NextRtfFont].TwipsSize/10))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].TextColor,e.TerFont[FontId].TextColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].TextColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"cf",1,i))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].TextBkColor,e.TerFont[FontId].TextBkColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].TextBkColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"cb",1,i))
			return false;
		if (!WriteRtfControl(out,"chcbpat",1,i))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].HilightColor,e.TerFont[FontId].HilightColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].HilightColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"highlight",1,i))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].UlineColor,e.TerFont[FontId].UlineColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].UlineColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"ulc",1,i))
			return false;
	}
	if (e.TerFont[NextRtfFont].expand!=e.TerFont[FontId].expand) {
		if (!WriteRtfControl(out,"expnd",1,e.TerFont[NextRtfFont].expand*4/20))
			return false;
		if (!WriteRtfControl(out,"expndtw",1,e.TerFont[NextRtfFont].expand))
			return false;
	}
	if (e.TerFont[NextRtfFont].ScaleX!=e.TerFont[FontId].ScaleX) {
		if (!WriteRtfControl(out,"charscalex",1,e.TerFont[NextRtfFont].ScaleX+100))
			return false;
	}
	if (e.TerFont[NextRtfFont].offset!=e.TerFont[FontId].offset) {
		i = e.TerFont[NextRtfFont].offset;
		s2 = "";
		if (i>0)
			s2 = "up";
		else
			s2 = "dn";
		WriteRtfControl(out,s2,1,TwipsToPoints(Math.abs(i)*2));
	}

	WriteRtfFontStyle(out,e.TerFont[NextRtfFont].style,
			e.TerFont[FontId].style);

	if (!EndRtfGroup(out))
		return false;
	return true;
}

//---------------------------------------------------------------------------

}
