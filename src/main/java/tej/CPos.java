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
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.dnd.DropTargetDragEvent;
import javax.swing.JOptionPane;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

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

   /* Init the caret. */

   @Override
   boolean InitCaret ()
      {
      boolean IsVert;
      int Height;
      int line;
      int col;
      int y;
      int spcBef;
      int crX;
      int crY;

      // Without a window there is no caret to manage, so the call succeeds and does nothing.
      if (!e.UseWin) return true;

      // When the caret cannot be used, in print preview or without focus, the caret is removed and
      // CaretHeight is reset to 0, so the next successful call always sees a height change.
      if (!UseCaret() || e.InPrintPreview || !e.hasFocus())
         {
         if (e.CaretEnabled) TerDestroyCaret ();
         e.CaretEnabled = false;
         e.CaretHidden = true;
         e.CaretHeight = 0;
         return true;
         }

      // An engaged caret follows the current line and column; otherwise the logical CaretPos is
      // converted, and AbsToRowCol leaves its answer in e.CrLine and e.CrCol.
      if (e.CaretEngaged)
         {
         line = e.CurLine;
         col = e.CurCol;
         }
      else
         {
         AbsToRowCol (e.CaretPos);
         line = e.CrLine;
         col = e.CrCol;
         }

      y = LineToUnits (line);
      Height = GetRowHeight (line);
      // Called for its side effect of setting e.CrSpcBef, which is read on the next line.
      GetLineSpacing (line, Height, true);
      spcBef = e.CrSpcBef;

      // In paging mode the caret takes the input font's height and moves down by the line's base
      // height (converted to screen units) minus the font's base height, so it sits on the
      // baseline. InputFontId is borrowed for the lookup and restored afterwards.
      if (InPagingMode())
         {
         int SaveInputFontId;

         SaveInputFontId = e.InputFontId;
         if (e.InputFontId < 0) e.InputFontId = GetEffectiveCfmt();
         if (e.InputFontId >= 0 && e.TerFont[e.InputFontId].BaseHeight != 0)
            {
            int OldHeight;

            OldHeight = Height;
            Height = e.TerFont[e.InputFontId].height;
            y += UnitToScrY(e.text[line].BaseHt) - e.TerFont[e.InputFontId].BaseHeight;
            }
         e.InputFontId = SaveInputFontId;
         }
      else
         y += spcBef;

      // Clips the part above the window, e.g. y=90, origin 100, height 20 gives height 10 at
      // y=100.
      if (y < e.TerWinOrgY)		/* if top is out of wnd */
         {
         Height -= e.TerWinOrgY - y;
         y = e.TerWinOrgY;
         }

      /* adjust bottom to avoid over-bottom */
      if (Height + y - e.TerWinOrgY > e.TerWinHeight)
         Height = e.TerWinHeight - y + e.TerWinOrgY;

      /* if the caret height is not positive, use the height of the first font */
      if ( Height <= 0 )
           Height = e.TerFont[0].height;

      // IsVert is true only for text with angle 0; IsCaretVisible then creates the caret as width
      // by height, otherwise with the two swapped.
      IsVert = LineTextAngle(line) == 0;

      // A shown caret with the old size or orientation is destroyed here, so IsCaretVisible finds
      // CaretHidden set and recreates it with the new height.
      if (Height != e.CaretHeight ||
          IsVert != e.CaretVert)
         {
         if (!e.CaretHidden) TerDestroyCaret ();
         }

      e.CaretHeight = Height;
      e.CaretVert = IsVert;

      e.CaretEnabled = true;

      // Besides testing visibility, this call creates and shows or destroys the caret, so it must
      // follow the CaretHeight and CaretVert updates above.
      if (IsCaretVisible(line, col))
         {
         GetCaretXY (line, col, y);

         crX = e.CrX;
         crY = e.CrY;

         // The caret is only moved when its x does not pass the right edge of TerRect.
         if (crX <= e.TerRect.right)
            {
            // Adds the window rectangle's offset and subtracts the scroll origin; SetCaretPos
            // undoes exactly this.
            SetCaretPos (e.TerWinRect.left + crX - e.TerWinOrgX,
               e.TerWinRect.top  + crY - e.TerWinOrgY);
            }
         }

      return true;
      }

   /* Set caret position within client window. */

   @Override
   boolean SetCaretPos (int xPos, int yPos)
      {
      int x;
      int y;

      // Reverses the window offset and scroll origin, so for xPos = left + crX - orgX the caret
      // receives x = crX in document units.
      x = (xPos - e.TerWinRect.left)+e.TerWinOrgX;
      y = (yPos - e.TerWinRect.top)+e.TerWinOrgY;
      e.caret.position(x, y);
      return true;
      }

   /**
    * Repositions the caret for the current insertion point, reinitializing it when height or
    * orientation changed. It also refreshes picture and frame drag objects and recomputes
    * e.InFootnote.
    */
   @Override
   boolean OurSetCaretPos ()
      {
      int CfmtAbove;
      int pos;
      int CaretLine;
      int CaretCol;
      int y;
      boolean IsVert;
      int Height;
      int spcBef;
      int CaretX;
      int CaretY;

      pos = -1;
      CaretCol = 0;
      // CaretLine stays -1 when the caret is disabled, telling the code after the main branch that
      // the position still has to be resolved.
      CaretLine = -1;

      if (!e.UseWin)
         return true;

      if (e.CaretEnabled)
         {
         e.CaretPositioned = true;

         if (e.CaretEngaged)
            {
            CaretLine = e.CurLine;
            CaretCol = e.CurCol;
            }
         else
            {
            AbsToRowCol (e.CaretPos);
            CaretLine = e.CrLine;
            CaretCol = e.CrCol;
            }

         // Repeats InitCaret's geometry so the height and orientation can be compared with the
         // current caret before deciding whether to rebuild it.
         y = LineToUnits (CaretLine);
         Height = GetRowHeight (CaretLine);
         GetLineSpacing (CaretLine, Height, true);
         spcBef = e.CrSpcBef;

         if (InPagingMode())
            {
            int SaveInputFontId;

            SaveInputFontId = e.InputFontId;
            if (e.InputFontId < 0) e.InputFontId = GetEffectiveCfmt();
            if (e.InputFontId >= 0 && e.TerFont[e.InputFontId].BaseHeight != 0)
               {
               int OldHeight;

               OldHeight = Height;
               Height = e.TerFont[e.InputFontId].height;
               y += UnitToScrY(e.text[CaretLine].BaseHt) - e.TerFont[e.InputFontId].BaseHeight;
               }
            e.InputFontId = SaveInputFontId;
            }
         else
             y += spcBef;

         if (y < e.TerWinOrgY)		/* if top is out of wnd */
            {
            Height -= e.TerWinOrgY - y;
            y = e.TerWinOrgY;
            }

         /*adjust bottom to avoid over-bottom */
         if (Height + y - e.TerWinOrgY > e.TerWinHeight)
            Height = e.TerWinHeight - y + e.TerWinOrgY;

         IsVert = LineTextAngle(CaretLine) == 0;

         // InitCaret recreates and positions the caret itself; the positioning below then runs
         // with the refreshed geometry.
         if (e.CaretHeight != Height || e.CaretVert != IsVert)
            InitCaret ();

         if (IsCaretVisible(CaretLine, CaretCol))
            {
            GetCaretXY (CaretLine, CaretCol, y);
            CaretX = e.CrX;
            CaretY = e.CrY;
            SetCaretPos ((e.TerWinRect.left + CaretX - e.TerWinOrgX),
               (e.TerWinRect.top  + CaretY - e.TerWinOrgY));
            }

         // Uses the format at the caret position; drag handles are shown only when its style has
         // bit 0x80 and a picture was clicked.
         CfmtAbove = GetCurCfmt (CaretLine, CaretCol);

         if (True(e.TerFont[CfmtAbove].style & 0x80)
                  && e.PictureClicked)
            {
            ShowPictOrFrameDragObjects (CfmtAbove);
            }

         /* if dragging a frame */
         if (e.FrameClicked)
            {
            int ParaIndex;
            int Fid;

            // Frame drag objects are drawn only when the caret line belongs to a frame whose
            // ParaFrameId is positive.
            if ((ParaIndex = GetFrame(CaretLine)) >= 0)
                {
                if ((Fid = e.frame[ParaIndex].ParaFrameId) > 0)
                    ShowFrameDragObjects (e.frame[ParaIndex].BoxFrame, -1);
                }
            }
         }
      else
        {
        // With the caret disabled, picture drag objects still follow the current line and column.
        CfmtAbove = GetCurCfmt (e.CurLine, e.CurCol);

        if (True(e.TerFont[CfmtAbove].style & 0x80) && e.PictureClicked)
            ShowPictOrFrameDragObjects (CfmtAbove);
        }

      // InFootnote is cleared on every call and set again only from the format found below.
      e.InFootnote = false;

      // Resolves the caret position when the disabled-caret branch skipped it, using the same
      // engaged/CaretPos rule as above.
      if (CaretLine == -1)
         {
         if (e.CaretEngaged)
            {
            CaretLine = e.CurLine;
            CaretCol = e.CurCol;
            }
         else
            {
            AbsToRowCol (e.CaretPos);
            CaretLine = e.CrLine;
            CaretCol = e.CrCol;
            }
         }

      // A format of -1 from the earlier lookup is retried with the resolved caret line and column.
      if (CfmtAbove == -1)
          CfmtAbove = GetCurCfmt (CaretLine, CaretCol);

      // Style bits 0x1800 on the caret's format mark the caret as being in a footnote.
      if (True(e.TerFont[CfmtAbove].style & 0x1800))
          e.InFootnote = true;

      return true;
      }

   /* Get the xPos & yPos of caret base. */

   @Override
   boolean GetCaretXY (int line, int col, int y)
      {
      int crX;
      int crY;
      int x;
      int FrameIndex;
      int fid;
      int Angle;
      int cid;
      int SavedTotalScrSeg;

      /* get the caret x position from col */
      crY = y;
      // Units 0x400 takes ColToUnits' default branch, giving the left edge of the column.
      crX = x = ColToUnits (col, line, 0x400);

      // calc the x according to different line & x-pos. i.e. rtl or ltr
      if (True(e.text[line].flags2 & 0x20))
          {
          SavedTotalScrSeg = e.TotalScrSeg;
          // GetLineSeg returns the line's segments and leaves their count in e.CrTotalLineSeg.
          e.pScrSeg = GetLineSeg (line, null, -1);
          e.TotalScrSeg = e.CrTotalLineSeg;

          if (e.TotalScrSeg > 0)
              {
              if ((FrameIndex = GetFrame(line)) >= 0)
                  {
                  e.CurScrSeg = GetCharSeg (line, col, e.TotalScrSeg, e.pScrSeg);

                  // At column 0 the caret maps column 0 through its segment. Otherwise it uses the
                  // right edge (Units 2) of the previous character, mapped through that
                  // character's segment.
                  if (col == 0)
                      {
                      crX = x = RtlX (x,0, FrameIndex, e.pScrSeg[e.CurScrSeg]);
                      // Keeps the caret one unit inside the window width.
                      if (crX >= e.TerWinWidth) crX--;	// prevents peak
                      }
                  else
                      {
                      e.CurScrSeg = GetCharSeg (line, col-1, e.TotalScrSeg, e.pScrSeg);
                      x = ColToUnits (col-1, line, 2);
                      crX = x = RtlX (x,0, FrameIndex, e.pScrSeg[e.CurScrSeg]);
                      }
                  }
              e.TotalScrSeg = 0;
              }
          }

      if (e.TerArg.PageMode)
         {
         Angle = 0;

         fid = e.text[line].fid;
         cid = e.text[line].cid;
         // The paragraph frame's angle takes precedence; the cell angle is used only when the
         // frame gives 0.
         if (fid != 0) Angle = e.ParaFrame[fid].TextAngle;
         if (Angle == 0 && cid > 0) Angle = e.cell[cid].TextAngle;

         // Rotated text maps the point through the frame's rotation; at 270 degrees the caret is
         // shifted left by its height, since it is drawn along the rotated line.
         if (Angle > 0)
            {
            if ((FrameIndex = GetFrame(line)) >= 0)
               {
               crX = FrameRotateX (x, y, FrameIndex);
               crY = FrameRotateY (x, y, FrameIndex);

               if (Angle == 270) crX -= e.CaretHeight;
               }
            }
         }

      e.CrX = crX;
      e.CrY = crY;
      return true;
      }

   /* Destroy the caret. */

   @Override
   boolean TerDestroyCaret ()
      {
      // Only a caret that is shown is destroyed, but the flags are reset in every case, so
      // repeated calls are harmless.
      if (!e.UseWin) return true;

      if (!e.CaretHidden) e.caret.destroy ();
      e.CaretEnabled = false;
      e.CaretHidden = true;
      return true;
      }

   /* Determine whether the caret is within the visible area. */

   @Override
   boolean IsCaretVisible (int line, int col)
      {
      boolean CheckRules;
      int FrameIndex;
      int x;
      int y;
      int CfmtAbove;

      CheckRules = true;
      if (!e.UseWin)
         return false;

      // Only a caret that is not engaged needs the position checks below. It counts as visible
      // only when its line is within the frame's screen lines and its x is within the horizontal
      // window. When ScrollBM is set, the row must also be within the vertical window.
      if (!e.CaretEngaged)
         {
         // A negative line means use the logical CaretPos.
         if (line < 0)
            {
            AbsToRowCol (e.CaretPos);
            line = e.CrLine;
            col = e.CrCol;
            }

         CheckRules = false;
         if ((FrameIndex = GetFrame(line)) >= 0)
            if (line >= e.frame[FrameIndex].ScrFirstLine &&
               line <= e.frame[FrameIndex].ScrLastLine)
               {
               x = ColToUnits (col, line, 0x400);

               if (x >= e.TerWinOrgX &&
                  x < e.TerWinOrgX + e.TerWinWidth)
                  CheckRules = true;

               /* if under a picture */
               if (e.ScrollBM != null)
                  {
                  y = GetRowY (line);
                  if (y < e.TerWinOrgY ||
                     y >= e.TerWinOrgY + e.TerWinHeight)
                     CheckRules = false;
                  }
               }
         }

      // Unless ShowProtectCaret is set, a format with style bit 0x200 hides the caret.
      if (!e.ShowProtectCaret && CheckRules == true)
         {
         CfmtAbove = GetEffectiveCfmt ();
         if (True(e.TerFont[CfmtAbove].style & 0x200))
            {
            CheckRules = false;
            }
        }

      if (CheckRules == true)
         {
         // A paragraph frame with flags 0x300, or a non-negative CurSID, also hides the caret.
         FrameIndex = e.text[line].fid;
         if (True(e.ParaFrame[FrameIndex].flags & 0x300))
            {
            CheckRules = false;
            }
         if (e.CurSID >= 0)
            {
            CheckRules = false;
            }
         }

      // A non-empty highlight hides the caret unless text is being dragged.
      if (e.HilightType!= 0 && !e.DraggingText &&
         (e.HilightBegRow != e.HilightEndRow || e.HilightBegCol != e.HilightEndCol))
         CheckRules = false;

      if (CheckRules == true)
         if (e.CaretHidden)
            {
            int width;

            // With no width set, the caret is a quarter of the width of 'e', e.g. 8 gives 2.
            width = e.CaretWidth == 0 ? e.TerTextMet.charWidth ('e') / 4 : e.CaretWidth;

            if (e.CaretVert)
                e.caret.create (width, e.CaretHeight);
            else
                e.caret.create (e.CaretHeight, width);
            e.caret.show ();
            e.CaretHidden = false;
            }

      if (CheckRules == false)
          if (!e.CaretHidden)
             {
             e.caret.destroy ();
             e.CaretHidden = true;
             }

      return CheckRules;
      }

   /* Set the caret width. */
    public boolean TerSetCaretWidth (int Width)
      {
      // InitCaret rebuilds the caret only on a height or orientation change, so a new width
      // reaches the screen when the caret is next created.
      e.CaretWidth = Width;

      if (e.IsHandleCreated)
        {
        InitCaret ();
        }
      return true;
      }

   /**
    * Moves the insertion point under a drag: the drop location becomes a synthetic MouseEvent so
    * TerMousePos can set e.MouseLine and e.MouseCol.
    */
   @Override
   boolean SetDragCaret (DropTargetDragEvent dde)
     {
        int x;
        int y;

        x = (int) dde.getLocation().getX();
        y = (int) dde.getLocation().getY();

        MouseEvent moe = new MouseEvent(e, 0, 0L, 0, x, y, 0, false);
        TerMousePos (moe, false);

        // The current position moves only where insertion is allowed; otherwise the caret stays
        // put.
        if (CanInsert(e.MouseLine, e.MouseCol))
        {
            e.CurLine = e.MouseLine;
            e.CurCol = e.MouseCol;

            if (!e.CaretEnabled)
                InitCaret ();
            OurSetCaretPos ();
        }
        return true;
      }

   /* convert row-col to logical caret pos */

   public int TerRowColToAbs (int row, int col)
      {
      // Creates the control first so the line data the conversion walks exists.
      if (!e.IsHandleCreated)
         e.TerCreateControl ();

      return RowColToAbs (row, col);
      }

   /* convert caret pos to row-col */

   public void TerAbsToRowCol (int Pos)
      {
      if (!e.IsHandleCreated)
         e.TerCreateControl ();

      AbsToRowCol (Pos);
      }

   /**
    * Sums the span of every line before row and adds the column. For example, with lines of length
    * 5 and 3 and word wrap off (span +2), row 1 col 2 gives 5+2+2 = 9.
    */
   @Override
   int RowColToAbs (int row, int col)
      {
      int line;
      int pos;
      int AdjustFormfeed;
      int IgnoreCRLF;
      int IgnoreFormfeed;
      int len;

      pos = 0;
      AdjustFormfeed = 0;
      IgnoreCRLF = True(e.TerFlags4 & 1) ? 1 : 0;
      IgnoreFormfeed = True(e.TerOpFlags3 & 8) ? 1 : 0;

      // Ignoring formfeeds cancels the CRLF adjustment, so at most one of the two rules applies.
      if (IgnoreFormfeed != 0) IgnoreCRLF = 0;
      if (False(e.TerArg.WordWrap)) AdjustFormfeed = 2;
      // Out-of-range rows are clamped to the first or last line instead of failing.
      if (row < 0) row = 0;
      if (row >= e.TotalLines)
         row = e.TotalLines - 1;

      for (line = 0; line < row; line++)
         {
         len = e.text[line].len;
         // A trailing '\006' on a line with flags2 0x200 is not counted.
         if (True(e.text[line].flags2 & 0x200) && len > 0 && e.text[line].txt[len - 1] == '\006')
             len--;
         pos += len + AdjustFormfeed;
         // With IgnoreCRLF, lines with any of flags 0xde9081, or one-character lines passing
         // LineInfo(line, ' '), count one extra position; AbsToRowCol must use the same rule.
         if (IgnoreCRLF != 0 && (True(e.text[line].flags & 0xde9081) || ((e.text[line].len == 1) && LineInfo (line, ' '))))
             pos++;
         }

      // A column past the line end is clamped, e.g. length 5, column 9, word wrap on gives 4.
      if (col > e.text[line].len && col > 0)
         col = e.text[line].len - 1 + AdjustFormfeed;
      if (col < 0) col = 0;

      pos += col;

      return pos;
      }

   /**
    * Converts a position and stores it by WhichWay: 'C' sets the current position, 'B' the
    * highlight start, 'E' the highlight end. Any other letter only shows message 200.
    */
   @Override
   void AbsToRowCol (int Pos, char WhichWay)
      {
      int row;
      int col;

      AbsToRowCol (Pos);
      row = e.CrLine;
      col = e.CrCol;

      if (WhichWay == 'C')
         {
         e.CurLine = row;
         e.CurCol = col;
         }
      else
         {
      if (WhichWay == 'B')
        {
        e.HilightBegRow = row;
        e.HilightBegCol = col;
        }
      else if (WhichWay == 'E')
         {
         e.HilightEndRow = row;
         e.HilightEndCol = col;
         }

      else
         {
         JOptionPane.showMessageDialog (null, e.MsgString[200], "AbsToRowCol", JOptionPane.OK_OPTION /* MB_OK */);
         }
         }
      }

   /* convert caret pos to row-col */

   @Override
   void AbsToRowCol (int Pos)
      {
      int line;
      int col;
      int AdjustFormfeed;
      int IgnoreCRLF;
      int IgnoreFormfeed;
      int len;
      int l;

      IgnoreCRLF = True(e.TerFlags4 & 1) ? 1 : 0;
      IgnoreFormfeed = True(e.TerOpFlags3 & 8) ? 1 : 0;

      if (IgnoreFormfeed != 0) IgnoreCRLF = 0;
      // Flag 0x400000 is cleared here and set only when Pos runs past the last line, so callers
      // can tell an overflow from an exact hit.
      e.TerOpFlags2 = ResetTerOpFlag2 (0x400000);
      if (False(e.TerArg.WordWrap)) AdjustFormfeed = 2;
      else AdjustFormfeed = 0;

      line = col = 0;
      e.CrCol = e.CrLine = 0;

      while (Pos >= 0)
         {
         len = e.text[line].len;
         if (True(e.text[line].flags2 & 0x200) && len > 0 && e.text[line].txt[len-1] == '\006')
             len--;
         l = len + AdjustFormfeed;
         if (IgnoreCRLF != 0 && (True(e.text[line].flags & 0xde9081) || ((e.text[line].len==1) && LineInfo (line, ' '))))
            l++;

         if (Pos >= l)
            {
            Pos -= l;
            // On overflow the result is the end of the last line, len - 1 plus the formfeed
            // adjustment.
            if (line >= e.TotalLines - 1)
               {
               col = e.text[e.TotalLines - 1].len - 1 + AdjustFormfeed;
               e.TerOpFlags2 |= 0x400000;
               break;
               }
            line++;
            }
         else
            {
            col = Pos;
            Pos = -1;
            }
         }
      if (col < 0) col = 0;

      e.CrLine = line;
      e.CrCol = col;
      }

   /* Position a specified line to the center of the window & move cursor. */

   @Override
   boolean TerPosLine (int row)
      {
      return (TerPosLine2 (row, true));
      }

   /* Position a specified row within _TerWindow & engage the caret only when
         bMoveCursor is TRUE. */

   @Override
   boolean TerPosLine2 (int row, boolean bMoveCursor)
      {
      int OldPage;
      int y;
      int OldTerWindowOrg;

      dm ("TerPosLine2");

      /* make sure in the targeted row */
      if (row > e.TotalLines) row = e.TotalLines;
      if (row < 1) row = 1;

      // position the specified row to the center of window
      e.CurLine = row - 1;									// position n-th row
      if ((e.CurLine - e.BeginLine >= e.WinHeight) ||
         (e.CurLine - e.BeginLine < 0))
         {
         e.BeginLine = e.CurLine - e.WinHeight / 2;			// position n-th row to center of window

         if (e.BeginLine < 0) e.BeginLine = 0;				// non-negative position
         }
      e.CurRow = e.CurLine - e.BeginLine;
      if (e.TerArg.PageMode)
         {
         // A page change refreshes frames before the column is clamped and the vertical origin is
         // adjusted.
         OldPage = e.CurPage;
         e.CurPage = GetCurPage (e.CurLine);

         if (OldPage != e.CurPage)
            RefreshFrames (true);

         if (e.CurCol >= e.text[e.CurLine].len)
            e.CurCol = e.text[e.CurLine].len - 1;

         if (e.CurCol < 0) e.CurCol = 0;

         y = LineToUnits (e.CurLine);

         // bring the cursor line into the window

         OldTerWindowOrg = e.TerWinOrgY;

         // A line outside the window is scrolled to the top. The origin is then clamped so the
         // window ends at the page bottom and never goes negative, and SetTerWindowOrg runs only
         // if it changed.
         if ((y < e.TerWinOrgY) ||
            (y >= e.TerWinOrgY + e.TerWinHeight))
            {
            // position row at the top of window
            e.TerWinOrgY = y;
            }

         // adjust scrolling to make sure page-bottom is at the bottom
         if (e.TerWinOrgY + e.TerWinHeight > e.CurPageHeight)
            e.TerWinOrgY = e.CurPageHeight - e.TerWinHeight;

         // adjust scrolling for non-negative value
         if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
         if (e.TerWinOrgY != OldTerWindowOrg)
            {
            SetTerWindowOrg ();
            }
         }

      // The caret is engaged only when the cursor is meant to move.
      if (!e.CaretEngaged && bMoveCursor)
        {
        EngageCaret (-1);
        }

      PaintTer ();

      // draw scroll bars
      if (e.TerArg.ShowHorBar || e.TerArg.ShowVerBar)
         {
         SetScrollBars ();
         }

      // The caret is rebuilt last, after painting and scroll bars, so it reflects the final
      // origin.
      InitCaret ();
      return true;
      }

   /* Convert a column no. to x pos. in units. */
   @Override
   int ColToUnits (int col, int line, int Units)
      {
      int scrx;                     // col position on screen
      int len;                      // line length
      short[] LineWidth;            // line character widths
      short ThisFmt;                // Cfmt.
      short fmt[];                  // formats
      int x;
      int FrameIndex;
      int CxBef;
      int CxAft;
      int TwoOrg;
      int w;

      scrx = CxBef = CxAft = 0;
      if (line >= e.TotalLines) return 0;


      // assume line characters exist
      LineWidth = GetLineCharWidth (line);

      ThisFmt = 0; fmt = null;
      len = 0;
      if (False(LineWidth)) return 0;

      if (e.text[line].fmt != null)
         fmt = e.text[line].fmt;

      len = e.text[line].len;

      if (e.text[line].fmt != null)
         fmt = e.text[line].fmt;


      TwoOrg = GetRowX (line);

      for (int i = 0; i <= col; i++)
         {
         CxBef = CxAft = 0;
         // At the tab's frame character position, the frame's screen width is inserted before that
         // character.
         if (True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x400) && i == e.text[line].tabw.FrameCharPos)
             TwoOrg += e.text[line].tabw.FrameScrWidth;

         if (e.text[line].fmt == null)
             ThisFmt = e.text[line].UniFmt;
         else if (i < len)
             ThisFmt = fmt[i];

         if (i < len)
            {
            w = LineWidth[i];

            // CharFlags bit 1 gives extra space after the character and bit 2 extra space before
            // it.
            if (True(e.text[line].tabw) && True(e.text[line].tabw.CharFlags) && i < e.text[line].tabw.CharFlagsLen)
               {
               if (True(e.text[line].tabw.CharFlags[i] & 1))
                  CxAft = e.ExtraSpaceScrX;

               if (True(e.text[line].tabw.CharFlags[i] & 2))
                  CxBef = e.ExtraSpaceScrX;
               }

            }
         else
            w = LwrCharWidth (ThisFmt, true, ' ');

            if (i == col)
            {
		    if (Units == 1) TwoOrg += CxAft + (w - CxAft - CxBef) / 2;

		    else if (Units == 2) TwoOrg += CxAft + (w - CxAft - CxBef);

            else
		        TwoOrg += CxAft;
		    }

         else
		    TwoOrg += w;
         }


      scrx = TwoOrg;
      // In page mode the frame's screen x is added, making the result absolute rather than
      // frame-relative.
      if (e.TerArg.PageMode)
         {
         FrameIndex = GetFrame(line);
         if (FrameIndex >= 0)
            x = e.frame[FrameIndex].ScrX;
         else
            x = 0;
         scrx = scrx + x;
         }

      return scrx;
      }

   /* Convert a column no. to x distance in twips. */

   @Override
   int ColToDistX (int line, int col)
      {
      int scrx;                     // col position on screen
      int len;                      // line length
      short[] LineWidth;            // line character widths
      short ThisFmt;                // Cfmt.
      short fmt[];                  // formats
      int CxBef;
      int CxAft;
      int TwoOrg;
      int TwoDcol;
      int i;
      int w;

      if (line >= e.TotalLines)
         return 0;

      ThisFmt = 0;
      fmt = null;

      scrx = CxBef = CxAft = 0;
      len = 0;

      // assume line characters exist
      LineWidth = GetLineCharWidth (line);

      if (False(LineWidth))
         return 0;

      if (e.text[line].fmt != null)
         fmt = e.text[line].fmt;

      len = e.text[line].len;

      if (e.text[line].fmt != null)
         fmt = e.text[line].fmt;

      TwoOrg = GetRowX (line);

      // if printing
      if (e.InPrinting)
         {
         TwoOrg = ScrToUnitX(TwoOrg);
         }

      for (i = 0; i < col; i++)
         {
         CxBef = CxAft = 0;
         if (True(e.text[line].tabw) && True(e.text[line].tabw.type & 0x400) &&
            i == e.text[line].tabw.FrameCharPos)
            {
            TwoOrg += e.text[line].tabw.FrameScrWidth;
            }

         if (e.text[line].fmt == null)
            ThisFmt = e.text[line].UniFmt;
         else if (i < len)
            ThisFmt = fmt[i];

         if (i < len)
            {
            w = LineWidth[i];

            if (True(e.text[line].tabw) && True(e.text[line].tabw.CharFlags) && i < e.text[line].tabw.CharFlagsLen)
               {
               if (True(e.text[line].tabw.CharFlags[i] & 1))
                  CxAft = e.ExtraSpaceScrX;
               }
            }
         else
            {
            w = LwrCharWidth (ThisFmt, true, ' ');
            }

         if (i == col)
            {
            TwoOrg += CxAft;
            }
         else
           {
           TwoOrg += w;
           }
         }

      // no need to adjust RTL from here
      TwoDcol = TwoOrg;

      // convert to twips
      if (e.InPrinting)
         scrx = UnitToTwipsX(TwoDcol);
      else
         scrx = ScrToTwipsX(TwoDcol);

      return scrx;
      }

   @Override
   int LineToUnits (int row)
      {
      // Row -1 means just below the window's bottom edge, plus 75 twips when the border margin is
      // shown.
      if (row == -1)
         if (e.TerArg.BorderMargin)
            {
            return e.TerWinOrgY + e.TerWinRect.bottom - e.TerWinRect.top + TwipsToOrigScrY(75);
            }
         else
           {
           return e.TerWinOrgY + e.TerWinRect.bottom - e.TerWinRect.top;
           }

      return GetRowY (row);
      }

   /**
    * GetFlatX removes any rotation from the point before the x is mapped back to a column.
    */
   @Override
   int PosToCol (int x, int y, int Units)
      {
      int x2;

      x2 = GetFlatX (x, y, Units);
      return UnitsToCol (x2, Units);
      }                              // CPos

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


  /**
   * Treats the font as fixed pitch when its CharWidth entries at the two sampled character codes
   * are equal.
   */
  boolean IsFixedPitchFont(int font)
  {
		return e.TerFont[font].CharWidth[105] == e.TerFont[font].CharWidth[87];
  }

  @Override
  CTc.ClsLineSeg [] GetLineSeg(int lno, short pwidth[], int RowX)
  {
		// Passes zero for the insert count and start x and null text and font arrays; for a line
		// with lno of zero or more, GetLineSeg2 replaces them all from the line itself.
		return GetLineSeg2(lno,pwidth,0,0,null,null,RowX);
  }

  @Override
  CTc.ClsLineSeg [] GetLineSeg2(int lno, short pwidth[], int InsCharsOfLine, int Xstart, char ptxt[], short pfont[], int RowX)
  {
    int			TotalSegCount = 0;
    short		font = 0;
    int			SegCol = 0;
    int			WidthInThisSeg = 0;
    int			SegX = 0;
    CTc.ClsLineSeg		pSeg[] = null;
    boolean 	rtl = false, PrevRtl = false;
    boolean 	InRtl = false, PrevInRtl = false;
    boolean 	InStyle = false, PrevInStyle = false;
    boolean 	IsNeutral = false, PrevNeutral = false;
    boolean 	InNum = false, PrevNum = false;
    boolean 	InTab = false, PrevTab = false;
    boolean 	InPar = false, PrevPar = false;
    boolean 	IsObj = false, PrevObj = false;
    int			lang = 0, PrevLang = 0;
    int			flow = 0, PrevFlow = 0;
    int			MirrorChar = 0, PrevMirrorChar = 0;
    short		PrevFont = 0;
    boolean 	HasParaEnd = false;
    char			ch = '\0';
    char			LastCh = '\0';
    boolean 	ForceLtr_ = false, ForceLtr = false;
    boolean 	ForceRtl_ = false, ForceRtl = false;
    int			ArabicContext = 0, ArabicContext_ = 0;
    // One entry longer than the text so the array covers the extra end-of-line position.
    int [] pFlowArray = new int[(lno >= 0 ? e.text[lno].len : InsCharsOfLine) + 1];

    // A null flow array means no bidi flow data; the neutral tests below then use IsPunct, and no
    // NoMerge marking is done.
    if (lno < 0 || !BuildCharFlow(lno,InsCharsOfLine,pFlowArray))
    {
      pFlowArray = null;
    }

    short[] pCharWidth;
    short[] pFlags2;
    int			FrameCharPos;
    boolean 	RtlPar;

    if (lno >= 0)
    {
      pCharWidth = True(pwidth) ? pwidth : GetLineCharWidth(lno);
      pFlags2 = True(e.text[lno].flags2&0x20) ? e.text[lno].cwidth : null;
      // A FrameCharPos of -1 never equals a column, so no segment gets the frame space.
      if (LineInfo(lno,1024))	FrameCharPos = e.text[lno].tabw.FrameCharPos;
      else											FrameCharPos = -1;

      // When printing, only a negative indent moves the start; e.g. LeftIndentTwips 360 with
      // FirstIndentTwips -720 on a line with flag bit 4 gives -360 twips, converted by
      // TwipsToUnitX, while a positive sum leaves Xstart at 0.
      if (e.InPrinting)
      {
        int pfmt = e.text[lno].pfmt;
        int indent = e.PfmtId[pfmt].LeftIndentTwips+e.PfmtId[pfmt].FirstIndentTwips;
        Xstart = 0;
        if (True(e.text[lno].flags&4))
        {
          if (indent<0) Xstart = TwipsToUnitX(indent);
        }
        else if (e.PfmtId[pfmt].LeftIndentTwips<0)
        {
          Xstart = TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips);
        }
      }
      else if (RowX==-1) Xstart = GetRowX(lno);
      else               Xstart = RowX;

      InsCharsOfLine = e.text[lno].len;

      // The zero is written into pCharWidth itself, so a caller-supplied pwidth array is changed
      // too; the hidden mark then adds nothing to its segment's width.
      if (InsCharsOfLine > 0 && True(e.text[lno].flags&1) && !e.ShowParaMark) // Hide the paragraph mark
      {
        pCharWidth[InsCharsOfLine-1] = 0;
      }

      // Returns before OpenCfmt, so no CloseCfmt is owed; the result is null with a count of 0.
      if (InsCharsOfLine==0)
      {
        e.CrTotalLineSeg = TotalSegCount;
        return(pSeg);
      }

      pfont = OpenCfmt(lno);
      ptxt = e.text[lno].txt;
      RtlPar = True(e.text[lno].flags2&0x100);
      HasParaEnd = True(e.text[lno].flags&3);
    }
    else
    {
      // With no line, the caller must supply ptxt, pfont and pwidth with at least InsCharsOfLine
      // entries, and the run is treated as an RTL paragraph.
      pCharWidth = pwidth;
      pFlags2 = null;
      FrameCharPos = -1;
      RtlPar = true;
    }

    // The extra pass with i equal to InsCharsOfLine skips classification, keeps the last
    // character's values and reaches the break test with the end-of-line condition true.
    for (int i=0; i<=InsCharsOfLine; i++)
    {
      if (i<InsCharsOfLine)
      {
        ch = ptxt[i];
        font = pfont[i];
        rtl = True(pFlags2) ? True(pFlags2[i]&0x8000) : false;

        // character direction: font setting first, then the bidi flow array
        flow = e.TerFont[font].flow;
        // The font's own flow wins; the flow array is consulted only when the font's flow is 0.
        // Flow 2 means RTL, 1 means LTR, anything else falls back to the font's rtlch.
        if (flow==0 && pFlowArray!=null) flow = pFlowArray[i];

        if (flow==2)	InRtl = true;
        else if (flow==1)	InRtl = false;
        else			InRtl = e.TerFont[font].rtlch;

        lang = e.TerFont[font].lang;
        InStyle = True(e.TerFont[font].style&0x9c00);

        if (InRtl && !rtl)
        {
          int FieldId = e.TerFont[font].FieldId;
          rtl = FieldId==8 || FieldId==10;
        }

        InTab = (ch=='\t');
        InPar = ch=='(' || ch==')' || ch=='[' || ch==']' || ch=='{' || ch=='}';

        // Brackets take their direction from the run they are in, not from the per-character flag.
        if (InPar)
        {
          rtl = InRtl;
        }

        // The fallback is the digit '0', so the digit tests below treat a missing neighbour at the
        // start or end of the text as a digit.
        char prevCh;
        if (i>0)	prevCh = ptxt[i-1];
        else if (lno>0)
        {
          prevCh = GetPrevChar(lno,i);
        }
        else
        {
          prevCh = '0';
        }

        char NextCh;
        if (i+1<InsCharsOfLine)
        {
          NextCh = ptxt[i+1];
        }
        else if (lno>=0 && lno+1<e.TotalLines)
        {
          NextCh = GetNextChar(lno,i);
        }
        else
        {
          NextCh = '0';
        }

        // a parenthesis next to a Latin letter is not mirrored
        if (InPar && (ch=='(' || ch=='[' || ch=='{'))
        {
          // e.g. in "(abc" the opening bracket belongs to the Latin text and is not treated as a
          // bracket.
          if (NextCh>='a' && NextCh<='z') InPar = false;
          if (NextCh>='A' && NextCh<='Z') InPar = false;
        }

        if (InPar && (ch==')' || ch==']' || ch=='}'))
        {
          // A closing bracket after a letter, or after a digit outside an RTL run, is likewise
          // ordinary text.
          if (prevCh>='a' && prevCh<='z') InPar = false;
          else if (prevCh>='A' && prevCh<='Z') InPar = false;
          else if (!PrevInRtl && prevCh>='0' && prevCh<='9') InPar = false;
        }

        // digits and the separators/operators between digits
        InNum = ch>='0' && ch<='9';
        if (!InNum && (ch=='.' || ch==',' || ch==':'))
        {
          // e.g. '.' in "3.5" is numeric, but in "3. " it is not.
          InNum = prevCh>='0' && prevCh<='9' && NextCh>='0' && NextCh<='9';
        }
        if (!InNum && (ch=='/' || ch=='*' || ch=='+' || ch=='-'))
        {
          // In an LTR paragraph these operators always join numbers; in an RTL paragraph only when
          // they sit between two digits.
          if (!RtlPar) InNum = true;
          else if (prevCh>='0' && prevCh<='9' && NextCh>='0' && NextCh<='9')
          {
            InNum = true;
          }
        }
        if (!InNum && (ch=='(' || ch=='[' || ch=='{') && NextCh>='0' && NextCh<='9') InNum = true;
        if (!InNum && (ch==')' || ch==']' || ch=='}') && prevCh>='0' && prevCh<='9') InNum = true;
        if (!InNum && ch=='%' && prevCh>='0' && prevCh<='9' &&
          (NextCh==' ' || NextCh=='\016' || NextCh=='.' || NextCh==',' || NextCh==')')) InNum = true;
        // Covers a percent sign that is the last visible character, e.g. "50%" followed by the
        // paragraph mark, where i+2 equals the length.
        if (!InNum && ch=='%' && prevCh>='0' && prevCh<='9' && i+2==InsCharsOfLine && HasParaEnd) InNum = true;

        if (InNum && !InRtl)	InPar = false;

        // A ':' or apostrophe following RTL text inside the same run keeps the RTL flag so it does
        // not split the run.
        if (!InNum && (ch==':' || ch=='\'') && !rtl && PrevRtl &&
          InRtl==PrevInRtl && lno>=0 && IsRtlChar(GetPrevChar(lno,i))) rtl = PrevRtl;

        if (flow==2 && !InPar)	rtl = true;

        // neutral (punctuation) characters
        if (pFlowArray==null && !InNum && IsPunct(ch,font)) IsNeutral = true;
        else if (pFlowArray==null && !InNum && RtlPar && (ch==' ' || ch=='\016') && PrevNum)
        {
          IsNeutral = true;
        }
        else
        {
          IsNeutral = true;
          if (IsNeutral && ch>='0' && ch<='9') IsNeutral = false;
          if (IsNeutral && ch>='a' && ch<='z') IsNeutral = false;
          if (IsNeutral && ch>='A' && ch<='Z') IsNeutral = false;
          if (IsNeutral && ch>='\u0100') IsNeutral = false;
          if (IsNeutral && ch==' ') IsNeutral = false;
          if (IsNeutral && ch=='\016') IsNeutral = false;
          if (IsNeutral && ch=='\t') IsNeutral = false;
          if (IsNeutral && ch==':' && InRtl!=PrevInRtl) IsNeutral = false;
          if (IsNeutral && ch=='/') IsNeutral = false;
          if (IsNeutral && ch=='%') IsNeutral = false;
          if (IsNeutral && ch=='<') IsNeutral = false;
          if (IsNeutral && ch=='>') IsNeutral = false;
          if (IsNeutral && InPar) IsNeutral = false;
          if (IsNeutral && (ch=='(' || ch==')' || ch=='[' || ch==']' || ch=='{' || ch=='}')) IsNeutral = false;
          if (IsNeutral && InNum) IsNeutral = false;
          if (IsNeutral && True(e.TerFont[font].style&0x80)) IsNeutral = false;
          if (IsNeutral && flow==2)
          {
            rtl = true;
            IsNeutral = false;
          }
          // For fonts with CharSet 178, '-' and '/' inside a numeric RTL run become neutral again.
          if (e.TerFont[font].CharSet==178)
          {
            if (ch=='-' && PrevInRtl && InRtl && InNum) IsNeutral = true;
            if (ch=='/' && PrevInRtl && InRtl && InNum) IsNeutral = true;
          }
        }

        // Arabic digits and their separators are shown left to right
        ForceLtr = false;
        ForceRtl = false;
        ArabicContext = 0;
        // ArabicContext carries over from the previous character, so direction marks and the
        // listed separators, spaces and 'x' next to Arabic digits stay in the same forced-LTR
        // number.
        if (ArabicContext_!=0 && (ch=='\u200e' || ch=='\u200f')) ArabicContext = 1;
        if (IsArabicNum(ch)) ArabicContext = 1;
        if (ArabicContext==0 && (ArabicContext_!=0 || IsArabicNum(NextCh)))
        {
          if (ch=='\u060c' || ch=='\u066c') ArabicContext = 1;
          if (ch=='\u066b') ArabicContext = 1;
          if (ch==' ') ArabicContext = 1;
          if (ch=='x') ArabicContext = 1;
        }
        if (ArabicContext!=0)
        {
          rtl = false;
          ForceLtr = true;
          IsNeutral = false;
          flow = 1;
        }
        // A date or time delimiter right after an Arabic digit is also drawn left to right.
        if (IsArabicDateTimeDelim(ch) && IsArabicNum(LastCh))
        {
          rtl = false;
          IsNeutral = false;
          ForceLtr = true;
        }

        // Font flags override every direction decision above: 0x10000 forces RTL, 0x20000 forces
        // LTR.
        if (True(e.TerFont[font].flags&0x10000))
        {
          rtl = true;
          ForceRtl = true;
          InRtl = true;
        }
        else if (True(e.TerFont[font].flags&0x20000))
        {
          rtl = false;
          IsNeutral = false;
          ForceLtr = true;
          InRtl = false;
        }

        // A neutral inside an RTL run that has Latin text both before and after it is grouped as
        // non-neutral.
        if (IsNeutral && InRtl && HadLatinTextBefore(lno,i) && HasLatinTextAhead(lno,i))
          IsNeutral = false;

        IsObj = false;
        if (True(e.TerFont[font].style&0x80) && e.TerFont[font].ObjectType!=0) IsObj = true;

        // mirror a parenthesis that encloses RTL text
        MirrorChar = 0;
        // An opening bracket scans forward and a closing one scans backward, skipping spaces and
        // \016, and on the backward scan also digits, ':', ',' and '.'; the first other ASCII
        // character stops the scan, and finding an RTL character first sets the mirrored partner.
        if (InPar && !e.TerFont[pfont[i]].rtl && flow!=1)
        {
          if (ch=='(' || ch=='[' || ch=='{')
          {
            for (int j=i+1; j<InsCharsOfLine; j++)
            {
              if (ptxt[j]==' ' || ptxt[j]=='\016') continue;
              if (ptxt[j]<128) break;
              if (IsRtlChar(ptxt[j]))
              {
                if (ch=='(')	MirrorChar = ')';
                if (ch=='{')	MirrorChar = '}';
                if (ch=='[')	MirrorChar = ']';
                break;
              }
            }
          }
          else
          {
            for (int j=i-1; j>=0; j--)
            {
              if (ptxt[j]==' ' || ptxt[j]=='\016' || (ptxt[j]>='0' && ptxt[j]<='9') ||
                  ptxt[j]==':' || ptxt[j]==',' || ptxt[j]=='.') continue;
              if (ptxt[j]<128) break;
              if (IsRtlChar(ptxt[j]))
              {
                if (ch==')')	MirrorChar = '(';
                if (ch=='}')	MirrorChar = '{';
                if (ch==']')	MirrorChar = '[';
                break;
              }
            }
          }
        }
        // A bracket inside a number in an RTL run is always mirrored.
        if (MirrorChar==0 && !InPar && InNum && InRtl)
        {
          if (ch=='(') MirrorChar = ')';
          else if (ch=='[') MirrorChar = ']';
          else if (ch=='{') MirrorChar = '}';
          else if (ch==')') MirrorChar = '(';
          else if (ch==']') MirrorChar = '[';
          else if (ch=='}') MirrorChar = '{';
        }
      }	// i<InsCharsOfLine

      // The first character only seeds the previous-state values; no segment can close yet, and
      // the first segment starts at Xstart.
      if (i==0)
      {
        PrevFont = font;
        PrevRtl = rtl;
        PrevInRtl = InRtl;
        PrevFlow = flow;
        PrevInStyle = InStyle;
        PrevNeutral = IsNeutral;
        PrevNum = InNum;
        PrevTab = InTab;
        PrevPar = InPar;
        PrevObj = IsObj;
        PrevLang = lang;
        PrevMirrorChar = MirrorChar;
        LastCh = ch;
        ForceRtl_ = ForceRtl;
        ForceLtr_ = ForceLtr;
        ArabicContext_ = ArabicContext;
        WidthInThisSeg = 0;
        SegCol = 0;
        SegX = Xstart;
      }
      else
      {
        boolean NewSeg = false;
        int FontChanged = PrevFont!=font ? 1 : 0;
        boolean FontBreak = IsFontBreak(PrevFont,font);
        // Keeps an Arabic digit and the following date delimiter together even when the fonts
        // differ.
        if (IsArabicNum(LastCh) && IsArabicDateTimeDelim(ch)) FontBreak = false;

        // start a new segment when any attribute changes
        if (i==InsCharsOfLine || True(pFlags2) && rtl!=PrevRtl || i==FrameCharPos || FontBreak
            || PrevInStyle!=InStyle || InRtl!=PrevInRtl || IsNeutral!=PrevNeutral || InNum!=PrevNum
            || InTab!=PrevTab || InPar!=PrevPar || IsObj!=PrevObj || lang!=PrevLang || InPar && PrevPar && PrevInRtl
            || ptxt[i]<' ' && ptxt[i]!='\030' || ptxt[i-1]<' ' && ptxt[i-1]!='\030')
        {
          NewSeg = true;
        }
        // In an RTL paragraph every neutral character ends the current segment, so neutrals end up
        // in one-character segments.
        if (RtlPar && IsNeutral) NewSeg = true;
        // Consecutive forced-LTR characters within the same RTL run cancel any break found above.
        if (ForceLtr_ && ForceLtr_==ForceLtr && PrevInRtl && PrevInRtl==InRtl) NewSeg = false;

        if (NewSeg)
        {
          if (TotalSegCount==0)
          {
            pSeg = new CTc.ClsLineSeg[1];
          }
          else
          {
            // The array grows by one for each closed segment.
            pSeg = ReAlloc(pSeg,TotalSegCount+1); 	// allocate space
          }

          // A segment starting at the frame column is shifted by the frame space, kept in units
          // when printing and converted to screen pixels otherwise.
          if (SegCol==FrameCharPos && lno>=0)
          {
            if (e.InPrinting)
            {
              SegX += e.text[lno].tabw.FrameSpaceWidth;
            }
            else SegX += UnitToScrX(e.text[lno].tabw.FrameSpaceWidth);
          }

          // Add an empty segment for the space before the first segment
          if (TotalSegCount==0 && SegX>0)
          {
            pSeg[TotalSegCount] = new CTc.ClsLineSeg();
            pSeg[TotalSegCount].InUse = true;
            pSeg[TotalSegCount].col = 0;
            pSeg[TotalSegCount].count = 0;
            pSeg[TotalSegCount].x = 0;
            pSeg[TotalSegCount].width = Xstart;
            pSeg[TotalSegCount].rtl = false;
            pSeg[TotalSegCount].rtlch = false;
            pSeg[TotalSegCount].IsNumeric = false;
            pSeg[TotalSegCount].IsPunct = true;
            pSeg[TotalSegCount].IsTab = true;
            pSeg[TotalSegCount].IsParen = false;
            pSeg[TotalSegCount].IsObj = false;
            pSeg[TotalSegCount].MirrorChar = '\0';
            pSeg[TotalSegCount].RtlFont = false;
            pSeg[TotalSegCount].flow = 0;
            pSeg[TotalSegCount].lang = 1033;
            pSeg[TotalSegCount].LineNo = lno;
            pSeg[TotalSegCount].NoMerge = false;
            pSeg[TotalSegCount].IsDate = false;
            pSeg[TotalSegCount].ForceLtr = false;
            pSeg[TotalSegCount].ForceRtl = false;
            TotalSegCount++;
            pSeg = ReAlloc(pSeg,TotalSegCount+1); 	// allocate space
          }

          // The closed segment covers columns SegCol to i-1 with the previous character's
          // attributes, because character i opens the next one; e.g. "ab12" split at i 2 gives col
          // 0, count 2, width of characters 0 and 1.
          pSeg[TotalSegCount] = new CTc.ClsLineSeg();
          pSeg[TotalSegCount].InUse = true;
          pSeg[TotalSegCount].col = SegCol;
          pSeg[TotalSegCount].count = i-SegCol;
          pSeg[TotalSegCount].x = SegX;
          pSeg[TotalSegCount].width = WidthInThisSeg;
          pSeg[TotalSegCount].rtl = PrevRtl;
          pSeg[TotalSegCount].rtlch = PrevInRtl;
          pSeg[TotalSegCount].IsNumeric = PrevNum;
          pSeg[TotalSegCount].IsPunct = PrevNeutral;
          pSeg[TotalSegCount].IsTab = PrevTab;
          pSeg[TotalSegCount].IsParen = PrevPar;
          pSeg[TotalSegCount].IsObj = PrevObj;
          pSeg[TotalSegCount].lang = PrevLang;
          pSeg[TotalSegCount].MirrorChar = (char)PrevMirrorChar;
          pSeg[TotalSegCount].RtlFont = e.TerFont[PrevFont].rtl;
          pSeg[TotalSegCount].flow = PrevFlow;
          pSeg[TotalSegCount].LineNo = lno;
          pSeg[TotalSegCount].NoMerge = false;
          pSeg[TotalSegCount].IsDate = false;
          pSeg[TotalSegCount].ForceLtr = ForceLtr_;
          pSeg[TotalSegCount].ForceRtl = ForceRtl_;
          // A segment after the first that starts with a control character is marked RTL.
          if (ptxt[SegCol]<' ' && TotalSegCount>0)
          {
            pSeg[TotalSegCount].rtl = true;
          }
          TotalSegCount++;

          // At the end of the text the closing segment is the last, so the state is not carried
          // forward.
          if (i==InsCharsOfLine) break;

          PrevFont = font;
          PrevRtl = rtl;
          PrevInRtl = InRtl;
          PrevFlow = flow;
          PrevInStyle = InStyle;
          PrevNeutral = IsNeutral;
          PrevNum = InNum;
          PrevTab = InTab;
          PrevPar = InPar;
          PrevObj = IsObj;
          PrevLang = lang;
          PrevMirrorChar = MirrorChar;
          ForceRtl_ = ForceRtl;
          ForceLtr_ = ForceLtr;
          ArabicContext_ = ArabicContext;
          SegCol = i;
          SegX += WidthInThisSeg;
          WidthInThisSeg = 0;
        }
        else
        {
          // LastCh advances only on characters that extend a segment, so after a break it still
          // holds an earlier character.
          LastCh = ch;
        }
      }
      // The width is added after the break test so character i counts toward the segment it opens.
      WidthInThisSeg += pCharWidth[i];
    }	// for all chars

    // A neutral segment between two LTR segments is not neutral
    for (int i=0; i<TotalSegCount; i++)
    {
      // A neutral LTR segment with LTR segments on both sides becomes ordinary text; the first and
      // last segments lack a neighbour and keep their neutral flag.
      if (pSeg[i].IsPunct && !pSeg[i].rtlch)
      {
        int j = 0, k = 0;
        if (i>0) j = !pSeg[i-1].rtlch ? 1 : 0;
        if (i+1<TotalSegCount) k = !pSeg[i+1].rtlch ? 1 : 0;
        if (j!=0 && k!=0)
        {
          pSeg[i].IsPunct = false;
        }
      }

      pSeg[i].ForceDrawLtr = false;
    }

    // A percent sign after a number belongs to the number
    for (int i=0; i<TotalSegCount; i++)
    {
      // A single '%' right after a numeric segment of the same direction joins the number.
      if (pSeg[i].IsPunct && i>0 && pSeg[i-1].IsNumeric && pSeg[i].rtlch==pSeg[i-1].rtlch &&
          pSeg[i].count==1 && ptxt[pSeg[i].col]=='%')
      {
        pSeg[i].IsPunct = false;
        pSeg[i].IsNumeric = true;
      }
    }

    // Runs backward so clearing one segment lets the one before it clear as well; e.g. two numeric
    // segments followed by Latin text both become plain LTR.
    for (int i=TotalSegCount-2; i>=0; i--)
    {
      if (pSeg[i].IsNumeric && !pSeg[i+1].IsNumeric && !pSeg[i+1].rtlch)
      {
        pSeg[i].IsNumeric = false;
        pSeg[i].rtlch = false;
      }
    }

    // Leading neutral segments get NoMerge when flow data exists; j flips to 1 at the first
    // non-neutral one. Every segment also gets the array, its index, the count and the paragraph
    // direction.
    int j = 0;
    for (int i=0; i<TotalSegCount; i++)
    {
      if (!pSeg[i].IsPunct)	j = 1;
      if (j==0 && pFlowArray!=null) pSeg[i].NoMerge = true;

      pSeg[i].pFirstSeg = pSeg;
      pSeg[i].idx = i;
      pSeg[i].TotalLineSeg = TotalSegCount;
      if (lno>=0)
        pSeg[i].ParaRtl = True(e.text[lno].flags2&0x100);
      else	pSeg[i].ParaRtl = true;
    }

    // AdjustSegForDate runs only for LTR paragraphs and may return a different array and count, so
    // the count is read back from e.CrTotalLineSeg.
    if (!RtlPar)
    {
      pSeg = AdjustSegForDate(pSeg,ptxt,pCharWidth,TotalSegCount);
      TotalSegCount = e.CrTotalLineSeg;
    }

    for (int i=0; i<TotalSegCount; i++)
    {
      if (pSeg[i].IsPunct)
      {
        // A neutral segment after a fully LTR segment is not drawn RTL; in an RTL paragraph, a
        // neutral after an LTR-character segment is grouped with RTL text.
        if (i>0 && !pSeg[i-1].rtl && !pSeg[i-1].rtlch)	pSeg[i].rtl = false;
        if (RtlPar && i>0 && !pSeg[i-1].rtlch)
          pSeg[i].rtlch = true;
      }
      else if (pSeg[i].rtlch)
      {
        int col = pSeg[i].col;
        int count = pSeg[i].count;
        int m = 0;

        // An RTL-character segment gets ForceDrawLtr when none of its characters carries the
        // 0x8000 flag, or when no flag array exists.
        if (m==0 && pFlags2!=null)
        {
          for (int k=col; k<col+count; k++)
          {
            if (True(pFlags2[k]&0x8000))
            {
              m = 1;
              break;
            }
          }
        }
        if (m==0 && pSeg[i].rtlch)
          pSeg[i].ForceDrawLtr = true;
      }
      else if (!pSeg[i].rtlch && pSeg[i].rtl)
      {
        // no RTL character in the segment
        int col = pSeg[i].col;
        int count = pSeg[i].count;
        int m = 0;
        for (int k=col; k<col+count; k++)
        {
          if (IsRtlChar(ptxt[k]))
          {
            m = 1;
            break;
          }
        }
        if (m==0)
        {
          pSeg[i].rtl = false;
        }
      }

      // Only the last segment can be all spaces; only ' ' counts, and a zero-count segment also
      // comes out true.
      if (i+1==TotalSegCount)
      {
        int col = pSeg[i].col;
        int count = pSeg[i].count;
        pSeg[i].AllSpaces = true;
        for (int k=col; k<col+count; k++)
        {
          if (ptxt[k]!=' ') { pSeg[i].AllSpaces = false; break; }
        }
      }
      else pSeg[i].AllSpaces = false;
    }

    // Trailing neutral segments keep NoMerge when flow data exists.
    if (pFlowArray != null)	// No merging of the trailing neutral segments
      for (int i=TotalSegCount-1; i>=0 && pSeg[i].IsPunct; i--)
      {
        pSeg[i].NoMerge = true;
      }

    if (lno >= 0)
    {
      // Pairs with the OpenCfmt call made for the line.
      CloseCfmt(lno);
    }

    e.CrTotalLineSeg = TotalSegCount;
    return(pSeg);
  }

boolean HasLatinTextAhead(int CrL, int CrC) {
    int Ln, i;
    char ch;
    int CrCol;
    short cf;
    char []sta;
    short []ca;

    for (Ln = CrL; Ln < e.TotalLines; Ln++) {
        ca = OpenCfmt(Ln);
        sta = e.text[Ln].txt;
        CrCol = CrL == Ln ? CrC + 1 : 0;

        for (i = CrCol; i < e.text[Ln].len; i++) {
            ch = sta[i];
            cf = ca[i];

            if (IsRtlChar(ch))
                return false;
            /* Any Number */
            if (ch >= '0' && ch <= '9')
                return true;
            if (/* Low Case */ (ch >= 97 && ch <= 122)
                || /* Upper Case */ (ch >= 65 && ch <= 65 + 25)
                || (/* Ext Lat Ar */ ch >= 160 && ch <= 160 + 95)
                || (/* Ext Lat A */ ch >= 256 && ch <= 256 + 127)
                || (/* Ext Lat B */ ch >= 384 && ch <= 384 + 207)
                || (/* Ext Gree 1 */ ch >= 880 && ch <= 880 + 143)
                || (/* Ext Cyria */ ch >= 1024 && ch <= 1024 + 303))
                return true;
        }
        /* If this is not a wrapping , then stop ! (as others are on a new paragraph) */
        if (True(e.text[Ln].flags & 1))
            break;
    }

    return false;
}

boolean HadLatinTextBefore(int CrL, int CrC) {
    int Ln;
    int i;
    int CrCol;
    char ch;
    short cf;
    short[] ca;
    char[] sta;

    for (Ln = CrL; Ln >= 0; Ln--) {
        ca = OpenCfmt(Ln);
        sta = e.text[Ln].txt;
        CrCol = CrL == Ln ? CrC - 1 : e.text[Ln].len - 1;

        for (i = CrCol; i >= 0; i--) {
            ch = sta[i];
            cf = ca[i];

            if (IsRtlChar(ch))
                return false;
            /* Any Number */
            if (ch >= '0' && ch <= '9')
                return true;
            if (/* Low Case */ (ch >= 97 && ch <= 122)
                || /* Upper Case */ (ch >= 65 && ch <= 65 + 25)
                || (/* Ext Lat Ar */ ch >= 160 && ch <= 160 + 95)
                || (/* Ext Lat A */ ch >= 256 && ch <= 256 + 127)
                || (/* Ext Lat B */ ch >= 384 && ch <= 384 + 207)
                || (/* Ext Gree 1 */ ch >= 880 && ch <= 880 + 143)
                || (/* Ext Cyria */ ch >= 1024 && ch <= 1024 + 303))
                return true;
        }
        /* Stop at the start of the paragraph */
        if (Ln == 0 || True(e.text[Ln - 1].flags & 1))
            break;
    }

    return false;
}

CTc.ClsLineSeg[] AdjustSegForDate(CTc.ClsLineSeg[] pFirstSeg, char[] sta, short[] ca, int Segs) {
    boolean Ok = false;
    int p, s, n, m, i;
    int x;

    for (p = 0; p < Segs; p++) {
        /* If there is date section */
        if (pFirstSeg[p].count <= 0 || !pFirstSeg[p].rtlch)
            continue;

        s = pFirstSeg[p].col;
        n = pFirstSeg[p].count;
        m = 0;
        for (i = 0; i < n; i++) {
            if (ca[s + i] == 0) {
                continue;
            }
            if (sta[s + i] == ' ' || sta[s + i] == '\t')
                break;
            else if (sta[s + i] == '/')
                m = 1;
        }

        if (i < n || m == 0)
            continue;

        x = pFirstSeg[p].x;
        for (m = 0; m < n; m++) {
            /* Split at an inner slash into digits, slash and the rest */
            if (sta[s + m] == '/' && m > 0 && m < n - 1) {
                pFirstSeg = ReAlloc(pFirstSeg, (Segs + 2));

                for (i = Segs - 1; i >= p; i--) {
                    pFirstSeg[i + 2] = pFirstSeg[i];
                }

                Segs += 2;

                pFirstSeg[p] = pFirstSeg[p + 2].copy();
                pFirstSeg[p].col = s;
                pFirstSeg[p].count = m;
                pFirstSeg[p].width = 0;
                for (i = pFirstSeg[p].col;
                i < pFirstSeg[p].col  + pFirstSeg[p].count;
                i++) {
                    pFirstSeg[p].width += ca[i];
                }
                pFirstSeg[p].x = x;
                x = x  + pFirstSeg[p].width;
                pFirstSeg[p].IsNumeric = true;
                pFirstSeg[p].IsDate = false;

                pFirstSeg[p + 1] = pFirstSeg[p + 2].copy();
                pFirstSeg[p + 1].col = s + m;
                pFirstSeg[p + 1].count = 1;
                pFirstSeg[p + 1].width = ca[s + m];
                pFirstSeg[p + 1].x = x;
                x = x + pFirstSeg[p + 1].width;
                pFirstSeg[p + 1].IsPunct = true;
                pFirstSeg[p + 1].IsNumeric = false;
                pFirstSeg[p + 1].IsDate = false;

                pFirstSeg[p + 2].col = s + m + 1;
                pFirstSeg[p + 2].count = n - m - 1;
                pFirstSeg[p + 2].width = 0;
                for (i = pFirstSeg[p + 2].col;
                i < pFirstSeg[p + 2].col  + pFirstSeg[p + 2].count;
                i++) {
                    pFirstSeg[p + 2].width += ca[i];
                }
                pFirstSeg[p + 2].x = x;
                pFirstSeg[p + 2].IsNumeric = true;
                pFirstSeg[p + 2].IsDate = false;

                /* The rest is examined again for another slash */
                p++;
                Ok = true;

                break;
            }
        }
    }

    if (Ok) {
        /* Sort the segments according to their column position */
        for (p = 0; p < Segs; p++) {
            for (s = p + 1; s < Segs; s++) {
                if (pFirstSeg[s].col < pFirstSeg[p].col) {
                    CTc.ClsLineSeg tmp = pFirstSeg[p].copy() ;
                    pFirstSeg[p] = pFirstSeg[s].copy();
                    pFirstSeg[s] = tmp.copy();
                }
            }
            pFirstSeg[p].TotalLineSeg = Segs;
            pFirstSeg[p].idx = p;
            pFirstSeg[p].pFirstSeg = pFirstSeg;
        }
    }

    e.CrTotalLineSeg = Segs;
    return (pFirstSeg);
}

/* This function decides if the char is a char that can take the text direction
from surrounding text */
@Override
boolean IsPunct(char ch, int cf) {
    String s ;
    char [] cs ={} ;

    int cs1 = e.TerFont[cf].CharSet;

    s = new String(cs);
    if (cs1 == 2)
        return true;
    else if ((ch) < 256 && s.indexOf((ch)) >= 0)
        return true;
    else if (ch == 183)
        return (true); /* Middle dot */
    else if (ch >= 0xFF00)
        return (true) ;

    return (false) ;
}

boolean BuildCharFlow(int Ln, int LineLen, int[] pln) {
    int s, i, segs;
    int prevtype;
    short[] ca;
    char ch, cn;
    boolean rtl;
    boolean hid;
    char lparan = '(';
    char rparan = ')';
    char lbrack = '[';
    char rbrack = ']';
    char lbrace = '{';
    char rbrace = '}';
    char lquote = 34;
    char rquote = 39;

    int rlen;
    boolean ok, last1;
    char [] sta;

    CTc.ClsSeg[] segst;
    boolean ischar;

    ca = OpenCfmt(Ln);
    sta = e.text[Ln].txt;

    rtl = True(e.text[Ln].flags2 & 0x0100);

    rlen = e.text[Ln].len;
    if (rlen > 0 && (sta[rlen - 1] == e.ParaChar || sta[rlen - 1] == e.CellChar || IsBreakChar(sta[rlen - 1])))
        rlen--;

    /* If there is any right-to-left text */
    for (s = 0; s < rlen && (e.TerFont[ca[s]].flow !=0  || !IsRtlChar(sta[s])); s++) {
    }

    if (s == rlen)
        return (false);

    /* Split the line into segments of one direction type */
    s = 0;
    LineLen = e.text[Ln].len;

    segst =new CTc.ClsSeg[LineLen + 1];
    for (i = 0; i < LineLen + 1; i++)
        segst[i] = new  CTc.ClsSeg();

    prevtype = 0;

    for (i = 0; i < LineLen; i++) {
        short cf = ca[i];
        ch = sta[i];
        cn = (i + 1 < LineLen ? sta[i + 1] : '\0');
        last1 = (i + 1 == LineLen);
        hid = HiddenText(cf);

        if (e.TerFont[cf].CharSet == 2 || hid)
            segs = 2;
        else if (ch >= 97 && ch <= 122)
            segs = 0;
        else if (ch >= 65 && ch <= 65 + 25)
            segs = 0; /* Is it European */
        else if (IsRtlChar(ch))
            segs = 1;
        else if (ch >= 48 && ch <= 57)
            segs = 3; /* Is it ASCII number */
        else if (ch == '.' || ch == ',')
            segs = 4; /* Number separator */
        else if (ch == 64 && cn != '\0' && ((cn >= 65 && cn <= 65 + 25) || (cn >= 97 && cn <= 122)))
            segs = 0; /* LTR */
        else if ((ch == ':' || ch == '/') && prevtype == 3
            && (last1 || (cn >= '0' && cn <= '9')))
            segs = 3; /* Date or time separator inside a number */
        else if (ch == '$' )
            segs = 5; /* $ */
        else if (ch == ' ' || ch == '\016')
            segs = 6; /* Space */
        else if ((ch == e.ParaChar || ch == 15 || ch == e.CellChar) && e.TerFont[ca[i]].rtlch)
            segs = 1;
        else if (IsPunct(ch, cf)) {
            if ((i == 0) && e.TerFont[ca[i]].rtlch)
                segs = 1;
            else
                segs = 2;
        } else if (ch == '(' || ch == ')' || ch == '{' || ch == '}'
            || ch == '[' || ch == ']')
            segs = 2;
        else if (ch == lquote || ch == rquote)
            segs = 2;
        else if (prevtype == 3 || last1 || (cn >= '0' && cn <= '9'))
            segs = 3;
        else
            segs = 0;

        prevtype = segs;

        /* Split text into segments of direction */
        if (i == 0) {
            s = 0;

            segst[s].col = 0;
            segst[s].count = 1;
            segst[s].type = segs;
            segst[s].FirstChar = sta[i];
        } else {
            if (segst[s].type != segs || (segst[s].type == 2 && hid)) {
                s++;
                segst[s].col = i;
                segst[s].count = 0;
                segst[s].type = segs;
                segst[s].FirstChar = sta[i];
            }

            segst[s].count++;

        }

    }

    s++ ; /* Number of segments */
    segs = 0;

    /* Group all this text */
    ok = false;

    while (!ok) {
        /* Spaces take the direction of the surrounding text */
        for (i = 0; i < s; i++) {
            int l, r;

            if (segst[i].type != 6)
                continue;

            for (l = i - 1; l >= 0 && segst[l].type != 0
            && segst[l].type != 1; l--) ;
            l = (l >= 0 ? segst[l].type : 0);

            for (r = i + 1; r < s && segst[r].type != 0
            && segst[r].type != 1; r++) ;
            r = (r < s ? segst[r].type : l);

            if (rtl) {
                if (i + 1 < s && r == 1)
                    segst[i].type = 1;

                else if (i > 0 && l == 1)
                    segst[i].type = 1;

                else if (i + 1 < s && r == 0)
                    segst[i].type = 0;

                else if (i > 0 && l == 0)
                    segst[i].type = 0;

                else if (segs == 1)
                    segst[i].type = 2;
            } else {
                if (i + 1 < s && segst[i + 1].type == 0)
                    segst[i].type = 0;

                else if (i > 0 && l == 0)
                    segst[i].type = 0;

                else if (i + 1 < s && segst[i + 1].type == 1)
                    segst[i].type = 1;

                else if (i > 0 && l == 1)
                    segst[i].type  = 1;

                else if (segs == 1)
                    segst[i].type = 2;
            }

        }

        /* Number separators and dollar signs next to numbers */
        for (i = 0; i < s; i++) {
            if (segst[i].type == 4) {
                if (i > 0 && i < s - 1 && segst[i - 1].type == 3 && segst[i + 1].type == 3) /* Between two digits */
                    segst[i].type = 3;
                else
                    segst[i].type = 2;
            } else if (segst[i].type == 5) {
                if (i < s - 1 && segst[i + 1].type == 3)
                    segst[i].type = 3;
                else
                    segst[i].type = 2;
            }
        }

        /* Numbers take the direction of the preceding text */
        for (i = 0; i < s; i++) {
            int l;

            if (segst[i].type != 3) {
                continue;
            }
            if (i <= 0) {
                segst[i].type =  0;
                continue;
            }
            if (segst[i - 1].type == 1 || segst[i - 1].type == 0) {
                segst[i].type = (segst[i - 1].type);
                continue;
            }

            for (l = i - 1; l >= 0; l--) {
                if (segst[l].type == 1 || segst[l].type == 0) {
                    for (int j = l + 1; j <= i; j++)
                        segst[j].type = ((segst[l].type == 0 ? 0 : 1));

                    break;
                }
            }

            if (l < 0)
                segst[i].type = ( (0));
        }

        /* Punctuation */
        for (i = 0; i < s; i++) {
            int l, r;

            if (segst[i].type != 2) {
                continue;
            }

            for (l = i - 1; l >= 0 && segst[l].type != 0
            && segst[l].type != 1; l--) ;
            l = (l >= 0 ? segst[l].type : 0);

            for (r = i + 1; r < s && segst[r].type != 0
            && segst[r].type != 1; r++) ;
            r = (r < s ? segst[r].type : l);

            if ((ch = (segst[i].FirstChar)) == lparan
                || ch == lbrack || ch == lbrace
                || ch == '<') {
                segst[i].type = (r);
                continue;
            }
            if (ch == rparan
                || ch == rbrack || ch == rbrace || ch == '>') {
                segst[i].type = (l);
                continue;
            }

            if ((i > 0 && i < s - 1)
                 && (segst[i - 1].type == 0 && segst[i + 1].type == 0)) {
                segst[i].type = (0);
            } else if ((i > 0 && i < s - 1)
                        && (segst[i - 1].type == 1 && segst[i + 1].type == 1)) {
                segst[i].type = (1);
            }
            else if (rtl) {
                if (i > 0 && segst[i - 1].type == 0
                   && i + 1 < s && segst[i + 1].type == 1)
                    segst[i].type =  1;

                else if (i > 0 && segst[i - 1].type == 1
                        && i + 1 < s && segst[i + 1].type == 0)
                    segst[i].type = 1;

                else if (segs == 1 && segst[i].count == 1) {
                    switch (ch) {
                        case '.':
                            if (i > 0)
                                segst[i].type = (segst[i - 1].type);
                            break;
                        case '[':
                        case ']':
                        case '(':
                        case ')':
                        case '{':
                        case '}':
                            segst[i].type = ( 1);
                            break;

                        default:
                    }
                }
            } else if (segs == 1 && segst[i].count == 1) {
                switch (ch) {
                    case '.':
                        if (i > 0)
                            segst[i].type = (segst[i - 1].type);
                        break;
                    case '[':
                    case ']':
                    case '(':
                    case ')':
                    case '{':
                    case '}':
                        segst[i].type = ( 0);
                        break;
                    default:
                }
            }
        }

        /* Verify */
        if (segs == 1)
            ok = true;
        else {
            ok = true;
            for (i = 0; i < s; i++) {
                if (segst[i].type == 1 || segst[i].type == 0) {
                    continue;
                }
                ok = false;
                segs++;
                break;
            }
        }
    }
    /* Set all segs that are not match to 0 */
    for (i = 0; i < s; i++) {
        if ((segst[i].type == 2))
            segst[i].type = ( 0);
    }

    int n = 0;
    for (segs = 0; segs < s; segs++) {
        for (i = 0; i < segst[segs].count; i++) {
            pln[n++] = ((segst[segs].type == 1 ? 2 : 1));
        }
    }

    /* Arabic charset if any right-to-left char is Arabic, else Hebrew */
    ch = 177; // 178 = arabic
    for (i = 0; i < LineLen; i++) {
        char cc = sta[i];

        if (pln[i] == 2) {
            if (IsArabicChar(cc)) {
                ch = (178);
                break;
            }
        }
    }

    /* Neutral chars follow the script of the previous right-to-left char */
    ischar = false;
    boolean prevc = false;
    for (i = 0; i < LineLen; i++) {
        int ts = 0;
        boolean chg;
        char cc = sta[i];

        if (pln[i] == 2) {
            boolean isarb = IsArabicChar(cc);
            boolean ishbr = !isarb && IsRtlChar(cc);

            if (ishbr)
                ts = 177;
            else if (isarb)
                ts = 178;
            else if (ischar) {
                ts = 178;
                isarb = true;
            } else if (prevc) {
                ts = 177;
                ishbr = true;
            } else if (pln[i] == 2) {
                ts = ch;
                ishbr = ((ts == 177));
                isarb = ((ts == 178));
            } else {
                pln[i] = 1;
                ts = (0);
            }

            chg = e.TerFont[ca[i]].CharSet != ts;

            ischar = isarb;
            prevc = ishbr;
        } else
            chg = e.TerFont[ca[i]].CharSet == 177 || e.TerFont[ca[i]].CharSet == 178;

        if (chg)
            ca[i] = (short) SetFontCharSet(ca[i], ts, -1);

        /* Change rtl to support if necessary */
        if (pln[i] == 2 && !(e.TerFont[ca[i]].rtlch))
            ca[i] = (short) SetFontRtlch(ca[i], true);
        else if (pln[i] == 1 && (e.TerFont[ca[i]].rtlch))
            ca[i] = (short) SetFontRtlch(ca[i], false);
    }

    return (true) ;
}

@Override
boolean IsRtlLang(int lang) {
    if (lang == 1033)
        return false; /* English */

    if (lang == 1037)
        return true; /* Hebrew */
    else if (lang == 0x401)
        return true; /* Arabic SA */
    else if (lang == 1065)
        return true; /* Farsi */
    else if (lang == 1056)
        return true; /* Urdu */
    else if (lang == 0x1401)
        return true; /* Arabic DZ */
    else if (lang == 15361)
        return true; /* Arabic BH */
    else if (lang == 3073)
        return true; /* Arabic EG */
    else if (lang == 1)
        return true; /* Arabic */
    else if (lang == 0x0801)
        return true; /* Arabic IQ */
    else if (lang == 0x2C01)
        return true; /* Arabic JO */
    else if (lang == 0x3401)
        return true; /* Arabic KW */
    else if (lang == 0x3001)
        return true; /* Arabic LB */
    else if (lang == 0x1001)
        return true; /* Arabic LY */
    else if (lang == 0x1801)
        return true; /* Arabic MA */
    else if (lang == 0x2001)
        return true; /* Arabic OM */
    else if (lang == 0x4001)
        return true; /* Arabic QA */
    else if (lang == 0x2801)
        return true; /* Arabic SY */
    else if (lang == 0x1C01)
        return true; /* Arabic TN */
    else if (lang == 0x3801)
        return true; /* Arabic AE */
    else if (lang == 0x2401)
        return true; /* Arabic YE */

    return false;
}

@Override
boolean IsAsianLang(int lang) {
    if (lang == 1033)
        return false; /* English */

    if (lang == 0x0411)
        return true; /* Japanese */
    else if (lang == 0x0804)
        return true; /* Chinese CH */
    else if (lang == 4100)
        return true; /* Chinese SG */
    else if (lang == 1042)
        return true; /* Korean */
    else if (lang == 5124)
        return true; /* Chinese MO */
    else if (lang == 3076)
        return true; /* Chinese HK */
    else if (lang == 1028)
        return true; /* Chinese TW */
    else if (lang == 1054)
        return true; /* Thai */
    else if (lang == 1066)
        return true; /* Vietnamese */

    return false;
}

@Override
char GetPrevChar(int Ln, int Pos) {
    PrevTextPos(Ln, Pos);
    return GetCurChar(e.CrLine, e.CrCol);
} /* GetPrevChar */

@Override
char GetNextChar(int Ln, int Pos) {
    NextTextPos(Ln, Pos);
    return GetCurChar(e.CrLine, e.CrCol);
} /* GetNextChar */

@Override
boolean IsArabicChar(char ch) {
    int s;

    s = ch;

    /* Arabic Block */
    if (s >= 1536 && s <= 1791)
        return true;
    /* Arabic Supplement */
    else if (s >= 1872 && s <= 1901)
        return true;
    /* Presentation Forms A */
    else if (s >= 64336  && s <= 65023)
        return true;
    /* Presentation Forms B */
    else if (s >= 65136   && s <= 65279)
        return true;

    return false;
} /* IsArabicChar */

boolean IsArabicNum(char ch) {
    /* Arabic digits */
    if (ch >= 1632   && ch <= 1632 + 9)
        return true;

    return false;
} /* IsArabicNum */

boolean IsArabicDateTimeDelim(char ch) {
    /* Hour time separator */
    if (ch == ':')
        return true;
    else if (ch == 45)
        return true;
    /* Date separator */
    else if (ch == 47)
        return true;
    else if (ch == '.')
        return true;

    return false;
} /* IsArabicDateTimeDelim */



// ------------------------------------------------------------------------------------
// boolean IsRtlChar (char CharCode)- is this char in an RTL language?
// ------------------------------------------------------------------------------------
@Override
boolean IsRtlChar (char CharCode)
{int Code = CharCode;

 // The char is widened to int and every range below is inclusive at both ends. The first matching
 // range returns true; a code outside all seven returns false.
 if (Code >= 1536 && Code <= 1791) return true; // Arabic characters
 if (Code >= 1872 && Code <= 1901) return true;
 if (Code >= 64336 && Code <= 65023) return true;
 if (Code >= 65136 && Code <= 65279) return true;

 if (Code >= 1425 && Code <= 1479) return true; // Hebrew diacritics
 if (Code >= 1488 && Code <= 1514) return true;
 if (Code >= 1520 && Code <= 1524) return true;
 return false;
}
// ------------------------------------------------------------------------------------
// int GetCharSeg ()
// Get the index of the line segment that holds column Col of line LineNo. The
// segments of the line are read unless LineSeg is supplied.
// Return 0 if the line has no segments, -1 if Col is before the first segment.
//------------------------------------------------------------------------------------
@Override
int GetCharSeg (int LineNo, int Col, int LineLen, CTc.ClsLineSeg [] LineSeg)
{int LS;
 int TotalLineSeg;

 // When no segment array is passed, GetLineSeg reads the segments. Either way the count comes from
 // e.CrTotalLineSeg, so a caller that passes LineSeg must make sure that field still describes the
 // same line.
 if (!True(LineSeg))
   LineSeg = GetLineSeg(LineNo, null, -1);
 TotalLineSeg = e.CrTotalLineSeg;
 if (False(LineSeg) || TotalLineSeg == 0)
   return 0;
 // Scans from the last segment backwards to the first one whose start col is not past Col. With
 // segment starts 0, 5, 12 and Col 7, LS=2 fails because 7 < 12, and LS=1 is returned. A Col
 // before every start runs LS down to -1.
 for (LS = TotalLineSeg - 1; LS >= 0 && Col < LineSeg [LS].col; LS--) {}
 return LS;
}
// ------------------------------------------------------------------------------------
// boolean LineIntersectsFrame ()
// Is this row vertically in one of the para frames, while the line is not one of
// that frame's lines?
//------------------------------------------------------------------------------------
@Override
boolean LineIntersectsFrame (int Line)
{int i;
 int RowY;

 // Without para frames no row can cross one, so the frame scan is skipped.
 if (!e.ContainsParaFrames) return false;
 RowY = GetRowY(Line);
 for (i = 0; i < e.TotalFrames; i++) {
   // Empty frames are ignored unless bit 2 of flags1 is set; frames with no ParaFrameId are not
   // para frames.
   if (e.frame[i].empty && False(e.frame[i].flags1 & 2)) continue;
   if (e.frame[i].ParaFrameId == 0) continue;
   // Only a frame that does not own the line counts. The row's top must lie within the frame's
   // vertical span, edges included.
   if (Line < e.frame[i].PageFirstLine || Line > e.frame[i].PageLastLine)
     if (RowY >= e.frame[i].y && RowY <= e.frame[i].y + e.frame[i].height)
       return true;
 }
 return false;
}
// ------------------------------------------------------------------------------------
// int UnitsToLine (x, y)- given mouse coordinates, get the line under it
// ------------------------------------------------------------------------------------
@Override
int UnitsToLine (int x, int y)
{return UnitsToLine2(x, y, -1);}

// ------------------------------------------------------------------------------------
// int UnitsToLine2 (x, y, frame)- given mouse coordinates, get the line under it
// the optional 3rd parameter is which frame to check in
// ------------------------------------------------------------------------------------
@Override
int UnitsToLine2 (int x, int y, int frame)
{int Row;

 // Example of the clamping below: with TotalLines 10, a raw row of 12 becomes 9 and a raw row of
 // -3 becomes 0. With TotalLines 0 the first check gives -1, and the second raises it to 0.
 Row = UnitsToLine3(x, y, frame);
 // range check, should this exceed the total lines- set it to the last
 if (Row >= e.TotalLines) Row = e.TotalLines - 1;
 // range check. if negative, then the minimum is 0
 if (Row < 0) Row = 0;
 return Row;
}
// ------------------------------------------------------------------------------------
// int UnitsToLine3 (x, y, frame)- given mouse coordinates, get the line under it
// the optional 3rd parameter is which frame to check in
//------------------------------------------------------------------------------------
int UnitsToLine3 (int x, int y, int frame)
{int i;
 int LineNo;
 int LineTop, LineHt;
 int HiFrame; int HiFrameY; int HiFrameX;
 int LoFrame;
 int TopFrame;
 int FirstFrame; int LastFrame;
 int ClosestFrame; int ClosestFrameDiff; int Diff;
 int RowOffset;
 int CurFrame;
 int CellId;
 int FrameTop;
 int Angle;
 int OffsetY;
 int LastLine;
 boolean InFrameFound;
 boolean ResetOnFailure;
 boolean AltKey;

 FirstFrame = LastFrame = -1;
 ClosestFrame = -1;
 ClosestFrameDiff = 0;
 HiFrameY = HiFrameX = 0;
 TopFrame = 0;
 HiFrame = LoFrame = -1;
 // When this flag bit is set, a miss clears MouseOnTextLine. Otherwise that field stays true even
 // for coordinates outside any line.
 ResetOnFailure = True(e.TerOpFlags & 0x400000);
 AltKey = e.KeyEv.isAltDown();
 // Both mouse outputs are reset on every call, so a stale picture frame from an earlier call never
 // leaks out.
 e.MouseOnTextLine = true;
 e.MousePictFrame = -1;
 // in continuous mode, all calculations are simple
 if (!e.TerArg.PageMode) {
   // Outside page mode only frame 0 is used. RowY holds its row tops from RowOffset on, so
   // consecutive entries bound one screen line.
   CurFrame = 0;
   RowOffset = e.frame[CurFrame].RowOffset;
   for (LineNo = e.frame[CurFrame].ScrFirstLine; LineNo <=
              e.frame[CurFrame].ScrLastLine; LineNo++) {
     LineTop = e.RowY[RowOffset + LineNo - e.frame[CurFrame].ScrFirstLine];
     // Despite its name, LineHt is the next row's top; y belongs to the line when LineTop <= y <
     // next top.
     LineHt = e.RowY[RowOffset + LineNo + 1 - e.frame[CurFrame].ScrFirstLine];
     if (y >= LineTop && y < LineHt) break;
   }
   // before getting into the range of text
   if (y < e.RowY[RowOffset]) LineNo = e.frame[CurFrame].ScrFirstLine;
   // The loop leaves LineNo at ScrLastLine + 1 when y is below every row, so it is pulled back to
   // the last screen line.
   if (LineNo > e.frame[CurFrame].ScrLastLine) {
     LineNo = e.frame[CurFrame].ScrLastLine;
     if (ResetOnFailure) e.MouseOnTextLine = false;
   }
   return LineNo;
 }
 // if we are in a table cell, select only among the cell's frames
 if (True(e.TerFlags3 & 0x20) && e.text[e.CurLine].cid > 0)
   CellId = e.text[e.CurLine].cid;
 else CellId = 0;
 // if we are given a frame to check in, use only that
 if (frame >= 0) CurFrame = frame;
 // else attempt to find the frame under (x,y)
 else {
   // Para frames are hit-tested only outside a table cell; inside a cell the search goes straight
   // to ordinary frames.
   if (e.ContainsParaFrames && False(CellId)) {
     InFrameFound = false;
     for (i = 0; i < e.TotalFrames; i++) {
       if (e.frame[i].empty && False(e.frame[i].flags1 & 2)) continue;
       if (e.frame[i].ParaFrameId == 0) continue;
       // skip text boxes unless they may contain frames
       if (True(e.frame[i].flags & 0x1000) && False(e.TerOpFlags2 & 0x200)) continue;
       // The Alt key picks exactly the frames with flag 0x8000000; without Alt those same frames
       // are skipped.
       if (AltKey && False(e.ParaFrame[e.frame[i].ParaFrameId].flags & 0x8000000))
         continue;
       if (!AltKey && True(e.ParaFrame[e.frame[i].ParaFrameId].flags & 0x8000000))
         continue;
       // rectangular frames are hit on their borders, the others anywhere inside
       if (True(e.ParaFrame[e.frame[i].ParaFrameId].flags & 0x200) &&
          False(e.ParaFrame[e.frame[i].ParaFrameId].flags2 & 0x40) &&
          e.ParaFrame[e.frame[i].ParaFrameId].canvas == 0 &&
          (e.ParaFrame[e.frame[i].ParaFrameId].ShapeType == 0 || e.ParaFrame[e.frame[i].ParaFrameId].ShapeType == 1)) {
          // The frame is marked in flags1 bit 4 as border-tested before the test itself runs, so
          // the mark stays even when the point misses.
          e.frame[i].flags1 |= 4;
          if (!InRectFrameBorders(i, x, y)) continue;
       }
       else if (!InRotatedFrame(x, y, i)) continue;
       // The first hit becomes TopFrame. A later hit replaces it when it lies right of or below
       // the previous hit's position, not TopFrame's position.
       if (!InFrameFound) {
         InFrameFound = true;
         TopFrame = i;
       }
       // take the frame that lies right or below the previous one
       else {
         if (e.frame[i].x > HiFrameX || e.frame[i].y > HiFrameY)
           TopFrame = i;
       }
       // HiFrame and LoFrame record the last hit with and without flags1 bit 2.
       if (True(e.frame[i].flags1 & 2)) HiFrame = i;
       else LoFrame = i;
       HiFrameX = e.frame[i].x;
       HiFrameY = e.frame[i].y;
     }
     // When nothing was hit, i is left at TotalFrames by the loop, so the picture test below is
     // skipped.
     if (InFrameFound)
       i = TopFrame;
     // picture frame under the mouse?
     if (i < e.TotalFrames && True(e.frame[i].flags & 0x800)) {
       e.MousePictFrame = i;
       return e.frame[i].PageFirstLine;
     }
   }   // if there are para frames
   else i = e.TotalFrames;
   // A hit on a high frame that is not a text box falls back to the last low frame hit. With no
   // low frame, the high frame's last line is returned, stepped back one when LineInfo(…, 32)
   // holds.
   if (i == HiFrame && False(e.frame[i].flags & 0x1000)) {
     if (LoFrame == -1) {
       LineNo = e.frame[HiFrame].PageLastLine;
       if (LineInfo(LineNo, 32) && LineNo > 0) LineNo--;
       return LineNo;
     }
     else i = LoFrame;
   }
   // Looks for an ordinary, non-para frame that contains the point, with right and bottom edges
   // exclusive. Inside a cell, only that cell's frames qualify.
   if (i == e.TotalFrames)
     for (i = 0; i < e.TotalFrames; i++) {
       // take the frame under the mouse position
       if (e.frame[i].empty || (e.frame[i].ParaFrameId > 0) ||
           (True(e.frame[i].flags & 0x1000) && False(e.TerOpFlags2 & 0x200)) ||
           (True(CellId) && e.frame[i].CellId != CellId) ||
           x < e.frame[i].x || x >= e.frame[i].x + e.frame[i].width ||
           y < e.frame[i].y || y >= e.frame[i].y + e.frame[i].height)
         continue;
       break;
     }
   // not found? look for the closest frame
   if (i == e.TotalFrames) {
     // The fallback loop breaks on a frame that spans y vertically whatever x is, or on an
     // Alt-type para frame that the point lies inside. Every other frame feeds the page and
     // closest-frame bookkeeping.
     if (ResetOnFailure) e.MouseOnTextLine = false;
     for (i = 0; i < e.TotalFrames; i++) {
        if (e.frame[i].empty || (True(e.frame[i].flags & 0x1000) &&
              False(e.TerOpFlags2 & 0x200)) ||
            (True(CellId) && e.frame[i].CellId != CellId))
          continue;
        if (e.frame[i].ParaFrameId > 0) {
           if (!True(e.ParaFrame[e.frame[i].ParaFrameId].flags & 0x8000000))
             continue;
           if (InRotatedFrame(x, y, i))
             break;
        }
       // the mouse is vertically within this frame
       if (y >= e.frame[i].y && y < e.frame[i].y +
                  e.frame[i].height) break;
       // first and last frame on the page that holds y
       if (y < e.FirstPageHeight && i < e.FirstPage2Frame) {
         if (FirstFrame == -1) FirstFrame = i;
         LastFrame = i;
       }
       else if (y >= e.FirstPageHeight && i >= e.FirstPage2Frame) {
         if (FirstFrame == -1) FirstFrame = i;
         LastFrame = i;
       }
       // Distance is the smaller gap to the frame's top or bottom edge. Example: a frame at y=100
       // with height 50 and a mouse y of 170 gives 70 and 20, so 20 is kept.
       Diff = Math.abs(y - e.frame[i].y);
       if (ClosestFrame < 0) {
         ClosestFrame = i;
         ClosestFrameDiff = Diff;
       }
       if (Diff < ClosestFrameDiff) {
         ClosestFrame = i;
         ClosestFrameDiff = Diff;
       }
       Diff = Math.abs(e.frame[i].y + e.frame[i].height - y);
       if (Diff < ClosestFrameDiff) {
         ClosestFrame = i;
         ClosestFrameDiff = Diff;
       }
     }
   }

   if (i == e.TotalFrames) {
     if (ResetOnFailure) e.MouseOnTextLine = false;
     // Inside a cell, the cell's first frame overrides the nearest frame found above.
     if (True(CellId)) {
       for (i = 0; i < e.TotalFrames; i++)
         if (e.frame[i].CellId == CellId) break;
       if (i < e.TotalFrames)
         ClosestFrame = i;
     }
     if (ClosestFrame >= 0) {
       // The nearer edge decides between the frame's first and last line; in the 100/50/170
       // example the bottom is nearer, so PageLastLine is used.
       if (Math.abs(e.frame[ClosestFrame].y - y) < Math.abs(e.frame[ClosestFrame].y +
            e.frame[ClosestFrame].height - y))
         LineNo = e.frame[ClosestFrame].PageFirstLine;
       else LineNo = e.frame[ClosestFrame].PageLastLine;
       // As in the high-frame case above, a line for which LineInfo(…, 32) holds is replaced by
       // the line before it.
       if (LineNo > 0 && LineInfo(LineNo, 32))
         LineNo -= 1;
       return LineNo;
     }
     if (FirstFrame >= 0 && y < e.frame[FirstFrame].y)
       return e.frame[FirstFrame].PageFirstLine;
     else if (LastFrame >= 0 && (y >= e.frame[LastFrame].y + e.frame[LastFrame].height))
       return e.frame[LastFrame].PageLastLine;
     // LineNo here marks the end of the current page: the next page's first line, or the last line
     // of the text on the final page.
     if (e.CurPage >= e.TotalPages - 1)
       LineNo = e.TotalLines - 1;
     else LineNo = e.PageInfo [e.CurPage + 1].FirstLine;
     // stay on the current line if it is on the current page
     if (e.CurLine >= e.PageInfo [e.CurPage].FirstLine && e.CurLine <= LineNo)
       return e.CurLine;
     // Off the current page, the last frame on y's page gives its first line; with no such frame
     // the cursor line is kept.
     if (LastFrame >= 0)
       return e.frame[LastFrame].PageFirstLine;
     else return e.CurLine;
   }   // if no frame contains those coordinates
   CurFrame = i;
 }       // if no frame was given
 // we now have a frame that contains those coordinates
 FrameTop = e.frame[CurFrame].y + e.frame[CurFrame].SpaceTop;
 // inside a rotated frame- rotate the coordinates
 Angle = GetFrameTextAngle(CurFrame);
 // Rotation applies only when no frame was given or frame 0 was given. The vertical offset then
 // comes from x: at 90 degrees it is measured from the rotated left edge, at other angles from the
 // opposite side.
 if (Angle != 0 && frame <= 0) {
   if (Angle == 90) OffsetY = x - FrameRotateX(e.frame[CurFrame].x, e.frame[CurFrame].y, CurFrame);
   else OffsetY = e.frame[CurFrame].height - (x - (FrameRotateX(e.frame[CurFrame].x, e.frame[CurFrame].y, CurFrame) - e.frame[CurFrame].height)) - e.frame[CurFrame].SpaceTop;
 }
 else OffsetY = y - FrameTop;
 LastLine = e.frame[CurFrame].PageLastLine;
 // A last line whose tabw type has bit 0x20 set is left out of the walk.
 if (LastLine > 0 && LastLine < e.TotalLines && True(e.text[LastLine].tabw) && True(e.text[LastLine].tabw.type & 0x20))
   LastLine--;
 // add up the heights of the frame's lines until the offset is reached
 LineTop = 0;
 // Adds up the heights of lines at the frame's table level, skipping nested levels, until the next
 // line would pass OffsetY. With heights 20, 20, 30 and OffsetY 45, the tops reach 20 and 40, and
 // the third line is returned. An offset past all lines returns LastLine.
 for (LineNo = e.frame[CurFrame].PageFirstLine; LineNo < LastLine; LineNo++) {
   if (TableLevel(LineNo) == e.frame[CurFrame].level) {
     LineHt = ScrLineHeight(LineNo, true);
     if (LineTop + LineHt > OffsetY) break;
     LineTop += LineHt;
   }
   else LineTop = draw.BelowNested(LineNo, CurFrame, LineTop + FrameTop) - FrameTop;     // a nested table
 }
 return LineNo;
}
// ------------------------------------------------------------------------------------
// boolean InRectFrameBorders ()
// Are we on one of the borders of the rectangular frame?
//------------------------------------------------------------------------------------
boolean InRectFrameBorders (int i, int x, int y)
{int Space;
 int ix, iy, iw, ih;

 // tolerance around the border lines
 Space = TwipsToScrY(60) / 2;
 if (True(e.TerOpFlags & 0x4000))
   Space = 0;
 ix = e.frame[i].x;
 iy = e.frame[i].y;
 iw = e.frame[i].x + e.frame[i].width;
 ih = e.frame[i].y + e.frame[i].height;
 // Left and right edges count along the frame's height widened by the tolerance. Example: for a
 // frame at x=100 with Space 2, x=99 hits, while x=150 in the interior hits only near the top or
 // bottom edge.
 if (y >= iy - Space && y <= ih + Space) {
   if (x >= ix - Space && x <= ix + Space)
     return true;
   if (x >= iw - Space && x <= iw + Space)
     return true;
 }
 // Top and bottom edges count along the widened width.
 if (x >= ix - Space && x <= iw + Space) {
   if (y >= iy - Space && y <= iy + Space)
     return true;
   if (y >= ih - Space && y <= ih + Space)
     return true;
 }
 return false;
}
//------------------------------------------------------------------------------------
// boolean InPagingMode ()
// is the editor in paged view mode?
//------------------------------------------------------------------------------------
@Override
boolean InPagingMode ()
{return e.TerArg.PageMode || (e.TerArg.PrintView && !e.TerArg.FittedView);}
// ------------------------------------------------------------------------------------
// int TerScrLineHeight ()
// screen height of a line, 0 when the line number is out of range
//------------------------------------------------------------------------------------
public int TerScrLineHeight (int LineNo)
{if (!e.IsHandleCreated) e.TerCreateControl();
 // The control is created before measuring, since heights depend on font metrics. Out-of-range
 // lines return 0 instead of reaching ScrLineHeight.
 if (LineNo < 0 || LineNo >= e.TotalLines)
   return 0;
 return ScrLineHeight(LineNo, true);
}
// ------------------------------------------------------------------------------------
// int ScrLineHeight ()
// Find the line's height including the space before and after it.
// 'CalcObjSpace'- add the space before objects?
//------------------------------------------------------------------------------------
@Override
int ScrLineHeight (int LineNo, boolean CalcObjSpace)
{int LineHeight;

 // Only the upper end is clamped; a negative LineNo is passed through unchanged.
 if (LineNo >= e.TotalLines)
   LineNo = e.TotalLines - 1;
 // In paged views the stored ScrHt is used, plus the object space before the line when asked for.
 // Otherwise the height is computed from fonts.
 if (InPagingMode()) {
   LineHeight = e.text[LineNo].ScrHt;
   if (CalcObjSpace)
   	 LineHeight += GetObjSpcBef(LineNo, true);
 }
 else {
   LineHeight = GetLineHeight(LineNo);
	 // add the spacings to the Y value
   GetLineSpacing(LineNo, LineHeight, true);
   // GetLineSpacing leaves its results in CrSpcBef and CrSpcAft; its return value is ignored and
   // those fields are read instead.
   LineHeight += e.CrSpcBef + e.CrSpcAft;
 }
 return LineHeight;
}
// ------------------------------------------------------------------------------------
// int GetLineHeight ()
// Given a line number, searches its text and get it's height- by the
//  maximum font in it.
//------------------------------------------------------------------------------------
@Override
int GetLineHeight (int LineNo)
{return GetLineHeight2(LineNo, false);}

/**
 * Returns the text height and leaves the base height and external leading in CrBaseHeight and
 * CrExtLead. When NoTextHt is set, characters of style 0x80 are not measured; such a character
 * with no ParaFID marks the line as hidden.
 */
int GetLineHeight2 (int LineNo, boolean NoTextHt)
{int i;
 short [] f;
 char [] t;
 short fc;
 short LastFont;
 int TextHt; int BaseHt; int ExtLeadScreen; int dy, dy2;
 int DescentHt;
 int j;
 int len;
 int ParaFID;
 boolean HiddenLine;
 boolean TrailingDropped;
 boolean SpaceFound;
 boolean FontFound;

 BaseHt = 0;
 ExtLeadScreen = 0;
 e.CrBaseHeight = 0;
 e.CrExtLead = 0;
 // Past the end, font 0's height is used and the base height stays 0.
 if (LineNo >= e.TotalLines)
   TextHt = e.TerFont[0].height;
 else if (e.text[LineNo].fmt == null) {
   fc = e.text[LineNo].UniFmt;
   // For a line in a single font, i starts as the descent. Example: height 20, base 15, offset 3
   // gives i=2, TextHt 17, BaseHt 18. An offset of -4 gives TextHt 16, BaseHt 11.
   i = e.TerFont[fc].height - e.TerFont[fc].BaseHeight;
   if (e.TerFont[fc].OffsetVal > 0) i -= e.TerFont[fc].OffsetVal;
   j = e.TerFont[fc].OffsetVal;
   dy = dy2 = 0;
   if (j > 0) dy = j; else dy2 = -j;
   BaseHt = e.TerFont[fc].BaseHeight;
   TextHt = BaseHt + i - dy2;
   // a positive character offset moves the base line down, a negative one up
   if (True(dy2)) BaseHt -= dy2;
   if (True(dy)) BaseHt += dy;
   ExtLeadScreen = e.TerFont[fc].ExtLead;
 }
 else if (e.text[LineNo].len > 0) {
   HiddenLine = false;
   f = e.text[LineNo].fmt;
   t = e.text[LineNo].txt;
   fc = f[0];
   ExtLeadScreen = 0;
   DescentHt = 0;
   BaseHt = 0;
   len = e.text[LineNo].len;
   TrailingDropped = false;
   SpaceFound = false;
   FontFound = false;
   LastFont = 0;
   // LastFont stays 0 unless the line has flag 0x81 and more than one character.
   if (len > 1 && True(e.text[LineNo].flags & 0x81))
     LastFont = f[len - 1];
   // The first character that is not of style 0x80 and not last shortens len by one, so the final
   // character of the line is left out of the scan.
   for (j = 0; j < len; j++) {
     // leave out the last character of the line once
     if (!TrailingDropped && False(e.TerFont[f[j]].style & 0x80) &&
         len > 1 && True(e.text[LineNo].flags & 0x81) && j != len - 1) {
       len--;
       TrailingDropped = true;
       if (j == len) break;
     }
     // Only a space or tab in a font with nonzero height counts, for the empty-height fallback
     // below.
     if (!SpaceFound && (t[j] == ' ' || t[j] == '\t') && e.TerFont[f[j]].height > 0)
       SpaceFound = true;
     if ((t[j] != ' ' && t[j] != '\t' || j >= len - 1 && !FontFound)
        && (!TrailingDropped || t[j] != e.ParaChar && t[j] != e.CellChar && t[j] != '\u0014'
            || j >= len - 1 && !FontFound || e.TerFont[f[j]].FieldId == 2)) {
       if (NoTextHt && True(e.TerFont[f[j]].style & 0x80)) {
         if (e.TerFont[f[j]].ParaFID == 0) HiddenLine = true;
       }
       else {
         // a frame anchor does not count as part of the line
         if (True(e.TerFont[f[j]].style & 0x80) && e.TerFont[f[j]].ParaFID > 0) {
           fc = f[j];
           ParaFID = e.TerFont[fc].ParaFID;
           if (False(e.ParaFrame[ParaFID].flags2 & 0x80)) {
             if (j == 0 && True(e.text[LineNo].flags2 & 0x8000) && IsSpaceTakingFrame(ParaFID)) {
               dy = e.ParaFrame[ParaFID].height;
               BaseHt = e.InPrinting ? TwipsToUnitY(dy) : TwipsToScrY(dy);
             }
             continue;
           }
         }
         // Metrics are read only when the font changes. BaseHt keeps the largest ascent and
         // DescentHt the largest descent. A negative offset counts both the plain and the shifted
         // font: base 15, height 20, offset -4 gives BaseHt 15 and descent 9.
         if (!FontFound || f[j] != fc) {
           fc = f[j];
           dy = e.TerFont[fc].BaseHeight;
           if (e.TerFont[fc].OffsetVal < 0) {
             if (dy > BaseHt) BaseHt = dy;
             dy2 = e.TerFont[fc].height - dy;
             if (dy2 > DescentHt) DescentHt = dy2;
             dy += e.TerFont[fc].OffsetVal;
           }
           if (dy > BaseHt) BaseHt = dy;
           dy2 = e.TerFont[fc].height - dy;
           if (dy2 > DescentHt) DescentHt = dy2;
           if (e.TerFont[fc].ExtLead > ExtLeadScreen) ExtLeadScreen = e.TerFont[fc].ExtLead;
           if (e.TerFont[fc].height > 0) FontFound = true;
         }
       }
     }
   }
   // In print view the stored heights in units are converted to screen units; a hidden line under
   // NoTextHt keeps the measured height.
   if (e.TerArg.PrintView) {
     if (NoTextHt) {
       if (HiddenLine)
         TextHt = BaseHt + DescentHt;
       else TextHt = UnitToScrY(e.text[LineNo].TextHt);
     }
     else TextHt = UnitToScrY(e.text[LineNo].height);
   }
   else {
     TextHt = BaseHt + DescentHt;
   }
   // nothing measured on the line- use the font of its last character
   if (TextHt == 0 && (SpaceFound || TrailingDropped)) {
     TextHt = e.TerFont[LastFont].height;
     BaseHt = e.TerFont[LastFont].BaseHeight;
     ExtLeadScreen = e.TerFont[LastFont].ExtLead;
   }
 }
 // an empty line? use the 1st font
 else {
   TextHt = e.TerFont[0].height;
   BaseHt = e.TerFont[0].BaseHeight;
   ExtLeadScreen = e.TerFont[0].ExtLead;
 }
 // While printing, all three results are converted to twips, so the Cr fields match the unit of
 // the return value.
 if (e.InPrinting) {
   TextHt = ScrToTwipsY(TextHt);
   ExtLeadScreen = ScrToTwipsY(ExtLeadScreen);
   BaseHt = ScrToTwipsY(BaseHt);
 }
 e.CrBaseHeight = BaseHt;
 e.CrExtLead = ExtLeadScreen;
 return TextHt;
}
// ------------------------------------------------------------------------------------
// int GetTextHeight ()
// Given text, returns its' height, by its' fonts
//------------------------------------------------------------------------------------
@Override
int GetTextHeight (char [] t, short [] f, int len, boolean ScreenFont)
{int i;
 int TextHt; int BaseHt; int ExtLeadScreen;
 int j;
 int fc;

 // A len of 0 returns 0 and leaves both Cr fields at 0.
 TextHt = BaseHt = ExtLeadScreen = 0;
 fc = 0;
 e.CrBaseHeight = e.CrExtLead = 0;
 for (j = 0; j < len; j++) {
   // skip real para mark
   if (j > 0 && (t[j] == e.ParaChar || t[j] == 15)) continue;
   // Result is the largest ascent plus the largest descent. Example: fonts with base 12/height 16
   // and base 10/height 18 give 12 + max(4, 8) = 20. Here TextHt holds the descent until it is
   // added at the end.
   if (f[j] != fc || j == 0) {
     fc = f[j];
     if (ScreenFont) {
       if (e.TerFont[fc].BaseHeight > BaseHt) BaseHt = e.TerFont[fc].BaseHeight;
       if (e.TerFont[fc].height - e.TerFont[fc].BaseHeight > TextHt) TextHt = e.TerFont[fc].height - e.TerFont[fc].BaseHeight;
       if (e.TerFont[fc].ExtLead > ExtLeadScreen) ExtLeadScreen = e.TerFont[fc].ExtLead;
     }
     else {
       if (e.PrtFont[fc].BaseHeight > BaseHt) BaseHt = e.PrtFont[fc].BaseHeight;
       if (e.PrtFont[fc].height - e.PrtFont[fc].BaseHeight > TextHt) TextHt = e.PrtFont[fc].height - e.PrtFont[fc].BaseHeight;
       if (e.PrtFont[fc].ExtLead > ExtLeadScreen) ExtLeadScreen = e.PrtFont[fc].ExtLead;
     }
   }
 }
 i = BaseHt + TextHt;
 e.CrBaseHeight = BaseHt;
 e.CrExtLead = ExtLeadScreen;
 return i;
}
//------------------------------------------------------------------------------------
// int GetRowX ()
// Given a line number, get the row's horizontal screen position
//------------------------------------------------------------------------------------
@Override
int GetRowX (int LineNo)
{int frame;

 frame = GetFrame(LineNo);
 // A line with no frame uses only its justification shift, converted to screen units.
 if (frame < 0) return UnitToScrX(e.text[LineNo].JustAdjX);
 // a line outside the frame's screen lines has no entry in RowX
 if (LineNo < e.frame[frame].ScrFirstLine || LineNo > e.frame[frame].ScrLastLine)
   return ((e.TerArg.PageMode && e.BorderShowing) ? e.frame[frame].SpaceLeft : 0)
          + UnitToScrX(e.text[LineNo].JustAdjX);
 // Screen lines index RowX from the frame's RowOffset, in the same layout as RowY.
 return e.RowX[e.frame[frame].RowOffset + LineNo - e.frame[frame].ScrFirstLine];
}

	@Override
	int GetRowY(int lin) { /* get y coordinate of a row */
		// An out-of-range index returns 0 instead of failing on the text array.
		if (lin < 0 || lin >= e.TotalLines)
			return (0);

		int y;
		if (e.TerArg.PageMode) {
			int id = lin;
			// A line with any of the 0xa0000 bits is not placed by its own frame: it takes the
			// next line's frame when that paragraph format has 0x1000, else the previous line's.
			// The 0x140000 check below runs on the possibly shifted id.
			if (True(e.text[id].flags & 0xa0000)) {
				if (id + 1 < e.TotalLines && True(e.PfmtId[e.text[id + 1].pfmt].flags & 0x1000))
					id++;
				else if (id > 0)
					id--;
			}

			if (True(e.text[id].flags & 0x140000)) {
				if (id + 1 < e.TotalLines && True(e.PfmtId[e.text[id + 1].pfmt].flags & 0x2000))
					id++;
				else if (id > 0)
					id--;
			}

			int pgi = GetFrame(id);
			if (pgi < 0)
				return (0);
			int dy = e.frame[pgi].y + e.frame[pgi].SpaceTop;
			for (int i = e.frame[pgi].PageFirstLine; i < lin; i++) {
				if (TableLevel(i) == e.frame[pgi].level)
					dy += ScrLineHeight(i, true);
				else dy = draw.BelowNested(i, pgi, dy);     // a nested table
			}

			dy += GetObjSpcBef(lin, true);
			y = dy;
		} else {
			// Outside page mode only frame 0 is used, and lin is clamped to the screen range, so
			// an off-screen line reports the y of the nearest shown row. Example: RowOffset 5,
			// ScrFirstLine 40, lin 42 reads RowY[7].
			int pgi = 0;
			int i = lin;
			if (i < e.frame[pgi].ScrFirstLine)
				i = e.frame[pgi].ScrFirstLine;
			if (i > e.frame[pgi].ScrLastLine)
				i = e.frame[pgi].ScrLastLine;
			int dy = e.frame[pgi].RowOffset;
			y = e.RowY[dy + i - e.frame[pgi].ScrFirstLine];
		}

		return (y);
	}

	@Override
	boolean IsTextPosVisible(int lin, int cpos) {
		// Outside page mode only the line range is tested, inclusive at both ends; cpos is
		// ignored.
		if (!e.TerArg.PageMode)
			return (lin >= e.BeginLine && lin <= e.BeginLine + e.WinHeight);

		int pgi, x;
		if ((pgi = GetFrame(lin)) == -1)
			return (false);
		if (lin < e.frame[pgi].ScrFirstLine || lin > e.frame[pgi].ScrLastLine)
			return (false);

		// The column becomes a horizontal unit position, which must fall inside the window origin
		// plus width, inclusive.
		x = ColToUnits(cpos, lin, 0);
		if (x < e.TerWinOrgX || x > e.TerWinOrgX + e.TerWinWidth)
			return (false);

		return (true);
	}

	@Override
	boolean IsLineVisible(int lin) {
		int pgi;
		if ((pgi = GetFrame(lin)) < 0)
			return (false);
		return (lin >= e.frame[pgi].ScrFirstLine && lin <= e.frame[pgi].ScrLastLine);
	}

	@Override
	int GetRowHeight(int lin) {
		int pgi;
		if ((pgi = GetFrame(lin)) < 0)
			return (0);
		if (lin < e.frame[pgi].ScrFirstLine || lin > e.frame[pgi].ScrLastLine)
			return (0);
		// Same indexing as GetRowY's non-page branch, but lines outside the screen range give 0
		// instead of being clamped.
		int i = e.frame[pgi].RowOffset + lin - e.frame[pgi].ScrFirstLine;
		return (e.RowHeight[i]);
	}

	@Override
	boolean GetLineSpacing(int lin, int height, boolean screen) {
		boolean ok = GetLineSpacing2(lin, height, screen);
		return(ok);
	}
	   
	/* screen==true - line spacing in screen pixels; otherwise in units.
	   height is the base line height; when 0 it is computed here.
	   The results are stored in e.CrSpcBef/e.CrSpcAft/e.CrParaSpcBef/e.CrParaSpcAft */
	@Override
	boolean GetLineSpacing2(int lin, int height, boolean screen) { /* get above and below line spacing */
		boolean ok;

		// Cleared first so that the early return below leaves all four results at zero.
		e.CrSpcBef = 0;
		e.CrSpcAft = 0;
		e.CrParaSpcBef = 0;
		e.CrParaSpcAft = 0;

		if (height == 0) {
			// Measured in screen pixels, then converted to units unless screen results are wanted
			// or printing is active.
			height = GetLineHeight2(lin, true);
			if (!screen && !e.InPrinting)
				height = ScrToUnitY(height);
		}
		if (height == 0)
			return (true);

		ok = GetLineSpacingAlt(lin, height, screen);
		return (ok);
	}

	/* screen==true - line spacing in screen pixels; otherwise in units.
	   height is the base line height.
	   The results are stored in e.CrSpcBef/e.CrSpcAft/e.CrParaSpcBef/e.CrParaSpcAft */
	@Override
	boolean GetLineSpacingAlt(int lin, int height, boolean screen) { /* get above and below line spacing */
		int p, fid, cid;
		int sb, ls, spacebef, spaceaft, gs;
		int LsSize, h;
		int SpcBef, SpcAft;
		int CrParaSpcBef, CrParaSpcAft;

		SpcBef = SpcAft = 0;
		CrParaSpcBef = CrParaSpcAft = 0;
		// Results build up in locals and are published only at the end; zeroing the shared fields
		// here covers the early return.
		e.CrSpcBef = e.CrSpcAft = e.CrParaSpcBef = e.CrParaSpcAft = 0;

		if (height == 0)
			return (true);

		p = e.text[lin].pfmt;

		// Rebuilds GridSpace on every call. The loop ends at the first section that has a grid,
		// but the values come from lin's own section.
		if (True(e.TerOpFlags & 0x100)) {
			// compute the grid spacing from the first section that uses a line grid
			e.text[lin].GridSpace = 0;
			if (False(e.PfmtId[e.text[lin].pfmt].flags & 0x3000) && False(e.PfmtId[e.text[lin].pfmt].pflags & 0x200)) {
				for (int s = 0; s < e.TotalSects; s++) {
					if (e.TerSect[s].LineSpace != 0 && True(e.TerSect[s].flags & 0x400)) {
						int line, gr_ls;

						int sect;

						sect = GetSection(lin);
						line = height + TwipsToUnitY(0);
						gr_ls = TwipsToUnitY(e.TerSect[sect].LineSpace);
						if (sect >= 0 && True(e.TerSect[s].flags & 0x400) && e.TerSect[sect].LineSpace != 0) {
							if (e.PfmtId[p].LineSpacing != 0) {
								// Percentage spacing on a grid: the grid step scaled by 100 plus
								// LineSpacing percent, minus the line height, with a floor of 1.
								// Example: grid 300, LineSpacing 50 gives 450; a line of 320
								// leaves 130.
								int gs2 = MulDiv(gr_ls, 100 + e.PfmtId[p].LineSpacing, 100);
								e.text[lin].GridSpace = gs2 - line;
								if (e.text[lin].GridSpace < 0)
									e.text[lin].GridSpace = 1;
							} else if (True(e.PfmtId[p].flags & 4)) {
								e.text[lin].GridSpace = gr_ls * 2 - line;
								if (e.text[lin].GridSpace < 0)
									e.text[lin].GridSpace = 1;
							} else /* single spaced */{
								int n = line / gr_ls;
								if (line > gr_ls * n)
									n++;
								e.text[lin].GridSpace = gr_ls * n;
							}
						}
						break;
					}
				}
			}
		}

		// Only one rule applies, tested in this order: SpaceBetween, LineSpacing, flag 4, then a
		// grid alone.
		if (e.PfmtId[p].SpaceBetween != 0) {
			if (screen)
				sb = TwipsToScrY(e.PfmtId[p].SpaceBetween);
			else
				sb = TwipsToUnitY(e.PfmtId[p].SpaceBetween);

			// A positive value is a minimum height: only the part above height is added before the
			// line. Example: sb 400, height 300 adds 100.
			if (e.PfmtId[p].SpaceBetween > 0) {
				if (sb > height)
					SpcBef += sb - height;
			} else {
				// A negative value is an exact height. Any excess goes after the line; a shortfall
				// h of zero or less is split by the base-height share, giving negative spacing
				// that squeezes the line. Example: sb -250, height 300, base 240 gives h -50, with
				// -40 before and -10 after.
				h = -sb - height;
				if (h > 0) {
					spacebef = 0;
					spaceaft = h;
				} else {
					// Called only so that it sets e.CrBaseHeight; its return value is dropped.
					GetLineHeight2(lin, true);
					int bh = e.CrBaseHeight;
					if (!screen && !e.InPrinting)
						bh = ScrToUnitY(bh);
					spacebef = MulDiv(h, bh, height);
					spaceaft = h - spacebef;
				}
				SpcBef += spacebef;
				SpcAft += spaceaft;
			}
		} else if (e.PfmtId[p].LineSpacing != 0) {
			// determine if any of the text is bold
			boolean isBold = false;
			// Checks every character's font for style bit 0x80; if any has it, the freshly
			// measured line height replaces the given height.
			short cfmt[] = OpenCfmt(lin);
			for (int i = 0; i < e.text[lin].len; i++) {
				int fnt = cfmt[i];
				if (True(e.TerFont[fnt].style & 0x80))
					isBold = true;
			}
			if (e.text[lin].GridSpace > 0) {
				int gs2 = e.text[lin].GridSpace;
				if (screen && !e.InPrinting)
					gs2 = UnitToScrY(gs2);
				// Grid padding is split in half, with the odd unit going after the line.
				SpcBef = gs2 / 2;
				SpcAft = gs2 - SpcBef;
			} else {
				if (isBold) {
					LsSize = GetLineHeight2(lin, true);
					if (!screen && !e.InPrinting)
						LsSize = ScrToUnitY(LsSize);
				} else
					LsSize = height;
				// A negative percentage gives negative space before the line. Example: LsSize 300
				// with -20 gives -60 before; with 50 it gives 150 after.
				if (e.PfmtId[p].LineSpacing < 0)
					SpcBef += MulDiv(LsSize, e.PfmtId[p].LineSpacing, 100);
				else
					SpcAft += MulDiv(LsSize, e.PfmtId[p].LineSpacing, 100);
			}
		} else if (True(e.PfmtId[p].flags & 4)) {
			// determine if any of the text is bold
			boolean isBold = false;
			short cfmt[] = OpenCfmt(lin);
			for (int i = 0; i < e.text[lin].len; i++) {
				int fnt = cfmt[i];
				if (True(e.TerFont[fnt].style & 0x80))
					isBold = true;
			}
			if (e.text[lin].GridSpace > 0) {
				gs = e.text[lin].GridSpace;
				if (screen && !e.InPrinting)
					gs = UnitToScrY(gs);
				SpcBef = gs / 2;
				SpcAft = gs - SpcBef;
			} else {

				if (isBold) {
					LsSize = GetLineHeight2(lin, true);
					if (!screen && !e.InPrinting)
						LsSize = ScrToUnitY(LsSize);
				} else
					LsSize = height;
				// Flag 4 adds one whole line height after the line.
				SpcAft += LsSize;
			}
		} else if (e.text[lin].GridSpace > 0) {
			gs = e.text[lin].GridSpace;
			if (screen)
				gs = UnitToScrY(gs);
			// Grid only: the excess over the line height is split across both sides. Example: grid
			// 600, height 320 gives 140 before and 140 after.
			if (gs > height) {
				h = gs - height;
				spacebef = h / 2;
				spaceaft = h - spacebef;

				// Space the previous line already left after itself is taken from this padding.
				// This applies only in the same cell, frame and page with matching 0x3000 format
				// bits, with a floor of 0.
				if (lin > 0 && e.text[lin - 1].HeightAfter > 0) {
					boolean same = false;
					if (e.text[lin].cid == e.text[lin - 1].cid && e.text[lin].fid == e.text[lin - 1].fid && e.text[lin].page == e.text[lin - 1].page)
						same = true;
					if (same) {
						int p0 = e.text[lin].pfmt;
						int p1 = e.text[lin - 1].pfmt;
						if ((e.PfmtId[p0].flags & 0x3000) != (e.PfmtId[p1].flags & 0x3000)) {
							same = false;
						}
					}
					if (same) {
						if (screen)
							spacebef -= UnitToScrY(e.text[lin - 1].HeightAfter);
						else
							spacebef -= e.text[lin - 1].HeightAfter;
						if (spacebef < 0)
							spacebef = 0;
					}

				}

				// Paragraph space before and after are taken out of the grid padding here, because
				// they are still added later; the padding absorbs them instead of stacking with
				// them.
				if (IsFirstVisibleParaLine(lin)) {
					if (e.PfmtId[p].SpaceBefore > 0) { // space before - pull the line up
						if (screen)
							h = TwipsToScrY(e.PfmtId[p].SpaceBefore);
						else
							h = TwipsToUnitY(e.PfmtId[p].SpaceBefore);
						spacebef -= h;
						if (spacebef < 0)
							spacebef = 0;
					}

				}
				if (True(e.text[lin].flags & 1)) {
					if (e.PfmtId[p].SpaceAfter > 0) { // space after - pull the line up
						if (screen)
							h = TwipsToScrY(e.PfmtId[p].SpaceAfter);
						else
							h = TwipsToUnitY(e.PfmtId[p].SpaceAfter);
						spaceaft -= h;
						if (spaceaft < 0)
							spaceaft = 0;
					}

				}
				SpcBef += spacebef;
				SpcAft += spaceaft;
			}
		}

		// From here spacebef and spaceaft hold paragraph spacing in twips; they are converted only
		// when added further down.
		spaceaft = LineSpaceAfter(lin);
		spacebef = e.PfmtId[p].SpaceBefore;

		if (IsFirstVisibleParaLine(lin)) {
			// automatic html spacing before list items
			if (e.UseHtmlAutoSpacing && True(e.PfmtId[p].flags & 0x20000) && spacebef == 0) {
				boolean ok = true;
				if (lin == 0)
					ok = false;
				else if (e.text[lin - 1].fid != e.text[lin].fid)
					ok = false;
				else if (e.text[lin - 1].cid != e.text[lin].cid) {
					ok = false;
					int cid1, cid2; // cells
					cid1 = e.text[lin - 1].cid;
					cid2 = e.text[lin].cid;
					if (cid2 == 0)
						ok = true;
					else if (e.cell[cid2].level < e.cell[cid1].level) // return to a lower cell level
						ok = true;
				}

				if (ok) {
					int pfmt2 = e.text[lin - 1].pfmt;
					int bltid1 = e.PfmtId[pfmt2].BltId;
					int bltid2 = e.PfmtId[p].BltId;
					// Chosen from the previous and current bullet ls values: 270 twips in general,
					// 297 (270 times 11/10) when a list starts, and 0 when ls stays the same.
					int ls1 = (bltid1 == 0 ? 0 : e.TerBlt[bltid1].ls);
					int ls2 = (bltid2 == 0 ? 0 : e.TerBlt[bltid2].ls);
					if (ls1 == 0 && ls2 == 0)
						spacebef = 270;
					else if (ls1 == 0 && ls2 != 0)
						spacebef = MulDiv(270, 11, 10);
					else if (ls1 != 0 && ls2 == 0)
						spacebef = 270;
					else if (ls1 != 0 && ls2 == ls1)
						spacebef = 0;
					else if (ls1 != 0 && ls2 != ls1)
						spacebef = 270;
				}
			}

			if (lin > 0) {
				/* reduce space before by the space after the previous line */
				ls = LineSpaceAfter(lin - 1);
				// With automatic spacing, space after the previous line overlaps this space before
				// instead of adding to it.
				if (e.UseHtmlAutoSpacing && e.text[lin - 1].cid == e.text[lin].cid && e.text[lin - 1].fid == e.text[lin].fid) // only within the same cell and frame
				{
					if (spacebef > ls)
						spacebef = spacebef - ls;
					else {
						spacebef = 0;
					}
				}

				/* no space before when the style (with flag 8) is the same
				as the style of the preceding paragraph */
				if (spacebef > 0 && lin > 0) {
					p = e.text[lin].pfmt;
					int styid = e.PfmtId[p].StyId;
					if (True(e.StyleId[styid].flags & 8)) {
						p = e.text[lin - 1].pfmt;
						if (styid == e.PfmtId[p].StyId)
							spacebef = 0;
					}
				}
			}

			/* no space between two paragraphs that have the same style
			and both have the 0x100000 flag set */

			p = e.text[lin].pfmt;
			// The 0x100000 check also clears space after when the next paragraph shares the style
			// and flag.
			if (True(e.PfmtId[p].flags & 0x100000)) {
				if (lin > 0 && IsFirstVisibleParaLine(lin)) {
					int p0 = e.text[lin - 1].pfmt;
					if (e.PfmtId[p0].StyId == e.PfmtId[p].StyId && True(e.PfmtId[p0].flags & 0x100000))
						spacebef = 0;
				}
				if (lin + 1 < e.TotalLines && IsFirstVisibleParaLine(lin + 1)) {
					int p0 = e.text[lin + 1].pfmt;
					if (e.PfmtId[p0].StyId == e.PfmtId[p].StyId && True(e.PfmtId[p0].flags & 0x100000))
						spaceaft = 0;
				}
			}

		}

		/* add the top border space and width */
		p = e.text[lin].pfmt;
		// Border space and width count only on lines with flag 0x200. Flags 0x100 and 0x200 add
		// more widths only when h is already nonzero. Example: space 40, width 20 and both flags
		// give 60, then 100, then 120.
		h = 0;
		if (True(e.text[lin].flags & 0x200)) {
			h += e.PfmtId[p].BorderSpaceTop + e.PfmtId[p].BorderWidth;
		}
		if (True(e.PfmtId[p].flags & 0x100) && h > 0) {
			h += 2 * e.PfmtId[p].BorderWidth;
		}

		if (True(e.PfmtId[p].flags & 0x200)) {
			if (h > 0) {
				h += e.PfmtId[p].BorderWidth;
			}
		}

		spacebef = spacebef + h;

		// Added only on the paragraph's first visible line. CrParaSpcBef reports the amount when
		// flag 0x200 or flags2 0x2000 is set.
		if (spacebef > 0 && IsFirstVisibleParaLine(lin)) {
			if (screen)
				spacebef = TwipsToScrY(spacebef);
			else
				spacebef = TwipsToUnitY(spacebef);
			SpcBef += spacebef;
			if (True(e.text[lin].flags & 0x200))
				CrParaSpcBef = spacebef;
			if (True(e.text[lin].flags2 & 0x2000))
				CrParaSpcBef = spacebef;
		}

		/* add the bottom border space and width */
		h = 0;

		if (True(e.text[lin].flags & 0x400) || True(e.text[lin].flags2 & 0x10)) {
			h += e.PfmtId[p].BorderSpaceBot + e.PfmtId[p].BorderWidth;
		}
		if (True(e.PfmtId[p].flags & 0x100) && h > 0) {
			h += 2 * e.PfmtId[p].BorderWidth;
		}

		if (True(e.PfmtId[p].flags & 0x200)) {
			if (h > 0) {
				h += e.PfmtId[p].BorderWidth;
			}
		}

		spaceaft = spaceaft + h;

		// add space after?
		if (spaceaft > 0 && True(e.text[lin].flags & 1)) {
			if (screen)
				spaceaft = TwipsToScrY(spaceaft);
			else
				spaceaft = TwipsToUnitY(spaceaft);
			SpcAft += spaceaft;
			if (True(e.text[lin].flags & 0x400))
				CrParaSpcAft = spaceaft;
			if (True(e.text[lin].flags2 & 0x4000))
				CrParaSpcAft = spaceaft;
		}

		// enforce the minimum paragraph (or div) height at the end of the paragraph
		if (True(e.text[lin].flags & 1)) {
			int tot_h = 0;
			int first_lin = lin;
			int p2 = e.PfmtId[p].height;
			int div0 = e.PfmtId[p].DivId;
			boolean multi = false;
			if (div0 > 0 && e.TerDiv[div0].height > p2) {
				if (lin + 1 >= e.TotalLines)
					multi = true;
				else if (e.PfmtId[e.text[lin + 1].pfmt].DivId != div0)
					multi = true;
				if (multi) {
					int i;
					for (i = lin - 1; i >= 0; i--) {
						if (e.PfmtId[e.text[i].pfmt].DivId != div0)
							break;
						if (e.text[i].fid != e.text[lin].fid || e.text[i].cid != e.text[lin].cid) {
							multi = false;
							break;
						}
					}
					first_lin = i + 1;
					p2 = e.TerDiv[div0].height;
				}
			}

			if (p2 > 0) {
				int ydivt2 = TwipsToUnitY(p2);
				for (int i = lin; i >= 0; i--) {
					if (i == lin) {
						if (screen)
							tot_h += ScrToUnitY(height);
						else
							tot_h += height;
					} else
						tot_h += e.text[i].height;
					if (multi) {
						if (i == first_lin)
							break;
					} else {
						if (IsFirstVisibleParaLine(i))
							break;
					}
				}

				if (tot_h < ydivt2) {
					h = ydivt2 - tot_h; // missing height
					if (screen)
						h = UnitToScrY(h);
					if (SpcAft < h)
						SpcAft = h;
				}
			}
		}
		// single character line ending a nested table row: split the cell margin around the line
		if (lin > 0 && e.text[lin].len == 1)
		{
			// Overrides all earlier spacing: the cell margin minus the line height, split in half.
			// Example: margin 200, height 120 gives 40 before and 40 after.
			if (LineInfo(lin, 16) && TableLevel(lin - 1) > TableLevel(lin)) {
				cid = e.text[lin].cid;
				ls = e.cell[cid].margin;
				if (screen)
					ls = TwipsToScrY(ls);
				else
					ls = TwipsToUnitY(ls);
				h = ls - height;
				SpcBef = h / 2;
				SpcAft = h - SpcBef;
			}
		}
		// no space after the last line of a frame that holds a shape or has flags 0x380
		if (e.text[lin].fid > 0) {
			// Only the last line of the frame is affected.
			if (lin + 1 >= e.TotalLines || e.text[lin + 1].fid != e.text[lin].fid) {
				fid = e.text[lin].fid;
				if (e.ParaFrame[fid].ShapeId > 0 || True(e.ParaFrame[fid].flags & 0x380))
					SpcAft = 0;
			}
		}

		e.CrSpcBef = SpcBef;
		e.CrSpcAft = SpcAft;
		e.CrParaSpcBef = CrParaSpcBef;
		e.CrParaSpcAft = CrParaSpcAft;

		return (true);
	}

	/* create the control if needed */
	public int TerLineSpaceAfter(int lin) /* get the space after a line */
	{
		// Creates the control first so that LineSpaceAfter runs on an existing handle.
		if (!e.IsHandleCreated)
			e.TerCreateControl();
		return (LineSpaceAfter(lin));
	}

	/**
	 * Returns 0 unless bit 1 of the line's flags is set. Otherwise it starts from the paragraph's
	 * SpaceAfter and applies later rules that can replace it, zero it or reduce it. Each later
	 * rule can only lower the value or set it to 0.
	 */
	int LineSpaceAfter(int line) {
		if (False(e.text[line].flags & 1))
			return 0;

		int lspace, p_id = e.text[line].pfmt;
		lspace = e.PfmtId[p_id].SpaceAfter;

		// With format flag 0x40000 and no explicit SpaceAfter, the gap depends on the bullet ls
		// values of this line and the next. Equal nonzero values give 0, and a bulleted line
		// before an unbulleted one gives 270 scaled by MulDiv(…, 11, 10).
		if (True(e.PfmtId[p_id].flags & 0x40000)) {
			if (line + 1 < e.TotalLines && lspace == 0) {
				int p_idNext = e.text[line + 1].pfmt;
				int bltNext = e.PfmtId[p_idNext].BltId;
				int blt = e.PfmtId[p_id].BltId;
				int lsNext = (bltNext == 0) ? 0 : e.TerBlt[bltNext].ls;
				int ls = (blt == 0) ? 0 : e.TerBlt[blt].ls;
				if (lsNext == 0 && ls == 0)
					lspace = 270;
				else if (lsNext == 0 && ls != 0)
					lspace = MulDiv(270, 11, 10);
				else if (lsNext != 0 && ls == 0)
					lspace = 270;
				else if (lsNext != 0 && ls == lsNext)
					lspace = 0;
				else if (lsNext != 0 && ls != lsNext)
					lspace = 270;
			}

			// This check runs after the block above, so the last line of the document always ends
			// with 0 on this path, whatever was picked.
			if (line >= e.TotalLines - 1)
				lspace = 0;
			else {
				int p_idNext = e.text[line + 1].pfmt;
				if (lspace > 0 && e.text[line].cid > 0 && LineInfo(line, 48))
					lspace = 0;
				if (lspace > 0 && e.text[line].fid > 0 && e.text[line].fid != e.text[line + 1].fid)
					lspace = 0;
				if (lspace > 0 && e.PfmtId[p_id].BltId > 0 && e.PfmtId[p_id].BltId == e.PfmtId[p_idNext].BltId)
					lspace = 0;
			}
		}
		if (line + 1 < e.TotalLines) {
			if (e.text[line].cid == e.text[line + 1].cid && !LineInfo(line, 16)
			        && e.text[line].fid == e.text[line + 1].fid) {
				int p_idNext = e.text[line + 1].pfmt;
				// Within the same cell and frame, the next paragraph's SpaceBefore is subtracted
				// so the gaps are not added twice. For example, 270 minus 100 gives 170, and 270
				// minus 300 is clamped to 0.
				if (False(e.PfmtId[p_idNext].flags & 0x20000) && e.UseHtmlAutoSpacing) {
					lspace -= e.PfmtId[p_idNext].SpaceBefore;
					if (lspace < 0)
						lspace = 0;
				}
			}
		}
		if (line + 1 < e.TotalLines) {
			int p_idNext = e.text[line + 1].pfmt;
			int st_id = e.PfmtId[p_id].StyId;
			if (True(e.StyleId[st_id].flags & 8) && st_id == e.PfmtId[p_idNext].StyId)
				lspace = 0;
		}

		if (True(e.PfmtId[e.text[line].pfmt].flags & 0x100000)
		        && line + 1 < e.TotalLines && True(e.text[line].flags & 1)) {
			int p_idNext = e.text[line + 1].pfmt;
			if (e.PfmtId[p_idNext].StyId == e.PfmtId[e.text[line].pfmt].StyId
			        && True(e.PfmtId[p_idNext].flags & 0x100000))
				lspace = 0;
		}

		return lspace;
	}

	@Override
	boolean DivOverflow(int line) {
		// A negative TerDiv height marks a maximum height in twips. Its absolute value is
		// converted with TwipsToUnitY, and other heights are not checked.
		int height, p_id = e.text[line].pfmt, div_id = e.PfmtId[p_id].DivId;
		height = e.TerDiv[div_id].height;
		if (div_id != 0 && height < 0) {
			height = -height;
			int max_height = TwipsToUnitY(height);
			int probe, total = 0;
			// Walks backwards from the line before this one, adding up line heights while the
			// lines share the div, the frame (fid) and the cell (cid). The given line's own height
			// is never counted, and the first line that exceeds the limit returns true.
			for (probe = line - 1; probe >= 0; probe--) {
				int p_idProbe = e.text[probe].pfmt;
				if (e.PfmtId[p_idProbe].DivId != div_id)
					break;
				if (e.text[probe].fid != e.text[line].fid)
					break;
				if (e.text[probe].cid != e.text[line].cid)
					break;
				total += e.text[probe].height;
				if (total > max_height)
					return true;
			}
			return false;
		}
		return false;
	}

	@Override
	boolean JustifySpace(int line) {
		// Spaces take part in justification only on lines that are not hidden text.
		return !HiddenText(line);
	}

	@Override
	int RtlX(int x, int chwidth, int frame, CTc.ClsLineSeg pSeg) {
		if (frame >= 0 && frame < e.TotalFrames) {
			int rtl_x, CellFrame = 0;
			int BoxFrame = e.frame[frame].BoxFrame;
			int ParaFrame = e.frame[frame].ParaFrameId;
			int FrameX = e.frame[frame].x;
			if (e.InPrinting)
				FrameX += e.PrtLeftMarg;
			// CellFrame is always 0 here, so FrameStart equals FrameX.
			int FrameStart = FrameX + CellFrame;
			int FrameWidth = e.frame[frame].width;
			if (FrameWidth >= 9999 && !e.InPrinting)
				FrameWidth = e.TerWinWidth;
			int WinWidth = FrameWidth;
			if (e.TerArg.FittedView && WinWidth >= e.TerWinWidth)
				WinWidth = e.TerWinWidth - 1;
			if (e.ParaFrame[ParaFrame].TextAngle != 0)
				WinWidth = e.frame[BoxFrame].height - e.frame[BoxFrame].SpaceTop - e.frame[BoxFrame].SpaceBot;
			// Without segment data the x position is mirrored across the frame. For example,
			// FrameStart 100, WinWidth 500, x 150 and chwidth 10 give 100 + (500 - 50) - 10 = 540.
			if (!pSeg.InUse) {
				rtl_x = FrameStart + (WinWidth - (x - FrameStart)) - chwidth;
				return rtl_x;
			}

			int seg_x, total_width;
			CTc.ClsLineSeg[] pSeg2 = pSeg.pFirstSeg;
			int curr_seg = pSeg.idx, max_seg = pSeg.TotalLineSeg;
			int seg = curr_seg, segMax = curr_seg;
			boolean reverse = pSeg.ParaRtl;
			boolean seg_dir = pSeg.rtlch; // segment direction: rtl when true
			boolean seg_tab = pSeg.IsTab; // segment with tabulator
			boolean seg_obj = pSeg.IsObj;
			boolean seg_nume = pSeg.IsNumeric; // segment with numbers
			boolean seg_punc = pSeg.IsPunct; // segment with punctuation
			boolean seg_paren = pSeg.IsParen; // segment with parenthesis

			if (reverse && pSeg.NoMerge) { // if paragraph is RTL and current segment is NoMerge
				seg = curr_seg; // then it is not combined with neighbouring segments
				segMax = curr_seg;
			} else {
				// find first segment with the same direction as current segment
				while (seg >= 0) {
					if (pSeg2[seg].rtlch != seg_dir)
						break;
					if (pSeg2[seg].IsTab != seg_tab)
						break;
					// rtl paragraph: a preceding NoMerge segment ends the run
					if (reverse && seg < curr_seg && pSeg2[seg].NoMerge)
						break;
					if (reverse && seg_dir) {
						if (pSeg2[seg].IsObj != seg_obj)
							break;
						if (pSeg2[seg].IsNumeric != seg_nume)
							break;
						if (pSeg2[seg].IsParen != seg_paren)
							break;
						if (pSeg2[seg].IsPunct != seg_punc)
							break;
					}
					seg--;
				}
				seg++;
				// find last segment with the same direction as current segment
				while (segMax < max_seg) {
					if (pSeg2[segMax].rtlch != seg_dir)
						break;
					if (pSeg2[segMax].IsTab != seg_tab)
						break;
					// rtl paragraph: a following NoMerge segment ends the run
					if (reverse && segMax > curr_seg && pSeg2[segMax].NoMerge)
						break;

					if (reverse && seg_dir) {
						if (pSeg2[segMax].IsObj != seg_obj)
							break;
						if (pSeg2[segMax].IsNumeric != seg_nume)
							break;
						if (pSeg2[segMax].IsParen != seg_paren)
							break;
						if (pSeg2[segMax].IsPunct != seg_punc)
							break;
					}
					segMax++;
				}
				segMax--;
			}

			// The run is placed as one block starting at seg_x with width total_width. A trailing
			// rtl segment of only spaces is left out of that width.
			seg_x = pSeg2[seg].x;
			if (segMax > seg) {
				if (pSeg2[segMax].AllSpaces) // empty segment with spaces only
					if (pSeg2[segMax].rtlch) // (rtl)
						segMax--; // do not use this segment
			}
			total_width = pSeg2[segMax].x + pSeg2[segMax].width - seg_x;

			int offset = x - (pSeg.x + FrameX); // position within the segment
			int pos;
			if (!reverse) {
				if (seg_dir) { // if segment is rtl
					// Inside an rtl run of an ltr paragraph the segments are reversed. For
					// example, with seg_x 0, total_width 300 and a segment at x 100 of width 50,
					// the segment starts at 300 - 150 = 150.
					pos = (seg_x - CellFrame) + (total_width - (pSeg.x - seg_x + pSeg.width));
					if (pSeg.rtl && !pSeg.IsNumeric && !pSeg.ForceDrawLtr) // if segment is flipped (rtl)
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				} else {
					pos = (seg_x - CellFrame) + (pSeg.x - seg_x);
					if (pSeg.rtl) // if segment is flipped (rtl)
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				}
			} else {
				if (seg_dir && !pSeg.IsNumeric) {
					// In an rtl paragraph the whole run is first mirrored within WinWidth, so its
					// left edge becomes WinWidth - seg_x - total_width.
					pos = (WinWidth - (seg_x - CellFrame) - total_width) + (total_width - (pSeg.x - seg_x + pSeg.width));
					if (pSeg.rtl && !pSeg.ForceDrawLtr) // if segment is flipped (rtl)
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				} else {    // segment is ltr or numeric
					pos = (WinWidth - (seg_x - CellFrame) - total_width) + (pSeg.x - seg_x);
					if (pSeg.rtl && !pSeg.IsNumeric) // rtl and is not numeric
						pos += pSeg.width - offset - chwidth;
					else
						pos += offset;
				}
			}
			rtl_x = pos + FrameStart;

			return rtl_x;
		}
		return x;
	}

	@Override
	CTc.RECT RtlRect(CTc.RECT rc, int frame, CTc.ClsLineSeg pSeg) {
		CTc.RECT rc1;
		int rtl_x1, rtl_x2;
		// Unlike RtlX, the frame edges here exclude SpaceLeft and SpaceRight. When the text is
		// rotated, the usable height stands in for the width.
		int ParaFrame = e.frame[frame].ParaFrameId;
		int angle = GetFrameTextAngle(frame);
		int FrameX = e.frame[frame].x + e.frame[frame].SpaceLeft;
		if (e.InPrinting)
			FrameX += e.PrtLeftMarg;
		int FrameWidth = e.frame[frame].width - e.frame[frame].SpaceLeft - e.frame[frame].SpaceRight;
		if (angle != 0)
			FrameWidth = e.frame[frame].height - e.frame[frame].SpaceTop - e.frame[frame].SpaceBot;

		if (e.ScrSegNonText) {
			// Mirrors each edge about the centre of the frame without using segments. With FrameX
			// 100 and FrameWidth 400, a left edge of 150 becomes 450.
			rtl_x1 = FrameX + ((FrameX + FrameWidth) - rc.left);
			rtl_x2 = FrameX + ((FrameX + FrameWidth) - rc.right);
		} else {
			rtl_x1 = RtlX(rc.left, 0, frame, pSeg);
			rtl_x2 = RtlX(rc.right, 0, frame, pSeg);
		}

		// Mirroring reverses the edges. The pair is exchanged through SwapInts and e.CrInt so the
		// result runs left to right.
		if (rtl_x2 < rtl_x1) {
			rtl_x1 = SwapInts(rtl_x1, rtl_x2);
			rtl_x2 = e.CrInt;
		}

		// rc1 refers to the same object as rc, so the caller's rectangle is changed in place and
		// also returned.
		rc1 = rc;
		rc1.left = rtl_x1;
		rc1.right = rtl_x2;
		return rc1;
	}

	CTc.RECT NormalizeRect(CTc.RECT rc) {
		CTc.RECT rc1;

		rc1 = rc;
		// Each axis is reordered through SwapInts and e.CrInt so that left ≤ right and top ≤
		// bottom. The argument object itself is changed.
		if (rc1.right < rc1.left) {
			rc1.left = SwapInts(rc1.left, rc1.right);
			rc1.right = e.CrInt;
		}
		if (rc1.bottom < rc1.top) {
			rc1.bottom = SwapInts(rc1.bottom, rc1.top);
			rc1.top = e.CrInt;
		}
		return rc1;
	}

	@Override
	boolean InRotatedFrame(int x, int y, int frame) {
		int angle = 0;
		int xx1 = e.frame[frame].x;
		int yy1 = e.frame[frame].y;
		int xx2 = xx1 + e.frame[frame].width;
		int yy2 = yy1 + e.frame[frame].height;
		int ParaFrame = e.frame[frame].ParaFrameId;
		if (ParaFrame > 0 && e.ParaFrame[ParaFrame].TextAngle != 0)
			angle = e.ParaFrame[ParaFrame].TextAngle;
		// For rotated text, the frame bounds are replaced by the rotated and normalized rectangle,
		// unless bit 2 of flags1 is set.
		if (angle != 0 && GetFrameTextAngle(frame) > 0) {
			if (False(e.frame[frame].flags1 & 2)) {
				CTc.RECT rc = FrameRotateRect(SetRect(xx1, yy1, xx2, yy2), frame);
				rc = NormalizeRect(rc);
				xx1 = rc.left;
				yy1 = rc.top;
				xx2 = rc.right;
				yy2 = rc.bottom;
			}
		}

		int sqSize = 0;
		if (True(e.ParaFrame[ParaFrame].flags & 0x100) && False(e.TerOpFlags & 0x4000))
			sqSize = TwipsToScrY(60); // 3 pt

		// The hit test is half-open, so a point exactly on the right or bottom edge is outside.
		// The test area is widened on every side by sqSize.
		if (x < xx1 - sqSize || x >= xx2 + sqSize
		        || y < yy1 - sqSize || y >= yy2 + sqSize)
			return false;

		return true;
	}

	@Override
	int GetFrameTextAngle(int frame) {
		int angle = 0;
		int ParaFrame = e.frame[frame].ParaFrameId;
		int cellid = e.frame[frame].CellId;
		if (ParaFrame > 0)
			angle = e.ParaFrame[ParaFrame].TextAngle;
		if (angle == 0 && cellid > 0)
			angle = e.cell[cellid].TextAngle; // angles hierarchy
		return angle;
	}

	@Override
	boolean FrameRotateDC(Graphics2D d, int frame) {
		float mat[] = new float[6];

		int TopBox = e.frame[frame].BoxFrame;

		int ParaFrame = e.frame[frame].ParaFrameId;
		if (ParaFrame != 0) {
			int angle = e.ParaFrame[ParaFrame].TextAngle;
			// An unrotated paragraph frame leaves the current transform untouched and still
			// reports success.
			if(angle ==0) return true;

			int x = e.frame[TopBox].x + e.frame[TopBox].SpaceLeft;
			int y = e.frame[TopBox].y + e.frame[TopBox].SpaceTop;
			if (e.InPrinting) {
				x += e.PrtLeftMarg;
				y += e.PrtTopMarg;
			}
			int height = e.frame[TopBox].height - e.frame[TopBox].SpaceTop - e.frame[TopBox].SpaceBot;
			int width = e.frame[TopBox].width - e.frame[TopBox].SpaceLeft - e.frame[TopBox].SpaceRight;

			// matrix order: m00, m10, m01, m11, m02, m12
			mat[0] = 0.0f;
			mat[3] = 0.0f;
			// The 90 case maps (x, y) to (y + x - y0, x0 + y0 + height - x), so the corner (x0,
			// y0) lands at (x0, y0 + height). The other case sends that corner to (x0 + width,
			// y0). These match FrameRotateX and FrameRotateY.
			if (e.ScrFrameAngle == 90) {
				mat[2] = 1.0f;
				mat[4] = x - y;
				mat[1] = -1.0f;
				mat[5] = x + y + height;
			} else {
				mat[2] = -1.0f;
				mat[4] = x + y + width;
				mat[1] = 1.0f;
				mat[5] = y - x;
			}

			// setTransform replaces any transform the Graphics2D already had rather than composing
			// with it.
			d.setTransform(new AffineTransform(mat));
		}

		return true;
	}

	@Override
	boolean FrameNoRotateDC(Graphics2D d) {
		d.setTransform(new AffineTransform());

		return true;
	}

	@Override
	int FrameRotateX(int x, int y, int frame) {
		int TopBox = e.frame[frame].BoxFrame;
		int ParaFrame = e.frame[frame].ParaFrameId;
		int CellId = e.frame[frame].CellId;
		// A paragraph frame outside a cell rotates about its BoxFrame's inner area. Every other
		// frame uses its own outer bounds.
		if (ParaFrame == 0 || CellId > 0)
			TopBox = frame;
		int angle = GetFrameTextAngle(frame);
		if (angle == 0)
			return x; // it is not rotated

		int x1, y1, frame_width;
		if (ParaFrame != 0 && CellId <= 0) {
			x1 = e.frame[TopBox].x + e.frame[TopBox].SpaceLeft;
			y1 = e.frame[TopBox].y + e.frame[TopBox].SpaceTop;
			frame_width = e.frame[TopBox].width - e.frame[TopBox].SpaceLeft - e.frame[TopBox].SpaceRight;
		} else {
			x1 = e.frame[TopBox].x;
			y1 = e.frame[TopBox].y;
			frame_width = e.frame[TopBox].width;
		}
		if (e.InPrinting) {
			x1 += e.PrtLeftMarg;
			y1 += e.PrtTopMarg;
		}

		int x2;
		// Example for 90: with x1 100, y1 200 and a frame height of 50, the point (100, 200) maps
		// to x 100 here and y 250 in FrameRotateY.
		if (angle == 90)
			x2 = x1 + y - y1;
		else
			x2 = x1 + y1 + frame_width - y;

		return x2;
	}

	@Override
	int FrameRotateY(int x, int y, int frame) {
		int TopBox = e.frame[frame].BoxFrame;
		int ParaFrame = e.frame[frame].ParaFrameId;
		int CellId = e.frame[frame].CellId;

		if (ParaFrame == 0 || CellId > 0)
			TopBox = frame;
		int angle = GetFrameTextAngle(frame);
		if (angle == 0)
			return y; // it is not rotated

		int x1, y1, frame_height;
		if (ParaFrame != 0 && CellId <= 0) {
			x1 = e.frame[TopBox].x + e.frame[TopBox].SpaceLeft;
			y1 = e.frame[TopBox].y + e.frame[TopBox].SpaceTop;
			frame_height = e.frame[TopBox].height - e.frame[TopBox].SpaceTop - e.frame[TopBox].SpaceBot;
		} else {
			x1 = e.frame[TopBox].x;
			y1 = e.frame[TopBox].y;
			frame_height = e.frame[TopBox].height;
		}
		if (e.InPrinting) {
			x1 += e.PrtLeftMarg;
			y1 += e.PrtTopMarg;
		}

		int y2;
		// The other angle uses y1 + x - x1, so x distance from the left edge becomes y distance
		// from the top.
		if (angle == 90)
			y2 = x1 + y1 + frame_height - x;
		else
			y2 = y1 + x - x1;

		return y2;
	}

	@Override
	CTc.RECT FrameRotateRect(CTc.RECT rc, int frame) {
		int x, y, h, w;
		CTc.RECT rc1;

		int ParaFrame = e.frame[frame].ParaFrameId;

		// Only the top-left corner is transformed. The rotated rectangle is then rebuilt from it
		// by swapping width and height.
		x = FrameRotateX(rc.left, rc.top, frame);
		y = FrameRotateY(rc.left, rc.top, frame);
		w = rc.right - rc.left;
		h = rc.bottom - rc.top;

		rc1 = rc;
		rc1.left = x;
		rc1.bottom = y;
		// Example: the rectangle 100..140 by 200..210 in the frame from the FrameRotateX example
		// becomes left 100, bottom 250, right 110 and top 210. At other angles the result extends
		// left and down, so it needs NormalizeRect.
		if (GetFrameTextAngle(frame) == 90) {
			rc1.right = rc1.left + h;
			rc1.top = rc1.bottom - w;
		} else {
			rc1.right = rc1.left - h;
			rc1.top = rc1.bottom + w;
		}
		return rc1;
	}

	/////////////////////////////////////////////////////



@Override
boolean SetScrollBars()
{
int top,winy,maxy,i,wid,len,len2,val,rang,range,visible;

dm("SetScrollBars");
if(!e.UseWin) return(true);
// Re-entry guard; the flag is cleared just before the method returns.
if(e.InSetScrollBars) return(true);
e.InSetScrollBars=true;
if(e.TerArg.ShowVerBar && (e.VBar!=null || e.JVBar!=null) )
	{
	if(e.TerArg.PageMode)
		{
		// top is the scroll height of the pages before the first frame page, so winy is the
		// absolute vertical offset within the whole document.
		top=SumPageScrHeight(0,e.FirstFramePage);
		winy=top+e.TerWinOrgY;
		if((e.TerFlags7&0x80)!=0)
			{
			// With flag bit 0x80 set, the last page ends at the current text height, and maxy is
			// kept from falling below winy.
			if(e.CurPage==e.TotalPages-1)
				{
				len=len2=top+e.CurTextHeight;
				maxy=len2-e.TerFont[0].height-e.TerWinHeight; if(maxy<winy) maxy=winy;
				}
			else
				{
				len=len2=SumPageScrHeight(0,e.TotalPages);
				maxy=len;
				}
			}
		else
			{
			len=len2=SumPageScrHeight(0,e.TotalPages); maxy=len2-e.TerWinHeight;
			}
		// If the whole document is shorter than the window but the view is still scrolled down, a
		// vertical scroll message is posted to bring it back.
		if(len<e.TerWinHeight && e.TerWinOrgY>0)
			PostMessage(WM_VSCROLL,SB_PAGEUP,0);

		if(len==0) rang=10000;
		else
			{
			// Thumb size is the window-to-document ratio on the 0..10000 scale, then clamped:
			// window 500 and len 2000 give 2500.
			rang=MulDiv(e.TerWinHeight,10000,len);
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		// A full-size thumb while scrolled would leave no travel to show the offset, so one unit
		// is taken off.
		if(rang==10000 && e.TerWinOrgY!=0) --rang;
		range=10000-rang;
		if(maxy<=0) val=0;
		else
			{
			// Once the window bottom reaches the end, the thumb is pinned at range; otherwise it
			// is scaled: winy 750, range 7500, maxy 1500 give 3750.
			if(winy>0 && winy+e.TerWinHeight>=len2) val=range;
			else val=MulDiv(winy,range,maxy);
			}
		}
	else
		{
		val=0;
		len=0;
		// In this mode len sums the screen heights up to LastScrollBeginLine, and val sums the
		// lines above BeginLine plus any partial-line offset.
		int lim=LastScrollBeginLine();
		for(i=0; i<lim; ++i)
			{
			wid=e.text[i].ScrHt;
			len+=wid;
			if(i<e.BeginLine) val+=wid;
			}
		if(e.WinYOffsetLine != -1) val+=(int)e.WinYOffset;
		// When the whole document fits, the view is reset to the top and repainted.
		if(DocFitsInWindow() && (int)e.BeginLine>0)
			{
			e.BeginLine=0; e.CurRow=e.CurLine; e.WrapFlag=0;
			PaintTer();
			}
		if(len==0)
			rang=10000;
		else
			{
			// The total used here is len plus one window, so a document exactly one window high
			// gets a thumb of 500*10000/1000 = 5000.
			rang=(int)(e.TerWinHeight*10000/(len+e.TerWinHeight));
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		range=10000-rang;
		if(len==0 || e.BeginLine==0) val=0;
		else val=MulDiv(val,range,len);
		if(val>range) val=range;
		}
	if(val!=e.VerScrollPos || rang!=e.VerThumbSize)
		{
		// Keeps val+rang within the setValues maximum of 10000.
		if(val>10000-rang) val=10000-rang;
		// Marks the update as programmatic so handlers that check this flag can skip it.
		e.IgnoreScrollBarEvent=true;
		if(e.UseJBars)
			e.JVBar.setValues(val,rang,0,10000);
		else
			e.VBar.setValues(val,rang,0,10000);
		e.IgnoreScrollBarEvent=false;
		// Cached values let later calls skip setValues when nothing changed.
		e.VerScrollPos=val;
		e.VerThumbSize=rang;
		}
	}
if(e.TerArg.ShowHorBar && (e.HBar!=null || e.JHBar!=null))
	{
	// In page mode, or with word wrap and no horizontal scrolling allowed, the extent is the page
	// or wrap width; otherwise it is the widest visible line.
	if(e.TerArg.WordWrap && (e.TerArg.PageMode || !HScrollAllowed()) )
		{
		if(e.TerArg.PageMode)
			len=PageTextWidth();
		else
			len=(int)TerWrapWidth(e.CurLine,-1);
		if(len==0) rang=10000;
		else
			{
			// The horizontal origin snaps back to 0 when the content fits, the caret lies inside
			// the window and the line is not rotated.
			if(len<=e.TerWinWidth && e.TerWinOrgX>0 && ColToUnits(e.CurCol,e.CurLine,1024)<e.TerWinWidth && LineTextAngle(e.CurLine)==0)
				{
				e.TerWinOrgX=0; SetTerWindowOrg();
				e.WrapFlag=0;
				PaintTer();
				}
			rang=(int)(e.TerWinWidth*10000/len);
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		}
	else
		{
		len=0;
		for(i=e.BeginLine; i<=e.frame[0].ScrLastLine; ++i)
			{
			wid=(int)GetLineWidth(i,true,true);
			if(wid>len) len=wid;
			}
		if(len<=e.TerWinWidth && e.TerWinOrgX>0)
			{
			e.TerWinOrgX=0; SetTerWindowOrg();
			e.WrapFlag=0;
			PaintTer();
			}
		if(len==0) rang=10000;
		else
			{
			rang=(int)(e.TerWinWidth*10000/len);
			if(rang<e.MinThumbHt) rang=e.MinThumbHt;
			if(rang>10000) rang=10000;
			}
		}
	range=10000-rang;
	// visible is the scrollable width, forced to at least 1 to avoid dividing by zero: len 3000,
	// window 1000 and OrgX 500 give rang 3333, range 6667 and val 1666.
	visible=len-(int)e.TerWinWidth; if(visible<=0) visible=1;
	val=(int)e.TerWinOrgX*range/visible;

	// Pins the thumb to either end when the origin is at the limit.
	if(e.TerWinOrgX>=len-(int)e.TerWinWidth)
		val=range;
	if(e.TerWinOrgX==0)
		val=0;

	if(val!=e.HorScrollPos || rang!=e.HorThumbSize)
		{
		e.IgnoreScrollBarEvent=true;
		if(e.UseJBars)
			e.JHBar.setValues(val,rang,0,10000);
		else
			e.HBar.setValues(val,rang,0,10000);
		e.IgnoreScrollBarEvent=false;
		e.HorScrollPos=val;
		e.HorThumbSize=rang;
		}
	}
e.InSetScrollBars=false;
return(true);
}


@Override
boolean GetTabPos(int pfmt,TejTab tab,int x,boolean scr)
{
// With no line given, the list-level rule in GetTabPos2 never applies.
return(GetTabPos2(-1,pfmt,tab,x,scr,false));
}

@Override
boolean GetTabPos2(int line,int pfmt,TejTab tab,int x,boolean scr,boolean num_title_list)
{
int j,lft,tx,oldx,val,lft_scr2mar;
boolean lst;
CTc.ClsListLevel lev;
boolean indent_tab_ok;
boolean skip_indent_as_first_tab;
boolean newType8;
int tabpos,tabtype,tabflags;

lst=false;
tabflags=0;
skip_indent_as_first_tab=false;
indent_tab_ok=(!e.NoTabIndent);
newType8=false;
lev=new CTc.ClsListLevel(); lev.init();
oldx=x;
if(e.UseW2007Features && e.NoW2003Features && e.UseIndentBefTab)
	newType8=true;
e.CrTabPos=e.CrTabType=e.CrTabFlags=0;
// For a bulleted list line whose list level has CharAft 0, the left indent is not used as the
// first tab stop.
if(True(e.PfmtId[pfmt].flags&8) && line>=0 && True(e.text[line].flags&4) )
	{
	if(e.PfmtId[pfmt].BltId>0)
		{
		lev=GetListLevelPtr(e.TerBlt[e.PfmtId[pfmt].BltId].ls,e.TerBlt[e.PfmtId[pfmt].BltId].lvl);
		if(lev!=null)
			if(lev.CharAft==0) skip_indent_as_first_tab=true;
		}
	}

// In screen mode x is converted to twips; the loop then finds the first stop to the right of x.
if(scr) x=ScrToTwipsX(x)+1;
j=tab.count;
lft=e.PfmtId[pfmt].LeftIndentTwips;
if(scr && e.TerArg.FittedView)
    lft=ScrToTwipsX(TwipsToScrX(lft));

// The loop stops at the first stop right of x, or earlier when the left indent lies between x and
// that stop.
for(tx=0; tx<j; ++tx)
	{
	// the left indent acts as a tab stop before the next tab
	if(indent_tab_ok && lft<tab.pos[tx] && lft>x && !num_title_list)
		{
		lst=true;
		if(skip_indent_as_first_tab && tx==0) lst=false;
		if(lst) break;
		}

	if(indent_tab_ok && lft<tab.pos[tx] && lft>x && num_title_list && newType8)
		lst=true;

    if(Math.abs(lft-x)<10)
        {
        if(scr) lft_scr2mar=-ScrToTwipsX(3);
        else lft_scr2mar=-3;
        }

	if(tab.pos[tx]>x+0) break;
	}
if(lst)
	{
	tabpos=lft;
	tabtype=0;
	}
else if(tx<j)
	{
	tabpos=tab.pos[tx];
	tabtype=tab.type[tx];
	tabflags=tab.flags[tx];
	}
else
	{
	// past the last tab stop: use the default tab width
	if(e.DefTabWidth>0)
		{
		j=0;
		if(e.NoTabIndent) lft=-99999;
		while(true)
			{
			if(j>=lft)
				{
				if(lft>x)
					{
					j=lft;
					break;
					}
				if(j>x) break;
				}
			j+=e.DefTabWidth;
			}
		tabpos=j;
		}
	else
		tabpos=x;
	tabtype=0;
	}
if(scr)
	{
	val=tabpos;
	tabpos=TwipsToScrX(tabpos);
	// If rounding back to screen pixels lands on or left of the start while short of the twips
	// stop, one pixel is added so the tab still advances.
	if(tabpos<=oldx && ScrToTwipsX(tabpos)<val) ++tabpos;
	}

e.CrTabPos=tabpos;
e.CrTabType=tabtype;
e.CrTabFlags=tabflags;
return(true);
}

@Override
int GetTabWidth(int line,int tabnum,int x)
{
int width,val,j;

// Uses the precomputed width when tabw type bit 1 is set and tabnum is in range; otherwise the
// next default stop, e.g. DefTabWidth 720 and j 1000 give 1440, less the start x in screen units.
if(True(e.text[line].tabw) && True(e.text[line].tabw.type&1) && tabnum<e.text[line].tabw.count)
	width=e.text[line].tabw.width[tabnum];
else
	{
	if(e.DefTabWidth<=0) return(0);
	j=ScrToTwipsX(x+1);
	val=(int)(j/e.DefTabWidth+1)*e.DefTabWidth;
	width=(int)(TwipsToScrX(val)-x);
	}
return(width);
}

@Override
int GetSpaceAdj(int line,int spaces)
{
int width;

width=0;
// Justified spaces from JustSpaceIgnore up to JustSpaceCount get JustAdj extra, and the first
// JustCount of them one more: JustAdj 2 and JustCount 3 give 3,3,3,2,2.
if(True(e.text[line].tabw) && True(e.text[line].tabw.type&0x8080) &&
	spaces>=e.text[line].tabw.JustSpaceIgnore && spaces<e.text[line].tabw.JustSpaceCount)
	{
	width=e.text[line].tabw.JustAdj;
	if(spaces-(int)e.text[line].tabw.JustSpaceIgnore<e.text[line].tabw.JustCount)
		++width;
	}
return(width);
}

@Override
boolean DocFitsInWindow()
{
int i,total;


// Returns early as soon as the running height exceeds the window.
total=0;
for(i=0; i<e.TotalLines; ++i)
	{
	total+=ScrLineHeight(i,false);
	if(total>e.TerWinHeight) return(false);
	}
return(true);
}

@Override
boolean HScrollAllowed()
{
int j;


// Horizontal scrolling is allowed by flag 0x800 or by any paragraph format with pflags bit 0x10.
if(True(e.TerFlags&0x800))
	return(true);
for(j=0; j<e.TotalPfmts; ++j)
	if(True(e.PfmtId[j].pflags&0x10))
		return(true);
return(false);
}

@Override
int GetFirstWordWidth(int line,boolean scr)
{
int i,j,width;
boolean done;

done=false;
width=0;
// Adds character widths up to and including the first space, continuing onto following lines when
// a line has none; it stops at the last character of a line flagged 3. Zero-width and frame-font
// characters are skipped.
while(true)
    {
    if(done) break;
    short[] width_arr=GetLineCharWidth(line);
    if(width_arr==null) break;
    char[] ch=e.text[line].txt;
    short[] fmt=OpenCfmt(line);

	j=(int)e.text[line].len;

	for(i=0; i<j; ++i)
		{
		if(i==j-1 && True(e.text[line].flags&3))
			{
			done=true;
			break;
			}
		if(width_arr[i]==0) continue;
		if(True(e.TerFont[fmt[i]].style&0x80) && e.TerFont[fmt[i]].FrameType!=0) continue;
		if(e.InPrinting)
			width+=width_arr[i];
		else
			width+=ScrToUnitX(width_arr[i]);
		if(ch[i]==' ')
			{
			done=true;
			break;
			}
		}
    if(done) break;
    if(line+1<e.TotalLines) ++line;
    else break;
    }
	// The width is accumulated in units and converted to screen pixels only on request.
	if(scr) width=UnitToScrX(width);
	return(width);
}

public int TerGetLineWidth(int line)
{
if(!e.IsHandleCreated)
	e.TerCreateControl();
return(GetLineWidth(line,false,false));
}

public int TerGetLineWidth2(int line,boolean scr)
{
if(!e.IsHandleCreated)
	e.TerCreateControl();
return(GetLineWidth(line,false,scr));
}

@Override
int GetLineWidth(int line,boolean incl_space,boolean scr)
{
return(GetLineWidth2(line,false,incl_space,scr));
}

@Override
int GetLineWidth2(int line,boolean stop_at_tab,boolean incl_space,boolean scr)
{
int j,k,len,width,tabnum,spc,tabid,pf,first_tab_info_offset,width_delta;
short fmtid,curfmt;
short[] width_arr=null,fmt;
int char_flags,num_title_len;

// When set, every plain character gets a GetSpaceAdj adjustment, subtracted when tabw type bit
// 0x10000 is set.
if( (e.text[line].tabw!=null) && True(e.text[line].tabw.type&0x8000) && e.text[line].tabw.CharFlags!=null)
    char_flags=1;
else
    char_flags=0;

width=0; tabnum=0; spc=0;
if(line>=e.TotalLines) return(0);
if(e.text[line].len==0) return(0);

// Screen widths are used unless in print view and not printing.
if(!e.TerArg.PrintView) scr=true;
if(e.InPrinting) scr=true;

char[] ch=e.text[line].txt;
len=e.text[line].len;
// Unless incl_space is set, a trailing '\024', a paragraph, cell or '\017' marker and trailing
// spaces are excluded, stopping at a space that belongs to a field.
if(len>0 && !incl_space && ch[len-1]=='\024') --len;
if(len>0 && !incl_space && (ch[len-1]==e.ParaChar || ch[len-1]==e.CellChar || ch[len-1]=='\017')) --len;
if(!incl_space)
    for(; (len>0 && ch[len-1]==' '); --len)
        {
	    if(e.text[line].fmt==null) fmtid=e.text[line].UniFmt;
	    else fmtid=e.text[line].fmt[len-1];
	    if(e.TerFont[fmtid].FieldId!=0) break;
        }

num_title_len=len;
// num_title_len drops trailing tabs, so with stop_at_tab measuring ends at a typed tab in that
// trailing run.
if(stop_at_tab)
    {
    for(; (num_title_len>0 && ch[num_title_len-1]=='\t'); --num_title_len)
        {
        }
    }


if(len==0) return(0);
if(scr && null==(width_arr=GetLineCharWidth(line))) return(0);
// On lines with flag 0x20000000 the first tab has no entry in the tab table, so indexes into it
// are shifted by one.
if(True(e.text[line].flags&0x20000000)) tabnum++;
first_tab_info_offset=tabnum;

if(e.text[line].fmt==null)
	{
	fmtid=e.text[line].UniFmt;
	for(j=0; j<len; ++j)
		{
		if(scr)
			width+=width_arr[j];
		else
			width+=LwrCharWidth(fmtid,scr,ch[j]);
		}
	}
else
	{
	fmt=e.text[line].fmt;
	curfmt=fmt[0];
	for(j=0; j<len; ++j)
		{
		if(!e.UseLastTabAlignment && ch[j]=='\t' && stop_at_tab && tabnum>=first_tab_info_offset)
		    {
	        pf=e.text[line].pfmt;
	    	tabid=e.PfmtId[pf].TabId;
			k=tabnum-first_tab_info_offset;
			if(k<e.TerTab[tabid].count && e.TerTab[tabid].type[k]!=0)
			    {
    			if(j>=num_title_len)
			        break;
			    }
		    }
		if(scr)
			width+=width_arr[j];
		else
			{
			if(fmt[j]!=curfmt)
				{
				curfmt=fmt[j];
				}
			if(ch[j]=='\t')
				{
		 		// Tab width is found from the current width converted to screen pixels.
		 		width+=GetTabWidth(line,tabnum,UnitToScrX(width));
				++tabnum;
				}
			else if(ch[j]==' ' && True(e.text[line].tabw) && True(e.text[line].tabw.type&0x80) && JustifySpace(curfmt))
				{
				width+=LwrCharWidth(curfmt,scr,ch[j])+GetSpaceAdj(line,spc);
				++spc;
				}
			else
				{
				if(char_flags!=0)
			    	{
				    width_delta=GetSpaceAdj(line,spc);
				    if(True(e.text[line].tabw.type&0x10000))
				        width-=width_delta;
				    else
				        width+=width_delta;
				    ++spc;
				    }
				width+=LwrCharWidth(curfmt,scr,ch[j]);
				}
			}
		}
	}
return(width);
}

@Override
boolean TerJump()
{
terdlg_jump dp;
int res;

dp=new terdlg_jump(e);
if(!CallDialogBox(dp)) return(false);

res=e.DlgResult;
// A negative dialog result returns false without moving.
if(res<0) return(false);

TerPosLine(res);
return(true);
}

public int TerGetScreenRes(boolean horiz,boolean cur)
{
if(horiz)
	{
	if(cur) return(e.ScrResX);
	else	return(e.OrigScrResX);
	}
else
	{
	if(cur) return(e.ScrResY);
	else	return(e.OrigScrResY);
	}
}

public boolean TerScrToTwipsX(int x)
{
int val;

if(!e.IsHandleCreated)
	e.TerCreateControl();
// The point is made relative to the window and the horizontal origin, then converted to twips; in
// page mode it is made margin-relative, and the result is left in e.CrTwipsX.
val=ScrToTwipsX(x-e.TerWinRect.left+e.TerWinOrgX);

if(e.TerArg.PageMode)
	val=FrameToMargX(val);
e.CrTwipsX=val;
return(true);
}

public boolean TerScrToTwipsY(int y)
{
int val;

if(!e.IsHandleCreated)
	e.TerCreateControl();
val=ScrToTwipsY(y-e.TerWinRect.top+e.TerWinOrgY);
if(e.TerArg.PageMode)
	val=FrameToPageY(val);
e.CrTwipsY=val;
return(true);
}

@Override
boolean IsLineHidden(int j)
{
int k,fid;
short fmt[];

// A line is hidden only when every character's font has style bit 0x40; lines without a format
// array check UniFmt instead.
if(e.text[j].fmt==null)
	{
	fid=e.text[j].UniFmt;
	return(True(e.TerFont[fid].style&0x40));
	}

fmt=e.text[j].fmt;
k=(int)e.text[j].len;
for(fid=0; fid<k; ++fid)
	{
	if(False(e.TerFont[fmt[fid]].style&0x40))
		return(false);
	}
return(true);
}

/* Caret engagement: an engaged caret follows CurLine/CurCol; a disengaged caret stays at the
   absolute offset CaretPos while CurLine follows the scrolled view. */

/* Engage the caret again, as after a scroll; KeepHidden is not used. */
public boolean TerEngageCaret(boolean KeepHidden)
{
if(!e.IsHandleCreated) e.TerCreateControl();
if(!e.CaretEngaged) EngageCaret(-1);
return(true);
}

/* Engage the caret. A command (CmdId >= 0) first moves the cursor back to the caret's saved
   position; -1 keeps the current line and column, which the caller has already set. */
@Override
boolean EngageCaret(int CmdId)
{
if(!e.CaretEngaged && CmdId>=0)
	{
	AbsToRowCol(e.CaretPos,'C');
	e.CurRow=e.CurLine-e.BeginLine;
	e.PaintFlag=4;
	}
e.CaretEngaged=true;
e.CursHorzPos=-1;
return(true);
}

/* Leave the caret at its current text position while the view scrolls away from it. */
@Override
boolean DisengageCaret()
{
if(e.CaretEngaged)
	{
	e.CaretPos=RowColToAbs(e.CurLine,e.CurCol);
	e.CaretPage=e.CurPage;
	e.CaretEngaged=false;
	}
return(true);
}

/* A caret is used only with a window and without TFLAG2_NO_CARET. */
@Override
boolean UseCaret()
{
return(e.UseWin && False(e.TerFlags2&0x40));
}

/* Set the mouse cursor for the mouse position. reset asks for the text cursor, as when the paint
   format or the highlighter pen is cancelled. */
@Override
boolean TerSetCursorShape(MouseEvent ev, boolean reset)
{
Cursor cur;
int x,y,line,col,SaveMousePictFrame;
boolean SaveMouseOnTextLine;

if(!e.UseWin || True(e.TerFlags2&TFLAG2_NO_CURSOR_CHANGE)) return(true);

x=GetMouseX(ev);
y=GetMouseY(ev);
boolean InWin=x>=e.TerWinRect.left && x<e.TerWinRect.right && y>=e.TerWinRect.top && y<e.TerWinRect.bottom;
Cursor TextCur=(e.HBeamCur!=null)?e.HBeamCur:Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);

if(reset) cur=TextCur;
else if(e.WheelShowing) cur=e.WheelCur;
else if(e.PaintFontId>=0) cur=e.PaintCur;
else if(e.InHilighting) cur=e.PenCur;
else if(e.DraggingText)
	{
	if(!InWin) cur=e.DragOutCur;
	else if(ev.isControlDown()) cur=e.DragInCopyCur;
	else cur=e.DragInCur;
	}
else if(!InWin) cur=Cursor.getDefaultCursor();
else
	{
	cur=TextCur;
	// flat text coordinates, as TerMousePos makes them
	Point flat=new Point(x-e.TerWinRect.left+e.TerWinOrgX,y-e.TerWinRect.top+e.TerWinOrgY);
	if(GetHotSpotHit(flat))
		{
		int type=e.DragObj[e.CrObjectId].type;
		if(type==10 || type==11) cur=e.Table1Cur;          // cell width
		else if(type==12) cur=e.Table3Cur;                 // row height
		else if(type==3) cur=Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
		else if(type==1 || type==2 || type==13)
			{
			// handle order: left, right, top, bottom, then the corners
			final int[] SizeCur={Cursor.W_RESIZE_CURSOR,Cursor.E_RESIZE_CURSOR,Cursor.N_RESIZE_CURSOR,Cursor.S_RESIZE_CURSOR,
			                     Cursor.NW_RESIZE_CURSOR,Cursor.NE_RESIZE_CURSOR,Cursor.SW_RESIZE_CURSOR,Cursor.SE_RESIZE_CURSOR};
			if(e.CrHotSpot>=0 && e.CrHotSpot<SizeCur.length) cur=Cursor.getPredefinedCursor(SizeCur[e.CrHotSpot]);
			}
		}
	else if(e.ShowHyperlinkCursor)
		{
		// UnitsToLine resets these two mouse results; they belong to the last click
		SaveMouseOnTextLine=e.MouseOnTextLine;
		SaveMousePictFrame=e.MousePictFrame;
		line=UnitsToLine(flat.x,flat.y);
		e.MouseOnTextLine=SaveMouseOnTextLine;
		e.MousePictFrame=SaveMousePictFrame;
		if(line>=0 && line<e.TotalLines)
			{
			col=UnitsToCol(GetFlatX(flat.x,flat.y,line),line);
			if(col>=0 && col<e.text[line].len && link.IsHypertext(GetCurCfmt(line,col))) cur=e.HyperlinkCur;
			}
		}
	}

e.LinkCursShowing=cur==e.HyperlinkCur;          // a left click then follows the link (CCtl)
if(cur==null) cur=Cursor.getDefaultCursor();   // cursor images that were not loaded
if(e.getCursor()!=cur) e.setCursor(cur);
return(true);
}

/* Find the drag object hot spot under a point in flat text coordinates. The result is left in
   CrObjectId and CrHotSpot (-1 when none). */
@Override
boolean GetHotSpotHit(Point pt)
{
int i,k;
CTc.RECT rc;

e.CrObjectId=e.CrHotSpot=-1;
for(i=0;i<e.TotalDragObjs;i++)
	{
	if(!e.DragObj[i].InUse) continue;
	if(e.DragObj[i].IsHotPolygon)
		{
		// the four corners of the polygon are held in left/top of HotRect[0..3]
		Polygon poly=new Polygon();
		for(k=0;k<4;k++) poly.addPoint(e.DragObj[i].HotRect[k].left,e.DragObj[i].HotRect[k].top);
		if(poly.contains(pt))
			{
			e.CrObjectId=i;
			e.CrHotSpot=0;
			return(true);
			}
		continue;
		}
	for(k=0;k<e.DragObj[i].HotRectCount;k++)
		{
		rc=e.DragObj[i].HotRect[k];
		if(rc!=null && pt.x>=rc.left && pt.x<rc.right && pt.y>=rc.top && pt.y<rc.bottom)
			{
			e.CrObjectId=i;
			e.CrHotSpot=k;
			return(true);
			}
		}
	}
return(false);
}

/* Scroll horizontally so the caret column is in the window. */
@Override
void HorScrollCheck()
{
int x,max,OldOrgX;

if(!e.UseWin || !e.CaretEngaged || e.InPrintPreview) return;
if(e.CurLine<0 || e.CurLine>=e.TotalLines) return;

x=ColToUnits(e.CurCol,e.CurLine,0x400);
// a right-to-left line is drawn mirrored: keep the caret visible where it goes on that line
if(True(e.text[e.CurLine].flags2 & 0x20) && GetCaretXY(e.CurLine,e.CurCol,0)) x=e.CrX;
if(x>=e.TerWinOrgX && x<e.TerWinOrgX+e.TerWinWidth) return;

OldOrgX=e.TerWinOrgX;
e.TerWinOrgX=x-e.TerWinWidth/2;
// a wrapped document scrolls no further than its wrap width
if(e.TerArg.WordWrap && !e.TerArg.PageMode && !HScrollAllowed())
	{
	max=TerWrapWidth(e.CurLine,-1)-e.TerWinWidth;
	if(e.TerWinOrgX>max) e.TerWinOrgX=max;
	}
if(e.TerWinOrgX<0) e.TerWinOrgX=0;

if(e.TerWinOrgX!=OldOrgX)
	{
	SetTerWindowOrg();
	e.PaintFlag=4;
	}
}

/* Move the cursor off hidden text: backward when moving back or up, else forward. When that
   direction has no visible text the other one is tried; failing both, the position is kept. */
@Override
void AdjustHiddenPos()
{
int line=e.CurLine,col=e.CurCol;
boolean back=(e.CursDirection==2 || e.CursDirection==3);

if(line<0 || line>=e.TotalLines) return;
if(!HiddenText(GetCurCfmt(line,col))) return;

if(SkipHiddenText(back)) return;
e.CurLine=line;
e.CurCol=col;
if(SkipHiddenText(!back)) return;
e.CurLine=line;
e.CurCol=col;
}

/* Step the cursor one way until it is on visible text; false when the document ends first. */
boolean SkipHiddenText(boolean back)
{
int l,c;

while(true)
	{
	l=e.CurLine;
	c=e.CurCol;
	if(back) PrevTextPos();
	else NextTextPos();
	if(e.CurLine==l && e.CurCol==c) return(false);
	if(back && (e.CurLine>l || (e.CurLine==l && e.CurCol>c))) return(false);
	if(!back && (e.CurLine<l || (e.CurLine==l && e.CurCol<c))) return(false);
	if(!HiddenText(GetCurCfmt(e.CurLine,e.CurCol))) return(true);
	}
}

/* Move the cursor forward past any hidden text it sits on. */
@Override
boolean PosAfterHiddenText()
{
int l,c;

while(HiddenText(GetCurCfmt(e.CurLine,e.CurCol)))
	{
	l=e.CurLine;
	c=e.CurCol;
	NextTextPos();
	if(e.CurLine<l || (e.CurLine==l && e.CurCol<=c)) break;   // at the end of the text
	}
return(true);
}

/* Is the cursor in the first word of a continuation line (no blank or tab before it)? Such a
   word may move up to the previous line when text is deleted. */
@Override
boolean CursorOnFirstWord()
{
int i,len;
char[] t;

if(e.CurLine<=0 || e.CurLine>=e.TotalLines) return(false);
if(True(e.text[e.CurLine].flags&4) || True(e.text[e.CurLine-1].flags&3)) return(false);

t=e.text[e.CurLine].txt;
len=e.text[e.CurLine].len;
for(i=0;i<e.CurCol && i<len;i++)
	if(t[i]==' ' || t[i]=='\t') return(false);
return(true);
}
}
