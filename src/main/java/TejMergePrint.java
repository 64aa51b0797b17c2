/*
 * Renders source text into an image of the given pixel size by filling a TejPrint request with the
 * text and non-printer settings, converting the size to twips at the screen resolution, and
 * handing it to Tej.TerMergePrint to draw on the image's graphics.
 */
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import tej.Tej;
import tej.TejPrint;

class TejMergePrint  {

        public BufferedImage GetImage(String src,int width,int height) {
            TejPrint TejPrint1 = new TejPrint();
            TejPrint1.InputType = 'B';
            TejPrint1.buffer = src;
            int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
            
            // At 96 dpi, a width of 200 pixels becomes -(200/96*1440) = -3000 twips.
            int x =pixelToTwips(dpi, width);
            int y =pixelToTwips(dpi, height);
            // pixelToTwips returns negative values, which the printing code reads as twips (positive
            // ones it reads as millimetres).
            TejPrint1.rect = new Rectangle(0, 0, x, y);
            TejPrint1.IsPrinter = false;
            TejPrint1.OnePage = false;
             TejPrint1.StartPos = 0;
            TejPrint1.PrintHiddenText = false;
            BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
            TejPrint1.gr = bi.createGraphics();
            Tej.TerMergePrint(TejPrint1);
            // Releases the Graphics once drawing ends; the image keeps what was drawn.
            TejPrint1.gr.dispose();
             return bi;
        }
    private static int pixelToTwips(int resolution, int pixels) {
     return -(int)(((float)pixels/(float)resolution)*1440f);
  }

}
