package tej;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

// Public flag constants: editor option flags, cell, line, info, paragraph-frame and frame object flags.
public class Tej extends java.awt.Panel implements
	  MouseListener,
	  KeyListener,
	  FocusListener,
	  MouseMotionListener,
      MouseWheelListener,
      DropTargetListener,
      DragGestureListener,
      ClipboardOwner
{
/**
 * Each TFLAGn group is its own int word, and the same bit values recur across groups: 0x0001 is
 * TFLAG6_USE_PEN_FOR_BORDER, TFLAG7_NO_RTL_FONT, TFLAG8_AUTO_REFORMAT_TABLES and more. A flag
 * therefore only means something when tested against the word of its own group. These are
 * compile-time constants, so Java copies their values into every class that reads them, and
 * changing a value here means recompiling those classes too.
 */
public final static int TFLAG5_PRINT_PREVIEW_DLG    = 0x200000;
public final static int TFLAG5_RULER_INDENT_FIXED   = 0x400000;
public final static int TFLAG5_TOP_ROW_TOOLBAR      = 0x800000;
public final static int TFLAG5_XP_TOOLBAR           = 0x1000000;
public final static int TFLAG5_NO_ADJ_FOR_TABLE     = 0x2000000;
public final static int TFLAG5_OLD_RULER            = 0x4000000;
public final static int TFLAG5_NO_SHARE             = 0x8000000;
public final static int TFLAG5_FRAME_TEXT_ONLY      = 0x10000000;
public final static int TFLAG5_PROTECT_DATA_FIELD   = 0x20000000;
/**
 * 0x40000000 is bit 30, the highest positive bit of a Java int. No group uses 0x80000000, which
 * would make the constant negative and make any test written as "> 0" rather than "!= 0" fail.
 */
public final static int TFLAG5_NO_SPELLTIME         = 0x40000000;


public final static int TFLAG6_USE_PEN_FOR_BORDER     = 0x0001;
public final static int TFLAG6_WRITE_DEFAULT_COLOR    = 0x0004;
public final static int TFLAG6_EXPAND_TEXT_BOX        = 0x0008;
public final static int TFLAG6_DONT_WRITE_PICT_PATH   = 0x0010;
public final static int TFLAG6_DONT_PROCESS_BULLET_KEYS = 0x0020;
public final static int TFLAG6_WORDPAD_COMPATIBLE_PICT = 0x0040;
public final static int TFLAG6_DONT_USE_SPELLTIME     = 0x0080;
public final static int TFLAG6_SHOW_PICT_IN_PIXEL_SIZE = 0x0100;
public final static int TFLAG6_IN_TEST_MODE           = 0x0200;
public final static int TFLAG6_ALLOW_CELL_OVERFLOW  = 0x0800;
public final static int TFLAG6_INSERT_DROP_PICT_AS_LINK = 0x1000;
public final static int TFLAG6_WRAP_AT_WINDOW_WIDTH = 0x2000;
public final static int TFLAG6_SAVE_TEXT_BK_COLOR   = 0x4000;
public final static int TFLAG6_LIST_TO_TEXT_IN_HTML = 0x8000;
public final static int TFLAG6_NO_NATIVE_LIBS       = 0x10000;
public final static int TFLAG6_NO_LINK_MSG          = 0x20000;
public final static int TFLAG6_NO_TRACK_MSG         = 0x40000;
public final static int TFLAG6_OLE_DROP_SOURCE      = 0x80000;

public final static int TFLAG6_CENTER_DLGS_ON_SCR   = 0x100000;
public final static int TFLAG6_TRACK_API            = 0x200000;
public final static int TFLAG6_WRITE_PNTEXT         = 0x400000;
public final static int TFLAG6_MBCS_HTML_OUTPUT     = 0x2000000;
public final static int TFLAG6_SWAP_CR_LINE_BREAK   = 0x4000000;
public final static int TFLAG6_DEL_CELL_TEXT        = 0x20000000;
public final static int TFLAG6_RIGHT_JUST_RTL        = 0x40000000;   


public final static int TFLAG7_NO_RTL_FONT          = 0x0001;
public final static int TFLAG7_NO_SPELLER_POPUP     = 0x0002;
public final static int TFLAG7_AUTO_NEW_ROW         = 0x0010;
public final static int TFLAG7_HIDE_TC_FIELD        = 0x0020;
public final static int TFLAG7_SKIP_WORD_WRAP       = 0x0040;
public final static int TFLAG7_DRAW_OLD_VSCROLL     = 0x0080;
public final static int TFLAG7_FORCE_RTL_TABLE      = 0x0100;
public final static int TFLAG7_OLD_PICT_IN_FRAME    = 0x0200;
public final static int TFLAG7_NO_TRACK_CHANGE_LINE = 0x0400;
public final static int TFLAG7_SHRINK_PICT_TO_PAGE  = 0x0800;
public final static int TFLAG7_DONT_LOAD_CONTROLS   = 0x1000;
public final static int TFLAG7_AUTO_PARA_RTL        = 0x2000;
public final static int TFLAG7_SHOW_SPACES_AT_PARA_END = 0x4000;
public final static int TFLAG7_DISABLE_RULER        = 0x8000;
public final static int TFLAG7_AUTO_SET_RTL         = 0x10000;
public final static int TFLAG7_ALWAYS_FIRE_MODIFY   = 0x20000;
public final static int TFLAG7_WRITE_LISTTEXT       = 0x40000;
public final static int TFLAG7_EXT_DROP_COPY        = 0x80000;
public final static int TFLAG7_INT_DROP_MOVE        = 0x100000;

public final static int TFLAG7_SET_BOX_CLIPPING     = 0x200000;
public final static int TFLAG7_NO_IME_CHAR          = 0x400000;
public final static int TFLAG7_NO_SPELLCHECK_FIELDS = 0x800000;
public final static int TFLAG7_ISOLATE_UNICODE      = 0x1000000;
public final static int TFLAG7_RECORD_CUR_PARA_PROPS = 0x2000000;
public final static int TFLAG7_RECORD_CUR_CHAR_PROPS = 0x4000000;
public final static int TFLAG7_NO_INTERNET          = 0x10000000;
public final static int TFLAG7_NO_TABLE_AUTO_WIDTH  = 0x20000000;
public final static int TFLAG7_LOAD_EMPTY_TEXT_FIELD= 0x40000000;


public final static int TFLAG8_AUTO_REFORMAT_TABLES      = 0x0001;
public final static int TFLAG8_HIDE_EMPTY_CELLS_ON_PRINT = 0x0002;
public final static int TFLAG8_DONT_SELECT_LAST_CHAR    = 0x0004;
public final static int TFLAG8_OVERRIDE_LOOK_AND_FEEL   = 0x0008;
public final static int TFLAG8_SKIP_FINAL_SAVE          = 0x0010;
public final static int TFLAG8_FIX_NEG_INDENT           = 0x0020;
public final static int TFLAG8_IGNORE_LASTROW           = 0x0040;
public final static int TFLAG8_HIDE_PAGE_BLANK_AREA     = 0x0080;
public final static int TFLAG8_HTML_TEXT                = 0x0100;
public final static int TFLAG8_NO_BOX_CLIPPING          = 0x0200;
public final static int TFLAG8_WRAP_ON_HYPHEN           = 0x0400;
public final static int TFLAG8_MERGE_TABLES_ON_PASTE    = 0x0800;
public final static int TFLAG8_INSERT_ROWS_ON_PASTE     = 0x1000;
public final static int TFLAG8_COMP_V14                 = 0x2000;
public final static int TFLAG8_NO_TWIPS                 = 0x4000;
public final static int TFLAG8_HTML_RTF_CONV            = 0x8000;
public final static int TFLAG8_WRITE_HTML_BULLET_CHAR   = 0x20000;
public final static int TFLAG8_WRITE_DOC_RTF            = 0x40000;
public final static int TFLAG8_DISABLE_ALT_RTF_FONT     = 0x80000;
public final static int TFLAG8_ALLOW_NARROW_PAGE        = 0x200000;
public final static int TFLAG8_IN_HIN                   = 0x400000;
public final static int TFLAG8_WRITE_MERGE_TAG          = 0x800000;
public final static int TFLAG8_DONT_HIDE_HIDDEN_CHAR    = 0x1000000;
public final static int TFLAG8_DONT_SPELL_CHECK_HDR_FTR = 0x2000000;
public final static int TFLAG8_GET_TRACKING_CODES       = 0x4000000;
public final static int TFLAG8_OUTPUT_UNICODE_HTML      = 0x8000000;
public final static int TFLAG8_HIDE_PPV_EDIT_BUTTON     = 0x10000000;
public final static int TFLAG8_ALLOW_TEXT_BEF_PROT_FIELD= 0x20000000;
public final static int TFLAG8_DONT_USE_KB_LANG         = 0x40000000;


public final static int TFLAG9_SKIP_STRIKE_TEXT         = 0x00001;
public final static int TFLAG9_SAVE_FILE_FOLDER         = 0x00002;
public final static int TFLAG9_NO_NESTED_TABLE_WIDTH_ADJ= 0x00004;
public final static int TFLAG9_WRAP_LONG_HTML_WORD      = 0x00008;
public final static int TFLAG9_TREAT_DATA_FIELD_AS_ATOM = 0x00010;
public final static int TFLAG9_NO_COMMENTS              = 0x00020;
public final static int TFLAG9_SHRINK_LIST_TABLE        = 0x00080;
public final static int TFLAG9_NO_SHADE_DYNAMIC_FIELDS  = 0x00200;
public final static int TFLAG9_SAME_CURSOR_POS_AFTER_ZOOM = 0x00400;
public final static int TFLAG9_ALWAYS_FIRE_STATUS_EVENT = 0x00800;
public final static int TFLAG9_ALWAYS_EMBED_TABLES      = 0x01000;
public final static int TFLAG9_NEW_RTF_LISTS            = 0x02000;
public final static int TFLAG9_TOC_TO_TEXT              = 0x04000;
public final static int TFLAG9_CONVERT_COMBO_BOX        = 0x08000;
public final static int TFLAG9_DONT_PASTE_TAGS          = 0x10000;
public final static int TFLAG9_ENABLE_POPUP_MENU        = 0x20000;
public final static int TFLAG9_USE_ORIG_JPG_FOR_PDF     = 0x40000;
public final static int TFLAG9_RETAIN_PROTECT_STYLE     = 0x80000;
public final static int TFLAG9_DONT_COLOR_PARA_SPACING  = 0x100000;
public final static int TFLAG9_WORD2007_PAGE_BREAK      = 0x200000;
public final static int TFLAG9_FORCE_STYLE              = 0x400000;
public final static int TFLAG9_SHOW_FIELD               = 0x800000;
public final static int TFLAG9_RTL_UNICODE_FILE         = 0x1000000;
public final static int TFLAG9_DONT_COUNT_LAST_BLANK_PAGE = 0x4000000;
public final static int TFLAG9_DONT_PROTECT_PARA_BEF_TABLE = 0x8000000;
public final static int TFLAG9_HIDE_PRINT_BUTTON = 0x20000000;
public final static int TFLAG9_INVOKE_HYPERLINK = 0x40000000;


public final static int TFLAG10_DONT_MARK_WITH_SEL_COL   = 0x00001;
public final static int TFLAG10_DONT_USE_BKSP_FONT       = 0x00002;
public final static int TFLAG10_DONT_PAD_TABLE_HEIGHT    = 0x00004;
public final static int TFLAG10_MERGE_NESTED_RTF_PROPS   = 0x00008;
public final static int TFLAG10_EXTEND_AUTO_VSCROLL      = 0x00010;
public final static int TFLAG10_NO_HLINK_BOOKMARK        = 0x00020;
public final static int TFLAG10_NO_LAST_PARA_MARKER      = 0x00040;
public final static int TFLAG10_DONT_COMBINE_UNDOS      = 0x00080;
public final static int TFLAG10_AUTO_HSCROLL_BAR     = 0x00100;
public final static int TFLAG10_DOTTED_GRID_LINES    = 0x00200;
public final static int TFLAG10_NO_CRLF     = 0x00400;
public final static int TFLAG10_WRITE_FIX_WIDTH_TABLE= 0x00800;
public final static int TFLAG10_USE_LAST_PARA_PROPS = 0x01000;
public final static int TFLAG10_WRITE_RANDOM_LIST_TMPL_ID = 0x04000;
public final static int TFLAG10_LOCK_DATA_FIELD      = 0x10000;
public final static int TFLAG10_SHRINK_RTF_IMAGES    = 0x40000;

public final static int TFLAG10_PREFER_PLACEHOLDER_PICT = 0x80000;
public final static int TFLAG10_BOOKMARK_TO_PDF      = 0x200000;
public final static int TFLAG10_INSERT_AT_FIELD_DATA_BEGIN = 0x400000;
public final static int TFLAG10_APPEND_TO_FIELD_DATA = 0x1000000;
public final static int TFLAG10_NO_EQ_SUPPORT        = 0x2000000;
public final static int TFLAG10_HIDDEN_IN_GROUP      = 0x4000000;
public final static int TFLAG10_SHOW_HIDDEN_PARA     = 0x8000000;
public final static int TFLAG10_UPRIGHT_CHARS        = 0x10000000;


public final static int TFLAG11_NO_AUTO_PARA_STYLE_ON_TEXT = 0x00001;
public final static int TFLAG11_DONT_SHRINK_FONT_TABLE = 0x00002;
public final static int TFLAG11_NO_SHPPICT = 0x00004;
public final static int TFLAG11_NO_EXACT_LINE_SPACING = 0x00008;
public final static int TFLAG11_NO_CHAR_BKND = 0x00010;
public final static int TFLAG11_NO_PASTE_PAPER_PROPS = 0x00040;
public final static int TFLAG11_NO_ALTERNATING_BULLETS = 0x00080;
public final static int TFLAG11_ALWAYS_ENABLE_NEW_CMD = 0x00100;
public final static int TFLAG11_DONT_KEEP_TOGETHER_LONG_TABLES = 0x00200;
public final static int TFLAG11_DONT_BALANCE_FAR_EAST_TEXT = 0x00400;
public final static int TFLAG11_WRITE_RTF_UNICODE_VAL = 0x00800;
public final static int TFLAG11_NO_PREF_WIDTH_CALC = 0x01000;
public final static int TFLAG11_PASTE_RTF_SHPTXT_IN_TABLE = 0x10000;
public final static int TFLAG11_FRAME_BEF_TABLE  = 0x20000;
public final static int TFLAG11_NO_DEFAULT_SHPTXT = 0x100000;
public final static int TFLAG11_SHRINK_SUBTABLE_TO_FIT = 0x400000;
public final static int TFLAG11_NO_RIGHT_INDENT_TABLES = 0x800000;
public final static int TFLAG11_NO_REPAGE_IN_SHRINK_IMAGES = 0x2000000;
public final static int TFLAG11_VISIBLE_COL_ON_STAT_LINE = 0x4000000;


/**
 * Cell flags are single bits that combine with |, so CFLAG_MERGED | CFLAG_AUTO_WIDTH is
 * 0x0000000C. A new cell flag needs a bit that no other CFLAG constant already uses.
 */
public final static int CFLAG_SEL1        = 0x00000001;
public final static int CFLAG_SEL2        = 0x00000002;
public final static int CFLAG_MERGED      = 0x00000004;
public final static int CFLAG_AUTO_WIDTH  = 0x00000008;
public final static int CFLAG_ROW_SPANNED = 0x00000010;
public final static int CFLAG_HTML        = 0x00000020;
public final static int CFLAG_COL_SPANNED = 0x00000040;
public final static int CFLAG_HTML_HDR    = 0x00000080;
public final static int CFLAG_FIX_WIDTH    = 0x00000100;
public final static int CFLAG_FIX_WIDTH_PCT= 0x00000200;
public final static int CFLAG_PREEXIST    = 0x00000400;
public final static int CFLAG_RTF_SEL     = 0x00000800;
public final static int CFLAG_VALIGN_CTR  = 0x00001000;
public final static int CFLAG_VALIGN_BOT  = 0x00002000;
public final static int CFLAG_FORCE_BKND_CLR= 0x00004000;
public final static int CFLAG_MARGIN_OVERRIDE= 0x00008000;
public final static int CFLAG_VALIGN_BASE = 0x00010000;
public final static int CFLAG_3D          = 0x00020000;
public final static int CFLAG_AUTO_WIDTH_RTF = 0x00040000;
public final static int CFLAG_HAS_NESTED_TABLES = 0x00080000;
public final static int CFLAG_ROW_SPANNED_LAST = 0x00100000;
public final static int CFLAG_ADDED_CELL = 0x00200000;
public final static int CFLAG_HIDDEN = 0x00400000;
public final static int CFLAG_HAS_FRAMES = 0x00800000;
public final static int CFLAG_NO_WRAP = 0x01000000;
public final static int CFLAG_WRAP_ON_CHAR = 0x02000000;

/**
 * LFLAG and LFLAG2 are separate words whose values overlap. LFLAG2_SPELL_CHECKED and LFLAG_PARA
 * are both 0x00000001, so an LFLAG2 bit must never be tested against an LFLAG word.
 */
public final static int LFLAG_PARA        = 0x00000001;
public final static int LFLAG_BREAK       = 0x00000002;
public final static int LFLAG_PARA_FIRST  = 0x00000004;
public final static int LFLAG_CONTROL     = 0x00000008;
public final static int LFLAG_FNOTE       = 0x00000010;
public final static int LFLAG_SOFT_COL    = 0x00000020;
public final static int LFLAG_NBSPACE     = 0x00000040;
public final static int LFLAG_LINE        = 0x00000080;
public final static int LFLAG_HTML_RULE   = 0x00000100;
public final static int LFLAG_BOX_TOP     = 0x00000200;
public final static int LFLAG_BOX_BOT     = 0x00000400;
public final static int LFLAG_SECT        = 0x00000800;
public final static int LFLAG_RHDR        = 0x00001000;
public final static int LFLAG_NBDASH      = 0x00002000;
public final static int LFLAG_PICT        = 0x00004000;
public final static int LFLAG_RFTR        = 0x00008000;
public final static int LFLAG_FNOTETEXT   = 0x00010000;
public final static int LFLAG_FHDR        = 0x00020000;
public final static int LFLAG_FFTR        = 0x00040000;
public final static int LFLAG_HDR         = 0x00080000;
public final static int LFLAG_FTR         = 0x00100000;
public final static int LFLAG_HYPH        = 0x00200000;
public final static int LFLAG_LHDR        = 0x00400000;
public final static int LFLAG_LFTR        = 0x00800000;
public final static int LFLAG_TOC         = 0x01000000;
public final static int LFLAG_LIST        = 0x02000000;
public final static int LFLAG_HPARA       = 0x04000000;


public final static int LFLAG_LISTNUM     = 0x08000000;
public final static int LFLAG_SELECTED    = 0x10000000;
public final static int LFLAG_ASSUMED_TAB = 0x20000000;
public final static int LFLAG_AUTONUMLGL  = 0x40000000;

/**
 * These composites are constant expressions built from the single bits above, so they follow any
 * change to those bits. For example, LFLAG_HDR_FTR = 0x00080000 | 0x00100000 = 0x00180000.
 */
public final static int LFLAG_HDR_FTR     = (LFLAG_HDR | LFLAG_FTR);
public final static int LFLAG_LHDR_LFTR   = (LFLAG_LHDR | LFLAG_LFTR);
public final static int LFLAG_RHDR_RFTR   = (LFLAG_RHDR | LFLAG_RFTR);
public final static int LFLAG_FHDR_FFTR   = (LFLAG_FHDR | LFLAG_FFTR);
/**
 * The result is 0x00DE9000, the same value as LFLAG_HDRS | LFLAG_FTRS (0x004A1000 | 0x00948000).
 * The four pairs and the two families cover exactly the same eight bits, and adding a new header
 * or footer bit means adding it to both sets to keep them equal.
 */
public final static int LFLAG_HDRS_FTRS   = (LFLAG_LHDR_LFTR | LFLAG_RHDR_RFTR |
                                     LFLAG_FHDR_FFTR | LFLAG_HDR_FTR);
/**
 * 0x00400000 | 0x00001000 | 0x00020000 | 0x00080000 = 0x004A1000. (flags & LFLAG_HDRS) != 0 is
 * true when any one of the four header bits is set, not only when all are.
 */
public final static int LFLAG_HDRS        = (LFLAG_LHDR | LFLAG_RHDR | LFLAG_FHDR |
                                    LFLAG_HDR);
/**
 * 0x00800000 | 0x00008000 | 0x00040000 | 0x00100000 = 0x00948000, with no bit shared with
 * LFLAG_HDRS.
 */
public final static int LFLAG_FTRS        = (LFLAG_LFTR | LFLAG_RFTR | LFLAG_FFTR |
                                    LFLAG_FTR);


/**
 * LFLAG2_SPELL_CHECKED is bit 0 of the second line word. It is independent of LFLAG_PARA, which
 * holds the same value in the first word.
 */
public final static int LFLAG2_SPELL_CHECKED= 0x00000001;
public final static int LFLAG2_ENOTETEXT  = 0x00000002;
public final static int LFLAG2_TC         = 0x00000004;
public final static int LFLAG2_HIDDEN_CHAR= 0x00000008;
public final static int LFLAG2_BOX_BETWEEN= 0x00000010;
public final static int LFLAG2_RTL        = 0x00000020;
public final static int LFLAG2_DEL_REV    = 0x00000040;
public final static int LFLAG2_INS_REV    = 0x00000080;
public final static int LFLAG2_PARA_RTL   = 0x00000100;
public final static int LFLAG2_TEMP_HYPH  = 0x00000200;
public final static int LFLAG2_PICT_TEXT  = 0x00000400;
public final static int LFLAG2_LEFT_LINE  = 0x00000800;
public final static int LFLAG2_FRAME_TOP  = 0x00001000;
public final static int LFLAG2_SHADE_BEGIN= 0x00002000;
public final static int LFLAG2_SHADE_END  = 0x00004000;
public final static int LFLAG2_SPACE_TAKING_FRAME = 0x00008000;

public final static int LFLAG2_SEQ        = 0x00010000;
public final static int LFLAG2_HAS_LINKED_STYLE= 0x00040000;
public final static int LFLAG2_HAS_ASIAN  = 0x00080000;


/**
 * INFO flags combine with |, so INFO_CELL | INFO_ROW | INFO_TABLE is 0x00000070.
 */
public final static int INFO_TAB          = 0x00000001;
public final static int INFO_SECT         = 0x00000002;
public final static int INFO_PAGE         = 0x00000004;
public final static int INFO_COL          = 0x00000008;
public final static int INFO_CELL         = 0x00000010;
public final static int INFO_ROW          = 0x00000020;
public final static int INFO_TABLE        = 0x00000040;
public final static int INFO_JUST         = 0x00000080;
public final static int INFO_FRAME        = 0x00000400;
public final static int INFO_SPACE_LINE   = 0x00000800;
public final static int INFO_PAGE_NUMBER  = 0x00001000;
public final static int INFO_FRM_SPC_BEF  = 0x00002000;
public final static int INFO_DYN_FIELD    = 0x00004000;
public final static int INFO_ALT_JUST     = 0x00008000;
public final static int INFO_NEG_JUST     = 0x00010000;

/**
 * The paragraph-frame bits run from 0x00000001 up to 0x40000000 (PARA_FRAME_HCOL), which fills
 * every positive bit of the int up to bit 30. A further flag of this kind would have to go into
 * another word such as the PF2 set.
 */
public final static int PARA_FRAME_HPAGE     = 0x00000001;
public final static int PARA_FRAME_USED      = 0x00000002;
public final static int PARA_FRAME_RIGHT_JUST= 0x00000004;
public final static int PARA_FRAME_CENTER    = 0x00000008;
public final static int PARA_FRAME_SET_WIDTH = 0x00000010;
public final static int PARA_FRAME_VPAGE     = 0x00000020;
public final static int PARA_FRAME_VMARG     = 0x00000040;
/**
 * PARA_FRAME_TEXT_BOX, PARA_FRAME_LINE and PARA_FRAME_RECT (0x80, 0x100 and 0x200) make up
 * PARA_FRAME_OBJECT. That mask is written as the literal 0x0380 rather than an OR of these names,
 * so moving any of the three bits means editing the literal by hand.
 */
public final static int PARA_FRAME_TEXT_BOX  = 0x00000080;
public final static int PARA_FRAME_LINE      = 0x00000100;
public final static int PARA_FRAME_RECT      = 0x00000200;
public final static int PARA_FRAME_BOXED     = 0x00000400;
public final static int PARA_FRAME_DOTTED    = 0x00000800;
public final static int PARA_FRAME_SELECT    = 0x00001000;
public final static int PARA_FRAME_NO_WRAP   = 0x00002000;
public final static int PARA_FRAME_WRAP_IGNORE= 0x00004000;
public final static int PARA_FRAME_POSITIONED= 0x00008000;
public final static int PARA_FRAME_PAGE_BREAK= 0x00010000;

public final static int PARA_FRAME_CONV      = 0x00020000;
public final static int PARA_FRAME_NO_LINE   = 0x00040000;
public final static int PARA_FRAME_IGNORE_X  = 0x00080000;
public final static int PARA_FRAME_IGNORE_Y  = 0x00100000;
public final static int PARA_FRAME_SHPGRP    = 0x00200000;
public final static int PARA_FRAME_WATERMARK = 0x00400000;
public final static int PARA_FRAME_FILL_PICT = 0x00800000;
public final static int PARA_FRAME_IN_CELL   = 0x01000000;

public final static int PARA_FRAME_VCENTER   = 0x02000000;
public final static int PARA_FRAME_FIXED_HEIGHT = 0x04000000;
public final static int PARA_FRAME_BEHIND_TEXT  = 0x08000000;
public final static int PARA_FRAME_VLINE  = 0x10000000;
public final static int PARA_FRAME_HCHAR  = 0x20000000;
public final static int PARA_FRAME_HCOL   = 0x40000000;

// Text box, line and rectangle frames together
public final static int PARA_FRAME_OBJECT    = 0x0380;


/**
 * PF2 flags are a second frame word whose values overlap the PARA_FRAME ones. PF2_END_ARROW and
 * PARA_FRAME_HPAGE are both 0x0001, so each must be tested against its own word. The end and start
 * arrows are separate bits, and both together give 0x0003.
 */
public final static int PF2_END_ARROW     = 0x0001;
public final static int PF2_START_ARROW   = 0x0002;
/**
 * The horizontal and vertical flips are independent bits, so both can be set at once (0x000C).
 */
public final static int PF2_FLIPH         = 0x0004;
public final static int PF2_FLIPV         = 0x0008;
public final static int PF2_VBOTTOM       = 0x0010;
public final static int PF2_PVPARA        = 0x0020;

public final static int PF2_CANVAS        = 0x0040;

public final static int PF2_INLINE        = 0x0080;

public final static int PF2_HTML_RULE     = 0x0100;


public final static int PF2_ANCHOR_IN_CELL= 0x0200;

public final static int PF2_SET_HEIGHT    = 0x0400;

public final static int PF2_HIDDEN        = 0x0800;

public final static int PF2_LEFT          = 0x1000;

/**
 * PF2_NO_DELETE, PF2_NO_MOVE and PF2_NO_SIZE are separate bits (0x2000, 0x4000, 0x8000). Blocking
 * all three takes 0xE000, and clearing one leaves the other two in force.
 */
public final static int PF2_NO_DELETE     = 0x2000;

public final static int PF2_NO_MOVE       = 0x4000;

public final static int PF2_NO_SIZE       = 0x8000;


public final static int PF2_HTML          = 0x10000;


public final static int PF2_POLYLINE      = 0x20000;

public final static int PF2_TABLE_FRAME   = 0x40000;


}
