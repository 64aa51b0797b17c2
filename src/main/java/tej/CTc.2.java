package tej;

import java.awt.Color;

/****************************************************************************
 *                public constants
 ****************************************************************************/
class CTc
{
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

}
