package tej;

import java.awt.Color;

class CFrm extends COp {

  /**
   * Lays out the frames for the nested table that starts at or after current_line, one level below
   * table_level. Results come back through e.CrFrameNo, e.CrTableHt and e.CrHasPictFrames. The
   * return value is the last line consumed, so the caller's line++ resumes after it.
   */
  int CreateSubTableFrames(
     int current_line,
     int table_level,
     int current_frame,
     int table_ht,
     int current_x,
     int current_page,
     int current_sect,
     int anchor_y,
     int scr_anchor_y,
     int clip_x1,
     int clip_y1,
     int clip_x2,
     int clip_y2,
     int is_frame,
     int border_frame,
     boolean has_pict_frames,
     int pict_frame,
     int pict_text_frame,
     int superscript,
     boolean first_table) {

    int            line, cell_threshold;
    int            ParentCell, row;
    int            FirstFrameInLine = -1;
    int            FirstLine = -1, LastLine = 0;
    int            tab;
    int            th = 0;	/* nested table ht */
    boolean        EOT = false;	/* End of table */
    int            frame_ht, scr_frame_ht;
    int            total_height, scr_total_height;
    int            cid, cellx, cw, base_x;
    int            cell_width = 0;
    int            cell_framed = 0;
    int            scr_th = 0;
    int            CurTableRowIndent = 0;
    int            shift_from = -1;	/* first frame of a nested table that may need an x shift */
    Color[]        borderColours = new Color[4];

    // Cells at this level are the ones framed here. Deeper lines recurse.
    cell_threshold = table_level + 1;

    dm("CreateSubTableFrames");

    // These are set before any early return, so a caller always reads back at least the values it
    // passed in.
    e.CrFrameNo = current_frame;
    e.CrTableHt = table_ht;
    e.CrHasPictFrames = has_pict_frames;

    if (e.text[current_line].cid == 0) {
      return current_line; // if its not in table
    }

    // Find the cell id of the first line of the nested table.
    tab = 0;
    // Meeting a line back at table_level first means no nested table follows, so only the lines
    // before it are consumed.
    for (line = current_line; line < e.TotalLines; line++) {
      if (TableLevel(line) == table_level) {
        return (line - 1);
      }

      if (TableLevel(line) == table_level + 1) {
        tab = e.text[line].cid;
        break;
      }
    }

    if (tab == 0) {
      return e.TotalLines - 1;
    }
    ParentCell = e.cell[tab].ParentCell;
    row = e.cell[ParentCell].row;

    int lmt = TwipsToUnitX(CellLeftMargin(ParentCell));
    int rmt = TwipsToUnitX(CellRightMargin(ParentCell));

    // Get the width available for creating child frames.
    cw = TwipsToUnitX(e.cell[ParentCell].width)
            - lmt - rmt;

    // Offset the x to account for the left margin.
    base_x = current_x + lmt;

    // A nested parent cell that starts its row is offset by the row indent.
    if ((e.cell[ParentCell].PrevCell <= 0) && (e.cell[ParentCell].level > 0)) {
      row = e.cell[ParentCell].row;
      base_x += e.TableRow[row].CurIndent;
    }

    // Get the y component for the cell, this is the offset from which
    // we start to place the nested tables
    int top_normal_clip = 0;
    int top_normal_scr_clip = 0;

    // Border and padding are added only on the first subtable row. A later table in the same cell
    // gets no top offset unless the margin rule below applies.
    if (IsFirstSubtableRow(current_line)) {
      GetCellFrameBorder(ParentCell, current_page, borderColours);

      int top = e.CrTopWidth;
      int bot = e.CrBotWidth;

      top += CellTopPad(ParentCell);
      bot += CellBotPad(ParentCell);

      if (!first_table) {
        top = 0;
      }

      // In a vertical indent cell the margin applies to the top.
      if (True(e.CellAux[ParentCell].flags & 2)) {
        top = e.cell[ParentCell].margin;
      }

      top_normal_clip = TwipsToUnitY(top);
      top_normal_scr_clip = UnitToScrY(top_normal_clip);
    }

    InitFrame(current_frame);

    frame_ht = 0;
    scr_frame_ht = 0;
    cellx = base_x;
    total_height = 0;
    scr_total_height = 0;
    cid = 0;

    for (line = current_line; ; line++) {

      // If the next level of cells isn't the level we started at.
      if (TableLevel(line) < cell_threshold) {
        EOT = true;
      }

      // Falling out of this block ends the method, which happens only when EOT is set. Every path
      // with EOT clear leaves by break next_line, which moves on to the next line.
      next_line: {
        // Skip lines that belong to another page or column.
        if (line < e.TotalLines && pict_frame == 3
                && True(e.text[line].cid) && !EOT) {
          int columns = e.TerSect[current_sect].columns;
          if (e.text[line].page != current_page
                  || columns > 1 && border_frame != e.text[line].col) {
            // The skipped line is not counted in FirstLine or LastLine.
            break next_line;
          }
        }

        if (FirstLine < 0) {
          // Set the starting line of the cell.
          LastLine = line;
          FirstLine = line;
        }

        // prev_line is the last line of the cell being closed. The line that caused the change
        // opens the next cell.
        int prev_line = LastLine;
        LastLine = line;

        int line_ht = 0;
        if (line < e.TotalLines) {
          line_ht = e.text[line].height;
        }

        boolean cellChange = false;
        boolean rowChange = false;

        int prev_cell = cid;
        if ((line < e.TotalLines) && (!EOT)) {
          cid = LevelCell(cell_threshold, line);
        } else {
          cid = 0;
        }

        // With EOT and no previous or current cell, there is nothing to close.
        if (!EOT || prev_cell != 0 || cid != 0) {
          int curRow = e.cell[cid].row;
          int prevRow = e.cell[prev_cell].row;

          if ((cid != prev_cell) && (prev_cell != 0)) {
            cellChange = true;
          }

          if ((curRow != prevRow) && (prevRow != 0) && (prev_cell != 0)) {
            rowChange = true;
          }

          // The end of the table closes both the cell and the row.
          if (EOT) {
            rowChange = true;
            cellChange = true;
          }

          if (cellChange || rowChange) {
            int old_cellx = cellx;
            CreateCellFrame(cell_threshold,
                    current_frame, anchor_y, scr_anchor_y, frame_ht, scr_frame_ht,
                    top_normal_clip, top_normal_scr_clip,
                    FirstFrameInLine, total_height,
                    scr_total_height, cellx,
                    CurTableRowIndent, current_page,
                    is_frame, border_frame, current_sect,
                    prev_cell, cell_framed,
                    FirstLine, prev_line,
                    scr_th, rowChange,
                    cell_width, cw, 1, 0, cw, base_x, cw,
                    pict_text_frame, superscript);

            // Move the frames of nested tables along with the cell.
            if (cellx > old_cellx && shift_from >= 0) {
              for (int f = shift_from; f < current_frame; f++) {
                int frameCell = e.frame[f].CellId;
                if (frameCell > 0 && e.cell[frameCell].level > cell_threshold) {
                  e.frame[f].x += cellx - old_cellx;
                }
              }
              shift_from = -1;
            }

            current_frame = e.CrFrameNo;
            int new_frame_ht = e.CrFrameHt;
            int new_scr_frame_ht = e.CrScrFrameHt;
            FirstFrameInLine = e.CrFirstCellFrame;
            total_height = e.CrTableRowHeight;
            scr_total_height = e.CrScrTableRowHeight;
            int new_cellx = e.CrCellX;
            cell_framed = e.CrCellFramed;
            cell_width = e.CrCellWidth;
            FirstLine = LastLine;

            // Only a finished row adds its height to the top offset.
            if (!rowChange) {
              new_scr_frame_ht = 0;
              new_frame_ht = 0;
            }
            top_normal_clip += new_frame_ht;
            top_normal_scr_clip += new_scr_frame_ht;

            scr_frame_ht = 0;
            frame_ht = 0;
            // The next cell starts just after the one framed. For example, CrCellX 200 and width
            // 150 give 350. A new row starts again at base_x.
            cellx = new_cellx + cell_width;

            if (rowChange) {
              cellx = base_x;
            }
          }  // cell_change

          if (!EOT) {
            if ((line < e.TotalLines) && (TableLevel(line) > cell_threshold)) {
              int test_x = cellx;
              int firstCell = 0;
              boolean currentx_flag = false;

              if (current_line < e.TotalLines) {
                firstCell = LevelCell(cell_threshold, current_line);
              }

              // Adds the widths of the cells before the nested one so test_x lands on its cell.
              // When this is the first cell seen, the count runs from the row's first cell. When
              // following prev_cell in the same row, it counts only the cells between them. Both
              // walks stop at 0 if the target is never reached.
              if ((firstCell > 0) && (e.cell[cid].PrevCell > 0)) {
                if (prev_cell == 0) {
                  int firstRow = e.cell[firstCell].row;
                  for (int count = e.TableRow[firstRow].FirstCell;
                       count > 0 && count != firstCell;
                       count = e.cell[count].NextCell) {
                    test_x += TwipsToUnitX(e.cell[count].width);
                  }
                  currentx_flag = true;
                }

                if ((prev_cell > 0) && (prev_cell != cid)
                        && (e.cell[prev_cell].row == e.cell[cid].row)) {
                  for (int count = e.cell[prev_cell].NextCell;
                       count > 0 && count != cid;
                       count = e.cell[count].NextCell) {
                    test_x += TwipsToUnitX(e.cell[count].width);
                  }
                  currentx_flag = true;
                }
              }

              if ((shift_from < 0) && !currentx_flag) {
                shift_from = current_frame;
              }

              // The recursion returns the last line of the deeper table, so this loop's line++
              // continues after it. The anchor sits below the rows already closed plus what this
              // cell holds so far.
              line = CreateSubTableFrames(
                        line, cell_threshold,
                        current_frame, th,
                        test_x, current_page,
                        current_sect,
                        anchor_y + top_normal_clip + frame_ht,
                        scr_anchor_y + top_normal_scr_clip + scr_frame_ht,
                        clip_x1, clip_y1,
                        clip_x2, clip_y2,
                        is_frame, border_frame,
                        has_pict_frames, pict_frame,
                        pict_text_frame,
                        superscript,
                        false);

              current_frame = e.CrFrameNo;
              th = e.CrTableHt;
              has_pict_frames = e.CrHasPictFrames;
              // The deeper table's height stacks under the content already placed in the current
              // cell.
              frame_ht += th;
              scr_frame_ht += UnitToScrY(th);
              break next_line;
            }

            if (line < e.TotalLines) {
              // Either a non nested line or cell block
              SetFrameLineInfo(line,
                      anchor_y, scr_anchor_y, frame_ht, scr_frame_ht,
                      top_normal_clip, cellx, CurTableRowIndent,
                      current_page, clip_x1, clip_y1, clip_x2, clip_y2,
                      is_frame, border_frame, has_pict_frames, current_sect,
                      line_ht, current_line, base_x);

              frame_ht = e.CrFrameHt;
              scr_frame_ht = e.CrScrFrameHt;
              CurTableRowIndent = e.CrTableRowIndent;
              has_pict_frames = e.CrHasPictFrames;
            }

            if ((line < e.TotalLines) && True(e.text[line].flags2 & 0x400)
                    && (!(e.text[line].fid > 0
                    && e.ParaFrame[e.text[line].fid].pict > 0))) {
              e.TotalPictText = GetLinePictTextFID(line, clip_y2);
            }
            break next_line;
          }
        }

        // End of the table: report the results to the caller.
        e.CrFrameNo = current_frame;
        // The reported height is the top offset plus every finished row.
        e.CrTableHt = top_normal_clip;
        e.CrHasPictFrames = has_pict_frames;
        // line is the first line outside the table.
        return line - 1;
      }
    } // end of line scan
  }
}
