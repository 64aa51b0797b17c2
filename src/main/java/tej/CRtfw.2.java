package tej;

import java.awt.Color;

class CRtfw extends COp
{

////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////   RTF WRITE ROUTINES       //////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////

boolean WriteRtfLines(CTc.ClsRtfOut ro, int ShapeFID, int line, int start, int LastLine, int end)
{ //writes rtf lines starting on a new line with ParaFmt
  // ShapeFID - 0 for full text, positive - for shape text
int output, nid, nfid, fid, PrevSection=-1;
short prevTag=-1;
boolean ShapeText, NoParaFID;
NoParaFID=True(e.TerFlags5&0x10000000) || ShapeFID>0;   //no frame id in the para format
ShapeText=ShapeFID>0 && (e.ParaFrame[ShapeFID].ShapeType==202 || True(e.ParaFrame[ShapeFID].flags&0x80));

output=ro.output;
for(nid=line; nid<=LastLine; ++nid)
 {
  //shape text: only the lines of the shape; full text: skip picture text boxes
  if(ShapeFID>0)
   {
    if(e.text[nid].fid!=ShapeFID) continue;
   }
  else {if(e.ParaFrame[e.text[nid].fid].pict>0 && e.ParaFrame[e.text[nid].fid].ShapeType==202) continue;}

  ro.line=nid;
  if(True(e.PfmtId[e.text[nid].pfmt].pflags&0x80)) continue;
  else if(ro.TblHilight && False(e.text[nid].flags&0x10000000))
   {//if table hilight, then skip the lines not flagged for hilight, except those passing LineInfo 32 outside nested cells
    if(!LineInfo(nid, 32) || (True(e.text[nid].cid) && TableLevel(nid)>e.RtfInitLevel)) continue;
   }

  e.RtfPrevLevel=e.RtfCurLevel;

///////////////  level start  /////////////////////

  e.RtfCurLevel=TableLevel(nid);

///////////////  level end  /////////////////////

///////////////  header/footer start  /////////////////////
  //writes the group start and end for header/footer

  if(e.text[nid].len==1 && True(e.text[nid].flags&0xde9000))
   {
    if(False(e.RtfInHdrFtr))
     {
      //check if this is a garbage record
      boolean garbage=nid+2<e.TotalLines && True(e.text[nid+2].flags&0xde9000) && e.text[nid+1].len==1;
      if(garbage && e.text[nid+1].tag!=null) garbage=false;//a tagged record is kept

      if(garbage)
        nid+=2;
      else
       {//write header/footer group start
        FlushRtfLine(ro);
        if(!BeginRtfGroup(ro)) return false;

        e.RtfInHdrFtr=0x3000;

        if(True(e.text[nid].flags&0x80000))
         {
          if(!WriteRtfControl(ro, "header", 0, 0)) return false;
          if(e.WmParaFID>0)
           if(False(ro.WatermarkWritten&0x80000) && output<2 && !WriteRtfWatermark(ro, false, 0x80000)) return false;
         }
        else
         {
          if(True(e.text[nid].flags&0x100000) && !WriteRtfControl(ro, "footer", 0, 0)) return false;
          if(True(e.text[nid].flags&0x400000))
           {
            if(!WriteRtfControl(ro, "headerl", 0, 0)) return false;
            if(e.WmParaFID>0)
             if(False(ro.WatermarkWritten&0x400000) && output<2 && !WriteRtfWatermark(ro, false, 0x400000)) return false;
           }
          else
           {
            if(True(e.text[nid].flags&0x800000) && !WriteRtfControl(ro, "footerl", 0, 0)) return false;
            if(True(e.text[nid].flags&0x1000))
             {
              if(!WriteRtfControl(ro, "headerr", 0, 0)) return false;
              if(e.WmParaFID>0)
               if(False(ro.WatermarkWritten&0x1000) && output<2 && !WriteRtfWatermark(ro, false, 0x1000)) return false;
             }
            else
             {
              if(True(e.text[nid].flags&0x8000) && !WriteRtfControl(ro, "footerr", 0, 0)) return false;
              if(True(e.text[nid].flags&0x20000))
               {
                if(!WriteRtfControl(ro, "headerf", 0, 0)) return false;
                if(e.WmParaFID>0)
                 if(False(ro.WatermarkWritten&0x20000) && output<2 && !WriteRtfWatermark(ro, false, 0x20000)) return false;
               }
              else if(True(e.text[nid].flags&0x40000) && !WriteRtfControl(ro, "footerf", 0, 0)) return false;
             }
           }
         }

        ro.flags|=0x8000;
       }
     }
    else
     {//header/footer group end
      if(!WriteRtfCharFmt(ro, 0, false, nid, 0)) return false;
      if(!EndRtfGroup(ro)) return false;
      FlushRtfLine(ro);
      e.RtfInHdrFtr=0;
      ro.PrevPfmt=-1;
     }
   }

///////////////  header/footer end  /////////////////////


///////////////  main rtf writing routine start  /////////////////////
  else
   {
    if(e.RtfInHdrFtr==0 && e.WmParaFID>0 && False(ro.WatermarkWritten) &&
       output<2 && !WriteRtfWatermark(ro, true, 0x80000)) return false;

    int i, len, cf, len1, curEndCfmt;
    short tag;
    boolean NewPara;

    i=0;
    len=e.text[nid].len;
    if(nid==line) i=start;
    if(nid==LastLine) len=end;

    //start text

    if(True(e.TerFlags6&0x400000) && False(e.TerFlags7&0x40000) && True(e.text[nid].flags&4))
      WriteRtfPntext(ro, nid);

    if(True(e.TerFlags7&0x40000) && i==0 && True(e.text[nid].flags&4))
      WriteRtfListtext(ro, nid);

    fid=NoParaFID ? 0:e.text[nid].fid;
    nfid=GetEffectiveParaId(nid, 0);
    if(nfid!=ro.PrevPfmt || e.text[nid].cid!=ro.PrevCell || fid!=ro.PrevFID || nid==PrevSection+1)
     {
      curEndCfmt=GetCurCfmt(nid, 0);
      EndInterParaGroups(ro, curEndCfmt);
      if(!WriteRtfParaFmt(ro, nfid, ro.PrevPfmt, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid))
        return false;

      ro.PrevPfmt=nfid;
      ro.PrevCell=e.text[nid].cid;
      ro.PrevFID=fid;

      if(ro.group[ro.GroupLevel].FieldId==0)
        WriteRtfCharFmt(ro, 0, false, nid, 0);
     }

    if(i<len)
     {//writing text
      char txt[]=e.text[nid].txt;
      short CurCfmt[]=OpenCfmt(nid);

      cf=CurCfmt[i];
      len1=0;
      if(True(e.text[nid].flags2&0x200) && len>0 && len-1>i && txt[len-1]=='\u0006')
        len--; //leave out the trailing frame char

      for(int col=i; col<=len; col++)
       {
        boolean fontBreak=false, altExtField=false;
        tag=(True(e.text[nid].tag) && col<len) ? e.text[nid].tag[col] : 0;

        if(True(tag) && col==i) WriteRtfTag(ro, tag);

        //opening brace of alt text within a dynamic field
        if(col<len && cf<e.TotalFonts && CurCfmt[col]<e.TotalFonts &&
          e.TerFont[cf].FieldId==6 && e.TerFont[CurCfmt[col]].FieldId==6 &&
        True(e.TerFont[CurCfmt[col]].style&0x200) && txt[col]=='{')
          altExtField=true;

        if(col<len && CurCfmt[col]!=cf)
         {
          fontBreak=IsRtfFontBreak(CurCfmt[col], cf);
          if(!fontBreak) cf=CurCfmt[col];
         }

        if(col==len || fontBreak ||
           txt[col]==e.ParaChar || txt[col]==e.CellChar || txt[col]=='\u000f' ||
           txt[col]=='\u0005' || txt[col]=='\u0012' || txt[col]=='\u0014' ||
           (CurCfmt[col]<e.TotalFonts && True(e.TerFont[CurCfmt[col]].style&0x80)) ||
           (True(tag) && col>i) || altExtField)
         {//breaking font or write text because of text chunk end, special char and subsup start
          int startCol=col-len1;

          if(cf<e.TotalFonts && e.TerFont[cf].FieldId==6 && True(e.TerFont[cf].style&0x200))
           {//alt text: leave out the enclosing braces
            if(txt[startCol]=='{') {len1--;startCol++;}
            if(col>0 && txt[col-1]=='}') len1--;
           }

          WriteRtfProtExId(ro, true, nid, startCol);
          if(CheckForCommentChange(true, nid, startCol, false, 0, 0, true))
            WriteRtfComments(ro, true);
          if(altExtField && True(ro.flags&0x200))
            BeginRtfFieldName(ro, 6, cf, nid, col, e.TerFont[cf].flags);

          if(len1>0)
           {//nonzero length unwritten text output

            if(prevTag!=-1 && col<len)
             {//cursor after this tag [not at start]
               int DynId=e.TerFont[CurCfmt[startCol]].FieldId;
               if(IsDynField(DynId) || DynId==14)
                 {WriteRtfTag(ro, prevTag); prevTag=-1;}
             }

            if(True(ro.flags&0x100000))
             {//close the field group and write the para fmt next
              if(!EndRtfGroup(ro)) return false;
              ro.flags=ResetUintFlag(ro.flags, 0x100000);
              ro.flags|=0x200000;
             }

            if(True(ro.flags&0x200000))
             {//write para fmt again because para start may continue in field
              nfid=GetEffectiveParaId(nid, col);
              if(!WriteRtfParaFmt(ro, nfid, ro.PrevPfmt, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid))
                return false;

              ro.PrevPfmt=nfid;
              ro.flags=ResetUintFlag(ro.flags, 0x200000);
             }

            if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;

            if(True(e.TerFont[cf].style&0x800000) && True(e.TerFont[cf].style&0xc00))
             ro.flags|=0x40000;

            if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}//first tag on this text [col>start]

            if(True(ro.flags&0x100) || ro.DelRevCount>0 || e.TerFont[cf].FieldId==20) ;//do nothing
            else if(!WriteRtfText(ro, CopyArray(txt, startCol), len1)) return false;

            ro.flags=ResetUintFlag(ro.flags, 0x40400);
           }

          if(CheckForCommentChange(false, nid, startCol+len1-1, false, 0, 0, true))
            WriteRtfComments(ro, false);
          WriteRtfProtExId(ro, false, nid, startCol+len1);

          if(col==len) break;//end of line & break of chunk

          len1=0;
         }//end of writing chunk because of font break or special char

        if(True(tag) && col>i) prevTag=tag;  //tag in the middle of the line, written with the next text or char

        cf=CurCfmt[col];
        if(cf<e.TotalFonts && True(e.TerFont[cf].style&0x80))
         {
          if(e.TerFont[cf].FieldId==2 && e.TerFont[cf].form!=null)
           {//write the form font with a white background
            int FormFont=e.TerFont[cf].form.FontId;
            Color SaveBkColor=e.TerFont[FormFont].TextBkColor;
            e.TerFont[FormFont].TextBkColor=CLR_WHITE;
            if(!WriteRtfCharFmt(ro, FormFont, false, nid, col)) return false;
            e.TerFont[FormFont].TextBkColor=SaveBkColor;
           }
          else if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
          if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}//first tag in this char [which is at start of this sub/sup]

          boolean result;
          if(e.TerFont[cf].ParaFID>0)
           {//picture or shape
            if(e.TerFont[cf].ExpId>0) WriteRtfEqu(ro, cf);

            if(ShapeText) result=WriteRtfPicture(ro, cf, ShapeText);
            else result=WriteRtfShape(ro, cf);

            if(e.TerFont[cf].ExpId>0) {EndRtfGroup(ro); EndRtfGroup(ro);}
           }
          else if(output==4)
            result=WriteRtfControl(ro, "subpictid", 1, cf);
          else
           {
            if(e.TerFont[cf].ExpId>0) WriteRtfEqu(ro, cf);
            result=WriteRtfPicture(ro, cf, ShapeText);
            if(e.TerFont[cf].ExpId>0) {EndRtfGroup(ro); EndRtfGroup(ro);}
           }
          if(!result) return false;
         }
        else if(txt[col]==e.ParaChar || txt[col]=='\u0005')
         {
          int PrevFID=ro.PrevFID;

          if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
          if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}

          NewPara=(PrevFID==0 || False(e.ParaFrame[PrevFID].flags&0x300)) && False(ro.flags&0x100);
          if(NewPara)
           {//write para end
            nfid=GetEffectiveParaId(nid, col);
            if(ro.ParaFmtOnParaEnd && !WriteRtfParaFmt(ro, nfid, 0, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid)) return false;
            ro.ParaFmtOnParaEnd=false;
            if(ro.DelRevCount<=0)
             if(!WriteRtfControl(ro, "par", 0, 0)) return false;
            FlushRtfLine(ro);
           }

          ro.FieldHasPara=true;
          if(txt[col]=='\u0005')
           {//start para inside shape
            curEndCfmt=GetCurCfmt(nid, 0);
            EndInterParaGroups(ro, curEndCfmt);

            if(col+1<e.text[nid].len) nfid=GetEffectiveParaId(nid, col+1);
            else if(nid+1<e.TotalLines) nfid=GetEffectiveParaId(nid+1, 0);
            if(!WriteRtfParaFmt(ro, nfid, ro.PrevPfmt, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid))
              return false;
            ro.PrevPfmt=nfid;
            ro.PrevCell=e.text[nid].cid;
            ro.PrevFID=fid;

            if(ro.group[ro.GroupLevel].FieldId==0)
             {
              if(col>0 && True(e.TerFont[cf].style&0x9c00) && (e.TerFont[CurCfmt[col-1]].style&0x9c00)==(e.TerFont[cf].style&0x9c00))
                 {WriteRtfCharFmt(ro, cf, false, nid, col); ro.ParaFmtOnParaEnd=true;}
               else WriteRtfCharFmt(ro, 0, false, nid, 0);
             }
           }
         }
        else
         {
          if(txt[col]==e.CellChar || txt[col]=='\u000f')
           {//cell end or line break
            if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
            if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}
            if(txt[col]==e.CellChar)
             {//write cell end
              int CellLen=e.cell[e.text[nid].cid].ColSpan;
              int level=e.cell[e.text[nid].cid].level;
              if(ro.ParaFmtOnParaEnd && !WriteRtfParaFmt(ro, e.text[nid].pfmt, 0, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid)) return false;
              ro.ParaFmtOnParaEnd=false;
              String str=(level==e.RtfInitLevel) ? "cell" : "nestcell";
              if(!WriteRtfControl(ro, str, 0, 0)) return false;
              if(True(e.TerFlags8&0x800000) && level==e.RtfInitLevel)
                 {for(; CellLen>1; CellLen--)
                   {if(!WriteRtfControl(ro, str, 0, 0)) return false;
                    if(level>e.RtfInitLevel) WriteRtfNoNestGroup(ro);
                   }
                 }
              else if(level>e.RtfInitLevel)
                WriteRtfNoNestGroup(ro);

              ro.flags|=0x400;
              FlushRtfLine(ro);
             }

            if((txt[col]=='\u000f'))
             {if(e.TerFont[cf].CharId>0 && !WriteRtfControl(ro, "lbr", 1, e.TerFont[cf].CharId)) return false;
              if(!WriteRtfControl(ro, "line", 0, 0)) return false;
             }
           }
          else if(txt[col]=='\u0012')
           {//row end
            int curLevel=TableLevel(nid);

            if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
            if(!WriteRtfControl(ro, "intbl", 0, 0)) return false;
            if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}

            if(curLevel==e.RtfInitLevel)
             {
              if(False(ro.flags&0x400)) WriteRtfControl(ro, "cell", 0, 0);
              if(!WriteRtfControl(ro, "row", 0, 0)) return false;
              FlushRtfLine(ro);
              e.RtfInTable=false;
             }
            else if(!WriteRtfControl(ro, "itap", 1, curLevel-e.RtfInitLevel+1)) return false;

            ro.flags=ResetUintFlag(ro.flags, 0x400);
           }
          else if(txt[col]=='\u0014')
           {
            if(True(e.text[nid].tabw) && True(e.text[nid].tabw.type&2))
             {//section
              if(!WriteRtfCharFmt(ro, cf, true, nid, col)) return false;
              if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}

              if(nid>line && e.text[nid-1].cid>0 && !WriteRtfControl(ro, "pard", 0, 0)) return false;
              if(!WriteRtfControl(ro, "sect", 0, 0)) return false;
              if(!WriteRtfSection(ro, GetSection(nid+1))) return false;
              PrevSection=nid;
             }
           }
          else len1++;//regular char, written with the chunk
         }
        }

      CloseCfmt(nid);
     }//writing text ends

    if(!e.TerArg.WordWrap && nid<LastLine)
     {
      if(!WriteRtfControl(ro, "par", 0, 0)) return false;
     }

   }//main rtf writing routine ends

 }//next line
return true;
}//WriteRtfLines()

boolean IsRtfFontBreak(int NewFont, int OldFont)
{ //true if the two fonts can not be written in the same rtf text chunk
if(e.TerFont[NewFont].TwipsSize!=e.TerFont[OldFont].TwipsSize) return true;
if(strcmpi(e.TerFont[NewFont].TypeFace, e.TerFont[OldFont].TypeFace)!=0) return true;
if(e.TerFont[NewFont].CharSet!=e.TerFont[OldFont].CharSet) return true;
if(e.TerFont[NewFont].style!=e.TerFont[OldFont].style) return true;
if(e.TerFont[NewFont].CharStyId!=e.TerFont[OldFont].CharStyId) return true;
if(e.TerFont[NewFont].ParaStyId!=e.TerFont[OldFont].ParaStyId) return true;
if(e.TerFont[NewFont].offset!=e.TerFont[OldFont].offset) return true;
if(e.TerFont[NewFont].expand!=e.TerFont[OldFont].expand) return true;
if(e.TerFont[NewFont].lang!=e.TerFont[OldFont].lang) return true;
if(e.TerFont[NewFont].ScaleX!=e.TerFont[OldFont].ScaleX) return true;
if(e.TerFont[NewFont].TextAngle!=e.TerFont[OldFont].TextAngle) return true;
if(e.TerFont[NewFont].AuxId!=e.TerFont[OldFont].AuxId) return true;
if(e.TerFont[NewFont].Aux1Id!=e.TerFont[OldFont].Aux1Id) return true;
if(!IsSameColor(e.TerFont[NewFont].TextColor, e.TerFont[OldFont].TextColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].TextBkColor, e.TerFont[OldFont].TextBkColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].UlineColor, e.TerFont[OldFont].UlineColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].WlineColor, e.TerFont[OldFont].WlineColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].HilightColor, e.TerFont[OldFont].HilightColor)) return true;
if(e.TerFont[NewFont].InsRev!=e.TerFont[OldFont].InsRev) return true;
if(e.TerFont[NewFont].DelRev!=e.TerFont[OldFont].DelRev) return true;
if(e.TerFont[NewFont].FmtRev!=e.TerFont[OldFont].FmtRev) return true;
if(e.TerFont[NewFont].VarWidth!=e.TerFont[OldFont].VarWidth) return true;
if(e.TerFont[NewFont].rtl!=e.TerFont[OldFont].rtl) return true;
if(e.TerFont[NewFont].CharId!=e.TerFont[OldFont].CharId) return true;
if(e.TerFont[NewFont].rtlch!=e.TerFont[OldFont].rtlch) return true;
if(e.TerFont[NewFont].flow!=e.TerFont[OldFont].flow) return true;
if(e.TerFont[NewFont].ProtExId!=e.TerFont[OldFont].ProtExId) return true;
if(e.TerFont[NewFont].offset!=e.TerFont[OldFont].offset) return true;
if(e.TerFont[NewFont].FieldId!=e.TerFont[OldFont].FieldId) return true;
if(!IsSameFieldCode(e.TerFont[NewFont].FieldCode, e.TerFont[OldFont].FieldCode)) return true;
if(!IsSameStoryIds(e.TerFont[NewFont].StoryIds, e.TerFont[OldFont].StoryIds)) return true;
return false;
}//IsRtfFontBreak()

}
