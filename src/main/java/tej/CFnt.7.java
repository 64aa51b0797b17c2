package tej;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Array;
import java.util.Locale;

/**
 * These are font slot operations: width tables, attribute changes that pick a new slot, face
 * substitution per locale, and slot allocation.
 */
class CFnt extends COp
{


    boolean TerGetCharWidth
    (
        Graphics2D PagGr,
        FontMetrics fm,
        int slot,
        boolean screen,
        int reduce,
        int pad
    )
    
    { Font font = e.TerFont[slot].font;
     int ix, i, expand, ScaleX, adj, delta, width;

        // With this option bit set, the existing width table is kept as it is.
        if (True(e.TerOpFlags2 & 0x4000000))
            return true;

    /*------------------------------------------------------
     Reuse the widths of another slot using the same font
    /*-----------------------------------------------------*/
        
        for (ix = 0; ix < e.TotalFonts; ix++)
            {
             if (ix == slot)
                 continue;
             
             // On screen the match is sought among the screen fonts and when printing among the
             // printer fonts. The result is stored in TerFont either way.
             if (screen && e.TerFont[ix].font != null && e.TerFont[ix].MetCharWidth != null
                   && e.TerFont[ix].font.equals(e.TerFont[slot].font))
                 {
                  // Both arrays are cloned so that adjusting this slot never alters the widths
                  // held by the slot they came from. MetCharWidth is the source, never CharWidth,
                  // because only it is still free of reduce, spacing and scale.
                  e.TerFont[slot].CharWidth = (int[]) e.TerFont[ix].MetCharWidth.clone();
                  e.TerFont[slot].MetCharWidth = (int[]) e.TerFont[ix].MetCharWidth.clone();
                  break;
                 }
             if (!screen && e.PrtFont[ix].font != null && e.PrtFont[ix].MetCharWidth != null
                   && e.PrtFont[ix].font.equals(e.TerFont[slot].font))
                 {
                  e.TerFont[slot].CharWidth = (int[]) e.PrtFont[ix].MetCharWidth.clone();
                  e.TerFont[slot].MetCharWidth = (int[]) e.PrtFont[ix].MetCharWidth.clone();
                  break;
                 }
            }
            
        // The loop reaches its end only when no other slot matched, so the widths come from the
        // metrics. getWidths gives the advance widths of the first 256 characters, which is all
        // the later loops touch.
        if (ix == e.TotalFonts)
            {
             e.TerFont[slot].CharWidth = fm.getWidths();
             e.TerFont[slot].MetCharWidth = (int[]) e.TerFont[slot].CharWidth.clone();
            }
            
        // The steps run in a fixed order: reduce, then spacing, then horizontal scale. The scale
        // therefore also stretches the added spacing. MetCharWidth keeps the widths as they were
        // before any of these steps.
        if (reduce != 0)
            {
             for (i = 0; i < 256; i++)
                 e.TerFont[slot].CharWidth[i] = e.TerFont[slot].CharWidth[i] - reduce;
            }
            
    /*------------------------------------------------------
     Apply the character spacing, a condensed character
     keeps at least half of its width
    /*-----------------------------------------------------*/
        
        expand = e.TerFont[slot].expand;
        if (True(expand))
            {
             // Spacing is capped at 4320 twips before it is converted to screen or device units.
             if (expand > 4320)
                 expand = 4320;
             if (screen)
                 adj = TwipsToScrX(expand);
             else
                 adj = TwipsToUnitX(expand);
             
             for (i = 0; i < 256; i++)
                 {
                  delta = adj;
                  width = e.TerFont[slot].CharWidth[i];
                  // A negative spacing may take away at most half of a character's width, halved
                  // with integer division. A width of 7 with an adjustment of -8 keeps 4, while an
                  // adjustment of -2 leaves 5.
                  if (delta < 0 && -delta > width / 2)
                      delta = -width / 2;
                  e.TerFont[slot].CharWidth[i] += delta;
                 }
            }
            
        ScaleX = e.TerFont[slot].ScaleX;
        if (True(ScaleX))
            {
             for (i = 0; i < 256; i++)
                 e.TerFont[slot].CharWidth[i] = MulDiv(e.TerFont[slot].CharWidth[i], ScaleX + 100, 100);
            }
            
    /*------------------------------------------------------
     Widths of the special characters
    /*-----------------------------------------------------*/
        
        e.TerFont[slot].CharWidth[0] = 0;
        // These entries are set after reduce, spacing and scale, so each special character copies
        // a width that is already adjusted. Moving them before those loops would have the loops
        // change them again.
        e.TerFont[slot].CharWidth[e.ParaChar] = e.TerFont[slot].CharWidth[True(e.TerFlags2 & 0x400000) ? 191 : 182];
        e.TerFont[slot].CharWidth[15] = e.TerFont[slot].CharWidth[True(e.TerFlags2 & 0x800000) ? 175 : 171];
        e.TerFont[slot].CharWidth[e.CellChar] = e.TerFont[slot].CharWidth[164];
        e.TerFont[slot].CharWidth[14] = e.TerFont[slot].CharWidth[32];
        if (e.TerFont[slot].CharSet == 136 || e.TerFont[slot].CharSet == 134 || e.TerFont[slot].CharSet == 128)
            e.TerFont[slot].CharWidth[14] = 2 * e.TerFont[slot].CharWidth[32];
        e.TerFont[slot].CharWidth[23] = e.TerFont[slot].CharWidth[45];
        
        // Entries 6 and 28 take a visible width only while paragraph marks are shown on screen.
        // When printing they take no room.
        if (e.ShowParaMark && !e.InPrinting)
            e.TerFont[slot].CharWidth[6] = e.TerFont[slot].CharWidth[172];
        else
            e.TerFont[slot].CharWidth[6] = 0;
            
        if (e.ShowParaMark && !e.InPrinting)
            e.TerFont[slot].CharWidth[28] = e.TerFont[slot].CharWidth[149];
        else
            e.TerFont[slot].CharWidth[28] = 0;
            
        return true;
    }


    public boolean TerSetFontEtc
    (
        String face,
        int size,
        int flagsOn,
        int flagsOff,
        boolean UseColor,
        Color color,
        boolean chain
    )
    
    { 
        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
        if (e.CurSID >= 0)
            {
             // An empty face or a zero size leaves that attribute of the style alone. The face
             // itself must not be null.
             if (face.length() > 0)
                {
                 e.StyleId[e.CurSID].TypeFace = face;
                 e.StyleId[e.CurSID].CharMask |= 0x1c01;
                }
        
             if (size > 0)
                {
                 e.StyleId[e.CurSID].TwipsSize = size;
                 e.StyleId[e.CurSID].CharMask |= 2;
                }
            
             // flagsOff is cleared before flagsOn is set, so a bit named in both ends up on.
             // StyleMask records in either case that the style now decides that bit.
             if (flagsOff != 0)
                {
                 e.StyleId[e.CurSID].style = ResetUintFlag(e.StyleId[e.CurSID].style, flagsOff);
                 e.StyleId[e.CurSID].StyleMask |= flagsOff;
                }
               
             e.StyleId[e.CurSID].style |= flagsOn;
             e.StyleId[e.CurSID].StyleMask |= flagsOn;
             
             if (UseColor)
                 {
                  e.StyleId[e.CurSID].TextColor = color;
                  e.StyleId[e.CurSID].CharMask |= 8;
                 }
             // While a style is being edited, only the style record changes and the text is not
             // touched.
             return true;
            }

        // GetNewFontEtc reads the size, the colour choice and the colour back from these fields
        // rather than from its parameters.
        e.DlgInt1 = size;
        e.DlgBool1 = UseColor;
        e.DlgColor1 = color;
        return CharFmt(-3, flagsOn, flagsOff, face, chain);
    }
    
    
    short GetNewFontEtc
    (
        short prevSlot,
        int flagsOn,
        int flagsOff,
        String face,
        int pad1,
        int pad2
    )
    
    { int slot;
     int size = e.DlgInt1;
     boolean UseColor = e.DlgBool1;
     Color color = e.DlgColor1;
     int style;
     int charSet;

        // An empty face and a zero size both mean that the previous slot's value is kept.
        if (face.length() == 0)
            face = e.TerFont[prevSlot].TypeFace;
            
        if (size == 0)
            size = e.TerFont[prevSlot].TwipsSize;
            
        // The previous style has flagsOff cleared first and flagsOn added afterwards, the same
        // order used on style records.
        style = e.TerFont[prevSlot].style;
        if (flagsOff != 0)
            style = ResetUintFlag(style, flagsOff);
        flagsOn |= style;
        if (!UseColor)
            color = e.TerFont[prevSlot].TextColor;
        
        charSet = e.TerFont[prevSlot].CharSet;
        // Character set 2 is passed on as 1. GetNewTypeFace does the same, while GetNewPointSize
        // keeps the set as it is.
        if (charSet == 2)
            charSet = 1;
            
        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  face, size, flagsOn, 
                                  color,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand, 
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  charSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        // When no slot can be made, the text keeps its previous font.
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }
    
    public boolean SetTerFont
    (
        String face,
        boolean apply
    )
    
    { boolean retval;

        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
        if (e.CurSID >= 0)
            {
             e.StyleId[e.CurSID].TypeFace = face;
             e.StyleId[e.CurSID].CharMask |= 0x1c01;
             return true;
            }

        // The 0x200000 bit is set only for the duration of the CharFmt call and cleared right
        // after it.
        e.TerOpFlags2 |= 0x200000;
        retval = CharFmt
                 (
                  0x1c01,
                  0,
                  0,
                  face,
                  apply
                 );
        ResetTerOpFlag2(0x200000);
        return retval;
    }
    
    short GetNewTypeFace
    (
        short prevSlot,
        int pad0,
        int pad1,
        String face,
        int pad2,
        int pad3
    )
    
    { int slot;
     int flagsOn, charSet;

        flagsOn = e.TerFont[prevSlot].style;

            
        charSet = e.TerFont[prevSlot].CharSet;
        if (charSet == 2)
            charSet = 1;
            
        // Only the face changes. Size, style, colours and character set (2 given as 1) come from
        // the previous slot.
        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  face, e.TerFont[prevSlot].TwipsSize, flagsOn,
                                  e.TerFont[prevSlot].TextColor,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand,
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  charSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }


    public boolean SetTerPointSize
    (
        int Twips,
        boolean apply
    )
    
    { boolean retval;

        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
            
        if (Twips >= 0)
            Twips *= 20;
        else
            Twips = -Twips;
            
        if (e.CurSID >= 0)
            {
             e.StyleId[e.CurSID].TwipsSize = Twips;
             e.StyleId[e.CurSID].CharMask |= 2;
             return true;
            }

        e.TerOpFlags2 |= 0x200000;
        retval = CharFmt
                 (
                  2,
                  Twips,
                  0,
                  null,
                  apply
                 );
        ResetTerOpFlag2(0x200000);
        return retval;
    }
    
    short GetNewPointSize
    (
        short prevSlot,
        int Twips,
        int pad1,
        String pad2a,
        int pad2b,
        int pad3
    )
    
    { int slot;
     int flagsOn;

        flagsOn = e.TerFont[prevSlot].style;

        // Twips is taken as the absolute new size. Every other attribute, including the character
        // set, is copied from the previous slot.
        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  e.TerFont[prevSlot].TypeFace, Twips, flagsOn, 
                                  e.TerFont[prevSlot].TextColor,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand,
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  e.TerFont[prevSlot].CharSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }

    public boolean TerAdjustPointSize
    (
        int AdjustFactor,
        boolean apply
    )
    
    { int Twips;
     boolean retval;
     int sign = 0, Delta;

        if (!e.IsHandleCreated)
            e.TerCreateControl();
        
    /*------------------------------------------------------
     Prepare the input attributes used to clear or set
    /*-----------------------------------------------------*/
        
            
        if (e.CurSID >= 0)
            {
             // A style that does not yet set a size is left unchanged, since it has no size to
             // scale.
             if (True(e.StyleId[e.CurSID].CharMask&2))
                {
                 // The change is a percentage of the style's size, rounded to the nearest 10 twips
                 // with halves away from zero. The sign is split off because Java's / and %
                 // truncate toward zero. With 240 twips and a factor of 15, the change of 36
                 // becomes 40 and the size 280. With -15 the size becomes 200.
                 Twips = (e.StyleId[e.CurSID].TwipsSize*AdjustFactor)/100;
                 if (Twips < 0)
                     {
                      sign = 1;
                      Twips = -Twips;
                     }
                 Delta = Twips % 10;
                 Twips = (Twips / 10) * 10;
                 if (Delta >= 5)
                     Twips += 10;
                 if (sign != 0)
                     Twips = -Twips;   
                 e.StyleId[e.CurSID].TwipsSize += Twips;
                 e.StyleId[e.CurSID].CharMask |= 2;
                }
             return true;
            }

        e.TerOpFlags2 |= 0x200000;
        retval = CharFmt
                 (
                  -9,
                  AdjustFactor,
                  0,
                  null,
                  apply
                 );
        ResetTerOpFlag2(0x200000);
        return retval;
    }
    
    short GetNewPointSize2
                         (
                          short prevSlot,
                          int AdjustFactor,
                          int pad1,
                          String pad2a,
                          int pad2b,
                          int pad3
                         )
    
    { int slot;
     int Twips;
     int sign = 0, Delta;
     
        Twips = e.TerFont[prevSlot].TwipsSize;
        // This uses the same rounding as TerAdjustPointSize, applied to the slot's size. The new
        // size is the old one plus the rounded change, so 240 twips with a factor of 15 gives 280.
        Twips = (Twips * AdjustFactor) / 100;
        if (Twips < 0)
            {
             sign = 1;
             Twips = -Twips;
            }
        Delta = Twips % 10;
        Twips = (Twips / 10) * 10;
        if (Delta >= 5)
            Twips += 10;
        if (sign != 0)
            Twips = -Twips;

        slot = GetNewFont(
                                  e.TerGr,
                                  prevSlot,
                                  e.TerFont[prevSlot].TypeFace, 
                                  e.TerFont[prevSlot].TwipsSize+Twips,
                                  e.TerFont[prevSlot].style,
                                  e.TerFont[prevSlot].TextColor,
                                  e.TerFont[prevSlot].TextBkColor,
                                  e.TerFont[prevSlot].UlineColor,
                                  e.TerFont[prevSlot].FieldId,
                                  e.TerFont[prevSlot].AuxId,
                                  e.TerFont[prevSlot].Aux1Id,
                                  e.TerFont[prevSlot].CharStyId,
                                  e.TerFont[prevSlot].ParaStyId,
                                  e.TerFont[prevSlot].expand,
                                  e.TerFont[prevSlot].TempStyle,
                                  e.TerFont[prevSlot].lang,
                                  e.TerFont[prevSlot].FieldCode,
                                  e.TerFont[prevSlot].offset,
                                  e.TerFont[prevSlot].CharSet,
                                  e.TerFont[prevSlot].flags,
                                  e.TerFont[prevSlot].TextAngle
                                 );
        if (slot >= 0)
            return (short) slot;
            
        return prevSlot;
    }
    
    
    @Override
    int GetCharSet
    (
        Graphics2D PagGr,
        String pTypeFace
    )
    {  
        // Every typeface reports character set 0 here.
        return 0;
    }
    

    
    public boolean TerIsAvailableFont
    (
        String pTypeFace
    )
    
    { boolean retval = false;
     int ix, MAX;
    
        if (!e.IsHandleCreated)
            e.TerCreateControl();
    
        MAX = Array.getLength(e.AvailFontNames);
        for (ix = 0; ix < MAX; ix++)
            {
             // The installed names are searched first and the external fonts only when those give
             // no match.
             if (strcmpi(e.AvailFontNames[ix], pTypeFace) == 0)
                 {
                  retval = true;
                  break;
                 }
            }
            
        if (retval == true || e.TotalExtFonts <= 0)
            return retval;
            
        for (ix=0; ix < e.TotalExtFonts; ix++)
            {
             if (strcmpi(e.ExtFont[ix].typeface, pTypeFace) == 0)
                 {
                  retval = true;
                  break;
                 }
            }
    
            
        return retval;
    }


    @Override
    boolean AdjustFontHeight
    (
        int InSlot,
        int desiredHeight,
        boolean update
    )
    {
     boolean retval = true;
     float lmargin = 0;
    
    /*----------------------------------------------------------
     We need to find the adjustment margin so that the ascent plus
     the descent might exactly match the desired number of pixels. The
     adjustment margin depends on the font
    /*---------------------------------------------------------*/
    
     int style = e.TerFont[InSlot].style;
    
         
        // Character set 134 is checked before the face name, so within it every face gets a
        // margin.
        if (e.TerFont[InSlot].CharSet == 134)
            {
             if (e.HtmlMode || e.HtmlInput)
                 lmargin = (float) 0.018;
             else
             if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial Unicode MS") == 0)
                 {
                  lmargin = (float) 0.024;
                 }
             else
                 lmargin = (float) 0.018;
            }
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial") == 0
              ||
            strcmpi(e.TerFont[InSlot].TypeFace, "Times") == 0
              ||
            strcmpi(e.TerFont[InSlot].TypeFace, "Gill Sans MT") == 0
              ||
            strcmpi(e.TerFont[InSlot].TypeFace, "Times New Roman") == 0
             )
            {
             lmargin = (float) 0.015975;
            }
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial Narrow") == 0)
            lmargin = (float) 0.0159;
            
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Courier New") == 0)
            lmargin = (float)0.014;
            
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Courier") == 0)
            lmargin = (float) 0.0166;
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "SimSun") == 0)
            lmargin = (float) 0.018;
        else
        if (strcmpi(e.TerFont[InSlot].TypeFace, "Arial Unicode MS") == 0 
               &&
            !e.HtmlMode && !e.HtmlInput)
            {
             lmargin = (float) 0.024;
            }
        else
            retval = false;
    
        // An unlisted face returns false and the height is left unchanged. Arial Unicode MS is
        // unlisted too when in HTML mode and outside character set 134.
        if (retval && update)
            {
             int newHeight;
             float rMargin;
            
             // With desiredHeight 100, margin 0.015975 and 240 twips, this gives 100 * 0.015975 *
             // 12 = 19.17, stored as 19. Adding 0.5 before the cast rounds positive values to the
             // nearest integer.
             rMargin = desiredHeight * lmargin * e.TerFont[InSlot].TwipsSize / 20;
             newHeight = (int) (0.5 + rMargin);
             e.TerFont[InSlot].height = newHeight;
            }
    
        return retval;
    }


    /*----------------------------------------------------------------
     Returns the given typeface when the locale of the character set
     supports it, otherwise a substitute font for that locale.
    /*---------------------------------------------------------------*/

    String ConvertibleToTrueType
    ( 
        String pTypeFace,
        int CharSet,
        int ForceConversion
    )
    {
     boolean HandleMSVB = true;
     String retval="";
     String p0 = "Times New Roman";
     String TFace;
     Locale loc;
     String[] fontFamilies;
     String excludedFontList;
     
        // The locale comes from the character set. Its families are read once and handed to both
        // lookups below.
        loc = CharSetToLocale(CharSet);
        fontFamilies = GetLocaleFontFamilies(loc);
        excludedFontList = ",symbol,wingdings,wingdings,wingdings2,wingdings3,webdings,";
    /*---------------------------------------------------------------
     Arial is used when no typeface is given
    /*---------------------------------------------------------------*/          
        if (pTypeFace == null)
            pTypeFace = "Arial";
            
        TFace = "," + pTypeFace.toLowerCase() + ",";
        // A face that the locale already supports is returned unchanged, before any legacy name is
        // mapped. A null face was taken as Arial above.
        if (FontSupportsLocale(fontFamilies, pTypeFace, loc))
            return pTypeFace;
     
    /*---------------------------------------------------------------
     Map legacy face names to their TrueType equivalents
    /*---------------------------------------------------------------*/
            
        if (strcmpi(pTypeFace, "Courier") == 0)
            retval = "Courier New";
        else
        if (pTypeFace.indexOf("Helv") >= 0 && HandleMSVB == false)
            retval = "Arial";
        else
        if (strcmpi(pTypeFace, "System") == 0)
            retval = "Courier New";
        else
        if (strcmpi(pTypeFace, "MS Sans Serif") == 0)
            retval = "Arial";
        else
        if (strcmpi(pTypeFace, "MS Serif") == 0)
            retval = p0;
        else
        if (pTypeFace.length() >= p0.length() && pTypeFace.indexOf(p0) == 0)
            retval = "Times New Roman";
        /*----------------------------------------------------------------
         Fall back to the first font available for the locale
        /*---------------------------------------------------------------*/
        if (FontSupportsLocale(fontFamilies, retval, loc))
            return retval;
        else
            return FirstFontForLocale(fontFamilies, loc);
    }
    
    
    
    
    boolean FontSupportsLocale
    (
        String localeFonts[],
        String face,
        Locale loc
    )
    
    { boolean retval = false;
      int length, ix;
      
        // A null list is fetched for the locale, and the result is false only if that fetch also
        // gives null.
        if (localeFonts == null)
            localeFonts = GetLocaleFontFamilies(loc);
        
        if (localeFonts == null)
            return false;
        length = Array.getLength(localeFonts);
        for (ix = 0; ix < length; ix++)
             {
              if (strcmpi(localeFonts[ix], face) == 0)
                  {
                   retval = true;
                   break;
                  }
             }
             
        // A face loaded as an external font counts as supported for any locale.
        if (retval == true || e.TotalExtFonts <= 0)
            return retval;
     
        for (ix=0; ix < e.TotalExtFonts; ix++)
            {
             if (strcmpi(e.ExtFont[ix].typeface, face) == 0)
                 {
                  retval = true;
                  break;
                 }
            }
             
        return retval;
    }
    
    


        
    String FirstFontForLocale
    (
        String[] localeFonts,
        Locale loc
    )
    
    { String retval = "Arial";
     int length, ix;
    
        if (localeFonts == null)
            localeFonts = GetLocaleFontFamilies(loc);
    
        if (localeFonts == null)
            return "Arial";
        length = Array.getLength(localeFonts);
        for (ix = 0; ix < length; ix++)
             {
                // Only the first family is ever taken. An empty list keeps Arial.
                if (ix == 0)
                    {
                     retval = localeFonts[ix];
                     break;
                    }
                else 
                    break;
             }
        return retval;
   }
   

   String[] GetLocaleFontFamilies
   (
        Locale loc
   )
   
   { int ix;
    GraphicsEnvironment ge;
   
        for (ix = 0; ix < e.TotalLocales; ix++)
             {
              if (e.LocaleTbl[ix].locale.equals(loc))
                  {
                   // Families are cached on the LocaleTbl entry on first use. A locale missing
                   // from the table is queried on every call.
                   if (e.LocaleTbl[ix].AvailFamilies == null)
                       {
                        ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                        e.LocaleTbl[ix].AvailFamilies = 
                          ge.getAvailableFontFamilyNames(loc);
                       }
                   return e.LocaleTbl[ix].AvailFamilies;
                  }
             }
        ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        return ge.getAvailableFontFamilyNames(loc);
   }
   

    @Override
    int FindOpenSlot()
    
    { int slot;
    
    /*------------------------------------------------------
     Use the slot reserved for the next font, if any
    /*-----------------------------------------------------*/
        
        if (e.NextFontId >= 0)
            {
             // The reserved slot is used once and the id reset. Its old object is deleted before
             // the slot is initialised again.
             slot = e.NextFontId;
             e.NextFontId = -1;
             DeleteTerObject(slot);
             InitTerObject(slot);
             return slot;
            }
            
        // Resources are freed before the scan so that slots released here can be reused. This is
        // skipped while printing or reading RTF.
        if (e.ReclaimResources && !e.InPrinting && !e.InRtfRead)
            FreeFontResources(false);
            
        for (slot = 0; slot < e.TotalFonts; slot++)
            {
             if (False(e.TerFont[slot].InUse))
                 {
                  InitTerObject(slot);
                  return slot;
                 }
            }
            
        // The table grows by a third plus one, so 30 becomes 41. The + 1 still grows a table of
        // size 0, 1 or 2.
        if (e.TotalFonts >= e.MaxFonts)
            ExpandFontTable(e.MaxFonts + e.MaxFonts / 3 + 1);
            
        slot = e.TotalFonts;
        e.TotalFonts++;
        InitTerObject(slot);
        return slot;
    }

}
