package tej;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import javax.swing.Timer;

class CDraw extends COp
{


    @Override
    boolean ClearEOL(Graphics2D g, int CLeft, int CTop, int CRight, int CHeight, boolean clear_end)
    /* clear remainder of line after final char */
    {
        CTc.RECT ClearRect = new CTc.RECT();

        int CBottom = e.TerWinOrgY + e.TerWinHeight; // used below to be sure we are in the current window

        boolean FrameSpace = e.ScrRtl;


        if (CLeft == CRight || CHeight == 0)
            return (true);
        // In right-to-left display the edges are mirrored inside the current frame. With ScrX 100
        // and width 400, the span 150..300 becomes 450..300, so the order of the edges is reversed
        // and must be corrected below.
        if (e.ScrRtl && e.pScrSeg != null) // mirror left/right within the frame if in Rtl
        {
            int width = e.frame[e.CurFrame].width;
            int x = e.frame[e.CurFrame].ScrX;
            CLeft = x + (width - (CLeft - x));
            CRight = x + (width - (CRight - x));
            if (CLeft > CRight)
            {
                CLeft = SwapInts(CLeft, CRight);
                CRight = e.CrX;
            }

            // Mirroring is switched off so that the drawing calls below do not mirror the
            // rectangle a second time. The saved value in FrameSpace is restored before returning.
            e.ScrRtl = false;
        } //END if

        ClearRect.left = CLeft;
        // The left edge is clamped to the window only for lines that start above the window
        // bottom.
        if (ClearRect.left < e.TerWinOrgX && CTop < CBottom)
            ClearRect.left = e.TerWinOrgX;
		
        ClearRect.top = CTop;
        ClearRect.right = CRight;
        // An edge lying exactly at the window's right border is pushed one pixel past it. The next
        // check caps it at that same limit.
        if (ClearRect.right == e.TerWinOrgX + e.TerWinWidth)
            ClearRect.right++;
		
        if (ClearRect.right > e.TerWinOrgX + e.TerWinWidth + 1 && CTop < CBottom)
            ClearRect.right = e.TerWinOrgX + e.TerWinWidth + 1;
        ClearRect.bottom = CTop + CHeight;
        if (ClearRect.right <= ClearRect.left || ClearRect.bottom <= ClearRect.top)
            return (true);
        // Format 0 supplies the background colour for the cleared area. The current format is
        // restored afterwards.
        int SaveFmtId = e.CurFmtId;

        e.CurFmtId = 0;
        SetColor(g, 'T', (short) e.CurFmtId);
        // These flags are in effect only during the drawing call and are reset straight after it.
        if (clear_end)
            e.TerOpFlags |= 0x20;
        e.TerOpFlags |= 0x20000000;
        // A line below the bottom of the window is drawn directly, without being split around the
        // frame space.
        if (CTop > e.TerWinOrgY + e.TerWinHeight)
            TerTextOut(g, CLeft, CTop, ClearRect, null, 0, null, 0);
        else
            WriteSpaceRect(g, ClearRect);

        e.TerOpFlags = ResetTerOpFlag(0x20000000);
        if (clear_end)
            e.TerOpFlags = ResetTerOpFlag(0x20);

        e.CurFmtId = SaveFmtId;
        e.ScrRtl = FrameSpace; // reset to prior value
        return (true);
    } /* ClearEOL */

    @Override
    boolean WriteSpaceRect(Graphics2D g, CTc.RECT rect)
    /* write a space to supplied rectangle, split around the paragraph frame space */
    {
        CTc.RECT rect2 = new CTc.RECT();
        int StartX, Width;

        // The fill is split around the paragraph frame space only in page mode, only when the
        // document has paragraph frames, and only outside a paragraph frame.
        if (e.TerArg.PageMode && e.ContainsParaFrames && e.frame[e.CurFrame].ParaFrameId <= 0)
        {
            GetFrameSpace(-1, rect);
            Width = StartX = 0;
            // The fill is split into three parts: before, inside and after the frame space. With
            // rect 0..600, StartX 200 and Width 100, the parts are 0..200, 200..300 and 300..600,
            // each capped at rect.right.
            if (e.CrFrameX != 0 || e.CrFrameWidth != 0)
            {
                StartX = rect.left + UnitToScrX(e.CrFrameX);
                Width = UnitToScrX(e.CrFrameWidth);
                rect2.top = rect.top;
                rect2.bottom = rect.bottom;
                if (StartX > rect.left)
                {
                    rect2.left = rect.left;
                    rect2.right = StartX;
                    if (rect2.right > rect.right)
                        rect2.right = rect.right;
                    TerTextOut(g, rect2.left, rect2.top, rect2, null, 0, null, 0);
                } //END IF
                if (Width > 0 && StartX < rect.right)
                {
                    rect2.left = StartX;
                    rect2.right = StartX + Width;
                    if (rect2.right > rect.right)
                        rect2.right = rect.right;
                    // ParaFrameSpace is true only while the middle part is drawn. That part is
                    // skipped entirely when a background picture is set.
                    e.ParaFrameSpace = true;

                    if (e.BkPictId == 0)  // don't hide the background picture
                        TerTextOut(g, rect2.left, rect2.top, rect2, null, 0, null, 0);

                    e.ParaFrameSpace = false;
                } //END IF

                if (StartX + Width < rect.right)
                {
                    rect2.left = StartX + Width;
                    rect2.right = rect.right;
                    TerTextOut(g, rect2.left, rect2.top, rect2, null, 0, null, 0);
                } //END IF
            }
            else
            {
                TerTextOut(g, rect.left, rect.top, rect, null, 0, null, 0);
            } //END IF
        }

        else
        {
            TerTextOut(g, rect.left, rect.top, rect, null, 0, null, 0);
        } //END IF

        return (true);
    } /* WriteSpaceRect */



    @Override
    boolean VerThumbPos(int lParam)
    {
        if (!e.InPrintPreview)
        {
            // The view moves only when the thumb position has changed.
            if ((short) e.VerScrollPos != HIWORD(lParam))
            {
                if (e.TerArg.PageMode)
                    PgmPageVert(HIWORD(lParam));
                else
                {
                    int NewLine, ScrLastLine;
                    ScrLastLine = LastScrollBeginLine();
                    // The thumb range 0..10000-VerThumbSize is mapped onto lines. With last line
                    // 500, thumb 4500 and size 1000, this gives 1 + 500*4500/9000 = 251.
                    NewLine = 1 + MulDiv(ScrLastLine, HIWORD(lParam), 10000 - e.VerThumbSize);
                    TerPosLine2(NewLine, false);
                    // The target line becomes the top row of the window.
                    e.BeginLine = e.CurLine;
                    e.CurRow = 0;
                    PaintTer();
                }
            }

        }
        else
            PreviewPageVert(HIWORD(lParam));

        return (true);
    }

    @Override
    boolean DrawPageBox(Graphics2D g, int Y)
    /* Y is the vertical scroll thumb position */
    {
        int PageNbr, PageHeight;
        int BoxHt, BoxWd;
        String s;
        CTc.Pen hPc = new CTc.Pen(CLR_WHITE);
        CTc.Brush hBrPage;
        Point pt;

        CTc.Pen thin_black = new CTc.Pen(1, Color.black);

        boolean DeletePen = false;
        final int MAX_PAGEBOX_HT = 10000;

        if (!e.PagesShowing || e.TotalPages < 1)
            return (false);
        // No box is shown for the initial position; it appears only once the thumb moves.
        if (!e.PageBoxShowing && Y == e.VerScrollPos)
            return (false); // don't show box at start
        // The thumb position is mapped to a pixel offset within the scrollable height, which is
        // all pages minus one window.
        PageHeight = SumPageScrHeight(0, e.TotalPages);
        PageHeight -= e.TerWinHeight;
        PageHeight = MulDiv(PageHeight, Y, 10000 - e.VerThumbSize); // scrolled position in the document
        int TotalScrHt = 0;
        // The loop stops at the last page, so PageNbr is at most TotalPages-1.
        for (PageNbr = 0; PageNbr < e.TotalPages - 1; ++PageNbr)
        {
            TotalScrHt += GetScrPageHt(PageNbr);  // if reached the spot, get out
            if (TotalScrHt > PageHeight)
                break;
        } //END for                  
        BoxHt = 3 * e.RulerFontHeight / 2;
        BoxWd = TwipsToOrigScrX(1100);
        // The box position is computed once when the box first appears and then reused. Later
        // calls redraw only when the page changes.
        if (!e.PageBoxShowing)
        {
            e.PageBoxRect = new CTc.RECT();

            // The box top follows the thumb in proportion. For example, Y 5000 in a 600-pixel
            // window places it 300 pixels down.
            e.PageBoxRect.top = e.TerWinOrgY + Y * e.TerWinHeight / MAX_PAGEBOX_HT;
            if (e.PageBoxRect.top <= e.TerWinOrgY)
                e.PageBoxRect.top = e.TerWinOrgY + 1;
            if (e.TerWinHeight <= BoxHt)
                return (false);
            e.PageBoxRect.bottom = e.PageBoxRect.top + BoxHt;
            if (e.PageBoxRect.bottom >= e.TerWinOrgY + e.TerWinHeight)
            {
                e.PageBoxRect.bottom = e.TerWinOrgY + e.TerWinHeight - 1;
                e.PageBoxRect.top = e.PageBoxRect.bottom - BoxHt;
            } //END if
            e.PageBoxRect.right = e.TerWinOrgX + e.TerWinWidth - BoxWd / 8;
            e.PageBoxRect.left = e.PageBoxRect.right - BoxWd;
            if (e.PageBoxRect.left < e.TerWinOrgX)
                return (false);
            // The value -1 forces the page number to be drawn on the first showing.
            e.BoxPage = -1;
            e.PageBoxShowing = true;
        } //END if
        if (PageNbr != e.BoxPage)  // if we are at a new page number
        {
            // On a white page the border is drawn grey, and that pen is disposed at the end.
            if (PageColor() == Color.white)
            {
                hPc = new CTc.Pen(ToColor(175, 175, 175));
                DeletePen = true;
            } //END if

            hBrPage = new CTc.Brush(ToColor(255, 255, 225));  // pale yellow
            FillRectangle(g, hBrPage, ToRectangle(e.PageBoxRect));

            hBrPage.Dispose();
            DrawShadowBox(g, e.PageBoxRect.left, e.PageBoxRect.top,  // draw box and shadow
                    e.PageBoxRect.right, e.PageBoxRect.bottom,
                    hPc, thin_black);
            // Flag 0x80 selects the page's display number instead of its position.
            if (True(e.TerFlags2 & 0x80))
                s = e.MsgString[203] + IntToStr(e.PageInfo[PageNbr].DispNbr);
            else
                s = e.MsgString[203] + IntToStr(PageNbr + 1);

            pt = new Point(e.PageBoxRect.left + BoxWd / 8, e.PageBoxRect.top + e.RulerFontHeight / 4);
            CTc.Brush brush = new CTc.Brush(Color.black);
            DrawString(g, s, e.RulerFont, brush, pt);

            e.BoxPage = PageNbr;
        }
        if (DeletePen)
            hPc.Dispose();

        return (true);
    } /* DrawPageBox */

    /* TerGetSelection is called by the user to obtain the current text selection. 
    It returns the selection into CrBegLine/Col and CrEndLine/Col. If there is
    no selection, false is returned and CrBegLine/Col and CrEndLine/Col are zeroed.*/

    public boolean TerGetSelection()
    {
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        int begrow = 0, begcol = 0, endrow = 0, endcol = 0;
        // All outputs are zeroed first, so they are 0 when there is no selection.
        e.CrBegLine = e.CrBegCol = e.CrEndLine = e.CrEndCol = 0;
        if (e.HilightType == 0)
            return false;
        begrow = e.HilightBegRow;
        begcol = e.HilightBegCol;
        endrow = e.HilightEndRow;
        endcol = e.HilightEndCol;
        // A line selection covers whole lines, from column 0 to the length of the end row.
        if (e.HilightType == 1)
        {
            begcol = 0;
            endcol = e.text[e.HilightEndRow].len;
        }
        e.CrBegLine = begrow;
        e.CrBegCol = begcol;
        e.CrEndLine = endrow;
        e.CrEndCol = endcol;
        return (true);
    }

    /* SelectTerText is called to hilight text range as if the user selected 
    it by clicking and dragging. If paint==false, then
    the text is not actually hilighted on the screen. */
    public boolean SelectTerText(int begrow, int begcol, int endrow, int endcol, boolean paint)
    {
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        boolean caret = false;
        // A negative column means the row is an absolute position, which is converted to a line
        // and column.
        if (begcol < 0)
        {
            AbsToRowCol(begrow);
            begrow = e.CrLine;
            begcol = e.CrCol;
        } //END if
        if (endcol < 0)
        {
            AbsToRowCol(endrow);
            endrow = e.CrLine;
            endcol = e.CrCol;
            caret = begrow == endrow && begcol == endcol;
            // With word wrap, an end at column 0 right after a line break is moved to the end of
            // the previous line. This keeps the selection from reaching into the next line.
            if (!caret && e.TerArg.WordWrap && endcol == 0 && endrow > 0)
            {
                if (LineEndsInBreak(endrow - 1))
                {
                    endrow--;
                    endcol = e.text[endrow].len;
                } //END if
            } //END if
        } //END if

        e.HilightType = 2; /* char block */
        e.HilightBegRow = begrow;
        e.HilightBegCol = begcol;
        e.HilightEndRow = endrow;
        e.HilightEndCol = endcol;
        e.StretchHilight = false;
        e.HilightBegBeyondLine = false;

        if (paint)
        {
            int fmtid = GetCurCfmt(e.HilightBegRow, e.HilightBegCol);
            e.PictureClicked = false;
            // A one-character selection of a format with style bit 0x80 and no ctl counts as a
            // picture click.
            if (True(e.TerFont[fmtid].style & 0x80) && e.TerFont[fmtid].ctl == null)
            {
                int absbeg = RowColToAbs(e.HilightBegRow, e.HilightBegCol);
                int absend = RowColToAbs(e.HilightEndRow, e.HilightEndCol);
                if (absend == absbeg + 1)
                    e.PictureClicked = true;
            } //END if

            if (e.PictureClicked && False(e.TerFlags & 0x1000000))
            {
                e.PictureHilighted = false;
                ShowPictureDragObjects(fmtid);
            }
            else
            {
                PaintTer();
            } //END if
        }

        return (true);
    }

    /* DeselectTerText is called to unhilight text range as if the user clicked 
    away from it. If paint==false, then the text is not actually un-hilighted on the screen. */
    public boolean DeselectTerText(boolean paint)
    {
        if (!e.IsHandleCreated)
            e.TerCreateControl();

        e.HilightType = 0; /* no hilight */
        e.HilightBegBeyondLine = false;

        if (paint)
            PaintTer();

        return (true);
    }

    @Override
    boolean TerSetHilight(MouseEvent event, int wParam, int lParam, boolean update_cursor)
    {
        int mouse_sline;
        int mouse_scol;
        int mouse_x;
        int mouse_y;
        boolean hit_moved;
        boolean moved = false;
        int nopaint;
        boolean hit_beyond;
        int OldHilightEndRow;
        boolean test_equal;
        int col;
        int hilight_ok;
        int in_other_field = 0;
        int cid_end_row = 0;
        int ThreshWd, ThreshHt, xMoved, yMoved;
        // Flag 0x40000000 turns off mouse hilighting altogether.
        boolean hilighting_on = False(e.TerFlags3 & 0x40000000);
        nopaint = e.HilightType == 0 ? 1 : 0;

        if (!hilighting_on)
            return (true);

        // The old mouse position is kept before TerMousePos overwrites MouseLine, MouseCol, MouseX
        // and MouseY. The direction tests below compare the new position with these saved values.
        mouse_sline = e.MouseLine;
        mouse_scol = e.MouseCol;
        mouse_x = e.MouseX;
        mouse_y = e.MouseY;
        hit_beyond = True(e.TerOpFlags & 0x80000);
        hit_moved = false;
        OldHilightEndRow = e.HilightEndRow;

        // Any running auto-scroll timer is stopped first; it is restarted at the end only if still
        // needed.
        KillHilightTimer();
        if (update_cursor)
            hit_moved = true;
        else
        {
            xMoved = Math.abs(LOWORD(lParam) - e.MouseX);
            yMoved = Math.abs(HIWORD(lParam) - e.MouseY);
            // Movement counts only when it exceeds a quarter of the width of 'm' or an eighth of
            // the line height. For example, a 12-pixel 'm' gives a threshold of 3 pixels.
            ThreshWd = (e.TerTextMet.charWidth('m')) / 4;
            ThreshHt = (int) (e.TerTextMet.getHeight() + e.TerTextMet.getLeading()) / 8;
            moved = xMoved <= ThreshWd && yMoved <= ThreshHt ? false : true;
            if (e.VerySmallMovement && moved)
                e.VerySmallMovement = false;

            TerMousePos(event, true);

            if (e.TblSelCursShowing && e.MouseOverShoot == ' ')
            {
                if (e.HilightType == 2) /* char block */
                {
                    if (InSameTable(e.text[e.HilightBegRow].cid, e.text[e.MouseLine].cid))
                    {
                        return (HilightTableCol(e.MouseLine, false, true));
                    } //END IF
                } //END if
            } //END if
        } //END if


        if (moved)
            e.FrameClicked = false;

        if ((True(wParam & 0x10) || True(wParam & 4)
                || True(wParam & 8) || update_cursor) && e.MouseOverShoot != ' ')
        {

            // Painting is disabled during ScrollText so that the screen is not redrawn before the
            // hilight end has been updated.
            e.PaintEnabled = false;
            ScrollText();
            e.PaintEnabled = true;

            e.MouseLine = e.CurLine;
            if (False(e.text[e.CurLine].flags2 & 0x20))
                e.MouseCol = e.CurCol;
            hit_moved = true;
        } //END if
        // A new press while a hilight exists and is not being stretched discards the old hilight.
        if (e.HilightType != 0 && !e.StretchHilight && (True(wParam & 0x10) || True(wParam & 4) || True(wParam & 8)))
        {
            e.HilightType = 0;
            e.WrapFlag = 0;
            PaintTer();
        } //END if
        if (e.HilightType == 0)
        {
            // Bit 0x10 starts a character block and bit 4 starts a line selection.
            if (True(wParam & 0x10))
                e.HilightType = 2; /* char block */
            else if (True(wParam & 4))
                e.HilightType = 1; /* lines */
            if (e.HilightType != 0)
            {
                e.HilightBegRow = mouse_sline;
                e.HilightBegCol = mouse_scol;
                // The end stays at -1 until the first stretch. The range checks below depend on
                // this.
                e.HilightEndCol = e.HilightEndRow = -1;
                e.HilightBegBeyondLine = hit_beyond;
                e.StretchHilight = true;
                e.HilightWithColCursor = false;
            }
            e.VerySmallMovement = true;
        } //END if


        // column where the hilight ends, advanced past the character under the mouse when stretching forward
        col = e.MouseCol;
        // When dragging forward, the hilight includes the character under the mouse, so the end
        // column moves one past it. With word wrap it never reaches the line length.
        if (!hit_moved && e.MouseLine < e.TotalLines - 1 && e.MouseCol < e.text[e.MouseLine].len)
        {
            test_equal = false;
            if (e.HilightEndRow > e.HilightBegRow)
                test_equal = true;
            else if (e.HilightEndRow == e.HilightBegRow)
            {
                if (e.HilightEndCol > e.HilightBegCol)
                    test_equal = true;
                else if (e.HilightEndCol == e.HilightBegCol)
                {
                    if (e.MouseX > mouse_x && False(e.text[e.MouseLine].flags2 & 0x20))
                        test_equal = true;
                } //END if
            } //END if
            if (test_equal)
            {
                col++;
                if (e.TerArg.WordWrap && col >= e.text[e.MouseLine].len)
                    --col;
            } //END if
        } //END if

        // A hit beyond the end of the line extends the hilight over the last character.
        if (!hit_moved && (col == e.text[e.MouseLine].len - 1) && True(e.TerOpFlags & 0x80000) && (nopaint == 0 || !hit_beyond))
            ++col;

        if (e.DblClickHilight && e.MouseLine != e.DblClickEndRow)
            e.DblClickHilight = false;

        // After a double-click, the hilight never ends inside the double-clicked range on its end
        // row.
        if (e.DblClickHilight && col >= e.HilightBegCol && col < e.DblClickEndCol)
            col = e.DblClickEndCol;

        in_other_field = 0;
        if (e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)
        {
            if (e.text[e.HilightBegRow].fid != 0 && e.text[e.HilightBegRow].fid != e.text[e.MouseLine].fid) // not same field
                in_other_field = 1;
        } //END if

        // The hilight end moves only in certain cases. The mouse must have changed position or
        // column, and it must stay in the field where the hilight began. The paragraph flag bits
        // 0x3000 must also match those of the begin row, unless the end row is still unset (-1) or
        // outside the text.
        if (e.StretchHilight && (e.HilightEndRow != e.MouseLine || e.HilightEndCol != col) && in_other_field == 0
                && (e.HilightEndRow < 0 || e.HilightEndRow >= e.TotalLines || (e.PfmtId[e.text[e.HilightBegRow].pfmt].flags & 0x3000) == (e.PfmtId[e.text[e.MouseLine].pfmt].flags & 0x3000)))
        {
            hilight_ok = 1;

            if (e.HilightEndRow >= 0 && e.HilightEndRow < e.TotalLines)
                cid_end_row = e.text[e.HilightEndRow].cid;
            // This works out whether the drag runs forward from the hilight start. When it crosses
            // back above the begin row, the end is pinned to the end of that row instead of
            // following the mouse. When it crosses forward below the begin row, the end is pinned
            // to column 0. Table rows are an exception and always follow the mouse.
            if (True(e.TerOpFlags & 0x80000) && e.HilightEndRow >= 0 && e.HilightEndRow < e.TotalLines
                    && e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)
            {
                test_equal = false;
                if (e.HilightEndRow > e.HilightBegRow)
                    test_equal = true;
                else if (e.HilightEndRow == e.HilightBegRow)
                {
                    if (e.HilightEndCol > e.HilightBegCol)
                        test_equal = true;
                    else if (e.HilightEndCol == e.HilightBegCol)
                    {
                        if (e.MouseLine > e.HilightBegRow)
                            test_equal = true;
                        else if (e.MouseLine == e.HilightBegRow)
                        {
                            if (e.MouseCol > e.HilightBegCol)
                                test_equal = true;
                            else if (e.MouseCol == e.HilightBegCol)
                            {
                                if (e.MouseY > mouse_y)
                                    test_equal = true;
                                else if (e.MouseY == mouse_y && e.MouseX >= mouse_x)
                                    test_equal = true;
                            } //END if
                        } //END if
                    } //END if
                } //END if

                if (test_equal && e.MouseLine < e.HilightBegRow && e.text[e.HilightBegRow].cid > 0)
                    test_equal = false; // table

                if (test_equal && e.MouseLine < e.HilightBegRow)
                {
                    e.HilightEndCol = e.text[e.HilightEndRow].len - 1;
                    if (e.HilightEndCol < 0)
                        e.HilightEndCol = 0;
                    hilight_ok = 0;
                } //END if
                if (!test_equal && e.MouseLine > e.HilightBegRow)
                {
                    e.HilightEndCol = 0;
                    hilight_ok = 0;
                } //END if
                if (hilight_ok == 0 && e.text[e.HilightBegRow].cid > 0 && e.text[e.HilightEndRow].cid != e.text[e.HilightBegRow].cid)
                    hilight_ok = 1;
            } //END if
            if (hilight_ok != 0)
            {
                e.HilightEndRow = e.MouseLine;
                e.HilightEndCol = col;
            } //END if

            // The begin and end rows are clamped to the last line, and the end row moves to that
            // line's end.
            if (e.HilightBegRow >= e.TotalLines)
            {
                e.HilightBegRow = e.TotalLines - 1;
                e.HilightBegCol = 0;
            } //END if
            if (e.HilightEndRow >= e.TotalLines)
            {
                e.HilightEndRow = e.TotalLines - 1;
                e.HilightEndCol = e.text[e.HilightEndRow].len;
            } //END if

            if (hit_moved)
            { /* repaint the line */
                e.CurLine = e.MouseLine;
                e.CurCol = col;
                e.CurRow = e.CurLine - e.BeginLine;
                PaintTer();
            }
            else
            {
                /* repaint lines between first & last lines covered including AutoWraps */
                int beg_line, end_line;
                boolean StretchSave;
                int HilightSave;
                boolean saveREFRENABLE;

                beg_line = e.CurLine;
                end_line = e.MouseLine;
                if (e.CurLine > e.MouseLine)
                {
                    beg_line = e.MouseLine;
                    end_line = e.CurLine;
                }
                StretchSave = e.StretchHilight;
                e.StretchHilight = false;
                e.PaintImmediate = true;

                // suspend frame refresh while repainting
                saveREFRENABLE = e.FrameRefreshEnabled;
                e.FrameRefreshEnabled = false;
                HilightSave = e.HilightType;
                if (e.TerArg.PageMode)
                {
                    e.CurLine = e.MouseLine;
                    if (e.CurCol >= e.text[e.MouseLine].len && e.text[e.MouseLine].len > 0)
                        e.CurCol = e.text[e.MouseLine].len - 1;
                    // One extra line is repainted on each side. PaintFlag starts at 2 for a single
                    // unchanged end row and rises to 4 when tables, overlays, angles or the listed
                    // line flags are involved.
                    e.PaintBegLine = beg_line - 1;
                    e.PaintEndLine = end_line + 1;
                    e.PaintFlag = 3;
                    if (True(e.TerFlags2 & 0x20))
                        e.PaintFlag = 4;
                    if (beg_line == end_line && OldHilightEndRow == e.HilightEndRow)
                        e.PaintFlag = 2;
                    if (e.text[e.HilightBegRow].cid != e.text[e.HilightEndRow].cid)
                        e.PaintFlag = 4;
                    else if (e.text[e.HilightEndRow].cid != cid_end_row)
                        e.PaintFlag = 4;
                    else if (True(e.text[e.HilightBegRow].flags & 0x4000))
                        e.PaintFlag = 4;
                    else if (e.HasOverlayingFrames)
                        e.PaintFlag = 4;
                    else if (LineInfo(e.HilightBegRow, 1024) != false)
                        e.PaintFlag = 4;
                    else if (LineTextAngle(e.HilightBegRow) > 0)
                        e.PaintFlag = 4;
                    e.WrapFlag = 0;
                    PaintTer();
                }

                else
                {
                    e.CurLine = e.MouseLine; /* first line */
                    e.CurRow = e.CurLine - e.BeginLine;
                    e.PaintFlag = 4;
                    e.WrapFlag = 0;
                    PaintTer();
                } //END if

                // Restore the state that was changed only for the repaint.
                e.HilightType = HilightSave;
                e.StretchHilight = StretchSave;
                e.FrameRefreshEnabled = saveREFRENABLE;
                e.CurLine = e.MouseLine; /* get current line on screen */
                e.CurCol = col;
                // On the last line the caret may not sit past the final character.
                if (e.CurLine + 1 == e.TotalLines && e.CurCol >= e.text[e.CurLine].len && e.CurCol > 0)
                    --e.CurCol; /* fix current column if past eol */

                e.CurRow = e.CurLine - e.BeginLine;
                OurSetCaretPos(); /* position text caret */
            } //END if
        } //END if

        // The rows are clamped to 0..TotalLines-1. With no lines, both end up at 0.
        if (e.HilightType != 0)
        {
            if (e.HilightBegRow >= e.TotalLines)
                e.HilightBegRow = e.TotalLines - 1;
            if (e.HilightEndRow >= e.TotalLines)
                e.HilightEndRow = e.TotalLines - 1;
            if (e.HilightBegRow < 0)
                e.HilightBegRow = 0;
            if (e.HilightEndRow < 0)
                e.HilightEndRow = 0;
        } //END if
        // The auto-scroll timer is started only when no mouse event is already queued. peekEvent
        // leaves the event in the queue, so the next drag event is still handled normally.
        // HilightTimerOn prevents a second 40 ms timer from being created.
        if (hit_moved)
        { /* some movement */
            // if another mouse event is pending, don't start the timer
            boolean Mouse = false;
            if (e.SuspendCount <= 0)
            {
                AWTEvent nextEvent = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent();
                if (nextEvent != null)
                {  // doesn't remove the event from the queue
                    int ID = nextEvent.getID();
                    if (ID >= MouseEvent.MOUSE_FIRST && ID < MouseEvent.MOUSE_LAST)
                        Mouse = true;

                }
            } //END if

            if (!Mouse && !e.HilightTimerOn)
            {
                e.TimerHilight = new Timer(40, e.TimerListenerHilight);

                e.TimerHilight.start();

                e.HilightTimerOn = true;
            }

        } //END if

        return (true);
    } /* TerSetHilight */


} /*END OF CDraw Class*/
