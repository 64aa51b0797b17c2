package tej;

class CPos extends COp

{                              // CPos

    @Override
    int GetFlatX(int px, int py, int line)
    {                              // GetFlatX()
        int fr, rf, height, fwidth = 0;
        boolean rotated=false;

        if (line < 0) {
            line = UnitsToLine(px, py);
            if (line >= e.TotalLines)
                line = e.TotalLines - 1;
        }
        if (e.cell[e.text[line].cid].TextAngle != 0)
            rotated = true;

        if (e.TerArg.PageMode && (e.ContainsParaFrames || rotated)) {
            for (fr = 0; fr < e.TotalFrames; fr++) {
                if (e.frame[fr].empty
                    || 0 == e.frame[fr].ParaFrameId
                    || False(e.frame[fr].flags & 0x800)
                    || True(e.frame[fr].flags & 0x1000) && False(e.TerOpFlags2 & 0x200))
                    continue;
                if (True(e.frame[fr].flags1 & 4)) {
                    if (InRectFrameBorders(fr, px, py))
                        break;
                }
                else if (px >= e.frame[fr].x
                         && px < e.frame[fr].x + e.frame[fr].width
                         && py >= e.frame[fr].y
                         && py <
                         e.frame[fr].y + e.frame[fr].height)
                    break;
            }
            if (fr < e.TotalFrames) {
                int idx;
                idx = e.frame[fr].ParaFrameId;
                idx = e.ParaFrame[idx].pict;
                if (idx < e.TotalFonts && True(e.TerFont[idx].style & 0x80)
                    && e.TerFont[idx].FrameType != 0) {
                    short[] cfmt = OpenCfmt(line);
                    int ci;
                    for (ci = 0; ci < e.text[line].len; ci++) {
                        if (cfmt[ci] == idx)
                            break;
                    }
                    CloseCfmt(line);
                    if (ci < e.text[line].len)
                        return ColToUnits(ci, line, 0);
                }
            }
            for (rf = 0; rf < e.TotalFrames; rf++) {
                if (e.frame[rf].empty
                    || 0 == e.frame[rf].ParaFrameId && 0 == e.frame[rf].CellId
                    || True(e.frame[rf].flags & 0x1000) && False(e.TerOpFlags2 & 0x200))
                    continue;
                if (GetFrameTextAngle(rf) == 0)
                    continue;
                if (InRotatedFrame(px, py, rf))
                    break;
            }
            if (rf < e.TotalFrames) {
                int idx, cell, mbox;
                int angle, bx, by;

                idx = e.frame[rf].ParaFrameId;
                cell = e.frame[rf].CellId;
                mbox = idx == 0 ? rf : e.frame[rf].BoxFrame;
                if (idx == 0 && cell > 0 && e.cell[cell].TextAngle != 0) {
                    bx = e.frame[mbox].x;
                    by = e.frame[mbox].y;
                    height = e.frame[mbox].height;
                }
                else {
                    bx = e.frame[mbox].x + e.frame[mbox].SpaceLeft;
                    by = e.frame[mbox].y + e.frame[mbox].SpaceTop;
                    height = e.frame[mbox].height - e.frame[mbox].SpaceTop -
                                    e.frame[mbox].SpaceBot;
                }
                angle = GetFrameTextAngle(rf);
                if (angle > 0) {
                    if (angle == 90)
                        px = bx + height - (py - by);
                    else
                        px = bx + (py - by);
                }
            }
        }
        if (True(e.text[line].flags2 & 0x20)) {
            int x0, frame = -1;
            int tab, scrx, idx, x, y, width, merge;

            if (e.TerArg.PageMode) {
                for (fr = 0; fr < e.TotalFrames; fr++) {
                    if (e.frame[fr].empty)
                        continue;
                    if (True(e.frame[fr].flags & 0x1000)
                        && False(e.TerOpFlags2 & 0x200))
                        continue;
                    tab = e.frame[fr].ParaFrameId;
                    fwidth = e.frame[fr].width;
                    height = e.frame[fr].height;
                    if (GetFrameTextAngle(fr) != 0) {
                        fwidth = SwapInts(fwidth, height);
                        height = e.CrInt;
                    }
                    if (px >= e.frame[fr].x && px < e.frame[fr].x + fwidth) {
                        if (py >= e.frame[fr].y
                                && py < (e.frame[fr].y + height)) {
                            break;
                        }
                    }
                }
                if (fr < e.TotalFrames)
                    frame = fr;
            }
            else {
                frame = 0;
                fwidth = e.frame[frame].width;
            }
            if (frame >= 0 && frame < e.TotalFrames) {
                x0 = e.frame[frame].x;
                scrx = 0;
                idx = e.TotalScrSeg;
                e.pScrSeg = GetLineSeg(line, null, -1);
                e.TotalScrSeg = e.CrTotalLineSeg;
                idx = -1;
                merge = 0;
                // merged segments are skipped together with the segment they were merged into
                for (int i = 0; i < e.TotalScrSeg; i += 1 + merge) {
                    width = e.pScrSeg[i].width;
                    merge = 0;
                    if (width == 0)
                        continue;
                    if (e.pScrSeg[i].NoMerge == false)
                        for (int j = i + 1; j < e.TotalScrSeg; j++) {
                            if (e.pScrSeg[j].rtlch != e.pScrSeg[i].rtlch
                                || e.pScrSeg[j].IsTab != e.pScrSeg[i].IsTab)
                                break;
                            if (e.pScrSeg[i].ParaRtl == false) {
                                if (e.pScrSeg[j].rtl != e.pScrSeg[i].rtl)
                                    break;
                            }
                            else if (e.pScrSeg[j].NoMerge)
                                break;
                            if (e.pScrSeg[i].ParaRtl && e.pScrSeg[i].rtlch) {
                                if (e.pScrSeg[j].IsObj != e.pScrSeg[i].IsObj
                                    || e.pScrSeg[j].IsNumeric != e.pScrSeg[i].IsNumeric
                                    || e.pScrSeg[j].IsParen != e.pScrSeg[i].IsParen
                                    || e.pScrSeg[j].IsPunct != e.pScrSeg[i].IsPunct)
                                    break;
                            }
                            width += e.pScrSeg[j].width;
                            merge++;
                        }
                    x = RtlX(e.pScrSeg[i].x + x0, 0, frame, e.pScrSeg[i]);
                    y = RtlX(e.pScrSeg[i].x + width + x0, 0, frame, e.pScrSeg[i]);
                    if (x > y) {
                        x = SwapInts(x, y);
                        y = e.CrInt;
                    }
                    if (i == 0) {
                        if (e.pScrSeg[i].ParaRtl && px >= y) {
                            idx = x0;
                            break;
                        }
                    }
                    else if (i + 1 == e.TotalScrSeg) {
                        if (e.pScrSeg[i].ParaRtl == false && px < x) {
                            idx = x0 + e.frame[frame].width;
                            break;
                        }
                    }
                    if (px >= x && px < y) {
                        idx = e.pScrSeg[i].x + x0;
                        if (e.pScrSeg[i].rtl && e.pScrSeg[i].IsNumeric == false)
                            idx += y - px;
                        else
                            idx += px - x;
                        break;
                    }
                    if (i == e.TotalScrSeg - 1) {
                        if ((e.pScrSeg[i].ParaRtl && px < x)
                                || (e.pScrSeg[i].ParaRtl == false && px >= y)) {
                            idx = x0 + (fwidth - 1);
                            break;
                        }
                    }
                }
                if (idx != -1)
                    px = idx;
                e.pScrSeg = null;
                Tej ed = e;
                e.CurScrSeg = 0;
                ed.TotalScrSeg = 0;
                return px;
            }
        }
        return px;
    }                              // GetFlatX()

    @Override
    int UnitsToCol(int px, int line)
    {                              // UnitsToCol()
        short ch = 0;
        short[] fmt = null;
        short[] cw;
        int col = 0, w;
        int deltax, len, frame;

        ResetTerOpFlag(524288);
        ResetTerOpFlag(134217728);
        if (line >= e.TotalLines || line < 0)
            return 0;
        cw = GetLineCharWidth(line);
        if (False(cw))
            return 0;
        len = e.text[line].len;
        if (e.text[line].fmt != null)
            fmt = e.text[line].fmt;
        deltax = px - GetRowX(line);
        if (e.TerArg.PageMode) {
            frame = GetFrame(line);
            if (frame >= 0)
                deltax -= e.frame[frame].ScrX;
        }
        if (deltax < 0)
            e.TerOpFlags |= 0x8000000;
        while (true) {
            if (True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x400)
                && col == e.text[line].tabw.FrameCharPos)
                w = e.text[line].tabw.FrameScrWidth;
            else
                w = 0;
            if (e.text[line].fmt == null)
                ch = e.text[line].UniFmt;
            else if (col < len)
                ch = fmt[col];
            if (col < len) {
                w += cw[col];
                if (True(e.text[line].tabw)
                    && True(e.text[line].tabw.CharFlags)
                    && col < e.text[line].tabw.CharFlagsLen) {
                    if (True(e.text[line].tabw.CharFlags[col] & 1))
                        w += e.ExtraSpaceScrX;
                    if (True(e.text[line].tabw.CharFlags[col] & 2))
                        w += e.ExtraSpaceScrX;
                }
            }
            else if (e.TerArg.WordWrap) {
                e.TerOpFlags |= 0x80000;
                break;
            }
            else
                w += LwrCharWidth(ch, true, ' ');
            deltax -= w;
            if (deltax < 0)
                break;
            col++;
        }
        if (e.TerArg.WordWrap) {
            if (col >= e.text[line].len && e.text[line].len > 0)
                col = e.text[line].len - 1;
        }
        else if (col > e.text[line].len && e.text[line].len > 0)
            col = e.text[line].len;
        return col;
    }                              // UnitsToCol()


    @Override
    short[] GetLineCharWidth(int line)
    {                              // GetLineCharWidth()
        short[] cWidth, pcWidth;
        boolean FormattedAlign;
        char ch = 0, pch;
        char[] lpText;
        short[] fmt;
        short tw;
        int len, i, j, k, w, tabx = 0, tw_scr, dw, xtwips, width, x, devx, pos, dx;
        int nspace = 0, nprev, frame;

        if (e.TerArg.WordWrap && e.TerArg.PrintView && !e.TerArg.FittedView)
            FormattedAlign = false;
        else
            FormattedAlign = true;
        frame = 0;
        if (line >= e.TotalLines || line < 0)
            return null;
        cWidth = new short[e.text[line].len + 1];
        pcWidth = new short[e.text[line].len + 1];
        if (cWidth == null || pcWidth == null)
            return null;
        lpText = e.text[line].txt;
        len = e.text[line].len;
        fmt = null;
        if (e.text[line].fmt != null)
            fmt = e.text[line].fmt;
        if (e.InPrinting) {
            e.DevResX = e.UnitResX;
            pos = 0;
        }
        else {
            e.DevResX = e.ScrResX;
            pos = GetRowX(line);
            if (FormattedAlign == false) {
                nprev = e.text[line].pfmt;
                if (e.PfmtId[nprev].LeftIndent == pos)
                    pos = e.PfmtId[nprev].LeftIndentTwips;
                else
                    pos = ScrToTwipsX(pos);
            }
        }
        if (True(e.text[line].flags & 0x20000000))
            tabx++;
        for (i = 0; i < len; i++) {
            pch = ch;
            ch = lpText[i];
            if (e.text[line].fmt == null)
                tw = e.text[line].UniFmt;
            else
                tw = fmt[i];
            if (True(e.TerFont[tw].style & 0x30000)
                && IsLcChar(ch))
                ch -= 0x20;
            tw_scr = 0;
            if (ch == '\t' && HiddenText(tw) == false) {
                dw = GetTabWidth(line, tabx, pos);
                tabx++;
            }
            else if (i == 0 && True(e.text[line].flags2 & 0x8000)
                     && e.TerFont[tw].ParaFID > 0) {
                nprev = e.TerFont[tw].ParaFID;
                dw = TwipsToUnitY(e.ParaFrame[nprev].width);
            }
            else if (ch == ' ' && True(e.text[line].tabw)
                     && True(e.text[line].tabw.type & 0x80)
                     && JustifySpace(tw)) {
                if (e.UseFarEastLayout && IsFarEastSpace(tw)
                    && HiddenText(tw) == false) {
                    if (e.TerArg.FittedView && !e.InPrinting)
                        dw = TwipsToScrX(e.TerFont[tw].TwipsSize) / 2;
                    else
                        dw = TwipsToUnitX(e.TerFont[tw].TwipsSize - 1) / 2;
                }
                else if (e.UseFarEastLayout
                         && (pch == ' ' || i == 0)
                         && IsFarEastSpace(tw) == false
                         && HiddenText(tw) == false) {
                    if (e.TerArg.FittedView && !e.InPrinting)
                        dw = TwipsToScrX(e.TerFont[tw].TwipsSize) / 2;
                    else
                        dw = TwipsToUnitX(e.TerFont[tw].TwipsSize) / 2;
                }
                else
                    dw = LwrCharWidth(tw, FormattedAlign, ch);
                dw += GetSpaceAdj(line, nspace);
                nspace++;
            }
            else if (ch == ' ' && e.UseFarEastLayout
                     && IsFarEastSpace(tw)
                     && HiddenText(tw) == false) {
                if (e.TerArg.FittedView && !e.InPrinting)
                    dw = TwipsToScrX(e.TerFont[tw].TwipsSize) / 2;
                else
                    dw = TwipsToUnitX(e.TerFont[tw].TwipsSize - 1) / 2;
                nspace++;
            }
            else if (ch == ' ' && e.UseFarEastLayout
                     && IsFixedPitchFont(tw) == false
                     && (pch == ' ' || i == 0)
                     && IsFarEastSpace(tw) == false
                     && HiddenText(tw) == false) {
                if (e.TerArg.FittedView && !e.InPrinting)
                    dw = TwipsToScrX(e.TerFont[tw].TwipsSize) / 2;
                else
                    dw = TwipsToUnitX(e.TerFont[tw].TwipsSize) / 2;
                nspace++;
            }
            else if (ch == '\006' && i == len - 1 && e.ShowParaMark == false) {
                dw = LwrCharWidth(tw, FormattedAlign, '-');
            }
            else if (ch == '\u0004' || ch == '\u200e' || ch == '\u200f') {
                dw = 0;
            }
            else if (e.ShowParaMark && FormattedAlign == false
                     && True(e.TerFont[tw].style & 0x80)
                     && e.TerFont[tw].FrameType != 0) {
                tw_scr = e.TerFont[tw].CharWidth[24];
                if (FormattedAlign)
                    dw = tw_scr;
                else
                    dw = DevToTwipsX(tw_scr);
            }
            else if (True(e.TerFont[tw].style & 0x80)
                     && HiddenText(tw)) {
                dw = tw_scr = 0;
            }
            else {
                if (True(e.text[line].cwidth)
                    && True(GetCharWidth(line, i) & 0x4000)) {
                    if (FormattedAlign) {
                        dw = tw_scr = GetCharWidth(line, i) & 0x3FFF;
                    }
                    else {
                        dw = GetCharWidth(line, i) & 0x3FFF;
                        tw_scr = TwipsToDevX(dw);
                    }
                    if (False(e.TerFont[tw].flags & 0x80)) {
                        if (e.EditFootnoteText == false
                            && IsFootnoteStyle(e.TerFont[tw].style))
                            dw = tw_scr = 0;
                        if (e.EditEndnoteText == false
                            && True(e.TerFont[tw].style & 0x8000))
                            dw = tw_scr = 0;
                    }
                    if (e.TerFont[tw].CharWidth[' '] == 0)
                        dw = tw_scr = 0;
                }
                else {
                    tw_scr = LwrCharWidth(tw, true, ch);
                    if (FormattedAlign)
                        dw = tw_scr;
                    else
                        dw = LwrCharWidth(tw, FormattedAlign, ch);
                }
                if (i < len - 1 && True(e.text[line].tabw)
                    && True(e.text[line].tabw.type & 0x80)
                    && dw > 0 && IsAsianCharacter(ch, tw)) {
                    dw += GetSpaceAdj(line, nspace);
                    tw_scr = TwipsToDevX(dw);
                    nspace++;
                }
                if (True(e.text[line].tabw)
                    && True(e.text[line].tabw.CharFlags)
                    && i < e.text[line].tabw.CharFlagsLen) {
                    if (True(e.text[line].tabw.CharFlags[i] & 1)) {
                        k = e.ExtraSpaceScrX;
                        tw_scr += e.InPrinting ? e.ExtraSpacePrtX : k;
                        dw += FormattedAlign ? k : e.ExtraSpacePrtX;
                    }
                    if (True(e.text[line].tabw.CharFlags[i] & 2)) {
                        k = e.ExtraSpaceScrX;
                        tw_scr += e.InPrinting ? e.ExtraSpacePrtX : k;
                        dw += FormattedAlign ? k : e.ExtraSpacePrtX;
                    }
                    if (True(e.text[line].tabw.type & 0x8000)
                        && True(e.text[line].tabw.CharFlags[i] & 4)
                            && JustifySpace(tw)) {
                        if (True(e.text[line].tabw.type & 0x10000))
                            dw -= GetSpaceAdj(line, nspace);
                        else
                            dw += GetSpaceAdj(line, nspace);
                        tw_scr = TwipsToDevX(dw);
                        nspace++;
                    }
                }
            }
            cWidth[i] = (short) dw;
            pcWidth[i] = (short) tw_scr;
        }
        if (FormattedAlign || e.InPrinting)
            return cWidth;

        // convert the twips widths to device widths, carrying the rounding along the line
        xtwips = 0;
        if (e.TerArg.PageMode) {
            frame = GetFrame(line);
            if (frame >= 0)
                xtwips = e.frame[frame].x;
        }
        x = pos + xtwips;
        devx = TwipsToDevX(x);
        width = 0;
        pos = 9999;
        for (i = 0; i < len; i++) {
            if (pos == 9999 || lpText[i] == ' ') {
                for (j = i + 1; j < len; j++)
                    if (lpText[j] == ' ')
                        break;
                if (j < len)
                    pos = j;
                else
                    pos = -1;
            }
            w = x + cWidth[i];
            dw = TwipsToDevX(w);
            dx = cWidth[i];
            if (dw >= devx) {
                cWidth[i] = (short) (dw - devx);
            }
            else {
                k = -(dw - devx);
                if (i > 0) {
                    if (cWidth[i - 1] >= k)
                        cWidth[i - 1] = (short) (cWidth[i - 1] - k);
                    else
                        cWidth[i - 1] = 0;
                }
                cWidth[i] = 0;
            }
            if (cWidth[i] < pcWidth[i]) {
                cWidth[i]++;
                dw += 1;
            }
            if (cWidth[i] > pcWidth[i] && pcWidth[i] != 0
                && cWidth[i] > 0 && lpText[i] != ' ') {
                k = cWidth[i] - pcWidth[i] - 1;
                cWidth[i] = (short) (pcWidth[i] + 1);
                dw -= k;
                if (i > pos && k > 2) {
                    cWidth[i]++;
                    dw += 1;
                }
            }
            if (dx == 0 && cWidth[i] > 0) {
                dw -= cWidth[i];
                cWidth[i] = 0;
            }
            x = w;
            devx = dw;
            width += cWidth[i];
        }
        return cWidth;
    }                              // GetLineCharWidth()

    @Override
    int[] GetTextCharWidth(int tw, int[] lpChar, int bCount, short[] lpWidth)
    {                              // GetTextCharWidth()
        int i, cw[];

        cw = new int[bCount];
        for (i = 0; i < bCount; i++) {
            if (True(lpWidth))
                cw[i] = lpWidth[i];
            else
                cw[i] = LwrCharWidth(tw, true, (char) lpChar[i]);
        }
        return cw;
    }                              // GetTextCharWidth()

    @Override
    boolean IsFarEastSpace(int tw)
    {                              // IsFarEastSpace()
        if (e.UseFarEastLayout
            && (e.TerFont[tw].CharSet == 136 || e.TerFont[tw].CharSet ==
                134 || strcmpi(e.TerFont[tw].TypeFace, "PMingLiU") == 0
                || strcmpi(e.TerFont[tw].TypeFace, "SimSun") == 0))
            return true;
        else
            return false;
    }                              // IsFarEastSpace()
}
