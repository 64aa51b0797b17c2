package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

class CDraw extends COp {

    @Override
    void PaintFrames(Graphics2D g, int line) {
        int i, fid;
        int RowOffset = 0;
        int LastDispPass = -1, LastZOrder = 0, LastParaFrameID = 0;
        int BreakLine, CurLineY, OldFrame;
        int NewLine, MoveUp = 0, MoveDown = 0;
        // PaintFlag 2 repaints only `line` and 3 repaints PaintBegLine..PaintEndLine; every other
        // value is a full paint. This is read before anything below can change it, so the clear at
        // the PaintFlag 4 check runs only when the flag has just become 4.
        int PrevPaintFlag = e.PaintFlag;
        boolean nClipSet = false;
        CTc.ClsGraphicsState CrGraphicsState = null;
        int DispOrder;
        dm("PaintFrames");
        // Partial paints (flags 2 and 3) keep the existing drag objects and frame layout. A full
        // paint removes drag objects 10 to 13 here, and 10, 11 and 12 are created again while the
        // cell rows are painted.
        if (e.PaintFlag != 2
                && e.PaintFlag != 3) {
            DeleteDragObjects(10, 10);
            DeleteDragObjects(12, 12);
            DeleteDragObjects(11, 11);
            DeleteDragObjects(13, 13);
            // The argument is false only for the listed command and message ids.
            if (e.WrapFlag != 1)
                RefreshFrames(False(e.CommandId == 600 || e.CommandId == 601 || e.CommandId == 602
                        || e.CommandId == 603 || e.MessageId == 276 || e.MessageId == 277
                        || e.MessageId == 258));
        }
        // keep the horizontal origin within the page text width
        if (e.OnWmPaint) {
            int textWidth = PageTextWidth();
            int CurrentLine = e.CurLine;
            if (CurrentLine >= 0 && CurrentLine < e.TotalLines) {
                // Lines with flags2 bit 0x20 allow two extra pixels of width.
                if (True(e.text[CurrentLine].flags2 & 0x20))
                    textWidth += 2;
            }
            // Clamps the origin so the window does not run past the text width. For example, width
            // 800, window 600 and origin 300 give an origin of 200. A window wider than the text
            // gives a negative value, which is clamped to 0.
            if (e.TerWinOrgX + e.TerWinWidth > textWidth) {
                int OldTerWinOrgX = e.TerWinOrgX;
                e.TerWinOrgX = textWidth - e.TerWinWidth;
                if (e.TerWinOrgX < 0)
                    e.TerWinOrgX = 0;
                // Both device transforms encode the origin, so they are rebuilt when it moves. The
                // cached clip region is dropped because it was built for the old origin.
                if (e.TerWinOrgX != OldTerWinOrgX) {
                    if (e.UseWin) {
                        e.TerGr.setTransform(new AffineTransform());
                        e.TerGr.translate(
                                (double) (e.TerWinRect.left
                                        - e.TerWinOrgX),
                                (double) (e.TerWinRect.top
                                        - e.TerWinOrgY));
                    }
                    if (True(e.BufGr)) {
                        e.BufGr.setTransform(new AffineTransform());
                        e.BufGr.translate(
                                (double) (-e.TerWinOrgX),
                                (double) (-e.TerWinOrgY));
                    }
                    e.CurClipRgn = null;
                }
            }
        }
        NewLine = e.CurLine;
        // The first line of a later page with flag 0x800 is looked up through the line before it.
        if ((NewLine > 0
                && True(e.text[NewLine].flags & 0x800)
                && e.CurPage > e.FirstFramePage
                && NewLine == e.PageInfo[e.CurPage].FirstLine))
            NewLine--;
        e.CurFrame = GetFrame(NewLine);
        // No frame holds the line. Search backward for a frame, and failing that, forward to the
        // end of the current page. If neither search finds a frame, nothing is painted.
        if (e.CurFrame < 0) {
            boolean nFound = false;
            for (i = NewLine - 1; i >= 0; i--) {
                e.CurFrame = GetFrame(i);
                if (e.CurFrame > 0) {
                    e.frame[e.CurFrame].PageLastLine = e.CurLine;
                    nFound = true;
                    break;
                }
            }
            if (!nFound) {
                for (i = NewLine;
                        i <= e.PageInfo[e.CurPage].LastLine;
                        i++) {
                    e.CurFrame = GetFrame(i);
                    if (e.CurFrame >= 0)
                        break;
                }
                if (i > e.PageInfo[e.CurPage].LastLine)
                    return;
                else
                    e.CurLine = i;
            }
        }

        fid = e.text[e.CurLine].fid;
        // nParaFrame is set when the caret is inside a paragraph frame, found either by the line's
        // frame id or by the font's ParaFID. Automatic scrolling is suppressed in that case.
        int nParaFrame = (fid > 0
                && True(e.ParaFrame[fid].flags & 8) ? 1
                : 0);
        if (nParaFrame == 0)
            if (True(e.text[e.CurLine].flags & 0x4000)) {
                int CurCfmt = GetCurCfmt(e.CurLine, e.CurCol);
                if (e.TerFont[CurCfmt].ParaFID > 0)
                    nParaFrame = 1;
            }
        CurLineY = e.frame[e.CurFrame].y +
                e.frame[e.CurFrame].SpaceTop;
        int FrameBottomY = e.frame[e.CurFrame].y +
                e.frame[e.CurFrame].height -
                e.frame[e.CurFrame].SpaceTop;
        // Walks the frame's lines at the frame's table level down to the current line. BreakLine
        // becomes the line before the first one whose top plus a quarter of its height reaches the
        // frame bottom. For example, with a bottom of 500, a line at 490 of height 40 gives 490 +
        // 10 >= 500, so it breaks.
        BreakLine = -1;
        for (i = e.frame[e.CurFrame].PageFirstLine; i <= e.CurLine; i++) {
            if (TableLevel(i) == e.frame[e.CurFrame].level) {
                int nHeight = ScrLineHeight(i, true);
                if (CurLineY + nHeight / 4 >= FrameBottomY)
                    if (BreakLine < 0)
                        if (i > e.frame[e.CurFrame].PageFirstLine)
                            BreakLine = i - 1;
                if (i >= e.CurLine)
                    break;
                // Lines at other table levels add no height.
                CurLineY += nHeight;
            }
        }

        // MoveDown is set when the current line starts within one line height of the window
        // bottom.
        if (CurLineY > e.TerWinOrgY + e.TerWinHeight - ScrLineHeight(e.CurLine, true))
            MoveDown = 1;
        // `i` is where the loop stopped, normally the current line.
        int nHeight = ScrLineHeight(i, true);
        // MoveUp is set when the line's top lies above the window top.
        if (CurLineY + (nHeight - ScrLineHeight(i, false)) < e.TerWinOrgY)
            MoveUp = 1;
        CurLineY += nHeight;
        // With TerFlags3 bit 0x20, a caret past the frame's break line is pulled back to the end
        // of BreakLine. On an empty line the column is kept at 0.
        if (True(e.TerFlags3 & 0x20)
                && e.CurLine > BreakLine && BreakLine >= 0) {
            e.CurLine = BreakLine;
            e.CurCol = e.text[e.CurLine].len - 1;
            if (e.CurCol < 0)
                e.CurCol = 0;
        } else if (e.CaretEngaged
                && nParaFrame == 0
                && False(e.ScrollBM)
                && !e.InDragDrop
                && (CurLineY <= e.TerWinOrgY ||
                        CurLineY > e.TerWinOrgY + e.TerWinHeight)) {
            // scroll to the current line
            SetYOrigin(e.CurLine);
        } else
            e.CurLineY = CurLineY - e.TerWinOrgY;

        // With TerFlags3 bit 0x80, the vertical origin is kept at 0. The horizontal origin is also
        // kept at 0 unless the horizontal scroll bar is shown. The window origin is reapplied only
        // when one of them changed.
        if (True(e.TerFlags3 & 0x80)) {
            boolean OldYOrigin;
            OldYOrigin = false;

            if (e.TerWinOrgY != 0) {
                e.TerWinOrgY = 0;
                OldYOrigin = true;
            }
            if (e.TerWinOrgX != 0 &&
                    !e.TerArg.ShowHorBar) {
                e.TerWinOrgX = 0;
                OldYOrigin = true;
            }

            if (OldYOrigin)
                SetTerWindowOrg();
        }


        // CurLine may have changed above, so the frame is looked up again. A line without a frame
        // ends the paint.
        e.CurFrame = GetFrame(e.CurLine);
        if (e.CurFrame < 0)
            return;

        // Scroll focus line to top
        if (e.WinYOffsetLine < 0
                && MoveUp != 0
                && e.CaretEngaged
                && nParaFrame == 0
                && False(e.ScrollBM)
                && !e.InDragDrop && False(e.TerFlags3 & 0x80) &&
                e.frame[e.CurFrame].y + e.frame[e.CurFrame].SpaceTop <
                e.TerWinOrgY && e.frame[e.CurFrame].y +
                e.frame[e.CurFrame].height > e.TerWinOrgY) {
            // Finds the first line of the frame that reaches into the window, then moves the
            // origin to that line's top. e.CurLineY is shifted by the same amount so it stays
            // relative to the new origin. The text map is deleted when there is a background
            // picture because it depends on the origin.
            CurLineY = e.frame[e.CurFrame].y + e.frame[e.CurFrame].SpaceTop;
            for (i = e.frame[e.CurFrame].PageFirstLine; i < e.CurLine;
                    i++) {
                if (TableLevel(i) == e.frame[e.CurFrame].level) {
                    nHeight = ScrLineHeight(i, true);
                    if (MoveDown == 0 && CurLineY +
                            nHeight / 2 > e.TerWinOrgY
                            || CurLineY > e.TerWinOrgY
                            ) break;
                    CurLineY += nHeight;
                }
            }
            if (CurLineY != e.TerWinOrgY) {
                e.CurLineY = e.CurLineY -
                        (CurLineY - e.TerWinOrgY);
                e.TerWinOrgY = CurLineY;
                SetTerWindowOrg();
                if (e.BkPictId > 0)
                    DeleteTextMap(true);
            }
        }

        // Clears the screen for transparent drawing only on the paint where PaintFlag first
        // becomes 4.
        if (e.PaintFlag == 4
                && e.PaintFlag != PrevPaintFlag) {
            ClearScrForXparentWrite(g);
        }

        // CurFrame is reassigned for each painted frame, so it is restored from OldFrame at the
        // end.
        OldFrame = e.CurFrame;
        if (e.CaretEnabled && !e.CaretHidden)
            e.caret.hide();
        TerSetClipRgn();

        // BeginLine and WinHeight are rebuilt by the frame loop below. BeginLine becomes the first
        // cropped line shown, and WinHeight the count of lines shown.
        e.BeginLine = -1;
        e.WinHeight = 0;

        // draw the pictures of the frames that overlap the window
        if (e.WmParaFID > 0 &&
                e.PaintFlag >= 4) {
            // Frames with flag 0x200000 only get their pictures drawn here. The main loop below
            // skips them.
            for (int disp = 0; disp < e.TotalFrames; disp++)
                if (!False(e.frame[disp].flags & 0x200000))
                    if (e.frame[disp].ScrX <
                            e.TerWinOrgX + e.TerWinWidth
                            && e.frame[disp].ScrX + e.frame[disp].ScrWidth >
                            e.TerWinOrgX)
                        if (e.frame[disp].y <
                                e.TerWinOrgY + e.TerWinHeight
                                && e.frame[disp].ScrY + e.frame[disp].ScrHeight >
                                e.TerWinOrgY) {
                            fid = e.frame[disp].ParaFrameId;
                            int pict = e.ParaFrame[fid].pict;
                            if (pict > 0)
                                PictOut(g, e.frame[disp].ScrX,
                                        e.frame[disp].ScrY,
                                        e.frame[disp].width,
                                        e.frame[disp].height,
                                        pict, 1, 0,
                                        true);
                        }
        }

        // Sorted frames are drawn in one pass in DispFrame order. Otherwise five passes set the
        // stacking, and a later pass paints over an earlier one.
        int j;
        if (e.FramesSorted)
            j = 1;
        else
            j = 5;
        DispOrder = 0;
        e.CommentsFound = false;
        e.FirstComment = e.LastComment =
                e.PrevComment = -1;
        e.ScrFrameBorder = null;
        e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;
        // Drawn border segments are queued in ScrFrameBorder and flushed in groups. This keeps a
        // group's borders above its own content but below later groups.
        for (int pass = 0; pass < j; pass++) {
            for (i = 0; i < e.TotalFrames; i++) {
                int disp = e.frame[i].DispFrame;
                if (True(e.frame[disp].flags & 0x200000))
                    continue;
                fid = e.frame[disp].ParaFrameId;
                if (fid > 0 && e.ParaFrame[fid].width < 0)
                    continue;
                if (fid > 0 &&
                        True(e.ParaFrame[fid].flags2 & 0x800))
                    continue;
                if (e.frame[disp].BoxFrame == disp &&
                        IsShapedTextBox(fid))
                    continue;

                // Pass 0 draws body frames (fid 0). Passes 1 and 2 draw unfilled paragraph frames,
                // and pass 2 is kept for the non-empty frames that hold the current line. Pass 3
                // draws filled line and rectangle objects. Pass 4 draws frames carrying
                // page-border flags 0x101e0.
                if (!e.FramesSorted) {
                    if (pass == 0 && fid != 0)
                        continue;
                    if (pass > 0 && fid == 0
                            && False(e.frame[disp].flags & 0x101e0))
                        continue;
                    if (pass == 1 && !e.frame[disp].empty
                            && e.CurLine >= e.frame[disp].PageFirstLine
                            && e.CurLine <= e.frame[disp].PageLastLine)
                        continue;
                    if (pass > 1 && e.frame[disp].empty
                            && e.frame[disp].BoxFrame == disp
                            && fid > 0)
                        continue;
                    if (pass == 2 && !e.frame[disp].empty
                            && (e.CurLine < e.frame[disp].PageFirstLine
                                    || e.CurLine > e.frame[disp].PageLastLine))
                        continue;
                    // A rectangle with a fill pattern counts as unfilled, so it is drawn with the
                    // ordinary frames.
                    boolean bFilled = True(e.ParaFrame[fid].flags & 0x300);
                    if (bFilled)
                        if (True(e.ParaFrame[fid].flags & 0x200))
                            if (e.ParaFrame[fid].FillPattern > 0)
                                bFilled = false;
                    if (pass == 3)
                        if (!bFilled)
                            continue;
                    if (pass != 3)
                        if (bFilled)
                            continue;
                    if (pass == 4 && False(e.frame[disp].flags & 0x101e0))
                        continue;
                    if (pass != 4 && True(e.frame[disp].flags & 0x101e0))
                        continue;
                }

                e.CurFrame = disp;
                e.EnableTransparent = (
                        True(e.frame[e.CurFrame].flags & 0x10) ||
                                True(e.TerFlags2 & 0x20));

                // DispOrder numbers the frames from 1 in the order they are actually drawn.
                DispOrder++;
                e.frame[disp].DispOrder = DispOrder;
                // With TerOpFlags bit 4, outside repagination, a body frame whose first line
                // belongs to a paragraph frame starts one line later. This changes the stored
                // PageFirstLine.
                if (True(e.TerOpFlags & 4) &&
                        !e.repaginating)
                    if (e.frame[disp].ParaFrameId == 0 &&
                            e.frame[disp].PageFirstLine < e.frame[disp].PageLastLine) {
                        int FirstLine = e.frame[disp].PageFirstLine;
                        if (FirstLine >= 0 && FirstLine < e.TotalLines)
                            if (e.text[FirstLine].fid > 0)
                                e.frame[disp].PageFirstLine++;
                    }

                // The screen rectangle starts below SpaceTop. For example, y 100, SpaceTop 10,
                // height 200 and LimitY 250 give ScrY 110 and ScrHeight 140.
                e.frame[disp].ScrX = e.frame[disp].x;
                e.frame[disp].ScrY = e.frame[disp].y +
                        e.frame[disp].SpaceTop;
                e.frame[disp].ScrWidth = e.frame[disp].width;
                e.frame[disp].ScrHeight =
                        e.frame[disp].height -
                                e.frame[disp].SpaceTop;
                if (e.frame[disp].LimitY != -1) {
                    if (e.frame[disp].height >
                            e.frame[disp].LimitY - e.frame[disp].y)
                        e.frame[disp].ScrHeight = e.frame[disp].LimitY - e.frame[disp].ScrY;
                }
                e.frame[disp].ScrFirstLine = -1;
                // Partial paints keep the ScrLastLine from the last full paint.
                if (e.PaintFlag != 2 &&
                        e.PaintFlag != 3)
                    e.frame[disp].ScrLastLine = -1;
                // Bit 4 marks frames drawn in this paint. It is cleared for every candidate frame
                // and set again only for visible ones.
                e.frame[disp].flags = ResetUintFlag(
                        e.frame[disp].flags, 4);
                // The border is saved because cropping below clears its top and bottom bits. It is
                // put back after drawing.
                int border = e.frame[disp].border;
                int VertText = 0;
                if (e.frame[disp].ParaFrameId > 0)
                    VertText = e.ParaFrame[e.frame[disp].ParaFrameId].TextAngle > 0 ? 1 : 0;
                else if (e.frame[disp].CellId > 0)
                    VertText = e.cell[e.frame[disp].CellId].TextAngle > 0 ? 1 : 0;

                // skip frames outside the window
                if (!((e.frame[disp].ScrX <
                        e.TerWinOrgX + e.TerWinWidth ||
                        VertText != 0) &&
                        (e.frame[disp].ScrX +
                                e.frame[disp].ScrWidth >
                                e.TerWinOrgX ||
                                VertText != 0)
                        && e.frame[disp].y <
                        e.TerWinOrgY + e.TerWinHeight
                        && (e.frame[disp].LimitY == -1
                                || e.frame[disp].y <= e.frame[disp].LimitY)
                        && (e.frame[disp].ScrY +
                                e.frame[disp].ScrHeight >
                                e.TerWinOrgY
                                || VertText != 0)
                        && (e.frame[disp].CellId <= 0 ||
                                !True(e.cell[e.frame[disp].CellId].flags & 0x10)
                                || !False(e.frame[disp].flags & 0x8000))))
                    continue;

                // On pages after the first, a frame with flag 0x80 is extended up by one pixel.
                if (True(e.frame[disp].flags & 0x80)
                        && e.frame[disp].PageNo > e.FirstFramePage) {
                    e.frame[disp].ScrY--;
                    e.frame[disp].ScrHeight++;
                }

                // Queued borders are flushed when the pass changes, the z-order rises or the
                // paragraph frame changes.
                if (e.TotalScrFrameBorders > 0 && (
                        pass > LastDispPass ||
                                e.frame[disp].ZOrder > LastZOrder ||
                                LastParaFrameID != e.frame[disp].ParaFrameId)
                ) {
                    nClipSet = DrawAllScrFrameBorders(g, nClipSet, CrGraphicsState);
                    CrGraphicsState = e.CrGraphicsState;
                    e.ScrFrameBorder = null;
                    e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;
                }
                LastDispPass = pass;
                LastZOrder = e.frame[disp].ZOrder;
                LastParaFrameID = e.frame[disp].ParaFrameId;
                // The clip state is threaded through each call. CrGraphicsState holds the state
                // that is restored at the end.
                nClipSet = SetFrameBoxClipping(g, disp, nClipSet, 0, 0, CrGraphicsState);
                CrGraphicsState = e.CrGraphicsState;

                e.frame[disp].flags |= 4;
                // set DispFrame
                if (e.ParaFrame[fid].pict > 0) {
                    int pict = e.ParaFrame[fid].pict;
                    if (pict >= 0 && pict < e.TotalFonts)
                        e.TerFont[pict].DispFrame = disp;
                }
                // Line and rectangle objects take two row slots with zero height. The row arrays
                // grow once the offset reaches MaxLinesPerWin.
                if (!e.frame[disp].empty &&
                        True(e.frame[disp].flags & 8)) {
                    e.frame[disp].ScrFirstLine =
                            e.frame[disp].ScrLastLine =
                                    e.frame[disp].PageFirstLine;
                    if (e.PaintFlag != 2 &&
                            e.PaintFlag != 3) {
                        e.frame[disp].ScrFirstLine =
                                e.frame[disp].ScrLastLine =
                                        e.frame[disp].PageFirstLine;
                        e.frame[disp].RowOffset = RowOffset;
                        e.RowX[RowOffset] = 0;
                        e.RowY[RowOffset] =
                                e.frame[disp].ScrY;
                        e.RowHeight[RowOffset] = 0;
                        RowOffset += 2;
                        if (RowOffset >= e.MaxLinesPerWin)
                            ExpandRowArrays(RowOffset);
                    }
                    if (e.PaintFlag != 2) {
                        if (True(e.ParaFrame[fid].flags & 0x100))
                            DrawLineObject(g, disp, 0, 0, 0, 0, 0);
                        else if (True(e.ParaFrame[fid].flags & 0x200))
                            DrawRectObject(g, disp, 0, 0, 0, 0, 0, 3);
                        int pict = e.ParaFrame[fid].pict;
                        if (pict > 0 &&
                                pict < e.TotalFonts)
                            if (True(e.TerFont[pict].style & 0x80)) {
                                // Pictures with style 0x80 record the frame position as their
                                // picture position.
                                e.TerFont[pict].PictX =
                                        e.frame[disp].x;
                                e.TerFont[pict].PictY =
                                        e.frame[disp].y;
                            }
                    }
                } else {
                    if (IsShapedTextBox(fid))
                        DrawRectObject(g, disp, 0, 0, 0, 0, 0, 2);
                    if (e.PaintFlag >= 4
                            && fid > 0
                            && e.frame[disp].empty
                            && True(e.ParaFrame[fid].flags & 0x800000)
                            && e.ParaFrame[fid].FillPict > 0) {
                        // The fill picture is sized to the frame, stored in twips and drawn at the
                        // frame's full area.
                        int pict = e.ParaFrame[fid].FillPict;
                        int wd = e.frame[disp].width;
                        int ht = e.frame[disp].height;
                        e.TerFont[pict].PictWidth = ScrToTwipsX(wd);
                        e.TerFont[pict].PictHeight = ScrToTwipsY(ht);
                        SetPictSize(pict, ht, wd, false);
                        PictOut(g, e.frame[disp].x, e.frame[disp].y,
                                wd, ht,
                                pict, 1, e.frame[disp].PageFirstLine,
                                true);
                    } else if (!e.frame[disp].empty && True(e.frame[disp].flags & 0x800))
                        DrawPictFrame(g, disp);
                    else if (True(e.frame[disp].flags & 0x2000))
                        DrawFootnote(g, disp, true);
                    else if (e.frame[disp].ParaFrameId <= 0 || e.frame[disp].width >= 0) {

                        e.FrameShading = e.frame[disp].shading;
                        e.FrameBkColor = e.frame[disp].BackColor;
                        e.PaintFrameFlags = e.frame[disp].flags;
                        // With flags 0x20080, a white or non-cell frame takes the paragraph
                        // frame's color when a fill pattern is set, and shading is turned off.
                        if (True(e.ParaFrame[fid].flags & 0x20080) &&
                                (IsSameColor(e.FrameBkColor, CLR_WHITE)
                                        || e.frame[disp].CellId == 0
                                )
                        ) {
                            if (e.ParaFrame[fid].FillPattern > 0)
                                e.FrameBkColor = e.ParaFrame[fid].BackColor;
                            e.FrameShading = -1;
                        }
                        int RightIndent = 0, LeftIndent = 0, TopIndent = 0;
                        // fill the space above the frame text
                        if (e.PaintFlag >= 4 && FrameToDraw(disp, line)
                                && e.frame[disp].SpaceTop - TopIndent > 0
                                && e.frame[disp].ScrY > e.TerWinOrgY
                                && e.frame[disp].y < e.TerWinOrgY + e.TerWinHeight
                                && LineTextAngle(-disp) == 0) {
                            CTc.RECT rct1 = new CTc.RECT();
                            if (True(e.frame[disp].flags & 0x20000)) {
                                RightIndent = 0;
                                LeftIndent = 0;
                            }
                            rct1 = SetRect(
                                    e.frame[disp].ScrX + LeftIndent,
                                    e.frame[disp].y + TopIndent,
                                    e.frame[disp].ScrX + e.frame[disp].ScrWidth - RightIndent + 1,
                                    e.frame[disp].ScrY);
                            if (HilightCellFrame(disp))
                                SetColor(g, 'H', 0);
                            else
                                SetColor(g, 'T', 0);
                            if (True(e.BkPictId))
                                e.transparent = true;
                            TerTextOut(g, rct1.left, rct1.top, rct1, null, 0, null, 0);
                        }
                        e.frame[disp].ScrFirstLine =
                                e.frame[disp].PageFirstLine;
                        if (e.PaintFlag != 2 &&
                                e.PaintFlag != 3)
                            e.frame[disp].ScrLastLine =
                                    e.frame[disp].PageLastLine;

                        int left = e.frame[disp].ScrX;
                        int right = e.frame[disp].ScrX + e.frame[disp].ScrWidth;
                        int top = e.frame[disp].y;
                        int bottom = top + e.frame[disp].height;

                        // For the last cell of a row with flag 0x100000, the trailing edge moves
                        // in one pixel: the left edge for right-to-left rows, otherwise the right
                        // edge.
                        if (e.frame[disp].empty &&
                                e.frame[disp].CellId > 0 &&
                                e.cell[e.frame[disp].CellId].NextCell == -1 &&
                                True(e.frame[disp].flags & 0x100000)) {
                            if (True(e.frame[disp].flags & 0x20000))
                                left++;
                            else
                                right--;
                        }

                        // crop frame at top
                        if (!e.frame[disp].empty &&
                                e.frame[disp].ScrY <
                                        e.TerWinOrgY && VertText == 0) {
                            CurLineY = e.frame[disp].ScrY;
                            int ln = e.frame[disp].ScrFirstLine;
                            while (true) {
                                int mht;
                                if (TableLevel(ln) != e.frame[disp].level)
                                    mht = 0;
                                else
                                    mht = ScrLineHeight(ln, true);

                                if (CurLineY + mht > e.TerWinOrgY
                                        || ln == e.frame[disp].ScrLastLine) {
                                    e.frame[disp].ScrHeight =
                                            e.frame[disp].height -
                                                    (CurLineY - e.frame[disp].ScrY);
                                    e.frame[disp].ScrY = CurLineY;
                                    e.frame[disp].ScrFirstLine = ln;
                                    if (e.BeginLine < 0)
                                        e.BeginLine = ln;
                                    e.frame[disp].border &= ~1;
                                    break;
                                }
                                CurLineY += mht;
                                ln++;
                            }
                        }

                        // crop frame at bottom
                        if (e.frame[disp].ScrY +
                                e.frame[disp].ScrHeight >
                                e.TerWinOrgY + e.TerWinHeight && VertText == 0) {
                            e.frame[disp].ScrHeight =
                                    e.TerWinOrgY +
                                            e.TerWinHeight -
                                            e.frame[disp].ScrY;
                            e.frame[disp].border &= ~2;
                        }

                        // A body frame with flag 1 that is not the last frame is stretched to the
                        // window's right edge.
                        if (disp < e.TotalFrames - 1
                                && True(e.frame[disp].flags & 1)
                                && VertText == 0
                                && (e.frame[disp].ParaFrameId == 0))
                            e.frame[disp].ScrWidth =
                                    e.TerWinOrgX + e.TerWinWidth - e.frame[disp].ScrX;

                        // The last frame, or a frame with flag 0x100 on the last page, fills the
                        // window to the right and bottom. This also overwrites the stored height.
                        if ((disp == e.TotalFrames - 1 ||
                                True(e.frame[disp].flags & 0x100) &&
                                        e.frame[disp].PageNo ==
                                                e.TotalPages - 1)
                                && VertText == 0) {
                            e.frame[disp].ScrWidth =
                                    e.TerWinOrgX + e.TerWinWidth - e.frame[disp].ScrX;

                            e.frame[disp].ScrHeight =
                                    e.frame[disp].height =
                                            e.TerWinOrgY + e.TerWinHeight - e.frame[disp].ScrY;
                        }

                        e.SectLine = GetSectDisplayLine(e.CurFrame);

                        // Mode 2 paints the single row of `line`. The break leaves the frame loop
                        // of this pass once the owning frame is found.
                        if (e.PaintFlag == 2) {
                            if (!e.frame[disp].empty &&
                                    TableLevel(line) == e.frame[disp].level &&
                                    line >= e.frame[disp].ScrFirstLine &&
                                    line <= e.frame[disp].ScrLastLine) {
                                PaintRows(g, line - e.frame[disp].ScrFirstLine,
                                        line - e.frame[disp].ScrFirstLine);
                                break;
                            }
                        } else if (e.PaintFlag == 3) {
                            // The `line` parameter is reused as the loop counter. The pass stops
                            // at the frame holding PaintEndLine.
                            for (line = e.PaintBegLine; line <= e.PaintEndLine; line++)
                                if (!e.frame[disp].empty &&
                                        TableLevel(line) == e.frame[disp].level &&
                                        line >= e.frame[disp].ScrFirstLine &&
                                        line <= e.frame[disp].ScrLastLine)
                                    PaintRows(g, line - e.frame[disp].ScrFirstLine,
                                            line - e.frame[disp].ScrFirstLine);
                            if (!e.frame[disp].empty &&
                                    e.PaintEndLine >= e.frame[disp].ScrFirstLine &&
                                    e.PaintEndLine <= e.frame[disp].ScrLastLine)
                                break;
                        } else if (e.PaintFlag != 2 &&
                                e.PaintFlag != 3) {
                            // Each frame's rows start at its RowOffset slot in RowX, RowY and
                            // RowHeight.
                            e.frame[e.CurFrame].RowOffset =
                                    RowOffset;
                            if (False(e.frame[disp].flags & 0x10000))
                                PaintRows(g, 0, 9999);
                            // show cell sizing objects:
                            if (e.frame[e.CurFrame].CellId > 0
                                    && (e.HilightType == 0 ||
                                            !e.StretchHilight)
                                    && False(e.frame[e.CurFrame].flags & 0x81000)
                                    && False(e.TerFlags3 & 2)) {

                                // Drag object 11 sits on the row's leading edge of the first cell,
                                // 10 on each cell's trailing edge, and 12 along the row bottom.
                                // Right-to-left rows swap left and right.
                                int RowId = e.frame[e.CurFrame].RowId;
                                boolean nRightToLeft = True(e.frame[e.CurFrame].flags & 0x20000);

                                if (False(e.TerFlags5 & 0x100000)) {
                                    if (e.TableRow[RowId].FirstCell ==
                                            e.frame[e.CurFrame].CellId)
                                        CreateCellDragObj(11,
                                                e.frame[disp].RowId,
                                                nRightToLeft ? right :
                                                        left,
                                                top,
                                                bottom);
                                    if (!e.frame[disp].empty)
                                        CreateCellDragObj(10,
                                                e.frame[disp].CellId,
                                                nRightToLeft ? left :
                                                        right,
                                                top,
                                                bottom);
                                }
                                if (False(e.TerFlags5 & 0x20000))
                                    if (!e.frame[disp].empty)
                                        CreateRowDragObj(12,
                                                e.frame[disp].CellId,
                                                nRightToLeft ? right :
                                                        left,
                                                nRightToLeft ? left :
                                                        right,
                                                bottom);
                            }

                            if (!e.frame[disp].empty) {
                                // Takes one slot per shown line plus one spare. For example, lines
                                // 5 to 9 take six slots.
                                RowOffset += (e.frame[disp].ScrLastLine -
                                        e.frame[disp].ScrFirstLine + 1 + 1);
                                if (RowOffset >= e.MaxLinesPerWin)
                                    ExpandRowArrays(RowOffset);
                            }

                            // page break line at the bottom of the frame
                            if (True(e.frame[disp].flags & 2)
                                    && !e.TerArg.FittedView &&
                                    False(e.TerFlags2 & 0x2000)) {
                                // The break mark is drawn 2 pixels above the frame bottom, and
                                // only when that point is inside the window.
                                int BreakY = e.frame[disp].y + e.frame[disp].height - 2;
                                if (BreakY >= e.TerWinOrgY &&
                                        BreakY < e.TerWinOrgY + e.TerWinHeight) {
                                    // The last frame, with pages still left, gets the text break
                                    // line. The frame before the second page's first frame gets a
                                    // black dotted line. Others get a light dotted line only while
                                    // editing headers and footers.
                                    if (disp == e.TotalFrames - 1 &&
                                            e.LastFramePage + 1 < e.TotalPages) {
                                        if (!e.BorderShowing)
                                            WriteBreakLine(g, e.MsgString[145],
                                                    e.TerWinOrgX, BreakY,
                                                    e.TerWinWidth, null);
                                    } else if (disp == e.FirstPage2Frame - 1) {
                                        if (e.frame[disp].height > 0 && !e.BorderShowing)
                                            DrawDottedLine(g, e.frame[disp].x,
                                                    BreakY,
                                                    e.frame[disp].x +
                                                            e.frame[disp].width,
                                                    BreakY, Color.black);
                                    } else if (e.EditPageHdrFtr)
                                        DrawLightDottedLine(g, e.frame[disp].x,
                                                BreakY,
                                                e.frame[disp].x +
                                                        e.frame[disp].width,
                                                BreakY);
                                }
                            }

                            if (True(e.frame[disp].flags & 0x1e0))
                                DrawPageBorder(g, disp);
                        }

                        if (IsShapedTextBox(fid)) {
                            // Clipping is switched to frame 0, only when a clip is active, before
                            // the shape outline is drawn.
                            if (nClipSet) {
                                nClipSet = SetFrameBoxClipping(g, 0, nClipSet, 0, 0, CrGraphicsState);
                                CrGraphicsState = e.CrGraphicsState;
                            }
                            DrawRectObject(g, disp, 0, 0, 0, 0, 0,
                                    1);
                        }
                        if (True(e.frame[disp].flags
                                & 0x10000))
                            DrawPageBorderBox(g, disp);

                        e.frame[disp].border = border;

                        if (!e.frame[disp].empty) {
                            e.WinHeight += (e.frame[disp].ScrLastLine -
                                    e.frame[disp].ScrFirstLine + 1);
                        }
                    }
                }
            }
            if (e.TotalScrFrameBorders > 0) {
                nClipSet = DrawAllScrFrameBorders(g, nClipSet, CrGraphicsState);
                CrGraphicsState = e.CrGraphicsState;
                e.ScrFrameBorder = null;
                e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;
            }
        }

        // Nothing queued may carry over into the next paint.
        e.ScrFrameBorder = null;
        e.MaxScrFrameBorders = e.TotalScrFrameBorders = 0;

        if (e.PaintFlag != 2 &&
                e.PaintFlag != 3) {
            if (e.CommentsFound)
            // add comments on right:
            {
                FormatAndDrawComments(g);
            }
        }

        // The saved graphics state is restored only when a clip was set during the paint.
        if (nClipSet && CrGraphicsState != null) {
            OurRestoreDC(g, CrGraphicsState);
        }
        e.CurFrame = OldFrame;

        // BeginLine falls back to the caret line when no frame was cropped at the top.
        if (e.BeginLine < 0)
            e.BeginLine = e.CurLine;
        e.EnableTransparent = false;
    }

}
