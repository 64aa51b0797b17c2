/*
 * Converts between text positions (line and column, or absolute offsets) and pixel coordinates,
 * moves the caret, and maps mouse events to text positions. Results are not returned directly but
 * left in fields on the engine e (CrX/CrY, CrLine/CrCol, MouseLine/MouseCol), so callers must read
 * them right after the call and before another call overwrites them. A column of -1 together with
 * a line value means the line holds an absolute offset, and AbsToRowCol/RowColToAbs convert
 * between the two forms. Most entry points first create the control, and the Post* methods defer
 * work by starting 50 ms Swing timers.
 */
package tej;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Caret positioning and conversion between text positions and pixel positions.
 */
class CPos extends COp {
  public CPos(Tej lPtEng) {
    super(lPtEng);
  };
  /*
   Name: TerTextPosToPix
   Description: Get the pixel position of a text position (default: the cursor)
       in CrX, CrY.
   parameters:
   coordinates_mode=1: window coordinates, 2: control coordinates
   */
  public boolean TerTextPosToPix(int coordinates_mode, int line, int col) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // The outputs are cleared first, so a rejected mode leaves (0,0) rather than stale values.
    e.CrY = e.CrX = 0;
    if (coordinates_mode != 1 && coordinates_mode != 2)
      return (false);
    // A negative line selects the caret, and the caller's col is then ignored.
    if (line < 0) {// current position
      line = e.CurLine;
      col = e.CurCol;
    }
    // This runs after the caret substitution; AbsToRowCol leaves its result in CrLine/CrCol.
    if (col < 0) {// line holds an absolute position
      AbsToRowCol(line);
      line = e.CrLine;
      col = e.CrCol;
    }
    // get the x,y location of this text position in flat window coordinates
    int x = ColToUnits(col, line, 1024);
    // ColToUnits and LineToUnits give flat document units, and subtracting the window origin makes
    // them visible-area relative, e.g. flat y 1500 with TerWinOrgY 1200 gives y 300.
    x -= e.TerWinOrgX;
    int y = LineToUnits(line);
    y -= e.TerWinOrgY;
    // Lines with flags2 bit 0x20 have x remapped by RtlX through the screen segment holding col;
    // TotalScrSeg is borrowed for the line's segment count and reset to 0 afterwards.
    if (True(e.text[line].flags2 & 0x20)) {
      int frameTotalUnscrSeg = e.TotalScrSeg;
      e.pScrSeg = GetLineSeg(line, null, -1);
      e.TotalScrSeg = e.CrTotalLineSeg;
      if (e.TotalScrSeg > 0) {
        int frameNum;
        if ((frameNum = GetFrame(line)) >= 0) {
          e.CurScrSeg = GetCharSeg(line, col, e.TotalScrSeg, e.pScrSeg);
          x = RtlX(x, 0, frameNum, e.pScrSeg[e.CurScrSeg]);
          // An x landing exactly on or past the window width is pulled back by one unit.
          if (x >= e.TerWinWidth)
            x--;
        }
        e.TotalScrSeg = 0;
      }
    }
    // Mode 2 leaves the point relative to the edit area; mode 1 adds the edit rectangle's corner,
    // e.g. left 20 and x 300 give 320.
    if (coordinates_mode == 1) {// window coordinates
      // normalize x,y to current window
      x += e.TerWinRect.left;// upper-left corner of edit window
      y += e.TerWinRect.top;// upper-left corner of edit window
    }
    e.CrX = x;
    e.CrY = y;
    return (true);
  }
  /*
   Name: TerPixToTextPos
   Description: Convert the pixel position x,y to a text position returned
       in CrLine, CrCol (or an absolute position in CrLine when return_rel_pos is set).
   */
  public boolean TerPixToTextPos(int coordinates_mode, int x, int y,
      boolean return_rel_pos) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    e.CrLine = e.CrCol = 0;
    if (coordinates_mode != 1 && coordinates_mode != 2)
      return (false);
    // Inverse of TerTextPosToPix: remove the edit rectangle offset, then add the window origin to
    // reach flat units.
    if (coordinates_mode == 1) {// window coordinates
      // normalize x,y to current window
      x -= e.TerWinRect.left;// upper-left corner of edit window
      y -= e.TerWinRect.top;// upper-left corner of edit window
    }
    // get line and column
    x += e.TerWinOrgX;
    y += e.TerWinOrgY;
    // The two flag bits are set only around UnitsToLine and restored right after, so they do not
    // affect PosToCol or later operations.
    int oTagFlags = e.TerOpFlags, oTagFlags2 = e.TerOpFlags2;
    e.TerOpFlags |= 0x400000;
    e.TerOpFlags2 |= 0x200;
    int line = UnitsToLine(x, y);
    e.TerOpFlags = oTagFlags;
    e.TerOpFlags2 = oTagFlags2;
    int col = PosToCol(x, y, line);
    // Absolute results are marked by col -1, the same convention SetTerCursorPos accepts.
    if (return_rel_pos) {
      line = RowColToAbs(line, col);
      col = -1;
    }
    e.CrLine = line;
    e.CrCol = col;
    return (true);
  }
  /*
   Name: TerPosLineAtTop
   Description: Put cursor at specified line and display the line at the top
       (or in the middle) of the window.
   */
  public boolean TerPosLineAtTop(int line, boolean ScrollItTop) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // Out-of-range lines are rejected before any caret or scroll state changes.
    if (line < 0 || line >= e.TotalLines)
      return (false);
    e.BeginLine = e.CurLine = line;
    e.CurRow = e.CurCol = 0;
    if (!e.TerArg.PageMode) {// flow mode, scroll it so it displays at the
      // top/middle of screen
      if (!ScrollItTop) {// center
        e.CurRow = e.WinHeight / 2;
        e.BeginLine = e.CurLine - e.CurRow;
        if (e.BeginLine < 0)
          e.BeginLine = 0;
      }
      PaintTer();
      return (true);
    }
    // page mode, scroll it so it displays at the top/middle of screen
    e.CurPage = GetCurPage(e.CurLine);
    RefreshFrames(true);
    int lineYPos = LineToUnits(e.CurLine);// line y position in flat
    // coordinates
    if (!ScrollItTop) {// center
      lineYPos -= e.TerWinHeight / 2;// scroll to show line in middle of
      // window
      if (lineYPos < 0)
        lineYPos = 0;
    }
    // HTML mode: on the last page keep the window within the page height
    int E = 0;// correction
    // E adds FirstPageHeight when the caret is on the page after FirstFramePage; in HTML mode,
    // scrolling to top on the last page, the origin is pulled back so the window ends at the page
    // bottom, e.g. page height 5000, window 1200, E 0 and lineYPos 4500 give 3800.
    if (e.CurPage == e.FirstFramePage + 1)
      E = e.FirstPageHeight;
    if (e.HtmlMode && ScrollItTop
        && e.CurPage == e.TotalPages - 1
        && lineYPos - E + e.TerWinHeight > GetScrPageHt(e.CurPage)) {
      lineYPos = GetScrPageHt(e.CurPage) - e.TerWinHeight + E;
      if (lineYPos < 0)
        lineYPos = 0;
    }
    // SetTerWindowOrg is called only when the origin changes, but the window is always repainted.
    if (lineYPos != e.TerWinOrgY) {// set new y origin
      e.TerWinOrgY = lineYPos;
      SetTerWindowOrg();
    }
    PaintTer();
    return (true);
  }
  /*
   Name: TerPosBodyText
   Description: Put cursor at the first or last character of the t-th body text
       paragraph, skipping lines with paragraph flags 0x3000.
       Returns false if the paragraph is not found.
   parameters:
   t=paragraph number;
   mode=1: last; 0:first
   */
  public boolean TerPosBodyText(int t, int mode, boolean PaintIt) {
    // A paragraph ends on a line whose tabw is set with type bit 2, and i keeps its value across
    // passes of the loop below.
    int tParaNum = 0;// zero based current text paragraph counter
    int i = 0;
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (mode != 0 && mode != 1)
      return (false);
    while (tParaNum < t) {// locate the line after the t-th paragraph break
      for (; i < e.TotalLines; i++)
        if (True(e.text[i].tabw)
            && True(e.text[i].tabw.type & 2)) {
          tParaNum++;
          i++;
          break;
        }
      if (i == e.TotalLines)
        break;// eof
    }
    if (i == e.TotalLines)
      return (false);
    // skip lines with paragraph flags 0x3000
    for (; i < e.TotalLines; i++)
      if (False(e.PfmtId[e.text[i].pfmt].flags & 0x3000))
        break;
    if (i == e.TotalLines)
      return (false);
    if (mode == 0) {// first line
      SetTerCursorPos(i, 0, PaintIt);
      return (true);
    }
    // move down to end of para; set caret at last character
    for (; i < e.TotalLines; i++)
      if (True(e.text[i].tabw) && True(e.text[i].tabw.type & 2))
        break;
    if (i == e.TotalLines)
      i--;
    if (i >= 0) {
      // An empty line gives col -1, which is raised to 0.
      int col = e.text[i].len - 1;// last character
      if (col < 0)
        col = 0;
      SetTerCursorPos(i, col, PaintIt);
      return (true);
    }
    return (false);
  }
  /*
   Name: TerGetCaretPos
   Description:Return relative position of cursor in current file.
   parameters:nothing
   */
  public int TerGetCaretPos() {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // While engaged, the offset is computed live from CurLine/CurCol; otherwise the value stored
    // by TerSetCaretPos is returned.
    if (e.CaretEngaged) {// caret now engaged, return current position
      return (RowColToAbs(e.CurLine, e.CurCol));
    }
    return (e.CaretPos);
  }
  /*
   Name: TerSetCaretPos
   Description:Set caret offset into current file; see also SetTerCursorPos.
   parameters: pos =caret position
   */
  public boolean TerSetCaretPos(int pos) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // An engaged caret is moved at once without repaint, using col -1 so pos is read as an
    // absolute offset; otherwise pos is only remembered.
    if (e.CaretEngaged)
      SetTerCursorPos(pos, -1, false);
    else
      e.CaretPos = pos;
    return (true);
  }
  /*
   Name: TerGetVisibleCol
   Description:Get the (0-n) column position for line, reduced by the number of hidden
       characters on the line up to column, where -1=use current line/column.
   parameters: line=line number
           column=column number
   */
  public int TerGetVisibleCol(int line, int col) {
    int ncols = 0, j;
    // cfmt starts at -1 so the first character always triggers a HiddenText lookup, after which
    // the lookup repeats only when the format changes.
    short cfmt = -1;
    boolean bVisible = false;

    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (line < 0)
      line = e.CurLine;
    if (col < 0)
      col = e.CurCol;// current position
    if (line >= e.TotalLines)
      return (-1);
    short[] AddLineAttr = OpenCfmt(line);// allocate and read this line's
    // cfmt's
    int len = e.text[line].len;
    // Characters before col are counted, e.g. "abcd" with b hidden and col 3 counts a and c,
    // giving 2; an empty line makes col -1 and returns 0.
    if (col >= len)
      col = len - 1;
    for (j = 0; j < col; j++) {
      if (AddLineAttr[j] != cfmt) {
        cfmt = AddLineAttr[j];
        bVisible = !HiddenText(cfmt);
      }
      if (bVisible)// visible if not hidden
        ncols++;
    }
    // Pairs with the OpenCfmt above, after the last read of AddLineAttr.
    CloseCfmt(line);
    return (ncols);// return visible column
  }
  /*
   Name: SetTerCursorPos
   Description:Move cursor to the given position.
       If col < 0 then line is interpreted as a position relative to the start
       of the edit control (as if returned by TerGetCaretPos before) and the
       column is derived from it. If bRepaint is set then update display.
   */
  public boolean SetTerCursorPos(int line, int col, boolean bRepaint) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // An absolute offset from TerGetCaretPos is converted back to line and column here.
    if (col < 0) {
      AbsToRowCol(line);
      line = e.CrLine;
      col = e.CrCol;
    }
    // An out-of-range line moves to the end of the last line; with word wrap one character
    // earlier, e.g. length 10 gives col 9.
    if (line >= e.TotalLines || line < 0) {// bug catch
      line = e.TotalLines - 1;
      col = e.text[line].len;
      if (e.TerArg.WordWrap)
        col--;
      if (col < 0)
        col = 0;
    }
    // The column is clamped to 0..len, where len is the position just after the last character.
    if (col > e.text[line].len)
      col = e.text[line].len;
    if (col < 0)
      col = 0;
    if (!e.CaretEngaged)
      EngageCaret(-1);
    e.CurLine = line;
    e.CurCol = col;
    // Rows per window come from font 0's height; if the caret falls outside
    // BeginLine..BeginLine+nrows-1 the view recentres, e.g. nrows 20 and CurLine 100 give
    // BeginLine 90 and CurRow 10.
    int nrows = e.TerWinHeight / e.TerFont[0].height;// # visible lines
    // in window
    if (e.CurLine - e.BeginLine >= nrows || e.CurLine - e.BeginLine < 0) {
      e.BeginLine = e.CurLine - (nrows / 2); // scroll middle
      if (e.BeginLine < 0)
        e.BeginLine = 0;
    }
    e.CurRow = e.CurLine - e.BeginLine;// current row of current line
    if (bRepaint) {
      PaintTer();
      // Idle processing is scheduled only when UseWin is set, and only together with a repaint.
      if (e.UseWin)
        PostIdleMessage();
    }
    return (true);
  }
  
 
  /*
    Posts the idle processing with a Swing timer.
  */
  @Override
  boolean PostIdleMessage() {
    // The timer is created only while the field is null, so repeated calls before it is cleared do
    // not stack timers.
    if (e.TimerPostProcessing == null) {
      e.TimerPostProcessing = new javax.swing.Timer(50, e.TimerListenerPostProcessing);
      e.TimerPostProcessing.start();
    };
    return true;
  }
   /*
    Posts a repaint with a Swing timer.
  */
  @Override
  boolean PostPaintMessage() {
    if (e.TimerPaint == null) {
      e.TimerPaint = new javax.swing.Timer(50, e.TimerListenerPaint);
      e.TimerPaint.start();
    };
    return true;
  }
  /*
    Posts a command with a Swing timer.
  */
  @Override
  boolean PostCommandMessage(int wParam) {
    // Each call makes its own timer and keeps no reference, so several commands can be pending at
    // once.
    javax.swing.Timer t;
    CTc.ClsTimerListenerCommand listener;
    listener = new CTc.ClsTimerListenerCommand(wParam);
    t = new javax.swing.Timer(50, listener);
    t.start();
    return true;
  }
  /*
    Posts a message with a Swing timer.
  */
  @Override
  boolean PostMessage(int message, int lParam, int uParam) {
    javax.swing.Timer t;
    CTc.ClsTimerListenerPostMessage listener;
    listener = new CTc.ClsTimerListenerPostMessage(message, lParam, uParam);
    t = new javax.swing.Timer(50, listener);
    // The listener receives the timer before start, so it holds the reference from the first tick.
    listener.SetTimer(t);
    t.start();
    return true;
  }
  /*
   Name: GetTerCursorPos
   Description: Returns the cursor position in CrLine and CrCol. If col is -1,
       CrLine receives the absolute position and CrCol stays -1; otherwise
       CrLine and CrCol receive the current line and column.
   parameters: col=column
   */
  public boolean GetTerCursorPos(int col) {
    int line = 0;
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // col only selects the form: -1 puts the absolute offset in CrLine and keeps CrCol at -1; any
    // other value is replaced by CurCol.
    if (col == -1) {// return absolute position
      line = RowColToAbs(e.CurLine, e.CurCol);
    } else {// get line and column
      line = e.CurLine;
      col = e.CurCol;
    }
    e.CrLine = line;
    e.CrCol = col;
    return (true);
  }
  /*
   Name: TerGetLineCol
   Description:Get line and column one character towards EOF if newPos is set, or
       BOF otherwise, relative to the given position, including phantom
       characters. Return line and column with CrLine and CrCol.
       If line is negative, the current position is used.
   parameters: newPos: true = next position, false = previous position
   */
  public boolean TerGetLineCol(boolean newPos, int line, int col) {
    // Unlike the other methods, this one fails when creating the control fails.
    if (!e.TerCreateControl())
      return (false);
    // CrLine/CrCol are preset here, so they hold the current position even if a check below
    // returns false.
    if (line < 0) {// use current CP
      e.CrLine = e.CurLine;
      e.CrCol = e.CurCol;
      line = e.CurLine;
      col = e.CurCol;
    }
    if (line >= e.TotalLines)
      return (false);// bug catch
    // col must index an existing character, so a caret at the line end (col equal to len) is
    // rejected.
    if (col < 0 || col >= e.text[line].len)
      return (false);// bug catch
    if (newPos && line == e.TotalLines - 1
        && col >= e.text[line].len - 1)
      return (false);// at end of text
    if (!newPos && line == 0 && col <= 0)
      return (false);// at start of text
    if (newPos)
      NextTextPos(line, col);// next text position
    else
      PrevTextPos(line, col);// previous text position
    return (true);
  }
  /*
   Name: TerMousePos
   Description: Determine MouseLine and MouseCol for the given mouse event.
      Sets MouseOverShoot and MouseOverShootDist when the mouse is outside the
      edit window and checks ruler and hot spot hits. With adjust_page set in
      page mode, CurPage is switched between the first two frame pages.
   */
  @Override
  boolean TerMousePos(MouseEvent e0, boolean adjust_page) {
    int x, y, line;

    // Defaults to the caret position with no overshoot, ruler click or drag object; flags 2 and
    // 0x8000000 are set again below only when their cases match.
    e.MouseOverShoot = ' ';// not outside the window by default
    e.MouseOverShootDist = 0;
    e.MouseLine = e.CurLine;
    e.MouseCol = e.CurCol;// current position by default
    e.RulerClicked = false;// set if clicking on ruler
    e.CurDragObj = -1;// not dragging an object
    e.TerOpFlags = ResetTerOpFlag(2);// reset mouse state flags
    e.TerOpFlags = ResetTerOpFlag(0x8000000);

    x = e.MouseX = GetMouseX(e0);
    y = e.MouseY = GetMouseY(e0);

    // Ruler and hot-spot hits are checked only when not stretching a highlight and not read-only;
    // GetHotSpotHit reports through CrObjectId and CrHotSpot.
    if (!e.StretchHilight && !(e.TerArg.ReadOnly)) {
      if (e.TerArg.ruler && x >= e.RulerRect.left
          && x <= e.RulerRect.right && y >= e.RulerRect.top
          && y <= e.RulerRect.bottom) {
        e.RulerClicked = true;
      }
      Point gPoint = new Point(x - e.TerWinRect.left + e.TerWinOrgX, y
          - e.TerWinRect.top + e.TerWinOrgY);// flat coordinates
      GetHotSpotHit(gPoint);// specific hot spot clicked
      e.CurDragObj = e.CrObjectId;
      e.CurHotSpot = e.CrHotSpot;
    }
    // see if the mouse is outside the edit window
    if (x < e.TerWinRect.left) {
      e.MouseOverShoot = 'L';
      e.MouseOverShootDist = e.TerWinRect.left - x;
    }
    if (x > e.TerWinRect.right) {
      e.MouseOverShoot = 'R';
      e.MouseOverShootDist = x - e.TerWinRect.right;
    }
    if (y < e.TerWinRect.top) {
      e.MouseOverShoot = 'T';
      e.MouseOverShootDist = e.TerWinRect.top - y;
    }
    if (y > e.TerWinRect.bottom) {
      e.MouseOverShoot = 'B';
      e.MouseOverShootDist = y - e.TerWinRect.bottom;
    }
    // Only the left edge is clamped; points right, above or below still convert to flat units.
    if (x < e.TerWinRect.left)
      x = e.TerWinRect.left;
    // convert to flat text coordinates
    x = x - e.TerWinRect.left + e.TerWinOrgX;
    y = y - e.TerWinRect.top + e.TerWinOrgY;
    e.TerOpFlags |= 0x400000;
    line = UnitsToLine(x, y);
    ResetTerOpFlag(0x400000);
    // A point below the text maps to the last line.
    if (line >= e.TotalLines)
      line = e.TotalLines - 1;
    e.MouseLine = line;
    int frameNum;
    // A valid picture frame uses its paragraph frame; otherwise the line's fid is used.
    if (e.MousePictFrame >= 0 && e.MousePictFrame < e.TotalFrames)
      frameNum = e.frame[e.MousePictFrame].ParaFrameId;
    else
      frameNum = e.text[line].fid;
    // In a paragraph frame with flag 0x100, only drag objects of type 2 or 3 are kept.
    if (frameNum > 0 && e.CurDragObj >= 0
        && True(e.ParaFrame[frameNum].flags & 0x100)) {
      if (e.DragObj[e.CurDragObj].type != 2
          && e.DragObj[e.CurDragObj].type != 3)
        e.CurDragObj = -1;
    }
    // if mouse is in top area of a table in page mode then set the table
    // flag
    if (e.MouseOverShoot == ' ' && e.TerArg.PageMode && e.text[line].cid > 0
        && (line == 0 || e.text[line - 1].cid != e.text[line].cid
            && IsFirstTableRow(e.cell[e.text[line].cid].row))
        && (frameNum = GetFrame(line)) > 0
        && x >= e.frame[frameNum].x && x <= e.frame[frameNum].x + e.frame[frameNum].width
        && Math.abs(e.frame[frameNum].y - y) < TwipsToScrX(60)) {
      int cid = e.text[line].cid;
      if (!e.HtmlMode || True(e.cell[cid].border & 1))
        e.TerOpFlags |= 2;
    }
    // Only the first two frame pages are toggled, based on whether y is past FirstPageHeight.
    if (adjust_page && e.TerArg.PageMode) {// switch between the first two
      // frame pages
      if (e.CurPage == e.FirstFramePage && y >= e.FirstPageHeight
          && e.CurPage + 1 < e.TotalPages)
        e.CurPage++;
      else if (e.CurPage == e.FirstFramePage + 1 && y < e.FirstPageHeight
          && e.CurPage > 0)
        e.CurPage--;
    }
    // if mouse is below the last screen line of the frame then
    // set bottom shoot
    if ((frameNum = GetFrame(line)) >= 0 && e.frame[frameNum].ScrLastLine >= 0
        && line > e.frame[frameNum].ScrLastLine
        && e.MouseOverShoot == ' ')
      e.MouseOverShoot = 'B';
    // The column is chosen one of three ways: left of the row start on a visible line, inside a
    // picture frame, or by UnitsToCol.
    x = GetFlatX(x, y, line);// get flat x position
    // see if mouse is left of the row start
    if (line >= e.BeginLine && line - e.BeginLine < e.WinHeight
        && x < GetRowX(line))
    {
      e.MouseCol = -1;
      e.TerOpFlags |= 0x8000000;
    } else if (e.MousePictFrame >= 0 && e.MousePictFrame < e.TotalFrames
        && e.frame[e.MousePictFrame].ParaFrameId > 0) {
      int picnum, i;
      frameNum = e.frame[e.MousePictFrame].ParaFrameId;
      // Cells are compared with the picture number, and a line without that picture falls back to
      // column 0.
      picnum = e.ParaFrame[frameNum].pict;// only select this picture in this
      // location
      short[] AddLineAttr = OpenCfmt(line);// allocate and read this
      // line's cfmt's
      int len = e.text[line].len;
      for (i = 0; i < len; i++)
        if (AddLineAttr[i] == picnum)
          break;
      if (i < len)
        e.MouseCol = i;
      else
        e.MouseCol = 0;// picture not found: first column
    } else {
      e.MouseCol = UnitsToCol(x, line);// get column
    }
    // When the font lacks style bit 0x80 and is not hypertext, an x beyond ColToUnits(MouseCol,
    // line, 1) moves to the next column.
    if (e.MouseCol >= 0) {// column found
      int cfmt = GetCurCfmt(line, e.MouseCol);// font id at column
      // if x is past the character position, go to the next column
      if (False(e.TerFont[cfmt].style & 0x80)
          && !IsHypertext(cfmt) && x > ColToUnits(e.MouseCol, line, 1))
        e.MouseCol++;
    }
    // clamp to line end; with word wrap stay before the last character
    if (e.MouseCol >= e.text[line].len) {
      e.MouseCol = e.text[line].len;
      if (e.TerArg.WordWrap)
        e.MouseCol--;
    }
    if (e.MouseCol < 0)
      e.MouseCol = 0;

    return true;
  }
}
