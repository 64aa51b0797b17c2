package tej;

import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 This class implements Print operations for the editor.
 */
//---------------------
// Printing Functions
//---------------------

class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener
{
    int PrintViewMode(Graphics2D g, int FirstLine,int LastLine)
    {
    int MaxY=0;
    int mLeft=0,mTop=0;
    short CurFont=0;
    boolean PrintAll=false;
    int bulletwidth=0;
    CTc.ClsFrameBorder Borders[]=null;
    int nBorders=0,MaxBorders=0;
    int BorderPass=-1,BorderZOrder=0,BorderParaFrame=0;
    boolean GraphicsStateChanged=false;
    CTc.ClsGraphicsState GraphicsState=null;
    int FirstPrintPage,LastPrintPage;

       e.PrtStateLevel=0;
       if (FirstLine<0) {          // LastLine holds the page to print
         FirstPrintPage=LastPrintPage=LastLine;
         if (FirstPrintPage>=e.TotalPages) return(0);
         PrintAll=true;
       }
       else {
           for (FirstPrintPage=0;FirstPrintPage<e.TotalPages && e.PageInfo[FirstPrintPage].FirstLine<=FirstLine;FirstPrintPage++) {}
           if (FirstPrintPage>0) FirstPrintPage--;
           for (LastPrintPage=0;LastPrintPage<e.TotalPages && e.PageInfo[LastPrintPage].FirstLine<=LastLine;LastPrintPage++) {}
           if (LastPrintPage>0) LastPrintPage--;
           if (LastPrintPage<FirstPrintPage) LastPrintPage=FirstPrintPage;
       }

       boolean IsPrinter=g.getDeviceConfiguration().getDevice().getType()==GraphicsDevice.TYPE_PRINTER;

       Point P = new Point();
       if (IsPrinter) {
          TerGetPrinterHiddenXY(g);
          P.x=e.CrX;
          P.y=e.CrY;
       }

       for (int PageCount=FirstPrintPage;PageCount<=LastPrintPage;PageCount++) {
          e.CurPage=PageCount;
          CreateFrames(true,e.CurPage,e.CurPage);
          boolean FirstFrame=true;
          int PP=e.FramesSorted?1:2;
          MaxY=0;

          boolean DrawPageBk=e.PageBkColor!=CLR_WHITE;
          if (!DrawPageBk && True(e.TerOpFlags2&0x80)) {
             for (int i=0;i<e.TotalFonts;i++) {
                if (True(e.TerFont[i].style&0x80)) {
                   DrawPageBk=true;
                   break;
                }
             }
          }
          e.CommentsFound=false;
          e.FirstComment=e.LastComment=e.PrevComment=-1;
          if (DrawPageBk) PrintPageBknd(g,PageCount);
          if (True(e.TerFlags3&0x800000)) PrintBkndPicture(g,PageCount);

          for (int q=0;q<PP;q++) {
             for (int idx=0;idx<e.TotalFrames;idx++) {
                e.PrtTextBkColor=e.PrtParaBkColor=e.PrtFrameBkColor=CLR_WHITE;
                int frm=e.FramesSorted?e.frame[idx].DispFrame:idx;

                if (True(e.frame[frm].flags&0x200000) && !FirstFrame) continue;

                int ParaFrm=e.frame[frm].ParaFrameId;
                if (ParaFrm>0 && True(e.ParaFrame[ParaFrm].flags2&0x800)) continue;
                if (e.frame[frm].BoxFrame==frm && IsShapedTextBox(ParaFrm)) continue;

                if (ParaFrm>0 && e.frame[frm].BoxFrame!=frm) { //for a text in text box
                   int BoxFrm=e.frame[frm].BoxFrame;
                   if (e.frame[BoxFrm].ParaFrameId==ParaFrm) {
                      int BoxBottom=e.frame[BoxFrm].y+e.frame[BoxFrm].height;
                      if (e.frame[frm].y>=BoxBottom) continue;
                   }
                }

                if (!e.FramesSorted && q==0 && ParaFrm>0) continue;
                if (!e.FramesSorted && q==1 && ParaFrm==0) continue;

                if (e.frame[frm].CellId>0 && True(e.cell[e.frame[frm].CellId].flags&0x10) && False(e.frame[frm].flags&0x8000)) continue;

                if (True(e.TerFlags8&2) && e.frame[frm].CellId>0) {
                   int cid=e.frame[frm].CellId;
                   if (True(e.CellAux[cid].flags&0x20) && e.frame[frm].BackColor==PageColor()) continue;
                }

                if (e.frame[frm].CellId>0 && e.frame[frm].height==0) continue;

                // draw the pending frame borders before moving to a new pass, z-order or paragraph frame
                if (nBorders>0 && (q>BorderPass || e.frame[frm].ZOrder>BorderZOrder || BorderParaFrame!=e.frame[frm].ParaFrameId)) {
                   for (int b=0;b<nBorders;b++) {
                      GraphicsStateChanged=SetFrameBoxClipping(g,Borders[b].frm,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                      GraphicsState=e.CrGraphicsState;
                      PrintFrameBorders(g,Borders[b].frm,Borders[b].x,Borders[b].y,Borders[b].TopMargin);
                   }
                   Borders=null;
                   MaxBorders=0;
                   nBorders=0;
                }

                int TopSect=e.PageInfo[PageCount].TopSect;
                int sect=e.frame[frm].sect;
                Point Org=new Point();
                if (!IsPrinter) {
                   Org.y=0;
                   Org.x=0;
                }
                else {
                   Org.x=P.x;
                   Org.y=P.y;
                }
                mLeft=(int)(e.TerSect[sect].LeftMargin*e.UnitResX)-Org.x;
                e.PrtLeftMargin=mLeft;
                if (FirstFrame) {
                   if (e.ViewPageHdrFtr) mTop=0;
                   else mTop=(int)(e.TerSect[TopSect].TopMargin*e.UnitResY)-Org.y;
                   e.PrtTopMargin=mTop;
                   if (e.WmParaFID>0) {     // watermark picture
                      for (int f=0;f<e.TotalFrames;f++) {
                         if (True(e.frame[f].flags&0x200000)) {
                            int pfid=e.frame[f].ParaFrameId;
                            int pict=e.ParaFrame[pfid].pict;
                            if (pict>0 && True(e.TerFont[pict].style&0x80)) {
                               int PictWidth=e.PrtFont[pict].CharWidth[24];
                               int PictHeight=e.PrtFont[pict].height;
                               PrintPicture(g,pict,e.frame[f].x+mLeft,e.frame[f].y+mTop,PictWidth,PictHeight,1,e.frame[f].PageFirstLine);
                               break;
                            }
                         }
                      }
                   }
                }
                FirstFrame=false;
                GraphicsStateChanged=SetFrameBoxClipping(g,frm,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                GraphicsState=e.CrGraphicsState;

                if (False(e.frame[frm].empty) && True(e.frame[frm].flags&0x808)) {
                   int PageFirst=e.frame[frm].PageFirstLine;
                   if (PageFirst>=FirstLine && PageFirst<=LastLine || FirstLine<0
                         || True(e.PfmtId[e.text[PageFirst].pfmt].flags&0x3000)
                         || True(e.text[PageFirst].cid) && True(e.TableRow[e.cell[e.text[PageFirst].cid].row].flags&4)
                         || PrintAll) {
                      e.frame[frm].x+=mLeft;
                      e.frame[frm].y+=mTop;
                      if (True(e.ParaFrame[ParaFrm].flags&0x800000) && e.ParaFrame[ParaFrm].FillPict>0) {
                         PrintPicture(g,e.ParaFrame[ParaFrm].FillPict,e.frame[frm].x,e.frame[frm].y,e.frame[frm].width,e.frame[frm].height,1,PageFirst);
                      }
                      else if (True(e.ParaFrame[ParaFrm].flags&0x100)) {
                         DrawLineObject(g,frm,0,0,0,0,0);
                      }
                      else if (True(e.ParaFrame[ParaFrm].flags&0x200)) {
                         DrawRectObject(g,frm,0,0,0,0,0,3);
                      }
                      else if (e.ParaFrame[ParaFrm].pict>0) {
                         PrintPicture(g,e.ParaFrame[ParaFrm].pict,e.frame[frm].x,e.frame[frm].y,e.frame[frm].width,e.frame[frm].height,1,PageFirst);
                         DrawPictRect(g,frm);
                      }
                   }
                   continue;
                }

                if (IsShapedTextBox(ParaFrm)) DrawRectObject(g,frm,0,0,0,0,0,2);

                if (ParaFrm>0 && e.frame[frm].empty && True(e.ParaFrame[ParaFrm].flags&0x800000) && e.ParaFrame[ParaFrm].FillPict>0) {
                   e.CurFrame=frm;
                   int FillPict=e.ParaFrame[ParaFrm].FillPict;
                   e.frame[frm].x+=mLeft;
                   e.frame[frm].y+=mTop;
                   int width=e.frame[frm].width;
                   int height=e.frame[frm].height;
                   e.TerFont[FillPict].PictWidth=UnitToTwipsX(width);
                   e.TerFont[FillPict].PictHeight=UnitToTwipsY(height);
                   SetPictSize(FillPict,UnitToScrY(height),UnitToScrX(width),false);
                   PrintPicture(g,FillPict,e.frame[frm].x,e.frame[frm].y,width,height,1,e.frame[frm].PageFirstLine);
                   continue;
                }

                e.PrtLeftMarg=mLeft;
                e.PrtTopMarg=mTop;

                if (True(e.frame[frm].flags&0x2000)) {      // footnote frame
                   e.CurFrame=frm;
                   e.frame[frm].y+=mTop;
                   DrawFootnote(e.PrtGr,frm,false);
                   if (e.frame[frm].y+e.frame[frm].height>MaxY) MaxY=e.frame[frm].y+e.frame[frm].height;
                   continue;
                }
                if (True(e.frame[frm].flags&0x10000)) {
                   DrawPageBorderBox(e.PrtGr,frm);
                   continue;
                }
                if (e.frame[frm].ParaFrameId>0 && e.frame[frm].width<0) continue;

                //text frame
                int x=e.frame[frm].x+mLeft;
                int y=e.frame[frm].y+mTop;
                e.CurFrame=frm;
                if (!e.frame[e.CurFrame].empty) e.ScrFrameAngle=LineTextAngle(-frm);
                if (e.ScrFrameAngle>0 && OSCanRotate) FrameRotateDC(g,e.CurFrame);

                PrintFrameShading(g,frm,x,y,mTop);
                PrintTableBkndPict(g,frm,x,y,mTop);

                // remember the frame border, it is drawn after the frame contents
                if (nBorders+1>=MaxBorders) {
                   MaxBorders+=20;
                   if (Borders==null) Borders=new CTc.ClsFrameBorder[MaxBorders+1];
                   else Borders=ReAlloc(Borders,MaxBorders+1);
                }
                Borders[nBorders]=new CTc.ClsFrameBorder();
                Borders[nBorders].frm=frm;
                Borders[nBorders].x=x;
                Borders[nBorders].y=y;
                Borders[nBorders].TopMargin=mTop;
                BorderPass=q;
                BorderZOrder=e.frame[frm].ZOrder;
                BorderParaFrame=e.frame[frm].ParaFrameId;
                nBorders++;

                if (!e.frame[frm].empty && !(e.frame[frm].CellId>0 && True(e.cell[e.frame[frm].CellId].flags&0x400000))) {
                   int CurY=y+e.frame[frm].SpaceTop;
                   int FrameWidth=e.frame[frm].width;
                   if (e.TerSect[sect].columns>1 && False(e.frame[frm].flags&0x200) && e.frame[frm].CellId==0 && e.frame[frm].ParaFrameId==0) {
                      int pfmt=e.text[e.frame[frm].PageFirstLine].pfmt;
                      if (False(e.PfmtId[pfmt].flags&0x3000)) FrameWidth-=(int)(e.TerSect[TopSect].ColumnSpace*e.UnitResX);
                   }
                   int YOvershoot=0;
                   e.SectLine=GetSectDisplayLine(frm);

                   for (int line=e.frame[frm].PageFirstLine;line<=e.frame[frm].PageLastLine;line++) {
                      e.CurDrawLine=line;
                      if (True(e.TerFlags10&0x40) && line+1==e.TotalLines && e.text[line].len==1 && True(e.text[line].flags&1)) continue;
                      if (TableLevel(line)!=e.frame[frm].level) continue;

                      if (True(e.TerFlags3&0x2000000) && e.frame[frm].CellId>0 && CurY+e.text[line].height>y+e.frame[frm].height) break;

                      if (e.frame[frm].LimitY!=-1 && CurY+e.text[line].height*3/4>e.frame[frm].LimitY+mTop && line>e.frame[frm].PageFirstLine) {
                         int cid=e.frame[frm].CellId;
                         if (e.cell[cid].TextAngle==0) {
                            GetLineSpacing(line,e.text[line].height,false);
                            int SpcAft=e.CrSpcAft;
                            if (CurY+e.text[line].height-SpcAft>e.frame[frm].LimitY+mTop) break;
                         }
                      }

                      int BoxFrm=e.frame[frm].BoxFrame;
                      int BoxBot=e.frame[BoxFrm].y+mTop+e.frame[BoxFrm].height-e.frame[BoxFrm].SpaceBot;
                      if (False(e.ParaFrame[ParaFrm].flags2&0x100000) && ParaFrm>0) {
                         boolean ClipToBox=True(e.ParaFrame[ParaFrm].flags&0x80);
                         if (!ClipToBox && False(e.ParaFrame[ParaFrm].flags&0x380) && e.ParaFrame[ParaFrm].ShapeType==0) ClipToBox=true;
                         if (ClipToBox && line>e.frame[frm].PageFirstLine && CurY+e.text[line].height>BoxBot) {
                            GetLineSpacing(line,0,false);
                            if (CurY>BoxBot) break;
                         }
                      }

                      CurY+=GetObjSpcBef(line,false);

                      if (True(e.text[line].tabw) && True(e.text[line].tabw.type&0xc)) continue;
                      if (e.text[line].len==0 || e.text[line].height==0) continue;

                      boolean hasBullet=false;
                      int pfmt=e.text[line].pfmt;
                      int flags=e.PfmtId[pfmt].flags;
                      int RightIndent=TwipsToUnitX(e.PfmtId[pfmt].RightIndentTwips);
                      int indent=e.frame[frm].SpaceLeft+TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips);
                      if (line==0 || IsFirstVisibleParaLine(line)) {
                         indent+=GetFirstIndent(line,false);
                         bulletwidth=e.CrBulletWidth;
                         hasBullet=e.CrHasBullet;
                      }

                      e.ParaShading=e.PfmtId[pfmt].shading;
                      e.ParaBackColor=e.PfmtId[pfmt].BkColor;
                      e.ParaBoxSpaceLeft=e.PfmtId[pfmt].BorderSpaceLeft;
                      e.ParaBoxSpaceRight=e.PfmtId[pfmt].BorderSpaceRight;
                      e.ParaBoxSpaceTop=e.ParaBoxSpaceBot=0;
                      if (True(e.text[line].flags&0x200)) e.ParaBoxSpaceTop=e.PfmtId[pfmt].BorderSpaceTop;
                      if (True(e.text[line].flags&0x400)) e.ParaBoxSpaceBot=e.PfmtId[pfmt].BorderSpaceBot;
                      if (e.text[line].fid>0) {
                         if (line==0 || e.text[line-1].fid!=e.text[line].fid) e.ParaBoxSpaceTop=0;
                         if (line+1>=e.TotalLines || e.text[line+1].fid!=e.text[line].fid) e.ParaBoxSpaceBot=0;
                      }

                      e.TextBorder=0;
                      e.BoxLeft=e.BoxRight=0;
                      SetParaBorder(line);
                      int BoxOffset=50;     // twips
                      if (True(e.text[line].flags&0x100)) BoxOffset=-25;
                      if (True(ParaFrm) && False(e.ParaFrame[ParaFrm].flags&0x380)) BoxOffset=0;
                      if (True(e.text[line].cid)) BoxOffset=0;

                      int ParaLeftIndent;
                      if (e.PfmtId[pfmt].DivId==0) {
                         ParaLeftIndent=TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips);
                         if (e.PfmtId[pfmt].FirstIndentTwips<0) ParaLeftIndent+=TwipsToUnitX(e.PfmtId[pfmt].FirstIndentTwips);
                      }
                      else {
                         int DivId=e.PfmtId[pfmt].DivId;
                         ParaLeftIndent=TwipsToUnitX(e.TerDiv[DivId].LeftMarg);
                      }
                      e.BoxLeft=x+e.frame[frm].SpaceLeft+ParaLeftIndent-TwipsToUnitX(BoxOffset);
                      e.BoxRight=x+FrameWidth-TwipsToUnitX(e.PfmtId[pfmt].RightIndentTwips-BoxOffset)-e.frame[frm].SpaceRight;
                      if (True(e.TextBorder) && True(e.text[line].tabw) && e.text[line].tabw.FrameX>0
                            && Math.abs(e.text[line].tabw.FrameX+e.text[line].tabw.FrameWidth-e.BoxRight)<e.UnitResX) {
                         e.BoxRight=e.text[line].tabw.FrameX;
                      }

                      int len=e.text[line].len;
                      char[] txt=e.text[line].txt;
                      short[] fmt=OpenCfmt(line);
                      CTc.TejTabw tabw;
                      if (True(e.text[line].tabw)) tabw=e.text[line].tabw.copy();
                      else tabw=new CTc.TejTabw();

                      boolean EndCharRemoved=false;
                      int LineWidth=indent;
                      int ExtLead=0,BaseHeight=0,Descent=0;
                      if (len>0 && True(e.text[line].flags&0x800)) len--;
                      int TextLen=len;
                      if (len>0 && (txt[len-1]==e.ParaChar || txt[len-1]==e.CellChar || txt[len-1]=='\u0012'
                            || txt[len-1]=='\u0016' || txt[len-1]=='\u0014' || txt[len-1]=='\u000f')) {
                         short LastFont=fmt[len-1];
                         if (!(e.TerFont[LastFont].StoryIds!=null && e.TerFont[LastFont].StoryIds.length()>0)) {
                            TextLen--;
                            EndCharRemoved=true;
                         }
                      }
                      // skip the trailing blanks
                      for (;TextLen>0 && (txt[TextLen-1]==' ' || txt[TextLen-1]=='\u000e') && (txt[TextLen-1]!=' ' || !True(e.TerOpFlags2&0x80));TextLen--) {
                         CurFont=fmt[TextLen-1];
                         if (True(e.TerFont[CurFont].style&0x182109) || e.TerFont[CurFont].FieldId>0
                               || (e.TerFont[CurFont].StoryIds!=null && e.TerFont[CurFont].StoryIds.length()>0)) break;
                      }

                      int DrawLen=TextLen;
                      boolean HasSpace=false;
                      boolean HasVisibleChar=false;
                      int ScanLen=DrawLen;
                      short[] CharWidth=GetLineCharWidth(line);
                      for (int c=0;c<=DrawLen;c++) {
                         if (c<DrawLen) CurFont=fmt[c];
                         if (c<ScanLen) {
                            if (!HasSpace && (txt[c]==' ' || txt[c]=='\t') && e.TerFont[CurFont].height>0) HasSpace=true;
                            int pfid=e.TerFont[CurFont].ParaFID;
                            if (True(e.TerFont[CurFont].style&0x80) && pfid>0) {
                               if (c==0 && True(e.text[line].flags2&0x8000)) {
                                  BaseHeight=TwipsToUnitY(e.ParaFrame[ParaFrm].height);
                                  Descent=0;
                                  ExtLead=0;
                                  continue;
                               }
                               if (False(e.ParaFrame[pfid].flags2&0x80)) continue;
                            }
                            if (txt[c]!=' ' && txt[c]!='\t' && txt[c]!=e.ParaChar && txt[c]!=e.CellChar && txt[c]!='\u0014'
                                  || c==ScanLen-1 && !HasVisibleChar) {
                               int base=e.PrtFont[CurFont].BaseHeight;
                               if (e.PrtFont[CurFont].OffsetVal<0) {
                                  if (base>BaseHeight) BaseHeight=base;
                                  int below=e.PrtFont[CurFont].height-base;
                                  if (below>Descent) Descent=below;
                                  base+=e.PrtFont[CurFont].OffsetVal;
                               }
                               if (base>BaseHeight) BaseHeight=base;
                               int below=e.PrtFont[CurFont].height-base;
                               if (below>Descent) Descent=below;
                               if (e.PrtFont[CurFont].ExtLead>ExtLead) ExtLead=e.PrtFont[CurFont].ExtLead;
                               if (e.PrtFont[CurFont].height>0 && False(e.TerFont[CurFont].style&0x80)) HasVisibleChar=true;
                            }
                            if (c+1==ScanLen && BaseHeight==0 && ScanLen<e.text[line].len) {
                               int FullLen=e.text[line].len;
                               TextLen=FullLen;
                               ScanLen=FullLen;
                               DrawLen=FullLen;
                            }
                         }
                         if (c<TextLen) LineWidth+=CharWidth[c];
                      }
                      if (!HasVisibleChar || BaseHeight+Descent+ExtLead==0 && (HasSpace || EndCharRemoved)) {
                         GetLineHeight(line);
                         BaseHeight=e.CrBaseHeight;
                         ExtLead=e.CrExtLead;
                      }

                      int height=e.text[line].height;
                      char[] DrawText=new char[DrawLen+10];
                      short[] DrawFmt=new short[DrawLen+10];
                      int c;
                      for (c=0;c<DrawLen;c++) {
                         DrawText[c]=txt[c];
                         DrawFmt[c]=fmt[c];
                      }
                      DrawText[c]='\0';
                      if (DrawLen>0 && (DrawText[DrawLen-1]==e.ParaChar || DrawText[DrawLen-1]==e.CellChar
                            || DrawText[DrawLen-1]=='\u000f' || DrawText[DrawLen-1]=='\u0016' || DrawText[DrawLen-1]=='\u0012')) {
                         short LastFont=DrawFmt[DrawLen-1];
                         if (!(e.TerFont[LastFont].StoryIds!=null && e.TerFont[LastFont].StoryIds.length()>0)) {
                            DrawLen--;
                            DrawText[DrawLen]='\0';
                         }
                      }
                      if (False(e.TerFlags7&0x4000) && True(e.TerOpFlags2&0x2000000)) {
                         for (;DrawLen>0;DrawLen--) {
                            short LastFont=DrawFmt[DrawLen-1];
                            if ((e.TerFont[LastFont].StoryIds!=null && e.TerFont[LastFont].StoryIds.length()>0)
                                  || DrawText[DrawLen-1]!=' ' && DrawText[DrawLen-1]!=e.ParaChar
                                  && DrawText[DrawLen-1]!=e.CellChar && DrawText[DrawLen-1]!='\u000f') break;
                         }
                      }
                      DrawText[DrawLen]='\0';

                      // horizontal adjustment for the paragraph alignment
                      int AdjX=0;
                      if (DrawLen>0 || LineWidth>0) {
                         int AlignAdj=0;
                         int FrameAdj=0;
                         int TabAdj=0;
                         int AvailWidth=FrameWidth-indent;
                         if (e.frame[frm].CellId>0 && e.cell[e.frame[frm].CellId].TextAngle!=0) {
                            int cid=e.frame[frm].CellId;
                            AvailWidth=e.frame[frm].height-ParaLeftIndent;
                            if (e.cell[cid].TopPad>=0) AvailWidth-=TwipsToUnitX(e.cell[cid].TopPad);
                            if (e.cell[cid].BotPad>=0) AvailWidth-=TwipsToUnitX(e.cell[cid].BotPad);
                         }
                         if (e.text[line].fid==0 && tabw.FrameCharPos>=e.text[line].len && tabw.FrameX<AvailWidth-RightIndent) {
                            TabAdj=AvailWidth-RightIndent-tabw.FrameX;
                         }
                         int TextWidth=GetLineWidth2(line,true,false,false);
                         if (True(e.text[line].flags&0x20000000) && True(e.text[line].tabw) && e.text[line].tabw.count>0) {
                            AlignAdj=e.text[line].tabw.width[0];
                         }
                         else if (True(flags&1)) {
                            if (e.frame[frm].CellId>0 && e.cell[e.frame[frm].CellId].TextAngle!=0) {
                               AlignAdj=(AvailWidth-RightIndent-TabAdj-TextWidth)/2;
                            }
                            else AlignAdj=(AvailWidth-RightIndent-e.frame[frm].SpaceRight-TabAdj-TextWidth)/2;
                         }
                         else if (True(flags&2) && False(e.text[line].flags2&0x100)
                               || False(flags&0x803) && True(e.text[line].flags2&0x100) && False(e.TerFlags6&0x40000000)) {
                            AlignAdj=AvailWidth-RightIndent-e.frame[frm].SpaceRight-TabAdj-TextWidth;
                         }
                         if (True(tabw.type&0x400) && tabw.FrameCharPos==0) FrameAdj=ScrToUnitX(tabw.FrameScrWidth);
                         AdjX=AlignAdj>FrameAdj?AlignAdj:FrameAdj;
                         if (True(tabw.type&0x400) && tabw.FrameCharPos>0 && tabw.FrameCharPos<e.text[line].len) AdjX=0;
                      }

                      GetLineSpacing2(line,e.text[line].TextHt,false);
                      int SpcBef=e.CrSpcBef;
                      int SpcAft=e.CrSpcAft;
                      int ParaSpcBef=e.CrParaSpcBef;
                      int ParaSpcAft=e.CrParaSpcAft;
                      e.SpaceBef=SpcBef;
                      e.SpaceAft=SpcAft;
                      e.ParaSpcBef=ParaSpcBef;
                      e.ParaSpcAft=ParaSpcAft;

                      // extend the last shaded line of the frame to the frame bottom
                      if (True(e.frame[frm].flags&0x800000) && (line+1>=e.TotalLines || e.text[line].fid!=e.text[line+1].fid)) {
                         int pfmt1=e.text[line].pfmt;
                         if (True(e.PfmtId[pfmt1].flags&0x100f0) || e.PfmtId[pfmt1].shading>0 || !IsSameColor(e.PfmtId[pfmt1].BkColor,CLR_WHITE)) {
                            int LineBot=CurY+height+ExtLead+TwipsToUnitY(e.PfmtId[pfmt1].BorderSpaceRight);
                            int FrameBot=e.frame[frm].y+e.frame[frm].height;
                            if (LineBot<FrameBot) height+=FrameBot-LineBot;
                         }
                      }

                      if (line>=FirstLine && line<=LastLine || FirstLine<0
                            || True(e.PfmtId[e.text[line].pfmt].flags&0x3000)
                            || True(e.text[line].cid) && True(e.TableRow[e.cell[e.text[line].cid].row].flags&4)) {
                         if (!True(e.ParaShading) && IsSameColor(e.ParaBackColor,e.PageBkColor)) {
                            e.PrtParaBkColor=CLR_WHITE;
                         }
                         else {
                            PrintParaShading(g,line,frm,e.BoxLeft,e.BoxRight,CurY+ExtLead,
                                  height-(True(e.TextBorder&0x20)?PointsToUnitY(1):0),YOvershoot);
                         }
                         int TextX=indent+AdjX;
                         int BulletX=x+indent+AdjX-bulletwidth;
                         int FrameLeft=x+e.frame[frm].SpaceLeft;
                         e.PrtPage=PageCount;
                         if (True(e.TerOpFlags2&0x80) && True(e.text[line].flags&4)) SetPdfParaInfo(g,line);
                         PrintOneLine(line,g,x+TextX,CurY,DrawText,DrawFmt,DrawLen,height,BaseHeight,tabw,pfmt,SpcBef,SpcAft,
                               ExtLead,frm,mLeft,TextX,CharWidth,hasBullet,BulletX,FrameLeft,y,YOvershoot);
                         YOvershoot=e.CrPrevYOvershoot;
                         SetPdfBkm(g,line,PageCount,CurY);
                      }
                      CurY+=e.text[line].height;
                      if (CurY>MaxY) MaxY=CurY;
                      CloseCfmt(line);
                   }
                }

                if (IsShapedTextBox(ParaFrm)) {
                   if (GraphicsStateChanged) {
                      GraphicsStateChanged=SetFrameBoxClipping(g,0,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                      GraphicsState=e.CrGraphicsState;
                   }
                   DrawRectObject(g,frm,0,0,0,0,0,1);
                }
                if (True(e.frame[frm].flags&0x400000)) DrawLineBetCol(g,frm,mLeft,mTop);
                if (!e.frame[frm].empty) {
                   if (e.ScrFrameAngle>0 && OSCanRotate) FrameNoRotateDC(g);
                   e.ScrFrameAngle=0;
                   e.SectLine=-1;
                }
             } //frame

             if (nBorders>0) {
                for (int b=0;b<nBorders;b++) {
                   GraphicsStateChanged=SetFrameBoxClipping(g,Borders[b].frm,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                   GraphicsState=e.CrGraphicsState;
                   PrintFrameBorders(g,Borders[b].frm,Borders[b].x,Borders[b].y,Borders[b].TopMargin);
                }
                Borders=null;
                MaxBorders=0;
                nBorders=0;
             }
          } //front, background

          if (e.RepFlags!=0) PrintRepInfo(g,PageCount,mLeft,mTop);
          if (e.CommentsFound) FormatAndDrawComments(g);
       } //PageCount

       if (GraphicsStateChanged && e.PrtStateLevel>0) OurRestoreDC(g,GraphicsState);
       if (e.ScrFrameAngle>0 && OSCanRotate) FrameNoRotateDC(g);
       e.ScrFrameAngle=0;

       return(MaxY);
    }
}
