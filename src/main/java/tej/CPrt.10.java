package tej;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.geom.AffineTransform;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import javax.swing.JLabel;

class CPrt extends COp implements Printable, Pageable, ItemListener,
                                  ActionListener {

    JLabel PvPageNo;

   //========================================================================
   // PrePreview()
   //========================================================================
  boolean PrePreview(Graphics2D graphics) {
      boolean rc = false;
    Cursor    SavedCursor;

      SavedCursor = null;
      // Only when TerFlags bit 0x200 is clear is a wait cursor shown; the saved cursor is put back
      // at the end.
      if (False(e.TerFlags & 0x200)) {
         SavedCursor = e.getCursor();
         e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }

      PreCreateFonts(graphics);
      // InPrinting and InPrintPreview stay true after this returns; PostPreview clears them.
      e.InPrinting = true;
      e.HoldMessages = true;
      e.InPrintPreview = true;
      // Painting is held off while modes change and restored before returning, so no half-switched
      // layout is drawn.
      boolean SavePaintEnabled = e.PaintEnabled;
      e.PaintEnabled = false;

      e.SavePvWordWrap = e.TerArg.WordWrap;
      if (!e.TerArg.WordWrap) TurnOnWordWrap();
      if (e.EditFootnoteText) ToggleFootnoteEdit(true);
      if (e.EditEndnoteText) ToggleFootnoteEdit(false);

      // Every SavePv* value read here is what PostPreview restores, so any view setting changed
      // below must be saved here first.
      e.SavePvPrintView = e.TerArg.PrintView;
      e.SavePvPageMode = e.TerArg.PageMode;
      e.SavePvPageBorder = e.ShowPageBorder;
      e.SavePvFittedView = e.TerArg.FittedView;
      e.SavePvStatus = e.TerArg.ShowStatus;
      e.SavePvRuler = e.TerArg.ruler;
      e.SavePvToolbar = e.TerArg.ToolBar;
      e.SavePvToolBarHeight = e.ToolBarHeight;
      e.SavePvShowHorBar = e.TerArg.ShowHorBar;
      e.SavePvViewPageHdrFtr = e.ViewPageHdrFtr;
      e.SavePvOrgX = e.TerWinOrgX;
      e.SavePvOrgY = e.TerWinOrgY;
      e.SavePvFirstFramePage = e.FirstFramePage;
      e.SavePvLastFramePage = e.LastFramePage;

      RecreateSections();
      if (OpenCurPrinter(false)) {

         // Word wrap forces print view, and print view forces page mode.
         if (e.TerArg.WordWrap && !e.TerArg.PrintView) e.TerArg.PrintView = true;
         if (e.TerArg.PrintView) {
            e.ShowPageBorder = false;
            if (!e.TerArg.PageMode) e.TerArg.PageMode = true;
            e.TerArg.FittedView = false;
            if (e.SavePvPageMode && e.EditPageHdrFtr) ToggleEditHdrFtr();
            // Header/footer view is turned on only if print view was already on and some section
            // has any header or footer text (FirstLine >= 0). The break makes it toggle once, not
            // once per section.
            if (e.SavePvPrintView && !e.ViewPageHdrFtr) {
               for (int i = 0 ; i < e.TotalSects ; i++) {
                  if (e.TerSect1[i].hdr.FirstLine >= 0 ||
                      e.TerSect1[i].ftr.FirstLine >=0 ||
                      e.TerSect1[i].fhdr.FirstLine >= 0 ||
                      e.TerSect1[i].fftr.FirstLine >= 0 ||
                      e.TerSect1[i].rhdr.FirstLine >= 0 ||
                      e.TerSect1[i].rftr.FirstLine >= 0 ||
                      e.TerSect1[i].lhdr.FirstLine >= 0 ||
                      e.TerSect1[i].lftr.FirstLine >= 0) {
                        ToggleViewHdrFtr();
                        break;
                     }
               } // end for
            } // end if

         } // end if
         if (e.TerArg.PrintView) {
            if (e.HtmlMode || True(e.TerFlags8 & 1)) e.TerAdjustHtmlTable();
            // Sections are rebuilt again after repagination.
            Repaginate(false, false, 0, true);
            RecreateSections();
         }
         // Without word wrap, the page counters are reset to zero.
         if (!e.TerArg.WordWrap) e.CurPage = e.TotalPages = 0;
         e.TerWinOrgY = e.TerWinOrgX = 0;
         e.PrtFrameBkColor = e.PrtParaBkColor =
                        e.PrtTextBkColor = CLR_WHITE;
         e.PrtGr = graphics;
         rc = true;

      } // end if

      e.HoldMessages = false;
      e.PaintEnabled = SavePaintEnabled;
      if (SavedCursor != null) e.setCursor(SavedCursor);
      return (rc);

   } // end PrePreview()

   //========================================================================
   // PostPreview()
   //========================================================================
  boolean PostPreview() {

    Cursor    SavedCursor;

      SavedCursor = null;
      if (False(e.TerFlags & 0x200)) {
         SavedCursor = e.getCursor();
         e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }

      e.HoldMessages = true;
      boolean SavePaintEnabled = e.PaintEnabled;
      e.PaintEnabled = false;

      // The origin is zeroed while modes are restored, then set to the saved scroll origin below.
      e.TerWinOrgY = e.TerWinOrgX = 0;

      e.TerArg.FittedView = e.SavePvFittedView;
      e.ShowPageBorder = e.SavePvPageBorder;
      // This runs before TogglePageMode because its test reads the saved page mode.
      if (!e.SavePvViewPageHdrFtr && e.ViewPageHdrFtr && e.SavePvPageMode)
         ToggleViewHdrFtr();
      if (!e.SavePvPageMode) TogglePageMode();
      if (!e.SavePvPrintView) e.TerArg.PrintView = e.TerArg.PageMode = false;
      if (!e.SavePvWordWrap) TurnOffWordWrap();
      e.UsingZoomFonts = false;

      e.InPrinting = false;
      e.HoldMessages = false;
      e.InPrintPreview = false;
      e.TextBorder = e.ParaShading = 0;
      e.TerWinOrgX = e.SavePvOrgX;
      e.TerWinOrgY = e.SavePvOrgY;

      if (e.UseWin) {
         e.TerGr.setTransform(new AffineTransform());
         // The window offset minus the scroll origin: TerWinRect.left 10 and TerWinOrgX 200 give a
         // translate of -190.
         e.TerGr.translate((double) (- e.TerWinOrgX + e.TerWinRect.left),
                           (double) (- e.TerWinOrgY + e.TerWinRect.top));
      }

      if (True(e.BufGr)) {
         e.BufGr.setTransform(new AffineTransform());
         e.BufGr.translate(- e.TerWinOrgX, - e.TerWinOrgY );
      }

      e.PaintEnabled = SavePaintEnabled;
      e.PrtGr = null;

      e.WrapFlag = 4;
      if (e.HtmlMode || True(e.TerFlags8 & 1)) e.TerAdjustHtmlTable();
      if (SavedCursor != null) e.setCursor(SavedCursor);
      return (true);

   } // end PostPreview()

   //========================================================================
   // SetScalePreview()
   //========================================================================
  boolean SetScalePreview(Graphics2D graphics, CTc.RECT rect, int page, int sect) {

      // A negative sect means the section is taken from the page.
      if (sect < 0) sect = e.TerGetPageSect(page);

         e.PvX = rect.left;
         e.PvY = rect.top;
         // The extent is the page size in logical units and the viewport is the target rectangle.
         // PreviewOnePage scales by their ratio.
         e.PvExtWidth = (int) (e.TerSect1[sect].PgWidth * e.UnitResX);
         e.PvExtHeight = (int ) (e.TerSect1[sect].PgHeight * e.UnitResY);
      e.PvVpWidth = rect.right - rect.left;
      e.PvVpHeight = rect.bottom - rect.top;
      return (true);

   } // end SetScalePreview()

   //========================================================================
   // PreviewOnePage()
   //========================================================================
  boolean PreviewOnePage(Graphics2D graphics, CTc.RECT rect, int page, boolean repaint) {
      Graphics2D Sav = null;

      CTc.ClsGraphicsState state = OurSaveDC(graphics);
      if (repaint) {

         SetScalePreview(graphics, rect, page, e.TerGetPageSect(page));
         // The transform is reset because PageRect2 already carries the window offset. The scale
         // is viewport/extent, so 250 px for a 1000-unit page gives 0.25.
         graphics.setTransform(new AffineTransform());
         graphics.translate(e.PvX - MulDiv(e.TerWinOrgX, e.PvVpWidth, e.PvExtWidth),
                         e.PvY - MulDiv(e.TerWinOrgY, e.PvVpHeight, e.PvExtHeight));
         graphics.scale((float) e.PvVpWidth / e.PvExtWidth, (float) e.PvVpHeight / e.PvExtHeight);

      } // end if
      Sav = e.PrtGr;
      e.PrtGr = graphics;
      PrintViewMode(e.PrtGr, ~0, page);
      // When PrtGr was null before, it keeps this preview graphics after return.
      if (Sav != null) e.PrtGr = Sav;
      OurRestoreDC(graphics, state);
      return (true);

   } // end PreviewOnePage()

   //========================================================================
   // PaintPrintPreview()
   //========================================================================
 @Override
 boolean PaintPrintPreview () {

      int         page;
      int         h, cy, cx, ww;
      int         imageheight, imagewidth;
      int         PageHeight, PageWidth, VPageHeight, VPageWidth;
      int         x, y, col;
      double      pw1, ph1, pw2 = 0, ph2 = 0, TotalWidth, TotalHeight;
      CTc.RECT    aRect, PageRect1 = new CTc.RECT();
      Graphics2D  graphics;
      int         SavedPage;
      int         PageGap, XOrgPx, YOrgPx;
      String      s;

      if (e.TotalPreviewPages == 0) return (true);
      if (e.TerArg.PrintView) e.CurPage = GetCurPage(e.CurLine);
      page = SavedPage = e.CurPage;

      graphics = e.TerGr;

      // No more than two pages are shown side by side.
      if (e.TotalPreviewPages > 2) e.TotalPreviewPages = 2;

// Redraw
      int sect = e.TerGetPageSect(page);
      TotalWidth = pw1 = e.TerSect1[sect].PgWidth;
      TotalHeight = ph1 = e.TerSect1[sect].PgHeight;
      if (e.TotalPreviewPages > 1) {
         // When no next page exists, the second slot takes the first page's section size.
         if (page + 1 < e.TotalPages) sect = e.TerGetPageSect(page + 1);
         pw2 = e.TerSect1[sect].PgWidth;
         ph2 = e.TerSect1[sect].PgHeight;
         // The extra 1 is a one-unit gap between the two pages. The height is the taller page.
         TotalWidth += 1 + pw2;
         if (ph2 > ph1) TotalHeight = ph2;
      } // end if

// Hide the visible screen controls
      for (col = 0 ; col < e.TotalScrCtls ; col++) {
         if (e.ScrCtl[col].InUse && e.ScrCtl[col].ctl != null &&
                                    e.ScrCtl[col].ctl.isVisible()) {
            e.ScrCtl[col].ctl.setVisible(false);
            e.ScrCtl[col].InUse = false;
         } // end if
      } // end for

      SetTerWindowOrg();
      TerResetClipRgn();
      FillRectangle(graphics, new CTc.Brush(e.TextDefBkColor),
          new Rectangle(e.TerWinOrgX - e.TerWinRect.left, e.TerWinOrgY - e.TerWinRect.top + e.ToolBarHeight,
                      e.TerRect.right - e.TerRect.left, (e.TerRect.bottom - e.TerRect.top) - e.ToolBarHeight));

// Calculate scaling factors
      e.PvWidth = TotalWidth;
      e.PvHeight = TotalHeight;
      // A zoom of zero or less fits both pages in the window at their aspect ratio. For an 800x600
      // window and 17x11 units, 600*17/11=927 does not fit, so the width is 800, the height
      // 800*11/17=517, and the top margin (600-517)/2=41.
      if (e.PreviewZoom <= 0) {
         ww = (int) (e.TerWinHeight * TotalWidth / TotalHeight);
         if (e.TerWinWidth > ww) {
            VPageHeight = e.TerWinHeight;
            VPageWidth = ww;
            XOrgPx = (e.TerWinWidth - ww) / 2;
            YOrgPx = 0;
         } // end if
         else {
            VPageWidth = e.TerWinWidth;
            VPageHeight = (int) (e.TerWinWidth * TotalHeight / TotalWidth);
            XOrgPx = 0;
            YOrgPx = (e.TerWinHeight - VPageHeight) / 2;
            if (YOrgPx < 0) YOrgPx = 0;
         } // end else

         e.TerWinOrgY = e.TerWinOrgX = 0;

      } // end if
      else {
         VPageWidth = (int) ((((e.ScrResX * TotalWidth) * e.PreviewZoom)/100.0));
         VPageHeight = (int ) ((((e.ScrResY * TotalHeight)* e.PreviewZoom)/100.0));
         YOrgPx = XOrgPx = 0;
         // The preview is centred on an axis only when it is smaller than the window, and
         // scrolling on that axis is then reset.
         if (e.TerWinWidth > VPageWidth) {
            XOrgPx = (e.TerWinWidth - VPageWidth)  / 2;
            e.TerWinOrgX = 0;
         } // end if
         if (e.TerWinHeight > VPageHeight) {
            YOrgPx = (e.TerWinHeight - VPageHeight)  / 2;
            e.TerWinOrgY = 0;
         } // end if

      } // end else

      e.PreviewHeight = VPageHeight;
      e.PreviewWidth = VPageWidth;

      // Pixels per page unit match the one-unit gap added to TotalWidth: 800/17 gives a 47 px gap.
      PageGap = (int) (1.0 * VPageWidth / TotalWidth);
      for (int i = 0 ; i < e.TotalPreviewPages ; i++) {

         double pw = i == 0 ? pw1 : pw2;
         double ph = i == 0 ? ph1 : ph2;
         PageWidth = (int) (pw * VPageWidth / TotalWidth);
         PageHeight = (int ) (ph * VPageHeight / TotalHeight);

         // aRect aliases PageRect1, so these writes set PageRect1.
         aRect = PageRect1;
         aRect.left = XOrgPx;
         aRect.right = aRect.left + PageWidth - 1;
         aRect.top = YOrgPx;
         aRect.bottom = aRect.top + PageHeight - 1;
         TerSetClipRgn();

         CTc.RECT PageRect2 = PageRect1.copy();
         PageRect2.left += e.TerWinRect.left;
         PageRect2.right += e.TerWinRect.left;
         PageRect2.top += e.TerWinRect.top;
         PageRect2.bottom += e.TerWinRect.top;
         CTc.ClsGraphicsState state = OurSaveDC(graphics);

         imageheight = (int) (TotalHeight * e.UnitResY);
         imagewidth = (int) (e.UnitResX * pw1);

         if (e.TotalPreviewPages > 1) imagewidth += (int) (e.UnitResX * (pw2 + 1));
         // cx and cy are the window size expressed in page units.
         cx = MulDiv(e.TerWinWidth, imagewidth, e.PreviewWidth);
         cy = MulDiv(e.TerWinHeight, imageheight, e.PreviewHeight);

         // The scroll origin is converted from page units to pixels.
         int XShift = - MulDiv(e.TerWinOrgX, e.TerWinWidth, cx );
         int YShift = - MulDiv(e.TerWinOrgY, e.TerWinHeight, cy);
         graphics.setTransform(new AffineTransform());
         graphics.translate(XShift + e.TerWinRect.left, YShift + e.TerWinRect.top);
         FillRectangle(graphics, new CTc.Brush(CLR_WHITE),
                      new Rectangle(PageRect1.left, PageRect1.top, PageRect1.right - PageRect1.left, PageRect1.bottom - PageRect1.top));

         PreviewOnePage(graphics, PageRect2, page, true);

         x = MulDiv(PageWidth, e.TerWinOrgX, (int) (pw * e.UnitResX));
         y = MulDiv(PageHeight, e.TerWinOrgY, (int) (ph * e.UnitResY));

         if (e.TerWinHeight > PageHeight) y = 0;
         if (e.TerWinWidth > e.PreviewWidth) x = 0;
         e.PvX = x; e.PvY = y;
         // The gap to the left of the second page is painted in the background colour.
         if (i > 0) {
            aRect = PageRect1.copy();

          aRect.right = aRect.left;
          aRect.left = aRect.right - PageGap;
          FillRectangle(graphics, new CTc.Brush(e.TextDefBkColor),
                 new Rectangle(aRect.left,  YOrgPx, PageGap, e.PreviewHeight - 1));
         } // end if

         aRect = PageRect1;
         OurDrawRectangle(graphics, new CTc.Pen(CLR_BLACK), aRect.left, aRect.top,
                          aRect.right - aRect.left - 1, aRect.bottom - aRect.top - 1);

         e.CloseDC = true;
         OurRestoreDC(graphics, state);
         TerResetClipRgn();

         // The next page starts after this page's width plus the gap.
         XOrgPx += PageWidth + PageGap;
         page++;
      }

      if (e.TerArg.PrintView) e.CurPage = SavedPage;

// Update the page counter if it exists
   if (e.PvTlb != null) {

      // A single number is shown for one page or for the last page; otherwise "n/n+1" is shown.
      if (e.TotalPreviewPages == 1 || e.CurPage+1 == e.TotalPages) {
         s = e.MsgString[216] + IntToStr(e.CurPage + 1);
      } // end if
      else {
         s = e.MsgString[216] + IntToStr(e.CurPage + 1) +
                     '/' + IntToStr(e.CurPage + 2);
      } // end else
      PvPageNo.setText(s);

   } // end if e.PvTlb

// Update scroll bars
   h = (int) (TotalHeight * e.UnitResY);
   cy = MulDiv (e.TerWinHeight, h, e.PreviewHeight);
   if (e.TerArg.ShowVerBar) {
      // Scroll bars use a 0..10000 scale. Here v is based on the current thumb size.
      int v = 10000 - e.VerThumbSize;
      // range is the height of all pages minus the visible height. pos is the offset of the
      // current page plus the vertical origin.
      int range = h * e.TotalPages - cy;
      if (range > 0) {
         int pos = h * e.CurPage  + e.TerWinOrgY;
         y = v * pos / range;
         if (pos >= range && pos > 0)
            y = v;
         if (y < 0) y = 0;
      } // end if
      else y = 0;

      if (range <= 0) {
         h = 10000;
      } // end if
      else {
         // The thumb size is the visible share of the range, clamped to MinThumbHt..10000.
         h = MulDiv(e.TerWinHeight, 10000, range);
         if (h < (e.MinThumbHt)) h = e.MinThumbHt;
         if (h > (10000)) h = 10000;
      } // end else
      // The thumb is kept one below full size while the view is scrolled.
      if (h == 10000 && e.TerWinOrgY != 0) h--;

      if (y != e.VerScrollPos || h != e.VerThumbSize) {
         // The position is clamped so the new thumb still fits.
         if (y > (v = 10000 - h)) y = v;
         // This flag lets the scroll listener ignore the change made in code.
         e.IgnoreScrollBarEvent = true;
         if (e.UseJBars)
            e.JVBar.setValues(y, h, 0, 10000);
         else
            e.VBar.setValues(y, h, 0, 10000);
         e.IgnoreScrollBarEvent = false;
         e.VerScrollPos = y; e.VerThumbSize = h;
      } // end if

   } // end if

   ww = (int) (e.UnitResX * pw1);
   if (e.TotalPreviewPages > 1) ww += (int) (e.UnitResX * (pw2 + 1));
   cx = MulDiv(e.TerWinWidth, ww, e.PreviewWidth);

   if (e.TerArg.ShowHorBar) {
      int v = 10000;
      int range = ww - cx;
      // The horizontal thumb is the window's share of the preview width.
      h = (e.TerWinWidth * 10000) / e.PreviewWidth;
      if (h < (e.MinThumbHt)) h = e.MinThumbHt;
      if (h > (10000)) h = 10000;
      v -= h;

      if (range > 0) {
         int pos = e.TerWinOrgX;
         x = v * pos / range;
         if (pos >= range && pos > 0) x = v;
         if (x < 0) x = 0;
      } // end if
      else x = 0;

      if (x != e.HorScrollPos || h != e.HorThumbSize) {
         e.IgnoreScrollBarEvent = true;
         if (e.UseJBars)
            e.JHBar.setValues(x, h, 0, 10000);
         else
            e.HBar.setValues(x, h, 0, 10000);
         e.IgnoreScrollBarEvent = false;
         e.HorScrollPos = x; e.HorThumbSize = h;
      } // end if

   } // end if

   return (true);
   } // end PaintPrintPreview()

   //========================================================================
   // PreviewRight()
   //========================================================================
   @Override
   boolean PreviewRight(boolean PageScroll) {
      int h, cx;

      h = (int) (e.UnitResX * e.PvWidth);
      cx = MulDiv(e.TerWinWidth, h, e.PreviewWidth);
      // Line steps move a sixth of the window. The origin is clamped so the right edge stays
      // within the content: h=1700, cx=800 and origin 1000 after a page step give 900.
      if (e.TerWinOrgX + cx >= h) return (true); // Nothing to scroll
      if (PageScroll) e.TerWinOrgX += cx;
      else e.TerWinOrgX += cx / 6;
      if (e.TerWinOrgX + cx > h) e.TerWinOrgX = h - cx;
      PaintPrintPreview();
      return (true);

      } // end PreviewRight()

   //========================================================================
   // PreviewLeft()
   //========================================================================
   @Override
   boolean PreviewLeft(boolean PageScroll) {

      int h, cx;

      h = (int) (e.UnitResX * e.PvWidth);
      cx = MulDiv(e.TerWinWidth, h, e.PreviewWidth);
      if (e.TerWinOrgX <= 0) return (true); // Nothing to scroll
      if (PageScroll) e.TerWinOrgX -= cx;
      else e.TerWinOrgX -= cx / 6;
      if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;
      PaintPrintPreview();
      return (true);

      } // end PreviewLeft()

   //========================================================================
   // PreviewPageHorz()
   //========================================================================
@Override
boolean PreviewPageHorz (int NewPos) {
      int h, v;
      int range, cx;

      v = 10000 - e.HorThumbSize;
      h = (int) (e.UnitResX * e.PvWidth);
      cx = MulDiv (e.TerWinWidth, h, e.PreviewWidth);
      // Positions within 2 of either end snap to that end. Others map linearly onto h - cx.
      if (NewPos < 2) e.TerWinOrgX = 0;
      else if (NewPos >= v - 2)
         e.TerWinOrgX = h - cx;
      else {
         range = h - cx;
         // This guard avoids dividing by zero when the thumb fills the bar.
         if (v > 0) {
            e.TerWinOrgX = range * NewPos;
            e.TerWinOrgX /= v;
         } // end if
      } // end else
      PaintPrintPreview();
      return (true);

   } // end PreviewPageHorz()

   //========================================================================
   // PreviewPageVert()
   //========================================================================
@Override
boolean PreviewPageVert (int NewPos) {
      int h, v, cy, pgw;
      int is1, is2, vstp;

      v = 10000 - e.VerThumbSize;
      is1 = (e.CurPage);
      h = (int) (e.PvHeight * e.UnitResY);
      cy = MulDiv (e.TerWinHeight, h, e.PreviewHeight);
      pgw = h * e.TotalPages;

      // The thumb position maps onto the height of all pages, and every page is taken as PvHeight
      // tall. With h=1100, 10 pages, v=9000 and NewPos=4500, is2=5500, giving page 5 at origin 0.
      if (NewPos < v - 2) {
         h = pgw;
         is2 = h * NewPos;
         is2 /= v;

         vstp = 0;
         int i;
         for (i = 0 ; i < e.TotalPages - 1 ; i++) {
            h = (int) (e.PvHeight * e.UnitResY);
            if ((vstp + h) > is2) break;
            vstp += h;
         } // end for
         e.CurPage = i;

         e.TerWinOrgY = is2 - vstp; // Go to exact spot
      } // end if
      else {
         e.CurPage = e.TotalPages - 1;
         e.TerWinOrgY = (int) (e.PvHeight * e.UnitResY) - cy; // Last page
      } // end if

      // Calculate new max scroll value
      h = (int) (e.PvHeight * e.UnitResY);
      v = h - cy;
      if (e.TerWinOrgY > v) e.TerWinOrgY = v;
      if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
      // A page change moves the caret to that page's first line.
      if (e.CurPage != is1) {
         e.CurLine = e.PageInfo[e.CurPage].FirstLine;
         e.CurCol = 0;
      } // end if
      PaintPrintPreview();
      return (true);

   } // end PreviewPageVert()

// end class CPrt
}
