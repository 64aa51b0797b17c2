/*
 * Maps between screen positions and text lines, and measures how tall lines are. Mouse coordinates
 * pass through UnitsToLine and UnitsToLine2, which clamp the result, to UnitsToLine3. That method
 * picks a frame by hit tests and fallbacks, then walks the frame's lines and adds up ScrLineHeight
 * until it reaches the offset. ScrLineHeight in turn relies on the font-based GetLineHeight2.
 * Several methods return extra results through fields of e as side effects: CrBaseHeight,
 * CrExtLead, MouseOnTextLine and MousePictFrame. Callers must read those fields right after the
 * call that set them.
 */
package tej;

class CPos extends COp {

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
}
