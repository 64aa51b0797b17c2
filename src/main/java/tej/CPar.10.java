package tej;

class CPar extends COp {
    public int TerCreateListBulletId2 (int lstOrin, int lvl, int bulletType)
    {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.WordWrap || lstOrin < 0 || lstOrin >= e.TotalListOr) return 0;
        int levelCount = e.ListOr [lstOrin].LevelCount;
        if (levelCount == 0)
        {
            int list = e.ListOr [lstOrin].ListIdx;
            levelCount = e.list [list].LevelCount;
        }
        if (lvl < 0 || lvl >= levelCount) return 0;
        CTc.ClsBlt bltOr;
        bltOr = e.TerBlt[0].copy();
        bltOr.IsBullet = false;
        bltOr.ls = lstOrin;
        bltOr.lvl = lvl;
        // symbol font characters of the predefined bullet types
        if (bulletType != -1)
        {
            if (bulletType ==  2) { bltOr.BulletChar =  '\u00A8'; bltOr.font = 1; }
            else if (bulletType == 3) { bltOr.BulletChar =  '\u00A7'; bltOr.font = 2; }
            else if (bulletType == 4) { bltOr.BulletChar =  'q'; bltOr.font = 2; }
            else if (bulletType == 5) { bltOr.BulletChar =  'v'; bltOr.font = 2; }
            else if (bulletType == 6) { bltOr.BulletChar =  '\u00D8'; bltOr.font = 2; }
            else if (bulletType == 7) { bltOr.BulletChar =  '\u00FC'; bltOr.font = 2; }
            else  { bltOr.BulletChar =  '\u00B7'; bltOr.font = 1; }
        }
        int bltIdOr = NewBltId (0, bltOr);
        return bltIdOr;
    }

    public boolean TerSetBulletId (int bltId, int paraId)
    {
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (paraId < 0 || paraId >= e.TotalPfmts) return false;
        if (bltId < 0 || bltId >= e.TotalBlts) return false;
        e.PfmtId [paraId].BltId = bltId;
        return true;
    }

    public boolean TerSetListBullet (boolean createNewList, int numType, int lvl, int start, String wPrefix, String wSuffix, boolean undo)
    {
        return TerSetListBullet2(createNewList,numType,lvl,start,wPrefix,wSuffix,"",undo);
    }

    public boolean TerSetListBullet2 (boolean createNewList, int numType, int lvl, int start, String wPrefix, String wSuffix, String wBullet, boolean undo)
    {
        int auxId = 0;
        int prevBlt = 0;   // bullet id shared by the selected paragraphs, 0 until created
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.WordWrap) return false;
        if (wPrefix == null) wPrefix="";
        if (wSuffix == null) wSuffix="";
        if (wBullet == null) wBullet="";

        if (lvl > 10) lvl = 10;
        GetParaRange();
        int firstLine = e.CrStartLine;
        int lastLine = e.CrEndLine;

        if (!e.EditingParaStyle) SaveUndo (firstLine, 0, lastLine, 0, 'P');
        for (int line = firstLine; line <= lastLine; line++)
        {
            if (!LineSelected(line)) continue;
            int flags;
            int LeftIndentTwips;
            int FirstIndentTwips;
            int bltId;
            if (e.EditingParaStyle)
            {
                flags = e.StyleId [e.CurSID].ParaFlags;
                LeftIndentTwips = e.StyleId [e.CurSID].LeftIndentTwips;
                FirstIndentTwips = e.StyleId [e.CurSID].FirstIndentTwips;
                bltId = e.StyleId [e.CurSID].BltId;
            }
            else
            {
                int paraId = e.text [line].pfmt;
                flags = e.PfmtId [paraId].flags;
                LeftIndentTwips = e.PfmtId [paraId].LeftIndentTwips;
                FirstIndentTwips = e.PfmtId [paraId].FirstIndentTwips;
                bltId = e.PfmtId [paraId].BltId;
                auxId = e.PfmtId [paraId].AuxId;
            }

            if (lvl < 0 && True(flags & 8)) lvl = e.TerBlt [bltId].lvl;
            if (lvl < 0) lvl = 0;
            if (createNewList)
            {
                flags |= 8;
                if (prevBlt==0)
                {
                    int listIdx = 0, listOrIdx = 0;
                    boolean levelFont = false;     // use the font stored in the list level
                    boolean undo1 = false;         // a new list override was taken
                    boolean customLevels = false;  // custom image levels were set up
                    if (e.TerBlt [bltId].ls > 0)
                    {
                        listOrIdx = e.TerBlt [bltId].ls;
                        listIdx = e.ListOr [listOrIdx].ListIdx;
                    }
                    if (!(e.TerBlt [bltId].ls != 0 &&
                          e.ListOr [listOrIdx].InUse &&
                          e.list [listIdx].LevelCount == 9))
                    {
                        listIdx = TerEditList(true, 0, false,
                            GetNewListName("List"), true, 0);
                        listOrIdx = TerEditListOr (true, 0, false,
                            listIdx, false, 0);
                        undo1 = true;
                    }

                    CTc.ClsListLevel[] TeList = null;
                    if (e.ListOr [listOrIdx].LevelCount > lvl)
                        TeList = e.ListOr [listOrIdx].level;
                    else if (e.list [listIdx].LevelCount > lvl)
                        TeList = e.list [listIdx].level;
                    if (TeList != null && TeList[lvl].NumType != numType) TeList = null;
                    if (TeList == null)
                    //look for an existing override of this list with the same number type
                    {
                        for (int o = 0; o < e.TotalListOr; o++)
                        if (e.ListOr[o].ListIdx == listIdx && e.ListOr[o].LevelCount > lvl &&
                            e.ListOr[o].level[lvl].NumType == numType)
                        {
                            listOrIdx = o; undo1 = true;
                            TeList = e.ListOr[listOrIdx].level;
                            break;
                        }

                    }
                    if (TeList == null)
                    {
                        listOrIdx = TerEditListOr(true, 0, false,
                            listIdx, true, 0);
                        undo1 = true;
                        if (numType == 23 && e.ListOr[listOrIdx].level != null)
                        {
                            CTc.ClsListLevel[] sLevel = e.ListOr[listOrIdx].level;
                            for (int i = 0; i < e.ListOr[listOrIdx].LevelCount; i++)
                            {
                                sLevel[lvl].NumType = numType;
                                sLevel[lvl].flags |= 0x11;
                                sLevel[lvl].CharMask |= 0x1c01;
                                customLevels = true;
                            }
                        }
                        if (e.ListOr[listOrIdx].LevelCount > lvl)
                            TeList = e.ListOr[listOrIdx].level;
                        else
                            TeList = null;
                    }
                    if (TeList == null) continue;

                    String bPrefix = "";
                    int bPrefixFont = 0;
                    boolean fixedSize = false, bPrefixFixedSize = false;
                    int font = 0;
                    for (int line2 = firstLine; line2 < e.TotalLines; line2++)
                    {
                        //take the font of the first paragraph line that has text
                        if (True(e.text [line2].flags & 1) && e.text [line2].len > 0)
                        {
                            font = GetCurCfmt (line2, e.text [line2].len - 1);
                            break;
                        }
                    }
                    if (e.InputFontId < 0) e.InputFontId = GetEffectiveCfmt();
                    if (e.InputFontId >= 0 && !IsSameColor(e.TerFont [e.InputFontId].TextColor, e.TerFont [font].TextColor))
                        font = GetNewColor ((short) font, ToColorRef(e.TerFont [e.InputFontId].TextColor), 0, "", e.CurLine, e.CurCol);

                    if (e.TerFont [font].FieldId == 14)
                    {
                        if (e.LinkStyle == (e.TerFont [font].style & e.LinkStyle))
                            font = SetFontStyle (font, e.LinkStyle, false);
                        if (IsSameColor(e.LinkColor, e.TerFont [font].TextColor))
                            font = GetNewColor ((short) font, ToColorRef(e.TerFont [0].TextColor), 0, "", e.CurLine, e.CurCol);
                    }
                    String bulletText;
                    if (wBullet.length() == 0)
                    {
                        if (numType == 23)
                        {
                            if (customLevels)
                            {
                                if (e.TotalCustBlts >= 2 && False(e.TerFlags11 & 0x80))
                                {
                                    bulletText = Character.toString((char) e.CustBlt[1].unicode);
                                    font = GetNewFont(e.TerGr, font, e.CustBlt[1].typeface,
                                            e.CustBlt[1].TwipsSize > 0 ? e.CustBlt[1].TwipsSize
                                            : e.TerFont[font].TwipsSize, 0, e.TerFont[font].TextColor,
                                            e.TerFont[font].TextBkColor, e.TerFont[font].UlineColor, 0, 0, 0, 1, 0, 0,
                                            0, 0, null, 0, e.CustBlt[1].CharSet, 0, e.TerFont[font].TextAngle);
                                    fixedSize = e.CustBlt[1].TwipsSize > 0 && !e.CustBlt[1].AutoSize;
                                    if (e.TotalCustBlts >= 3)
                                    {
                                        bPrefix = Character.toString((char) e.CustBlt[2].unicode);
                                        bPrefixFont = GetNewFont(e.TerGr, font, e.CustBlt[2].typeface,
                                                e.CustBlt[2].TwipsSize > 0 ? e.CustBlt[2].TwipsSize
                                                : e.TerFont[font].TwipsSize, 0, e.TerFont[font].TextColor,
                                                e.TerFont[font].TextBkColor, e.TerFont[font].UlineColor, 0, 0, 0, 1,
                                                0, 0, 0, 0, null, 0, e.CustBlt[2].CharSet, 0,
                                                e.TerFont[font].TextAngle);
                                        bPrefixFixedSize = e.CustBlt[2].TwipsSize > 0 && !e.CustBlt[2].AutoSize;
                                    }
                                }
                                else
                                {
                                    char[] cs = new char[1];
                                    cs[0] = '\uF0B7';
                                    bulletText = new String(cs);
                                    font = GetNewFont(e.TerGr, font, "Symbol", e.TerFont[font].TwipsSize, 0,
                                            e.TerFont[font].TextColor, e.TerFont[font].TextBkColor,
                                            e.TerFont[font].UlineColor, 0, 0, 0, 1, 0, 0, 0, 0, null, 0, 2, 0,
                                            e.TerFont[font].TextAngle);
                                }
                            }
                            else
                            {
                                bulletText = "";
                                font = TeList[lvl].FontId;
                                levelFont = true;
                            }
                        }
                        else { bulletText = wPrefix + "~" + Integer.valueOf(lvl+1).toString() + "~" + wSuffix; }
                    }
                    else
                    {
                        bulletText = wBullet;
                        if (numType == 23 && wBullet.length() == 1)
                        {
                            char c = wBullet.toCharArray()[0];
                            String bSymbol = "";
                            int charSet = 0;
                            if (c == '\uF0B7')
                            {
                                bSymbol = "Symbol";
                                charSet = 2;
                            }
                            else if (c == '\uF0A7' || c == '\uF0D8' || c == '\uF0FC' || c == '\uF076'
                                    || c >= '\uF000' && c <= '\uF0FF')
                            {
                                bSymbol = "Wingdings";
                                charSet = 2;
                            }
                            if (bSymbol != "")
                            {
                                font = GetNewFont(e.TerGr, font, bSymbol, e.TerFont[font].TwipsSize, 0,
                                        e.TerFont[font].TextColor, e.TerFont[font].TextBkColor,
                                        e.TerFont[font].UlineColor, 0, 0, 0, 1, 0, 0, 0, 0, null, 0, charSet, 0,
                                        e.TerFont[font].TextAngle);
                            }
                        }
                    }
                    boolean varLevel = e.ListOr[listOrIdx].LevelCount > lvl;
                    int fixedSymbol1 = varLevel ? e.ListOr[listOrIdx].level[lvl].flags : e.list[listIdx].level[lvl].flags;

                    if (undo1 && numType == 23)
                    {
                        //odd levels take the second custom bullet when there is one
                        int csLevelCount = varLevel ? e.ListOr[listOrIdx].LevelCount : e.list[listIdx].LevelCount;
                        for (int lvlS = 0; lvlS < csLevelCount; lvlS++)
                        {
                            if (lvlS % 2 != 0 && bPrefix.length() > 0)
                            {
                                EditListLevel(!varLevel,
                                    varLevel ? listOrIdx : listIdx, lvlS, start,
                                    numType, 0, bPrefix,
                                    levelFont ? -1 : bPrefixFont, fixedSymbol1, bPrefixFixedSize);
                            }
                            else
                            {
                                EditListLevel(!varLevel,
                                    varLevel ? listOrIdx : listIdx, lvlS, start,
                                    numType, 0, bulletText,
                                    levelFont ? -1 : font, fixedSymbol1, fixedSize);
                            }
                        }
                    }
                    else
                    {
                        EditListLevel(!varLevel,
                            varLevel ? listOrIdx : listIdx, lvl, start,
                            numType, 0, bulletText,
                            font, fixedSymbol1, false);
                    }

                    //add a new bullet if a new list override was taken or the level changed
                    if (undo1 || e.TerBlt [bltId].lvl != lvl)
                    {
                        bltId = TerCreateListBulletId (listOrIdx, lvl);
                    }

                    prevBlt = bltId;
                }
                else bltId = prevBlt;
            }
            else
            {
                flags = ResetUintFlag(flags, 8);
                bltId = 0;
                auxId = auxId >> 6 << 6;
            }

            //hanging indent for the list number or bullet
            int indent;
            int tIndent;
            if (createNewList)
            {
                int widthChar = (e.DefTabWidth > 0 ? e.DefTabWidth : 720) / 2;  //half the default tab width
                if (widthChar == 0) widthChar = 270;
                for (;widthChar < 270; widthChar *= 2) {}   //align to 270 twips or greater
                indent = LeftIndentTwips + widthChar; //indent body text
                tIndent = -widthChar; //bullet indent
                if (wBullet!=null)
                {
                    int indentIncr = wBullet.length() / 6 * widthChar;
                    if (indentIncr > 1440) indentIncr = 1440;
                    indent += indentIncr;
                    tIndent -= indentIncr;
                }
                if (e.InitListIndent!=-1 && LeftIndentTwips == 0)
                    indent += e.InitListIndent;
            }
            else
            {
                indent = LeftIndentTwips + FirstIndentTwips;
                if (indent < 0) indent = 0;
                tIndent = 0;
            }
            if (e.EditingParaStyle)
            {
                e.StyleId [e.CurSID].ParaFlags = flags;
                e.StyleId [e.CurSID].LeftIndentTwips = indent;
                e.StyleId [e.CurSID].FirstIndentTwips = tIndent;
                e.StyleId [e.CurSID].BltId = bltId;
                DrawRuler(false);
                e.StyleId [e.CurSID].ParaMask |= 0xc6001;
                return true;
            }

            e.text [line].pfmt = NewParaId (e.text [line].pfmt, indent,
                        e.PfmtId [e.text [line].pfmt].RightIndentTwips,
						tIndent,
						e.PfmtId [e.text [line].pfmt].TabId,
						bltId, auxId,
                        e.PfmtId [e.text [line].pfmt].Aux1Id,
                        e.PfmtId [e.text [line].pfmt].StyId,
                        e.PfmtId [e.text [line].pfmt].shading,
                        e.PfmtId [e.text [line].pfmt].pflags,
						e.PfmtId [e.text [line].pfmt].SpaceBefore,
						e.PfmtId [e.text [line].pfmt].SpaceAfter,
                        e.PfmtId [e.text [line].pfmt].SpaceBetween,
						e.PfmtId [e.text [line].pfmt].LineSpacing,
                        e.PfmtId [e.text [line].pfmt].BkColor,
                        e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
						e.PfmtId [e.text [line].pfmt].flow, flags);
        }
        e.TerArg.modified++;
        if (undo)
        {
            e.TerRepaginate(true);
            if (e.RulerPending) DrawRuler(false);
        }
        return true;
    }

    public boolean TerSetCustBullet (int code, int fontId, boolean includeFollowIndent)
    {
        int flags = 0, indent = 0, tIndent = 0, auxId = 0;
        int lvl1 = -1, lvl2 = -1, prevBlt = 0, nextBlt = 0, prevPara = 0, nextPara = 0;
        int undoRef = e.UndoRef;
        boolean firstPara = true;
        boolean createNewList = false;
        if (!e.IsHandleCreated) e.TerCreateControl();
        if (!e.TerArg.WordWrap) return false;
        int pfmt = e.text [e.CurLine].pfmt;
        int bltId = e.PfmtId [pfmt].BltId;
        if (bltId >= 0 && e.TerBlt [bltId].ls > 0)
        {
            return false;
        }
        e.HilightType = 0;
        GetParaRange();
        int firstLine = e.CrStartLine;
        int lastLine = e.CrEndLine;
        if (!e.EditingParaStyle) SaveUndo (firstLine, 0, lastLine, 0, 'P');
        if (firstLine > 0)
        {
            prevPara = e.text [firstLine - 1].pfmt;
            prevBlt = e.PfmtId [prevPara].BltId;
            lvl1 = e.TerBlt [prevBlt].lvl;
        }
        if (lastLine + 1 < e.TotalLines)
        {
            nextPara = e.text [lastLine + 1].pfmt;
            nextBlt = e.PfmtId [nextPara].BltId;
            lvl2 = e.TerBlt [nextBlt].lvl;
        }
        for (int i = firstLine; i <= lastLine; i++)
        {
            if (!LineSelected(i)) continue;
            bltId = -1;
            if (e.EditingParaStyle)
            {
                flags = e.StyleId [e.CurSID].ParaFlags;
                indent = e.StyleId [e.CurSID].LeftIndentTwips;
                tIndent = e.StyleId [e.CurSID].FirstIndentTwips;
            }
            else if (firstPara)
            {
                flags = e.PfmtId [e.text [i].pfmt].flags;
                indent = e.PfmtId [e.text [i].pfmt].LeftIndentTwips;
                tIndent = e.PfmtId [e.text [i].pfmt].FirstIndentTwips;
                auxId = e.PfmtId [e.text [i].pfmt].AuxId;
                if (lvl2 >= lvl1 && nextBlt > 0)  //same as next para
                {
                    bltId = nextBlt;
                    indent = e.PfmtId [nextPara].LeftIndentTwips;
                    tIndent = e.PfmtId [nextPara].FirstIndentTwips;
                }
                else if (lvl1 > lvl2 && prevBlt > 0) //same as prev para
                {
                    bltId = prevBlt;
                    indent = e.PfmtId [prevPara].LeftIndentTwips;
                    tIndent = e.PfmtId [prevPara].FirstIndentTwips;
                }
                firstPara = false;
            }
            if (bltId >= 0)
            {
                int list = e.TerBlt [bltId].ls;
                int listIdx = e.ListOr [list].ListIdx;
                int lvl = e.TerBlt [bltId].lvl;  //nested level
                CTc.ClsListLevel[] levels = null;
                if (e.list [listIdx].LevelCount > lvl)
                    levels = e.list [listIdx].level;
                if (e.ListOr [list].LevelCount > lvl)
                    levels = e.ListOr [list].level;
                if (levels == null || levels[lvl].NumType != 23) //reuse only custom image lists
                    bltId = -1;
            }
            if (bltId == -1)
            {
                int list = TerEditList(true, 0, false, GetNewListName("List"), true, 0);

                int listOr = TerEditListOr(true, 0, false, list, false, 0);
                CTc.ClsListLevel[] levels = e.list[list].level;
                for (int lvlS = 0; lvlS < e.list[list].LevelCount; lvlS++)
                {
                    levels[lvlS].NumType = 23;
                    levels[lvlS].flags |= 0x11;
                    levels[lvlS].CharMask |= 0x1c01;
                    levels[lvlS].CharMask = ResetUintFlag(levels[lvlS].CharMask, 2);
                    if (!includeFollowIndent)
                        levels[lvlS].CharMask |= 2;
                    levels[lvlS].text[0] = '\u0001';
                    levels[lvlS].text[1] = (char) code;
                    levels[lvlS].FontId = fontId;
                }
                createNewList = true;

                int lvl = (indent+60) / 360 - 1; //new list lvl correlates to main text indent
                if (lvl < 0) lvl = 0;
                if (lvl > 8) lvl = 8;
                bltId = TerCreateListBulletId(listOr, lvl);
                indent = 360 * (lvl + 1); tIndent = -360;
            }
            flags |= 8;
            if (e.EditingParaStyle)
            {
                e.StyleId [e.CurSID].ParaFlags = flags;
                e.StyleId [e.CurSID].LeftIndentTwips = indent;
                e.StyleId [e.CurSID].FirstIndentTwips = tIndent;
                e.StyleId [e.CurSID].BltId = bltId;
                DrawRuler(false);
                e.StyleId [e.CurSID].ParaMask |= 0xc6001;
                return true;
            }
            e.text[i].pfmt = NewParaId (e.text[i].pfmt, indent,
                    e.PfmtId[e.text[i].pfmt].RightIndentTwips,
                    tIndent,
                    e.PfmtId[e.text[i].pfmt].TabId, bltId, auxId,
                    e.PfmtId[e.text[i].pfmt].Aux1Id,
                    e.PfmtId[e.text[i].pfmt].StyId,
                    e.PfmtId[e.text[i].pfmt].shading,
                    e.PfmtId[e.text[i].pfmt].pflags,
                    e.PfmtId[e.text[i].pfmt].SpaceBefore,
                    e.PfmtId[e.text[i].pfmt].SpaceAfter,
                    e.PfmtId[e.text[i].pfmt].SpaceBetween,
                    e.PfmtId[e.text[i].pfmt].LineSpacing,
                    e.PfmtId[e.text[i].pfmt].BkColor,
                    e.PfmtId[e.text[i].pfmt].BorderSpaceLeft,
                    e.PfmtId[e.text[i].pfmt].flow, flags);
        }
        if (!createNewList)
        {
            //update the bullet of the reused list level
            int list = e.TerBlt [bltId].ls;
            int listIdx = e.ListOr [list].ListIdx;
            int lvl = e.TerBlt [bltId].lvl;  //nested level
            CTc.ClsListLevel[] levels = null;
            if (e.list [listIdx].LevelCount > lvl)
                levels = e.list [listIdx].level;
            if (e.ListOr [list].LevelCount > lvl)
                levels = e.ListOr [list].level;
            if (levels !=null)
            {
                e.UndoRef = undoRef;
                SaveUndo (firstLine, 0, firstLine, 0, '7');
                levels[lvl].text[0] = '\u0001';
                levels[lvl].text[1] = (char) code;
                levels[lvl].FontId = fontId;
                levels[lvl].CharMask |= 0x1c01;
                levels[lvl].CharMask = ResetUintFlag(levels[lvl].CharMask, 2);
                if (!includeFollowIndent)
                levels[lvl].CharMask |= 2;
            }
        }
        e.TerArg.modified++;
        e.TerRepaginate(true);
        if (e.RulerPending) DrawRuler(false);
        return true;
    }

}
