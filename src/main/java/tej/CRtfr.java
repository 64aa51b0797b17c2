/*
 * Parses RTF text into the editor's line, font, paragraph, table, list, style and section tables.
 * RtfRead replaces the whole document, and InsertRtfBuf parses into a scratch line array and then
 * splices those lines into the text at a position. Both pass the data to ParseRtf. ParseRtf loops
 * over GetRtfToken and keeps two parallel stacks, rtf.group for formatting and ext for the
 * destination, field and header state. A brace copies the parent level; a closing brace runs
 * EndRtfGroup, which finishes the destination that group opened. Control words go through
 * ProcessRtfControl and its chain of word handlers, and characters go to RtfText by destination.
 * Body characters collect in LnTxt/LnFmt until FlushRtfLine appends them as a line at
 * e.TotalLines, and EndRtfPara then gives the paragraph's lines one paragraph id.
 */
package tej;

import java.awt.*;
import java.awt.image.RescaleOp;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.*;
import javax.print.attribute.standard.MediaTray;

/**
 * Reads RTF into the document model, the inverse of CRtfw. RtfRead loads a whole document,
 * InsertRtfBuf splices RTF into the text at a position (paste, drag, undo, field change).
 */
class CRtfr extends COp {

  public CRtfr(Tej a0) { super(a0); }

  // destinations: what the text and the words of a group go to
  static final int RD_BODY = 0, RD_SKIP = 1, RD_FONTTBL = 2, RD_COLORTBL = 3, RD_STYLESHEET = 4,
      RD_STYLE = 5, RD_REVTBL = 6, RD_INFO = 7, RD_INFOITEM = 8, RD_FLDINST = 9, RD_BKMK = 10,
      RD_SSTAG = 11, RD_PICT = 12, RD_LISTTABLE = 13, RD_LIST = 14, RD_LISTLEVEL = 15,
      RD_LEVELTEXT = 16, RD_LISTNAME = 17, RD_LSOTABLE = 18, RD_LSO = 19, RD_LFOLEVEL = 20,
      RD_PN = 21, RD_PNTEXT = 22, RD_PROT = 23, RD_SN = 24, RD_SV = 25, RD_FFNAME = 26,
      RD_USERPROPS = 27, RD_PROPNAME = 28, RD_PROPVAL = 29, RD_FORMFIELD = 30, RD_SHPINST = 31,
      RD_ATN = 32, RD_ANNOT = 33;

  // token types
  static final int TK_EOF = 0, TK_BEGIN = 1, TK_END = 2, TK_WORD = 3, TK_CHAR = 4;

  // border targets
  static final int BT_NONE = 0, BT_PARA = 1, BT_CELL = 2, BT_ROW = 3, BT_PAGE = 4, BT_CHAR = 5;

  /** State that a group needs besides ClsRtfGroup; kept in a stack parallel to rtf.group. */
  class ClsRtfExt {
    /**
     * Destination of the group, one of the RD_ values: RtfText and ProcessRtfControl route text
     * and words by it. A child group starts with its parent's value through copy().
     */
    int dest;
    boolean owner;          // this group opened its destination
    int field;              // index into fld (0: no field)
    int FieldId;            // field id given to the text
    String FieldCode;
    StringBuilder text;     // text of a text destination
    int BegLine, BegCol;    // text position at the group start
    int HdrFtrFlag;         // 0x1000 header text, 0x2000 footer text
    char HdrFtrChar;        // marker char of a header/footer group
    int LevelFlags;         // override flags of an lfolevel group
    String PropName;        // shape property name
    int PropKind;           // 1 picture props, 2 shape props
    int InfoIdx;            // index of an info item

    /**
     * Copies only what a nested group inherits. owner, text, HdrFtrChar, LevelFlags, PropName and
     * InfoIdx start empty, so only the group that opened a destination or a header/footer finishes
     * it in EndRtfGroup. InitRtfGroup overwrites BegLine and BegCol right after the copy.
     */
    ClsRtfExt copy() {
      ClsRtfExt x = new ClsRtfExt();
      x.dest = dest;
      x.field = field;
      x.FieldId = FieldId;
      x.FieldCode = FieldCode;
      x.HdrFtrFlag = HdrFtrFlag;
      x.PropKind = PropKind;
      x.BegLine = BegLine;
      x.BegCol = BegCol;
      return x;
    }
  }

  /** One \field group. */
  class ClsRtfFld {
    /**
     * Instruction text collected while the destination is RD_FLDINST. EndRtfFieldInst parses it
     * when the fldinst group closes.
     */
    StringBuilder inst = new StringBuilder();
    boolean locked;
    int id;
    String code;
    String name;            // MERGEFIELD name
    /**
     * Set by \ffmaxlen. A FORMTEXT code falls back to "0" when the value is not positive.
     */
    int MaxLen = -1;        // FORMTEXT
    String FfName = "";
    boolean LinkPict;       // INCLUDEPICTURE of a linked picture
    int FfRes, FfHps;       // check box and drop-down state, check box size
    /**
     * Items of a drop-down, one per \ffl group in reading order. ReadRtfFormField2 joins them with
     * "|".
     */
    ArrayList<String> FfList = new ArrayList<String>();
  }

  // ---- parse state ----
  ClsRtf rtf;
  /**
   * Parallel to rtf.group: ext[level] always describes the same group as rtf.group[level].
   * ParseRtf grows both arrays together.
   */
  ClsRtfExt[] ext;
  /**
   * Index 0 is a dummy entry, so ext.field == 0 means "not in a field" and fld.get(0) never fails.
   */
  ArrayList<ClsRtfFld> fld;
  /**
   * Color table entries in file order. Each ';' of the table adds one entry, so \cfN and \cbN
   * index it directly.
   */
  ArrayList<Color> RtfColors;
  /**
   * Components of the color table entry being read. ColorSet stays false when none was given, and
   * such an entry becomes CLR_AUTO.
   */
  int CurRed, CurGreen, CurBlue;
  boolean ColorSet;
  /**
   * Font number from \deff. EndRtfFontEntry copies the font table entry with this number into the
   * document's default font settings.
   */
  int DefFont;
  boolean InsertMode;        // InsertRtfBuf: keep the document settings
  int SkipCount;             // characters to skip after a unicode character
  /**
   * Set when the first \par follows a page break character. The paragraph end is then deferred: a
   * following table drops it, while text or another \par makes it real.
   */
  boolean PendingPagePar;    // \par right after \page
  /**
   * Last character put into the line buffer. \par and \v compare it with PAGE_CHAR and
   * HIDDEN_CHAR.
   */
  int LastEmitChar;

  // line being built
  char[] LnTxt = new char[1100];
  /**
   * Font id of each character in LnTxt, at the same index. AddRtfChar grows both arrays together.
   */
  short[] LnFmt = new short[1100];
  int LnLen;
  /**
   * Tags for the line being built, as {column, tag}, where a tag is {type, name, aux, id}.
   * FlushRtfLine applies them with SetTag once the line exists.
   */
  ArrayList<Object[]> LnTags = new ArrayList<Object[]>();
  /**
   * Tag waiting for a character: AddRtfChar pins it to the column of the next character it adds.
   */
  Object[] PendTag;          // tag waiting for the next character
  /**
   * First line of the paragraph being read. EndRtfPara stamps every line from here to the
   * paragraph's end with one paragraph id, and each new paragraph, cell, header or section moves
   * it to e.TotalLines.
   */
  int ParaFirstLine;         // first line of the current paragraph

  // document settings read from the header
  double DocMargL = -1, DocMargR = -1, DocMargT = -1, DocMargB = -1, DocHdrY = -1, DocFtrY = -1;
  /**
   * Flag bits 8 and 0x10 from a negative \margt or \margb. NewRtfSect ORs them into every later
   * section.
   */
  int DocMargFlags;
  /**
   * Paper size in inches from \paperw and \paperh, 0 when not given. SetRtfSectPaperSize uses it
   * only when both are positive.
   */
  double PaperW, PaperH;
  ClsSect CurSect;
  /**
   * Page size of the current section, and whether \pgwsxn or \pghsxn gave it. When they did not,
   * SetRtfSectPaperSize derives it from the paper size.
   */
  double SectPgW, SectPgH;
  boolean SectPgSet;
  /**
   * Where the following \brdr words go: a paragraph, cell, row, page or character border. BrdrSide
   * is a flag mask for paragraphs (0x10 top, 0x20 bottom, 0x40 left, 0x80 right, 0xF0 box) and a
   * side index 0-3 otherwise.
   */
  int BrdrTarget, BrdrSide;
  /**
   * Set by \brdroutset after a row border word. The row's border width is then recorded but its
   * border bit is not set.
   */
  boolean BrdrOutset;

  // stylesheet entry
  int StyleNo;
  boolean StyleIsChar;
  int StyleNext;
  /**
   * -2 until the first \outlinelevel inside the style entry. EndRtfStyle turns anything below -1
   * into -1.
   */
  int StyleOutline;
  /**
   * Maps the style numbers of the RTF to style slots. Entries 0 and 1 map to themselves, and the
   * others stay -1 until a style with that number is ended.
   */
  int[] RtfSID;

  // lists
  ClsList CurList;
  /**
   * List, list override and list level being read. EndRtfList, EndRtfListOr and EndRtfListLevel
   * store them and set them back to null.
   */
  ClsListOr CurListOr;
  ClsListLevel CurLevel;
  int CurListOrRtfLs;
  /**
   * Characters stored in CurLevel.text so far. It is -1 before the first character, which is
   * stored at index 0 as the length.
   */
  int LevelTextLen;

  // pictures
  ClsRtfPict pict;
  /**
   * Picture bytes, from hex digit pairs in RtfText or raw \bin data in RtfPictWord. EndRtfPict
   * turns them into a picture.
   */
  ByteArrayOutputStream PictBytes;
  /**
   * High nibble being built and the number of hex digits seen for it (0 or 1 between bytes).
   */
  int PictHex, PictHexCount;
  /**
   * Alternative text from the wzDescription shape property. The next picture made takes it and
   * clears it.
   */
  String PictAlt;

  // tables, by nesting level
  static final int MAX_TBL_LEVEL = 30;
  /**
   * Row definitions and the following arrays are indexed by table nesting level: 0 for a top-level
   * table, up to MAX_TBL_LEVEL - 1.
   */
  ClsTableRow[] RowDef = new ClsTableRow[MAX_TBL_LEVEL];
  ArrayList<ClsCell>[] CellDef;
  /**
   * Cell properties gathered since the last \cellx. CreateRtfCell closes the cell and starts a
   * fresh one.
   */
  ClsCell[] NextCellDef = new ClsCell[MAX_TBL_LEVEL];
  /**
   * Right edge of the previous cell of the definition, in twips. \trleft sets it to the row
   * indent, and \trowd resets it to 0.
   */
  int[] PrevEdge = new int[MAX_TBL_LEVEL];
  /**
   * First text line of the cell being read at each level, -1 when no line has been written to it
   * yet.
   */
  int[] CellStart = new int[MAX_TBL_LEVEL];
  /**
   * Line spans {first, last} of the cells ended by \cell. RtfRowEnd turns them into cells when the
   * row ends.
   */
  ArrayList<int[]>[] PendCells;
  /**
   * Last row made at each level and its row-mark line. A row whose first line directly follows
   * that row line continues the same table. -2 in LastRowLine never equals first - 1 for a real
   * line.
   */
  int[] LastRowId = new int[MAX_TBL_LEVEL];
  int[] LastRowLine = new int[MAX_TBL_LEVEL];
  /**
   * Level that row and cell definition words apply to: 0 except while \nesttableprops is in
   * effect.
   */
  int DefLevel;              // level the current \trowd applies to

  /**
   * Footnote number written by \chftn outside a note. A note's own \chftn repeats it.
   */
  int FootnoteNo;
  /**
   * Name of the last bookmark read. A HYPERLINK that names it can drop the pending bookmark tag.
   */
  String PendBkmk;

//-------------------------------------------------------------------------------------------
// RtfRead - read an RTF file (mode 0) or buffer (mode 1) into the document
//-------------------------------------------------------------------------------------------
  @Override
  boolean RtfRead(int mode, String file, String buf, int len) {
    String data = null;

    if (mode == 0) {
      if (file == null) return false;
      try {
        FileInputStream in = new FileInputStream(file);
        // Only the first 64 bytes are read to check the signature, so a non-RTF file is rejected
        // before it is loaded whole.
        byte[] head = new byte[64];
        int n = in.read(head);
        in.close();
        if (n <= 0 || !IsRtfSignature(BytesToStr(head, n))) return false;
        // BytesToStr maps each byte to the char of the same value 0-255, so \'xx escapes and \bin
        // data keep their byte values when they are parsed.
        data = BytesToStr(FileToBytes(file), -1);
      }
      catch (Exception ex) { return false; }
    }
    else {
      if (buf == null) return false;
      // A non-negative len shorter than the string cuts it. A negative len keeps the whole buffer.
      if (len >= 0 && len < buf.length()) buf = buf.substring(0, len);
      if (!IsRtfSignature(buf)) return false;
      data = buf;
    }

    // The caller's InRtfRead value is saved and restored in finally, so a read from within another
    // read leaves the outer state as it was.
    boolean SaveInRtfRead = e.InRtfRead;
    e.InRtfRead = true;
    try {
      InsertMode = false;

      // The old lines are freed and TotalLines is set to 0, because ParseRtf appends new lines
      // from e.TotalLines.
      for (int i = 0; i < e.TotalLines; i++) FreeLine(i);
      e.TotalLines = 0;

      ParseRtf(data);
      FinishRtfRead();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      // A parse that threw before writing any line still leaves one empty line, as the text needs
      // at least one line.
      if (e.TotalLines == 0) {
        e.TotalLines = 1;
        InitLine(0);
      }
      PrintError(33, "RtfRead");
    }
    finally {
      e.InRtfRead = SaveInRtfRead;
    }
    return true;
  }

  /** true when the data starts with {\rtf (after white space). */
  boolean IsRtfSignature(String s) {
    // Leading spaces, tabs, CR and LF are skipped before the check. For example " \r\n{\rtf1"
    // passes. The match is case-sensitive, so "{\RTF" fails.
    int i = 0, len = s.length();
    while (i < len && (s.charAt(i) == ' ' || s.charAt(i) == '\r' || s.charAt(i) == '\n' || s.charAt(i) == '\t')) i++;
    return s.startsWith("{\\rtf", i);
  }

  /**
   * A negative len converts the whole array. Masking with 0xff keeps bytes 0x80-0xFF as chars
   * 128-255 instead of negative values.
   */
  String BytesToStr(byte[] b, int len) {
    if (len < 0) len = b.length;
    char[] c = new char[len];
    for (int i = 0; i < len; i++) c[i] = (char) (b[i] & 0xff);
    return new String(c);
  }

  /**
   * read may return fewer bytes than asked, so it loops until the array is full or read reports
   * the end.
   */
  byte[] FileToBytes(String file) throws java.io.IOException {
    File f = new File(file);
    byte[] b = new byte[(int) f.length()];
    FileInputStream in = new FileInputStream(f);
    int pos = 0, n;
    while (pos < b.length && (n = in.read(b, pos, b.length - pos)) > 0) pos += n;
    in.close();
    return b;
  }

  /** Finishes a whole-document read as TerRead's text branch does. */
  void FinishRtfRead() {
    int last;

    // An empty parse still leaves one line, with the default paragraph id 0.
    if (e.TotalLines == 0) {
      e.TotalLines = 1;
      InitLine(0);
      e.text[0].pfmt = 0;
    }

    // never end inside a table or a frame
    last = e.TotalLines - 1;
    // The last line is inside a cell or frame, so a plain paragraph line with font 0 and paragraph
    // id 0 is appended outside both. It gets the same flag bit 1 that EndRtfPara sets on paragraph
    // ends.
    if (e.text[last].cid > 0 || e.text[last].fid > 0) {
      if (CheckLineLimit(e.TotalLines + 1)) {
        e.TotalLines++;
        last = e.TotalLines - 1;
        InitLine(last);
        LineAlloc(last, 0, 1);
        e.text[last].txt[0] = e.ParaChar;
        OpenCfmt(last)[0] = 0;
        CloseCfmt(last);
        e.text[last].pfmt = 0;
        e.text[last].cid = 0;
        e.text[last].fid = 0;
        e.text[last].flags |= 1;
      }
    }

    // Section slots and line ranges are rebuilt from the section lines that RtfSectBreak wrote.
    RecreateSections();

    e.CurLine = e.CurCol = e.CurRow = 0;
    e.BeginLine = 0;
    e.HilightType = 0;

    // With word wrap on, page mode repaginates the whole text and other modes wrap all lines. Op
    // flag 0x10 is set for that step and reset after it.
    if (e.TerArg.WordWrap) {
      e.TerOpFlags2 |= 0x10;
      if (e.TerArg.PageMode) Repaginate(false, false, 0, true);
      else WordWrap(0, e.TotalLines);
      ReposPageHdrFtr(false);
      ResetTerOpFlag2(0x10);
    }

    // The text counts as unmodified. PageModifyCount is set one below modified, so the two
    // counters differ after a read.
    e.TerArg.modified = 0;
    e.PageModifyCount = e.TerArg.modified - 1;
    e.RepageBeginLine = 0;
    e.FileFormat = 2;
    UpdateToolBar(true);
  }

//-------------------------------------------------------------------------------------------
// Parser
//-------------------------------------------------------------------------------------------

  /** Parses the RTF text, appending lines at e.TotalLines. */
  void ParseRtf(String data) {
    int tok;

    rtf = new ClsRtf();
    rtf.InitArray();
    rtf.buf = data.toCharArray();
    rtf.BufLen = rtf.buf.length;
    rtf.BufIndex = 0;
    // The group stacks start at 100 levels and the font table at 50 entries. Both grow on demand.
    rtf.group = new ClsRtfGroup[100];
    rtf.font = new ClsRtfFont[50];
    rtf.MaxRtfFonts = 50;
    ext = new ClsRtfExt[100];
    fld = new ArrayList<ClsRtfFld>();
    fld.add(new ClsRtfFld());           // index 0 is no field
    RtfColors = new ArrayList<Color>();
    // 100 spare entries beyond the current style slots. SetRtfSID grows the array when a larger
    // style number appears.
    RtfSID = new int[e.TotalSID + 100];
    for (int i = 0; i < RtfSID.length; i++) RtfSID[i] = i < 2 ? i : -1;
    DefFont = 0;
    SkipCount = 0;
    PendingPagePar = false;
    LastEmitChar = 0;
    LnLen = 0;
    LnTags.clear();
    PendTag = null;
    PendBkmk = null;
    // Lines are appended after the existing ones, so the first paragraph starts at e.TotalLines.
    // In insert mode that is 0 of the scratch array.
    ParaFirstLine = e.TotalLines;
    FootnoteNo = 0;
    RevCount = 0;
    pict = null;
    Shp = null;
    ShpBackground = false;
    ShpFid = ShpTxtLevel = 0;
    InfoFid = 0;
    CurAtn = 0;
    CurSect = NewRtfSect();
    SectPgSet = false;
    PaperW = PaperH = 0;
    DocMargL = DocMargR = DocMargT = DocMargB = DocHdrY = DocFtrY = -1;
    DocMargFlags = 0;
    SectdSeen = false;
    CellDef = new ArrayList[MAX_TBL_LEVEL];
    PendCells = new ArrayList[MAX_TBL_LEVEL];
    // Each table level gets an empty row definition, a cell list and pending spans. CellStart -1
    // means no open cell and LastRowLine -2 means no previous row.
    for (int i = 0; i < MAX_TBL_LEVEL; i++) {
      RowDef[i] = new ClsTableRow().init();
      CellDef[i] = new ArrayList<ClsCell>();
      PendCells[i] = new ArrayList<int[]>();
      NextCellDef[i] = NewRtfCellDef();
      CellStart[i] = -1;
      LastRowId[i] = 0;
      LastRowLine[i] = -2;
      PrevEdge[i] = 0;
      rtf.TblLevel[i] = new ClsRtfTableLevel();
    }

    rtf.GroupLevel = 0;
    // Level 0 holds the document defaults that every later group copies.
    InitRtfGroup(rtf, 0);

    while ((tok = GetRtfToken(rtf)) != TK_EOF) {
      if (tok == TK_BEGIN) {
        SkipCount = 0;
        // Both stacks double before the next level would reach their end, for example from 100 to
        // 200 when level 99 is entered. They grow together because the code reads ext[level]
        // alongside group[level].
        if (rtf.GroupLevel + 1 >= rtf.group.length) {
          ClsRtfGroup[] ng = new ClsRtfGroup[rtf.group.length * 2];
          System.arraycopy(rtf.group, 0, ng, 0, rtf.group.length);
          rtf.group = ng;
          ClsRtfExt[] nx = new ClsRtfExt[ext.length * 2];
          System.arraycopy(ext, 0, nx, 0, ext.length);
          ext = nx;
        }
        rtf.GroupLevel++;
        InitRtfGroup(rtf, rtf.GroupLevel);
      }
      else if (tok == TK_END) {
        SkipCount = 0;
        if (rtf.GroupLevel == 0) break;   // end of the document
        EndRtfGroup(rtf.GroupLevel);
        rtf.GroupLevel--;
        // Closing the outermost {\rtf group brings the level back to 0 and ends parsing. Anything
        // after it is ignored.
        if (rtf.GroupLevel == 0) break;
      }
      else if (tok == TK_WORD) {
        // Inside a skipped destination, words are dropped, while braces still open and close
        // levels.
        if (ext[rtf.GroupLevel].dest == RD_SKIP) continue;
        ProcessRtfControl(rtf);
      }
      else {
        if (SkipCount > 0) { SkipCount--; continue; }
        char ch = rtf.CurChar;
        // bytes 0x80-0x9f of an ANSI font are Windows-1252 characters
        if (rtf.WordHasHex && ch >= 0x80 && ch <= 0x9f && rtf.group[rtf.GroupLevel].CharSet != 2) {
          String c = new String(new byte[]{(byte) ch}, java.nio.charset.Charset.forName("windows-1252"));
          if (c.length() == 1 && c.charAt(0) != '\ufffd') ch = c.charAt(0);
        }
        RtfText(ch);
      }
    }

    // finish what is left open
    while (rtf.GroupLevel > 0) {
      EndRtfGroup(rtf.GroupLevel);
      rtf.GroupLevel--;
    }
    // A deferred page \par with nothing after it becomes a paragraph.
    if (PendingPagePar) {
      PendingPagePar = false;
      EndRtfPara(e.ParaChar);
    }
    // Text without a closing paragraph mark becomes a last unterminated line.
    if (LnLen > 0 || PendTag != null) FlushRtfLine(0);
    // Only a full read replaces slot 0 with the last section. An insert leaves the document's
    // sections alone.
    if (!InsertMode) EndRtfSect();
  }

  /**
   * Reads the next token. Control words leave the word in CurWord, the parameter in param
   * (null if none) and IntParam; characters (including \'xx) leave CurChar.
   */
  int GetRtfToken(ClsRtf r) {
    char c;

    for (;;) {
      if (r.BufIndex >= r.BufLen) { r.eof = true; return TK_EOF; }
      c = r.buf[r.BufIndex++];
      if (c == '{') return TK_BEGIN;
      if (c == '}') return TK_END;
      // Line breaks and NULs in the RTF text are not content, and they are skipped between tokens.
      if (c == '\r' || c == '\n' || c == 0) continue;
      if (c != '\\') {
        r.CurChar = c;
        r.WordHasHex = false;
        return TK_CHAR;
      }
      // A backslash as the very last character is returned as a literal backslash.
      if (r.BufIndex >= r.BufLen) { r.CurChar = '\\'; return TK_CHAR; }

      c = r.buf[r.BufIndex];
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
        int start = r.BufIndex;
        while (r.BufIndex < r.BufLen && (((c = r.buf[r.BufIndex]) >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')))
          r.BufIndex++;
        r.CurWord = new String(r.buf, start, r.BufIndex - start);
        r.param = null;
        r.IntParam = 0;
        start = r.BufIndex;
        // An optional '-' and digits form the parameter, while a lone '-' is not one. For example
        // "\li-360 " gives word li, param "-360" and IntParam -360. In "\b-x" the index goes back
        // to the '-', and param stays null.
        if (r.BufIndex < r.BufLen && r.buf[r.BufIndex] == '-') r.BufIndex++;
        while (r.BufIndex < r.BufLen && r.buf[r.BufIndex] >= '0' && r.buf[r.BufIndex] <= '9') r.BufIndex++;
        if (r.BufIndex > start && !(r.BufIndex == start + 1 && r.buf[start] == '-')) {
          r.param = new String(r.buf, start, r.BufIndex - start);
          // The digits are parsed as a long and cast to int, so very large values wrap. A number
          // too long even for a long gives 0.
          try { r.IntParam = (int) Long.parseLong(r.param); }
          catch (Exception ex) { r.IntParam = 0; }
        }
        else r.BufIndex = start;
        // One space after a control word is its delimiter and is consumed. Any further spaces are
        // text.
        if (r.BufIndex < r.BufLen && r.buf[r.BufIndex] == ' ') r.BufIndex++;
        r.IsControlWord = true;
        return TK_WORD;
      }

      r.BufIndex++;
      // Takes up to two hex digits and stops early at a non-hex character. For example "\'4z"
      // gives char 4, and the 'z' is read as the next token.
      if (c == '\'') {
        int v = 0, k;
        for (k = 0; k < 2 && r.BufIndex < r.BufLen; k++) {
          int d = Character.digit(r.buf[r.BufIndex], 16);
          if (d < 0) break;
          v = v * 16 + d;
          r.BufIndex++;
        }
        r.CurChar = (char) v;
        r.WordHasHex = true;
        return TK_CHAR;
      }
      if (c == '\\' || c == '{' || c == '}') {
        r.CurChar = c;
        r.WordHasHex = false;
        return TK_CHAR;
      }
      // A backslash followed by a line break acts as \par.
      if (c == '\r' || c == '\n') {
        r.CurWord = "par";
        r.param = null;
        r.IsControlWord = true;
        return TK_WORD;
      }
      // Other control symbols, such as \~, \-, \_ and \*, come back as one-character words with no
      // parameter.
      r.CurWord = String.valueOf(c);
      r.param = null;
      r.IntParam = 0;
      r.IsControlWord = false;
      return TK_WORD;
    }
  }

  /** Sets up group[level]: a copy of the group above it, or the defaults for level 0. */
  @Override
  boolean InitRtfGroup(ClsRtf r, int level) {
    if (level == 0) {
      ClsRtfGroup g = new ClsRtfGroup().init();
      r.group[0] = g;
      ClsRtfExt x = new ClsRtfExt();
      ext[0] = x;
      SetRtfFontDefault(r, r.group);
      SetRtfParaDefault(r, r.group);
      g.UcIgnoreCount = 1;
      g.CharSet = 1;
      return true;
    }
    r.group[level] = r.group[level - 1].copy();
    // The \* mark (bit 0x40) is cleared in the copy, so a mark left on the parent never makes the
    // child's words an optional destination.
    r.group[level].gflags &= ~0x40;
    ext[level] = ext[level - 1].copy();
    ext[level].BegLine = e.TotalLines;
    ext[level].BegCol = LnLen;

    // each group of the stylesheet is a style, each group of the revision table a name
    if (ext[level - 1].dest == RD_STYLESHEET) {
      SetDest(RD_STYLE);
      SetRtfFontDefault(r, r.group);
      SetRtfParaDefault(r, r.group);
      // A style entry starts from the defaults with empty masks, so the masks end up holding only
      // the properties the entry's own words set.
      r.group[level].CharMask = r.group[level].StyleMask = r.group[level].ParaMask = 0;
      StyleNo = -1;
      StyleIsChar = false;
      StyleNext = 0;
      StyleOutline = -2;
    }
    else if (ext[level - 1].dest == RD_REVTBL) SetDest(RD_REVTBL);
    return true;
  }

  /** \plain: the default character format. */
  @Override
  boolean SetRtfFontDefault(ClsRtf r, ClsRtfGroup[] gs) {
    // Works on the current level, r.GroupLevel, not a level passed in. PointSize2 is in half
    // points, so a 12-point default gives 24.
    ClsRtfGroup g = gs[r.GroupLevel];
    g.TypeFace = e.TerArg.FontTypeFace;
    g.FontFamily = "";
    g.CharSet = 1;
    g.PointSize2 = e.TerArg.PointSize * 2;
    g.TextColor = CLR_AUTO;
    g.TextBkColor = CLR_WHITE;
    g.UlineColor = CLR_AUTO;
    g.HilightColor = CLR_WHITE;
    g.style = 0;
    g.CharStyId = 1;
    g.AuxId = 0;
    g.expand = 0;
    g.CharScaleX = 0;
    g.lang = 0;
    g.offset = 0;
    g.rtlch = false;
    g.CharFlow = 0;
    g.InsRev = g.DelRev = g.FmtRev = 0;
    g.InsTime = new ClsDate();
    g.DelTime = new ClsDate();
    g.FmtTime = new ClsDate();
    g.InsTime.dt = g.DelTime.dt = g.FmtTime.dt = null;
    g.FmtOrigFont = 0;
    // The font id is rebuilt lazily by CurRtfFont at the next character.
    g.FontChanged = true;
    return true;
  }

  /** \pard: the default paragraph format. */
  @Override
  boolean SetRtfParaDefault(ClsRtf r, ClsRtfGroup[] gs) {
    ClsRtfGroup g = gs[r.GroupLevel];
    g.LeftIndent = g.RightIndent = g.FirstIndent = 0;
    // Only bit 0x400 of the default paragraph's flags survives, as the comment on the line notes.
    // New tab and bullet objects are made, so the words that follow fill objects of this group's
    // own.
    g.flags = e.PfmtId[0].flags & 0x400;      // left aligned, as the default paragraph
    g.pflags = 0;
    g.tab = new TejTab();
    g.tab.SetSize(0);
    g.blt = new ClsBlt().init();
    g.RtfLs = 0;
    g.ListLvl = 0;
    g.SpaceBefore = g.SpaceAfter = g.SpaceBetween = g.LineSpacing = 0;
    g.ParaStyId = 0;
    g.ParaBkColor = CLR_WHITE;
    g.ParaBorderColor = CLR_AUTO;
    g.flow = 0;
    g.TextVAlign = 0;
    g.BorderWidth[0] = 0;
    for (int i = 0; i < 4; i++) g.BorderSpace[i] = 0;
    g.OutlineLevel = -1;
    g.ParaAuxId = 0;
    g.ParShading = 0;
    g.InTable = false;
    g.level = 0;
    g.ParaFmtRev = 0;
    g.ParaFmtTime = null;
    g.FmtOrigPara = 0;
    g.ParaFID = 0;
    g.ParaFrameInfo = new ClsRtfParaFrameInfo();
    g.FrmFlags = g.FrmFlags2 = 0;
    g.TextAngle = 0;
    // Clears the 0x10000 bit that \phmrg and \phcol set, so a new frame gets flag 1 again in
    // RtfLineFid.
    g.gflags2 &= ~0x10000;
    g.ParaChanged = true;
    return true;
  }

  /** The font id for the character format of a group. */
  @Override
  int GetRtfFontId(ClsRtf r, ClsRtfGroup g) {
    // Starts from a copy of font 0 and overlays the group's format and the field of its ext. For
    // example PointSize2 24 gives TwipsSize 240. Revision times go in only with a revision number
    // above 0, and the result is the id GetNewFont2 returns.
    ClsRtfExt x = ext[r.GroupLevel];
    ClsFont f = e.TerFont[0].ShallowCopy();

    f.TypeFace = g.TypeFace;
    f.FontFamily = FamilyToInt(g.FontFamily);
    f.TwipsSize = g.PointSize2 * 10;
    f.TextColor = g.TextColor;
    f.TextBkColor = g.TextBkColor;
    f.UlineColor = g.UlineColor;
    f.HilightColor = g.HilightColor;
    f.WlineColor = e.TerFont[0].WlineColor;
    f.style = g.style | g.NoteTextStyle;
    f.FieldId = x.FieldId;
    f.FieldCode = x.FieldCode;
    f.AuxId = g.AuxId;
    f.Aux1Id = 0;
    f.CharId = 0;
    f.CharStyId = g.CharStyId;
    f.ParaStyId = g.ParaStyId;
    f.expand = g.expand;
    f.ScaleX = g.CharScaleX;
    f.rtlch = g.rtlch;
    f.flow = g.CharFlow;
    f.TempStyle = 0;
    f.ProtExId = rtf.ProtExId;
    f.lang = g.lang;
    f.CharSet = g.CharSet;
    f.UcBase = 0;
    f.InsRev = g.InsRev;
    f.InsTime = g.InsRev > 0 ? g.InsTime : null;
    f.DelRev = g.DelRev;
    f.DelTime = g.DelRev > 0 ? g.DelTime : null;
    f.FmtRev = g.FmtRev;
    f.FmtTime = g.FmtRev > 0 ? g.FmtTime : null;
    f.FmtOrigFont = g.FmtOrigFont;
    f.offset = g.offset;
    f.TextAngle = 0;
    // Only bit 0x8000 of gflags2 reaches the font. InsertRtfMergeField sets it for a locked field,
    // and \fldrslt clears it for a merge field.
    f.flags = g.gflags2 & 0x8000;
    f.StoryIds = rtf.StoryIds;
    return GetNewFont2(e.TerGr, 0, f);
  }

  /**
   * The families map to 16, 32, 48, 64 and 80. Any other name, including nil, tech and bidi, and
   * null give 0.
   */
  int FamilyToInt(String family) {
    if (family == null) return 0;
    if (family.equals("roman")) return 16;
    if (family.equals("swiss")) return 32;
    if (family.equals("modern")) return 48;
    if (family.equals("script")) return 64;
    if (family.equals("decor")) return 80;
    return 0;
  }

  /** The font id of the text that follows, made when the format changed. */
  int CurRtfFont() {
    // The id is cached per group in ParaFontId and rebuilt only after FontChanged is set. A new
    // group copies its parent's cache.
    ClsRtfGroup g = rtf.group[rtf.GroupLevel];
    if (g.FontChanged) {
      g.ParaFontId = GetRtfFontId(rtf, g);
      g.FontChanged = false;
    }
    return g.ParaFontId;
  }

  /** Marks the character format of the current group as changed. */
  void FontChg() {
    rtf.group[rtf.GroupLevel].FontChanged = true;
    // Inside an annotation, a format change also lets the comment story take a font of its own in
    // RtfText.
    if (ext[rtf.GroupLevel].dest == RD_ANNOT) AtnFontSet = true;
  }

//-------------------------------------------------------------------------------------------
// Group end: finish the destination the group opened
//-------------------------------------------------------------------------------------------
  void EndRtfGroup(int level) {
    // Called before GroupLevel drops, so level - 1 is the parent that continues. Its format comes
    // back untouched, because the child had its own copy.
    ClsRtfGroup g = rtf.group[level];
    ClsRtfGroup pg = rtf.group[level - 1];
    ClsRtfExt x = ext[level];
    ClsRtfExt px = ext[level - 1];
    String s = x.text != null ? x.text.toString() : "";

    // paragraph properties set inside a pn group belong to the paragraph
    if (x.owner) switch (x.dest) {
      case RD_FONTTBL:
        // A font entry whose ';' never came is ended here with the text gathered so far.
        if (x.text != null && x.text.length() > 0) EndRtfFontEntry(s);
        break;
      case RD_STYLE:
        // StyleNo is -2 after the entry's ';' was seen, so the style is not stored twice.
        if (StyleNo >= -1) EndRtfStyle(g, s);
        break;
      case RD_STYLESHEET:
        UpdateRtfStylesheet(rtf);
        break;
      case RD_REVTBL:
        if (s.trim().length() > 0) EndRtfReviewer(s);
        break;
      case RD_INFOITEM:
        // Info items 0-11 match e.RtfInfo, and they are kept only by a full read.
        if (!InsertMode && x.InfoIdx >= 0 && x.InfoIdx < 12) e.pRtfInfo[x.InfoIdx] = s;
        break;
      case RD_FLDINST:
        EndRtfFieldInst(fld.get(x.field));
        break;
      case RD_FFNAME:
        if ("ffl".equals(g.ControlWord)) fld.get(x.field).FfList.add(s);
        else fld.get(x.field).FfName = s;
        break;
      case RD_BKMK:
        MakeRtfBookmark(rtf, s.trim());
        break;
      case RD_SSTAG:
        EndRtfTag(g, s);
        break;
      case RD_PICT:
        EndRtfPict(g);
        break;
      case RD_PN:
        // The bullet built in a \pn group is handed to the paragraph group. Flag 8 makes RtfParaId
        // create a bullet id for it.
        pg.blt = g.blt;
        pg.flags |= 8;
        pg.RtfLs = g.RtfLs;
        pg.ListLvl = g.ListLvl;
        pg.ParaChanged = true;
        break;
      case RD_PNTEXT:
        if (g.blt != null && s.length() > 0) {
          // \pntxta gives the character after the number, while \pntxtb gives the bullet character
          // or the text before the number. Only the first character counts for the
          // single-character fields.
          if (g.ControlWord.equals("pntxta")) g.blt.AftChar = s.charAt(0);
          else if (g.blt.IsBullet) g.blt.BulletChar = s.charAt(0);
          else g.blt.BefText = s;
        }
        break;
      case RD_LIST:
        EndRtfList();
        break;
      case RD_LISTLEVEL:
        EndRtfListLevel(g);
        break;
      case RD_LEVELTEXT:
        break;
      case RD_LISTNAME:
        if (CurList != null) CurList.name = s.endsWith(";") ? s.substring(0, s.length() - 1) : s;
        break;
      case RD_LSO:
        EndRtfListOr();
        break;
      case RD_LFOLEVEL:
        // The flags of an \lfolevel group apply to the level it most recently added to the
        // override.
        if (CurListOr != null && CurListOr.LevelCount > 0)
          CurListOr.level[CurListOr.LevelCount - 1].flags |= x.LevelFlags;
        break;
      case RD_PROT:
        s = s.trim();
        // The text after its first eight characters is read as a hex number; for example
        // "abcdefgh1A" gives 26. Every group's font is then rebuilt, because each font id carries
        // ProtExId.
        if (g.ControlWord.equals("protstart") && s.length() > 8) {
          try { rtf.ProtExId = (int) Long.parseLong(s.substring(8), 16); } catch (Exception ex) { rtf.ProtExId = 0; }
        }
        else rtf.ProtExId = 0;
        FontChgAll();
        break;
      case RD_SN:
        // The name is stored in the ext of the enclosing \sp group, where the sibling \sv group
        // reads it along with PropKind.
        px.PropName = s.trim();
        break;
      case RD_SV:
        EndRtfShapeProp(px.PropName, s.trim(), px.PropKind);
        break;
      case RD_PROPNAME:
        if (!InsertMode) AddRtfUserProp(s, 0);
        break;
      case RD_ATN:
        EndRtfAtn(g.ControlWord, s.trim());
        break;
      case RD_ANNOT:
        if (CurAtn > 0) e.story[CurAtn].text = s;
        CurAtn = 0;
        break;
      case RD_PROPVAL:
        if (!InsertMode && e.TotalUserProps > 0) {
          if (g.ControlWord.equals("staticval")) e.UserProp[e.TotalUserProps - 1].StaticVal = s;
          else e.UserProp[e.TotalUserProps - 1].LinkVal = s;
        }
        break;
    }

    // header and footer groups end with their closing marker line
    if (x.HdrFtrChar != 0 && x.owner) EndRtfHdrFtr(x);

    // The text box group closes: an unfinished paragraph in it is ended inside the frame, and
    // later text is body text again.
    if (ShpTxtLevel > 0 && level == ShpTxtLevel) {
      if (LnLen > 0) EndRtfPara(e.ParaChar);
      ShpTxtLevel = 0;
    }
    if (Shp != null && level == ShpLevel) EndRtfShape();
    if (ShpBackground && level == ShpBgLevel) ShpBackground = false;

    // a field group ends
    if (x.field != px.field && x.field > 0 && fld.get(x.field).LinkPict) {
      ReadRtfLinkedPicture(rtf, fld.get(x.field).code);
      fld.get(x.field).LinkPict = false;
    }

    // the row definition of a nested table ends with its group
    if (True(g.gflags & 0x20) && !True(pg.gflags & 0x20)) DefLevel = 0;
  }

//-------------------------------------------------------------------------------------------
// Text
//-------------------------------------------------------------------------------------------
  /** A text character in the current destination. */
  void RtfText(char ch) {
    ClsRtfExt x = ext[rtf.GroupLevel];
    ClsRtfGroup g = rtf.group[rtf.GroupLevel];

    switch (x.dest) {
      case RD_BODY:
        // Text of a group whose IgnoreText is set is dropped.
        if (g.IgnoreText) return;
        RtfBodyChar(ch);
        return;
      case RD_SKIP:
        return;
      case RD_FONTTBL:
        // ';' ends a font table entry. The text before it is the font name.
        if (ch == ';') {
          EndRtfFontEntry(x.text != null ? x.text.toString() : "");
          x.text = null;
        }
        else AddRtfText(x, ch);
        return;
      case RD_COLORTBL:
        // The first entry is CLR_AUTO, and so is any entry without color words. For example
        // "\red255\green0\blue0;" adds pure red.
        if (ch == ';') {
          if (RtfColors.size() == 0) RtfColors.add(CLR_AUTO);
          else if (!ColorSet) RtfColors.add(CLR_AUTO);
          else RtfColors.add(ToColor(CurRed, CurGreen, CurBlue));
          CurRed = CurGreen = CurBlue = 0;
          ColorSet = false;
        }
        return;
      case RD_STYLE:
        if (ch == ';') {
          EndRtfStyle(g, x.text != null ? x.text.toString() : "");
          // -2 tells EndRtfGroup that this entry is already stored.
          StyleNo = -2;           // done
          x.text = null;
        }
        else AddRtfText(x, ch);
        return;
      case RD_FLDINST:
        fld.get(x.field).inst.append(ch);
        return;
      case RD_ANNOT:
        // the comment text has a font of its own only when words after \plain give it one
        if (CurAtn > 0 && e.story[CurAtn].FontId == 0 && AtnFontSet) e.story[CurAtn].FontId = CurRtfFont();
        AddRtfText(x, ch);
        return;
      case RD_PICT:
        if (PictBytes != null) {
          // Hex digits pair up into bytes, and anything else, such as spaces, is skipped. For
          // example "ff d8" writes 0xFF and 0xD8.
          int d = Character.digit(ch, 16);
          if (d >= 0) {
            PictHex = PictHex * 16 + d;
            if (++PictHexCount == 2) {
              PictBytes.write(PictHex);
              PictHex = PictHexCount = 0;
            }
          }
        }
        return;
      case RD_LEVELTEXT:
        if (CurLevel != null && ch != ';') {
          if (LevelTextLen < 0) {         // first character is the length
            LevelTextLen = 0;
            CurLevel.text[0] = ch;
          }
          else if (LevelTextLen + 1 < CurLevel.text.length) {
            CurLevel.text[++LevelTextLen] = ch;
          }
        }
        return;
      default:
        // Other text destinations, such as bookmarks, tags, shape properties and info items,
        // gather their text for EndRtfGroup.
        AddRtfText(x, ch);
    }
  }

  void AddRtfText(ClsRtfExt x, char ch) {
    if (x.text == null) x.text = new StringBuilder();
    x.text.append(ch);
  }

  /** A character of the document text. */
  void RtfBodyChar(char ch) {
    ClsRtfGroup g = rtf.group[rtf.GroupLevel];

    // a \par after \page ends the paragraph, unless a table follows (the writer adds it there)
    if (PendingPagePar) {
      PendingPagePar = false;
      if (!g.InTable) EndRtfPara(e.ParaChar);
    }
    // A change of table level flushes the line first, so every line holds text of one nesting
    // level only.
    CheckRtfLineLevel(g);

    AddRtfChar(ch, CurRtfFont());

    // Long paragraphs are cut into 1000-character lines, which leaves room in the 1100-slot
    // buffer. Such a cut is not a paragraph end: EndRtfPara later gives all the lines of the
    // paragraph the same id.
    if (LnLen >= 1000) FlushRtfLine(0);
  }

  /** Text of another table level than the line buffer's starts a new line. */
  void CheckRtfLineLevel(ClsRtfGroup g) {
    // lv is the table level, or -1 outside tables. Moving ParaFirstLine keeps the paragraph id of
    // the text that follows off the line just flushed.
    int lv = g.InTable ? g.level : -1;
    if (LnLen > 0 && lv != LnLevel) {
      FlushRtfLine(0);
      ParaFirstLine = e.TotalLines;
    }
    if (LnLen == 0) LnLevel = lv;
  }
  /**
   * Table level of the text in the line buffer, set when the buffer is empty and its first
   * character arrives.
   */
  int LnLevel = -1;

  /**
   * Hidden bit (0x40) saved by a \v without a parameter. The \v1 that follows a hidden mark puts
   * it back.
   */
  int HiddenBefore;
  boolean HiddenMarkPending;

  void AddRtfChar(char ch, int font) {
    // True only right after HIDDEN_CHAR was added. Any other character clears it.
    HiddenMarkPending = ch == HIDDEN_CHAR;
    // Grows both arrays by doubling while two slots are still free. For example 1100 becomes 2200.
    if (LnLen + 2 >= LnTxt.length) {
      LnTxt = ReAlloc(LnTxt, LnTxt.length * 2);
      LnFmt = ReAlloc(LnFmt, LnFmt.length * 2);
    }
    // A pending bookmark or tag attaches to the column this character gets.
    if (PendTag != null) {
      LnTags.add(new Object[]{Integer.valueOf(LnLen), PendTag});
      PendTag = null;
    }
    LnTxt[LnLen] = ch;
    LnFmt[LnLen] = (short) font;
    LnLen++;
    LastEmitChar = ch;
  }

  /** Ends a paragraph (or cell) with the given mark and gives its lines the paragraph id. */
  void EndRtfPara(char mark) {
    ClsRtfGroup g = rtf.group[rtf.GroupLevel];

    CheckRtfLineLevel(g);
    AddRtfChar(mark, CurRtfFont());
    // A cell mark ends its line with type 0x10 and a paragraph mark with type 0. Flag bit 1 marks
    // the line as a paragraph end.
    int line = FlushRtfLine(mark == e.CellChar ? 0x10 : 0);
    e.text[line].flags |= 1;

    int pfmt = RtfParaId(g);
    for (int i = ParaFirstLine; i <= line; i++) if (i >= 0) e.text[i].pfmt = pfmt;
    ParaFirstLine = e.TotalLines;
  }

  /**
   * Writes the line buffer as a new line at the end of the text. type: 0x10 cell end, 0x20 row
   * end, 2 section. Returns the line number.
   */
  int FlushRtfLine(int type) {
    ClsRtfGroup g = rtf.group[rtf.GroupLevel];
    ClsRtfExt x = ext[rtf.GroupLevel];
    int n, i;
    boolean endnote = false;

    // A tag with no character yet makes no empty line. It waits in PendTag, and the last existing
    // line is returned.
    if (PendTag != null && LnLen == 0) return e.TotalLines - 1;   // keep it for the next char

    n = e.TotalLines;
    // When the line limit is reached, nothing is written and the buffer keeps its text. The last
    // line is returned.
    if (!CheckLineLimit(n + 1)) return n - 1;
    e.TotalLines++;
    InitLine(n);
    e.text[n].cid = 0;
    e.text[n].fid = RtfLineFid(g, n);
    // A continuation line takes the id of the line before it, and the first line of a paragraph
    // takes the current one. EndRtfPara may replace both later.
    e.text[n].pfmt = (n > 0 && n > ParaFirstLine) ? e.text[n - 1].pfmt : RtfParaId(g);
    LineAlloc(n, 0, LnLen);
    if (LnLen > 0) {
      System.arraycopy(LnTxt, 0, e.text[n].txt, 0, LnLen);
      short[] fmt = OpenCfmt(n);
      System.arraycopy(LnFmt, 0, fmt, 0, LnLen);
      for (i = 0; i < LnLen; i++)
        if (LnFmt[i] < e.TotalFonts && True(e.TerFont[LnFmt[i]].style & 0x8000)) endnote = true;
      CloseCfmt(n);
    }
    if (endnote) e.text[n].flags2 |= 2;

    // tags read are no edits: they make no undo entries
    boolean SaveInUndo = e.InUndo;
    e.InUndo = true;
    for (Object[] t : LnTags) {
      Object[] tag = (Object[]) t[1];
      SetTag(n, ((Integer) t[0]).intValue(), ((Integer) tag[0]).intValue(), (String) tag[1], (String) tag[2],
          ((Integer) tag[3]).intValue());
    }
    e.InUndo = SaveInUndo;
    LnTags.clear();

    // The line type is kept in tabw.type, and the line's tabw is allocated first if needed.
    if (type != 0) {
      if (e.text[n].tabw == null) AllocTabw(n);
      if (e.text[n].tabw == null) e.text[n].tabw = new TejTabw();
      e.text[n].tabw.type |= type;
    }

    // the line belongs to the cells of its table levels
    if (g.InTable) {
      // The line belongs to the open cell of every level up to its own. An outer cell whose nested
      // table starts here gets this line as its first.
      for (i = 0; i <= g.level && i < MAX_TBL_LEVEL; i++) if (CellStart[i] < 0) CellStart[i] = n;
    }

    LnLen = 0;
    return n;
  }

  /**
   * The frame of a new line: the text box being read, or the frame of the paragraph's position
   * words. Following paragraphs with the same position share the frame.
   */
  int RtfLineFid(ClsRtfGroup g, int line) {
    // While a text box is being read, its lines go into the shape's frame.
    if (ShpFid > 0 && ShpTxtLevel > 0) return ShpFid;
    if (g.ParaFID == 0) return 0;

    ClsRtfParaFrameInfo fi = g.ParaFrameInfo;
    // Flag 1 is added unless \phmrg or \phcol set bit 0x10000 in gflags2.
    int flags = g.FrmFlags | (True(g.gflags2 & 0x10000) ? 0 : 1);
    // A paragraph with the same position words as the frame of the line before reuses that frame.
    // For example two \posx1440\absw2880 paragraphs in a row share one frame.
    if (InfoFid > 0 && line > 0 && e.text[line - 1].fid == InfoFid) {
      ClsParaFrame f = e.ParaFrame[InfoFid];
      if (f.x == fi.x && f.ParaY == fi.y && f.width == fi.width && f.MinHeight == fi.height && f.flags == flags
          && f.flags2 == g.FrmFlags2 && f.TextAngle == g.TextAngle)
        return InfoFid;
    }
    int fid = GetParaFrameSlot();
    // Without a free frame slot, the line gets no frame.
    if (fid <= 0) return 0;
    ClsParaFrame f = new ClsParaFrame().init();
    f.InUse = true;
    f.x = f.OrgX = fi.x;
    f.ParaY = f.y = fi.y;
    f.width = fi.width;
    f.height = f.MinHeight = fi.height;
    f.DistFromTextLeft = fi.DistFromTextLeft;
    f.DistFromTextRight = fi.DistFromTextRight;
    f.DistFromTextTop = fi.DistFromTextTop;
    f.DistFromTextBot = fi.DistFromTextBot;
    f.flags = flags;
    f.flags2 = g.FrmFlags2;
    f.TextAngle = g.TextAngle;
    e.ParaFrame[fid] = f;
    InfoFid = fid;
    return fid;
  }
  /**
   * Frame made last by RtfLineFid, so the next paragraph can share it.
   */
  int InfoFid;

//-------------------------------------------------------------------------------------------
// Control words
//-------------------------------------------------------------------------------------------
  @Override
  int ProcessRtfControl(ClsRtf r) {
    ClsRtfGroup g = r.group[r.GroupLevel];
    ClsRtfExt x = ext[r.GroupLevel];
    String w = r.CurWord;
    boolean hp = r.param != null;
    int p = r.IntParam;
    // A word without a parameter, or with a non-zero one, turns a property on. For example \b
    // turns bold on and \b0 turns it off.
    boolean on = !hp || p != 0;
    // The \* mark is read before it is cleared, so only the word right after \* sees it.
    boolean star = True(g.gflags & 0x40);

    // \* marks the next word as an optional destination
    g.gflags &= ~0x40;
    if (w.equals("*")) {
      g.gflags |= 0x40;
      return 0;
    }

    // Inside a shape instance, the shape's own position and wrap words are taken first.
    if (x.dest == RD_SHPINST && Shp != null && RtfShapeWord(w, p)) return 0;

    // destinations that take no words of their own
    switch (x.dest) {
      case RD_COLORTBL:
        if (w.equals("red")) { CurRed = p; ColorSet = true; }
        else if (w.equals("green")) { CurGreen = p; ColorSet = true; }
        else if (w.equals("blue")) { CurBlue = p; ColorSet = true; }
        return 0;
      case RD_FONTTBL:
        RtfFontTableWord(w, hp, p);
        return 0;
      case RD_PICT:
        RtfPictWord(w, hp, p);
        return 0;
      case RD_LEVELTEXT:
        if (w.equals("u") && CurLevel != null) { RtfText((char) (p < 0 ? p + 65536 : p)); SkipCount = g.UcIgnoreCount; }
        return 0;
      case RD_INFO:
        // The word naming an info item is looked up in e.RtfInfo and makes the group an info item.
        // Any other info group is skipped.
        for (int i = 0; i < 12; i++)
          if (w.equals(e.RtfInfo[i])) { SetDest(RD_INFOITEM); x.InfoIdx = i; return 0; }
        SetDest(RD_SKIP);
        return 0;
      case RD_ANNOT:
        // A paragraph break in comment text is stored as CR LF.
        if (w.equals("par")) { AddRtfText(x, '\r'); AddRtfText(x, '\n'); return 0; }
        if (w.equals("u")) { RtfText((char) (p < 0 ? p + 65536 : p)); SkipCount = g.UcIgnoreCount; return 0; }
        if (w.equals("tab")) { RtfText('\t'); return 0; }
        break;
      case RD_INFOITEM: case RD_BKMK: case RD_SSTAG: case RD_FLDINST: case RD_SN: case RD_SV:
      case RD_PROPNAME: case RD_PROPVAL: case RD_FFNAME: case RD_LISTNAME: case RD_PROT: case RD_REVTBL:
        if (w.equals("u")) { RtfText((char) (p < 0 ? p + 65536 : p)); SkipCount = g.UcIgnoreCount; return 0; }
        // \sstagint gives the tag's id and records where the name ends in the text gathered so
        // far. EndRtfTag splits the text there.
        if (x.dest == RD_SSTAG && w.equals("sstagint")) {
          g.AuxId = p;
          SstagSplit = x.text == null ? 0 : x.text.length();
          return 0;
        }
        // Inside a field instruction, formatting and form field words go on to the general
        // handlers.
        if (x.dest == RD_FLDINST) break;          // formatting and form fields inside
        if (x.dest == RD_SV && (w.equals("pict") || w.equals("shppict"))) break;
        // Other words in these text destinations are dropped, except tabs and, in shape values,
        // paragraph breaks.
        if (w.equals("tab")) RtfText('\t');
        else if (w.equals("par") && x.dest == RD_SV) RtfText('\n');
        return 0;
    }

    switch (w) {
      // ---- document header ----
      case "rtf": case "ansi": case "mac": case "pc": case "pca": case "ansicpg": case "ftnbj":
      case "nogrowautofit": case "formshade": case "fet": case "pgbrdrhead": case "pgbrdrfoot":
      case "viewbksp": case "shpbxmarg": case "pnhang": case "listsimple": case "listhybrid":
      case "trpaddfl": case "trpaddfr": case "trpaddft": case "trpaddfb": case "trspdfl": case "trspdfr":
      case "trspdft": case "trspdfb": case "clpadft": case "clpadfr": case "clpadfl": case "clpadfb":
      case "pgncont": case "fcs": case "af": case "shpwrk": case "shpbypara":
      case "listoverridecount": case "levelnumbers": case "brdrnone":
        return 0;
      case "sstej": rtf.TeVersion = p; return 0;
      case "deflang": if (!InsertMode) e.DefLang = p; return 0;
      case "deff": DefFont = p; return 0;
      case "uc": g.UcIgnoreCount = p; return 0;
      case "u":
        if (x.dest == RD_STYLE) AddRtfText(x, (char) (p < 0 ? p + 65536 : p));
        else RtfBodyChar((char) (p < 0 ? p + 65536 : p));
        SkipCount = g.UcIgnoreCount;
        return 0;

      // ---- destinations ----
      case "fonttbl": SetDest(RD_FONTTBL); return 0;
      // A color table resets the list and the components, so its first ';' makes entry 0.
      case "colortbl": SetDest(RD_COLORTBL); RtfColors.clear(); ColorSet = false; CurRed = CurGreen = CurBlue = 0; return 0;
      case "stylesheet": SetDest(RD_STYLESHEET); return 0;
      case "revtbl": SetDest(RD_REVTBL); return 0;
      case "info": SetDest(RD_INFO); return 0;
      case "listtable": SetDest(RD_LISTTABLE); return 0;
      case "listoverridetable": SetDest(RD_LSOTABLE); return 0;
      case "list":
        // A \list group outside the list table is ignored.
        if (x.dest == RD_LISTTABLE) {
          SetDest(RD_LIST);
          CurList = new ClsList().init();
          CurList.InUse = true;
          // Nine levels are reserved. EndRtfList fills the ones the file did not define.
          CurList.level = new ClsListLevel[9];
          CurList.LevelCount = 0;
          CurList.name = "";
        }
        return 0;
      case "listoverride":
        if (x.dest == RD_LSOTABLE) {
          SetDest(RD_LSO);
          CurListOr = new ClsListOr().init();
          CurListOr.InUse = true;
          CurListOr.level = new ClsListLevel[9];
          CurListOr.LevelCount = 0;
          CurListOrRtfLs = 0;
        }
        return 0;
      case "listlevel":
        // A \listlevel outside a list or an \lfolevel group is skipped. Its format starts from the
        // defaults with an empty mask, so only its own words count.
        if (x.dest == RD_LIST || x.dest == RD_LFOLEVEL) {
          SetDest(RD_LISTLEVEL);
          SetRtfFontDefault(r, r.group);
          SetRtfParaDefault(r, r.group);
          g.CharMask = 0;
          g.style = 0;
          CurLevel = new ClsListLevel().init();
        }
        else SetDest(RD_SKIP);
        return 0;
      case "lfolevel": SetDest(RD_LFOLEVEL); x.LevelFlags = 0; return 0;
      // These set bits in the \lfolevel group's LevelFlags, which apply to its level when the
      // group ends.
      case "listoverrideformat": x.LevelFlags |= 0x10; return 0;
      case "listoverridestartat": x.LevelFlags |= 1; return 0;
      // -1 makes the first character of the level text its length.
      case "leveltext": SetDest(RD_LEVELTEXT); LevelTextLen = -1; return 0;
      case "listname": SetDest(RD_LISTNAME); return 0;
      case "listtemplateid": if (CurList != null) CurList.TmplId = p; return 0;
      case "listrestarthdn": if (CurList != null) CurList.flags |= 1; return 0;
      case "listid":
        if (x.dest == RD_LIST && CurList != null) CurList.id = p;
        else if (x.dest == RD_LSO && CurListOr != null) {
          for (int i = 1; i < e.TotalLists; i++)
            if (e.list[i].InUse && e.list[i].id == p) CurListOr.ListIdx = i;
        }
        return 0;
      case "levelnfc": if (CurLevel != null) CurLevel.NumType = p; return 0;
      case "levelfollow": if (CurLevel != null) CurLevel.CharAft = p; return 0;
      case "levelstartat": if (CurLevel != null) CurLevel.start = p; return 0;
      case "levelnorestart": if (CurLevel != null) CurLevel.flags |= 0x20; return 0;
      case "levelold": if (CurLevel != null) CurLevel.flags |= 2; return 0;
      case "levellegal": if (CurLevel != null) CurLevel.flags |= 8; return 0;
      case "levelindent": if (CurLevel != null) CurLevel.MinIndent = p; return 0;
      case "ls":
        // In an override, \ls numbers the override. Elsewhere it ties the paragraph to the
        // override slot that the number was mapped to. Bit 8 goes on the paragraph, while a style
        // marks it in its mask instead.
        if (x.dest == RD_LSO) CurListOrRtfLs = p;
        else {
          g.RtfLs = p;
          g.blt.ls = RtfLsToLsOr(r, p);
          if (x.dest != RD_PN && x.dest != RD_STYLE) g.flags |= 8;
          if (x.dest == RD_STYLE) g.ParaMask |= 1;
          g.ParaChanged = true;
        }
        return 0;
      case "ilvl":
        g.ListLvl = p;
        g.blt.lvl = p;
        g.ParaChanged = true;
        return 0;
      case "pn":
        SetDest(RD_PN);
        g.blt = new ClsBlt().init();
        g.blt.BefText = "";
        // A \pn group inside a style entry marks the style's paragraph mask with 0x4000.
        if (ext[r.GroupLevel - 1].dest == RD_STYLE) rtf.group[r.GroupLevel - 1].ParaMask |= 0x4000;
        return 0;
      case "pntxtb": case "pntxta":
        SetDest(RD_PNTEXT);
        g.ControlWord = w;
        return 0;
      // These groups hold nothing the text keeps and are skipped whole.
      case "pntext": case "listtext": case "nonesttables": case "nonshppict": case "oldcprops":
      case "oldpprops": case "moMath": case "fldtype": case "ffdeftext": case "datafield":
      case "themedata": case "colorschememapping": case "latentstyles": case "generator": case "xmlnstbl":
      case "rsidtbl": case "mmathPr": case "pgdsctbl": case "filetbl": case "ffentrymcr":
      case "ffexitmcr": case "ffhelptext": case "ffstattext": case "bkmkend": case "do": case "objdata": case "result":
      case "shprslt": case "shpgrp": case "sscontrol": case "header_watermark":
        SetDest(RD_SKIP);
        return 0;
      case "background":
        SetDest(RD_SHPINST);
        // The background shape only gives the page or text background color. EndRtfShape makes no
        // frame for it.
        ShpBackground = true;
        ShpBgLevel = r.GroupLevel;
        return 0;
      case "shp":
        // A shape inside an open shape is skipped.
        if (Shp != null) { SetDest(RD_SKIP); return 0; }
        SetDest(RD_SHPINST);
        BeginRtfShape(r.GroupLevel);
        return 0;
      case "shpinst":
        SetDest(RD_SHPINST);
        x.PropKind = 2;
        return 0;
      case "shptxt":
        // the text of a text box: lines of the shape's frame
        if (Shp == null || ShpFid > 0) { SetDest(RD_SKIP); return 0; }
        if (LnLen > 0) FlushRtfLine(0);
        ShpFid = GetParaFrameSlot();
        if (ShpFid <= 0) { ShpFid = 0; SetDest(RD_SKIP); return 0; }
        // The frame slot holds the shape object itself, so the shape properties read later still
        // reach it.
        e.ParaFrame[ShpFid] = Shp;
        ShpTxtLevel = r.GroupLevel;
        ShpTxtFound = true;
        // The text box group becomes body text that it owns, so EndRtfGroup closes its paragraph
        // at this level.
        x.dest = RD_BODY;
        x.owner = true;
        ParaFirstLine = e.TotalLines;
        return 0;
      case "atrfstart": case "atrfend": case "atnid": case "atnauthor": case "atnref": case "atndate":
        SetDest(RD_ATN);
        g.ControlWord = w;
        return 0;
      case "annotation":
        SetDest(RD_ANNOT);
        AtnFontSet = false;
        return 0;
      case "userprops": SetDest(RD_USERPROPS); return 0;
      case "propname": SetDest(RD_PROPNAME); return 0;
      case "staticval": case "linkval": SetDest(RD_PROPVAL); g.ControlWord = w; return 0;
      case "proptype": if (!InsertMode && e.TotalUserProps > 0) e.UserProp[e.TotalUserProps - 1].type = p; return 0;
      case "bkmkstart": SetDest(RD_BKMK); return 0;
      case "sstag": SetDest(RD_SSTAG); g.AuxId = 0; return 0;
      case "protstart": case "protend": SetDest(RD_PROT); g.ControlWord = w; return 0;
      case "shppict": case "mmath": case "mmathPict": return 0;
      case "pict":
        SetDest(RD_PICT);
        pict = new ClsRtfPict().init();
        // Scale starts at 100 percent, and the type starts as the value \pngblip also gives, until
        // a type word follows.
        pict.ScaleX = pict.ScaleY = 100;
        pict.OrigPictType = 10;
        PictBytes = new ByteArrayOutputStream();
        PictHex = PictHexCount = 0;
        return 0;
      case "sp": return 0;
      case "sn": SetDest(RD_SN); return 0;
      case "sv": SetDest(RD_SV); return 0;
      case "subpictid":
        // An existing font that is in use becomes a picture character directly.
        if (p > 0 && p < e.TotalFonts && e.TerFont[p].InUse) RtfBodyCharFont(PICT_CHAR, p);
        return 0;

      // ---- fields ----
      case "field": {
        ClsRtfFld f = new ClsRtfFld();
        fld.add(f);
        // The field's index goes into this group's ext, so its \fldinst and \fldrslt groups
        // inherit it through copy().
        x.field = fld.size() - 1;
        g.gflags |= 2;
        return 0;
      }
      case "fldlock": fld.get(x.field).locked = true; return 0;
      case "fldinst": SetDest(RD_FLDINST); return 0;
      case "fldrslt": {
        ClsRtfFld f = fld.get(x.field);
        // Result text carries the field's id and code. A merge field (id 6) has already written
        // {name}, so its result gets id 7 with no code and no lock bit.
        x.FieldId = f.id == 6 ? 7 : f.id;
        x.FieldCode = f.id == 6 ? null : f.code;
        if (f.id == 6) g.gflags2 &= ~0x8000;
        FontChg();
        return 0;
      }
      case "formfield": SetDest(RD_FORMFIELD); return 0;
      case "ffname": SetDest(RD_FFNAME); return 0;
      case "ffl": SetDest(RD_FFNAME); g.ControlWord = w; return 0;
      case "ffres": fld.get(x.field).FfRes = p; return 0;
      case "ffhps": fld.get(x.field).FfHps = p; return 0;
      case "ffmaxlen": fld.get(x.field).MaxLen = p; return 0;
      case "fftype": return 0;
      case "sslinkpictw": g.LinkPictWidth = p; return 0;
      case "sslinkpicth": g.LinkPictHeight = p; return 0;
      case "tc": case "xe":
        x.FieldId = w.equals("tc") ? 13 : 15;
        x.FieldCode = null;
        FontChg();
        return 0;

      // ---- notes ----
      case "footnote": {
        // The note text gets style 0x800. The characters read since the enclosing group began are
        // the reference and get style bit 0x400.
        g.NoteTextStyle = 0x800;
        MarkRtfNoteRef(r.GroupLevel - 1);
        FontChg();
        return 0;
      }
      case "ftnalt": g.NoteTextStyle |= 0x8000; FontChg(); return 0;
      case "chftn": {
        String num;
        // Outside a note each \chftn takes the next number, and inside a note it repeats the
        // current one. For example the first reference shows 1, and its note text shows 1 again.
        if (True(g.NoteTextStyle & 0x800)) num = IntToStr(FootnoteNo);
        else num = IntToStr(++FootnoteNo);
        int save = g.style;
        // The number's characters carry style 0x800000 only while they are added. The group's
        // style then goes back as it was.
        g.style |= 0x800000;
        FontChg();
        for (int i = 0; i < num.length(); i++) RtfBodyChar(num.charAt(i));
        g.style = save;
        FontChg();
        return 0;
      }

      // ---- headers and footers ----
      case "header": case "headerl": case "headerr": case "headerf":
      case "footer": case "footerl": case "footerr": case "footerf":
        BeginRtfHdrFtr(x, w);
        return 0;

      // ---- special characters ----
      case "par":
        if (g.IgnoreText || x.dest != RD_BODY) return 0;
        // The first \par right after a page break character is deferred, not written, as the
        // comment on PendingPagePar explains.
        if (LnLen > 0 && LastEmitChar == PAGE_CHAR && LnTxt[LnLen - 1] == PAGE_CHAR && !PendingPagePar) {
          PendingPagePar = true;
          return 0;
        }
        // A second \par turns the deferred paragraph into a real one before ending its own.
        if (PendingPagePar) { PendingPagePar = false; EndRtfPara(e.ParaChar); }
        EndRtfPara(e.ParaChar);
        return 0;
      case "line": RtfBodyChar(LINE_CHAR); return 0;
      case "page": RtfBodyChar(PAGE_CHAR); return 0;
      case "column": RtfBodyChar(COL_CHAR); return 0;
      case "tab": RtfBodyChar('\t'); return 0;
      case "~": RtfBodyChar(NBSPACE_CHAR); return 0;
      case "_": RtfBodyChar(NBDASH_CHAR); return 0;
      case "-": RtfBodyChar(HYPH_CHAR); return 0;
      case "zwnj": RtfBodyChar(ZWNJ_CHAR); return 0;
      case "lquote": RtfBodyChar('\u2018'); return 0;
      case "rquote": RtfBodyChar('\u2019'); return 0;
      case "ldblquote": RtfBodyChar('\u201c'); return 0;
      case "rdblquote": RtfBodyChar('\u201d'); return 0;
      case "emdash": RtfBodyChar('\u2014'); return 0;
      case "endash": RtfBodyChar('\u2013'); return 0;
      case "bullet": RtfBodyChar('\u2022'); return 0;
      case "emspace": case "enspace": RtfBodyChar(' '); return 0;

      // ---- sections ----
      case "sect": RtfSectBreak(); return 0;
      // After \sectd, \headery and \footery belong to the section and no longer set the document
      // defaults. A full read also starts a fresh section here.
      case "sectd": if (!InsertMode) CurSect = NewRtfSect(); SectdSeen = true; return 0;
    }

    // The handlers are asked in this order, and the first one that takes the word ends the search.
    if (RtfCharWord(r, g, x, w, hp, p, on)) return 0;
    if (RtfParaWord(r, g, x, w, hp, p, on)) return 0;
    if (RtfTableWord(r, g, x, w, hp, p, on)) return 0;
    if (RtfSectWord(w, hp, p, on)) return 0;
    if (RtfDocWord(w, hp, p, on)) return 0;

    // an unknown optional destination is skipped
    if (star) SetDest(RD_SKIP);
    return 0;
  }

  /** Starts a destination in the current group. */
  void SetDest(int dest) {
    // The group now owns its destination, so EndRtfGroup finishes it when this group ends. The
    // text gathered for the old destination is dropped.
    ClsRtfExt x = ext[rtf.GroupLevel];
    x.dest = dest;
    x.owner = true;
    x.text = null;
    rtf.group[rtf.GroupLevel].gflags &= ~0x40;
  }

  /** Inserts a character with a given font (pictures by id). */
  void RtfBodyCharFont(char ch, int font) {
    // The font is given directly, not taken from the group's format, as a picture or control
    // character needs.
    CheckRtfLineLevel(rtf.group[rtf.GroupLevel]);
    AddRtfChar(ch, font);
  }

//-------------------------------------------------------------------------------------------
// Character format
//-------------------------------------------------------------------------------------------
  boolean RtfCharWord(ClsRtf r, ClsRtfGroup g, ClsRtfExt x, String w, boolean hp, int p, boolean on) {
    int bit = 0, mask = 0;
    // Inside a style or a list level, the bits a word sets also go into StyleMask.
    boolean style = x.dest == RD_STYLE || x.dest == RD_LISTLEVEL;

    switch (w) {
      case "plain": SetRtfFontDefault(r, r.group); return true;
      case "b": bit = 2; break;
      case "i": bit = 4; break;
      case "ul": bit = 1; break;
      case "uldb": bit = 0x100; break;
      case "uld": bit = 0x100000; break;
      case "embo": bit = 0x400000; break;
      case "strike": bit = 8; break;
      case "striked": bit = 0x80000; break;
      case "caps": bit = 0x10000; break;
      case "scaps": bit = 0x20000; break;
      case "protect": bit = 0x200; break;
      case "v":
        // the writer puts \v before and \v1 after a hidden mark (0x1c): the state from before stays
        if (hp && p == 1 && LastEmitChar == HIDDEN_CHAR && HiddenMarkPending) {
          HiddenMarkPending = false;
          g.style = (g.style & ~0x40) | HiddenBefore;
          FontChg();
          return true;
        }
        // A plain \v saves the hidden state that the \v1 after a hidden mark restores.
        if (!hp) HiddenBefore = g.style & 0x40;
        bit = 0x40;
        break;
      case "sshlink": bit = 0x4000; break;
      case "ssleftline": bit = 0x40000; break;
      case "super": bit = 0x10; break;
      case "sub": bit = 0x20; break;
      case "ulnone": g.style &= ~0x100101; FontChg(); return true;
      case "nosupersub": g.style &= ~0x30; FontChg(); return true;
      case "chbrdr": BrdrTarget = BT_CHAR; if (hp && p == 0) { g.style &= ~0x2000; FontChg(); } else { g.style |= 0x2000; FontChg(); } return true;
      case "f": case "hich": case "dbch": case "loch":
        if (w.equals("f")) {
          // A font number missing from the font table leaves the typeface as it was, but the mask
          // still records a font change. \hich, \dbch and \loch are taken and have no effect.
          ClsRtfFont rf = p >= 0 && p < rtf.font.length ? rtf.font[p] : null;
          if (rf != null) {
            g.TypeFace = rf.name;
            g.FontFamily = rf.family;
            g.CharSet = rf.CharSet;
          }
          mask = 0x1c01;
          if (x.dest == RD_LISTLEVEL) mask = 1;
          g.CharMask |= mask;
          FontChg();
        }
        return true;
      // The size is in half points: \fs24 is 12 points.
      case "fs": g.PointSize2 = p; g.CharMask |= 2; FontChg(); return true;
      case "cs":
        // In a style entry \cs numbers a character style. Elsewhere it selects a character style
        // slot through RtfSID.
        if (x.dest == RD_STYLE) { StyleNo = p; StyleIsChar = true; }
        else { g.CharStyId = XlateRtfStyle(p); FontChg(); }
        return true;
      case "lang": g.lang = p; FontChg(); return true;
      case "sscharaux": g.AuxId = p; FontChg(); return true;
      case "cf": g.TextColor = RtfColor(p, CLR_AUTO); g.CharMask |= 8; FontChg(); return true;
      case "cb": case "chcbpat":
        g.TextBkColor = RtfColor(p, CLR_WHITE);
        g.CharMask |= 0x10;
        FontChg();
        return true;
      case "highlight":
        // TerFlags6 bit 0x40 makes highlighting a text background color.
        if (True(e.TerFlags6 & 0x40)) g.TextBkColor = RtfColor(p, CLR_WHITE);
        else g.HilightColor = RtfColor(p, CLR_WHITE);
        FontChg();
        return true;
      case "ulc": g.UlineColor = RtfColor(p, CLR_AUTO); g.CharMask |= 0x80; FontChg(); return true;
      // \expnd is in quarter points, so it is multiplied by 5 to get twips. \expndtw is already in
      // twips.
      case "expnd": g.expand = p * 5; g.CharMask |= 4; FontChg(); return true;
      case "expndtw": g.expand = p; g.CharMask |= 4; FontChg(); return true;
      // The scale is stored as the difference from 100 percent: \charscalex120 stores 20.
      case "charscalex": g.CharScaleX = p - 100; g.CharMask |= 0x200; FontChg(); return true;
      case "up": g.offset = p * 10; g.CharMask |= 0x20; FontChg(); return true;
      case "dn": g.offset = -p * 10; g.CharMask |= 0x20; FontChg(); return true;
      case "rtlch": g.CharFlow = 2; g.rtlch = true; e.RtfUsesCharFlow = true; if (x.dest == RD_LISTLEVEL) g.CharMask |= 0x800; FontChg(); return true;
      case "ltrch": g.CharFlow = 1; g.rtlch = false; e.RtfUsesCharFlow = true; FontChg(); return true;
      // \revised without an author number keeps any author already set, or uses author 1.
      // \revised0 clears it.
      case "revised": if (on) g.InsRev = Math.max(g.InsRev, 1); else g.InsRev = 0; FontChg(); return true;
      case "revauth": g.InsRev = p; FontChg(); return true;
      case "revdttm": g.InsTime = RtfDate(p); FontChg(); return true;
      case "deleted": if (on) g.DelRev = Math.max(g.DelRev, 1); else g.DelRev = 0; FontChg(); return true;
      case "revauthdel": g.DelRev = p; FontChg(); return true;
      case "revdttmdel": g.DelTime = RtfDate(p); FontChg(); return true;
      case "crauth": g.FmtRev = p; FontChg(); return true;
      case "crdate": g.FmtTime = RtfDate(p); FontChg(); return true;
    }
    if (bit == 0) return false;

    // Toggle words set their bit when on and clear it when off.
    if (on) g.style |= bit;
    else g.style &= ~bit;
    if (style) g.StyleMask |= bit;
    FontChg();
    return true;
  }

  /** A color of the color table; index 0 (auto) gives the default. */
  Color RtfColor(int i, Color def) {
    // Index 0, negative indexes and indexes past the table give the default. A white entry is
    // returned as the shared CLR_WHITE.
    if (i <= 0 || i >= RtfColors.size()) return def;
    Color c = RtfColors.get(i);
    if (IsSameColor(c, CLR_WHITE)) return CLR_WHITE;
    return c;
  }

  /** A revision date packed as CRtfw.GetRtfTrackingTime packs it. */
  ClsDate RtfDate(int v) {
    ClsDate d = new ClsDate();
    // The packed fields are minutes in bits 0-5, hours in bits 6-10, day in bits 11-15, month plus
    // one in bits 16-19 and years since 1900 in bits 20-28.
    d.dt = new Date(((v >> 20) & 511), ((v >> 16) & 15) - 1, (v >> 11) & 31, (v >> 6) & 31, v & 63);
    return d;
  }

  /** Gives the characters read since the start of the given group the footnote reference bit. */
  void MarkRtfNoteRef(int level) {
    // Covers the written lines from the group's start position and then the line buffer. A line
    // index equal to e.TotalLines stands for the buffer, and every line after the first starts at
    // column 0.
    ClsRtfExt px = ext[level];
    int line = px.BegLine, col = px.BegCol, i;

    for (; line <= e.TotalLines; line++) {
      if (line == e.TotalLines) {
        for (i = col; i < LnLen; i++) LnFmt[i] = (short) RtfStyleFont(LnFmt[i], 0x400);
      }
      else if (line >= 0) {
        short[] fmt = OpenCfmt(line);
        for (i = col; i < e.text[line].len; i++) fmt[i] = (short) RtfStyleFont(fmt[i], 0x400);
        CloseCfmt(line);
      }
      col = 0;
    }
  }

  /** A font like the given one, with more style bits. */
  int RtfStyleFont(int font, int bits) {
    // Fonts out of range, and those with style bit 0x80 (as the form field controls in
    // ReadRtfFormField2 have), are kept. Any other font is replaced by the id of a copy with the
    // extra bits.
    if (font < 0 || font >= e.TotalFonts || True(e.TerFont[font].style & 0x80)) return font;
    ClsFont f = e.TerFont[font].ShallowCopy();
    f.style |= bits;
    return GetNewFont2(e.TerGr, font, f);
  }

//-------------------------------------------------------------------------------------------
// Paragraph format
//-------------------------------------------------------------------------------------------
  boolean RtfParaWord(ClsRtf r, ClsRtfGroup g, ClsRtfExt x, String w, boolean hp, int p, boolean on) {
    int flag = 0;

    switch (w) {
      case "pard": SetRtfParaDefault(r, r.group); BrdrTarget = BT_NONE; return true;
      // Position words set ParaFID to 1, which only means the paragraph needs a frame. RtfLineFid
      // makes or reuses the real frame line by line.
      case "pvpg": g.ParaFID = 1; g.FrmFlags |= 0x20; return true;
      case "pvmrg": g.ParaFID = 1; g.FrmFlags |= 0x40; return true;
      case "pvpara": g.ParaFID = 1; return true;
      case "phmrg": case "phcol": g.ParaFID = 1; g.gflags2 |= 0x10000; return true;
      case "phpg": g.ParaFID = 1; return true;
      case "posx": g.ParaFID = 1; g.ParaFrameInfo.x = p; return true;
      case "posy": g.ParaFID = 1; g.ParaFrameInfo.y = p; return true;
      case "posyc": g.ParaFID = 1; g.FrmFlags |= 0x2000000; return true;
      case "posyb": g.ParaFID = 1; g.FrmFlags2 |= 0x10; return true;
      case "absw": g.ParaFID = 1; g.ParaFrameInfo.width = p; return true;
      case "absh":
        g.ParaFID = 1;
        // A negative \absh is stored as its absolute value with flag 0x4000000 set.
        g.ParaFrameInfo.height = Math.abs(p);
        if (p < 0) g.FrmFlags |= 0x4000000;
        return true;
      case "dxfrtext": case "dfrmtxtx": g.ParaFrameInfo.DistFromTextLeft = g.ParaFrameInfo.DistFromTextRight = p; return true;
      case "dfrmtxty": g.ParaFrameInfo.DistFromTextTop = g.ParaFrameInfo.DistFromTextBot = p; return true;
      case "nowrap": g.FrmFlags |= 0x2000; return true;
      case "overlay": g.FrmFlags2 |= 0x10000000; return true;
      case "absnoovrlp": if (on) g.FrmFlags2 |= 0x80000; return true;
      case "frmtxbtlr": g.TextAngle = 90; return true;
      case "frmtxtblr": g.TextAngle = 270; return true;
      case "s":
        // In a style entry \s numbers a paragraph style. In a list level it is that level's style,
        // and elsewhere it selects the paragraph style through RtfSID.
        if (x.dest == RD_STYLE) { StyleNo = p; StyleIsChar = false; }
        else if (x.dest == RD_LISTLEVEL) { if (CurLevel != null) CurLevel.ParaStyId = XlateRtfStyle(p); }
        else { g.ParaStyId = XlateRtfStyle(p); FontChg(); }
        g.ParaChanged = true;
        return true;
      case "snext": StyleNext = p; return true;
      case "outlinelevel": g.OutlineLevel = p; if (x.dest == RD_STYLE && StyleOutline < -1) StyleOutline = p; return true;
      case "contextualspace": g.flags |= 0x100000; g.ParaMask |= 0x20000; return true;
      case "ssparaaux": g.ParaAuxId = p; return true;
      // Tab type and leader apply to the next \tx or \tb only, and are reset after it.
      case "tqr": rtf.CurTabType = 1; return true;
      case "tqc": rtf.CurTabType = 2; return true;
      case "tqdec": rtf.CurTabType = 3; return true;
      case "tldot": rtf.CurTabFlags = 1; return true;
      case "tlhyph": rtf.CurTabFlags = 2; return true;
      case "tlul": rtf.CurTabFlags = 4; return true;
      case "tx": case "tb":
        // Up to 20 tab stops are kept. Later ones are dropped, but their type and leader are still
        // reset.
        if (g.tab.count < 20) {
          if (g.tab.pos == null) g.tab.SetSize(0);
          g.tab.pos[g.tab.count] = p;
          g.tab.type[g.tab.count] = rtf.CurTabType;
          g.tab.flags[g.tab.count] = rtf.CurTabFlags;
          g.tab.count++;
        }
        rtf.CurTabType = rtf.CurTabFlags = 0;
        g.ParaMask |= 0x800;
        return true;
      case "fi": g.FirstIndent = p; g.ParaMask |= 0x80000; if (CurLevel != null && x.dest == RD_LISTLEVEL) CurLevel.FirstIndent = p; return true;
      case "li":
        g.LeftIndent = p;
        g.ParaMask |= 0x2000;
        if (CurLevel != null && x.dest == RD_LISTLEVEL) CurLevel.LeftIndent = p;
        // A left indent inside footnote text is also kept as the document's RtfNegIndent, in full
        // reads only.
        if (True(g.NoteTextStyle & 0x800) && !InsertMode) e.RtfNegIndent = p;
        return true;
      case "ri": g.RightIndent = p; g.ParaMask |= 0x40000; if (CurLevel != null && x.dest == RD_LISTLEVEL) CurLevel.RightIndent = p; return true;
      case "sb": g.SpaceBefore = p; g.ParaMask |= 0x1000; return true;
      case "sa": g.SpaceAfter = p; g.ParaMask |= 0x1000; return true;
      case "sbauto": if (on) { g.flags |= 0x20000; g.SpaceBefore = 0; } else g.flags &= ~0x20000; return true;
      case "saauto": if (on) { g.flags |= 0x40000; g.SpaceAfter = 0; } else g.flags &= ~0x40000; return true;
      case "sl":
        g.ParaMask |= 0x1000;
        // \sl0 goes back to single spacing and clears flag 4.
        if (p == 0) { g.SpaceBetween = 0; g.LineSpacing = 0; g.flags &= ~4; }
        else g.SpaceBetween = p;
        return true;
      case "slmult":
        // a multiple of single spacing: 480 is double spacing, else a percentage above single
        if (on && g.SpaceBetween > 0) {
          // For example \sl360\slmult1 gives LineSpacing MulDiv(120, 100, 240) = 50, while
          // \sl480\slmult1 sets flag 4 instead.
          if (g.SpaceBetween == 480) g.flags |= 4;
          else g.LineSpacing = MulDiv(g.SpaceBetween - 240, 100, 240);
          g.SpaceBetween = 0;
        }
        return true;
      case "fahang": g.TextVAlign = 1; return true;
      case "favar": g.TextVAlign = 2; return true;
      case "facenter": g.TextVAlign = 3; return true;
      case "faroman": g.TextVAlign = 0; return true;
      case "rtlpar": g.flow = 2; g.ParaMask |= 0x10000; return true;
      case "ltrpar": g.flow = 1; g.ParaMask |= 0x10000; return true;
      // Each alignment clears the bits of the others first, so only the last alignment word
      // counts. \ql also clears 0x400 in its mask, but then sets it.
      case "ql": g.flags = (g.flags & ~0x200803) | 0x400; g.ParaMask |= 8; return true;
      case "qc": g.flags = (g.flags & ~0x200c03) | 1; g.ParaMask |= 8; return true;
      case "qr": g.flags = (g.flags & ~0x200c03) | 2; g.ParaMask |= 8; return true;
      case "qj": g.flags = (g.flags & ~0x200c03) | 0x800; g.ParaMask |= 8; return true;
      case "qd": g.flags = (g.flags & ~0x200c03) | 0x200800; g.ParaMask |= 8; return true;
      case "keep": g.flags |= 0x4000; g.ParaMask |= 0x10; return true;
      case "keepn": g.flags |= 0x8000; g.ParaMask |= 0x20; return true;
      case "widctlpar": g.pflags |= 0x20; return true;
      case "nowidctlpar": g.pflags &= ~0x20; return true;
      case "nosnaplinegrid": g.pflags |= 0x200; return true;
      case "ssparnw": g.pflags |= 0x10; return true;
      case "pagebb": g.pflags |= 0x40; return true;
      case "shading": g.ParShading = p; g.ParaMask |= 0x200; return true;
      case "cbpat":
        // After a cell border word, \cbpat is not taken here and is left to the later handlers.
        if (BrdrTarget == BT_CELL) return false;
        g.ParaBkColor = RtfColor(p, CLR_WHITE);
        g.ParaMask |= 0x400;
        return true;
      case "brdrt": flag = 0x10; break;
      case "brdrb": flag = 0x20; break;
      case "brdrl": flag = 0x40; break;
      case "brdrr": flag = 0x80; break;
      case "brdrbtw": flag = 0x10000; break;
      case "box": flag = 0xF0; break;
      case "prauth": g.ParaFmtRev = p; return true;
      case "prdate": g.ParaFmtTime = RtfDate(p); return true;
      case "intbl": g.InTable = true; return true;
      case "itap":
        // \itapN is the nesting depth, so the level is N-1, capped at MAX_TBL_LEVEL - 1. For
        // example \itap2 gives level 1, and \itap0 leaves the table.
        g.level = p > 0 ? p - 1 : 0;
        if (g.level >= MAX_TBL_LEVEL) g.level = MAX_TBL_LEVEL - 1;
        g.InTable = p > 0;
        return true;
      case "pnlvlblt": g.blt.IsBullet = true; return true;
      case "pnlvlbody": g.blt.level = 10; return true;
      case "pnlvl": g.blt.level = p; return true;
      case "pnlvlcont": g.blt.flags |= 1; return true;
      case "pnstart": g.blt.start = p; return true;
      case "pnucltr": g.blt.NumberType = 1; return true;
      case "pnlcltr": g.blt.NumberType = 2; return true;
      case "pnucrm": g.blt.NumberType = 3; return true;
      case "pnlcrm": g.blt.NumberType = 4; return true;
      case "pndec": g.blt.NumberType = 0; return true;
      case "pnf": {
        ClsRtfFont rf = p >= 0 && p < rtf.font.length ? rtf.font[p] : null;
        // Only the Symbol and Wingdings fonts change the bullet font. Any other font leaves it as
        // it was.
        if (rf != null && rf.name.equalsIgnoreCase("Symbol")) g.blt.font = 1;
        else if (rf != null && rf.name.equalsIgnoreCase("Wingdings")) g.blt.font = 2;
        return true;
      }
    }
    if (flag == 0) return false;

    // A border side word sets its flag on the paragraph. It also sends the following \brdr words
    // to the paragraph, for that side.
    BrdrTarget = BT_PARA;
    BrdrSide = flag;
    g.flags |= flag;
    g.ParaMask |= 0x8100;
    return true;
  }

  /** The paragraph id for the paragraph format of a group. */
  int RtfParaId(ClsRtfGroup g) {
    // Screen indents come from the twips values. Tab stops get an id only when there are some, and
    // the header/footer flag comes from the group's ext. For example \li720 stores LeftIndentTwips
    // 720 and TwipsToScrX(720).
    ClsPfmt pf = new ClsPfmt().init();
    ClsRtfExt x = ext[rtf.GroupLevel];

    pf.LeftIndentTwips = g.LeftIndent;
    pf.RightIndentTwips = g.RightIndent;
    pf.FirstIndentTwips = g.FirstIndent;
    pf.LeftIndent = TwipsToScrX(g.LeftIndent);
    pf.RightIndent = TwipsToScrX(g.RightIndent);
    pf.FirstIndent = TwipsToScrX(g.FirstIndent);
    pf.flags = g.flags | x.HdrFtrFlag;
    pf.pflags = g.pflags;
    pf.TabId = g.tab.count > 0 ? NewTabId(0, g.tab) : 0;
    pf.StyId = g.ParaStyId;
    pf.shading = g.ParShading;
    pf.SpaceBefore = g.SpaceBefore;
    pf.SpaceAfter = g.SpaceAfter;
    pf.SpaceBetween = g.SpaceBetween;
    pf.LineSpacing = g.LineSpacing;
    pf.BkColor = g.ParaBkColor == null || IsSameColor(g.ParaBkColor, CLR_WHITE) ? CLR_WHITE : g.ParaBkColor;
    pf.BorderColor = g.ParaBorderColor == null || IsSameColor(g.ParaBorderColor, CLR_AUTO) ? CLR_AUTO : g.ParaBorderColor;
    pf.BorderWidth = g.BorderWidth[0];
    pf.BorderSpaceLeft = g.BorderSpace[0];
    pf.BorderSpaceRight = g.BorderSpace[1];
    pf.BorderSpaceTop = g.BorderSpace[2];
    pf.BorderSpaceBot = g.BorderSpace[3];
    pf.flow = g.flow;
    pf.TextVAlign = g.TextVAlign;
    pf.OutlineLevel = g.OutlineLevel;
    pf.AuxId = g.ParaAuxId;
    pf.FmtRev = g.ParaFmtRev;
    pf.FmtTime = g.ParaFmtRev > 0 ? g.ParaFmtTime : null;
    pf.FmtOrigPara = g.FmtOrigPara;
    // Flag 8 (a list or \pn paragraph) adds a bullet id, with a null BefText made empty first.
    if (True(pf.flags & 8)) {
      ClsBlt b = g.blt;
      b.BefText = b.BefText == null ? "" : b.BefText.intern();
      b.flags |= 2;            // in use, as the writer marks the bullets it writes
      pf.BltId = NewBltId(0, b);
    }
    return NewParaId2(0, pf);
  }

  /** A style number of the RTF text mapped to a style slot. */
  int XlateRtfStyle(int n) {
    if (n < 0) return 0;
    // In a full read, a number without a mapping below TotalSID is used as the slot itself.
    // Otherwise an unknown number gives style 0.
    if (n < RtfSID.length && RtfSID[n] >= 0) return RtfSID[n];
    if (!InsertMode && n < e.TotalSID) return n;
    return 0;
  }

//-------------------------------------------------------------------------------------------
// Font table, colors, stylesheet, reviewers
//-------------------------------------------------------------------------------------------
  int FontEntryNo;
  String FontEntryFamily = "";
  int FontEntryCharSet = 1;

  void RtfFontTableWord(String w, boolean hp, int p) {
    if (w.equals("f")) {
      FontEntryNo = p;
      FontEntryFamily = "";
      FontEntryCharSet = 1;
    }
    else if (w.equals("fcharset")) FontEntryCharSet = p;
    else if (w.equals("froman") || w.equals("fswiss") || w.equals("fmodern") || w.equals("fscript")
        || w.equals("fdecor") || w.equals("fnil") || w.equals("ftech") || w.equals("fbidi"))
      FontEntryFamily = w.substring(1);
    else if (w.equals("u")) AddRtfText(ext[rtf.GroupLevel], (char) (p < 0 ? p + 65536 : p));
    else if (w.equals("*") || w.equals("panose") || w.equals("falt")) SetDest(RD_SKIP);
  }

  void EndRtfFontEntry(String name) {
    int n = FontEntryNo;
    name = name.trim();
    if (n < 0 || name.length() == 0) return;
    // A font number past the table grows it to that number plus 50; for example \f60 in a 50-entry
    // table grows it to 110.
    if (n >= rtf.font.length) {
      ClsRtfFont[] nf = new ClsRtfFont[n + 50];
      System.arraycopy(rtf.font, 0, nf, 0, rtf.font.length);
      rtf.font = nf;
      rtf.MaxRtfFonts = nf.length;
    }
    ClsRtfFont f = new ClsRtfFont().init();
    f.InUse = true;
    // The default typeface is kept as the same string object, and other names are interned.
    f.name = name.equals(e.TerArg.FontTypeFace) ? e.TerArg.FontTypeFace : name.intern();
    f.family = FontEntryFamily.intern();
    f.CharSet = FontEntryCharSet;
    rtf.font[n] = f;
    if (n >= rtf.TotalRtfFonts) rtf.TotalRtfFonts = n + 1;

    // In a full read, the entry named by \deff becomes the document's default font.
    if (n == DefFont && !InsertMode) {
      e.RtfDefFont = f.name;
      e.RtfDefFontFamily = f.family;
      e.RtfDefCharSet = f.CharSet;
    }
    ext[rtf.GroupLevel].text = null;
  }

  void EndRtfReviewer(String name) {
    int i;
    if (InsertMode) return;
    name = name.trim();
    if (name.endsWith(";")) name = name.substring(0, name.length() - 1);
    // Reviewers take slots in the order they are read. Past the existing reviewers, a new slot is
    // asked for.
    i = RevCount++;
    if (i >= e.TotalReviewers) i = trk.GetReviewerSlot();
    if (i >= 0) e.reviewer[i].name = name;
  }
  int RevCount;

  /** Ends a stylesheet entry: the style goes to its slot. */
  void EndRtfStyle(ClsRtfGroup g, String name) {
    int sid, n = StyleNo;
    ClsStyleId s;

    name = name.trim();
    // -2 means the entry was already stored at its ';'.
    if (n == -2) return;
    if (n == -1) n = 0;

    if (InsertMode) {
      // An insert reuses a style with the same name and only maps the number to it. An unknown
      // name takes a new slot.
      for (sid = 0; sid < e.TotalSID; sid++)
        if (e.StyleId[sid].InUse && name.equals(e.StyleId[sid].name)) break;
      if (sid < e.TotalSID) {
        SetRtfSID(n, sid);
        return;
      }
      sid = GetStyleIdSlot();
      if (sid < 0) return;
    }
    else {
      sid = n;
      // In a full read, the style number is the slot. Slots are added until it exists, and the
      // ones between are marked unused.
      while (e.TotalSID <= sid) {
        int k = GetStyleIdSlot();
        if (k < 0) return;
        e.StyleId[k].InUse = false;
      }
    }
    SetRtfSID(n, sid);

    s = new ClsStyleId().init();
    e.StyleId[sid] = s;
    s.InUse = true;
    s.name = name;
    s.type = StyleIsChar ? 1 : 2;
    s.TypeFace = g.TypeFace;
    s.FontFamily = FamilyToInt(g.FontFamily);
    // The size is kept only when the entry gave \fs, or for slot 0, whose size is always set.
    s.TwipsSize = True(g.CharMask & 2) || sid == 0 ? g.PointSize2 * 10 : 0;
    s.style = g.style;
    s.TextColor = g.TextColor;
    s.TextBkColor = g.TextBkColor;
    s.UlineColor = g.UlineColor;
    s.expand = g.expand;
    s.CharScaleX = g.CharScaleX;
    s.offset = g.offset;
    s.lang = g.lang;
    s.CharMask = g.CharMask;
    s.StyleMask = g.StyleMask;
    s.ParaMask = g.ParaMask;
    s.next = StyleNext;
    s.OutlineLevel = StyleOutline >= -1 ? StyleOutline : -1;
    s.LeftIndentTwips = g.LeftIndent;
    s.RightIndentTwips = g.RightIndent;
    s.FirstIndentTwips = g.FirstIndent;
    s.ParaFlags = g.flags;
    s.pflags = g.pflags;
    s.shading = g.ParShading;
    s.SpaceBefore = g.SpaceBefore;
    s.SpaceAfter = g.SpaceAfter;
    s.SpaceBetween = g.SpaceBetween;
    s.LineSpacing = g.LineSpacing;
    s.TabId = g.tab.count > 0 ? NewTabId(0, g.tab) : 0;
    s.ParaBkColor = g.ParaBkColor;
    s.ParaBorderColor = g.ParaBorderColor;
    s.ParaFlow = g.flow;
    if (True(g.flags & 0x100000) && False(g.ParaMask & 0x20000)) s.flags |= 8;
    // A style with a list or \pn bullet gets a bullet id.
    if (True(g.flags & 8) || True(g.ParaMask & 1)) {
      g.blt.BefText = g.blt.BefText == null ? "" : g.blt.BefText.intern();
      s.BltId = NewBltId(0, g.blt);
    }
  }

  void SetRtfSID(int n, int sid) {
    if (n < 0) return;
    // A style number past the table grows it to that number plus 100, with the new entries -1.
    if (n >= RtfSID.length) {
      int[] a = new int[n + 100];
      for (int i = 0; i < a.length; i++) a[i] = i < RtfSID.length ? RtfSID[i] : -1;
      RtfSID = a;
    }
    RtfSID[n] = sid;
  }

  /** After the stylesheet: styles are referred to through RtfSID. */
  @Override
  boolean UpdateRtfStylesheet(ClsRtf r) {
    if (!InsertMode) {
      // slots the file did not fill stay unused
      for (int i = 2; i < e.TotalSID; i++)
        if (e.StyleId[i] == null) { e.StyleId[i] = new ClsStyleId().init(); e.StyleId[i].InUse = false; }
    }
    return true;
  }

//-------------------------------------------------------------------------------------------
// Lists
//-------------------------------------------------------------------------------------------
  void EndRtfListLevel(ClsRtfGroup g) {
    ClsListLevel lv = CurLevel;
    CurLevel = null;
    if (lv == null) return;

    // A font id is made only when the level had character words, and field ids are kept out of it.
    lv.CharMask = g.CharMask;
    if (g.CharMask != 0 || g.style != 0) {
      ClsRtfExt x = ext[rtf.GroupLevel];
      int SaveField = x.FieldId;
      x.FieldId = 0;
      lv.FontId = GetRtfFontId(rtf, g);
      x.FieldId = SaveField;
    }

    // The level goes to the list or to the override, by the parent group's destination. Levels
    // past nine are dropped.
    if (ext[rtf.GroupLevel - 1].dest == RD_LIST && CurList != null) {
      if (CurList.LevelCount < CurList.level.length) CurList.level[CurList.LevelCount++] = lv;
    }
    else if (ext[rtf.GroupLevel - 1].dest == RD_LFOLEVEL && CurListOr != null) {
      if (CurListOr.LevelCount < CurListOr.level.length) CurListOr.level[CurListOr.LevelCount++] = lv;
    }
  }

  void EndRtfList() {
    if (CurList == null) return;
    int i = GetListSlot();
    if (i > 0) {
      // Levels the file did not define are filled with default levels. A list that gets no slot
      // (index 0 or less) is dropped.
      for (int k = CurList.LevelCount; k < CurList.level.length; k++) CurList.level[k] = new ClsListLevel().init();
      e.list[i] = CurList;
    }
    CurList = null;
  }

  void EndRtfListOr() {
    if (CurListOr == null) return;
    int i = GetListOrSlot();
    if (i > 0) {
      for (int k = CurListOr.LevelCount; k < CurListOr.level.length; k++) CurListOr.level[k] = new ClsListLevel().init();
      CurListOr.RtfLs = CurListOrRtfLs;
      e.ListOr[i] = CurListOr;
      // Maps the override's \ls number to its slot, so \lsN in the text later finds it through
      // RtfLsToLsOr.
      if (CurListOrRtfLs > 0 && CurListOrRtfLs < rtf.XlateLs.length) rtf.XlateLs[CurListOrRtfLs] = i;
    }
    CurListOr = null;
  }

  @Override
  int RtfLsToLsOr(ClsRtf r, int ls) {
    // Numbers outside the mapping table give 0, which means no list.
    if (ls <= 0 || ls >= r.XlateLs.length) return 0;
    return r.XlateLs[ls];
  }

//-------------------------------------------------------------------------------------------
// Bookmarks and tags
//-------------------------------------------------------------------------------------------
  /** A bookmark: it goes on the next character. */
  @Override
  int MakeRtfBookmark(ClsRtf r, String name) {
    if (name == null || name.length() == 0) return 0;
    // A type 1 tag with id 0 and no aux text, attached to the next character.
    PendTag = new Object[]{Integer.valueOf(1), name, null, Integer.valueOf(0)};
    PendBkmk = name;
    return 1;
  }

  void EndRtfTag(ClsRtfGroup g, String s) {
    String name = s, aux = null;
    // the name ends at the \sstagint word; text after it is the aux text
    int i = SstagSplit;
    // SstagSplit -1 (no \sstagint) makes the whole text the name. For example "abc", then
    // \sstagint, then "xyz" gives name "abc" and aux "xyz".
    if (i >= 0 && i <= s.length()) {
      name = s.substring(0, i);
      aux = s.substring(i);
      if (aux.length() == 0) aux = null;
    }
    PendTag = new Object[]{Integer.valueOf(0), name.trim(), aux, Integer.valueOf(g.AuxId)};
    SstagSplit = -1;
  }
  int SstagSplit = -1;

//-------------------------------------------------------------------------------------------
// Comments
//-------------------------------------------------------------------------------------------
  /** The groups around a comment: its start and end in the text, its author and date. */
  void EndRtfAtn(String w, String s) {
    int id = ToInt(s), i;

    // A comment's start reference makes a story of type 1 and adds it to rtf.StoryIds. Every
    // group's font is rebuilt, because each font id carries StoryIds.
    if (w.equals("atrfstart")) {
      i = GetStorySlot();
      if (i <= 0) return;
      e.story[i].InUse = true;
      e.story[i].type = 1;
      e.story[i].RtfId = id;
      e.story[i].flags |= 3;
      rtf.StoryIds = AddStoryId(i, rtf.StoryIds);
      FontChgAll();
      return;
    }
    if (w.equals("atrfend")) {
      for (i = 1; i < e.TotalStories; i++)
        if (e.story[i].InUse && e.story[i].type == 1 && e.story[i].RtfId == id && (CurAtn = i) > 0) break;
      if (i == e.TotalStories) return;
      rtf.StoryIds = RemoveStoryId(i, rtf.StoryIds);
      if (rtf.StoryIds != null && rtf.StoryIds.length() == 0) rtf.StoryIds = null;
      FontChgAll();
      return;
    }
    if (CurAtn <= 0) return;
    ClsStory st = e.story[CurAtn];
    if (w.equals("atnid")) st.AuthorInit = s;
    else if (w.equals("atnauthor")) st.author = s;
    else if (w.equals("atndate")) {
      // packed as CRtfw packs it: minute, hour, day, month+1, year-1900
      st.time = new ClsDate();
      st.time.dt = new Date(GetBitVal(id, 28, 9), GetBitVal(id, 19, 4) - 1, GetBitVal(id, 15, 5),
          GetBitVal(id, 10, 5), GetBitVal(id, 5, 6));
    }
  }
  /**
   * Story of the comment being read, 0 when none. The annotation group sets it back to 0 at its
   * end.
   */
  int CurAtn;
  boolean AtnFontSet;

  /** Every group's font is made again (a setting outside the groups changed). */
  void FontChgAll() {
    // Needed when ProtExId or StoryIds change, because those enter every font id.
    for (int i = 0; i <= rtf.GroupLevel; i++) rtf.group[i].FontChanged = true;
  }

//-------------------------------------------------------------------------------------------
// Fields
//-------------------------------------------------------------------------------------------
  /** The instruction of a field is complete: find its id and code. */
  void EndRtfFieldInst(ClsRtfFld f) {
    String inst = f.inst.toString().trim();
    String key, rest;
    int i = 0;

    while (i < inst.length() && inst.charAt(i) != ' ') i++;
    // The key is the first word in upper case, and rest is the text after it.
    key = inst.substring(0, i).toUpperCase();
    rest = inst.substring(i).trim();

    if (key.equals("MERGEFIELD")) {
      f.id = 6;
      f.name = rest;
      InsertRtfMergeField(f);
      return;
    }
    if (key.equals("PAGE")) { f.id = 1; f.code = rest.length() > 0 ? rest : null; }
    else if (key.equals("NUMPAGES")) { f.id = 5; f.code = rest.length() > 0 ? rest : null; }
    else if (key.equals("SECTIONPAGES")) f.id = 17;
    else if (key.equals("SSUSER1")) f.id = 18;
    else if (key.equals("FILENAME")) { f.id = 22; f.code = rest.length() > 0 ? rest : null; }
    else if (key.equals("DOCPROPERTY")) { f.id = 24; f.code = rest.length() > 0 ? rest : null; }
    else if (key.equals("DATE") || key.equals("TIME") || key.equals("PRINTDATE")) {
      f.id = key.equals("DATE") ? 8 : key.equals("TIME") ? 25 : 10;
      f.code = rest;
      // A \@ format in quotes is stored without the quotes: DATE \@ "d MMM" stores d MMM as the
      // code.
      if (rest.startsWith("\\@")) {
        String c = rest.substring(2).trim();
        if (c.length() >= 2 && c.charAt(0) == '"' && c.indexOf('"', 1) == c.length() - 1)
          f.code = c.substring(1, c.length() - 1);
      }
      if (f.code.length() == 0) f.code = null;
    }
    else if (key.equals("TOC")) {
      f.id = 9;
      // The default "\o "1-9"" switch is stored as no code.
      f.code = rest.equals("\\o \"1-9\"") ? null : rest;
    }
    else if (key.equals("LISTNUM")) { f.id = 11; f.code = rest.length() > 0 ? rest : null; }
    else if (key.equals("AUTONUMLGL")) { f.id = 12; f.code = rest.length() > 0 ? rest : null; }
    else if (key.equals("SEQ")) { f.id = 21; f.code = rest.length() > 0 ? rest : null; }
    else if (key.equals("REF")) { f.id = 19; f.code = rest.trim(); }
    else if (key.equals("PAGEREF")) { f.id = 16; f.code = rest.trim(); }
    else if (key.equals("HYPERLINK")) {
      f.id = 14;
      String s = StripSlashes(rest);
      f.code = s != null ? s : rest;
      // the writer puts a bookmark before a link that names one
      if (PendBkmk != null && f.code.indexOf("name=") >= 0 && f.code.indexOf(PendBkmk) >= 0 && PendTag != null
          && ((Integer) PendTag[0]).intValue() == 1) {
        PendTag = null;
      }
    }
    else if (key.equals("FORMTEXT")) {
      f.id = 2;
      // The code is "maxlen|name"; for example \ffmaxlen20 and name City give "20|City".
      f.code = (f.MaxLen > 0 ? IntToStr(f.MaxLen) : "0") + "|" + f.FfName;
    }
    else if (key.equals("FORMCHECKBOX") || key.equals("FORMDROPDOWN")) {
      f.id = key.equals("FORMCHECKBOX") ? 3 : 4;
      ReadRtfFormField2(rtf, null);
    }
    else if (key.equals("INCLUDEPICTURE")) {
      f.id = 20;
      f.code = rest;
      // a linked picture (\\d, or inside the linked picture group): made at the end of the field
      f.LinkPict = rest.endsWith("\\d") || rtf.group[rtf.GroupLevel].LinkPictWidth > 0;
      // Removes the " \d" ending (three characters) and the quotes around the name. For example
      // "a.png" \d gives a.png, and doubled backslashes of a linked path are halved.
      if (rest.endsWith("\\d")) rest = rest.substring(0, rest.length() - 3).trim();
      if (rest.length() >= 2 && rest.charAt(0) == '"') {
        int k = rest.indexOf('"', 1);
        rest = k > 0 ? rest.substring(1, k) : rest.substring(1);
      }
      f.code = rest;
      if (f.LinkPict) f.code = rest.replace("\\\\", "\\");
    }
    else {
      // An unknown field keeps its whole instruction as the code, with id 23.
      f.id = 23;
      f.code = inst;
    }
  }

  /** A MERGEFIELD: {name} with the field font, the braces protected. */
  void InsertRtfMergeField(ClsRtfFld f) {
    ClsRtfGroup g = rtf.group[rtf.GroupLevel];
    ClsRtfExt x = ext[rtf.GroupLevel];
    int SaveId = x.FieldId, SaveStyle = g.style, SaveFlags = g.gflags2;
    String SaveCode = x.FieldCode;

    // the field group is the parent of the fldinst group
    g = rtf.group[rtf.GroupLevel - 1];
    x = ext[rtf.GroupLevel - 1];
    SaveId = x.FieldId;
    SaveCode = x.FieldCode;
    SaveStyle = g.style;
    SaveFlags = g.gflags2;
    // The level is lowered for a while, so RtfBodyChar and FontChg work on the field group. It
    // goes back up at the end.
    rtf.GroupLevel--;

    x.FieldId = 6;
    x.FieldCode = null;
    if (f.locked) g.gflags2 |= 0x8000;
    // The braces get style 0x200, the bit \protect sets, while the name between them does not.
    g.style |= 0x200;
    FontChg();
    RtfBodyChar('{');
    g.style = SaveStyle & ~0x200;
    FontChg();
    for (int i = 0; i < f.name.length(); i++) RtfBodyChar(f.name.charAt(i));
    g.style = SaveStyle | 0x200;
    FontChg();
    RtfBodyChar('}');

    g.style = SaveStyle;
    g.gflags2 = SaveFlags;
    x.FieldId = SaveId;
    x.FieldCode = SaveCode;
    FontChg();
    rtf.GroupLevel++;
  }

//-------------------------------------------------------------------------------------------
// Headers and footers
//-------------------------------------------------------------------------------------------
  void BeginRtfHdrFtr(ClsRtfExt x, String w) {
    char ch;
    int flag;

    if (w.equals("header")) ch = HDR_CHAR;
    else if (w.equals("footer")) ch = FTR_CHAR;
    else if (w.equals("headerl")) ch = LHDR_CHAR;
    else if (w.equals("footerl")) ch = LFTR_CHAR;
    else if (w.equals("headerr")) ch = RHDR_CHAR;
    else if (w.equals("footerr")) ch = RFTR_CHAR;
    else if (w.equals("headerf")) ch = FHDR_CHAR;
    else ch = FFTR_CHAR;
    // Header words set 0x1000 and footer words 0x2000 on the paragraphs between the two markers,
    // through HdrFtrFlag in RtfParaId.
    flag = w.startsWith("header") ? 0x1000 : 0x2000;

    // Text before the header goes to a line of its own, so the marker starts a line.
    if (LnLen > 0) FlushRtfLine(0);
    ParaFirstLine = e.TotalLines;
    x.owner = true;
    x.HdrFtrChar = ch;
    x.HdrFtrFlag = flag;
    AddRtfHdrFtrMarker(ch, flag);
    ParaFirstLine = e.TotalLines;
  }

  void EndRtfHdrFtr(ClsRtfExt x) {
    // An unfinished last paragraph is closed before the closing marker.
    if (LnLen > 0) EndRtfPara(e.ParaChar);
    AddRtfHdrFtrMarker(x.HdrFtrChar, x.HdrFtrFlag);
    ParaFirstLine = e.TotalLines;
  }

  void AddRtfHdrFtrMarker(char ch, int flag) {
    int n = e.TotalLines;
    if (!CheckLineLimit(n + 1)) return;
    e.TotalLines++;
    InitLine(n);
    LineAlloc(n, 0, 1);
    e.text[n].txt[0] = ch;
    OpenCfmt(n)[0] = 0;
    CloseCfmt(n);
    e.text[n].cid = 0;
    e.text[n].fid = 0;
    // The marker line takes the default paragraph format, with bits 0x3000 replaced by the header
    // or footer flag.
    ClsPfmt pf = e.PfmtId[0].copy();
    pf.flags = (pf.flags & ~0x3000) | flag;
    e.text[n].pfmt = NewParaId2(0, pf);
    SetHdrFtrLineFlags(n, ch);
  }

//-------------------------------------------------------------------------------------------
// Sections
//-------------------------------------------------------------------------------------------
  ClsSect NewRtfSect() {
    // Margins come from the document words, else 1.25 inches left and right, 1 inch top and
    // bottom, and 0.5 inch for header and footer. The page size starts as the editor's.
    ClsSect s = new ClsSect().init();
    s.InUse = true;
    s.LeftMargin = DocMargL >= 0 ? DocMargL : 1.25;
    s.RightMargin = DocMargR >= 0 ? DocMargR : 1.25;
    s.TopMargin = DocMargT >= 0 ? DocMargT : 1.0;
    s.BotMargin = DocMargB >= 0 ? DocMargB : 1.0;
    s.HdrMargin = DocHdrY >= 0 ? DocHdrY : 0.5;
    s.FtrMargin = DocFtrY >= 0 ? DocFtrY : 0.5;
    s.flags = 1 | DocMargFlags;
    s.columns = 1;
    s.ColumnSpace = 0.5;
    s.IsPortrait = true;
    s.FirstPageNo = 1;
    s.BorderColor = CLR_AUTO;
    s.PprWidth = e.PageWidth;
    s.PprHeight = e.PageHeight;
    SectPgSet = false;
    SectPgW = e.PageWidth;
    SectPgH = e.PageHeight;
    return s;
  }

  double RtfInches(int twips) {
    // The value is nudged up, so that truncating it back to twips never gives less than the input.
    double v = twips / 1440.0;
    while ((int) (v * 1440.0) < twips) v = Math.nextUp(v);
    return v;
  }

  boolean RtfSectWord(String w, boolean hp, int p, boolean on) {
    ClsSect s = CurSect;
    int side = -1;

    // An insert ignores section words, unless TerFlags3 bit 0x8000 is set.
    if (InsertMode && !True(e.TerFlags3 & 0x8000)) {
      switch (w) {
        case "lndscpsxn": case "pgwsxn": case "pghsxn": case "guttersxn": case "binfsxn": case "binsxn":
        case "titlepg": case "facingp": case "sectunlocked": case "marglsxn": case "margrsxn": case "margtsxn":
        case "margbsxn": case "headery": case "footery": case "sbknone": case "sbkpage": case "sbkeven":
        case "sbkodd": case "pgnstarts": case "pgnrestart": case "pgndec": case "pgnucltr": case "pgnlcltr":
        case "pgnucrm": case "pgnlcrm": case "vertalc": case "vertal": case "cols": case "colsx": case "colno":
        case "colw": case "colsr": case "linebetcol": case "rtlsect": case "ltrsect": case "linemod":
        case "sectlinegrid": case "sectspecifyl": case "pgbrdropt": case "pgbrdrt": case "pgbrdrb":
        case "pgbrdrl": case "pgbrdrr":
          return true;
      }
    }

    switch (w) {
      case "pgbrdropt": s.BorderOpts = p; return true;
      case "pgbrdrt": side = 0; break;
      case "pgbrdrb": side = 1; break;
      case "pgbrdrl": side = 2; break;
      case "pgbrdrr": side = 3; break;
      case "lndscpsxn": s.IsPortrait = false; return true;
      case "pgwsxn": SectPgW = RtfInches(p); SectPgSet = true; return true;
      case "pghsxn": SectPgH = RtfInches(p); SectPgSet = true; return true;
      case "guttersxn": s.gutter = RtfInches(p); return true;
      case "binfsxn": s.FirstPageBin = BinToMediaTray(p); return true;
      case "binsxn": s.bin = BinToMediaTray(p); return true;
      case "titlepg": s.flags |= 4; return true;
      case "facingp": s.flags |= 0x1000; return true;
      case "sectunlocked": if (on) s.flags |= 0x20000; return true;
      case "marglsxn": s.LeftMargin = RtfInches(p); return true;
      case "margrsxn": s.RightMargin = RtfInches(p); return true;
      // A negative margin is stored as its absolute value with flag 8 or 0x10. A positive one
      // clears that flag again.
      case "margtsxn": s.TopMargin = RtfInches(Math.abs(p)); if (p < 0) s.flags |= 8; else s.flags &= ~8; return true;
      case "margbsxn": s.BotMargin = RtfInches(Math.abs(p)); if (p < 0) s.flags |= 0x10; else s.flags &= ~0x10; return true;
      // Before \sectd, \headery and \footery also set the document default that later sections
      // start from.
      case "headery": if (SectdSeen) s.HdrMargin = RtfInches(p); else DocHdrY = s.HdrMargin = RtfInches(p); return true;
      case "footery": if (SectdSeen) s.FtrMargin = RtfInches(p); else DocFtrY = s.FtrMargin = RtfInches(p); return true;
      case "sbknone": s.flags &= ~1; return true;
      // Each break type replaces bits 0xC000 and keeps flag 1. \sbknone clears flag 1.
      case "sbkpage": s.flags = (s.flags & ~0xC000) | 1; return true;
      case "sbkeven": s.flags = (s.flags & ~0xC000) | 0x4001; return true;
      case "sbkodd": s.flags = (s.flags & ~0xC000) | 0x8001; return true;
      case "pgnstarts": s.FirstPageNo = (short) p; return true;
      case "pgnrestart": s.flags |= 2; return true;
      case "pgndec": s.PageNumFmt = 0; return true;
      case "pgnucltr": s.PageNumFmt = 1; return true;
      case "pgnlcltr": s.PageNumFmt = 2; return true;
      case "pgnucrm": s.PageNumFmt = 3; return true;
      case "pgnlcrm": s.PageNumFmt = 4; return true;
      case "vertalc": s.flags |= 0x80; return true;
      case "vertal": s.flags |= 0x100; return true;
      case "cols": s.columns = p > 0 ? p : 1; return true;
      case "colsx": s.ColumnSpace = RtfInches(p); return true;
      // \colno selects the column that \colw and \colsr describe. Only the first 20 columns are
      // kept.
      case "colno": SectColNo = p - 1; s.flags |= 0x2000; return true;
      case "colw": if (SectColNo >= 0 && SectColNo < 20) s.ColWidth[SectColNo] = p; return true;
      case "colsr": if (SectColNo >= 0 && SectColNo < 20) s.ColSpace[SectColNo] = p; return true;
      case "linebetcol": s.flags |= 0x800; return true;
      case "rtlsect": s.flow = 2; return true;
      case "ltrsect": s.flow = 1; return true;
      case "linemod": s.flags |= 0x200; s.LineStep = p; return true;
      case "sectlinegrid": s.LineSpace = p; return true;
      case "sectspecifyl": s.flags |= 0x400; return true;
    }
    if (side < 0) return false;
    // A page border side word turns on the section border and sends the following \brdr words to
    // that side.
    s.border = 0xF;
    BrdrTarget = BT_PAGE;
    BrdrSide = side;
    return true;
  }
  int SectColNo;
  boolean SectdSeen;         // section words follow: \headery and \footery are the section's

  MediaTray BinToMediaTray(int bin) {
    // Only bins 1-5 and 11 map to a tray. Any other bin gives null.
    switch (bin) {
      case 1: return MediaTray.TOP;
      case 2: return MediaTray.BOTTOM;
      case 3: return MediaTray.MIDDLE;
      case 4: return MediaTray.MANUAL;
      case 5: return MediaTray.ENVELOPE;
      case 11: return MediaTray.LARGE_CAPACITY;
    }
    return null;
  }

  /** \sect: the section read so far goes to a new slot, ended by a section line. */
  void RtfSectBreak() {
    int s, n;
    ClsRtfGroup g = rtf.group[rtf.GroupLevel];

    // A deferred page paragraph and the text in the buffer are written before the section line.
    if (PendingPagePar) { PendingPagePar = false; EndRtfPara(e.ParaChar); }
    if (LnLen > 0) FlushRtfLine(0);

    if (InsertMode && !True(e.TerFlags3 & 0x8000)) {
      // a pasted section break takes a new slot with the current section's settings
      s = NewRtfSectSlot();
      if (s < 0) return;
      e.TerSect[s] = e.TerSect[0].copy();
      e.TerSect1[s] = e.TerSect1[0].copy();
    }
    else {
      s = NewRtfSectSlot();
      if (s < 0) return;
      SetRtfSectPaperSize(rtf);
      e.TerSect[s] = CurSect.copy();
      e.TerSect[s].InUse = true;
      e.TerSect1[s] = e.TerSect1[0].copy();
      e.TerSect1[s].PgWidth = SectPgW;
      e.TerSect1[s].PgHeight = SectPgH;
    }

    // The section mark carries no field, and it ends a line of type 2 with flag 0x800 and the slot
    // in tabw.section.
    AddRtfChar(SECT_CHAR, CurRtfFontNoField());
    n = FlushRtfLine(2);
    e.text[n].flags |= 0x800;
    e.text[n].tabw.section = s;
    // The section line continues the paragraph before it, unless that paragraph ended. After an
    // ended paragraph it takes id 0.
    if (n > 0 && False(e.text[n - 1].flags & 1)) e.text[n].pfmt = e.text[n - 1].pfmt;
    else e.text[n].pfmt = 0;
    SetTag(n, 0, 4, "Section" + IntToStr(s), null, s);
    ParaFirstLine = e.TotalLines;
    // Section words after \sect belong to the next section. EndRtfSect stores the last one in slot
    // 0.
    CurSect = NewRtfSect();
  }

  int CurRtfFontNoField() {
    // The font of the current format, with the field id and code left out for that call and then
    // put back.
    ClsRtfExt x = ext[rtf.GroupLevel];
    int id = x.FieldId;
    String code = x.FieldCode;
    x.FieldId = 0;
    x.FieldCode = null;
    int f = GetRtfFontId(rtf, rtf.group[rtf.GroupLevel]);
    x.FieldId = id;
    x.FieldCode = code;
    return f;
  }

  int NewRtfSectSlot() {
    // Grows the section arrays when full, and returns -1 when that gives no room.
    if (e.TotalSects >= e.MaxSects) {
      ExpandSectArray(-1);
      if (e.TotalSects >= e.MaxSects) return -1;
    }
    return e.TotalSects++;
  }

  /**
   * The page size of a section: the section words, else the document paper size. The paper size
   * (PprWidth/PprHeight) is upright; a landscape page swaps it.
   */
  @Override
  boolean SetRtfSectPaperSize(ClsRtf r) {
    ClsSect s = CurSect;
    if (!SectPgSet) {
      double w = PaperW > 0 && PaperH > 0 ? PaperW : e.PageWidth;
      double h = PaperW > 0 && PaperH > 0 ? PaperH : e.PageHeight;
      // Without section size words, a landscape section swaps the paper size. For example 8.5 x 11
      // paper gives an 11 x 8.5 page. PprWidth and PprHeight are stored upright.
      SectPgW = s.IsPortrait ? w : h;
      SectPgH = s.IsPortrait ? h : w;
    }
    s.PprWidth = s.IsPortrait ? SectPgW : SectPgH;
    s.PprHeight = s.IsPortrait ? SectPgH : SectPgW;
    return true;
  }

  /** The last section goes to slot 0. */
  void EndRtfSect() {
    SetRtfSectPaperSize(rtf);
    ClsSect s = CurSect.copy();
    s.InUse = true;
    // Slot 0 keeps its old line range, so only its settings change.
    s.FirstLine = e.TerSect[0].FirstLine;
    s.LastLine = e.TerSect[0].LastLine;
    e.TerSect[0] = s;
    e.TerSect1[0].PgWidth = SectPgW;
    e.TerSect1[0].PgHeight = SectPgH;
  }

//-------------------------------------------------------------------------------------------
// Document settings
//-------------------------------------------------------------------------------------------
  boolean RtfDocWord(String w, boolean hp, int p, boolean on) {
    // An insert ignores document words, unless TerFlags3 bit 0x8000 is set.
    if (InsertMode && !True(e.TerFlags3 & 0x8000)) {
      switch (w) {
        case "paperw": case "paperh": case "margl": case "margr": case "margt": case "margb": case "gutter":
        case "deftab": case "htmautsp": case "noultrlspc": case "formprot": case "annotprot": case "readprot":
        case "nofeaturethrottle": case "useltbaln": case "dntblnsbdb": case "nouicompat": case "noindnmbrts":
        case "expshrtn": case "spltpgpar": case "notabind": case "ftnnauc": case "ftnnalc": case "ftnnruc":
        case "ftnnrlc": case "aftnnauc": case "aftnnalc": case "aftnnruc": case "aftnnrlc": case "aendnotes":
        case "aenddoc": case "rtldoc": case "ltrdoc": case "revisions":
          return true;
      }
    }
    switch (w) {
      case "paperw": PaperW = RtfInches(p); return true;
      case "paperh": PaperH = RtfInches(p); return true;
      // Document margins go to the current section and also become the defaults for sections made
      // later.
      case "margl": DocMargL = CurSect.LeftMargin = RtfInches(p); return true;
      case "margr": DocMargR = CurSect.RightMargin = RtfInches(p); return true;
      case "margt":
        DocMargT = CurSect.TopMargin = RtfInches(Math.abs(p));
        if (p < 0) { DocMargFlags |= 8; CurSect.flags |= 8; }
        return true;
      case "margb":
        DocMargB = CurSect.BotMargin = RtfInches(Math.abs(p));
        if (p < 0) { DocMargFlags |= 0x10; CurSect.flags |= 0x10; }
        return true;
      case "gutter": e.GutterMargin = RtfInches(p); return true;
      case "deftab": e.DefTabWidth = p; return true;
      case "htmautsp": e.UseHtmlAutoSpacing = on; return true;
      case "noultrlspc": e.TerOpFlags2 |= 0x2000000; return true;
      case "formprot": e.ProtectForm = true; return true;
      case "annotprot": case "readprot": e.DocProtected = true; return true;
      case "nofeaturethrottle": e.UseW2007Features = on; return true;
      case "useltbaln": e.UseLastTabAlignment = on; return true;
      case "dntblnsbdb": e.DontBalanceFarEastText = true; return true;
      case "nouicompat": e.NoW2003Features = on; return true;
      case "noindnmbrts": e.UseIndentBefTab = on; return true;
      case "expshrtn": e.JustifyLineBreakLine = true; return true;
      case "spltpgpar": e.OldPageBreak = true; return true;
      case "notabind": e.NoTabIndent = true; return true;
      case "ftnnauc": e.FootnoteNumFmt = 1; return true;
      case "ftnnalc": e.FootnoteNumFmt = 2; return true;
      case "ftnnruc": e.FootnoteNumFmt = 3; return true;
      case "ftnnrlc": e.FootnoteNumFmt = 4; return true;
      case "aftnnauc": e.EndnoteNumFmt = 1; return true;
      case "aftnnalc": e.EndnoteNumFmt = 2; return true;
      case "aftnnruc": e.EndnoteNumFmt = 3; return true;
      case "aftnnrlc": e.EndnoteNumFmt = 4; return true;
      case "aendnotes": e.EndnoteAtSect = true; return true;
      case "aenddoc": e.EndnoteAtSect = false; return true;
      case "rtldoc": e.DocTextFlow = 2; return true;
      case "ltrdoc": e.DocTextFlow = 1; return true;
      case "revisions": e.TrackChanges = true; return true;
    }
    return false;
  }

  void AddRtfUserProp(String name, int type) {
    // The array grows by 10 entries when full or missing.
    if (e.UserProp == null || e.TotalUserProps >= e.UserProp.length) {
      ClsUserProp[] a = new ClsUserProp[(e.UserProp == null ? 0 : e.UserProp.length) + 10];
      if (e.UserProp != null) System.arraycopy(e.UserProp, 0, a, 0, e.UserProp.length);
      e.UserProp = a;
      e.MaxUserProps = a.length;
    }
    ClsUserProp u = new ClsUserProp();
    u.name = name;
    u.type = type;
    e.UserProp[e.TotalUserProps++] = u;
  }

//-------------------------------------------------------------------------------------------
// Borders (paragraph, cell, row, page)
//-------------------------------------------------------------------------------------------
  boolean RtfBorderWord(ClsRtfGroup g, String w, int p) {
    switch (BrdrTarget) {
      case BT_PARA:
        if (w.equals("brdrdb")) { g.flags |= 0x100; return true; }
        if (w.equals("brdrw")) { g.BorderWidth[0] = p; return true; }
        if (w.equals("brdrcf")) { g.ParaBorderColor = RtfColor(p, CLR_AUTO); g.ParaMask |= 0x8000; return true; }
        // \brsp maps the side flags to the index order left, right, top, bottom. A box sets all
        // four.
        if (w.equals("brsp")) {
          if (BrdrSide == 0xF0) { for (int i = 0; i < 4; i++) g.BorderSpace[i] = p; }
          else if (BrdrSide == 0x40) g.BorderSpace[0] = p;
          else if (BrdrSide == 0x80) g.BorderSpace[1] = p;
          else if (BrdrSide == 0x10) g.BorderSpace[2] = p;
          else if (BrdrSide == 0x20) g.BorderSpace[3] = p;
          return true;
        }
        return w.startsWith("brdr");
      case BT_CELL: {
        ClsCell c = NextCellDef[DefLevel];
        if (w.equals("brdrw")) {
          c.BorderWidth[BrdrSide] = p;
          // A positive cell border width sets that side's bit; for example side 2 sets 4.
          if (p > 0) c.border |= 1 << BrdrSide;
          return true;
        }
        if (w.equals("brdrcf")) { c.BorderColor[BrdrSide] = RtfColor(p, CLR_AUTO); return true; }
        return w.startsWith("brdr") || w.equals("brsp");
      }
      case BT_ROW: {
        ClsTableRow row = RowDef[DefLevel];
        if (w.equals("brdroutset")) { BrdrOutset = true; return true; }
        if (w.equals("brdrw")) {
          row.BorderWidth[BrdrSide] = p;
          if (!BrdrOutset && p > 0) row.border |= 1 << BrdrSide;
          return true;
        }
        if (w.equals("brdrcf")) { row.BorderColor[BrdrSide] = RtfColor(p, CLR_AUTO); return true; }
        return w.startsWith("brdr") || w.equals("brsp");
      }
      case BT_PAGE: {
        ClsSect s = CurSect;
        String[] types = {"brdrs", "brdrdb", "brdrtriple", "brdrsh", "brdrthtnmg", "brdrthtnthmg", "brdrtnthmg", "brdrtnthtnmg", "brdrnone"};
        // The border style is stored as its position in the list: \brdrs is 0 and \brdrdb is 1.
        for (int i = 0; i < types.length; i++) if (w.equals(types[i])) { s.BorderType = i; return true; }
        if (w.equals("brdrw")) { s.BorderWidth[BrdrSide] = p; return true; }
        if (w.equals("brsp")) { s.BorderSpace[BrdrSide] = p; return true; }
        if (w.equals("brdrcf")) { s.BorderColor = RtfColor(p, CLR_AUTO); return true; }
        return w.startsWith("brdr");
      }
      case BT_CHAR:
        return w.startsWith("brdr") || w.equals("brsp");
    }
    // Other border words are accepted and change nothing.
    return w.startsWith("brdr") || w.equals("brsp");
  }

//-------------------------------------------------------------------------------------------
// Tables
//-------------------------------------------------------------------------------------------
  ClsCell NewRtfCellDef() {
    // A new cell definition has automatic border colors, a white background and spans of 1.
    ClsCell c = new ClsCell().init();
    for (int i = 0; i < 4; i++) c.BorderColor[i] = CLR_AUTO;
    c.BackColor = CLR_WHITE;
    c.RowSpan = 1;
    c.ColSpan = 1;
    return c;
  }

  boolean RtfTableWord(ClsRtf r, ClsRtfGroup g, ClsRtfExt x, String w, boolean hp, int p, boolean on) {
    // All row and cell words work on the definition of level DefLevel.
    int L = DefLevel;
    ClsTableRow row = RowDef[L];
    ClsCell c = NextCellDef[L];
    int side = -1;

    switch (w) {
      case "nesttableprops":
        g.gflags |= 0x20;
        g.gflags &= ~0x40;
        // A nested row definition applies to the group's table level, and to 0 outside a table.
        DefLevel = g.InTable ? g.level : 0;
        return true;
      case "trowd":
        // \trowd outside \nesttableprops always defines a top-level row. The pads start at -1,
        // meaning not given.
        if (!True(g.gflags & 0x20)) DefLevel = 0;
        L = DefLevel;
        RowDef[L] = new ClsTableRow().init();
        RowDef[L].LeftPad = RowDef[L].RightPad = RowDef[L].TopPad = RowDef[L].BotPad = -1;
        for (int i = 0; i < 6; i++) RowDef[L].BorderColor[i] = CLR_AUTO;
        CellDef[L].clear();
        NextCellDef[L] = NewRtfCellDef();
        PrevEdge[L] = 0;
        TrPadSet = 0;
        TrWidthType = 0;
        BrdrTarget = BT_NONE;
        return true;
      case "trqc": row.flags |= 1; return true;
      case "trqr": row.flags |= 2; return true;
      case "trgaph": row.CellMargin = p; return true;
      case "lastrow": row.flags |= 0x400000; return true;
      case "trftsWidth": TrWidthType = p; return true;
      // The row width is kept only when \trftsWidth3 came first.
      case "trwWidth": if (TrWidthType == 3) row.FixWidth = p; return true;
      case "trautofit": if (on) row.flags |= 0x100000; return true;
      case "trbrdrt": side = 0; break;
      case "trbrdrb": side = 1; break;
      case "trbrdrl": side = 2; break;
      case "trbrdrr": side = 3; break;
      // Cell spacing is stored as twice the given value.
      case "trspdt": case "trspdb": case "trspdl": case "trspdr": row.CellSpacing = 2 * p; return true;
      case "trpaddl": row.LeftPad = p; TrPadSet |= 1; return true;
      case "trpaddr": row.RightPad = p; TrPadSet |= 2; return true;
      case "trpaddt": row.TopPad = p; TrPadSet |= 4; return true;
      case "trpaddb": row.BotPad = p; TrPadSet |= 8; return true;
      case "trleft": row.indent = p; PrevEdge[L] = p; return true;
      case "tblindtype": row.TblIndType = p; return true;
      case "tblind": row.TblInd = p; return true;
      case "trrh": row.MinHeight = p; return true;
      case "trhdr": row.flags |= 4; return true;
      case "trkeep": row.flags |= 0x2000; return true;
      case "sstrid": row.id = p; return true;
      case "rtlrow": row.flow = 2; return true;
      case "ltrrow": row.flow = 1; return true;
      case "clvertalt": c.flags &= ~0x13000; return true;
      case "clvertalc": c.flags |= 0x1000; return true;
      case "clvertalb": c.flags |= 0x2000; return true;
      case "ssclvertalbs": c.flags |= 0x10000; return true;
      case "clftsWidth": if (p == 1) c.flags |= 0x40000; return true;
      case "clwWidth": return true;
      case "clvmgf": c.RowSpan = 1; c.flags |= 0x80000000; return true;
      case "clvmrg": c.flags |= 0x10; return true;
      case "clmgf": c.flags |= 0x40000000; return true;
      case "clmrg": c.flags |= 0x20000000; return true;
      case "sscolspan": c.ColSpan = p > 0 ? p : 1; return true;
      case "clbrdrt": BrdrTarget = BT_CELL; BrdrSide = 0; return true;
      case "clbrdrb": BrdrTarget = BT_CELL; BrdrSide = 1; return true;
      case "clbrdrl": BrdrTarget = BT_CELL; BrdrSide = 2; return true;
      case "clbrdrr": BrdrTarget = BT_CELL; BrdrSide = 3; return true;
      // Shading in hundredths of a percent becomes a percentage: \clshdng2500 gives 25.
      case "clshdng": c.shading = p / 100; return true;
      // \clcbpat0 gives black, and any other index gives the color table entry.
      case "clcbpat": c.BackColor = p == 0 ? CLR_BLACK : RtfColor(p, CLR_WHITE); return true;
      case "clpadt": c.LeftPad = p; return true;
      case "clpadl": c.TopPad = p; return true;
      case "clpadr": c.RightPad = p; return true;
      case "clpadb": c.BotPad = p; return true;
      case "cltxbtlr": c.TextAngle = 90; return true;
      case "cltxtbrl": c.TextAngle = 270; return true;
      case "cellx": CreateRtfCell(r, r.group, p); return true;
      // \cell and \nestcell both close the cell of the group's own table level.
      case "cell": case "nestcell": RtfCellEnd(g, w.equals("nestcell")); return true;
      case "row": RtfRowEnd(g, 0); return true;
      // \nestrow ends a row of the nested level being defined.
      case "nestrow": RtfRowEnd(g, DefLevel); return true;
    }
    if (side >= 0) {
      // A row border side word sends the following \brdr words to that side of the row.
      BrdrTarget = BT_ROW;
      BrdrSide = side;
      BrdrOutset = false;
      return true;
    }
    if (w.startsWith("brdr") || w.equals("brsp")) return RtfBorderWord(g, w, p);
    return false;
  }
  int TrWidthType, TrPadSet;

  /** \cellx: the cell defined so far ends at x. */
  @Override
  boolean CreateRtfCell(ClsRtf r, ClsRtfGroup[] gs, int x) {
    int L = DefLevel;
    ClsCell c = NextCellDef[L];

    // leave the pads unset when only left and right repeat the cell margin
    if (CellDef[L].size() == 0 && TrPadSet == 3 && RowDef[L].LeftPad == RowDef[L].CellMargin
        && RowDef[L].RightPad == RowDef[L].CellMargin)
      RowDef[L].LeftPad = RowDef[L].RightPad = -1;

    // For example \trleft-108\cellx2000 gives a cell at x -108 with width 2108. The next cell then
    // starts at 2000.
    c.x = PrevEdge[L];
    c.width = x - PrevEdge[L];
    c.margin = RowDef[L].CellMargin;
    PrevEdge[L] = x;
    CellDef[L].add(c);
    NextCellDef[L] = NewRtfCellDef();
    if (BrdrTarget == BT_CELL) BrdrTarget = BT_NONE;
    return true;
  }

  /** \cell: the cell mark ends the cell's last paragraph. */
  void RtfCellEnd(ClsRtfGroup g, boolean nested) {
    int L = g.level;
    // A \cell without \intbl counts as a cell of the top-level table.
    if (!g.InTable) { g.InTable = true; L = 0; }
    // A deferred page paragraph is dropped here, since the cell mark ends the paragraph.
    if (PendingPagePar) PendingPagePar = false;

    EndRtfPara(e.CellChar);
    int line = e.TotalLines - 1;
    if (CellStart[L] < 0) CellStart[L] = line;
    PendCells[L].add(new int[]{CellStart[L], line});
    CellStart[L] = -1;
  }

  /** \row or \nestrow: the cells read make a row of the definition in effect. */
  void RtfRowEnd(ClsRtfGroup g, int L) {
    ArrayList<int[]> cells = PendCells[L];
    ArrayList<ClsCell> defs = CellDef[L];
    int r, c, i, k, prev = -1, first, n;

    // A row with no cells makes nothing, and neither does one that gets no row slot.
    if (cells.size() == 0) return;
    if (LnLen > 0) FlushRtfLine(0);

    first = cells.get(0)[0];
    r = GetTableRowSlot();
    if (r <= 0) { cells.clear(); return; }
    ClsTableRow row = RowDef[L].copy();
    row.InUse = true;
    row.PrevRow = row.NextRow = -1;
    row.FirstCell = row.LastCell = -1;
    e.TableRow[r] = row;
    if (e.TableAux[r] == null) e.TableAux[r] = new ClsTableAux().init();

    // continue the table when its last row ends right before this one
    if (LastRowId[L] > 0 && LastRowLine[L] == first - 1 && e.TableRow[LastRowId[L]].InUse
        && False(e.TableRow[LastRowId[L]].flags & 0x400000)) {
      row.PrevRow = LastRowId[L];
      e.TableRow[LastRowId[L]].NextRow = r;
    }
    // a pasted table stays a table of its own next to a table of the text; rows put back by undo
    // (level 0, not embedded) join theirs
    else if (InsertMode && (e.ClipTblLevel != 0 || e.ClipEmbTable)) row.flags |= ROWFLAG_NEW_TABLE;

    int x = row.indent;
    for (k = 0; k < cells.size(); k++) {
      // Each cell takes its definition by position. Extra cells reuse the last definition, or a
      // default one when there are none.
      ClsCell def = k < defs.size() ? defs.get(k) : (defs.size() > 0 ? defs.get(defs.size() - 1) : NewRtfCellDef());
      c = GetCellSlot(true);
      if (c <= 0) break;
      ClsCell cl = def.copy();
      cl.InUse = true;
      cl.row = r;
      cl.level = L;
      cl.ParentCell = 0;
      cl.x = x;
      // A cell without a positive width gets 1440 twips. x runs from the row indent across the
      // widths.
      if (cl.width <= 0) cl.width = 1440;
      x += cl.width;
      cl.PrevCell = prev;
      cl.NextCell = -1;
      // The merge flags are cleared on the cell, while the definitions keep them for
      // MergeRtfColCells.
      cl.flags &= ~0xE0000000;
      if (cl.BackColor == null) cl.BackColor = CLR_WHITE;
      e.cell[c] = cl;
      if (e.CellAux[c] == null) e.CellAux[c] = new ClsCellAux();
      e.CellAux[c].SpanningCell = 0;
      if (prev > 0) e.cell[prev].NextCell = c;
      else row.FirstCell = c;
      row.LastCell = c;

      // vertical merge: the cell above in the same column spans this one
      if (True(def.flags & 0x10) && row.PrevRow > 0) {
        int above = RtfColumnCell(row.PrevRow, cl.x);
        if (above > 0) {
          // When the cell above is itself merged into a cell higher up, that cell spans this one
          // too, and its RowSpan grows by one.
          int sp = True(e.cell[above].flags & 0x10) && e.CellAux[above].SpanningCell > 0 ? e.CellAux[above].SpanningCell : above;
          e.CellAux[c].SpanningCell = sp;
          e.cell[sp].RowSpan++;
        }
      }

      int[] span = cells.get(k);
      for (i = span[0]; i <= span[1] && i < e.TotalLines; i++) {
        // Lines already inside a cell belong to a nested table. The climb stops at that table's
        // top cell (level L+1), which gets this cell as its parent.
        if (e.text[i].cid == 0) e.text[i].cid = c;
        else {
          int ic = e.text[i].cid;
          while (ic > 0 && e.cell[ic].ParentCell > 0 && e.cell[ic].level > L + 1) ic = e.cell[ic].ParentCell;
          if (ic > 0 && e.cell[ic].level == L + 1 && e.cell[ic].ParentCell == 0) {
            e.cell[ic].ParentCell = c;
            e.cell[c].flags |= 0x80000;
            row.flags |= 8;
            e.HasNestedTables = true;
          }
        }
      }
      prev = c;
    }
    MergeRtfColCells(rtf, r);

    // the row line
    AddRtfChar(ROW_CHAR, CurRtfFontNoField());
    n = FlushRtfLine(0x20);
    e.text[n].cid = row.LastCell > 0 ? row.LastCell : 0;
    e.text[n].pfmt = n > 0 ? e.text[n - 1].pfmt : 0;
    ParaFirstLine = e.TotalLines;

    LastRowId[L] = r;
    LastRowLine[L] = n;
    cells.clear();
    // Open cell starts of this level and the deeper ones are cleared. For a nested row, the outer
    // cell starts at the row's first line, if it had no start yet.
    for (i = L; i < MAX_TBL_LEVEL; i++) CellStart[i] = -1;
    if (L > 0) {
      // the nested table lies in the cell of the outer level
      if (CellStart[L - 1] < 0) CellStart[L - 1] = first;
    }
  }

  /** The cell of a row whose left edge is x. */
  int RtfColumnCell(int row, int x) {
    // Returns 0 when no cell of the row starts exactly at x.
    for (int c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell)
      if (e.cell[c].x == x) return c;
    return 0;
  }

  /** \clmgf followed by \clmrg cells: one cell spanning the columns. */
  @Override
  int MergeRtfColCells(ClsRtf r, int row) {
    int c, next, count = 0;
    ArrayList<ClsCell> defs = null;
    for (c = e.TableRow[row].FirstCell; c > 0; c = e.cell[c].NextCell) {
      // The definitions of the level of the row's first cell are used.
      if (e.cell[c].level >= 0) defs = CellDef[e.cell[c].level];
      break;
    }
    if (defs == null) return 0;
    int k = 0;
    for (c = e.TableRow[row].FirstCell; c > 0; c = next, k++) {
      next = e.cell[c].NextCell;
      if (k >= defs.size() || !True(defs.get(k).flags & 0x40000000)) continue;
      // following clmrg cells join this one
      int m = k + 1, last = c;
      // For example definitions flagged clmgf, clmrg, clmrg, none give a span of 3. The first
      // cell's width then runs from its x to the end of the third definition.
      while (m < defs.size() && True(defs.get(m).flags & 0x20000000)) { m++; }
      int span = m - k;
      if (span > 1) {
        // the clmrg cells read go: their text joins this cell's, their empty cell marks are dropped
        int[] cs = new int[span];
        int n = 0;
        for (; n < span && last > 0; last = e.cell[last].NextCell) cs[n++] = last;
        tbl.MergeRowCells(java.util.Arrays.copyOf(cs, n));
        e.cell[c].ColSpan = span;
        e.cell[c].width = defs.get(m - 1).x + defs.get(m - 1).width - defs.get(k).x;
        next = e.cell[c].NextCell;
        // The cells merged in are skipped.
        k += n - 1;
        count++;
      }
    }
    return count;
  }

//-------------------------------------------------------------------------------------------
// Pictures and shapes
//-------------------------------------------------------------------------------------------
  void RtfPictWord(String w, boolean hp, int p) {
    ClsRtfPict pc = pict;
    if (pc == null) return;
    switch (w) {
      case "pngblip": pc.OrigPictType = 10; break;
      case "jpegblip": pc.OrigPictType = 5; break;
      case "wmetafile": pc.OrigPictType = 1; break;
      case "emfblip": pc.OrigPictType = 9; break;
      case "dibitmap": case "wbitmap": pc.OrigPictType = 4; break;
      case "picw": pc.OrigWidth = p; break;
      case "pich": pc.OrigHeight = p; break;
      case "picwgoal": pc.width = p; break;
      case "pichgoal": pc.height = p; break;
      case "picscalex": pc.ScaleX = p; break;
      case "picscaley": pc.ScaleY = p; break;
      case "piccropl": pc.CropLeft = p; break;
      case "piccropr": pc.CropRight = p; break;
      case "piccropt": pc.CropTop = p; break;
      case "piccropb": pc.CropBot = p; break;
      case "sspicalign": pc.align = p; break;
      case "bin":
        // \binN copies the next N characters as bytes and moves the read position past them. A
        // count past the end is ignored.
        if (p > 0 && rtf.BufIndex + p <= rtf.BufLen) {
          for (int i = 0; i < p; i++) PictBytes.write(rtf.buf[rtf.BufIndex + i] & 0xff);
          rtf.BufIndex += p;
        }
        break;
      case "picprop":
        // Picture properties are read as a shape instance with property kind 1. EndRtfShapeProp
        // then keeps only their description.
        SetDest(RD_SHPINST);
        ext[rtf.GroupLevel].PropKind = 1;
        break;
      case "*":
        break;
      default:
        break;
    }
  }

  void EndRtfPict(ClsRtfGroup g) {
    if (pict == null) return;
    pict.data = PictBytes.toByteArray();
    pict.DataSize = pict.data.length;
    ImportRtfData(pict.DataSize, g, null, pict, null);
    pict = null;
    PictBytes = null;
  }

  /** Makes a picture from the data read and inserts it. */
  @Override
  boolean ImportRtfData(int len, ClsRtfGroup g, Object ole, ClsRtfPict pc, ClsRtfObject obj) {
    Image img = null;
    int p;

    // No data gives no picture. Metafile types 1 and 9 are not decoded here and give none.
    if (pc == null || pc.data == null || pc.DataSize == 0) return false;
    try {
      if (pc.OrigPictType == 1 || pc.OrigPictType == 9) img = null;
      else img = new ImageIcon(pc.data).getImage();
    }
    catch (Exception ex) { img = null; }
    if (img == null || img.getWidth(null) <= 0) return false;

    p = PictFromImage(img, pc.align, true, null);
    if (p <= 0) return false;

    ClsFont f = e.TerFont[p];
    f.PictData = pc.data;
    // Only JPEG (5) and PNG (10) data is kept with the picture.
    f.OrigPictType = pc.OrigPictType == 5 ? 5 : 10;
    if (pc.OrigPictType != 5 && pc.OrigPictType != 10) f.PictData = null;
    f.CropLeft = pc.CropLeft;
    f.CropRight = pc.CropRight;
    f.CropTop = pc.CropTop;
    f.CropBot = pc.CropBot;
    if (pc.OrigWidth > 0) f.bmWidth = pc.OrigWidth;
    if (pc.OrigHeight > 0) f.bmHeight = pc.OrigHeight;
    if (pc.width > 0) f.OrigPictWidth = pc.width;
    if (pc.height > 0) f.OrigPictHeight = pc.height;
    f.PictAlign = pc.align;
    f.PictAlt = PictAlt;
    PictAlt = null;
    // The size is the goal size minus the crop, times the scale. For example a 2880-twip goal at
    // \picscalex50 gives 1440.
    int w = f.OrigPictWidth - pc.CropLeft - pc.CropRight;
    int h = f.OrigPictHeight - pc.CropTop - pc.CropBot;
    if (pc.ScaleX > 0) w = MulDiv(w, pc.ScaleX, 100);
    if (pc.ScaleY > 0) h = MulDiv(h, pc.ScaleY, 100);
    if (w > 0 && h > 0) {
      f.PictWidth = w;
      f.PictHeight = h;
      SetPictSize(p, TwipsToScrY(h), TwipsToScrX(w), true);
      XlateSizeForPrt(p);
    }

    // the picture of a shape goes into its frame at the end of the shape
    if (Shp != null) {
      ShpPict = p;
      return true;
    }

    // the picture is a character of the text, with the field of its group
    ClsRtfExt x = ext[rtf.GroupLevel];
    // The picture takes the field of the nearest enclosing body group.
    for (int lv = rtf.GroupLevel; lv > 0; lv--) if (ext[lv].dest == RD_BODY) { x = ext[lv]; break; }
    f.FieldId = x.FieldId;
    f.FieldCode = x.FieldCode;
    RtfBodyCharFont(PICT_CHAR, p);
    return true;
  }

  /** A check box or drop-down form field: a control in the text, as TerInsertCheckBoxField makes it. */
  @Override
  int ReadRtfFormField2(ClsRtf r, ClsRtfPict pc) {
    ClsRtfFld f = fld.get(ext[r.GroupLevel].field);
    ClsForm form = new ClsForm().init();
    int p = FindOpenSlot();
    if (p < 0) return 0;

    ClsFont ft = e.TerFont[p];
    ft.form = form;
    form.name = f.FfName;
    form.border = true;
    ft.InUse = true;
    ft.PictType = 6;
    ft.FieldId = f.id;
    ft.ObjectType = 0;
    ft.style = 0x80;
    ft.PictAlign = 1;
    if (f.id == 3) {
      form.CtlClass = "JCheckBox";
      form.InitNum = f.FfRes != 0 ? 1 : 0;
      // \ffhps is in half points, so times 10 gives twips: 20 gives 200. Without it, the box is
      // the size of the default font.
      ft.PictHeight = ft.PictWidth = form.CheckBoxSize = f.FfHps > 0 ? f.FfHps * 10 : e.TerFont[0].TwipsSize;
      if (!RealizeControl(p, new JCheckBox())) return 0;
    }
    else {
      form.CtlClass = "JComboBox";
      StringBuilder items = new StringBuilder();
      for (int i = 0; i < f.FfList.size(); i++) items.append(i > 0 ? "|" : "").append(f.FfList.get(i));
      form.ListItems = items.toString();
      form.InitNum = f.FfRes;
      // The drop-down shows the item at the \ffres index, or nothing when the index is out of
      // range.
      form.InitText = f.FfRes >= 0 && f.FfRes < f.FfList.size() ? f.FfList.get(f.FfRes) : "";
      ft.PictHeight = e.TerFont[0].TwipsSize;
      ft.PictWidth = e.TerFont[0].TwipsSize * 10;
      if (!RealizeControl(p, new JComboBox<String>())) return 0;
    }
    XlateSizeForPrt(p);

    // the control is a character of the field's group
    r.GroupLevel--;
    RtfBodyCharFont(PICT_CHAR, p);
    r.GroupLevel++;
    return p;
  }

  /** A linked picture: the picture of the file, with the size read. */
  @Override
  int ReadRtfLinkedPicture(ClsRtf r, String file) {
    ClsRtfGroup g = r.group[r.GroupLevel];
    String path = ResolveLinkFileName(file);
    Image img = blk.DiskFileToImage(path);
    int w = g.LinkPictWidth, h = g.LinkPictHeight, p;

    // A file that does not load gives a 1x1 placeholder image that keeps the link.
    if (img == null) img = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
    p = PictFromImage(img, 0, true, null);
    if (p <= 0) return 0;
    e.TerFont[p].LinkFile = path;
    e.TerFont[p].PictAlt = PictAlt;
    PictAlt = null;
    if (w > 0 && h > 0) {
      e.TerFont[p].PictWidth = w;
      e.TerFont[p].PictHeight = h;
      SetPictSize(p, TwipsToScrY(h), TwipsToScrX(w), true);
      XlateSizeForPrt(p);
    }
    RtfBodyCharFont(PICT_CHAR, p);
    return p;
  }

  void EndRtfShapeProp(String name, String val, int kind) {
    if (name == null) return;
    // The description becomes the alternative text of the next picture. The other properties count
    // only for an open shape's instance.
    if (name.equals("wzDescription")) { PictAlt = val; return; }
    if (Shp == null || kind != 2) return;

    ClsParaFrame f = Shp;
    int v = 0;
    // A value that is not a number counts as 0.
    try { v = (int) Long.parseLong(val); } catch (Exception ex) { v = 0; }
    switch (name) {
      case "shapeType":
        f.ShapeType = v;
        if (v == 20) f.flags |= 0x100;
        else if (v == 1) f.flags |= 0x200;
        else if (v == 202) f.flags |= 0x80;
        break;
      case "fillColor":
        if (ShpBackground) {
          if (True(e.TerFlags6 & 0x4000)) e.TextDefBkColor = ToColor(v);
          else e.PageBkColor = ToColor(v);
        }
        f.BackColor = ToColor(v);
        break;
      case "fFilled": f.FillPattern = v != 0 ? 1 : 0; break;
      case "fLine": if (v == 0 && True(f.flags & 0x100)) f.flags |= 0x40000; break;
      case "lineWidth": f.LineWdth = EmuToTwips(v); f.flags |= 0x400; break;
      case "lineColor": f.LineColor = ToColor(v); break;
      case "lineDashing": if (v == 6) f.flags |= 0x800; break;
      // Opacity is scaled from the 0-65536 range: 65536 gives 257.
      case "lineOpacity": f.LineOpacity = v / 256 + 1; break;
      case "fillOpacity": f.FillOpacity = v / 256 + 1; break;
      case "fLayoutInCell": if (v != 0) f.flags |= 0x1000000; break;
      case "fAllowOverlap": if (v == 0) f.flags2 |= 0x80000; break;
      case "fBehindDocument": if (v != 0) f.flags2 |= 0x2000000; break;
      case "fPseudoInline": if (v != 0) f.flags2 |= 0x80; break;
      case "fHidden": if (v != 0) f.flags2 |= 0x800; break;
      case "fFitShapeToText": if (v != 0) f.flags2 |= 0x100000; break;
      case "fFlipH": if (v != 0) f.flags2 |= 4; break;
      case "fFlipV": if (v != 0) f.flags2 |= 8; break;
      case "lineStartArrowhead": if (v != 0) f.flags2 |= 2; break;
      case "lineEndArrowhead": if (v != 0) f.flags2 |= 1; break;
      case "posh": if (v == 3) f.flags |= 4; else if (v == 2) f.flags |= 8; break;
      case "dxTextLeft": f.margin = EmuToTwips(v); break;
      case "dxWrapDistLeft": f.DistFromTextLeft = EmuToTwips(v); break;
      case "dxWrapDistRight": f.DistFromTextRight = EmuToTwips(v); break;
      case "dyWrapDistTop": f.DistFromTextTop = EmuToTwips(v); break;
      case "dyWrapDistBottom": case "dyWrapDistBot": f.DistFromTextBot = EmuToTwips(v); break;
      case "posrelh":
        if (v == 1) f.flags |= 1;
        else if (v == 5) f.flags2 |= 0x8000000;
        else if (v == 2) f.flags |= 0x40000000;
        else if (v == 3) f.flags |= 0x20000000;
        break;
      case "posv": if (v == 2) f.flags |= 0x2000000; else if (v == 1) f.flags2 |= 0x10; else if (v == 3) f.flags2 |= 0x800000; break;
      case "posrelv":
        if (v == 5) f.flags2 |= 0x20000000;
        else if (v == 1) f.flags |= 0x20;
        else if (v == 0) f.flags |= 0x40;
        else if (v == 3) f.flags |= 0x10000000;
        break;
      case "txflTextFlow": f.TextAngle = v == 2 ? 90 : 270; break;
      case "hspNext": f.NextShapeId = v; break;
      case "adjustValue": f.AdjVal1 = v; break;
      case "adjust2Value": f.AdjVal2 = v; break;
      case "rotation": f.rotation = v; break;
      case "cropFromLeft": ShpCrop[0] = v; break;
      case "cropFromRight": ShpCrop[1] = v; break;
      case "cropFromTop": ShpCrop[2] = v; break;
      case "cropFromBottom": ShpCrop[3] = v; break;
      case "pibName": ShpLinkFile = ResolveLinkFileName(val); break;
      case "pictureContrast": ShpContrast = v; break;
      case "pictureBrightness": ShpBright = v; break;
      case "wzName": ShpWzName = val; break;
    }
  }

  /** \shp: a shape; its picture becomes a picture frame at this place of the text. */
  void BeginRtfShape(int level) {
    // A new shape keeps 180 twips from the text on the left and right. Contrast 65536 with
    // brightness 0 leaves the picture unchanged.
    Shp = new ClsParaFrame().init();
    Shp.InUse = true;
    Shp.DistFromTextLeft = Shp.DistFromTextRight = 180;
    ShpLevel = level;
    ShpPict = 0;
    ShpFrameType = 3;
    ShpLinkFile = null;
    ShpWzName = null;
    ShpContrast = 65536;
    ShpBright = 0;
    ShpCrop = new int[4];
    ShpLeft = ShpTop = ShpRight = ShpBottom = 0;
    ShpFid = 0;
    ShpTxtLevel = 0;
    ShpTxtFound = false;
  }

  boolean RtfShapeWord(String w, int p) {
    ClsParaFrame f = Shp;
    switch (w) {
      case "shpleft": ShpLeft = p; return true;
      case "shpright": ShpRight = p; return true;
      case "shptop": ShpTop = p; return true;
      case "shpbottom": ShpBottom = p; return true;
      case "shpbxpage": f.flags |= 1; return true;
      case "shpbxcolumn": f.flags |= 0x40000000; return true;
      case "shpbxmargin": case "shpbxmarg": return true;
      case "shpbxignore": f.flags |= 0x80000; return true;
      case "shpbypage": f.flags |= 0x20; return true;
      case "shpbymargin": f.flags |= 0x40; return true;
      case "shpbypara": return true;
      case "shpbyignore": f.flags |= 0x100000; return true;
      case "shpwr":
        if (p == 1) f.flags |= 0x2000;
        else if (p == 3) f.flags |= 0x4000;
        else if (p == 4) f.flags2 |= 0x1000000;
        return true;
      case "shpwrk": case "shpfhdr": case "shpfblwtxt": case "shplockanchor": return true;
      case "shpz": f.ZOrder = p; return true;
      case "shplid": f.ShapeId = p; return true;
      case "ssshpalignleft": ShpFrameType = 1; return true;
      case "ssshpalignright": ShpFrameType = 2; return true;
    }
    return false;
  }

  /**
   * The end of a shape: a text box keeps the frame of its lines, a picture becomes a picture
   * frame at this place of the text; other shapes are left out.
   */
  void EndRtfShape() {
    ClsParaFrame f = Shp;
    int p = ShpPict, fid = ShpFid;
    Shp = null;
    ShpFid = 0;
    // A background shape and a shape with no picture, no text box and no line or rectangle flag
    // (0x300) make no frame.
    if (ShpBackground || (p <= 0 && fid <= 0 && False(f.flags & 0x300))) return;

    if (fid <= 0) fid = GetParaFrameSlot();
    if (fid <= 0) return;
    // For example \shpleft0\shpright2880 makes a frame 2880 twips wide at x 0.
    f.width = ShpRight - ShpLeft;
    f.height = f.MinHeight = ShpBottom - ShpTop;
    f.x = f.OrgX = ShpLeft;
    f.y = f.ParaY = f.OrgY = ShpTop;
    if (f.ShapeType == 0) f.ShapeType = p > 0 ? 75 : 202;
    if (f.ShapeType == 202) f.flags |= 0x80;
    e.ParaFrame[fid] = f;

    // a line or rectangle is anchored by a line of its own
    if (p <= 0 && ShpTxtFound == false && True(f.flags & 0x300)) {
      if (LnLen > 0) FlushRtfLine(0);
      ParaFirstLine = e.TotalLines;
      EndRtfPara(e.ParaChar);
      e.text[e.TotalLines - 1].fid = fid;
    }
    if (p <= 0) return;
    f.pict = p;

    ClsFont pf = e.TerFont[p];
    pf.ParaFID = fid;
    pf.FrameType = ShpFrameType;
    pf.CropLeftFixed = ShpCrop[0];
    pf.CropRightFixed = ShpCrop[1];
    pf.CropTopFixed = ShpCrop[2];
    pf.CropBotFixed = ShpCrop[3];
    if (ShpLinkFile != null) pf.LinkFile = ShpLinkFile;
    if (f.width > 0 && f.height > 0) {
      pf.PictWidth = f.width;
      pf.PictHeight = f.height;
      SetPictSize(p, TwipsToScrY(f.height), TwipsToScrX(f.width), true);
      XlateSizeForPrt(p);
    }
    if (ShpWzName != null) {
      // A picture named as a watermark of this editor becomes the document watermark, in full
      // reads only.
      if (ShpWzName.equals("TerPictureWatermark")) {
        if (!InsertMode) e.WmParaFID = fid;
      }
      else if (ShpWzName.startsWith("WordPictureWatermark")) f.flags |= 0x400000;
    }
    if (ShpContrast != 65536 || ShpBright != 0) ApplyPictureBrightnessContrast(p, ShpBright, ShpContrast);

    RtfBodyCharFont(PICT_CHAR, p);
  }
  ClsParaFrame Shp;
  int ShpLevel, ShpPict, ShpFrameType, ShpContrast, ShpBright;
  int ShpLeft, ShpTop, ShpRight, ShpBottom;
  int[] ShpCrop = new int[4];
  String ShpLinkFile, ShpWzName;
  boolean ShpBackground;
  int ShpBgLevel;
  int ShpFid, ShpTxtLevel;
  boolean ShpTxtFound;

//-------------------------------------------------------------------------------------------
// Inserting RTF into the text
//-------------------------------------------------------------------------------------------
  /**
   * Inserts RTF at line/col; line -1 is the cursor, -2 the end of the text. The cursor ends
   * after the inserted text.
   */
  boolean InsertRtfBuf(String data, int len, int line, int col, boolean repaint) {
    CTc.ClsLinePtr[] SaveText, NewText;
    int SaveTotal, SaveMax, count, i, BegLine, BegCol, EndLine, EndCol;
    boolean SaveInRtfRead = e.InRtfRead;

    if (data == null) return false;
    if (len >= 0 && len < data.length()) data = data.substring(0, len);
    if (!IsRtfSignature(data)) return false;
    e.TerOpFlags2 = ResetLongFlag(e.TerOpFlags2, 0x20000000);

    // line -1 takes the cursor position, and -2 or a line past the end takes the end of the last
    // line. The column is then clamped to the line.
    if (line == -1) { line = e.CurLine; col = e.CurCol; }
    else if (line == -2 || line >= e.TotalLines) {
      line = e.TotalLines - 1;
      col = e.text[line].len;
    }
    if (line < 0) line = 0;
    if (col < 0) col = 0;
    if (col > e.text[line].len) col = e.text[line].len;

    // parse into a scratch line array; the id tables stay shared
    SaveText = e.text;
    SaveTotal = e.TotalLines;
    SaveMax = e.MaxLines;
    // The scratch array holds 101 entries with MaxLines 100. The real text is put back in finally,
    // even when the parse throws.
    e.text = new CTc.ClsLinePtr[101];
    e.TotalLines = 0;
    e.MaxLines = 100;
    e.InRtfRead = true;
    InsertMode = true;
    try {
      ParseRtf(data);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      NewText = e.text;
      count = e.TotalLines;
      e.text = SaveText;
      e.TotalLines = SaveTotal;
      e.MaxLines = SaveMax;
      e.InRtfRead = SaveInRtfRead;
      InsertMode = false;
    }
    // Empty RTF changes nothing and still counts as success.
    if (count == 0) return true;

    BegLine = line;
    BegCol = col;
    int cid = e.text[line].cid, fid = e.text[line].fid;
    int OrigFlags = e.text[line].flags, OrigLen = e.text[line].len;
    TejTabw OrigTabw = e.text[line].tabw;

    // split the target line and put the new lines between the halves; the line end (flags and
    // cell or row info) goes with the second half
    SplitLine(line, col, 0);
    // When the split is inside the line, the tail keeps the line's end flags and tabw. The head
    // keeps only type bits 0x81 of a copy.
    if (col < OrigLen) {
      e.text[line + 1].flags = OrigFlags;
      e.text[line + 1].tabw = OrigTabw;
      e.text[line].tabw = null;
      if (OrigTabw != null && True(OrigTabw.type & 0x81)) {
        e.text[line].tabw = OrigTabw.copy();
        e.text[line].tabw.type &= 0x81;
      }
    }
    MoveLineArrays(line + 1, count, 'B');
    for (i = 0; i < count; i++) {
      e.text[line + 1 + i] = NewText[i];
      // Inserted lines outside a cell or frame join the cell and frame of the insertion point.
      if (e.text[line + 1 + i].cid == 0) e.text[line + 1 + i].cid = cid;
      if (e.text[line + 1 + i].fid == 0) e.text[line + 1 + i].fid = fid;
    }
    int last = line + count, tail = last + 1;

    // tables pasted into a cell are nested in it; rows put back by undo (level 0, not embedded)
    // go in before the row that starts at the line, as rows of its table
    int host = cid;
    // Rows pasted at column 0 of a first cell climb to the cell's parent, so they sit next to the
    // table.
    if (e.ClipTblLevel == 0 && !e.ClipEmbTable && col == 0)
      while (host > 0 && e.cell[host].PrevCell <= 0 && (line == 0 || LevelCell(e.cell[host].level, line - 1) != host))
        host = e.cell[host].ParentCell;
    if (host > 0) {
      boolean[] moved = new boolean[e.TotalCells];
      for (i = line + 1; i <= last; i++) {
        int c = e.text[i].cid;
        if (c == cid || c <= 0 || c >= moved.length || moved[c]) continue;
        moved[c] = true;
        // Inserted cells move down by the host's depth: a top-level pasted cell in a level-1 host
        // becomes level 2.
        e.cell[c].level += e.cell[host].level + 1;
        if (e.cell[c].ParentCell == 0) {
          e.cell[c].ParentCell = host;
          e.cell[host].flags |= 0x80000;
          e.HasNestedTables = true;
        }
      }
    }

    // the lines after the last paragraph mark belong to the paragraph of the tail, and the head
    // belongs to the first inserted paragraph
    for (i = last; i > line && !LineEnds(i); i--) e.text[i].pfmt = e.text[tail].pfmt;
    if (!LineEnds(line)) {
      int pfmt = e.text[line + 1].pfmt;
      for (i = line; i >= 0 && (i == line || !LineEnds(i)); i--) e.text[i].pfmt = pfmt;
    }

    // join the last inserted line with the tail
    if (!LineEnds(last)) {
      EndLine = last;
      EndCol = e.text[last].len;
      JoinRtfLines(last);
    }
    else if (col >= OrigLen && e.text[tail].len == 0) {
      MoveLineArrays(tail, 1, 'D');
      EndLine = tail;
      EndCol = 0;
    }
    else {
      EndLine = tail;
      EndCol = 0;
    }

    // join the head of the split line with the first inserted line; a table or frame starts a
    // line of its own
    if (!LineEnds(line)) {
      int HeadLen = e.text[line].len;
      // The head joins the first inserted line only when both are in the same cell and frame.
      // Otherwise an empty head is deleted, and a non-empty one is closed with a paragraph mark in
      // its last character's font.
      if (e.text[line + 1].cid == e.text[line].cid && e.text[line + 1].fid == e.text[line].fid) {
        JoinRtfLines(line);
        if (EndLine == line + 1) EndCol += HeadLen;
        EndLine--;
      }
      else if (HeadLen == 0) {
        MoveLineArrays(line, 1, 'D');
        EndLine--;
      }
      else {
        short f = OpenCfmt(line)[HeadLen - 1];
        LineAlloc(line, HeadLen, HeadLen + 1);
        e.text[line].txt[HeadLen] = e.ParaChar;
        OpenCfmt(line)[HeadLen] = f;
        CloseCfmt(line);
        e.text[line].flags |= 1;
      }
    }

    e.CurLine = EndLine;
    e.CurCol = EndCol;
    if (e.CurLine >= e.TotalLines) { e.CurLine = e.TotalLines - 1; e.CurCol = e.text[e.CurLine].len; }
    e.HilightType = 0;
    e.TerArg.modified++;

    // The insertion becomes one undo entry, unless this call comes from undo itself.
    if (!e.InUndo) {
      PrevTextPos(e.CurLine, e.CurCol);
      SaveUndo(BegLine, BegCol, e.CrLine, e.CrCol, 'I');
    }
    if (True(e.TerOpFlags2 & 0x40)) {
      for (i = BegLine; i <= EndLine && i < e.TotalLines; i++)
        if (LineInfo(i, 32)) { e.TerOpFlags2 |= 0x20000000; break; }
    }

    RecreateSections();
    RequestPagination(true);
    if (repaint) PaintTer();
    return true;
  }

  /** true when a line ends with a mark that ends a line (paragraph, cell, row, section, header). */
  boolean LineEnds(int line) {
    // Out of range counts as an end and empty as no end. A one-character line with one of the
    // flags 0xde9000 also counts.
    if (line < 0 || line >= e.TotalLines) return true;
    int len = e.text[line].len;
    if (len == 0) return false;
    char c = e.text[line].txt[len - 1];
    return c == e.ParaChar || c == e.CellChar || c == ROW_CHAR || c == SECT_CHAR
        || (len == 1 && True(e.text[line].flags & 0xde9000));
  }

  /** Appends line+1 to line. */
  void JoinRtfLines(int line) {
    int a = e.text[line].len, b = e.text[line + 1].len;
    if (b > 0) {
      LineAlloc(line, a, a + b);
      MoveCharInfo(line + 1, 0, line, a, b);
    }
    // The joined line ends where the second one ended, so it takes that line's flags and tabw.
    e.text[line].flags = e.text[line + 1].flags;
    e.text[line].tabw = e.text[line + 1].tabw;
    e.text[line + 1].tabw = null;
    MoveLineArrays(line + 1, 1, 'D');
  }

  boolean TerInsertRtfFile(String file, int line, int col, boolean repaint) {
    if (file == null) return false;
    byte[] b = e.TerFileToMemBytes(file);
    if (b == null) return false;
    String s = BytesToStr(b, -1);
    return InsertRtfBuf(s, s.length(), line, col, repaint);
  }

//-------------------------------------------------------------------------------------------
// Pictures: file names and watermark
//-------------------------------------------------------------------------------------------
  /** The path of a linked picture: the listener, the name itself, LinkPictDir, the document folder. */
  @Override
  String ResolveLinkFileName(String name) {
    // The order is: the listener, a URL or a name that exists or is absolute, LinkPictDir, the
    // document's folder, and the name as given.
    if (name == null) return "";
    String s = e.FireResolveImagePath(e, name);
    if (s != null && s.length() > 0) return s;

    String lower = name.toLowerCase();
    if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")) return name;
    File f = new File(name);
    if (f.isAbsolute() || f.exists()) return name;

    if (e.LinkPictDir != null && e.LinkPictDir.length() > 0) {
      String d = e.LinkPictDir;
      if (!d.endsWith("/") && !d.endsWith("\\")) d += File.separator;
      if (new File(d + name).exists()) return d + name;
    }
    if (e.DocName != null && e.DocName.length() > 0) {
      File parent = new File(e.DocName).getAbsoluteFile().getParentFile();
      if (parent != null && new File(parent, name).exists()) return new File(parent, name).getPath();
    }
    return name;
  }

  /** Washes out a picture; the writer then writes pictureBrightness/Contrast. */
  @Override
  boolean ApplyPictureBrightnessContrast(int p, int bright, int contrast) {
    if (p <= 0 || p >= e.TotalFonts || !e.TerFont[p].InUse) return false;
    // Contrast 65536 is a scale of 1, and brightness is a fraction of 255. For example contrast
    // 32768 halves each color value. The same operation is also stored as the watermark image
    // attribute.
    RescaleOp op = new RescaleOp(contrast / 65536f, bright / 65536f * 255f, null);
    e.WmImageAttr = op;
    e.TerFont[p].ImageAttr = op;
    return true;
  }
}
