package tej;

import java.awt.Color;

import javax.swing.JOptionPane;

class CFrm extends COp {


	class ClsZOrder {
		double ZOrder;
		int level, FrameId, line, ParaFID, TextPos;
	}


	boolean SortFrames() {  // sort frames into the display order
	int i, j, AnyChanges, frame1, frame2, line1, line2, pfmt1, pfmt2, paraFID1, paraFID2, swap;
	double diff;
	ClsZOrder ar[]; boolean BkDraw1, BkDraw2;
        // DispFrame starts as the identity order, and it stands when no frame has a z-order, a
        // level or a para frame.
        AnyChanges= 0; e.FramesSorted= false;
        for (i= 0; i < e.TotalFrames; i++) {
            e.frame[i].DispFrame= i;
            if (e.frame[i].ZOrder != 0 || e.frame[i].level > 0)
                AnyChanges= 1;
            if (e.frame[i].ParaFrameId > 0)
                AnyChanges= 1;  // sort para frames always
        }
        if (AnyChanges == 0) return(true);
        ar=new ClsZOrder[e.TotalFrames];
        // A line of -1 marks a frame without an anchor line, and the comparison then reads pfmt 0
        // for it.
        for (i= 0; i < e.TotalFrames; i++) { ar[i]= new ClsZOrder(); ar[i].line= -1; };
        for (i= 0; i < e.TotalFrames; i++) { ar[i].ZOrder= e.frame[i].ZOrder;
            ar[i].level= e.frame[i].level;
            ar[i].FrameId= i;
            paraFID1= e.frame[i].ParaFrameId;
            if (!e.frame[i].empty) {
              if (paraFID1 > 0 && e.ParaFrame[paraFID1].ShapeType > 0)
                  ar[i].line= e.ParaFrame[paraFID1].AnchorLine;  // shapes use their anchor line
              else if (!e.frame[i].empty)
                  ar[i].line= e.frame[i].PageFirstLine;
              // A content frame of a para frame passes its line to the para frame's box frame, so
              // box and content sort on one anchor line.
              if (paraFID1 > 0 && e.frame[i].BoxFrame != i)
                  ar[e.frame[i].BoxFrame].line= ar[i].line;
              else if (e.frame[i].CellId > 0) {
                  // Empty neighbouring frames of the same cell take this frame's line, so they
                  // sort next to it.
                  if (i > 0 && e.frame[i-1].empty && e.frame[i-1].CellId == e.frame[i].CellId)
                      ar[i-1].line= ar[i].line;
                  if (i+1 < e.TotalFrames && e.frame[i+1].empty && e.frame[i+1].CellId == e.frame[i].CellId)
                      ar[i+1].line= ar[i].line; }
            }
            ar[i].ParaFID= e.frame[i].ParaFrameId;
// if paraframe pict/canvas, then zorder 0.2/0.1 to move over text
            if (e.frame[i].ParaFrameId > 0 && ar[i].ZOrder == 0) {
                paraFID1= e.frame[i].ParaFrameId;
                if (e.ParaFrame[paraFID1].pict > 0)
                    ar[i].ZOrder= 0.2;
                if (True(e.ParaFrame[paraFID1].flags & 0x380))
                    ar[i].ZOrder= 0.2;
                if (e.ParaFrame[paraFID1].canvas > 0)
                    ar[i].ZOrder= e.ParaFrame[e.ParaFrame[paraFID1].canvas].ZOrder+0.1;
                if (e.ParaFrame[paraFID1].FillPict > 0)
                    ar[i].ZOrder= -1.0;
            } ar[i].TextPos= 0;
            if (e.frame[i].ParaFrameId > 0 && ar[i].ZOrder == 0) { // add z ordering to pict and canvas to draw them later than text lines
                paraFID1= e.frame[i].ParaFrameId;
                if (e.ParaFrame[paraFID1].pict > 0)
                    ar[i].ZOrder= 0.2;
                if (True(e.ParaFrame[paraFID1].flags & 0x380))
                    ar[i].ZOrder= 0.2;
                if (e.ParaFrame[paraFID1].canvas > 0)
                    ar[i].ZOrder= e.ParaFrame[e.ParaFrame[paraFID1].canvas].ZOrder+0.1;
                if (e.ParaFrame[paraFID1].FillPict > 0)
                    ar[i].ZOrder= -1.0;
            }
            // 0x100 lies inside 0x1e0, so those frames get 30001 and sort after the other 0x1e0
            // frames at 30000.
            if (True(e.frame[i].flags & 0x1e0))
                ar[i].ZOrder= 30000;
            if (True(e.frame[i].flags & 0x100))
                ar[i].ZOrder= 30001;
            if (e.frame[i].ParaFrameId > 0 && e.frame[i].BoxFrame == i && False(e.frame[i].flags & 8) &&
                e.frame[i].empty)
                ar[i].ZOrder-= 0.1;  // empty shape object should be displayed before nonempty shape object
        }


        // Every pair i<j is compared and swapped in place, so the cost grows with the square of
        // TotalFrames. After a swap, the keys come from ar, not from e.frame.
        for (i= 0; i < e.TotalFrames; i++) for (j= i+1; j < e.TotalFrames; j++) {
            frame1= ar[i].FrameId; paraFID1= ar[i].ParaFID;
            frame2= ar[j].FrameId; paraFID2= ar[j].ParaFID;
            line1= ar[i].line; line2= ar[j].line;
            if (line1 >= 0 && line1 < e.TotalLines) pfmt1= e.text[line1].pfmt; else pfmt1= 0;
            if (line2 >= 0 && line2 < e.TotalLines) pfmt2= e.text[line2].pfmt; else pfmt2= 0;
            BkDraw1= True(e.ParaFrame[paraFID1].flags & 0x8000000);
            BkDraw2= True(e.ParaFrame[paraFID2].flags & 0x8000000);
            if (BkDraw1 && e.ParaFrame[paraFID1].ZOrder > 0)
                BkDraw1= false; if (BkDraw2 && e.ParaFrame[paraFID2].ZOrder > 0)
                BkDraw2= false;  // shape drawn before text may not have positive zorder
            if (True(e.ParaFrame[paraFID1].flags2 & 0x2000000)) BkDraw1= true;
            if (True(e.ParaFrame[paraFID2].flags2 & 0x2000000)) BkDraw2= true;
            // Two frames that are both flagged 0x1e0 compare by z-order alone. Otherwise, when the
            // anchor paragraphs differ in the 0x3000 bits, the one with 0x1000 comes first.
            if (True(e.frame[frame1].flags & 0x1e0) && True(e.frame[frame2].flags & 0x1e0))
                swap= ar[i].ZOrder > ar[j].ZOrder ? 1 : 0;
            else if ((e.PfmtId[pfmt2].flags & 0x3000) != (e.PfmtId[pfmt1].flags & 0x3000)) swap= (True(e.PfmtId[pfmt2].flags & 0x1000) && False(e.PfmtId[pfmt1].flags & 0x1000)) ? 1 : 0;
            // keep each frame in the para frame sequential
            else if (e.frame[frame1].ParaFrameId > 0 && e.frame[frame1].ParaFrameId == e.frame[frame2].ParaFrameId && e.frame[frame1].BoxFrame == frame2) swap= 1;
            else if (paraFID2 > 0 && paraFID1 > 0 && !BkDraw1 && BkDraw2) swap= 1;
            else if (paraFID2 > 0 && paraFID1 > 0 && BkDraw1 && !BkDraw2) swap= 0;
            else if (paraFID2 > 0 && paraFID1 == 0 && BkDraw2) swap= 1;
            else if (paraFID1 > 0 && paraFID2 == 0 && BkDraw1) continue;
            else if (paraFID1 > 0 && paraFID2 == 0 && !BkDraw1 && False(e.frame[frame2].flags & 0x1e0) && e.ParaFrame[paraFID1].ZOrder >= 0)
                swap= 1;
            else {
                // Fallback order is ascending z-order, then level, then the smaller ParaFID when
                // either is a para frame, then the anchor line.
                swap= 0;
                diff= ar[j].ZOrder - ar[i].ZOrder;
                if (diff < 0.0) swap= 1;
                else if (diff == 0.0) {
                    diff= ar[j].level - ar[i].level;
                    if (diff < 0.0)
                        swap= 1;
                    else if (diff == 0.0 && ar[j].ParaFID-ar[i].ParaFID < 0 && (ar[j].ParaFID > 0 || ar[i].ParaFID > 0))
                        swap= 1;
                    if (swap == 0 && ar[j].line < ar[i].line) swap= 1; // draw objects on the same level in line order
                }
            }
            if (swap != 0) {
                // Each field of the pair is exchanged through SwapDbls/SwapInts, and the other
                // half is read back from CrDouble/CrInt. All five fields must move together, or an
                // entry's FrameId would part from its sort keys. TextPos is always 0 here, so it
                // is left alone.
                ar[i].ZOrder= SwapDbls(ar[i].ZOrder,ar[j].ZOrder); ar[j].ZOrder= e.CrDouble;
                ar[i].level= SwapInts(ar[i].level,ar[j].level); ar[j].level= e.CrInt;
                ar[i].FrameId= SwapInts(ar[i].FrameId,ar[j].FrameId); ar[j].FrameId= e.CrInt;
                ar[i].line= SwapInts(ar[i].line,ar[j].line); ar[j].line= e.CrInt;
                ar[i].ParaFID= SwapInts(ar[i].ParaFID,ar[j].ParaFID); ar[j].ParaFID= e.CrInt;
            }
        }
        // DispFrame[i] is the frame drawn in position i.
        for (i= 0; i < e.TotalFrames; i++) {
          e.frame[i].DispFrame= ar[i].FrameId; }
        e.FramesSorted= true;
        return(true);
    }


	@Override boolean DeleteFrame() {  // delete current frame
	int j, jj, jPara, FirstLine;
	short[] ss;
        String s;
        if (!e.FrameClicked) return(true);
        // A frame anchored in a header/footer paragraph can be deleted only while headers and
        // footers are being edited.
        if (True(e.PfmtId[e.text[e.CurLine].pfmt].flags & 0x3000) && !e.EditPageHdrFtr) { beep(); return(true); }
        jPara= e.text[e.CurLine].fid;
        if (False(jPara)) return(true);
        if (True(e.ParaFrame[jPara].flags2 & 0x2000)) return(true);
        // The first frame of a chain cannot be deleted while text flows on into later frames.
        if (e.ParaFrame[jPara].NextId > 0 && e.ParaFrame[jPara].PrevId == 0) { beep(); return(true); }  // first frame into which text flows
        if (True(e.ParaFrame[jPara].flags & 0x380))
           s = e.MsgString[152];
        else s = e.MsgString[153];
        // TerFlags bit 4 deletes without asking. Above 5000 lines, undo is released instead of
        // saved.
        if (False(e.TerFlags & 4)) {
            if (JOptionPane.NO_OPTION == JOptionPane.showConfirmDialog(e,
                    s,
                    e.TotalLines > 5000 ? e.MsgString[154]: "", // mTitle
                       JOptionPane.YES_NO_OPTION)) // mStyle
                return(true);
        }
// save undo
        if (e.TotalLines <= 5000) SaveUndo(jPara,0,0,0,'1'); else ReleaseUndo();
// select the lines of the frame
        j= e.CurLine; jj= j-1;
        while (jj >= 0 && e.text[jj].fid == jPara) jj--;
        // The selection spans all contiguous lines with this para frame id, from column 0 of the
        // first to the end of the last.
        e.HilightBegRow= FirstLine= jj+1; e.HilightBegCol= 0;
        j= e.CurLine; jj= j+1;
        while (jj < e.TotalLines && e.text[jj].fid == jPara) jj++;
        e.HilightEndRow= jj-1; e.HilightEndCol= e.text[e.HilightEndRow].len;
        e.HilightType= 1;
        // j holds TerOpFlags2, and bit 0x2000 is set only while the block is deleted. The flags
        // are restored below before j is reused for the chain links.
        j= e.TerOpFlags2; e.TerOpFlags2|= 0x2000;
        DeleteLineBlock(false);
        e.HilightType= 0;
        e.TerArg.modified++;
        if (e.ParaFrame[jPara].pict > 0) if (e.TerLocateFontId(e.ParaFrame[jPara].pict,0,0)) {
            MoveLineData(e.CrLine, e.CrCol, 1, 'D'); }
        e.TerOpFlags2= j;
        e.ParaFrame[jPara].InUse= false;
        if (e.ParaFrame[jPara].PrevId > 0) {
            j= e.ParaFrame[jPara].PrevId; jj= e.ParaFrame[jPara].NextId;
            e.ParaFrame[j].NextId= jj; e.ParaFrame[jj].PrevId= j;
            // When the deleted frame was last in its chain, the previous frame's last line gets a
            // ParaChar unless flag 1 is set. The new character takes the format of the character
            // before it, or 0 on an empty line.
            if (jj == 0 && j > 0 && FirstLine > 0 && e.text[FirstLine-1].fid == j) { // previous frame is now the last one: end it with a para char
                j= FirstLine-1; jj= e.text[j].len;
                if (False(e.text[j].flags & 1)) {
                    LineAlloc(j, j, jj+1); e.text[j].txt[jj]= e.ParaChar; ss= OpenCfmt(j); ss[jj]= (jj > 0) ? ss[jj-1]: 0; CloseCfmt(j); } } }
        Repaginate(false, true, 0, true);
        return(true);
    }


	@Override int LineTextAngle(int line) {  // return text angle for line
	int lPara, lCell, angle;
        angle=0;
        // A negative line is the frame id -line. A para frame's angle wins, and the cell's angle
        // is used only when that is 0.
        if (line < 0) return(GetFrameTextAngle(-line));
        else if (line >= e.TotalLines) return(0);
        lPara= e.text[line].fid;
        lCell= e.text[line].cid;
        if (lPara != 0) angle= e.ParaFrame[lPara].TextAngle;
        if (angle == 0 && lCell > 0) angle= e.cell[lCell].TextAngle;
        return(angle);
    }


	@Override int GetFrame(int line) {  // return page frame id for the line
	int j,jLast,lFrame; boolean FixedHeader;
	if (!e.TerArg.PageMode) return(0);
        jLast= -1; j= -1; FixedHeader= false;
        if (line >= 0 && line < e.TotalLines && True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) FixedHeader= true;
        // The fast path uses the line's own frame index when that frame is non-empty, lacks 0x1000
        // and 0x800, and spans the line. A frame index of -1 means the line has no frame.
        if (FixedHeader == false && line >= 0 && line < e.TotalLines) {
            lFrame=e.text[line].frame;
            if (lFrame == -1)
                return -1; // line not assigned to any frame
            if (lFrame >= 0 && lFrame < e.TotalFrames) {
                if (!e.frame[lFrame].empty) {
                    if (!(True(e.frame[lFrame].flags & 0x1000)) && !(True(e.frame[lFrame].flags & 0x800))) {
                        if (line >= e.frame[lFrame].PageFirstLine && line <= e.frame[lFrame].PageLastLine) {
                            return(lFrame); } } } } }
        for (j=0;j<e.TotalFrames;j++) {
            if (!e.frame[j].empty)
                if (!(True(e.frame[j].flags & 0x800)))
                    if (line >= e.frame[j].PageFirstLine && line <= e.frame[j].PageLastLine) {
                        // Header/footer lines keep scanning and return the last match. On the
                        // first frame page, a match above FirstPageHeight is returned at once. The
                        // result is -1 when nothing spans the line.
                        if (FixedHeader== false) return (j);
                        jLast= j;
                        if (e.CurPage== e.FirstFramePage && e.frame[j].y < e.FirstPageHeight) return(j);
                    }
        }
        return(jLast);
    }


	@Override boolean IsSpaceTakingFrame(int frame) {  // tells whether given frame is space taking frame
	// A negative value is a font id whose ParaFID names the para frame, and an out-of-range font
	// gives false.
	if (frame < 0) {
	  frame= -frame;  // font id --> para frame id
	  if (frame < 0 || frame >= e.TotalFonts) return(false); frame= e.TerFont[frame].ParaFID; }
        // Only a para frame with flags2 0x10000 set, and with neither flags2 0x1100 nor flags
        // 0x6c, takes space.
        if (False(e.ParaFrame[frame].flags2 & 0x10000)) return(false);
        if (True(e.ParaFrame[frame].flags2 & 0x1100)) return(false);
       if (True(e.ParaFrame[frame].flags & 0x6c)) return(false);
       return(true);
    }


	@Override boolean InitFrame(int frame) {  // init frame
	int i, k;
        // The array grows by 20 while it is under 100 slots and by 50 after that, until the frame
        // fits. MaxFrames 60 with frame 70 gives 80, and MaxFrames 90 with frame 95 gives 140.
        // Only the first k slots are copied, and the rest stay null until initialised.
        if (frame +10 >= e.MaxFrames) {
            k= e.MaxFrames;
            while (frame >= e.MaxFrames) {
                if (e.MaxFrames + 10 < 100) e.MaxFrames += 20;
                else e.MaxFrames += 50; }
            CTc.ClsFrame[] hlp;
            hlp= e.frame;
            e.frame = new CTc.ClsFrame[e.MaxFrames];
            for(i=0;i<k;i++)e.frame[i]=hlp[i];  // copy old frames
        }
        e.frame[frame]= new CTc.ClsFrame();
        e.frame[frame].ScrWidth= e.frame[frame].width= 9999;
        e.frame[frame].height= e.frame[frame].ScrHeight= e.TerWinHeight;
        e.frame[frame].BackColor= CLR_WHITE;
        e.frame[frame].LimitY= -1;
        e.frame[frame].BorderWidth= new int[4];
        e.frame[frame].BorderColor= new Color[4];
        for (i= 0; i < 4; i++) e.frame[frame].BorderColor[i]= CLR_AUTO;
        return(true);
    }


	/**
	 * Results go to CrX1..CrY2. A negative lPara is a para frame id that uses the given points.
	 * Otherwise the frame rectangle is used, and an empty or non-line frame leaves the Cr fields
	 * unchanged.
	 */
	@Override boolean GetLinePoints(int lPara, int x1, int y1, int x2, int y2) {
	int jPara;
        jPara= -lPara; // negative value is a para frame id
        if (lPara >= 0) {
            jPara= e.frame[lPara].ParaFrameId;
            if (e.frame[lPara].empty || False(e.ParaFrame[jPara].flags & 0x100)) return(true);
            x1= e.frame[lPara].x; x2= e.frame[lPara].x+e.frame[lPara].width; y1= e.frame[lPara].y; y2= e.frame[lPara].y + e.frame[lPara].height;
        }
        // flags2 bits 4 and 8 swap the x and y ends, giving the other diagonal.
        if (True(e.ParaFrame[jPara].flags2 & 4)) { x1= SwapInts(x1, x2); x2= e.CrInt; }
        if (True(e.ParaFrame[jPara].flags2 & 8)) { y1= SwapInts(y1, y2); y2= e.CrInt; }
        e.CrX1= x1; e.CrX2= x2;
        e.CrY1= y1; e.CrY2= y2;
        return(true);
    }


        /**
         * Only a frame holding at most 2 characters, whose first character's font has style 0x80,
         * is fitted. Every other case returns false.
         */
        @Override boolean FitPictureInFrame(int line, boolean ToScreen) {
        // fit the single picture of the frame to the frame, or the frame to the picture
        int i, llen, ScrWidth, ScrHeight, frameid, PictWidth, PictHeight, MaxWidth, MaxHeight, fid;
        short s;
        ScrWidth= 0; ScrHeight= 0;
        if (!e.TerArg.PageMode) return(false);
        fid= e.text[line].fid; if (fid == 0) return(false);
        frameid=GetFrame(line); if (frameid == -1) return(false);
        if (e.frame[frameid].ParaFrameId != fid) return(false);
        llen= 0;
        for (i= e.frame[frameid].PageFirstLine; i <= e.frame[frameid].PageLastLine; i++) {
            llen+= e.text[i].len;
            if (llen > 2) return(false); }
            i= e.frame[frameid].PageFirstLine;
        if (e.text[i].len == 0) return(false);
        s= OpenCfmt(i)[0];
        CloseCfmt(i);
        if (False(e.TerFont[s].style & 0x80)) return(false);
        if (ToScreen) {
            MaxHeight= 0; MaxWidth= e.ParaFrame[fid].width-2*e.ParaFrame[fid].margin-ScrToTwipsX(ScrWidth);
            if (e.ParaFrame[fid].MinHeight > 0)
                MaxHeight= e.ParaFrame[fid].MinHeight-2*e.ParaFrame[fid].margin-ScrToTwipsY(ScrHeight);
            // With TerFlags 0x20000 the aspect ratio is kept. A 2000x1000 picture in a 3000x3000
            // box has width >= MulDiv(3000,1000,3000)=1000, so it becomes 3000 wide and 1500 high.
            if (True(e.TerFlags & 0x20000) && MaxWidth > 0 && MaxHeight > 0) {
                PictWidth= e.TerFont[s].PictWidth; PictHeight= e.TerFont[s].PictHeight;
                if (PictWidth >= MulDiv(MaxWidth,PictHeight,MaxHeight)) {
                    e.TerFont[s].PictWidth= MaxWidth; e.TerFont[s].PictHeight= MulDiv(PictHeight,e.TerFont[s].PictWidth,PictWidth); }
                else {
                    e.TerFont[s].PictHeight= MaxHeight; e.TerFont[s].PictWidth= MulDiv(PictWidth,e.TerFont[s].PictHeight,PictHeight); } }
            else {
                // Without that flag, each side is set on its own.
                if (MaxWidth > 0) e.TerFont[s].PictWidth= MaxWidth;
                if (MaxHeight > 0) e.TerFont[s].PictHeight= MaxHeight; }
            SetPictSize(s,TwipsToScrY(e.TerFont[s].PictHeight),TwipsToScrX(e.TerFont[s].PictWidth),true);  // setup also scr size
            XlateSizeForPrt(s);
        } else {
            // Here the frame is sized to the picture plus a margin on each side. Lowering
            // RepageBeginLine makes repagination include this line.
            e.ParaFrame[fid].width= e.TerFont[s].PictWidth+2*e.ParaFrame[fid].margin;
            e.ParaFrame[fid].MinHeight= 0;
            if (True(e.BkPictId)) DeleteTextMap(true);
            if (line < e.RepageBeginLine) e.RepageBeginLine= line; }
        return(true);
    }


	@Override int ParaIdForFrame(int lFrame, int BorderRight) {
	int flags;
        // The new paragraph copies lFrame's format, with bits 0x3000 cleared and BorderRight ORed
        // into the flags.
        flags= ResetUintFlag(e.PfmtId[lFrame].flags, 0x3000)|  BorderRight;
   return(NewParaId(lFrame,e.PfmtId[lFrame].LeftIndentTwips, e.PfmtId[lFrame].RightIndentTwips, e.PfmtId[lFrame].FirstIndentTwips, e.PfmtId[lFrame].TabId, 0, e.PfmtId[lFrame].AuxId, e.PfmtId[lFrame].Aux1Id, e.PfmtId[lFrame].StyId, e.PfmtId[lFrame].shading, e.PfmtId[lFrame].pflags, e.PfmtId[lFrame].SpaceBefore, e.PfmtId[lFrame].SpaceAfter, e.PfmtId[lFrame].SpaceBetween, e.PfmtId[lFrame].LineSpacing, e.PfmtId[lFrame].BkColor, e.PfmtId[lFrame].BorderSpaceLeft, e.PfmtId[lFrame].flow, flags));
    }


	@Override int FrameToMargX(int x) { // converts frame rel xpos to margin rel xpos
	int x1, sectid;
        x1= x;
        if (e.BorderShowing) {
            x=x-UnitToTwipsY(e.LeftBorderWidth);
            sectid= e.TerGetPageSect(e.CurPage);
            // Multiplying by 1440 turns the section margin into twips, e.g. 1.25 gives 1800.
            // Without borders, x is returned as given.
            x1=x-(int)(e.TerSect[sectid].LeftMargin*1440); }
       return(x1);
    }

	@Override int FrameToPageY(int y) { // converts frame rel ypos to page rel ypos
	int y1, sectid;
        y1= y;
        // A y past the first page height lies on the following page, so it is rebased by that
        // height.
        if (y > ScrToTwipsY(e.FirstPageHeight)) y1-= ScrToTwipsY(e.FirstPageHeight);
        if (e.BorderShowing) {
            y1=y1-UnitToTwipsY(e.TopBorderHeight); }
        else if (!e.ViewPageHdrFtr) {
            sectid= e.TerGetPageSect(e.CurPage);
            y1=y1+(int)(e.TerSect[sectid].TopMargin*1440); }
        return(y1);
    }

	@Override int PageToFrameY(int y) { // converts page rel ypos to frame rel ypos
	int y1, sectid;
        y1= y;
        if (e.BorderShowing) y1= y+UnitToTwipsY(e.TopBorderHeight);
        else if (!e.ViewPageHdrFtr) {
            sectid= e.TerGetPageSect(e.CurPage);
            y1= y-(int)(e.TerSect[sectid].TopMargin*1440); }
        // On pages after FirstFramePage, the first page height is added back.
        if (e.CurPage > e.FirstFramePage) y1+= ScrToTwipsY(e.FirstPageHeight);
        return(y1);
    }


	@Override boolean LineRectToPoints(int jPara) {
	int x1,y1,x2,y2;
        x1= y1= x2= y2= 0;
        // The Cr fields are zeroed first, so a para frame that is not a line yields all zeros.
        e.CrX1= e.CrX2= e.CrY1= e.CrY2= 0;
        if (False(e.ParaFrame[jPara].flags & 0x100)) return(true);

        x1= e.ParaFrame[jPara].x; x2= e.ParaFrame[jPara].x+e.ParaFrame[jPara].width; y1= e.ParaFrame[jPara].y; y2= e.ParaFrame[jPara].y + e.ParaFrame[jPara].MinHeight;
        // LineType 2 swaps the y ends for the other diagonal, 0 gives a horizontal line and 1 a
        // vertical one. The height comes from MinHeight.
        if (e.ParaFrame[jPara].LineType == 2) { y1= SwapInts(y1, y2); y2= e.CrInt; }
        if (e.ParaFrame[jPara].LineType == 0) y2= y1;
        if (e.ParaFrame[jPara].LineType == 1) x2= x1;
        e.CrX1= x1; e.CrX2= x2; e.CrY1= y1; e.CrY2= y2;
        return(true);
    }
}
