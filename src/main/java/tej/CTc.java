package tej;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import javax.swing.JToolBar;
import javax.swing.Timer;
import java.awt.Composite;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.print.Paper;
import java.util.Date;
import javax.print.attribute.standard.MediaTray;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import javax.swing.ImageIcon;
import java.awt.image.RescaleOp;
import java.io.FileOutputStream;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import javax.print.PrintService;
import java.awt.Toolkit;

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

/**
 * These define "property IDs" used to access frame and shape properties.
 */

/** FILL_PATTERN */
public static final int FP_FILL_PATTERN = 4;

/** Text distance */
public static final int FP_TEXT_DIST = 5;

/** Arrow type */
public static final int FP_ARROW_TYPE = 6;

/** X position in twips */
public static final int FP_X   = 7;

/** Y position in twips */
public static final int FP_Y   = 8;

/** Z-order of shape */
public static final int FP_ZORDER = 9;

/** Picture */
public static final int FP_PICT = 10;

/** Shape type */
public static final int FP_SHAPE_TYPE  = 11;

/** Shape flags */
public static final int FP_FLAGS = 12;

/** Second set of shape flags */
public static final int FP_FLAGS2 = 13;

/** Page number */
public static final int FP_PAGE_NO = 14;

/** Line thickness for box edges */
public static final int FP_LINE_THICKNESS = 15;

/** Color of box lines */
public static final int FP_LINE_COLOR = 16;

/** Color of box fill area */
public static final int FP_FILL_COLOR = 17;

/** Width in twips */
public static final int FP_WIDTH  = 18;

/** Height in twips */
public static final int FP_HEIGHT  = 19;

/** Line type */
public static final int FP_LINE_TYPE = 20;

/** Canvas */
public static final int FP_CANVAS = 21;

/** Side margin */
public static final int FP_SIDE_MARGIN = 22;

/** Top margin */
public static final int FP_TOP_MARGIN = 23;

/** Bottom margin */
public static final int FP_BOT_MARGIN = 24;

/** "Property ID" for property not supported */
public static final int FP_ERROR  = 9999;       // error in parameter

/*************************************************************************
 *              paragraph properties (line properties)
 ************************************************************************/
/** Line info flags */
public static final int LP_LINE_FLAGS = 1;

/** Line2 info flags */
public static final int LP_LINE_FLAGS2 = 2;

/** Line length */
public static final int LP_LINE_LEN = 3;

/** List number for paragraph */
public static final int LP_LIST_NBR   = 4;

/** List font id */
public static final int LP_LIST_FONT   = 5;

/** Cell id */
public static final int LP_CELL_ID   = 6;

/** Paragraph frame id */
public static final int LP_PARA_FRAME_ID = 7;

/** List id */
public static final int LP_LIST_ID = 8;

/** List override id */
public static final int LP_LIST_OR_ID = 9;

/** List level number */
public static final int LP_LIST_LEVEL = 10;

/** Line number */
public static final int LP_LINE_NUM = 11;

/** Paragraph mark */
public static final int LP_PARA_MARK = 12;

/**
 * list text width in twips
 */
public static final int LP_LIST_TEXT_WIDTH = 13;

/** Line height */
public static final int LP_HEIGHT = 14;

/** List bullet symbol */
public static final int LP_LIST_BULLET_SYM = 15;

/** List text */
public static final int LP_LIST_TEXT = 16;

/** Whether the line is the first line of a paragraph */
public static final int LP_PARA_FIRST_LINE = 17;

/** Whether the line is the last line of a paragraph */
public static final int LP_PARA_LAST_LINE = 18;

/** SECT ID at cp */
public static final int LP_SECT_ID = 19;

/** List text width in twips without trailing spaces */
public static final int LP_LIST_TEXT_WIDTH_NO_SPACES = 20;

/** Undefined line property specified */
public static final int LP_ERROR = 9999;

/*************************************************************************
 *              search text properties
 ************************************************************************/
/**
 * When searching text, this property gets the author name
 * of the text or shape where the cp was from.
 */
public static final int STP_AUTHOR = 1;

/**
 * When searching text, this property gets the author initial name
 * of the text or shape where the cp was from.
 */
public static final int STP_AUTH_INIT = 2;

/**
 * When searching text, this property gets the actual text at cp.
 */
public static final int STP_TEXT = 3;

/**
 * When searching text, this property gets the revision date of the text at cp.
 */
public static final int STP_DATE = 4;

/**
 * When searching text, this property gets the RTF revision id
 * of the text at cp.
 */
public static final int STP_RTF_ID = 5;

/*************************************************************************
 *                      important constants
 ************************************************************************/
/** No text wrapping */
public static final int WRAP_OFF  = 0;

/** Text always wrapped to minimum window length */
public static final int WRAP_MIN  = 1;

/** Text wrapped to longest line in paragraph */
public static final int WRAP_PARA  = 2;

/** Text wrapped to window frame */
public static final int WRAP_WIN = 3;

/** Text wrapped to page width */
public static final int WRAP_PAGE  = 4;

/** Property is changed, but cursor properties are not affected */
public static final int APPLY_IGNORE = 0;

/** Property is changed in the current line */
public static final int APPLY_MOD_CUR_LINE = 1;

/** Property is changed before the current line */
public static final int APPLY_BEF_CUR_LINE = 2;

/** Property is changed aftert the current line */
public static final int APPLY_AFT_CUR_LINE = 3;

/** Plain text */
public static final int SAVE_TEXT = 0;

/** Ascii text format to save files in: Carriage return at end of every line */
public static final int SAVE_TEXT_LINES = 1;

/** Rich text format */
public static final int SAVE_RTF = 2;

/** Default format */
public static final int SAVE_DEFAULT = 3;

/** Save a HTML file from the edit */
public static final int SAVE_HTML = 4;

/** Save a unicode file from the edit */
public static final int SAVE_UTEXT = 5;

/** Save all Unicode text as UTF7 */
public static final int SAVE_UTF7TEXT = 6;

/** Save all Unicode text as UTF8 */
public static final int SAVE_UTF8TEXT = 7;

/** Save a ".docx" OOXML file */
public static final int SAVE_DOCX = 8;

/**
 * Save a ".doc" file
 */
public static final int SAVE_DOC = 9;

/******************************************************************************/
/*                   CONSTANTS FOR GETTING MENUS                              */
/******************************************************************************/
public static final int MENU_FILE      = 0;
/**
 * Menu ids run from 0 to 8 without gaps, so they can serve as indexes into a nine-entry table.
 * They are not bits and are not combined.
 */
public static final int MENU_EDIT      = 1;
public static final int MENU_VIEW      = 2;
public static final int MENU_INSERT    = 3;
public static final int MENU_FONT      = 4;
public static final int MENU_PARAGRAPH = 5;
public static final int MENU_TABLE     = 6;
public static final int MENU_OTHER     = 7;
/**
 * MENU_HELP is the highest id, so the number of menus is MENU_HELP + 1, which is 9.
 */
public static final int MENU_HELP      = 8;

/******************************************************************************/
/*                    FONT EFFECTS mask                                      */
/******************************************************************************/

/** Underline characters in the given group. */
public static final int ULINE = 0x0001;

/** Make characters bold in the given group */
public static final int BOLD = 0x0002;

/** Make characters italic in the given group */
public static final int ITALIC = 0x0004;

/** Strikethru the characters in the given section */
public static final int STRIKE = 0x0008;

/** Superscript (SUPSCR) or subscript (SUBSCR) */
public static final int SUPSCR = 0x0010;
/**
 * Separate bit from SUPSCR (0x0020 against 0x0010), so each is tested with its own mask. Nothing
 * in the values stops both bits being set together.
 */
public static final int SUBSCR = 0x0020;

/** Set the hidden text attributes of the section */
public static final int HIDDEN = 0x0040;

/** Set the character at cp location to be a picture */
public static final int PICT = 0x0080;

/** Alternate underline */
public static final int ULINED = 0x0100;

/** Protected text */
public static final int PROTECT = 0x0200;

/** Footnote reference */
public static final int FNOTE = 0x0400;

/**
 * This character is part of FOOTNOTE_TEXT
 */
public static final int FNOTETEXT = 0x0800;

/** Rest of the footnote text */
public static final int FNOTEREST = 0x1000;

/** Draw a box around the characters */
public static final int CHAR_BOX = 0x2000;

/** This characters is part of hyperlink text. */
public static final int HLINK = 0x4000;

/** This characters is part of endnote text. */
public static final int ENOTETEXT = 0x8000;

/** Make characters caps in the given section */
public static final int CAPS = 0x10000;

/** Use small caps if the CAPS bit is also set */
public static final int SCAPS = 0x20000;

/** Draw a vertical line to the left of the char */
public static final int LEFT_LINE = 0x40000;

/** Draw 2 strikethru lines over the text */
public static final int DOUBLE_STRIKE = 0x80000;

/** Underline characters using dotted lines */
public static final int ULINE_DOTTED = 0x100000;

/** Font is embossed */
public static final int EMBOSS = 0x400000;

/** Auto-numbered footnote */
public static final int FNOTEAUTO = 0x800000;

/** Deleted text (revision) */
public static final int STYLE_DEL = 0x20000000;

/** Inserted text (revision) */
public static final int STYLE_INS = 0x40000000;

final int HYPER_CODE = 0x40;

// Extra character formatting
int FIELD_NAME_STYLE = 0x100;

/** Set all formats to plain text in the section given by cp */
public static final int SID_NORMAL = -9999;

/** Special paramter - use current editing id */
public static final int SID_CUR = -9998;

/** Identifies footnote and endnote characters */
public static final int FNOTEALL = (FNOTE | FNOTETEXT | FNOTEREST |
                                ENOTETEXT);

/** Identifies nonfootnote characters */
public static final int FNOTENONE = -1 - FNOTEALL;

/******************************************************************************/
/*                   PARAGRAPH FORMATTING OPTION FLAGS                        */
/******************************************************************************/

/**
 * pfmt passed to SetPara meaning keep current paragraph settings
 */
public static final int DEFAULT_PFMT = 0;

/** Center text lines between left and rt margin for the given PID */
public static final int CENTER        = 0x0001;

/** Right justify text lines */
public static final int RIGHT_JUSTIFY = 0x0002;

/** Double spaced text */
public static final int DOUBLE_SPACE = 0x0004;

/** Bulleted or numbered paragraph */
public static final int BULLET = 0x0008;

/** Paragraph border sides */
public static final int PARA_BOX_TOP = 0x0010;
/**
 * Bottom, left and right each take their own bit after PARA_BOX_TOP. PARA_BOX_ATTRIB and PARA_BOX
 * both OR the four sides together, so a new side bit has to be added to both masks to be counted.
 */
public static final int PARA_BOX_BOT = 0x0020;
public static final int PARA_BOX_LEFT = 0x0040;
/**
 * PARA_BOX_RIGHT ends the four side bits at 0x0080. The next bits, 0x0100 and 0x0200, are the
 * double and thick styles, which PARA_BOX_ATTRIB includes and PARA_BOX leaves out.
 */
public static final int PARA_BOX_RIGHT = 0x0080;

/** Double-lined paragraph border */
public static final int PARA_BOX_DOUBLE = 0x0100;

/** Thick paragraph border */
public static final int PARA_BOX_THICK = 0x0200;

/**
 * paragraph attributes for those specifying a border box
 */
public static final int PARA_BOX_ATTRIB = (PARA_BOX_TOP | PARA_BOX_BOT |
                       PARA_BOX_LEFT | PARA_BOX_RIGHT |
                       PARA_BOX_DOUBLE | PARA_BOX_THICK);

/**
 * Left justify text lines for the paragraphs given relative to
 * left and right margins
 */
public static final int LEFT = 0x0400;

/**
 * Keep left edges and right edges of paragraph text lines
 *  aligned with left and right margins
 */
public static final int JUSTIFY = 0x0800;

/** Set as header area pfmt */
public static final int PAGE_HDR = 0x1000;

/** Set as footer area pfmt */
public static final int PAGE_FTR = 0x2000;

/** Set as header and footer area pfmt */
public static final int PAGE_HDR_FTR = (PAGE_HDR | PAGE_FTR);

/** Keep the paragraph lines together on a page */
public static final int PARA_KEEP = 0x4000;

/** Keep this paragraph on the same page as the next paragraph */
public static final int PARA_KEEP_NEXT = 0x8000;

/** Border between paragraphs */
public static final int PARA_BOX_BETWEEN = 0x10000;

/** Internal use only - Auto space before start of para block */
public static final int AUTO_SPACE_BEFORE = 0x20000;

/** Internal use only - Auto space after end of para block */
public static final int AUTO_SPACE_AFTER = 0x40000;

/** Internal use only */
public static final int HTML_TEMP_PARA = 0x80000;

/** Contextual spacing is ON. */
public static final int PARA_CONTEXTUAL_SPACE = 0x100000;

/** Distributed justification */
public static final int JUSTIFY_DIST = 0x200000;

/******************************************************************************/
/*                          TEXT VERTICAL ALIGNMENT                           */
/******************************************************************************/
/** Place text vertically at the baseline */
public static final int TEXT_VALIGN_BASE = 0x0000;

/** Place text vertically at top of a rectangle */
public static final int TEXT_VALIGN_TOP = 0x0001;

/** Place text vertically at bottom of a rectangle */
public static final int TEXT_VALIGN_BOT = 0x0002;

/** Place text vertically at middle of a rectangle */
public static final int TEXT_VALIGN_CENTER = 0x0003;

/******************************************************************************/
/*                  Table ("ROW") Attributes                               */
/******************************************************************************/
/** Row has header property */
public static final int ROWFLAG_HDR = 0x0004;

/** Row or cell has subtable */
public static final int ROWFLAG_HAS_SUBTABLE = 0x0008;

/** Set when a row can be split onto two pages */
public static final int ROWFLAG_SPLIT = 0x0010;

/** Keep the row together */
public static final int ROWFLAG_KEEP = 0x2000;

/** Row existed before */
public static final int ROWFLAG_PREEXIST = 0x4000;

/** This row starts a new table */
public static final int ROWFLAG_NEW_TABLE = 0x8000;

/** This row has RTL orientation */
public static final int ROWFLAG_RTL = 0x10000;

/** Calculated keep */
public static final int ROWFLAG_KEEP_CALC = 0x40000;

/** Auto fit table */
public static final int ROWFLAG_AUTO_FIT = 0x80000;

/** RTF: auto width */
public static final int ROWFLAG_AUTO_WIDTH_RTF = 0x100000;

/** Cell widths are defined in twips */
public static final int ROWFLAG_TWIPS_WIDTH = 0x200000;

/** Last row of the table */
public static final int ROWFLAG_LAST_ROW = 0x400000;

/**
 * The table width is fixed and the column widths are not resized
 * to match the contents.
 */
public static final int ROWFLAG_LAYOUT_FIXED = 0x800000;

/** Row has the property of an HTML table */
public static final int ROWFLAG_HTML_TABLE = 0x1000000;

/** Table width is based on a percentage of the view area width */
public static final int ROWFLAG_PCT_WIDTH = 0x2000000;

/** Table had one or more zero width cells */
public static final int ROWFLAG_HAD_ZERO_WIDTH_CELL = 0x4000000;

/** Table has no preferred width */
public static final int ROWFLAG_NO_PREF_WIDTH = 0x8000000;

/** Row is part of a footer */
public static final int ROWFLAG_TFOOT = 0x10000000;


/** Paragraph box: all four sides and the border between paragraphs */
public static final int PARA_BOX = (
   PARA_BOX_TOP | PARA_BOX_BOT | PARA_BOX_LEFT | PARA_BOX_RIGHT |
   PARA_BOX_BETWEEN);

/************************************************************************
 *                           PARAGRAPH FLAGS
 ************************************************************************/

/** Paragraph is contained in a frame */
public static final int PFLAG_FRAME = 0x0001;

/** Paragraph is in a table cell */
public static final int PFLAG_CELL = 0x0002;

/** Reserved */
public static final int PFLAG_RESERVED1 = 0x0004;

/** Reserved */
public static final int PFLAG_RESERVED2 = 0x0004;

/** Paragraph should not wrap */
public static final int PFLAG_NO_WRAP = 0x0010;

/** Widow and orphan control */
public static final int PFLAG_WIDOW = 0x0020;

/** Page break before this paragraph */
public static final int PFLAG_PAGE_BREAK = 0x0040;

/** Endnote located at end of this paragraph */
public static final int PFLAG_ENDNOTE = 0x0080;

/** Paragraph is not numbered */
public static final int PFLAG_NO_NUM_LIST = 0x0100;

/** Do not use the character grid spacing of page */
public static final int PFLAG_NO_SNAP_TO_GRID = 0x0200;

/************************************************************************
 *                         FIELD FLAGS
 ************************************************************************/

/** Italic overhang */
public static final int FFLAG_ITALIC_OH = 0x0001;

/** OCX server error occurred */
public static final int FFLAG_OCX_SRV_ERROR = 0x0002;

/** Control is visible */
public static final int FFLAG_CTL_VISIBLE  = 0x0004;

/** Control is currently drawn */
public static final int FFLAG_CTL_DRAWN = 0x0008;

/** Drawing pending */
public static final int FFLAG_DRAW_PENDING = 0x0010;

/** Field is selected */
public static final int FFLAG_SEL = 0x0020;

/** Picture drawn */
public static final int FFLAG_PICT_DRAWN = 0x0040;

/** Hidden information */
public static final int FFLAG_HIDDEN_INFO = 0x0080;

/** Field was created or changed by user */
public static final int FFLAG_USER = 0x0100;

/** Small caps */
public static final int FFLAG_SCAPS = 0x0200;

/** Auto spell check */
public static final int FFLAG_AUTO_SPELL = 0x0400;

/** This field is equation object */
public static final int FFLAG_EQ_OBJECT = 0x0800;

/** Picture is resized from its original size */
public static final int FFLAG_RESIZED = 0x1000;

/** Checkbox is checked */
public static final int FFLAG_CHECKED = 0x2000;

/** Field is locked */
public static final int FFLAG_FIELD_LOCKED = 0x8000;

/** Force right-to-left characters */
public static final int FFLAG_FORCE_RTLCH = 0x10000;

/** Force left-to-right characters */
public static final int FFLAG_FORCE_LTRCH =  0x20000;

/** Field existed before */
public static final int FFLAG_PREEXIST =  0x80000;

/** Mask of field flags */
final int FFLAG_MASK = (FFLAG_SCAPS | FFLAG_AUTO_SPELL |
	                FFLAG_FIELD_LOCKED |
	FFLAG_FORCE_RTLCH | FFLAG_FORCE_LTRCH);

/************************************************************************
 *                TABULATION FLAGS
 ************************************************************************/

/** Left aligned tab */
public static final int TAB_LEFT = 0x00;

/** Right aligned tab */
public static final int TAB_RIGHT = 0x01;

/** Centered tab */
public static final int TAB_CENTER = 0x02;

/** Decimal aligned tab */
public static final int TAB_DECIMAL = 0x03;

/** Clear the tab */
public static final int TAB_CLEAR = 0x04;

/** Tab leader: none */
public static final int TAB_NONE = 0x00;

/** Place dots in leading */
public static final int TAB_DOT = 0x01;

/** Place hyphens in leading */
public static final int TAB_HYPH = 0x02;

/** Place underlines in leading */
public static final int TAB_ULINE = 0x04;

/** A white color */
public static Color CLR_WHITE = Color.white;

/** Near-white color forced as white */
public static Color CLR_WHITE_FORCE = new Color(0xFE, 0xFE, 0xFE);
/** A black color */
public static Color CLR_BLACK = Color.black;
/** Automatic color */
public static Color CLR_AUTO = new Color(1, 1, 1);
/** Error color */
public static Color CLR_ERROR = new Color(2, 3, 4, 1);

/*************************************************************************
 *                   VIEWER/EDITOR PARAMETERS
 *************************************************************************/

/** Word wrap */
public static final int TER_WORD_WRAP = 0x0001;

/** Print view mode */
public static final int TER_PRINT_VIEW = 0x0002;

/** Horizontal scroll bar */
public static final int TER_HSCROLL = 0x0004;

/** Vertical scroll bar */
public static final int TER_VSCROLL = 0x0008;

/** Adds status bar to bottom of window */
public static final int TER_SHOW_STATUS = 0x0010;

/** Show ruler */
public static final int TER_SHOW_RULER = 0x0020;

/** Border margin */
public static final int TER_BORDER_MARGIN = 0x0040;

/** Output rtf */
public static final int TER_OUTPUT_RTF = 0x0080;

/** Use parameters */
public static final int TER_USE_PARAMS = 0x0100;

/** Display the text as "read only" */
public static final int TER_READ_ONLY = 0x0200;

/** Page mode */
public static final int TER_PAGE_MODE = 0x0400;

/** Show toolbar */
public static final int TER_SHOW_TOOLBAR = 0x0800;

/** Invisible window */
public static final int TER_INVISIBLE = 0x1000;

/** Fitted view */
public static final int TER_FITTED_VIEW = 0x2000;

/**
 * Unlike the TER_ bits around it, this is not a single bit. 14 is 0x000E, the same bits as
 * TER_PRINT_VIEW, TER_HSCROLL and TER_VSCROLL, so ORing it into a TER_ flag word would switch on
 * those three.
 */
public static final int TER_NUM_STYLES = 14;

/******************************************************************************/
/*                  SEARCH and RETRIEVE OPTIONS                               */
/******************************************************************************/
/** Scroll text window to display next found item in text */
public static final int SRCH_SCROLL = 0x0001;

/** Only search for text in search string */
public static final int SRCH_SEARCH = 0x0002;

/** Replace text with text in search string if found */
public static final int SRCH_REPLACE = 0x0004;

/** Retrieve found text */
public static final int SRCH_RETRIEVE = 0x0008;

/** Search/Replace is case sensitive if bit on */
public static final int SRCH_CASE = 0x0010;

/** Match whole words */
public static final int SRCH_WORD = 0x0020;

/** Skip hidden text */
public static final int SRCH_SKIP_HIDDEN_TEXT = 0x0040;

/** Search or Replace backwards from where the cursor lies */
public static final int SRCH_BACK = 0x0080;

/** Do not replace protected text */
public static final int SRCH_NO_REPLACE_PROT_TEXT = 0x0100;

/******************************************************************************/
/*                          VERTICAL ALIGNMENT TYPES                          */
/******************************************************************************/
public static final int ALIGN_BOT  = 0;
/**
 * Numbered differently from TEXT_VALIGN_*: here top is 2 and bottom is 0, while TEXT_VALIGN_TOP is
 * 1 and TEXT_VALIGN_BOT is 2. A value from one set cannot be passed where the other set is
 * expected.
 */
public static final int ALIGN_MIDDLE = 1;
public static final int ALIGN_TOP  = 2;

/**************************************
 * Paragraph frame types
 **************************************/
public static final int PFRAME_NONE = 0;
/**
 * Frame types are exclusive values, not bits. With PFRAME_NONE at 0, a zeroed field means no
 * frame.
 */
public static final int PFRAME_LEFT = 1;
public static final int PFRAME_RIGHT = 2;
public static final int PFRAME_FLOAT = 3;

/*************************************************
 *     Position: beginning or end
 *************************************************/
public static final int POS_BEG = 0;
/**
 * Only two positions exist. POS_BEG is 0, so a zeroed value means the beginning.
 */
public static final int POS_END = 1;

/*****************************
 *  Drawing object types
 *****************************/
public static final int DOB_TEXT_BOX = 1;
/**
 * Object types start at 1, so 0 is never a drawing object type.
 */
public static final int DOB_RECT = 2;
/**
 * DOB_LINE (3) is an object kind. The DOB_LINE_NONE, DOB_LINE_SOLID and DOB_LINE_DOTTED styles
 * below form a separate set numbered from 0, even though the names share a prefix.
 */
public static final int DOB_LINE = 3;

/** Line types of drawing objects */
public static final int DOB_LINE_NONE = 0;
/**
 * Line styles start at 0, so a zeroed style equals DOB_LINE_NONE.
 */
public static final int DOB_LINE_SOLID = 1;
public static final int DOB_LINE_DOTTED = 2;

/**
 * Values start at 1, so 0 matches neither SSTYPE_CHAR nor SSTYPE_PARA.
 */
public static final int SSTYPE_CHAR = 1;
public static final int SSTYPE_PARA = 2;

/** Position relative to the page */
public static final int BASE_PAGE = 0;

/** Position relative to the margin */
public static final int BASE_MARG = 1;

/** Position relative to the paragraph */
public static final int BASE_PARA = 2;

/** Window extent */
public static final int WINDOW_EXT = 250;

/**************************************************
 *                 TABLE SELECTION TYPES
 **************************************************/

public static final int SEL_CELLS = 1;

/**
 * Selection types run from 1 to 4, so 0 matches none of them.
 */
public static final int SEL_COLS = 2;

public static final int SEL_ROWS = 3;

public static final int SEL_ALL = 4;

/*****************
 * background picture display
 *****************/
public static final int BKPICT_STRETCH = 1;
/**
 * Starts at 1, so 0 is neither stretch nor tile.
 */
public static final int BKPICT_TILE = 2;

/******************************
 * Picture placement
 *****************************/
public static final int XPT_TOP_LEFT = 0;
/**
 * Placements are exclusive values from 0 to 16, not bits. The numbering is not grouped by kind, so
 * no range test can pick out a family. XPT_TOP_LEFT is 0, which means a zeroed placement is
 * top-left.
 */
public static final int XPT_STRETCH = 1;
/**
 * The X-tile variants are 2, 13 and 14, and they differ only in their vertical suffix.
 */
public static final int XPT_TILE_X_TOP = 2;
/**
 * The Y-tile variants are 3, 15 and 16, and they differ only in their horizontal suffix.
 */
public static final int XPT_TILE_Y_LEFT = 3;
/**
 * Tiles in both directions, so it carries no position suffix.
 */
public static final int XPT_TILE_BOTH = 4;
public static final int XPT_TOP_RIGHT = 5;
public static final int XPT_BOT_LEFT = 6;
public static final int XPT_BOT_RIGHT = 7;
/**
 * XPT_CENTER is 8. The edge-centred placements follow it from 9 to 12, and the remaining tile
 * variants take 13 to 16.
 */
public static final int XPT_CENTER = 8;
public static final int XPT_TOP_CENTER = 9;
public static final int XPT_CENTER_LEFT = 10;
public static final int XPT_CENTER_RIGHT = 11;
public static final int XPT_BOT_CENTER = 12;
public static final int XPT_TILE_X_CENTER = 13;
public static final int XPT_TILE_X_BOT = 14;
public static final int XPT_TILE_Y_CENTER = 15;
public static final int XPT_TILE_Y_RIGHT = 16;

/******************************************************************************/
/*                  CONTROL CHARACTERS USED IN THE TEXT                       */
/******************************************************************************/

/** Right header */
public static final char RHDR_CHAR = 0x02;

/** Right footer */
public static final char RFTR_CHAR = 0x03;

/** Character inserted into text, ZERO WIDTH NON-JOINER */
public static final char ZWNJ_CHAR = 0x04;

/** Hidden paragraph */
public static final char HPARA_CHAR = 0x05;

/** Hyphen */
public static final char HYPH_CHAR = 0x06;

/** Left header */
public static final char LHDR_CHAR = 0x07;

/** Left footer */
public static final char LFTR_CHAR = 0x08;

/** Page break */
public static final char PAGE_CHAR = 0x0C;  //12

/** Nonbreaking space */
public static final char NBSPACE_CHAR = 0x0E;

/** Line break */
public static final char LINE_CHAR = 0x0F;  //15

/** Footer */
public static final char FTR_CHAR = 0x10; //16

/** Header */
public static final char HDR_CHAR = 0x11; //17

/** Row end */
public static final char ROW_CHAR = 0x12; //18

/** Cell end */
public static final char CELL_CHAR = 0x13; //19

/** Section break */
public static final char SECT_CHAR = 0x14;  //20

/** Paragraph end */
public static final char PARA_CHAR = 0x15;  //21

/** Column break */
public static final char COL_CHAR = 0x16;  //22

/** Nonbreaking dash */
public static final char NBDASH_CHAR = 0x17;  //23

/** Picture */
public static final char PICT_CHAR = 0x18;  //24

/** First page header */
public static final char FHDR_CHAR = 0x19;  //25

/** First page footer */
public static final char FFTR_CHAR = 0x1A;  //26

/** Hidden */
public static final char HIDDEN_CHAR = 0x1C;    //28

/** Last control character */
public static final char LAST_CTRL_CHAR = 0x1C;  //28

/** Left double quotation mark */
public static final char LEFT_PARAN_CHAR = 0x201C;  //8220

/******************************************************************************/
/*                  CLEAR TYPES                                               */
/******************************************************************************/
/** Clear left */
public static final int CHARID_CLEAR_LEFT = 0x01;

/** Clear right */
public static final int CHARID_CLEAR_RIGHT = 0x02;

/** Clear left and right */
public static final int CHARID_CLEAR_ALL  = 0x03;

/**************************************
 * Border type constants
 **************************************/
public static final int BRDRTYPE_SINGLE = 0;
/**
 * Border types are consecutive values from 0 to 9, not bits. Only one applies at a time, and they
 * are compared with == rather than masked.
 */
public static final int BRDRTYPE_DBL = 1;
public static final int BRDRTYPE_TRIPLE = 2;
public static final int BRDRTYPE_SHADOW = 3;
public static final int BRDRTYPE_THICK_THIN = 4;
public static final int BRDRTYPE_THICK_THIN_THICK = 5;
public static final int BRDRTYPE_THIN_THICK = 6;
public static final int BRDRTYPE_THIN_THICK_THIN = 7;
/**
 * NONE sits inside the range at 8 rather than at 0. A zero-filled border type therefore reads as
 * BRDRTYPE_SINGLE, not as no border.
 */
public static final int BRDRTYPE_NONE = 8;
public static final int BRDRTYPE_THICK = 9;
/**
 * Highest defined border type. A type added after BRDRTYPE_THICK must also move BRDRTYPE_LAST. Any
 * loop from BRDRTYPE_SINGLE to BRDRTYPE_LAST also visits BRDRTYPE_NONE.
 */
public static final int BRDRTYPE_LAST = BRDRTYPE_THICK;

/******************************************************************************/
/*                  EDITOR FLAGS                                              */
/******************************************************************************/
public static final int TFLAG_RESIZE_BITMAP = 0x01;
/**
 * Bits of the first editor flag word. TFLAG2_, TFLAG3_ and TFLAG4_ reuse the same bit positions in
 * their own words, so a flag must be tested against the word its prefix names. For example,
 * TFLAG_RESIZE_BITMAP and TFLAG2_COMP_WPF are both 0x01.
 */
public static final int TFLAG_METRIC = 0x02;
public static final int TFLAG_RETURN_MSG_ID = 0x04;
public static final int TFLAG_APPLY_PRT_ORIENT = 0x08;
public static final int TFLAG_APPLY_PRT_PROPS = 0x08;
public static final int TFLAG_IGNORE_PICT_LINK  = 0x10;
public static final int TFLAG_DISABLE_ACCEL = 0x20;
public static final int TFLAG_USE_NEXT_ID  = 0x40;
public static final int TFLAG_SHOW_CARET  = 0x80;
public static final int TFLAG_UNPROTECTED_DEL = 0x100;
/**
 * From here the bits rise without gaps, one per constant, up to TFLAG_NO_AUTO_FULL_CELL_SEL at
 * 0x40000000 (bit 30), the highest bit below the int sign bit.
 */
public static final int TFLAG_NO_HOUR_GLASS = 0x200;

/** No child top */
public static final int TFLAG_NO_CHILD_TOP = 0x400;

/** No wrap */
public static final int TFLAG_NO_WRAP = 0x800;

/** Activate MDI child */
public static final int TFLAG_ACTIVATE_MDI_CHILD  = 0x1000;

/** Word 97 compatibility */
public static final int TFLAG_COMP_WORD97 = 0x2000;

/**
 * Selection functions ignore selection of hidden text
 */
public static final int TFLAG_EXCLUDE_HIDDEN_SEL  = 0x4000;

/** Show the vertical scroll bar automatically */
public static final int TFLAG_AUTO_VSCROLL_BAR = 0x8000;

/** Do not use a palette */
public static final int TFLAG_NO_PALETTE = 0x10000;

/** Keep picture aspect ratio */
public static final int TFLAG_KEEP_PICT_ASPECT = 0x20000;

/** Keep frame aspect ratio */
public static final int TFLAG_KEEP_FRAME_ASPECT  = 0x40000;

/** Picture in frame */
public static final int TFLAG_PICT_IN_FRAME = 0x80000;

/** Do not use a printer */
public static final int TFLAG_NO_PRINTER = 0x100000;

/** Prevent text dragging */
public static final int TFLAG_NO_DRAG_TEXT = 0x200000;

/** Disable OLE editing */
public static final int TFLAG_NO_EDIT_OLE = 0x400000;

/** Swap comma and decimal characters */
public static final int TFLAG_SWAP_DECIMAL = 0x800000;

/** Prevent picture editing */
public static final int TFLAG_NO_EDIT_PICT = 0x1000000;
/**
 * These three fill the bits 0x02000000, 0x04000000 and 0x08000000 between TFLAG_NO_EDIT_PICT and
 * TFLAG_NO_OLE.
 */
public static final int TFLAG_SHOW_BREAKS = 0x2000000;
public static final int TFLAG_SELECT_FULL_HLINK = 0x4000000;
public static final int TFLAG_BUF_DISP = 0x8000000;

/** Do not read OLE objects */
public static final int TFLAG_NO_OLE = 0x10000000;

/** Paste table as rows */
public static final int TFLAG_ROW_PASTE  = 0x20000000;

/** No automatic full cell selection */
public static final int TFLAG_NO_AUTO_FULL_CELL_SEL = 0x40000000;

/**
 * Second flag word, numbered again from bit 0. These values overlap the TFLAG_ bits, so they have
 * to live in a separate int.
 */
public static final int TFLAG2_COMP_WPF = 0x00000001;
public static final int TFLAG2_RETAIN_BKND = 0x00000002;
public static final int TFLAG2_USE_PAL_FOR_TEXT = 0x00000004;
public static final int TFLAG2_CAN_MERGE_PROT_TEXT = 0x00000008;
public static final int TFLAG2_BKPICT_OVER_PAGE_BORDER = 0x00000010;
public static final int TFLAG2_XPARENT_WRITE = 0x00000020;
public static final int TFLAG2_NO_CARET = 0x00000040;
public static final int TFLAG2_SHOW_SECT_PAGE_NO = 0x00000080;
public static final int TFLAG2_NO_CURSOR_CHANGE = 0x00000100;
public static final int TFLAG2_VERT_THUMB_TRACK = 0x00000200;
public static final int TFLAG2_NO_AUTO_REPAGE = 0x00000400;
public static final int TFLAG2_NO_BKP_FILE = 0x00000800;
public static final int TFLAG2_SELECT_FRAME_PICT = 0x00001000;
public static final int TFLAG2_HIDE_PAGE_BREAK = 0x00002000;
public static final int TFLAG2_PROTECT_FORMAT = 0x00004000;
public static final int TFLAG2_NO_HIDDEN_RTF_TEXT = 0x00008000;
public static final int TFLAG2_NO_SHADE_FIELD_TEXT = 0x00010000;
public static final int TFLAG2_IGNORE_TIMER = 0x00020000;
public static final int TFLAG2_NO_AUTO_HDR_FTR = 0x00040000;
public static final int TFLAG2_WRITE_FIRST_RTF_COLOR = 0x00080000;
public static final int TFLAG2_FULL_REPAINT = 0x00100000;
public static final int TFLAG2_KEEP_PRINTER_OPEN = 0x00200000;
/**
 * ALT_PARA_SYM and ALT_LINE_SYM are separate bits, so either one or both can be set.
 */
public static final int TFLAG2_ALT_PARA_SYM = 0x00400000;
public static final int TFLAG2_ALT_LINE_SYM = 0x00800000;
public static final int TFLAG2_NO_LINE_FITTING = 0x01000000;
public static final int TFLAG2_NO_PRT_CANCEL_DLG = 0x02000000;
/**
 * Frames and tables are indented by separate bits (0x04000000 and 0x08000000), so each can be set
 * without the other.
 */
public static final int TFLAG2_INDENT_FRAMES = 0x04000000;
public static final int TFLAG2_INDENT_TABLES = 0x08000000;
public static final int TFLAG2_NO_ADJUST_CURSOR = 0x10000000;
public static final int TFLAG2_CURSOR_BEF_HIDDEN = 0x20000000;
/**
 * 0x40000000 is bit 30, the last bit that keeps the int positive. With it, bits 0 through 30 of
 * this word are all taken by the TFLAG2_ constants.
 */
public static final int TFLAG2_NO_CURSOR_ON_PROTECT = 0x40000000;

/******************************************************************************/
/*                      TFLAG3, TFLAG4                                        */
/******************************************************************************/

/** Wrap spaces */
public static final int TFLAG3_WRAP_SPACES = 0x00000001;

/** Table columns cannot be edited */
public static final int TFLAG3_NO_EDIT_TABLE_COL = 0x00000002;
/**
 * TFLAG3_ continues one bit per constant; like TFLAG2_, it runs from 0x00000001 to 0x40000000
 * without gaps.
 */
public static final int TFLAG3_TABLE_STATUS_LINE = 0x00000004;
public static final int TFLAG3_PLAIN_TABLE_BORDER = 0x00000008;
public static final int TFLAG3_GRAY_READ_ONLY = 0x00000010;
public static final int TFLAG3_CURSOR_IN_CELL = 0x00000020;
public static final int TFLAG3_EXACT_CELL_WIDTH = 0x00000040;
public static final int TFLAG3_NO_SCROLL = 0x00000080;
public static final int TFLAG3_NO_FULL_CELL_COPY = 0x00000100;

/** HTML: continued table */
public static final int TFLAG3_HTML_CONT_TABLE = 0x00000200;

/** Select the first field */
public static final int TFLAG3_SELECT_FIRST_FIELD = 0x00000400;

/** Multiple RTF groups */
public static final int TFLAG3_MULTIPLE_RTF_GROUPS = 0x00000800;

/** Old Word format */
public static final int TFLAG3_OLD_WORD_FORMAT = 0x00001000;

/** Embedded tables */
public static final int TFLAG3_EMBEDDED_TABLES = 0x00002000;

/** Data field input */
public static final int TFLAG3_DATA_FIELD_INPUT = 0x00004000;

/** Get header and footer in buffer */
public static final int TFLAG3_GET_BUF_HDR_FTR = 0x00008000;

/** HTML read */
public static final int TFLAG3_HTML_READ = 0x00010000;

/** No RTF background color */
public static final int TFLAG3_NO_RTF_BKND_COLOR = 0x00020000;

/** Do not save undo */
public static final int TFLAG3_NO_SAVE_UNDO = 0x00040000;

/** Large paragraph border */
public static final int TFLAG3_LARGE_PARA_BORDER = 0x00080000;

/** Add paragraph styles to toolbar */
public static final int TFLAG3_STYLES_ON_TOOLBAR = 0x00100000;

/** Show frames */
public static final int TFLAG3_SHOW_FRAMES = 0x00200000;

/** Scroll by lines */
public static final int TFLAG3_LINE_SCROLL = 0x00400000;

/** Print background picture */
public static final int TFLAG3_PRINT_BKND_PICT = 0x00800000;

/** Paste RTF code */
public static final int TFLAG3_PASTE_RTF_CODE = 0x01000000;

/** Clip cell overflow */
public static final int TFLAG3_CLIP_CELL_OVERFLOW = 0x02000000;

/** Exact screen font */
public static final int TFLAG3_EXACT_SCREEN_FONT = 0x04000000;

/** Zero cell height */
public static final int TFLAG3_ZERO_CELL_HEIGHT = 0x08000000;

/** Read PNG pictures */
public static final int TFLAG3_READ_PNG = 0x10000000;

/** No text color adjustment */
public static final int TFLAG3_NO_TEXT_COLOR_ADJ = 0x20000000;

/** No mouse selection */
public static final int TFLAG3_NO_MOUSE_SEL = 0x40000000;

/** Count paragraph character as CR/LF */
public static final int TFLAG4_COUNT_PCHAR_AS_CRLF = 0x00000001;

/** Skip protected text */
public static final int TFLAG4_SKIP_PROT_TEXT  = 0x00000002;

/** Do not show paragraph mark for hidden text areas */
public static final int TFLAG4_HIDE_HIDDEN_PARA_MARK = 0x00000004;
  // flags4
  public static final int TFLAG4_READONLY_CONTROLS      = 0x00000008;
  /**
   * Each TFLAGn group starts again from the low bits, so values repeat across groups. For example,
   * 0x00000010 is TFLAG4_NO_REPAGINATE, TFLAG5_NO_KB_SEL and TFLAG6_DONT_WRITE_PICT_PATH. A
   * constant only means something when tested against the flag word of its own group; testing it
   * against another group's word reads an unrelated option without any error.
   */
  public static final int TFLAG4_NO_REPAGINATE          = 0x00000010;
  public static final int TFLAG4_SMOOTH_SCROLL          = 0x00000020;
  public static final int TFLAG4_NO_BUFFERED_SCROLL     = 0x00000040;
  public static final int TFLAG4_TEXT_HIDDEN            = 0x00000080;
  public static final int TFLAG4_AUTO_SPELL             = 0x00000100;
  public static final int TFLAG4_BINARY_RTF_PICT        = 0x00000200;
  public static final int TFLAG4_UNDO_WINDOW_OVERFLOW   = 0x00000400;
  public static final int TFLAG4_IME_UNICODE             = 0x00000800;
  public static final int TFLAG4_MOD_END_MARK_FONT      = 0x00001000;
  public static final int TFLAG4_ONE_ROW_TOOLBAR        = 0x00002000;
  public static final int TFLAG4_NO_OLE_DROP            = 0x00004000;
  public static final int TFLAG4_REPORT_EASE_MODE       = 0x00008000;
  public static final int TFLAG4_ALWAYS_INVOKE_OLE      = 0x00010000;
  public static final int TFLAG4_DISABLE_DATE_UPDATE    = 0x00020000;
  public static final int TFLAG4_SAVE_BMP_AS_PNG        = 0x00040000;
  public static final int TFLAG4_SAVE_SHAPE_WITH_DRAW_OBJECT = 0x00080000;
  public static final int TFLAG4_HTML_INPUT             = 0x00100000;
  public static final int TFLAG4_NO_DRAG_PROT_TEXT      = 0x00200000;
  public static final int TFLAG4_FULL_DRAG_PROT_TEXT    = 0x00400000;
  public static final int TFLAG4_NO_MERGE_TABLE         = 0x00800000;
  public static final int TFLAG4_NO_TOC_UPDATE          = 0x01000000;
  public static final int TFLAG4_NO_RESET_DC            = 0x02000000;
  public static final int TFLAG4_NO_SHARE_BORDER        = 0x04000000;
  public static final int TFLAG4_ADJ_LEFT_TABLE_COL     = 0x08000000;
  public static final int TFLAG4_DONT_FIX_NEG_INDENT    = 0x10000000;
  public static final int TFLAG4_PRINT_EMF_AS_BMP       = 0x20000000;

  // flags5
  public static final int TFLAG5_NO_EXT_DROP            = 0x00000001;
  /**
   * flags5 values overlap those of the other groups. For example, 0x00000001 here equals
   * TFLAG6_USE_PEN_FOR_BORDER and TFLAG7_NO_RTL_FONT, so the test must use the flags5 word.
   */
  public static final int TFLAG5_SET_FORM_TITLE         = 0x00000002;
  public static final int TFLAG5_NO_KB_SEL              = 0x00000010;
  public static final int TFLAG5_WRITE_DOB              = 0x00000020;
  public static final int TFLAG5_NO_NORMALIZE_FNOTE     = 0x00000100;
  public static final int TFLAG5_NO_NORMALIZE_FIELD     = 0x00000400;
  public static final int TFLAG5_BEF_AND_AFT_HIDDEN     = 0x00000800;
  public static final int TFLAG5_GROUP_UNDO             = 0x00001000;
  public static final int TFLAG5_NO_CLEAR_SPL_HIST      = 0x00002000;
  public static final int TFLAG5_FULL_REPAGINATE        = 0x00004000;
  public static final int TFLAG5_NO_SHOW_SPACE_SYM      = 0x00008000;
  public static final int TFLAG5_OLD_HLINK              = 0x00010000;
  public static final int TFLAG5_NO_DRAG_ROW_LINE       = 0x00020000;
  public static final int TFLAG5_SHOW_PAGE_BREAK        = 0x00040000;
  public static final int TFLAG5_VARIABLE_PAGE_SIZE     = 0x00080000;
  public static final int TFLAG5_NO_DRAG_CELL_LINE      = 0x00100000;
  public static final int TFLAG5_PRINT_PREVIEW_DLG      = 0x00200000;
  public static final int TFLAG5_RULER_INDENT_FIXED     = 0x00400000;
  public static final int TFLAG5_TOP_ROW_TOOLBAR        = 0x00800000;
  public static final int TFLAG5_XP_TOOLBAR             = 0x01000000;
  public static final int TFLAG5_NO_ADJ_FOR_TABLE       = 0x02000000;
  public static final int TFLAG5_OLD_RULER              = 0x04000000;
  public static final int TFLAG5_NO_SHARE               = 0x08000000;
  public static final int TFLAG5_FRAME_TEXT_ONLY        = 0x10000000;
  public static final int TFLAG5_PROTECT_DATA_FIELD     = 0x20000000;
  /**
   * No constant in these groups uses bit 31 (0x80000000), so every value here is a positive int. A
   * flag placed on bit 31 would be negative, and any signed comparison or >> shift on the word
   * would then behave differently.
   */
  public static final int TFLAG5_NO_SPELLTIME           = 0x40000000;

  // flags6
  public static final int TFLAG6_USE_PEN_FOR_BORDER      = 0x00000001;
  public static final int TFLAG6_WRITE_DEFAULT_COLOR     = 0x00000004;
  public static final int TFLAG6_EXPAND_TEXT_BOX         = 0x00000008;
  public static final int TFLAG6_DONT_WRITE_PICT_PATH    = 0x00000010;
  public static final int TFLAG6_DONT_PROCESS_BULLET_KEYS= 0x00000020;
  public static final int TFLAG6_WORDPAD_COMPATIBLE_PICT = 0x00000040;
  public static final int TFLAG6_DONT_USE_SPELLTIME      = 0x00000080;
  public static final int TFLAG6_SHOW_PICT_IN_PIXEL_SIZE = 0x00000100;
  public static final int TFLAG6_IN_TEST_MODE            = 0x00000200;
  public static final int TFLAG6_ALLOW_CELL_OVERFLOW     = 0x00000800;
  public static final int TFLAG6_INSERT_DROP_PICT_AS_LINK = 0x00001000;  // linked pict not embedded
  public static final int TFLAG6_WRAP_AT_WINDOW_WIDTH    = 0x00002000;
  public static final int TFLAG6_SAVE_TEXT_BK_COLOR      = 0x00004000;
  public static final int TFLAG6_LIST_TO_TEXT_IN_HTML    = 0x00008000;
  public static final int TFLAG6_NO_NATIVE_LIBS          = 0x00010000;
  public static final int TFLAG6_NO_LINK_MSG             = 0x00020000;
  public static final int TFLAG6_NO_TRACK_MSG            = 0x00040000;
  public static final int TFLAG6_OLE_DROP_SOURCE         = 0x00080000;
  public static final int TFLAG6_CENTER_DLGS_ON_SCR      = 0x00100000;
  public static final int TFLAG6_TRACK_API               = 0x00200000;
  public static final int TFLAG6_WRITE_PNTEXT            = 0x00400000;
  public static final int TFLAG6_MBCS_HTML_OUTPUT        = 0x02000000;
  public static final int TFLAG6_SWAP_CR_LINE_BREAK      = 0x04000000;
  public static final int TFLAG6_DEL_CELL_TEXT           = 0x20000000;
  public static final int TFLAG6_RIGHT_JUST_RTL          = 0x40000000;


  // flags7
  public static final int TFLAG7_NO_RTL_FONT             = 0x00000001;
  public static final int TFLAG7_NO_SPELLER_POPUP        = 0x00000002;
  public static final int TFLAG7_AUTO_NEW_ROW            = 0x00000010;
  public static final int TFLAG7_HIDE_TC_FIELD           = 0x00000020;
  public static final int TFLAG7_SKIP_WORD_WRAP          = 0x00000040;
  public static final int TFLAG7_DRAW_OLD_VSCROLL        = 0x00000080;
  public static final int TFLAG7_FORCE_RTL_TABLE         = 0x00000100;
  public static final int TFLAG7_OLD_PICT_IN_FRAME       = 0x00000200;
  public static final int TFLAG7_NO_TRACK_CHANGE_LINE    = 0x00000400;
  public static final int TFLAG7_SHRINK_PICT_TO_PAGE     = 0x00000800;
  public static final int TFLAG7_DONT_LOAD_CONTROLS      = 0x00001000;
  public static final int TFLAG7_AUTO_PARA_RTL           = 0x00002000;
  public static final int TFLAG7_SHOW_SPACES_AT_PARA_END = 0x00004000;
  public static final int TFLAG7_DISABLE_RULER           = 0x00008000;
  public static final int TFLAG7_AUTO_SET_RTL            = 0x00010000;
  public static final int TFLAG7_ALWAYS_FIRE_MODIFY      = 0x00020000;
  public static final int TFLAG7_WRITE_LISTTEXT          = 0x00040000;
  public static final int TFLAG7_EXT_DROP_COPY           = 0x00080000;
  public static final int TFLAG7_INT_DROP_MOVE           = 0x00100000;
  public static final int TFLAG7_SET_BOX_CLIPPING        = 0x00200000;
  public static final int TFLAG7_NO_IME_CHAR             = 0x00400000;
  public static final int TFLAG7_NO_SPELLCHECK_FIELDS    = 0x00800000;
  public static final int TFLAG7_ISOLATE_UNICODE         = 0x01000000;
  public static final int TFLAG7_RECORD_CUR_PARA_PROPS   = 0x02000000;
  public static final int TFLAG7_RECORD_CUR_CHAR_PROPS   = 0x04000000;
  public static final int TFLAG7_NO_INTERNET             = 0x10000000;
  public static final int TFLAG7_NO_TABLE_AUTO_WIDTH     = 0x20000000;
  public static final int TFLAG7_LOAD_EMPTY_TEXT_FIELD   = 0x40000000;

  // flags8
  public static final int TFLAG8_AUTO_REFORMAT_TABLES     = 0x00000001;
  public static final int TFLAG8_HIDE_EMPTY_CELLS_ON_PRINT= 0x00000002;
  public static final int TFLAG8_DONT_SELECT_LAST_CHAR    = 0x00000004;
  public static final int TFLAG8_OVERRIDE_LOOK_AND_FEEL   = 0x00000008;
  public static final int TFLAG8_SKIP_FINAL_SAVE          = 0x00000010;
  /**
   * TFLAG8_FIX_NEG_INDENT and TFLAG4_DONT_FIX_NEG_INDENT live in different groups. Nothing in
   * their values prevents both from being set at the same time.
   */
  public static final int TFLAG8_FIX_NEG_INDENT           = 0x00000020;
  public static final int TFLAG8_IGNORE_LASTROW           = 0x00000040;
  public static final int TFLAG8_HIDE_PAGE_BLANK_AREA     = 0x00000080;
  public static final int TFLAG8_HTML_TEXT                = 0x00000100;
  public static final int TFLAG8_NO_BOX_CLIPPING          = 0x00000200;
  public static final int TFLAG8_WRAP_ON_HYPHEN           = 0x00000400;
  public static final int TFLAG8_MERGE_TABLES_ON_PASTE    = 0x00000800;
  public static final int TFLAG8_INSERT_ROWS_ON_PASTE     = 0x00001000;
  public static final int TFLAG8_COMP_V14                 = 0x00002000;
  public static final int TFLAG8_NO_TWIPS                 = 0x00004000;
  public static final int TFLAG8_HTML_RTF_CONV            = 0x00008000;
  public static final int TFLAG8_WRITE_HTML_BULLET_CHAR   = 0x00020000;
  public static final int TFLAG8_WRITE_DOC_RTF            = 0x00040000;
  public static final int TFLAG8_DISABLE_ALT_RTF_FONT     = 0x00080000;
  public static final int TFLAG8_ALLOW_NARROW_PAGE        = 0x00200000;
  public static final int TFLAG8_IN_HIN                   = 0x00400000;
  public static final int TFLAG8_WRITE_MERGE_TAG           = 0x00800000;
  public static final int TFLAG8_DONT_HIDE_HIDDEN_CHAR    = 0x01000000;
  public static final int TFLAG8_DONT_SPELL_CHECK_HDR_FTR = 0x02000000;
  public static final int TFLAG8_GET_TRACKING_CODES       = 0x04000000;
  public static final int TFLAG8_OUTPUT_UNICODE_HTML      = 0x08000000;
  public static final int TFLAG8_HIDE_PPV_EDIT_BUTTON     = 0x10000000;
  public static final int TFLAG8_ALLOW_TEXT_BEF_PROT_FIELD= 0x20000000;
  public static final int TFLAG8_DONT_USE_KB_LANG         = 0x40000000;

  // flags9
  public static final int TFLAG9_SKIP_STRIKE_TEXT           = 0x00000001;
  public static final int TFLAG9_SAVE_FILE_FOLDER           = 0x00000002;
  public static final int TFLAG9_NO_NESTED_TABLE_WIDTH_ADJ  = 0x00000004;
  public static final int TFLAG9_WRAP_LONG_HTML_WORD        = 0x00000008;
  public static final int TFLAG9_TREAT_DATA_FIELD_AS_ATOM   = 0x00000010;
  public static final int TFLAG9_NO_COMMENTS                = 0x00000020;
  public static final int TFLAG9_SHRINK_LIST_TABLE          = 0x00000080;
  public static final int TFLAG9_NO_SHADE_DYNAMIC_FIELDS    = 0x00000200;
  public static final int TFLAG9_SAME_CURSOR_POS_AFTER_ZOOM = 0x00000400;
  public static final int TFLAG9_ALWAYS_FIRE_STATUS_EVENT   = 0x00000800;
  public static final int TFLAG9_ALWAYS_EMBED_TABLES        = 0x00001000;
  public static final int TFLAG9_NEW_RTF_LISTS              = 0x00002000;
  public static final int TFLAG9_TOC_TO_TEXT                = 0x00004000;
  public static final int TFLAG9_CONVERT_COMBO_BOX          = 0x00008000;
  public static final int TFLAG9_DONT_PASTE_TAGS            = 0x00010000;
  public static final int TFLAG9_ENABLE_POPUP_MENU          = 0x00020000;
  public static final int TFLAG9_USE_ORIG_JPG_FOR_PDF       = 0x00040000;
  public static final int TFLAG9_RETAIN_PROTECT_STYLE       = 0x00080000;
  public static final int TFLAG9_DONT_COLOR_PARA_SPACING    = 0x00100000;
  public static final int TFLAG9_WORD2007_PAGE_BREAK        = 0x00200000;
  public static final int TFLAG9_FORCE_STYLE                = 0x00400000;
  public static final int TFLAG9_SHOW_FIELD                 = 0x00800000;
  public static final int TFLAG9_RTL_UNICODE_FILE           = 0x01000000;
  public static final int TFLAG9_DONT_COUNT_LAST_BLANK_PAGE = 0x04000000;
  public static final int TFLAG9_DONT_PROTECT_PARA_BEF_TABLE= 0x08000000;
  public static final int TFLAG9_HIDE_PRINT_BUTTON          = 0x20000000;
  public static final int TFLAG9_INVOKE_HYPERLINK           = 0x40000000;

  // flags10
  public static final int TFLAG10_DONT_MARK_WITH_SEL_COL   = 0x00000001;
  public static final int TFLAG10_DONT_USE_BKSP_FONT       = 0x00000002;
  public static final int TFLAG10_DONT_PAD_TABLE_HEIGHT    = 0x00000004;
  public static final int TFLAG10_MERGE_NESTED_RTF_PROPS   = 0x00000008;
  public static final int TFLAG10_EXTEND_AUTO_VSCROLL      = 0x00000010;
  public static final int TFLAG10_NO_HLINK_BOOKMARK        = 0x00000020;
  public static final int TFLAG10_NO_LAST_PARA_MARKER      = 0x00000040;
  public static final int TFLAG10_DONT_COMBINE_UNDOS       = 0x00000080;
  public static final int TFLAG10_AUTO_HSCROLL_BAR         = 0x00000100;
  public static final int TFLAG10_DOTTED_GRID_LINES        = 0x00000200;
  public static final int TFLAG10_NO_CRLF                  = 0x00000400;
  public static final int TFLAG10_WRITE_FIX_WIDTH_TABLE    = 0x00000800;
  public static final int TFLAG10_USE_LAST_PARA_PROPS      = 0x00001000;
  public static final int TFLAG10_WRITE_RANDOM_LIST_TMPL_ID= 0x00004000;
  public static final int TFLAG10_LOCK_DATA_FIELD          = 0x00010000;
  public static final int TFLAG10_SHRINK_RTF_IMAGES        = 0x00040000;
  public static final int TFLAG10_PREFER_PLACEHOLDER_PICT  = 0x00080000;
  public static final int TFLAG10_BOOKMARK_TO_PDF          = 0x00200000;
  public static final int TFLAG10_INSERT_AT_FIELD_DATA_BEGIN= 0x00400000;
  public static final int TFLAG10_APPEND_TO_FIELD_DATA     = 0x01000000;
  public static final int TFLAG10_NO_EQ_SUPPORT            = 0x02000000;
  public static final int TFLAG10_HIDDEN_IN_GROUP          = 0x04000000;
  public static final int TFLAG10_SHOW_HIDDEN_PARA         = 0x08000000;
  public static final int TFLAG10_UPRIGHT_CHARS            = 0x10000000;

  // flags11
  public static final int TFLAG11_NO_AUTO_PARA_STYLE_ON_TEXT = 0x00000001;
  public static final int TFLAG11_DONT_SHRINK_FONT_TABLE     = 0x00000002;
  public static final int TFLAG11_NO_SHPPICT                 = 0x00000004;
  public static final int TFLAG11_NO_EXACT_LINE_SPACING      = 0x00000008;
  public static final int TFLAG11_NO_CHAR_BKND               = 0x00000010;
  public static final int TFLAG11_NO_PASTE_PAPER_PROPS       = 0x00000040;
  public static final int TFLAG11_NO_ALTERNATING_BULLETS     = 0x00000080;
  public static final int TFLAG11_ALWAYS_ENABLE_NEW_CMD      = 0x00000100;
  public static final int TFLAG11_DONT_KEEP_TOGETHER_LONG_TABLES   = 0x00000200;
  public static final int TFLAG11_DONT_BALANCE_FAR_EAST_TEXT = 0x00000400;
  public static final int TFLAG11_WRITE_RTF_UNICODE_VAL      = 0x00000800;
  public static final int TFLAG11_NO_PREF_WIDTH_CALC         = 0x00001000;
  public static final int TFLAG11_PASTE_RTF_SHPTXT_IN_TABLE  = 0x00010000;
  public static final int TFLAG11_FRAME_BEF_TABLE            = 0x00020000;
  public static final int TFLAG11_NO_DEFAULT_SHPTXT          = 0x00100000;
  public static final int TFLAG11_SHRINK_SUBTABLE_TO_FIT     = 0x00400000;
  public static final int TFLAG11_NO_RIGHT_INDENT_TABLES     = 0x00800000;
  public static final int TFLAG11_NO_REPAGE_IN_SHRINK_IMAGES = 0x02000000;
  public static final int TFLAG11_VISIBLE_COL_ON_STAT_LINE   = 0x04000000;

  // cell flags
  public static final int CFLAG_SEL1           = 0x00000001;
  /**
   * CFLAG_SEL1 and CFLAG_SEL2 are distinct bits, so a cell can carry either, both or neither.
   */
  public static final int CFLAG_SEL2           = 0x00000002;
  public static final int CFLAG_MERGED         = 0x00000004;
  public static final int CFLAG_AUTO_WIDTH     = 0x00000008;
  public static final int CFLAG_ROW_SPANNED    = 0x00000010;
  public static final int CFLAG_HTML           = 0x00000020;
  public static final int CFLAG_COL_SPANNED    = 0x00000040;
  public static final int CFLAG_HTML_HDR       = 0x00000080;
  public static final int CFLAG_FIX_WIDTH      = 0x00000100;
  /**
   * CFLAG_FIX_WIDTH and CFLAG_FIX_WIDTH_PCT are independent bits, as are CFLAG_AUTO_WIDTH and
   * CFLAG_AUTO_WIDTH_RTF. Nothing in the values keeps more than one width bit from being set at
   * once.
   */
  public static final int CFLAG_FIX_WIDTH_PCT  = 0x00000200;
  public static final int CFLAG_PREEXIST       = 0x00000400;
  public static final int CFLAG_RTF_SEL        = 0x00000800;
  /**
   * CFLAG_VALIGN_CTR, CFLAG_VALIGN_BOT and CFLAG_VALIGN_BASE are separate bits rather than one
   * field, so setting one leaves the others as they were. To switch alignment, clear all three
   * before setting the new one.
   */
  public static final int CFLAG_VALIGN_CTR     = 0x00001000;  
  public static final int CFLAG_VALIGN_BOT     = 0x00002000;
  public static final int CFLAG_FORCE_BKND_CLR = 0x00004000;
  public static final int CFLAG_MARGIN_OVERRIDE= 0x00008000;
  public static final int CFLAG_VALIGN_BASE    = 0x00010000;
  public static final int CFLAG_3D              = 0x00020000;
  public static final int CFLAG_AUTO_WIDTH_RTF  = 0x00040000;
  public static final int CFLAG_HAS_NESTED_TABLES = 0x00080000;
  /**
   * CFLAG_ROW_SPANNED_LAST is its own bit, separate from CFLAG_ROW_SPANNED. Setting or clearing
   * one leaves the other unchanged.
   */
  public static final int CFLAG_ROW_SPANNED_LAST = 0x00100000;
  public static final int CFLAG_ADDED_CELL      = 0x00200000;
  public static final int CFLAG_HIDDEN          = 0x00400000;
  public static final int CFLAG_HAS_FRAMES      = 0x00800000;
  public static final int CFLAG_NO_WRAP         = 0x01000000;
  public static final int CFLAG_WRAP_ON_CHAR    = 0x02000000;
  
  /**
   * Each single line constant is one bit, so several can be held in one int and tested with &. A
   * new single flag must take a bit no other LFLAG uses, or tests against the combined masks below
   * will start matching it.
   */
  public static final int LFLAG_PARA             = 0x00000001;
  public static final int LFLAG_BREAK            = 0x00000002;
  public static final int LFLAG_PARA_FIRST       = 0x00000004;
  public static final int LFLAG_CONTROL          = 0x00000008;
  public static final int LFLAG_FNOTE            = 0x00000010; 	// line is a footnote line
  public static final int LFLAG_SOFT_COL         = 0x00000020;
  public static final int LFLAG_NBSPACE          = 0x00000040;	// non-breaking space
  public static final int LFLAG_LINE             = 0x00000080;
  public static final int LFLAG_HTML_RULE        = 0x00000100;
  public static final int LFLAG_BOX_TOP          = 0x00000200;
  public static final int LFLAG_BOX_BOT          = 0x00000400;
  public static final int LFLAG_SECT             = 0x00000800;	// section char
  public static final int LFLAG_RHDR             = 0x00001000;	// right column header section 
  public static final int LFLAG_NBDASH           = 0x00002000;	// nb dash char
  public static final int LFLAG_PICT             = 0x00004000;	// picture anchor char
  public static final int LFLAG_RFTR             = 0x00008000;	// right column footer
  public static final int LFLAG_FNOTETEXT        = 0x00010000; 	// footnote text CR on line
  public static final int LFLAG_FHDR             = 0x00020000; 	// first hdr
  public static final int LFLAG_FFTR             = 0x00040000;	// first ftr
  public static final int LFLAG_HDR              = 0x00080000;	// header
  public static final int LFLAG_FTR              = 0x00100000;	// footer
  
  public static final int LFLAG_HYPH             = 0x00200000;
  public static final int LFLAG_LHDR             = 0x00400000; /* left column header */
  public static final int LFLAG_LFTR             = 0x00800000; /* left column footer */
  public static final int LFLAG_TOC				 = 0x01000000;
  public static final int LFLAG_LIST			 = 0x02000000;	// list number char
  public static final int LFLAG_HPARA            = 0x04000000;
  public static final int LFLAG_LISTNUM          = 0x08000000; /* line contains a list number */
  public static final int LFLAG_SELECTED         = 0x10000000; /* used for processing selection */
  public static final int LFLAG_ASSUMED_TAB      = 0x20000000;
  public static final int LFLAG_AUTONUMLGL       = 0x40000000;
  /**
   * The masks from here down are ORs of the single header and footer bits above. A test such as
   * (flags & LFLAG_HDRS_FTRS) != 0 asks whether a line belongs to any header or footer kind. This
   * one is LFLAG_HDR 0x00080000 | LFLAG_FTR 0x00100000 = 0x00180000. If any single bit is moved,
   * every mask that contains it has to be recomputed by hand.
   */
  public static final int LFLAG_HDR_FTR          = 0x00180000; /* bits for HDR|FTR */
  /**
   * LFLAG_LHDR 0x00400000 | LFLAG_LFTR 0x00800000 = 0x00C00000.
   */
  public static final int LFLAG_LHDR_LFTR        = 0x00C00000;
  /**
   * LFLAG_RHDR 0x00001000 | LFLAG_RFTR 0x00008000 = 0x00009000. The two bits are not adjacent, so
   * this mask is not one contiguous run and cannot be replaced by a shift or a range check.
   */
  public static final int LFLAG_RHDR_RFTR        = 0x00009000;
  /**
   * LFLAG_FHDR 0x00020000 | LFLAG_FFTR 0x00040000 = 0x00060000.
   */
  public static final int LFLAG_FHDR_FFTR        = 0x00060000;
  /**
   * Union of the four pair masks: 0x00180000 | 0x00C00000 | 0x00060000 | 0x00009000 = 0x00DE9000.
   * That is all eight header and footer bits and nothing else.
   */
  public static final int LFLAG_HDRS_FTRS        = 0x00DE9000;
  /**
   * Headers only: HDR 0x00080000 | LHDR 0x00400000 | FHDR 0x00020000 | RHDR 0x00001000 =
   * 0x004A1000. Together with LFLAG_FTRS it splits LFLAG_HDRS_FTRS exactly, with no shared bit.
   */
  public static final int LFLAG_HDRS             = 0x004A1000;
  /**
   * Footers only: FTR 0x00100000 | LFTR 0x00800000 | FFTR 0x00040000 | RFTR 0x00008000 =
   * 0x00948000. Check: 0x004A1000 | 0x00948000 = 0x00DE9000, the combined mask above.
   */
  public static final int LFLAG_FTRS             = 0x00948000;

public static final int LFLAG2_SPELL_CHECKED  = 0x00000001;
/**
 * LFLAG2 is a second line word. Its bits reuse the LFLAG values (LFLAG2_ENOTETEXT and LFLAG_BREAK
 * are both 0x00000002), so each bit must be tested against its own word.
 */
public static final int LFLAG2_ENOTETEXT      = 0x00000002;  // endnote text CR on line
public static final int LFLAG2_TC             = 0x00000004;
public static final int LFLAG2_HIDDEN_CHAR    = 0x00000008;
public static final int LFLAG2_BOX_BETWEEN    = 0x00000010;
public static final int LFLAG2_RTL            = 0x00000020;
public static final int LFLAG2_DEL_REV        = 0x00000040;
public static final int LFLAG2_INS_REV        = 0x00000080;
public static final int LFLAG2_PARA_RTL       = 0x00000100;
public static final int LFLAG2_TEMP_HYPH      = 0x00000200;
public static final int LFLAG2_PICT_TEXT      = 0x00000400;
public static final int LFLAG2_LEFT_LINE      = 0x00000800;
public static final int LFLAG2_FRAME_TOP      = 0x00001000;  // first frame line
public static final int LFLAG2_SHADE_BEGIN    = 0x00002000;
public static final int LFLAG2_SHADE_END      = 0x00004000;
public static final int LFLAG2_SPACE_TAKING_FRAME = 0x00008000;
public static final int LFLAG2_SEQ	          = 0x00010000;
public static final int LFLAG2_HAS_LINKED_STYLE = 0x00040000;
public static final int LFLAG2_HAS_ASIAN      = 0x00080000;


//  info flag values - bits can be or'd together
public static final int INFO_TAB              = 0x0001;   ///-- tab char on line
/**
 * Info values overlap those of the line groups. For example, INFO_TAB, LFLAG_PARA and
 * LFLAG2_SPELL_CHECKED are all 0x0001, so an info value must only be tested against INFO_
 * constants.
 */
public static final int INFO_SECT             = 0x0002;   ///-- section character
public static final int INFO_PAGE             = 0x0004;   ///-- page break character
public static final int INFO_COL              = 0x0008;   ///-- column break character
public static final int INFO_CELL             = 0x0010;   ///-- cell was added
public static final int INFO_ROW              = 0x0020;   ///-- row was added
public static final int INFO_TABLE            = 0x0040;   ///-- table was added


public static final int INFO_JUST             = 0x0080;   ///-- justify value changed
public static final int INFO_FRAME            = 0x0400;
public static final int INFO_SPACE_LINE       = 0x0800;   ///-- space line
public static final int INFO_PAGE_NUMBER      = 0x1000;   ///-- page number changed on line
public static final int INFO_FRM_SPC_BEF      = 0x2000;
public static final int INFO_DYN_FIELD        = 0x4000;
public static final int INFO_ALT_JUST         = 0x8000;
/**
 * INFO_NEG_JUST is bit 16, so any variable that may carry it must be at least an int. The values
 * up to INFO_ALT_JUST fit in 16 bits, but INFO_ALT_JUST 0x8000 is already the sign bit of a short,
 * so a short would make it negative.
 */
public static final int INFO_NEG_JUST         = 0x10000;


// paragraph frame flags
public static final int PARA_FRAME_HPAGE             = 0x00000001;
public static final int PARA_FRAME_USED              = 0x00000002;
/**
 * PARA_FRAME_RIGHT_JUST and PARA_FRAME_CENTER are separate bits, as are PARA_FRAME_HPAGE,
 * PARA_FRAME_VPAGE and PARA_FRAME_VMARG. Nothing in the values stops two of them being set
 * together.
 */
public static final int PARA_FRAME_RIGHT_JUST        = 0x00000004;
public static final int PARA_FRAME_CENTER            = 0x00000008;
public static final int PARA_FRAME_SET_WIDTH         = 0x00000010;
public static final int PARA_FRAME_VPAGE             = 0x00000020;
public static final int PARA_FRAME_VMARG             = 0x00000040;

public static final int PARA_FRAME_TEXT_BOX          = 0x00000080;      // Bit set if frame used for text box.

/**
 * The frame-kind bits TEXT_BOX, LINE and RECT and the border-style bits BOXED and DOTTED each take
 * their own bit. They can be combined freely in one int with |.
 */
public static final int PARA_FRAME_LINE              = 0x00000100;      // Bit set if frame type is line.

public static final int PARA_FRAME_RECT              = 0x00000200;      // Draw a rectangle.

public static final int PARA_FRAME_BOXED             = 0x00000400;      // Draw frame in a box.
public static final int PARA_FRAME_DOTTED            = 0x00000800;      // Draw frame in dotted line.
public static final int PARA_FRAME_SELECT            = 0x00001000;

/**
 * PARA_FRAME_NO_WRAP and PARA_FRAME_WRAP_IGNORE are separate bits, so a frame word can hold
 * either, both or neither.
 */
public static final int PARA_FRAME_NO_WRAP           = 0x00002000;
public static final int PARA_FRAME_WRAP_IGNORE       = 0x00004000;

public static final int PARA_FRAME_POSITIONED        = 0x00008000;
public static final int PARA_FRAME_PAGE_BREAK        = 0x00010000;

public static final int PARA_FRAME_CONV              = 0x00020000;
/**
 * Each PARA_FRAME_ flag here is one bit, from 0x40000 up to 0x40000000, so any of them can be
 * combined with OR.
 */
public static final int PARA_FRAME_NO_LINE =	0x40000;
public static final int PARA_FRAME_IGNORE_X =	0x80000;
public static final int PARA_FRAME_IGNORE_Y =	0x100000;
public static final int PARA_FRAME_SHPGRP =		0x200000;
public static final int PARA_FRAME_WATERMARK = 0x400000;
public static final int PARA_FRAME_FILL_PICT = 0x800000;
public static final int PARA_FRAME_IN_CELL =0x1000000;
public static final int PARA_FRAME_VCENTER =	 0x2000000;
public static final int PARA_FRAME_FIXED_HEIGHT = 0x4000000;
public static final int PARA_FRAME_BEHIND_TEXT =	0x8000000;
public static final int PARA_FRAME_VLINE =				0x10000000;
public static final int PARA_FRAME_HCHAR =				0x20000000;
/**
 * Bit 30, the highest bit below the int sign bit. A further flag at 0x80000000 would make the
 * value negative, so a test for it must use != 0, not > 0.
 */
public static final int PARA_FRAME_HCOL =					0x40000000;
/**
 * 7*128 = 896 = 0x380, a three-bit field over bits 7 to 9 (0x80, 0x100, 0x200). It lies below the
 * single-bit PARA_FRAME_ flags, which start at 0x40000, so the field and those flags do not
 * overlap in one int.
 */
public static final int PARA_FRAME_OBJECT =				(7*128);

/**
 * PF2_ bits form their own set, bits 0 to 29. Their values repeat those of PARA_FRAME_ bits, for
 * example PF2_OVERLAY and PARA_FRAME_VLINE are both 0x10000000, so the two sets cannot be ORed
 * into one int.
 */
public static final int PF2_END_ARROW =					0x0001;
public static final int PF2_START_ARROW =				0x0002;
public static final int PF2_FLIPH =							0x0004;
public static final int PF2_FLIPV =							0x0008;
public static final int PF2_VBOTTOM =						0x0010;
public static final int PF2_PVPARA =						0x0020;
public static final int PF2_CANVAS =						0x0040;
public static final int PF2_INLINE =						0x0080;
public static final int PF2_HTML_RULE =					0x0100;
public static final int PF2_ANCHOR_IN_CELL =		0x0200;
public static final int PF2_SET_HEIGHT =				0x0400;
public static final int PF2_HIDDEN =						0x0800;

public static final int PF2_LEFT =							0x1000;
public static final int PF2_NO_DELETE =					0x2000;

public static final int PF2_NO_MOVE =						0x4000;
public static final int PF2_NO_SIZE =						0x8000;
public static final int PF2_HTML =							0x00010000;
public static final int PF2_POLYLINE =					0x00020000;
public static final int PF2_TABLE_FRAME =				0x00040000;
public static final int PF2_NO_OVERLAP =				0x00080000;
public static final int PF2_SIZE_TO_TEXT =			0x00100000;
public static final int PF2_EMPTY_TEXT_BOX =		0x00200000;
public static final int PF2_WRAP_AROUND =				0x00400000;
public static final int PF2_VTOP =							0x00800000;
public static final int PF2_WRAP_TIGHT =				0x01000000;
public static final int PF2_BEHIND_DOC =				0x02000000;
public static final int PF2_CALCX_SET =					0x04000000;
public static final int PF2_RIGHT_MARG =				0x08000000;
public static final int PF2_OVERLAY =						0x10000000;
public static final int PF2_VBOT_MARG =			0x20000000;

public static final int REL_WINDOW =				1;
public static final int REL_TEXT_BOX =			2;

public static final int ACTION_COMMAND =  		1;
public static final int ACTION_VSCROLL = 				2;
public static final int ACTION_HSCROLL = 				3;
public static final int ACTION_CHAR =						4;
public static final int ACTION_LBUTTONDOWN =  	5;
public static final int ACTION_RBUTTONDOWN =  	6;
public static final int ACTION_LBUTTONUP =    	7;
public static final int ACTION_RBUTTONUP =    	8;
public static final int ACTION_LBUTTONDBLCLK = 	9;
public static final int ACTION_RBUTTONDBLCLK = 10;
public static final int ACTION_SIZE =						11;
public static final int ACTION_SETFOCUS =       12;
public static final int ACTION_KILLFOCUS =      13;
public static final int ACTION_MOUSEMOVE =      14;
public static final int ACTION_STYLE =          15;

public static final int ACTION_ROW_INDENT = 		21;
public static final int ACTION_ROW_HEIGHT =			22;
public static final int ACTION_CELL_WIDTH =			23;
public static final int ACTION_PICT_SIZE =			24;
public static final int ACTION_FRAME_SIZE =			25;
public static final int ACTION_DRAG_DEL =       27;

public static final int ACTION_KEYDOWN =				28;
public static final int ACTION_KEYUP =					29;

public static final int BLT_ROUND =						1;
public static final int BLT_DIAMOND =					2;
public static final int BLT_SQUARE =					3;
public static final int BLT_HOLLOW_SQUARE =		4;
public static final int BLT_4_DIAMONDS =		5;
public static final int BLT_ARROW =					6;
public static final int BLT_CHECK =					7;

public static final int BLTFLAG_HIDDEN =		1;  	// bltList entry is hidden
public static final int BLTFLAG_USED =     	2;	    // bltList is being used

public static final int NBR_DEC =   				0;
public static final int NBR_UPR_ALPHA =   	1;
public static final int NBR_LWR_ALPHA =   	2;
public static final int NBR_UPR_ROMAN =   	3;
public static final int NBR_LWR_ROMAN =   	4;
public static final int NBR_DEFAULT   =			5;

/**
 * LIST_ codes are ordered differently from NBR_ codes. Upper alpha is 3 here but NBR_UPR_ALPHA is
 * 1, and 1 here means upper roman. A value from one set has to be mapped into the other, not
 * copied.
 */
public static final int LIST_DEC =					0; 	// list numbering types
public static final int LIST_UPR_ROMAN =   	1;
public static final int LIST_LWR_ROMAN =   	2;
public static final int LIST_UPR_ALPHA =   	3;
public static final int LIST_LWR_ALPHA =   	4;
public static final int LIST_ORDINAL =   		5;
public static final int LIST_CARDINAL =   	6;
public static final int LIST_ORDINAL_TEXT = 7;

/**
 * From here on the LIST_ values are not in numeric order: 24 and 45 come before 26, and 22 and 23
 * come last.
 */
public static final int LIST_KANJI_DBNUM2 = 		11;
public static final int LIST_KANJI_NUM =				16;
/**
 * Kanji numbering takes 16 and 17.
 */
public static final int LIST_KANJI_NUM_LAST =		17;
public static final int LIST_KOREAN2 =					24;
public static final int LIST_HEBREW =						45;
public static final int LIST_CHINESE_NUM =			26;
/**
 * Derived from LIST_CHINESE_NUM, so the range moves with it: 26+3 = 29, giving 26 to 29. The
 * zodiac range starts right after, at 30.
 */
public static final int LIST_CHINESE_NUM_LAST =	(LIST_CHINESE_NUM+3);
public static final int LIST_CHINESE_ZOD =			30;
/**
 * 30+5 = 35, so zodiac types take 30 to 35.
 */
public static final int LIST_CHINESE_ZOD_LAST =	(LIST_CHINESE_ZOD+5);
public static final int LIST_CHINESE_DBL =			37;
/**
 * 37+3 = 40, so these types take 37 to 40.
 */
public static final int LIST_CHINESE_DBL_LAST =	(LIST_CHINESE_DBL+3);
public static final int LIST_DEC_PAD =					22;

public static final int LIST_BLT =								23;
/**
 * 255 is far above every other list type (the highest is 45), so it cannot be mistaken for a
 * numbering style.
 */
public static final int LIST_NO_NUM =         255;

public static final int LISTFLAG_RESTART_SEC =	1;
public static final int LISTFLAG_NEW_LIST =     2;

public static final int LISTAFT_TAB = 0;
public static final int LISTAFT_SPACE = 1;
public static final int LISTAFT_NONE = 2;

/**
 * LISTLEVEL_ flags are single bits from 1 to 128 and fit together in eight bits. A ninth flag
 * would be 256.
 */
public static final int LISTLEVEL_RESTART=	1;
public static final int LISTLEVEL_OLD=			2;
public static final int LISTLEVEL_RESTARTED=4;
public static final int LISTLEVEL_LEGAL=		8;
public static final int LISTLEVEL_REFORMAT= 16;
public static final int LISTLEVEL_NO_RESET= 32;
public static final int LISTLEVEL_CENTER= 64;
public static final int LISTLEVEL_RIGHT= 	128;

public static final int LISTOR_FOUND=				1;

public static final int PID_LINE =					0;
public static final int PID_PARA =					1;
public static final int PID_BULLET =				2;
public static final int PID_TAB =						3;
public static final int PID_STYLE =					4;

public static final int TER_FILE =					1;	// flags for TerInsertText()
public static final int TER_BUF =						2;

public static final int SCOPE_BEGIN =				0; // flags for TerOpInfo()
public static final int SCOPE_FORWARD =			1;
public static final int SCOPE_BACKWARD =		2;
/**
 * 3 equals SCOPE_FORWARD | SCOPE_BACKWARD.
 */
public static final int SCOPE_ANY =					3;


/**
 * Same value as SECT_CUR (-2).
 */
public static final int ANIM_CONTINUOUS =		-2;
public static final int SECT_ALL =					-1;	// flags for TerSectOptions()
public static final int SECT_CUR =					-2;

/**
 * -31234 stays inside the signed 16-bit range, -32768 to 32767.
 */
public static final int PARAM_IGNORE =			-31234; // flag for TerInsertBreak()

public static final int FIELD_PAGE_NUMBER =	1; // field types
public static final int FIELD_TEXTBOX=			2;
public static final int FIELD_CHECKBOX=			3;
public static final int FIELD_LISTBOX=			4;
/**
 * FIELD_COMBOBOX has the same value as FIELD_LISTBOX (4), so code cannot tell the two apart, and a
 * switch may carry only one of them as a label.
 */
public static final int FIELD_COMBOBOX=			4;
public static final int FIELD_PAGE_COUNT=		5;
public static final int FIELD_NAME=					6;
public static final int FIELD_DATA=					7;
public static final int FIELD_DATE=					8;
public static final int FIELD_TOC=					9;
public static final int FIELD_PRINTDATE=		10;
public static final int FIELD_LISTNUM=			11;
public static final int FIELD_AUTONUMLGL=		12;
public static final int FIELD_TC=						13;
public static final int FIELD_HLINK=				14;
public static final int FIELD_XE=						15;
public static final int FIELD_PAGE_REF=			16;
public static final int FIELD_SECT_PAGE_COUNT=	17;
public static final int FIELD_USER1=				18;
public static final int FIELD_REF=					19;
public static final int FIELD_INCLUDEPICTURE=		20;
public static final int FIELD_SEQ=					21;
public static final int FIELD_FILE_NAME=		22;
public static final int FIELD_FORMULA=		23;
public static final int FIELD_DOC_PROP=		24;
public static final int FIELD_TIME=			25;

//section flags
public static final int SECT_NEW_PAGE =					0x0001;
/**
 * Section flags are single bits, from 0x0001 up to 0x020000 (bit 17), so any of them combine with
 * OR.
 */
public static final int SECT_RESTART_PAGE_NO =	0x0002;
public static final int SECT_HAS_TITLE_PAGE = 	0x0004;
public static final int SECT_EXACT_MARGT = 			0x0008;
public static final int SECT_EXACT_MARGB = 			0x0010;
public static final int SECT_BRDR_HEADER =			0x0020;
public static final int SECT_BRDR_FOOTER =			0x0040;
public static final int SECT_VALIGN_CTR = 			0x0080;
public static final int SECT_VALIGN_BOT = 			0x0100;
public static final int SECT_LINE = 						0x0200;
public static final int SECT_SNAP_LINE_GRID = 	0x0400;
public static final int SECT_LINE_BET_COL = 		0x0800;
public static final int SECT_HAS_FACING_PAGES =	0x1000;
public static final int SECT_VAR_COL_WIDTH = 		0x2000;
public static final int SECT_START_ON_EVEN_PAGE =	0x4000;
public static final int SECT_START_ON_ODD_PAGE = 0x8000;
public static final int SECT_GUTTER_ADDED = 		0x010000;
public static final int SECT_UNLOCKED = 				0x020000;	


/**
 * SP_ values count up 1, 2, 3 and so on, so they are plain ids, not bits. ORing SP_FLAGS with
 * SP_LINE_STEP would give SP_BORDER_TYPE (3).
 */
public static final int SP_FLAGS = 						1;
public static final int SP_LINE_STEP = 						2;
public static final int SP_BORDER_TYPE = 						3;
public static final int SP_BORDER_WIDTH = 						4;
public static final int SP_BORDER_SPACE = 						5;
public static final int SP_BORDER_COLOR = 						6;
public static final int SP_FIRST_PAGE_HDR_HT = 				7;
public static final int SP_FIRST_PAGE_BODY_HT = 				8;

public static final int SP_IN_USE = 								10;
public static final int SP_PREV_SECT = 							11;
public static final int SP_NEXT_SECT = 							12;
public static final int SP_LINE_BET_COL = 						14;
public static final int SP_LEFT_MARG = 								15;
public static final int SP_RIGHT_MARG = 							16;
public static final int SP_TOP_MARG = 								17;
public static final int SP_BOT_MARG = 								18;
public static final int SP_HDR_MARG = 								19;
public static final int SP_FTR_MARG = 								20;
public static final int SP_GUTTER_MARG = 						21;
public static final int SP_NUM_COLS = 								22;
public static final int SP_COL_SPACE = 							23;

// page params

public static final int PP_PAGE_HDR_HT = 		1;
/**
 * PP_ values are plain ids counting up from 1, not bits. The header, body and footer heights take
 * 1 to 3.
 */
public static final int PP_PAGE_BODY_HT = 	2;
public static final int PP_PAGE_FTR_HT = 		3;

public static final int PP_DISP_NO =				4;
public static final int PP_NO =							5;
public static final int PP_TOP_SECT =  			6;
public static final int PP_FIRST_LINE = 		7;
public static final int PP_LAST_LINE = 			8;
public static final int PP_FLAGS= 					9;
public static final int PP_PAGE_BODY_AVAIL_HT = 	10;
public static final int PP_HDR_CHAR =				11;
public static final int PP_FTR_CHAR =				12;

public static final int PARA_BOX_SPACE =				20;
public static final int PARA_BORDER_WIDTH = 				30;

// TerNavigate scope
public static final int TER_FIRST = 			0;
public static final int TER_LAST =				1;
public static final int TER_NEXT =				2;
public static final int TER_PREV =				4;
public static final int TER_CUR =				5;

// TerWordCount flags
public static final int WC_SELECTION =			1;
/**
 * WC_ flags are separate bits, so 1|2|4 = 7 asks for all three at once.
 */
public static final int WC_INCLUDE_HDR_FTR =	2;
public static final int WC_INCLUDE_HIDDEN =		4;

// tag types
public static final int TERTAG_USER = 0;
public static final int TERTAG_BKM = 1;
public static final int TERTAG_TOC = 2;
public static final int TERTAG_HEADING = 3;
public static final int TERTAG_SECT = 4;
public static final int TERTAG_HPARA = 5;
public static final int TERTAG_HPARA2 = 6;

// OCX control types
public static final int OCX_METHOD = 0;
public static final int OCX_SET_PROP = 1;
public static final int OCX_GET_PROP = 2;
public static final int OCX_SET_PROP_REF = 3;


// OLE VARIANT type codes
public static final int OCX_NONE = 0;
public static final int OCX_BOOL = 1;
public static final int OCX_LONG = 2;
public static final int OCX_STRING = 3;
public static final int OCX_DISPATCH = 4;


// Toolbar/ribbon ids
public static final int TLB_LINE =				1;
public static final int TLB_TYPEFACE =			2;
public static final int TLB_POINTSIZE =		3;
public static final int TLB_BOLD =					4;
public static final int TLB_ITALIC =				5;
public static final int TLB_ULINE =				6;
public static final int TLB_ALIGN_LEFT =		7;
public static final int TLB_ALIGN_RIGHT =		8;
public static final int TLB_ALIGN_CENTER =	9;
public static final int TLB_ALIGN_JUSTIFY =	10;
public static final int TLB_INC_INDENT =		11;
public static final int TLB_DEC_INDENT =		12;
public static final int TLB_STYLE =				13;
public static final int TLB_ZOOM =					14;
public static final int TLB_CUT =					15;
public static final int TLB_COPY =					16;
public static final int TLB_PASTE =				17;
public static final int TLB_SPACER =				18;
public static final int TLB_NEW =					19;
public static final int TLB_OPEN =					20;
public static final int TLB_SAVE =					21;
public static final int TLB_PRINT =				22;
public static final int TLB_HELP =				23;
public static final int TLB_PAR =					24;
public static final int TLB_PREVIEW =				25;
public static final int TLB_NUMBER =				26;
public static final int TLB_BULLET =				27;
public static final int TLB_UNDO =				28;
public static final int TLB_REDO =				29;
public static final int TLB_FIND =				30;
public static final int TLB_DATE =				31;
public static final int TLB_PAGE_NUM =			32;
public static final int TLB_PAGE_COUNT =		33;
public static final int TLB_PAINT_FORMAT =	34;
public static final int TLB_BULLET_DROPDOWN =	35;
/**
 * One past TLB_BULLET_DROPDOWN (35). The ids run from 1 to 35, so a count of 36 covers indexes 0
 * to 35, and a new id must raise MAX_TLB with it.
 */
public static final int MAX_TLB =					36;


/**
 * Horizontal and vertical names share values, so one code serves either axis: -1 is left or top,
 * -2 center or middle, -3 right or bottom, and -4 is the default.
 */
public static final int PBPOS_LEFT = -1;
public static final int PBPOS_TOP = -1;
public static final int PBPOS_CENTER = -2;
public static final int PBPOS_MIDDLE = -2;
public static final int PBPOS_RIGHT = -3;
public static final int PBPOS_BOT = -3;
public static final int PBPOS_DEFAULT = -4;


/**
 * Same value as the Windows WM_USER base, 0x400. Every TER_ id below lies above it: TER_IDLE 1034
 * is WM_USER+10, and TER_CLOSE 2724 is WM_USER+1700.
 */
public static final int WM_USER = 1024;

public static final int TER_CLOSE =             2724;
public static final int TER_MODIFIED =          2725;
public static final int TER_LINK =              2726;
public static final int TER_MERGE =             2727;
public static final int TER_NOT_SAVED =         2728;
public static final int TER_UPDATE_TOOLBAR =    2729;
public static final int TER_UPDATE_STATUSBAR =  2730;
public static final int TER_ACTION =            2731;
public static final int TER_PREPROCESS =        2732;
public static final int TER_XLATE_PICT =        2733;
public static final int TER_HTML_SIZE =         2734;
public static final int TER_ANIM_PICT =         2735;
public static final int TER_REPAINT =          	2736;
public static final int TER_WM_COMMAND =       	2737;
public static final int TER_PAGE_SIZE_CHANGING =	2738;
public static final int TER_USER_FIELD1 =				2739;

static final int TER_IDLE =								1034;
static final int TER_POPUP =							1035;

/**
 * Equal to API_InsertTerText, the lowest id in the block below.
 */
public static final int API_FIRST = 							3024;

public static final int API_InsertTerText = 						3024;
public static final int API_TerCommand = 						3025;
public static final int API_TerAbsToRowCol = 				3026;
public static final int API_SetTerCursorPos = 				3027;
public static final int API_SelectTerText =						3028;
public static final int API_GetTerLine =							3029;
public static final int API_GetTerFields =						3030;
public static final int API_DeselectTerText =        	3031;
public static final int API_TerGetCaretPos =        	3032;
public static final int API_TerRowColToAbs =        	3033;
public static final int API_TerPixToTextPos = 				3034;
public static final int API_TerInsertText = 					3035;
public static final int API_TerSearchReplace =				3036;
public static final int API_TerTextPosToPix =					3037;
public static final int API_TerGetLine =							3038;
public static final int API_GetFontInfo =							3039;
public static final int API_TerGetCurFont =						3040;
public static final int API_TerGetEffectiveFont =			3041;
public static final int API_TerDeleteBlock =					3042;
public static final int API_TerLocateStyleChar =			3043;
public static final int API_TerGetReadOnly = 					3044;
public static final int API_TerGetParam = 						3045;
public static final int API_TerGetLineParam = 					3046;
/**
 * The bounds are inclusive, 3024 to 3046, which is 23 ids, and each bound equals a real id. A new
 * API_ id after 3046 must also raise API_LAST, or a range test on API_FIRST..API_LAST leaves it
 * out.
 */
public static final int API_LAST = 											3046;

public static final int ID_PGUP =  							600;
public static final int ID_PGDN =  							601;
public static final int ID_UP = 									602;
public static final int ID_DOWN = 								603;
public static final int ID_LEFT =									604;
public static final int ID_RIGHT =								605;
public static final int ID_DEL	=									606;
public static final int ID_BACK_SPACE =						607;
public static final int ID_TAB	=									608;
public static final int ID_BACK_TAB =							609;
public static final int ID_LINE_BEGIN =						610;
public static final int ID_LINE_END =							611;
public static final int ID_FILE_BEGIN =						612;
public static final int ID_FILE_END=							613;
public static final int ID_CTRL_TAB =							614;
public static final int ID_INS_AFT = 							615;
public static final int ID_INS_BEF = 							616;
public static final int ID_DEL_LINE = 					617;
public static final int ID_SPLIT_LINE = 							618;
public static final int ID_JOIN_LINE =							619;
public static final int ID_NEXT_WORD = 							620;
public static final int ID_PREV_WORD = 							621;
public static final int ID_HILIGHT_LINE =						622;
public static final int ID_BLOCK_COPY = 							623;
public static final int ID_BLOCK_MOVE =							624;
public static final int ID_SELECT_ALL =								625;
public static final int ID_NEW =              		626;
public static final int ID_OPEN =              		627;
public static final int ID_CUT =              		628;
public static final int ID_COPY =              		629;
public static final int ID_PASTE =              	630;
public static final int ID_PASTE_SPEC =           631;
public static final int ID_PICT_FROM_FILE =				632;
/**
 * Same value as ID_PICT_FROM_FILE (632), so both names select one command and cannot both appear
 * as switch labels.
 */
public static final int ID_EMBED_PICT  =					632;
public static final int ID_SEARCH =              	633;
public static final int ID_SEARCH_FOR =              	634;
public static final int ID_SEARCH_BACK =              635;
public static final int ID_REPLACE =              	636;
public static final int ID_TER_HELP =              		637;
public static final int ID_UNDO =              		638;
public static final int ID_INSERT =              		639;
public static final int ID_SAVE =              		640;
public static final int ID_SAVEAS =              		641;
public static final int ID_QUIT =              		642;
public static final int ID_PRINT =              	643;
public static final int ID_PAGE_OPTIONS =          		644;
public static final int ID_PRINT_OPTIONS =         		645;
public static final int ID_JUMP =              					646;
public static final int ID_CHAR_NORMAL =              		647;
public static final int ID_BOLD_ON =              	648;
public static final int ID_ULINE_ON =            				649;
public static final int ID_ITALIC_ON =            			650;
public static final int ID_STRIKE_ON =            			651;
public static final int ID_SUPSCR_ON =            			652;
public static final int ID_SUBSCR_ON =            			653;
public static final int ID_COLOR =            				654;
public static final int ID_FONTS =            				655;
public static final int ID_PARA_NORMAL =							656;
public static final int ID_CENTER =            				657;
public static final int ID_RIGHT_JUSTIFY =            658;
public static final int ID_LEFT_INDENT =            			659;
public static final int ID_RIGHT_INDENT =            			660;
public static final int ID_DOUBLE_SPACE =            			661;
public static final int ID_HANGING_INDENT =           		662;
public static final int ID_JUSTIFY =            					663;
public static final int ID_TAB_CLEAR =            				666;
public static final int ID_TAB_CLEAR_ALL =            		667;
public static final int ID_PAGE_BREAK =            				670;
public static final int ID_REPAGINATE =          					671;
public static final int ID_SECT_BREAK =            				672;
public static final int ID_SECT_OPTIONS =            		673;
public static final int ID_PAGE_MODE =								674;
public static final int ID_COL_BREAK =								675;
public static final int ID_VIEW_HDR_FTR =							676;
public static final int ID_EDIT_HDR_FTR =							677;
public static final int ID_RULER =            				680;
public static final int ID_TOOL_BAR =            				681;
public static final int ID_STATUS_RIBBON =      			682;
public static final int ID_EDIT_PICT =            		685;
public static final int ID_SHOW_HIDDEN =        			686;
public static final int ID_HIDDEN_ON =            			687;
public static final int ID_ULINED_ON =            			688;
public static final int ID_PROTECT_ON =            		689;
public static final int ID_PROTECTION_LOCK =        	690;
public static final int ID_PARA_BORDER =          			691;
public static final int ID_SHOW_PARA_MARK =        		692;
public static final int ID_INSERT_OBJECT =					693;
public static final int ID_TABLE_INSERT =						694;
public static final int ID_TABLE_INSERT_ROW =				695;
public static final int ID_TABLE_SPLIT_CELL =				696;
public static final int ID_TABLE_MERGE_CELLS =			697;
public static final int ID_TABLE_DEL_CELLS =				698;
public static final int ID_TABLE_SHOW_GRID =				699;
public static final int ID_TABLE_ROW_POS =					700;
public static final int ID_TABLE_CELL_BORDER =			701;
public static final int ID_TABLE_CELL_SHADE =				702;
public static final int ID_TABLE_ROW_HEIGHT =				703;
public static final int ID_TABLE_INSERT_COL =				704;
public static final int ID_TABLE_SPLIT_CELL_VERT =	705;
public static final int ID_SHOW_HYPERLINK_CURSOR =	710;
public static final int ID_BK_COLOR =		711;
public static final int ID_CTRL_UP = 715;
public static final int ID_CTRL_DOWN =								716;
public static final int ID_PRINT_PREVIEW =						717;
public static final int ID_INSERT_PARA_FRAME =    		718;
public static final int ID_INSERT_PAGE_NUMBER =    		719;
public static final int ID_PARA_SPACING =    					720;
public static final int ID_INSERT_FNOTE =    					721;
public static final int ID_EDIT_FNOTE =    						722;
public static final int ID_PARA_KEEP =    						723;
public static final int ID_PARA_KEEP_NEXT =    				724;
public static final int ID_BOX_ON =											725;
public static final int ID_INSERT_DRAW_OBJECT =			726;
public static final int ID_EDIT_OLE =								727;
public static final int ID_SNAP_TO_GRID =						728;
public static final int ID_BULLET =									729;
    static final int MAX_LIST_OR = 5000;
    static final int MAX_RTF_LS = 5000;
    static final int MAX_RTF_LS_BIG = 500;
    static final int MAX_TLB_LINES = 2;             /* limit for toolbar button lines */
    static final int MAX_TLB_PER_LINE = 200;
    static final int MAX_IMAGE_MAPS = 50;           /* maximum image maps */
    static final int MAX_PAPERS = 11;
    static final int MAX_DP_GROUPS = 10;            /* drawing pad groups */
    static final int MAX_CUST_ICONS = 200;          /* custom image icons (smiley list) */
    static final int MAX_REVIEWERS = 3;
    static final int MAX_EXT_FONTS = 100;           /* dyanmically loaded True Type fonts */
    static final int MAX_PICT_TEXT = 10;            /* maximum text in the PICT record */
    static final int MAX_RETURN_PARAMS = 20;
    static final int MAX_STR_RETURN_PARAMS = 2;
    
    /* Limits */
    static final int MIN_AUTO_CELL_WIDTH = 60;
    static final int MAX_SECT_COLS = 20;
    static final int MAX_TEXT_COMPRESSION_PCT = 5;
    
    
    static final int MODE_DRAW = 1;
    static final int MODE_FILL = 2;
    /**
     * 3 = MODE_DRAW | MODE_FILL, so a bit test against either single mode is also true for this
     * one.
     */
    static final int MODE_DRAW_FILL = 3;
    /*
        for "relative" bits values
        left, top, right and bottom bytes are relative to left, top, right and bottom bytes of bounding rect
     */
    static final int SGM_REL_RIGHT = 1;        /* instead of SGM_RIGHT */
    static final int SGM_REL_BOT = 2;        /* instead of SGM_BOT */
    /* for TER_BRANCH */
    static final int SGM_GROUP_RIGHT = 4;
    static final int SGM_GROUP_BOT = 8;
    
    /* SMarkRec flags */
    static final int SM_REL_RIGHT = 1;
    static final int SM_REL_BOT = 2;
    static final int SM_GEO_RIGHT = 4;
    static final int SM_GEO_BOT = 8;
    static final int SM_FILLED = 0x10;
    static final int SM_FLINE = 0x20;          /* filled line (for TER_FLINE) */
    
    /* XMOpenPtrRec flags */
    static final int XMFLAG_IN_TEXT = 0x0001;
    /* for XMLGetText and XMLWriteText */
    static final int XMGFLAG_IN_RUN = 0x0001;
    static final int XMGFLAG_IN_PARA = 0x0002;
    static final int XMGFLAG_IN_RUN_PROP = 0x0004;
    static final int XMGFLAG_IN_PARA_PROP = 0x0008;
    static final int XMGFLAG_IN_FONTS = 0x0010;
    static final int XMGFLAG_IN_FONT = 0x0020;
    static final int XMGFLAG_IN_PARA_BORDER = 0x0040;
    static final int XMGFLAG_IN_PARA_TAB = 0x0080;
    static final int XMGFLAG_USE_PARA_FONT = 0x0100;
    static final int XMGFLAG_IN_STYLESHEET = 0x0200;
    static final int XMGFLAG_IN_STYLEITEM = 0x0400;
    static final int XMGFLAG_SKIP_GROUP = 0x0800;
    static final int XMGFLAG_IN_FIELD_INST = 0x1000;
    static final int XMGFLAG_IN_LISTS = 0x2000;
    static final int XMGFLAG_IN_LIST_DEF = 0x4000;
    static final int XMGFLAG_IN_LIST_OR = 0x8000;
    static final int XMGFLAG_IN_LIST_LEVEL = 0x10000;
    static final int XMGFLAG_IN_LIST_OR_LEVEL = 0x20000;
    static final int XMGFLAG_PARA_FONT_SET = 0x40000;
    static final int XMGFLAG_IN_PICT = 0x80000;
    static final int XMGFLAG_IN_PICT_DATA = 0x100000;
    static final int XMGFLAG_IN_BODY = 0x200000;
    static final int XMGFLAG_IN_SECT_PROP = 0x400000;
    static final int XMGFLAG_IS_SECT_BREAK = 0x800000;
    static final int XMGFLAG_IN_HDR_FTR = 0x1000000;
    static final int XMGFLAG_IN_DRAWING = 0x2000000;
    static final int XMGFLAG_IN_POSH = 0x8000000;
    static final int XMGFLAG_IN_POSV = 0x10000000;
    static final int XMGFLAG_IN_POS_OFF = 0x20000000;
    /**
     * 0x40000000 is bit 30, the highest single bit that keeps an int positive; the next one,
     * 0x80000000, is Integer.MIN_VALUE. The XMGFLAG2 values below reuse the same bits from 0x0001
     * up, so they must live in a separate int and never be ORed into the same word as these.
     */
    static final int XMGFLAG_IN_TEXT_BOX = 0x40000000;
    
    
    /* for XMLGetText and XMLWriteText */
    static final int XMGFLAG2_IN_OBJECT = 0x0001;
    static final int XMGFLAG2_IN_PAGE_BORDER = 0x0002;
    static final int XMGFLAG2_IN_FONT_SCHEME = 0x0004;
    static final int XMGFLAG2_IN_MAJOR_FONT = 0x0008;
    static final int XMGFLAG2_IN_MINOR_FONT = 0x0010;
    static final int XMGFLAG2_IN_CELL_TEXT = 0x0020;
    static final int XMGFLAG2_IN_CELL = 0x0040;
    static final int XMGFLAG2_IN_ROW = 0x0080;
    static final int XMGFLAG2_IN_TABLE = 0x0100;
    static final int XMGFLAG2_IN_TABLE_PROP = 0x0200;
    static final int XMGFLAG2_IN_ROW_PROP = 0x0400;
    static final int XMGFLAG2_IN_MARGIN = 0x0800;
    static final int XMGFLAG2_IN_TABLE_GRID = 0x1000;
    static final int XMGFLAG2_IN_CELL_PROP = 0x2000;
    static final int XMGFLAG2_IN_BORDER = 0x4000;
    static final int XMGFLAG2_IN_TABLE_STYLE = 0x8000;
    static final int XMGFLAG2_IN_ENDNOTE_PROP = 0x10000;
    static final int XMGFLAG2_IN_FORM_DATA = 0x20000;
    static final int XMGFLAG2_IN_GROUP = 0x40000;
    static final int XMGFLAG2_IN_SDT = 0x80000;
    static final int XMGFLAG2_SDT_TEXT_FOUND = 0x100000;
    static final int XMGFLAG2_IN_SDTPR = 0x200000;
    static final int XMGFLAG2_SDT_FONT_SET = 0x400000;
    static final int XMGFLAG2_IN_POSITIONED_TABLE = 0x800000;
    static final int XMGFLAG2_PICT_IN_TEXT_BOX = 0x1000000;
    static final int XMGFLAG2_IN_COMMENT = 0x2000000;
    static final int XMGFLAG2_IN_CLR_FROM = 0x4000000;
    static final int XMGFLAG2_IN_CLR_TO = 0x8000000;
    static final int XMGFLAG2_SDT_CONTROL_FOUND = 0x10000000;
    
    /* xml errors */
    static final int XMLERROR_SIMPLE = 1;                    /* text error */
    static final int XMLERROR_FATAL = 2;
    static final int XMLERROR_WARNING = 3;
    
    /* xml file */
    static final int XMFILE_DOC = 1;
    static final int XMFILE_FONT = 2;
    static final int XMFILE_STYLE = 3;
    static final int XMFILE_CORE = 4;
    static final int XMFILE_DOC_RELS = 5;
    static final int XMFILE_DOC_ACTIVEX = 6;
    static final int XMFILE_SETTINGS = 7;
    static final int XMFILE_THEME = 8;
    static final int XMFILE_LIST = 9;
    static final int XMFILE_FNOTE = 10;
    static final int XMFILE_COMMENTS = 11;
    
    /* ZIP file */
    static final int ZIP_STORED = 0;
    /**
     * 0, 1 and 8 are the ZIP compression-method numbers stored in archive headers (stored, shrunk,
     * deflate), so these values cannot be renumbered.
     */
    static final int ZIP_SHRUNK = 1;
    static final int ZIP_DEFLATE = 8;
    
    /* conditional format type - keep in order to convert mask to index */
    static final int CNF_FIRST_ROW = 1;
    /**
     * Values run from 1 to 12 without gaps. A new type has to take 13 rather than be inserted, or
     * the mask-to-index conversion shifts.
     */
    static final int CNF_LAST_ROW = 2;
    static final int CNF_FIRST_COL = 3;
    static final int CNF_LAST_COL = 4;
    static final int CNF_ODD_COL = 5;
    static final int CNF_EVEN_COL = 6;
    static final int CNF_ODD_ROW = 7;
    static final int CNF_EVEN_ROW = 8;
    static final int CNF_NE_CELL = 9;
    static final int CNF_NW_CELL = 10;
    static final int CNF_SE_CELL = 11;
    static final int CNF_SW_CELL = 12;
    
    /* CNFRec flags */
    static final int CNFTYPE_CHAR = 1;
    /**
     * Unlike the CNF_ indices above, these are single bits, so a record can carry several at once,
     * e.g. CHAR | PARA = 3.
     */
    static final int CNFTYPE_PARA = 2;
    static final int CNFTYPE_CELL = 4;
    static final int CNFTYPE_ROW = 8;
    
    /* text format - if StyleID = 0 */
    static final int CMASK_FONT_LATIN = 0x0001;    /* CMAttrsRec.Font (also for word export) */
    static final int CMASK_SIZE = 0x0002;    /* CMAttrsRec.Size */
    static final int CMASK_EXPAND = 0x0004;    /* CMAttrsRec.Expand */
    static final int CMASK_TEXT_COLOR = 0x0008;    /* CMAttrsRec.sInfo.Color */
    static final int CMASK_TEXT_BK_COLOR = 0x0010;    /* CMAttrsRec.sInfo.BkColor */
    static final int CMASK_OFFSET = 0x0020;    /* CMAttrsRec.sInfo.Offset */
    static final int CMASK_AUX = 0x0040;    /* CMAttrsRec.sInfo.Aux+Aux1 (underline) */
    static final int CMASK_ULINE_COLOR = 0x0080;    /* CMAttrsRec.sInfo.ULineColor */
    static final int CMASK_FLOW = 0x0100;    /* CMAttrsRec.sInfo.Flags & TEXTFLOW_MASK */
    static final int CMASK_SCALE_X = 0x0200;    /* CMAttrsRec.ScaleX */
    static final int CMASK_FONT_DB = 0x0400;    /* attributes for double byte */
    static final int CMASK_FONT_RTL = 0x0800;    /* attributes for rtl */
    static final int CMASK_FONT_HI = 0x1000;    /* attributes if hi font is set */
    static final int CMASK_LANG = 0x2000;    /* CMAttrsRec.sInfo2.Language */
    static final int CMASK_HILIGHT_COLOR = 0x4000;    /* CMAttrsRec.sInfo2.Hilite */
    /**
     * 0x8000 is not part of CMASK_FONT. That mask is 0x1C01 = 0x0001 latin | 0x0400 db | 0x0800
     * rtl | 0x1000 hi, so it does not carry the theme default font bit.
     */
    static final int CMASK_FONT_DEFAULT = 0x8000;    /* font index from theme major/minor font  */
    /* used only in some cases*/
    static final int CMASK_FONT = 0x1C01;    /* CMASK_FONT_LATIN + hi + db + rtl */
    /* special */
    static final int CMASK_STYLE = ~0;    /* sInfo.Sty (char styles only) */
    /**
     * Negative values here are selectors, not bit masks. CMASK_STYLE above is ~0, which is -1 with
     * every bit set, so (mask & CMASK_SIZE) would be true for it and for these. Compare them with
     * == before any bit test.
     */
    static final int CMASK_TEMP_STYLE = -2;            /* sInfo.TempSty */
    static final int CMASK_FONT_ETC = -3;            /* fonts and others, but not for toc */
    static final int CMASK_CHAR_STYLE = -5;            /* use this for char style change */
    
    static final int CMASK_FIELD = -6;            /* sText & sFlags */
    static final int CMASK_STORY = -7;            /* used for story level transfer only */
    static final int CMASK_PROPS = -8;                    /* everything but st */
    static final int CMASK_SIZE_PERCENT = -9;                    /* get this size as percent */
    
    /* paragraph format - if CPFormRec = 0 */
    static final int PMASK_LS = 0x00000001;   /* PMProps.sUseListCmd */
    static final int PMASK_LVL = 0x00000002;   /* PMProps.sListLvl */
    static final int PMASK_OLVL = 0x00000004;   /* PMProps.sOrlLvl */
    static final int PMASK_ALIGN = 0x00000008;   /* PMProps.sAlign */
    static final int PMASK_KEEP = 0x00000010;   /* PMProps.sbKeepPara */
    static final int PMASK_KEEP_NEXT = 0x00000020;   /* PMProps.sbKeepNext */
    static final int PMASK_WIDOW = 0x00000040;   /* PMProps.sbWidowOrphan */
    static final int PMASK_PAGE_BREAK = 0x00000080;   /* PMProps.sbPageBreakBefore */
    static final int PMASK_BORDER = 0x00000100;   /* PMProps.sBorder */
    static final int PMASK_SHADING = 0x00000200;   /* PMProps.sShading */
    static final int PMASK_BK_COLOR = 0x00000400;   /* PMProps.sBkColor */
    static final int PMASK_TAB = 0x00000800;   /* PMProps.sTabPos */
    static final int PMASK_SPACING = 0x00001000;   /* PMProps.sParaSpacing */
    static final int PMASK_INDENT_LEFT = 0x00002000;   /* PMProps.sIndentLeft */
    static final int PMASK_BULLET = 0x00004000;   /* PMProps.sBulletType && PMProps.sBullet */
    static final int PMASK_BORDER_COLOR = 0x00008000;   /* PMProps.sBorderColor */
    static final int PMASK_FLOW = 0x00010000;   /* PMProps.sFlags -> PFLAG_FLOW */
    static final int PMASK_CONTEXTUAL_SPACE = 0x00020000;   /* PMProps.sFlags -> PFLAG_CONTEXTUAL_SPACE */
    static final int PMASK_INDENT_RIGHT = 0x00040000;
    static final int PMASK_INDENT_FIRST = 0x00080000;
    static final int PMASK_FRAME = 0x00100000;
    static final int PMASK_SPACING_BEF = 0x00200000;
    static final int PMASK_SPACING_AFT = 0x00400000;
    static final int PMASK_SPACING_BET = 0x00800000;
    static final int PMASK_SPACING_LINE = 0x01000000;
    static final int PMASK_NO_SNAP_TO_GRID = 0x02000000;
    static final int PMASK_TEXT_VALIGN = 0x04000000;
    static final int PMASK_INDENT_LEFT_NOLIST = 0x08000000;

    static final int PMASK_INDENT_FIRST_NOLIST = 0x10000000;
    /**
     * 0x2000 | 0x40000 | 0x80000 = 0xC2000. The NOLIST variants at 0x08000000 and 0x10000000 are
     * not included.
     */
    static final int PMASK_INDENT = (PMASK_INDENT_LEFT|PMASK_INDENT_RIGHT|PMASK_INDENT_FIRST);
    
    static final int PMASK2_BORDER_LEFT = 0x01;
    static final int PMASK2_BORDER_RIGHT = 0x02;
    static final int PMASK2_BORDER_TOP = 0x04;
    static final int PMASK2_BORDER_BOT = 0x08;
    static final int PMASK2_BORDER_BET = 0x10;
    
    /* TableCellPropRec masks */
    static final int CLMASK_WIDTH = 0x001;
    static final int CLMASK_ROW_SPAN = 0x002;
    static final int CLMASK_COL_SPAN = 0x004;
    static final int CLMASK_BORDERS = 0x008;
    static final int CLMASK_SHADING = 0x010;
    static final int CLMASK_FILL = 0x020;
    static final int CLMASK_TEXT_ANGLE = 0x040;
    static final int CLMASK_ROW_SPANNED = 0x080;
    static final int CLMASK_MERGED = 0x100;
    static final int CLMASK_MARGINS = 0x200;
    
    /* TableRowPropRec masks */
    static final int ROMASK_WIDTH = 0x001;
    static final int ROMASK_MARGIN = 0x002;
    static final int ROMASK_LAYOUT = 0x004;
    static final int ROMASK_JUST = 0x008;
    static final int ROMASK_INDENT = 0x010;
    static final int ROMASK_BORDER = 0x020;
    static final int ROMASK_HDR = 0x040;
    static final int ROMASK_KEEP = 0x080;
    static final int ROMASK_RTL = 0x100;
    static final int ROMASK_HEIGHT = 0x200;
    static final int ROMASK_INDENT_TBL_EXP_PROP = 0x400;
    
    /**
     * The segment kind sits in bits 13 and up: 1 << 13 = 0x2000, CLOSE = 0x6000, END = 0x8000.
     * Bits 0 to 12 stay zero, so a kind can be combined with a value below 8192 without overlap,
     * and (v & 0xE000) recovers the kind.
     */
    static final int DSEG_LINE_TO = 0 << 13;
    static final int DSEG_BEZ_TO = 1 << 13;
    static final int DSEG_MOVE_TO = 2 << 13;
    static final int DSEG_CLOSE = 3 << 13;
    static final int DSEG_END = 4 << 13;
    
    static final int FILE_OPEN_IN_IE = 99999;
    static final int AUTO_SPACE = 270;
    
    /**
     * These are exclusive states, not bits: 3 = 1 | 2 and 5 = 1 | 4. Compare them with ==, not
     * with &.
     */
    static final int TRACK_NONE = 0;
    static final int TRACK_INS = 1;            /* insertion */
    static final int TRACK_DEL = 2;            /* deletion */
    static final int TRACK_NO_DEL = 3;
    static final int TRACK_FMT = 4;            /* format */
    static final int TRACK_NO_FMT = 5;
    
    /**
     * 360 twips is a quarter inch, at 1440 twips per inch.
     */
    static final int SECT_LINE_DIST = 360;        /* in twips */
    static final int MIN_VTEXT_CELL_HEIGHT = 720;
    
    /* CGImageType */
    static final int PICT_DIBITMAP = 0;            /* Windows DI or DD bitmap */
    /**
     * Shares 0 with PICT_DIBITMAP. A stored 0 cannot tell the two apart, and both cannot be case
     * labels in one switch, because Java rejects duplicate labels.
     */
    static final int PICT_IMAGE = 0;
    static final int PICT_METAFILE = 1;
    static final int PICT_CONTROL = 2;                     /* for OLE */
    static final int PICT_META7 = 3;
    static final int PICT_BITMAP = 4;
    static final int PICT_JPEG = 5;
    static final int PICT_FORM = 6;            /* Embedded form */
    static final int PICT_GIF = 7;
    static final int PICT_TIFF = 8;
    static final int PICT_ENHMETAFILE = 9;
    static final int PICT_PNG = 10;
    static final int PICT_SHAPE = 11;                 /* Shape object (not picture but rather: "POLYGON:x1;y1;x2;y2..." */
    
    /**
     * Single bits that can be combined. UNDO_LINE_LIMIT below is a count, not one of these flags.
     */
    static final int UNDO_LAST_LINE_FIRST_COL = 1;
    static final int UNDO_TEXT_TO_TABLE = 2;
    static final int UNDO_DEL_PARA_BEF_TABLE = 4;
    static final int UNDO_DEL_ALL = 8;
    static final int UNDO_SHOW_HDR_FTR = 16;
    
    static final int UNDO_LINE_LIMIT = 5000;
    
    /* PDF export */
    static final int PDF_RES_X = 1440;
    static final int PDF_RES_Y = 1440;
    
    static final int PDFLINK_EXT = 0;
    static final int PDFLINK_INT = 1;
    static final int PDFLINK_DEST = 2;
    
    /* IDC_SPIN_EX message types */
    static final int IDC_INSERT = 0;
    static final int IDC_DELETE = 1;
    static final int IDC_GOTO = 2;
    
    /* for print */
    static final int IDC_RANGE_ALL = 773;
    static final int IDC_RANGE_SELECTED =  774;
    static final int IDC_RANGE_PAGES =  955;
    static final int IDC_PAGE_REF = 956;
    
    static final int SCROLL_LINE_DELTA = 1;
    static final int SCROLL_PAGE_DELTA = 2;
    
    static final int PPARAM_LEFT_INDENT = 0;
    static final int PPARAM_RIGHT_INDENT = 1;
    static final int PPARAM_FIRST_INDENT = 2;
    static final int PPARAM_TAB = 3;                     /* PMProps.sTabPos */
    static final int PPARAM_BLT = 4;
    static final int PPARAM_AUX = 5;
    static final int PPARAM_AUX1 = 6;
    static final int PPARAM_STY = 7;
    static final int PPARAM_SHADING = 8;
    static final int PPARAM_PFLAGS = 9;
    static final int PPARAM_SPACE_BEF = 10;
    static final int PPARAM_SPACE_AFT = 11;
    static final int PPARAM_SPACE_BET = 12;
    static final int PPARAM_LINE_SPACING = 13;
    static final int PPARAM_BK_COLOR = 14;
    static final int PPARAM_BORDER_SPACE = 15;
    static final int PPARAM_FLOW = 16;
    static final int PPARAM_FLAGS = 17;
    
    /**
     * 1033 is 0x0409, the Windows language identifier for US English.
     */
    static final int ENGLISH = 1033;
    
    static final int TER_LEFT = 0;
    static final int TER_CENTER = 1;
    static final int TER_RIGHT = 2;
    
    /**
     * Width and flags share one int. Bits 0 to 13 hold the width, up to 16383, and bits 14 and 15
     * hold the flags. For example, 0x4000 | 1440 = 17824, and 17824 & 0x3FFF gives back 1440. A
     * width above 16383 would spill into CWIDTH_USED.
     */
    static final int CWIDTH_WIDTH = 0x3FFF;
    static final int CWIDTH_USED = 0x4000;       /* means that cell is merged with prev cell */
    static final int CWIDTH_RTL = 0x8000;
    
    /**
     * 0x020A and 0x02A1 are the Win32 WM_MOUSEWHEEL and WM_MOUSEHOVER message numbers, and 75 is
     * the SM_MOUSEWHEELPRESENT system-metric index, so they must keep these values.
     */
    static final int WMTER_MOUSEWHEEL = 0x020A;
    static final int WMTER_MOUSEHOVER = 0x02A1;
    static final int SMTER_MOUSEWHEELPRESENT = 75;
    static final int WHEEL_RADIUS = 14;                           
    
    static final int TLB_ICON_HEIGHT = 26; 
    static final int TLB_MARGIN = 3; 
    static final int TLB_SPACER_WIDTH = 3;  
    
    /* TlbIconRec flags */
    static final int TLBFLAG_MOUSE = 0x0001;
    static final int TLBFLAG_ENABLED = 0x0002;
    static final int TLBFLAG_CHECKED = 0x0004;
    static final int TLBFLAG_HILIGHTED = 0x0008;
    static final int TLBFLAG_COMBO = 0x0010;
    static final int TLBFLAG_EDITABLE = 0x0020;
    static final int TLBFLAG_DROPDOWN = 0x0040;              /* is drop down open */
    
    /* TextFlow */
    static final int TEXTFLOW_T2B = 0x01;                   /* top down */
    /**
     * 0x03 = TEXTFLOW_T2B | TEXTFLOW_B2T, so (flow & TEXTFLOW_B2T) != 0 is true for it as well.
     * Use == to tell the three apart.
     */
    static final int TEXTFLOW_T2B_NON_ANSII = 0x03;
    static final int TEXTFLOW_B2T = 0x02;                   /* bottom up */
    
    /**
     * 0, 1 and 2 match the DEFLATE block types: stored, fixed Huffman and dynamic Huffman. Block
     * type 3 is not valid in DEFLATE, which leaves it free for the error state here.
     */
    static final int PNGCMP_NONE = 0;
    static final int PNGCMP_FIXED = 1;
    static final int PNGCMP_DYNAMIC = 2;
    static final int PNGCMP_ERROR = 3;
    
    
    /**
     * These are the PNG color type numbers from the image header. Types 1 and 5 do not exist in
     * PNG, so the gaps must stay.
     */
    static final int PNGCLR_GRAY = 0;
    static final int PNGCLR_TRUE = 2;
    static final int PNGCLR_PAL = 3;
    static final int PNGCLR_GRAY_ALPHA = 4;
    static final int PNGCLR_TRUE_ALPHA = 6;
    
/* size for the circular buffer */
    static final int PNG_CIRC_BUF_LO = 500;
    static final int PNG_CIRC_BUF_HI = 1000;
    
/* maximum nmber of runs in LZ77 compression */
    static final int PNG_MAX_RUN_LEN = 258;
    
    static final int CHAR_WIDTH_CACHE_SIZE = 131072; 
    
    static final int OASPECT_NONE = 0x0000;
    static final int OASPECT_CONTENT = 0x0001;
    static final int OASPECT_ICON = 0x0002;
    
    static final int PARA_BLOCKQUOTE = 1;       /* block quote */
    static final int PARA_ADDRESS = 2;          /* addess */
    static final int PARA_HR = 3;          /* horizontal rule */
    static final int PARA_PRE = 4;          /* preformated formated */
    
    /* passes: */
    static final int PASS_HDR = 1;              /* add ls, lvl and paint headers pass */
    static final int PASS_TBL_HDR = 2;          /* paint table headers pass */
    static final int PASS_BODY = 3;          /* paint body pass */
    static final int PASS_FTR = 4;          /* add ls, lvl and paint foters pass */
    /**
     * Passes are numbered from 1, so the last pass equals MAX_PASSES. PASS_PICT_TEXT below is also
     * 4, the same as PASS_FTR, so those two cannot be told apart by value.
     */
    static final int MAX_PASSES = 4;
    /* plus */
    static final int PASS_PICT_TEXT = 4;       /* find text in pict pass (HTML only) */
    
    static final int PSPACE_SINGLE = 0;         /* if CTERec.sParaSpace is not set */
    static final int PSPACE_15 = 1;
    static final int PSPACE_20 = 2;
    static final int PSPACE_ATLEAST = 3;
    static final int PSPACE_EXACTLY = 4;
    static final int PSPACE_MULTIPLE = 5;
    
    /**
     * Three bits, 9 to 11. (flags & 0x0E00) >> 9 yields a value from 0 to 7.
     */
    static final int HTML_MISC_FLAG_MASK = 0x0E00;
    
    static final int SSFLAG_ADD = 1;
    static final int SSFLAG_ADDED = 2;
    static final int SSFLAG_BASED = 4;
    static final int SSFLAG_NO_SPACE = 8;
    static final int SSFLAG_DONE = 0x10;
    static final int SSFLAG_NUM = 0x20;       /* numeric only */
    /* style flags that are reset when new heading level reached */
    static final int PFLAG_STYLES = 0xFFF0;
    
    static final int SMALL_FILE = 5000;
    
    static final int TSTYLE_IME = 0x01;
    static final int TSTYLE_ULINEF = 0x02;
    
    /**
     * Differs from Math.PI by about 9e-11, so results computed with it may not match ones using
     * Math.PI exactly.
     */
    static final double PI = 3.1415926535;
    static final int FITTED_VIEW_DISP_PAGES = 20;  /* if more pages get iamge */
    /* TextObjPtrRec flags */
    static final int TOFLAG_DEL_CELL = 0x00000001;        /* delete cell after closing story */
    static final int TOFLAG_CURS_ON_TABLE_TOP = 0x00000002;
    static final int TOFLAG_INSERT_CHAR = 0x00000004;
    static final int TOFLAG_IN_MERGE_PRINT = 0x00000008;
    static final int TOFLAG_IME_DISABLE = 0x00000010;
    static final int TOFLAG_WRITING_BKND = 0x00000020;    /* do not draw for bkny paint */
    static final int TOFLAG_NO_RESET_FONT = 0x00000040;   /* don't reset after format change */
    static final int TOFLAG_FULL_PAINT = 0x00000080;
    static final int TOFLAG_WRAPPING = 0x00000100;
    static final int TOFLAG_DRAWING_FRAME_PICT = 0x00000200;    /* to avoid double-paint */
    static final int TOFLAG_FNOTE_FRAME = 0x00000400;       /* normalize frame for fnote */
    static final int TOFLAG_PAINT_WAITING = 0x00000800;        /* stop repainting in no_crlf */
    static final int TOFLAG_DEBUG = 0x00001000;
    static final int TOFLAG_HILIGHT_OFF = 0x00002000;
    static final int TOFLAG_NO_TOL = 0x00004000;
    static final int TOFLAG_NO_FIELD_ADJ = 0x00008000;
    static final int TOFLAG_NO_ADJUST_POS = 0x00010000;
    static final int TOFLAG_MERGE_PRINT_RECT = 0x00020000;      /* print rectange in merge fields */
    static final int TOFLAG_SET_FOCUS = 0x00040000;
    static final int TOFLAG_X_BEYOND_LINE = 0x00080000;         /* allow x beyond linebreak() */
    static final int TOFLAG_BREAK_CHAR = 0x00100000;
    static final int TOFLAG_REPAINT_MSG = 0x00200000;
    static final int TOFLAG_SET_MOUSE_ON_TEXT_LINE = 0x00400000; /* set mouse on text line only */
    static final int TOFLAG_SEL_CELL_CONTENT = 0x00800000;  /* select only cell content */
    static final int TOFLAG_NO_RECOVE_ID = 0x01000000;
    static final int TOFLAG_CONTINUOUS_SCROLL = 0x02000000;  /* in PaintTextObjEx is line had to start from x set to 0x3FFFFFFF */
    static final int TOFLAG_NO_MORE_TAB_MSG = 0x04000000;
    static final int TOFLAG_X_BEFORE_LINE = 0x08000000;
    static final int TOFLAG_EXT_SPELLER = 0x10000000;
    static final int TOFLAG_CLEAR_EOL = 0x20000000;
    /**
     * Bit 30 again. TOFLAG2 and TOFLAG3 below also start over at 0x01, so each set needs its own
     * int: TOFLAG_DEL_CELL and TOFLAG2_NO_WRAP are both 1.
     */
    static final int TOFLAG_UPDATE_ENOTE = 0x40000000;
    
    /* pFlags2 values */
    static final int TOFLAG2_NO_WRAP = 0x00000001;
    static final int TOFLAG2_NO_NORMALIZE_FNOTE = 0x00000002;
    static final int TOFLAG2_REPOS_PICT_FRAMES = 0x00000004;
    static final int TOFLAG2_DRAW_FNOTE = 0x00000008;
    static final int TOFLAG2_SSE_READ = 0x00000010;        /* for lines in table */
    static final int TOFLAG2_USE_PEN_FOR_BORDER = 0x00000020;
    static final int TOFLAG2_FROM_CB = 0x00000040;
    static final int TOFLAG2_PDF = 0x00000080;
    static final int TOFLAG2_NO_COMPRESS_CFMT = 0x00000100;
    static final int TOFLAG2_CHECK_DISABLED_FRAMES = 0x00000200;
    static final int TOFLAG2_NO_SET_LANG = 0x00000400;
    static final int TOFLAG2_DEL_CELL_TEXT = 0x00000800;       /* to handle blank lines resulting from TRACK_INS removal */
    static final int TOFLAG2_NO_NORMALIZE = 0x00001000;
    static final int TOFLAG2_NO_SAVE_UNDO = 0x00002000;
    static final int TOFLAG2_PRINTING_TO_EMF = 0x00004000;
    static final int TOFLAG2_USE_UNDO_FRAME = 0x00010000;
    static final int TOFLAG2_FULL_REPAGE = 0x00020000;
    static final int TOFLAG2_TEXT_TO_TABLE = 0x00040000;
    static final int TOFLAG2_FRAME_REFRESH = 0x00080000;
    static final int TOFLAG2_IN_SET_CHARSET = 0x00100000;      /* for MultiByteToWideChar */
    static final int TOFLAG2_SET_TRACK_FONT = 0x00200000;
    static final int TOFLAG2_ABS_POS_BEYOND = 0x00400000;       /* if TABS_POS_ABS out of picts margins */
    static final int TOFLAG2_NO_TEXT_CLIP = 0x00800000;
    static final int TOFLAG2_USE_FRAME_POS = 0x01000000;       /* frame pict inside paragraph */
    static final int TOFLAG2_DONT_ULINE_TRAIL_SPC = 0x02000000;
    static final int TOFLAG2_DONT_CALC_CHAR_WIDTH = 0x04000000;
    static final int TOFLAG2_DONT_DELETE_LAST_CHAR = 0x08000000;
    static final int TOFLAG2_ADJUST_FONT_BEF_DRAW = 0x10000000;
    static final int TOFLAG2_TABLE_EMBEDDED = 0x20000000;
    static final int TOFLAG2_TRACK_DELETION = 0x40000000;
    
    /* pFlags3 values */
    static final int TOFLAG3_TEXT_BKND_ONLY = 0x01;             /* used only for Text Background */
    static final int TOFLAG3_NO_TEXT_BKND = 0x02;              /* do not mesure text background */
    static final int TOFLAG3_NO_CRLF_FLAG = 0x08;
    static final int TOFLAG3_FORCE_CHAR_STYLES = 0x10;
    static final int TOFLAG3_IN_DATA_FIELD = 0x20;
    static final int TOFLAG3_SET_COL_SPAN = 0x40;
    static final int TOFLAG3_REPAGINATE = 0x80;
    static final int TOFLAG3_USE_PREV_PFMT = 0x100;
    static final int TOFLAG3_DONT_UPDATE_PARA_FONT = 0x400;
    //--- wrap side constants ---------------------------------------------------

    static final int
        WRAPSIDE_BOTH    = 0,
        WRAPSIDE_LEFT    = 1,
        WRAPSIDE_RIGHT   = 2,
        WRAPSIDE_LARGEST = 3;


    //--- layout constants -------------------------------------------------------

    static final int
        PAGE_BOX_WIDTH       = 1100,
        NUM_WIDTH_CHARS    = 256,
        BORDER_MARGIN      = 75,        // in twips
        PARA_BORDER_MARGIN = 50,           // in twips
        FNOTE_MARGIN       = 50,             // in twips
        PAGE_BORDER_MARGIN = 360,         // in twips
        ID_FIRST_COMMAND   = 600,
        MIN_CELL_WIDTH     = 180,       // in twips, inc. margin,
        DEF_LINE_WIDTH     = 15,       // in twips
        SIGN_EOF16         = 188,         // '\274' is in Windows Symbol charset
        SIGN_EOF32         = 186;         // '\272' is in Windows Symbol charset


    /**
     * A compile-time constant, so code branching on it is fixed when that code is compiled.
     */
    static final boolean
        DIB_TO_METAFILE = true;


    /**
     * IDC_TABLE_SEL_COLS_DEL works out to 887 + 168 = 1055 and follows any change to
     * IDC_TABLE_SEL_COLS.
     */
    static final int   // reserved command IDs.
        IDC_TABLE_SEL_COLS       = 887,
        IDC_TABLE_SEL_ROWS       = 888,
        IDC_TABLE_SEL_CELLS      = 889,
        IDC_TABLE_CUR_ROW        = 890,
        IDC_TABLE_ALL_ROWS       = 891,
        IDC_TABLE_ALL            = 942,
        IDC_TABLE_SEL_COLS2      = 943,
        IDC_TABLE_SEL_COLS_DEL   = IDC_TABLE_SEL_COLS + 168;

    static final int   //--- view kinds ------------------------------------------
        VKIND_NONE           = 0,
        VKIND_PAGE_LAYOUT    = 1,
        VKIND_OUTLINE        = 2,
        VKIND_MASTER         = 3,
        VKIND_NORMAL         = 4,
        VKIND_OUTLINE_LAYOUT = 5;


    static final int   //--- picture format types -------------------------------
        FTYPE_NONE        = 0,
        FTYPE_DIB         = 1,
        FTYPE_METAFILE    = 2,
        FTYPE_JPEG        = 3,
        FTYPE_GIF         = 4,
        FTYPE_ENHMETAFILE = 5, // handle is of type HENHMETAFILE
        FTYPE_PNG         = 6,
        FTYPE_OTHER       = 7; // hPicture is an OLE object w/PicInterface.

    static final int   //--- embedded and linked object types -------------------
        OBJ_NONE        = 0,
        OBJ_EMBED       = 1,
        OBJ_LINK        = 2,
        OBJ_EMBED_TEMP  = 3,
        OBJ_EMBED_INSERT= 4,  // e.g., spread sheet objects.
        OBJ_OCX         = 5,
        OBJ_OCX_EXT     = 6; // used to indicate external file generated
                                // during EnumObjects. Deleted afterwards.

    static final int   //--- range of character/paragraph formats ranges --------
        DEFAULT_CFMT = 0;      // Stand-alone document default cfmt
    static final int   //--- font weights ------------------------
        BOLD_WEIGHT = 700,
        NORM_WEIGHT = 400;
    /**
     * 0xffff is 65535.
     */
    static final int   //--- other view dependent engine constants -------
        UNIFORM = 0xffff; // uniform hilight type over a table row.
    /**
     * MAX_INDENT = 12 * 720 = 8640 twips, six inches at 1440 twips per inch, and it follows any
     * change to EACH_INDENT.
     */
    static final int
        EACH_INDENT = 720,         // inc. in list indent down
        MAX_INDENT  = 12 * EACH_INDENT, // in twips
        MAX_PARA_PER_WIN = 30, // max. pdis per screen window
        MAX_PARA_PER_PAGE = 100, // max. pdis per stand-alone page
        REDUCTION = 2, // see if 1/2 of the paper fits in 1/3 screen
        MIN_FRAME_MARGIN = 40,    // bet. text and frame boundary.
        FRAME_BORDER_WIDTH = 15,  // ie. one pixel: 1/96". 1440/96 = 15.
        BOX_BORDER_WIDTH = 40;   // 1440/36
    static final int //--- view paint mode ------------------------
        PAINT_MIN         = 1,
        PAINT_LINE        = 2,  // invalidated one line.
        PAINT_RANGE       = 3,  // range, invalidated from para to para.
        PAINT_WIN         = 4,  // entire screen window.
        PAINT_PARTIAL_WIN = 5,  // partial screen window.
        PAINT_WIN_RESET   = 6;
    /**
     * These share the numbers 1 and 2 with PAINT_MIN and PAINT_LINE above, so the two sets must be
     * kept in separate variables.
     */
    static final int
        PAINT_DIRECT = 1,  // paint through a direct device context.
        PAINT_MEM    = 2;  // paint through a memory device context.
    static final int   //-- scrolling ----------------------------
        SCROLL_RANGE = 10000,  // 10000 / 100 = 100 times precision
        STATUS_ROW = -1; // a dummy value for the status bar 'fake' line.

    static final int   //--- file input buffer size and built in limits ---------
        RTF_BUF_LEN  = 4096,
        RTF_LINE_LEN = 80;

    /**
     * Token kinds start at 1, so 0 is never one of them.
     */
    static final int
        RTF_BEGIN    = 1,
        RTF_END      = 2,
        RTF_CONTROL  = 3,
        RTF_TEXT     = 4,
        RTF_PROPERTY = 5,
        RTF_PICT     = 6,
        RTF_SECT     = 7,
        RTF_OBJECT   = 8;

    static final int   //--- RTF completion status ----------------------------
        RTF_FILE_INCOMPLETE = 1,
        RTF_SYNTAX_ERROR    = 2,
        RTF_END_FILE        = 3;


    /**
     * Slots 0 to 5, so an array indexed by these needs at least 6 entries.
     */
    static final int   //--- RTF i/o array index -----------------------------
        RTF_FILE          = 0,
        RTF_BUF           = 1,
        RTF_CB            = 2,
        RTF_CB_BUF        = 3,
        RTF_FRAME_BUF     = 4,
        RTF_CB_APPEND     = 5;

    static final int
        PARAM_NONE = 0,
        PARAM_INT  = 1,
        PARAM_DBL  = 2;


    static final char
        TAB         = '\t',
        ESCAPE      = (char)0x1b,
        QUOTE       = '"';    // decimal 34. hex 22

    /**
     * DEF_TAB_WIDTH of 720 twips is half an inch.
     */
    static final int
        RULER_TOLERANCE = 60,  // in twips
        DEF_TAB_WIDTH   = 720;  // in twips

    /**
     * These are Java chars, so each number is a Unicode code point. Below 256 it matches the
     * Latin-1 code.
     */
    static final char
        DISP_PARA_CHAR  = (char)182,  // a mirror image paragraph sign in ANSI.
        DISP_CELL_CHAR  = (char)164,  // 1/2 circled with down arrow.
        DISP_LINE_CHAR  = 0x00AB,     // left arrow.
        DISP_HYPH_CHAR  = (char)172,   // logical NOT 
        DISP_HIDDEN_CHAR = 0x0095;    // bullet

    static final char
        DISP_PARA_CHAR_ALT  = (char)191,  // a paragraph flash sign in ANSI.
        DISP_LINE_CHAR_ALT  = (char)175,  // macron sign, or overline
        BULLET_CHAR         = 0x00B7;     // center dot
    static final int
        BFONT_DEF      = 0,
        BFONT_SYMBOL   = 1,
        BFONT_WINGDINGS = 2,
        MIN_LINES_PER_PAGE = 20;

    /**
     * Timer IDs 9182 to 9190 are consecutive and TIMER_ANIM is 9199. A new ID must differ from all
     * of them.
     */
    static final int
        TIMER_REPAGE           = 9182,
        TIMER_HILIGHT          = 9183,
        TIMER_EVAL             = 9184,
        TIMER_TLB_HILIGHT      = 9185,
        TIMER_TLB_BALLOON      = 9186,
        TIMER_TLB_BALLOON_OFF  = 9187,
        TIMER_WHEEL_UP         = 9188,
        TIMER_WHEEL_DOWN       = 9189,
        TIMER_MOUSE_STOP       = 9190,
        TIMER_ANIM             = 9199;

    /**
     * These are bit flags to be or-ed together, unlike the index list and the border kinds below,
     * which reuse small numbers. BORDER_ALL = 1 | 2 | 4 | 8 = 15 leaves out the two inside
     * borders.
     */
    static final int   //--- border sides ---------------------------------------
        BORDER_TOP     = 1,
        BORDER_BOT     = 2,
        BORDER_LEFT    = 4,
        BORDER_RIGHT   = 8,
        BORDER_VINSIDE = 16,
        BORDER_HINSIDE = 32,
        BORDER_ALL     = 15;  // top, bottom, left and right.

    static final int   //--- padding sides --------------------------------------
        PAD_TOP   = 1,
        PAD_BOT   = 2,
        PAD_LEFT  = 4,
        PAD_RIGHT = 8;

    /**
     * Each index is the bit position of the matching BORDER_* side flag, so 1 << BORDER_INDEX_X
     * equals BORDER_X. For example, 1 << 4 = 16 = BORDER_VINSIDE. Both lists must stay in the same
     * order, and an array indexed this way needs 6 slots.
     */
    static final int   //--- border array index ---------------------------------
        BORDER_INDEX_TOP     = 0,
        BORDER_INDEX_BOT     = 1,
        BORDER_INDEX_LEFT    = 2,
        BORDER_INDEX_RIGHT   = 3,
        BORDER_INDEX_VINSIDE = 4,
        BORDER_INDEX_HINSIDE = 5;

    /**
     * Kinds run from 0 to 20 without gaps. MAX_BORDERS is one past the last kind and serves as the
     * count, so it must grow when a kind is added.
     */
    static final int   //--- border kinds ---------------------------------------
        BORDER_PARA_TOP     = 0,
        BORDER_PARA_BOT     = 1,
        BORDER_PARA_LEFT    = 2,
        BORDER_PARA_RIGHT   = 3,
        BORDER_CELL_TOP     = 4,
        BORDER_CELL_BOT     = 5,
        BORDER_CELL_LEFT    = 6,
        BORDER_CELL_RIGHT   = 7,
        BORDER_ROW_TOP      = 8,
        BORDER_ROW_BOT      = 9,
        BORDER_ROW_LEFT     = 10,
        BORDER_ROW_RIGHT    = 11,
        BORDER_PARA_ALL     = 12,
        BORDER_CHAR         = 13,
        BORDER_SECT_TOP     = 14,
        BORDER_SECT_BOT     = 15,
        BORDER_SECT_LEFT    = 16,
        BORDER_SECT_RIGHT   = 17,
        BORDER_PARA_BETWEEN = 18,
        BORDER_DIAG_UL2LR   = 19,
        BORDER_DIAG_UR2LL   = 20,
        MAX_BORDERS         = 21;

    static final int   //--- box flags ------------------------------------------
        BOX_TOP     = 16,
        BOX_BOT     = 32,
        BOX_LEFT    = 64,
        BOX_RIGHT   = 128,
        BOX_DOUBLE  = 256,
        BOX_THICK   = 512,
        BOX_BETWEEN = 65536;

    /**
     * One Color object is shared by every user. java.awt.Color has no setters, so no user can
     * change it for the others.
     */
    static final Color PROTECT_COLOR = new Color(79, 79, 79);

    //--- check mark states
    final int BM_UNCHECKED = 0;
    final int BM_CHECKED = 1;
    final int BM_NONE = 2;

    final int MAX_DATA_LEN = 100;  // a limit put for drag/drop.

    //--- paste formats
    final int MAX_PASTE_FORMATS = 6;
    /**
     * The paste indices run from 0 to 5, and MAX_PASTE_FORMATS = 6 is their count.
     */
    final int PASTE_OBJECT = 0;
    final int PASTE_RTF    = 1;
    final int PASTE_TEXT   = 2;
    final int PASTE_PICT   = 3;
    final int PASTE_BM     = 4;
    final int PASTE_DIB    = 5;

    /**
     * The description strings follow the same order as the PASTE_* indices above.
     */
    final String PASTE_DESC_OBJECT = "Object";
    final String PASTE_DESC_RTF    = "Formatted Text (RTF)";
    final String PASTE_DESC_TEXT   = "Unformatted Text";
    final String PASTE_DESC_PICT   = "Picture";
    final String PASTE_DESC_BM     = "Bitmap";
    final String PASTE_DESC_DIB    = "Device Independent Bitmap";

    //--- OLE Notification flags
    final int  OLENOT_CHANGED = 1;
    final int  OLENOT_SAVED = 2;
    final int  OLENOT_CLOSED = 4;

    final String MSDRAW_CLASS  = "MSDraw"; // CLSNAME for draw object.


    //--- frame distances
    final int FRAME_DIST_FROM_TEXT = 180;  // in twips
    final int FRAME_DIST_FROM_MARGIN = 1440;


    //--- level of dragging

    final int DRAG_TYPE_SCR_FIRST   = 1;
    /**
     * DRAG_TYPE_SCR_FIRST and DRAG_TYPE_SCR_LAST bound the screen drag types 1 to 3, so a new
     * screen drag type needs the bound moved. Value 4 belongs to no range.
     */
    final int DRAG_TYPE_PICT_SIZE   = 1;
    final int DRAG_TYPE_FRAME_SIZE  = 2;
    final int DRAG_TYPE_FRAME_MOVE  = 3;
    final int DRAG_TYPE_SCR_LAST    = 3;
    /**
     * Ruler drag types run from 5 to 9. DRAG_TYPE_RULER_END is defined as DRAG_TYPE_TAB_TYPE, so
     * it moves with it. Cell, row and control drags start at 10, outside this range.
     */
    final int DRAG_TYPE_RULER_BEGIN = 5;
    final int DRAG_TYPE_RULER_LEFT  = 5;
    final int DRAG_TYPE_RULER_RIGHT = 6;
    final int DRAG_TYPE_RULER_FIRST = 7;
    final int DRAG_TYPE_RULER_TAB   = 8;
    final int DRAG_TYPE_TAB_TYPE    = 9;
    final int DRAG_TYPE_RULER_END   = DRAG_TYPE_TAB_TYPE;
    final int DRAG_TYPE_CELL        = 10;
    final int DRAG_TYPE_ROW_INDENT  = 11;
    final int DRAG_TYPE_ROW         = 12;
    final int DRAG_TYPE_CTL_SIZE    = 13;

    //--- hot spot type
    final int DRAG_HOT_LEFT         = 0;
    final int DRAG_HOT_RIGHT        = 1;
    final int DRAG_HOT_TOP          = 2;
    final int DRAG_HOT_BOT          = 3;
    final int DRAG_HOT_CORNER_START = 4;
    /**
     * Corner hot spots run from 4 to 7, bounded by DRAG_HOT_CORNER_START and DRAG_HOT_CORNER_END.
     * The side hot spots 0 to 3 lie below that range.
     */
    final int DRAG_HOT_TL           = DRAG_HOT_CORNER_START;
    final int DRAG_HOT_TR           = 5;
    final int DRAG_HOT_BL           = 6;
    final int DRAG_HOT_BR           = 7;
    final int DRAG_HOT_CORNER_END   = DRAG_HOT_BR;

    final int DRAG_TAB_WIDTH        = 100; // initial default tab width (tw)


    //--- form field status flag values
    final int FMFLAG_ACTIVE = 1;
    final int FMFLAG_SSFLDW_FOUND = 2;     // set if SSFLDW record encountered
    //--- Read general flags
    final int RFLAG_CELL_MERGED          =  0x1;
    /**
     * The RFLAG, RFLAG1 and RFLAG2 sets reuse the same bit values, so each set belongs in its own
     * int word. Bits 0x100 and 0x200 are unused in this set.
     */
    final int RFLAG_END_TABLE            =  0x2; // need to seek new table.
    final int RFLAG_CURS_IN_TABLE        =  0x4;
    final int RFLAG_OUT_OF_TABLE_ROW     =  0x8; // it's first cell out of table.
    final int RFLAG_OUT_OF_TABLE_CELL    = 0x10; // an non-cell text seen. But still
                                                 // in table. Need to cut table.
    final int RFLAG_HDRFTR_TEXT_FOUND    = 0x20;
    final int RFLAG_NEW_FRAME            = 0x40;
    final int RFLAG_HDR_FTR_FOUND        = 0x80;
    final int RFLAG_SECT_HDR_FOUND       = 0x0400;
    final int RFLAG_SECT_FTR_FOUND       = 0x0800;
    final int RFLAG_PARA_FRAME_FOUND     = 0x1000;
    final int RFLAG_IGNORE_SLASH         = 0x2000;
    final int RFLAG_READ_SHAPE_PICT      = 0x4000;
    final int RFLAG_INSERT_BEF_PARA      = 0x8000;

    //--- Read general flags 1
    final int RFLAG1_TROWD_FOUND           = 0x00000001;
    final int RFLAG1_TEXT_FOUND            = 0x00000002;
    final int RFLAG1_PNG_FOUND             = 0x00000004;
    final int RFLAG1_SECT_FHDR_FOUND       = 0x00000008;
    final int RFLAG1_SECT_FFTR_FOUND       = 0x00000010;
    final int RFLAG1_PARA_ENDED            = 0x00000020;
    final int RFLAG1_FIRST_TABLE           = 0x00000040;
    final int RFLAG1_SSSUBTABLE_USED       = 0x00000080;
    final int RFLAG1_ROW_SPANNED           = 0x00001000;
    final int RFLAG1_IGNORE_SPACE          = 0x00002000;
    final int RFLAG1_PASTING_IN_PARA_FRAME = 0x00004000;
    final int RFLAG1_NEW_HDR_FTR           = 0x00008000;
    final int RFLAG1_SECT_FACING_PAGES     = 0x00010000;
    final int RFLAG1_SECT_RHDR_FOUND       = 0x00020000;
    final int RFLAG1_SECT_RFTR_FOUND       = 0x00040000;
    final int RFLAG1_SECT_LHDR_FOUND       = 0x00080000;
    final int RFLAG1_SECT_LFTR_FOUND       = 0x00100000;

    //--- Read general flags 2
    final int RFLAG2_LEFT_MARG_FOUND       = 0x00000001;
    final int RFLAG2_CHFTN_FOUND           = 0x00000002;
    final int RFLAG2_PAPER_DIM_FOUND       = 0x00000004;
    final int RFLAG2_PICT_FRAME_INSERTED   = 0x00000008;
    final int RFLAG2_UNDO_IN_EMPTY_FILE    = 0x00000010;
    final int RFLAG2_WRITING_CHFTN         = 0x00000020;
    final int RFLAG2_HAS_FNOTE             = 0x00000040;
    final int RFLAG2_NEW_FRAME_CREATED     = 0x00000080;
    final int RFLAG2_INSERT_BEF_TABLE      = 0x00000100;
    final int RFLAG2_RESTART_FNOTE_ON_SECT_BREAK = 0x00000200;
    final int RFLAG2_FIELD_HAS_TEXT        = 0x00000400;

    final int RFLAG2_CAN_EXPAND_GROUP_TABLE= 0x00000800; // undoes if no text.
    final int RFLAG2_NO_VAL                = 0x00001000; // val should be ignored.


    // RTF Write General flags
    final int ROFLAG_IGNORE_SLASH         = 0x0002;
    final int ROFLAG_WRITE_TROWD          = 0x0010;
    final int ROFLAG_NO_FLUSH             = 0x0020;
    final int ROFLAG_IN_ANIM              = 0x0040; // anim char
    final int ROFLAG_NO_ANIM              = 0x0080; // non-anim char
    final int ROFLAG_HIDDEN_TEXT          = 0x0100;
    final int ROFLAG_IN_FIELD_NAME        = 0x0200;
    final int ROFLAG_CELL_CLOSED          = 0x0400; // repeatable.
    final int ROFLAG_NO_CRLF              = 0x0800;
    final int ROFLAG_IN_FIELD_TC          = 0x1000;
    final int ROFLAG_IN_FIELD_XE          = 0x2000;
    final int ROFLAG_IN_MERGE_FIELD       = 0x4000;  // also used for MacRich
    final int ROFLAG_WRITE_FONT           = 0x8000; // also used for MacRich
    /**
     * From here the values pass 0xFFFF, so the flag word must be at least an int.
     */
    final int ROFLAG_IN_STYLESHEET        = 0x10000; // not for MacRich writing
    final int ROFLAG_ORIG_PICT_WRITTEN    = 0x20000; // not for MacRich writing
    final int ROFLAG_IS_FNOTEAUTO         = 0x40000; // not for MacRich writing
    final int ROFLAG_IN_HIDDEN_GROUP      = 0x100000; // not for MacRich writing
    final int ROFLAG_WRITE_PARA_PROPS     = 0x200000; // force writing of para props.

    // RTF Write General Group flags
    final int ROGFLAG_WRITE_FONT           = 0x0001; // MacWord2

    // frame properties

    final int FRAME_RIGHTMOST        = 0x0001;   // allow word wrap beyond the right margin except the rightmost frame
    final int FRAME_DIVIDER_LINE     = 0x0002;   // a divider line between columns were set. (in a paragraph frame).
    final int FRAME_ON_SCREEN        = 0x0004;   // indicates if the frame is on screen or not.
    final int FRAME_NON_TEXT_DO      = 0x0008;   // a non-text display object, such as a plain text box.
    final int FRAME_TRANSPARENT      = 0x0010; // no background drawing to be done. Background propagation system knows this.
    final int FRAME_BORDER_LEFT      = 0x0020;
    final int FRAME_BORDER_RIGHT     = 0x0040;
    final int FRAME_BORDER_TOP       = 0x0080;
    final int FRAME_BORDER_BOT       = 0x0100;
    final int FRAME_LAST_COL         = 0x0200; // a frame is in the last column
    final int FRAME_FORCE_BKND_CLR   = 0x0400; // say not to inherit bkgd
    final int FRAME_PICT             = 0x0800; // say it's a picture box.
    final int FRAME_DISABLED         = 0x1000; // say it's a disabled frame. (a border to be drawn in DRAG).
    final int FRAME_FNOTE            = 0x2000;
    final int FRAME_GRAY             = 0x4000; // say it's a gray area frame
    final int FRAME_TOP_SPAN         = 0x8000; // say it's at the topmost spanning frame
    final int FRAME_PAGE_BOX         = 0x10000; // say it's the overall page box frame
    final int FRAME_RTL              = 0x20000; // say it's an RTL column.
    final int FRAME_RTL_CHECKED      = 0x40000; // the parent has been checked for RTL column frames
    final int FRAME_FIRST_ROW_FRAME  = 0x80000; // say it's the first row frame.
    final int FRAME_LAST_ROW_FRAME   = 0x100000;// say it's the last row frame.

    final int FRAME_WATERMARK        = 0x200000; // say it's a watermark frame.
    final int FRAME_LINE_BET_COL     = 0x400000;  // sayit's a line betw columns.

    // marks the actual last frame of a box frame
    final int FRAME_LAST_FRAME_OF_BOX_FRAME = 0x800000;


    /**
     * Literal form of FRAME_BORDER_LEFT | FRAME_BORDER_RIGHT | FRAME_BORDER_TOP |
     * FRAME_BORDER_BOT: 0x20 + 0x40 + 0x80 + 0x100 = 32 + 64 + 128 + 256 = 480. It has to be
     * recomputed by hand if any of those four bits moves.
     */
    final int FRAME_BORDER = 480;  // FRAME_BORDER_LEFT | FRAME_BORDER_RIGHT | FRAME_BORDER_TOP | FRAME_BORDER_BOT;

    // more frame properties

    final int FRAME1_PART_EMPTY_CELL = 0x0001;
    final int FRAME1_PARA_FRAME_BOX  = 0x0002;   // frame box flags.
    final int FRAME1_RECT            = 0x0004;   // frame to be drawn in round rect
    final int FRAME1_OVERFLOWS_BOX   = 0x0008;   // say it's overflowing from frame box.


    // resume result

    final int CURS_RESET    = 0;
    final int CURS_FORWARD  = 1;
    final int CURS_BACKWARD = 2;
    final int CURS_UP       = 3;
    final int CURS_DOWN     = 4;


    // paint view mode

    final int PV_PAGE_DIST = 1; // page mode painting

    /**
     * Follows EACH_INDENT: 720 / 2 = 360 twips, a quarter inch.
     */
    final int PARA_FRAME_MIN_WIDTH = EACH_INDENT / 2;

    // bottom margin used in drawing text.
    final int WIN_BOT_MARGIN =0;

    // ww flags
    final int BFLAG_BOX_FIRST   = 0x0001;
    final int BFLAG_BOX_LAST    = 0x0002;
    final int BFLAG_JUST_SPACE  = 0x0004;
    /**
     * STORY_COMMENT has the same value as BFLAG_BOX_FIRST, so the two belong in separate flag
     * words.
     */
    final int STORY_COMMENT     = 0x01;

    // flags given to or used in SLine formatting.
    final int FSTORY_BEGINS    = 0x0001;  // the story begins at this pdi.
    final int FSTORY_ENDS      = 0x0002;  // the story ends at this pdi.
    final int FSTORY_VERT      = 0x0004;  // it's a vert story
    final int FSTORY_SKIP      = 0x0008;  // do not format or draw the story until
                                          // the body text has been formatted.
    final int FSTORY_FORMATTED = 0x0010;  // it's formatted because it's drawn, opened or something else.
    final int FSTORY_OVERFLOW  = 0x0020;  // it's overflowing to the next page
    final int FSTORY_TEXT_POS_SET = 0x0040;  // code to prevent re-entering setting lstart and lend.
    final int FSTORY_DRAWN     = 0x0080;  // story drawn w/marker at least once.
    final int FSTORY_OPENED    = 0x0100;  // used for a large viewport where it's opened but has not been drawn yet.
    final int FSTORY_CLOSED = 0x0200;

    // annotation auth info index in buffer
    final int ANNOT_AUTH_ID   = 1;
    final int ANNOT_AUTH_NAME = 2;
    final int ANNOT_TEXT      = 3;


    // sides to which the scrolling frame may spill over
    final int SPILL_LEFT  = 1;
    final int SPILL_RIGHT = 2;
    final int SPILL_TOP   = 4;
    final int SPILL_BOT   = 8;
    final int SPILL_NO_RULER = 16;
    /**
     * The value 18 sets bit 16 and also bit 2, the same bit as SPILL_RIGHT, so a mask test for
     * SPILL_RIGHT is also true for this value.
     */
    final int SPILL_NO_STATUS_BAR = SPILL_NO_RULER | 2;   // 18 so below it always includes the ruler spill.

    // MsgPerfLog codes

    final int MSG_MAX_DRAG   = 1;
    final int MSG_MAX_PFMT   = 2;


    // RTF read group flags
    final int GFLAG_DRAW_OBJECT  = 0x00000001;
    final int GFLAG_DO_TEXT_READ = 0x00000004;
    final int GFLAG_CHAR_STYLE   = 0x00000008;
    final int GFLAG_IN_STYLESHEET= 0x00000010;
    final int GFLAG_IN_STYLE_ITEM= 0x00000020;
    final int GFLAG_NEW_FRAME    = 0x00000040;
    final int GFLAG_IN_FRAME     = 0x00000080;
    final int GFLAG_IN_SHPRSLT   = 0x00000100;
    final int GFLAG_DPLINEHOLLOW = 0x00000200;
    final int GFLAG_ANIM_SEQ     = 0x00000400;
    final int GFLAG_ANIM_INFO    = 0x00000800;
    final int GFLAG_CAPS         = 0x00001000;
    final int GFLAG_IN_FIELD     = 0x00002000;
    final int GFLAG_INSERT_BEF_PARA = 0x00004000;
    final int GFLAG_INPUT_FIELD  = 0x00008000; // succeeding text was read non-modal
    final int GFLAG_BACKGROUND  = 0x00010000; // indicates whether we're reading a background
    final int GFLAG_IN_MERGE_FIELD = 0x00020000;
    final int GFLAG_IN_TOC_FIELD   = 0x00040000;
    final int GFLAG_IN_NESTTABLEPROPS = 0x00080000;
    final int GFLAG_CELL_MARGIN_OVERRIDE  = 0x00100000; // margins overriden if 1
    final int GFLAG_GOT_WIDTH   = 0x00200000;
    final int GFLAG_GOT_HEIGHT  = 0x00400000;
    final int GFLAG_USE_SHP_INFO  = 0x00800000;
    final int GFLAG_IN_LIST_OR  = 0x01000000;
    final int GFLAG_IN_SHP      = 0x02000000;
    final int GFLAG_IN_DPGROUP  = 0x04000000;
    final int GFLAG_IN_LEVELTEXT= 0x08000000;
    final int GFLAG_IN_LEVELNUM = 0x10000000; // used to not write levelnum which Word
                                              // doesn't understand
    final int GFLAG_IN_SHPGRP   = 0x20000000; // for pict groups

    /**
     * This is bit 30. The only bit above it, 0x80000000, is Integer.MIN_VALUE in a Java int, so
     * any further flag in this set would be negative and must be tested with != 0 rather than > 0.
     */
    final int GFLAG_IN_LIST     = 0x40000000;

    // additional group flags
    final int GFLAG2_PICT_SHAPE = 0x0001;  // distinguished from DPShapes.
    /**
     * Bit 0x0004 is not used in this set.
     */
    final int GFLAG2_DEF_FONT_XLATED = 0x0002;
    final int GFLAG2_IN_HDR_FTR = 0x0008;
    final int GFLAG2_HAS_LEAD   = 0x0010; // set if glink, gfp is set
    final int GFLAG2_UNSUPPORTED_STYLE   = 0x0020;
    final int GFLAG2_NESTPROP_BEF_NESTCELL    = 0x0040;
    final int GFLAG2_IN_ALT_FONT  = 0x0080;
    final int GFLAG2_CONTEXTUAL_SPACE = 0x0100;
    final int GFLAG2_IN_OLDCPROPS      = 0x0200;
    final int GFLAG2_IN_UPR      = 0x0400;
    final int GFLAG2_IN_UD       = 0x0800;
    final int GFLAG2_IN_OLDPPROPS      = 0x1000;
    final int GFLAG2_INCLUDEPICTURE_READ      = 0x2000;
    final int GFLAG2_IN_MATH      = 0x4000;
    final int GFLAG2_IN_MATH_PICT = 0x8000;
    final int GFLAG2_IN_MATH_PARA = 0x10000;  // in a para in math

    final int GFLAG2_NUM_STYLE    = 0x20000;
    final int GFLAG2_IN_DOC_PARA_PROPS = 0x40000;
    final int GFLAG2_GET_CR_LF         = 0x80000;  // used for to read a new line for 0cr/10lf in a hidden para.

    //--- character attribute
    final int CHAR_NORMAL = 0;
    final int CHAR_LO     = 1;  // low half word char code.
    final int CHAR_HI     = 2;  // hi  half word char code.
    final int CHAR_DB     = 3;  // double byte Char

    final int DOL_HORZ   = 0; // use with the DOL_DIAG only if vertical  || horizontal are used.
    final int DOL_VERT   = 1;
    final int DOL_DIAG   = 2;
    final int DOL_BDIAG  = 3;

    // snapping distance (i.e., how tolerant we are)
    final int SNAP_DIST = 90,  // loc: 1440/16
              SNAP_DIST_METRIC = 71;

    // minimum text frame dimensions.
    final float MIN_TEXT_WIDTH = .5f;
    final float MIN_TEXT_HEIGHT = .05f;

    //--- Page property related
    final int
        PAGE_HARD                  = 0x00000001,
        PAGE_FIRST_SECT_PAGE       = 0x00000002,
        PAGE_REPAGE                = 0x00000004, // need to repage
        PAGE_BOXED                 = 0x00000008,
        PAGE_LINKED_FRAMES         = 0x00000010, // separate page objectwide.
        PAGE_PRINT_BLANK_PAGE_BEF  = 0x00000020, //  print blank page before this, used when printint multiple copies.
        PAGE_REPAGE_PREV           = 0x00000040; // need to repage preceding page.

    // page object extended info flags
    final int CAUX_PAGINATION_DONE = 0x01;
    final int CAUX_SET_TOP_SPACE   = 0x02;
    final int CAUX_CELLX_WAITING   = 0x04;
    final int CAUX_CLOSED          = 0x08;
    final int CAUX_HIDDEN          = 0x10;
    final int CAUX_EMPTY_CELL      = 0x20;
    final int CAUX_IN_FRAME        = 0x40;
    final int CAUX_PAGE_OVERFLOW   = 0x80;

    final int CAUX_ADD_TOP_SPANNING_CELL_HT = 0x100;
    final int CAUX_HAS_LARGE_PICTURE = 0x200;


    // table row extended info least bytes
    final int TAUX_TROWD_DONE      = 0x0001;
    /**
     * Bit 0x0008 is not used in this set.
     */
    final int TAUX_REUSE_CELL_CHAIN = 0x0002; // allows re-using pdi sliver chain for the cell boundary example.
    final int TAUX_RTF_DEL         = 0x0004;
    final int TAUX_HAS_NEW_TEXT    = 0x0010;  // for invalidation from field to frames.
    final int TAUX_COPIED          = 0x0020;  // table was copied
    final int TAUX_CALC_DONE       = 0x0040;  // table row's calc for evaluation stage.


    final int TAUX_IN_FRAME = 0x0080;       // row in frame
    final int TAUX_PAGE_OVERFLOW = 0x0100;  // row to overflow to next page
    final int TAUX_IN_HDR_FTR =   0x0200;   // row within header/footer line
    final int TAUX_SAME_ROW_SPAN =0x0400;   // row same number of cells spanned as next row
    final int TAUX_ALL_SPANNED =  0x0800;
    final int TAUX_SAME_SPANNING_ROW =0x1000;// all dst rows are spanning the same row
    final int TAUX_HEIGHT_ADDED = 0x2000;   // row height already added to total text line
    final int TAUX_INIT_ROW =     0x4000;   // row to restart within new page
    final int TAUX_HAS_EMPTY_CELL =0x8000;  // row has one or more empty cell at end row
    final int TAUX_PAGE_BREAK_AFTER =0x10000;// this row has an explicit page break
    final int TAUX_IGNORE_EXACT_HEIGHT =0x20000;// scale line height down even if exact height specified
    final int TAUX_MIN_HEIGHT_USED = 0x0040000;// at least one cell requires an adjustment of the min/max specified height
    final int TAUX_PAGE_BREAK = 0x0080000;  // page break before row

    final int PAT_NONE   = 0;
    final int PAT_SOLID  = 1;
    final int PAT_OTHER  = 2;

    final int IDP_FIRST_POPUP   = 2500;  // first popup menu ID
    final int IDP_FIRST_SPELL   = 2500;
    final int IDP_FIRST_WORD    = 2500;
    final int IDP_WORD1         = 2500;
    final int IDP_WORD2         = 2501;
    final int IDP_WORD3         = 2502;
    final int IDP_WORD4         = 2503;
    final int IDP_WORD5         = 2504;
    final int IDP_WORD6         = 2505;
    final int IDP_LAST_WORD     = 2505;
    final int IDP_IGNORE        = 2510;
    final int IDP_ADD           = 2511;
    final int IDP_LAST_SPELL    = 2511;
    final int IDP_LAST_POPUP    = 2511;

    ClsFrame[] frame;

    class ClsLocale {
        Locale locale;
        int CharSet;     // Windows charset (ie: ANSI charset)
        int lcid;
        int CodePage; // code page
        String AvailFamilies[];     // font families available within locale

        public ClsLocale(Locale loc, int _lcid, int charSet, int codePage) {
            locale = loc;
            lcid = _lcid;
            CharSet = charSet;
            CodePage = codePage;
        }

    }

    class ClsCharset {
        String name;    // ie: Johab
        String AltName[];    // ie: Windows-1361
        String AllAltNames;  // comma separated alternate names
        int CodePage;   // ie: 1361

        public ClsCharset(String charsetName, String allAltNames, int codePage) {
            name = charsetName;
            CodePage = codePage;
            AltName = allAltNames.split(",");
            AllAltNames = allAltNames;
        }

    }

    int PointsToScrX(int n) {
        return MulDiv(n, e.ScrResX, 72);
    }
    int ScrToPointsX(int n) {
        return MulDiv(n, 72, e.ScrResX);
    }
    int PointsToScrY(int n) {
        return MulDiv(n, e.ScrResY, 72);
    }
    int ScrToPointsY(int n) {
        return MulDiv(n, 72, e.ScrResY);
    }
    int PointsToUnitX(int n) {
        return MulDiv(n, e.UnitResX, 72);
    }
    int UnitToPointsX(int n) {
        return MulDiv(n, 72, e.UnitResX);
    }
    int PointsToUnitY(int n) {
        return MulDiv(n, e.UnitResY, 72);
    }
    int UnitToPointsY(int n) {
        return MulDiv(n, 72, e.UnitResY);
    }

    int TwipsToScrX(int n) {
        return MulDiv(n, e.ScrResX, 1440);
    }
    int TwipsToOrigScrX(int n) {
        return MulDiv(n, e.OrigScrResX, 1440);
    }
    int ScrToTwipsX(int n) {
        return MulDiv(n, 1440, e.ScrResX);
    }
    int OrigScrToTwipsX(int n) {
        return MulDiv(n, 1440, e.OrigScrResX);
    }
    int OrigScrToUnitsX(int n) {
        return MulDiv(n, e.UnitResX, e.OrigScrResX);
    }

    int TwipsToScrY(int n) {
        return MulDiv(n, e.ScrResY, 1440);
    }
    int TwipsToOrigScrY(int n) {
        return MulDiv(n, e.OrigScrResY, 1440);
    }
    int ScrToTwipsY(int n) {
        return MulDiv(n, 1440, e.ScrResY);
    }
    int OrigScrToTwipsY(int n) {
        return MulDiv(n, 1440, e.OrigScrResY);
    }
    int OrigScrToUnitsY(int n) {
        return MulDiv(n, e.UnitResY, e.OrigScrResY);
    }

    int TwipsToUnitX(int n) {
        return MulDiv(n, e.UnitResX, 1440);
    }
    int UnitToTwipsX(int n) {
        return MulDiv(n, 1440, e.UnitResX);
    }
    int EmuToTwips(int n) {
        return n / 635;
    }
    int TwipsToEmu(int n) {
        return n * 635;
    }

    int UnitToTwipsY(int n) {
        return MulDiv(n, 1440, e.UnitResY);
    }
    int TwipsToUnitY(int n) {
        return MulDiv(n, e.UnitResY, 1440);
    }

    int ScrToUnitX(int n) {
        return MulDiv(n, e.UnitResX, e.ScrResX);
    }
    int UnitToScrX(int n) {
        return MulDiv(n, e.ScrResX, e.UnitResX);
    }
    int ScrToUnitY(int n) {
        return MulDiv(n, e.UnitResY, e.ScrResY);
    }
    int UnitToScrY(int n) {
        return MulDiv(n, e.ScrResY, e.UnitResY);
    }

    int TwipsToDevX(int n) {
        return MulDiv(n, e.DevResX, 1440);
    }
    int DevToTwipsX(int n) {
        return MulDiv(n, 1440, e.DevResX);
    }
    int DevToTwipsY(int n) {
        return MulDiv(n, 1440, e.DevResY);
    }
    int TwipsToDevY(int n) {
        return MulDiv(n, e.DevResY, 1440);
    }

    int MmToUnitX(int n){
        return MulDiv( n, e.UnitResX * 10, 254 );
    }
    int MmToUnitY(int n){
        return MulDiv( n, e.UnitResY * 10, 254 );
    }

    double TwipsToInches(int n) {
        return (double) n / 1440.0;
    }
    int InchesToTwips(double n) {
        return (int) (n * 1440.0);
    }
    float TwipsToCm(int n) {
        return (float) n * 254.0f / 144000.0f;
    }
    int CmToTwips(double n) {
        return (int) (n * 1440.0 * 100.0 / 254.0);
    }
    float PointsToInches(int n) {
        return (float) n / 72.0f;
    }
    int InchesToPoints(float n) {
        return (int) (n * 72.0f);
    }
    float TwipsToPoints(int n) {
        return (float) n / 20.0f;
    }
    int PointsToTwips(float n) {
        return (int) (n * 20.0f);
    }
    float MmToInches(int n) {
        return n / 25.4f;
    }
    float InchesToMm(float n) {
        return n * 25.4f;
    }
    double CmToInches(double n) {
        return  (n / 2.54);
    }
    double InchesToCm(double n) {
        return  (n * 2.54);
    }

    float UnitToInchesX(int n) {
        return  (float) n / e.PrtResX;
    }
    float UnitToInchesY(int n) {
        return  (float) n / e.PrtResY;
    }

    // Return the value with the given flag bits cleared.
    static int ResetUintFlag(int value, int flag) {
        return (value &= ~flag);
    }

    // Return the value with the given flag bits cleared.
    static int ResetLongFlag(int value, int flag) {
        return (value &= ~flag);
    }

    static int ResetFlag(int value, int flag) {
        return (value &= ~flag);
    }

    int ResetTerOpFlag(int flag) {
        return (e.TerOpFlags &= ~flag);
    }
    int ResetTerOpFlag2(int flag) {
        return (e.TerOpFlags2 &= ~flag);
    }
    int ResetTerOpFlag3(int flag) {
        return (e.TerOpFlags3 &= ~flag);
    }
    int ResetTerFlag(int flag) {
        return (e.TerFlags &= ~flag);
    }
    int ResetTerFlag2(int flag) {
        return (e.TerFlags2 &= ~flag);
    }
    int ResetTerFlag3(int flag) {
        return (e.TerFlags3 &= ~flag);
    }
    int ResetTerFlag4(int flag) {
        return (e.TerFlags4 &= ~flag);
    }
    int ResetTerFlag5(int flag) {
        return (e.TerFlags5 &= ~flag);
    }
    int ResetTerFlag6(int flag) {
        return (e.TerFlags6 &= ~flag);
    }
    int ResetTerFlag7(int flag) {
        return (e.TerFlags7 &= ~flag);
    }
    int ResetTerFlag8(int flag) {
        return (e.TerFlags8 &= ~flag);
    }
    int ResetTerFlag9(int flag) {
        return (e.TerFlags9 &= ~flag);
    }
    int ResetTerFlag10(int flag) {
        return (e.TerFlags10 &= ~flag);
    }
    int ResetTerFlag11(int flag) {
        return (e.TerFlags11 &= ~flag);
    }

    // Combine a high byte and a low byte into a word.
    short MakeWord(byte first, byte second) {
        short w = (short) first;
        w = (short) (w << 8);
        w |= (short) (second & 0xff);
        return w;
    }

    // Return TRUE if the character is a special or standard header footer character
    boolean IsHdrFtrChar(char ch) {
           return (ch == 17
               || ch == '\u0019'
               || ch == '\u0002'
               || ch == '\u0007'
               || ch == 16
               || ch == 26
               || ch == 03
               || ch == 8);
        }

    boolean IsLcChar(char ch) {
        return (ch >= 'a' && ch <= 'z');
    }

    boolean IsFootnoteStyle(int style) {
        return (((style & 0x800) != 0 && (style & 0x8000) == 0));
    }

    boolean IsSectionBorder(int type)    {
        return (type >= 14 && type <= 17);
    }

    // Return true if the value is non-zero.
    boolean True(int value) {
        return (value != 0);
    }
    // Return true if the value is zero.
    boolean False(int value) {
        return (value == 0);
    }

    // Return true if the value is true.
    boolean True(boolean value) {
        return value;
    }
    // Return true if the value is false.
    boolean False(boolean value) {
        return !value;
    }

    // Return true if the value is non-NULL.
    boolean True(String value) {
        return (value != null);
    }
    // Return true if the value is NULL.
    boolean False(String value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(TejTabw value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(TejTabw value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsLinePtr value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsLinePtr value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsUserProp value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsUserProp value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsForm value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsForm value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Graphics value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Graphics value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(char[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(char[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(byte[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(byte[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(int[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(int[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(short[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(short[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsLineSeg[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsLineSeg[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsGlbFont[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsGlbFont[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsInstFont[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsInstFont[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsAnim value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsAnim value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsHdnFont value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsHdnFont value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(ClsListnum[] value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(ClsListnum[] value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Font value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Font value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Cursor value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Cursor value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Pen value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Pen value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Rectangle value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Rectangle value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(JToolBar value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(JToolBar value) {
        return (value == null);
    }

    // Return true if the value is non-NULL.
    boolean True(Image value) {
        return (value != null);
    }
    // Return TRUE if the value is NULL.
    boolean False(Image value) {
        return (value == null);
    }

 /*-----------------------------------------------------------------------------------------------------------
    MulDiv - Multiply two numbers, divide by the third, round the quotient half up

        Entry:      nNumber  -  Number to be multiplied
                    nNumerator  -  Numerator
                    nDenominator  -  Denominator

        Exit:       Calculated quotient of first two multiplied together,
                    then divided by third parameter. Returns nNumber when
                    the denominator is zero.
   ----------------------------------------------------------------------------------------------------------- */

    int MulDiv(int nNumber, int nNumerator, int nDenominator) {
        if (nDenominator == 0)
            return nNumber;

        long result = (long) nNumber * (long) nNumerator;
        long quotient = result / (long) nDenominator;
        if (result % (long) nDenominator >= (long) (nDenominator >> 1))
            ++quotient;
        return (int) quotient;
    }

 /*-----------------------------------------------------------------------------------------------------------
    ClsTimerListenerCommand - Timer listener that stops its timer and runs a command id through e.TerCommand

   ----------------------------------------------------------------------------------------------------------- */
    class ClsTimerListenerCommand implements ActionListener {
        int CmdId;
        Timer timer;

        public ClsTimerListenerCommand(int calleeID) {
            this.CmdId = calleeID;
        }
        void SetTimer(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            timer.stop(); // stop the timer so the command runs only once
            e.TerCommand(CmdId);
        }
    }

 /*-----------------------------------------------------------------------------------------------------------
    ClsTimerListenerPostMessage - Timer listener that stops its timer and handles a posted message.

   ----------------------------------------------------------------------------------------------------------- */
    class ClsTimerListenerPostMessage implements ActionListener {
        int message;
        int lParam;
        int wParam;
        Timer timer;

        public ClsTimerListenerPostMessage(int posted_message, int wParamPosted_wParam, int lParamPosted_lParam) {
            message = posted_message;
            wParam = wParamPosted_wParam;
            lParam = lParamPosted_lParam;
        }
        void SetTimer(Timer timer) {
            this.timer = timer;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (timer == null)
                return;
            timer.stop();
            if (message == 277) { // WM_VSCROLL
                e.ctl.OnVScroll(2);
            }
            else if (message == 273) // WM_COMMAND
                e.TerCommand(wParam);
            else if (message == 2737)
                e.TerCommand(wParam);
        }
    }

 /*-----------------------------------------------------------------------------------------------------------
   CLsCaret - emulate Windows CreateCaret

   ----------------------------------------------------------------------------------------------------------- */
    class ClsCaret {
        int x, y, width, height;
        boolean visible;    // caret currently drawn  (toggles each XOR paint)
        Timer timer;        // timer to flash the caret

        public void position(int x2,    // position caret on input entry
           int y2) {
            hide();
            x = x2;
            y = y2;
            show();
        }

        public void create(int width2, // set a new shape for the caret
                 int height2) {
            hide();
            width = width2;
            height = height2;
        }

        public void destroy() {
            hide();
        }

        public void hide() {
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            if (visible) {
                // flip the caret off
                paint();
            }
        }

        public void show() {
            // flip the caret on
            paint();
            // create the flash timer on first use
            if (timer == null)
                timer = new Timer(500, e.TimerListenerCaret);
            timer.start(); // restart the timer each time show is called
        }

        public void OnTimer() {
            // flip the caret on or off
            paint();
        }

        public void paint() {
            e.InvertRectangle(new RECT(x, y, width, height));
            visible = !visible;
        }

    }

    class ClsTabw implements Cloneable {
        int        type, count;
        int[]      width = new int[21];    // tab widths
        int        section;
        int        JustCount;
        int        JustAdj;
        int        JustSpaceCount;
        int        JustSpaceIgnore; // number of initial spaces ignored when justifying
        int        FrameCharPos;    // char pos where the frame goes
        int        FrameX;          // x where the frame goes
        int        FrameWidth;
        int        FrameSpaceWidth; // space before frame width
        int        FrameScrWidth;
        int        height;
        int        CharFlagsLen;    // total character flags length
        int        []CharFlags;
        // Auto numbered list info resides here.
        String         ListText;                // list number text as a string
        int            ListTextWidth;           // list number width
        int            ListFontId;              // font to use when painting list number text
        int            ListNbr;                 // paragraph's list number
        int            ListnumCount;           // the number of elements in pListnum
        ClsListnum []pListnum;              // list numbers for previous paragraphs
        String pAutoNumLgl;
        @Override
        public ClsTabw clone() throws CloneNotSupportedException {
            return (ClsTabw) super.clone();
        }
        // Create a new structure that is the same value as this one.
        public ClsTabw copy() {
            int ii;
            int arrayLen;
            ClsTabw newTabw = new ClsTabw();
            try {
                newTabw = clone();
            } catch (Exception e2) {
            }
            // Array member variables are shared by the shallow clone.
            // So create another array by calling the new operator, then
            // copy each element from the calling array into the new one.
            if (False(width)
                || (arrayLen = width.length) <= 0)
                ;
            else {
                newTabw.width = new int[arrayLen];
                for (ii=0; ii<arrayLen; ii++)
                    newTabw.width[ii] = width[ii];
            }

            if (False(CharFlags) || (arrayLen = CharFlags.length) <= 0)
                ;
            else {
                newTabw.CharFlags = new int[arrayLen];
                for (ii=0; ii<arrayLen; ii++)
                    newTabw.CharFlags[ii] = CharFlags[ii];
            }

            if (False(pListnum) || (arrayLen = pListnum.length) <= 0)
                ;
            else {
                newTabw.pListnum = new ClsListnum[arrayLen];
                for (ii=0; ii<arrayLen; ii++)
                    newTabw.pListnum[ii] = pListnum[ii];
            }
            return (newTabw);
        }
    }

    class ClsImageMapRect {
        String name;
        String LinkInfo;
        String target;
        RECT rect;
        ClsImageMapRect init() {
            return this;
        }
    }

    // spell-check result
    class ClsStResult {
        int    code;
        // replacement word
        String replace;
        // List of alternate words.
        int    TotalAltWords;
        String []AltWord;
    }

    class ClsHdnFont {
        int    height;          // original font height
        int    BaseHeight;
        int    BaseHeightAdj;
        int    ExtLead;
        int    []CharWidth;
    }

    class ClsHdrFtr implements Cloneable {
        int      FirstLine;       // first header/footer line within page.
        int     LastLine;        // last header/footer line within page plus 1
        int      height;          // height of header/footer
        int    TextHeight;      // actual text height
        int      LimitFtrLine;
        boolean    used;
        @Override
        public ClsHdrFtr clone() throws CloneNotSupportedException {
            return (ClsHdrFtr) super.clone();
        }
        ClsHdrFtr init() {
            return this;
        }
        // Create a new structure that is the same value as this one.
        public ClsHdrFtr copy() {
            ClsHdrFtr newHdrFtr = new ClsHdrFtr();
            try {
                newHdrFtr = clone();
            } catch (Exception e2) {
            }
            return (newHdrFtr.init());
        }

    }

    class ClsShape implements Cloneable {
        int     mask;
        int          x, y;
        int          width;
        int          height;
        int          RelLeft;
        int          RelTop;
        int          RelRight;
        int          RelBot;
        int          RelWidth;
        int          RelHeight;
        int          GeoLeft;    // geometry rectangle.
        int          GeoTop;
        int          GeoRight;
        int          GeoBot;
        int          FrmFlags;
        int          FrmFlags2;
        int          WrapType;
        int          WrapSide;
        int          type;
        int          OrigType;
        int          align;
        int            ZOrder;
        Color  LineColor, BackColor;
        int          FillPattern;
        int          LineWdth;
        int          DistFromTextLeft, DistFromTextRight, DistFromTextTop, DistFromTextBot;
        int          FillPict;
        int          ShapeId;
        int           NextShapeId;   // next shape in list of linked text boxes
        int          FillOpacity;
        int          LineOpacity;
        int          AdjVal1;
        int          AdjVal2;
        int          WidthFactor;
        int          HeightFactor;
        // Create a new structure that is the same value as this one.
        public ClsShape copy() {
            ClsShape newShape = new ClsShape();
            try {
                newShape = (ClsShape) clone();
            } catch (Exception e2) {
            }
            return (newShape);
        }
    }

    class ClsHlSeg { // highlight segment
        int x, y, width, height;
        ClsHlSeg init() {
            return this;
        }
    }

    class ClsScrCtl {
        boolean         InUse;
        int             x, y, width, height;
        int             DrawX;
        int             pict;
        Component       ctl;
        int             LineNo;
        int             PaintId;
        ClsScrCtl init() {
            return this;
        }
    }

    class ClsPendPict {
        int                 pict;
        int                 x, y, width, height;
        int                 count;
        int                 LineNo;
        ClsPendPict init() {
            return this;
        }
    }

    // segment
    class ClsSeg {
        int                col;
        int                count;
        int                type;
        char               FirstChar;   // first character in segment
    }

    // animation state
    class ClsAnim {
        int        FirstPict;
        int        NextPict;
        int        LoopCount;
        int        OrigLoopCount;
        int         delay;
        int          CurAnim;
        int          NextAnim;
        int        TimerId;
        }

    // character font cache for main font
    class ClsGlbFont {
        int        UseCount;
        Font         font;
        int        hFont;
        int        hDC;       // device context
        boolean        IsScrDC;   // TRUE if hDC is the screen
    }

    // character font cache for instance fonts
    class ClsInstFont {
        int        UseCount;
        Font         font;
        int        hFont;
        int        hDC;       // device context
        boolean        IsScrDC;   // TRUE if hDC is the screen
    }

    // list info for previous paragraphs
    class ClsListnum {
        String         text;       //  list number
        int            ListNbr;
        int            ls;         // ls value
        int            lvl;        // lvl value
        int            RestartAt;
        boolean        IsHPARA;
        boolean        HasLevelSpec;
        ClsListnum init() {
            return this;
        }
    }

    class ClsForm {
         String  CtlClass;
         int         style;   // field style
         int            id;
        int          TextType;
        // Checkbox properties
        int         CheckBoxType;
        boolean       IsProtected;
        int         MaxLen;
        int         CheckBoxSize;
        String          name;
        // Input text properties.
        String             InitText;
        int                 InitNum;
        // CharFormat properties
        String           typeface;       // Typeface name of the font.
        String           family;
        int                 TwipsSize;  // Point size of the font in twips.
        int  FontStyle;
        int                 CharSet;
        Color           TextColor, TextBkColor;
        int                 FontId;
        int         flags;
        int          ListCount;
         String   ListItems;
         boolean                border;             // TRUE if a border is to be drawn around the field

        ClsForm init() {
            return this;
        }
    }

    class ClsExp {
        boolean InUse;
        int type;
        int style;
        int script;
        int FontId;
        int flags;
        ClsExp [] exp; // array of subexpressions
        int ExpCount;
        int MaxExpCount;
        String text;
        char mark;
        ClsExp parent;
        int RtfGroup;
    }

    class ClsUserProp  {
        String name;
        int  type;
        String StaticVal;
        String LinkVal;
    }

    class ClsOrd {
        int  FrameId;
        float ZOrder;
        boolean IsBkndFrame;
    }

    class ClsOpGr {
        Graphics2D                gr;
        Color  TextColor, BkColor;
        int                 BkMode;
        int        hFont;
        int        hDC;
        boolean         locked;
    }

    class ClsFrameBorder implements Cloneable {
        int frm;            // frm holding the border
        int x, y, TopMargin;
        int border;
        int width;
        boolean CellHilighted ;
        // Create a new structure that is the same value as this one.
        public ClsFrameBorder copy() {
            ClsFrameBorder newCls = new ClsFrameBorder();
            try {
                newCls = (ClsFrameBorder) clone();
            } catch (Exception e2) {
            }
            return (newCls);
        }
        ClsFrameBorder init() {
            return (this);
        }
    }

    class ClsLineSeg implements Cloneable { // line segment
        boolean     InUse;
        int col;
        int count;      // count of chars in segment
        int x;        // x position
        int width;
        boolean     rtl;
        boolean     ForceRtl;
        boolean     ForceLtr, ForceDrawLtr;
        boolean     RtlFont;
        boolean     rtlch;
        int flow;
        boolean     IsNumeric;
        boolean     IsPunct;
        boolean     IsTab;
        boolean     IsParen;
        boolean     IsObj;
        boolean     AllSpaces;
        int lang;
        ClsLineSeg [] pFirstSeg;
        int idx;
        boolean     ParaRtl;
        int TotalLineSeg;
        char           MirrorChar;
        int         LineNo;
        boolean             NoMerge;
        boolean             IsDate;
        // Create a new structure that is the same value as this one.
        public ClsLineSeg copy() {
            ClsLineSeg newClsLineSeg = new ClsLineSeg();
            try {
                newClsLineSeg = (ClsLineSeg)clone();
            } catch (Exception e2) {
            }
            return (newClsLineSeg);
        }
    }

	class ClsFrame implements Cloneable {

		boolean empty;
		int PageFirstLine,PageLastLine;
		int ScrFirstLine,ScrLastLine;
		int x,y; // PAGE POS
		int ScrX,ScrY;
		int width,height;
		int TextHeight,ScrWidth,ScrHeight;
		int RowOffset;
		int sect; 
		int border;
		int[] BorderWidth;
		Color[] BorderColor;
		boolean LastColumnFrame;
		int RowId,CellId;
		int SpaceTop,SpaceBot,SpaceLeft,SpaceRight;
		int shading;
		int ParaFrameId;
		int flags;
		int flags1;
		Color BackColor;
		int LeftBorderWdth;
		int ZOrder;
		int DispFrame,DispOrder;
		int level,BoxFrame,ParentFrame;
		int OrigX;
		int CellSpacing;
		int TextPos;
		int PageNo;
		int LimitY;
		int AddedBorderSpace;

		public ClsFrame clone() throws CloneNotSupportedException { return (ClsFrame)super.clone(); }

		/**
		 * Copy whose border arrays can be changed without affecting this frame. The Color objects
		 * in BorderColor are shared. A null or zero-length array stays as the same reference set
		 * by clone().
		 */
		public ClsFrame copy()
		{
			ClsFrame o=new ClsFrame();

			// If clone() throws, the blank frame created above is returned and no fields are
			// copied.
			try { o=(ClsFrame)clone(); } catch (Exception e) {}

			int len;

			if (BorderWidth!=null && (len=BorderWidth.length)>0) {
				o.BorderWidth=new int[len];
				for (int i=0;i<len;++i)
					o.BorderWidth[i]=BorderWidth[i];
			}

			if (BorderColor!=null && (len=BorderColor.length)>0) {
				o.BorderColor=new Color[len];
				for (int i=0;i<len;++i)
					o.BorderColor[i]=BorderColor[i];
			}

			return o;
		}

	}

	class ClsParaFrame implements Cloneable {

		ClsParaFrame init() { return this; }

		boolean InUse; 
		int x,y,ParaY;
		int width,margin,height,MinHeight;
		int DistFromTextLeft,DistFromTextRight,DistFromTextTop,DistFromTextBot;
		int PageNo;
		int flags;
		int TextLine;
		int LineType;
		Color BackColor;
		int FillPattern;
		int LineWdth;
		int PageY;
		Color LineColor;
		int pict;
		int ZOrder;
		int CellId;
		int TextAngle;
		int GroupX;
		int GroupY;
		int ShapeType;
		int FillPict;
		int OrgX,OrgY;
		int flags2;
		int AdjVal1;
		int AdjVal2;
		int FirstLine;
		int LastLine;
		int AnchorX,AnchorY;
		int canvas;
		int PctWidth;
		int TopMarg,BotMarg;
		int PointCount;
		Point[] pPoint;
		int CalcX;
		int FramePageY;
		int ShapeId,NextShapeId;
		int NextId,PrevId;
		int rotation;
		int SegmentCount;
		int[] pSegment;
		int OrigShapeType;
		int AnchorLine;
		int FillOpacity,LineOpacity;
		int GroupId;
		int GrpRelX,GrpRelY,GrpWidth,GrpHeight;
		int OverlapAddedX,OverlapAddedY;
		int RepageAnchorY;
		int InHdrFtr;
		int WidthFactor,HeightFactor;
		String LinkText,LinkSrc;

		public ClsParaFrame clone() throws CloneNotSupportedException { return (ClsParaFrame)super.clone(); }

		/**
		 * Field-for-field copy. The pPoint and pSegment arrays are shared with this frame, so
		 * changing their elements affects both frames.
		 */
		public ClsParaFrame copy()
		{
			ClsParaFrame pf=new ClsParaFrame();

			try { pf=(ClsParaFrame)clone(); } catch (Exception e) {}
			
			return pf;
		}
	}

	class ClsShpGrp implements Cloneable {

		int mask;
		int left,top,right,bot,width,height;
		int GroupLeft,GroupTop,GroupRight,GroupBot,GroupWidth,GroupHeight;

		public ClsShpGrp copy()
		{
			ClsShpGrp sg=new ClsShpGrp();
			// Only int fields, so the copy shares no objects with the original.
			try { sg=(ClsShpGrp)clone(); } catch (Exception e) {} // shallow copy will do

			return sg;
		}
	}
	
	class ClsRtfParaFrameInfo implements Cloneable {

		int x,y;
		int width,height;
		int DistFromTextLeft,DistFromTextRight,DistFromTextTop,DistFromTextBot;
		int ZOrder;

		/**
		 * Only int fields, so a field-for-field copy is independent of the original.
		 */
		public ClsRtfParaFrameInfo copy()
		{
			ClsRtfParaFrameInfo rpfi=new ClsRtfParaFrameInfo();

			try { rpfi=(ClsRtfParaFrameInfo)clone(); } catch (Exception e) {}

			return rpfi;
		}
	}

	class ClsRgb {
		String red,green,blue;
		int count; // number of times color entered
	}

	class TejTabw implements Cloneable { // tabw
		int type;
		int count; // columns counted
		/**
		 * Starts with room for 21 column widths. copy() keeps the array's current length.
		 */
		int[] width=new int[21]; // column widths
		int section,JustCount;
		int JustAdj,JustSpaceCount,JustSpaceIgnore;
		int FrameCharPos,FrameX,FrameWidth,FrameSpaceWidth,FrameScrWidth;
		int height;
		int CharFlagsLen;
		int[] CharFlags;
		String ListText;
		int ListTextWidth,ListFontId,ListNbr,ListnumCount;
		ClsListnum[] pListnum;
		String pAutoNumLgl;

		public TejTabw clone() throws CloneNotSupportedException { return (TejTabw)super.clone(); }

		/**
		 * Copy that owns its width and CharFlags arrays. pListnum is a new array, but its
		 * ClsListnum entries are shared with this object.
		 */
		public TejTabw copy()
		{
			TejTabw tw=new TejTabw();

			try { tw=(TejTabw)clone(); } catch (Exception e) {}

			int len;

			if (width!=null && (len=width.length)>0) {
				tw.width=new int[len];
				for (int i=0;i<len;++i)
					tw.width[i]=width[i];
			}

			if (CharFlags!=null && (len=CharFlags.length)>0) {
				tw.CharFlags=new int[len];
				for (int i=0;i<len;++i)
					tw.CharFlags[i]=CharFlags[i];
			}

			if (pListnum!=null && (len=pListnum.length)>0) {
				tw.pListnum=new ClsListnum[len];
				for (int i=0;i<len;++i)
					tw.pListnum[i]=pListnum[i];
			}

			return tw;
		}
	}

	class ClsGifAnim { // animate gif
		int[] hDIB;
		int AnimLoops,AnimPicts;
		int[] delay;
		int InitDelay;
	}

	class ClsLinePtr implements Cloneable { 
	    char[] txt; // line text as ascii nbrs and unicodes
	    short[] fmt;
	    short UniFmt;
		int len;
    	TejTabw tabw;
	    int pfmt;
	    int height,MaxHeight;
	    int BaseHt;
	    int ScrHt;
	    int TextHt;
	    int OrgY,y,x,cid,fid, page, flags, flags2, JustAdjX;
	    short[] tag;
		short[] cwidth;
		int frame, HeightAfter;
		int col;
		int GridSpace;
		int BaseHeightAdj;
		int LineParaFont;

		public ClsLinePtr clone() throws CloneNotSupportedException { return (ClsLinePtr)super.clone(); }

		/**
		 * Copy that owns its txt, fmt, tag and cwidth arrays, plus a separate tabw made by
		 * TejTabw.copy().
		 */
		public ClsLinePtr copy()
		{
			ClsLinePtr l=new ClsLinePtr();

			try { l=(ClsLinePtr)clone(); } catch (Exception e) {}

			int len;

			if (txt!=null && (len=txt.length)>0) {
				l.txt=new char[len];
				for (int i=0;i<len;++i)
					l.txt[i]=txt[i];
			}

			if (fmt!=null && (len=fmt.length)>0) {
				l.fmt=new short[len];
				for (int i=0;i<len;++i)
					l.fmt[i]=fmt[i];
			}

			if (tag!=null && (len=tag.length)>0) {
				l.tag=new short[len];
				for (int i=0;i<len;++i)
					l.tag[i]=tag[i];
			}

			if (cwidth!=null && (len=cwidth.length)>0) {
				l.cwidth=new short[len];
				for (int i=0;i<len;++i)
					l.cwidth[i]=cwidth[i];
			}

			if (tabw!=null)
				l.tabw=tabw.copy();

			return l;
		}
	}

	// BLT, LIST, & RELATED INFO

	class ClsBlt implements Cloneable { // bullet

		/**
		 * Starts BefText as an empty string instead of null.
		 */
		ClsBlt init() { BefText=""; return this; }

		boolean IsBullet;
		int flags;
		int start;
		int level;
		int NumberType;
		int font;
		char BulletChar,BefChar,AftChar;
		String BefText;
		int ls,lvl;

		public ClsBlt clone() throws CloneNotSupportedException { return (ClsBlt)super.clone(); }

		public ClsBlt copy()
		{
			ClsBlt b=new ClsBlt();

			try { b=(ClsBlt)clone(); } catch (Exception e) {}

			return b;
		}
	}

	class ClsCustBlt implements Cloneable { // custom bullet

		ClsCustBlt init() { return this; }

		int unicode;
		String typeface;
		int CharSet;
		boolean IsBullet;
		int TwipsSize;
		boolean AutoSize;
		int FontId;

		public ClsCustBlt clone() throws CloneNotSupportedException { return (ClsCustBlt)super.clone(); }

		public ClsCustBlt copy()
		{
			ClsCustBlt b=new ClsCustBlt();

			try { b=(ClsCustBlt)clone(); } catch (Exception e) {}

			return b;
		}
	}

	class ClsList implements Cloneable { // list
		ClsList init() { return this; }

		boolean InUse;
		int id,TmplId;
		int FontId;
		int LevelCount; // number of levels used
        int flags;
		String name;
		ClsListLevel[] level;
		int RtfId;
		String ListStyleName;
		String StyleName;

		public ClsList clone() throws CloneNotSupportedException { return (ClsList)super.clone(); }

		public ClsList copy() {

			ClsList l=new ClsList();

			try { l=(ClsList)clone(); } catch (Exception e) {}

			// Every entry in level must be non-null, or copy() throws NullPointerException.
			if (level!=null) {
				int len=level.length;
				l.level=new ClsListLevel[len];
				for (int i=0;i<len;++i)
					l.level[i]=level[i].copy();
			}

			return l;
		}
	}

	class ClsListOr implements Cloneable { // list override

		ClsListOr init() { return this; }

		boolean InUse;
		int ListIdx; // index to list
		int LevelCount; // number of levels used
		ClsListLevel[] level;
		int RtfLs,flags;

		public ClsListOr clone() throws CloneNotSupportedException { return (ClsListOr)super.clone(); }

		public ClsListOr copy () {
			ClsListOr lo=new ClsListOr();

			try { lo=(ClsListOr)clone(); } catch (Exception e) {}

			// Every entry in level must be non-null, or copy() throws NullPointerException.
			if (level!=null) {
				int len=level.length;
				lo.level=new ClsListLevel[len];
				for (int i=0;i<len;++i)
					lo.level[i]=level[i].copy();
			}

			return lo;
		}
	}

	class ClsListLevel implements Cloneable { // list level

		/**
		 * text[0]=0 leaves the 50-char buffer holding an empty string.
		 */
		ClsListLevel init() { text=new char[50]; text[0]=0; return this; }

		int start;
		int NumType;
		int CharAft;
		int LeftIndent,RightIndent,FirstIndent;
		int ParaFlags;
		int FontStyles;
		int FontId;
		char[] text;
		int flags;
		int MinIndent;
		int FontStylesOff;
		int StyleMask,CharMask,TabId,ParaMask,ParaStyId;

		public ClsListLevel clone() throws CloneNotSupportedException { return (ClsListLevel)super.clone(); }

		public ClsListLevel copy()
		{
			ClsListLevel ll=new ClsListLevel();

			try { ll=(ClsListLevel)clone(); } catch (Exception e) {}

			// For example, a 30-char text gives a 50-char copy whose last 20 chars are 0, and an
			// 80-char text gives an 80-char copy.
			if (text!=null) {
				// at least 50 chars, as in init()
				int len=50;
				if (text.length>50) len=text.length;
				ll.text=new char[len];
				for (int i=0;i<text.length;++i)
					ll.text[i]=text[i];
			}

			return ll;
		}
	}

	class ClsDefListLevel {

		/**
		 * text[0]=0 leaves the 50-char buffer holding an empty string.
		 */
		ClsDefListLevel init() { text=new char[50]; text[0]=0; return this; }

		int NumType;
		char[] text;
		String typeface;
	}

	class ClsStyleId implements Cloneable { // style id

		ClsStyleId init() { return this; }

		boolean InUse;
		String name;
		int type;
    	int FontFamily;
    	int TwipsSize;
		int style;
		Color TextColor,TextBkColor;
		int lang;
		int LeftIndentTwips;
		int RightIndentTwips;
		int FirstIndentTwips;
		int ParaFlags;
		int shading;
		int SpaceBefore,SpaceAfter,SpaceBetween;
		int TabId,OutlineLevel,flags,LineSpacing;
		int next;
		int RtfIndex;
		int pflags;
		int BltId;
		Color ParaBkColor;
		int expand;
		String TypeFace;
		Color UlineColor;
		int HeadingNo;
		Color ParaBorderColor;
		int offset;
		int CharScaleX;
		int RtfLs,lvl,StyleMask,CharMask,ParaMask,ParaMask2,BasedOn,forward;
		int ParaFlow,x,y,width,height,DistFromTextLeft,DistFromTextRight,DistFromTextTop,DistFromTextBot,ZOrder,FrmFlags,FrmFlags2;
		String TypeFaceDB,TypeFaceHi,TypeFaceCs;
		int link;
		int LeftIndentNoList;
		int FirstIndentNoList;

		public ClsStyleId clone() throws CloneNotSupportedException { return (ClsStyleId)super.clone(); }

		/**
		 * init() only returns this, so the copy keeps every field cloned from the original.
		 */
		public ClsStyleId copy() {
			ClsStyleId sid=new ClsStyleId();

			try { sid=(ClsStyleId)clone(); } catch (Exception e) {}

			return sid.init();
		}
	}

	class ClsTableStyleItem implements Cloneable { // table style item

		ClsTableStyleItem init() { TblPara=new ClsPfmt().init(); TblCell=new ClsCell().init(); TblRow=new ClsTableRow().init(); return this; }

		boolean InUse;
		int CharMask, ParaMask, CellMask, RowMask;
		ClsFont TblFont;
		int RtfLs, lvl;
		ClsPfmt TblPara;
		int clwWidth, clftsWidth; // x-width, x-unit (dxa|pct|auto)
		ClsCell TblCell;
		ClsTableRow TblRow;

		public ClsTableStyleItem clone() throws CloneNotSupportedException { return (ClsTableStyleItem)super.clone(); }

		public ClsTableStyleItem copy() {
			ClsTableStyleItem z=new ClsTableStyleItem();

			try { z=(ClsTableStyleItem)clone(); } catch (Exception e) {}

			// Detaches the copy from the original's TblPara, TblCell and TblRow objects, which are
			// then replaced by copies below. All three must be non-null in the original. TblFont
			// is not replaced, so both items share the same object.
			z.init();

			z.TblPara=TblPara.copy();
			z.TblCell=TblCell.copy();
			z.TblRow=TblRow.copy();

			return z;
		}
	}

	class ClsTableStyle implements Cloneable { // table style

		/**
		 * Builds 13 fresh items, so every table style starts with 13 entries whether or not they
		 * are used later.
		 */
		ClsTableStyle init() { item=new ClsTableStyleItem[13]; for (int i=0;i<13;++i) item[i]=new ClsTableStyleItem().init(); return this; }

		String id;
		String name;
		String based;
		int BasedOn;
		int NextId;
		ClsTableStyleItem[] item; // CATEGORY STYLE DATA

		public ClsTableStyle clone() throws CloneNotSupportedException { return (ClsTableStyle)super.clone(); }

		public ClsTableStyle copy() {
			ClsTableStyle z=new ClsTableStyle();

			try { z = (ClsTableStyle)clone(); } catch (Exception e) {}

			// Replaces the shared item array from clone() with 13 new items. An original whose
			// item array is longer than 13 throws ArrayIndexOutOfBoundsException in the loop
			// below, and a null entry in it throws NullPointerException. A null array leaves the
			// 13 default items.
			z.init();

			int len;

			if (item!=null && (len=item.length)>0)
				for (int i=0;i<len;++i)
					z.item[i] = item[i].copy();

			return z;
		}
	}

	class ClsSect implements Cloneable { // section

		ClsSect init() { BorderWidth=new int[4]; BorderSpace=new int[4]; ColWidth=new int[20]; ColSpace=new int[20]; return this; }

		boolean InUse;
		double LeftMargin,RightMargin,TopMargin,BotMargin;
		int columns;
		double ColumnSpace; 
		int FirstLine,LastLine;
		boolean IsPortrait;
		int flags,LastPage,PageNumFmt;
		short FirstPageNo;
		double HdrMargin,FtrMargin;
		MediaTray FirstPageBin,bin;
		int border;
		int[] BorderWidth;
		int[] BorderSpace;
		int BorderOpts;
		Color BorderColor;
		int BorderType;
		Paper PprKind;
		double PprWidth,PprHeight;
		int flow;
		int LineSpace,LineStep; // DOCUMENT GRID LINE PITCH
		int[] ColWidth;
		int[] ColSpace;
		double gutter;

		public ClsSect clone() throws CloneNotSupportedException { return (ClsSect)super.clone(); }

		public ClsSect copy()
		{
			ClsSect s=new ClsSect();

			try { s=(ClsSect)clone(); } catch (Exception e) {}

			// Gives the copy its own arrays of 4, 4, 20 and 20 entries before the loops fill them.
			// A longer original array throws ArrayIndexOutOfBoundsException, a shorter one leaves
			// the remaining entries at zero, and a null one leaves all of them zero.
			s.init();

			int len;

			if (BorderWidth!=null && (len=BorderWidth.length)>0)
				for (int i=0;i<len;++i)
					s.BorderWidth[i]=BorderWidth[i];

			if (BorderSpace!=null && (len=BorderSpace.length)>0)
				for (int i=0;i<len;++i)
					s.BorderSpace[i]=BorderSpace[i];

			if (ColWidth!=null && (len=ColWidth.length)>0)
				for (int i=0;i<len;++i)
					s.ColWidth[i]=ColWidth[i];

			if (ColSpace!=null && (len=ColSpace.length)>0)
				for (int i=0;i<len;++i)
					s.ColSpace[i]=ColSpace[i];

			return s;
		}
	}

	/**
	 * Holds references rather than copies, so an object that is changed later also changes what
	 * this snapshot holds.
	 */
	class ClsGraphicsState { // snapshot of graphics state
		Paint paint;
		Font font;
		Stroke stroke;
		AffineTransform transform;
		Composite composite;
		Shape clip;
		RenderingHints hints;
	}

	class ClsReviewer { // revision author

		ClsReviewer init() { return this; }

		String name;
		Color InsColor;
		int InsStyle;
		Color DelColor;
		int DelStyle;
		Color FmtColor;
		int FmtStyle;
		int RtfId;
	}

	class ClsDate implements Cloneable {

		Date dt;

		public ClsDate clone() throws CloneNotSupportedException { return (ClsDate)super.clone(); }

		/**
		 * Field-for-field copy. The Date object in dt is shared, so changing it in place affects
		 * both copies.
		 */
		public ClsDate copy()
		{
			ClsDate d=new ClsDate();

			try { d=(ClsDate)clone(); } catch (Exception e) {}

			return d;
		}
	}

	// true when both are null, both hold no date, or both hold equal dates
	static boolean IsSameDate(ClsDate date1,ClsDate date2)
	{
		if (date1==null && date2==null) return true;

		if (date1!=null && date2!=null) {
			if (date1.dt==null && date2.dt==null) return true;
			if (date1.dt!=null && date2.dt!=null) return date1.dt.equals(date2.dt);
			return false;
		}

		// A null ClsDate never matches a non-null one, even when that one holds no date.
		return false;
	}

	class ClsStory {

		/**
		 * Starts author and AuthorInit as empty strings instead of null.
		 */
		ClsStory init() { author=""; AuthorInit=""; return this; }

		boolean InUse;
		int type;
		int RtfId;
		int flags;
		String author,AuthorInit;
		ClsDate time;
		String text;
		int x,y,width,height,height2;
		int TextWidth,TextHeight;
		int x1,y1;
		int RightMargX;
		int page;
		int StyId,FontId;
		int line,col;
		int num,NumPixLen;
		int sect;
		int AvailSpace;
	}

	class ClsCharTag {

		ClsCharTag init() { return this; }

		boolean InUse;
		String name;
		int type;
		String HtmlInfo;
		String AuxText;
		int AuxInt;
		Object obj;
		int line,col;
		int next;
	}

	class ClsPfmt implements Cloneable { // paragraph format

		/**
		 * -1 is the starting outline level for a new paragraph format. 0 is a different value.
		 */
		ClsPfmt init() { OutlineLevel=-1; return this; }

		int LeftIndent,RightIndent,FirstIndent;
		int LeftIndentTwips,RightIndentTwips,FirstIndentTwips;
		int flags;
		int TabId,BltId,StyId;
		int shading;
		int pflags;
		int SpaceBefore,SpaceAfter,SpaceBetween;
		int AuxId,Aux1Id;
		Color BkColor;
		int BorderSpaceLeft,BorderSpaceRight,BorderSpaceTop,BorderSpaceBot;
		int BorderWidth;
		int LineSpacing;
		int flow;
		Color BorderColor;
		int width,height;
		int DivId;
		int FmtRev;
		ClsDate FmtTime;
		int FmtOrigPara;
		int OutlineLevel;
		int mask,mask2;
		int TextVAlign;

		public ClsPfmt clone() throws CloneNotSupportedException { return (ClsPfmt)super.clone(); }

		/**
		 * Field-for-field copy. BkColor, BorderColor and the FmtTime ClsDate are shared with the
		 * original, so it gives the same result as ShallowCopy().
		 */
		public ClsPfmt copy()
		{
			ClsPfmt p=new ClsPfmt();

			try { p=(ClsPfmt)clone(); } catch (Exception e) {}

			return p;
		}

		public ClsPfmt ShallowCopy()
		{
			ClsPfmt p=new ClsPfmt();

			try { p=(ClsPfmt)clone(); } catch (Exception e) {}

			return p;
		}
	}

	class ClsDiv {

		/**
		 * A new division starts with a white background.
		 */
		ClsDiv init() { BkColor=CTc.CLR_WHITE; return this; }

		int height;
		int parent;
		int level;
		int LeftMarg,RightMarg;
		Color BkColor;
		int ParaFlags;
	}

	class ClsRtfPict {
		int type;
		int MetaType;
		int ImageType;
		byte[] data;
		int DataSize;
		Image image;
		ImageIcon icon;
		int OrigHeight;
		int OrigWidth;
		int height;
		int width;
		int CropLeft;
		int CropRight;
		int CropTop;
		int CropBot;
		int ScaleX;
		int ScaleY;
		int PictType;
		int OrigPictType;
		int align;
		int PictId;
		int BitsPerPixel;
		int planes;
		int WidthBytes;
		int FormId;
		ClsForm form;
		boolean IsHRule;
		int hMeta;
		int pMem;
		/**
		 * Gives each picture its own ClsForm; the other fields keep their Java defaults of zero,
		 * false or null.
		 */
		ClsRtfPict init() {
			form = new ClsForm().init();
			return this;
		}
	}

	class ClsSect1 implements Cloneable {
		int PrevSect;
		int NextSect;
		ClsHdrFtr hdr;
		ClsHdrFtr ftr;
		ClsHdrFtr lhdr;
		ClsHdrFtr lftr;
		ClsHdrFtr rhdr;
		ClsHdrFtr rftr;
		ClsHdrFtr fhdr;
		ClsHdrFtr fftr;
		int HiddenX;	// X value for <hr> hidden column
		int HiddenY;
		double PgHeight;	// points
		double PgWidth;		// points
		int LastPageHeight; // for setting bottom of body
		ClsSect1 init() {
			hdr = new ClsHdrFtr();
			ftr = new ClsHdrFtr();
			lhdr = new ClsHdrFtr();
			lftr = new ClsHdrFtr();
			rhdr = new ClsHdrFtr();
			rftr = new ClsHdrFtr();
			fhdr = new ClsHdrFtr();
			fftr = new ClsHdrFtr();
			return this;
		}
		@Override
		public ClsSect1 clone() throws CloneNotSupportedException {
			return (ClsSect1) super.clone();
		}
		/**
		 * Returns a copy with its own eight header/footer objects, each copied from this section.
		 * The source must have run init(), or one of these fields is null and copy() throws.
		 */
		public ClsSect1 copy () {
			ClsSect1 sec = new ClsSect1();
			try {
				sec = clone();
			} catch (Exception e) {
			}
			// init() gives the copy fresh objects before the copies below replace them, so no
			// header/footer reference stays shared with the source.
			sec.init();
			sec.hdr = hdr.copy();
			sec.ftr = ftr.copy();
			sec.lhdr = lhdr.copy();
			sec.lftr = lftr.copy();
			sec.rhdr = rhdr.copy();
			sec.rftr = rftr.copy();
			sec.fhdr = fhdr.copy();
			sec.fftr = fftr.copy();
			return sec;
		}
	}

	class ClsPage {
		int FirstLine;
		int LastLine;
		int BodyFirstLine;
		int FirstRow;
		int LastRow;
		int LastRowEndY;
		int DispNbr;
		int ScrHt;
		int TextHt;
		int BodyHt;
		int BodyTextHt;
		int FnoteHt;
		int flags;
		int TopSect;
		int TblHdrHt;
		int TblHdrFirstLine;
		int TblHdrLastLine;
		int FrameCount;
		int HdrSect;
		int FtrSect;
		int PagesPrinted;	// for printing redundant border lines
		int PhyPageNo;		// no. of page if no re-rowed cells
	}

	class ClsUndo {
		char[] txt;
		short[] fmt;
		int[] pfmt;
		int beg;
		int end;
		int curs;
		int flags;
		char type;
		int id;
		int TblLevel;
		boolean EmbTable;
		int ObjId;
		int width; // draw obj
		int height;
		ClsParaFrame pFrame;
		ClsLinePtr[] LinePtrU;
		int TotalLinesU;
		int MaxLinesU;
		int CursPos;
		int RowCount;
		int CellCount;
		int[] RowId;
		int[] CellId;
		ClsTableRow[] pRow;
		ClsCell[] pCell;
		int TagType;
		String TagName;
		int TagInt;
		String TagText;
		ClsListLevel ListLevel;
		ClsUndo init() {
			return this;
		}
	}

	class ClsDragObj {
		boolean InUse;
		boolean drawn;
		int type;
		int id1;
		int id2;
		int id3;
		Point[] ObjPoint;
		int ObjPointCount;
		RECT ObjRect;
		RECT[] HotRect;
		int HotRectCount;
		boolean IsHotPolygon;
		boolean TextHilighted;
		double AspectRatio;
		ClsDragObj init() {
			return this;
		}
	}

	class ClsTableRow implements Cloneable {
		boolean InUse;
		int FixWidth;	// sum of cell widths
		int PrefWidth; // width based on text
		int FirstCell;
		int LastCell;
		int FrmSpcBef;	// internal frame space, not TblFrmSpcBef
		int height;
		int PrevRow;
		int NextRow;
		int indent;		// relative to parent
		int TblIndType;
		int TblInd;
		int RowSpaceBefType;
		int RowSpaceBef;
		int flags;
		int CellMargin;	// rowlevel cell margin
		int border;
		int[] BorderWidth;
		int FirstFrame;
		int LastFrame;	// last frame rendered
		int AddedIndent;// from setting cell margins
		int MinHeight;
		int CurIndent;	// current incl any nested indent
		int MinPictHeight;
		int PageNo;
		int id;
		int flow;
		int CellSpacing;
		int LeftPad;
		int RightPad;
		int TopPad;
		int BotPad;
		int TblPictId;
		Color[] BorderColor;
		ClsTableRow init () {
			return init(true);
		}
		/**
		 * Allocates six border widths and colors; cells hold four. With SetDefaults, all four pads
		 * become -1, while a plain new row leaves them at 0.
		 */
		ClsTableRow init (boolean SetDefaults) {
			BorderWidth = new int[6];
			BorderColor = new Color[6];
			if (SetDefaults) {
				RightPad = -1; 
				LeftPad = -1; 
				BotPad = -1; 
				TopPad = -1; 
			}
			return this;
		}
		@Override
		public ClsTableRow clone() throws CloneNotSupportedException {
			return (ClsTableRow) super.clone();
		}
		/**
		 * The clone shares the BorderWidth and BorderColor arrays with the source, so init(false)
		 * gives the copy new arrays first. Passing false keeps the cloned pad values instead of
		 * resetting them to -1.
		 */
		public ClsTableRow copy () {
			ClsTableRow row = new ClsTableRow();
			try {
				row = clone();
			} catch (Exception e) {
			}
			row.init(false);
			int count;
			// The target arrays have six slots, so this loop relies on the source arrays having
			// come from init() with the same length. Color references are shared rather than
			// duplicated.
			if (BorderWidth != null && (count = BorderWidth.length) > 0) {
				for (int i = 0; i < count; i++) {
					row.BorderWidth[i] = BorderWidth[i];
				}
			}
			if (BorderColor != null && (count = BorderColor.length) > 0) {
				for (int i = 0; i < count; i++) {
					row.BorderColor[i] = BorderColor[i];
				}
			}
			return row;
		}
	}

	class ClsRowPageCol implements Cloneable {
		int page;
		int col;
		int height; // height is needed for vert merged cells
		/**
		 * height -1 is the starting value for a new entry.
		 */
		ClsRowPageCol init () {
			height = -1;
			return this;
		}
		@Override
		public ClsRowPageCol clone() throws CloneNotSupportedException {
			return (ClsRowPageCol) super.clone();
		}
		public ClsRowPageCol copy () {
			ClsRowPageCol col = new ClsRowPageCol();
			try {
				col = clone();
			} catch (Exception e) {
			}
			// init() runs after the clone, so a copy always has height -1 and keeps only page and
			// col from the source.
			col.init();
			return col;
		}
	}

	class ClsTableAux implements Cloneable {
		int BotRowHt;
		int TopRowHt;
		int FirstPageHt;
		int FirstPage;  // current page/col
		int LastPage;
		int FirstCol;
		int LastCol;
		int flags;
		int FrmBegX;
		int FrmEndX;
		int RowBand;	// for setting band colors
		int RtfRowIndent;
		int height;
		int CurPgHeight;
		int PageColHeight;
		int EndPgHeight;
		int EndPageColHeight;
		boolean TableInFrame;	//for reading header/footers
		int ParaFID;
		int PageNo;
		int ColNo;
		int MinEndY;
		ClsRowPageCol[] PageCol;
		int TotalPageCols;
		int MaxPageCols;
		/**
		 * RowBand starts at -2, not 0.
		 */
		ClsTableAux init () {
			RowBand = -2;
			return this;
		}
		@Override
		public ClsTableAux clone() throws CloneNotSupportedException {
			return (ClsTableAux) super.clone();
		}
		public ClsTableAux copy () {
			ClsTableAux table = new ClsTableAux();
			try {
				table = clone();
			} catch (Exception e) {
			}
			// init() resets RowBand to -2 on the copy, so the source's current band value is never
			// carried over.
			table.init();
			int count;
			if (PageCol != null && (count = PageCol.length) > 0) {
				table.PageCol = new ClsRowPageCol[count];
				for (int i = 0; i < count; i++) {
					table.PageCol[i] = PageCol[i];
				}
			}
			return table;
		}
	}

	class ClsCell implements Cloneable {
		boolean InUse;
		int row;
		int NextCell;
		int PrevCell;
		int x;
		int width;
		int border;
		int[] BorderWidth;
		int margin;
		int height;
		int FirstLine;
		int LastLine;
		int shading;
		int flags;	//vmerge,vert alignment
		int RowSpan;
		int ColSpan;
		Color BackColor;
		int FixWidth;
		int level;
		int ParentCell;
		Color[] BorderColor;
		int TextAngle;
		int SpaceTopUnused;
		int SpaceBotUnused;
		int LeftPad;
		int RightPad;
		int TopPad;
		int BotPad;
		int PictId;
		ClsCell init () {
			return init(true);
		}
		/**
		 * Allocates four border widths and colors, one fewer layout than ClsTableRow's six. With
		 * SetDefaults, all pads become -1.
		 */
		ClsCell init (boolean SetDefaults) {
			BorderWidth = new int[4]; // also ClsCellBorder
			BorderColor = new Color[4]; // also ClsCellBorder
			if (SetDefaults) {
				RightPad = -1; 
				LeftPad = -1; 
				BotPad = -1; 
				TopPad = -1; 
			}
			return this;
		}
		@Override
		public ClsCell clone() throws CloneNotSupportedException {
			return (ClsCell) super.clone();
		}
		public ClsCell copy () {
			ClsCell cell = new ClsCell();
			try {
				cell = clone();
			} catch (Exception e) {
			}
			// init(false) replaces the border arrays shared by the clone with new ones, keeping
			// the cloned pads. Copying needs source arrays of length four, as init() makes them.
			cell.init(false);
			int count;
			if (BorderWidth != null && (count = BorderWidth.length) > 0) {
				for (int i = 0; i < count; i++) {
					cell.BorderWidth[i] = BorderWidth[i];
				}
			}
			if (BorderColor != null && (count = BorderColor.length) > 0) {
				for (int i = 0; i < count; i++) {
					cell.BorderColor[i] = BorderColor[i];
				}
			}
			return cell;
		}
	}

	class ClsCellAux implements Cloneable {
		int PrevColCell;
		int NextColCell;
		int SpanningCell;
		int LastSpannedCell;
		int height;
		int MinHeight;
		int MinHeightWithBotPad;
		int flags; // ClsCellBorder, cell flags, skip cell
		int FirstPage;
		int LastPage;
		int FirstPageHt;
		int LastPageHt;
		int BaseHeight; // above text
		int SpaceBefore;
		int FrameId;
		int TempPfmt;
		int TempFont;
		int HtmlHeight;
		int MinTextWidth;
		int LeftOlSpace;
		int RightOlSpace;
		int TopOlSpace;
		int BotOlSpace;
		int clwWidth; // word width
		int clftsWidth; // word width type
		int XWidth;
		int FrameTopWidth;
		int FrameBotWidth;
		int FrameY;
		int PageFrameHt;
		int NestedRowHeightNotYetAdded;
		int CurCellHeight;
		int CurCellHeightPage;
		ClsCellAux init () {
			return this;
		}
		@Override
		public ClsCellAux clone() throws CloneNotSupportedException {
			return (ClsCellAux) super.clone();
		}
		/**
		 * All fields are ints, so the clone is a complete independent copy.
		 */
		public ClsCellAux copy () {
			ClsCellAux cell = new ClsCellAux();
			try {
				cell = clone();
			} catch (Exception e) {
			}
			return cell;
		}
	}

	class ClsTlb implements Cloneable {
		int id;
		int CmdId; // 0=spacer
		Component ctl;
		String pBalloon;
		int flags;	// pressed, depressed
		int x;
		int y;
		int width;
		int height;
		int IconX;
		int IconY;
		int IconWidth;
		int IconHeight;
		TlbButton btn;
		BufferedImage image;
		BufferedImage CurImage;	// current image
		ClsTlb ConnectedTlb;

		@Override
		public ClsTlb clone() throws CloneNotSupportedException {
			return (ClsTlb) super.clone();
		}
		/**
		 * Shallow copy: ctl, btn, both images and ConnectedTlb are the same objects as in the
		 * source, so changing them through one toolbar entry shows in the other.
		 */
		public ClsTlb copy () {
			ClsTlb tlb = new ClsTlb();
			try {
				tlb = clone();
			} catch (Exception e) {
			}
			
			return tlb;
		}
	}

	class ClsTlbCustId {
		boolean InUse;
		int id;
		Image image;
		int line;
		String pBalloon;
		int CmdId;
	}

	class ClsImageMap {
		String name;
		int TotalRects;
		ClsImageMapRect[] pMapRect;
	}

	class ClsGlbPrtDC {
		int UseCount;
		int hDC;
		String name;
		String drv;
		String port;
	}

	class ClsWinPtr {
		boolean InUse;
		int hWnd;
		Tej e;
	}

	class ClsMergeData {
		String pName;
		String pData;
		ClsMergeData init () {
			return this;
		}
	}

	class ClsTextBuf {
		char[] pBuf;
		char[] lead;
		short[] pFmt;
		int len;
		int index;
		boolean eof;
		boolean eol;
		boolean CrFound;
		int MaxLineLen;
		boolean ParaCharFound;
		boolean IsLatin;
	}
	
	class ClsEnumFonts {
		boolean GetMultiple;
		boolean EnumTypeFace;
		boolean result;
		int CharSet;
		int PitchAndFamily;
		int TypeCount;
		char[][] TypeNames;
		int PointCount;
		int[] height;
		boolean TrueType;
	}
	
	class ClsDlgParam {
		char[] data;
	}

	class ClsMetaFileHdr {
		int sign;			// always 0x9AC6CDD7
		short hmf;			// Handle to WMF in memory, always 0
		short left;			// x-coordinate, in upper left, of a bounding rectangle for the metafile
		short top;			// Y-coordinate, in upper-left corner
		short right ;		// X-coordinate, in lower right
		short bottom;		// Y-coordinate, in lower-right corner
		short UnitsPerInch; // Number of twips per inch. (A twip is 1/1440 of a logical inch and is device independent.)
		int reserved;		// Not used, always 0
		short CheckSum;		// Checksum value for the previous 10 WORDs
	}

	class ClsComponent {
		String CtlClass;
		int style;
		int id;
	}

	class ClsRtfTableLevel {
		int CurRowId; // last row opened/inserted
		int CurCellId;
		int LastCellX;
		int OpenRowId; // row being pasted into, not yet inserted
		int OpenCellId;
		int OpenLastCellX;
		int level;
		int InitTblCol;
		boolean PastingColumn;
	}

	class ClsRtf {
		FileInputStream iFile;
		char[] buf;
		int BufLen;
		int BufIndex;
		String OutBuf;
		int OutBufLen;
		boolean OutBufHasUnicode;
		boolean HasIncompleteAsianChar;
		byte[] text;
		int TextLen;
		int TextIndex;
		char CurChar;
		char HdrFtrChar;	// hidden value to insert as HdrFtr type
		char[] stack;
		int StackLen;
		String CurWord;
		int CurHash;
		boolean WordHasHex;
		int WordLen;
		boolean GroupBegin;
		boolean PrevGroupBegin;
		boolean GroupEnd;
		boolean IsControlWord;
		boolean IgnoreText;
		boolean SubEntry;
		boolean eof;
		boolean IgnoreCrLfInControlWord;
		String param;
		int IntParam;
		int GroupLevel;
		int InstGroup;	// group in field instruction
		ClsRtfGroup[] group;
		int TotalColors;
		int InitialCell;
		int InitialParaFID;	// skip 1st rpar
		int OpenRowId; // row being pasted into, not yet inserted
		int OpenCellId;
		int OpenLastCellX;
		boolean SetWidowOrphan;
		int TopColorGroup;
		String StoryIds;
		int StoryId;
		int PictWidth;
		int PictHeight;
		int flags;
		int flags1;
		int flags2;
		ClsSect sect;
		int SectColNo;
		int PaperWidth;
		int PaperHeight;
		boolean ApplyPaperSize;
		int FirstLine;
		int FirstLineParaId;	// used in EndParagraph
		int FootnoteNo;
		int EndnoteNo;
		int InsLine;
		int InitSect;
		int InitTblCol;		// table column when entered RTF
		int InsertBefCell;
		int InsertAftCell;
		int TextBoxBefCell;
		int PrevCellX;
		int OrigPrevCellX;
		boolean SomeTextRead;
		boolean TableRead;
		boolean TableTextFound;
		boolean SuspendReading;
		boolean PastingColumn;
		boolean EmbedTable;
		boolean EmptyDoc;
		int CurTabType;
		int CurTabFlags;
		int FirstAnimPict;
		char PrevChar;
		int ShpGroup;
		int TagId;
		int pict;
		int InitFieldId;
		int InitStyle;
		int InitAuxId;
		int lang;
		String FieldName;
		String FieldCode;
		int FieldAuxId;
		int PrevField;	// for change links - initialize last field in PasteRtf
		int TextFieldLen;
		/**
		 * Holds 30 table nesting levels, indexes 0 to 29. The slots start null and must be filled
		 * before use, and CurTblLevel must stay below 30.
		 */
		ClsRtfTableLevel TblLevel[] = new ClsRtfTableLevel[30];
		int CurTblLevel;
		boolean TableInFrame;
		int[] XlateLs;	//map RTF list ids to IB ids
		int[] XlateLs2;
		int[] XlateLsOr2;
		int TotalXlateLs2;
		int DocFlow;
		int SectFlow;
		int CellFlow;
		int ProtExId;
		int PictFID;
		int PictFrameLine;
		int PictFrameCol;
		int FilePos;
		boolean mac;
		boolean EnableTracking;
		boolean ListRead;
		int SectGroup;
		int TextBoxParaFID;		// textbox para
		int TextBoxParentFID;		// textbox line placeholder
		int TextBoxParentCellId;	// celli in which placeholder is located
		int TextBoxParentRowId;
		boolean TextBoxParentInTable;
		int TextBoxParentItapLevel;
		boolean InTextBox;		// used to set tab exception
		boolean FirstTbLine;	// used to prevent adding cell above text
		boolean SkipSpaces;
		int TeVersion;			// .tef file version
		boolean ExistingHdrFtr;
		boolean InContainer;
		ClsExp exp;
		int MathGroup;
		boolean InXml; // no cr, table defaults to border
		int TextLine;
		String NameSpace;
		int NameSpaceLen;
		int XmFlags;
		int XmFile;
		String file;
		int InputType;
		String TypeFace;
		String TypeFaceDB;
		String TypeFaceHi;
		String TypeFaceCs;
		ClsRtfFont font[];
		int TotalRtfFonts;
		int MaxRtfFonts;
		ClsXmlStyle style[];
		int TotalXmlStyles;
		int MaxXmlStyles;
		ClsXmlRels rels[];
		int TotalXmlRels;
		int MaxXmlRels;
		ClsXmlShapeId shape[];
		int TotalXmlShapeIds;
		int MaxXmlShapeIds;
		int FieldCount;
		boolean InFieldResult;
		int FieldId;
		boolean FieldResultTextFound;
		boolean FieldInstTextFound;
		boolean FieldLocked;
		ClsList RtfList;
		ClsListOr RtfListOr;
		ClsListLevel pListLevel;
		int CurListLevel;
		boolean TagMsgDisplayed;
		ClsRtfPict RtfPict;
		int OcxPictId;
		String OcxName;
		String XmlInFile;
		ClsXmlFont MajorFont;
		ClsXmlFont MinorFont;
		int CurTblStyle;
		int CurTblStyleItem;
		boolean InTableDef;
		int DocDefaultGroup;
		byte[] XmlBuf;
		String SkipNode;
		int SkipNodeStack;
		String InnerFile;
		String RelFile;
		boolean IgnoreFrames;
		ClsPfmt DocParaProps;
		int DocParaMask;
		int OvrStoryRtfId;
		char OptiCurWord[];
		char OptiLine[];
		/**
		 * The buffers and translation tables stay null until this runs, so call it before reading.
		 * Their sizes are fixed, and nothing here grows them, so indexes must stay below each
		 * length, for example below 5000 for XlateLs.
		 */
		void InitArray () {
			XlateLs = new int[5000];
			XlateLs2 = new int[500];
			XlateLsOr2 = new int[500];
			text = new byte[1001];
			stack = new char[1001];
			OptiCurWord = new char[2001];
			OptiLine = new char[1001];
			DocParaProps = new ClsPfmt();
		}
	}

	class ClsZip {
		int sign;					//0x04034b50
		short version;
		short flags;
		short method;
		short time;
		short date;
		int crc;
		int CmpSize;
		int UncmpSize;
		short FileNameLen;
		short ExtraLen;
	}
	class ClsXmlScript {
		String script;
		String TypeFace;
	}
	class ClsXmlFont {
		String TypeFace;
		String TypeFaceEA;
		String TypeFaceCS;
		int TotalScripts;
		int MaxScripts;
		ClsXmlScript script[];
	}
	class ClsXmlRels {
		String ResId;
		String target;
		String StoreItemId; 
		boolean external;
		boolean CustomXML;
	}
	class ClsXmlStyle {
		String id;
		String name;
		String based;
		String link;
		int BaseId;
		String next;
		int NextId;
		int RtfLs;
	}
	class ClsRtfFont {
		boolean InUse;
		int FontId;
		int CharSet;
		String family;
		String name;
		String name2;
		boolean IsHiThemeFont;
		/**
		 * The names start as empty strings rather than null, so string calls on a new font do not
		 * throw.
		 */
		ClsRtfFont init () {
			name2 = "";
			name = "";
			family = "";
			return this;
		}
	}

	class ClsXmlShapeId {
		int PictId;
		String ShapeId;
	}

    class ClsXmlShape implements Cloneable {
        int x, y, width, height;
        int DistFromTextLeft;
        int DistFromTextRight;
        int DistFromTextTop;
        int DistFromTextBot;
        int BorderMargin;
        int FirstLine;
        int LastLine;
        boolean IsInline;       // true if inline
        boolean SimplePos;
        int ZOrder;
        int ShapeType;
        int OrigShapeType;      // original shape type

        boolean TypeFound;      // "type" attribute was found
        int WrapSide;           // wrap side
        int flags;
        int flags2;
        int LineWdth;           /* line width in twips */
        Color LineColor;             /* line color */
        Color BackColor;             /* background color */
        int FillPattern;
        int canvas;             /* canvas or parent shape */
        int count;              /* canvas count/text cache count */
        String ShapeId;
        ClsRtfPict pic;
        int parent;

        int CordX, CordY;
        int CordWidth, CordHeight;
        int AdjVal1;
        int AdjVal2;


        boolean IsWatermark;


        ClsXmlShape init() {
            return this;
        }

    public ClsXmlShape clone() throws CloneNotSupportedException
    {
        return (ClsXmlShape) super.clone();
    }

        /**
         * The clone shares pic with the source, so both shapes point at the same picture.
         */
        public ClsXmlShape copy()
        {
            ClsXmlShape NewObj = new ClsXmlShape();

            try {
                NewObj = clone();
            } catch (Exception e) {
            }

            // init() returns this and changes no field, so the copy keeps every cloned value.
            NewObj.init();

            return NewObj;
        }
    }


    class ClsRtfColor {
        Color color;         /* corresponding java color */
        boolean UsesThemeColor; // *TRUE* if using a theme color

        ClsRtfColor init() {
            return this;
        }
    }

    /**
     * Formatting and parsing state for one RTF group. copy() is the way to take a snapshot that
     * does not share mutable parts with the original.
     */
    class ClsRtfGroup implements Cloneable {
        ClsRtf rtf;
        ClsRtfFont[] font;
        int MaxRtfFonts;
        ClsRtfColor[] color;
        int TotalRtfColors;
        int[] RtfSID;
        int MaxRtfSID;
        int RtfGroup;
        int FieldGroup;          /* group within fldinst group */
        int DefFont;
        String FontFamily;
        String TypeFace;
        int CharSet;
        String FontFamilyDB;
        String TypeFaceDB;
        int CharSetDB;
        String FontFamilyHi;
        String TypeFaceHi;
        int CharSetHi;
        boolean rtlch;
        int CharFlow;            /* flow direction of character */
        boolean SaRun;
        int PrevCharSet;
        String StoryIds;
        int PointSize2;
        int LtrchPointSize2;
        Color TextColor;             /* color of next character */
        boolean TextColorUsesThemeColor; // *TRUE* if theme color was used as a fore color
        Color TextBkColor;
        Color UlineColor;            /* underline color */
        Color HilightColor;          /* hi lite color */
        int style;
        int StyleOff;
        int LtrchStyle;
        int LtrchStyleOff;
        int LtrchStyleMask;
        int CharStyId;           /* char style if possible */
        int FieldId;             /* private field id */
        int PictId;
        int IncludePictId;       /* include_pict id */
        int AuxId;
        int CharId;
        int CharType;
        int expand;
        int CharScaleX;
        int lang;
        int offset;
        boolean caps;
        int CharBorderWidth;		/* Border Width of character */
        String EndnoteMarker;
        int StyleMask;
        int CharMask;
        boolean UseAsianTextFont;

        int LeftIndent;
        int RightIndent;
        int LeftIndentFlow;      /* left indent for RTL lines */
        int RightIndentFlow;     /* right indent for RTL lines */
        int FirstIndent;
        int LeftIndentNoList;
        int FirstIndentNoList;
        int flags;
        int pflags;
        TejTab tab;
        ClsBlt blt;
        int ParShading;         /* paragraph shading */
        int SpaceBefore;
        int SpaceAfter;
        int SpaceBetween;
        int OutlineLevel;
        int LineSpacing;
        int ParaStyId;           /* para style if possible */
        Color ParaBkColor;           /* background color */
        Color ParaBorderColor;       /* border color */
        int flow;
        int CellFlags;           /* cell flags */
        int NextStyId;           /* next style */
        int ParaAuxId;
        int ParaGroup;           /* group within para */
        int TextVAlign;
        boolean InTable;
        int RowColStyle;
        int RowBand;             /* current row band */
        int BorderType;
        int[] BorderWidth;          /* border width for cell/table */
        int[] BorderSpace;          /* border spacing */
        Color[] BorderColor;         /* border color */
        int BorderMargin;
        int CellShading;         /* cell shading */
        int CellMargin;
        int CellColSpan;
        Color CellPatFC;             /* forecolor */
        Color CellPatBC;             /* backcolor */
        int clwWidth;
        int clftsWidth;
        int ClLeftPad;
        int ClRightPad;
        int ClTopPad;
        int ClBotPad;
        int ClPadFlags;
        int CellBorderType;      /* table cell border type */
        int TblInd;              /* table indent */
        int TblIndType;
        int RowSpaceBefType;
        int RowSpaceBef;         /* space before row */
        ClsRtfParaFrameInfo ParaFrameInfo;
        int FrmFlags;
        int FrmFlags2;
        int TextBoxMargin;
        int TextBoxTopMarg;
        int TextBoxBotMarg;

        int ParaFID;             /* private para id */
        int TextAngle;
        //
        int gflags;              /* group flags */
        int gflags2;             /* more group flags */
        //
        String ControlWord;
        boolean IgnoreText;

        int ControlCount;
        ClsSect sect;

        //
        int AnimLoops;           /* number of anim loops */
        int AnimDelay;           /* delay between anim images */
        //
        int LinkPictWidth;
        int LinkPictHeight;
        //
        ClsShape shape;
        ClsShpGrp ShpGrp;
        int level;               /* own level */
        int RtfLs;
        int ListLvl;
        int CharBkPat;           /* character pattern */
        Color CharPatFC;             /* FG Pattern Color*/
        Color CharPatBC;             /* BG Pattern Color*/
        //
        int IgnoreCount;
        int UcIgnoreCount;

        int HPageGroup;          /* group within hyperlink */
        int FieldLevel;          /* level for startfield */
        int FieldInstLevel;      /* level for startinst */
        int DpGroupCount;

        int[] DpGroupX;
        int[] DpGroupY;
        int InsRev;              /* insertion revision */
        ClsDate InsTime;            /* insertion time */
        int DelRev;              /* deletion revision */
        ClsDate DelTime;            /* deletion time */
        int FmtRev;              /* formatting revision */
        ClsDate FmtTime;            /* formatting time */
        int FmtOrigFont;         /* formatting original font */
        boolean revised;
        boolean deleted;
        boolean FontChanged;
        boolean ParaChanged;
        int ParaFmtRev;          /* formatting revision */
        ClsDate ParaFmtTime;        /* formatting time */
        int FmtOrigPara;         /* formatting original para */
        int ShapeId;
        int ExpId;               /* experimental/development flags */
        //
        int XmgFlags;
        int XmgFlags2;
        //
        String FontFamilyCs;
        String TypeFaceCs;
        int CharSetCs;
        //
        int ParaFontId;
        int PrevParaFontId;
        //
        int ParaMask;
        int ParaMask2;
        //
        ClsXmlShape XmlShape;
        int ShapeGroup;          /* group within shape */
        //
        int TblGroup;            /* group within table (note: rows also form groups within tables) */
        int RowId;
        int PrevRow;
        ClsTableRow row;
        int CellId;
        int PrevCell;
        int PrevCellX;
        int[] GridColWidth;
        int TotalGridColWidth;
        int MaxGridColWidth;
        int CurGridCol;          /* current grid col */
        int CellLevel;
        int ParentCell;
        int RowSpan;
        int ColSpan;
        int CellMask;
        int RowMask;
        int CellBorder;
        int CurTblStyle;
        //
        int NoteTextStyle;
        //
        String NoteId;
        boolean InFNoteId;
        //
        int SaveCellId;
        int SaveRowId;
        int SaveLastCellX;
        int SaveTblLevel;
        boolean SaveInTable;
        //
        String pSdtText;       // SDT text collected during processing
        int SdtTextLen;        // length of the SDT text collected during processing
        int SdtLevel;          //  RTF Group level of the Character where the SDT tag was found
        int SdtFontId;         //  saved font at the point where the SDT text started

        int RowGroup;            /* group within row */
        int ShpgrpId;

        //
        String LinkText;
        String LinkSrc;

        /**
         * Allocates the nested objects and fixed-size arrays that a new group needs. BorderWidth,
         * BorderSpace and BorderColor get 21 slots, and DpGroupX and DpGroupY get 10. Any index
         * outside those ranges throws ArrayIndexOutOfBoundsException.
         */
        ClsRtfGroup init() {
            tab = new TejTab();
            blt = new ClsBlt();
            ParaFrameInfo = new ClsRtfParaFrameInfo();

            shape = new ClsShape();
            ShpGrp = new ClsShpGrp();

            InsTime = new ClsDate();
            DelTime = new ClsDate();
            FmtTime = new ClsDate();
            ParaFmtTime = new ClsDate();
            XmlShape = new ClsXmlShape();
            row = new ClsTableRow();

            BorderWidth = new int[21];
            BorderSpace = new int[21];
            BorderColor = new Color[21];
            DpGroupX = new int[10];
            DpGroupY = new int[10];
            //
            ClBotPad = -1;
            ClTopPad = -1;
            ClRightPad = -1;
            ClLeftPad = -1;
            //
            tab = new TejTab();
            tab.SetSize(0);
            return this;
        }

        public ClsRtfGroup clone() throws CloneNotSupportedException
        {
            return (ClsRtfGroup) super.clone();
        }

        /**
         * Builds a copy of this group's state. The clone shares every array and nested object with
         * the source, so the copy gives the new group its own arrays, dates, shapes, row, tab and
         * frame info, then fills them from this group.
         */
        public ClsRtfGroup copy()
        {
            ClsRtfGroup NewObj = new ClsRtfGroup();

            try {
                NewObj = clone();
            } catch (Exception e) {
            }
            // Must run after the clone and before the loops below. It swaps the references the
            // clone shares with the source for fresh objects and arrays: 21 entries for the border
            // arrays and 10 for the DpGroup arrays. Running it also sets the four Cl*Pad fields
            // back to -1, whatever the source held.
            NewObj.init();

            int i, k;

            // Copies element by element into the array init() just allocated, so a later change to
            // either group's border widths does not reach the other. The loop takes its length
            // from the source array, and init() always allocates 21.
            if (BorderWidth != null && (k = BorderWidth.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.BorderWidth[i] = BorderWidth[i];
            }

            if (BorderSpace != null && (k = BorderSpace.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.BorderSpace[i] = BorderSpace[i];
            }

            if (BorderColor != null && (k = BorderColor.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.BorderColor[i] = BorderColor[i];
            }

            if (DpGroupX != null && (k = DpGroupX.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.DpGroupX[i] = DpGroupX[i];
            }

            if (DpGroupY != null && (k = DpGroupY.length) > 0) {
                for (i = 0; i < k; i++ )
                    NewObj.DpGroupY[i] = DpGroupY[i];
            }

            // init() does not touch GridColWidth, so it gets a new array sized to the source, e.g.
            // 4 grid columns give a new int[4]. When the source array is null or empty, the copy
            // keeps the reference the clone carried over.
            if (GridColWidth != null && (k = GridColWidth.length) > 0) {
                NewObj.GridColWidth = new int[k];
                for (i = 0; i < k; i++ )
                    NewObj.GridColWidth[i] = GridColWidth[i];
            }

            // Replaces the empty TejTab that init() created with a copy of this group's tab stops.
            if (tab != null)
                NewObj.tab = tab.copy();

            if (blt != null)
                NewObj.blt = blt;

            if (row != null)
            {
                // init() gave the copy a blank row. It is replaced here so row state carries over
                // without being shared.
                NewObj.row = row.copy();
            }

            if (XmlShape != null)
                NewObj.XmlShape = XmlShape.copy();

            // init() does not create a section, so sect stays null in the copy unless this group
            // has one.
            if (sect != null)
                NewObj.sect = sect.copy();

            if (ParaFrameInfo != null)
                NewObj.ParaFrameInfo = ParaFrameInfo.copy();


            // Each nested object below was created empty by init(), and its copy replaces it only
            // when the source field is non-null. Otherwise the copy keeps the blank object from
            // init() and does not take the source's null.
            if (shape != null)
                NewObj.shape = shape.copy();
            if (ShpGrp != null)
                NewObj.ShpGrp = ShpGrp.copy();

            // ClsDate.copy() is shallow, so both groups' revision dates refer to the same Date
            // instance.
            if (InsTime != null)
                NewObj.InsTime = InsTime.copy();
            if (DelTime != null)
                NewObj.DelTime = DelTime.copy();
            if (FmtTime != null)
                NewObj.FmtTime = FmtTime.copy();
            if (ParaFmtTime != null)
                NewObj.ParaFmtTime = ParaFmtTime.copy();

            return NewObj;
        }
    }

    //
    class ClsRtfObject {
        int ObjectType;          /* ole object type */
        byte[] data;                 /* ole object data */
        int ObjectSize;
        int ObjectAspect;        /* DVASPECT_*** */
        boolean ObjectUpdate;        /* refresh ole object */

        int pict;                /* optional placeholder pict */
    }

    class ClsRtfOut {
        int output;
        FileOutputStream oFile;
        char[] buf;
        int BufLen;
        int BufIndex;
        char[] text;
        int TextLen;
        boolean SpacePending;
        boolean WritingControl;
        ClsRtfColor[] color;
        int TotalColors;
        int GroupLevel;
        ClsRtfOutGroup[] group;
        int flags;
        int sect;
        //
        boolean TblHilight;
        int[] XlateLs;

        boolean FieldHasPara;   /* TRUE if currently in field w/ para */
        boolean ParaFmtOnParaEnd; /* True is para formatting should be written after paragraph */
        //
        int WatermarkWritten;
        //
        int line;
        //
        int DelRevCount;
        //
        int PrevPfmt;
        //
        int PrevCell;
        int PrevFID;
        int PrevProtExId;
    }


    class ClsRtfOutGroup {
        int FontId;              /* current font */
        int style;               /* current character style (save as needed) */
        int FieldId;             /* private field id */
        String FieldCode;        /* field code */
        int flags;               /* private field group flags */
    }


    class ClsCharFont {
        String[] typeface;
        int[] CharSet;
        int[] lang;
    }


    class ClsFont implements Cloneable {
        Graphics2D gr;
        Font font;

        int hFont;
        int GlbFontId;           /* global font id or 0 */
        String TypeFace;
        int FontFamily;          /* fixed, serif, etc. [windows constants] */
        String family;           /* font family */
        int CharSet;
        int TwipsSize;

        Color TextColor;
        Color TextBkColor;
        Color UlineColor;
        Color WlineColor;
        Color HilightColor;

        int CharStyId;           /* character style id if possible */
        int ParaStyId;           /* para style id if possible */
        int expand;
        int lang;
        int offset;
        int OffsetVal;           /* current offset dimension */
        String FieldCode;
        int TextAngle;
        int ScaleX;
        int ObjectType;          /* ole object type */
        int ObjectSize;
        short OleNotice;
        int ObjectAspect;        /* DVASPECT_*** */
        boolean ObjectUpdate;        /* refresh ole object */
        Component ctl; /* control or null */
        int PictType;
        int MetaType;            /* windows meta type */
        int ImageType;           /* image type */
        int hMeta;
        Image image;
        ImageIcon icon;
        Image BlurImage;
        String PictFile;
        ClsForm form;
        int bmHeight, bmWidth;
        int PictHeight;          /* dimensions in twips */
        int PictWidth;
        int ColorsUsed;


        int PictAlign;
        int FrameType;
        int ParaFID;             /* private para id */
        int PictX, PictY;
        ClsRgb[] rgb;                  /* indexes for img */
        String LinkFile;

        String PictAlt;

        int TotalRgbs;
        int PctWidth;
        int PctHeight;

        ClsAnim anim;                  /* animated pict info */
        int DispFrame;

        int MapId;                 /* map for pict */

        byte[] PictData;

        int CropLeft;
        int CropRight;
        int CropTop;
        int CropBot;
        int CropLeftFixed;
        int CropRightFixed;
        int CropTopFixed;
        int CropBotFixed;

        int OrigPictWidth;
        int OrigPictHeight;
        int OrigPictType;

        int pMem;

        int InCellId;
        int InParaFID;
        int InLine;
        int InFrame;

        RescaleOp ImageAttr;         // to hold image-transformation info like transparent colors, etc.
        boolean PictXparent;
        Color PictXparentColor;

        //
        int rotation;
        int ExpId;               /* experimental/development flags */

        int InsRev;                /* insertion revision */
        ClsDate InsTime;          /* insertion time */
        int DelRev;                /* deletion revision */
        ClsDate DelTime;          /* deletion time */
        int FmtRev;                /* formatting revision */
        ClsDate FmtTime;
        int FmtOrigFont;         /* formatting original font */

        int height;
        int BaseHeight;
        int BaseHeightAdj;
        int YAdj;
        int style;
        int TempStyle;
        boolean InUse;

        int[] CharWidth;     /* original widths */
        int[] MetCharWidth;  /* metafile widths */

        int FieldId;
        int AuxId;
        int Aux1Id;

        int flags;
        int ExtLead;

        int RtfIndex;
        ClsHdnFont hidden;
        boolean VarWidth; // has varying width glyphs
        boolean rtl;  // is rtl flow
        //
        int CharId;
        boolean rtlch;
        int flow;
        char UcBase; /* last uc unicode character */
        String StoryIds;
        int ProtExId;

        /**
         * Shallow clone. Arrays such as CharWidth, MetCharWidth and rgb are shared with the
         * source, and so are the images, form, anim, hidden and date objects. Writing into one
         * font's array changes the other's.
         */
        public ClsFont clone() throws CloneNotSupportedException
        {
            return (ClsFont) super.clone();
        }

        /**
         * Returns a field-by-field copy that shares every referenced object with this font. It
         * falls back to a blank ClsFont only if clone() throws.
         */
        public ClsFont ShallowCopy()
        {

            ClsFont NewObj = new ClsFont();

            try {
                NewObj = clone();
            } catch (Exception ex) {
            }


            return NewObj;
        }
    }


    class ClsPrtFont implements Cloneable {
        Graphics2D gr;
        Font font;

        int hFont;
        int GlbFontId;           /* global font id or 0 */

        int height;
        int BaseHeight;
        int YAdj;
        int BaseHeightAdj;
        int[] CharWidth;     /* original widths */
        int[] MetCharWidth;  /* metafile widths */
        int ExtLead;
        int OffsetVal;           /* current offset dimension */
        ClsHdnFont hidden;

        /**
         * Shallow clone. CharWidth, MetCharWidth and hidden are shared with the source font.
         */
        public ClsPrtFont clone() throws CloneNotSupportedException
        {
            return (ClsPrtFont) super.clone();
        }

        public ClsPrtFont ShallowCopy()
        {
            ClsPrtFont NewObj = new ClsPrtFont();

            try {
                NewObj = clone();
            } catch (Exception ex) {
            }

            return NewObj;
        }
    }


    class ClsExtFont {
        boolean InUse;
        String typeface;
        byte[] FontData;
        Font font;
    }
    //






    /*
    **	PDF Paragraph Info
     */
    class ClsPdfParaInfo {
        byte[] sign;
        int LeftIndent;
        int RightIndent;
        int FirstIndent;
        int flags;
        int pflags;
        int SpaceBefore;
        int SpaceAfter;
        int SpaceBetween;
        int flow;
        int BkColor;
        int BorderColor;
        byte[] reserved;

        /**
         * Marks the record with the bytes 'P','I' and allocates 40 reserved bytes, all zero. A new
         * byte array is already zero-filled, so the loop only makes that explicit.
         */
        ClsPdfParaInfo init() {
            sign = new byte[2];
            sign[0] = 'P';
            sign[1] = 'I';

            reserved = new byte[40];
            for (int i = 0; i < 40; i++)
                reserved[i] = 0;
            return this;
        }
    }

    //
    // **	PDF Bookmark
    class ClsPdfBkm {
        byte[] sign;
        int level;
        int page;
        int y;
        String name;

        ClsPdfBkm init() {
            sign = new byte[2];
            return this;
        }
    }

    //
    // **	PDF Hyperlink
    class ClsPdfHlink {
        byte[] sign;
        int page;
        int x;
        int y;
        int width;
        int height;
        int type;
        int obj;
        String url;

        ClsPdfHlink init() {
            sign = new byte[2];
            return this;
        }
    }

    //
    // **	PDF/EMBEDDED Font Id
    class ClsPdfFontId {
        byte[] sign;
        int FontId;        /* global pdf font id: integer */
        int expand;
        boolean IsXparent;    /* font background is transparent flag */
        int XparentColor;
        int BaseHeight;    /* height */
        byte[] reserved;

        /**
         * Same layout as the paragraph record: a two-byte 'F','I' signature, the given values, and
         * 40 zero reserved bytes.
         */
        ClsPdfFontId(int FontId, int expand, boolean IsXparent, int XparentColor,
                     int BaseHeight) {
            sign = new byte[2];
            sign[0] = 'F';
            sign[1] = 'I';
            this.FontId = FontId;
            this.expand = expand;
            this.BaseHeight = BaseHeight;
            this.IsXparent = IsXparent;
            this.XparentColor = XparentColor;
            reserved = new byte[40];
            for (int i = 0; i < 40; i++)
                reserved[i] = 0;
        }
    }


    public class OP_POINT {
        int x, y;
    }


    /**
     * Line settings for drawing. A thickness of 0 passed to a constructor becomes 1, so a pen is
     * never zero-width. Negative values are kept as given.
     */
    public class Pen implements Cloneable {
        int thick;
        Color color;
        boolean DottedLine;
        boolean LightDottedLine;
        boolean DarkDottedLine;
        boolean StartCapRound;
        boolean EndCapRound;
        int LinePix, SpacePix;


        /**
         * Defaults: 1 unit thick, solid, black, with no dash lengths.
         */
        public Pen() {
            LinePix = 0;
            SpacePix = 0;
            thick = 1;
            DottedLine = false;
            color = Color.black;
        }

        /**
         * 0 is raised to 1, e.g. Pen(0) draws 1 unit thick. The colour is black.
         */
        public Pen(int thick) {
            this.thick = thick;
            if (this.thick == 0) this.thick = 1;
            DottedLine = false;
            color = Color.black;
        }

        public Pen(int thick, Color color) {
            this.thick = thick;
            if (this.thick == 0) this.thick = 1;
            DottedLine = false;
            this.color = color;
        }

        /**
         * Same as Pen(int, Color) with the arguments swapped, so both orders build the same pen.
         */
        public Pen(Color color, int thick) {
            this.thick = thick;
            if (this.thick == 0) this.thick = 1;
            DottedLine = false;
            this.color = color;
        }

        public Pen(Color color) {
            thick = 1;
            if (thick == 0) thick = 1;
            DottedLine = false;
            this.color = color;
        }

        /**
         * Sets the dash and gap lengths used for the line. A later call to setDotted,
         * setLightDotted or setDarkDotted resets both to 0.
         */
        public void setArray(int linelen, int spacelen) {
            LinePix = linelen;
            SpacePix = spacelen;
        }

        /**
         * Clears the dash lengths from setArray. Call setArray afterwards to get them back. The
         * light and dark dotted flags are left as they are, so several dotted flags can be set at
         * once.
         */
        public void setDotted() {
            DottedLine = true;
            SpacePix = 0;
            LinePix = 0;
        }

        /**
         * Sets only LightDottedLine. DottedLine and DarkDottedLine keep their values.
         */
        public void setLightDotted() {
            LightDottedLine = true;
            SpacePix = 0;
            LinePix = 0;
        }

        /**
         * Sets only DarkDottedLine and clears the dash lengths, as setDotted does.
         */
        public void setDarkDotted() {
            DarkDottedLine = true;
            SpacePix = 0;
            LinePix = 0;
        }

        public void setStartCapRound() {
            StartCapRound = true;
        }

        public void setEndCapRound() {
            EndCapRound = true;
        }

        public void setStartCapRound(boolean val) {
            StartCapRound = val;
        }

        public void setEndCapRound(boolean val) {
            EndCapRound = val;
        }

        /**
         * Formats with String.format. A format that does not match args throws
         * IllegalFormatException before anything is printed.
         */
        public void OurPrintf(String format, Object... args) {
            String output = String.format(format, args);
            System.out.println(output);
        }

        public void Dispose() {
        }

        ;

        /**
         * Pen implements Cloneable, so CloneNotSupportedException cannot occur. InternalError
         * marks the impossible case. The copy shares the Color object with the source, and Color
         * has no setters.
         */
        public Pen clone() {
            try {
                return (Pen) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e);
            }
        }



    }

    public class Brush implements Cloneable {
        Color color;

        /**
         * A brush with no colour given paints black.
         */
        public Brush() {
            color = Color.black;
        }

        public Brush(Color color) {
            this.color = color;
        }

        /**
         * Shallow clone. Both brushes refer to the same Color, which cannot be changed in place.
         */
        public Brush clone() {
            try {
                return (Brush) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new InternalError(e);
            }
        }

        public void Dispose() {
        }

        ;
    };;;;;;;
	
	public class RECT implements Cloneable
	{
		public int left;
		public int top;
		public int right;
		public int bottom;
		
		RECT init()
		{
			return this;
		}
		
		public  RECT()
		{
			this.bottom = this.right = this.top = this.left = 0;
		}
		
		/**
		 * Takes a width and height and stores the far edges: RECT(10, 20, 30, 40) has right 40 and
		 * bottom 60.
		 */
		public RECT(int x, int y, int width, int height)
		{
			left = x;
			top = y;
			right = x+width;
			bottom = y+height;
		}

		/**
		 * Rectangle anchored at the origin.
		 */
		public  RECT(int right, int bottom)
		{
			this.left = 0;
			this.top = 0;
			this.right =  right;
			this.bottom = bottom;
		}

		/**
		 * On a failed clone an all-zero RECT comes back.
		 */
		public RECT copy()
 		{
 			RECT myRect = new RECT();
 			try {
 				myRect = this.clone();
 			}catch(Exception e) {
 				
 			}
 			return myRect;
 		}

		@Override
		public RECT clone() throws CloneNotSupportedException {
			return (RECT)super.clone();
		}
		
		@Override
		public String toString()
		{
			return String.format("l/r:%d %d, t/b: %d %d", this.left, this.right, this.top, this.bottom);
		}
	}
	
	
	
	public class SIZE 
	{
		int cx;
		int cy;
	}
	
	
	
	/**
	 * Static state is shared by every document in the process.
	 */
	static boolean InIE = false;
	static boolean InServer = false;
	static boolean DoClassCleanup = false;
	
	
	// printing
	static ClsGlbPrtDC[]  GlbPrtDC; // global array of printer device contexts
	static ClsGlbFont[] GlbFont; // global array of fonts
	static int TotalGlbFonts = 0;
	static int 	GlbPrtDCCount = 0; // number of used printer device contexts
	static char 	MergeDelim = '|'; // field delimiter for merging; setting this value allows application to override default '|';

	static PrinterJob SpoolJob;
	static boolean SpoolJobStarted, SpoolJobEnded;
	
	static int TerOpenCount = 0; // number of times library has been opened
	
	
	static int TotalWinPtrs;
	
	static PrintService DefPrt = null;
	static PageFormat DefPrtPage = null;
	
	
	// toolbar
	static Image ToolbarBM;
	
	/**
	 * Fixed size of 200 entries.
	 */
	static ClsWinPtr[] WinPtr = new ClsWinPtr[200]; // list of pointers to windows
	
	static ArrayList PaperList = null;
	static ArrayList TrayList = null;
	
	static boolean StSearched = false;
	static Class stj_2;
	static int  ST_MAX_WORD_LEN, ST_MAX_SUG_WORDS;
	static int ST_ERROR;
	static int ST_INTERACTIVE;
	static int ST_IGNORE;
	static int ST_REPLACE;
	static int ST_ADD;
	
	static int ST_INPUT;
	static int ST_EXIT;
	
    static boolean HtnSearched = false;
    static String HtnLicenseKey = "";
    
    static int hHts;

    
    static boolean SspSearched = false;
    
    static boolean WininetSearched, WrsFound;
    
    
	static int TerInitFlags = 0x48000000;
	static int TerInitFlags2 = 0x00000020;
	static int TerInitFlags3 = 0x10102000; // flags shared by all documents
	static int TerInitFlags4 = 0x00000040;
	static int TerInitFlags5 = 0x01000000;
	static int TerInitFlags6 = 0x20280000;
	static int TerInitFlags7 = 0x00050010;
	static int TerInitFlags8 = 0x00004000;
	static int TerInitFlags9 = 0x00000000;
	static int TerInitFlags10 = 0x00000000;

	
	static int TerInitFlags11 = 0x00000000;
	

	 
	static Color[] PalColor = new Color[100]; // palette data
	static int TotalBaseColors = 0;
	static int TotalPalColors = 0;
	

	/**
	 * 361 entries, so both 0 and 360 degrees have a slot.
	 */
	static int[] CosVal = new int[361]; // cos values (0-360 degrees)
	static int[][] JpgFactor;
	static int[]   ZRow = new int[64];
	static int[]  ZCol = new int[64];

	
    static int TerStyles = 0; // # styles available

	static boolean InitMbcs = false;

	
	static int InitPageWidth = 0;
	static int InitPageHeight = 0;
	static String InitFontFace = "";

    static boolean eval = true;
    

    static boolean expired = false; // set to true when eval flag true and time expired

	static int EvalDaysRemaining = 15;
	static int EvalDaysUsed = 0;
	static int LicenseYYMM = 0; // year / month of the license

	static boolean disable = false;

	
	static boolean HomeKey = false;
	
	static String ky1 = "KEY1_PLACEHOLDER", ky2 = "KEY2_PLACEHOLDER", ky3 = "KEY3_PLACEHOLDER";
	
	
	static boolean ServerLicense = true;
	static boolean extended = false;
	
	static String UserKey = "";
	static String StnKey = "";
	static String[] DateFieldText = new String[30];
	static int TotalDateFmts = 0; // number in above array

	static String[] WeekDays = new String[7];
	static String[] MonthNames = new String[12];

	public static boolean DebugMode = false;

	
	static String TlbClass = "";
	static boolean  IsWinNT2000 = false;
	static boolean OSCanRotate = false;
	static  boolean IsWindows = true;
	
	
	/**
	 * Parallel arrays of 11 entries, indexed alike.
	 */
	static String DefPaperName[] = new String[11];
	static int DefPaperSize[] = new int[11]; 
	static Paper[] DefPaperKind = new Paper[11];
	static double DefPaperWidth[] = new double[11];
	static double DefPaperHeight[] = new double[11];
	static int DefPaperCount = 0;

	
	
	/**
	 * Sets or clears the Flag bits, which may be several at once, in the shared flag word and
	 * returns the new value.
	 */
	public static int TerSetInitFlags(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags |= Flag;
		else
			TerInitFlags = CTc.ResetUintFlag(TerInitFlags, Flag);

		return(TerInitFlags);
	}

	public static int TerSetInitFlags2(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags2 |= Flag;
		else
			TerInitFlags2 = CTc.ResetUintFlag(TerInitFlags2, Flag);

		return(TerInitFlags2);
	}

	public static int TerSetInitFlags3(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags3 |= Flag;
		else
			TerInitFlags3 = CTc.ResetUintFlag(TerInitFlags3, Flag);

		return(TerInitFlags3);
	}

	public static int TerSetInitFlags4(boolean onOff, int Flag)
	{
		if(onOff)
			TerInitFlags4 |= Flag;
		else
			TerInitFlags4 = CTc.ResetUintFlag(TerInitFlags4, Flag);

		return(TerInitFlags4);
	}
	boolean CheckLineLimit(int LineNo)
	{
		int TotalLinesU;
		ClsLinePtr[]  pLine = null;

		// Past a set LineLimit the line is refused unless bit 0x100 of TerOpFlags lifts the limit;
		// below MaxLines nothing needs to grow.
		if( ((e.TerArg.LineLimit > 0) && (LineNo > e.TerArg.LineLimit)) && (False(e.TerOpFlags & 0x100)))
			return false;
		else if(LineNo < e.MaxLines)
			return true;

		// Grow by a quarter, but at least far enough to hold LineNo; e.g. MaxLines 100 gives 125,
		// while LineNo 300 gives 301.
		TotalLinesU = e.MaxLines + (e.MaxLines/ 4); // add 25% more
		if(TotalLinesU <= LineNo)
			TotalLinesU = LineNo+1;

		// The cap uses the same 0x100 override, so while that bit is clear the new size never
		// exceeds LineLimit.
		if(e.TerArg.LineLimit> 0)  // check limit if set
		{
			if( (TotalLinesU > e.TerArg.LineLimit) && (False(e.TerOpFlags & 0x100 ) ) )
				TotalLinesU = e.TerArg.LineLimit;
		}

		// One spare slot beyond TotalLinesU; existing line pointers move over unchanged and the
		// new slots start as null.
		pLine = new ClsLinePtr[TotalLinesU+1];
		{
			for(int i = 0; i < e.MaxLines; i++)
			pLine[i] = e.text[i];

			for(int i =  e.MaxLines; i < TotalLinesU; i++)
				pLine[i] = null;

			e.text = pLine;

			
			e.MaxLines = TotalLinesU;
			return true;
		}
		
	}
	
	/**
	 * True only for an existing line whose tabw is present and whose type shares a bit with fSet.
	 */
	boolean LineInfo(int LineNo, int fSet)
	{
		if( (LineNo >= 0) &&
  		    (LineNo < e.TotalLines) &&
  			(True(e.text[LineNo].tabw)) &&
  			(True (e.text[LineNo].tabw.type  & fSet)) )
			return true;
		else
			return false;

	} 
	
	
	boolean IsBreakChar(char ch)
	{
		
		
		// ParaChar and CellChar always break; BreakChars is scanned up to its '\0'.
		if( (ch == e.ParaChar) ||
	 	    (ch == e.CellChar) ||
	   	    (lstrchr(e.BreakChars, ch))
	 	)
	      	return true;
	    else
	      	return false;
	} // IsBreakChar
	
	
	
	/**
	 * Rounds a to the nearest multiple of b, with halves going away from zero. It works on the
	 * magnitude, so negatives mirror positives: RoundInt(17, 5) is 15, RoundInt(18, 5) is 20,
	 * RoundInt(-18, 5) is -20. b must not be zero.
	 */
	int  RoundInt(int a, int b)
	{
		boolean negative = false;
		if(a < 0)
		{
			a = -a;
			negative = true;
		}
		int c = (a + (b / 2)) / b;
		c *= b;
		if(negative)
			return -c;
		return c;

	} // RoundInt


	String IntToStr(int val)
	{
		return Integer.toString(val);
	}
	
	String CharToStr(char val)
	{
		return Character.toString(val);
	}
	
	/**
	 * Target must hold a '\0' terminator; the scan stops there and does not check the array
	 * length.
	 */
	boolean lstrchr(char[] Target, char c)
	{
		for(int i =0; Target[i] != '\0'; i++)
		{
			if(Target[i] == c)
				return true;
		}
		
		return false;
	}
	
	
	

	/**
	 * Pads with spaces on the left. Longer strings come back whole and are never cut:
	 * PadLeft("42", 5) gives "   42".
	 */
	String PadLeft(String str, int padLen)
	{
		int needPad = padLen - str.length();
		if(needPad <= 0)
			return str;
		
		char[] pad = new char[needPad];
		for(int i =0; i < needPad; i++)
		{
			pad[i] = ' ';
		}
		
		return new String(pad) + str;
	}
	
	/**
	 * Stores the first argument in e.CrInt and hands back the second unchanged.
	 */
	int SwapInts(int CrInt, int oldInt)
	{
		e.CrInt = CrInt;
		return oldInt;
	}
	
	/**
	 * Same pattern for e.CrBool.
	 */
	boolean SwapBools(boolean CrBool, boolean oldBool)
	{
		e.CrBool  = CrBool;
		return oldBool;
	}
	
	double SwapDbls(double CrDouble, double oldDouble)
	{
		e.CrDouble  = CrDouble;
		return oldDouble;
	}
	
	
	/**
	 * right and bottom are x + width and y + height, so FromRect gives back the same Rectangle.
	 */
	RECT ToRect(Rectangle r)
	{
		RECT x = new RECT();
		x.left = r.x;
		x.top = r.y;
		x.right = r.x + r.width;
		x.bottom = r.y + r.height;		
		return x;
	}
	
	Rectangle FromRect(RECT r)
	{
		return new Rectangle(r.left, r.top, r.right-r.left, r.bottom-r.top);
	}

	Rectangle ToRectangle(RECT r)
	{
		return new Rectangle(r.left, r.top, r.right-r.left, r.bottom-r.top);
	}
	
	
	/**
	 * Takes edges, not width and height, unlike the four-int constructor.
	 */
	RECT SetRect(int left, int top, int right, int bottom)
	{
		RECT r = new RECT();
		r.left = left;
		r.top = top;
		r.bottom = bottom;
		r.right = right;
		return r;

	}


	/**
	 * Length up to the first '\0', or the whole array when it has none.
	 */
	int lstrlen(char[] txt)
	{
		int k = 0;
		if(False(txt)) return 0;
		int len = txt.length;
		for(k = 0; k < len; k++)
		{
			if(txt[k] == 0)
				break;
		}
		return k;
	}
	
	/**
	 * TO needs room for the text plus the terminator; an empty source leaves TO as an empty
	 * string.
	 */
	void lstrcpy(char[] TO, char[] FROM)
	{
		int nch = lstrlen(FROM);
		if(nch > 0)
		{
			int i = 0;
			for(i = 0; i < nch; i++)
				TO[i] = FROM[i];
			TO[i] = '\0';
		}
		else
			TO[0]=0;
	}

	/**
	 * Appends at TO's current terminator; an empty FROM leaves TO untouched.
	 */
	void lstrcat(char[] TO, char[] FROM)
	{
		int nch = lstrlen(FROM);
		if(nch > 0)
		{
			int len = lstrlen(TO);
			int i = 0;
			for(i = 0; i < nch; i++)
				TO[len+i] = FROM[i];
			TO[len+i] = '\0';
		}
		
	}


	
	/**
	 * The int is cut to a 16-bit char before conversion.
	 */
	String ToStr(int c)
	{
		char[] buf = new char[1];
		buf[0] = (char) c;
		return new String(buf, 0, 1);
	}




	
	

	/**
	 * Always returns false so callers can return its result directly. With TerFlags bit 4 or in
	 * server mode the message is kept in TerLastDebugMsg instead of shown. ErrorNbr indexes
	 * MsgString.
	 */
	boolean PrintError(int ErrorNbr, String DebugStr)
	{
		boolean DebugInfo = false;

		if(True(e.TerFlags & 4) || CTc.InServer)
			DebugInfo = true;

		e.TerLastMsg = ErrorNbr;

		if(DebugInfo)
			e.TerLastDebugMsg = DebugStr;
		else
			misc.ShowMessage(e.MsgString[ErrorNbr], DebugStr);

		return false;

	}

	/**
	 * numBytes counts elements, not bytes. Copies forward from index 0 with no overlap handling.
	 */
	void FarMove(int[] SRC, int[] TO, int numBytes)
	{
		for(int i =0; i < numBytes;i++)
			TO[i] = SRC[i];
	}

	void FarMove(char[] SRC, char[] TO, int numBytes)
	{
		for(int i =0; i < numBytes;i++)
			TO[i] = SRC[i];
	}

	void FarMove(char[] SRC, int offSet1, char[] TO, int offset2, int numBytes)
	{
		for(int i =0; i < numBytes; i++)
			TO[offset2+i] = SRC[offSet1 + i];
	}

	void FarMove(short[] SRC, int offSet1, short[] TO, int offset2, int numBytes)
	{
		for(int i =0; i < numBytes; i++)
			TO[offset2+i] = SRC[offSet1 + i];
	}



	/**
	 * Overlap-safe move within one array. When dest is past start it copies from the end
	 * backwards, so source elements are read before they are overwritten. E.g. start 2, dest 4,
	 * num 3 copies index 4 to 6, then 3 to 5, then 2 to 4.
	 */
	void FarMoveOl(char[] data, int start, int dest, int num)
	{
		if(dest > start)
		{
			for(int i = num-1; i >= 0; i--)
				data[dest+i] = data[start+i];
		}
		else
		{
			for(int i = 0; i < num; i++)
				data[dest+i] = data[start+i];
		}
	}

	void FarMoveOl(short[] data, int start, int dest, int num)
	{
		if(dest > start)
		{
			for(int i = num-1; i >= 0; i--)
				data[dest+i] = data[start+i];
		}
		else
		{
			for(int i = 0; i < num; i++)
				data[dest+i] = data[start+i];
		}
	}

	void FarMoveOl(ClsLinePtr[] data, int start, int dest, int num)
	{
		if(dest > start)
		{
			for(int i = num-1; i >= 0; i--)
				data[dest+i] = data[start+i];
		}
		else
		{
			for(int i = 0; i < num; i++)
				data[dest+i] = data[start+i];
		}
	}

	/**
	 * Copies through a temporary buffer, so the result is correct even when dest is the same array
	 * as data and the ranges overlap.
	 */
	void FarMoveOl(char[] data, int start, char[] dest, int dest_start, int num)
	{
		char[] buf = new char[num];
		for(int i = 0; i < num; i++)
			buf[i] = data[start+i];

		for(int i = 0; i < num; i++)
			dest[dest_start+i] = buf[i];
	}

	void FarMoveOl(short[] data, int start, short[] dest, int dest_start, int num)
	{
		short[] buf = new short[num];
		for(int i = 0; i < num; i++)
			buf[i] = data[start+i];

		for(int i = 0; i < num; i++)
			dest[dest_start+i] = buf[i];
	}

	void FarMemSet(short[] buf, short val, int start, int num)
	{
		for(int i = start; i < start + num; i++)
			buf[i] = val;
		
	}


	/**
	 * Copies the first min(old, new) elements. Shrinking drops the tail and growing leaves zeros.
	 * pData must not be null.
	 */
	byte[] ReAlloc(byte[] pData, int NewSize)
	{
		byte[] newData = new byte[NewSize];
		int OldSize = pData.length;
		
		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	short[] ReAlloc(short[] pData, int NewSize)
	{
		short[] newData = new short[NewSize];
		int OldSize = pData.length;
		
		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	int[] ReAlloc(int[] pData, int NewSize)
	{
		int[] newData = new int[NewSize];
		int OldSize = pData.length;
		
		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	String[] ReAlloc(String[] pData, int NewSize)
	{
		String[] newData = new String[NewSize];
		int OldSize = pData.length;

		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

	char[] ReAlloc(char[] pData, int NewSize)
	{
		char[] newData = new char[NewSize];
		int OldSize = pData.length;

		for(int i  =0;  i < NewSize; i++)
		{
			if(i < OldSize)
				newData[i] = pData[i];
		}
		return newData;
	}

    /**
     * Object arrays keep the same element references and fill grown slots with fresh instances, so
     * callers never find null past the old length.
     */
    ClsLineSeg[] ReAlloc(ClsLineSeg[] pData, int NewSize)
    {
    	ClsLineSeg[] newData = new ClsLineSeg[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsLineSeg();
    	}

    	return newData;
    }


    ClsPfmt[] ReAlloc(ClsPfmt[] pData, int NewSize)
    {
    	ClsPfmt[] newData = new ClsPfmt[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsPfmt().init();
    	}

    	return newData;
    }

    ClsUndo[] ReAlloc(ClsUndo[] pData, int NewSize)
    {
    	ClsUndo[] newData = new ClsUndo[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsUndo().init();
    	}

    	return newData;
    }

    ClsDragObj[] ReAlloc(ClsDragObj[] pData, int NewSize)
    {
    	ClsDragObj[] newData = new ClsDragObj[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsDragObj().init();
    	}

    	return newData;
    }


    
    

    ClsList[] ReAlloc(ClsList[] pData, int NewSize)
    {
    	ClsList[] newData = new ClsList[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsList().init();
    	}

    	return newData;
    }
    
    ClsListOr[] ReAlloc(ClsListOr[] pData, int NewSize)
    {
    	ClsListOr[] newData = new ClsListOr[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsListOr().init();
    	}

    	return newData;
    }
    
    
    ClsListLevel[] ReAlloc(ClsListLevel[] pData, int NewSize)
    {
    	ClsListLevel[] newData = new ClsListLevel[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsListLevel().init();
    	}

    	return newData;
    }
    

    ClsListnum[] ReAlloc(ClsListnum[] pData, int NewSize)
    {
    	ClsListnum[] newData = new ClsListnum[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = (new ClsListnum()).init();
    	}

    	return newData;
    }

    ClsBlt[] ReAlloc(ClsBlt[] pData, int NewSize)
    {
    	ClsBlt[] newData = new ClsBlt[NewSize];
    	int OldSize = pData.length;

    	for(int i  =0;  i < NewSize; i++)
    	{
    		if(i < OldSize)
    			newData[i] = pData[i];
    		else
    			newData[i] = new ClsBlt().init();
    	}

    	return newData;
    }

   /**
    * Every ReAlloc overload follows the same rule. Existing elements are copied by reference, so
    * the old and new arrays share the same objects. Shrinking drops the tail, and growing fills
    * the added slots with fresh objects. Example: a length-3 array resized to 5 keeps elements 0-2
    * and gets new objects at 3 and 4. A negative newsize throws NegativeArraySizeException.
    */
   ClsCustBlt[] ReAlloc(ClsCustBlt[] pio, int newsize) 
      {
      ClsCustBlt[] o=new ClsCustBlt[newsize];
      // A null pio throws NullPointerException in this overload. Only the overloads that test pio
      // for null accept it.
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      // When shrinking, this loop starts at or past newsize and does nothing.
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsCustBlt().init ();
      return o;
      }
      
   ClsDiv[] ReAlloc(ClsDiv[] pio,int newsize)
      {
      ClsDiv[] o=new ClsDiv[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsDiv().init ();
      return o;
      }
      
   ClsStyleId[] ReAlloc(ClsStyleId[] pio,int newsize)
      {
      ClsStyleId[] o=new ClsStyleId[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsStyleId().init ();
      return o;
      }
      
   /**
    * Extra slots come out false, because Java zero-fills new boolean arrays.
    */
   boolean[] ReAlloc(boolean[] pio,int newsize)
      {
      boolean[] o=new boolean[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      return o;
      }
      
   ClsHlSeg[] ReAlloc(ClsHlSeg[] pio, int newsize)
      {
      ClsHlSeg[] o=new ClsHlSeg[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsHlSeg().init ();
      return o;
      }

   ClsScrCtl[] ReAlloc(ClsScrCtl[] pio, int newsize)
      {
      ClsScrCtl[] o=new ClsScrCtl[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsScrCtl().init ();
      return o;
      }

   ClsPendPict[] ReAlloc(ClsPendPict[] pio, int newsize)
      {
      ClsPendPict[] o=new ClsPendPict[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsPendPict().init ();
      return o;
      }

   ClsParaFrame[] ReAlloc(ClsParaFrame[] pio, int newsize)
      {
      ClsParaFrame[] o=new ClsParaFrame[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsParaFrame().init ();
      return o;
      }

   /**
    * Unlike most overloads here, growing leaves the new ClsPage slots null, so callers must create
    * each page before touching its fields.
    */
   ClsPage[] ReAlloc(ClsPage[] pio, int newsize)
      {
      ClsPage[] o=new ClsPage[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      return o;
      } 

   ClsCharTag[] ReAlloc(ClsCharTag[] pio, int newsize)
      {
      ClsCharTag[] o=new ClsCharTag[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsCharTag().init ();
      return o;
      }
      
   ClsStory[] ReAlloc(ClsStory[] pio, int newsize)
      {
      ClsStory[] o=new ClsStory[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsStory().init ();
      return o;
      }
   /**
    * Slots added by growing are plain new objects with every field at its Java default (null
    * strings, 0), since this class has no init().
    */
   ClsUserProp[] ReAlloc(ClsUserProp[] pio, int newsize) 
      {
      ClsUserProp[] o=new ClsUserProp[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsUserProp ();
      return o;
      }
      
   /**
    * New slots are bare ClsExp objects: exp is null, the counts are 0 and parent is null. Code
    * that walks exp must allocate it first.
    */
   ClsExp[] ReAlloc(ClsExp[] pio,int newsize)
      {
      ClsExp[] o=new ClsExp[newsize];
      for (int i=0;i<newsize && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<newsize;i++)
         o[i]=new ClsExp ();
      return o;
      }
      
   ClsSect[] ReAlloc(ClsSect[] pio,int newsize)
      {
      ClsSect[] o = new ClsSect[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsSect().init ();
      return o;
      }

   ClsSect1[] ReAlloc(ClsSect1[] pio,int newsize)
      {
      ClsSect1[] o = new ClsSect1[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsSect1().init ();
      return o;
      }

   ClsTableRow[] ReAlloc(ClsTableRow[] pio,int newsize)
      {
      ClsTableRow[] o = new ClsTableRow[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsTableRow().init  ();
      return o;
      }

   ClsTableAux[] ReAlloc(ClsTableAux[] pio,int newsize)
      {
		ClsTableAux[] o = new ClsTableAux[newsize];
		for (int i=0;i<o.length && i<pio.length;i++)
		   o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsTableAux ().init ();
		return o;
		} 

   ClsRowPageCol[] ReAlloc(ClsRowPageCol[] pio,int newsize)
      {
      ClsRowPageCol[] o = new ClsRowPageCol[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
      	{
      	o[i]=new ClsRowPageCol ().init ();
      	}
      return o;
      }

   ClsCellAux[] ReAlloc(ClsCellAux[] pio,int newsize)
      {
      ClsCellAux[] o = new ClsCellAux[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
      	o[i]=new ClsCellAux ().init ();
      return o;
      }

   ClsCell[] ReAlloc(ClsCell[] pio,int newsize)
      {
      ClsCell[] o = new ClsCell[newsize];
      for (int i=0;i<o.length && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=pio.length;i<o.length;i++)
         o[i]=new ClsCell ().init  ();
      return o;
      }

   ClsRtfFont[] ReAlloc(ClsRtfFont[] pio,int newsize)
      {
		ClsRtfFont[] o = new ClsRtfFont[newsize];
		// A null pio is treated as an empty array, so every slot gets a freshly initialised font.
		for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
		   o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length; i++)
      	{
      	o[i]=new ClsRtfFont().init ();
      	}
		return o;
      }

   ClsRtfColor[] ReAlloc(ClsRtfColor[] pio,int newsize)
      {
	   ClsRtfColor[] o = new ClsRtfColor[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsRtfColor().init ();
      	}
	   return o;
	   }

	ClsMergeData[] ReAlloc( ClsMergeData[] pio, int newsize)
	{
      ClsMergeData[] o = new ClsMergeData[newsize];
      for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
         o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
      	o[i]=new ClsMergeData ().init ();
      	}
      return o;
	}

	ClsImageMapRect[] ReAlloc(ClsImageMapRect[] pio,int newsize)
      {
	   ClsImageMapRect[] o = new ClsImageMapRect[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsImageMapRect ().init();
      	}
	   return o;
	   }

	ClsReviewer[] ReAlloc(ClsReviewer[] pio,int newsize)
      {
	   ClsReviewer[] o = new ClsReviewer[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsReviewer ().init();
      	}
	   return o;
	   }

	ClsFrameBorder[] ReAlloc(ClsFrameBorder[] pio,int newsize)
      {
	   ClsFrameBorder[] o = new ClsFrameBorder[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsFrameBorder ().init();
      	}
	   return o;
	   }

	ClsRtfGroup[] ReAlloc(ClsRtfGroup[] pio,int newsize)
      {
	   ClsRtfGroup[] o = new ClsRtfGroup[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null)?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new ClsRtfGroup ().init();
      	}
	   return o;
	   }

   RECT[] ReAlloc(RECT[] pio,int newsize)
      {
	   RECT[] o = new RECT[newsize];
	   for (int i=0;i<o.length && pio!=null && i<pio.length;i++)
	      o[i]=pio[i];
      for (int i=(pio==null )?0:pio.length;i<o.length;i++)
      	{
	      o[i]=new RECT().init ();
      	}
	   return o;
	   }

   /**
    * Returns the tail of s from idx. Example: length 5, idx 2 gives 3 elements. idx equal to the
    * length gives an empty array, and idx past the end throws NegativeArraySizeException.
    */
   byte[] CopyArray(byte[] s,int idx) 
      {
      byte[] d=new byte[s.length-idx];
      for (int i=idx;i<s.length;i++)
         d[i-idx]=s[i];
      return d;
      }
   short[] CopyArray(short[] s,int idx) 
      {
      short[] d=new short[s.length-idx];
      for (int i=idx;i<s.length;i++)
         d[i-idx]=s[i];
      return d;
      }

   /**
    * Needs 0 <= idx and idx+len <= s.length, otherwise the read throws. A len of 0 gives an empty
    * array.
    */
   short[] CopyArray(short[] s,int idx,int len) 
      {
      short[] d=new short[len];
      for (int i=0;i<len;i++)
         d[i]=s[i+idx];
      return d;
      }

   char[] CopyArray(char[] s,int idx)
      {
      char[] d=new char[s.length-idx];
      for (int i=idx;i<s.length;i++)
         d[i-idx]=s[i];
      return d;
      }
      
   char[] CopyArray(char[] s,int idx,int len) 
      {
      char[] d=new char[len];
      for (int i=0;i<len;i++)
         d[i]=s[i+idx];
      return d;
      }

   /**
    * Grows dst by len and copies src[start .. start+len-1] in after the old end x1. Example: dst
    * of length 4, len 3 gives length 7, with the new chars at indices 4-6. The caller must use the
    * returned array, because reassigning dst here does not change the caller's reference.
    */
   char[] AppendArray(char[] src,int start,int len,char[] dst) 
      {
      int x1=dst.length;
      dst=ReAlloc(dst,dst.length+len);
      for (int i=0;i<len;i++)
          dst[x1+i]=src[i+start];
      return dst;
      }

   /**
    * Null-safe equality check: two nulls count as equal, and one null never equals a string.
    * Otherwise this is case-sensitive, exact comparison.
    */
   boolean same(String s1,String s2) 
      {
      boolean ret = true;
      if (s1==null && s2==null)
         ret = true;
      else if (s1==null && s2!=null)
         ret = false;
      else if (s1!=null && s2==null)
         ret = false;
      else
         ret = (s1.compareTo (s2)==0);
      return ret;

      }

   /**
    * A len of zero or less returns "" without checking idx, so an out-of-range idx is tolerated
    * only then. Example: ("abcdef", 2, 3) gives "cde".
    */
   String Substring(String s1,int idx,int len) 
      {
      if (len <= 0)
         return "";
      else
         return s1.substring(idx,idx+len);
      }

   String Substring(String s1,int idx) 
      {
      return s1.substring(idx);
      }

   /**
    * Static twin of Substring, for callers with no CTc instance.
    */
   static String StcSubstring(String s1,int idx,int len) 
      {
      if (len <= 0)
         return "";
      else
         return s1.substring(idx,idx+len);
      }

   static String StcSubstring(String s1,int idx) 
      {
      return s1.substring(idx);
      }

   char[] GetChars(String s)
      {
      return s.toCharArray ();
      }

   static char[] StcGetChars(String s)
      {
      return s.toCharArray ();
      }

   /**
    * Same result as s + ch. A null s gives the text "null" followed by ch, as Java string
    * concatenation does.
    */
   String AppendChar(String s,char ch)
      {
      char[] CStr = new char[1];
      CStr[0] = ch;
      return s + new String(CStr);
      }

   /**
    * Plays the platform's default alert sound through the AWT toolkit.
    */
   void beep()
      {
      Toolkit.getDefaultToolkit().beep ();
      }
}
