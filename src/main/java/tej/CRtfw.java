package tej;

import java.awt.Color;
import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Date;
import java.util.Calendar;
import java.awt.print.Paper;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.print.attribute.standard.MediaTray;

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

      if (!WriteRtfControl(pRtfOut, "plain", 0, 0.)) break write;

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

   // After a file or buffer save, the document is marked unmodified, and PageModifyCount follows
   // to 0 when it was in step, or becomes -1 when it was out of step.
   if (output == 0 || output == 1) {
      e.PageModifyCount = (e.TerArg.modified == e.PageModifyCount) ? 0 : -1;

      e.TerArg.modified = 0;
      e.Notified = 0;
      }

   return result;
}


////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////   RTF WRITE ROUTINES       //////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////

boolean WriteRtfLines(CTc.ClsRtfOut ro, int ShapeFID, int line, int start, int LastLine, int end)
{ //writes rtf lines starting on a new line with ParaFmt
  // ShapeFID - 0 for full text, positive - for shape text
int output, nid, nfid, fid, PrevSection=-1;
short prevTag=-1;
boolean ShapeText, NoParaFID;
NoParaFID=True(e.TerFlags5&0x10000000) || ShapeFID>0;   //no frame id in the para format
ShapeText=ShapeFID>0 && (e.ParaFrame[ShapeFID].ShapeType==202 || True(e.ParaFrame[ShapeFID].flags&0x80));

output=ro.output;
for(nid=line; nid<=LastLine; ++nid)
 {
  //shape text: only the lines of the shape; full text: skip picture text boxes
  if(ShapeFID>0)
   {
    if(e.text[nid].fid!=ShapeFID) continue;
   }
  else {if(e.ParaFrame[e.text[nid].fid].pict>0 && e.ParaFrame[e.text[nid].fid].ShapeType==202) continue;}

  ro.line=nid;
  if(True(e.PfmtId[e.text[nid].pfmt].pflags&0x80)) continue;
  else if(ro.TblHilight && False(e.text[nid].flags&0x10000000))
   {//if table hilight, then skip the lines not flagged for hilight, except those passing LineInfo 32 outside nested cells
    if(!LineInfo(nid, 32) || (True(e.text[nid].cid) && TableLevel(nid)>e.RtfInitLevel)) continue;
   }

  e.RtfPrevLevel=e.RtfCurLevel;

///////////////  level start  /////////////////////

  e.RtfCurLevel=TableLevel(nid);

///////////////  level end  /////////////////////

///////////////  header/footer start  /////////////////////
  //writes the group start and end for header/footer

  if(e.text[nid].len==1 && True(e.text[nid].flags&0xde9000))
   {
    if(False(e.RtfInHdrFtr))
     {
      //check if this is a garbage record
      boolean garbage=nid+2<e.TotalLines && True(e.text[nid+2].flags&0xde9000) && e.text[nid+1].len==1;
      if(garbage && e.text[nid+1].tag!=null) garbage=false;//a tagged record is kept

      if(garbage)
        nid+=2;
      else
       {//write header/footer group start
        FlushRtfLine(ro);
        if(!BeginRtfGroup(ro)) return false;

        e.RtfInHdrFtr=0x3000;

        if(True(e.text[nid].flags&0x80000))
         {
          if(!WriteRtfControl(ro, "header", 0, 0)) return false;
          if(e.WmParaFID>0)
           if(False(ro.WatermarkWritten&0x80000) && output<2 && !WriteRtfWatermark(ro, false, 0x80000)) return false;
         }
        else
         {
          if(True(e.text[nid].flags&0x100000) && !WriteRtfControl(ro, "footer", 0, 0)) return false;
          if(True(e.text[nid].flags&0x400000))
           {
            if(!WriteRtfControl(ro, "headerl", 0, 0)) return false;
            if(e.WmParaFID>0)
             if(False(ro.WatermarkWritten&0x400000) && output<2 && !WriteRtfWatermark(ro, false, 0x400000)) return false;
           }
          else
           {
            if(True(e.text[nid].flags&0x800000) && !WriteRtfControl(ro, "footerl", 0, 0)) return false;
            if(True(e.text[nid].flags&0x1000))
             {
              if(!WriteRtfControl(ro, "headerr", 0, 0)) return false;
              if(e.WmParaFID>0)
               if(False(ro.WatermarkWritten&0x1000) && output<2 && !WriteRtfWatermark(ro, false, 0x1000)) return false;
             }
            else
             {
              if(True(e.text[nid].flags&0x8000) && !WriteRtfControl(ro, "footerr", 0, 0)) return false;
              if(True(e.text[nid].flags&0x20000))
               {
                if(!WriteRtfControl(ro, "headerf", 0, 0)) return false;
                if(e.WmParaFID>0)
                 if(False(ro.WatermarkWritten&0x20000) && output<2 && !WriteRtfWatermark(ro, false, 0x20000)) return false;
               }
              else if(True(e.text[nid].flags&0x40000) && !WriteRtfControl(ro, "footerf", 0, 0)) return false;
             }
           }
         }

        ro.flags|=0x8000;
       }
     }
    else
     {//header/footer group end
      if(!WriteRtfCharFmt(ro, 0, false, nid, 0)) return false;
      if(!EndRtfGroup(ro)) return false;
      FlushRtfLine(ro);
      e.RtfInHdrFtr=0;
      ro.PrevPfmt=-1;
     }
   }

///////////////  header/footer end  /////////////////////


///////////////  main rtf writing routine start  /////////////////////
  else
   {
    if(e.RtfInHdrFtr==0 && e.WmParaFID>0 && False(ro.WatermarkWritten) &&
       output<2 && !WriteRtfWatermark(ro, true, 0x80000)) return false;

    int i, len, cf, len1, curEndCfmt;
    short tag;
    boolean NewPara;

    i=0;
    len=e.text[nid].len;
    if(nid==line) i=start;
    if(nid==LastLine) len=end;

    //start text

    if(True(e.TerFlags6&0x400000) && False(e.TerFlags7&0x40000) && True(e.text[nid].flags&4))
      WriteRtfPntext(ro, nid);

    if(True(e.TerFlags7&0x40000) && i==0 && True(e.text[nid].flags&4))
      WriteRtfListtext(ro, nid);

    fid=NoParaFID ? 0:e.text[nid].fid;
    nfid=GetEffectiveParaId(nid, 0);
    if(nfid!=ro.PrevPfmt || e.text[nid].cid!=ro.PrevCell || fid!=ro.PrevFID || nid==PrevSection+1)
     {
      curEndCfmt=GetCurCfmt(nid, 0);
      EndInterParaGroups(ro, curEndCfmt);
      if(!WriteRtfParaFmt(ro, nfid, ro.PrevPfmt, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid))
        return false;

      ro.PrevPfmt=nfid;
      ro.PrevCell=e.text[nid].cid;
      ro.PrevFID=fid;

      if(ro.group[ro.GroupLevel].FieldId==0)
        WriteRtfCharFmt(ro, 0, false, nid, 0);
     }

    if(i<len)
     {//writing text
      char txt[]=e.text[nid].txt;
      short CurCfmt[]=OpenCfmt(nid);

      cf=CurCfmt[i];
      len1=0;
      if(True(e.text[nid].flags2&0x200) && len>0 && len-1>i && txt[len-1]=='\u0006')
        len--; //leave out the trailing frame char

      for(int col=i; col<=len; col++)
       {
        boolean fontBreak=false, altExtField=false;
        tag=(True(e.text[nid].tag) && col<len) ? e.text[nid].tag[col] : 0;

        if(True(tag) && col==i) WriteRtfTag(ro, tag);

        //opening brace of alt text within a dynamic field
        if(col<len && cf<e.TotalFonts && CurCfmt[col]<e.TotalFonts &&
          e.TerFont[cf].FieldId==6 && e.TerFont[CurCfmt[col]].FieldId==6 &&
        True(e.TerFont[CurCfmt[col]].style&0x200) && txt[col]=='{')
          altExtField=true;

        if(col<len && CurCfmt[col]!=cf)
         {
          fontBreak=IsRtfFontBreak(CurCfmt[col], cf);
          if(!fontBreak) cf=CurCfmt[col];
         }

        if(col==len || fontBreak ||
           txt[col]==e.ParaChar || txt[col]==e.CellChar || txt[col]=='\u000f' ||
           txt[col]=='\u0005' || txt[col]=='\u0012' || txt[col]=='\u0014' ||
           (CurCfmt[col]<e.TotalFonts && True(e.TerFont[CurCfmt[col]].style&0x80)) ||
           (True(tag) && col>i) || altExtField)
         {//breaking font or write text because of text chunk end, special char and subsup start
          int startCol=col-len1;

          if(cf<e.TotalFonts && e.TerFont[cf].FieldId==6 && True(e.TerFont[cf].style&0x200))
           {//alt text: leave out the enclosing braces
            if(txt[startCol]=='{') {len1--;startCol++;}
            if(col>0 && txt[col-1]=='}') len1--;
           }

          WriteRtfProtExId(ro, true, nid, startCol);
          if(CheckForCommentChange(true, nid, startCol, false, 0, 0, true))
            WriteRtfComments(ro, true);
          if(altExtField && True(ro.flags&0x200))
            BeginRtfFieldName(ro, 6, cf, nid, col, e.TerFont[cf].flags);

          if(len1>0)
           {//nonzero length unwritten text output

            if(prevTag!=-1 && col<len)
             {//cursor after this tag [not at start]
               int DynId=e.TerFont[CurCfmt[startCol]].FieldId;
               if(IsDynField(DynId) || DynId==14)
                 {WriteRtfTag(ro, prevTag); prevTag=-1;}
             }

            if(True(ro.flags&0x100000))
             {//close the field group and write the para fmt next
              if(!EndRtfGroup(ro)) return false;
              ro.flags=ResetUintFlag(ro.flags, 0x100000);
              ro.flags|=0x200000;
             }

            if(True(ro.flags&0x200000))
             {//write para fmt again because para start may continue in field
              nfid=GetEffectiveParaId(nid, col);
              if(!WriteRtfParaFmt(ro, nfid, ro.PrevPfmt, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid))
                return false;

              ro.PrevPfmt=nfid;
              ro.flags=ResetUintFlag(ro.flags, 0x200000);
             }

            if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;

            if(True(e.TerFont[cf].style&0x800000) && True(e.TerFont[cf].style&0xc00))
             ro.flags|=0x40000;

            if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}//first tag on this text [col>start]

            if(True(ro.flags&0x100) || ro.DelRevCount>0 || e.TerFont[cf].FieldId==20) ;//do nothing
            else if(!WriteRtfText(ro, CopyArray(txt, startCol), len1)) return false;

            ro.flags=ResetUintFlag(ro.flags, 0x40400);
           }

          if(CheckForCommentChange(false, nid, startCol+len1-1, false, 0, 0, true))
            WriteRtfComments(ro, false);
          WriteRtfProtExId(ro, false, nid, startCol+len1);

          if(col==len) break;//end of line & break of chunk

          len1=0;
         }//end of writing chunk because of font break or special char

        if(True(tag) && col>i) prevTag=tag;  //tag in the middle of the line, written with the next text or char

        cf=CurCfmt[col];
        if(cf<e.TotalFonts && True(e.TerFont[cf].style&0x80))
         {
          if(e.TerFont[cf].FieldId==2 && e.TerFont[cf].form!=null)
           {//write the form font with a white background
            int FormFont=e.TerFont[cf].form.FontId;
            Color SaveBkColor=e.TerFont[FormFont].TextBkColor;
            e.TerFont[FormFont].TextBkColor=CLR_WHITE;
            if(!WriteRtfCharFmt(ro, FormFont, false, nid, col)) return false;
            e.TerFont[FormFont].TextBkColor=SaveBkColor;
           }
          else if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
          if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}//first tag in this char [which is at start of this sub/sup]

          boolean result;
          if(e.TerFont[cf].ParaFID>0)
           {//picture or shape
            if(e.TerFont[cf].ExpId>0) WriteRtfEqu(ro, cf);

            if(ShapeText) result=WriteRtfPicture(ro, cf, ShapeText);
            else result=WriteRtfShape(ro, cf);

            if(e.TerFont[cf].ExpId>0) {EndRtfGroup(ro); EndRtfGroup(ro);}
           }
          else if(output==4)
            result=WriteRtfControl(ro, "subpictid", 1, cf);
          else
           {
            if(e.TerFont[cf].ExpId>0) WriteRtfEqu(ro, cf);
            result=WriteRtfPicture(ro, cf, ShapeText);
            if(e.TerFont[cf].ExpId>0) {EndRtfGroup(ro); EndRtfGroup(ro);}
           }
          if(!result) return false;
         }
        else if(txt[col]==e.ParaChar || txt[col]=='\u0005')
         {
          int PrevFID=ro.PrevFID;

          if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
          if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}

          NewPara=(PrevFID==0 || False(e.ParaFrame[PrevFID].flags&0x300)) && False(ro.flags&0x100);
          if(NewPara)
           {//write para end
            nfid=GetEffectiveParaId(nid, col);
            if(ro.ParaFmtOnParaEnd && !WriteRtfParaFmt(ro, nfid, 0, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid)) return false;
            ro.ParaFmtOnParaEnd=false;
            if(ro.DelRevCount<=0)
             if(!WriteRtfControl(ro, "par", 0, 0)) return false;
            FlushRtfLine(ro);
           }

          ro.FieldHasPara=true;
          if(txt[col]=='\u0005')
           {//start para inside shape
            curEndCfmt=GetCurCfmt(nid, 0);
            EndInterParaGroups(ro, curEndCfmt);

            if(col+1<e.text[nid].len) nfid=GetEffectiveParaId(nid, col+1);
            else if(nid+1<e.TotalLines) nfid=GetEffectiveParaId(nid+1, 0);
            if(!WriteRtfParaFmt(ro, nfid, ro.PrevPfmt, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid))
              return false;
            ro.PrevPfmt=nfid;
            ro.PrevCell=e.text[nid].cid;
            ro.PrevFID=fid;

            if(ro.group[ro.GroupLevel].FieldId==0)
             {
              if(col>0 && True(e.TerFont[cf].style&0x9c00) && (e.TerFont[CurCfmt[col-1]].style&0x9c00)==(e.TerFont[cf].style&0x9c00))
                 {WriteRtfCharFmt(ro, cf, false, nid, col); ro.ParaFmtOnParaEnd=true;}
               else WriteRtfCharFmt(ro, 0, false, nid, 0);
             }
           }
         }
        else
         {
          if(txt[col]==e.CellChar || txt[col]=='\u000f')
           {//cell end or line break
            if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
            if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}
            if(txt[col]==e.CellChar)
             {//write cell end
              int CellLen=e.cell[e.text[nid].cid].ColSpan;
              int level=e.cell[e.text[nid].cid].level;
              if(ro.ParaFmtOnParaEnd && !WriteRtfParaFmt(ro, e.text[nid].pfmt, 0, e.text[nid].cid, ro.PrevCell, fid, ro.PrevFID, nid)) return false;
              ro.ParaFmtOnParaEnd=false;
              String str=(level==e.RtfInitLevel) ? "cell" : "nestcell";
              if(!WriteRtfControl(ro, str, 0, 0)) return false;
              if(True(e.TerFlags8&0x800000) && level==e.RtfInitLevel)
                 {for(; CellLen>1; CellLen--)
                   {if(!WriteRtfControl(ro, str, 0, 0)) return false;
                    if(level>e.RtfInitLevel) WriteRtfNoNestGroup(ro);
                   }
                 }
              else if(level>e.RtfInitLevel)
                WriteRtfNoNestGroup(ro);

              ro.flags|=0x400;
              FlushRtfLine(ro);
             }

            if((txt[col]=='\u000f'))
             {if(e.TerFont[cf].CharId>0 && !WriteRtfControl(ro, "lbr", 1, e.TerFont[cf].CharId)) return false;
              if(!WriteRtfControl(ro, "line", 0, 0)) return false;
             }
           }
          else if(txt[col]=='\u0012')
           {//row end
            int curLevel=TableLevel(nid);

            if(!WriteRtfCharFmt(ro, cf, false, nid, col)) return false;
            if(!WriteRtfControl(ro, "intbl", 0, 0)) return false;
            if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}

            if(curLevel==e.RtfInitLevel)
             {
              if(False(ro.flags&0x400)) WriteRtfControl(ro, "cell", 0, 0);
              if(!WriteRtfControl(ro, "row", 0, 0)) return false;
              FlushRtfLine(ro);
              e.RtfInTable=false;
             }
            else if(!WriteRtfControl(ro, "itap", 1, curLevel-e.RtfInitLevel+1)) return false;

            ro.flags=ResetUintFlag(ro.flags, 0x400);
           }
          else if(txt[col]=='\u0014')
           {
            if(True(e.text[nid].tabw) && True(e.text[nid].tabw.type&2))
             {//section
              if(!WriteRtfCharFmt(ro, cf, true, nid, col)) return false;
              if(prevTag!=-1) {WriteRtfTag(ro, prevTag); prevTag=-1;}

              if(nid>line && e.text[nid-1].cid>0 && !WriteRtfControl(ro, "pard", 0, 0)) return false;
              if(!WriteRtfControl(ro, "sect", 0, 0)) return false;
              if(!WriteRtfSection(ro, GetSection(nid+1))) return false;
              PrevSection=nid;
             }
           }
          else len1++;//regular char, written with the chunk
         }
        }

      CloseCfmt(nid);
     }//writing text ends

    if(!e.TerArg.WordWrap && nid<LastLine)
     {
      if(!WriteRtfControl(ro, "par", 0, 0)) return false;
     }

   }//main rtf writing routine ends

 }//next line
return true;
}//WriteRtfLines()

boolean IsRtfFontBreak(int NewFont, int OldFont)
{ //true if the two fonts can not be written in the same rtf text chunk
if(e.TerFont[NewFont].TwipsSize!=e.TerFont[OldFont].TwipsSize) return true;
if(strcmpi(e.TerFont[NewFont].TypeFace, e.TerFont[OldFont].TypeFace)!=0) return true;
if(e.TerFont[NewFont].CharSet!=e.TerFont[OldFont].CharSet) return true;
if(e.TerFont[NewFont].style!=e.TerFont[OldFont].style) return true;
if(e.TerFont[NewFont].CharStyId!=e.TerFont[OldFont].CharStyId) return true;
if(e.TerFont[NewFont].ParaStyId!=e.TerFont[OldFont].ParaStyId) return true;
if(e.TerFont[NewFont].offset!=e.TerFont[OldFont].offset) return true;
if(e.TerFont[NewFont].expand!=e.TerFont[OldFont].expand) return true;
if(e.TerFont[NewFont].lang!=e.TerFont[OldFont].lang) return true;
if(e.TerFont[NewFont].ScaleX!=e.TerFont[OldFont].ScaleX) return true;
if(e.TerFont[NewFont].TextAngle!=e.TerFont[OldFont].TextAngle) return true;
if(e.TerFont[NewFont].AuxId!=e.TerFont[OldFont].AuxId) return true;
if(e.TerFont[NewFont].Aux1Id!=e.TerFont[OldFont].Aux1Id) return true;
if(!IsSameColor(e.TerFont[NewFont].TextColor, e.TerFont[OldFont].TextColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].TextBkColor, e.TerFont[OldFont].TextBkColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].UlineColor, e.TerFont[OldFont].UlineColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].WlineColor, e.TerFont[OldFont].WlineColor)) return true;
if(!IsSameColor(e.TerFont[NewFont].HilightColor, e.TerFont[OldFont].HilightColor)) return true;
if(e.TerFont[NewFont].InsRev!=e.TerFont[OldFont].InsRev) return true;
if(e.TerFont[NewFont].DelRev!=e.TerFont[OldFont].DelRev) return true;
if(e.TerFont[NewFont].FmtRev!=e.TerFont[OldFont].FmtRev) return true;
if(e.TerFont[NewFont].VarWidth!=e.TerFont[OldFont].VarWidth) return true;
if(e.TerFont[NewFont].rtl!=e.TerFont[OldFont].rtl) return true;
if(e.TerFont[NewFont].CharId!=e.TerFont[OldFont].CharId) return true;
if(e.TerFont[NewFont].rtlch!=e.TerFont[OldFont].rtlch) return true;
if(e.TerFont[NewFont].flow!=e.TerFont[OldFont].flow) return true;
if(e.TerFont[NewFont].ProtExId!=e.TerFont[OldFont].ProtExId) return true;
if(e.TerFont[NewFont].offset!=e.TerFont[OldFont].offset) return true;
if(e.TerFont[NewFont].FieldId!=e.TerFont[OldFont].FieldId) return true;
if(!IsSameFieldCode(e.TerFont[NewFont].FieldCode, e.TerFont[OldFont].FieldCode)) return true;
if(!IsSameStoryIds(e.TerFont[NewFont].StoryIds, e.TerFont[OldFont].StoryIds)) return true;
return false;
}//IsRtfFontBreak()


// Returns true when a cell marker character ends a line within the given range
boolean CellCharIncluded(int idx,int idx_char,int idx_e,int idx_char_e,int iopt)
{
	// With highlighting off, every range counts as holding the marker and no lines are scanned.
	if(e.HilightType==0)return true;
	for(int line=idx;line<=idx_e;line++){
		// Only the last line is cut at idx_char_e. idx_char is not used, so the first line is
		// checked from its start.
		int len=(line==idx_e?idx_char_e:e.text[line].len);
		if(len<=0)continue;
		if(e.text[line].txt[len-1]==e.CellChar){
			// A negative iopt matches a cell marker at any nesting level.
			if(iopt<0)return true;
			if(e.cell[e.text[line].cid].level==iopt)return true;
		}
	}
	return false;
}

// Returns true when a paragraph marker character ends a line within the given range
boolean ParaCharIncluded(int idx,int idx_char,int idx_e,int idx_char_e)
{
	if(e.HilightType==0)return true;
	for(int i=idx;i<=idx_e;i++){
		int len=(i==idx_e?idx_char_e:e.text[i].len);
		if(len<=0)continue;
		if(e.text[i].txt[len-1]==e.ParaChar)return true;
	}
	return false;
}

/**
 * Writes protstart/protend groups when the protection id changes. With flush off, it only closes
 * the open range when the new id is 0; a change to another nonzero id writes nothing.
 */
boolean WriteRtfProtExId(CTc.ClsRtfOut out,boolean flush,int iline,int ichar){
	int protid,tmp_prot,iel;
	String str;
	tmp_prot=e.TerOpFlags2;
	// A position past the line end maps to the start of the next line. On the final line it maps
	// to that line's last character, or to 0 if the line is empty.
	if(ichar>=e.text[iline].len){
		if(iline+1>=e.TotalLines){
			ichar=e.text[iline].len-1;
		}
		else{
			iline=iline+1;
			ichar=0;
		}
		if(ichar<0)ichar=0;
	}
	// The 0x100 bit is set only for the GetCurCfmt lookup and is restored right after.
	e.TerOpFlags2|=0x100;
	iel=GetCurCfmt(iline,ichar);
	e.TerOpFlags2=tmp_prot;
	protid=e.TerFont[iel].ProtExId;
	if(out.PrevProtExId==protid)return true;
	if(flush){
		if(out.PrevProtExId!=0){
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"protend",0,0))return false;
			// The id is unpadded hex, so id 26 gives "ffff01001a".
			str="ffff0100"+Integer.toHexString(out.PrevProtExId);
			WriteRtfText(out,str,str.length());
			if(!EndRtfGroup(out))return false;
			out.PrevProtExId=protid;
		}
		if(protid!=0){
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"protstart",0,0))return false;
			str="ffff0100"+Integer.toHexString(protid);
			WriteRtfText(out,str,str.length());
			if(!EndRtfGroup(out))return false;
			out.PrevProtExId=protid;
		}
	}
	else{
		if(protid==0){
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"protend",0,0))return false;
			str="ffff0100"+Integer.toHexString(out.PrevProtExId);
			WriteRtfText(out,str,str.length());
			if(!EndRtfGroup(out))return false;
			out.PrevProtExId=0;
		}
	}
	return true;
}

/**
 * Moves the output from the group's current font and field to new_font. Groups for fields and
 * styles that end are closed before new ones open, so the nesting stays balanced.
 */
boolean WriteRtfCharFmt(CTc.ClsRtfOut out,int new_font,boolean force_field_clear,int line,int ich_line)
{
	int new_field;
	String new_fld_code;
	int style_mask;
	String field_code;
	int field_id;
	int	style,oldStyle,new_field_order;
	int FontId;
	CTc.ClsRtfOutGroup	group;
	// 39936 is 0x9C00, which covers the bits 0x8000, 0x1000, 0x800 and 0x400. For the old state
	// these bits come from the group, not from the font.
	style_mask=39936;
	if(True(e.TerFlags3&0x1000))style_mask|=0x2000;
	
	// Font ids out of range write nothing and still count as success.
	if(new_font>=e.TotalFonts)return true;
	if(new_font<0)return true;
	
	group=out.group[out.GroupLevel];
	FontId=(group.FontId<0?0:group.FontId);
	oldStyle=ResetUintFlag(e.TerFont[FontId].style,style_mask);
	field_code=group.FieldCode;
	field_id=group.FieldId;
	oldStyle|=(group.style&style_mask);
	style=e.TerFont[new_font].style;
	if(force_field_clear){
		new_fld_code="";
		new_field=0;
	}
	else{
		new_fld_code=e.TerFont[new_font].FieldCode;
		new_field=e.TerFont[new_font].FieldId;
	}
	if((field_id==0)&&(new_field>0)&&True(oldStyle&0x40)&&(!True(style&0x40))){
		WriteRtfControl(out,"v",1,0);
	}
	// A form field with the same id is still reopened when its aux id or its code changes.
	if((new_field==2)&&((new_field!=field_id)||(e.TerFont[FontId].AuxId!=e.TerFont[new_font].AuxId)||(!IsSameFieldCode(new_fld_code,field_code))))
		new_field_order=1;
		else	
		new_field_order=0;
	// Field 7 is kept only when output flag 0x4000 is set.
	if(False(out.flags&0x4000)&&(new_field==7)){
		new_field=0;
	}
	if((new_field!=6)&&(new_field!=7)&&((field_id==6)||(field_id==7))){
		if(!EndRtfGroup(out))return false;
		// A closing field 6 gets an empty fldrslt group before its outer group is closed.
		if(field_id==6){
			if(!BeginRtfGroup(out))return false;
			WriteRtfControl(out,"fldrslt",0,0);
			if(!EndRtfGroup(out))return false;
		}
		if(!EndRtfGroup(out))return false;
		out.flags=	ResetUintFlag(out.flags,16896);
		if(out.FieldHasPara)
			out.ParaFmtOnParaEnd=true;
	}
	if((new_field==7)&&(field_id==6)){
		if(!EndRtfGroup(out))
			return false;
		if(!BeginRtfGroup(out))
			return false;
		WriteRtfControl(out,"fldrslt",0,0);
		out.flags=ResetUintFlag(out.flags,512);
	}
	// close the previous field when it ends or changes
	if((IsDynField(field_id)||field_id==9||field_id==14||field_id==2||field_id==20)&&
		((field_id!=new_field)||new_field_order!=0||(!IsSameFieldCode(field_code,new_fld_code)))){
		// Two closes: the fldrslt group and the field group, both opened by the field-opening
		// block below.
		if(!EndRtfGroup(out))return false;
		if(!EndRtfGroup(out))return false;
		out.flags=ResetUintFlag(out.flags,256);
		if(out.FieldHasPara)
			out.ParaFmtOnParaEnd=true;
	}
	if((field_id==13)&&(field_id!=new_field)){
		if(!EndRtfGroup(out))
			return false;
		out.flags=ResetUintFlag(out.flags,4096);
		out.flags=ResetUintFlag(out.flags,256);
	}
	if((field_id==15)&&(field_id!=new_field)){
		if(!EndRtfGroup(out))
			return false;
		out.flags=ResetUintFlag(out.flags,8192);
	}
	// The opening "EQ \X(" here pairs with the ")" written when the style bit clears.
	if(True(e.TerFlags3&0x1000)&&
		(True(oldStyle&0x2000)!=True(style&0x2000))){
		if(True(oldStyle&0x2000)){
			WriteRtfText(out,")",1);
			if(!EndRtfGroup(out))return false;
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"fldrslt",0,0))return false;
			if(!EndRtfGroup(out))return false;
			if(!EndRtfGroup(out))return false;
		}
		else{
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"field",0,0))return false;
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"fldinst",0,0))return false;
			if(!WriteRtfText(out,"EQ \\X(",6))return false;
		}
	}
	if(True(e.TerFlags10&0x4000000)){
		if(True(out.flags&0x100000)){
			if(!EndRtfGroup(out))return false;
			out.flags=ResetUintFlag(out.flags,1048576);
		}
		if(True(style&0x40)){
			if(!BeginRtfGroup(out))return false;
			out.flags|=0x100000;
		}
	}
	// Groups are closed innermost first, so footnote groups close before the 0x400 group that
	// holds them.
	if(True(oldStyle&0x800)&&True(style&0x1000)&&(!EndRtfGroup(out)))
        return false;
	if(True(oldStyle&0x1000)&&False(style&0x1800)&&(!EndRtfGroup(out)))return false;
	if(True(oldStyle&0x400)&&False(style&0x1c00)&&(!EndRtfGroup(out)))return false;
	if(True(oldStyle&0x800)&&False(style&0x1800)){
		if(!EndRtfGroup(out))return false;
		if(!EndRtfGroup(out))return false;
	}
	if(new_field==6&&field_id!=6){
		BeginRtfFieldName(out,field_id,-1,line,ich_line,e.TerFont[new_font].flags);
	}
	if(False(oldStyle&0x400)&&True(style&0x400)&&(!BeginRtfGroup(out)))return false;
	if(True(oldStyle&0x400)&&True(style&0x800)){
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"footnote",0,0))return false;
		if(True(style&0x8000)&&(!WriteRtfControl(out,"ftnalt",0,0)))return false;
		if(e.PfmtId[e.text[line].pfmt].flow==2)
			WriteRtfControl(out,"rtlpar",0,0);
		if(!WriteRtfControl(out,"plain",0,0))return false;
		if(e.RtfNegIndent>0){
			if(!WriteRtfControl(out,"li",1,e.RtfNegIndent))
				return false;
		}
		out.flags|=0x8000;
		out.group[out.GroupLevel].flags|=1;
	}
	// open a new field group with its instruction text
	if((IsDynField(new_field)||new_field==9||new_field==14||new_field==2||new_field==20)&&
		((new_field!=field_id)||new_field_order!=0||(!IsSameFieldCode(new_fld_code,field_code)))){
		if(!WriteRtfFontAttrib(out,new_font))return false;
		if(new_field==14&&False(e.TerFlags10&0x20)&&
			new_fld_code!=null&&new_fld_code.indexOf("name=")>=0){
			// 5 is the length of "name=". For `name="my mark"` the name is "my mark". For
			// `name=bk1 x` the name is "bk1". An unclosed quote runs to the end of the code.
			int nstart=new_fld_code.indexOf("name=")+5;
			int i=nstart;
			int len=new_fld_code.length();
			boolean in_quotes=false;
			String bkname="";
			char[] txt=new_fld_code.toCharArray();
			
			// A quote is only taken as an opener when at least one character follows it.
			if(i+1<new_fld_code.length()&&txt[i]=='"'){
				nstart=nstart+1;in_quotes=true;
			}
			for(i=nstart+1;i<len;i++){
				if(!in_quotes&&txt[i]==' ')
					break;
				else if(!in_quotes&&txt[i]=='}')
					break;
				if(in_quotes&&txt[i]=='"')
					break;
			}
			bkname=Substring(new_fld_code,nstart,i-nstart);
			// The bookmark start and end are written back to back, so the bookmark spans no text.
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"bkmkstart",0,0))return false;
			if(!WriteRtfText(out,bkname,bkname.length()))return false;
			if(!EndRtfGroup(out))return false;
			if(!BeginRtfGroup(out))return false;
			if(!WriteRtfControl(out,"*",0,0))return false;
			if(!WriteRtfControl(out,"bkmkend",0,0))return false;
			if(!WriteRtfText(out,bkname,bkname.length()))return false;
			if(!EndRtfGroup(out))return false;
		}
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"field",0,0))return false;
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"*",0,0))return false;
		if(!WriteRtfControl(out,"fldinst",0,0))return false;
		if(new_field==1||new_field==5||new_field==17||new_field==8||
			new_field==25||new_field==10||new_field==22||new_field==24){
			if(!WriteRtfFontAttrib(out,new_font))return false;
		}
		if(new_field==1){
			if(!WriteRtfText(out,"PAGE",4))
				return false;
		}
		if(new_field==5){
			if(!WriteRtfText(out,"NUMPAGES",8))
				return false;
		}
		if(new_field==17){
			if(!WriteRtfText(out,"SECTIONPAGES",12))
				return false;
		}
		if(new_field==18){
			if(!WriteRtfText(out,"SSUSER1",7))
				return false;
		}
		if(new_field==22){
			if(!WriteRtfText(out,"FILENAME",8))
				return false;
		}
		if(new_field==24){
			if(!WriteRtfText(out,"DOCPROPERTY",11))
				return false;
		}
		if((new_field==1||new_field==5||new_field==22||new_field==24)&&(new_fld_code!=null)){
			if(!WriteRtfText(out," ",1))return false;
			if(!WriteRtfText(out,new_fld_code,new_fld_code.length()))return false;
		}
		if((new_field==23)&&(new_fld_code!=null)){
			if(!WriteRtfText(out,new_fld_code,new_fld_code.length()))return false;
		}
		if(new_field==8||new_field==25||new_field==10){
			// Field 8 gives DATE, 25 gives TIME and 10 gives PRINTDATE. A code "dd/MM" becomes
			// `DATE \@ "dd/MM"`. A code that already holds \@ is appended as it is.
			String keyword=(new_field==8?"DATE":"PRINTDATE");
			if(new_field==25)
				keyword="TIME";
			if(True(new_fld_code)&&new_fld_code.length()>0){
				if(new_fld_code.indexOf("\\@")<0){
					keyword+=" \\@ ";
					keyword=AddChar(keyword,'"');
					keyword+=new_fld_code;
					keyword=AddChar(keyword,'"');
				}
				else {
					keyword+=" ";
					keyword+=new_fld_code;
				}
			}
			if(!WriteRtfText(out,keyword,keyword.length()))
				return false;
		}
		if(new_field==9){
			String tocCode="TOC ";
			if(True(new_fld_code)){
				if(!WriteRtfText(out,tocCode,tocCode.length()))
					return false;
				if(!WriteRtfText(out,new_fld_code,new_fld_code.length()))
					return false;
				out.flags=ResetLongFlag(out.flags,2);
			}
			else {
				// With no code, the TOC defaults to outline levels 1-9.
				tocCode+="\\o ";
				tocCode=AddChar(tocCode,'"');
				tocCode+="1-9";
				tocCode=AddChar(tocCode,'"');
				if(!WriteRtfText(out,tocCode,tocCode.length()))
				return false;
			}
		}
		if(new_field==11||new_field==12||new_field==14||
			new_field==16||new_field==19||new_field==20||new_field==21){
			String fld_x=new String();
			if(new_field==11)fld_x="LISTNUM";
			if(new_field==12)fld_x="AUTONUMLGL";
			if(new_field==14)fld_x="HYPERLINK";
			if(new_field==16)fld_x="PAGEREF";
			if(new_field==19)fld_x="REF";
			if(new_field==21)fld_x="SEQ";
			if(new_field==20)fld_x="INCLUDEPICTURE";
			if(True(new_fld_code)){
				fld_x+=" ";
				if(new_field==14){
					fld_x+=AppendRtfHlink(out,new_fld_code);
				}
				else
					if(new_field==20){
						fld_x=AddChar(fld_x,'"');
						fld_x+=new_fld_code;
						fld_x=AddChar(fld_x,'"');
					}
				else {
					fld_x+=new_fld_code;
					// PAGEREF and REF codes get a trailing space.
					if(new_field==16||new_field==19)
						fld_x+=" ";
				}
			}
			if(!WriteRtfText(out,fld_x,fld_x.length()))return false;
		}
		if(new_field==2){
			if(!WriteRtfFormTextField(out,new_fld_code))
				return false;
		}
		if(!EndRtfGroup(out))return false;
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"fldrslt",0,0))return false;
	}
	if(new_field==13&&field_id!=13&&False(out.flags&0x1000)){
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"tc",0,0))return false;
		if(new_fld_code!=null&&new_fld_code.length()>0){
			out.flags|=0x1000;
			WriteRtfText(out,new_fld_code,new_fld_code.length());
			out.flags=ResetUintFlag(out.flags,4096);
			}
		}
	if((new_field==15)&&(field_id!=15)&&(False(out.flags&0x2000))){
		out.flags|=0x2000;
		if(!BeginRtfGroup(out))return false;
		if(!WriteRtfControl(out,"xe",0,0))return false;
	}
	// The group records the field now in effect, so the next call compares against it.
	CTc.ClsRtfOutGroup pgrp=out.group[out.GroupLevel];
	if(force_field_clear){
		pgrp.FieldId=0;
		pgrp.FieldCode=null;
	}
	else{
		pgrp.FieldId=e.TerFont[new_font].FieldId;
		pgrp.FieldCode=e.TerFont[new_font].FieldCode;
	}
	out.group[out.GroupLevel]=pgrp;
	if(!WriteRtfFontAttrib(out,new_font))return false;
	return true;
}

//===========================================================================
//                        FONT SUPPORT
//===========================================================================

boolean WriteRtfFontAttrib(CTc.ClsRtfOut out,int NextRtfFont)
{
	boolean rtlch,same;
	boolean rewrite = false;
	boolean separate = false;
	boolean OldFmt = false;
	int i,x,family,style,CharStyle,fontsize,auxparm,expand,scale,flow,lang,charset,offset,
		  insrev,delrev,fmtrev,OrigFont;
	Color	textcolor,backgroundcolor,highlightcolor,underlinecolor;
	String	fontname="",s="";
	CTc.ClsDate insdate,deldate,fmtdate;

	String	PrevFontName;
	int PrevFamily,PrevCharStyle,PrevFontSize,PrevAuxParm,PrevExpand,PrevScale,PrevLang,
		  PrevCharset,PrevOffset,PrevInsRev,PrevDelRev,PrevFmtRev,PrevOrigFont;
	Color	PrevTextColor,PrevBkColor,PrevHilightColor,PrevUlineColor;

	// Style bits in the mask are tracked in grp.style and are left out of the font comparison.
	int mask = 0x9C00;

	if (True(e.TerFlags3 & 0x1000))
		mask |= 0x2000;
	// An out-of-range font index writes nothing and still reports success.
	if (NextRtfFont >= e.TotalFonts)
		return true;
	if (NextRtfFont < 0)
		return true;
	fontname = e.TerFont[NextRtfFont].TypeFace;
	if (fontname==null)
		fontname = "";
	family = e.TerFont[NextRtfFont].FontFamily;
	style = e.TerFont[NextRtfFont].style;
	textcolor = e.TerFont[NextRtfFont].TextColor;
	backgroundcolor = e.TerFont[NextRtfFont].TextBkColor;
	highlightcolor = e.TerFont[NextRtfFont].HilightColor;
	underlinecolor = e.TerFont[NextRtfFont].UlineColor;
	CharStyle = e.TerFont[NextRtfFont].CharStyId;
	fontsize = e.TerFont[NextRtfFont].TwipsSize;
	// A zero size with style 0x80 takes the default point size, converted to twips. For example,
	// 12 points gives 240.
	if (fontsize == 0 && True(e.TerFont[NextRtfFont].style & 0x80))
		fontsize = e.TerArg.PointSize * 20;
	auxparm = e.TerFont[NextRtfFont].AuxId;
	expand = e.TerFont[NextRtfFont].expand;
	scale = e.TerFont[NextRtfFont].ScaleX;
	rtlch = e.TerFont[NextRtfFont].rtlch;
	flow = e.TerFont[NextRtfFont].flow;
	lang = e.TerFont[NextRtfFont].lang;
	charset = e.TerFont[NextRtfFont].CharSet;
	offset = e.TerFont[NextRtfFont].offset;
	// For FieldId 4 a third of the picture height is added to the offset.
	if (e.TerFont[NextRtfFont].FieldId==4)
		offset += e.TerFont[NextRtfFont].PictHeight/3;
	insrev = e.TerFont[NextRtfFont].InsRev;
	delrev = e.TerFont[NextRtfFont].DelRev;
	fmtrev = e.TerFont[NextRtfFont].FmtRev;
	insdate = e.TerFont[NextRtfFont].InsTime;
	deldate = e.TerFont[NextRtfFont].DelTime;
	fmtdate = e.TerFont[NextRtfFont].FmtTime;
	OrigFont = e.TerFont[NextRtfFont].FmtOrigFont;


	// When TerFlags2 0x8000 is set, out.flags 0x100 follows style bit 0x40.
	if (True(e.TerFlags2&0x8000)) {
		if (True(style & 0x40))
			out.flags |= 0x100;
		else
			out.flags = ResetUintFlag(out.flags,256);
	}

	CTc.ClsRtfOutGroup grp = out.group[out.GroupLevel];
	// A rewrite is forced when the group has no font yet, when out.flags 0x8000 is set (cleared
	// here, so it applies once), or when the group's flag 1 is set.
	if (grp.FontId < 0 || True(out.flags&0x8000) ||
       True(out.group[out.GroupLevel].flags&1)) {
		rewrite = true;
		grp.FontId = 0;
		out.flags = ResetFlag(out.flags,32768);
	}
	int FontRestyle = grp.style&mask;
	int PrevFont = grp.FontId;

	if (PrevFont>=0 && e.TerFont[PrevFont].flow!=0 && flow==0)
		separate = true;
	if (PrevFont>=0 && True(e.TerFont[PrevFont].style&0x10) &&
			False(style&0x10))
		separate = true;
	if (PrevFont>=0 && True(e.TerFont[PrevFont].style&0x20) &&
			False(style&0x20))
		separate = true;

	// Revision and time differences force a break only when revisions go out as RTF controls, that
	// is when output is below 2 or change tracking is off. Otherwise they are counted as change
	// bars instead.
	if (!separate && PrevFont>=0 && (out.output<2 || !e.TrackChanges)) {
		if (e.TerFont[PrevFont].InsRev!=insrev)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].DelRev!=delrev)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].FmtRev!=fmtrev)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].InsTime!=insdate)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].DelTime!=deldate)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].FmtTime!=fmtdate)
			separate = true;
		else if (!separate && e.TerFont[PrevFont].FmtOrigFont!=OrigFont)
			separate = true;
	}

	// Font 0 with the automatic text color is always written as a separate font.
	if (PrevFont==0 && IsSameColor(e.TerFont[0].TextColor,CLR_AUTO))
		separate = true;


	if (separate)
		rewrite = true;

	// symbol charset is always written as a separate font
	if (!rewrite && e.TerFont[PrevFont].CharSet==2) {
		separate = true;
		rewrite = true;
	}

	if (!rewrite && True(e.TerFlags8&0x8000) &&
					IsSameColor(backgroundcolor,CLR_WHITE) &&
					PrevFont>=0) {
		if (!IsSameColor(e.TerFont[PrevFont].TextBkColor,CLR_WHITE)) {
			separate = true;
			rewrite = true;
		}
	}


	// Any change of font id forces a full rewrite, so the incremental path below runs only when
	// the group's current font equals NextRtfFont.
	if (PrevFont>=0 && PrevFont!=NextRtfFont) {
		separate = true;
		rewrite = true;
	}

	// On rewrite every Prev value is set to its default, so after \plain each attribute that
	// differs from the default is written again.
	if (rewrite) {
		PrevFontName = "";
		PrevFamily = 0;
		PrevTextColor = CLR_AUTO;
		PrevBkColor = CLR_WHITE;
		PrevHilightColor = CLR_WHITE;
		PrevUlineColor = CLR_AUTO;
		PrevCharStyle = 1;
		PrevFontSize = 0;
		PrevAuxParm = PrevExpand = PrevScale = 0;
		PrevLang = 0;
		PrevCharset = 1;
		PrevOffset = 0;
		PrevInsRev = PrevDelRev = PrevFmtRev = 0;
		PrevOrigFont = 0;
	} else {

		PrevFontName = e.TerFont[PrevFont].TypeFace;
		PrevFamily		 = e.TerFont[PrevFont].FontFamily;
		FontRestyle|= ResetUintFlag(e.TerFont[PrevFont].style,mask);
		PrevTextColor = e.TerFont[PrevFont].TextColor;
		PrevBkColor = e.TerFont[PrevFont].TextBkColor;
		PrevHilightColor = e.TerFont[PrevFont].HilightColor;
		PrevUlineColor = e.TerFont[PrevFont].UlineColor;
		PrevCharStyle = e.TerFont[PrevFont].CharStyId;
		PrevFontSize = e.TerFont[PrevFont].TwipsSize;
		PrevAuxParm	 = e.TerFont[PrevFont].AuxId;
		PrevExpand 		= e.TerFont[PrevFont].expand;
		PrevScale 		= e.TerFont[PrevFont].ScaleX;
		PrevLang			= e.TerFont[PrevFont].lang;
		PrevCharset 	= e.TerFont[PrevFont].CharSet;
		PrevOffset 	= e.TerFont[PrevFont].offset;
		PrevInsRev = e.TerFont[PrevFont].InsRev;
		PrevDelRev = e.TerFont[PrevFont].DelRev;
		PrevFmtRev = e.TerFont[PrevFont].FmtRev;
		PrevOrigFont = e.TerFont[PrevFont].FmtOrigFont;
	}

  // handle change bars
  if (delrev!=PrevDelRev) {
    if (out.output>=2 && e.TrackChanges) {
      if (delrev!=0)
        out.DelRevCount++;
      else
        out.DelRevCount--;
    }
  } else if (delrev==0 && out.DelRevCount>0) {
    if (out.output>=2 && e.TrackChanges)
      out.DelRevCount--;
  }

	// Nothing is written when the font matches the group's current font and its masked style bits
	// are unchanged.
	if (!rewrite && IsRtfSameFont(out,grp.FontId,NextRtfFont) &&
			grp.style == (e.TerFont[NextRtfFont].style&mask))
			return true;

	// next font deviates from top of stack, write controls for the difference
  grp.FontId = NextRtfFont;
  grp.style = (e.TerFont[NextRtfFont].style&mask);
	out.group[out.GroupLevel] = grp;

	// If every attribute is at its default, only \plain, \f and \fs are written and out.flags
	// 0x100 is cleared.
	if (fontname==e.TerArg.FontTypeFace &&
			fontsize==e.TerArg.PointSize*20 &&
			(IsSameColor(textcolor,Color.black) ||
        IsSameColor(textcolor,CLR_AUTO)) &&
			IsSameColor(backgroundcolor,CLR_WHITE) &&
			IsSameColor(highlightcolor,CLR_WHITE) &&
			IsSameColor(underlinecolor,CLR_AUTO) &&
			(style&~mask)==0 &&
			CharStyle== 1 &&
			(lang==0 || lang==e.DefLang) &&
			offset == 0 &&
			auxparm == 0 &&
			expand == 0 &&
			scale == 0 &&
			!rtlch &&
			flow == 0 &&
			insrev==0 && delrev==0 && fmtrev==0) {
		if (!WriteRtfControl(out,"plain",0,0))
			return false;
		if (NextRtfFont>=0) {
			if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
				return false;
		}
		// TwipsSize divided by 10 gives half points, as \fs expects. For example, 240 twips gives
		// \fs24.
		if (!WriteRtfControl(out,"fs",1,fontsize/10))
			return false;
		out.flags = ResetUintFlag(out.flags,256);
		return true;
	}

	if (separate) {
		if (!WriteRtfControl(out,"plain",0,0))
			return false;
		if (NextRtfFont>=0) {
			if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
				return false;
		}
		if (!WriteRtfControl(out,"fs",1,fontsize/10))
			return false;
	}


	if (CharStyle!=PrevCharStyle) {
		if (!WriteRtfControl(out,"cs",1,CharStyle))
			return false;
	}

	if (lang!=PrevLang) {
		x = e.DefLang;
		if (True(e.TerFont[NextRtfFont].lang))
			x = e.TerFont[NextRtfFont].lang;
		if (!WriteRtfControl(out,"lang",1,x))
			return false;
	}

	// The same font index goes under \hich, \dbch and \loch, so all three character ranges use
	// this font.
	if (strcmpi(fontname,PrevFontName)!=0 || family!=PrevFamily ||
      (lang!=PrevLang) || (charset!=PrevCharset)) {
		if (!WriteRtfControl(out,"hich",0,0))
			return false;
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
		if (!WriteRtfControl(out,"dbch",0,0))
			return false;
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
		if (!WriteRtfControl(out,"loch",0,0))
			return false;
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
	}

	if (!IsSameColor(textcolor,PrevTextColor)) {
		// A color missing from out.color falls back to table index 0.
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,textcolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"cf",1,i))
			return false;
	}
	if (!IsSameColor(backgroundcolor,PrevBkColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,backgroundcolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		// With TerFlags6 0x40 the background is also written as \highlight.
		if (True(e.TerFlags6&0x40))
			if (!WriteRtfControl(out,"highlight",1,i))
				return false;
		if (!WriteRtfControl(out,"cb",1,i))
			return false;
		if (!WriteRtfControl(out,"chcbpat",1,i))
			return false;
	}
	if (!IsSameColor(highlightcolor,PrevHilightColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,highlightcolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"highlight",1,i))
			return false;
	}
	if (!IsSameColor(underlinecolor,PrevUlineColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,underlinecolor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"ulc",1,i))
			return false;
	}
	if (fontsize!=PrevFontSize) {
		if (!WriteRtfControl(out,"fs",1,fontsize/10))
			return false;
	}
	if (auxparm!=PrevAuxParm) {
		// \sscharaux is not written in HTML mode.
		if (!e.HtmlMode) {
			if (!WriteRtfControl(out,"sscharaux",1,auxparm))
				return false;
		}
	}
	if (expand!=PrevExpand) {
		// Expand is in twips. Dividing by 20 gives points and multiplying by 4 gives quarter
		// points, so 40 twips becomes \expnd8. \expndtw carries the exact twips.
		if (!WriteRtfControl(out,"expnd",1,expand*4/20))
			return false;
		if (!WriteRtfControl(out,"expndtw",1,expand))
			return false;
	}
	if (scale!=PrevScale) {
		// ScaleX is kept as a difference from 100 percent, so 0 is written as \charscalex100.
		if (!WriteRtfControl(out,"charscalex",1,scale+100))
			return false;
	}
	if (flow!=0) {
		if (!WriteRtfControl(out,(flow==2) ? "rtlch" : "ltrch",0,0))
			return false;
		if (rtlch) {
			if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
				return false;
			else if (!WriteRtfControl(out,"fs",1,fontsize/10))
				return false;

			// write out language because we are using rtlch
			if (e.TerFont[NextRtfFont].lang!=0) {
				if (!WriteRtfControl(out,"lang",1,e.TerFont[NextRtfFont].lang))
					return false;
			}
		}
	}
	if (offset!=PrevOffset) {
		// Returning to no offset writes up0 or dn0, matching the sign of the previous offset so
		// that offset is cancelled.
		if (offset==0) {
			s = "";
			if (PrevOffset>0)
				s = "up";
			else
				s = "dn";
			WriteRtfControl(out,s,1,0);
		} else {
			s = "";
			if (offset>0)
				s = "up";
			else
				s = "dn";
			WriteRtfControl(out,s,1,TwipsToPoints(Math.abs(offset)*2));
		}
	}

	// handle track changes
	if (insrev!=PrevInsRev) {
		if (out.output<2 || !e.TrackChanges) {
			if (insrev!=0) {
				if (!WriteRtfControl(out,"revised",0,0))
					return false;
				if (!WriteRtfControl(out,"revauth",1,insrev))
					return false;
				if (!WriteRtfControl(out,"revdttm",1,GetRtfTrackingTime(insdate)))
					return false;
			} else {
				if (!WriteRtfControl(out,"revised",1,0))
					return false;
			}
		}
	}
	if (delrev!=PrevDelRev) {
		if (out.output<2 || !e.TrackChanges) {
			if (delrev!=0) {
				if (!WriteRtfControl(out,"deleted",0,0))
					return false;
				if (!WriteRtfControl(out,"revauthdel",1,delrev))
					return false;
				if (!WriteRtfControl(out,"revdttmdel",1,GetRtfTrackingTime(deldate)))
					return false;
			} else {
				if (!WriteRtfControl(out,"deleted",1,0))
					return false;
			}
		}
	}
	// The format revision is restated when the revision, the original font or the font id differs.
	same = true;
	if (fmtrev!=PrevFmtRev)
		same = false;
	else if (fmtrev==PrevFmtRev && OrigFont!=PrevOrigFont)
		same = false;
	else if (fmtrev==PrevFmtRev && NextRtfFont!=PrevFont)
		same = false;
	if (!same) {
		if (out.output<2 || !e.TrackChanges) {
			if (fmtrev!=0) {
				// The pending line is flushed before \crauth.
				FlushRtfLine(out);
				if (!WriteRtfControl(out,"crauth",1,fmtrev))
					return false;
				if (!WriteRtfControl(out,"crdate",1,GetRtfTrackingTime(fmtdate)))
					return false;
				OldFmt = true;
			}
		}
	}

	// Outside a rewrite, FontRestyle also holds the previous font's style bits outside the mask,
	// so only changed style bits are written.
	if (!WriteRtfFontStyle(out,style,FontRestyle))
		return false;

	//
	// if fmt changed write previous attributes in oldcprops group
	//
	if (OldFmt) {
		if (!WriteRtfOldTrackFmt(out,NextRtfFont))
			return false;
	}


	return true;
}

//---------------------------------------------------------------------------

boolean IsRtfSameFont(CTc.ClsRtfOut out,int font1,int font2)
{
	// Negative ids never match. FontFamily and FmtOrigFont are not compared, and style bits 0x9c00
	// are ignored.
	if (font1 < 0)
		return false;
	if (font2 < 0)
		return false;
	if (e.TerFont[font1].TypeFace != e.TerFont[font2].TypeFace)
		return false;
	if (e.TerFont[font1].TwipsSize != e.TerFont[font2].TwipsSize)
		return false;
	if (!IsSameColor(e.TerFont[font1].TextColor,e.TerFont[font2].TextColor))
		return false;
	if (!IsSameColor(e.TerFont[font1].TextBkColor,e.TerFont[font2].TextBkColor))
		return false;
	if (!IsSameColor(e.TerFont[font1].HilightColor,e.TerFont[font2].HilightColor))
		return false;
	if (!IsSameColor(e.TerFont[font1].UlineColor,e.TerFont[font2].UlineColor))
		return false;
	if ((e.TerFont[font1].style & ~0x9c00) != (e.TerFont[font2].style&~0x9c00))
		return false;
	if (e.TerFont[font1].CharStyId!=e.TerFont[font2].CharStyId)
		return false;
	if (e.TerFont[font1].CharSet!=e.TerFont[font2].CharSet)
		return false;
	if (e.TerFont[font1].AuxId!=e.TerFont[font2].AuxId)
		return false;
	if (e.TerFont[font1].lang!=e.TerFont[font2].lang)
		return false;
	if (e.TerFont[font1].offset!=e.TerFont[font2].offset)
		return false;
	if (e.TerFont[font1].expand!=e.TerFont[font2].expand)
		return false;
	if (e.TerFont[font1].ScaleX!=e.TerFont[font2].ScaleX)
		return false;
	if (e.TerFont[font1].rtlch!=e.TerFont[font2].rtlch)
		return false;
	if (e.TerFont[font1].flow!=e.TerFont[font2].flow)
		return false;
	if (e.TerFont[font1].InsRev!=e.TerFont[font2].InsRev)
		return false;
	if (e.TerFont[font1].DelRev!=e.TerFont[font2].DelRev)
		return false;
	if (e.TerFont[font1].FmtRev!=e.TerFont[font2].FmtRev)
		return false;
	if (e.TerFont[font1].InsTime!=e.TerFont[font2].InsTime)
		return false;
	if (e.TerFont[font1].DelTime!=e.TerFont[font2].DelTime)
		return false;
	if (e.TerFont[font1].FmtTime!=e.TerFont[font2].FmtTime)
		return false;
	return true;
}

//---------------------------------------------------------------------------

int GetRtfTrackingTime(CTc.ClsDate dt)
{
  long lp;

	// A null date stands for the current time.
	if (dt==null) {
    dt = new CTc.ClsDate();
    dt.dt = new Date();
  }
  // getYear() already counts years from 1900
  lp = dt.dt.getMinutes()|(dt.dt.getHours()<<6)|(dt.dt.getDate()<<11)|
              ((dt.dt.getMonth()+1)<<16) | (dt.dt.getYear() << 20) |
              (dt.dt.getDay() << 29);

	return (int)lp;
}

//---------------------------------------------------------------------------

boolean WriteRtfOldTrackFmt(CTc.ClsRtfOut out,int FontId)
{
	String s2;
	// FmtOrigFont must be a valid font index. Only attributes where it differs from FontId are
	// written.
	int i,NextRtfFont = e.TerFont[FontId].FmtOrigFont;

	if (!BeginRtfGroup(out))
		return false;
	if (!WriteRtfControl(out,"*",0,0))
		return false;
	if (!WriteRtfControl(out,"oldcprops",0,0))
		return false;
	// The font is restated when either the typeface or the charset differs.
	if (strcmpi(e.TerFont[NextRtfFont].TypeFace,e.TerFont[FontId].TypeFace)!=0 ||
			e.TerFont[NextRtfFont].CharSet != e.TerFont[FontId].CharSet) {
		if (!WriteRtfControl(out,"f",1,e.TerFont[NextRtfFont].RtfIndex))
			return false;
	}
	if (e.TerFont[NextRtfFont].TwipsSize!=e.TerFont[FontId].TwipsSize) {
		if (!WriteRtfControl(out,"fs",1,e.TerFont[NextRtfFont].TwipsSize/10))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].TextColor,e.TerFont[FontId].TextColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].TextColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"cf",1,i))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].TextBkColor,e.TerFont[FontId].TextBkColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].TextBkColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"cb",1,i))
			return false;
		if (!WriteRtfControl(out,"chcbpat",1,i))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].HilightColor,e.TerFont[FontId].HilightColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].HilightColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"highlight",1,i))
			return false;
	}
	if (!IsSameColor(e.TerFont[NextRtfFont].UlineColor,e.TerFont[FontId].UlineColor)) {
		for (i=0;i<out.TotalColors;i++) {
			if (IsSameColor(out.color[i].color,e.TerFont[NextRtfFont].UlineColor))
				break;
		}
		if (i==out.TotalColors)
			i = 0;
		if (!WriteRtfControl(out,"ulc",1,i))
			return false;
	}
	if (e.TerFont[NextRtfFont].expand!=e.TerFont[FontId].expand) {
		if (!WriteRtfControl(out,"expnd",1,e.TerFont[NextRtfFont].expand*4/20))
			return false;
		if (!WriteRtfControl(out,"expndtw",1,e.TerFont[NextRtfFont].expand))
			return false;
	}
	if (e.TerFont[NextRtfFont].ScaleX!=e.TerFont[FontId].ScaleX) {
		if (!WriteRtfControl(out,"charscalex",1,e.TerFont[NextRtfFont].ScaleX+100))
			return false;
	}
	if (e.TerFont[NextRtfFont].offset!=e.TerFont[FontId].offset) {
		i = e.TerFont[NextRtfFont].offset;
		s2 = "";
		if (i>0)
			s2 = "up";
		else
			s2 = "dn";
		WriteRtfControl(out,s2,1,TwipsToPoints(Math.abs(i)*2));
	}

	WriteRtfFontStyle(out,e.TerFont[NextRtfFont].style,
			e.TerFont[FontId].style);

	if (!EndRtfGroup(out))
		return false;
	return true;
}

//---------------------------------------------------------------------------



	/**
	 * Function WriteRtfFontStyle
	 * Write the RTF control words for each font style bit that differs between the two flag sets.
	 * A set bit in oldFlags turns the attribute on, a cleared bit turns it off.
	 */
	boolean WriteRtfFontStyle(CTc.ClsRtfOut ro, int oldFlags, int newFlags)
	{
		if (True(oldFlags & 0x2) != True(newFlags & 0x2))
		{
			if (True(oldFlags & 0x2))
			{
				if (!WriteRtfControl(ro, "b", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "b", 1, 0))
					return (false);
			}
		}
		if (True(oldFlags & 0x4000) != True(newFlags & 0x4000))
		{
			if (True(oldFlags & 0x4000))
			{
				if (!WriteRtfControl(ro, "sshlink", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "sshlink", 1, 0))
					return (false);
			}
		}

		if (True(oldFlags & 0x1) != True(newFlags & 0x1))
		{
			if (True(oldFlags & 0x1))
			{
				if (!WriteRtfControl(ro, "ul", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "ul", 1, 0))
					return (false);
			}
		}

		if ((oldFlags & 0x100) != (newFlags & 0x100))
		{
			if (True(oldFlags & 0x100))
			{
				if (!WriteRtfControl(ro, "uldb", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "uldb", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x100000) != (newFlags & 0x100000))
		{
			if (True(oldFlags & 0x100000))
			{
				if (!WriteRtfControl(ro, "uld", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "uld", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x400000) != (newFlags & 0x400000))
		{
			if (True(oldFlags & 0x400000))
			{
				if (!WriteRtfControl(ro, "embo", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "embo", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x4) != (newFlags & 0x4))
		{
			if (True(oldFlags & 0x4))
			{
				if (!WriteRtfControl(ro, "i", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "i", 1, 0))
					return (false);
			}
		}
		// hidden text is either kept in the output flags or written as \v
		if (True(e.TerFlags2 & 0x8000))
		{
			if (True(oldFlags & 0x40))
				ro.flags |= 0x100;
			else
				ro.flags = ResetUintFlag(ro.flags, 0x100);
		}
		else if ((oldFlags & 0x40) != (newFlags & 0x40))
		{
			if (True(oldFlags & 0x40))
			{
				if (!WriteRtfControl(ro, "v", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "v", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x8) != (newFlags & 0x8))
		{
			if (True(oldFlags & 0x8))
			{
				if (!WriteRtfControl(ro, "strike", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "strike", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x80000) != (newFlags & 0x80000))
		{
			if (True(oldFlags & 0x80000))
			{
				// \striked takes a parameter, so double strike is turned on as \striked1 rather
				// than by the bare word.
				if (!WriteRtfControl(ro, "striked", 1, 1))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "striked", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x10000) != (newFlags & 0x10000))
		{
			if (True(oldFlags & 0x10000))
			{
				if (!WriteRtfControl(ro, "caps", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "caps", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x20000) != (newFlags & 0x20000))
		{
			if (True(oldFlags & 0x20000))
			{
				if (!WriteRtfControl(ro, "scaps", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "scaps", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x200) != (newFlags & 0x200))
		{
			if (True(oldFlags & 0x200))
			{
				if (!WriteRtfControl(ro, "protect", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "protect", 1, 0))
					return (false);
			}
		}

		if ((oldFlags & 0x2000) != (newFlags & 0x2000))
		{
			if (True(oldFlags & 0x2000))
			{
				if (!WriteRtfControl(ro, "chbrdr", 0, 0))
					return (false);
				if (!WriteRtfControl(ro, "brdrs", 0, 0))
					return (false);
				// Turning the character border on writes a single-line border 10 twips wide.
				if (!WriteRtfControl(ro, "brdrw", 1, 10))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "chbrdr", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x40000) != (newFlags & 0x40000))
		{
			if (True(oldFlags & 0x40000))
			{
				if (!WriteRtfControl(ro, "ssleftline", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "ssleftline", 1, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x10) != (newFlags & 0x10))
		{
			if (True(oldFlags & 0x10))
			{
				if (!WriteRtfControl(ro, "super", 0, 0))
					return (false);
			}
			else
			{
				// Turning superscript off is written as \nosupersub, which also clears subscript.
				if (!WriteRtfControl(ro, "nosupersub", 0, 0))
					return (false);
			}
		}
		if ((oldFlags & 0x20) != (newFlags & 0x20))
		{
			if (True(oldFlags & 0x20))
			{
				if (!WriteRtfControl(ro, "sub", 0, 0))
					return (false);
			}
			else
			{
				if (!WriteRtfControl(ro, "nosupersub", 0, 0))
					return (false);
			}
		}
		return (true);
	}

	/**
	 * Function AppendRtfHlink
	 * Prepare link text of a field instruction for RTF output. In HTML mode the value
	 * following HREF= is taken; otherwise the first word or quoted part of the
	 * instruction is escaped.
	 */
	String AppendRtfHlink(CTc.ClsRtfOut ro, String fldInst)
	{
		String text = "";
		String upper = fldInst.toUpperCase();
		// pos is reused as an index into fldInst, so this relies on upper-casing leaving the
		// length unchanged.
		int pos = upper.indexOf("HREF=");

		// The HREF= value is used only in HTML mode or with HTML input, and only when HREF= is
		// present.
		if ((!e.HtmlMode && !True(e.TerFlags4 & 0x100000) && !e.HtmlInput) || pos < 0)
		{
			// With the l option the instruction is copied unchanged.
			if (HasFieldOption(fldInst, 'l'))
				text += fldInst;
			else
			{
				boolean first1 = false, first2 = false, quoted = false;
				boolean written = false;
				int firstPos = 0, length = 0;
				int fldInstLen = fldInst.length();
				char[] fieldInst = fldInst.toCharArray();
				for (int i = 0; i < fldInstLen; i++)
				{
					if (!first1 && fieldInst[i] == '"')
					{
						first1 = true; // if string
						firstPos = i;
					}
					else if (!first1 && fieldInst[i] != ' ')
					{
						first1 = true;
						firstPos = i;
						first2 = true;
					}
					else if (first1)
					{
						if ((quoted && fieldInst[i] == '"') || (first2 && fieldInst[i] == ' '))
						{
							// The span includes the space that ends the word. For "ab cd",
							// firstPos is 0, i is 2 and length is 3.
							length = i - firstPos + 1;
							String string = Substring(fldInst, firstPos, length);
							string = AddSlashes(string, 2); // text is already quoted
							text += Substring(fldInst, 0, firstPos) + string + Substring(fldInst, firstPos + length);
							written = true;
							break;
						}
					}
				}
				// No word ending in a space was found, so the whole instruction is escaped. It is
				// quoted only if it holds no double quote.
				if (!written)
				{
					String simple = AddSlashes(fldInst, 2); // text is already quoted
					if (simple.indexOf("\"") < 0)
						simple = StrQuote(simple);
					text += simple;
				}
			}
			return (text);
		}

		pos += 5; // skip "HREF="
		int i = pos;
		int len = fldInst.length();
		char[] fldInstArray = fldInst.toCharArray();
		while (i < len && fldInstArray[i] == ' ')
			i++;
		if (i < len)
		{ // first character may be a quote or apostroph
			char start = fldInstArray[i];
			int j;
			// A quoted value keeps both quotes, and an unclosed quote runs to the end. An unquoted
			// value stops before the first space.
			for (j = i + 1; j < len; j++)
			{
				if ((start != '\'' && start != '"') && fldInstArray[j] == ' ')
					break; // add it without a slash
				if ((start == '\'' || start == '"') && fldInstArray[j] == start)
				{
					j++; // eat closing quote or apostroph
					break;
				}
			}
			len = j - i;
			text = text + Substring(fldInst, i, len); // eat closing quote too
			if (text.length() > 0)
				text = AddSlashes(text, 2); // text is already quoted
			return (text);
		}

		/* Nothing follows HREF=, use the whole instruction. */
		String simple = AddSlashes(fldInst, 2); // text is already quoted
		// Quoted only when a space follows the first character and no double quote is present.
		if (simple.indexOf(" ") > 0 && simple.indexOf("\"") < 0)
			simple = StrQuote(simple);
		text += simple;

		return (text);
	}

	/**
	 * Function ResetRtfFont
	 * Write \plain and the default font and size.
	 */
	boolean ResetRtfFont(CTc.ClsRtfOut ro)
	{
		CTc.ClsRtfOutGroup group = ro.group[ro.GroupLevel];

		if (!WriteRtfControl(ro, "plain", 0, 0))
			return (false);
		if (!WriteRtfControl(ro, "f", 1, e.TerFont[0].RtfIndex))
			return (false);
		// RTF font sizes are in half-points and twips are twentieths of a point, so dividing by 10
		// converts; 240 twips (12 pt) becomes \fs24.
		if (!WriteRtfControl(ro, "fs", 1, e.TerFont[0].TwipsSize / 10))
			return (false);
		group.FontId = 0;

		/* Store info about current RTF group. */
		ro.group[ro.GroupLevel] = group;

		return (true);
	}

	/**
	 * Function BeginRtfFieldName
	 * Write field name. This is internal TEXTed field that has to be translated to RTF.
	 */
	boolean BeginRtfFieldName(CTc.ClsRtfOut ro, int reason, int font, int ln, int ichFont, int fieldFlags)
	{
		boolean bmmMailMerge = true;
		int jColl;
		String text = "";

		// Outside these bounds text stays empty, and the field is written as a MERGEFIELD.
		if (ln >= 0 && ln < e.TotalLines && ichFont >= 0 && ichFont < e.text[ln].len)
		{
			char fieldName[] = e.text[ln].txt;
			int j = ichFont;
			// Scans back to the opening brace and forward to the closing one. The text keeps the
			// '{' but not the '}'.
			while (j >= 0 && fieldName[j] != '{')
			{
				j--;
			}
			jColl = ichFont;
			while (jColl < e.text[ln].len && fieldName[jColl] != '}')
				jColl++;
			if (j >= 0)
				text = new String(e.text[ln].txt, j, jColl - j);
			text = text.toUpperCase();
		}
		// QUOTE and FILENAME fields get neither the MERGEFIELD prefix nor \fldlock.
		if (ContainsFieldName(text, "QUOTE"))
			bmmMailMerge = false;
		else if (ContainsFieldName(text, "FILENAME"))
			bmmMailMerge = false;
		// For reason 6 or 7 a field still open from an earlier call is closed first. The two
		// EndRtfGroup calls match the field group and the fldinst group opened below.
		if (reason == 7 || reason == 6)
		{
			if (True(ro.flags & 0x4000))
			{
				/* close unclosed fields. */
				if (!EndRtfGroup(ro))
					return (false);
				if (!EndRtfGroup(ro))
					return (false);
				ro.flags = ResetUintFlag(ro.flags, 0x4000);
			}
		}
		if (!BeginRtfGroup(ro))
			return (false);
		if (!WriteRtfControl(ro, "field", 0, 0))
			return (false);
		// Marks a field as open so that a later call with reason 6 or 7 can close it.
		ro.flags |= 0x4000;

		if (bmmMailMerge == true)
		{
			if (True(fieldFlags & 0x8000) || True(e.TerFlags10 & 0x10000))
			{
				if (!WriteRtfControl(ro, "fldlock", 0, 0))
					return (false);
			}
		}
		if (!BeginRtfGroup(ro))
			return (false);
		if (!WriteRtfControl(ro, "*", 0, 0))
			return (false);
		if (!WriteRtfControl(ro, "fldinst", 0, 0))
			return (false);
		if (bmmMailMerge == true)
		{
			text = "MERGEFIELD ";
			WriteRtfText(ro, text, text.length());
		}

		/* This will prevent processing of the field name. */
		ro.flags |= 0x200;

		/* Store info about current RTF group. */
		if (font >= 0)
		{
			// This is the fldinst group opened above.
			CTc.ClsRtfOutGroup group = ro.group[ro.GroupLevel];
			group.style = e.TerFont[font].style;
			group.FieldId = e.TerFont[font].FieldId;
			group.FieldCode = e.TerFont[font].FieldCode;
			ro.group[ro.GroupLevel] = group;
		}

		return (true);
	}

	/**
	 * Only the first occurrence is tested. A match at the very start or end is accepted without
	 * checking the character on its other side. Otherwise a space or brace must appear on both
	 * sides.
	 */
	boolean ContainsFieldName(String fieldName, String aField)
	{
		int pos = fieldName.indexOf(aField);
		int len = fieldName.length();
		int end = pos + aField.length();
		if (pos < 0)
			return (false);
		if (pos == 0)
			return (true);
		if (end == len)
			return (true);

		char names[] = fieldName.toCharArray();
		if (pos > 0 && (names[pos - 1] == ' ' || names[pos - 1] == '{')
				&& end < len && (names[end] == ' ' || names[end] == '}'))
			return (true);
		return (false);
	}

  /**
   * Writes the RTF paragraph controls for pfmt, mostly only where they differ from the previous
   * paragraph's format ppfmt. Returns false only when a write fails.
   */
  boolean WriteRtfParaFmt(
      CTc.ClsRtfOut out,
      int pfmt, int ppfmt,
      int cell, int pcell,
      int frame, int pframe,
      int line) {
    // Values of the previous paragraph format
    int pleftindent = 0, prightindent = 0, pfirstindent = 0;
    int ptabid = 0, pbltid = 0;
    int pflags = 0;
    int pparaflags = 0;
    int pflow = 0;
    int paux = 0;
    int poutlinelevel = -1;
    int pfmtrev = 0;
    int pfmtorigpara = 0;
    Color pbkcolor = CLR_WHITE;
    Color pbordc = CLR_AUTO;
    boolean changed = false;
    boolean resetfont = false;
    int pbordspace0 = 0, pbordspace1 = 0, pbordspace2 = 0, pbordspace3 = 0;
    int pbordwidth = 0;
    int ptextvalign = 0;
    int pshading = 0;
    int psbefore = 0, psafter = 0, psbetween = 0;
    int plinespacing = 0;
    int pstyle = 0;
    CTc.ClsDate pfmtime = null;

    // An out-of-range format writes nothing and still counts as success.
    if (ppfmt >= e.TotalPfmts || pfmt >= e.TotalPfmts) {
      return true;
    }
    if (pfmt < 0) {
      return true;
    }

    // With no previous format, the defaults above stay, so every non-default value is written.
    if (ppfmt > 0) {
      pleftindent = e.PfmtId[ppfmt].LeftIndentTwips;
      prightindent = e.PfmtId[ppfmt].RightIndentTwips;
      pfirstindent = e.PfmtId[ppfmt].FirstIndentTwips;
      pflags = e.PfmtId[ppfmt].flags;
      // Inside a frame and a cell, the border bits are ignored, so border widths count as 0 too.
      if (True(pframe) && True(pcell)) {
        pflags = ResetUintFlag(pflags, 0x100f0);
      }
      // Bits 0x3000 are always cleared on both sides, so they never count as a change.
      pflags = ResetUintFlag(pflags, 0x3000);
      ptabid = e.PfmtId[ppfmt].TabId;
      pbltid = e.PfmtId[ppfmt].BltId;
      pshading = e.PfmtId[ppfmt].shading;

      pstyle = e.PfmtId[ppfmt].StyId;
      psbefore = e.PfmtId[ppfmt].SpaceBefore;
      psafter = e.PfmtId[ppfmt].SpaceAfter;
      psbetween = e.PfmtId[ppfmt].SpaceBetween;
      plinespacing = e.PfmtId[ppfmt].LineSpacing;
      ptextvalign = e.PfmtId[ppfmt].TextVAlign;
      pbkcolor = e.PfmtId[ppfmt].BkColor;
      pbordc = e.PfmtId[ppfmt].BorderColor;
      pflow = e.PfmtId[ppfmt].flow;
      pparaflags = e.PfmtId[ppfmt].pflags & 0xfff0;
      paux = e.PfmtId[ppfmt].AuxId;
      pfmtrev = e.PfmtId[ppfmt].FmtRev;
      pfmtime = (null == e.PfmtId[ppfmt].FmtTime) ? null : e.PfmtId[ppfmt].FmtTime.copy();
      pfmtorigpara = e.PfmtId[ppfmt].FmtOrigPara;
      poutlinelevel = e.PfmtId[ppfmt].OutlineLevel;
      // A border space counts only when its side bit is set, so a stored space on an unused side
      // never forces output.
      pbordspace0 = True(pflags & 0x40) ? e.PfmtId[ppfmt].BorderSpaceLeft : 0;
      pbordspace1 = True(pflags & 0x80) ? e.PfmtId[ppfmt].BorderSpaceRight : 0;
      pbordspace2 = True(pflags & 0x10) ? e.PfmtId[ppfmt].BorderSpaceTop : 0;
      pbordspace3 = True(pflags & 0x20) ? e.PfmtId[ppfmt].BorderSpaceBot : 0;
      pbordwidth = True(pflags & 0x100f0) ? e.PfmtId[ppfmt].BorderWidth : 0;
    }

    int prow = e.cell[pcell].row;
    int plev = e.cell[pcell].level;

    // Values of the current paragraph format
    int leftindent = e.PfmtId[pfmt].LeftIndentTwips;
    int rightindent = e.PfmtId[pfmt].RightIndentTwips;
    int firstindent = e.PfmtId[pfmt].FirstIndentTwips;
    int flags = e.PfmtId[pfmt].flags;
    if (True(frame) && True(cell)) {
      flags = ResetUintFlag(flags, 0x100f0);
    }
    flags = ResetUintFlag(flags, 0x3000);
    int tabid = e.PfmtId[pfmt].TabId;
    int bltid = e.PfmtId[pfmt].BltId;
    int row = e.cell[cell].row;
    int shading = e.PfmtId[pfmt].shading;

    int style = e.PfmtId[pfmt].StyId;
    int sbefore = e.PfmtId[pfmt].SpaceBefore;
    int safter = e.PfmtId[pfmt].SpaceAfter;
    int sbetween = e.PfmtId[pfmt].SpaceBetween;
    int linespacing = e.PfmtId[pfmt].LineSpacing;
    int textvalign = e.PfmtId[pfmt].TextVAlign;
    Color bkcolor = e.PfmtId[pfmt].BkColor;
    Color bordc = e.PfmtId[pfmt].BorderColor;
    int flow = e.PfmtId[pfmt].flow;
    int paraflags = e.PfmtId[pfmt].pflags & 0xfff0;
    int aux = e.PfmtId[pfmt].AuxId;
    int fmtrev = e.PfmtId[pfmt].FmtRev;
    CTc.ClsDate fmtime = (null == e.PfmtId[pfmt].FmtTime) ? null : e.PfmtId[pfmt].FmtTime.copy();
    int fmtorigpara = e.PfmtId[pfmt].FmtOrigPara;
    int outlinelevel = e.PfmtId[pfmt].OutlineLevel;
    int bordspace0 = True(flags & 0x40) ? e.PfmtId[pfmt].BorderSpaceLeft : 0;
    int bordspace1 = True(flags & 0x80) ? e.PfmtId[pfmt].BorderSpaceRight : 0;
    int bordspace2 = True(flags & 0x10) ? e.PfmtId[pfmt].BorderSpaceTop : 0;
    int bordspace3 = True(flags & 0x20) ? e.PfmtId[pfmt].BorderSpaceBot : 0;
    int bordwidth = True(flags & 0x100f0) ? e.PfmtId[pfmt].BorderWidth : 0;

    int lev = e.cell[cell].level;
    boolean lasttrackw = false;

    if (lev != plev) {
      FlushRtfLine(out);
    }

    // The previous frame object is closed before the next frame is opened.
    if (pframe > 0 && pframe != frame && True(e.ParaFrame[pframe].flags & 0x80) != false) {
      if (!WritePfObjectTail(out, pframe)) {
        return false;
      }
    }

    if (frame != pframe && frame > 0) {
      if (True(e.ParaFrame[frame].flags & 0x380)) {
        WriteRtfDoInfo(out, frame, flags, frame);
      } else {
        WriteRtfFrameInfo(out, frame);
      }
      // A new frame starts from defaults, so all later comparisons write the full format.
      pbltid = ptabid = pfirstindent = prightindent = pleftindent = 0;
      plinespacing = psbetween = psafter = psbefore = 0;
      pflags = pparaflags = pstyle = 0;
      pbkcolor = Color.white;
      pbordc = CLR_AUTO;
      pflow = 0;
      poutlinelevel = -1;
      pbordspace0 = pbordspace1 = pbordspace2 = pbordspace3 = 0;
      pbordwidth = 0;
      ptextvalign = 0;
      changed = true;
    }

    if (row != prow) {
      int parentcell = e.cell[cell].ParentCell;
      int parentrow = e.cell[parentcell].row;
      // Ends the previous nested row when the new cell is not in its parent row and the previous
      // line carries line info 32.
      if (plev > e.RtfInitLevel && prow != parentrow && line > 0
          && LineInfo(line - 1, 32)) {
        WriteRtfRow(out, 0, pcell, plev, line);
      }
      if (lev == e.RtfInitLevel && row > 0) {
        WriteRtfRow(out, cell, 0, plev, line);
        e.RtfInTable = true;
      }
    }

    // A fully default paragraph only needs pard, so no comparisons are made.
    if (0 == leftindent &&
        0 == rightindent &&
        0 == firstindent &&
        0 == flags &&
        0 == tabid &&
        0 == cell &&
        0 == shading &&
        0 == frame &&
        0 == pframe &&
        0 == sbefore &&
        0 == safter &&
        0 == sbetween &&
        0 == linespacing &&
        0 == style &&
        0 == flow &&
        0 == paraflags &&
        IsSameColor(bkcolor, CLR_WHITE) &&
        0 == fmtrev &&
        -1 == outlinelevel &&
        0 == bordspace0 &&
        0 == bordspace1 &&
        0 == bordspace2 &&
        0 == bordspace3 &&
        0 == bordwidth &&
        0 == textvalign) {
      return WriteRtfControl(out, "pard", 0, 0);
    }

    // Flag bits outside MASK, such as alignment bits 1, 2, 0x400 and 0x800 and the 0x200000
    // variant, can change without a new pard; they are written below as differences.
    final int MASK = 0x10c3fc;
    final int PARAMASK = 0x270;

    // A previous line whose tab type has bit 2 always forces a new pard.
    boolean tablineflag = (line > 0 && line < e.TotalLines &&
        True(e.text[line - 1].tabw) &&
        True(e.text[line - 1].tabw.type & 2)) ? true : false;

    // Start a new paragraph definition when the properties can not be continued
    if (cell != pcell ||
        tabid != ptabid || bltid != pbltid ||
        frame != pframe ||
        style != pstyle ||
        (pflow != 0 && flow == 0) ||
        (flags & MASK) != (pflags & MASK) ||
        (paraflags & PARAMASK) != (pparaflags & PARAMASK) ||
        (flags & 0x60000) !=
            (pflags & 0x60000) ||
        tablineflag ||
        fmtrev != pfmtrev || !IsSameDate(fmtime, pfmtime) ||
        fmtorigpara != pfmtorigpara ||
        outlinelevel != poutlinelevel ||
        !IsSameColor(bkcolor, pbkcolor) ||
        bordspace0 != pbordspace0 ||
        bordspace1 != pbordspace1 ||
        bordspace2 != pbordspace2 ||
        bordspace3 != pbordspace3 ||
        bordwidth != pbordwidth ||
        textvalign != ptextvalign ||
        flow == 2 ||
        True(out.flags & 0x200000)) {
      WriteRtfControl(out, "pard", 0, 0);
      // Pard also clears frame positioning, so frame info is repeated here unless the frame uses
      // bits 0x380.
      if (False(e.ParaFrame[frame].flags & 0x380)) {
        WriteRtfFrameInfo(out, frame);
      }

      if (cell > 0 && e.cell[cell].level >= e.RtfInitLevel) {
        WriteRtfControl(out, "intbl", 0, 0);
        if (lev > e.RtfInitLevel) {
          // itap is the nesting depth, e.g. one level below RtfInitLevel gives 2.
          WriteRtfControl(out, "itap", 1, lev - e.RtfInitLevel + 1);
        }
      }

      // After pard the previous values go back to their defaults, so every non-default property of
      // this paragraph is written again below.
      ptabid = pleftindent = prightindent = pfirstindent = 0;
      plinespacing = psbetween = psafter = psbefore = 0;
      pflags = pparaflags = pshading = pstyle = 0;

      pbkcolor = CLR_WHITE;
      pbordc = CLR_AUTO;
      pflow = 0;
      poutlinelevel = -1;
      ptextvalign = 0;
      changed = true;
    }

    // The aux control is written only when aux changed or a pard was started, and never in
    // HtmlMode. If writing it fails, the else branch returns false.
    if (aux == paux && !changed || e.HtmlMode ||
        WriteRtfControl(out, "ssparaaux", 1, aux)) {
      if ((style != pstyle) || changed) {
        boolean styleokforpard = true;
        // With TerFlags2 bit 1, the style number is not written in table cells.
        if (True(e.TerFlags2 & 1) && cell > 0) {
          styleokforpard = false;
        }
        if (styleokforpard && !WriteRtfControl(out, "s", 1, style)) {
          return false;
        }
        if (True(e.StyleId[style].flags & 8)) {
          if (!WriteRtfControl(out, "contextualspace", 0, 0)) {
            return false;
          }
        }
      }
      if (tabid != ptabid || changed) {
        if (!WriteRtfTab(out, tabid)) {
          return false;
        }
        pleftindent = prightindent = pfirstindent = 0;
        plinespacing = psbetween = psafter = psbefore = 0;
        pflags = pflow = 0;
        pbkcolor = CLR_WHITE;
        pbordc = CLR_AUTO;
      }
      if (True(flags & 8) && (changed || False(pflags & 8))) {
        if (!WriteRtfBullet(out, bltid, line)) {
          return false;
        }
      }
      // Border color matters only when a border bit is set, so a stale color can't force a
      // rewrite.
      if (False(flags & 0x103f0)) {
        bordc = CLR_AUTO;
      }
      if (False(pflags & 0x103f0)) {
        pbordc = CLR_AUTO;
      }
      if (changed || True(flags & 0x103f0) != True(pflags & 0x103f0) ||
          !IsSameColor(bordc, pbordc)) {
        // TerFlags5 bit 0x10000000 suppresses the border output but still resets the previous
        // values.
        if (False(e.TerFlags5 & 0x10000000)) {
          if (!WriteRtfParaBorder(out, flags, bordc, frame,
              bordspace0, bordspace1, bordspace2, bordspace3, bordwidth)) {
            return false;
          }
        }
        // The indents and alignment are written again after a border.
        prightindent = pfirstindent = pleftindent = pflags = pparaflags = pflow = 0;
      }

      if (firstindent != pfirstindent) {
        if (!WriteRtfControl(out, "fi", 1, firstindent)) {
          return false;
        }
      }
      if (leftindent != pleftindent) {
        if (!WriteRtfControl(out, "li", 1, leftindent)) {
          return false;
        }
      }
      if (rightindent != prightindent) {
        if (!WriteRtfControl(out, "ri", 1, rightindent)) {
          return false;
        }
      }
      // With auto spacing bit 0x20000, sb is written at the auto step instead.
      if (sbefore != psbefore && False(flags & 0x20000)) {
        if (!WriteRtfControl(out, "sb", 1, sbefore)) {
          return false;
        }
      }
      if (safter != psafter && False(flags & 0x40000)) {
        if (!WriteRtfControl(out, "sa", 1, safter)) {
          return false;
        }
      }

      // SpaceBetween wins over LineSpacing. LineSpacing is extra percent over single spacing in
      // 240ths of a line, e.g. 50 gives 50*240/100+240 = 360 with slmult 1.
      if (sbetween != psbetween) {
        if (!WriteRtfControl(out, "sl", 1, sbetween)) {
          return false;
        }
      } else if (linespacing != plinespacing) {
        if (!WriteRtfControl(out, "sl", 1, MulDiv(linespacing, 240, 100) + 240)) {
          return false;
        }
        if (!WriteRtfControl(out, "slmult", 1, 1)) {
          return false;
        }
      }

      if (textvalign != ptextvalign) {
        if (textvalign == 1) {
          if (!WriteRtfControl(out, "fahang", 1, 1)) {
            return false;
          }
        }
        if (textvalign == 2) {
          if (!WriteRtfControl(out, "favar", 1, 1)) {
            return false;
          }
        }
        if (textvalign == 3) {
          if (!WriteRtfControl(out, "facenter", 1, 1)) {
            return false;
          }
        }
        if (textvalign == 0) {
          if (!WriteRtfControl(out, "faroman", 1, 1)) {
            return false;
          }
        }
      }

      if (flow != pflow) {
        if (flow == 2) {
          if (!WriteRtfControl(out, "rtlpar", 0, 0)) {
            return false;
          }
        }
        if (flow == 1) {
          if (!WriteRtfControl(out, "ltrpar", 0, 0)) {
            return false;
          }
        }
      }

      // Alignment priority is right, then center, then justify, then left. A flow change repeats
      // it.
      if (True(flags & 2)) {
        if (False(pflags & 2) || pflow != flow) {
          if (!WriteRtfControl(out, "qr", 0, 0)) {
            return false;
          }
        }
      } else if (True(flags & 1)) {
        if (False(pflags & 1) || pflow != flow) {
          if (!WriteRtfControl(out, "qc", 0, 0)) {
            return false;
          }
        }
      } else if (True(flags & 0x800)) {
        if (False(pflags & 0x800) ||
            (flags & 0x200000) !=
            (pflags & 0x200000) || pflow != flow) {
          if (!WriteRtfControl(out,
              True(flags & 0x200000) ? "qd" : "qj", 0, 0)) {
            return false;
          }
        }
      } else {
        if (True(flags & 0x400) || False(flags & 0x803)) {
          if ((False(pflags & 0x400) || True(pflags & 0x803)) || pflow != flow) {
            if (!WriteRtfControl(out, "ql", 0, 0)) {
              return false;
            }
          }
        }
      }

      // Double spacing is written only when no explicit spacing changed above. sl 480 with slmult
      // 1 is two lines, and sl 0 restores the default.
      if (True(flags & 4) !=
          True(pflags & 4) &&
          sbetween == psbetween && linespacing == plinespacing) {
        if (True(flags & 4)) {
          WriteRtfControl(out, "sl", 1, 480);
          if (!WriteRtfControl(out, "slmult", 1, 1)) {
            return false;
          }
        } else {
          if (!WriteRtfControl(out, "sl", 1, 0)) {
            return false;
          }
        }
      }

      if (True(flags & 0x100000) && False(pflags & 0x100000)) {
        WriteRtfControl(out, "contextualspace", 0, 0);
      }
      if (True(flags & 0x4000) && False(pflags & 0x4000)) {
        WriteRtfControl(out, "keep", 0, 0);
      }
      if (True(flags & 0x8000) && False(pflags & 0x8000)) {
        WriteRtfControl(out, "keepn", 0, 0);
      }
      if (True(flags & 0x20000) && False(pflags & 0x20000)) {
        WriteRtfControl(out, "sb", 1, 100);
        // The condition above makes this value always 1.
        WriteRtfControl(out, "sbauto", 1, True(flags & 0x20000) ? 1 : 0);
      }
      if (True(flags & 0x40000) && False(pflags & 0x40000)) {
        WriteRtfControl(out, "sa", 1, 100);
        WriteRtfControl(out, "saauto", 1, True(flags & 0x40000) ? 1 : 0);
      }
      if (True(paraflags & 0x20) && False(pparaflags & 0x20)) {
        WriteRtfControl(out, "widctlpar", 0, 0);
      }
      if (True(paraflags & 0x200) && False(pparaflags & 0x200)) {
        WriteRtfControl(out, "nosnaplinegrid", 0, 0);
      }
      if (True(paraflags & 0x10) && False(pparaflags & 0x10)) {
        WriteRtfControl(out, "ssparnw", 0, 0);
      }
      if (True(paraflags & 0x40) && False(pparaflags & 0x40)) {
        WriteRtfControl(out, "pagebb", 0, 0);
      }

      // Outline level -1 means none, and no control is written when returning to it.
      if (outlinelevel != poutlinelevel && outlinelevel >= 0) {
        if (!WriteRtfControl(out, "outlinelevel", 1, outlinelevel)) {
          return false;
        }
        resetfont = true;
      }
      if (shading != pshading) {
        if (!WriteRtfControl(out, "shading", 1, shading)) {
          return false;
        }
        resetfont = true;
      }
      if (!IsSameColor(bkcolor, pbkcolor)) {
        int colb;
        for (colb = 0; colb < out.TotalColors; colb++) {
          if (IsSameColor(out.color[colb].color, bkcolor)) {
            break;
          }
        }
        // An unlisted background color falls back to color index 0.
        if (colb == out.TotalColors) {
          colb = 0;
        }

        if (!WriteRtfControl(out, "cbpat", 1, colb)) {
          return false;
        }
      }
      if (fmtrev != pfmtrev || !IsSameDate(fmtime, pfmtime) || fmtorigpara != pfmtorigpara) {
        // A revision is written only when fmtrev is nonzero, and the old paragraph is written
        // after the block.
        if (out.output < 2 || !e.TrackChanges) {
          if (fmtrev != 0) {
            FlushRtfLine(out);
            if (!WriteRtfControl(out, "prauth", 1, fmtrev)) {
              return false;
            }
            if (!WriteRtfControl(out, "prdate", 1, GetRtfTrackingTime(fmtime))) {
              return false;
            }
            lasttrackw = true;
          }
        }
      }
    } else {
      // We have failed WriteRtfControl() and return.
      return false;
    }

    if (lasttrackw) {
      if (!WriteRtfOldTrackPara(out, pfmt, line)) {
        return false;
      }
    }

    if (resetfont) {
      ResetRtfFont(out);
    }
    return true;
  }

  /**
   * Writes a {\*\oldpprops \pard ...} group holding the paragraph properties from before a tracked
   * change. PfId is the current format and its FmtOrigPara names the original. A property is
   * written with its original value whenever the current value is non-zero or differs, so a reader
   * starting from \pard defaults gets the original back. Returns false as soon as a checked write
   * fails, and the group is then left open.
   */
  boolean WriteRtfOldTrackPara (CTc.ClsRtfOut out, int PfId, int PnId) {
    int OldTrackId;
    int OldFlags, FirstIndentTwips, LeftIndentTwips, RightIndentTwips, TabId, BltId;
    int SpaceBefore, SpaceAfter, SpaceBetween, LineSpacing, AuxId;
    int Flow, shading, PFlags;
    int OldFlags1, FirstIndentTwips1, LeftIndentTwips1, RightIndentTwips1,TabId1, BltId1;
    int SpaceBefore1, SpaceAfter1, SpaceBetween1, LineSpacing1, AuxId1;
    int Flow1, shading1, PFlags1;
    int i, mask;
    Color CurrBkColor, CurrBorderColor;
    Color CurrBkColor1, CurrBorderColor1;
    OldTrackId          = e.PfmtId[PfId].FmtOrigPara;
    OldFlags            = e.PfmtId[OldTrackId].flags;
    LeftIndentTwips     = e.PfmtId[OldTrackId].LeftIndentTwips;
    RightIndentTwips    = e.PfmtId[OldTrackId].RightIndentTwips;
    FirstIndentTwips    = e.PfmtId[OldTrackId].FirstIndentTwips;
    TabId               = e.PfmtId[OldTrackId].TabId;
    BltId               = e.PfmtId[OldTrackId].BltId;
    shading             = e.PfmtId[OldTrackId].shading;
    SpaceBefore         = e.PfmtId[OldTrackId].SpaceBefore;
    SpaceAfter          = e.PfmtId[OldTrackId].SpaceAfter;
    SpaceBetween        = e.PfmtId[OldTrackId].SpaceBetween;
    LineSpacing         = e.PfmtId[OldTrackId].LineSpacing;
    Flow                = e.PfmtId[OldTrackId].flow;
    PFlags               = e.PfmtId[OldTrackId].pflags;
    AuxId               = e.PfmtId[OldTrackId].AuxId;
    CurrBkColor       = e.PfmtId[OldTrackId].BkColor;
    CurrBorderColor   = e.PfmtId[OldTrackId].BorderColor;
    OldFlags1            = e.PfmtId[PfId].flags;
    LeftIndentTwips1     = e.PfmtId[PfId].LeftIndentTwips;
    RightIndentTwips1    = e.PfmtId[PfId].RightIndentTwips;
    FirstIndentTwips1    = e.PfmtId[PfId].FirstIndentTwips;
    TabId1               = e.PfmtId[PfId].TabId;
    BltId1               = e.PfmtId[PfId].BltId;
    shading1             = e.PfmtId[PfId].shading;
    SpaceBefore1         = e.PfmtId[PfId].SpaceBefore;
    SpaceAfter1          = e.PfmtId[PfId].SpaceAfter;
    SpaceBetween1        = e.PfmtId[PfId].SpaceBetween;
    LineSpacing1         = e.PfmtId[PfId].LineSpacing;
    Flow1                = e.PfmtId[PfId].flow;
    PFlags1              = e.PfmtId[PfId].pflags;
    AuxId1               = e.PfmtId[PfId].AuxId;
    CurrBkColor1       = e.PfmtId[PfId].BkColor;
    CurrBorderColor1   = e.PfmtId[PfId].BorderColor;
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "*", 0, 0))
      return false;
    if (!WriteRtfControl (out, "oldpprops", 0, 0))
      return false;
    if (!WriteRtfControl (out, "pard", 0, 0))
      return false;
    if ((e.PfmtId[PfId].TabId != e.PfmtId[OldTrackId].TabId) && !WriteRtfTab (out, e.PfmtId[OldTrackId].TabId))
      return false;
    if (True (OldFlags & 0x8) && (e.PfmtId[OldTrackId].BltId != e.PfmtId[PfId].BltId)) {
      if (!WriteRtfBullet (out, e.PfmtId[OldTrackId].BltId, PnId))
        return false;
    }
    // A paragraph without border bits compares as auto-colored, so a leftover color on a
    // borderless format does not force a border write.
    if (False (OldFlags & 0x103f0))  CurrBorderColor = CLR_AUTO;
    if (False (OldFlags1 & 0x103f0)) CurrBorderColor1 = CLR_AUTO;
    // The original border is written whenever the border bits or color differ, or whenever the
    // current paragraph has any border at all.
    if (((OldFlags & 0x103f0) != (OldFlags1 & 0x103f0)) 
    || !IsSameColor(CurrBorderColor, CurrBorderColor1)
    || True (OldFlags1 & 0x103f0)) {
      if (False (e.TerFlags5 & 0x10000000) &&
      !WriteRtfParaBorder (out, OldFlags, CurrBorderColor, 0, e.PfmtId[PfId].BorderSpaceLeft, e.PfmtId[PfId].BorderSpaceRight, e.PfmtId[PfId].BorderSpaceTop, e.PfmtId[PfId].BorderSpaceBot, e.PfmtId[PfId].BorderWidth)) 
        return false;
      // After this branch the current-side indents, flow and flags are cleared, so the checks
      // below treat the current paragraph as default and always emit the original values.
      RightIndentTwips1 = 0;
      LeftIndentTwips1  = 0;
      FirstIndentTwips1 = 0;
      Flow1             = 0;
      OldFlags1         = 0;
    }
    if (((FirstIndentTwips1 != 0) || (FirstIndentTwips  != FirstIndentTwips1)) 
    && !WriteRtfControl (out, "fi", 1, FirstIndentTwips)) 
      return false;
    if (((LeftIndentTwips1 != 0) || (LeftIndentTwips  != LeftIndentTwips1)) 
    && !WriteRtfControl (out, "li", 1, LeftIndentTwips)) 
      return false;
    if (((RightIndentTwips1 != 0) || (RightIndentTwips  != RightIndentTwips1)) 
    && !WriteRtfControl (out, "ri", 1, RightIndentTwips)) 
      return false;
    if (((SpaceBefore1 != 0) || (SpaceBefore  != SpaceBefore1)) 
    && !WriteRtfControl (out, "sb", 1, SpaceBefore)) 
      return false;
    if (((SpaceAfter1 != 0) || (SpaceAfter  != SpaceAfter1)) 
    && !WriteRtfControl (out, "sa", 1, SpaceAfter))  
      return false;
    // LineSpacing is an extra percentage on top of single spacing, written as a multiple of 240:
    // 50 gives 240+120 = 360 with \slmult1, i.e. 1.5 lines. SpaceBetween is used only when
    // LineSpacing needs no output.
    if ((LineSpacing1 != 0) || (LineSpacing != LineSpacing1)) {
      if (!WriteRtfControl (out, "sl", 1, 240+MulDiv(LineSpacing, 240, 100))) 
        return false;
      if (!WriteRtfControl (out, "slmult", 1, 1))
        return false;
    }
    else if (((SpaceBetween1 != 0) || (SpaceBetween  != SpaceBetween1)) 
    && !WriteRtfControl (out, "sl", 1, SpaceBetween))
      return false;
    // Flow 1 is left to right and 2 right to left; any other value writes nothing.
    if ((Flow1  != 1) || (Flow  != Flow1)) {
      if ((Flow == 2) && !WriteRtfControl (out, "rtlpar", 0, 0)) 
        return false;
      if ((Flow == 1) && !WriteRtfControl (out, "ltrpar", 0, 0)) 
        return false;
    }
    // 0xC03 covers the alignment bits. Right wins over center, center over justified; 0x800 with
    // 0x200000 gives distributed (\qd), otherwise justified.
    mask = 0xC03;
    if (True (OldFlags1 & 0x803) || ((OldFlags & mask) != (OldFlags1 & mask))) {
      if (True(OldFlags & 0x2))          WriteRtfControl (out, "qr", 0, 0);
      else if (True(OldFlags & 0x1))     WriteRtfControl (out, "qc", 0, 0);
      else if (True(OldFlags & 0x800)) {
        if (True(OldFlags & 0x200000))   WriteRtfControl (out, "qd", 0, 0);
        else                             WriteRtfControl (out, "qj", 0, 0);
      }
      else                               WriteRtfControl (out, "ql", 0, 0);
    }
    // Bit 0x4 is double spacing, written as \sl480\slmult1 (two 240-twip lines); \sl0 returns to
    // automatic spacing.
    if (((OldFlags & 0x4) != (OldFlags1 & 0x4))
    || (True(OldFlags1 & 0x4) && SpaceBetween==SpaceBetween1 && LineSpacing==LineSpacing1)) {
      if (True(OldFlags & 0x4)) {
        WriteRtfControl (out, "sl", 1, 480);
        if (!WriteRtfControl (out, "slmult", 1, 1)) 
          return false;
      }
      else 
        if (!WriteRtfControl (out, "sl", 1, 0))
          return false;
    }
    if (True(OldFlags & 0x100000))    WriteRtfControl (out, "contextualspace", 0, 0);
    if (True(OldFlags & 0x4000))      WriteRtfControl (out, "keep", 0, 0);
    if (True(OldFlags & 0x8000))      WriteRtfControl (out, "keepn", 0, 0);
    if (True(OldFlags & 0x20000))  {
      WriteRtfControl (out, "sb", 1, 100);
      // The flag is already set inside this branch, so the value is always 1; the same holds for
      // \saauto below.
      WriteRtfControl (out, "sbauto", 1, True (OldFlags & 0x20000) ? 1 : 0);
    }
    if (True(OldFlags & 0x40000)) {
      WriteRtfControl (out, "sa", 1, 100);
      WriteRtfControl (out, "saauto", 1, True (OldFlags & 0x40000) ? 1 : 0);
    }
    if (True(PFlags & 0x20))              WriteRtfControl (out, "widctlpar", 0, 0);
    if (True(PFlags & 0x200))             WriteRtfControl (out, "nosnaplinegrid", 0, 0);
    if (True(PFlags & 0x10))              WriteRtfControl (out, "ssparnw", 0, 0);
    if (True(PFlags & 0x40))              WriteRtfControl (out, "pagebb", 0, 0);
    if (((shading != shading1) || (shading1 != 0)) && !WriteRtfControl (out, "shading", 1, shading))
      return false;
    // The background goes out as an index into the output color table. A color missing from the
    // table falls back to index 0.
    if (!IsSameColor(e.PfmtId[OldTrackId].BkColor, e.PfmtId[PfId].BkColor) || !IsSameColor(e.PfmtId[PfId].BkColor, CLR_WHITE)) {
      for (i=0; (i<out.TotalColors && !IsSameColor (out.color[i].color, e.PfmtId[OldTrackId].BkColor)); i++);
      if (i==out.TotalColors)   i=0;
      if (!WriteRtfControl (out, "cbpat", 1, i)) 
        return false;
    }
    // Closes the group opened at the start.
    if (!EndRtfGroup (out)) 
      return false;
    return (true);
  }

  /**
   * Writes the drawing object for a paragraph frame: the \do form when TerFlags5 bit 0x20 is set,
   * otherwise a \shp shape. Groups opened for the shape, and for text-box text, are still open on
   * return.
   */
  boolean WriteRtfDoInfo (CTc.ClsRtfOut out, int FrameId, int ParaFlags, int PfId) {
    CTc.ClsParaFrame frame;
    int ShapeType, ZOrder;
    boolean PoshWritten, PosRelhWritten, PosRelvWritten;

    PoshWritten = PosRelhWritten = PosRelvWritten = false;
    // Keep-with-next is written only for line or rectangle frames whose paragraph asks for it.
    if (True (e.ParaFrame[FrameId].flags & 0x300) && True(ParaFlags & 0x8000))
      WriteRtfControl (out, "keepn", 0, 0);
    FlushRtfLine (out);
    if (True (e.TerFlags5 & 0x20)) {
      if (!BeginRtfGroup (out)) 
        return false;
      if (!WriteRtfControl (out, "do", 0, 0)) 
        return false;
      // Horizontally, bit 0x1 anchors to the page, else the margin. Vertically, 0x20 anchors to
      // the page, 0x40 to the margin, and neither to the paragraph.
      if (False (e.ParaFrame[FrameId].flags & 0x1)  && !WriteRtfControl (out, "dobxmargin", 0, 0))
        return false;
      if (True (e.ParaFrame[FrameId].flags & 0x1)  && !WriteRtfControl (out, "dobxpage", 0, 0)) 
        return false;
      if (False (e.ParaFrame[FrameId].flags & 0x60) && !WriteRtfControl (out, "dobypara", 0, 0))
        return false;
      if (True (e.ParaFrame[FrameId].flags & 0x40)  && !WriteRtfControl (out, "dobymargin", 0, 0)) 
        return false;
      if (True (e.ParaFrame[FrameId].flags & 0x20)  && !WriteRtfControl (out, "dobypage", 0, 0))
        return false;
      // Negative z-orders are clamped to 0 for \dodhgt, while the \shp path omits \shpz instead.
      ZOrder = e.ParaFrame[FrameId].ZOrder;
      if (ZOrder < 0)
        ZOrder = 0;
      if (!WriteRtfControl (out, "dodhgt", 1, ZOrder)) 
        return false;
      // Text box: the {\dptxbxtext group stays open so the frame text can follow.
      if (True (e.ParaFrame[FrameId].flags & 0x80)) {
        if (!WriteRtfControl (out, "dptxbx", 0, 0)) 
          return false;
        if (!WriteRtfControl (out, "dptxbxmar", 1, e.ParaFrame[FrameId].margin)) 
          return false;
        // TextAngle 90 and 270 select the two vertical flows; any other angle writes neither.
        if ((e.ParaFrame[FrameId].TextAngle==90 ) && !WriteRtfControl (out, "dptxbtlr", 0, 0))  
          return false;
        if ((e.ParaFrame[FrameId].TextAngle==270) && !WriteRtfControl (out, "dptxtbrl", 0, 0))  
          return false;
        if (!BeginRtfGroup (out)) 
          return false;
        if (!WriteRtfControl (out, "dptxbxtext", 0, 0))
          return false;
      }
      else {
        if (True (e.ParaFrame[FrameId].flags & 0x100)) {
          if (!WriteRtfControl (out, "dpline", 0, 0))
            return false;
          WritePfObjectTail (out, PfId);
        }
        else if (True (e.ParaFrame[FrameId].flags & 0x200)) {
          if (!WriteRtfControl (out, "dprect", 0, 0))   
            return false;
          WritePfObjectTail (out, PfId);
        }
      }
    }
    else {
      frame = e.ParaFrame[FrameId];
      WriteRtfControl (out, "pard", 0, 0);
      FlushRtfLine (out);
      if (!BeginRtfGroup (out)) 
        return false;
      if (!WriteRtfControl (out, "shp", 0, 0)) 
        return false;
      if (!BeginRtfGroup (out)) 
        return false;
      if (!WriteRtfControl (out, "*", 0, 0)) 
        return false;
      if (!WriteRtfControl (out, "shpinst", 0, 0)) 
        return false;
      // Bounds are written as edges: x 1440 with width 2880 gives \shpleft1440 and \shpright4320.
      // The top comes from ParaY.
      if (!WriteRtfControl (out, "shpleft", 1, frame.x)) 
        return false;
      if (!WriteRtfControl (out, "shpright", 1, frame.x+frame.width))    
        return false;
      if (!WriteRtfControl (out, "shptop", 1, frame.ParaY)) 
        return false;
      if (!WriteRtfControl (out, "shpbottom", 1, frame.ParaY+frame.height)) 
        return false;
      if (!WriteRtfControl (out, "shpbxmarg", 0, 0))   
        return false;
      if (True (frame.flags & 0x80000) && !WriteRtfControl (out, "shpbxignore", 0, 0)) 
        return false;
      if (True (frame.flags & 0x40)) {
        if (!WriteRtfControl (out, "shpbymargin", 0, 0)) 
          return false;
        if (!WriteRtfControl (out, "shpbxignore", 0, 0)) 
          return false;
        if (!WriteRtfShapeProp2 (out, "posrelv", 0)) 
          return false;
      }
      if (True (frame.flags & 0x20) && !WriteRtfControl (out, "shpbypage", 0, 0)) 
        return false;
      if (False (frame.flags & 0x60) && !WriteRtfControl (out, "shpbypara", 0, 0))
        return false;
      if (True (frame.flags & 0x100000) && !WriteRtfControl(out, "shpbyignore",0,0)) 
          return false;
      // Wrap mode: a line always gets 3 (none); flags2 0x10000 gives 1 (top and bottom); otherwise
      // 0x2000 gives 1, 0x4000 gives 3, and neither gives 2, or 4 when flags2 0x1000000 is set.
      if (True (frame.flags & 0x100)) {
        if (!WriteRtfControl(out, "shpwr",1,3))    
          return false;
        if (!WriteRtfControl(out, "shpwrk",1,0))   
          return false;
      }
      else if (True (frame.flags2 & 0x10000)) 
        WriteRtfControl(out, "shpwr", 1, 1);
      else {
        if (True (frame.flags & 0x2000)) {
          if (!WriteRtfControl (out, "shpwr", 1, 1)) 
            return false;
        }
        if (True (frame.flags & 0x4000) && !WriteRtfControl (out, "shpwr", 1, 3)) 
          return false;
        if (False (frame.flags & 0x6000)) {
          if (!WriteRtfControl (out, "shpwr", 1, True (frame.flags2 & 0x1000000) ? 4 : 2)) 
            return false;
          if (!WriteRtfControl (out, "shpwrk", 1, 0)) 
            return false;
        }
      }
      if (frame.ZOrder >= 0 && !WriteRtfControl (out, "shpz", 1, frame.ZOrder)) 
        return false;
      // \shplid is written only for frames linked to a previous or next one.
      if (frame.NextId>0 || frame.PrevId>0) 
        WriteRtfControl (out, "shplid", 1, frame.ShapeId);
      if (True(frame.flags2 & 0x2000000) && !WriteRtfShapeProp(out, "fBehindDocument", "1")) 
        return false;
      // A line takes precedence over a rectangle when both bits are set.
      if      (True (frame.flags & 0x100))    ShapeType = 20;  // line
      else if (True (frame.flags & 0x200))    ShapeType = 1;   // rectangle
      else                                    ShapeType = 202; // text box
      if (!WriteRtfShapeProp (out, "shapeType", IntToStr(ShapeType))) 
        return false;
      // Records which position properties were written, so the watermark block below adds its
      // centered-on-margin defaults only for the missing ones.
      if (True (frame.flags & 0x80000)) {  // absolute horizontal position
        if (False (frame.flags & 0xc)) {
          if (!WriteRtfShapeProp2 (out, "posh", 0))  // not aligned
            return false;
          PoshWritten = true;
        }
        if (True (frame.flags & 0x1)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",1)) 
            return false;  
        }
        else if (True (frame.flags2 & 0x8000000)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",5)) 
            return false;
        }
        else if (True (frame.flags & 0x40000000)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",2)) 
            return false;      
        }
        else if (True (frame.flags & 0x20000000)) {
          if (!WriteRtfShapeProp2 (out,"posrelh",3)) 
            return false;        
        }
        else {
          if (!WriteRtfShapeProp2 (out,"posrelh",0)) 
            return false;  
        }
        PosRelhWritten = true;
      }
      if (True (frame.flags & 0x100000)) {  // absolute vertical position
        if (!WriteRtfShapeProp2 (out, "posv", 0)) 
          return false;
        if (True (frame.flags2 & 0x20000000)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 5)) 
            return false; 
        }
        else if (True (frame.flags & 0x20)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 1)) 
            return false; 
        }
        else if (True (frame.flags & 0x40)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 0)) 
            return false;
        }
        else if (True (frame.flags & 0x10000000)) {
          if (!WriteRtfShapeProp2 (out, "posrelv", 3)) 
            return false;
        }
        else {
          if (!WriteRtfShapeProp2 (out, "posrelv", 2)) 
            return false;
        }
        PosRelvWritten = true;
      }
      if (!WriteRtfShapeProp (out, "dxWrapDistLeft", IntToStr(TwipsToEmu(frame.DistFromTextLeft)))) 
        return false;
      if (!WriteRtfShapeProp (out, "dxWrapDistRight", IntToStr(TwipsToEmu(frame.DistFromTextRight)))) 
        return false;
      if (!WriteRtfShapeProp (out, "dyWrapDistTop", IntToStr(TwipsToEmu(frame.DistFromTextTop)))) 
        return false;
      if (!WriteRtfShapeProp (out, "dyWrapDistBot", IntToStr(TwipsToEmu(frame.DistFromTextBot)))) 
        return false;
      // A frame counts as a watermark when it is the watermark frame or carries 0x400000. Contrast
      // and brightness are written only when watermark image attributes exist.
      if ((FrameId == e.WmParaFID) || True (frame.flags & 0x400000)) {
        if (e.WmImageAttr != null) { // act like a watermark
          if (!WriteRtfShapeProp (out, "pictureContrast", "19661")) 
            return false;
          if (!WriteRtfShapeProp (out, "pictureBrightness", "22938")) 
            return false;
        }
        if (!WriteRtfShapeProp (out, "wzName", (FrameId==e.WmParaFID) ? "TerPictureWatermark" : "WordPictureWatermark3"))   
          return false;
        if (!PoshWritten && !WriteRtfShapeProp (out,   "posh", "2"))      
          return false; // centered
        if (!PosRelhWritten && !WriteRtfShapeProp (out, "posrelh", "0"))  // margin
          return false;
        if (!PosRelvWritten && !WriteRtfShapeProp (out, "posrelv", "0"))   // margin
          return false;
      }
      if (ShapeType == 20) {  // Line
        if (True (frame.flags & 0x40000) && !WriteRtfShapeProp (out, "fLine", "0")) 
          return false;
        if (True (frame.flags2 & 0x4) && !WriteRtfShapeProp (out, "fFlipH", "1")) 
          return false;
        if (True (frame.flags2 & 0x8) && !WriteRtfShapeProp (out, "fFlipV", "1")) 
          return false;
        if (True (frame.flags2 & 0x2)  && !WriteRtfShapeProp (out, "lineStartArrowhead", "1")) 
          return false;
        if (True (frame.flags2 & 0x1) && !WriteRtfShapeProp (out, "lineEndArrowhead", "1")) 
          return false;
      }
      else 
        if (!WriteRtfShapeProp (out, "fLine", IntToStr(True (frame.flags & 0x400) && (frame.LineWdth>0) ? 1 : 0))) 
          return false;
      if (True (frame.flags & 0x1000000) && !WriteRtfShapeProp (out, "fLayoutInCell", "1")) 
        return false;
      // Line width and color go out for every line shape, and for other shapes only with border
      // bit 0x400. fLine above is 1 only when 0x400 is set and the width is positive.
      if ((ShapeType==20 || True (frame.flags & 0x400))) {
        if (!WriteRtfShapeProp (out, "lineWidth", IntToStr(TwipsToEmu(frame.LineWdth)))) 
          return false;
        if (!WriteRtfShapeProp (out, "lineColor", IntToStr(ToColorRef (frame.LineColor)))) 
          return false;
        if (True (frame.flags & 0x800)) {
          if (!WriteRtfShapeProp (out, "lineDashing", "6")) 
            return false;
        }
        // Opacity is stored one-based so 0 means unset; a stored n becomes (n-1)*256, e.g. 129
        // gives 32768.
        if ((frame.LineOpacity > 0) && !WriteRtfShapeProp (out, "lineOpacity", IntToStr((frame.LineOpacity-1)*256))) 
          return false;
      }
      // Overlap is turned off only when flags2 0x80000 is set and flags 0x200000 is not.
      if (True (frame.flags2 & 0x80000) && False (frame.flags & 0x200000)) {
        if (!WriteRtfShapeProp2 (out, "fAllowOverlap", 0)) 
          return false;
      }
      if (ShapeType==202 || ShapeType==1) {
        // A zero FillPattern makes the shape unfilled; fillColor is written only for positive
        // patterns.
        if (!WriteRtfShapeProp (out, "fFilled", IntToStr((e.ParaFrame[FrameId].FillPattern == 0) ? 0 : 1))) 
          return false;
        if ((e.ParaFrame[FrameId].FillPattern > 0) && !WriteRtfShapeProp (out, "fillColor", 
          IntToStr(ToColorRef(frame.BackColor)))) 
            return false;
        if ((frame.FillOpacity>0) && !WriteRtfShapeProp (out, "fillOpacity", IntToStr((frame.FillOpacity-1)*256))) 
          return false;
      }
      if (ShapeType == 202) {  // text box: text margins and text group
        // TextAngle 90 maps to flow 2, any other non-zero angle to 1.
        if ((e.ParaFrame[FrameId].TextAngle != 0) && !WriteRtfShapeProp (out, "txflTextFlow", IntToStr((e.ParaFrame[FrameId].TextAngle==90) ? 2 : 1))) 
          return false;
        // One margin value is used for all four text insets.
        String margin = IntToStr(TwipsToEmu(frame.margin));
        if (!WriteRtfShapeProp (out, "dxTextLeft", margin)) 
          return false;
        if (!WriteRtfShapeProp (out, "dxTextRight", margin)) 
          return false;
        if (!WriteRtfShapeProp (out, "dyTextTop", margin)) 
          return false;
        if (!WriteRtfShapeProp (out, "dyTextBottom", margin)) 
          return false;
        if (!BeginRtfGroup (out)) 
          return false;
        if (!WriteRtfControl (out, "shptxt", 0, 0)) 
          return false;
        // Text box: the {\shptxt group stays open and out flag 0x8000 is set; lines and rectangles
        // get WritePfObjectTail instead.
        out.flags |= 0x8000;
      }
      else WritePfObjectTail (out, PfId);
    }    
    return (true);
  }
	// writing of rich text format (rtf)

	boolean OldWriteRtfDoInfo(CTc.ClsRtfOut out, int frame, int flag, int tail_frame)
	{
		// keepn is written only for a line or rectangle frame (0x300) when the caller sets 0x8000.
		if (True(e.ParaFrame[frame].flags & 0x300) && True(flag & 0x8000))
			WriteRtfControl(out, "keepn", 0, 0);
		FlushRtfLine(out);
		// This opens the drawing-object group. It stays open after return and is closed by
		// WritePfObjectTail.
		if (!BeginRtfGroup(out))
			return false;
		if (!WriteRtfControl(out, "do", 0, 0))
			return false;
		// 0x1: x relative to the page
		if (False(e.ParaFrame[frame].flags & 1) && !WriteRtfControl(out, "dobxmargin", 0, 0))
			return false;
		if (True(e.ParaFrame[frame].flags & 1) && !WriteRtfControl(out, "dobxpage", 0, 0))
			return false;
		// 0x40: y relative to the margin, 0x20: y relative to the page
		if (False(e.ParaFrame[frame].flags & 0x60) && !WriteRtfControl(out, "dobypara", 0, 0))
			return false;
		if (True(e.ParaFrame[frame].flags & 0x40) && !WriteRtfControl(out, "dobymargin", 0, 0))
			return false;
		if (True(e.ParaFrame[frame].flags & 0x20) && !WriteRtfControl(out, "dobypage", 0, 0))
			return false;
		// A negative ZOrder is written as 0.
		int z = e.ParaFrame[frame].ZOrder;
		if (z < 0)
			z = 0;
		if (!WriteRtfControl(out, "dodhgt", 1, z))
			return false;
		// 0x80: text box, 0x100: line, 0x200: rectangle
		if (True(e.ParaFrame[frame].flags & 0x80))
		{
			if (!WriteRtfControl(out, "dptxbx", 0, 0))
				return false;
			if (!WriteRtfControl(out, "dptxbxmar", 1, e.ParaFrame[frame].margin))
				return false;
			// Only 90 and 270 produce a direction keyword. Any other angle writes none.
			if (e.ParaFrame[frame].TextAngle == 90 && !WriteRtfControl(out, "dptxbtlr", 0, 0))
				return false;
			if (e.ParaFrame[frame].TextAngle == 270 && !WriteRtfControl(out, "dptxtbrl", 0, 0))
				return false;

			// The dptxbxtext group is left open for the box contents. WritePfObjectTail closes it
			// when the frame has 0x80.
			if (!BeginRtfGroup(out))
				return false;
			if (!WriteRtfControl(out, "dptxbxtext", 0, 0))
				return false;
		} else if (True(e.ParaFrame[frame].flags & 0x100))
		{
			if (!WriteRtfControl(out, "dpline", 0, 0))
				return false;
			// A line or rectangle has no contents, so its tail is written at once.
			WritePfObjectTail(out, tail_frame);
		} else if (True(e.ParaFrame[frame].flags & 0x200))
		{
			if (!WriteRtfControl(out, "dprect", 0, 0))
				return false;
			WritePfObjectTail(out, tail_frame);
		}
		return true;
	}
	boolean WriteRtfFrameInfo(CTc.ClsRtfOut out, int n) {
		// Frame 0 means the paragraph has no frame.
		if (n == 0)
			return true;
		if (True(e.ParaFrame[n].flags & 0x20) && !WriteRtfControl(out, "pvpg", 0, 0))
			return false;
		if (True(e.ParaFrame[n].flags & 0x40) && !WriteRtfControl(out, "pvmrg", 0, 0))
			return false;
		if (False(e.ParaFrame[n].flags & 0x60) && !WriteRtfControl(out, "pvpara", 0, 0))
			return false;

		// With bit 1 set, no horizontal reference keyword is written here.
		if (False(e.ParaFrame[n].flags & 1) && !WriteRtfControl(out, "phmrg", 0, 0))
			return false;

		if (!WriteRtfControl(out, "posx", 1, e.ParaFrame[n].x))
			return false;

		if (True(e.ParaFrame[n].flags & 0x2000000) && !WriteRtfControl(out, "posyc", 0, 0))
			return false;

		if (True(e.ParaFrame[n].flags2 & 0x10) && !WriteRtfControl(out, "posyb", 0, 0))
			return false;

		if (!WriteRtfControl(out, "posy", 1, e.ParaFrame[n].ParaY))
			return false;


		int h = e.ParaFrame[n].MinHeight;
		// a negative height is written as an exact height
		if (True(e.ParaFrame[n].flags & 0x4000000))
			h = -h;
		if (!WriteRtfControl(out, "absh", 1, h))
			return false;

		if (!WriteRtfControl(out, "absw", 1, e.ParaFrame[n].width))
			return false;

		// RTF takes one horizontal distance, so left and right are averaged with truncation. For
		// example, 100 and 300 give 200, and 101 and 0 give 50.
		if (!WriteRtfControl(out, "dxfrtext", 1, (e.ParaFrame[n].DistFromTextLeft + e.ParaFrame[n].DistFromTextRight) / 2))
			return false;

		if (!WriteRtfControl(out, "dfrmtxtx", 1, (e.ParaFrame[n].DistFromTextLeft + e.ParaFrame[n].DistFromTextRight) / 2))
			return false;

		if (!WriteRtfControl(out, "dfrmtxty", 1, (e.ParaFrame[n].DistFromTextTop + e.ParaFrame[n].DistFromTextBot) / 2))
			return false;

		if (True(e.ParaFrame[n].flags & 0x2000) && !WriteRtfControl(out, "nowrap", 0, 0))
			return false;

		if (True(e.ParaFrame[n].flags2 & 0x10000000) && !WriteRtfControl(out, "overlay", 0, 0))
			return false;


		if (True(e.ParaFrame[n].flags2 & 0x80000) && !WriteRtfControl(out, "absnoovrlp", 1, 1))
			return false;


		if (e.ParaFrame[n].TextAngle == 90 && !WriteRtfControl(out, "frmtxbtlr", 0, 0))
			return false;
		if (e.ParaFrame[n].TextAngle == 270 && !WriteRtfControl(out, "frmtxtblr", 0, 0))
			return false;

		return true;
	}

	boolean WriteRtfListtext(CTc.ClsRtfOut out, int n)
	{
		// An out-of-range line, or output with 0x10000 set in out.flags, writes nothing and still
		// counts as success.
		if (n < 0 || n >= e.TotalLines)
			return true;

		if (True(out.flags & 0x10000))
			return true;

		int pfmtId = e.text[n].pfmt;
		if (e.PfmtId[pfmtId].BltId == 0)
			return true;


		// Nothing is written unless the list text has a positive width and at least one character.
		if (!True(e.text[n].tabw) || e.text[n].tabw.ListTextWidth <= 0 || null==e.text[n].tabw.ListText || e.text[n].tabw.ListText.length()<=0)
			return true;

		// flush the pending line so the list text group starts on its own line
		FlushRtfLine(out);
		if (!BeginRtfGroup(out))
			return false;
		if (!WriteRtfControl(out, "listtext", 0, 0))
			return false;
		if (!WriteRtfControl(out, "pard", 0, 0))
			return false;
		if (!WriteRtfControl(out, "plain", 0, 0))
			return false;

		int f = e.text[n].tabw.ListFontId;
		// An unknown font id skips the font controls, and the text keeps the plain formatting.
		if (f >= 0 && f < e.TotalFonts)
		{
			if (!WriteRtfControl(out, "f", 1, e.TerFont[f].RtfIndex))
				return false;

			if (!WriteRtfControl(out, "fs", 1, e.TerFont[f].TwipsSize / 10))
				return false;
			if (!WriteRtfFontStyle(out, e.TerFont[f].style, 0))
				return false;
		}

		// a single symbol-font private-use character is written as its single-byte code

		boolean list_text_written = false;

		if (e.text[n].tabw.ListText.length() == 1) {
			char ch = e.text[n].tabw.ListText.toCharArray()[0];
		
			int alter = 0;

			// The short casts keep all 16 bits of a char, so each test is an exact match. Each
			// code maps to its low byte, e.g. 0xF0A7 becomes 0xA7. Any other single character
			// takes the normal path below.
			if ((short)ch == (short)0x0f0a7)
				alter = (int) 0xa7;
			else if ((short)ch == (short)0x0f0d8)
				alter = (int)0xd8;
			else if ((short)ch == (short)0x0f076)
				alter = (int)0x76;
			else if ((short)ch == (short)0x0f0b7)
				alter = (int)0xb7;
			else if ((short)ch == (short)0x0f0fc)
				alter = (int) 0xfc;
			else if ((short)ch == (short)0x0f071)
			alter = (int)0x71;
			if (0!=alter) {
				if (!WriteRtfText(out, CharToStr((char) alter) , 1))
					return false;
				list_text_written = true;
			}
		}
		// the normal situation (not a special character list text)

		if (!list_text_written && !WriteRtfText(out, e.text[n].tabw.ListText, e.text[n].tabw.ListText.length()))
			return false;
		if (!WriteRtfControl(out, "tab", 0, 20))
			return false;
		if (!EndRtfGroup(out))
			return false;
		// Flushed again so the paragraph text that follows starts on a new line.
		FlushRtfLine(out);

		return true;
	}

	/**
	 * This is the same as WriteRtfListtext, but with the pntext keyword and without flushing the
	 * line before or after.
	 */
	boolean WriteRtfPntext(CTc.ClsRtfOut out, int n) {
		if (n < 0 || n >= e.TotalLines)
			return true;

		if (True(out.flags & 0x10000))
			return true;

		int pfmtId = e.text[n].pfmt;
		if (e.PfmtId[pfmtId].BltId == 0)
			return true;


		if (!True(e.text[n].tabw) || e.text[n].tabw.ListTextWidth <= 0 || null==e.text[n].tabw.ListText || e.text[n].tabw.ListText.length()<=0)
			return true;

		if (!BeginRtfGroup(out))
			return false;
		if (!WriteRtfControl(out, "pntext", 0, 0))
			return false;
		if (!WriteRtfControl(out, "pard", 0, 0))
			return false;
		if (!WriteRtfControl(out, "plain", 0, 0))
			return false;

		int f = e.text[n].tabw.ListFontId;
		if (f >= 0 && f < e.TotalFonts)
		{
			if (!WriteRtfControl(out, "f", 1, e.TerFont[f].RtfIndex))
				return false;

			if (!WriteRtfControl(out, "fs", 1, e.TerFont[f].TwipsSize / 10))
				return false;
			if (!WriteRtfFontStyle(out, e.TerFont[f].style, 0))
				return false;
		}

		// a single symbol-font private-use character is written as its single-byte code

		boolean list_text_written = false;

		if (e.text[n].tabw.ListText.length() == 1) {
			char ch = e.text[n].tabw.ListText.toCharArray()[0];
			int alter = 0;

			if ((short)ch == (short)0x0f0a7)
				alter = (int)0xa7;
			else if ((short)ch == (short)0x0f0d8)
				alter = (int)0xd8;
			else if ((short)ch == (short)0x0f076)
				alter = (int)0x76;
			else if ((short)ch == (short)0x0f0b7)
				alter = (int)0xb7;
			else if ((short)ch == (short)0x0f0fc)
				alter = (int)0xfc;
			else if ((short)ch == (short)0x0f071)
				alter = (int)0x71;
			if (0!=alter) {
				if (!WriteRtfText(out, CharToStr((char)alter), 1))
					return false;
				list_text_written = true;
			}
		}
			

		// the normal situation (not a special character list text)

		if (!list_text_written && !WriteRtfText(out, e.text[n].tabw.ListText, e.text[n].tabw.ListText.length()))
			return false;

		if (!WriteRtfControl(out, "tab", 0, 20))
			return false;
		if (!EndRtfGroup(out))
			return false;

		return true;
	}

	boolean WriteRtfBullet(CTc.ClsRtfOut out, int bid, int temp)
	{
		int i;
		String bull_fnt_name = "";
		boolean pn_continuous = false;
		int write_ls_above_pnlevel = 0;

		boolean is_bullet = e.TerBlt[bid].IsBullet;

		// the bullet that carries the list properties
		int effective_bid = GetEffectiveBltId(bid);

		// an effective bullet that belongs to no list override
		boolean writing_override = (effective_bid > 0 && e.TerBlt[effective_bid].ls == 0);

		// A numbered bullet still counts as a bullet when its list level has numbering type 23.
		if (!is_bullet && e.TerBlt[effective_bid].ls > 0) {
			new CTc.ClsListLevel().init();
			// numbering type 23 is a bullet
			if (GetListLevelPtr(e.TerBlt[effective_bid].ls, e.TerBlt[effective_bid].lvl).NumType == 23)
				is_bullet = true;
		}


		// The old-style pn group is written unless TerFlags7 has 0x40000, except for a bullet that
		// belongs to no list override.
		boolean write_pn_group = False(e.TerFlags7 & 0x40000) || writing_override;
		if (write_pn_group) {
			if (!BeginRtfGroup(out))
				return false;
			if (!WriteRtfControl(out, "*", 0, 0))
				return false;
			if (!WriteRtfControl(out, "pn", 0, 0))
				return false;

			// A continuation level suppresses every level keyword below.
			if (True(e.TerBlt[effective_bid].flags & 1)) {
				if (!WriteRtfControl(out, "pnlvlcont", 0, 0))
					return false;
				pn_continuous = true;
			}
		
			if (is_bullet) {
				if (!pn_continuous && !WriteRtfControl(out, "pnlvlblt", 0, 0))
					return false;
			} else
			{
				// Levels 0 and 10 are both written as the body level.
				if (e.TerBlt[effective_bid].level == 0 || e.TerBlt[effective_bid].level == 10)
				{
					if (!pn_continuous && !WriteRtfControl(out, "pnlvlbody", 0, 0))
						return false;
				} else if (!pn_continuous && !WriteRtfControl(out, "pnlvl", 1, e.TerBlt[effective_bid].level))
					return false;

				// A start of 0 is written as 1.
				if (!WriteRtfControl(out, "pnstart", 1, (e.TerBlt[effective_bid].start == 0) ? 1 : e.TerBlt[effective_bid].start))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 1 && !WriteRtfControl(out, "pnucltr", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 2 && !WriteRtfControl(out, "pnlcltr", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 3 && !WriteRtfControl(out, "pnucrm", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 4 && !WriteRtfControl(out, "pnlcrm", 0, 0))
					return false;

				if (e.TerBlt[effective_bid].NumberType == 0 && !WriteRtfControl(out, "pndec", 0, 0))
					return false;

				if (e.TotalListOr > 1) {
					int lsa = e.TerBlt[effective_bid].ls;
					if (lsa > 0) {
						if (!WriteRtfControl(out, "ls", 1, out.XlateLs[lsa]))
							return false;
						if (!WriteRtfControl(out, "ilvl", 1, e.TerBlt[effective_bid].lvl))
							return false;
						write_ls_above_pnlevel = 1;
					}
				}
			}

			if (e.TotalListOr > 1) {
				int lsa = e.TerBlt[effective_bid].ls;
				if (lsa > 0) {
					if (!WriteRtfControl(out, "ls", 1, out.XlateLs[lsa]))
						return false;
					if (!WriteRtfControl(out, "ilvl", 1, e.TerBlt[effective_bid].lvl))
						return false;
					write_ls_above_pnlevel = 1;
				}
			}


			if (!WriteRtfControl(out, "pnhang", 0, 0))
				return false;

			if (is_bullet) {
				int use_bull_fnt = 0;
				if (e.TerBlt[effective_bid].font == 1)
					bull_fnt_name = "Symbol";
				else if (e.TerBlt[effective_bid].font == 2)
					bull_fnt_name = "Wingdings";

				// This finds the first in-use font without style 0x80 whose typeface equals the
				// bullet font name. If none matches, font index 0 is used.
				for (i = 0; i < e.TotalFonts && !(e.TerFont[i].InUse && False(e.TerFont[i].style & 0x80) && bull_fnt_name.equals(e.TerFont[i].TypeFace)); i++)
					;
				if (i < e.TotalFonts)
					use_bull_fnt = i;

				if (!WriteRtfControl(out, "pnf", 1, e.TerFont[use_bull_fnt].RtfIndex))
					return false;

				if (!BeginRtfGroup(out))
					return false;
				if (!WriteRtfControl(out, "pntxtb", 0, 0))
					return false;

				// A bullet character of '\0' is written as U+00B7.
				char ch = (e.TerBlt[effective_bid].BulletChar == '\0') ? '\u00b7' : e.TerBlt[effective_bid].BulletChar;
				if (!PutRtfSpecChar(out, ch))
					return false;
				if (!EndRtfGroup(out))
					return false;

			} else
			{
				if (e.TerBlt[effective_bid].BefText.length() > 0)
				{
					if (!BeginRtfGroup(out))
						return false;
					if (!WriteRtfControl(out, "pntxtb", 0, 0))
						return false;
					// WritingControl is set only while the text before the number is written, and
					// is reset right after.
					out.WritingControl = true;
					WriteRtfText(out, e.TerBlt[effective_bid].BefText, e.TerBlt[effective_bid].BefText.length());
					out.WritingControl = false;
					if (!EndRtfGroup(out))
						return false;
				}

				// When no character follows the number, '.' is used.
				char ch = e.TerBlt[effective_bid].AftChar;
				if (ch == '\0')
					ch = '.';

				if (!BeginRtfGroup(out))
					return false;
				if (!WriteRtfControl(out, "pntxta", 0, 0))
					return false;

				if (!PutRtfSpecChar(out, ch))
					return false;
				if (!EndRtfGroup(out))
					return false;
			}
			if (!EndRtfGroup(out))
				return false;
		}

		// The list override and level also go outside the pn group, translated through
		// out.XlateLs, whenever more than one override exists.
		if (write_ls_above_pnlevel != 0 || e.TotalListOr > 1) {
			int lsa = e.TerBlt[effective_bid].ls;
			if (lsa > 0) {
				if (!WriteRtfControl(out, "ls", 1, out.XlateLs[lsa]))
					return false;
				if (!WriteRtfControl(out, "ilvl", 1, e.TerBlt[effective_bid].lvl))
					return false;
			}
		}
		return true;
	}

	/**
	 * Writes nothing when frame is 0 or negative. It closes the groups that OldWriteRtfDoInfo left
	 * open. A text box (0x80) owns one extra inner group, so that group is closed first.
	 */
	boolean WritePfObjectTail(CTc.ClsRtfOut out, int frame)
	{
		String s;
		if (frame <= 0)
			return true;

		// When bit 0x20 of TerFlags5 is clear, no geometry is written and only the open groups are
		// closed.
		if (False(e.TerFlags5 & 0x20))
		{
			if (True(e.ParaFrame[frame].flags & 0x80) && !EndRtfGroup(out))
				return false;
			if (!EndRtfGroup(out))
				return false;

			if (!EndRtfGroup(out))
				return false;
			FlushRtfLine(out);
			return true;
		}

		if (True(e.ParaFrame[frame].flags & 0x80) && !EndRtfGroup(out))
			return false;

		int bot, right, x, y;
		if (True(e.ParaFrame[frame].flags & 0x100))
		{
			x = e.ParaFrame[frame].x;
			y = e.ParaFrame[frame].ParaY;
			right = x + e.ParaFrame[frame].width;
			bot = y + e.ParaFrame[frame].height;
			// flipped horizontally
			if (True(e.ParaFrame[frame].flags2 & 4))
			{
				// right must be read from e.CrInt straight after this SwapInts call, so keep the
				// two lines together. The same applies to y and bot below.
				x = SwapInts(x, right);
				right = e.CrInt;
			}
			// flipped vertically
			if (True(e.ParaFrame[frame].flags2 & 8))
			{
				y = SwapInts(y, bot);
				bot = e.CrInt;
			}
			// A line writes its start point and then its end point, so the dpptx/dppty pair
			// appears twice.
			if (!WriteRtfControl(out, "dpptx", 1, x))
				return false;

			if (!WriteRtfControl(out, "dppty", 1, y))
				return false;

			if (!WriteRtfControl(out, "dpptx", 1, right))
				return false;

			if (!WriteRtfControl(out, "dppty", 1, bot))
				return false;
		}
		if (!WriteRtfControl(out, "dpx", 1, e.ParaFrame[frame].x))
			return false;

		if (!WriteRtfControl(out, "dpy", 1, e.ParaFrame[frame].ParaY))
			return false;

		if (!WriteRtfControl(out, "dpxsize", 1, e.ParaFrame[frame].width))
			return false;

		// A MinHeight of 0 falls back to the real height.
		int min_height_or_height = e.ParaFrame[frame].MinHeight;
		if (0==min_height_or_height)
			min_height_or_height = e.ParaFrame[frame].height;
		if (!WriteRtfControl(out, "dpysize", 1, min_height_or_height))
			return false;

		if (True(e.ParaFrame[frame].flags & 0x400))
		{
			if (True(e.ParaFrame[frame].flags & 0x800))
			{
				s = "dplinedot";
			}
			else
			{
				s = "dplinesolid";
			}
			if (!WriteRtfControl(out, s, 0, 0))
				return false;
		} else
		{
			if (!WriteRtfControl(out, "dplinehollow", 0, 0))
				return false;
		}

		if (!WriteRtfControl(out, "dplinecor", 1, e.ParaFrame[frame].LineColor.getRed()))
			return false;

		if (!WriteRtfControl(out, "dplinecog", 1, e.ParaFrame[frame].LineColor.getGreen()))
			return false;

		if (!WriteRtfControl(out, "dplinecob", 1, e.ParaFrame[frame].LineColor.getBlue()))
			return false;

		if (!WriteRtfControl(out, "dplinew", 1, e.ParaFrame[frame].LineWdth))
			return false;

		if (!WriteRtfControl(out, "dpfillbgcr", 1, e.ParaFrame[frame].BackColor.getRed()))
			return false;

		if (!WriteRtfControl(out, "dpfillbgcg", 1, e.ParaFrame[frame].BackColor.getGreen()))
			return false;

		if (!WriteRtfControl(out, "dpfillbgcb", 1, e.ParaFrame[frame].BackColor.getBlue()))
			return false;

		if (!WriteRtfControl(out, "dpfillpat", 1, e.ParaFrame[frame].FillPattern))
			return false;
		if (!EndRtfGroup(out))
			return false;
		FlushRtfLine(out);
		return true;
	}

	/**
	 * Writes the row definition (trowd through the last cellx) for the row of EndCell, or for the
	 * row of tmpCell when EndCell is 0, which marks a nested row. Returns false when a write
	 * fails. Returns true without writing when a top-level row repeats the previous row's format.
	 */
	boolean
		WriteRtfRow( CTc.ClsRtfOut out, int EndCell, int tmpCell, int nestLevel, int ch )
	{
		int i, NewRow, OldRow, Cnxt, Cp, row;
		int x;
		boolean Found;
		int LastCellNotWritten;
		int LastCell;

		row = e.cell[EndCell].row;

		// a zero end cell marks a nested table row
		LastCellNotWritten = ( EndCell == 0 ) ? 1 : 0;

		if ( LastCellNotWritten != 0 )
		{
			// A nested row goes into two groups. The outer group is closed after the nonesttables
			// group and the inner one after nestrow, so their order must match the two EndRtfGroup
			// calls below.
			FlushRtfLine( out );

			// nested table
			if ( !BeginRtfGroup(out) )  return  false;
			if ( !BeginRtfGroup(out) )  return  false;
			// The "*" control has to come first in its group, before the nesttableprops
			// destination.
			if ( !WriteRtfControl( out, "*", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "nesttableprops", 0, 0. ) )
				return  false;

			NewRow = e.cell[tmpCell].row;
		}
		else
		{
			OldRow = e.TableRow[row].PrevRow;

			// a row with the same format as the previous row is not written again
			if ( OldRow >= 0 && e.cell[tmpCell].level <= e.RtfInitLevel
					   && !True(out.flags&0x10) && !out.TblHilight
					   && e.TableRow[OldRow].flags == e.TableRow[row].flags
					   && !True(e.TableRow[row].flags&4)
					   && e.TableRow[OldRow].CellMargin == e.TableRow[row].CellMargin
					   && e.TableRow[OldRow].indent == e.TableRow[row].indent
					   && e.TableRow[OldRow].AddedIndent == e.TableRow[row].AddedIndent
					   && e.TableRow[OldRow].MinHeight == e.TableRow[row].MinHeight
					   && e.TableRow[OldRow].FixWidth == e.TableRow[row].FixWidth
					   && e.TableRow[OldRow].border == e.TableRow[row].border
					   && e.TableRow[OldRow].flow == e.TableRow[row].flow
					   && e.TableRow[OldRow].LeftPad == e.TableRow[row].LeftPad
					   && e.TableRow[OldRow].RightPad == e.TableRow[row].RightPad
					   && e.TableRow[OldRow].TopPad == e.TableRow[row].TopPad
					   && e.TableRow[OldRow].BotPad == e.TableRow[row].BotPad
					   && e.TableRow[OldRow].id == e.TableRow[row].id )
			{
				// Walk the cell lists of both rows in step. Any difference breaks out and the full
				// row is written.
				Cnxt = e.TableRow[row].FirstCell;

				CellLoop:
				for ( Cp = e.TableRow[OldRow].FirstCell; ; )
				{
					// The current row's cells are used up. The format is reused only if the
					// previous row's cells ended at the same point.
					if ( Cnxt <= 0 )
					{
						if ( Cp > 0 )  break;	// previous row has more cells

						// same format as the previous row: nothing to write
						if ( nestLevel == e.RtfInitLevel )  e.RtfInTable = true;

						return  true;
					}

					if ( Cp < 0 || e.cell[Cp].x != e.cell[Cnxt].x
							 || e.cell[Cp].width != e.cell[Cnxt].width
							 || e.cell[Cp].border != e.cell[Cnxt].border
							 || e.cell[Cp].shading != e.cell[Cnxt].shading
							 || ! IsSameColor( e.cell[Cp].BackColor, e.cell[Cnxt].BackColor )
							 || e.cell[Cp].RowSpan != e.cell[Cnxt].RowSpan
							 || e.cell[Cp].ColSpan != e.cell[Cnxt].ColSpan
							 || e.cell[Cp].TextAngle != e.cell[Cnxt].TextAngle
							 || e.cell[Cp].LeftPad != e.cell[Cnxt].LeftPad
							 || e.cell[Cp].RightPad != e.cell[Cnxt].RightPad
							 || e.cell[Cp].TopPad != e.cell[Cnxt].TopPad
							 || e.cell[Cp].BotPad != e.cell[Cnxt].BotPad
							 || e.cell[Cp].margin != e.cell[Cnxt].margin
							 || (e.cell[Cp].flags&0x43010) != (e.cell[Cnxt].flags&0x43010) )
					{
						break;	// not same row format
					}

					// if borders are different, then not same format
					if ( True(e.cell[Cnxt].border) )
					{
						// Border widths and colors are compared only when the current cell has a
						// border.
						for ( i=0; i < 4; ++i )
						{
							if ( e.cell[Cp].BorderWidth[i] != e.cell[Cnxt].BorderWidth[i]
									   || !IsSameColor(e.cell[Cp].BorderColor[i], e.cell[Cnxt].BorderColor[i]) )
							{
								break CellLoop;
							}
						}
					}

					Cnxt = e.cell[Cnxt].NextCell;
					Cp = e.cell[Cp].NextCell;
				}
			}

			NewRow = row;
		}

		// flush the current line before a top level row
		if ( LastCellNotWritten == 0 )
		{
			// A nested row already flushed the line above, so only a top-level row flushes here.
			FlushRtfLine( out );
		}

		// START WRITING THE ACTUAL ROW INFORMATION
		if ( !WriteRtfControl( out, "trowd", 0, 0. ) )
			return  false;

		if ( True(e.TableRow[NewRow].flags&1) )
		{
			if ( !WriteRtfControl( out, "trqc", 0, 0. ) )	// Center Row
				return  false;
		}
		else if ( True(e.TableRow[NewRow].flags&2) )
		{
			if ( !WriteRtfControl( out, "trqr", 0, 0. ) )	// Right Row (versus Left)
				return  false;
		}

		if ( !WriteRtfControl( out, "trgaph", 1, e.TableRow[NewRow].CellMargin ) )
			return  false;

		// Mark the last row when this row carries the flag or the next row carries flag 0x8000.
		if ( True(e.TableRow[NewRow].flags&0x400000) )
			WriteRtfControl( out, "lastrow", 0, 0. );
		else if ( e.TableRow[NewRow].NextRow > 0 )
		{
			int NextRow = e.TableRow[NewRow].NextRow;

			if ( True(e.TableRow[NextRow].flags&0x8000) )
				WriteRtfControl( out, "lastrow", 0, 0. );
		}

		if ( e.TableRow[NewRow].FixWidth > 0 )
		{
			// fixed width table
			if ( !WriteRtfControl( out, "trftsWidth", 1, 3. ) )
				return  false;
			if ( !WriteRtfControl( out, "trwWidth", 1, e.TableRow[NewRow].FixWidth ) )
				return  false;
		}

		if ( False(e.TerFlags10&0x800)
			   && True(e.TableRow[NewRow].flags&0x180000) )		// autofit
		{
			// Width type 1 (auto) is written only when no fixed width type was written above. This
			// keeps a row from getting two width types.
			if ( e.TableRow[NewRow].FixWidth == 0			// not written yet
				   && !WriteRtfControl( out, "trftsWidth", 1, 1. ) )
					return  false;

			if ( !WriteRtfControl( out, "trautofit", 1, 1. ) )
				return  false;

		}

		// i keeps the cell spacing for the trspd values below.
		if ( (i = GetCellSpacing( e.TableRow[NewRow].FirstCell )) > 0 )
		{
			// table borders used with cell spacing
			FlushRtfLine( out );

			if ( e.TableRow[NewRow].BorderWidth[0] > 0 )		// top
			{
				if ( !WriteRtfControl( out, "trbrdrt", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[0] ) )
					return  false;

				// Find the border color in the output color table. If it is missing, index 0 is
				// used.
				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[0]) )  break;

				if ( x == out.TotalColors )  x = 0;	// not found

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			if ( e.TableRow[NewRow].BorderWidth[1] > 0 )		// bot
			{
				if ( !WriteRtfControl( out, "trbrdrb", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[1] ) )
					return  false;

				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[1]) )  break;

				if ( x == out.TotalColors )  x = 0;

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			if ( e.TableRow[NewRow].BorderWidth[2] > 0 )		// left
			{
				if ( !WriteRtfControl( out, "trbrdrl", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[2] ) )
					return  false;

				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[2]) )  break;

				if ( x == out.TotalColors )  x = 0;

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			if ( e.TableRow[NewRow].BorderWidth[3] > 0 )		// right
			{
				if ( !WriteRtfControl( out, "trbrdrr", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdroutset", 0, 0. ) )  return  false;
				if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[3] ) )
					return  false;

				for ( x=0; x < out.TotalColors; ++x )
					if ( IsSameColor(out.color[x].color, e.TableRow[NewRow].BorderColor[3]) )  break;

				if ( x == out.TotalColors )  x = 0;

				if ( !WriteRtfControl( out, "brdrcf", 1, x ) )  return  false;
			}

			FlushRtfLine( out );

			// half of the cell spacing on each side
			if ( !WriteRtfControl( out, "trspdt", 1, i /2) ) return  false;
			if ( !WriteRtfControl( out, "trspdb", 1, i /2) ) return  false;
			if ( !WriteRtfControl( out, "trspdl", 1, i /2) ) return  false;
			if ( !WriteRtfControl( out, "trspdr", 1, i /2) ) return  false;

			// spacing units
			if ( !WriteRtfControl( out, "trspdft", 1, 3. ) )	return  false;
			if ( !WriteRtfControl( out, "trspdfb", 1, 3. ) )	return  false;
			if ( !WriteRtfControl( out, "trspdfl", 1, 3. ) )	return  false;
			if ( !WriteRtfControl( out, "trspdfr", 1, 3. ) )	return  false;

			FlushRtfLine( out );
		}

		// A negative pad means unset. If any pad is set, all four are written and unset ones
		// become 0. Otherwise only left and right are written, using the cell margin.
		if ( (e.TableRow[NewRow].LeftPad >= 0
				   || e.TableRow[NewRow].RightPad >= 0
				   || e.TableRow[NewRow].TopPad >= 0
				   || e.TableRow[NewRow].BotPad >= 0) ? true : false )
		{
			if ( !WriteRtfControl( out, "trpaddl", 1,
					   e.TableRow[NewRow].LeftPad >= 0 ? e.TableRow[NewRow].LeftPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddfl", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddr", 1,
					   e.TableRow[NewRow].RightPad >= 0 ? e.TableRow[NewRow].RightPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddfr", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddt", 1,
					   e.TableRow[NewRow].TopPad >= 0 ? e.TableRow[NewRow].TopPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddft", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddb", 1,
					   e.TableRow[NewRow].BotPad >= 0 ? e.TableRow[NewRow].BotPad : 0. ) )
			   return  false;
			if ( !WriteRtfControl( out, "trpaddfb", 1, 3. ) )
				return  false;
		}
		else
		{
			if ( !WriteRtfControl( out, "trpaddl", 1, e.TableRow[NewRow].CellMargin ) )
				return  false;
			if ( !WriteRtfControl( out, "trpaddfl", 1, 3. ) )
				return  false;

			if ( !WriteRtfControl( out, "trpaddr", 1, e.TableRow[NewRow].CellMargin ) )
				return  false;
			if ( !WriteRtfControl( out, "trpaddfr", 1, 3. ) )
				return  false;
		}

		// The left edge excludes AddedIndent. An indent of 900 with AddedIndent 180 writes 720.
		if ( !WriteRtfControl( out, "trleft", 1, e.TableRow[NewRow].indent -
														   e.TableRow[NewRow].AddedIndent ) )
		  return  false;

		// For type 3 the indent includes the left padding, or the cell margin when no padding is
		// set. An indent of 720 with LeftPad -1 and CellMargin 108 writes 828.
		if ( e.TableRow[NewRow].TblIndType == 3 )
		{
			int indR = e.TableRow[NewRow].indent;
		
			if ( e.TableRow[NewRow].LeftPad >= 0 )
				indR += e.TableRow[NewRow].LeftPad;
			else
				indR += e.TableRow[NewRow].CellMargin;

			if ( !WriteRtfControl( out, "tblindtype", 1, e.TableRow[NewRow].TblIndType ) )
				return  false;
			if ( !WriteRtfControl( out, "tblind", 1, indR ) )
				return  false;
		}

		if ( e.TableRow[NewRow].MinHeight != 0 )
		{
			// minimum height of row
			if ( !WriteRtfControl( out, "trrh", 1, e.TableRow[NewRow].MinHeight ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].flags&4) )
			if ( !WriteRtfControl( out, "trhdr", 0, 0. ) )		// repeat as 1st row
				return  false;

		if ( True(e.TableRow[NewRow].flags&0x2000) )
			if ( !WriteRtfControl( out, "trkeep", 0, 0. ) )		// keep rows on same page
				return  false;

		if ( e.TableRow[NewRow].id != 0 )
			if ( !WriteRtfControl( out, "sstrid", 1, e.TableRow[NewRow].id ) )
				return  false;

		// row borders
		if ( True(e.TableRow[NewRow].border&1) )		// top border
		{
			if ( !WriteRtfControl( out, "trbrdrt", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[0] ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].border&2) )		// bot border
		{
			if ( !WriteRtfControl( out, "trbrdrb", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[1] ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].border&4) )		// left border
		{
			if ( !WriteRtfControl( out, "trbrdrl", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[2] ) )
				return  false;
		}

		if ( True(e.TableRow[NewRow].border&8) )		// right border
		{
			if ( !WriteRtfControl( out, "trbrdrr", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrs", 0, 0. ) )  return  false;
			if ( !WriteRtfControl( out, "brdrw", 1, e.TableRow[NewRow].BorderWidth[3] ) )
				return  false;
		}

		if ( e.TableRow[NewRow].flow == 2 )
			if ( !WriteRtfControl( out, "rtlrow", 0, 0. ) )
				return  false;

		if ( e.TableRow[NewRow].flow == 1 )
			if ( !WriteRtfControl( out, "ltrrow", 0, 0. ) )
				return  false;

		// if we are hilighting only the current row 
		Found = false;
		LastCell = 0;

		if ( out.output >= 2 && e.HilightType != 0 )
		{
			// look for the last row marker of this row within the hilight
			int bScanned;
			
			// Scan back from the end of the highlight for a row-end marker (flag 0x10000000) on
			// this row. If none matches, the loop stops at HilightBegRow and that line's cid is
			// used.
			for ( bScanned=e.HilightEndRow; bScanned > e.HilightBegRow; --bScanned )
			{
				if ( False(e.text[bScanned].flags&0x10000000) )  continue;
				if ( e.cell[e.text[bScanned].cid].row == NewRow )  break;
			}
			LastCell = e.text[bScanned].cid;
		}

		// write each cell on the row
		for ( Cnxt = e.TableRow[NewRow].FirstCell, x = e.TableRow[NewRow].indent;
						  Cnxt > 0;  Cnxt = e.cell[Cnxt].NextCell )
		{
			// start writing from beginning of hilight with tbl hilight flag
			if ( !Found )
				if ( out.TblHilight )
					Found = True(e.cell[Cnxt].flags&0x800);
				else
					Found = true;

			// only write the cells that are hilighted
			if ( Found )
			{
				// Under a table highlight, writing stops at the first cell past the highlighted
				// run.
				if ( out.TblHilight )
					if ( False(e.cell[Cnxt].flags&0x800) )  break;

				// Each cell's x is swapped for a running edge that starts at the row indent, so
				// cellx follows the cell widths. With indent 100 and widths 1000 and 2000, the
				// second cell gets x 1100 and cellx 3100. The stored x is restored after the
				// write.
				i = e.cell[Cnxt].x;
				e.cell[Cnxt].x = x;
				x += e.cell[Cnxt].width;

				WriteRtfCell( out, Cnxt );

				e.cell[Cnxt].x = i;
			}

			// LastCell stays 0 when nothing is highlighted. Because the loop needs Cnxt > 0, it
			// never matches then and the whole row is written.
			if ( Cnxt == LastCell )  break;		// finished with hilight row
		}

		if ( LastCellNotWritten != 0 )	// end current table
		{
			// was the end of the nested row hidden?
			if ( ch >= 0 && e.text[ch].len > 0 )
			{
				// If the last character of line ch is hidden, nestrow is written hidden too.
				i = GetCurCfmt( ch,  e.text[ch].len-1 );
				
				if ( True(e.TerFont[i].style&0x40) )
					WriteRtfControl( out, "v", 0, 0. );
			}

			// insert NestRow:
			if ( !WriteRtfControl( out, "nestrow", 0, 0. ) )
				return  false;

			if ( !EndRtfGroup(out) )  return  false;		// end row

			WriteRtfNoNestGroup( out );

			if ( !EndRtfGroup(out) )  return  false;		// end table

			FlushRtfLine( out );
		}

		// Clear bit 16 (0x10), which blocks row reuse in the test above.
		out.flags = ResetUintFlag( out.flags, 16 );

		// at the init level we are now inside a table
		if ( nestLevel == e.RtfInitLevel )  e.RtfInTable = true;

		return  true;
	}

	/**
	 * Writes {\nonesttables\par} after a nested row. A reader that ignores nested tables sees a
	 * paragraph break instead. Returns false when a write fails.
	 */
	boolean
		WriteRtfNoNestGroup( CTc.ClsRtfOut out )
	{
		// write the nonesttables paragraph group
		if ( !BeginRtfGroup(out) )  return  false;

		if ( !WriteRtfControl( out, "nonesttables", 0, 0. ) )  return  false;

		if ( !WriteRtfControl( out, "par", 0, 0. ) )  return  false;

		if ( !EndRtfGroup(out) )  return  false;

		return true;
	}

	/**
	 * Writes one cell's properties ending in cellx. In horizontal-merge mode (TerFlags8 bit
	 * 0x800000) at the init level, a cell spanning columns is written as a clmgf cell followed by
	 * one clmrg cell for each extra column.
	 */
	boolean
		WriteRtfCell( CTc.ClsRtfOut out, int Cell )
	{
		int x, Row, ColSpan, Spanner, flags;

		Row = e.cell[Cell].row;
		flags = e.cell[Cell].flags;

		FlushRtfLine( out );

		// TAILOR CELL FORMAT
		if ( False(flags&0x13000) )
			if ( !WriteRtfControl( out, "clvertalt", 0, 0. ) )	// vert top
					return  false;

		// Top alignment is written only when none of flags 0x1000, 0x2000 or 0x10000 is set.
		if ( True(flags&0x1000) )
			if ( !WriteRtfControl( out, "clvertalc", 0, 0. ) )	// vert center
					return  false;

		if ( True(flags&0x2000) )
			if ( !WriteRtfControl( out, "clvertalb", 0, 0. ) )	// vert bottom
					return  false;

		if ( True(flags&0x10000) )
			if ( !WriteRtfControl( out, "ssclvertalbs", 0, 0. ) )
					return  false;

		if ( True(flags&0x40000) )
			if ( !WriteRtfControl( out, "clftsWidth", 1, 1. ) )	// auto fit
					return  false;

		// if the starting cell to span, then print vmerge tag
		if ( e.cell[Cell].RowSpan > 1 && False(flags&0x10) )
			if ( !WriteRtfControl( out, "clvmgf", 0, 0. ) )	// beg vmerge
					return  false;

		// A covered cell continues the vertical merge only while its spanning cell still spans
		// more than one row.
		if ( True(flags&0x10) )
		{
			Spanner = e.CellAux[Cell].SpanningCell;

			if ( Spanner > 0 && e.cell[Spanner].RowSpan > 1	)
				if ( !WriteRtfControl( out, "clvmrg", 0, 0. ) )	// vert merge
						return  false;
		}

		// The init level uses merged cells. Nested levels write the span count instead.
		if ( True(e.TerFlags8&0x800000) && e.cell[Cell].ColSpan > 1 )
		{
			// horizontal merge at the init level, column span otherwise
			if ( e.cell[Cell].level == e.RtfInitLevel )
				if ( !WriteRtfControl( out, "clmgf", 0, 0. ) )
					return  false;

			if ( e.cell[Cell].level != e.RtfInitLevel )
				 if ( !WriteRtfControl( out, "sscolspan", 1, e.cell[Cell].ColSpan) )
					return  false;
		}

		// write cell borders
		if ( !WriteRtfCellBorder( out, Cell ) )
			return  false;


		// clshdng is in hundredths of a percent, so a shading of 25 writes 2500.
		if ( e.cell[Cell].shading > 0 )		// shading percent
			if ( !WriteRtfControl( out, "clshdng", 1, e.cell[Cell].shading *100) )
					return  false;

		if ( ! IsSameColor(e.cell[Cell].BackColor, CLR_WHITE) || e.cell[Cell].ParentCell > 0
				   || True(e.cell[Cell].flags&0x4000) )
		{
			Color color = e.cell[Cell].BackColor;

			// The search starts at 1 because entry 0 is the auto color. Black with no exact match
			// falls back to the auto entry. Any other color with no match falls back to entry 0.
			for ( x=1;	/* skip auto */
					  x < out.TotalColors && !IsSameColor(out.color[x].color, color);  ++x )  ;

			// no match for black: look for the auto color
			if ( x == out.TotalColors && IsSameColor(color, CLR_BLACK) )
				for ( x=0; x < out.TotalColors &&
										 !IsSameColor(out.color[x].color, CLR_AUTO); ++x )  ;

			if ( x == out.TotalColors )  x = 0;		// no match - use the first entry

			if ( !WriteRtfControl( out, "clcbpat", 1, x ) )
					return  false;
		}

		// TAILOR THE TEXT FORMAT - ESPECIALLY CELL MARGIN
		// note that the padding has the same name backward in a word doc
		if ( e.cell[Cell].LeftPad >= 0 )
		{
			// The top and left keywords are swapped on purpose. Keep LeftPad on clpadt and TopPad
			// on clpadl.
			if ( !WriteRtfControl( out, "clpadt", 1, e.cell[Cell].LeftPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadft", 1, 3. ) )
					return  false;
		}

		if ( e.cell[Cell].RightPad >= 0 )
		{
			if ( !WriteRtfControl( out, "clpadr", 1, e.cell[Cell].RightPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadfr", 1, 3. ) )
					return  false;
		}

		if ( e.cell[Cell].TopPad >= 0 )
		{
			if ( !WriteRtfControl( out, "clpadl", 1, e.cell[Cell].TopPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadfl", 1, 3. ) )
					return  false;
		}

		if ( e.cell[Cell].BotPad >= 0 )
		{
			if ( !WriteRtfControl( out, "clpadb", 1, e.cell[Cell].BotPad ) )
					return  false;

			if ( !WriteRtfControl( out, "clpadfb", 1, 3. ) )
					return  false;
		}

		// 90 writes bottom-to-top text and 270 writes top-to-bottom text. Other angles write
		// nothing.
		if ( e.cell[Cell].TextAngle == 90 )
			if ( !WriteRtfControl( out, "cltxbtlr", 0, 0. ) )
					return  false;

		if ( e.cell[Cell].TextAngle == 270 )
			if ( !WriteRtfControl( out, "cltxtbrl", 0, 0. ) )
					return  false;

		// SPECIFY THE RIGHT EDGE OF THE CELL
		x = e.cell[Cell].x + e.cell[Cell].width;
		ColSpan = e.cell[Cell].ColSpan;

		// The first cell is narrowed by two margins for each extra column, and each clmrg cell
		// adds them back, so the last one ends at the true right edge. With x 1000, width 3000,
		// ColSpan 3 and margin 108: 3568, then 3784, then 4000.
		if ( True(e.TerFlags8&0x800000) && ColSpan > 1
				   && e.cell[Cell].level == e.RtfInitLevel )
		{
			// leave room for the cell margins of the merged columns
			x -= 2*e.TableRow[Row].CellMargin*(ColSpan-1);
		}

		if ( !WriteRtfControl( out, "cellx", 1, x ) )
			return  false;

		FlushRtfLine( out );
		
		if ( True(e.TerFlags8&0x800000) && e.cell[Cell].level == e.RtfInitLevel )
		{
			// write a merged cell for each additional spanned column
			for ( ; ColSpan > 1; --ColSpan )
			{
				WriteRtfControl( out, "clmrg", 0, 0. ); // horiz merge

				if ( !WriteRtfCellBorder( out, Cell ) )
					return  false;

				x += 2*e.TableRow[Row].CellMargin;

				if ( !WriteRtfControl( out, "cellx", 1, x ) )
					return  false;
			}
		}

		FlushRtfLine( out );

		return  true;
	}
  
  /**
   * Writes the border keywords for cell n in the order top, bottom, left, right. Colors are looked
   * up in out.color, so the color table from WriteRtfColor must already be built and
   * out.TotalColors set. Returns false only when a write fails.
   */
  boolean WriteRtfCellBorder (CTc.ClsRtfOut out, int n) {
    boolean ret;
    int border, i, color_id, last_color_id;
    Color color, last_color;

    // Caches the last color found, so sides that share a color skip the table scan. The -1 is
    // never written because last_color starts as auto, and auto colors never reach the lookup.
    last_color_id = -1;
    last_color = CLR_AUTO;
    color_id = 0;

    for (i=0; i<4; i++) {
      border = e.cell[n].BorderWidth[i];
      // Border bits 1, 2, 4 and 8 turn on the top, bottom, left and right sides. A side whose bit
      // is clear counts as width 0 even if BorderWidth is set.
      if (i == 0 && False(e.cell[n].border & 1))
        border = 0;
      if (i == 1 && False(e.cell[n].border & 2))
        border = 0;
      if (i == 2 && False(e.cell[n].border & 4))
        border = 0;
      if (i == 3 && False(e.cell[n].border & 8))
        border = 0;
      // A side with width 0 but a non-auto color still gets its side keyword and brdrcf, just
      // without brdrs and brdrw.
      if (border != 0 || !IsSameColor (e.cell[n].BorderColor[i], CLR_AUTO)) {
        // clbrdrt,clbrdrb,clbrdrl,clbrdrr
        if (i == 0) {
          if (!WriteRtfControl (out, "clbrdrt", 0, 0))
            return false;
          }
        else if (i == 1) {
          if (!WriteRtfControl (out, "clbrdrb", 0, 0))
            return false;
          }
        else if (i == 2) {
          if (!WriteRtfControl (out, "clbrdrl", 0, 0))
            return false;
          }
        else if (i == 3) {
          if (!WriteRtfControl (out, "clbrdrr", 0, 0))
            return false;
          }

        if (border > 0) {
          if (!WriteRtfControl (out, "brdrs", 0, 0))    // Single-thickness border
            return false;
          if (!WriteRtfControl (out, "brdrw", 1, border))
            return false;
          }

        if (!IsSameColor (color =  e.cell[n].BorderColor[i], CLR_AUTO)) {
          if (IsSameColor (color, last_color))
            color_id = last_color_id;
          else {
            for (color_id=0; color_id<out.TotalColors; color_id++) {
              if (IsSameColor (out.color[color_id].color, color))
                break;
              }
            // A color missing from the table falls back to index 0, the auto entry, rather than an
            // index past the end.
            if (color_id == out.TotalColors)
              color_id = 0;
            last_color = color;
            last_color_id = color_id;
            }
          if (!WriteRtfControl (out, "brdrcf", 1, color_id))
            return false;
          }
        }
      }

    ret = true;

    return ret;
  }

  /**
   * Writes the font table. Index 0 is always the default font, and every in-use font and style
   * gets an RtfIndex into the table.
   */
  boolean WriteRtfFont (CTc.ClsRtfOut out) {
    boolean ret;
    int i, j, font_id, font_family, CharSet;
    String face, FontFace, RtfFontFmtString;

    ret = false;

    face = "Times New Roman";
    RtfFontFmtString = "roman";
    CharSet = 0;

    if (e.RtfDefFont.length() > 0) {
      face = e.RtfDefFont;
      RtfFontFmtString = e.RtfDefFontFamily;
      CharSet = e.RtfDefCharSet;
      }
    else {
      face = e.TerFont[0].TypeFace;
      // Family codes 16, 32, 48, 64 and 80 map to roman, swiss, modern, script and decor. Any
      // other value, including 0, maps to nil.
      if (e.TerFont[0].FontFamily == 16)
        RtfFontFmtString = "roman";
      else if (e.TerFont[0].FontFamily == 32)
        RtfFontFmtString = "swiss";
      else if (e.TerFont[0].FontFamily == 48)
        RtfFontFmtString = "modern";
      else if (e.TerFont[0].FontFamily == 64)
        RtfFontFmtString = "script";
      else if (e.TerFont[0].FontFamily == 80)
        RtfFontFmtString = "decor";
      else
        RtfFontFmtString = "nil";
      CharSet = e.TerFont[0].CharSet;
      }

    if (!WriteRtfControl (out, "deff", 1, 0))
      return false;
    FlushRtfLine (out);

    // A paragraph format with flag 8 needs the Symbol and Wingdings fonts.
    for (j=0; j<e.TotalPfmts; j++) {
      if (True(e.PfmtId[j].flags & 8))
        break;
      }

    // Symbol and Wingdings are added before the table is written, so they get table entries and
    // RtfIndex values in the loop below.
    if (j < e.TotalPfmts) {
      for (i=0; i<e.TotalFonts; i++) {
        if (e.TerFont[i].InUse && e.TerFont[i].TypeFace == "Symbol")
          break;
        }
      if (i == e.TotalFonts) {
        GetNewFont (e.TerGr, 0, "Symbol", 12, 0,
            CLR_BLACK, CLR_WHITE, CLR_AUTO, 0, 0, 0,
            1, 0, 0, 0, 0, null, 0, 1, 0, 0);
        }
      for (i=0; i<e.TotalFonts; i++) {
        if (e.TerFont[i].InUse && e.TerFont[i].TypeFace == "Wingdings")
          break;
        }
      if (i == e.TotalFonts) {
        GetNewFont (e.TerGr, 0, "Wingdings", 12, 0,
            CLR_BLACK, CLR_WHITE, CLR_AUTO, 0, 0, 0,
            1, 0, 0, 0, 0, null, 0, 1, 0, 0);
        }
      }

    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "fonttbl", 0, 0))
      return false;

    font_id = 0;
    WriteRtfOneFont (out, font_id, face, RtfFontFmtString, CharSet);
    font_id++;

    for (j=0; j<e.TotalFonts; j++) {
      // Fonts not in use, and fonts with style bit 0x80, point at the default entry 0 and get no
      // entry of their own.
      if (!e.TerFont[j].InUse || True(e.TerFont[j].style & 0x80)) {
        e.TerFont[j].RtfIndex = 0;
        continue;
        }

      // Fonts with the same face, family and charset share one entry. The earlier font already has
      // its RtfIndex set, because fonts are handled in index order.
      for (i=0; i<j; i++) {
        if (e.TerFont[i].TypeFace == e.TerFont[j].TypeFace &&
            e.TerFont[i].FontFamily == e.TerFont[j].FontFamily &&
            e.TerFont[i].CharSet == e.TerFont[j].CharSet)
          break;
        }
      if (i < j) { // This font is already in list.
        e.TerFont[j].RtfIndex = e.TerFont[i].RtfIndex;
        continue;
        }
      // A font with the default face and charset reuses entry 0, whatever its family.
      if (e.TerFont[j].TypeFace == face && e.TerFont[j].CharSet == CharSet) { // Use default font face and charset.
        e.TerFont[j].RtfIndex = 0;
        continue;
        }

      FontFace = e.TerFont[j].TypeFace;
      font_family = e.TerFont[j].FontFamily;
      if (font_family == 16)
        RtfFontFmtString = "roman";
      else if (font_family == 32)
        RtfFontFmtString = "swiss";
      else if (font_family == 48)
        RtfFontFmtString = "modern";
      else if (font_family == 64)
        RtfFontFmtString = "script";
      else if (font_family == 80)
        RtfFontFmtString = "decor";
      else
        RtfFontFmtString = "nil";
      WriteRtfOneFont (out, font_id, FontFace, RtfFontFmtString, e.TerFont[j].CharSet);
      e.TerFont[j].RtfIndex = font_id;
      font_id++;
      // Cleared after each entry because WriteRtfOneFont sets it and returns with it still set.
      out.WritingControl = false;
      }

    for (j=0; j<e.TotalSID; j++) {
      e.StyleId[j].RtfIndex = 0;
      if (!e.StyleId[j].InUse || e.StyleId[j].TypeFace.length() == 0)
        continue;

      for (i=0; i<e.TotalFonts; i++) {
        // A style with family 0 matches a document font of that face with any family.
        if (e.TerFont[i].InUse && e.TerFont[i].TypeFace == e.StyleId[j].TypeFace &&
            (e.TerFont[i].FontFamily == e.StyleId[j].FontFamily || e.StyleId[j].FontFamily == 0))
          break;
        }
      if (i < e.TotalFonts) { // This font is already in list.
        e.StyleId[j].RtfIndex = e.TerFont[i].RtfIndex;
        continue;
        }

      for (i=0; i<j; i++) {
        if (!e.StyleId[i].InUse)
          continue;
        if (e.StyleId[i].TypeFace == e.StyleId[j].TypeFace && e.StyleId[i].FontFamily == e.StyleId[j].FontFamily)
          break;
        }
      if (i < j) { // This font is already in list.
        e.StyleId[j].RtfIndex = e.StyleId[i].RtfIndex;
        continue;
        }
      FontFace = e.StyleId[j].TypeFace;
      font_family = e.StyleId[j].FontFamily;
      if (font_family == 16)
        RtfFontFmtString = "roman";
      else if (font_family == 32)
        RtfFontFmtString = "swiss";
      else if (font_family == 48)
        RtfFontFmtString = "modern";
      else if (font_family == 64)
        RtfFontFmtString = "script";
      else if (font_family == 80)
        RtfFontFmtString = "decor";
      else
        RtfFontFmtString = "nil";
      // Style-only fonts are written with charset 1, so fcharset is left out unless e.mbcs is set.
      WriteRtfOneFont (out, font_id, FontFace, RtfFontFmtString, 1);
      e.StyleId[j].RtfIndex = font_id;
      font_id++;
      out.WritingControl = false;
      }

    if (!EndRtfGroup (out))
      return false;

    FlushRtfLine (out);

    ret = true;

    return ret;
  }

  /**
   * Writes one group, roughly {\f<id>\f<family> \fcharset<n> <face>;}. The family part is skipped
   * when RtfFontFmtString is empty.
   */
  boolean WriteRtfOneFont (CTc.ClsRtfOut out, int id, String FontFace, String RtfFontFmtString,
      int CharSet) {
    boolean ret;

    ret = false;
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "f", 1, id))
      return false;

    out.WritingControl = true;
    if (RtfFontFmtString.length() > 0) {
      if (!PutRtfChar (out, '\\'))
        return false;
      if (!PutRtfChar (out, 'f'))
        return false;
      if (!WriteRtfText (out, RtfFontFmtString, RtfFontFmtString.length()))
        return false;
      if (!WriteRtfText (out, " ", 1))
        return false;
      }
    if (e.mbcs || CharSet != 1) /* Non-default character set. */
      if (!WriteRtfControl (out, "fcharset", 1, CharSet))
        return false;
    if (!WriteRtfText (out, FontFace, FontFace.length()))
      return false;
    if (!WriteRtfText (out, ";", 1))
      return false;
    if (!EndRtfGroup (out))
      return false;

    ret = true;

    return ret;
  }


  /**
   * Entry 0 is always auto and is written as a bare ";" unless one of the flags below is set.
   * Later entries are added only when no equal color is already in the table.
   */
  boolean WriteRtfColor (CTc.ClsRtfOut out) {    // Writes the color table.
    boolean ret;
    int i, end;
    int j, k, l;
    CTc.ClsRtfColor[] RtfColors;

    ret = false;
    FlushRtfLine (out);

    RtfColors = out.color;
    RtfColors[0].color = CLR_AUTO;
    end = 1;

    // The page background is added only when it is not white.
    if (!IsSameColor (e.PageBkColor, CLR_WHITE)) {
      if (!IsSameColor (RtfColors[0].color, e.PageBkColor)) {
        RtfColors[end].color = e.PageBkColor;
        end++;
        }
      }

    for (i=0; i<e.TotalFonts; i++) {
      for (j=0; j<end; j++) {
        if (IsSameColor (e.TerFont[i].TextColor, RtfColors[j].color))
          break;
        }
      // The growth check runs once per font, before the up to four colors that font can add. The
      // headroom of 10 covers them. For example, end 30 gives a new MaxRtfColors of 30 + 10 + 10 =
      // 50. The end < MaxRtfColors checks stop any write past the array.
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].TextColor;
        end++;
        }
      for (j=0; j<end; j++) {
        if (IsSameColor (e.TerFont[i].TextBkColor, RtfColors[j].color))
          break;
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].TextBkColor;
        end++;
        }
      for (j=0; j<end; j++) {
        if (e.TerFont[i].HilightColor == RtfColors[j].color)
          break;
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].HilightColor;
        end++;
        }
      for (j=0; j<end; j++) {
        if (IsSameColor (e.TerFont[i].UlineColor, RtfColors[j].color))
          break;
        }
      if (j == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerFont[i].UlineColor;
        end++;
        }
      }

    for (j=0; j<e.TotalSID; j++) {
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].TextColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].TextColor;
        end++;
        }
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].TextBkColor, RtfColors[i].color))
          break;
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].TextBkColor;
        end++;
        }
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].UlineColor, RtfColors[i].color))
          break;
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].UlineColor;
        end++;
        }
      for (i=0; i<end; i++) {
        if (IsSameColor (e.StyleId[j].ParaBkColor, RtfColors[i].color))
          break;
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.StyleId[j].ParaBkColor;
        end++;
        }
      // Auto border colors are skipped, since index 0 already stands for auto.
      if (!IsSameColor (e.StyleId[j].ParaBorderColor, CLR_AUTO)) {
        for (i=0; i<end; i++) {
          if (IsSameColor (e.StyleId[j].ParaBorderColor, RtfColors[i].color))
            break;
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.StyleId[j].ParaBorderColor;
          end++;
          }
        }
      }

    for (j=0; j<e.TotalSects; j++) {
      // Sections with no border bits contribute no border color.
      if (False(e.TerSect[j].border))
        continue;

      for (i=0; i<end; i++) {
        if (IsSameColor (e.TerSect[j].BorderColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.TerSect[j].BorderColor;
        end++;
        }
      }

    for (j=0; j<e.TotalCells; j++) {
      if (!e.cell[j].InUse)
        continue;
      for (i=0; i<end; i++) {
        if (IsSameColor (e.cell[j].BackColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.cell[j].BackColor;
        end++;
        }

      for (k=0; k<4; k++) {
        // Only sides with a positive width and a non-auto color are added. This matches the sides
        // for which WriteRtfCellBorder can emit brdrcf after a brdrw.
        if (e.cell[j].BorderWidth[k] <= 0)
          continue;
        if (IsSameColor (e.cell[j].BorderColor[k], CLR_AUTO))
          continue;
        for (i=0; i<end; i++) {
          if (IsSameColor (e.cell[j].BorderColor[k], RtfColors[i].color))
            break;
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.cell[j].BorderColor[k];
          end++;
          }
        }
      }

    int _n_rows;
    // Row 0 is skipped, and so are rows without border arrays.
    for (_n_rows = 1; _n_rows<e.TotalTableRows; _n_rows++) {
      if (null == e.TableRow[_n_rows].BorderWidth || null == e.TableRow[_n_rows].BorderColor)
        continue;
      for (j=0; j<4; j++) {
        if (e.TableRow[_n_rows].BorderWidth[j] <= 0)
          continue;
        if (IsSameColor (e.TableRow[_n_rows].BorderColor[j], CLR_AUTO))
          continue;
        for (i=0; i<end; i++) {
          if (IsSameColor (e.TableRow[_n_rows].BorderColor[j], RtfColors[i].color))
            break;
          }
        if (end+10 >= e.MaxRtfColors) {
          e.MaxRtfColors = end + end / 3 + 10;
          RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.TableRow[_n_rows].BorderColor[j];
          end++;
          }
        }
      }

    for (k=0; k<e.TotalPfmts; k++) {
      j = k;
      for (i=0; i<end; i++) {
        if (IsSameColor (e.PfmtId[j].BkColor, RtfColors[i].color))
          break;
        }
      if (end+10 >= e.MaxRtfColors) {
        e.MaxRtfColors = end + end / 3 + 10;
        RtfColors = out.color = ReAlloc (RtfColors, e.MaxRtfColors);
        }
      if (i == end && end < e.MaxRtfColors) {
        RtfColors[end].color = e.PfmtId[j].BkColor;
        end++;
        }
      if (!IsSameColor (e.PfmtId[j].BorderColor, CLR_AUTO)) {
        for (i=0; i<end; i++) {
          if (IsSameColor (e.PfmtId[j].BorderColor, RtfColors[i].color))
            break;
          }
        if (i == end && end < e.MaxRtfColors) {
          RtfColors[end].color = e.PfmtId[j].BorderColor;
          end++;
          }
        }
      }

    // Set before the table is written. WriteRtfCellBorder scans only up to this count.
    out.TotalColors = end;

    // Output the color table.
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "colortbl", 0, 0))
      return false;
    for (i=0; i<end; i++) {
      // Entry 0 is written with its components only when output is 2 or more with TerFlags6 bit 4
      // clear, or when TerFlags2 bit 0x80000 is set. Otherwise it stays a bare ";".
      if (i > 0 || (out.output >= 2 && False(e.TerFlags6 & 4)) ||
          (True(e.TerFlags2 & 0x80000))) {
        // A null entry is written as black, and the table keeps black from then on.
        if (RtfColors[i].color == null)
          RtfColors[i].color = CLR_BLACK;
        j = RtfColors[i].color.getRed();
        k = RtfColors[i].color.getGreen();
        l = RtfColors[i].color.getBlue();
        // Auto has no RGB value of its own, so it is written as 0, 0, 0.
        if (IsSameColor (RtfColors[i].color, CLR_AUTO)) {
          j = k = l = 0;
          }
        if (!WriteRtfControl (out, "red", 1, j))
          return false;
        if (!WriteRtfControl (out, "green", 1, k))
          return false;
        if (!WriteRtfControl (out, "blue", 1, l))
          return false;
        }
      if (!WriteRtfText (out, ";", 1))
        return false;
      }
    if (!EndRtfGroup (out))
      return false;
    FlushRtfLine (out);

    ret = true;
    return ret;
  }

  boolean WriteRtfRev (CTc.ClsRtfOut out) {
    boolean ret;
    int i;
    String name;

    ret = false;
    // When output is 2 or more and change tracking is on, no revision table is written, and the
    // call still succeeds.
    if (out.output >= 2 && e.TrackChanges)
      return true;

    FlushRtfLine (out);
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "*", 0, 0))
      return false;
    if (!WriteRtfControl (out, "revtbl", 0, 0))
      return false;
    for (i=0; i<e.TotalReviewers; i++) {
      if (!BeginRtfGroup (out))
        return false;
      // A null or empty reviewer name is written as "Unknown", so every reviewer index keeps an
      // entry.
      name = (e.reviewer[i].name == null || e.reviewer[i].name.length() == 0) ? "Unknown" : e.reviewer[i].name;
      if (!WriteRtfText (out, name, name.length()))
        return false;
      if (!WriteRtfText (out, ";", 1))
        return false;
      if (!EndRtfGroup (out))
        return false;
      }
    if (!EndRtfGroup (out))
      return false;
    FlushRtfLine (out);
    ret = true;
    return ret;
  }

  boolean WriteRtfStylesheet (CTc.ClsRtfOut out) {
    boolean ret;
    int j;

    ret = false;

    FlushRtfLine (out);
    if (!BeginRtfGroup (out))
      return false;
    if (!WriteRtfControl (out, "stylesheet", 0, 0))
      return false;
    // Bit 0x10000 marks that the stylesheet is being written. It is cleared only on the success
    // path below.
    out.flags = out.flags | 0x10000;    // set while the stylesheet is written
    for (j=0; j<e.TotalSID; j++) {
      if (!e.StyleId[j].InUse)
        continue;

      if (!BeginRtfGroup (out))
        return false;

      if (e.StyleId[j].type == 1) {    // character style
        // The style's array index is used as its RTF style number. Unused slots leave gaps but
        // keep the numbers stable.
        if (!WriteRtfControl (out, "cs", 1, j))
          return false;
        if (!WriteRtfCharStyle (out, j))
          return false;
        }
      else {
        // Style 0 gets no \s, snext or outlinelevel keywords, so it is written as the default
        // paragraph style.
        if (j > 0 && !WriteRtfControl (out, "s", 1, j))
          return false;
        if (j > 0 && !WriteRtfControl (out, "snext", 1, e.StyleId[j].next))
          return false;
        // A negative OutlineLevel means no outline level, and the keyword is left out.
        if (j > 0 && e.StyleId[j].OutlineLevel >= 0 && !WriteRtfControl (out, "outlinelevel", 1, e.StyleId[j].OutlineLevel))
          return false;
        if (!WriteRtfCharStyle (out, j))
          return false;
        if (!WriteRtfParaStyle (out, j))
          return false;
        }
      if (True(e.StyleId[j].flags & 8))
        if (!WriteRtfControl (out, "contextualspace", 0, 0))
          return false;
      if (!WriteRtfText (out, e.StyleId[j].name, e.StyleId[j].name.length()))
        return false;
      if (!WriteRtfText (out, ";", 1))
        return false;

      if (!EndRtfGroup (out))
        return false;
      }

    out.flags = ResetUintFlag (out.flags, 0x10000);
    if (!EndRtfGroup (out))
      return false;
    FlushRtfLine (out);

    ret = true;
    return ret;
  }

  //**********************************************************************
  // WriteRtfCharStyle
  //**********************************************************************
  boolean WriteRtfCharStyle (CTc.ClsRtfOut out, int nsid)
   { int flags;

     // set the font id
     if (True (e.StyleId[nsid].CharMask & 0x1c01))
         if (!WriteRtfControl (out, "f", 1, e.StyleId[nsid].RtfIndex)) return (false);

     // set the font size
     if (True (e.StyleId[nsid].CharMask & 2))
         if (!WriteRtfControl
           (out, "fs", 1, e.StyleId[nsid].TwipsSize / 10)) return (false);

     // For each attribute listed in StyleMask, a set bit in style writes the bare control word
     // (on). A clear bit writes it with parameter 0, e.g. b0, which turns it off.
     flags = e.StyleId[nsid].style;

     // set bold formatting
     if (True (e.StyleId[nsid].StyleMask & 2))
      { if (!WriteRtfControl (out, "b", True (flags & 2) ? 0 : 1, 0))
         return (false);
      }

     // set underline formatting
     if (True (e.StyleId[nsid].StyleMask & 1))
      { if (!WriteRtfControl
           (out, "ul", True (flags & 1) ? 0 : 1, 0))
         return (false);
      }

     // set double underline formatting
     if (True (e.StyleId[nsid].StyleMask & 0x100))
      { if (!WriteRtfControl
           (out, "uldb", True (flags & 0x100) ? 0 : 1, 0))
         return (false);
      }

     // set dotted underlined formatting
     if (True (e.StyleId[nsid].StyleMask & 0x100000))
      { if (!WriteRtfControl
           (out, "uld", True (flags & 0x100000) ? 0 : 1, 0))
         return (false);
      }

     // set embossed formatting
     if (True (e.StyleId[nsid].StyleMask & 0x400000))
      { if (!WriteRtfControl
           (out, "embo", True (flags & 0x400000) ? 0 : 1, 0))
         return (false);
      }

     // set italic formatting
     if (True (e.StyleId[nsid].StyleMask & 4))
      { if (!WriteRtfControl (out, "i", True (flags & 4) ? 0 : 1, 0))
         return (false);
      }

     // set hidden formatting
     if (True (e.StyleId[nsid].StyleMask & 0x40))
      { if (!WriteRtfControl (out, "v", True (flags & 0x40) ? 0 : 1, 0))
         return (false);
      }

     // set strikethrough formatting
     if (True (e.StyleId[nsid].StyleMask & 8))
      { if (!WriteRtfControl (out, "strike", True (flags & 8) ? 0 : 1, 0))
         return (false);
      }

     // set double strikethrough formatting
     if (True (e.StyleId[nsid].StyleMask & 0x80000))
      { if (!WriteRtfControl (out, "striked", True (flags & 0x80000) ? 0 : 1, 0))
         return (false);
      }

     // set protected formatting
     if (True (e.StyleId[nsid].StyleMask & 0x200))
      { if (!WriteRtfControl (out, "protect", True (flags & 0x200) ? 0 : 1, 0))
         return (false);
      }

     // set superscript formatting
     if (True (e.StyleId[nsid].StyleMask & 0x10))
      { if (!WriteRtfControl (out, "super", True (flags & 0x10) ? 0 : 1, 0))
         return (false);
      }

     // set subscript formatting
     if (True (e.StyleId[nsid].StyleMask & 0x20))
      { if (!WriteRtfControl (out, "sub", True (flags & 0x20) ? 0 : 1, 0))
         return (false);
      }

     // set linked formatting
     if (True (e.StyleId[nsid].StyleMask & 0x4000))
      { if (!WriteRtfControl (out, "sshlink", True (flags & 0x4000) ? 0 : 1, 0))
         return (false);
      }

     // set caps formatting
     if (True (e.StyleId[nsid].StyleMask & 0x10000))
      { if (!WriteRtfControl (out, "caps", True (flags & 0x10000) ? 0 : 1, 0))
         return (false);
      }

     // set small caps formatting
     if (True (e.StyleId[nsid].StyleMask & 0x20000))
      { if (!WriteRtfControl (out, "scaps", True (flags & 0x20000) ? 0 : 1, 0))
         return (false);
      }

     // set text color
     if (True (e.StyleId[nsid].CharMask & 8))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
               e.StyleId[nsid].TextColor)) break;
        // An unmatched color falls back to index 0, the table's first (auto) entry, rather than
        // failing.
        if (index == out.TotalColors) index = 0;

        if (!WriteRtfControl (out, "cf", 1, index))
         return (false);
      }

     // set text bkcolor and highlight color
     if (True (e.StyleId[nsid].CharMask & 0x10))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
               e.StyleId[nsid].TextBkColor)) break;
        if (index == out.TotalColors) index = 0;

        if (!WriteRtfControl (out, "cb", 1, index))
         return (false);
        // The background index is written both as cb and as chcbpat, so a reader that honours only
        // one of them still gets the color.
        if (!WriteRtfControl (out, "chcbpat", 1, index))
         return (false);
      }

     // set underline color
     if (True (e.StyleId[nsid].CharMask & 0x80))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
               e.StyleId[nsid].UlineColor)) break;
        if (index == out.TotalColors) index = 0;

        if (!WriteRtfControl (out, "ulc", 1, index))
         return (false);
      }

     // set expand formatting
     if (True (e.StyleId[nsid].CharMask & 4))
      { if (!WriteRtfControl
            (out, "expnd", 1, e.StyleId[nsid].expand*4/20))
         return (false);
        if (!WriteRtfControl
            (out, "expndtw", 1, e.StyleId[nsid].expand))
         return (false);
      }

     // set scale formatting
     if (True (e.StyleId[nsid].CharMask & 0x200))
      { if (!WriteRtfControl
            (out, "charscalex", 1, e.StyleId[nsid].CharScaleX+100))
         return (false);
      }

     // set superscript/subscript
     if (True (e.StyleId[nsid].CharMask & 0x20))
      { int offset;

        offset = e.StyleId[nsid].offset;

        // A positive offset raises the text and anything else lowers it. The magnitude is doubled
        // because up and dn count half points.
        WriteRtfControl
           (out, offset > 0 ? "up" : "dn", 1, TwipsToPoints(Math.abs(offset)*2));
      }

     return (true);
   }


  //**********************************************************************
  // WriteRtfComments
  //**********************************************************************
  boolean WriteRtfComments (CTc.ClsRtfOut out,  boolean bmarks)
   { int i,len;
     String str;

     if (bmarks)
      { FlushRtfLine (out);

        // write out the comment start bookmarks
        for (i = 1; i < e.TotalStories; i++)
         { if (!e.story[i].InUse || e.story[i].type != 1
              || False (e.story[i].flags & 1)
              || True (e.story[i].flags & 0x100)) continue;

           // \*\atrfstart number
           if (!BeginRtfGroup (out)) return (false);
           // The leading \* lets readers that do not know the destination skip the whole group.
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atrfstart", 0, 0))
            return (false);
           str = IntToStr (e.story[i].RtfId);
           WriteRtfText (out, str, str.length());
           if (!EndRtfGroup (out)) return (false);

           // Bit 0x100 marks the start bookmark as written, so repeated calls emit it only once
           // per story.
           e.story[i].flags |= 0x100;
         }
      }
     else
      { FlushRtfLine (out);

        // write out the comment end bookmarks and the comment contents
        for (i = 1; i < e.TotalStories; i++)
         { if (!e.story[i].InUse || e.story[i].type != 1
              || False (e.story[i].flags & 2)
              || True (e.story[i].flags & 0x200)) continue;

           // \*\atrfend number
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atrfend", 0, 0))
            return (false);
           // The end bookmark and atnref reuse the start bookmark's RtfId; that shared number ties
           // the three together.
           str = IntToStr (e.story[i].RtfId);
           WriteRtfText (out, str, str.length());
           if (!EndRtfGroup (out)) return (false);

           // \*\atnid init
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atnid", 0, 0))
            return (false);

           // Empty initials or author still produce an empty group.
           if ((len=e.story[i].AuthorInit.length()) > 0)
              WriteRtfText (out, e.story[i].AuthorInit, len);

           if (!EndRtfGroup (out)) return (false);

           // \*\atnauthor name
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atnauthor", 0, 0))
            return (false);

           if ((len=e.story[i].author.length()) > 0)
              WriteRtfText (out, e.story[i].author, len);
           if (!EndRtfGroup (out)) return (false);

           // \chatn
           if (!WriteRtfControl (out, "chatn", 0, 0))
            return (false);

           // \*\annotation with \*\atnref number and \*\atndate date
           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "annotation", 0, 0))
            return (false);

           if (!BeginRtfGroup (out)) return (false);
           if (!WriteRtfControl (out, "*", 0, 0)) return (false);
           if (!WriteRtfControl (out, "atnref", 0, 0))
            return (false);
           str = IntToStr (e.story[i].RtfId);
           WriteRtfText (out, str, str.length());
           if (!EndRtfGroup (out)) return (false);

           // write the date as a packed bit value
           if (e.story[i].time != null)
            { int val;
              Date dt;
              int min,hr,day,mon,yr;

              // The Date getters work in the local time zone, so the packed value depends on where
              // the export runs.
              dt = e.story[i].time.dt;

              min = dt.getMinutes ();
              hr = dt.getHours ();
              day = dt.getDate ();
              mon = dt.getMonth () + 1;
              yr = dt.getYear () + 1900;

              val = 0;
              val = SetBitVal (val, 5, 6, min);
              val = SetBitVal (val, 10, 5, hr);
              val = SetBitVal (val, 15, 5, day);
              val = SetBitVal (val, 19, 4, mon);
              // The year is stored relative to 1900, so 2005 packs as 105.
              val = SetBitVal (val, 28, 9, yr-1900);

              if (!BeginRtfGroup (out)) return (false);
              if (!WriteRtfControl (out, "*", 0, 0)) return (false);
              if (!WriteRtfControl (out, "atndate", 0, 0))
               return (false);
              str = IntToStr (val);
              WriteRtfText (out, str, str.length());
              if (!EndRtfGroup (out)) return (false);
            }

           // \pard 
           if (!WriteRtfControl (out, "pard", 0, 0)) return (false);
           if (!WriteRtfControl (out, "plain", 0, 0)) return (false);
           // set the font id for the text
           if (e.story[i].FontId != 0)
            { int flags0 = out.flags;
              // Bit 0x8000 is raised only around the font write and restored afterwards, so later
              // output does not see it.
              out.flags |= 0x8000;
              WriteRtfFontAttrib (out, e.story[i].FontId);
              out.flags = flags0;
            }

           str = e.story[i].text;

           if (str != null && str.length() > 0)
            { int j, k;
              char[] buf;

              k = str.length();

              for (j = 0; j < k; j++)
               { char c;

                 buf = str.toCharArray ();
                 c = buf[j];

                 // Bit 0x20 stays on while the comment text is written and is cleared after the
                 // loop.
                 out.flags |= 0x20;

                 // A CR LF pair becomes a single par and both characters are consumed. A lone CR
                 // or LF is written as text.
                 if (c == '\r' && j + 1 < k && buf[j+1] == '\n')
                  { if (!WriteRtfControl (out, "par", 0, 0)) return (false);
                    j++;
                  }
                 else
                  { if (!WriteRtfText (out, CharToStr(buf[j]), 1))
                     return (false);
                  }
               }

              out.flags = ResetUintFlag (out.flags, 32);
            }

           if (!EndRtfGroup (out)) return (false);

           // Bit 0x200 marks this comment as fully written.
           e.story[i].flags |= 0x200;
         }

        FlushRtfLine (out);
      }

     return (true);
   }

  //**********************************************************************
  // WriteRtfParaStyle
  //**********************************************************************
  boolean WriteRtfParaStyle (CTc.ClsRtfOut out, int nsid)
   { int ParaFlags,pflags;
     CTc.ClsStyleId pid;

     ParaFlags = e.StyleId[nsid].ParaFlags;
     pflags = e.StyleId[nsid].pflags;
     pid = e.StyleId[nsid];

     // first the item tabs
     if (True (pid.ParaMask & 0x800) && pid.TabId > 0)
      { if (!WriteRtfTab (out, pid.TabId)) return (false);
      }

     // Either border bit writes the border, with frame 0, no spacing and no width.
     if (True (pid.ParaMask & 0x8100))
      { if (!WriteRtfParaBorder (out, ParaFlags, pid.ParaBorderColor,
             0, 0, 0, 0, 0, 0)) return (false);
      }

     if (True (pid.ParaMask & 0x80000))
        if (!WriteRtfControl (out, "fi", 1, pid.FirstIndentTwips))
         return (false);

     if (True (pid.ParaMask & 0x2000))
        if (!WriteRtfControl (out, "li", 1, pid.LeftIndentTwips))
         return (false);

     if (True (pid.ParaMask & 0x40000))
        if (!WriteRtfControl (out, "ri", 1, pid.RightIndentTwips))
         return (false);

     // SpaceBefore, SpaceAfter and the line spacing are all written together under mask bit
     // 0x1000.
     if (True (pid.ParaMask & 0x1000))
      { // write sb-space before
        if (!WriteRtfControl (out, "sb", 1, pid.SpaceBefore))
         return (false);

        // write out the sa-space after
        if (!WriteRtfControl (out, "sa", 1, pid.SpaceAfter))
         return (false);

        // write out the sl-space between
        if (pid.LineSpacing != 0)
         { if (!WriteRtfControl
               (out, "sl", 1, 240+MulDiv (pid.LineSpacing, 240, 100)))
            return (false);
           if (!WriteRtfControl (out, "slmult", 1, 1))
            return (false);
         }
        else if (!WriteRtfControl (out, "sl", 1, pid.SpaceBetween))
         return (false);

        // write double spaced
        if (True (ParaFlags & 4))
         { if (!WriteRtfControl (out, "sl", 1, 480))
            return (false);
           if (!WriteRtfControl (out, "slmult", 1, 1))
            return (false);
         }
      }

     if (True (pid.ParaMask & 0x200))
        if (!WriteRtfControl (out, "shading", 1, pid.shading))
         return (false);

     // A ParaFlow of 2 writes rtlpar and 1 writes ltrpar. Any other value writes neither.
     if (True (pid.ParaMask & 0x10000))
      { if (True (pid.ParaFlow == 2)) 
           WriteRtfControl (out, "rtlpar", 0, 0);

        if (True (pid.ParaFlow == 1)) 
           WriteRtfControl (out, "ltrpar", 0, 0);
      }

     if (True (pid.ParaMask & 4))
        if (!WriteRtfControl (out, "outlinelevel", 1, pid.OutlineLevel))
         return (false);

     // bullet list style
     if (True (pid.ParaMask & 0x4000)
       && True (ParaFlags & 8))
      { if (!WriteRtfBullet (out, pid.BltId, -1)) return (false);
      }
     else if (False (pid.ParaMask & 0x4000)
       && True (pid.ParaMask & 1) && pid.BltId > 0)
      { int ls;

        // is this text linked to a level of a list
        ls = e.TerBlt[pid.BltId].ls;

        // write out the id of the list
        if (ls > 0)
         { if (!WriteRtfControl (out, "ls", 1, out.XlateLs[ls]))
            return (false);
           if (!WriteRtfControl (out, "ilvl", 1,
                e.TerBlt[pid.BltId].lvl)) return (false);
         }
      }

     // alignment
     if (True (pid.ParaMask & 8))
      { if (True (ParaFlags & 2)
            && !WriteRtfControl (out, "qr", 0, 0)) return (false);
        if (True (ParaFlags & 1)
            && !WriteRtfControl (out, "qc", 0, 0)) return (false);
        if (True (ParaFlags & 0x800)
            && !WriteRtfControl (out, "qj", 0, 0)) return (false);
      }

     // context spacing
     if (True (pid.ParaMask & 0x20000)
         && True (ParaFlags & 0x100000)
         && !WriteRtfControl (out, "contextualspace", 0, 0))
      return (false);

     // keep lines together on same page
     if (True (pid.ParaMask & 0x10)
         && True (ParaFlags & 0x4000)
         && !WriteRtfControl (out, "keep", 0, 0))
      return (false);

     // keep paragraph together on same page
     if (True (pid.ParaMask & 0x20)
         && True (ParaFlags & 0x8000)
         && !WriteRtfControl (out, "keepn", 0, 0))
      return (false);

     if (True (pid.ParaMask & 0x400))
      { int index;

        // first translate the app color index into an RTF color index
        for (index = 0; index < out.TotalColors; index++)
           if (IsSameColor (out.color[index].color,
                            pid.ParaBkColor)) break;
        if (index == out.TotalColors) index = 0;

        // Same fallback to color index 0 as for character colors.
        if (!WriteRtfControl (out, "cbpat", 1, index))
         return (false);
      }

     // page break before
     if (True (pflags & 0x40))
        if (!WriteRtfControl (out, "pagebb", 0, 0)) return (false);

     return (true);
   }

  //**********************************************************************
  // WriteRtfParaBorder
  //**********************************************************************
  boolean WriteRtfParaBorder (CTc.ClsRtfOut out, int brdr, Color c,
            int frame, int bdrLeft, int bdrRight,
            int bdrTop, int bdrBot, int width)
   { boolean fEqual;

     fEqual = true;
     if (bdrLeft != bdrRight) fEqual = false;
     else if (bdrLeft != bdrTop) fEqual = false;
     else
     if (bdrLeft != bdrBot) fEqual = false;

     if ((brdr & 0x100f0) == 0x100f0
            && False (brdr & 0x10000) && fEqual)
      { if (!WriteRtfControl (out, "box", 0, 0))
         return (false);

        if (width > 0)
         { if (!WriteRtfControl (out, "brdrw", 1, width))
            return (false);
         }

        if (True (brdr & 0x100))
         { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
         }
        else
         { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
         }

        WriteRtfControl (out, "brsp", 1, bdrLeft);


        if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
      }
     else
      { if (True (brdr & 0x10))
         { if (!WriteRtfControl (out, "brdrt", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrTop);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x20))
         { if (!WriteRtfControl (out, "brdrb", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrBot);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x10000))
         { if (!WriteRtfControl (out, "brdrbtw", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x40))
         { if (!WriteRtfControl (out, "brdrl", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrLeft);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }

        if (True (brdr & 0x80))
         { if (!WriteRtfControl (out, "brdrr", 0, 0))
            return (false);

           if (width > 0)
            { if (!WriteRtfControl (out, "brdrw", 1, width))
               return (false);
            }

           if (True (brdr & 0x100))
            { if (!WriteRtfControl (out, "brdrdb", 0, 0)) return (false);
            }
           else
            { if (!WriteRtfControl (out, "brdrs", 0, 0)) return (false);
            }

           WriteRtfControl (out, "brsp", 1, bdrRight);


           if (c != CLR_AUTO) WriteRtfParaBorderColor (out, c);
         }
      }

     // When a frame is given whose flags lack 0x380, the frame margin is written last as the
     // border spacing; a negative margin is written as 0.
     if (True (brdr & 0x100f0) && frame > 0
         && False (e.ParaFrame[frame].flags & 0x380))
      { int margin;

        margin = e.ParaFrame[frame].margin;

        if (margin < 0) margin = 0;

        if (!WriteRtfControl (out, "brsp", 1, margin))
         return (false);
      }

     return (true);
   }

  //**********************************************************************
  // WriteRtfParaBorderColor
  //**********************************************************************
  boolean WriteRtfParaBorderColor (CTc.ClsRtfOut out, Color c)
   { int index;

     // The auto color writes nothing, leaving the reader's default border color.
     if (IsSameColor (c, CLR_AUTO)) return (true);

     // first translate the app color index into an RTF color index
     for (index = 0; index < out.TotalColors; index++)
        if (IsSameColor (out.color[index].color, c))
            break;
     if (index == out.TotalColors)
      index = 0;

     if (!WriteRtfControl (out, "brdrcf", 1, index))
      return (false);

     return (true);
   }

  //**********************************************************************
  // WriteRtfTab
  //**********************************************************************
  boolean WriteRtfTab (CTc.ClsRtfOut out, int tab)
   { int i,count;

     count = e.TerTab[tab].count;

     // A count above 20 is treated as zero, so no tab stops are written.
     if (count > 20) count = 0;

     // The alignment and leader words must come before tx, because RTF applies them to the tab
     // position that follows. Type 0 writes no alignment word, which leaves a left tab.
     for (i = 0; i < count; i++)
      { // write out the tab type
        if (e.TerTab[tab].type[i] == 1)
         { if (!WriteRtfControl (out, "tqr", 0, 0))
            return (false);
         }
        if (e.TerTab[tab].type[i] == 3)
         { if (!WriteRtfControl (out, "tqdec", 0, 0))
            return (false);
         }
        if (e.TerTab[tab].type[i] == 2)
         { if (!WriteRtfControl (out, "tqc", 0, 0))
            return (false);
         }

        // dot leader
        if (e.TerTab[tab].flags[i] == 1)
         { if (!WriteRtfControl (out, "tldot", 0, 0))
            return (false);
         }

        // hyphen leader
        if (e.TerTab[tab].flags[i] == 2)
         { if (!WriteRtfControl (out, "tlhyph", 0, 0))
            return (false);
         }

        // underline leader
        if (e.TerTab[tab].flags[i] == 4)
         { if (!WriteRtfControl (out, "tlul", 0, 0))
            return (false);
         }

        // write out the tab at pos
        if (!WriteRtfControl (out, "tx", 1, e.TerTab[tab].pos[i]))
         return (false);
      }

     return (true);
   }
/*-------------------------------------------------------
-            Check which List is In Use.
--------------------------------------*/
boolean BuildRtfListOrId(CTc.ClsRtfOut out,int FirstLine,int LastLine)
{
int n,j,ls;

// RTF: Delete unused bullets
if(True(e.TerFlags9 & 0x80))
	{
	// Default: Mark all bullets as not being used
	for(j=0;j<e.TotalBlts;j++)
		e.TerBlt[j].flags = ResetUintFlag(e.TerBlt[j].flags,2);
		
	// Loop through all paragraphs, and mark all used bullets
	for(j=0;j<e.TotalLines;j++)
		{
		// evaluate paras, but only outputted ones
		if(e.text[j].fid != 0 || (j >= FirstLine && j <= LastLine))
			{
			n = e.text[j].pfmt;
			
			// Mark current overriding paragraph format
			ls = e.PfmtId[n].StyId;
			// Both the paragraph's own bullet and its style's bullet are marked with flag 2. The
			// override table reads that flag.
			e.TerBlt[e.PfmtId[n].BltId].flags |= 2;

			// Mark paragraph style bullets
			e.TerBlt[e.StyleId[ls].BltId].flags |= 2;
			}
		}
	}
else
	{
	// Mark all bullets as being used
	for(j=0;j<e.TotalBlts;j++)
		e.TerBlt[j].flags |= 2;
	}

// Now reassign list IDs
out.XlateLs[0] = 0;
// Renumbers the in-use overrides that some marked bullet refers to, from 1 upwards. Slot 0 and
// skipped overrides map to 0. Example: overrides 1, 2 and 3 with only 2 unused give XlateLs = {0,
// 1, 0, 2}.
n = 1;
for(j=1;j<e.TotalListOr;j++)
	{
	out.XlateLs[j] = 0;
	if(!e.ListOr[j].InUse)
		continue;
		
	// Search for bullets using this ID
	int i;
	for(i=0;i<e.TotalBlts;i++)
		{
		// The search stops at the first bullet that uses this override and is marked used.
		if(e.TerBlt[i].ls == j)
			if(True(e.TerBlt[i].flags & 2))
				break;
		}
	if(i < e.TotalBlts)
		{
		out.XlateLs[j] = n;
		n++;
		}
	}
return(true);
}
/*-------------------------------------------------------
-            Create List Table
--------------------------------------*/
boolean WriteRtfList(CTc.ClsRtfOut out)
{
int lid,i,ls;
String name;

// Index 0 of both tables is never written and the loops start at 1, so a count of 1 means there is
// nothing to output.
if(e.TotalLists == 1 && e.TotalListOr == 1)	// no lists?
	return(true);

// list data
FlushRtfLine(out);
if(!BeginRtfGroup(out))			return(false);
if(!WriteRtfControl(out,"*",0,0))return(false);
if(!WriteRtfControl(out,"listtable",0,0))return(false);

for(i=1;i<e.TotalLists;i++)
	{
	if(!e.list[i].InUse)
		continue;

	FlushRtfLine(out);
	if(!BeginRtfGroup(out))								return(false);
	if(!WriteRtfControl(out,"list",0,0))				return(false);

	// id
	lid = e.list[i].TmplId;
	
	// Flag 0x4000 of TerFlags10 replaces every template id with a clock-based value.
	if(True(e.TerFlags10 & 0x4000))
		{
		Calendar now = Calendar.getInstance();
		// The template id comes from the clock and not the stored TmplId. For example, 12 s 345 ms
		// with i = 2 gives 12000 + 345 + 30 = 12375, which stays below 60000 + 15 * i.
		lid = (now.get(Calendar.SECOND) * 1000) + now.get(Calendar.MILLISECOND) + (i * 15);
		}

	// Template ids above 2,000,000,000 are divided by 10, e.g. 2,100,000,000 becomes 210,000,000.
	// The list id and the override's list id use the same rule, so an override still points at its
	// list.
	if(lid > 2000000000)
		lid /= 10;
	if(!WriteRtfControl(out,"listtemplateid",1,lid))	return(false);
	
	// simple table?
	if(e.list[i].LevelCount == 1)
		{
		if(!WriteRtfControl(out,"listsimple",0,0))		return(false);
		}
		
	// restart
	if(True(e.list[i].flags & 1))
		{
		if(!WriteRtfControl(out,"listrestarthdn",0,0))	return(false);
		}
		
	// level data
	for(int level=0;level < e.list[i].LevelCount;level++)
		{
		if(!WriteRtfListLevel(out,e.list[i].level[level]))	return(false);
		}

	// name data
	if(!BeginRtfGroup(out))									return(false);
	if(!WriteRtfControl(out,"listname",0,0))				return(false);
	// An empty or missing name still writes the ";" terminator.
	if(True(e.list[i].name))	 name = e.list[i].name;
	else						 name = "";
	name += ";";
	if(!WriteRtfText(out,name,name.length()))				return(false);
	if(!EndRtfGroup(out))									return(false);

	// id
	lid = e.list[i].id;
	
	if(lid > 2000000000)
		lid /= 10;
	if(!WriteRtfControl(out,"listid",1,lid))				return(false);

	FlushRtfLine(out);
	if(!EndRtfGroup(out))									return(false);
	FlushRtfLine(out);
	}

if(!EndRtfGroup(out))										return(false);
FlushRtfLine(out);
FlushRtfLine(out);


// list override table
if(!BeginRtfGroup(out))										return(false);
if(!WriteRtfControl(out,"*",0,0))							return(false);
if(!WriteRtfControl(out,"listoverridetable",0,0))			return(false);

for(ls=1;ls<e.TotalListOr;ls++)
	{
	if(!e.ListOr[ls].InUse)
		continue;
	// An override with no number from BuildRtfListOrId is left out, so that method must run before
	// this one.
	if(out.XlateLs[ls] == 0)
		continue;

	// Search for bullets using this ID
	for(i=0;i<e.TotalBlts;i++)
		{
		if(e.TerBlt[i].ls == ls)
			break;
		}
	// An override also needs at least one bullet that refers to it, whether or not that bullet is
	// marked as used.
	if(i >= e.TotalBlts)
		continue;

	FlushRtfLine(out);	
	if(!BeginRtfGroup(out))									return(false);
	if(!WriteRtfControl(out,"listoverride",0,0))			return(false);

	// id
	i = e.ListOr[ls].ListIdx;
	lid = e.list[i].id;
	// Applies the same reduction as the list table, so this listid matches the list's own listid.
	if(lid > 2000000000)
		lid /= 10;
	if(!WriteRtfControl(out,"listid",1,lid))				return(false);

	// #levels
	if(!WriteRtfControl(out,"listoverridecount",1,e.ListOr[ls].LevelCount))	return(false);
	
	// Loop through levels
	for(i=0;i < e.ListOr[ls].LevelCount;i++)
		{
		FlushRtfLine(out);	
		if(!BeginRtfGroup(out))								return(false);
		if(!WriteRtfControl(out,"lfolevel",0,0))			return(false);
		
		// overrides
		if(True(e.ListOr[ls].level[i].flags & 0x10))
			{
			if(!WriteRtfControl(out,"listoverrideformat",0,0))					return(false);
			}
			
		// start
		if(True(e.ListOr[ls].level[i].flags & 1))
			{
			if(!WriteRtfControl(out,"listoverridestartat",0,0))					return(false);
			}

		// Now write the entire level record
		if(!WriteRtfListLevel(out,e.ListOr[ls].level[i]))	return(false);
		
		if(!EndRtfGroup(out))								return(false);
		FlushRtfLine(out);	
		}
	
	// List ID
	if(!WriteRtfControl(out,"ls",1,out.XlateLs[ls]))		return(false);
	if(!EndRtfGroup(out))									return(false);
	FlushRtfLine(out);	
	}


if(!EndRtfGroup(out))										return(false);
FlushRtfLine(out);	

return(true);
}
/*-------------------------------------------------------
-           Write Rtf List Level Record
--------------------------------------*/
boolean WriteRtfListLevel(CTc.ClsRtfOut out,CTc.ClsListLevel level)
{

FlushRtfLine(out);
if(!BeginRtfGroup(out))			return(false);
if(!WriteRtfControl(out,"listlevel",0,0))			return(false);

// number type
if(!WriteRtfControl(out,"levelnfc",   1,level.NumType))return(false);
if(!WriteRtfControl(out,"levelfollow",1,level.CharAft))	return(false);
if(!WriteRtfControl(out,"levelstartat",1,level.start))	return(false);

// restart at level
if(True(level.flags & 0x20))
	{
	if(!WriteRtfControl(out,"levelnorestart",0,0))		return(false);
	}

// MinIndent
if(level.MinIndent > 0)
	{
	if(!WriteRtfControl(out,"levelindent",1,level.MinIndent))	return(false);
	}

// old text
if(True(level.flags & 2))
	{
	if(!WriteRtfControl(out,"levelold",0,0))			return(false);
	}
if(True(level.flags & 8))
	{
	if(!WriteRtfControl(out,"levellegal",0,0))			return(false);
	}

// text
if(!BeginRtfGroup(out))return(false);
if(!WriteRtfControl(out,"leveltext",0,0))return(false);

// Send out the characters
for(int i=0,len=level.text[0]+1;i<len;i++)
	{

	// length byte and level placeholders are written as special characters
	boolean special = (i==0 || (int)level.text[i] < 9) ? true : false;

	// Flag 0x20 stays set while the level text is written and is cleared before its group closes.
	out.flags |= 0x20;

	// Special Char
	if(special)
		{
		if(!PutRtfSpecChar(out,level.text[i]))			return(false);
		}

	// Write text
	if(!special)
		{
		if(!WriteRtfText(out,CopyArray(level.text,i),1))return(false);
		}
	}

out.flags = ResetUintFlag(out.flags,0x20);
if(!EndRtfGroup(out))return(false);

// Hard numbers
if(!BeginRtfGroup(out))return(false);
if(!WriteRtfControl(out,"levelnumbers",0,0))return(false);
// Lists the positions of the placeholder characters, not their values. For example, text {3, 0,
// '.', 1} gives positions 1 and 3.
for(int i=0,len=level.text[0]+1;i<len;i++)
	{
	if( (i != 0 && level.text[i] < 9) ? true : false)
		{
		if(!PutRtfSpecChar(out,(char)i))				return(false);
		}
	}
if(!EndRtfGroup(out))return(false);

// Get Font
int i = level.FontId;

// write font
if(i > 0)
	{
	// Font #
	if(True(level.CharMask & 1))
		{
		if(!WriteRtfControl(out,"f", 1,e.TerFont[i].RtfIndex))return(false);
		}

	// Complex font
	if(True(level.CharMask & 0x400))
		{
		if(!WriteRtfControl(out,"fcs",1,1))				return(false);
		if(!WriteRtfControl(out,"f",  1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"af", 1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"fcs",1,0))				return(false);
		}

	// Complex font
	if(True(level.CharMask & 0x800))
		{
		if(!WriteRtfControl(out,"rtlch",0,0))			return(false);
		if(!WriteRtfControl(out,"f",  1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"af", 1,e.TerFont[i].RtfIndex))	return(false);
		if(!WriteRtfControl(out,"ltrch",0,0))			return(false);
		}

	// Font size
	if(True(level.CharMask & 2))
		{
		// Dividing twips by 10 gives half-points, e.g. 240 twips is 24, which is 12 pt.
		if(!WriteRtfControl(out,"fs",1,e.TerFont[i].TwipsSize/10))return(false);
		}

	// Output font style (bold, italics, etc)
	if(!WriteRtfFontStyle(out,e.TerFont[i].style,0))	return(false);

	// Output font color
	Color color = e.TerFont[i].TextColor;
	if(True(level.CharMask & 8))
		{
		if(!IsSameColor(color,CLR_AUTO))
			{
			// The variable i is reused as a colour index here. The font index is not needed after
			// this point.
			for(i=0;i<out.TotalColors;i++)
				{
				if(IsSameColor(out.color[i].color,color))
					break;
				}
			// A colour missing from the colour table falls back to entry 0.
			if(i == out.TotalColors)	// default color?
				i = 0;
			if(!WriteRtfControl(out,"cf",1,i))			return(false);
			}
		}
	}

// Paragraph style Id
if(level.ParaStyId > 0)
	{
	if(!WriteRtfControl(out,"s",1,level.ParaStyId))		return(false);
	}

// indents
if(level.FirstIndent > 0)
	{
	if(!WriteRtfControl(out,"fi",1,level.FirstIndent))	return(false);
	}
if(level.LeftIndent > 0)
	{
	if(!WriteRtfControl(out,"li",1,level.LeftIndent))	return(false);
	}
if(level.RightIndent > 0)
	{
	if(!WriteRtfControl(out,"ri",1,level.RightIndent))	return(false);
	}

if(!EndRtfGroup(out))return(false);
FlushRtfLine(out);

return(true);
}
/*-------------------------------------------------------
-              Write Margin
--------------------------------------*/
boolean WriteRtfMargin(CTc.ClsRtfOut out)
{
int i;
float PageHeight,PageWidth;

FlushRtfLine(out);

// Info group
if(out.output < 2)
	{

	// Do not write the info group when no info item is set
	for(i=0;i<12;i++)
		{
		if(True(e.pRtfInfo[i]))
			break;
		}

	if(i < 12)
		{
		if(!BeginRtfGroup(out))						return(false);
		if(!WriteRtfControl(out,"info",0,0))		return(false);
		for(i=0;i<12;i++)
			{
			if(False(e.pRtfInfo[i]))
				continue;
			if(!BeginRtfGroup(out))					return(false);
			// Items 9 and 11 are written as optional destinations marked with "*".
			if(i == 9 || i==11)
				{
				if(!WriteRtfControl(out,"*",0,0))	return(false);
				}
			if(!WriteRtfControl(out,e.RtfInfo[i],0,0))return(false);
			// The result of writing the info text is not checked, unlike the group calls around
			// it.
			WriteRtfText(out,e.pRtfInfo[i],e.pRtfInfo[i].length());
			if(!EndRtfGroup(out))					return(false);
			}
		if(!EndRtfGroup(out))						return(false);
		}
	}

if(e.UserProp != null)
	{
	if(e.TotalUserProps > 0)
		{
		FlushRtfLine(out);

		// Header of all user properties
		if(!BeginRtfGroup(out))						return(false);
		if(!WriteRtfControl(out,"*",0,0))			return(false);
		if(!WriteRtfControl(out,"userprops",0,0))	return(false);
		for(i=0;i<e.TotalUserProps;i++)
			{
			// Property name
			if(!BeginRtfGroup(out))					return(false);
			if(!WriteRtfControl(out,"propname",0,0))return(false);
			if(e.UserProp[i].name != null)
				WriteRtfText(out,e.UserProp[i].name,e.UserProp[i].name.length());
			if(!EndRtfGroup(out))					return(false);
			
			// Property type
			if(!WriteRtfControl(out,"proptype",1,e.UserProp[i].type))return(false);
			
			// static value
			if(e.UserProp[i].StaticVal != null)
				{
				if(!BeginRtfGroup(out))					return(false);
				if(!WriteRtfControl(out,"staticval",0,0))return(false);
				WriteRtfText(out,e.UserProp[i].StaticVal,e.UserProp[i].StaticVal.length());
				if(!EndRtfGroup(out))					return(false);
				}
				
			// link value
			if(e.UserProp[i].LinkVal != null)
				{
				if(!BeginRtfGroup(out))					return(false);
				if(!WriteRtfControl(out,"linkval",0,0))	return(false);
				WriteRtfText(out,e.UserProp[i].LinkVal,e.UserProp[i].LinkVal.length());
				if(!EndRtfGroup(out))					return(false);
				}
			
			
			
			}
		if(!EndRtfGroup(out))							return(false);
		FlushRtfLine(out);

		}
	}


// Page size: always letter
PageWidth = 8.5F;
PageHeight= 11.0F;

// write margin data
if(!WriteRtfControl(out,"paperw", (int)1,InchesToTwips(PageWidth)))return(false);
if(!WriteRtfControl(out,"paperh", (int)1,InchesToTwips(PageHeight)))return(false);
if(!WriteRtfControl(out,"margl",  (int)1,InchesToTwips(e.TerSect[0].LeftMargin)))return(false);
if(!WriteRtfControl(out,"margr",  (int)1,InchesToTwips(e.TerSect[0].RightMargin)))return(false);
// Section flag 8 negates the top margin, and flag 0x10 does the same for the bottom margin.
if(!WriteRtfControl(out,"margt",  (int)1,InchesToTwips(e.TerSect[0].TopMargin *
			(True(e.TerSect[0].flags & 8 ) ? -1 : 1))))return(false);
if(!WriteRtfControl(out,"margb",  (int)1,InchesToTwips(e.TerSect[0].BotMargin *
			(True(e.TerSect[0].flags & 0x10 ) ? -1 : 1))))return(false);

if(!WriteRtfControl(out,"headery",(int)1,InchesToTwips(e.TerSect[0].HdrMargin)))return(false);
if(!WriteRtfControl(out,"footery",(int)1,InchesToTwips(e.TerSect[0].FtrMargin)))return(false);

// Gutter
if(e.GutterMargin > 0)
	{
	if(!WriteRtfControl(out,"gutter", 1,InchesToTwips(e.GutterMargin)))return(false);
	}

// HTML Autospacing
if(e.UseHtmlAutoSpacing)
	{
	if(!WriteRtfControl(out,"htmautsp", 1,1))return(false);
	}

// Don't allow autofitting table to grow
if(!WriteRtfControl(out,"nogrowautofit",0,0))return(false);

if(True(e.TerOpFlags2 & 0x2000000))
	{
	if(!WriteRtfControl(out,"noultrlspc",0,0))return(false);
	}

// Default TAB Width
if(!WriteRtfControl(out,"deftab", (int)1,e.DefTabWidth))return(false);

// Default to form shading off?
if(!WriteRtfControl(out,"formshade",0,0))return(false);

// protect form?
if(e.ProtectForm)
	{
	if(!WriteRtfControl(out,"formprot",0,0))return(false);
	}

// Document protection: annotations and read only
if(e.DocProtected == true)
	{
	if(!WriteRtfControl(out,"annotprot",0,0))return(false);
	if(!WriteRtfControl(out,"readprot",  0,0))return(false);
	}

// WORD 2007: RTF specific
if(e.UseW2007Features)
	{
	if(!WriteRtfControl(out,"nofeaturethrottle", 1,1))return(false);
	}
	
if(e.UseLastTabAlignment)
	{
	if(!WriteRtfControl(out,"useltbaln", 1,1))return(false);
	}
if(e.DontBalanceFarEastText)
	{
	if(!WriteRtfControl(out,"dntblnsbdb", 0,0))return(false);
	}

// Disable all Word 2003 features
if(e.NoW2003Features)
	{
	if(!WriteRtfControl(out,"nouicompat", 1,1))return(false);
	}
	
// Use Indent Before Tab
if(e.UseIndentBefTab)
	{
	// indicates to put the tab after indentation if at the start of line
	if(!WriteRtfControl(out,"noindnmbrts", 1,1))return(false);
	}
	
// Justify lines ending with a line break
if(e.JustifyLineBreakLine)
	{
	if(!WriteRtfControl(out,"expshrtn", 0,0))return(false);
	}

// Old pagebreak
if(e.OldPageBreak)
	{
	if(!WriteRtfControl(out,"spltpgpar", 0,0))return(false);
	}

// Footnote Format
if(True(e.FootnoteNumFmt))
	{
	// Only format values 1 to 4 map to a control word. Any other nonzero value writes nothing.
	String sVal = "";
	if(e.FootnoteNumFmt == 3)
		sVal = "ftnnruc";
	else if(e.FootnoteNumFmt == 4)
		sVal = "ftnnrlc";
	else if(e.FootnoteNumFmt == 1)
		sVal = "ftnnauc";
	else if(e.FootnoteNumFmt == 2)
		sVal = "ftnnalc";

	if(sVal.length() > 0)
		{
		if(!WriteRtfControl(out,sVal,0,0))return(false);
		}
	}
if(!WriteRtfControl(out,"fet", (int)1,4))return(false);
// EndnoteAtSect chooses between endnotes at each section end and endnotes at the document end.
if(!WriteRtfControl(out,(e.EndnoteAtSect == true) ? "aendnotes"
													: "aenddoc",0,0))return(false);

// Endnote Format
if(True(e.EndnoteNumFmt))
	{
	// Uses the same 1-to-4 mapping as footnotes, with the "a" endnote prefix.
	String sVal = "";
	if(e.EndnoteNumFmt == 3)
		sVal = "aftnnruc";
	else if(e.EndnoteNumFmt == 4)
		sVal = "aftnnrlc";
	else if(e.EndnoteNumFmt == 1)
		sVal = "aftnnauc";
	else if(e.EndnoteNumFmt == 2)
		sVal = "aftnnalc";

	if(sVal.length() > 0)
		{
		if(!WriteRtfControl(out,sVal,0,0))return(false);
		}
	}
if(!WriteRtfControl(out,"pgbrdrhead",0,0))return(false);
if(!WriteRtfControl(out,"pgbrdrfoot",0,0))return(false);

// No tab stop at hanging indent
if(e.NoTabIndent)
	{
	if(!WriteRtfControl(out,"notabind", 0,0))return(false);
	}

// Document Text Flow
if(e.DocTextFlow == 2)
	{
	if(!WriteRtfControl(out,"rtldoc", 0,0))return(false);
	}
if(e.DocTextFlow == 1)
	{
	if(!WriteRtfControl(out,"ltrdoc",0,0))return(false);
	}

// Track Changes
if(e.TrackChanges)
	if(!WriteRtfControl(out,"revisions",0,0))return(false);

FlushRtfLine(out);

return(true);
}
    boolean WriteRtfSection(CTc.ClsRtfOut rtf, int sect){
        String s;
        double w, h;

        FlushRtfLine(rtf);
        // sectd comes first so that the controls below apply on top of reset section defaults.
        if(!WriteRtfControl(rtf, "sectd", 0, 0)) return false;

        // The page border is written only when rtf.output is below 2 and the section has a border.
        if(rtf.output < 2 && True(e.TerSect[sect].border)){
            if(e.TerSect[sect].BorderOpts > 0){
                if(!WriteRtfControl(rtf, "pgbrdropt", 1, e.TerSect[sect].BorderOpts)) return false;
            }
            // Each side writes its side keyword and then style, width, spacing and color.
            // BorderWidth and BorderSpace are indexed top, bottom, left, right to match i. A
            // BorderType outside 0 to 8 writes no style keyword.
            for(int i = 0; i < 4; i++){
                if(i == 0){ if(!WriteRtfControl(rtf, "pgbrdrt", 0, 0)) return false; }
                if(i == 1){ if(!WriteRtfControl(rtf, "pgbrdrb", 0, 0)) return false; }
                if(i == 2){ if(!WriteRtfControl(rtf, "pgbrdrl", 0, 0)) return false; }
                if(i == 3){ if(!WriteRtfControl(rtf, "pgbrdrr", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 8){ if(!WriteRtfControl(rtf, "brdrnone", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 0){ if(!WriteRtfControl(rtf, "brdrs", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 1){ if(!WriteRtfControl(rtf, "brdrdb", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 2){ if(!WriteRtfControl(rtf, "brdrtriple", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 3){ if(!WriteRtfControl(rtf, "brdrsh", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 4){ if(!WriteRtfControl(rtf, "brdrthtnmg", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 5){ if(!WriteRtfControl(rtf, "brdrthtnthmg", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 6){ if(!WriteRtfControl(rtf, "brdrtnthmg", 0, 0)) return false; }
                if(e.TerSect[sect].BorderType == 7){ if(!WriteRtfControl(rtf, "brdrtnthtnmg", 0, 0)) return false; }
                if(!WriteRtfControl(rtf, "brdrw", 1, e.TerSect[sect].BorderWidth[i])) return false;
                if(!WriteRtfControl(rtf, "brsp", 1, e.TerSect[sect].BorderSpace[i])) return false;
                if(!IsSameColor(e.TerSect[sect].BorderColor, CLR_AUTO)){
                    int tex = 0;
                    while(tex < rtf.TotalColors && !IsSameColor(rtf.color[tex].color, e.TerSect[sect].BorderColor)) tex++;
                    if(tex == rtf.TotalColors) tex = 0;
                    if(!WriteRtfControl(rtf, "brdrcf", 1, tex)) return false;
                }
            }
        }

        w = 8.5;
        h = 11.0;

        Paper pf = e.TerSect[sect].PprKind;

        if(!e.TerSect[sect].IsPortrait){ if(!WriteRtfControl(rtf, "lndscpsxn", 0, 0)) return false; }

        if(pf != null){
            w = pf.getHeight() / 72;
            h = pf.getWidth() / 72;
        }

        w = e.TerSect1[sect].PgWidth;
        h = e.TerSect1[sect].PgHeight;

        if(!WriteRtfControl(rtf, "pgwsxn", 1, InchesToTwips(w))) return false;
        if(!WriteRtfControl(rtf, "pghsxn", 1, InchesToTwips(h))) return false;

        if(!WriteRtfControl(rtf, "guttersxn", 1, InchesToTwips(e.TerSect[sect].gutter))) return false;

        int first = MediaTrayToBin(e.TerSect[sect].FirstPageBin);
        // A bin of 0 or 7 from MediaTrayToBin writes no control at all.
        if(first != 0 && first != 7){ if(!WriteRtfControl(rtf, "binfsxn", 1, first)) return false; }
        int other = MediaTrayToBin(e.TerSect[sect].bin);
        if(other != 0 && other != 7){ if(!WriteRtfControl(rtf, "binsxn", 1, other)) return false; }

        if(True(e.TerSect[sect].flags & 4)){ if(!WriteRtfControl(rtf, "titlepg", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 0x1000)){ if(!WriteRtfControl(rtf, "facingp", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 0x20000)){ if(!WriteRtfControl(rtf, "sectunlocked", 1, 1)) return false; }

        double lm = e.TerSect[sect].LeftMargin;
        // With flag 0x10000 the gutter is taken out of the left margin here because it is written
        // on its own as guttersxn. For example, a 1.25 inch margin with a 0.25 inch gutter is
        // written as 1.0 inch.
        if(True(e.TerSect[sect].flags & 0x10000)) lm -= e.TerSect[sect].gutter;

        if(!WriteRtfControl(rtf, "marglsxn", 1, InchesToTwips(lm))) return false;
        if(!WriteRtfControl(rtf, "margrsxn", 1, InchesToTwips(e.TerSect[sect].RightMargin))) return false;
        // Flags 8 and 0x10 are written by negating the top and bottom margins. For example, a 1.0
        // inch top margin with flag 8 goes out as minus 1440 twips.
        if(!WriteRtfControl(rtf, "margtsxn", 1, InchesToTwips(e.TerSect[sect].TopMargin * (True(e.TerSect[sect].flags & 8)? -1: 1)))) return false;
        if(!WriteRtfControl(rtf, "margbsxn", 1, InchesToTwips(e.TerSect[sect].BotMargin * (True(e.TerSect[sect].flags & 0x10)? -1: 1)))) return false;

        if(!WriteRtfControl(rtf, "headery", 1, InchesToTwips(e.TerSect[sect].HdrMargin))) return false;
        if(!WriteRtfControl(rtf, "footery", 1, InchesToTwips(e.TerSect[sect].FtrMargin))) return false;

        // Without flag 1 there is no section break. With flag 1, even (0x4000) takes precedence
        // over odd (0x8000), and page is the default.
        if(False(e.TerSect[sect].flags & 1)){ if(!WriteRtfControl(rtf, "sbknone", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 1)){
            if(True(e.TerSect[sect].flags & 0x4000)) WriteRtfControl(rtf, "sbkeven", 0, 0);
            else if(True(e.TerSect[sect].flags & 0x8000)) WriteRtfControl(rtf, "sbkodd", 0, 0);
            else WriteRtfControl(rtf, "sbkpage", 0, 0);
        }

        if(True(e.TerSect[sect].flags & 2)){
            if(!WriteRtfControl(rtf, "pgnstarts", 1, e.TerSect[sect].FirstPageNo)) return false;
            if(!WriteRtfControl(rtf, "pgnrestart", 0, 0)) return false;
        }
        else{ if(!WriteRtfControl(rtf, "pgncont", 0, 0)) return false; }

        if(True(e.TerSect[sect].flags & 0x80)){ if(!WriteRtfControl(rtf, "vertalc", 0, 0)) return false; }
        if(True(e.TerSect[sect].flags & 0x100)){ if(!WriteRtfControl(rtf, "vertal", 0, 0)) return false; }

        if(e.TerSect[sect].columns > 1){
            if(!WriteRtfControl(rtf, "cols", 1, e.TerSect[sect].columns)) return false;
            if(!WriteRtfControl(rtf, "colsx", 1, InchesToTwips(e.TerSect[sect].ColumnSpace))) return false;
            if(True(e.TerSect[sect].flags & 0x2000)){
                // Per-column widths are written only with flag 0x2000. colsr is skipped after the
                // last column, so 3 columns give colsr for columns 1 and 2 only.
                for(int col = 0; col < e.TerSect[sect].columns; col++){
                    if(!WriteRtfControl(rtf, "colno", 1, col + 1)) return false;
                    if(!WriteRtfControl(rtf, "colw", 1, e.TerSect[sect].ColWidth[col])) return false;
                    if(col + 1 < e.TerSect[sect].columns){
                        if(!WriteRtfControl(rtf, "colsr", 1, e.TerSect[sect].ColSpace[col])) return false;
                    }
                }
            }
            if(True(e.TerSect[sect].flags & 0x800)){ if(!WriteRtfControl(rtf, "linebetcol", 0, 0)) return false; }
        }

        // PageNumFmt values 1 to 4 map to letter or roman styles. Any other value, including 0,
        // writes decimal.
        if(e.TerSect[sect].PageNumFmt == 3) s = "pgnucrm";
        else if(e.TerSect[sect].PageNumFmt == 4) s = "pgnlcrm";
        else if(e.TerSect[sect].PageNumFmt == 1) s = "pgnucltr";
        else if(e.TerSect[sect].PageNumFmt == 2) s = "pgnlcltr";
        else s = "pgndec";
        if(!WriteRtfControl(rtf, s, 0, 0)) return false;

        // flow 0 writes neither direction control.
        if(e.TerSect[sect].flow == 2){ if(!WriteRtfControl(rtf, "rtlsect", 0, 0)) return false; }
        if(e.TerSect[sect].flow == 1){ if(!WriteRtfControl(rtf, "ltrsect", 0, 0)) return false; }

        if(True(e.TerSect[sect].flags & 0x200)){
            int ls = e.TerSect[sect].LineStep;
            // A LineStep below 1 is raised to 1, so linemod is never written as 0 or negative.
            if(ls < 1) ls = 1;
            if(!WriteRtfControl(rtf, "linemod", 1, ls)) return false;
        }

        // The line grid needs both a nonzero LineSpace and flag 0x400.
        if(True(e.TerSect[sect].LineSpace != 0) && True(e.TerSect[sect].flags & 0x400)){
            if(!WriteRtfControl(rtf, "sectlinegrid", 1, e.TerSect[sect].LineSpace)) return false;
            if(!WriteRtfControl(rtf, "sectspecifyl", 0, 0)) return false;
        }

        // rtf.sect records the last section whose properties were written.
        rtf.sect = sect;

        FlushRtfLine(rtf);
        return true;
    }

    boolean WriteRtfObject(CTc.ClsRtfOut rtf, int fid){
        return true;
    }

    boolean EndInterParaGroups(CTc.ClsRtfOut rtf, int fid){
        // The field id is read before any group is closed. All later tests use this value from the
        // starting level, not from the level reached after closing.
        int field = rtf.group[rtf.GroupLevel].FieldId;

        if(True(rtf.flags & 0x200)){
            if(!EndRtfGroup(rtf)) return false;
            if(!EndRtfGroup(rtf)) return false;
            rtf.flags = ResetUintFlag(rtf.flags, 512);
        }
        // A field-7 group stays open while the next font fid is still in field 7. It is closed
        // only when that field ends.
        if(field == 7 && e.TerFont[fid].FieldId != 7){
            if(!EndRtfGroup(rtf)) return false;
            if(!EndRtfGroup(rtf)) return false;
        }
        if(field == 14){
            if(!EndRtfGroup(rtf)) return false;
            if(!EndRtfGroup(rtf)) return false;
            // This clears the field id and code at the level reached after the two closes, so that
            // level no longer reports field 14.
            rtf.group[rtf.GroupLevel].FieldId = 0;
            rtf.group[rtf.GroupLevel].FieldCode = "";
        }
        if(True(rtf.flags & 0x100000)){
            if(!EndRtfGroup(rtf)) return false;
            rtf.flags = ResetUintFlag(rtf.flags, 1048576);
            // Clearing 0x100000 and setting 0x200000 records that this group was closed here and
            // not by a later pass.
            rtf.flags |= 0x200000;
        }
        return true;
    }

    boolean WriteRtfBackground(CTc.ClsRtfOut rtf, Color clr){
        // TerFlags3 bit 0x20000 suppresses the background entirely and counts as success.
        if(True(e.TerFlags3 & 0x20000)) return true;
        // The chain stops at the first call that fails and returns false. Each group opened for
        // background, shp and shpinst is closed in reverse order.
        if(
            !WriteRtfControl(rtf, "viewbksp", 1, 1) ||
            !BeginRtfGroup(rtf) ||
              !WriteRtfControl(rtf, "*", 0, 0) ||
              !WriteRtfControl(rtf, "background", 0, 0) ||
              !BeginRtfGroup(rtf) ||
                !WriteRtfControl(rtf, "shp", 0, 0) ||
                !BeginRtfGroup(rtf) ||
                  !WriteRtfControl(rtf, "*", 0, 0) ||
                  !WriteRtfControl(rtf, "shpinst", 0, 0) ||
                  !WriteRtfControl(rtf, "shpleft", 1, 0) ||
                  !WriteRtfControl(rtf, "shpright", 1, 0) ||
                  !WriteRtfControl(rtf, "shptop", 1, 0) ||
                  !WriteRtfControl(rtf, "shpbottom", 1, 0) ||
                  !WriteRtfControl(rtf, "shpbymargin", 0, 0) ||
                  !WriteRtfControl(rtf, "shpwr", 1, 1) ||
                  !WriteRtfControl(rtf, "shpwrk", 1, 0) ||
                  !WriteRtfShapeProp(rtf, "shapeType", IntToStr(1)) ||
                  !WriteRtfShapeProp(rtf, "fillColor", IntToStr(ToColorRef(clr))) ||
                !EndRtfGroup(rtf) ||
              !EndRtfGroup(rtf) ||
            !EndRtfGroup(rtf)
          ) return false;
        return true;
    }

    boolean WriteRtfEqu(CTc.ClsRtfOut rtf, int fid){
        int expid = e.TerFont[fid].ExpId;
        FlushRtfLine(rtf);
        if(
            !BeginRtfGroup(rtf) || // mmath
            !WriteRtfControl(rtf, "mmath", 0, 0) ||
              !BeginRtfGroup(rtf) ||
              !WriteRtfControl(rtf, "*", 0, 0) ||
              !WriteRtfControl(rtf, "moMath", 0, 0) ||
              false
          ) return false;

        // When expid is 0 or less, moMath is opened with no content.
        if(expid > 0){
            for(int i = 0; i < e.TerExp[expid].ExpCount; i++){
                WriteRtfExp(rtf, e.TerExp[expid].exp[i]);
            }
        }

        if(
            !EndRtfGroup(rtf) ||
            !BeginRtfGroup(rtf) ||
            !WriteRtfControl(rtf, "mmathPict", 0, 0)
          ) return false;

        FlushRtfLine(rtf);
        return true;
     }

    boolean WriteRtfExp(CTc.ClsRtfOut rtf, CTc.ClsExp exp){
        int fid = exp.FontId;
        String s;

        // Every node rewrites font, size, style and color before opening its own group, so
        // children do not depend on the parent's state.
        FlushRtfLine(rtf);

        if(
            !WriteRtfControl(rtf, "f", 1, e.TerFont[fid].RtfIndex) ||
            !WriteRtfControl(rtf, "fs", 1, e.TerFont[fid].TwipsSize / 10) ||
            !WriteRtfFontStyle(rtf, e.TerFont[fid].style, 0)
          ) return false;

        Color clr = e.TerFont[fid].TextColor;

        if(clr != CLR_AUTO){
            int tex = 0;
            while(tex < rtf.TotalColors && !IsSameColor(rtf.color[tex].color, clr)) tex++;
            if(tex == rtf.TotalColors) tex = 0;
            if(!WriteRtfControl(rtf, "cf", 1, tex)) return false;
        }

        // This group is closed at the end of the method, after all children have been written
        // recursively.
        if(!BeginRtfGroup(rtf)) return false;

        if(exp.type == 1){
            if(
                !WriteRtfControl(rtf, "mr", 0, 0) ||
                !WriteRtfControl(rtf, "msty", 1, exp.style) ||
                !WriteRtfControl(rtf, "mscr", 1, exp.script)
              ) return false;
            if(exp.text != null) WriteRtfText(rtf, exp.text, exp.text.length());
        }
        else if(exp.type == 2){
            if(!WriteRtfControl(rtf, "mf", 0, 0)) return false;
            // The property group is written only if it opens. Any inner group is closed before the
            // property group is closed.
            if(BeginRtfGroup(rtf)){
                if(!WriteRtfControl(rtf, "mfPr", 0, 0)) return false;
                if(True(exp.flags & 4) && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mtype", 0, 0)) return false;
                    s = "noBar";
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                EndRtfGroup(rtf);
            }
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 3){
            if(!WriteRtfControl(rtf, "mnum", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 4){
            if(!WriteRtfControl(rtf, "mden", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 5){ // root
            if(!WriteRtfControl(rtf, "mrad", 0, 0)) return false;
            if(BeginRtfGroup(rtf)){
                if(!WriteRtfControl(rtf, "mradPr", 0, 0)) return false;
                if(True(exp.flags & 1) && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mdegHide", 0, 0)) return false;
                    s = "on";
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                EndRtfGroup(rtf);
            }
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }

        }
        else if(exp.type == 6){
            if(!WriteRtfControl(rtf, "mdeg", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 7){
            if(!WriteRtfControl(rtf, "me", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 10){
            if(!WriteRtfControl(rtf, "mfunc", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 11){
            if(!WriteRtfControl(rtf, "mfName", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 12){
            if(!WriteRtfControl(rtf, "md", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 8){
            if(!WriteRtfControl(rtf, "msSup", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 9){
            if(!WriteRtfControl(rtf, "msup", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 13){
            if(!WriteRtfControl(rtf, "msSub", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 14){
            if(!WriteRtfControl(rtf, "msub", 0, 0)) return false;
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }
        else if(exp.type == 15){
            if(!WriteRtfControl(rtf, "mnary", 0, 0)) return false;
            if(BeginRtfGroup(rtf)){
                if(!WriteRtfControl(rtf, "mnaryPr", 0, 0)) return false;
                // A mark of '\0' means no mchr group is written.
                if(exp.mark != '\0' && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mchr", 0, 0)) return false;
                    s = CharToStr(exp.mark);
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                if(True(exp.flags & 2) && BeginRtfGroup(rtf)){
                    if(!WriteRtfControl(rtf, "mgrow", 0, 0)) return false;
                    s = "on";
                    WriteRtfText(rtf, s, s.length());
                    EndRtfGroup(rtf);
                }
                EndRtfGroup(rtf);
            }
            for(int i = 0; i < exp.ExpCount; i++){
                WriteRtfExp(rtf, exp.exp[i]);
            }
        }

        if(!EndRtfGroup(rtf)) return false;
        return true;
    }

    boolean WriteRtfWatermark(CTc.ClsRtfOut rtf, boolean header, int pf){
        // The pf bit is set before any output, so it stays set even if a write below fails.
        rtf.WatermarkWritten |= pf;
        int fid = e.ParaFrame[e.WmParaFID].pict;
        // With header true, the shape is wrapped in its own header group. Otherwise it goes into
        // the current group.
        if(header){ if(
            !BeginRtfGroup(rtf) ||
            !WriteRtfControl(rtf, "header", 0, 0)
        ) return false; }
        WriteRtfShape(rtf, fid);
        if(header){ if(!EndRtfGroup(rtf)) return false; }
        return true;
    }

boolean WriteRtfShape(CTc.ClsRtfOut out, int idx) {
	int fid = e.TerFont[idx].ParaFID;
	CTc.ClsParaFrame frame = e.ParaFrame[fid];

	boolean SkipAlt = false;
	boolean ResetPage = false;
	int flags = frame.flags;
	CTc.ClsAnim anim = e.TerFont[idx].anim;
	if(anim != null && (e.TerFont[idx].anim.FirstPict == 0 || e.TerFont[idx].anim.FirstPict == idx)) SkipAlt = true;
	boolean WriteGif = True(e.TerFont[idx].LinkFile) && e.TerFont[idx].LinkFile.indexOf(".GIF") >= 0 && SkipAlt;
	boolean WriteSsAnim = false;

	if(WriteSsAnim) {
		if(!BeginRtfGroup(out)) return false;
		if(!WriteRtfControl(out, "ssanimdelay", 1, anim.delay)) return false;
		if(!WriteRtfControl(out, "ssanimloops", 1, anim.OrigLoopCount)) return false;
	}

	FlushRtfLine(out);
	boolean shape_group = True(e.ParaFrame[fid].flags & 0x200000);
	if(!BeginRtfGroup(out)) return false;
	if(!WriteRtfControl(out, shape_group ? "shpgrp" : "shp", 0, 0)) return false;
	if(!BeginRtfGroup(out)) return false;
	if(!WriteRtfControl(out, "*", 0, 0)) return false;
	if(!WriteRtfControl(out, "shpinst", 0, 0)) return false;

	boolean NoDefX = e.TerFont[idx].FrameType == 3 && !True(frame.flags & 0xc) && !True(frame.flags2 & 0x1000) ? false : true;
	int ShpLeft;
	// A shape on a canvas is placed at the canvas origin plus its own offset. The vertical offset
	// at 60 applies even when NoDefX is false.
	if(frame.canvas > 0 && !NoDefX && False(frame.flags2 & 0x80)) {
		int c_fid = frame.canvas;
		if(True(e.ParaFrame[c_fid].flags & 0x80000)) {
			ShpLeft = e.ParaFrame[c_fid].OrgX;
			if(True(e.ParaFrame[c_fid].flags & 1)) {
				// A page-relative position is made margin-relative here. ResetPage then clears bit
				// 1 of the local flags, so shpbxpage and posrelh 1 are not written. For example, a
				// 1.25 in margin is 1800 twips, so OrgX 2000 gives shpleft 200.
				int sect = GetSection(out.line);
				ShpLeft -= (int) (e.TerSect[sect].LeftMargin * 1440.0);  // inches to twips
				ResetPage = true;
			}
		} else if(True(e.ParaFrame[c_fid].flags & 0x40000000)) ShpLeft = e.ParaFrame[c_fid].OrgX;
		else ShpLeft = e.ParaFrame[c_fid].x;
		ShpLeft +=	frame.OrgX;
	} else if(True(frame.flags & 0x80000)) {
		ShpLeft = frame.OrgX;
		if(True(frame.flags & 1)) {
			int sect = GetSection(out.line);
			ShpLeft -= (int) (e.TerSect[sect].LeftMargin * 1440.0);
			ResetPage = true;
		};
	} else if(True(frame.flags & 0x40000000)) ShpLeft = frame.OrgX;
	else ShpLeft = frame.x;

	if(!WriteRtfControl(out, "shpleft", 1, ShpLeft)) return false;
	// Right and bottom come from the size. For example, left 720 with width 1440 gives shpright
	// 2160.
	if(!WriteRtfControl(out, "shpright", 1, ShpLeft + frame.width)) return false;

	int ShpTop;
	if(frame.canvas > 0 && False(frame.flags2 & 0x80)) {
		int c_fid = frame.canvas;
		int c_top = True(e.ParaFrame[c_fid].flags & 0x100000) ? e.ParaFrame[c_fid].OrgY : e.ParaFrame[c_fid].ParaY;
		ShpTop = c_top + frame.ParaY;
	} else {
		ShpTop = True(frame.flags & 0x100000) ? frame.OrgY : frame.ParaY;

		if(True(frame.flags2 & 0x80000) && True(frame.flags & 0x200000)) ShpTop += frame.OverlapAddedY;
	}

	if(!WriteRtfControl(out, "shptop", 1, ShpTop)) return false;
	if(!WriteRtfControl(out, "shpbottom", 1, ShpTop + frame.height))return false;

	if(ResetPage) flags = ResetUintFlag(flags, 1);

	if(True(flags & 1)) {
		if(!WriteRtfControl(out, "shpbxpage", 0, 0)) return false;
	} else if(True(flags & 0x40000000)) {
		if(!WriteRtfControl(out, "shpbxcolumn", 0, 0)) return false;
	} else if(!WriteRtfControl(out, "shpbxmarg", 0, 0)) return false;

	if(True(frame.flags & 0x40)) {
		if(!WriteRtfControl(out, "shpbymargin", 0, 0)) return false;
		if(!WriteRtfControl(out, "shpbxignore", 0, 0)) return false;
		if(!WriteRtfShapeProp2(out, "posrelv", 0)) return false;
	}

	if(True(frame.flags & 0x2000000)) WriteRtfShapeProp2(out, "posv", 2);
	else if(True(frame.flags2 & 0x10)) WriteRtfShapeProp2(out, "posv", 1);
	else if(True(frame.flags2 & 0x800000)) WriteRtfShapeProp2(out, "posv", 3);

	if(True(frame.flags & 0x20) && !WriteRtfControl(out, "shpbypage", 0, 0)) return false;
	if(False(frame.flags & 0x60) && !WriteRtfControl(out, "shpbypara", 0, 0)) return false;
	if(True(frame.flags & 0x80000) && !WriteRtfControl(out, "shpbxignore", 0, 0)) return false;
	if(True(frame.flags & 0x100000) && !WriteRtfControl(out, "shpbyignore", 0, 0)) return false;

	// Type 20 always gets wrap 3 without text wrap, whatever the wrap flags say.
	if(frame.ShapeType == 20) {
		if(!WriteRtfControl(out, "shpwr", 1, 3)) return false;
		if(!WriteRtfControl(out, "shpwrk", 1, 0)) return false;
	} else if(True(frame.flags2 & 0x10000)) {
		WriteRtfControl(out, "shpwr", 1, 1);
	} else {
		if(True(frame.flags & 0x2000) && !WriteRtfControl(out, "shpwr", 1, 1)) return false;
		if(True(frame.flags & 0x4000) && !WriteRtfControl(out, "shpwr", 1, 3)) return false;
		// With neither wrap bit set, the default wrap is 2, or 4 when flags2 bit 0x1000000 is set.
		if(False(frame.flags & 0x6000)) {
			if(!WriteRtfControl(out, "shpwr", 1, True(frame.flags2 & 0x1000000) ? 4 : 2)) return false;
			if(!WriteRtfControl(out, "shpwrk", 1, 0)) return false;
		}
	}

	if(frame.ZOrder >= 0 && !WriteRtfControl(out, "shpz", 1, frame.ZOrder)) return false;

	// linked shapes need a shape id
	if(frame.NextId > 0 || frame.PrevId > 0) WriteRtfControl(out, "shplid", 1, frame.ShapeId);

	// fBehindDocument is written only when the first test fails. If that write fails, the else
	// branch returns false.
	if(!True(frame.flags2 & 0x2000000) && frame.ZOrder >= 0 && fid != e.WmParaFID || WriteRtfShapeProp(out, "fBehindDocument", "1")) {
		if(e.TerFont[idx].FrameType == 1 && !WriteRtfControl(out, "ssshpalignleft", 0, 0)) return false;
		if(e.TerFont[idx].FrameType == 2 && !WriteRtfControl(out, "ssshpalignright", 0, 0)) return false;
		int shape_type = e.ParaFrame[fid].ShapeType;
		if(shape_group) {
			if(!WriteRtfShapeProp(out, "groupLeft", "0")) return false;
			if(!WriteRtfShapeProp(out, "groupTop", "0")) return false;
			if(!WriteRtfShapeProp(out, "groupRight", IntToStr(frame.width))) return false;
			if(!WriteRtfShapeProp(out, "groupBottom", IntToStr(frame.height))) return false;
			if(True(frame.flags & 0x1000000) && !WriteRtfShapeProp(out, "fLayoutInCell", "1")) return false;
		} else {
			// ObjectType 5 and text-box frames get internal types 201 and 202. A type 1 frame with
			// points becomes a freeform (0).
			if(e.TerFont[idx].ObjectType == 5) shape_type = 201;
			if(shape_type == 1 && True(frame.flags2 & 0x200000)) shape_type = 202;
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) shape_type = 0;   //	FreeForm curve
			String shape_type_str = IntToStr(shape_type);
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) shape_type_str = "0";
			// Only the written type changes here. shape_type stays 202 so the text box text is
			// still emitted below.
			if(shape_type == 202 && frame.OrigShapeType != 0) shape_type_str = IntToStr(frame.OrigShapeType);
			if(!WriteRtfShapeProp(out, "shapeType", shape_type_str)) return false;
			WriteOtherShapeProps(out, shape_type, frame);
		}

		if(True(frame.flags & 0x80000)) {
			if(False(frame.flags & 0xc) && !WriteRtfShapeProp2(out, "posh", 0)) return false;
			if(True(flags & 1)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 1)) return false;
			} else if(True(frame.flags2 & 0x8000000)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 5)) return false;
			} else if(True(flags & 0x40000000)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 2)) return false;
			} else if(True(flags & 0x20000000)) {
				if(!WriteRtfShapeProp2(out, "posrelh", 3)) return false;
			} else if(!WriteRtfShapeProp2(out, "posrelh", 0)) return false;
		}

		if(True(frame.flags & 0x100000)) {
			if(!WriteRtfShapeProp2(out, "posv", 0)) return false;
			if(True(frame.flags2 & 0x20000000)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 5)) return false;
			} else if(True(frame.flags & 0x20)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 1)) return false;
			} else if(True(frame.flags & 0x40)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 0)) return false;
			} else if(True(frame.flags & 0x10000000)) {
				if(!WriteRtfShapeProp2(out, "posrelv", 3)) return false;
			} else if(!WriteRtfShapeProp2(out, "posrelv", 2)) return false;
		}

		if(True(frame.flags2 & 0x80) && !WriteRtfShapeProp2(out, "fPseudoInline", 1)) return false;
		if(True(frame.flags2 & 0x800) && !WriteRtfShapeProp2(out, "fHidden", 1)) return false;

		if(True(frame.flags2 & 0x100000) && !WriteRtfShapeProp2(out, "fFitShapeToText", 1)) return false;
		if(True(frame.flags2 & 0x80000) && False(frame.flags & 0x200000) && !WriteRtfShapeProp2(out, "fAllowOverlap", 0)) return false;

		if(frame.LinkSrc != null && frame.LinkSrc.length() > 0 && !WriteRtfShapePropLink(out, frame.LinkText, frame.LinkSrc)) return false;

		// A group holds one child shape whose coordinates are relative to the group box (0,0 to
		// width,height). Its shp and shpinst groups are closed further down.
		if(shape_group) {
			FlushRtfLine(out);
			if(!BeginRtfGroup(out)) return false;
			if(!WriteRtfControl(out, "shp", 0, 0)) return false;
			if(!BeginRtfGroup(out)) return false;
			if(!WriteRtfControl(out, "*", 0, 0)) return false;
			if(!WriteRtfControl(out, "shpinst", 0, 0)) return false;
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) {
				if(!WriteRtfShapeProp(out, "geoRight", IntToStr(frame.width))) return false;
				if(!WriteRtfShapeProp(out, "geoBottom", IntToStr(frame.height))) return false;
			}

			int left = 0;
			int top = 0;
			int right = left + frame.width;
			int bottom = top + frame.height;

			if(!WriteRtfShapeProp(out, "relLeft", IntToStr(left))) return false;
			if(!WriteRtfShapeProp(out, "relTop", IntToStr(top))) return false;
			if(!WriteRtfShapeProp(out, "relRight", IntToStr(right))) return false;
			if(!WriteRtfShapeProp(out, "relBottom", IntToStr(bottom))) return false;

			shape_type = e.ParaFrame[fid].ShapeType;
			if(shape_type == 1 && frame.PointCount > 0 && frame.pPoint != null) shape_type = 0;
			if(!WriteRtfShapeProp(out, "shapeType", IntToStr(shape_type))) return false;
			WriteOtherShapeProps(out, shape_type, frame);
		}

		if(shape_type == 202 && frame.PrevId == 0) { // textbox
			int old_first = frame.FirstLine;
			int old_last = frame.LastLine;

			int cur_fid = fid;

			// WriteRtfLines below changes the output's paragraph, cell and frame state; it is
			// saved here and restored after the text box so the text around the shape carries on
			// with its own state.
			int oldPfmt = out.PrevPfmt;
			int oldCell = out.PrevCell;
			int oldFid = out.PrevFID;

			// rebuild the frame's line range when it no longer matches the text
			if(frame.FirstLine < 0 || frame.LastLine < 0 || e.text[frame.FirstLine].fid != fid || e.text[frame.LastLine].fid != fid) {
				// Finds the first contiguous run of lines belonging to this frame and stops at the
				// first line after it. If no line matches, FirstLine stays -1, LastLine keeps its
				// old value and no shptxt group is written.
				frame.FirstLine = -1;

				for(int line = 0; line < e.TotalLines; line ++) {
					if(e.text[line].fid == fid) {
						if(frame.FirstLine == -1) frame.FirstLine = line;
						frame.LastLine = line;
					} else if(frame.FirstLine != -1) break;
				}
			}

			// follow the chain of linked text boxes to find the last line
			int last;
			// Only the head of a linked chain writes text (PrevId == 0), and it writes from its
			// own first line to the last line of the final text box in the chain. The walk stops
			// at a NextId of 0 or at a next frame that is not a text box (type 202), keeping the
			// last box that was.
			do {
				last = e.ParaFrame[cur_fid].LastLine;
				if(e.ParaFrame[cur_fid].NextId == 0) break;
				cur_fid = e.ParaFrame[cur_fid].NextId;
			} while(cur_fid != 0 && e.ParaFrame[cur_fid].ShapeType == 202);

			if(frame.FirstLine >= 0) {
				if(!BeginRtfGroup(out)) return false;
				if(!WriteRtfControl(out, "shptxt", 0, 0)) return false;

				WriteRtfLines(out, fid, frame.FirstLine, 0, last, e.text[last].len);
				if(!EndRtfGroup(out)) return false;
			}

			out.PrevPfmt = oldPfmt;
			out.PrevCell = oldCell;
			out.PrevFID = oldFid;
		}

		if(True(e.TerFont[idx].LinkFile) && e.TerFont[idx].ObjectType == 0 && False(e.TerFlags & 0x10)) {
			String FileName = AddSlashes(e.TerFont[idx].LinkFile, 2);
			// These output flags are set only around the one write and cleared right after, so
			// later output is unaffected.
			out.flags |= 2;
			if(!WriteRtfShapeProp(out, "pibName", FileName)) return false;
			out.flags = ResetUintFlag(out.flags, 2);

			if(!WriteRtfShapeProp(out, "pibFlags", "14")) return false;
		} else if(e.TerFont[idx].PictType != 11) {
			// The two EndRtfGroup calls close what the null-valued pib property leaves open for
			// the picture data. The linked-file branch has no such closes.
			if(!WriteRtfShapeProp(out, "pib", null)) return false;
			out.flags |= 0x80;
			if(!WriteRtfPicture(out, idx, false)) return false;
			out.flags = ResetUintFlag(out.flags, 128);
			if(!EndRtfGroup(out)) return false;
			if(!EndRtfGroup(out)) return false;
		}

		if(e.TerFont[idx].ObjectType != 0 && e.TerFont[idx].ObjectType != 3) {
			if(!BeginRtfGroup(out)) return false;
			if(!WriteRtfControl(out, "shptxt", 0, 0)) return false;
			WriteRtfObject(out, idx);
			if(!EndRtfGroup(out)) return false;
		}

		if(shape_group) {
			if(!EndRtfGroup(out)) return false;
			if(!EndRtfGroup(out)) return false;
		}

		if(fid == e.WmParaFID || True(e.ParaFrame[fid].flags & 0x400000)) {
			if(e.WmImageAttr != null) {
				if(!WriteRtfShapeProp(out, "pictureContrast", "19661")) return false;
				if(!WriteRtfShapeProp(out, "pictureBrightness", "22938")) return false;
			}
			if(!WriteRtfShapeProp(out, "wzName", fid == e.WmParaFID ? "TerPictureWatermark" : "WordPictureWatermark3")) return false;
			if(!WriteRtfShapeProp(out, "posh", "2")) return false;
			if(!WriteRtfShapeProp(out, "posrelh", "0")) return false;
			if(!WriteRtfShapeProp(out, "posrelv", "0")) return false;
		}
	} else return false;

	// Closes the shpinst group from 28. The group closed at 289 is the shp or shpgrp group from
	// 26.
	if(!EndRtfGroup(out)) return false;
	// Groups and type 11 pictures get no shprslt fallback.
	if(!shape_group && e.TerFont[idx].PictType != 11) {
		if(!BeginRtfGroup(out)) return false;
		if(!WriteRtfControl(out, "shprslt", 0, 0)) return false;
		boolean rc = e.TerFont[idx].ObjectType != 0 && e.TerFont[idx].ObjectType != 3 ? WriteRtfObject(out, idx) : WriteRtfPicture(out, idx, false);
		if(!rc) return false;
		if(!EndRtfGroup(out)) return false;
	}
	if(!EndRtfGroup(out)) return false;
	if(WriteSsAnim) {
		if(!EndRtfGroup(out)) return false;
		WriteRtfAnimSeq(out, idx);
	}

	return true;
}

    /**
     * Writes the shape properties that depend on the shape type and on pf's flag words. A failed
     * write returns false and leaves any groups opened here unclosed.
     */
    boolean WriteOtherShapeProps(CTc.ClsRtfOut ro, int type, CTc.ClsParaFrame pf)
    {
        String s = null;
        int i;

        if (type == 0x00){
            // A freeform path is written only when both points and segments exist. Otherwise type
            // stays 0 and no fill properties follow.
            if (pf.PointCount > 0 && pf.pPoint != null && pf.SegmentCount > 0 && pf.pSegment != null) {

                // With a null value the "sv" and "sp" groups stay open so the array can be
                // streamed into them. Both are closed by hand after the loop.
                WriteRtfShapeProp(ro, "pVerticies", null);

                int count = pf.PointCount;
                // Header is "8;" and the point count. For example, 3 points give
                // "8;3;(x,y);(x,y);(x,y)".
                s = String.format("8;%d", count);
                if (!WriteRtfText(ro, s, s.length())) {
                    return(false);
                }
                for (i = 0; i < count; i++){
                    // Flag 0x800 is set only around each value write, and the caller's flags are
                    // put back afterwards.
                    int save_flags = ro.flags;

                    s = String.format(";(%d,%d)", pf.pPoint[i].x, pf.pPoint[i].y);
                    ro.flags |= 0x800;
                    if (!WriteRtfText(ro, s, s.length())) {
                        return(false);
                    }
                    ro.flags = save_flags;

                    // Breaks the output line after point 15, 30, 45 and so on.
                    if (i > 0 && i % 15 == 0) {
                        FlushRtfLine(ro);
                    }
                }
                if (!EndRtfGroup(ro)) { // end "sv" group
                    return(false);
                }
                if (!EndRtfGroup(ro)) { // end "sp" group
                    return(false);
                }

                // Switching to type 1 sends the freeform through the else branch for fLine and
                // gives it the fill properties below.
                type = 1;

                WriteRtfShapeProp(ro, "pSegmentInfo", null);
                count = pf.SegmentCount;

                // Same layout with header "2;" and the segment count. For example, 2 segments give
                // "2;2;a;b". Lines break every 25 segments.
                s = String.format("2;%d", count);
                if (!WriteRtfText(ro, s, s.length())) {
                    return(false);
                }
                for (i = 0; i < count; i++){
                    int save_flags = ro.flags;

                    s = String.format(";%d", pf.pSegment[i]);
                    ro.flags |= 0x800;
                    if (!WriteRtfText(ro, s, s.length())) {
                        return(false);
                    }
                    ro.flags = save_flags;

                    if (i > 0 && i % 25 == 0) {
                        FlushRtfLine(ro);
                    }
                }
                if (!EndRtfGroup(ro)) { // end "sv" group
                    return(false);
                }
                if (!EndRtfGroup(ro)) { // end "sp" group
                    return(false);
                }

            }
        }

        if (type == 20){
            // For type 20, fLine is written only to turn the line off. Flips and arrowheads are
            // written only when their bits are set.
            if (True(pf.flags & 0x40000)){
                if (!WriteRtfShapeProp(ro, "fLine", "0")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 4)){
                if (!WriteRtfShapeProp(ro, "fFlipH", "1")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 8)){
                if (!WriteRtfShapeProp(ro, "fFlipV", "1")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 2)){
                if (!WriteRtfShapeProp(ro, "lineStartArrowhead", "1")){
                    return (false);
                }
            }
            if (True(pf.flags2 & 1)){
                if (!WriteRtfShapeProp(ro, "lineEndArrowhead", "1")){
                    return (false);
                }
            }
        }
        else {
            // Other types always get fLine. It is 1 only when flag 0x400 is set and the width is
            // positive, so a zero width gives 0 even with the flag.
            if (!WriteRtfShapeProp(ro, "fLine", IntToStr((True(pf.flags & 0x400) && pf.LineWdth > 0) ? 1 : 0))){
                return (false);
            }
        }

        // Type 20 always gets line properties. Other types get them only with flag 0x400, even
        // when fLine was written as 0 above.
        if (type == 20 || True((pf.flags & 0x400))){

            // line stuff

            if (!WriteRtfShapeProp(ro, "lineWidth", IntToStr(TwipsToEmu(pf.LineWdth)))){
                return (false);
            }

            if (pf.LineColor != null){
                if (!WriteRtfShapeProp(ro, "lineColor", IntToStr(ToColorRef(pf.LineColor)))){
                    return (false);
                }
            }

            if (True(pf.flags & 0x800)){
                if (!WriteRtfShapeProp(ro, "lineDashing", "6")){
                    return (false);
                }
            }


            // Opacity 0 means not set, and stored values are one above the written level. For
            // example, 129 gives (129-1)*256 = 32768. fillOpacity works the same way.
            if (pf.LineOpacity > 0){

                if (!WriteRtfShapeProp(ro, "lineOpacity", IntToStr((pf.LineOpacity - 1) * 256))){
                    return (false);
                }
            }
        }

        // fill stuff

        if (type == 1 || type == 202 || type == 3 || type == 2){

            if (!WriteRtfShapeProp(ro, "fFilled", IntToStr((pf.FillPattern == 0) ? 0 : 1))){
                return (false);
            }

            // fillColor is skipped for an unfilled shape or when BackColor is null.
            if (pf.FillPattern > 0 && pf.BackColor != null){
                if (!WriteRtfShapeProp(ro, "fillColor", IntToStr(ToColorRef(pf.BackColor)))){
                    return (false);
                }
            }

            if (pf.FillOpacity > 0){

                if (!WriteRtfShapeProp(ro, "fillOpacity", IntToStr((pf.FillOpacity - 1) * 256))){
                    return (false);
                }
            }
        }

        if (True(pf.flags & 0x1000000)){

            if (!WriteRtfShapeProp(ro, "fLayoutInCell", "1")){
                return (false);
            }
        }

        // fAllowOverlap 0 is written only when flags2 bit 0x80000 is set and flags bit 0x200000 is
        // clear.
        if (True(pf.flags2 & 0x80000) && False(pf.flags & 0x200000) ){

            if (!WriteRtfShapeProp2(ro, "fAllowOverlap", 0)){
                return (false);
            }
        }
        // Flag 4 wins over flag 8 when both are set.
        if (True(pf.flags & 4)){

            if (!WriteRtfShapeProp(ro, "posh", "3")){
                return (false);
            }
        }
        else if (True(pf.flags & 8)){
            if (!WriteRtfShapeProp(ro, "posh", "2")){
                return (false);
            }
        }

        if (type == 202){
            if (pf.TextAngle != 0){
                // An angle of 90 maps to 2, and any other nonzero angle maps to 1.
                if (!WriteRtfShapeProp(ro, "txflTextFlow", IntToStr((pf.TextAngle == 90) ? 2 :1))){
                    return (false);
                }
            }
        }

        // hspNext needs the shape to be in a chain and to have a positive NextShapeId.
        if (pf.NextId > 0 || pf.PrevId > 0){

            if (pf.NextShapeId > 0){

                if (!WriteRtfShapeProp2(ro, "hspNext", pf.NextShapeId)){
                    return (false);
                }
            }
        }

        if (pf.AdjVal1 != 0){
            WriteRtfShapeProp2(ro, "adjustValue", pf.AdjVal1);
        }

        if (pf.AdjVal2 != 0){
            WriteRtfShapeProp2(ro, "adjust2Value", pf.AdjVal2);
        }

        if (pf.rotation != 0){
            WriteRtfShapeProp2(ro, "rotation", pf.rotation);
        }

        // Index 0 means no picture, so crop values are read only for positive indexes.
        i = pf.pict;
        if (i > 0){
            if (e.TerFont[i].CropLeftFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromLeft", e.TerFont[i].CropLeftFixed);
            }
            if (e.TerFont[i].CropRightFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromRight", e.TerFont[i].CropRightFixed);
            }
            if (e.TerFont[i].CropTopFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromTop", e.TerFont[i].CropTopFixed);
            }
            if (e.TerFont[i].CropBotFixed != 0){
                WriteRtfShapeProp2(ro, "cropFromBottom", e.TerFont[i].CropBotFixed);
            }
        }

        return (true);
    }

    /**
     * Writes {\sp{\sn pihlShape}{\sv{\*\hl{\*\hlfr link1}{\hlsrc link2}}}}, where link1 is
     * optional. The pending line is flushed even when link2 is null and nothing else is written.
     */
    boolean WriteRtfShapePropLink(CTc.ClsRtfOut ro, String link1, String link2)
    {
        String p = "pihlShape";

        FlushRtfLine(ro);
        if (link2 == null){
            return (true);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sp", 0, 0)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sn", 0, 0)){
            return (false);
        }

        if (!WriteRtfText(ro, p, p.length())){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sv", 0, 0)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }
        if (!WriteRtfControl(ro, "*", 0, 0)){
            return (false);
        }
        if (!WriteRtfControl(ro, "hl", 0, 0)){
            return (false);
        }
        if (link1 != null){
            if (!BeginRtfGroup(ro)){
                return (false);
            }
            if (!WriteRtfControl(ro, "*", 0, 0)){
                return (false);
            }
            if (!WriteRtfControl(ro, "hlfr", 0, 0)){
                return (false);
            }
            if (!WriteRtfText(ro, link1, link1.length())){
                return (false);
            }
            if (!EndRtfGroup(ro)){
                return (false);
            }
        }
        if (!BeginRtfGroup(ro)){
            return (false);
        }
        if (!WriteRtfControl(ro, "hlsrc", 0, 0)){
            return (false);
        }
        if (!WriteRtfText(ro, link2, link2.length())){
            return (false);
        }
        if (!EndRtfGroup(ro)){
            return (false);
        }
        // These three ends close "hl", "sv" and "sp" in that order.
        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        return (true);
    }

    boolean WriteRtfShapeProp2(CTc.ClsRtfOut ro, String name, int val)
    {
        return (WriteRtfShapeProp(ro, name, IntToStr(val)));
    }

    /**
     * Writes {\sp{\sn name}{\sv val}} starting on a fresh line.
     */
    boolean WriteRtfShapeProp(CTc.ClsRtfOut ro, String name, String val)
    {
        FlushRtfLine(ro);

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sp", 0, 0)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "sn", 0, 0)){
            return (false);
        }

        if (!WriteRtfText(ro, name, name.length())){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }


        if (!WriteRtfControl(ro, "sv", 0, 0)){
            return (false);
        }

        // without a value the "sv" and "sp" groups are left open for the caller
        if (val == null){
            return (true);
        }

        if (!WriteRtfText(ro, val, val.length())){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        return (true);
    }

    /**
     * Writes one picture as a linked file, control, form or embedded image. Other PictType values
     * write nothing and return true. Bit 0x20000 of ro.flags is cleared first and ends up set only
     * after a linked or embedded image.
     */
    boolean WriteRtfPicture(CTc.ClsRtfOut ro, int pict, boolean ForceCtl)
    {
        boolean y = true;
        boolean UseAnimSeq = false;
        boolean aninfo = false;
        boolean IsAnimFirst = false;
        boolean IsAnimFollower = false;
        boolean UseAnimGif = false;

        ro.flags = ResetUintFlag(ro.flags, 0x20000);

        CTc.ClsAnim p = e.TerFont[pict].anim;

        if (p != null){

            // 0x40: an animation sequence is being written
            if (False(ro.flags & 0x40) && (e.TerFont[pict].anim.FirstPict == 0 || e.TerFont[pict].anim.FirstPict == pict)){
                IsAnimFirst = true;
            }
            else {
                IsAnimFollower = true;
            }
        }

        if (True(e.TerFont[pict].LinkFile) && e.TerFont[pict].LinkFile.indexOf(".GIF") >= 0 && (IsAnimFirst || IsAnimFollower)){
            UseAnimGif = true;
        }

        if (aninfo || UseAnimSeq){

            if (!BeginRtfGroup(ro)){
                return (false);
            }

            if (UseAnimSeq){

                if (!WriteRtfControl(ro, "*", 0, 0)){
                    return (false);
                }

                if (!WriteRtfControl(ro, "ssanimseq", 0, 0)){
                    return (false);
                }
            }

            if (!WriteRtfControl(ro, "ssanimdelay", 1, p.delay)){
                return (false);
            }

            if (aninfo){
                if (!WriteRtfControl(ro, "ssanimloops", 1, p.OrigLoopCount)){
                    return (false);
                }
            }

        }

        // ForceCtl or TerFlags bit 0x10 turns off link output, so a linked picture falls through
        // to its PictType.
        if (!ForceCtl && True(e.TerFont[pict].LinkFile) && False(e.TerFlags & 0x10)){
            y = WriteRtfLinkedPicture(ro, pict);
            ro.flags |= 0x20000;
        }
        else if (e.TerFont[pict].PictType == 2){
            y = WriteRtfCtl(ro, pict);
        }
        else if (e.TerFont[pict].PictType == 6){
            y = WriteRtfForm(ro, pict, true);
        }
        else if (e.TerFont[pict].PictType == 0){
            y = WriteRtfOrigImage(ro, pict, e.TerFont[pict].OrigPictType, e.TerFont[pict].PictData);
            ro.flags |= 0x20000;
        }

        if (UseAnimSeq || aninfo){

            if (!EndRtfGroup(ro)){
                return (false);
            }
        }

        if (aninfo && False(ro.flags & 0x80)){
            WriteRtfAnimSeq(ro, pict);
        }

        return (y);
    }

    /**
     * Walks the NextPict chain after pict, writing each frame with bit 0x40 set so every frame is
     * treated as a follower. Stops at index 0, at a frame without anim, or at a failed write. Bit
     * 0x40 is cleared on every exit.
     */
    boolean WriteRtfAnimSeq(CTc.ClsRtfOut ro, int pict)
    {
        ro.flags |= 0x40;

        while (true){

            if (e.TerFont[pict].anim == null){
                break;
            }
            pict = e.TerFont[pict].anim.NextPict;
            if (pict == 0 || e.TerFont[pict].anim == null){
                break;
            }
            if (!WriteRtfPicture(ro, pict, false)){
                break;
            }
        }

        ro.flags = ResetUintFlag(ro.flags, 0x40);
        return (true);
    }

    /**
     * Writes a {\*\picprop} group holding the alt text that TerPictAltInfo leaves in e.CrInfo as
     * wzDescription. Returns true with nothing written when that text is empty or the picture
     * belongs to a paragraph frame.
     */
    boolean WriteRtfPictProp(CTc.ClsRtfOut ro, int pict)
    {
        boolean y = false;
        String s = "";
        String s2;

        e.TerPictAltInfo(pict, true, "");
        s2 = e.CrInfo;
        if (s2 != null && s2.length() > 0){
            y = true;
        }

        if (y && e.TerFont[pict].ParaFID > 0){
            y = false;
        }

        if (!y){
            return (true);
        }

        if (!BeginRtfGroup(ro)){
            return (false);
        }

        if (!WriteRtfControl(ro, "*", 0, 0)){
            return (false);
        }

        if (!WriteRtfControl(ro, "picprop", 0, 0)){
            return (false);
        }

        if (s2.length() > 0){
            WriteRtfShapeProp(ro, "wzDescription", s2);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        return (true);
    }

    /**
     * JPEG (5) and PNG (10) data that has bytes is copied as is. Anything else is re-encoded from
     * the in-memory image, as PNG first and as JPEG if PNG throws. Returns false with nothing
     * written when there is no image, or under Mac or Linux for types 1, 9 and 4.
     */
    boolean WriteRtfOrigImage(CTc.ClsRtfOut ro, int pict, int PictType, byte[] PictData)
    {
        boolean y = true;
        String blipType = "";
        byte[] hex_data = PictData;
        BufferedImage image = null;

        if (PictType == 5 && PictData != null){
            blipType = "jpegblip";
        }
        else if (PictType == 10 && PictData != null){
            blipType = "pngblip";
        }
        else {

        if (e.TerFont[pict].image == null){
            return (false);
        }

        if (e.UnderMac || e.UnderLinux){ // these picture types are not written under Mac or Linux
            if (PictType == 1 || PictType == 9 || PictType == 4){
                return (false);
            }
        }

        // convert the image to PNG, or to JPEG if that fails, and write it

        y = true;
        image = GetBufferedImage(pict);
        ByteArrayOutputStream st = new ByteArrayOutputStream();
        try{
            ImageIO.write(image, "PNG", st);
        }
        catch (IOException e3){
            image.flush();
            y = false;
        }

        if (y){
            hex_data = st.toByteArray();
            try{
                st.close();
            }
            catch (Exception ex){
            }
            image.flush();
            blipType = "pngblip";
        }

        if (!y){
            image = GetBufferedImage(pict);
            st = new ByteArrayOutputStream();
            try{
                ImageIO.write(image, "JPEG", st);
            }
            catch (IOException e3){
                image.flush();
                return (false);
            }
            hex_data = st.toByteArray();

            try{
                st.close();
            }
            catch (Exception ex){
            }

            image.flush();
            blipType = "jpegblip";
        }
        }

        int len = hex_data.length;

        FlushRtfLine(ro);

        // The shppict wrapper is skipped for paragraph-frame pictures and when TerFlags11 bit 4 is
        // set. The closing at the end uses the same test, so the two must stay matched.
        if (False(e.TerFlags11 & 4) && e.TerFont[pict].ParaFID == 0){
            if (!BeginRtfGroup(ro)){
                return (false);
            }

            if (!WriteRtfControl(ro, "*", 0, 0)){
                return (false);
            }

            if (!WriteRtfControl(ro, "shppict", 0, 0)){
                return (false);
            }
        }

        int bmHeightTw = e.TerFont[pict].PictHeight;
        int bmWidthTw = e.TerFont[pict].PictWidth;

        // Bitmap sizes are converted to twips here for the scale math. picw and pich below are
        // written from the unconverted values.
        int bmHeight = ScrToTwipsY(e.TerFont[pict].bmHeight);
        int bmWidth = ScrToTwipsX(e.TerFont[pict].bmWidth);

                if (!BeginRtfGroup(ro)){
                    return (false);
                }

                if (!WriteRtfControl(ro, "pict", 0, 0)){
                    return (false);
                }

                if (!WriteRtfPictProp(ro, pict)){
                    return (false);
                }

                if (!WriteRtfControl(ro, blipType, 1, 0)){
                    return (false);
                }

        // The width goal is the original width if known, else the bitmap width. Values of 32768 or
        // more are replaced by 20000.
        int wg = bmWidth;
        if (e.TerFont[pict].OrigPictWidth != 0){
            wg = e.TerFont[pict].OrigPictWidth;
        }
        if (wg >= 32768){
            wg = 20000;
        }
        // Scale is the displayed width as a percent of the uncropped width. For example, PictWidth
        // 1440 with wg 2880 and no crop gives 50, so picwgoal 2880 at 50% shows 1440 twips.
        int sx = MulDiv(e.TerFont[pict].PictWidth, 100, wg - e.TerFont[pict].CropLeft - e.TerFont[pict].CropRight);

        int hg = bmHeight;
        if (e.TerFont[pict].OrigPictHeight != 0){
            hg = e.TerFont[pict].OrigPictHeight;
        }
        if (hg >= 32768){
            hg = 20000;
        }
        int sy = MulDiv(e.TerFont[pict].PictHeight, 100, hg - e.TerFont[pict].CropTop - e.TerFont[pict].CropBot);

        // Paragraph-frame pictures are written at 100% with the goals equal to the displayed size.
        // A scale that comes out 0 takes the same path.
        if (e.TerFont[pict].ParaFID > 0){
            sx = sy = 0;
        }

        if (e.TerFont[pict].CropLeft != 0){
            if (!WriteRtfControl(ro, "piccropl", 1, e.TerFont[pict].CropLeft)){
                return (false);
            }
        }
        if (e.TerFont[pict].CropRight != 0){
            if (!WriteRtfControl(ro, "piccropr", 1, e.TerFont[pict].CropRight)){
                return (false);
            }
        }
        if (e.TerFont[pict].CropTop != 0){
            if (!WriteRtfControl(ro, "piccropt", 1, e.TerFont[pict].CropTop)){
                return (false);
            }
        }
        if (e.TerFont[pict].CropBot != 0){
            if (!WriteRtfControl(ro, "piccropb", 1, e.TerFont[pict].CropBot)){
                return (false);
            }
        }

        if (!WriteRtfControl(ro, "picw", 1, e.TerFont[pict].bmWidth)){
            return (false);
        }

        if (!WriteRtfControl(ro, "pich", 1, e.TerFont[pict].bmHeight)){
            return (false);
        }

        if (sx == 0){
            if (!WriteRtfControl(ro, "picwgoal", 1, e.TerFont[pict].PictWidth)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscalex", 1, 100)){
                return (false);
            }
        }
        else {
            if (!WriteRtfControl(ro, "picwgoal", 1, wg)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscalex", 1, sx)){
                return (false);
            }
        }

        if (sy == 0){
            if (!WriteRtfControl(ro, "pichgoal", 1, e.TerFont[pict].PictHeight)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscaley", 1, 100)){
                return (false);
            }
        }
        else {
            if (!WriteRtfControl(ro, "pichgoal", 1, hg)){
                return (false);
            }
            if (!WriteRtfControl(ro, "picscaley", 1, sy)){
                return (false);
            }
        }

        if (!WriteRtfControl(ro, "sspicalign", 1, e.TerFont[pict].PictAlign)){
            return (false);
        }

        int k = 0;

        // 0x200: write the picture data as binary instead of hex
        if (True(e.TerFlags4 & 0x200)){
            if (!WriteRtfControl(ro, "bin", 1, len)){
                return (false);
            }
            // 0x800 stays set for the whole byte run and is cleared only if every byte was
            // written.
            ro.flags |= 0x800;
            ro.SpacePending = false;
        }

        // Each byte goes out raw in binary mode and through PutRtfHexChar otherwise. A failed
        // write stops the loop and makes the method return false.
        while (k < len){

            if (True(e.TerFlags4 & 0x200)){
                y = PutRtfChar(ro, (char)hex_data[k]);
            }
            else {
                y = PutRtfHexChar(ro, (char)hex_data[k]);
            }

            if (!y){
                break;
            }
            k++;
        }

        if (y && True(e.TerFlags4 & 0x200)){
            ro.flags = ResetUintFlag(ro.flags, 0x800);
        }

        if (!EndRtfGroup(ro)){
            return (false);
        }

        if (False(e.TerFlags11 & 4) && e.TerFont[pict].ParaFID == 0){
            EndRtfGroup(ro); // shppict
        }

        FlushRtfLine(ro);

        return (y);
    }

    /**
     * Writes a form field (check box or drop down) as an RTF field group.
     * @param formNbr  font slot that holds the form control
     * @param prIntAns when false, a control of class "CheckBox" is written as a check box field
     */
    boolean WriteRtfForm(CTc.ClsRtfOut rtfo, int formNbr, boolean prIntAns) {
        String ustr;
        CTc.ClsForm form;
        boolean cb;

        ustr = "";
        form = e.TerFont[formNbr].form;
        cb = false;
        if (prIntAns == false)
            if (form.CtlClass == "CheckBox") cb = true;

        //write field
        if (BeginRtfGroup(rtfo) == false) return false;                    // {
        if (WriteRtfControl(rtfo, "field", 0, (double) 0) == false) return false;   //  \field
        if (BeginRtfGroup(rtfo) == false) return false;                    //  {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;     //   \*
        if (WriteRtfControl(rtfo, "fldinst", 0, (double) 0) == false) return false; //   \fldinst

        if (e.TerFont[formNbr].FieldId == 3 || cb) ustr = "FORMCHECKBOX";
        if (e.TerFont[formNbr].FieldId == 4) ustr = "FORMDROPDOWN";
        if (ustr.length() > 0) {
            if (BeginRtfGroup(rtfo) == false) return false;
            if (WriteRtfText(rtfo, ustr, ustr.length()) == false) return false;
            if (EndRtfGroup(rtfo) == false) return false;
        }

        if (BeginRtfGroup(rtfo) == false) return false;                      //    {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;       //      \*
        if (WriteRtfControl(rtfo, "formfield", 0, (double) 0) == false) return false; //      \formfield
        int ftype = 0; //default to text field type
        if (e.TerFont[formNbr].FieldId == 3 || cb)
            ftype = 1;
        if (e.TerFont[formNbr].FieldId == 4)
            ftype = 2;

        if (ftype == 0) return false;
        if (WriteRtfControl(rtfo, "fftype", 1, ftype) == false) return false;

        if (e.TerFont[formNbr].FieldId == 3 || cb) {
            if (e.TerFont[formNbr].ctl != null) {
                boolean isSelected = ((JCheckBox) (e.TerFont[formNbr].ctl)).isSelected();

                if (WriteRtfControl(rtfo, "ffres", 1, isSelected ? 1 : 0) == false) return false;
                if (WriteRtfControl(rtfo, "ffhps", 1, (2 * e.TerFont[formNbr].PictHeight) / 20) == false)
                    return false;
            }
        } else if (e.TerFont[formNbr].FieldId == 4 &&
                e.TerFont[formNbr].ctl != null) {
            int sel_a = 0;

            JComboBox ctl = (JComboBox) (e.TerFont[formNbr].ctl);
            sel_a = ctl.getSelectedIndex();
            if (sel_a >= 0) {
                if (WriteRtfControl(rtfo, "ffres", 1, sel_a) == false) return false;
            }

            if (WriteRtfControl(rtfo, "ffhaslistbox", 0, (double) 0) == false) return false;

            int count = ctl.getItemCount();
            for (int kk = 0; kk < count; kk++) {
                String str = (String) ctl.getItemAt(kk);
                if (str == null || str == "") str = " ";
                if (BeginRtfGroup(rtfo) == false) return false;                    //          {
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;   //               \*
                if (WriteRtfControl(rtfo, "ffl", 0, (double) 0) == false) return false; //               \ffl
                if (WriteRtfText(rtfo, str, str.length()) == false) return false;
                if (EndRtfGroup(rtfo) == false) return false;                  //          }
            }
        }

        if (BeginRtfGroup(rtfo) == false) return false;                    //       {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;          //              \*
        if (WriteRtfControl(rtfo, "ffname", 0, (double) 0) == false) return false;     //              \ffname
        if (form.name != null) {
            if (WriteRtfText(rtfo, form.name, form.name.length()) == false) return false;
        }
        if (EndRtfGroup(rtfo) == false) return false;                      //       }

        if (EndRtfGroup(rtfo) == false) return false;             //      }
        if (EndRtfGroup(rtfo) == false) return false;         //    }

        if (BeginRtfGroup(rtfo) == false) return false;        //     {
        if (WriteRtfControl(rtfo, "fldrslt", 0, (double) 0) == false) return false; //       \fldrslt
        if (EndRtfGroup(rtfo) == false) return false;     //     }

        if (EndRtfGroup(rtfo) == false) return false; // }
        return true;
    }


    /**
     * Writes the FORMTEXT part of a text form field.
     * @param rtfo
     * @param userData "maxlen|name"
     */
    boolean WriteRtfFormTextField(CTc.ClsRtfOut rtfo, String userData) {
        int i;
        String ustr;

        ustr = "";

        if (userData == null) return false;
        ustr = "FORMTEXT";


        if (BeginRtfGroup(rtfo) == false) return false;          //{
        if (WriteRtfText(rtfo, ustr, ustr.length()) == false) return false; //FORMTEXT
        if (EndRtfGroup(rtfo) == false) return false; //}


        if (BeginRtfGroup(rtfo) == false) return false;                 // {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;          //  \*
        if (WriteRtfControl(rtfo, "formfield", 0, (double) 0) == false) return false;    //  \formfield
        if (WriteRtfControl(rtfo, "fftype", 1, 0) == false) return false;         //  \fftype

        ustr = GetStringField(userData, 0, '|');
        i = ToInt(ustr);
        if (i > 0) {
            if (WriteRtfControl(rtfo, "ffmaxlen", 1, i) == false) return false; //  \ffmaxlen
        }

        if (BeginRtfGroup(rtfo) == false) return false;                 //  {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;      //   \*
        if (WriteRtfControl(rtfo, "ffdeftext", 0, (double) 0) == false) return false; //   \ffdeftext
        if (WriteRtfText(rtfo, " ", 1) == false) return false;              //   " "
        if (EndRtfGroup(rtfo) == false) return false;                  //  }

        if (BeginRtfGroup(rtfo) == false) return false;                    //      {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;          //           \*
        if (WriteRtfControl(rtfo, "ffname", 0, (double) 0) == false) return false;     //           \ffname
        ustr = GetStringField(userData, 1, '|');
        if (WriteRtfText(rtfo, ustr, ustr.length()) == false) return false;
        if (EndRtfGroup(rtfo) == false) return false;                      //      }

        if (EndRtfGroup(rtfo) == false) return false;                //  }

        return true;
    }

    /**
     * WriteRtfCtl(rtfo, fontnbr)
     * Writes control, buffer contents and control string
     * Parameters
     * ----------
     * fontnbr  font slot that holds the control
     * Returns true on success, false on error
     */
    boolean WriteRtfCtl(CTc.ClsRtfOut rtfo, int fontnbr) {
        boolean ok;
        int i, picw, pich;
        CTc.ClsForm form;
        byte[] p;

        p = e.TerFont[fontnbr].PictData;
        form = e.TerFont[fontnbr].form;
        pich = e.TerFont[fontnbr].PictHeight;
        picw = e.TerFont[fontnbr].PictWidth;

        ok = true;

        if (form != null && form.CtlClass == "CheckBox")
            return WriteRtfForm(rtfo, fontnbr, false);

        // sscontrol {\*\ssctl
        if (BeginRtfGroup(rtfo) == false) return false;
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;
        // \sscontrol
        if (WriteRtfControl(rtfo, "sscontrol", 0, (double) 0) == false) return false;
        //{\*\ssctl
        if (WriteRtfControl(rtfo, "ssctl", 0, (double) 0) == false) return false;

        if (form != null && form.CtlClass != null) {
            if (WriteRtfShapeProp(rtfo, "ssctlclass", form.CtlClass) == false) return false;
        }

        if (WriteRtfControl(rtfo, "picw", 1, e.TerFont[fontnbr].bmWidth) == false) return false;
        if (WriteRtfControl(rtfo, "pich", 1, e.TerFont[fontnbr].bmHeight) == false) return false;
        if (WriteRtfControl(rtfo, "picwgoal", 1, picw) == false) return false;
        if (WriteRtfControl(rtfo, "pichgoal", 1, pich) == false) return false;

        if (WriteRtfControl(rtfo, "sspicalign", 1, e.TerFont[fontnbr].PictAlign) == false) return false;

        // write the control data as binary instead of hex
        if (True(e.TerFlags4 & 0x200)) {
            if (WriteRtfControl(rtfo, "bin", 1, p != null ? p.length : 0) == false) return false;
            rtfo.flags |= 0x800;
            rtfo.SpacePending = false;
        }

        if (p != null) {
            for (i = 0; i < p.length; i++) {
                if (True(e.TerFlags4 & 0x200)) {
                    ok = PutRtfChar(rtfo, (char) p[i]);
                } else {
                    ok = PutRtfHexChar(rtfo, (char) p[i]);
                }
                if (!ok) break;
            }
        }

        if (ok && True(e.TerFlags4 & 0x200)) {
            rtfo.flags = ResetUintFlag(rtfo.flags, 2048);
        }

        if (EndRtfGroup(rtfo) == false) return false;
        return ok;
    }


    /**
     * Writes a linked picture as an INCLUDEPICTURE field.
     */
    boolean WriteRtfLinkedPicture(CTc.ClsRtfOut rto, int fontnbr) {

        if (BeginRtfGroup(rto) == false) return false;
        if (WriteRtfControl(rto, "sslinkpictw", 1, e.TerFont[fontnbr].PictWidth) == false) return false;
        if (WriteRtfControl(rto, "sslinkpicth", 1, e.TerFont[fontnbr].PictHeight) == false) return false;

        if (BeginRtfGroup(rto) == false) return false;

        if (WriteRtfControl(rto, "field", 0, (double) 0) == false) return false;
        if (BeginRtfGroup(rto) == false) return false;
        if (WriteRtfControl(rto, "*", 0, (double) 0) == false) return false;
        if (WriteRtfControl(rto, "fldinst", 0, (double) 0) == false) return false;

        e.TempString = "INCLUDEPICTURE ";
        rto.flags |= 0x800;
        if (WriteRtfText(rto, e.TempString, e.TempString.length()) == false) return false;
        rto.flags = ResetUintFlag(rto.flags, 2048);
        String lf = e.TerFont[fontnbr].LinkFile;
        // strip the path from the link file name
        if (True(e.TerFlags6 & 0x10)) {
            int len;
            len = lf.length();
            if (len > 0) {
                int i, j;
                char[] ss = lf.toCharArray();
                j = -1;
                for (i = len - 1; i >= 0; i--) {
                    if (ss[i] == '\\') {
                        j = i;
                        break;
                    }
                    if (ss[i] == ':') {
                        j = i;
                        break;
                    }
                }
                if (j >= 0) lf = Substring(lf, j + 1);
            }
        }


        String lsf = lf;
        lsf = AddSlashes(lsf, 4);
        String quo = lsf;
        if (lsf.indexOf(" ") >= 0) quo = StrQuote(lsf);
        String s = quo + " \\\\d";
        rto.flags |= 0x822;
        if (WriteRtfText(rto, s, s.length()) == false) return false;
        rto.flags = rto.flags = ResetUintFlag(rto.flags, 2082);

        if (EndRtfGroup(rto) == false) return false;
        if (BeginRtfGroup(rto) == false) return false;
        if (WriteRtfControl(rto, "fldrslt", 0, (double) 0) == false) return false;

        if (e.TerFont[fontnbr].PictAlt != null) {
            if (e.TerFont[fontnbr].PictAlt.length() > 0)
                WriteLinkPictAltText(rto, e.TerFont[fontnbr].PictAlt);
        }

        if (EndRtfGroup(rto) == false) return false;

        if (EndRtfGroup(rto) == false) return false;

        if (EndRtfGroup(rto) == false) return false;   //embedded field close group
        return true;

    }


    /**
     * Write Link Picaltext (RTF output)
     * Params
     * rtfo            -handle rtf output
     * AltText         -the alt text to write
     *
     */
    boolean WriteLinkPictAltText(CTc.ClsRtfOut rtfo, String AltText) {
        if (BeginRtfGroup(rtfo) == false) return false; //  {
        if (WriteRtfControl(rtfo, "pict", 0, (double) 0) == false) return false;

        if (BeginRtfGroup(rtfo) == false) return false;  //  {
        if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false; // \*
        if (WriteRtfControl(rtfo, "picprop", 0, (double) 0) == false) return false;

        WriteRtfShapeProp(rtfo, "wzDescription", AltText);
        if (EndRtfGroup(rtfo) == false) return false;  //    }
        if (EndRtfGroup(rtfo) == false) return false; // }
        return true;
    }


    /**
     * WriteRtfControl(CTc.ClsRtfOut rtfo, String sc, int usew, double unum)
     * Writes control
     * Returns true on success, false on error
     * Params
     * ------
     * rtfo    handle to rtf output
     * sc      control word
     * usew    0 = no parameter, 1 = integer parameter, 2 = floating point parameter
     * unum    parameter value
     */
    boolean WriteRtfControl(CTc.ClsRtfOut rtfo, String sc, int usew, double unum) {
        rtfo.SpacePending = false;
        rtfo.WritingControl = true;
        //write the backslash
        if (PutRtfChar(rtfo, '\\') == false) return false;

        //write the control word
        if (WriteRtfText(rtfo, sc, sc.length()) == false) return false;
        String ss = "";
        if (usew == 1) {
            ss = IntToStr((int) unum);
            if (WriteRtfText(rtfo, ss, ss.length()) == false) return false;
        } else if (usew == 2) {
            ss = Double.valueOf(unum).toString();
            if (WriteRtfText(rtfo, ss, ss.length()) == false) return false;
        }

        rtfo.SpacePending = true;
        rtfo.WritingControl = false;
        return true;
    }

    /**
     * Writes the chain of character tags (bookmarks and sstags) starting at TagId.
     * @param rtfo
     * @param TagId
     */
    boolean WriteRtfTag(CTc.ClsRtfOut rtfo, int TagId) {
        if (TagId <= 0 || TagId >= e.TotalCharTags) return true;
        if (!e.CharTag[TagId].InUse) return true;

        for (; True(TagId); ) {
            if (TagId <= 0 || TagId >= e.TotalCharTags) return true;
            if (!e.CharTag[TagId].InUse) return true;

            if (e.CharTag[TagId].type == 1) {
                if (BeginRtfGroup(rtfo) == false) return false;          //{
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;              //\*
                if (WriteRtfControl(rtfo, "bkmkstart", 0, (double) 0) == false) return false;
                if (WriteRtfText(rtfo, e.CharTag[TagId].name, e.CharTag[TagId].name.length()) == false) return false;
                if (EndRtfGroup(rtfo) == false) return false; //        }

                if (BeginRtfGroup(rtfo) == false) return false;          //{
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;              //\*
                if (WriteRtfControl(rtfo, "bkmkend", 0, (double) 0) == false) return false;
                if (WriteRtfText(rtfo, e.CharTag[TagId].name, e.CharTag[TagId].name.length()) == false) return false;
                if (EndRtfGroup(rtfo) == false) return false; //        }
            } else if (e.CharTag[TagId].type == 0) {
                if (BeginRtfGroup(rtfo) == false) return false; // {
                if (WriteRtfControl(rtfo, "*", 0, (double) 0) == false) return false;   //         \*
                if (WriteRtfControl(rtfo, "sstag", 0, (double) 0) == false) return false;
                //           write name
                if (WriteRtfText(rtfo, e.CharTag[TagId].name, e.CharTag[TagId].name.length()) == false) return false;
                //           write AuxInt
                if (WriteRtfControl(rtfo, "sstagint", 1, e.CharTag[TagId].AuxInt) == false) return false;
                //           write auxstring
                if (e.CharTag[TagId].AuxText != null) {
                    if (e.CharTag[TagId].AuxText.length() > 0) {
                        if (WriteRtfText(rtfo, e.CharTag[TagId].AuxText, e.CharTag[TagId].AuxText.length()) == false)
                            return false;
                    }
                }
                if (EndRtfGroup(rtfo) == false) return false;     //// }
            }
            TagId = e.CharTag[TagId].next;
        }
        return true;
    }

    /**
     * @param rtfo
     * @param chStr text to write
     * @param chsN  number of characters to write
     */
    boolean WriteRtfText(CTc.ClsRtfOut rtfo, String chStr, int chsN) {
        char[] ss = chStr.toCharArray();
        return WriteRtfText(rtfo, ss, chsN);
    }

    /**
     * @param rto
     * @param chStr text to write
     * @param chsN  number of characters to write
     */
    boolean WriteRtfText(CTc.ClsRtfOut rto, char[] chStr, int chsN) {
        int i;
        char DOUBLE_QUOTE_CHAR = '"';

        char ch;
        boolean binary = True(rto.flags & 2);
        boolean nfn = True(rto.flags & 0x40000);
        if (True(rto.flags & 0x1000) && False(rto.WritingControl)) binary = true;
        if (chsN == 0) return true;
        for (i = 0; i < chsN; i++) {
            ch = chStr[i];
            if (ch == '\r' || ch == '\n' || ch == '\u001c' ||
                    (InIE && (ch == DOUBLE_QUOTE_CHAR))) {
                if (ch == '\u001c' && False(e.TerFlags8 & 0x1000000)) {
                    WriteRtfControl(rto, "v", 0, 0);
                }
                if (PutRtfSpecChar(rto, ch) == false) return false;
                if (ch == '\u001c' && False(e.TerFlags8 & 0x1000000)) {
                    WriteRtfControl(rto, "v", 1, 1);
                }
            } else {
                if (nfn) {
                    rto.flags = ResetUintFlag(rto.flags, 262144);
                    if (i == 0) WriteRtfControl(rto, "chftn", 0, 0);
                }

                else {
                    //escape special characters with a backslash
                    if ((ch == '\\' && !binary) || (ch == '{') || (ch == '}') ||
                            (ch == '\u000e') ||
                            (ch == '\u0017') ||
                            (ch == '\u0006')) {
                        if (PutRtfChar(rto, '\\') == false) return false;
                        rto.flags |= 0x20;
                    }
                    if (ch == '\t') {
                        if (WriteRtfControl(rto, "tab", 0, 0) == false) return false;
                    } else if (ch == '\u0004') {
                        if (WriteRtfControl(rto, "zwnj", 0, 0) == false) return false;
                    } else if (ch == '\u000e') {
                        if (PutRtfChar(rto, '~') == false) return false;
                    } else if (ch == '\u0017') {
                        if (PutRtfChar(rto, '_') == false) return false;
                    } else if (ch == '\u0006') {
                        if (PutRtfChar(rto, '-') == false) return false;
                    } else if (ch == '\f') {
                        if (WriteRtfControl(rto, "page", 0, (double) 0) == false) return false;
                        if (rto.line + 1 < e.TotalLines) {
                            if (e.text[rto.line].cid == 0 && e.text[rto.line + 1].cid > 0) {
                                if (WriteRtfControl(rto, "par", 0, (double) 0) == false) return false;
                            }
                        }
                    } else if (ch == '\u0016') {
                        if (WriteRtfControl(rto, "column", 0, 0) == false) return false;
                    } else if (ch == '\u0005') {
                        if (WriteRtfControl(rto, "par", 0, 0) == false) return false;
                    } else {
                        if (PutRtfChar(rto, ch) == false) return false;
                    }

                    rto.flags = rto.flags = ResetUintFlag(rto.flags, 32);
                }
            }
        }
        return true;
    }

    /**
     * Writes the character that starts a group ('{') and keeps track of the group level.
     */
    boolean BeginRtfGroup(CTc.ClsRtfOut rtfo) {
        rtfo.SpacePending = false;
        // Keeps a tab on the current group level
        if ((rtfo.GroupLevel + 1) < 10000) {
            rtfo.GroupLevel++;
            CTc.ClsRtfOutGroup prev = rtfo.group[rtfo.GroupLevel - 1];
            CTc.ClsRtfOutGroup grp = rtfo.group[rtfo.GroupLevel];
            grp.FontId = prev.FontId;
            grp.style = prev.style;
            grp.FieldId = prev.FieldId;
            grp.FieldCode = prev.FieldCode;
            grp.flags = prev.flags;
        }
        return PutRtfChar(rtfo, '{');
    }


    boolean EndRtfGroup(CTc.ClsRtfOut rtfo) {
        rtfo.SpacePending = false;
        if (rtfo.GroupLevel > 0) {
            rtfo.GroupLevel--;
        }
        return PutRtfChar(rtfo, '}');
    }

    /**
     * Writes a character as \'xx.
     * Returns false on error
     */
    boolean PutRtfSpecChar(CTc.ClsRtfOut rtfo, char ch) {
        if (PutRtfChar(rtfo, '\\') == false) return false;
        rtfo.flags |= 0x20;
        if (PutRtfChar(rtfo, '\'') == false) return false;
        if (PutRtfHexChar(rtfo, ch) == false)
            return false;
        rtfo.flags = ResetUintFlag(rtfo.flags, 32);
        return true;
    }

    /**
     * Writes the low byte of a character as two hex digits.
     * Returns false on error
     */
    boolean PutRtfHexChar(CTc.ClsRtfOut rtfo, char pch) {
        char hex = (char) ((pch & 0xF0) >> 4);
        char c = 0;

        if (hex <= 9) c = (char) ('0' + hex);
        else c = (char) ('a' + (hex - 10));
        if (PutRtfChar(rtfo, c) == false) return false;

        hex = (char) (pch & 0x0F);
        if (hex <= 9) c = (char) ('0' + hex);
        else c = (char) ('a' + (hex - 10));

        boolean tmp = rtfo.WritingControl;
        rtfo.WritingControl = true;
        if (PutRtfChar(rtfo, c) == false) return false;
        rtfo.WritingControl = tmp;
        return true;
    }


    /**
     * @param rtfo
     */
    boolean PutRtfChar(CTc.ClsRtfOut rtfo, char ch) {
        boolean binary = True(rtfo.flags & 2);
        //write space behind last control
        if (rtfo.SpacePending) {
            rtfo.text[rtfo.TextLen] = ' ';
            rtfo.TextLen++;
            rtfo.SpacePending = false;
        }

        //flush at a space when over 250, and always when over 333, unless writing a control or escape sequence
        if ((rtfo.TextLen > 250) && (False(rtfo.WritingControl)) &&
                (True(rtfo.flags & 0x20) == false)) {
            if (rtfo.text[rtfo.TextLen - 1] == ' ')
                if (FlushRtfLine(rtfo) == false) return false;
        }

        if ((rtfo.TextLen > 333) && (False(rtfo.WritingControl)) &&
                (True(rtfo.flags & 0x20) == false)) {
            if (FlushRtfLine(rtfo) == false) return false;
        }

        if (ch == '\\' && !binary) {
            //issue newline here
            if (rtfo.TextLen > 500) {
                if (FlushRtfLine(rtfo) == false) return false;
            }
        }

        if (rtfo.TextLen + 2 > 1000) {
            if (FlushRtfLine(rtfo) == false) return false;
        }

        if (ch >= 0 && ch <= 255) {
            if (ch < 128) {
                // Add the character into the stream buffer
                rtfo.text[rtfo.TextLen] = ch;
                rtfo.TextLen++;
            } else {
                int unicode = 0;
                //check font attributes to see if this should be encoded
                int FNbr = rtfo.group[rtfo.GroupLevel].FontId;
                if (FNbr >= 0 && e.TerFont[FNbr].CharSet > 2) unicode = 1;

                if (unicode != 0) {
                    if (WriteRtfControl(rtfo, "uc", 1, 1) == false)
                        return false;
                    if (WriteRtfControl(rtfo, "u", 1, (short) ch) == false)
                        return false;
                    PutRtfSpecChar(rtfo, ch);
                } else {
                    //write \'
                    PutRtfSpecChar(rtfo, ch);
                }
            }
        } else if ((True(e.TerFlags11 & 0x800))) {
            //write unicode value
            if (WriteRtfControl(rtfo, "u", 1, (short) ch) == false) return false;
            //write pad
            if (WriteRtfText(rtfo, "?", 1) == false) return false;
        } else if ((short)ch == 8216) {
            WriteRtfControl(rtfo, "lquote", 0, 0);
        }
        else if ((short)ch == 8217) {
            WriteRtfControl(rtfo, "rquote", 0, 0);
        }else if ((short)ch == 8220 ) {
            WriteRtfControl(rtfo, "ldblquote", 0, 0);
        }else if ((short)ch == 8221 ) {
            WriteRtfControl(rtfo, "rdblquote", 0, 0);
        }else if ((short)ch == 8212 ) {
            WriteRtfControl(rtfo, "emdash", 0, 0);
        }else if ((short)ch == 8211 ) {
            WriteRtfControl(rtfo, "endash", 0, 0);
        }

            //default
        else {
            //write unicode value
            if (WriteRtfControl(rtfo, "u", 1, (short) ch) == false) return false;
            //write pad
            if (WriteRtfText(rtfo, "?", 1) == false) return false;
        }

        return true;
    } 

   //-----------------------------------------------------------------------
   //
   //                   RTF text processing
   //
   //-----------------------------------------------------------------------
   
   // writes the pending output line to the file, or else to the buffer
   boolean FlushRtfLine(CTc.ClsRtfOut r)
   { if (r.TextLen == 0) // nothing to output
     return true; 
     
   // The pending space is written before any CR/LF, so it ends this line.
   if (r.SpacePending)
   { r.text[r.TextLen++] = ' '; r.SpacePending = false;
   }  

   if ( False(r.flags & 0x800) &&
        False(e.TerFlags10 & 0x400))  
   // end the line with CR/LF
   { r.text[r.TextLen++] = '\r';
     r.text[r.TextLen++] = '\n';
   } 
   else if ( True(e.TerFlags10 & 0x400) &&
             r.SpacePending)
   { r.text[r.TextLen++] = ' '; r.SpacePending = false; }

   if (r.oFile != null)
   try
   { byte [] bb = new byte[r.TextLen];
     // The cast keeps only the low byte of each char.
     for (int i = 0; i < bb.length; i++)
     bb[i] = (byte)r.text[i]; 
     
     r.oFile.write(bb,0,r.TextLen);
   }
   catch(IOException ex) 
   { return PrintError(31,"FlushRtfLine"); }  
   else  // write to buffer
   { if (r.BufIndex + r.TextLen + 1 > r.BufLen)
     { r.BufLen += r.BufLen/4;
       // Growing by a quarter can still fall short, so the size is then raised to exactly what is
       // needed. Example: BufLen 8, BufIndex 6, TextLen 10 grows to 10, then is raised to 17.
       if (r.BufLen < r.BufIndex + r.TextLen + 1)
       r.BufLen = r.BufIndex + r.TextLen + 1;
       r.buf = ReAlloc(r.buf,r.BufLen);
     } 
     for (int i = 0; i < r.TextLen; i++) 
     r.buf[r.BufIndex+i] = r.text[i];
     r.BufIndex += r.TextLen;
   }  
   r.TextLen = 0; r.SpacePending = false; // new line
   return true;
   }

   int MediaTrayToBin(MediaTray t)
   { int       NewBin;
     NewBin = 7;
     // A null tray, like any tray not matched below, maps to bin 7.
     if (t == null) return NewBin;
     if (t.equals(MediaTray.TOP)) return 1;
     if (t.equals(MediaTray.MAIN)) return 1; 
     if (t.equals(MediaTray.BOTTOM)) return 2; 
     if (t.equals(MediaTray.MIDDLE)) return 3; 
     if (t.equals(MediaTray.MANUAL)) return 4; 
     if (t.equals(MediaTray.ENVELOPE)) return 5; 
     if (t.equals(MediaTray.ENVELOPE)) return 6; 
     if (t.equals(MediaTray.LARGE_CAPACITY)) return 11; 
     return NewBin; 
   }
}
