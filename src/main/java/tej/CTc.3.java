package tej;

// This file is an excerpt of a larger class. It holds a run of public constant
// declarations that encode bit flags for text, table, cell, line, info and
// paragraph-frame state. The other parts of the class hold the remaining members.
class CTc {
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

}
