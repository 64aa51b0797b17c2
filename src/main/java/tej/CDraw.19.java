package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

class CDraw extends COp
{

@Override
boolean DrawRectObject (
  Graphics2D dc,
  int frm,
  int pnm,
  int x,
  int y,
  int width,
  int height,
  int mode)
{
  CTc.RECT rt = new CTc.RECT();
  int i, i2;
  Color color;
  Color xcolor, bkgd;

  // A frame index overrides pnm and the passed rectangle. With a negative frame index, pnm and x,
  // y, width, height are used as given.
  if (frm >= 0)
  { // regular frame
    pnm = e.frame[frm].ParaFrameId;
    if (e.frame[frm].empty)
      return (true);
    // Frames whose flag 0x200 is clear are drawn only when they are shaped text boxes.
    if (False(e.ParaFrame[pnm].flags & 0x200) && !IsShapedTextBox(pnm))
      return (true);

    // remember where a displayed picture is drawn
	int pict = e.ParaFrame[pnm].pict;
	// Type 11 pictures record where they appear, relative to the window origin, and the frame
	// showing them.
	if (pict > 0 && pict < e.TotalFonts && e.TerFont[pict].PictType == 11) {
        e.TerFont[pict].PictX = e.frame[frm].x - e.TerWinOrgX;
        e.TerFont[pict].PictY = e.frame[frm].y - e.TerWinOrgY;
        e.TerFont[pict].DispFrame = frm;
      }

    rt.left = e.frame[frm].x;
    rt.right = rt.left + e.frame[frm].width;
    rt.top = e.frame[frm].y;
    rt.bottom = rt.top + e.frame[frm].height;

    if (IsShapedTextBox(pnm)) {
        // a shaped text box takes the rectangle of its box frame
        i2 = e.frame[frm].BoxFrame;
        // The box frame is used only when its index is positive and flags1 bit 2 is set. When
        // printing, the printer margins are added.
        if (i2 > 0 && True(e.frame[i2].flags1 & 2))
	      {
	        rt.left  = e.frame[i2].x;
            if (e.InPrinting) rt.left += e.PrtLeftMargin;
            rt.right = rt.left + e.frame[i2].width;
	        rt.top = e.frame[i2].y;
            if (e.InPrinting) rt.top += e.PrtTopMargin;
            rt.bottom = rt.top + e.frame[i2].height;
        }
    }
  } else {
        int pict = e.ParaFrame[pnm].pict;

        rt.left = x;
        rt.right = rt.left + width;
        rt.top = y;
        rt.bottom = rt.top + height;
  }

  // A zero width or height is widened to one unit so the shape still has an area.
  if (rt.right == rt.left) rt.right++;
  if (rt.bottom == rt.top) rt.bottom++;

  e.CurFmtId = 0;

  // TextSegmentExists works with the current colours, so they are set to white on the frame
  // background here and restored right after.
  xcolor = e.CurForeColor;
  bkgd = e.CurBackColor;
  e.CurForeColor = CLR_WHITE;
  e.CurBackColor = e.ParaFrame[pnm].BackColor;

  if (!e.InPrinting && !e.InPrintPreview)
  {
      TextSegmentExists(rt.left, rt.top, rt);
  }

  e.CurForeColor = xcolor;
  e.CurBackColor = bkgd;

  color = e.ParaFrame[pnm].BackColor;

  // fill patterns 2..13 darken the background color by a percentage
  if (e.ParaFrame[pnm].FillPattern >= 2 && e.ParaFrame[pnm].FillPattern <= 13) {
      // FillPattern 4 picks 20%, so each colour component is scaled by 80/100, for example red 200
      // becomes 160.
      int[] pc = { 5, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90 } ;
      i = pc[e.ParaFrame[pnm].FillPattern - 2];
      color = ToColor (color.getRed() * (100-i)/100,
		    color.getGreen() * (100-i)/100,
		    color.getBlue() * (100-i)/100);
  }
  i = e.ParaFrame[pnm].ShapeType;
  // A shaped text box is drawn with its original shape type.
  if (IsShapedTextBox(pnm)) i = e.ParaFrame[pnm].OrigShapeType;
  // Only the shapes listed here get a shape drawing. Everything else is drawn as a plain rectangle
  // in the last branch.
  if (IsShapedTextBox(-i) || i == 85 ||
                             i == 86 ||
                             i == 121 ||
                             (i == 1 && e.ParaFrame[pnm].PointCount > 0 && e.ParaFrame[pnm].pPoint != null))
  {
      // In this method, mode 1 outlines, mode 2 fills and mode 3 does both.
      boolean DoBk = (e.ParaFrame[pnm].FillPattern > 0 && (mode == 2 || mode == 3));
      boolean User = (i == 1 && e.ParaFrame[pnm].PointCount > 0 && e.ParaFrame[pnm].pPoint != null);

      // pen width in device units
      int pw = (e.InPrinting ? TwipsToUnitX(e.ParaFrame[pnm].LineWdth) : TwipsToScrX(e.ParaFrame[pnm].LineWdth));
      // In print preview, the pen is at least one screen pixel wide.
      if (e.InPrintPreview && pw < ScrToUnitX(1)) pw = ScrToUnitX(1);

      boolean DoPen = true;
      if (True(e.ParaFrame[pnm].flags & 0x800))
      {
          // dotted outlines are drawn one unit wide
          DoPen = false;
          pw = 1;
      }

      CTc.Pen pen = null;
      // With the outline flag clear, or in mode 2, pen stays null.
      if (True(e.ParaFrame[pnm].flags & 0x400) && (mode == 1 || mode == 3)) {
            pen = new CTc.Pen(e.ParaFrame[pnm].LineColor, pw);
            if (!DoPen) pen.setDotted();
      }

      if (i == 3) {
          OurEllipse(dc, DoBk, color, pen, rt);
      } else if (i == 2 || i == 176) {

          // The corner radius is a quarter of the shorter side, for example 20 for a 200 by 80
          // box. A positive AdjVal1 replaces it with a twip value.
          int cx = rt.right - rt.left;
          int cy = rt.bottom - rt.top;
          if (cy < cx) cx = cy;
          cx /= 4;
          if (e.ParaFrame[pnm].AdjVal1 > 0) {
              int adj = e.ParaFrame[pnm].AdjVal1;
              cx = (e.InPrinting ? TwipsToUnitX(adj) : TwipsToScrX(adj));
          }

          if (i == 176) {
              int InW = rt.right - rt.left;
              int InH = rt.bottom - rt.top;
              // Shape 176 always uses a seventh of the shorter side, 11 for 200 by 80, even when
              // AdjVal1 is set.
              cx = (InW < InH ? InW : InH) / 7;   //give some room between the 2 lines
          }

          OurRoundRect(dc, DoBk, color, pen, rt, cx, cx);
      } else if (i == 85 || i == 86) {
          // bracket: two corner arcs joined by a straight side
          boolean LeftSide = (i == 85);
          CTc.RECT xt = rt.copy();
          int InW = rt.right - rt.left;
          int adj = e.ParaFrame[pnm].AdjVal1;
          // The default arc height is 180 twips, capped at half the box height. A rotated bracket
          // opens to the other side.
          if (adj == 0) adj = 180;
          int cy = (e.InPrinting ? TwipsToUnitX(adj) : TwipsToScrX(adj));
          if (2 * cy > rt.bottom - rt.top) cy = (rt.bottom - rt.top) / 2;
          int cy2 = cy * 2;
          if (e.ParaFrame[pnm].rotation != 0) LeftSide = !LeftSide;

          if (LeftSide) {
              // The arc ellipse is twice the box width, so its centre lies on the opposite edge
              // and the arc reaches across the full width.
              xt.right = rt.right + InW;
              xt.bottom = xt.top + cy2;
              OurArc(dc, pen, xt, rt.right, rt.top, rt.left, rt.top + cy);
              DrawShadowLine(dc, rt.left, rt.top + cy, rt.left, rt.bottom - cy, pen, null);
              xt.top = rt.bottom - cy2;
              xt.bottom = rt.bottom;
              OurArc(dc, pen, xt, rt.left, rt.bottom - cy, rt.right, rt.bottom);
          } else {
              xt.left = rt.left - InW;
              xt.bottom = xt.top + cy2;
              OurArc(dc, pen, xt, rt.right, rt.top + cy, rt.left, rt.top);
              DrawShadowLine(dc, rt.right, rt.top + cy, rt.right, rt.bottom - cy, pen, null);
              xt.top = rt.bottom - cy2;
              xt.bottom = rt.bottom;
              OurArc(dc, pen, xt, rt.left, rt.bottom, rt.right, rt.bottom - cy);
          }
      } else if (i == 121) {
          // rectangle with the top left corner cut off
          Point[] pt = new Point[6];
          int cutx = 18, cuty = 22;   // percent of width/height
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          // For a 100 by 50 box, the cut runs from left+18 on the top edge to top+11 on the left
          // edge. pt[5] repeats pt[0] to close the polygon.
          pt[0].x = pt[5].x = rt.left + (rt.right - rt.left) * cutx / 100;
          pt[0].y = pt[5].y = rt.top;

          pt[1].x = rt.right;
          pt[1].y = rt.top;

          pt[2].x = rt.right;
          pt[2].y = rt.bottom;

          pt[3].x = rt.left;
          pt[3].y = rt.bottom;

          pt[4].x = rt.left;
          pt[4].y = rt.top + (rt.bottom - rt.top) * cuty / 100;

          OurPolygon(dc, DoBk, color, pen, pt);
      } else if (i == 110) {
          //draw polygon
          Point[] pt = new Point[5];
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          // The diamond passes through the midpoints of the four edges.
          pt[0].x = pt[4].x = rt.left + (rt.right - rt.left)/2;
          pt[0].y = pt[4].y = rt.top;

          pt[1].x = rt.right;
          pt[1].y = rt.top + (rt.bottom - rt.top)/2;

          pt[2].x = rt.left + (rt.right - rt.left)/2;
          pt[2].y = rt.bottom;

          pt[3].x = rt.left;
          pt[3].y = rt.top + (rt.bottom - rt.top)/2;

          OurPolygon(dc, DoBk, color, pen, pt);
      } else if (i == 62) {
          // rounded rectangle callout, the pointer tip is given by AdjVal1/AdjVal2
          int x1 = 0, x2 = 0, y1 = 0, y2 = 0;
          int adj = 22000;
          int InW = rt.right - rt.left;
          int InH = rt.bottom - rt.top;
          int cx = InW / 12;
          int cy = InH / 12;
          int midOfs = 10, edgeOfs = 15, baseLen = 25;   // percent of the side
          boolean found = false;

          // The corner radius is 1/12 of the shorter side, and 0 for both when either is 0.
          if (cx == 0 || cy == 0) {
              cy = 0;
              cx = 0;
          }
          if (cx < cy) cy = cx;
          else cx = cy;

          // Tip position is AdjVal1/AdjVal2 over 22000 of the width and height. With a width of
          // 240, AdjVal1 11000 puts tx at the centre and 33000 puts it 120 beyond the right edge.
          // Values outside 0..22000 put the tip outside the box.
          int tx = rt.left + MulDiv(InW, e.ParaFrame[pnm].AdjVal1, adj);
          int ty = rt.top + MulDiv(InH, e.ParaFrame[pnm].AdjVal2, adj);

          // tip above the top edge, left half
          if (!found && ty <= rt.top && tx <= rt.left + InW / 2) {
              if (tx >= rt.left) found = true;
              else if ((rt.top - ty) / (rt.left - tx) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top;
                  // With a width of 240, a left-half base runs from left+36 to left+96 (15% and
                  // 25%). A right-half base starts at left+120+24.
                  x1 = rt.left + MulDiv(InW, edgeOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip above the top edge, right half
          if (!found && ty <= rt.top && tx >= rt.left + InW / 2) {
              if (tx <= rt.left + InW) found = true;
              else if ((rt.top - ty) / (tx - (rt.left + InW)) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top;
                  x1 = rt.left + InW / 2 + MulDiv(InW, midOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip below the bottom edge, left half
          if (!found && ty >= rt.top + InH && tx <= rt.left + InW / 2) {
              if (tx >= rt.left) found = true;
              else if ((ty - (rt.top + InH)) / (rt.left - tx) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top + InH;
                  x1 = rt.left + MulDiv(InW, edgeOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip below the bottom edge, right half
          if (!found && ty >= rt.top + InH && tx >= rt.left + InW / 2) {
              if (tx <= rt.left + InW) found = true;
              else if ((ty - (rt.top + InH)) / (tx - (rt.left + InW)) >= InH / InW) found = true;
              if (found) {
                  y1 = y2 = rt.top + InH;
                  x1 = rt.left + InW / 2 + MulDiv(InW, midOfs, 100);
                  x2 = x1 + MulDiv(InW, baseLen, 100);
              }
          }
          // tip left of the left edge
          if (!found && tx <= rt.left && ty <= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left;
              y1 = rt.top + MulDiv(InH, edgeOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }
          if (!found && tx <= rt.left && ty >= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left;
              y1 = rt.top + InH / 2 + MulDiv(InH, midOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }
          // tip right of the right edge
          if (!found && tx >= rt.left + InW && ty <= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left + InW;
              y1 = rt.top + MulDiv(InH, edgeOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }
          if (!found && tx >= rt.left + InW && ty >= rt.top + InH / 2) {
              found = true;
              x1 = x2 = rt.left + InW;
              y1 = rt.top + InH / 2 + MulDiv(InH, midOfs, 100);
              y2 = y1 + MulDiv(InH, baseLen, 100);
          }

          // The outline runs counterclockwise from the top left corner. On each side, the pointer
          // detour to the tip is inserted only when the pointer base found above lies on that
          // side.
          GeneralPath path = new GeneralPath();
          path.moveTo(rt.left + cx, rt.top);
          ArcTo(path, new Rectangle(rt.left, rt.top, 2 * cx, 2 * cy), 270, -90);
          path.lineTo(rt.left, rt.top + cy);
          if (found && rt.left == x1) {
              path.lineTo(rt.left, y1);
              path.lineTo(tx, ty);
              path.lineTo(x2, y2);
          }
          path.lineTo(rt.left, rt.bottom - cy);
          ArcTo(path, new Rectangle(rt.left, rt.bottom - 2 * cy, 2 * cx, 2 * cy), 180, -90);
          path.moveTo(rt.left + cx, rt.bottom);
          if (found && rt.top + InH == y1) {
              path.lineTo(x1, rt.top + InH);
              path.lineTo(tx, ty);
              path.lineTo(x2, y2);
          }
          path.lineTo(rt.right - cx, rt.bottom);
          ArcTo(path, new Rectangle(rt.right - 2 * cx, rt.bottom - 2 * cy, 2 * cx, 2 * cy), 90, -90);
          path.moveTo(rt.right, rt.bottom - cy);
          if (found && rt.left + InW == x1) {
              path.lineTo(rt.left + InW, y2);
              path.lineTo(tx, ty);
              path.lineTo(x1, y1);
          }
          path.lineTo(rt.right, rt.top + cy);
          ArcTo(path, new Rectangle(rt.right - 2 * cx, rt.top, 2 * cx, 2 * cy), 0, -90);
          path.moveTo(rt.right - cx, rt.top);
          if (found && rt.top == y1) {
              path.lineTo(x2, rt.top);
              path.lineTo(tx, ty);
              path.lineTo(x1, y1);
          }
          path.lineTo(rt.left + cx, rt.top);
          path.closePath();

          // The fill is painted before the outline so the outline stays visible.
          if (mode == 2 || mode == 3) FillShape(dc, color, path);
          if (mode == 1 || mode == 3) DrawShape(dc, pen, path);
      } else if (i == 133) {
          //draw polygon
          GeneralPath path = new GeneralPath();
          int InW = (rt.right - rt.left);
          int InH = (rt.bottom - rt.top);
          // The end caps are half the height wide, but no wider than a sixth of the width.
          int cx = InH / 2;
          if (cx > InW / 6) cx = InW / 6;

          path.moveTo(rt.left + cx, rt.top);
          ArcTo(path, new Rectangle(rt.left, rt.top, cx*2, InH), 270, -180);
          path.lineTo(rt.right - cx, rt.bottom);
          ArcTo(path, new Rectangle(rt.right - cx*2, rt.top, cx*2, InH), 90, -180);
          path.lineTo(rt.left + cx, rt.top);
          path.closePath();

          if (mode == 2 || mode == 3) FillShape(dc, color, path);
          if (mode == 1 || mode == 3) DrawShape(dc, pen, path);

          // When outlining, an extra arc is drawn on the right cap.
          if (mode == 1 || mode == 3) {
              OurArc(dc, pen, new CTc.RECT(rt.right - 2 * cx, rt.top, 2 * cx, InH),
                  rt.right - cx, rt.top, rt.right - cx, rt.bottom);
          }

      } else if (i == 130) {

          GeneralPath path = new GeneralPath();
          int InW = (rt.right - rt.left);
          int InH = (rt.bottom - rt.top);
          // The caps here are always a sixth of the width.
          int cx = InW / 6;

          path.moveTo(rt.left + cx, rt.top);
          ArcTo(path, new Rectangle(rt.left, rt.top, cx*2, InH), 270, -180);
          path.lineTo(rt.right, rt.bottom);
          ArcTo(path, new Rectangle(rt.right - cx, rt.top, cx*2, InH), 90, 180);
          path.lineTo(rt.left + cx, rt.top);
          path.closePath();

          if (mode == 2 || mode == 3) FillShape(dc, color, path);
          if (mode == 1 || mode == 3) DrawShape(dc, pen, path);

      } else if (User) {

          Point[] pt;
          int v;

          // convert the stored points to device coordinates
          v = e.ParaFrame[pnm].PointCount;

          pt = new Point[v];
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          // Stored points are twip offsets from the frame's top left corner.
          for (int z = 0; z < v; z++) {
                if (e.InPrinting) {
                    pt[z].x = rt.left + TwipsToUnitX(e.ParaFrame[pnm].pPoint[z].x);
                    pt[z].y = rt.top + TwipsToUnitY(e.ParaFrame[pnm].pPoint[z].y);
                } else {
                    pt[z].x = rt.left + TwipsToScrX(e.ParaFrame[pnm].pPoint[z].x);
                    pt[z].y = rt.top + TwipsToScrY(e.ParaFrame[pnm].pPoint[z].y);
                }
          }

          boolean Ret;
          Ret = True(e.ParaFrame[pnm].flags & 0x400);
          // When the first pass returns true, the figure is drawn a second time with the last
          // argument true.
          if (DrawUserDrawing(dc, pt, v, pnm, DoBk, color, Ret, pen, false)) {
              //draw again with output
              DrawUserDrawing(dc, pt, v, pnm, DoBk, color, Ret, pen, true);
          } else {
              // pt[v-1] needs v >= 1, which PointCount > 0 guarantees. An unfilled figure whose
              // first and last points differ stays open and is drawn as separate segments.
              if (!DoBk && (pt[0].x != pt[v-1].x || pt[0].y != pt[v-1].y)) {
                  // open unfilled figure: draw it segment by segment
                  for (int a = 0; a < v - 1; a++)
                        DrawShadowLine(dc, pt[a].x, pt[a].y,
                                        pt[a+1].x, pt[a+1].y, pen, null);
              } else {
                  // Here the outline is drawn only when flag 0x400 is set.
                  OurPolygon(dc, DoBk, color, (Ret ? pen : null), pt);
              }
          }

      } else {
          // arrow polygon
          Point[] pt = new Point[8];
		  for (int p=0; p<pt.length; p++) pt[p] = new Point();

          //adjval1
          int xadj = 22000, xadjval = e.ParaFrame[pnm].AdjVal1;
          // The defaults are 3/4 and 1/4 of 22000. For a 220 by 88 box, the shaft ends at left+165
          // and runs from top+22 to bottom-22. pt[7] repeats pt[0] to close the polygon.
          if (xadjval == 0) xadjval = 16500;
          //adjval2
          int yadjval = e.ParaFrame[pnm].AdjVal2;
          if (yadjval == 0) yadjval = 5500;
          xadjval = MulDiv(rt.right - rt.left, xadjval, xadj);
          yadjval = MulDiv(rt.bottom - rt.top, yadjval, xadj);

          pt[0].x = pt[7].x = rt.left;
          pt[0].y = pt[7].y = rt.top + yadjval;

          pt[1].x = pt[0].x + xadjval;
          pt[1].y = pt[0].y;

          pt[2].x = pt[1].x;
          pt[2].y = rt.top;

          pt[3].x = rt.right;
          pt[3].y = rt.top + (rt.bottom - rt.top)/2;

          pt[4].x = pt[1].x;
          pt[4].y = rt.bottom;

          pt[5].x = pt[0].x + xadjval;
          pt[5].y = rt.bottom - yadjval;

          pt[6].x = rt.left;
          pt[6].y = rt.bottom - yadjval;

          OurPolygon(dc, DoBk, color, pen, pt);
      }
  } else {
    if ((e.ParaFrame[pnm].FillPattern > 0) && (color != PageColor()))
    {
      // The fill starts one unit inside the top and left edges.
      CTc.RECT xt = rt.copy();
      xt.top++;
      xt.left++;
      if (e.ParaFrame[pnm].FillOpacity > 0) {
          // A stored opacity of n gives n-1, capped at 255, so 1 gives 0 and 0 means an opaque
          // fill.
          i = (e.ParaFrame[pnm].FillOpacity-1);
          if (i > 255) i = 255;
          OurFillRectangleOpacity(dc, xt, color, i);
      } else {
          OurFillRectangle(dc, color, xt);
      }
    }

    //picture background fill
    if (True(e.ParaFrame[pnm].flags & 0x800000) && e.ParaFrame[pnm].FillPict > 0)
      PictOut(dc, rt.left, rt.top, rt.right-rt.left, rt.bottom-rt.top,
              e.ParaFrame[pnm].FillPict, 1, -1, true);

    // Borders are drawn only with a positive width and flag 0x400 set. Vertical sides use the
    // horizontal scale and horizontal sides use the vertical one.
    if (e.ParaFrame[pnm].LineWdth > 0 && True(e.ParaFrame[pnm].flags & 0x400))
    {

      //draw vertical lines first
          i = (e.InPrinting ? TwipsToUnitX(e.ParaFrame[pnm].LineWdth) : TwipsToScrX(e.ParaFrame[pnm].LineWdth));
          //pen width in pixels
          if (e.InPrintPreview && i < ScrToUnitX(1)) i = ScrToUnitX(1);
          if (i <= 0) i = 1;

    	    if (e.ParaFrame[pnm].LineOpacity > 0) {
                int op = (e.ParaFrame[pnm].LineOpacity-1);
                if (op > 255) op = 255;
                OurDrawRectangleOpacity(dc, rt, e.ParaFrame[pnm].LineColor, i, op);
            } else {
                if (i > 0)
                {
                    boolean DoPen = true;
                    // Dotted borders are always one unit wide.
                    if (True(e.ParaFrame[pnm].flags & 0x800)) {
                        i = 1;
                        DoPen = false;
                    }
                    CTc.Pen pen = new CTc.Pen(e.ParaFrame[pnm].LineColor, i);
                    if (!DoPen) pen.setDotted();

                    DrawShadowLine(dc, rt.left, rt.top, rt.left, rt.bottom, pen, null);
                    DrawShadowLine(dc, rt.right, rt.top, rt.right, rt.bottom, pen, null);
                }

              // horizontal lines use the vertical resolution
              i = (e.InPrinting ? TwipsToUnitY(e.ParaFrame[pnm].LineWdth) : TwipsToScrY(e.ParaFrame[pnm].LineWdth));
              //pen width in pixels
              if (e.InPrintPreview && i < ScrToUnitY(1)) i = ScrToUnitY(1);
              if (i <= 0) i = 1;

              if (i > 0)
              {
                boolean DoPen = true;
                if (True(e.ParaFrame[pnm].flags & 0x800)) {
                    i = 1;
                    DoPen = false;
                }

                CTc.Pen pen = new CTc.Pen(e.ParaFrame[pnm].LineColor, i);
                if (!DoPen) pen.setDotted();

              DrawShadowLine(dc, rt.left, rt.top, rt.right, rt.top, pen, null);
              DrawShadowLine(dc, rt.left, rt.bottom, rt.right, rt.bottom, pen, null);
              }
            }
    }  // if outline

  }

  // Every path through this method returns true.
  return (true);

}

}
