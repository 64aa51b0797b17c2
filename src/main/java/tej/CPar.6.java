package tej;

class CPar extends COp {

    /**
     * Applies the character attributes of the new style ptsi to Font, using the previous style tsi
     * to tell style-given values from local ones. Font is changed in place, and the method always
     * returns true.
     */
    boolean SetCharStyleId2(CTc.ClsFont Font, CTc.ClsStyleId tsi, CTc.ClsStyleId ptsi, boolean Force, boolean PreserveDefAutoColor) {
        boolean IsDefTSid = strcmpi(ptsi.name, "Default Paragraph Font") == 0;
        boolean InCharEdit = (e.CurSID >= 0) && (e.EditingParaStyle && !e.CreatingParaStyle);
        // the default paragraph font always forces the update
        if (IsDefTSid) Force = true;
        // This flag makes every style application a full overwrite.
        if (True(e.TerFlags9 & 0x400000)) Force = true;

        if (Force || True(ptsi.CharMask & 0x1c01)) {
            if (ptsi.TypeFace.length() > 0) {
                // While a character style is being edited, the typeface is replaced only if the
                // old style set a typeface and the font still carries it. A face the user chose by
                // hand survives.
                if (!(InCharEdit && (!True(tsi.CharMask & 0x1c01) || (strcmpi(Font.TypeFace, tsi.TypeFace) != 0)))) {
                    Font.TypeFace = ptsi.TypeFace;
                    if (Font.CharSet == 2) Font.CharSet = 1;
                }
            } else {
                if (strcmpi(ptsi.name, "Default Paragraph Font") == 0) {
                    Font.TypeFace = e.TerArg.FontTypeFace;
                    Font.CharSet = e.TerFont[0].CharSet;
                }
            }
        }
        if (Force || True(ptsi.CharMask & 2)) {
            if (ptsi.TwipsSize > 0) {
                boolean PerformChange = true;
                // With a current style id, the size changes only if the font still has the old
                // style's size, or font 0's size when the old style set none.
                if (e.CurSID >= 0) {
                    if (True(tsi.CharMask & 2)) PerformChange = Font.TwipsSize == tsi.TwipsSize;
                    else PerformChange = Font.TwipsSize == e.TerFont[0].TwipsSize;
                }
                if (PerformChange) {
                    Font.TwipsSize = ptsi.TwipsSize;
                }
            } else {
                if (strcmpi(ptsi.name, "Default Paragraph Font") == 0) {
                    // Point size to twips: 12 pt becomes 240.
                    Font.TwipsSize = e.TerArg.PointSize * 20;
                }
            }
        }
        // Remember bit 0x200 now, because the resets below can clear it (the mask 721791 includes
        // 0x200). It is put back afterwards when TerFlags9 has 0x80000.
        boolean StyleWordWrap = (Font.style & 0x200) != 0;
        if (Force) {
            Font.style = ResetUintFlag(Font.style, tsi.style);
            Font.style = ResetUintFlag(Font.style, 721791);
            Font.style = Font.style | ptsi.style;
        } else {
            // Without Force, only bits the old style set are cleared and only bits the new style's
            // StyleMask allows are set. Other bits on the font stay.
            int Mask = 721791;
            int Def = tsi.style & Mask;
            int Par = (ptsi.style & Mask) & ptsi.StyleMask;

            Font.style = ResetUintFlag(Font.style, Def);
            Font.style = Font.style | Par;
        }
        if (StyleWordWrap && True(e.TerFlags9 & 0x80000)) Font.style = Font.style | 0x200;
        if (Force) {
            Font.TextColor = ptsi.TextColor;
            Font.TextBkColor = ptsi.TextBkColor;
            Font.UlineColor = ptsi.UlineColor;
            Font.expand = ptsi.expand;
            Font.ScaleX = ptsi.CharScaleX;
            Font.offset = ptsi.offset;
        } else {
            if (True(ptsi.CharMask & 8)) {
                // Text color follows the new style in three cases: the font still shows the old
                // style's color, the old style set no color and the font is auto or black, or
                // PreserveDefAutoColor is set and the font is auto or black.
                boolean PerformChange = True(tsi.CharMask & 8) && IsSameColor(tsi.TextColor, Font.TextColor);
                if (!PerformChange && False(tsi.CharMask & 8) && (IsSameColor(Font.TextColor, CLR_AUTO) || IsSameColor(Font.TextColor, CLR_BLACK))) {
                    PerformChange = true;
                }
                if (!PerformChange && PreserveDefAutoColor && (IsSameColor(Font.TextColor, CLR_AUTO) || IsSameColor(Font.TextColor, CLR_BLACK))) {
                    PerformChange = true;
                }
                if (PerformChange) {
                    Font.TextColor = ptsi.TextColor;
                }
            }
            if (True(ptsi.CharMask & 0x10)) {
                Font.TextBkColor = ptsi.TextBkColor;
            }
            if (True(ptsi.CharMask & 0x80)) {
                Font.UlineColor = ptsi.UlineColor;
            }
            if (True(ptsi.CharMask & 4)) {
                Font.expand = ptsi.expand;
            }
            if (True(ptsi.CharMask & 0x200)) {
                Font.ScaleX = ptsi.CharScaleX;
            }
            if (True(ptsi.CharMask & 0x20)) {
                Font.offset = ptsi.offset;
            }
        }
        // Null colors are filled in here so callers always get a concrete value.
        if (Font.TextColor == null) Font.TextColor = CLR_AUTO;
        if (Font.TextBkColor == null) Font.TextBkColor = CLR_WHITE;

        return true;

    }

    /**
     * Moves Pfmt from style tsi to style ptsi in two passes. The first pass finds changed groups
     * and reverts groups only the old style defined. The second pass writes the changed groups, or
     * every group when Force is on. Always returns true.
     */
    @Override
    boolean SetParaStyleId(CTc.ClsPfmt Pfmt, CTc.ClsStyleId tsi, CTc.ClsStyleId ptsi, boolean Force) {
        // A group is marked changed only when the new style defines it and its values differ from
        // the previous style's. If both styles agree, any value the paragraph set locally is kept
        // unless Force is on.
        int ChangedMask = 0;
        int Mask;
        if (True(e.TerFlags9 & 0x400000)) Force = true;

        // collect the groups whose values differ between the two styles
        if (True(ptsi.ParaMask & (0xc2000))) {
            if (tsi.LeftIndentTwips != ptsi.LeftIndentTwips) {
                ChangedMask |= (0xc2000);
            }
            if (tsi.RightIndentTwips != ptsi.RightIndentTwips) {
                ChangedMask |= (0xc2000);
            }
            if (tsi.FirstIndentTwips != ptsi.FirstIndentTwips) {
                ChangedMask |= (0xc2000);
            }
        } else {
            // The new style leaves this group undefined but the previous style defined it, so the
            // paragraph falls back to the default format in PfmtId[0].
            if (True(tsi.ParaMask & (0xc2000))) {
                Pfmt.LeftIndentTwips = e.PfmtId[0].LeftIndentTwips;
                Pfmt.LeftIndent = e.PfmtId[0].LeftIndent;
                Pfmt.RightIndentTwips = e.PfmtId[0].RightIndentTwips;
                Pfmt.RightIndent = e.PfmtId[0].RightIndent;
                Pfmt.FirstIndentTwips = e.PfmtId[0].FirstIndentTwips;
                Pfmt.FirstIndent = e.PfmtId[0].FirstIndent;
            }
        }
        if (True(ptsi.ParaMask & (0x1000))) {
            if (tsi.SpaceBefore != ptsi.SpaceBefore) {
                ChangedMask |= (0x1000);
            }
            if (tsi.SpaceAfter != ptsi.SpaceAfter) {
                ChangedMask |= (0x1000);
            }
            if (tsi.SpaceBetween != ptsi.SpaceBetween) {
                ChangedMask |= (0x1000);
            }
            if (tsi.LineSpacing != ptsi.LineSpacing) {
                ChangedMask |= (0x1000);
            }
            if ((tsi.ParaFlags & 4) != (ptsi.ParaFlags & 4)) {
                ChangedMask |= (0x1000);
            }
        } else {
            if (True(tsi.ParaMask & (0x1000))) {
                Pfmt.SpaceBefore = e.PfmtId[0].SpaceBefore;
                Pfmt.SpaceAfter = e.PfmtId[0].SpaceAfter;
                Pfmt.SpaceBetween = e.PfmtId[0].SpaceBetween;
                Pfmt.LineSpacing = e.PfmtId[0].LineSpacing;
                Pfmt.flags = ResetUintFlag(Pfmt.flags, 4);
                Pfmt.flags |= (e.PfmtId[0].flags & 4);
            }
        }

        if (True(ptsi.ParaMask & (4))) {
            if (tsi.OutlineLevel != ptsi.OutlineLevel) ChangedMask |= (4);
        } else {
            if (True(tsi.ParaMask & (4))) Pfmt.OutlineLevel = e.PfmtId[0].OutlineLevel;
        }

        if (True(ptsi.ParaMask & (0x4003))) {
            if (tsi.BltId != ptsi.BltId) ChangedMask |= (0x4003);
            if ((tsi.ParaFlags & 8) != (ptsi.ParaFlags & 8)) ChangedMask |= (0x4003);
        } else {
            if (True(tsi.ParaMask & (0x4003))) Pfmt.BltId = e.PfmtId[0].BltId;
            // Flag 8 is cleared even when the previous style did not define the bullet group. It
            // comes back only from the default format, and only when that style's mask has 0x4001.
            Mask = 8;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x4001)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (8))) {
            if ((tsi.ParaFlags & (0x803)) != (ptsi.ParaFlags & (0x803))) ChangedMask |= (8);
        } else {
            if (True(tsi.ParaMask & (8))) {
                Pfmt.flags = ResetUintFlag(Pfmt.flags, 3075);
                Pfmt.flags |= (e.PfmtId[0].flags & (0xc03));
            }
        }
        if (True(ptsi.ParaMask & (0x20000))) {
            if ((tsi.ParaFlags & (0x100000)) != (ptsi.ParaFlags & (0x100000))) ChangedMask |= 0x20000;
        } else {
            Mask = 1048576;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x20000)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }

        if (True(ptsi.ParaMask & (0x10))) {
            if ((tsi.ParaFlags & 0x4000) != (ptsi.ParaFlags & 0x4000)) ChangedMask |= (0x10);
        } else {
            Mask = 16384;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x10)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x20))) {
            if ((tsi.ParaFlags & 0x8000) != (ptsi.ParaFlags & 0x8000)) ChangedMask |= (0x20);
        } else {
            Mask = 32768;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x20)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x40))) {
            if ((tsi.pflags & 0x20) != (ptsi.pflags & 0x20)) ChangedMask |= 0x40;
        } else {
            Mask = 32;
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(tsi.ParaMask & (0x40)) && True(e.PfmtId[0].pflags & Mask)) {
                Pfmt.pflags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x80))) {
            if ((tsi.pflags & 0x40) != (ptsi.pflags & 0x40)) ChangedMask |= (0x80);
        } else {
            Mask = 64;
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(tsi.ParaMask & (0x80)) && True(tsi.pflags & Mask)) {
                Pfmt.pflags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x100))) {
            if ((tsi.ParaFlags & (0x100f0)) != (ptsi.ParaFlags & (0x100f0))) ChangedMask |= (0x100);
        } else {
            Mask = 65776;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(tsi.ParaMask & (0x100)) && True(e.PfmtId[0].flags & Mask)) {
                Pfmt.flags |= Mask;
            }
        }
        if (True(ptsi.ParaMask & (0x200))) {
            if (tsi.shading != ptsi.shading) ChangedMask |= (0x200);
        } else {
            if (True(tsi.ParaMask & (0x200))) Pfmt.shading = e.PfmtId[0].shading;
        }
        if (True(ptsi.ParaMask & (0x400))) {
            if (tsi.ParaBkColor != ptsi.ParaBkColor) ChangedMask |= (0x400);
        } else {
            if (True(tsi.ParaMask & (0x400))) Pfmt.BkColor = e.PfmtId[0].BkColor;
        }
        if (True(ptsi.ParaMask & (0x8000))) {
            if (tsi.ParaBorderColor != ptsi.ParaBorderColor) ChangedMask |= (0x8000);
        } else {
            if (True(tsi.ParaMask & (0x8000))) Pfmt.BorderColor = e.PfmtId[0].BorderColor;
        }
        if (True(ptsi.ParaMask & (0x800))) {
            if (tsi.TabId != ptsi.TabId) ChangedMask |= (0x800);
        } else {
            if (True(tsi.ParaMask & (0x800))) Pfmt.TabId = e.PfmtId[0].TabId;
        }
        if (True(ptsi.ParaMask & (0x10000))) {
            if (tsi.ParaFlow != ptsi.ParaFlow) ChangedMask |= (0x10000);
        } else {
            if (True(tsi.ParaMask & (0x10000))) Pfmt.flow = e.PfmtId[0].flow;
        }

        // apply the changed groups, or all of them when forced
        if (Force || True(ChangedMask & (0xc2000))) {
            // Each indent is kept in twips and in screen units, and both must be written together
            // so they stay in sync.
            Pfmt.LeftIndentTwips = ptsi.LeftIndentTwips;
            Pfmt.LeftIndent = TwipsToScrX(ptsi.LeftIndentTwips);
            Pfmt.RightIndentTwips = ptsi.RightIndentTwips;
            Pfmt.RightIndent = TwipsToScrX(ptsi.RightIndentTwips);
            Pfmt.FirstIndentTwips = ptsi.FirstIndentTwips;
            Pfmt.FirstIndent = TwipsToScrX(ptsi.FirstIndentTwips);
        }
        Mask = 3075;
        if (Force || True(ChangedMask & (8))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= ptsi.ParaFlags & Mask;
        }
        Mask = 4;
        if (Force || True(ChangedMask & (0x1000))) {
            Pfmt.SpaceBefore = ptsi.SpaceBefore;
            Pfmt.SpaceAfter = ptsi.SpaceAfter;
            Pfmt.SpaceBetween = ptsi.SpaceBetween;
            Pfmt.LineSpacing = ptsi.LineSpacing;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= (ptsi.ParaFlags & Mask);
        }
        Mask = 1048576;
        if (Force || True(ChangedMask & (0x20000))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 16384;
        if (Force || True(ChangedMask & (0x10))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 32768;
        if (Force || True(ChangedMask & (0x20))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 32;
        if (Force || True(ChangedMask & (0x40))) {
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(ptsi.pflags & Mask)) Pfmt.pflags |= Mask;
        }
        Mask = 64;
        if (Force || True(ChangedMask & (0x80))) {
            Pfmt.pflags = ResetUintFlag(Pfmt.pflags, Mask);
            if (True(ptsi.pflags & Mask)) Pfmt.pflags |= Mask;
        }
        Mask = 8;
        if (Force || True(ChangedMask & (0x4001))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            if (True(ptsi.ParaFlags & Mask)) Pfmt.flags |= Mask;
        }
        Mask = 3075;
        if (True(ChangedMask & (8))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= (ptsi.ParaFlags & Mask);
        }
        Mask = 65776;
        // Bits 0x100f0 are copied only when this group changed. Force alone does not apply them.
        if (True(ChangedMask & (0x100))) {
            Pfmt.flags = ResetUintFlag(Pfmt.flags, Mask);
            Pfmt.flags |= (ptsi.ParaFlags & Mask);
        }

        if (Force || True(ChangedMask & (4))) {
            Pfmt.OutlineLevel = ptsi.OutlineLevel;
        }
        if (Force || True(ChangedMask & (0x200))) {
            Pfmt.shading = ptsi.shading;
        }
        if (Force || True(ChangedMask & (0x10000))) {
            Pfmt.flow = ptsi.ParaFlow;
        }

        if (Force || True(ChangedMask & (0x1000))) {
            Pfmt.SpaceBefore = ptsi.SpaceBefore;
            Pfmt.SpaceAfter = ptsi.SpaceAfter;
            Pfmt.SpaceBetween = ptsi.SpaceBetween;
            Pfmt.LineSpacing = ptsi.LineSpacing;
            Pfmt.flags = ResetUintFlag(Pfmt.flags, 4);
            Pfmt.flags |= (ptsi.ParaFlags & 4);
        }
        if (Force || True(ChangedMask & (0x400))) {
            Pfmt.BkColor = ptsi.ParaBkColor;
        }
        if (Force || True(ChangedMask & (0x8000))) {
            Pfmt.BorderColor = ptsi.ParaBorderColor;
        }
        if (Force || True(ChangedMask & (0x800))) {
            Pfmt.TabId = ptsi.TabId;
        }
        if (Force || True(ChangedMask & (0x4003))) {
            Pfmt.BltId = ptsi.BltId;
        }

        return true;
    }

    /**
     * Rebuilds every in-use font bound to character style StyId, skipping fonts with style bit
     * 0x80. Each font is rebuilt from document defaults, then its paragraph style, then the
     * character style.
     */
    @Override
    boolean ApplyCharStyles(int StyId) {
        for (int fi = 0; fi < e.TotalFonts; fi++) {
            if (False(e.TerFont[fi].InUse)) {
                continue;
            }
            if (True(e.TerFont[fi].style & 0x80)) {
                continue;
            }
            if (e.TerFont[fi].CharStyId != StyId) {
                continue;
            }

            CTc.ClsFont NewFont = e.TerFont[fi].ShallowCopy();
            int pi = NewFont.ParaStyId;
            // reset the attributes governed by the paragraph style before reapplying the styles
            if (True(e.StyleId[pi].CharMask & (0x1c01))) NewFont.TypeFace = e.TerArg.FontTypeFace;
            if (True(e.StyleId[pi].CharMask & (2))) NewFont.TwipsSize = e.TerArg.PointSize * 20;
            NewFont.style = ResetUintFlag(NewFont.style, e.StyleId[pi].StyleMask);
            if (True(e.StyleId[pi].CharMask & (8))) NewFont.TextColor = CLR_BLACK;
            if (True(e.StyleId[pi].CharMask & (0x10))) NewFont.TextBkColor = CLR_WHITE;
            if (True(e.StyleId[pi].CharMask & (0x80))) NewFont.UlineColor = CLR_BLACK;
            if (True(e.StyleId[pi].CharMask & (4))) NewFont.expand = 0;
            if (True(e.StyleId[pi].CharMask & (0x200))) NewFont.ScaleX = 0;
            if (True(e.StyleId[pi].CharMask & (0x20))) NewFont.offset = 0;

            // The paragraph style is applied forced only when StyId is 1. Any other id then gets
            // its character style overlaid, with auto or black text kept recolorable.
            SetCharStyleId(NewFont, e.StyleId[pi], e.StyleId[pi], (StyId == 1));
            if (StyId != 1) {
                SetCharStyleId2(NewFont, e.PrevStyleId, e.StyleId[StyId], false, true);
            }
            // The rebuilt entry replaces the old one at the same index, and the font is recreated
            // so it matches the new attributes.
            e.TerFont[fi] = NewFont;
            CreateOneFont(e.TerGr, fi, true);
        }
        return true;
    }

    @Override
    boolean SetNextStyle() {
        // Only for a line of length 1 with flag 1 set. On any other line nothing happens.
        if (e.text[e.CurLine].len == 1 && !False(e.text[e.CurLine].flags & 1)) {
            int j = e.text[e.CurLine].pfmt;
            int s = e.PfmtId[j].StyId;
            // A style whose next is itself or negative leaves the paragraph style unchanged.
            if (e.StyleId[s].next == s) return true;
            if (e.StyleId[s].next < 0) return true;
            TerSelectParaStyle(e.StyleId[s].next, true);
        }
        return true;
    }

    /**
     * Returns the font index to use after paragraph style StyId is applied to font fi. The result
     * is cast to short, so font indices must fit in that range.
     */
    @Override
    short ApplyParaStyleOnFont(int fi, int StyId) {

        if (True(e.TerFont[fi].style & 0x80)) {

            // Fonts with bit 0x80 are updated in place and keep their index.
            e.TerFont[fi].ParaStyId = StyId;
            return (short) fi;
        }
        // Fonts with bit 0x40 are returned untouched, and their ParaStyId is not updated.
        if (True(e.TerFont[fi].style & 0x40)) {

            return (short) fi;
        }

        CTc.ClsFont NewFont = e.TerFont[fi].ShallowCopy();
        // Character attributes are re-derived only outside RTF reading, for CharStyId 1, and when
        // TerFlags11 bit 1 is clear. In every other case only ParaStyId changes.
        if (!e.InRtfRead && (NewFont.CharStyId == 1) && !True(e.TerFlags11 & 1)) {
            boolean StyleWordWrap = (NewFont.style & 0x200) != 0;
            SetCharStyleId(NewFont, e.StyleId[NewFont.ParaStyId], e.StyleId[StyId], false);
            NewFont.ParaStyId = StyId;
            // SetCharStyleId may clear bit 0x200, so it is restored here under the same flag
            // SetCharStyleId2 uses.
            if (StyleWordWrap && True(e.TerFlags9 & 0x80000)) NewFont.style = NewFont.style | 0x200;
        } else {

            NewFont.ParaStyId = StyId;
        }
        int i = GetNewFont2(e.TerGr, fi, NewFont);
        // A negative result from GetNewFont2 falls back to the original index, so the font keeps
        // its old paragraph style.
        if (i >= 0) {
            return (short) i;
        }

        return (short) fi;
    }

}
