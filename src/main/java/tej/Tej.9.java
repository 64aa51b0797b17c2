package tej;

/**
 * A panel that implements the mouse, key, focus, motion, wheel, drag-and-drop and clipboard-owner
 * interfaces, so one object receives all of those callbacks. The font, block and table calls shown
 * here do no work of their own: each forwards to one helper object and returns that helper's
 * result unchanged. The class also holds the command IDs and message codes as public constants.
 */
public class Tej
  extends java.awt.Panel
  implements java.awt.event.MouseListener,
      java.awt.event.KeyListener,
      java.awt.event.FocusListener,
      java.awt.event.MouseMotionListener,
      java.awt.event.MouseWheelListener,
      java.awt.dnd.DropTargetListener, java.awt.dnd.DragGestureListener,
      java.awt.datatransfer.ClipboardOwner
  {

    /**
     * All three helpers start as null, and every forwarding method below dereferences its helper
     * without a check. Each field must be assigned before the first call that uses it, or that
     * call throws NullPointerException. The fields have package access, so other classes in tej
     * can assign or replace them.
     */
    CFnt fnt = null;
    CBlk blk = null;
    CTbl tbl = null;


////////////////

    public boolean TerShrinkFontTable() {
        // Forwards to fnt, so it depends on fnt having been set.
        return fnt.TerShrinkFontTable();
    }

    /** Return the font of the specified character. */

    public int TerGetCurFont(int pos, int wait) {
        // pos and wait go to fnt in the same order. Both are ints, so swapping them would still
        // compile and would fail silently.
        return fnt.TerGetCurFont(pos, wait);
    }

    /**
     * Setting and reading the effective font (see TerGetEffectiveFont) both go through the same
     * fnt object.
     */
    public boolean TerSetEffectiveFont(int nFont) {
        return fnt.TerSetEffectiveFont(nFont);
    }

    /** Return final font for current character insertion point. */

    public int TerGetEffectiveFont() {
        // Forwards to fnt, so it depends on fnt having been set.
        return fnt.TerGetEffectiveFont();
    }

////////////////

    /** Delete the selected text and/or cells. */

    public boolean TerDeleteBlock(boolean flush) {
        // Selection deletion belongs to blk. The flush flag is passed through unchanged.
        return blk.TerDeleteBlock(flush);
    }

    /** Return the table level at the given position. */

    public int TerGetTableLevel(int pos) {
        // Forwards to tbl, so it depends on tbl having been set.
        return tbl.TerGetTableLevel(pos);
    }

    /** Extend bounderies of primary selection to encompass partial words. */

    public boolean TerNormalizeBlock() {
        // Forwards to blk, so it depends on blk having been set.
        return blk.TerNormalizeBlock();
    }

///////

    /** Advance from currrent cursor position to look for a style. */

    public boolean TerLocateStyle(int style, int start, int end) {
        // start and end are both ints and are forwarded positionally, so their order must match
        // the helper's signature.
        return fnt.TerLocateStyle(style, start, end);
    }

    /** Advance looking for character with specified style. */

    public boolean TerLocateStyleChar(int style,
        boolean ctrl, int start, int end, boolean wrap) {
        // The argument order here matches TerLocateFontFlags. start and end are adjacent ints, so
        // a swap would compile without any warning.
        return fnt.TerLocateStyleChar(style, ctrl, start, end, wrap);
    }

    /** Advance looking for character with specified font flags. */

    public boolean TerLocateFontFlags(int flags,
        boolean ctrl, int start, int end, boolean wrap) {
        // Same argument order as TerLocateStyleChar, with the font flags in place of the style.
        return fnt.TerLocateFontFlags(flags, ctrl, start, end, wrap);
    }

    /** Return the cell at the given table level. */

    public int TerGetLevelCell(int nLevel, int nCell) {
        // nLevel comes before nCell. Both are ints, so reversing them would compile.
        return tbl.TerGetLevelCell(nLevel, nCell);
    }

///////////////////
	/**
	*	Command IDs.
	**/

	public static final int ID_SPELL = 741;
	/**
	 * Command IDs start at 741 and all stay below 1000, so none of them falls in the range
	 * reserved for user commands. Because these are static final ints with constant values, other
	 * classes compile them in directly. Changing a value therefore needs a rebuild of every class
	 * that uses it.
	 */
	public static final int ID_HLINK_ON = 742;
	public static final int ID_WIDOW_ORPHAN = 743;
	public static final int ID_SHOW_PAGE_BORDER = 744;
    public static final int ID_SHOW_PAGE_LAYOUT = 744;
	public static final int ID_DEL_PREV_WORD = 745;
	public static final int ID_INSERT_NBDASH = 746;
	public static final int ID_REDO = 747;
	public static final int ID_PARA_NBR = 748;
	public static final int ID_PARA_BK_COLOR = 749;
	public static final int ID_TABLE_CELL_VALIGN = 750;
	public static final int ID_TABLE_SEL_COL = 751;
	public static final int ID_INSERT_PAGE_COUNT = 752;
	public static final int ID_INSERT_BOOKMARK = 753;
	public static final int ID_CREATE_FIRST_HDR = 754;
	public static final int ID_CREATE_FIRST_FTR = 755;
	public static final int ID_DELETE_FIRST_HDR = 756;
	public static final int ID_DELETE_FIRST_FTR = 757;
	public static final int ID_SHOW_FIELD_NAMES = 758;
	public static final int ID_INSERT_HYPH = 759;
	public static final int ID_CHAR_SPACE = 760;
	public static final int ID_INLINE_IME = 761;

	public static final int ID_TABLE_HDR_ROW = 762;
	public static final int ID_RETURN = 763;
	public static final int ID_TABLE_ROW_KEEP = 764;
	public static final int ID_TABLE_CELL_COLOR = 765;
	public static final int ID_INSERT_DATA_FIELD = 766;
	public static final int ID_INSERT_INPUT_FIELD = 767;
	public static final int ID_INSERT_CHECKBOX = 768;
	public static final int ID_EDIT_INPUT_FIELD = 769;
	public static final int ID_INSERT_DATE_TIME = 770;
	public static final int ID_INSERT_TOC = 771;
	public static final int ID_LEFT_JUSTIFY = 772;
	public static final int ID_PAGE_BREAK_BEFORE = 773;
	public static final int ID_CAPS_ON = 774;
	public static final int ID_SCAPS_ON = 775;
	public static final int ID_AUTO_SPELL = 776;
	public static final int ID_INSERT_ENOTE = 777;
	public static final int ID_EDIT_ENOTE = 778;
	public static final int ID_CREATE_LIST = 779;
	public static final int ID_EDIT_LIST = 780;
	public static final int ID_CREATE_LIST_OR = 781;
	public static final int ID_EDIT_LIST_OR = 782;
	public static final int ID_EDIT_LIST_LEVEL = 783;
	public static final int ID_PARA_LIST = 784;
	public static final int ID_LEFT_INDENT_DEC = 785;
	public static final int ID_TABLE_CELL_BORDER_COLOR = 786;
	public static final int ID_PASTE_TEXT = 787;
	public static final int ID_TABLE_CELL_WIDTH = 788;
	public static final int ID_FRAME_ROTATE_TEXT = 789;
	public static final int ID_PARA_RTL = 790;
	public static final int ID_TABLE_ROW_RTL = 791;
	public static final int ID_SECT_RTL = 792;
	public static final int ID_DOC_RTL = 793;
	public static final int ID_INSERT_HLINK = 794;
	public static final int ID_TRACK_CHANGES = 795;

	public static final int ID_ULINE_COLOR = 796;
	public static final int ID_LIST_LEVEL_INC = 797;
	public static final int ID_LIST_LEVEL_DEC = 798;
	public static final int ID_BORDER_MARGIN = 800;
	public static final int ID_PROTECT_FORM = 801;
	public static final int ID_WATERMARK = 802;
	public static final int ID_TABLE_CELL_VTEXT = 803;
	public static final int ID_NEXT_CHANGE = 804;
	public static final int ID_PREV_CHANGE = 805;
	public static final int ID_ACCEPT_CHANGE = 806;
	public static final int ID_ACCEPT_ALL_CHANGES = 807;
	/**
	 * ID_USER1 through ID_USER9 are the fixed values 808 to 816. They lie outside the reserved
	 * range ID_FIRST_USER_CMD to ID_LAST_USER_CMD.
	 */
	public static final int ID_USER1 = 808;
	public static final int ID_USER2 = 809;
	public static final int ID_USER3 = 810;
	public static final int ID_USER4 = 811;
	public static final int ID_USER5 = 812;
	public static final int ID_USER6 = 813;
	public static final int ID_USER7 = 814;
	public static final int ID_USER8 = 815;
	public static final int ID_USER9 = 816;
	public static final int ID_DEL_NEXT_WORD = 817;
	public static final int ID_CHAR_SCALEX = 818;
	public static final int ID_REJECT_CHANGE = 819;
	public static final int ID_REJECT_ALL_CHANGES = 820;
	public static final int ID_VRULER = 821;
	public static final int ID_PARA_RTL_KEY = 822;
	public static final int ID_PARA_LTR_KEY = 823;
	public static final int ID_CREATE_RIGHT_HDR = 824;
	public static final int ID_CREATE_RIGHT_FTR = 825;
	public static final int ID_DELETE_RIGHT_HDR = 826;
	public static final int ID_DELETE_RIGHT_FTR = 827;
	public static final int ID_CREATE_LEFT_HDR = 828;
	public static final int ID_CREATE_LEFT_FTR = 829;
	public static final int ID_DELETE_LEFT_HDR = 830;
	public static final int ID_DELETE_LEFT_FTR = 831;
	public static final int ID_DOUBLE_STRIKE_ON = 832;
	public static final int ID_HIDE_CHANGES = 833;
	public static final int ID_INSERT_COMBOBOX = 834;
	public static final int ID_APPLY_COMMENT = 835;
	public static final int ID_NUM_TO_CHAR = 836;
	public static final int ID_PAINT_FORMAT = 837;
	public static final int ID_HILIGHT_TEXT = 838;
	public static final int ID_RESET_CHAR_STYLES = 839;
	public static final int ID_TABLE_SPLIT = 840;
	public static final int ID_BULLET_DROPDOWN = 841;


	/**
	*	Range of command IDs reserved for user commands.
	**/

	public static final int ID_FIRST_USER_CMD = 1000;
	/**
	 * Whether 1100 is itself usable depends on how callers compare against it. If the range is
	 * inclusive it holds 1100 - 1000 + 1 = 101 IDs, and if it is exclusive it holds 100.
	 */
	public static final int ID_LAST_USER_CMD = 1100;

	/**
	 * Zero is the no-error code, so any nonzero MSG_ value means something other than success.
	 * Error texts and interface labels, such as MSG_COLUMNS or MSG_PP_CLOSE, share this single
	 * numbering.
	 */
	public static final int MSG_NO_ERROR = 0;
	public static final int MSG_BAD_BMP_FILE = 1;
	public static final int MSG_BAD_FNOTE_MARKER = 2;
	public static final int MSG_BAD_OBJ_SIZE = 3;
	public static final int MSG_BAD_PRINTER_DRV = 4;
	public static final int MSG_CELL_DATA_MISSING = 5;
	public static final int MSG_CELL_WITHOUT_ROW = 6;
	public static final int MSG_CHARSTYLE_IN_USE = 7;
	public static final int MSG_CHAR_FMT_MISSING = 8;
	public static final int MSG_CLIPBOARD_BUSY = 9;
	public static final int MSG_CLIPBOARD_NO_DATA = 10;
	public static final int MSG_CLIPBOARD_NO_FMT = 11;
	public static final int MSG_COUNT_MISMATCH = 12;
	public static final int MSG_CREATE_NEW_FILE = 13;
	public static final int MSG_END_BACKWARD_SEARCH = 14;
	public static final int MSG_END_FORWARD_SEARCH = 15;
	public static final int MSG_ERR_ADDING_STRING = 16;
	public static final int MSG_ERR_ADDING_VALUE = 17;
	public static final int MSG_ERR_ADVISE_CONNECT = 18;
	public static final int MSG_ERR_ADV_CREATE = 19;
	public static final int MSG_ERR_BLOCK_SIZE = 20;
	public static final int MSG_ERR_BMP_CREATE = 21;
	public static final int MSG_ERR_CTL_CREATE = 22;
	public static final int MSG_ERR_DATA_RETRIEVE = 23;
	public static final int MSG_ERR_DIB_CREATE = 24;
	public static final int MSG_ERR_END_PAGE = 25;
	public static final int MSG_ERR_END_PRINTER = 26;
	public static final int MSG_ERR_FILE_LENGTH = 27;
	public static final int MSG_ERR_FILE_OPEN = 28;
	public static final int MSG_ERR_FILE_READ = 29;
	public static final int MSG_ERR_FILE_SEEK = 30;
	public static final int MSG_ERR_FILE_WRITE = 31;
	public static final int MSG_SEL_PROTECTED = 32;
	public static final int MSG_SPELL_OVER = 33;
	public static final int MSG_STYLESHEET_MISSING = 34;
	public static final int MSG_TAB_TBL_MISSING = 35;
	public static final int MSG_TBL_DATA_MISSING = 36;
	public static final int MSG_TYPE_STYLE_NAME = 37;
	public static final int MSG_UNDO_EMPTY = 38;
	public static final int MSG_UNEXPECTED_EOF = 39;
	public static final int MSG_SEL_SPAN_HDRFTR = 40;
	public static final int MSG_SECT_TBL_MISSING = 41;
	public static final int MSG_ERR_FONT_CREATE = 42;
	public static final int MSG_ERR_FONT_SELECT = 43;
	public static final int MSG_ERR_INIT_BMP = 44;
	public static final int MSG_ERR_INIT_OLE = 45;
	public static final int MSG_ERR_INIT_PRINTER = 46;
	public static final int MSG_ERR_INSTANCE = 47;
	public static final int MSG_ERR_LOAD_ACCEL = 48;
	public static final int MSG_ERR_MAIL_MERGE = 49;
	public static final int MSG_ERR_MEM_LOCK = 50;
	public static final int MSG_ERR_META_ACCESS = 51;
	public static final int MSG_ERR_META_BAD_FILE = 52;
	public static final int MSG_ERR_META_COPY = 53;
	public static final int MSG_ERR_META_CREATE = 54;
	public static final int MSG_ERR_META_READ = 55;
	public static final int MSG_ERR_META_RECREATE = 56;
	public static final int MSG_ERR_OBJ_DATA = 57;
	public static final int MSG_ERR_OBJ_SAVE = 58;
	public static final int MSG_ERR_OBJ_SIZE = 59;
	public static final int MSG_ERR_OLE_CLSID = 60;
	public static final int MSG_ERR_OLE_DATA_CONV = 61;
	public static final int MSG_ERR_OLE_LOAD = 62;
	public static final int MSG_ERR_OLE_SAVE = 63;
	public static final int MSG_ERR_OLE_USER = 64;
	public static final int MSG_ERR_OLE_VERSION = 65;
	public static final int MSG_ERR_PEN = 66;
	public static final int MSG_ERR_PICT_FILE_FMT = 67;
	public static final int MSG_ERR_PICT_FILE_OPEN = 68;
	public static final int MSG_ERR_PICT_FILE_READ = 69;
	public static final int MSG_ERR_PRESENT_DATA = 70;
	public static final int MSG_ERR_SITE_CREATE = 71;
	public static final int MSG_ERR_START_PRINTER = 72;
	public static final int MSG_ERR_STORAGE_CREATE = 73;
	public static final int MSG_ERR_STORAGE_RETRIEVE = 74;
	public static final int MSG_ERR_TEXT_METRIC = 75;
	public static final int MSG_ERR_VIEW_RETRIEVE = 76;
	public static final int MSG_FILE_INFO_MISSING = 77;
	public static final int MSG_FILE_SIGN_MISSING = 78;
	public static final int MSG_FONT_TBL_INCOMPL = 79;
	public static final int MSG_INVALID_NUMBER = 80;
	public static final int MSG_INVALID_PRINT_RECT = 81;
	public static final int MSG_INVALID_SECT_DATA = 82;
	public static final int MSG_INVALID_SELECT = 83;
	public static final int MSG_KEEP_HDRFTR_LINE = 84;
	public static final int MSG_LINE_TOO_LONG = 85;
	public static final int MSG_LINE_TRUNCATED = 86;
	public static final int MSG_MARGIN_TOO_LARGE = 87;
	public static final int MSG_MAX_LINES_EXCEEDED = 88;
	public static final int MSG_MERGE_DATA_TOO_LONG = 89;
	public static final int MSG_MISSING_ROW_MARKER = 90;
	public static final int MSG_NODEL_HDRFTR_BODY = 91;
	public static final int MSG_NOT_TE_FILE = 92;
	public static final int MSG_NO_HILIGHT = 93;
	public static final int MSG_NO_OLE_CLASS = 94;
	public static final int MSG_NO_RANGE_PRINTING = 95;
	public static final int MSG_NO_SERVER = 96;
	public static final int MSG_NO_STRING = 97;
	public static final int MSG_NULL_FIELD = 98;
	public static final int MSG_OLEERR_NEED_SHARE = 99;
	public static final int MSG_OLEERR_NO_CLASS = 100;
	public static final int MSG_OUT_OF_CELL_SLOT = 101;
	public static final int MSG_OUT_OF_CHAR_STACK = 102;
	public static final int MSG_OUT_OF_COMP_DC = 103;
	public static final int MSG_OUT_OF_DC = 104;
	public static final int MSG_OUT_OF_DRAG_OBJ = 105;
	public static final int MSG_OUT_OF_FONT_SLOT = 106;
	public static final int MSG_OUT_OF_GROUP = 107;
	public static final int MSG_OUT_OF_MEM = 108;
	public static final int MSG_OUT_OF_PARA_SLOT = 109;
	public static final int MSG_OUT_OF_PARAFID_SLOT = 110;
	public static final int MSG_OUT_OF_RANGE = 111;
	public static final int MSG_OUT_OF_ROW_SLOT = 112;
	public static final int MSG_OUT_OF_STYLESHEET = 113;
	public static final int MSG_OUT_OF_TAB_POS = 114;
	public static final int MSG_OUT_OF_TAB_TABLE = 115;
	public static final int MSG_OUT_OF_TASK = 116;
	public static final int MSG_OUT_OF_WIN_SLOTS = 117;
	public static final int MSG_PARASTYLE_IN_USE = 118;
	public static final int MSG_PARA_FMT_MISSING = 119;
	public static final int MSG_PARA_TBL_INCOMPL = 120;
	public static final int MSG_PFRAME_DATA_MISSING = 121;
	public static final int MSG_PRINT_AREA_SMALL = 122;
	public static final int MSG_PROTECTED = 123;
	public static final int MSG_READ_ABORTED = 124;
	public static final int MSG_REPLACE_STRING = 125;
	public static final int MSG_SAVE_INCOMPL = 126;
	public static final int MSG_SAVE_MODS = 127;

    public static final int MSG_SECTION_FULL = 128;
	public static final int MSG_BAD_WIN_HANDLE = 129;
	public static final int MSG_BAD_VERSION = 130;
	public static final int MSG_NODEL_MIX_HTML = 131;
	public static final int MSG_ERR_TOO_MANY_FILES = 132;
    public static final int MSG_ERR_FILE_ACCESS = 133;
	public static final int MSG_REDO_EMPTY = 134;
	public static final int MSG_OUT_OF_BLT_TABLE = 135;
	public static final int MSG_BULLET_MISSING = 136;
	public static final int MSG_BAD_JPG_FILE = 137;
	public static final int MSG_ERR_JPG_HUFF = 138;
	public static final int MSG_ERR_JPG_MARKER = 139;
	public static final int MSG_ERR_JPG_NO_HUFF = 140;
	public static final int MSG_TAG_TABLE_MISSING = 141;
	public static final int MSG_ERR_ENH_META_HDR = 142;
	public static final int MSG_GET_ENH_META = 143;
	public static final int MSG_MAX_WIN_LINES = 144;
	public static final int MSG_SOFT_PAGE_BREAK = 145;
	public static final int MSG_SECT_BREAK = 146;
	public static final int MSG_PAGE_BREAK = 147;
	public static final int MSG_COL_BREAK = 148;
	public static final int MSG_PAGE_HDR = 149;
	public static final int MSG_PAGE_FTR = 150;
	public static final int MSG_ROW_BREAK = 151;
	public static final int MSG_DEL_DRAW_OBJ = 152;
	public static final int MSG_DEL_FRAME = 153;
	public static final int MSG_IRREVERSIBLE_DEL = 154;
	public static final int MSG_ERR_PRINT = 155;
	public static final int MSG_FIRST_HDR = 156;
	public static final int MSG_FIRST_FTR = 157;
	public static final int MSG_DEL_FIRST_HDR = 158;
	public static final int MSG_DEL_FIRST_FTR = 159;
	public static final int MSG_BAD_PNG_DATA = 160;
	public static final int MSG_PRINTING_CANCELLED = 161;
	public static final int MSG_SMALL_CELL_MARGIN = 162;
	public static final int MSG_READ_ONLY = 163;
	public static final int MSG_NO_PRINTER = 164;
	public static final int MSG_DEL_TOC = 165;
	public static final int MSG_NO_RTF_INFO_BLOCK = 166;
	public static final int MSG_NO_LIST_BLOCK = 167;
	public static final int MSG_NO_LIST_OR_BLOCK = 168;
	public static final int MSG_DEL_HDR = 169;
	public static final int MSG_DEL_FTR = 170;
	public static final int MSG_ERR_JPG_MCU = 171;
	public static final int MSG_OUT_OF_IMAGE_MAP_TABLE = 172;

	public static final int MSG_COLUMNS = 173;
	public static final int MSG_GIF_FILES = 174;
	public static final int MSG_ENH_METAFILES = 175;
	public static final int MSG_BMP_FILES = 176;
	public static final int MSG_METAFILES= 177;
	public static final int MSG_JPG_FILES = 178;
	public static final int MSG_PNG_FILES = 179;
	public static final int MSG_PICTURE_SIZE = 180;
	public static final int MSG_SINGLE = 181;
	public static final int MSG_15LINES = 182;
	public static final int MSG_DBL_LINE = 183;
	public static final int MSG_EXACTLY = 184;
	public static final int MSG_MULTIPLE = 185;
	public static final int MSG_LINES = 186;
	public static final int MSG_POINTS = 187;
	public static final int MSG_TAB_POS = 188;
	public static final int MSG_MARGIN = 189;
	public static final int MSG_PNG_ABORT = 190;
	public static final int MSG_FATAL_ERROR = 191;
	public static final int MSG_FILE_OPEN = 192;
	public static final int MSG_ERROR = 193;
	public static final int MSG_SPL_CHECKED = 194;
	public static final int MSG_BAD_RTF = 195;
	public static final int MSG_UNKNOWN = 196;
	public static final int MSG_ATLEAST = 197;
	public static final int MSG_ICO_FILES = 198;
	public static final int MSG_TIF_FILES = 199;
	public static final int MSG_INTERNAL_ERROR = 200;
	public static final int MSG_SPL_INCORRECT = 201;
	public static final int MSG_CANT_SET_PROP = 202;
	public static final int MSG_PAGE_BOX = 203;
	public static final int MSG_IGNORE_ALL = 204;
	public static final int MSG_ADD = 205;
	public static final int MSG_SB_INS = 206;
	public static final int MSG_SB_OT = 207;
	public static final int MSG_SB_PAGE = 208;
	public static final int MSG_SB_LINE = 209;
	public static final int MSG_SB_ROW = 210;
	public static final int MSG_SB_COL = 211;
	public static final int MSG_PP_ONE_PAGE = 212;
	public static final int MSG_PP_TWO_PAGES = 213;
	public static final int MSG_PP_PRINT = 214;
	public static final int MSG_PP_EDIT = 215;
	public static final int MSG_PP_PG = 216;
	public static final int MSG_PP_FITTED = 217;
	public static final int MSG_SB_PRINTING_PAGE = 218;
	public static final int MSG_PP_CLOSE = 219;
	public static final int MSG_NO_HELP = 220;
	public static final int MSG_INVOKE_TEXT_LINK = 221;
	public static final int MSG_INSERTED_BY = 222;
	public static final int MSG_DELETED_BY = 223;
	public static final int MSG_NO_CHANGED_TEXT = 224;
	public static final int MSG_ACCEPT_CHANGES = 225;
	public static final int MSG_CHANGES_COUNT = 226;
	public static final int MSG_REJECT_CHANGES = 227;
	public static final int MSG_REJECT_COUNT = 228;
	public static final int MSG_DATA_TOO_BIG = 229;

	public static final int MSG_PAGE_LHDR = 230;
	public static final int MSG_PAGE_LFTR = 231;
    public static final int MSG_PAGE_RHDR = 232;
	public static final int MSG_PAGE_RFTR = 233;
	public static final int MSG_XML_READER = 234;

	public static final int MSG_FMT_BY = 239;
	public static final int MSG_EXPIRED = 240;
	public static final int MSG_PARA_FMT_BY = 241;

	public static final int MSG_ALL_PICT_FILES = 244;

	/**
	 * 250 is above the largest code here (MSG_ALL_PICT_FILES = 244), so an array of length
	 * MAX_MSGS has slots 0 to 249 and covers every code. The codes are not contiguous. A new code
	 * must stay below 250, or MAX_MSGS must be raised with it.
	 */
	public static final int MAX_MSGS = 250;
}
