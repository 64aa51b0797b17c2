package tej;

import java.awt.Color;

// Creation and insertion of paragraph frames, shapes, lines and draw objects,
// and reading of a frame's size.
class CFrm extends COp {

	/**
	 * Returns the shape object id, or 0 when no font or frame slot is free. CrParaFID holds the
	 * new frame id only on success.
	 */
	public int TerCreateShape(int shape, int x, int y, int width, int height, int fid,
		int LineWidth, Color LineColor, int FrameFlags, int FrameFlags2,
		boolean InsertEOL, boolean InsertNewLine)
	{
	 int ii,lid,hfid;
	 int std_width=0,std_height=0;
	 boolean save;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		hfid=0;
		e.CrParaFID=0;

		// Width:
		//  > 0: absolute
		// == 0: Wrap Width
		//  < 0: wrap width percentage
		//
		if (width < 0) {
			// Percentage of the wrap width. For example, a wrap width of 9000 twips and a width of
			// -50 give 4500 twips.
			ii = TerWrapWidth2(-1, 0, true, -1);
			width = MulDiv(ScrToTwipsX(ii), -(width), 100);
		}
		if (width == 0) {
			// maximum space
			std_width = 1;
			width = ScrToTwipsX( TerWrapWidth2(-1,0,true,-1) );
		}

		if (height == 0) {
			std_height = 1;
			height = ScrToTwipsY(e.TerFont[0].height);
		}


		// ReclaimResources is off only while a slot is searched, and it is restored on both the
		// success and the failure path.
		save=e.ReclaimResources;
		e.ReclaimResources=false;

		if ((lid=FindOpenSlot())==-1) {
			e.ReclaimResources=save;
			return(0);
		}
		e.ReclaimResources=save;

		e.TerFont[lid].InUse=true;
		e.TerFont[lid].style = 128;
		e.TerFont[lid].PictType = 11;

		e.TerFont[lid].PictHeight=height;
		if (width < 0) {
			ii = TerWrapWidth(0,0);
			if (width < -100) width=-100;
			e.TerFont[lid].PictWidth=MulDiv(ScrToTwipsX(ii),-(width),100);
		}
		else e.TerFont[lid].PictWidth = width;
		e.TerFont[lid].PictHeight = height;

		save=e.ReclaimResources;
		e.ReclaimResources=false;
		// Without a frame slot, the font slot claimed above is released so it is not left marked
		// in use.
		if ((hfid=GetParaFrameSlot()) < 0){
			DeleteTerObject(lid);
			e.ReclaimResources=save;
			return(0);
		}
		e.ReclaimResources=save;

		e.ParaFrame[hfid] = new CTc.ClsParaFrame();
		e.ParaFrame[hfid].InUse = true;

		e.ParaFrame[hfid].DistFromTextLeft=180;
		e.ParaFrame[hfid].DistFromTextRight=180;
        e.ParaFrame[hfid].margin = 0;
		e.ParaFrame[hfid].BackColor = CLR_WHITE;
		e.ParaFrame[hfid].FillPattern = 1;
		e.ParaFrame[hfid].margin = 40;
		e.ParaFrame[hfid].canvas = fid;
		e.TerFont[lid].ParaFID = hfid;
		e.TerFont[lid].FrameType = 3;
		e.ParaFrame[hfid].pict = lid;
		e.ParaFrame[hfid].ShapeType = shape;
		// The frame adds the margin on both sides of the picture. For example, 2000 + 2*40 = 2080.
		e.ParaFrame[hfid].width=e.TerFont[lid].PictWidth + 2*e.ParaFrame[hfid].margin;
		if (width < 0) e.ParaFrame[hfid].PctWidth = -(width);

		e.ParaFrame[hfid].height=height;
		e.ParaFrame[hfid].MinHeight=e.ParaFrame[hfid].height;
		e.ParaFrame[hfid].LineWdth = LineWidth;
		e.ParaFrame[hfid].LineColor = LineColor;
		e.ParaFrame[hfid].flags |= FrameFlags;
		if (True((FrameFlags&0x1000000))) e.ParaFrame[hfid].flags |= 0x40000000;
		// 0x10 in flags marks a width taken from the wrap width. 0x400 in flags2 marks a height
		// taken from font 0.
		if (std_width!=0) e.ParaFrame[hfid].flags|=0x10;
		e.ParaFrame[hfid].flags2 |= FrameFlags2;
		if (std_height!=0) e.ParaFrame[hfid].flags2|=0x400;


			e.ParaFrame[hfid].y=e.ParaFrame[hfid].PageY = e.ParaFrame[hfid].ParaY =
					 (e.ParaFrame[hfid].OrgY = y);
			e.ParaFrame[hfid].x= (e.ParaFrame[hfid].OrgX = x);


		SetPictSize(lid,TwipsToScrY(e.TerFont[lid].PictHeight),TwipsToScrX(e.TerFont[lid].PictWidth),true);


		// translate size for printing
		XlateSizeForPrt(lid);


		// Moves to the start of the current paragraph (the nearest line with flag 4), inserts a
		// line, and records undo for it before inserting the object.
		if (InsertEOL) {
			// move current Line to previous paragraph start, if any:
			for ( ii=e.CurLine; ii>=0; ii-- ) if (True(e.text[ii].flags & 4)) break;
			if (ii==0) ii=0;
			e.CurLine = ii;
			e.CurCol=0;
			String str;
			str = Character.valueOf('\u0015').toString();

			e.TerInsertLine(str, -1, -1, -1, -1, false);

			if (e.CurLine>0) e.CurLine--;
			e.CurCol=0;
			SaveUndo(e.CurLine, 0, e.CurLine, e.text[e.CurLine].len-1, 'I');
			e.UndoRef--;

			e.TerInsertObjectId(lid, InsertNewLine);
		}

		e.CrParaFID=hfid;

		return(lid); // return Shape Object Id
	}

	public int TerInsertArrowLineObject(int x1, int y1, int x2, int y2, boolean StartArrow) {
	int fid;
	int i,res;
		res=0;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		if ( ! e.TerArg.PrintView) return(0);
		// The frame box is the min corner plus the absolute extents. For example,
		// (100,500)-(400,200) gives x=100, y=200, width 300, height 300.
		i = InsertParaFrame(x1<x2?x1:x2, y1<y2?y1:y2, Math.abs(x1-x2), Math.abs(y1-y2),
					false, 16640, true);
		if (0==i) return (0);

		fid = i;
		e.ParaFrame[fid].BackColor = Color.white;
		e.ParaFrame[fid].LineColor =Color.black;
		e.ParaFrame[fid].FillPattern = 1;
		e.ParaFrame[fid].margin = 40;
		e.ParaFrame[fid].margin=0;  // minimize margin
		e.ParaFrame[fid].LineWdth=20;
		e.ParaFrame[fid].flags |= 0x400;
		LinePointsToRect(fid, x1, y1, x2, y2);

		// flags2 bit 2 puts the arrow at the start, bit 1 at the end.
		if (StartArrow) e.ParaFrame[fid].flags2|=2;
		else  e.ParaFrame[fid].flags2|=1;

		PaintTer();

		return(fid);

	}

	public int TerInsertLineObject(int x1, int y1, int x2, int y2) {
	int fid;
	int i,res;
		res=0;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		if ( ! e.TerArg.PrintView) return(0);

		i = InsertParaFrame(x1<x2?x1:x2, y1<y2?y1:y2, Math.abs(x1-x2), Math.abs(y1-y2),
				false, 16640, true);

		if (0==i) return (0);

		fid = i;
		e.ParaFrame[fid].BackColor = Color.white;
		e.ParaFrame[fid].LineColor =Color.black;
		e.ParaFrame[fid].FillPattern = 1;
		e.ParaFrame[fid].margin = 40;
		e.ParaFrame[fid].margin=0;  // minimize margin
		e.ParaFrame[fid].LineWdth=20;
		e.ParaFrame[fid].flags |= 0x400;
		LinePointsToRect(fid, x1, y1, x2, y2);

		PaintTer();

		return(fid);

	}

	public int TerInsertDrawObject(int shape, int x, int y, int width, int height) {
		return TerInsertDrawObject2(shape, x, y, width, height, true);
	}

	public int TerInsertDrawObject2(int shape, int x, int y, int width, int height, boolean ShowLayout) {
		return TerInsertDrawObject3(shape, x, y, width, height,
			    16384, 0, ShowLayout);
	}

	// if width is 0 TWIPS then -> use maximum available space.
	// if Height == 0 TWIPS, then height is set up based upon the standard font height.
	public int TerInsertDrawObject3(int shape, int x, int y, int width, int height,
				int FrameType, int FrameFlags2, boolean ShowLayout) {
	int i;
	int fid;
	int std_width=0,std_height=0;

		if ( ! e.IsHandleCreated) e.TerCreateControl();
		if ( ! e.TerArg.PrintView) return(0);

		// A shape of 0 or less is chosen by dialog. Cancelling the dialog returns 0.
		if ((shape<=0)) {
			if ( ! CallDialogBox (new terdlg_draw_object(e))) return(0);
			shape = e.DlgResult;
		}

		// Width:
		//  > 0: absolute
		// == 0: Wrap Width
		//  < -1: wrap width percentage
		//
		if (width < -1) {
			// Only widths below -1 are percentages. A width of -1 reaches InsertParaFrame
			// unchanged, and InsertParaFrame replaces any negative width with NewFrameWidth.
			i=TerWrapWidth2(-1,0,true,-1);
			width = MulDiv(ScrToTwipsX(i),-(width),100);
		}
		if (width == 0) {
			// maximum space
			std_width = 1;
			width = ScrToTwipsX( TerWrapWidth2(-1,0,true,-1) );
		}
		if (height == 0) {
			std_height = 1;
			height = ScrToTwipsY(e.TerFont[0].height);
		}

		if (shape==1)      FrameType |= 0x80;
		else if (shape==2) FrameType |= 0x200;
		else if (shape==3) FrameType |= 0x100;

		i = InsertParaFrame(x, y, width, height, false, FrameType, ShowLayout);
		if (0==i) return(0);
		fid = i;

		e.ParaFrame[fid].BackColor = Color.white;
		e.ParaFrame[fid].LineColor =Color.black;
		e.ParaFrame[fid].FillPattern = 1;
        e.ParaFrame[fid].margin = 40;
		if (shape==2 || shape==3) e.ParaFrame[fid].margin=0;  // minimize margin

		// A shape 3 frame placed at y -1 takes the current line height as ParaY and repaginates.
		if (shape==3 && y==-1) {
			e.ParaFrame[fid].ParaY = UnitToTwipsX(e.text[e.CurLine].height);
			e.TerRepaginate(true);
		}

		e.ParaFrame[fid].LineWdth=20;
		e.ParaFrame[fid].flags |= 0x400;
		e.ParaFrame[fid].flags2 |= FrameFlags2;

		if (shape==2)
			{ e.ParaFrame[fid].MinHeight = e.ParaFrame[fid].height; }
		else if (shape==3)  {
			e.ParaFrame[fid].height = e.ParaFrame[fid].MinHeight = 0;
		}
		if (std_width!=0) e.ParaFrame[fid].flags|=0x10;
		if (std_height!=0) e.ParaFrame[fid].flags2 |=0x400;

		if (ShowLayout) PaintTer();

		return(fid);

	}

	public boolean TerDeleteParaFrame(int fid) {
	int j,lid;
	int lfirst,llast;

		lfirst=llast=(-1);

		if ( ! e.IsHandleCreated) e.TerCreateControl();

		if ((fid<0)) fid=e.text[e.CurLine].fid; // see if the cursor is on the frame.
		if ((fid<0)) return(false);

		// delete the object that refers to this frame
		lid=1;
		while (lid<e.TotalFonts && e.TerFont[lid].ParaFID!=fid) lid++;
		// Removes the object whose ParaFID refers to this frame before the frame's own lines are
		// deleted.
		if (lid<e.TotalFonts) {
			if (e.TerLocateFontId(lid, 0, 0)) {
				j = e.CrLine;
				e.SelectTerText(j,e.CrCol,j,e.CrCol+1,false);
				e.TerDeleteBlock(false);
			}
		}

		for (j=0;j<e.TotalLines;j++) {
			if ( lfirst<0 ) {
				if (e.text[j].fid==fid)
					lfirst=j; // set first line
			}
			 if ( lfirst>=0 ){
				if (e.text[j].fid!=fid) {
					// set last line
					llast=j;
					break;
				}
			 }
		}

		// llast is the first line after the frame's run. It is stepped back to the run's last line
		// before that run is deleted.
		if ( lfirst>=0 && llast>lfirst ) {
			llast--;
			e.SelectTerText(lfirst,0,llast,e.text[llast].len,false);
			e.TerDeleteBlock(false);
		}

		e.ParaFrame[fid].InUse=false;


		e.TerRepaginate(true);

		return(true);
	}

	public int TerInsertParaFrame(int x, int y, int width, int height, boolean float_y) {
		if ( ! e.IsHandleCreated) e.TerCreateControl();
		return(InsertParaFrame(x, y, width, height, float_y, 0, true));
	}

	public int TerCreateParaFrameId(int x, int y, int width, int height)
	{
		if ( ! e.IsHandleCreated) e.TerCreateControl();
		return(InsertParaFrame(x, y, width, height, false, 0, false));
	}


	/**
	 * Returns 0 outside print view, at the line limit, or with no free slot. An x or y of -1 takes
	 * NewFrameX/NewFrameY, and x falls back to the cursor column.
	 */
	int InsertParaFrame(int x, int y, int width, int height, boolean float_y, int flags, boolean ShowLayout) {
	int fid,lid,col;
	int f_y, para_top;

		if ( ! e.TerArg.PrintView) return(0); // frames only in print layout mode

		if (!CheckLineLimit(e.TotalLines+1)) {
			PrintError(88, e.MsgString[20]);
			return(0);
		}

		if ((fid=GetParaFrameSlot())<0)  return(0);

		if (x == -1) x = e.NewFrameX;
		if (y == -1) y = e.NewFrameY;
		if (x==-1) {
			x = ScrToTwipsX(ColToUnits(e.CurCol, e.CurLine, 1024));
			if (e.BorderShowing) x -= UnitToTwipsX(GetBorderLeftSpace(e.CurPage));
		}

		if (((long)width)<0) width=e.NewFrameWidth;
		if (((long)height)<0) height=e.NewFrameHeight;

		e.ParaFrame[fid] = new CTc.ClsParaFrame();
		e.ParaFrame[fid].InUse = true;
		e.ParaFrame[fid].x = x;
		e.ParaFrame[fid].width = width;
		e.ParaFrame[fid].height = height;
		e.ParaFrame[fid].margin = 80;

		e.ParaFrame[fid].MinHeight = height;
		e.ParaFrame[fid].DistFromTextLeft = 180;
		e.ParaFrame[fid].DistFromTextRight = 180;
		e.ParaFrame[fid].PageNo = e.CurPage;

		e.ParaFrame[fid].flags = flags;
		e.ParaFrame[fid].ZOrder = 1;
		if(e.NewFrameVPage)
			e.ParaFrame[fid].flags |= 0x20;

		lid=GetParaFrameLine(e.CurLine);

		int lte2;
		// Scans forward to the first line with fid 0 to find the paragraph top. If none is found,
		// the last line is used.
		for (lte2=lid;lte2<e.TotalLines && e.text[lte2].fid!=0;lte2++) ;
		if (lte2==e.TotalLines) lte2--;
		para_top=ScrToTwipsY(LineToUnits(lte2));
		f_y=ScrToTwipsY(LineToUnits(e.CurLine));
		// With flag 0x20 set, y is page-relative. Otherwise y is an offset from the anchor
		// paragraph top. For example, f_y 3000 and para_top 2000 give ParaY 1000 and y 3000.
		if(True(e.ParaFrame[fid].flags&0x20)) {
			if (y==-1) e.ParaFrame[fid].y= FrameToPageY(f_y);
			else e.ParaFrame[fid].y = y;
			e.ParaFrame[fid].ParaY= e.ParaFrame[fid].y;
		}
		else {
			if (y==-1) y=f_y-para_top;
			e.ParaFrame[fid].ParaY=y;
			e.ParaFrame[fid].y=e.ParaFrame[fid].ParaY + para_top;
		}
		// Without ShowLayout the frame slot is filled but no anchor line is inserted and nothing
		// is repaginated.
		if (!ShowLayout) return(fid);

		col=ResetUintFlag(e.PfmtId[e.text[lid].pfmt].flags, 1016);
		if (float_y) col|=0x100f0;

		// Opens a new line at lid holding only ParaChar. This line anchors the frame and gets a
		// paragraph id with pflags bit 1 set.
		MoveLineArrays(lid,1,'B');
		e.text[lid].fid=fid;
		e.text[lid].cid=0;

		e.text[lid].pfmt=NewParaId(e.text[lid].pfmt,e.PfmtId[e.text[lid].pfmt].LeftIndentTwips,
				e.PfmtId[e.text[lid].pfmt].RightIndentTwips,
				e.PfmtId[e.text[lid].pfmt].FirstIndentTwips,
				e.PfmtId[e.text[lid].pfmt].TabId, 0 , e.PfmtId[e.text[lid].pfmt].AuxId,
				e.PfmtId[e.text[lid].pfmt].Aux1Id,
				e.PfmtId[e.text[lid].pfmt].StyId,
				e.PfmtId[e.text[lid].pfmt].shading,
				e.PfmtId[e.text[lid].pfmt].pflags|1,
				e.PfmtId[e.text[lid].pfmt].SpaceBefore, e.PfmtId[e.text[lid].pfmt].SpaceAfter,
				e.PfmtId[e.text[lid].pfmt].SpaceBetween, e.PfmtId[e.text[lid].pfmt].LineSpacing,
				e.PfmtId[e.text[lid].pfmt].BkColor,
				e.PfmtId[e.text[lid].pfmt].BorderSpaceLeft,
				e.PfmtId[e.text[lid].pfmt].flow,
				col);

		LineAlloc(lid,0,1);
		char [] cp=e.text[lid].txt;
		short [] csp=OpenCfmt(lid);
		cp [0]=e.ParaChar;
		csp [0]=0;
		CloseCfmt(lid);
		ReleaseUndo();
		e.CurLine=lid;e.CurCol=0;

		Repaginate(false, true, 0,true);

		return(fid);
	}

	/**
	 * CrX, CrY, CrWidth and CrHeight are zeroed first, so every false return leaves them at 0.
	 */
	public boolean TerGetFrameSize(int fid)
	{
	int x,y,sect,col,prn_width,page;
 		if ( ! e.IsHandleCreated) e.TerCreateControl();
        
    	e.CrHeight=e.CrWidth=e.CrY=e.CrX=0;
		x=0;y=0;page=0;col=0;prn_width=0;sect=0;

		if ( ! e.TerArg.PageMode) return(false);

		if (fid > 0 && ! e.ParaFrame[fid].InUse) return(false);

		if (fid <= 0){
			fid=e.text[e.CurLine].fid;
			if (fid<=0) return(false);
		}

		if (fid>0){
			x=e.ParaFrame[fid].x ;
			y=e.ParaFrame[fid].y ;
		}

		sect=e.TerGetPageSect(e.CurPage); // given page number
		// LeftMargin is scaled by 1440 to twips. For example, 1.0 becomes 1440.
		x=x+(int)(e.TerSect[sect].LeftMargin*1440.0);

		// y is converted to a screen position relative to the window, and TerScrToTwipsY returns
		// it in CrTwipsY.
		y=TwipsToScrY(y)-e.TerWinOrgY+e.TerWinRect.top;
		e.TerScrToTwipsY(y);
		y=e.CrTwipsY;

		e.CrX =x;
		e.CrY =y;
		e.CrWidth =e.ParaFrame[fid].width;
		e.CrHeight =e.ParaFrame[fid].height;

		return(true);
	}

	@Override
	boolean IsOpacityTextBox(int frameId) {
        int fid = frameId;
		// A negative id indexes e.frame and is mapped to its ParaFrameId. An out-of-range id gives
		// false.
		if (fid < 0){
			fid=-(fid);
			if (fid>0 && fid<e.TotalFrames)
				fid=e.frame[fid].ParaFrameId ;
			else fid=0;
		}
		if (fid>0 && fid<(e.TotalParaFrames)){
			if (e.ParaFrame[fid].FillOpacity > 0) {
				// Opacity frame:
				boolean result =
						  (e.ParaFrame[fid].ShapeType==202 ||
						  True(e.ParaFrame[fid].flags&0x80))
						 ?true:false;
				if (!result) result = (IsShapedTextBox(fid)?true:false);
				return(result);
			}
			else return(false);
		}

		return(false);
	}
	@Override
	boolean IsShapedTextBox(int frameId) {
		int fid=0;

		if (frameId==0) return(false);
		// A positive id is checked through that frame's OrigShapeType. A negative id is used,
		// negated, as the shape type itself.
		if (frameId>0) fid = e.ParaFrame[frameId].OrigShapeType;
		else       fid=-(frameId);

		if (	  fid== 13
		 	||	  fid== 2
		 	||	  fid== 3
		 	||	  fid== 110
		 	|| 	  fid== 62
		 	|| 	  fid== 176
		 	|| 	  fid== 133
		 	|| 	  fid== 130
		 			 )  return(true);
		else return(false);

	}


}
