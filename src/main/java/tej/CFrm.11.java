package tej;

import java.awt.Color;

class CFrm extends COp {
  @Override
  int GetParaFrameLine(int i) {
    int fid = e.text[i].fid;
    int pass = 0, iAlign = e.PfmtId[e.text[i].pfmt].flags & 0x3000;
    int pgTop = e.PageInfo[e.CurPage].FirstLine;
    // On the last page the scan may run to the final line of the document.
    int pgLast = e.CurPage + 1 == e.TotalPages ? e.TotalLines - 1 : e.PageInfo[e.CurPage].LastLine;
      
    // Pagination must restart no later than the top of the current page.
    if (pgTop < e.RepageBeginLine)
      e.RepageBeginLine = pgTop;
    // lines inside a frame search forward first, other lines backward first
    int forward = e.text[i].fid == 0 ? 0 : 1;
    // Two passes try both directions, flipping after the first. An aligned paragraph only scans
    // lines with the same 0x3000 alignment.
    for (; pass < 2; pass++) {
      if (forward != 0) {
        if (True(iAlign)) {
          for (int ln = i; ln < e.TotalLines && (e.PfmtId[e.text[ln].pfmt].flags & 0x3000) == iAlign; ln++)
            if (e.text[ln].page == e.CurPage && AnchorParaFound(ln, fid) && ln + 1 < e.TotalLines && (e.PfmtId[e.text[ln + 1].pfmt].flags & 0x3000) == iAlign)
              return (ln + 1);
        }
        else {
          for (int ln = i; ln <= pgLast; ln++)
            if (e.text[ln].page == e.CurPage && !True(e.PfmtId[e.text[ln].pfmt].flags & 0x3000) && AnchorParaFound(ln, fid) && ln + 1 <= pgLast)
              return (ln + 1);
        }
      }
      else if (True(iAlign)) {
        for (int ln = i - 1; ln >= 0 && (e.PfmtId[e.text[ln].pfmt].flags & 0x3000) == iAlign; ln--)
          if (e.text[ln].page == e.CurPage && AnchorParaFound(ln, fid) && ln + 1 < e.TotalLines && (e.PfmtId[e.text[ln + 1].pfmt].flags & 0x3000) == iAlign)
            return (ln + 1);
      }
      else {
        // Line 0 outside a frame has no earlier line, so it is its own answer.
        if (i == 0 && e.text[i].fid == 0)
          return i;
        for (int ln = i - 1; ln >= pgTop - 1 && ln >= 0; ln--)
          if (e.text[ln].page == e.CurPage && AnchorParaFound(ln, fid) && ln + 1 <= pgLast)
            return (ln + 1);
      }
      forward = forward == 0 ? 1 : 0;
    }
  
    if (i == 0 && e.text[i].fid == 0)
      return i;
  
    int ln;
    // Fallback: the nearest earlier line on this page with flag 4 set. Cell lines are skipped
    // unless their tabw type has 0x20, and so is a frame line that continues the frame above.
    for (ln = i - 1; ln >= pgTop - 1 && ln >= 0; ln--)
      if (e.text[ln].page == e.CurPage && !False(e.text[ln].flags & 4) && 
         (!True(e.TerFlags11 & 0x20000) || !True(e.text[ln].cid))
         && (!True(e.text[ln].cid) || (!False(e.text[ln].tabw) && !False(e.text[ln].tabw.type & 0x20)))
         && (!True(e.text[ln].fid) || ln <= 0 || (e.text[ln - 1].fid != e.text[ln].fid)))
        return (ln);
  
    // ln below 0 means the scan ran past the start of the document.
    if (True(e.TerFlags11 & 0x20000) && ln < 0)
      return 0;
    // make sure the previous line ends with a paragraph marker
    if (i > 0 && False(e.text[i - 1].flags & 0xde9000)) {
      int line = i - 1;
      int len = e.text[line].len;
      char[] t = e.text[line].txt;
      char ch = len > 0 ? t[len - 1] : '\0';
      if (ch != e.ParaChar && ch != e.CellChar && !lstrchr(e.BreakChars, ch)) {
        // The line grows by one character before the marker is written at index len. txt is
        // re-read since the array may be replaced.
        LineAlloc(line, len, len + 1);
        t = e.text[line].txt;
        short[] fmt = OpenCfmt(line);
        t[len] = e.ParaChar;
        fmt[len] = 0;
        CloseCfmt(line);
      }
    }
    return i;
  }
  
  @Override
  boolean AnchorParaFound(int i, int fid) {
    // An empty line has no last character to test.
    if (e.text[i].len == 0)
      return false;
    int len = e.text[i].len;
    char ch = e.text[i].txt[len - 1];
    if (ch != e.ParaChar && !lstrchr(e.BreakChars, ch))
      return false;
    if (True(e.TerFlags11 & 0x20000) && True(e.text[i].cid))
      return false;
    if (True(e.text[i].cid) && (False(e.text[i].tabw) || False(e.text[i].tabw.type & 0x20)))
      return false;
    // Returns true only when the line ends with a paragraph or break character and the next line
    // exists, is not flagged 0xde9000, and is outside frame fid. The last line is never an anchor.
    if (i + 1 < e.TotalLines && True(e.text[i + 1].flags & 0xde9000))
      return false;
    if (i < e.TotalLines - 1 && (e.text[i + 1].fid == 0 || e.text[i + 1].fid != fid))
      return true;
    return false;
  }  
  
  @Override
  int GetParaFrameSlot() {
    int i;
  		// attempt to locate an empty slot
    if (!e.InRtfRead && e.ReclaimResources) {
      // Slot 0 is never marked free or handed out, since fid 0 marks a line outside any frame.
      for (i = 1; i < e.TotalParaFrames; i++)
        e.ParaFrame[i].InUse = false;
      // Slots are kept by lines that reference them and by picture fonts of style 0x80 that own a
      // frame.
      for (i = 0; i < e.TotalLines; i++)
  		  e.ParaFrame[e.text[i].fid].InUse = true;
      for (i = 0; i < e.TotalFonts; i++)
        if (e.TerFont[i].InUse && True(e.TerFont[i].style & 0x80) && e.TerFont[i].FrameType != 0)
          e.ParaFrame[e.TerFont[i].ParaFID].InUse = true;
  
      for (i = 1; i < e.TotalParaFrames; i++)
        if (!e.ParaFrame[i].InUse) {
          e.ParaFrame[i] = new CTc.ClsParaFrame();
          return i;
        }
    }
  		// grow the frame table
    if (e.TotalParaFrames >= e.MaxParaFrames) {
      // Grows by half. 20 slots become 30.
      int nNewCnt = e.MaxParaFrames + e.MaxParaFrames / 2;
      e.ParaFrame = ReAlloc(e.ParaFrame, nNewCnt);
      e.MaxParaFrames = nNewCnt;
    }
    if (e.TotalParaFrames < e.MaxParaFrames) {
      e.TotalParaFrames++;
      e.ParaFrame[e.TotalParaFrames - 1] = new CTc.ClsParaFrame();
      return e.TotalParaFrames - 1;
    }
    PrintError(110, "GetParaFrameSlot");
    return -1;
  }
  
  // Specifies the default distance between the frame and the enclosing margin. 
  public boolean TerSetFrameMarginDist(int MarginDist) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    e.FrameDistFromMargin = MarginDist;
    return true;
  }
  
  public boolean TerSetFrameTextDist(int fid, int TextDist) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // fid 0 or below means the frame of the current line. A line outside any frame makes the call
    // fail.
    if (fid <= 0)
        fid = e.text[e.CurLine].fid;
    if (fid <= 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return false;
  
    // Both sides take the same distance, and the layout is redone.
    e.ParaFrame[fid].DistFromTextLeft = e.ParaFrame[fid].DistFromTextRight = TextDist;
    RequestPagination(true);
    return true;
  }
  
  public boolean TerGetDrawObjectInfo(int fid) {
    // The Cr fields are reset first, so a failed call leaves zero sizes and white colours.
    e.CrWidth = e.CrHeight = e.CrLineWidth = 0;
    e.CrLineColor = e.CrBackColor = CLR_WHITE;
    e.CrFlags = 0;
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return false;
    e.CrWidth = e.ParaFrame[fid].width;
    e.CrHeight = e.ParaFrame[fid].height;
    e.CrLineWidth = e.ParaFrame[fid].LineWdth;
    e.CrLineColor = e.ParaFrame[fid].LineColor;
    e.CrBackColor = e.ParaFrame[fid].BackColor;
    e.CrFlags = e.ParaFrame[fid].flags;
    return true;
  }

  public int TerGetFrameParam(int fid, int requested) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // A negative fid means the current line's frame. 9999 marks an invalid frame or an unknown
    // request.
    if (fid < 0) {
      fid = e.text[e.CurLine].fid;
      if (fid == 0)
        return 9999;
    }
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return 9999;
    if (requested == 1)
      switch (e.ParaFrame[fid].TextAngle) {
        case 270:
          return 1;
        case 90:
          return 2;
        default:
          return 0;
      }
    else if (requested == 2) {
      int flags = e.ParaFrame[fid].flags;
      if (True(flags & 0x2000))
        return 1;
      if (True(flags & 0x4000))
        return 5;
      return 2;
    }
    else if (requested == 3) {
      int flags = e.ParaFrame[fid].flags;
      if (True(flags & 0x20))
        return 0;
      if (True(flags & 0x40))
        return 1;
      return 2;
    }
    else if (requested == 4)
      return e.ParaFrame[fid].FillPattern;
    else if (requested == 5)
      return (e.ParaFrame[fid].DistFromTextLeft + e.ParaFrame[fid].DistFromTextRight) / 2;
    else if (requested == 6)
      return (e.ParaFrame[fid].flags2 & 0x3);
    else if (requested == 7)
      return e.ParaFrame[fid].x;
    else if (requested == 8)
      return e.ParaFrame[fid].ParaY;
    else if (requested == 9)
      return e.ParaFrame[fid].ZOrder;
    else if (requested == 10)
      return e.ParaFrame[fid].pict;
    else if (requested == 11)
      return e.ParaFrame[fid].ShapeType;
    else if (requested == 12)
      return e.ParaFrame[fid].flags;
    else if (requested == 13)
      return e.ParaFrame[fid].flags2;
    else if (requested == 14)
      return e.ParaFrame[fid].PageNo;
    else if (requested == 15)
      return e.ParaFrame[fid].LineWdth;
    else if (requested == 18)
      return e.ParaFrame[fid].width;
    else if (requested == 19)
      return e.ParaFrame[fid].height;
    else if (requested == 20)
      return e.ParaFrame[fid].LineType;
    else if (requested == 21)
      return e.ParaFrame[fid].canvas;
    else if (requested == 22)
      return e.ParaFrame[fid].margin;
    else if (requested == 23)
      return e.ParaFrame[fid].TopMarg;
    else if (requested == 24)
      return e.ParaFrame[fid].BotMarg;
    else
      return 9999;
  }

  public Color TerGetFrameParamClr(int fid, int requested) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fid < 0) {
      fid = e.text[e.CurLine].fid;
      if (fid == 0)
        return CLR_ERROR;
    }
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return CLR_ERROR;
    if (requested == 16)
      return e.ParaFrame[fid].LineColor;
    else if (requested == 17)
      return e.ParaFrame[fid].BackColor;
    else
      return CLR_ERROR;
  }

  public boolean TerSetFrameParam(int fid, int requested, int param) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fid < 0) {
      fid = e.text[e.CurLine].fid;
      if (fid == 0)
        return false;
    }
    if (fid < 0 || fid >= e.TotalParaFrames || !e.ParaFrame[fid].InUse)
      return false;
    if (requested == 1)
      e.ParaFrame[fid].TextAngle = param;
    else if (requested == 2) {
      // Both bits are cleared first, so any other value leaves code 2.
      e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 0x6000);
      if (param == 1)
        e.ParaFrame[fid].flags |= 0x2000;
      else if (param == 5)
        e.ParaFrame[fid].flags |= 0x4000;
    }
    else if (requested == 3) {
      e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 0x60);
      if (param == 0)
        e.ParaFrame[fid].flags |= 0x20;
      else if (param == 1)
        e.ParaFrame[fid].flags |= 0x40;
    }
    else if (requested == 4)
      e.ParaFrame[fid].FillPattern = param;
    else if (requested == 5) {
      e.ParaFrame[fid].DistFromTextLeft = e.ParaFrame[fid].DistFromTextRight = param;
    }
    else if (requested == 6)
      e.ParaFrame[fid].flags2 |= param;
    else if (requested == 7)
      e.ParaFrame[fid].x = param;
    else if (requested == 8)
      e.ParaFrame[fid].ParaY = param;
    else if (requested == 9)
      e.ParaFrame[fid].ZOrder = param;
    else if (requested == 10)
      e.ParaFrame[fid].pict = param;
    else if (requested == 11)
      e.ParaFrame[fid].ShapeType = param;
    else if (requested == 12)
      e.ParaFrame[fid].flags = param;
    else if (requested == 13)
      e.ParaFrame[fid].flags2 = param;
    else if (requested == 14)
      e.ParaFrame[fid].PageNo = param;
    else if (requested == 15)
      e.ParaFrame[fid].LineWdth = param;
    else if (requested == 18)
      e.ParaFrame[fid].width = param;
    else if (requested == 19)
      e.ParaFrame[fid].height = param;
    else if (requested == 20)
      e.ParaFrame[fid].LineType = param;
    else if (requested == 21) {
      e.ParaFrame[fid].canvas = param;
      // The frame named as canvas is flagged 0x200000 when it is a valid index.
      if (param > 0 && param < e.TotalParaFrames)
        e.ParaFrame[param].flags |= 0x200000;
    }
    else if (requested == 22)
      e.ParaFrame[fid].margin = param;
    else if (requested == 23)
      e.ParaFrame[fid].TopMarg = param;
    else if (requested == 24)
      e.ParaFrame[fid].BotMarg = param;
    else
      return false;
    return true;
  }

  public boolean TerSetFrameParamClr(int fid, int requested, Color clrVal) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    // Unlike TerGetFrameParamClr, a negative fid is not mapped to the current line and fails.
    if (fid >= 0 && fid < e.TotalParaFrames && e.ParaFrame[fid].InUse) {
      if (requested == 17)
        e.ParaFrame[fid].BackColor = clrVal;
      else if (requested == 16)
        e.ParaFrame[fid].LineColor = clrVal;
      else
        return false;
      return true;
    }
    return false;
  }

  public boolean TerConnectTextBoxes(int fidNext, int fidPrev) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    if (fidNext >= 0 && fidNext < e.TotalParaFrames && e.ParaFrame[fidNext].InUse) {
    	// fidPrev must be in use and not already linked. Both frames must carry flag 0x80 or
    	// flags2 0x200000, and are converted to shape 202 first if they are not already.
    	if (fidPrev < 0 || fidPrev >= e.TotalParaFrames || !e.ParaFrame[fidPrev].InUse
            || e.ParaFrame[fidPrev].NextId > 0 || e.ParaFrame[fidPrev].PrevId > 0)
          return false;
    	else if (False(e.ParaFrame[fidNext].flags & 0x80) && False(e.ParaFrame[fidNext].flags2 & 0x200000))
          return false;
    	else if (False(e.ParaFrame[fidPrev].flags & 0x80) && False(e.ParaFrame[fidPrev].flags2 & 0x200000))
          return false;
    	else if (e.ParaFrame[fidNext].ShapeType != 202 && !DrawObjectToShape(fidNext))
          return false;
    	else if (e.ParaFrame[fidPrev].ShapeType != 202 && !DrawObjectToShape(fidPrev))
          return false;
    	// find head of linked list and point all lines of the chain to it
      	int fidTmp, fid = fidNext;
      	// Walk PrevId links back to the chain head before re-pointing lines, since lines are
      	// matched by HeadFID against that head.
      	while ((fidTmp = e.ParaFrame[fid].PrevId) > 0)
      	  fid = fidTmp;
      	int headId = fid;
    	for (int ii = 0; ii < e.TotalLines; ii++) {
      	  fid = e.text[ii].fid;
      	  if (fid > 0 && fid != headId) {
      	    if (headId == HeadFID(ii))
      	        e.text[ii].fid = headId;
      	  }
   	    }
    	// Every frame after the head, and fidPrev itself, becomes a continuation box: 0x80
    	// cleared, 0x200 and flags2 0x200000 set, ShapeType 1.
    	for (fid = e.ParaFrame[headId].NextId; fid > 0; fid = e.ParaFrame[fid].NextId) {
      	  e.ParaFrame[fid].flags = ResetUintFlag(e.ParaFrame[fid].flags, 0x80);
      	  e.ParaFrame[fid].flags |= 0x200;
      	  e.ParaFrame[fid].flags2 |= 0x200000;
      	  e.ParaFrame[fid].ShapeType = 1;
    	}
    	e.ParaFrame[fidPrev].flags = ResetUintFlag(e.ParaFrame[fidPrev].flags, 0x80);
    	e.ParaFrame[fidPrev].flags |= 0x200;
    	e.ParaFrame[fidPrev].flags2 |= 0x200000;
    	e.ParaFrame[fidPrev].ShapeType = 1;
    	
    	// remove the text lines of the frame being linked in
    	int firstObj, LastObjLn, LastLn;
    	firstObj = LastObjLn = -1;
    	for (int ii = 0; ii < e.TotalLines; ii++)
      	  if (e.text[ii].fid == fidPrev) {
        	if (firstObj == -1)
          	  firstObj = ii;
        	LastObjLn = ii;
          }
    	if (firstObj >= 0) {
      	  LastLn = LastObjLn - firstObj + 1;
          MoveLineArrays(firstObj, LastLn, 'D');
        }
      	
      	// assign new shape ids above the highest one in use
      	if (e.ParaFrame[fidNext].ShapeId == 0 || e.ParaFrame[fidPrev].ShapeId == 0) {
      	  int maxId = 0;
          for (int ii2 = 1; ii2 < e.TotalParaFrames; ii2++)
            if (e.ParaFrame[ii2].ShapeId > maxId)
          		maxId = e.ParaFrame[ii2].ShapeId;
          maxId += 1;
          if (maxId < 1100)
            maxId = 1100;
          if (e.ParaFrame[fidNext].ShapeId == 0) {
            e.ParaFrame[fidNext].ShapeId = maxId;
            maxId += 1;
          }
          if (e.ParaFrame[fidPrev].ShapeId == 0) { 
            e.ParaFrame[fidPrev].ShapeId = maxId;
            maxId += 1;
          }
      	}
      	// insert fidPrev into the chain right after fidNext
      	int ii = e.ParaFrame[fidNext].NextId;
      	e.ParaFrame[fidNext].NextId = fidPrev;
      	e.ParaFrame[fidNext].NextShapeId = e.ParaFrame[fidPrev].ShapeId;
      	e.ParaFrame[fidPrev].NextId = ii;
      	e.ParaFrame[fidPrev].PrevId = fidNext;
      	// The last frame of a chain keeps its own shape id as NextShapeId.
      	if (e.ParaFrame[fidPrev].NextId == 0) // end of chain
            e.ParaFrame[fidPrev].NextShapeId = e.ParaFrame[fidPrev].ShapeId;
      	else // shape id of the following frame
      	  e.ParaFrame[fidPrev].NextShapeId = e.ParaFrame[ii].ShapeId;
    	
    	e.TerArg.modified++;
        e.TerRepaginate(true);
        return true;
    }
    return false;
  }

  public boolean TerDrawObjectToShape(int fid, int TabInNewLoc) {
    if (!e.IsHandleCreated)
      e.TerCreateControl();
    return DrawObjectToShape2(fid, TabInNewLoc);
  }

  boolean DrawObjectToShape(int fid) {
    return DrawObjectToShape2(fid, -1);  
  }

  boolean DrawObjectToShape2(int fid, int TabInNewLoc) {
    boolean save = e.ReclaimResources;
    if (False(e.ParaFrame[fid].flags & 0x380))
      return false;
    int ii, LineEnd = -1, LineBgn = -1;
    for (ii = 0; ii < e.TotalLines; ii++) {
      if (e.text[ii].fid == fid) {
        if (LineBgn == -1)
          LineBgn = ii;
        LineEnd = ii;
      }
    }
    if (LineBgn < 0)
      return false;
  
    // A frame that ends on the last line has no following line to take the object, so it is
    // refused.
    if (LineEnd == e.TotalLines - 1)
      return false;
    // Reclaiming is held off while the slot is found and the picture is sized and inserted, and
    // the saved setting is restored on every later return.
    e.ReclaimResources = false;
    int slot;
    if ((slot = FindOpenSlot()) == -1) {
      e.ReclaimResources = save;
      return false;
    }
    e.ReclaimResources = save;
    // This picture font, with style 0x80, a FrameType and ParaFID, is what keeps the frame marked
    // in use when GetParaFrameSlot reclaims slots.
    e.TerFont[slot].InUse = true;
    e.TerFont[slot].style = 128;
    e.TerFont[slot].PictType = 11;
    e.TerFont[slot].PictHeight = e.ParaFrame[fid].height;
    e.TerFont[slot].PictWidth = e.ParaFrame[fid].width;
    e.TerFont[slot].ParaFID = fid;
    e.TerFont[slot].FrameType = 3;
    save = e.ReclaimResources;
    e.ReclaimResources = false;
    SetPictSize(slot, TwipsToScrY(e.TerFont[slot].PictHeight), TwipsToScrX(e.TerFont[slot].PictWidth), true);
    XlateSizeForPrt(slot);
  
    if (TabInNewLoc >= 0 && TabInNewLoc < e.TotalLines)
      e.CurLine = TabInNewLoc;
    else if (TabInNewLoc == -1) {
      if (True(e.ParaFrame[fid].flags & 0x300)) {
        e.text[LineBgn].fid = 0;
        e.CurLine = LineBgn;
      }
      else
        e.CurLine = LineEnd + 1;
    }
    // Skip past frame lines so the object lands in body text, stopping at the last line.
    while (e.CurLine + 1 < e.TotalLines && e.text[e.CurLine].fid > 0)
      e.CurLine += 1;
    e.CurCol = 0;
    e.TerInsertObjectId(slot, false);
  
    e.ParaFrame[fid].pict = slot;
    e.ParaFrame[fid].OrgX = e.ParaFrame[fid].x;
    // The first matching flag wins: 0x80 gives 202, then 0x200 gives 1, then 0x100 gives 20.
    if (True(e.ParaFrame[fid].flags & 0x80))
      e.ParaFrame[fid].ShapeType = 202;
    else if (True(e.ParaFrame[fid].flags & 0x200))
      e.ParaFrame[fid].ShapeType = 1;
    else if (True(e.ParaFrame[fid].flags & 0x100))
      e.ParaFrame[fid].ShapeType = 20;
    e.TerArg.modified++;
    e.ReclaimResources = save;
    e.TerFlushUndo();
    return true;
  }  
}
