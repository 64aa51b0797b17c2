package tej;

import java.awt.Color;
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
 * A Panel that implements the AWT mouse, key, focus, motion, wheel, drop-target, drag-gesture and
 * clipboard-owner interfaces, so one object can be registered as its own listener for all of them.
 * Each flag group below is a separate bit space, and the same number means different things in
 * different groups, so a value must only be tested against constants from its own group.
 */
public class Tej extends Panel implements    MouseListener, KeyListener, FocusListener,
                    MouseMotionListener, MouseWheelListener, DropTargetListener, DragGestureListener,
                    ClipboardOwner{

/**
 * Character attribute bits. ULINE_DOTTED has the same value as PARA_CONTEXTUAL_SPACE (0x100000),
 * so a character word must never be tested with paragraph constants.
 */
public static final int ULINE_DOTTED    = 0x100000;
public static final int EMBOSS          = 0x0400000;
/**
 * FNOTEAUTO (0x800000) lies outside FNOTEALL (0x9C00), so masking with FNOTENONE leaves this bit
 * set.
 */
public static final int FNOTEAUTO       = 0x0800000;
public static final int STYLE_DEL       = 0x20000000;
public static final int STYLE_INS       = 0x40000000;
/**
 * Declared per instance rather than static, so every Tej object carries its own copy;
 * FIELD_NAME_STYLE below is not final and can differ between instances.
 */
final int HYPER_CODE    = 0x40;
int FIELD_NAME_STYLE = 0x100;
/**
 * Negative sentinels with distinct values, kept apart from each other and from the positive
 * constants in this class.
 */
public static final int SID_NORMAL      = -9999;
public static final int SID_CUR         = -9998;
/**
 * 0x9C00 is the union of bits 0x8000, 0x1000, 0x0800 and 0x0400.
 */
public static final int FNOTEALL        = 0x9C00;   // all footnote attributes
/**
 * Bitwise complement of FNOTEALL, so the value is negative (0xFFFF63FF). AND a word with it to
 * clear every footnote bit while keeping all other bits.
 */
public static final int FNOTENONE       = ~(0x9C00);   // no footnote attributes
/**
 * Zero, so no paragraph attribute bit is set.
 */
public static final int DEFAULT_PFMT    = 0;

/*****************************************
*** Paragraph attributes ****************
*****************************************/
// Alignment
public static final int CENTER          = 0x0001;
/**
 * Alignment uses separate bits (CENTER 0x1, RIGHT_JUSTIFY 0x2, LEFT 0x400, JUSTIFY 0x800,
 * JUSTIFY_DIST 0x200000) rather than one enumerated field.
 */
public static final int RIGHT_JUSTIFY   = 0x0002;

// Spacing
public static final int DOUBLE_SPACE    = 0x0004;

// Bullet
public static final int BULLET          = 0x0008;

// Border
public static final int PARA_BOX_TOP          = 0x0010;
public static final int PARA_BOX_BOT          = 0x0020;
public static final int PARA_BOX_LEFT         = 0x0040;
public static final int PARA_BOX_RIGHT        = 0x0080;
public static final int PARA_BOX_DOUBLE       = 0x0100;
public static final int PARA_BOX_THICK        = 0x0200;
/**
 * 0x03f0 covers the four sides plus PARA_BOX_DOUBLE and PARA_BOX_THICK, but not PARA_BOX_BETWEEN
 * (0x10000).
 */
public static final int PARA_BOX_ATTRIB       = 0x03f0;

public static final int LEFT            = 0x0400;
public static final int JUSTIFY         = 0x0800;
public static final int PAGE_HDR        = 0x1000;
public static final int PAGE_FTR        = 0x2000;
/**
 * The union of PAGE_HDR and PAGE_FTR (0x1000 | 0x2000).
 */
public static final int PAGE_HDR_FTR    = 0x3000;
public static final int PARA_KEEP       = 0x4000;
public static final int PARA_KEEP_NEXT  = 0x8000;

public static final int PARA_BOX_BETWEEN        = 0x10000;
public static final int AUTO_SPACE_BEFORE     = 0x20000;
public static final int AUTO_SPACE_AFTER      = 0x40000;
public static final int HTML_TEMP_PARA        = 0x80000; //used by HTML reader
public static final int PARA_CONTEXTUAL_SPACE   = 0x100000;
public static final int JUSTIFY_DIST            = 0x200000; // justify the last line.
/**
 * Enumerated values, not bits, so compare them with == instead of masking.
 */
public static final int TEXT_VALIGN_BASE    = 0;
public static final int TEXT_VALIGN_TOP     = 1;
public static final int TEXT_VALIGN_BOT     = 2;
public static final int TEXT_VALIGN_CENTER  = 3;

/********************************************************************
Row Flag attributes
********************************************************************/
public static final int ROWFLAG_HDR              = 0x0004;
public static final int ROWFLAG_HAS_SUBTABLE     = 0x0008;
public static final int ROWFLAG_SPLIT            = 0x0010;
public static final int ROWFLAG_KEEP             = 0x2000;
public static final int ROWFLAG_PREEXIST         = 0x4000;
public static final int ROWFLAG_NEW_TABLE        = 0x8000;
public static final int ROWFLAG_RTL              = 0x10000;
public static final int ROWFLAG_KEEP_CALC        = 0x40000; // internal use only
public static final int ROWFLAG_AUTO_FIT         = 0x80000;
    // read from row properties, but col width was set by rowDfl to total table width
public static final int ROWFLAG_AUTO_WIDTH_RTF   = 0x100000;
public static final int ROWFLAG_TWIPS_WIDTH      = 0x200000; // read from .rtf
public static final int ROWFLAG_LAST_ROW         = 0x400000; // internal use only
public static final int ROWFLAG_LAYOUT_FIXED     = 0x800000;
public static final int ROWFLAG_HTML_TABLE       = 0x1000000; // imported from HTML
public static final int ROWFLAG_PCT_WIDTH        = 0x2000000; // cfmPctWidth is in effect
    // used to suppress the width calculation on 0-width col to avoid divide-by-0
public static final int ROWFLAG_HAD_ZERO_WIDTH_CELL  = 0x4000000;
public static final int ROWFLAG_NO_PREF_WIDTH    = 0x8000000;
public static final int ROWFLAG_TFOOT            = 0x10000000;

/**
 * 0x10 + 0x20 + 0x40 + 0x80 = 0xF0, plus PARA_BOX_BETWEEN 0x10000, gives 0x100F0.
 */
public static final int PARA_BOX             = 0x100F0;   // box on all sides and between, without PARA_BOX_DOUBLE and PARA_BOX_THICK
public static final int PFLAG_FRAME     = 0x0001;
public static final int PFLAG_CELL      = 0x0002;
public static final int PFLAG_RESERVED1 = 0x0004;
public static final int PFLAG_RESERVED2 = 0x0004;
public static final int PFLAG_NO_WRAP   = 0x0010;
public static final int PFLAG_WIDOW     = 0x0020;
public static final int PFLAG_PAGE_BREAK= 0x0040;
public static final int PFLAG_ENDNOTE   = 0x0080;
public static final int PFLAG_NO_NUM_LIST   = 0x0100;
public static final int PFLAG_NO_SNAP_TO_GRID   = 0x0200;

public static final int FFLAG_ITALIC_OH     = 0x0001; // vertical text (italic ONE-HALF)
public static final int FFLAG_OCX_SRV_ERROR = 0x0002; // OCX server failed to load
public static final int FFLAG_CTL_VISIBLE   = 0x0004; // container is made visible
public static final int FFLAG_CTL_DRAWN     = 0x0008; // internal use only
public static final int FFLAG_DRAW_PENDING  = 0x0010; // internal use only
public static final int FFLAG_SEL           = 0x0020;
public static final int FFLAG_PICT_DRAWN    = 0x0040; // internal use only
public static final int FFLAG_HIDDEN_INFO   = 0x0080;
public static final int FFLAG_USER          = 0x0100;
public static final int FFLAG_SCAPS         = 0x0200;
public static final int FFLAG_AUTO_SPELL        = 0x0400;
public static final int FFLAG_EQ_OBJECT         = 0x0800;
public static final int FFLAG_RESIZED           = 0x1000;
public static final int FFLAG_CHECKED           = 0x2000;
public static final int FFLAG_FIELD_LOCKED      = 0x8000;

    // applies to temp strings in date fields
public static final int FFLAG_FORCE_RTLCH   = 0x10000; // RTLCH prefix has been added
public static final int FFLAG_FORCE_LTRCH   = 0x20000; // LTRCH prefix has been added
public static final int FFLAG_PREEXIST      = 0x80000; // field in this object (buffer or frame) came from other object (buffer or frame).
/**
 * 0x38600 = FFLAG_FORCE_LTRCH | FFLAG_FORCE_RTLCH | FFLAG_FIELD_LOCKED | FFLAG_AUTO_SPELL |
 * FFLAG_SCAPS (0x20000 + 0x10000 + 0x8000 + 0x400 + 0x200).
 */
final int FFLAG_MASK          = 0x38600;


/******************************************************/
/*** Tab Attributes ***********************************/

public static final int TAB_LEFT = 0x0000;
/**
 * Tab alignments 0 to 3 are enumerated values, not bits; TAB_LEFT is 0, so it cannot be detected
 * by masking.
 */
public static final int TAB_RIGHT = 0x0001;
public static final int TAB_CENTER = 0x0002;
public static final int TAB_DECIMAL = 0x0003;
public static final int TAB_CLEAR = 0x0004;

//fill characters
public static final int TAB_NONE       = 0x0000;    // space, no fill character
/**
 * Fill values are a separate set from the alignments and reuse the same numbers, so TAB_DOT equals
 * TAB_RIGHT.
 */
public static final int TAB_DOT        = 0x0001;
public static final int TAB_HYPH       = 0x0002;
public static final int TAB_ULINE      = 0x0004;    // lower uline character

/**********************************************************************
* Character attributes
**********************************************************************/

public static Color CLR_WHITE = Color.white;

/**
 * One step off pure white, so Color.equals tells it apart from CLR_WHITE even though both look
 * white.
 */
public static Color CLR_WHITE_FORCE = new Color (254, 254, 254);

public static Color CLR_BLACK = Color.black;

/**
 * Near-black but not equal to Color.black, so it can serve as a distinct marker value. These
 * colors are not final and can be reassigned.
 */
public static Color CLR_AUTO = new Color(1, 1, 1);
/**
 * Carries alpha 1; Color.equals compares alpha as well, so this never equals an opaque color with
 * the same RGB.
 */
public static Color CLR_ERROR = new Color (2, 3, 4, 1);

public static final int TER_WORD_WRAP    = 0x0001;
public static final int TER_PRINT_VIEW   = 0x0002;
public static final int TER_HSCROLL      = 0x0004;  // TER_SHOW_HORZ_SCROLL
public static final int TER_VSCROLL      = 0x0008;  // TER_SHOW_VERT_SCROLL
public static final int TER_SHOW_STATUS  = 0x0010;
public static final int TER_SHOW_RULER   = 0x0020;
public static final int TER_BORDER_MARGIN= 0x0040;
public static final int TER_OUTPUT_RTF   = 0x0080;
public static final int TER_USE_PARAMS   = 0x0100;
public static final int TER_READ_ONLY    = 0x0200;
public static final int TER_PAGE_MODE    = 0x0400;
public static final int TER_SHOW_TOOLBAR = 0x0800;
public static final int TER_INVISIBLE    = 0x1000;
public static final int TER_FITTED_VIEW  = 0x2000;
/**
 * A count, not a bit: 14 is not a power of two, so it must not be combined with the TER_ flags
 * above.
 */
public static final int TER_NUM_STYLES   = 14;
/**
 * Bits that can be combined, e.g. SRCH_SEARCH | SRCH_CASE | SRCH_BACK = 0x0092.
 */
public static final int SRCH_SCROLL         = 0x0001;
public static final int SRCH_SEARCH         = 0x0002;
public static final int SRCH_REPLACE        = 0x0004;
public static final int SRCH_RETRIEVE       = 0x0008;
public static final int SRCH_CASE           = 0x0010; // case sensitive
public static final int SRCH_WORD           = 0x0020; // match words only
public static final int SRCH_SKIP_HIDDEN_TEXT    = 0x0040; // skip hidden text
public static final int SRCH_BACK           = 0x0080; // search backward
public static final int SRCH_NO_REPLACE_PROT_TEXT    = 0x0100;

// valign for pictures
public static final int ALIGN_BOT           = 0;
public static final int ALIGN_MIDDLE        = 1;
public static final int ALIGN_TOP           = 2;

public static final int PFRAME_NONE         = 0;
public static final int PFRAME_LEFT         = 1;
public static final int PFRAME_RIGHT        = 2;
public static final int PFRAME_FLOAT        = 3;

public static final int POS_BEG         = 0;
public static final int POS_END         = 1;

/**
 * Object types 1 to 3 and the line styles 0 to 2 below overlap in value (DOB_RECT ==
 * DOB_LINE_DOTTED == 2), so a value alone does not say which set it belongs to.
 */
public static final int DOB_TEXT_BOX        = 1;
public static final int DOB_RECT            = 2;
public static final int DOB_LINE            = 3;
public static final int DOB_LINE_NONE       = 0;
public static final int DOB_LINE_SOLID      = 1;
public static final int DOB_LINE_DOTTED     = 2;

public static final int SSTYPE_CHAR                     = 1;
public static final int SSTYPE_PARA                     = 2;

public static final int BASE_PAGE           = 0;
public static final int BASE_MARG           = 1;
public static final int BASE_PARA           = 2;

public static final int WINDOW_EXT          = 250;

// Selection Flags
public static final int SEL_CELLS           = 1;
public static final int SEL_COLS            = 2;       // Insert/Delete Columns
public static final int SEL_ROWS            = 3;       // Insert/Delete Rows
public static final int SEL_ALL             = 4;       // Full table


/* picture background flags */
public static final int BKPICT_STRETCH      = 1;
public static final int BKPICT_TILE         = 2;

// backgnd picture position flags
public static final int XPT_TOP_LEFT            = 0;
public static final int XPT_STRETCH             = 1;
public static final int XPT_TILE_X_TOP          = 2;
public static final int XPT_TILE_Y_LEFT         = 3;
public static final int XPT_TILE_BOTH           = 4;
public static final int XPT_TOP_RIGHT           = 5;
public static final int XPT_BOT_LEFT            = 6;
public static final int XPT_BOT_RIGHT           = 7;
public static final int XPT_CENTER              = 8;

public static final int XPT_TOP_CENTER          = 9;
public static final int XPT_CENTER_LEFT         = 10;
public static final int XPT_CENTER_RIGHT        = 11;
public static final int XPT_BOT_CENTER          = 12;
public static final int XPT_TILE_X_CENTER       = 13;
public static final int XPT_TILE_X_BOT          = 14;
public static final int XPT_TILE_Y_CENTER       = 15;
public static final int XPT_TILE_Y_RIGHT        = 16;

/**
 * Markup characters stored inline in the text. All lie below 0x20, so they can never collide with
 * printable ASCII, and tab (0x09), LF (0x0A) and CR (0x0D) are not among them.
 */
public static final char RHDR_CHAR              = 0x02;
public static final char RFTR_CHAR              = 0x03;
public static final char ZWNJ_CHAR              = 0x04;
public static final char HPARA_CHAR             = 0x05;
public static final char HYPH_CHAR              = 0x06;
public static final char LHDR_CHAR              = 0x07;
public static final char LFTR_CHAR              = 0x08;
public static final char PAGE_CHAR              = 0x0c; // pagebreak
public static final char NBSPACE_CHAR           = 0x0e; // non-breaking space
public static final char LINE_CHAR              = 0x0f; // line break
public static final char FTR_CHAR               = 0x10; // footer mark
public static final char HDR_CHAR               = 0x11; // header mark
public static final char ROW_CHAR               = 0x12; // row mark
public static final char CELL_CHAR              = 0x13; // cell mark
public static final char SECT_CHAR              = 0x14; // section mark
public static final char PARA_CHAR              = 0x15; // paragraph mark
public static final char COL_CHAR               = 0x16; // column break
public static final char NBDASH_CHAR            = 0x17; // non-breaking, discretionary hyphen
public static final char PICT_CHAR              = 0x18; // picture or OLE place holder
public static final char FHDR_CHAR              = 0x19; // first header mark
public static final char FFTR_CHAR              = 0x1a;
public static final char HIDDEN_CHAR            = 0x1c; // hidden text
/**
 * Equal to HIDDEN_CHAR, the highest code here, so the test c <= LAST_CTRL_CHAR covers every marker
 * from 0x02 upward.
 */
public static final char LAST_CTRL_CHAR         = 0x1c;
/**
 * U+201C, the left double quotation mark, lies far outside the control range above.
 */
public static final char LEFT_PARAN_CHAR        = 0x201c;


public static final int CHARID_CLEAR_LEFT = 1;
public static final int CHARID_CLEAR_RIGHT = 2;
/**
 * CHARID_CLEAR_LEFT | CHARID_CLEAR_RIGHT = 1 | 2 = 3.
 */
public static final int CHARID_CLEAR_ALL = 3; // CHARID_CLEAR_LEFT | CHARID_CLEAR_RIGHT

public static final int BRDRTYPE_SINGLE        = 0;
public static final int BRDRTYPE_DBL           = 1;
public static final int BRDRTYPE_TRIPLE        = 2;
public static final int BRDRTYPE_SHADOW        = 3;
public static final int BRDRTYPE_THICK_THIN    = 4;
public static final int BRDRTYPE_THICK_THIN_THICK = 5;
public static final int BRDRTYPE_THIN_THICK    = 6;
public static final int BRDRTYPE_THIN_THICK_THIN = 7;
public static final int BRDRTYPE_NONE          = 8;
public static final int BRDRTYPE_THICK         = 9;
/**
 * Border types run 0 to 9, so BRDRTYPE_LAST is the inclusive upper bound for a range check.
 */
public static final int BRDRTYPE_LAST          = BRDRTYPE_THICK;

public static final int TFLAG_RESIZE_BITMAP     = 0x0001; /* resize a copied bitmap */
public static final int TFLAG_METRIC            = 0x0002; /* metric picture has been drawn*/
public static final int TFLAG_RETURN_MSG_ID     = 0x0004; /* return id */
public static final int TFLAG_APPLY_PRT_ORIENT  = 0x0008;
public static final int TFLAG_APPLY_PRT_PROPS   = 0x0008;
public static final int TFLAG_IGNORE_PICT_LINK  = 0x0010;    /* don't link OLE child windows*/
public static final int TFLAG_DISABLE_ACCEL     = 0x0020; /* do not enable accelerator */
public static final int TFLAG_USE_NEXT_ID       = 0x0040; /* controls always use nextTID */
public static final int TFLAG_SHOW_CARET        = 0x0080;
public static final int TFLAG_UNPROTECTED_DEL   = 0x0100; /* allow deletion of protected text */
public static final int TFLAG_NO_HOUR_GLASS     = 0x0200;
public static final int TFLAG_NO_CHILD_TOP      = 0x0400; /* children always stay in background*/
public static final int TFLAG_NO_WRAP           = 0x0800;
public static final int TFLAG_ACTIVATE_MDI_CHILD    = 0x1000; /* activate child on Tej create */
public static final int TFLAG_COMP_WORD97       = 0x2000;   /* compatibility to Word 6 & 7 & 97 lineheight etc */
public static final int TFLAG_EXCLUDE_HIDDEN_SEL    = 0x4000;
public static final int TFLAG_AUTO_VSCROLL_BAR  = 0x8000;
public static final int TFLAG_NO_PALETTE        = 0x10000; /*turn off palette processing updates*/
public static final int TFLAG_KEEP_PICT_ASPECT  = 0x20000;
public static final int TFLAG_KEEP_FRAME_ASPECT = 0x40000; /* like TFLAG_KEEP_PICT_ASPECT for frames */
public static final int TFLAG_PICT_IN_FRAME     = 0x80000; /* do not attach pictures to the buffer but to frames only */
public static final int TFLAG_NO_PRINTER        = 0x100000;
public static final int TFLAG_NO_DRAG_TEXT      = 0x200000;
public static final int TFLAG_NO_EDIT_OLE       = 0x400000;
public static final int TFLAG_SWAP_DECIMAL      = 0x800000;
public static final int TFLAG_NO_EDIT_PICT      = 0x1000000;
public static final int TFLAG_SHOW_BREAKS       = 0x2000000;

public static final int TFLAG_SELECT_FULL_HLINK = 0x4000000;
public static final int TFLAG_BUF_DISP          = 0x8000000; /* only display the buffer portion */
public static final int TFLAG_NO_OLE            = 0x10000000; // no OLE support
public static final int TFLAG_ROW_PASTE         = 0x20000000; // paste range consist of rows only
public static final int TFLAG_NO_AUTO_FULL_CELL_SEL = 0x40000000;
/**
 * TFLAG2 to TFLAG5 each form their own 32-bit word and restart at 0x0001. No flag uses bit 31, so
 * every flag is a positive int.
 */
public static final int TFLAG2_COMP_WPF                   = 0x0001;
public static final int TFLAG2_RETAIN_BKND      = 0x0002;
public static final int TFLAG2_USE_PAL_FOR_TEXT = 0x0004; /* use palette for char colors? */
public static final int TFLAG2_CAN_MERGE_PROT_TEXT    = 0x0008; //the checkbox in find dialog for "merge protected text"
public static final int TFLAG2_BKPICT_OVER_PAGE_BORDER = 0x0010;
public static final int TFLAG2_XPARENT_WRITE    = 0x0020;
public static final int TFLAG2_NO_CARET         = 0x0040;
public static final int TFLAG2_SHOW_SECT_PAGE_NO = 0x0080;
public static final int TFLAG2_NO_CURSOR_CHANGE = 0x0100;
public static final int TFLAG2_VERT_THUMB_TRACK = 0x0200;
public static final int TFLAG2_NO_AUTO_REPAGE   = 0x0400;
public static final int TFLAG2_NO_BKP_FILE      = 0x0800;
public static final int TFLAG2_SELECT_FRAME_PICT    = 0x1000;
public static final int TFLAG2_HIDE_PAGE_BREAK  = 0x2000;
public static final int TFLAG2_PROTECT_FORMAT   = 0x4000;
public static final int TFLAG2_NO_HIDDEN_RTF_TEXT    = 0x8000;
public static final int TFLAG2_NO_SHADE_FIELD_TEXT      = 0x10000;
public static final int TFLAG2_IGNORE_TIMER     = 0x20000; /* shut off timer before dispatching user selection message */
public static final int TFLAG2_NO_AUTO_HDR_FTR  = 0x40000; /* don't insert default header/footer if there are none in rtf */
public static final int TFLAG2_WRITE_FIRST_RTF_COLOR    = 0x80000;
public static final int TFLAG2_FULL_REPAINT     = 0x100000;
public static final int TFLAG2_KEEP_PRINTER_OPEN    = 0x200000;
public static final int TFLAG2_ALT_PARA_SYM        = 0x400000; /* plain paragraph mark is used on display instead of a pilcrow symbol */
public static final int TFLAG2_ALT_LINE_SYM        = 0x800000;
public static final int TFLAG2_NO_LINE_FITTING        = 0x1000000;
public static final int TFLAG2_NO_PRT_CANCEL_DLG        = 0x2000000;
public static final int TFLAG2_INDENT_FRAMES        = 0x4000000;
public static final int TFLAG2_INDENT_TABLES        = 0x8000000;
public static final int TFLAG2_NO_ADJUST_CURSOR        = 0x10000000;
public static final int TFLAG2_CURSOR_BEF_HIDDEN    = 0x20000000;
public static final int TFLAG2_NO_CURSOR_ON_PROTECT        = 0x40000000;
public static final int TFLAG3_WRAP_SPACES         = 0x0001; /* newline doesn't break spaces at end of lines*/
public static final int TFLAG3_NO_EDIT_TABLE_COL   = 0x0002;
public static final int TFLAG3_TABLE_STATUS_LINE   = 0x0004;
public static final int TFLAG3_PLAIN_TABLE_BORDER  = 0x0008; /* the border color does not change if the cursor is in the table*/
public static final int TFLAG3_GRAY_READ_ONLY      = 0x0010;
public static final int TFLAG3_CURSOR_IN_CELL      = 0x0020;
public static final int TFLAG3_EXACT_CELL_WIDTH= 0x0040;
public static final int TFLAG3_NO_SCROLL           = 0x0080;
public static final int TFLAG3_NO_FULL_CELL_COPY   = 0x0100;
public static final int TFLAG3_HTML_CONT_TABLE     = 0x0200;
public static final int TFLAG3_SELECT_FIRST_FIELD  = 0x0400;
public static final int TFLAG3_MULTIPLE_RTF_GROUPS    = 0x0800;	// files with multiple .rtf groups
public static final int TFLAG3_OLD_WORD_FORMAT        = 0x1000;
public static final int TFLAG3_EMBEDDED_TABLES        = 0x2000;	// has embedded tables
public static final int TFLAG3_DATA_FIELD_INPUT        = 0x4000;
public static final int TFLAG3_GET_BUF_HDR_FTR        = 0x8000;	// read header and footer into paObject
public static final int TFLAG3_HTML_READ        = 0x10000;	// html docs
public static final int TFLAG3_NO_RTF_BKND_COLOR        = 0x20000;
public static final int TFLAG3_NO_SAVE_UNDO        = 0x40000;
public static final int TFLAG3_LARGE_PARA_BORDER        = 0x80000;
public static final int TFLAG3_STYLES_ON_TOOLBAR        = 0x100000;
public static final int TFLAG3_SHOW_FRAMES        = 0x200000;
public static final int TFLAG3_LINE_SCROLL        = 0x400000;
public static final int TFLAG3_PRINT_BKND_PICT     = 0x800000;
public static final int TFLAG3_PASTE_RTF_CODE     = 0x1000000;

public static final int TFLAG3_CLIP_CELL_OVERFLOW    = 0x2000000;
public static final int TFLAG3_EXACT_SCREEN_FONT    = 0x4000000;
public static final int TFLAG3_ZERO_CELL_HEIGHT    = 0x8000000;
public static final int TFLAG3_READ_PNG            = 0x10000000;
public static final int TFLAG3_NO_TEXT_COLOR_ADJ   = 0x20000000;
public static final int TFLAG3_NO_MOUSE_SEL        = 0x40000000;
public static final int TFLAG4_COUNT_PCHAR_AS_CRLF  = 0x1;
public static final int TFLAG4_SKIP_PROT_TEXT       = 0x2;
public static final int TFLAG4_HIDE_HIDDEN_PARA_MARK    = 0x4;
public static final int TFLAG4_READONLY_CONTROLS  = 0x8;
public static final int TFLAG4_NO_REPAGINATE  = 0x10;
public static final int TFLAG4_SMOOTH_SCROLL       = 0x20;
public static final int TFLAG4_NO_BUFFERED_SCROLL = 0x40;
public static final int TFLAG4_TEXT_HIDDEN         = 0x80;
public static final int TFLAG4_AUTO_SPELL       = 0x100;
public static final int TFLAG4_BINARY_RTF_PICT     = 0x200;// rtf pictures are saved in binary format (rather than hex text)
public static final int TFLAG4_UNDO_WINDOW_OVERFLOW = 0x400;
public static final int TFLAG4_IME_UNICODE      = 0x800;// always pass Unicode characters to IME
public static final int TFLAG4_MOD_END_MARK_FONT    = 0x1000;
public static final int TFLAG4_ONE_ROW_TOOLBAR      = 0x2000;
public static final int TFLAG4_NO_OLE_DROP          = 0x4000;
public static final int TFLAG4_REPORT_EASE_MODE     = 0x8000;
public static final int TFLAG4_ALWAYS_INVOKE_OLE    = 0x10000;
// do not update fields when Tej is re-displayed
public static final int TFLAG4_DISABLE_DATE_UPDATE  = 0x20000;
// save bmp images with "PNG" extension
public static final int TFLAG4_SAVE_BMP_AS_PNG      = 0x40000;
/**
 * 512 * 1024 = 0x80000, the bit between TFLAG4_SAVE_BMP_AS_PNG (0x40000) and TFLAG4_HTML_INPUT
 * (0x100000).
 */
public final static int TFLAG4_SAVE_SHAPE_WITH_DRAW_OBJECT  = 512 * 1024;
public static final int TFLAG4_HTML_INPUT           = 0x100000;
public static final int TFLAG4_NO_DRAG_PROT_TEXT    = 0x200000;
public static final int TFLAG4_FULL_DRAG_PROT_TEXT  = 0x400000;
public static final int TFLAG4_NO_MERGE_TABLE       = 0x800000;
public static final int TFLAG4_NO_TOC_UPDATE        = 0x1000000;
public static final int TFLAG4_NO_RESET_DC          = 0x2000000;
public static final int TFLAG4_NO_SHARE_BORDER      = 0x4000000;
public static final int TFLAG4_ADJ_LEFT_TABLE_COL   = 0x8000000;
public static final int TFLAG4_DONT_FIX_NEG_INDENT  = 0x10000000;
public static final int TFLAG4_PRINT_EMF_AS_BMP     = 0x20000000;
public static final int TFLAG5_NO_EXT_DROP          = 0x0001;
public static final int TFLAG5_SET_FORM_TITLE       = 0x0002;
public static final int TFLAG5_NO_KB_SEL            = 0x0010;
public static final int TFLAG5_WRITE_DOB            = 0x0020;
public static final int TFLAG5_NO_NORMALIZE_FNOTE   = 0x0100;
public static final int TFLAG5_NO_NORMALIZE_FIELD   = 0x0400;
public static final int TFLAG5_BEF_AND_AFT_HIDDEN   = 0x0800;
public static final int TFLAG5_GROUP_UNDO           = 0x1000;
public static final int TFLAG5_NO_CLEAR_SPL_HIST    = 0x2000;
public static final int TFLAG5_FULL_REPAGINATE      = 0x4000;
public static final int TFLAG5_NO_SHOW_SPACE_SYM    = 0x8000;
public static final int TFLAG5_OLD_HLINK            = 0x10000;
public static final int TFLAG5_NO_DRAG_ROW_LINE     = 0x20000;
public static final int TFLAG5_SHOW_PAGE_BREAK      = 0x40000;
public static final int TFLAG5_VARIABLE_PAGE_SIZE   = 0x80000;
public static final int TFLAG5_NO_DRAG_CELL_LINE    = 0x100000;

}
