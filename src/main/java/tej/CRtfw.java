package tej;

import java.awt.Color;
import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Writes the document, or the highlighted block, as RTF.
 */
class CRtfw extends COp {
  
public CRtfw(Tej tej) { super(tej); }
  

//-------------------------------------------------------------------------------------------
// TerGetRtfSel() - get RTF for current selection

public String TerGetRtfSel() {
   e.PrePublicMth();
   
   // The work runs inside doPrivileged. The result is null when there is no selection or when
   // normalizing or writing fails, and "" when an exception was caught.
   String str = (String) AccessController.doPrivileged(new PrivilegedAction() {
         @Override
         public Object run() {
            try { 
               if (!e.IsHandleCreated) e.TerCreateControl();
   
               if (e.HilightType == 0) return null;  // no selection
               if (!NormalizeBlock()) return null;
   
               // Output mode 3 falls through to the branch that stores the text in e.CrOutData.
               if (!RtfWrite(3, "")) return null;
               return e.CrOutData;
               }
               catch(Exception ex) { ex.printStackTrace(); }

            return "";
         }
      });

   e.PostPublicMth();
   return str;
}
  
//-------------------------------------------------------------------------------------------
// RtfWrite()  - write rtf to a file, to the edit buffer or to the clipboard data

@Override
boolean RtfWrite(int output, String fname) {
   FileOutputStream oFile = null;
   int f, i, line;
   int rets;
   Cursor cur = null;
   int endpos;
   boolean LastCharIncluded = false, wholeRows = false;
   boolean wholeDoc = false;
   boolean HiliteId;
   boolean result = false;
   int paraline;
   int NoFidCells, MinLevel, MaxLevel;
   CTc.ClsRtfOut pRtfOut = null;
   int nLevel;
   int beglevel, endlevel;
   int[] fidList = null;
   int j, k, p;

   HiliteId = True(e.TerFlags5 & 0x10000000);

   // Earlier results are cleared first, so a failed write leaves null rather than stale data.
   e.CrOutData = null;
   e.RtfInHdrFtr = 0;
   e.RtfInTable = false;
   e.RtfClipData = null;
   e.ClipInfo = null;

// reset story flags

   for (i = 0; i < e.TotalStories; i++)
      e.story[i].flags = ResetUintFlag(e.story[i].flags, 768);

// open text file (output == 0)

   if (output == 0) {
      fname = fname.trim(); 

      if (fname.length() == 0) return false;
      // Any existing file is deleted before it is reopened for writing.
      if (new File(fname).exists()) { new File(fname).delete(); }

      try { oFile = new FileOutputStream(fname); }
      catch(IOException e) { return false; }
   }

// build list of lines to be processed (already text highlighted)

   if (output >= 2) {
      f = e.HilightBegRow;
      endpos = e.HilightEndRow;
      j = 0;
      k = e.text[endpos].len;

      if (e.HilightType == 2) {
         j = e.HilightBegCol;
         k = e.HilightEndCol;
      }

// check for case of last cell para char included

      if (True(e.TerFlags3 & 0x100) && e.text[f].cid > 0 && e.text[f].cid == e.text[endpos].cid &&
          LineInfo(endpos, 16) &&
          k >= e.text[endpos].len && k > 0)
         { LastCharIncluded = true;
           // The cell's final para char is left out of the range. LastCharIncluded records that it
           // was there, and it also stops the table-highlight check further down.
           k--;
         }
      }
   else {
      // When writing the whole document and the last line lies in a frame or cell, a plain
      // paragraph line is appended, so the RTF ends outside any table or frame.
      if (e.TotalLines > 0 && (e.text[e.TotalLines - 1].fid > 0 || e.text[e.TotalLines - 1].cid > 0)) {
         e.TotalLines++;
         InitLine(e.TotalLines - 1);
         LineAlloc(e.TotalLines - 1, 0, 1);
         e.text[e.TotalLines - 1].txt[0] = e.ParaChar;
         OpenCfmt(e.TotalLines - 1)[0] = 0;
         CloseCfmt(e.TotalLines - 1);
         e.text[e.TotalLines - 1].pfmt = 0;
         e.text[e.TotalLines - 1].fid = 0;
         e.text[e.TotalLines - 1].cid = 0;
      }

      endpos = e.TotalLines - 1;
      f = j = k = 0;
      k = e.text[endpos].len;
   }

   if (f == 0 && j == 0 && endpos == e.TotalLines - 1 && k == e.text[endpos].len) 
      wholeDoc = true;

// linked frames are written with the frame id of the head frame

   for (i = 1; i < e.TotalParaFrames; i++)
      if (e.ParaFrame[i].NextId > 0 && 
         (e.ParaFrame[i].ShapeType == 202 ||
          (e.ParaFrame[i].ShapeType == 1 && True(e.ParaFrame[i].flags2 & 0x200000)))) {

         // The original frame ids are saved here and put back after writing. One pass covers every
         // line, which is why the loop breaks after the first linked frame.
         fidList = new int[e.TotalLines + 1];

         for (line = 0; line < e.TotalLines; line++) {
            fidList[line] = e.text[line].fid;

            if (e.text[line].fid > 0 && e.ParaFrame[e.text[line].fid].PrevId > 0)
               e.text[line].fid = HeadFID(line);
            }

         break;
         }

// allocate working area
   
   pRtfOut = new CTc.ClsRtfOut();
   pRtfOut.text = new char[1001];
   pRtfOut.group = new CTc.ClsRtfOutGroup[10001];

   for (i = 0; i < 10000; i++) pRtfOut.group[i] = new CTc.ClsRtfOutGroup();

   pRtfOut.XlateLs = new int[5000];

   pRtfOut.output = output;

   if (pRtfOut.output == 0)
      pRtfOut.oFile = oFile;

   else {
      pRtfOut.BufLen = 0;

      for (i = f; i <= endpos; i++)
         pRtfOut.BufLen += e.text[i].len + 2;

      // The buffer is sized at 1.5 times the text plus 2 per line. For example, lines of 10 and 20
      // chars give (12 + 22) * 3 / 2 = 51.
      pRtfOut.BufLen = pRtfOut.BufLen * 3 / 2;    // get a little extra room...

      // An empty range still gets a one-char buffer.
      if (pRtfOut.BufLen <= 0)
         pRtfOut.BufLen = 1;

      pRtfOut.buf = new char[pRtfOut.BufLen];
      pRtfOut.BufIndex = 0;
      pRtfOut.oFile = null;

      if (pRtfOut.output >= 2 && e.HilightType == 2 &&
             !LastCharIncluded) 
         pRtfOut.TblHilight = TableHilighted();
      }

   e.ClipTblLevel = 1;
   e.ClipEmbTable = false;

   if (output >= 2) {

// check for copying a table from level to level

      if (pRtfOut.TblHilight && e.HilightType == 2) {
         beglevel = e.cell[e.text[e.HilightBegRow].cid].level;
         endlevel = e.cell[e.text[e.HilightEndRow].cid].level;
         MinLevel = beglevel;
         if (endlevel < MinLevel) MinLevel = endlevel;
         paraline = 0;
         
         beglevel = LevelCell(MinLevel, -e.text[e.HilightBegRow].cid);
         endlevel = LevelCell(MinLevel, -e.text[e.HilightEndRow].cid);

         // When the ends of the selection fall in different cells at the shallowest level, the
         // parent table is not copied.
         if (beglevel != endlevel)
            e.ClipTblLevel = MinLevel + 1;   // parent will be ignored

         else if (CellCharIncluded(f, j, endpos, k, MinLevel))
            e.ClipTblLevel = MinLevel + 1;   // parent will be ignored

         if (e.text[e.HilightBegRow].cid > 0 &&
             e.text[e.HilightBegRow].cid == e.text[e.HilightEndRow].cid &&
             (LastCharIncluded || LineInfo(e.HilightEndRow, 16)) &&
             (e.HilightBegRow == 0 || e.text[e.HilightBegRow - 1].cid != e.text[e.HilightBegRow].cid))
            paraline = 1;
               
         if (paraline == 0 && beglevel == endlevel) {
            NoFidCells = 0;
            MaxLevel = 0;
            // 99 starts above any real level, so the first cell sets MinLevel.
            MinLevel = 99;

            for (i = f; i <= endpos; i++) {
               p = e.text[i].cid;
               if (p == 0) { NoFidCells++; continue; }

               if (e.cell[p].level < MinLevel)
                  MinLevel = e.cell[p].level;

               if (e.cell[p].level > MaxLevel)
                  MaxLevel = e.cell[p].level;

               // Mixed nesting levels, or lines outside any cell, mark the clip as holding an
               // embedded table.
               if ((MinLevel < MaxLevel) || NoFidCells != 0) {
                  e.ClipEmbTable = true;
                  break;
                  }
               }
            }
         }

      else {         
         // A selection that is not a table highlight is copied with level 0.
         e.ClipTblLevel = 0;
         e.ClipEmbTable = true;
         }
      }

   // Selected lines get flag 0x10000000. Cells containing such lines then get 0x800, after old
   // cell marks are cleared.
   if (e.HilightType != 0)
      for (i = f; i <= endpos; i++)
         if (LineSelected(i))
            e.text[i].flags |= 0x10000000;
         else e.text[i].flags = ResetLongFlag(e.text[i].flags, 268435456);

   pRtfOut.color = new CTc.ClsRtfColor[e.MaxRtfColors + 1];

   for (i = 0; i < e.MaxRtfColors; i++) {
      pRtfOut.color[i] = new CTc.ClsRtfColor();
      pRtfOut.color[i].color = Color.black; 
      }

   // The wait cursor is shown unless TerFlags bit 0x200 is set. The saved cursor is restored after
   // writing.
   if (False(e.TerFlags & 0x200)) {
      cur = e.getCursor();
      e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); // wait cursor
      }

   if (pRtfOut.TblHilight) {
      SetCellLines();

      for (i = 0; i < e.TotalCells; i++)
         e.cell[i].flags = ResetFlag(e.cell[i].flags, 2048);

      for (i = f; i <= endpos; i++)
         if (True(e.text[i].flags & 0x10000000))
            e.cell[e.text[i].cid].flags |= 0x800;

      // Whole rows means the range starts in the first cell of a row and ends in the last cell
      // with k at least len - 1.
      if (e.text[f].cid > 0 && e.cell[e.text[f].cid].PrevCell <= 0) {
         p = e.text[endpos].cid;
         if (p > 0 && e.cell[p].NextCell <= 0 &&
             LineInfo(endpos, 48) && k >= e.text[endpos].len - 1)
            wholeRows = true;
         }
      }

// build the list tables

   BuildRtfListOrId(pRtfOut, f, endpos);

   if (True(e.TerFlags10 & 0x40) && k > 0) k--;

   // Any failing step breaks out with result still false. The flush, file close, cursor and
   // frame-id restore below still run.
   write: {
      if (!BeginRtfGroup(pRtfOut)) break write;
      if (!WriteRtfControl(pRtfOut, "rtf", 1, 1.)) break write;
      if (!WriteRtfControl(pRtfOut, "sstej", 1, 31000.)) break write;

      if (!WriteRtfControl(pRtfOut, "ansi", 0, 0.)) break write;
      if (!WriteRtfControl(pRtfOut, "deflang", 1, (double)e.DefLang)) break write;  // default LID
      if (!WriteRtfControl(pRtfOut, "ftnbj", 0, 0.)) break write;  // footnote controls
      if (!WriteRtfControl(pRtfOut, "uc", 1, 1.)) break write;

      if (!WriteRtfFont(pRtfOut)) break write;
      if (!WriteRtfColor(pRtfOut)) break write;
      if (!WriteRtfStylesheet(pRtfOut)) break write;
      if (!WriteRtfRev(pRtfOut)) break write;

      if (!WriteRtfList(pRtfOut)) break write;

      Color Color1 = True(e.TerFlags6 & 0x4000) ? e.TextDefBkColor : e.PageBkColor;

      // A white background is never written. In HtmlMode, the color ToColor(12632256) is not
      // written either.
      if (!IsSameColor(Color1, CLR_WHITE) &&
          (!e.HtmlMode || !IsSameColor(Color1, ToColor(12632256))))
         if (!WriteRtfBackground(pRtfOut, Color1)) break write;

      if (!WriteRtfMargin(pRtfOut)) break write;

// write signal for special delete col

      if (True(e.TerOpFlags & 1))
         if (!WriteRtfControl(pRtfOut, "ssdelcell", 0, 0)) break write;

// write signal for whole table rows

      if (wholeRows) 
         if (!WriteRtfControl(pRtfOut, "sswholetablerows", 0, 0))
            break write;

      if (!WriteRtfSection(pRtfOut, GetSection(f))) break write;

      pRtfOut.group[pRtfOut.GroupLevel].FontId = -1;

      if (!WriteRtfControl(pRtfOut, "plain", 0, 0.)) return false;

      if (!WriteRtfCharFmt(pRtfOut, 0, false, f, j)) break write;
      
      pRtfOut.PrevPfmt = e.text[f].pfmt;
      pRtfOut.PrevCell = e.text[f].cid;
      pRtfOut.PrevFID = e.text[f].fid;

      if (e.text[f].cid > 0) {
         pRtfOut.PrevPfmt = 0;
         pRtfOut.PrevCell = 0;

         if (pRtfOut.TblHilight || CellCharIncluded(f, j, endpos, k, -1))
            pRtfOut.flags |= 0x10;
         }

      else if (ParaCharIncluded(f, j, endpos, k)) pRtfOut.PrevPfmt = 0;

      else if (output < 2) {
         if (f == endpos && True(e.TerFlags10 & 0x40))
            pRtfOut.PrevPfmt = 0;
         }

      // A frame is kept only when the range starts and ends in the same frame, or when HiliteId is
      // off. If the range reaches the end of its last line, the next line is checked too.
      if (pRtfOut.PrevFID > 0) {
         paraline = endpos;

         if (k == e.text[endpos].len && paraline + 1 < e.TotalLines)
            paraline++;

// if current para frame spans these lines, use it

         if (HiliteId || e.text[f].fid != e.text[paraline].fid) 
            pRtfOut.PrevFID = 0;
         }

      if (e.HilightType == 0)
         e.RtfInitLevel = 0;
      else {
         // The outer table level is not written unless one of its cell chars is in the range.
         e.RtfInitLevel = MinTableLevel(f, endpos);

         if (!CellCharIncluded(f, j, endpos, k, e.RtfInitLevel))
            e.RtfInitLevel++;
         }
 
      e.RtfCurLevel = e.RtfInitLevel;

      rets = 0;
      
      // A range that lies wholly inside one frame passes that frame id to WriteRtfLines.
      if (pRtfOut.PrevFID > 0 && e.text[f].fid > 0 &&
          e.text[f].fid == e.text[endpos].fid) {
         rets = e.text[f].fid;
         pRtfOut.PrevFID = 0;
         }

      if (!WriteRtfLines(pRtfOut, rets, f, j, endpos, k))
         break write;

// close the table levels still open

      f = endpos + 1;

      if (e.RtfInTable) {
         if (True(e.TerOpFlags & 1) && !WriteRtfControl(pRtfOut, "sstblend", 0, 0.)) 
            break write;

         EndInterParaGroups(pRtfOut, GetCurCfmt(f, 0));

         // Open nested levels are closed from the innermost outward, with itap counted from
         // RtfInitLevel. For example, init 1 and current 3 give itap 3, then 2. The outermost
         // level ends with cell and row.
         for (nLevel = e.RtfCurLevel; nLevel > e.RtfInitLevel; nLevel--) {
            if (!WriteRtfControl(pRtfOut, "intbl", 0, 0.)) break write;

            if (!WriteRtfControl(pRtfOut, "itap", 1, (double)(nLevel - e.RtfInitLevel + 1))) 
               break write;
            if (False(pRtfOut.flags & 0x400))
               if (!WriteRtfControl(pRtfOut, "nestcell", 0, 0.)) 
                  break write;

            if (!WriteRtfRow(pRtfOut, 0, LevelCell(nLevel, f), nLevel, e.TotalLines - 1))
               break write;

            pRtfOut.flags = ResetUintFlag(pRtfOut.flags, 1024);
            }

         if (!WriteRtfControl(pRtfOut, "intbl", 0, 0.)) break write;
         if (False(pRtfOut.flags & 0x400)) 
            if (!WriteRtfControl(pRtfOut, "cell", 0, 0.)) break write;

         if (!WriteRtfControl(pRtfOut, "row", 0, 0.)) break write;
         }

// close groups left open

      for (nLevel = pRtfOut.GroupLevel; nLevel > 0; nLevel--) {
         if (!EndRtfGroup(pRtfOut)) break write;
         }

      result = true;
      }

   FlushRtfLine(pRtfOut);

   if (output == 0) {
      try { oFile.close(); } catch(Exception e2) {}
      }

   else if (output == 1) {
      e.TerArg.hBuffer = new String(pRtfOut.buf, 0, pRtfOut.BufIndex);
      e.TerArg.BufferLen = pRtfOut.BufIndex;
      }

   else {
      // The buffer is trimmed to the written length before it is handed out.
      pRtfOut.buf = ReAlloc(pRtfOut.buf, pRtfOut.BufIndex);

      if (output == 2) {
         e.RtfClipData = pRtfOut.buf;
         e.ClipInfo = new ClsClipInfo();
         e.ClipInfo.size = 12;
         e.ClipInfo.TblLevel = e.ClipTblLevel;
         e.ClipInfo.EmbTable = e.ClipEmbTable;

         e.ClipTblLevel = 1;
         e.ClipEmbTable = true;

         e.ClipInfo.CellsCopied = 0;
         e.ClipInfo.RowsCopied = 0;
         e.ClipInfo.RowsInCol = 0;

         if (e.text[e.HilightBegRow].cid > 0 &&
             e.text[e.HilightEndRow].cid > 0) {
            // From here on, beglevel and endlevel hold cell ids, and nLevel and p hold row ids.
            beglevel = e.text[e.HilightBegRow].cid;
            endlevel = e.text[e.HilightEndRow].cid;
            nLevel = e.cell[beglevel].row;
            p = e.cell[endlevel].row;
            j = 1;

            // Cells are counted along NextCell from the begin cell to the end cell. For example, 5
            // → 6 → 7 gives 3. The walk stops at a link of 0 or below.
            if (nLevel == p && beglevel != endlevel) {
               for (f = beglevel; f > 0 && f != endlevel; f = e.cell[f].NextCell)
                  j++;
               e.ClipInfo.CellsCopied = j;
               }

            // When the selection spans from the first cell of a row to the last cell of a row,
            // whole rows are counted. Otherwise the rows are counted as RowsInCol.
            if (e.cell[beglevel].PrevCell <= 0 && e.cell[endlevel].NextCell <= 0) {
               if (nLevel != p) {
                  for (f = nLevel; f > 0; f = e.TableRow[f].NextRow) {
                     e.ClipInfo.RowsCopied++;
                     if (f == p) break;
                     }
                  }
               else
                  e.ClipInfo.RowsCopied = 1;
               }

            else {
               if (nLevel != p) {
                  for (f = nLevel; f > 0; f = e.TableRow[f].NextRow) {
                     e.ClipInfo.RowsInCol++;
                     if (f == p) break;
                     }
                  }
               else
                  e.ClipInfo.RowsInCol = 1;
               }
            }
         }

      else { 
         e.CrOutData = new String(pRtfOut.buf);
         e.DlgInt1 = pRtfOut.BufIndex;
         }
      }

   if (cur != null) e.setCursor(cur);

   if (fidList != null) {
      for (line = 0; line < e.TotalLines; line++)
         e.text[line].fid = fidList[line];
      }

   // After a file or buffer save, the document is marked unmodified, and PageModifyCount becomes
   // -1 when it was out of step.
   if (output == 0 || output == 1) {
      if (e.TerArg.modified != e.PageModifyCount)
         e.PageModifyCount = -1;

      e.TerArg.modified = 0;
      e.Notified = 0;
      }

   return result;
}
  
}
