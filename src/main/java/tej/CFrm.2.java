package tej;

class CFrm extends COp {

    /**
     * Layout state for one pass (print or screen): the current y, the column and cell geometry,
     * and the section and header/footer margins. It holds only ints, so copies share nothing.
     */
    class ClsFrameSet implements Cloneable {
        int y;
        int CurColHeight;
        int MaxColHeight;
        int ColumnX; // X position of CURRENT COLUMN
        int ColumnWidth; // X size of CURRENT COLUMN
        int ColumnSpace; // Space between columns

        int CellX; // X position of CURRENT CELL
        int FrameHt; // Max frame height on current line
        int TopSect;
        int sect;
        int TopLeftMargin;
        int HiddenY;
        int HdrMargin;
        int HdrHeight;
        int FtrMargin;
        int FtrHeight;

        public ClsFrameSet copy() {
            ClsFrameSet retval = new ClsFrameSet();
            try {
                // The class implements Cloneable, so clone gives a field-for-field copy. The
                // freshly built instance is returned only if clone throws.
                retval = (ClsFrameSet) this.clone();
            } catch (Exception exp) {
                // Ignore
            }
            return retval;
        }
    }

    // Sets up the frame slot for the current paragraph frame and prepares the
    // frame sets for laying out its text; results are left in e.CrP, e.CrS,
    // e.CrSavePrt, e.CrSaveScr and e.CrFrameNo.
    boolean SwitchParaFrames(int scr, ClsFrameSet prtSet, ClsFrameSet scrSet, ClsFrameSet oPrtSet, ClsFrameSet oScrSet, int slot, int line, int FrmColX, int pageno, int LastLine, int depth) {

        int sect;
        int ipos;
        int type;
        int dx;
        int HasSpaceAdded = 0;
        int LeftSpaceAdded = 0;
        int RightSpaceAdded = 0;
        int TopSpaceAdded = 0;
        int BotSpaceAdded = 0;

        // Results are published before any early return. The return for lines past LastLine
        // therefore leaves copies of the sets as passed in, with the incoming slot.
        e.CrP = prtSet.copy();
        e.CrS = scrSet.copy();
        e.CrSavePrt = oPrtSet.copy();
        e.CrSaveScr = oScrSet.copy();
        e.CrFrameNo = slot;

        /*  Layout text of this frame */
        if (e.CurParaFrame > 0) {

            // When scr is 0, prtSet and scrSet still refer to the caller's objects, so the updates
            // to them further down reach the caller as well as e.CrP. Otherwise they are fresh
            // copies of the saved sets, and the changes reach only e.CrP.
            if (scr == 0) {
                oPrtSet = prtSet.copy();
                oScrSet = scrSet.copy();
            } else {
                prtSet = oPrtSet.copy();
                scrSet = oScrSet.copy();
            }

            // Once past LastLine at depth 4 or more, stop before the slot or the page frame count
            // is touched.
            if (line > LastLine && depth >= 4) {
                return (true);
            }
            e.ContainsParaFrames = true;
            e.PageInfo[pageno].FrameCount++;
            e.frame[slot].empty = true;
            e.frame[slot].PageNo = pageno;
            e.frame[slot].sect = prtSet.sect;
            e.ParaFrame[scr].TextLine = line;
            e.frame[slot].PageFirstLine = line;
            e.frame[slot].PageLastLine = line;

            e.frame[slot].ParaFrameId = e.CurParaFrame;
            e.frame[slot].ZOrder = e.ParaFrame[e.CurParaFrame].ZOrder;
            e.frame[slot].flags |= FrmColX;
            e.frame[slot].flags1 |= 2;

            e.frame[slot].BoxFrame = slot;
            e.ParaFrame[e.CurParaFrame].TextLine = line;
            // Flags 0x300 on the paragraph frame mark the slot as not empty, even before any text
            // is placed in it.
            if (True(e.ParaFrame[e.CurParaFrame].flags & 0x300)) {
                e.frame[slot].flags |= 8;
                e.frame[slot].empty = false;
            }
            if (True(e.ParaFrame[e.CurParaFrame].flags & 0x380) &&
                e.ParaFrame[e.CurParaFrame].FillPattern == 0) {
                e.frame[slot].flags |= 0x10;
            }
            // Border flags for the frame, taken from the frame or from the paragraph
            int pflags = 0;
            // Border flags come from the frame when it has any of 0x380; 0x400 then gives all four
            // sides. Otherwise they come from the paragraph format, but only when the line is
            // outside a table (cid 0). PageLastLine was just set to line, so this is the current
            // line's format.
            if (True(e.ParaFrame[e.CurParaFrame].flags & 0x380)) {
                if (True(e.ParaFrame[e.CurParaFrame].flags & 0x400)) {
                    pflags = 0x100f0;
                } else {
                    pflags = 0;
                }
            } else if (e.text[e.frame[slot].PageLastLine].cid == 0) {
                // If last line not in table use
                // paragraph from last line on page
                int pfmtid = e.text[e.frame[slot].PageLastLine].pfmt;
                pflags = e.PfmtId[pfmtid].flags;
                // Integer division, e.g. 2550 becomes 25.
                e.frame[slot].shading = e.PfmtId[pfmtid].shading / 100;
                e.frame[slot].BackColor = e.PfmtId[pfmtid].BkColor;
                // We have border spacing around text for
                // shading and border
                if (True(pflags & 0x100f0)) {

                    // These spacings are only recorded here; they are applied at the end, after
                    // every x and y rule has run.
                    HasSpaceAdded = 1;
                    LeftSpaceAdded = TwipsToUnitX(e.PfmtId[pfmtid].BorderSpaceLeft);
                    RightSpaceAdded = TwipsToUnitX(e.PfmtId[pfmtid].BorderSpaceRight);
                    TopSpaceAdded = TwipsToUnitY(e.PfmtId[pfmtid].BorderSpaceTop);
                    BotSpaceAdded = TwipsToUnitY(e.PfmtId[pfmtid].BorderSpaceBot);
                }
            }

            // Widths are cleared on every call so a reused slot never keeps widths from earlier
            // use.
            for (ipos = 0; ipos < 4; ipos++) {
                e.frame[slot].BorderWidth[ipos] = 0;
            }
            // Side mapping kept in both branches: 0x10 is border 1 and width[0] (top), 0x20 is
            // border 2 and width[1] (bottom), 0x40 is border 4 and width[2] (left), 0x80 is border
            // 8 and width[3] (right).
            if (True(pflags & 0x100f0)) {
                type = 1;

                if (True(pflags & 0x40)) {
                    e.frame[slot].border |= 4;
                }
                if (True(pflags & 0x80)) {
                    e.frame[slot].border |= 8;
                }
                if (True(pflags & 0x10)) {
                    e.frame[slot].border |= 1;
                }
                if (True(pflags & 0x20)) {
                    e.frame[slot].border |= 2;
                }
                if (True(e.ParaFrame[e.CurParaFrame].flags & 0x280)) {
                    // The frame's own line width is used for all four sides, at least 1, whether
                    // or not a side has its border bit.
                    dx = e.ParaFrame[e.CurParaFrame].LineWdth;
                    if (dx < 1) {
                        dx = 1;
                    }
                    e.frame[slot].BorderWidth[0] = dx;
                    e.frame[slot].BorderWidth[1] = dx;
                    e.frame[slot].BorderWidth[2] = dx;
                    e.frame[slot].BorderWidth[3] = dx;
                } else {
                    // Otherwise each flagged side gets 15, or 30 when 0x300 is set in pflags.
                    if (True(pflags & 0x300)) {
                        type = 2;
                    }
                    if (True(pflags & 0x10)) {
                        e.frame[slot].BorderWidth[0] = 15 * type;
                    }
                    if (True(pflags & 0x20)) {
                        e.frame[slot].BorderWidth[1] = 15 * type;
                    }
                    if (True(pflags & 0x40)) {
                        e.frame[slot].BorderWidth[2] = 15 * type;
                    }
                    if (True(pflags & 0x80)) {
                        e.frame[slot].BorderWidth[3] = 15 * type;
                    }
                }

            }

            // Spacing is the larger of the margin and the border width, compared in twips before
            // conversion.
            if (e.ParaFrame[e.CurParaFrame].TopMarg > e.frame[slot].BorderWidth[0]) {
                e.frame[slot].SpaceTop = TwipsToUnitY(e.ParaFrame[e.CurParaFrame].TopMarg);
            } else {
                e.frame[slot].SpaceTop = TwipsToUnitY(e.frame[slot].BorderWidth[0]);
            }

            if (e.ParaFrame[e.CurParaFrame].BotMarg > e.frame[slot].BorderWidth[1]) {
                e.frame[slot].SpaceBot = TwipsToUnitY(e.ParaFrame[e.CurParaFrame].BotMarg);
            } else {
                e.frame[slot].SpaceBot = TwipsToUnitY(e.frame[slot].BorderWidth[1]);
            }

            // CrLeft and CrRight are captured right after this call and added to the side spacing
            // further down.
            GetExtraFrameMargins(e.CurParaFrame);
            int OldCrLeft = e.CrLeft;
            int OldCrRight = e.CrRight;

            e.frame[slot].SpaceTop += TwipsToUnitX(e.CrTop);
            e.frame[slot].SpaceBot += TwipsToUnitX(e.CrBot);
            e.frame[slot].height = TwipsToUnitY(e.ParaFrame[e.CurParaFrame].MinHeight);
            e.frame[slot].ScrHeight = TwipsToScrY(e.ParaFrame[e.CurParaFrame].MinHeight);
            e.frame[slot].height = TwipsToUnitY(e.ParaFrame[e.CurParaFrame].MinHeight);
            e.frame[slot].ScrHeight = TwipsToScrY(e.ParaFrame[e.CurParaFrame].MinHeight);
            int oldy;
            // Shape type 202 takes its y from AnchorY; every other frame starts at the bottom of
            // the current column.
            if (e.ParaFrame[e.CurParaFrame].ShapeType == 202) {
                oldy = e.ParaFrame[e.CurParaFrame].AnchorY;
            } else {
                oldy = prtSet.y + prtSet.CurColHeight;
            }
            SetParaFrameY(e.CurParaFrame, slot, oldy, prtSet.HiddenY, prtSet.HdrMargin, prtSet.HdrHeight, prtSet.TopSect, line, pageno);
            e.frame[slot].y = e.frame[slot].y;
            e.frame[slot].ScrY = e.frame[slot].ScrY;

            if (e.repaginating) {
                e.ParaFrame[e.CurParaFrame].flags |= 0x8000;
                e.ParaFrame[e.CurParaFrame].InUse = true;
            }
            // The stored y is in twips, relative to FirstPageHeight.
            e.ParaFrame[e.CurParaFrame].y = UnitToTwipsY(e.frame[slot].y - e.FirstPageHeight);
            if (True(e.ParaFrame[e.CurParaFrame].flags & 1)) {
                e.ParaFrame[e.CurParaFrame].x
                        = e.ParaFrame[e.CurParaFrame].OrgX
                        - InchesToTwips(e.TerSect[prtSet.TopSect].LeftMargin);

            }

            // This overrides the x set just above for flag 1.
            if (True(e.ParaFrame[e.CurParaFrame].flags & 0x40000000)) {
                e.ParaFrame[e.CurParaFrame].x = e.ParaFrame[e.CurParaFrame].OrgX;
            }

            // Scan to the first line outside any frame. If none remains, lastPfmt is -1 and x
            // stays at OrgX.
            if (True(e.ParaFrame[e.CurParaFrame].flags & 0x20000000)) {
                ipos = line;
                // find first line after the frame text
                while (ipos < e.TotalLines && e.text[ipos].fid != 0) {
                    ipos++;
                }
                int lastPfmt = (ipos < e.TotalLines) ? e.text[ipos].pfmt : -1;

                e.ParaFrame[e.CurParaFrame].x = e.ParaFrame[e.CurParaFrame].OrgX;
                if (lastPfmt >= 0) {
                    if (True(e.PfmtId[lastPfmt].flags & 3)) {
                        dx = ColToDistX(ipos, 0);
                        e.ParaFrame[e.CurParaFrame].x += dx;
                    }
                    if (e.PfmtId[lastPfmt].LeftIndentTwips != 0) {
                        e.ParaFrame[e.CurParaFrame].x
                                += e.PfmtId[lastPfmt].LeftIndentTwips;
                    }
                }
            }
            e.frame[slot].x = TwipsToUnitX(e.ParaFrame[e.CurParaFrame].x);
            if (True(e.ParaFrame[e.CurParaFrame].flags2 & 0x8000000)) {
                sect = e.PageInfo[pageno].TopSect;
                // Margins and page width are in inches. For example, 8.5 - 1 - 1 leaves 6.5 inches
                // times UnitResX.
                e.frame[slot].x += (int) ((e.TerSect1[sect].PgWidth
                        - e.TerSect[sect].LeftMargin
                        - e.TerSect[sect].RightMargin)
                        * e.UnitResX);
            }
            // We are in a canvas, make x relative to canvas
            if (e.ParaFrame[e.CurParaFrame].canvas > 0) {
                // Inside a canvas, every x rule above is replaced by the canvas x plus OrgX.
                int canvas = e.ParaFrame[e.CurParaFrame].canvas;
                e.frame[slot].x = TwipsToUnitX(e.ParaFrame[canvas].x
                        + e.ParaFrame[e.CurParaFrame].OrgX);
            }

            if (e.BorderShowing) {
                e.frame[slot].x += e.LeftBorderWidth + prtSet.TopLeftMargin;
            }

            if (True(e.ParaFrame[e.CurParaFrame].flags & 0x80)
                    && True(e.ParaFrame[e.CurParaFrame].flags & 0x40000000)) {
                e.frame[slot].x += GetObjectColAdj(e.CurParaFrame, line, pageno);
            }

            e.frame[slot].width = TwipsToUnitX(e.ParaFrame[e.CurParaFrame].width);
            if (e.ParaFrame[e.CurParaFrame].margin > e.frame[slot].BorderWidth[2]) {
                e.frame[slot].SpaceLeft = TwipsToUnitX(e.ParaFrame[e.CurParaFrame].margin);
            } else {
                e.frame[slot].SpaceLeft = TwipsToUnitX(e.frame[slot].BorderWidth[2]);
            }
            if (e.ParaFrame[e.CurParaFrame].margin > e.frame[slot].BorderWidth[3]) {
                e.frame[slot].SpaceRight = TwipsToUnitX(e.ParaFrame[e.CurParaFrame].margin);
            } else {
                e.frame[slot].SpaceRight = TwipsToUnitX(e.frame[slot].BorderWidth[3]);
            }
            e.frame[slot].SpaceLeft += TwipsToUnitY(OldCrLeft);
            e.frame[slot].SpaceRight += TwipsToUnitY(OldCrRight);
            //      Adjust values for text affected by autosizing
            if (True(e.ParaFrame[e.CurParaFrame].flags & 0x10)) {
                type = 0;
                if (e.text[line].cid > 0) { // Table

                    ipos = e.text[line].cid;
                    // Climb to the outermost parent cell so the width covers the whole outer row.
                    while (e.cell[ipos].level > 0 && e.cell[ipos].ParentCell > 0) {
                        // If nested table find upper most parent cell
                        ipos = e.cell[ipos].ParentCell;
                    }
                    dx = GetRowWidth(e.cell[ipos].row)
                            + 2 * e.ParaFrame[e.CurParaFrame].margin;
                    e.ParaFrame[e.CurParaFrame].width = dx;

                } else {
                    ipos = line;
                    while (ipos < e.TotalLines && e.text[ipos].fid == e.text[line].fid) {
                        type += GetLineWidth(ipos, true, false);
                        ipos++;
                    }

                    ipos = e.text[line].pfmt;
                    dx = UnitToTwipsX(type) // Text width
                            + 2 * e.ParaFrame[e.CurParaFrame].margin // Left, rt margin
                            + 40 // safety factor
                            + e.PfmtId[ipos].LeftIndentTwips // Be sure room for indents
                            + e.PfmtId[ipos].FirstIndentTwips
                            + e.PfmtId[ipos].RightIndentTwips;
                    dx += 20;

                    if (dx < e.ParaFrame[e.CurParaFrame].width) {
                        e.ParaFrame[e.CurParaFrame].width = dx;
                    }
                }

            }
            
            if (True(e.ParaFrame[e.CurParaFrame].flags & 0xc)) {
                dx = e.ParaFrame[e.CurParaFrame].canvas;
                if (dx > 0) {
                    if (True(e.ParaFrame[e.CurParaFrame].flags & 4)) {
                        // Align with right side of containing box
                        e.frame[slot].x = e.ParaFrame[dx].x
                                - (e.ParaFrame[dx].width
                                - e.ParaFrame[e.CurParaFrame].width);
                    } else {
                        // Center with containing box
                        e.frame[slot].x = e.ParaFrame[dx].x
                                - (e.ParaFrame[dx].width - e.ParaFrame[e.CurParaFrame].width) / 2;
                    }
                } else if (True(e.ParaFrame[e.CurParaFrame].flags & 1)) {
                    // Page-relative: 8.5 inches gives 12240; minus width 2240 gives 10000. Flag 8
                    // halves that to 5000, then a 1-inch margin leaves 3560.
                    e.ParaFrame[e.CurParaFrame].x =
                            (int) (e.TerSect1[prtSet.TopSect].PgWidth * 1440.0)
                            - e.ParaFrame[e.CurParaFrame].width;
                    if (True(e.ParaFrame[e.CurParaFrame].flags & 8)) {
                        e.ParaFrame[e.CurParaFrame].x /= 2;
                    }
                    e.ParaFrame[e.CurParaFrame].x -= (int) (e.TerSect[prtSet.TopSect].LeftMargin * 1440.0);

                } else {
                    // right side relative to left margin
                    e.ParaFrame[e.CurParaFrame].x = (int) ((e.TerSect1[prtSet.TopSect].PgWidth - e.TerSect[prtSet.TopSect].LeftMargin - e.TerSect[prtSet.TopSect].RightMargin)
                            * 1440.0) - e.ParaFrame[e.CurParaFrame].width;
                    if (True(e.ParaFrame[e.CurParaFrame].flags & 8)) {
                        e.ParaFrame[e.CurParaFrame].x /= 2;
                    }
                    // Margin-relative x is clamped so the frame starts at least 180 twips from the
                    // page edge. For example, with a 0.05-inch margin (72 twips), x becomes -72 +
                    // 180 = 108.
                    if (e.ParaFrame[e.CurParaFrame].x + (int) (e.TerSect[prtSet.TopSect].LeftMargin * 1440.0) < 180) {
                        e.ParaFrame[e.CurParaFrame].x = (-(int) (e.TerSect[prtSet.TopSect].LeftMargin * 1440.0))
                                + 180;
                        // Note: Since position listed is relative to left margin,
                        //  need to add in left margin size to the coordinate in
                        //  order to make sure frame never starts before page
                    }
                }

                e.frame[slot].x = TwipsToUnitX(e.ParaFrame[e.CurParaFrame].x);
                if (e.BorderShowing) {
                    e.frame[slot].x += e.LeftBorderWidth + prtSet.TopLeftMargin;
                }

            } else if (True(e.ParaFrame[e.CurParaFrame].flags2 & 0x1000)) {
                dx = e.ParaFrame[e.CurParaFrame].canvas;
                ipos = e.ParaFrame[e.CurParaFrame].CellId;
                // A frame tied to a cell copies x and y from the frame that holds the cell, when
                // that index lies in 0..TotalFrames.
                if (ipos > 0) {

                    dx = e.CellAux[ipos].FrameId;

                    if (dx >= 0 && dx <= e.TotalFrames) {
                        e.ParaFrame[e.CurParaFrame].x = UnitToTwipsX(e.frame[dx].x);
                        e.frame[slot].x = e.frame[dx].x;
                        e.frame[slot].y = e.frame[dx].y;
                    }
                } else if (dx > 0) {
                    e.ParaFrame[e.CurParaFrame].x = e.ParaFrame[dx].x;
                }
                if (e.BorderShowing) {
                    e.frame[slot].x += e.LeftBorderWidth + prtSet.TopLeftMargin;
                }
            }

            //      Special positioning code for pictures
            if (e.ParaFrame[e.CurParaFrame].pict > 0 && True(e.ParaFrame[e.CurParaFrame].flags2 & 0x4000000)) {
                // For these pictures CalcX replaces every x computed above.
                e.frame[slot].x = TwipsToUnitX(e.ParaFrame[e.CurParaFrame].CalcX);
                if (e.BorderShowing) {
                    e.frame[slot].x += e.LeftBorderWidth + prtSet.TopLeftMargin;
                }
            }
            //Add on borderspacing normally entered in paragraph widths

            if (HasSpaceAdded != 0) {
                e.frame[slot].SpaceTop = e.frame[slot].SpaceTop + TopSpaceAdded;
                e.frame[slot].SpaceBot = e.frame[slot].SpaceBot + BotSpaceAdded;
                e.frame[slot].y = e.frame[slot].y - TopSpaceAdded;
                e.frame[slot].height = e.frame[slot].height + 2 * BotSpaceAdded;
                e.frame[slot].SpaceLeft = e.frame[slot].SpaceLeft + LeftSpaceAdded;
                e.frame[slot].SpaceRight = e.frame[slot].SpaceRight + RightSpaceAdded;
                e.frame[slot].x = e.frame[slot].x - LeftSpaceAdded;
                e.frame[slot].width = e.frame[slot].width + (LeftSpaceAdded + RightSpaceAdded);
                e.frame[slot].AddedBorderSpace = LeftSpaceAdded;
            }

            /*  Prepare for next slot */
            prtSet.y = e.frame[slot].y + e.frame[slot].SpaceTop;
            scrSet.y = UnitToScrY(prtSet.y);
            // The next slot's text starts inside the spacing. For example, x 1000, SpaceLeft 100,
            // width 5000 and SpaceRight 100 give ColumnX 1100 and ColumnWidth 4800.
            prtSet.ColumnX = e.frame[slot].x + e.frame[slot].SpaceLeft;
            prtSet.CellX = prtSet.ColumnX;
            prtSet.ColumnWidth = e.frame[slot].width
                    - e.frame[slot].SpaceLeft - e.frame[slot].SpaceRight;
            prtSet.ColumnSpace = 0;

            scrSet.FrameHt = prtSet.FrameHt = 0;
            scrSet.CurColHeight = prtSet.CurColHeight = 0;
            scrSet.MaxColHeight = prtSet.MaxColHeight = 0;

            // The slot advances only when a frame was set up, so e.CrFrameNo is the next free
            // slot.
            slot++;
            InitFrame(slot);

        } else {
            prtSet = oPrtSet.copy();
            scrSet = oScrSet.copy();
        }

        int retslot = slot;

        e.CrP = prtSet.copy();
        e.CrS = scrSet.copy();
        e.CrSavePrt = oPrtSet.copy();
        e.CrSaveScr = oScrSet.copy();
        e.CrFrameNo = retslot;
        return true;

    }

    // Positions a text line within its frame and sets its justification offset;
    // the updated heights, indent and picture flag are left in e.CrFrameHt,
    // e.CrScrFrameHt, e.CrTableRowIndent and e.CrHasPictFrames.
    boolean SetFrameLineInfo(int line, int height, int sscrld, int frhgt, int scrfrhgt, int offset, int colx, int indent, int pageno,
            int pictArg1, int pictArg2, int pictArg3, int ColSect, int TopLeftMargin, int spare, boolean HasPictFrames, int sect, int SpaceReq, int pictArg4, int pictArg5) {
        int d;
        int id;
        int dcx;
        int SpcBef;
        int dy = frhgt;
        int Scrdy = scrfrhgt;

        d = e.text[line].fid;

        e.CrFrameHt = frhgt;
        e.CrScrFrameHt = scrfrhgt;
        e.CrTableRowIndent = indent;
        e.CrHasPictFrames = HasPictFrames;
        // Flag 0x8000 is set on frames during repagination. Such lines are placed from the frame's
        // stored y; others are placed from the running height. The check on d keeps ParaFrame[0]
        // from being read.
        if (True(d) && True(e.ParaFrame[d].flags & 0x8000)) {
            e.text[line].y = TwipsToUnitY(e.ParaFrame[d].y) + dy;
        } else {
            e.text[line].y = height + offset + dy - e.FirstPageHeight;
        }
        e.text[line].x = colx;

        if (True(e.text[line].flags & 8)) {
            e.PageHasControls = true;
        }
        e.text[line].flags2 = ResetLongFlag(e.text[line].flags2, 4096);

        // If space before on table row present and this is first line of rows
        // then incorporate it in line height.
        if (True(e.text[line].cid) && e.cell[e.text[line].cid].PrevCell <= 0 && (line == 0 || e.text[line].cid != e.text[line - 1].cid)) {
            // First line in a row
            id = e.cell[e.text[line].cid].row;

            SpcBef = e.TableRow[id].FrmSpcBef;
            e.text[line].y += SpcBef;
            height = height + SpcBef;
            sscrld = sscrld + UnitToScrY(SpcBef);
            indent = e.TableRow[id].CurIndent;
        }

        // The row indent applies to every line of a row's first cell, not just its first line.
        if (True(e.text[line].cid) && e.cell[e.text[line].cid].PrevCell <= 0) {
            e.text[line].x += indent;
        }

        if (True(e.text[line].flags & 0x4000)) {
            // Pictures are placed only while repaginating and only for lines up to the page's last
            // line. HasPictFrames is set in either case.
            if (e.repaginating
                    && (line <= e.PageInfo[pageno].LastLine)) {
                dcx = e.text[line].x;
                if (e.BorderShowing) {
                    // The border offset is removed before the x is passed on.
                    dcx -= e.LeftBorderWidth + TopLeftMargin;
                }
                PosPictFrames(line, dcx,
                        e.text[line].y,
                        pictArg1,
                        pictArg2,
                        pictArg3,
                        ColSect,
                        pageno,
                        pictArg4,
                        pictArg5,
                        TopLeftMargin);
            }
            HasPictFrames = true;
        }

        // Space required plus the next line's space before accumulate into dy, which becomes
        // e.CrFrameHt. Lines inside a frame get no space before.
        if (False(e.text[line].tabw) || False(e.text[line].tabw.type & 0x20)) {
            // Calc the space before for next line for repagination
            SpcBef = 0;
            if (e.text[line].fid == 0) {
                SpcBef = CalcFrmSpcBef(line, sect, true, pageno);
            }
            dy = dy + SpaceReq + SpcBef;
            Scrdy = UnitToScrY(dy);

            e.text[line].y += SpcBef;
        }

        if (True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x4000)) {
            // RepageBeginLine is restored so the field update cannot move where repagination
            // begins.
            int temp = e.RepageBeginLine;
            UpdateDynField(line, pageno);
            e.RepageBeginLine = temp;
        }

        // Reset on every line so a line that is no longer justified does not keep an old shift.
        e.text[line].JustAdjX = 0;
        if (True(e.text[line].flags & 0x20000000)) {
            if (True(e.text[line].tabw) && e.text[line].tabw.count > 0) {
                e.text[line].JustAdjX = e.text[line].tabw.width[0];
            }
        } else if (True(e.PfmtId[e.text[line].pfmt].flags & 3)
                && !LineInfo(line, 1024)) {
            int pfmt = e.text[line].pfmt;
            // Section columns same, use the column section
            dcx = TerWrapWidth(line, e.TerSect[ColSect].columns == e.TerSect[sect].columns ? ColSect : sect)
                    - e.PfmtId[pfmt].LeftIndent
                    - (True(e.text[line].flags & 4) ? e.PfmtId[pfmt].FirstIndent : 0)
                    - e.PfmtId[pfmt].RightIndent
                    - GetLineWidth(line, false, true);

            // No slack leaves JustAdjX at 0, so an overfull line is never shifted left. For
            // example, 400 of slack shifts the line 400, or 200 when centered.
            if (dcx > 0) {
                e.text[line].JustAdjX = ScrToUnitX(dcx);
                // Cut in half if centering
                if (True(e.PfmtId[pfmt].flags & 1)) {
                    e.text[line].JustAdjX = e.text[line].JustAdjX / 2;
                }
            }
        }

        //Return values
        e.CrFrameHt = dy;
        e.CrScrFrameHt = Scrdy;
        e.CrTableRowIndent = indent;
        e.CrHasPictFrames = HasPictFrames;

        return true;
    }

}
