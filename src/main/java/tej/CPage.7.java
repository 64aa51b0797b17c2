/*
 * Pages and scrolls the editor view over the shared state in e: the window origin
 * TerWinOrgX/TerWinOrgY, the cursor CurLine/CurCol/CurLineY, and the frames built for the pages
 * from FirstFramePage to LastFramePage, where a page after the first framed one starts
 * FirstPageHeight lower. Each scroll command moves the origin and clamps it to the framed height
 * or the text width. It calls CreateFrames or RefreshFrames when the view crosses a page boundary.
 * It then maps a remembered horizontal position back to a line and column with UnitsToLine and
 * UnitsToCol, and finishes with SetTerWindowOrg and a repaint. The public Ter* calls create the
 * control first if needed, and several return extra results through the Cr* fields.
 */
package tej;

import java.awt.Color;

class CPage extends COp {

    /**
     * Scrolls down by about one window; past the framed pages it frames the next page and loops,
     * and at the very end commands 601 and 603 take their own path. After the loop, the cursor
     * line is found in the frame that holds the target y.
     */
    @Override
    boolean PgmPageDn() {
        int NextPg;
        int PageHt, LineNbr, FirstY, HtDelta;

        e.CursDirection = 1;

        while (true) {
            PageHt = e.TerWinHeight;
            FirstY = e.TerWinOrgY;

            // Scrolls by the window height less one and a half lines of the default font, so lines
            // overlap. Example: a height of 600 and a font height of 20 give 600 - 30 = 570; a
            // window shorter than 1.5 lines scrolls by its full height.
            HtDelta = PageHt - 3 * e.TerFont[0].height / 2;      // must have at least one line of overlap
            if (HtDelta < 0) HtDelta = PageHt;

            // CursHorzPos stays valid across repeated page moves, so the cursor keeps the same x;
            // it is only recomputed when negative.
            if (e.CursHorzPos < 0)        // set horzpos for line tracking
                e.CursHorzPos = ColToUnits(e.CurCol, e.CurLine, 1024);

            if (FirstY + PageHt < e.CurTextHeight) // not at end yet, just move window
            {
                e.TerWinOrgY += HtDelta;

                if (e.TerWinOrgY + e.TerWinHeight >= e.CurPageHeight)
                    e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight;

                if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
                if (e.CurLineY < 0) e.CurLineY = 0;

                break;
            }

            // at bottom of current text block -- are there further pages?

            if (e.CurPage < e.TotalPages - 1 && e.LastFramePage < e.TotalPages - 1) {
                // The next page is the one after the last framed page; when two pages were framed,
                // the first drops out, so the origin moves up by its height.
                NextPg = e.LastFramePage + 1;

                e.CurPage = NextPg;                // new first frame page
                if (e.LastFramePage > e.FirstFramePage)
                    e.TerWinOrgY -= e.FirstPageHeight;

                CreateFrames(false, e.CurPage - 1, e.CurPage);  // append one page of frames

                // The frames changed, so the heights and origin are read again on the next pass.
                continue;    // recompute cursor position
            }

            // no, at the very end. if going to end of page, keep going

            if (e.CommandId == 601 || e.CommandId == 603) {
                if (e.CommandId == 601)  // go to active bottom of page
                {
                    boolean GotIt = false;

                    // if cell, go to last line in cell; else to very last line

                    if (True(e.TerFlags3 & 32) && True(e.text[e.CurLine].cid)) {
                        // Walks forward while lines share the current line's cid and LineInfo flag
                        // 32 is not set, stopping on the last line of the cell.
                        for (LineNbr = e.CurLine + 1; LineNbr < e.TotalLines; LineNbr++) {
                            if (e.text[LineNbr].cid != e.text[e.CurLine].cid || LineInfo(LineNbr, 32))
                                break;
                        }
                        e.CurLine = LineNbr - 1;
                        GotIt = true;
                    } else {
                        FirstY = LineToUnits(e.TotalLines - 1); // last line y

                        // Jumps to the last line only if its top is not above the window origin.
                        if (FirstY >= e.TerWinOrgY) // if rest of last line is present
                        {
                            e.CurLine = e.TotalLines - 1; // even if not all showing,
                            GotIt = true;
                        }                 // show bottom
                    }

                    if (GotIt) {
                        e.CurCol = e.text[e.CurLine].len - 1;
                        if (e.CurCol < 0) e.CurCol = 0;
                        PaintTer();
                    }
                }
                // Both commands return here without going through the frame search below.
                return true;
            } else        // not end of page - just scroll
            {
                e.TerWinOrgY += HtDelta;

                if (e.TerWinOrgY + e.TerWinHeight >= e.CurPageHeight)
                    e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight - 1;

                if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;

                e.CurLineY = 0;
                break;
            }
        }

        // Target y is the cursor's offset within the window applied to the new origin. PageHt is
        // reused below as the frame index, so after the loop PageHt == TotalFrames means no frame
        // held the target.
        int TgtY = e.TerWinOrgY + e.CurLineY;
        int BestPg = -1, BestDelta = 99999;

        for (PageHt = 0; PageHt < e.TotalFrames; PageHt++) {
            // Frames marked empty or with flag 0x1000 never receive the cursor.
            if (e.frame[PageHt].empty || True(e.frame[PageHt].flags & 0x1000))
                continue;

            // actively limit to cell if specified

            if (True(e.TerFlags3 & 32) && e.frame[PageHt].CellId != e.text[e.CurLine].cid)
                continue;

            if (TgtY >= e.frame[PageHt].y   // target is in this frame...
                    && TgtY < e.frame[PageHt].y + e.frame[PageHt].height) {
                e.CurLine = UnitsToLine(e.CursHorzPos, TgtY);
                break;
            }

            if (e.frame[PageHt].y >= TgtY &&   // look for closest if not in any
                    e.frame[PageHt].y - TgtY < BestDelta) {
                BestPg = PageHt;
                BestDelta = e.frame[PageHt].y - TgtY;
            }
        }

        // With no frame holding the target, the cursor goes to the first line of the nearest frame
        // that starts at or below it; CurPage is then left as set above.
        if (PageHt == e.TotalFrames && BestPg >= 0) // no frame holds the target,
            e.CurLine = e.frame[BestPg].PageFirstLine; // take the closest one below

        if (PageHt < e.TotalFrames) {
            // Frames before FirstPage2Frame belong to the first framed page, and the rest to the
            // last.
            if (PageHt < e.FirstPage2Frame) e.CurPage = e.FirstFramePage;
            else e.CurPage = e.LastFramePage;
        }

        e.CurCol = UnitsToCol(e.CursHorzPos, e.CurLine);

        FirstY = LineToUnits(e.CurLine);
        // If the new line's top lies outside the window, the caret is disengaged, except for
        // command 603.
        if (FirstY < e.TerWinOrgY || FirstY >= e.TerWinOrgY + e.TerWinHeight) {
            if (e.CommandId != 603)
                DisengageCaret();
        }

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return true;
    }

    /**
     * Scrolls up by one default font line, or three when MessageId is 522, and keeps the cursor at
     * the same window offset and x.
     */
    @Override
    boolean PgmWinUp() {
        int line = e.CurLine;
        int DltY;

        int FirstY = e.TerWinOrgY;

        DltY = e.TerFont[0].height;
        if (e.MessageId == 522) DltY *= 3;

        int gofor = ColToUnits(e.CurCol, e.CurLine, 1024); // keep the horizontal position

        if (e.TerWinOrgY == 0 && e.CurPage == 0) // already at the very top
            return true;

        // Scrolling would pass the top of the framed area while earlier pages exist, so frames for
        // the previous page are built first and the origin shifts down by FirstPageHeight, the
        // height now framed above it.
        if (e.FirstFramePage > 0   // not at top of first frame
                && DltY > e.TerWinOrgY) {
            // NewPage keeps FirstFramePage as read before CreateFrames runs.
            int NewPage =
                    e.FirstFramePage;                // append page before old first
            CreateFrames(false, e.FirstFramePage - 1,
                    e.FirstFramePage);    // create frames for it

            e.TerWinOrgY += e.FirstPageHeight;         // update org for added page
            // Keeps the visible bottom at least one step above CurTextHeight when the text allows
            // it.
            if (e.TerWinOrgY + e.TerWinHeight - DltY > e.CurTextHeight)
                e.TerWinOrgY = e.CurTextHeight - e.TerWinHeight + DltY; // keep last bit hidden if poss
            FirstY = e.TerWinOrgY;
            e.CurPage = NewPage;

            if (e.text[e.CurLine].page > e.LastFramePage)   // line is past the shown pages,
                line = e.CurLine = e.PageInfo[e.CurPage].FirstLine; // start on new page
        }

        e.TerWinOrgY -= DltY;        // new scroll position

        if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
        if (e.CurLineY < 0) e.CurLineY = 0;
        // CurLineY is clamped to the window and then to the text end, so the target y stays inside
        // the text.
        if (e.CurLineY > e.TerWinHeight) e.CurLineY = e.TerWinHeight;
        if (e.TerWinOrgY + e.CurLineY > e.CurTextHeight) e.CurLineY = e.CurTextHeight - e.TerWinOrgY;
        if (e.CurLineY < 0) e.CurLineY = 0;

        e.CurLine = UnitsToLine(gofor, e.TerWinOrgY + e.CurLineY);      // try to land at same col

        // The landing line is rejected in favour of the old line if it lies on a later page, more
        // than one page earlier, or before the first framed page.
        if (e.text[e.CurLine].page > e.text[line].page)
            e.CurLine = line;
        else if (e.text[e.CurLine].page < e.text[line].page - 1)
            e.CurLine = line;
        else if (e.text[e.CurLine].page < e.FirstFramePage)
            e.CurLine = line;

        e.CurCol = UnitsToCol(gofor, e.CurLine);

        SetTerWindowOrg();
        // The dy passed is the net origin change, including any shift from adding a page.
        PgmWinScroll(0, e.TerWinOrgY - FirstY);
        return true;
    }

    /**
     * Scrolls down by one default font line (three when MessageId is 522); at the bottom of the
     * framed area it frames the next page instead.
     */
    @Override
    boolean PgmWinDown() {
        int HtDelta, PrevLine;
        boolean PressedBot = false;

        PrevLine = e.CurLine;

        // if all text is already visible, no place to go

        if ((True(e.TerFlags8 & 128) ||
                True(e.TerFlags10 & 16)) && e.TerWinHeight > e.CurTextHeight
                && e.LastFramePage == e.TotalPages - 1)
            return true;

        int FirstY = e.TerWinOrgY;

        HtDelta = e.TerFont[0].height;  //  ht at least one line
        if (e.MessageId == 522) HtDelta *= 3;

        int gofor = ColToUnits(e.CurCol, e.CurLine, 1024);

        if (e.TerWinOrgY + e.TerWinHeight >= e.CurPageHeight && !PressedBot) // at bottom of current text block ? more frames to go?
        {
            if (e.LastFramePage >= e.TotalPages - 1) return (true);

            int PrevLastPage = e.LastFramePage;
            // When two pages were framed, the new frame set starts at the old last page, so the
            // origin moves up by the old first page's height.
            int delta = (e.FirstFramePage < e.LastFramePage) ? e.FirstPageHeight : 0;
            CreateFrames(false, e.LastFramePage, e.LastFramePage + 1); // append one page of frames
            PressedBot = true;  // in case we're at bottom of new frames also

            e.TerWinOrgY -= delta;
            FirstY = e.TerWinOrgY;
            e.CurPage = PrevLastPage;
        } else  // not at bottom, just scroll
            e.TerWinOrgY += HtDelta;

        int PageHeight = e.CurPageHeight;
        if (e.TerWinOrgY + e.TerWinHeight >= PageHeight)
            e.TerWinOrgY = PageHeight - e.TerWinHeight;

        if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;

        if (e.CurLineY < 0) e.CurLineY = 0;
        // The cursor's window offset is clamped so origin plus offset stays within CurTextHeight
        // and is not negative.
        if (e.TerWinOrgY + e.CurLineY > e.CurTextHeight) e.CurLineY = e.CurTextHeight - e.TerWinOrgY;
        if (e.CurLineY < 0) e.CurLineY = 0;

        e.CurLine = UnitsToLine(gofor, e.TerWinOrgY + e.CurLineY);

        // A landing more than one page past the old line goes to the last line of the first framed
        // page when that page directly follows; otherwise the cursor stays.
        if (e.text[e.CurLine].page > e.text[PrevLine].page + 1) {
            int p = e.text[PrevLine].page;
            int n = e.text[e.CurLine].page;

            if (e.FirstFramePage == p + 1)
                e.CurLine = e.PageInfo[e.FirstFramePage].LastLine;
            else e.CurLine = PrevLine;
        } else if (e.text[e.CurLine].page > e.LastFramePage)
            e.CurLine = PrevLine;
        else if (e.text[e.CurLine].page < e.text[PrevLine].page)
            e.CurLine = PrevLine;

        e.CurCol = UnitsToCol(gofor, e.CurLine);
        // The scroll and repaint are skipped when the origin is unchanged and no page was added.
        if (e.TerWinOrgY != FirstY || PressedBot) {
            SetTerWindowOrg();
            PgmWinScroll(0, e.TerWinOrgY - FirstY);
        }
        return true;
    }

    /**
     * Scrolls right by one character width and moves the cursor x by the same amount, clamped to
     * the window's right edge.
     */
    @Override
    boolean PgmWinRight() {
        int CharWth;

        int xpos = ColToUnits(e.CurCol, e.CurLine, 1024);
        int ypos = LineToUnits(e.CurLine);

        if (e.CurCol < e.text[e.CurLine].len) // push to next char
        {
            char[] dp = e.text[e.CurLine].txt;
            // OpenCfmt and CloseCfmt are paired on the same line; the width is the CharWidth entry
            // at index 65 of the font used by the cursor's character.
            short[] ss = OpenCfmt(e.CurLine);    // get line's char formats
            CharWth = e.TerFont[ss[e.CurCol]].CharWidth[65];  // char format
            CloseCfmt(e.CurLine);
        } else         // or at least, just keep going

            CharWth = LwrCharWidth(0, true, ' ');

        e.TerWinOrgX += CharWth;

        int textwdth = PageTextWidth();

        // Example: a text width of 2000 and a window of 800 cap the origin at 1200, and the next
        // check keeps it from going negative on narrow pages.
        if (e.TerWinOrgX + e.TerWinWidth > textwdth)
            e.TerWinOrgX = textwdth - e.TerWinWidth;

        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        xpos += CharWth;
        if (xpos > e.TerWinOrgX + e.TerWinWidth)
            xpos = e.TerWinOrgX + e.TerWinWidth;

        e.CurLine = UnitsToLine(xpos, ypos);
        e.CurCol = UnitsToCol(xpos, e.CurLine);

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return true;
    }

    /**
     * Mirror of PgmWinRight that scrolls left, using the width of the character before the cursor
     * and clamping both the origin and x at zero.
     */
    @Override
    boolean PgmWinLeft() {
        int CharWth;

        int xpos = ColToUnits(e.CurCol, e.CurLine, 1024);
        int ypos = LineToUnits(e.CurLine);

        if (e.CurCol > 0) // step back one char
        {
            char[] dp = e.text[e.CurLine].txt;
            short[] ss = OpenCfmt(e.CurLine);    // get line's char formats
            CharWth = e.TerFont[ss[e.CurCol - 1]].CharWidth[65];  // char format
            CloseCfmt(e.CurLine);
        } else         // or at least, just keep going

            CharWth = LwrCharWidth(0, true, ' ');

        e.TerWinOrgX -= CharWth;
        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        xpos -= CharWth;
        if (xpos < 0) xpos = 0;
        e.CurLine = UnitsToLine(xpos, ypos);
        e.CurCol = UnitsToCol(xpos, e.CurLine);

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return true;
    }


    @Override
    boolean PgmWinScroll(int dx, int dy) {
        e.UseTextMap = false;
        e.FrameClicked = e.PictureClicked = false;
        if (e.PageModifyCount == e.TerArg.modified) e.WrapFlag = 0;

        PaintTer();
        return (true);
    }

    @Override
    boolean PgmPageVert(int n) {
        int StartPg = e.CurPage;
        int CurY, Pg, Org, Rem;
        int ht;

        boolean NoDamp = True(e.TerOpFlags & 0x2000000);
        boolean AtTop = false;

        int Total = 10000 - e.VerThumbSize;           // compute y position in scroller
        int Range = SumPageScrHeight(0, e.TotalPages) - e.TerWinHeight;

        if (n < Total - 2) {
            // Example: Range 5000, Total 9000 and n 2000 give Org of about 1111; the loop then
            // subtracts page heights until Org falls inside a page, and the last page is chosen if
            // none does.
            Org = MulDiv(Range, n, Total);
            CurY = 0;
            for (Pg = 0; Pg < e.TotalPages - 1; Pg++) {  // find desired page
                ht = GetScrPageHt(Pg);
                if (CurY + ht > Org) break;
                CurY += ht;
            }
            Rem = Org - CurY;                 // rem = offset within page

            if (Rem >= SumPageScrHeight(Pg, 1))
                Rem = SumPageScrHeight(Pg, 1) - 1;
        } else {                // at end: show bottom of last page
            Pg = e.TotalPages - 1;

            Rem = GetScrPageHt(Pg) - e.TerWinHeight;
            if (Rem < 0) Rem = 0;
        }

        // When the page changes, pages are showing and TerOpFlags bit 0x2000000 is clear, the page
        // is shown from its top rather than at the proportional offset, except at the very end.
        if (Pg != e.CurPage && e.PagesShowing && !NoDamp &&
                (Pg < e.TotalPages - 1 || n < Total - 2))
            AtTop = true;

        e.CurPage = Pg;

        if (StartPg != e.CurPage)
            RefreshFrames(true);

        if (AtTop) {
            // The origin is relative to the first framed page, so a later page adds
            // FirstPageHeight.
            if (e.CurPage == e.FirstFramePage) e.TerWinOrgY = 0;
            else e.TerWinOrgY = e.FirstPageHeight;
        } else {
            if (e.CurPage == e.FirstFramePage) e.TerWinOrgY = Rem;
            else e.TerWinOrgY = e.FirstPageHeight + Rem;

            if (e.TerWinOrgY >= e.CurPageHeight - e.TerWinHeight)    // don't scroll past
                e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight;

            if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
        }

        SetTerWindowOrg();
        CurY = e.TerWinOrgY;
        // The cursor search y is kept below CurTextHeight.
        if (CurY >= e.CurTextHeight) CurY = e.CurTextHeight - 1;

        e.CurLine = UnitsToLine(0, CurY);
        e.CurCol = 0;

        e.UseTextMap = false;
        PaintTer();
        return true;
    }

    @Override
    boolean PgmPageLeft(boolean BigJump) {
        int PrevX = e.TerWinOrgX;

        // Example: a window 800 wide moves 400 on a big jump and 100 on a small one.
        if (BigJump) e.TerWinOrgX -= e.TerWinWidth / 2; // big jump
        else e.TerWinOrgX -= e.TerWinWidth / 8;     // small jump

        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        SetTerWindowOrg();
        if (BigJump) {
            e.UseTextMap = false;
            PaintTer();
        } else
            PgmWinScroll(e.TerWinOrgX - PrevX, 0);
        return true;
    }

    @Override
    boolean PgmPageRight(boolean BigJump) {
        int PrevX = e.TerWinOrgX;

        // The width is one larger than PageTextWidth; if the window is wider than that, nothing
        // moves.
        int pgwdth = PageTextWidth() + 1;

        if (pgwdth < e.TerWinWidth) return (true);

        if (BigJump) e.TerWinOrgX += e.TerWinWidth / 2; // big jump
        else e.TerWinOrgX += e.TerWinWidth / 8;     // small jump

        if (e.TerWinOrgX + e.TerWinWidth > pgwdth)
            e.TerWinOrgX = pgwdth - e.TerWinWidth;

        if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;

        SetTerWindowOrg();
        if (BigJump) {
            e.UseTextMap = false;
            PaintTer();
        } else
            PgmWinScroll(e.TerWinOrgX - PrevX, 0);
        return true;
    }

    @Override
    boolean PgmPageHorz(int x) {
        int PgWdth = PageTextWidth();

        if (PgWdth < e.TerWinWidth) return (true);

        if (10000 - e.HorThumbSize == 0) return (true);

        // Example: page width 2000, window 800 and thumb 1000 give 1200 * x / 9000, so x = 4500
        // yields 600. A zero divisor returns early above.
        e.TerWinOrgX = (PgWdth - e.TerWinWidth) * x / (10000 - e.HorThumbSize);
        if (e.TerWinOrgX > PgWdth - e.TerWinWidth) e.TerWinOrgX = PgWdth - e.TerWinWidth;

        SetTerWindowOrg();
        e.UseTextMap = false;
        PaintTer();
        return (true);
    }

    /**
     * Only acts in page mode without a fitted view, for a single page with BodyPadding of at least
     * 60.
     */
    public boolean TerShrinkPageToFit(boolean redraw) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (!e.TerArg.PageMode || e.TerArg.FittedView) return false;

        if (e.TotalPages > 1 || e.BodyPadding < 60) {  // only a single page with enough padding
            return false;
        }

        int sect = e.PageInfo[0].TopSect;

        // The new height is PprHeight scaled by 1440 less the padding above 60. Example: PprHeight
        // 11 and BodyPadding 100 give 15840 - 40 = 15800.
        int ht = (int) (e.TerSect[0].PprHeight * 1440.0) - (e.BodyPadding - 60);

        e.TerSetSectPageSize(-1, 255, -1, ht, redraw);

        return true;
    }


    /**
     * Stores the width; frames are rebuilt and painted only when redraw is true.
     */
    public boolean TerSetPageBorderWidth(int wdth, boolean redraw) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        e.PageBorderWidth = wdth;

        if (redraw) {
            RefreshFrames(true);
            PaintTer();
        }
        return true;
    }

    /**
     * A white page background yields TextDefBkColor; any other colour is returned as set.
     */
    @Override Color PageColor() {
        return IsSameColor(e.PageBkColor, CLR_WHITE)
                ? e.TextDefBkColor :
                e.PageBkColor;
    }
    public boolean TerSetPageBkColor(String ColorName) {
        return TerSetPageBkColor(StringToColor(ColorName));
    }

    /**
     * Counts as a modification but does not repaint.
     */
    public boolean TerSetPageBkColor(Color color) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        e.PageBkColor = color;
        e.TerArg.modified++;
        return true;
    }

    /**
     * Fills CrX, CrY, CrWidth and CrHeight, in window coordinates for mode 2 or screen coordinates
     * for mode 1, and returns false outside page mode, for other modes or for unframed pages; a
     * negative page means the current one.
     */
    public boolean TerGetPageOffset(int page, int mode)    // page rect in screen units, returns true if shown
    {
        boolean visible = true;

        if (!e.IsHandleCreated) e.TerCreateControl();
        int x, y, ht, x2;

        x = y = ht = x2 = 0;
        // The Cr* fields are zeroed before any early return, so callers never read stale values.
        e.CrHeight = e.CrWidth = e.CrY = e.CrX = 0; // cleared in case of early return

        if (!e.TerArg.PageMode) return false;

        if (mode != 1 && mode != 2) return false;

        if (page < 0) page = e.CurPage;

        if (page < e.FirstFramePage || page > e.LastFramePage)    // not showing
            return false;

        y = 0;
        if (page > e.FirstFramePage) y += e.FirstPageHeight;

        if (e.BorderShowing) y += UnitToScrY(e.TopBorderHeight);    // top border offset

        y -= e.TerWinOrgY;            // offset in window coords

        if (y > e.TerWinHeight) visible = false;   // top not shown
        // A top above the window still counts as visible while the bottom of the first page, less
        // borders, is within it.
        if (y < 0)               // top above window could still be offset by page ht...
        {
            ht = e.FirstPageHeight;    // ...if first page partly shown
            if (e.BorderShowing)
                ht -= UnitToScrY(e.TopBorderHeight + e.BotBorderHeight);
            if (y + ht < 0)
                visible = false;    // if really off window up top
        }

        if (mode == 1) y += e.TerWinRect.top;    // window to screen offset

        x = 0;
        if (e.BorderShowing) x += UnitToScrX(e.LeftBorderWidth);
        x -= e.TerWinOrgX;
        if (x > e.TerWinWidth) visible = false;

        if (mode == 1) x += e.TerWinRect.left;

        // For the later framed page, the height runs from the first frame of that page to the end
        // of the last frame.
        if (page == e.FirstFramePage)
            ht = e.FirstPageHeight;
        else
            ht = e.frame[e.TotalFrames - 1].y +   // from end of last frame...
                    e.frame[e.TotalFrames - 1].height -   // to start of first body frame
                    e.frame[e.FirstPage2Frame].y;

        if (e.BorderShowing) {
            ht -= UnitToScrY(e.TopBorderHeight) +      // backup to content border
                    (page + 1 == e.TotalPages
                            ? UnitToScrY(e.TopBorderHeight)
                            : UnitToScrY(e.BotBorderHeight));
        }

        int sect = e.PageInfo[page].TopSect;
        // The width comes from the section's PgWidth times ScrResX, not from the frames.
        x2 = (int) (e.TerSect1[sect].PgWidth * e.ScrResX);

        e.CrX = x;
        e.CrY = y;
        e.CrWidth = x2;
        e.CrHeight = ht;

        return (visible);
    }

    public boolean TerPosPage(int Page) {
        return TerSetPagePos(Page, 0);
    }

    /**
     * YOrigin is in twips and is converted to screen units; when the page changed or is not
     * already the first framed page, frames are rebuilt starting at it.
     */
    public boolean TerSetPagePos(int page, int YOrigin) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (!e.TerArg.PageMode) return false;

        YOrigin = TwipsToScrY(YOrigin);
        int old = e.CurPage;

        e.CurPage = page;

        if (old != e.CurPage || e.CurPage != e.FirstFramePage)
            CreateFrames(false, e.CurPage, e.CurPage + 1); // one page of frames

        if (e.CurPage == e.FirstFramePage) e.TerWinOrgY = YOrigin;
        else e.TerWinOrgY = e.FirstPageHeight + YOrigin;

        if (e.TerWinOrgY >= e.CurPageHeight - e.TerWinHeight // don't scroll past
                && e.CurPageHeight > e.TerWinHeight)
            e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight;

        // Page 0 that fits entirely in the window always shows from the top.
        if (e.TerWinOrgY > 0 && e.CurPage == 0 && e.CurPageHeight <= e.TerWinHeight)
            e.TerWinOrgY = 0;

        SetTerWindowOrg();

        // pick a line within bounds for cursor

        old = e.TerWinOrgY;
        // The cursor goes to column 0 of the line at the origin, kept below CurTextHeight, and the
        // caret is disengaged if engaged.
        if (old >= e.CurTextHeight) old = e.CurTextHeight - 1;

        e.CurLine = UnitsToLine(0, old);
        e.CurCol = 0;

        if (e.CaretEngaged)
            DisengageCaret();

        PaintTer();
        return true;
    }


    /**
     * Out-of-range page numbers are clamped to the first or last page.
     */
    public int TerGetPageFirstLine(int page) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (page < 0) page = 0;

        if (page > e.TotalPages - 1) page = e.TotalPages - 1;

        return (e.PageInfo[page].FirstLine);
    }

    public int TerGetDispPageNo(int page) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        // Page numbers outside 0..TotalPages-1 return 0 rather than throwing.
        return page >= 0 && page < e.TotalPages ? e.PageInfo[page].DispNbr : 0;
    }

    public boolean TerGetPageOrient(int page) {
        return TerGetPageOrientEx(page);
    }

    public boolean TerGetPageOrientEx(int page) {
        return TerGetPageOrient2(page);
    }

    /**
     * Clamps the page, puts the section's page size in CrWidth/CrHeight scaled by 1440 and its
     * hidden offsets in twips in CrHiddenX/CrHiddenY, and returns the section's IsPortrait flag.
     */
    public boolean TerGetPageOrient2(int page) {
        if (!e.IsHandleCreated) e.TerCreateControl();

        if (page < 0) page = 0;

        if (page >= e.TotalPages) page = e.TotalPages - 1;

        int sect = e.TerGetPageSect(page);

        e.CrWidth = (int) (e.TerSect1[sect].PgWidth * 1440.0);
        e.CrHeight = (int) (e.TerSect1[sect].PgHeight * 1440.0);
        e.CrHiddenX = UnitToTwipsX(e.TerSect1[sect].HiddenX);
        e.CrHiddenY = UnitToTwipsY(e.TerSect1[sect].HiddenY);

        return (e.TerSect[sect].IsPortrait);
    }

}
