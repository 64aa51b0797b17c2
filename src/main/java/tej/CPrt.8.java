package tej;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;

class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener
{

    //--------------------------------------------------------------------------
//---------------  PRINT A SINGLE "segment"
    //--------------------------------------------------------------------------

    boolean PrintOneSegment(Graphics2D g, int fmt_id,
                            int x, int y, char szBuf[], int len, int base_line, int principal_hgt,
                            int size_diff, short arrDxMax[], int adj, int Cpage, int tom)
    {
        int data_base_line;
        Color data_text_color;
        final int old_fmt_id = e.CurFmtId;
        final Color old_CurForeColor = e.CurForeColor;
        final Color old_CurBackColor = e.CurBackColor;
        CTc.RECT rect = new CTc.RECT();
        int pfmt;
        int n;

        if (len > 0)
        {
            // vertical position of the text within the line
            pfmt = e.text[tom].pfmt;
            if (e.PfmtId[pfmt].TextVAlign == 0)
                data_base_line = y + base_line - e.PrtFont[fmt_id].BaseHeight + principal_hgt;
            else
            {
                data_base_line = y + principal_hgt;
                if (e.PfmtId[pfmt].TextVAlign == 3)
                    data_base_line += (e.text[tom].height - e.PrtFont[fmt_id].height) / 2;
                else if (e.PfmtId[pfmt].TextVAlign == 2)
                    data_base_line += e.text[tom].height - e.PrtFont[fmt_id].height;
            }

            if (True(e.TerFont[fmt_id].style & 0x80))
            {
                int sx = e.PrtFont[fmt_id].CharWidth[24];
                int sy = e.PrtFont[fmt_id].height;
                int yy = data_base_line;
                if (e.TerFont[fmt_id].PctHeight > 0)
                {
                    yy = adj;
                    sy = MulDiv(e.frame[e.CurFrame].height,
                            e.TerFont[fmt_id].PctHeight, 100);
                }

                PrintPicture(e.PrtGr, fmt_id, x, yy, sx, sy, len, tom);
                rect.left = x;
                rect.right = rect.left + sx;
                rect.top = yy;
                rect.bottom = rect.top + sy;
                SetPdfHlink(g, fmt_id, e.PrtPage, rect);
            } else
            {
                if (!HiddenText(fmt_id))
                {
                    OurSetFont(e.PrtGr, e.PrtFont[fmt_id].font);

                    data_text_color = e.TerFont[fmt_id].TextColor;
                    if (True(e.TerFont[fmt_id].style & 0x400000))
                        data_text_color = EmbossColor(e.TerFont[fmt_id].TextColor,
                                e.TerFont[fmt_id].TextBkColor);
                    if (True(e.TerFont[fmt_id].InsRev) && !e.HideChanges)
                        data_text_color = e.reviewer[e.TerFont[fmt_id].InsRev].InsColor;
                    if (True(e.TerFont[fmt_id].DelRev) && !e.HideChanges)
                        data_text_color = e.reviewer[e.TerFont[fmt_id].DelRev].DelColor;
                    if ((IsSameColor(data_text_color, CLR_AUTO) ||
                            e.HtmlMode && IsSameColor(data_text_color, Color.white)) &&
                            False(e.TerFlags3 & 0x20000000))
                    {
                        Color bkcol = e.PrtTextBkColor;
                        if (bkcol == CLR_WHITE)
                            bkcol = e.PrtParaBkColor;
                        if (bkcol == CLR_WHITE)
                            bkcol = e.PrtFrameBkColor;
                        Color bodyCol = e.PageBkColor;
                        Color charColor = data_text_color;
                        // automatic text color on a dark background prints white
                        if (charColor == CLR_AUTO &&
                                False(e.TerFlags3 & 0x20000000) &&
                                (bodyCol == CLR_WHITE) &&
                                (bkcol.getRed() + bkcol.getGreen() + bkcol.getBlue() <= 192))
                            charColor = CLR_WHITE;
                        if (charColor == CLR_BLACK || charColor == CLR_AUTO)
                            charColor = e.TextDefColor;
                        if (SameColorApprox(charColor, bkcol) &&
                                !SameColorApprox(e.TerFont[fmt_id].TextColor, e.TerFont[fmt_id].TextBkColor))
                            charColor = e.TerFont[fmt_id].TextColor;
                        data_text_color = charColor;
                    }

                    if (True(e.ParaShading) && False(e.TerFlags3 & 0x20000000))
                    {
                        int shd = MulDiv(e.ParaShading, 255, 10000);
                        if (shd > 255) shd = 255;
                        int shd_val = shd << 16 | shd << 8 | shd;
                        if (data_text_color == e.TerFont[0].TextColor)
                            data_text_color = ToColor(ToColorRef(data_text_color) ^ shd_val);
                    }
                    e.CurForeColor = data_text_color;

                    // copy the text with an additional null character for OurExtTextOut,
                    // replacing control characters by printable ones
                    char[] szBuf2 = new char[len + 1];
                    for (n = 0; n < len; n++)
                    {
                        szBuf2[n] = szBuf[n];
                        if (szBuf[n] == '\u000e')
                            szBuf2[n] = ' ';
                        if (szBuf[n] == '\u0017')
                            szBuf2[n] = '-';
                        if (szBuf[n] == '\u0006')
                            szBuf2[n] = '-';
                        if (szBuf[n] == e.ParaChar)
                            szBuf2[n] = ' ';
                        if (szBuf[n] == e.CellChar)
                            szBuf2[n] = ' ';
                        if (szBuf[n] == '\u000f')
                            szBuf2[n] = ' ';
                        if (szBuf[n] == '\u0014')
                            szBuf2[n] = ' ';
                    }
                    szBuf2[n] = 0;
                    int nSz = len;
                    if (True(e.TerFont[fmt_id].style & 0x30000))
                    {
                        for (n = 0; n < nSz; n++)
                            if (Character.isLowerCase(szBuf2[n]))
                                szBuf2[n] = Character.toUpperCase(szBuf2[n]);
                    }

                    int[] dx_len = new int[nSz + 1];
                    for (int dii = 0; dii < nSz; dii++)
                        dx_len[dii] = (int) arrDxMax[dii];

                    int x_wi = 0;
                    for (n = 0; n < nSz; n++)
                        x_wi += dx_len[n];
                    rect.left = x;
                    rect.right = rect.left + x_wi;

                    rect.top = data_base_line + e.PrtFont[fmt_id].BaseHeightAdj;
                    rect.bottom = rect.top + e.PrtFont[fmt_id].height;
                    e.CurFmtId = fmt_id;

                    if (True(e.TerOpFlags2 & 0x80))
                    {
                        int adjust = e.PrtFont[fmt_id].BaseHeight;
                        if (True(e.TerFont[fmt_id].style & 0x10))
                            adjust += e.PrtFont[fmt_id].BaseHeightAdj;
                        else if (True(e.TerFont[fmt_id].style & 0x20))
                            adjust -= e.PrtFont[fmt_id].BaseHeightAdj;
                        if (True(e.TerFont[fmt_id].style & 0x2000))
                            adjust -= e.PrtFont[fmt_id].BaseHeightAdj;
                        new CTc.ClsPdfFontId(fmt_id, e.TerFont[fmt_id].expand, false, 0, adjust);
                    }

                    boolean fMbPict = false;
                    if (nSz == 1 && szBuf[0] == '\u001c')
                        fMbPict = true;
                    if (!fMbPict)
                    {
                        OurExtTextOut(e.PrtGr, x, data_base_line + e.PrtFont[fmt_id].BaseHeightAdj + e.text[tom].BaseHeightAdj,
                                0, rect, szBuf2, nSz, dx_len);
                    }

                    SetPdfHlink(g, fmt_id, e.PrtPage, rect);

                    if (!fMbPict)
                    {
                        int bits = e.TerFont[fmt_id].style;
                        if (True(e.TerFont[fmt_id].InsRev))
                            bits |= e.reviewer[e.TerFont[fmt_id].InsRev].InsStyle;
                        if (True(e.TerFont[fmt_id].DelRev))
                            bits |= e.reviewer[e.TerFont[fmt_id].DelRev].DelStyle;

                        if (True(bits & 0x180109) && False(bits & 0x30))
                        {
                            for (n = 0; n < 3; n++)
                            {
                                int ul_data = 0;
                                if (n == 0)
                                    ul_data = (bits & 0x101);
                                else if (n == 1)
                                    ul_data = (bits & 0x80008);
                                else if (n == 2)
                                    ul_data = (bits & 0x100000);
                                if (False(ul_data))
                                    continue;

                                int nPh = PointsToUnitY(1) / 2;
                                if (True(ul_data & 0x80008))
                                    nPh += nPh * ((e.TerFont[fmt_id].TwipsSize - 1) / 240);
                                if (nPh < 1) nPh = 1;

                                Color ul_color = data_text_color;
                                if (True(ul_data & 0x100101) &&
                                        !IsSameColor(e.TerFont[fmt_id].UlineColor, CLR_AUTO))
                                    ul_color = e.TerFont[fmt_id].UlineColor;
                                CTc.Pen ul_pen = new CTc.Pen(ul_color);
                                ul_pen.thick = nPh;
                                if (n == 2)
                                    ul_pen.setDotted();
                                int h = data_base_line + e.PrtFont[fmt_id].BaseHeight + nPh;
                                if (True(ul_data & 0x100001))
                                    h += 3 * nPh;
                                if (True(ul_data & 0x100001) &&
                                        e.TerFont[fmt_id].TwipsSize >= 160)
                                    h += nPh;
                                if (True(ul_data & 0x80008))
                                    h -= e.PrtFont[fmt_id].BaseHeight / 2 * 2 / 3;
                                if (True(ul_data & 0x100001) &&
                                        h + nPh > Cpage)
                                    h = Cpage - nPh;
                                else if (True(ul_data & 0x100) &&
                                        h + 3 * nPh > Cpage)
                                    h = Cpage - 3 * nPh;

                                int x_end = x + x_wi;
                                DrawShadowLine(e.PrtGr, x - size_diff, h, x_end, h, ul_pen, null);
                                if (True(ul_data & 8))
                                {
                                    h += nPh;
                                    DrawShadowLine(e.PrtGr, x - size_diff, h, x_end, h, ul_pen, null);
                                }
                                if (True(ul_data & 0x80100))
                                {
                                    h += 2 * nPh;
                                    DrawShadowLine(e.PrtGr, x - size_diff, h, x_end, h, ul_pen, null);
                                }
                                ul_pen.Dispose();
                            }
                        }

                        // draw the comment marks around the text
                        if (e.CommentBegin && False(e.TerFlags9 & 0x20))
                        {
                            int nPh = PointsToUnitY(1) / 2;
                            int h = data_base_line + e.PrtFont[fmt_id].BaseHeight + nPh;
                            CTc.Pen pen = new CTc.Pen(e.CommentBorderColor);
                            pen.thick = nPh;
                            int rr = 3 * nPh;
                            int xm = x - size_diff;
                            int ym = data_base_line;
                            int ym2 = h + 2 * nPh;
                            DrawShadowLine(e.PrtGr, xm + rr, ym, xm, ym + rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym + rr, xm, ym2 - rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym2 - rr, xm + rr, ym2, pen, null);

                            e.CommentBegin = false;
                        }
                        if (e.CommentEnd && False(e.TerFlags9 & 0x20))
                        {
                            int nPh = PointsToUnitY(1) / 2;
                            int h = data_base_line + e.PrtFont[fmt_id].BaseHeight + nPh;
                            CTc.Pen pen = new CTc.Pen(e.CommentBorderColor);
                            pen.thick = nPh;
                            int rr = 3 * nPh;
                            int xm = x + x_wi - nPh;
                            int ym = data_base_line;
                            int ym2 = h + 2 * nPh;
                            DrawShadowLine(e.PrtGr, xm - rr, ym, xm, ym + rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym + rr, xm, ym2 - rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym2 - rr, xm - rr, ym2, pen, null);

                            e.CommentEnd = false;
                            e.CommentsFound = true;
                        }
                    }
                }
            }
        }
        e.CurFmtId = old_fmt_id;
        e.CurForeColor = old_CurForeColor;
        e.CurBackColor = old_CurBackColor;

        return true;
    }

    @Override
    void PdfComment(Graphics2D g, int fmt_id, int cx)
    {
        if (True(e.TerOpFlags2 & 0x80))
        {
            CTc.ClsPdfFontId pdfFontId = new CTc.ClsPdfFontId(fmt_id, cx, false, 0, 0);
            pdfFontId.sign[0] = 'D';
            pdfFontId.sign[1] = 'B';
        }
    }

    void PdfPictId(Graphics2D g, int fmt_id)
    {
        if (True(e.TerOpFlags2 & 0x80))
        {
            CTc.ClsPdfFontId pdfFontId = new CTc.ClsPdfFontId(fmt_id, 0, false, ToColorRef(e.TerFont[fmt_id].PictXparentColor), 0);
            pdfFontId.sign[0] = 'P';
            pdfFontId.sign[1] = 'I';
        }
    }

    //--------------------------------------------------------------------------
//---------------  FUNCTION TerMergePrint
// Prints the given job through a hidden editor instance.
    //--------------------------------------------------------------------------
    public static boolean TerMergePrint(TejPrint Tpp)
    {
        if (Tpp.InputType == 'F')
        {
            if (Tpp.file == null || Tpp.file.length() == 0) return false;
            File f = new File(Tpp.file);
            if (!f.exists()) return false;
        }

        if (!Tpp.FullPage && Tpp.rect == null) return false;
        Tej t2 = new Tej();

        t2.WordWrap = true;
        t2.PageMode = true;
        t2.PrintViewMode = true;
        t2.InWebServer = true;
        t2.UseWin = false;
        t2.setPreferredSize(new java.awt.Dimension(500, 500));
        t2.setSize(new Dimension(500, 500));

        t2.TerCreateControl();
        boolean rc = t2.prt.TerMergePrint2(Tpp);

        t2.destroy();
        return rc;
    }

}
