/*
 * Places and sizes the text caret and converts between row/column positions and a single linear
 * character position. InitCaret and OurSetCaretPos both work out the caret line, top y and height
 * from the line's geometry, then call IsCaretVisible. IsCaretVisible decides visibility and also
 * creates, shows or destroys the caret. GetCaretXY and SetCaretPos then turn the column into
 * window coordinates. Results travel through shared editor fields on e (CrX/CrY, CrLine/CrCol,
 * CrSpcBef), so each helper's output must be read right after the call that sets it. RowColToAbs
 * and AbsToRowCol are inverses: both walk the lines with the same per-line span rules.
 */
package tej;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * All methods read and write the shared editor state in e, and several return their real result in
 * e.Cr* scratch fields rather than as a value.
 */
class CPos extends COp
   {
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

		    if (Units == 2) TwoOrg += CxAft + (w - CxAft - CxBef);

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
      }
  }
