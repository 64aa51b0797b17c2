package tej;

/**
 * Frame-space calculations; results are passed back through the CrFrame fields of e.
 */
class CFrm extends COp {

    // Computes the space taken by the frames beside a line, a table row or a screen rectangle.
    // The result goes to CrFrameX, CrFrameWidth and CrFrameHt.
    boolean CalcFrameSpace2(int line, CTc.RECT rect, int sect, boolean beforeRow, boolean beforeLine, boolean indentRow,
            int page, int curFrame, int yOffset) {
        int frmLeft = 0;
        int frmRight = 0;
        int frmTop = 0;
        int frmBot = 0;
        int cellId = 0;
        int rowLeft = 0;
        int rowRight = 0;
        int rowWidth = 0;
        int columns = 1;
        int lineWidth = 0;
        boolean hasParaFrame = false;
        int hdrFtrFlag = 0;
        int origLine = line;
        boolean isFrame = curFrame > 0;
        boolean plainLine = !beforeRow && !beforeLine && !indentRow;
        CTc.RECT[] frameRects = null;
        int[] frameIds = null;
        int rectCount = 0;
        int maxRects = 0;
        short[] cfmt = null;
        int spaceBefore = 0;

        // Outputs are zeroed before any early return, so a false result always leaves width,
        // offset and height at 0.
        e.CrWrapWidth = 0;
        e.CrFrameHt = 0;
        e.CrFrameWidth = 0;
        e.CrFrameX = 0;

        if (!e.TerArg.PageMode) {
            return false;
        }
        if (indentRow && beforeRow) {
            return false;
        }
        // A line past the end is clamped to the last line. origLine keeps the request so y can
        // later move to that line's bottom.
        if (line >= e.TotalLines) {
            line = e.TotalLines - 1;
        }
        int canvas = line >= 0 ? e.text[line].fid : 0;
        // While a frame is measured, only frames on canvas 0 are compared with it.
        if (curFrame > 0) {
            canvas = 0;
        }
        boolean inCell = line >= 0 && e.text[line].cid > 0;
        if (inCell) {
            cellId = e.text[line].cid;
        }
        if (beforeRow || indentRow) {
            cellId = e.cell[cellId].ParentCell;
        }
        // Row and indent requests are measured only while repaginating; otherwise they fall
        // through to return false.
        if (!beforeRow && !indentRow || e.repaginating) {
            int y;
            int height;
            boolean rtl;
            if (line >= 0) {
                if (True(e.text[line].flags & 0xde9000) && !e.IsDocx) {
                    return false;
                }
                y = e.text[line].y + yOffset;
                if (y == 0 && e.ViewPageHdrFtr && !e.TerArg.FittedView) {
                    return false;
                }
                // A negative page means the page comes from the line, or from RepagePageNo while
                // repaginating.
                if (page < 0) {
                    page = e.text[line].page;
                    if (e.repaginating) {
                        page = e.RepagePageNo;
                    }
                    if (True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) {
                        int flag = GetHdrFtrFlag(line);
                        if (True(flag & 0x180000)) {
                            // Scans the page's leading header and footer lines. A line matching
                            // the flag moves the calculation to the next page.
                            for (int ln = e.PageInfo[page].FirstLine; ln <= e.PageInfo[page].LastLine
                                    && ln < e.TotalLines
                                    && !False(e.PfmtId[e.text[ln].pfmt].flags & 0x3000); ln++) {
                                if (True(flag & 0x80000) && True(e.text[ln].flags & 0x20000)
                                        || True(flag & 0x100000) && True(e.text[ln].flags & 0x40000)) {
                                    page++;
                                    break;
                                }
                            }
                        }
                    }
                }
                height = e.text[line].MaxHeight;
                if (origLine > line) {
                    y += height;
                }
                hdrFtrFlag = GetHdrFtrFlag(line);
                if (True(hdrFtrFlag) && !e.IsDocx) {
                    return false;
                }
                rtl = True(e.text[line].flags2 & 0x20);
                if (isFrame) {
                    y = TwipsToUnitY(e.ParaFrame[curFrame].y);
                    height = TwipsToUnitY(e.ParaFrame[curFrame].height);
                    rtl = false;
                }
                if (beforeRow && e.text[line].cid > 0 && e.text[line].fid == 0) {
                    int row = e.cell[e.text[line].cid].row;
                    height = e.TableAux[row].height;
                }
            } else {
                y = ScrToUnitY(rect.top);
                if (page < 0) {
                    page = e.CurPage;
                }
                height = ScrToUnitY(rect.bottom - rect.top);
                rtl = false;
            }
            // A zero-height band cannot overlap anything and would make the margin 0.
            if (height == 0) {
                return false;
            }
            if (beforeRow || indentRow) {
                int row = e.cell[e.text[line].cid].row;
                int cell = e.TableRow[row].FirstCell;
                if (beforeRow) {
                    rowLeft = e.text[line].x + TwipsToUnitX(e.TableRow[row].indent);
                    if (e.BorderShowing) {
                        rowLeft -= GetBorderLeftSpace(page);
                    }
                } else {
                    rowLeft = e.text[line].x;
                }
                rowRight = rowLeft;
                // The row width is the sum of its cells along the NextCell chain, which ends at a
                // cell number <= 0.
                for (; cell > 0; cell = e.cell[cell].NextCell) {
                    rowRight += TwipsToUnitX(e.cell[cell].width);
                }
                rowWidth = rowRight - rowLeft;
            }
            int wrapWidth;
            int x;
            int distLeft;
            int lineHdrFtr;
            if (line >= 0) {
                if (sect < 0) {
                    sect = GetSection(line);
                }
                if (e.text[line].fid > 0) {
                    wrapWidth = TwipsToUnitX(e.ParaFrame[canvas].width - 2 * e.ParaFrame[canvas].margin);
                } else if (cellId > 0) {
                    wrapWidth = TwipsToUnitX(e.cell[cellId].width - CellLeftMargin(cellId) - CellRightMargin(cellId));
                } else if (!beforeRow && !indentRow) {
                    wrapWidth = ScrToUnitX(TerWrapWidth(line, sect));
                } else {
                    wrapWidth = ScrToUnitX(TerWrapWidth(-1, sect));
                    if (e.TerSect[sect].columns > 1 && False(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) {
                        // This gives the width of one column. Example: wrapWidth 6000, 2 columns
                        // and UnitResX * ColumnSpace of 300 give (6000 - 300) / 2 = 2850.
                        wrapWidth = (wrapWidth - (int) (e.UnitResX
                                * (e.TerSect[sect].ColumnSpace * (e.TerSect[sect].columns - 1))))
                                / e.TerSect[sect].columns;
                    }
                }
                x = e.text[line].x;
                if (True(e.text[line].cid)) {
                    x += TwipsToUnitX(CellLeftMargin(e.text[line].cid));
                }
                if (True(e.text[line].cid)) {
                    // Inside a cell the snap distance is a quarter, e.g. 720 twips becomes 180.
                    distLeft = TwipsToUnitX(e.FrameDistFromMargin / 4);
                } else {
                    distLeft = TwipsToUnitX(e.FrameDistFromMargin);
                }
                if (beforeLine) {
                    lineWidth = GetLineWidth(line, false, false);
                }
                columns = e.TerSect[sect].columns;
                // Frame text and cell text ignore section columns.
                if (canvas > 0 || cellId > 0) {
                    columns = 1;
                }
                lineHdrFtr = GetHdrFtrFlag(line);
                if (True(e.text[line].flags2 & 0x8000)) {
                    hasParaFrame = true;
                }
            } else {
                wrapWidth = ScrToUnitX(rect.right - rect.left);
                x = ScrToUnitX(rect.left);
                distLeft = 0;
                lineHdrFtr = 0;
            }
            int distRight = distLeft;
            if (e.BorderShowing) {
                x -= GetBorderLeftSpace(page);
            }
            if (beforeLine && line >= 0) {
                cfmt = OpenCfmt(line);
            }
            int prevCount = 0;
            boolean noFrame = true;
            boolean fullWidth = false;
            int fullBot = y;
            int top = y;
            int bot = y + height;
            // The margin is three quarters of 180 twips, capped at half the height. Example: if
            // 180 twips map to 180 units, margin is 135; a 200-unit line caps it at 100.
            int margin = TwipsToUnitY(180) * 3 / 4;
            if (margin > height / 2) {
                margin = height / 2;
            }
            // The tolerance lets frames merely touch the band without counting. It is 5 twips
            // normally, or 1 unit without a printer or with flag 0x100000.
            int overlapTol = TwipsToUnitY(5);
            if (True(e.TerFlags & 0x100000) || !e.PrinterAvailable) {
                overlapTol = 1;
            }
            // Frame 0 is never scanned. Flag 0x1000 is cleared on every scanned frame and set
            // again only on frames that add to the result, so after the call it marks exactly
            // those frames.
            for (int frm = 1; frm < e.TotalParaFrames; frm++) {
                e.ParaFrame[frm].flags &= ~0x1000;
                if (frm != curFrame && (curFrame <= 0 || e.ParaFrame[curFrame].canvas <= 0
                        || e.ParaFrame[curFrame].canvas != e.ParaFrame[frm].canvas) && (curFrame <= 0
                        || e.ParaFrame[frm].ShapeType <= 0 || !False(e.ParaFrame[frm].flags2 & 0x400000))
                        && !True(e.ParaFrame[frm].flags2 & 0x10000000) && e.ParaFrame[frm].InUse
                        && (e.ParaFrame[frm].flags & 0x400000) == 0 && e.ParaFrame[frm].ShapeType != 20
                        && (e.ParaFrame[frm].flags & 0x100) == 0 && e.ParaFrame[frm].canvas == canvas
                        && (e.ParaFrame[frm].flags2 & 0x80) == 0 && (e.ParaFrame[frm].flags & 0x8000) != 0) {
                    // A frame anchored in this line's own characters, without flags 0x60 and
                    // placed at or below the line's height, does not push the line down. cfmt is
                    // always open here because beforeLine with line >= 0 opened it above.
                    if (line > 0 && beforeLine && True(e.text[line].flags & 0x4000)) {
                        int len = e.text[line].len;
                        int pos;
                        for (pos = 0; pos < len && (e.TerFont[cfmt[pos]].ParaFID != frm
                                || !False(e.ParaFrame[frm].flags & 0x60)
                                || !True(TwipsToUnitY(e.ParaFrame[frm].ParaY) >= e.text[line].height)); pos++) {}
                        if (pos < len) {
                            continue;
                        }
                    }
                    int textLine = e.ParaFrame[frm].TextLine;
                    int frameHdrFtr;
                    if (textLine >= 0 && textLine < e.TotalLines
                            && (e.PfmtId[e.text[textLine].pfmt].flags & 0x3000) != 0) {
                        frameHdrFtr = GetHdrFtrFlag(textLine);
                    } else {
                        frameHdrFtr = 0;
                    }
                    if (e.ParaFrame[frm].PageNo == page && True(frameHdrFtr & 0x180000)) {
                        int topSect = e.PageInfo[page].TopSect;
                        if (True(e.TerSect[topSect].flags & 4) && (True(frameHdrFtr & 0x481000)
                                && e.TerSect1[topSect].fhdr.FirstLine >= 0
                                || True(frameHdrFtr & 0x908000) && e.TerSect1[topSect].fftr.FirstLine >= 0)) {
                            continue;
                        }
                    }
                    // A frame from another page counts only as a header or footer frame from an
                    // earlier page whose section matches this page's header or footer section.
                    if (e.ParaFrame[frm].PageNo != page) {
                        int framePage = e.ParaFrame[frm].PageNo;
                        if (!True(frameHdrFtr) || framePage < 0 || framePage > page
                                || True(frameHdrFtr & 0x481000) && e.PageInfo[framePage].TopSect != e.PageInfo[page].HdrSect
                                || True(frameHdrFtr & 0x908000) && e.PageInfo[framePage].TopSect != e.PageInfo[page].FtrSect
                                || True(frameHdrFtr & 0x20000) || True(frameHdrFtr & 0x40000)) {
                            continue;
                        }
                    }
                    if ((!True(lineHdrFtr) || !True(frameHdrFtr) || lineHdrFtr == frameHdrFtr) && (frameHdrFtr == 0
                            || lineHdrFtr != frameHdrFtr
                            || e.ParaFrame[frm].ShapeType != 0 || !False(e.ParaFrame[frm].flags & 0x380))
                            && !True(e.ParaFrame[frm].flags & 0x4000)) {
                        int frameCell = 0;
                        if (e.ParaFrame[frm].pict > 0) {
                            frameCell = e.ParaFrame[frm].CellId;
                        }
                        // Inside a cell, only picture frames of the same cell count, because
                        // frameCell stays 0 for non-picture frames. Outside a cell, only frames
                        // with no cell count.
                        if ((!inCell || cellId == frameCell) && (inCell || frameCell <= 0) && (textLine < 0
                                || textLine >= e.TotalLines
                                || (frameHdrFtr == hdrFtrFlag || (!True(frameHdrFtr & 0x4a1000) || !True(hdrFtrFlag & 0x948000))
                                && (!True(frameHdrFtr & 0x948000) || !True(hdrFtrFlag & 0x4a1000)))
                                && (!True(hdrFtrFlag) || !False(frameHdrFtr & 0xde9000))
                                && (!True(hdrFtrFlag & 0x100000) || !True(frameHdrFtr & 0x80000))
                                && (!True(frameHdrFtr) || frameHdrFtr != hdrFtrFlag
                                || (e.ParaFrame[frm].ShapeType == 0 || e.ParaFrame[frm].ShapeType == 75)
                                && !True(e.ParaFrame[frm].flags & 0x380)))) {
                            int distTextLeft = e.ParaFrame[frm].DistFromTextLeft;
                            int distTextRight = e.ParaFrame[frm].DistFromTextRight;
                            if (e.ParaFrame[frm].ShapeType == 0 && True(e.ParaFrame[frm].flags & 0x380)) {}
                            if (TwipsToUnitX(e.ParaFrame[frm].x + e.ParaFrame[frm].width) > x
                                    && TwipsToUnitX(e.ParaFrame[frm].x - distTextRight) <= x + wrapWidth) {
                                if (curFrame > 0) {
                                    if (e.ParaFrame[frm].x > e.ParaFrame[curFrame].x + e.ParaFrame[curFrame].width
                                            || e.ParaFrame[curFrame].x
                                            > e.ParaFrame[frm].x + e.ParaFrame[frm].width) {
                                        continue;
                                    }
                                    // Once a frame is being measured, the tolerance stays at 360
                                    // for every frame still to be scanned in this call.
                                    overlapTol = 360;
                                }
                                int frameTop = TwipsToUnitY(e.ParaFrame[frm].y);
                                int frameBot = TwipsToUnitY(e.ParaFrame[frm].y + e.ParaFrame[frm].height);
                                // Unless flags2 0x1000000 is set, the frame's distance from text
                                // pads its vertical extent.
                                if (False(e.ParaFrame[frm].flags2 & 0x1000000)) {
                                    frameTop -= TwipsToUnitY(e.ParaFrame[frm].DistFromTextTop);
                                    frameBot += TwipsToUnitY(e.ParaFrame[frm].DistFromTextBot);
                                }
                                // Before a line, any frame ending below the band top counts.
                                // Otherwise both edges must overlap by more than the tolerance:
                                // band 1000-1200 and frame top 1196 with tolerance 5 give 1200 >
                                // 1201, so the frame does not count.
                                if (beforeLine ? top < frameBot - overlapTol
                                        : bot > frameTop + overlapTol && top < frameBot - overlapTol) {
                                    boolean expanded = false;
                                    // Only a row calculation grows the band here: a frame within
                                    // one margin of the band's top or bottom pushes that edge to
                                    // two margins past the frame, and the scan restarts. Example:
                                    // margin 100, top 1000, frame top 950 gives 850 < 1000, so top
                                    // becomes 750; on the rescan 850 < 750 fails, so the same
                                    // frame cannot grow the band twice.
                                    if (beforeRow || beforeLine && prevCount > 0) {
                                        if (frameTop - margin < top) {
                                            top = frameTop - 2 * margin;
                                            expanded = true;
                                        }
                                        if (frameBot + margin > bot) {
                                            bot = frameBot + 2 * margin;
                                            expanded = true;
                                        }
                                    }
                                    if (expanded) {
                                        // the band grew, scan all frames again
                                        frm = 0;
                                    } else {
                                        // Frames tied to a cell use their bare box, without
                                        // distance from text, and are not snapped to the margins
                                        // below.
                                        boolean inCellFrame = True(e.ParaFrame[frm].flags & 0x1000000)
                                                && False(e.ParaFrame[frm].flags & 0x4000);
                                        if (e.ParaFrame[frm].CellId == 0) {
                                            inCellFrame = false;
                                        }
                                        int frameLeft;
                                        int frameRight;
                                        if (inCellFrame) {
                                            frameLeft = TwipsToUnitX(e.ParaFrame[frm].x);
                                            frameRight = TwipsToUnitX(e.ParaFrame[frm].x + e.ParaFrame[frm].width);
                                        } else {
                                            frameLeft = TwipsToUnitX(e.ParaFrame[frm].x - distTextLeft);
                                            if (True(curFrame) && True(e.ParaFrame[frm].flags2 & 0x400000)) {
                                                frameRight = TwipsToUnitX(e.ParaFrame[frm].x + e.ParaFrame[frm].width);
                                            } else {
                                                frameRight = TwipsToUnitX(e.ParaFrame[frm].x + e.ParaFrame[frm].width
                                                        + distTextRight);
                                            }
                                        }
                                        // Flag 0x2000, or a line holding a paragraph frame,
                                        // stretches the frame across the whole wrap width.
                                        if (True(e.ParaFrame[frm].flags & 0x2000) || hasParaFrame) {
                                            if (frameLeft > x) {
                                                frameLeft = x;
                                            }
                                            if (frameRight < x + wrapWidth) {
                                                frameRight = x + wrapWidth;
                                            }
                                        }
                                        // Before a row, the frame must overlap the row's span.
                                        // With columns or a canvas, it must overlap this column.
                                        if ((!beforeRow || frameRight >= rowLeft && frameLeft <= rowRight)
                                                && (columns <= 1 && canvas <= 0 || frameLeft <= x + wrapWidth && frameRight >= x)) {
                                            if (rtl) {
                                                // mirror the frame position for right-to-left text
                                                int gap = x + wrapWidth - frameRight;
                                                int span = frameRight - frameLeft;
                                                frameLeft = x + gap;
                                                frameRight = frameLeft + span;
                                            }
                                            // A frame covering the whole width leaves no room
                                            // beside it. A plain line then only records how far
                                            // down it reaches.
                                            if (frameLeft - distLeft <= x && frameRight + distRight >= x + wrapWidth) {
                                                fullWidth = true;
                                                if (frameBot > fullBot) {
                                                    fullBot = frameBot;
                                                }
                                                if (plainLine) {
                                                    continue;
                                                }
                                            }
                                            if (!inCellFrame) {
                                                // An edge within the snap distance of the wrap edge
                                                // is pulled out to the margin, so no thin strip of
                                                // text is left.
                                                if (frameLeft - distLeft <= x) {
                                                    frameLeft -= distLeft;
                                                }
                                                if (frameRight + distRight >= x + wrapWidth) {
                                                    frameRight += distRight;
                                                }
                                            }
                                            if (beforeLine) {
                                                // The arrays hold maxRects + 1 entries and grow by
                                                // half when full, e.g. 10, then 15, then 22.
                                                if (frameRects == null) {
                                                    maxRects = 10;
                                                    frameRects = new CTc.RECT[maxRects + 1];
                                                    frameIds = new int[maxRects + 1];
                                                    rectCount = 0;
                                                } else if (rectCount >= maxRects) {
                                                    maxRects = rectCount * 3 / 2;
                                                    frameRects = ReAlloc(frameRects, maxRects + 1);
                                                    frameIds = ReAlloc(frameIds, maxRects + 1);
                                                }
                                                frameRects[rectCount] = new CTc.RECT();
                                                frameRects[rectCount].left = frameLeft;
                                                frameRects[rectCount].right = frameRight;
                                                frameRects[rectCount].top = frameTop;
                                                frameRects[rectCount].bottom = frameBot;
                                                frameIds[rectCount] = frm;
                                                rectCount++;
                                            }
                                            if (noFrame) {
                                                frmLeft = frameLeft;
                                                frmRight = frameRight;
                                                frmTop = frameTop;
                                                frmBot = frameBot;
                                            } else {
                                                if (frameLeft < frmLeft) {
                                                    frmLeft = frameLeft;
                                                }
                                                if (frameRight > frmRight) {
                                                    frmRight = frameRight;
                                                }
                                                if (frameTop < frmTop) {
                                                    frmTop = frameTop;
                                                }
                                                if (frameBot > frmBot) {
                                                    frmBot = frameBot;
                                                }
                                            }
                                            noFrame = false;
                                            e.ParaFrame[frm].flags |= 0x1000;
                                            if (True(e.ParaFrame[frm].flags & 0x2000)) {
                                                fullWidth = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (noFrame) {
                return false;
            }
            // Before a line, the height comes from the recorded rectangles, and the offset and
            // width stay 0. The arrays are always filled once a frame has counted.
            if (beforeLine) {
                if (frameRects != null && frameIds != null) {
                    e.CrFrameHt = GetLineFrameHt(line, frameRects, frameIds, rectCount, top, x, wrapWidth, lineWidth,
                            height, 0, 0);
                    return true;
                }
                return false;
            }
            // A row that fits to the right of the frames needs no space.
            if (beforeRow && frmRight + rowWidth < wrapWidth) {
                return false;
            }
            if (line >= 0 && frmLeft < 0) {
                int pfmt = e.text[line].pfmt;
                int indent = e.PfmtId[pfmt].LeftIndentTwips;
                if (True(e.text[line].flags & 4)) {
                    indent += e.PfmtId[pfmt].FirstIndentTwips;
                }
                int indentX = TwipsToUnitX(indent);
                if (indentX < frmLeft) {
                    frmLeft = indentX + 1;
                }
            }
            // From here, left and right are offsets from x, with right kept within left and
            // wrapWidth.
            int left = frmLeft - x;
            int right = frmRight - x;
            if (right < left) {
                right = left;
            }
            if (right > wrapWidth) {
                right = wrapWidth;
            }
            // A left edge within the snap distance, e.g. 60 with a distance of 100, snaps to 0.
            if (left < distLeft && left > 0) {
                left = 0;
            }
            if (right > wrapWidth) {
                right = wrapWidth;
            }
            // If the line's anchored paragraph frame cannot fit in the gap on the right, the band
            // is treated as full width.
            if (line >= 0 && right > left && right < wrapWidth && True(e.text[line].flags2 & 0x8000)) {
                int font = GetCurCfmt(line, 0);
                if (font >= 0 && font < e.TotalFonts && e.TerFont[font].ParaFID > 0) {
                    int paraFid = e.TerFont[font].ParaFID;
                    if (right + TwipsToUnitX(e.ParaFrame[paraFid].width) >= wrapWidth) {
                        left = 0;
                        right = wrapWidth;
                        frmBot = fullBot;
                    }
                }
            }
            // 87: width of the 'W' character
            if (line >= 0 && left == 0 && right + e.TerFont[0].CharWidth[87] >= wrapWidth) {
                // A gap narrower than this character cannot hold text, so the frame is treated as
                // reaching the right edge.
                right = wrapWidth;
            }
            int frameX = left;
            int frameWidth = right - left;
            // Vertical space is needed only when nothing fits beside the frames, or before a row.
            // Extra is height / 3, capped at 100 twips and halved for lines: height 240 gives 80
            // for a row, 40 for a line.
            if (left <= 0 && right >= wrapWidth || fullWidth || beforeRow) {
                if (fullWidth) {
                    frmBot = fullBot;
                }
                if (frmBot > y) {
                    int extra = height / 3;
                    if (extra > 100) {
                        extra = 100;
                    }
                    if (!beforeRow) {
                        extra /= 2;
                    }
                    spaceBefore = frmBot - y + TwipsToUnitY(extra);
                }
            }
            e.CrFrameX = frameX;
            e.CrFrameWidth = frameWidth;
            e.CrFrameHt = spaceBefore;
            return true;
        }
        return false;
    }

    @Override
    int CalcFrmIndentBefRow(int line, int sect) {
        if (line < 0) {
            return 0;
        }
        if (CalcFrameSpace(line, new CTc.RECT(), sect, false, false, true, -1)) {
            // An overhang left of the margin is cut off: X -200 with width 500 becomes X 0 with
            // width 300, never below 0.
            if (e.CrFrameX < 0) {
                e.CrFrameWidth += e.CrFrameX;
                e.CrFrameX = 0;
                if (e.CrFrameWidth < 0) {
                    e.CrFrameWidth = 0;
                }
            }
            // Only a purely horizontal frame starting at the margin gives an indent; any needed
            // height means no indent.
            if (e.CrFrameHt == 0 && e.CrFrameX == 0) {
                return e.CrFrameWidth;
            }
        }
        return 0;
    }

    @Override
    int CalcFrmSpcBefRow(int line, int sect) {
        int space = 0;
        if (line < 0) {
            return 0;
        }
        if (CalcFrameSpace(line, new CTc.RECT(), sect, true, false, false, -1)) {
            space = e.CrFrameHt;
        }
        return space;
    }

    @Override
    int CalcFrmSpcBef(int line, int section, boolean save, int page) {
        int space = 0;
        if (line < 0) {
            return 0;
        }
        if (CalcFrameSpace(line, new CTc.RECT(), section, false, true, false, page)) {
            space = e.CrFrameHt;
        }
        // Caches the space in the line's tabw, flag 0x2000, creating tabw when absent. A zero
        // result clears the flag and height but keeps tabw.
        if (save) {
            if (space > 0) {
                if (False(e.text[line].tabw)) {
                    e.text[line].tabw = new CTc.TejTabw();
                    e.text[line].tabw.section = section;
                }
                if (True(e.text[line].tabw)) {
                    e.text[line].tabw.type |= 0x2000;
                    e.text[line].tabw.height = space;
                }
            } else if (True(e.text[line].tabw)) {
                e.text[line].tabw.type = ResetUintFlag(e.text[line].tabw.type, 0x2000);
                e.text[line].tabw.height = 0;
            }
        }
        return space;
    }

    @Override
    int GetFrmSpcBef(int line, boolean screenUnits) {
        int space = 0;
        if (!e.TerArg.PageMode) {
            return 0;
        }
        // Lines inside frames never carry space before.
        if (line >= 0 && line < e.TotalLines && !True(e.text[line].fid)) {
            if (True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x2000)) {
                space = e.text[line].tabw.height;
            }
            if (screenUnits && True(space)) {
                space = UnitToScrY(space);
            }
            return space;
        }
        return 0;
    }
}
