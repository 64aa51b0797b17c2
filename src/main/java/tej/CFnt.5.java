package tej;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * Character formatting: setters and getters for text colors, spacing, scaling,
 * offset and flow, and searches that locate text by style, font flags or aux id.
 */
class CFnt extends COp {

    /**
     * When a style is being edited (CurSID >= 0) only the style record changes and CharFmt is not
     * called; the CharMask bit set here (8) is the same value as the CharFmt code used for text
     * (8).
     */
    public boolean SetTerColor(Color coleur, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].TextColor = coleur;
            e.StyleId[e.CurSID].CharMask |= 8;
            return true;
        }

        // 0x200000 and 2097152 are the same bit. It is set only for the duration of the CharFmt
        // call and cleared right after, so both lines must stay paired.
        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(8, ToColorRef(coleur), 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }
 
    /**
     * Set a color to the background of the current selected text,
     * given the color name.
     */
    public boolean SetTerBkColor(String coleur, boolean repaint) {
        return SetTerBkColor(StringToColor(coleur), repaint);
    }

    /**
     * Set a color to the background of the current selected text.
     */
    public boolean SetTerBkColor(Color coleur, boolean repaint) {
        // As in SetTerColor, the CharMask bit (0x10) equals the CharFmt code (16), and in a style
        // context the text is left untouched.
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].TextBkColor = coleur;
            e.StyleId[e.CurSID].CharMask |= 0x10;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(16, ToColorRef(coleur), 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }

    /**
     * Assign the character flow (direction) to the current selected range.
     * Accepted values are 0, 1 and 2.
     */
    public boolean TerSetCharFlow(int flow, boolean repaint) {
        // The control is created before the flow is validated, so even a rejected call has that
        // side effect.
        if (!e.IsHandleCreated) e.TerCreateControl();
        // Any value other than 0, 1 or 2 is refused and nothing is formatted.
        if( flow != 0 && flow != 2 && flow != 1 )
            return false;

        return CharFmt(256, flow, 0, null, repaint);
    }

    /**
     * Return the index of a font like the given one but with the given
     * character flow.
     *
     * @param Font - The index of the font;
     * @param flow - The requested flow.
     * 
     * @return the font index with the requested flow.
     */
    public int TerGetFlowFont(int Font, int flow) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // The font index is narrowed to short. The trailing arguments are ignored by
        // GetNewCharFlow; they only give it the same parameter shape as the other GetNew* helpers.
        return GetNewCharFlow((short) Font, flow, 0, "", 0, 0);
    }

    /**
     * Return font index with specified character flow.
     */
    short GetNewCharFlow(short FontIdx, int flow, int dummy1, String dummy2, int dummy3, int dummy4) {
        // If no matching font can be found or made, the original index is returned unchanged.
        short RetVal = FontIdx;
        int NewFont;
        // Object fonts are changed in place (flow 2 is right-to-left)
        if (True(e.TerFont[FontIdx].style & 0x80)) {
            // Fonts with style bit 0x80 are edited in their own slot instead of being looked up
            // again, so every run using this index changes with it.
            e.TerFont[FontIdx].flow = flow;
            if (flow == 2)
                e.TerFont[FontIdx].rtlch = true;
            else
                e.TerFont[FontIdx].rtlch = false;
            return (FontIdx);
        }
        // Ordinary fonts are copied and only flow and rtlch differ, so all other attributes are
        // kept. rtlch is true only for flow 2.
        CTc.ClsFont lFont = e.TerFont[FontIdx].ShallowCopy();
        lFont.flow = flow;
        if (flow == 2)
            lFont.rtlch = true;
        else
            lFont.rtlch = false;

        // A negative result from GetNewFont2 means no font was found or made; RetVal then stays at
        // FontIdx.
        if ((NewFont = GetNewFont2(e.TerGr, (int) FontIdx, lFont)) >= 0)
            RetVal = (short) NewFont;

        return (RetVal);
    }

    /**
     * Set the underline color to the current selected text.
     */
    public boolean TerSetUlineColor(boolean dialog, String color, boolean repaint) {
        return TerSetUlineColor(dialog, StringToColor(color), repaint);
    }

    /**
     * Set the underline color to the current selected text.
     */
    public boolean TerSetUlineColor(boolean dialog, Color color, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // The dialog is seeded with the current underline color: from the style, from the start of
        // the selected block, or from the caret position, in that order.
        if (dialog) {
            if (e.CurSID >= 0)
            color = e.StyleId[e.CurSID].UlineColor;
            else if (e.HilightType != 0) {
                // The block is normalized before its begin row and column are read.
                NormalizeBlock();
                color = e.TerFont[GetCurCfmt(e.HilightBegRow, e.HilightBegCol)].UlineColor;
            } else
            color = e.TerFont[GetCurCfmt(e.CurLine, e.CurCol)].UlineColor;
            color = DlgEditColor(e, color, false);
            // A cancelled dialog returns false before anything is changed.
            if (e.DlgCancel) return false;
        }
        if (e.CurSID >= 0) {
            e.StyleId[e.CurSID].UlineColor = color;
            // CharMask bit 0x80 matches the CharFmt code 128 used for text.
            e.StyleId[e.CurSID].CharMask |= 0x80;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(128, ToColorRef(color), 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }
 
    /**
     * This function is used by CharFmt to get the font index
     * with the given text color.
     */
    @Override
    short GetNewColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        // Fonts with style bit 0x80 never get a new color; their index is returned unchanged.
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        int new_rv;
        // Every attribute is passed through unchanged except the text color. The argument order
        // must match GetNewFont exactly; a negative result makes the method fall back to FontIdx,
        // leaving the text as it was.
        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style,
        color, e.TerFont[FontIdx].TextBkColor, e.TerFont[FontIdx].UlineColor,
        e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId,
        e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang,
        e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags,
        e.TerFont[FontIdx].TextAngle)) >= 0) {
            return (short) new_rv;
        }
        return (FontIdx);
    }

    /**
     * This function is used by CharFmt to get the font index
     * with the given text background color.
     */
    @Override
    short GetNewBkColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        int new_rv;
        // Same call as in GetNewColor, with only the background color replaced.
        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style,
        e.TerFont[FontIdx].TextColor, color, e.TerFont[FontIdx].UlineColor,
        e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId,
        e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang,
        e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags,
        e.TerFont[FontIdx].TextAngle)) >= 0) {
            return (short) new_rv;
        }
        return (FontIdx);
    }

    /**
     * This function is used by CharFmt to get the font index
     * with the given underline color.
     */
    short GetNewUlineColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        int new_rv;
        // Same call as in GetNewColor, with only the underline color replaced.
        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style,
        e.TerFont[FontIdx].TextColor, e.TerFont[FontIdx].TextBkColor, color,
        e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId,
        e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang,
        e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags,
        e.TerFont[FontIdx].TextAngle)) >= 0) {
            return (short) new_rv;
        }
        return (FontIdx);
    }

    /**
     * Set the color of highlighting zone.
     */
    public boolean TerSetHilightColor(boolean Use, Color coleur, boolean dialog, boolean repaint) {
        // Highlighting has two modes. With a selected block the color is applied at once. With no
        // block and dialog set, the color is stored in CurHilightColor and InHilighting is turned
        // on instead.
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID > 0)                                /**< style context */
            return true;

        // While highlighting mode is on, a dialog call turns the mode off and returns. Any other
        // call reuses the stored color and skips the color chooser.
        if (e.InHilighting)                             /**< continue hilighting */
            if (dialog) {
                e.InHilighting = false;
                coleur = CLR_WHITE;
                return true;
            } else {
                coleur = e.CurHilightColor;
                Use = false;
            }
        if (Use) {
            if (e.HilightType != 0) {
                NormalizeBlock();
                // The chooser starts from the highlight color at the start of the block, or from
                // yellow when nothing is selected.
                coleur = e.TerFont[GetCurCfmt(e.HilightBegRow, e.HilightBegCol)].HilightColor;
            }
            else
                /**< initial color */
                coleur = Color.yellow;

            Color NewColor = JColorChooser.showDialog(e, "Highlight Color Selection", coleur);
            // A cancelled chooser returns null; the call then returns false and nothing is
            // changed.
            if (NewColor == null) return false;

            coleur = (NewColor);
        }

        // With no block, the chosen color is only remembered, and nothing is formatted yet.
        if( e.HilightType == 0 && dialog ) {
            e.InHilighting = true;
            e.CurHilightColor = coleur;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(16384, ToColorRef(coleur), 0, null, repaint);
        e.TerOpFlags2 = ResetFlag(e.TerOpFlags2 , 2097152);
        return (RetVal);
    }

    /**
     * This function is used by CharFmt to get the font index
     * with the given highlight color.
     */
    short GetNewHilightColor(short FontIdx, int coleur, int dummy, String dummy2, int dummy3, int dummy4) {
        Color color = ToColor(coleur);

        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        // Set hilight color only:
        CTc.ClsFont lFont = e.TerFont[FontIdx].ShallowCopy();
        // Only the highlight color differs from the source font; every other attribute comes from
        // the shallow copy.
        lFont.HilightColor = color;
        return ((short) GetNewFont2(e.TerGr, (int) FontIdx, lFont));
    }

    /**
     * Define a background color to the Edit Control text area.
     */
    public boolean TerSetBkColor(Color color) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // The border and the default background get the same color, and the whole control is
        // repainted.
        e.TextBorderColor = color;
        e.TextDefBkColor = color;
        e.TerRepaint(true);
        return true;
    }

    /**
     * Set the spacing between the characters of the current selection,
     * or of the current style when a style is being edited.
     */
    public boolean TerSetCharSpace(boolean dialog, int space, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (dialog) {
            // The dialog is seeded from the style when one is being edited, otherwise from the
            // effective font at the caret or selection.
            if (e.CurSID >= 0)
                e.DlgInt1 = e.StyleId[e.CurSID].expand;
            else {
                int cfmt;
                cfmt = GetEffectiveCfmt();
                e.DlgInt1 = e.TerFont[cfmt].expand;
            }

            if (!CallDialogBox(new terdlg_char_space(e)))
                return false;
            space = e.DlgInt1;
        }
        // CharMask bit 4 matches the CharFmt code 4 used for text.
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].expand = space;
            e.StyleId[e.CurSID].CharMask |= 4;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(4, space, 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }

    /**
     * Set the horizontal character scaling, in percent, for the current
     * selection, or for the current style when a style is being edited.
     */
    public boolean TerSetCharScaleX(boolean dialog, int scale, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (dialog) {
            // Scale is held as an offset from 100 percent, so 100 is added for the dialog and
            // subtracted again below. For example, a stored value of 50 is shown as 150.
            if (e.CurSID >= 0)
                e.DlgInt1 = e.StyleId[e.CurSID].CharScaleX + 100;
            else {
                int cfmt;
                cfmt = GetEffectiveCfmt();
                e.DlgInt1 = e.TerFont[cfmt].ScaleX + 100;
            }
            if (!CallDialogBox(new terdlg_char_scalex(e)))
                return false;
            scale = e.DlgInt1;
        }
        // Callers pass a percentage; 100 percent is stored as 0 and 80 percent as -20.
        scale -= 100;
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].CharScaleX = scale;
            // CharMask bit 0x200 matches the CharFmt code 512 used for text.
            e.StyleId[e.CurSID].CharMask |= 0x200;
            return true;
        }

        e.TerOpFlags2 |= 0x200000;
        boolean RetVal = CharFmt(512, scale, 0, null, repaint);
        ResetTerOpFlag2(2097152);
        return RetVal;
    }

    /**
     * Set the spacing between the characters of the given font.
     */
    public boolean TerSetFontSpace(int font_id, int space, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // Indexes out of range, unused slots and fonts with style bit 0x80 are rejected without
        // any change.
        if (font_id < 0 || font_id >= e.TotalFonts || !e.TerFont[font_id].InUse || True(e.TerFont[font_id].style & 0x80))
            return (false);
        // The font slot is changed in place, so all text using this index changes spacing. The
        // font is then rebuilt and pagination requested, because the spacing affects layout.
        e.TerFont[font_id].expand = space;
        if (!CreateOneFont(e.TerGr, font_id, true)) return (false);
        RequestPagination(true);

        if (repaint)
            PaintTer();
        return true;
    }
 
    /**
     * Return the spacing between the characters of the given font,
     * or 0 when the font index is not valid.
     */
    public int TerGetFontSpace(int font_id) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        // Invalid indexes return 0, which cannot be told apart from a font whose spacing really is
        // 0.
        if (font_id < 0 || font_id >= e.TotalFonts || !e.TerFont[font_id].InUse || True(e.TerFont[font_id].style & 0x80))
            return (0);

        return (e.TerFont[font_id].expand);
    }
 
    /**
     * Return font index with specified character expansion.
     */
    short GetNewExpand(short FontIdx, int newexpand, int dummy, String dummy2, int dummy3, int dummy4) {

        int new_rv;

        // Fonts with style bit 0x80 keep their index; for others only the expand value is
        // replaced, and a negative GetNewFont result falls back to FontIdx.
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        if ((new_rv = GetNewFont(e.TerGr,(int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style, e.TerFont[FontIdx].TextColor, e.TerFont[FontIdx].TextBkColor, e.TerFont[FontIdx].UlineColor, e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId, e.TerFont[FontIdx].ParaStyId, newexpand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang, e.TerFont[FontIdx].FieldCode, e.TerFont[FontIdx].offset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags, e.TerFont[FontIdx].TextAngle)) >= 0) return ((short)new_rv);

        return (FontIdx);
    }

    /**
     * Return font index with specified character X factor scale.
     */
    short GetNewScaleX(short FontIdx, int newscalex, int dummy, String dummy2, int dummy3, int dummy4) {

        int new_rv;
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        // Set scaleX only:
        CTc.ClsFont lFont = e.TerFont[FontIdx].ShallowCopy();
        lFont.ScaleX = newscalex;
        if ((new_rv = GetNewFont2(e.TerGr, (int) FontIdx, lFont)) >= 0) return ((short)new_rv);

        return (FontIdx);
    }

    /**
     * Set the character offset for the selected text,  
     * in normal or subscript or superscript form.
     */
    public boolean TerSetCharOffset(int offset, boolean repaint) {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (e.CurSID >= 0) {                            /**< style context */
            e.StyleId[e.CurSID].offset = offset;
            // CharMask bit 0x20 matches the CharFmt code 32 used for text.
            e.StyleId[e.CurSID].CharMask |= 0x20;
            return true;
        }

        return CharFmt(32, offset, 0, null, repaint);
    }

    /**
     * Return font index with specified character vertical offset.
     */
    short GetNewCharOffset(short FontIdx, int newoffset, int dummy, String dummy2, int dummy3, int dummy4) {
        int new_rv;

        // Only the vertical offset is replaced; fonts with style bit 0x80 and failed lookups both
        // keep FontIdx.
        if (True(e.TerFont[FontIdx].style & 0x80)) return (FontIdx);

        if ((new_rv = GetNewFont(e.TerGr, (int) FontIdx, e.TerFont[FontIdx].TypeFace, e.TerFont[FontIdx].TwipsSize, e.TerFont[FontIdx].style, e.TerFont[FontIdx].TextColor, e.TerFont[FontIdx].TextBkColor, e.TerFont[FontIdx].UlineColor, e.TerFont[FontIdx].FieldId, e.TerFont[FontIdx].AuxId, e.TerFont[FontIdx].Aux1Id, e.TerFont[FontIdx].CharStyId, e.TerFont[FontIdx].ParaStyId, e.TerFont[FontIdx].expand, e.TerFont[FontIdx].TempStyle, e.TerFont[FontIdx].lang, e.TerFont[FontIdx].FieldCode, newoffset, e.TerFont[FontIdx].CharSet, e.TerFont[FontIdx].flags, e.TerFont[FontIdx].TextAngle)) >= 0) return ((short) new_rv);

        return (FontIdx);
    }

    /**
     * Find, from the given position onwards, the first run of text whose
     * font has any of the given style bits. The run is stored in
     * CrLine, CrCol and CrStringLen.
     *
     * @see #TerLocateStyleChar
     * @param style 			- The style selected.
     * @param StartLine         - Starting Line.
     * @param StartCol  	- The starting column.
     *
     * @return a boolean value
     */
    public boolean TerLocateStyle(int style, int StartLine, int StartCol) {
        int i, j;
        int line;
        int col;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        // CrStringLen is cleared first, so a failed search leaves it at 0. CrLine and CrCol are
        // left as they were.
        e.CrStringLen = 0;
        for (line = StartLine; line < e.TotalLines; line++) {
            // StartCol applies only to StartLine; later lines are scanned from column 0. Lines
            // that are empty, or whose start column is past the end, are skipped.
            col = (line == StartLine) ? StartCol : 0;

            if (col >= e.text[line].len || e.text[line].len == 0)
                continue;

            // A line without a per-character format array uses UniFmt for every character, so a
            // match runs from col to the end of the line.
            if (e.text[line].fmt == null) {                    /**< same format */
                i = e.text[line].UniFmt;
                // A match needs any of the given style bits, not all of them.
                if (True(e.TerFont[i].style & style)) {
                    e.CrLine = line;
                    e.CrCol = col;
                    e.CrStringLen = e.text[line].len - col;
                    return true;
                }
            }
            else {                                         /**< find match */
                tFonts = OpenCfmt(line);
                for (i = col; i < e.text[line].len; i++) {
                    if (True(e.TerFont[tFonts[i]].style & style)) {
                        // The run ends at the first character lacking all of the style bits, or at
                        // the end of the line; it never spans lines. For example, in a line of
                        // length 10 where columns 3 to 5 match, CrCol is 3 and CrStringLen is 3.
                        for (j = i + 1; j < e.text[line].len; j++) {
                            if (False(e.TerFont[tFonts[j]].style & style)) {
                                break;
                            }
                        }
                        e.CrLine = line;
                        e.CrCol = i;
                        e.CrStringLen = j - i;
                        // Every OpenCfmt is paired with CloseCfmt, both on a match and after the
                        // line has been scanned.
                        CloseCfmt(line);
                        return true;
                    }
                }
                CloseCfmt(line);
            }
        }
        return false;
    }
 
    /**
     * Find the first character, searching in the given direction from the
     * given position, whose font has (or, when include is false, lacks)
     * the given style bits. The position is stored in CrStartLine and CrStartCol.
     *
     * @see #TerLocateStyle
     *
     * @param style 			- The style selected.
     * @param include       - If <code>true</code> select the given style.
     * @param line          	- Starting line.
     * @param col         	- The starting column.
     * @param direction 		- Search direction (true = forward, false = backward).
     * 
     * @return a boolean value
     */
    public boolean TerLocateStyleChar(int style, boolean include, int line, int col, boolean direction) {
        int i, j;
        short tFont;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (direction)                                     /**< from top */
            for (i = line; i < e.TotalLines; i++) {
                if (i == line)
                    j = col;
                else
                    j = 0;

                // Scanning forward, col applies only to the start line and later lines start at
                // column 0. Empty lines and start columns past the end are skipped.
                if (j >= e.text[i].len || e.text[i].len == 0) continue;

                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    // With include false the match is a character that has none of the style bits.
                    if ((include && True(e.TerFont[tFont].style & style)) ||
                    (!include && False(e.TerFont[tFont].style & style))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j < e.text[i].len; j++) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].style & style)) ||
                        (!include && False(e.TerFont[tFont].style & style))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        else                                                 /**< from base */
            for (i = line; i >= 0; i--) {
                if (i == line)
                    j = col;
                else
                    j = e.text[i].len - 1;

                // Empty lines are skipped; a negative start column skips the start line.
                if (j < 0 || e.text[i].len == 0) continue;
                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    if ((include && True(e.TerFont[tFont].style & style)) ||
                    (!include && False(e.TerFont[tFont].style & style))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j >= 0; j--) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].style & style)) ||
                        (!include && False(e.TerFont[tFont].style & style))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        return false;
    }
  
    /**
     * Check whether, searching in the given direction from the given position,
     * a character exists whose font has (or, when include is false, lacks)
     * the given font flags. Only the result is reported; the position
     * found is not stored.
     *
     * @see #TerLocateStyleChar
     *
     * @param flag               - The flags selected.
     * @param include          - If <code>true</code> select the given flags.
     * @param line          	- Starting line.
     * @param col         	- The starting column.
     * @param direction 		- Search direction (true = forward, false = backward).
     *
     * @return a boolean value.
     */
    public boolean TerLocateFontFlags(int flag, boolean include, int line, int col, boolean direction) {
        int i, j;
        short tFont;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (direction)                                     /**< from top */
            for (i = line; i < e.TotalLines; i++) {
                if (i == line)
                    j = col;
                else
                    j = 0;

                if (j >= e.text[i].len || e.text[i].len == 0) continue;

                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    // This compares the font flags field, not style; a match only returns true,
                    // and no Cr position is written.
                    if ((include && True(e.TerFont[tFont].flags & flag)) ||
                    (!include && False(e.TerFont[tFont].flags & flag))) {
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j < e.text[i].len; j++) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].flags & flag)) ||
                        (!include && False(e.TerFont[tFont].flags & flag))) {
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        else                                                 /**< from bottom */
            for (i = line; i >= 0; i--) {
                if (i == line)
                    j = col;
                else
                    j = e.text[i].len - 1;

                if (j < 0 || e.text[i].len == 0) continue;
                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    if ((include && True(e.TerFont[tFont].flags & flag)) ||
                    (!include && False(e.TerFont[tFont].flags & flag))) {
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j >= 0; j--) {
                        tFont = tFonts[j];
                        if ((include && True(e.TerFont[tFont].flags & flag)) ||
                        (!include && False(e.TerFont[tFont].flags & flag))) {
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        return false;
    }
 
    /**
     * Find the first character, searching in the given direction from the
     * given position, whose font AuxId equals (or, when include is false,
     * differs from) the given one. The position is stored in CrStartLine
     * and CrStartCol.
     *
     * @see #TerLocateStyleChar
     *
     * @param auxid 		- The aux id searched.
     * @param include  	- If <code>true</code> select the given aux id.
     * @param line 			- Starting line.
     * @param col      	- The starting column.
     * @param direction 		- Search direction (true = forward, false = backward).
     *
     * @return a boolean value.
     */
    public boolean TerLocateAuxIdChar(int auxid, boolean include, int line, int col, boolean direction) {
        int i, j;
        short tFont;
        short[] tFonts;

        if (!e.IsHandleCreated) e.TerCreateControl();
        if (direction)                                     /**< from top */
            for (i = line; i < e.TotalLines; i++) {
                if (i == line)
                    j = col;
                else
                    j = 0;

                if (j >= e.text[i].len || e.text[i].len == 0) continue;

                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    // The aux id must be equal, or with include false unequal; no bit masking is
                    // applied.
                    if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                    (!include && (e.TerFont[tFont].AuxId != auxid))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j < e.text[i].len; j++) {
                        tFont = tFonts[j];
                        if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                        (!include && (e.TerFont[tFont].AuxId != auxid))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        else                                                 /**< from bottom */
            for (i = line; i >= 0; i--) {
                if (i == line)
                    j = col;
                else
                    j = e.text[i].len - 1;

                if (j < 0 || e.text[i].len == 0) continue;
                if (e.text[i].fmt == null) {
                    tFont = e.text[i].UniFmt;
                    if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                    (!include && (e.TerFont[tFont].AuxId != auxid))) {
                        e.CrStartLine = i;
                        e.CrStartCol = j;
                        return true;
                    }
                }
                else {
                    tFonts = OpenCfmt(i);
                    for (; j >= 0; j--) {
                        tFont = tFonts[j];
                        if ((include && (e.TerFont[tFont].AuxId == auxid)) ||
                        (!include && (e.TerFont[tFont].AuxId != auxid))) {
                            e.CrStartLine = i;
                            e.CrStartCol = j;
                            CloseCfmt(i);
                            return true;
                        }
                    }
                    CloseCfmt(i);
                }
            }
        return false;
    }
 
    /**
     * This method defines a persistent font, with flow 1 and no
     * template style or script.
     *
     * @see #TerCreateFont2
     * 
     * @param font_id 			- The number of the font to be defined.
     * @param ScriptChar  	- Passed on to TerCreateFont2.
     * @param TypeFace  	- The name of the typeface of the font to be created.
     * @param PointSize  	- The size in points.
     * @param Style  		- The character font format.
     * @param TextColor  	- The color of the text.
     * @param TextBkColor   - The color of the text background.
     * @param LangId   		- The code of the language to be adopted.
     * @param CharSet 		- The coding for the character to be adopted.
     *
     * @return the value returned by TerCreateFont2.
     */
    public int TerCreateFont(int font_id, boolean ScriptChar, String TypeFace, int PointSize, int Style, Color TextColor, Color TextBkColor, int LangId, int CharSet) {
        // The last three arguments are fixed at 1, 0 and 0; everything else is passed through
        // unchanged.
        return TerCreateFont2(font_id, ScriptChar, TypeFace, PointSize, Style, TextColor, TextBkColor, LangId, CharSet, 1, 0, 0);

    }
 
}
