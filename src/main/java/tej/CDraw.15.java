package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.lang.reflect.Array;
import java.util.Locale;

/**
 * This class draws bullets, tab characters, visible spaces and the space reserved for frames.
 */
class CDraw extends COp
{
    // ================ DRAWING BULLETS =========================================
    //
    //

    @Override
    boolean DrawBullet(Graphics2D g, int i, int PfmtIndex, int x, int y, int dy, boolean GetDim)
    {

        // This builds the bullet or list-number text for line i, then either reports its size or
        // draws it. It always returns true.
        int nx=0;                               // Width of the bullet text
        int bln=2;
        int RomanLen=0;
        int StlNo=e.PfmtId[PfmtIndex].StyId;
        int Fnt;
        String hdr = "HEADING";
        boolean tabright =false;                   // Right aligned list number
        boolean tabcenter = false;                 // Centered list number
        int tfnt = -1;                          // Font at the end of the paragraph

        dm("DrawBullet");

        // These are cleared first so that every early return leaves no bullet text or width from
        // an earlier call.
        e.DlgText1 = "";
        e.CrWidth = 0;

        if (IsHiddenLine(i))        // Dont draw if hidden text
            return true;

        if (LineInfo(i, 32))
            return true;                       // These lines never have a bullet

        // With no left indent and a hanging first line, there is no room to the left for a bullet.
        if (e.PfmtId[PfmtIndex].LeftIndentTwips == 0 &&             // No left indent and
            e.PfmtId[PfmtIndex].FirstIndentTwips < 0)               // a hanging first line
            return true;

        //----- heading styles get no letter numbering

        String tmpStl = e.StyleId[StlNo].name;
        tmpStl = tmpStl.toUpperCase();

        boolean draw_hdr = false;
        // This is true only when the style name starts with HEADING in any case. It only affects
        // number type 5.
        if (tmpStl.indexOf(hdr) == 0)
            draw_hdr = true;



        int Blt=e.PfmtId[PfmtIndex].BltId;

        boolean rtl = IsDefLangRtl();
        // Flag 128 is passed to MlTextOut for flagged lines when the default language is
        // right-to-left.
        int flags = rtl && True(e.text[i].flags2 & 0x100) ? 128 : 0;

        // The bound stops j at the last line even if no line has flag 1, so it stays a valid
        // index. The last character format of that line becomes tfnt.
        int j = i;                              // Find the line with flag 1 set
        while (j < e.TotalLines - 1 && !True(e.text[j].flags & 1))
            j++;
        // With an empty line, tfnt stays -1, so the bullet's auto colour is not replaced below.
        if (e.text[j].len == 0)
            Fnt = 0;
        else
        {
            Fnt = tfnt = GetCurCfmt(j, e.text[j].len - 1);

            // Bits 0x101 are removed from the font used for the bullet text.
            if (True(e.TerFont[Fnt].style & 0x101))
            {
                int style = ResetUintFlag(e.TerFont[Fnt].style, 0x101);

                Fnt=GetNewFont(g,Fnt,e.TerFont[Fnt].TypeFace ,e.TerFont[Fnt].TwipsSize , style,
                            e.TerFont[Fnt].TextColor ,CLR_WHITE,
                            e.TerFont[Fnt].UlineColor,0 ,0 ,0,1,
                            e.PfmtId[PfmtIndex].StyId, 0, 0, 0, null, 0, 1, 0, e.TerFont[Fnt].TextAngle);
            }
        }

        // Lines of a list override without flag 0x2000000 get no bullet.
        if (e.TerBlt[Blt].ls > 0)
        {
            if (!True(e.text[i].flags & 0x2000000))
                return true;

            CTc.ClsListLevel Lev=GetListLevelPtr(e.TerBlt[Blt].ls,e.TerBlt[Blt].lvl);


            if (Lev!=null)
            {
                tabright = True(Lev.flags & 0x80);
                tabcenter = True(Lev.flags & 0x40);
                // A non-zero CharAft turns off both right and centre alignment of the list number.
                if ((tabright || tabcenter) && Lev.CharAft !=0)
                    tabright = tabcenter = false;
                if ((tabright || tabcenter) && Lev.text != null
                        && Array.getLength(Lev.text) > 0)
                {
                    for(int k=0;k<Lev.text[0];k++)
                    {
                        if (Lev.text[k+1] >= 9)
                        {
                        }
                    }
                }

            }
        }

        if (e.TerBlt[Blt].IsBullet)                         // If this is a bullet char
        {
            CTc.ClsListLevel Lev=GetListLevelPtr(e.TerBlt[Blt].ls,e.TerBlt[Blt].lvl);

            if (Lev!=null)
            {
                Fnt=Lev.FontId;

                // A list-level bullet font in auto colour takes the colour of the font at the end
                // of the paragraph, when one exists.
                if (IsSameColor(e.TerFont[Fnt].TextColor,CLR_AUTO) && tfnt>=0 &&
                    !IsSameColor(e.TerFont[tfnt].TextColor,CLR_AUTO))
                    Fnt=GetNewColor((short) Fnt, ToColorRef(e.TerFont[tfnt].TextColor), 0, "", i, 0);


            }
            else
            {
                String NFnt;
                if (e.TerBlt[Blt].font == 1)
                    NFnt= "Symbol";
                else if (e.TerBlt[Blt].font == 2)
                    NFnt="Wingdings";
                else
                    NFnt= e.TerFont[0].TypeFace;

                int nSize = e.TerFont[Fnt].TwipsSize;
                // Bullet character 0xA8 is drawn smaller. For example, 240 twips becomes 192 when
                // printing and 180 on screen.
                if (e.TerBlt[Blt].BulletChar == 0xA8)
                {
                    if (e.InPrinting)
                        nSize = (nSize * 4) / 5;
                    else
                        nSize = (nSize * 3) / 4;
                }

                Fnt=GetNewFont(g,Fnt,NFnt,nSize,0,e.TerFont[Fnt].TextColor,
                                CLR_WHITE,e.TerFont[Fnt].UlineColor,0,0,0,
                                1,e.PfmtId[PfmtIndex].StyId, 0, 0, 0, null, 0, 1, 0,e.TerFont[Fnt].TextAngle);

            }

        }
        else if (True(e.text[i].flags & 0x2000000))
        {
            if (True(e.text[i].tabw))
                Fnt=e.text[i].tabw.ListFontId;
        }
        else
        {
            if ((e.HtmlMode && True(e.TerFont[Fnt].style)) ||
                    e.TerFont[Fnt].FieldId > 0)
            {
                Fnt=GetNewFont(g,Fnt,e.TerFont[Fnt].TypeFace,e.TerFont[Fnt].TwipsSize,0,e.TerFont[Fnt].TextColor,
                    CLR_WHITE,e.TerFont[Fnt].UlineColor,0,0,0,1,e.PfmtId[PfmtIndex].StyId, 0, 0, 0, null, 0, 1, 0,e.TerFont[Fnt].TextAngle);
            }

            if (rtl && !e.TerFont[Fnt].rtl)
                Fnt = SetCurLangFont2(Fnt, Locale.getDefault());
        }

        SetFont(g, (short) Fnt, 'T');

        // This moves y to the baseline, using printer metrics when printing.
        if (e.TerFont[Fnt].BaseHeight > 0)
        {
            if (e.InPrinting)
                y += dy - e.PrtFont[Fnt].BaseHeight + e.PrtFont[Fnt].BaseHeightAdj;
            else
                y += dy - e.TerFont[Fnt].BaseHeight + e.TerFont[Fnt].BaseHeightAdj;
        }

        String BullText;

        if (e.TerBlt[Blt].IsBullet)             // If this is a bullet char
        {
            int Ch = XlateChar(Fnt,e.TerBlt[Blt].BulletChar);
            // The font can change after translation, so it is selected again.
            Fnt = SetCharFont(Fnt, Ch);
            SetFont(g, (short) Fnt, 'T');

            int[] tmp = {Ch};
            BullText = new String(tmp, 0, 1);
        }
        else if (!True(e.text[i].flags & 0x2000000))
        {
            int k = 0;
            int fi = i;
            int jj = i-1;

            // This walks back from the previous line to count earlier items of the same list. The
            // loop stops at a line that ends the list and skips lines that belong to other lists.
            for (j = jj; j >= 0; j--)
            {
                int LBlt = e.PfmtId[e.text[j].pfmt].BltId;

                if (LineInfo(j, 32))
                    continue;

                if (e.HtmlMode)
                {
                    int PLevel = e.TerBlt[LBlt].level;

                    int pfmt = e.text[j+1].pfmt;
                    if ((e.PfmtId[pfmt].SpaceBefore > 0 && True(e.text[j+1].flags & 4)) ||
                            (PLevel < e.TerBlt[Blt].level) ||
                            (!e.TerBlt[LBlt].IsBullet && e.TerBlt[LBlt].start != e.TerBlt[Blt].start))
                        break;


                     if (LBlt != 0 && e.TerBlt[LBlt].level <= e.TerBlt[Blt].level)
                     {
                         if (LineInfo(j, 16) || e.TerBlt[Blt].IsBullet)
                             break;

                         if (True(e.text[j].flags & 4)) // Count the list items
                             k++;
                     }
                }
                else
                {
                    // A line with no bullet ends the list.
                    if (False(LBlt))
                        break;

                    if (True(e.TerBlt[LBlt].flags & 1) ||
                        e.TerBlt[LBlt].IsBullet ||
                        e.TerBlt[LBlt].start != e.TerBlt[Blt].start ||
						True(e.text[j].flags & 2))
						continue;

					// A lower level closes this sublist, so counting stops there.
					if (e.TerBlt[LBlt].level < e.TerBlt[Blt].level)
						break;

					if (e.TerBlt[LBlt].level == e.TerBlt[Blt].level)
					{
						// A line at the same level continues the count only if its suffix
						// character, prefix text (case-insensitive) and number type all match this
						// bullet.
						if (!(e.TerBlt[LBlt].AftChar== e.TerBlt[Blt].AftChar &&
							 strcmpi(e.TerBlt[LBlt].BefText,e.TerBlt[Blt].BefText)==0 &&
							 e.TerBlt[LBlt].NumberType==e.TerBlt[Blt].NumberType))
							break;

						if (True(e.text[j].flags & 4)) // Count the list items
							k++;
						// fi keeps the earliest line that matched, so numbering starts from that
						// bullet's start value rather than from this line's.
						fi = j;
					}
                }
            }

            j++;
            int LBlt = e.PfmtId[e.text[fi].pfmt].BltId;
            // The item number is the count of matching earlier items plus the start value of the
            // earliest matching line's bullet. For example, start 1 with two earlier items gives
            // 3.
            int No = k  + e.TerBlt[LBlt].start;

            BullText = "";

            if (e.TerBlt[Blt].NumberType == 1)             // UPPER 'A' 'B'
                BullText = AlphaFormat(No, true);
            else if (e.TerBlt[Blt].NumberType == 2)        // lower 'a' 'b'
                BullText =  AlphaFormat(No, false);
            else if (e.TerBlt[Blt].NumberType == 3)        // UPPER 'I', 'II'..
                BullText =  romanize(No,true);
            else if (e.TerBlt[Blt].NumberType == 4)        // lower 'i' 'ii'..
                BullText =  romanize(No,false);
            else if (e.TerBlt[Blt].NumberType == 0)        // 1 2 3..
                BullText =  IntToStr(No);
            else if (e.TerBlt[Blt].NumberType == 5 && !draw_hdr)      // upper case A B..
                BullText =  String.format("%c", (char) ('A'+No-1));


            // Roman numerals are always right aligned. Every other number type clears tabright,
            // replacing what the list level set.
            if (e.TerBlt[Blt].NumberType == 3 || e.TerBlt[Blt].NumberType == 4)
                tabright = true;
            else
                tabright = false;

            if (!e.HtmlMode)
            {
                if (e.TerBlt[LBlt].BefText.length() > 0)
                {
                    String t = BullText;
                    BullText =   e.TerBlt[LBlt].BefText + t;
                }

                if (True(e.TerBlt[LBlt].AftChar))
                    BullText =BullText + Character.valueOf((char) e.TerBlt[LBlt].AftChar).toString();

            }

            // A period is added in HTML mode, or when there is neither a prefix nor a suffix. For
            // example, "3" becomes "3.".
            if (e.HtmlMode || (e.TerBlt[LBlt].BefText.length() == 0 && e.TerBlt[LBlt].AftChar == 0))
                BullText = BullText + ".";
        }
        else
        {
            BullText="";

            if(True(e.text[i].tabw) && True(e.text[i].tabw.ListText))
                BullText= e.text[i].tabw.ListText;
        }

        // A line of this kind holding one character shows no bullet.
        if (LineInfo(i, 12))
        {
            if (e.text[i].len == 1)
                BullText = "";
        }

        int blen =BullText.length();
        char[] bb= BullText.toCharArray();
        for(int c=0;c<blen;c++)
        {
            int widc=LwrCharWidth(Fnt, true, bb[c]);
            nx +=widc;
        }

        // A bullet with flag 1 set is never drawn. Such bullets are also skipped by the numbering
        // walk.
        if (False(e.TerBlt[Blt].flags & 1))
        {
            int indent = e.InPrinting? TwipsToUnitX(e.PfmtId[PfmtIndex].FirstIndentTwips) :
                TwipsToScrX(e.PfmtId[PfmtIndex].FirstIndentTwips);

            // When GetDim is false, this draws nothing. It only hands back the text, the font and
            // the width in twips through e.
            if (!GetDim)
            {
                e.DlgText1 = BullText;
                e.DlgInt1 = Fnt;
                e.CrWidth = nx;
                e.CrWidth = ScrToTwipsX(e.CrWidth);
                return true;
            }
			int y2 = y + e.ScrYOffset;

            if (tabright || tabcenter)
            {
				CTc.SIZE tsize = MlGetTextExtent(g, e.TerCurFont, BullText);
                if(e.InPrinting)
					UnitToTwipsX(tsize.cx);
                else
					ScrToTwipsX(tsize.cx);

                    if (tabright)
                    {
                        // A right-aligned number ends at x, and a centred one is centred on x.
                        x = x - tsize.cx;
                    }
                    else if (tabcenter)
                    {
                        x = x - tsize.cx/2;
                    }
                    if (x<0) x=0;
            }
            else if (False(e.text[i].flags & 0x2000000) && (nx > Math.abs(indent)))
            {
                int wf = e.InPrinting? e.PrtLeftMargin : 0;
                x -= nx - Math.abs(indent);
                if(x<0) x=0;
            }

            if (e.ScrRtl && True(e.pScrSeg) &&
                True(e.text[i].flags2 & 0x100))
            {
                CTc.SIZE tsize = MlGetTextExtent(g, e.TerCurFont, BullText);
                x = RtlX(x, tsize.cx, e.CurFrame, new CTc.ClsLineSeg());
                x += tsize.cx/2;
                flags |= 0x80;
            }
            MlTextOut(g, x, y2, flags, null, BullText.toCharArray(),blen, null);

            // When the final bullet font has bits 0x101, the line is drawn by hand under the text.
            // Bit 0x100 adds a second line 30 twips lower.
            if(True(e.TerFont[Fnt].style & 0x101))
            {
                int LineHt = e.InPrinting?
                    PointsToUnitY(1) : PointsToScrY(1);
                int dunder=0;
                CTc.SIZE tsize = MlGetTextExtent(g, e.TerCurFont, BullText);

                if (e.InPrinting)
                    LineHt *= 2;

                int ny;
                if (e.InPrinting)
                    ny = y2 + (e.PrtFont[Fnt].BaseHeight-e.PrtFont[Fnt].BaseHeightAdj+LineHt);
                else
                    ny = y2 + (e.TerFont[Fnt].BaseHeight-e.TerFont[Fnt].BaseHeightAdj+LineHt);

                int fnc = GetCurCfmt(i,0);
                // If the line's first character is also underlined and tabw exists, the line spans
                // the list text width, converted to screen units when not printing.
                if((True(e.TerFont[fnc].style & 0x101))&& e.text[i].tabw != null)
                {
                    nx = e.text[i].tabw.ListTextWidth;
                    if (!e.InPrinting)
                        nx = UnitToScrX(nx);

                    tsize.cx= nx;

                }

                CTc.Pen myPen = new CTc.Pen(e.TerFont[Fnt].TextColor);

                DrawShadowLine(g, x, ny, x + tsize.cx, ny, myPen, null);     // Make a line now

                if (True(e.TerFont[Fnt].style & 0x100))
                {
                    ny += e.InPrinting ? TwipsToUnitY(30) : TwipsToScrY(30);
                    DrawShadowLine(g, x, ny, x + tsize.cx, ny, myPen, null);     // Make a line again
                }

            }
        }

        return true;
    }


    //--------------------- write tab char -----------------------------------------------
    //
    //

    @Override
    boolean WriteTab(Graphics2D g, int i, int y, int Y1,int Ht, int TabHt, int TabWd)
    {
        // This draws a tab's area, its leader, the optional paragraph-mark arrow and its
        // underline. NextX advances by TabWd.
        CTc.RECT Disp=new CTc.RECT();

        int PfmtId=e.PfmtId[e.text[i].pfmt].TabId;
        int x=e.NextX;
        // In page mode, x becomes relative to the frame's text area.
        if (e.TerArg.PageMode)
            x -= e.frame[e.CurFrame].x +  e.frame[e.CurFrame].SpaceLeft;


        GetTabPos(e.text[i].pfmt, e.TerTab[PfmtId], x, true);

        e.TabFlags= e.CrTabFlags;
        e.NextTab ++;                       // Move to next

        Disp.left=e.NextX;
        e.NextX=Disp.right=Disp.left+TabWd;
        Disp.top=Y1;
        Disp.bottom=Y1+Ht;

        TerTextOut(g,e.NextX,y,Disp, null,0,null,0);

         if (e.ShowParaMark)
         {
             int wd = 10;
             int dk = 4;
             int xs;
             int ys;
             int xe;
             int yex;
             Point [] rec= new Point[3];
             for (int k = 0; k < 3; k++)
                 rec[k]=new Point();


             xs = Disp.left+(Disp.right-Disp.left)/2 - wd/2;
             if (xs < Disp.left)
             {
                 xs = Disp.left;                // Left align the arrow
                 wd = Disp.right - Disp.left;   // Adjust down to fit
             }
             xe=xs+wd;
             if (xe > Disp.right)
                 xe = Disp.right;


             // The arrow is drawn only when more than half its width fits. With wd 10, that needs
             // at least 6 pixels.
             if (xe-xs > wd/2)                  // Enough room for arrow and line?
             {
                 // The arrow sits at two thirds of the tab height, and always at least 1 below the
                 // top.
                 ys = Disp.top + ((2 * TabHt) / 3);

                  if (ys <= Disp.top )
                      ys = Disp.top+1;
                 DrawShadowLine(g, xs, ys, xe, ys, new CTc.Pen(1,Color.black),null);



                 // The head is a triangle pointing right at xe, 4 wide and 4 tall, kept inside the
                 // left edge.
                 yex = ys - dk  / 2;
                 rec[0].x = xe;
                 rec[0].y = ys;
                 rec[1].x = xe - dk ;                // Arrow head
                 if (rec[1].x < Disp.left)
                     rec[1].x = Disp.left;
                 rec[1].y =yex;
                 rec[2].x =xe- dk  ;
                 if (rec[2].x < Disp.left)
                     rec[2].x = Disp.left;
                 rec[2].y =ys + dk  / 2;

                 if (e.ScrRtl)
                 {
                     for (int k=0; k<3; k++)
                     {
                         CTc.ClsLineSeg s = True(e.pScrSeg) ? e.pScrSeg [e.CurScrSeg] :
                             new CTc.ClsLineSeg();
                         rec[k].x = RtlX(rec[k].x, 0, e.CurFrame, s);
                     }
                 }

                 OurFillPolygon(g, new CTc.Brush(Color.black), Color.black, rec);
             }
         }

        // Leader styles are as follows. 1 is dotted at TabHt. 2 is dashed at two thirds of TabHt,
        // with dashes TabHt/3 long. 4 is solid at TabHt, doubled 2 pixels lower for bit 0x100.
        if (e.TabFlags == 1)
        {
            int rx1 = Disp.left;
            int rx2 = Disp.right;
            int ry = Y1 + TabHt;
            if (ry <= Y1)
                ry = Y1 + 1;

            if (ry >= Disp.bottom)                  // Keep inside the rectangle
                ry = Disp.bottom - 1;

            DrawDottedLine(g, rx1, ry, rx2, ry, e.CurForeColor);
        }
        else if (e.TabFlags == 2)
        {
           int tmStrikeOut= True(e.TerFont[e.CurFmtId].style & 2)? 1:0 ;

           CTc.Pen hp = new CTc.Pen(e.CurForeColor,tmStrikeOut);
           int ry = Y1 + ((2 * TabHt) / 3);

           if (ry <= Y1 )
                      ry = Y1+1;
            if (ry >= Disp.bottom)                  // Keep inside the rectangle
                ry = Disp.bottom -1;
           hp.setArray(TabHt/3,TabHt/3);
           DrawShadowLine(g,Disp.left,ry,Disp.right,  ry,hp,null);

        }
        else if (e.TabFlags == 4)
        {
           int tmStrikeOut= True(e.TerFont[e.CurFmtId].style & 2)? 1:0 ;

           CTc.Pen hp = new CTc.Pen(e.CurForeColor,tmStrikeOut);

           int ry = Y1 + TabHt;
           if (ry <= Y1 )
                      ry = Y1+1;
           if (ry >= Disp.bottom)                  // Keep inside the rectangle
                ry = Disp.bottom -1;


           DrawShadowLine(g,Disp.left,ry,Disp.right,  ry,hp,null);

           if(True(e.TerFont[e.CurFmtId].style & 0x100))
           {
                ry = ry + 2;
                DrawShadowLine(g,Disp.left,ry,Disp.right,  ry,hp,null);
           }
        }

        if (!HiddenText(e.CurFmtId))
        {
            Color color;
            // An auto underline colour falls back to the current text colour.
            if (IsSameColor(e.TerFont[e.CurFmtId].UlineColor, CLR_AUTO))
                color = e.CurForeColor;
            else
                color = e.TerFont[e.CurFmtId].UlineColor;

            CTc.Pen hp = new CTc.Pen(color,0);
            int ry;
            if(True(e.TerFont[e.CurFmtId].style & 0x100001))
            {
               ry = Y1 + TabHt + e.ScrYOffset + 1;
               if(ry>=Disp.bottom) ry =Disp.bottom-1;

               if(True(e.TerFont[e.CurFmtId].style & 1))
                   DrawShadowLine(g, Disp.left,ry, Disp.right,ry,hp,null);
               if(True(e.TerFont[e.CurFmtId].style & 0x100000))
                   DrawDottedLine(g, Disp.left,ry, Disp.right,ry,color);
            }
            else if (True(e.TerFont[e.CurFmtId].style & 0x100))
            {
               DrawShadowLine(g, Disp.left, y + e.TerFont[e.CurFmtId].BaseHeight, Disp.right,
                       y + e.TerFont[e.CurFmtId].BaseHeight, hp, null);
               DrawShadowLine(g, Disp.left, y + e.TerFont[e.CurFmtId].BaseHeight + 2, Disp.right,
                       y + e.TerFont[e.CurFmtId].BaseHeight + 2, hp, null);
            }
            else if(True(e.TerFont[e.CurFmtId].style & 8))
            {
               int ry1 = Y1 + TabHt + e.ScrYOffset + 1;
               // This uses integer math. For example, BaseHeight 30 gives 15*2/3 = 10. It is at
               // least 1.
               int dbr = e.TerFont[e.CurFmtId].BaseHeight / 2 * 2 / 3;
               if(dbr<1) dbr=1;
               ry = ry1 - dbr;
               if(ry>=Disp.bottom) ry =Disp.bottom-1;
               DrawShadowLine(g, Disp.left,ry, Disp.right,ry,hp,null);
            }

        }

        // This is reset so the next tab does not inherit this leader.
        e.TabFlags=0;
       return true;
    }


       //---------------------------------------------------------------------
       //
       //
       //

    boolean WriteSpace(Graphics2D g, int i, int y, int Y1,int Ht, int lHeight, int lWidth)    {

        // This draws a space as a dot. The dot size is BaseHeight/4, kept between 1 and lWidth-1.
        // For example, BaseHeight 20 gives 5, and lWidth 3 gives 2.
        CTc.RECT Disp=new CTc.RECT();
        char[] b=new char[2];
        int size;

        Disp.left=e.NextX;
        e.NextX=Disp.right=Disp.left+lWidth;

        Disp.top=Y1;
        Disp.bottom=Y1+Ht;
        b[0] = ' ';
        TerTextOut(g, e.NextX, y, Disp, b, 1, null, lHeight - e.SpaceBef);



        size = e.TerFont[e.CurFmtId].BaseHeight / 4;   // Dimension for the dot
        if (size >= lWidth)
            size = lWidth - 1;
        if (size < 1)
            size = 1;
        // The dot is centred across the space and raised by half the base height.
        Disp.left += lWidth/2 - size/2;
        Disp.right = Disp.left + size;
        Disp.top += lHeight - e.TerFont[e.CurFmtId].BaseHeight/2;
        Disp.bottom = Disp.top + size;
        if (e.ScrRtl && e.pScrSeg != null)
        {
            // The dot shifts one pixel left before being mirrored for right-to-left display.
            Disp.left--;
            Disp.right--;
            Disp = RtlRect(Disp, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
        }

        // Dots of 4 pixels or less are squares. Larger ones are circles.
        if (size <= 4)
            OurFillRectangle(g, e.CurForeColor, Disp);
        else
            OurEllipse(g, true, e.CurForeColor, null, Disp);

       return true;
    }
        //------------------- DrawFrameSpace --------------------------------------------
        //
        //

    @Override
    boolean WriteFrameSpace(Graphics2D g, int i, int y, int Ht)
    {


        // This advances NextX past the gap before a frame and then past the frame width, both in
        // screen units.
        CTc.RECT Disp=new CTc.RECT();
        int nx;
        int lw;
        // With flag 0x20, the space is reserved but nothing is painted.
        boolean out=  True(e.text[i].flags2 & 0x20)? true:false;
        dm("WriteFrameSpace");
        //--- draw space before frame ---
        nx = UnitToScrX( e.text[i].tabw.FrameX + e.text[i].x) -  e.NextX;
        // A frame starting left of NextX leaves no gap.
        if (nx <  0) {
             nx = 0;
        }
        lw = UnitToScrX( e.text[i].tabw.FrameWidth);
        // This records the gap plus the frame width for this line.
        e.text[i].tabw.FrameScrWidth =  nx + lw;
        if (nx > 0) {
             Disp.left =  e.NextX;
             Disp.right = e.NextX =  Disp.left + nx;
             Disp.top =  y;
             Disp.bottom =  y + Ht;
            SetColor(e.TerGr, 'T', 0);
             if(!out)
                TerTextOut(g, e.NextX, y, Disp, null, 0, null, 0);
        }
        //--- draw the frame ---
        if (lw > 0) {
             Disp.left =  e.NextX;
             Disp.right = Disp.left + lw;
             e.NextX =  Disp.right;
             Disp.top = y;
             Disp.bottom = y + Ht;
             SetColor(e.TerGr, 'T', 0);

             // ParaFrameSpace is set only around the TerTextOut call that covers the frame area.
             e.ParaFrameSpace=true;
             if(!out)
             TerTextOut(g,e.NextX,y,Disp,null,0,null,0);
             e.ParaFrameSpace=false;
        }
        return true;
    }





}
