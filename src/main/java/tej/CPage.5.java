/*
 * Measures page layout: header and footer heights for a page, the footer text height picked by
 * first, odd or even page, and how a section's lines split into columns, wrapping lines on demand
 * as needed. The methods share state through fields of e rather than return values. IsKeepNextRow
 * leaves its result in e.CrFirstLine for AdjustForParaKeep. The column routines report the last
 * line that fits, and whether lines overflowed, in e.CrLastLine and e.CrOverflow. The
 * variable-height column routine calls WrapMoreLines whenever it reaches a line beyond
 * e.LastWrappedLine. CheckPageSpace grows e.PageInfo so per-page entries can be indexed.
 */
package tej;

class CPage extends COp {
    /**
     * Same as PageHdrHeight2 with AdjustBreakSect false.
     */
    @Override
    int PageHdrHeight(int pg, boolean LastFtr)
    {
        return PageHdrHeight2(pg,LastFtr,false);
    }

    @Override
    int PageHdrHeight2(int pg, boolean LastFtr, boolean AdjustBreakSect)
    {
        int sid,hsid,height; boolean first=(pg==0 || True(e.PageInfo[pg].flags & 2));
        sid=e.PageInfo[pg].TopSect; CTc.ClsHdrFtr hf=new CTc.ClsHdrFtr();
        // When PageHdrSect finds a section, the height is read from e.CrHdrFtr straight after the
        // call. Otherwise it is the margin gap in device units, e.g. TopMargin 1.0, HdrMargin 0.5,
        // UnitResY 1440 gives 720.
        if((hsid=PageHdrSect(pg))>=0) {
            hf=e.CrHdrFtr;
            height=hf.height;
        } else {
            height=(int)((e.TerSect[sid].TopMargin-e.TerSect[sid].HdrMargin)*e.UnitResY);
        }
        boolean PrevFtr=(height>0);
        // For a non-last call, a header section with flag 8 uses its own margin gap instead of the
        // stored height.
        if(!LastFtr && hsid>=0) {
            if(True(e.TerSect[hsid].flags & 8))
                height=(int)((e.TerSect[hsid].TopMargin-e.TerSect[hsid].HdrMargin)*e.UnitResY);
        }
        // A height that was positive before the override is never reported as zero; it becomes 1.
        // A negative gap (HdrMargin above TopMargin) clamps to 0.
        if(PrevFtr && height==0) height=1;
        if(height<0) height=0;
        return height;
    }

    @Override
    int PageFtrHeight(int pg, boolean LastFtr)
    {
        boolean first=(pg==0 || True(e.PageInfo[pg].flags & 2));
        int sid=e.PageInfo[pg].TopSect, fsid, height; CTc.ClsHdrFtr hf=new CTc.ClsHdrFtr();
        // Mirrors the header logic, using the bottom margins and flag 0x10 on the footer section.
        if((fsid=PageFtrSect(pg))>=0) {
            hf=e.CrHdrFtr;
            height=hf.height;
        } else
            height=(int) ((e.TerSect[sid].BotMargin-e.TerSect[sid].FtrMargin)*e.UnitResY);
        boolean PrevFtr=(height>0);
        if(!LastFtr && fsid>=0 && True(e.TerSect[fsid].flags & 0x10)) {
            height=(int)((e.TerSect[fsid].BotMargin-e.TerSect[fsid].FtrMargin)*e.UnitResY);
        }
        if(PrevFtr && height==0) height=1;
        if(height<0) height=0;
        return height;
    }

    @Override
    int PageFtrTextHeight(int pg)
    {
        boolean first=(pg==0 || True(e.PageInfo[pg].flags & 2));
        int sec=e.PageInfo[pg].TopSect;
        boolean odd=True(e.PageInfo[pg].DispNbr % 2);
        // A first-page footer is used only when it has lines (FirstLine >= 0) and the page is page
        // 0 or its section starts with a break. Odd display numbers prefer rftr, then ftr. Even
        // ones try lftr, ftr, then rftr. So DispNbr 4 with no lftr but an ftr returns
        // ftr.TextHeight.
        if(first && e.TerSect1[sec].fftr.FirstLine>=0 && (pg==0 || BreakBeforeSect(sec))) {
            return e.TerSect1[sec].fftr.TextHeight;
        } else if(odd) {
            if(HdrFtrExists(e.TerSect1[sec].rftr))
                return e.TerSect1[sec].rftr.TextHeight;
            else if(HdrFtrExists(e.TerSect1[sec].ftr))
                return e.TerSect1[sec].ftr.TextHeight;
        } else { /* !odd */
            if(HdrFtrExists(e.TerSect1[sec].lftr))
                return e.TerSect1[sec].lftr.TextHeight;
            else if(HdrFtrExists(e.TerSect1[sec].ftr))
                return e.TerSect1[sec].ftr.TextHeight;
            else if(HdrFtrExists(e.TerSect1[sec].rftr))
                return e.TerSect1[sec].rftr.TextHeight;
        }
        // Fallback when no footer of the wanted kind exists.
        return e.TerSect1[sec].ftr.TextHeight;
    }

    boolean WrapMoreLines(int sid)
    {
        int MinLines=30,StartLine=e.LastWrappedLine+1,cp=0;
        // With bit 1 of TerOpFlags2 set, only the wrapped-line counter advances by one and nothing
        // is buffered.
        if(True(e.TerOpFlags2 & 1)) {
            e.LastWrappedLine++;
            return(true);
        }
        int EndLine=StartLine,i;
        // Counts forward from StartLine until a line with flags 3 or more than 1000 characters in
        // total. A longer run raises MinLines, e.g. 45 lines lifts it from 30 to 45.
        for(i=EndLine;i<e.TotalLines;i++) {
            cp+=e.text[i].len;
            if(True(e.text[i].flags & 3))
                break;
            if(cp>1000)
                break;
        }
        EndLine=i;
        if (EndLine - StartLine > MinLines) 
          MinLines = EndLine - StartLine;

        // The section hint covers the range about to be wrapped and is cleared again before
        // returning.
        e.KnownSect=sid;
        e.KnownSectBegLine=e.LastWrappedLine;
        e.KnownSectEndLine=e.LastWrappedLine+30;

        // Each pass buffers and parses from the first unwrapped line. s is recomputed from
        // e.LastWrappedLine, so passes repeat until MinLines lines are covered or the text ends.
        for (int s=0; s <= MinLines; ) {
            if ((StartLine + s) >= e.TotalLines) break;
            int PrevIncr=e.LastWrappedLine,NewMinLines=MinLines-s+1;
            // Every pass buffers at least 20 lines, e.g. MinLines 30 and s 25 gives 6, raised to
            // 20.
            if (NewMinLines < 20) NewMinLines = 20;

            WrapMakeBuffer(StartLine + s, NewMinLines);
            WrapParseBuffer(StartLine + s);

            // Leftover buffered lines are dropped at once if the buffer ran well ahead (more than
            // 25 lines), is empty, reached the last line, or the pass advanced exactly one line.
            boolean NoPageDelay=false;
            if (e.LastBufferedLine > e.LastWrappedLine + 25) NoPageDelay = true;
            if (e.BufferLength == 0) NoPageDelay = true;
            if(e.LastBufferedLine+1 >= e.TotalLines) NoPageDelay = true;
            if(e.LastWrappedLine==PrevIncr+1) NoPageDelay = true;

            // Lines buffered but not wrapped are either shifted out by a negative DisplacePointers
            // count, with LastBufferedLine pulled back, or freed and reset in place.
            if (e.LastBufferedLine > e.LastWrappedLine) {
                if (NoPageDelay) {
                    DisplacePointers(e.LastBufferedLine + 1,e.LastWrappedLine - e.LastBufferedLine);
                    e.LastBufferedLine = e.LastWrappedLine;
                } else {
                    for (i = e.LastWrappedLine + 1; i <= e.LastBufferedLine; i++) {
                        init.FreeLine(i);
                        InitLine(i);
                        e.text[i].pfmt=0;
                    }
                }
            }

            if(e.LastWrappedLine < 0) e.LastWrappedLine=0;
            // If the last wrapped line lacks flags 0x83, wrapping backs off one line when that
            // stays inside this call's range. Otherwise an extra pass is requested.
            if(False(e.text[e.LastWrappedLine].flags & 0x83)) {
                if(e.LastWrappedLine>StartLine && e.LastWrappedLine+1 <= e.TotalLines &&
                        e.LastWrappedLine < (StartLine+MinLines) - 1 && e.LastWrappedLine>PrevIncr+1)
                    e.LastWrappedLine--;
                else
                    e.DoExtraPass=true;
            }

            // A line with flag 0x800 voids the section hint for the rest of the call.
            if(True(e.text[e.LastWrappedLine].flags & 0x800))
                e.KnownSect=-1;

            s = e.LastWrappedLine - StartLine + 1;
        }

        // Removes whatever buffered tail remains after the last pass.
        DisplacePointers(e.LastBufferedLine + 1,e.LastWrappedLine - e.LastBufferedLine);
        if(False(e.text[e.LastWrappedLine].flags & 0x83)) {
            if(e.LastWrappedLine>StartLine && e.LastWrappedLine+1 <= e.TotalLines &&
                    e.LastWrappedLine > StartLine + 1) e.LastWrappedLine--;
        }
        e.KnownSect=-1;
        return(true);
    }

    boolean CheckPageSpace(int pg)
    {
        int MaxPages2=e.MaxPages;
        // Capacity must cover index pg+1. It grows by 5, or to pg+10 when that is still too small:
        // MaxPages 10 and pg 9 gives 15; pg 20 gives 30.
        if(pg+1<e.MaxPages) return(true);
        int NewMax=e.MaxPages+5; if(NewMax<=pg) NewMax=pg+10; if(NewMax<=e.MaxPages) return(true);
        e.PageInfo=ReAlloc(e.PageInfo,NewMax); e.MaxPages=NewMax;
        // Added slots get fresh ClsPage objects, so every index below MaxPages holds an entry.
        for(int i=MaxPages2;i<e.MaxPages;i++) e.PageInfo[i]=new CTc.ClsPage();
        return(true);
    }

    /**
     * Stores the page multiple that GetPageMultiple returns in fitted view. A value of zero or
     * less there falls back to the default of 20.
     */
    public boolean TerSetPageMultiple(int n)
    {
        if(!e.IsHandleCreated) e.TerCreateControl();
        e.FittedViewPageMultiple=n;
        return(true);
    }

    @Override
    int GetPageMultiple()
    {
        // Printing and non-fitted views always use 1.
        if(!e.TerArg.FittedView || e.InPrinting) return(1);
        if(e.FittedViewPageMultiple>0) {
            return(e.FittedViewPageMultiple);
        } else {
            int Screens=20;
            return(Screens);
        }
    }

    /**
     * Moves a proposed break line pos back toward PageStart so keep-together, keep-with-next,
     * frame and table-row rules hold, and returns the break line. A negative PageStart is taken as
     * its absolute value.
     */
    int AdjustForParaKeep(int pos, int PageStart, boolean KeepFid)
    {
        int cp=pos,LoopStart; boolean AllowBreak=true;
        int pid=e.text[cp].pfmt,pflags;
        int npid=0,NextPflags=0,LastCid=0;
        if(PageStart < 0) PageStart = -PageStart;
        // Leading lines whose paragraphs have flags 0x3000 are skipped, but PageStart stays below
        // cp.
        while(True(e.PfmtId[e.text[PageStart].pfmt].flags & 0x3000) && (PageStart+1)<cp)
            PageStart++;
        // Steps back out of a run of frame lines unless that frame has flags 0x60.
        while(cp>PageStart && e.text[cp-1].fid!=0
                && !True(e.ParaFrame[e.text[cp-1].fid].flags & 0x60)) cp--;
        if(cp>0 && e.text[cp-1].cid>0) {
            int row=e.cell[e.text[cp-1].cid].row;
            if (True(e.TableRow[row].flags & 4)) {
                AllowBreak=true;
            }
        }

        // Each pass may move cp further back. The loop stops once a pass leaves cp where it began,
        // or when PageStart is reached.
        while(true) {
            LoopStart=cp;
            // Inside a chain of keep-next rows, jumps to the first line found by IsKeepNextRow. A
            // row-start line (flag 4) in between forbids recording intermediate breaks.
            if(cp>0 && e.text[cp-1].cid>0 && IsKeepNextRow(cp-1)) {
                int rc=e.CrFirstLine;
                if(rc<cp && AllowBreak)
                    for(int i=cp;i>rc;i--)
                        if(True(e.text[i].flags & 4)) { AllowBreak=false; break; }
                cp=rc;
                pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags;
            } else {
                pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags;
                if(cp>0) {
                    npid=e.text[cp-1].pfmt; NextPflags=e.PfmtId[npid].flags;
                    LastCid=e.text[cp-1].cid;
                }
                if(True(e.text[cp].flags & 4)) AllowBreak=false;
                // Steps back over row-start lines whose previous paragraph keeps with next
                // (0x8000), staying within the same cell. Tab type bits 0xe or line flags 0xde9000
                // end the search at that line.
                while(cp>PageStart && True(NextPflags & 0x8000) && True(e.text[cp].flags & 4)
                        && (LastCid==e.text[cp].cid||LastCid==0)) {
                    if(True(e.text[cp].tabw) && True(e.text[cp].tabw.type & 0xe)) {
                        return(cp);
                    } else if (True(e.text[cp].flags & 0xde9000))
                        return(cp);
                    cp--;
                    pid=npid; pflags=NextPflags;
                    if(cp>0) {
                        npid=e.text[cp-1].pfmt; NextPflags=e.PfmtId[npid].flags;
                        LastCid=e.text[cp-1].cid;
                    }
                }
            }
            // Reaching PageStart means no acceptable break. KeepFid returns pos, which may hold
            // the last accepted break; otherwise the break falls at PageStart.
            if(cp<=PageStart) {
                if(KeepFid) cp=pos;
                else cp=PageStart;
                break;
            }
            // Moves to the first line of a frame that spans several lines.
            for(;cp>PageStart && e.text[cp].fid>0 && e.text[cp].fid==e.text[cp-1].fid;cp--) {
                pid=e.text[cp-1].pfmt; pflags=e.PfmtId[pid].flags;
            }
            if(cp<=PageStart) {
                if(KeepFid) cp=pos;
                else cp=PageStart;
                break;
            }
            // scans back from the current line while it does not start a new row
            int rowstart;
            for(rowstart=cp;rowstart>PageStart && !True(e.text[cp].flags & 4);rowstart--) {}
            // A line is kept with the previous one if its paragraph keeps together (0x4000), or
            // keeps with next and lies within 3 lines of rowstart. Once breaks are forbidden,
            // keep-with-next alone is enough.
            boolean KeepLast=(True(pflags & 0x4000) || cp <= rowstart + 3 && True(pflags & 0x8000))?true:false;
            if (!KeepLast && !AllowBreak && True(pflags & 0x8000)) KeepLast = true;

            while(e.text[cp].cid==0 && KeepLast && cp>PageStart && False(e.text[cp].flags & 4)) {
                cp--;
                pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags;
                KeepLast= (True(pflags & 0x4000)||cp<=rowstart+3 && True(pflags & 0x8000))?true:false;
                if(!KeepLast && !AllowBreak && True(pflags & 0x8000)) KeepLast=true;
            }
            // Paragraph flag 0x20 moves the break back one more line when the line has flag 1 or
            // follows a row start.
            if(e.text[cp].cid==0 && True(e.PfmtId[pid].pflags & 0x20) && cp>PageStart
                    && False(e.text[cp].flags & 4)) {
                int CurrentLine=cp;
                if(True(e.text[cp].flags & 1))
                    cp--;
                else if(True(e.text[cp-1].flags & 4))
                    cp--;
                if(cp!=CurrentLine)
                    { pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags; }
            }
            int cid=e.text[cp].cid;
            int row=e.cell[cid].row;
            // Rows flagged 0x40000 are not split, so the break moves to that row's first line.
            if(cid>0 && row>0 && True(e.TableRow[row].flags & 0x40000)) {
                int cpsave=cp;
                for(cp=cpsave;cp>PageStart && cp>0;cp--) if(row!=e.cell[e.text[cp-1].cid].row) break;
                if(cp!=cpsave)
                    { pid=e.text[cp].pfmt; pflags=e.PfmtId[pid].flags; }
            }
            if(cp<=PageStart) {
                if(KeepFid) cp=pos;
                else cp=PageStart;
                break;
            } else {
                // Records this line as the fallback break that KeepFid returns if a later pass
                // reaches PageStart.
                if(AllowBreak) pos=cp;
            }
            if (cp == LoopStart) break;
        }
        return(cp);
    }

    /**
     * Walks upward through table rows from cp. For each row it finds the first line, stopping at a
     * non-table line or a different row at the same or outer level. When that first line's
     * paragraph keeps with next, it is stored in e.CrFirstLine. The walk stops at a row with flag
     * 4, the table start, or a row that does not keep with next. It returns whether any such row
     * was found; otherwise e.CrFirstLine stays at cp.
     */
    boolean IsKeepNextRow(int cp) {
        boolean Found=false; int level,cpnext;
        e.CrFirstLine=cp;
        while(cp>=0 && cp<e.TotalLines) {
            int cid=e.text[cp].cid;
            if(cid==0) return(false);
            level=e.cell[cid].level;
            int row=e.cell[cid].row;
            for(cpnext=cp-1;cpnext>=0;cpnext--) {
                cid=e.text[cpnext].cid;
                if(cid==0||(e.cell[cid].level<=level && row!=e.cell[cid].row)) break;
            }
            cpnext++;
            if(e.text[cpnext].cid>0 && True(e.PfmtId[e.text[cpnext].pfmt].flags & 0x8000)) {
                e.CrFirstLine=cpnext;
                Found=true;
            }
            if(True(e.TableRow[row].flags & 4)) break;
            if(cpnext==0 || e.text[cpnext-1].cid==0) break;
            if(False(e.PfmtId[e.text[cpnext].pfmt].flags & 0x8000))
                break;
            cp=cpnext-1;
        }
        if(!Found) return(false);
        return(true);
    }

    /**
     * Fills up to MaxCols columns of AvailHeight with lines StartLine..EndLine and returns the
     * tallest column height. Column starts get flag 0x20, and the last fitted line and overflow go
     * to e.CrLastLine and e.CrOverflow.
     */
    int AdjustSectColHeight(int MaxCols, int AvailHeight, int StartLine,
                                  int EndLine, int ColumnsHeight, boolean KeepFid, int sid)
    {
        int MaxAdjustedHeight=0,PrevPageBreakLine=0;
        int cp;
        int i,cid,col=0;
        boolean CellBroken=false;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;
        for(i=StartLine;i<=EndLine;i++) {
            // Ranges containing table lines or LineInfo 1024 lines, reaching the end of the text,
            // or followed by an unknown or break-started section keep ColumnsHeight unchanged.
            if (LineInfo(i, 1024)) return ColumnsHeight;
            if (e.text[i].cid > 0) return ColumnsHeight;
        }
        for(;StartLine<EndLine;StartLine++)
            if(False(e.PfmtId[e.text[StartLine].pfmt].flags & 0x3000)) break;
        if(EndLine+1>e.TotalLines) return(ColumnsHeight);
        i=e.TerSect1[sid].NextSect;
        if(i<0) {
            RecreateSections();
            i=GetSection(EndLine+1);
        }
        if(i<0) return(ColumnsHeight);
        if (BreakBeforeSect(i)) return(ColumnsHeight);
        // Old column-start marks are cleared before new ones are set.
        for(i=StartLine;i<=EndLine;i++) {
            if(True(e.text[i].flags & 0x20))
                e.text[i].flags=ResetUintFlag(e.text[i].flags,32);
        }
        if (True(e.TerSect[sid].flags & 0x2000))
            return AdjustVarSectColHeight(MaxCols, AvailHeight, StartLine, EndLine, ColumnsHeight, KeepFid, sid);
        int FirstLine=StartLine;
        int CurrentHeight=0;
        for(i=StartLine;i<=EndLine;i++) {
            // Normal lines count their height plus space before. A top-level table line with tab
            // type 0x20 adds its row height once, other table lines add nothing, and frame lines
            // add nothing.
            e.text[i].col=0; int pflags=e.PfmtId[e.text[i].pfmt].flags;
            if (True(pflags & 0x3000)) continue;
            e.text[i].col=col;
            int height=0;
            if(e.text[i].fid==0) {
                if((cid=e.text[i].cid)==0) {
                    height=e.text[i].height+GetFrmSpcBef(i,false);
                } else {
                    if(True(e.text[i].tabw) && True(e.text[i].tabw.type & 0x20)
                            && e.cell[e.text[i].cid].level==0) {
                        height=e.TableRow[e.cell[cid].row].height;
                    } else
                        continue;
                }
                // A column break on the previous line forces a new column, unless a column has
                // just started.
                boolean ColBrk=(i>StartLine && True(e.text[i-1].tabw) && True(e.text[i-1].tabw.type & 8))?true:false;
                if(PrevPageBreakLine!=0) ColBrk=false;
                PrevPageBreakLine=0;
                if (i > StartLine) {
                    if ((CurrentHeight+height) > AvailHeight || ColBrk) {
                        // With a column left, the break is adjusted for keep rules. In a table it
                        // moves to just after the nearest earlier non-table line or top-level
                        // LineInfo 32 line. Then i-- re-measures that line in the new column. E.g.
                        // AvailHeight 100 and heights 60, 50, 30 give columns of 60 and 80,
                        // returning 80.
                        if (col+1 < MaxCols) {
                            if (CurrentHeight > MaxAdjustedHeight)
                                MaxAdjustedHeight = CurrentHeight;
                            if (!ColBrk) {
                                i = AdjustForParaKeep(i, FirstLine, KeepFid);
                                if (LineInfo(i, 32)) {
                                    i--;
                                    while(i >= FirstLine) {
                                        if (e.text[i].cid == 0) break;
                                        if (LineInfo(i, 32) && TableLevel(i) == 0) break;
                                        i--;
                                    }
                                    i++;
                                }
                                e.text[i].flags |= 0x20;
                            }
                            CurrentHeight = 0;
                            FirstLine = i;
                            col++;
                            PrevPageBreakLine = 1;
                            i--;
                            continue;
                        }
                        // In the last column, lines past AvailHeight still count until
                        // ColumnsHeight is exceeded or a column break appears. Then the result is
                        // cut at the kept break and marked as overflow.
                        if (ColBrk || (CurrentHeight + height > ColumnsHeight)) {
                            cp = AdjustForParaKeep(i, FirstLine, KeepFid);
                            e.CrLastLine = cp - 1;
                            e.CrOverflow = true;
                            return MaxAdjustedHeight;
                        }
                    }
                }
                CurrentHeight+=height;
            }
        }
        if(CurrentHeight>MaxAdjustedHeight)
            MaxAdjustedHeight=CurrentHeight;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;
        return(MaxAdjustedHeight);
    }

    /**
     * Returns the first non-frame line at or after pos, or TotalLines-1 if none comes first.
     */
    int GetFirstColLineNonFID(int pos) {
        int i;
        for(i=pos;i<e.TotalLines-1;i++) {
            if (e.text[i].fid == 0) break;
        }
        return i;
    }

    /**
     * Variable-height form of AdjustSectColHeight. It ignores the passed EndLine and ends after
     * the first line with LineInfo 2. It tracks the column in e.RepageCol and wraps lines on
     * demand as it goes.
     */
    int AdjustVarSectColHeight(int MaxCols, int AvailHeight, int StartLine,
                                     int EndLine, int ColumnsHeight, boolean KeepFid, int sid)
    {
        int MaxAdjustedHeight=0,PrevPageBreakLine=0;
        int cp;
        int i,cid;
        boolean CellBroken=false;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;

        int FirstLine=StartLine;
        int CurrentHeight=0;
        // Forces wrapping to restart at StartLine, so heights are current.
        e.LastWrappedLine=StartLine-1; e.RepageCol=0;
        for(i=StartLine;i<e.TotalLines;i++) {
            if(i>StartLine && LineInfo(i-1, 2)) {
                EndLine=i-1;
                break;
            }
            if(i>e.LastWrappedLine) WrapMoreLines(sid);
            int pflags=e.PfmtId[e.text[i].pfmt].flags;
            if (True(pflags & 0x3000)) continue;
            int height=0;
            if(e.text[i].fid==0) {
                if((cid=e.text[i].cid)==0)
                    height=e.text[i].height+GetFrmSpcBef(i,false);
                else
                    if(True(e.text[i].tabw) && True(e.text[i].tabw.type & 0x20)
                            && e.cell[e.text[i].cid].level == 0)
                        height=e.TableRow[e.cell[cid].row].height;
                    else
                        continue;
                boolean ColBrk=(i>StartLine && True(e.text[i-1].tabw) && True(e.text[i-1].tabw.type & 8))?true:false;
                if(PrevPageBreakLine!=0) ColBrk=false;
                PrevPageBreakLine=0;
                if (i > StartLine) {
                    if ((CurrentHeight+height) > AvailHeight || ColBrk) {
                        if (e.RepageCol+1 < MaxCols) {
                            if (CurrentHeight > MaxAdjustedHeight)
                                MaxAdjustedHeight = CurrentHeight;
                            if (!ColBrk) {
                                i = AdjustForParaKeep(i, FirstLine, KeepFid);
                                if (LineInfo(i, 32)) {
                                    i--;
                                    while(i >= FirstLine) {
                                        if (e.text[i].cid == 0) break;
                                        if (LineInfo(i, 32) && TableLevel(i) == 0) break;
                                        i--;
                                    }
                                    i++;
                                }
                                e.text[i].flags |= 0x20;
                            }
                            CurrentHeight = 0;
                            FirstLine = i;
                            e.RepageCol++;
                            // After a column break, lines from the break onward are wrapped again
                            // before being measured.
                            e.LastWrappedLine=i-1;
                            PrevPageBreakLine = 1;
                            i--;
                            continue;
                        }
                        if (ColBrk || (CurrentHeight + height > ColumnsHeight)) {
                            cp = AdjustForParaKeep(i, FirstLine, KeepFid);
                            e.CrLastLine = cp - 1;
                            e.CrOverflow = true;
                            return MaxAdjustedHeight;
                        }
                    }
                }
                CurrentHeight+=height;
            }
        }
        if(CurrentHeight>MaxAdjustedHeight)
            MaxAdjustedHeight=CurrentHeight;
        e.CrLastLine=EndLine; e.CrOverflow=CellBroken;
        return(MaxAdjustedHeight);
    }

    boolean AdjustRowHeightForBaseAlign(int row)
    {
        int cid,MaxHeight=0,MaxRowHeight=0;

        // Rows with no cell flagged 0x10000 are left unchanged.
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell)
            if(True(e.cell[cid].flags & 0x10000)) break;
        if(cid<=0) return(true);
        // The largest BaseHeight among single-row flagged cells sets the common baseline.
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell) {
            if(e.cell[cid].RowSpan<=1)
                if(True(e.cell[cid].flags & 0x10000)) {
                    if(e.CellAux[cid].BaseHeight>MaxHeight) MaxHeight=e.CellAux[cid].BaseHeight;
                }
        }
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell) {
            if(e.cell[cid].RowSpan<=1) {
                // Each single-row cell gets SpaceBefore to reach that baseline, e.g. BaseHeights
                // 120 and 90 give 0 and 30, and its height grows by the same amount.
                e.CellAux[cid].SpaceBefore=MaxHeight-e.CellAux[cid].BaseHeight;
                e.CellAux[cid].height+=e.CellAux[cid].SpaceBefore;
            }
        }
        // A negative MinHeight keeps the row height. Otherwise the row grows to its tallest
        // single-row cell.
        if(e.TableRow[row].MinHeight<0) return(true);
        for(cid=e.TableRow[row].FirstCell;cid>0;cid=e.cell[cid].NextCell) {
            if(e.cell[cid].RowSpan<=1)
                if(e.CellAux[cid].height>MaxRowHeight) MaxRowHeight=e.CellAux[cid].height;
        }
        if(MaxRowHeight>e.TableRow[row].height)
            e.TableRow[row].height=MaxRowHeight;
        return(true);
    }

}
