package tej;

import java.awt.Color;

/**
 * Static members are read as CTc.NAME. The non-static finals further down belong to each instance,
 * so code outside this class reaches them only through a CTc object. Static final primitive and
 * String constants are inlined by javac into the classes that use them, so a changed value takes
 * effect there only after those classes are recompiled.
 */
class CTc
{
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
}
