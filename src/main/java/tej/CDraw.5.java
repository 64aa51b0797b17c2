package tej;
import java.awt.Graphics2D;

class CDraw extends COp
{
    // Paints one run of characters of a line. The run is split wherever the font,
    // a tab, a special character, a frame position or a screen segment changes, and
    // each piece goes to the text, picture, tab, space or frame writers. With expand
    // set, the rest of the line up to the clip edge is filled as well.
    @Override
	boolean DisplayText(Graphics2D d, int x, int y, int height, int baseHeight, char[] text, int count, int line, boolean expand, char lastChar)
	{
		int i, j, startx, k, Font, endCount;
		CTc.RECT rect = new CTc.RECT();
        boolean isplain, rtl, rotated, fontBreak;
        int frx, pfmt, sx, ty;
        short aFont = 0, f1, f2;
        boolean CommentChange;

		isplain = True (e.TerOpFlags & 0x400);
		startx = e.NextX;
		e.OverhangFont = -1;

        // right clip edge of the run
        if (e.ScrFrameAngle>0)
            frx = e.frame[e.CurFrame].ScrX+e.frame[e.CurFrame].height;
        else if (e.ScrRtl)
            frx = e.frame[e.CurFrame].x+e.frame[e.CurFrame].width;
        else 
		{
			frx = e.frame[e.CurFrame].ScrX+e.frame[e.CurFrame].ScrWidth; 
            if (frx>e.TerWinOrgX+e.TerWinWidth)
                frx = e.TerWinOrgX+e.TerWinWidth;
		}
        rtl = false;
        endCount = 9999;
        // rotated frames are not clipped at the right edge
        if (e.ScrFrameAngle>0) rotated = true;
        else rotated = false;
		
        if (e.ScrRtl && True(e.pScrSeg))
        {
            e.CurScrSeg = GetCharSeg(line, x, e.TotalScrSeg, e.pScrSeg);
            endCount = e.pScrSeg[e.CurScrSeg].col+e.pScrSeg[e.CurScrSeg].count;
            rtl   = e.pScrSeg[e.CurScrSeg].rtl;
            if (e.pScrSeg[e.CurScrSeg].IsDate) e.NextX = startx + e.pScrSeg[e.CurScrSeg].x;
        }
        else e.CurScrSeg = 0;

		rect.top = y;
		rect.bottom = rect.top + height+e.SpaceBef+e.SpaceAft;
        if (e.PaintFlag==2) rect.bottom++;
        height = rect.bottom - rect.top;
        y += e.SpaceBef;

        j = e.text[line].len;

		if (count>0)
		{
            if (e.NextX>frx && !rotated) return(true);
            if (!isplain && e.text[line].fmt==null && !e.ExpandLineFmt)
            {
                // the whole line uses one font
                Font = e.text[line].UniFmt;
                int fs = e.TerFont[Font].style;
                SetFont(d, (short)Font, lastChar);
                int baseY = e.TerFont[Font].BaseHeightAdj+UnitToScrY(e.text[line].BaseHeightAdj);

                if (e.NextX<frx || rotated)
                {
                    rect.left = k = e.NextX;
                    for (j=0;j<count;j++)
                        e.NextX += e.pLineCharWidth[x+j];
                    if (expand && True(fs & 4) && False(e.TerFont[Font].flags & 1))
                        e.NextX += LwrCharWidth(Font, true, 'W');
                    rect.right = e.NextX<=frx ? e.NextX : frx;

                    if (True(fs & 0x80))
                        TerPictOut(d, k, y, rect, Font, count, line);
                    else
                        TerTextOut(d, k, y+baseY, rect, text, count, e.pLineCharWidth, baseHeight);
                }
            }
            else
            {
                pfmt = e.text[line].pfmt;

                // per-character font break flags of this line
                fontBreak = e.text[line].tabw!=null && True(e.text[line].tabw.type & 0x8000) &&
                    e.text[line].tabw.CharFlags!=null;
                if (fontBreak && True(e.TerOpFlags2 & 8))
                    fontBreak = false;

                if (x>0)
                    aFont = e.TempCfmt[x-1];
                f1 = aFont;

                short[] Fmt1 = CopyArray(e.TempCfmt, x);
                short[] Charwidth = CopyArray(e.pLineCharWidth, x);

                f2 = Fmt1[0];
                int fs = e.TerFont[f2].style;
                boolean IsSymbolFont = True(e.TerFont[f2].flags & 1);
                boolean IsSymbolF = True(e.TerFont[f1].flags & 1);
                i = 0;

                if (!isplain && True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x400) && e.text[line].tabw.FrameCharPos==x && x==0)
                    WriteFrameSpace(d, line, rect.top, height);

                k = 1;
                // a space after a symbol font run is only advanced over
                if (IsSymbolF && !IsSymbolFont && k<count && text[k]==' ')
                {
                    e.NextX += LwrCharWidth(f2, true, ' ');
                    k++;
                    i++;
                    f2 = Fmt1[k];
                    fs = e.TerFont[f2].style;
                }

                for (;k<=count;k++)
                {
                    int yadjust = 0;
                    int ytrans = 0;

                    int frame;
                    if (!isplain && True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x400))
                        frame = e.text[line].tabw.FrameCharPos;
                    else frame = -1;

                    boolean splitfont = !isplain && True(e.text[line].tabw) && e.text[line].tabw.CharFlagsLen>0;

                    char ch = 0;
                    if (k<count) ch = text[k];

                    if (e.TerFont[f2].TextAngle!=0 && True(e.TerFlags10 & 0x10000000))
                    {
                        ytrans = 1;
                        if (e.TerFont[f2].TextAngle==270) yadjust = -e.TerFont[f2].height;
                    }

                    if (k==count || ytrans!=0 || (Fmt1[k]!=f2) || (ch=='\t') || (ch=='\u0006') || (ch=='\u001c') || (text[k]=='\u0004')
                        || (ch==' ' && e.ShowParaMark && False(e.TerFlags5 & 0x8000)) || (!e.TerArg.PageMode && ch=='\u0014') || (frame==x+k)
                        || x+k>=endCount || (e.ScrRtl && rtl && (text[k-1]==' ' || ch==' '))
                        || (fontBreak && x+k>0 && True(e.text[line].tabw.CharFlags[x+k-1] & 4))
                        || (splitfont && x+k-1>0 && True(e.text[line].tabw.CharFlags[x+k-1] & 2)))
                    {
                        SetFont(d, f2, lastChar);

                        ty = y+baseHeight-e.TerFont[f2].BaseHeight+e.TerFont[f2].BaseHeightAdj+
                            UnitToScrY(e.text[line].BaseHeightAdj);
                        if (text[i]=='\t' && !HiddenText(Fmt1[i]))
                        {
                            WriteTab(d, line, ty, rect.top, height, baseHeight+e.SpaceBef, Charwidth[i]);
                            i++;
                            SetFont(d, f2, lastChar);
                        }
                        else if (e.ShowParaMark && text[i]==' ' && !HiddenText(Fmt1[i]) && False(e.TerFlags5 & 0x8000))
                        {
                            aFont = Fmt1[i];
                            if (e.TerFont[aFont].StoryIds==null || e.TerFont[aFont].StoryIds.length()==0)
                            {
                                WriteSpace(d, line, ty, rect.top, height, baseHeight+e.SpaceBef, Charwidth[i]);
                                i++;
                                SetFont(d, f2, lastChar);
                            }
                        }
                        else if ((text[i]=='\u0006' || text[i]=='\u001c') && !e.ShowParaMark)
                            i++;
                        else if (text[i]=='\u0004')
                            i++;

                        e.ShowPageBreak = (i<count) && (text[i]=='\f') && (e.CurLine==line);

                        if ((e.NextX<frx || rotated) && (k>i))
                        {
                            int DocFlags = e.TerOpFlags2;
                            rect.left = sx = e.NextX;
                            for (j=0;j<k-i;j++)
                                e.NextX += Charwidth[i+j];

                            if (!isplain && True(e.text[line].tabw) && x+i<e.text[line].tabw.CharFlagsLen &&
                                    True(e.text[line].tabw.CharFlags[x+i] & 1))
                            {
                                sx += e.ExtraSpaceScrX;
                                e.CharBoxLeft = true;
                            }
                            if (!isplain && True(e.text[line].tabw) && x+k-1<e.text[line].tabw.CharFlagsLen &&
                                    True(e.text[line].tabw.CharFlags[x+k-1] & 2))
                                e.CharBoxRight = true;
                            CommentChange = CheckForCommentChange(true, line, i, false, 0, 0, false);
                            e.CommentBegin = CommentChange;
                            ty = y+baseHeight-e.TerFont[f2].BaseHeight+e.TerFont[f2].height+e.TerFont[f2].BaseHeightAdj-
                                TwipsToScrY(20)+UnitToScrY(e.text[line].BaseHeightAdj);
                            CommentChange = (CheckForCommentChange(false, line, k-1, true, e.NextX, ty, false));
                            e.CommentEnd = CommentChange;
                            if (!e.CommentEnd && text[k-1]==e.CellChar && line+1<e.TotalLines && LineInfo(line+1, 32))
                            {
                                CommentChange = (CheckForCommentChange(false, line+1, 0, true, e.NextX, ty, false));
                                e.CommentEnd = CommentChange;
                            }
                            if (expand && k==count && True(fs & 4) && (!IsSymbolFont))
                                e.NextX += LwrCharWidth(f2, true, 'W');
                            rect.right = (e.NextX > frx && !rotated) ? frx : e.NextX;

                            if (True(e.TerFont[f2].style & 4) && !IsSameColor(e.TerFont[f2].TextBkColor,CLR_WHITE))
                                e.TerOpFlags2 |= 0x800000;
                            // vertical alignment of the text in the line
                            if (e.PfmtId[pfmt].TextVAlign==0)
                                ty = y+baseHeight-e.TerFont[f2].BaseHeight+e.TerFont[f2].BaseHeightAdj +
                                    UnitToScrY(e.text[line].BaseHeightAdj);
                            else
                            {
                                ty = y+e.TerFont[f2].BaseHeightAdj + UnitToScrY(e.text[line].BaseHeightAdj);
                                if (e.PfmtId[pfmt].TextVAlign==3)
                                    ty += (height-e.TerFont[f2].height)/2;
                                else if (e.PfmtId[pfmt].TextVAlign==2)
                                    ty += height-e.TerFont[f2].height;
                            }
                            if (True(fs & 0x80))
                                TerPictOut(d, sx, ty+e.ScrYOffset, rect, f2, k-i, line);
                            else
                                TerTextOut(d, sx, ty-yadjust, rect, CopyArray(text, i), k-i, CopyArray(Charwidth, i), baseHeight);

                            e.TerOpFlags2 = DocFlags;
                            e.CharBoxRight = e.CharBoxLeft = false;
                            if (IsSymbolFont && k<count && text[k]==' ' && False(e.TerFont[Fmt1[k]].flags & 1))
                            {
                                e.NextX += LwrCharWidth(Fmt1[k], true, ' ');
                                k++;
                            }
                        }

                        if (frame==x+k)
                            WriteFrameSpace(d, line, rect.top, height);

                        if (k==count) break;

                        i = k;
                        f1 = f2;
                        if (i<count) f2 = Fmt1[k];

                        fs = e.TerFont[f2].style;
                        IsSymbolFont = True(e.TerFont[f2].flags & 1);
                        IsSymbolF = True(e.TerFont[f1].flags & 1);

                        if (e.ScrRtl && True(e.pScrSeg) && (k+x>=endCount))
                        {
                            e.CurScrSeg++;
                            endCount = e.pScrSeg[e.CurScrSeg].col+e.pScrSeg[e.CurScrSeg].count;
                            if (e.pScrSeg[e.CurScrSeg].IsDate) e.NextX = startx + e.pScrSeg[e.CurScrSeg].x;
                            rtl = e.pScrSeg[e.CurScrSeg].rtl;
                        }
                    }
                }
            }
		}

        endCount = e.NextX;

        if (!(expand && e.NextX<=frx && e.ScrFrameAngle==0)) return(true);

        // fill the rest of the line up to the clip edge
        rtl = e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg<e.TotalScrSeg && line>=0 &&
            True(e.text[line].flags2 & 0x100);
        boolean savedRtl = false;

        if (e.OverhangFont>=0) e.NextX += LwrCharWidth(e.OverhangFont, true, 'W');

        SetFont(d, (short)0, lastChar);
        rect.left = e.NextX;
        rect.right = frx;
        if (rect.right==e.TerWinOrgX+e.TerWinWidth) rect.right++;

        if (rtl)
        {
            savedRtl = e.pScrSeg[e.CurScrSeg].rtl;
            e.pScrSeg[e.CurScrSeg].rtl = true;
            e.ScrSegNonText = true;
        }

        if (rect.right > rect.left)
        	if (False (e.pScrSeg) &&
                (e.CurBackColor!=PageColor() || True (e.TextBorder) || e.BkPictId>0 || e.CurFrame>0))
                WriteSpaceRect(d, rect);
        
        if (rtl)
        {
            e.pScrSeg[e.CurScrSeg].rtl = savedRtl;
            e.ScrSegNonText = false;
        }

        e.NextX = frx;

        return (true);
	}

    @Override
    boolean IsFontBreak(int cf1, int cf2)
    {
        if (e.TerFont[cf1].TwipsSize!=e.TerFont[cf2].TwipsSize ||
            strcmpi(e.TerFont[cf1].TypeFace, e.TerFont[cf2].TypeFace) != 0 ||
            e.TerFont[cf1].offset!=e.TerFont[cf2].offset ||
			e.TerFont[cf1].style!=e.TerFont[cf2].style ||
            e.TerFont[cf1].TextColor!=e.TerFont[cf2].TextColor ||
            e.TerFont[cf1].TextBkColor!=e.TerFont[cf2].TextBkColor ||
            (e.TerFont[cf1].TempStyle&1)!=(e.TerFont[cf2].TempStyle&1) ||
            e.TerFont[cf1].expand!=e.TerFont[cf2].expand ||
            e.TerFont[cf1].ScaleX!=e.TerFont[cf2].ScaleX ||
            e.TerFont[cf1].InsRev!=e.TerFont[cf2].InsRev ||
            e.TerFont[cf1].DelRev!=e.TerFont[cf2].DelRev ||
            e.TerFont[cf1].FmtRev!=e.TerFont[cf2].FmtRev)
               return(true);

        return(false);
    }
}
