package tej;

import java.awt.Color;

class CFrm extends COp {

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
      // Header rows repeated on this page get flag bits 0x5000 on the cell frame (applied at 381).
      if ((first >= e.PageInfo[page].TblHdrFirstLine)
          && (first <= e.PageInfo[page].TblHdrLastLine))
        flag |= (int) 0x5000;
    }

    if (level > 0) {
      ml = (int) TwipsToUnitX(CellLeftMargin(e.cell[cell].ParentCell));
      mr = (int) TwipsToUnitX(CellRightMargin(e.cell[cell].ParentCell));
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
      cy = cy + (int) UnitToScrY(gap);
    }

    // first cell of a row: start with the row's minimum height
    if (topfrm == -1) {
      topfrm = frm;

      minh = e.TableRow[row].MinHeight;
      // A negative MinHeight is dropped to 0 when TableAux flag 0x20000 is set. Otherwise its
      // magnitude is used at the next step.
      if ((minh < 0) && (Boolean) (True((int) (e.TableAux[row].flags & 0x20000))))
        minh = 0;

      if ((Boolean) (True((int) (e.TableRow[row].flags & (int) 0x10)))
          && (minh > 0)
          && (Boolean) (False((int) (e.TableAux[row].flags & 0x40000))))
        minh = 0;

      if (minh < 0)
        minh = -minh;
      
      if (minh != 0) {
          // A positive minimum gets both paddings added. A negative one gets only the bottom
          // padding, and none at all when TerFlags10 bit 0x4 is set.
          if (e.TableRow[row].MinHeight > 0)
            minh = minh + CellTopPad(cell) + CellBotPad(cell);
          else if ((e.TableRow[row].MinHeight < 0)
              && (Boolean) (False(e.TerFlags10 & 0x4)))
            minh = minh + CellBotPad(cell);
      }

      // minimum picture height
      if ((Boolean) (False((int) (e.TableRow[row].flags & (int) 0x10))
          && (e.TableRow[row].MinPictHeight > minh)))
        minh = e.TableRow[row].MinPictHeight;

      hrow = (int) TwipsToUnitY(minh);
      TwipsToScrY(minh);
      newrow = true;
    }

    // calculate maximum cell height (taking into account cell padding and borders)
    twps = GetCellFrameBorder(cell, page, colors);
    lf = (int) e.CrLeftWidth;
    rf = (int) e.CrRightWidth;
    tpw = (int) e.CrTopWidth;
    bpw = (int) e.CrBotWidth;

    // If two cells' borders touch, set the line widths accordingly
    if (e.cell[cell].PrevCell > 0) {
      i = (int) e.cell[cell].PrevCell;
      if ((Boolean) (True((int) (e.cell[i].border & (int) 1)))
          && (Boolean) (True((int) (e.cell[cell].border & (int) 1)))) {
        // touching top borders
        if (e.cell[i].BorderWidth[0] == e.cell[cell].BorderWidth[0])
          tpw = (int) e.CellAux[i].FrameTopWidth;
      }
      else if ((Boolean) (False((int) (e.cell[i].border & (int) 1)))
          && (Boolean) (False((int) (e.cell[cell].border & (int) 1)))) {
        // not touching top borders
        if (e.CellAux[i].FrameTopWidth == 0)
          tpw = 0;
      }
      if ((Boolean) (True((int) (e.cell[i].border & (int) 2)))
          && (Boolean) (True((int) (e.cell[cell].border & (int) 2)))) {
        // touching bottom borders
        if (e.cell[i].BorderWidth[1] == e.cell[cell].BorderWidth[1])
          bpw = (int) e.CellAux[i].FrameBotWidth;
      }
      else if ((Boolean) (False((int) (e.cell[i].border & (int) 2)))
          && (Boolean) (False((int) (e.cell[cell].border & (int) 2)))) {
        // not touching bottom borders
        if ((e.cell[cell].RowSpan == 1) && (e.CellAux[i].FrameBotWidth == 0))
          bpw = 0;
      }
    }

    // Stored so that the next cell, which has this cell as its PrevCell, can compare against it.
    e.CellAux[cell].FrameTopWidth = tpw;
    e.CellAux[cell].FrameBotWidth = bpw;

    // space above the cell text
    if ((Boolean) (True((int) (e.CellAux[cell].flags & (int) 2)))) {
      // With CellAux flag 2 set, the cell margin replaces the top border plus padding.
      bottom = TwipsToUnitY(e.cell[cell].margin);
    }
    else {
      bottom = TwipsToUnitY(tpw + CellTopPad(cell));
    }

    // post-set bottom-space
    bottop = (int) TwipsToUnitY(CellBotPad(cell) + bpw);

    // hframe arrives as the text height and gains the space above and below. For example, 200 + 30
    // + 45 = 275.
    hframe += (int) (bottom + bottop);
    chframe += (int) UnitToScrY(bottom + bottop);

    // The cell minimum applies only to a single-row cell without flag 0x10 that starts and ends on
    // the same page.
    if ((hframe < TwipsToUnitY(e.CellAux[cell].MinHeight))
        && (e.cell[cell].RowSpan == 1)
        && (Boolean) (False((int) (e.cell[cell].flags & (int) 0x10)))) {
      adjust = 1;
      if ((e.TableRow[row].MinHeight > 0)
          && (Boolean) (True((int) (e.TableRow[row].flags & (int) 0x10))))
        adjust = 0;

      if ((adjust != 0)
          && (e.CellAux[cell].FirstPage == e.CellAux[cell].LastPage)) {
        hframe = TwipsToUnitY(e.CellAux[cell].MinHeight);
        chframe = (int) UnitToScrY(hframe);
      }
    }

    ht = 0;
    if ((Boolean) (False((int) (e.TableRow[row].flags & (int) 0x10)))
        && IsLastSpannedCell(cell)) {
      // last cell of a vertical span
      ht = (int) GetLastSpannedCellHeight(cell, page);
    }
    else if (((e.cell[cell].RowSpan == 1) || IsPageLastRow(e.cell[cell].row, page))
        && (Boolean) (False((int) (e.cell[cell].flags & (int) 0x10)))) {
      ht = (int) hframe;
      // Rotated text asks for a fixed 720 twips (half an inch) instead of its text height.
      if (e.cell[cell].TextAngle != 0)
        ht = (int) TwipsToUnitY(720);

      // mind the space-before
      if (True((int) (e.cell[cell].flags & (int) 0x10000)))
        ht = (int) (ht + e.CellAux[cell].SpaceBefore);
    }

    // The cell raises the row height only when MinHeight is non-negative or TableAux flag 0x20000
    // is set. Otherwise a negative minimum holds the row at its set height.
    if (((e.TableRow[row].MinHeight >= 0) || (Boolean) (True((int) (e.TableAux[row].flags & 0x20000))))
        && (ht > hrow))
      hrow = ht;

    if (PrintLine && (hrow == 0) && (e.cell[cell].RowSpan > 1)
        && (page == e.CellAux[cell].LastPage)
        && (Boolean) (True((int) (e.TableRow[row].flags & (int) 0x10)))
        && (e.CellAux[cell].LastPage != e.CellAux[cell].FirstPage))
      hrow = (int) e.CellAux[cell].LastPageHt;
    // On the row's first page, at its first column, the height is capped by FirstPageHt.
    if ((Boolean) (True((int) (e.TableRow[row].flags & (int) 0x10)))
        && (e.TableAux[row].FirstPage == page)
        && (e.TableAux[row].FirstCol == c)
        && (e.TableAux[row].FirstPageHt > 0)
        && (e.TableAux[row].FirstPageHt < hrow))
      hrow = (int) e.TableAux[row].FirstPageHt;

    // On the row's last page, at its last column, the height is raised to TopRowHt.
    if ((Boolean) (True((int) (e.TableRow[row].flags & (int) 0x10)))
        && (e.TableAux[row].LastPage == page)
        && (e.TableAux[row].LastCol == c)
        && (e.TableAux[row].TopRowHt > 0)
        && (e.TableAux[row].TopRowHt > hrow))
      hrow = (int) e.TableAux[row].TopRowHt;

    // page and column specific row height
    rowColHt = (int) GetRowPageColHeight(row, page, c);

    // A page/column height of 0 or more overrides every adjustment above. A negative value means
    // there is none, which is also tested at 502.
    if (rowColHt >= 0)
      hrow = rowColHt;
    chrow = (int) UnitToScrY(hrow);

    e.CellAux[cell].PageFrameHt = hframe;

    if (PrintLine) {
      row = e.cell[cell].row;

      // look for a visible line in the row's frames
      for (cfrm = topfrm; cfrm <= frm; cfrm++) {
        i = (int) e.frame[cfrm].PageLastLine;
        j = (int) e.frame[cfrm].PageFirstLine;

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
              if ((Boolean) (LineInfo(li, 0x10)) && IsHiddenLine(li))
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
      if ((Boolean) (True((int) (e.TableRow[row].flags & (int) 0x10)))
          && (e.TableAux[row].FirstPage == page))
        e.TableAux[row].BotRowHt = hrow;

      // apply the row height to the row's frames
      for (i = topfrm; i <= frm; i++) {
        // Only frames at this nesting level take the row height.
        if (e.frame[i].level == level) {
          e.frame[i].height = (int) hrow;
          e.frame[i].ScrHeight = (int) chrow;

          // track the lowest row end on the page
          if ((i < frm) && (!e.frame[i].empty)) {
            cfrm = (int) e.frame[i].PageFirstLine;
            line = (int) e.text[cfrm].pfmt;
            if ((Boolean) (False((int) (e.PfmtId[line].flags & (int) 0x3000)))) {
              vy = (int) (e.frame[i].y + e.frame[i].height);
              if (vy > e.PageInfo[page].LastRowEndY)
                e.PageInfo[page].LastRowEndY = (int) vy;
            }
          }
        }
      }
    }

    if (newrow) {
      row = e.cell[cell].row;
      // empty frame for the row's space before
      if (e.TableRow[row].FrmSpcBef > 0) {
        spc = (int) e.TableRow[row].FrmSpcBef;
        e.frame[frm].empty = true;
        e.frame[frm].PageNo = page;
        e.frame[frm].level = level;
        e.frame[frm].sect = sect;
        e.frame[frm].x = (int) x;
        // wy was already moved down by gap, so the frame is placed spc above it. For example, wy
        // 100 and gap 40 give wy 140, a frame at 100 of height 40, and the row starting at 140.
        e.frame[frm].y = (int) (wy + py - spc);
        e.frame[frm].ScrY = (int) (cy + sy - UnitToScrY(spc));
        e.frame[frm].width = (int) width;
        e.frame[frm].BoxFrame = boxframe;
        e.frame[frm].ParaFrameId = paraframe;
        if (paraframe > 0)
          e.frame[frm].ZOrder = e.ParaFrame[paraframe].ZOrder;

        if ((!e.BorderShowing) && (level == 0))
          e.frame[frm].flags |= (int) 1;

        e.frame[frm].height = (int) spc;
        e.frame[frm].ScrHeight = (int) UnitToScrY(spc);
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
      e.frame[frm].y = (int) (wy + py);
      e.frame[frm].ScrY = (int) (cy + sy);
      e.frame[frm].BoxFrame = boxframe;
      e.frame[frm].ParaFrameId = paraframe;
      if (paraframe > 0)
        e.frame[frm].ZOrder = e.ParaFrame[paraframe].ZOrder;

      e.frame[frm].CellId = (int) cell;
      e.frame[frm].width = e.TableRow[row].CurIndent;
      e.frame[frm].x = x;
      e.frame[frm].border = 0;
      e.frame[frm].RowId = (int) row;
      e.frame[frm].height = (int) (hrow);
      chframe = chrow;
      e.frame[frm].ScrHeight = (int) chrow;
      e.frame[frm].flags |= (int) 0x80000;
      x += e.frame[frm].width;
      if (newrow)
        // remember where the row's frames begin
        e.TableAux[row].FrmBegX = e.frame[frm].x;

      frm++;
      InitFrame(frm);
    }

    // frames for the empty cells before this cell
    FrameEmptyCells(row, framed, cell, x, wy + py, hrow, frm, sect, page);
    spcbef = (int) e.CrCellFramed;
    px = (int) e.CrPx;
    frm = (int) e.CrFrameNo;

    // the frame of the cell itself
    TwipsToUnitX(e.cell[cell].margin);
    ml = (int) TwipsToUnitX(CellLeftMargin(cell));
    mr = (int) TwipsToUnitX(CellRightMargin(cell));
    cw = (int) TwipsToUnitX(e.cell[cell].width);
    e.frame[frm].empty = false;
    e.frame[frm].PageNo = page;
    e.frame[frm].level = level;
    e.frame[frm].sect = sect;
    e.frame[frm].PageFirstLine = (int) first;
    e.frame[frm].PageLastLine = (int) last;
    e.frame[frm].y = (int) (wy + py);
    e.frame[frm].ScrY = (int) (cy + sy);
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
        && (Boolean) (False(e.cell[cell].flags & 0x4000))) {
      i = (int) e.cell[cell].ParentCell;
      while ((i > 0) && (e.cell[i].BackColor == CLR_WHITE)
          && (Boolean) (!True((int) (e.cell[i].flags & (int) 0x4000))))
        i = e.cell[i].ParentCell;

      if (i > 0) {
        e.frame[frm].BackColor = (Color) e.cell[i].BackColor;
        e.frame[frm].flags |= (int) 0x400;//CFLAG_USEFILLCOLOR
      }
    }

    e.frame[frm].flags |= flag;
    if ((Boolean) (True((int) (e.cell[cell].flags & (int) 0x4000))))
      e.frame[frm].flags |= (int) 0x400;//CFLAG_USEFILLCOLOR
    // A cell with flag 0x10 gets no fill, and at 405 it gets zero height.
    if ((Boolean) (True((int) (e.cell[cell].flags & (int) 0x10)))) {
      e.frame[frm].BackColor = CLR_WHITE;
      e.frame[frm].flags = ResetUintFlag(e.frame[frm].flags, 0x400);
    }
    e.frame[frm].x = px;
    e.frame[frm].width = cw;
    e.frame[frm].SpaceLeft = ml + (int) TwipsToUnitX(e.CellAux[cell].LeftOlSpace);
    e.frame[frm].SpaceRight = mr + (int) TwipsToUnitX(e.CellAux[cell].LeftOlSpace);

    // right end of the row's frames
    e.TableAux[row].FrmEndX = (e.frame[frm].x + e.frame[frm].width);

    e.frame[frm].border = twps;
    // BorderWidth index order is 0 top, 1 bottom, 2 left, 3 right.
    e.frame[frm].BorderWidth[2] = lf;
    e.frame[frm].BorderWidth[3] = rf;
    e.frame[frm].BorderWidth[0] = tpw;
    e.frame[frm].BorderWidth[1] = bpw;
    for (i = 0; i < 4; i++)
      e.frame[frm].BorderColor[i] = (Color) colors[i];
    e.frame[frm].RowId = (int) row;

    if ((Boolean) (True((int) (e.cell[cell].flags & (int) 0x10)))) {
      e.frame[frm].TextHeight = e.frame[frm].ScrHeight = e.frame[frm].height = 0;
    }
    else {
      // The text height includes the top space but not the bottom space.
      e.frame[frm].TextHeight = (int) (chframe - UnitToScrY(bottop));
      e.frame[frm].height = (int) (hrow);
      e.frame[frm].ScrHeight = (int) chrow;
    }

    // lf and rf are reused to keep the row height for the returned frame height at 500.
    lf = (int) hrow;
    rf = (int) chrow;
    e.frame[frm].SpaceTop = bottom;
    e.frame[frm].SpaceBot = bottop;
    e.frame[frm].CellId = (int) cell;
    framed = cell;

    frm++;
    InitFrame(frm);

    i = (int) (e.frame[frm - 1].x + e.frame[frm - 1].width);

    if (PrintLine) {
      // frames for the empty cells after this cell, then the row end frame
      FrameEmptyCells(row, framed, 0, i, e.frame[frm - 1].y,
          (int) e.frame[frm - 1].height, frm, sect, page);
      spcbef = (int) e.CrCellFramed;
      px2 = (int) e.CrPx;
      frm = (int) e.CrFrameNo;
      e.TableRow[row].LastFrame = (int) frm;
      e.frame[frm].empty = true;
      e.frame[frm].PageNo = page;
      e.frame[frm].level = level;
      e.frame[frm].y = (int) e.frame[frm - 1].y;
      e.frame[frm].ScrY = (int) e.frame[frm - 1].ScrY;
      e.frame[frm].x = px2;
      e.frame[frm].BoxFrame = boxframe;
      e.frame[frm].ParaFrameId = paraframe;
      if (paraframe > 0)
        e.frame[frm].ZOrder = e.ParaFrame[paraframe].ZOrder;

      e.frame[frm].width = (int) (rightmargin + leftmargin + rightx - px2);
      // Adjust frame width to right-margin
      if (level == 0) {
        if (paraframe > 0) {
          // Inside a paragraph frame, the row end stops at the box frame's inner right edge. cy is
          // reused as scratch here.
          cy = e.frame[boxframe].x + e.frame[boxframe].width
              - e.frame[boxframe].BorderWidth[3];
          e.frame[frm].width = (int) (cy - e.frame[frm].x);
        }
        else if ((Boolean) e.BorderShowing) {
          // A column other than the last only gets flag 0x400000 and keeps the width computed at
          // 445.
          if ((cols != 1) && !((c + 1) == cols)) {
            e.frame[frm].flags |= (int) 0x400000;
          }
          else {
            sect = (int) e.frame[frm - 1].sect;
            e.frame[frm].width = maxx - (int) e.LeftBorderWidth
                - (int) (e.TerSect[sect].RightMargin * e.UnitResX)
                - px2;
          }
        }
        else {
          e.frame[frm].flags |= (int) 1;
          if ((c + 1) < cols)
            e.frame[frm].flags |= (int) 0x400000;
        }
      }
      // Clamped because the margin arithmetic can go past the frame's x.
      if (e.frame[frm].width < 0)
        e.frame[frm].width = 0;

      e.frame[frm].height = e.frame[frm - 1].height;
      e.frame[frm].ScrHeight = e.frame[frm - 1].ScrHeight;
      e.frame[frm].sect = e.frame[frm - 1].sect;
      e.frame[frm].RowId = (int) e.frame[frm - 1].RowId;
      e.frame[frm].CellId = (int) e.frame[frm - 1].CellId;
      e.frame[frm].flags |= (int) (flag | 0x100000);

      framed = 0;
      for (i = topfrm; i <= frm; i++) {
        if ((e.frame[i].level == level) && (!e.frame[i].empty)) {
          k = e.frame[i].PageFirstLine;
          line = (int) e.text[k].pfmt;
          if ((Boolean) (False((int) (e.PfmtId[line].flags & (int) 0x3000)))) {
            j = (int) e.frame[i].CellId;
            // A spanning cell's row height does not cover its content, so its own frame height is
            // used instead.
            minh = (e.cell[j].RowSpan > 1) ? (int) e.CellAux[j].PageFrameHt : e.frame[i].height;

            if (e.frame[i].y + minh > e.PageInfo[page].LastRowEndY)
              e.PageInfo[page].LastRowEndY = (int) (e.frame[i].y + minh);
          }
        }
      }

      frm = (int) (frm + 1);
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
        && (Boolean) (False((int) (e.CellAux[cell].flags & (int) 0x100)))) {
      scrfrmht = 0;
      frmht = 0;
      hrow = 0;
      chrow = 0;
    }

    e.CrFrameNo = frm;
    e.CrScrFrameHt = scrfrmht;
    e.CrFrameHt = frmht;
    e.CrFirstCellFrame = (int) topfrm;
    e.CrTableRowHeight = (int) hrow;
    e.CrScrTableRowHeight = (int) chrow;
    e.CrCellX = px;
    e.CrCellFramed = (int) framed;
    e.CrCellWidth = cw;

    return true;
  }
}
