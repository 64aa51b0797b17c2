package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

class CDraw extends COp
{

@Override
boolean TerDrawBorder()
{
	if(!e.TerArg.BorderMargin && !e.InPrintPreview) return(true);

	RenderingHints hints = e.TerGr.getRenderingHints();
	// The transform is set to identity so rect coordinates are device pixels. The hints and colour
	// are restored at the end.
	e.TerGr.setTransform(new AffineTransform());
	e.TerGr.setPaintMode();
	Color oldColor = e.TerGr.getColor();
	e.TerGr.setPaint(e.TextBorderColor);
	TerResetClipRgn();

	CTc.RECT rect = e.TerRect.copy();
	if(e.ShowVRuler) rect.left = e.VRulerRect.right+1;

	if(e.InPrintPreview){
		HideControl(-1);
		rect.top += e.ToolBarHeight;
		e.TerGr.fill(ToRectangle(rect));
	}else{
		if(True(e.StatusBarHeight) || True(e.ToolBarHeight) || e.TerArg.ruler){
			rect.top += e.ToolBarHeight;
			// With a ruler, the top starts below the ruler instead of below the toolbar.
			if(e.TerArg.ruler) rect.top = e.RulerRect.bottom;
			rect.bottom -= e.StatusBarHeight;
		}
		// fill the strips between the text window and the outer rectangle
		if((rect.top < e.TerWinRect.top) && (rect.left < rect.right)){
			CTc.RECT strip = rect.copy();
			strip.bottom = e.TerWinRect.top;
			e.TerGr.fill(ToRectangle(strip));
		}
		if((rect.bottom > e.TerWinRect.bottom) && (rect.left < rect.right)){
			CTc.RECT strip = rect.copy();
			strip.top = e.TerWinRect.bottom;
			e.TerGr.fill(ToRectangle(strip));
		}
		if((rect.left < e.TerWinRect.left) && (rect.top < rect.bottom)){
			CTc.RECT strip = rect.copy();
			strip.right = e.TerWinRect.left;
			e.TerGr.fill(ToRectangle(strip));
		}
		if((rect.right > e.TerWinRect.right) && (rect.top < rect.bottom)){
			CTc.RECT strip = rect.copy();
			strip.left = e.TerWinRect.right;
			e.TerGr.fill(ToRectangle(strip));
		}
	}

	e.TerGr.setPaint(oldColor);
	e.TerGr.setRenderingHints(hints);
	e.RedrawBorder = false;
	return(true);
}

@Override
boolean DrawHtmlCellBorder(Graphics2D h,
	int cell,int x1,int y1,int x2,int y2,
    int[] bor,boolean real)
{
	CTc.Pen topLeftPen = new CTc.Pen(1, Color.black);
	CTc.Pen bottomRightPen = new CTc.Pen(Color.white);
	boolean drawInner = true;
	boolean firstRow = false;
	boolean lastRow = false;
	boolean firstCol = false;
	boolean lastCol = false;
	// Frames from FirstPage2Frame on belong to the second page shown.
	int pge = e.CurFrame >= e.FirstPage2Frame ? e.FirstFramePage+1 : e.FirstFramePage;

	// hidden cell
	if(True(e.cell[cell].flags&0x10)) return(true);

	int row = e.cell[cell].row;
	if(!real){
		int pixel = TwipsToUnitX(15);
		topLeftPen = new CTc.Pen(Color.black);
		bottomRightPen = new CTc.Pen(ToColor(4144959), pixel);
	}

	boolean ptt = IsPartRow(true, e.cell[cell].row, pge);
	boolean pbt = IsPartRow(false, e.cell[cell].row, pge);

	if(e.TerArg.ReadOnly){
		int line = e.frame[e.CurFrame].PageFirstLine;
		if(True(e.text[line].tabw) &&
			True(e.text[line].tabw.type&0x10) &&
			(e.text[line].len == 1) &&
			(!ptt)) drawInner = false;
	}

	if(True(e.cell[cell].flags&0x400000))
		drawInner = false;

	if(real){
		TwipsToScrX(bor[2]);
		TwipsToScrX(bor[3]);
		TwipsToScrY(bor[0]);
		TwipsToScrY(bor[1]);
	}else{
		TwipsToUnitX(bor[2]);
		TwipsToUnitX(bor[3]);
		TwipsToUnitY(bor[0]);
		TwipsToUnitY(bor[1]);
	}

	int spacing = GetCellSpacing(cell);
	int pr = real?TwipsToScrX(spacing):TwipsToUnitX(spacing);
	int pv = real?TwipsToScrY(spacing):TwipsToUnitY(spacing);

	int bl = e.TableRow[row].BorderWidth[2];
	int br = e.TableRow[row].BorderWidth[3];
	int bt = e.TableRow[row].BorderWidth[0];
	int bb = e.TableRow[row].BorderWidth[1];
	Color lc = e.TableRow[row].BorderColor[2];
	Color rc = e.TableRow[row].BorderColor[3];
	Color tc = e.TableRow[row].BorderColor[0];
	Color bc = e.TableRow[row].BorderColor[1];

	int last = e.cell[cell].row;
	if(IsFirstTableRow(last)) firstRow = true;
	// the last row covered by the cell
	for(int span = e.cell[cell].RowSpan; span > 1; span--)
		if(last > 0) last = e.TableRow[last].NextRow;

	// If the span runs past the table's end, last drops to 0 or below and the row counts as the
	// last.
	if((last <= 0) || IsLastTableRow(last)) lastRow = true;
	if(e.cell[cell].PrevCell <= 0) firstCol = true;
	if(e.cell[cell].NextCell <= 0) lastCol = true;

	if(e.cell[cell].BorderColor[0] != CLR_AUTO)
	{
		bottomRightPen = new CTc.Pen(e.cell[cell].BorderColor[0]);
		topLeftPen = new CTc.Pen(e.cell[cell].BorderColor[0]);
	}else if(real && PageColor() == Color.white)
	{
		bottomRightPen = new CTc.Pen(ToColor(11513775));
	}

	// outer table borders
	if(firstRow && (pv > 0))
	{
		int t = real?TwipsToScrY(bt):TwipsToUnitY(bt);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(tc, true), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		// The outer line sits beyond the cell spacing plus half its own thickness, so the centred
		// stroke stays outside the cell. For example, t = 3 gives w = 1. Round caps join the
		// corners.
		DrawShadowLine(h, x1 - pr - w, y1 - pv - w, x2 + pr + w, y1 - pv - w, pen, null);
	}

	if(lastRow && (pv > 0))
	{
		int t = real?TwipsToScrY(bb):TwipsToUnitY(bb);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(bc, false), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		DrawShadowLine(h, x1 - pr - w, y2 + pv + w, x2 + pr + w, y2 + pv + w, pen, null);
	}

	if(firstCol && (pr > 0))
	{
		int t = real?TwipsToScrX(bl):TwipsToUnitX(bl);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(lc, true), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		DrawShadowLine(h, x1 - pr - w, y1 - pv - w, x1 - pr - w, y2 + pv + w, pen, null);
	}

	if(lastCol && (pr > 0))
	{
		int t = real?TwipsToScrX(br):TwipsToUnitX(br);
		int w = t/2;
		CTc.Pen pen = new CTc.Pen(ShadeColor(rc, false), t);
		pen.setStartCapRound();
		pen.setEndCapRound();
		DrawShadowLine(h, x2 + pr + w, y1 - pv - w, x2 + pr + w, y2 + pv + w, pen, null);
	}

	// cell borders
	if(drawInner)
	{
		// The top and bottom inner lines are left out when ptt and pbt are set.
		if(!ptt) DrawShadowLine(h, x1, y1, x2, y1, topLeftPen, null);
		DrawShadowLine(h, x1, y1, x1, y2, topLeftPen, null);
		if(!pbt) DrawShadowLine(h, x1, y2, x2, y2, bottomRightPen, null);
		DrawShadowLine(h, x2, y1, x2, y2, bottomRightPen, null);
	}
	return(true);
}

@Override
Color ShadeColor(Color Color,boolean Light)
{
	int red = Color.getRed();
	int green = Color.getGreen();
	int blue = Color.getBlue();
	int inc = 32;
	// White and black get fixed grays, since a ±32 step would clip at 255 or 0 in one direction.
	// Other colours are clamped per channel. For example, (100,200,240) lightened gives
	// (132,232,255).
	if(IsSameColor(Color, CLR_WHITE))
		if(Light)
			return ToColor(192,192,192);
		else
			return ToColor(128,128,128);

	if(IsSameColor(Color, CLR_BLACK))
		if(Light)
			return ToColor(128,128,128);
		else
			return ToColor(64,64,64);

	int t1, t2, t;
	if(Light){
		t1 = red+inc;
		if(t1 > 255) t1 = 255;
		t2 = green+inc;
		if(t2 > 255) t2 = 255;
		t = blue+inc;
		if(t > 255) t = 255;
	}else{
		t1 = red-inc;
		if(t1 < 0) t1 = 0;
		t2 = green-inc;
		if(t2 < 0) t2 = 0;
		t = blue-inc;
		if(t < 0) t = 0;
	}
 	return ToColor(t1, t2, t);
}

@Override
boolean DrawLineBetCol(Graphics2D h,int frm,int hOffset,int vOffset)
{
	if(False(e.frame[frm].flags&0x400000)) return(true);

	int s = e.frame[frm].sect;
	if(False(e.TerSect[s].flags&0x800)) return(true);

	int x;
	if(e.InPrinting) x = (int)(1440.0*e.TerSect[s].ColumnSpace);
    else x = (int)(e.ScrResX*e.TerSect[s].ColumnSpace);
	// ColumnSpace is scaled by 1440 twips per inch when printing. For example, 0.5 gives 720, so
	// the line sits 360 left of the frame's right edge.
	x = hOffset+e.frame[frm].x+e.frame[frm].width-x/2;
	int y = vOffset+e.frame[frm].y;
	CTc.Pen pen = new CTc.Pen(1, Color.black);
	DrawShadowLine(h,x,y,x,y+e.frame[frm].height,pen,null);
	return(true);
}

boolean DrawAllFrameBorder(Graphics2D h,int frm)
{
	if(True(e.frame[frm].border&0xf)
	&& False(e.frame[frm].flags&8)
	&& !IsShapedTextBox(e.frame[frm].ParaFrameId))
	{
		int x1 = e.frame[frm].ScrX;
		int y1 = e.frame[frm].y;
		int x2 = e.frame[frm].ScrX+e.frame[frm].width;
		int y2 = e.frame[frm].y+e.frame[frm].height;
		if(e.frame[frm].CellId > 0){
			int cell = e.frame[frm].CellId;
			int row = e.cell[cell].row;
		}
		// Cells with spacing are drawn as HTML-style cells instead.
		if((e.frame[frm].CellId > 0) && (GetCellSpacing(e.frame[frm].CellId) > 0))
			DrawHtmlCellBorder(h, e.frame[frm].CellId, x1, y1, x2, y2, e.frame[frm].BorderWidth, true);
		else{
			boolean rtl = (e.frame[frm].CellId > 0) && True(e.frame[frm].flags&0x20000);

			// For right-to-left cells the two x ends are exchanged through SwapInts and e.CrInt.
			if(rtl){
				x1 = SwapInts(x1, x2);
				x2 = e.CrInt;
			}
			DrawFrameBorder(h, x1, y1, x2, y1, e.frame[frm].BorderWidth[0], 1); //top
			// Cell bottom and right edges are drawn one pixel inside the frame. The right edge is
			// not moved for right-to-left cells.
			int y = (e.frame[frm].CellId > 0) ? y2-1 : y2;
			DrawFrameBorder(h, x1, y, x2, y, e.frame[frm].BorderWidth[1], 2); //bottom
			DrawFrameBorder(h, x1, y1, x1, y2, e.frame[frm].BorderWidth[2], 4); //left
			int x = (!rtl && (e.frame[frm].CellId != 0)) ? x2-1 : x2;
			DrawFrameBorder(h, x, y1, x, y2, e.frame[frm].BorderWidth[3], 8); // right
		}
	}
	return(true);
}

@Override
boolean DrawFrameBorder(Graphics2D h,
	int x1,int y1,int x2,int y2,int lwidth,
	int LineTypex)
{
	CTc.RECT rt = new CTc.RECT();
	Color ColCell = Color.black;

	int cell = e.frame[e.CurFrame].CellId;
	int pg = e.CurFrame >= e.FirstPage2Frame ? e.FirstFramePage+1 : e.FirstFramePage;
	boolean rtl = e.ScrRtl;

	// nothing to draw when every cell of the row is hidden
	if((cell > 0) && True(e.CellAux[cell].flags&0x10)){
		boolean allHidden = true;
		int row = e.cell[cell].row;
		// A row with no cells also counts as all hidden.
		for(int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell){
			if(False(e.CellAux[c].flags&0x10)) allHidden = false;
		}
		if(allHidden) return(true);
	}

	if(cell > 0)
	{
		if(True(e.cell[cell].flags&0x10))
		{
			int row = e.cell[cell].row;
			int prow = e.CellAux[cell].PrevColCell;
			int nrow = e.CellAux[cell].NextColCell;
			if(LineTypex == 1)
			{
				// Skip the top edge when the cell above ends on the page where this one starts,
				// unless the row is the first on the page.
				if((e.PageInfo[pg].FirstRow != row) && (prow > 0)
					&& (e.CellAux[cell].FirstPage == e.CellAux[prow].LastPage)) return(true);
			}else if((LineTypex == 2) && (nrow > 0)
				&& (e.CellAux[cell].LastPage == e.CellAux[nrow].FirstPage)) return(true);
		}
		// cell borders are recorded here and drawn later
		if(e.TotalScrFrameBorders+1 >= e.MaxScrFrameBorders)
		{
			// Cell edges are only queued here and drawn later. The array grows 20 entries at a
			// time and is sized one past the maximum, so the +1 test keeps the slot at
			// TotalScrFrameBorders in bounds.
			e.MaxScrFrameBorders += 20;
			if(e.ScrFrameBorder == null){
				e.ScrFrameBorder = new CTc.ClsFrameBorder[e.MaxScrFrameBorders+1];
			}else{
				e.ScrFrameBorder = ReAlloc(e.ScrFrameBorder, e.MaxScrFrameBorders+1);
			}
		}
		e.ScrFrameBorder[e.TotalScrFrameBorders] = new CTc.ClsFrameBorder();
		e.ScrFrameBorder[e.TotalScrFrameBorders].frm = e.CurFrame;
		e.ScrFrameBorder[e.TotalScrFrameBorders].border = LineTypex;
		e.ScrFrameBorder[e.TotalScrFrameBorders].CellHilighted = e.FullCellHilight;
		e.TotalScrFrameBorders++;
		return(true);
	}

	if(lwidth > 0){
		int lpw = lwidth;
		if(cell == 0){
			if(y1 == y2) lwidth = TwipsToScrY(lwidth);
			else lwidth = TwipsToScrX(lwidth);
			// A nonzero twip width that rounds to zero pixels is kept at 1.
			if((lwidth == 0) && (lpw > 0)) lwidth = 1;
		}else if((LineTypex != 1) && (LineTypex != 4)){
			boolean full;
			if(LineTypex == 8){
				int t = e.cell[cell].NextCell;
				if((t > 0) && True(e.cell[t].flags&0x10) && (e.CellAux[t].SpanningCell > 0))
					t = e.CellAux[t].SpanningCell;
				full = (t <= 0);
				if(!full && (e.cell[cell].RowSpan != e.cell[t].RowSpan)){
					int shift = TwipsToScrX(lwidth/2);
					if(shift <= 0) shift = 1;
					x1 += shift;
					x2 += shift;
					full = true;
				}
				if(e.ScrRtl){
					full = true;
					if(e.cell[cell].NextCell <= 0) lwidth /= 2;
				}
			}else{
				int row = e.cell[cell].row;
				full = !((e.TableRow[row].NextRow > 0) && (!IsPageLastRow(-cell,pg)));
			}
			if(full){
				if(y1 == y2) lwidth = TwipsToScrY(lwidth);
				else lwidth = TwipsToScrX(lwidth);
				if(lwidth <= 0) lwidth = 1;
			}else{
				int t;
				if(y1 == y2) t = TwipsToScrY(lwidth);
				else t = TwipsToScrX(lwidth);
				if(t <= 0) t = 1;
				// Gives the pixel width of twice the line, less the part already counted in t. At
				// 15 twips per pixel, 15 twips makes t = 1 and 2 − 1 = 1.
				if(y1 == y2) lwidth = TwipsToScrY(2*lwidth)-t;
				else lwidth = TwipsToScrX(2*lwidth)-t;
				if((lwidth == 0) && (LineTypex == 2)){
					lwidth = 1;
					if((y1+lwidth >= e.frame[e.CurFrame].y+e.frame[e.CurFrame].height)
						&& (GetBorderCell(cell,pg,true) > 0)) return(true);
					y1++;
					y2++;
				}
			}
		}else if((LineTypex != 1) && (1 == 0)){
			int t = TwipsToScrX(lwidth);
			if(t <= 0) t = 1;
			lwidth = TwipsToScrX(lwidth)-t;
		}else{
			if(y1 == y2) lwidth = TwipsToScrY(lwidth);
			else lwidth = TwipsToScrX(lwidth);
			if(lwidth <= 0) lwidth = 1;
		}
		if(lwidth <= 0) return(true);
	}

	// A zero width draws a dotted guide instead, white under full cell highlight, and only when
	// the frame's border flag for this edge is set.
	if(lwidth == 0){
		if(False(e.frame[e.CurFrame].border&LineTypex)) return(true);
		if((cell > 0) && True(e.cell[cell].border&LineTypex)) return(true);
		if((cell > 0) && (LineTypex == 1)){
			int row = e.cell[cell].row;
			int prow = e.TableRow[row].PrevRow;
			if(prow >= 0){
				boolean newPage = false;
				if(e.TableAux[prow].LastPage != e.TableAux[row].FirstPage) newPage = true;
				if(!newPage && (e.TableAux[row].LastPage == pg)
					&& (e.TableAux[row].LastPage != e.TableAux[row].FirstPage)) newPage = true;
				if(!newPage){
					int begX = UnitToScrX(e.TableAux[prow].FrmBegX);
					int endX = UnitToScrX(e.TableAux[prow].FrmEndX);
					// the previous row already draws this line
					if((x1 >= begX) && (x2 <= endX)) return(true);
					boolean outside = (x1 < begX) && (x2 > endX);
					if(!outside && (x1 < begX) && (x2 <= begX)) outside = true;
					if(!outside && (x2 > endX) && (x1 >= endX)) outside = true;
					if(!outside){
						if(x1 < begX) x2 = begX;
						if(x2 > endX) x1 = endX;
					}
				}
			}
		}

		if(True(e.frame[e.CurFrame].flags&0x20000)
			&& (LineTypex == 8) && (x1 == -1) && (x2 == -1)) x2 = x1 = 0;

		if(e.FullCellHilight) return(DrawDottedLine(h,x1,y1,x2,y2,Color.white));
		return(DrawDottedLine(h,x1,y1,x2,y2,Color.black));
	}

	if(LineTypex == 1) ColCell = e.frame[e.CurFrame].BorderColor[0];
	if(LineTypex == 2) ColCell = e.frame[e.CurFrame].BorderColor[1];
	if(LineTypex == 4) ColCell = e.frame[e.CurFrame].BorderColor[2];
	if(LineTypex == 8) ColCell = e.frame[e.CurFrame].BorderColor[3];
	int t = e.frame[e.CurFrame].ParaFrameId;
	if(True(e.ParaFrame[t].flags&0x20080))
		ColCell = e.ParaFrame[t].LineColor;

	if((t > 0) && (e.ParaFrame[t].LineOpacity > 0)){
		// LineOpacity is stored plus one, so 0 means none. For example, 129 gives opacity 128.
		// Values above 256 are capped at 255.
		int opacity = e.ParaFrame[t].LineOpacity-1;
		if(opacity > 255) opacity = 255;
		// A translucent box frame is drawn as one rectangle on the top-edge call. Its other three
		// edge calls draw nothing but still return here.
		if((opacity < 255) && (e.frame[e.CurFrame].BoxFrame == e.CurFrame)){
			if(LineTypex == 1){
				// draw the whole box at once
				CTc.RECT box = new CTc.RECT();
				box.left = x1;
				box.top = y1;
				box.right = box.left+e.frame[e.CurFrame].width;
				box.bottom = box.top+e.frame[e.CurFrame].height;
				OurDrawRectangleOpacity(h, box, ColCell, lwidth, opacity);
			}
		}else{
			OurDrawLineOpacity(h, x1, y1, x2, y2, ColCell, lwidth, opacity);
		}
		return(true);
	}

	if(True(t)
		&& True(e.ParaFrame[t].flags&0x800))
		return(DrawDottedLine(h,x1,y1,x2,y2,ColCell));

	// ScrRtl is cleared while the edge is painted and restored from rtl, saved at entry, just
	// before the return below; any new return added between the two must restore it too.
	e.ScrRtl = false;

	if(lwidth == 1){
		if(e.FullCellHilight)
			DrawShadowLine(h, x1, y1, x2, y2, new CTc.Pen(Color.white), null);
		else{
			CTc.Pen pen;
			// This compares references, so an equal but separate black Color takes the other
			// branch.
			if(ColCell == Color.black) pen = new CTc.Pen(1, Color.black);
			else pen = new CTc.Pen(ColCell, 1);
			DrawShadowLine(h, x1, y1, x2, y2, pen, null);
		}
	}else if(lwidth > 1){
		if((LineTypex != 1) && (LineTypex != 2)){
			// A thick left edge grows rightward from x1, and a right edge grows leftward so it
			// ends on x1. For example, lwidth 3 at x1 50 fills 48 to 51. The top and bottom edges
			// follow the same rule downward and upward.
			if(LineTypex == 4) rt.left = x1;
			else rt.left = x1-lwidth+1;
			rt.right = rt.left+lwidth;
			rt.top = y1;
			rt.bottom = y2;
		}else{
			if(LineTypex == 1) rt.top = y1;
			else rt.top = y1-lwidth+1;
			rt.bottom = rt.top+lwidth;
			rt.left = x1;
			rt.right = x2;
		}
		if(e.FullCellHilight) OurFillRectangle(h, CLR_WHITE, rt);
		else OurFillRectangle(h, ColCell, rt);
	}
	e.ScrRtl = rtl;
	return(true);
}

}
