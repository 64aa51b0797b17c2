package tej;

import java.awt.Color;
import java.awt.im.InputContext;
import java.util.Locale;

import javax.swing.JColorChooser;

/**
 * Font table operations: derive new font ids from existing entries, set text direction per
 * character, and apply character formatting to the selection or to typed input. Entries are never
 * edited in place except picture entries (style bit 0x80); changes go through a ShallowCopy that
 * GetNewFont2 maps to a matching or new id.
 */
class CFnt extends COp {

    /**
     * Copy font properties selectively.
     */
    @Override
    short GetNewFontProps(short font1Id, int font2Id, int copyFlags, String typeFace, int charSet, int lang) {


        int fontMask;

        // style bits copied from the second font
        fontMask = 729983;

        // For a picture entry only the flow is copied, in place. The same id is returned.
        if (True(e.TerFont[font1Id].style & 0x80)) {
            if (True(copyFlags & 0x100)) {
                e.TerFont[font1Id].flow = e.TerFont[font2Id].flow;
                if (e.TerFont[font1Id].flow == 2) {
                    e.TerFont[font1Id].rtlch = true;
                } else {
                    e.TerFont[font1Id].rtlch = false;
                }
            }
            return font1Id;
        }

        CTc.ClsFont font1 = e.TerFont[font1Id].ShallowCopy();

        // Any one of these flag bits copies the typeface.
        if (True(copyFlags & 0x1c01)) {
            font1.TypeFace = e.TerFont[font2Id].TypeFace;
        }
        if (True(copyFlags & 2)) {
            font1.TwipsSize = e.TerFont[font2Id].TwipsSize;
        }
        if (True(copyFlags & 4)) {
            font1.expand = e.TerFont[font2Id].expand;
        }
        if (True(copyFlags & 8)) {
            font1.TextColor = e.TerFont[font2Id].TextColor;
        }
        if (True(copyFlags & 0x10)) {
            font1.TextBkColor = e.TerFont[font2Id].TextBkColor;
        }
        if (True(copyFlags & 0x20)) {
            font1.offset = e.TerFont[font2Id].offset;
        }
        if (True(copyFlags & 0x40)) {
            font1.AuxId = e.TerFont[font2Id].AuxId;
        }
        if (True(copyFlags & 0x80)) {
            font1.UlineColor = e.TerFont[font2Id].UlineColor;
        }
        if (True(copyFlags & 0x4000)) {
            font1.HilightColor = e.TerFont[font2Id].HilightColor;
        }
        if (True(copyFlags & 0x200)) {
            font1.ScaleX = e.TerFont[font2Id].ScaleX;
        }
        if (True(copyFlags & 0x2000)) {
            font1.lang = e.TerFont[font2Id].lang;
        }
        if (True(copyFlags & 0x100)) {
            font1.flow = e.TerFont[font2Id].flow;
            if (font1.flow == 2) {
                font1.rtlch = true;
            } else {
                font1.rtlch = false;
            }
        }

        font1.style = ResetUintFlag(font1.style, fontMask);
        font1.style |= e.TerFont[font2Id].style & fontMask;
        // The character style id is always taken from font2, whatever copyFlags holds.
        font1.CharStyId = e.TerFont[font2Id].CharStyId;

        // The result is cast to short because cfmt arrays store font ids as short.
        return (short) GetNewFont2(e.TerGr, font1Id, font1);
    }


    @Override
    int SetFontTextAngle(int fontId, int angle) {
        int newId;

        // For a picture entry the angle is set in place and the picture size is recomputed for
        // screen and printer. The id stays the same.
        if (True(e.TerFont[fontId].style & 0x80)) {
            e.TerFont[fontId].TextAngle = angle;
            SetPictSize(fontId, TwipsToScrY(e.TerFont[fontId].PictHeight),
                    TwipsToScrX(e.TerFont[fontId].PictWidth), true);
            XlateSizeForPrt(fontId);
            return fontId;
        }

        // A negative result means no font could be made. The old id is returned so the caller
        // still holds a valid one.
        if ((newId = GetNewFont(e.TerGr, fontId, e.TerFont[fontId].TypeFace,
                e.TerFont[fontId].TwipsSize, e.TerFont[fontId].style,
                e.TerFont[fontId].TextColor, e.TerFont[fontId].TextBkColor,
                e.TerFont[fontId].UlineColor, e.TerFont[fontId].FieldId,
                e.TerFont[fontId].AuxId, e.TerFont[fontId].Aux1Id,
                e.TerFont[fontId].CharStyId, e.TerFont[fontId].ParaStyId,
                e.TerFont[fontId].expand, e.TerFont[fontId].TempStyle,
                e.TerFont[fontId].lang, e.TerFont[fontId].FieldCode,
                e.TerFont[fontId].offset, e.TerFont[fontId].CharSet,
                e.TerFont[fontId].flags, angle)) < 0) {
            return fontId;
        }

        return newId;
    }


    @Override
    int SetScapFont(int fontId, boolean scap) {
        int newFlags;

        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        int flags = e.TerFont[fontId].flags;

        if (scap) {
            newFlags = flags | 0x200;
        } else {
            newFlags = ResetUintFlag(flags, 0x200);
        }

        return GetNewFont(e.TerGr, fontId, e.TerFont[fontId].TypeFace,
                e.TerFont[fontId].TwipsSize, e.TerFont[fontId].style,
                e.TerFont[fontId].TextColor, e.TerFont[fontId].TextBkColor,
                e.TerFont[fontId].UlineColor, e.TerFont[fontId].FieldId,
                e.TerFont[fontId].AuxId, e.TerFont[fontId].Aux1Id,
                e.TerFont[fontId].CharStyId, e.TerFont[fontId].ParaStyId,
                e.TerFont[fontId].expand, e.TerFont[fontId].TempStyle,
                e.TerFont[fontId].lang, e.TerFont[fontId].FieldCode,
                e.TerFont[fontId].offset, e.TerFont[fontId].CharSet,
                newFlags, e.TerFont[fontId].TextAngle);

    }


    @Override
    int SetFontTypeFace(int fontId, String typeFace, int charSet, int lang) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.TypeFace = typeFace;
        font1.CharSet = charSet;
        font1.lang = lang;

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    @Override
    int SetFontCharSet(int fontId, int charSet, int lang) {

        // Bit 0x100000 of TerOpFlags2 is set only for the GetNewFont2 call and restored to its
        // earlier value afterwards.
        int savedFlags2 = e.TerOpFlags2;

        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font = e.TerFont[fontId].ShallowCopy();
        font.CharSet = charSet;

        // A lang of -1 keeps the font's current language.
        if (lang != -1) {
            font.lang = lang;
        }

        e.TerOpFlags2 |= 0x100000;

        int resultFontId = GetNewFont2(e.TerGr, fontId, font);

        e.TerOpFlags2 = savedFlags2;
        return resultFontId;
    }


    @Override
    int SetFontUcBase(int fontId, char ucBase) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.UcBase = ucBase;
        // A nonzero ucBase also resets the char set to 0.
        if (ucBase > 0) {
            font1.CharSet = 0;
        }

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    @Override
    int SetFontWlineColor(int fontId, Color wlineColor) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.WlineColor = wlineColor;

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    /**
     * Set the font's character id.
     */
    int SetFontCharId(int fontId, int charId) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        CTc.ClsFont font1 = e.TerFont[fontId].ShallowCopy();
        font1.CharId = charId;

        return GetNewFont2(e.TerGr, fontId, font1);
    }


    @Override
    boolean IsTextRangeHidden(int begRow, int endRow) {

        // Check if all text is hidden in the selected rows.
        for (int row = begRow; row <= endRow; row++) {
            int len = e.text[row].len;

            short[] cfmt = OpenCfmt(row);

            for (int cols = 0; cols < len; cols++) {
                short fontId = cfmt[cols];
                // The range counts as hidden only if every character's font has height 0 or less.
                // Empty rows, or begRow > endRow, give true.
                if (e.TerFont[fontId].height > 0) {
                    return (false); // some characters are visible
                }
            }
        }
        return (true); // the block is hidden
    }


    @Override
    boolean SetBufRtlch(int begRow, int begCol, int endRow, int endCol,
                        boolean flowParens) {
        int punctBegRow;
        int punctBegCol;
        int row;
        int col;
        int cols;
        int flow;
        int punctBegFlow = 0;
        int punctPrevFlow = 0;
        int prevFlow;
        int stopCol;
        short fontId = 0;
        short[] cfmt;
        char[] line;
        char c;

        flow = 0;
        boolean docflowRtlch = false;

        punctBegRow = -1; // means no punctuation so far.
        punctBegCol = 0;

        // When not at the document start, the starting flow is taken from the font at the start
        // position. At the start, flowParens selects right-to-left (2); otherwise 0, which no
        // strong class produces.
        if (begRow > 0 || begCol > 0) {
            fontId = (short) GetCurCfmt(begRow, begCol);
            prevFlow = e.TerFont[fontId].flow;
        } else {
            prevFlow = (flowParens) ? 2 : 0;
        }

        // Loop through rows.
        for (row = begRow; row <= endRow; row++) {
            cols = (row == begRow) ? begCol : 0;
            stopCol = (row == endRow) ? endCol : e.text[row].len;
            // Recomputed per row, so bracket handling follows each paragraph's own direction.
            docflowRtlch = (e.PfmtId[e.text[row].pfmt].flow == 2)
                    || e.DocTextFlow == 2;

            // Loop through columns.
            cfmt = OpenCfmt(row);
            line = e.text[row].txt;
            for (col = cols; col < stopCol; col++) {
                c = line[col];
                fontId = cfmt[col];
                boolean punctFlag = false;

                // Direction is classified as 2 (right-to-left) or 1 (left-to-right). Brackets get
                // 2 only when flowParens is set and the paragraph is right-to-left. Other
                // characters take prevFlow without being tracked as neutral.
                if (IsRtlChar(c))  // is arabic, arabic num or right mark.
                {
                    flow = 2;
                } else if ("{}[]()".indexOf(c) >= 0) {
                    if (flowParens && docflowRtlch) {
                        flow = 2;
                    } else {
                        flow = 1;
                    }
                } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                        || (c >= '0' && c <= '9')) {
                    flow = 1;
                } else if (c == ' ' || IsPunct(c, fontId))
                {
                    // Spaces and punctuation are neutral: they inherit the previous flow and open
                    // a neutral run, so SetPunctFlow can re-resolve them once the next strong
                    // character shows the flow after them.
                    flow = prevFlow;     // neutral
                    punctFlag = true;
                    // Remember where the run of neutral characters begins.
                    if (punctBegRow < 0) {
                        punctBegRow = row;
                        punctBegCol = col;
                        punctBegFlow = flow;
                        punctPrevFlow = prevFlow;
                    }
                } else {
                    flow = prevFlow;
                }

                // Set font flow if need be.
                if (flow == 2
                        && (!e.TerFont[fontId].rtlch || e.TerFont[fontId].flow != 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, true);
                } else if (flow != 2
                        && (e.TerFont[fontId].rtlch || e.TerFont[fontId].flow == 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, false);
                }

                // A strong character ends a pending neutral run. The run is resolved only if the
                // new flow differs from the one before the run. The run covers the run start up
                // to, but not including, this column. The marker is reset either way.
                if (!punctFlag && punctBegRow >= 0) {
                    // punctBegFlow = prevFlow = (arabic) or (english)
                    // flow = (new arabic) or (new english) or (digit)
                    if (punctPrevFlow != flow) {
                        SetPunctFlow(punctBegRow, punctBegCol, row, col,
                                docflowRtlch, flow, punctPrevFlow, punctBegFlow);
                    }
                    punctBegRow = -1;
                }
                prevFlow = flow;
            }
        } // rows

        // A neutral run is still open at endCol, so its following flow comes from the character at
        // endCol, or else from the first character of the next line. A paragraph or cell marker
        // there counts as the paragraph direction. Otherwise the flow at the run start is kept.
        if (punctBegRow >= 0) {
            int punctFlow = punctBegFlow; // assume same as previous sentence

            cfmt = OpenCfmt(endRow);
            line = e.text[endRow].txt;

            if (endCol < e.text[endRow].len) {
                fontId = cfmt[endCol];
                if (line[endCol] == e.ParaChar || line[endCol] == e.CellChar) {
                    punctFlow = (docflowRtlch) ? 2 : 1;
                } else {
                    punctFlow = (e.TerFont[fontId].rtlch) ? 2 : 1;
                }
            } else if (endRow + 1 < e.TotalLines && e.text[endRow + 1].len > 0) {
                fontId = OpenCfmt(endRow + 1)[0];
                punctFlow = (e.TerFont[fontId].rtlch) ? 2 : 1;
            }
            if (punctPrevFlow != punctFlow) {
                SetPunctFlow(punctBegRow, punctBegCol, endRow, endCol, docflowRtlch,
                        punctFlow, punctPrevFlow, punctBegFlow);
            }
        }
        return true;
    }


    /**
     * Set font flow (direction) of existing characters.
     */
    boolean SetPunctFlow(int begRow, int begCol, int endRow, int endCol,
                         boolean docflowRtlch, int curFlow, int prevFlow, int lastFlow) {

        // Neutral characters between opposite flows take the paragraph direction.
        if (docflowRtlch) {
            // Neutrals between opposite flows take the paragraph direction. Example: in "abc, "
            // followed by Arabic, prevFlow 1 and curFlow 2 give 1 in a left-to-right paragraph,
            // which equals lastFlow, so nothing changes. In a right-to-left paragraph the comma
            // and space become 2.
            if (curFlow == 1 && prevFlow == 2)
            {
                curFlow = 2;
            } else if (curFlow == 2 && prevFlow == 1) {
                curFlow = 2;
            }
        } else
        {
            if (curFlow == 1 && prevFlow == 2) {
                curFlow = 1;
            } else if (curFlow == 2 && prevFlow == 1) {
                curFlow = 1;
            }
        }

        // lastFlow is the flow the neutrals already received while scanning, so the cfmt array is
        // rewritten only when the resolved flow differs.
        if (curFlow == lastFlow) {
            return true;
        }

        // Loop through the punctuation rows and columns.
        for (int row = begRow; row <= endRow; row++) {
            int fmtStart = (row == begRow) ? begCol : 0;
            int fmtStop = (row == endRow) ? endCol : e.text[row].len;
            short[] cfmt = OpenCfmt(row);
            char[] line = e.text[row].txt;

            // Loop through the columns of one row.
            for (int col = fmtStart; col < fmtStop; col++) {
                char c = line[col];
                short fontId = cfmt[col];

                // Set font flow if need be.
                if (curFlow == 2
                        && (!e.TerFont[fontId].rtlch || e.TerFont[fontId].flow != 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, true);
                } else if (curFlow != 2
                        && (e.TerFont[fontId].rtlch || e.TerFont[fontId].flow == 2)) {
                    cfmt[col] = (short) SetCharFontFlow(fontId, c, false);
                }
            }  // cols
        } // rows

        return true;
    }


    /**
     * Set font flow (direction) of one character. Return new current font id.
     */
    int SetCharFontFlow(int oldFontId, char c, boolean rtlch) {
        int newfont = 0;

        // Setting right-to-left also sets the char set: 178 for Arabic characters, 177 for others.
        // Clearing it resets only those two char sets to 0 and leaves any other char set alone.
        if (rtlch) {
            newfont = SetFontRtlch(oldFontId, true);
            int charSet;
            if (IsArabicChar(c)) {
                charSet = 178;
            } else {
                charSet = 177;
            }

            if (e.TerFont[newfont].CharSet != charSet) {
                newfont = (short) SetFontCharSet(newfont, charSet, e.TerFont[newfont].lang);
            }
        } else {
            newfont = (short) SetFontRtlch(oldFontId, false);
            if (e.TerFont[newfont].CharSet == 178 ||
                    e.TerFont[newfont].CharSet == 177) {
                newfont = (short) SetFontCharSet(newfont, 0, e.TerFont[newfont].lang);
            }
        }

        return newfont;
    }


    @Override
    boolean SetLineRtlch(int row) {
        int len, col;
        short fontId = 0, prevFontId = 0;
        short[] cfmt;
        char c;
        char[] line;
        boolean flowConv;  // flow converted

        len = e.text[row].len;

        cfmt = OpenCfmt(row);
        line = e.text[row].txt;

        for (col = 0; col < len; col++) {
            c = line[col];
            fontId = cfmt[col];
            if (col > 0) {
                prevFontId = cfmt[col - 1];
            }

            flowConv = false;
            // After a character whose font is rtlch or rtl, spaces, tabs, listed punctuation and
            // ASCII digits are made right-to-left too. prevFontId is read after cfmt[col - 1] may
            // already have been updated, so the conversion chains: in Arabic, space, "12", the
            // space, the 1 and the 2 all become right-to-left.
            if (col > 0 && (e.TerFont[prevFontId].rtlch || e.TerFont[prevFontId].rtl)) {
                flowConv = (c == ' ' || c == '\t' || c == ','
                        || c == '\'' || c == '('
                        || c == ')' || c == '['
                        || c == ']' || c == '{'
                        || c == '}');
                if (!flowConv) {
                    flowConv = (c == ';' || c == ':');
                }
                if (!flowConv && (c >= '0' && c <= '9')) {
                    flowConv = true;     // arabic then numbers
                }
            }

            // Characters up to 255 are only changed through flowConv. Converted neutrals get rtlch
            // but keep their char set. This method only sets rtlch and never clears it.
            if (c > 255 || flowConv) {
                boolean rtlch = (flowConv || IsRtlChar(c));
                if (rtlch) {
                    if (!e.TerFont[fontId].rtlch) {
                        fontId = (short) SetFontRtlch(fontId, true);
                        cfmt[col] = fontId;
                    }

                    if (!flowConv) {

                        int charSet;
                        if (IsArabicChar(c)) {
                            charSet = 178;
                        } else {
                            charSet = 177;
                        }

                        if (e.TerFont[fontId].CharSet != charSet) {
                            fontId = (short) SetFontCharSet(fontId, charSet, e.TerFont[fontId].lang);
                            cfmt[col] = fontId;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Set font flow (direction) for one font.
     */
    @Override
    int SetFontRtlch(int fontId, boolean rtlch) {
        if (True(e.TerFont[fontId].style & 0x80)) {
            return fontId;
        }

        // These checks return early only when both rtlch and flow already match. A font with rtlch
        // false and flow 0 still gets a new entry with flow 1.
        if (rtlch && e.TerFont[fontId].rtlch == rtlch
                && e.TerFont[fontId].flow == 2) {
            return fontId;
        }

        if (!rtlch && e.TerFont[fontId].rtlch == rtlch
                && e.TerFont[fontId].flow == 1) {
            return fontId;
        }

        CTc.ClsFont font = e.TerFont[fontId].ShallowCopy();
        font.rtlch = rtlch;

        if (rtlch) {
            font.flow = 2;
        } else {
            font.flow = 1;
        }

        int newid = GetNewFont2(e.TerGr, fontId, font);
        // When a different entry is returned, its rtlch is forced to the requested value, so
        // callers testing rtlch on the result see it.
        if (newid != fontId) {
            e.TerFont[newid].rtlch = rtlch;
        }

        return newid;
    }


    /**
     * Apply the current input language to a font.
     */
    @Override
    int SetCurLangFont(int fontId) {
        return (SetCurLangFont2(fontId, null));
    }


    /**
     * Apply the character set, language and flow of the given locale
     * (or of the current input locale) to a font.
     */
    @Override
    int SetCurLangFont2(int fontId, Locale newLocale) {
        InputContext ic;
        Locale curInpLocale;
        String str;
        String symbol = ",symbol,wingdings," +
                "wingdings,wingdings2,wingdings3,webdings,";
        int flow = 0;

        // Get the Input Locale.

        if (newLocale == null) {
            // With no locale given and no input context, the font is returned unchanged.
            ic = e.getInputContext();
            if (ic == null) {
                return (fontId);
            }
            curInpLocale = ic.getLocale();
        } else {
            curInpLocale = newLocale;
        }

        // ReqLang and ReqCharSet are recomputed only when the input locale changes.
        if (!curInpLocale.equals(e.CurInpLocale)) {
            SetCurLang(curInpLocale);
        }

        // Set the font's char set and language id.
        if (e.TerFont[fontId].CharSet == 2) {
            return (fontId);
        }

        str = e.TerFont[fontId].TypeFace.toLowerCase();
        str = ("," + str + ",");

        // In this case ReqCharSet becomes 1, so the font keeps char set 1 instead of being
        // switched to 0. The change stays in e.ReqCharSet for later calls.
        if (e.DefLang == 1033
                && e.ReqLang == 1033
                && e.ReqCharSet == 0
                && e.TerFont[fontId].CharSet == 1
                && (e.TerFont[fontId].lang == 0 || e.TerFont[fontId].lang == 1033)) {
            e.ReqCharSet = e.TerFont[fontId].CharSet;
        }

        // With char set 177, holding Shift keeps left-to-right input. e.KeyEv must be non-null on
        // this path.
        if (e.ReqCharSet == 177) {
            if (!e.KeyEv.isShiftDown()) {
                flow = 2;
            }
        } else if (e.ReqCharSet == 178) {
            flow = 2;
        } else {
            flow = 0;
        }

        // Return if nothing needs to be done.
        if (e.TerFont[fontId].CharSet == e.ReqCharSet
                && e.TerFont[fontId].lang == e.ReqLang
                && flow == e.TerFont[fontId].flow) {
            return (fontId);
        }

        CTc.ClsFont font = e.TerFont[fontId].ShallowCopy();
        font.CharSet = e.ReqCharSet;
        font.lang = e.ReqLang;
        font.flow = flow;

        return GetNewFont2(e.TerGr, fontId, font);

    }


    /**
     * Set the current language value from the input language.
     */
    @Override
    boolean SetCurLang(Locale curInpLocale) {
        // This overwrites ReqCharSet, discarding the override made in SetCurLangFont2.
        e.CurInpLocale = curInpLocale;

        // Set the required char set and language id.
        e.ReqLang = LocaleToLcid(curInpLocale);
        e.ReqCharSet = LocaleToCharSet(curInpLocale);

        return true;
    }


    //=========================================================================
    //                              SET FONTS
    //=========================================================================


    @Override
    boolean CharFmt(int cmd, int btor, int lang, String typeFace, boolean paint) {
        short newfont;
        short fontId;

        e.TerArg.modified++;

        //----------------------------
        // apply to block of characters
        //----------------------------

        if (e.HilightType == 1) {
            CharFmtLine(cmd, btor, lang, typeFace, paint);
            return (true);
        } else if (e.HilightType == 2) {
            CharFmtChr(cmd, btor, lang, typeFace, paint);
            return (true);
        }

        //------------------------------
        // apply to last char of a field line
        //------------------------------

        if (False(e.TerOpFlags3 & 0x400)
                && True(e.text[e.CurLine].flags & 1)
                && e.CurCol + 1 == e.text[e.CurLine].len) {

            fontId = (short) GetCurCfmt(e.CurLine, e.CurCol);
            newfont = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                    e.CurLine, e.CurCol);

            if (e.TerFont[fontId].FieldId == e.TerFont[newfont].FieldId
                    && False(e.TerFont[newfont].style & 0x80)) {
                OpenCfmt(e.CurLine)[e.CurCol] = (short) newfont;
            }
        }


        //------------------------------
        // apply to input text.
        //------------------------------

        fontId = (short) GetEffectiveCfmt();
        newfont = GetNewFontId(cmd, fontId, btor, lang, typeFace, e.CurLine, e.CurCol);

        // Only the font for text typed next changes; existing characters at the cursor keep
        // theirs.
        e.InputFontId = newfont;

        return (true);
    }


    @Override
    boolean CharFmtLine(int cmd, int btor, int lang, String typeFace, boolean paint) {
        short fontId;

        if (!NormalizeBlock()) {
            return (true);
        }

        if (True(e.TerFlags2 & 0x4000)) {
            if (BlockHasProtectOn(true, true)) {
                return (true);
            }
        }

        // Undo is saved before any change and covers whole rows for a line selection.
        SaveUndo(e.HilightBegRow, 0, e.HilightEndRow,
                e.text[e.HilightEndRow].len - 1, 'F');

        for (int row = e.HilightBegRow; row <= e.HilightEndRow; row++) {
            // A row without a cfmt array uses one UniFmt id for all its characters.
            if (e.text[row].fmt == null) {
                e.text[row].UniFmt = GetNewFontId(cmd, e.text[row].UniFmt, btor,
                        lang, typeFace, row, 0);
            } else {
                short[] cfmt = OpenCfmt(row);
                for (int col = 0; col < e.text[row].len; col++) {
                    fontId = cfmt[col];

                    cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                            row, col);
                }
                CloseCfmt(row);
            }
        }

        if (True(e.TerOpFlags & 0x2000)) {
            e.HilightType = 0;
        }

        if (paint) {
            PaintTer();
        }

        // Repagination is moved back to the first changed row. A negative value means none is
        // pending yet.
        if (e.RepageBeginLine < 0 || (e.RepageBeginLine > e.HilightBegRow
                && e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)) {
            e.RepageBeginLine = e.HilightBegRow;
        }

        return (true);
    }


    @Override
    boolean CharFmtChr(int cmd, int btor, int lang, String typeFace, boolean paint) {
        short fontId;
        int col;

        if (!NormalizeBlock()) {
            return (true);
        }

        if (True(e.TerFlags2 & 0x4000)) {
            if (BlockHasProtectOn(true, true)) {
                return (true);
            }
        }
        // HilightEndCol is exclusive, so undo ends at the column before it.
        SaveUndo(e.HilightBegRow, e.HilightBegCol, e.HilightEndRow,
                e.HilightEndCol - 1, 'F');

        // Case - Selection on same line.
        if (e.HilightBegRow == e.HilightEndRow) {
            short[] cfmt = OpenCfmt(e.HilightBegRow);
            for (col = e.HilightBegCol; col < e.HilightEndCol
                    && col < e.text[e.HilightBegRow].len; col++) {
                fontId = cfmt[col];
                cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                        e.HilightBegRow, col);
            }
            CloseCfmt(e.HilightBegRow);
        } else {
            // Case - Starting line.
            short[] cfmt = OpenCfmt(e.HilightBegRow);
            for (col = e.HilightBegCol; col < e.text[e.HilightBegRow].len; col++) {
                fontId = cfmt[col];
                cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                        e.HilightBegRow, col);
            }
            CloseCfmt(e.HilightBegRow);

            // Case - Ending line.
            cfmt = OpenCfmt(e.HilightEndRow);
            for (col = 0; col < e.HilightEndCol
                    && col < e.text[e.HilightEndRow].len; col++) {
                fontId = cfmt[col];
                cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace,
                        e.HilightEndRow, col);
            }
            CloseCfmt(e.HilightEndRow);

            // Inside lines begin row plus 1 to end row minus 1.
            int firstRow = e.HilightBegRow + 1;
            int lastRow = e.HilightEndRow - 1;
            for (int row = firstRow; row <= lastRow; row++) {
                // Note: It's ok to loop by col on empty lines.

                if (LineSelected(row)) {
                    if (e.text[row].fmt == null) {
                        e.text[row].UniFmt = GetNewFontId(cmd, e.text[row].UniFmt, btor, lang, typeFace, row, col);
                    }
                    else {
                        cfmt = OpenCfmt(row);
                        for (col = 0; col < e.text[row].len; col++) {
                            fontId = cfmt[col];
                            cfmt[col] = GetNewFontId(cmd, fontId, btor, lang, typeFace, row, col);
                        }
                        CloseCfmt(row);
                    }
                }
            }
        }

        if (True(e.TerOpFlags & 0x2000)) {
            e.HilightType = 0;
        }

        if (paint) {
            PaintTer();
        }

        if (e.RepageBeginLine < 0 || (e.RepageBeginLine > e.HilightBegRow
                && e.HilightBegRow >= 0 && e.HilightBegRow < e.TotalLines)) {
            e.RepageBeginLine = e.HilightBegRow;
        }

        return (true);
    }


    @Override
    boolean TerColors(boolean foreground) {
        Color color;
        short fontId;

        if (e.text[e.CurLine].fmt == null) {
            fontId = e.text[e.CurLine].UniFmt;
        } else {
            short[] cfmt = e.text[e.CurLine].fmt;

            // A cursor past the end of the line uses font 0.
            if (e.CurCol < e.text[e.CurLine].len) {
                fontId = cfmt[e.CurCol];
            } else {
                fontId = 0;
            }

            // for a picture use the colors of font 0
            if (True(e.TerFont[fontId].style & 0x80)) {
                fontId = 0;
            }
        }

        // Set default color if style id.
        if (e.CurSID >= 0) {
            if (foreground) {
                color = e.StyleId[e.CurSID].TextColor;
            } else {
                color = e.StyleId[e.CurSID].TextBkColor;
            }
        } else if (foreground) {
            color = e.TerFont[fontId].TextColor;
        } else {
            color = e.TerFont[fontId].TextBkColor;
        }

        // The auto color is shown as black in the chooser.
        if (IsSameColor(color, CLR_AUTO)) {
            color = CLR_BLACK;
        }

        Color newColor;

        newColor = JColorChooser.showDialog(e, (foreground) ? "Text Color Selection" :
                "Text Background Color Selection", color);

        // When the chosen color equals the starting one, nothing is applied and false is returned.
        if (IsSameColor(color, newColor)) {
            return (false);
        }

        if (foreground) {
            return (SetTerColor(newColor, true));
        } else {
            return (SetTerBkColor(newColor, true));
        }
    }


    public boolean SetTerColor(String color, boolean repaint) {
        return SetTerColor(StringToColor(color), repaint);
    }

}
