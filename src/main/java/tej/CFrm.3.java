package tej;

import java.awt.Color;

class CFrm extends COp {

     void CreateFramesScr() {
        int y;
        int i;
        int nw;
        int j;
        int pgNo = e.FirstFramePage;
        boolean flg = true;
        int currentPageTextHt = 0;
        int PreviousPageScrHt = 0;
        e.CurPageHeight = 0;
        e.CurTextHeight = 0;
        for (i = 0; i < e.TotalFrames; i++) {
            // Save the unit-space x before it is overwritten below; line 55 needs it to convert
            // the right edge.
            nw = e.frame[i].x;
            e.frame[i].ScrY = UnitToScrY(e.frame[i].y);
            // Height is the difference of two converted edges, so stacked frames meet without gaps
            // or overlaps from rounding.
            e.frame[i].ScrHeight = UnitToScrY(e.frame[i].y + e.frame[i].height) - e.frame[i].ScrY;
            e.frame[i].CellSpacing = UnitToScrY(e.frame[i].CellSpacing);
            if ((e.frame[i].level > 0) && (e.frame[i].CellId > 0)) {
                if (e.frame[i].empty == false) {
                    j = e.cell[e.frame[i].CellId].row;
                    if ((e.cell[e.frame[i].CellId].RowSpan == 1) && (False(e.cell[e.frame[i].CellId].flags & 0x10)) && (e.TableRow[j].NextRow <= 0))
                        e.TableRow[j].height = ScrToUnitY(e.frame[i].ScrHeight);
                }
            }
            if ((e.frame[i].empty == false) && (False(e.frame[i].flags & 0x800)) && (e.frame[i].PageFirstLine >= 0)) {
                y = e.frame[i].y + e.frame[i].SpaceTop;
                // Each line's screen height is the difference of converted running positions, so
                // the line heights add up to the frame's converted span. If the conversion halved
                // and truncated, heights 3 and 3 would give 1 and 2 rather than 1 and 1.
                for (j = e.frame[i].PageFirstLine; j <= e.frame[i].PageLastLine; j++) {
                    if (TableLevel(j) == e.frame[i].level) {
                        if (e.UnitResY == e.ScrResY)
                            e.text[j].ScrHt = e.text[j].height;
                        else {
                            y += e.text[j].height;
                            e.text[j].ScrHt = UnitToScrY(y) - UnitToScrY(y - e.text[j].height);
                        }
                    }
                }
            }
            // Frames with 0x20000 set and no 0x80000 are placed flush to the left of the previous
            // frame, which this pass has already converted. This needs i > 0.
            if ((e.frame[i].RowId > 0) && True(e.frame[i].flags & 0x20000)) {
                e.frame[i].width = UnitToScrX(e.frame[i].width);
                if (True(e.frame[i].flags & 0x80000))
                    e.frame[i].x = UnitToScrX(e.frame[i].x);
                else
                    e.frame[i].x = e.frame[i - 1].x - e.frame[i].width;
            } else {
                // Later cells of the same row are chained to the previous cell's converted edge
                // plus both spacings, so rounding cannot open gaps between cells.
                if ((i > 0) && (e.frame[i].RowId > 0) && (e.frame[i - 1].RowId == e.frame[i].RowId))
                    e.frame[i].x = e.frame[i - 1].x + e.frame[i - 1].width + e.frame[i - 1].CellSpacing + e.frame[i].CellSpacing;
                else
                    e.frame[i].x = UnitToScrX(e.frame[i].x);
                // Width comes from the converted right edge minus the converted left edge, for the
                // same rounding reason as the height.
                e.frame[i].width = UnitToScrX(nw + e.frame[i].width) - e.frame[i].x;
            }
            // From here on x, y, width and height hold screen values, and the checks below compare
            // in screen space.
            e.frame[i].ScrX = e.frame[i].x;
            e.frame[i].ScrWidth = e.frame[i].width;
            e.frame[i].y = e.frame[i].ScrY;
            e.frame[i].height = e.frame[i].ScrHeight;
            // -1 means no limit and must stay unconverted.
            if (e.frame[i].LimitY != -1)
                e.frame[i].LimitY = UnitToScrY(e.frame[i].LimitY);
            e.frame[i].SpaceTop = UnitToScrY(e.frame[i].SpaceTop);
            e.frame[i].SpaceBot = UnitToScrY(e.frame[i].SpaceBot);
            e.frame[i].SpaceLeft = UnitToScrX(e.frame[i].SpaceLeft);
            e.frame[i].SpaceRight = UnitToScrX(e.frame[i].SpaceRight);
            if (((e.frame[i].empty == false) || (True(e.frame[i].flags & 0x2000))) && (e.frame[i].y + e.frame[i].TextHeight > e.CurTextHeight))
                e.CurTextHeight = e.frame[i].y + e.frame[i].TextHeight;
            if ((e.frame[i].y + e.frame[i].height > e.CurPageHeight) && (e.frame[i].ParaFrameId == 0))
                e.CurPageHeight = e.frame[i].y + e.frame[i].height;
            // This keeps the bottom of the last frame before FirstPage2Frame, not the largest
            // bottom.
            if (i < e.FirstPage2Frame)
                e.FirstPageHeight = e.frame[i].y + e.frame[i].height;
            // first frame of the second page: close the text height of the first page
            if ((PreviousPageScrHt == 0) && (i >= e.FirstPage2Frame) && flg) {
                e.PageInfo[pgNo].TextHt = currentPageTextHt;
                PreviousPageScrHt = currentPageTextHt;
                e.PageInfo[pgNo].ScrHt = e.PageInfo[pgNo].TextHt;
                pgNo++;
                currentPageTextHt = 0;
                flg = false;
            }
            // nw is reused here as a yes/no flag.
            nw = 0;
            if ((e.frame[i].empty == false) && (False(e.frame[i].flags & 0x1000))) {
                if (e.frame[i].ScrY + e.frame[i].TextHeight > currentPageTextHt)
                    nw = 1;
            }
            // 0x2000 frames, such as the footnote frame, always set the page text bottom, even
            // when it lies above the current value.
            if (True(e.frame[i].flags & 0x2000))
                nw = 1;
            if (nw == 1)
                currentPageTextHt = e.frame[i].ScrY + e.frame[i].TextHeight;
            // This grows the frame by one pixel on each side after the page heights are taken, so
            // those heights do not include the growth.
            if (True(e.frame[i].flags & 0x60)) {
                e.frame[i].y--;
                e.frame[i].height += 2;
            }
        }
        e.PageInfo[pgNo].TextHt = currentPageTextHt;
        // On a second page, its text height is made relative to the bottom of the first page.
        if (pgNo > e.FirstFramePage) {
            e.PageInfo[pgNo].TextHt = e.PageInfo[pgNo].TextHt - PreviousPageScrHt;
        }
        e.PageInfo[pgNo].ScrHt = e.PageInfo[pgNo].TextHt;
    }

    /**
     * Always returns true. Box heights are only recomputed for unrotated text (angle 0).
     */
    boolean SetBoxFrameHt(int fr, int pfr, int FmHt, int ln) {
        int angle;
        int ht;
        CTc.ClsFrame fm;
        ht = FmHt;
        angle = e.ParaFrame[pfr].TextAngle;
        fm = e.frame[fr];
        int spTp = fm.SpaceTop;
        int spBo = fm.SpaceBot;
        fm.PageLastLine = ln;
        if (angle == 0) {
            if (False(e.ParaFrame[pfr].flags & 0x4000000)) {
                int mh = TwipsToUnitY(e.ParaFrame[pfr].MinHeight);
                if (True(e.ParaFrame[pfr].flags2 & 0x100000))
                    mh = 0;
                // The frame follows its content plus top and bottom spacing when there is no
                // minimum height, when 0x80 is clear, or when a flags2 bit overrides it.
                if ((mh == 0) || (False(e.ParaFrame[pfr].flags & 0x80)) || (True(e.ParaFrame[pfr].flags2 & 0x100400))) {
                    ht += spTp + spBo;
                    // If the content is not above the minimum, the previous frame height is kept.
                    if (ht > mh)
                        fm.height = ht;
                    if (fm.height != TwipsToUnitY(e.ParaFrame[pfr].height)) {
                        e.PaintFlag = 6;
                        // The stored paragraph-frame height is updated only when the new height is
                        // at least the minimum. The repaint flag is set either way.
                        if (fm.height >= mh) {
                            e.ParaFrame[pfr].height = UnitToTwipsY(fm.height);
                        }
                    }
                }
            }
        }
        fm.ScrHeight = UnitToScrY(fm.height);
        fm.TextHeight = 0;
        e.frame[fr] = fm;
        return true;
    }

    /**
     * Builds four frames: a full-width top strip, left and right side strips, and a top-margin
     * frame between them. The cursor is returned through CrPy, CrSy and CrFrameNo, and the side
     * strip indexes through CrLeftFrame and CrRightFrame.
     */
    boolean CreatePageBorderFrames(int nPage, int Py, int Sy, int iFrm) {
        int y;
        int sy;
        int ty;
        int Width;
        int ht;
        e.CrPy = Py;
        e.CrSy = Sy;
        e.CrFrameNo = iFrm;
        y = e.CrPy;
        sy = e.CrSy;
        ty = e.CrFrameNo;
        int Section = GetSection(e.PageInfo[nPage].FirstLine);
        e.LeftBorderWidth = TwipsToUnitX(e.PageBorderWidth);
        Width = (int) (e.UnitResX * e.TerSect1[Section].PgWidth);
        // When the window is wider than the page, the page is centred. For example, a window of
        // 1000, a page of 800 and a border of 50 give 900 < 1000, so the border becomes 100.
        if ((Width + 2 * e.LeftBorderWidth) < ScrToUnitX(e.TerWinWidth))
            e.LeftBorderWidth = (ScrToUnitX(e.TerWinWidth) - Width) / 2;
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = nPage;
        e.frame[ty].y = y;
        e.frame[ty].ScrY = sy;
        e.frame[ty].x = 0;
        e.frame[ty].width = Width + 2 * e.LeftBorderWidth;
        e.TopBorderHeight = TwipsToUnitY(e.PageBorderWidth);
        e.frame[ty].height = e.TopBorderHeight;
        // The bottom border is a quarter of the top, but never less than a quarter of 360 twips.
        e.BotBorderHeight = e.TopBorderHeight / 4;
        if (e.BotBorderHeight < (TwipsToUnitY(360) / 4))
            e.BotBorderHeight = TwipsToUnitY(360) / 4;
        e.frame[ty].ScrHeight = UnitToScrY(e.TopBorderHeight);
        e.frame[ty].LeftBorderWdth = e.LeftBorderWidth;
        y += e.frame[ty].height;
        sy += e.frame[ty].ScrHeight;
        e.frame[ty].flags = 129;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        int ty1 = ty;
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = nPage;
        e.frame[ty].y = y;
        e.frame[ty].ScrY = sy;
        e.frame[ty].x = 0;
        e.frame[ty].width = e.LeftBorderWidth;
        // The side strips start at a full page height. CreatePageBorderBot resets them to end
        // below the footer margin.
        e.frame[ty].height = (int) (e.UnitResY * e.TerSect1[Section].PgHeight);
        e.frame[ty].ScrHeight = UnitToScrY(e.frame[ty].height);
        e.frame[ty].flags = 32;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        int ty2 = ty;
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = nPage;
        e.frame[ty].y = y;
        e.frame[ty].ScrY = sy;
        e.frame[ty].x = e.LeftBorderWidth + Width;
        e.frame[ty].width = e.LeftBorderWidth;
        e.frame[ty].height = (int) (e.UnitResY * e.TerSect1[Section].PgHeight);
        e.frame[ty].ScrHeight = UnitToScrY(e.frame[ty].height);
        e.frame[ty].flags = 65;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = nPage;
        e.frame[ty].y = y;
        e.frame[ty].ScrY = sy;
        // The margin frame fills exactly the gap between the two side strips.
        e.frame[ty].x = e.frame[ty1].x + e.frame[ty1].width;
        e.frame[ty].width = e.frame[ty2].x - e.frame[ty].x;
        if (e.ViewPageHdrFtr) {
            if (PageHdrHeight2(nPage, false, true) > 0)
                ht = (int) (e.UnitResY * e.TerSect[Section].HdrMargin);
            else
                ht = (int) (e.UnitResY * e.TerSect[Section].TopMargin);
            e.frame[ty].height = ht;
        } else
            e.frame[ty].height = (int) (e.UnitResY * e.TerSect[Section].TopMargin);
        e.frame[ty].ScrHeight = UnitToScrY(e.frame[ty].height);
        y += e.frame[ty].height;
        sy += e.frame[ty].ScrHeight;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        e.CrPy = y;
        e.CrSy = sy;
        e.CrFrameNo = ty;
        e.CrLeftFrame = ty1;
        e.CrRightFrame = ty2;
        return true;
    }

    boolean CreateWatermarkFrame(int p, int y, int fno, int sy, int x, int ax, int ay, int ayp) {
        int pf, fr;
        e.CrFrameNo = fr = fno;
        // With no watermark, nothing is added and CrFrameNo stays at fno.
        if (e.WmParaFID <= 0) return true;
        pf = e.WmParaFID;
        if (!e.repaginating)
            PosWatermarkFrame(p);
        e.frame[fr].empty = true;
        SetParaFrameY(pf, fr, y, ax, ay, ayp, sy, -1, p);
        e.frame[fr].x = TwipsToUnitX(e.ParaFrame[pf].x);
        if (e.BorderShowing)
            e.frame[fr].x += e.LeftBorderWidth + x;
        e.frame[fr].width = TwipsToUnitY(e.ParaFrame[pf].width);
        e.frame[fr].height = TwipsToUnitY(e.ParaFrame[pf].height);
        e.frame[fr].ScrHeight = UnitToScrY(e.frame[fr].height);
        e.frame[fr].BoxFrame = fr;
        e.frame[fr].flags = 0x200000;
        e.frame[fr].ParaFrameId = pf;
        e.TotalFrames++;
        fr++;
        InitFrame(fr);
        e.CrFrameNo = fr;
        return true;
    }

    /**
     * Adds empty frames for the cells after cell, up to cellEnd, in rows flagged 0x10 on pages the
     * row covers. Results go back through CrCellFramed, CrPx and CrFrameNo. The assignments to the
     * parameters at the end have no effect outside.
     */
    boolean FrameEmptyCells(int row, int cell, int cellEnd, int Px, int y, int ht, int FrameNo, int sn, int nPage) {
        Color[] Color = new Color[4];
        int sCell = cell;
        int FF = FrameNo;
        int px = Px;
        int span = 1;
        e.CrCellFramed = cell;
        e.CrPx = Px;
        e.CrFrameNo = FrameNo;
        if (False(e.TableRow[row].flags & 0x10))
            return true;
        if ((nPage < e.TableAux[row].FirstPage) || (nPage > e.TableAux[row].LastPage))
            return true;
        // A cell of 0 means start at the row's first cell.
        if (True(sCell))
            sCell = e.cell[sCell].NextCell;
        else
            sCell = e.TableRow[row].FirstCell;
        // If a later row already started on an earlier page, span becomes 0 and the frames get no
        // shading, colour or borders.
        if (nPage > 0) {
            int tr = e.TableRow[row].NextRow;
            while ((tr > 0) && (e.TableAux[tr].FirstPage <= nPage)) {
                if (e.TableAux[tr].FirstPage < nPage) {
                    span = 0;
                    break;
                }
                tr = e.TableRow[tr].NextRow;
            }
        }
        while (sCell != cellEnd && (sCell > 0)) {
            e.frame[FF].empty = true;
            e.frame[FF].PageNo = nPage;
            e.frame[FF].y = y;
            e.frame[FF].ScrY = UnitToScrY(y);
            e.frame[FF].x = px;
            e.frame[FF].width = TwipsToUnitX(e.cell[sCell].width);
            e.frame[FF].height = ht;
            e.frame[FF].ScrHeight = UnitToScrY(y + ht) - UnitToScrY(y);
            e.frame[FF].sect = sn;
            e.frame[FF].RowId = row;
            e.frame[FF].CellId = sCell;
            if (span == 1) {
                e.frame[FF].shading = e.cell[sCell].shading;
                e.frame[FF].BackColor = e.cell[sCell].BackColor;
            }
            e.frame[FF].level = e.cell[sCell].level;
            if (True(e.cell[sCell].flags & 0x4000)) {
                e.frame[FF].flags |= 0x400;
            }
            e.frame[FF].flags1 |= 1;
            if (span == 1) {
                e.frame[FF].border = GetCellFrameBorder(sCell, nPage, Color);
                e.frame[FF].BorderWidth[2] = e.CrLeftWidth;
                e.frame[FF].BorderWidth[3] = e.CrRightWidth;
                e.frame[FF].BorderWidth[0] = e.CrTopWidth;
                e.frame[FF].BorderWidth[1] = e.CrBotWidth;
                for (int side = 0; side < 4; side++)
                    e.frame[FF].BorderColor[side] = Color[side];
            }
            cell = sCell;
            sCell = e.cell[sCell].NextCell;
            FF++;
            // Advance by the width just stored, since FF has already moved on.
            px += e.frame[FF - 1].width;
            InitFrame(FF);
        }
        FrameNo = FF;
        Px = px;
        e.CrCellFramed = cell;
        e.CrPx = Px;
        e.CrFrameNo = FrameNo;
        return true;
    }

    boolean CreatePageBorderBot(int nPage, int Py, int Sy, int ixFmLt, int ixFmRt) {
        int y;
        int sy;
        int ty;
        int ht;
        e.CrPy = Py;
        e.CrSy = Sy;
        y = e.CrPy;
        sy = e.CrSy;
        ty = e.TotalFrames;
        int Section = GetSection(e.PageInfo[nPage].FirstLine);
        // Empty frame at hdr/ftr bot
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = nPage;
        e.frame[ty].y = y;
        e.frame[ty].ScrY = sy;
        e.frame[ty].x = e.frame[ixFmLt].x + e.frame[ixFmLt].width;
        e.frame[ty].width = e.frame[ixFmRt].x - e.frame[ty].x;
        e.frame[ty].height = (int) (e.UnitResY * e.TerSect[Section].FtrMargin);
        e.frame[ty].ScrHeight = UnitToScrY(e.frame[ty].height);
        y += e.frame[ty].height;
        sy += e.frame[ty].ScrHeight;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        // Both side strips are stretched to end at the bottom of the footer-margin frame, in units
        // and on screen.
        e.frame[ixFmLt].height = e.frame[ixFmRt].height = y - e.frame[ixFmLt].y;
        e.frame[ixFmLt].ScrHeight = e.frame[ixFmRt].ScrHeight = sy - e.frame[ixFmLt].ScrY;
        // With headers and footers shown, the bottom border goes one page height below this page's
        // top border frame (flag 0x80, set as 129).
        if (e.ViewPageHdrFtr) {
            int j = ty - 1;
            while (j >= 0) {
                if ((e.frame[j].PageNo == nPage) && (True(e.frame[j].flags & 0x80))) {
                    ht = (int) (e.TerSect1[Section].PgHeight * e.UnitResY);
                    y = e.frame[j].y + e.frame[j].height + ht;
                    ht = (int) (e.TerSect1[Section].PgHeight * e.ScrResY);
                    sy = e.frame[j].y + e.frame[j].ScrHeight + ht;
                    break;
                }
                j--;
            }
        }
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = nPage;
        e.frame[ty].y = y;
        e.frame[ty].ScrY = sy;
        e.frame[ty].x = 0;
        e.frame[ty].width = (int) (e.UnitResX * e.TerSect1[Section].PgWidth) + 2 * e.LeftBorderWidth;
        e.frame[ty].LeftBorderWdth = e.LeftBorderWidth;
        // The last page gets the full top-border height, other pages the smaller bottom height.
        e.frame[ty].height = (nPage + 1 >= e.TotalPages) ? e.TopBorderHeight : e.BotBorderHeight;
        e.frame[ty].ScrHeight = UnitToScrY(e.frame[ty].height);
        y += e.frame[ty].height;
        sy += e.frame[ty].ScrHeight;
        e.frame[ty].flags = 259;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        e.CrPy = y;
        e.CrSy = sy;
        return true;
    }

    boolean CreatePageBox(int p, int x, int y, int s, int TextWidth) {
        int y1;
        int x1;
        int wd, hi, ty;
        ty = e.TotalFrames;
        int sn = s;
        // BorderOpts 32 insets the box from the page edges by BorderSpace. Otherwise the box wraps
        // the margins, pushed out by BorderSpace. Indexes 0 to 3 are top, bottom, left, right.
        boolean InsideMargin = (e.TerSect[sn].BorderOpts == 32);
        if (False(e.TerSect[sn].border)) return true;
        if ((e.InPrinting == false) && (e.BorderShowing == false)) return true;
        // Flag 8 is set only when a box frame is really added.
        e.PageInfo[p].flags |= 8;
        if (InsideMargin) {
            y1 = y + TwipsToUnitY(e.TerSect[sn].BorderSpace[0]);
            x1 = x + TwipsToUnitX(e.TerSect[sn].BorderSpace[2]);
            hi = (int) (e.UnitResY * e.TerSect1[sn].PgHeight) - TwipsToUnitY(e.TerSect[sn].BorderSpace[0] + e.TerSect[sn].BorderSpace[1]);
            wd = (int) (e.UnitResX * e.TerSect1[sn].PgWidth) - TwipsToUnitX(e.TerSect[sn].BorderSpace[2] + e.TerSect[sn].BorderSpace[3]);
        } else {
            y1 = y + (int) (e.UnitResY * e.TerSect[sn].TopMargin) - TwipsToUnitY(e.TerSect[sn].BorderSpace[0]);
            x1 = x + (int) (e.UnitResY * e.TerSect[sn].LeftMargin) - TwipsToUnitX(e.TerSect[sn].BorderSpace[2]);
            hi = (int) (e.UnitResY * (e.TerSect1[sn].PgHeight - e.TerSect[sn].TopMargin - e.TerSect[sn].BotMargin)) + TwipsToUnitY(e.TerSect[sn].BorderSpace[0] + e.TerSect[sn].BorderSpace[1]);
            wd = (int) (e.UnitResX * (e.TerSect1[sn].PgWidth - e.TerSect[sn].LeftMargin - e.TerSect[sn].RightMargin)) + TwipsToUnitX(e.TerSect[sn].BorderSpace[2] + e.TerSect[sn].BorderSpace[3]);
        }
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = p;
        e.frame[ty].y = y1;
        e.frame[ty].ScrY = UnitToScrY(y1);
        e.frame[ty].x = x1;
        e.frame[ty].width = wd;
        e.frame[ty].height = hi;
        e.frame[ty].ScrHeight = UnitToScrY(e.frame[ty].height);
        e.frame[ty].sect = sn;
        e.frame[ty].flags = 65537;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        return true;
    }

    boolean CreateFnoteFrame(int p, int y, int sy, int wdth, int spL, int spR) {
        int ty;
        e.CrPy = y;
        e.CrSy = sy;
        ty = e.TotalFrames;
        int sn = GetSection(e.PageInfo[p].FirstLine);
        e.frame[ty].empty = true;
        e.frame[ty].PageNo = p;
        e.frame[ty].y = y;
        e.frame[ty].ScrY = sy;
        e.frame[ty].PageFirstLine = e.PageInfo[p].FirstLine;
        e.frame[ty].PageLastLine = e.PageInfo[p].LastLine;
        e.frame[ty].width = wdth;
        e.frame[ty].height = e.PageInfo[p].FnoteHt;
        e.frame[ty].TextHeight = e.frame[ty].ScrHeight = UnitToScrY(e.frame[ty].height);
        e.frame[ty].sect = sn;
        // 0x2000 makes CreateFramesScr count this frame's bottom as the page text bottom.
        e.frame[ty].flags |= 0x2000;
        if (e.BorderShowing) {
            e.frame[ty].x = e.LeftBorderWidth;
            e.frame[ty].width += spL + spR;
            e.frame[ty].SpaceLeft = spL;
        } else {
            e.frame[ty].x = 0;
            e.frame[ty].flags |= 1;
        }
        y += e.frame[ty].height;
        sy += e.frame[ty].ScrHeight;
        e.TotalFrames++;
        ty++;
        InitFrame(ty);
        e.CrPy = y;
        e.CrSy = sy;
        return true;
    }

    public boolean TerGetPageBorderDim() {
        if (!e.IsHandleCreated) e.TerCreateControl();
        e.CrWidth = UnitToTwipsX(e.LeftBorderWidth);
        e.CrHeight = UnitToTwipsX(e.TopBorderHeight);
        return true;
    }

    int BlankHdrFrameHeight(int p, int hidden_py, int SectNo) {
        // Blank frame on top of hdr
        int h;
        h = (int) (e.TerSect[SectNo].HdrMargin * e.UnitResY) - e.TerSect1[SectNo].HiddenY;
        return h;
    }

}
