package tej;

class CFrm extends COp {

    boolean SetParaFrameY(int FID, int frame, int y,
                          int page_y_reduction, int top_space, int bottom_space,
                          int sect, int line, int page) {
        // The caller's y is kept because y is overwritten below, and the in-cell fallback needs
        // the original value.
        int orig_y = y;

        if (line >= 0 && FID != e.text[line].fid &&
                !IsFrameOnLine(FID, line) && GetFrmSpcBef(line, false) > 0) {
            int pfmt = e.text[line].pfmt;
            if (False(e.PfmtId[pfmt].flags & 0x3000))
                y = e.FirstPageHeight + e.text[line].OrgY;
        }
        // The anchor is recorded only once (while RepageAnchorY is negative), and only for frames
        // anchored before the page's LastLine.
        if (e.repaginating && e.ParaFrame[FID].RepageAnchorY < 0 &&
                e.ParaFrame[FID].AnchorLine < e.PageInfo[page].LastLine) {
            // A y of zero is recorded only when the line itself sits at y zero.
            if (y > 0)
                e.ParaFrame[FID].RepageAnchorY = y;
            else if (line >= 0 && e.text[line].y == 0) {
                e.ParaFrame[FID].RepageAnchorY = y;
            }
        }
        // Once an anchor y is recorded, it replaces the incoming y on every later call, so the
        // frame keeps its position for the rest of repagination.
        if (e.ParaFrame[FID].RepageAnchorY >= 0) {
            y = e.ParaFrame[FID].RepageAnchorY;
        }

        if (!True(e.ParaFrame[FID].flags2 & 0x80) && e.ParaFrame[FID].canvas <= 0) {
            if (e.ParaFrame[FID].HeightFactor > 0 &&
                    ((line < 0 || e.text[line].cid <= 0) ||
                            False(e.ParaFrame[FID].flags & 0x1000000))) {
                // PgHeight is in inches and 1440 twips make an inch. HeightFactor is in
                // thousandths: an 11 in page is 15840 twips, and a factor of 500 gives a height of
                // 7920.
                int pg_height = (int) (e.TerSect1[sect].PgHeight * 1440.0);
                e.ParaFrame[FID].height = MulDiv(pg_height,
                        e.ParaFrame[FID].HeightFactor, 1000);
            }

            boolean pgbrk_before = false;
            boolean paraframe_in_page = false;

            if (line >= 0 && True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) {
                pgbrk_before = true;
            }
            if (line >= 0 && True(e.PfmtId[e.text[line].pfmt].flags & 0x1000))
                paraframe_in_page = true;

            // The paragraph-relative position is set when there is no line, no 0x3000 paragraph
            // flag, or when the frame or paragraph flags allow it despite that flag.
            boolean set_paraframe = false;
            if (line < 0)
                set_paraframe = true;
            else if (!pgbrk_before)
                set_paraframe = true;
            else if (True(e.ParaFrame[FID].flags & 0x20))
                set_paraframe = true;
            else if (paraframe_in_page || True(e.ParaFrame[FID].flags & 0x60))
                set_paraframe = true;
            if (line >= 0 && set_paraframe &&
                    (True(e.ParaFrame[FID].flags & 0x2000000) ||
                            True(e.ParaFrame[FID].flags2 & 0x20800010))) {
                int pfmt = e.text[line].pfmt;
                boolean align_top_bot = True(e.ParaFrame[FID].flags & 0x60);
                // The frame is placed inside the top margin, centred or bottom-aligned. With a 1
                // in margin (1440) and height 400: centred 520, otherwise 1040.
                if (True(e.PfmtId[pfmt].flags & 0x1000) && !align_top_bot) {
                    int h = InchesToTwips(e.TerSect[sect].TopMargin);
                    if (True(e.ParaFrame[FID].flags & 0x2000000))
                        e.ParaFrame[FID].ParaY = (h - e.ParaFrame[FID].height) / 2;
                    else
                        e.ParaFrame[FID].ParaY = h - e.ParaFrame[FID].height;
                } else if (True(e.PfmtId[pfmt].flags & 0x2000) && !align_top_bot) {
                    // Landscape sections use the paper width as the vertical extent.
                    double ht = e.TerSect[sect].IsPortrait ? e.TerSect[sect].PprHeight : e.TerSect[sect].PprWidth;
                    int h = InchesToTwips(e.TerSect[sect].BotMargin);
                    if (True(e.ParaFrame[FID].flags & 0x2000000))
                        e.ParaFrame[FID].ParaY = (h - e.ParaFrame[FID].height) / 2;
                    else
                        e.ParaFrame[FID].ParaY = h - e.ParaFrame[FID].height;
                    ht -= e.TerSect[sect].BotMargin;
                    e.ParaFrame[FID].ParaY += InchesToTwips(ht);
                } else {
                    // The position is made relative to the table row only for 0x1000000 frames
                    // without 0x4000.
                    boolean in_cell = line >= 0 && e.text[line].cid > 0 ? true : false;
                    if (in_cell && (False(e.ParaFrame[FID].flags & 0x1000000) ||
                            True(e.ParaFrame[FID].flags & 0x4000)))
                        in_cell = false;
                    if (in_cell && True(e.ParaFrame[FID].flags & 0x1000000) &&
                            False(e.ParaFrame[FID].flags & 0x4000)) {
                        int cid = e.text[line].cid;
                        int row = e.cell[cid].row;
                        e.ParaFrame[FID].ParaY = 0;
                        int row_height = UnitToTwipsY(e.TableRow[row].height);
                        if (True(e.ParaFrame[FID].flags2 & 0x10))
                            e.ParaFrame[FID].ParaY += row_height - e.ParaFrame[FID].height;
                        else
                            e.ParaFrame[FID].ParaY += (row_height - e.ParaFrame[FID].height) / 2;
                    } else {
                        double ht = e.TerSect[sect].IsPortrait ? e.TerSect[sect].PprHeight : e.TerSect[sect].PprWidth;
                        e.ParaFrame[FID].ParaY = 0;
                        // These writes persist on the frame, so any later call also takes the 0x60
                        // path above. With 0x40 the margins are excluded from the usable height;
                        // otherwise 0x20 is set and the full paper height is used.
                        if (False(e.ParaFrame[FID].flags & 0x20) &&
                                False(e.ParaFrame[FID].flags2 & 0x20)) {
                            e.ParaFrame[FID].flags |= 0x40;
                        }
                        if (True(e.ParaFrame[FID].flags & 0x40)) {
                            ht = ht - e.TerSect[sect].TopMargin - e.TerSect[sect].BotMargin;
                        } else
                            e.ParaFrame[FID].flags |= 0x20;
                        int h = InchesToTwips(ht);
                        if (True(e.ParaFrame[FID].flags2 & 0x20000000))
                            e.ParaFrame[FID].ParaY = h;
                        else if (True(e.ParaFrame[FID].flags2 & 0x10))
                            e.ParaFrame[FID].ParaY = h - e.ParaFrame[FID].height;
                        else
                            e.ParaFrame[FID].ParaY = (h - e.ParaFrame[FID].height) / 2;
                    }
                }
            }
            // Frames with 0x20 or 0x40 return here. They never reach the PageY computation, the
            // off-page flag or the next-page move further down.
            if ((True(e.ParaFrame[FID].flags & 0x60)
                    && set_paraframe)) {
                boolean min_anchor_ok = true;
                boolean textbox = e.ParaFrame[FID].ShapeType > 0 ||
                        True(e.ParaFrame[FID].flags & 0x380) ? true : false;
                int cid = 0;
                if (line >= 0 && line < e.TotalLines)
                    cid = e.text[line].cid;
                if (cid == 0 && e.ParaFrame[FID].ShapeType == 202)
                    cid = e.ParaFrame[FID].CellId;
                // A text box in a cell follows the first other frame in the same cell. The
                // ParaY-only placement is then skipped.
                if (textbox && True(e.ParaFrame[FID].flags & 0x1000000) && cid > 0 &&
                        False(e.ParaFrame[FID].flags & 0x4000)) {
                    for (int i = 0; i < e.TotalFrames; i++) {
                        if (i != frame && e.frame[i].CellId == cid) {
                            min_anchor_ok = false;
                            y = e.frame[i].y + TwipsToUnitY(e.ParaFrame[FID].ParaY);
                            break;
                        }
                    }
                }
                if (min_anchor_ok) {
                    y = TwipsToUnitY(e.ParaFrame[FID].ParaY);
                    if (True(e.ParaFrame[FID].flags & 0x40))
                        y += top_space + bottom_space;
                    e.ParaFrame[FID].PageY = UnitToTwipsY(y);
                    FixFrameOverlap(FID, page);
                    y = TwipsToUnitY(e.ParaFrame[FID].PageY);
                    // Converts the page position to a display y for the current view mode.
                    if (e.BorderShowing)
                        y += e.TopBorderHeight;
                    else if (e.ViewPageHdrFtr) {
                        y -= page_y_reduction;
                    } else
                        y -= top_space + bottom_space;
                    e.ParaFrame[FID].FramePageY =
                            UnitToTwipsY(y);
                    // Frames from FirstPage2Frame on are shifted by FirstPageHeight, while
                    // ParaFrame.y is stored without it.
                    if (frame >= 0 && frame >= e.FirstPage2Frame)
                        y += e.FirstPageHeight;
                }
                if (frame >= 0) {
                    e.frame[frame].y = y;
                    e.frame[frame].ScrY = UnitToScrY(y);
                }
                if (set_paraframe)
                    e.ParaFrame[FID].y =
                            UnitToTwipsY(y - e.FirstPageHeight);
                // Setting 0x8000 marks the frame as placed. FixFrameOverlap only compares against
                // frames carrying this bit, and the check below skips recomputing them.
                if (e.repaginating)
                    e.ParaFrame[FID].flags |= 0x8000;
                return true;
            }
        }
        // From here on, line must be a valid index, because e.text[line] is read without a range
        // check.
        int frmspc = UnitToTwipsY(e.text[line].height);
        // 32768 is 0x8000. For a 0x2000 paragraph whose y moved away from AnchorY, clearing it
        // forces the frame to be placed again.
        if (True(e.ParaFrame[FID].flags & 0x8000)) {
            int pfmt = e.text[line].pfmt;
            if (True(e.PfmtId[pfmt].flags & 0x2000)) {
                if (y != e.ParaFrame[FID].AnchorY)
                    e.ParaFrame[FID].flags = ResetUintFlag(e.ParaFrame[FID].flags, 32768);
            }
        }
        // Recomputes when the frame is not yet placed, or during repagination when ParaY exceeds
        // the line height.
        if (!(True(e.ParaFrame[FID].flags & 0x8000)) ||
                (e.repaginating && e.ParaFrame[FID].ParaY > frmspc)) {
            if (True(e.ParaFrame[FID].flags2 & 0x10000))
                e.ParaFrame[FID].PageY = UnitToTwipsY(y) + e.ParaFrame[FID].ParaY;
            else if (e.ParaFrame[FID].canvas > 0) {
                int cv = e.ParaFrame[FID].canvas;
                e.ParaFrame[FID].PageY = e.ParaFrame[cv].y + e.ParaFrame[FID].ParaY;
            } else if (True(e.ParaFrame[FID].flags2 & 0x80)) {
                int len = UnitToTwipsY(e.text[line].BaseHt);
                if (len < e.ParaFrame[FID].height)
                    len = e.ParaFrame[FID].height;
                len -= e.ParaFrame[FID].height;
                e.ParaFrame[FID].PageY =
                        UnitToTwipsY(y) + len - UnitToTwipsY(e.FirstPageHeight);
            } else {
                // Adding FirstPageHeight cancels the subtraction below, so a page-break paragraph
                // above FirstPageHeight is not pushed back a page.
                int dy = 0;
                if (line >= 0 && line < e.TotalLines &&
                        True(e.PfmtId[e.text[line].pfmt].flags & 0x3000) &&
                        y < e.FirstPageHeight)
                    dy = e.FirstPageHeight;
                e.ParaFrame[FID].PageY = UnitToTwipsY(y + dy) + e.ParaFrame[FID].ParaY -
                        UnitToTwipsY(e.FirstPageHeight);
                // A frame in a cell is kept no higher than the cell top. That top comes from
                // another frame in the cell or, failing that, from orig_y less the heights of the
                // earlier lines in the same cell.
                if (True(e.ParaFrame[FID].flags & 0x1000000) &&
                        line >= 0 && line < e.TotalLines && e.text[line].cid > 0 &&
                        e.ParaFrame[FID].ShapeType != 202 &&
                        False(e.ParaFrame[FID].flags & 0x4000)) {
                    int frm_y = 0, cid = e.text[line].cid;
                    boolean got_e_y = false;
                    for (int i = 0; i < e.TotalFrames; i++) {
                        if (i != frame && e.frame[i].CellId == cid) {
                            frm_y = UnitToTwipsY(e.frame[i].y) - UnitToTwipsY(e.FirstPageHeight);
                            got_e_y = true;
                            break;
                        }
                    }
                    if (!got_e_y) {
                        int e_y = orig_y;
                        for (int i = line - 1; i >= 0; i--) {
                            if (e.text[i].cid == e.text[line].cid)
                                e_y -= e.text[i].height;
                            else
                                break;
                        }
                        frm_y = UnitToTwipsY(e_y) - UnitToTwipsY(e.FirstPageHeight);
                    }
                    if (e.ParaFrame[FID].PageY < frm_y)
                        e.ParaFrame[FID].PageY = frm_y;
                }
                // Only this default branch resolves overlaps.
                FixFrameOverlap(FID, page);
            }
            // Sets 0x800 when the frame starts at or below the paper bottom, or when a graphic in
            // a single-page cell is taller than the cell and starts below it.
            if (e.ParaFrame[FID].canvas == 0 &&
                    (line < 0 || e.text[line].cid == 0)) {
                boolean graphic_inside = false;
                if (e.ParaFrame[FID].pict > 0 &&
                        True(e.ParaFrame[FID].flags & 0x1000000) &&
                        True(e.ParaFrame[FID].flags2 & 0x200) &&
                        e.ParaFrame[FID].CellId > 0 &&
                        False(e.ParaFrame[FID].flags & 0x4000)) {
                    graphic_inside = true;
                    int cid = e.ParaFrame[FID].CellId;
                    if (e.CellAux[cid].FirstPage == e.CellAux[cid].LastPage) {
                        int cell_height = UnitToTwipsY(e.CellAux[cid].height);
                        if (e.ParaFrame[FID].height > cell_height &&
                                e.ParaFrame[FID].ParaY > cell_height)
                            e.ParaFrame[FID].flags2 |= 0x800;
                    }
                }
                if (!graphic_inside) {
                    int ptwips = e.ParaFrame[FID].PageY + e.ParaFrame[FID].height;
                    int height = InchesToTwips(e.TerSect[sect].IsPortrait ? e.TerSect[sect].PprHeight : e.TerSect[sect].PprWidth);
                    if (ptwips > height && e.ParaFrame[FID].PageY >= height)
                        e.ParaFrame[FID].flags2 |= 0x800;
                }
            }
            if (e.ParaFrame[FID].pict > 0 && True(e.ParaFrame[FID].flags & 0x1000000) &&
                    True(e.ParaFrame[FID].flags2 & 0x200) &&
                    e.ParaFrame[FID].CellId > 0 && True(e.ParaFrame[FID].flags & 0x4000) &&
                    True(e.ParaFrame[FID].flags & 1))
                e.ParaFrame[FID].flags2 |= 0x800;
            // FramePageY keeps the page position before the view offset below. The offsets applied
            // to PageY here are undone at the final y computation, so the frame's y matches
            // FramePageY. When this block is skipped, the offset already stored in PageY is used
            // as is.
            e.ParaFrame[FID].FramePageY = e.ParaFrame[FID].PageY;
            if (e.BorderShowing)
                e.ParaFrame[FID].PageY -= UnitToTwipsY(e.TopBorderHeight);
            else if (!e.TerArg.FittedView) {
                if (e.ViewPageHdrFtr)
                    e.ParaFrame[FID].PageY += UnitToTwipsY(page_y_reduction);
                else
                    e.ParaFrame[FID].PageY += UnitToTwipsY(top_space + bottom_space);
            }
            if (e.repaginating)
                e.ParaFrame[FID].flags |= 0x8000;
        }
        // A frame whose bottom passes the page height is moved to the next page. Clearing 0x8000
        // makes it be placed again there.
        if (e.repaginating && e.ParaFrame[FID].PageY +
                e.ParaFrame[FID].height >
                InchesToTwips(e.TerSect1[sect].PgHeight) &&
                False(e.ParaFrame[FID].flags & 0x4000)) {
            e.ParaFrame[FID].PageNo = page + 1;
            e.ParaFrame[FID].flags |= 0x10000;
            e.ParaFrame[FID].flags = ResetUintFlag(e.ParaFrame[FID].flags, 32768);
        }
        y = e.BorderShowing ?
                TwipsToUnitY(e.ParaFrame[FID].PageY) + e.TopBorderHeight :
                e.TerArg.FittedView ? ((int) TwipsToUnitY(e.ParaFrame[FID].PageY)) :
                        (e.ViewPageHdrFtr ?
                                TwipsToUnitY(e.ParaFrame[FID].PageY) - page_y_reduction :
                                TwipsToUnitY(e.ParaFrame[FID].PageY) - top_space - bottom_space);
        e.ParaFrame[FID].y = UnitToTwipsY(y);
        if (frame >= 0) {
            e.frame[frame].y = y;
            // Same FirstPageHeight shift for frames from FirstPage2Frame on.
            if (frame >= e.FirstPage2Frame)
                e.frame[frame].y += e.FirstPageHeight;
            e.frame[frame].ScrY = UnitToScrY(e.frame[frame].y);
        }
        return true;
    }

    @Override
    boolean FixFrameOverlap(int FID, int page) {
        boolean no_wrap_overlap = false;
        // no_wrap_overlap is set when another placed frame on this page, outside this frame's
        // group, carries 0x2000. Equal GroupId values are skipped here even when they are 0.
        if (False(e.ParaFrame[FID].flags2 & 0x80000) &&
                e.ContainsNoWrapFrames) {
            int i;
            for (i = 0; i < e.TotalParaFrames; i++) {
                if (i == FID || False(e.ParaFrame[i].flags & 0x8000) ||
                        e.ParaFrame[i].PageNo != page)
                    continue;
                if (e.ParaFrame[FID].GroupId == e.ParaFrame[i].GroupId)
                    continue;
                if (True(e.ParaFrame[i].flags & 0x2000))
                    break;
            }
            if (i < e.TotalParaFrames)
                no_wrap_overlap = true;
        }
        if (True(e.ParaFrame[FID].flags2 & 0x80000) || no_wrap_overlap) {
            int top = e.ParaFrame[FID].PageY;
            int bot = e.ParaFrame[FID].PageY + e.ParaFrame[FID].height;
            // Grouped frames are tested with the bounds of their whole group.
            if (True(e.ParaFrame[FID].flags & 0x200000)) {
                top -= e.ParaFrame[FID].GrpRelY;
                bot = top + e.ParaFrame[FID].GrpHeight;
            }
            for (int i = 0; i < e.TotalParaFrames; i++) {
                boolean overlap = false;
                if (i == FID || False(e.ParaFrame[i].flags & 0x8000))
                    continue;
                if (e.ParaFrame[i].PageNo != page)
                    continue;
                if (False(e.ParaFrame[FID].flags2 & 0x80000) &&
                        False(e.ParaFrame[FID].flags & 0x2000) &&
                        False(e.ParaFrame[i].flags2 & 0x80000) &&
                        False(e.ParaFrame[i].flags & 0x2000))
                    continue;
                boolean same_group = e.ParaFrame[FID].GroupId ==
                        e.ParaFrame[i].GroupId && e.ParaFrame[FID].GroupId > 0 ?
                        true : false;
                if (True(e.ParaFrame[FID].flags & 0x2000)) {    // test only no-wrap frames
                    if (same_group || (False(e.ParaFrame[i].flags & 0x2000) &&
                            False(e.ParaFrame[i].flags2 & 0x80000)))
                        continue;
                } else if (same_group ||
                        e.ParaFrame[FID].ZOrder != e.ParaFrame[i].ZOrder)
                    continue;
                // Only frames anchored at or before this frame's text line push it down.
                if (e.ParaFrame[i].TextLine > e.ParaFrame[FID].TextLine)
                    continue;
                int top2 = e.ParaFrame[i].PageY;
                int bot2 = e.ParaFrame[i].PageY + e.ParaFrame[i].height;
                if (True(e.ParaFrame[i].flags & 0x200000)) {
                    top2 -= e.ParaFrame[i].GrpRelY;
                    bot2 = top2 + e.ParaFrame[i].GrpHeight;
                }
                if (top >= top2 && top < bot2)
                    overlap = true;
                else if (bot >= e.ParaFrame[i].PageY && bot < bot2)
                    overlap = true;
                else if (top <= e.ParaFrame[i].PageY && bot >= bot2)
                    overlap = true;
                // The frame moves to the other frame's bottom. For a group, GrpRelY is added back
                // so the group top lands there. OverlapAddedY records the shift.
                if (overlap) {
                    int y = e.ParaFrame[FID].PageY;
                    e.ParaFrame[FID].PageY = bot2;
                    if (True(e.ParaFrame[FID].flags & 0x200000))
                        e.ParaFrame[FID].PageY += e.ParaFrame[FID].GrpRelY;
                    e.ParaFrame[FID].OverlapAddedY = e.ParaFrame[FID].PageY - y;
                }
            }
        }
        return true;
    }

    boolean IsFrameOnLine(int FID, int line) {
        if (FID == 0)
            return false;
        // Only lines flagged 0x4000 are scanned, and FID 0 never matches.
        if (False(e.text[line].flags & 0x4000))
            return false;
        short[] p = OpenCfmt(line);
        for (int i = 0; i < e.text[line].len; i++) {
            int id = p[i];
            if (e.TerFont[id].InUse && True(e.TerFont[id].style & 0x80) &&
                    e.TerFont[id].FrameType != 0) {
                if (e.TerFont[id].ParaFID == FID)
                    return true;
            }
        }
        return false;
    }

    public boolean TerRotateFrameText(boolean use_dialog, int line, int rot, boolean do_redraw) {
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        if (line >= e.TotalLines) {
            return false;
        }
        int FID;
        // A non-negative line names a text line. A negative value is the negated frame id. Lines
        // in table cells are rejected.
        if (line >= 0) {
            if (True(e.text[line].cid)) {
                return false;
            }
            FID = e.text[line].fid;
        } else
            FID = -line;
        if (FID < 0 || FID >= e.TotalParaFrames)
            return false;
        if (True(e.ParaFrame[FID].flags & 0x300)) {
            return false;
        }
        int angle;
        if (use_dialog) {
            e.DlgInt1 = e.ParaFrame[FID].TextAngle;
            if (!CallDialogBox(new terdlg_text_rotation(e)))
                return false;
            angle = e.DlgInt1;
        } else {
            angle = 0;
            // rot 1 gives 270, rot 2 gives 90, and any other value gives 0.
            if (rot == 1)
                angle = 270;
            else if (rot == 2)
                angle = 90;
        }
        e.ParaFrame[FID].TextAngle = angle;
        e.ParaFrame[FID].MinHeight = e.ParaFrame[FID].height;
        e.TerArg.modified++;
        // Repagination is made to restart no later than the cursor line, not at the argument line.
        if (e.CurLine < e.RepageBeginLine)
            e.RepageBeginLine = e.CurLine;
        if (do_redraw)
            PaintTer();
        return true;
    }

    public boolean TerPosFrame(int FID, int opt, boolean extend) {
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        if (!e.TerArg.PageMode)
            return false;
        if (opt != 0 && opt != 1)
            return false;
        // -1 selects the frame at the cursor. Frame 0 is never accepted.
        if (FID == -1)
            FID = e.text[e.CurLine].fid;
        if (FID < 1 || FID >= e.TotalParaFrames)
            return false;
        int line;
        for (line = 0; line < e.TotalLines; line++) {
            if (e.text[line].fid == FID)
                break;
        }
        if (line == e.TotalLines)
            return false;
        if (opt == 0)
            e.SetTerCursorPos(line, 0, extend);
        else {
            // The frame's lines are assumed contiguous, and the scan stops at the first line of
            // another frame.
            for (; line < e.TotalLines; line++) {
                if (e.text[line].fid != FID)
                    break;
            }
            line--;
            if (line < 0)
                return false;
            // An empty last line puts the cursor at position 0.
            int ptr = e.text[line].len - 1;
            if (ptr < 0)
                ptr = 0;
            e.SetTerCursorPos(line, ptr, extend);
        }
        return true;
    }

    @Override
    int FirstShapeFID(int FID) {
        if (FID <= 0 || FID >= e.TotalParaFrames)
            return 0;
        // The walk stops at an out-of-range or self-referencing PrevId. Longer PrevId cycles must
        // not exist, or it never ends.
        while (true) {
            int fid = e.ParaFrame[FID].PrevId;
            if (fid <= 0 || fid >= e.TotalParaFrames || fid == FID)
                break;
            FID = fid;
        }
        return FID;
    }

    @Override
    int PrevShapeFID(int FID) {
        if (FID <= 0 || FID >= e.TotalParaFrames)
            return 0;
        int fid = e.ParaFrame[FID].PrevId;
        if (fid <= 0 || fid >= e.TotalParaFrames || fid == FID)
            return 0;
        return fid;
    }

    @Override
    int NextShapeFID(int FID) {
        if (FID <= 0 || FID >= e.TotalParaFrames)
            return 0;
        int fid = e.ParaFrame[FID].NextId;
        if (fid <= 0 || fid >= e.TotalParaFrames || fid == FID)
            return 0;
        return fid;
    }

    @Override
    int HeadFID(int line) { // gets head FID of frame chain
        int FID = e.text[line].fid;
        if (FID == 0 || e.ParaFrame[FID].PrevId == 0)
            return FID;
        // Unlike FirstShapeFID, PrevId is followed without a range or self-link check.
        while (true) {
            int prev_fid = e.ParaFrame[FID].PrevId;
            if (prev_fid > 0)
                FID = prev_fid;
            else
                break;
        }
        return FID;
    }

    @Override
    int FrameBodyHeight(int FID) {
        int height = e.ParaFrame[FID].height;
        int border = True(e.ParaFrame[FID].flags & 0x400) ?
                e.ParaFrame[FID].LineWdth : 0;
        // Each side loses the larger of its margin and the border width. With height 2000, border
        // 20, TopMarg 100 and BotMarg 10 the result is 1880. There is no lower bound.
        if (e.ParaFrame[FID].TopMarg > border)
            height -= e.ParaFrame[FID].TopMarg;
        else
            height -= border;
        if (e.ParaFrame[FID].BotMarg > border)
            height -= e.ParaFrame[FID].BotMarg;
        else
            height -= border;
        return height;
    }
}
