package tej;
import java.awt.Point;

class CFrm extends COp {

// Split the column rectangle around the frame rectangles and return the
// distance from YOrg down to the first part that is wide enough for text,
// or the distance down to the bottom of the frames when there is none.
// The position and width of the part found go to CrFrameX and CrFrameWidth.
    int GetLineFrameHt(int Line, CTc.RECT[] Rect, int[] rfid, int nmrect,
                       int YOrg, int XOrg, int ColWd, int ParaWid, int LineHt,
                       int LnIndent, int RtIndent) {
        int bot, nlines, MaxBot, TotParts, TotParted, MinWrap;

        MinWrap= TwipsToUnitX(360);
        e.CrWrapWidth=e.CrFrameWidth=e.CrFrameX=0;

// compute the maximum bottom of the frame rects.
        MaxBot= YOrg;
        for (int i=0; i< nmrect; i++)
            if (Rect[i].bottom > MaxBot) MaxBot= Rect[i].bottom;
        // No frame reaches below YOrg: the line is unaffected and the frame values stay 0.
        if (MaxBot==YOrg) return(0);
        bot= MaxBot;

        TotParts=3;
        CTc.RECT[] Part= new CTc.RECT[TotParts + 1];
        Part[0]=new CTc.RECT();
        Part[0].left= XOrg;
        Part[0].top= YOrg; Part[0].right= XOrg + ColWd; Part[0].bottom= MaxBot;

        TotParted= 1;

// if the frames end above the bottom of the line height,
// shorten the line height.
        if (YOrg+LineHt > MaxBot) LineHt= MaxBot - YOrg - 1;

// split the parts in "Part[]" around each frame rect of "Rect[]".
        for (int i=0; i< nmrect; i++)      {
            // Only parts that existed before this frame are tested; the pieces it creates lie
            // outside it.
            nlines= TotParted - 1;
            for (int j=0; j<=nlines; j++)          {
                if (Part[j].top == Part[j].bottom) continue;
                if (Rect[i].bottom <= Part[j].top) continue;
                if (Rect[i].top >= Part[j].bottom) continue;
                if (Rect[i].right <= Part[j].left) continue;
                if (Rect[i].left >= Part[j].right) continue;

// if the frame rect totally contains a Part rect, zero its height.
                if ((Rect[i].top <= Part[j].top) && (Rect[i].bottom >= Part[j].bottom) &&
                        (Rect[i].left <= Part[j].left) && (Rect[i].right >= Part[j].right)) {
                    Part[j].bottom= Part[j].top;
                    continue;
                }

                int PartWasSplit= 0;
                // Each split adds at most four parts, so the array is grown before splitting
                // whenever fewer than four free slots remain; Part keeps one spare slot past
                // TotParts.
                if (TotParted+4 >= TotParts) {
                    TotParts=TotParted+4;
                    Part= ReAlloc(Part, TotParts + 1);
                }
                // Top and bottom strips keep the full width of the part; left and right strips are
                // cut to the frame's rows. E.g. part x 0..1000, y 0..500 with a frame at x
                // 300..600, y 100..200 gives 0..1000 x 0..100, 0..1000 x 200..500, 0..300 x
                // 100..200 and 600..1000 x 100..200.
                if (Rect[i].top > Part[j].top){
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].bottom= Rect[i].top;
                    ++TotParted;
                }
                if (Rect[i].bottom < Part[j].bottom) {
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].top= Rect[i].bottom;
                    ++TotParted;
                }
                if (Rect[i].left > Part[j].left) {
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].right= Rect[i].left;
                    if (Rect[i].top > Part[j].top) Part[TotParted].top= Rect[i].top;
                    if (Rect[i].bottom < Part[j].bottom) Part[TotParted].bottom= Rect[i].bottom;
                    ++TotParted;
                }
                if (Rect[i].right < Part[j].right) {
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].left= Rect[i].right;
                    if (Rect[i].top > Part[j].top) Part[TotParted].top= Rect[i].top;
                    if (Rect[i].bottom < Part[j].bottom) Part[TotParted].bottom= Rect[i].bottom;
                    ++TotParted;
                }
                // A part that was split, like one fully covered, is never removed but left with
                // zero height, and every later pass skips zero-height parts.
                if (PartWasSplit != 0) Part[j].bottom= Part[j].top;
            }
        }


// sort the parts by top, then by left.
        for (int j=0; j< TotParted; j++)      {
            for (int i=j+1; i< TotParted; i++)          {
                boolean swap= Part[i].top < Part[j].top;
                if (!swap && Part[i].top == Part[j].top && Part[i].left == Part[j].left)
                    swap= true;
                if (swap) {
                    CTc.RECT swap_rec= Part[i];
                    Part[i]= Part[j];
                    Part[j]= swap_rec;
                }
            }
        }


// merge blocks which are on top of each other.
        for (int j=0; j< TotParted; j++)     {
            if (Part[j].top == Part[j].bottom) continue;
            for (int i=j+1; i< TotParted; i++)         {
                if (Part[i].top == Part[i].bottom) continue;
                if (Part[j].left == Part[i].left &&
                        Part[j].right == Part[i].right &&
                        Math.abs(Part[j].bottom - Part[i].top) < 1) {
                    Part[j].bottom= Part[i].bottom;
                    Part[i].bottom= Part[i].top;
                    continue;
                }
// merge blocks with the same left edge when both hold the paragraph width.
                if (Part[j].left == Part[i].left && Math.abs(Part[j].bottom - Part[i].top) < 1) {
                    if (XOrg < Part[j].left) continue;
                    if (XOrg + ParaWid > Part[j].right) continue;
                    if (XOrg<Part[i].left) continue;
                    if (XOrg + ParaWid > Part[i].right) continue;
                    Part[j].bottom= Part[i].bottom;
                    Part[i].bottom= Part[i].top;
                }
            }
        }

// find the first part that can hold the line.
        int firstwd, wd;
        firstwd= GetFirstWordWidth(Line, false);
        // A first word of zero width on a line with flag 0x4000 set and flag 1 clear needs no
        // height, so any non-empty part takes it.
        if (firstwd==0 && (e.text[Line].flags& 0x4000) != 0 &&
                (e.text[Line].flags&1)==0) LineHt= 0;
        // Text between frames needs at least 360 twips or the first word, whichever is wider.
        if (MinWrap < firstwd) MinWrap= firstwd;
        int n, subht;
        int i;
        for (i=0; i< TotParted; i++) {
            wd= Part[i].right - Part[i].left;
            subht= Part[i].bottom - Part[i].top;
// is it large enough to put text or a picture in it?
            if (Part[i].top != Part[i].bottom) {
                // A part shorter than the line is usable only if a part starting exactly at its
                // bottom holds the rest of the height and is at least as wide; otherwise it is
                // skipped.
                if (subht < LineHt && i+1 < TotParted) {
// can the current rect and the next below it be combined?
                    for (n= i+1; n<TotParted; n++) {
                        if (Part[n].top != Part[i].bottom) continue;
                        if (Part[n].bottom - Part[n].top < LineHt- subht) continue;
                        if (Part[n].left > Part[i].left) continue;
                        if (Part[n].right < Part[i].right) continue;
                        break;
                    }
                    if (n==TotParted) continue; // loop on next Part[i]
                }
                if (wd != 0) {
                    if (Part[i].left == XOrg) {
                        if (wd >= LnIndent) break;
                    } else if (Part[i].right == XOrg + ColWd) {
                        if (wd >= RtIndent) break;
                    } else if (wd > MinWrap || Part[i].left <= XOrg && wd < firstwd
                            || Part[i].right <= XOrg + ColWd && wd < firstwd) {
                        e.CrWrapWidth= wd;
                        break;
                    }
                }
            }
        }

        int ret;
        if (i < TotParted) {
            ret= Part[i].top - YOrg;
            if (Part[i].left == XOrg) {
                e.CrFrameX= Part[i].right;
// width is to the left boundary of the next rect that covers the line,
// or to the right of the column.
                int next= -1;
                for (int nexti=i+1; nexti<TotParted; nexti++)
                    // there is vertical overlap between the part top and this next rect.
                {
                    if (Part[nexti].top == Part[nexti].bottom) continue;
                    if (Part[i].top >= Part[nexti].top &&
                            Part[i].top + LineHt <= Part[nexti].bottom)
                        next= nexti;
                }

                if (next==-1) e.CrFrameWidth= XOrg + ColWd - e.CrFrameX;
                else {
                    int nxt_left=Part[next].left;
                    // When the next part leaves less than RtIndent before the column edge, the
                    // width runs one unit past the column edge.
                    if (nxt_left + RtIndent >= XOrg + ColWd) nxt_left= XOrg + ColWd+1;
                    e.CrFrameWidth= nxt_left - e.CrFrameX;
                }
            } else        {
                e.CrFrameX= XOrg;
                e.CrFrameWidth= Part[i].left - XOrg;
            }
            // CrFrameX is returned relative to XOrg.
            e.CrFrameX-= XOrg;
        } else ret= (bot - YOrg);

        return(ret);
    }

// Older variant: walk down from Yorg past the frame rectangles that overlap
// the line and return the distance to the first free position.
    int OldGetLineFrameHt(int Line, CTc.RECT[] Rec, int[] rfid, int nmrect,
                          int Yorg, int Xorg, int ColWd, int ParaWid, int LineHt,
                          int LnIndent, int RtIndent)
    {
        int BotOfRow, HDis, Left, WdToUse, TermY, AddBot, FirstWd, NoPos, n;

        int Ybot= Yorg;
        HDis= TwipsToUnitY(5); // horizontal distance from other rectangles

        FirstWd= ParaWid < LnIndent ? ParaWid : LnIndent;
        NoPos= 99999;
        // AddBot is three quarters of 180 twips in units, capped at half the line height; e.g. 120
        // units gives 90, but with LineHt 100 it becomes 50.
        AddBot= TwipsToUnitY(180) * 3 / 4;
        if (AddBot > LineHt / 2) AddBot= LineHt / 2;

// Sort rectangles from left to right
        n=0;
        CTc.RECT swap_rec;
        int swap_fid;
        for (int i=0; i< nmrect; i++)      {
            for (int j=i+1; j< nmrect; j++) {
                if (Rec[j].left < Rec[i].left ) { // swap
                    swap_fid= rfid[j]; swap_rec= Rec[j];
                    Rec[j] = Rec[i]; Rec[i]= swap_rec;
                    rfid[j]= rfid[i]; rfid[i]= swap_fid;
                }
            }

// compute the maximum bottom of the rectangles.
            if (Rec[i].bottom > n) n= Rec[i].bottom;
        }

        Left= Xorg;
        TermY= BotOfRow= NoPos;
        while (true) {
            int done= 1;
// find the rectangles that overlap the line, their lowest bottom and rightmost edge.
            for (int i=0; i< nmrect; i++)        {
                if (Rec[i].top >= Ybot + LineHt) continue;
                if (Rec[i].bottom < Ybot) continue; // bottom above the current Ybot so skip over
                WdToUse= (Left==Xorg) ? FirstWd : Xorg + ColWd- Left;
                if (Rec[i].right < Left) continue;
                if (Rec[i].left > Left+WdToUse + HDis) continue;
                done= 0;
                if (Rec[i].bottom < BotOfRow) BotOfRow= Rec[i].bottom;
                if (Rec[i].right < TermY) TermY= Rec[i].right;
            }

            if (done != 0) {
                return(Ybot - Yorg);
            }

            // On the first pass at the column's left edge, when the overlapping frames end before
            // the right indent, the line retries on the same row to the right of the nearest right
            // edge.
            if (Left==Xorg && TermY > Left && (TermY < Xorg + ColWd - RtIndent)) {
                Left= TermY + 1;
                TermY= NoPos;
                continue;
            }
            if (BotOfRow==NoPos) Ybot= n;
            else if (BotOfRow > Ybot)        {
// extend to the next rectangle below when the gap is too small for a line
                int NextTop= NoPos;
                for (int i=0; i< nmrect; i++) {
                    // Only frames that start below this row and cross both indents count, and a
                    // picture frame counts only when its picture sits on a line before Line.
                    if (Rec[i].top <= BotOfRow || Rec[i].top >= NextTop) continue;
                    if (Rec[i].left >= Xorg + LnIndent || Rec[i].right <= Xorg + ColWd - RtIndent) continue;
                    int fid= rfid[i];
                    int pict= e.ParaFrame[fid].pict;
                    if (pict <= 0 || e.TerFont[pict].InLine < Line) NextTop= Rec[i].top;
                }
                // A gap below the row too small for AddBot plus a line is skipped by moving on to
                // that frame's top.
                if (NextTop - BotOfRow < AddBot + LineHt) BotOfRow= NextTop;
                // One unit below the frame, and the row is searched again from the column's left
                // edge.
                Ybot= BotOfRow + 1; // continue below nearest rectangle
                if (Ybot < n) {
                    Left= Xorg;
                    BotOfRow= TermY= NoPos;
                    continue;
                }
            }
            return(Ybot - Yorg);
        }
    }

    // Select all characters in this frame.   Returns false for frame id 0.
    @Override
    boolean SelectFrame(int fid) {
        if (fid == 0) return(false);
        int row, col, pict, line, colA;

        // A picture frame selects only the single picture character.
        if (e.ParaFrame[fid].pict > 0) {
            row= 0; colA= 0;
            pict= e.ParaFrame[fid].pict;
            if (e.TerLocateFontId(pict, row, colA))            {
                line= e.CrLine; col= e.CrCol;
                e.HilightBegRow= e.HilightEndRow= line;
                e.HilightBegCol= col; e.HilightEndCol= col + 1;
                e.StretchHilight= false;
                e.HilightType= 2; // The type of text selection on HilightCol/Row
            }
        } else {
            row= 0;
            while (row< e.TotalLines    && e.text[row].fid!= fid) ++row;
            col= 0; e.HilightBegRow= row; e.HilightBegCol= col;
            while (row+1 < e.TotalLines-1  && e.text[row+1].fid==fid) ++row;
            e.HilightEndRow= row; e.HilightEndCol= e.text[row].len;
            e.StretchHilight= false;
            e.HilightType= 2; // The type of text selection on HilightCol/Row
        }
        return(true);
    }
	
	/*	Select all the text in this frame.
        If paint is true, paint it after selecting the text. */
    public boolean TerSelectFrameText(boolean Paint) {
        int Row, EndRow, fid;

        if (!e.TerCreateControl()) return(false);
        if ((fid= e.text[e.CurLine].fid) == 0) return(false);
        for (Row= e.CurLine; Row > 0          && e.text[Row - 1].fid== fid; --Row) ;
        e.HilightBegRow= Row; e.HilightBegCol= 0;
        for (EndRow= e.CurLine; EndRow < e.TotalLines - 1          && e.text[EndRow + 1].fid== fid; ++EndRow) ;
        // The selection ends before the last character of the frame's last line, but never before
        // column 0.
        e.HilightEndRow= EndRow; e.HilightEndCol= e.text[EndRow].len - 1;
        if (e.HilightEndCol < 0) e.HilightEndCol= 0;
        e.StretchHilight= false;
        e.HilightType= 2;
        if (Paint) PaintTer();
        return(true);
    }

    /*	Set the position and size for the next new frame.
        If the width and/or height are <=0, they are left alone. */
    public boolean TerSetNewFrameDim(int Xorg, int Yorg,
                                     int Wi, int He, boolean VPage) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        e.NewFrameX= Xorg;
        e.NewFrameY= Yorg;
        if (Wi > 0) e.NewFrameWidth= Wi;
        if (He > 0) e.NewFrameHeight= He;
        e.NewFrameVPage= VPage;
        return(true);
    }

    public boolean TerMoveParaFrame(int fid, int x, int y, int wid, int ht) {
        // -1 takes the page from the frame's first line.
        return(TerMoveParaFrame2(fid, x, y, wid, ht, -1));
    }

    /*	Move (and optionally resize) the frame with the passed id to this position.
        If wid (the new width) is <= 0, wid is left alone. */
    public boolean TerMoveParaFrame2(int fid, int x, int y,
                                     int wid, int ht, int PageToUse) {
        int line, partfm=0, nmov=1, nlines, xp, yp, Sect, yline, mgn, prevln, pict;
        Point offset=new Point();
        boolean DeleteUndo=false;
        int y_sv= y;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.PageMode) return(false);
        if (!e.ParaFrame[fid].InUse) return(false);

// get the current line from the location of document y.
        if (e.BorderShowing) y += UnitToTwipsY(e.TopBorderHeight);
        xp= TwipsToScrX(x);
        yp= TwipsToScrY(y);
// find the frame showing this para frame and hide it while locating the line.
        int F;
        // The frame is marked empty while the position is mapped to a line so that the lookup does
        // not land on the frame itself; it is restored after.
        for (F=0; F < e.TotalFrames; F++) if (!e.frame[F].empty && e.frame[F].ParaFrameId== fid) break;
        if (F < e.TotalFrames) e.frame[F].empty= true;
        if (F < e.TotalFrames) {
            line= e.frame[F].PageFirstLine;
            if (PageToUse < 0) PageToUse= e.text[line].page;
            // Frames on the page after FirstFramePage are offset by the first page height.
            if (PageToUse == e.FirstFramePage + 1)
                yp += e.FirstPageHeight;
        }
        line= UnitsToLine(xp, yp);
        SetPageFromY(yp);
        if (F < e.TotalFrames) e.frame[F].empty= false;

// for frames with the 0x60 position flags, find the first line of the frame;
// its lines are not moved when it is part of a frame or on the current page.
        if (True(e.ParaFrame[fid].flags & 0x60)) {
            for (partfm=0; partfm<e.TotalLines; partfm++)
                if (e.text[partfm].fid==fid)
                    break;
            if (partfm<e.TotalLines &&
                    (True(e.PfmtId[e.text[partfm].pfmt].flags & 0x3000) ||
                     PageFromLine(partfm, -1) == e.CurPage))
                nmov=0;
        }
        int YForPfmt;
        line= GetParaFrameLine(line);
        yline= GetAnchorY(line);
        prevln= line;

        RecreateSections();
        if (True(e.ParaFrame[fid].flags & 0x60)) {
            Sect= GetSection(nmov!=0? line : partfm);
            mgn= InchesToTwips(e.TerSect[Sect].TopMargin);
            offset.y= UnitToTwipsY(e.TerSect1[Sect].HiddenY);
            if (e.CurPage > e.FirstFramePage)
                YForPfmt= y - ScrToTwipsY(e.FirstPageHeight);
            else YForPfmt= y;

            if (True(e.ParaFrame[fid].flags & 0x20)) {
                if (e.BorderShowing)
                    YForPfmt -= UnitToTwipsY(e.TopBorderHeight);
                else if (e.ViewPageHdrFtr) YForPfmt += offset.y;
                else YForPfmt += mgn;
                if (! e.ViewPageHdrFtr && !e.BorderShowing)
                    y_sv += mgn;
            }     else        {
                if (e.BorderShowing) YForPfmt -= (UnitToTwipsY(e.TopBorderHeight)+ mgn);
                else if (e.ViewPageHdrFtr)
                    YForPfmt -= (mgn-offset.y);
                if (e.ViewPageHdrFtr) y_sv -= mgn;
            }
        } else { YForPfmt= ScrToTwipsY(yp- yline); }

// determine the first and last line of the frame around the current line.
        int tline;
        // The frame's line range is found around CurLine; when CurLine is outside the frame, the
        // range is CurLine alone.
        line=e.CurLine-1;
        while (line >= 0 && e.text[line].fid== fid) line--;
        tline= line+1;
        line=e.CurLine + 1;
        while (line < e.TotalLines && e.text[line].fid== fid) line++;
        nlines= line - 1;

// move the frame's lines to the new line if they are not already there.
        if (nmov==1 && (prevln < tline || prevln > nlines + 1))    {
            // Undo is kept only up to 5000 lines; above that it is released here and again once
            // the move is done.
            if (e.TotalLines <= 5000) {
                SaveUndo(fid, 0, 0, 0,'1');
            } else DeleteUndo= ReleaseUndo();
            // partfm now holds the 0x3000 flags of the target paragraph, passed on to the moved
            // lines.
            partfm= e.PfmtId[e.text[prevln].pfmt].flags & 0x3000;
            int n= nlines - tline + 1;
            // Past the line limit nothing moves, yet true is returned.
            if (!CheckLineLimit(e.TotalLines + n)) return(true);

            MoveLineArrays(prevln, n, 'B');
            // Blank lines were inserted before prevln, so a frame lying after it has moved down by
            // n.
            if (tline > prevln) {
                tline+=n;
                nlines+=n;
            }
            int i;
            for (i=0; i<n; i++) {
                FreeLine(prevln+i);
                e.text[prevln+i]= e.text[tline+i];
                e.text[tline+i]=null;
                e.text[prevln+i].pfmt= ParaIdForFrame(e.text[prevln+i].pfmt, partfm);
            }
            MoveLineArrays(tline, n, 'D');
            // Deleting the old lines above prevln shifts it up by n.
            if (tline < prevln) prevln-= n;
            e.CurLine= prevln;
            e.CurCol= 0;
        } else SaveUndo(fid, 0, 0, 0,'2');

// set the new position of the paraframe.
        e.ParaFrame[fid].OrgX= e.ParaFrame[fid].x= x;
        e.ParaFrame[fid].y= y;
        if (True(e.ParaFrame[fid].flags & 0x60))
            e.ParaFrame[fid].ParaY= y_sv;
        else e.ParaFrame[fid].ParaY= YForPfmt;
        if (wid > 0)
            e.ParaFrame[fid].width= wid;
        // A height of 0 is applied, unlike a width of 0.
        if (ht >= 0) e.ParaFrame[fid].MinHeight= ht;
        int pic_wid, pic_ht;
        if (True(e.ParaFrame[fid].flags & 0x380))
            e.ParaFrame[fid].height= e.ParaFrame[fid].MinHeight;
        // For shape type 75 with a picture, a new size also resizes the picture.
        if (e.ParaFrame[fid].ShapeType==75 && (wid > 0 || ht > 0) &&
                (pict= e.ParaFrame[fid].pict) > 0) {
            if (wid > 0) e.TerFont[pict].PictWidth= wid;
            if (ht > 0) e.TerFont[pict].PictHeight= ht;
            pic_ht= TwipsToScrY(e.TerFont[pict].PictHeight);
            pic_wid= TwipsToScrX(e.TerFont[pict].PictWidth);
            SetPictSize(pict, pic_ht, pic_wid, false);
            XlateSizeForPrt(pict);
        }
        if (True(e.BkPictId)) DeleteTextMap(true);

        if (DeleteUndo) ReleaseUndo();

        e.TerRepaginate(true);
        return(true);
    }

    // Return the screen y of the first line outside a frame at or after the
    // line.  A negative value is the negated id of a frame to start from.
    @Override
    int GetAnchorY(int line) {
        // A negative line is the negated frame id; 0 is returned when no line has that frame.
        if (line < 0) {
            int fid= -line;
            int ln;
            for (ln= 0; ln < e.TotalLines && e.text[ln].fid != fid; ln++) ;
            if (ln == e.TotalLines) return(0);
            line= ln;
        }
        for (; line < e.TotalLines && e.text[line].fid != 0; line++) ;
        // With no line outside frames, the last line is used.
        if (line == e.TotalLines) line= e.TotalLines - 1;
        int y= LineToUnits(line);
        if (LineInfo(line, 8192)) y -= UnitToScrY(e.text[line].tabw.height);
        if (True(e.text[line].cid)) {
            int row= e.cell[e.text[line].cid].row;
            y -= UnitToScrY(e.TableRow[row].FrmSpcBef);
        }
        return(y);
    }
}
