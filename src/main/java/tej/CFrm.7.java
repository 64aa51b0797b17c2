package tej;

import java.awt.Color;

class CFrm extends COp {

    // ── Geometry mutations ────────────────────────────────────────────────────

    @Override
    boolean LinePointsToRect( int lid, int x1, int y1, int x2, int y2 )
    {
      boolean SwapX = false, SwapY = false;
      // Frames without flag 0x100 are left unchanged but still report success.
      if (False(e.ParaFrame[lid].flags&0x100)) return true;
      // The second value comes back in e.CrInt. It is read right after the call, before another
      // call can overwrite it.
      if (x2 < x1) { x1 = SwapInts(x1, x2); x2 = e.CrInt; SwapX = true; }
      if (y2 < y1) { y1 = SwapInts(y1, y2); y2 = e.CrInt; SwapY = true; }

      // Points (100,50) to (40,80) give x 40, width 60, y 50 and height 30, and set flag 4.
      e.ParaFrame[lid].OrgX = e.ParaFrame[lid].x = x1;
      e.ParaFrame[lid].width = x2 - x1;
      e.ParaFrame[lid].y = y1;
      e.ParaFrame[lid].MinHeight = y2 - y1;
      e.ParaFrame[lid].height = e.ParaFrame[lid].MinHeight;

      // remember in which directions the points had to be swapped
      e.ParaFrame[lid].flags2 = ResetUintFlag(e.ParaFrame[lid].flags2, 12);
      if (SwapX) e.ParaFrame[lid].flags2 |= 4;
      if (SwapY) e.ParaFrame[lid].flags2 |= 8;

      return true;
    }

    // ── Borders ──────────────────────────────────────────────────────────────

    // special version for cells
    @Override
    int GetBorderCell( int cid, int page, boolean Down ) {
      // xm is the overlap tolerance, in the same units as cell x. A cell at 1000..2000 still
      // matches a neighbour starting at 950.
      int bid, bid2, row, OrgCell=cid, CellsX1, CellsX2, xm=60, TestRight, TestCell;
      if( (bid=GetSameColumnCell(cid, Down)) <= 0 ) {
        //-- if no cell was found -----------------
        if( Down && e.cell[cid].RowSpan > 1 ) { //test last row
          bid2 = e.cell[cid].row;
          // Walks RowSpan-1 rows down to the last spanned row and returns 0 if the row chain ends
          // early. cid then becomes that row's first cell, so the page checks below test that row.
          for( row=1; row < e.cell[cid].RowSpan; row++ ) {
            if( (bid2 = e.TableRow[bid2].NextRow) <= 0 ) return 0;
          }
          cid = e.TableRow[bid2].FirstCell;
        }
        if( (bid=UniformRowBorderCell( cid, Down ))>0 ) {
          //the border must exist both above or beneath the selected cell
          if( UniformRowBorderCell( bid, !Down )<=0 ) bid=0;
        }
        if( bid<=0 ) { //check the cells of the neighbouring row
          CellsX1 = e.cell[cid].x;
          CellsX2 = e.cell[cid].x + e.cell[cid].width;
          bid2 = e.cell[cid].row;
          bid2 = Down? e.TableRow[bid2].NextRow : e.TableRow[bid2].PrevRow;
          if( bid2 > 0 ) {
            int xBorder=-1, BorderCell=0, CurXbrd, BorderRight=0;
            for( TestCell=e.TableRow[bid2].FirstCell; TestCell > 0; TestCell=e.cell[TestCell].NextCell ) {
              TestRight = e.cell[TestCell].x + e.cell[TestCell].width;
              if( TestRight <= CellsX1+xm ) continue; //there is no overlap
              if( e.cell[TestCell].x >= CellsX2-xm ) break; //the cell is totally on the right
              //--- check if e.cell[TestCell] is too narrow if it starts on the left --
              if( e.cell[TestCell].x < CellsX1-xm && TestRight > CellsX1+xm && TestRight < CellsX2-xm ) {
                break; //this cell is too narrow, exit
              }
              //--- check if e.cell[TestCell] is too narrow if it ends on the right --
              if( e.cell[TestCell].x > CellsX1+xm && e.cell[TestCell].x < CellsX2-xm && TestRight > CellsX2+xm ) {
                break;
              }
              //--- everything is fine check if the border defined at the cell[TestCell] is the same -----
              CurXbrd = 0;
              if( Down && True(e.cell[TestCell].border & (1<<0)) ) CurXbrd = e.cell[TestCell].BorderWidth[0]; //top border
              if( !Down&& True(e.cell[TestCell].border & (1<<1)) ) CurXbrd = e.cell[TestCell].BorderWidth[1]; //bottom border
              if( xBorder==-1 )  xBorder = CurXbrd;
              else if( CurXbrd != xBorder ) break;
              if( BorderCell <= 0 ) BorderCell = TestCell;
              BorderRight = e.cell[TestCell].x + e.cell[TestCell].width; //--- right edge of the last matching cell
            }
            //--- the matching cells must cover the whole cell
            if( BorderRight >= CellsX2-xm && xBorder > 0 ) bid=BorderCell;
          }
        }
      }
      // A negative page skips the page-boundary checks. The top and bottom width methods pass -1
      // in HtmlMode when this cell has no border of its own.
      if( bid > 0 && page >= 0 ) {
        int row0 = e.cell[cid].row;
        int UpRow = e.TableRow[row0].PrevRow;
        int DownRow = e.TableRow[row0].NextRow;

        if (Down) {
          // A border is not shared across a page break, so the neighbour found above is dropped
          // here.
          if (IsPageLastRow(row0, page)) bid = 0;
          if (DownRow > 0 && False(e.TableRow[DownRow].flags & 4) && True(e.TableRow[row0].flags & 4)) {
            // we are at the last row of page, and the next row is NOT fragment
            bid = 0;
          }
        }
        if (!Down) {
          if (IsPartRow(true, e.cell[cid].row, page)) bid = 0;
          if (e.cell[cid].row == e.PageInfo[page].FirstRow) bid = 0;
          if (UpRow > 0 && True(e.TableRow[UpRow].flags & 4) && False(e.TableRow[row0].flags & 4)) {
            // we are at the first row of page, and the upper row IS fragment
            bid = 0;
          }
        }
      }
      return bid;
    }

    int GetCellFrameBorder( int cid, int page, Color[] col )
    {
      Color cl, cr, ct, cb;
      int border=e.cell[cid].border, bdl, bdr, bdt, bdb, bd3;
      // Widths are zeroed first and stored only at the end, after the side calls have used e.Cr*
      // as scratch.
      e.CrLeftWidth=e.CrRightWidth=e.CrTopWidth=e.CrBotWidth=0;

      // Each side call returns its width and passes the updated border bits and colour back
      // through e.CrBorders and e.CrColor. The bits are threaded from left to right to top, so
      // reordering these calls changes the result.
      bdl = GetCellFrameLeftWidth( cid, border ); border = e.CrBorders; cl = e.CrColor; //left
      bdr = GetCellFrameRightWidth( cid, border ); border = e.CrBorders; cr = e.CrColor; //right
      bdt = GetCellFrameTopWidth( cid, border, page ); border = e.CrBorders; ct = e.CrColor; //top
      e.CellAux[cid].LastSpannedCell = 0;
      if( e.cell[cid].RowSpan <= 1 ) {
        bdb = GetCellFrameBotWidth( cid, border, page ); border = e.CrBorders; cb = e.CrColor; //bottom
      } else {
        // For a row span, the bottom border comes from the last spanned cell. Only bit 1 is taken
        // from it; the other bits stay this cell's own.
        int BottomSpan = GetLastSpannedCell( cid );
        int SpanBorder = e.cell[BottomSpan].border;
        e.CellAux[cid].LastSpannedCell = BottomSpan;
        bdb = GetCellFrameBotWidth( BottomSpan, SpanBorder, page );
        bd3 = e.CrBorders; cb=e.CrColor;
        border = ResetUintFlag(border, (1<<1));
        if( True(bd3 & (1<<1)) ) border |= (1<<1); //bottom border
      }
      // The col order is top, bottom, left, right.
      if( col != null ) { col[0] = ct; col[1] = cb; col[2] = cl; col[3] = cr; }

      if( e.ShowTableGridLines ) {
        int row=e.cell[cid].row;
        border |= (1<<1) | (1<<3); //bottom and right
        if( GetPrevCellInColumn( cid, false, false )==-1
            && UniformRowBorderCell( cid, false ) == 0 ) border |= (1<<0);
        border |= (1<<0);
        if( e.cell[cid].PrevCell==-1 ) border |= (1<<2);
      }
      e.CrLeftWidth = bdl; e.CrRightWidth = bdr; e.CrTopWidth = bdt; e.CrBotWidth = bdb;
      return border;
    }

    @Override
    int GetCellFrameLeftWidth( int cid, int border ) {
      int row, OlSpacing, TestCell, bd1, bd2;
      Color cl = e.cell[cid].BorderColor[2];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;
      // With cell spacing, the first cell also adds half the spacing plus the row border. Spacing
      // 40, width 10, row border 15 gives 10+20+35 = 65.
      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[2] + (OlSpacing/2);

        if ( e.cell[cid].PrevCell <= 0 ) e.CellAux[cid].LeftOlSpace = (OlSpacing/2) + e.TableRow[row].BorderWidth[2];
        else e.CellAux[cid].LeftOlSpace = 0;

        bd1 += e.CellAux[cid].LeftOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[0];
          // This HTML case uses the top width on every side. It is tripled on the outer edge.
          if ( bd1 > 0 && e.cell[cid].PrevCell <= 0 ) bd1 *= 3;
        } else {
          bd1 = 0;
          if ( True(border & (1<<2)) ) bd1 = e.cell[cid].BorderWidth[2];
          TestCell = e.cell[cid].PrevCell;

          if ( (bd1==0) && e.cell[cid].RowSpan > 1 && TestCell > 0 && e.cell[TestCell].RowSpan != e.cell[cid].RowSpan ) return 0; //-lines width are not matching, better use no border
          if ( TestCell > 0 && True(e.TerFlags8 & 2) && True(e.CellAux[TestCell].flags & 0x20) ) TestCell = 0; //- ignore overlayed cells
          if ( TestCell > 0 && True(e.cell[TestCell].flags & 0x10) && e.CellAux[TestCell].SpanningCell > 0 ) TestCell = e.CellAux[TestCell].SpanningCell;
          if ( TestCell > 0 ) {
            //- take the larger half-border of both cells
            bd1 = (bd1+1)/2;
            bd2 = True(e.cell[TestCell].border & (1<<3)) ? e.cell[TestCell].BorderWidth[3]/2 : 0;

            // With this flag, the own width is kept, only rounded to even: 15 becomes 16.
            if ( True(e.TerFlags4 & 0x4000000) ) bd1 = bd1*2;
            else {
              if ( bd1==0 && bd2>0 ) cl = e.cell[TestCell].BorderColor[3]; //- use the previous/next cell-border-color
              if ( bd2 > bd1 ) bd1 = bd2;
            }
            if( bd1 > 0 ) border |= (1<<2);
            // Capped only when the width exceeds both this cell's and the neighbour's margin.
            if ( bd1 > CellLeftMargin(cid) && bd1 > (TestCell>0? CellRightMargin(TestCell):0) ) bd1 = CellLeftMargin(cid);
          }
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetCellFrameRightWidth( int cid, int border ) {
      int row, OlSpacing, bd1, TestCell, bd2;
      Color cl = e.cell[cid].BorderColor[3];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;
      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[3] + (OlSpacing/2);

        if ( e.cell[cid].NextCell <= 0 ) e.CellAux[cid].RightOlSpace = (OlSpacing/2) + e.TableRow[row].BorderWidth[3];
        else e.CellAux[cid].RightOlSpace = 0;

        bd1 += e.CellAux[cid].RightOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[0];
          if ( bd1 > 0 && e.cell[cid].NextCell <= 0 ) bd1 *= 3;
        } else {
          bd1 = 0;
          if ( True(border & (1<<3)) ) bd1 = e.cell[cid].BorderWidth[3];
          if ( bd1==0 && e.cell[cid].RowSpan > 1 ) return 0;
          TestCell = e.cell[cid].NextCell;
          if ( TestCell > 0 && True(e.TerFlags8 & 2) && True(e.CellAux[TestCell].flags & 0x20) ) TestCell = 0;
          if ( TestCell > 0 && True(e.cell[TestCell].flags & 0x10) && e.CellAux[TestCell].SpanningCell>0 ) TestCell = e.CellAux[TestCell].SpanningCell;
          if ( TestCell > 0 ) {
            bd2 = True(e.cell[TestCell].border & (1<<2)) ? e.cell[TestCell].BorderWidth[2]/2 : 0;
            // The right half is rounded down, unlike the left side. 15 becomes 7.
            bd1 /= 2;
            if ( False(e.TerFlags4 & 0x4000000) ) {
              if ( bd1==0 && bd2>0 ) cl = e.cell[TestCell].BorderColor[2];
              if ( bd2 > bd1 ) bd1 = bd2;
            } else if ( bd2 > 0 ) bd1 = 0;
            else bd1 *= 2;
            if ( bd1 > 0 ) border |= (1<<3);
          }
          if ( bd1==0 ) border = ResetUintFlag(border, 1<<3);
          if ( bd1 > CellRightMargin(cid) && bd1 > (TestCell> 0? CellLeftMargin(TestCell) : 0) ) bd1 = CellRightMargin(cid);
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetCellFrameTopWidth( int cid, int border, int page ) {
      int row, OlSpacing, bd1, bid, bd2;
      boolean UseAveraging=False(e.TerFlags4&0x4000000);
      Color cl = e.cell[cid].BorderColor[0];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;

      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[0]+(OlSpacing/2);

        if ( IsFirstTableRow(row) ) e.CellAux[cid].TopOlSpace = (OlSpacing/2)+e.TableRow[row].BorderWidth[0];
        else e.CellAux[cid].TopOlSpace = 0;

        bd1 += e.CellAux[cid].TopOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[0];
          if ( bd1 > 0 ) {
            row = e.cell[cid].row;
            if ( e.TableRow[row].PrevRow <= 0 ) bd1 *= 3;
          }
        } else {
          bd1 = 0;
          if ( True(border & (1<<0)) ) bd1 = e.cell[cid].BorderWidth[0];
          // With no border of its own in HtmlMode, averaging is forced and page checks are
          // skipped, so the upper cell's bottom border can be borrowed.
          if ( bd1==0 && e.HtmlMode ) {
            page = -1;
            UseAveraging = true;
          }
          if ( (bid = GetBorderCell( cid, page, false )) > 0 ) {
            bd1 = (bd1+1)/2;
            bd2 = True(e.cell[bid].border & (1<<1)) ? e.cell[bid].BorderWidth[1]/2 : 0;
            if ( UseAveraging ) {
              if ( bd1==0 && bd2>0 ) cl = e.cell[bid].BorderColor[1];
              if ( bd2 > bd1 ) bd1 = bd2;
            } else bd1 *= 2;
            if ( bd1 > 0 ) border |= (1<<0);
          }
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetCellFrameBotWidth( int cid, int border, int page ) {
      int row, OlSpacing, bd1, bid, bd2;
      boolean UseAveraging=False(e.TerFlags4&0x4000000);
      Color cl = e.cell[cid].BorderColor[1];

      e.CrBorders = border; e.CrColor = cl;
      row = e.cell[cid].row;

      if ( (OlSpacing=GetCellSpacing(cid)) > 0 ) {
        bd1 = e.cell[cid].BorderWidth[1]+(OlSpacing/2);

        if ( IsLastTableRow(row) ) e.CellAux[cid].BotOlSpace = (OlSpacing/2)+e.TableRow[row].BorderWidth[1];
        else e.CellAux[cid].BotOlSpace = 0;

        bd1 += e.CellAux[cid].BotOlSpace;
      } else {
        if ( e.HtmlMode && False(e.TerFlags3 & 8) && True(e.cell[cid].flags & 0x20000) ) {
          bd1 = e.cell[cid].BorderWidth[1];
          if ( bd1 > 0 ) {
            //-use thicker cell ----
            bd1 += bd1;
            bid = e.cell[cid].row;
            for( row=e.cell[cid].RowSpan; row>1; row-- )
              if( bid>0 ) bid=e.TableRow[bid].NextRow;
            if (bid>0) bid=e.TableRow[bid].NextRow;
            if( bid <= 0 ) bd1+=bd1;
          }
        } else {
          bd1 = 0;
          if ( True(border & (1<<1)) ) bd1 = e.cell[cid].BorderWidth[1];
          if ( bd1==0 && e.HtmlMode ) {
            UseAveraging = true;
            page = -1;
          }
          if ( (bid = GetBorderCell( cid, page, true )) > 0 ) {
            bd1 /= 2;
            bd2 = True(e.cell[bid].border & (1<<0)) ? e.cell[bid].BorderWidth[0]/2 : 0;
            if ( UseAveraging ) {
              if ( bd1==0 && bd2>0 ) cl = e.cell[bid].BorderColor[0];
              if ( bd2 > bd1 ) bd1 = bd2;
            } else if ( bd2>0 ) bd1 = 0;
            else bd1 *= 2;

            if ( bd1 > 0 ) border |= 1<<1;
          }
          if( bd1==0 ) border = ResetUintFlag(border, 1<<1);
        }
      }
      e.CrBorders = border; e.CrColor = cl;
      return bd1;
    }

    @Override
    int GetBorderLeftSpace( int page ) {
      int bt, sect;

      if ( !e.BorderShowing ) return 0;
      // A negative page is passed negated to GetCurPage.
      if( page < 0 ) page=GetCurPage(-page);
      sect = e.TerGetPageSect( page );

      bt = e.LeftBorderWidth + (int) (e.UnitResX * e.TerSect[sect].LeftMargin);
      return bt;
    }

    // creates a frame for each framed picture found in the given line range
    boolean CreatePictFrames( int PageId, int lf, int rt, int LeftMxShift, int RightMxShift, int CurLine, int FirstLine, int LastLine, int InfoFlags ) {
      int line, col, cid, pfid, fi;
      short[] pt_cf;
      if ( FirstLine >= e.TotalLines ) FirstLine = e.TotalLines-1;
      if ( LastLine >= e.TotalLines ) LastLine = e.TotalLines-1;

      for( line=FirstLine; line<=LastLine; line++ ) {
        if( True(e.text[line].flags & 0x4000) ) {
          // With InfoFlags 0, only lines on PageId count. Otherwise the page is not checked, but
          // the paragraph's 0x3000 bits must equal InfoFlags.
          if ( (e.text[line].page!=PageId) && (InfoFlags==0) ) continue;
          if ( ((e.PfmtId[e.text[line].pfmt].flags & 0x3000) != InfoFlags) ) continue;
          if ( True(e.text[line].fid) && False(e.ParaFrame[e.text[line].fid].flags & 0x8000) ) continue;
          // Every line opened here reaches CloseCfmt. The earlier continues happen before the
          // open.
          pt_cf = OpenCfmt( line );
          for( col=0; col<e.text[line].len; col++ ) { //---- search for all picts in the current line
            fi = pt_cf[col];
            if( False(e.TerFont[fi].InUse) || False(e.TerFont[fi].style & 0x80) || (e.TerFont[fi].FrameType==0) || (e.TerFont[fi].ParaFID==0) ) continue;
            pfid = e.TerFont[fi].ParaFID;
            if ( e.ParaFrame[pfid].ShapeType==202 || True(e.ParaFrame[pfid].flags2 & 0x80) ) continue;
            // A frame takes slot TotalFrames. InitFrame then prepares the next slot, so a slot is
            // always initialised before it is filled.
            cid = e.TotalFrames;
            e.frame[cid].empty = false;
            e.frame[cid].sect = GetSection(line);
            e.frame[cid].PageFirstLine = line;
            e.frame[cid].PageLastLine = line;
            e.frame[cid].ParaFrameId = pfid;
            e.frame[cid].flags |= 0x800;
            if ( e.TerFont[fi].PictType==11 ) e.frame[cid].flags |= 8;
            e.frame[cid].ZOrder = e.ParaFrame[pfid].ZOrder;

            e.frame[cid].TextPos = RowColToAbs( line, col );

            e.frame[cid].width = TwipsToUnitX(e.ParaFrame[pfid].width);

            e.frame[cid].SpaceLeft = e.frame[cid].SpaceRight = TwipsToUnitX(e.ParaFrame[pfid].margin);
            e.frame[cid].SpaceTop = e.frame[cid].SpaceBot = TwipsToUnitY(e.ParaFrame[pfid].margin);
            e.frame[cid].height = TwipsToUnitY(e.ParaFrame[pfid].height);
            e.frame[cid].ScrHeight = TwipsToScrY(e.ParaFrame[pfid].height);
            //----------------- show full picts---------------------------------------
            e.frame[cid].TextHeight = e.frame[cid].ScrHeight;
            //-- take from the original shape fid information ----
            e.frame[cid].x = TwipsToUnitX(e.ParaFrame[pfid].x);
            if( e.BorderShowing ) e.frame[cid].x += (e.LeftBorderWidth+LeftMxShift);
            // The y passed is the line's y plus FirstPageHeight.
            SetParaFrameY( pfid, cid, e.text[line].y+e.FirstPageHeight, lf, rt, RightMxShift, CurLine, line, PageId);

            e.ContainsParaFrames = true;
            e.TotalFrames++;
            InitFrame(e.TotalFrames);
          }
          CloseCfmt( line );
        }
      }
      return( true );
    }

    //----- returns true when the font is a framed picture with a valid paragraph frame ---------------
    @Override
    boolean IsFramePict( int fi ) {
      if( fi>=0 && fi<e.TotalFonts && e.TerFont[fi].InUse && True(e.TerFont[fi].style & 0x80)
          && e.TerFont[fi].FrameType != 0 ) {
        fi = e.TerFont[fi].ParaFID;
        // Only the ParaFID range is checked, so ParaFID 0 passes here, while CreatePictFrames
        // skips it.
        return( fi>=0 && fi<e.TotalParaFrames );
      } else return false;
    }

    int GetLinePictTextFID( int line, int PageId ) {
      // Lines without this flag leave the list unchanged and return the current count.
      if( False(e.text[line].flags2 & 0x400) ) return e.TotalPictText;
      short[] pt_cf = OpenCfmt( line );
      int col, cid2, fi, mx;

      for( col=0; col<e.text[line].len; col++ ) {
        fi = pt_cf[col];
        if( e.TerFont[fi].InUse && True(e.TerFont[fi].style & 0x80)
            && e.TerFont[fi].ParaFID != 0 && e.ParaFrame[e.TerFont[fi].ParaFID].ShapeType==202 ) {
          // Linear search, so each ParaFID is stored at most once.
          for( cid2=0; (cid2<e.TotalPictText) && (e.PictTextFID[cid2] != e.TerFont[fi].ParaFID); cid2++ );
          if( cid2>=e.TotalPictText ) {
            if( e.TotalPictText >= e.MaxPictText ) {
              // Grows by a third plus one. Max 30 gives mx 41 and 42 slots.
              mx = e.TotalPictText + 1 + e.MaxPictText/3;
              e.PictTextFID = ReAlloc( e.PictTextFID,mx+1 );
              e.MaxPictText = mx;
            }
            //--- save id, skip shapes placed beyond the page size
            mx = 0;
            // PgHeight and PgWidth are multiplied by 1440 and compared with the frame's ParaY and
            // x. A shape past either limit is not stored, so the same shape is checked again on a
            // later line.
            if( (e.ParaFrame[e.TerFont[fi].ParaFID].ParaY > (int)(e.TerSect1[PageId].PgHeight*1440.0))
                   || (e.ParaFrame[e.TerFont[fi].ParaFID].x > (int)(e.TerSect1[PageId].PgWidth*1440.0) )
              ) mx = 1;
            if ( mx==0 ) {
              e.PictTextFID[e.TotalPictText++] = e.TerFont[fi].ParaFID;
            }
          }
        }
      }
      CloseCfmt( line );
      return( e.TotalPictText );
    }
}
