package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

class CDraw extends COp {

    // Builds a path from the segment list of the frame and optionally fills and outlines it
    boolean DrawUserDrawing(Graphics2D g, Point pPoint[], int NbrPoint, int Frame, boolean Fill, Color FillColor, boolean Border, CTc.Pen pPen, boolean Draw) {
        boolean RetVal = false;
        int Op;
        int i;
        int PointId;
        int PointCount;

        Point LastPoint=null;
        GeneralPath path;

        int k = 0, Repeat;

        int pSegment[] = e.ParaFrame[Frame].pSegment;
        int TotalSegment = e.ParaFrame[Frame].SegmentCount;

        // The segment array must hold at least SegmentCount entries. Otherwise nothing is built
        // and false is returned.
        if (pSegment==null || pSegment.length < TotalSegment)
            return false;


        PointCount = NbrPoint;

        // Zero points counts as success and draws nothing. It also keeps pPoint[0] below in range.
        if (PointCount == 0)
            return true;

        path = new GeneralPath();

        PointId = 0;

        LastPoint = pPoint[0];

        for (i = 0; i < TotalSegment; i++) {

            // high byte is the operation, low byte the repeat count
            Op          = pSegment[i] & 0xff00;
            Repeat      = pSegment[i] & 0xff;

            // A repeat count of 0 still runs the operation once.
            if (Repeat == 0)
                Repeat = 1;


            for(k=0;k<Repeat;k++) {
                if (Op == 0x4000) {          // move to
                    // Running out of points returns false, and the partly built path is neither
                    // filled nor outlined.
                    if (PointId >= PointCount)
                        return RetVal;

                    path.moveTo(pPoint[PointId].x, pPoint[PointId].y);
                    PointId++;
                }
                else if (Op == 0) {          // line to
                    if (PointId >= PointCount)
                        return RetVal;

                    path.lineTo(pPoint[PointId].x, pPoint[PointId].y);
                    PointId++;
                }
                else if (Op == 0x2000) {     // bezier to
                    // A bezier needs three points, so PointId+2 must be a valid index. With
                    // PointCount 4 and PointId 1, points 1, 2 and 3 are used.
                    if (PointId+2 >= PointCount)
                        return RetVal;

                    path.curveTo(pPoint[PointId+0].x, pPoint[PointId+0].y,
                            pPoint[PointId+1].x, pPoint[PointId+1].y,
                            pPoint[PointId+2].x, pPoint[PointId+2].y);
                    PointId += 3;
                }
                else if (Op == 0x6000) {     // close
                    // Close uses no points, so PointId does not change.
                    path.closePath();
                }
                else if (Op == 0x8000) {     // ends the repetition
                    // This leaves only the repeat loop. Processing goes on with the next segment.
                    break;
                }
                else if (pSegment[i] > 0x8000) {   // ignored operations
                    continue;
                }
                else
                    return RetVal;

                if (PointId > 0)
                    LastPoint = pPoint[PointId-1];
            }
        }

        // With Draw false the segments are still checked, and the result tells whether the points
        // were enough. The fill comes before the border so the outline stays on top.
        if (Draw) {
            if (Fill) {
                FillShape(g, FillColor, path);
            }

            if (Border && pPen!=null) {
                DrawShape(g, pPen, path);
            }

        }

    RetVal = true;

    return RetVal;
    }

    // Appends an arc of 90 or 180 degrees to the path, built from quarter arcs.
    // Angle must be 0, 90, 180 or 270 and Swipe 90 or 180 (either sign).
    // Returns the end point of the arc.
    Point ArcTo(GeneralPath path, Rectangle rectangle, int Angle, int Swipe) {
        Point Center = new Point();
        Point EndPoint;
        int Repeat;
        int Start;
        int Direction;

        EndPoint = new Point();

        // Invalid values return (0,0) and append nothing to the path. The sign of Angle is not
        // checked here.
        if ((Math.abs(Angle) != 0) && (Math.abs(Angle) != 90) && (Math.abs(Angle) != 180) && (Math.abs(Angle) != 270))
            return Center;

        if ((Math.abs(Swipe) != 90) && (Math.abs(Swipe) != 180))
            return Center;

        // Both values are negated before use. Example: Angle 90, Swipe 180 gives Start 270, Swipe
        // -180 and Direction -90.
        Start = -Angle;
        Swipe = -Swipe;

        if (Start < 0)
            Start = 360+Start;

        Direction = (Swipe > 0) ? 90 : -90;
        Repeat = 0;

        EndPoint = QuarterArcTo(path,rectangle, Start,Direction);

        Repeat += Direction;
        // Start can reach 360 here, which QuarterArcTo treats the same as 0.
        Start += Direction;


        // A second quarter is drawn only for a sweep of 180 in either direction.
        if (Repeat != Swipe) {
            EndPoint = QuarterArcTo(path, rectangle, Start,Direction);
        }

        return EndPoint;
    }

    // Appends one quarter arc, starting at the given angle, to the path and returns its end point
    Point QuarterArcTo(GeneralPath path, Rectangle rectangle, int Angle, int Direction) {
        // wm and hm are the right and bottom edges. Midpoints use integer division, so a width of
        // 101 puts the middle at x+50.
        int w=rectangle.width, h=rectangle.height, x=rectangle.x, wm=x+w, y=rectangle.y, hm=y+h;
        Point EndPoint, SecondPoint=null, ThirdPoint=null;

        EndPoint = new Point();
        SecondPoint = new Point();
        ThirdPoint = new Point();

        if ((Angle==0)||(Angle==360)) {
            ThirdPoint.setLocation(wm, y+h/2);
            if (Direction > 0) {
                // Example for rectangle (0,0,100,50): the control point is the corner (100,0) and
                // the end point is the top midpoint (50,0).
                EndPoint.setLocation(x+w/2, y);
            }
            else {
                EndPoint.setLocation(x+w/2, hm);
            }

            if (Direction > 0) {
                SecondPoint.setLocation( wm, y);
            }
            else {    SecondPoint.setLocation(wm,  hm); }
        }

        else if (Angle == 90) {
            ThirdPoint.setLocation(x+w/2, y);
            if (Direction > 0) {
                EndPoint.setLocation(x, y+h/2);
            }
            else {
                EndPoint.setLocation( wm, y+h/2);
            }

            if (Direction > 0) {
                SecondPoint.setLocation(x, y);
            }
            else {    SecondPoint.setLocation(wm, y); }

        }

        else if (Angle == 180) {
            ThirdPoint.setLocation(x, y+h/2);

            if (Direction > 0)  {
                EndPoint.setLocation(x+w/2, hm);
            }
            else {
                EndPoint.setLocation(x+w/2, y);
            }

            if (Direction > 0) {
                SecondPoint.setLocation(x, hm);
            }
            else {
                SecondPoint.setLocation(x, y);
            }

        }

        else if (Angle == 270) {
            ThirdPoint.setLocation(x+w/2 ,hm);
            if (Direction > 0)  {
                EndPoint.setLocation(wm, y+h/2 );
            }
            else {
                EndPoint.setLocation(x, y+h/2);
            }

            if (Direction > 0) {
                SecondPoint.setLocation(wm, hm);
            }
            else {
                SecondPoint.setLocation(x, hm);
            }
        }
        else
            return EndPoint;

            path.quadTo(SecondPoint.x, SecondPoint.y,EndPoint.x, EndPoint.y);

        return EndPoint;
    }



//----------------------------------------------------------------------------------------
// DrawFootnote() - draw the footnotes of a footnote frame
//----------------------------------------------------------------------------------------
    @Override
    boolean DrawFootnote(Graphics2D g, int frame, boolean Screen) {
        CTc.RECT rect = new CTc.RECT();
        int FirstLine, LastLine;
        int page;
        int x;
        int y;
        int w, side;
        int NoteHeight;
        CTc.Pen pen;
        int sect, line;

        dm("DrawFootnote");

        e.CurFrame = frame;
        NoteHeight = 0;

        // This overwrites the frame's right spacing with its left spacing before the width is
        // computed, and the change stays on the frame.
        e.frame[frame].SpaceRight = e.frame[frame].SpaceLeft;
        x = e.frame[frame].x+e.frame[frame].SpaceLeft;
        w = e.frame[frame].width-e.frame[frame].SpaceLeft-e.frame[frame].SpaceRight;

        if (!Screen) {
            // Only printing shifts x by the printer's left margin.
            x+=e.PrtLeftMarg;
        }

        y = e.frame[frame].y;

        if (Screen) {
            rect.left = x;
            // With borders showing, only the frame width is cleared. Otherwise the clear reaches
            // the right edge of the window.
            if (e.BorderShowing)
                rect.right = rect.left + w;
            else
                rect.right = e.TerWinOrgX+e.TerWinWidth;

            rect.top = e.frame[frame].y;
            rect.bottom = rect.top+e.frame[frame].height;

            // clear the frame with the page color
            Color color_tmp = e.CurBackColor;
            // The current background color is swapped in only for the clear and then restored, so
            // later output keeps its colors.
            e.CurBackColor = PageColor();
            g.setBackground(e.CurBackColor);
            TerTextOut(g, rect.left, rect.top, rect, null,0, null,0);
            e.CurBackColor = color_tmp;
            g.setBackground(e.CurBackColor);

            // side is 50 twips in the current output units. The full amount is the gap above the
            // first note, and half of it positions the separator and the bottom line.
            side=TwipsToScrY(50);
        }
        else {
            side = TwipsToUnitY(50);
        }

        // leave a gap above the first footnote
        y+=side;

        FirstLine = e.frame[frame].PageFirstLine;
        LastLine  = e.frame[frame].PageLastLine;
        // Only lines on the page of the frame's first line are drawn. The loop also stops at
        // TotalLines.
        page = e.text[e.frame[frame].PageFirstLine].page;

        for(line=FirstLine;
            (line<=LastLine && line < e.TotalLines);
            line++) {

            if (e.text[line].page != page)
                continue;

            if (True(e.text[line].flags&0x10000)) {   // line holds a footnote
                sect = GetSection(line);
                NoteHeight = ExtractFootnote(g, x, y, line, sect, Screen, true);
                y = y+NoteHeight;
            }
        }

        //
        // Draw the footnote separator line
        //
        pen = new CTc.Pen(ToColor(0xc0c0c0));
        if (pen==null)
            return true;

        y = e.frame[e.CurFrame].y+side/2;


        // The separator covers one third of the width. Example, w 900: left to right it spans
        // x..x+300, right to left x+600..x+900.
        if (IsDefLangRtl()) {
            DrawShadowLine(g, x+w , y, x+w*(2)/3, y, pen, null);
        }
        else {
            DrawShadowLine(g, x, y, x+w/3, y, pen, null);
        }
        pen.Dispose();



        // Draw the dotted bottom line. It marks the end of the footnote frame.
        y = e.frame[e.CurFrame].y+e.frame[e.CurFrame].height - side/2;

        // The dotted end line is drawn only on screen with borders hidden.
        if (Screen && !e.BorderShowing) {
            DrawDottedLine(g, x, y, e.frame[e.CurFrame].x + e.frame[e.CurFrame].width, y, Color.black);
        }

        return true;
    }

    // Breaks the footnote text in the wrap buffer into lines no wider than FootNoteWidth
    // and draws them when Draw is set. Returns the total height of the footnote.
    @Override
    int DrawOneFootnote(Graphics2D g, int x, int y, int line, int End, int FootNoteWidth, boolean Screen, boolean Draw) {
        int TotalNoteHeight;
        int Start, Last, CharWidth;
        int LineHeight, BaseHeight, ExtLead;
        int shorte_width;
        int WidthOfNoteLine;
        int CountLine;
        boolean SpaceFound;
        short CharacterWidthBuffer[];

        // Bit 8 stays set for the whole layout and is cleared only at the end; the loop has no
        // early return that would skip the reset.
        e.TerOpFlags2 |= 8;
        TotalNoteHeight = 0;
        Last = Start = 0;
        CountLine = 0;
        SpaceFound = false;
        // The inner loop stops once Last-Start reaches 1000, so the highest index written is 1000
        // and 1001 entries always suffice.
        CharacterWidthBuffer = new short[1000+1];

        // width of the first line up to its first space, used to indent the following lines
        int RetValWidth = 0;


        //
        // Format the Line and Calculate Width and BaseHeight...
        //
        while (Start<End) {
            Last = Start;
            shorte_width = -1;
            WidthOfNoteLine = 0;

            // Continuation lines start with the indent already counted, so they have that much
            // less room than the first line.
            if (CountLine > 0)
                WidthOfNoteLine = RetValWidth;


            while (true) {
                // The fit test uses logical units on screen, but the width buffer and the indent
                // keep the raw wrap widths.
                if (Screen)
                    CharWidth = ScrToUnitX(e.WrapCharWidth[Last]);
                else
                    CharWidth = e.WrapCharWidth[Last];


                CharacterWidthBuffer[Last-Start] = (short) e.WrapCharWidth[Last];

                // Sums raw widths up to and including the first space of the first line; for "12
                // text" that is the widths of '1', '2' and ' '. Later lines are indented by this
                // amount.
                if (CountLine==0 && !SpaceFound ) {
                    RetValWidth += e.WrapCharWidth[Last];
                }

                if (e.wrap[Last] == ' ')
                    SpaceFound = true;


                // The character that stops the line stays on it, since Last is not advanced; when
                // there is no earlier space to fall back to, an overflowing character is kept on
                // this line.
                if (e.wrap[Last] == e.ParaChar || e.wrap[Last]== 15 || WidthOfNoteLine+CharWidth >= FootNoteWidth)
                    break;

                if (Last-Start >= 1000)
                    break;

                if (Last+1>=End)
                    break;


                // A space is recorded only after the stop tests, so a space at the stopping
                // position is never itself a break candidate.
                if (e.wrap[Last] == ' ')
                    shorte_width=Last;

                WidthOfNoteLine += CharWidth;

                Last++;
            }

            CountLine++;

            // break the line at the last space
            if (shorte_width>=0 && WidthOfNoteLine+CharWidth > FootNoteWidth)
                Last = shorte_width;

            LineHeight = GetTextHeight(CopyArray(e.wrap,Start, Last-Start+1),
                    CopyArray(e.WrapCfmt,Start, Last-Start+1),Last-Start+1, false);
            BaseHeight = e.CrBaseHeight;
            ExtLead = e.CrExtLead;

            // The height is summed in screen pixels on screen and in logical units when printing,
            // matching the units of y.
            if (Screen)
                TotalNoteHeight += UnitToScrY(LineHeight);
            else
                TotalNoteHeight += LineHeight;

            if (Draw) {
                // Bit 0x400 marks the drawing of one footnote line and is reset after each line.
                e.TerOpFlags |= 0x400;
                e.TempCfmt = CopyArray(e.WrapCfmt,Start);
                e.NextX = x;

                // The right-to-left segment state is set only for this line and is reset after
                // drawing, so later text is not drawn right to left.
                if (True(e.text[line].flags2&0x20)) {   // right-to-left line
                    e.ScrRtl = true;
                    e.pScrSeg = GetLineSeg2(-1, CharacterWidthBuffer, Last+1-Start,e.frame[e.CurFrame].SpaceLeft,
                            CopyArray(e.wrap,Start, Last-Start+1),CopyArray(e.WrapCfmt,Start, Last-Start+1),-1);
                    e.TotalScrSeg = e.CrTotalLineSeg;
                    e.CurScrSeg = 0;
                }

                if (Screen) {
                    e.pLineCharWidth = new short[(Last-Start+1)+1];
                    if (True( e.pLineCharWidth)) {
                        for(int k=0;k < Last-Start+1; k++)
                            e.pLineCharWidth[k] = CharacterWidthBuffer[k];
                    }

                    // The line is measured again with the flag set, and only BaseHeight is taken
                    // from this second pass.
                    GetTextHeight(CopyArray(e.wrap,Start, Last-Start+1),
                            CopyArray(e.WrapCfmt,Start, Last-Start+1),Last-Start+1, true);
                    BaseHeight = e.CrBaseHeight;

                    if (CountLine > 1) {
                        e.NextX += UnitToScrX(RetValWidth);
                    }

                    DisplayText(g, 0, y, UnitToScrY(LineHeight), BaseHeight, CopyArray(e.wrap,Start, Last-Start+1),Last-Start+1, line, false, 'T');
                    y = y + UnitToScrY(LineHeight);
                    e.pLineCharWidth = null;
                }
                else {
                    int RetValBorder = 0;

                    if (CountLine > 1) {
                        e.NextX += RetValWidth;
                    }

                    PrintOneLine(
                            line,
                            g,
                            e.NextX,
                            y,
                            CopyArray(e.wrap,Start, Last-Start+1),
                            CopyArray(e.WrapCfmt,Start, Last-Start+1),
                            Last-Start+1,
                            LineHeight,
                            BaseHeight,
                            null,
                            e.text[line].pfmt,
                            0,
                            0,
                            ExtLead,
                            e.CurFrame,
                            e.PrtLeftMarg,
                            e.PageX,
                            CharacterWidthBuffer,
                            false,
                            0,
                            0,
                            y,
                            RetValBorder
                    );

                    y = y + LineHeight;
                }

                if (True(e.text[line].flags2&0x20)) {
                    e.ScrRtl = false;
                    e.pScrSeg = null;
                    e.CurScrSeg = 0;
                    e.TotalScrSeg = 0;
                }

                ResetTerOpFlag(0x400);
            }

            // Last is never below Start, so each pass consumes at least one character and the
            // outer loop ends.
            Start = Last+1;
        }

        ResetTerOpFlag2(8);

        return TotalNoteHeight;
    }



    //---------------------------------------------------------------------
// DrawLineSymbols() - draw paragraph marks if applicable.
//---------------------------------------------------------------------------
    boolean DrawLineSymbols(Graphics2D g, int frame, int line, int CrX, int CrY, int CrLineHeight) {
        CTc.RECT rc = new CTc.RECT();
        int i, x1, pfmt;

        pfmt = e.text[line].pfmt;

        if (e.ShowParaMark && True(e.text[line].flags&4) &&
                True(e.PfmtId[pfmt].flags&0x8000) &&
                e.text[line].cid==0 && e.text[line].fid==0) {

            // Each mark is a 4 by 5 black block, 10 units left of the line start and 10 units
            // right of the frame width.
            x1 = CrX - 10;

            rc.left = x1;
            rc.top = CrY + CrLineHeight / 2;
            rc.right = rc.left + 4;
            rc.bottom = rc.top + 5;
            OurFillRectangle(g, CLR_BLACK, rc);


            x1 = CrX + e.frame[frame].width + 10;

            // With borders showing, the section margins, scaled by ScrResX, are taken off the
            // right mark's position.
            if (e.BorderShowing) {
                i = e.frame[frame].sect;
                x1 = x1 - (int)((e.TerSect[i].LeftMargin+e.TerSect[i].RightMargin)*e.ScrResX);
            }

            rc.left = x1;
            rc.right = rc.left + 4;
            OurFillRectangle(g, CLR_BLACK, rc);
        }



        return true;
    }

    //---------------------------------------------------------------------
// DrawSectLineNbr() - draw section line numbers at left or right side of frame
//---------------------------------------------------------------------------
    @Override
    boolean DrawSectLineNbr(Graphics2D g, int line, int CrX, int CrY, int CrLineHeight,
                            boolean left_side) {
        int sect, i, len, w, x, y, lattr;
        String str;
        short id;
        int flow;
        int line_num;

        dm("DrawSectLineNbr");

        sect = e.frame[e.CurFrame].sect;

        flow = e.TerSect[sect].flow;

        // The flow falls back from section to document, and then to 1.
        if (flow==0)
            flow = e.DocTextFlow;

        if (flow==0)
            flow = 1;

        // right to left flow draws the numbers only at the right side
        if (flow == 2 && left_side)
            return true;

        // left to right flow draws the numbers only at the left side
        if (flow == 1 && !left_side)
            return true;

        // Numbers are 1-based: the section offset plus the 0-based line plus one.
        line_num = e.SectLine+line+1;

        // A LineStep below 1 turns numbering off, and only multiples of the step are drawn. With
        // step 5, number 10 is drawn and 11 is not.
        if ((e.TerSect[sect].LineStep < 1) || ((line_num % e.TerSect[sect].LineStep) > 0))
            return true;

        str = IntToStr(line_num);

        lattr = 0;

        if (IsDefLangRtl())
            lattr |= 128;

        id = 0;

        w = 0;

        int ScreenScale = !e.InPrinting ? 1:0;

        SetFont(g, id, 'T');

        len = str.length();

        char []buffer = str.toCharArray();

        for(i = 0; i < len; i++) {
            w += LwrCharWidth(id, ScreenScale==1, buffer[i]);
        }

        // In left-to-right flow the number is right-aligned 360 twips left of CrX. Otherwise it
        // starts 360 twips right of CrX.
        if (flow == 1)
            x = CrX-(!e.InPrinting ? TwipsToScrX(360): TwipsToUnitX(360))-w;
        else
        {
            x = CrX + (!e.InPrinting ? TwipsToScrX(360): TwipsToUnitX(360));

            if (!e.InPrinting && flow==2 && e.BorderShowing)
                x -= (int)(e.TerSect[sect].RightMargin*e.ScrResX);
        }

        // y places the number's baseline on the baseline of the text line.
        if (e.InPrinting)
            y = CrY+CrLineHeight-e.PrtFont[id].BaseHeight+e.PrtFont[id].BaseHeightAdj;
        else
            y = CrY+CrLineHeight-e.TerFont[id].BaseHeight+e.TerFont[id].BaseHeightAdj;

        ExtTextOut(g, x, y+e.ScrYOffset, lattr, null, str.toCharArray(), len, null);


        return true;
    }

    // return the line count start by 0 - So -1 is none.
    @Override
    int GetSectDisplayLine(int frame) {
        int sect, sectPara;
        int nLine, Page, Line, LineFirst, sectFirst;

        nLine = -1;
        if (e.frame[frame].empty)
            return -1;

        if (True(e.frame[frame].flags&0x1000) )
            return -1;

        // no line numbers in frame or cell frames
        if (e.frame[frame].ParaFrameId > 0)
            return -1;

        if (e.frame[frame].CellId > 0)
            return -1;

        LineFirst = e.frame[frame].PageFirstLine;
        if (True(e.PfmtId[e.text[LineFirst].pfmt].flags&0x3000) )
            return -1;

        sect = e.frame[frame].sect;

        // line numbering must be on for the section
        if (False(e.TerSect[sect].flags&0x200))
            return -1;

        Page = e.text[LineFirst].page;
        Line = e.PageInfo[Page].FirstLine;


        sectFirst = GetSection(Line);
        for(; Line <= e.PageInfo[Page].LastLine; Line++) {
            if (e.text[Line].page != Page)
                continue;

            if (e.text[Line].cid > 0)
                continue;

            if (e.text[Line].fid > 0)
                continue;

            if (True(e.PfmtId[e.text[Line].pfmt].flags&0x3000) )
                continue;

            // The stop test runs after the filters, so a skipped first line extends the count to
            // the next qualifying line.
            if (Line > LineFirst)
                break;

            if (sectFirst != sect) {
                // a section without line numbering restarts the count
                sectPara = GetSection(Line);
                // A line from a section without numbering resets the count, so only lines after it
                // are counted.
                if (False(e.TerSect[sectPara].flags&0x200)) {
                    nLine = -1;
                    continue;
                }
            }


            nLine ++;
        }
        return nLine;
    }

    //---------------------------------------------------------------------
// DrawTrackingLine() - draw the change tracking bar at the left of the line
//---------------------------------------------------------------------------
    @Override
    boolean DrawTrackingLine(Graphics2D g, int CrX, int CrY, int LH) {
        int x, margin;
        dm("DrawTrackingLine");

        if (True(e.TerFlags7&0x400))
            return true;

        if (e.HideChanges)
            return true;

        margin = 0;

        // The bar is moved 45 twips left only when printing or with borders showing. Otherwise it
        // sits at CrX.
        if (e.InPrinting || e.BorderShowing)
            margin = 45;   // bar distance in twips

        x = CrX-(e.InPrinting ? TwipsToUnitX(margin) : TwipsToScrX(margin));


        DrawShadowLine(g, x, CrY, x, CrY+LH, new CTc.Pen(1, Color.black), null);

        return true;
    }

    /////////////////////////////////////////////////////////////////////////////
// draw left line (if any)
//---------------------------------------------------------------------------
    @Override
    boolean DrawLeftLine(Graphics2D g, int CrX, int CrY, int LH) {

        int x, margin;
        dm("DrawLeftLine");

        margin = 0;

        // The bar is moved 45 twips left only when printing or with borders showing. Otherwise it
        // sits at CrX.
        if (e.InPrinting || e.BorderShowing)
            margin = 45;   // bar distance in twips

        x = CrX-(e.InPrinting ? TwipsToUnitX(margin) : TwipsToScrX(margin));

        DrawShadowLine(g, x, CrY, x, CrY+LH, new CTc.Pen(1, Color.black), null);

        return true;
    }

//-----------------------------------------------------------------------------
// function FormatAndDrawComments() - format and draw comments
//-----------------------------------------------------------------------------
    @Override
    boolean FormatAndDrawComments(Graphics2D g) {
        int page, line, i, j;
        int list[], loop, nCount;
        int[] x_list;
        int[] y_list;

        if (!e.TerArg.PageMode || e.TerArg.FittedView)
            return true;

        if (!e.BorderShowing && !e.InPrinting)
            return true;

        if (e.FirstComment < 0 || e.LastComment < 0)
            return true;


        list = x_list = y_list = null;


        // first pass counts the comments on the shown pages, second pass collects them
        for(nCount=loop=0;loop<2;loop++) {
                for(i=0;i<e.TotalStories;i++) {

                    // Flag 128 is cleared for every story on both passes, even for those that are
                    // skipped.
                    e.story[i].flags = ResetUintFlag(e.story[i].flags, 128);

                    // Line could be -1 if comment is deleted
                    if  (e.story[i].text == null || (line=e.story[i].line) < 0 || line >= e.TotalLines)
                        continue;

                    page = e.text[line].page;
                    if (page < e.FirstFramePage || page > e.LastFramePage)
                        continue;


                    if (loop==0) {
                        nCount++;
                        continue;
                    }

                    y_list[nCount] = e.story[i].y1;
                    x_list[nCount] = e.story[i].x1;
                    list[nCount] = i;
                    nCount++;

                    e.story[i].flags = ResetUintFlag(e.story[i].flags, 16);
                }
            if (loop == 0) {
                // With no comment on the shown pages this leaves the loop, and the function
                // returns without formatting anything.
                if (nCount == 0)
                    break;

                x_list = new int[nCount+1];
                y_list = new int[nCount+1];
                list = new int[nCount+1];

                nCount = 0;
                continue;

            }

            int tmp_x, tmp_y, tmp_list;
            // Sort by ordinate, then by abscissa
            for(i=0;i<nCount;i++) {
                for(j=i+1;j<nCount;j++) {
                    boolean swap = false;

                    if (y_list[j] < y_list[i]) {
                        swap = true;
                    }
                    else if (y_list[j] == y_list[i]) {
                        if (x_list[j] < x_list[i])
                            swap = true;
                    }

                    if (swap) {
                        tmp_x = x_list[i];
                        tmp_y = y_list[i];
                        tmp_list = list[i];

                        x_list[i] = x_list[j];
                        y_list[i] = y_list[j];
                        list[i] = list[j];

                        x_list[j] = tmp_x;
                        y_list[j] = tmp_y;
                        list[j] = tmp_list;
                    }
                }
            }
        }

        if (nCount==0)
            return true;

        // The comments are formatted before drawing, in the sorted order.
        FormatComments(g, list, nCount);
        DrawComments(g, list, nCount);

        return true;
    }




    //-----------------------------------------------------------------------------
// function DrawComments() - draw comments
//-----------------------------------------------------------------------------
    boolean DrawComments(Graphics2D g, int list[], int nCount) {
        int i, y;
        int y1, y2;
        CTc.Pen pen;
        Color color;
        int i1;
        int CommentGap;
        CTc.RECT rc;

        // CommentGap is 60 twips in the current output units.
        CommentGap = e.InPrinting ? TwipsToUnitX(60):TwipsToScrX(60);

        pen = new CTc.Pen(e.CommentBorderColor);

        color = e.CurForeColor;

        // The foreground color is forced to black for the comment text and restored at the end.
        e.CurForeColor = CLR_BLACK;

        for(i1=0; i1 < nCount; i1++) {

            i = list[i1];

            if (True(e.story[i].flags&8))
                continue;

            rc = SetRect(e.story[i].x, e.story[i].y, e.story[i].x+e.story[i].width, e.story[i].y+e.story[i].height);


            OurFillRectangle(g, e.CommentBkColor, rc);


            // On screen the anchor is recomputed from the text position unless flag 0x40 is set.
            // It is shifted by the window origin.
            if (False(e.story[i].flags&0x40)  && !e.InPrinting) {
                // anchor the comment at the position of its text
                int crX, crY;

                e.TerTextPosToPix(2, e.story[i].line, e.story[i].col);

                crX = e.CrX;
                crY = e.CrY;

                e.story[i].x1 = crX + e.TerWinOrgX;
                e.story[i].y1 = crY + e.TerWinOrgY;
            }

            DrawDottedLine(g, e.story[i].x1, e.story[i].y1, e.story[i].RightMargX, e.story[i].y1, e.CommentBorderColor);

            y = e.story[i].y;
            y1 = e.story[i].y+e.story[i].height+CommentGap;
            y2 = e.story[i].y1;
            // The connector ends on the comment's left edge near the anchor height. Example: top
            // 100, height 50, gap 4. An anchor at 120 ends at 112, one at 200 ends at 150, and one
            // at 50 ends at 108.
            if (e.story[i].y1 >= y && e.story[i].y1 <= y1)   {
                if (e.story[i].y1 >= y-2*CommentGap)   {
                    y2 = e.story[i].y1 - 2*CommentGap;
                }
            }
            else {
                if (e.story[i].y1 > y1)    {
                    y2 = y1 - 2*CommentGap;
                }
                else {
                    y2 = y+2*CommentGap;
                }
            }

            DrawShadowLine(g, e.story[i].RightMargX, e.story[i].y1, e.story[i].x, y2, pen, null);

            if (True(e.story[i].flags&4)) {
                DrawVertComment(g, i);
            }
            else {
                DrawHorzComment(g, i);
            }

            // Frame the comment window
            OurDrawRectangle(g, pen, rc.left, rc.top, rc.right+2-rc.left, rc.bottom+1-rc.top);

            // Mark the comment as drawn
            e.story[i].flags |= 0x80;
        }

        e.CurForeColor = color;
        pen.Dispose();
        return true;
    }
}
