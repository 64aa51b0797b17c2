package tej;

class CFrm extends COp {    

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
      if (frame > e.FirstPage2Frame) {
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
  
}
