/*
 * Moves the cursor in a page layout where lines are placed into frames on pages, and inserts the
 * paragraph and separator lines that open an endnote area. The vertical moves work in page units:
 * they find a target y above or below the current line, search the frames that cover the cursor's
 * horizontal position, and build frames for the adjacent page once if none is found. They then map
 * that point back to a line and column. The methods share cursor, window-origin and paint state
 * read through e, and every move ends with PaintTer, after setting WrapFlag and PaintFlag to
 * choose how much is redrawn.
 */
package tej;

class CPage extends COp          /* basic TeJ paging support functions */
 {
 /**
  * Returns the number of lines inserted, or 0 when CheckLineLimit refuses a line. Each
  * MoveLineArrays call with 'A' is followed by ++k, so its new line is used at k+1; with 'B' the
  * new line is used at k itself. The separator built below has LineLen 25 characters: indexes 0 to
  * 23 hold 24 underscores and index 24 holds ParaChar.
  */
 int BeginEndnote (boolean inside, int k, int pfmt)
  {
  final int LineLen = 25;                                   /* length of the separator line */
  int LinesAdded = 0;
  int i, len;
  char txt [];

  e.CrBegLine = k;                                         /* set the beginning of a new paragraph to this position */

  // A line of a single character is reused as it is; longer lines first get a paragraph line of
  // their own.
  if (e.text [k].len > 1)                                   /* if the line holds more than a single character */
   {
   if (inside)
    {
    // Each insertion first checks that one more line fits, so the document never grows past the
    // limit.
    if (!CheckLineLimit (e.TotalLines + 1)) return 0;
    MoveLineArrays (k, 1, 'A');  LinesAdded++;
    LineAlloc (++k, e.text[k].len, 1);
    e.text[k].txt[0] = e.ParaChar;
    e.text[k].flags |= 1;
    }
   else                                                     /* shorten the line and end it with a ParaChar */
    {
    // Trims line k and clears flag 2048 and tab bit 2; the 0x801 flags set on the inserted line
    // below carry 2048 again, together with the paragraph-end bit 1.
    LineAlloc (k, e.text[k].len - 1, e.text[k].len - 2);
    e.text[k].flags = ResetUintFlag (e.text[k].flags, 2048);
    if (True (e.text[k].tabw))
       e.text[k].tabw.type = ResetUintFlag (e.text[k].tabw.type, 2);
    txt = e.text[k].txt;  len = e.text[k].len;
    // The len == 0 test gives an empty line a ParaChar too, so line k always ends a paragraph.
    if (len == 0  ||  (len > 0  &&  txt[len - 1] != e.ParaChar))                                /* if the last character is not ParaChar */
       {
       LineAlloc (k, len, len + 1);
       e.text[k].txt[len] = e.ParaChar;
       e.text[k].flags |= 1;
       }
    if (!CheckLineLimit (e.TotalLines + 1)) return 0;
    MoveLineArrays (k, 1, 'A');  LinesAdded++;
    LineAlloc (++k, e.text[k].len, 2);                        /* create a line with ParaChar and a break character */
    txt = e.text[k].txt;  txt[0] = e.ParaChar;  txt[1] = '\u0014';
    e.text[k].flags |= 0x801;
    }
   }
  // The k > 0 guard avoids reading line -1 when the endnote starts the document.
  if (k > 0  &&  False (e.text[k-1].flags & 1))   /* if the previous line doesn't end a paragraph, insert an empty paragraph line */
   {
   if (!CheckLineLimit (e.TotalLines + 1)) return 0;
   MoveLineArrays (k, 1, 'B');
   LineAlloc (k, e.text[k].len, 1);
   e.text[k].txt[0] = e.ParaChar;
   e.text[k].flags |= 1;  LinesAdded++;  k++;
   }
  if (!CheckLineLimit (e.TotalLines + 1)) return 0;
  MoveLineArrays (k, 1, 'B');  LinesAdded++;
  e.text[k].pfmt = pfmt;                                   /* set the paragraph format of the new line */
  LineAlloc (k, e.text[k].len, 1);
  e.text[k].txt[0] = e.ParaChar;                             /* this line consists of a single ParaChar character */
  // Flags are assigned rather than ORed, so only the paragraph-end bit remains on the new line.
  e.text[k].flags = 1;
  e.text[k].flags2 = 0;
  // The array returned by OpenCfmt is written only between OpenCfmt and CloseCfmt for the same
  // line.
  short cfmt[] = OpenCfmt (k);                          /* open this line's character format array */
  // Adds style 512 while keeping the other style bits already in cfmt[0].
  cfmt[0] = (short) SetFontStyle (cfmt[0], 512, true);
  CloseCfmt (k);
  k++;
  if (!CheckLineLimit (e.TotalLines + 1)) return 0;
  MoveLineArrays (k, 1, 'B');  LinesAdded++;
  e.text[k].pfmt = pfmt;
  // A right-to-left default language switches the separator paragraph to flow 2 through
  // SetParaParam.
  if (IsDefLangRtl ()  &&  e.PfmtId[e.text[k].pfmt].flow != 2)   /* if the default language is right-to-left, set the paragraph flow to match */
     e.text[k].pfmt = SetParaParam (e.text[k].pfmt, 16, 2);
  LineAlloc (k, e.text[k].len, LineLen);                    /* create a line with the LineLen - 1 number of '_' characters and ParaChar */
  txt = e.text[k].txt;
  for (i = 0; i < LineLen - 1; i++) txt[i] = '_';
  txt[LineLen - 1] = e.ParaChar;
  e.text[k].flags = 1;
  e.text[k].flags2 = 0;
  cfmt = OpenCfmt (k);                                 /* open this line's character format array */
  // Every separator character starts from style 0, so it carries only style 512.
  for (i = 0; i < LineLen; i++) cfmt[i] = (short) SetFontStyle (0, 512, true);
  CloseCfmt (k);
  // The next paragraph begins on the line after the separator.
  e.CrBegLine = ++k;
  return LinesAdded;
  }

/*               Move the cursor one line up */

@Override boolean PgmUp ()
  {
  // found limits the building of previous-page frames to one pass. HorzOverflow keeps the amount
  // cut off when the cursor is clamped into its frame, and it is added back when the column is
  // computed. Example: frame x 100 and width 500 with CursHorzPos 650 give RightOfFrame 599,
  // overflow 51 and column lookup at 650.
  int found = 0, HorzOverflow = 0;
  int frame, TextAngle, PageY;

  // There is nothing above the first line.
  if (e.CurLine <= 0) return true;

  while (true)
   {
   if ((frame = GetFrame (e.CurLine)) < 0) return true;
   e.CursDirection = 2;
   e.HilightAtCurPos = true;
                                                            /* if the cursor hasn't yet a valid position, use the existing column to move */
   if (e.CursHorzPos < 0) e.CursHorzPos = ColToUnits (e.CurCol, e.CurLine, 1024);
   // Rotated text (angle > 0) keeps the move inside the current frame and skips the frame search.
   TextAngle = LineTextAngle (-frame);
   if (e.CursHorzPos >= e.frame[frame].x + e.frame[frame].width)
      {
      int RightOfFrame = e.frame[frame].x + e.frame[frame].width - 1;
      HorzOverflow = e.CursHorzPos - RightOfFrame;
      e.CursHorzPos = RightOfFrame;
      }
   if (e.CurLine > e.frame[frame].PageFirstLine)
      {
      // The target y is one unit above the line's top, less the object space before the line.
      PageY = LineToUnits (e.CurLine) - 1 - GetObjSpcBef (e.CurLine, true);
      e.CurLineY = PageY;
      if (TextAngle > 0) break;                           /* rotated text: stay within the current frame */
      }
   else
      {
      PageY = e.frame[frame].y - 1;                           /* just above the top of the current frame */
      if (TextAngle > 0) return true;
      }
   // On the frame's first line the current frame is excluded, so the search must reach another
   // frame.
   boolean PageStart = e.CurLine <= e.frame[frame].PageFirstLine;
   boolean IsInside = false;
   // Scans the usable frames that contain CursHorzPos, in the same cell when TerFlags3 0x20 is
   // set. Example: bottoms 300 and 700 with PageY 750 give MaxBottom 700.
   int MaxBottom = -1;                                    /* find the nearest frame bottom at or above PageY */
   for (int f = e.TotalFrames - 1;  f >= 0; f--)
      if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
         if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
            if (!PageStart  ||  frame != f)
               if (e.CursHorzPos >= e.frame[f].x  &&  e.CursHorzPos < e.frame[f].x + e.frame[f].width)
                  {
                  int bottom = e.frame[f].y + e.frame[f].height - 1;
                  if (PageY >= e.frame[f].y  &&  PageY <= bottom) IsInside = true;
                  if (bottom <= PageY  &&  bottom > MaxBottom) MaxBottom = bottom;
                  }
   // When nothing lies above, the previous page is built once and the loop runs again; after that
   // a page-up move is used.
   if (!IsInside  &&  MaxBottom < 0)                           /* create the frames of the previous page once and try again */
      {
      if (e.CurPage == e.FirstFramePage  &&  found == 0  &&  e.CurPage > 0)
         {
         int PrevPage = e.CurPage - 1;
         CreateFrames (false, PrevPage, e.CurPage);
         found = 1;
         continue;
         }
      return PgmPageUp ();
      }
   // Snaps the target to the nearest frame bottom above it, so the line found is that frame's last
   // line.
   if (!IsInside) PageY = MaxBottom;
   break;
   }
                                                            /* get the line that is at PageY on the page */
  e.TerOpFlags |= 0x4000;
  e.CurLine = UnitsToLine2 (e.CursHorzPos, PageY, TextAngle > 0 ? frame : -1);
  ResetTerOpFlag (16384);
  // A target y inside the first page's height means the cursor crossed onto the earlier page.
  if (e.CurPage > e.FirstFramePage  &&  PageY < e.FirstPageHeight) e.CurPage--;
  frame = GetFrame (e.CurLine);
  int FirstLine = e.frame[frame].ScrFirstLine;
  // A frame whose screen top lies above the window origin has its first line cut off, so that line
  // counts as not visible.
  if (e.frame[frame].ScrY < e.TerWinOrgY) FirstLine++;

  if (True (e.text[e.CurLine].tabw)  &&  True (e.text[e.CurLine].tabw.type & 0x20))
     e.CurLine--;
  if (True (e.frame[frame].flags & 4)  &&  e.CurLine >= FirstLine)
     {
     e.PaintFlag = 1;
     e.WrapFlag = 0;
     }
  else
     {
     if (True (e.TerFlags3 & 0x400000)) e.CurLineY = 0;
     else e.CurLineY = e.TerWinHeight / 2;
     e.TerWinOrgY = LineToUnits (e.CurLine) - e.CurLineY;
     if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
     SetTerWindowOrg ();
     e.PaintFlag = 4;
     e.UseTextMap = false;
     }
  e.CurCol = UnitsToCol (e.CursHorzPos + HorzOverflow, e.CurLine);
  // A stretched cell highlight walks up through the cell lines until LineInfo 48 stops it, and
  // resets the column when the line changed.
  if (e.HilightType == 2  &&  e.StretchHilight  &&  True (e.text[e.CurLine].cid))
     {
     int CurLine = e.CurLine;
     while (e.CurLine - 1 >= 0  &&  !LineInfo (e.CurLine - 1, 48)
                                &&  !False (e.text[e.CurLine - 1].cid)) e.CurLine--;
     if (CurLine != e.CurLine) e.CurCol = 0;
     }
  PaintTer ();
  return true;
  }


/*                            Move the cursor one line down  */

@Override boolean PgmDown ()
  {
  int found = 0, HorzOverflow = 0;
  int frame, TextAngle, PageY;

  // When a line highlight ends just past the previous line, the cursor goes back before that
  // line's last character so TerSetCharHilight sees the true end.
  if (!e.StretchHilight  &&  !e.DraggingText)                       /* adjust the highlight end before moving */
    {
    if (e.HilightType == 2  &&  e.HilightEndRow == e.CurLine - 1
              &&  e.HilightEndCol == e.text[e.HilightEndRow].len)
      {
      e.CurLine--;                                            /* move the cursor before the paragraph character of the previous line */
      e.CurCol = e.text[e.CurLine].len - 1;
      }
    TerSetCharHilight ();
    }
  while (true)
    {
    if ((frame = GetFrame (e.CurLine)) < 0) return true;
    e.CursDirection = 1;
    e.HilightAtCurPos = true;
    if (e.CursHorzPos < 0) e.CursHorzPos = ColToUnits (e.CurCol, e.CurLine, 1024);
    if (e.CursHorzPos >= e.frame[frame].x + e.frame[frame].width)
      {
      int RightOfFrame = e.frame[frame].x + e.frame[frame].width - 1;
      HorzOverflow = e.CursHorzPos - RightOfFrame;
      e.CursHorzPos = RightOfFrame;
      }
    // A final line with tab type 0x20 is not counted as the page's last text line.
    int PageLastLine = e.frame[frame].PageLastLine;
    if (True (e.text[PageLastLine].tabw)  &&  True (e.text[PageLastLine].tabw.type & 0x20))
       PageLastLine--;
    TextAngle = LineTextAngle (-frame);
    // Text rotated 90 degrees at column 0 goes below the frame and is then treated as unrotated.
    if (TextAngle == 90  &&  e.CurCol == 0)                     /* text rotated by 90 degrees at the first column: go below the frame */
       { PageY = e.frame[frame].y + e.frame[frame].height + 1;  TextAngle = 0; }
    else if (e.CurLine < PageLastLine)
       {
       // The target y is one unit below the bottom of the current line.
       PageY = LineToUnits (e.CurLine) + ScrLineHeight (e.CurLine, false) + 1;
       if (TextAngle > 0) break;                              /* rotated text: stay within the current frame */
       }
    else
       {
       if (TextAngle > 0) return true;
       PageY = e.frame[frame].y + e.frame[frame].height + 1;   /* just below the bottom of the current frame */
       }
    boolean PageStart = e.CurLine >= PageLastLine;
    boolean IsInside = false;
    // CurPageHeight marks that no frame was found. Example: tops 400 and 900 with PageY 350 give
    // MinTop 400.
    int MinTop = e.CurPageHeight;
    for (int f = 0;  f < e.TotalFrames; f++)                      /* find the nearest frame top below PageY */
       if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
          if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
             if (!PageStart  ||  frame != f)
                if (e.CursHorzPos >= e.frame[f].x  &&  e.CursHorzPos < e.frame[f].x + e.frame[f].width)
                   {
                   if (PageY >= e.frame[f].y  &&  PageY < e.frame[f].y + e.frame[f].height)
                      IsInside = true;
                   if (e.frame[f].y > PageY  &&  e.frame[f].y < MinTop) MinTop = e.frame[f].y;
                   }
    if (!IsInside  &&  MinTop == e.CurPageHeight)
       {
       // On the document's last line the cursor stays; a line highlight is stretched to that
       // line's last character.
       if (e.CurLine + 1 == e.TotalLines)
          {
          if (e.HilightType == 2)
             {
             e.HilightEndCol = e.CurCol = e.text[e.CurLine].len - 1;
             PaintTer ();
             }
          return true;
          }
       // The next page's frames are built once, then the loop retries before falling back to a
       // page-down move.
       if (e.CurPage == e.LastFramePage  &&  found == 0)
          {                                                   /* create the frames of the next page once and try again */
          int NewPage = e.CurPage + 1;
          CreateFrames (false, e.CurPage, NewPage);
          found = 1;
          continue;
          }
       return PgmPageDn ();
       }
    if (!IsInside) PageY = MinTop;
    break;
    }
                                                            /* get the line that is at PageY on the page */
  e.TerOpFlags |= 0x4000;
  e.CurLine = UnitsToLine2 (e.CursHorzPos, PageY, TextAngle > 0 ? frame : -1);
  ResetTerOpFlag (16384);
  if (e.CurPage == e.FirstFramePage  &&  PageY >= e.FirstPageHeight) e.CurPage++;
  frame = GetFrame (e.CurLine);
  int LastLine = e.frame[frame].ScrLastLine;
  // A last screen line whose bottom passes the window bottom is treated as not visible.
  if (e.CurLine == LastLine  &&  GetRowY (e.CurLine) + ScrLineHeight (e.CurLine, true) > e.TerWinOrgY + e.TerWinHeight)
     LastLine--;                                              /* the last screen line is not fully visible */
  // A repaint alone is allowed only when the window's bottom is above the page bottom or this is
  // the last page.
  if (True (e.frame[frame].flags & 4)  &&  e.CurLine <= LastLine
        &&  (e.TerWinOrgY + e.TerWinHeight < e.CurPageHeight  ||  e.LastFramePage == e.TotalPages - 1))
     {
     e.PaintFlag = 1;
     e.WrapFlag = 0;
     }
  else
     {
     // With TerFlags3 0x400000 the line sits at the window bottom instead of mid-window.
     if (True (e.TerFlags3 & 0x400000)) e.CurLineY = e.TerWinHeight - e.text[e.CurLine].ScrHt;
     else e.CurLineY = e.TerWinHeight / 2;
     e.TerWinOrgY = LineToUnits (e.CurLine) - e.CurLineY;
     if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
     SetTerWindowOrg ();
     // If the window's top line is the previous line and it is cut off, the cursor line moves down
     // by the hidden part and stays within the window and below its middle. Example: LineTop 90,
     // origin 100 and CurLineY 300 give 310.
     if ((UnitsToLine (e.CursHorzPos, e.TerWinOrgY)) == e.CurLine - 1)
       {
       int LineTop = LineToUnits (e.CurLine - 1);
       if (LineTop < e.TerWinOrgY)
         {
         int CurLineHt = ScrLineHeight (e.CurLine, false);
         e.CurLineY += e.TerWinOrgY - LineTop;
         if (e.CurLineY + CurLineHt >= e.TerWinHeight) e.CurLineY = e.TerWinHeight - CurLineHt - 1;
         if (e.CurLineY < e.TerWinHeight/2) e.CurLineY = e.TerWinHeight/2;
         }
       }
     e.PaintFlag = 4;
     e.UseTextMap = false;
     }
  e.CurCol = UnitsToCol (e.CursHorzPos + HorzOverflow, e.CurLine);
  // A stretched cell highlight runs down to the line where LineInfo 16 holds, ending at its last
  // character.
  if (e.HilightType == 2  &&  e.StretchHilight  &&  True (e.text[e.CurLine].cid))
     {
     while (e.CurLine + 1 < e.TotalLines  &&  !LineInfo (e.CurLine, 16)) e.CurLine++;
     e.CurCol = e.text[e.CurLine].len - 1;
     }
  PaintTer ();
  return true;
  }


/*                       Move the cursor one character right */

@Override boolean PgmRight (boolean NewHilightEnd)
  {
  // Table-cell highlighting is handed to TblHilightRight; otherwise the column advances, and past
  // the line end the cursor wraps to column 0 of the next allowed line.
  int line;
  char lastc = '\0';

  e.CursDirection = 1;
  if (e.HilightType == 2  &&  e.text[e.HilightEndRow].cid > 0
                             &&  e.text[e.CurLine].cid > 0)
                                    /* if table cell highlighting */
     return TblHilightRight (NewHilightEnd);
  // LineWidth - 1 is the highest column the cursor may reach.
  if (e.CurCol == e.LineWidth - 1) return true;    /* don't move the cursor beyond the maximum line width */
  e.CurCol++;
  if (e.text[e.CurLine].len > 0) lastc = e.text[e.CurLine].txt[e.text[e.CurLine].len - 1];
  // Going past the end moves down only if more lines follow or the line ends in ParaChar.
  if (e.CurCol >= e.text[e.CurLine].len  &&
          (e.CurLine + 1 < e.TotalLines  ||  lastc == e.ParaChar))                 /* if the cursor has to go down */
    {
    if (e.CurLine + 1 == e.TotalLines) { e.CurCol--;  return true; }
    // Under TerFlags3 0x20 the cursor stops at a cell boundary or where LineInfo 32 holds.
    if (True (e.TerFlags3 & 0x20)  &&
                (e.text[e.CurLine].cid != e.text[e.CurLine+1].cid  ||
                          LineInfo (e.CurLine + 1, 32)))
                                {e.CurCol--;  return true;}
    // Paragraph flags 0x3000 mark header or footer lines; the 0xde9000 test on the next line keeps
    // the cursor in that area.
    boolean HdrLine = True (e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000);
    if (HdrLine  &&  True (e.text[e.CurLine + 1].flags & 0xde9000))
        {e.CurCol--;  return true;}           /* stay within the header/footer area */
    // From body text, a run of header or footer lines is skipped unless EditPageHdrFtr is set.
    if (!HdrLine  &&  True (e.PfmtId[e.text[e.CurLine + 1].pfmt].flags & 0x3000)  &&  !e.EditPageHdrFtr)
      {
      for (line = e.CurLine;
           line + 1 < e.TotalLines  &&  True (e.PfmtId[e.text[line + 1].pfmt].flags & 0x3000);
                                                                                          line++) ;
      if (line + 1 >= e.TotalLines) return true;     /* if only header/footer lines follow */
      e.CurLine = line + 1;                                /* skip the header/footer lines */
      }
    else
      e.CurLine++;
    e.CurCol = 0;
    // A move within one page redraws with PaintFlag 2 and no rewrap; otherwise the previous flags
    // are kept.
    if (e.CurPage + 1 < e.TotalPages  &&  e.text[e.CurLine].page == e.CurPage)
      {
      e.WrapFlag = 0;                  /* don't have to recalculate text when cursor goes down on the same page */
      e.PaintFlag = 2;
      }
    }
  else
    { e.WrapFlag = 0;  e.PaintFlag = 1; }       /* the line has to be repainted but not wrapped when cursor goes right on a same line */
  PaintTer ();
  return true;
  }

/*                        Move the cursor one character left */

@Override boolean PgmLeft ()
  {
  // Steps one column left, or to the last character of the previous allowed line; table
  // highlighting goes to TblHilightLeft.
  int line;

  if (e.HilightType == 2  &&  e.text[e.HilightEndRow].cid > 0)
                                    /* if table cell highlighting */
     return TblHilightLeft ();
  TerSetCharHilight ();
  e.CursDirection = 2;
  if (e.CurCol > 0)
    {
    // When the highlight ends past the last character, that end moves back instead of the cursor.
    if (e.HilightType != 0  &&
        e.HilightEndRow == e.CurLine  &&
        e.CurCol + 1 == e.text[e.CurLine].len       &&
        e.HilightEndCol == e.text[e.CurLine].len)
                                 /* if the highlight ends past the last character of this line */
      e.HilightEndCol--;
    else e.CurCol--;
    e.WrapFlag = 0;
    e.PaintFlag = 1;
    PaintTer ();
    return true;
    }

  if (e.CurLine == 0)
                                    /* if this is the first line of the document */
    return true;
  // Under TerFlags3 0x20 the cursor does not leave its table cell.
  if (True (e.TerFlags3 & 0x20)  &&
             e.text[e.CurLine].cid != e.text[e.CurLine - 1].cid)
    return true;

  boolean HdrLine = True (e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000);
  if (HdrLine  &&  True (e.text[e.CurLine - 1].flags & 0xde9000))
     return true;                     /* stay within the header/footer area */
  // Skips header and footer lines above body text; when only such lines lie above, the cursor does
  // not move.
  if (!HdrLine  &&  True (e.PfmtId[e.text[e.CurLine - 1].pfmt].flags & 0x3000)  &&  !e.EditPageHdrFtr)
    {
    for (line = e.CurLine;
         line > 0  &&  True (e.PfmtId[e.text[line - 1].pfmt].flags & 0x3000);
                                                                               line--) ;
    if (line == 0) return true;      /* if only header/footer lines precede */
    e.CurLine = line - 1;              /* skip the header/footer lines */
    }
  else
    e.CurLine--;
  // The cursor lands on the last character of the line above.
  e.CurCol = e.text[e.CurLine].len - 1;
  if (e.text [e.CurLine].page == e.CurPage)
     {
     e.WrapFlag = 0;                    /* no rewrap needed on the same page */
     e.PaintFlag = 2;
     }

  PaintTer ();
  return true;
  }


/*                       Move the cursor one screen up */

@Override boolean PgmPageUp ()
  {
  // Scrolls the window up by one screen and places the cursor on the line at the same window
  // offset.
  int k;

  e.CursDirection = 2;
  // At the top of the document, the cursor goes to the first line of the highest frame; with equal
  // tops the lowest frame index wins.
  if (e.TerWinOrgY == 0  &&  e.CurPage == 0)
    {                                                        /* at the top of the document: go to the first line of the topmost frame */
    int TopFrame = -1, top = -1;
    for (int f = e.TotalFrames - 1; f >= 0; f--)
       if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
          if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
             {
             if (top < 0) top = e.frame[f].y;
             if (e.frame[f].y <= top) { top = e.frame[f].y;  TopFrame = f; }
             }
    if (TopFrame >= 0  &&  e.CurLine != e.frame[TopFrame].PageFirstLine)
      {
      e.CurLine = e.frame[TopFrame].PageFirstLine;
      e.CurCol = 0;
      e.CursDirection = 1;
      PaintTer ();
      }
    return true;
    }
  // The new origin is one window height higher, less 1.5 default-font heights of overlap. Example:
  // origin 2000, height 600 and font height 20 give 1430.
  int TerWinOrgY = e.TerWinOrgY - e.TerWinHeight + 3*(e.TerFont[0].height)/2;

  if (e.CursHorzPos < 0) e.CursHorzPos = ColToUnits (e.CurCol, e.CurLine, 1024);

  e.TerWinOrgY = TerWinOrgY;
  // A negative origin moves onto the previous page when one exists, builds its frames and measures
  // from its height. Example: -200 with FirstPageHeight 1000 gives 800; command 602 puts the line
  // at the window bottom.
  if (e.TerWinOrgY < 0)
     {
     if (e.FirstFramePage > 0)
        {
        if (e.CurPage > 0) e.CurPage--;
        e.FirstFramePage--;
        CreateFrames (false, e.FirstFramePage, e.FirstFramePage + 1);
        e.TerWinOrgY = e.FirstPageHeight + TerWinOrgY;
        if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
        if (e.CommandId == 602) e.CurLineY = e.TerWinHeight;
        else e.CurLineY = e.TerWinHeight/2;
        }
     else
        {
        e.TerWinOrgY = 0;
        if (e.CurLineY < 0) e.CurLineY = 0;
        }
     }

  // CurLineY is capped near the window bottom and floored at 0 before it sets the target y k.
  if (e.CurLineY > (e.TerWinHeight - 3*e.TerFont[0].height)/2)
     e.CurLineY = e.TerWinHeight - 3*e.TerFont[0].height/2;
  if (e.CurLineY < 0) e.CurLineY = 0;
  k = e.TerWinOrgY + e.CurLineY;
  int PrevFrame = -1;
  int f;
  // Scans frames from the last to the first. A frame that contains k gives the line directly. A
  // frame above k gives the first line of the last frame seen when that frame starts inside the
  // window, else its own last line.
  for (f = e.TotalFrames - 1; f >= 0; f--)
     if (!e.frame[f].empty  &&  !True (e.frame[f].flags & 0x1000))
        if (!True (e.TerFlags3 & 0x20)  ||  e.frame[f].CellId == e.text[e.CurLine].cid)
          {
          if (k >= e.frame[f].y  &&  k < e.frame[f].y + e.frame[f].height)
            { e.CurLine = UnitsToLine (e.CursHorzPos, k);  break; }
          if (e.frame[f].y <= k)                        /* if the frame is above the point */
             if (PrevFrame != -1  &&
                              e.frame[PrevFrame].y < e.TerWinOrgY + e.TerWinHeight)
                                                  /* if the frame below starts within the window */
                e.CurLine = e.frame[PrevFrame].PageFirstLine;
             else
                e.CurLine = e.frame[f].PageLastLine;
          PrevFrame = f;
          }
  // The loop ended without a frame containing k, so the cursor takes the last frame seen if it
  // starts inside the window.
  if (f < 0  &&  PrevFrame != -1  &&
               e.frame[PrevFrame].y < e.TerWinOrgY + e.TerWinHeight)
                                 /* if the scroll position points at the following frame */
     e.CurLine = e.frame[PrevFrame].PageFirstLine;
  e.CurCol = UnitsToCol (e.CursHorzPos, e.CurLine);

  k = LineToUnits (e.CurLine);                    /* y position of the new cursor line */
  // A cursor line outside the window releases the caret before the window origin is applied.
  if (k < e.TerWinOrgY  ||  k >= e.TerWinOrgY + e.TerWinHeight)
     DisengageCaret ();                     /* if the line is outside the window */

  SetTerWindowOrg ();
  e.UseTextMap = false;
  PaintTer ();
  return true;
  }

}
