package tej;

class CPos  extends COp {

boolean HasLatinTextAhead(int CrL, int CrC) {
    int Ln, i;
    char ch;
    int CrCol;
    short cf;
    char []sta;
    short []ca;

    for (Ln = CrL; Ln < e.TotalLines; Ln++) {
        ca = OpenCfmt(Ln);
        sta = e.text[Ln].txt;
        CrCol = CrL == Ln ? CrC + 1 : 0;

        for (i = CrCol; i < e.text[Ln].len; i++) {
            ch = sta[i];
            cf = ca[i];

            if (IsRtlChar(ch))
                return false;
            /* Any Number */
            if (ch >= '0' && ch <= '9')
                return true;
            if (/* Low Case */ (ch >= 97 && ch <= 122)
                || /* Upper Case */ (ch >= 65 && ch <= 65 + 25)
                || (/* Ext Lat Ar */ ch >= 160 && ch <= 160 + 95)
                || (/* Ext Lat A */ ch >= 256 && ch <= 256 + 127)
                || (/* Ext Lat B */ ch >= 384 && ch <= 384 + 207)
                || (/* Ext Gree 1 */ ch >= 880 && ch <= 880 + 143)
                || (/* Ext Cyria */ ch >= 1024 && ch <= 1024 + 303))
                return true;
        }
        /* If this is not a wrapping , then stop ! (as others are on a new paragraph) */
        if (True(e.text[Ln].flags & 1))
            break;
    }

    return false;
}

boolean HadLatinTextBefore(int CrL, int CrC) {
    int Ln;
    int i;
    int CrCol;
    char ch;
    short cf;
    short[] ca;
    char[] sta;

    for (Ln = CrL; Ln >= 0; Ln--) {
        ca = OpenCfmt(Ln);
        sta = e.text[Ln].txt;
        CrCol = CrL == Ln ? CrC - 1 : e.text[Ln].len - 1;

        for (i = CrCol; i >= 0; i--) {
            ch = sta[i];
            cf = ca[i];

            if (IsRtlChar(ch))
                return false;
            /* Any Number */
            if (ch >= '0' && ch <= '9')
                return true;
            if (/* Low Case */ (ch >= 97 && ch <= 122)
                || /* Upper Case */ (ch >= 65 && ch <= 65 + 25)
                || (/* Ext Lat Ar */ ch >= 160 && ch <= 160 + 95)
                || (/* Ext Lat A */ ch >= 256 && ch <= 256 + 127)
                || (/* Ext Lat B */ ch >= 384 && ch <= 384 + 207)
                || (/* Ext Gree 1 */ ch >= 880 && ch <= 880 + 143)
                || (/* Ext Cyria */ ch >= 1024 && ch <= 1024 + 303))
                return true;
        }
        /* Stop at the start of the paragraph */
        if (Ln == 0 || True(e.text[Ln - 1].flags & 1))
            break;
    }

    return false;
}

CTc.ClsLineSeg[] AdjustSegForDate(CTc.ClsLineSeg[] pFirstSeg, char[] sta, short[] ca, int Segs) {
    boolean Ok = false;
    int p, s, n, m, i;
    int x;

    for (p = 0; p < Segs; p++) {
        /* If there is date section */
        if (pFirstSeg[p].count <= 0 || !pFirstSeg[p].rtlch)
            continue;

        s = pFirstSeg[p].col;
        n = pFirstSeg[p].count;
        m = 0;
        for (i = 0; i < n; i++) {
            if (ca[s + i] == 0) {
                continue;
            }
            if (sta[s + i] == ' ' || sta[s + i] == '\t')
                break;
            else if (sta[s + i] == '/')
                m = 1;
        }

        if (i < n || m == 0)
            continue;

        x = pFirstSeg[p].x;
        for (m = 0; m < n; m++) {
            /* Split at an inner slash into digits, slash and the rest */
            if (sta[s + m] == '/' && m > 0 && m < n - 1) {
                pFirstSeg = ReAlloc(pFirstSeg, (Segs + 2));

                for (i = Segs - 1; i >= p; i--) {
                    pFirstSeg[i + 2] = pFirstSeg[i];
                }

                Segs += 2;

                pFirstSeg[p] = pFirstSeg[p + 2].copy();
                pFirstSeg[p].col = s;
                pFirstSeg[p].count = m;
                pFirstSeg[p].width = 0;
                for (i = pFirstSeg[p].col;
                i < pFirstSeg[p].col  + pFirstSeg[p].count;
                i++) {
                    pFirstSeg[p].width += ca[i];
                }
                pFirstSeg[p].x = x;
                x = x  + pFirstSeg[p].width;
                pFirstSeg[p].IsNumeric = true;
                pFirstSeg[p].IsDate = false;

                pFirstSeg[p + 1] = pFirstSeg[p + 2].copy();
                pFirstSeg[p + 1].col = s + m;
                pFirstSeg[p + 1].count = 1;
                pFirstSeg[p + 1].width = ca[s + m];
                pFirstSeg[p + 1].x = x;
                x = x + pFirstSeg[p + 1].width;
                pFirstSeg[p + 1].IsPunct = true;
                pFirstSeg[p + 1].IsNumeric = false;
                pFirstSeg[p + 1].IsDate = false;

                pFirstSeg[p + 2].col = s + m + 1;
                pFirstSeg[p + 2].count = n - m - 1;
                pFirstSeg[p + 2].width = 0;
                for (i = pFirstSeg[p + 2].col;
                i < pFirstSeg[p + 2].col  + pFirstSeg[p + 2].count;
                i++) {
                    pFirstSeg[p + 2].width += ca[i];
                }
                pFirstSeg[p + 2].x = x;
                pFirstSeg[p + 2].IsNumeric = true;
                pFirstSeg[p + 2].IsDate = false;

                /* The rest is examined again for another slash */
                p++;
                Ok = true;

                break;
            }
        }
    }

    if (Ok) {
        /* Sort the segments according to their column position */
        for (p = 0; p < Segs; p++) {
            for (s = p + 1; s < Segs; s++) {
                if (pFirstSeg[s].col < pFirstSeg[p].col) {
                    CTc.ClsLineSeg tmp = pFirstSeg[p].copy() ;
                    pFirstSeg[p] = pFirstSeg[s].copy();
                    pFirstSeg[s] = tmp.copy();
                }
            }
            pFirstSeg[p].TotalLineSeg = Segs;
            pFirstSeg[p].idx = p;
            pFirstSeg[p].pFirstSeg = pFirstSeg;
        }
    }

    e.CrTotalLineSeg = Segs;
    return (pFirstSeg);
}

/* This function decides if the char is a char that can take the text direction
from surrounding text */
@Override
boolean IsPunct(char ch, int cf) {
    String s ;
    char [] cs ={} ;

    int cs1 = e.TerFont[cf].CharSet;

    s = new String(cs);
    if (cs1 == 2)
        return true;
    else if ((ch) < 256 && s.indexOf((ch)) >= 0)
        return true;
    else if (ch == 183)
        return (true); /* Middle dot */
    else if (ch >= 0xFF00)
        return (true) ;

    return (false) ;
}

boolean BuildCharFlow(int Ln, int LineLen, int[] pln) {
    int s, i, segs;
    int prevtype;
    short[] ca;
    char ch, cn;
    boolean rtl;
    boolean hid;
    char lparan = '(';
    char rparan = ')';
    char lbrack = '[';
    char rbrack = ']';
    char lbrace = '{';
    char rbrace = '}';
    char lquote = 34;
    char rquote = 39;

    int rlen;
    boolean ok, last1;
    char [] sta;

    CTc.ClsSeg[] segst;
    boolean ischar;

    ca = OpenCfmt(Ln);
    sta = e.text[Ln].txt;

    rtl = True(e.text[Ln].flags2 & 0x0100);

    rlen = e.text[Ln].len;
    if (rlen > 0 && (sta[rlen - 1] != e.ParaChar || sta[rlen - 1] != e.CellChar || IsBreakChar(sta[rlen - 1])))
        rlen--;

    /* If there is any right-to-left text */
    for (s = 0; s < rlen && (e.TerFont[ca[s]].flow !=0  || !IsRtlChar(sta[s])); s++) {
    }

    if (s == rlen)
        return (false);

    /* Split the line into segments of one direction type */
    s = 0;
    LineLen = e.text[Ln].len;

    segst =new CTc.ClsSeg[LineLen + 1];
    for (i = 0; i < LineLen + 1; i++)
        segst[i] = new  CTc.ClsSeg();

    prevtype = 0;

    for (i = 0; i < LineLen; i++) {
        short cf = ca[i];
        ch = sta[i];
        cn = (i + 1 < LineLen ? sta[i + 1] : '\0');
        last1 = (i + 1 == LineLen);
        hid = HiddenText(cf);

        if (e.TerFont[cf].CharSet == 2 || hid)
            segs = 2;
        else if (ch >= 97 && ch <= 122)
            segs = 0;
        else if (ch >= 65 && ch <= 65 + 25)
            segs = 0; /* Is it European */
        else if (IsRtlChar(ch))
            segs = 1;
        else if (ch >= 48 && ch <= 57)
            segs = 3; /* Is it ASCII number */
        else if (ch == '.' || ch == ',')
            segs = 4; /* Number separator */
        else if (ch == 64 && cn != '\0' && ((cn >= 65 && cn <= 65 + 25) || (cn >= 97 && cn <= 122)))
            segs = 0; /* LTR */
        else if ((ch == ':' || ch == '/') && prevtype == 3
            && (last1 || (cn >= '0' && cn <= '9')))
            segs = 3; /* Date or time separator inside a number */
        else if (ch == '$' )
            segs = 5; /* $ */
        else if (ch == ' ' || ch == '\016')
            segs = 6; /* Space */
        else if ((ch == e.ParaChar || ch == 15 || ch == e.CellChar) && e.TerFont[ca[i]].rtlch)
            segs = 1;
        else if (IsPunct(ch, cf)) {
            if ((i == 0) && e.TerFont[ca[i]].rtlch)
                segs = 1;
            else
                segs = 2;
        } else if (ch == '(' || ch == ')' || ch == '{' || ch == '}'
            || ch == '[' || ch == ']')
            segs = 2;
        else if (ch == lquote || ch == rquote)
            segs = 2;
        else if (prevtype == 3 || last1 || (cn >= '0' && cn <= '9'))
            segs = 3;
        else
            segs = 0;

        prevtype = segs;

        /* Split text into segments of direction */
        if (i == 0) {
            s = 0;

            segst[s].col = 0;
            segst[s].count = 1;
            segst[s].type = segs;
            segst[s].FirstChar = sta[i];
        } else {
            if (segst[s].type != segs || (segst[s].type == 2 && hid)) {
                s++;
                segst[s].col = i;
                segst[s].count = 0;
                segst[s].type = segs;
                segst[s].FirstChar = sta[i];
            }

            segst[s].count++;

        }

    }

    s++ ; /* Number of segments */
    segs = 0;

    /* Group all this text */
    ok = false;

    while (!ok) {
        /* Spaces take the direction of the surrounding text */
        for (i = 0; i < s; i++) {
            int l, r;

            if (segst[i].type != 6)
                continue;

            for (l = i - 1; l >= 0 && segst[l].type != 0
            && segst[l].type != 1; l--) ;
            l = (l >= 0 ? segst[l].type : 0);

            for (r = i + 1; r < s && segst[r].type != 0
            && segst[r].type != 1; r++) ;
            r = (r < s ? segst[r].type : l);

            if (rtl) {
                if (i + 1 < s && r == 1)
                    segst[i].type = 1;

                else if (i > 0 && l == 1)
                    segst[i].type = 1;

                else if (i + 1 < s && r == 0)
                    segst[i].type = 0;

                else if (i > 0 && l == 0)
                    segst[i].type = 0;

                else if (segs == 1)
                    segst[i].type = 2;
            } else {
                if (i + 1 < s && segst[i + 1].type == 0)
                    segst[i].type = 0;

                else if (i > 0 && l == 0)
                    segst[i].type = 0;

                else if (i + 1 < s && segst[i + 1].type == 1)
                    segst[i].type = 1;

                else if (i > 0 && l == 1)
                    segst[i].type  = 1;

                else if (segs == 1)
                    segst[i].type = 2;
            }

        }

        /* Number separators and dollar signs next to numbers */
        for (i = 0; i < s; i++) {
            if (segst[i].type == 4) {
                if (i > 0 && i < s - 1 && segst[i - 1].type == 3 && segst[i + 1].type == 3) /* Between two digits */
                    segst[i].type = 3;
                else
                    segst[i].type = 2;
            } else if (segst[i].type == 5) {
                if (i < s - 1 && segst[i + 1].type == 3)
                    segst[i].type = 3;
                else
                    segst[i].type = 2;
            }
        }

        /* Numbers take the direction of the preceding text */
        for (i = 0; i < s; i++) {
            int l;

            if (segst[i].type != 3) {
                continue;
            }
            if (i <= 0) {
                segst[i].type =  0;
                continue;
            }
            if (segst[i - 1].type == 1 || segst[i - 1].type == 0) {
                segst[i].type = (segst[i - 1].type);
                continue;
            }

            for (l = i - 1; l >= 0; l--) {
                if (segst[l].type == 1 || segst[l].type == 0) {
                    for (int j = l + 1; j <= i; j++)
                        segst[j].type = ((segst[l].type == 0 ? 0 : 1));

                    break;
                }
            }

            if (l < 0)
                segst[i].type = ( (0));
        }

        /* Punctuation */
        for (i = 0; i < s; i++) {
            int l, r;

            if (segst[i].type != 2) {
                continue;
            }

            for (l = i - 1; l >= 0 && segst[l].type != 0
            && segst[l].type != 1; l--) ;
            l = (l >= 0 ? segst[l].type : 0);

            for (r = i + 1; r < s && segst[r].type != 0
            && segst[r].type != 1; r++) ;
            r = (r < s ? segst[r].type : l);

            if ((ch = (segst[i].FirstChar)) == lparan
                || ch == lbrack || ch == lbrace
                || ch == '<') {
                segst[i].type = (r);
                continue;
            }
            if (ch == rparan
                || ch == rbrack || ch == rbrace || ch == '>') {
                segst[i].type = (l);
                continue;
            }

            if ((i > 0 && i < s - 1)
                 && (segst[i - 1].type == 0 && segst[i + 1].type == 0)) {
                segst[i].type = (0);
            } else if ((i > 0 && i < s - 1)
                        && (segst[i - 1].type == 1 && segst[i + 1].type == 1)) {
                segst[i].type = (1);
            }
            else if (rtl) {
                if (i > 0 && segst[i - 1].type == 0
                   && i + 1 < s && segst[i + 1].type == 1)
                    segst[i].type =  1;

                else if (i > 0 && segst[i - 1].type == 1
                        && i + 1 < s && segst[i + 1].type == 0)
                    segst[i].type = 1;

                else if (segs == 1 && segst[i].count == 1) {
                    switch (ch) {
                        case '.':
                            if (i > 0)
                                segst[i].type = (segst[i - 1].type);
                            break;
                        case '[':
                        case ']':
                        case '(':
                        case ')':
                        case '{':
                        case '}':
                            segst[i].type = ( 1);
                            break;

                        default:
                    }
                }
            } else if (segs == 1 && segst[i].count == 1) {
                switch (ch) {
                    case '.':
                        if (i > 0)
                            segst[i].type = (segst[i - 1].type);
                        break;
                    case '[':
                    case ']':
                    case '(':
                    case ')':
                    case '{':
                    case '}':
                        segst[i].type = ( 0);
                        break;
                    default:
                }
            }
        }

        /* Verify */
        if (segs == 1)
            ok = true;
        else {
            ok = true;
            for (i = 0; i < s; i++) {
                if (segst[i].type == 1 || segst[i].type == 0) {
                    continue;
                }
                ok = false;
                segs++;
                break;
            }
        }
    }
    /* Set all segs that are not match to 0 */
    for (i = 0; i < s; i++) {
        if ((segst[i].type == 2))
            segst[i].type = ( 0);
    }

    int n = 0;
    for (segs = 0; segs < s; segs++) {
        for (i = 0; i < segst[segs].count; i++) {
            pln[n++] = ((segst[segs].type == 1 ? 2 : 1));
        }
    }

    /* Arabic charset if any right-to-left char is Arabic, else Hebrew */
    ch = 177; // 178 = arabic
    for (i = 0; i < LineLen; i++) {
        char cc = sta[i];

        if (pln[i] == 2) {
            if (IsArabicChar(cc)) {
                ch = (178);
                break;
            }
        }
    }

    /* Neutral chars follow the script of the previous right-to-left char */
    ischar = false;
    boolean prevc = false;
    for (i = 0; i < LineLen; i++) {
        int ts = 0;
        boolean chg;
        char cc = sta[i];

        if (pln[i] == 2) {
            boolean isarb = IsArabicChar(cc);
            boolean ishbr = !isarb && IsRtlChar(cc);

            if (ishbr)
                ts = 177;
            else if (isarb)
                ts = 178;
            else if (ischar) {
                ts = 178;
                isarb = true;
            } else if (prevc) {
                ts = 177;
                ishbr = true;
            } else if (pln[i] == 2) {
                ts = ch;
                ishbr = ((ts == 177));
                isarb = ((ts == 178));
            } else {
                pln[i] = 1;
                ts = (0);
            }

            chg = e.TerFont[ca[i]].CharSet != ts;

            ischar = isarb;
            prevc = ishbr;
        } else
            chg = e.TerFont[ca[i]].CharSet == 177 || e.TerFont[ca[i]].CharSet == 178;

        if (chg)
            ca[i] = (short) SetFontCharSet(ca[i], ts, -1);

        /* Change rtl to support if necessary */
        if (pln[i] == 2 && !(e.TerFont[ca[i]].rtlch))
            ca[i] = (short) SetFontRtlch(ca[i], true);
        else if (pln[i] == 1 && (e.TerFont[ca[i]].rtlch))
            ca[i] = (short) SetFontRtlch(ca[i], false);
    }

    return (true) ;
}

@Override
boolean IsRtlLang(int lang) {
    if (lang == 1033)
        return false; /* English */

    if (lang == 1037)
        return true; /* Hebrew */
    else if (lang == 0x401)
        return true; /* Arabic SA */
    else if (lang == 1065)
        return true; /* Farsi */
    else if (lang == 1056)
        return true; /* Urdu */
    else if (lang == 0x1401)
        return true; /* Arabic DZ */
    else if (lang == 15361)
        return true; /* Arabic BH */
    else if (lang == 3073)
        return true; /* Arabic EG */
    else if (lang == 1)
        return true; /* Arabic */
    else if (lang == 0x0801)
        return true; /* Arabic IQ */
    else if (lang == 0x2C01)
        return true; /* Arabic JO */
    else if (lang == 0x3401)
        return true; /* Arabic KW */
    else if (lang == 0x3001)
        return true; /* Arabic LB */
    else if (lang == 0x1001)
        return true; /* Arabic LY */
    else if (lang == 0x1801)
        return true; /* Arabic MA */
    else if (lang == 0x2001)
        return true; /* Arabic OM */
    else if (lang == 0x4001)
        return true; /* Arabic QA */
    else if (lang == 0x2801)
        return true; /* Arabic SY */
    else if (lang == 0x1C01)
        return true; /* Arabic TN */
    else if (lang == 0x3801)
        return true; /* Arabic AE */
    else if (lang == 0x2401)
        return true; /* Arabic YE */

    return false;
}

@Override
boolean IsAsianLang(int lang) {
    if (lang == 1033)
        return false; /* English */

    if (lang == 0x0411)
        return true; /* Japanese */
    else if (lang == 0x0804)
        return true; /* Chinese CH */
    else if (lang == 4100)
        return true; /* Chinese SG */
    else if (lang == 1042)
        return true; /* Korean */
    else if (lang == 5124)
        return true; /* Chinese MO */
    else if (lang == 3076)
        return true; /* Chinese HK */
    else if (lang == 1028)
        return true; /* Chinese TW */
    else if (lang == 1054)
        return true; /* Thai */
    else if (lang == 1066)
        return true; /* Vietnamese */

    return false;
}

@Override
char GetPrevChar(int Ln, int Pos) {
    PrevTextPos(Ln, Pos);
    return GetCurChar(e.CrLine, e.CrCol);
} /* GetPrevChar */

@Override
char GetNextChar(int Ln, int Pos) {
    NextTextPos(Ln, Pos);
    return GetCurChar(e.CrLine, e.CrCol);
} /* GetNextChar */

@Override
boolean IsArabicChar(char ch) {
    int s;

    s = ch;

    /* Arabic Block */
    if (s >= 1536 && s <= 1791)
        return true;
    /* Arabic Supplement */
    else if (s >= 1872 && s <= 1901)
        return true;
    /* Presentation Forms A */
    else if (s >= 64336  && s <= 65023)
        return true;
    /* Presentation Forms B */
    else if (s >= 65136   && s <= 65279)
        return true;

    return false;
} /* IsArabicChar */

boolean IsArabicNum(char ch) {
    /* Arabic digits */
    if (ch >= 1632   && ch <= 1632 + 9)
        return true;

    return false;
} /* IsArabicNum */

boolean IsArabicDateTimeDelim(char ch) {
    /* Hour time separator */
    if (ch == ':')
        return true;
    else if (ch == 45)
        return true;
    /* Date separator */
    else if (ch == 47)
        return true;
    else if (ch == '.')
        return true;

    return false;
} /* IsArabicDateTimeDelim */

}
