package tej;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

class CDraw extends COp {
/**
 * Draws one run of text, mirroring it for right-to-left screen segments and rotating it itself
 * when the OS cannot. It returns 1 without drawing when neither window nor printer is active, and
 * 0 for an empty box that holds no accent character.
 */
int OurExtTextOut(
 Graphics2D g,
 int X,
 int Y,
 int flags,
 CTc.RECT box,
 int[] glyphs,
 char[] wtext,
 int cwt,
 int[] pdwWidth
) {
   int ii, j;
   boolean IsArabic;
 // Right-to-left handling needs a segment table and a current segment index inside TotalScrSeg.
 boolean RtlDraw = e.ScrRtl && True(e.pScrSeg) && e.CurScrSeg < e.TotalScrSeg;
 boolean AllSpace;
 CTc.RECT rc1;
 char[] ctemp = new char[2];
 // nothing to draw when neither drawing to the window nor printing
 if (!(e.UseWin || e.InPrinting)) {
    return 1;
 }
 if (box.right <= box.left || box.bottom <= box.top) {
    if (cwt == 0)
       return 0;
    // an empty box still draws accent characters
    for (ii = 0; ii < cwt && !IsAccentChar((char)(null == glyphs? (int) wtext[ii] : (int) glyphs[ii])); ii++);
    if (ii == cwt) {
       return 0;
    }
 }
 rc1 = box.copy();
 // When glyphs are given they win; wtext is cleared so every later branch takes the glyph path.
 if (null != glyphs) wtext = null;
 ctemp[0] = 0;
 // Date segments are never mirrored. A segment's MirrorChar, if set, later replaces a single
 // character.
 if (RtlDraw && !e.pScrSeg[e.CurScrSeg].IsDate) {
    X = RtlX(X, rc1.right - rc1.left, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
    rc1 = RtlRect(rc1, e.CurFrame, e.pScrSeg[e.CurScrSeg]);
    ctemp[0] = e.pScrSeg[e.CurScrSeg].MirrorChar;
 }
 // AllSpace: every non-Arabic character is a space or a comma
 for (AllSpace = true, ii = 0; ii < cwt; ii++) {
    if (null != wtext)
       IsArabic = ((wtext[ii] >= (char)0xFB50 && wtext[ii] <= (char)0xFDFF) || (wtext[ii] >= (char)0xFE70 && wtext[ii] <= (char)0xFEFF));
    else
       IsArabic = ((glyphs[ii] >= (char)0xFB50 && glyphs[ii] <= (char)0xFDFF) || (glyphs[ii] >= (char)0xFE70 && glyphs[ii] <= (char)0xFEFF));
    if (!IsArabic) {
       if (null != wtext) {
        if (wtext[ii] != ' ' && wtext[ii] != ',')
            AllSpace = false;
       } else if (glyphs[ii] != ' ' && glyphs[ii] != ',')
            AllSpace = false;
    }
 }
 // Rotated frames are drawn here and the method returns; the right-to-left steps below are
 // skipped.
 if (!OSCanRotate && e.ScrFrameAngle != 0) {
    int ix, iy;
    CTc.RECT rc;
    char[] wtext1 = null;
    int[] glyphs1 = null;
    int[] pdwWidth1 = null;
    ix = FrameRotateX(X, Y, e.CurFrame);
    iy = FrameRotateY(X, Y, e.CurFrame);
    rc = FrameRotateRect(rc1, e.CurFrame);
    if (RtlDraw && e.pScrSeg[e.CurScrSeg].rtl)
       flags |= 0x80;
    // A run of only spaces and commas is drawn in reverse, with its widths reversed in step, so
    // widths stay paired with their characters.
    if (AllSpace) {
       wtext1 = new char[cwt];
       glyphs1 = new int[cwt];
       pdwWidth1 = new int[cwt];
       for (ii = 0; ii < cwt; ii++) {
          if (wtext != null)
            wtext1[cwt - 1 - ii] = wtext[ii];
          else
            glyphs1[cwt - 1 - ii] = glyphs[ii];
          pdwWidth1[cwt - 1 - ii] = pdwWidth[ii];
        }
      if (wtext != null)
            j = ExtTextOut(g, ix, iy, flags, rc, wtext1, cwt, pdwWidth1);
        else
            j = ExtTextOut(g, ix, iy, flags, rc, glyphs1, wtext, cwt, pdwWidth1, 0);
    }
    else {
        if (wtext != null)
            j = ExtTextOut(g, ix, iy, flags, rc, wtext, cwt, pdwWidth);
        else
            j = ExtTextOut(g, ix, iy, flags, rc, glyphs, wtext, cwt, pdwWidth, 0);
        }
         return j;
    }
 boolean rtl = RtlDraw ? e.pScrSeg[e.CurScrSeg].rtl : false;   // draw from right to left
 boolean RtlCh = RtlDraw ? e.pScrSeg[e.CurScrSeg].rtlch : false;      // right to left character
 // ForceDrawLtr turns off both run order and character mirroring.
 if (RtlDraw && RtlCh && e.pScrSeg[e.CurScrSeg].ForceDrawLtr) {
    RtlCh = rtl = false;
 }
 // A single character in a right-to-left segment that is drawn left to right is replaced by its
 // mirror: the segment's MirrorChar, or else '<' and '>' swapped.
 if (cwt == 1 && RtlDraw && !rtl) {
      // if RtlCh is set and the character has a mirror image
      if (ctemp[0] == 0 && RtlCh) { // have to find the mirror image
         if (null == glyphs) {
            if (wtext[0] == '<') {
               ctemp[0] = '>';
            }
            else if (wtext[0] == '>') {
               ctemp[0] = '<';
            }
         } else {
            if (glyphs[0] == '<') {
               ctemp[0] = '>';
            }
            else if (glyphs[0] == '>') {
               ctemp[0] = '<';
            }
         }
      }
      if (ctemp[0] != 0) {
         ctemp[1] = 0;
         // cwt stays 1, so only ctemp[0] is drawn.
         wtext = ctemp; // substitute new character
         glyphs = null;
      }
 }
 if (rtl) {
    int[] pdwWidth1;
    int[] glyphs1;
    char[] wtext1;
    CTc.SIZE size;
    int l, ll;
    @SuppressWarnings("unused")
        int delta;
    if (cwt > 0) {
    // Widths reversed into pdwWidth1; l is their total.
    for (l = 0, pdwWidth1 = new int[cwt+1], j = 0; j < cwt; j++) {
       pdwWidth1[j] = pdwWidth[cwt-j-1];
       l += pdwWidth1[j];
    }
    ll = 2;
    if (null != wtext)
        size = GetTextExtent(g, e.TerFont[e.CurFmtId].font, wtext.toString());
    else
        size = GetTextExtent(g, e.TerFont[e.CurFmtId].font, new String(glyphs, 0, glyphs.length));
    if (e.InPrinting)
        ll = ScrToUnitX(ll);
    if (size.cx > l + ll) {
        delta = -((size.cx - l)/(int)cwt+1);
    } else if (size.cx < l - ll)
       delta = (l - size.cx)/(int)cwt;
    if (AllSpace) {
       wtext1 = new char[cwt];
       glyphs1 = new int[cwt];
       pdwWidth1 = new int[cwt];
       for (ii = 0; ii < cwt; ii++) {
          if (wtext != null)
            wtext1[cwt-1-ii] = wtext[ii];
          else
            glyphs1[cwt-1-ii] = glyphs[ii];
          pdwWidth1[cwt-1-ii] = pdwWidth[ii];
        }
      if (wtext != null)
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, wtext1, cwt, pdwWidth1);
        else
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, glyphs1, wtext, cwt, pdwWidth1, 0);
    } else {
        if (wtext != null)
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, wtext, cwt, pdwWidth);
        else
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, glyphs, wtext, cwt, pdwWidth, 0);
        }
    } else {
        // An empty run is still drawn, with no width array.
        if (wtext != null)
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, wtext, cwt, null);
        else
            j = ExtTextOut(g, X, Y, flags | 0x80, rc1, glyphs, wtext, cwt, null, 0);
    }
      return j;
   }
   else {
    if (RtlDraw && e.pScrSeg[e.CurScrSeg].rtl)
        flags |= 0x80;
    if (wtext != null)
            j = ExtTextOut(g, X, Y, flags, rc1, wtext, cwt, pdwWidth);
        else
            j = ExtTextOut(g, X, Y, flags, rc1, glyphs, wtext, cwt, pdwWidth, 0);
    }
 return j;
}

/**
 * flags bits 1, 2, 4 and 8 select the left, right, top and bottom sides. Bit 0x10 skips the rulers
 * and status bar but not the margin fill. Always returns true.
 */
boolean RedrawNonText(int flags) {
    // Margin thickness in twips, converted to screen units per axis.
    int TWM = 75;
    if (!e.UseWin)
        return true;
    if (True(flags & 4) && False(flags & 0x10) && e.TerArg.ruler) {
        e.RepaintRuler = true;
        DrawRuler(false);
        }
    if (True(flags & 1) && False(flags & 0x10) && e.ShowVRuler) {
        DrawVRuler(false);
        }
    if (True(flags & 8) && False(flags & 0x10) && e.TerArg.ShowStatus) {
        DisplayStatus();
        }
    if (e.TerArg.BorderMargin) {
        Color TerGrSetText;
        CTc.RECT rc = new CTc.RECT();
        TerGrSetText = e.CurBackColor;
        // ExtTextOut with flag 2 fills using CurBackColor, so it is swapped here and must be
        // restored below.
        e.CurBackColor = e.TextDefBkColor;
        // left margin
        if (True(flags & 1)) {
            rc.left = e.TerWinOrgX - TwipsToScrX(TWM);
            rc.right = e.TerWinOrgX;
            rc.top = e.TerWinOrgY - TwipsToScrX(TWM);
            rc.bottom = rc.top + e.TerWinHeight;
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        // right margin
        if (True(flags & 2)) {
            rc.left = e.TerWinOrgX + e.TerWinWidth;
            rc.right = rc.left + TwipsToScrX(TWM) + 1;
            rc.top = e.TerWinOrgY - TwipsToScrX(TWM);
            rc.bottom =  rc.top + e.TerWinHeight;
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        // top margin
        if (True(flags & 4)) {
            rc.left = e.TerWinOrgX - TwipsToScrX(TWM);
            rc.right = rc.left + e.TerRect.right;
            rc.top = e.TerWinOrgY - TwipsToScrY(TWM);
            rc.bottom = e.TerWinOrgY;
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        // bottom margin
        if (True(flags & 8)) {
            rc.left = e.TerWinOrgX - TwipsToScrX(TWM);
            rc.right = rc.left + e.TerRect.right;
            rc.top = e.TerWinOrgY + e.TerWinHeight;
            rc.bottom = rc.top + TwipsToScrY(TWM);
            ExtTextOut (e.TerGr, rc.left, rc.top, 2, rc, null, 0, null);
            }
        e.CurBackColor = TerGrSetText;
        }
    if (e.HasMenuSpill && e.CtlBorderWidth > 0) {
            // Keep the caller's paint color and put it back after the border is drawn.
            Color clr = e.TerGr.getColor();
            e.TerGr.setPaint(Color.black);
            e.TerGr.drawRect(e.TerWinOrgX - e.TerWinRect.left, e.TerWinOrgY - e.TerWinRect.top,
                MulDiv(e.getWidth(),  e.DpiZoomPctX, 100) - 1, MulDiv(e.getHeight(),  e.DpiZoomPctY, 100) - 1);
            e.TerGr.setPaint(clr);
            if (null != e.MainMenu)
                e.MainMenu.repaint();
        }
    return true;
}

/**
 * Draws a horizontal break line with lpstr centred on it.
 */
boolean WriteBreakLine(
   Graphics2D g,
   String lpstr,
   int x,
   int y,
   int width,
   CTc.Pen pen // can be null, then a dotted line is drawn
 ) {
   int textWidth;
   boolean oldRtl = e.ScrRtl;
   if (e.ZoomPercent <= 50)
      e.TerCurFont = e.TerFont[0].font;
   else
      e.TerCurFont = e.RulerFont;
    OurSetFont(g, e.RulerFont);
    CTc.SIZE size = GetTextExtent(g, e.RulerFont, lpstr);
    // leave the text out when it would take too much of the line
    if (size.cx >= width*3/4)
        size.cx = 0;
    if (e.ScrRtl)
        x = RtlX(x, width, e.CurFrame, new CTc.ClsLineSeg());
   textWidth = (width-size.cx)/2;
   if (textWidth < 0) textWidth = 0;
   Color TerGrSetText = g.getColor();
   g.setPaint(Color.black);
   if (size.cx > 0)
    DrawString(g, lpstr, e.RulerFont, new CTc.Brush(Color.black), new java.awt.Point(x+textWidth, y - size.cy/2));
    g.setPaint(TerGrSetText);
   // x was already mapped by RtlX, so ScrRtl is off while the lines are drawn and restored
   // afterwards.
   e.ScrRtl = false;
   if (True(pen)) {
    DrawShadowLine(g, x, y, x+textWidth, y, pen, null);
    DrawShadowLine(g, x+textWidth+size.cx, y, x+width, y, pen, null);
   } else {
    DrawDottedLine(g, x, y, x+textWidth, y, Color.black);
    DrawDottedLine(g, x+textWidth+size.cx, y, x+width, y, Color.black);
  }
 e.ScrRtl = oldRtl;
 return true;
}

 }
