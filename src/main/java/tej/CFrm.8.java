package tej;

/**
 * Positions, moves and re-anchors picture frames. A frame is tied to the text by a character whose
 * font has style 0x80 and a nonzero ParaFID.
 */
class CFrm extends COp
{
    /** Position the picture frames anchored on the given line */
    boolean PosPictFrames(int line, int x, int y, int spcbef, int LeftIndent, int col, int sect, int page, int YOrg,
                          int XOrg, int BorderWth)
    {
        boolean ret = false;
        boolean inrow;
        int i, j, fid, row2, x1, x2, y1, XSpace, cid, border, pfmt, canvas, width, right;
        int YAdj = 0;       // total width of the left frames placed so far
        int AddX = 0;       // total width of the right frames placed so far
        int TextFound = 0;  // set once a non-frame character is found on the line
        int FrameCount = 0;
        short[] cfmt;
        short[] wth = null;
        CTc.RECT rgn1 = new CTc.RECT();

        if (False(e.text[line].flags & 0x4000))
            return (false);

        // Holds one font id per character of the line; released by CloseCfmt.
        cfmt = OpenCfmt(line);

        fid = e.text[line].fid;
        // A line that itself belongs to a frame is processed only while that frame has flag
        // 0x8000.
        if (True(fid) && False(e.ParaFrame[fid].flags & 0x8000)) {
            return (false);
        }

        // reset flag 0x8000 of the frames anchored on this line
        for (i = 0; i < e.text[line].len; i++) {
            short FontId = cfmt[i];
            if (!False(e.TerFont[FontId].InUse) && !False(e.TerFont[FontId].style & 0x80)
                    && e.TerFont[FontId].FrameType != 0 && e.TerFont[FontId].ParaFID != 0) {
                fid = e.TerFont[FontId].ParaFID;
                if (!e.repaginating || !False(e.ParaFrame[fid].flags & 0x60) || e.ParaFrame[fid].ParaY >= 0) {
                    e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 32768);
                }
            }
        }

        for (i = 0; i < e.text[line].len; i++) {
            short FontId = cfmt[i];
            if (!False(e.TerFont[FontId].InUse) && !False(e.TerFont[FontId].style & 0x80)
                    && e.TerFont[FontId].FrameType != 0 && e.TerFont[FontId].ParaFID != 0) {
                fid = e.TerFont[FontId].ParaFID;
                e.TerFont[FontId].InLine = line;
                e.ParaFrame[fid].AnchorX = x;
                e.ParaFrame[fid].AnchorY = y;

                // move the anchor y up to the first line of the paragraph
                if (False(e.ParaFrame[fid].flags & 0x10000060)) {
                    for (row2 = line; row2 > 0; row2--) {
                        if (row2 <= YOrg || True(e.text[row2].flags & 4))
                            break;

                        e.ParaFrame[fid].AnchorY -= e.text[row2 - 1].height;
                    }
                }

                // inrow is false only for FrameType 3 without flags 0x4, 0x8 or flags2 0x1000, and
                // flags2 0x80 always forces it false. Inrow frames are placed from the line start
                // and the running widths; the others are placed from OrgX.
                inrow = (e.TerFont[FontId].FrameType == 3
                        && !True(e.ParaFrame[fid].flags & 0xc)
                        && !True(e.ParaFrame[fid].flags2 & 0x1000)) ? false : true;
                if (True(e.ParaFrame[fid].flags2 & 0x80))
                    inrow = false;

                // PictType 11 keeps its stored size; otherwise the margin is added on both sides,
                // so PictWidth 1440 with margin 72 gives width 1584.
                if (e.TerFont[FontId].PictType != 11) {
                    e.ParaFrame[fid].width = e.TerFont[FontId].PictWidth + 2 * e.ParaFrame[fid].margin;
                    e.ParaFrame[fid].height = e.TerFont[FontId].PictHeight + 2 * e.ParaFrame[fid].margin;
                    e.ParaFrame[fid].MinHeight = e.ParaFrame[fid].height;
                }
                e.ParaFrame[fid].TextLine = line;
                e.ParaFrame[fid].AnchorLine = line;

                e.ParaFrame[fid].CellId = e.text[line].cid;

                y1 = y;
                // In HtmlMode, a frame that follows text on the line drops below it by the line
                // height plus 50 twips, unless flags2 0x100 is set.
                if (e.HtmlMode && False(e.ParaFrame[fid].flags2 & 0x100) && TextFound != 0) {
                    y1 += e.text[line].height + TwipsToUnitY(50);
                }

                // scale % width using the width of the wrapping area
                if (e.ParaFrame[fid].PctWidth > 0) {
                    // PctWidth is a percentage of the wrap width in twips: 8640 at 50 gives 4320.
                    // PictWidth is overwritten too, and the picture is resized to match.
                    XSpace = ScrToTwipsX(TerWrapWidth(line, -1));

                    e.TerFont[FontId].PictWidth = e.ParaFrame[fid].width = MulDiv(XSpace, e.ParaFrame[fid].PctWidth, 100);

                    SetPictSize(FontId, TwipsToScrY(e.TerFont[FontId].PictHeight),
                            TwipsToScrX(e.TerFont[FontId].PictWidth), true);
                    XlateSizeForPrt(FontId);
                }

                if (inrow) {
                    // get starting x coord
                    x1 = UnitToTwipsX(x);

                    // table cell starting x coord
                    if (e.text[line].cid > 0) {
                        cid = e.text[line].cid;
                        border = e.cell[cid].border;
                        x1 += CellLeftMargin(cid);
                        y1 += TwipsToUnitY(GetCellFrameTopWidth(cid, border, page));
                    }

                    if (e.TerFont[FontId].FrameType != 2 && !True(e.ParaFrame[fid].flags & 4)) {
                        if (True(e.ParaFrame[fid].flags & 8)) {
                            // This centers the frame in the cell's inner width. A 3000-wide cell
                            // with margins of 100 and a 1000-wide frame gets an offset of 900.
                            if (True(e.ParaFrame[fid].flags & 0x1000000) && e.text[line].cid > 0
                                    && False(e.ParaFrame[fid].flags & 0x4000)) {
                                cid = e.text[line].cid;
                                x2 = x1 + (e.cell[cid].width - CellLeftMargin(cid) - CellRightMargin(cid)
                                        - e.ParaFrame[fid].width) / 2;
                            } else if (True(e.ParaFrame[fid].flags & 1)) {
                                // PgWidth and the margins are in inches, hence the factor of 1440.
                                // With PgWidth 8.5, LeftMargin 1 and a frame 1440 wide, x2 = x1 -
                                // 1440 + (12240 - 1440) / 2 = x1 + 3960.
                                x2 = x1 - (int) (e.TerSect[sect].LeftMargin * 1440.0)
                                        + (int) (e.TerSect1[sect].PgWidth * 1440.0 - e.ParaFrame[fid].width) / 2;
                            } else {
                                x2 = x1 + ((int) ((e.TerSect1[sect].PgWidth - e.TerSect[sect].LeftMargin
                                        - e.TerSect[sect].RightMargin) * 1440.0) - e.ParaFrame[fid].width) / 2;
                            }
                            // Right frames placed earlier on the line (AddX) shift a centered
                            // frame left by their total width.
                            x2 -= AddX;
                        } else if (e.ParaFrame[fid].canvas > 0
                                && (e.TerFont[FontId].FrameType == 1 || True(e.ParaFrame[fid].flags2 & 0x1000))) {
                            canvas = e.ParaFrame[fid].canvas;
                            x2 = e.ParaFrame[canvas].x + YAdj + e.ParaFrame[fid].x;
                        } else {
                            x2 = x1 + YAdj;
                        }
                    } else {
                        // right frame
                        if (e.ParaFrame[fid].canvas > 0) {
                            canvas = e.ParaFrame[fid].canvas;
                            width = e.ParaFrame[canvas].width;
                            x2 = e.ParaFrame[canvas].x + width - e.ParaFrame[fid].width;
                        } else if (True(e.ParaFrame[fid].flags & 0x1000000) && e.text[line].cid > 0
                                && False(e.ParaFrame[fid].flags & 0x4000)) {
                            cid = e.text[line].cid;
                            x2 = x1 + (e.cell[cid].width - CellLeftMargin(cid) - CellRightMargin(cid)
                                    - e.ParaFrame[fid].width);
                        } else {
                            x2 = x1 + (int) ((e.TerSect1[sect].PgWidth - e.TerSect[sect].LeftMargin
                                    - e.TerSect[sect].RightMargin) * 1440.0) - e.ParaFrame[fid].width;
                        }
                        // Each earlier right frame pushes this one left by its width, so right
                        // frames stack from the right edge inward.
                        x2 -= AddX;
                    }

                    e.ParaFrame[fid].x = x2;

                    // ParaY is reset to 0, plus the line height when this is not the paragraph's
                    // first line, except for vertical frames and frames positioned by flags 0x60
                    // or flags2 0x100.
                    if (e.TerFont[FontId].FrameType != 3
                            && False(e.ParaFrame[fid].flags & 0x60)
                            && False(e.ParaFrame[fid].flags2 & 0x100)) {
                        e.ParaFrame[fid].ParaY = 0;
                        // offset by the current line when it is not the first line of the paragraph
                        if (False(e.text[line].flags & 4))
                            e.ParaFrame[fid].ParaY = UnitToTwipsY(e.text[line].height);
                    }

                    // Widths are added only after x is set, so a frame is never offset by its own
                    // width.
                    if (e.TerFont[FontId].FrameType == 2) {
                        AddX += e.ParaFrame[fid].width;
                    } else if (e.TerFont[FontId].FrameType == 1
                            || True(e.ParaFrame[fid].flags2 & 0x1000)) {
                        YAdj += e.ParaFrame[fid].width;
                    }

                } else {
                    x1 = TwipsToUnitX(e.ParaFrame[fid].OrgX);

                    if (True(e.ParaFrame[fid].flags2 & 0x80)) {
                        // place the frame after the characters that precede it on the line
                        x2 = x;
                        pfmt = e.text[line].pfmt;
                        cid = e.text[line].cid;
                        if (cid > 0) {
                            x2 += TwipsToUnitX(e.cell[cid].margin);
                        }
                        x1 = x2 + TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips + e.PfmtId[pfmt].FirstIndentTwips);
                        // Character widths are fetched once per call and reused for later frames
                        // on the line.
                        if (wth == null) {
                            wth = GetLineCharWidth(line);
                        }
                        // Only the characters before column i are summed. Printing widths are
                        // already in units; screen widths are converted.
                        for (j = 0; j < i; j++) {
                            if (e.InPrinting) {
                                x1 += wth[j];
                            } else {
                                x1 += ScrToUnitX(wth[j]);
                            }
                        }
                        if (True(e.PfmtId[pfmt].flags & 3)) {
                            x1 += e.text[line].JustAdjX;
                        }
                    } else if (e.ParaFrame[fid].canvas > 0) {
                        canvas = e.ParaFrame[fid].canvas;
                        x1 = TwipsToUnitX(e.ParaFrame[canvas].x + e.ParaFrame[fid].OrgX);
                    } else {
                        if (e.text[line].cid > 0 && True(e.ParaFrame[fid].flags & 0x1000000)
                                && False(e.ParaFrame[fid].flags & 0x4000)) {
                            x1 += x;
                            if (x1 < x)
                                x1 = x;
                            cid = e.text[line].cid;
                            right = x + TwipsToUnitX(e.cell[cid].width - CellLeftMargin(cid) - CellRightMargin(cid));
                            width = TwipsToUnitX(e.ParaFrame[fid].width);

                            // keep the frame within the cell
                            if (x1 + width > right
                                    && (e.TerFont[FontId].FrameType == 1 || e.TerFont[FontId].FrameType == 2)) {
                                x1 = right - width;
                                if (x1 < x)
                                    x1 = x;
                            }
                            e.cell[cid].flags |= 0x800000;
                            if (True(e.ParaFrame[fid].flags & 0x20000000)) {
                                pfmt = e.text[line].pfmt;
                                if (i > 0 || True(e.PfmtId[pfmt].flags & 3)) {
                                    x1 += TwipsToUnitX(ColToDistX(line, i));
                                }
                            }
                        } else if (True(e.ParaFrame[fid].flags2 & 0x8000000)) {
                            x1 += (int) ((e.TerSect1[sect].PgWidth - e.TerSect[sect].LeftMargin
                                    - e.TerSect[sect].RightMargin) * e.UnitResX);
                        } else if (True(e.ParaFrame[fid].flags & 0x20000000)) {
                            pfmt = e.text[line].pfmt;
                            // One unit is subtracted for each frame already placed on this line;
                            // the third frame loses 2.
                            x1 = x1 + x - FrameCount;
                            if (i > 0 || True(e.PfmtId[pfmt].flags & 3)) {
                                x1 += TwipsToUnitX(ColToDistX(line, i));
                            }
                            if (e.PfmtId[pfmt].LeftIndentTwips != 0) {
                                x1 += TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips);
                            }
                        } else if (True(e.ParaFrame[fid].flags & 0x40000000)) {
                            boolean FromAnchor = true;
                            // Inside a cell without flags 0x1000000 and 0x4000, the offset is
                            // measured from XOrg rather than the anchor. When borders are shown,
                            // the border widths are removed.
                            if (e.text[line].cid > 0 && False(e.ParaFrame[fid].flags & 0x1000000)
                                    && False(e.ParaFrame[fid].flags & 0x4000)) {
                                FromAnchor = false;
                            }
                            if (FromAnchor) {
                                x1 += x;
                            } else {
                                x1 += XOrg;
                                if (e.BorderShowing) {
                                    x1 -= e.LeftBorderWidth + BorderWth;
                                }
                            }
                        }
                        // With flag 1 the offset is page-relative, so the left margin in units is
                        // removed.
                        if (True(e.ParaFrame[fid].flags & 1)) {
                            x1 -= (int) (e.UnitResX * e.TerSect[sect].LeftMargin);
                        }
                    }
                    e.ParaFrame[fid].x = UnitToTwipsX(x1);
                }

                e.ParaFrame[fid].CalcX = e.ParaFrame[fid].x;

                e.ParaFrame[fid].flags2 |= 0x4000000;
                // This is the same condition as the first pass, applied again once the frame is
                // placed.
                if (!e.repaginating || True(e.ParaFrame[fid].flags & 0x60) || e.ParaFrame[fid].ParaY >= 0) {
                    e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 32768);
                }

                SetParaFrameY(fid, -1, y1, spcbef, LeftIndent, col, sect, line, page);

                e.PageInfo[page].FrameCount++;
                FrameCount++;
            } else {
                TextFound = 1;
            }
        }

        CloseCfmt(line);

        return ret;
    }

    /**
     * x is an absolute twip position and y a new ParaY; -31234 leaves either unchanged. Returns
     * false outside page mode, for a font id out of range, or for a font or frame not in use.
     */
    public boolean TerMovePictFrame(int FontId, int x, int y)
    {
        int fid, i;

        if (!e.IsHandleCreated)
            e.TerCreateControl();

        if (!e.TerArg.PageMode)
            return (false);

        if (FontId < 0 || FontId >= e.TotalFonts)
            return (false);

        if (!e.TerFont[FontId].InUse || False(e.TerFont[FontId].style & 0x80) || e.TerFont[FontId].FrameType == 0)
            return (false);

        if (!e.ParaFrame[fid = e.TerFont[FontId].ParaFID].InUse)
            return (false);

        SaveUndo(fid, 0, 0, 0, '2');

        // -31234 leaves the coordinate unchanged
        if (x != -31234) {
            // x and OrgX move by the same delta, so their difference is kept. For example, x 2000,
            // OrgX 500 and a new x of 2600 give a delta of 600 and an OrgX of 1100.
            i = x - e.ParaFrame[fid].x;
            e.ParaFrame[fid].x += i;
            e.ParaFrame[fid].OrgX += i;
        }
        if (y != -31234)
            e.ParaFrame[fid].ParaY = y;
        // OrgY is synced to ParaY even when y is unchanged.
        e.ParaFrame[fid].OrgY = e.ParaFrame[fid].ParaY;

        e.TerArg.modified++;

        Repaginate(false, true, 0, true);

        return (true);
    }

    /**
     * x and y are twip deltas from the frame's current position.
     */
    public boolean TerMovePictFrame2(int FontId, int x, int y)
    {
        if (!e.IsHandleCreated)
            e.TerCreateControl();

        if (!e.TerArg.PageMode)
            return (false);

        if (FontId < 0 || FontId >= e.TotalFonts)
            return (false);

        if (!e.TerFont[FontId].InUse || False(e.TerFont[FontId].style & 0x80) || e.TerFont[FontId].FrameType == 0)
            return (false);

        int idx = e.TerFont[FontId].ParaFID;
        if (!e.ParaFrame[idx].InUse)
            return (false);

        int y1 = TwipsToScrY(e.ParaFrame[idx].y + y);
        if (e.ParaFrame[idx].PageNo > e.FirstFramePage)
            y1 += e.FirstPageHeight;

        int y2 = y1 + TwipsToScrY(e.ParaFrame[idx].height);
        int top = 0;
        int bottom = e.FirstPageHeight;
        if (e.ParaFrame[idx].PageNo > e.FirstFramePage) {
            top = bottom;
            bottom = e.CurPageHeight;
        }

        // frame stays on its page: a simple move is enough
        boolean InPage = (y2 > top && y2 <= bottom);
        if (!InPage && y1 >= top && e.ParaFrame[idx].PageNo + 1 == e.TotalPages) {
            InPage = true;
        }
        if (InPage) {
            // The deltas are turned into absolute coordinates for the simple move.
            return TerMovePictFrame(FontId, e.ParaFrame[idx].x + x, e.ParaFrame[idx].ParaY + y);
        }

        // Undo is recorded only for documents of up to 5000 lines; beyond that the undo state is
        // released.
        if (e.TotalLines <= 5000) {
            SaveUndo(idx, 0, 0, 0, '1');
        } else {
            ReleaseUndo();
        }

        e.ParaFrame[idx].x += x;
        e.ParaFrame[idx].OrgX += x;

        int x1 = TwipsToScrX(e.ParaFrame[idx].x);

        // hide the frame while locating the new anchor line
        int cnt;
        for (cnt = 0; cnt < e.TotalFrames && (e.frame[cnt].empty || e.frame[cnt].ParaFrameId != idx); cnt++) {}
        if (cnt < e.TotalFrames) {
            e.frame[cnt].empty = true;
        }
        int wch = UnitsToLine(x1, y1);

        SetPageFromY(y1);
        if (cnt < e.TotalFrames) {
            e.frame[cnt].empty = false;
        }
        wch = GetParaFrameLine(wch);

        int y4 = GetAnchorY(wch);
        // y4 is made relative to the second page band when it lies past the first.
        if (y4 > bottom) {
            y4 -= bottom;
        }

        AnchorPictFrame(FontId, wch, 0);

        if (e.CurPage == 0 && y1 < 0) {
            y1 = 0;
        }

        int y3 = FrameToPageY(ScrToTwipsY(y1));

        // y3 is kept at least as large as the frame height.
        if (y3 - e.ParaFrame[idx].height < 0) {
            y3 = e.ParaFrame[idx].height;
        }

        // With flags 0x60, ParaY is an absolute page position, measured from the top margin when
        // 0x40 is set; otherwise it is relative to the anchor line.
        if (True(e.ParaFrame[idx].flags & 0x60)) {
            e.ParaFrame[idx].ParaY = y3;
            if (True(e.ParaFrame[idx].flags & 0x40)) {
                int sect = GetSection(wch);
                e.ParaFrame[idx].ParaY -= InchesToTwips(e.TerSect[sect].TopMargin);
            }
        } else {
            e.ParaFrame[idx].ParaY = y3 - ScrToTwipsY(y4);
        }

        e.ParaFrame[idx].OrgY = e.ParaFrame[idx].ParaY;
        e.ParaFrame[idx].PageNo = e.text[wch].page;

        e.TerArg.modified++;

        // The cursor moves to the new anchor line at column 0 before repagination.
        e.CurLine = wch;
        e.CurCol = 0;
        e.TerRepaginate(true);

        return (true);
    }

    /** Move the frame character of the given font to the given line and column */
    @Override
    boolean AnchorPictFrame(int FontId, int line, int col)
    {
        char[] txt;
        short[] cfmt;

        if (!e.TerLocateFontId(FontId, 0, 0))
            return (false);

        // The delete runs before the insert. When the old marker sits earlier on the target line,
        // the insert therefore lands at col of the already shortened line. CrLine and CrCol come
        // from TerLocateFontId.
        MoveLineData(e.CrLine, e.CrCol, 1, 'D');

        MoveLineData(line, col, 1, 'B');

        txt = e.text[line].txt;
        cfmt = OpenCfmt(line);

        // The marker character carries the frame font id in cfmt.
        txt[col] = '\u0018';
        cfmt[col] = (short) FontId;
        CloseCfmt(line);

        ReleaseUndo();

        return (true);
    }

    // move the anchor of vertical picture frames to the first line of their paragraph
    @Override
    boolean ReposPictFrames()
    {
        int OldModify, line, len1, len2, col, i, j, k, fid, page, LinePos, ParaPos, CurPos;
        short[] cfmt;

        // The modification count is restored at the end, so re-anchoring does not mark the
        // document modified.
        OldModify = e.TerArg.modified;

        for (i = 0; i < e.TotalFonts; i++) {
            if (!e.TerFont[i].InUse || False(e.TerFont[i].style & 0x80))
                continue;

            if (e.TerFont[i].FrameType != 3)
                continue;

            fid = e.TerFont[i].ParaFID;
            if ((!False(e.ParaFrame[fid].flags & 0x60) || !False(e.TerOpFlags2 & 4))
                    && !True(e.ParaFrame[fid].flags2 & 0x80) && e.ParaFrame[fid].canvas <= 0
                    && e.TerLocateFontId(i, 0, 0)) {
                line = e.CrLine;
                col = e.CrCol;

                len1 = GetCurCfmt(line, 0);
                len2 = GetCurCfmt(line, col);
                // Frames whose line start or anchor column lies inside a field are left alone.
                if (e.TerFont[len1].FieldId != 0 || e.TerFont[len2].FieldId != 0)
                    continue;

                page = e.text[line].page;

                // find the first line of the paragraph
                for (j = line; j >= 0 && False(e.text[j].flags & 4) && j != e.PageInfo[page].FirstLine; j--) {}
                if (j == e.PageInfo[page].FirstLine) {
                    continue;
                }

                if (j < 0)
                    j = 0;
                // A frame already at the paragraph's first column needs no move.
                if (line == j && col == 0)
                    continue;

                LinePos = RowColToAbs(line, col);
                ParaPos = RowColToAbs(j, 0);
                CurPos = RowColToAbs(e.CurLine, e.CurCol);

                cfmt = OpenCfmt(line);
                for (k = 0; k < col; k++) {
                    short FontId = cfmt[k];
                    if (True(e.TerFont[FontId].style & 0x80) && e.TerFont[FontId].ParaFID > 0) {}
                }
                if (k < col) {
                    AnchorPictFrame(i, j, 0);

                    // A cursor inside the moved range shifts right by one, clamped to the line's
                    // last character.
                    if (CurPos >= ParaPos && CurPos <= LinePos) {
                        e.CurCol++;
                        if (e.CurCol >= e.text[e.CurLine].len && e.text[e.CurLine].len > 0)
                            e.CurCol = e.text[e.CurLine].len - 1;
                    }
                }
            }
        }
        e.TerArg.modified = OldModify;

        // TerOpFlags2 bit 4, which forces vertical frames through the check above, is cleared
        // after one run.
        ResetTerOpFlag2(4);

        return (true);

    }

    @Override
    int GetObjSpcBef(int line, boolean calc)
    {
        // Sums the frame space and the table space before the line.
        return (GetFrmSpcBef(line, calc) + GetTblSpcBef(line, calc));
    }

    int GetObjectColAdj(int fid, int line, int col)
    {

        int len = 0;
        CTc.RECT rgn = new CTc.RECT();

        // With flag 0x80, lines that belong to a frame (nonzero fid) are skipped to reach body
        // text.
        if (True(e.ParaFrame[fid].flags & 0x80)) {
            while (line < e.TotalLines && e.text[line].fid != 0)
                ++line;
            if (line > e.TotalLines)
                return (0);
        }

        if (!CalcFrameSpace2(line, rgn, -1, false, false, false, col, fid, 0))
            return (0);

        // Frame space with a height gives no column adjustment; only space starting at x 0 returns
        // a width.
        if (e.CrFrameHt > 0)
            e.CrFrameX = e.CrFrameWidth = 0;
        if (e.CrFrameX == 0)
            len = e.CrFrameWidth;

        return (len);
    }

    boolean ApplyObjectColAdj(int col, int x1)
    {
        int line, Fid;
        CTc.RECT rgn = new CTc.RECT();

        line = e.frame[col].PageFirstLine;
        if ((Fid = e.frame[col].ParaFrameId) == 0)
            return (false);

        if (True(e.ParaFrame[Fid].flags & 0x80)) {
            while (line < e.TotalLines && e.text[line].fid != 0)
                ++line;
            if (line > e.TotalLines)
                return (false);
        }
        rgn.left = e.ParaFrame[Fid].x;
        rgn.right = rgn.left + TwipsToUnitX(e.ParaFrame[Fid].width);
        rgn.top = e.ParaFrame[Fid].y;
        rgn.bottom = rgn.left + TwipsToUnitX(e.ParaFrame[Fid].height);
        if (!CalcFrameSpace2(line, rgn, -1, false, false, false, e.ParaFrame[Fid].PageNo, Fid, 0))
            return (false);

        if (e.CrFrameHt <= 0 && e.CrFrameWidth != 0) {
            if (e.BorderShowing)
                e.CrFrameX += e.LeftBorderWidth + x1;
            // Column x only ever grows. CrFrameX 100 with width 2000 moves a column at 1500 to
            // 2100.
            if (e.CrFrameX + e.CrFrameWidth > e.frame[col].x)
                e.frame[col].x = e.CrFrameX + e.CrFrameWidth;

            return (true);
        }

        return (false);
    }

    @Override
    boolean GetFrameSpace(int line, CTc.RECT rgn)
    {
        boolean i;

        i = true;

        // The outputs are reset first, so a failed calculation leaves zeros.
        e.CrFrameX = e.CrFrameWidth = e.CrFrameHt = 0;
        if (line >= 0) {
            e.CrFrameHt = CalcFrmSpcBef(line, -1, false, -1);
            CalcFrameSpace2(line, rgn, -1, false, false, false, -1, 0, e.CrFrameHt);
        } else if (!CalcFrameSpace2(line, rgn, -1, false, false, false, -1, 0, 0))
            return (true);

        // Space with a height cancels the x and width results.
        if (e.CrFrameHt > 0) {
            e.CrFrameX = e.CrFrameWidth = 0;
            e.CrFrameHt = 0;
        }

        return (i);
    }

    @Override
    boolean CalcFrameSpace(int line, CTc.RECT rgn, int meta_r, boolean ret, boolean CheckLine, boolean CellCk, int OrgCid)
    {
        return (CalcFrameSpace2(line, rgn, meta_r, ret, CheckLine, CellCk, OrgCid, 0, 0));
    }

}
