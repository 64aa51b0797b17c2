package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.print.Pageable;
import java.awt.print.Printable;

class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener {

	@Override
	boolean PrintOneLine(int line,Graphics2D gr,int xpos,int yl,char[] LineChr,short[] LineFont,int slen,
		int StrLineHeight,int LineBase,CTc.TejTabw tabw,int pfid,int extra_lead,int PrevYOvershoot,
		int TopLead,int frame,int PageX,int ShiftX,short[] WidthArray,
		boolean PrintBullet,int PrintBullet_X,int SectLine_PrintX,int NewWid,
		int CurYOvershoot
	) {
		short FontID,PrevFontID;
		int SegStart,px,SegPcount;
		int MoreWid;
		int i;
		int start_xpos;
		char prevch;
		int TabCount;
		CTc.RECT rx;
		int SegColor;
		boolean rtl;
		int TotalSeg;
		int SegEnd;
		boolean PreSeg;
		int lnx;
		boolean JustifyLine;
		boolean TrackChars;
		int BoxStartX,BoxEndX;

		prevch=0;
		TabCount=0;
		lnx=0;
		JustifyLine=false;
		MoreWid=0;
		BoxStartX=-1; BoxEndX=0;
		rx=new CTc.RECT();
		PreSeg=True(e.TerOpFlags2&8);
		SegColor=0;
		start_xpos=xpos;
		TrackChars=e.text[line].tabw!=null&&True(e.text[line].tabw.type&0x8000)
			&&e.text[line].tabw.CharFlags!=null;
		if(TrackChars&&True(e.TerOpFlags2&8)) TrackChars=false;
		e.CrPrevYOvershoot=CurYOvershoot;
		e.CommentBegin=e.CommentEnd=false;
		FontID=PrevFontID=0;
		SegStart=0; px=0; SegPcount=0;
		if(tabw!=null&&True(tabw.type&0x80)) JustifyLine=true;
		// Build the line segments unless they are already set up
		if(!PreSeg) {
			e.CurScrSeg=0;
			e.ScrRtl=True(e.text[line].flags2&0x20);
			TotalSeg=e.TotalScrSeg;
			if(e.ScrRtl) {
				e.pScrSeg=GetLineSeg(line,WidthArray,-1);
				TotalSeg=e.CrTotalLineSeg;
				}
			e.TotalScrSeg=TotalSeg;
			if(e.pScrSeg==null) e.ScrRtl=false;
			}
		if(e.ScrRtl) {
			if(LineInfo(line,1024)&&e.text[line].tabw.FrameCharPos==0
			  &&False(e.TerOpFlags&8)) {
				ShiftX-=e.text[line].tabw.FrameSpaceWidth;
				}
			if(ShiftX>0) {
				for(i=0;i<e.TotalScrSeg;i++)
					e.pScrSeg[i].x+=ShiftX;
				}
			e.CurScrSeg=GetCharSeg(line,0,e.TotalScrSeg,e.pScrSeg);
			SegEnd=e.pScrSeg[e.CurScrSeg].col+e.pScrSeg[e.CurScrSeg].count;
			if(e.pScrSeg[e.CurScrSeg].IsDate) xpos=start_xpos+e.pScrSeg[e.CurScrSeg].x;
			rtl=e.pScrSeg[e.CurScrSeg].rtl;
			}
		else {
			e.CurScrSeg=0;
			rtl=false;
			SegEnd=9999;
			}
		// Print the bullet for the paragraph.
		if(PrintBullet)
			DrawBullet(e.PrtGr,line,e.text[line].pfmt,
			  PrintBullet_X,yl+extra_lead+TopLead,LineBase,true);
		if(slen!=0) {
			for(i=0;i<=slen;i++) {
				int RotY=0;
				boolean ln;
				// Get Font Type
				if(i<slen) FontID=LineFont[i];
				ln=FontID!=PrevFontID;
				// Print at the end of a tracked character group.
				if(!ln&&TrackChars&&i>0&&True(e.text[line].tabw.CharFlags[i-1]&4)) ln=true;
				// Print at changes between RTL and LTR text, and around brackets.
				if(!ln&&True(e.TerOpFlags2&0x80)&&i>0&&e.ScrRtl&&e.CurScrSeg>=0
					&&e.pScrSeg[e.CurScrSeg].rtl&&e.pScrSeg[e.CurScrSeg].rtlch) {
					boolean brk=!e.pScrSeg[e.CurScrSeg].IsNumeric;
					char lastch=LineChr[i-1];
					if(!brk&&(lastch=='('||lastch==')'||lastch=='['||lastch==']'||lastch=='{'||lastch=='}')) brk=true;
					if(!brk) {
						char curch=LineChr[i];
						if(curch=='('||curch==')'||curch=='['||curch==']'||curch=='{'||curch=='}') brk=true;
						}
					if(brk&&!IsRtlChar(lastch)) ln=true;
					if(!ln) {
						char curch=LineChr[i];
						if(IsRtlChar(lastch)&&!IsRtlChar(curch)) ln=true;
						}
					}
				// Print at changes between single byte and wide characters.
				if(!ln&&i>0&&i<slen&&True(e.TerFlags7&0x1000000)) {
					if(prevch<'\u0100'&&LineChr[i]>='\u0100') ln=true;
					else if(prevch>='\u0100'&&LineChr[i]<'\u0100') ln=true;
					}
				if(!ln&&i<slen&&True(e.TerOpFlags2&0x80)) {
					if(LineChr[i]>='\uf000'&&prevch<'\uf000') ln=true;
					else if(LineChr[i]<'\uf000'&&prevch>='\uf000') ln=true;
					else if(LineChr[i]>='\uf000'&&prevch>='\uf000') ln=true;
					if(!ln&&i>0&&!IsIndianChar(LineChr[i-1])&&IsIndianChar(LineChr[i])) ln=true;
					// Print at the start and end of Hangul text.
					if(!ln&&i>0) {
						boolean hangul=LineChr[i]>='\uac00'&&LineChr[i]<='\ud7af';
						boolean PrevHangul=LineChr[i-1]>='\uac00'&&LineChr[i-1]<='\ud7af';
						ln=(hangul&&!PrevHangul)||(!hangul&&PrevHangul);
						}
					}
				// Rotated text is printed segment by segment.
				if(e.TerFont[PrevFontID].TextAngle!=0&&True(e.TerFlags10&0x10000000)) {
					ln=true;
					if(e.TerFont[PrevFontID].TextAngle==270) RotY=-e.PrtFont[PrevFontID].height;
					}
				// Print when Font Changes or Line Ends
				if(i==slen||ln
					||(prevch=='\t'&&e.TerFont[PrevFontID].height!=0)
					||prevch=='\u0006'||prevch=='\u001c'||prevch=='\u0004'
					||i>=SegEnd
					||(e.ScrRtl&&rtl&&((i>0&&LineChr[i-1]==' ')||LineChr[i]==' '))
					||(JustifyLine&&LineChr[i]==' '&&JustifySpace(PrevFontID))
					||(i>0&&tabw!=null&&True(tabw.type&0x400)&&tabw.FrameCharPos==i)) {
					boolean KeepField=false;
					int TagWidth=SegPcount;
					if(prevch=='\t') TagWidth--;
					if(i==slen&&prevch=='\u0006') prevch='-';
					if(prevch=='\u0006'||prevch=='\u0004') TagWidth--;
					if(prevch=='\u001c'&&True(e.TerOpFlags2&0x80)&&e.TerFont[PrevFontID].FieldId==14) KeepField=true;
					if(prevch=='\u001c'&&!KeepField) TagWidth--;
					if(TagWidth>0) {
						boolean CommentText,HiddenText;
						int fid,tmp_y,overshoot;
						// Print Highlighted BackGround
						e.PrtTextBkColor=e.TerFont[PrevFontID].TextBkColor;
						if(IsSameColor(e.PrtTextBkColor,CLR_WHITE)) e.PrtTextBkColor=e.TerFont[PrevFontID].HilightColor;
						CommentText=False(e.TerFlags9&0x20)&&HasComments(PrevFontID);
						if(e.PrtTextBkColor!=CLR_WHITE||CommentText) {
							rx.left=xpos;
							rx.right=rx.left+px;
							rx.top=yl+extra_lead;
							rx.bottom=rx.top+StrLineHeight;
							if(e.ScrFrameAngle>0) rx=FrameRotateRect(rx,e.CurFrame);
							if(e.ScrRtl) rx=RtlRect(rx,e.CurFrame,e.pScrSeg[e.CurScrSeg]);
							OurFillRectangle(e.PrtGr,CommentText?e.CommentBkColor:e.PrtTextBkColor,rx);
							}
						fid=e.TerFont[PrevFontID].ParaFID;
						HiddenText=True(e.TerFont[PrevFontID].style&0x80)&&fid>0
							&&False(e.ParaFrame[fid].flags2&0x80);
						e.CommentBegin=CheckForCommentChange(true,line,SegStart,false,0,0,false);
						tmp_y=yl+extra_lead+LineBase-e.PrtFont[PrevFontID].BaseHeight+e.PrtFont[PrevFontID].height
							-TwipsToUnitY(10);
						e.CommentEnd=CheckForCommentChange(false,line,i-1,true,xpos+px,tmp_y,false);
						// A comment may also end at the cell mark that closes the line.
						if(!e.CommentEnd&&LineChr[i-1]==e.CellChar&&line+1<e.TotalLines
							&&LineInfo(line+1,32)) {
							e.CommentEnd=CheckForCommentChange(false,line+1,0,true,xpos+px,tmp_y,false);
							}
						if(!HiddenText) PrintOneSegment(e.PrtGr,PrevFontID,
							xpos+MoreWid,yl+extra_lead-RotY,
							CopyArray(LineChr,SegStart),TagWidth,LineBase,
							TopLead,0,
							CopyArray(WidthArray,SegStart),NewWid,
							yl+StrLineHeight,line);
						overshoot=extra_lead+LineBase-e.PrtFont[PrevFontID].BaseHeight+TopLead
							+e.PrtFont[PrevFontID].height-e.text[line].height;
						CurYOvershoot=overshoot>0?overshoot:0;
						// Draw a box around the marked characters.
						if(BoxEndX>0) {
							int wid=e.UnitResY/e.ScrResY;
							int y0=yl+extra_lead+TopLead+LineBase-e.PrtFont[PrevFontID].BaseHeight;
							int y1=y0+e.PrtFont[PrevFontID].height;
							CTc.Pen pr=new CTc.Pen(Color.black);
							DrawShadowLine(e.PrtGr,BoxStartX+wid,y0,BoxEndX-wid,y0,pr,null);
							DrawShadowLine(e.PrtGr,BoxStartX+wid,y1,BoxEndX-wid,y1,pr,null);
							DrawShadowLine(e.PrtGr,BoxStartX+wid,y0,BoxStartX+wid,y1,pr,null);
							DrawShadowLine(e.PrtGr,BoxEndX-wid,y0,BoxEndX-wid,y1,pr,null);
							BoxStartX=-1;
							BoxEndX=0;
							}
						}
					SegStart+=SegPcount;
					xpos+=px;
					// Make room for the frame space.
					if(i>0&&tabw!=null&&True(tabw.type&0x400)
						&&tabw.FrameCharPos==i) xpos+=ScrToUnitX(tabw.FrameScrWidth);
					if(prevch=='\t') {
						short TagLen=WidthArray[i-1];
						int TabPos,tmp,TabFlags,line_y;
						if(e.TerFont[PrevFontID].TextBkColor!=CLR_WHITE) {
							// Print Highlighted BackGround
							rx.left=xpos;
							rx.right=rx.left+TagLen;
							rx.top=yl+extra_lead;
							rx.bottom=rx.top+StrLineHeight;
							OurFillRectangle(e.PrtGr,e.TerFont[PrevFontID].TextBkColor,rx);
							}
						TabPos=e.PfmtId[pfid].TabId;
						tmp=xpos;
						if(e.TerArg.PageMode) {
							tmp-=PageX+e.frame[frame].x+e.frame[frame].SpaceLeft;
							}
						GetTabPos(e.text[line].pfmt,e.TerTab[TabPos],tmp,false);
						TabFlags=e.CrTabFlags;
						e.TabFlags=TabFlags;
						line_y=yl+extra_lead+LineBase+TopLead;
						if(e.TabFlags==1) {
							int tab_width=PointsToUnitY(1)/2;
							if(tab_width<1) tab_width=1;
							int dot_y=line_y+5*tab_width;
							DrawDottedLine(e.PrtGr,xpos,dot_y,xpos+TagLen,dot_y,e.TerFont[PrevFontID].TextColor);
							}
						else if(e.TabFlags==2) {
							CTc.Pen pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
							pr.setArray(TwipsToScrY(LineBase/3),TwipsToScrY(LineBase/3));
							int dash_y=line_y-LineBase/3;
							DrawShadowLine(e.PrtGr,xpos,dash_y,xpos+TagLen,dash_y,pr,null);
							pr.Dispose();
							}
						// Print Underline if UnderLined or a line tab
						else if(e.TabFlags==4||True(e.TerFont[PrevFontID].style&0x100109)) {
							CTc.Pen pr;
							if(True(e.TerFont[PrevFontID].style&0x100101)) {
								if(!IsSameColor(e.TerFont[PrevFontID].UlineColor,CLR_AUTO)) pr=new CTc.Pen(e.TerFont[PrevFontID].UlineColor);
								else if(!IsSameColor(e.TerFont[PrevFontID].TextColor,CLR_AUTO))
									pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
								else pr=new CTc.Pen(Color.black);
								}
							else if(e.TabFlags==4) pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
							else if(True(e.TerFont[PrevFontID].style&8))
								pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
							else pr=new CTc.Pen(Color.black);
							int tab_width=PointsToUnitY(1)/2;
							if(tab_width<1) tab_width=1;
							pr.thick=tab_width;
							int uline_y=line_y+2*tab_width;
							int bottom=yl+StrLineHeight;
							if(True(e.TerFont[PrevFontID].style&8)) {
								int strike=e.PrtFont[PrevFontID].BaseHeight/2*2/3;
								if(strike<1) strike=1;
								uline_y=line_y-strike;
								}
							if(TabFlags==4||True(e.TerFont[PrevFontID].style&0x100001))
								uline_y+=3*tab_width;
							if(True(e.TerFont[PrevFontID].style&0x100))
								uline_y-=tab_width;
							// Keep the line within the line height.
							if((TabFlags!=4&&!True(e.TerFont[PrevFontID].style&0x100001))||uline_y+tab_width<=bottom) {
								if(True(e.TerFont[PrevFontID].style&0x100)&&uline_y+3*tab_width>bottom)
									uline_y=bottom-3*tab_width;
								}
							else uline_y=bottom-tab_width;
							if(e.TabFlags==4||True(e.TerFont[PrevFontID].style&0x109))
								DrawShadowLine(e.PrtGr,xpos,uline_y,xpos+TagLen,uline_y,pr,null);
							if(True(e.TerFont[PrevFontID].style&0x100)) {
								uline_y+=2*tab_width;
								DrawShadowLine(e.PrtGr,xpos,uline_y,xpos+TagLen,uline_y,pr,null);
								}
							if(True(e.TerFont[PrevFontID].style&0x100000)) {
								pr.setDotted();
								DrawShadowLine(e.PrtGr,xpos,uline_y,xpos+TagLen,uline_y,pr,null);
								}
							pr.Dispose();
							}
						// Reset TabFlags for future use.
						e.TabFlags=0;
						xpos+=TagLen;
						TabCount++;
						}
					px=0;
					SegPcount=0;
					MoreWid=0;
					e.CharBoxLeft=e.CharBoxRight=false;
					PrevFontID=FontID;
					// Move to the next line segment.
					if(e.ScrRtl&&e.pScrSeg!=null&&i>=SegEnd
						&&e.CurScrSeg+1<e.TotalScrSeg) {
						e.CurScrSeg++;
						SegEnd=e.pScrSeg[e.CurScrSeg].col+
							e.pScrSeg[e.CurScrSeg].count;
						if(e.pScrSeg[e.CurScrSeg].IsDate)
						  xpos=start_xpos+e.pScrSeg[e.CurScrSeg].x;
						rtl=e.pScrSeg[e.CurScrSeg].rtl;
						}
					}
				if(i==slen) break;

				SetPdfTarget(gr,xpos,yl+extra_lead,line,i,e.PrtPage);
				prevch=LineChr[SegStart+SegPcount];
				if(prevch!='\t') {
					boolean StartBox=false,EndBox=false;
					int AdjWid=0;
					if(tabw!=null&&SegStart+SegPcount<tabw.CharFlagsLen
						&&True(tabw.CharFlags[SegStart+SegPcount]&1))
							StartBox=true;
					if((tabw!=null&&SegStart+SegPcount<tabw.CharFlagsLen
						&&True(tabw.CharFlags[SegStart+SegPcount]&2))
						||(i==slen-1&&BoxStartX!=-1))
							EndBox=true;
					if(StartBox) {
						BoxStartX=xpos+px;
						if(SegPcount==0) {
							MoreWid=e.ExtraSpacePrtX;
							}
						}
					// Hidden frame text takes no width.
					int fid=e.TerFont[FontID].ParaFID;
					if(!(True(e.TerFont[FontID].style&0x80)&&fid>0
						&&False(e.ParaFrame[fid].flags2&0x80)))
							AdjWid+=WidthArray[i];
					px+=AdjWid;
					if(StartBox) WidthArray[i]-=e.ExtraSpacePrtX;
					if(EndBox) WidthArray[i]-=e.ExtraSpacePrtX;
					if(EndBox) BoxEndX=xpos+px;
					}
				SegPcount++;
				}
			}
		// Paragraph borders
		if(True(e.TextBorder&0x100f0)) {
			rx.left=e.BoxLeft;
			rx.right=e.BoxRight;
			// Widen the border of text outside a frame.
			if(line>=0&&e.text[line].fid==0) {
				int ex=20;
				if(True(e.PfmtId[e.text[line].pfmt].flags&0x200)) ex+=20;
				if(True(e.PfmtId[e.text[line].pfmt].flags&0x100)) ex+=40;
				rx.left-=PointsToUnitX(ex);
				rx.right+=PointsToUnitX(ex);
				}
			if(line>=0&&e.text[line].cid>0) {
				rx.right-=PointsToUnitX(1);
				}
			rx.top=yl+TopLead;
			rx.bottom=yl+StrLineHeight+PointsToUnitY(1);
			if(False(e.TextBorder&0x20)) rx.bottom+=TopLead;
			e.ParaBoxColor=e.PfmtId[e.text[line].pfmt].BorderColor;
			DrawParaBorder(e.PrtGr,rx,true);
			e.TextBorder=e.ParaShading=0;
			}
		if(e.SectLine>=0) {
			DrawSectLineNbr(gr,line-e.frame[frame].PageFirstLine,SectLine_PrintX,
				yl+extra_lead+TopLead,
				LineBase,true);
			DrawSectLineNbr(gr,line-e.frame[frame].PageFirstLine,
				SectLine_PrintX+e.frame[frame].width,
				yl+extra_lead+TopLead,
				LineBase,false);
			}
		if(True(e.text[line].flags2&0xc0)) {
			DrawTrackingLine(gr,SectLine_PrintX,yl+extra_lead,StrLineHeight);
			}
		if(True(e.text[line].flags2&0x800))
			DrawLeftLine(gr,SectLine_PrintX,yl+extra_lead,StrLineHeight);
		e.CharBoxLeft=e.CharBoxRight=false;
		e.CommentBegin=e.CommentEnd=false;
		// Release the segments built for this line.
		if(False(e.TerOpFlags2&8)) {
			e.pScrSeg=null;
			e.ScrRtl=false;
			}
		e.CrPrevYOvershoot=CurYOvershoot;
		return(true);
		}
}
