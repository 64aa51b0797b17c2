package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

class CDraw extends COp  // Draw or outputs to display
{
    /**
     * Draw a border around a paragraph
     */
    @Override
    boolean DrawParaBorder(Graphics2D dc, CTc.RECT currect, boolean FirstInFrame)
    {
          int adjleft=0, adjright=0, adjtop=0, adjbot=0, penwdth, linewdth, yadj;
          int AdjSpaceTop=0, AdjSpaceBot=0;
          int ypos;
          boolean LeftSide=false, RightSide=false, TopSide=false,
                  BottomSide=false;
          Color color;
          CTc.Pen pen;

          if (e.InPrinting)
          {
              adjleft = TwipsToUnitX((int)e.ParaBoxSpaceLeft);
              adjright = TwipsToUnitX((int)e.ParaBoxSpaceRight);
              adjtop = TwipsToUnitY((int)e.ParaBoxSpaceTop);
              adjbot = TwipsToUnitY((int)e.ParaBoxSpaceBot);
          }
          else
          {
              adjleft = TwipsToScrY((int)e.ParaBoxSpaceLeft);
              adjright = TwipsToScrY((int)e.ParaBoxSpaceRight);
              adjtop = TwipsToScrY((int)e.ParaBoxSpaceTop);
              adjbot = TwipsToScrY((int)e.ParaBoxSpaceBot);
          }
          currect.top -= adjtop;
          currect.bottom += adjbot;

          int f1 = e.text[e.CurDrawLine].pfmt;
            if (e.InPrinting)
              penwdth = TwipsToUnitX((int)e.PfmtId[f1].BorderWidth);
           else
              penwdth = TwipsToScrX((int)e.PfmtId[f1].BorderWidth);
          if (penwdth < 1)
                  penwdth = 1;

          // The pen is at least one point wide in the current device units, and never under one
          // unit.
          int j = e.InPrinting ? PointsToUnitX(1) : PointsToScrX(1);
          if (penwdth < j)
                 penwdth = j;
          // double border uses a wider pen
          if (True(e.TextBorder & 0x200))
          {
              // Printing widens a double border by 4/3 and the screen doubles it. A pen of 3 gives
              // 4 when printing and 6 on screen.
              if (e.InPrinting)
                  linewdth = MulDiv(penwdth, 4, 3);
              else
                  linewdth = penwdth*2;
          }
          else
              linewdth = penwdth;

          int paraframeid = e.frame[e.CurFrame].ParaFrameId;
          boolean framebox = (paraframeid > 0 && True(e.ParaFrame[paraframeid].flags & 0x80))
            ? true : false;
          if (True(e.TextBorder & 0x100))
          {
                  yadj = linewdth;
                  if (FirstInFrame)         //! first drawing
                  {
                          // On the first pass the top edge moves up by penwdth+linewdth and yadj
                          // grows. With penwdth 2 and a doubled linewdth 4, yadj is 10, so bleft
                          // and bright move 6 further out. On the second pass yadj equals linewdth
                          // and they do not move.
                          AdjSpaceTop = -(penwdth+linewdth);
                          yadj = 2*linewdth+penwdth;
                  }
          }
          else
              yadj = linewdth;
          // bottom spacing starts from the top adjustment
          if (True(e.TerFlags3 & 0x80000))
              AdjSpaceBot = AdjSpaceTop+1;
          else
          {
                  AdjSpaceBot = AdjSpaceTop+e.SpaceAft;
                  AdjSpaceTop += e.SpaceBef;
                  if (True(e.TextBorder & 0x10000))
                      AdjSpaceTop = AdjSpaceBot = 0;
          }
          int bleft = e.BoxLeft-(yadj-linewdth)-adjleft;
          int bright = e.BoxRight+(yadj-linewdth)+adjright;

          if (True(e.TextBorder & 0x10))
              TopSide = true;
          // Either bit 0x20 or bit 0x10000 turns on the bottom edge. Bit 0x10000 also zeroes the
          // spacing and dyadj.
          if (True(e.TextBorder & 0x10020))
              BottomSide = true;
          if (framebox)         //! if draw for frame
          {
                  if (True(e.TextBorder & 0x40))
                      LeftSide = true;
                  if (True(e.TextBorder & 0x80))
                      RightSide = true;
          }
          else
          {
                  // Outside a frame, a side edge is drawn only when it falls inside currect. A
                  // frame box draws its sides unconditionally.
                  if (True(e.TextBorder & 0x40)
                          && bleft >= currect.left  && bleft < currect.right )
                      LeftSide = true;
                  if (True(e.TextBorder & 0x80)
                          && bright >= currect.left
                          && bright < currect.right)
            RightSide = true;
          }

          if (!(TopSide | BottomSide | LeftSide | RightSide))
              return true;      //! no lines to draw

          // CLR_AUTO is drawn as black.
          color = IsSameColor(e.ParaBoxColor,CLR_AUTO) ? Color.black : e.ParaBoxColor;
          if ((pen = new CTc.Pen(color,linewdth)) == null)
              return true;

          int left, right;
          if (TopSide)
          {
                  // Horizontal edges are clipped to currect. Nothing is drawn when the clipped
                  // span is empty.
                  if (bleft < currect.left)
                      left = currect.left;
                  else
                      left = bleft;
                  if (bright > currect.right)
                      right = currect.right;
                  else
                      right = bright;
                  ypos = currect.top+AdjSpaceTop;
                  if (right > left)
                      DrawShadowLine(dc, left, ypos, right, ypos, pen, null);
                  // draw white line for html mode
                  if (e.HtmlMode && !BottomSide)
                      DrawShadowLine(dc, left, ypos, right, ypos, new CTc.Pen(CLR_WHITE), null);
          }

          // Bottom and side edges stop one pen width above the bottom unless bit 0x10000 is set.
          int dyadj = True(e.TextBorder & 0x10000) ? 0 : penwdth;

          if (BottomSide)
          {
                  int bot;
                  if (bleft < currect.left)
                      left = currect.left;
                  else
                      left = bleft;
                  if (bright > currect.right)
                      right = currect.right;
                  else
                      right = bright;
                  bot = currect.bottom;

              // the bottom spacing is applied only for lines not taller than 40 twips
              boolean AdjustBot = true;
              // LineSpacing is a percentage. A height of 30 at 150 gives 45.
              if (e.text[e.CurDrawLine].height*e.PfmtId[f1].LineSpacing
                           /100 > TwipsToUnitX(40))
                  AdjustBot = false;
              if (AdjustBot)
              {
                  bot -= AdjSpaceBot;
                  if (True(e.TextBorder & 0x10000))
                      bot -= 2*penwdth;
              }
              ypos = bot-dyadj;       //! and bottom with adjustment
              if (right > left)
                      DrawShadowLine(dc, left, ypos, right, ypos, pen, null);
          }

          if (LeftSide)
          {
                  left = bleft;
                  int top = currect.top;
                  if (TopSide)
                      top += AdjSpaceTop;
                  int bottom = currect.bottom;
                  if (BottomSide)
                      bottom -= AdjSpaceBot;
                  DrawShadowLine(dc, left, top, left, bottom-dyadj, pen, null);
          }

          if (RightSide)
          {
                  right = bright;
                  int top = currect.top;
                  if (TopSide)
                      top += AdjSpaceTop;
                  int bottom = currect.bottom;
                  if (BottomSide)
                      bottom -= AdjSpaceBot;
                  DrawShadowLine(dc, right, top, right, bottom-dyadj, pen, null);
          }

          // The shadow pass is drawn by a second call with FirstInFrame false, so it recurses only
          // once. currect has already been widened by adjtop and adjbot, so that pass widens it
          // again.
          if (True(e.TextBorder & 0x100) && FirstInFrame)
              DrawParaBorder(dc, currect, false); //! recursive call for the shadow

          return true;
    }

    /**
     * Draw Line
     */
    @Override
    boolean DrawLineObject(Graphics2D dc, int FrameId, int ParaFrameId, int left, int top,
                                      int correctWhidth, int correctHeight)
        {
          int x2, y2, penwdth, pict;
          boolean Solid = true;
          CTc.Pen pen;
          int x3 = 0, y3 = 0;
          Point a[] = new Point[3];

          if (FrameId >= 0)
          {
              ParaFrameId = e.frame[FrameId].ParaFrameId;
              if (e.frame[FrameId].empty || False(e.ParaFrame[ParaFrameId].flags & 0x100))
                  return true;
              if (True(e.ParaFrame[ParaFrameId].flags & 0x40000))
                  return true;
              pict = e.ParaFrame[ParaFrameId].pict;
              if (pict > 0 && pict < e.TotalFonts &&
                    e.TerFont[pict].PictType == 11)
              {
                  // A type 11 picture records its position relative to the window origin and the
                  // frame that shows it.
                  e.TerFont[pict].PictX = e.frame[FrameId].x-e.TerWinOrgX;
                  e.TerFont[pict].PictY = e.frame[FrameId].y-e.TerWinOrgY;
                  e.TerFont[pict].DispFrame = FrameId;
              }
              GetLinePoints(FrameId, 0, 0, 0, 0);
              x2 = e.CrX1; x3 = e.CrX2; y2 = e.CrY1; y3 = e.CrY2;
          }
          else            //! dynamic frame for textbox
          {
              pict = e.ParaFrame[ParaFrameId].pict;
              // A negative id tells GetLinePoints to use the given rectangle instead of a stored
              // frame. Its results come back through e.CrX1, e.CrX2, e.CrY1 and e.CrY2.
              GetLinePoints(-ParaFrameId, left, top, left+correctWhidth,
                     top+correctHeight);
              x2 = e.CrX1; x3 = e.CrX2; y2 = e.CrY1; y3 = e.CrY2;
          }

          if (e.InPrinting)
              penwdth = TwipsToUnitX((int)e.ParaFrame[ParaFrameId].LineWdth);
          else
              penwdth = TwipsToScrX((int)e.ParaFrame[ParaFrameId].LineWdth);

          if (True(e.ParaFrame[ParaFrameId].flags & 0x800))
          {
              Solid = false;
              // A dotted line is always drawn one unit wide.
              penwdth = 1;
          }
          pen = new CTc.Pen(e.ParaFrame[ParaFrameId].LineColor,penwdth);
          if (pen == null)
              return true;
          if (!Solid)
              pen.setDotted();
          // turn off rounded line
          if (True(e.ParaFrame[ParaFrameId].flags2 & 0x100))
          {
              pen.setStartCapRound(false);
              pen.setEndCapRound(false);
          }
          DrawShadowLine(dc, x2, y2, x3, y3, pen, null);
          // arrows for line
          if (True(e.ParaFrame[ParaFrameId].flags2 & 3))
          {
              for (int i = 0; i < 3; ++i)
                  a[i] = new Point();
              Color BrushColor = CLR_BLACK;
              // the arrow is filled with the line color
              Color c2 = e.ParaFrame[ParaFrameId].LineColor;
              CTc.Brush brush = new CTc.Brush(c2);
              // start arrow
              if (True(e.ParaFrame[ParaFrameId].flags2 & 2))
              {
                  // The width is passed in twips; GetArrowHeadPoints converts it to device units
                  // itself.
                  GetArrowHeadPoints(x2, y2, x3, y3, true, e.ParaFrame[ParaFrameId].LineWdth, a);
                  OurFillPolygon(dc, brush, c2, a);
              }
              // end arrow
              if (True(e.ParaFrame[ParaFrameId].flags2 & 1))
              {
                  GetArrowHeadPoints(x2, y2, x3, y3, false, e.ParaFrame[ParaFrameId].LineWdth, a);
                  OurFillPolygon(dc, brush, c2, a);
              }
              brush.Dispose();
          }
          pen.Dispose();
          return true;
        }

    /**
     * Returns array of points for arrow head
     */
    boolean GetArrowHeadPoints(int x1, int y1, int x2, int y2, boolean Start, int penwdth, Point[] a)
     {
            int lenfactor = 100, widfactor = 100, alen, awid, headdepth;
            double ang, len;

            // The head size steps with the width given in twips. Width 20 gives depth 1 and a
            // 100-twip head; width 50 gives depth 3 and a 300-twip head.
            headdepth = (penwdth / 25) + 1;
            alen = lenfactor*headdepth;
            awid = widfactor*headdepth;
            if (e.InPrinting)
            {
                alen = TwipsToUnitX(alen);
                awid = TwipsToUnitX(awid);
                penwdth = TwipsToUnitX(penwdth);
            }
            else
            {
                alen = TwipsToScrX(alen);
                awid = TwipsToScrX(awid);
                penwdth = TwipsToScrX(penwdth);
            }
            // vertical arrow lines
            if (x1 == x2)
            {
                a[0].x = x2; a[1].x = x2-awid/2; a[2].x = x2+awid/2;
                if (Start)
                {
                    a[0].y = y1;
                    if (y2 > y1)
                        a[1].y = a[2].y = y1+alen;
                    else
                        a[1].y = a[2].y = y1-alen;
                }
                else
                {
                    a[0].y = y2;
                    if (y2 > y1)
                        a[1].y = a[2].y = y2-alen;
                    else
                        a[1].y = a[2].y = y2+alen;
                }
                return true;
            }
            // horizontal arrow lines
            if (y1 == y2)
            {
                if (Start)
                {
                    x1 -= penwdth;
                    a[0].x = x1;
                    a[0].y = y1;
                    a[1].x = x1+alen;
                    a[1].y = y1+awid/2;
                    a[2].x = x1+alen;
                    a[2].y = y1-awid/2;
                }
                else
                {
                    x2 += penwdth;
                    a[0].x = x2;
                    a[0].y = y2;
                    a[1].x = x2-alen;
                    a[1].y = y2+awid/2;
                    a[2].x = x2-alen;
                    a[2].y = y2-awid/2;
                }
            }
            // Ordering the points so that x1 < x2 keeps dx positive, which puts atan in the right
            // half-plane. Start is flipped so the head stays on the same physical end. The swapped
            // values come back through the return value and e.CrInt.
            if (x2 < x1)        //! change selected line
            {
                x1 = SwapInts(x1, x2);
                x2 = e.CrInt;
                y1 = SwapInts(y1, y2);
                y2 = e.CrInt;
                Start = !Start;        //! change arrow lines
            }
            int dx = x2-x1;
            // Screen y grows downward, so dy is negated for the trigonometry. The final step flips
            // it back with y1 - a[].y.
            int dy = -(y2-y1);     //! y-coord for arrow'll be inverted
            // dx cannot be zero here, because a vertical line (x1 == x2) has already returned.
            ang = Math.atan((float)dy/dx);
            // angle of the line in degrees and its length
            int angle = (int)((ang *180.0/3.1415926535));
            // When sin(ang) is 0 the line is horizontal, so its length is dx.
            len = !(Math.sin(ang) == 0)
                    ? Math.abs((int)(dy/Math.sin(ang))) : dx;
            if (Start)
            {
                a[0].x = 0; a[0].y = 0;
                a[1].x = alen; a[1].y = awid/2;
                a[2].x = alen; a[2].y = -awid/2;
            }
            else
            {
                a[0].x = (int)len; a[0].y = 0;
                a[1].x = (int)len-alen; a[1].y = awid/2;
                a[2].x = (int)len-alen; a[2].y = -awid/2;
            }
            // basic triangle calculation
            double ang2 = Math.atan((float)a[1].y/a[1].x);
            len = (Math.sin(ang2)==0)
                    ? a[1].x : (int)(a[1].y/Math.sin(ang2));
            // rotated angles of the two arrow head sides
            double angup = ang+ang2;
            double angdown = ang-ang2;
            if (Start)
            {
                a[0].x = 0; a[0].y = 0;
                a[1].x = (int)(len*Math.cos(angup));
                a[1].y = (int)(len*Math.sin(angup));
                a[2].x = (int)(len*Math.cos(angdown));
                a[2].y = (int)(len*Math.sin(angdown));
            }
            else
            {
                a[0].x = dx; a[0].y = dy;
                a[1].x = (int)(len*Math.cos(angup));
                a[1].y = (int)(len*Math.sin(angup));
                a[2].x = (int)(len*Math.cos(angdown));
                a[2].y = (int)(len*Math.sin(angdown));
            }
            if (Start)
            {
                a[0].x = x1; a[0].y = y1;
                a[1].x += x1;
                a[1].y = y1-a[1].y;
                a[2].x += x1; a[2].y = y1-a[2].y;
            }
            else
            {
                a[0].x = x2; a[0].y = y2;
                // For the end head the rotated offsets are also measured from the line start, so
                // x1 and y1 are added here too.
                a[1].x += x1;
                a[1].y = y1-a[1].y;
                a[2].x += x1; a[2].y = y1-a[2].y;
            }
            return  true;
    }

    /**
     * Draws frame surrounding picture
     */
    @Override
    boolean DrawPictFrame(Graphics2D dc, int FrameId)
    {
        dm("DrawPictFrame");
        int x = e.frame[FrameId].x;
        int y = e.frame[FrameId].y;
        int width = e.frame[FrameId].width;
        int height = e.frame[FrameId].height;
        CTc.RECT rc = SetRect(x, y-e.frame[FrameId].SpaceTop, x+width, y+height);
        SetColor(dc, 'T', 0);
        int ParaFrameId = e.frame[FrameId].ParaFrameId;
        int pict = e.ParaFrame[ParaFrameId].pict;
        // Only a picture that is in use and has style bit 0x80 is drawn.
        if (False(e.TerFont[pict].InUse) ||
            False(e.TerFont[pict].style & 0x80))
            return true;
        rc.top = y;
        rc.left = x + e.frame[FrameId].SpaceLeft;
        rc.right = x + width - e.frame[FrameId].SpaceRight;
        rc.bottom = y + height - e.frame[FrameId].SpaceBot;
        // The display size is set temporarily from the picture's twip size and restored after
        // output.
        SetPictSize(pict, TwipsToScrY((int)e.TerFont[pict].PictHeight),
                TwipsToScrX((int)e.TerFont[pict].PictWidth), false);
        // Flag 0x200 is held only around TerPictOut, and 512 is the same bit.
        e.TerOpFlags |= 0x200;
        TerPictOut(dc, rc.left, rc.top, rc, pict, 1, e.frame[FrameId].PageFirstLine);
        ResetTerOpFlag(512);
        DrawPictRect(dc, FrameId);
        SetPictSize(pict, 0, 0, true);      //! restore original
        e.TerFont[pict].DispFrame = FrameId;
        return true;
    }

    /**
     * Draws frame around picture
     */
    @Override
    boolean DrawPictRect(Graphics2D dc, int FrameId)
    {
        CTc.Pen pen;
        CTc.RECT currect = new CTc.RECT();
        int ParaFrameId = e.frame[FrameId].ParaFrameId;
        // Returns false when the frame has no box flag, so callers can tell nothing was drawn.
        if (False(e.ParaFrame[ParaFrameId].flags & 0x400))
            return false;
        int x = e.frame[FrameId].x;
        int y = e.frame[FrameId].y;
        int width = e.frame[FrameId].width;
        int height = e.frame[FrameId].height;
        currect.top = y;
        // The box is inset by the frame's left, right and bottom spacing, but not the top.
        currect.left = x + e.frame[FrameId].SpaceLeft;
        currect.right = x + width - e.frame[FrameId].SpaceRight;
        currect.bottom = y + height - e.frame[FrameId].SpaceBot;
        pen = OurCreatePen((int)e.ParaFrame[ParaFrameId].LineWdth,
                          e.ParaFrame[ParaFrameId].LineColor);
        if (True(e.ParaFrame[ParaFrameId].flags & 0x800))
            pen.setDotted();
        DrawShadowLine(dc, currect.left, currect.top, currect.right, currect.top, pen, null);
        DrawShadowLine(dc, currect.left, currect.bottom, currect.right, currect.bottom, pen, null);
        DrawShadowLine(dc, currect.left, currect.top, currect.left, currect.bottom, pen, null);
        DrawShadowLine(dc, currect.right, currect.top, currect.right, currect.bottom, pen, null);
        pen.Dispose();
        return true;
    }
}
