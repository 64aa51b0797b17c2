package tej;

class CDraw extends COp {

  /****************************************************************************/
  /* Method:      GetStatusLineNo                         */
  /****************************************************************************/
  /* Purpose      Scan the line info and return the line number currently    */
  /*              selected for the status line         */
  /****************************************************************************/
  @Override
  int GetStatusLineNo () {
    int Page, Line, Col, SL, NoOfLinesAdj;

    // If the text shrank under the current line, clamp to the last line and reset the column to 0
    // so row and column stay consistent. This needs at least one line.
    if (e.CurLine >= e.TotalLines && e.TotalLines >= 1) {
      e.CurLine = e.TotalLines-1;
      e.CurCol = 0;
    }
    // An empty text reports 0 and leaves CrCol and CrPage untouched.
    if (e.TotalLines==0) {
      Line= Col= 0;
      return 0;
    }

    Line = e.CurLine;
    Col = e.CurCol;
    Page = e.CurPage;
    // Without an engaged caret, the position comes from CaretPos through CrLine and CrCol, and the
    // page from that line.
    if (!e.CaretEngaged) {
      AbsToRowCol (e.CaretPos);
      Line = e.CrLine;
      Col = e.CrCol;
      Page = e.text[Line].page;
    }

    // Under this flag, hidden characters before the caret are not counted; column 10 with 3 hidden
    // characters before it reports 7.
    if (True(e.TerFlags11 & 0x4000000)) {
      int NoOfHiddenCharsThisLine=0;
      short Cfmt_id[] = OpenCfmt (Line);
      for (int i=0; i < Col; i++) {
        if (HiddenText (Cfmt_id[i]))
          NoOfHiddenCharsThisLine++;
      }
      Col -= NoOfHiddenCharsThisLine;
    }

    if (!e.TerArg.WordWrap || !e.TerArg.PrintView || e.TerArg.FittedView)
      SL = Line;
    else {    /* return page relative line number */
      // This gives a 1-based number within the page, so line 42 on a page starting at line 40
      // gives 3.
      SL = Line + 1 - (e.PageInfo[Page].FirstLine);

      if (e.TerArg.PageMode) {
        int NoOfLines;
        if (Page < e.TotalPages-1)
          NoOfLines = e.PageInfo[Page+1].FirstLine - e.PageInfo[Page].FirstLine;
        else
          NoOfLines = e.TotalLines - e.PageInfo[Page].FirstLine;

        /* StartingLine is kept within the text, FirstPageLine is the first line counted on the page */
        int FirstPageLine;
        int StartingLine = FirstPageLine = e.PageInfo[Page].FirstLine;
        // The page's first line may lie past the text. It is clamped for indexing, while
        // FirstPageLine keeps the counting start.
        if (StartingLine >= e.TotalLines) {
          StartingLine = e.TotalLines-1;
          if (StartingLine < 0)
            StartingLine = 0;
        }

        if (StartingLine +NoOfLines > e.TotalLines)
          NoOfLines = e.TotalLines - StartingLine;

        if (True(e.PfmtId[e.text[StartingLine].pfmt].flags & 0x3000)) {/* skip the leading continuation lines */
          int l = StartingLine;
          // Each skipped line also leaves the page count, but at least one line always remains.
          for (; l < e.TotalLines && True(e.PfmtId[e.text[l].pfmt].flags & 0x3000) && NoOfLines > 1; NoOfLines--, l++)
            ;
          FirstPageLine = l;
        }

        int NoOfLinesAdjustedForZeroHeightLines = 0;
        for (int i= FirstPageLine; i < FirstPageLine+NoOfLines; i++)
          if (e.text[i].height == 0)
            NoOfLinesAdjustedForZeroHeightLines++;

        NoOfLinesAdj = NoOfLines - NoOfLinesAdjustedForZeroHeightLines;

        if (e.ViewPageHdrFtr) {
          int PageNo;
          PageNo = PageHdrSect (Page);    /* HEADER/FOOTER - find correct #LinesOnPage */
          CTc.ClsHdrFtr HdrFtr = e.CrHdrFtr;
          if (PageNo < 0) {
            HdrFtr.LastLine = -1;
            HdrFtr.FirstLine = -1;
          }
          // With FirstLine 10 and LastLine 14, this gives 3 lines.
          int NoOfLinesOnPage = HdrFtr.LastLine-HdrFtr.FirstLine+1-2; /* -2 skips HDR&FTR as counted in line list */
          if (NoOfLinesOnPage == 1 && HdrFtr.FirstLine >= 0 && HdrFtr.FirstLine + 1 < e.TotalLines && e.text[HdrFtr.FirstLine + 1].len == 1 && !e.EditPageHdrFtr)
            NoOfLinesOnPage = 0;

          if (NoOfLinesOnPage > 0)
            for (int l= HdrFtr.FirstLine+1; l < HdrFtr.LastLine; l++) {
              if (e.text[l].height == 0) NoOfLinesOnPage--;
            }

          if (True(e.PfmtId[e.text[Line].pfmt].flags & 0x1000)) {
            SL = 0;
            // Counting walks back until a line carries any 0xde9000 flag, and zero-height lines
            // are not counted.
            for (int l= Line; l >= 0 && False(e.text[l].flags & 0xde9000); l--) {
              if (e.text[l].height != 0) SL++;
            }

          } else if (True(e.PfmtId[e.text[Line].pfmt].flags & 0x2000)) {
            SL = NoOfLinesOnPage + NoOfLinesAdj;
            for (int l= Line; l >= 0 && False(e.text[l].flags & 0xde9000); l--) {
              if (e.text[l].height != 0) SL++;
            }
          } else
            SL = (Line - FirstPageLine) + NoOfLinesOnPage+1;

        } else {
          SL = (Line - FirstPageLine)+1;
          if (True(e.TerFlags3&4))
            SL -= GetStatusLineNoAdj (e.PageInfo[Page].FirstLine, e.PageInfo[Page].LastLine);
        }
      }

      if (False(e.PfmtId[e.text[Line].pfmt].flags & 0x3000)) {
        /* compensate for length of continuation paragraphs */
        for (int i=e.PageInfo[Page].FirstLine; i < Line; i++)
          if (!True(e.PfmtId[e.text[i].pfmt].flags & 0x3000))
            if (e.text[i].height == 0)
              SL--;    /* reduce for every zero height line */
        if (SL < 1) SL = 1;

        int l = e.PageInfo[Page].FirstLine;
        boolean continued = True(e.PfmtId[e.text[l].pfmt].flags & 0x3000);
        // Continuation lines at the top of the page are passed over, and each later one lowers the
        // number by one.
        while (l < Line) {
          if (continued && True(e.PfmtId[e.text[l].pfmt].flags & 0x3000)) {
            l++;
          } else {
            continued = false;
            if (True(e.PfmtId[e.text[l].pfmt].flags & 0x3000)) {
              SL--;    /* reduce for every continuation line */
            }
            l++;
          }
        }

      }
      // Page-relative numbers are never below 1.
      if (SL < 1) SL = 1;

      e.CrCol = Col;    /* HIDDENTEXT - just to ensure it's updated */
      e.CrPage = Page;
      return SL;
    }
    // Outside page-relative numbering the 0-based index is used, and 1 is added on return.
    SL = Line;

    if (e.TerArg.FittedView && True(e.TerFlags3&4)) {
      SL -= GetStatusLineNoAdj (0, Line);
    }

    e.CrCol = Col;
    e.CrPage = Page;
    return (SL+1);
  }

  /****************************************************************************/
  /* Method:      GetStatusLineNoAdj                        */
  /****************************************************************************/
  /* Purpose      Compute the adjustment to the status line number for      */
  /*              lines with a cid between TopLine and BottomLine          */
  /****************************************************************************/
  @Override
  int GetStatusLineNoAdj (int TopLine, int BottomLine) {
    int SlNoAdj=0, CurCId, CidsThisLine=0, CidsFirst=0;
    CurCId = 0;
    // A current line above the range needs no adjustment.
    if (e.CurLine<TopLine) return 0;
    for (int i=TopLine; i <= BottomLine; i++) {
      // The scan stops at the current line, so later lines never count.
      if (i != e.CurLine) {
        if (True(e.text[i].cid)) {
          CidsThisLine++;
          CurCId++;
        }
        if (LineInfo(i, 16)) {
          if (CurCId > CidsFirst)
            CidsFirst = CurCId;
          CurCId = 0;
        } else if (LineInfo(i, 32)) {
          SlNoAdj += (CidsThisLine - CidsFirst);
          CurCId = 0;
          CidsThisLine = 0;
          CidsFirst = 0;
        }
      } else {
        if (e.text[e.CurLine].cid != 0)
          SlNoAdj += (CidsThisLine - CurCId);
        break;
      }
    }
    return SlNoAdj;
  }

  /****************************************************************************/
  /* Method:      DrawRuler               */
  /****************************************************************************/
  /* Purpose      Draw the horizontal and vertical rulers          */
  /****************************************************************************/
  @Override
  void DrawRuler (boolean bBlack) {
    // Nothing is drawn until open, and the horizontal ruler is drawn before the vertical one.
    if (!e.TerArg.open)
      return;

    DrawHRuler(bBlack);

    DrawVRuler(bBlack);
  }

}
