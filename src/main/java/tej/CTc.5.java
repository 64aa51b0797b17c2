package tej;

/**
 * Holds only compile-time int and double constants. Java copies such values into every class that
 * reads them, so after changing one, every user must be recompiled or it keeps the old number.
 */
class CTc
{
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
    
    
}
