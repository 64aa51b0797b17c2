package tej;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.util.Map;

/**
 * Font table operations: creating numbered font entries, applying the font dialog, and building
 * the screen and printer fonts and metrics for each entry.
 */
class CFnt extends COp
{

    /**
     * Create font entry with the default character spacing and return its number.
     * @param FontNum Font number to use, or a negative value to get a new font number.
     * @param TwipsSize Point size when >= 0, otherwise the negated twips size.
     * @param CharStyle Character style id. Invalid values select style 1.
     * @param ParaStyle Paragraph style id. Invalid values select style 0.
     * @return Returns the font number created (>= 0) or < 0 if error.
     */
    public int TerCreateFont2(int FontNum, boolean Append, String TypeFace, int TwipsSize, int Style,
    Color color, Color BackColor, int particleID, int revisionID,
    int CharStyle, int ParaStyle, int BiDiId)
    {
        return TerCreateFont3(FontNum, Append, TypeFace, TwipsSize, Style, color,
            BackColor, particleID, revisionID, CharStyle, ParaStyle, BiDiId, 1);
    }

    /**
     * Create font entry and return its number (>= 0) if successful.
     * The colors are given as strings.
     * @param FontNum Font number to use, or a negative value to get a new font number.
     * @param TwipsSize Point size when >= 0, otherwise the negated twips size.
     * @param CharStyle Character style id. Invalid values select style 1.
     * @param ParaStyle Paragraph style id. Invalid values select style 0.
     * @return Returns the font number created (>= 0) or < 0 if error.
     */
    public int TerCreateFont3(int FontNum, boolean Append, String TypeFace, int TwipsSize, int Style,
        String sColor, String BackColor, int particleID, int revisionID,
        int CharStyle, int ParaStyle, int BiDiID, int CharSpacing)
    {
        return TerCreateFont3(FontNum, Append, TypeFace, TwipsSize, Style, StringToColor(sColor),
            StringToColor(BackColor), particleID, revisionID, CharStyle, ParaStyle, BiDiID, CharSpacing);
    }

    public int TerCreateFont3(int FontNum, boolean Append, String TypeFace, int TwipsSize, int Style,
        Color color, Color BackColor, int particleID, int revisionID,
        int CharStyle, int ParaStyle, int BiDiID, int CharSpacing)
    {
        int i;
        int Size;
        int NewFont;

        if (!e.IsHandleCreated) e.TerCreateControl();

        if (FontNum >= e.MaxFonts)
        {
            return -1;
        }

        // Points are turned into twips, and a negative value is already twips. For example, 12
        // gives 240, and -240 also gives 240.
        if (TwipsSize >= 0)
            Size = TwipsSize * 20;
        else
            Size = -TwipsSize;

        // An explicit font number always replaces that slot, so Append is ignored.
        if (FontNum >= 0)
            Append = false;

        if (FontNum >= e.MaxFonts)
        {
            ExpandFontTable(FontNum+1);
        }

        if (FontNum >= e.TotalFonts)
        {
            for(i = e.TotalFonts; i <= FontNum; i++)
                InitTerObject(i);

            e.TotalFonts = FontNum+1;
        }

        if (!Append)
        {
            e.MatchIds = false;
        }

        if (FontNum >= 0)
            i = FontNum;
        else
            i = 0;

        // A character style is kept only when it is in use and has type 1. A paragraph style is
        // kept only when it is in use and has type 2.
        if (CharStyle < 0 || CharStyle >= e.TotalSID || !e.StyleId[CharStyle].InUse || e.StyleId[CharStyle].type != 1)
            CharStyle = 1;
        if (ParaStyle < 0 || ParaStyle >= e.TotalSID || !e.StyleId[ParaStyle].InUse || e.StyleId[ParaStyle].type != 2)
        {
            ParaStyle = 0;
        }


        NewFont = GetNewFont(e.TerGr, i, TypeFace, Size, Style,
                color, BackColor, CLR_AUTO, particleID, revisionID, e.NextFontAux1Id,
                CharStyle, ParaStyle, BiDiID, 0, 0, null, 0, CharSpacing, 0, 0);

        // The aux id is used by one creation only, so it is cleared whether or not creation
        // succeeded.
        e.NextFontAux1Id = 0;

        if (NewFont >= 0)
        {
            e.TerFont[NewFont].flags |= 0x100;
        }

        // The new entry was placed in another slot. Its entries are moved into slot i, and slot
        // i's old width arrays are handed to NewFont before that slot is reset, so the arrays are
        // reused instead of dropped.
        if (FontNum >= 0 && NewFont != i)
        {
            // move the new font into the requested font number

            if (e.TerFont[i].InUse)
                DeleteTerObject(i);

            int[] CharWidth = e.TerFont[i].CharWidth;
            int[] PrtCharWidth = e.PrtFont[i].CharWidth;
            int[] MetCharWidth = e.TerFont[i].MetCharWidth;
            int[] PrtMetCharWidth = e.PrtFont[i].MetCharWidth;
            
            e.TerFont[i] = e.TerFont[NewFont];
            e.PrtFont[i] = e.PrtFont[NewFont];
            
            e.TerFont[NewFont].CharWidth = CharWidth;
            e.PrtFont[NewFont].CharWidth = PrtCharWidth;
            e.TerFont[NewFont].MetCharWidth = MetCharWidth;
            e.PrtFont[NewFont].MetCharWidth = PrtMetCharWidth;
            
            InitTerObject(NewFont);
            NewFont = i;
        }

        // Slot 0 is the default font, so the current font, regular font, text metrics and window
        // dimensions are all rebuilt from it.
        if (NewFont == 0)
        {
            // default font
            e.TerRegFont = e.TerCurFont = e.TerFont[0].font;
            e.hTerCurFont = e.TerFont[0].hFont;
            
            e.TerTextMet = e.TerGr.getFontMetrics(e.TerCurFont);
            
            GetWinDimension();
        }

        // Cached text layout may hold the old metrics, so it is discarded after every creation.
        DeleteTextMap(true);

        if (e.TerArg.ShowStatus && NewFont == 0)
            DisplayStatus();

        return(NewFont);
    }

    @Override
    boolean TerFonts()
    {
        int row, col;

        if (e.HilightType == 1)
        {
            row = e.HilightBegRow; col = 0;
        }
        else if (e.HilightType == 2)
        {
            row = e.HilightBegRow; col = e.HilightBegCol;
        }
        else
        {
            row = e.CurLine; col = e.CurCol;
        }

        int fontNum;
        
        // A pending input font takes precedence over the font at the cursor or selection.
        if (e.InputFontId >= 0)
            fontNum = e.InputFontId;
        else
            fontNum = GetEffectiveCfmt();

        e.DlgInt1 = fontNum;
        e.ReqTypeFace = e.TerFont[fontNum].TypeFace;
        e.ReqTwipsSize = e.TerFont[fontNum].TwipsSize;
        
        if (CallDialogBox(new terdlg_font(e)))
        {
            // A paragraph holding a single character with no selection is selected for a moment,
            // so the font and size reach that character too. The selection type is then cleared
            // again.
            if (e.CurSID < 0 && e.HilightType == 0 && e.text[e.CurLine].len == 1)
            {
                // single character paragraph
                e.HilightBegRow = e.HilightEndRow = e.CurLine;
                e.HilightBegCol = 0;
                e.HilightEndCol = 1;
                e.HilightType = 2;

                SetTerFont(e.ReqTypeFace, false);
                // A negative size means twips, following the TerCreateFont convention.
                SetTerPointSize(-e.ReqTwipsSize, false);
                e.HilightType = 0;
            }

            SetTerFont(e.ReqTypeFace, false);
            SetTerPointSize(-e.ReqTwipsSize, true);
            
            return true;
        }

        return false;
    }

    /**
     * Recreates all fonts in use and resizes the picture entries.
     */
    @Override
    boolean RecreateFonts(Graphics2D gr)
    {
        int i;
        dm("RecreateFonts");
        // Two passes are made. Text entries, which have style bit 0x80 clear, are rebuilt first.
        // Picture entries are resized afterwards. A failed font is reported, but the loop keeps
        // going and the method still returns true.
        for (i = 0; i < e.TotalFonts; i++)
        {
            if (e.TerFont[i].InUse && (e.TerFont[i].style & 0x80) == 0)
            {
                if (!CreateOneFont(gr, i, true))
                    PrintError(42, String.format("#: %d, Font: %s, Twips Size: %d", i, e.TerFont[i].TypeFace, e.TerFont[i].TwipsSize));
            }
        }

        for (i = 0; i < e.TotalFonts; i++)
        {
            if (e.TerFont[i].InUse && (e.TerFont[i].style & 0x80) != 0)
            {
                if (e.TerFont[i].PictType == 6 && e.TerFont[i].FieldId == 2)
                {
                    SetTextInputFieldWnd(i, e.TerFont[i].PictWidth);
                }
                // On the screen device, sizes are converted to screen pixels and also translated
                // for the printer. On any other device, device units are used.
                if (gr == e.TerGr)
                {
                    SetPictSize(i, TwipsToScrY(e.TerFont[i].PictHeight), TwipsToScrX(e.TerFont[i].PictWidth), true);
                    XlateSizeForPrt(i);
                }
                else
                {
                    SetPictSize(i, TwipsToUnitY(e.TerFont[i].PictHeight), TwipsToUnitX(e.TerFont[i].PictWidth), true);
                }
            }
        }

        e.FontsReleased = false;
        
        if (gr == e.TerGr)
            e.TerRegFont = e.TerFont[0].font;

        return true;
    }
    
    @Override
    boolean CreateOneFont(Graphics2D gr, int ti, boolean ForWindows)
    {
        int WinBaseHeight = 0;
        int twips, d1;
        int style;
        int BaseHeight;
        String TypeFace;

        
        // Picture entries have no font to build.
        if (True(e.TerFont[ti].style & 0x80))
            return true;

        // Width tables hold 256 entries and are allocated lazily for both the screen and printer
        // entries.
        if (e.TerFont[ti].CharWidth == null)
        {
            e.TerFont[ti].CharWidth = new int[256];
            e.PrtFont[ti].CharWidth = new int [256];
        }
        
        if (e.TerFont[ti].MetCharWidth == null)
        {
            e.TerFont[ti].MetCharWidth = new int[256];
            e.PrtFont[ti].MetCharWidth = new int[256];
        }
    
        // An existing font is released first. Its global use count goes down, and the entry is
        // cleared so that it can be rebuilt.
        if (True(e.TerFont[ti].font))
        {
            // The pixel size is points * ScrResY / 72 in integer arithmetic. For example, 10 pt at
            // 96 dpi gives 13.
            e.TerCurFont = new Font(e.TerArg.FontTypeFace, Font.PLAIN, e.TerArg.PointSize * e.ScrResY/72);

            if (e.TerCurFont == null)
            {
                try
                {
                    e.TerCurFont = new Font("Arial", Font.PLAIN, e.TerArg.PointSize * e.ScrResY/72);
                }
                catch (Exception ex) { e.TerCurFont = null; }
            }
            
            int j = e.TerFont[ti].GlbFontId;
            
            if (j >= 0)
            {
                if (True(e.InstFont))
                    e.InstFont[j].UseCount--;
                else
                    GlbFont[j].UseCount--;
            }
    
            e.TerFont[ti].font = null;
            e.TerFont[ti].hFont = 0;
            e.TerFont[ti].gr = null;
            e.TerFont[ti].GlbFontId = -1;
        }
        
        // The recursive call with ForWindows false builds printer metrics in TerFont. Those
        // metrics are copied to PrtFont, and the screen pass below then overwrites TerFont. The
        // recursion is only one level deep.
        if (ForWindows)
        {
            // create the printer font first and copy its metrics to PrtFont
            CreateOneFont(e.TerGr, ti, false);
            
            e.PrtFont[ti].height = e.TerFont[ti].height;
            e.PrtFont[ti].BaseHeight = e.TerFont[ti].BaseHeight;
            e.PrtFont[ti].BaseHeightAdj = e.TerFont[ti].BaseHeightAdj;
            e.PrtFont[ti].YAdj = e.TerFont[ti].YAdj;
            e.PrtFont[ti].CharWidth = e.TerFont[ti].CharWidth.clone();
            e.PrtFont[ti].MetCharWidth = e.TerFont[ti].MetCharWidth.clone();
            e.PrtFont[ti].ExtLead = e.TerFont[ti].ExtLead;
            e.PrtFont[ti].OffsetVal = e.TerFont[ti].OffsetVal;
            // The hidden-text metrics move to the printer entry, so the screen pass starts without
            // them.
            if (True(e.TerFont[ti].hidden))
            {
                e.PrtFont[ti].hidden = e.TerFont[ti].hidden;
                e.TerFont[ti].hidden = null;
            }

            // The printer entry's previous font is released before it shares the font just
            // created.
            if (e.PrtFont[ti].GlbFontId >= 0 || e.PrtFont[ti].font != null)
            {
                int j = e.PrtFont[ti].GlbFontId;
                if (j >= 0)
                {
                    if (True(e.InstFont))
                        e.InstFont[j].UseCount--;
                    else
                        GlbFont[j].UseCount--;
                }
                e.PrtFont[ti].font = null;
                e.PrtFont[ti].hFont = 0;
                e.PrtFont[ti].GlbFontId = -1;
            }
            
            e.PrtFont[ti].gr = e.TerFont[ti].gr;
            e.PrtFont[ti].font = e.TerFont[ti].font;
            e.PrtFont[ti].hFont = e.TerFont[ti].hFont;
            e.PrtFont[ti].GlbFontId = e.TerFont[ti].GlbFontId;
        }
    
        if (e.TerFont[ti].TypeFace == null) e.TerFont[ti].TypeFace = "";
        
        float nPointSize = e.TerFont[ti].TwipsSize/20.0f;
        
        int res;

        if (!e.InPrinting && ForWindows && e.ZoomPercent != 100 && e.ZoomPercent != 0)
        {
            res = e.OrigScrResY;
            nPointSize = e.TerFont[ti].TwipsSize/20.0f;
        }
        else if (!ForWindows) // creating printer font
        {
            // The printer font is scaled so that one unit equals one twip. For example, at 240
            // twips with ScrResY 96, the point size is 240*1440/(96*20) = 180, and the later pixel
            // size is 180*96/72 = 240.
            res = 1440;
            nPointSize = (float)e.TerFont[ti].TwipsSize * res/(e.ScrResY * 20);
        }
        else
        {
            // When no screen resolution is available, for example with no display, 96 dpi is
            // assumed.
            try { res = Toolkit.getDefaultToolkit().getScreenResolution(); }
            catch (Exception ex) { res = 96; }
            nPointSize = e.TerFont[ti].TwipsSize/20.0f;
        }
        
        style = e.TerFont[ti].style;

        // Revision marking styles are added unless changes are hidden.
        if (!e.HideChanges)
        {
            if (True(e.TerFont[ti].InsRev))
                style |= e.reviewer[e.TerFont[ti].InsRev].InsStyle;
            if (True(e.TerFont[ti].DelRev))
                style |= e.reviewer[e.TerFont[ti].DelRev].DelStyle;
        }
        
        boolean cerUnicode = false;
        int charSet = e.TerFont[ti].CharSet;
        if (charSet == 134 || charSet == 136 || charSet == 128)
            cerUnicode = true;
        
        // pixel size before the script adjustments
        int pixelSize = (int)(nPointSize * e.ScrResY/72f);

        if (True(style & (0x20 | 0x10)))
        {
            // The size is halved, and enlarged by 5/4 at 14 pt or less. For example, 12 pt gives
            // 6.5, and then 8.125.
            nPointSize = (nPointSize + 1) / 2.0f;
            d1 = e.TerFont[ti].TwipsSize/20;
            if (d1 <= 14) nPointSize = nPointSize * 5 / 4;
        }
        else if (True(style & 0x20000) && True(e.TerFont[ti].flags & 0x200))
            nPointSize = nPointSize * 82f / 100;

        // A zero size is not allowed to reach the font constructor.
        if (nPointSize == 0) nPointSize = 1;
        
        TypeFace = e.TerFont[ti].TypeFace;
        if (charSet != 2 && TypeFace.equals("Times"))
            TypeFace = "Times New Roman";
            
        String ttTypeFace = ConvertibleToTrueType(TypeFace, charSet, e.TerFont[ti].lang);
        
        BaseHeight = 0;
        
        int ttStyle = 0;
        if (True(style & 2)) ttStyle |= Font.BOLD;
        // Bold or italic named only in the face name is kept as a style when the converted face
        // drops that word.
        if (TypeFace.indexOf("Bold") >= 0 && ttTypeFace.indexOf("Bold") < 0) ttStyle |= Font.BOLD;
        if (True(style & 4)) ttStyle |= Font.ITALIC;
        if (TypeFace.indexOf("Italic") >= 0 && ttTypeFace.indexOf("Italic") < 0) ttStyle |= Font.ITALIC;
        
        Font font = null;
        // Registered external fonts are matched case-insensitively on the converted face name. The
        // system font is used otherwise.
        if (e.TotalExtFonts > 0 && e.ExtFont != null)
        {
            int i = 0;
            while(i < e.TotalExtFonts && strcmpi(e.ExtFont[i].typeface, ttTypeFace) != 0)
                i++;
            if (i < e.TotalExtFonts)
                font = e.ExtFont[i].font.deriveFont(ttStyle, (int)(nPointSize * e.ScrResY/72+.5));
        }
        
        if (font == null)
        {
            font = new Font(ttTypeFace, ttStyle, (int)(nPointSize * e.ScrResY/72+.5));
        }
        
        e.TerFont[ti].font = font;
        
        if (e.TerFont[ti].font == null)
        {
            return(PrintError(42, "CreateOneFont(a)"));
        }
        
        e.TerFont[ti].GlbFontId = -1;

        Map fontAttributes = font.getAttributes();
        if (e.TerFont[ti].family != null && e.TerFont[ti].family.length() > 0)
            fontAttributes.put(TextAttribute.FAMILY, e.TerFont[ti].family);
        // The size is set again as an unrounded float, which replaces the rounded integer size
        // above.
        fontAttributes.put(TextAttribute.SIZE, nPointSize * e.ScrResY/72);
        if (True(e.TerFont[ti].TempStyle & 2))
            fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        if (True(e.TerFont[ti].style & 8))
            fontAttributes.put(TextAttribute.STRIKETHROUGH, true);
        if (e.TerFont[ti].rtl)
        {
            fontAttributes.put(TextAttribute.RUN_DIRECTION, false);
        }
        // ScaleX is a percentage added to normal width. For example, 20 gives a width of 1.2.
        if (e.TerFont[ti].ScaleX > 0)
            fontAttributes.put(TextAttribute.WIDTH,  (float)(100 + e.TerFont[ti].ScaleX)/100);
        
        AffineTransform tx = null;
        
        if (e.TerFont[ti].TextAngle == 90 || e.TerFont[ti].TextAngle == 270)
        {
            tx = new AffineTransform();
            tx.setToRotation((float)e.TerFont[ti].TextAngle * 3.1415926535/180);
            new TransformAttribute(tx);
        }

        e.TerFont[ti].font = font.deriveFont(fontAttributes);
        font = e.TerFont[ti].font;
        
        e.TerFont[ti].gr = gr;
        
        if (False(e.TerOpFlags2 & 0x100000))
            e.TerFont[ti].CharSet = charSet;
        
        FontMetrics fontMetrics = gr.getFontMetrics(font);
        
        // Zero ascent means the font could not be realised. This is tolerated only in headless
        // mode.
        if (fontMetrics.getAscent() == 0 && !e.headless)
        {
            return(PrintError(42, "CreateOneFont(d)"));
        }
        
        e.TerFont[ti].ExtLead = fontMetrics.getLeading();
        
        if (e.TerFont[ti].rtlch)
        {
            e.TerFont[ti].rtl = true;
            e.HasVarWidthFont = true;
        }

        // With zoom fonts, the method returns before widths and heights are measured, so those
        // keep their earlier values.
        if (e.UsingZoomFonts && ForWindows)
            e.TerFont[ti].ExtLead = 0;
    
        if (e.UsingZoomFonts)
            return true;
    
        boolean bContinue = TerGetCharWidth(gr, fontMetrics, ti, ForWindows, 0, 0);
        
        if (!bContinue)
        {
            return(PrintError(42, "CreateOneFont(d)"));
        }
    
        e.TerFont[ti].flags = ResetUintFlag(e.TerFont[ti].flags, 1);
        
        e.TerFont[ti].height = fontMetrics.getHeight();

        e.TerFont[ti].BaseHeightAdj = 0;
        
        if (WinBaseHeight == 0)
            BaseHeight = fontMetrics.getAscent();
        else
        {
            BaseHeight = WinBaseHeight;
            e.TerFont[ti].BaseHeightAdj = WinBaseHeight - fontMetrics.getAscent();
        }
        
        // With charset 129 at 9 pt (180 twips) or less, the baseline is raised by 40%.
        if (e.TerFont[ti].CharSet == 129 && e.TerFont[ti].TwipsSize <= 180)
            BaseHeight = MulDiv(BaseHeight, 14, 10);
            
        // 20% is added to the baseline for this face unless TerOpFlags2 bit 0x80 is set.
        if (strcmpi(e.TerFont[ti].TypeFace, "Arial Unicode MS") == 0 && False(e.TerOpFlags2 & 0x80) )
        {
            d1 = MulDiv(BaseHeight, 2, 10); // add 20%
            e.TerFont[ti].BaseHeightAdj += d1;
            BaseHeight += d1;
        }
        
        e.TerFont[ti].BaseHeight = BaseHeight;
    
        // Printer metrics, or screen metrics while printing, are adjusted to the resolution res.
        // Styles 0x20030 skip this step.
        if ((!ForWindows || e.InPrinting) && False(style & 0x20030))
            AdjustFontHeight(ti, res, true);

        if (e.TerFont[ti].TextAngle != 0 && True(e.TerFlags10 & 0x10000000))
        {
            // With the flag set, rotated text gets the line height as every character's advance.
            for (int j = 0; j < 256; j++)
                e.TerFont[ti].CharWidth[j] = e.TerFont[ti].height;
        }
        
        // The offset is given in twips and is converted at res. For example, 60 twips at 96 dpi
        // gives 4. For the printer font it stays 60.
        int OffsetValPixels = e.TerFont[ti].offset * res/1440;
        e.TerFont[ti].OffsetVal = OffsetValPixels;
        
        // The line height goes back to the unreduced pixel size, and the ascent is scaled to
        // match. Style 0x10 gets a negative adjustment of a quarter of the ascent. Style 0x20 gets
        // an adjustment equal to the height difference.
        if (True(style & 0x10) || True(style & 0x20))
        {
            twips = e.TerFont[ti].height;
            e.TerFont[ti].height = pixelSize;
            // scale the baseline to the reduced height
            d1 = (int)fontMetrics.getAscent();
            e.TerFont[ti].BaseHeight = d1 * pixelSize/twips;
            if (True(style & 0x10))
                e.TerFont[ti].BaseHeightAdj = -(int)(fontMetrics.getAscent()/4d);
            else
                e.TerFont[ti].BaseHeightAdj = (pixelSize - twips);
        }
            
        // A positive offset moves the baseline down and adds to the adjustment. A negative offset
        // sets the adjustment to its magnitude. Either way, the height grows by the absolute
        // offset.
        if (e.TerFont[ti].offset != 0)
        {
            // this is setting base line
            if (OffsetValPixels > 0)
            {
                e.TerFont[ti].BaseHeight += OffsetValPixels;
            }
            if (OffsetValPixels > 0)
                e.TerFont[ti].BaseHeightAdj += OffsetValPixels;
            else
                e.TerFont[ti].BaseHeightAdj = -OffsetValPixels;
            
            e.TerFont[ti].height = e.TerFont[ti].height + Math.abs(OffsetValPixels);
        }
    
        // A fixed 40-twip adjustment is applied, and the height grows by 7/4 of it.
        if (True(e.TerFont[ti].style & 0x2000))
        {
            if (ForWindows)
                e.TerFont[ti].BaseHeightAdj = TwipsToScrY(40);
            else
                e.TerFont[ti].BaseHeightAdj = TwipsToUnitY(40);
            e.TerFont[ti].height += 7 * e.TerFont[ti].BaseHeightAdj/4;
            e.TerFont[ti].BaseHeight += e.TerFont[ti].BaseHeightAdj;
        }
        
        // Hidden text keeps its real metrics in the hidden entry. Its visible metrics and widths
        // are zeroed so that it takes no space. A non-hidden font drops any leftover hidden entry.
        if (HiddenText(ti))
        {
            if (False(e.TerFont[ti].hidden)) e.TerFont[ti].hidden = new CTc.ClsHdnFont();
            
            e.TerFont[ti].hidden.height = e.TerFont[ti].height;
            e.TerFont[ti].hidden.BaseHeight = e.TerFont[ti].BaseHeight;
            e.TerFont[ti].hidden.ExtLead = e.TerFont[ti].ExtLead;
            e.TerFont[ti].hidden.BaseHeightAdj = e.TerFont[ti].BaseHeightAdj;
            e.TerFont[ti].hidden.CharWidth = new int[256];
            e.TerFont[ti].hidden.CharWidth = e.TerFont[ti].CharWidth.clone();
            
            e.TerFont[ti].BaseHeight = e.TerFont[ti].height = e.TerFont[ti].BaseHeightAdj = e.TerFont[ti].ExtLead = 0;

            for (int j = 0; j < 256; j++)
                e.TerFont[ti].CharWidth[j] = 0;
        }
        else if (True(e.TerFont[ti].hidden))
            e.TerFont[ti].hidden = null;

        return(true);
    }
    
    @Override
    int CreateGlbFont(Font font, Graphics2D gr)
    {
        // No global font is ever registered, so GlbFontId stays -1 for fonts created here.
        return -1;
    }
}
