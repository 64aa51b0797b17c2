package tej;
import java.awt.Color;
import javax.swing.JOptionPane;
import java.awt.Point;

class CFrm extends COp {    
  public CFrm(Tej e) { super(e); }

  @Override
  boolean RefreshFrames (boolean forceRedraw) {
    int  fromPage, toPage, lastPage, midLine;
    boolean doCrFrame;

    // recreate frames even when the page range is unchanged
    doCrFrame = (e.TotalLines != e.FrameRefreshLineCount) ||
                forceRedraw ||
                (e.TotalFrames == 1) ||
                True(e.TerOpFlags & 0x80) ||
                True(e.TerOpFlags2 & 0x80000);
    if (!e.FrameRefreshEnabled) return true;
    lastPage = e.CurPage;
    toPage = e.CurPage + 1;

    while (true) {

      if ((e.CurPage < e.FirstFramePage) ||
            (e.CurPage > e.LastFramePage)) {

        CreateFrames (false, e.CurPage, e.CurPage + 1);
        break;
      }
      
      if (e.FirstFramePage == e.LastFramePage) {

        CreateFrames (false, e.CurPage, e.CurPage + 1);
        break;
      }

      midLine = e.TerWinOrgY + e.TerWinHeight/2;
      
      if (e.CurPage == e.FirstFramePage) {

        // Midpoint in the upper half of the first page: move to the previous pair and push the
        // origin down a page so the view stays put.
        if ((midLine < e.FirstPageHeight/2) && (e.CurPage > 0)) {

          fromPage = e.CurPage - 1;
          toPage = e.CurPage;
          if (doCrFrame || (fromPage != e.FirstFramePage) || (toPage != e.LastFramePage)) {
            CreateFrames (false, fromPage, toPage);
          }
          e.TerWinOrgY += e.FirstPageHeight;
          SetTerWindowOrg();
        }
        else {

          if (doCrFrame || (lastPage != e.FirstFramePage) || (toPage != e.LastFramePage)) {
            CreateFrames (false, lastPage, toPage);
          }
        }
        break;
      }
      
      // Midpoint past the middle of the later page: move to the next pair and pull the origin up a
      // page, not below 0.
      if ((midLine > (e.CurPageHeight - e.FirstPageHeight) / 2 + e.FirstPageHeight) &&
            (e.CurPage+1 < e.TotalPages)) {

        e.TerWinOrgY -= e.FirstPageHeight;
        if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
        
        if (doCrFrame || (lastPage != e.FirstFramePage) || (toPage != e.LastFramePage)) {
          CreateFrames (false, lastPage, toPage);
        }
        SetTerWindowOrg();
        break;
      }
      
      fromPage = e.CurPage - 1;
      toPage = e.CurPage;
      if (doCrFrame || (fromPage != e.FirstFramePage) || (toPage != e.LastFramePage)) {
        CreateFrames (false, fromPage, toPage);
      }
      break;
    }

    // Recorded so the next call can tell whether the line count changed.
    e.FrameRefreshLineCount = e.TotalLines;
    ResetTerOpFlag2 (0x80000);
    return true;
  }

  /**
   * Builds the frames that painting and printing read, for pages FirstPage to LastPage (two at
   * most, the second below the first). A page gets, in this order: the border frames, the
   * watermark and the page box, the header, one text frame per column run of body lines with the
   * cell frames of its tables and the paragraph frames and pictures, the footnote area, the footer,
   * and a frame down to the page end. Geometry is in units, y relative to the body top (to the page
   * top in header/footer view, to the border top with a border), x relative to the left margin.
   * For the screen, CreateFramesScr then converts it to pixels. Outside page mode the frames are
   * left alone.
   */
  @Override
  void CreateFrames (boolean print, int FirstPage, int LastPage) {
    CreateFrames2 (print, FirstPage, LastPage, false);
  }

  @Override
  void CreateFrames2 (boolean print, int FirstPage, int LastPage, boolean unused) {
    int  p, l, f, k, c, s, sect, cols, CurSect, OpenFrame, top, base, py, sy, PgHt, BodyTop, BodyY, ColBot;
    int  TextX, TextWidth, TopLeftMargin, HdrMargin, HdrHt, FtrHt, HiddenY, LeftFrame, RightFrame, flags;
    int  ColX[] = null, ColW[] = null, ColY[] = null;
    CTc.ClsHdrFtr hf;

    if (!e.TerArg.PageMode || e.TotalPages <= 0) return;
    if (FirstPage < 0) FirstPage = 0;
    if (FirstPage > e.TotalPages - 1) FirstPage = e.TotalPages - 1;
    if (LastPage < FirstPage) LastPage = FirstPage;
    if (LastPage > FirstPage + 1) LastPage = FirstPage + 1;
    if (LastPage > e.TotalPages - 1) LastPage = e.TotalPages - 1;

    e.BorderShowing = e.ShowPageBorder && !e.TerArg.FittedView && !e.InPrinting;
    e.TotalFrames = 0;
    InitFrame (0);
    e.FirstPageHeight = 0;
    e.FirstPage2Frame = 0;
    e.TotalPictText = 0;
    e.FirstFramePage = FirstPage;
    e.LastFramePage = LastPage;
    LeftFrame = RightFrame = 0;

    top = 0;
    for (p = FirstPage; p <= LastPage; p++) {
      if (p > FirstPage) {              // the second page starts at the bottom of the first
        e.FirstPageHeight = top;
        e.FirstPage2Frame = e.TotalFrames;
      }
      e.PageInfo[p].FrameCount = 0;
      e.PageInfo[p].LastRowEndY = 0;

      sect = e.PageInfo[p].TopSect;
      if (sect < 0 || sect >= e.TotalSects) sect = GetSection (e.PageInfo[p].FirstLine);
      PgHt = (int) (e.TerSect1[sect].PgHeight * e.UnitResY);
      HdrMargin = (int) (e.TerSect[sect].HdrMargin * e.UnitResY);
      HdrHt = PageHdrHeight2 (p, false, true);
      FtrHt = PageFtrHeight (p, false);
      HiddenY = e.TerSect1[sect].HiddenY;
      BodyTop = e.TerArg.FittedView ? 0 : HdrMargin + HdrHt;
      TopLeftMargin = 0;
      TextX = 0;
      if (e.TerArg.FittedView) TextWidth = ScrToUnitX (e.TerWinWidth);
      else TextWidth = (int) (e.UnitResX * (e.TerSect1[sect].PgWidth - e.TerSect[sect].LeftMargin - e.TerSect[sect].RightMargin));

      py = top;
      if (e.BorderShowing) {
        CreatePageBorderFrames (p, py, UnitToScrY (py), e.TotalFrames);
        py = e.CrPy;
        LeftFrame = e.CrLeftFrame;
        RightFrame = e.CrRightFrame;
        base = top + e.TopBorderHeight;
        TopLeftMargin = (int) (e.UnitResX * e.TerSect[sect].LeftMargin);
        TextX = e.LeftBorderWidth + TopLeftMargin;
      }
      else if (e.TerArg.FittedView) base = top;
      else if (e.ViewPageHdrFtr) base = top - HiddenY;
      else base = top - BodyTop;

      CreateWatermarkFrame (p, py, e.TotalFrames, sect, TopLeftMargin, HiddenY, HdrMargin, HdrHt);
      CreatePageBox (p, e.BorderShowing ? e.LeftBorderWidth : -(int) (e.UnitResX * e.TerSect[sect].LeftMargin),
                     base, sect, TextWidth);

      /* header */
      if (e.ViewPageHdrFtr && !e.TerArg.FittedView) {
        py = PageGapFrame (p, sect, py, base + HdrMargin, TextX, TextWidth);
        if (PageHdrSect (p) >= 0) {
          hf = e.CrHdrFtr;
          f = PageTextFrame (p, sect, TextX, py, TextWidth, 2 | (e.BorderShowing ? 0 : 1) | (e.EditPageHdrFtr ? 0 : 0x1000));
          LayFrameLines (f, hf.FirstLine, hf.LastLine, p, sect, 0, TopLeftMargin, HiddenY, HdrMargin, HdrHt);
          e.frame[f].height = HdrHt;
          CreatePictFrames (p, HiddenY, HdrMargin, TopLeftMargin, HdrHt, sect, hf.FirstLine, hf.LastLine, 0x1000);
        }
        else {
          f = e.TotalFrames;
          PageGapFrame (p, sect, py, py + HdrHt, TextX, TextWidth);
          if (f < e.TotalFrames) e.frame[f].flags |= 2;
        }
        py += HdrHt;
      }
      BodyY = base + BodyTop;
      py = PageGapFrame (p, sect, py, BodyY, TextX, TextWidth);
      ColBot = BodyY + e.PageInfo[p].BodyHt - e.PageInfo[p].FnoteHt;

      /* body: a text frame for each run of lines in one column, tables and paragraph frames */
      CurSect = -1;
      OpenFrame = -1;
      cols = 1;
      sy = BodyY + e.PageInfo[p].TblHdrHt;   // top of the current section run
      for (l = e.PageInfo[p].FirstLine; l <= e.PageInfo[p].LastLine && l < e.TotalLines; l++) {
        if (e.text[l].page != p || True (e.PfmtId[e.text[l].pfmt].flags & 0x3000)) {
          OpenFrame = -1;
          continue;
        }
        s = GetSection (l);
        if (s != CurSect) {                   // a section run starts: lay out its columns
          if (CurSect >= 0) for (c = 0; c < cols; c++) if (ColY[c] > sy) sy = ColY[c];
          CurSect = s;
          cols = e.TerSect[s].columns;
          if (cols < 1) cols = 1;
          ColX = new int[cols];
          ColW = new int[cols];
          ColY = new int[cols];
          k = (cols == 1) ? 0 : (int) (e.UnitResX * e.TerSect[s].ColumnSpace);
          for (c = 0; c < cols; c++) {
            if (True (e.TerSect[s].flags & 0x2000)) {
              ColW[c] = TwipsToUnitX (e.TerSect[s].ColWidth[c]);
              k = TwipsToUnitX (e.TerSect[s].ColSpace[c]);
            }
            else ColW[c] = (TextWidth - (cols - 1) * k) / cols;
            if (c + 1 < cols) ColW[c] += k;
            ColX[c] = (c == 0) ? TextX : ColX[c - 1] + ColW[c - 1];
            ColY[c] = sy;
          }
          OpenFrame = -1;
        }
        c = e.text[l].col;
        if (c < 0) c = 0;
        if (c >= cols) c = cols - 1;

        if (e.text[l].fid > 0) {             // the lines of a paragraph frame
          OpenFrame = -1;
          l = CreateParaFrameFrames (l, p, sect, s, c, sy, ColY[c] - sy, ColX[c], ColW[c], TopLeftMargin,
                                     HiddenY, HdrMargin, HdrHt);
          continue;
        }
        if (e.text[l].cid > 0) {             // a table
          OpenFrame = -1;
          l = CreateTableFrames (l, e.PageInfo[p].LastLine, p, s, e.text[l].col, cols, ColX[c], ColY[c], ColW[c],
                                 TopLeftMargin, (int) (e.UnitResX * e.TerSect1[sect].PgWidth) + 2 * e.LeftBorderWidth);
          ColY[c] += e.CrTableHt;
          continue;
        }
        if (OpenFrame < 0 || e.frame[OpenFrame].PageLastLine != l - 1 || e.frame[OpenFrame].x != ColX[c]) {
          flags = e.BorderShowing ? 0 : 1;
          if (c + 1 == cols) flags |= 0x200;
          OpenFrame = PageTextFrame (p, s, ColX[c], ColY[c], ColW[c], flags);
        }
        LayFrameLines (OpenFrame, l, l, p, s, c, TopLeftMargin, HiddenY, HdrMargin, HdrHt);
        ColY[c] = e.frame[OpenFrame].y + e.frame[OpenFrame].height;
      }

      // below the text: the footnote area at the body bottom, then the footer or the page end
      py = BodyY;
      if (CurSect >= 0) for (c = 0; c < cols; c++) if (ColY[c] > py) py = ColY[c];
      CreatePictFrames (p, HiddenY, HdrMargin, TopLeftMargin, HdrHt, sect,
                        e.PageInfo[p].FirstLine, e.PageInfo[p].LastLine, 0);

      /* footnotes */
      if (e.PageInfo[p].FnoteHt > 0) {
        py = PageGapFrame (p, sect, py, ColBot, TextX, TextWidth);
        CreateFnoteFrame (p, py, UnitToScrY (py), TextWidth, TopLeftMargin,
                          (int) (e.UnitResX * e.TerSect[sect].RightMargin));
        py = e.CrPy;
      }

      /* footer */
      if (e.ViewPageHdrFtr && !e.TerArg.FittedView) {
        py = PageGapFrame (p, sect, py, base + PgHt - (int) (e.TerSect[sect].FtrMargin * e.UnitResY) - FtrHt, TextX, TextWidth);
        if (PageFtrSect (p) >= 0) {
          hf = e.CrHdrFtr;
          f = PageTextFrame (p, sect, TextX, py, TextWidth, (e.BorderShowing ? 0 : 1) | (e.EditPageHdrFtr ? 0 : 0x1000));
          LayFrameLines (f, hf.FirstLine, hf.LastLine, p, sect, 0, TopLeftMargin, HiddenY, HdrMargin, HdrHt);
          e.frame[f].height = FtrHt;
          CreatePictFrames (p, HiddenY, HdrMargin, TopLeftMargin, HdrHt, sect, hf.FirstLine, hf.LastLine, 0x2000);
          py += FtrHt;
        }
        else py = PageGapFrame (p, sect, py, py + FtrHt, TextX, TextWidth);
      }

      /* page end */
      if (e.BorderShowing) {
        py = PageGapFrame (p, sect, py, base + PgHt - (int) (e.TerSect[sect].FtrMargin * e.UnitResY), TextX, TextWidth);
        CreatePageBorderBot (p, py, UnitToScrY (py), LeftFrame, RightFrame);
        py = e.CrPy;
      }
      else if (!e.TerArg.FittedView) {
        if (e.ViewPageHdrFtr) k = base + PgHt;
        else k = top + PgHt - (int) ((e.TerSect[sect].TopMargin + e.TerSect[sect].BotMargin) * e.UnitResY);
        f = e.TotalFrames;
        py = PageGapFrame (p, sect, py, py < k ? k : py + 1, TextX, TextWidth);
        e.frame[f].flags |= 2;              // the page break line is drawn at its bottom
      }
      top = py;
    }
    if (LastPage == FirstPage) e.FirstPage2Frame = e.TotalFrames;

    // the frame of each line and of each cell
    for (f = 0; f < e.TotalFrames; f++) {
      e.frame[f].OrigX = e.frame[f].x;
      if (e.frame[f].empty || True (e.frame[f].flags & 0x800)) continue;
      if (e.frame[f].CellId > 0) e.CellAux[e.frame[f].CellId].FrameId = f;
      for (l = e.frame[f].PageFirstLine; l >= 0 && l <= e.frame[f].PageLastLine && l < e.TotalLines; l++)
        if (TableLevel (l) == e.frame[f].level) e.text[l].frame = f;
    }

    if (!print) CreateFramesScr ();
    SortFrames ();
  }

  /**
   * Adds an empty frame from y down to target when target lies below y; returns the larger of
   * the two.
   */
  private int PageGapFrame (int p, int sect, int y, int target, int x, int width) {
    int f;
    if (target <= y) return y;
    f = e.TotalFrames;
    e.frame[f].empty = true;
    e.frame[f].PageNo = p;
    e.frame[f].sect = sect;
    e.frame[f].x = x;
    e.frame[f].y = y;
    e.frame[f].ScrY = UnitToScrY (y);
    e.frame[f].width = width;
    e.frame[f].height = target - y;
    e.frame[f].ScrHeight = UnitToScrY (target - y);
    if (!e.BorderShowing) e.frame[f].flags |= 1;
    e.TotalFrames++;
    InitFrame (e.TotalFrames);
    return target;
  }

  /**
   * Adds a text frame at x, y with no lines yet; LayFrameLines fills it.
   */
  private int PageTextFrame (int p, int sect, int x, int y, int width, int flags) {
    int f = e.TotalFrames;
    e.frame[f].empty = false;
    e.frame[f].PageNo = p;
    e.frame[f].sect = sect;
    e.frame[f].x = x;
    e.frame[f].y = y;
    e.frame[f].ScrY = UnitToScrY (y);
    e.frame[f].width = width;
    e.frame[f].height = e.frame[f].ScrHeight = e.frame[f].TextHeight = 0;
    e.frame[f].PageFirstLine = -1;
    e.frame[f].PageLastLine = -2;
    e.frame[f].BoxFrame = f;
    e.frame[f].flags |= flags;
    e.TotalFrames++;
    InitFrame (e.TotalFrames);
    return f;
  }

  /**
   * Places lines first to last at the bottom of text frame f and grows the frame by their
   * heights. HiddenY, HdrMargin and HdrHt go to the pictures anchored on the lines, as
   * CreatePictFrames gets them.
   */
  private void LayFrameLines (int f, int first, int last, int p, int sect, int col, int TopLeftMargin,
                              int HiddenY, int HdrMargin, int HdrHt) {
    int l, dy = e.frame[f].height;
    if (e.frame[f].PageFirstLine < 0) e.frame[f].PageFirstLine = first;
    for (l = first; l <= last && l < e.TotalLines; l++) {
      SetFrameLineInfo (l, e.frame[f].y, e.frame[f].ScrY, dy, UnitToScrY (dy), 0, e.frame[f].x, 0, p, HiddenY, HdrMargin, HdrHt,
                        sect, TopLeftMargin, 0, false, sect, e.text[l].height, 0, 0);
      dy = e.CrFrameHt;
      e.frame[f].PageLastLine = l;
      if (True (e.text[l].flags2 & 0x400)) e.TotalPictText = GetLinePictTextFID (l, sect);
    }
    e.frame[f].height = dy;
    e.frame[f].ScrHeight = e.frame[f].TextHeight = UnitToScrY (dy);
  }

  /**
   * Frames the run of lines of the paragraph frame that starts at line: the box frame made by
   * SwitchParaFrames, then a text frame inside it for the lines. ColTop and ColHeight give the
   * anchor position in the column. Returns the last line of the run.
   */
  private int CreateParaFrameFrames (int line, int p, int TopSect, int sect, int col, int ColTop, int ColHeight,
                                     int ColX, int ColWidth, int TopLeftMargin, int HiddenY, int HdrMargin, int HdrHt) {
    int last, fid, box, f;
    ClsFrameSet prt = new ClsFrameSet (), scr;

    fid = e.text[line].fid;
    for (last = line; last + 1 <= e.PageInfo[p].LastLine && last + 1 < e.TotalLines
                      && e.text[last + 1].fid == fid && e.text[last + 1].page == p; last++) {}

    prt.y = ColTop;
    prt.CurColHeight = ColHeight;
    prt.ColumnX = prt.CellX = ColX;
    prt.ColumnWidth = ColWidth;
    prt.TopSect = TopSect;
    prt.sect = sect;
    prt.TopLeftMargin = TopLeftMargin;
    prt.HiddenY = HiddenY;
    prt.HdrMargin = HdrMargin;
    prt.HdrHeight = HdrHt;
    scr = prt.copy ();
    scr.y = UnitToScrY (ColTop);
    scr.CurColHeight = UnitToScrY (ColHeight);

    box = e.TotalFrames;
    e.CurParaFrame = fid;
    SwitchParaFrames (0, prt, scr, prt.copy (), scr.copy (), box, line, 0, p, last, 0);
    e.CurParaFrame = 0;
    e.TotalFrames = e.CrFrameNo;

    f = PageTextFrame (p, sect, e.CrP.ColumnX, e.CrP.y, e.CrP.ColumnWidth, 0);
    e.frame[f].ParaFrameId = fid;
    e.frame[f].BoxFrame = box;
    e.frame[f].ZOrder = e.ParaFrame[fid].ZOrder;
    LayFrameLines (f, line, last, p, sect, col, TopLeftMargin, HiddenY, HdrMargin, HdrHt);
    SetBoxFrameHt (box, fid, e.frame[f].height, last);
    return last;
  }

  /**
   * Frames the top-level table rows that start at line first and stay on page p in column col,
   * as CreateSubTableFrames does for nested tables: CreateCellFrame for each cell and
   * CreateSubTableFrames for the lines of nested tables. The rows start at y. Returns the last
   * line used and leaves the height of the rows in e.CrTableHt.
   */
  private int CreateTableFrames (int first, int LastLine, int p, int sect, int col, int cols, int x, int y,
                                 int width, int TopLeftMargin, int maxx) {
    int  line, frm, cid = 0, PrevCell, PrevLine, FirstLine = -1, LastL = 0, FirstFrameInLine = -1;
    int  FrameHt = 0, ScrFrameHt = 0, RowHt = 0, ScrRowHt = 0, TopClip = 0, ScrTopClip = 0;
    int  CellX = x, CellFramed = 0, CellWidth = 0, indent = 0, sy = UnitToScrY (y);
    boolean EOT, CellChange, RowChange, HasPict = false;

    frm = e.TotalFrames;
    for (line = first; ; line++) {
      EOT = line > LastLine || line >= e.TotalLines || e.text[line].cid == 0 || e.text[line].page != p
            || e.text[line].col != col || True (e.PfmtId[e.text[line].pfmt].flags & 0x3000);

      if (FirstLine < 0) FirstLine = LastL = line;
      PrevLine = LastL;
      LastL = line;
      PrevCell = cid;
      cid = EOT ? 0 : LevelCell (0, line);
      if (EOT && PrevCell == 0) break;

      CellChange = EOT || (PrevCell != 0 && cid != PrevCell);
      RowChange = EOT || (PrevCell != 0 && e.cell[cid].row != e.cell[PrevCell].row);
      if (CellChange || RowChange) {
        CreateCellFrame (0, frm, y, sy, FrameHt, ScrFrameHt, TopClip, ScrTopClip, FirstFrameInLine, RowHt, ScrRowHt,
                         CellX, indent, p, 0, col, sect, PrevCell, CellFramed, FirstLine, PrevLine, 0, RowChange,
                         CellWidth, width, cols, x + width, maxx, 0, 0, 0, 0);
        frm = e.CrFrameNo;
        FirstFrameInLine = e.CrFirstCellFrame;
        RowHt = e.CrTableRowHeight;
        ScrRowHt = e.CrScrTableRowHeight;
        CellFramed = e.CrCellFramed;
        CellWidth = e.CrCellWidth;
        CellX = e.CrCellX + CellWidth;
        if (RowChange) {                       // only a finished row moves the rows below
          TopClip += e.CrFrameHt;
          ScrTopClip += e.CrScrFrameHt;
          CellX = x;
        }
        FrameHt = ScrFrameHt = 0;
        FirstLine = LastL;
      }
      if (EOT) break;

      if (TableLevel (line) > 0) {             // a nested table in the current cell
        int TestX = CellX, FirstCell = LevelCell (0, first), i;
        // the cells skipped before the nested table's cell are framed with it, so x moves past them
        if (FirstCell > 0 && e.cell[cid].PrevCell > 0) {
          if (PrevCell == 0) {
            for (i = e.TableRow[e.cell[FirstCell].row].FirstCell; i > 0 && i != FirstCell; i = e.cell[i].NextCell)
              TestX += TwipsToUnitX (e.cell[i].width);
          }
          if (PrevCell > 0 && PrevCell != cid && e.cell[PrevCell].row == e.cell[cid].row) {
            for (i = e.cell[PrevCell].NextCell; i > 0 && i != cid; i = e.cell[i].NextCell)
              TestX += TwipsToUnitX (e.cell[i].width);
          }
        }
        line = CreateSubTableFrames (line, 0, frm, 0, TestX, p, sect, y + TopClip + FrameHt, sy + ScrTopClip + ScrFrameHt,
                                     0, 0, col, sect, TopLeftMargin, col, HasPict, 3, 0, 0, true);
        frm = e.CrFrameNo;
        HasPict = e.CrHasPictFrames;
        FrameHt += e.CrTableHt;
        ScrFrameHt += UnitToScrY (e.CrTableHt);
        continue;
      }

      SetFrameLineInfo (line, y, sy, FrameHt, ScrFrameHt, TopClip, CellX, indent, p, 0, 0, col, sect, TopLeftMargin,
                        0, HasPict, sect, e.text[line].height, 0, 0);
      FrameHt = e.CrFrameHt;
      ScrFrameHt = e.CrScrFrameHt;
      indent = e.CrTableRowIndent;
      HasPict = e.CrHasPictFrames;
      if (True (e.text[line].flags2 & 0x400)) e.TotalPictText = GetLinePictTextFID (line, sect);
    }
    e.TotalFrames = frm;
    InitFrame (frm);
    e.CrTableHt = TopClip;
    return line - 1;
  }

  int CopyTblHdrFrames (int fromPage, int toPage,
                        int startFrame, int pageTop, int leftCol) {

    int  f, first, last, cr, row, hdrTop, hdrLeft;

    first = last = -1;
    
    // Walk back from the slot before startFrame over this page's cell frames; a paragraph frame,
    // an earlier page or a non-empty non-cell frame ends the search, and once header frames are
    // found the first non-header frame ends the run.
    for (f=startFrame-1; f>=0; f--) {

      if (e.frame[f].PageNo < fromPage) break;
      if (e.frame[f].ParaFrameId > 0) break;
      
      cr = e.frame[f].CellId;
      if (cr == 0 && !e.frame[f].empty) break;

      // 0x4: header row flag
      row = e.cell[cr].row;
      if ((e.cell[cr].level != 0) ||
            (False(e.TableRow[row].flags & 4))) {

        if (last != -1) break;
        continue;
      }
      if (last == -1) last = f;
      first = f;
    }

    if (last == -1) return 0;
    hdrTop = e.frame[first].y;
    hdrLeft = e.frame[first].x;

    for (f=first; f<=last; f++) {

      // Copies go into slots from startFrame up, each shifted by its offset from the first header
      // frame; InitFrame readies the next free slot, which CrFrameNo records.
      e.frame[startFrame] = e.frame[f].copy();
      e.frame[startFrame].y = pageTop + (e.frame[f].y - hdrTop);
      e.frame[startFrame].x = leftCol + (e.frame[f].x - hdrLeft);
      ++startFrame;
      InitFrame (startFrame);
    }

    e.CrFrameNo = startFrame;
    // Height of the copied header block, e.g. first at y 100, last at y 140 with height 20 gives
    // 60.
    return e.frame[last].y + e.frame[last].height - e.frame[first].y;
  }

  boolean CellInLastVisibleRow (int cell, int page) {

    int  pageLevelRow, lastPageCell, row;

    row = e.cell[cell].row;
    pageLevelRow = LevelRow (e.cell[cell].level, e.PageInfo[page].LastRow);

    if (row == pageLevelRow) return true;
    // A spanning cell counts when a cell in the page's last row names it as its spanning cell.
    if (e.cell[cell].RowSpan == 1) return false;
    
    for (lastPageCell = e.TableRow[pageLevelRow].FirstCell; lastPageCell > 0;
         lastPageCell = e.cell[lastPageCell].NextCell) {

      if (e.CellAux[lastPageCell].SpanningCell == cell) return true;
    }
    return false;
  } 

  int ApplyParentCellLimitY (int frame, int cell, int y, boolean isFixed) {

    int  parentCell, row, pcFrame, first, last, lastY;

    // Set before the early returns so the flag always reflects this call.
    e.CrIsFixedHt = isFixed;
    parentCell = e.cell[cell].ParentCell;
    if (parentCell <= 0) return y;
    if (e.cell[parentCell].RowSpan > 1) return y;
    
    row = e.cell[parentCell].row;
    lastY = y;
    
    if (e.TableRow[row].MinHeight < 0) {

      first = 0;
      last = e.FirstPage2Frame-1;
      if (frame >= e.FirstPage2Frame) {
        first = e.FirstPage2Frame;
        last = e.TotalFrames-1;
      }

      for (pcFrame=first; pcFrame<=last; pcFrame++) {
        if (e.frame[pcFrame].CellId == parentCell) break;
      }

      if (pcFrame <= last) {
        // Clamp y to the bottom of the parent cell's frame, then continue up the parent chain.
        if (e.frame[pcFrame].y + e.frame[pcFrame].height < lastY) {
          lastY = (e.frame[pcFrame].y +
                   e.frame[pcFrame].height);
        }
        frame = pcFrame;
      }
      isFixed = true;
    }

    e.CrIsFixedHt = isFixed;
    return ApplyParentCellLimitY (frame, parentCell, lastY, isFixed);
  } 

  boolean MapRtlCol (int[] startFrame, int[] xArray,
                     int[] colWidth, int spacing, int lastFrame, 
                     int columns) {

    int  extent, startY, stopFrame, thisWidth, offset, col;
    int  f, frame, shift;

    extent = 0;
    // Every column but the last carries the spacing; widths 100 and 100 with spacing 10 give 110,
    // 100 and extent 210, so column 0 starts at 100 and column 1 at 0.
    for (col=0; col<columns; col++) {

      if (col + 1 < columns) colWidth[col] += spacing;
      extent += colWidth[col];
    }
    startY = extent;
    
    for (col=0; col < columns; col++) {

      if (col + 1 < columns)
        stopFrame = startFrame[col+1] - 1;
      else stopFrame = lastFrame - 1;

      thisWidth = colWidth[col];
      startY -= colWidth[col];
      shift = xArray[col] - xArray[0];
      offset = startY + xArray[0];

      for (f=startFrame[col]; f<=stopFrame; f++) {
        if (e.frame[f].ParaFrameId > 0) continue;

        frame = e.frame[f].x - xArray[col];
        e.frame[f].x = offset + frame;

        if (e.frame[f].CellId == 0) {
          e.frame[f].width = thisWidth;
          e.frame[f].SpaceLeft =
            e.frame[f].SpaceRight = 0;

          if (col + 1 < columns)
            e.frame[f].SpaceLeft = spacing;
          continue;
        }

        if (col != 0) {
          e.frame[f].x -= spacing;
          if (e.BorderShowing) e.frame[f].x -= spacing;
        }
      }
    }

    return true;
  }

  /**
   * Mirrors the cell across its row: endAdj is the gap from the cell's right edge to the row's
   * right edge, e.g. row left 0 width 300, cell at 50 width 100 gives endAdj 150 and new x 150.
   */
  boolean MapRtlCell (int frame) {

    int  cell, firstFrame, lastFrame;
    int  left, width, parentCell, startY, parentFrame;
    int  row, sect, endAdj;

    cell = e.frame[frame].CellId;
    if (cell == 0) return true;
    // 0x40000: frame already handled for right-to-left flow
    if (True(e.frame[frame].flags & 0x40000)) return true;
    // Flag is set before any return so each frame is handled once, including through the parent
    // recursion below.
    e.frame[frame].flags |= 0x40000;

    row = e.cell[cell].row;
    if (!IsParaRtl (0, e.TableRow[row].flow, 0, e.DocTextFlow)) {

      e.TableRow[row].flags = ResetUintFlag (e.TableRow[row].flags,
                                             65536);
      return true;
    }

    firstFrame = e.TableRow[row].FirstFrame;
    left = e.frame[firstFrame].OrigX;

    lastFrame = e.TableRow[row].LastFrame;

    if (lastFrame < 0) return true;

    width = e.frame[lastFrame].OrigX + e.frame[lastFrame].width - left;

    if (e.cell[cell].level == 0) {
      if (e.BorderShowing) {
        sect = e.frame[frame].sect;
        width += (int) (e.TerSect [sect].RightMargin * e.UnitResX);
      }
    }

    endAdj = (e.frame[frame].OrigX - left);
    endAdj = width - endAdj - e.frame[frame].width;
    
    if (e.cell[cell].level > 0) {

      parentCell = e.cell[cell].ParentCell;
      parentFrame = e.CellAux[parentCell].FrameId;
      // A nested cell's x depends on its parent's mapped x, so the parent is mapped first.
      if (False(e.frame[parentFrame].flags & 0x40000)) {
        MapRtlCell (parentFrame);
      }
      startY = e.frame[parentFrame].x +
               e.frame[parentFrame].SpaceLeft;
      e.frame[frame].x = startY + endAdj;
    }
    else {

      e.frame[frame].x = e.frame[firstFrame].OrigX + endAdj;
    }

    e.frame[frame].flags |= 0x20000;
    e.TableRow[row].flags |= 0x10000;

    return true;
  }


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
        } else if ((True(e.PfmtId[e.text[line].pfmt].flags & 1) || RtlShift(line))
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
    /**
     * Whether a line not centred is shifted by its slack: a right-aligned line, and, since a
     * right-to-left line (flags2 0x100) is drawn mirrored, one with no alignment, as CPrt shifts it.
     */
    boolean RtlShift(int line) {
        int flags = e.PfmtId[e.text[line].pfmt].flags;
        boolean rtl = True(e.text[line].flags2 & 0x100);
        return True(flags & 2) && !rtl || False(flags & 0x803) && rtl && False(e.TerFlags6 & 0x40000000);
    }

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

  /**
   * Lays out the frames for the nested table that starts at or after current_line, one level below
   * table_level. Results come back through e.CrFrameNo, e.CrTableHt and e.CrHasPictFrames. The
   * return value is the last line consumed, so the caller's line++ resumes after it.
   */
  int CreateSubTableFrames(
     int current_line,
     int table_level,
     int current_frame,
     int table_ht,
     int current_x,
     int current_page,
     int current_sect,
     int anchor_y,
     int scr_anchor_y,
     int clip_x1,
     int clip_y1,
     int clip_x2,
     int clip_y2,
     int is_frame,
     int border_frame,
     boolean has_pict_frames,
     int pict_frame,
     int pict_text_frame,
     int superscript,
     boolean first_table) {

    int            line, cell_threshold;
    int            ParentCell, row;
    int            FirstFrameInLine = -1;
    int            FirstLine = -1, LastLine = 0;
    int            tab;
    int            th = 0;	/* nested table ht */
    boolean        EOT = false;	/* End of table */
    int            frame_ht, scr_frame_ht;
    int            total_height, scr_total_height;
    int            cid, cellx, cw, base_x;
    int            cell_width = 0;
    int            cell_framed = 0;
    int            scr_th = 0;
    int            CurTableRowIndent = 0;
    int            shift_from = -1;	/* first frame of a nested table that may need an x shift */
    Color[]        borderColours = new Color[4];

    // Cells at this level are the ones framed here. Deeper lines recurse.
    cell_threshold = table_level + 1;

    dm("CreateSubTableFrames");

    // These are set before any early return, so a caller always reads back at least the values it
    // passed in.
    e.CrFrameNo = current_frame;
    e.CrTableHt = table_ht;
    e.CrHasPictFrames = has_pict_frames;

    if (e.text[current_line].cid == 0) {
      return current_line; // if its not in table
    }

    // Find the cell id of the first line of the nested table.
    tab = 0;
    // Meeting a line back at table_level first means no nested table follows, so only the lines
    // before it are consumed.
    for (line = current_line; line < e.TotalLines; line++) {
      if (TableLevel(line) == table_level) {
        return (line - 1);
      }

      if (TableLevel(line) == table_level + 1) {
        tab = e.text[line].cid;
        break;
      }
    }

    if (tab == 0) {
      return e.TotalLines - 1;
    }
    ParentCell = e.cell[tab].ParentCell;
    row = e.cell[ParentCell].row;

    int lmt = TwipsToUnitX(CellLeftMargin(ParentCell));
    int rmt = TwipsToUnitX(CellRightMargin(ParentCell));

    // Get the width available for creating child frames.
    cw = TwipsToUnitX(e.cell[ParentCell].width)
            - lmt - rmt;

    // Offset the x to account for the left margin.
    base_x = current_x + lmt;

    // A nested parent cell that starts its row is offset by the row indent.
    if ((e.cell[ParentCell].PrevCell <= 0) && (e.cell[ParentCell].level > 0)) {
      row = e.cell[ParentCell].row;
      base_x += e.TableRow[row].CurIndent;
    }

    // Get the y component for the cell, this is the offset from which
    // we start to place the nested tables
    int top_normal_clip = 0;
    int top_normal_scr_clip = 0;

    // Border and padding are added only on the first subtable row. A later table in the same cell
    // gets no top offset unless the margin rule below applies.
    if (IsFirstSubtableRow(current_line)) {
      GetCellFrameBorder(ParentCell, current_page, borderColours);

      int top = e.CrTopWidth;
      int bot = e.CrBotWidth;

      top += CellTopPad(ParentCell);
      bot += CellBotPad(ParentCell);

      if (!first_table) {
        top = 0;
      }

      // In a vertical indent cell the margin applies to the top.
      if (True(e.CellAux[ParentCell].flags & 2)) {
        top = e.cell[ParentCell].margin;
      }

      top_normal_clip = TwipsToUnitY(top);
      top_normal_scr_clip = UnitToScrY(top_normal_clip);
    }

    InitFrame(current_frame);

    frame_ht = 0;
    scr_frame_ht = 0;
    cellx = base_x;
    total_height = 0;
    scr_total_height = 0;
    cid = 0;

    for (line = current_line; ; line++) {

      // If the next level of cells isn't the level we started at.
      if (TableLevel(line) < cell_threshold) {
        EOT = true;
      }

      // Falling out of this block ends the method, which happens only when EOT is set. Every path
      // with EOT clear leaves by break next_line, which moves on to the next line.
      next_line: {
        // Skip lines that belong to another page or column.
        if (line < e.TotalLines && pict_frame == 3
                && True(e.text[line].cid) && !EOT) {
          int columns = e.TerSect[current_sect].columns;
          if (e.text[line].page != current_page
                  || columns > 1 && border_frame != e.text[line].col) {
            // The skipped line is not counted in FirstLine or LastLine.
            break next_line;
          }
        }

        if (FirstLine < 0) {
          // Set the starting line of the cell.
          LastLine = line;
          FirstLine = line;
        }

        // prev_line is the last line of the cell being closed. The line that caused the change
        // opens the next cell.
        int prev_line = LastLine;
        LastLine = line;

        int line_ht = 0;
        if (line < e.TotalLines) {
          line_ht = e.text[line].height;
        }

        boolean cellChange = false;
        boolean rowChange = false;

        int prev_cell = cid;
        if ((line < e.TotalLines) && (!EOT)) {
          cid = LevelCell(cell_threshold, line);
        } else {
          cid = 0;
        }

        // With EOT and no previous or current cell, there is nothing to close.
        if (!EOT || prev_cell != 0 || cid != 0) {
          int curRow = e.cell[cid].row;
          int prevRow = e.cell[prev_cell].row;

          if ((cid != prev_cell) && (prev_cell != 0)) {
            cellChange = true;
          }

          if ((curRow != prevRow) && (prevRow != 0) && (prev_cell != 0)) {
            rowChange = true;
          }

          // The end of the table closes both the cell and the row.
          if (EOT) {
            rowChange = true;
            cellChange = true;
          }

          if (cellChange || rowChange) {
            int old_cellx = cellx;
            CreateCellFrame(cell_threshold,
                    current_frame, anchor_y, scr_anchor_y, frame_ht, scr_frame_ht,
                    top_normal_clip, top_normal_scr_clip,
                    FirstFrameInLine, total_height,
                    scr_total_height, cellx,
                    CurTableRowIndent, current_page,
                    is_frame, border_frame, current_sect,
                    prev_cell, cell_framed,
                    FirstLine, prev_line,
                    scr_th, rowChange,
                    cell_width, cw, 1, 0, cw, base_x, cw,
                    pict_text_frame, superscript);

            // Move the frames of nested tables along with the cell.
            if (cellx > old_cellx && shift_from >= 0) {
              for (int f = shift_from; f < current_frame; f++) {
                int frameCell = e.frame[f].CellId;
                if (frameCell > 0 && e.cell[frameCell].level > cell_threshold) {
                  e.frame[f].x += cellx - old_cellx;
                }
              }
              shift_from = -1;
            }

            current_frame = e.CrFrameNo;
            int new_frame_ht = e.CrFrameHt;
            int new_scr_frame_ht = e.CrScrFrameHt;
            FirstFrameInLine = e.CrFirstCellFrame;
            total_height = e.CrTableRowHeight;
            scr_total_height = e.CrScrTableRowHeight;
            int new_cellx = e.CrCellX;
            cell_framed = e.CrCellFramed;
            cell_width = e.CrCellWidth;
            FirstLine = LastLine;

            // Only a finished row adds its height to the top offset.
            if (!rowChange) {
              new_scr_frame_ht = 0;
              new_frame_ht = 0;
            }
            top_normal_clip += new_frame_ht;
            top_normal_scr_clip += new_scr_frame_ht;

            scr_frame_ht = 0;
            frame_ht = 0;
            // The next cell starts just after the one framed. For example, CrCellX 200 and width
            // 150 give 350. A new row starts again at base_x.
            cellx = new_cellx + cell_width;

            if (rowChange) {
              cellx = base_x;
            }
          }  // cell_change

          if (!EOT) {
            if ((line < e.TotalLines) && (TableLevel(line) > cell_threshold)) {
              int test_x = cellx;
              int firstCell = 0;
              boolean currentx_flag = false;

              if (current_line < e.TotalLines) {
                firstCell = LevelCell(cell_threshold, current_line);
              }

              // Adds the widths of the cells before the nested one so test_x lands on its cell.
              // When this is the first cell seen, the count runs from the row's first cell. When
              // following prev_cell in the same row, it counts only the cells between them. Both
              // walks stop at 0 if the target is never reached.
              if ((firstCell > 0) && (e.cell[cid].PrevCell > 0)) {
                if (prev_cell == 0) {
                  int firstRow = e.cell[firstCell].row;
                  for (int count = e.TableRow[firstRow].FirstCell;
                       count > 0 && count != firstCell;
                       count = e.cell[count].NextCell) {
                    test_x += TwipsToUnitX(e.cell[count].width);
                  }
                  currentx_flag = true;
                }

                if ((prev_cell > 0) && (prev_cell != cid)
                        && (e.cell[prev_cell].row == e.cell[cid].row)) {
                  for (int count = e.cell[prev_cell].NextCell;
                       count > 0 && count != cid;
                       count = e.cell[count].NextCell) {
                    test_x += TwipsToUnitX(e.cell[count].width);
                  }
                  currentx_flag = true;
                }
              }

              if ((shift_from < 0) && !currentx_flag) {
                shift_from = current_frame;
              }

              // The recursion returns the last line of the deeper table, so this loop's line++
              // continues after it. The anchor sits below the rows already closed plus what this
              // cell holds so far.
              line = CreateSubTableFrames(
                        line, cell_threshold,
                        current_frame, th,
                        test_x, current_page,
                        current_sect,
                        anchor_y + top_normal_clip + frame_ht,
                        scr_anchor_y + top_normal_scr_clip + scr_frame_ht,
                        clip_x1, clip_y1,
                        clip_x2, clip_y2,
                        is_frame, border_frame,
                        has_pict_frames, pict_frame,
                        pict_text_frame,
                        superscript,
                        false);

              current_frame = e.CrFrameNo;
              th = e.CrTableHt;
              has_pict_frames = e.CrHasPictFrames;
              // The deeper table's height stacks under the content already placed in the current
              // cell.
              frame_ht += th;
              scr_frame_ht += UnitToScrY(th);
              break next_line;
            }

            if (line < e.TotalLines) {
              // Either a non nested line or cell block
              SetFrameLineInfo(line,
                      anchor_y, scr_anchor_y, frame_ht, scr_frame_ht,
                      top_normal_clip, cellx, CurTableRowIndent,
                      current_page, clip_x1, clip_y1, clip_x2, clip_y2,
                      is_frame, border_frame, has_pict_frames, current_sect,
                      line_ht, current_line, base_x);

              frame_ht = e.CrFrameHt;
              scr_frame_ht = e.CrScrFrameHt;
              CurTableRowIndent = e.CrTableRowIndent;
              has_pict_frames = e.CrHasPictFrames;
            }

            if ((line < e.TotalLines) && True(e.text[line].flags2 & 0x400)
                    && (!(e.text[line].fid > 0
                    && e.ParaFrame[e.text[line].fid].pict > 0))) {
              e.TotalPictText = GetLinePictTextFID(line, clip_y2);
            }
            break next_line;
          }
        }

        // End of the table: report the results to the caller.
        e.CrFrameNo = current_frame;
        // The reported height is the top offset plus every finished row.
        e.CrTableHt = top_normal_clip;
        e.CrHasPictFrames = has_pict_frames;
        // line is the first line outside the table.
        return line - 1;
      }
    } // end of line scan
  }

  boolean CreateCellFrame(int level, int frm, int wy, int cy, int hframe,
      int chframe, int py, int sy, int topfrm, int hrow, int chrow, int x,
      int unused1, int page, int unused2, int c, int sect, int cell, int framed,
      int first, int last, int flag, boolean PrintLine, int cellWidth, int width,
      int cols, int rightx, int maxx, int rightmargin, int leftmargin,
      int boxframe, int paraframe) {
    boolean newrow;
    int row, i, j, k;
    int minh, adjust;
    int spcbef, spc, gap, bottom, bottop;
    int twps, ht, rowColHt;
    int lf, rf, tpw, bpw, ml, mr, cw;
    int px, px2, frmht, scrfrmht;
    Color colors[] = new Color[4];
    int vy, li;
    int cfrm, line;

    newrow = false;
    row = e.cell[cell].row;

    // The e.Cr* fields carry this method's state in and out: they are loaded from the arguments
    // here, FrameEmptyCells reads and updates them, and the final values are written back at the
    // end for the caller.
    e.CrFrameNo = frm;
    e.CrScrFrameHt = chframe;
    e.CrFrameHt = hframe;
    e.CrFirstCellFrame = topfrm;
    e.CrTableRowHeight = hrow;
    e.CrScrTableRowHeight = chrow;
    e.CrCellX = x;
    e.CrCellFramed = framed;
    e.CrCellWidth = cellWidth;

    // mark the frames of the repeated table header rows
    if (e.cell[cell].level > 0) {
      // Header rows repeated on this page get flag bits 0x5000 on the cell frame (applied below).
      if ((first >= e.PageInfo[page].TblHdrFirstLine)
          && (first <= e.PageInfo[page].TblHdrLastLine))
        flag |= 0x5000;
    }

    if (level > 0) {
      ml = TwipsToUnitX(CellLeftMargin(e.cell[cell].ParentCell));
      mr = TwipsToUnitX(CellRightMargin(e.cell[cell].ParentCell));
    }
    else {
      ml = 0;
      mr = 0;
    }

    // Shift down by the row's space before
    row = e.cell[cell].row;
    gap = e.TableRow[row].FrmSpcBef;
    if (gap > 0) {
      wy = wy + gap;
      cy = cy + UnitToScrY(gap);
    }

    // first cell of a row: start with the row's minimum height
    if (topfrm == -1) {
      topfrm = frm;

      minh = e.TableRow[row].MinHeight;
      // A negative MinHeight is dropped to 0 when TableAux flag 0x20000 is set. Otherwise its
      // magnitude is used at the next step.
      if ((minh < 0) && True(e.TableAux[row].flags & 0x20000))
        minh = 0;

      if (True(e.TableRow[row].flags & 0x10)
          && (minh > 0)
          && False(e.TableAux[row].flags & 0x40000))
        minh = 0;

      if (minh < 0)
        minh = -minh;
      
      if (minh != 0) {
          // A positive minimum gets both paddings added. A negative one gets only the bottom
          // padding, and none at all when TerFlags10 bit 0x4 is set.
          if (e.TableRow[row].MinHeight > 0)
            minh = minh + CellTopPad(cell) + CellBotPad(cell);
          else if ((e.TableRow[row].MinHeight < 0)
              && False(e.TerFlags10 & 0x4))
            minh = minh + CellBotPad(cell);
      }

      // minimum picture height
      if (False(e.TableRow[row].flags & 0x10)
          && (e.TableRow[row].MinPictHeight > minh))
        minh = e.TableRow[row].MinPictHeight;

      hrow = TwipsToUnitY(minh);
      TwipsToScrY(minh);
      newrow = true;
    }

    // calculate maximum cell height (taking into account cell padding and borders)
    twps = GetCellFrameBorder(cell, page, colors);
    lf = e.CrLeftWidth;
    rf = e.CrRightWidth;
    tpw = e.CrTopWidth;
    bpw = e.CrBotWidth;

    // If two cells' borders touch, set the line widths accordingly
    if (e.cell[cell].PrevCell > 0) {
      i = e.cell[cell].PrevCell;
      if (True(e.cell[i].border & 1)
          && True(e.cell[cell].border & 1)) {
        // touching top borders
        if (e.cell[i].BorderWidth[0] == e.cell[cell].BorderWidth[0])
          tpw = e.CellAux[i].FrameTopWidth;
      }
      else if (False(e.cell[i].border & 1)
          && False(e.cell[cell].border & 1)) {
        // not touching top borders
        if (e.CellAux[i].FrameTopWidth == 0)
          tpw = 0;
      }
      if (True(e.cell[i].border & 2)
          && True(e.cell[cell].border & 2)) {
        // touching bottom borders
        if (e.cell[i].BorderWidth[1] == e.cell[cell].BorderWidth[1])
          bpw = e.CellAux[i].FrameBotWidth;
      }
      else if (False(e.cell[i].border & 2)
          && False(e.cell[cell].border & 2)) {
        // not touching bottom borders
        if ((e.cell[cell].RowSpan == 1) && (e.CellAux[i].FrameBotWidth == 0))
          bpw = 0;
      }
    }

    // Stored so that the next cell, which has this cell as its PrevCell, can compare against it.
    e.CellAux[cell].FrameTopWidth = tpw;
    e.CellAux[cell].FrameBotWidth = bpw;

    // space above the cell text
    if (True(e.CellAux[cell].flags & 2)) {
      // With CellAux flag 2 set, the cell margin replaces the top border plus padding.
      bottom = TwipsToUnitY(e.cell[cell].margin);
    }
    else {
      bottom = TwipsToUnitY(tpw + CellTopPad(cell));
    }

    // post-set bottom-space
    bottop = TwipsToUnitY(CellBotPad(cell) + bpw);

    // hframe arrives as the text height and gains the space above and below. For example, 200 + 30
    // + 45 = 275.
    hframe += bottom + bottop;
    chframe += UnitToScrY(bottom + bottop);

    // The cell minimum applies only to a single-row cell without flag 0x10 that starts and ends on
    // the same page.
    if ((hframe < TwipsToUnitY(e.CellAux[cell].MinHeight))
        && (e.cell[cell].RowSpan == 1)
        && False(e.cell[cell].flags & 0x10)) {
      adjust = 1;
      if ((e.TableRow[row].MinHeight > 0)
          && True(e.TableRow[row].flags & 0x10))
        adjust = 0;

      if ((adjust != 0)
          && (e.CellAux[cell].FirstPage == e.CellAux[cell].LastPage)) {
        hframe = TwipsToUnitY(e.CellAux[cell].MinHeight);
        chframe = UnitToScrY(hframe);
      }
    }

    ht = 0;
    if (False(e.TableRow[row].flags & 0x10)
        && IsLastSpannedCell(cell)) {
      // last cell of a vertical span
      ht = GetLastSpannedCellHeight(cell, page);
    }
    else if (((e.cell[cell].RowSpan == 1) || IsPageLastRow(e.cell[cell].row, page))
        && False(e.cell[cell].flags & 0x10)) {
      ht = hframe;
      // Rotated text asks for a fixed 720 twips (half an inch) instead of its text height.
      if (e.cell[cell].TextAngle != 0)
        ht = TwipsToUnitY(720);

      // mind the space-before
      if (True(e.cell[cell].flags & 0x10000))
        ht = ht + e.CellAux[cell].SpaceBefore;
    }

    // The cell raises the row height only when MinHeight is non-negative or TableAux flag 0x20000
    // is set. Otherwise a negative minimum holds the row at its set height.
    if (((e.TableRow[row].MinHeight >= 0) || True(e.TableAux[row].flags & 0x20000))
        && (ht > hrow))
      hrow = ht;

    if (PrintLine && (hrow == 0) && (e.cell[cell].RowSpan > 1)
        && (page == e.CellAux[cell].LastPage)
        && True(e.TableRow[row].flags & 0x10)
        && (e.CellAux[cell].LastPage != e.CellAux[cell].FirstPage))
      hrow = e.CellAux[cell].LastPageHt;
    // On the row's first page, at its first column, the height is capped by FirstPageHt.
    if (True(e.TableRow[row].flags & 0x10)
        && (e.TableAux[row].FirstPage == page)
        && (e.TableAux[row].FirstCol == c)
        && (e.TableAux[row].FirstPageHt > 0)
        && (e.TableAux[row].FirstPageHt < hrow))
      hrow = e.TableAux[row].FirstPageHt;

    // On the row's last page, at its last column, the height is raised to TopRowHt.
    if (True(e.TableRow[row].flags & 0x10)
        && (e.TableAux[row].LastPage == page)
        && (e.TableAux[row].LastCol == c)
        && (e.TableAux[row].TopRowHt > 0)
        && (e.TableAux[row].TopRowHt > hrow))
      hrow = e.TableAux[row].TopRowHt;

    // page and column specific row height
    rowColHt = GetRowPageColHeight(row, page, c);

    // A page/column height of 0 or more overrides every adjustment above. A negative value means
    // there is none, which is also tested near the end, for a spanning cell's zero height.
    if (rowColHt >= 0)
      hrow = rowColHt;
    chrow = UnitToScrY(hrow);

    e.CellAux[cell].PageFrameHt = hframe;

    if (PrintLine) {
      row = e.cell[cell].row;

      // look for a visible line in the row's frames
      for (cfrm = topfrm; cfrm <= frm; cfrm++) {
        i = e.frame[cfrm].PageLastLine;
        j = e.frame[cfrm].PageFirstLine;

        if (!e.frame[cfrm].empty) {
          // The current frame's line range is not stored in the frame yet, so it comes from the
          // first and last arguments.
          if (cfrm == frm) {
            j = first;
            i = last;
          }

          for (li = j; li <= i; li++) {
            k = e.text[li].height;
            // A line of length 1 holds only the paragraph mark.
            if ((k > 0) && (e.text[li].len == 1)) {
              if (LineInfo(li, 0x10) && IsHiddenLine(li))
                // single-CR line is hidden: do not display it
                k = 0;
            }
            if (k != 0)
              break;
          }

          if (li <= i)
              break;
        }
      }

      if (cfrm > frm) {
        // this cell encompasses only hidden lines
        hrow = 0;
        chrow = 0;
      }

      e.TableRow[row].height = hrow;
      e.TableAux[row].height = hrow;
      if (True(e.TableRow[row].flags & 0x10)
          && (e.TableAux[row].FirstPage == page))
        e.TableAux[row].BotRowHt = hrow;

      // apply the row height to the row's frames
      for (i = topfrm; i <= frm; i++) {
        // Only frames at this nesting level take the row height.
        if (e.frame[i].level == level) {
          e.frame[i].height = hrow;
          e.frame[i].ScrHeight = chrow;

          // track the lowest row end on the page
          if ((i < frm) && (!e.frame[i].empty)) {
            cfrm = e.frame[i].PageFirstLine;
            line = e.text[cfrm].pfmt;
            if (False(e.PfmtId[line].flags & 0x3000)) {
              vy = e.frame[i].y + e.frame[i].height;
              if (vy > e.PageInfo[page].LastRowEndY)
                e.PageInfo[page].LastRowEndY = vy;
            }
          }
        }
      }
    }

    if (newrow) {
      row = e.cell[cell].row;
      // empty frame for the row's space before
      if (e.TableRow[row].FrmSpcBef > 0) {
        spc = e.TableRow[row].FrmSpcBef;
        e.frame[frm].empty = true;
        e.frame[frm].PageNo = page;
        e.frame[frm].level = level;
        e.frame[frm].sect = sect;
        e.frame[frm].x = x;
        // wy was already moved down by gap, so the frame is placed spc above it. For example, wy
        // 100 and gap 40 give wy 140, a frame at 100 of height 40, and the row starting at 140.
        e.frame[frm].y = wy + py - spc;
        e.frame[frm].ScrY = cy + sy - UnitToScrY(spc);
        e.frame[frm].width = width;
        e.frame[frm].BoxFrame = boxframe;
        e.frame[frm].ParaFrameId = paraframe;
        if (paraframe > 0)
          e.frame[frm].ZOrder = e.ParaFrame[paraframe].ZOrder;

        if ((!e.BorderShowing) && (level == 0))
          e.frame[frm].flags |= 1;

        e.frame[frm].height = spc;
        e.frame[frm].ScrHeight = UnitToScrY(spc);
        frm++;
        InitFrame(frm);

        // topfrm was set to frm at the start of the row, so this moves it past the space-before
        // frame. The later loops that start at topfrm then skip that frame.
        if (topfrm >= 0)
          // update row's first cell frame
          topfrm = frm;
      }
      e.TableRow[row].FirstFrame = frm;

      // empty frame for the row indent
      row = e.cell[cell].row;
      e.frame[frm].empty = true;
      e.frame[frm].PageNo = page;
      e.frame[frm].level = level;
      e.frame[frm].sect = sect;
      e.frame[frm].y = wy + py;
      e.frame[frm].ScrY = cy + sy;
      e.frame[frm].BoxFrame = boxframe;
      e.frame[frm].ParaFrameId = paraframe;
      if (paraframe > 0)
        e.frame[frm].ZOrder = e.ParaFrame[paraframe].ZOrder;

      e.frame[frm].CellId = cell;
      e.frame[frm].width = e.TableRow[row].CurIndent;
      e.frame[frm].x = x;
      e.frame[frm].border = 0;
      e.frame[frm].RowId = row;
      e.frame[frm].height = hrow;
      chframe = chrow;
      e.frame[frm].ScrHeight = chrow;
      e.frame[frm].flags |= 0x80000;
      x += e.frame[frm].width;
      if (newrow)
        // remember where the row's frames begin
        e.TableAux[row].FrmBegX = e.frame[frm].x;

      frm++;
      InitFrame(frm);
    }

    // frames for the empty cells before this cell
    FrameEmptyCells(row, framed, cell, x, wy + py, hrow, frm, sect, page);
    spcbef = e.CrCellFramed;
    px = e.CrPx;
    frm = e.CrFrameNo;

    // the frame of the cell itself
    TwipsToUnitX(e.cell[cell].margin);
    ml = TwipsToUnitX(CellLeftMargin(cell));
    mr = TwipsToUnitX(CellRightMargin(cell));
    cw = TwipsToUnitX(e.cell[cell].width);
    e.frame[frm].empty = false;
    e.frame[frm].PageNo = page;
    e.frame[frm].level = level;
    e.frame[frm].sect = sect;
    e.frame[frm].PageFirstLine = first;
    e.frame[frm].PageLastLine = last;
    e.frame[frm].y = wy + py;
    e.frame[frm].ScrY = cy + sy;
    e.frame[frm].BoxFrame = boxframe;
    e.frame[frm].ParaFrameId = paraframe;
    if (paraframe > 0)
      e.frame[frm].ZOrder = e.ParaFrame[paraframe].ZOrder;

    e.frame[frm].shading = e.cell[cell].shading;
    e.frame[frm].BackColor = e.cell[cell].BackColor;
    
    // a cell without its own color takes the fill color of the
    // nearest parent cell that has one
    if ((e.cell[cell].BackColor == CLR_WHITE)
        && (e.cell[cell].ParentCell > 0)
        && False(e.cell[cell].flags & 0x4000)) {
      i = e.cell[cell].ParentCell;
      while ((i > 0) && (e.cell[i].BackColor == CLR_WHITE)
          && !True(e.cell[i].flags & 0x4000))
        i = e.cell[i].ParentCell;

      if (i > 0) {
        e.frame[frm].BackColor = e.cell[i].BackColor;
        e.frame[frm].flags |= 0x400;//CFLAG_USEFILLCOLOR
      }
    }

    e.frame[frm].flags |= flag;
    if (True(e.cell[cell].flags & 0x4000))
      e.frame[frm].flags |= 0x400;//CFLAG_USEFILLCOLOR
    // A cell with flag 0x10 gets no fill, and below it gets zero height.
    if (True(e.cell[cell].flags & 0x10)) {
      e.frame[frm].BackColor = CLR_WHITE;
      e.frame[frm].flags = ResetUintFlag(e.frame[frm].flags, 0x400);
    }
    e.frame[frm].x = px;
    e.frame[frm].width = cw;
    e.frame[frm].SpaceLeft = ml + TwipsToUnitX(e.CellAux[cell].LeftOlSpace);
    e.frame[frm].SpaceRight = mr + TwipsToUnitX(e.CellAux[cell].RightOlSpace);

    // right end of the row's frames
    e.TableAux[row].FrmEndX = (e.frame[frm].x + e.frame[frm].width);

    e.frame[frm].border = twps;
    // BorderWidth index order is 0 top, 1 bottom, 2 left, 3 right.
    e.frame[frm].BorderWidth[2] = lf;
    e.frame[frm].BorderWidth[3] = rf;
    e.frame[frm].BorderWidth[0] = tpw;
    e.frame[frm].BorderWidth[1] = bpw;
    for (i = 0; i < 4; i++)
      e.frame[frm].BorderColor[i] = colors[i];
    e.frame[frm].RowId = row;

    if (True(e.cell[cell].flags & 0x10)) {
      e.frame[frm].TextHeight = e.frame[frm].ScrHeight = e.frame[frm].height = 0;
    }
    else {
      // The text height includes the top space but not the bottom space.
      e.frame[frm].TextHeight = chframe - UnitToScrY(bottop);
      e.frame[frm].height = hrow;
      e.frame[frm].ScrHeight = chrow;
    }

    // lf and rf are reused to keep the row height for the returned frame height at the end.
    lf = hrow;
    rf = chrow;
    e.frame[frm].SpaceTop = bottom;
    e.frame[frm].SpaceBot = bottop;
    e.frame[frm].CellId = cell;
    framed = cell;

    frm++;
    InitFrame(frm);

    i = e.frame[frm - 1].x + e.frame[frm - 1].width;

    if (PrintLine) {
      // frames for the empty cells after this cell, then the row end frame
      FrameEmptyCells(row, framed, 0, i, e.frame[frm - 1].y,
          e.frame[frm - 1].height, frm, sect, page);
      spcbef = e.CrCellFramed;
      px2 = e.CrPx;
      frm = e.CrFrameNo;
      e.TableRow[row].LastFrame = frm;
      e.frame[frm].empty = true;
      e.frame[frm].PageNo = page;
      e.frame[frm].level = level;
      e.frame[frm].y = e.frame[frm - 1].y;
      e.frame[frm].ScrY = e.frame[frm - 1].ScrY;
      e.frame[frm].x = px2;
      e.frame[frm].BoxFrame = boxframe;
      e.frame[frm].ParaFrameId = paraframe;
      if (paraframe > 0)
        e.frame[frm].ZOrder = e.ParaFrame[paraframe].ZOrder;

      e.frame[frm].width = rightmargin + leftmargin + rightx - px2;
      // Adjust frame width to right-margin
      if (level == 0) {
        if (paraframe > 0) {
          // Inside a paragraph frame, the row end stops at the box frame's inner right edge. cy is
          // reused as scratch here.
          cy = e.frame[boxframe].x + e.frame[boxframe].width
              - e.frame[boxframe].BorderWidth[3];
          e.frame[frm].width = cy - e.frame[frm].x;
        }
        else if (e.BorderShowing) {
          // A column other than the last only gets flag 0x400000 and keeps the width computed
          // above from the margins.
          if ((cols != 1) && !((c + 1) == cols)) {
            e.frame[frm].flags |= 0x400000;
          }
          else {
            sect = e.frame[frm - 1].sect;
            e.frame[frm].width = maxx - e.LeftBorderWidth
                - (int) (e.TerSect[sect].RightMargin * e.UnitResX)
                - px2;
          }
        }
        else {
          e.frame[frm].flags |= 1;
          if ((c + 1) < cols)
            e.frame[frm].flags |= 0x400000;
        }
      }
      // Clamped because the margin arithmetic can go past the frame's x.
      if (e.frame[frm].width < 0)
        e.frame[frm].width = 0;

      e.frame[frm].height = e.frame[frm - 1].height;
      e.frame[frm].ScrHeight = e.frame[frm - 1].ScrHeight;
      e.frame[frm].sect = e.frame[frm - 1].sect;
      e.frame[frm].RowId = e.frame[frm - 1].RowId;
      e.frame[frm].CellId = e.frame[frm - 1].CellId;
      e.frame[frm].flags |= flag | 0x100000;

      framed = 0;
      for (i = topfrm; i <= frm; i++) {
        if ((e.frame[i].level == level) && (!e.frame[i].empty)) {
          k = e.frame[i].PageFirstLine;
          line = e.text[k].pfmt;
          if (False(e.PfmtId[line].flags & 0x3000)) {
            j = e.frame[i].CellId;
            // A spanning cell's row height does not cover its content, so its own frame height is
            // used instead.
            minh = (e.cell[j].RowSpan > 1) ? e.CellAux[j].PageFrameHt : e.frame[i].height;

            if (e.frame[i].y + minh > e.PageInfo[page].LastRowEndY)
              e.PageInfo[page].LastRowEndY = e.frame[i].y + minh;
          }
        }
      }

      frm = frm + 1;
      InitFrame(frm);
      // A value of -1 tells the next call that a new row begins (checked at the top of the
      // method).
      topfrm = -1;
    }

    // The caller advances by the row height plus the space before. For example, 300 + 40 = 340.
    frmht = lf + gap;
    scrfrmht = rf + UnitToScrY(gap);
    // On the last page of a vertical span that crosses pages, with no page/column height, the cell
    // reports zero height.
    if ((rowColHt < 0) && (e.cell[cell].RowSpan > 1)
        && (e.CellAux[cell].LastPage > e.CellAux[cell].FirstPage)
        && (e.CellAux[cell].LastPage == page)
        && False(e.CellAux[cell].flags & 0x100)) {
      scrfrmht = 0;
      frmht = 0;
      hrow = 0;
      chrow = 0;
    }

    e.CrFrameNo = frm;
    e.CrScrFrameHt = scrfrmht;
    e.CrFrameHt = frmht;
    e.CrFirstCellFrame = topfrm;
    e.CrTableRowHeight = hrow;
    e.CrScrTableRowHeight = chrow;
    e.CrCellX = px;
    e.CrCellFramed = framed;
    e.CrCellWidth = cw;

    return true;
  }


	class ClsZOrder {
		double ZOrder;
		int level, FrameId, line, ParaFID, TextPos;
	}


	boolean SortFrames() {  // sort frames into the display order
	int i, j, AnyChanges, frame1, frame2, line1, line2, pfmt1, pfmt2, paraFID1, paraFID2, swap;
	double diff;
	ClsZOrder ar[]; boolean BkDraw1, BkDraw2;
        // DispFrame starts as the identity order, and it stands when no frame has a z-order, a
        // level or a para frame.
        AnyChanges= 0; e.FramesSorted= false;
        for (i= 0; i < e.TotalFrames; i++) {
            e.frame[i].DispFrame= i;
            if (e.frame[i].ZOrder != 0 || e.frame[i].level > 0)
                AnyChanges= 1;
            if (e.frame[i].ParaFrameId > 0)
                AnyChanges= 1;  // sort para frames always
        }
        if (AnyChanges == 0) return(true);
        ar=new ClsZOrder[e.TotalFrames];
        // A line of -1 marks a frame without an anchor line, and the comparison then reads pfmt 0
        // for it.
        for (i= 0; i < e.TotalFrames; i++) { ar[i]= new ClsZOrder(); ar[i].line= -1; };
        for (i= 0; i < e.TotalFrames; i++) { ar[i].ZOrder= e.frame[i].ZOrder;
            ar[i].level= e.frame[i].level;
            ar[i].FrameId= i;
            paraFID1= e.frame[i].ParaFrameId;
            if (!e.frame[i].empty) {
              if (paraFID1 > 0 && e.ParaFrame[paraFID1].ShapeType > 0)
                  ar[i].line= e.ParaFrame[paraFID1].AnchorLine;  // shapes use their anchor line
              else if (!e.frame[i].empty)
                  ar[i].line= e.frame[i].PageFirstLine;
              // A content frame of a para frame passes its line to the para frame's box frame, so
              // box and content sort on one anchor line.
              if (paraFID1 > 0 && e.frame[i].BoxFrame != i)
                  ar[e.frame[i].BoxFrame].line= ar[i].line;
              else if (e.frame[i].CellId > 0) {
                  // Empty neighbouring frames of the same cell take this frame's line, so they
                  // sort next to it.
                  if (i > 0 && e.frame[i-1].empty && e.frame[i-1].CellId == e.frame[i].CellId)
                      ar[i-1].line= ar[i].line;
                  if (i+1 < e.TotalFrames && e.frame[i+1].empty && e.frame[i+1].CellId == e.frame[i].CellId)
                      ar[i+1].line= ar[i].line; }
            }
            ar[i].ParaFID= e.frame[i].ParaFrameId;
// if paraframe pict/canvas, then zorder 0.2/0.1 to move over text
            if (e.frame[i].ParaFrameId > 0 && ar[i].ZOrder == 0) {
                paraFID1= e.frame[i].ParaFrameId;
                if (e.ParaFrame[paraFID1].pict > 0)
                    ar[i].ZOrder= 0.2;
                if (True(e.ParaFrame[paraFID1].flags & 0x380))
                    ar[i].ZOrder= 0.2;
                if (e.ParaFrame[paraFID1].canvas > 0)
                    ar[i].ZOrder= e.ParaFrame[e.ParaFrame[paraFID1].canvas].ZOrder+0.1;
                if (e.ParaFrame[paraFID1].FillPict > 0)
                    ar[i].ZOrder= -1.0;
            } ar[i].TextPos= 0;
            if (e.frame[i].ParaFrameId > 0 && ar[i].ZOrder == 0) { // add z ordering to pict and canvas to draw them later than text lines
                paraFID1= e.frame[i].ParaFrameId;
                if (e.ParaFrame[paraFID1].pict > 0)
                    ar[i].ZOrder= 0.2;
                if (True(e.ParaFrame[paraFID1].flags & 0x380))
                    ar[i].ZOrder= 0.2;
                if (e.ParaFrame[paraFID1].canvas > 0)
                    ar[i].ZOrder= e.ParaFrame[e.ParaFrame[paraFID1].canvas].ZOrder+0.1;
                if (e.ParaFrame[paraFID1].FillPict > 0)
                    ar[i].ZOrder= -1.0;
            }
            // 0x100 lies inside 0x1e0, so those frames get 30001 and sort after the other 0x1e0
            // frames at 30000.
            if (True(e.frame[i].flags & 0x1e0))
                ar[i].ZOrder= 30000;
            if (True(e.frame[i].flags & 0x100))
                ar[i].ZOrder= 30001;
            if (e.frame[i].ParaFrameId > 0 && e.frame[i].BoxFrame == i && False(e.frame[i].flags & 8) &&
                e.frame[i].empty)
                ar[i].ZOrder-= 0.1;  // empty shape object should be displayed before nonempty shape object
        }


        // Every pair i<j is compared and swapped in place, so the cost grows with the square of
        // TotalFrames. After a swap, the keys come from ar, not from e.frame.
        for (i= 0; i < e.TotalFrames; i++) for (j= i+1; j < e.TotalFrames; j++) {
            frame1= ar[i].FrameId; paraFID1= ar[i].ParaFID;
            frame2= ar[j].FrameId; paraFID2= ar[j].ParaFID;
            line1= ar[i].line; line2= ar[j].line;
            if (line1 >= 0 && line1 < e.TotalLines) pfmt1= e.text[line1].pfmt; else pfmt1= 0;
            if (line2 >= 0 && line2 < e.TotalLines) pfmt2= e.text[line2].pfmt; else pfmt2= 0;
            BkDraw1= True(e.ParaFrame[paraFID1].flags & 0x8000000);
            BkDraw2= True(e.ParaFrame[paraFID2].flags & 0x8000000);
            if (BkDraw1 && e.ParaFrame[paraFID1].ZOrder > 0)
                BkDraw1= false; if (BkDraw2 && e.ParaFrame[paraFID2].ZOrder > 0)
                BkDraw2= false;  // shape drawn before text may not have positive zorder
            if (True(e.ParaFrame[paraFID1].flags2 & 0x2000000)) BkDraw1= true;
            if (True(e.ParaFrame[paraFID2].flags2 & 0x2000000)) BkDraw2= true;
            // Two frames that are both flagged 0x1e0 compare by z-order alone. Otherwise, when the
            // anchor paragraphs differ in the 0x3000 bits, the one with 0x1000 comes first.
            if (True(e.frame[frame1].flags & 0x1e0) && True(e.frame[frame2].flags & 0x1e0))
                swap= ar[i].ZOrder > ar[j].ZOrder ? 1 : 0;
            else if ((e.PfmtId[pfmt2].flags & 0x3000) != (e.PfmtId[pfmt1].flags & 0x3000)) swap= (True(e.PfmtId[pfmt2].flags & 0x1000) && False(e.PfmtId[pfmt1].flags & 0x1000)) ? 1 : 0;
            // keep each frame in the para frame sequential
            else if (e.frame[frame1].ParaFrameId > 0 && e.frame[frame1].ParaFrameId == e.frame[frame2].ParaFrameId && e.frame[frame1].BoxFrame == frame2) swap= 1;
            else if (paraFID2 > 0 && paraFID1 > 0 && !BkDraw1 && BkDraw2) swap= 1;
            else if (paraFID2 > 0 && paraFID1 > 0 && BkDraw1 && !BkDraw2) swap= 0;
            else if (paraFID2 > 0 && paraFID1 == 0 && BkDraw2) swap= 1;
            else if (paraFID1 > 0 && paraFID2 == 0 && BkDraw1) continue;
            else if (paraFID1 > 0 && paraFID2 == 0 && !BkDraw1 && False(e.frame[frame2].flags & 0x1e0) && e.ParaFrame[paraFID1].ZOrder >= 0)
                swap= 1;
            else {
                // Fallback order is ascending z-order, then level, then the smaller ParaFID when
                // either is a para frame, then the anchor line.
                swap= 0;
                diff= ar[j].ZOrder - ar[i].ZOrder;
                if (diff < 0.0) swap= 1;
                else if (diff == 0.0) {
                    diff= ar[j].level - ar[i].level;
                    if (diff < 0.0)
                        swap= 1;
                    else if (diff == 0.0 && ar[j].ParaFID-ar[i].ParaFID < 0 && (ar[j].ParaFID > 0 || ar[i].ParaFID > 0))
                        swap= 1;
                    if (swap == 0 && ar[j].line < ar[i].line) swap= 1; // draw objects on the same level in line order
                }
            }
            if (swap != 0) {
                // Each field of the pair is exchanged through SwapDbls/SwapInts, and the other
                // half is read back from CrDouble/CrInt. All five fields must move together, or an
                // entry's FrameId would part from its sort keys. TextPos is always 0 here, so it
                // is left alone.
                ar[i].ZOrder= SwapDbls(ar[i].ZOrder,ar[j].ZOrder); ar[j].ZOrder= e.CrDouble;
                ar[i].level= SwapInts(ar[i].level,ar[j].level); ar[j].level= e.CrInt;
                ar[i].FrameId= SwapInts(ar[i].FrameId,ar[j].FrameId); ar[j].FrameId= e.CrInt;
                ar[i].line= SwapInts(ar[i].line,ar[j].line); ar[j].line= e.CrInt;
                ar[i].ParaFID= SwapInts(ar[i].ParaFID,ar[j].ParaFID); ar[j].ParaFID= e.CrInt;
            }
        }
        // DispFrame[i] is the frame drawn in position i.
        for (i= 0; i < e.TotalFrames; i++) {
          e.frame[i].DispFrame= ar[i].FrameId; }
        e.FramesSorted= true;
        return(true);
    }


	@Override boolean DeleteFrame() {  // delete current frame
	int j, jj, jPara, FirstLine;
	short[] ss;
        String s;
        if (!e.FrameClicked) return(true);
        // A frame anchored in a header/footer paragraph can be deleted only while headers and
        // footers are being edited.
        if (True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000) && !e.EditPageHdrFtr) { beep(); return(true); }
        jPara= e.text[e.CurLine].fid;
        if (False(jPara)) return(true);
        if (True(e.ParaFrame[jPara].flags2 & 0x2000)) return(true);
        // The first frame of a chain cannot be deleted while text flows on into later frames.
        if (e.ParaFrame[jPara].NextId > 0 && e.ParaFrame[jPara].PrevId == 0) { beep(); return(true); }  // first frame into which text flows
        if (True(e.ParaFrame[jPara].flags & 0x380))
           s = e.MsgString[152];
        else s = e.MsgString[153];
        // TerFlags bit 4 deletes without asking. Above 5000 lines, undo is released instead of
        // saved.
        if (False(e.TerFlags & 4)) {
            if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(e,
                    s,
                    e.TotalLines > 5000 ? e.MsgString[154]: "", // mTitle
                       JOptionPane.YES_NO_OPTION)) // mStyle
                return(true);
        }
// save undo
        if (e.TotalLines <= 5000) SaveUndo(jPara,0,0,0,'1'); else ReleaseUndo();
// select the lines of the frame
        j= e.CurLine; jj= j-1;
        while (jj >= 0 && e.text[jj].fid == jPara) jj--;
        // The selection spans all contiguous lines with this para frame id, from column 0 of the
        // first to the end of the last.
        e.HilightBegRow= FirstLine= jj+1; e.HilightBegCol= 0;
        j= e.CurLine; jj= j+1;
        while (jj < e.TotalLines && e.text[jj].fid == jPara) jj++;
        e.HilightEndRow= jj-1; e.HilightEndCol= e.text[e.HilightEndRow].len;
        e.HilightType= 1;
        // j holds TerOpFlags2, and bit 0x2000 is set only while the block is deleted. The flags
        // are restored below before j is reused for the chain links.
        j= e.TerOpFlags2; e.TerOpFlags2|= 0x2000;
        DeleteLineBlock(false);
        e.HilightType= 0;
        e.TerArg.modified++;
        if (e.ParaFrame[jPara].pict > 0) if (e.TerLocateFontId(e.ParaFrame[jPara].pict,0,0)) {
            MoveLineData(e.CrLine, e.CrCol, 1, 'D'); }
        e.TerOpFlags2= j;
        e.ParaFrame[jPara].InUse= false;
        if (e.ParaFrame[jPara].PrevId > 0) {
            j= e.ParaFrame[jPara].PrevId; jj= e.ParaFrame[jPara].NextId;
            e.ParaFrame[j].NextId= jj; e.ParaFrame[jj].PrevId= j;
            // When the deleted frame was last in its chain, the previous frame's last line gets a
            // ParaChar unless flag 1 is set. The new character takes the format of the character
            // before it, or 0 on an empty line.
            if (jj == 0 && j > 0 && FirstLine > 0 && e.text[FirstLine-1].fid == j) { // previous frame is now the last one: end it with a para char
                j= FirstLine-1; jj= e.text[j].len;
                if (False(e.text[j].flags & 1)) {
                    LineAlloc(j, j, jj+1); e.text[j].txt[jj]= e.ParaChar; ss= OpenCfmt(j); ss[jj]= (jj > 0) ? ss[jj-1]: 0; CloseCfmt(j); } } }
        Repaginate(false, true, 0, true);
        return(true);
    }


	@Override int LineTextAngle(int line) {  // return text angle for line
	int lPara, lCell, angle;
        angle=0;
        // A negative line is the frame id -line. A para frame's angle wins, and the cell's angle
        // is used only when that is 0.
        if (line < 0) return(GetFrameTextAngle(-line));
        else if (line >= e.TotalLines) return(0);
        lPara= e.text[line].fid;
        lCell= e.text[line].cid;
        if (lPara != 0) angle= e.ParaFrame[lPara].TextAngle;
        if (angle == 0 && lCell > 0) angle= e.cell[lCell].TextAngle;
        return(angle);
    }


	@Override int GetFrame(int line) {  // return page frame id for the line
	int j,jLast,lFrame; boolean FixedHeader;
	if (!e.TerArg.PageMode) return(0);
        jLast= -1; j= -1; FixedHeader= false;
        if (line >= 0 && line < e.TotalLines && True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) FixedHeader= true;
        // The fast path uses the line's own frame index when that frame is non-empty, lacks 0x1000
        // and 0x800, and spans the line. A frame index of -1 means the line has no frame.
        if (FixedHeader == false && line >= 0 && line < e.TotalLines) {
            lFrame=e.text[line].frame;
            if (lFrame == -1)
                return -1; // line not assigned to any frame
            if (lFrame >= 0 && lFrame < e.TotalFrames) {
                if (!e.frame[lFrame].empty) {
                    if (!(True(e.frame[lFrame].flags & 0x1000)) && !(True(e.frame[lFrame].flags & 0x800))) {
                        if (line >= e.frame[lFrame].PageFirstLine && line <= e.frame[lFrame].PageLastLine) {
                            return(lFrame); } } } } }
        for (j=0;j<e.TotalFrames;j++) {
            if (!e.frame[j].empty)
                if (!(True(e.frame[j].flags & 0x800)))
                    if (line >= e.frame[j].PageFirstLine && line <= e.frame[j].PageLastLine) {
                        // Header/footer lines keep scanning and return the last match. On the
                        // first frame page, a match above FirstPageHeight is returned at once. The
                        // result is -1 when nothing spans the line.
                        if (FixedHeader== false) return (j);
                        jLast= j;
                        if (e.CurPage== e.FirstFramePage && e.frame[j].y < e.FirstPageHeight) return(j);
                    }
        }
        return(jLast);
    }


	@Override boolean IsSpaceTakingFrame(int frame) {  // tells whether given frame is space taking frame
	// A negative value is a font id whose ParaFID names the para frame, and an out-of-range font
	// gives false.
	if (frame < 0) {
	  frame= -frame;  // font id --> para frame id
	  if (frame < 0 || frame >= e.TotalFonts) return(false); frame= e.TerFont[frame].ParaFID; }
        // Only a para frame with flags2 0x10000 set, and with neither flags2 0x1100 nor flags
        // 0x6c, takes space.
        if (False(e.ParaFrame[frame].flags2 & 0x10000)) return(false);
        if (True(e.ParaFrame[frame].flags2 & 0x1100)) return(false);
       if (True(e.ParaFrame[frame].flags & 0x6c)) return(false);
       return(true);
    }


	@Override boolean InitFrame(int frame) {  // init frame
	int i, k;
        // The array grows by 20 while it is under 100 slots and by 50 after that, until the frame
        // fits. MaxFrames 60 with frame 70 gives 80, and MaxFrames 90 with frame 95 gives 140.
        // Only the first k slots are copied, and the rest stay null until initialised.
        if (frame +10 >= e.MaxFrames) {
            k= e.MaxFrames;
            while (frame >= e.MaxFrames) {
                if (e.MaxFrames + 10 < 100) e.MaxFrames += 20;
                else e.MaxFrames += 50; }
            CTc.ClsFrame[] hlp;
            hlp= e.frame;
            e.frame = new CTc.ClsFrame[e.MaxFrames];
            for(i=0;i<k;i++)e.frame[i]=hlp[i];  // copy old frames
        }
        e.frame[frame]= new CTc.ClsFrame();
        e.frame[frame].ScrWidth= e.frame[frame].width= 9999;
        e.frame[frame].height= e.frame[frame].ScrHeight= e.TerWinHeight;
        e.frame[frame].BackColor= CLR_WHITE;
        e.frame[frame].LimitY= -1;
        e.frame[frame].BorderWidth= new int[4];
        e.frame[frame].BorderColor= new Color[4];
        for (i= 0; i < 4; i++) e.frame[frame].BorderColor[i]= CLR_AUTO;
        return(true);
    }


	/**
	 * Results go to CrX1..CrY2. A negative lPara is a para frame id that uses the given points.
	 * Otherwise the frame rectangle is used, and an empty or non-line frame leaves the Cr fields
	 * unchanged.
	 */
	@Override boolean GetLinePoints(int lPara, int x1, int y1, int x2, int y2) {
	int jPara;
        jPara= -lPara; // negative value is a para frame id
        if (lPara >= 0) {
            jPara= e.frame[lPara].ParaFrameId;
            if (e.frame[lPara].empty || False(e.ParaFrame[jPara].flags & 0x100)) return(true);
            x1= e.frame[lPara].x; x2= e.frame[lPara].x+e.frame[lPara].width; y1= e.frame[lPara].y; y2= e.frame[lPara].y + e.frame[lPara].height;
        }
        // flags2 bits 4 and 8 swap the x and y ends, giving the other diagonal.
        if (True(e.ParaFrame[jPara].flags2 & 4)) { x1= SwapInts(x1, x2); x2= e.CrInt; }
        if (True(e.ParaFrame[jPara].flags2 & 8)) { y1= SwapInts(y1, y2); y2= e.CrInt; }
        e.CrX1= x1; e.CrX2= x2;
        e.CrY1= y1; e.CrY2= y2;
        return(true);
    }


        /**
         * Only a frame holding at most 2 characters, whose first character's font has style 0x80,
         * is fitted. Every other case returns false.
         */
        @Override boolean FitPictureInFrame(int line, boolean ToScreen) {
        // fit the single picture of the frame to the frame, or the frame to the picture
        int i, llen, ScrWidth, ScrHeight, frameid, PictWidth, PictHeight, MaxWidth, MaxHeight, fid;
        short s;
        ScrWidth= 0; ScrHeight= 0;
        if (!e.TerArg.PageMode) return(false);
        fid= e.text[line].fid; if (fid == 0) return(false);
        frameid=GetFrame(line); if (frameid == -1) return(false);
        if (e.frame[frameid].ParaFrameId != fid) return(false);
        llen= 0;
        for (i= e.frame[frameid].PageFirstLine; i <= e.frame[frameid].PageLastLine; i++) {
            llen+= e.text[i].len;
            if (llen > 2) return(false); }
            i= e.frame[frameid].PageFirstLine;
        if (e.text[i].len == 0) return(false);
        s= OpenCfmt(i)[0];
        CloseCfmt(i);
        if (False(e.TerFont[s].style & 0x80)) return(false);
        if (ToScreen) {
            MaxHeight= 0; MaxWidth= e.ParaFrame[fid].width-2*e.ParaFrame[fid].margin-ScrToTwipsX(ScrWidth);
            if (e.ParaFrame[fid].MinHeight > 0)
                MaxHeight= e.ParaFrame[fid].MinHeight-2*e.ParaFrame[fid].margin-ScrToTwipsY(ScrHeight);
            // With TerFlags 0x20000 the aspect ratio is kept. A 2000x1000 picture in a 3000x3000
            // box has width >= MulDiv(3000,1000,3000)=1000, so it becomes 3000 wide and 1500 high.
            if (True(e.TerFlags & 0x20000) && MaxWidth > 0 && MaxHeight > 0) {
                PictWidth= e.TerFont[s].PictWidth; PictHeight= e.TerFont[s].PictHeight;
                if (PictWidth >= MulDiv(MaxWidth,PictHeight,MaxHeight)) {
                    e.TerFont[s].PictWidth= MaxWidth; e.TerFont[s].PictHeight= MulDiv(PictHeight,e.TerFont[s].PictWidth,PictWidth); }
                else {
                    e.TerFont[s].PictHeight= MaxHeight; e.TerFont[s].PictWidth= MulDiv(PictWidth,e.TerFont[s].PictHeight,PictHeight); } }
            else {
                // Without that flag, each side is set on its own.
                if (MaxWidth > 0) e.TerFont[s].PictWidth= MaxWidth;
                if (MaxHeight > 0) e.TerFont[s].PictHeight= MaxHeight; }
            SetPictSize(s,TwipsToScrY(e.TerFont[s].PictHeight),TwipsToScrX(e.TerFont[s].PictWidth),true);  // setup also scr size
            XlateSizeForPrt(s);
        } else {
            // Here the frame is sized to the picture plus a margin on each side. Lowering
            // RepageBeginLine makes repagination include this line.
            e.ParaFrame[fid].width= e.TerFont[s].PictWidth+2*e.ParaFrame[fid].margin;
            e.ParaFrame[fid].MinHeight= 0;
            if (True(e.BkPictId)) DeleteTextMap(true);
            if (line < e.RepageBeginLine) e.RepageBeginLine= line; }
        return(true);
    }


	@Override int ParaIdForFrame(int lFrame, int BorderRight) {
	int flags;
        // The new paragraph copies lFrame's format, with bits 0x3000 cleared and BorderRight ORed
        // into the flags.
        flags= ResetUintFlag(e.PfmtId[lFrame].flags, 0x3000)|  BorderRight;
   return(NewParaId(lFrame,e.PfmtId[lFrame].LeftIndentTwips, e.PfmtId[lFrame].RightIndentTwips, e.PfmtId[lFrame].FirstIndentTwips, e.PfmtId[lFrame].TabId, 0, e.PfmtId[lFrame].AuxId, e.PfmtId[lFrame].Aux1Id, e.PfmtId[lFrame].StyId, e.PfmtId[lFrame].shading, e.PfmtId[lFrame].pflags, e.PfmtId[lFrame].SpaceBefore, e.PfmtId[lFrame].SpaceAfter, e.PfmtId[lFrame].SpaceBetween, e.PfmtId[lFrame].LineSpacing, e.PfmtId[lFrame].BkColor, e.PfmtId[lFrame].BorderSpaceLeft, e.PfmtId[lFrame].flow, flags));
    }


	@Override int FrameToMargX(int x) { // converts frame rel xpos to margin rel xpos
	int x1, sectid;
        x1= x;
        if (e.BorderShowing) {
            x=x-UnitToTwipsY(e.LeftBorderWidth);
            sectid= e.TerGetPageSect(e.CurPage);
            // Multiplying by 1440 turns the section margin into twips, e.g. 1.25 gives 1800.
            // Without borders, x is returned as given.
            x1=x-(int)(e.TerSect[sectid].LeftMargin*1440); }
       return(x1);
    }

	@Override int FrameToPageY(int y) { // converts frame rel ypos to page rel ypos
	int y1, sectid;
        y1= y;
        // A y past the first page height lies on the following page, so it is rebased by that
        // height.
        if (y > ScrToTwipsY(e.FirstPageHeight)) y1-= ScrToTwipsY(e.FirstPageHeight);
        if (e.BorderShowing) {
            y1=y1-UnitToTwipsY(e.TopBorderHeight); }
        else if (!e.ViewPageHdrFtr) {
            sectid= e.TerGetPageSect(e.CurPage);
            y1=y1+(int)(e.TerSect[sectid].TopMargin*1440); }
        return(y1);
    }

	@Override int PageToFrameY(int y) { // converts page rel ypos to frame rel ypos
	int y1, sectid;
        y1= y;
        if (e.BorderShowing) y1= y+UnitToTwipsY(e.TopBorderHeight);
        else if (!e.ViewPageHdrFtr) {
            sectid= e.TerGetPageSect(e.CurPage);
            y1= y-(int)(e.TerSect[sectid].TopMargin*1440); }
        // On pages after FirstFramePage, the first page height is added back.
        if (e.CurPage > e.FirstFramePage) y1+= ScrToTwipsY(e.FirstPageHeight);
        return(y1);
    }


	@Override boolean LineRectToPoints(int jPara) {
	int x1,y1,x2,y2;
        x1= y1= x2= y2= 0;
        // The Cr fields are zeroed first, so a para frame that is not a line yields all zeros.
        e.CrX1= e.CrX2= e.CrY1= e.CrY2= 0;
        if (False(e.ParaFrame[jPara].flags & 0x100)) return(true);

        x1= e.ParaFrame[jPara].x; x2= e.ParaFrame[jPara].x+e.ParaFrame[jPara].width; y1= e.ParaFrame[jPara].y; y2= e.ParaFrame[jPara].y + e.ParaFrame[jPara].MinHeight;
        // LineType 2 swaps the y ends for the other diagonal, 0 gives a horizontal line and 1 a
        // vertical one. The height comes from MinHeight.
        if (e.ParaFrame[jPara].LineType == 2) { y1= SwapInts(y1, y2); y2= e.CrInt; }
        if (e.ParaFrame[jPara].LineType == 0) y2= y1;
        if (e.ParaFrame[jPara].LineType == 1) x2= x1;
        e.CrX1= x1; e.CrX2= x2; e.CrY1= y1; e.CrY2= y2;
        return(true);
    }

    // ── Geometry mutations ────────────────────────────────────────────────────

    @Override
    boolean LinePointsToRect( int lid, int x1, int y1, int x2, int y2 )
    {
      boolean SwapX = false, SwapY = false;
      // Frames without flag 0x100 are left unchanged but still report success.
      if (False(e.ParaFrame[lid].flags&0x100)) return true;
      // The second value comes back in e.CrInt. It is read right after the call, before another
      // call can overwrite it.
      if (x2 < x1) { x1 = SwapInts(x1, x2); x2 = e.CrInt; SwapX = true; }
      if (y2 < y1) { y1 = SwapInts(y1, y2); y2 = e.CrInt; SwapY = true; }

      // Points (100,50) to (40,80) give x 40, width 60, y 50 and height 30, and set flag 4.
      e.ParaFrame[lid].OrgX = e.ParaFrame[lid].x = x1;
      e.ParaFrame[lid].width = x2 - x1;
      e.ParaFrame[lid].y = y1;
      e.ParaFrame[lid].MinHeight = y2 - y1;
      e.ParaFrame[lid].height = e.ParaFrame[lid].MinHeight;

      // remember in which directions the points had to be swapped
      e.ParaFrame[lid].flags2 = ResetUintFlag(e.ParaFrame[lid].flags2, 12);
      if (SwapX) e.ParaFrame[lid].flags2 |= 4;
      if (SwapY) e.ParaFrame[lid].flags2 |= 8;

      return true;
    }

    // ── Borders ──────────────────────────────────────────────────────────────

    // special version for cells
    @Override
    int GetBorderCell( int cid, int page, boolean Down ) {
      // xm is the overlap tolerance, in the same units as cell x. A cell at 1000..2000 still
      // matches a neighbour starting at 950.
      int bid, bid2, row, OrgCell=cid, CellsX1, CellsX2, xm=60, TestRight, TestCell;
      if( (bid=GetSameColumnCell(cid, Down)) <= 0 ) {
        //-- if no cell was found -----------------
        if( Down && e.cell[cid].RowSpan > 1 ) { //test last row
          bid2 = e.cell[cid].row;
          // Walks RowSpan-1 rows down to the last spanned row and returns 0 if the row chain ends
          // early. cid then becomes that row's first cell, so the page checks below test that row.
          for( row=1; row < e.cell[cid].RowSpan; row++ ) {
            if( (bid2 = e.TableRow[bid2].NextRow) <= 0 ) return 0;
          }
          cid = e.TableRow[bid2].FirstCell;
        }
        if( (bid=UniformRowBorderCell( cid, Down ))>0 ) {
          //the border must exist both above or beneath the selected cell
          if( UniformRowBorderCell( bid, !Down )<=0 ) bid=0;
        }
        if( bid<=0 ) { //check the cells of the neighbouring row
          CellsX1 = e.cell[cid].x;
          CellsX2 = e.cell[cid].x + e.cell[cid].width;
          bid2 = e.cell[cid].row;
          bid2 = Down? e.TableRow[bid2].NextRow : e.TableRow[bid2].PrevRow;
          if( bid2 > 0 ) {
            int xBorder=-1, BorderCell=0, CurXbrd, BorderRight=0;
            for( TestCell=e.TableRow[bid2].FirstCell; TestCell > 0; TestCell=e.cell[TestCell].NextCell ) {
              TestRight = e.cell[TestCell].x + e.cell[TestCell].width;
              if( TestRight <= CellsX1+xm ) continue; //there is no overlap
              if( e.cell[TestCell].x >= CellsX2-xm ) break; //the cell is totally on the right
              //--- check if e.cell[TestCell] is too narrow if it starts on the left --
              if( e.cell[TestCell].x < CellsX1-xm && TestRight > CellsX1+xm && TestRight < CellsX2-xm ) {
                break; //this cell is too narrow, exit
              }
              //--- check if e.cell[TestCell] is too narrow if it ends on the right --
              if( e.cell[TestCell].x > CellsX1+xm && e.cell[TestCell].x < CellsX2-xm && TestRight > CellsX2+xm ) {
                break;
              }
              //--- everything is fine check if the border defined at the cell[TestCell] is the same -----
              CurXbrd = 0;
              if( Down && True(e.cell[TestCell].border & (1<<0)) ) CurXbrd = e.cell[TestCell].BorderWidth[0]; //top border
              if( !Down&& True(e.cell[TestCell].border & (1<<1)) ) CurXbrd = e.cell[TestCell].BorderWidth[1]; //bottom border
              if( xBorder==-1 )  xBorder = CurXbrd;
              else if( CurXbrd != xBorder ) break;
              if( BorderCell <= 0 ) BorderCell = TestCell;
              BorderRight = e.cell[TestCell].x + e.cell[TestCell].width; //--- right edge of the last matching cell
            }
            //--- the matching cells must cover the whole cell
            if( BorderRight >= CellsX2-xm && xBorder > 0 ) bid=BorderCell;
          }
        }
      }
      // A negative page skips the page-boundary checks. The top and bottom width methods pass -1
      // in HtmlMode when this cell has no border of its own.
      if( bid > 0 && page >= 0 ) {
        int row0 = e.cell[cid].row;
        int UpRow = e.TableRow[row0].PrevRow;
        int DownRow = e.TableRow[row0].NextRow;

        if (Down) {
          // A border is not shared across a page break, so the neighbour found above is dropped
          // here.
          if (IsPageLastRow(row0, page)) bid = 0;
          if (DownRow > 0 && False(e.TableRow[DownRow].flags & 4) && True(e.TableRow[row0].flags & 4)) {
            // we are at the last row of page, and the next row is NOT fragment
            bid = 0;
          }
        }
        if (!Down) {
          if (IsPartRow(true, e.cell[cid].row, page)) bid = 0;
          if (e.cell[cid].row == e.PageInfo[page].FirstRow) bid = 0;
          if (UpRow > 0 && True(e.TableRow[UpRow].flags & 4) && False(e.TableRow[row0].flags & 4)) {
            // we are at the first row of page, and the upper row IS fragment
            bid = 0;
          }
        }
      }
      return bid;
    }

    int GetCellFrameBorder( int cid, int page, Color[] col )
    {
      Color cl, cr, ct, cb;
      int border=e.cell[cid].border, bdl, bdr, bdt, bdb, bd3;
      // Widths are zeroed first and stored only at the end, after the side calls have used e.Cr*
      // as scratch.
      e.CrLeftWidth=e.CrRightWidth=e.CrTopWidth=e.CrBotWidth=0;

      // Each side call returns its width and passes the updated border bits and colour back
      // through e.CrBorders and e.CrColor. The bits are threaded from left to right to top, so
      // reordering these calls changes the result.
      bdl = GetCellFrameLeftWidth( cid, border ); border = e.CrBorders; cl = e.CrColor; //left
      bdr = GetCellFrameRightWidth( cid, border ); border = e.CrBorders; cr = e.CrColor; //right
      bdt = GetCellFrameTopWidth( cid, border, page ); border = e.CrBorders; ct = e.CrColor; //top
      e.CellAux[cid].LastSpannedCell = 0;
      if( e.cell[cid].RowSpan <= 1 ) {
        bdb = GetCellFrameBotWidth( cid, border, page ); border = e.CrBorders; cb = e.CrColor; //bottom
      } else {
        // For a row span, the bottom border comes from the last spanned cell. Only bit 1 is taken
        // from it; the other bits stay this cell's own.
        int BottomSpan = GetLastSpannedCell( cid );
        int SpanBorder = e.cell[BottomSpan].border;
        e.CellAux[cid].LastSpannedCell = BottomSpan;
        bdb = GetCellFrameBotWidth( BottomSpan, SpanBorder, page );
        bd3 = e.CrBorders; cb=e.CrColor;
        border = ResetUintFlag(border, (1<<1));
        if( True(bd3 & (1<<1)) ) border |= (1<<1); //bottom border
      }
      // The col order is top, bottom, left, right.
      if( col != null ) { col[0] = ct; col[1] = cb; col[2] = cl; col[3] = cr; }

      if( e.ShowTableGridLines ) {
        int row=e.cell[cid].row;
        border |= (1<<1) | (1<<3); //bottom and right
        if( GetPrevCellInColumn( cid, false, false )==-1
            && UniformRowBorderCell( cid, false ) == 0 ) border |= (1<<0);
        border |= (1<<0);
        if( e.cell[cid].PrevCell==-1 ) border |= (1<<2);
      }
      e.CrLeftWidth = bdl; e.CrRightWidth = bdr; e.CrTopWidth = bdt; e.CrBotWidth = bdb;
      return border;
    }

    @Override
    int GetCellFrameLeftWidth( int cid, int border ) {
      int row, OlSpacing, TestCell, bd1, bd2;
      Color cl = e.cell[cid].BorderColor[2];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;
      // With cell spacing, the first cell also adds half the spacing plus the row border. Spacing
      // 40, width 10, row border 15 gives 10+20+35 = 65.
      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[2] + (OlSpacing/2);

        if ( e.cell[cid].PrevCell <= 0 ) e.CellAux[cid].LeftOlSpace = (OlSpacing/2) + e.TableRow[row].BorderWidth[2];
        else e.CellAux[cid].LeftOlSpace = 0;

        bd1 += e.CellAux[cid].LeftOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[0];
          // This HTML case uses the top width on every side. It is tripled on the outer edge.
          if ( bd1 > 0 && e.cell[cid].PrevCell <= 0 ) bd1 *= 3;
        } else {
          bd1 = 0;
          if ( True(border & (1<<2)) ) bd1 = e.cell[cid].BorderWidth[2];
          TestCell = e.cell[cid].PrevCell;

          if ( (bd1==0) && e.cell[cid].RowSpan > 1 && TestCell > 0 && e.cell[TestCell].RowSpan != e.cell[cid].RowSpan ) return 0; //-lines width are not matching, better use no border
          if ( TestCell > 0 && True(e.TerFlags8 & 2) && True(e.CellAux[TestCell].flags & 0x20) ) TestCell = 0; //- ignore overlayed cells
          if ( TestCell > 0 && True(e.cell[TestCell].flags & 0x10) && e.CellAux[TestCell].SpanningCell > 0 ) TestCell = e.CellAux[TestCell].SpanningCell;
          if ( TestCell > 0 ) {
            //- take the larger half-border of both cells
            bd1 = (bd1+1)/2;
            bd2 = True(e.cell[TestCell].border & (1<<3)) ? e.cell[TestCell].BorderWidth[3]/2 : 0;

            // With this flag, the own width is kept, only rounded to even: 15 becomes 16.
            if ( True(e.TerFlags4 & 0x4000000) ) bd1 = bd1*2;
            else {
              if ( bd1==0 && bd2>0 ) cl = e.cell[TestCell].BorderColor[3]; //- use the previous/next cell-border-color
              if ( bd2 > bd1 ) bd1 = bd2;
            }
            if( bd1 > 0 ) border |= (1<<2);
            // Capped only when the width exceeds both this cell's and the neighbour's margin.
            if ( bd1 > CellLeftMargin(cid) && bd1 > (TestCell>0? CellRightMargin(TestCell):0) ) bd1 = CellLeftMargin(cid);
          }
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetCellFrameRightWidth( int cid, int border ) {
      int row, OlSpacing, bd1, TestCell, bd2;
      Color cl = e.cell[cid].BorderColor[3];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;
      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[3] + (OlSpacing/2);

        if ( e.cell[cid].NextCell <= 0 ) e.CellAux[cid].RightOlSpace = (OlSpacing/2) + e.TableRow[row].BorderWidth[3];
        else e.CellAux[cid].RightOlSpace = 0;

        bd1 += e.CellAux[cid].RightOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[0];
          if ( bd1 > 0 && e.cell[cid].NextCell <= 0 ) bd1 *= 3;
        } else {
          bd1 = 0;
          if ( True(border & (1<<3)) ) bd1 = e.cell[cid].BorderWidth[3];
          if ( bd1==0 && e.cell[cid].RowSpan > 1 ) return 0;
          TestCell = e.cell[cid].NextCell;
          if ( TestCell > 0 && True(e.TerFlags8 & 2) && True(e.CellAux[TestCell].flags & 0x20) ) TestCell = 0;
          if ( TestCell > 0 && True(e.cell[TestCell].flags & 0x10) && e.CellAux[TestCell].SpanningCell>0 ) TestCell = e.CellAux[TestCell].SpanningCell;
          if ( TestCell > 0 ) {
            bd2 = True(e.cell[TestCell].border & (1<<2)) ? e.cell[TestCell].BorderWidth[2]/2 : 0;
            // The right half is rounded down, unlike the left side. 15 becomes 7.
            bd1 /= 2;
            if ( False(e.TerFlags4 & 0x4000000) ) {
              if ( bd1==0 && bd2>0 ) cl = e.cell[TestCell].BorderColor[2];
              if ( bd2 > bd1 ) bd1 = bd2;
            } else if ( bd2 > 0 ) bd1 = 0;
            else bd1 *= 2;
            if ( bd1 > 0 ) border |= (1<<3);
          }
          if ( bd1==0 ) border = ResetUintFlag(border, 1<<3);
          if ( bd1 > CellRightMargin(cid) && bd1 > (TestCell> 0? CellLeftMargin(TestCell) : 0) ) bd1 = CellRightMargin(cid);
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetCellFrameTopWidth( int cid, int border, int page ) {
      int row, OlSpacing, bd1, bid, bd2;
      boolean UseAveraging=False(e.TerFlags4&0x4000000);
      Color cl = e.cell[cid].BorderColor[0];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;

      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[0]+(OlSpacing/2);

        if ( IsFirstTableRow(row) ) e.CellAux[cid].TopOlSpace = (OlSpacing/2)+e.TableRow[row].BorderWidth[0];
        else e.CellAux[cid].TopOlSpace = 0;

        bd1 += e.CellAux[cid].TopOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[0];
          if ( bd1 > 0 ) {
            row = e.cell[cid].row;
            if ( e.TableRow[row].PrevRow <= 0 ) bd1 *= 3;
          }
        } else {
          bd1 = 0;
          if ( True(border & (1<<0)) ) bd1 = e.cell[cid].BorderWidth[0];
          // With no border of its own in HtmlMode, averaging is forced and page checks are
          // skipped, so the upper cell's bottom border can be borrowed.
          if ( bd1==0 && e.HtmlMode ) {
            page = -1;
            UseAveraging = true;
          }
          if ( (bid = GetBorderCell( cid, page, false )) > 0 ) {
            bd1 = (bd1+1)/2;
            bd2 = True(e.cell[bid].border & (1<<1)) ? e.cell[bid].BorderWidth[1]/2 : 0;
            if ( UseAveraging ) {
              if ( bd1==0 && bd2>0 ) cl = e.cell[bid].BorderColor[1];
              if ( bd2 > bd1 ) bd1 = bd2;
            } else bd1 *= 2;
            if ( bd1 > 0 ) border |= (1<<0);
          }
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetCellFrameBotWidth( int cid, int border, int page ) {
      int row, OlSpacing, bd1, bid, bd2;
      boolean UseAveraging=False(e.TerFlags4&0x4000000);
      Color cl = e.cell[cid].BorderColor[1];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;

      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[1]+(OlSpacing/2);

        if ( IsLastTableRow(row) ) e.CellAux[cid].BotOlSpace = (OlSpacing/2)+e.TableRow[row].BorderWidth[1];
        else e.CellAux[cid].BotOlSpace = 0;

        bd1 += e.CellAux[cid].BotOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[1];
          if ( bd1 > 0 ) {
            //-use thicker cell ----
            bd1 += bd1;
            bid = e.cell[cid].row;
            for( row=e.cell[cid].RowSpan; row>1; row-- )
              if( bid>0 ) bid=e.TableRow[bid].NextRow;
            if (bid>0) bid=e.TableRow[bid].NextRow;
            if( bid <= 0 ) bd1+=bd1;
          }
        } else {
          bd1 = 0;
          if ( True(border & (1<<1)) ) bd1 = e.cell[cid].BorderWidth[1];
          if ( bd1==0 && e.HtmlMode ) {
            UseAveraging = true;
            page = -1;
          }
          if ( (bid = GetBorderCell( cid, page, true )) > 0 ) {
            bd1 /= 2;
            bd2 = True(e.cell[bid].border & (1<<0)) ? e.cell[bid].BorderWidth[0]/2 : 0;
            if ( UseAveraging ) {
              if ( bd1==0 && bd2>0 ) cl = e.cell[bid].BorderColor[0];
              if ( bd2 > bd1 ) bd1 = bd2;
            } else if ( bd2>0 ) bd1 = 0;
            else bd1 *= 2;

            if ( bd1 > 0 ) border |= 1<<1;
          }
          if( bd1==0 ) border = ResetUintFlag(border, 1<<1);
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetBorderLeftSpace( int page ) {
      int bt, sect;

      if ( !e.BorderShowing ) return 0;
      // A negative page is passed negated to GetCurPage.
      if( page < 0 ) page=GetCurPage(-page);
      sect = e.TerGetPageSect( page );

      bt = e.LeftBorderWidth + (int) (e.UnitResX * e.TerSect[sect].LeftMargin);
      return bt;
    }

    // creates a frame for each framed picture found in the given line range
    boolean CreatePictFrames( int PageId, int lf, int rt, int LeftMxShift, int RightMxShift, int CurLine, int FirstLine, int LastLine, int InfoFlags ) {
      int line, col, cid, pfid, fi;
      short[] pt_cf;
      if ( FirstLine >= e.TotalLines ) FirstLine = e.TotalLines-1;
      if ( LastLine >= e.TotalLines ) LastLine = e.TotalLines-1;

      for( line=FirstLine; line<=LastLine; line++ ) {
        if( True(e.text[line].flags & 0x4000) ) {
          // With InfoFlags 0, only lines on PageId count. Otherwise the page is not checked, but
          // the paragraph's 0x3000 bits must equal InfoFlags.
          if ( (e.text[line].page!=PageId) && (InfoFlags==0) ) continue;
          if ( ((e.PfmtId[e.text[line].pfmt].flags & 0x3000) != InfoFlags) ) continue;
          if ( True(e.text[line].fid) && False(e.ParaFrame[e.text[line].fid].flags & 0x8000) ) continue;
          // Every line opened here reaches CloseCfmt. The earlier continues happen before the
          // open.
          pt_cf = OpenCfmt( line );
          for( col=0; col<e.text[line].len; col++ ) { //---- search for all picts in the current line
            fi = pt_cf[col];
            if( False(e.TerFont[fi].InUse) || False(e.TerFont[fi].style & 0x80) || (e.TerFont[fi].FrameType==0) || (e.TerFont[fi].ParaFID==0) ) continue;
            pfid = e.TerFont[fi].ParaFID;
            if ( e.ParaFrame[pfid].ShapeType==202 || True(e.ParaFrame[pfid].flags2 & 0x80) ) continue;
            // A frame takes slot TotalFrames. InitFrame then prepares the next slot, so a slot is
            // always initialised before it is filled.
            cid = e.TotalFrames;
            e.frame[cid].empty = false;
            e.frame[cid].sect = GetSection(line);
            e.frame[cid].PageFirstLine = line;
            e.frame[cid].PageLastLine = line;
            e.frame[cid].ParaFrameId = pfid;
            e.frame[cid].flags |= 0x800;
            if ( e.TerFont[fi].PictType==11 ) e.frame[cid].flags |= 8;
            e.frame[cid].ZOrder = e.ParaFrame[pfid].ZOrder;

            e.frame[cid].TextPos = RowColToAbs( line, col );

            e.frame[cid].width = TwipsToUnitX(e.ParaFrame[pfid].width);

            e.frame[cid].SpaceLeft = e.frame[cid].SpaceRight = TwipsToUnitX(e.ParaFrame[pfid].margin);
            e.frame[cid].SpaceTop = e.frame[cid].SpaceBot = TwipsToUnitY(e.ParaFrame[pfid].margin);
            e.frame[cid].height = TwipsToUnitY(e.ParaFrame[pfid].height);
            e.frame[cid].ScrHeight = TwipsToScrY(e.ParaFrame[pfid].height);
            //----------------- show full picts---------------------------------------
            e.frame[cid].TextHeight = e.frame[cid].ScrHeight;
            //-- take from the original shape fid information ----
            e.frame[cid].x = TwipsToUnitX(e.ParaFrame[pfid].x);
            if( e.BorderShowing ) e.frame[cid].x += (e.LeftBorderWidth+LeftMxShift);
            // The y passed is the line's y plus FirstPageHeight.
            SetParaFrameY( pfid, cid, e.text[line].y+e.FirstPageHeight, lf, rt, RightMxShift, CurLine, line, PageId);

            e.ContainsParaFrames = true;
            e.TotalFrames++;
            InitFrame(e.TotalFrames);
          }
          CloseCfmt( line );
        }
      }
      return( true );
    }

    //----- returns true when the font is a framed picture with a valid paragraph frame ---------------
    @Override
    boolean IsFramePict( int fi ) {
      if( fi>=0 && fi<e.TotalFonts && e.TerFont[fi].InUse && True(e.TerFont[fi].style & 0x80)
          && e.TerFont[fi].FrameType != 0 ) {
        fi = e.TerFont[fi].ParaFID;
        // Only the ParaFID range is checked, so ParaFID 0 passes here, while CreatePictFrames
        // skips it.
        return( fi>=0 && fi<e.TotalParaFrames );
      } else return false;
    }

    int GetLinePictTextFID( int line, int PageId ) {
      // Lines without this flag leave the list unchanged and return the current count.
      if( False(e.text[line].flags2 & 0x400) ) return e.TotalPictText;
      short[] pt_cf = OpenCfmt( line );
      int col, cid2, fi, mx;

      for( col=0; col<e.text[line].len; col++ ) {
        fi = pt_cf[col];
        if( e.TerFont[fi].InUse && True(e.TerFont[fi].style & 0x80)
            && e.TerFont[fi].ParaFID != 0 && e.ParaFrame[e.TerFont[fi].ParaFID].ShapeType==202 ) {
          // Linear search, so each ParaFID is stored at most once.
          for( cid2=0; (cid2<e.TotalPictText) && (e.PictTextFID[cid2] != e.TerFont[fi].ParaFID); cid2++ );
          if( cid2>=e.TotalPictText ) {
            if( e.TotalPictText >= e.MaxPictText ) {
              // Grows by a third plus one. Max 30 gives mx 41 and 42 slots.
              mx = e.TotalPictText + 1 + e.MaxPictText/3;
              e.PictTextFID = ReAlloc( e.PictTextFID,mx+1 );
              e.MaxPictText = mx;
            }
            //--- save id, skip shapes placed beyond the page size
            mx = 0;
            // PgHeight and PgWidth are multiplied by 1440 and compared with the frame's ParaY and
            // x. A shape past either limit is not stored, so the same shape is checked again on a
            // later line.
            if( (e.ParaFrame[e.TerFont[fi].ParaFID].ParaY > (int)(e.TerSect1[PageId].PgHeight*1440.0))
                   || (e.ParaFrame[e.TerFont[fi].ParaFID].x > (int)(e.TerSect1[PageId].PgWidth*1440.0) )
              ) mx = 1;
            if ( mx==0 ) {
              e.PictTextFID[e.TotalPictText++] = e.TerFont[fi].ParaFID;
            }
          }
        }
      }
      CloseCfmt( line );
      return( e.TotalPictText );
    }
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
            CloseCfmt(line);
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
                e.ParaFrame[fid].InUse = true;      // as SwitchParaFrames marks a paragraph frame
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
                    if (True(e.TerFont[FontId].style & 0x80) && e.TerFont[FontId].ParaFID > 0) break;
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
            if (cfmt != null) {
                CloseCfmt(line);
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

// Split the column rectangle around the frame rectangles and return the
// distance from YOrg down to the first part that is wide enough for text,
// or the distance down to the bottom of the frames when there is none.
// The position and width of the part found go to CrFrameX and CrFrameWidth.
    int GetLineFrameHt(int Line, CTc.RECT[] Rect, int[] rfid, int nmrect,
                       int YOrg, int XOrg, int ColWd, int ParaWid, int LineHt,
                       int LnIndent, int RtIndent) {
        int bot, nlines, MaxBot, TotParts, TotParted, MinWrap;

        MinWrap= TwipsToUnitX(360);
        e.CrWrapWidth=e.CrFrameWidth=e.CrFrameX=0;

// compute the maximum bottom of the frame rects.
        MaxBot= YOrg;
        for (int i=0; i< nmrect; i++)
            if (Rect[i].bottom > MaxBot) MaxBot= Rect[i].bottom;
        // No frame reaches below YOrg: the line is unaffected and the frame values stay 0.
        if (MaxBot==YOrg) return(0);
        bot= MaxBot;

        TotParts=3;
        CTc.RECT[] Part= new CTc.RECT[TotParts + 1];
        Part[0]=new CTc.RECT();
        Part[0].left= XOrg;
        Part[0].top= YOrg; Part[0].right= XOrg + ColWd; Part[0].bottom= MaxBot;

        TotParted= 1;

// if the frames end above the bottom of the line height,
// shorten the line height.
        if (YOrg+LineHt > MaxBot) LineHt= MaxBot - YOrg - 1;

// split the parts in "Part[]" around each frame rect of "Rect[]".
        for (int i=0; i< nmrect; i++)      {
            // Only parts that existed before this frame are tested; the pieces it creates lie
            // outside it.
            nlines= TotParted - 1;
            for (int j=0; j<=nlines; j++)          {
                if (Part[j].top == Part[j].bottom) continue;
                if (Rect[i].bottom <= Part[j].top) continue;
                if (Rect[i].top >= Part[j].bottom) continue;
                if (Rect[i].right <= Part[j].left) continue;
                if (Rect[i].left >= Part[j].right) continue;

// if the frame rect totally contains a Part rect, zero its height.
                if ((Rect[i].top <= Part[j].top) && (Rect[i].bottom >= Part[j].bottom) &&
                        (Rect[i].left <= Part[j].left) && (Rect[i].right >= Part[j].right)) {
                    Part[j].bottom= Part[j].top;
                    continue;
                }

                int PartWasSplit= 0;
                // Each split adds at most four parts, so the array is grown before splitting
                // whenever fewer than four free slots remain; Part keeps one spare slot past
                // TotParts.
                if (TotParted+4 >= TotParts) {
                    TotParts=TotParted+4;
                    Part= ReAlloc(Part, TotParts + 1);
                }
                // Top and bottom strips keep the full width of the part; left and right strips are
                // cut to the frame's rows. E.g. part x 0..1000, y 0..500 with a frame at x
                // 300..600, y 100..200 gives 0..1000 x 0..100, 0..1000 x 200..500, 0..300 x
                // 100..200 and 600..1000 x 100..200.
                if (Rect[i].top > Part[j].top){
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].bottom= Rect[i].top;
                    ++TotParted;
                }
                if (Rect[i].bottom < Part[j].bottom) {
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].top= Rect[i].bottom;
                    ++TotParted;
                }
                if (Rect[i].left > Part[j].left) {
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].right= Rect[i].left;
                    if (Rect[i].top > Part[j].top) Part[TotParted].top= Rect[i].top;
                    if (Rect[i].bottom < Part[j].bottom) Part[TotParted].bottom= Rect[i].bottom;
                    ++TotParted;
                }
                if (Rect[i].right < Part[j].right) {
                    PartWasSplit= 1;
                    Part[TotParted]= Part[j].copy();
                    Part[TotParted].left= Rect[i].right;
                    if (Rect[i].top > Part[j].top) Part[TotParted].top= Rect[i].top;
                    if (Rect[i].bottom < Part[j].bottom) Part[TotParted].bottom= Rect[i].bottom;
                    ++TotParted;
                }
                // A part that was split, like one fully covered, is never removed but left with
                // zero height, and every later pass skips zero-height parts.
                if (PartWasSplit != 0) Part[j].bottom= Part[j].top;
            }
        }


// sort the parts by top, then by left.
        for (int j=0; j< TotParted; j++)      {
            for (int i=j+1; i< TotParted; i++)          {
                boolean swap= Part[i].top < Part[j].top;
                if (!swap && Part[i].top == Part[j].top && Part[i].left < Part[j].left)
                    swap= true;
                if (swap) {
                    CTc.RECT swap_rec= Part[i];
                    Part[i]= Part[j];
                    Part[j]= swap_rec;
                }
            }
        }


// merge blocks which are on top of each other.
        for (int j=0; j< TotParted; j++)     {
            if (Part[j].top == Part[j].bottom) continue;
            for (int i=j+1; i< TotParted; i++)         {
                if (Part[i].top == Part[i].bottom) continue;
                if (Part[j].left == Part[i].left &&
                        Part[j].right == Part[i].right &&
                        Math.abs(Part[j].bottom - Part[i].top) < 1) {
                    Part[j].bottom= Part[i].bottom;
                    Part[i].bottom= Part[i].top;
                    continue;
                }
// merge blocks with the same left edge when both hold the paragraph width.
                if (Part[j].left == Part[i].left && Math.abs(Part[j].bottom - Part[i].top) < 1) {
                    if (XOrg < Part[j].left) continue;
                    if (XOrg + ParaWid > Part[j].right) continue;
                    if (XOrg<Part[i].left) continue;
                    if (XOrg + ParaWid > Part[i].right) continue;
                    Part[j].bottom= Part[i].bottom;
                    Part[i].bottom= Part[i].top;
                }
            }
        }

// find the first part that can hold the line.
        int firstwd, wd;
        firstwd= GetFirstWordWidth(Line, false);
        // A first word of zero width on a line with flag 0x4000 set and flag 1 clear needs no
        // height, so any non-empty part takes it.
        if (firstwd==0 && (e.text[Line].flags& 0x4000) != 0 &&
                (e.text[Line].flags&1)==0) LineHt= 0;
        // Text between frames needs at least 360 twips or the first word, whichever is wider.
        if (MinWrap < firstwd) MinWrap= firstwd;
        int n, subht;
        int i;
        for (i=0; i< TotParted; i++) {
            wd= Part[i].right - Part[i].left;
            subht= Part[i].bottom - Part[i].top;
// is it large enough to put text or a picture in it?
            if (Part[i].top != Part[i].bottom) {
                // A part shorter than the line is usable only if a part starting exactly at its
                // bottom holds the rest of the height and is at least as wide; otherwise it is
                // skipped.
                if (subht < LineHt && i+1 < TotParted) {
// can the current rect and the next below it be combined?
                    for (n= i+1; n<TotParted; n++) {
                        if (Part[n].top != Part[i].bottom) continue;
                        if (Part[n].bottom - Part[n].top < LineHt- subht) continue;
                        if (Part[n].left > Part[i].left) continue;
                        if (Part[n].right < Part[i].right) continue;
                        break;
                    }
                    if (n==TotParted) continue; // loop on next Part[i]
                }
                if (wd != 0) {
                    if (Part[i].left == XOrg) {
                        if (wd >= LnIndent) break;
                    } else if (Part[i].right == XOrg + ColWd) {
                        if (wd >= RtIndent) break;
                    } else if (wd > MinWrap || Part[i].left <= XOrg && wd < firstwd
                            || Part[i].right <= XOrg + ColWd && wd < firstwd) {
                        e.CrWrapWidth= wd;
                        break;
                    }
                }
            }
        }

        int ret;
        if (i < TotParted) {
            ret= Part[i].top - YOrg;
            if (Part[i].left == XOrg) {
                e.CrFrameX= Part[i].right;
// width is to the left boundary of the next rect that covers the line,
// or to the right of the column.
                int next= -1;
                for (int nexti=i+1; nexti<TotParted; nexti++)
                    // there is vertical overlap between the part top and this next rect.
                {
                    if (Part[nexti].top == Part[nexti].bottom) continue;
                    if (Part[i].top >= Part[nexti].top &&
                            Part[i].top + LineHt <= Part[nexti].bottom)
                        next= nexti;
                }

                if (next==-1) e.CrFrameWidth= XOrg + ColWd - e.CrFrameX;
                else {
                    int nxt_left=Part[next].left;
                    // When the next part leaves less than RtIndent before the column edge, the
                    // width runs one unit past the column edge.
                    if (nxt_left + RtIndent >= XOrg + ColWd) nxt_left= XOrg + ColWd+1;
                    e.CrFrameWidth= nxt_left - e.CrFrameX;
                }
            } else        {
                e.CrFrameX= XOrg;
                e.CrFrameWidth= Part[i].left - XOrg;
            }
            // CrFrameX is returned relative to XOrg.
            e.CrFrameX-= XOrg;
        } else ret= (bot - YOrg);

        return(ret);
    }

// Older variant: walk down from Yorg past the frame rectangles that overlap
// the line and return the distance to the first free position.
    int OldGetLineFrameHt(int Line, CTc.RECT[] Rec, int[] rfid, int nmrect,
                          int Yorg, int Xorg, int ColWd, int ParaWid, int LineHt,
                          int LnIndent, int RtIndent)
    {
        int BotOfRow, HDis, Left, WdToUse, TermY, AddBot, FirstWd, NoPos, n;

        int Ybot= Yorg;
        HDis= TwipsToUnitY(5); // horizontal distance from other rectangles

        FirstWd= ParaWid < LnIndent ? ParaWid : LnIndent;
        NoPos= 99999;
        // AddBot is three quarters of 180 twips in units, capped at half the line height; e.g. 120
        // units gives 90, but with LineHt 100 it becomes 50.
        AddBot= TwipsToUnitY(180) * 3 / 4;
        if (AddBot > LineHt / 2) AddBot= LineHt / 2;

// Sort rectangles from left to right
        n=0;
        CTc.RECT swap_rec;
        int swap_fid;
        for (int i=0; i< nmrect; i++)      {
            for (int j=i+1; j< nmrect; j++) {
                if (Rec[j].left < Rec[i].left ) { // swap
                    swap_fid= rfid[j]; swap_rec= Rec[j];
                    Rec[j] = Rec[i]; Rec[i]= swap_rec;
                    rfid[j]= rfid[i]; rfid[i]= swap_fid;
                }
            }

// compute the maximum bottom of the rectangles.
            if (Rec[i].bottom > n) n= Rec[i].bottom;
        }

        Left= Xorg;
        TermY= BotOfRow= NoPos;
        while (true) {
            int done= 1;
// find the rectangles that overlap the line, their lowest bottom and rightmost edge.
            for (int i=0; i< nmrect; i++)        {
                if (Rec[i].top >= Ybot + LineHt) continue;
                if (Rec[i].bottom < Ybot) continue; // bottom above the current Ybot so skip over
                WdToUse= (Left==Xorg) ? FirstWd : Xorg + ColWd- Left;
                if (Rec[i].right < Left) continue;
                if (Rec[i].left > Left+WdToUse + HDis) continue;
                done= 0;
                if (Rec[i].bottom < BotOfRow) BotOfRow= Rec[i].bottom;
                if (Rec[i].right < TermY) TermY= Rec[i].right;
            }

            if (done != 0) {
                return(Ybot - Yorg);
            }

            // On the first pass at the column's left edge, when the overlapping frames end before
            // the right indent, the line retries on the same row to the right of the nearest right
            // edge.
            if (Left==Xorg && TermY > Left && (TermY < Xorg + ColWd - RtIndent)) {
                Left= TermY + 1;
                TermY= NoPos;
                continue;
            }
            if (BotOfRow==NoPos) Ybot= n;
            else if (BotOfRow > Ybot)        {
// extend to the next rectangle below when the gap is too small for a line
                int NextTop= NoPos;
                for (int i=0; i< nmrect; i++) {
                    // Only frames that start below this row and cross both indents count, and a
                    // picture frame counts only when its picture sits on a line before Line.
                    if (Rec[i].top <= BotOfRow || Rec[i].top >= NextTop) continue;
                    if (Rec[i].left >= Xorg + LnIndent || Rec[i].right <= Xorg + ColWd - RtIndent) continue;
                    int fid= rfid[i];
                    int pict= e.ParaFrame[fid].pict;
                    if (pict <= 0 || e.TerFont[pict].InLine < Line) NextTop= Rec[i].top;
                }
                // A gap below the row too small for AddBot plus a line is skipped by moving on to
                // that frame's top.
                if (NextTop - BotOfRow < AddBot + LineHt) BotOfRow= NextTop;
                // One unit below the frame, and the row is searched again from the column's left
                // edge.
                Ybot= BotOfRow + 1; // continue below nearest rectangle
                if (Ybot < n) {
                    Left= Xorg;
                    BotOfRow= TermY= NoPos;
                    continue;
                }
            }
            return(Ybot - Yorg);
        }
    }

    // Select all characters in this frame.   Returns false for frame id 0.
    @Override
    boolean SelectFrame(int fid) {
        if (fid == 0) return(false);
        int row, col, pict, line, colA;

        // A picture frame selects only the single picture character.
        if (e.ParaFrame[fid].pict > 0) {
            row= 0; colA= 0;
            pict= e.ParaFrame[fid].pict;
            if (e.TerLocateFontId(pict, row, colA))            {
                line= e.CrLine; col= e.CrCol;
                e.HilightBegRow= e.HilightEndRow= line;
                e.HilightBegCol= col; e.HilightEndCol= col + 1;
                e.StretchHilight= false;
                e.HilightType= 2; // The type of text selection on HilightCol/Row
            }
        } else {
            row= 0;
            while (row< e.TotalLines    && e.text[row].fid!= fid) ++row;
            col= 0; e.HilightBegRow= row; e.HilightBegCol= col;
            while (row+1 < e.TotalLines  && e.text[row+1].fid==fid) ++row;
            e.HilightEndRow= row; e.HilightEndCol= e.text[row].len;
            e.StretchHilight= false;
            e.HilightType= 2; // The type of text selection on HilightCol/Row
        }
        return(true);
    }
	
	/*	Select all the text in this frame.
        If paint is true, paint it after selecting the text. */
    public boolean TerSelectFrameText(boolean Paint) {
        int Row, EndRow, fid;

        if (!e.TerCreateControl()) return(false);
        if ((fid= e.text[e.CurLine].fid) == 0) return(false);
        for (Row= e.CurLine; Row > 0          && e.text[Row - 1].fid== fid; --Row) ;
        e.HilightBegRow= Row; e.HilightBegCol= 0;
        for (EndRow= e.CurLine; EndRow < e.TotalLines - 1          && e.text[EndRow + 1].fid== fid; ++EndRow) ;
        // The selection ends before the last character of the frame's last line, but never before
        // column 0.
        e.HilightEndRow= EndRow; e.HilightEndCol= e.text[EndRow].len - 1;
        if (e.HilightEndCol < 0) e.HilightEndCol= 0;
        e.StretchHilight= false;
        e.HilightType= 2;
        if (Paint) PaintTer();
        return(true);
    }

    /*	Set the position and size for the next new frame.
        If the width and/or height are <=0, they are left alone. */
    public boolean TerSetNewFrameDim(int Xorg, int Yorg,
                                     int Wi, int He, boolean VPage) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        e.NewFrameX= Xorg;
        e.NewFrameY= Yorg;
        if (Wi > 0) e.NewFrameWidth= Wi;
        if (He > 0) e.NewFrameHeight= He;
        e.NewFrameVPage= VPage;
        return(true);
    }

    public boolean TerMoveParaFrame(int fid, int x, int y, int wid, int ht) {
        // -1 takes the page from the frame's first line.
        return(TerMoveParaFrame2(fid, x, y, wid, ht, -1));
    }

    /*	Move (and optionally resize) the frame with the passed id to this position.
        If wid (the new width) is <= 0, wid is left alone. */
    public boolean TerMoveParaFrame2(int fid, int x, int y,
                                     int wid, int ht, int PageToUse) {
        int line, partfm=0, nmov=1, nlines, xp, yp, Sect, yline, mgn, prevln, pict;
        Point offset=new Point();
        boolean DeleteUndo=false;
        int y_sv= y;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.PageMode) return(false);
        if (!e.ParaFrame[fid].InUse) return(false);

// get the current line from the location of document y.
        if (e.BorderShowing) y += UnitToTwipsY(e.TopBorderHeight);
        xp= TwipsToScrX(x);
        yp= TwipsToScrY(y);
// find the frame showing this para frame and hide it while locating the line.
        int F;
        // The frame is marked empty while the position is mapped to a line so that the lookup does
        // not land on the frame itself; it is restored after.
        for (F=0; F < e.TotalFrames; F++) if (!e.frame[F].empty && e.frame[F].ParaFrameId== fid) break;
        if (F < e.TotalFrames) e.frame[F].empty= true;
        if (F < e.TotalFrames) {
            line= e.frame[F].PageFirstLine;
            if (PageToUse < 0) PageToUse= e.text[line].page;
            // Frames on the page after FirstFramePage are offset by the first page height.
            if (PageToUse == e.FirstFramePage + 1)
                yp += e.FirstPageHeight;
        }
        line= UnitsToLine(xp, yp);
        SetPageFromY(yp);
        if (F < e.TotalFrames) e.frame[F].empty= false;

// for frames with the 0x60 position flags, find the first line of the frame;
// its lines are not moved when it is part of a frame or on the current page.
        if (True(e.ParaFrame[fid].flags & 0x60)) {
            for (partfm=0; partfm<e.TotalLines; partfm++)
                if (e.text[partfm].fid==fid)
                    break;
            if (partfm<e.TotalLines &&
                    (True(e.PfmtId[e.text[partfm].pfmt].flags & 0x3000) ||
                     PageFromLine(partfm, -1) == e.CurPage))
                nmov=0;
        }
        int YForPfmt;
        line= GetParaFrameLine(line);
        yline= GetAnchorY(line);
        prevln= line;

        RecreateSections();
        if (True(e.ParaFrame[fid].flags & 0x60)) {
            Sect= GetSection(nmov!=0? line : partfm);
            mgn= InchesToTwips(e.TerSect[Sect].TopMargin);
            offset.y= UnitToTwipsY(e.TerSect1[Sect].HiddenY);
            if (e.CurPage > e.FirstFramePage)
                YForPfmt= y - ScrToTwipsY(e.FirstPageHeight);
            else YForPfmt= y;

            if (True(e.ParaFrame[fid].flags & 0x20)) {
                if (e.BorderShowing)
                    YForPfmt -= UnitToTwipsY(e.TopBorderHeight);
                else if (e.ViewPageHdrFtr) YForPfmt += offset.y;
                else YForPfmt += mgn;
                if (! e.ViewPageHdrFtr && !e.BorderShowing)
                    y_sv += mgn;
            }     else        {
                if (e.BorderShowing) YForPfmt -= (UnitToTwipsY(e.TopBorderHeight)+ mgn);
                else if (e.ViewPageHdrFtr)
                    YForPfmt -= (mgn-offset.y);
                if (e.ViewPageHdrFtr) y_sv -= mgn;
            }
        } else { YForPfmt= ScrToTwipsY(yp- yline); }

// determine the first and last line of the frame around the current line.
        int tline;
        // The frame's line range is found around CurLine; when CurLine is outside the frame, the
        // range is CurLine alone.
        line=e.CurLine-1;
        while (line >= 0 && e.text[line].fid== fid) line--;
        tline= line+1;
        line=e.CurLine + 1;
        while (line < e.TotalLines && e.text[line].fid== fid) line++;
        nlines= line - 1;

// move the frame's lines to the new line if they are not already there.
        if (nmov==1 && (prevln < tline || prevln > nlines + 1))    {
            // Undo is kept only up to 5000 lines; above that it is released here and again once
            // the move is done.
            if (e.TotalLines <= 5000) {
                SaveUndo(fid, 0, 0, 0,'1');
            } else DeleteUndo= ReleaseUndo();
            // partfm now holds the 0x3000 flags of the target paragraph, passed on to the moved
            // lines.
            partfm= e.PfmtId[e.text[prevln].pfmt].flags & 0x3000;
            int n= nlines - tline + 1;
            // Past the line limit nothing moves, yet true is returned.
            if (!CheckLineLimit(e.TotalLines + n)) return(true);

            MoveLineArrays(prevln, n, 'B');
            // Blank lines were inserted before prevln, so a frame lying after it has moved down by
            // n.
            if (tline > prevln) {
                tline+=n;
                nlines+=n;
            }
            int i;
            for (i=0; i<n; i++) {
                FreeLine(prevln+i);
                e.text[prevln+i]= e.text[tline+i];
                e.text[tline+i]=null;
                e.text[prevln+i].pfmt= ParaIdForFrame(e.text[prevln+i].pfmt, partfm);
            }
            MoveLineArrays(tline, n, 'D');
            // Deleting the old lines above prevln shifts it up by n.
            if (tline < prevln) prevln-= n;
            e.CurLine= prevln;
            e.CurCol= 0;
        } else SaveUndo(fid, 0, 0, 0,'2');

// set the new position of the paraframe.
        e.ParaFrame[fid].OrgX= e.ParaFrame[fid].x= x;
        e.ParaFrame[fid].y= y;
        if (True(e.ParaFrame[fid].flags & 0x60))
            e.ParaFrame[fid].ParaY= y_sv;
        else e.ParaFrame[fid].ParaY= YForPfmt;
        if (wid > 0)
            e.ParaFrame[fid].width= wid;
        // A height of 0 is applied, unlike a width of 0.
        if (ht >= 0) e.ParaFrame[fid].MinHeight= ht;
        int pic_wid, pic_ht;
        if (True(e.ParaFrame[fid].flags & 0x380))
            e.ParaFrame[fid].height= e.ParaFrame[fid].MinHeight;
        // For shape type 75 with a picture, a new size also resizes the picture.
        if (e.ParaFrame[fid].ShapeType==75 && (wid > 0 || ht > 0) &&
                (pict= e.ParaFrame[fid].pict) > 0) {
            if (wid > 0) e.TerFont[pict].PictWidth= wid;
            if (ht > 0) e.TerFont[pict].PictHeight= ht;
            pic_ht= TwipsToScrY(e.TerFont[pict].PictHeight);
            pic_wid= TwipsToScrX(e.TerFont[pict].PictWidth);
            SetPictSize(pict, pic_ht, pic_wid, false);
            XlateSizeForPrt(pict);
        }
        if (True(e.BkPictId)) DeleteTextMap(true);

        if (DeleteUndo) ReleaseUndo();

        e.TerRepaginate(true);
        return(true);
    }

    // Return the screen y of the first line outside a frame at or after the
    // line.  A negative value is the negated id of a frame to start from.
    @Override
    int GetAnchorY(int line) {
        // A negative line is the negated frame id; 0 is returned when no line has that frame.
        if (line < 0) {
            int fid= -line;
            int ln;
            for (ln= 0; ln < e.TotalLines && e.text[ln].fid != fid; ln++) ;
            if (ln == e.TotalLines) return(0);
            line= ln;
        }
        for (; line < e.TotalLines && e.text[line].fid != 0; line++) ;
        // With no line outside frames, the last line is used.
        if (line == e.TotalLines) line= e.TotalLines - 1;
        int y= LineToUnits(line);
        if (LineInfo(line, 8192)) y -= UnitToScrY(e.text[line].tabw.height);
        if (True(e.text[line].cid)) {
            int row= e.cell[e.text[line].cid].row;
            y -= UnitToScrY(e.TableRow[row].FrmSpcBef);
        }
        return(y);
    }
  @Override
  int GetParaFrameLine(int i) {
    int fid = e.text[i].fid;
    int pass = 0, iAlign = e.PfmtId[e.text[i].pfmt].flags & 0x3000;
    int pgTop = e.PageInfo[e.CurPage].FirstLine;
    // On the last page the scan may run to the final line of the document.
    int pgLast = e.CurPage + 1 == e.TotalPages ? e.TotalLines - 1 : e.PageInfo[e.CurPage].LastLine;
      
    // Pagination must restart no later than the top of the current page.
    if (pgTop < e.RepageBeginLine)
      e.RepageBeginLine = pgTop;
    // lines inside a frame search forward first, other lines backward first
    int forward = e.text[i].fid == 0 ? 0 : 1;
    // Two passes try both directions, flipping after the first. An aligned paragraph only scans
    // lines with the same 0x3000 alignment.
    for (; pass < 2; pass++) {
      if (forward != 0) {
        if (True(iAlign)) {
          for (int ln = i; ln < e.TotalLines && (e.PfmtId[e.text[ln].pfmt].flags & 0x3000) == iAlign; ln++)
            if (e.text[ln].page == e.CurPage && AnchorParaFound(ln, fid) && ln + 1 < e.TotalLines && (e.PfmtId[e.text[ln + 1].pfmt].flags & 0x3000) == iAlign)
              return (ln + 1);
        }
        else {
          for (int ln = i; ln <= pgLast; ln++)
            if (e.text[ln].page == e.CurPage && !True(e.PfmtId[e.text[ln].pfmt].flags & 0x3000) && AnchorParaFound(ln, fid) && ln + 1 <= pgLast)
              return (ln + 1);
        }
      }
      else if (True(iAlign)) {
        for (int ln = i - 1; ln >= 0 && (e.PfmtId[e.text[ln].pfmt].flags & 0x3000) == iAlign; ln--)
          if (e.text[ln].page == e.CurPage && AnchorParaFound(ln, fid) && ln + 1 < e.TotalLines && (e.PfmtId[e.text[ln + 1].pfmt].flags & 0x3000) == iAlign)
            return (ln + 1);
      }
      else {
        // Line 0 outside a frame has no earlier line, so it is its own answer.
        if (i == 0 && e.text[i].fid == 0)
          return i;
        for (int ln = i - 1; ln >= pgTop - 1 && ln >= 0; ln--)
          if (e.text[ln].page == e.CurPage && AnchorParaFound(ln, fid) && ln + 1 <= pgLast)
            return (ln + 1);
      }
      forward = forward == 0 ? 1 : 0;
    }
  
    if (i == 0 && e.text[i].fid == 0)
      return i;
  
    int ln;
    // Fallback: the nearest earlier line on this page with flag 4 set. Cell lines are skipped
    // unless their tabw type has 0x20, and so is a frame line that continues the frame above.
    for (ln = i - 1; ln >= pgTop - 1 && ln >= 0; ln--)
      if (e.text[ln].page == e.CurPage && !False(e.text[ln].flags & 4) && 
         (!True(e.TerFlags11 & 0x20000) || !True(e.text[ln].cid))
         && (!True(e.text[ln].cid) || (!False(e.text[ln].tabw) && !False(e.text[ln].tabw.type & 0x20)))
         && (!True(e.text[ln].fid) || ln <= 0 || (e.text[ln - 1].fid != e.text[ln].fid)))
        return (ln);
  
    // ln below 0 means the scan ran past the start of the document.
    if (True(e.TerFlags11 & 0x20000) && ln < 0)
      return 0;
    // make sure the previous line ends with a paragraph marker
    if (i > 0 && False(e.text[i - 1].flags & 0xde9000)) {
      int line = i - 1;
      int len = e.text[line].len;
      char[] t = e.text[line].txt;
      char ch = len > 0 ? t[len - 1] : '\0';
      if (ch != e.ParaChar && ch != e.CellChar && !lstrchr(e.BreakChars, ch)) {
        // The line grows by one character before the marker is written at index len. txt is
        // re-read since the array may be replaced.
        LineAlloc(line, len, len + 1);
        t = e.text[line].txt;
        short[] fmt = OpenCfmt(line);
        t[len] = e.ParaChar;
        fmt[len] = 0;
        CloseCfmt(line);
      }
    }
    return i;
  }
  
  @Override
  boolean AnchorParaFound(int i, int fid) {
    // An empty line has no last character to test.
    if (e.text[i].len == 0)
      return false;
    int len = e.text[i].len;
    char ch = e.text[i].txt[len - 1];
    if (ch != e.ParaChar && !lstrchr(e.BreakChars, ch))
      return false;
    if (True(e.TerFlags11 & 0x20000) && True(e.text[i].cid))
      return false;
    if (True(e.text[i].cid) && (False(e.text[i].tabw) || False(e.text[i].tabw.type & 0x20)))
      return false;
    // Returns true only when the line ends with a paragraph or break character and the next line
    // exists, is not flagged 0xde9000, and is outside frame fid. The last line is never an anchor.
    if (i + 1 < e.TotalLines && True(e.text[i + 1].flags & 0xde9000))
      return false;
    if (i < e.TotalLines - 1 && (e.text[i + 1].fid == 0 || e.text[i + 1].fid != fid))
      return true;
    return false;
  }  
  
  @Override
  int GetParaFrameSlot() {
    int i;
  		// attempt to locate an empty slot
    if (!e.InRtfRead && e.ReclaimResources) {
      // Slot 0 is never marked free or handed out, since fid 0 marks a line outside any frame.
      for (i = 1; i < e.TotalParaFrames; i++)
        e.ParaFrame[i].InUse = false;
      // Slots are kept by lines that reference them and by picture fonts of style 0x80 that own a
      // frame.
      for (i = 0; i < e.TotalLines; i++)
  		  e.ParaFrame[e.text[i].fid].InUse = true;
      for (i = 0; i < e.TotalFonts; i++)
        if (e.TerFont[i].InUse && True(e.TerFont[i].style & 0x80) && e.TerFont[i].FrameType != 0)
          e.ParaFrame[e.TerFont[i].ParaFID].InUse = true;
  
      for (i = 1; i < e.TotalParaFrames; i++)
        if (!e.ParaFrame[i].InUse) {
          e.ParaFrame[i] = new CTc.ClsParaFrame();
          return i;
        }
    }
  		// grow the frame table
    if (e.TotalParaFrames >= e.MaxParaFrames) {
      // Grows by half. 20 slots become 30.
      int nNewCnt = e.MaxParaFrames + e.MaxParaFrames / 2;
      e.ParaFrame = ReAlloc(e.ParaFrame, nNewCnt);
      e.MaxParaFrames = nNewCnt;
    }
    if (e.TotalParaFrames < e.MaxParaFrames) {
      e.TotalParaFrames++;
      e.ParaFrame[e.TotalParaFrames - 1] = new CTc.ClsParaFrame();
      return e.TotalParaFrames - 1;
    }
    PrintError(110, "GetParaFrameSlot");
    return -1;
  }
  
  // Specifies the default distance between the frame and the enclosing margin. 
  public boolean TerSetFrameMarginDist(int MarginDist) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    e.FrameDistFromMargin = MarginDist;
    return true;
  }
  
  public boolean TerSetFrameTextDist(int fid, int TextDist) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // fid 0 or below means the frame of the current line. A line outside any frame makes the call
    // fail.
    if (fid <= 0)
        fid = e.text[e.CurLine].fid;
    if (fid <= 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return false;
  
    // Both sides take the same distance, and the layout is redone.
    e.ParaFrame[fid].DistFromTextLeft = e.ParaFrame[fid].DistFromTextRight = TextDist;
    RequestPagination(true);
    return true;
  }
  
  public boolean TerGetDrawObjectInfo(int fid) {
    // The Cr fields are reset first, so a failed call leaves zero sizes and white colours.
    e.CrWidth = e.CrHeight = e.CrLineWidth = 0;
    e.CrLineColor = e.CrBackColor = CLR_WHITE;
    e.CrFlags = 0;
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return false;
    e.CrWidth = e.ParaFrame[fid].width;
    e.CrHeight = e.ParaFrame[fid].height;
    e.CrLineWidth = e.ParaFrame[fid].LineWdth;
    e.CrLineColor = e.ParaFrame[fid].LineColor;
    e.CrBackColor = e.ParaFrame[fid].BackColor;
    e.CrFlags = e.ParaFrame[fid].flags;
    return true;
  }

  public int TerGetFrameParam(int fid, int requested) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // A negative fid means the current line's frame. 9999 marks an invalid frame or an unknown
    // request.
    if (fid < 0) {
      fid = e.text[e.CurLine].fid;
      if (fid == 0)
        return 9999;
    }
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return 9999;
    if (requested == 1)
      switch (e.ParaFrame[fid].TextAngle) {
        case 270:
          return 1;
        case 90:
          return 2;
        default:
          return 0;
      }
    else if (requested == 2) {
      int flags = e.ParaFrame[fid].flags;
      if (True(flags & 0x2000))
        return 1;
      if (True(flags & 0x4000))
        return 5;
      return 2;
    }
    else if (requested == 3) {
      int flags = e.ParaFrame[fid].flags;
      if (True(flags & 0x20))
        return 0;
      if (True(flags & 0x40))
        return 1;
      return 2;
    }
    else if (requested == 4)
      return e.ParaFrame[fid].FillPattern;
    else if (requested == 5)
      return (e.ParaFrame[fid].DistFromTextLeft + e.ParaFrame[fid].DistFromTextRight) / 2;
    else if (requested == 6)
      return (e.ParaFrame[fid].flags2 & 0x3);
    else if (requested == 7)
      return e.ParaFrame[fid].x;
    else if (requested == 8)
      return e.ParaFrame[fid].ParaY;
    else if (requested == 9)
      return e.ParaFrame[fid].ZOrder;
    else if (requested == 10)
      return e.ParaFrame[fid].pict;
    else if (requested == 11)
      return e.ParaFrame[fid].ShapeType;
    else if (requested == 12)
      return e.ParaFrame[fid].flags;
    else if (requested == 13)
      return e.ParaFrame[fid].flags2;
    else if (requested == 14)
      return e.ParaFrame[fid].PageNo;
    else if (requested == 15)
      return e.ParaFrame[fid].LineWdth;
    else if (requested == 18)
      return e.ParaFrame[fid].width;
    else if (requested == 19)
      return e.ParaFrame[fid].height;
    else if (requested == 20)
      return e.ParaFrame[fid].LineType;
    else if (requested == 21)
      return e.ParaFrame[fid].canvas;
    else if (requested == 22)
      return e.ParaFrame[fid].margin;
    else if (requested == 23)
      return e.ParaFrame[fid].TopMarg;
    else if (requested == 24)
      return e.ParaFrame[fid].BotMarg;
    else
      return 9999;
  }

  public Color TerGetFrameParamClr(int fid, int requested) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fid < 0) {
      fid = e.text[e.CurLine].fid;
      if (fid == 0)
        return CLR_ERROR;
    }
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return CLR_ERROR;
    if (requested == 16)
      return e.ParaFrame[fid].LineColor;
    else if (requested == 17)
      return e.ParaFrame[fid].BackColor;
    else
      return CLR_ERROR;
  }

  public boolean TerSetFrameParam(int fid, int requested, int param) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fid < 0) {
      fid = e.text[e.CurLine].fid;
      if (fid == 0)
        return false;
    }
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return false;
    if (requested == 1)
      e.ParaFrame[fid].TextAngle = param;
    else if (requested == 2) {
      // Both bits are cleared first, so any other value leaves code 2.
      e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 0x6000);
      if (param == 1)
        e.ParaFrame[fid].flags |= 0x2000;
      else if (param == 5)
        e.ParaFrame[fid].flags |= 0x4000;
    }
    else if (requested == 3) {
      e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 0x60);
      if (param == 0)
        e.ParaFrame[fid].flags |= 0x20;
      else if (param == 1)
        e.ParaFrame[fid].flags |= 0x40;
    }
    else if (requested == 4)
      e.ParaFrame[fid].FillPattern = param;
    else if (requested == 5) {
      e.ParaFrame[fid].DistFromTextLeft = e.ParaFrame[fid].DistFromTextRight = param;
    }
    else if (requested == 6)
      e.ParaFrame[fid].flags2 |= param;
    else if (requested == 7)
      e.ParaFrame[fid].x = param;
    else if (requested == 8)
      e.ParaFrame[fid].ParaY = param;
    else if (requested == 9)
      e.ParaFrame[fid].ZOrder = param;
    else if (requested == 10)
      e.ParaFrame[fid].pict = param;
    else if (requested == 11)
      e.ParaFrame[fid].ShapeType = param;
    else if (requested == 12)
      e.ParaFrame[fid].flags = param;
    else if (requested == 13)
      e.ParaFrame[fid].flags2 = param;
    else if (requested == 14)
      e.ParaFrame[fid].PageNo = param;
    else if (requested == 15)
      e.ParaFrame[fid].LineWdth = param;
    else if (requested == 18)
      e.ParaFrame[fid].width = param;
    else if (requested == 19)
      e.ParaFrame[fid].height = param;
    else if (requested == 20)
      e.ParaFrame[fid].LineType = param;
    else if (requested == 21) {
      e.ParaFrame[fid].canvas = param;
      // The frame named as canvas is flagged 0x200000 when it is a valid index.
      if (param > 0 && param < e.TotalParaFrames)
        e.ParaFrame[param].flags |= 0x200000;
    }
    else if (requested == 22)
      e.ParaFrame[fid].margin = param;
    else if (requested == 23)
      e.ParaFrame[fid].TopMarg = param;
    else if (requested == 24)
      e.ParaFrame[fid].BotMarg = param;
    else
      return false;
    return true;
  }

  public boolean TerSetFrameParamClr(int fid, int requested, Color clrVal) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // Unlike TerGetFrameParamClr, a negative fid is not mapped to the current line and fails.
    if (fid >= 0 && fid < e.TotalParaFrames && e.ParaFrame[fid].InUse) {
      if (requested == 17)
        e.ParaFrame[fid].BackColor = clrVal;
      else if (requested == 16)
        e.ParaFrame[fid].LineColor = clrVal;
      else
        return false;
      return true;
    }
    return false;
  }

  public boolean TerConnectTextBoxes(int fidNext, int fidPrev) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fidNext >= 0 && fidNext < e.TotalParaFrames && e.ParaFrame[fidNext].InUse) {
    	// fidPrev must be in use and not already linked. Both frames must carry flag 0x80 or
    	// flags2 0x200000, and are converted to shape 202 first if they are not already.
    	if (fidPrev < 0 || fidPrev >= e.TotalParaFrames || !e.ParaFrame[fidPrev].InUse
            || e.ParaFrame[fidPrev].NextId > 0 || e.ParaFrame[fidPrev].PrevId > 0)
          return false;
    	else if (False(e.ParaFrame[fidNext].flags & 0x80) && False(e.ParaFrame[fidNext].flags2 & 0x200000))
          return false;
    	else if (False(e.ParaFrame[fidPrev].flags & 0x80) && False(e.ParaFrame[fidPrev].flags2 & 0x200000))
          return false;
    	else if (e.ParaFrame[fidNext].ShapeType != 202 && !DrawObjectToShape(fidNext))
          return false;
    	else if (e.ParaFrame[fidPrev].ShapeType != 202 && !DrawObjectToShape(fidPrev))
          return false;
    	// find head of linked list and point all lines of the chain to it
      	int fidTmp, fid = fidNext;
      	// Walk PrevId links back to the chain head before re-pointing lines, since lines are
      	// matched by HeadFID against that head.
      	while ((fidTmp = e.ParaFrame[fid].PrevId) > 0)
      	  fid = fidTmp;
      	int headId = fid;
    	for (int ii = 0; ii < e.TotalLines; ii++) {
      	  fid = e.text[ii].fid;
      	  if (fid > 0 && fid != headId) {
      	    if (headId == HeadFID(ii))
      	        e.text[ii].fid = headId;
      	  }
   	    }
    	// Every frame after the head, and fidPrev itself, becomes a continuation box: 0x80
    	// cleared, 0x200 and flags2 0x200000 set, ShapeType 1.
    	for (fid = e.ParaFrame[headId].NextId; fid > 0; fid = e.ParaFrame[fid].NextId) {
      	  e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 0x80);
      	  e.ParaFrame[fid].flags |= 0x200;
      	  e.ParaFrame[fid].flags2 |= 0x200000;
      	  e.ParaFrame[fid].ShapeType = 1;
    	}
    	e.ParaFrame[fidPrev].flags = ResetUintFlag(e.ParaFrame[fidPrev].flags, 0x80);
    	e.ParaFrame[fidPrev].flags |= 0x200;
    	e.ParaFrame[fidPrev].flags2 |= 0x200000;
    	e.ParaFrame[fidPrev].ShapeType = 1;
    	
    	// remove the text lines of the frame being linked in
    	int firstObj, LastObjLn, LastLn;
    	firstObj = LastObjLn = -1;
    	for (int ii = 0; ii < e.TotalLines; ii++)
      	  if (e.text[ii].fid == fidPrev) {
        	if (firstObj == -1)
          	  firstObj = ii;
        	LastObjLn = ii;
          }
    	if (firstObj >= 0) {
      	  LastLn = LastObjLn - firstObj + 1;
          MoveLineArrays(firstObj, LastLn, 'D');
        }
      	
      	// assign new shape ids above the highest one in use
      	if (e.ParaFrame[fidNext].ShapeId == 0 || e.ParaFrame[fidPrev].ShapeId == 0) {
      	  int maxId = 0;
          for (int ii2 = 1; ii2 < e.TotalParaFrames; ii2++)
            if (e.ParaFrame[ii2].ShapeId > maxId)
          		maxId = e.ParaFrame[ii2].ShapeId;
          maxId += 1;
          if (maxId < 1100)
            maxId = 1100;
          if (e.ParaFrame[fidNext].ShapeId == 0) {
            e.ParaFrame[fidNext].ShapeId = maxId;
            maxId += 1;
          }
          if (e.ParaFrame[fidPrev].ShapeId == 0) { 
            e.ParaFrame[fidPrev].ShapeId = maxId;
            maxId += 1;
          }
      	}
      	// insert fidPrev into the chain right after fidNext
      	int ii = e.ParaFrame[fidNext].NextId;
      	e.ParaFrame[fidNext].NextId = fidPrev;
      	e.ParaFrame[fidNext].NextShapeId = e.ParaFrame[fidPrev].ShapeId;
      	e.ParaFrame[fidPrev].NextId = ii;
      	e.ParaFrame[fidPrev].PrevId = fidNext;
      	// The last frame of a chain keeps its own shape id as NextShapeId.
      	if (e.ParaFrame[fidPrev].NextId == 0) // end of chain
            e.ParaFrame[fidPrev].NextShapeId = e.ParaFrame[fidPrev].ShapeId;
      	else // shape id of the following frame
      	  e.ParaFrame[fidPrev].NextShapeId = e.ParaFrame[ii].ShapeId;
    	
    	e.TerArg.modified++;
        e.TerRepaginate(true);
        return true;
    }
    return false;
  }

  public boolean TerDrawObjectToShape(int fid, int TabInNewLoc) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    return DrawObjectToShape2(fid, TabInNewLoc);
  }

  boolean DrawObjectToShape(int fid) {
    return DrawObjectToShape2(fid, -1);  
  }

  boolean DrawObjectToShape2(int fid, int TabInNewLoc) {
    boolean save = e.ReclaimResources;
    if (False(e.ParaFrame[fid].flags & 0x380))
      return false;
    int ii, LineEnd = -1, LineBgn = -1;
    for (ii = 0; ii < e.TotalLines; ii++) {
      if (e.text[ii].fid == fid) {
        if (LineBgn == -1)
          LineBgn = ii;
        LineEnd = ii;
      }
    }
    if (LineBgn < 0)
      return false;
  
    // A frame that ends on the last line has no following line to take the object, so it is
    // refused.
    if (LineEnd == e.TotalLines - 1)
      return false;
    // Reclaiming is held off while the slot is found and the picture is sized and inserted, and
    // the saved setting is restored on every later return.
    e.ReclaimResources = false;
    int slot;
    if ((slot = FindOpenSlot()) == -1) {
      e.ReclaimResources = save;
      return false;
    }
    e.ReclaimResources = save;
    // This picture font, with style 0x80, a FrameType and ParaFID, is what keeps the frame marked
    // in use when GetParaFrameSlot reclaims slots.
    e.TerFont[slot].InUse = true;
    e.TerFont[slot].style = 128;
    e.TerFont[slot].PictType = 11;
    e.TerFont[slot].PictHeight = e.ParaFrame[fid].height;
    e.TerFont[slot].PictWidth = e.ParaFrame[fid].width;
    e.TerFont[slot].ParaFID = fid;
    e.TerFont[slot].FrameType = 3;
    save = e.ReclaimResources;
    e.ReclaimResources = false;
    SetPictSize(slot, TwipsToScrY(e.TerFont[slot].PictHeight), TwipsToScrX(e.TerFont[slot].PictWidth), true);
    XlateSizeForPrt(slot);
  
    if (TabInNewLoc >= 0 && TabInNewLoc < e.TotalLines)
      e.CurLine = TabInNewLoc;
    else if (TabInNewLoc == -1) {
      if (True(e.ParaFrame[fid].flags & 0x300)) {
        e.text[LineBgn].fid = 0;
        e.CurLine = LineBgn;
      }
      else
        e.CurLine = LineEnd + 1;
    }
    // Skip past frame lines so the object lands in body text, stopping at the last line.
    while (e.CurLine + 1 < e.TotalLines && e.text[e.CurLine].fid > 0)
      e.CurLine += 1;
    e.CurCol = 0;
    e.TerInsertObjectId(slot, false);
  
    e.ParaFrame[fid].pict = slot;
    e.ParaFrame[fid].OrgX = e.ParaFrame[fid].x;
    // The first matching flag wins: 0x80 gives 202, then 0x200 gives 1, then 0x100 gives 20.
    if (True(e.ParaFrame[fid].flags & 0x80))
      e.ParaFrame[fid].ShapeType = 202;
    else if (True(e.ParaFrame[fid].flags & 0x200))
      e.ParaFrame[fid].ShapeType = 1;
    else if (True(e.ParaFrame[fid].flags & 0x100))
      e.ParaFrame[fid].ShapeType = 20;
    e.TerArg.modified++;
    e.ReclaimResources = save;
    e.TerFlushUndo();
    return true;
  }

	/**
	 * Returns the shape object id, or 0 when no font or frame slot is free. CrParaFID holds the
	 * new frame id only on success.
	 */
	public int TerCreateShape(int shape, int x, int y, int width, int height, int fid,
		int LineWidth, Color LineColor, int FrameFlags, int FrameFlags2,
		boolean InsertEOL, boolean InsertNewLine)
	{
	 int ii,lid,hfid;
	 int std_width=0,std_height=0;
	 boolean save;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		hfid=0;
		e.CrParaFID=0;

		// Width:
		//  > 0: absolute
		// == 0: Wrap Width
		//  < 0: wrap width percentage
		//
		if (width < 0) {
			// Percentage of the wrap width. For example, a wrap width of 9000 twips and a width of
			// -50 give 4500 twips.
			ii = TerWrapWidth2(-1, 0, true, -1);
			width = MulDiv(ScrToTwipsX(ii), -(width), 100);
		}
		if (width == 0) {
			// maximum space
			std_width = 1;
			width = ScrToTwipsX( TerWrapWidth2(-1,0,true,-1) );
		}

		if (height == 0) {
			std_height = 1;
			height = ScrToTwipsY(e.TerFont[0].height);
		}


		// ReclaimResources is off only while a slot is searched, and it is restored on both the
		// success and the failure path.
		save=e.ReclaimResources;
		e.ReclaimResources=false;

		if ((lid=FindOpenSlot())==-1) {
			e.ReclaimResources=save;
			return(0);
		}
		e.ReclaimResources=save;

		e.TerFont[lid].InUse=true;
		e.TerFont[lid].style = 128;
		e.TerFont[lid].PictType = 11;

		e.TerFont[lid].PictHeight=height;
		if (width < 0) {
			ii = TerWrapWidth(0,0);
			if (width < -100) width=-100;
			e.TerFont[lid].PictWidth=MulDiv(ScrToTwipsX(ii),-(width),100);
		}
		else e.TerFont[lid].PictWidth = width;
		e.TerFont[lid].PictHeight = height;

		save=e.ReclaimResources;
		e.ReclaimResources=false;
		// Without a frame slot, the font slot claimed above is released so it is not left marked
		// in use.
		if ((hfid=GetParaFrameSlot()) < 0){
			DeleteTerObject(lid);
			e.ReclaimResources=save;
			return(0);
		}
		e.ReclaimResources=save;

		e.ParaFrame[hfid] = new CTc.ClsParaFrame();
		e.ParaFrame[hfid].InUse = true;

		e.ParaFrame[hfid].DistFromTextLeft=180;
		e.ParaFrame[hfid].DistFromTextRight=180;
        e.ParaFrame[hfid].margin = 0;
		e.ParaFrame[hfid].BackColor = CLR_WHITE;
		e.ParaFrame[hfid].FillPattern = 1;
		e.ParaFrame[hfid].margin = 40;
		e.ParaFrame[hfid].canvas = fid;
		e.TerFont[lid].ParaFID = hfid;
		e.TerFont[lid].FrameType = 3;
		e.ParaFrame[hfid].pict = lid;
		e.ParaFrame[hfid].ShapeType = shape;
		// The frame adds the margin on both sides of the picture. For example, 2000 + 2*40 = 2080.
		e.ParaFrame[hfid].width=e.TerFont[lid].PictWidth + 2*e.ParaFrame[hfid].margin;
		if (width < 0) e.ParaFrame[hfid].PctWidth = -(width);

		e.ParaFrame[hfid].height=height;
		e.ParaFrame[hfid].MinHeight=e.ParaFrame[hfid].height;
		e.ParaFrame[hfid].LineWdth = LineWidth;
		e.ParaFrame[hfid].LineColor = LineColor;
		e.ParaFrame[hfid].flags |= FrameFlags;
		if (True((FrameFlags&0x1000000))) e.ParaFrame[hfid].flags |= 0x40000000;
		// 0x10 in flags marks a width taken from the wrap width. 0x400 in flags2 marks a height
		// taken from font 0.
		if (std_width!=0) e.ParaFrame[hfid].flags|=0x10;
		e.ParaFrame[hfid].flags2 |= FrameFlags2;
		if (std_height!=0) e.ParaFrame[hfid].flags2|=0x400;


			e.ParaFrame[hfid].y=e.ParaFrame[hfid].PageY = e.ParaFrame[hfid].ParaY =
					 (e.ParaFrame[hfid].OrgY = y);
			e.ParaFrame[hfid].x= (e.ParaFrame[hfid].OrgX = x);


		SetPictSize(lid,TwipsToScrY(e.TerFont[lid].PictHeight),TwipsToScrX(e.TerFont[lid].PictWidth),true);


		// translate size for printing
		XlateSizeForPrt(lid);


		// Moves to the start of the current paragraph (the nearest line with flag 4), inserts a
		// line, and records undo for it before inserting the object.
		if (InsertEOL) {
			// move current Line to previous paragraph start, if any:
			for ( ii=e.CurLine; ii>=0; ii-- ) if (True(e.text[ii].flags & 4)) break;
			if (ii==0) ii=0;
			e.CurLine = ii;
			e.CurCol=0;
			String str;
			str = Character.valueOf('\u0015').toString();

			e.TerInsertLine(str, -1, -1, -1, -1, false);

			if (e.CurLine>0) e.CurLine--;
			e.CurCol=0;
			SaveUndo(e.CurLine, 0, e.CurLine, e.text[e.CurLine].len-1, 'I');
			e.UndoRef--;

			e.TerInsertObjectId(lid, InsertNewLine);
		}

		e.CrParaFID=hfid;

		return(lid); // return Shape Object Id
	}

	public int TerInsertArrowLineObject(int x1, int y1, int x2, int y2, boolean StartArrow) {
	int fid;
	int i,res;
		res=0;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		if ( ! e.TerArg.PrintView) return(0);
		// The frame box is the min corner plus the absolute extents. For example,
		// (100,500)-(400,200) gives x=100, y=200, width 300, height 300.
		i = InsertParaFrame(x1<x2?x1:x2, y1<y2?y1:y2, Math.abs(x1-x2), Math.abs(y1-y2),
					false, 16640, true);
		if (0==i) return (0);

		fid = i;
		e.ParaFrame[fid].BackColor = Color.white;
		e.ParaFrame[fid].LineColor =Color.black;
		e.ParaFrame[fid].FillPattern = 1;
		e.ParaFrame[fid].margin = 40;
		e.ParaFrame[fid].margin=0;  // minimize margin
		e.ParaFrame[fid].LineWdth=20;
		e.ParaFrame[fid].flags |= 0x400;
		LinePointsToRect(fid, x1, y1, x2, y2);

		// flags2 bit 2 puts the arrow at the start, bit 1 at the end.
		if (StartArrow) e.ParaFrame[fid].flags2|=2;
		else  e.ParaFrame[fid].flags2|=1;

		PaintTer();

		return(fid);

	}

	public int TerInsertLineObject(int x1, int y1, int x2, int y2) {
	int fid;
	int i,res;
		res=0;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		if ( ! e.TerArg.PrintView) return(0);

		i = InsertParaFrame(x1<x2?x1:x2, y1<y2?y1:y2, Math.abs(x1-x2), Math.abs(y1-y2),
				false, 16640, true);

		if (0==i) return (0);

		fid = i;
		e.ParaFrame[fid].BackColor = Color.white;
		e.ParaFrame[fid].LineColor =Color.black;
		e.ParaFrame[fid].FillPattern = 1;
		e.ParaFrame[fid].margin = 40;
		e.ParaFrame[fid].margin=0;  // minimize margin
		e.ParaFrame[fid].LineWdth=20;
		e.ParaFrame[fid].flags |= 0x400;
		LinePointsToRect(fid, x1, y1, x2, y2);

		PaintTer();

		return(fid);

	}

	public int TerInsertDrawObject(int shape, int x, int y, int width, int height) {
		return TerInsertDrawObject2(shape, x, y, width, height, true);
	}

	public int TerInsertDrawObject2(int shape, int x, int y, int width, int height, boolean ShowLayout) {
		return TerInsertDrawObject3(shape, x, y, width, height,
			    16384, 0, ShowLayout);
	}

	// if width is 0 TWIPS then -> use maximum available space.
	// if Height == 0 TWIPS, then height is set up based upon the standard font height.
	public int TerInsertDrawObject3(int shape, int x, int y, int width, int height,
				int FrameType, int FrameFlags2, boolean ShowLayout) {
	int i;
	int fid;
	int std_width=0,std_height=0;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		if ( ! e.TerArg.PrintView) return(0);

		// A shape of 0 or less is chosen by dialog. Cancelling the dialog returns 0.
		if ((shape<=0)) {
			if ( ! CallDialogBox (new terdlg_draw_object(e))) return(0);
			shape = e.DlgResult;
		}

		// Width:
		//  > 0: absolute
		// == 0: Wrap Width
		//  < -1: wrap width percentage
		//
		if (width < -1) {
			// Only widths below -1 are percentages. A width of -1 reaches InsertParaFrame
			// unchanged, and InsertParaFrame replaces any negative width with NewFrameWidth.
			i=TerWrapWidth2(-1,0,true,-1);
			width = MulDiv(ScrToTwipsX(i),-(width),100);
		}
		if (width == 0) {
			// maximum space
			std_width = 1;
			width = ScrToTwipsX( TerWrapWidth2(-1,0,true,-1) );
		}
		if (height == 0) {
			std_height = 1;
			height = ScrToTwipsY(e.TerFont[0].height);
		}

		if (shape==1)      FrameType |= 0x80;
		else if (shape==2) FrameType |= 0x200;
		else if (shape==3) FrameType |= 0x100;

		i = InsertParaFrame(x, y, width, height, false, FrameType, ShowLayout);
		if (0==i) return(0);
		fid = i;

		e.ParaFrame[fid].BackColor = Color.white;
		e.ParaFrame[fid].LineColor =Color.black;
		e.ParaFrame[fid].FillPattern = 1;
        e.ParaFrame[fid].margin = 40;
		if (shape==2 || shape==3) e.ParaFrame[fid].margin=0;  // minimize margin

		// A shape 3 frame placed at y -1 takes the current line height as ParaY and repaginates.
		if (shape==3 && y==-1) {
			e.ParaFrame[fid].ParaY = UnitToTwipsX(e.text[e.CurLine].height);
			e.TerRepaginate(true);
		}

		e.ParaFrame[fid].LineWdth=20;
		e.ParaFrame[fid].flags |= 0x400;
		e.ParaFrame[fid].flags2 |= FrameFlags2;

		if (shape==2)
			{ e.ParaFrame[fid].MinHeight = e.ParaFrame[fid].height; }
		else if (shape==3)  {
			e.ParaFrame[fid].height = e.ParaFrame[fid].MinHeight = 0;
		}
		if (std_width!=0) e.ParaFrame[fid].flags|=0x10;
		if (std_height!=0) e.ParaFrame[fid].flags2 |=0x400;

		if (ShowLayout) PaintTer();

		return(fid);

	}

	public boolean TerDeleteParaFrame(int fid) {
	int j,lid;
	int lfirst,llast;

		lfirst=llast=(-1);

		if ( ! e.IsHandleCreated) e.TerCreateControl();

		if ((fid<0)) fid=e.text[e.CurLine].fid; // see if the cursor is on the frame.
		if ((fid<=0)) return(false);

		// delete the object that refers to this frame
		lid=1;
		while (lid<e.TotalFonts && e.TerFont[lid].ParaFID!=fid) lid++;
		// Removes the object whose ParaFID refers to this frame before the frame's own lines are
		// deleted.
		if (lid<e.TotalFonts) {
			if (e.TerLocateFontId(lid, 0, 0)) {
				j = e.CrLine;
				e.SelectTerText(j,e.CrCol,j,e.CrCol+1,false);
				e.TerDeleteBlock(false);
			}
		}

		for (j=0;j<e.TotalLines;j++) {
			if ( lfirst<0 ) {
				if (e.text[j].fid==fid)
					lfirst=j; // set first line
			}
			 if ( lfirst>=0 ){
				if (e.text[j].fid!=fid) {
					// set last line
					llast=j;
					break;
				}
			 }
		}

		// llast is the first line after the frame's run. It is stepped back to the run's last line
		// before that run is deleted.
		if ( lfirst>=0 && llast>lfirst ) {
			llast--;
			e.SelectTerText(lfirst,0,llast,e.text[llast].len,false);
			e.TerDeleteBlock(false);
		}

		e.ParaFrame[fid].InUse=false;


		e.TerRepaginate(true);

		return(true);
	}

	public int TerInsertParaFrame(int x, int y, int width, int height, boolean float_y) {
		if ( ! e.IsHandleCreated) e.TerCreateControl();
		return(InsertParaFrame(x, y, width, height, float_y, 0, true));
	}

	public int TerCreateParaFrameId(int x, int y, int width, int height)
	{
		if ( ! e.IsHandleCreated) e.TerCreateControl();
		return(InsertParaFrame(x, y, width, height, false, 0, false));
	}


	/**
	 * Returns 0 outside print view, at the line limit, or with no free slot. An x or y of -1 takes
	 * NewFrameX/NewFrameY, and x falls back to the cursor column.
	 */
	int InsertParaFrame(int x, int y, int width, int height, boolean float_y, int flags, boolean ShowLayout) {
	int fid,lid,col;
	int f_y, para_top;

		if ( ! e.TerArg.PrintView) return(0); // frames only in print layout mode

		if (!CheckLineLimit(e.TotalLines+1)) {
			PrintError(88, e.MsgString[20]);
			return(0);
		}

		if ((fid=GetParaFrameSlot())<0)  return(0);

		if (x == -1) x = e.NewFrameX;
		if (y == -1) y = e.NewFrameY;
		if (x==-1) {
			x = ScrToTwipsX(ColToUnits(e.CurCol, e.CurLine, 1024));
			if (e.BorderShowing) x -= UnitToTwipsX(GetBorderLeftSpace(e.CurPage));
		}

		if (((long)width)<0) width=e.NewFrameWidth;
		if (((long)height)<0) height=e.NewFrameHeight;

		e.ParaFrame[fid] = new CTc.ClsParaFrame();
		e.ParaFrame[fid].InUse = true;
		e.ParaFrame[fid].x = x;
		e.ParaFrame[fid].width = width;
		e.ParaFrame[fid].height = height;
		e.ParaFrame[fid].margin = 80;

		e.ParaFrame[fid].MinHeight = height;
		e.ParaFrame[fid].DistFromTextLeft = 180;
		e.ParaFrame[fid].DistFromTextRight = 180;
		e.ParaFrame[fid].PageNo = e.CurPage;

		e.ParaFrame[fid].flags = flags;
		e.ParaFrame[fid].ZOrder = 1;
		if(e.NewFrameVPage)
			e.ParaFrame[fid].flags |= 0x20;

		lid=GetParaFrameLine(e.CurLine);

		int lte2;
		// Scans forward to the first line with fid 0 to find the paragraph top. If none is found,
		// the last line is used.
		for (lte2=lid;lte2<e.TotalLines && e.text[lte2].fid!=0;lte2++) ;
		if (lte2==e.TotalLines) lte2--;
		para_top=ScrToTwipsY(LineToUnits(lte2));
		f_y=ScrToTwipsY(LineToUnits(e.CurLine));
		// With flag 0x20 set, y is page-relative. Otherwise y is an offset from the anchor
		// paragraph top. For example, f_y 3000 and para_top 2000 give ParaY 1000 and y 3000.
		if(True(e.ParaFrame[fid].flags&0x20)) {
			if (y==-1) e.ParaFrame[fid].y= FrameToPageY(f_y);
			else e.ParaFrame[fid].y = y;
			e.ParaFrame[fid].ParaY= e.ParaFrame[fid].y;
		}
		else {
			if (y==-1) y=f_y-para_top;
			e.ParaFrame[fid].ParaY=y;
			e.ParaFrame[fid].y=e.ParaFrame[fid].ParaY + para_top;
		}
		// Without ShowLayout the frame slot is filled but no anchor line is inserted and nothing
		// is repaginated.
		if (!ShowLayout) return(fid);

		col=ResetUintFlag(e.PfmtId[e.text[lid].pfmt].flags, 1016);
		if (float_y) col|=0x100f0;

		// Opens a new line at lid holding only ParaChar. This line anchors the frame and gets a
		// paragraph id with pflags bit 1 set.
		MoveLineArrays(lid,1,'B');
		e.text[lid].fid=fid;
		e.text[lid].cid=0;

		e.text[lid].pfmt=NewParaId(e.text[lid].pfmt,e.PfmtId[e.text[lid].pfmt].LeftIndentTwips,
				e.PfmtId[e.text[lid].pfmt].RightIndentTwips,
				e.PfmtId[e.text[lid].pfmt].FirstIndentTwips,
				e.PfmtId[e.text[lid].pfmt].TabId, 0 , e.PfmtId[e.text[lid].pfmt].AuxId,
				e.PfmtId[e.text[lid].pfmt].Aux1Id,
				e.PfmtId[e.text[lid].pfmt].StyId,
				e.PfmtId[e.text[lid].pfmt].shading,
				e.PfmtId[e.text[lid].pfmt].pflags|1,
				e.PfmtId[e.text[lid].pfmt].SpaceBefore, e.PfmtId[e.text[lid].pfmt].SpaceAfter,
				e.PfmtId[e.text[lid].pfmt].SpaceBetween, e.PfmtId[e.text[lid].pfmt].LineSpacing,
				e.PfmtId[e.text[lid].pfmt].BkColor,
				e.PfmtId[e.text[lid].pfmt].BorderSpaceLeft,
				e.PfmtId[e.text[lid].pfmt].flow,
				col);

		LineAlloc(lid,0,1);
		char [] cp=e.text[lid].txt;
		short [] csp=OpenCfmt(lid);
		cp [0]=e.ParaChar;
		csp [0]=0;
		CloseCfmt(lid);
		ReleaseUndo();
		e.CurLine=lid;e.CurCol=0;

		Repaginate(false, true, 0,true);

		return(fid);
	}

	/**
	 * CrX, CrY, CrWidth and CrHeight are zeroed first, so every false return leaves them at 0.
	 */
	public boolean TerGetFrameSize(int fid)
	{
	int x,y,sect,col,prn_width,page;
 		if ( ! e.IsHandleCreated) e.TerCreateControl();
        
    	e.CrHeight=e.CrWidth=e.CrY=e.CrX=0;
		x=0;y=0;page=0;col=0;prn_width=0;sect=0;

		if ( ! e.TerArg.PageMode) return(false);

		if (fid > 0 && ! e.ParaFrame[fid].InUse) return(false);

		if (fid <= 0){
			fid=e.text[e.CurLine].fid;
			if (fid<=0) return(false);
		}

		if (fid>0){
			x=e.ParaFrame[fid].x ;
			y=e.ParaFrame[fid].y ;
		}

		sect=e.TerGetPageSect(e.CurPage); // given page number
		// LeftMargin is scaled by 1440 to twips. For example, 1.0 becomes 1440.
		x=x+(int)(e.TerSect[sect].LeftMargin*1440.0);

		// y is converted to a screen position relative to the window, and TerScrToTwipsY returns
		// it in CrTwipsY.
		y=TwipsToScrY(y)-e.TerWinOrgY+e.TerWinRect.top;
		e.TerScrToTwipsY(y);
		y=e.CrTwipsY;

		e.CrX =x;
		e.CrY =y;
		e.CrWidth =e.ParaFrame[fid].width;
		e.CrHeight =e.ParaFrame[fid].height;

		return(true);
	}

	@Override
	boolean IsOpacityTextBox(int frameId) {
        int fid = frameId;
		// A negative id indexes e.frame and is mapped to its ParaFrameId. An out-of-range id gives
		// false.
		if (fid < 0){
			fid=-(fid);
			if (fid>0 && fid<e.TotalFrames)
				fid=e.frame[fid].ParaFrameId ;
			else fid=0;
		}
		if (fid>0 && fid<(e.TotalParaFrames)){
			if (e.ParaFrame[fid].FillOpacity > 0) {
				// Opacity frame:
				boolean result =
						  (e.ParaFrame[fid].ShapeType==202 ||
						  True(e.ParaFrame[fid].flags&0x80))
						 ?true:false;
				if (!result) result = (IsShapedTextBox(fid)?true:false);
				return(result);
			}
			else return(false);
		}

		return(false);
	}
	@Override
	boolean IsShapedTextBox(int frameId) {
		int fid=0;

		if (frameId==0) return(false);
		// A positive id is checked through that frame's OrigShapeType. A negative id is used,
		// negated, as the shape type itself.
		if (frameId>0) fid = e.ParaFrame[frameId].OrigShapeType;
		else       fid=-(frameId);

		if (	  fid== 13
		 	||	  fid== 2
		 	||	  fid== 3
		 	||	  fid== 110
		 	|| 	  fid== 62
		 	|| 	  fid== 176
		 	|| 	  fid== 133
		 	|| 	  fid== 130
		 			 )  return(true);
		else return(false);

	}
    @Override
    boolean GetExtraFrameMargins (int FId){
        // Every path starts from zero margins, so frame 0 and unlisted shape types leave no extra
        // margin.
        e.CrRight=e.CrLeft=e.CrBot=e.CrTop=0;
        if (FId==0) return(true);
        if (e.ParaFrame[FId].OrigShapeType==13)
            {int ArcSize=22000,value1=e.ParaFrame[FId].AdjVal1,value2=e.ParaFrame[FId].AdjVal2;
            if (value1==0) value1=16500; if (value2==0) value2=5500; // default adjust values
            // ArcSize is the full adjust scale, so value1/ArcSize is a fraction of the width:
            // width 2200 with the default 16500 gives 1650, and CrRight=(2200-1650)*6/10=330.
            int FrmWdth2=MulDiv (e.ParaFrame[FId].width,value1,ArcSize);
            // Height 1100 with the default 5500 gives 275 for both the top and bottom margins.
            int FrmHght2=MulDiv (e.ParaFrame[FId].height,value2,ArcSize);
            e.CrLeft=0; e.CrRight=(e.ParaFrame[FId].width - FrmWdth2) * 6 / 10; e.CrTop=e.CrBot=FrmHght2;}
        else if (e.ParaFrame[FId].OrigShapeType==2)
            {int rMargin=(e.ParaFrame[FId].width < e.ParaFrame[FId].height ? e.ParaFrame[FId].width : e.ParaFrame[FId].height) / 4;
            if (e.ParaFrame[FId].AdjVal1>0) rMargin=e.ParaFrame[FId].AdjVal1;
            e.CrRight=e.CrLeft=e.CrBot=e.CrTop=rMargin;}
        else if (e.ParaFrame[FId].OrigShapeType==3)
            {e.CrTop=e.CrBot=(int)(e.ParaFrame[FId].height*0.2928);
            e.CrRight=e.CrLeft=(int)(e.ParaFrame[FId].width*0.2928)-e.ParaFrame[FId].margin;} // 29.28 %
        else if (e.ParaFrame[FId].OrigShapeType==110)
            {e.CrTop=e.CrBot=e.ParaFrame[FId].height/4;
            e.CrRight=e.CrLeft=e.ParaFrame[FId].width/4-e.ParaFrame[FId].margin;} // 25%
        else if (e.ParaFrame[FId].OrigShapeType==62)
            {int Extra=e.ParaFrame[FId].width<e.ParaFrame[FId].height ? e.ParaFrame[FId].width/12 : e.ParaFrame[FId].height/12;
            e.CrRight=e.CrLeft=e.CrBot=e.CrTop=Extra;}
        else if (e.ParaFrame[FId].OrigShapeType==176)
            {int Extra=e.ParaFrame[FId].width<e.ParaFrame[FId].height ? e.ParaFrame[FId].width/7 : e.ParaFrame[FId].height/7;
            e.CrRight=e.CrLeft=e.CrBot=e.CrTop=Extra;}
        else if (e.ParaFrame[FId].OrigShapeType==133)
            {int ArrowSize=e.ParaFrame[FId].height/2; if (ArrowSize>e.ParaFrame[FId].width/6) ArrowSize=e.ParaFrame[FId].width/6;
            e.CrRight=e.CrLeft=ArrowSize; e.CrRight*=2; e.CrTop=e.ParaFrame[FId].height/10; e.CrBot=0;}
        else if (e.ParaFrame[FId].OrigShapeType==130)
            {int ArrowSize=e.ParaFrame[FId].width/6; e.CrRight=e.CrLeft=ArrowSize;
            e.CrTop=e.ParaFrame[FId].height/10; e.CrBot=0;}
        return(true);}

    public boolean TerSetFrameYBase(int FId, int YBase) {
        if(!e.IsHandleCreated) e.TerCreateControl(); if (!e.TerArg.PageMode) return(false);
        int i,l,s,YPagePos,HiddenY,Page;
        boolean f;
        if (FId<0) // default to cursor frame
        {FId=e.text[e.CurLine].fid; if (FId<=0)
            {i=GetCurCfmt(e.CurLine, e.CurCol); if (False(e.TerFont[i].style&0x80) || e.TerFont[i].FrameType==0) return(false); FId=e.TerFont[i].ParaFID;}
            e.DlgInt1=FId; f=CallDialogBox (new terdlg_object_pos(e)); if (!f) return(false);
            YBase=e.DlgInt2; l=e.CurLine;}
        else // locate the line of the specified frame
        {if (FId<=0 || FId>=e.TotalParaFrames || False(e.ParaFrame[FId].InUse)) return(false);
            for (l=0; l<e.TotalLines && e.text[l].fid!=FId; l++); if (l==e.TotalLines) return(false);}
        // YBase 0 is the page, 1 the margin and 2 the anchor; flags 0x20 and 0x40 mark the first
        // two and neither marks the anchor.
        if (YBase!=0 && YBase!=1 && YBase!=2) return(false);
        i=e.ParaFrame[FId].flags;
        // When nothing changes, the call returns before the document is marked modified or
        // repaginated.
        if (True(i&0x20) && YBase==0) return(true); // already set
        if (True(i&0x40) && YBase==1) return(true);
        if (False(i&0x60) && YBase==2) return(true);
        e.TerArg.modified++;
        s=GetSection (l);
        Page=PageFromLine (l,-1);
        HiddenY=e.TerSect1[s].HiddenY;
        if (YBase!=0 && YBase!=1) // relative to the anchor
            {int AnchorY=GetAnchorY (-FId), FrameNo;
            if ((FrameNo=GetFrame (l))<0) return(false);
            // The frame's screen y is taken relative to the anchor and converted to twips.
            e.ParaFrame[FId].ParaY=ScrToTwipsY(e.frame[FrameNo].y-AnchorY);}
        else // page or margin
            {if (e.BorderShowing) YPagePos=e.ParaFrame[FId].y-UnitToTwipsY(e.TopBorderHeight);
            else if (e.ViewPageHdrFtr) YPagePos=e.ParaFrame[FId].y+UnitToTwipsY(HiddenY);
            else YPagePos=e.ParaFrame[FId].y+InchesToTwips (e.TerSect[s].HdrMargin)
                +UnitToTwipsY(PageHdrHeight2 (Page, false, true));
            if (YBase==0) e.ParaFrame[FId].ParaY=YPagePos; // page
            else e.ParaFrame[FId].ParaY=YPagePos-InchesToTwips (e.TerSect[s].TopMargin);} // margin
        // 96 is 0x60, the page and margin bits together.
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,96); // reset both page and margin flags
        if (YBase==0) e.ParaFrame[FId].flags|=0x20;
        else if (YBase==1) e.ParaFrame[FId].flags|=0x40;
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,1048576);
        Repaginate (false, true, 0, true);
        return(true);}

    public boolean TerSetObjectAttrib(int FId, int LineStyle, int LineWdth, String LineColor, boolean FillPattern, String BackColor) {
        // -9999 tells TerSetObjectAttribEx to leave ZOrder unchanged.
        return (TerSetObjectAttribEx (FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor, -9999)); }
    public boolean TerSetObjectAttrib(int FId, int LineStyle, int LineWdth, Color LineColor, boolean FillPattern, Color BackColor) {
        if(!e.IsHandleCreated) e.TerCreateControl();
        return (TerSetObjectAttribEx (FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor,-9999)); }

    public boolean TerSetObjectAttribEx(int FId, int LineStyle, int LineWdth, String LineColor, boolean FillPattern, String BackColor, int ZOrder) {
        return (TerSetObjectAttribEx (FId, LineStyle, LineWdth, StringToColor (LineColor), FillPattern, StringToColor (BackColor), ZOrder)); }

    public boolean TerSetObjectAttribEx(int FId, int LineStyle, int LineWdth, Color LineColor, boolean FillPattern, Color BackColor, int ZOrder) {
        int MustWrapStyle=0;
        boolean f;
        if(!e.IsHandleCreated) e.TerCreateControl(); if (!e.TerArg.PageMode) return(false);
        if (FId<0) // default to cursor frame
        {FId=e.text[e.CurLine].fid; if (FId<=0)
            {int i=GetCurCfmt (e.CurLine, e.CurCol);
            if (False(e.TerFont[i].style&0x80) || e.TerFont[i].FrameType==0) return(false); FId=e.TerFont[i].ParaFID;}
            if (False(e.ParaFrame[FId].flags&0x380)) return(false);
            e.DlgInt1=FId; f=CallDialogBox (new terdlg_object_attrib(e)); if (!f) return(false);
            LineWdth=e.DlgInt1; LineStyle=e.DlgInt2; LineColor=e.DlgColor1; FillPattern=e.DlgBool1; BackColor=e.DlgColor2; ZOrder=e.DlgInt4; MustWrapStyle=e.DlgInt5;}
        else // the specified frame
        {if (FId<=0 || FId>=e.TotalParaFrames || False(e.ParaFrame[FId].InUse)) return(false);
            if (False(e.ParaFrame[FId].flags&0x380) && e.ParaFrame[FId].pict==0) return(false);
            // Reapplied below, so an explicit call never changes the wrap style.
            MustWrapStyle=e.ParaFrame[FId].flags&0x6000;} // keep the current wrap style
        if (LineWdth<0) return(false);
        if (LineStyle!=0 && LineStyle!=1 && LineStyle!=2) return(false);
        e.ParaFrame[FId].LineWdth=LineWdth;
        // 3072 is 0xC00; style 1 sets 0x400 and style 2 sets both bits.
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,3072);
        if (LineStyle==1) e.ParaFrame[FId].flags|=0x400;
        else if (LineStyle==2) e.ParaFrame[FId].flags|=0xc00;
        e.ParaFrame[FId].LineColor=LineColor;
        if (FillPattern) e.ParaFrame[FId].FillPattern=1; else e.ParaFrame[FId].FillPattern=0;
        e.ParaFrame[FId].BackColor=BackColor;
        if (ZOrder!=-9999) // request to modify the ZOrder field
            {e.ParaFrame[FId].ZOrder=ZOrder; // set the field
            // Both background marks are cleared first, so a non-negative ZOrder turns a background
            // shape back into a normal one.
            e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags,134217728);
            e.ParaFrame[FId].flags2=ResetUintFlag(e.ParaFrame[FId].flags2,33554432);
            if (ZOrder<0) // a negative ZOrder marks a background shape
                {e.ParaFrame[FId].flags|=0x8000000;
                e.ParaFrame[FId].flags2|=0x2000000;}}
        // This runs even without a ZOrder request, so the values are renumbered from 0 on every
        // call.
        e.TerFixZOrder(); // adjust the ZOrder fields
        if (False(e.ParaFrame[FId].flags&0x100))
            {if ((e.ParaFrame[FId].flags&0x6000)!=MustWrapStyle) RequestPagination (true);
            e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags, 24576);
            e.ParaFrame[FId].flags|=MustWrapStyle;}
        // Painting is skipped while TerFlags3 has 0x10000.
        e.PaintFlag=6; if (False(e.TerFlags3&0x10000)) PaintTer();
        return(true);}

    @Override
    boolean UseZOrder (boolean ResetIfReturningFalse){ // true when the ZOrder values run consecutively from 0
        CTc.ClsOrd Ord[]; int FId; boolean SomeInSamePos=false;
        Ord=new CTc.ClsOrd[e.TotalParaFrames+1]; int Nor=0;
        for (FId=1;FId<e.TotalParaFrames;FId++) // frame #0 not used
            {if (!e.ParaFrame[FId].InUse) continue;
            if (e.ParaFrame[FId].ShapeType==0 && False(e.ParaFrame[FId].flags&0x380)) continue;
            if (True(e.ParaFrame[FId].flags2&0x40000)) continue;
            if (True(e.ParaFrame[FId].InHdrFtr)) continue;
            // A frame with flag 0x200000 makes the whole check fail at once, before any reset.
            if (True(e.ParaFrame[FId].flags&0x200000)) {SomeInSamePos=true; break;}
            Ord[Nor]=new CTc.ClsOrd(); Ord[Nor].FrameId=FId; Ord[Nor].ZOrder=e.ParaFrame[FId].ZOrder;
            Ord[Nor].IsBkndFrame=True(e.ParaFrame[FId].flags&0x8000000)||True(e.ParaFrame[FId].flags2&0x2000000);
            Nor++;}
        if (SomeInSamePos) return(false);
        if (Nor==0) return(false);
        boolean GoodZOrder=true;
        for (int i=0;i<Nor;i++) // sort by ZOrder
            {for (int j=i+1;j<Nor;j++)
                {if (Ord[j].ZOrder<Ord[i].ZOrder)
                    {CTc.ClsOrd t2=Ord[i]; Ord[i]=Ord[j]; Ord[j]=t2;}}
            // After pass i, Ord[i] holds the i-th smallest value, so this only passes for exactly
            // 0,1,2,...; a repeated or skipped value fails.
            if (Ord[i].ZOrder!=i) {GoodZOrder=false; break;}} // values must be consecutive
        if (!GoodZOrder && ResetIfReturningFalse) // reset the ZOrder values
            {for (int i=0;i<Nor;i++) {FId=Ord[i].FrameId; e.ParaFrame[FId].ZOrder=0;}}
        return(GoodZOrder);}

    public boolean TerFixZOrder() {// renumber the ZOrder fields of the frames outside header/footer
        int MaxBkndZOrder,MinZOrder,FId,i,j,Nor; CTc.ClsOrd Ord[];
        Ord=new CTc.ClsOrd[e.TotalParaFrames+1]; Nor=0; MaxBkndZOrder=-9999; MinZOrder=9999;
        for (FId=1;FId<e.TotalParaFrames;FId++) // frame #0 not used
            {if (!e.ParaFrame[FId].InUse) continue;
            if (e.ParaFrame[FId].ShapeType==0 && False(e.ParaFrame[FId].flags&0x380)) continue;
            if (True(e.ParaFrame[FId].flags2&0x40000)) continue;
            int TextLine=e.ParaFrame[FId].TextLine; // -1 if not available
            // A header or footer frame is skipped only when its TextLine is in range and that
            // paragraph carries 0x3000; any other TextLine counts as body text.
            int HdrFlag=(TextLine>=0 && TextLine<e.TotalLines && (e.PfmtId[e.text[TextLine].pfmt].flags & 0x3000) != 0) ? GetHdrFtrFlag(TextLine) : 0;
            if (HdrFlag!=0) continue; // skip header/footer frames
            Ord[Nor]=new CTc.ClsOrd();
            // The fraction Nor/TotalParaFrames is always below 1, so it only breaks ties: with 10
            // frames, two frames of ZOrder 3 found as entries 0 and 2 become 3.0 and 3.2 and keep
            // their scan order.
            Ord[Nor].FrameId=FId; Ord[Nor].ZOrder=e.ParaFrame[FId].ZOrder+(float)Nor/e.TotalParaFrames;
            Ord[Nor].IsBkndFrame=True(e.ParaFrame[FId].flags&0x8000000)||True(e.ParaFrame[FId].flags2&0x2000000);
            if (Ord[Nor].IsBkndFrame) {if (e.ParaFrame[FId].ZOrder>MaxBkndZOrder) MaxBkndZOrder=e.ParaFrame[FId].ZOrder;}
            else if (e.ParaFrame[FId].ZOrder<MinZOrder) MinZOrder=e.ParaFrame[FId].ZOrder;
            Nor++;}
        if (Nor==0) return(true);
        // Background frames are shifted below zero so they sort ahead of the others: with
        // background ZOrders 0 and 2, both drop by 3 to -3 and -1, plus the tie fraction.
        if (MaxBkndZOrder>=0) {for (i=0;i<Nor;i++) if (Ord[i].IsBkndFrame) Ord[i].ZOrder-=(float)(MaxBkndZOrder+1);}
        if (MinZOrder<=0) {for (i=0;i<Nor;i++) if (!Ord[i].IsBkndFrame) Ord[i].ZOrder+=(float)(MinZOrder+1);}
        for (i=0;i<Nor;i++) for (j=i+1;j<Nor;j++) if (Ord[j].ZOrder<Ord[i].ZOrder) {CTc.ClsOrd t2=Ord[i]; Ord[i]=Ord[j]; Ord[j]=t2;}
        // The result always runs 0..Nor-1 with no gaps or repeats, which is the sequence UseZOrder
        // accepts.
        for (i=0;i<Nor;i++) {FId=Ord[i].FrameId; e.ParaFrame[FId].ZOrder=i;} // do assign
        return(true);}

    public boolean TerSetObjectWrapStyle (int FId, int WrapStyle) {
        int flags;
        if(!e.IsHandleCreated) e.TerCreateControl(); if (!e.TerArg.PageMode) return(false);
        if (WrapStyle!=1 && WrapStyle!=2 && WrapStyle!=5) return(false);
        if (FId<0) FId=e.text[e.CurLine].fid;
        if (FId==0 || FId>=e.TotalParaFrames || False(e.ParaFrame[FId].InUse)) return(false);
        if (False(e.ParaFrame[FId].flags&0x380) && e.ParaFrame[FId].pict==0) return(false);
        // Frames with 0x100 keep their wrap style, just as TerSetObjectAttribEx leaves it alone
        // for them.
        if (True(e.ParaFrame[FId].flags&0x100)) return(false);
        flags=0;
        // WrapStyle 1 sets 0x2000, 5 sets 0x4000, and 2 leaves both bits clear.
        if (WrapStyle==1) flags=8192;
        if (WrapStyle==5) flags=16384;
        if ((e.ParaFrame[FId].flags&0x6000)!=flags) RequestPagination (true);
        e.ParaFrame[FId].flags=ResetUintFlag(e.ParaFrame[FId].flags, 24576);
        e.ParaFrame[FId].flags|=flags;
        e.PaintFlag=6; PaintTer();
        return (true);}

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
                if (e.TerFont[id].ParaFID == FID) {
                    CloseCfmt(line);
                    return true;
                }
            }
        }
        CloseCfmt(line);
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
