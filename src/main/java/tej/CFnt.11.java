package tej;

import java.awt.Color;
import java.awt.Font;

class CFnt extends COp {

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
