/*
 * Splits one text line, or a caller-supplied run of characters when lno is negative, into display
 * segments for mixed left-to-right and right-to-left layout. GetLineSeg2 classifies every
 * character by direction, neutrality, number, tab, bracket, object, language and mirroring, and
 * closes a segment whenever one of these changes, recording the previous run's attributes. Later
 * passes over the finished segments adjust their neutral, numeric, direction and merge flags. The
 * segment count is published in e.CrTotalLineSeg, which callers read alongside the returned array.
 */
package tej;

//
// POS
//
class CPos extends COp
{

  /**
   * Treats the font as fixed pitch when its CharWidth entries at the two sampled character codes
   * are equal.
   */
  boolean IsFixedPitchFont(int font)
  {
		return e.TerFont[font].CharWidth[105] == e.TerFont[font].CharWidth[87];
  }

  @Override
  CTc.ClsLineSeg [] GetLineSeg(int lno, short pwidth[], int RowX)
  {
		// Passes zero for the insert count and start x and null text and font arrays; for a line
		// with lno of zero or more, GetLineSeg2 replaces them all from the line itself.
		return GetLineSeg2(lno,pwidth,0,0,null,null,RowX);
  }

  @Override
  CTc.ClsLineSeg [] GetLineSeg2(int lno, short pwidth[], int InsCharsOfLine, int Xstart, char ptxt[], short pfont[], int RowX)
  {
    int			TotalSegCount = 0;
    short		font = 0;
    int			SegCol = 0;
    int			WidthInThisSeg = 0;
    int			SegX = 0;
    CTc.ClsLineSeg		pSeg[] = null;
    boolean 	rtl = false, PrevRtl = false;
    boolean 	InRtl = false, PrevInRtl = false;
    boolean 	InStyle = false, PrevInStyle = false;
    boolean 	IsNeutral = false, PrevNeutral = false;
    boolean 	InNum = false, PrevNum = false;
    boolean 	InTab = false, PrevTab = false;
    boolean 	InPar = false, PrevPar = false;
    boolean 	IsObj = false, PrevObj = false;
    int			lang = 0, PrevLang = 0;
    int			flow = 0, PrevFlow = 0;
    int			MirrorChar = 0, PrevMirrorChar = 0;
    short		PrevFont = 0;
    boolean 	HasParaEnd = false;
    char			ch = '\0';
    char			LastCh = '\0';
    boolean 	ForceLtr_ = false, ForceLtr = false;
    boolean 	ForceRtl_ = false, ForceRtl = false;
    int			ArabicContext = 0, ArabicContext_ = 0;
    // One entry longer than the text so the array covers the extra end-of-line position.
    int [] pFlowArray = new int[(lno >= 0 ? e.text[lno].len : InsCharsOfLine) + 1];

    // A null flow array means no bidi flow data; the neutral tests below then use IsPunct, and no
    // NoMerge marking is done.
    if (lno < 0 || !BuildCharFlow(lno,InsCharsOfLine,pFlowArray))
    {
      pFlowArray = null;
    }

    short[] pCharWidth;
    short[] pFlags2;
    int			FrameCharPos;
    boolean 	RtlPar;

    if (lno >= 0)
    {
      pCharWidth = True(pwidth) ? pwidth : GetLineCharWidth(lno);
      pFlags2 = True(e.text[lno].flags2&0x20) ? e.text[lno].cwidth : null;
      // A FrameCharPos of -1 never equals a column, so no segment gets the frame space.
      if (LineInfo(lno,1024))	FrameCharPos = e.text[lno].tabw.FrameCharPos;
      else											FrameCharPos = -1;

      // When printing, only a negative indent moves the start; e.g. LeftIndentTwips 360 with
      // FirstIndentTwips -720 on a line with flag bit 4 gives -360 twips, converted by
      // TwipsToUnitX, while a positive sum leaves Xstart at 0.
      if (e.InPrinting)
      {
        int pfmt = e.text[lno].pfmt;
        int indent = e.PfmtId[pfmt].LeftIndentTwips+e.PfmtId[pfmt].FirstIndentTwips;
        Xstart = 0;
        if (True(e.text[lno].flags&4))
        {
          if (indent<0) Xstart = TwipsToUnitX(indent);
        }
        else if (e.PfmtId[pfmt].LeftIndentTwips<0)
        {
          Xstart = TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips);
        }
      }
      else if (RowX==-1) Xstart = GetRowX(lno);
      else               Xstart = RowX;

      InsCharsOfLine = e.text[lno].len;

      // The zero is written into pCharWidth itself, so a caller-supplied pwidth array is changed
      // too; the hidden mark then adds nothing to its segment's width.
      if (InsCharsOfLine > 0 && True(e.text[lno].flags&1) && !e.ShowParaMark) // Hide the paragraph mark
      {
        pCharWidth[InsCharsOfLine-1] = 0;
      }

      // Returns before OpenCfmt, so no CloseCfmt is owed; the result is null with a count of 0.
      if (InsCharsOfLine==0)
      {
        e.CrTotalLineSeg = TotalSegCount;
        return(pSeg);
      }

      pfont = OpenCfmt(lno);
      ptxt = e.text[lno].txt;
      RtlPar = True(e.text[lno].flags2&0x100);
      HasParaEnd = True(e.text[lno].flags&3);
    }
    else
    {
      // With no line, the caller must supply ptxt, pfont and pwidth with at least InsCharsOfLine
      // entries, and the run is treated as an RTL paragraph.
      pCharWidth = pwidth;
      pFlags2 = null;
      FrameCharPos = -1;
      RtlPar = true;
    }

    // The extra pass with i equal to InsCharsOfLine skips classification, keeps the last
    // character's values and reaches the break test with the end-of-line condition true.
    for (int i=0; i<=InsCharsOfLine; i++)
    {
      if (i<InsCharsOfLine)
      {
        ch = ptxt[i];
        font = pfont[i];
        rtl = True(pFlags2) ? True(pFlags2[i]&0x8000) : false;

        // character direction: font setting first, then the bidi flow array
        flow = e.TerFont[font].flow;
        // The font's own flow wins; the flow array is consulted only when the font's flow is 0.
        // Flow 2 means RTL, 1 means LTR, anything else falls back to the font's rtlch.
        if (flow==0 && pFlowArray!=null) flow = pFlowArray[i];

        if (flow==2)	InRtl = true;
        else if (flow==1)	InRtl = false;
        else			InRtl = e.TerFont[font].rtlch;

        lang = e.TerFont[font].lang;
        InStyle = True(e.TerFont[font].style&0x9c00);

        if (InRtl && !rtl)
        {
          int FieldId = e.TerFont[font].FieldId;
          rtl = FieldId==8 || FieldId==10;
        }

        InTab = (ch=='\t');
        InPar = ch=='(' || ch==')' || ch=='[' || ch==']' || ch=='{' || ch=='}';

        // Brackets take their direction from the run they are in, not from the per-character flag.
        if (InPar)
        {
          rtl = InRtl;
        }

        // The fallback is the digit '0', so the digit tests below treat a missing neighbour at the
        // start or end of the text as a digit.
        char prevCh;
        if (i>0)	prevCh = ptxt[i-1];
        else if (lno>0)
        {
          prevCh = GetPrevChar(lno,i);
        }
        else
        {
          prevCh = '0';
        }

        char NextCh;
        if (i+1<InsCharsOfLine)
        {
          NextCh = ptxt[i+1];
        }
        else if (lno>=0 && lno+1<e.TotalLines)
        {
          NextCh = GetNextChar(lno,i);
        }
        else
        {
          NextCh = '0';
        }

        // a parenthesis next to a Latin letter is not mirrored
        if (InPar && (ch=='(' || ch=='[' || ch=='{'))
        {
          // e.g. in "(abc" the opening bracket belongs to the Latin text and is not treated as a
          // bracket.
          if (NextCh>='a' && NextCh<='z') InPar = false;
          if (NextCh>='A' && NextCh<='Z') InPar = false;
        }

        if (InPar && (ch==')' || ch==']' || ch=='}'))
        {
          // A closing bracket after a letter, or after a digit outside an RTL run, is likewise
          // ordinary text.
          if (prevCh>='a' && prevCh<='z') InPar = false;
          else if (prevCh>='A' && prevCh<='Z') InPar = false;
          else if (!PrevInRtl && prevCh>='0' && prevCh<='9') InPar = false;
        }

        // digits and the separators/operators between digits
        InNum = ch>='0' && ch<='9';
        if (!InNum && (ch=='.' || ch==',' || ch==':'))
        {
          // e.g. '.' in "3.5" is numeric, but in "3. " it is not.
          InNum = prevCh>='0' && prevCh<='9' && NextCh>='0' && NextCh<='9';
        }
        if (!InNum && (ch=='/' || ch=='*' || ch=='+' || ch=='-'))
        {
          // In an LTR paragraph these operators always join numbers; in an RTL paragraph only when
          // they sit between two digits.
          if (!RtlPar) InNum = true;
          else if (prevCh>='0' && prevCh<='9' && NextCh>='0' && NextCh<='9')
          {
            InNum = true;
          }
        }
        if (!InNum && (ch=='(' || ch=='[' || ch=='{') && NextCh>='0' && NextCh<='9') InNum = true;
        if (!InNum && (ch==')' || ch==']' || ch=='}') && prevCh>='0' && prevCh<='9') InNum = true;
        if (!InNum && ch=='%' && prevCh>='0' && prevCh<='9' &&
          (NextCh==' ' || NextCh=='\016' || NextCh=='.' || NextCh==',' || NextCh==')')) InNum = true;
        // Covers a percent sign that is the last visible character, e.g. "50%" followed by the
        // paragraph mark, where i+2 equals the length.
        if (!InNum && ch=='%' && prevCh>='0' && prevCh<='9' && i+2==InsCharsOfLine && HasParaEnd) InNum = true;

        if (InNum && !InRtl)	InPar = false;

        // A ':' or apostrophe following RTL text inside the same run keeps the RTL flag so it does
        // not split the run.
        if (!InNum && (ch==':' || ch=='\'') && !rtl && PrevRtl &&
          InRtl==PrevInRtl && lno>=0 && IsRtlChar(GetPrevChar(lno,i))) rtl = PrevRtl;

        if (flow==2 && !InPar)	rtl = true;

        // neutral (punctuation) characters
        if (pFlowArray==null && !InNum && IsPunct(ch,font)) IsNeutral = true;
        else if (pFlowArray==null && !InNum && RtlPar && (ch==' ' || ch=='\016') && PrevNum)
        {
          IsNeutral = true;
        }
        else
        {
          IsNeutral = true;
          if (IsNeutral && ch>='0' && ch<='9') IsNeutral = false;
          if (IsNeutral && ch>='a' && ch<='z') IsNeutral = false;
          if (IsNeutral && ch>='A' && ch<='Z') IsNeutral = false;
          if (IsNeutral && ch>='\u0100') IsNeutral = false;
          if (IsNeutral && ch==' ') IsNeutral = false;
          if (IsNeutral && ch=='\016') IsNeutral = false;
          if (IsNeutral && ch=='\t') IsNeutral = false;
          if (IsNeutral && ch==':' && InRtl!=PrevInRtl) IsNeutral = false;
          if (IsNeutral && ch=='/') IsNeutral = false;
          if (IsNeutral && ch=='%') IsNeutral = false;
          if (IsNeutral && ch=='<') IsNeutral = false;
          if (IsNeutral && ch=='>') IsNeutral = false;
          if (IsNeutral && InPar) IsNeutral = false;
          if (IsNeutral && (ch=='(' || ch==')' || ch=='[' || ch==']' || ch=='{' || ch=='}')) IsNeutral = false;
          if (IsNeutral && InNum) IsNeutral = false;
          if (IsNeutral && True(e.TerFont[font].style&0x80)) IsNeutral = false;
          if (IsNeutral && flow==2)
          {
            rtl = true;
            IsNeutral = false;
          }
          // For fonts with CharSet 178, '-' and '/' inside a numeric RTL run become neutral again.
          if (e.TerFont[font].CharSet==178)
          {
            if (ch=='-' && PrevInRtl && InRtl && InNum) IsNeutral = true;
            if (ch=='/' && PrevInRtl && InRtl && InNum) IsNeutral = true;
          }
        }

        // Arabic digits and their separators are shown left to right
        ForceLtr = false;
        ForceRtl = false;
        ArabicContext = 0;
        // ArabicContext carries over from the previous character, so direction marks and the
        // listed separators, spaces and 'x' next to Arabic digits stay in the same forced-LTR
        // number.
        if (ArabicContext_!=0 && (ch=='\u200e' || ch=='\u200f')) ArabicContext = 1;
        if (IsArabicNum(ch)) ArabicContext = 1;
        if (ArabicContext==0 && (ArabicContext_!=0 || IsArabicNum(NextCh)))
        {
          if (ch=='\u060c' || ch=='\u066c') ArabicContext = 1;
          if (ch=='\u066b') ArabicContext = 1;
          if (ch==' ') ArabicContext = 1;
          if (ch=='x') ArabicContext = 1;
        }
        if (ArabicContext!=0)
        {
          rtl = false;
          ForceLtr = true;
          IsNeutral = false;
          flow = 1;
        }
        // A date or time delimiter right after an Arabic digit is also drawn left to right.
        if (IsArabicDateTimeDelim(ch) && IsArabicNum(LastCh))
        {
          rtl = false;
          IsNeutral = false;
          ForceLtr = true;
        }

        // Font flags override every direction decision above: 0x10000 forces RTL, 0x20000 forces
        // LTR.
        if (True(e.TerFont[font].flags&0x10000))
        {
          rtl = true;
          ForceRtl = true;
          InRtl = true;
        }
        else if (True(e.TerFont[font].flags&0x20000))
        {
          rtl = false;
          IsNeutral = false;
          ForceLtr = true;
          InRtl = false;
        }

        // A neutral inside an RTL run that has Latin text both before and after it is grouped as
        // non-neutral.
        if (IsNeutral && InRtl && HadLatinTextBefore(lno,i) && HasLatinTextAhead(lno,i))
          IsNeutral = false;

        IsObj = false;
        if (True(e.TerFont[font].style&0x80) && e.TerFont[font].ObjectType!=0) IsObj = true;

        // mirror a parenthesis that encloses RTL text
        MirrorChar = 0;
        // An opening bracket scans forward and a closing one scans backward, skipping spaces and
        // \016, and on the backward scan also digits, ':', ',' and '.'; the first other ASCII
        // character stops the scan, and finding an RTL character first sets the mirrored partner.
        if (InPar && !e.TerFont[pfont[i]].rtl && flow!=1)
        {
          if (ch=='(' || ch=='[' || ch=='{')
          {
            for (int j=i+1; j<InsCharsOfLine; j++)
            {
              if (ptxt[j]==' ' || ptxt[j]=='\016') continue;
              if (ptxt[j]<128) break;
              if (IsRtlChar(ptxt[j]))
              {
                if (ch=='(')	MirrorChar = ')';
                if (ch=='{')	MirrorChar = '}';
                if (ch=='[')	MirrorChar = ']';
                break;
              }
            }
          }
          else
          {
            for (int j=i-1; j>=0; j--)
            {
              if (ptxt[j]==' ' || ptxt[j]=='\016' || (ptxt[j]>='0' && ptxt[j]<='9') ||
                  ptxt[j]==':' || ptxt[j]==',' || ptxt[j]=='.') continue;
              if (ptxt[j]<128) break;
              if (IsRtlChar(ptxt[j]))
              {
                if (ch==')')	MirrorChar = '(';
                if (ch=='}')	MirrorChar = '{';
                if (ch==']')	MirrorChar = '[';
                break;
              }
            }
          }
        }
        // A bracket inside a number in an RTL run is always mirrored.
        if (MirrorChar==0 && !InPar && InNum && InRtl)
        {
          if (ch=='(') MirrorChar = ')';
          else if (ch=='[') MirrorChar = ']';
          else if (ch=='{') MirrorChar = '}';
          else if (ch==')') MirrorChar = '(';
          else if (ch==']') MirrorChar = '[';
          else if (ch=='}') MirrorChar = '{';
        }
      }	// i<InsCharsOfLine

      // The first character only seeds the previous-state values; no segment can close yet, and
      // the first segment starts at Xstart.
      if (i==0)
      {
        PrevFont = font;
        PrevRtl = rtl;
        PrevInRtl = InRtl;
        PrevFlow = flow;
        PrevInStyle = InStyle;
        PrevNeutral = IsNeutral;
        PrevNum = InNum;
        PrevTab = InTab;
        PrevPar = InPar;
        PrevObj = IsObj;
        PrevLang = lang;
        PrevMirrorChar = MirrorChar;
        LastCh = ch;
        ForceRtl_ = ForceRtl;
        ForceLtr_ = ForceLtr;
        ArabicContext_ = ArabicContext;
        WidthInThisSeg = 0;
        SegCol = 0;
        SegX = Xstart;
      }
      else
      {
        boolean NewSeg = false;
        int FontChanged = PrevFont!=font ? 1 : 0;
        boolean FontBreak = IsFontBreak(PrevFont,font);
        // Keeps an Arabic digit and the following date delimiter together even when the fonts
        // differ.
        if (IsArabicNum(LastCh) && IsArabicDateTimeDelim(ch)) FontBreak = false;

        // start a new segment when any attribute changes
        if (i==InsCharsOfLine || True(pFlags2) && rtl!=PrevRtl || i==FrameCharPos || FontBreak
            || PrevInStyle!=InStyle || InRtl!=PrevInRtl || IsNeutral!=PrevNeutral || InNum!=PrevNum
            || InTab!=PrevTab || InPar!=PrevPar || IsObj!=PrevObj || lang!=PrevLang || InPar && PrevPar && PrevInRtl
            || ptxt[i]<' ' && ptxt[i]!='\030' || ptxt[i-1]<' ' && ptxt[i-1]!='\030')
        {
          NewSeg = true;
        }
        // In an RTL paragraph every neutral character ends the current segment, so neutrals end up
        // in one-character segments.
        if (RtlPar && IsNeutral) NewSeg = true;
        // Consecutive forced-LTR characters within the same RTL run cancel any break found above.
        if (ForceLtr_ && ForceLtr_==ForceLtr && PrevInRtl && PrevInRtl==InRtl) NewSeg = false;

        if (NewSeg)
        {
          if (TotalSegCount==0)
          {
            pSeg = new CTc.ClsLineSeg[1];
          }
          else
          {
            // The array grows by one for each closed segment.
            pSeg = ReAlloc(pSeg,TotalSegCount+1); 	// allocate space
          }

          // A segment starting at the frame column is shifted by the frame space, kept in units
          // when printing and converted to screen pixels otherwise.
          if (SegCol==FrameCharPos && lno>=0)
          {
            if (e.InPrinting)
            {
              SegX += e.text[lno].tabw.FrameSpaceWidth;
            }
            else SegX += UnitToScrX(e.text[lno].tabw.FrameSpaceWidth);
          }

          // Add an empty segment for the space before the first segment
          if (TotalSegCount==0 && SegX>0)
          {
            pSeg[TotalSegCount] = new CTc.ClsLineSeg();
            pSeg[TotalSegCount].InUse = true;
            pSeg[TotalSegCount].col = 0;
            pSeg[TotalSegCount].count = 0;
            pSeg[TotalSegCount].x = 0;
            pSeg[TotalSegCount].width = Xstart;
            pSeg[TotalSegCount].rtl = false;
            pSeg[TotalSegCount].rtlch = false;
            pSeg[TotalSegCount].IsNumeric = false;
            pSeg[TotalSegCount].IsPunct = true;
            pSeg[TotalSegCount].IsTab = true;
            pSeg[TotalSegCount].IsParen = false;
            pSeg[TotalSegCount].IsObj = false;
            pSeg[TotalSegCount].MirrorChar = '\0';
            pSeg[TotalSegCount].RtlFont = false;
            pSeg[TotalSegCount].flow = 0;
            pSeg[TotalSegCount].lang = 1033;
            pSeg[TotalSegCount].LineNo = lno;
            pSeg[TotalSegCount].NoMerge = false;
            pSeg[TotalSegCount].IsDate = false;
            pSeg[TotalSegCount].ForceLtr = false;
            pSeg[TotalSegCount].ForceRtl = false;
            TotalSegCount++;
            pSeg = ReAlloc(pSeg,TotalSegCount+1); 	// allocate space
          }

          // The closed segment covers columns SegCol to i-1 with the previous character's
          // attributes, because character i opens the next one; e.g. "ab12" split at i 2 gives col
          // 0, count 2, width of characters 0 and 1.
          pSeg[TotalSegCount] = new CTc.ClsLineSeg();
          pSeg[TotalSegCount].InUse = true;
          pSeg[TotalSegCount].col = SegCol;
          pSeg[TotalSegCount].count = i-SegCol;
          pSeg[TotalSegCount].x = SegX;
          pSeg[TotalSegCount].width = WidthInThisSeg;
          pSeg[TotalSegCount].rtl = PrevRtl;
          pSeg[TotalSegCount].rtlch = PrevInRtl;
          pSeg[TotalSegCount].IsNumeric = PrevNum;
          pSeg[TotalSegCount].IsPunct = PrevNeutral;
          pSeg[TotalSegCount].IsTab = PrevTab;
          pSeg[TotalSegCount].IsParen = PrevPar;
          pSeg[TotalSegCount].IsObj = PrevObj;
          pSeg[TotalSegCount].lang = PrevLang;
          pSeg[TotalSegCount].MirrorChar = (char)PrevMirrorChar;
          pSeg[TotalSegCount].RtlFont = e.TerFont[PrevFont].rtl;
          pSeg[TotalSegCount].flow = PrevFlow;
          pSeg[TotalSegCount].LineNo = lno;
          pSeg[TotalSegCount].NoMerge = false;
          pSeg[TotalSegCount].IsDate = false;
          pSeg[TotalSegCount].ForceLtr = ForceLtr_;
          pSeg[TotalSegCount].ForceRtl = ForceRtl_;
          // A segment after the first that starts with a control character is marked RTL.
          if (ptxt[SegCol]<' ' && TotalSegCount>0)
          {
            pSeg[TotalSegCount].rtl = true;
          }
          TotalSegCount++;

          // At the end of the text the closing segment is the last, so the state is not carried
          // forward.
          if (i==InsCharsOfLine) break;

          PrevFont = font;
          PrevRtl = rtl;
          PrevInRtl = InRtl;
          PrevFlow = flow;
          PrevInStyle = InStyle;
          PrevNeutral = IsNeutral;
          PrevNum = InNum;
          PrevTab = InTab;
          PrevPar = InPar;
          PrevObj = IsObj;
          PrevLang = lang;
          PrevMirrorChar = MirrorChar;
          ForceRtl_ = ForceRtl;
          ForceLtr_ = ForceLtr;
          ArabicContext_ = ArabicContext;
          SegCol = i;
          SegX += WidthInThisSeg;
          WidthInThisSeg = 0;
        }
        else
        {
          // LastCh advances only on characters that extend a segment, so after a break it still
          // holds an earlier character.
          LastCh = ch;
        }
      }
      // The width is added after the break test so character i counts toward the segment it opens.
      WidthInThisSeg += pCharWidth[i];
    }	// for all chars

    // A neutral segment between two LTR segments is not neutral
    for (int i=0; i<TotalSegCount; i++)
    {
      // A neutral LTR segment with LTR segments on both sides becomes ordinary text; the first and
      // last segments lack a neighbour and keep their neutral flag.
      if (pSeg[i].IsPunct && !pSeg[i].rtlch)
      {
        int j = 0, k = 0;
        if (i>0) j = !pSeg[i-1].rtlch ? 1 : 0;
        if (i+1<TotalSegCount) k = !pSeg[i+1].rtlch ? 1 : 0;
        if (j!=0 && k!=0)
        {
          pSeg[i].IsPunct = false;
        }
      }

      pSeg[i].ForceDrawLtr = false;
    }

    // A percent sign after a number belongs to the number
    for (int i=0; i<TotalSegCount; i++)
    {
      // A single '%' right after a numeric segment of the same direction joins the number.
      if (pSeg[i].IsPunct && i>0 && pSeg[i-1].IsNumeric && pSeg[i].rtlch==pSeg[i-1].rtlch &&
          pSeg[i].count==1 && ptxt[pSeg[i].col]=='%')
      {
        pSeg[i].IsPunct = false;
        pSeg[i].IsNumeric = true;
      }
    }

    // Runs backward so clearing one segment lets the one before it clear as well; e.g. two numeric
    // segments followed by Latin text both become plain LTR.
    for (int i=TotalSegCount-2; i>=0; i--)
    {
      if (pSeg[i].IsNumeric && !pSeg[i+1].IsNumeric && !pSeg[i+1].rtlch)
      {
        pSeg[i].IsNumeric = false;
        pSeg[i].rtlch = false;
      }
    }

    // Leading neutral segments get NoMerge when flow data exists; j flips to 1 at the first
    // non-neutral one. Every segment also gets the array, its index, the count and the paragraph
    // direction.
    int j = 0;
    for (int i=0; i<TotalSegCount; i++)
    {
      if (!pSeg[i].IsPunct)	j = 1;
      if (j==0 && pFlowArray!=null) pSeg[i].NoMerge = true;

      pSeg[i].pFirstSeg = pSeg;
      pSeg[i].idx = i;
      pSeg[i].TotalLineSeg = TotalSegCount;
      if (lno>=0)
        pSeg[i].ParaRtl = True(e.text[lno].flags2&0x100);
      else	pSeg[i].ParaRtl = true;
    }

    // AdjustSegForDate runs only for LTR paragraphs and may return a different array and count, so
    // the count is read back from e.CrTotalLineSeg.
    if (!RtlPar)
    {
      pSeg = AdjustSegForDate(pSeg,ptxt,pCharWidth,TotalSegCount);
      TotalSegCount = e.CrTotalLineSeg;
    }

    for (int i=0; i<TotalSegCount; i++)
    {
      if (pSeg[i].IsPunct)
      {
        // A neutral segment after a fully LTR segment is not drawn RTL; in an RTL paragraph, a
        // neutral after an LTR-character segment is grouped with RTL text.
        if (i>0 && !pSeg[i-1].rtl && !pSeg[i-1].rtlch)	pSeg[i].rtl = false;
        if (RtlPar && i>0 && !pSeg[i-1].rtlch)
          pSeg[i].rtlch = true;
      }
      else if (pSeg[i].rtlch)
      {
        int col = pSeg[i].col;
        int count = pSeg[i].count;
        int m = 0;

        // An RTL-character segment gets ForceDrawLtr when none of its characters carries the
        // 0x8000 flag, or when no flag array exists.
        if (m==0 && pFlags2!=null)
        {
          for (int k=col; k<col+count; k++)
          {
            if (True(pFlags2[k]&0x8000))
            {
              m = 1;
              break;
            }
          }
        }
        if (m==0 && pSeg[i].rtlch)
          pSeg[i].ForceDrawLtr = true;
      }
      else if (!pSeg[i].rtlch && pSeg[i].rtl)
      {
        // no RTL character in the segment
        int col = pSeg[i].col;
        int count = pSeg[i].count;
        int m = 0;
        for (int k=col; k<col+count; k++)
        {
          if (IsRtlChar(ptxt[k]))
          {
            m = 1;
            break;
          }
        }
        if (m==0)
        {
          pSeg[i].rtl = false;
        }
      }

      // Only the last segment can be all spaces; only ' ' counts, and a zero-count segment also
      // comes out true.
      if (i+1==TotalSegCount)
      {
        int col = pSeg[i].col;
        int count = pSeg[i].count;
        pSeg[i].AllSpaces = true;
        for (int k=col; k<col+count; k++)
        {
          if (ptxt[k]!=' ') { pSeg[i].AllSpaces = false; break; }
        }
      }
      else pSeg[i].AllSpaces = false;
    }

    // Trailing neutral segments keep NoMerge when flow data exists.
    if (pFlowArray != null)	// No merging of the trailing neutral segments
      for (int i=TotalSegCount-1; i>=0 && pSeg[i].IsPunct; i--)
      {
        pSeg[i].NoMerge = true;
      }

    if (lno >= 0)
    {
      // Pairs with the OpenCfmt call made for the line.
      CloseCfmt(lno);
    }

    e.CrTotalLineSeg = TotalSegCount;
    return(pSeg);
  }

}
