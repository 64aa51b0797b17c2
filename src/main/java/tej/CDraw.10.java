package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

class CDraw extends COp {

    //*************************************************************************
    //                                  DrawAllScrFrameBorders
    //*************************************************************************
    @Override
    boolean DrawAllScrFrameBorders(Graphics2D gr, boolean ClipRgnSet, CTc.ClsGraphicsState gs)
    {
        int fr, ln, line, FrId, j;
        CTc.ClsFrameBorder tBorder;

        for (fr = 0; fr < e.TotalScrFrameBorders; fr++) {
            // Width starts at 0, so a side whose bit is not set in the cell's border mask is drawn
            // only when table grid lines are shown.
            e.ScrFrameBorder[fr].width = 0;
            line = e.ScrFrameBorder[fr].frm;
            FrId = e.frame[line].CellId;
            if (FrId <= 0) return true;

            // For a cell spanning rows, the bottom width comes from the last spanned cell;
            // DrawScrFrameBorders likewise takes colour and width from that cell.
            int brd = e.ScrFrameBorder[fr].border;
            if (brd == 2 && e.cell[FrId].RowSpan > 1 && e.CellAux[FrId].LastSpannedCell > 0) {
                ln = e.CellAux[FrId].LastSpannedCell;
                e.ScrFrameBorder[fr].width = e.cell[ln].BorderWidth[1];
            } else if (True(e.cell[FrId].border & brd)) {
                if (brd == 1) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[0];
                } else if (brd == 2) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[1];
                } else if (brd == 4) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[2];
                } else if (brd == 8) {
                    e.ScrFrameBorder[fr].width = e.cell[FrId].BorderWidth[3];
                } else {
                    // A border value other than 1, 2, 4 or 8 gets -1, which fails the width > 0
                    // test below.
                    e.ScrFrameBorder[fr].width = -1;
                }
            }
            // FrameY must be set for every frame before the drawing loop below, because
            // DrawScrFrameBorders reads the next row's FrameY.
            e.CellAux[FrId].FrameY = e.frame[line].y;
        }
        /* sort frames in ascending order of border width */
        for (fr = 0; fr < e.TotalScrFrameBorders; fr++) {
            for (j = fr + 1; j < e.TotalScrFrameBorders; j++) {
                if (e.ScrFrameBorder[j].width < e.ScrFrameBorder[fr].width) {
                    tBorder = e.ScrFrameBorder[fr];
                    e.ScrFrameBorder[fr] = e.ScrFrameBorder[j];
                    e.ScrFrameBorder[j] = tBorder;
                }
            }
        }
        for (fr = 0; fr < e.TotalScrFrameBorders; fr++) {
            if (e.ShowTableGridLines || e.ScrFrameBorder[fr].width > 0) {
                // SetFrameBoxClipping may replace the graphics state, so gs is reloaded after each
                // call and the last one is stored back after the loop.
                ClipRgnSet = SetFrameBoxClipping(gr, e.ScrFrameBorder[fr].frm, ClipRgnSet, 0, 0, gs);
                gs = e.CrGraphicsState;
                DrawScrFrameBorders(gr, fr);
            }
        }
        e.CrGraphicsState = gs;
        return ClipRgnSet;
    }

    //*************************************************************************
    //                                  DrawScrFrameBorders
    //*************************************************************************
    @Override
    boolean DrawScrFrameBorders(Graphics2D gr, int b)
    {
        int border, cell, line, height;
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        Color PenColor = e.TableGridColor;
        int LineWidth = 0;

        if (b >= e.TotalScrFrameBorders) return true;

        line = e.ScrFrameBorder[b].frm;
        cell = e.frame[line].CellId;
        if (cell <= 0) return true;

        border = e.ScrFrameBorder[b].border;
        height = e.frame[line].height;
        y1 = e.frame[line].y + height;
        int OldRowID = e.cell[cell].row;
        // NextRow below 0 means there is no next row, and the height is not adjusted.
        int NextRowID = e.TableRow[OldRowID].NextRow;
        if (NextRowID >= 0) {
            NextRowID = e.TableRow[NextRowID].FirstCell;
        }
        /* Stretch the height to meet the next row when it is off by one pixel. */
        if (NextRowID > 0) {
            // Example: frame y 100, height 20 gives y1 120; a next-row FrameY of 121 gives height
            // 21, and 119 gives 19. Larger gaps are left alone.
            if (y1 + 1 == e.CellAux[NextRowID].FrameY) {
                height = e.CellAux[NextRowID].FrameY - e.frame[line].y;
            } else if (y1 - 1 == e.CellAux[NextRowID].FrameY) {
                height = e.CellAux[NextRowID].FrameY - e.frame[line].y;
            }
        }

        /* Calculate the coordinates for the line to be displayed. */
        if (border == 1) {
            // In fitted view the top border is skipped when IsPartRow(true, ...) holds for this
            // row and page. The bottom border uses IsPartRow(false, ...).
            if (e.TerArg.FittedView && IsPartRow(true, e.cell[cell].row, e.frame[line].PageNo))
                return true;
            x1 = e.frame[line].x;
            x2 = e.frame[line].x + e.frame[line].width;
            y2 = y1 = e.frame[line].y;
        } else if (border == 2) {
            if (e.TerArg.FittedView && IsPartRow(false, e.cell[cell].row, e.frame[line].PageNo))
                return true;
            x1 = e.frame[line].x;
            x2 = e.frame[line].x + e.frame[line].width;
            y1 = y2 = e.frame[line].y + height;
        } else if (border == 4) {
            y1 = e.frame[line].y;
            y2 = e.frame[line].y + height;
            x2 = x1 = e.frame[line].x;
        } else if (border == 8) {
            y1 = e.frame[line].y;
            y2 = e.frame[line].y + height;
            x2 = x1 = e.frame[line].x + e.frame[line].width;
        }

        // Coordinates come from the spanning cell's frame, but attributes come from the last
        // spanned cell.
        if (e.cell[cell].RowSpan > 1 && e.CellAux[cell].LastSpannedCell > 0)
            cell = e.CellAux[cell].LastSpannedCell;

        /* Determine the attributes of the line to be displayed. */
        /* Border line: Draw according to the specified attributes */
        if (True(e.cell[cell].border & border)) {
            PenColor = Color.black;
            if (border == 1) PenColor = e.cell[cell].BorderColor[0];
            if (border == 2) PenColor = e.cell[cell].BorderColor[1];
            if (border == 4) PenColor = e.cell[cell].BorderColor[2];
            if (border == 8) PenColor = e.cell[cell].BorderColor[3];
            if (e.ScrFrameBorder[b].CellHilighted) {
                PenColor = ReverseColor(PenColor);
            }
            LineWidth = 0;
            // Widths are in twips. A horizontal line's thickness is a vertical extent, so it
            // scales with Y, and a vertical line's with X.
            if (border == 1 || border == 2)
                LineWidth = TwipsToScrY(e.ScrFrameBorder[b].width);
            if (border == 4 || border == 8)
                LineWidth = TwipsToScrX(e.ScrFrameBorder[b].width);
        } else {
            /* No border on this side of the cell: draw a dotted grid line
            when flag 0x200 is set. */
            if (True(e.TerFlags10 & 0x200)) {
                if (e.ScrFrameBorder[b].CellHilighted) {
                    PenColor = CLR_WHITE;
                } else {
                    PenColor = CLR_BLACK;
                }
                if (True(x1 ^ 2) && (border == 1 || border == 2)) {
                    x1++;
                }
                // The dotted grid line returns here and skips the shadow line below.
                return DrawDottedLine(gr, x1, y1, x2, y2, PenColor);
            }
        }
        // Without a border bit and without flag 0x200, this draws in TableGridColor with width 0.
        DrawShadowLine(gr, x1, y1, x2, y2, new CTc.Pen(PenColor, LineWidth), null);
        return true;
    }

    //*************************************************************************
    //                              DisplayStatus()
    //*************************************************************************
    @Override
    boolean DisplayStatus()
    {
        CTc.RECT Rgn = new CTc.RECT();
        boolean tSP;
        CTc.Pen hLightPen, ShadowPen;
        int x, y, x1, y1, x2, y2, v1, v1w, v2, v2w, ln;
        CTc.Brush br;
        String name;
        int scalex, i, ExtndPageNo;
        Color tPenColor;

        // InPrinting is cleared while drawing and restored at the end. The saved value still
        // selects the page-only layout.
        tSP = e.InPrinting;
        if (e.InPrintPreview) return true;
        if (!e.TerArg.ShowStatus) {
            return True(e.SendMessageToParent(2730, e.hTerWnd, 0, false));
        }
        e.InPrinting = false;
        TerResetClipRgn();
        if (e.FontsReleased) RecreateFonts(e.TerGr);
        hLightPen = new CTc.Pen(ToColor(0x7F7F7F), e.StatusLineWidth);
        ShadowPen = new CTc.Pen(ToColor(0xEFEFEF), e.StatusLineWidth);
        e.TerCurFont = e.StatusFont;
        e.CurFmtId = 0;
        tPenColor = e.TerGr.getColor();
        e.TerGr.setPaint(e.StatusColor);
        br = new CTc.Brush(e.StatusColor);

        y1 = LineToUnits(-1);
        v1 = e.TerWinOrgX - (e.TerWinRect.left - e.TerRect.left);
        v2 = v1 + e.TerRect.right - e.TerRect.left;
        Rgn.left = v1;
        Rgn.right = v2;
        Rgn.top = y1;
        // Example: font height 16 and line width 1 give a 22-pixel band, with text at +3, the mode
        // box spanning +2 to +19, and the shadow line at +21.
        Rgn.bottom = Rgn.top + e.StatusFontHeight + 6 * e.StatusLineWidth;
        e.TerGr.setPaint(e.StatusBkColor);
        e.TerGr.fill(ToRectangle(Rgn));
        y = y1 + e.StatusFontHeight + 2 * e.StatusLineWidth + 4 * e.StatusLineWidth - 1;
        DrawShadowLine(e.TerGr, Rgn.left, y, Rgn.right, y, ShadowPen, null);

        /* Write the "Insert" or "Over" mode indicator in the status line. */
        y = y1 + 3 * e.StatusLineWidth;
        if (e.InsertMode) {
            name = e.MsgString[206];
        } else {
            name = e.MsgString[207];
        }
        v1 = e.TerWinOrgX + 2;
        OurSetFont(e.TerGr, e.StatusFont);
        DrawString(e.TerGr, name, e.StatusFont, br, new Point(v1 + e.StatusLineWidth, y));
        // The box is sized to the wider of the two mode labels, so it keeps its width when the
        // mode toggles.
        v1w = TerTextExtentX(e.TerGr, e.MsgString[206]);
        v2w = TerTextExtentX(e.TerGr, e.MsgString[207]);
        if (v2w > v1w) v1w = v2w;

        /* Draw a box around the insert mode indicator. */
        x1 = v1;
        y1 = y1 + 2 * e.StatusLineWidth;
        v2 = x1 + v1w + 2 * e.StatusLineWidth;
        y2 = y1 + e.StatusFontHeight + e.StatusLineWidth;
        DrawShadowBox(e.TerGr, x1, y1, v2, y2, hLightPen, ShadowPen);

        /* Write the status line informations */
        if (tSP) {
            // This string is only measured, to centre the indicator group. The zeros reserve 5
            // digits for row, page and line, and 4 for column.
            name = e.MsgString[218] + "00000";
        } else if (e.TerArg.FittedView) {
            name = e.MsgString[209] + "00000 " + e.MsgString[211] + "0000";
        } else {
            name = e.MsgString[210] + "0000" + " " + e.MsgString[209] + "00000 " + e.MsgString[211] + "0000";
        }
        scalex = TerTextExtentX(e.TerGr, name);
        // Example: window width 800 and text width 300 give x 250. If the mode box ends at 260, x
        // becomes 270 instead.
        x = (e.TerWinRect.right - e.TerWinRect.left - scalex) / 2;
        x = Math.max(x, v2 - e.TerWinOrgX + 10);
        x += e.TerWinOrgX;
        v1 = x - 4; // left edge of the position indicator box

        if (tSP) {
            name = e.MsgString[218];
            DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, name);

            // StatusRowPos, StatusLinePos and StatusColPos are relative to TerWinOrgX.
            // DisplayStatusInfo redraws the digits at these positions, so this method must run
            // first.
            e.StatusRowPos = x - e.TerWinOrgX;
            e.TempString = Integer.toString(e.PrtCurPage + 1);
            // A negative page prints as five spaces.
            if (e.PrtCurPage < 0) e.TempString = "";
            // Padding uses spaces, and x always advances by the width of "00000 ", so the
            // following labels stay put. Values longer than 5 characters are not cut.
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, "00000 ");
        } else {
            ln = GetStatusLineNo();
            int col = e.CrCol;
            int pg = e.CrPage;
            if (!e.TerArg.FittedView) {
                if (e.TerArg.WordWrap && e.TerArg.PrintView) {
                    name = e.MsgString[208];
                } else {
                    name = e.MsgString[210];
                }
                DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
                x += TerTextExtentX(e.TerGr, name);
                e.StatusRowPos = x - e.TerWinOrgX;

                if (e.TerArg.WordWrap && e.TerArg.PrintView) {
                    if (True(e.TerFlags2 & 0x80)) {
                        // With TerFlags2 bit 0x80 the page's DispNbr is shown instead of pg + 1.
                        ExtndPageNo = e.PageInfo[pg].DispNbr;
                        e.TempString = Integer.toString(ExtndPageNo);
                    } else {
                        e.TempString = Integer.toString(pg + 1);
                    }
                } else {
                    e.TempString = IntToStr(e.CurRow + 1);
                }
                for (i = e.TempString.length(); i < 5; i++) {
                    e.TempString = e.TempString + ' ';
                }
                DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
                x += TerTextExtentX(e.TerGr, "00000 ");
            }
            name = e.MsgString[209];
            DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, name);

            e.StatusLinePos = x - e.TerWinOrgX;
            e.TempString = IntToStr(ln);
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, "00000 ");

            name = e.MsgString[211];
            DrawString(e.TerGr, name, e.StatusFont, br, new Point(x, y));
            x += TerTextExtentX(e.TerGr, name);

            e.StatusColPos = x - e.TerWinOrgX;
            e.TempString = IntToStr(col + 1);
            for (i = e.TempString.length(); i < 4; i++) {
                e.TempString = e.TempString + ' ';
            }
            DrawString(e.TerGr, e.TempString, e.StatusFont, br, new Point(x, y));
        }
        /* Draw a box around the position indicator. */
        x1 = v1;
        x2 = x + TerTextExtentX(e.TerGr, "00000") + 1;
        DrawShadowBox(e.TerGr, x1, y1, x2, y2, hLightPen, ShadowPen);

        e.TerGr.setPaint(tPenColor);
        TerResetClipRgn();
        e.InPrinting = tSP;

        // The pens were created in this method and are disposed before returning.
        hLightPen.Dispose();
        ShadowPen.Dispose();
        return true;
    }

    //*************************************************************************
    //                          DisplayStatusInfo()
    //*************************************************************************
    @Override
    boolean DisplayStatusInfo()
    {
        int y, ln, i, pg, col;
        int[] dx = new int[5];
        Color tPenColor;
        boolean tSP;
        CTc.RECT Rgn = new CTc.RECT();
        int ExtndPageNo;
        CTc.SIZE Size;
        Color tTextColor;
        RenderingHints tHints;

        tSP = e.InPrinting;
        // TerFlags9 bit 0x800 also suppresses the status line and hands the parent message 2730
        // instead.
        if (!e.TerArg.ShowStatus || True(e.TerFlags9 & 0x800)) {
            return True(e.SendMessageToParent(2730, e.hTerWnd, 0, false));
        }
        e.InPrinting = false;
        tHints = e.TerGr.getRenderingHints();
        // Drawing is clipped to the window rectangle, one pixel narrower than TerWinRect.
        Rectangle TerRect = new Rectangle(e.TerWinRect.left, e.TerWinRect.top, e.TerWinRect.right - 1 - e.TerWinRect.left, e.TerRect.bottom - e.TerWinRect.top);
        e.TerGr.setClip(TerRect);
        e.TerCurFont = e.StatusFont;
        OurSetFont(e.TerGr, e.StatusFont);
        e.CurFmtId = 0;
        tPenColor = e.TerGr.getColor();
        e.TerGr.setPaint(e.StatusColor);
        // CurBackColor is switched to the status background for ExtTextOut and restored
        // afterwards.
        tTextColor = e.CurBackColor;
        e.CurBackColor = e.StatusBkColor;

        /* Fill the dx buffer with the average width of one digit. This
        buffer is used in successive calls to ExtTextOut for writing
        each digit. */
        e.TempString = "0123456789";
        Size = GetTextExtent(e.TerGr, e.TerCurFont, e.TempString);
        for (i = 0; i < 5; i++) {
            // Example: if "0123456789" measures 80 pixels, every digit cell is 8 wide, so a number
            // keeps the same position whatever its digits.
            dx[i] = Size.cx / 10;
        }
        y = LineToUnits(-1) + 3 * e.StatusLineWidth;
        Rgn.top = y;
        Rgn.bottom = y + Size.cy;

        // Field widths of 5, 5 and 4 must match the padding and reserved widths in DisplayStatus,
        // or digits will overlap the labels.
        if (tSP) {
            e.TempString = IntToStr(e.PrtCurPage + 1);
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            Rgn.left = e.TerWinOrgX + e.StatusRowPos;
            Rgn.right = Rgn.left + 5 * dx[0];
            // The region spans exactly the 5 padded characters at the position saved by
            // DisplayStatus.
            ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusRowPos, y, 2, Rgn, e.TempString.toCharArray(), 5, dx);
        } else {
            ln = GetStatusLineNo();
            col = e.CrCol;
            pg = e.CrPage;
            if (!e.TerArg.FittedView) {
                if (e.TerArg.WordWrap && e.TerArg.PrintView) {
                    if (True(e.TerFlags2 & 0x80)) {
                        ExtndPageNo = e.PageInfo[pg].DispNbr;
                        e.TempString = IntToStr(ExtndPageNo);
                    } else {
                        e.TempString = IntToStr(pg + 1);
                    }
                } else {
                    e.TempString = IntToStr(e.CurRow + 1);
                }
                for (i = e.TempString.length(); i < 5; i++) {
                    e.TempString = e.TempString + ' ';
                }
                Rgn.left = e.TerWinOrgX + e.StatusRowPos;
                Rgn.right = Rgn.left + 5 * dx[0];
                ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusRowPos, y, 2, Rgn, e.TempString.toCharArray(), 5, dx);
            }
            e.TempString = IntToStr(ln);
            for (i = e.TempString.length(); i < 5; i++) {
                e.TempString = e.TempString + ' ';
            }
            Rgn.left = e.TerWinOrgX + e.StatusLinePos;
            Rgn.right = Rgn.left + 5 * dx[0];
            ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusLinePos, y, 2, Rgn, e.TempString.toCharArray(), 5, dx);

            e.TempString = IntToStr(col + 1);
            for (i = e.TempString.length(); i < 4; i++) {
                e.TempString = e.TempString + ' ';
            }
            Rgn.left = e.TerWinOrgX + e.StatusColPos;
            Rgn.right = Rgn.left + 4 * dx[0];
            ExtTextOut(e.TerGr, e.TerWinOrgX + e.StatusColPos, y, 2, Rgn, e.TempString.toCharArray(), 4, dx);
        }
        e.TerGr.setPaint(tPenColor);
        e.CurBackColor = tTextColor;
        e.TerGr.setRenderingHints(tHints);
        TerResetClipRgn();
        e.InPrinting = tSP;
        return true;
    }
}
