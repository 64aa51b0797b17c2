package tej;

/**
 * Line layout (word wrap). Each displayed line is its own e.text[] entry; a paragraph is the run of
 * lines up to a line whose last character is a hard end (ParaChar, CellChar, a break character).
 * WordWrap re-splits and joins paragraphs to the width TerWrapWidth gives, through the wrap buffer
 * (WrapMakeBuffer copies lines into it, WrapParseBuffer lays it out again), the same protocol
 * CPage.WrapMoreLines drives during repagination.
 */
class CWrap extends COp {

  // Per source line of the wrap buffer, taken by WrapMakeBuffer before the slots are reused.
  int SrcCount;
  int [] SrcLine = new int[64];
  int [] SrcStart = new int[64];
  int [] SrcLen = new int[64];
  int [] SrcPfmt = new int[64];
  int [] SrcCid = new int[64];
  int [] SrcFid = new int[64];
  int [] SrcFlags = new int[64];
  int [] SrcFlags2 = new int[64];
  CTc.TejTabw [] SrcTabw = new CTc.TejTabw[64];
  short [] WrapCw;              // cwidth of the buffered characters, -1 when unset
  boolean BufferCut;            // the buffer stops inside a paragraph
  boolean WrapChanged;          // a line was rewritten or the line count changed
  int PosLine, PosCol;          // result of OffsetToPos
  int EndSrc;                   // source line WrapOneLine looks at for the end of a line
  int FrameX, FrameWidth;       // result of FrameSpace

  // Line flags the wrap sets itself: PARA, BREAK, PARA_FIRST, NBSPACE, LINE, SECT, NBDASH, PICT,
  // the header/footer bits, FNOTETEXT, HYPH, HPARA, LISTNUM and AUTONUMLGL (a field on the line).
  static final int WRAP_FLAGS = 0x1 | 0x2 | 0x4 | 0x40 | 0x80 | 0x800 | 0x2000 | 0x4000
                              | 0xDE9000 | 0x10000 | 0x200000 | 0x4000000 | 0x8000000 | 0x40000000;
  // flags2 bits the wrap sets itself: TC field, right-to-left line, deleted and inserted text,
  // right-to-left paragraph, text box anchor, SEQ field, heading by a linked character style; it
  // clears 0x8000 (a frame taking its width as the first character: a picture frame at a line
  // start goes beside the text through the frame space instead, tabw INFO_FRAME, as the lines
  // below it do). Not set here: 0x200 (a 0x06 the layout adds at a line end: nothing in
  // this build adds one), and what only the HTML add-on sets: 0x800 (left line), 0x2000 and 0x4000
  // (top and bottom of a div box), and of the line flags HTML_RULE (0x100).
  static final int WRAP_FLAGS2 = 0x4 | 0x20 | 0x40 | 0x80 | 0x100 | 0x400 | 0x8000 | 0x10000 | 0x40000;
  // Largest buffer filled in one pass; a longer run is laid out in several passes.
  static final int MAX_WRAP_CHARS = 64000;

  public CWrap(Tej a0) { super(a0); }

  //--------------------------------------------------------------------------
  // Character classes
  //--------------------------------------------------------------------------
  @Override
  boolean IsAsianCharacter (char ch, int font)
  {
    return (ch >= 0x1100 && ch <= 0x11FF) || (ch >= 0x2E80 && ch <= 0x9FFF)
        || (ch >= 0xAC00 && ch <= 0xD7AF) || (ch >= 0xF900 && ch <= 0xFAFF)
        || (ch >= 0xFF00 && ch <= 0xFFEF);
  }

  @Override
  boolean IsIndianChar (char ch)
  {
    return ch >= 0x0900 && ch <= 0x0DFF;
  }

  @Override
  boolean IsThaiChar (char ch)
  {
    return ch >= 0x0E00 && ch <= 0x0E7F;
  }

  @Override
  boolean IsAccentChar (char ch)
  {
    return (ch >= 0x0300 && ch <= 0x036F) || (ch >= 0x1AB0 && ch <= 0x1AFF)
        || (ch >= 0x1DC0 && ch <= 0x1DFF) || (ch >= 0x20D0 && ch <= 0x20FF)
        || (ch >= 0xFE20 && ch <= 0xFE2F);
  }

  @Override
  boolean IsAccentCharPos (int line, int col)
  {
    return line >= 0 && line < e.TotalLines && col >= 0 && col < e.text[line].len
        && IsAccentChar(e.text[line].txt[col]);
  }

  @Override
  boolean IsIndianCharPos (int line, int col)
  {
    return line >= 0 && line < e.TotalLines && col >= 0 && col < e.text[line].len
        && IsIndianChar(e.text[line].txt[col]);
  }

  //--------------------------------------------------------------------------
  // Line helpers
  //--------------------------------------------------------------------------
  @Override
  boolean IsFirstParaLine (int l)
  {
    if (l <= 0) return true;
    if (l >= e.TotalLines) return false;
    return True(e.text[l].flags & 4) || True(e.text[l - 1].flags & 3) || LineInfo(l - 1, 14);
  }

  @Override
  int GetLineCol (int l)
  {
    return e.text[l].col;
  }

  // A character that always ends its line.
  boolean IsHardEnd(char ch)
  {
    return ch == e.ParaChar || ch == e.CellChar || ch == 0x0F || ch == 0x05 || IsBreakChar(ch);
  }

  // A hard end that also ends the paragraph (all but the line break and the hidden paragraph).
  boolean IsParaEnd(char ch)
  {
    return ch == e.ParaChar || ch == e.CellChar || IsBreakChar(ch);
  }

  boolean EndsPara(int l)
  {
    int len = e.text[l].len;
    return len > 0 && IsParaEnd(e.text[l].txt[len - 1]);
  }

  //--------------------------------------------------------------------------
  // Wrap width in screen pixels, before indents.
  //--------------------------------------------------------------------------
  @Override
  int TerWrapWidth (int line, int sect)
  {
    return TerWrapWidth2(line, sect, line < 0, -1);
  }

  /**
   * whole: the full section width, ignoring columns, cell and frame; col: the section column to
   * use, -1 for the line's own column.
   */
  @Override
  int TerWrapWidth2 (int line, int sect, boolean whole, int col)
  {
    if (True(e.TerFlags & 0x800)) return 29999;         // no wrap
    int w = PrintWrapWidth(line, sect, whole, col);
    if (w >= 0) return TwipsToScrX(w);
    if (e.WrapWidthTwips > 0) return TwipsToScrX(e.WrapWidthTwips);
    if (e.WrapWidthChars > 0) return e.WrapWidthChars * e.TerTextMet.charWidth('m');
    return e.TerWinWidth;
  }

  /**
   * Wrap width in twips where the layout does not follow the window: a paragraph frame or table
   * cell in print view, else the section's text (or column) width in print view unless fitted.
   * -1 when the window width applies.
   */
  int PrintWrapWidth(int line, int sect, boolean whole, int col)
  {
    int w, fid, cid;

    if (!e.TerArg.PrintView) return -1;
    if (line >= e.TotalLines) line = e.TotalLines - 1;

    if (!whole && line >= 0) {
      fid = e.text[line].fid;
      if (fid > 0 && fid < e.TotalParaFrames)
        return e.ParaFrame[fid].width - 2 * e.ParaFrame[fid].margin;
      cid = e.text[line].cid;
      if (cid > 0 && cid < e.TotalCells)
        return e.cell[cid].width - CellLeftMargin(cid) - CellRightMargin(cid);
    }
    if (e.TerArg.FittedView) return -1;

    if (sect < 0) sect = (line >= 0) ? GetSection(line) : 0;
    w = (int) (1440 * (e.TerSect1[sect].PgWidth - e.TerSect[sect].LeftMargin - e.TerSect[sect].RightMargin));
    if (whole || line < 0) return w;
    if (True(e.PfmtId[e.text[line].pfmt].flags & 0x3000)) return w;   // header/footer text
    if (e.TerSect[sect].columns > 1) {
      if (col < 0) col = (e.repaginating && e.RepageCol >= 0) ? e.RepageCol : e.text[line].col;
      if (True(e.TerSect[sect].flags & 0x2000) && col < e.TerSect[sect].ColWidth.length
          && e.TerSect[sect].ColWidth[col] > 0)
        return e.TerSect[sect].ColWidth[col];
      w = (w - (int) (1440 * e.TerSect[sect].ColumnSpace * (e.TerSect[sect].columns - 1)))
          / e.TerSect[sect].columns;
    }
    return w;
  }

  //--------------------------------------------------------------------------
  // Public calls
  //--------------------------------------------------------------------------
  /** Rewraps the whole document. */
  public boolean TerRewrap()
  {
    if (!e.IsHandleCreated) e.TerCreateControl();
    if (!e.TerArg.WordWrap) return false;
    WordWrap(0, e.TotalLines);
    return true;
  }

  /**
   * Wraps to the given number of characters, or to the given width in twips, or (both 0) to the
   * window width, and rewraps the document.
   */
  public boolean TerSetWrapWidth(int chars, int twips, boolean repaint)
  {
    if (!e.IsHandleCreated) e.TerCreateControl();
    e.WrapWidthChars = chars > 0 ? chars : 0;
    e.WrapWidthTwips = twips > 0 ? twips : 0;
    TerRewrap();
    if (repaint) {
      e.PaintFlag = 4;
      PaintTer();
    }
    return true;
  }

  //--------------------------------------------------------------------------
  // WordWrap: rewraps whole paragraphs from the one holding `line` until `count` lines are
  // covered, keeping the caret, the first visible line and the selection on the same text.
  //--------------------------------------------------------------------------
  @Override
  boolean WordWrap (int line, int count)
  {
    int first, l, next, OldLast, LastOld, LastNew;
    int CurPos, BegScr, HlBeg = 0, HlEnd = 0;
    boolean HlBegAtEnd = false, HlEndAtEnd = false, KeepYOffset;

    if (!e.TerArg.WordWrap || True(e.TerOpFlags2 & 1) || e.TotalLines <= 0) return true;
    int SaveModified = e.TerArg.modified;

    if (line < 0) line = 0;
    if (line >= e.TotalLines) line = e.TotalLines - 1;
    if (count < 1) count = 1;
    for (first = line; first > 0 && !EndsPara(first - 1); first--);

    // positions at or after `first` are kept as offsets from it
    boolean MoveCur = e.CurLine >= first && e.CurLine < e.TotalLines;
    CurPos = MoveCur ? PosToOffset(first, e.CurLine, e.CurCol) : 0;
    boolean MoveBegin = e.BeginLine >= first && e.BeginLine < e.TotalLines;
    BegScr = MoveBegin ? PosToOffset(first, e.BeginLine, 0) : 0;
    KeepYOffset = (e.WinYOffsetLine == e.BeginLine);
    boolean MoveHlBeg = e.HilightType != 0 && e.HilightBegRow >= first && e.HilightBegRow < e.TotalLines;
    boolean MoveHlEnd = e.HilightType != 0 && e.HilightEndRow >= first && e.HilightEndRow < e.TotalLines;
    if (MoveHlBeg) {
      HlBegAtEnd = e.HilightBegCol > 0 && e.HilightBegCol >= e.text[e.HilightBegRow].len;
      HlBeg = PosToOffset(first, e.HilightBegRow, e.HilightBegCol);
    }
    if (MoveHlEnd) {
      HlEndAtEnd = e.HilightEndCol > 0 && e.HilightEndCol >= e.text[e.HilightEndRow].len;
      HlEnd = PosToOffset(first, e.HilightEndRow, e.HilightEndCol);
    }

    WrapChanged = false;
    LastOld = line + count - 1;       // last line to cover, in the old numbering
    LastNew = line + count - 1;       // and in the new numbering
    l = first;
    while (l < e.TotalLines) {
      WrapMakeBuffer(l, LastOld - l + 1);
      if (e.LastBufferedLine < l) break;
      OldLast = e.LastBufferedLine;
      WrapParseBuffer(l);
      if (e.LastBufferedLine > e.LastWrappedLine)   // drop the slots no longer used
        DisplacePointers(e.LastBufferedLine + 1, e.LastWrappedLine - e.LastBufferedLine);
      e.LastBufferedLine = e.LastWrappedLine;
      LastOld += e.LastWrappedLine - OldLast;

      next = e.LastWrappedLine + 1;
      if (BufferCut && e.LastWrappedLine > l) next = e.LastWrappedLine;  // rewrap the cut line with the rest
      else if (next > LastOld && next > LastNew) break;
      l = next;
    }

    if (MoveCur) {
      OffsetToPos(first, CurPos, false);
      e.CurLine = PosLine;
      e.CurCol = PosCol;
    }
    if (MoveBegin) {
      OffsetToPos(first, BegScr, false);
      e.BeginLine = PosLine;
      if (KeepYOffset) e.WinYOffsetLine = e.BeginLine;
    }
    if (MoveHlBeg) {
      OffsetToPos(first, HlBeg, HlBegAtEnd);
      e.HilightBegRow = PosLine;
      e.HilightBegCol = PosCol;
    }
    if (MoveHlEnd) {
      OffsetToPos(first, HlEnd, HlEndAtEnd);
      e.HilightEndRow = PosLine;
      e.HilightEndCol = PosCol;
    }
    if (e.CurLine >= e.TotalLines) e.CurLine = e.TotalLines - 1;
    if (e.BeginLine >= e.TotalLines) e.BeginLine = e.TotalLines - 1;
    e.CurRow = e.CurLine - e.BeginLine;

    if (WrapChanged) {
      e.PaintFlag = 4;
      if (first < e.RepageBeginLine) e.RepageBeginLine = first;
    }

    e.TerArg.modified = SaveModified;
    return true;
  }

  // Offset of (line, col) counted in characters from the start of line `first`.
  int PosToOffset(int first, int line, int col)
  {
    int pos = 0;
    for (int l = first; l < line; l++) pos += e.text[l].len;
    if (col > e.text[line].len) col = e.text[line].len;
    if (col < 0) col = 0;
    return pos + col;
  }

  /**
   * Line and column (PosLine, PosCol) of an offset from line `first`. A position at a line end
   * goes to the start of the next line; with AtEnd it stays after the character before it.
   */
  void OffsetToPos(int first, int pos, boolean AtEnd)
  {
    int l = first;
    boolean after = AtEnd && pos > 0;
    if (after) pos--;
    while (l < e.TotalLines - 1 && pos >= e.text[l].len) {
      pos -= e.text[l].len;
      l++;
    }
    if (after) pos++;
    if (pos > e.text[l].len) pos = e.text[l].len;
    PosLine = l;
    PosCol = pos;
  }

  //--------------------------------------------------------------------------
  // Wrap buffer
  //--------------------------------------------------------------------------
  /**
   * Copies lines start.. (characters, fonts, tags, fixed widths) into the wrap buffer: at least
   * MinLines lines, then on to the end of the paragraph, unless the buffer would grow past
   * MAX_WRAP_CHARS. Empty lines count as taken. Sets BufferLength and LastBufferedLine. A document
   * that does not end in a hard end gets a ParaChar after its last character.
   */
  @Override
  boolean WrapMakeBuffer (int start, int MinLines)
  {
    int l, len, total = 0, lines = 0, last, i, k;
    boolean AddPara = false;

    if (start < 0) start = 0;
    if (MinLines < 1) MinLines = 1;
    e.BufferLength = 0;
    SrcCount = 0;
    BufferCut = false;

    last = start - 1;
    for (l = start; l < e.TotalLines; l++) {
      len = e.text[l].len;
      if (total > 0 && total + len > MAX_WRAP_CHARS) {
        BufferCut = !EndsPara(last);
        break;
      }
      total += len;
      lines++;
      last = l;
      if (lines >= MinLines && len > 0 && IsParaEnd(e.text[l].txt[len - 1])) break;
    }
    e.LastBufferedLine = last;
    if (last < start) return true;

    if (last == e.TotalLines - 1) {
      for (l = last; l >= 0 && e.text[l].len == 0; l--);
      AddPara = (l < 0 || !IsHardEnd(e.text[l].txt[e.text[l].len - 1]));
    }

    int need = total + (AddPara ? 1 : 0) + 1;
    if (e.wrap == null || need > e.WrapBufferSize)
      AllocWrapBuf(Math.max(need, 2 * e.WrapBufferSize));
    if (WrapCw == null || WrapCw.length < e.WrapBufferSize) WrapCw = new short[e.WrapBufferSize];
    if (SrcLine.length < lines + 1) {
      k = lines + 16;
      SrcLine = ReAlloc(SrcLine, k);
      SrcStart = ReAlloc(SrcStart, k);
      SrcLen = ReAlloc(SrcLen, k);
      SrcPfmt = ReAlloc(SrcPfmt, k);
      SrcCid = ReAlloc(SrcCid, k);
      SrcFid = ReAlloc(SrcFid, k);
      SrcFlags = ReAlloc(SrcFlags, k);
      SrcFlags2 = ReAlloc(SrcFlags2, k);
      CTc.TejTabw [] tw = new CTc.TejTabw[k];
      System.arraycopy(SrcTabw, 0, tw, 0, SrcTabw.length);
      SrcTabw = tw;
    }

    for (l = start; l <= last; l++) {
      CTc.ClsLinePtr t = e.text[l];
      k = SrcCount++;
      SrcLine[k] = l;
      SrcStart[k] = e.BufferLength;
      SrcLen[k] = t.len;
      SrcPfmt[k] = t.pfmt;
      SrcCid[k] = t.cid;
      SrcFid[k] = t.fid;
      SrcFlags[k] = t.flags;
      SrcFlags2[k] = t.flags2;
      SrcTabw[k] = t.tabw;
      for (i = 0; i < t.len; i++) {
        int b = e.BufferLength + i;
        e.wrap[b] = t.txt[i];
        e.WrapCfmt[b] = (t.fmt == null) ? t.UniFmt : t.fmt[i];
        // a lower-case letter in small caps takes the small-capital font (flag 0x200), drawn smaller
        if (True(e.TerFont[e.WrapCfmt[b]].style & 0x20000) || True(e.TerFont[e.WrapCfmt[b]].flags & 0x200))
          e.WrapCfmt[b] = (short) SetScapFont(e.WrapCfmt[b], IsLcChar(t.txt[i]) && True(e.TerFont[e.WrapCfmt[b]].style & 0x20000));
        e.WrapCtid[b] = (t.tag == null) ? 0 : t.tag[i];
        WrapCw[b] = (t.cwidth == null) ? -1 : t.cwidth[i];
      }
      e.BufferLength += t.len;
    }

    if (AddPara) {
      int b = e.BufferLength;
      short cf = (b > 0) ? e.WrapCfmt[b - 1] : e.text[last].UniFmt;
      if (cf < 0 || cf >= e.TotalFonts || True(e.TerFont[cf].style & 0x80)) cf = 0;
      e.wrap[b] = e.ParaChar;
      e.WrapCfmt[b] = cf;
      e.WrapCtid[b] = 0;
      WrapCw[b] = -1;
      e.BufferLength++;
      SrcLen[SrcCount - 1]++;
    }
    return true;
  }

  /**
   * Print view (not fitted) lays lines out in printer units as the printed page and
   * GetLineCharWidth measure them; the other views in screen pixels.
   */
  boolean WrapInUnits()
  {
    return e.TerArg.PrintView && !e.TerArg.FittedView;
  }

  /**
   * Fills WrapCharWidth with the width of each buffered character (tabs get 0), in the unit
   * WrapInUnits gives.
   */
  @Override
  boolean GetWrapCharWidth()
  {
    boolean scr = !WrapInUnits();
    if (e.WrapCharWidth == null || e.WrapCharWidth.length < e.BufferLength)
      e.WrapCharWidth = new short[Math.max(e.BufferLength, e.WrapBufferSize)];
    for (int i = 0; i < e.BufferLength; i++) {
      char ch = e.wrap[i];
      int font = e.WrapCfmt[i];
      int w;
      if (ch == '\t' || ch == 0x04 || ch == 0x200e || ch == 0x200f || ch == 0x06) w = 0;
      else if (WrapCw != null && WrapCw[i] != -1 && True(WrapCw[i] & 0x4000)) w = WrapCw[i] & 0x3FFF;
      else if (True(e.TerFont[font].style & 0x80) && HiddenText(font)) w = 0;
      else {
        if (True(e.TerFont[font].style & 0x30000) && IsLcChar(ch)) ch -= 0x20;
        w = LwrCharWidth(font, scr, ch);
      }
      e.WrapCharWidth[i] = (short) w;
    }
    return true;
  }

  /**
   * Lays the buffer out into lines from `start`, reusing the slots up to LastBufferedLine and
   * opening more after it when needed. Sets LastWrappedLine; slots after it up to
   * LastBufferedLine are left for the caller to drop.
   */
  @Override
  boolean WrapParseBuffer (int start)
  {
    int n = e.BufferLength, pos = 0, src = 0, ParaSrc = 0, count = 0, k, i;
    int width = 0, left = 0, right = 0, FirstInd = 0, pfmt = 0;
    boolean ParaStart, NoWrap = false, Units = WrapInUnits();
    int [] LBeg = new int[16], LEnd = new int[16], LSrc = new int[16], LFrmX = new int[16], LFrmW = new int[16],
          LFrmAt = new int[16];
    boolean [] LFirst = new boolean[16];
    int [][] LTabs = new int[16][];
    int [] tabs = new int[8];

    if (start < 0) start = 0;
    GetWrapCharWidth();
    ParaStart = start == 0 || EndsPara(start - 1);

    while (pos < n) {
      while (src + 1 < SrcCount && SrcStart[src + 1] <= pos) src++;
      if (ParaStart || count == 0) {
        // paragraph attributes from the source line holding its first character
        ParaSrc = src;
        int ln = SrcLine[src];
        pfmt = SrcPfmt[src];
        if (pfmt < 0 || pfmt >= e.TotalPfmts) pfmt = 0;
        k = True(e.TerFlags & 0x800) ? -1 : PrintWrapWidth(ln, -1, false, -1);
        if (Units && k >= 0) width = TwipsToUnitX(k);
        else width = Units ? ScrToUnitX(TerWrapWidth(ln, -1)) : TerWrapWidth(ln, -1);
        left = Units ? TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips) : e.PfmtId[pfmt].LeftIndent;
        right = Units ? TwipsToUnitX(e.PfmtId[pfmt].RightIndentTwips) : e.PfmtId[pfmt].RightIndent;
        FirstInd = ParaStart ? GetFirstIndent(ln, !Units) : 0;
        int cid = SrcCid[src];
        NoWrap = True(e.TerFlags & 0x800) || True(e.PfmtId[pfmt].pflags & 0x10)
              || (cid > 0 && cid < e.TotalCells && True(e.cell[cid].flags & 0x01000000));
      }

      // lay out one line from pos
      int x0 = left + (ParaStart ? FirstInd : 0);
      int avail = width - left - right - (ParaStart ? FirstInd : 0);
      int FrmX = 0, FrmW = 0, FrmAt = -1, lim = avail;
      if (FrameSpace(start + count, Units)) {   // a frame beside the line: its text goes round it
        FrmX = FrameX;
        FrmW = FrameWidth;
        if (FrmX <= x0) {                     // at the left: the text starts after it
          FrmX = 0;
          FrmW = FrameX + FrameWidth - x0;
          if (FrmW < 0) FrmW = 0;
          x0 += FrmW;
          avail = lim -= FrmW;
          FrmAt = pos;
        }
        else if (FrmX - x0 < avail) lim = FrmX - x0;   // the text before it, then after it
        if (FrmX + FrmW - x0 >= avail) avail = lim;     // none after it
      }
      int w = 0, brk = -1, ntab = 0;
      i = pos;
      while (i < n) {
        char ch = e.wrap[i];
        if (IsHardEnd(ch)) { i++; break; }
        if (i - pos >= e.LineWidth - 1) break;
        int cw;
        if (ch == '\t') {
          cw = TabWidth(pfmt, x0 + w, i, n, Units);
          if (ntab >= tabs.length) tabs = ReAlloc(tabs, 2 * tabs.length);
          tabs[ntab++] = cw;
        }
        else cw = e.WrapCharWidth[i];
        if (ch == ' ') {                      // blanks never overflow; break after the run
          w += cw;
          i++;
          brk = i;
          continue;
        }
        if (i > pos && IsAsianCharacter(ch, e.WrapCfmt[i]) && IsAsianCharacter(e.wrap[i - 1], e.WrapCfmt[i - 1]))
          brk = i;
        if (!NoWrap && (i > pos || FrmAt < 0) && w + cw > lim && lim < avail) {   // the frame goes here
          FrmAt = brk > pos ? brk : pos;
          ntab = 0;
          for (k = pos; k < FrmAt; k++) if (e.wrap[k] == '\t') ntab++;
          w = FrmX + FrmW - x0;
          lim = avail;
          brk = i = FrmAt;
          continue;
        }
        if (!NoWrap && i > pos && w + cw > avail) {
          if (brk > pos) i = brk;
          break;
        }
        w += cw;
        i++;
        if (ch == '-' || ch == '\t') brk = i;
        else if (ch == 0x06 && w + LwrCharWidth(e.WrapCfmt[i - 1], !Units, '-') <= avail) brk = i;  // shows as '-' at a line end
      }

      if (count >= LBeg.length) {
        k = 2 * LBeg.length;
        LBeg = ReAlloc(LBeg, k);
        LEnd = ReAlloc(LEnd, k);
        LSrc = ReAlloc(LSrc, k);
        LFirst = ReAlloc(LFirst, k);
        LFrmX = ReAlloc(LFrmX, k);
        LFrmW = ReAlloc(LFrmW, k);
        LFrmAt = ReAlloc(LFrmAt, k);
        int [][] nt = new int[k][];
        System.arraycopy(LTabs, 0, nt, 0, count);
        LTabs = nt;
      }
      // keep the tab widths of the tabs left on this line
      int kept = 0;
      for (k = pos; k < i; k++) if (e.wrap[k] == '\t') kept++;
      LTabs[count] = null;
      LFrmX[count] = FrmX;
      LFrmW[count] = FrmW;
      LFrmAt[count] = (FrmAt < 0 || FrmAt > i) ? i - pos : FrmAt - pos;
      if (kept > 0) {
        LTabs[count] = new int[kept];
        System.arraycopy(tabs, 0, LTabs[count], 0, kept);
      }
      LBeg[count] = pos;
      LEnd[count] = i;
      LSrc[count] = ParaSrc;
      LFirst[count] = ParaStart;
      count++;

      ParaStart = IsParaEnd(e.wrap[i - 1]);
      pos = i;
    }

    // slots: reuse start..LastBufferedLine, open more after it
    int avail = e.LastBufferedLine - start + 1;
    if (count > avail) {
      if (DisplacePointers(e.LastBufferedLine + 1, count - avail)) {
        e.LastBufferedLine += count - avail;
      }
      else {                                  // no room: the rest goes on the last slot
        LEnd[avail - 1] = LEnd[count - 1];
        LTabs[avail - 1] = null;
        count = avail;
      }
      WrapChanged = true;
    }
    else if (count < avail) WrapChanged = true;

    EndSrc = 0;
    for (k = 0; k < count; k++)
      WrapOneLine(start + k, LBeg[k], LEnd[k], LSrc[k], LFirst[k], LTabs[k], LFrmAt[k], LFrmX[k], LFrmW[k]);

    e.LastWrappedLine = start + count - 1;
    return true;
  }

  // Width of a tab starting at x (from the text column's left edge).
  int TabWidth(int pfmt, int x, int i, int n, boolean Units)
  {
    TejTab tab = null;
    int TabId = e.PfmtId[pfmt].TabId;
    if (e.TerTab != null && TabId >= 0 && TabId < e.TerTab.length) tab = e.TerTab[TabId];
    if (tab == null) tab = new TejTab();
    GetTabPos(pfmt, tab, x, !Units);
    int tw = e.CrTabPos - x;
    if (e.CrTabType != 0) {                   // right, center or decimal: measure the text after it
      int seg = 0;
      for (int j = i + 1; j < n; j++) {
        char ch = e.wrap[j];
        if (ch == '\t' || IsHardEnd(ch)) break;
        if (e.CrTabType == 3 && ch == '.') break;
        seg += e.WrapCharWidth[j];
      }
      if (e.CrTabType == 2) tw -= seg / 2;
      else tw -= seg;
    }
    return tw > 0 ? tw : 0;
  }

  /**
   * Copies n buffered characters from pos into the line, replacing its text. Returns false when
   * the line already holds them, in which case nothing is copied. op is not read.
   */
  @Override
  boolean CopyWrapLineData (int line, int pos, char op, int n)
  {
    CTc.ClsLinePtr t = e.text[line];
    int i;
    boolean AnyTag = false, AnyCw = false;

    for (i = pos; i < pos + n; i++) {
      if (e.WrapCtid[i] != 0) AnyTag = true;
      if (WrapCw[i] != -1) AnyCw = true;
    }

    if (t.len == n) {
      for (i = 0; i < n; i++) {
        int b = pos + i;
        if (t.txt[i] != e.wrap[b]) break;
        if (((t.fmt == null) ? t.UniFmt : t.fmt[i]) != e.WrapCfmt[b]) break;
        if (((t.tag == null) ? 0 : t.tag[i]) != e.WrapCtid[b]) break;
        if (((t.cwidth == null) ? -1 : t.cwidth[i]) != WrapCw[b]) break;
      }
      if (i == n) return false;
    }

    t.len = n;
    if (n == 0) {
      t.txt = null;
      t.fmt = null;
      t.tag = null;
      t.cwidth = null;
    }
    else {
      t.txt = new char[n + 1];
      t.fmt = new short[n + 1];
      t.tag = AnyTag ? new short[n + 1] : null;
      t.cwidth = AnyCw ? new short[n + 1] : null;
      System.arraycopy(e.wrap, pos, t.txt, 0, n);
      System.arraycopy(e.WrapCfmt, pos, t.fmt, 0, n);
      if (AnyTag) System.arraycopy(e.WrapCtid, pos, t.tag, 0, n);
      if (AnyCw) System.arraycopy(WrapCw, pos, t.cwidth, 0, n);
      t.UniFmt = e.WrapCfmt[pos];
    }
    t.flags2 = ResetUintFlag(t.flags2, 1);     // to be spell checked again
    return true;
  }

  /**
   * Page mode: the frames beside the line laid out in slot l, where the last layout placed it, as
   * CFrm.GetFrameSpace gives them: FrameX (from the text column's left edge) and FrameWidth, in the
   * wrap's unit. False when no frame is beside it.
   */
  boolean FrameSpace(int l, boolean Units)
  {
    FrameX = FrameWidth = 0;
    if (!e.TerArg.PageMode || e.TotalParaFrames <= 1 || l >= e.TotalLines || e.text[l].fid > 0) return false;
    GetFrameSpace(l, new CTc.RECT());
    if (e.CrFrameWidth <= 0) return false;
    FrameX = Units ? e.CrFrameX : UnitToScrX(e.CrFrameX);
    FrameWidth = Units ? e.CrFrameWidth : UnitToScrX(e.CrFrameWidth);
    return true;
  }

  // Writes buffer characters beg..end-1 to line l and sets its flags, tabw and heights. A frame
  // beside the line (FrmW > 0) goes before its character FrmAt, at FrmX (0 at the line start).
  void WrapOneLine(int l, int beg, int end, int src, boolean first, int [] tabs, int FrmAt, int FrmX, int FrmW)
  {
    CTc.ClsLinePtr t = e.text[l];
    int len = end - beg, flags, type = 0, i;
    char last = len > 0 ? e.wrap[end - 1] : 0;

    if (CopyWrapLineData(l, beg, 'C', len)) {
      WrapChanged = true;
      t.flags2 = SrcFlags2[src] & ~1;
    }
    if (t.pfmt != SrcPfmt[src] || t.cid != SrcCid[src] || t.fid != SrcFid[src]) WrapChanged = true;
    t.pfmt = (SrcPfmt[src] < e.TotalPfmts) ? SrcPfmt[src] : 0;
    t.cid = SrcCid[src];
    t.fid = SrcFid[src];

    // flags
    flags = SrcFlags[src] & ~WRAP_FLAGS;
    if (first) flags |= 4;
    if (last == e.ParaChar) flags |= 1;
    else if (last == e.CellChar) { flags |= 1; type = 0x10; }
    else if (last == 0x14) { flags |= 0x803; type = 2; }
    else if (last == '\f') { flags |= 2; type = 4; }
    else if (last == 0x16) { flags |= 2; type = 8; }
    else if (last == 0x12) { flags |= 2; type = 0x20; }
    else if (last == 0x0F) flags |= 0x80;
    else if (len > 0 && IsHdrFtrChar(last)) flags |= 2;
    int flags2 = IsLineRtl(l) ? 0x120 : 0;    // right-to-left paragraph, drawn through GetLineSeg's segments
    for (i = beg; i < end; i++) {
      char ch = e.wrap[i];
      CTc.ClsFont font = e.TerFont[e.WrapCfmt[i]];
      if (ch == 0x0E) flags |= 0x40;
      else if (ch == 0x17) flags |= 0x2000;
      else if (ch == 0x06) flags |= 0x200000;
      else if (ch == 0x05) flags |= 0x4000000;
      if (IsFramePict(e.WrapCfmt[i])) {
        flags |= 0x4000;
        if (e.ParaFrame[font.ParaFID].ShapeType == 202) flags2 |= 0x400;      // text box
      }
      if (IsFootnoteStyle(e.TerFont[e.WrapCfmt[i]].style)) flags |= 0x10000;   // footnote text, laid out at the page bottom
      if (IsDynField(e.TerFont[e.WrapCfmt[i]].FieldId)) type |= INFO_DYN_FIELD;   // page number, page count, date...
      if (font.FieldId == FIELD_LISTNUM) flags |= 0x8000000;
      else if (font.FieldId == FIELD_AUTONUMLGL) flags |= 0x40000000;
      else if (font.FieldId == FIELD_TC) flags2 |= 4;
      else if (font.FieldId == FIELD_SEQ) flags2 |= 0x10000;
      if (font.rtl || IsRtlChar(ch)) flags2 |= 0x20;
      if (font.InsRev > 0) flags2 |= 0x80;      // tracked changes: a change bar
      if (font.DelRev > 0) flags2 |= 0x40;
    }
    if (first && len > 0) {                   // a heading given by a linked character style
      int sty = e.TerFont[e.WrapCfmt[beg]].CharStyId;
      if (sty > 1 && sty < e.TotalSID && e.StyleId[sty].link > 0) flags2 |= 0x40000;
    }
    t.flags = flags;
    t.flags2 = (t.flags2 & ~WRAP_FLAGS2) | flags2;
    if (True(flags2 & 0x20) && len > 0) {     // GetLineSeg: bit 0x8000 of cwidth marks a character drawn right to left
      if (t.cwidth == null) t.cwidth = new short[len + 1];
      for (i = 0; i < len; i++) {
        int w = (t.cwidth[i] == -1) ? 0 : t.cwidth[i] & 0x7fff;
        t.cwidth[i] = (short)((e.TerFont[e.WrapCfmt[beg + i]].rtl || IsRtlChar(e.wrap[beg + i])) ? w | 0x8000 : w);
      }
    }
    if (len > 0 && IsHdrFtrChar(last)) SetHdrFtrLineFlags(l, last);

    // tabw belongs to the end of the line: keep the one of the source line ending at the same
    // character, then set the end type and the tab widths
    CTc.TejTabw tw = null;
    while (EndSrc < SrcCount && SrcStart[EndSrc] + SrcLen[EndSrc] < end) EndSrc++;
    while (EndSrc < SrcCount && SrcLen[EndSrc] == 0) EndSrc++;
    if (EndSrc < SrcCount && SrcStart[EndSrc] + SrcLen[EndSrc] == end) tw = SrcTabw[EndSrc];
    if (tabs != null) type |= 1;
    if (FrmW > 0) type |= 0x400;
    if (tw == null && type != 0) tw = new CTc.TejTabw();
    if (tw != null) {
      boolean HadSect = True(tw.type & 2);
      tw.type = (tw.type & ~(0x43F | INFO_DYN_FIELD)) | type;
      tw.count = 0;
      boolean Units = WrapInUnits();
      tw.FrameCharPos = FrmW > 0 ? FrmAt : 0;
      tw.FrameX = Units ? FrmX : ScrToUnitX(FrmX);
      tw.FrameWidth = tw.FrameSpaceWidth = Units ? FrmW : ScrToUnitX(FrmW);
      if (tabs != null) {
        if (tw.width == null || tw.width.length < tabs.length) tw.width = new int[Math.max(21, tabs.length)];
        System.arraycopy(tabs, 0, tw.width, 0, tabs.length);
        tw.count = tabs.length;
      }
      if (True(type & 2) && !HadSect && GetTag(l, len - 1, 4) > 0) tw.section = e.CrAuxInt;
      tw.CharFlags = null;
      if (tw.type == 0 && tw.count == 0 && tw.ListText == null
          && tw.pListnum == null) tw = null;
    }
    t.tabw = tw;
    // boxed text: its first and last characters carry the box sides (CharFlags 1 and 2)
    for (i = beg; i < end; i++)
      if (True(e.TerFont[e.WrapCfmt[i]].style & 0x2000) && AllocTabwCharFlags(l))
        t.tabw.CharFlags[i - beg] = ((i == beg || False(e.TerFont[e.WrapCfmt[i - 1]].style & 0x2000)) ? 1 : 0)
                                  | ((i == end - 1 || False(e.TerFont[e.WrapCfmt[i + 1]].style & 0x2000)) ? 2 : 0);
    CloseCfmt(l);

    // heights, in units
    short [] f = t.fmt;
    char [] tx = t.txt;
    int n = len;
    if (n == 0) {
      tx = new char[] { ' ' };
      n = 1;
    }
    if (f == null) {
      f = new short[n];
      for (i = 0; i < n; i++) f[i] = t.UniFmt;
    }
    t.TextHt = GetTextHeight(tx, f, n, false);
    t.BaseHt = e.CrBaseHeight;
    GetLineSpacing2(l, t.TextHt, false);
    t.height = t.MaxHeight = t.TextHt + e.CrSpcBef + e.CrSpcAft;
    t.ScrHt = UnitToScrY(t.height);
  }

  /**
   * Shifts the lines from `line` by delta: a positive delta opens empty lines at `line`, a
   * negative one drops lines line+delta..line-1. False when the line table cannot grow.
   */
  @Override
  boolean DisplacePointers (int line, int delta)
  {
    if (delta == 0) return true;
    if (delta > 0) {
      if (!CheckLineLimit(e.TotalLines + delta)) return false;
      MoveLineArrays(line, delta, 'B');
    }
    else {
      for (int i = line + delta; i < line && i < e.TotalLines; i++)
        e.text[i].flags2 = ResetUintFlag(e.text[i].flags2, 2);
      MoveLineArrays(line + delta, -delta, 'D');
    }
    return true;
  }

  //--------------------------------------------------------------------------
  // Selection across a rewrap (CPage.Repaginate)
  //--------------------------------------------------------------------------
  @Override
  boolean SaveWrapHilight()
  {
    e.CrBegHilightAtLineEnd = e.CrEndHilightAtLineEnd = false;
    e.CrSelectAll = e.CrSelectEnd = false;
    e.CrHilightBeg = e.CrHilightEnd = 0;
    if (e.HilightType == 0) return true;

    int last = e.TotalLines - 1;
    e.CrHilightBeg = HilightAbs(e.HilightBegRow, e.HilightBegCol);
    e.CrBegHilightAtLineEnd = AtLineEnd(e.HilightBegRow, e.HilightBegCol);
    e.CrHilightEnd = HilightAbs(e.HilightEndRow, e.HilightEndCol);
    e.CrEndHilightAtLineEnd = AtLineEnd(e.HilightEndRow, e.HilightEndCol);
    e.CrSelectEnd = e.HilightEndRow >= last && (e.HilightEndCol >= e.text[last].len || e.HilightType == 1);
    e.CrSelectAll = e.CrSelectEnd && e.HilightBegRow == 0 && e.HilightBegCol == 0;
    return true;
  }

  boolean AtLineEnd(int row, int col)
  {
    return row >= 0 && row < e.TotalLines && col > 0 && col >= e.text[row].len;
  }

  // Absolute position; a position at a line end is kept as one past the last character.
  int HilightAbs(int row, int col)
  {
    if (AtLineEnd(row, col)) return RowColToAbs(row, e.text[row].len - 1) + 1;
    return RowColToAbs(row, col);
  }

  @Override
  boolean RestoreWrapHilight (int beg, int end, boolean BegAtEnd, boolean EndAtEnd, boolean all, boolean ToEnd)
  {
    if (e.HilightType == 0) return true;

    if (BegAtEnd && beg > 0) {
      AbsToRowCol(beg - 1, 'B');
      e.HilightBegCol++;
    }
    else AbsToRowCol(beg, 'B');

    if (EndAtEnd && end > 0) {
      AbsToRowCol(end - 1, 'E');
      e.HilightEndCol++;
    }
    else AbsToRowCol(end, 'E');

    if (all || ToEnd) {
      e.HilightEndRow = e.TotalLines - 1;
      e.HilightEndCol = e.text[e.HilightEndRow].len;
      if (all) e.HilightBegRow = e.HilightBegCol = 0;
    }
    return true;
  }
}
