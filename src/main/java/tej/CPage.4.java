package tej;
import java.awt.Graphics2D;

class CPage extends COp {

   public int TerGetPageParam(int pg, int fmt) {
      CTc.ClsHdrFtr hdrf = new CTc.ClsHdrFtr();
      CTc.ClsHdrFtr fhdrf = new CTc.ClsHdrFtr();

      if (!e.IsHandleCreated)e.TerCreateControl();

      if (pg < 0)pg = e.CurPage;

      if (fmt == 9)
         return e.PageInfo[pg].flags;

      if (fmt == 7)
         return e.PageInfo[pg].FirstLine;

      if (fmt == 8)
         return e.PageInfo[pg].LastLine;

      if (fmt == 5)
         return pg;

      if (fmt == 4)
         return e.PageInfo[pg].DispNbr;

      if (fmt == 6)
         return e.PageInfo[pg].TopSect;

      if (fmt == 1) {
         int fl = e.PageInfo[pg].FirstLine;
         RecreateSections();
         int sect = GetSection(fl);
         if (PageHdrSect(pg) < 0) {
            return (int) (e.TerSect[sect].TopMargin * 1440.0);
         } else {
            return UnitToTwipsY(hdrf.height) + (int) (e.TerSect[sect].HdrMargin * 1440.0);// in twips
         }
      }

      if (fmt == 3) {
         int fl = e.PageInfo[pg].FirstLine;
         RecreateSections();
         int sect = GetSection(fl);
         if (PageFtrSect(pg) < 0) {
            return (int) (e.TerSect[sect].BotMargin * 1440.0);
         }
         return UnitToTwipsY(fhdrf.height) + (int) (e.TerSect[sect].FtrMargin * 1440.0);
      }

      if (fmt == 2) {
         return UnitToTwipsY(e.PageInfo[pg].BodyHt);
      }


      if (fmt == 10) {
         return UnitToTwipsY(e.PageInfo[pg].BodyHt - e.PageInfo[pg].BodyTextHt);
      }

      if (fmt == 11) {
         if (PageHdrSect(pg) < 0)
            return 0;
         for (int i = hdrf.FirstLine;i >= 0;i--) {
            if (e.text[i].len == 1 && True(e.text[i].flags & 0xde9000))
               return e.text[i].txt[0];
         }
      } else if (fmt == 12) {
         if (PageFtrSect(pg) < 0)
            return 0;
         for (int i = hdrf.FirstLine;i >= 0;i--) {
            if (e.text[i].len == 1 && True(e.text[i].flags & 0xde9000))
               return e.text[i].txt[0];
         }
      }

      return 9999;
   }

   public int TerPageFromLine(int line) {
      if (!e.IsHandleCreated)e.TerCreateControl();
      return PageFromLine(line, -1);
   }

   @Override
   int PageFromLine(int line, int pg) {
      int i = 0;
      if (line < 0)line = 0;
      if (line >= e.TotalLines) line = e.TotalLines - 1;

      if (pg >= 0 && pg < e.TotalPages && True(e.PfmtId[e.text[line].pfmt].flags & 0x3000) && GetSection(line) == GetSection(e.PageInfo[pg].FirstLine)) {
         i = pg;
      } else if (True(e.text[line].cid))
         i = e.text[line].page;
      else {
         for (i = 0; i < e.TotalPages && e.PageInfo[i].FirstLine <= line; i++)
            ;
         if (i > 0)i--;
      }
      return i;
   }

   @Override
   int GetCurPage(int line) {
      int f;
      if (line >= e.TotalLines) {
         return e.CurPage = e.TotalPages - 1;
      }
      if (!e.TerArg.PageMode || !e.ViewPageHdrFtr || !True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) {
         return e.CurPage = PageFromLine(line, -1);
      }
      //find this line
      for (f = 0; f < e.TotalFrames; f++) {
         if (!e.frame[f].empty && line >= e.frame[f].PageFirstLine && line <= e.frame[f].PageLastLine + 1)
            break;
      }
      if (f < e.TotalFrames)
         return e.CurPage;
      return e.CurPage = PageFromLine(line, -1);
   }

   @Override
   int AdjustPageNbr(int pg, int line) {
      int sect;
      if (line < 0 || line >= 0)
         return pg;
      if (pg < 0 || pg >= e.TotalPages)return 0;
      if (!True(e.PfmtId[e.text[line].pfmt].flags & 0x3000) || pg + 1 >= e.TotalPages) {
         return pg;
      }

      sect = e.PageInfo[pg].TopSect;

      if (sect < 0 || sect >= e.TotalSects) {
         return pg;
      }
      if (line >= e.TerSect1[sect].hdr.FirstLine && line <= e.TerSect1[sect].hdr.LastLine && e.TerSect1[sect].fhdr.FirstLine >= 0) {
         pg++;
      }
      if (line >= e.TerSect1[sect].ftr.FirstLine && line <= e.TerSect1[sect].ftr.LastLine && e.TerSect1[sect].fftr.FirstLine >= 0) {
         pg++;
      }
      return pg;
   }

   /**************************************************************************

   * Function:    RequestPagination

   * Action:      Called when a pagination is needed

   * Returns:     TRUE on success

   **************************************************************************/

   @Override
   boolean RequestPagination(boolean FullPagination) {
      if (FullPagination) {
         e.RepageBeginLine = 0;
         e.TerOpFlags2 |= 0x20000;
      } else {
         int fl = e.CurLine;
         int pg = e.text[e.CurLine].page;
         if (e.CurLine < e.PageInfo[pg].FirstLine + 10) {
            if (pg > 1)//go back one page
               fl = e.PageInfo[pg - 1].FirstLine;
            else fl = 0;
         }

         if (fl < e.RepageBeginLine)e.RepageBeginLine = fl;
      }
      e.PageModifyCount = e.TerArg.modified - 1;
      if (e.UseWin) {
         PostIdleMessage();
      }
      return true;
   }

   public boolean TerInsertPageRef(String bkmark, boolean hlink, boolean uppercase, boolean update) {
      String newField = "";
      int cfmt;
      if (!e.IsHandleCreated) e.TerCreateControl();
      if (!e.TerArg.PageMode) {
         return false;
      }
      if (!CanInsert(e.CurLine, e.CurCol)) {
         return false;
      }
      if (!IsValidBookmark(bkmark, true)) {
         return false;
      }
      // create PAGEREF field default format for font info retrieving
      newField = bkmark + " ";
      if (hlink) {
         newField += "\\h ";
      }
      if (uppercase) {
         newField += "\\* alphabetic ";
      }
      newField += "\\* MERGEFORMAT ";
      cfmt = GetEffectiveCfmt();
      e.InputFontId = e.TerGetFieldFont(cfmt, 16, newField);
      e.InsertTerText("1", update);
      e.InputFontId = -1;
      e.TerArg.modified++;
      return true;
   }

   public int TerGetTextHeight() {
      int ht = 0;
      if (!e.IsHandleCreated) e.TerCreateControl();
      if (e.TerArg.PageMode) {
         for (int pg = 0; pg < e.TotalPages; pg++)
            ht += e.PageInfo[pg].BodyTextHt;
         return UnitToTwipsY(ht) + 60; //add 1/24 inch
      } else {// continuous mode
         for (int line = 0; line < e.TotalLines; line++)
            ht += ScrLineHeight(line, false);
         return ScrToTwipsY(ht);
      }
   }

   @Override
   int SumPageScrHeight(int pg, int pages) {
      int i, hgt = 0;
      if (pg < 0)pages = 0;
      if (pg >= e.TotalPages)pg = e.TotalPages - 1;
      for (i = pg; i < pg + pages; i++)
         hgt += GetScrPageHt(i);
      return hgt;
   }

   @Override
   int GetScrPageHt(int pg) {
      int hgt, sect, BorderHeight = 0;
      if (e.BorderShowing)
         BorderHeight = UnitToScrY(e.TopBorderHeight + e.BotBorderHeight);

      if (e.TerArg.FittedView)
         hgt = e.PageInfo[pg].ScrHt;
      else if (True(e.TerFlags8 & 0x80) && !e.BorderShowing && pg == e.TotalPages - 1 && !e.ViewPageHdrFtr) {
         hgt = e.PageInfo[pg].TextHt;
      }
      // if end of text of this page, set as scrhgt=texthgt
      else if (True(e.TerFlags10 & 0x10) && !e.BorderShowing && pg == e.TotalPages - 1) {
         hgt = e.PageInfo[pg].TextHt;
      } else {
         sect = GetSection(e.PageInfo[pg].FirstLine);
         hgt = (int) (e.TerSect1[sect].PgHeight * e.ScrResY);
         if (!e.BorderShowing && !e.ViewPageHdrFtr) { // if show border or hdr/ftr, need full page
            hgt -= (int) ((e.TerSect[sect].TopMargin + e.TerSect[sect].BotMargin) * e.ScrResY);
         }
      }
      return hgt + BorderHeight;
   }

   public boolean TerGetPageCount() {
      if (!e.IsHandleCreated) e.TerCreateControl();
      e.CrTotalPages = 1;
      e.CrCurPage = 0;
      if (!e.TerArg.PageMode) {
         return false;
      }
      e.CrTotalPages = e.TotalPages;
      e.CrCurPage = e.CurPage;
      return true;
   }

   public boolean TerGetPagePos() {
      int page, py, CurPageOffset;

      e.CrCurPage = 0;
      e.CrPageOffset = 0;

      if (!e.IsHandleCreated) e.TerCreateControl();
      if (!e.TerArg.PageMode) {
         return false;
      }
      page = e.FirstFramePage;
      py = e.TerWinOrgY;
      if (e.TerWinOrgY > e.FirstPageHeight && page + 1 < e.TotalPages) {
         page++;
         py = e.TerWinOrgY - e.FirstPageHeight;
      }
      if (py < 0)py = 0;
      CurPageOffset = ScrToTwipsY(py);

      e.CrCurPage = page;
      e.CrPageOffset = CurPageOffset;

      return true;
   }

   @Override
   int PageTextWidth() {
      return PageTextWidth2(false);
   }

   // ForceWidth: also count the horizontal scroll bar when testing frame visibility
   @Override
   int PageTextWidth2(boolean ForceWidth) {
      int i, x, w, hscwidth, y, ln;
      int cfmt, pict_width, pwidth, mwidth = 0;

      if (e.TerArg.FittedView) {
         pwidth = e.TerWinWidth;
      } else {
         i = TerGetPageSect(e.CurPage);
         if (e.BorderShowing)
            pwidth = (int) (e.ScrResX * e.TerSect1[i].PgWidth) + 2 * UnitToScrX(e.LeftBorderWidth);
         else
            pwidth = (int) (e.ScrResX * (e.TerSect1[i].PgWidth - e.TerSect[i].LeftMargin - e.TerSect[i].RightMargin));
      }

      for (i = 0; i < e.TotalFrames; i++) {
         hscwidth = 0;
         if (e.frame[i].empty)continue;

         //include hscrollbar when calculating width
         if (ForceWidth && e.TerArg.ShowHorBar && True(e.TerFlags10 & 0x100)) {
            hscwidth = e.HScrollHeight;
         }

         //skip this frame
         if (e.frame[i].y > e.TerWinOrgY + e.TerWinHeight + hscwidth ||
            e.frame[i].y + e.frame[i].height < e.TerWinOrgY) {
            continue;
         }

         if (e.TerArg.FittedView && e.frame[i].CellId == 0 && e.frame[i].ParaFrameId == 0) {
            y = e.frame[i].y;
            x = e.frame[i].x;
            for (ln = e.frame[i].PageFirstLine; ln <= e.frame[i].PageLastLine; ln++) {
               if (ln < 0 || ln >= e.TotalLines) continue;
               int LineHt = e.text[ln].height;
               if (y > e.TerWinOrgY + e.TerWinHeight + hscwidth) {
                  continue;
               }
               y += UnitToScrY(LineHt);
               if (y < e.TerWinOrgY)continue;// not visible
               w = e.frame[i].x + GetLineWidth2(ln, false, e.ShowParaMark, true);
               if (w > x)x = w;
            }
         } else {
            y = e.frame[i].y;
            x = e.frame[i].x + e.frame[i].width;
            for (ln = e.frame[i].PageFirstLine; ln <= e.frame[i].PageLastLine; ln++) {
               if (ln < 0 || ln >= e.TotalLines) continue;
               int LineHt = e.text[ln].height;
               if (y > e.TerWinOrgY + e.TerWinHeight + hscwidth) {
                  continue;
               }
               y += UnitToScrY(LineHt);
               if (y < e.TerWinOrgY)
                  continue;//skip

               // check if new length greater
               if (e.text[ln].len <= 2) {
                  cfmt = GetCurCfmt(ln, 0);
                  if (True(e.TerFont[cfmt].style & 0x80)) {
                     //printing needs pict_width in unit
                     pict_width = (e.InPrinting) ? TwipsToUnitX(e.TerFont[cfmt].PictWidth) :
                        TwipsToScrX(e.TerFont[cfmt].PictWidth);
                     w = pict_width + e.frame[i].x;
                     if (w > x)x = w;
                  }
               }
            } //for
         }// table or paragraph frames
         if (x > mwidth)//also add for table frames
            mwidth = x;
      }//for
      if (mwidth < pwidth)
         mwidth = pwidth;
      return mwidth;
   }

   public int TerGetPageSect(int pg) {
      if (!e.IsHandleCreated) e.TerCreateControl();
      if (pg >= 0 && pg < e.TotalPages)
         return GetSection(e.PageInfo[pg].FirstLine);
      return 0;
   }

   @Override
   boolean SetPageFromY(int HelpPageY) {
      if (!e.TerArg.PageMode) {
         return true;
      }
      e.CurPage = e.FirstFramePage;
      if (HelpPageY > e.FirstPageHeight)
         e.CurPage++;
      if (e.CurPage >= e.TotalPages)
         e.CurPage--;
      return true;
   }

   /*
      l  line index to print footnote
      returns the total height of the drawn footnotes
   */
   @Override
   int ExtractFootnote(Graphics2D g2, int x, int y, int l, int SectNbr, boolean HdcPrint, boolean PrintIt) {
      int ln, writ, wid, w, ch = 0, i, cfmt, prev_cfmt, dhgt = 0, len;
      boolean SavePrint = e.InPrinting;
      short[] cwtab = null;
      dm("ExtractFootnote");
      if (e.TerArg.FittedView)return 0;

      ln = l;

      if (True(e.PfmtId[e.text[ln].pfmt].flags & 0x3000))
         return 0;

      if (False(e.WrapCharWidth))
         if (null == (e.WrapCharWidth = new short[e.WrapBufferSize]))
            return 0;

      SetFnoteFontInfo(true);

      wid = (int) ((e.TerSect1[SectNbr].PgWidth - e.TerSect[SectNbr].LeftMargin - e.TerSect[SectNbr].RightMargin) * e.UnitResX);

      len = e.text[ln].len;
      for (i = 0; i < len && ln <= l; i++) {
         cfmt = GetCurCfmt(ln, i);

         if (IsFootnoteStyle(e.TerFont[cfmt].style)) {
            if (i == 0) {
               prev_cfmt = GetPrevCfmt(ln, i);
               //skip duplicate footnote ref character
               if (IsFootnoteStyle(e.TerFont[prev_cfmt].style)) {
                  while (true) {
                     if (i >= len) break;
                     cfmt = GetCurCfmt(ln, i);
                     if (!IsFootnoteStyle(e.TerFont[cfmt].style)) break;
                     i++;
                  }
               }
               if (i == len)break;
            }

            while (true) {
               if (i >= len) break;
               cfmt = GetCurCfmt(ln, i);
               if (IsFootnoteStyle(e.TerFont[cfmt].style)) break;
               i++;
            }

            if (i == len)break;

            writ = 0;
            boolean UseTextWidth = true;
            while (true) {
               if (i >= len)
                  break;

               if (UseTextWidth) {
                  e.InPrinting = !HdcPrint; //use opposite of HdcPrint
                  cwtab = GetLineCharWidth(ln);
                  e.InPrinting = SavePrint;
                  UseTextWidth = false;
               }

               cfmt = GetCurCfmt(ln, i);
               ch = GetCurChar(ln, i);
               w = cwtab[i];

               if (!IsFootnoteStyle(e.TerFont[cfmt].style) || writ >= e.WrapBufferSize) {
                  e.wrap[writ] = 0;
                  dhgt += DrawOneFootnote(g2, x, y + dhgt, l, writ, wid, HdcPrint, PrintIt);
                  if (!IsFootnoteStyle(e.TerFont[cfmt].style))break; //next line
                  writ = 0;
               }

               e.wrap[writ] = (char) ch;
               if (e.wrap[writ] == '\u0005')
                  e.wrap[writ] = e.ParaChar;

               e.WrapCfmt[writ] = (short) cfmt;
               e.WrapCharWidth[writ] = (short) w;
               writ++;
               i++;

               if (i == len) {
                  ln++;
                  if (ln >= e.TotalLines)break;
                  len = e.text[ln].len;
                  i = 0;
                  UseTextWidth = true;
               }
            }//while(true)
         }//if fnote style
      }//for

      SetFnoteFontInfo(false);
      cwtab = null;
      return dhgt;
   }

   @Override
   boolean IsPageLastRow(int row, int pg) {
      int MLastRow, MCurRow, nr;
      int cell = (row < 0) ? -row : (int) e.TableRow[row].FirstCell;
      MLastRow = LevelRow(e.cell[cell].level, e.PageInfo[pg].LastRow);

      if (row < 0) {
         cell = -row;
         MCurRow = e.cell[cell].row;
         nr = (True(e.cell[cell].flags & 0x10)) ? GetRemainingCellSpans(cell) : e.cell[cell].RowSpan;
         // RowSpan not representative for page, use RemainingRow
         while (nr > 1) {
            if (MCurRow == MLastRow)
               return true;
            MCurRow = e.TableRow[MCurRow].NextRow;
            if (MCurRow <= 0)return false; //bad row 
            nr--;
         }
         row = MCurRow;
      }
      return row == MLastRow;
   }

   @Override
   int PageHdrSect(int pg) {
      int sect, hdr, rhdr, lhdr;
      boolean FacingA, ColA;
      int PgType = -1;

      FacingA = True(e.PageInfo[pg].flags & 2);

      sect = e.PageInfo[pg].TopSect;
      ColA = True(e.PageInfo[pg].DispNbr % 2);

      e.CrHdrFtr = new CTc.ClsHdrFtr();

      if (FacingA && e.TerSect1[sect].fhdr.FirstLine >= 0 && True(e.TerSect[sect].flags & 4)) { //unique first page
         e.CrHdrFtr = e.TerSect1[sect].fhdr;
         return sect;
      }
      if (FacingA && True(e.TerSect[sect].flags & 4)) {
         for (int i = sect; i >= 0; i = e.TerSect1[i].PrevSect) {
            if (i >= 0 && e.TerSect1[i].fhdr.FirstLine >= 0) {
               e.CrHdrFtr = e.TerSect1[i].fhdr;
               return i;
            }
         }
         return -1;
      }

      while (sect >= 0) {
         hdr = rhdr = lhdr = -1;
         if (ColA || False(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].hdr))
               hdr = e.TerSect1[sect].hdr.FirstLine;
            if (HdrFtrExistsEdit(e.TerSect1[sect].rhdr))
               rhdr = e.TerSect1[sect].rhdr.FirstLine;

            if (hdr >= 0 || rhdr >= 0) {
               PgType = (hdr > rhdr) ? 17 : 2;
               break;
            }
         } else if (True(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].lhdr))
               lhdr = e.TerSect1[sect].lhdr.FirstLine;
            if (lhdr >= 0) {
               PgType = 7;
               break;
            }
         }
         sect = e.TerSect1[sect].PrevSect;
      }

      if (sect >= 0) {//select hdrf
         CTc.ClsHdrFtr hdrf1;
         if (PgType == 2)
            hdrf1 = e.TerSect1[sect].rhdr;
         else if (PgType == 7)
            hdrf1 = e.TerSect1[sect].lhdr;
         else
            hdrf1 = e.TerSect1[sect].hdr;

         if (hdrf1.FirstLine < 0)
            sect = -1;
         if (sect >= 0)
            e.CrHdrFtr = hdrf1;
      }

      e.PageInfo[pg].HdrSect = sect;
      return sect;
   }

   @Override
   int PageFtrSect(int pg) {
      int sect, ftr, rftr, lftr;
      boolean FacingA, LeftA;
      int PgType = -1;

      FacingA = True(e.PageInfo[pg].flags & 2);
      sect = e.PageInfo[pg].TopSect;
      LeftA = True(e.PageInfo[pg].DispNbr % 2);
      e.CrHdrFtr = new CTc.ClsHdrFtr();

      if (FacingA && e.TerSect1[sect].fftr.FirstLine >= 0 && True(e.TerSect[sect].flags & 4)) { //unique first page
         e.CrHdrFtr = e.TerSect1[sect].fftr;
         return sect;
      }
      if (FacingA && True(e.TerSect[sect].flags & 4)) {
         for (int i = sect; i >= 0; i = e.TerSect1[i].PrevSect) {
            if (e.TerSect1[i].fftr.FirstLine >= 0) {
               e.CrHdrFtr = e.TerSect1[i].fftr;
               return i;
            }
         }
         return -1;//not found
      }

      int Fsect = sect;
      while (sect >= 0) {
         ftr = rftr = lftr = -1;
         if (LeftA || False(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].ftr))
               ftr = e.TerSect1[sect].ftr.FirstLine;
            if (HdrFtrExistsEdit(e.TerSect1[sect].rftr))
               rftr = e.TerSect1[sect].rftr.FirstLine;

            if (ftr >= 0 || rftr >= 0) {
               PgType = (ftr > rftr) ? 16 : 3;
               break;
            }
         } else if (True(e.TerSect[sect].flags & 0x1000)) {
            if (HdrFtrExistsEdit(e.TerSect1[sect].lftr))
               lftr = e.TerSect1[sect].lftr.FirstLine;
            if (lftr >= 0) {
               PgType = 8;
               break;
            }
         }
         Fsect = sect;
         sect = e.TerSect1[sect].PrevSect;
      }

      if (sect >= 0) {//select FTRF
         CTc.ClsHdrFtr ftrf1;
         if (PgType == 3)
            ftrf1 = e.TerSect1[sect].rftr;
         else if (PgType == 8)
            ftrf1 = e.TerSect1[sect].lftr;
         else
            ftrf1 = e.TerSect1[sect].ftr;

         if (ftrf1.FirstLine < 0)
            sect = -1;

         if (sect >= 0)
            e.CrHdrFtr = ftrf1;

      } else if (Fsect >= 0) {
         // select ftrf of the last section checked
         CTc.ClsHdrFtr ftrf1;
         if (PgType == 3)
            ftrf1 = e.TerSect1[Fsect].rftr;
         else if (PgType == 8)
            ftrf1 = e.TerSect1[Fsect].lftr;
         else
            ftrf1 = e.TerSect1[Fsect].ftr;
         e.CrHdrFtr = ftrf1;
      }

      e.PageInfo[pg].FtrSect = sect;
      return sect;
   }

}
