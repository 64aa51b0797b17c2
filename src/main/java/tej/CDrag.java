/*
 * Handles every drag operation in the text area: moving or copying selected text inside the view
 * or through the platform's drag-and-drop, dropping external data and files, and resizing or
 * moving pictures, frames, check-box controls, table cells, rows, ruler indents and tabs. For
 * object drags, a Show... method builds a drag object in the shared DragObj table, holding its
 * outline, up to eight hot rectangles and points. TerDragObject then feeds each mouse move to a
 * type-specific Drag... method, and on release it calls DragApply, which writes the change into
 * the document. Outlines and hot spots are drawn by inversion, so each Draw... method toggles its
 * shape and a drawn flag, and erase and redraw calls must stay paired.
 */
package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;

class CDrag extends COp {
   public CDrag(Tej tParent) {
      super(tParent);
   }

   /**
    * Drops text dragged inside the view. The mouse point is first moved back by the cursor's
    * hot-spot offset: 10 pixels both ways for the move cursors, or 10 across and 14 down for the
    * copy cursor. It is then mapped to a line and column through a synthetic MouseEvent. Nothing
    * is inserted unless MouseOverShoot is a space and the drop lies outside the block. Every path
    * clears the highlight and DraggingText and repaints with PaintFlag 4, so the drag state ends
    * even when the drop is ignored.
    */
   @Override
   boolean DragText(int X, int Y) {  // drop the dragged text
      MouseEvent E;
      int CurPos;
      int EndPos, SPos;
      String Text;
      boolean CtrlKey;
      int SavedFlags;

      if (e.HilightType != 0) {
         if (e.getCursor() == e.DragOutCur || e.getCursor() == e.DragInCur) {
            Y -= 10;
            X -= 10;
         }
         else if (e.getCursor() == e.DragInCopyCur) {
            Y -= 14;
            X -= 10;
         }
         // A one-click MouseEvent built on the view stands in for a real mouse event, so
         // TerMousePos can set MouseLine and MouseCol from plain coordinates.
         E = new MouseEvent(e, 0, 0, 0, X, Y, 1, false);
         TerMousePos(E, true);
         if (e.MouseOverShoot == ' ') {
            NormalizeBlock();
            // Block ends and the drop point are turned into absolute positions so that a single
            // range test covers multi-line blocks.
            SPos = RowColToAbs(e.HilightBegRow, e.HilightBegCol);
            EndPos = RowColToAbs(e.HilightEndRow, e.HilightEndCol);
            CurPos = RowColToAbs(e.MouseLine, e.MouseCol);
            // SwapInts returns the first result and leaves the second in CrInt, so after this SPos
            // is never greater than EndPos.
            if (SPos > EndPos) {
               SPos = SwapInts(SPos, EndPos);
               EndPos = e.CrInt;
            }
            // a drop location within the dragged block does nothing
            if (CurPos < SPos || CurPos >= EndPos) {
               // With TerFlags4 bit 0x200000 set, a protected selection cancels the drag without
               // touching the text.
               if (True(e.TerFlags4&0x200000) && IsProtected(true, true))
                  e.DraggingText = false;
               else if (null != (Text = e.TerGetRtfSel())) {
                  e.CurLine = e.MouseLine;
                  e.CurCol = e.MouseCol;
                  // CanInsert is checked at the drop point only after the cursor has been set
                  // there, and a refused point just beeps.
                  if (!CanInsert(e.CurLine, e.CurCol))
                     beep();
                  else {
                     CtrlKey = (e.KeyEv.isControlDown());
                     // Only HilightType 2 without the Ctrl key is a move. Every other case copies,
                     // leaving the original block in place.
                     if (e.HilightType == 2 && !CtrlKey) {
                        // TerFlags is saved because bit 0x100 is set only for the deletion when
                        // TerFlags4 bit 0x400000 is on, and is restored at the end either way.
                        SavedFlags = e.TerFlags;
                        if (True(e.TerFlags4&0x400000))
                           e.TerFlags |= 0x100;
                        if (e.TerDeleteBlock(true)) {
                           // UndoRef is stepped back after the deletion, before the insertion
                           // below is recorded.
                           e.UndoRef--;
                           // A drop after the block moves left by the deleted length. Example:
                           // block 10 to 20 dropped at 30 lands at 20. A drop before the block
                           // keeps its position.
                           if (CurPos >= EndPos)
                              CurPos -= (EndPos - SPos);
                           // AbsToRowCol leaves its result in CrLine and CrCol, which become the
                           // new cursor.
                           AbsToRowCol(CurPos);
                           e.CurLine = e.CrLine;
                           e.CurCol = e.CrCol;
                        }
                        e.TerFlags = SavedFlags;
                     }

                     e.InsertRtfBuf(Text, e.CurLine, e.CurCol, false);

                     // Insertion can change the line count, so CurLine is clamped to the last line
                     // before it is used for scrolling.
                     if (e.CurLine >= e.TotalLines)
                        e.CurLine = e.TotalLines - 1;
                     // If the cursor is off screen, the window is re-centred on it. Example:
                     // WinHeight 20 and CurLine 100 with BeginLine 50 gives BeginLine 90 and
                     // CurRow 10.
                     if ((e.CurLine - e.BeginLine) >= e.WinHeight || (e.CurLine - e.BeginLine) < 0)
                        e.BeginLine = e.CurLine - e.WinHeight / 2;
                     if (e.BeginLine < 0)
                        e.BeginLine = 0;
                     e.CurRow = e.CurLine - e.BeginLine;
                     if (e.CurRow < 0)
                        e.CurRow = 0;
                  }
               }
            }
         }
      }
      e.HilightType = 0;
      e.DraggingText = false;
      e.PaintFlag = 4;
      PaintTer();
      return true;
   }

   /**
    * Starts a platform drag of the current selection. The modified counter is recorded first so
    * OleDragTextEnd can tell whether the drop inserted into this document. A drag that begins and
    * ends in the same table cell is trimmed, and if nothing is left no drag starts. The cursor
    * position and vertical scroll origin are stored in DragCursPos and DragWinOrgY, and InOleDrag
    * marks the drag as ours for ExternalDrop. If startDrag throws, InOleDrag is cleared again and
    * the method still returns true.
    */
   @Override
   boolean OleDragText(DragGestureEvent E) {
      e.SaveModifiedBefDrag = e.TerArg.modified;

      // A cid above zero on the first highlighted row means the selection starts in a table cell.
      // The trim below applies only when both ends lie in the same cid.
      if (e.HilightType != 0 && e.text[e.HilightBegRow].cid > 0) {
         if (e.text[e.HilightBegRow].cid == e.text[e.HilightEndRow].cid) {
            NormalizeBlock();
            // If the end sits at the length of a line that LineInfo reports with code 16, the end
            // column steps back one character, so that final character is left out of the drag.
            if (LineInfo(e.HilightEndRow, 16) && e.HilightEndCol == e.text[e.HilightEndRow].len) {
               if (e.HilightEndCol > 0)
                  e.HilightEndCol--;
            }
            // An empty block after trimming is not worth dragging, so the method returns with
            // nothing started.
            if (e.HilightBegRow == e.HilightEndRow && e.HilightBegCol == e.HilightEndCol)
               return true;
         }
      }

      if (True(e.TerFlags4&0x200000) && IsProtected(true, true))
         return true;

      // The transferable is built from the current state at this point, before the drag flags
      // below are reset.
      OurTransferable T = new OurTransferable(e);
      e.InOleDrag = true;
      e.TextDragged = false;
      e.DragCursorMoved = false;
      e.DragCursPos = RowColToAbs(e.CurLine, e.CurCol);
      e.DragWinOrgY = e.TerWinOrgY;
      try {
         E.startDrag(null, T, e.dsListener);
      }
      catch (Exception Ex)
      {
         e.InOleDrag = false;
      }
      return true;
   }


   /**
    * Finishes a platform drag on the source side. A failed drop only clears InOleDrag. A
    * successful one records in TextDragged whether the text was moved or copied. A successful move
    * with a live highlight deletes the original block, unless the view is read-only or the parent
    * vetoes it through the message pair around the deletion.
    */
   boolean OleDragTextEnd(DragSourceDropEvent E)  {
      int DropAction = E.getDropAction();

      // After a failed drop, InOleDrag is cleared and DraggingText is left as it is.
      if (!E.getDropSuccess()) {
         e.InOleDrag = false;
         return true;
      }

      e.InOleDrag = false;
      e.TextDragged = (DropAction == DnDConstants.ACTION_MOVE || DropAction == DnDConstants.ACTION_COPY);

      // a move removes the text from its old place
      if (DropAction == DnDConstants.ACTION_MOVE && e.HilightType != 0) {
         int SavedFlags;
         SavedFlags = e.TerFlags;
         // As in DragText, TerFlags bit 0x100 is set only for the deletion when TerFlags4 bit
         // 0x400000 is on, and the saved value is put back afterwards.
         if (True(e.TerFlags4&0x400000))
            e.TerFlags |= 0x100;
         if (!e.TerArg.ReadOnly) {
            // SkipCommand is cleared before the 2732 message so that the parent can set it to
            // cancel the deletion. The 2731 message is sent only after a deletion has happened.
            e.SkipCommand = false;
            e.SendMessageToParent(2732, 27, 0, false);
            if (!e.SkipCommand) {
               // A rise in the modified count since OleDragText means the drop inserted into this
               // same document. Only then is UndoRef stepped back before the delete.
               if (e.TerArg.modified > e.SaveModifiedBefDrag)
                  e.UndoRef--;

               e.TerDeleteBlock(true);
               e.SendMessageToParent(2731, 27, 0, false);
            }
         }
         e.TerFlags = SavedFlags;
      }
      e.DraggingText = false;
      return true;
   }


   /**
    * Receives a platform drop. The source may be this view or another program. The drop point
    * becomes MouseLine and MouseCol, and a point where text can't be inserted is rejected with a
    * beep. For a drag started here, two cases end early without inserting: the block is the lone
    * character of the first row of its cell, or the drop lands inside the block. Otherwise
    * FireTextDrop decides whether to accept the drop. The data is pasted through CopyFromClipboard
    * at the drop point. If FireTextDrop refuses, the drop is neither accepted nor rejected here.
    */
   @Override
   boolean ExternalDrop(DropTargetDropEvent E) {
      Point P;
      MouseEvent M;
      int SPos = 0, EndPos = 0, CurPos;
      boolean AppendAtEnd, Moving, Delete;
      P = E.getLocation();
      M = new MouseEvent(e, 0, 0, 0, P.x, P.y, 1, false);
      TerMousePos(M, false);

      if (!CanInsert(e.MouseLine, e.MouseCol)) {
         E.rejectDrop();
         beep();
         PaintTer();
      }
      else {
         if (e.InOleDrag && e.HilightType != 0) {
            NormalizeBlock();
            // This test applies only to a one-row block in a table cell whose row is one character
            // long and is reported by LineInfo code 16.
            if (e.text[e.HilightBegRow].cid > 0 && e.HilightBegRow == e.HilightEndRow) {
               if (e.text[e.HilightEndRow].len == 1) {
                  if (LineInfo(e.HilightEndRow, 16)) {
                     // Moving is true when that row is the first of its cell, either row 0 or with
                     // a previous row in another cell. In that case the drag is dropped without
                     // effect.
                     Moving = (e.HilightBegRow == 0) ? true : (e.text[e.HilightBegRow - 1].cid != e.text[e.HilightEndRow].cid);
                     if (Moving) {
                        e.HilightType = 0;
                        PaintTer();
                        return true;
                     }
                  }
               }
            }

            SPos = RowColToAbs(e.HilightBegRow, e.HilightBegCol);
            EndPos = RowColToAbs(e.HilightEndRow, e.HilightEndCol);
            CurPos = RowColToAbs(e.MouseLine, e.MouseCol);
            if (SPos > EndPos) {
               SPos = SwapInts(SPos, EndPos);
               EndPos = e.CrInt;
            }

            // Same half-open range test as in DragText: a drop from SPos up to but not including
            // EndPos is a no-op.
            if (CurPos >= SPos && CurPos < EndPos) {
               e.HilightType = 0;
               PaintTer();
               return true;   // drop location is within drag, do nothing
            }
         }
         e.CurLine = e.MouseLine;
         e.CurCol = e.MouseCol;

         CurPos = RowColToAbs(e.CurLine, e.CurCol);
         AppendAtEnd = false;
         // AppendAtEnd marks a drop at or past the end of a line. It is used below for the
         // reselection offset.
         if (e.CurCol >= e.text[e.CurLine].len) {
            AppendAtEnd = true;
         }

         Moving = e.InOleDrag && e.HilightType != 0;
         // Delete is true only for an internal move dropped before the block, because then the
         // paste shifts the block's absolute position forward.
         Delete = Moving && CurPos < SPos;

         if (e.FireTextDrop(e, E)) {
            E.acceptDrop(E.getDropAction());
            Transferable T = E.getTransferable();
            // CopyFromClipboard may change HilightType, so it is saved and put back so the dragged
            // block stays highlighted for the source side.
            int SaveHT = e.HilightType;
            // TerOpFlags bit 0x10000 is set only for the duration of the paste and is cleared
            // after the reselection.
            if (Delete)
               e.TerOpFlags |= 0x10000;
            CopyFromClipboard("", T);
            e.HilightType = SaveHT;
            if (Delete) {
               // the dragged block moved by the inserted length, select it again
               int NewPos = RowColToAbs(e.CurLine, e.CurCol);
               // The cursor's advance is the inserted length. Example: block 50 to 60, drop at 20,
               // five characters pasted: NewPos 25 gives a new block of 55 to 65.
               int NewBeg = SPos + (NewPos - CurPos);
               int NewEnd = EndPos + (NewPos - CurPos);
               // Without word wrap, an end-of-line drop into a document that doesn't start at 0
               // moves both ends back two positions.
               if (!e.TerArg.WordWrap && AppendAtEnd && NewBeg > 0) {
                  NewBeg -= 2;
                  NewEnd -= 2;
               }
               // AbsToRowCol is given 'B' and 'E' here to set the begin and end of the new block.
               AbsToRowCol(NewBeg, 'B');
               AbsToRowCol(NewEnd, 'E');
               e.TerOpFlags = ResetFlag(e.TerOpFlags, 0x10000);
            }
            E.dropComplete(true);
         }
      }
      return true;
   }



   /**
    * Inserts a dropped file, chosen by its extension. The name is upper-cased first, so
    * "photo.Jpg" matches ".JPG". RTF files are inserted through TerInsertRtfFile. Plain-text
    * extensions are read into memory and inserted as text. Image extensions go to
    * TerInsertPictureFile, and any count above zero is success. Any other extension, or a failed
    * RTF insert, returns false.
    */
   @Override
   boolean DropFile(String FName) {
      String U;
      boolean Ok = false;
      U = FName.toUpperCase();
      if (U.endsWith(".RTF")) {
         if (e.TerInsertRtfFile(FName, -1, 0, true))
            Ok = true;
      }
      if (!Ok) {
         // A failed RTF insert falls through to here, but ".RTF" matches none of these extensions,
         // so it still returns false.
         if (U.endsWith(".TXT") || U.endsWith(".BAT") || U.endsWith(".SYS")) {
            char arr[] = e.TerFileToMem(FName);
            String Text = new String(arr);
            Ok = e.InsertTerText(Text, true);
         }
         else if (U.endsWith(".BMP") || U.endsWith(".JPG") || U.endsWith(".JPEG") || U.endsWith(".PNG") || U.endsWith(".TIF") || U.endsWith(".GIF")) {
            // The second argument is true only when TerFlags6 bit 0x1000 is clear.
            Ok = (e.TerInsertPictureFile(FName, False(e.TerFlags6&0x1000), 0, true) > 0);
         }
      }
      return Ok;
   }

   /**
    * Handles one mouse step of an object drag. Lparam packs x in its low word and y in its high
    * word. The point is clamped to the view, and the change from the last point is passed to the
    * handler for the current object's type. The clamped change is added to TotalDeltaX and
    * TotalDeltaY, and MouseX and MouseY move to the clamped point. When ObjectDropped is set,
    * DragApply receives the totals and the final point, and the drag state is reset. With no
    * current object in use, only the totals are cleared and false is returned.
    */
   @Override
   boolean TerDragObject(int Lparam, boolean ObjectDropped) {
      int x, y;
      int Edge;

      if (e.CurDragObj < 0 || !e.DragObj[e.CurDragObj].InUse) {
         e.TotalDeltaX = 0;
         e.TotalDeltaY = 0;
         return false;
      }
      x = LOWORD(Lparam);
      y = HIWORD(Lparam);

      // a moved frame keeps a margin from the left and right window edges
      Edge = 0;
      // Only a frame being moved (type 3) keeps a margin of a tenth of ScrResX. Example: ScrResX
      // 800 keeps x between 80 and right minus 80.
      if (e.DragObj[e.CurDragObj].type == 3)
         Edge = e.ScrResX / 10;

      if (x < Edge)
         x = Edge;
      if (x > e.TerRect.right - Edge)
         x = e.TerRect.right - Edge;
      if (y < 0)
         y = 0;
      if (y > e.TerRect.bottom)
         y = e.TerRect.bottom;

      // The delta is taken from the clamped point, so motion past the view edge adds nothing to
      // the totals.
      int DeltaX = x - e.MouseX;
      int DeltaY = y - e.MouseY;
      e.TotalDeltaX += DeltaX;
      e.TotalDeltaY += DeltaY;
      // Types 5, 6 and 7 share DragRulerIndent, which moves whatever points the object holds. A
      // type not listed here only updates the mouse position and totals.
      if (e.DragObj[e.CurDragObj].type == 1)
         DragPictFrameSize(1, DeltaX, DeltaY);
      else if (e.DragObj[e.CurDragObj].type == 10)
         DragCellSize(DeltaX);
      else if (e.DragObj[e.CurDragObj].type == 12)
         DragRowSize(DeltaY);
      else if (e.DragObj[e.CurDragObj].type == 2)
         DragPictFrameSize(2, DeltaX, DeltaY);
      else if (e.DragObj[e.CurDragObj].type == 3)
         DragFrameMove(DeltaX, DeltaY);
      else if (e.DragObj[e.CurDragObj].type == 11)
         DragRowIndent(DeltaX);
      else if (e.DragObj[e.CurDragObj].type == 5)
         DragRulerIndent(DeltaX);
      else if (e.DragObj[e.CurDragObj].type == 6)
         DragRulerIndent(DeltaX);
      else if (e.DragObj[e.CurDragObj].type == 7)
         DragRulerIndent(DeltaX);
      else if (e.DragObj[e.CurDragObj].type == 8)
         DragRulerTab(DeltaX, y);
      else if (e.DragObj[e.CurDragObj].type == 13)
         DragControlSize(DeltaX, DeltaY);
      e.MouseX += DeltaX;
      e.MouseY += DeltaY;

      if (ObjectDropped) {
         DragApply(e.TotalDeltaX, e.TotalDeltaY, x, y);
         // CurDragObj -1 means no drag is in progress. TerDragObject checks this at the start of
         // each step.
         e.CurDragObj = -1;
         e.TotalDeltaX = 0;
         e.TotalDeltaY = 0;
      }
      return true;
   }

   /**
    * Chooses which handles to show for a picture or frame font id. A font whose paragraph frame
    * has flag 0x100 shows frame handles for the frame it is displayed in, if any. Otherwise, when
    * TerFlags bit 0x1000000 is clear, picture handles appear only for HilightType 2, and any other
    * highlight clears PictureClicked. The method returns true on every path.
    */
   @Override
   boolean ShowPictOrFrameDragObjects(int FontId) {
      int FrameId;
      int ParaFID = e.TerFont[FontId].ParaFID;
      if (ParaFID > 0 && True(e.ParaFrame[ParaFID].flags&0x100)) {
         FrameId = e.TerFont[FontId].DispFrame;
         if (FrameId >= 0)
            ShowFrameDragObjects(FrameId, ParaFID);
      }
      else if (False(e.TerFlags & 0x1000000)) {
         if (e.HilightType == 2)
            ShowPictureDragObjects(FontId);
         else
            e.PictureClicked = false;
      }
      return true;
   }


   /**
    * Builds the type-1 drag object for resizing picture id1, with eight hot squares: four edge
    * midpoints and four corners. Nothing is built in read-only mode. If this picture already owns
    * the current drag object, that object is kept. Otherwise any shown picture outline is inverted
    * off and all objects of types 1 to 3 are freed first. The picture's size in twips is kept in
    * UndoInt1 and UndoInt2, and its paragraph frame in UndoParaFrame, before the outline is drawn.
    */
   @Override
   boolean ShowPictureDragObjects(int id1) {
      CTc.RECT R = new CTc.RECT();
      if (e.TerArg.ReadOnly)
         return true;
      if (e.PictureHilighted) {
         if (e.CurDragObj >= 0 && e.DragObj[e.CurDragObj].InUse) {
            // Returning here keeps the existing handles and outline instead of toggling them off
            // and building them again.
            if (e.DragObj[e.CurDragObj].type == 1 && e.DragObj[e.CurDragObj].id1 == id1)
               return true;
         }

         DrawDragPictRect();
         DeleteDragObjects(1, 3);
      }

      int objdrag = GetDragObjectSlot();
      if (objdrag < 0)
         return false;
      e.DragObj[objdrag].InUse = true;
      e.DragObj[objdrag].type = 1;
      e.DragObj[objdrag].id1 = id1;
      e.DragObj[objdrag].HotRectCount = 8;

      // The twips size is saved before any drag step changes it.
      e.UndoInt1 = e.TerFont[id1].PictWidth;
      e.UndoInt2 = e.TerFont[id1].PictHeight;

      int PicWidth = TwipsToScrX(e.TerFont[id1].PictWidth);
      int PicHeight = TwipsToScrY(e.TerFont[id1].PictHeight);
      // The aspect ratio is set only for a positive height, so a zero-height picture leaves it at
      // the object's default.
      if (PicHeight > 0) {
         e.DragObj[objdrag].AspectRatio = PicWidth / (double)PicHeight;
      }
      // PictX and PictY are offset by the window origin to match the coordinates the outline is
      // drawn in.
      int Y = e.TerFont[id1].PictY + e.TerWinOrgY;
      int X = e.TerFont[id1].PictX + e.TerWinOrgX;
      R.left = X;
      R.right = X + PicWidth;
      R.top = Y;
      R.bottom = Y + PicHeight;
      int fram = e.TerFont[id1].InFrame;
      // Inside a rotated frame only the rectangle's corner moves. X and Y are taken from the
      // rotated rectangle so the hot squares follow it, but they keep the unrotated width and
      // height.
      if (fram >= 0 && fram < e.TotalFrames && GetFrameTextAngle(fram) != 0) {
         R = RotateOneDragRect(R, id1);
         X = R.left;
         Y = R.top;
      }

      e.DragObj[objdrag].ObjRect = R.copy();

      // The hot squares are 100 twips on a side in screen units. Example: if that converts to 7
      // pixels, a picture at X 100 and 200 wide puts the right handle from 293 to 300.
      int HotWidth = TwipsToScrX(100);
      int HotHeight = TwipsToScrY(100);

// left edge, centered vertically
      R.left = X;
      R.right = R.left + HotWidth;
      R.top = Y + (PicHeight - HotHeight) / 2;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[0] = R.copy();

// right edge, centered vertically
      R.left = X + PicWidth - HotWidth;
      R.right = R.left + HotWidth;
      R.top = Y + (PicHeight - HotHeight) / 2;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[1] = R.copy();

// top, centered horizontally
      R.left = X + (PicWidth - HotWidth) / 2;
      R.right = R.left + HotWidth;
      R.top = Y;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[2] = R.copy();

// bottom, centered horizontally
      R.left = X + (PicWidth - HotWidth) / 2;
      R.right = R.left + HotWidth;
      R.top = Y + PicHeight - HotHeight;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[3] = R.copy();

// corners: top left, top right, bottom left, bottom right
      R.left = X;
      R.right = R.left + HotWidth;
      R.top = Y;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[4] = R.copy();

      R.left = X + PicWidth - HotWidth;
      R.right = R.left + HotWidth;
      R.top = Y;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[5] = R.copy();

      R.left = X;
      R.right = R.left + HotWidth;
      R.top = Y + PicHeight - HotHeight;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[6] = R.copy();

      R.left = X + PicWidth - HotWidth;
      R.right = R.left + HotWidth;
      R.top = Y + PicHeight - HotHeight;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[7] = R.copy();
      DrawDragPictRect();

      // The paragraph frame is copied only when the picture has one (ParaFID above zero).
      if (e.TerFont[id1].ParaFID > 0)
         e.UndoParaFrame = e.ParaFrame[e.TerFont[id1].ParaFID].copy();
      // A picture with FrameType 3 also gets a type-3 move object, built through
      // ShowFrameMoveObjects with the picture id.
      if (e.TerFont[id1].FrameType == 3)
         ShowFrameMoveObjects(-1, id1);
      return true;
   }

   /**
    * Moves R1's top-left corner through the frame's rotation while keeping its width and height.
    * At 270 degrees the rotated point becomes the right edge, so left is pulled back by the width.
    * At 90 degrees it becomes the bottom, so top is pulled up by the height. R1 is changed in
    * place and also returned.
    */
   CTc.RECT RotateOneDragRect(CTc.RECT R1, int PictId) {
      int w, h;
      int frame_id = e.TerFont[PictId].InFrame;
      int TextAngle = GetFrameTextAngle(frame_id);
      w = R1.right - R1.left;
      h = R1.bottom - R1.top;
      int X2 = FrameRotateX(R1.left, R1.top, frame_id);
      int Y2 = FrameRotateY(R1.left, R1.top, frame_id);
      R1.left = X2;
      if (TextAngle == 270)
         R1.left -= w;
      R1.right = R1.left + w;
      R1.top = Y2;
      if (TextAngle == 90)
         R1.top -= h;
      R1.bottom = R1.top + h;
      return R1;
   }


   /**
    * Builds the type-2 resize object for a frame. fram_id indexes the displayed frame, and FrameId
    * the paragraph frame, which is taken from the displayed frame when negative. A line frame
    * (flag 0x100) gets two handles at its end points, and other frames get four at their edge
    * midpoints. Nothing happens while frame tabs are already shown or in read-only mode. A type-3
    * move object is added last for the same frame.
    */
   @Override
   boolean ShowFrameDragObjects(int fram_id, int FrameId) {
      int Left = 0, Top = 0, FrameWidth = 0, FrameHeight = 0;
      int X = 0, Y = 0, X2 = 0, Y2 = 0, AddedBorderSpace;
      CTc.RECT R = new CTc.RECT(), R2 = new CTc.RECT();
      int objdrag;
      int HotWidth, HotHeight;
      boolean PolygonImage;

      if (e.FrameTabsHilighted)
         return true;

      if (e.TerArg.ReadOnly)
         return true;

      objdrag = GetDragObjectSlot();
      if (objdrag < 0)
         return false;

      if (FrameId < 0)
         FrameId = e.frame[fram_id].ParaFrameId;
      // The paragraph frame is copied before dragging so the undo step keeps its old geometry.
      e.UndoParaFrame = e.ParaFrame[FrameId].copy();

      e.DragObj[objdrag].InUse = true;
      e.DragObj[objdrag].type = 2;
      e.DragObj[objdrag].id1 = FrameId;

      PolygonImage = (True(e.ParaFrame[FrameId].flags&0x100));
      if (PolygonImage)
         e.DragObj[objdrag].HotRectCount = 2;
      else
         e.DragObj[objdrag].HotRectCount = 4;

      int dd = e.frame[fram_id].width;
      int dd2 = e.frame[fram_id].height;
      // AddedBorderSpace is taken off both sides of the size and added to the origin. Example: a
      // frame 300 wide with 10 of border space gives an outline 280 wide starting 10 in.
      AddedBorderSpace = UnitToScrY(e.frame[fram_id].AddedBorderSpace);
      if (AddedBorderSpace > 0) {
         dd -= (2 * AddedBorderSpace);
         dd2 -= (2 * AddedBorderSpace);
      }
      // The ratio uses the inner size and is set only when the inner height is positive.
      if (dd2 > 0)
         e.DragObj[objdrag].AspectRatio = dd / (double)dd2;
      if (PolygonImage) { // line: the end points are the object
         // GetLinePoints leaves the line's ends in CrX1, CrY1, CrX2 and CrY2.
         GetLinePoints(fram_id, 0, 0, 0, 0);
         X = e.CrX1;
         Y = e.CrY1;
         X2 = e.CrX2;
         Y2 = e.CrY2;
         e.DragObj[objdrag].ObjPointCount = 2;
         e.DragObj[objdrag].ObjPoint[0] = new Point(X, Y);
         e.DragObj[objdrag].ObjPoint[1] = new Point(X2, Y2);

         // original end points, kept for DragApplyLineSize
         e.DragObj[objdrag].ObjPoint[2] = new Point(X, Y);
         e.DragObj[objdrag].ObjPoint[3] = new Point(X2, Y2);
      }
      else {
         Left = e.frame[fram_id].x + AddedBorderSpace;
         Top = e.frame[fram_id].y + AddedBorderSpace;
         FrameWidth = dd;
         FrameHeight = dd2;
         e.DragObj[objdrag].ObjRect.left = Left;
         e.DragObj[objdrag].ObjRect.top = Top;
         e.DragObj[objdrag].ObjRect.right = e.DragObj[objdrag].ObjRect.left + FrameWidth;
         e.DragObj[objdrag].ObjRect.bottom = e.DragObj[objdrag].ObjRect.top + FrameHeight;
      }

      HotWidth = TwipsToScrX(100);
      HotHeight = TwipsToScrY(100);
      // Side handles are three fifths of the hot size thick. Example: with a hot size of 10 pixels
      // they are 6 thick, set one pixel inside the outline.
      int AdiHot = HotWidth*3/5;
      int AdiHotH = HotHeight*3/5;

      // For a line, handle 0 starts at the first end and extends right, and handle 1 ends at the
      // second end.
      if (PolygonImage) {
         R.left = X ;
         R.top = Y - HotHeight / 2;
      }
      else {
         R.left = Left + 1;
         R.top = Top + (FrameHeight - HotHeight) / 2;
      }
      R.right = R.left + AdiHot;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[0] = R.copy();

      if (PolygonImage) {
         R2.left = X2 - AdiHot;
         R2.top = Y2 - HotHeight / 2;
      }
      else {
         R2.left = Left + FrameWidth - AdiHot - 1;
         R2.top = Top + (FrameHeight - HotHeight) / 2;
      }
      R2.right = R2.left + AdiHot;
      R2.bottom = R2.top + HotHeight;
      e.DragObj[objdrag].HotRect[1] = R2.copy();

      if (!PolygonImage) {
// top edge, centered horizontally
         R2.left = Left + (FrameWidth - HotWidth) / 2;
         R2.right = R2.left + HotWidth;
         R2.top = Top +  1;
         R2.bottom = R2.top + AdiHotH;
         e.DragObj[objdrag].HotRect[2] = R2.copy();
// bottom edge, centered horizontally
         R2.left = Left + (FrameWidth - HotWidth) / 2;
         R2.right = R2.left + HotWidth;
         R2.top = Top + FrameHeight - AdiHotH - 1;
         R2.bottom = Top + FrameHeight - 1;
         e.DragObj[objdrag].HotRect[3] = R2.copy();
      }

      // The move object is built with the frame's picture id when there is one, and with -1
      // otherwise.
      if (e.ParaFrame[FrameId].pict > 0)
         ShowFrameMoveObjects(fram_id, e.ParaFrame[FrameId].pict);
      else
         ShowFrameMoveObjects(fram_id, -1);
      return true;
   }


   /**
    * Builds the type-13 resize object for an embedded control, only when the component's toString
    * contains "checkbox" in any case. Controls that don't match return true without an object. The
    * four hot strips lie just outside the control, one along each side, each as long as that side
    * and 100 twips thick. id2 stays at its default, and DrawDragControlRect later uses it as the
    * shown-outline flag.
    */
   @Override
   boolean ShowControlDragObjects(int FontId) {
      int Y, X, HotWidth,HotHeight;
      int objdrag;
      CTc.RECT R = new CTc.RECT();
      if (e.TerFont[FontId].ctl == null)
         return true;
      String s2 = e.TerFont[FontId].ctl.toString().toLowerCase();

      if (s2.indexOf("checkbox") < 0)
         return true;

      objdrag = GetDragObjectSlot();
      if (objdrag < 0)
         return false;

      e.DragObj[objdrag].InUse = true;
      e.DragObj[objdrag].type = 13;
      e.DragObj[objdrag].id1 = FontId;
      e.DragObj[objdrag].HotRectCount = 4;

      int PicWidth = TwipsToScrX(e.TerFont[FontId].PictWidth);
      int PicHeight = TwipsToScrY(e.TerFont[FontId].PictHeight);
      if (PicHeight > 0)
         e.DragObj[objdrag].AspectRatio = PicWidth / (double)PicHeight;
      Y = e.TerFont[FontId].PictY + e.TerWinOrgY;
      e.DragObj[objdrag].ObjRect.top = Y;
      e.DragObj[objdrag].ObjRect.bottom = e.DragObj[objdrag].ObjRect.top + PicHeight;
      X = e.TerFont[FontId].PictX + e.TerWinOrgX;
      e.DragObj[objdrag].ObjRect.left = X;
      e.DragObj[objdrag].ObjRect.right = e.DragObj[objdrag].ObjRect.left + PicWidth;

      HotWidth = TwipsToScrX(100);
      HotHeight = TwipsToScrY(100);

      R.left = X - HotWidth;
      R.right = R.left + HotWidth;
      R.top = Y ;
      R.bottom = R.top + PicHeight;
      e.DragObj[objdrag].HotRect[0] = R.copy();

      R.left = X + PicWidth;
      R.right = R.left + HotWidth;
      R.top = Y ;
      R.bottom = R.top + PicHeight;
      e.DragObj[objdrag].HotRect[1] = R.copy();

      R.left = X;
      R.right = R.left + PicWidth;
      R.top = Y - HotHeight;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[2] = R.copy();

      R.left = X;
      R.right = R.left + PicWidth;
      R.top = Y + PicHeight;
      R.bottom = R.top + HotHeight;
      e.DragObj[objdrag].HotRect[3] = R.copy();

      return true;
   }


   /**
    * Builds the type-3 object used to move a frame, or a picture's frame when ForPict is above
    * zero. For a picture the displayed frame and paragraph frame come from the picture's font
    * entry, and the object becomes the current drag object. A line frame gets a four-point hot
    * polygon around the line. A picture with ShapeType 0 or 75 uses its own outline as every hot
    * area. Any other frame gets four strips outside its edges. FrameRectHilighted is cleared and
    * the tabs are then toggled on.
    */
   @Override
   boolean ShowFrameMoveObjects(int fram_id, int ForPict) {
      int X, Y, Width, Height, x1 = 0, x2 = 0, y1 = 0, y2 = 0, HotHeight, HotWidth;
      CTc.RECT R = new CTc.RECT();
      int objdrag;
      int F;
      boolean p;
      objdrag = GetDragObjectSlot();
      if (objdrag < 0)
         return false;

      if (ForPict > 0)
         fram_id = e.TerFont[ForPict].DispFrame;
      F = e.frame[fram_id].ParaFrameId;
      if (ForPict > 0 && e.TerFont[ForPict].ParaFID > 0)
         F = e.TerFont[ForPict].ParaFID;
      X = e.frame[fram_id].x;
      Y = e.frame[fram_id].y;
      Width = e.frame[fram_id].width;
      Height = e.frame[fram_id].height;
      HotWidth = TwipsToScrX(100);
      HotHeight = TwipsToScrY(100);
      p = (True(e.ParaFrame[F].flags&0x100));
      e.DragObj[objdrag].InUse = true;
      e.DragObj[objdrag].type = 3;
      // id1 is always the displayed frame's ParaFrameId. It can differ from F, which holds the
      // picture's own ParaFID when that is set.
      e.DragObj[objdrag].id1 = e.frame[fram_id].ParaFrameId;
      e.DragObj[objdrag].HotRectCount = 4;
      if (p) {
         GetLinePoints(fram_id, 0, 0, 0, 0);
         x1 = e.CrX1;
         y1 = e.CrY1;
         x2 = e.CrX2;
         y2 = e.CrY2;
         e.DragObj[objdrag].ObjPointCount = 2;
         e.DragObj[objdrag].ObjPoint[0] = new Point(x1, y1);
         e.DragObj[objdrag].ObjPoint[1] = new Point(x2, y2);
      }
      else {
         e.DragObj[objdrag].ObjRect.left = X;
         e.DragObj[objdrag].ObjRect.top = Y;
         e.DragObj[objdrag].ObjRect.right = e.DragObj[objdrag].ObjRect.left + Width;
         e.DragObj[objdrag].ObjRect.bottom = e.DragObj[objdrag].ObjRect.top + Height;
      }
      if (p) {
          // hot area is a polygon around the line
          e.DragObj[objdrag].IsHotPolygon = true;
          // Here HotRect[i].left and top hold polygon vertices, not rectangles: two points beside
          // each end, offset by the hot width.
          e.DragObj[objdrag].HotRect[0].left = x1+HotWidth;
          e.DragObj[objdrag].HotRect[0].top = y1-HotWidth;
          e.DragObj[objdrag].HotRect[1].left = x1+HotWidth;
          e.DragObj[objdrag].HotRect[1].top = y1+HotWidth;
          e.DragObj[objdrag].HotRect[2].left = x2-HotWidth;
          e.DragObj[objdrag].HotRect[2].top = y2+HotWidth;
          e.DragObj[objdrag].HotRect[3].left = x2-HotWidth;
          e.DragObj[objdrag].HotRect[3].top = y2-HotWidth;
      }
      else if (ForPict > 0 && (e.ParaFrame[F].ShapeType == 0 || e.ParaFrame[F].ShapeType == 75)) {
         // All four entries are set to the ObjRect object itself, not copies, so they share its
         // values.
         e.DragObj[objdrag].HotRect[0] = e.DragObj[objdrag].ObjRect;
         e.DragObj[objdrag].HotRect[1] = e.DragObj[objdrag].ObjRect;
         e.DragObj[objdrag].HotRect[2] = e.DragObj[objdrag].ObjRect;
         e.DragObj[objdrag].HotRect[3] = e.DragObj[objdrag].ObjRect;
      }
      else {
        // left, right, top and bottom strips outside the frame
        R.left = X - HotWidth;
        R.right = X;
        R.top = Y;
        R.bottom = R.top + Height;
        e.DragObj[objdrag].HotRect[0] = R.copy();

        R.left = X + Width;
        R.right = R.left + HotWidth;
        R.top = Y;
        R.bottom = R.top + Height;
        e.DragObj[objdrag].HotRect[1] = R.copy();

        // The top and bottom strips run one hot width past each side, so they also cover the
        // corners.
        R.left = X - HotWidth;
        R.right = X + Width + HotWidth;
        R.top = Y - HotHeight;
        R.bottom = Y;
        e.DragObj[objdrag].HotRect[2] =  R.copy();

        R.left = X - HotWidth;
        R.right = X + Width + HotWidth;
        R.top = Y + Height;
        R.bottom = R.top + HotHeight;
        e.DragObj[objdrag].HotRect[3] =  R.copy();
      }
      e.FrameRectHilighted = false;
      DrawDragFrameTabs();
      if (ForPict > 0)
         e.CurDragObj = objdrag;
      return true;
   }


   /**
    * Handles one mouse step of a picture (id2 1) or frame (id2 2) resize. The old outline is first
    * toggled off. The edge or corner under CurHotSpot is then moved by the delta and the outline
    * drawn again. A frame also gets its new width and height stored in twips at once. When the
    * aspect ratio is kept, one delta is recomputed from the other and a second pass moves the
    * matching edge. A frame with flags2 bit 0x8000 is not resized.
    */
   @Override
   boolean DragPictFrameSize(int id2, int DeltaX, int DeltaY) {     // size frame and pict
      int R, Width = 0, Height = 0, id1;
      int AbsWidth, AbsHeight;
      double ar;
      boolean Control2, IsPoly;

      id1 = e.DragObj[e.CurDragObj].id1;
      if (id2 == 2 && True(e.ParaFrame[id1].flags2&0x8000))
         return true;
      // IsPoly marks a line frame, or a picture whose paragraph frame is a line. Its handles move
      // end points instead of edges, and no size is stored for it.
      IsPoly = (id2 == 2 && True(e.ParaFrame[id1].flags&0x100));
      if (id2 == 1) {
         R = e.TerFont[id1].ParaFID;
         if (R > 0 && True(e.ParaFrame[R].flags&0x100))
            IsPoly = true;
      }
// first remove the old outline
      if (id2 == 1 && e.PictureHilighted)
         DrawDragPictRect();
      if (id2 == 2) {
         if (e.FrameTabsHilighted)
            DrawDragFrameTabs();

         if (e.FrameRectHilighted)
            DrawDragFrameRect();
      }
      boolean ShiftKey = e.KeyEv.isShiftDown();
      Control2 = false;
      // Corner handles 4 to 7 always keep the ratio. A picture keeps it when TerFlags bit 0x20000
      // is set or Shift is held, and a non-line frame when TerFlags bit 0x40000 is set.
      if (e.CurHotSpot >= 4 && e.CurHotSpot <= 7) {
         Control2 = true;   // corner handles keep the aspect ratio
      }
      else {
         if (id2 == 1 && (True(e.TerFlags&0x20000) || ShiftKey))
            Control2 = true;
         if (id2 == 2 && True(e.TerFlags&0x40000) && !IsPoly)
            Control2 = true;
      }
      if (Control2) {
         AbsWidth = Math.abs(e.DragObj[e.CurDragObj].ObjRect.right - e.DragObj[e.CurDragObj].ObjRect.left);
         AbsHeight = Math.abs(e.DragObj[e.CurDragObj].ObjRect.bottom - e.DragObj[e.CurDragObj].ObjRect.top);
         ar = e.DragObj[e.CurDragObj].AspectRatio;

         // Side handles derive the vertical delta from the new width. Example: width 200, height
         // 100, ratio 2.0, DeltaX 20 gives DeltaY = 220/2 - 100 = 10. Top and bottom handles
         // derive DeltaX from the new height the same way.
         if (e.CurHotSpot == 0 || e.CurHotSpot == 1)
            DeltaY = (ar == 0 ? Height : (int)((AbsWidth + DeltaX) / ar)) - AbsHeight;
         else
            DeltaX = (ar == 0 ? Width : (int)((AbsHeight + DeltaY) * ar)) - AbsWidth;
      }

      // with a kept aspect ratio, a second pass also moves the matching edge
      int SaveHotSpot = e.CurHotSpot;
      for (int Pass = 0; Pass < 2; Pass++) {
         if (Pass == 1) {
            if (!Control2)
               break;
            // Left pairs with top and right with bottom. The left-to-top and top-to-left switches
            // negate the delta they pass on, while right and bottom keep its sign.
            if (e.CurHotSpot == 0) {
               e.CurHotSpot = 2;
               DeltaY = -DeltaY;
            }
            else if (e.CurHotSpot == 2) {
               e.CurHotSpot = 0;
               DeltaX = -DeltaX;
            }
            else if (e.CurHotSpot == 1) {
               e.CurHotSpot = 3;
            }
            else if (e.CurHotSpot == 3) {
               e.CurHotSpot = 1;
            }
         }

         if (e.CurHotSpot == 0) {
            e.DragObj[e.CurDragObj].ObjRect.left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
            if (IsPoly) {
               e.DragObj[e.CurDragObj].ObjPoint[0].x += DeltaX;
               e.DragObj[e.CurDragObj].ObjPoint[0].y += DeltaY;
               e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
               e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
            }
         }
         if (e.CurHotSpot == 1) {
            e.DragObj[e.CurDragObj].ObjRect.right += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
            if (IsPoly) {
               e.DragObj[e.CurDragObj].ObjPoint[1].x += DeltaX;
               e.DragObj[e.CurDragObj].ObjPoint[1].y += DeltaY;
               e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
               e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
            }
         }
         if (e.CurHotSpot == 2) {
            e.DragObj[e.CurDragObj].ObjRect.top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
         }

         if (e.CurHotSpot == 3) {
            e.DragObj[e.CurDragObj].ObjRect.bottom += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
         }


// corner handles, only for a picture
         if (e.CurHotSpot == 4) {
            e.DragObj[e.CurDragObj].ObjRect.left -= DeltaX;
            e.DragObj[e.CurDragObj].ObjRect.top += DeltaY;

            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left -= DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right -= DeltaX;
            break;
         }
         if (e.CurHotSpot == 5) {
            e.DragObj[e.CurDragObj].ObjRect.right += DeltaX;
            e.DragObj[e.CurDragObj].ObjRect.top += DeltaY;

            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
            break;
         }
         if (e.CurHotSpot == 6) {
            e.DragObj[e.CurDragObj].ObjRect.left -= DeltaX;
            e.DragObj[e.CurDragObj].ObjRect.bottom += DeltaY;

            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left -= DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right -= DeltaX;
            break;
         }
         if (e.CurHotSpot == 7) {
            e.DragObj[e.CurDragObj].ObjRect.right += DeltaX;
            e.DragObj[e.CurDragObj].ObjRect.bottom += DeltaY;

            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
            break;
         }

      }

      e.CurHotSpot = SaveHotSpot;

      // The stored size has a floor of 120 twips, but the outline itself is left as dragged.
      if (!IsPoly) {
         Width = e.DragObj[e.CurDragObj].ObjRect.right -
          e.DragObj[e.CurDragObj].ObjRect.left;
         Height = e.DragObj[e.CurDragObj].ObjRect.bottom -
          e.DragObj[e.CurDragObj].ObjRect.top;
         if (Width < TwipsToScrX(120))
            Width = TwipsToScrX(120);
         if (Height < TwipsToScrY(120))
            Height = TwipsToScrY(120);
      }


      if (id2 == 1)
         DrawDragPictRect();
      else {
         if (!IsPoly) {
            e.ParaFrame[id1].width = ScrToTwipsX(Width);
            int hh = ScrToTwipsY(Height);
            // The new height is written to both height and MinHeight.
            e.ParaFrame[id1].MinHeight = e.ParaFrame[id1].height = hh;
            if (e.ParaFrame[id1].TextAngle > 0)
               e.ParaFrame[id1].height = e.ParaFrame[id1].MinHeight;
         }
         DrawDragFrameTabs();
         DrawDragFrameRect();
      }
      e.TerArg.modified++;
      return true;
   }

   /**
    * Handles one mouse step of a frame move. The outline is toggled off and the frame's rectangle
    * or line points shifted by the delta. The first in-use picture or frame resize object then
    * receives the same geometry, so its outline moves along. All four hot areas shift, and the
    * outline is drawn again. A frame with flags2 bit 0x4000 doesn't move.
    */
   @Override
   boolean DragFrameMove(int DeltaX, int DeltaY) {
      int objdrag, P;
      boolean Lines;
      objdrag = e.CurDragObj;

      if (e.FrameRectHilighted)
         DrawDragFrameRect();
      P = e.DragObj[e.CurDragObj].id1;
      if (True(e.ParaFrame[P].flags2&0x4000)) {
         return true;
      }

      Lines = True(e.ParaFrame[P].flags&0x100);

      if (Lines) {
         e.DragObj[objdrag].ObjPoint[0].x += DeltaX;
         e.DragObj[objdrag].ObjPoint[1].x += DeltaX;
         e.DragObj[objdrag].ObjPoint[0].y += DeltaY;
         e.DragObj[objdrag].ObjPoint[1].y += DeltaY;
      }
      else {
         e.DragObj[objdrag].ObjRect.left += DeltaX;
         e.DragObj[objdrag].ObjRect.right += DeltaX;
         e.DragObj[objdrag].ObjRect.top += DeltaY;
         e.DragObj[objdrag].ObjRect.bottom += DeltaY;
      }

      // the frame or picture size object follows the move
      int i1 = 0;
      while(i1 < e.TotalDragObjs) {
         // Only the first in-use object of type 1 or 2 is updated. The loop breaks after one copy,
         // and later objects are not updated.
         if (!e.DragObj[i1].InUse || (e.DragObj[i1].type != 2 && e.DragObj[i1].type != 1)) {
            i1++;
            continue;
         }
         if (Lines) {
            // New Point objects are made so the two drag objects don't share points.
            e.DragObj[i1].ObjPoint[0] = new Point(e.DragObj[objdrag].ObjPoint[0]);
            e.DragObj[i1].ObjPoint[1] = new Point(e.DragObj[objdrag].ObjPoint[1]);
         }
         else
            e.DragObj[i1].ObjRect = e.DragObj[objdrag].ObjRect.copy();
         break;
      }
      for (i1 = 0; i1 < 4; i1++) {
         e.DragObj[objdrag].HotRect[i1].left += DeltaX;
         e.DragObj[objdrag].HotRect[i1].right += DeltaX;
         e.DragObj[objdrag].HotRect[i1].top += DeltaY;
         e.DragObj[objdrag].HotRect[i1].bottom += DeltaY;
      }
      e.TerArg.modified++;
      DrawDragFrameRect();
      return true;
   }

   /**
    * Resizes a check-box control's outline by one mouse step, like the side handles in
    * DragPictFrameSize but without corners. id2 1 means the outline is showing, so it is erased
    * first. The ratio is kept when TerFlags bit 0x20000 is set or Shift is held, and the edge pair
    * is then moved in a second pass. The outline is drawn again at the end and the modified count
    * is raised.
    */
   boolean DragControlSize(int DeltaX, int DeltaY) {
      int Width = 0, Height = 0;
      int AbsWidth, AbsHeight;
      double ar;
      boolean Control;

      Control = false;

      if (e.DragObj[e.CurDragObj].id2 == 1)
         DrawDragControlRect();

      boolean ShiftKey = e.KeyEv.isShiftDown();

      if (True(e.TerFlags&0x20000) || ShiftKey)
         Control = true;

      if (Control) {
         AbsWidth = Math.abs(e.DragObj[e.CurDragObj].ObjRect.right - e.DragObj[e.CurDragObj].ObjRect.left);
         AbsHeight = Math.abs(e.DragObj[e.CurDragObj].ObjRect.bottom - e.DragObj[e.CurDragObj].ObjRect.top);
         ar = e.DragObj[e.CurDragObj].AspectRatio;

         // Example: width 40, height 20, ratio 2.0 and DeltaX 10 give DeltaY = 50/2 - 20 = 5.
         if (e.CurHotSpot == 0 || e.CurHotSpot == 1)
            DeltaY = (ar == 0 ? Height : (int)((AbsWidth + DeltaX) / ar)) - AbsHeight;
         else
            DeltaX = (ar == 0 ? Width : (int)((AbsHeight + DeltaY) * ar)) - AbsWidth;
      }


      int SaveHotSpot = e.CurHotSpot;
      for (int Pass = 0; Pass < 2; Pass++) {
         if (Pass == 1) {
            if (!Control)
               break;
            if (e.CurHotSpot == 0) {
               e.CurHotSpot = 2;
               DeltaY = -DeltaY;
            }
            else if (e.CurHotSpot == 2) {
               e.CurHotSpot = 0;
               DeltaX = -DeltaX;
            }
            else if (e.CurHotSpot == 1) {
               e.CurHotSpot = 3;
            }
            else if (e.CurHotSpot == 3) {
               e.CurHotSpot = 1;
            }
         }

         if (e.CurHotSpot == 0) {
            e.DragObj[e.CurDragObj].ObjRect.left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
         }
         if (e.CurHotSpot == 1) {
            e.DragObj[e.CurDragObj].ObjRect.right += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
         }
         if (e.CurHotSpot == 2) {
            e.DragObj[e.CurDragObj].ObjRect.top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
         }

         if (e.CurHotSpot == 3) {
            e.DragObj[e.CurDragObj].ObjRect.bottom += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
            e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;
         }
      }

      e.CurHotSpot = SaveHotSpot;
      Width = e.DragObj[e.CurDragObj].ObjRect.right -
       e.DragObj[e.CurDragObj].ObjRect.left;
      Height = e.DragObj[e.CurDragObj].ObjRect.bottom -
       e.DragObj[e.CurDragObj].ObjRect.top;

      if (Width < TwipsToScrX(120))
         Width = TwipsToScrX(120);
      if (Height < TwipsToScrY(120))
         Height = TwipsToScrY(120);

      DrawDragControlRect();
      e.TerArg.modified++;

      return true;
   }


   /**
    * Moves the vertical line for a table column edge by DeltaX. On the first step (id2 still -1)
    * it searches up and down the column through cells in the same column. If the dragged cell is
    * part of a highlighted cell selection (cell flags bits 3), the search stops at the first cell
    * outside it. The line is stretched to the top of the topmost and the bottom of the bottommost
    * cell that has a displayed frame. The top and bottom cells are stored in id2 and id3 for
    * DragApply, which also stops the search on later steps.
    */
   @Override
   boolean DragCellSize(int DeltaX)  {
      int x2;
      int K;
      int objdrag;

      objdrag = e.CurDragObj;

      // on the first move, extend the line over the cells in the same column
      if (e.DragObj[e.CurDragObj].id2 == -1) {
         int cid = e.DragObj[e.CurDragObj].id1;

         int GoCellTop = cid;
         int GoCellDown = cid;
         int GoPos;

         boolean IsH = e.DragObj[e.CurDragObj].TextHilighted && True(e.cell[cid].flags&3);
         int FrD = -1, FrU = -1;


         while((GoPos = GetPrevCellInColumnPos(GoCellTop, true)) != -1) {
            if (IsH && False(e.cell[GoPos].flags&3))
               break;
            GoCellTop = GoPos;
            // Each visited cell is matched to its first displayed frame. Cells without one are
            // passed over, so FrU ends at the highest cell that is on screen.
            for (K = 0; K < e.TotalFrames; K++)
               if (e.frame[K].CellId == GoCellTop)
                  break;
            if (K < e.TotalFrames)
               FrU = K;
         }
         while((GoPos = GetNextCellInColumnPos(GoCellDown)) != -1) {
            if (IsH && False(e.cell[GoPos].flags&3))
               break;

            GoCellDown = GoPos;
            for (K = 0; K < e.TotalFrames; K++)
               if (e.frame[K].CellId == GoCellDown)
                  break;
            if (K < e.TotalFrames)
               FrD = K;
         }
         if (FrU >= 0) {
            e.DragObj[objdrag].ObjPoint[0].y = e.frame[FrU].ScrY;
         }
         if (FrD >= 0) {
            e.DragObj[objdrag].ObjPoint[1].y = e.frame[FrD].ScrY + e.frame[FrD].ScrHeight;
         }
         e.DragObj[objdrag].id2 = GoCellTop;
         e.DragObj[objdrag].id3 = GoCellDown;
      }
      // The old line is inverted away only if it is showing. The drawn flag toggles with each
      // draw.
      if (e.DragObj[e.CurDragObj].drawn)
         DrawDragCellLine();

      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;

      for (x2 = 0; x2 < e.DragObj[e.CurDragObj].ObjPointCount; x2++)
         e.DragObj[e.CurDragObj].ObjPoint[x2].x += DeltaX;
      DrawDragCellLine();
      e.TerArg.modified++;
      return true;
   }


   /**
    * Moves the vertical line for a table row indent by DeltaX. On the first step (id2 still -1) it
    * follows PrevRow and NextRow to the ends of the table. The line is stretched from the top of
    * the highest row with a displayed frame to the bottom of the lowest one. The end rows are
    * stored in id2 and id3 so the search runs once and DragApply knows the range.
    */
   @Override
   boolean DragRowIndent(int DeltaX) {
      int x2;
      int dd, nrow;
      int objdrag;

      objdrag = e.CurDragObj;

      // on the first move, extend the line over all rows of the table
      if (e.DragObj[e.CurDragObj].id2 == -1) {
         nrow = e.DragObj[e.CurDragObj].id1;
         int TopRow = nrow, FrU = -1;
         int ds;
         while((ds = e.TableRow[TopRow].PrevRow) != -1) {
            for (dd = 0; dd < e.TotalFrames; dd++)
               if (e.frame[dd].RowId == ds)
                  break;
            if (dd < e.TotalFrames)
               FrU = dd;
            TopRow = ds;
         }
         int BottomRow = nrow, FrD = -1;
         while((ds = e.TableRow[BottomRow].NextRow) != -1) {
            for (dd = 0; dd < e.TotalFrames; dd++)
               if (e.frame[dd].RowId == ds)
                  break;
            if (dd < e.TotalFrames)
               FrD = dd;
            BottomRow = ds;
         }
         if (FrU >= 0)
            e.DragObj[objdrag].ObjPoint[0].y = e.frame[FrU].ScrY;
         if (FrD >= 0)
            e.DragObj[objdrag].ObjPoint[1].y = e.frame[FrD].ScrY + e.frame[FrD].ScrHeight;
         e.DragObj[objdrag].id2 = TopRow;
         e.DragObj[objdrag].id3 = BottomRow;
      }
      if (e.DragObj[e.CurDragObj].drawn)
         DrawDragCellLine();
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
      for (x2 = 0; x2 < e.DragObj[e.CurDragObj].ObjPointCount; x2++)
         e.DragObj[e.CurDragObj].ObjPoint[x2].x += DeltaX;
      DrawDragCellLine();
      e.TerArg.modified++;

      return true;
   }


   /**
    * Moves the horizontal line for a row's bottom edge by DeltaY. On the first step it walks left
    * and right along PrevCell and NextCell to the row's outer cells. The line is stretched from
    * the left of the leftmost cell with a displayed frame to the right of the rightmost one. The
    * end cells are stored in id2 and id3.
    */
   @Override
   boolean DragRowSize(int DeltaY)   {
      int x2, cid;
      int dd;
      int objdrag;

      // on the first move, extend the line over the cells of the row
      if (e.DragObj[e.CurDragObj].id2 == -1) {
         objdrag = e.CurDragObj;

         cid = e.DragObj[e.CurDragObj].id1;

         int LeftCell = cid, FrL = -1;
         int ds;
         while((ds = e.cell[LeftCell].PrevCell) > 0) {
            // A cell with flag 0x10 is replaced by its spanning cell from CellAux. The walk stops
            // on any id of zero or below.
            if (True(e.cell[ds].flags&0x10)) {
               ds = e.CellAux[ds].SpanningCell;
            }
            if (ds <= 0)
               break;
            for (dd = 0; dd < e.TotalFrames; dd++)
               if (e.frame[dd].CellId == ds)
                  break;
            if (dd < e.TotalFrames)
               FrL = dd;
            LeftCell = ds;
         }
         int RightCell = cid, FrR = -1;
         while((ds = e.cell[RightCell].NextCell) > 0) {
            if (True(e.cell[ds].flags&0x10)) {
               ds = e.CellAux[ds].SpanningCell;
            }
            if (ds <= 0)
               break;
            for (dd = 0; dd < e.TotalFrames; dd++)
               if (e.frame[dd].CellId == ds)
                  break;
            if (dd < e.TotalFrames)
               FrR = dd;
            RightCell = ds;
         }

         if (FrL >= 0)
            e.DragObj[objdrag].ObjPoint[0].x = e.frame[FrL].ScrX;
         if (FrR >= 0)
            e.DragObj[objdrag].ObjPoint[1].x = e.frame[FrR].ScrX + e.frame[FrR].ScrWidth;
         e.DragObj[objdrag].id2 = LeftCell;
         e.DragObj[objdrag].id3 = RightCell;
      }
      if (e.DragObj[e.CurDragObj].drawn)
         DrawDragRowLine();
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].top += DeltaY;
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].bottom += DeltaY;

      for (x2 = 0; x2 < e.DragObj[e.CurDragObj].ObjPointCount; x2++)
         e.DragObj[e.CurDragObj].ObjPoint[x2].y += DeltaY;
      DrawDragRowLine();
      e.TerArg.modified++;
      return true;
   }

   /**
    * Moves a ruler indent marker by DeltaX. The marker is erased if drawn, its hot area and every
    * point shifted, and the marker and guide line drawn again. RulerPending is set so the ruler is
    * marked for an update.
    */
   @Override
   boolean DragRulerIndent(int DeltaX) {
      int x2;
      if (e.DragObj[e.CurDragObj].drawn)
         DrawDragRulerIndent();
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
      for (x2 = 0; x2 < e.DragObj[e.CurDragObj].ObjPointCount; x2++)
         e.DragObj[e.CurDragObj].ObjPoint[x2].x += DeltaX;

      e.TerArg.modified++;
      e.RulerPending = true;
      DrawDragRulerIndent();
      return true;
   }

   /**
    * Moves a ruler tab marker by DeltaX like DragRulerIndent. It also passes the mouse Y, so
    * DrawDragRulerTab hides the marker while the pointer is off the ruler.
    */
   @Override
   boolean DragRulerTab(int DeltaX, int Y) {
      int x2;
      if (e.DragObj[e.CurDragObj].drawn)
         DrawDragRulerTab(Y);
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].left += DeltaX;
      e.DragObj[e.CurDragObj].HotRect[e.CurHotSpot].right += DeltaX;
      for (x2 = 0; x2 < e.DragObj[e.CurDragObj].ObjPointCount; x2++)
         e.DragObj[e.CurDragObj].ObjPoint[x2].x += DeltaX;

      e.TerArg.modified++;
      e.RulerPending = true;
      DrawDragRulerTab(Y);
      return true;
   }


   /**
    * Applies a finished drag, given the total screen delta and the release point. Deltas become
    * twips first. The object's type then selects the change: paragraph indents, a tab stop, a row
    * height, a column edge, a row indent, a frame or picture size, a frame position, or a control
    * size. Table and frame changes send message 2732 first and stop if the parent sets
    * SkipCommand. Table changes then save undo, drop the text map, request pagination and send
    * 2731 when done.
    */
   @Override
   boolean DragApply(int DeltaX, int DeltaY, int X, int Y) {    // apply the finished drag
      int L, R, K, Top;
      int PictId, FrameId, id1, id2, id3;
      int TwpDeltaX, TwpDeltaY;

      TwpDeltaX = ScrToTwipsX(DeltaX);
      TwpDeltaY = ScrToTwipsY(DeltaY);

      if (e.DragObj[e.CurDragObj].type == 5) {
         if (e.DragObj[e.CurDragObj].drawn)
            DrawDragRulerIndent();
         // Lines with flags2 bit 0x20 on the current line negate the delta, so the indent moves
         // the other way.
         if (True(e.text[e.CurLine].flags2&0x20))
            TwpDeltaX = -TwpDeltaX;
         // With a highlight and TerFlags5 bit 0x400000, absolute values are set from the paragraph
         // format in id1. Example: left 720, first 0, delta 360 gives left 1080 and first -360, so
         // the first line stays where it was. Otherwise the same delta is applied as a change
         // through ParaIndentTwips.
         if (e.HilightType != 0 && True(e.TerFlags5&0x400000)) {
            int SaveIntTwps = e.PfmtId[e.DragObj[e.CurDragObj].id1].LeftIndentTwips + TwpDeltaX;
            if (SaveIntTwps < 0)
               SaveIntTwps = 0;
            e.TerSetParaIndent(SaveIntTwps, -1, e.PfmtId[e.DragObj[e.CurDragObj].id1].FirstIndentTwips - TwpDeltaX, false);
         }
         else
            e.ParaIndentTwips(TwpDeltaX, 0, -TwpDeltaX, false);
      }
      else if (e.DragObj[e.CurDragObj].type == 6) {
         if (e.DragObj[e.CurDragObj].drawn)
            DrawDragRulerIndent();
         if (True(e.text[e.CurLine].flags2&0x20))
            TwpDeltaX = -TwpDeltaX;
         if (e.HilightType != 0 && True(e.TerFlags5&0x400000)) {
            // Dragging the right marker right by 200 twips lowers the right indent by 200, with a
            // floor of 0.
            int SaveRight = e.PfmtId[e.DragObj[e.CurDragObj].id1].RightIndentTwips - TwpDeltaX;
            if (SaveRight < 0)
               SaveRight = 0;

            e.TerSetParaIndent(-1, SaveRight, -1, false);
         }
         else
            e.ParaIndentTwips(0, -TwpDeltaX, 0, false);
      }
      else if (e.DragObj[e.CurDragObj].type == 7) {
         if (e.DragObj[e.CurDragObj].drawn)
            DrawDragRulerIndent();
         if (True(e.text[e.CurLine].flags2&0x20))
            TwpDeltaX = -TwpDeltaX;

         if (e.HilightType != 0 && True(e.TerFlags5&0x400000)) {
            int SaveFirst = e.PfmtId[e.DragObj[e.CurDragObj].id1].FirstIndentTwips + TwpDeltaX;
            if (SaveFirst < 0)
               SaveFirst = 0;

            e.TerSetParaIndent(e.PfmtId[e.DragObj[e.CurDragObj].id1].LeftIndentTwips, -1, SaveFirst, false);
         }
         else
            e.ParaIndentTwips(0, 0, TwpDeltaX, false);
      }
      else if (e.DragObj[e.CurDragObj].type == 8) {
         if (e.DragObj[e.CurDragObj].drawn)
            DrawDragRulerTab(Y);
         K = e.DragObj[e.CurDragObj].id1;

         int TabId;
         // The tab table comes from the style being edited in style-edit mode, and from the
         // current line's paragraph format otherwise.
         if (e.EditingParaStyle) {
            TabId = e.StyleId[e.CurSID].TabId;
         }
         else
            TabId = e.PfmtId[e.text[e.CurLine].pfmt].TabId;
         if (True(e.text[e.CurLine].flags2&0x20))
            TwpDeltaX = -TwpDeltaX;
         if (K < e.TerTab[TabId].count) {
            Top = e.TerTab[TabId].flags[K];
            L = e.TerTab[TabId].type[K];
            R = e.TerTab[TabId].pos[K];
            R += TwpDeltaX;
            // With SnapToGrid, the new position goes through RoundInt with 71 when TerFlags bit 2
            // is set and 90 otherwise.
            if (e.SnapToGrid) {
               if (True(e.TerFlags&2))
                  R = RoundInt(R, 71);
               else
                  R = RoundInt(R, 90);
            }

            // a tab dragged off the ruler is removed
            e.ClearTab(e.TerTab[TabId].pos[K], false);
            // The tab is set again only at a positive position with the release point inside the
            // ruler's height, so a tab released off the ruler stays cleared.
            if (R > 0 && Y >= e.RulerRect.top && (Y < e.RulerRect.bottom)) {
               e.TerSetTab(L, R, Top, false);
            }
         }
      }
      else if (e.DragObj[e.CurDragObj].type == 12) {
         if (e.DragObj[e.CurDragObj].drawn)
            DrawDragRowLine();
         id1 = e.DragObj[e.CurDragObj].id1;
         e.SendMessageToParent(2732, 22, e.cell[id1].row, false);
         if (e.SkipCommand)
            return true;
         SaveUndo(-1, id1, -1, id1, '4');
         int Row = e.cell[id1].row;
         // A negative MinHeight moves further from zero by the delta: -500 dragged down 100
         // becomes -600. Otherwise it becomes the row's current height in twips plus the delta,
         // with a floor of 0.
         if ((e.TableRow[Row].MinHeight < 0))
            e.TableRow[Row].MinHeight -= TwpDeltaY;
         else {
            e.TableRow[Row].MinHeight = UnitToTwipsY(e.TableRow[Row].height) + TwpDeltaY;
            if (e.TableRow[Row].MinHeight < 0)
               e.TableRow[Row].MinHeight = 0;
         }
         DeleteTextMap(true);
         RequestPagination(true);
         e.SendMessageToParent(2731, 22, Row, false);
      }
      else if (e.DragObj[e.CurDragObj].type == 10) {
         boolean KeepRightEdge;
         // The neighbouring cell is left alone when TerFlags4 bit 0x8000000 is set or Shift is
         // held.
         KeepRightEdge = (True(e.TerFlags4&0x8000000));
         if (e.KeyEv.isShiftDown())
            KeepRightEdge = true;
         if (e.DragObj[e.CurDragObj].drawn)
            DrawDragCellLine();
// id2 and id3 are the top and bottom cells of the dragged column edge
         id1 = e.DragObj[e.CurDragObj].id1;
         id2 = e.DragObj[e.CurDragObj].id2;
         id3 = e.DragObj[e.CurDragObj].id3;
         if (id2 == -1)
            id2 = id1;
         if (id3 == -1)
            id3 = id1;

         e.SendMessageToParent(2732, 23, id1, false);
         if (e.SkipCommand)
            return true;
         SaveUndo(-1, id2, -1, id3, '4');
         int MinSize = 180;
         int FirstRow = e.cell[id2].row;
         int LastRow = e.cell[id3].row;
         // Cells in other rows count as part of this edge when their right edge is within 60 twips
         // of the dragged cell's.
         int RightX = GetCellRightX(id1);
         int Row, Cell, Next;

         // first make sure no cell on this edge gets too narrow
         Row = FirstRow;
         while (true) {
            Cell = e.TableRow[Row].FirstCell;
            while (true) {
               if (Math.abs(GetCellRightX(Cell)-RightX) < 60) {
                  R = TwpDeltaX;
                  if (True(e.TableRow[Row].flags&0x10000))
                     R = -R;
                  Next = e.cell[Cell].NextCell;
                  if ((e.cell[Cell].width + R) < MinSize)
                     return true;
                  if ((Next > 0) && !KeepRightEdge && (e.cell[Next].width - R) < MinSize)
                     return true;
               }
               if (e.cell[Cell].NextCell == -1)
                  break;
               Cell = e.cell[Cell].NextCell;
            }
            // The row walk stops at LastRow, at a row that links to itself, or at the end of the
            // table, and advances Row as part of the test.
            if (Row == LastRow || Row == e.TableRow[Row].NextRow || (Row = e.TableRow[Row].NextRow) == -1)
               break;
         }
         Row = FirstRow;
         while (true) {
            Cell = e.TableRow[Row].FirstCell;
            while (true) {
               if (Math.abs(GetCellRightX(Cell)-RightX) < 60) {
                  R = TwpDeltaX;
                  if (True(e.TableRow[Row].flags&0x10000))
                     R = -R;
                  Next = e.cell[Cell].NextCell;
                  // Only the first matching cell in each row changes, because the loop breaks
                  // after it. The check is repeated here as a guard.
                  if ((e.cell[Cell].width + R) >= MinSize && (Next <= 0 || KeepRightEdge || (e.cell[Next].width - R) >= MinSize)) {
                     // Snapping rounds the cell's new right edge, not the delta, so R becomes the
                     // distance to the rounded edge.
                     if (e.SnapToGrid)  {
                        if (True(e.TerFlags&2))
                           R = RoundInt(e.cell[Cell].x + e.cell[Cell].width + R, 71) - e.cell[Cell].x - e.cell[Cell].width;
                        else
                           R = RoundInt(e.cell[Cell].x + e.cell[Cell].width + R, 90) - e.cell[Cell].x - e.cell[Cell].width;
                     }
                     e.cell[Cell].width += R;
                     if (e.HtmlMode) {
                        e.cell[Cell].FixWidth = e.cell[Cell].width;
                        e.cell[Cell].flags = ResetUintFlag(e.cell[Cell].flags, 0x200);
                        e.cell[Cell].flags |= 0x100;
                     }

                     // The right neighbour gives up the space it gains or loses, so the row's
                     // total width stays the same.
                     if (Next > 0 && !KeepRightEdge) {
                        e.cell[Next].width -= R;
                        e.cell[Next].x += R;
                        if (e.HtmlMode) {
                           e.cell[Next].FixWidth = e.cell[Next].width;
                           e.cell[Next].flags = ResetUintFlag(e.cell[Next].flags, 0x200);
                           e.cell[Next].flags |= 0x100;
                        }
                     }
                     // Row FixWidth grows with the delta only when the last cell was widened or
                     // the right edge was not kept.
                     if (e.TableRow[Row].FixWidth > 0 && (e.cell[Cell].NextCell <= 0 || KeepRightEdge))
                        e.TableRow[Row].FixWidth += TwpDeltaX;
                  }
                  break;
               }
               if (e.cell[Cell].NextCell == -1)
                  break;
               Cell = e.cell[Cell].NextCell;
            }

            // Outside HTML mode, each row's fixed-width flags and values are cleared.
            if (!e.HtmlMode) {
               for (Cell = e.TableRow[Row].FirstCell; Cell > 0; Cell = e.cell[Cell].NextCell) {
                  e.cell[Cell].flags = ResetUintFlag(e.cell[Cell].flags, 0x40008);
                  e.cell[Cell].FixWidth = 0;
               }
               e.TableRow[Row].flags = ResetUintFlag(e.TableRow[Row].flags, 0x180000);
               e.TableRow[Row].FixWidth = 0;
            }
            if (Row == LastRow || Row == e.TableRow[Row].NextRow || (Row = e.TableRow[Row].NextRow) == -1)
               break;
         }

         DeleteTextMap(true);
         RequestPagination(true);
         e.SendMessageToParent(2731, 23, id1, false);
      }
      else if (e.DragObj[e.CurDragObj].type == 11) {
         int MinSize = 180;
         int Row, dd, i2;
         if (e.DragObj[e.CurDragObj].drawn)
            DrawDragCellLine();
         id1 = e.DragObj[e.CurDragObj].id1;
         id2 = e.DragObj[e.CurDragObj].id2;
         id3 = e.DragObj[e.CurDragObj].id3;
         if (id2 == -1)
            id2 = id1;
         if (id3 == -1)
            id3 = id1;

         e.SendMessageToParent(2732, 21, id1, false);
         if (e.SkipCommand)
            return true;
         SaveUndo(-1, e.TableRow[id2].FirstCell, -1, e.TableRow[id3].FirstCell, '4');

         // Rows are walked from id2 through NextRow until an id of zero or below.
         for (Row = id2; Row > 0; Row = e.TableRow[Row].NextRow) {
            R = TwpDeltaX;
            // With snapping the row's new indent is rounded and the delta derived from it. A row
            // with flag 0x10000 then uses the delta with its sign reversed.
            if (e.SnapToGrid)  {
               dd = e.TableRow[Row].indent + R;
               if (True(e.TerFlags&2))
                  dd = RoundInt(dd, 71);
               else
                  dd = RoundInt(dd, 90);
               R = dd - e.TableRow[Row].indent;
               if (True(e.TableRow[Row].flags&0x10000))
                  R = -R;
            }
            else if (True(e.TableRow[Row].flags&0x10000))
               R = -R;

            // A row whose indent would become negative is skipped, and the other rows still
            // change.
            if (e.TableRow[Row].indent + R < 0)
               continue;

            int TotalWidth = 0, CellCount = 0;
            L = e.TableRow[Row].FirstCell;
            while (L > 0) {
               TotalWidth += e.cell[L].width;
               L = e.cell[L].NextCell;
               CellCount++;
            }
            // leave every cell at least the minimum width
            if (R >= TotalWidth - MinSize * CellCount)  {
               R = TotalWidth - MinSize * CellCount;
               if (R < 0)
                  R = 0;
            }
            e.TableRow[Row].indent += R;
            if (e.TableRow[Row].FixWidth > 0) {
               e.TableRow[Row].FixWidth -= R;
               if (e.TableRow[Row].FixWidth < 0)
                  e.TableRow[Row].FixWidth = 0;
            }
            L = e.TableRow[Row].indent;
            for (i2 = e.TableRow[Row].FirstCell; i2 > 0; i2 = e.cell[i2].NextCell) {
               e.cell[i2].x = L;
               // Cells shrink in proportion to their share of the row. Example: width 600 of 1000
               // with R 100 loses 60, and x positions are laid out one after another from the new
               // indent.
               e.cell[i2].width -= ((e.cell[i2].width * R)/TotalWidth);
               if (e.cell[i2].width < MinSize)
                  e.cell[i2].width = MinSize;
               if (e.HtmlMode) {
                  e.cell[i2].FixWidth = e.cell[i2].width;
                  e.cell[i2].flags = ResetUintFlag(e.cell[i2].flags, 0x200);
                  e.cell[i2].flags |= 0x100;
               }
               L += e.cell[i2].width;
            }
         }

         DeleteTextMap(true);
         RequestPagination(true);
         e.SendMessageToParent(2731, 21, id1, false);
      }
      else if (e.DragObj[e.CurDragObj].type == 2) {
         FrameId = e.DragObj[e.CurDragObj].id1;
         e.SendMessageToParent(2732, 25, FrameId, false);
         if (e.SkipCommand)
            return true;

         if (e.FrameRectHilighted)
            DrawDragFrameRect();
         // TerOpFlags2 bit 0x10000 is set while this branch runs and cleared at its end.
         FitPictureInFrame(e.CurLine, true);
         e.TerOpFlags2 |= 0x10000;

         if (True(e.ParaFrame[FrameId].flags&0x100)) {
            DragApplyLineSize(DeltaX, DeltaY);
         }
         else if (e.CurHotSpot != 0 && e.CurHotSpot != 2) {
            SaveUndo(FrameId, 0, 0, 0, '2');
            Repaginate(false, true, 0, true);
         }
         else {   // left or top edge moves the frame
            // For left and top handles the outline's corner becomes the frame's new position. Top
            // is made relative to its page by taking off FirstPageHeight when below the first
            // page, and the border sizes are subtracted when borders are shown.
            L = ScrToTwipsX(e.DragObj[e.CurDragObj].ObjRect.left);
            int sk = e.DragObj[e.CurDragObj].ObjRect.top;
            if (sk > e.FirstPageHeight)
               sk -= e.FirstPageHeight;
            Top = ScrToTwipsY(sk);
            if (e.BorderShowing)
               Top -= UnitToTwipsY(e.TopBorderHeight);
            if (e.BorderShowing)
               L -= UnitToTwipsX(GetBorderLeftSpace(e.CurPage));
            e.TerMoveParaFrame(e.DragObj[e.CurDragObj].id1, L, Top, -1, -1);
         }
         e.TerOpFlags2 = ResetFlag(e.TerOpFlags2, 0x10000);
      }
      else if (e.DragObj[e.CurDragObj].type == 1) {
         int Width, Height;
         PictId = e.DragObj[e.CurDragObj].id1;
         FrameId = e.TerFont[PictId].ParaFID;
         e.SendMessageToParent(2732, 24, PictId, false);
         if (e.SkipCommand)
            return true;

         Width = e.DragObj[e.CurDragObj].ObjRect.right -
          e.DragObj[e.CurDragObj].ObjRect.left;
         Height = e.DragObj[e.CurDragObj].ObjRect.bottom -
          e.DragObj[e.CurDragObj].ObjRect.top;

         // The stored size has the same 120-twip floor as during the drag.
         if (Width < TwipsToScrX(120))
            Width = TwipsToScrX(120);
         if (Height < TwipsToScrY(120))
            Height = TwipsToScrY(120);

         e.TerFont[PictId].PictWidth = ScrToTwipsX(Width);
         e.TerFont[PictId].PictHeight = ScrToTwipsY(Height);
         if (FrameId > 0) {
            e.ParaFrame[FrameId].width = ScrToTwipsX(Width);
            e.ParaFrame[FrameId].height = ScrToTwipsY(Height);
         }
         SetPictSize(PictId, Height, Width, true);
         XlateSizeForPrt(PictId);

         if (FrameId > 0) {
            L = ScrToTwipsX(e.DragObj[e.CurDragObj].ObjRect.left);
            int sk = e.DragObj[e.CurDragObj].ObjRect.top;
            if (sk > e.FirstPageHeight)
               sk -= e.FirstPageHeight;
            Top = ScrToTwipsY(sk);
            if (e.BorderShowing)
               L -= UnitToTwipsX(GetBorderLeftSpace(e.CurPage));
            // The frame's x moves by the change from its old OrgX, and OrgY and ParaY move by the
            // change in y, before y itself is replaced.
            e.ParaFrame[FrameId].x += (L - e.ParaFrame[FrameId].OrgX);
            e.ParaFrame[FrameId].OrgX = L;
            e.ParaFrame[FrameId].OrgY += Top - e.ParaFrame[FrameId].y;
            e.ParaFrame[FrameId].ParaY += Top - e.ParaFrame[FrameId].y;

            e.ParaFrame[FrameId].y = Top;
         }
         e.TerOpFlags2 |= 0x10000;
         // Undo records the frame ('2') when the picture has one, and the picture ('3') otherwise.
         if (FrameId > 0)
            SaveUndo(FrameId, 0, 0, 0, '2');
         else
            SaveUndo(PictId, 0, 0, 0, '3');
         e.TerOpFlags2 = ResetFlag(e.TerOpFlags2, 0x10000);
         e.TerFont[PictId].flags |= 0x1000;
         // RepageBeginLine is lowered to the current line so repagination starts no later than the
         // changed picture.
         if (e.CurLine < e.RepageBeginLine)
            e.RepageBeginLine = e.CurLine;
         if (e.TerFont[PictId].FrameType != 0 && FrameId > 0)
            Repaginate(false, true, 0, true);
      }
      else if (e.DragObj[e.CurDragObj].type == 3) {
         if (e.FrameRectHilighted)
            DrawDragFrameRect();
         FrameId = e.DragObj[e.CurDragObj].id1;
         // A frame holding a picture is moved by the twips deltas through TerMovePictFrame2.
         if (e.ParaFrame[FrameId].pict > 0)
            e.TerMovePictFrame2(e.ParaFrame[FrameId].pict, TwpDeltaX, TwpDeltaY);
         else {
            int sk;
            // a line frame is placed by its leftmost and topmost point
            if (True(e.ParaFrame[FrameId].flags&0x100)) {
               if ((e.DragObj[e.CurDragObj].ObjPoint[0].x < e.DragObj[e.CurDragObj].ObjPoint[1].x))
                  L = ScrToTwipsX(e.DragObj[e.CurDragObj].ObjPoint[0].x);
               else
                  L = ScrToTwipsX(e.DragObj[e.CurDragObj].ObjPoint[1].x);
               sk = e.DragObj[e.CurDragObj].ObjPoint[0].y;
               if (e.DragObj[e.CurDragObj].ObjPoint[1].y < sk)
                  sk = e.DragObj[e.CurDragObj].ObjPoint[1].y;
            }
            else {
               L = ScrToTwipsX(e.DragObj[e.CurDragObj].ObjRect.left);
               sk = e.DragObj[e.CurDragObj].ObjRect.top;
            }
            // A frame whose top lies beyond the first page's height belongs to the next page.
            // Example: FirstPageHeight 1000 and top 1200 give a page-relative top of 200 on
            // FirstFramePage plus one.
            int PageNo = e.FirstFramePage;
            if (sk > e.FirstPageHeight) {
               sk -= e.FirstPageHeight;
               PageNo++;
            }
            Top = ScrToTwipsY(sk);
            if (e.BorderShowing)
               Top -= UnitToTwipsY(e.TopBorderHeight);
            if (e.BorderShowing)
               L -= UnitToTwipsX(GetBorderLeftSpace(e.CurPage));
            e.TerMoveParaFrame2(e.DragObj[e.CurDragObj].id1, L, Top, -1, -1, PageNo);
         }
      }
      else if (e.DragObj[e.CurDragObj].type == 13) {
         id1 = e.DragObj[e.CurDragObj].id1;
         Component ctl = e.TerFont[id1].ctl;
         // The control's size comes from the outline with absolute values. The component is
         // resized in screen pixels and the font entry in twips.
         int Width = Math.abs(e.DragObj[e.CurDragObj].ObjRect.right - e.DragObj[e.CurDragObj].ObjRect.left);
         int Height = Math.abs(e.DragObj[e.CurDragObj].ObjRect.bottom - e.DragObj[e.CurDragObj].ObjRect.top);
         if (e.DragObj[e.CurDragObj].id2 == 1)
            DrawDragControlRect();
         e.TerFont[id1].PictWidth = ScrToTwipsX(Width);
         e.TerFont[id1].PictHeight = ScrToTwipsY(Height);
         SetPictSize(id1, Height, Width, true);
         XlateSizeForPrt(id1);
         ctl.setSize(Width, Height);
         e.TerArg.modified++;
         PaintTer();
         if (e.CurLine < e.RepageBeginLine)
            e.RepageBeginLine = e.CurLine;
      }
      return true;
   }

   /**
    * Creates a vertical drag line at x from top to bottom for a table column edge or row indent.
    * Its hot area reaches 60 twips to each side of the line. id2 and id3 are set to -1 so that the
    * first drag step searches for the full column or table range.
    */
   @Override
   boolean CreateCellDragObj(int type, int id1, int x, int top, int bottom) {
      int objdrag;
      objdrag = GetDragObjectSlot();
      if (objdrag < 0)
         return false;
      e.DragObj[objdrag].InUse = true;
      e.DragObj[objdrag].type = type;
      e.DragObj[objdrag].id1 = id1;
      e.DragObj[objdrag].id2 = -1;
      e.DragObj[objdrag].id3 = -1;
      e.DragObj[objdrag].HotRectCount = 1;
      e.DragObj[objdrag].HotRect[0].left = x - TwipsToScrX(60);
      e.DragObj[objdrag].HotRect[0].top = top;
      e.DragObj[objdrag].HotRect[0].right = x + TwipsToScrX(60);
      e.DragObj[objdrag].HotRect[0].bottom = bottom;
      e.DragObj[objdrag].ObjPointCount = 2;
      e.DragObj[objdrag].ObjPoint[0].x = x;
      e.DragObj[objdrag].ObjPoint[0].y = top;
      e.DragObj[objdrag].ObjPoint[1].x = x;
      e.DragObj[objdrag].ObjPoint[1].y = bottom;
      return true;
   }

   /**
    * Creates the horizontal drag line for a row's bottom edge at y from left to right. Its hot
    * area reaches 60 twips above and below. id2 and id3 start at -1 so DragRowSize searches for
    * the row's end cells on its first step.
    */
   @Override
   boolean CreateRowDragObj(int type, int id1, int left, int right, int y) {
      int objdrag;
      objdrag = GetDragObjectSlot();
      if (objdrag < 0)
         return false;
      e.DragObj[objdrag].InUse = true;
      e.DragObj[objdrag].type = type;
      e.DragObj[objdrag].id1 = id1;
      e.DragObj[objdrag].id2 = -1;
      e.DragObj[objdrag].id3 = -1;
      e.DragObj[objdrag].HotRectCount = 1;
      e.DragObj[objdrag].HotRect[0].left = left;
      e.DragObj[objdrag].HotRect[0].top = y - TwipsToScrY(60);
      e.DragObj[objdrag].HotRect[0].right = right;
      e.DragObj[objdrag].HotRect[0].bottom = y + TwipsToScrY(60);
      e.DragObj[objdrag].ObjPointCount = 2;
      e.DragObj[objdrag].ObjPoint[0].x = left;
      e.DragObj[objdrag].ObjPoint[0].y = y;
      e.DragObj[objdrag].ObjPoint[1].x = right;
      e.DragObj[objdrag].ObjPoint[1].y = y;
      return true;
   }

   /**
    * Applies a line frame resize. The dragged end's original point (2 or 3) is moved by the total
    * delta and the frame rectangle recomputed from both ends. A frame with a picture adjusts its
    * origins and repaginates. Any other frame has its old x, y and ParaY restored, then is moved
    * through TerMoveParaFrame2 to the page-relative position, and its points are rebuilt from the
    * new rectangle.
    */
   @Override
   boolean DragApplyLineSize(int DeltaX, int DeltaY) {
      int OId, sect, PageNo;
      int OX, OY, ApX, ApY;
      int Y1, x2, y2, x3, y3;
      int L1, Y4;

      OId = e.DragObj[e.CurDragObj].id1;
      OX = e.ParaFrame[OId].OrgX;
      ApX = e.ParaFrame[OId].x;
      ApY = e.ParaFrame[OId].y;
      OY = e.ParaFrame[OId].ParaY;
      // original end points saved by ShowFrameDragObjects
      x2 = ScrToTwipsY(e.DragObj[e.CurDragObj].ObjPoint[2].x);
      y2 = ScrToTwipsY(e.DragObj[e.CurDragObj].ObjPoint[2].y);
      x3 = ScrToTwipsY(e.DragObj[e.CurDragObj].ObjPoint[3].x);
      y3 = ScrToTwipsY(e.DragObj[e.CurDragObj].ObjPoint[3].y);

      // move the dragged end, snapping to horizontal or vertical
      if (e.CurHotSpot == 0) {
         x2 += ScrToTwipsX(DeltaX);
         y2 += ScrToTwipsY(DeltaY);
         // Ends within 60 twips of each other in one coordinate are aligned. Example: x2 1000
         // dragged beside x3 1040 becomes 1040, giving a vertical line.
         if (Math.abs(x2 - x3) < 60)
            x2 = x3;
         if (Math.abs(y2 - y3) < 60)
            y2 = y3;
      }
      else if (e.CurHotSpot == 1) {
         x3 += ScrToTwipsX(DeltaX);
         y3 += ScrToTwipsY(DeltaY);
         if (Math.abs(x2 - x3) < 60)
            x3 = x2;
         if (Math.abs(y2 - y3) < 60)
            y3 = y2;
      }

      // The frame's x and y are read back below after LinePointsToRect works out the rectangle
      // from the two end points.
      LinePointsToRect(OId, x2, y2, x3, y3);

      if (e.ParaFrame[OId].pict > 0) {
         if (e.BorderShowing)
            e.ParaFrame[OId].x -= (UnitToTwipsX(GetBorderLeftSpace(e.CurPage)));
         // ParaY and OrgX move by the same amount the rectangle moved from the pre-drag position.
         e.ParaFrame[OId].ParaY += e.ParaFrame[OId].y - ApY;
         e.ParaFrame[OId].OrgX = OX + (e.ParaFrame[OId].x - ApX);
         Repaginate(false, true, 0, true);
         return true;
      }

      L1 = e.ParaFrame[OId].x;
      Y1 = TwipsToScrY(e.ParaFrame[OId].y);
      PageNo = e.FirstFramePage;

      if (Y1 >= e.FirstPageHeight) {
         Y1 -= e.FirstPageHeight;
         PageNo++;
      }
      Y4 = ScrToTwipsY(Y1);
      if (e.BorderShowing) {
         Y4 -= UnitToTwipsY(e.TopBorderHeight);
         L1 -= UnitToTwipsX(e.LeftBorderWidth);
         sect = GetSection(e.CurLine);
         // LeftMargin is multiplied by 1440 to turn inches into twips before it is taken off.
         L1 -= (int)(e.TerSect[sect].LeftMargin * 1440.0);
      }

      // The pre-drag placement is restored so TerMoveParaFrame2 moves from the old position.
      e.ParaFrame[OId].x = ApX;
      e.ParaFrame[OId].y = ApY;
      e.ParaFrame[OId].ParaY = OY;
      e.TerMoveParaFrame2(OId, L1, Y4, -1, -1, PageNo);

      LineRectToPoints(OId);
      return true;
   }


   /**
    * Toggles the outline of the first in-use picture object and all type-1 hot squares, and flips
    * PictureHilighted. Because drawing inverts, two calls leave the screen as it was.
    */
   @Override
   boolean DrawDragPictRect() {
      int i1;
      for (i1 = 0; i1 < e.TotalDragObjs; i1++) {
         if (!e.DragObj[i1].InUse || e.DragObj[i1].type != 1)
            continue;
         TerDrawRect(e.DragObj[i1].ObjRect, e.FocusPen, true, true);
         break;
      }
      DrawDragHotSpots(1);
      e.PictureHilighted = !e.PictureHilighted;
      return true;
   }

   /**
    * Toggles the hot areas of all type-2 objects by inversion and flips FrameTabsHilighted to
    * match.
    */
   @Override
   boolean DrawDragFrameTabs() {
      DrawDragHotSpots(2);
      e.FrameTabsHilighted = !e.FrameTabsHilighted;
      return true;
   }

   /**
    * Toggles the outline of the first in-use frame or picture resize object, as a line for line
    * frames and a rectangle otherwise. A picture's line-or-rectangle choice comes from its
    * paragraph frame. FrameRectHilighted flips even when no such object exists.
    */
   @Override
   boolean DrawDragFrameRect() {
      int K, i1;
      CTc.RECT R = new CTc.RECT();
      boolean Lines;
      for (i1 = 0; i1 < e.TotalDragObjs; i1++) {
         if (!e.DragObj[i1].InUse || (e.DragObj[i1].type != 2 && e.DragObj[i1].type != 1))
            continue;
         K = e.DragObj[i1].id1;
         if (e.DragObj[i1].type == 2)
            K = e.DragObj[i1].id1;
         else
            K = e.TerFont[K].ParaFID;
         Lines = True(e.ParaFrame[K].flags&0x100);

         if (Lines) {
            TerDrawLine(e.DragObj[i1].ObjPoint[0].x, e.DragObj[i1].ObjPoint[0].y,
             e.DragObj[i1].ObjPoint[1].x, e.DragObj[i1].ObjPoint[1].y, e.FocusPen,
             R, false, true);
         }
         else {
            TerDrawRect(e.DragObj[i1].ObjRect, e.FocusPen, true, true);
         }
         break;
      }
      e.FrameRectHilighted = !e.FrameRectHilighted;
      return true;
   }

   /**
    * Toggles the current control object's outline by inversion, only for an in-use type-13 object.
    * Its id2 flips between 0 and 1 to record whether the outline is showing.
    */
   boolean DrawDragControlRect()      {
      if (e.DragObj[e.CurDragObj].InUse && e.DragObj[e.CurDragObj].type == 13)
      {
         TerDrawRect(e.DragObj[e.CurDragObj].ObjRect, e.FocusPen, true, true);

         // id2 tracks whether the outline is currently shown
         if (e.DragObj[e.CurDragObj].id2 == 1)
            e.DragObj[e.CurDragObj].id2 = 0;
         else
            e.DragObj[e.CurDragObj].id2 = 1;

      }
      return true;
   }

   /**
    * Toggles a ruler indent marker and its guide line. The points are copied and shifted down by
    * the window origin and the ruler's offset from the text window, so the shape lands on the
    * ruler. It is drawn clipped to the ruler. A vertical guide then runs the height of the text
    * window through point 0 for a five-point marker, and through point 1 otherwise.
    */
   @Override
   boolean DrawDragRulerIndent() {
      Point[] Po = new Point[6];
      CTc.RECT R;
      int i1;
      R = new CTc.RECT();
      for (i1 = 0; i1 < e.DragObj[e.CurDragObj].ObjPointCount; i1++) {
         Po[i1] = new Point(e.DragObj[e.CurDragObj].ObjPoint[i1]);
         Po[i1].y += e.TerWinOrgY + e.RulerRect.top - e.TerWinRect.top;
      }
      TerDrawPolygon(Po, e.DragObj[e.CurDragObj].ObjPointCount, new CTc.Pen(Color.black), null, e.RulerRect, true, true);
      if (e.DragObj[e.CurDragObj].ObjPointCount == 5)
         i1 = 0;
      else
         i1 = 1;
      TerDrawLine(e.DragObj[e.CurDragObj].ObjPoint[i1].x, e.TerWinOrgY, e.DragObj[e.CurDragObj].ObjPoint[i1].x,
       e.TerWinOrgY + e.TerWinRect.bottom - e.TerWinRect.top,
       e.FocusPen, R, false, true);
      e.DragObj[e.CurDragObj].drawn = !e.DragObj[e.CurDragObj].drawn;
      return true;
   }

   /**
    * Toggles a tab marker: a line on the ruler and a guide from its second point to the window
    * bottom. With the pointer off the ruler, it only erases a shown marker and never draws, so the
    * tab disappears while dragged away.
    */
   @Override
   boolean DrawDragRulerTab(int Y) {
      boolean OnRuler;

      OnRuler = (Y >= e.RulerRect.top && Y <= e.RulerRect.bottom);
      if (OnRuler || e.DragObj[e.CurDragObj].drawn) {
         TerDrawLine(e.DragObj[e.CurDragObj].ObjPoint[0].x,
          e.DragObj[e.CurDragObj].ObjPoint[0].y,
          e.DragObj[e.CurDragObj].ObjPoint[1].x,
          e.DragObj[e.CurDragObj].ObjPoint[1].y,
          e.FocusPen, e.RulerRect, true, true);
         TerDrawLine(e.DragObj[e.CurDragObj].ObjPoint[1].x,
          e.DragObj[e.CurDragObj].ObjPoint[1].y,
          e.DragObj[e.CurDragObj].ObjPoint[1].x,
          e.TerWinOrgY + e.TerWinRect.bottom - e.TerWinRect.top,
          e.FocusPen, e.TerWinRect, true, true);
         e.DragObj[e.CurDragObj].drawn = !e.DragObj[e.CurDragObj].drawn;
      }
      return true;
   }


   /**
    * Toggles a column drag line clipped to the text window. When the ruler is shown, a matching
    * black mark crosses the ruler at the same x.
    */
   @Override
   boolean DrawDragCellLine() {
      TerDrawLine(e.DragObj[e.CurDragObj].ObjPoint[0].x,
       e.DragObj[e.CurDragObj].ObjPoint[0].y,
       e.DragObj[e.CurDragObj].ObjPoint[1].x,
       e.DragObj[e.CurDragObj].ObjPoint[1].y,
       e.FocusPen, e.TerWinRect, true, true);

      // also mark the position on the ruler
      if (e.TerArg.ruler) {
         int Y, Y2;
         // Y is the ruler's top in the view's scrolled coordinates: window origin minus the
         // distance from the ruler's top to the window's top.
         Y = e.TerWinOrgY - (e.TerWinRect.top - e.RulerRect.top);
         Y2 = Y + (e.RulerRect.bottom-e.RulerRect.top);
         TerDrawLine(e.DragObj[e.CurDragObj].ObjPoint[0].x, Y,
          e.DragObj[e.CurDragObj].ObjPoint[1].x,
          Y2, new CTc.Pen(Color.black), e.RulerRect, true, true);
      }
      e.DragObj[e.CurDragObj].drawn = !e.DragObj[e.CurDragObj].drawn;
      return true;
   }

   /**
    * Toggles a row drag line clipped to the text window and flips the object's drawn flag.
    */
   @Override
   boolean DrawDragRowLine()      {
      TerDrawLine(e.DragObj[e.CurDragObj].ObjPoint[0].x,
       e.DragObj[e.CurDragObj].ObjPoint[0].y,
       e.DragObj[e.CurDragObj].ObjPoint[1].x,
       e.DragObj[e.CurDragObj].ObjPoint[1].y,
       e.FocusPen, e.TerWinRect, true, true);
      e.DragObj[e.CurDragObj].drawn = !e.DragObj[e.CurDragObj].drawn;
      return true;
   }

   /**
    * Inverts every hot rectangle of every in-use drag object of type TType, inside the clip region
    * set by TerSetClipRgn, which is reset afterwards. Calling it twice restores the screen.
    */
   @Override
   boolean DrawDragHotSpots(int TType) {  // invert the hot spots of all drag objects of this type
      int i1, i2;
      TerSetClipRgn();
      for (i1 = 0; i1 < e.TotalDragObjs; i1++) {
         if (!e.DragObj[i1].InUse || e.DragObj[i1].type != TType)
            continue;
         for (i2 = 0; i2 < e.DragObj[i1].HotRectCount; i2++) {
            e.InvertRectangle(e.DragObj[i1].HotRect[i2]);
         }
      }
      TerResetClipRgn();
      return true;
   }

   /**
    * Returns the index of a free drag-object slot, or -1 when the table can't grow. The first
    * unused slot is reused. Otherwise the capacity grows by 20 while below 100 and by 50 after.
    * Example: 20 slots all in use grow to 40. The error is shown only once, using MessageDisplayed
    * bit 1. The slot always receives a new object with six zero points and eight zero rectangles,
    * so nothing from an earlier drag stays in it.
    */
   @Override
   int GetDragObjectSlot() {   // find a free slot, growing the table when needed
      int i;
      for (i = 0; i < e.TotalDragObjs; i++) {
         if (!e.DragObj[i].InUse) {
            break;
         }
      }
      if (i >= e.TotalDragObjs) {
         if (e.TotalDragObjs >= e.MaxDragObjs) {
            if (e.MaxDragObjs < 100)
               e.MaxDragObjs += 20;
            else
               e.MaxDragObjs += 50;

            // The array is given one spare element beyond MaxDragObjs.
            e.DragObj = ReAlloc(e.DragObj, e.MaxDragObjs+1);
         }
         if (e.TotalDragObjs >= e.MaxDragObjs) {
            if (False(e.MessageDisplayed&1)) {
               PrintError(105, null);
               e.MessageDisplayed |= 1;
            }
            return -1;
         }
         i = e.TotalDragObjs;
         e.TotalDragObjs++;
      }

      e.DragObj[i] = new CTc.ClsDragObj();

      e.DragObj[i].ObjPoint = new Point[6];

      for (int i2 = 0; i2 < 6; i2++)
         e.DragObj[i].ObjPoint[i2] = new Point(0, 0);
      e.DragObj[i].ObjRect = new CTc.RECT();
      e.DragObj[i].HotRect = new CTc.RECT[8];
      for (int i2 = 0; i2 < 8; i2++)
         e.DragObj[i].HotRect[i2] = new CTc.RECT(0,0);
      return i;
   }

   /**
    * Frees every drag object whose type lies from T1 to T2 inclusive, in use or not. The object is
    * only marked unused and nothing is erased from the screen, so callers toggle shapes off first.
    */
   @Override
   boolean DeleteDragObjects(int T1, int T2) {
      int i1;
      for (i1 = 0; i1 < e.TotalDragObjs; i1++)
         if (e.DragObj[i1].type >= T1 && e.DragObj[i1].type <= T2)
            e.DragObj[i1].InUse = false;
      return true;
   }


   /**
    * Draws or inverts one line in the view. With UseClip, ClipRect is moved by TerWinOrgY minus
    * the window's top so it lines up with scrolled coordinates. After drawing, the clip is
    * restored through TerSetClipRgn.
    */
   boolean TerDrawLine(int X1, int Y1, int X2, int Y2, CTc.Pen Pe, CTc.RECT ClipRect, boolean UseClip, boolean InvertIt) {
      dm("TerDrawLine");
      int K;
      if (UseClip) {
         K = e.TerWinOrgY - e.TerWinRect.top;
         Rectangle newClipRect = new Rectangle(ClipRect.left, ClipRect.top + K, ClipRect.right - ClipRect.left, ClipRect.bottom - ClipRect.top);
         e.TerGr.setClip(newClipRect);
      }
      if (InvertIt)
         e.InvertLine(X1, Y1, X2, Y2, Pe);
      else {
         draw.OurDrawLine(e.TerGr, Pe, X1, Y1, X2, Y2);
      }
      if (UseClip)
         TerSetClipRgn();

      return true;
   }

   /**
    * Draws a closed outline from the first CC points. In invert mode each edge is inverted
    * separately, and the loop leaves K at CC-1 for the closing edge. Example: CC 5 draws edges 0-1
    * to 3-4 and then 4-0. Otherwise the points are copied and drawn in one call.
    */
   boolean TerDrawPolygon(Point P[], int CC, CTc.Pen Pe, CTc.Brush Br, CTc.RECT ClipRect, boolean UseClip, boolean InvertIt) {
      dm("TerDrawPolygon");
      int K;
      if (UseClip) {
         K = e.TerWinOrgY - e.TerWinRect.top;
         Rectangle newClipRect = new Rectangle(ClipRect.left, ClipRect.top + K, ClipRect.right - ClipRect.left, ClipRect.bottom - ClipRect.top);
         e.TerGr.setClip(newClipRect);
      }

      if (InvertIt) {
         for (K = 0; K + 1 < CC; K++)
            TerDrawLine(P[K].x, P[K].y, P[K+1].x, P[K+1].y, Pe, ClipRect, false, true);
         TerDrawLine(P[K].x, P[K].y,P[0].x,  P[0].y, Pe, ClipRect, false, true);
      }
      else {
         Point[] NP = new Point[CC];
         for (K = 0; K < CC; K++)
            NP[K] = P[K];
         draw.DrawPolygon(e.TerGr, e.FocusPen, NP);
      }
      if (UseClip)
         TerSetClipRgn();

      return true;
   }


   /**
    * Draws rectangle R as four inverted lines or as a closed five-point polygon whose last point
    * repeats the first. With UseClip the clip region is reset before and after drawing.
    */
   boolean TerDrawRect(CTc.RECT R, CTc.Pen Pe, boolean UseClip, boolean InvertIt) {
      Point[] P = new Point[5];
      int K;
      dm("TerDrawRect");

      if (UseClip)
         TerSetClipRgn();
      if (InvertIt) {
         TerDrawLine(R.left, R.top, R.right, R.top, Pe, R, false, true);
         TerDrawLine(R.right, R.top, R.right, R.bottom, Pe, R, false, true);
         TerDrawLine(R.right, R.bottom, R.left, R.bottom, Pe, R, false, true);
         TerDrawLine(R.left, R.bottom, R.left, R.top, Pe, R, false, true);
      }
      else {
         for (K = 0; K < 5; K++)
            P[K] = new Point();
         P[0].x = R.left;
         P[0].y = R.top;
         P[1].x = R.right;
         P[1].y = R.top;
         P[2].x = R.right;
         P[2].y = R.bottom;
         P[3].x = R.left;
         P[3].y = R.bottom;
         P[4].x = R.left;
         P[4].y = R.top;
         draw.DrawPolygon(e.TerGr, Pe, P);
      }
      if (UseClip)
         TerSetClipRgn();

      return true;
   }
}
