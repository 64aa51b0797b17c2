package tej;
import java.awt.Panel;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/**
 * An AWT panel that implements each of these listener interfaces, so the one object can be handed
 * to AWT as its own mouse, key, focus, wheel, drop, drag-gesture and clipboard-owner listener. The
 * constants below are its public codes, and callers pass them by value.
 */
public class Tej extends Panel
                       implements MouseListener, KeyListener, FocusListener, 
            MouseMotionListener, MouseWheelListener, DropTargetListener, DragGestureListener, ClipboardOwner
{
/**
 * Each PF2 flag is a single bit, running from bit 19 (0x80000) to bit 29 (0x20000000), so flags
 * can be ORed together and tested with a mask. The next free bit is 0x40000000. 0x80000000 is the
 * int sign bit, so a flag placed there would make the combined value negative.
 */
public  static final int PF2_NO_OVERLAP =     0x080000;
public  static final int PF2_SIZE_TO_TEXT =  0x0100000;
public  static final int PF2_EMPTY_TEXT_BOX =0x0200000;
public  static final int PF2_WRAP_AROUND =   0x400000;
public  static final int PF2_VTOP =          0x800000;
public  static final int PF2_WRAP_TIGHT =  0x01000000;
public  static final int PF2_BEHIND_DOC =  0x02000000;
public  static final int PF2_CALCX_SET =   0x04000000;
public  static final int PF2_RIGHT_MARG =  0x08000000;
public  static final int PF2_OVERLAY =     0x10000000;
public  static final int PF2_VBOT_MARG =   0x20000000;

// drawing object horizontal alignment relative to
public  static final int REL_WINDOW =        0x01;
/**
 * REL values are single bits 1 and 2, not a 0-based enumeration.
 */
public  static final int REL_TEXT_BOX =      0x02;

/* Action codes */
public  static final int ACTION_COMMAND = 1;
public  static final int ACTION_VSCROLL = 2;
public  static final int ACTION_HSCROLL = 3;
public  static final int ACTION_CHAR =    4;
public  static final int ACTION_LBUTTONDOWN = 5;
public  static final int ACTION_RBUTTONDOWN = 6;
public  static final int ACTION_LBUTTONUP   = 7;
public  static final int ACTION_RBUTTONUP =  8;
public  static final int ACTION_LBUTTONDBLCLK = 9;
public  static final int ACTION_RBUTTONDBLCLK =10;
public  static final int ACTION_SIZE =        11;
public  static final int ACTION_SETFOCUS =    12;
public  static final int ACTION_KILLFOCUS =   13;
public  static final int ACTION_MOUSEMOVE =   14;
public  static final int ACTION_STYLE =	      15;

/**
 * Action codes 16 to 20 and 26 are not assigned here. Check all the codes before reusing a number.
 */
public  static final int ACTION_ROW_INDENT =   21;
public  static final int ACTION_ROW_HEIGHT =   22;
public  static final int ACTION_CELL_WIDTH =   23;
public  static final int ACTION_PICT_SIZE =    24;
public  static final int ACTION_FRAME_SIZE =   25;

public  static final int ACTION_DRAG_DEL = 27;    // delete OLE from start of drag

public  static final int ACTION_KEYDOWN =     28;
public  static final int ACTION_KEYUP =       29;



//options for CreateLogosButton
public  static final int BLT_ROUND =   (1);
public  static final int BLT_DIAMOND = (2);
public  static final int BLT_SQUARE =  (3);
public  static final int BLT_HOLLOW_SQUARE = (4);
public  static final int BLT_4_DIAMONDS =    (5);
public  static final int BLT_ARROW =         (6);
public  static final int BLT_CHECK =         (7);

//def flags for TBLTHDR
public  static final int BLTFLAG_HIDDEN=     (1);
/**
 * BLTFLAG values are bits 1 and 2 and may be combined.
 */
public  static final int BLTFLAG_USED=     (2);

//options for CreateNumericButtonV2
public  static final int NBR_DEC=        0;
/**
 * The NBR order differs from the LIST order below. Upper alpha is 1 here but 3 as LIST_UPR_ALPHA.
 * Values from one set cannot be passed where the other set is expected.
 */
public  static final int NBR_UPR_ALPHA=  1;
public  static final int NBR_LWR_ALPHA=  2;
public  static final int NBR_UPR_ROMAN=  3;
public  static final int NBR_LWR_ROMAN=  4;
public  static final int NBR_DEFAULT=    5;

       //List types supported
public  static final int LIST_DEC=           0;
public  static final int LIST_UPR_ROMAN=     1;
public  static final int LIST_LWR_ROMAN=     2;
public  static final int LIST_UPR_ALPHA=     3;
public  static final int LIST_LWR_ALPHA=     4;
public  static final int LIST_ORDINAL=       5;  //First, Second, third, fourth
public  static final int LIST_CARDINAL=	     6;  //One, Two, Three, ...
public  static final int LIST_ORDINAL_TEXT=  7;

/**
 * List types are not numbered in declaration order. LIST_HEBREW (45) sits between values in the
 * 20s, and 22 to 24 are spread over later lines. Check every value before adding a new one.
 */
public  static final int LIST_KANJI_DBNUM2=  11;
/**
 * Each _LAST constant closes a run of values that starts at the matching first constant. Kanji
 * covers 16 to 17, Chinese numbers 26 to 29, zodiac 30 to 35 and double-byte 37 to 40.
 */
public  static final int LIST_KANJI_NUM=     16;
public  static final int LIST_KANJI_NUM_LAST=17;
public  static final int LIST_KOREAN2=	     24;
public  static final int LIST_HEBREW=	     45;
public  static final int LIST_CHINESE_NUM=   26;
public  static final int LIST_CHINESE_NUM_LAST=29;
public  static final int LIST_CHINESE_ZOD=   30;
public  static final int LIST_CHINESE_ZOD_LAST=35;
public  static final int LIST_CHINESE_DBL=   37;
public  static final int LIST_CHINESE_DBL_LAST=40;
public  static final int LIST_DEC_PAD=       22; //decimal with leading zeros
public  static final int LIST_BLT=	      23;
/**
 * 0xff is 255, above every other list type, so it cannot collide with the numbered kinds.
 */
public  static final int LIST_NO_NUM=	(0x00ff);

public  static final int LISTFLAG_RESTART_SEC=(1);
public  static final int LISTFLAG_NEW_LIST=   (2);

//User to specify what to put AFTER list number
public  static final int LISTAFT_TAB=0;
public  static final int LISTAFT_SPACE=1;
public  static final int LISTAFT_NONE=2;

//bit flags for PTERLISTLEVEL ListLevelFlags
public  static final int LISTLEVEL_RESTART=	(1);  //restart list w/this format
public  static final int LISTLEVEL_OLD=       (2);   //convert old Microsoft list
public  static final int LISTLEVEL_RESTARTED= (4);
/**
 * The LISTLEVEL flags are the distinct bits 1 to 128 and can be combined in one flags word.
 */
public  static final int LISTLEVEL_LEGAL=	   (8);  //numbers are cardinal form
public  static final int LISTLEVEL_REFORMAT=  (16);//reformat all started at current level
				//this is used e.g. for legal list update
public  static final int LISTLEVEL_NO_RESET=  (32);  // do not restart this level's numbering
public  static final int LISTLEVEL_CENTER=    (64);
public  static final int LISTLEVEL_RIGHT=     (128);

//bit flags for ListCreateDefaults
public  static final int LISTOR_FOUND=   (1);


//update codes for HTMLUpdateFunc, screen-printing flags
public  static final int PID_LINE=0;
public  static final int PID_PARA=1;
public  static final int PID_BULLET=2;
public  static final int PID_TAB=3;
public  static final int PID_STYLE=4;

public  static final int TER_FILE=1;
public  static final int TER_BUF=2;

/* ScopeFlags for TerSearchReplace */
public  static final int SCOPE_BEGIN=0;
public  static final int SCOPE_FORWARD=1;
public  static final int SCOPE_BACKWARD=2;
public  static final int SCOPE_ANY=3;

/**
 * A negative sentinel, outside the range of ordinary non-negative counts.
 */
public  static final int ANIM_CONTINUOUS=(-2);
	/*special values for section numbers in TerGetSectParam and TerSetSectParam*/
public  static final int SECT_ALL=(-1);
/**
 * Both special section values are negative, so they cannot collide with a real section index of 0
 * or more.
 */
public  static final int SECT_CUR=(-2);

/* Special value for TerSetParam variables to leave this parameter unchanged */
public  static final int PARAM_IGNORE=(-31234);


//types of fields
public  static final int FIELD_PAGE_NUMBER=  1;
public  static final int FIELD_TEXTBOX=      2;
public  static final int FIELD_CHECKBOX=     3;
public  static final int FIELD_LISTBOX=      4;
/**
 * FIELD_COMBOBOX has the same value 4 as FIELD_LISTBOX. A stored field type cannot tell the two
 * apart, and a switch may carry only one of them as a case label.
 */
public  static final int FIELD_COMBOBOX=     4;
public  static final int FIELD_PAGE_COUNT=   5;
public  static final int FIELD_NAME=         6;
public  static final int FIELD_DATA=         7;
public  static final int FIELD_DATE=         8;
public  static final int FIELD_TOC=          9;
public  static final int FIELD_PRINTDATE=    10;
public  static final int FIELD_LISTNUM=      11;
public  static final int FIELD_AUTONUMLGL=   12;
public  static final int FIELD_TC=           13;
public  static final int FIELD_HLINK=        14;
public  static final int FIELD_XE=           15;
public  static final int FIELD_PAGE_REF=     16;
public  static final int FIELD_SECT_PAGE_COUNT= 17;
public  static final int FIELD_USER1=        18; //user-defined field
public  static final int FIELD_REF=          19;
public  static final int FIELD_INCLUDEPICTURE=20;
public  static final int FIELD_SEQ=           21;
public  static final int FIELD_FILE_NAME=     22;
public  static final int FIELD_FORMULA=       23;
public  static final int FIELD_DOC_PROP=      24;
public  static final int FIELD_TIME=          25;

//flags controlling section properties
public  static final int SECT_NEW_PAGE=                 (1);
public  static final int SECT_RESTART_PAGE_NO=          (2);
public  static final int SECT_HAS_TITLE_PAGE=           (4);
public  static final int SECT_EXACT_MARGT=              (8);
public  static final int SECT_EXACT_MARGB=            (16);
public  static final int SECT_BRDR_HEADER=            (32);
public  static final int SECT_BRDR_FOOTER=            (64);
/**
 * There are two bits for three vertical positions. Top has no bit of its own and is the state with
 * neither CTR nor BOT set.
 */
public  static final int SECT_VALIGN_CTR=            (128);  //align to vertically to top,center,bottom
public  static final int SECT_VALIGN_BOT=            (256);
public  static final int SECT_LINE=                  (512);
public  static final int SECT_SNAP_LINE_GRID=       (1024);
public  static final int SECT_LINE_BET_COL=         (2048);  //show line to separate multiple columns
public  static final int SECT_HAS_FACING_PAGES=     (4096);
public  static final int SECT_VAR_COL_WIDTH=        (8192);
public  static final int SECT_START_ON_EVEN_PAGE= (0x4000);
public  static final int SECT_START_ON_ODD_PAGE =  (0x8000);
public  static final int SECT_GUTTER_ADDED =      (0x10000);
public  static final int SECT_UNLOCKED     =     (0x20000);

/* indices of the Spare array in TERSECTPAR */

public  static final int SP_FLAGS=               1;   //some PGF_XXXX flags
public  static final int SP_LINE_STEP=           2;   //force subsequent lines to advance N pts.
public  static final int SP_BORDER_TYPE=         3;
public  static final int SP_BORDER_WIDTH=        4;
public  static final int SP_BORDER_SPACE=        5;
public  static final int SP_BORDER_COLOR=        6;
public  static final int SP_FIRST_PAGE_HDR_HT=   7;
public  static final int SP_FIRST_PAGE_BODY_HT=  8;

public  static final int SP_IN_USE=              10;   //flag indicates inside range of current section
public  static final int SP_PREV_SECT=           11;
public  static final int SP_NEXT_SECT=           12;


public  static final int SP_LINE_BET_COL=        14;
public  static final int SP_LEFT_MARG=           15; //PG_LEFT_MARG  Left margin
public  static final int SP_RIGHT_MARG=          16;
public  static final int SP_TOP_MARG=            17;
public  static final int SP_BOT_MARG=            18;
public  static final int SP_HDR_MARG=            19;
public  static final int SP_FTR_MARG=            20;
public  static final int SP_GUTTER_MARG=         21;
public  static final int SP_NUM_COLS=            22;
public  static final int SP_COL_SPACE=           23;


/* indices of the Spare array in TERPAGEPAR */
public  static final int PP_PAGE_HDR_HT=     1;
public  static final int PP_PAGE_BODY_HT=    2;
public  static final int PP_PAGE_FTR_HT=     3;
public  static final int PP_DISP_NO=         4;
public  static final int PP_NO=              5;
public  static final int PP_TOP_SECT=        6;
public  static final int PP_FIRST_LINE=      7;
public  static final int PP_LAST_LINE=       8;
public  static final int PP_FLAGS=           9;
public  static final int PP_PAGE_BODY_AVAIL_HT=  10;
public  static final int PP_HDR_CHAR=            11;
public  static final int PP_FTR_CHAR=            12;

public  static final int PARA_BOX_SPACE=      20;
public  static final int PARA_BORDER_WIDTH=   30;

/**
 * These are plain codes, not bits. 3 is skipped, and TER_CUR (5) equals TER_PREV | TER_FIRST, so
 * the codes must not be ORed together.
 */
public  static final int TER_FIRST=  0;
public  static final int TER_LAST=    1;
public  static final int TER_NEXT=    2;
public  static final int TER_PREV=    4;
public  static final int TER_CUR=    5;

/* flags for WordCountFlags param of TerWordCountBuffer */
public  static final int WC_SELECTION=   1;//include selected text only
public  static final int WC_INCLUDE_HDR_FTR=  2;//incl. hdr/ftr text in count
public  static final int WC_INCLUDE_HIDDEN=   4;//incl. hidden text/fields in count


//tags returned by TerFindNextTag
public  static final int TERTAG_USER=	 0;
public  static final int TERTAG_BKM=     1;	//use TerGetBookmarkInfo for details
public  static final int TERTAG_TOC=     2;	//use TerGetTocInfo
public  static final int TERTAG_HEADING= 3;	//use TerGetHeaderInfo
public  static final int TERTAG_SECT=    4;
public  static final int TERTAG_HPARA =   5;    //a paragraph inside an HTML page
public  static final int TERTAG_HPARA2 =  6;    //alternate paragraph type

//OCXHandler call
public  static final int OCX_METHOD=       0;   //invoke a method
public  static final int OCX_SET_PROP=     1;   //set a property value
public  static final int OCX_GET_PROP=     2;   //fetch a property value
public  static final int OCX_SET_PROP_REF= 3;   //set a property reference

//OCX argument types
public  static final int OCX_NONE=    0;
public  static final int OCX_BOOL=    1;
public  static final int OCX_LONG=    2;
public  static final int OCX_STRING=  3;
public  static final int OCX_DISPATCH= 4;


/**
 * Toolbar ids run from 1 to 35 with no gaps.
 */
public  static final int TLB_LINE = 1;
public  static final int TLB_TYPEFACE=2;
public  static final int TLB_POINTSIZE=3;
public  static final int TLB_BOLD=     4;
public  static final int TLB_ITALIC= 5;
public  static final int TLB_ULINE=  6;
public  static final int TLB_ALIGN_LEFT=  7;
public  static final int TLB_ALIGN_RIGHT= 8;
public  static final int TLB_ALIGN_CENTER=9;
public  static final int TLB_ALIGN_JUSTIFY=10;
public  static final int TLB_INC_INDENT= 11;
public  static final int TLB_DEC_INDENT= 12;
public  static final int TLB_STYLE=      13;
public  static final int TLB_ZOOM=       14;
public  static final int TLB_CUT=        15;
public  static final int TLB_COPY=       16;
public  static final int TLB_PASTE=      17;
public  static final int TLB_SPACER=     18;
public  static final int TLB_NEW=        19;
public  static final int TLB_OPEN=       20;
public  static final int TLB_SAVE=       21;
public  static final int TLB_PRINT=      22;
public  static final int TLB_HELP=       23;
public  static final int TLB_PAR=        24;
public  static final int TLB_PREVIEW=    25;
public  static final int TLB_NUMBER=     26;  //toggle for numbered list
public  static final int TLB_BULLET=     27; //toggle for bullets
public  static final int TLB_UNDO=       28;
public  static final int TLB_REDO=       29;
public  static final int TLB_FIND=       30;
public  static final int TLB_DATE=       31;  //templated date
public  static final int TLB_PAGE_NUM=   32;  //templated page number
public  static final int TLB_PAGE_COUNT= 33;  //templated page count
public  static final int TLB_PAINT_FORMAT= 34;  //paintbrush control
public  static final int TLB_BULLET_DROPDOWN= 35;
/**
 * MAX_TLB is one past the last id, so a table indexed directly by TLB id needs MAX_TLB (36)
 * entries. A new id would take 36 and move MAX_TLB to 37.
 */
public  static final int MAX_TLB=   36;

// special values for horizontal/vertical picture positioning
public  static final int PBPOS_LEFT =   -1;
public  static final int PBPOS_TOP  =   -1;
public  static final int PBPOS_CENTER = -2;
public  static final int PBPOS_MIDDLE = -2;
public  static final int PBPOS_RIGHT =  -3;
public  static final int PBPOS_BOT   =  -3;
public  static final int PBPOS_DEFAULT= -4;

/**
 * 0x0400 is 1024, so TER_CLOSE is 1024 + 1700 = 2724 and the public notifications run to
 * TER_USER_FIELD1 at 2739.
 */
public  static final int WM_USER=        0x0400;
public  static final int TER_CLOSE=      (WM_USER+1700);
public  static final int TER_MODIFIED=   (WM_USER+1701);
public  static final int TER_LINK=       (WM_USER+1702);
public  static final int TER_MERGE=      (WM_USER+1703);
public  static final int TER_NOT_SAVED=  (WM_USER+1704);

public  static final int TER_UPDATE_TOOLBAR= (WM_USER+1705);
public  static final int TER_UPDATE_STATUSBAR= (WM_USER+1706);

public  static final int TER_ACTION=   (WM_USER+1707);
public  static final int TER_PREPROCESS= (WM_USER+1708);
public  static final int TER_XLATE_PICT =(WM_USER+1709);
public  static final int TER_HTML_SIZE =  (WM_USER+1710);
public  static final int TER_ANIM_PICT =  (WM_USER+1711);
public  static final int TER_REPAINT   =  (WM_USER+1712); 
public  static final int TER_WM_COMMAND = (WM_USER+1713);
public  static final int TER_PAGE_SIZE_CHANGING=  (WM_USER+1714);
public  static final int TER_USER_FIELD1=  (WM_USER+1715); 

/* messages that are not part of the public API */
static final int TER_IDLE= (WM_USER+10);
static final int TER_POPUP= (WM_USER+11);

/**
 * API codes start at 3024, above the highest notification (2739), so the two sets do not overlap.
 */
public static final int API_FIRST = 3024;
public static final int API_InsertTerText= API_FIRST;
public static final int API_TerCommand= API_FIRST+1;
public static final int API_TerAbsToRowCol= API_FIRST+2;
public static final int API_SetTerCursorPos= API_FIRST+3;
public static final int API_SelectTerText= API_FIRST+4;
public static final int API_GetTerLine= API_FIRST+5;
public static final int API_GetTerFields= API_FIRST+6;
public static final int API_DeselectTerText= API_FIRST+7;
public static final int API_TerGetCaretPos= API_FIRST+8;
public static final int API_TerRowColToAbs= API_FIRST+9;
public static final int API_TerPixToTextPos= API_FIRST+10;
public static final int API_TerInsertText= API_FIRST+11;
public static final int API_TerSearchReplace= API_FIRST+12;
public static final int API_TerTextPosToPix= API_FIRST+13;
public static final int API_TerGetLine= API_FIRST+14;
public static final int API_GetFontInfo= API_FIRST+15;
public static final int API_TerGetCurFont= API_FIRST+16;
public static final int API_TerGetEffectiveFont= API_FIRST+17;
public static final int API_TerDeleteBlock= API_FIRST+18;
public static final int API_TerLocateStyleChar= API_FIRST+19;
public static final int API_TerGetReadOnly= API_FIRST+20;
public static final int API_TerGetParam= API_FIRST+21;
public static final int API_TerGetLineParam = API_FIRST+22;
/**
 * API_LAST names the final entry (3046), giving 23 codes from API_FIRST to API_LAST inclusive. A
 * new API code must be added after it and API_LAST moved to the new one.
 */
public static final int API_LAST= API_TerGetLineParam;

/*-----------------------------------------------------------------
 |  TejCommand commands
 *-----------------------------------------------------------------*/

public  static final int ID_PGUP =              (600);
public  static final int ID_PGDN =              (601);
public  static final int ID_UP	=             (602);
public  static final int ID_DOWN  =            (603);
public  static final int ID_LEFT  =            (604);
public  static final int ID_RIGHT =            (605);
public  static final int ID_DEL	=             (606);
public  static final int ID_BACK_SPACE  =      (607);
public  static final int ID_TAB  =             (608);
public  static final int ID_BACK_TAB=          (609);

public  static final int ID_LINE_BEGIN  =      (610);
public  static final int ID_LINE_END    =      (611);
public  static final int ID_FILE_BEGIN  =      (612);
public  static final int ID_FILE_END    =      (613);
public  static final int ID_CTRL_TAB  =        (614);
public  static final int ID_INS_AFT	=         (615);
public  static final int ID_INS_BEF	=         (616);
public  static final int ID_DEL_LINE  =        (617);
public  static final int ID_SPLIT_LINE  =      (618);
public  static final int ID_JOIN_LINE  =       (619);
public  static final int ID_NEXT_WORD  =       (620);
public  static final int ID_PREV_WORD  =       (621);
public  static final int ID_HILIGHT_LINE =     (622);

public  static final int ID_BLOCK_COPY  =      (623);
public  static final int ID_BLOCK_MOVE   =     (624);
public  static final int ID_SELECT_ALL   =     (625);

public  static final int ID_NEW	=             (626);
public  static final int ID_OPEN  =            (627);
public  static final int ID_CUT  =             (628);
public  static final int ID_COPY =             (629);
public  static final int ID_PASTE  =           (630);
public  static final int ID_PASTE_SPEC =       (631);
public  static final int ID_PICT_FROM_FILE  =  (632);
/**
 * ID_EMBED_PICT shares 632 with ID_PICT_FROM_FILE, so both names issue the same command, and a
 * switch may list only one of them as a case label.
 */
public  static final int ID_EMBED_PICT	=      (632);

public  static final int ID_SEARCH  =          (633);
public  static final int ID_SEARCH_FOR  =      (634);
public  static final int ID_SEARCH_BACK  =     (635);
public  static final int ID_REPLACE  =         (636);
public  static final int ID_TER_HELP  =        (637);
public  static final int ID_UNDO =             (638);

public  static final int ID_INSERT  =          (639);
public  static final int ID_SAVE =             (640);
public  static final int ID_SAVEAS  =          (641);
public  static final int ID_QUIT =             (642);
public  static final int ID_PRINT =            (643);
public  static final int ID_PAGE_OPTIONS =     (644);
public  static final int ID_PRINT_OPTIONS =    (645);
public  static final int ID_JUMP =             (646);
public  static final int ID_CHAR_NORMAL	=     (647);
public  static final int ID_BOLD_ON	=         (648);
public  static final int ID_ULINE_ON =         (649);
public  static final int ID_ITALIC_ON =        (650);
public  static final int ID_STRIKE_ON =        (651);
public  static final int ID_SUPSCR_ON =        (652);
public  static final int ID_SUBSCR_ON	=     (653);
public  static final int ID_COLOR =            (654);
public  static final int ID_FONTS =            (655);
public  static final int ID_PARA_NORMAL=       (656);
public  static final int ID_CENTER =           (657);
public  static final int ID_RIGHT_JUSTIFY =    (658);
public  static final int ID_LEFT_INDENT   =    (659);
public  static final int ID_RIGHT_INDENT =     (660);
public  static final int ID_DOUBLE_SPACE =     (661);
public  static final int ID_HANGING_INDENT =   (662);
public static final int ID_JUSTIFY =	      (663);
/**
 * The tab ids resume at 666 after ID_JUSTIFY at 663.
 */
public  static final int ID_TAB_CLEAR =        (666);
public  static final int ID_TAB_CLEAR_ALL =    (667);

public  static final int ID_PAGE_BREAK =       (670);
public  static final int ID_REPAGINATE =       (671);
public  static final int ID_SECT_BREAK =       (672);
public  static final int ID_SECT_OPTIONS =     (673);
public  static final int ID_PAGE_MODE =        (674);
public  static final int ID_COL_BREAK =        (675);


public  static final int ID_VIEW_HDR_FTR =     (676);
public  static final int ID_EDIT_HDR_FTR =     (677);
public  static final int ID_RULER =            (680);
public  static final int ID_TOOL_BAR =         (681);
public  static final int ID_STATUS_RIBBON =    (682);


public  static final int ID_EDIT_PICT =        (685);
public  static final int ID_SHOW_HIDDEN =      (686);
public  static final int ID_HIDDEN_ON =        (687);
public  static final int ID_ULINED_ON =        (688);
public  static final int ID_PROTECT_ON =       (689);
public  static final int ID_PROTECTION_LOCK =  (690);
public  static final int ID_PARA_BORDER =      (691);
public  static final int ID_SHOW_PARA_MARK =   (692);
public  static final int ID_INSERT_OBJECT =    (693);

public  static final int ID_TABLE_INSERT =     (694);
public  static final int ID_TABLE_INSERT_ROW = (695);
public  static final int ID_TABLE_SPLIT_CELL = (696);
public  static final int ID_TABLE_MERGE_CELLS= (697);
public  static final int ID_TABLE_DEL_CELLS =  (698);
public  static final int ID_TABLE_SHOW_GRID = (699);
public  static final int ID_TABLE_ROW_POS =    (700);
public  static final int ID_TABLE_CELL_BORDER = (701);
public  static final int ID_TABLE_CELL_SHADE =  (702);
public  static final int ID_TABLE_ROW_HEIGHT =  (703);
public  static final int ID_TABLE_INSERT_COL =  (704);
public  static final int ID_TABLE_SPLIT_CELL_VERT = (705);

public  static final int ID_SHOW_HYPERLINK_CURSOR = (710);
public  static final int ID_BK_COLOR =              (711);

public  static final int ID_CTRL_UP =               (715);

public  static final int ID_CTRL_DOWN =             (716);

public  static final int ID_PRINT_PREVIEW =         (717);

public  static final int ID_INSERT_PARA_FRAME=           (718);
public  static final int ID_INSERT_PAGE_NUMBER=          (719);
public  static final int ID_PARA_SPACING    =            (720);
public  static final int ID_INSERT_FNOTE    =            (721);
public  static final int ID_EDIT_FNOTE      =            (722);
public  static final int ID_PARA_KEEP       =            (723);
public  static final int ID_PARA_KEEP_NEXT  =            (724);
public  static final int ID_BOX_ON          =            (725);
public  static final int ID_INSERT_DRAW_OBJECT=          (726);
public  static final int ID_EDIT_OLE     =               (727);
public  static final int ID_SNAP_TO_GRID =               (728);
public  static final int ID_BULLET =                     (729);
public  static final int ID_EDIT_STYLE =                 (730);
public  static final int ID_CHAR_STYLE =                 (731);
public  static final int ID_PARA_STYLE =                 (732);
public  static final int ID_ZOOM =                       (733);
public  static final int ID_TAB_SET =                    (734);
public  static final int ID_FRAME_YBASE =                (735);
public  static final int ID_EDIT_DOB =                   (736);

public  static final int ID_BKND_PICT =                   (737);
public  static final int ID_LINK_PICT =                   (738);
public  static final int ID_FITTED_VIEW =                 (739);
public  static final int ID_INSERT_NBSPACE=               (740);
}
