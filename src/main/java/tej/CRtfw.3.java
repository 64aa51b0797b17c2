package tej;

// Writer for RTF format

class CRtfw extends COp {
// Returns true when a cell marker character ends a line within the given range
boolean CellCharIncluded(int idx,int idx_char,int idx_e,int idx_char_e,int iopt)
{
	// With highlighting off, every range counts as holding the marker and no lines are scanned.
	if(e.HilightType==0)return true;
	for(int line=idx;line<=idx_e;line++){
		// Only the last line is cut at idx_char_e. idx_char is not used, so the first line is
		// checked from its start.
		int len=(line==idx_e?idx_char_e:e.text[line].len);
		if(len<=0)continue;
		if(e.text[line].txt[len-1]==e.CellChar){
			// A negative iopt matches a cell marker at any nesting level.
			if(iopt<0)return true;
			if(e.cell[e.text[line].cid].level==iopt)return true;
		}
	}
	return false;
}

// Returns true when a paragraph marker character ends a line within the given range
boolean ParaCharIncluded(int idx,int idx_char,int idx_e,int idx_char_e)
{
	if(e.HilightType==0)return true;
	for(int i=idx;i<=idx_e;i++){
		int len=(i==idx_e?idx_char_e:e.text[i].len);
		if(len<=0)continue;
		if(e.text[i].txt[len-1]==e.ParaChar)return true;
	}
	return false;
}

/**
 * Writes protstart/protend groups when the protection id changes. With flush off, it only closes
 * the open range when the new id is 0; a change to another nonzero id writes nothing.
 */
boolean WriteRtfProtExId(CTc.ClsRtfOut out,boolean flush,int iline,int ichar){
	int protid,tmp_prot,iel;
	String str;
	tmp_prot=e.TerOpFlags2;
	// A position past the line end maps to the start of the next line. On the final line it maps
	// to that line's last character, or to 0 if the line is empty.
	if(ichar>=e.text[iline].len){
		if(iline+1>=e.TotalLines){
			ichar=e.text[iline].len-1;
		}
		else{
			iline=iline+1;
			ichar=0;
		}
		if(ichar<0)ichar=0;
	}
	// The 0x100 bit is set only for the GetCurCfmt lookup and is restored right after.
	e.TerOpFlags2|=0x100;
	iel=GetCurCfmt(iline,ichar);
	e.TerOpFlags2=tmp_prot;
	protid=e.TerFont[iel].ProtExId;
	if(out.PrevProtExId==protid)return true;
	if(flush){
		if(out.PrevProtExId!=0){
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"protend",0,0))return false;
			// The id is unpadded hex, so id 26 gives "ffff01001a".
			str="ffff0100"+Integer.toHexString(out.PrevProtExId);
			WriteRtfText(out,str,str.length());
			if(!EndRtfGroup(out))return false;
			out.PrevProtExId=protid;
		}
		if(protid!=0){
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"protstart",0,0))return false;
			str="ffff0100"+Integer.toHexString(protid);
			WriteRtfText(out,str,str.length());
			if(!EndRtfGroup(out))return false;
			out.PrevProtExId=protid;
		}
	}
	else{
		if(protid==0){
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"protend",0,0))return false;
			str="ffff0100"+Integer.toHexString(out.PrevProtExId);
			WriteRtfText(out,str,str.length());
			if(!EndRtfGroup(out))return false;
			out.PrevProtExId=0;
		}
	}
	return true;
}

/**
 * Moves the output from the group's current font and field to new_font. Groups for fields and
 * styles that end are closed before new ones open, so the nesting stays balanced.
 */
boolean WriteRtfCharFmt(CTc.ClsRtfOut out,int new_font,boolean force_field_clear,int line,int ich_line)
{
	int new_field;
	String new_fld_code;
	int style_mask;
	String field_code;
	int field_id;
	int	style,oldStyle,new_field_order;
	int FontId;
	CTc.ClsRtfOutGroup	group;
	// 39936 is 0x9C00, which covers the bits 0x8000, 0x1000, 0x800 and 0x400. For the old state
	// these bits come from the group, not from the font.
	style_mask=39936;
	if(True(e.TerFlags3&0x1000))style_mask|=0x2000;
	
	// Font ids out of range write nothing and still count as success.
	if(new_font>=e.TotalFonts)return true;
	if(new_font<0)return true;
	
	group=out.group[out.GroupLevel];
	FontId=(group.FontId<0?0:group.FontId);
	oldStyle=ResetUintFlag(e.TerFont[FontId].style,style_mask);
	field_code=group.FieldCode;
	field_id=group.FieldId;
	oldStyle|=(group.style&style_mask);
	style=e.TerFont[new_font].style;
	if(force_field_clear){
		new_fld_code="";
		new_field=0;
	}
	else{
		new_fld_code=e.TerFont[new_font].FieldCode;
		new_field=e.TerFont[new_font].FieldId;
	}
	if((field_id==0)&&(new_field>0)&&True(oldStyle&0x40)&&(!True(style&0x40))){
		WriteRtfControl(out,"v",1,0);
	}
	// A form field with the same id is still reopened when its aux id or its code changes.
	if((new_field==2)&&((new_field!=field_id)||(e.TerFont[FontId].AuxId!=e.TerFont[new_font].AuxId)||(!IsSameFieldCode(new_fld_code,field_code))))
		new_field_order=1;
		else	
		new_field_order=0;
	// Field 7 is kept only when output flag 0x4000 is set.
	if(False(out.flags&0x4000)&&(new_field==7)){
		new_field=0;
	}
	if((new_field!=6)&&(new_field!=7)&&((field_id==6)||(field_id==7))){
		if(!EndRtfGroup(out))return false;
		// A closing field 6 gets an empty fldrslt group before its outer group is closed.
		if(field_id==6){
			if(!BeginRtfGroup(out))return false;
			WriteRtfControl(out,"fldrslt",0,0);
			if(!EndRtfGroup(out))return false;
		}
		if(!EndRtfGroup(out))return false;
		out.flags=	ResetUintFlag(out.flags,16896);
		if(out.FieldHasPara)
			out.ParaFmtOnParaEnd=true;
	}
	if((new_field==7)&&(field_id==6)){
		if(!EndRtfGroup(out))
			return false;
		if(!BeginRtfGroup(out))
			return false;
		WriteRtfControl(out,"fldrslt",0,0);
		out.flags=ResetUintFlag(out.flags,512);
	}
	// close the previous field when it ends or changes
	if((IsDynField(field_id)||field_id==9||field_id==14||field_id==2||field_id==20)&&
		((field_id!=new_field)||new_field_order!=0||(!IsSameFieldCode(field_code,new_fld_code)))){
		// Two closes: the fldrslt group and the field group, both opened by the field-opening
		// block below.
		if(!EndRtfGroup(out))return false;
		if(!EndRtfGroup(out))return false;
		out.flags=ResetUintFlag(out.flags,256);
		if(out.FieldHasPara)
			out.ParaFmtOnParaEnd=true;
	}
	if((field_id==13)&&(field_id!=new_field)){
		if(!EndRtfGroup(out))
			return false;
		out.flags=ResetUintFlag(out.flags,4096);
		out.flags=ResetUintFlag(out.flags,256);
	}
	if((field_id==15)&&(field_id!=new_field)){
		if(!EndRtfGroup(out))
			return false;
		out.flags=ResetUintFlag(out.flags,8192);
	}
	// The opening "EQ \X(" here pairs with the ")" written when the style bit clears.
	if(True(e.TerFlags3&0x1000)&&
		(True(oldStyle&0x2000)!=True(style&0x2000))){
		if(True(oldStyle&0x2000)){
			WriteRtfText(out,")",1);
			if(!EndRtfGroup(out))return false;
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"fldrslt",0,0))return false;
			if(!EndRtfGroup(out))return false;
			if(!EndRtfGroup(out))return false;
		}
		else{
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"field",0,0))return false;
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"fldinst",0,0))return false;
			if(!WriteRtfText(out,"EQ \\X(",6))return false;
		}
	}
	if(True(e.TerFlags10&0x4000000)){
		if(True(out.flags&0x100000)){
			if(!EndRtfGroup(out))return false;
			out.flags=ResetUintFlag(out.flags,1048576);
		}
		if(True(style&0x40)){
			if(!BeginRtfGroup(out))return false;
			out.flags|=0x100000;
		}
	}
	// Groups are closed innermost first, so footnote groups close before the 0x400 group that
	// holds them.
	if(True(oldStyle&0x800)&&True(style&0x1000)&&(!EndRtfGroup(out)))
        return false;
	if(True(oldStyle&0x1000)&&False(style&0x1800)&&(!EndRtfGroup(out)))return false;
	if(True(oldStyle&0x400)&&False(style&0x1c00)&&(!EndRtfGroup(out)))return false;
	if(True(oldStyle&0x800)&&False(style&0x1800)){
		if(!EndRtfGroup(out))return false;
		if(!EndRtfGroup(out))return false;
	}
	if(new_field==6&&field_id!=6){
		BeginRtfFieldName(out,field_id,-1,line,ich_line,e.TerFont[new_font].flags);
	}
	if(False(oldStyle&0x400)&&True(style&0x400)&&(!BeginRtfGroup(out)))return false;
	if(True(oldStyle&0x400)&&True(style&0x800)){
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"footnote",0,0))return false;
		if(True(style&0x8000)&&(!WriteRtfControl(out,"ftnalt",0,0)))return false;
		if(e.PfmtId[e.text[line].pfmt].flow==2)
			WriteRtfControl(out,"rtlpar",0,0);
		if(!WriteRtfControl(out,"plain",0,0))return false;
		if(e.RtfNegIndent>0){
			if(!WriteRtfControl(out,"li",1,e.RtfNegIndent))
				return false;
		}
		out.flags|=0x8000;
		out.group[out.GroupLevel].flags|=1;
	}
	// open a new field group with its instruction text
	if((IsDynField(new_field)||new_field==9||new_field==14||new_field==2||new_field==20)&&
		((new_field!=field_id)||new_field_order!=0||(!IsSameFieldCode(new_fld_code,field_code)))){
		if(!WriteRtfFontAttrib(out,new_font))return false;
		if(new_field==14&&False(e.TerFlags10&0x20)&&
			new_fld_code!=null&&new_fld_code.indexOf("name=")>=0){
			// 5 is the length of "name=". For `name="my mark"` the name is "my mark". For
			// `name=bk1 x` the name is "bk1". An unclosed quote runs to the end of the code.
			int nstart=new_fld_code.indexOf("name=")+5;
			int i=nstart;
			int len=new_fld_code.length();
			boolean in_quotes=false;
			String bkname="";
			char[] txt=new_fld_code.toCharArray();
			
			// A quote is only taken as an opener when at least one character follows it.
			if(i+1<new_fld_code.length()&&txt[i]=='"'){
				nstart=nstart+1;in_quotes=true;
			}
			for(i=nstart+1;i<len;i++){
				if(!in_quotes&&txt[i]==' ')
					break;
				else if(!in_quotes&&txt[i]=='}')
					break;
				if(in_quotes&&txt[i]=='"')
					break;
			}
			bkname=Substring(new_fld_code,nstart,i-nstart);
			// The bookmark start and end are written back to back, so the bookmark spans no text.
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"bkmkstart",0,0))return false;
			if(!WriteRtfText(out,bkname,bkname.length()))return false;
			if(!EndRtfGroup(out))return false;
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"bkmkend",0,0))return false;
			if(!WriteRtfText(out,bkname,bkname.length()))return false;
			if(!EndRtfGroup(out))return false;
		}
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"field",0,0))return false;
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"*",0,0))return false;
		if(!WriteRtfControl(out,"fldinst",0,0))return false;
		if(new_field==1||new_field==5||new_field==17||new_field==8||
			new_field==25||new_field==10||new_field==22||new_field==24){
			if(!WriteRtfFontAttrib(out,new_font))return false;
		}
		if(new_field==1){
			if(!WriteRtfText(out,"PAGE",4))
				return false;
		}
		if(new_field==5){
			if(!WriteRtfText(out,"NUMPAGES",8))
				return false;
		}
		if(new_field==17){
			if(!WriteRtfText(out,"SECTIONPAGES",12))
				return false;
		}
		if(new_field==18){
			if(!WriteRtfText(out,"SSUSER1",7))
				return false;
		}
		if(new_field==22){
			if(!WriteRtfText(out,"FILENAME",8))
				return false;
		}
		if(new_field==24){
			if(!WriteRtfText(out,"DOCPROPERTY",11))
				return false;
		}
		if((new_field==1||new_field==5||new_field==22||new_field==24)&&(new_fld_code!=null)){
			if(!WriteRtfText(out," ",1))return false;
			if(!WriteRtfText(out,new_fld_code,new_fld_code.length()))return false;
		}
		if((new_field==23)&&(new_fld_code!=null)){
			if(!WriteRtfText(out,new_fld_code,new_fld_code.length()))return false;
		}
		if(new_field==8||new_field==25||new_field==10){
			// Field 8 gives DATE, 25 gives TIME and 10 gives PRINTDATE. A code "dd/MM" becomes
			// `DATE \@ "dd/MM"`. A code that already holds \@ is appended as it is.
			String keyword=(new_field==8?"DATE":"PRINTDATE");
			if(new_field==25)
				keyword="TIME";
			if(True(new_fld_code)&&new_fld_code.length()>0){
				if(new_fld_code.indexOf("\\@")<0){
					keyword+=" \\@ ";
					keyword=AddChar(keyword,'"');
					keyword+=new_fld_code;
					keyword=AddChar(keyword,'"');
				}
				else {
					keyword+=" ";
					keyword+=new_fld_code;
				}
			}
			if(!WriteRtfText(out,keyword,keyword.length()))
				return false;
		}
		if(new_field==9){
			String tocCode="TOC ";
			if(True(new_fld_code)){
				if(!WriteRtfText(out,tocCode,tocCode.length()))
					return false;
				if(!WriteRtfText(out,new_fld_code,new_fld_code.length()))
					return false;
				out.flags=ResetLongFlag(out.flags,2);
			}
			else {
				// With no code, the TOC defaults to outline levels 1-9.
				tocCode+="\\o ";
				tocCode=AddChar(tocCode,'"');
				tocCode+="1-9";
				tocCode=AddChar(tocCode,'"');
				if(!WriteRtfText(out,tocCode,tocCode.length()))
				return false;
			}
		}
		if(new_field==11||new_field==12||new_field==14||
			new_field==16||new_field==19||new_field==20||new_field==21){
			String fld_x=new String();
			if(new_field==11)fld_x="LISTNUM";
			if(new_field==12)fld_x="AUTONUMLGL";
			if(new_field==14)fld_x="HYPERLINK";
			if(new_field==16)fld_x="PAGEREF";
			if(new_field==19)fld_x="REF";
			if(new_field==21)fld_x="SEQ";
			if(new_field==20)fld_x="INCLUDEPICTURE";
			if(True(new_fld_code)){
				fld_x+=" ";
				if(new_field==14){
					fld_x+=AppendRtfHlink(out,new_fld_code);
				}
				else
					if(new_field==20){
						fld_x=AddChar(fld_x,'"');
						fld_x+=new_fld_code;
						fld_x=AddChar(fld_x,'"');
					}
				else {
					fld_x+=new_fld_code;
					// PAGEREF and REF codes get a trailing space.
					if(new_field==16||new_field==19)
						fld_x+=" ";
				}
			}
			if(!WriteRtfText(out,fld_x,fld_x.length()))return false;
		}
		if(new_field==2){
			if(!WriteRtfFormTextField(out,new_fld_code))
				return false;
		}
		if(!EndRtfGroup(out))return false;
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"fldrslt",0,0))return false;
	}
	if(new_field==13&&field_id!=13&&False(out.flags&0x1000)){
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"tc",0,0))return true;
		if(new_fld_code!=null&&new_fld_code.length()>0){
			out.flags|=0x1000;
			WriteRtfText(out,new_fld_code,new_fld_code.length());
			out.flags=ResetUintFlag(out.flags,4096);
			}
		}
	if((new_field==15)&&(field_id!=15)&&(False(out.flags&0x2000))){
		out.flags|=0x2000;
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"xe",0,0))return true;
	}
	// The group records the field now in effect, so the next call compares against it.
	CTc.ClsRtfOutGroup pgrp=out.group[out.GroupLevel];
	if(force_field_clear){
		pgrp.FieldId=0;
		pgrp.FieldCode=null;
	}
	else{
		pgrp.FieldId=e.TerFont[new_font].FieldId;
		pgrp.FieldCode=e.TerFont[new_font].FieldCode;
	}
	out.group[out.GroupLevel]=pgrp;
	if(!WriteRtfFontAttrib(out,new_font))return false;
	return true;
}

}
