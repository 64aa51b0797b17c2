package tej;
import javax.swing.JApplet;

/**
 * Holds bit-flag constants grouped by prefix; each name except the combined masks is a single
 * power of two, so flags combine with | and are tested with (word & FLAG) != 0. All are public
 * static final int set from constant expressions, so Java copies their values into every class
 * that reads them when that class is compiled; after changing a value here, recompile all users or
 * they keep the old number.
 */
public class Tejw extends JApplet
{
/**
 * TFLAG5 starts at bit 14 (0x00004000 = 1 << 14) and runs up to bit 30. No two TFLAG5 names share
 * a bit, and a new flag must take a bit not already listed in this family.
 */
public static final int TFLAG5_FULL_REPAGINATE        =0x00004000;
/** don't convert spaces to space symbol */
public static final int TFLAG5_NO_SHOW_SPACE_SYM      =0x00008000;
/**
 * Bit 16 (0x00010000). Values from here pass 0xFFFF, so the word holding these flags needs a full
 * 32-bit int; a short or char would drop them.
 */
public static final int TFLAG5_OLD_HLINK              =0x00010000;
/** No drag row line (lines on left edge) */
public static final int TFLAG5_NO_DRAG_ROW_LINE       =0x00020000;
/** Show page breaks */
public static final int TFLAG5_SHOW_PAGE_BREAK        =0x00040000;
public static final int TFLAG5_VARIABLE_PAGE_SIZE     =0x00080000;
/** no drag cell line */
public static final int TFLAG5_NO_DRAG_CELL_LINE      =0x00100000;
/** Show print preview in dialog */
public static final int TFLAG5_PRINT_PREVIEW_DLG      =0x00200000;
/** use fixed indents */
public static final int TFLAG5_RULER_INDENT_FIXED     =0x00400000;
/** show toolbar at top row (above ruler) */
public static final int TFLAG5_TOP_ROW_TOOLBAR        =0x00800000;
/** show toolbar in a white area */
public static final int TFLAG5_XP_TOOLBAR             =0x01000000;
/** don't adjust outside main table when outside is nested table */
public static final int TFLAG5_NO_ADJ_FOR_TABLE       =0x02000000;
/** drawn old style ruler */
public static final int TFLAG5_OLD_RULER              =0x04000000;
/** Cannot share same database table across several windows */
public static final int TFLAG5_NO_SHARE               =0x08000000;
/** paste from RTF will convert any text or pictures as text string only */
public static final int TFLAG5_FRAME_TEXT_ONLY        =0x10000000;
/** don't allow field to be extended on paste or typing */
public static final int TFLAG5_PROTECT_DATA_FIELD     =0x20000000;
/** don't process spell time */
public static final int TFLAG5_NO_SPELLTIME           =0x40000000;

/* use pen width instead of shading to draw table border */
public static final int TFLAG6_USE_PEN_FOR_BORDER     =0x0001;
/* writing RTF, DOCX & DOCM writes default color instead of RGB color */
public static final int TFLAG6_WRITE_DEFAULT_COLOR    =0x0004;
/* expand text box as text is added when no size was defined */
public static final int TFLAG6_EXPAND_TEXT_BOX        =0x0008;
/* dont write picture path into RTF files */
public static final int TFLAG6_DONT_WRITE_PICT_PATH   =0x0010;
/* don't process bullet keys */
public static final int TFLAG6_DONT_PROCESS_BULLET_KEYS       =0x0020;
/* WordPad compatible picture format */
public static final int TFLAG6_WORDPAD_COMPATIBLE_PICT        =0x0040;
/* don't default to spell time */
public static final int TFLAG6_DONT_USE_SPELLTIME     =0x0080;
/**
 * Bit 8 (0x0100).
 */
public static final int TFLAG6_SHOW_PICT_IN_PIXEL_SIZE        =0x0100;
/* in test mode */
public static final int TFLAG6_IN_TEST_MODE           =0x0200;
/* option to allow text to overflow cell boundaries if possible */
public static final int TFLAG6_ALLOW_CELL_OVERFLOW    =0x0800;
/* link file files and references instead of copying into document (from OLE browse) */
public static final int TFLAG6_INSERT_DROP_PICT_AS_LINK       =0x1000;
/* use window wrap right margin to use right margin of window as paragraph right margin */
public static final int TFLAG6_WRAP_AT_WINDOW_WIDTH   =0x2000;
/**
 * Bit 14. The next value, 0x10000, is bit 16 and is the first TFLAG6 value above 0xFFFF, so from
 * there this family also needs a full int.
 */
public static final int TFLAG6_SAVE_TEXT_BK_COLOR     =0x4000;
/* convert HTML lists to text with bullets instead of indents*/
public static final int TFLAG6_LIST_TO_TEXT_IN_HTML   =0x8000;
/* don't use native libaries to access files */
public static final int TFLAG6_NO_NATIVE_LIBS         =0x10000;
/* dont' track HyperLink edits in status bar */
public static final int TFLAG6_NO_LINK_MSG            =0x20000;
/* don't update status bar */
public static final int TFLAG6_NO_TRACK_MSG           =0x40000;
/* (OLE control) drop data as source */
public static final int TFLAG6_OLE_DROP_SOURCE        =0x80000;
/* center dialogs on screen */
public static final int TFLAG6_CENTER_DLGS_ON_SCR     =0x100000;
/**
 * Bit 21 (0x200000 = 1 << 21).
 */
public static final int TFLAG6_TRACK_API              =0x200000;
/* write PnText to CLogViewer */
public static final int TFLAG6_WRITE_PNTEXT           =0x400000;
/* HTML Output is in Unicode or MBCS */
public static final int TFLAG6_MBCS_HTML_OUTPUT       =0x2000000;
/* swap CL and CR when saving to RTF or HTML */
public static final int TFLAG6_SWAP_CR_LINE_BREAK     =0x4000000;
/**
 * Bit 29 (0x20000000).
 */
public static final int TFLAG6_DEL_CELL_TEXT          =0x20000000;
/* right justify non-numeric fields for RTL files */
public static final int TFLAG6_RIGHT_JUST_RTL         =0x40000000;

/**
 * TFLAG7 starts again at 0x00001, the same value as TFLAG6_USE_PEN_FOR_BORDER and
 * TFLAG8_AUTO_REFORMAT_TABLES. Values repeat across TFLAG families, so a mask only has meaning
 * against its own family's word; OR-ing two families into one int would make their bits collide.
 */
public static final int TFLAG7_NO_RTL_FONT                            =0x00001;
/* don't popup speller at cursor on right button */
public static final int TFLAG7_NO_SPELLER_POPUP                       =0x00002;
/* automatically insert new row when typing at end of last row */
public static final int TFLAG7_AUTO_NEW_ROW                           =0x00010;
/* don't show tc field character */
public static final int TFLAG7_HIDE_TC_FIELD                          =0x00020;
/* don't word wrap document */
public static final int TFLAG7_SKIP_WORD_WRAP                         =0x00040;
/* use old windows scrollbars */
public static final int TFLAG7_DRAW_OLD_VSCROLL                       =0x00080;
/* Make tables have Right to Left style alignment */
public static final int TFLAG7_FORCE_RTL_TABLE                        =0x00100;
/* insert pictures into frame instead of using tab */
public static final int TFLAG7_OLD_PICT_IN_FRAME                      =0x00200;
/* don't allow control characters to create a change line context */
public static final int TFLAG7_NO_TRACK_CHANGE_LINE                   =0x00400;
/* shrink width and height of pictures to page size */
/* default is to only adjust down to page size */
public static final int TFLAG7_SHRINK_PICT_TO_PAGE                    =0x00800;
/* Don't load data into controls with editor field */
public static final int TFLAG7_DONT_LOAD_CONTROLS                     =0x01000;
/**
 * Bits 13 to 21 follow one per flag from here (0x02000 up to 0x200000), so each flag can be set or
 * cleared without touching the others.
 */
public static final int TFLAG7_AUTO_PARA_RTL                          =0x02000;
public static final int TFLAG7_SHOW_SPACES_AT_PARA_END                =0x04000;
public static final int TFLAG7_DISABLE_RULER                          =0x08000;
public static final int TFLAG7_AUTO_SET_RTL                           =0x10000;
public static final int TFLAG7_ALWAYS_FIRE_MODIFY                     =0x20000;
public static final int TFLAG7_WRITE_LISTTEXT                         =0x40000;
public static final int TFLAG7_EXT_DROP_COPY                          =0x80000;
public static final int TFLAG7_INT_DROP_MOVE                          =0x100000;
public static final int TFLAG7_SET_BOX_CLIPPING                       =0x200000;

/**
 * Bit 22 (0x400000).
 */
public static final int TFLAG7_NO_IME_CHAR                            =0x400000;

/* don't allow Spell Checker over fields */
public static final int TFLAG7_NO_SPELLCHECK_FIELDS                   =0x800000;
/**
 * Bits 24, 25 and 26 (0x1000000, 0x2000000, 0x4000000) for this flag and the next two.
 */
public static final int TFLAG7_ISOLATE_UNICODE                        =0x1000000;
public static final int TFLAG7_RECORD_CUR_PARA_PROPS                        =0x2000000;
public static final int TFLAG7_RECORD_CUR_CHAR_PROPS                        =0x4000000;
/* don't connect to internet */
public static final int TFLAG7_NO_INTERNET                            =0x10000000;
/* don't calculate table best widths automatically */
public static final int TFLAG7_NO_TABLE_AUTO_WIDTH                    =0x20000000;
/* allow auto insertion of empty text field as needed */
public static final int TFLAG7_LOAD_EMPTY_TEXT_FIELD                  =0x40000000;

/* convert previous style tables (spaces with negative indents) to table symbols */
public static final int TFLAG8_AUTO_REFORMAT_TABLES           =0x00001;
/* hide empty cells in document when printed or in print preview */
public static final int TFLAG8_HIDE_EMPTY_CELLS_ON_PRINT      =0x00002;
/**
 * Bit 2 of the TFLAG8 family; the same value is TFLAG7_SKIP_WORD_WRAP's neighbour 0x00004 in other
 * families, so test it only against the TFLAG8 word.
 */
public static final int TFLAG8_DONT_SELECT_LAST_CHAR          =0x00004;
/* force Java look and feel on all objects */
public static final int TFLAG8_OVERRIDE_LOOK_AND_FEEL         =0x00008;
/* skip final save */
public static final int TFLAG8_SKIP_FINAL_SAVE                        =0x00010;
/**
 * Bit 5 (0x00020).
 */
public static final int TFLAG8_FIX_NEG_INDENT         =0x00020;
/* ignore empty last row, don't count and don't write any RTF or HTML for last row */
public static final int TFLAG8_IGNORE_LASTROW         =0x00040;
/* hide nonexistant pages in blank sections */
public static final int TFLAG8_HIDE_PAGE_BLANK_AREA   =0x00080;
/**
 * Bits 8, 9 and 10 (0x00100, 0x00200, 0x00400) for this flag and the next two.
 */
public static final int TFLAG8_HTML_TEXT              =0x00100;
public static final int TFLAG8_NO_BOX_CLIPPING                    =0x00200;
public static final int TFLAG8_WRAP_ON_HYPHEN         =0x00400;
/* merge together tables on paste */
public static final int TFLAG8_MERGE_TABLES_ON_PASTE  =0x00800;
/* insert rows or columns depending on first row of tables on paste */
public static final int TFLAG8_INSERT_ROWS_ON_PASTE   =0x01000;
public static final int TFLAG8_COMP_V14                           =0x02000;
/* don't convert inches to twips */
public static final int TFLAG8_NO_TWIPS                           =0x04000;
public static final int TFLAG8_HTML_RTF_CONV                      =0x08000;
/* write bullet character into HTML LI tag */
public static final int TFLAG8_WRITE_HTML_BULLET_CHAR         =0x20000;
/**
 * Bit 18 (0x40000).
 */
public static final int TFLAG8_WRITE_DOC_RTF                          =0x40000;
public static final int TFLAG8_DISABLE_ALT_RTF_FONT                   =0x80000;
/**
 * Bit 21 (0x200000).
 */
public static final int TFLAG8_ALLOW_NARROW_PAGE                      =0x200000;
public static final int TFLAG8_IN_HIN                                 =0x400000;
public static final int TFLAG8_WRITE_MERGE_TAG                        =0x800000;
public static final int TFLAG8_DONT_HIDE_HIDDEN_CHAR          =0x1000000;
public static final int TFLAG8_DONT_SPELL_CHECK_HDR_FTR               =0x2000000;
public static final int TFLAG8_GET_TRACKING_CODES                     =0x4000000;
public static final int TFLAG8_OUTPUT_UNICODE_HTML            =0x8000000;
public static final int TFLAG8_HIDE_PPV_EDIT_BUTTON           =0x10000000;
public static final int TFLAG8_ALLOW_TEXT_BEF_PROT_FIELD      =0x20000000;
/**
 * Bit 30 (0x40000000), the highest bit TFLAG8 uses.
 */
public static final int TFLAG8_DONT_USE_KB_LANG                       =0x40000000;

/* any '~' or strike through character is converted to a space */
public static final int TFLAG9_SKIP_STRIKE_TEXT                       =0x00001;
/**
 * Bit 1 of the TFLAG9 family (0x00002).
 */
public static final int TFLAG9_SAVE_FILE_FOLDER                       =0x00002;
public static final int TFLAG9_NO_NESTED_TABLE_WIDTH_ADJ      =0x00004;
/* assumes that it's ok to wrap in the middle of long HTML words */
public static final int TFLAG9_WRAP_LONG_HTML_WORD                =0x00008;
/**
 * Bits 4 and 5 (0x00010 and 0x00020) for this flag and the next.
 */
public static final int TFLAG9_TREAT_DATA_FIELD_AS_ATOM               =0x00010;
public static final int TFLAG9_NO_COMMENTS                            =0x00020;
/* remove all rows under first row if shorter */
public static final int TFLAG9_SHRINK_LIST_TABLE                      =0x00080;
/* displays dynamic fields |DIR| |LINK| |USRDEF| as thick black underlines and not colored */
public static final int TFLAG9_NO_SHADE_DYNAMIC_FIELDS                        =0x00200;
/* jumps back to original cursor position before ZOOM */
public static final int TFLAG9_SAME_CURSOR_POS_AFTER_ZOOM             =0x00400;
/* fire status event even if modify event is ignored or otherwise processed */
public static final int TFLAG9_ALWAYS_FIRE_STATUS_EVENT               =0x00800;
/* always force tables to be embedded */
public static final int TFLAG9_ALWAYS_EMBED_TABLES            =0x01000;
/* write Native RTF lists in a more compatible mode */
public static final int TFLAG9_NEW_RTF_LISTS                  =0x02000;
/* convert Table of Contents to text */
public static final int TFLAG9_TOC_TO_TEXT                    =0x04000;
/* convert combo box controls to comboBox */
public static final int TFLAG9_CONVERT_COMBO_BOX                      =0x08000;
/**
 * Bit 16 (0x10000).
 */
public static final int TFLAG9_DONT_PASTE_TAGS                                =0x10000;
/* enable built in popup menu */
public static final int TFLAG9_ENABLE_POPUP_MENU                      =0x20000;
/* use data from original image file when converting to PDF */
public static final int TFLAG9_USE_ORIG_JPG_FOR_PDF           =0x40000;
/**
 * Bit 19 (0x80000).
 */
public static final int TFLAG9_RETAIN_PROTECT_STYLE                   =0x80000;
/* don't add shading to indicate paragraph spacing  */
public static final int TFLAG9_DONT_COLOR_PARA_SPACING        =0x100000;
/**
 * Bits 21 to 24 run from here through TFLAG9_RTL_UNICODE_FILE (0x200000 to 0x1000000).
 */
public static final int TFLAG9_WORD2007_PAGE_BREAK                            =0x200000;
/* force pMainStyleArray style for user defined fields */
public static final int TFLAG9_FORCE_STYLE                                    =0x400000;
public static final int TFLAG9_SHOW_FIELD                                     =0x800000;
public static final int TFLAG9_RTL_UNICODE_FILE                               =0x1000000;
/**
 * Bit 26 (0x4000000).
 */
public static final int TFLAG9_DONT_COUNT_LAST_BLANK_PAGE             =0x4000000;
/* don't Mark Paragraph as needing protection if it's before a table  */
public static final int TFLAG9_DONT_PROTECT_PARA_BEF_TABLE            =0x8000000;
/* hide Print button */
public static final int TFLAG9_HIDE_PRINT_BUTTON                      =0x20000000;
/**
 * Bit 30 (0x40000000), the highest positive single bit of an int. A flag at 0x80000000 would be
 * Integer.MIN_VALUE: (word & flag) != 0 still works, but a test such as (word & flag) > 0 would
 * read it as clear.
 */
public static final int TFLAG9_INVOKE_HYPERLINK                               =0x40000000;

/* don't mark table header with first row being selected when ruler column is selected */
public static final int TFLAG10_DONT_MARK_WITH_SEL_COL                =0x00001;
/**
 * Bit 1 of the TFLAG10 family (0x00002).
 */
public static final int TFLAG10_DONT_USE_BKSP_FONT                    =0x00002;
/* don't pad out the table to full page height on paint */
public static final int TFLAG10_DONT_PAD_TABLE_HEIGHT                 =0x00004;
/* merge RTF paragraph properties from nested RTF table */
public static final int TFLAG10_MERGE_NESTED_RTF_PROPS                =0x00008;
/**
 * Bit 4 (0x00010).
 */
public static final int TFLAG10_EXTEND_AUTO_VSCROLL                   =0x00010;
/* don't write hyperlink bookmarks as hidden words in RTF file */
public static final int TFLAG10_NO_HLINK_BOOKMARK                     =0x00020;
/* don't write last paragraph marker on RTF file */
public static final int TFLAG10_NO_LAST_PARA_MARKER                   =0x00040;
/* don't combine multiple undos of a given kind (like changing a paragraph over and over) */
public static final int TFLAG10_DONT_COMBINE_UNDOS                    =0x00080;
/**
 * Bits 8, 9 and 10 (0x00100, 0x00200, 0x00400) for this flag and the next two.
 */
public static final int TFLAG10_AUTO_HSCROLL_BAR                      =0x00100;
public static final int TFLAG10_DOTTED_GRID_LINES                     =0x00200;
public static final int TFLAG10_NO_CRLF                                       =0x00400;
/* write fixed width tables into RTF */
public static final int TFLAG10_WRITE_FIX_WIDTH_TABLE                 =0x00800;
/**
 * Bit 12 (0x01000); the next flag is bit 14 (0x04000).
 */
public static final int TFLAG10_USE_LAST_PARA_PROPS                           =0x01000;
public static final int TFLAG10_WRITE_RANDOM_LIST_TMPL_ID             =0x04000;
/* don't allow editing a data field */
public static final int TFLAG10_LOCK_DATA_FIELD                       =0x10000;
/* shrink images in RTF files */
public static final int TFLAG10_SHRINK_RTF_IMAGES                     =0x40000;
/**
 * Bit 19 (0x80000).
 */
public static final int TFLAG10_PREFER_PLACEHOLDER_PICT                               =0x80000;
/* write bookmarks when writing to PDF file */
public static final int TFLAG10_BOOKMARK_TO_PDF                               =0x200000;
/* allow inserting of other field characters at the beginning of a DATA field */
public static final int TFLAG10_INSERT_AT_FIELD_DATA_BEGIN            =0x400000;
/* allow inserting of other field characters at the end of a DATA field */
public static final int TFLAG10_APPEND_TO_FIELD_DATA                  =0x1000000;
/* never insert equation field */
public static final int TFLAG10_NO_EQ_SUPPORT                                 =0x2000000;
/**
 * Bits 26, 27 and 28 (0x4000000, 0x8000000, 0x10000000) for this flag and the next two.
 */
public static final int TFLAG10_HIDDEN_IN_GROUP                       =0x4000000;
public static final int TFLAG10_SHOW_HIDDEN_PARA                      =0x8000000;
public static final int TFLAG10_UPRIGHT_CHARS                                 =0x10000000;

/**
 * TFLAG11 starts again at 0x0001, so like every TFLAG family it must be tested only against its
 * own word.
 */
public static final int TFLAG11_NO_AUTO_PARA_STYLE_ON_TEXT    =0x0001;
/* diont' shrink font table if only one font left */
public static final int TFLAG11_DONT_SHRINK_FONT_TABLE                =0x0002;
/**
 * Bits 2, 3 and 4 (0x0004, 0x0008, 0x0010) for this flag and the next two.
 */
public static final int TFLAG11_NO_SHPPICT                                    =0x0004;
public static final int TFLAG11_NO_EXACT_LINE_SPACING                 =0x0008;
public static final int TFLAG11_NO_CHAR_BKND                          =0x0010;
/**
 * Bit 6 (0x0040); bits 7 and 8 follow for the next two flags.
 */
public static final int TFLAG11_NO_PASTE_PAPER_PROPS                          =0x0040;
public static final int TFLAG11_NO_ALTERNATING_BULLETS                =0x0080;
public static final int TFLAG11_ALWAYS_ENABLE_NEW_CMD                 =0x0100;
/* don't try to keep together tables longer than one page (don't reserve two lines) */
public static final int TFLAG11_DONT_KEEP_TOGETHER_LONG_TABLES                =0x0200;
/* don't try to balance far east original text */
public static final int TFLAG11_DONT_BALANCE_FAR_EAST_TEXT    =0x0400;
/**
 * Bit 11 (0x0800).
 */
public static final int TFLAG11_WRITE_RTF_UNICODE_VAL                 =0x0800;
/* don't try to calculate preferred column width */
public static final int TFLAG11_NO_PREF_WIDTH_CALC                        =0x1000;
/* always paste tables into shape text as nested tables */
public static final int TFLAG11_PASTE_RTF_SHPTXT_IN_TABLE     =0x10000;
/* attach frame overlapping page before a table to table */
public static final int TFLAG11_FRAME_BEF_TABLE                       =0x20000;
/* don't inherit property from default TSBox */
public static final int TFLAG11_NO_DEFAULT_SHPTXT                     =0x100000;
/* reduce nested table size if possible to get into TextBox */
public static final int TFLAG11_SHRINK_SUBTABLE_TO_FIT                        =0x400000;
/* don't right indent table if right side is justified in the others */
public static final int TFLAG11_NO_RIGHT_INDENT_TABLES                        =0x800000;
/* don't record repagination change for shrinking of image and save */
public static final int TFLAG11_NO_REPAGE_IN_SHRINK_IMAGES            =0x2000000;
/**
 * Bit 26 (0x4000000).
 */
public static final int TFLAG11_VISIBLE_COL_ON_STAT_LINE      =0x4000000;

//***************************************************************************************************************
// Table cell flags
//***************************************************************************************************************

public static final int CFLAG_SEL1                            = 0x0001;
/**
 * CFLAG_SEL1 and CFLAG_SEL2 are separate bits (0x0001 and 0x0002), so a cell can carry either,
 * both or neither.
 */
public static final int CFLAG_SEL2                            = 0x0002;
public static final int CFLAG_MERGED                  = 0x0004;
/* calculate auto widths for all cells at one time */
public static final int CFLAG_AUTO_WIDTH              = 0x0008;
/* more than one row */
public static final int CFLAG_ROW_SPANNED             = 0x0010;
public static final int CFLAG_HTML                            = 0x0020;
/**
 * A test for a span in either direction has to mask both bits: CFLAG_ROW_SPANNED |
 * CFLAG_COL_SPANNED = 0x0010 | 0x0040 = 0x0050.
 */
public static final int CFLAG_COL_SPANNED             = 0x0040;
public static final int CFLAG_HTML_HDR                        = 0x0080;
/* fixed width tables (not percent type) */
public static final int CFLAG_FIX_WIDTH                       = 0x0100;
public static final int CFLAG_FIX_WIDTH_PCT           = 0x0200;
public static final int CFLAG_PREEXIST                = 0x0400;
public static final int CFLAG_RTF_SEL                 = 0x0800;
/* vertically center cell text block in cell */
public static final int CFLAG_VALIGN_CTR              = 0x1000;
/* vertically align cell text block at bottom of cell */
public static final int CFLAG_VALIGN_BOT              = 0x2000;
public static final int CFLAG_FORCE_BKND_CLR      = 0x4000;
public static final int CFLAG_MARGIN_OVERRIDE     = 0x8000;
/**
 * The vertical alignment bits are not adjacent: CFLAG_VALIGN_CTR | CFLAG_VALIGN_BOT |
 * CFLAG_VALIGN_BASE = 0x1000 | 0x2000 | 0x10000 = 0x13000. Clearing alignment needs all three,
 * e.g. flags &= ~0x13000.
 */
public static final int CFLAG_VALIGN_BASE             = 0x10000;
public static final int CFLAG_3D                      = 0x20000;
public static final int CFLAG_AUTO_WIDTH_RTF      = 0x40000;
public static final int CFLAG_HAS_NESTED_TABLES       = 0x80000;
public static final int CFLAG_ROW_SPANNED_LAST        = 0x100000;
/* cell added by table row merger (to compensate for column merges) */
public static final int CFLAG_ADDED_CELL              = 0x200000;
/* to prevent table cell from printing */
public static final int CFLAG_HIDDEN                  = 0x400000;
public static final int CFLAG_HAS_FRAMES                      = 0x800000;
public static final int CFLAG_NO_WRAP                 = 0x1000000;
public static final int CFLAG_WRAP_ON_CHAR            = 0x2000000;

//***************************************************************************************************************
// Line flags
//***************************************************************************************************************

/* end of paragraph */
public static final int LFLAG_PARA            =0x0001;
/* word break (so line can be justified to full width) */
public static final int LFLAG_BREAK           =0x0002;
/* first line in a paragraph */
public static final int LFLAG_PARA_FIRST      =0x0004;
/* table control character */
public static final int LFLAG_CONTROL         =0x0008;
/**
 * Bit 4 (0x0010).
 */
public static final int LFLAG_FNOTE           =0x0010;
/* word processor soft column break */
public static final int LFLAG_SOFT_COL        =0x0020;
/* non breaking space character */
public static final int LFLAG_NBSPACE         =0x0040;
public static final int LFLAG_LINE            =0x0080;
public static final int LFLAG_HTML_RULE                 =0x0100;
/* top of obsolete WordPad style box */
public static final int LFLAG_BOX_TOP           =0x0200;
/* bottom of obsolete WordPad style box */
public static final int LFLAG_BOX_BOT           =0x0400;
public static final int LFLAG_SECT            =0x0800;
public static final int LFLAG_RHDR            =0x1000;
public static final int LFLAG_NBDASH          =0x2000;    /* non breaking dash character */
public static final int LFLAG_PICT            =0x4000;
public static final int LFLAG_RFTR            =0x8000;
/**
 * Bits 16 to 20 (0x10000 to 0x100000) run from here through LFLAG_FTR. Several of them feed the
 * header and footer masks below.
 */
public static final int LFLAG_FNOTETEXT=0x10000;
public static final int LFLAG_FHDR            =0x20000;
public static final int LFLAG_FFTR            =0x40000;
public static final int LFLAG_HDR             =0x80000;
public static final int LFLAG_FTR             =0x100000;
public static final int LFLAG_HYPH = 0x200000; /* hyphen at end of line */
public static final int LFLAG_LHDR            =0x400000;
public static final int LFLAG_LFTR            =0x800000;
public static final int LFLAG_TOC             =0x1000000;
public static final int LFLAG_LIST             =0x2000000;
public static final int LFLAG_HPARA            =0x4000000;
public static final int LFLAG_LISTNUM            =0x8000000;
/* searched for hit word is on this line */
public static final int LFLAG_SELECTED        =0x10000000;
public static final int LFLAG_ASSUMED_TAB     =0x20000000;
/**
 * Bit 30 (0x40000000), the last positive single bit. LFLAG has no other free bit above it except
 * 0x80000000, which is negative as an int.
 */
public static final int LFLAG_AUTONUMLGL      =0x40000000;

/**
 * Matches a line of either kind: 0x80000 | 0x100000 = 0x180000. Because it is built from the two
 * flags above, changing either flag updates this mask too.
 */
public static final int LFLAG_HDR_FTR = (LFLAG_HDR | LFLAG_FTR);

/**
 * 0x400000 | 0x800000 = 0xC00000.
 */
public static final int LFLAG_LHDR_LFTR               = (LFLAG_LHDR | LFLAG_LFTR);
/**
 * 0x1000 | 0x8000 = 0x9000.
 */
public static final int LFLAG_RHDR_RFTR               = (LFLAG_RHDR | LFLAG_RFTR);
/**
 * 0x20000 | 0x40000 = 0x60000.
 */
public static final int LFLAG_FHDR_FFTR               = (LFLAG_FHDR | LFLAG_FFTR);
/**
 * Union of the four pair masks: 0x180000 | 0xC00000 | 0x9000 | 0x60000 = 0xDE9000. A new header or
 * footer flag must also be added to its pair mask and to LFLAG_HDRS or LFLAG_FTRS to be matched
 * here.
 */
public static final int LFLAG_HDRS_FTRS               = (LFLAG_LHDR_LFTR | LFLAG_RHDR_RFTR | LFLAG_HDR_FTR | LFLAG_FHDR_FFTR);
/**
 * 0x400000 | 0x1000 | 0x80000 | 0x20000 = 0x4A1000.
 */
public static final int LFLAG_HDRS                    = (LFLAG_LHDR | LFLAG_RHDR | LFLAG_HDR | LFLAG_FHDR);
/**
 * 0x800000 | 0x8000 | 0x100000 | 0x40000 = 0x948000. LFLAG_HDRS and LFLAG_FTRS share no bit, and
 * together they equal LFLAG_HDRS_FTRS (0x4A1000 | 0x948000 = 0xDE9000). Keep that true when adding
 * flags.
 */
public static final int LFLAG_FTRS                    = (LFLAG_LFTR | LFLAG_RFTR | LFLAG_FTR | LFLAG_FFTR);

//***************************************************************************************************************
// Extra line flags
//***************************************************************************************************************
public static final int LFLAG2_SPELL_CHECKED          =0x0001; /* given line has had spelling checked */
/* endnote text character mark */
public static final int LFLAG2_ENOTETEXT              =0x0002;
/* contains table of contents position character */
public static final int LFLAG2_TC                     =0x0004;
/**
 * Extra line flags use their own word: LFLAG2_HIDDEN_CHAR has the value 0x0008, the same as
 * LFLAG_CONTROL, so it must not be tested against the LFLAG word.
 */
public static final int LFLAG2_HIDDEN_CHAR            =0x0008;
public static final int LFLAG2_BOX_BETWEEN            =0x0010;
/* Microsoft Word style RTL paragraph display */
public static final int LFLAG2_RTL                    =0x0020;
public static final int LFLAG2_DEL_REV                =0x0040;
public static final int LFLAG2_INS_REV                =0x0080;
public static final int LFLAG2_PARA_RTL                       =0x0100;
public static final int LFLAG2_TEMP_HYPH                      =0x0200;
public static final int LFLAG2_PICT_TEXT                      =0x0400;
public static final int LFLAG2_LEFT_LINE                      =0x0800;
/* frame drawn from before top margin, cannot keep on same page */
public static final int LFLAG2_FRAME_TOP                      =0x1000;
public static final int LFLAG2_SHADE_BEGIN            =0x2000;
public static final int LFLAG2_SHADE_END                      =0x4000;
/**
 * Bit 15 (0x8000).
 */
public static final int LFLAG2_SPACE_TAKING_FRAME =0x8000;
public static final int LFLAG2_SEQ                                    =0x10000;
public static final int LFLAG2_HAS_LINKED_STYLE               =0x40000;
public static final int LFLAG2_HAS_ASIAN              =0x80000;

/**
 * INFO_ values are single bits that can be combined to report several kinds of change at once,
 * e.g. INFO_TAB | INFO_PAGE = 0x0005.
 */
public static final int INFO_TAB        =0x0001;    /* tab at cursor */
public static final int INFO_SECT       =0x0002;    /* section changed at cursor */
public static final int INFO_PAGE       =0x0004;    /* pages changed */
public static final int INFO_COL        =0x0008;    /* columns at cursor */
public static final int INFO_CELL       =0x0010;
public static final int INFO_ROW        =0x0020;
public static final int INFO_TABLE      =0x0040;    /* anything in table */
public static final int INFO_JUST      =0x0080;    /* justification for line */
public static final int INFO_FRAME      =0x0400;    /* frame at current position */
public static final int INFO_SPACE_LINE =0x0800;    /* space between lines */
public static final int INFO_PAGE_NUMBER =0x1000;    /* page number */
public static final int INFO_FRM_SPC_BEF =0x2000;    /* space before frame */
public static final int INFO_DYN_FIELD  =0x4000;    /* dynamic field at cursor */
public static final int INFO_ALT_JUST  =0x8000;    /* alternate justification for line */
public static final int INFO_NEG_JUST  =0x10000;    /* negative justification for line */

/**
 * PARA_FRAME_ values run from bit 0 to bit 30 with one bit each; the frame word therefore has no
 * free positive bit left.
 */
public static final int PARA_FRAME_HPAGE =0x0001;
public static final int PARA_FRAME_USED  =0x0002;
public static final int PARA_FRAME_RIGHT_JUST =0x0004; 
public static final int PARA_FRAME_CENTER =0x0008;
public static final int PARA_FRAME_SET_WIDTH =0x0010;
public static final int PARA_FRAME_VPAGE =0x0020;
public static final int PARA_FRAME_VMARG =0x0040;
public static final int PARA_FRAME_TEXT_BOX =0x0080;
public static final int PARA_FRAME_LINE =0x0100;
public static final int PARA_FRAME_RECT =0x0200;
public static final int PARA_FRAME_BOXED =0x0400; /* encloses frame in WordPad style box around frame */
public static final int PARA_FRAME_DOTTED =0x0800;
public static final int PARA_FRAME_SELECT =0x1000;
public static final int PARA_FRAME_NO_WRAP =0x2000;
public static final int PARA_FRAME_WRAP_IGNORE =0x4000;
public static final int PARA_FRAME_POSITIONED =0x8000;
public static final int PARA_FRAME_PAGE_BREAK =0x10000; /* forced page break after this paragraph or table */
/**
 * Bit 17 (0x20000).
 */
public static final int PARA_FRAME_CONV =0x20000;
public static final int PARA_FRAME_NO_LINE =0x40000;
public static final int PARA_FRAME_IGNORE_X =0x80000;
public static final int PARA_FRAME_IGNORE_Y =0x100000;
public static final int PARA_FRAME_SHPGRP =0x200000;
public static final int PARA_FRAME_WATERMARK =0x400000;
public static final int PARA_FRAME_FILL_PICT =0x800000;
/**
 * Bits 24 to 30 (0x1000000 to 0x40000000) run from here to the end of the family.
 */
public static final int PARA_FRAME_IN_CELL               =0x1000000;
public static final int PARA_FRAME_VCENTER               =0x2000000;
public static final int PARA_FRAME_FIXED_HEIGHT          =0x4000000;
public static final int PARA_FRAME_BEHIND_TEXT           =0x8000000;
public static final int PARA_FRAME_VLINE                 =0x10000000;
public static final int PARA_FRAME_HCHAR                 =0x20000000;
public static final int PARA_FRAME_HCOL                  =0x40000000;

/**
 * Any one of the three drawn object kinds: 0x0080 | 0x0100 | 0x0200 = 0x0380. Test it with (flags
 * & PARA_FRAME_OBJECT) != 0.
 */
public static final int PARA_FRAME_OBJECT = (PARA_FRAME_TEXT_BOX | PARA_FRAME_LINE | PARA_FRAME_RECT);

/**
 * PF2_ values restart at 0x0001 and overlap PARA_FRAME_ values (PF2_HTML_RULE and PARA_FRAME_LINE
 * are both 0x0100), so PF2 flags need their own int.
 */
public static final int PF2_END_ARROW =0x0001;
public static final int PF2_START_ARROW =0x0002;
public static final int PF2_FLIPH =0x0004;
public static final int PF2_FLIPV =0x0008;
public static final int PF2_VBOTTOM =0x0010;
public static final int PF2_PVPARA =0x0020;
public static final int PF2_CANVAS =0x0040;
public static final int PF2_INLINE =0x0080;
public static final int PF2_HTML_RULE =0x0100;
public static final int PF2_ANCHOR_IN_CELL =0x0200;
}
