package tej;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import javax.print.attribute.standard.MediaTray;
import javax.swing.JOptionPane;

class CSec extends COp {
    public CSec(Tej tej) { super(tej); }

    public boolean TerSetSect(int columns, int columnSpace, boolean startPage) {
        return TerSetSectEx(columns, columnSpace, startPage, 0);
    }

    public boolean TerSetSectEx(int columns, int columnSpace, boolean startPage, int firstPageNo) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        return SetSection(columns, columnSpace, startPage, firstPageNo, false, MediaTray.MAIN, MediaTray.MAIN, -1, -1, false, true);
    }

    public boolean TerSetSect2(int columns, int columnSpace, boolean startPage,
                               int firstPageNo, MediaTray firstPageBin, MediaTray nextPageBin) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        return SetSection(columns, columnSpace, startPage, firstPageNo, true, firstPageBin, nextPageBin, -1, -1, false, true);
    }

    public boolean TerSetSect3(int columns, int columnSpace, boolean startPage,
                               int firstPageNo, boolean setBins, MediaTray firstPageBin, MediaTray nextPageBin,
                               int section, int reserved) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        return SetSection(columns, columnSpace, startPage, firstPageNo, setBins, firstPageBin, nextPageBin, section, reserved, false, true);
    }

    public boolean TerSetSect3(int columns, int columnSpace, boolean startPage,
                               int firstPageNo, boolean setBins, MediaTray firstPageBin, MediaTray nextPageBin,
                               int section, int reserved, boolean isPortrait) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        return SetSection(columns, columnSpace, startPage, firstPageNo, setBins, firstPageBin, nextPageBin, section, reserved, true, isPortrait);
    }

    // Applies the section settings; a zero column count shows the section dialog instead.
    boolean SetSection(int columns, int columnSpace, boolean startPage, int firstPageNo,
                       boolean setBins, MediaTray firstPageBin, MediaTray nextPageBin,
                       int section, int reserved, boolean setOrient, boolean isPortrait) {
        boolean modified = true;

        if (columns != 0) {
            RecreateSections();
            if (section < 0 || section >= e.TotalSects)
                section = GetSection(e.CurLine);

            if (columns > 0)
                e.TerSect[section].columns = columns;

            e.TerSect[section].ColumnSpace = TwipsToInches(columnSpace);
            if (startPage)
                e.TerSect[section].flags |= 1;
            else
                e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 1);
            if (firstPageNo > 0) {
                e.TerSect[section].flags |= 2;
                e.TerSect[section].FirstPageNo = (short) firstPageNo;
            } else
                e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 2);

            if (setBins)
                e.TerSect[section].FirstPageBin = firstPageBin;

            if (setBins)
                e.TerSect[section].bin = nextPageBin;

            if (setOrient)
                e.TerSect[section].IsPortrait = isPortrait;
        } else if (columns == 0) {
            if (!CallDialogBox(new terdlg_section(e)))
                return false;
            section = GetSection(e.CurLine);
        }

        if (modified) {
            e.TerArg.modified++;
            e.PageModifyCount = 0;

            int prev = e.TerSect1[section].PrevSect;
            if (prev >= 0 && e.TerSect[section].IsPortrait != e.TerSect[prev].IsPortrait)
                e.TerSect[section].flags |= 1;

            SetSectPageSize();
            e.SectModified = true;
            if (e.TerArg.PrintView) {
                PaintTer();
                if (e.RepageBeginLine > e.TerSect[section].FirstLine - 1)
                    e.RepageBeginLine = e.TerSect[section].FirstLine - 1;
                if (e.RepageBeginLine < 0)
                    e.RepageBeginLine = 0;
                PostIdleMessage();
            }
        }

        return true;
    }

    // Returns true for body lines and for lines of a header/footer that is marked as used.
    @Override
    boolean HdrFtrLineUsed(int row) {
        if (False(e.PfmtId[e.text[row].pfmt].flags & 0x3000)) {
            return true;
        }

        if (True(e.text[row].flags & 0xde9000)) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (True(e.PfmtId[e.text[row].pfmt].flags & 0x1000)) {
                if (e.TerSect1[section].hdr.used && row >= e.TerSect1[section].hdr.FirstLine && row <= e.TerSect1[section].hdr.LastLine) {
                    return true;
                }

                if (e.TerSect1[section].fhdr.used && row >= e.TerSect1[section].fhdr.FirstLine &&
                        row <= e.TerSect1[section].fhdr.LastLine) {
                    return true;
                }

                if (e.TerSect1[section].rhdr.used && row >= e.TerSect1[section].rhdr.FirstLine &&
                        row <= e.TerSect1[section].rhdr.LastLine) {
                    return true;
                }

                if (e.TerSect1[section].lhdr.used && row >= e.TerSect1[section].lhdr.FirstLine &&
                        row <= e.TerSect1[section].lhdr.LastLine) {
                    return true;
                }
            } else {
                if (e.TerSect1[section].ftr.used && row >= e.TerSect1[section].ftr.FirstLine &&
                        row <= e.TerSect1[section].ftr.LastLine) {
                    return true;
                }

                if (e.TerSect1[section].fftr.used && row >= e.TerSect1[section].fftr.FirstLine &&
                        row <= e.TerSect1[section].fftr.LastLine) {
                    return true;
                }

                if (e.TerSect1[section].rftr.used && row >= e.TerSect1[section].rftr.FirstLine &&
                        row <= e.TerSect1[section].rftr.LastLine) {
                    return true;
                }

                if (e.TerSect1[section].lftr.used && row >= e.TerSect1[section].lftr.FirstLine &&
                        row <= e.TerSect1[section].lftr.LastLine) {
                    return true;
                }
            }
        }

        return false;
    }

    // Marks the header/footer that contains the given line as used or unused.
    @Override
    boolean MarkHdrFtrUsed(int row, boolean used) {
        if (False(e.PfmtId[e.text[row].pfmt].flags & 0x3000)) {
            return true;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (True(e.PfmtId[e.text[row].pfmt].flags & 0x1000)) {
                if (row >= e.TerSect1[section].hdr.FirstLine &&
                        row <= e.TerSect1[section].hdr.LastLine) {
                    e.TerSect1[section].hdr.used = used;
                    return true;
                }

                if (row >= e.TerSect1[section].fhdr.FirstLine &&
                        row <= e.TerSect1[section].fhdr.LastLine) {
                    e.TerSect1[section].fhdr.used = used;
                    return true;
                }

                if (row >= e.TerSect1[section].rhdr.FirstLine &&
                        row <= e.TerSect1[section].rhdr.LastLine) {
                    e.TerSect1[section].rhdr.used = used;
                    return true;
                }

                if (row >= e.TerSect1[section].lhdr.FirstLine &&
                        row <= e.TerSect1[section].lhdr.LastLine) {
                    e.TerSect1[section].lhdr.used = used;
                    return true;
                }
            } else {
                if (row >= e.TerSect1[section].ftr.FirstLine &&
                        row <= e.TerSect1[section].ftr.LastLine) {
                    e.TerSect1[section].ftr.used = used;
                    return true;
                }

                if (row >= e.TerSect1[section].fftr.FirstLine &&
                        row <= e.TerSect1[section].fftr.LastLine) {
                    e.TerSect1[section].fftr.used = used;
                    return true;
                }

                if (row >= e.TerSect1[section].rftr.FirstLine &&
                        row <= e.TerSect1[section].rftr.LastLine) {
                    e.TerSect1[section].rftr.used = used;
                    return true;
                }

                if (row >= e.TerSect1[section].lftr.FirstLine &&
                        row <= e.TerSect1[section].lftr.LastLine) {
                    e.TerSect1[section].lftr.used = used;
                    return true;
                }
            }
        }

        return false;
    }

    /** Places a section break at the insertion point. */
    public boolean TerSectBreak(boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (!CheckLineLimit(e.TotalLines + 1)) {
            return true;
        }

        ReleaseUndo();
        if (e.text[e.CurLine].cid > 0) {
            return false;
        }

        if (True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000)) {
            return false;
        }

        if (e.EditPageHdrFtr) {
            return false;
        }

        if (!CanInsertBreakChar(e.CurLine, e.CurCol)) {
            return false;
        }

        if (e.CurCol > 0) {
            TerSplitLine(0, false, false);
        }

        MoveLineArrays(e.CurLine, 1, 'B');
        int curSect = GetSection(e.CurLine);
        int section;
        for (section = 0; section < e.TotalSects && e.TerSect[section].InUse; section++) {}

        if (section == e.TotalSects) {
            if (e.TotalSects >= e.MaxSects) {
                ExpandSectArray(-1);
                if (e.TotalSects >= e.MaxSects) {
                    return PrintError(128, "TerSectBreak");
                }
            }
            e.TotalSects++;
        }

        e.TerSect[section] = e.TerSect[curSect].copy();
        e.TerSect1[section] = e.TerSect1[curSect].copy();
        e.TerSect[section].LastLine = e.CurLine;
        e.TerSect[curSect].FirstLine = e.CurLine + 1;
        e.TerSect1[curSect].hdr.FirstLine = -1;
        e.TerSect1[curSect].ftr.FirstLine = -1;
        e.TerSect1[curSect].PrevSect = section;
        e.TerSect1[section].NextSect = curSect;

        int prev = e.TerSect1[section].PrevSect;
        if (prev >= 0) {
            e.TerSect1[prev].NextSect = section;
        }
        LineAlloc(e.CurLine, 0, 1);
        char[] txt = e.text[e.CurLine].txt;
        short[] cfmt = OpenCfmt(e.CurLine);
        txt[0] = '\u0014';
        cfmt[0] = 0;
        if (e.CurLine > 0) {
            int len = e.text[e.CurLine - 1].len;
            if (len > 0) {
                short cf = (short) GetCurCfmt(e.CurLine - 1, len - 1);
                if (e.TerFont[cf].FieldId == 0 && False(e.TerFont[cf].style & 0x80)) {
                    cfmt[0] = cf;
                }
            }
        }

        e.text[e.CurLine].flags |= 0x800;
        String name = "Section" + IntToStr(section);
        SetTag(e.CurLine, 0, 4, name, null, section);
        if (e.CurLine > 0 && False(e.text[e.CurLine - 1].flags & 1)) {
            e.text[e.CurLine].pfmt = e.text[e.CurLine - 1].pfmt;
        } else {
            e.text[e.CurLine].pfmt = 0;
        }

        e.text[e.CurLine].fid = 0;
        if (AllocTabw(e.CurLine)) {
            e.text[e.CurLine].tabw.type = 2;
            e.text[e.CurLine].tabw.section = section;
        }

        CloseCfmt(e.CurLine);
        e.CurLine++;
        e.CurCol = 0;
        if (e.CurLine - e.BeginLine >= e.WinHeight || e.CurLine - e.BeginLine < 0) {
            e.BeginLine = e.CurLine - (e.WinHeight / 2);
            if (e.BeginLine < 0)
                e.BeginLine = 0;
        }
        e.CurRow = e.CurLine - e.BeginLine;
        e.HilightType = 0;
        e.TerArg.modified++;
        e.SectModified = true;
        RequestPagination(true);
        ReleaseUndo();
        if (bRepaint)
            PaintTer();

        return true;
    }

    /** Places a column break at the insertion point. */
    public boolean TerColBreak(boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (!CheckLineLimit(e.TotalLines + 1)) {
            return true;
        }

        ReleaseUndo();
        if (e.text[e.CurLine].cid > 0)
            return false;

        if (True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000))
            return false;

        MoveLineArrays(e.CurLine, 1, 'B');
        LineAlloc(e.CurLine, 0, 1);
        char[] txt = e.text[e.CurLine].txt;
        short[] cfmt = OpenCfmt(e.CurLine);
        txt[0] = '\u0016';
        cfmt[0] = 0;
        CloseCfmt(e.CurLine);
        SaveUndo(e.CurLine, 0, e.CurLine, 0, 'I');
        e.CurLine++;
        if (e.CurLine - e.BeginLine >= e.WinHeight || e.CurLine - e.BeginLine < 0) {
            e.BeginLine = e.CurLine - (e.WinHeight / 2);
            if (e.BeginLine < 0)
                e.BeginLine = 0;
        }
        e.CurRow = e.CurLine - e.BeginLine;
        e.HilightType = 0;
        e.TerArg.modified++;
        if (bRepaint)
            PaintTer();

        return true;
    }

    @Override
    boolean ExpandSectArray(int newMax) {
        int i;

        if (newMax < 0)
            newMax = e.MaxSects * 3 / 2;
        e.TerSect = ReAlloc(e.TerSect, newMax);
        e.TerSect1 = ReAlloc(e.TerSect1, newMax);
        for (i = e.MaxSects; i < newMax; i++) {
            e.TerSect[i].init();
            e.TerSect1[i].init();
        }

        e.MaxSects = newMax;
        return true;
    }

    @Override
    boolean GetSectColWidthSpace(int section, int colSect, int hdrType) {
        e.CrYBefHdr = 0;
        e.CrTextX = 0;
        int nLeftMargin = (int) (e.UnitResX * e.TerSect[section].LeftMargin);
        int nRightMargin = (int) (e.UnitResX * e.TerSect[section].RightMargin);
        int nTextWidth = (int) (e.UnitResX * e.TerSect1[section].PgWidth) - nLeftMargin - nRightMargin;
        if (e.TerArg.FittedView)
            nTextWidth = ScrToUnitX(e.TerWinWidth);

        int numCols = e.TerSect[colSect].columns;
        e.CrColumnSpace = (int) (e.UnitResX * e.TerSect[colSect].ColumnSpace);
        if (numCols == 1)
            e.CrColumnSpace = 0;
        e.CrColumnWidth = (nTextWidth - (numCols - 1) * e.CrColumnSpace) / numCols;
        if (e.BorderShowing)
            e.CrTextX = e.LeftBorderWidth + nLeftMargin;

        int nYBefHdr;
        if (hdrType == 0)
            nYBefHdr = (int) (e.UnitResY * e.TerSect[section].TopMargin);
        else
            nYBefHdr = (int) (e.UnitResY * e.TerSect[section].HdrMargin);
        if (e.BorderShowing)
            e.CrYBefHdr = nYBefHdr + e.TopBorderHeight;
        else if (e.ViewPageHdrFtr)
            e.CrYBefHdr = nYBefHdr - e.TerSect1[section].HiddenY;
        return true;
    }

    // Returns the section that contains the given line.
    @Override
    int GetSection(int row) {
        int nLastSection = -1;
        if (!e.TerArg.WordWrap)
            return 0;

        if (e.TotalSects == 1)
            return 0;

        if (e.KnownSect >= 0 && row >= e.KnownSectBegLine && row <= e.KnownSectEndLine)
            return e.KnownSect;

        int section;
        for (section = 0; section < e.TotalSects; section++) {
            if (!e.TerSect[section].InUse)
                continue;

            int firstLine = e.TerSect[section].FirstLine;
            int lastLine = e.TerSect[section].LastLine;
            if (firstLine < 0 || firstLine >= e.TotalLines ||
                    lastLine < 0 || lastLine >= e.TotalLines || firstLine > lastLine) {
                break;
            }

            int prevLast;
            int prev = e.TerSect1[section].PrevSect;
            if (prev >= 0) {
                prevLast = e.TerSect[prev].LastLine;
            } else {
                prevLast = -1;
            }
            if (firstLine != prevLast + 1) {
                break;
            }

            int nextFirst;
            int next = e.TerSect1[section].NextSect;
            if (next >= 0) {
                nextFirst = e.TerSect[next].FirstLine;
            } else {
                nextFirst = e.TotalLines;
            }
            if (lastLine != nextFirst - 1) {
                break;
            }

            if (row >= firstLine && row <= lastLine) {
                nLastSection = section;
            }
        }

        if (section >= e.TotalSects && nLastSection >= 0)
            return nLastSection;

        // The section table is inconsistent: rebuild line ranges from the section break tags
        int breaks = 0;
        for (int i = 0; i < e.TotalLines; i++) {
            int len = e.text[i].len;
            if (len > 0 && e.text[i].txt[len - 1] == '\u0014' && GetTag(i, len - 1, 4) > 0) {
                int sec = e.CrAuxInt;
                e.TerSect[sec].LastLine = i;
                int nextSec = e.TerSect1[sec].NextSect;
                if (nextSec >= 0) {
                    e.TerSect[nextSec].FirstLine = i + 1;
                }
                if (breaks == 0) {
                    e.TerSect[sec].FirstLine = 0;
                }

                breaks++;
            }
        }

        e.TerSect[0].LastLine = e.TotalLines - 1;
        for (int sec = 1; sec < e.TotalSects; sec++) {
            if (e.TerSect[sec].InUse && row >= e.TerSect[sec].FirstLine && row <= e.TerSect[sec].LastLine)
                return sec;
        }

        return 0;
    }

    // Rebuilds the section table; returns true when section boundaries or pagination changed.
    @Override
    boolean RecreateSections() {
        int hdrFirst;
        int hdrLast = 0;
        int fhdrFirst;
        int fhdrLast = 0;
        int ftrFirst;
        int ftrLast = 0;
        int fftrFirst;
        int fftrLast = 0;
        int rhdrFirst;
        int rhdrLast = 0;
        int rftrFirst;
        int rftrLast = 0;
        int lhdrFirst;
        int lhdrLast = 0;
        int lftrFirst;
        int lftrLast = 0;
        int prev = -1;
        int section;
        int chg = 0;
        int startLine;
        int txb;
        int i;

        if (!e.TerArg.WordWrap)
            return false;

        for (section = 0; section < e.TotalSects; section++) {
            e.TerSect[section].InUse = false;
        }

        startLine = 0;
        int oldPageModifyCount = e.PageModifyCount;
        ftrFirst = hdrFirst = fhdrFirst = fftrFirst = -1;
        rhdrFirst = rftrFirst = lhdrFirst = lftrFirst = -1;
        for (i = 0; i < e.TotalLines; i++) {
            if (True(e.text[i].flags & 0x1000)) {
                if (rhdrFirst == -1) {
                    rhdrFirst = i;
                }

                rhdrLast = i;
            } else if (True(e.text[i].flags & 0x400000)) {
                if (lhdrFirst == -1) {
                    lhdrFirst = i;
                }

                lhdrLast = i;
            } else if (True(e.text[i].flags & 0x20000)) {
                if (fhdrFirst == -1) {
                    fhdrFirst = i;
                }

                fhdrLast = i;
            } else if (True(e.text[i].flags & 0x80000)) {
                if (hdrFirst == -1) {
                    hdrFirst = i;
                }

                hdrLast = i;
            } else if (True(e.text[i].flags & 0x8000)) {
                if (rftrFirst == -1) {
                    rftrFirst = i;
                }

                rftrLast = i;
            } else if (True(e.text[i].flags & 0x800000)) {
                if (lftrFirst == -1) {
                    lftrFirst = i;
                }

                lftrLast = i;
            } else if (True(e.text[i].flags & 0x40000)) {
                if (fftrFirst == -1) {
                    fftrFirst = i;
                }

                fftrLast = i;
            } else if (True(e.text[i].flags & 0x100000)) {
                if (ftrFirst == -1) {
                    ftrFirst = i;
                }

                ftrLast = i;
            }

            txb = -1;

            int len = e.text[i].len;
            char[] txt = e.text[i].txt;
            if (len > 0 && txt[len - 1] == '\u0014') {
                if (GetTag(i, len - 1, 4) > 0) {
                    txb = e.CrAuxInt;
                } else
                    txb = -1;
            }

            if (txb == -1) {
                if (True(e.text[i].tabw) && True(e.text[i].tabw.type & 2)) {
                    e.text[i].tabw.type = ResetUintFlag(e.text[i].tabw.type, 2);
                }
            } else {
                if (False(e.text[i].tabw)) {
                    e.text[i].tabw = new CTc.TejTabw();
                }

                e.text[i].tabw.type |= 2;
                e.text[i].tabw.section = txb;
                section = e.text[i].tabw.section;
                e.TerSect[section].InUse = true;
                if (e.TerSect[section].FirstLine != startLine || e.TerSect[section].LastLine != i) {
                    chg = 1;
                }

                e.TerSect[section].FirstLine = startLine;
                e.TerSect[section].LastLine = i;
                if (startLine == 0) {
                    e.TerSect[section].flags |= 1;
                }

                e.TerSect1[section].PrevSect = prev;
                e.TerSect1[section].NextSect = -1;
                if (prev >= 0) {
                    e.TerSect1[prev].NextSect = section;
                }
                e.TerSect1[section].hdr.FirstLine = hdrFirst;
                e.TerSect1[section].hdr.LastLine = hdrLast;
                e.TerSect1[section].ftr.FirstLine = ftrFirst;
                e.TerSect1[section].ftr.LastLine = ftrLast;
                e.TerSect1[section].fhdr.FirstLine = fhdrFirst;
                e.TerSect1[section].fhdr.LastLine = fhdrLast;
                e.TerSect1[section].fftr.FirstLine = fftrFirst;
                e.TerSect1[section].fftr.LastLine = fftrLast;
                e.TerSect1[section].rhdr.FirstLine = rhdrFirst;
                e.TerSect1[section].rhdr.LastLine = rhdrLast;
                e.TerSect1[section].rftr.FirstLine = rftrFirst;
                e.TerSect1[section].rftr.LastLine = rftrLast;
                e.TerSect1[section].lhdr.FirstLine = lhdrFirst;
                e.TerSect1[section].lhdr.LastLine = lhdrLast;
                e.TerSect1[section].lftr.FirstLine = lftrFirst;
                e.TerSect1[section].lftr.LastLine = lftrLast;

                prev = section;
                ftrFirst = hdrFirst = fhdrFirst = fftrFirst = -1;
                rhdrFirst = rftrFirst = lhdrFirst = lftrFirst = -1;
                startLine = i + 1;
            }
        }

        if (e.TerSect[0].FirstLine != startLine) {
            chg = 1;
        }

        e.TerSect[0].FirstLine = startLine;
        e.TerSect[0].LastLine = e.TotalLines - 1;
        e.TerSect1[0].PrevSect = prev;
        e.TerSect1[0].NextSect = -1;
        if (prev >= 0) {
            e.TerSect1[prev].NextSect = 0;
        }

        e.TerSect1[0].hdr.FirstLine = hdrFirst;
        e.TerSect1[0].hdr.LastLine = hdrLast;
        e.TerSect1[0].ftr.FirstLine = ftrFirst;
        e.TerSect1[0].ftr.LastLine = ftrLast;
        e.TerSect1[0].fhdr.FirstLine = fhdrFirst;
        e.TerSect1[0].fhdr.LastLine = fhdrLast;
        e.TerSect1[0].fftr.FirstLine = fftrFirst;
        e.TerSect1[0].fftr.LastLine = fftrLast;
        e.TerSect1[0].rhdr.FirstLine = rhdrFirst;
        e.TerSect1[0].rhdr.LastLine = rhdrLast;
        e.TerSect1[0].rftr.FirstLine = rftrFirst;
        e.TerSect1[0].rftr.LastLine = rftrLast;
        e.TerSect1[0].lhdr.FirstLine = lhdrFirst;
        e.TerSect1[0].lhdr.LastLine = lhdrLast;
        e.TerSect1[0].lftr.FirstLine = lftrFirst;
        e.TerSect1[0].lftr.LastLine = lftrLast;

        e.TerSect[0].InUse = true;
        e.HasMultiColSect = false;
        for (i = 0; i < e.TotalSects; i++) {
            if (e.TerSect[i].InUse && e.TerSect[i].columns > 1) {
                e.HasMultiColSect = true;
                break;
            }
        }

        SetSectPageSize();
        e.SectModified = false;
        if (e.PageModifyCount != oldPageModifyCount) {
            return true;
        }

        if (chg != 0) {
            return true;
        }

        return false;
    }

    // Scales explicit column widths so that the columns fill the section width exactly.
    @Override
    boolean FixSectColWidth() {
        for (int section = 0; section < e.TotalSects; section++) {
            if (!e.TerSect[section].InUse) {
                continue;
            }

            if (e.TerSect[section].columns == 1 && True(e.TerSect[section].flags & 0x2000)) {
                e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 0x2000);
            }

            if (False(e.TerSect[section].flags & 0x2000)) {
                continue;
            }

            int nSectionWidth = (int) ((e.TerSect1[section].PgWidth - e.TerSect[section].LeftMargin -
                    e.TerSect[section].RightMargin) * 1440.0);
            int nCol = e.TerSect[section].columns;
            if (nCol <= 0) {
                nCol = 1;
            }

            int nSpaceWidth = (int) (e.TerSect[section].ColumnSpace * 1440.0);
            int nColWidth = (nSectionWidth - (nCol - 1) * nSpaceWidth) / nCol;
            int totalColWidth = 0;

            int i;
            for (i = 0; i < nCol; i++) {
                if (e.TerSect[section].ColWidth[i] == 0) {
                    e.TerSect[section].ColWidth[i] = nColWidth;
                }

                totalColWidth += e.TerSect[section].ColWidth[i];
                if (i + 1 < nCol) {
                    if (e.TerSect[section].ColSpace[i] == 0) {
                        e.TerSect[section].ColSpace[i] = nSpaceWidth;
                    }

                    totalColWidth += e.TerSect[section].ColSpace[i];
                }
            }

            if (nSectionWidth - totalColWidth == 0) {
                continue;
            }

            int sum = 0;
            for (i = 0; i < nCol; i++) {
                if (i + 1 == nCol) {
                    e.TerSect[section].ColWidth[i] = nSectionWidth - sum;
                    break;
                }
                e.TerSect[section].ColWidth[i] = MulDiv(e.TerSect[section].ColWidth[i], nSectionWidth, totalColWidth);
                e.TerSect[section].ColSpace[i] = MulDiv(e.TerSect[section].ColSpace[i], nSectionWidth, totalColWidth);
                sum += e.TerSect[section].ColWidth[i] + e.TerSect[section].ColSpace[i];
            }
        }

        return true;
    }

    // Shifts section line ranges after 'count' lines were inserted or deleted after 'row'.
    @Override
    boolean AdjustSections(int row, int count) {
        for (int i = 0; i < e.TotalSects; i++) {
            if (!e.TerSect[i].InUse) {
                continue;
            }

            if (e.TerSect[i].FirstLine > row && e.TerSect[i].FirstLine > 0) {
                e.TerSect[i].FirstLine += count;
            }

            if (e.TerSect[i].LastLine > row) {
                e.TerSect[i].LastLine += count;
            }

            if (e.TerSect1[i].hdr.FirstLine > row) {
                e.TerSect1[i].hdr.FirstLine += count;
            }

            if (e.TerSect1[i].hdr.LastLine > row) {
                e.TerSect1[i].hdr.LastLine += count;
            }

            if (e.TerSect1[i].ftr.FirstLine > row) {
                e.TerSect1[i].ftr.FirstLine += count;
            }

            if (e.TerSect1[i].ftr.LastLine > row) {
                e.TerSect1[i].ftr.LastLine += count;
            }
        }

        e.TerSect[0].LastLine = e.TotalLines - 1;
        e.SectModified = true;

        return true;
    }

    @Override
    boolean InitSect(int section) {
        e.TerSect[section] = new CTc.ClsSect();
        e.TerSect1[section] = new CTc.ClsSect1();
        e.TerSect[section].InUse = true;
        e.TerSect[section].LeftMargin = 1.25;
        e.TerSect[section].RightMargin = 1.25;
        e.TerSect[section].TopMargin = 1.0;
        e.TerSect[section].BotMargin = 1.0;
        e.TerSect[section].HdrMargin = 0.5;
        e.TerSect[section].FtrMargin = 0.5;
        e.TerSect[section].columns = 1;
        e.TerSect[section].ColumnSpace = 0.5;
        e.TerSect[section].FirstLine = 0;
        e.TerSect[section].LastLine = e.TotalLines - 1;
        e.TerSect[section].flags = 1;
        e.TerSect[section].IsPortrait = e.IsPortrait;
        e.TerSect[section].FirstPageNo = 1;
        e.TerSect[section].BorderColor = CLR_AUTO;
        e.TerSect[section].PprWidth = e.PageWidth;
        e.TerSect[section].PprHeight = e.PageHeight;

        e.TerSect1[section].hdr = new CTc.ClsHdrFtr();
        e.TerSect1[section].hdr.FirstLine = -1;
        e.TerSect1[section].ftr = new CTc.ClsHdrFtr();
        e.TerSect1[section].ftr.FirstLine = -1;
        e.TerSect1[section].fhdr = new CTc.ClsHdrFtr();
        e.TerSect1[section].fhdr.FirstLine = -1;
        e.TerSect1[section].fftr = new CTc.ClsHdrFtr();
        e.TerSect1[section].fftr.FirstLine = -1;
        e.TerSect1[section].rhdr = new CTc.ClsHdrFtr();
        e.TerSect1[section].rhdr.FirstLine = -1;
        e.TerSect1[section].rftr = new CTc.ClsHdrFtr();
        e.TerSect1[section].rftr.FirstLine = -1;
        e.TerSect1[section].lhdr = new CTc.ClsHdrFtr();
        e.TerSect1[section].lhdr.FirstLine = -1;
        e.TerSect1[section].lftr = new CTc.ClsHdrFtr();
        e.TerSect1[section].lftr.FirstLine = -1;
        e.TerSect1[section].PgWidth = e.PageWidth;
        e.TerSect1[section].PgHeight = e.PageHeight;
        e.TerSect1[section].ftr.height = 0;
        e.TerSect1[section].hdr.height = 0;
        e.TerSect1[section].fftr.height = 0;
        e.TerSect1[section].fhdr.height = 0;
        e.TerSect1[section].PrevSect = -1;
        return true;
    }

    /**
     * Sets the paper width and height (in twips) for one section, the current section (-2)
     * or all sections (-1).
     */
    public boolean TerSetSectPageSize(int nSect, int reserved, int nWidthTwips, int nHeightTwips, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            nSect = GetSection(e.CurLine);
        } else if (nSect == -1) {
            nSect = -1;
        } else if (nSect < 0 || nSect >= e.TotalSects) {
            return false;
        }

        double width = nWidthTwips / 1440.0;
        double height = nHeightTwips / 1440.0;

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect < 0 || section == nSect) {
                if (width > 0.0) {
                    e.TerSect[section].PprWidth = width;
                }

                if (height > 0.0) {
                    e.TerSect[section].PprHeight = height;
                }

                if (nSect >= 0) {
                    break;
                }
            }
        }

        SetSectPageSize();
        if (bRepaint) {
            if (e.TerArg.PrintView) {
                Repaginate(false, false, 0, true);
                e.PageModifyCount = e.TerArg.modified++;
                e.RepageBeginLine = 0;
            }

            PaintTer();
        }

        return true;
    }

    // Derives the page size of each section from its orientation and keeps the margins inside the page.
    @Override
    boolean SetSectPageSize() {
        double defMargin;
        if (True(e.TerFlags8 & 0x200000))
            defMargin = 0.1F;
        else
            defMargin = 0.5;

        for (int i = 0; i < e.TotalSects; i++) {
            if (e.TerSect[i].IsPortrait) {
                e.TerSect1[i].PgWidth = e.TerSect[i].PprWidth;
                e.TerSect1[i].PgHeight = e.TerSect[i].PprHeight;
                e.TerSect1[i].HiddenX = e.PortraitHX;
                e.TerSect1[i].HiddenY = e.PortraitHY;
            } else {
                e.TerSect1[i].PgWidth = e.TerSect[i].PprHeight;
                e.TerSect1[i].PgHeight = e.TerSect[i].PprWidth;
                e.TerSect1[i].HiddenX = e.LandscapeHX;
                e.TerSect1[i].HiddenY = e.LandscapeHY;
            }

            if (False(e.TerOpFlags & 8)) {
                double helperf = defMargin;
                if (e.TerSect[i].LeftMargin + e.TerSect[i].RightMargin > e.TerSect1[i].PgWidth - helperf) {
                    e.TerSect[i].RightMargin = e.TerSect1[i].PgWidth - helperf - e.TerSect[i].LeftMargin;
                    if (e.TerSect[i].RightMargin < 0.0) {
                        e.TerSect[i].LeftMargin += e.TerSect[i].RightMargin;
                        e.TerSect[i].RightMargin = 0.0;
                    }
                }

                helperf = 0.05F;
                if (e.TerSect[i].TopMargin + e.TerSect[i].BotMargin > e.TerSect1[i].PgHeight - helperf &&
                        False(e.TerFlags5 & 0x80000)) {
                    e.TerSect[i].BotMargin = e.TerSect1[i].PgHeight - helperf - e.TerSect[i].TopMargin;
                    if (e.TerSect[i].BotMargin < 0.0) {
                        e.TerSect[i].TopMargin += e.TerSect[i].BotMargin;
                        e.TerSect[i].BotMargin = 0.0;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns the header/footer flags that exist for the given section
     * (a negative value uses the section at the cursor).
     */
    public int TerHdrFtrExists(int nSect) {
        int row;
        int count = 0;
        int exists = 0;
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect < 0) {
            row = e.CurLine;
        } else {
            for (row = 0; row < e.TotalLines && count != nSect; row++) {
                if (True(e.text[row].flags & 0x800)) {
                    count++;
                }
            }

            if (row == e.TotalLines) {
                return exists;
            }
        }

        for (; row < e.TotalLines; row++) {
            int pfmt = e.text[row].pfmt;
            if (False(e.PfmtId[pfmt].flags & 0x3000)) {
                break;
            }
        }

        if (row == e.TotalLines) {
            return exists;
        }

        for (; row >= 0; row--) {
            exists |= e.text[row].flags & 0xde9000;
            if (nSect != -1 && True(e.text[row].flags & 0x800)) {
                break;
            }
        }

        return exists;
    }

    /**
     * Returns the header/footer position flags for the given line, or zero when the line
     * is not part of a header or footer.
     */
    public int TerGetHdrFtrPos(int nRow) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nRow < 0) {
            nRow = e.CurLine;
        }

        if (nRow >= 0 && nRow < e.TotalLines) {
            int pfmt = e.text[nRow].pfmt;
            if (False(e.PfmtId[pfmt].flags & 0x3000)) {
                return 0;
            }

            for (; nRow < e.TotalLines && !True(e.text[nRow].flags & 0xde9000); nRow++) {}

            if (nRow == e.TotalLines) {
                return 0;
            }

            return e.text[nRow].flags & 0xde9000;
        }

        return 0;
    }

    /** Positions the cursor in the primary header or footer of the given section. */
    public boolean TerPosHdrFtr(int nPage, boolean bPrimary, int nSectOpt, boolean bRepaint) {
        return TerPosHdrFtrEx(nPage, bPrimary ? '\u0011' : '\u0010', nSectOpt, bRepaint);
    }

    /**
     * Positions the cursor in the given type of header or footer. nSectOpt 0 moves to the
     * start of the header/footer text, 1 to its end.
     */
    public boolean TerPosHdrFtrEx(int nPage, char nHdrFtr, int nSectOpt, boolean bRepaint) {
        boolean found = false;
        boolean first = nHdrFtr == '\u0019' || nHdrFtr == '\u001a';
        boolean leftRight = nHdrFtr == '\u0007' || nHdrFtr == '\b' || nHdrFtr == '\u0002' || nHdrFtr == '\u0003';
        boolean created = false;
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (!e.TerArg.PageMode) {
            return false;
        }

        if (nSectOpt != 0 && nSectOpt != 1) {
            return false;
        }

        boolean saved = e.PaintEnabled;
        e.PaintEnabled = bRepaint;
        if (!e.EditPageHdrFtr) {
            ToggleEditHdrFtr();
        }
        e.PaintEnabled = saved;

        int row;
        while (true) {
            int count = 0;
            row = 0;
            while (count < nPage) {
                for (; row < e.TotalLines; row++) {
                    if (True(e.text[row].tabw) && True(e.text[row].tabw.type & 2)) {
                        count++;
                        row++;
                        break;
                    }
                }

                if (row == e.TotalLines) {
                    break;
                }
            }

            if (row == e.TotalLines) {
                return false;
            }

            if (first) {
                RecreateSections();
                int section = GetSection(row);
                if (nHdrFtr == '\u0019' && e.TerSect1[section].fhdr.FirstLine < 0 ||
                        nHdrFtr == '\u001a' && e.TerSect1[section].fftr.FirstLine < 0) {
                    if (created) {
                        return false;
                    }

                    boolean savePaint = e.PaintEnabled;
                    e.PaintEnabled = bRepaint;
                    e.CurLine = row;
                    e.CurCol = 0;
                    TerCreateFirstHdrFtr(nHdrFtr == '\u0019');
                    e.PaintEnabled = savePaint;
                    created = true;
                    continue;
                }
            } else if (leftRight) {
                RecreateSections();
                int section = GetSection(row);
                if (nHdrFtr == '\u0007' && e.TerSect1[section].lhdr.FirstLine < 0 ||
                        nHdrFtr == '\b' && e.TerSect1[section].lftr.FirstLine < 0 ||
                        nHdrFtr == '\u0002' && e.TerSect1[section].rhdr.FirstLine < 0 ||
                        nHdrFtr == '\u0003' && e.TerSect1[section].rftr.FirstLine < 0) {
                    if (created) {
                        return false;
                    }

                    boolean savePaint = e.PaintEnabled;
                    e.PaintEnabled = bRepaint;
                    e.CurLine = row;
                    e.CurCol = 0;
                    TerCreateLeftRightHdrFtr(nHdrFtr);
                    e.PaintEnabled = savePaint;
                    created = true;
                    continue;
                }
            }
            break;
        }

        while (row < e.TotalLines) {
            if (True(e.text[row].tabw) && True(e.text[row].tabw.type & 2)) {
                return false;
            }

            if (!found) {
                int type;
                if (True(e.text[row].flags & 0x80000)) {
                    type = 17;
                } else if (True(e.text[row].flags & 0x100000)) {
                    type = 16;
                } else if (True(e.text[row].flags & 0x20000)) {
                    type = 25;
                } else if (True(e.text[row].flags & 0x40000)) {
                    type = 26;
                } else if (True(e.text[row].flags & 0x1000)) {
                    type = 2;
                } else if (True(e.text[row].flags & 0x8000)) {
                    type = 3;
                } else if (True(e.text[row].flags & 0x400000)) {
                    type = 7;
                } else if (True(e.text[row].flags & 0x800000)) {
                    type = 8;
                } else {
                    type = 0;
                }

                if (type == nHdrFtr) {
                    found = true;
                    if (nSectOpt == 0) {
                        e.CursDirection = 1;
                        e.SetTerCursorPos(row + 1, 0, bRepaint);
                        return true;
                    }
                    row++;
                    continue;
                }
            }

            if (found && True(e.text[row].flags & 0xde9000)) {
                int col = e.text[row - 1].len - 1;
                if (col < 0) {
                    col = 0;
                }

                e.CursDirection = 2;
                e.SetTerCursorPos(row - 1, col, bRepaint);
                return true;
            }

            row++;
        }
        return false;
    }

    // Inserts an empty header or footer of the given type at the start of the given section.
    @Override
    boolean CreatePageHdrFtr(char nHdrFtr, int nSect) {
        boolean isHeader = nHdrFtr == '\u0011' || nHdrFtr == '\u0019' ||
                nHdrFtr == '\u0007' || nHdrFtr == '\u0002';
        if (!CheckLineLimit(e.TotalLines + 3)) {
            return false;
        }

        int section = GetSection(e.CurLine);
        int row = e.TerSect[nSect].FirstLine;
        int basePfmt = 0;

        int flags = e.PfmtId[basePfmt].flags;
        if (isHeader) {
            flags = flags & ~0x2000 | 0x1000;
        } else {
            flags = flags & ~0x1000 | 0x2000;
        }

        int hParaInfo = NewParaId(basePfmt, e.PfmtId[basePfmt].LeftIndentTwips,
                e.PfmtId[basePfmt].RightIndentTwips, e.PfmtId[basePfmt].FirstIndentTwips,
                e.PfmtId[basePfmt].TabId, e.PfmtId[basePfmt].BltId,
                e.PfmtId[basePfmt].AuxId, e.PfmtId[basePfmt].Aux1Id,
                e.PfmtId[basePfmt].StyId, e.PfmtId[basePfmt].shading,
                e.PfmtId[basePfmt].pflags, e.PfmtId[basePfmt].SpaceBefore,
                e.PfmtId[basePfmt].SpaceAfter, e.PfmtId[basePfmt].SpaceBetween,
                e.PfmtId[basePfmt].LineSpacing, e.PfmtId[basePfmt].BkColor,
                e.PfmtId[basePfmt].BorderSpaceLeft, e.PfmtId[basePfmt].flow, flags);
        MoveLineArrays(row, 3, 'B');
        e.TerSect[nSect].FirstLine = row;

        for (int i = row; i < row + 3; i++) {
            LineAlloc(i, 0, 1);
            char[] txt = e.text[i].txt;
            short[] cfmt = OpenCfmt(i);
            txt[0] = nHdrFtr;
            if (i == row + 1) {
                txt[0] = e.ParaChar;
            }

            cfmt[0] = 0;
            CloseCfmt(i);
            e.text[i].pfmt = hParaInfo;
            if (i == row || i == row + 2) {
                SetHdrFtrLineFlags(i, nHdrFtr);
            }
        }

        if (nHdrFtr == '\u0011' && nSect == section && !e.InRtfRead) {
            e.CurLine = row + 1;
        } else if (e.CurLine >= row) {
            e.CurLine = e.CurLine + 3;
        }

        if (row < e.HilightBegRow) {
            e.HilightBegRow += 3;
        }

        if (row < e.HilightEndRow) {
            e.HilightEndRow += 3;
        }

        e.TerArg.modified++;
        return true;
    }

    // Switches header/footer editing on or off; only available in page mode.
    @Override
    boolean ToggleEditHdrFtr() {
        boolean chg = false;
        boolean created = false;
        boolean inNote = false;
        if (!e.TerArg.PageMode) {
            return false;
        }

        RecreateSections();
        if (e.EditPageHdrFtr) {
            // Remove the empty placeholder headers/footers
            int nEnd = -1;
            int nStart = -1;
            int nLastPfmt = 0;
            for (int row = 0; row <= e.TotalLines; row++) {
                if (row < e.TotalLines && True(e.text[row].flags & 0x60000)) {
                    inNote = !inNote;
                }

                int nPfmt;
                if (row < e.TotalLines && !inNote) {
                    nPfmt = e.PfmtId[e.text[row].pfmt].flags & 0x3000;
                } else {
                    nPfmt = 0;
                }

                if ((row >= e.TotalLines || nPfmt != nLastPfmt) && nStart >= 0) {
                    int section = GetSection(nStart);
                    int count = nEnd - nStart + 1;
                    boolean fix = true;
                    if (e.TerSect[section].FirstLine == 0) {
                        fix = false;
                    }
                    if (count != 3) {
                        fix = false;
                    }
                    if (e.text[nStart + 1].len != 1) {
                        fix = false;
                    }
                    if (False(e.text[nStart].flags & 0x180000)) {
                        fix = false;
                    }
                    if (False(e.text[nEnd].flags & 0x180000)) {
                        fix = false;
                    }

                    if (fix) {
                        MoveLineArrays(nStart, count, 'D');
                        if (nEnd < e.HilightBegRow) {
                            e.HilightBegRow -= count;
                        }
                        if (nEnd < e.HilightEndRow) {
                            e.HilightEndRow -= count;
                        }

                        int cnt = 0;
                        for (int i = 0; i < count; i++) {
                            if (nStart + i < e.CurLine) {
                                cnt++;
                            }
                        }
                        e.CurLine -= cnt;
                        if (e.CurLine < 0) {
                            e.CurLine = 0;
                        }
                        chg = true;
                        row -= count;
                    }
                    nStart = -1;
                }

                if (row >= e.TotalLines) {
                    break;
                }

                if (True(nPfmt) && nStart == -1) {
                    nStart = row;
                }
                nEnd = row;
                nLastPfmt = nPfmt;
            }

            if (chg) {
                RecreateSections();
                if (e.CurLine >= e.TotalLines) {
                    e.CurLine = e.TotalLines - 1;
                }
                if (e.TotalLines < 5000) {
                    Repaginate(false, false, 0, true);
                }
            }
            e.EditPageHdrFtr = false;
            PaintTer();
            return true;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (!e.TerSect[section].InUse)
                continue;
            boolean fFooter = false;
            boolean fHeader = false;
            for (int row = e.TerSect[section].FirstLine; row <= e.TerSect[section].LastLine; row++) {
                if (True(e.text[row].flags & 0x80000)) {
                    fHeader = true;
                }
                if (True(e.text[row].flags & 0x100000)) {
                    fFooter = true;
                }
                if (fHeader && fFooter)
                    break;
            }

            if (!fFooter && !CreatePageHdrFtr('\u0010', section)) {
                return false;
            }
            if (!fHeader && !CreatePageHdrFtr('\u0011', section)) {
                return false;
            }
            if (!fHeader || !fFooter) {
                created = true;
            }
        }

        e.EditPageHdrFtr = true;
        e.ViewPageHdrFtr = true;
        if (created) {
            RecreateSections();
            if (e.TotalLines < 5000) {
                Repaginate(false, false, 0, true);
            }
        }

        if (!e.TerArg.PageMode)
            TogglePageMode();
        else
            PaintTer();

        return true;
    }

    // Toggles viewing of headers and footers at the top and bottom of the page.
    @Override
    boolean ToggleViewHdrFtr() {
        boolean fHeader = false;
        boolean fFooter = false;

        if (!e.TerArg.PrintView) {
            return false;
        }

        if (e.ViewPageHdrFtr) {
            if (e.EditPageHdrFtr) {
                ToggleEditHdrFtr();
            }
            e.ViewPageHdrFtr = false;
        } else {
            RecreateSections();
            int section = GetSection(0);
            if (e.TerSect1[section].hdr.FirstLine >= 0) {
                fHeader = true;
            }
            if (e.TerSect1[section].ftr.FirstLine >= 0) {
                fFooter = true;
            }

            if (!fFooter && !CreatePageHdrFtr('\u0010', section)) {
                return false;
            }

            if (!fHeader && !CreatePageHdrFtr('\u0011', section)) {
                return false;
            }

            e.ViewPageHdrFtr = true;
            if (!fHeader || !fFooter) {
                RecreateSections();
                if (e.TotalLines < 5000) {
                    Repaginate(false, false, 0, true);
                }
            }
        }

        if (!e.TerArg.PageMode) {
            TogglePageMode();
        } else {
            PaintTer();
        }

        return true;
    }

    // Moves header/footer lines to the start of their section, e.g. after a paste or open.
    @Override
    boolean ReposPageHdrFtr(boolean bRepaint) {
        boolean changed = false;

        if (!e.TerArg.WordWrap)
            return true;

        if (e.HilightType != 0)
            e.HilightType = 0;

        RecreateSections();
        boolean pending = false;
        int blockLast = -1;
        int blockFirst = -1;
        int savedLast = -1;
        int savedFirst = -1;
        for (int row = e.TotalLines - 1; row >= -1; row--) {
            boolean fSectBreak;
            if (row >= 0) {
                fSectBreak = True(e.text[row].flags & 0x800) || LineInfo(row, 2);
            } else {
                fSectBreak = false;
            }
            if (fSectBreak && row >= 0) {
                char[] txt = e.text[row].txt;
                int i;
                for (i = 0; i < e.text[row].len && txt[i] != '\u0014'; i++) {}

                if (i == e.text[row].len) {
                    fSectBreak = false;
                }
            }
            if (row == -1 || fSectBreak) {
                if (pending && savedFirst >= 0) {
                    blockFirst = savedFirst;
                    blockLast = savedLast;
                }

                if (pending && blockFirst > row + 1) {
                    RepairHdrFtrDelims(blockFirst, blockLast);
                    int count = blockLast - blockFirst + 1;
                    if (!CheckLineLimit(e.TotalLines + count)) {
                        return true;
                    }

                    MoveLineArrays(row + 1, count, 'B');
                    int src = blockFirst + count;
                    for (int i = 0; i < count; i++) {
                        FreeLine(row + i + 1);
                        e.text[row + i + 1] = e.text[src + i];
                        e.text[src + i] = null;
                    }

                    MoveLineArrays(src, count, 'D');
                    changed = true;
                }

                if (row == -1) {
                    break;
                }

                pending = false;
                blockLast = -1;
                blockFirst = -1;
                savedLast = -1;
                savedFirst = -1;
            }
            if (True(e.PfmtId[e.text[row].pfmt].flags & 0x3000)) {
                if (blockLast == -1) {
                    blockLast = row;
                }
                blockFirst = row;
            } else if (blockLast >= 0) {
                if (pending) {
                    if (savedLast >= 0 && savedLast != blockLast) {
                        MoveLineArrays(savedFirst, savedLast - savedFirst + 1, 'D');
                        changed = true;
                    }
                } else {
                    pending = true;
                }

                savedLast = blockLast;
                savedFirst = blockFirst;
                blockLast = -1;
                blockFirst = -1;
            }
        }

        if (e.TotalLines <= 0) {
            e.TotalLines = 1;
            InitLine(0);
        }

        if (e.CurLine >= e.TotalLines) {
            e.CurLine = e.TotalLines - 1;
        }
        if (changed) {
            RecreateSections();
            RepairTable(false);
            if (e.TotalLines < 5000) {
                Repaginate(false, false, 0, true);
            }
        }

        e.SectModified = false;
        e.PosPageHdrFtr = false;
        if (bRepaint)
            PaintTer();

        return true;
    }

    // Makes the delimiter lines of the headers/footers in the range match in pairs.
    @Override
    boolean RepairHdrFtrDelims(int nFirst, int nLast) {
        char nLastHdrFtr = '\0';
        int nLastRow = -1;
        for (int nRow = nFirst; nRow <= nLast; nRow++) {
            char nHdrFtr;
            if (e.text[nRow].len == 1) {
                nHdrFtr = GetCurChar(nRow, 0);
            } else {
                nHdrFtr = '\0';
            }

            if (IsHdrFtrChar(nHdrFtr)) {
                if (nLastRow == -1) {
                    nLastRow = nRow;
                    nLastHdrFtr = nHdrFtr;
                } else {
                    nLastRow = -1;
                    if (nHdrFtr != nLastHdrFtr) {
                        e.text[nRow].txt[0] = nLastHdrFtr;
                    }
                }

                SetHdrFtrLineFlags(nRow, nLastHdrFtr);
            } else {
                e.text[nRow].flags = ResetUintFlag(e.text[nRow].flags, 0xde9000);
            }
        }

        return true;
    }

    @Override
    boolean SetHdrFtrLineFlags(int nRow, char nHdrFtr) {
        e.text[nRow].flags = ResetUintFlag(e.text[nRow].flags, 0xde9000);
        if (nHdrFtr == '\u0011') {
            e.text[nRow].flags |= 0x80000;
        } else if (nHdrFtr == '\u0010') {
            e.text[nRow].flags |= 0x100000;
        } else if (nHdrFtr == '\u0007') {
            e.text[nRow].flags |= 0x400000;
        } else if (nHdrFtr == '\b') {
            e.text[nRow].flags |= 0x800000;
        } else if (nHdrFtr == '\u0002') {
            e.text[nRow].flags |= 0x1000;
        } else if (nHdrFtr == '\u0003') {
            e.text[nRow].flags |= 0x8000;
        } else if (nHdrFtr == '\u0019') {
            e.text[nRow].flags |= 0x20000;
        } else if (nHdrFtr == '\u001a') {
            e.text[nRow].flags |= 0x40000;
        }

        return true;
    }

    // Returns 0 when the row is not in a header or footer, otherwise its header/footer flag.
    @Override
    int GetHdrFtrFlag(int nRow) {
        if (nRow >= 0 && nRow < e.TotalLines) {
            if (False(e.PfmtId[e.text[nRow].pfmt].flags & 0x3000)) {
                return 0;
            }

            for (int i = nRow; i < e.TotalLines; i++) {
                if (True(e.text[i].flags & 0xde9000)) {
                    return e.text[i].flags & 0xde9000;
                }
            }

            return 0;
        }
        return 0;
    }

    // Finds the header/footer delimited by nHdrFtr starting at nRow; the range is returned in CrFirstLine/CrCount.
    @Override
    boolean GetHdrFtrRange(char nHdrFtr, int nRow) {
        int nFirstRow = 0;
        e.CrFirstLine = 0;
        e.CrCount = 0;
        boolean fFound = false;
        int count = 0;
        int row;
        for (row = nRow; row < e.TotalLines; row++) {
            int pfmt = e.text[row].pfmt;
            if (False(e.PfmtId[pfmt].flags & 0x3000)) {
                return false;
            }

            if (fFound) {
                count++;
            }

            if (e.text[row].len == 1 && e.text[row].txt[0] == nHdrFtr) {
                if (fFound) {
                    break;
                }

                fFound = true;
                nFirstRow = row;
                count++;
            }
        }

        if (fFound && row != e.TotalLines) {
            e.CrFirstLine = nFirstRow;
            e.CrCount = count;
            return true;
        }
        return false;
    }

    /** Creates the first-page header or footer for the current section. */
    public boolean TerCreateFirstHdrFtr(boolean bHeader) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (!e.TerArg.WordWrap)
            return false;
        if (!e.TerArg.PageMode)
            return false;

        if (!e.EditPageHdrFtr) {
            ToggleEditHdrFtr();
        }

        if (!e.EditPageHdrFtr) {
            return false;
        }

        RecreateSections();
        int section = GetSection(e.CurLine);
        if (bHeader && e.TerSect1[section].fhdr.FirstLine >= 0) {
            return false;
        }

        if (!bHeader && e.TerSect1[section].fftr.FirstLine >= 0) {
            return false;
        }

        ReleaseUndo();
        e.TerSect[section].flags |= 4;
        CreatePageHdrFtr(bHeader ? '\u0019' : '\u001a', section);
        RecreateSections();
        if (bHeader) {
            e.CurLine = e.TerSect1[section].fhdr.FirstLine + 1;
        } else {
            e.CurLine = e.TerSect1[section].fftr.FirstLine + 1;
        }

        if (e.CurLine < 0) {
            e.CurLine = 0;
        }

        e.CurCol = 0;
        if (e.TotalLines < 5000)
            Repaginate(false, false, 0, true);
        else
            PaintTer();

        return true;
    }

    /** Creates a left- or right-page header or footer for the current section. */
    public boolean TerCreateLeftRightHdrFtr(int nHdrFtr) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (!e.TerArg.WordWrap)
            return false;
        if (!e.TerArg.PageMode)
            return false;

        if (nHdrFtr != 2 && nHdrFtr != 3 && nHdrFtr != 7 && nHdrFtr != 8) {
            return false;
        }

        if (!e.EditPageHdrFtr) {
            ToggleEditHdrFtr();
        }

        if (!e.EditPageHdrFtr) {
            return false;
        }

        RecreateSections();
        int section = GetSection(e.CurLine);

        if (nHdrFtr == 2 && e.TerSect1[section].rhdr.FirstLine >= 0) {
            return false;
        }

        if (nHdrFtr == 3 && e.TerSect1[section].rftr.FirstLine >= 0) {
            return false;
        }

        if (nHdrFtr == 7 && e.TerSect1[section].lhdr.FirstLine >= 0) {
            return false;
        }

        if (nHdrFtr == 8 && e.TerSect1[section].lftr.FirstLine >= 0) {
            return false;
        }

        ReleaseUndo();
        if (nHdrFtr == 7 || nHdrFtr == 8) {
            for (int i = 0; i < e.TotalSects; i++) {
                e.TerSect[i].flags |= 0x1000;
            }
        }

        CreatePageHdrFtr((char) nHdrFtr, section);
        RecreateSections();
        if (nHdrFtr == 2) {
            e.CurLine = e.TerSect1[section].rhdr.FirstLine + 1;
        } else if (nHdrFtr == 3) {
            e.CurLine = e.TerSect1[section].rftr.FirstLine + 1;
        } else if (nHdrFtr == 7) {
            e.CurLine = e.TerSect1[section].lhdr.FirstLine + 1;
        } else if (nHdrFtr == 8) {
            e.CurLine = e.TerSect1[section].lftr.FirstLine + 1;
        }

        if (e.CurLine < 0) {
            e.CurLine = 0;
        }

        e.CurCol = 0;
        if (e.TotalLines < 5000) {
            Repaginate(false, false, 0, true);
        } else {
            PaintTer();
        }

        return true;
    }

    public boolean TerDeleteFirstHdrFtr(boolean bHeader, boolean bPrompt) {
        return TerDeleteHdrFtr(bHeader ? '\u0019' : '\u001a', bPrompt);
    }

    /** Deletes the given type of header or footer from the current section. */
    public boolean TerDeleteHdrFtr(char nHdrFtr, boolean bPrompt) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (!e.TerArg.WordWrap)
            return false;
        if (!e.TerArg.PageMode)
            return false;

        if (e.EditPageHdrFtr) {
            ToggleEditHdrFtr();
        }

        if (e.EditPageHdrFtr) {
            return false;
        }

        RecreateSections();
        int section = GetSection(e.CurLine);

        int nFirst;
        int nLast;
        if (nHdrFtr == '\u0011') {
            nFirst = e.TerSect1[section].hdr.FirstLine;
            nLast = e.TerSect1[section].hdr.LastLine;
        } else if (nHdrFtr == '\u0019') {
            nFirst = e.TerSect1[section].fhdr.FirstLine;
            nLast = e.TerSect1[section].fhdr.LastLine;
        } else if (nHdrFtr == '\u0002') {
            nFirst = e.TerSect1[section].rhdr.FirstLine;
            nLast = e.TerSect1[section].rhdr.LastLine;
        } else if (nHdrFtr == '\u0007') {
            nFirst = e.TerSect1[section].lhdr.FirstLine;
            nLast = e.TerSect1[section].lhdr.LastLine;
        } else if (nHdrFtr == '\u0010') {
            nFirst = e.TerSect1[section].ftr.FirstLine;
            nLast = e.TerSect1[section].ftr.LastLine;
        } else if (nHdrFtr == '\u001a') {
            nFirst = e.TerSect1[section].fftr.FirstLine;
            nLast = e.TerSect1[section].fftr.LastLine;
        } else if (nHdrFtr == '\u0003') {
            nFirst = e.TerSect1[section].rftr.FirstLine;
            nLast = e.TerSect1[section].rftr.LastLine;
        } else {
            nFirst = e.TerSect1[section].lftr.FirstLine;
            nLast = e.TerSect1[section].lftr.LastLine;
        }
        if (nFirst < 0) {
            return false;
        }

        if (bPrompt) {
            String pszMsg;
            if (nHdrFtr == '\u0011' || nHdrFtr == '\u0002' || nHdrFtr == '\u0007') {
                pszMsg = e.MsgString[169];
            } else if (nHdrFtr == '\u0019') {
                pszMsg = e.MsgString[158];
            } else if (nHdrFtr == '\u0010' || nHdrFtr == '\u0003' || nHdrFtr == '\b') {
                pszMsg = e.MsgString[170];
            } else {
                pszMsg = e.MsgString[159];
            }
            if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(e, pszMsg, e.MsgString[154], JOptionPane.YES_NO_OPTION)) {
                return false;
            }
        }

        ReleaseUndo();
        boolean inHdrFtr = True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000);
        int count = nLast - nFirst + 1;
        MoveLineArrays(nFirst, count, 'D');
        if (nHdrFtr == '\u0019' && (e.TerSect1[section].fftr == null ||
                e.TerSect1[section].fftr.FirstLine < 0)) {
            e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 4);
        }
        if (nHdrFtr == '\u001a' && (e.TerSect1[section].fhdr == null ||
                e.TerSect1[section].fhdr.FirstLine < 0)) {
            e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 4);
        }
        if (nHdrFtr == '\u0007' && (e.TerSect1[section].lftr == null ||
                e.TerSect1[section].lftr.FirstLine < 0)) {
            e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 0x1000);
        }
        if (nHdrFtr == '\b' && (e.TerSect1[section].lhdr == null ||
                e.TerSect1[section].lhdr.FirstLine < 0)) {
            e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 0x1000);
        }
        for (int i = 0; i < e.TotalSects; i++) {
            if (e.TerSect1[i].hdr.FirstLine > nLast) {
                e.TerSect1[section].hdr.FirstLine -= count;
                e.TerSect1[section].hdr.LastLine -= count;
            }
            if (e.TerSect1[i].fhdr.FirstLine > nLast) {
                e.TerSect1[section].fhdr.FirstLine -= count;
                e.TerSect1[section].fhdr.LastLine -= count;
            }
            if (e.TerSect1[i].rhdr.FirstLine > nLast) {
                e.TerSect1[section].rhdr.FirstLine -= count;
                e.TerSect1[section].rhdr.LastLine -= count;
            }
            if (e.TerSect1[i].lhdr.FirstLine > nLast) {
                e.TerSect1[section].lhdr.FirstLine -= count;
                e.TerSect1[section].lhdr.LastLine -= count;
            }
            if (e.TerSect1[i].ftr.FirstLine > nLast) {
                e.TerSect1[section].ftr.FirstLine -= count;
                e.TerSect1[section].ftr.LastLine -= count;
            }
            if (e.TerSect1[i].fftr.FirstLine > nLast) {
                e.TerSect1[section].fftr.FirstLine -= count;
                e.TerSect1[section].fftr.LastLine -= count;
            }
            if (e.TerSect1[i].rftr.FirstLine > nLast) {
                e.TerSect1[section].rftr.FirstLine -= count;
                e.TerSect1[section].rftr.LastLine -= count;
            }
            if (e.TerSect1[i].lftr.FirstLine > nLast) {
                e.TerSect1[section].lftr.FirstLine -= count;
                e.TerSect1[section].lftr.LastLine -= count;
            }
        }

        RecreateSections();
        if (inHdrFtr) {
            while (e.CurLine + 1 < e.TotalLines && !False(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000)) {
                e.CurLine++;
            }
        } else if (nFirst < e.CurLine) {
            e.CurLine -= count;
        }

        if (e.CurLine < 0) {
            e.CurLine = 0;
        }

        e.CurCol = 0;
        if (nLast < e.HilightBegRow) {
            e.HilightBegRow -= count;
        }

        if (nLast < e.HilightEndRow) {
            e.HilightEndRow -= count;
        }

        if (e.TotalLines < 5000) {
            Repaginate(false, false, 0, true);
        } else {
            PaintTer();
        }

        return true;
    }

    @Override
    boolean HdrFtrExistsEdit(CTc.ClsHdrFtr hf) {
        if (e.EditPageHdrFtr && hf.FirstLine >= 0) {
            return true;
        }
        return HdrFtrExists(hf);
    }

    @Override
    boolean HdrFtrExists(CTc.ClsHdrFtr hf) {
        if (hf.FirstLine < 0) {
            return false;
        } else if (hf.LastLine - hf.FirstLine > 2) {
            return true;
        } else if (hf.FirstLine >= 0 && hf.FirstLine + 1 < e.TotalLines && e.text[hf.FirstLine + 1].len > 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    boolean ResetHdrFtr(CTc.ClsHdrFtr hf) {
        hf.FirstLine = -1;
        hf.height = 0;
        hf.TextHeight = 0;
        return true;
    }

    /** Inserts a footnote at the cursor position. */
    public boolean TerInsertFootnote(String ref, String text, int fmt, boolean bRepaint) {
        return TerInsertFootnote2(ref, text, fmt, true, bRepaint);
    }

    /**
     * Inserts a footnote or endnote at the cursor position. When the reference or the text
     * is missing, the footnote dialog is shown.
     */
    public boolean TerInsertFootnote2(String ref, String text, int fmt, boolean bFootnote, boolean bRepaint) {
        int nMarkFontId = 0;

        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (e.InFootnote) {
            return false;
        }

        String pszBothStr;
        int noteStyle;
        if (!False(ref) && !False(text)) {
            pszBothStr = ref + text;
            noteStyle = ResetUintFlag(fmt, 0x9c00);
        } else {
            e.DlgBool1 = bFootnote;
            if (!CallDialogBox(new terdlg_footnote(e))) {
                return false;
            }

            ref = e.TempString;
            pszBothStr = e.TempString + " " + e.TempString1;
            if (True(e.DlgInt1)) {
                noteStyle = 0x210;
            } else {
                noteStyle = 0x200;
            }
        }

        int nRefLen = ref.length();
        int nBothStrLen = pszBothStr.length();
        if (e.HilightType != 0) {
            e.HilightType = 0;
        }

        e.InputFontId = GetEffectiveCfmt();
        int styles = 0xc00 | noteStyle;
        if (!bFootnote) {
            styles |= 0x8000;
        }

        if (True(e.TerFont[e.InputFontId].style & (styles | noteStyle))) {
            e.SetTerCharStyle(styles | noteStyle, false, false);
        }

        if (e.DefLang != 1033) {
            e.InputFontId = SetCurLangFont2(e.InputFontId, Locale.getDefault());
        }

        int nPlainFontId = e.InputFontId;
        e.SetTerCharStyle(0x400 | noteStyle, true, false);
        int nRefFontId = e.InputFontId;
        e.InputFontId = nPlainFontId;
        int style = bFootnote ? 0x800 : 0x8800;
        e.SetTerCharStyle(style, true, false);
        int nFootId = e.InputFontId;
        if (nBothStrLen > nRefLen) {
            e.InputFontId = nPlainFontId;
            e.SetTerCharStyle(style | noteStyle, true, false);
            nMarkFontId = e.InputFontId;
        }

        e.InputFontId = -1;
        MoveLineData(e.CurLine, e.CurCol, nRefLen + nBothStrLen, 'B');
        char[] txt = e.text[e.CurLine].txt;
        short[] cfmt = OpenCfmt(e.CurLine);
        int pos = 0;
        txt[e.CurCol] = ref.toCharArray()[0];
        cfmt[e.CurCol] = (short) nRefFontId;
        pos++;
        char[] refChars = ref.toCharArray();
        for (int i = 1; i < nRefLen; i++) {
            txt[e.CurCol + pos] = refChars[i];
            cfmt[e.CurCol + pos] = (short) nRefFontId;
            pos++;
        }
        int nTextStart = nRefLen;
        char[] bothChars = pszBothStr.toCharArray();
        for (int i = 0; i < nRefLen; i++) {
            txt[e.CurCol + pos] = bothChars[i];
            cfmt[e.CurCol + pos] = (short) nMarkFontId;
            pos++;
        }

        for (int i = 0; i < nBothStrLen - nTextStart; i++) {
            txt[e.CurCol + pos] = bothChars[nTextStart + i];
            cfmt[e.CurCol + pos] = (short) nFootId;
            if (e.DefLang != 1033 && IsEnglishChar(pszBothStr.toCharArray(), nTextStart + i, nBothStrLen)) {
                cfmt[e.CurCol + pos] = (short) SetCurLangFont2(cfmt[e.CurCol + pos], Locale.ENGLISH);
            }
            pos++;
        }

        CloseCfmt(e.CurLine);
        e.CurCol += nRefLen + nBothStrLen;
        ReleaseUndo();
        if (!bFootnote) {
            e.text[e.CurLine].flags2 |= 2;
            CreateEndnote();
            RequestPagination(true);
        }

        if (bRepaint)
            PaintTer();
        else
            WordWrap(e.CurLine, 30);

        return true;
    }

    // Toggles between showing footnote/endnote references and their text.
    @Override
    boolean ToggleFootnoteEdit(boolean bFootnote) {
        if (bFootnote) {
            e.EditFootnoteText = !e.EditFootnoteText;
        } else {
            e.EditEndnoteText = !e.EditEndnoteText;
        }

        RecreateFonts(e.TerGr);
        e.PageModifyCount = -1;
        e.RepageBeginLine = 0;
        PaintTer();
        return true;
    }

    public boolean TerInsertToc(boolean bRepaginate) {
        return TerInsertToc2(0, "", 1, 9, bRepaginate);
    }

    /** Inserts a table of contents placeholder at the cursor position. */
    public boolean TerInsertToc2(int Kind, String HeadingStyles, int LowLevel, int HighLevel, boolean bRepaginate) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (!e.TerArg.PageMode) {
            return false;
        }

        if (!PrepForObject()) {
            return false;
        }

        if (Kind < 0 || Kind > 4) {
            Kind = 0;
        }

        if (LowLevel < 1) {
            LowLevel = 1;
        }

        if (HighLevel > 9) {
            HighLevel = 9;
        }

        if (HighLevel < LowLevel) {
            HighLevel = LowLevel;
        }

        e.HilightType = 0;
        short nFieldId;
        if (Kind == 0 && LowLevel == 1 && HighLevel == 9) {
            nFieldId = GetNewFieldId((short) GetCurCfmt(e.CurLine, e.CurCol), 9, 0,
                    null, e.CurLine, e.CurCol);
        } else {
            String pszFmt;

            if (HeadingStyles == null) {
                HeadingStyles = "";
            }

            if (Kind == 2) {
                pszFmt = "\\h \\z \\t " + '"' + HeadingStyles + '"';
            } else if (Kind == 3) {
                pszFmt = "\\f ";
            } else if (Kind == 4) {
                pszFmt = HeadingStyles;
            } else {
                pszFmt = "\\o " + '"' + IntToStr(LowLevel) + "-" + IntToStr(HighLevel) + '"';
                if (Kind == 1) {
                    pszFmt += " \\u";
                }
            }

            nFieldId = GetNewFieldId((short) GetCurCfmt(e.CurLine, e.CurCol), 9, 0,
                    pszFmt, e.CurLine, e.CurCol);
        }

        e.InputFontId = -1;
        if (nFieldId >= 0 && e.TerFont[nFieldId].FieldId == 9) {
            String psz = AddChar("Table of Contents", e.ParaChar);

            int tl = psz.length();
            MoveLineArrays(e.CurLine, 1, 'B');
            LineAlloc(e.CurLine, 0, tl);
            char[] txt = e.text[e.CurLine].txt;
            short[] cf = OpenCfmt(e.CurLine);
            char[] parr = psz.toCharArray();
            for (int i = 0; i < tl; i++) {
                txt[i] = parr[i];
                cf[i] = nFieldId;
            }

            e.text[e.CurLine].flags |= 0x1000000;
            CloseCfmt(e.CurLine);
            ReleaseUndo();
            if (bRepaginate) {
                e.TerRepaginate(true);
            }
            return true;
        }

        return false;
    }

    // Generates the entries of every table of contents in the document.
    @Override
    boolean CreateToc() {
        int modified = e.TerArg.modified;
        int plainTabId = 0;
        int listTabId = 0;
        char level = '\0';
        short fontId = 0;
        String styleList = "";
        String seqLabel = "";
        int charRunLen = 0;
        int seqStyleId = 0;
        int seqPfmt = 0;
        dm("CreateToc");

        if (True(e.TerFlags4 & 0x1000000)) {
            return true;
        }

        // Remove the old reference and page tags
        for (int i = 0; i < e.TotalLines; i++) {
            if (False(e.text[i].tag)) {
                continue;
            }

            short[] tg = e.text[i].tag;
            int len = e.text[i].len;
            for (int j = 0; j < len; j++) {
                if (True(tg[j])) {
                    DeleteTag(i, j, 2, null);
                    if (True(e.text[i].tag)) {
                        DeleteTag(i, j, 3, null);
                    }

                    if (False(e.text[i].tag)) {
                        break;
                    }
                }
            }
        }

        e.MultipleToc = false;
        e.DocHasToc = false;
        int startLine = 0;

        while (true) {
            int headingNo = 0;
            int tocLine;
            for (tocLine = startLine; tocLine < e.TotalLines && !True(e.text[tocLine].flags & 0x1000000); tocLine++) {}

            if (tocLine == e.TotalLines) {
                if (e.CurLine >= e.TotalLines) {
                    e.CurLine = e.TotalLines - 1;
                }
                if (e.CurCol >= e.text[e.CurLine].len) {
                    if (e.CurLine + 1 >= e.TotalLines) {
                        e.CurCol = e.text[e.CurLine].len - 1;
                    } else {
                        e.CurLine++;
                        e.CurCol = 0;
                    }
                }
                if (e.CurCol < 0) {
                    e.CurCol = 0;
                }
                if (e.HilightType != 0) {
                    if (e.HilightBegRow >= e.TotalLines) {
                        e.HilightBegRow = e.TotalLines - 1;
                    }
                    if (e.HilightBegCol >= e.text[e.HilightBegRow].len) {
                        e.HilightBegCol = e.text[e.HilightBegRow].len - 1;
                    }
                    if (e.HilightBegCol < 0) {
                        e.HilightBegCol = 0;
                    }
                    if (e.HilightEndRow >= e.TotalLines) {
                        e.HilightEndRow = e.TotalLines - 1;
                    }
                    if (e.HilightEndCol > e.text[e.HilightEndRow].len) {
                        e.HilightEndCol = e.text[e.HilightEndRow].len;
                    }
                }
                e.TerArg.modified = modified;
                return true;
            }

            int tocRow = tocLine;
            int leader = e.TocTabLeader;
            int hParaInfo = e.text[tocRow].pfmt;
            if (e.PfmtId[hParaInfo].TabId > 0) {
                TejTab pTerTab = e.TerTab[e.PfmtId[hParaInfo].TabId];
                if (pTerTab.count > 0) {
                    int tc = pTerTab.flags[pTerTab.count - 1];
                    if (tc == 4) {
                        leader = 4;
                    } else if (tc == 2) {
                        leader = 2;
                    } else if (tc == 0) {
                        leader = 0;
                    }
                }
            }

            String fld = "";
            char minLevel = '1';
            char lowLevel = '1';
            char maxLevel = '9';
            char highLevel = '9';
            boolean useOutline = false;
            boolean useStyleList = false;
            boolean hasSeqSwitch = false;
            boolean useSeq = false;
            boolean useTcFields = false;
            boolean useHeadings = false;
            boolean showPageNo = true;
            short[] cf = OpenCfmt(tocRow);
            int col = 0;
            while (col < e.text[tocRow].len) {
                short fieldFont = cf[col];
                if (e.TerFont[fieldFont].FieldId != 9) {
                    col++;
                    continue;
                }

                if (True(e.TerFont[fieldFont].FieldCode)) {
                    String pszFieldCode = e.TerFont[fieldFont].FieldCode;
                    for (int pno = 1; pno < pszFieldCode.length(); pno++) {
                        char[] code = pszFieldCode.toCharArray();
                        if (code[pno - 1] == '\\') {
                            if (code[pno] == 'o') {
                                useHeadings = true;
                            }
                            if (code[pno] == 'f') {
                                useTcFields = true;
                            }
                            if (code[pno] == 't') {
                                useStyleList = true;
                            }
                            if (code[pno] == 'u') {
                                useOutline = true;
                            }
                            if (code[pno] == 'n') {
                                showPageNo = false;
                            }
                            if (code[pno] == 'c') {
                                hasSeqSwitch = true;
                            }
                        }

                        if (code[pno] == '-' && useHeadings) {
                            lowLevel = code[pno - 1];
                            highLevel = code[pno + 1];
                        }
                    }

                    if (useStyleList) {
                        String pszSwitchName;
                        if ((pszSwitchName = GetFieldSwitchText(pszFieldCode, "\\t")) == null) {
                            useStyleList = false;
                        } else {
                            styleList = ("," + pszSwitchName).toLowerCase();
                        }
                    }

                    if (hasSeqSwitch && (seqLabel = GetFieldSwitchText(pszFieldCode, "\\c")) != null) {
                        useSeq = true;
                        seqStyleId = e.PfmtId[e.text[tocRow].pfmt].StyId;
                        seqPfmt = e.text[tocRow].pfmt;
                    }

                    if (lowLevel < '1') {
                        lowLevel = '1';
                    }
                    if (highLevel > '9') {
                        highLevel = '9';
                    }
                    if (lowLevel > highLevel) {
                        lowLevel = highLevel;
                    }

                    if (useHeadings) {
                        minLevel = lowLevel;
                        maxLevel = highLevel;
                    }

                    String text = e.TerFont[fieldFont].FieldCode.toLowerCase();
                    char[] textChars = text.toCharArray();
                    String headingKey = "heading ";
                    int keyPos;
                    if ((keyPos = text.indexOf(headingKey)) >= 0) {
                        int levelPos = keyPos + headingKey.length();
                        minLevel = textChars[levelPos];
                        maxLevel = textChars[levelPos + 2];
                        if (minLevel < '1') {
                            minLevel = '1';
                        }
                        if (maxLevel > '9') {
                            maxLevel = '9';
                        }
                        if (minLevel > maxLevel) {
                            minLevel = maxLevel;
                        }
                    }

                    fld = e.TerFont[fieldFont].FieldCode;
                }
                break;
            }

            if (!useTcFields && !useSeq && !useStyleList && !useOutline) {
                useHeadings = true;
            }

            if (useStyleList) {
                useOutline = false;
            }

            // Find the end of the existing table of contents
            int page;
            for (page = tocRow; page < e.TotalLines; page++) {
                if (False(e.text[page].flags & 0x1000000)) {
                    if (e.text[page].len != 0) {
                        break;
                    }
                } else if (True(e.text[page].flags & 0x800)) {
                    if (page + 1 != e.TotalLines && !False(e.text[page + 1].flags & 0x1000000)) {
                        break;
                    }
                    int len = e.text[page].len;
                    char[] tx = e.text[page].txt;
                    if (len > 1 && tx[len - 1] == '\u0014') {
                        MoveLineData(page, 0, len - 1, 'D');
                        e.text[page].flags = ResetFlag(e.text[page].flags, 0x1000000);
                        e.text[page].pfmt = 0;
                    }
                    break;
                }
            }

            int nTocEnd = page - 1;
            if (nTocEnd < tocRow) {
                startLine = tocRow + 1;
                continue;
            }

            int lCount = nTocEnd - tocRow + 1;
            MoveLineArrays(tocRow, lCount, 'D');
            boolean fCurLine = e.CurLine > nTocEnd;
            boolean fHilightBegRow = e.HilightType != 0 && e.HilightBegRow > nTocEnd;
            boolean fHilightEndRow = e.HilightType != 0 && e.HilightEndRow > nTocEnd;
            if (fCurLine) {
                e.CurLine -= lCount;
            }
            if (fHilightBegRow) {
                e.HilightBegRow -= lCount;
            }
            if (fHilightEndRow) {
                e.HilightEndRow -= lCount;
            }

            if (!e.DocHasToc) {
                e.DocHasToc = true;
                e.FirstTocPos = RowColToAbs(tocRow, 0);
            } else {
                e.MultipleToc = true;
            }

            boolean paraEnd = false;
            for (int row = 0; row < e.TotalLines; row++) {
                if (e.text[row].len == 0 || (e.text[row].len == 1 && True(e.text[row].flags & 3) &&
                        True(e.text[row].flags & 4)) ||
                        True(e.PfmtId[e.text[row].pfmt].flags & 0x3000)) {
                    continue;
                }

                if (e.text[row].len > 1 && True(e.text[row].flags & 3) && True(e.text[row].flags & 4)) {
                    int last = e.text[row].len - 1;
                    char[] tx = e.text[row].txt;
                    int u;
                    for (u = 0; u < last && (tx[u] == ' ' || tx[u] == '\t'); u++) {}
                    if (u == last) {
                        continue;
                    }
                }

                if (paraEnd) {
                    if (True(e.text[row].flags & 3)) {
                        paraEnd = false;
                    }
                    continue;
                }

                if (True(e.text[row].flags & 0x1000000)) {
                    continue;
                }

                int rowPfmt = e.text[row].pfmt;
                int styleId = e.PfmtId[rowPfmt].StyId;
                if (styleId == 0 && !useTcFields && !useOutline && !useHeadings) {
                    continue;
                }

                boolean fSeqId = false;
                boolean fTcField = false;
                boolean fStd = false;
                if (useOutline && e.PfmtId[rowPfmt].OutlineLevel >= 0) {
                    char outline = (char) (e.PfmtId[rowPfmt].OutlineLevel + '1');
                    if (outline >= lowLevel && outline <= highLevel) {
                        fStd = true;
                        level = outline;
                    }
                } else if (useHeadings || useStyleList) {
                    fStd = false;
                    String styleName = e.StyleId[styleId].name.toLowerCase();
                    if (useHeadings && e.StyleId[styleId].name.length() == "heading 1".length()
                            && styleName.startsWith("heading ")) {
                        int length = "heading ".length();
                        String name = e.StyleId[styleId].name;
                        if (name.length() > length) {
                            name = Substring(name, 0, length);
                        }
                        if (strcmpi(name, "heading ") == 0) {
                            fStd = true;
                        }
                    }

                    if (fStd) {
                        int length = "heading ".length();
                        if (e.StyleId[styleId].name.length() > length + 1) {
                            char next = e.StyleId[styleId].name.charAt(length + 1);
                            if (next != ' ' && next != ',') {
                                fStd = false;
                            }
                        }
                        if (fStd) {
                            level = e.StyleId[styleId].name.charAt(length);
                        }
                    }

                    if (fStd && (level < lowLevel || level > highLevel) && (level < minLevel || level > maxLevel)) {
                        fStd = false;
                    }

                    if (useStyleList) {
                        String name = e.StyleId[styleId].name;
                        int nComma = name.indexOf(",");
                        if (nComma > 0) {
                            name = Substring(name, 0, nComma);
                        }
                        String key = ("," + name + ",").toLowerCase();
                        int found;
                        if (styleList.length() >= key.length() && (found = styleList.indexOf(key)) >= 0) {
                            int levelPos = found + key.length();
                            if (levelPos < styleList.length()) {
                                level = styleList.charAt(levelPos);
                                fStd = true;
                            }
                        }
                    }

                    if (!fStd && useHeadings && e.StyleId[styleId].OutlineLevel >= 0) {
                        level = (char) (e.StyleId[styleId].OutlineLevel + '1');
                        if (level >= lowLevel && level <= highLevel) {
                            fStd = true;
                        } else if (level >= minLevel && level <= maxLevel) {
                            fStd = true;
                        }
                    }
                }

                if (fStd) {
                    // Skip headings made up only of hidden text or fields
                    boolean allHidden = false;
                    short[] cf1 = OpenCfmt(row);
                    int nHidden = 0;
                    for (int j = 0; j < e.text[row].len; j++) {
                        if (True(e.TerFont[cf1[j]].style & 0x9c40) || e.TerFont[cf1[j]].FieldId == 6) {
                            nHidden++;
                        }
                    }
                    CloseCfmt(row);
                    if (True(e.text[row].flags & 3) && nHidden > 0) {
                        nHidden++;
                    }
                    if (nHidden >= e.text[row].len) {
                        allHidden = true;
                    }
                    if (allHidden) {
                        fStd = false;
                    }
                }

                if (useSeq) {
                    for (int k = row - 1; k > 0 && !True(e.text[k].flags & 3); k--) {
                        if (True(e.text[k].flags2 & 0x10000) && LineHasSeqLabel(k, seqLabel)) {
                            fSeqId = true;
                            break;
                        }
                    }
                    if (!fSeqId) {
                        for (int k = row; k < e.TotalLines; k++) {
                            if (True(e.text[k].flags2 & 0x10000) && LineHasSeqLabel(k, seqLabel)) {
                                fSeqId = true;
                                break;
                            }
                            if (True(e.text[k].flags & 3)) {
                                break;
                            }
                        }
                    }
                    if (fSeqId) {
                        level = '1';
                    }
                }

                boolean fCharStyle = false;
                if (!fStd && !fSeqId && useTcFields && True(e.text[row].flags2 & 4)) {
                    fTcField = true;
                }

                if (!fStd && !fTcField && !fSeqId) {
                    if (False(e.text[row].flags & 4)) {
                        continue;
                    }
                    short[] cf1 = OpenCfmt(row);
                    short firstFont = cf1[0];
                    int charStyId = e.TerFont[firstFont].CharStyId;
                    if (charStyId > 1 && e.StyleId[charStyId].link > 0) {
                        int link = e.StyleId[charStyId].link;
                        String name = e.StyleId[link].name;
                        int nComma = name.indexOf(",");
                        if (nComma > 0) {
                            name = Substring(name, 0, nComma);
                        }
                        String key = ("," + name + ",").toLowerCase();
                        int found;
                        if (styleList.length() >= key.length() && (found = styleList.indexOf(key)) >= 0) {
                            int levelPos = found + key.length();
                            if (levelPos < styleList.length()) {
                                level = styleList.charAt(levelPos);
                                fCharStyle = true;
                            }
                        }
                    }
                    if (!fCharStyle) {
                        continue;
                    }

                    // Count the leading characters that use the linked character style
                    charRunLen = 1;
                    for (int j = 1; j < e.text[row].len; j++) {
                        short cf2 = cf1[j];
                        if (e.TerFont[cf2].CharStyId != charStyId) {
                            break;
                        }
                        charRunLen++;
                    }
                }

                if (!CheckLineLimit(e.TotalLines + 1)) {
                    return true;
                }
                MoveLineArrays(tocRow, 1, 'B');
                if (row >= tocRow) {
                    row++;
                }
                if (fCurLine) {
                    e.CurLine++;
                }
                if (fHilightBegRow) {
                    e.HilightBegRow++;
                }
                if (fHilightEndRow) {
                    e.HilightEndRow++;
                }

                if (!fStd && !fSeqId) {
                    if (fTcField) {
                        int fieldStart = -1;
                        int fieldEnd = -1;
                        String tcCode = "";
                        short[] cf1 = OpenCfmt(row);
                        paraEnd = false;
                        boolean fTcl = false;
                        level = '1';
                        for (int j = 0; j < e.text[row].len; j++) {
                            if (fieldStart == -1 && e.TerFont[cf1[j]].FieldId == 13) {
                                fieldStart = j;
                            }
                            if (fieldStart != -1) {
                                if (!fTcl && fieldStart == j) {
                                    tcCode = e.TerFont[cf1[j]].FieldCode;
                                    if (tcCode != null) {
                                        char[] code = tcCode.toCharArray();
                                        if (tcCode.length() >= 4) {
                                            fTcl = code[0] == '\\' && code[1] == 't' && code[2] == 'c' && code[3] == 'l';
                                        }
                                        if (fTcl && tcCode.length() >= 5) {
                                            level = code[4];
                                        }
                                    }
                                }
                                fieldEnd = j;
                                if (e.TerFont[cf1[j]].FieldId != 13) {
                                    fieldEnd = j - 1;
                                    paraEnd = true;
                                    break;
                                }
                            }
                        }
                        if (fieldStart == -1) {
                            continue;
                        }
                        if (fieldEnd == -1) {
                            fieldEnd = e.text[row].len - 1;
                        }
                        if (fieldEnd > fieldStart) {
                            LineAlloc(tocRow, 0, fieldEnd - fieldStart + 1);
                            MoveCharInfo(row, fieldStart, tocRow, 0, e.text[tocRow].len);
                        } else {
                            String nfpsz = FilterChar(FilterChar(FilterChar(tcCode, 34), 8220), 8221);
                            if (nfpsz == "") {
                                continue;
                            }
                            int textEnd = -1;
                            int textStart = -1;
                            char[] field = nfpsz.toCharArray();
                            for (int y = 0; y < nfpsz.length() && (field[y] != '\\'
                                    || y + 1 != nfpsz.length() && field[y + 1] == '\\'); y++) {
                                if (textStart == -1) {
                                    textStart = y;
                                }
                                textEnd = y;
                            }
                            if (textEnd <= textStart) {
                                continue;
                            }
                            String entry = Substring(nfpsz, textStart, textEnd - textStart + 1);
                            String levelText = GetFieldSwitchText(nfpsz, "\\l");
                            if (levelText != null && levelText.length() > 0) {
                                level = levelText.charAt(0);
                            }
                            LineAlloc(tocRow, 0, textEnd - textStart + 1);
                            char[] txt1 = e.text[tocRow].txt;
                            char[] entryChars = entry.toCharArray();
                            for (int j = 0; j < e.text[tocRow].len; j++) {
                                txt1[j] = entryChars[j];
                            }
                        }
                        e.text[tocRow].pfmt = 0;
                        e.text[tocRow].cid = e.text[tocRow + 1].cid;
                        e.text[tocRow].fid = e.text[tocRow + 1].fid;
                        short[] cf2 = OpenCfmt(tocRow);
                        short cur = -1;
                        for (int j = 0; j < e.text[tocRow].len; j++) {
                            short prev = cur;
                            cur = cf2[j];
                            if (j != 0 && prev == cur) {
                                cf2[j] = cf2[j - 1];
                            } else {
                                int nFontAttr = cur;
                                if (True(e.TerFont[nFontAttr].style & 0x141)) {
                                    nFontAttr = SetFontStyle(nFontAttr, 0x141, false);
                                }
                                cf2[j] = GetNewPointSize((short) SetFontFieldId(nFontAttr, 0, null),
                                        e.TerArg.PointSize * 20, 0, tocRow, 0);
                            }
                        }
                        if (!paraEnd || True(e.text[row].flags & 3)) {
                            paraEnd = true;
                        }
                        if (paraEnd) {
                            int len1 = e.text[tocRow].len;
                            LineAlloc(tocRow, len1, len1 + 1);
                            char[] txt1 = e.text[tocRow].txt;
                            short[] cf3 = OpenCfmt(tocRow);
                            txt1[len1] = e.ParaChar;
                            cf3[len1] = cf3[len1 - 1];
                            e.text[tocRow].flags |= 1;
                        }
                    } else if (fCharStyle) {
                        LineAlloc(tocRow, 0, charRunLen + 1);
                        MoveCharInfo(row, 0, tocRow, 0, charRunLen);
                        e.text[tocRow].txt[charRunLen] = e.ParaChar;
                        e.text[tocRow].flags |= 1;
                        short[] cf1 = OpenCfmt(tocRow);
                        cf1[charRunLen] = cf1[charRunLen - 1];
                        e.text[tocRow].pfmt = 0;
                        e.text[tocRow].cid = e.text[tocRow + 1].cid;
                        e.text[tocRow].fid = e.text[tocRow + 1].fid;
                        short cur = -1;
                        for (int j = 0; j < e.text[tocRow].len; j++) {
                            short prev = cur;
                            cur = cf1[j];
                            if (j != 0 && prev == cur) {
                                cf1[j] = cf1[j - 1];
                            } else {
                                int nFontAttr = cur;
                                if (True(e.TerFont[nFontAttr].style & 0x141)) {
                                    nFontAttr = SetFontStyle(nFontAttr, 0x141, false);
                                }
                                cf1[j] = GetNewPointSize((short) SetFontFieldId(nFontAttr, 0, null),
                                        e.TerArg.PointSize * 20, 0, tocRow, 0);
                            }
                        }
                    }
                } else {
                    LineAlloc(tocRow, 0, e.text[row].len);
                    MoveCharInfo(row, 0, tocRow, 0, e.text[row].len);
                    e.text[tocRow].pfmt = e.text[row].pfmt;
                    if (tocRow + 1 < e.TotalLines) {
                        e.text[tocRow].cid = e.text[tocRow + 1].cid;
                        e.text[tocRow].fid = e.text[tocRow + 1].fid;
                    }
                    int len = e.text[tocRow].len;
                    if (True(e.text[row].flags & 0x4000000)) {
                        char[] tx = e.text[row].txt;
                        int u;
                        for (u = 0; u < len && tx[u] != '\u0005'; u++) {}
                        if (u < len && u > 0) {
                            LineAlloc(tocRow, e.text[row].len, u + 1);
                            int len1 = e.text[tocRow].len;
                            e.text[tocRow].txt[len1 - 1] = e.ParaChar;
                            paraEnd = true;
                        }
                    }

                    if (True(e.text[row].flags & 0x800)) {
                        int len1 = e.text[tocRow].len;
                        char[] tx = e.text[tocRow].txt;
                        if (len1 > 0 && tx[len1 - 1] == '\u0014') {
                            if (len1 != 1 && tx[len1 - 2] == e.ParaChar) {
                                LineAlloc(tocRow, len1, len1 - 1);
                            } else {
                                tx[len1 - 1] = e.ParaChar;
                            }
                        }
                    }

                    int len1 = e.text[tocRow].len;
                    if (len1 > 0 && True(e.text[row].flags & 3)) {
                        char[] tx = e.text[tocRow].txt;
                        char nCh = tx[len1 - 1];
                        if (nCh == e.CellChar || lstrchr(e.BreakChars, nCh)) {
                            tx[len1 - 1] = e.ParaChar;
                        }
                        short[] cf2 = OpenCfmt(tocRow);
                        short cf3 = cf2[len1 - 1];
                        if (True(e.TerFont[cf3].style & 0x40)) {
                            if (len1 >= 2) {
                                cf2[len1 - 1] = cf2[len1 - 2];
                            } else {
                                cf2[len1 - 1] = (short) SetFontStyle(cf2[len1 - 1], 0x40, false);
                            }
                        }
                        CloseCfmt(tocRow);
                    }

                    short[] cf1 = OpenCfmt(tocRow);
                    short cur = -1;
                    for (int j = 0; j < e.text[tocRow].len; j++) {
                        short prev = cur;
                        cur = cf1[j];
                        if (j != 0 && prev == cur) {
                            cf1[j] = cf1[j - 1];
                        } else {
                            int nFontAttr = cur;
                            if (True(e.TerFont[nFontAttr].style & 0x141)) {
                                nFontAttr = SetFontStyle(nFontAttr, 0x141, false);
                            }
                            cf1[j] = GetNewPointSize((short) nFontAttr,
                                    e.TerArg.PointSize * 20, 0, tocRow, 0);
                        }
                    }
                }

                char[] txt1 = e.text[tocRow].txt;
                int len = e.text[tocRow].len;
                boolean fNoText = len <= 1;
                boolean fRightAlign = true;
                if (True(e.text[row].tabw) && True(e.text[row].tabw.ListText)
                        && True(e.text[row].flags & 0x2000000)) {
                    fRightAlign = false;
                }
                boolean fTab = true;
                int nTabX = 0;
                // Replace tabs and special characters by spaces; the first tab gives the text position
                for (int j = 0; j < len; j++) {
                    if (txt1[j] == '\t' || txt1[j] == '\u0018' || txt1[j] == '\u000f' || txt1[j] == '\u0005') {
                        if (txt1[j] == '\t' && fRightAlign && fTab) {
                            e.TerOpFlags3 |= 0x80;
                            if (j + 1 != len) {
                                if (ColToUnits(j, row, 1024) < TwipsToScrX(670)) {
                                    nTabX = TwipsToScrX(670);
                                } else {
                                    nTabX = ColToUnits(j + 1, row, 1024);
                                }
                                fTab = false;
                                continue;
                            }
                            fRightAlign = false;
                            fTab = false;
                        }
                        txt1[j] = ' ';
                    }
                }
                for (int j = 1; j < e.text[tocRow].len; j++) {
                    if (txt1[j - 1] == ' ' && txt1[j] == ' ') {
                        MoveLineData(tocRow, j, 1, 'D');
                        txt1 = e.text[tocRow].txt;
                        j--;
                    }
                }
                for (int j = 0; j < e.text[tocRow].len; j++) {
                    int nFontAttr = GetCurCfmt(tocRow, j);
                    if (!True(e.TerFont[nFontAttr].style & 0x9c40) && e.TerFont[nFontAttr].FieldId != 6
                            && e.TerFont[nFontAttr].FieldId != 15) {
                        if (j == 0 && e.text[tocRow].txt[j] == ' ' && e.text[tocRow].len > 1) {
                            MoveLineData(tocRow, j, 1, 'D');
                            j--;
                        }
                    } else {
                        MoveLineData(tocRow, j, 1, 'D');
                        j--;
                    }
                }
                int len2 = e.text[tocRow].len;
                if (True(e.text[tocRow].tag)) {
                    short[] tg = e.text[tocRow].tag;
                    for (int j = 0; j < len2; j++) {
                        tg[j] = 0;
                    }
                    CloseCtid(tocRow);
                }

                // Prefix the entry with the list text of the heading
                boolean fListTab = false;
                if ((fStd || fCharStyle) && True(e.text[row].tabw)
                        && True(e.text[row].tabw.ListText)
                        && True(e.text[row].flags & 0x2000000)) {
                    int length = e.text[row].tabw.ListText.length();
                    String listText = e.text[row].tabw.ListText;
                    if (length > 0 && listText.toCharArray()[length - 1] != ' ') {
                        if (e.text[row].len > 1) {
                            if (!fSeqId) {
                                GetTocStyle(level);
                            }
                            listText = listText + "\t";
                            fListTab = true;
                        }
                        length = listText.length();
                    }
                    MoveLineData(tocRow, 0, length, 'B');
                    char[] txt2 = e.text[tocRow].txt;
                    short[] cf1 = OpenCfmt(tocRow);
                    for (int j = 0; j < length; j++) {
                        txt2[j] = listText.toCharArray()[j];
                        cf1[j] = e.TerFont[e.text[row].tabw.ListFontId].CharSet == 2
                                ? (short) e.text[row].tabw.ListFontId : cf1[length];
                    }
                }

                int len3 = e.text[tocRow].len;
                short[] cf1 = OpenCfmt(tocRow);
                short cur = -1;
                for (int j = 0; j < len3; j++) {
                    if (cf1[j] != cur) {
                        cur = cf1[j];
                        if (True(e.TerFont[cur].style & 0x80)) {
                            e.text[tocRow].txt[j] = ' ';
                            fontId = GetNewFieldId((short) 0, 9, 0, fld.length() == 0 ? null : fld, tocRow, j);
                            if (e.TerFont[fontId].CharStyId != 1) {
                                fontId = GetNewCharStyle(fontId, 1, 0, "", tocRow, 0);
                            }
                        } else {
                            int dwStyle = e.TerFont[cur].style;
                            fontId = GetNewFieldId(e.TerFont[cur].CharSet == 2 ? cur : (short) 0, 9, 0,
                                    fld.length() == 0 ? null : fld, tocRow, j);
                            if (dwStyle != 0) {
                                fontId = (short) SetFontStyle(fontId, dwStyle, true);
                            }
                            if (e.TerFont[fontId].CharStyId != 1) {
                                fontId = GetNewCharStyle(fontId, 1, 0, "", tocRow, 0);
                            }
                        }
                    }
                    if (False(e.TerFont[cur].style & 0x80) && True(e.TerFont[cur].style & 0x10000)) {
                        char[] txt2 = e.text[tocRow].txt;
                        txt2[j] = Character.toUpperCase(txt2[j]);
                    }
                    cf1[j] = fontId;
                }

                int tocStyle;
                if (fSeqId) {
                    tocStyle = seqStyleId;
                } else {
                    tocStyle = GetTocStyle(level);
                }
                int srcStyle;
                if (fStd) {
                    srcStyle = e.PfmtId[e.text[row].pfmt].StyId;
                } else {
                    srcStyle = 0;
                }

                if (tocRow > 0 && False(e.text[tocRow - 1].flags & 1)) {
                    e.text[tocRow].pfmt = e.text[tocRow - 1].pfmt;
                } else {
                    CTc.ClsPfmt NewPfmt;
                    if (fSeqId) {
                        NewPfmt = e.PfmtId[seqPfmt];
                    } else {
                        NewPfmt = e.PfmtId[e.text[row].pfmt].copy();
                        NewPfmt.pflags = 0;
                        SetParaStyleId(NewPfmt, e.StyleId[NewPfmt.StyId], e.StyleId[tocStyle], true);
                    }
                    TejTab pNewTab = new TejTab();
                    boolean fNewTabs = true;
                    if (!fNewTabs && fListTab) {
                        fNewTabs = true;
                    }
                    if (fNewTabs) {
                        pNewTab.SetSize(!fListTab && (!fRightAlign || nTabX <= 0) ? 1 : 2);
                        int nRightX = ScrToTwipsX(TerWrapWidth(tocRow, -1)) - 90;
                        int tabCount = 0;
                        if (fListTab) {
                            int listWidth = 570;
                            if (e.text[row].tabw != null && e.text[row].tabw.ListTextWidth > 0) {
                                e.text[tocRow].pfmt = NewParaId(e.text[row].pfmt,
                                        NewPfmt.LeftIndentTwips, NewPfmt.RightIndentTwips,
                                        NewPfmt.FirstIndentTwips, NewPfmt.TabId, NewPfmt.BltId, NewPfmt.AuxId,
                                        NewPfmt.Aux1Id, tocStyle, NewPfmt.shading, NewPfmt.pflags,
                                        NewPfmt.SpaceBefore, NewPfmt.SpaceAfter, NewPfmt.SpaceBetween,
                                        NewPfmt.LineSpacing, NewPfmt.BkColor, NewPfmt.BorderSpaceLeft,
                                        NewPfmt.flow, NewPfmt.flags);
                                ApplyLineTextStyle2(tocRow, tocStyle, srcStyle, fSeqId);
                                int nFontAttr = GetCurCfmt(tocRow, 0);
                                Font font = e.PrtFont[nFontAttr].font;
                                listWidth = UnitToTwipsX(MlGetTextExtentWidth(e.TerGr, font,
                                        e.text[row].tabw.ListText)) + 270;
                                if (listWidth < 570) {
                                    listWidth = 570;
                                }
                            }
                            pNewTab.pos[tabCount] = NewPfmt.LeftIndentTwips + NewPfmt.FirstIndentTwips + listWidth;
                            pNewTab.type[tabCount] = 0;
                            pNewTab.flags[tabCount] = 0;
                            if (pNewTab.pos[tabCount] > NewPfmt.LeftIndentTwips) {
                                tabCount++;
                            }
                        } else if (fRightAlign && nTabX > 0) {
                            pNewTab.pos[tabCount] = ScrToTwipsX(nTabX);
                            pNewTab.type[tabCount] = 0;
                            pNewTab.flags[tabCount] = 0;
                            tabCount++;
                        }
                        int styleTabId = e.StyleId[tocStyle].TabId;
                        if (styleTabId == 0) {
                            pNewTab.pos[tabCount] = nRightX;
                            pNewTab.type[tabCount] = e.TocTabAlign;
                            pNewTab.flags[tabCount] = (byte) leader;
                        } else {
                            int count = e.TerTab[styleTabId].count;
                            for (int k = 0; k < count; k++) {
                                pNewTab.pos[tabCount] = e.TerTab[styleTabId].pos[k];
                                pNewTab.type[tabCount] = e.TerTab[styleTabId].type[k];
                                pNewTab.flags[tabCount] = e.TerTab[styleTabId].flags[k];
                                tabCount++;
                                pNewTab.count = tabCount;
                            }
                        }
                        if (fListTab) {
                            listTabId = e.TerCreateTabId(pNewTab);
                        } else {
                            plainTabId = e.TerCreateTabId(pNewTab);
                        }
                    }
                    if (fNewTabs && !fListTab && fRightAlign && nTabX > 0) {
                        NewPfmt.TabId = e.TerCreateTabId(pNewTab);
                    } else if (fListTab) {
                        NewPfmt.TabId = listTabId;
                    } else {
                        NewPfmt.TabId = plainTabId;
                    }
                    int paraFlags = NewPfmt.flags;
                    int bltId = e.StyleId[tocStyle].BltId;
                    if (bltId > 0) {
                        paraFlags |= 8;
                    }
                    e.text[tocRow].pfmt = NewParaId(e.text[row].pfmt, NewPfmt.LeftIndentTwips,
                            NewPfmt.RightIndentTwips, NewPfmt.FirstIndentTwips, NewPfmt.TabId, bltId,
                            NewPfmt.AuxId, NewPfmt.Aux1Id, tocStyle, NewPfmt.shading, NewPfmt.pflags,
                            NewPfmt.SpaceBefore, NewPfmt.SpaceAfter, NewPfmt.SpaceBetween, NewPfmt.LineSpacing,
                            NewPfmt.BkColor, NewPfmt.BorderSpaceLeft, NewPfmt.flow, paraFlags);
                }
                ApplyLineTextStyle2(tocRow, tocStyle, srcStyle, fSeqId);
                e.text[tocRow].flags |= 0x1000000;
                if (True(e.text[row].flags & 0x801) || paraEnd) {
                    e.text[tocRow].flags |= 1;
                }

                // Append the page number and link it to the heading
                if (True(e.text[tocRow].flags & 1) && e.text[row].len > 0 && e.TocShowPageNo
                        && showPageNo) {
                    int nPage = e.text[row].page;
                    int tagCol;
                    if (fCharStyle) {
                        tagCol = 0;
                    } else {
                        tagCol = e.text[row].len - 1;
                    }
                    int headingTag;
                    if (e.MultipleToc) {
                        headingTag = GetTag(row, tagCol, 3);
                    } else {
                        String tagName = "Heading" + headingNo;
                        headingNo++;
                        headingTag = SetTag(row, tagCol, 3, tagName, null, nPage);
                    }
                    int sect = e.PageInfo[nPage].TopSect;
                    int pf = e.TerSect[sect].PageNumFmt;
                    int dispNbr = e.PageInfo[nPage].DispNbr;
                    String pageText;
                    if (pf == 1) {
                        pageText = AlphaFormat(dispNbr, true);
                    } else if (pf == 2) {
                        pageText = AlphaFormat(dispNbr, false);
                    } else if (pf == 3) {
                        pageText = romanize(dispNbr, true);
                    } else if (pf == 4) {
                        pageText = romanize(dispNbr, false);
                    } else {
                        pageText = IntToStr(dispNbr);
                    }
                    String tabText = CharToStr('\t');
                    int tabLen = tabText.length();
                    String pageRef = tabText + pageText;
                    int refLen = pageRef.length();
                    int len5 = e.text[tocRow].len;
                    if (len5 > 0) {
                        int insPos = len5 - 1;
                        MoveLineData(tocRow, insPos, refLen, 'B');
                        char[] txt2 = e.text[tocRow].txt;
                        short[] cf2 = OpenCfmt(tocRow);
                        char[] refChars = pageRef.toCharArray();
                        for (int j = 0; j < refLen; j++) {
                            txt2[insPos + j] = refChars[j];
                            cf2[insPos + j] = (short) SetFontStyle(cf2[insPos + j], 5, false);
                        }
                        SetTag(tocRow, insPos + tabLen, 2, "Toc" + headingNo, null, headingTag);
                    }
                }
                if (fNoText && True(e.text[tocRow].flags & 1)
                        && (tocRow == 0 || True(e.text[tocRow - 1].flags & 1))) {
                    MoveLineData(tocRow, 0, e.text[tocRow].len, 'D');
                }
                tocRow++;
            }
            startLine = tocRow;
        }
    }

    // Refreshes the page numbers of the existing table of contents entries.
    @Override
    boolean UpdateToc() {
        int modified = e.TerArg.modified;
        String pszSwitches = "";
        int tag = 0;

        dm("UpdateToc");
        for (int i = 0; i < e.TotalFonts; i++) {
            String pszStyleNames;
            if (e.TerFont[i].InUse && e.TerFont[i].FieldId == 9 && e.TerFont[i].FieldCode != null
                    && e.TerFont[i].FieldCode != ""
                    && (pszStyleNames = GetFieldSwitchText(e.TerFont[i].FieldCode, "\\t")) != null) {
                String key = ("," + pszStyleNames).toLowerCase();
                if (pszSwitches.indexOf(key) < 0) {
                    pszSwitches = pszSwitches + key;
                }
            }
        }

        e.DocHasHeadings = false;
        for (int i = 0; i < e.TotalLines; i++) {
            if (True(e.text[i].flags & 0x1000000)) {
                continue;
            }
            if (False(e.text[i].flags & 1) && False(e.text[i].flags & 0x800) && False(e.text[i].flags2 & 0x40000)) {
                continue;
            }

            int pfmt = e.text[i].pfmt;
            int styleId = e.PfmtId[pfmt].StyId;
            if (styleId == 0 && e.PfmtId[pfmt].OutlineLevel < 0) {
                continue;
            }

            if (!e.DocHasHeadings && pszSwitches.length() > 0
                    && pszSwitches.indexOf(("," + e.StyleId[styleId].name + ",").toLowerCase()) >= 0) {
                e.DocHasHeadings = true;
            }
            if (!e.DocHasHeadings) {
                if (e.StyleId[styleId].OutlineLevel >= 0) {
                    e.DocHasHeadings = true;
                } else if (e.PfmtId[pfmt].OutlineLevel >= 0) {
                    e.DocHasHeadings = true;
                } else {
                    int n = "heading ".length();
                    String pStyleName = e.StyleId[styleId].name;
                    if (n < pStyleName.length()) {
                        pStyleName = Substring(pStyleName, 0, n);
                    }

                    if (strcmpi(pStyleName, "heading ") != 0 || e.StyleId[styleId].name.length() > n + 1) {
                        continue;
                    }

                    char ch = e.StyleId[styleId].name.toCharArray()[n];
                    if (ch < '1' || ch > '9') {
                        continue;
                    }

                    e.DocHasHeadings = true;
                }
            }

            if (!e.DocHasToc || !e.TocShowPageNo) {
                return true;
            }

            int pageTag = GetTag(i, e.text[i].len - 1, 3);
            if ((pageTag <= 0 || pageTag >= e.TotalCharTags) && True(e.text[i].flags2 & 0x40000)) {
                pageTag = GetTag(i, 0, 3);
            }

            if (pageTag > 0 && pageTag < e.TotalCharTags) {
                e.CharTag[pageTag].AuxInt = i;
            }
        }

        AbsToRowCol(e.FirstTocPos);
        int startRow = e.CrLine;
        while (true) {
            int i;
            for (i = startRow; i < e.TotalLines && !True(e.text[i].flags & 0x1000000); i++) {}

            if (i == e.TotalLines) {
                break;
            }

            int nTocPara = i;
            for (; i < e.TotalLines && !False(e.text[i].flags & 0x1000000); i++) {}

            int nTocParaEnd = i - 1;
            int line;
            for (line = nTocPara; line <= nTocParaEnd; line++) {
                if (False(e.text[line].flags & 1) || False(e.text[line].tag)) {
                    continue;
                }

                int len = e.text[line].len;
                int j;
                for (j = 0; j < len && 0 == (tag = GetTag(line, j, 2)); j++) {}

                if (j == len) {
                    continue;
                }

                int nRefStart = j;
                int nRefLen = len - nRefStart - 1;
                int nPageRefCharTag = e.CharTag[tag].AuxInt;
                if (nPageRefCharTag > 0 && nPageRefCharTag < e.TotalCharTags) {
                    int row = e.CharTag[nPageRefCharTag].AuxInt;
                    int page;
                    if (row >= e.TotalLines) {
                        page = e.TotalPages - 1;
                    } else {
                        page = e.text[row].page;
                    }

                    int sect = e.PageInfo[page].TopSect;
                    int pf = e.TerSect[sect].PageNumFmt;
                    int dispNbr = e.PageInfo[page].DispNbr;
                    String psz;
                    if (pf == 1) {
                        psz = AlphaFormat(dispNbr, true);
                    } else if (pf == 2) {
                        psz = AlphaFormat(dispNbr, false);
                    } else if (pf == 3) {
                        psz = romanize(dispNbr, true);
                    } else if (pf == 4) {
                        psz = romanize(dispNbr, false);
                    } else {
                        psz = IntToStr(dispNbr);
                    }

                    ReplaceTextInPlace(line, nRefStart, nRefLen, psz);
                    line = e.CrLine;
                }
            }

            if (!e.MultipleToc) {
                break;
            }

            startRow = line;
        }

        if (e.CurLine >= e.TotalLines) {
            e.CurLine = e.TotalLines - 1;
        }

        if (e.CurCol >= e.text[e.CurLine].len) {
            e.CurCol = e.text[e.CurLine].len - 1;
        }

        if (e.CurCol < 0) {
            e.CurCol = 0;
        }

        if (e.HilightType != 0) {
            if (e.HilightBegRow >= e.TotalLines) {
                e.HilightBegRow = e.TotalLines - 1;
            }

            if (e.HilightBegCol >= e.text[e.HilightBegRow].len) {
                e.HilightBegCol = e.text[e.HilightBegRow].len - 1;
            }

            if (e.HilightBegCol < 0) {
                e.HilightBegCol = 0;
            }

            if (e.HilightEndRow >= e.TotalLines) {
                e.HilightEndRow = e.TotalLines - 1;
            }

            if (e.HilightEndCol > e.text[e.HilightEndRow].len) {
                e.HilightEndCol = e.text[e.HilightEndRow].len;
            }
        }

        e.TerArg.modified = modified;
        return true;
    }

    // Returns true when the line contains a sequence field whose code includes the given label.
    boolean LineHasSeqLabel(int nRow, String pszFindStr) {
        if (False(e.text[nRow].flags2 & 0x10000)) {
            return false;
        }

        short[] cf = OpenCfmt(nRow);
        int nLen = e.text[nRow].len;
        for (int i = 0; i < nLen; i++) {
            short fontId = cf[i];
            if (e.TerFont[fontId].FieldId == 21) {
                String psz = e.TerFont[fontId].FieldCode;
                if (psz != null && psz.indexOf(pszFindStr) >= 0) {
                    return true;
                }
            }
        }

        return false;
    }

    // Returns the "toc n" paragraph style for the given level, creating it when needed.
    int GetTocStyle(char level) {
        String pName = "toc ";
        dm("GetTocStyle");
        String pName2 = pName + CharToStr(level);
        int s;
        for (s = 0; s < e.TotalSID && (!e.StyleId[s].InUse || e.StyleId[s].type != 2 || !pName2.equals(e.StyleId[s].name)); s++) {}

        if (s < e.TotalSID) {
            return s;
        }

        s = GetStyleIdSlot();
        if (s < 0) {
            return 0;
        }

        e.StyleId[s] = new CTc.ClsStyleId();
        e.StyleId[s].InUse = true;
        e.StyleId[s].type = 2;
        e.StyleId[s].name = pName2;
        e.StyleId[s].TypeFace = e.TerFont[0].TypeFace;
        e.StyleId[s].FontFamily = e.TerFont[0].FontFamily;
        e.StyleId[s].TwipsSize = 200;
        e.StyleId[s].style = 0;
        e.StyleId[s].TextColor = e.TerFont[0].TextColor;
        e.StyleId[s].TextBkColor = e.TerFont[0].TextBkColor;
        e.StyleId[s].CharMask = 7195;
        e.StyleId[s].LeftIndentTwips = 200 * (level - '1');
        e.StyleId[s].ParaBkColor = e.TextDefBkColor;
        e.StyleId[s].TabId = 0;
        e.StyleId[s].ParaMask = 795648;
        e.StyleId[s].flags |= 1;
        return s;
    }

    /**
     * Sets the alignment flags (0, 128 or 256) for one section, the current section (-2)
     * or all sections (-1).
     */
    public boolean TerSetSectAlign(int nSect, int nAlignment, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nAlignment != 0 && nAlignment != 128 && nAlignment != 256) {
            return false;
        }

        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }

        if (nSect != -1 && (nSect < 0 || nSect >= e.TotalSects)) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect == -1 || nSect == section) {
                e.TerSect[section].flags = ResetFlag(e.TerSect[section].flags, 384);
                e.TerSect[section].flags |= nAlignment;
            }
        }

        e.TerArg.modified++;
        RequestPagination(true);
        if (bRepaint) {
            PaintTer();
        }

        return true;
    }

    /** Turns line numbering on or off for one section, the current section (-2) or all sections (-1). */
    public boolean TerSetSectLineNbr(int nSect, boolean bOnOff, boolean bRepaint) {
        return TerSetSectLineNbr2(nSect, bOnOff, 1, bRepaint);
    }

    public boolean TerSetSectLineNbr2(int nSect, boolean bOnOff, int step, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            nSect = GetSection(e.CurLine);
        } else if (nSect == -1) {
            nSect = -1;
        } else if (nSect < 0 || nSect >= e.TotalSects) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect < 0 || section == nSect) {
                if (bOnOff) {
                    e.TerSect[section].flags |= 0x200;
                    e.TerSect[section].LineStep = step;
                } else {
                    e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 0x200);
                }

                if (nSect >= 0) {
                    break;
                }
            }
        }

        e.TerArg.modified++;
        if (bRepaint) {
            PaintTer();
        }

        return true;
    }

    public int TerGetSectAlign(int nSect) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }

        return e.TerSect[nSect].flags & 0x180;
    }

    public boolean TerSetPageNumFmt(int nSect, int nPageNbrFmt) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }

        if (nSect != -1 && (nSect < 0 || nSect >= e.TotalSects)) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect == -1 || nSect == section) {
                e.TerSect[section].PageNumFmt = nPageNbrFmt;
            }
        }

        return true;
    }

    public int TerGetPageNumFmt(int nSect) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }

        if (nSect >= 0 && nSect < e.TotalSects) {
            return e.TerSect[nSect].PageNumFmt;
        }
        return -1;
    }

    public boolean TerSetMargin(int nLeft, int nRight, int nTop, int nBottom, boolean bRepaint) {
        return TerSetMarginEx(-2, nLeft, nRight, nTop, nBottom, -1, -1, bRepaint);
    }

    public boolean TerSetMarginEx(int nSect, int nLeft, int nRight, int nTop, int nBottom,
                                  int nHeaderY, int nFooterY, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }

        if (nSect != -1 && (nSect < 0 || nSect >= e.TotalSects)) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect != -1 && nSect != section) {
                continue;
            }

            if (nLeft >= 0) {
                e.TerSect[section].LeftMargin = TwipsToInches(nLeft);
            }

            if (nRight >= 0) {
                e.TerSect[section].RightMargin = TwipsToInches(nRight);
            }

            if (nTop != -1) {
                if (nTop >= 0) {
                    e.TerSect[section].TopMargin = TwipsToInches(nTop);
                    e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 8);
                } else {
                    e.TerSect[section].TopMargin = TwipsToInches(-nTop);
                    e.TerSect[section].flags |= 8;
                }
            }

            if (nBottom != -1) {
                if (nBottom >= 0) {
                    e.TerSect[section].BotMargin = TwipsToInches(nBottom);
                    e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 0x10);
                } else {
                    e.TerSect[section].BotMargin = TwipsToInches(-nBottom);
                    e.TerSect[section].flags |= 0x10;
                }
            }

            if (nHeaderY >= 0) {
                e.TerSect[section].HdrMargin = TwipsToInches(nHeaderY);
            }

            if (nFooterY >= 0) {
                e.TerSect[section].FtrMargin = TwipsToInches(nFooterY);
            }
        }

        e.TerArg.modified++;
        RequestPagination(true);
        if (bRepaint) {
            PaintTer();
        }

        return true;
    }

    public int TerGetMarginEx(int nSect) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        e.CrFooterY = 0;
        e.CrHeaderY = 0;
        e.CrBotMargin = 0;
        e.CrTopMargin = 0;
        e.CrRightMargin = 0;
        e.CrLeftMargin = 0;
        if (nSect == -2) {
            nSect = GetSection(e.CurLine);
        }

        if (nSect >= 0 && nSect < e.TotalSects) {
            e.CrLeftMargin = InchesToTwips(e.TerSect[nSect].LeftMargin);
            e.CrRightMargin = InchesToTwips(e.TerSect[nSect].RightMargin);
            e.CrTopMargin = InchesToTwips(e.TerSect[nSect].TopMargin);
            if (True(e.TerSect[nSect].flags & 8)) {
                e.CrTopMargin = -e.CrTopMargin;
            }

            e.CrBotMargin = InchesToTwips(e.TerSect[nSect].BotMargin);
            if (True(e.TerSect[nSect].flags & 0x10)) {
                e.CrBotMargin = -e.CrBotMargin;
            }

            e.CrHeaderY = InchesToTwips(e.TerSect[nSect].HdrMargin);
            e.CrFooterY = InchesToTwips(e.TerSect[nSect].FtrMargin);
            return e.TotalSects;
        }
        return 0;
    }

    /** Retrieves column and page numbering information of the current section. */
    public boolean TerGetSectInfo() {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        e.CrFirstPageNo = 0;
        e.CrColSpace = 0;
        e.CrNumCols = 0;
        e.CrStartPage = true;
        RecreateSections();
        int sect = GetSection(e.CurLine);
        e.CrNumCols = e.TerSect[sect].columns;
        e.CrColSpace = (int) (e.TerSect[sect].ColumnSpace * 1440.0);
        e.CrStartPage = True(e.TerSect[sect].flags & 1);
        if (True(e.TerSect[sect].flags & 2)) {
            e.CrFirstPageNo = e.TerSect[sect].FirstPageNo;
        }

        return true;
    }

    /** Retrieves the paper bins of a section. */
    public boolean TerGetSectBins(int nSect) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        e.CrFirstPageBin = e.CrNextPageBin = MediaTray.MAIN;
        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }

        e.CrFirstPageBin = e.TerSect[nSect].FirstPageBin;
        e.CrNextPageBin = e.TerSect[nSect].bin;
        return true;
    }

    /** Returns the position of the section in document order. */
    public int TerGetSeqSect(int nSect) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect >= e.TotalSects) {
            return -1;
        }

        RecreateSections();
        int seq = 0;
        for (; e.TerSect1[nSect].PrevSect >= 0; nSect = e.TerSect1[nSect].PrevSect) {
            seq++;
        }

        return seq;
    }

    /** Copies the selected headers and footers from one section to another. */
    public boolean TerCopyHeadersFooters(int nSectSrc, int nSectDest, boolean bHeader, boolean bFooter,
                                         boolean bFirstHeader, boolean bFirstFooter, boolean bRepaginate) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSectSrc == nSectDest) {
            return true;
        }

        if (GetFirstSectLine(nSectSrc) < 0) {
            return false;
        }

        if (GetFirstSectLine(nSectDest) < 0) {
            return false;
        }

        if (bFooter && !CopyHeaderFooter(nSectSrc, nSectDest, '\u0010')) {
            return false;
        }

        if (bFirstFooter && !CopyHeaderFooter(nSectSrc, nSectDest, '\u001a')) {
            return false;
        }

        if (bHeader && !CopyHeaderFooter(nSectSrc, nSectDest, '\u0011')) {
            return false;
        }

        if (bFirstHeader && !CopyHeaderFooter(nSectSrc, nSectDest, '\u0019')) {
            return false;
        }

        e.TerRepaginate(bRepaginate);
        return true;
    }

    // Returns the first line of the nth section in document order, or -1.
    int GetFirstSectLine(int nSect) {
        if (nSect == 0) {
            return 0;
        }

        for (int row = 0; row < e.TotalLines; row++) {
            int len = e.text[row].len;
            if (len > 0 && e.text[row].txt[len - 1] == '\u0014') {
                nSect--;
            }

            if (nSect == 0) {
                if (row + 1 < e.TotalLines) {
                    row++;
                }
                return row;
            }
        }

        return -1;
    }

    // Copies one header/footer from the source section to the destination section, replacing the old one.
    boolean CopyHeaderFooter(int nSectSrc, int nSectDest, char nHdrFtr) {
        int nSrcStart;
        if ((nSrcStart = GetFirstSectLine(nSectSrc)) < 0) {
            return false;
        }

        if (!GetHdrFtrRange(nHdrFtr, nSrcStart)) {
            return true;
        }

        int nSrcFirst = e.CrFirstLine;
        int nSrcCount = e.CrCount;
        for (int i = nSrcFirst; i < nSrcFirst + nSrcCount; i++) {
            if (True(e.text[i].cid) || True(e.text[i].fid)) {
                return false;
            }
        }

        int nDest;
        if ((nDest = GetFirstSectLine(nSectDest)) < 0) {
            return false;
        }

        MoveLineArrays(nDest, nSrcCount, 'B');
        if (nDest < nSrcFirst) {
            nSrcFirst += nSrcCount;
        }

        if (e.HilightType != 0 && nDest < e.HilightBegRow) {
            e.HilightBegRow += nSrcCount;
        }

        if (e.HilightType != 0 && nDest < e.HilightEndRow) {
            e.HilightEndRow += nSrcCount;
        }

        for (int i = 0; i < nSrcCount; i++, nSrcFirst++, nDest++) {
            CopyLineData(nSrcFirst, nDest);
            e.text[nDest].cid = 0;
            e.text[nDest].fid = 0;
        }

        if (GetHdrFtrRange(nHdrFtr, nDest)) {
            int nOldFirst = e.CrFirstLine;
            int nOldCount = e.CrCount;
            MoveLineArrays(nOldFirst, nOldCount, 'D');
            if (e.HilightType != 0 && nOldFirst < e.HilightBegRow) {
                e.HilightBegRow -= nOldCount;
            }

            if (e.HilightType != 0 && nOldFirst < e.HilightEndRow) {
                e.HilightEndRow -= nOldCount;
            }
        }

        return true;
    }

    /** Sets the paper width and height in twips and the orientation. */
    public boolean TerSetPaper(int nPprWidthTwips, int nPprHeightTwips, boolean bPortrait, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        e.PageWidth = TwipsToInches(nPprWidthTwips);
        e.PageHeight = TwipsToInches(nPprHeightTwips);
        if (!e.InRtfRead) {
            int nSect = GetSection(e.CurLine);
            CTc.ClsSect sect = e.TerSect[nSect];
            e.IsPortrait = bPortrait;
            sect.IsPortrait = bPortrait;
        }

        if (ForceSectOrient()) {
            ApplyPaperOrient(e.IsPortrait);
        }

        ApplyPaperSize(nPprWidthTwips, nPprHeightTwips);
        SetSectPageSize();
        if (bRepaint) {
            if (e.TerArg.PrintView) {
                Repaginate(false, false, 0, true);
                e.PageModifyCount = e.TerArg.modified++;
                e.RepageBeginLine = 0;
            }

            PaintTer();
        }

        return true;
    }

    boolean ForceSectOrient() {
        if (True(e.TerFlags & 8)) {
            return true;
        }
        return false;
    }

    public boolean TerSetSectBorder(int nSect, int nBorderType, int nWidth, int nSpace,
                                    String color, boolean bRepaint) {
        return TerSetSectBorder(nSect, nBorderType, nWidth, nSpace, StringToColor(color), bRepaint);
    }

    public boolean TerSetSectBorder(int nSect, int nBorderType, int nWidth, int nSpace,
                                    Color color, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nBorderType >= 0 && nBorderType <= 9) {
            if (nSect == -2) {
                nSect = GetSection(e.CurLine);
            } else if (nSect == -1) {
                nSect = -1;
            } else if (nSect < 0 || nSect >= e.TotalSects) {
                return false;
            }

            for (int section = 0; section < e.TotalSects; section++) {
                if (nSect < 0 || section == nSect) {
                    e.TerSect[section].BorderType = nBorderType;
                    if (nBorderType == 8) {
                        e.TerSect[section].border = 0;
                    } else {
                        e.TerSect[section].border = 15;
                        e.TerSect[section].BorderWidth = new int[4];
                        e.TerSect[section].BorderSpace = new int[4];

                        for (int i = 0; i < 4; i++) {
                            e.TerSect[section].BorderWidth[i] = nWidth;
                            e.TerSect[section].BorderSpace[i] = nSpace;
                        }

                        e.TerSect[section].BorderColor = color;
                        e.TerSect[section].BorderOpts = 32;
                    }

                    if (nSect >= 0) {
                        break;
                    }
                }
            }

            e.TerArg.modified++;
            if (bRepaint) {
                PaintTer();
            }

            return true;
        }
        return false;
    }

    public boolean TerSetSectVertAlign(int nSect, int nAlignment, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nAlignment != 0 && nAlignment != 128 && nAlignment != 256) {
            return false;
        }

        if (nSect == -2) {
            nSect = GetSection(e.CurLine);
        } else if (nSect == -1) {
            nSect = -1;
        } else if (nSect < 0 || nSect >= e.TotalSects) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect < 0 || section == nSect) {
                e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 384);
                if (nAlignment == 128) {
                    e.TerSect[section].flags |= 0x80;
                } else if (nAlignment == 256) {
                    e.TerSect[section].flags |= 0x100;
                }

                if (nSect >= 0) {
                    break;
                }
            }
        }

        e.TerArg.modified++;
        if (bRepaint) {
            e.TerRepaginate(true);
        } else {
            RequestPagination(true);
        }

        return true;
    }

    public boolean TerSetSectParam(int nSect, int nParam, int nValue, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            nSect = GetSection(e.CurLine);
        } else if (nSect == -1) {
            nSect = -1;
        } else if (nSect < 0 || nSect >= e.TotalSects) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect < 0 || section == nSect) {
                if (nParam == 14) {
                    if (True(nValue)) {
                        e.TerSect[section].flags |= 0x800;
                    } else {
                        e.TerSect[section].flags = ResetUintFlag(e.TerSect[section].flags, 0x800);
                    }
                } else if (nParam == 1) {
                    e.TerSect[section].flags = nValue;
                } else {
                    if (nParam != 21) {
                        return false;
                    }

                    if (True(e.TerSect[section].flags & 0x10000)) {
                        e.TerSect[section].LeftMargin -= e.TerSect[section].gutter;
                    }

                    e.TerSect[section].gutter = TwipsToInches(nValue);
                    e.TerSect[section].LeftMargin += e.TerSect[section].gutter;
                    e.TerSect[section].flags |= 0x10000;
                }

                if (nSect >= 0) {
                    break;
                }
            }
        }

        e.TerArg.modified++;
        if (bRepaint) {
            e.TerRepaginate(true);
        } else {
            RequestPagination(true);
        }

        return true;
    }

    public int TerGetSectParam(int nSect, int nParam) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }

        if (nParam == 1) {
            return e.TerSect[nSect].flags;
        } else if (nParam == 2) {
            return e.TerSect[nSect].LineStep;
        } else if (nParam == 3) {
            return True(e.TerSect[nSect].border) ? e.TerSect[nSect].BorderType : 8;
        } else if (nParam == 4) {
            return e.TerSect[nSect].BorderWidth[0];
        } else if (nParam == 5) {
            return e.TerSect[nSect].BorderSpace[0];
        } else if (nParam == 7) {
            int nFirstLine = e.TerSect[nSect].FirstLine;
            if (PageHdrSect(e.text[nFirstLine].page) < 0) {
                return (int) (e.TerSect[nSect].TopMargin * 1440.0);
            }
            return UnitToTwipsY(e.CrHdrFtr.height) + (int) (e.TerSect[nSect].HdrMargin * 1440.0);
        } else if (nParam == 8) {
            int nFirstLine = e.TerSect[nSect].FirstLine;
            int nPage = e.text[nFirstLine].page;
            return UnitToTwipsY(e.PageInfo[nPage].BodyHt);
        } else if (nParam == 10) {
            return e.TerSect[nSect].InUse ? 1 : 0;
        } else if (nParam == 11) {
            return e.TerSect1[nSect].PrevSect;
        } else if (nParam == 12) {
            return e.TerSect1[nSect].NextSect;
        } else if (nParam == 15) {
            return (int) (e.TerSect[nSect].LeftMargin * 1440.0);
        } else if (nParam == 16) {
            return (int) (e.TerSect[nSect].RightMargin * 1440.0);
        } else if (nParam == 17) {
            return (int) (e.TerSect[nSect].TopMargin * 1440.0);
        } else if (nParam == 18) {
            return (int) (e.TerSect[nSect].BotMargin * 1440.0);
        } else if (nParam == 19) {
            return (int) (e.TerSect[nSect].HdrMargin * 1440.0);
        } else if (nParam == 20) {
            return (int) (e.TerSect[nSect].FtrMargin * 1440.0);
        } else if (nParam == 21) {
            return (int) (e.TerSect[nSect].gutter * 1440.0);
        } else if (nParam == 22) {
            return e.TerSect[nSect].columns;
        } else if (nParam == 23) {
            return (int) (e.TerSect[nSect].ColumnSpace * 1440.0);
        }
        return 9999;
    }

    public boolean TerGetSectParamClr(int nSect, int nParam) {
        e.CrColor = CLR_AUTO;
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect == -2) {
            RecreateSections();
            nSect = GetSection(e.CurLine);
        }
        if (nParam == 6) {
            e.CrColor = e.TerSect[nSect].BorderColor;
            return true;
        }
        return false;
    }

    public boolean TerGetSectBorder(int nSect) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        e.CrBorderSpace = 0;
        e.CrBorderWidth = 0;
        e.CrBorderType = 0;
        e.CrColor = CLR_BLACK;
        if (nSect == -2) {
            nSect = GetSection(e.CurLine);
        }

        if (nSect >= 0 && nSect < e.TotalSects) {
            e.CrBorderType = e.TerSect[nSect].BorderType;
            if (e.CrBorderType == 0) {
                e.CrBorderType = 8;
            }

            if (e.CrBorderType != 8) {
                e.CrBorderWidth = e.TerSect[nSect].BorderWidth[0];
                e.CrBorderSpace = e.TerSect[nSect].BorderSpace[0];
                e.CrColor = e.TerSect[nSect].BorderColor;
            }

            return true;
        }
        return false;
    }

    public boolean TerSetSectOrient(boolean bPortrait, boolean bRepaint) {
        int nSect = GetSection(e.CurLine);
        e.TerSect[nSect].IsPortrait = bPortrait;
        if (ForceSectOrient()) {
            for (int section = 0; section < e.TotalSects; section++) {
                e.TerSect[section].IsPortrait = bPortrait;
            }
        }

        SetSectPageSize();
        if (bRepaint) {
            if (e.TerArg.PrintView) {
                Repaginate(false, false, 0, true);
                e.PageModifyCount = e.TerArg.modified++;
                e.RepageBeginLine = 0;
            }

            PaintTer();
        }

        return true;
    }

    public boolean TerSetSectColWidth(int nSect, int nColumn, int nWidth, int nSpace, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect < 0) {
            nSect = GetSection(e.CurLine);
        }

        if (nSect >= e.TotalSects) {
            return false;
        }

        if (e.TerSect[nSect].columns == 1) {
            return false;
        }

        if (nColumn < 0) {
            e.TerSect[nSect].flags = ResetUintFlag(e.TerSect[nSect].flags, 0x2000);
        } else {
            if (nColumn >= e.TerSect[nSect].columns) {
                return false;
            }

            if (False(e.TerSect[nSect].flags & 0x2000)) {
                int ncols = e.TerSect[nSect].columns;
                int nColWidth = (int) ((e.TerSect1[nSect].PgWidth - e.TerSect[nSect].LeftMargin - e.TerSect[nSect].RightMargin
                        - e.TerSect[nSect].ColumnSpace * (ncols - 1)) / ncols * 1440.0);
                int nColSpace = (int) (e.TerSect[nSect].ColumnSpace * 1440.0);
                if (nColWidth == nWidth && nColSpace == nSpace) {
                    return true;
                }

                for (int col = 0; col < ncols; col++) {
                    e.TerSect[nSect].ColWidth[col] = nColWidth;
                    e.TerSect[nSect].ColSpace[col] = nColSpace;
                }

                e.TerSect[nSect].flags |= 0x2000;
            }

            e.TerSect[nSect].ColWidth[nColumn] = nWidth;
            e.TerSect[nSect].ColSpace[nColumn] = nSpace;
        }

        if (bRepaint) {
            if (e.TerArg.PrintView) {
                Repaginate(false, false, 0, true);
                e.PageModifyCount = e.TerArg.modified++;
                e.RepageBeginLine = 0;
            }

            PaintTer();
        }

        return true;
    }

    public int TerGetSectColWidth(int nSect, int nColumn, boolean bWidth) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nSect < 0) {
            nSect = GetSection(e.CurLine);
        }

        if (nSect >= e.TotalSects) {
            return -1;
        }

        if (e.TerSect[nSect].columns == 1) {
            return -1;
        }

        if (False(e.TerSect[nSect].flags & 0x2000)) {
            return -1;
        }

        if (nColumn >= 0 && nColumn < e.TerSect[nSect].columns) {
            return bWidth ? e.TerSect[nSect].ColWidth[nColumn] : e.TerSect[nSect].ColSpace[nColumn];
        }
        return -1;
    }

    public boolean TerSetSectTextFlow(int nSect, int nFlow, boolean bRepaint) {
        if (!e.IsHandleCreated) {
            e.TerCreateControl();
        }

        if (nFlow != 0 && nFlow != 2 && nFlow != 1) {
            return false;
        }

        if (nSect == -2) {
            nSect = GetSection(e.CurLine);
        } else if (nSect == -1) {
            nSect = -1;
        } else if (nSect < 0 || nSect >= e.TotalSects) {
            return false;
        }

        for (int section = 0; section < e.TotalSects; section++) {
            if (nSect < 0 || section == nSect) {
                e.TerSect[section].flow = nFlow;
                if (nSect >= 0) {
                    break;
                }
            }
        }

        e.TerArg.modified++;
        if (bRepaint) {
            e.TerRepaginate(true);
        } else {
            RequestPagination(true);
        }

        return true;
    }
}
