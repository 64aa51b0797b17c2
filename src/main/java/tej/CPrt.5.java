package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.print.Pageable;
import java.awt.print.Printable;

class CPrt extends COp implements Printable,Pageable,ItemListener,ActionListener{

    /**
     * Side is 0 top, 1 bottom, 2 left, 3 right. Drawing goes to e.PrtGr, not gr. The method always
     * returns true, including when a cell's border bit for the side is off and nothing is drawn.
     */
    boolean PrintFrameBorder(Graphics2D gr, int Frame, int Side, int x, int y){
        CTc.RECT BorderRect = new CTc.RECT();
        int Width, ey;
        int CurFrame;
        int CurInch;
        int gCurInch = 0;
        int Page;
        boolean CanUseLine = true;
        Point xy[] = new Point[2];
        
        // Frames from FirstPage2Frame onward lie on the page after FirstFramePage.
        Page = e.FirstFramePage + ((Frame >= e.FirstPage2Frame) ? 1 : 0);
        ey = 1;

        BorderRect.left = x;
        BorderRect.right = BorderRect.left + e.frame[Frame].width;
        BorderRect.top = y;
        BorderRect.bottom = BorderRect.top + e.frame[Frame].height;

        /* change the left/right sides of a cell box to be a horizontal line
         if the cell is vertical */
        if (e.frame[Frame].CellId > 0 && True(e.frame[Frame].flags & 0x20000)){
            if (Side == 2 || Side == 3) {
                // SwapInts hands back one value and leaves the other in e.CrInt, so this line and
                // the next together exchange left and right; nothing may run between them.
                BorderRect.left = SwapInts(BorderRect.left,BorderRect.right);
                BorderRect.right = e.CrInt; /* change it to be the top of the rectangle */
            }
        }

        xy[0]=new Point(0,0);
        xy[1]=new Point(0,0);

        CurFrame = e.frame[Frame].CellId;
        /* when we process the bottom border of the cell (Side == 1), the cell
         we specify may be the wrong one if multiple rows are merged together
         by vertical merge, so fix that and use the bottom-most cell*/
        if (Side == 1 && CurFrame > 0 && e.cell[CurFrame].RowSpan > 1 &&
           e.CellAux[CurFrame].LastSpannedCell > 0)
            CurFrame = e.CellAux[CurFrame].LastSpannedCell;

        Width = e.frame[Frame].BorderWidth[Side];

        if (Side == 0  || Side == 1) {
            Width = TwipsToUnitY(Width);

            if(CurFrame > 0){
                if(Side==0){
                    // Cell border bits: 1 top, 2 bottom, 4 left, 8 right.
                    if(False(e.cell[CurFrame].border & 1))
                        return true;
                    Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[0]);
                }else{
                    if(False(e.cell[CurFrame].border & 2))
                        return true;
                    Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[1]);
                }
            } else if (e.InPrintPreview && Width > 0 && False(e.TerOpFlags2 & 0x80)) {
                /* in print preview, guess whether we should
                	use 1 or 2 pixels width for the line */
                CurFrame = e.frame[Frame].CellId;
                if (CurFrame > 0) {
                    xy[0].x = xy[1].x = x;
                    xy[0].y = y;
                    if (Side == 1)
                        xy[0].y += e.frame[Frame].height - Width;
                    xy[1].y = xy[0].y + Width;
                    LPtoDP(e.PrtGr, xy);
                    // ey records whether the line covers exactly one device pixel.
                    if (xy[1].y == (xy[0].y + 1))
                        ey = 1;
                    else
                        ey = 0;
                    // If the line maps to zero device pixels, a top border is forced to one pixel.
                    // A bottom border is forced only when there is no cell below or this is the
                    // page's last row, because otherwise the lower cell's top border covers the
                    // edge.
                    if (xy[1].y <= xy[0].y) {
                        if (Side == 0)    // top border?
                            xy[1].y = xy[0].y + 1;
                        else if (GetSameColumnCell(CurFrame, true) <= 0 ||
                                 IsPageLastRow(-CurFrame, Page) != false) // is there no bottom neighbor?
                            xy[1].y = xy[0].y + 1;
                        if (xy[1].y == (xy[0].y + 1))
                            ey = 1;
                        else
                            ey = 0;
                        if (xy[1].y > xy[0].y) {
                            DPtoLP(e.PrtGr, xy);
                            // The device height is converted back to logical units with a 5/4
                            // margin; for example 8 logical units become 10, and integer division
                            // turns 3 into 3.
                            Width = (xy[1].y - xy[0].y) * 5 / 4;
                        }
                        else
                            Width = 0;
                    }
                    // A one-pixel bottom line is skipped when the cell below has its top border on
                    // at the same width. That cell then draws the shared edge.
                    if (ey != 0 && Side == 1) {
                        /* don't print this line if the neighbor's thickness is not different */
                        CurInch = GetSameColumnCell(CurFrame, true);
                        if (CurInch > 0 && IsPageLastRow(-CurFrame, Page) == false &&
                            e.cell[CurInch].BorderWidth[0] == e.cell[CurFrame].BorderWidth[1] &&
                            True(e.cell[CurInch].border & 1) &&
                            TwipsToScrY(e.cell[CurFrame].BorderWidth[1]) <= 1)
                            return true;
                    }
                } else {
                    /* make sure the line is at least one device pixel thick */
                    xy[0].y = xy[1].y = xy[0].x = xy[1].x = 0;
                    xy[1].y = 1;
                    DPtoLP(e.PrtGr, xy);
                    CurInch = Math.abs((xy[1].y - xy[0].y) * 5 / 4);
                    if (Width < CurInch)
                        Width = CurInch;
                }
            }
        }
        if(CurFrame > 0 && True(e.TerOpFlags2&0x80)){
            if(Side==2){
                if(False(e.cell[CurFrame].border & 4))
                    return true;
                Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[2]);
            }else{
                if(False(e.cell[CurFrame].border & 8))
                    return true;
                Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[3]);
            }
        }else if(e.InPrintPreview && Width > 0 && False(e.TerOpFlags2&0x80)){
           Width = TwipsToUnitX(Width);
        }
        if (e.InPrintPreview && Width > 0 && False(e.TerOpFlags2&0x80)) {
            /* in print preview, guess whether we should
                 use 1 or 2 pixels width for the line */
            CurFrame = e.frame[Frame].CellId;
            if(CurFrame > 0){         // we are table cell
                xy[0].y = xy[1].y = BorderRect.top;
                if (Side == 2)       // left border?
                    xy[0].x = BorderRect.left;
                else
                    xy[0].x = BorderRect.right - Width;
                xy[1].x = xy[0].x + Width;
                LPtoDP(e.PrtGr, xy);

                // A vertical line that collapses to zero pixels is kept at one pixel for a left
                // border. A right border is kept only when there is no right neighbour, or when
                // the neighbour spans a different number of rows.
                if(xy[1].x  <= xy[0].x){
                    if (Side == 2)       // left border?
                        xy[1].x = xy[0].x + 1;
                    else{
                        int Next=e.cell[CurFrame].NextCell;
                        // A merged cell (flag 0x10) is replaced by its spanning cell, so the
                        // RowSpan comparison uses the cell that owns the span.
                        if(Next>0&&True(e.cell[Next].flags & 0x10)&&
                                e.CellAux[Next].SpanningCell>0)
                            Next=e.CellAux[Next].SpanningCell;
                        boolean NoNeighbor=(Next<=0);
                        if (NoNeighbor==false&&e.cell[CurFrame].RowSpan!=e.cell[Next].RowSpan){
                            BorderRect.right=BorderRect.right+Width;
                            NoNeighbor=true;
                        }
                        if (NoNeighbor) // is there no right neighbor?
                            xy[1].x = xy[0].x + 1;
                    }
                    if(xy[1].x  > xy[0].x){
                        DPtoLP(e.PrtGr, xy);
                        Width = (xy[1].x  - xy[0].x ) * 5 / 4;
                    }

                }

            } else {
                xy[0].x= xy[1].x= xy[0].y= xy[1].y=0;
                xy[1].x=1;
                    DPtoLP(e.PrtGr, xy);
                    CurInch = Math.abs((xy[1].x - xy[0].x) * 5 / 4);
                    if (Width < CurInch)
                        Width = CurInch;
            }
        }


        // A declared border that rounded to zero still gets one unit on the left and top. On the
        // right and bottom it gets one unit only when no adjacent cell draws a nonzero border on
        // the shared edge, so the edge is never drawn twice.
        if (Width == 0 && e.frame[Frame].BorderWidth[Side] > 0) {
            CurFrame = e.frame[Frame].CellId;
            if (Side == 2 || Side == 0)        // for left or top border?
                Width = 1;
            else if (Side == 3) {        // right border
                if (CurFrame == 0)
                    Width = 1;
                else {
                    CurInch = e.cell[CurFrame].NextCell;
                    if (CurInch <= 0 || False(e.cell[CurInch].border & 4) ||
                        e.cell[CurInch].BorderWidth[2] == 0)
                        Width = 1;
                }
            } else {        // bottom border
                if (CurFrame == 0)
                    Width = 1;
                else {
                    CurInch = GetSameColumnCell(CurFrame, true);
                    if (CurInch <= 0 || IsPageLastRow(-CurFrame, Page) != false ||
                        False(e.cell[CurInch].border & 1) ||
                        e.cell[CurInch].BorderWidth[0] == 0)
                        Width = 1;
                }
            }
        }

        if (Width > 0) {
            int borderWidth = Width;
            // With flag 0x80 the rectangle collapses to a zero-thickness edge, and thickness comes
            // from the pen (cp.thick) instead.
            if (True(e.TerOpFlags2 & 0x80))
                borderWidth = 0;

            if (Side == 0)
                BorderRect.bottom = BorderRect.top + borderWidth;
            else if (Side == 1)
                BorderRect.top = BorderRect.bottom - borderWidth;
            else if (Side == 2)
                BorderRect.right = BorderRect.left + borderWidth;
            else {
                BorderRect.left = BorderRect.right - borderWidth;
                /* vertical right border is one pixel bigger to fit
                   our drawing rules */
                ++BorderRect.right;
            }
            /* fix the borderline color based on whichever cell edge we're
                drawing; top edges use the top border color, etc. */
            Color  BorderColor = e.frame[Frame].BorderColor[Side];
            if (CurFrame > 0 && True(e.TerOpFlags2 & 0x80)) {
                if (Side == 0) {        // for top border
                    if (True(e.cell[CurFrame].border & 1))
                        BorderColor = e.cell[CurFrame].BorderColor[0];
                } else if (Side == 1) {        // bottom border
                    CurInch =CurFrame;
                    // Bottom colour comes from the last spanned cell, the same cell whose width
                    // was used above.
                    if (e.cell[CurFrame].RowSpan > 1 && e.CellAux[CurFrame].LastSpannedCell > 0)
                        CurInch = e.CellAux[CurFrame].LastSpannedCell;
                    if (True(e.cell[CurInch].border & 2))
                        BorderColor = e.cell[CurInch].BorderColor[1];
                }
            }
            // CurInch now holds the paragraph frame id, and the opacity check below reads it, so
            // it must not be reused in between.
            CurInch = e.frame[Frame].ParaFrameId;
            if (e.frame[Frame].CellId == 0 && CurInch > 0 &&
                True(e.ParaFrame[CurInch].flags & 0x20080))
                BorderColor = e.ParaFrame[CurInch].LineColor;

            int opacity = 255;
            if (CurInch > 0 && e.ParaFrame[CurInch].LineOpacity > 0) {
                // LineOpacity is stored one higher than the alpha, so 0 keeps full opacity; for
                // example 129 gives alpha 128, and anything above 256 is capped at 255.
                opacity = e.ParaFrame[CurInch].LineOpacity - 1;
                if (opacity > 255)
                    opacity = 255;
            }

            // A translucent box frame is filled as one rectangle, and only while handling the top
            // side, so overlapping strokes at the corners are not blended twice. The next lines
            // restore the full box, because BorderRect was narrowed to one side above.
            if (opacity < 255 && e.frame[Frame].BoxFrame == Frame) {
                if (Side == 0) {
                    BorderRect.right = BorderRect.left + e.frame[Frame].width;
                    BorderRect.bottom = BorderRect.top + e.frame[Frame].height;
                    OurDrawRectangleOpacity(e.PrtGr, BorderRect, BorderColor, Width, opacity);
                }
            } else if (True(e.TerOpFlags2 & 0x80) || opacity < 255) {
                CTc.Pen cp=new CTc.Pen(BorderColor);

                int isSingle = 0;

                CurFrame = e.frame[Frame].CellId;
                if (CurFrame > 0)
                    gCurInch = e.cell[CurFrame].row;
                if (CurFrame > 0){
                    if (e.TableRow[gCurInch].CellSpacing == 0 && False(e.cell[CurFrame].flags & 0x20000))
                        isSingle = 1;
                    if (True(e.TerFlags3 & 8))
                        isSingle = 1;
                }

                cp.thick=Width;
                if (Side == 0 || Side == 1) {
                    if ((CurFrame = e.frame[Frame].CellId) > 0) {
                        gCurInch = e.cell[CurFrame].row;
                        // The pen is centred on the line, so the outer top edge of the first row
                        // moves down by half the width, and the bottom edge of the last row moves
                        // up by half the width, keeping the stroke inside the table.
                        if (Side == 0 &&
                            e.TableRow[gCurInch].PrevRow <= 0) {
                            BorderRect.top += Width / 2;
                        } else if (Side == 1) {
                            if (e.cell[CurFrame].RowSpan > 1) {
                                CurFrame = GetLastSpannedCell(CurFrame);
                                gCurInch = e.cell[CurFrame].row;
                            }
                            if (e.TableRow[gCurInch].NextRow <= 0)
                                BorderRect.top -= Width / 2;
                        }
                    }
                    if (opacity < 255) {
                        OurDrawLineOpacity(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.right,
                                           BorderRect.top, BorderColor, Width, opacity);
                    } else
                        DrawShadowLine(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.right, BorderRect.top, cp, null);
                } else {
                    if ((CurFrame = e.frame[Frame].CellId) > 0) {
                        // Same half-width inset for the first cell's left edge and the last cell's
                        // right edge.
                        if (Side == 2 &&
                            e.cell[CurFrame].PrevCell <= 0)
                            BorderRect.left += (Width / 2);
                        else if (Side == 3 &&
                                 e.cell[CurFrame].NextCell <= 0)
                            BorderRect.left -= (Width / 2);
                    }
                   if (opacity < 255) {
                        OurDrawLineOpacity(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.left,
                                           BorderRect.bottom, BorderColor, Width, opacity);
                    } else
                        DrawShadowLine(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.left, BorderRect.bottom, cp, null);
                }
                cp.Dispose();
            } else {
                if (CanUseLine==false)
                    OurFillRectangle(e.PrtGr, BorderColor, BorderRect);
                else{
                    CTc.Pen cp=new CTc.Pen(BorderColor);
                    cp.thick=borderWidth;
                    int sx,sy,ex1,ey1;
                    // The line runs along the middle of the border strip; for example top 100 with
                    // width 6 draws at y 103.
                    if (Side == 0 || Side == 1) {
                            sx = BorderRect.left;
                            sy = BorderRect.top+ borderWidth/2;
                            ex1 = BorderRect.right;
                            ey1 = sy;
                        }else{
                        sx = BorderRect.left+ borderWidth/2;
                        sy = BorderRect.top;
                        ex1 = sx ;
                        ey1 = BorderRect.bottom ;

                        }
                    DrawShadowLine(e.PrtGr, sx, sy, ex1, ey1, cp, null);
                    cp.Dispose();
                }

            }
    }
    return true;
}
boolean PrintTableBkndPict(Graphics2D gr, int Frame, int x, int y, int Width) {
    int TotalWidth, TotalHeight;
    int Row, NextRow;
    int LeftId, Id;
    int Pict;
    int right, bottom;
    int CurFrame;

    if (e.frame[Frame].empty)
        return false;

    CurFrame = e.frame[Frame].CellId;
    if (CurFrame <= 0)
        return false;

    if (e.cell[CurFrame].PictId > 0) {
        Pict = e.cell[CurFrame].PictId;
        TotalHeight = e.frame[Frame].height;
        TotalWidth = e.frame[Frame].width;
    } else {
        Row = e.cell[CurFrame].row;
        // Only the first row draws the table picture, sized to cover this row plus the following
        // rows laid out on the current page.
        if (e.TableRow[Row].PrevRow > 0)
            return false;
        Pict = e.TableRow[Row].TblPictId;
        if (Pict <= 0)
            return false;

        TotalHeight = e.frame[Frame].height;
        // Each following row is found by searching the later frames for its first cell. Summing
        // stops at the first row missing from the frames or placed on another page.
        for (NextRow = e.TableRow[Row].NextRow; NextRow > 0; NextRow = e.TableRow[NextRow].NextRow) {
            LeftId = e.TableRow[NextRow].FirstCell;
            for (Id = Frame + 1; Id < e.TotalFrames && e.frame[Id].CellId != LeftId; ++Id)
                ;
            if (Id == e.TotalFrames ||
                e.frame[Id].PageNo != e.CurPage)
                break;
            TotalHeight += e.frame[Id].height;
        }

        TotalWidth = e.frame[Frame].width;
        for (LeftId = e.cell[CurFrame].NextCell; LeftId > 0; LeftId = e.cell[LeftId].NextCell) {
            for (Id = Frame + 1; Id < e.TotalFrames && e.frame[Id].CellId != LeftId; ++Id)
                ;
            if (Id == e.TotalFrames ||
                e.frame[Id].PageNo != e.CurPage)
                break;
            TotalWidth += e.frame[Id].width;
        }
    }

    int PictureWidth = e.PrtFont[Pict].CharWidth[24];
    int Wi = PictureWidth;
    int Hi = e.PrtFont[Pict].height;
    int PictureHeight = Hi;
    right = x + TotalWidth;
    bottom = y + TotalHeight;

    Image imageTemp = e.TerFont[Pict].image;

    // tile the picture over the table area
    int xInc=x;
    int yInc=y;
    while(true){
        int PrtWidth=Wi;
        int PrtHeight=Hi;
        int NxtWidth=imageTemp.getWidth(null);
        int NxtHeight=imageTemp.getHeight(null);

        // The last tile in a row or column is clipped, and its source area is scaled to match; for
        // example 40 of 100 units left on a 300-pixel image copies 120 pixels.
        if (xInc + PrtWidth > right) {
            NxtWidth = MulDiv(NxtWidth, right - xInc, PrtWidth);
            PrtWidth = right - xInc;
        }

        if (yInc + PrtHeight > bottom) {
            NxtHeight = MulDiv(NxtHeight, bottom - yInc, PrtHeight);
            PrtHeight = bottom - yInc;
        }


        gr.drawImage(imageTemp,xInc,yInc,xInc+PrtWidth,yInc+PrtHeight,0,0,NxtWidth,NxtHeight,null,null);



            xInc=xInc+PictureWidth;

            if (xInc<x+TotalWidth){
                continue;
            }
           yInc=yInc+PictureHeight;
           if(!(yInc<y+TotalHeight))
               break;
           xInc=x;
    }

    return true;
}
boolean PrintPicture(Graphics2D gr, int Frame, int x, int y, int PrintWidth, int PrintHeight, int Width,
                         int Height) {
    int Width2;
    int Height2;

    CTc.ClsGraphicsState LogOff=null;
    int Left = x, Top = y;
    int right = PrintWidth;
    int bottom = PrintHeight;
    int Id = e.TerFont[Frame].ParaFID;

    // A zero print width draws nothing but still reports success.
    if (PrintWidth == 0)
        return true;
    if(True(e.TerFont[Frame].style&0x40))
        return true;

    if (True(e.ParaFrame[Id].flags2 & 0x80) &&
        True(e.ParaFrame[Id].flags & 0x300)) {
        /* we use the drawing rules for rectangle and line shapes since that's
            what they're doing; it really ought to be equal but we might as
            well make it an exact match */
        if (True(e.ParaFrame[Id].flags & 0x200)) {
            DrawRectObject(gr, -1, Id, Left, Top, right, bottom, 3);
        }
        if (True(e.ParaFrame[Id].flags & 0x100)) {
            DrawLineObject(gr, -1, Id, Left, Top, right, bottom);
        }
    }

    boolean Crop = (True(e.TerFont[Frame].CropLeft) ||
                                                         True(e.TerFont[Frame].CropRight) ||
                                                         True(e.TerFont[Frame].CropTop) ||
                                                         True(e.TerFont[Frame].CropBot));

    /* this assumes that the only width change made to the picture is from
         cropping it; it might be more correct to use CropLeftFixed,etc. */
    if (Crop && e.TerFont[Frame].OrigPictWidth != 0 &&
        (e.TerFont[Frame].ParaFID == 0 || e.TerFont[Frame].CropLeft < 0)) {
        // Ratio converts the picture's original twips into its displayed size; for example an
        // original of 2000 cropped 200 on each side and shown as 3200 gives 2.0, so the left edge
        // moves back 400 twips.
        float Ratio = (float)e.TerFont[Frame].PictWidth /
                             (e.TerFont[Frame].OrigPictWidth - e.TerFont[Frame].CropLeft - e.TerFont[Frame].CropRight);
        Left -= TwipsToUnitY((int)(e.TerFont[Frame].CropLeft * Ratio));
        right = TwipsToUnitX((int)(e.TerFont[Frame].OrigPictWidth * Ratio));
    }
    if (Crop && e.TerFont[Frame].OrigPictHeight != 0 &&
        (e.TerFont[Frame].ParaFID == 0 || e.TerFont[Frame].CropTop < 0)) {
        float Ratio = (float) e.TerFont[Frame].PictHeight /
                             (e.TerFont[Frame].OrigPictHeight - e.TerFont[Frame].CropTop - e.TerFont[Frame].CropBot);
        Top -= TwipsToUnitY((int)(e.TerFont[Frame].CropTop * Ratio));
        bottom = TwipsToUnitY((int)(e.TerFont[Frame].OrigPictHeight * Ratio));
    }

    Width2 = right;
    Height2 = bottom;

    if (e.ScrFrameAngle > 0)   {// need to rotate
        right = SwapInts(right,bottom); // convert width x height into height x width
        bottom = e.CrInt;
    }


    // Rotation is removed from the printer graphics here and restored after drawing. The two calls
    // must stay paired.
    if (e.ScrFrameAngle > 0 && OSCanRotate) {
        FrameNoRotateDC(e.PrtGr);
    }

    if(e.TerFont[Frame].PictType==0){

        PdfPictId(gr,Frame);

        // FixImageDest leaves the adjusted destination in e.CrDestX and e.CrDestY.
        FixImageDest(Left,Top, Width2,Height2);

        Top=e.CrDestY;
        Left=e.CrDestX;
    
        // The crop is done by drawing past the box and clipping back to it. The saved state must
        // be restored after drawing.
        if(Crop){
            LogOff=OurSaveDC(gr);
            gr.setClip(x, y, PrintWidth, PrintHeight);
        }

        if(e.TerFont[Frame].ParaFID>0){
            Id=e.TerFont[Frame].ParaFID;
            if(e.ParaFrame[Id].FillPattern!=0&&
            (IsSameColor(e.ParaFrame[Id].BackColor,CLR_WHITE)==false)){
                OurFillRectangle(gr, e.ParaFrame[Id].BackColor,ToRect(new Rectangle(Left,Top,right,bottom)));
            }
        }
        Image image = e.TerFont[Frame].image;
        Rectangle r=new Rectangle(0,0,image.getWidth(null),image.getHeight(null));
        if(Crop&&e.TerFont[Frame].ParaFID>0){
            // crop values are fixed point fractions of the picture size
            int fixedScale=65536;
            int pixels=MulDiv (e.TerFont[Frame].CropLeftFixed, r.width, fixedScale);
            r.x=pixels;
            pixels=MulDiv(e.TerFont[Frame].CropLeftFixed+e.TerFont[Frame].CropRightFixed,r.width,fixedScale);
            r.width=r.width-pixels;
            pixels=MulDiv(e.TerFont[Frame].CropTopFixed,r.height,fixedScale);
            r.y=pixels;
            pixels=MulDiv(e.TerFont[Frame].CropTopFixed+e.TerFont[Frame].CropBotFixed,r.height,fixedScale);
            r.height=r.height-pixels;
        }
        if(e.WmParaFID>0&&e.TerFont[Frame].ParaFID==e.WmParaFID &&(e.WmImageAttr!=null)){
            // watermark picture
            gr.drawImage(image,Left,Top,Left+right,bottom+Top,r.x,r.y,r.x+r.width,
                    r.y+r.height, null,null);
        }
        else
        {

            gr.drawImage(image,Left,Top,Left+right,bottom+Top,r.x,r.y,r.x+r.width,
                    r.y+r.height, null,null);
        }

        if(Crop)
                OurRestoreDC(gr,LogOff);
        PdfPictId(gr,0);
    } else if (IsControl(Frame)) {
        PrintControl(e.PrtGr,Frame,x,y,PrintWidth,PrintHeight);
    }



    if (e.ScrFrameAngle>0&&OSCanRotate)   { // if picture rotated
        FrameRotateDC(e.PrtGr,e.CurFrame);// restore rotation
    }
    return true;
}
boolean PrintPageBknd(Graphics2D gr, int Frame){
    CTc.RECT r=new CTc.RECT();
    int Width;
    int Height;
    int x,y;
    int HdrId;


    HdrId = 0;
    // The first frame with flag 0x10000 supplies the background area, shifted into printer
    // coordinates. Without one, the page size minus the hidden margin on each side is used; for
    // example width 5100 with margin 75 fills 4950 units starting at 75.
    while (HdrId < e.TotalFrames && False(e.frame[HdrId].flags & 0x10000))
        ++HdrId;

    if (HdrId < e.TotalFrames) {
        GetPrinterHiddenArea(gr);
        x = e.frame[HdrId].x - e.HiddenX; // change to printer coordinates
        y = e.frame[HdrId].y - e.HiddenY; // change to printer coordinates

        Width = e.frame[HdrId].width;
        Height = e.frame[HdrId].height;

    } else {
        e.TerGetPageOrient2(Frame);
        Width = e.CrWidth;
        Height = e.CrHeight;
        x = e.CrHiddenX;
        y = e.CrHiddenY;

        Width -= x * 2;
        Height -= y * 2;
    }
    r = SetRect(x, y, x + Width, y + Height);

    OurFillRectangle(gr,e.PageBkColor,r);

    return true;
}

/**
 * Maps a logical x from one viewport and extent to another; for example 300 with viewports 100 and
 * 10 and extents 200 and 400 gives 410. Multiplying before dividing keeps precision, a zero
 * oldDPWidth throws ArithmeticException, and large products can overflow int.
 */
int OurLPtoDP(int LpWidth, int oldDPWidth, int newDPWidth, int prev_viewport_x, int new_viewport_x){

    return (((LpWidth)) - prev_viewport_x) * newDPWidth / oldDPWidth + new_viewport_x;
}
}
