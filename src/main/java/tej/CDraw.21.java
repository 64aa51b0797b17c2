package tej;
import java.awt.Color;
import java.awt.Graphics2D;

class CDraw extends COp {
	boolean DrawHorzComment(Graphics2D g1,int CommentNum) {
		int width,height;
		int CurX,CurY,len,TotalWidth,CurWidth,Beg;
		int FontId=e.story[CommentNum].FontId;
		int MinTop=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
		if(e.InPrinting) height=e.PrtFont[FontId].height;
		else height=e.TerFont[FontId].height;
		CurY=e.story[CommentNum].y;
		TotalWidth=e.story[CommentNum].TextWidth;
		// The background colour is swapped for the comment colour and restored before return.
		Color OldColor=e.CurBackColor;e.CurBackColor=e.CommentBkColor;
		FontId=CreateCommentFont(g1,CommentNum, true);
		SetFont(g1, (short)FontId, 'N');
		String head=String.format("[%s%d]:  ", e.story[CommentNum].AuthorInit,e.story[CommentNum].num);
		char []cs0=head.toCharArray();
		ExtTextOut(g1,e.story[CommentNum].x+MinTop,CurY,0,null,cs0,head.length(),null);
		// The text starts after the comment number on the first line
		CurX=e.story[CommentNum].NumPixLen; Beg=0;
		FontId=e.story[CommentNum].FontId;
		SetFont(g1, (short)FontId, 'N');
		char []cs=e.story[CommentNum].text.toCharArray();
		while((len=GetCommentWordLen(g1,e.story[CommentNum].text,Beg,FontId,TotalWidth))>0){
			width=e.CrTextWidth;CurWidth=e.CrWordWidth;
			String BufOut="";
			BufOut=Substring(e.story[CommentNum].text,Beg,len);
			// The fit test uses the word width without its trailing spaces. The advance uses the
			// full width.
			if(CurX+width>TotalWidth && CurX>0){
				CurX=0;
				CurY+=height;
			}
			ExtTextOut(g1,e.story[CommentNum].x+MinTop+CurX,CurY,0,null,BufOut.toCharArray(),len,null);
			CurX+=CurWidth;
			Beg+=len;
			if(len>0 && (cs[Beg-1]=='\r' || cs[Beg-1]=='\n' ||
			cs[Beg-1]==e.ParaChar)){
				CurX=0;CurY+=height;
			}
		}
		e.CurBackColor=OldColor;
		return true;
	}
	boolean DrawVertComment(Graphics2D g1,int CommentNum) {
		int width,height;
		int CurX,CurY,len,TotalWidth,CurWidth,Beg;
		int FontId=e.story[CommentNum].FontId;
		CTc.RECT rect=new CTc.RECT();
		int MinTop=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
		if(e.InPrinting) height=e.PrtFont[FontId].height;
		else height=e.TerFont[FontId].height;
		// Lines run top to bottom, starting at the right edge of the comment
		CurX=e.story[CommentNum].x+e.story[CommentNum].width;
		TotalWidth=e.story[CommentNum].TextWidth;
		Color OldColor=e.CurBackColor;e.CurBackColor=e.CommentBkColor;
		FontId=CreateCommentFont(g1,CommentNum, true);
		SetFont(g1, (short)FontId, 'N');
		String head=String.format("[%s%d]:  ", e.story[CommentNum].AuthorInit,e.story[CommentNum].num);
		char []cs0=head.toCharArray();
		rect.left=CurX-height;rect.right=CurX;
		rect.top=e.story[CommentNum].y+MinTop;
		rect.bottom=rect.top+e.story[CommentNum].NumPixLen;
		ExtTextOut(g1,CurX,e.story[CommentNum].y+MinTop,0,rect,cs0,head.length(),null);
		CurY=e.story[CommentNum].NumPixLen;Beg=0;
		FontId=e.story[CommentNum].FontId;
		SetFont(g1, (short)FontId, 'N');
		char []cs=e.story[CommentNum].text.toCharArray();
		while((len=GetCommentWordLen(g1,e.story[CommentNum].text,Beg,FontId,TotalWidth))>0){
			width=e.CrTextWidth;CurWidth=e.CrWordWidth;
			String BufOut="";
			BufOut=Substring(e.story[CommentNum].text,Beg,len);
			if(CurY+width>TotalWidth && CurY>0){
				// Each new line is a column one font height further left.
				CurX-=height;
				CurY=0;
			}
			int TextY=e.story[CommentNum].y+MinTop+CurY;
			rect.left=CurX-height;rect.right=CurX;
			rect.top=TextY;
			rect.bottom=rect.top+CurWidth;
			ExtTextOut(g1,CurX,TextY,0,rect,BufOut.toCharArray(),len,null);
			CurY+=CurWidth;
			Beg+=len;
			if(len>0 && (cs[Beg-1]=='\r' || cs[Beg-1]=='\n' ||
			cs[Beg-1]==e.ParaChar)){
				CurX-=height;CurY=0;}
		}
		e.CurBackColor=OldColor;
		return true;
	}
	boolean FormatComments(Graphics2D g1,int []StoryNums,int TotalStNum) {
		int i,line,page,sect,BotMargY;
		String s="";
		CTc.SIZE size;
		for(i=0;i<TotalStNum;i++){
			int k=StoryNums[i];
			// Flag 8 marks a comment with no room to lay out. It is cleared so every pass decides
			// it again.
			e.story[k].flags=ResetUintFlag(e.story[k].flags,8);
			line=e.story[k].line;
			e.story[k].page=page=e.text[line].page;
			e.story[k].sect=sect=e.PageInfo[page].TopSect;
			// The section margin times 1440 gives twips, so a 1 inch margin is 1440.
			int RightMarg=(int)(e.TerSect[sect].RightMargin*1440);
			// Flag 4: the comment is written vertically in the right margin
			e.story[k].flags=ResetUintFlag(e.story[k].flags,4);
			if(RightMarg<e.HorzCommentMinRightMarg) e.story[k].flags|=4;
			e.story[k].FontId=CreateCommentFont(g1,k, false);
			// A failed font lookup returns a negative id, so font 0 is used instead.
			if(e.story[k].FontId<0) e.story[k].FontId=0;
			// Number the comment by its position in the text
			int CommentNum=1;
			// The number is one plus the count of comments earlier in the text. A comment at the
			// same line and column counts only if flag 0x10 is already set on it, and this loop
			// sets that flag once a comment is formatted, so comments at the same place get
			// distinct numbers.
			for(int j=1;j<e.TotalStories;j++){
				if(e.story[j].line<e.story[k].line) ++CommentNum;
				else if(e.story[j].line==e.story[k].line && e.story[j].col<e.story[k].col) ++CommentNum;
				else if(e.story[j].line==e.story[k].line && e.story[j].col==e.story[k].col && True(e.story[j].flags&0x10)) ++CommentNum;
			}
			e.story[k].num=CommentNum;
			String head=String.format("[%s%d]:  ", e.story[k].AuthorInit,CommentNum);
			int FontId=CreateCommentFont(g1,k, true);
			SetFont(g1, (short)FontId, 'N');
			size=GetTextExtent(g1,e.InPrinting?e.PrtFont[FontId].font:e.TerFont[FontId].font, head);
			// The first line of text starts this many pixels in, after the number.
			e.story[k].NumPixLen=size.cx;
			if(True(e.story[k].flags&4)){
				FormatVertComment(g1,k);
			} else FormatHorzComment(g1,k);
			e.story[k].flags|=0x10;
		}
		for(int Page=e.FirstFramePage;Page<=e.LastFramePage;Page++){
			int PrevY=0;
			sect=e.PageInfo[Page].TopSect;
			int MinTop=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
			int LeftMargX,RightMargX,LeftMargY;
			if(e.InPrinting){
				LeftMargX=e.PrtLeftMargin+TwipsToUnitX((int)((e.TerSect1[sect].PgWidth-e.TerSect[sect].LeftMargin-e.TerSect[sect].RightMargin)*1440))+MinTop;
				LeftMargY=e.PrtTopMargin+MinTop;
				RightMargX=LeftMargX+TwipsToUnitX((int)(e.TerSect[sect].RightMargin*1440))-TwipsToUnitX(360);
				BotMargY=LeftMargY+TwipsToUnitY((int)(e.TerSect1[sect].PgHeight*1440)-720)-MinTop;
			} else {
				RightMargX=BotMargY=-1;LeftMargX=LeftMargY=-1;
				// Take the comment area from the frames of the top, bottom and right margins
				for(int f=Page==e.FirstFramePage?0:e.FirstPage2Frame;(f<e.TotalFrames && (Page!=e.FirstFramePage || f<e.FirstPage2Frame));f++){
					if(True(e.frame[f].flags&0x80)){
						LeftMargY=e.frame[f].y+e.frame[f].height+MinTop;
					} else if(True(e.frame[f].flags&0x100)){
						BotMargY=e.frame[f].y-MinTop;
					} else if(True(e.frame[f].flags&0x40)){
						RightMargX=e.frame[f].x-MinTop-TwipsToScrX(360);
						int MarginX=TwipsToScrX((int)(e.TerSect[sect].RightMargin*1440));
						LeftMargX=e.frame[f].x-MarginX+MinTop;
					}
				}
				// If any margin frame was not found, the page size is used as the comment area.
				if(LeftMargX<0 || RightMargX<0 || LeftMargY<0 || BotMargY<0){
					LeftMargY=0;
					BotMargY=TwipsToScrY((int)(e.TerSect1[sect].PgHeight*1440)-720);
					RightMargX=TwipsToScrX((int)(e.TerSect1[sect].PgWidth*1440)-360);
					int BrdrX=TwipsToScrX((int)e.TerSect[sect].RightMargin);
					LeftMargX=TwipsToScrX(LeftMargX)-BrdrX+MinTop;
				}
			}
			int Level=-1;
			for(int k=0;k<TotalStNum;k++){
				int st=StoryNums[k];
				if(e.story[st].page!=Page) continue;
				if(Level<0) Level=k;
				e.story[st].flags=ResetUintFlag(e.story[st].flags,0x20);
				if(True(e.story[st].flags&4)){
					int Width=RightMargX-LeftMargX;
					e.story[st].x=LeftMargX;
				} else e.story[st].x=LeftMargX;
				e.story[st].RightMargX=LeftMargX-MinTop;
				int y1=e.story[st].y1,height2=e.story[st].height2,NumFit;
				// The first comment on a page sits with its bottom at its anchor y1, but never
				// above LeftMargY. AvailSpace is the gap above it that later comments may take.
				if(k==Level){ // First comment on this page
					if(y1-LeftMargY<height2) e.story[st].y=LeftMargY;
					else e.story[st].y=y1-e.story[st].height2;
					PrevY=e.story[st].y+e.story[st].height2;
					e.story[st].AvailSpace=e.story[st].y-LeftMargY;
					continue;
				} else {
					// The comment fits with its bottom at y1 only if it clears the bottom of the
					// previous one. For example, with PrevY=100, y1=160 and height2=50, it goes at
					// y=110 and keeps 10 of free space.
					if(y1-PrevY>height2){
						e.story[st].y=y1-height2;
						e.story[st].AvailSpace=y1-PrevY-height2;
						PrevY=e.story[st].y+e.story[st].height2;
						continue;
					}
					// This is the overlap to remove. With PrevY=100, y1=120 and height2=50 it is
					// 30.
					NumFit=height2-(y1-PrevY);
				}
				
				// Move the previous comments on this page up into their free space
				for(int j=k-1;j>=Level;j--){
					int cs=StoryNums[j];
					int shift;
					if(e.story[cs].AvailSpace>=NumFit){
						e.story[cs].y-=NumFit;
						shift=NumFit;
						e.story[cs].AvailSpace-=NumFit;
						NumFit=0;
					} else {
						NumFit-=e.story[cs].AvailSpace;
						shift=e.story[cs].AvailSpace;
						e.story[cs].y-=e.story[cs].AvailSpace;
						e.story[cs].AvailSpace=0;
					}
					for(int l=j+1;l<k;l++){
						cs=StoryNums[l];
						e.story[cs].y-=shift;
					}
					if(NumFit==0) break;
				}
				// Any overlap that is left pushes this comment down. Flag 0x20 marks a top that
				// falls below the bottom margin.
				if(NumFit>0){
					e.story[st].y=y1-e.story[st].height2+NumFit;
					e.story[st].AvailSpace=0;
					PrevY=e.story[st].y+e.story[st].height2;
					if((e.story[st].y)>BotMargY) e.story[st].flags|=0x20;
					continue;
				}
				e.story[st].y=y1-e.story[st].height2;
				e.story[st].AvailSpace=0;
				// This equals y+height2, because y was set to y1-height2 just above.
				PrevY=y1;
			}
		}
		return true;
	}
	boolean FormatVertComment(Graphics2D g1,int CommentNum) {
		int FontId=e.story[CommentNum].FontId;
		int Width=1800, WidthStep=720,MarginWidth,SpLen;
		int sect=e.story[CommentNum].sect;
		int MarginX=(int)(e.TerSect[sect].RightMargin*1440)-360;
		if(e.InPrinting) {
			MarginWidth=TwipsToUnitX(MarginX);
			SpLen=e.PrtFont[FontId].height;
		} else {
			MarginWidth=TwipsToScrX(MarginX);
			SpLen=e.TerFont[FontId].height;
		}
		// If the margin is narrower than one line, flag 8 is set and the size fields are left
		// unchanged.
		if(MarginWidth<SpLen){
			e.story[CommentNum].flags|=8;
			return true;
		}
		int PgHeight=(int)(e.TerSect1[sect].PgHeight*1440)-720;
		int MaxHeight=e.InPrinting?TwipsToUnitY(PgHeight):TwipsToScrY(PgHeight);
		if(e.InPrinting) Width=TwipsToUnitY(Width);
		else Width=TwipsToScrY(Width);
		// Lengthen the lines until the wrapped text fits the margin or stops getting narrower
		int WrapWidth,MinWrapWidth=-1;
		// The text runs down the margin, so the line length grows from 1800 twips in 720 twip
		// steps. The loop stops once the stacked lines fit the margin width, or once another step
		// no longer narrows them.
		while(true){
			WrapWidth=WrapComment(g1,CommentNum,Width);
			if(WrapWidth<=MarginWidth || (WrapWidth>=MinWrapWidth && MinWrapWidth!=-1)){
				e.story[CommentNum].TextWidth=Width;
				e.story[CommentNum].TextHeight=WrapWidth;
				int BorderX=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
				// Width and height are swapped for vertical text. The wrapped height is the width
				// across the margin.
				e.story[CommentNum].width=WrapWidth;
				e.story[CommentNum].height=Width+2*BorderX;
				e.story[CommentNum].height2=e.story[CommentNum].height+2*BorderX;
				break;

			}
			MinWrapWidth=WrapWidth;
			Width+=(e.InPrinting?TwipsToUnitX(WidthStep):TwipsToScrX(WidthStep));
		}
		return true;
	}
	boolean FormatHorzComment(Graphics2D g1,int CommentNum) {
		int FontId=e.story[CommentNum].FontId;
		int Width,SpLen;
		int sect=e.story[CommentNum].sect;
		int PgHeight=(int)(e.TerSect1[sect].PgHeight*1440)-900;
		int MaxHeight;
		if(e.InPrinting) {
			MaxHeight=TwipsToUnitY(PgHeight);
			SpLen=e.PrtFont[FontId].height;
		} else {
			MaxHeight=TwipsToScrY(PgHeight);
			SpLen=e.TerFont[FontId].height;
		}
		if(MaxHeight<SpLen){
			e.story[CommentNum].flags|=8;
			return true;
		}
		// For a 1 inch margin the text is 1440-180-360 = 900 twips wide.
		int MarginX=(int)(e.TerSect[sect].RightMargin*1440)-180-360;
		if(e.InPrinting) Width=TwipsToUnitX(MarginX);
		else Width=TwipsToScrX(MarginX);
		int WrapWidth=WrapComment(g1,CommentNum,Width);
		// The height is capped at the page height minus 900 twips. Text beyond that is still
		// counted by the caller's draw loop.
		if(WrapWidth>MaxHeight) WrapWidth=MaxHeight;
		e.story[CommentNum].TextWidth=Width;
		e.story[CommentNum].TextHeight=WrapWidth;
		int BorderX=e.InPrinting?TwipsToUnitX(60):TwipsToScrX(60);
		e.story[CommentNum].width=Width+2*BorderX;
		e.story[CommentNum].height=WrapWidth;
		e.story[CommentNum].height2=e.story[CommentNum].height+2*BorderX;
		return true;
	}
	// Returns the length of the next word with its trailing spaces or line break. Sets e.CrTextWidth
	// to the width of the word and e.CrWordWidth to the width of the whole length. A word wider than
	// txtWidth is measured again and cut to the characters that fit.
	int GetCommentWordLen(Graphics2D g2,String text,int beg,int FontID,int txtWidth){
		int NonSpLen=0,TotalLen=0,width=0,TotalWidth=0,wdth;
		String tmp="";
		e.CrWordWidth=e.CrTextWidth=0;
		char c;
		char []cs=text.toCharArray();
		int TotalText=text.length();
		// The first pass measures the whole word. Only a word wider than txtWidth is scanned a
		// second time, character by character.
		for(int attempt=0;attempt<2;attempt++){
			boolean Space=false;
			TotalLen=NonSpLen=0;
			// A word is cut at 100 characters whatever its width.
			for(int i=beg;i<TotalText && TotalLen<100;i++,TotalLen++){
				c=cs[i];
				// A carriage return or paragraph mark ends the word and is included in the length,
				// together with a following '\n'.
				if(c=='\r' || c==e.ParaChar){
					++TotalLen;
					if(i+1<TotalText && cs[i+1]=='\n') ++TotalLen;
					break;
				}
				if(Space && c!=' ') break;
				if(!Space && c==' ') Space=true;
				if(Space) continue;
				++NonSpLen;
				if(attempt==1){
					tmp=Substring(text,beg,NonSpLen);
					wdth=GetTextExtent(g2,e.InPrinting?e.PrtFont[FontID].font:e.TerFont[FontID].font,tmp).cx;
					// At least one character is always kept, so every call advances through the
					// text.
					if(wdth>txtWidth && NonSpLen>1){
						--NonSpLen;
						break;
					}
				}
			}
			if(TotalLen==0){
				TotalWidth=width=0;
				break;
			}
			tmp=Substring(text,beg,NonSpLen);
			width=GetTextExtent(g2,e.InPrinting?e.PrtFont[FontID].font:e.TerFont[FontID].font,tmp).cx;
			tmp=Substring(text,beg,TotalLen);
			TotalWidth=GetTextExtent(g2,e.InPrinting?e.PrtFont[FontID].font:e.TerFont[FontID].font,tmp).cx;
			if(attempt==0 && width>txtWidth) continue;
			break;
		}
		e.CrTextWidth=width;e.CrWordWidth=TotalWidth;
		return TotalLen;
	}
	// Returns the height of the comment text wrapped at txtWidth
	int WrapComment(Graphics2D g2,int CommentNum,int txtWidth) {
		int len=0;
		int FontId=e.story[CommentNum].FontId;
		
		int height;
		if(e.InPrinting) height=e.PrtFont[FontId].height;
		else height=e.TerFont[FontId].height;
		// The result starts at one line, so empty text still has the height of one line.
		int TotalHeight=height;
		int Beg=0,CurX=e.story[CommentNum].NumPixLen;
		char []cs0=e.story[CommentNum].text.toCharArray();
		while((len=GetCommentWordLen(g2,e.story[CommentNum].text,Beg,FontId,txtWidth))>0){
			int width=e.CrTextWidth;int CurWidth=e.CrWordWidth;
			String BufOut="";
			BufOut=Substring(e.story[CommentNum].text,Beg,len);
			// This must match the wrapping in DrawHorzComment and DrawVertComment, or the drawn
			// text will not match the box size. A line breaks only when it already holds text, so
			// a word wider than the line still gets a line of its own.
			if((CurX+width)>txtWidth && CurX>0){
				TotalHeight+=height;CurX=0;
			}
			CurX+=CurWidth;
			Beg+=len;
			if(len>0 && (cs0[Beg-1]=='\r' ||
			cs0[Beg-1]=='\n' ||
			cs0[Beg-1]==e.ParaChar)){
				TotalHeight+=height;CurX=0;
			}
		}
		return TotalHeight;
	}
	@Override
	boolean DrawAnimPict(int len){
		return true;
	}
	@Override
	boolean DrawEval(){
		boolean InternetServer=(InServer || InIE);
		if(!IsEval()) return true;
		// This flag stops the check from running again while a message is showing.
		if(e.InDrawEval) return true; 
		e.EvalTimerCount++;
		e.InDrawEval=true;
		int hTerWnd=e.hTerWnd;
		boolean ThisIsHtmlControl=e.HtmlMode;
		String msg2="";
		if(!expired){
			msg2+="License key not set! TE Edit Component, v32 for Java is now running in the demo mode.\n\n";
		}
		if(InternetServer){
			msg2+="Please visit our web site: www.vendor.example to purchase a suitable Server License.\n";
		} else {
			msg2+="Please visit our web site: www.vendor.example to purchase a suitable license.\n";
		}
		msg2+="\n";
		msg2+="If you have already purchased a license for this product, please set the license \n";
		msg2+="using the TerSetLicenseKey method. \n";
		msg2+="\n";
		msg2+="\n";
		msg2+="\n";
		msg2+="Thank you.";
		String msg3;
		if(!eval && InternetServer && !ServerLicense){
			msg3="***** INVALID SERVER LICENSE! *******";
		} else {
			if(EvalDaysUsed>0){
				if(expired){
					msg3="***** EVALUATION EXPIRED *******";
				} else {
					msg3="EVALUATION DAY(S) REMAINING: "+IntToStr(EvalDaysRemaining);
				}
			} else msg3="Evaluation Message";
		}

		// No message is shown on a server, or when bit 0x200 of TerFlags6 is set.
		if(!InServer && False(e.TerFlags6&0x200))
		ShowMessage(msg2,msg3);
		
		e.InDrawEval=false;
		return !expired;
	}
	@Override
	boolean DrawDottedLine(Graphics2D g,int LeftX,int TopY,int RightX,int BotY,Color color){
		CTc.Pen pen = new CTc.Pen(1, color);
		pen.setDotted();
		DrawLine(g, pen, LeftX, TopY, RightX, BotY);
		return true;
	}
}
