package tej;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Keeps a reference to every editor component. All of them stay null until SetRef runs.
 */
class CTc
{
       Tej e = null;
       COp op = null;
      CInit init = null;
      CDraw draw = null;
       CFnt fnt = null;
      CEdit edit = null;
      CMisc misc = null;
       CPrt prt = null;
       CBlk blk = null;
      CPage page = null;
       CSec sec = null;
       CFrm  frm = null;
      CLink link = null;
       CTrk trk = null;
       CDash dsh = null;
       CFld fld = null;
       CUndo ud = null;
       CTbl tbl = null;
       CPos pos = null;
       CWrap wrp = null;
      CDrag drag = null;
       CDrg drg = null;
       CXml xml = null;
       CPar par = null;
       CSpl spl = null;
       COle ole = null;
       CBar bar = null;
       CCtl ctl = null;
      CRtfr rtfr = null;
      CRtfw rtfw = null;
        CIo io = null;
       CMnu mnu = null;
       CMsg msg = null;

   /**
    * Only the owner is stored here. The component fields are filled later by SetRef.
    */
   public CTc(Tej e) {
      this.e = e;
   }

   // Pick up the references to the other editor components from the owner
   boolean SetRef() {
      // Each field takes whatever the owner holds at the moment of the call. A component the owner
      // assigns afterwards stays null here until SetRef is called again. Always returns true.
      init = e.init;
      draw = e.draw;
      fnt = e.fnt;
      edit = e.edit;
      misc = e.misc;
      prt = e.prt;
      blk = e.blk;
      page = e.page;
      sec = e.sec;
      frm = e.frm;
      link = e.link;
      trk = e.trk;
      dsh = e.dsh;
      fld = e.fld;
      ud = e.ud;
      tbl = e.tbl;
      pos = e.pos;
      wrp = e.wrp;
      drag = e.drag;
      drg = e.drg;
      xml = e.xml;
      par = e.par;
      spl = e.spl;
      ole = e.ole;
      bar = e.bar;
      ctl = e.ctl;
      rtfr = e.rtfr;
      rtfw = e.rtfw;
      io = e.io;
      mnu = e.mnu;
      msg = e.msg;
      return true;
   }

   // Release the references to the other editor components
   boolean ResetRef() {
      // After this returns, every component field it clears is null, and calls through them throw
      // NullPointerException. Always returns true.
      msg = null;
      init = null;
      draw = null;
      fnt = null;
      edit = null;
      misc = null;
      prt = null;
      blk = null;
      page = null;
      sec = null;
      frm = null;
      link = null;
      trk = null;
      dsh = null;
      fld = null;
      ud = null;
      tbl = null;
      pos = null;
      wrp = null;
      drag = null;
      drg = null;
      xml = null;
      par = null;
      spl = null;
      ole = null;
      bar = null;
      ctl = null;
      rtfr = null;
      rtfw = null;
      io = null;
      mnu = null;
      // The owner is cleared last. Once it is null, calling SetRef again throws
      // NullPointerException, so this object cannot be reattached.
      e = null;
      return true;
   }

/**
 * Tab stop table. count is the number of stops in use, and pos, type and flags are arrays copied
 * entry by entry at the same index.
 */
public class ClsTab implements Cloneable {
   public int count;
   public int[] pos;
   public int[] type;
   public int[] flags;

   /**
    * Sets count to size, but the arrays always get TE_MAX_TAB_STOPS entries, whatever size is.
    * Earlier contents are dropped and the new slots are zero. For example, SetSize(3) gives count
    * 3 and three arrays of 20 zeros.
    */
   public void SetSize(int size) {
      count = size;
      pos = new int[TE_MAX_TAB_STOPS];
      type = new int[TE_MAX_TAB_STOPS];
      flags = new int[TE_MAX_TAB_STOPS];
   }

   /**
    * Shallow copy: the clone shares the pos, type and flags arrays with this object.
    */
   @Override
   public ClsTab clone() throws CloneNotSupportedException {
      return (ClsTab) super.clone();
   }

   /**
    * Returns a copy with its own arrays, so changing a stop in the copy leaves this table
    * unchanged.
    */
   public ClsTab copy() {
      ClsTab tab = new ClsTab();

      // ClsTab implements Cloneable, so clone() does not throw here. If it did, tab would stay the
      // fresh instance made above, and the steps below would still give it a count and arrays.
      try {
         tab = this.clone();
      } catch (Exception e) {
         // Should not happen since we are cloneable
      }

      // Replaces the arrays the shallow clone shares with the source. Without this step, the loops
      // below would write into this object's own arrays. Source arrays that are null still come
      // out as zero-filled arrays in the copy.
      tab.SetSize(this.count);

      int numPos, i;
      // Copies as many entries as the source array holds. The source arrays must therefore be no
      // longer than TE_MAX_TAB_STOPS, or the copy throws ArrayIndexOutOfBoundsException.
      if (this.pos != null && (numPos = this.pos.length) > 0)
         for (i = 0; i < numPos; ++i)
            tab.pos[i] = this.pos[i];

      int numType;
      if (this.type != null && (numType = this.type.length) > 0)
         for (i = 0; i < numType; ++i)
            tab.type[i] = this.type[i];

      int numFlags;
      if (this.flags != null && (numFlags = this.flags.length) > 0)
         for (i = 0; i < numFlags; ++i)
            tab.flags[i] = this.flags[i];

      return tab;
   }
}

public class arg_list implements Cloneable {
   public int x,y,width,height,LineLimit;
   public boolean WordWrap,PrintView,PageMode,FittedView;
   public boolean ShowStatus, ShowMenu, ShowHorBar, ShowVerBar,ruler,ToolBar;
   public boolean UserCanClose, BorderMargin, ReadOnly;
   public int InitLine;
   public char InputType;
   public String file,hBuffer;
   public int BufferLen;
   public char delim;
   public byte[] DocX;
   public int SaveFormat;
   public int style;
   public String FontTypeFace;
   public int PointSize;
   public boolean open;
   public int modified;

   /**
    * Shallow clone, except that DocX gets its own byte array. The String fields are shared, which
    * cannot leak changes since String is immutable.
    */
   public arg_list copy() {
      arg_list argAll = new arg_list();

      // arg_list implements Cloneable, so clone() does not throw. The empty instance above is only
      // a fallback.
      try {
         argAll = (arg_list) this.clone();
      } catch (Exception e) {
         // Should not happen since we are cloneable
      }

      int numDocX;
      // A null DocX stays null. An empty DocX stays shared with the source, since an empty array
      // has no contents to change.
      if (this.DocX != null && (numDocX = this.DocX.length) > 0) {
         // A new array of the same length, so later writes to either DocX leave the other
         // untouched.
         argAll.DocX = new byte[numDocX];
         System.arraycopy(this.DocX, 0, argAll.DocX, 0, numDocX);
      }

      return argAll;
   }
}

public class ClsTerField {
   public int CurCol,WrapFlag;
   public boolean PaintEnabled;
   public int CurRow;
   public int BeginLine,CurLine;
   public Color TextBkColor,StatusBkColor,StatusColor;
   public int HilightType,HilightBegCol,HilightEndCol,HilightBegRow,HilightEndRow;
   public boolean StretchHilight;
   public char[] text;
   public short[] font;
   public int pfmt;
   public int LineLen,TextApply;
   public boolean ReclaimResources, ModifyProtectColor;
   public boolean LinkDblClick, ShowProtectCaret;
   public int LinkStyle;
   public Color LinkColor;
   public boolean SnapToGrid,HtmlMode,ShowTableGridLines;
   public int hTerWnd;
   public Graphics2D TerGr;
   public Rectangle TerRect,TerWinRect;
   public int TotalLines,MouseLine,MaxColBlock,TotalPfmts,TotalFonts,TotalStyles,WinWidth,WinHeight,TerWinOrgX,MouseCol;
   public boolean modified,WordWrap;
   public int ParaLeftIndent,ParaRightIndent,ParaFirstIndent,ParaFlags,ParaTabId,ParaCellId,ParaShading,ParaFrameId,ParaSpaceBefore,ParaSpaceAfter,ParaSpaceBetween,ParaStyleId,ParaAuxId,pflags,CurSect,LeftMargin,RightMargin,TopMargin,BotMargin,columns;
   public int CurPage,TotalPages;
   public int MouseX,MouseY;
   public boolean PrintView,PageMode,FittedView,ShowParaMark,ShowHiddenText;
   public int CurCtlId,ParaFrameFlags;
}

public class ClsHyperlink {
      public String code,text;
      public boolean used,DoubleClick;
   }

public class ClsPrint {
      public char InputType;
      public String file,buffer;
      public Graphics2D gr;
      public boolean IsPrinter;
      public Rectangle rect;
      public boolean FullPage;
      public int StartPos;
      public boolean OnePage;
      public int NextPos;
      public String MergeFields,MergeData;
      public boolean PrintHiddenText, PrintMarginArea;
      public Container parent;
      public int NextY;
   }

  /********************************************************/
  /* The following are used when moving cursor position.  */
  /********************************************************/
  public static final int CR_LINE       = 1;  // Line only
  public static final int CR_COL        = 2;  // Col only
  public static final int CR_ABS_POS    = 3;  // Line and col
  public static final int CR_ERROR      = -12345678;

  public static final int CF_TEXT         =  1;
  public static final int CF_BITMAP       =  2;
  public static final int CF_METAFILEPICT  = 3;
  public static final int CF_DIB          =  8;
  public static final int CF_UNICODETEXT  =  13;
  public static final int CF_ENHMETAFILE  =  14;
  public static final int CF_MAX          = 17;

  public static final int DNS_DELETE = 1, DNS_INSERT = 2;
  public static final int CROP_LEFT = 1, CROP_RIGHT = 2, CROP_TOP = 3, CROP_BOT = 4;

  /**
   * TOC_LAST must stay equal to the highest TOC_ value, so that a range check or loop up to it
   * covers every type.
   */
  public static final int TOC_HEADINGS = 0,
                   TOC_OUTLINES = 1,
                   TOC_CUSTOM   = 2,
                   TOC_FIELD    = 3,
                   TOC_USER     = 4,
                   TOC_LAST     = TOC_USER;

  /**
   * Each REP_ value is a separate bit, so a combination stays readable. For example, REP_TOP |
   * REP_RIGHT is 9.
   */
  public static final int REP_TOP = 1, REP_BOT = 2, REP_CENTER = 4, REP_RIGHT = 8, REP_NO_PAGE = 16;

  /**
   * 1440 units per inch, so 720 units is half an inch and 360 units a quarter inch.
   */
  public static final int UNITS_PER_INCH = 1440;
  public static final int MAX_WIDTH      = 1000;
  /**
   * Every ClsTab array has exactly this many entries, so no tab table can hold more stops than
   * this.
   */
  public static final int TE_MAX_TAB_STOPS = 20;
  public static final int CELL_MARGIN    = 60;
  public static final int MAX_AUTO_COMPS = 20;

  // Unicode bidirectional formatting characters
  public static final int   LRE_CHAR        = 0x0000202a;
  /**
   * Unicode bidirectional controls: U+202C ends the most recent embedding or override opened by
   * U+202A, U+202B, U+202D or U+202E.
   */
  public static final int   RLE_CHAR        = 0x0000202b;
  public static final int   OVR_POP_CHAR    = 0x0000202c;
  public static final int   OVR_LTRCH_CHAR  = 0x0000202d;
  public static final int   OVR_RTLCH_CHAR  = 0x0000202e;
  /**
   * LRM and RLM are zero-width marks that set direction at a single point without opening an
   * embedding, so they need no closing U+202C.
   */
  public static final int LRM_CHAR   = 0x0000200e;
  public static final int RLM_CHAR   = 0x0000200f;

   public static final int MTYPE_EQU             = 0,
                    MTYPE_RUN             = 1,
                    MTYPE_FRAC            = 2,
                    MTYPE_NUM             = 3,
                    MTYPE_DEN             = 4,
                    MTYPE_RAD             = 5,
                    MTYPE_DEG             = 6,
                    MTYPE_BASE            = 7,
                    MTYPE_SUP_OBJ         = 8,
                    MTYPE_SUP_ARG         = 9,
                    MTYPE_FUNC            = 10,
                    MTYPE_FUNC_NAME       = 11,
                    MTYPE_DELIM_OBJ       = 12,
                    MTYPE_SUB_OBJ         = 13,
                    MTYPE_SUB_ARG         = 14,
                    MTYPE_NARY            = 15;

   /**
    * The MFLAG_ values are separate bits and can be combined. For example, MFLAG_GROW |
    * MFLAG_NO_BAR is 6.
    */
   public static final int MFLAG_HIDE_DEG        = 1,
		 	  MFLAG_GROW            = 2,
			  MFLAG_NO_BAR          = 4;

   /**
    * Ids run from 0 to 16 with no gaps, so MAX_THEME_COLORS (17) is the count and can serve as an
    * array size.
    */
   public static final int THMCLR_DARK1 = 0,
			   THMCLR_LIGHT1         = 1,
			   THMCLR_DARK2          = 2,
			   THMCLR_LIGHT2         = 3,
			   THMCLR_ACCENT1        = 4,
			   THMCLR_ACCENT2        = 5,
			   THMCLR_ACCENT3        = 6,
			   THMCLR_ACCENT4        = 7,
			   THMCLR_ACCENT5        = 8,
			   THMCLR_ACCENT6        = 9,
			   THMCLR_HLINK          = 10,
			   THMCLR_FOLLOWED_HLINK = 11,
			   THMCLR_NONE           = 12,

			   THMCLR_BKND1          = 13,
			   THMCLR_BKND2          = 14,
			   THMCLR_TEXT1          = 15,
			   THMCLR_TEXT2          = 16,
			   MAX_THEME_COLORS      = 17;

   public static final int OLEPTR_OBJECT        = 0,
                    OLEPTR_STORAGE       = 1;

// Hilight types
   public static final int HILIGHT_OFF        = 0;
   public static final int HILIGHT_LINE       = 1;
   public static final int HILIGHT_CHAR       = 2;

// Text flows (LTR or RTL)
   public static final int FLOW_DEF          = 0;
   public static final int FLOW_LTR          = 1;
   public static final int FLOW_RTL          = 2;

// Undo types
   public static final char UNDO_INSERT        = 'I';
   public static final char UNDO_OBJECT_INSERT = 'O';

   /**
    * Undo types are char codes, so every code in this list must stay distinct from all the others.
    */
   public static final char UNDO_DELETE        = 'D';
   public static final char UNDO_FONT          = 'F';
   public static final char UNDO_PARA          = 'P';
   public static final char UNDO_REPLACE       = 'R';
   public static final char UNDO_ROW_DEL       = 'T';
   public static final char UNDO_ROW_INS       = 'S';
   public static final char UNDO_CELL_DEL      = 'U';
   public static final char UNDO_CELL_INS      = 'V';
   /**
    * These are the characters '1' to '7', not the int values 1 to 7.
    */
   public static final char UNDO_FRAME         = '1';
   public static final char UNDO_FRAME_LIMITED = '2';
   public static final char UNDO_PICT_SIZE     = '3';
   public static final char UNDO_TABLE_ATTRIB  = '4';
   public static final char UNDO_TAG_INSERT    = '5';
   public static final char UNDO_TAG_DELETE    = '6';
   public static final char UNDO_LIST_LEVEL    = '7';

     public static final int
      	FONTINFO_UCBASE             = 1,
      	FONTINFO_CHARSET            = 2,
      	FONTINFO_PICT_WIDTH         = 3,
      	FONTINFO_PICT_HEIGHT        = 4,
      	FONTINFO_ULINE_COLOR        = 5,
         FONTINFO_AUX_ID             = 6,
         FONTINFO_FLAGS              = 7,
         FONTINFO_FRAME_TYPE         = 8,
         FONTINFO_FRAME_ID           = 9,
      	FONTINFO_OFFSET             = 10,
      	FONTINFO_IS_PICT            = 11,
      	FONTINFO_IS_CTL             = 12,
      	FONTINFO_FIELD_ID           = 14,
      	FONTINFO_INS_REV_ID         = 15,
      	FONTINFO_DEL_REV_ID         = 16,
      	FONTINFO_CHAR_SCALEX        = 17,
      	FONTINFO_CHAR_SPACE        = 18,
      	FONTINFO_IS_RTL             = 19, // Is this string Right-To-Left?
      	FONTINFO_SIZE               = 20,
      	FONTINFO_STYLE              = 21,
      	FONTINFO_COLOR              = 22,
      	FONTINFO_BK_COLOR           = 23,
      	FONTINFO_WLINE_COLOR        = 24,
      	FONTINFO_FLOW               = 25,
      	FONTINFO_HAS_COMMENTS       = 26,
      	FONTINFO_HILIGHT_COLOR      = 27,
      	FONTINFO_FMT_REV_ID         = 28;

   public static final Color FONTINFO_ERROR = new Color(12,34,56);

   public static final int
      	PARAINFO_TEXT_FLOW             = 1,
      	PARAINFO_BORDER_COLOR          = 2,
      	PARAINFO_BK_COLOR              = 3,
      	PARAINFO_SPC_BEF               = 4,
      	PARAINFO_SPC_AFT               = 5,
      	PARAINFO_SPC_BET               = 6,
      	PARAINFO_LINE_SPACE            = 7,
      	PARAINFO_FLAGS                 = 8,
      	PARAINFO_HEADING_LEVEL         = 9;
   /**
    * Same value as CP_ERROR, so both error checks compare against -999999.
    */
   public static final int PARAINFO_ERROR = -999999;

   public static final int
                SSINFO_NAME                 = 1,
      	        SSINFO_CHAR_SPACE           = 2,
                SSINFO_CHAR_OFFSET          = 3,
                SSINFO_NEXT                 = 4,
                SSINFO_OUTLINE_LEVEL        = 5,
  	        SSINFO_BASED_ON             = 6;

   public static final int SWRAP_NO_WRAP     = 1,
		  SWRAP_AROUND       = 2,
		  SWRAP_IGNORE       = 3,
		  SWRAP_TIGHT        = 4,
		  SWRAP_THRU         = 5;

   /**
    * The values are neither sequential nor ordered, and SHPTYPE_NONE is -1, so they cannot serve
    * as array indexes or be looped over as a range.
    */
   public static final int SHPTYPE_NONE             = -1,
                  SHPTYPE_ROUND_RECT       =  2,
                  SHPTYPE_ELLIPSE          =  3,
                  SHPTYPE_DIAMOND          =  4,
                  SHPTYPE_ARROW            = 13,
                  SHPTYPE_LINE             = 20,
                  SHPTYPE_RECT             =  1,
                  SHPTYPE_PICT_FRAME       =  75,
                  SHPTYPE_LBRACKET         =  85,
                  SHPTYPE_RBRACKET         =  86,
                  SHPTYPE_CHART_DECISION   =  110,
                  SHPTYPE_RR_CALLOUT       =  62,
                  SHPTYPE_CHART_ALT_PROCESS     =  176,
                  SHPTYPE_CHART_ONLINE_STORAGE  =  130,
                  SHPTYPE_CHART_MAG_DRUM        =  133,
                  SHPTYPE_CHART_PUNCHED_CARD    =  121,
                  SHPTYPE_OCX       =        201,
                  SHPTYPE_TEXT_BOX =         202;

/****************************************************************/
                         /* Character sets                               */

  public static final int ANSI_CHARSET = 0, DEFAULT_CHARSET = 1, SYMBOL_CHARSET = 2;

  /****************************/

                         /* Document info                        */

  public static final int INFO_TITLE       =      0,
                   INFO_SUBJECT     =      1,
                   INFO_AUTHOR      =      2,
                   INFO_MANAGER     =      3,
                   INFO_COMPANY     =      4,
                   INFO_OPERATOR    =      5,
                   INFO_CATEGORY    =      6,
                   INFO_KEYWORDS    =      7,
                   INFO_COMMENT     =      8,
                   INFO_PWHASH      =      9,
                   INFO_HLINKBASE   =      10,
                   INFO_SSUSER      =      11,
                   INFO_MAX         =      12;

  public static final int TEXT_HORZ        = 0,
                   TEXT_TOP_TO_BOT  = 1,
                   TEXT_BOT_TO_TOP  = 2;

  /**************************/
                      /* Value queries          */
                      /**************************/

   public static final int TP_TOTAL_LINES            =  1,
                    TP_TOTAL_PFMTS            =  2,
                    TP_TOTAL_FONTS            =  3,
                    TP_TOTAL_STYLES           =  4,
                    TP_TOTAL_PAGES            =  5,
                    TP_TOTAL_PARA_FRAMES      =  6,
                    TP_TOTAL_CHAR_TAGS        =  7,
                    TP_TOTAL_IMAGE_MAPS       =  8,
                    TP_TOTAL_BLTS             =  9,
                    TP_TOTAL_LISTS            =  10,
                    TP_TOTAL_LIST_OR          =  11,
                    TP_TOTAL_TABS             =  12,
                    TP_TOTAL_TABLE_ROWS       =  13,
                    TP_TOTAL_CELLS            =  14,
                    TP_TOTAL_SECTS            =  15,
                    TP_CUR_LINE               =  16,
                    TP_CUR_COL                =  17,
                    TP_CUR_SECT               =  18,
                    TP_SELECTION_TYPE         =  19,
                    TP_SELECTION_START_LINE   =  20,
                    TP_SELECTION_START_COL    =  21,
                    TP_SELECTION_END_LINE     =  22,
                    TP_SELECTION_END_COL      =  23,
                    TP_WATERMARK_WASH         =  24,
                    TP_WATERMARK_PICT         =  25,
                    TP_PAGE_BK_COLOR          =  26,
                    TP_TOTAL_REVIEWERS        =  27,
                    TP_MOUSE_ON_TEXT_LINE     =  28,
                    TP_IS_ASIAN_SYS           =  29,
                    TP_WIN_ORG_Y              =  30,

// Mouse related values, from TP_MOUSE_FIRST to TP_MOUSE_LAST
                    TP_MOUSE_FIRST            =  31,
                    TP_MOUSE_X                =  31,
                    TP_MOUSE_Y                =  32,
                    TP_MOUSE_LINE             =  33,
                    TP_MOUSE_COL              =  34,
                    TP_MOUSE_FONT_ID          =  35,
                    TP_MOUSE_PICT_ID          =  36,
                    TP_MOUSE_FIELD_ID         =  37,
                    TP_MOUSE_FRAME_ID         =  38,
                    TP_MOUSE_COMMENT_ID       =  39,
                    TP_MOUSE_LAST             =  TP_MOUSE_COMMENT_ID,

                    TP_TOTAL_CHARS            =  61,
                    TP_PREVIEW_ZOOM_PCT       =  62,
                    TP_TABLE_COLS_SELECTED    =  63,
                    TP_TABLE_ROWS_SELECTED    =  64,
                    TP_HAS_TRACK_CHANGES      =  65,
                    TP_CUR_REV_ID             =  66,
                    TP_INIT_LIST_INDENT       =  67,
                    TP_FIXED_BULLET_SIZE      =  68,
                    TP_DRAGGING_TEXT          =  69,
                    TP_SHOW_HIDDEN_TEXT       =  70,
                    TP_JUST_LINE_BREAK_LINE   =  72,
                    TP_UNDO_REF               =  73,
                    TP_USE_W2016_FEATURES     =  76;

  /**************************/
                     /* Value settings         */
                     /**************************/

   public static final int TPS_INIT_LIST_INDENT         =     1,
                    TPS_FIXED_BULLET_SIZE        =     2,
                    TPS_JUST_LINE_BREAK_LINE     =     3,
                    TPS_PAGE_NUM_FORMAT          =     4,
                    TPS_TABLE_GRID_COLOR         =     5,
                    TPS_USE_W2016_FEATURES       =     8;

  // Cell property ids

  public static final int CP_FIX_WIDTH       = 0,
                   CP_PARENT_CELL     = 1,
                   CP_LEVEL           = 2,
                   CP_TEXT_ROTATION   = 3,
                   CP_WIDTH           = 4,
                   CP_ROW             = 5, // Parent row
                   CP_ID              = 6,
                   CP_NEXT            = 7,
                   CP_PREV            = 8,
                   CP_ROW_WIDTH       = 9,
                   CP_PAD_LEFT        = 10,
                   CP_PAD_RIGHT       = 11,
                   CP_PAD_TOP         = 12,
                   CP_PAD_BOT         = 13,
                   CP_TABLE_PICT      = 14,
                   CP_CELL_PICT       = 15,
                   CP_TEXT_ANGLE      = 16,
                   CP_FLAGS           = 17,
                   CP_MARGIN          = 18,
                   CP_ROW_SPAN        = 19,
                   CP_COL_SPAN        = 20,
                   CP_ERROR           = -999999;

  // Row property ids
  public static final int RP_FIRST_CELL   = 0,
                   RP_LAST_CELL    = 1,
                   RP_TOP_ROW_HT   = 2,
                   RP_BOT_ROW_HT   = 3,
                   RP_FLAGS        = 4,
                   RP_ROW_ID       = 5,
                   RP_INDENT       = 6,
                   RP_CELL_MARGIN  = 7,
                   RP_MIN_HEIGHT   = 8,
                   RP_FLOW         = 9,
                   RP_LEFT_PAD     = 10,
                   RP_RIGHT_PAD    = 11,
                   RP_TOP_PAD      = 12,
                   RP_BOT_PAD      = 13,
                   RP_PREV_ROW     = 14,
                   RP_NEXT_ROW     = 15;

  // Frame property ids
  public static final int FP_TEXT_ROTATION = 1,
                   FP_WRAP_STYLE    = 2,
                   FP_YBASE         = 3;

}
