package tej;

class CPar extends COp {

    /** Changes the list level of the selected list paragraphs; level -1 moves them by deltaLevel. */
    public boolean TerSetListLevel(int level, int deltaLevel, boolean fChange) {
        int
            line,
            lsCheck = 0;

        int
            ExtBltId;

        int
            ChgBltId = 0,
            ChgLeft = 0,
            ChgFirst = 0;

        if( !e.IsHandleCreated ) e.TerCreateControl();
        if( !e.TerArg.WordWrap ) return false;

        GetParaRange();

        int StartLine = e.CrStartLine;
        int EndLine = e.CrEndLine;

        if( !e.EditingParaStyle ) SaveUndo( StartLine, 0, EndLine, 0, 'P' );

        for( line = StartLine; line <= EndLine; line++ ) {
            if( LineSelected( line ) ) {
                int flags;
                int LeftTwips, FirstTwips, BltId;
                if( e.EditingParaStyle ) {
                    flags = e.StyleId[e.CurSID].ParaFlags;
                    LeftTwips = e.StyleId[e.CurSID].LeftIndentTwips;
                    FirstTwips = e.StyleId[e.CurSID].FirstIndentTwips;
                    BltId = e.StyleId[e.CurSID].BltId;
                }
                else {
                    flags = e.PfmtId[e.text[line].pfmt].flags;
                    LeftTwips = e.PfmtId[e.text[line].pfmt].LeftIndentTwips;
                    FirstTwips = e.PfmtId[e.text[line].pfmt].FirstIndentTwips;
                    BltId = e.PfmtId[e.text[line].pfmt].BltId;
                }

                if( False( flags & 8 ) || (e.TerBlt[BltId]).ls == 0 ) continue;

                if( ChgBltId == 0 ) {      // new bullet id not computed yet
                    new CTc.ClsListLevel();
                    CTc.ClsListLevel luls = new CTc.ClsListLevel();

                    boolean fLevelFound = false,
                            fCheckForLvl0 = false;

                    GetListLevelPtr((e.TerBlt[BltId]).ls, (e.TerBlt[BltId]).lvl);

                    if( level == -1 ) {   // change level
                        // at level 0, moving left takes the bullet, level and indents
                        // of a previous, less indented list paragraph
                        boolean
                            bSmartList = false;

                        if( deltaLevel < 0 && (e.TerBlt[BltId]).lvl == 0 && !e.EditingParaStyle ) {
                            for( int i = line - 1; i >= 0; --i ) {
                                int pfmt = e.text[i].pfmt;
                                int PrevBltId = e.PfmtId[pfmt].BltId;
                                if( PrevBltId == 0 || (e.TerBlt[PrevBltId]).ls == 0 ) break;
                                if( PrevBltId != BltId && (e.PfmtId[pfmt].LeftIndentTwips + e.PfmtId[pfmt].FirstIndentTwips < LeftTwips + FirstTwips) ) {
                                    BltId = PrevBltId;
                                    level = (e.TerBlt[PrevBltId]).lvl;
                                    LeftTwips = e.PfmtId[pfmt].LeftIndentTwips;
                                    FirstTwips = e.PfmtId[pfmt].FirstIndentTwips;
                                    fCheckForLvl0 = true;

                                    bSmartList = true;
                                    break;
                                }
                            }
                        }

                        if( !bSmartList ) level = (e.TerBlt[BltId]).lvl + deltaLevel;
                    }

                    if( level < 0 ) level = 0;
                    if( level > 8 ) level = 8;

                    CTc.ClsListLevel p = GetListLevelPtr( (e.TerBlt[BltId]).ls, level );
                    if( line > 0 ) {
                        CheckLinePLevel( line - 1, level, p, lsCheck );
                        p = e.CrListLevelPtr;
                    }
                    if( line + 1 < e.TotalLines ) {
                        CheckLinePLevel( line + 1, level, p, lsCheck );
                        p = e.CrListLevelPtr;
                    }
                    int p1 = (e.TerBlt[BltId]).ls;
                    int p2 = e.ListOr[p1].ListIdx;

                    if( e.ListOr[p1].LevelCount > level ) {
                        fLevelFound = true;
                        luls = e.ListOr[p1].level[level].copy();
                    }
                    else if( e.list[p2].LevelCount > level ) {
                        fLevelFound = true;
                        luls = e.list[p2].level[level].copy();
                    }

                    if( !fLevelFound && !fCheckForLvl0 ) {
                        // try the level used by the neighbouring lines
                        if( line > 0 && CheckLinePLevel( line - 1, level, luls, p1 ) ) {
                            luls = e.CrListLevelPtr;
                            fLevelFound = true;
                        }
                        if( line + 1 < e.TotalLines && CheckLinePLevel( line + 1, level, luls, p1 ) ) {
                            luls = e.CrListLevelPtr;
                            fLevelFound = true;
                        }
                        if( fLevelFound && luls.NumType != p.NumType ) fLevelFound = false;
                    }

                    if( !fLevelFound ) {      // search for an override of the same list with a matching number type
                        for( int i = 0; i < e.TotalListOr; i++ ) {
                            if( e.ListOr[i].ListIdx == p2 ) {
                                if( e.ListOr[i].LevelCount > level &&
                                        e.ListOr[i].level[level].NumType == p.NumType ) {
                                    fLevelFound = true; p1 = i;
                                    luls = e.ListOr[p1].level[level].copy();
                                    break;
                                }
                            }
                        }
                    }

                    if( !fLevelFound ) {      // if not found then create it
                        p1 = TerEditListOr( true, 0, false, p2, true, 0 );
                        if( e.ListOr[p1].LevelCount > level ) {
                            luls = e.ListOr[p1].level[level].copy();

                            if( p.NumType == 23 ) {      // bullet
                                luls = p.copy();
                                luls.flags |= 0x11;
                            }

                            fLevelFound = true;
                        }
                    }
                    if( !fLevelFound ) continue;

                    String bow = DecodeListText( luls.text );

                    ExtBltId = TerCreateListBulletId( p1, level );

                    boolean fNestedList = false;      // indent according to level and size of number
                    if( fCheckForLvl0 ) fNestedList = true;
                    if( !fNestedList ) {
                        for( int i = line - 1; i >= 0; --i ) {
                            // take the indents of a previous item at the same level of the same list
                            int PrevBltId = e.PfmtId[e.text[i].pfmt].BltId;
                            if( (e.TerBlt[PrevBltId]).ls == 0 ) break;
                            if( (e.TerBlt[PrevBltId]).lvl == level && (e.TerBlt[PrevBltId]).ls == p1 ) {
                                LeftTwips = e.PfmtId[e.text[i].pfmt].LeftIndentTwips;
                                FirstTwips = e.PfmtId[e.text[i].pfmt].FirstIndentTwips; fNestedList = true; break;
                            }
                        }
                    }

                    if( !fNestedList ) {
                        int LINE_INC = (e.DefTabWidth > 0) ? e.DefTabWidth : 720;

                        LINE_INC /= 2;
                        if( LINE_INC == 0 ) LINE_INC = 270;

                        while( LINE_INC < 270 ) LINE_INC *= 2;

                        LeftTwips += LINE_INC * deltaLevel;       // + or - is decided by the caller

                        if( bow.length() > 3 * 2 ) {      // make room for a long number text
                            int ExtraTwips = bow.length() / 6 * 1440 / 8;
                            LeftTwips += ExtraTwips;
                            FirstTwips -= ExtraTwips;
                        }

                        if( LeftTwips < 0 ) LeftTwips = 0;
                    }

                    ChgBltId = ExtBltId;
                    ChgLeft = LeftTwips;
                    ChgFirst = FirstTwips;
                }
                else {
                    ExtBltId = ChgBltId;
                    FirstTwips = ChgFirst;
                    LeftTwips = ChgLeft;
                }

                if( e.EditingParaStyle ) {
                    e.StyleId[e.CurSID].ParaFlags = flags;
                    e.StyleId[e.CurSID].LeftIndentTwips = LeftTwips;
                    e.StyleId[e.CurSID].FirstIndentTwips = FirstTwips;
                    e.StyleId[e.CurSID].BltId = ExtBltId;
                    DrawRuler( false );
                    e.StyleId[e.CurSID].ParaMask |= 0xc6001;
                    return true;
                }
                e.text[line].pfmt = NewParaId( e.text[line].pfmt, LeftTwips,
                        e.PfmtId[e.text[line].pfmt].RightIndentTwips, FirstTwips,
                        e.PfmtId[e.text[line].pfmt].TabId, ExtBltId,
                        e.PfmtId[e.text[line].pfmt].AuxId, e.PfmtId[e.text[line].pfmt].Aux1Id,
                        e.PfmtId[e.text[line].pfmt].StyId, e.PfmtId[e.text[line].pfmt].shading,
                        e.PfmtId[e.text[line].pfmt].pflags,
                        e.PfmtId[e.text[line].pfmt].SpaceBefore, e.PfmtId[e.text[line].pfmt].SpaceAfter, e.PfmtId[e.text[line].pfmt].SpaceBetween, e.PfmtId[e.text[line].pfmt].LineSpacing,
                        e.PfmtId[e.text[line].pfmt].BkColor, e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
                        e.PfmtId[e.text[line].pfmt].flow, flags );
            }
        }

        e.TerArg.modified++;
        if( fChange ) { RequestPagination( true ); PaintTer(); if( e.RulerPending ) DrawRuler( false ); }

        return true;
    }


    /** Sets the list override and level of the selected paragraphs, or of the paragraph format ppfmt when it is not negative. */
    public boolean TerSetParaList(
        boolean DialogBox, int ppfmt, int p2, int level, boolean TerChanged) {

        int StartLine = 0, EndLine = 0;
        boolean fPara = ppfmt >= 0;

        new CTc.ClsBlt().init();

        int NewBltId;

        if( !e.IsHandleCreated ) e.TerCreateControl();
        if( !e.TerArg.WordWrap ) return false;

        if( fPara ) {
            if( ppfmt >= e.TotalPfmts ) return false;
            NewBltId = e.PfmtId[ppfmt].BltId;
        }
        else {
            GetParaRange();
            StartLine = e.CrStartLine;
            EndLine = e.CrEndLine;

            if( e.EditingParaStyle ) {
                NewBltId = e.StyleId[e.CurSID].BltId;
            }
            else {
                int Line = StartLine;
                ppfmt = e.text[Line].pfmt;
                NewBltId = e.PfmtId[ppfmt].BltId;
            }
        }
        if( DialogBox ) {
            e.DlgInt1 = 0; e.DlgInt2 = 0;
            if( NewBltId > 0 ) {
                e.DlgInt1 = e.TerBlt[NewBltId].ls;
                e.DlgInt2 = e.TerBlt[NewBltId].lvl;
            }
            if( !CallDialogBox( new terdlg_list_para( e ) ) ) return true;
            p2 = e.DlgInt1; level = e.DlgInt2;
        }

        if( p2 >= e.TotalListOr || p2 < 0 ) return false;

        if( p2 > 0 ) {
            int LvlCount = e.ListOr[p2].LevelCount;

            if( LvlCount == 0 ) {
                LvlCount = e.list[e.ListOr[p2].ListIdx].LevelCount;
            }
            if( level < 0 || level >= LvlCount ) return false;
        }

        e.TerArg.modified++;

        if( p2 == 0 ) NewBltId = 0;
        else {
            CTc.ClsBlt parablt = e.TerBlt[0].copy();
            parablt.IsBullet = false;
            parablt.ls = p2;
            parablt.lvl = level;
            NewBltId = NewBltId( 0, parablt );
        }

        if( fPara ) {
            e.PfmtId[ppfmt].BltId = NewBltId;
            e.PfmtId[ppfmt].flags = ResetUintFlag( e.PfmtId[ppfmt].flags, 8 );
            if( True( p2 ) ) e.PfmtId[ppfmt].flags |= 8;
            if( !TerChanged ) return true;
        }
        else {
            if( !e.EditingParaStyle ) SaveUndo( StartLine, 0, EndLine, 0, 'P' );

            for( int line = StartLine; line <= EndLine; line++ ) {
                if( LineSelected( line ) ) {
                    int flags, NewFlags;
                    if( e.EditingParaStyle ) flags = e.StyleId[e.CurSID].ParaFlags;
                    else flags = e.PfmtId[e.text[line].pfmt].flags;

                    if( p2 > 0 ) NewFlags = flags | 8;
                    else NewFlags = ResetUintFlag( flags, 8 );

                    if( e.EditingParaStyle ) {
                        e.StyleId[e.CurSID].ParaFlags = NewFlags;
                        e.StyleId[e.CurSID].BltId = NewBltId;
                        DrawRuler( false );
                        e.StyleId[e.CurSID].ParaMask |= 0x4001;
                        return true;
                    }
                    e.text[line].pfmt = NewParaId( e.text[line].pfmt,
                            e.PfmtId[e.text[line].pfmt].LeftIndentTwips,
                            e.PfmtId[e.text[line].pfmt].RightIndentTwips,
                            e.PfmtId[e.text[line].pfmt].FirstIndentTwips,
                            e.PfmtId[e.text[line].pfmt].TabId, NewBltId,
                            e.PfmtId[e.text[line].pfmt].AuxId, e.PfmtId[e.text[line].pfmt].Aux1Id,
                            e.PfmtId[e.text[line].pfmt].StyId, e.PfmtId[e.text[line].pfmt].shading,
                            e.PfmtId[e.text[line].pfmt].pflags,
                            e.PfmtId[e.text[line].pfmt].SpaceBefore, e.PfmtId[e.text[line].pfmt].SpaceAfter, e.PfmtId[e.text[line].pfmt].SpaceBetween, e.PfmtId[e.text[line].pfmt].LineSpacing,
                            e.PfmtId[e.text[line].pfmt].BkColor, e.PfmtId[e.text[line].pfmt].BorderSpaceLeft,
                            e.PfmtId[e.text[line].pfmt].flow, NewFlags );
                }
            }
        }
        if( TerChanged ) { RequestPagination( true ); PaintTer(); }

        return true;
    }

    /** Edits a list level. When p1 is negative a dialog is displayed instead. */
    public boolean TerEditListLevel(
        boolean IsNotListOr, int p1, int p2, int lsLevelStart, int NumType, int CharAft, String Text, int FontId, int flags) {

        if( !e.IsHandleCreated ) e.TerCreateControl();
        return EditListLevel( IsNotListOr, p1, p2, lsLevelStart, NumType, CharAft, Text, FontId, flags, true );
    }

    public boolean EditListLevel(
        boolean IsNotListOr, int p1, int p2, int lsLevelStart, int NumType, int CharAft,
        String Text, int FontId, int flags, boolean fChange) {

        CTc.ClsListLevel p;
        new CTc.ClsListLevel().init();

        if( p1 < 0 ) {
            if( !CallDialogBox( new terdlg_list_level( e ) ) ) return true;
        }
        else {
            if( p1 <= 0 || p2 < 0 ) return false;

            if( IsNotListOr ) {
                if( p1 >= e.TotalLists || !(e.list[p1].InUse) ) return false;
                if( p2 >= e.list[p1].LevelCount ) return false;
                p = e.list[p1].level[p2].copy();
            }
            else {
                if( p1 >= e.TotalListOr || !(e.ListOr[p1].InUse) ) return false;
                if( p2 >= e.ListOr[p1].LevelCount ) return false;
                p = e.ListOr[p1].level[p2].copy();
            }

            if( FontId < 0 ) FontId = p.FontId;
            if( FontId < 0 || False( e.TerFont[FontId].InUse ) ||
                True( e.TerFont[FontId].style & 0x80 ) ) return false;

            char[] puch = Text != null ? Text.toCharArray() : null;     // to change font if bullet flag is used

            if( NumType == 23 ) {
                char ch; String FaceName = "";
                if( Text != null && Text.length() > 0 ) {

                    int FontFlags = 2;
                    ch = puch[0];

                    switch (ch)
                    {
                        case '\u0002': ch = 168; FaceName = "Symbol"; break;
                        case '\u0003': ch = 167; FaceName = "Wingdings"; break;
                        case '\u0004': ch = 'q'; FaceName = "Wingdings"; break;
                        case '\u0005': ch = 'v'; FaceName = "Wingdings"; break;
                        case '\u0006': ch = 216; FaceName = "Wingdings"; break;
                        case '\u0007': ch = 252; FaceName = "Wingdings"; break;
                        case '\u0001':
                        case '\0': ch = 183; /*0xB7*/ FaceName = "Symbol"; break;
                        case 'o': ch = 'o'; FaceName = "Arial"; FontFlags = 0; break;
                        default: break;
                    }

                    Text = Character.valueOf( ch ).toString();

                    // for changing the font
                    if( FaceName.length() > 0 ) {
                        FontId = GetNewFont( e.TerGr, FontId,
                                FaceName, e.TerFont[FontId].TwipsSize, 0,
                                e.TerFont[FontId].TextColor, CLR_WHITE, e.TerFont[FontId].UlineColor,
                                0, 0, 0, 1, 0, 0, 0, 0, null, 0, FontFlags, 0,
                                e.TerFont[FontId].TextAngle );
                    }
                }
            }

            p.start = lsLevelStart;
            p.NumType = NumType;
            p.CharAft = CharAft;
            p.FontId = FontId;

            if( FontId > 0 ) {
                if( fChange ) {
                    p.CharMask |= 0x1c03;
                    if( e.TerFont[FontId].TextColor != CLR_AUTO ) p.CharMask |= 8;
                    if( e.TerFont[FontId].style != 0 ) p.StyleMask = e.TerFont[FontId].style;
                }
                else {
                    if( NumType == 23 ) p.CharMask |= 0x1c01;
                }
            }
            p.flags = flags;
            if( Text != null && Text.length() > 0 ) CodeListText( Text, p.text );
            if( NumType == 255 ) p.text[0] = 0;

            if( IsNotListOr ) e.list[p1].level[p2] = p;
            else e.ListOr[p1].level[p2] = p;
        }

        e.TerArg.modified++;
        RequestPagination( true );
        return true;
    }

    /** Creates or edits a list override. Returns the list override id, or -1 on failure. */
    public int TerEditListOr(
        boolean Create, int p1, boolean Edit, int p2, boolean fLevels, int flags) {

        int LvlCount, ListId;
        CTc.ClsListLevel p;
        new CTc.ClsListLevel().init();
        if( !e.IsHandleCreated ) e.TerCreateControl();
        for( ListId = 1; ListId < e.TotalLists; ListId++ ) if( e.list[ListId].InUse ) break;
        if( ListId == e.TotalLists ) return -1;     // no list in use

        if( Create ) {
            p1 = GetListOrSlot();
            if( p1 < 0 ) return -1;

            e.ListOr[p1].InUse = true;
            e.ListOr[p1].ListIdx = p2;
            LvlCount = fLevels ? e.list[p2].LevelCount : 0;

            e.ListOr[p1].LevelCount = LvlCount;
            e.ListOr[p1].flags = flags;
            if( LvlCount > 0 ) {
                e.ListOr[p1].level = new CTc.ClsListLevel[LvlCount];

                for( int i = 0; i < LvlCount; i++ ) {
                    p = e.list[p2].level[i].copy();

                    p.flags |= 0x11;
                    e.ListOr[p1].level[i] = p;
                }
            }
        }
        else if( p1 < 0 ) {
            if( !CallDialogBox( new terdlg_listor_select( e ) ) ) return -1;
            p1 = e.DlgInt1;
        }

        if( p1 >= 1 && p1 < e.TotalListOr && e.ListOr[p1].InUse == true ) {
            if( Edit ) {
                e.DlgInt1 = e.ListOr[p1].ListIdx;
                e.DlgInt2 = e.ListOr[p1].LevelCount > 0 ? 1 : 0;
                if( !CallDialogBox( new terdlg_listor_prop( e ) ) ) return -1;
                p2 = e.DlgInt1;
                fLevels = True( e.DlgInt2 );
            }

            e.ListOr[p1].flags = flags;
            LvlCount = fLevels ? e.list[p2].LevelCount : 0;

            if( LvlCount == e.ListOr[p1].LevelCount ) {
                if( p2 != e.ListOr[p1].ListIdx && LvlCount > 0 ) {
                    for( int i = 0; i < LvlCount; i++ ) {
                        p = e.list[p2].level[i].copy();
                        e.ListOr[p1].level[i] = p;
                    }
                }
            }
            else {
                if( e.ListOr[p1].LevelCount > 0 ) {
                    e.ListOr[p1].level = null;
                }
                e.ListOr[p1].LevelCount = LvlCount;
                e.ListOr[p1].level = new CTc.ClsListLevel[LvlCount];
                for( int i = 0; i < LvlCount; i++ ) {
                    p = e.list[p2].level[i].copy();
                    e.ListOr[p1].level[i] = p;
                }
            }
            e.ListOr[p1].ListIdx = p2;
            e.TerArg.modified++;
            return p1;
        }
        return -1;
    }
};
