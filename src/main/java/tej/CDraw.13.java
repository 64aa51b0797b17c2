package tej;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

class CDraw extends COp
{

	void DrawVRuler(boolean Force)
	{
		CTc.Brush ToolbarBrush;
		CTc.RECT UpdateRect = new CTc.RECT();

		CTc.RECT CellRect = new CTc.RECT();
		int ClipPgAdjY, ClipPgTop;

		if (!e.ShowVRuler)
			return;

		int ScrResY = e.ScrResY;
		int RulerHeight = e.VRulerRect.bottom - e.VRulerRect.top;
		if (RulerHeight <= 0)
			return;

		TerResetClipRgn();

		UpdateRect.left = 0;
		UpdateRect.right=UpdateRect.left +  (e.VRulerRect.right - e.VRulerRect.left);
		// UpdateRect uses the same vertical coordinates as TerWinOrgY and the page values below,
		// so EmptyTop and ClipPgAdjY can be compared with it directly.
		UpdateRect.top = e.TerWinOrgY - (e.TerWinRect.top - e.VRulerRect.top);
		UpdateRect.bottom=UpdateRect.top +  RulerHeight;

        int VRulerWd = UpdateRect.left;

        // create a temporary image
        BufferedImage img = new BufferedImage(UpdateRect.right-UpdateRect.left+1,UpdateRect.bottom-UpdateRect.top+1,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g			= (Graphics2D)img.getGraphics();

        // set the transform of the temporary image
        AffineTransform trns = new AffineTransform(); // identity
        g.setTransform(trns);
        // Shifting by the negative top-left lets drawing use those coordinates while landing at
        // pixel 0 of the image.
        g.translate((double)-UpdateRect.left,(double)-UpdateRect.top);

		g.setPaint(Color.black);

		Graphics2D DrGr = g;
		CTc.Pen PenBlack = new CTc.Pen(1,Color.black);
		CTc.Pen PenWhite = new CTc.Pen(1,Color.white);

		if(IsSameColor(e.TextDefBkColor,CLR_WHITE))
			ToolbarBrush = new CTc.Brush(Color.white);
   		else
			ToolbarBrush = new CTc.Brush(e.TextDefBkColor);
        FillRectangle(DrGr,ToolbarBrush,new java.awt.Rectangle(UpdateRect.left,UpdateRect.top,UpdateRect.right - UpdateRect.left,(UpdateRect.bottom-UpdateRect.top)+1));
		if (!IsSameColor(e.TextDefBkColor, CLR_WHITE))
			ToolbarBrush.Dispose();

        int EmptyTop;
        int EmptyHeight;
		// In page mode the marked band is one page; otherwise it is the whole window height.
		if (e.TerArg.WordWrap && e.TerArg.PageMode && !e.TerArg.FittedView)
		{
			int Frame = (e.CurPage == e.FirstFramePage) ? 0 : e.frame[e.FirstPage2Frame].y;
			if (e.BorderShowing)
				Frame += UnitToScrY(e.TopBorderHeight);
			int s = e.PageInfo[e.CurPage].TopSect;
			EmptyTop = Frame;
			// Page height times ScrResY gives pixels, so a height of 11 at ScrResY 96 gives 1056.
			EmptyHeight = (int)(e.TerSect1[s].PgHeight * ScrResY);
			if (!e.ViewPageHdrFtr && !e.BorderShowing)
			{
				// With headers, footers and border hidden only the text area is shown, so the band
				// shrinks by both margins and the text starts at the band top.
				EmptyHeight -= (int)((e.TerSect[s].TopMargin + e.TerSect[s].BotMargin)*ScrResY);
				ClipPgAdjY = EmptyTop;
				ClipPgTop = EmptyHeight;
			}
			else
			{
				// Otherwise the text starts one top margin below the page top and is shorter by
				// both margins.
				ClipPgAdjY = EmptyTop + (int)(e.TerSect[s].TopMargin * ScrResY);
				ClipPgTop = EmptyHeight - (int)((e.TerSect[s].TopMargin + e.TerSect[s].BotMargin)*ScrResY);
			}
		}
		else
		{
			EmptyTop = ClipPgAdjY = e.TerWinOrgY;
			EmptyHeight = ClipPgTop = e.TerWinHeight;
		}

		int XWidth = e.RulerFontHeight / 2;
		ToolbarBrush = (e.ToolbarBrush!=null) ? e.ToolbarBrush : new CTc.Brush(Color.lightGray);

		// clear top blank area
		if (EmptyTop > UpdateRect.top)
		{
			CTc.RECT ClearRect = UpdateRect.copy();
			if (EmptyTop < ClearRect.bottom)
				ClearRect.bottom = EmptyTop;
            java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
		    FillRectangle(DrGr,ToolbarBrush,rect);
		}
		// clear bottom blank area
		if (EmptyTop + EmptyHeight < UpdateRect.bottom)
		{
			CTc.RECT ClearRect = UpdateRect.copy();
			if (EmptyTop + EmptyHeight > ClearRect.top)
				ClearRect.top = EmptyTop + EmptyHeight;
		    java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
		    FillRectangle(DrGr,ToolbarBrush,rect);
		}

		// gray area above the clipped page text
		if (ClipPgAdjY > EmptyTop)
		{
			CTc.RECT ClearRect = UpdateRect.copy();
			ClearRect.top = EmptyTop;
			ClearRect.bottom = ClipPgAdjY;
            java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
            FillRectangle(DrGr,new CTc.Brush(Color.gray),rect);
		}
		if (ClipPgAdjY > EmptyTop)
		{
                    // gray area below the clipped page text
			CTc.RECT ClearRect = UpdateRect.copy();
			ClearRect.top = ClipPgAdjY + ClipPgTop;
			ClearRect.bottom = EmptyTop + EmptyHeight;
            java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
	        FillRectangle(DrGr,new CTc.Brush(Color.gray),rect);
		}

		// clear left
		CTc.RECT ClearRect = UpdateRect.copy();
		ClearRect.top = EmptyTop;
		ClearRect.bottom = ClearRect.top + EmptyHeight;
		ClearRect.right = XWidth;
        java.awt.Rectangle rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left)+2,ClearRect.bottom-ClearRect.top+1);
        FillRectangle(DrGr,ToolbarBrush,rect);
		// clear right
		ClearRect.right = UpdateRect.right;
		ClearRect.left = ClearRect.right - XWidth - 1;
		rect = new java.awt.Rectangle(ClearRect.left,ClearRect.top,(ClearRect.right-ClearRect.left),ClearRect.bottom-ClearRect.top+1);
		FillRectangle(DrGr,ToolbarBrush,rect);


        // Zero of the ruler sits at ClipPgAdjY, the top of the text area, and numbers count down
        // to the page bottom.
        DrawVRulerMarkers(DrGr,UpdateRect.left+XWidth , ClipPgAdjY, EmptyTop + EmptyHeight, e.RulerFont,PenBlack, PenWhite);
		// Here end lies above start, so the bold numbers count upward from the text top toward the
		// top of the page.
		DrawVRulerMarkers(DrGr,UpdateRect.left+XWidth , ClipPgAdjY, EmptyTop, e.RulerFontBold,PenBlack, PenWhite);

        int width  = UpdateRect.right-UpdateRect.left+1;
        int height = UpdateRect.bottom-UpdateRect.top+1;
        int FromX  = 0; // the upper left x coordinate of the source image
        int FromY  = 0; // the upper left y coordinate of the source image
        int ToX    = e.TerWinOrgX - (e.TerWinRect.left - e.VRulerRect.left);
        int ToY    = e.TerWinOrgY - (e.TerWinRect.top - e.VRulerRect.top);

        // Copy the finished strip to the ruler position in one draw.
        e.TerGr.drawImage(img,ToX,ToY,ToX+width,ToY+height,FromX,FromY,FromX+width,FromY+height,null);
        g.dispose();
        img.flush();

		TerResetClipRgn();
		e.VRulerPending = false;
		e.VRulerPage = e.CurPage;

	}


	void DrawVRulerMarkers(Graphics2D gr,int x,int start,int end,Font f,CTc.Pen PenBlack,CTc.Pen PenWhite)
	{
		float fy;
		int y1,line;
		int ScrResY = e.ScrResY;
		boolean reverse = false;
		String str;

		float scaleX=0; // rotation of the number text
		float shearY=-1;
		float shearX=1;
		float scaleY=0;
		AffineTransform existingTransform=gr.getTransform();
		// a reversed range is mirrored around start
		if(end<start) { line=start-end; reverse=true; end=start+line;}

		// Save the transform
		AffineTransform o = gr.getTransform();
		// draw each number for first set of marks
		float incValue=ScrResY;
		if (True(e.TerFlags & 2))
			incValue = (float)(incValue*10.0f / InchesToMm(1.0f));
		RenderingHints SaveAntiAliasHint;
		for( fy = (float) start ,line=0; fy <= end; fy=fy+incValue,line++)
		{
			y1 = RoundInt((int) (fy*10), 10) / 10;
            str=IntToStr(line);
            if(reverse)
            	y1=(start - (y1-start));
			// skip the first mark
			if (fy > start)
			{
				SaveAntiAliasHint = gr.getRenderingHints();
				// positioning the translation based on current position of graphics context
				float ltx=(float)existingTransform.getTranslateX();
				float lty=(float)existingTransform.getTranslateY();
				// The matrix maps (x, y) to (y + tx, -x + ty), so the number text runs upward.
				// setTransform replaces the whole transform, so the translation from the image
				// set-up is added back by hand.
				gr.setTransform(new AffineTransform(scaleX,shearY,shearX,scaleY,ltx + x,lty  + y1));
				DrawString(gr, str,f,new CTc.Brush(Color.black),new Point(0,0));
				gr.setRenderingHints(SaveAntiAliasHint);
			}
		}
		gr.setTransform(o);
		// draw the half unit marks
		incValue = ScrResY / 2.0f;
		if (True(e.TerFlags & 2))
			incValue = incValue*10.0f / InchesToMm(1.0f);
		for (fy = start + incValue, line = 0; fy < end; fy += incValue)
		{
			line++;
			// Even half marks coincide with numbered marks and are skipped.
			if ((line % 2) != 0) // draw a little line
			{
				y1 = RoundInt((int) (fy*10), 10) / 10;
				if(reverse)
					y1=(start - (y1-start));
                DrawShadowLine(gr, x+5, y1, x + 9, y1, PenBlack, PenWhite);
			}
		}
		// draw the small marks
		incValue = ScrResY / 8.0f;
		if (True(e.TerFlags & 2))
			incValue = incValue*20.0f / InchesToMm(1.0f);
		for (fy = start + incValue, line = 0; fy < end; fy += incValue)
		{
			line++;
			// In inch mode every fourth eighth lies on a half or whole mark, which is already
			// drawn.
			if ((line % 4) != 0) // draw a little line
			{
				y1 = RoundInt((int) (fy*10), 10) / 10;
				if(reverse)
					y1=(start - (y1-start));
			    DrawShadowLine(gr, x+6, y1, x + 7, y1, PenBlack, PenWhite);
            }
		}
	}



	// Save the specified highlight line as highlight segments.
	boolean SaveHlLine(Graphics2D gr,int PageNum,int cl,int cr,int vy,int vht)
	{
		int start2,end2,i,j;
		int SaveFlag;

		SaveFlag = e.CurScrSeg;
		j =(e.ScrRtl && True(e.pScrSeg)) ?  e.TotalScrSeg : 1;
		for (i = 0; i < j; i++)
		{
			if (e.ScrRtl && True(e.pScrSeg) && j > 1)
			{
				// Screen segments that do not overlap the columns cl to cr-1 add no highlight.
				if (cl >= e.pScrSeg[i].col + e.pScrSeg[i].count || cr <= e.pScrSeg[i].col)
					continue;
				if (cl <= e.pScrSeg[i].col) start2 = e.pScrSeg[i].col; else start2 = cl;
				if (cr >= e.pScrSeg[i].col + e.pScrSeg[i].count) end2 = e.pScrSeg[i].col + e.pScrSeg[i].count; else end2 = cr;
				// The column range is end-exclusive, while ColToUnits gets the last column itself.
				end2 -= 1;
			}
			else
			{
				start2 = cl;
				end2 = cr - 1;
			}
			int sx=ColToUnits(start2,PageNum,0);
			int ex= ColToUnits(end2,PageNum,2);

			if (e.ScrRtl && True(e.pScrSeg))
				e.CurScrSeg = i;
			AddHlSeg(gr,sx,vy,ex - sx,vht);
		}
		// CurScrSeg was changed per segment for AddHlSeg and is put back here.
		e.CurScrSeg = SaveFlag;
		return (true);
	}

	boolean AddHlSeg(Graphics2D gr,int x,int y,int Width,int Height)
	{
		CTc.RECT rect = new CTc.RECT();

		// The slot index is taken before the array grows, so it is valid after growth.
		int i = e.TotalHlSegs++;
		if (e.TotalHlSegs > e.MaxHlSegs)
		{
			int max = e.MaxHlSegs;
			// The array grows by 10 slots, and each new slot gets its own object before fields are
			// set.
			e.MaxHlSegs += 10;

			e.HlSeg = ReAlloc(e.HlSeg,e.MaxHlSegs);
                for(int k=max;k<e.MaxHlSegs;k++)
                    e.HlSeg[k] = new CTc.ClsHlSeg();
		}

		int cr = x + Width;

		if (e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg)
		{
			x = RtlX(x, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			cr = RtlX(cr, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			// Mirroring for right-to-left text can reverse the two ends; they are swapped so the
			// width stays non-negative.
			if (cr < x)
			{
				x = SwapInts(x, cr);
				cr = e.CrInt;
			}
			Width = cr - x;
		}

		if (e.ScrFrameAngle == 0)
		{
			e.HlSeg[i].x = x;
			e.HlSeg[i]. y = y;
			e.HlSeg[i]. width = Width;
			e.HlSeg[i]. height = Height;
			return (true);
		}

		rect = SetRect(x,y,x+Width,y+Height);
		rect = FrameRotateRect(rect,e.CurFrame);
		// Rotation can flip the corners, so the smaller coordinates give the top-left.
		int left = (rect.left < rect.right) ? rect.left : rect.right;
		int top = (rect.top < rect.bottom) ? rect.top : rect.bottom;
		e.HlSeg[i].x = left;
		e.HlSeg[i].y = top;
		e.HlSeg[i].width = Height; // because rotated 90 degrees
		e.HlSeg[i].height = Width;

		return (true);
	}

    boolean OurBitBlt(Graphics2D gr,int x,int y,int wd,int ht,Graphics2D gr2,BufferedImage img,int x2,int y2,int Rop)
	{      
        CTc.RECT rect = new CTc.RECT();
		// Without a window and outside printing nothing is drawn, but success is still reported.
		if (!e.UseWin && !e.InPrinting)
			return (true);

		int cr = x + wd;

		if (e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg)
		{
			x = RtlX(x, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			cr = RtlX(cr, 0, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
			if (cr < x)
			{
				x = SwapInts(x, cr);
				cr = e.CrInt;
			}
			wd = cr - x;
		}

		if (e.ScrFrameAngle == 0)
			return(gr.drawImage(img,x,y,x+wd,y+ht,x2,y2,x2+wd,y2+ht,null));
		else
		{
			rect = SetRect(x,y,x+wd,y+ht);
			rect= FrameRotateRect(rect,e.CurFrame);
			int Left = (rect.left < rect.right) ? rect.left : rect.right;
			int Top = (rect.top < rect.bottom) ? rect.top : rect.bottom;
			// In a rotated frame the destination box takes ht as width and wd as height.
			return(gr.drawImage(img,Left,Top,Left+ht,Top+wd,x2,y2,x2+wd,y2+ht,null));
		}
	}

	@Override
	int MlGetTextExtentWidth (Graphics2D gr,Font neFont,String str)
	{
		CTc.SIZE size;
		size=MlGetTextExtent(gr,neFont,str);
		return(size.cx);
	}

	@Override
	CTc.SIZE MlGetTextExtent(Graphics2D gr,Font neFont,String str)
	{
		char[] Text = str.toCharArray();
		if (CanDrawString(e.TerCurFont, Text))
			return(GetTextExtent(gr,neFont,str));
		// measure with a font that can draw the string
		return(GetTextExtent(gr,GetStringFont(neFont,str),str));
	}

	@Override
	int MlTextOut(Graphics2D gr,int PosX,int PosY,int EtoFlags,CTc.RECT TextArea,char[] Text,int Length,int[] Dx)
	{
		int PrevAsian=0,PrevRtl=0,PrevArabic=0,PrevIndian=0,i,j,curStart=0;
		int templen,orgWidth;
        char templine[],curchar='\0',lastchar;
		Font neFont;

		if (CanDrawString(e.TerCurFont, Text))
			return(ExtTextOut(gr, PosX, PosY, EtoFlags, TextArea, Text, Length, Dx));

		// the whole text needs another font
		if (!GetStringFont(e.TerCurFont,new String(Text)).equals(e.TerCurFont))
		{
			neFont = e.TerCurFont;
			e.TerCurFont = GetStringFont(e.TerCurFont,new String(Text,0,Length));
			OurSetFont(gr, e.TerCurFont);
			ExtTextOut(gr, PosX, PosY, EtoFlags, null, Text, Length, Dx);
			e.TerCurFont = neFont;
			OurSetFont(gr, e.TerCurFont);
			return(1);
		}

		// draw the text in runs of the same script
		for ( i = 0; i <=Length; i++)
		{
			lastchar=curchar;
			curchar= i<Length ? Text[i] : '\0';
			int asian=0,indian=0,arabic=0,rtl=0;
			// Characters up to 0xff belong to no special script.
			if (curchar > 0xff)
			{
				if (IsAsianCharacter(curchar, 0))
					asian = 1;
				else if (IsIndianChar(curchar))
					indian = 1;
				else if (IsArabicChar(curchar))
					arabic = 1;
				 else if (IsRtlChar(curchar))
                        rtl = 1;
			}
			// The first character sets the previous script, so no empty run is flushed at index 0.
			if(i == 0)
				{PrevAsian=asian; PrevIndian=indian; PrevRtl=rtl; PrevArabic=arabic;}
			if ( (asian != PrevAsian) || (indian != PrevIndian) || (arabic != PrevArabic) ||(rtl != PrevRtl) || (i == Length) )
			{
                templen = i - curStart;
                // An empty run occurs only when Length is 0.
                if (templen == 0)
                	return(1);
				templine = new char[templen];
				for(j = 0; j < templen; j++)
					templine[j] = Text[curStart + j];
				orgWidth = 0;
				int[] tempdx = null;
				if (Dx != null)
				{
					tempdx = new int[templen];
					for(j = 0; j < templen; j++)
					{
						tempdx[j] = Dx[curStart + j];
						orgWidth += tempdx[j];
					}
				}
				neFont = e.TerCurFont;
				e.TerCurFont = GetStringFont(e.TerCurFont,new String(templine));
				OurSetFont(gr, e.TerCurFont);
				ExtTextOut(gr, PosX, PosY, EtoFlags, TextArea, templine,templen,tempdx);
				// Without Dx the run width is measured so the next run starts after it.
				if (Dx == null)
                    orgWidth =  GetTextExtentWidth(gr,e.TerCurFont,new String(templine));
				// Each run's font is undone so the next run picks its font from the same base.
				e.TerCurFont = neFont;
				OurSetFont(gr, e.TerCurFont);
				PrevAsian=asian; PrevIndian=indian; PrevRtl=rtl; PrevArabic=arabic;
				curStart = i;
				PosX += orgWidth;
			}
		}
		return(1);
	}

	@Override
	int OurExtTextOut(Graphics2D gr,int PosX,int PosY,int EtoFlags,CTc.RECT TextArea,char[] Text,int Length,int[] Dx)
	{
		return(OurExtTextOut(gr,PosX,PosY,EtoFlags,TextArea,null,Text,Length,Dx));
	}

}
