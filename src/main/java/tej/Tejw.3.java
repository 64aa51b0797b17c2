package tej;

import java.awt.Color;
import javax.swing.JApplet;

/**
 * Constants for text, paragraph, row, frame, tab, search and window-option words. Groups whose
 * values are single bits are combined with | and tested with &. Groups numbered 0, 1, 2, 3 are
 * codes and must be compared with ==. Several codes equal the OR of two others, so reading them
 * bit by bit gives wrong answers.
 */
public class Tejw extends JApplet {
/* ---------------------------------------------------------------------------- */
// TX_ATTRIB (text attributes)
public final static int HIDDEN = 0x40;
public final static int PICT = 0x80;
public final static int ULINED = 0x100;
public final static int PROTECT = 0x200;
public final static int FNOTE = 0x400;
public final static int FNOTETEXT = 0x800;
public final static int FNOTEREST = 0x1000;
public final static int CHAR_BOX = 0x2000;
public final static int HLINK = 0x4000;
public final static int ENOTETEXT = 0x8000;
public final static int CAPS = 0x10000;
public final static int SCAPS = 0x20000;
public final static int LEFT_LINE = 0x40000;
public final static int DOUBLE_STRIKE = 0x80000;
public final static int ULINE_DOTTED = 0x100000;
public final static int EMBOSS = 0x400000;  // emboss or engrave attribute
public final static int FNOTEAUTO = 0x800000;
/**
 * The top two positive bits of the attribute int. A flag at 0x80000000 would make the attribute
 * word negative.
 */
public final static int STYLE_DEL = 0x20000000;	// character deleted in style definition
public final static int STYLE_INS = 0x40000000;	// character inserted in style definition

/**
 * An alias of HIDDEN (0x40), not a separate bit, so changing HIDDEN also changes this test.
 */
final int HYPER_CODE =            HIDDEN;  // must be off to flag as hyperlink.
/**
 * A non-final instance field, so each applet can change it after construction. It starts at 0x100,
 * the same value as ULINED.
 */
int FIELD_NAME_STYLE = 0x100;
public final static int SID_NORMAL = -9999;
public final static int SID_CUR = -9998;


/* ---------------------------------------------------------------------------- */
public final static int FNOTEALL = (FNOTETEXT|FNOTE|FNOTEREST|ENOTETEXT);
/**
 * Clears only the footnote and endnote bits. FNOTEALL is 0x0400|0x0800|0x1000|0x8000 = 0x9C00, so
 * this is 0xFFFF63FF. ANDing with it keeps every other attribute, including STYLE_DEL and
 * STYLE_INS.
 */
public final static int FNOTENONE = ~FNOTEALL;


/* ---------------------------------------------------------------------------- */
// SET_PARA/COPY_PARA (paragraph attributes)
public final static int DEFAULT_PFMT = 0;		       /*  default paragraph 			*/
public final static int CENTER	= 0x01;              // center paragraph
public final static int RIGHT_JUSTIFY	= 0x02;        // right justify paragraph
public final static  int DOUBLE_SPACE = 0x04;         // line spacing
public final static int BULLET = 0x08;                // bulleted paragraph
public final static int PARA_BOX_TOP = 0x10;		  /*  frame top of paragraphs */
public final static int PARA_BOX_BOT = 0x20;		  /*  frame bottom of paragraphs */
public final static int PARA_BOX_LEFT = 0x40;		  /*  frame left of paragraphs */
public final static int PARA_BOX_RIGHT = 0x80;		  /*  frame right of paragraphs */
public final static int PARA_BOX_DOUBLE = 0x100;	  /*  double frame */
public final static int PARA_BOX_THICK	= 0x200;
/**
 * The four sides plus the DOUBLE and THICK style bits, 0xF0|0x300 = 0x3F0. Clearing with
 * ~PARA_BOX_ATTRIB keeps PARA_BOX_BETWEEN set.
 */
public final static int PARA_BOX_ATTRIB = (PARA_BOX_TOP|PARA_BOX_BOT|
                                    PARA_BOX_LEFT|PARA_BOX_RIGHT|
                                    PARA_BOX_THICK|PARA_BOX_DOUBLE);
/**
 * Alignment uses separate bits: CENTER 0x01, RIGHT_JUSTIFY 0x02, LEFT 0x400, JUSTIFY 0x800 and
 * JUSTIFY_DIST 0x200000. With none of them set, the value is DEFAULT_PFMT (0). A mask to clear
 * alignment must list all five.
 */
public final static int LEFT	= 0x400;               // left justify paragraph
public final static int JUSTIFY = 0x800;
public final static int PAGE_HDR = 0x1000;	          /*  put header in this section */
public final static int PAGE_FTR = 0x2000;	          /*  put footer in this section */
/**
 * 0x1000|0x2000 = 0x3000. A test with & is true if either bit is set.
 */
public final static int PAGE_HDR_FTR = (PAGE_HDR|PAGE_FTR);
public final static int PARA_KEEP = 0x4000;
public final static int PARA_KEEP_NEXT = 0x8000;
/**
 * Included in PARA_BOX but not in PARA_BOX_ATTRIB.
 */
public final static int PARA_BOX_BETWEEN = 0x10000;
public final static  int AUTO_SPACE_BEFORE = 0x00020000;
public final static  int AUTO_SPACE_AFTER = 0x00040000;
public final static int HTML_TEMP_PARA  = 0x00080000;  // used as a spacer between pages
public final static int PARA_CONTEXTUAL_SPACE = 0x00100000;
public final static int JUSTIFY_DIST = 0x00200000;

/* ---------------------------------------------------------------------------- */
public final static int TEXT_VALIGN_BASE         = 0;        // align text at base line of "line"
public final static int TEXT_VALIGN_TOP          = 1;        // align text at top of "line"
public final static int TEXT_VALIGN_BOT          = 2;        // align text at bottom of "line"
public final static int TEXT_VALIGN_CENTER       = 3;        // align text at center of "line"


/* ---------------------------------------------------------------------------- */
public static final int ROWFLAG_HDR		 = 0x04;       // header line
public static final int ROWFLAG_HAS_SUBTABLE		 = 0x08;       // cells in this row have embedded sub-tables
public static final int ROWFLAG_SPLIT 	= 0x10;       // was this row split (a copy of orig.)
public static final int ROWFLAG_KEEP		 = 0x2000;
public static final int ROWFLAG_PREEXIST = 0x4000;
public static final int ROWFLAG_NEW_TABLE      = 0x8000;   // set during paste operations
public static final int ROWFLAG_RTL = 0x10000;
public static final int ROWFLAG_KEEP_CALC = 0x40000;
public static final int ROWFLAG_AUTO_FIT = 0x80000;            // table autofit on entire window width
public static final int ROWFLAG_AUTO_WIDTH_RTF = 0x100000;     // was a %width converted at startup (RTF)
public static final int ROWFLAG_TWIPS_WIDTH = 0x200000;             // determines whether we are using twips vs. pageunits for %width
public static final int ROWFLAG_LAST_ROW = 0x400000;
public static final int ROWFLAG_LAYOUT_FIXED = 0x800000;
public static final int ROWFLAG_HTML_TABLE = 0x1000000;             // this row came from an HTML table
public static final int ROWFLAG_PCT_WIDTH = 0x2000000;     // was a %width converted at startup (HTML)
public static final int ROWFLAG_HAD_ZERO_WIDTH_CELL = 0x4000000;
public static final int ROWFLAG_NO_PREF_WIDTH = 0x8000000;            
public static final int ROWFLAG_TFOOT = 0x10000000;

/**
 * Tests whether a paragraph has any border line: the four sides plus BETWEEN, 0xF0|0x10000 =
 * 0x100F0. It leaves out the DOUBLE and THICK style bits.
 */
public static final  int PARA_BOX  = 	(PARA_BOX_TOP|PARA_BOX_BOT|PARA_BOX_LEFT|PARA_BOX_RIGHT|PARA_BOX_BETWEEN);


// paragraph flags
public final static  int PFLAG_FRAME = 0x01;	
public final static  int PFLAG_CELL = 0x02;
public final static  int PFLAG_RESERVED1 = 0x04;          // does this paragraph delimit the end of a "paragraph"
public final static  int PFLAG_RESERVED2 = 0x04;          //  temporary
public final static  int PFLAG_NO_WRAP = 0x10;
public final static  int PFLAG_WIDOW = 0x20;
public final static  int PFLAG_PAGE_BREAK= 0x40;
public final static  int PFLAG_ENDNOTE= 0x80;		  /*  replacement text for endnote text */
public final static  int PFLAG_NO_NUM_LIST= 0x100;
public final static  int PFLAG_NO_SNAP_TO_GRID= 0x200;

//Tejw_FRAME flags
public static final int FFLAG_ITALIC_OH          = 0x00001; /* italic overhang */
public static final int FFLAG_OCX_SRV_ERROR      = 0x00002;
public static final int FFLAG_CTL_VISIBLE        = 0x00004; /* control visible */
public static final int FFLAG_CTL_DRAWN          = 0x00008;
public static final int FFLAG_DRAW_PENDING       = 0x00010;
public static final int FFLAG_SEL                = 0x00020; /* frame selected  */
public static final int FFLAG_PICT_DRAWN         = 0x00040;
public static final int FFLAG_HIDDEN_INFO        = 0x00080; /* frame contains hidden data */
public static final int FFLAG_USER               = 0x00100; /* this field is being edited by the end-user */
public static final int FFLAG_SCAPS	             = 0x00200;
public static final int FFLAG_AUTO_SPELL         = 0x00400;
public static final int FFLAG_EQ_OBJECT          = 0x00800;
public static final int FFLAG_RESIZED            = 0x01000;
public static final int FFLAG_CHECKED            = 0x02000;
public static final int FFLAG_FIELD_LOCKED	     = 0x08000;
public static final int FFLAG_FORCE_RTLCH        = 0x10000;
public static final int FFLAG_FORCE_LTRCH        = 0x20000;
public static final int FFLAG_PREEXIST           = 0x80000;

/**
 * The frame flags kept as a group: 0x200|0x400|0x8000|0x10000|0x20000 = 0x38600. Drawing and
 * selection state such as FFLAG_SEL and FFLAG_CTL_DRAWN are outside it. This is a per-instance
 * field, not static.
 */
final int FFLAG_MASK 	     =   (FFLAG_SCAPS|FFLAG_AUTO_SPELL|FFLAG_FIELD_LOCKED|
				 FFLAG_FORCE_RTLCH|FFLAG_FORCE_LTRCH);

/* ---------------------------------------------------------------------------- */
//Tejw_TAB types
public static final int TAB_LEFT = 0;
public static final int TAB_RIGHT = 1;
public static final int TAB_CENTER = 2;
public static final int TAB_DECIMAL = 3;
public static final int TAB_CLEAR = 4;

/**
 * Leader bits: NONE 0, DOT 1, HYPH 2, ULINE 4. A 0 here means no leader, while 0 among the tab
 * types means TAB_LEFT.
 */
public static final int TAB_NONE = 0x00;
public static final int TAB_DOT	= 0x01;
public static final int TAB_HYPH	= 0x02;
public static final int TAB_ULINE	= 0x04;


/* ---------------------------------------------------------------------------- */
public static Color CLR_WHITE = Color.white;
/**
 * One step below white in each channel. Color.equals compares the whole RGB and alpha value, so it
 * never matches CLR_WHITE even though it looks the same.
 */
public static Color CLR_WHITE_FORCE = new Color(254,254,254);
public static Color CLR_BLACK =  Color.black;
/**
 * (1,1,1) stays apart from CLR_BLACK under equals while drawing almost black.
 */
public static Color CLR_AUTO =  new Color(1,1,1);// palette colours -> no clash with window 'colour'
/**
 * Its alpha is 1 out of 255, so it differs under equals from every opaque colour, including
 * CLR_AUTO.
 */
public static Color CLR_ERROR =  new Color(2,3,4,1);

/* ---------------------------------------------------------------------------- */
public final static int TER_WORD_WRAP        = 0x0001;	/* do not allow word and character overflow */
public final static int TER_PRINT_VIEW       = 0x0002;	/* display text as it will print */
public final static int TER_HSCROLL          = 0x0004;	/* horizontal scroll bar */
public final static int TER_VSCROLL          = 0x0008;	/* vertical scroll bar */
public final static int TER_SHOW_STATUS      = 0x0010;	/* display status bar */
public final static int TER_SHOW_RULER       = 0x0020;	/* display ruler */
public final static int TER_BORDER_MARGIN    = 0x0040;	/* draw left and right scroll margins */
public final static int TER_OUTPUT_RTF       = 0x0080;	/* parse document for RTF commands */
public final static int TER_USE_PARAMS       = 0x0100;	/* lpwParams specified */
public final static int TER_READ_ONLY        = 0x0200;   	/* cannot be edited */
public final static int TER_PAGE_MODE	     = 0x0400;      	/* page mode - does not print header/footers */
public final static int TER_SHOW_TOOLBAR	 = 0x0800;      	/* toolbar */
public final static int TER_INVISIBLE	     = 0x1000;      	/* invisible view editor */
public final static int TER_FITTED_VIEW	     = 0x2000;      	/* page mode - window wide view */

public final static int TER_NUM_STYLES	     = 14;      	/* number of styles for style box*/

// TSearchText actions
public final static int SRCH_SCROLL	     = 0x0001;           /* use LPSTR as x,y ints - scroll them into view*/
public final static int SRCH_SEARCH	     = 0x0002;           /* search for next occurrence of lpsz */
public final static int SRCH_REPLACE	     = 0x0004;           /* replace occurrence of lpszRepl */
public final static int SRCH_RETRIEVE        = 0x0008;           /* retrieve search/replace string from user */
public final static int SRCH_CASE	     = 0x0010;		 /* match case */
public final static int SRCH_WORD	     = 0x0020;           /* match whole word */
public final static int SRCH_SKIP_HIDDEN_TEXT= 0x0040;		 /* skip hidden text */
public final static int SRCH_BACK	     = 0x0080;      // search back
public final static int SRCH_NO_REPLACE_PROT_TEXT = 0x0100;      // dont replace protected text

/* ---------------------------------------------------------------------------- */
public static final int ALIGN_BOT                = 0x0000;
public static final int ALIGN_MIDDLE             = 0x0001;
public static final int ALIGN_TOP                = 0x0002;



/* ---------------------------------------------------------------------------- */
public static final int PFRAME_NONE              = 0;
public static final int PFRAME_LEFT              = 1;
public static final int PFRAME_RIGHT             = 2;
public static final int PFRAME_FLOAT             = 3;

/* ---------------------------------------------------------------------------- */
public static final int POS_BEG                  = 0;
public static final int POS_END                  = 1;

/* ---------------------------------------------------------------------------- */
public static final int DOB_TEXT_BOX             = 0x0001;
public static final int DOB_RECT                 = 0x0002;
public static final int DOB_LINE                 = 0x0003;

/**
 * A separate numbering for line style. DOB_LINE_SOLID has the same value, 1, as DOB_TEXT_BOX, so
 * only the field being read tells them apart.
 */
public static final int DOB_LINE_NONE            = 0x0000;
public static final int DOB_LINE_SOLID           = 0x0001;
public static final int DOB_LINE_DOTTED          = 0x0002;

public static final int SSTYPE_CHAR             = 0x0001;
public static final int SSTYPE_PARA             = 0x0002;

/* ---------------------------------------------------------------------------- */
public static final int BASE_PAGE                = 0;
public static final int BASE_MARG                = 1;
public static final int BASE_PARA                = 2;

public static final int WINDOW_EXT               = 250;


/**
 * Codes 1 to 4, compared with ==. 0 is not one of them.
 */
public static final int SEL_CELLS                = 1;
public static final int SEL_COLS                 = 2;
public static final int SEL_ROWS                 = 3;
public static final int SEL_ALL                  = 4;

/* ---------------------------------------------------------------------------- */
public final static int BKPICT_STRETCH	     = 0x0001;          // stretch on NEW_BKPICTURE message.
public final static int BKPICT_TILE	     = 0x0002;          // tile on NEW_BKPICTURE message.
// additional bit mask (added to above)
public final static int XPT_TOP_LEFT             = 0x0000;              /* paint at top left of page */
public final static int XPT_STRETCH              = 0x0001;              /* stretch onto current page */
public final static int XPT_TILE_X_TOP           = 0x0002;              /* tile along the top of the page */
public final static int XPT_TILE_Y_LEFT          = 0x0003;              /* tile down the left side of page */
public final static int XPT_TILE_BOTH            = 0x0004;
public final static int XPT_TOP_RIGHT            = 0x0005;              /* paint at top right of page */
public final static int XPT_BOT_LEFT             = 0x0006;              /* paint at bottom left of page */
public final static int XPT_BOT_RIGHT            = 0x0007;             /* paint at bottom right of page */
public final static int XPT_CENTER               = 0x0008;                /* center */
public final static int XPT_TOP_CENTER           = 0x0009;
public final static int XPT_CENTER_LEFT          = 0x000a;
public final static int XPT_CENTER_RIGHT         = 0x000b;
public final static int XPT_BOT_CENTER           = 0x000c;
public final static int XPT_TILE_X_CENTER        = 0x000d;
public final static int XPT_TILE_X_BOT           = 0x000e;
public final static int XPT_TILE_Y_CENTER        = 0x000f;
public final static int XPT_TILE_Y_RIGHT         = 0x0010;

/* ---------------------------------------------------------------------------- */
// special control characters in the text
public final static char RHDR_CHAR               = (char)0x0002;
public final static char RFTR_CHAR               = (char)0x0003;
public final static char ZWNJ_CHAR               = (char)0x0004;  /* zero width nonjoiner char */
public final static char HPARA_CHAR              = (char)0x0005;  // hard return char
public final static char HYPH_CHAR               = (char)0x0006;
public final static char LHDR_CHAR               = (char)'\007';
public final static char LFTR_CHAR               = (char)'\010';
public final static char PAGE_CHAR               = (char)'\f';
public final static char NBSPACE_CHAR            = (char)0x000e;
public final static char LINE_CHAR               = (char)'\017';
public final static char FTR_CHAR                = (char)'\020';
public final static char HDR_CHAR                = (char)'\021';
public final static char ROW_CHAR                = (char)'\022';
public final static char CELL_CHAR               = (char)'\023';
public final static char SECT_CHAR               = (char)'\024';
public final static char PARA_CHAR               = (char)'\025';
public final static char COL_CHAR                = (char)'\026';
public final static char NBDASH_CHAR             = (char)'\027';
public final static char PICT_CHAR               = (char)'\030';
public final static char FHDR_CHAR               = (char)'\031';
public final static char FFTR_CHAR               = (char)'\032';
public final static char HIDDEN_CHAR             = (char)'\034';
/**
 * Must equal the highest code in the list above, now 28 like HIDDEN_CHAR, so a range test up to
 * this value covers every marker. Raise it if a higher marker is added.
 */
public final static char LAST_CTRL_CHAR          = (char)'\034';

/**
 * This is U+201C, the left double quotation mark, not a control character.
 */
public final static char LEFT_PARAN_CHAR         = (char)0x201c;




/**
 * Here CLEAR_ALL (3) is exactly CLEAR_LEFT|CLEAR_RIGHT, so the two sides can also be tested as
 * bits.
 */
public final static int CHARID_CLEAR_LEFT       = 1;  // clear left, space right for float
public final static int CHARID_CLEAR_RIGHT      = 2;  // clear right, space left for float
public final static int CHARID_CLEAR_ALL        = 3;  // clear left and right, space both for float

/* ---------------------------------------------------------------------------- */
/* Line/Box attributes */
public final static int   BRDRTYPE_SINGLE             = 0x0000;
public final static int   BRDRTYPE_DBL                = 0x0001;
public final static int   BRDRTYPE_TRIPLE             = 0x0002;
public final static int   BRDRTYPE_SHADOW             = 0x0003;
public final static int   BRDRTYPE_THICK_THIN         = 0x0004;
public final static int   BRDRTYPE_THICK_THIN_THICK   = 0x0005;
public final static int   BRDRTYPE_THIN_THICK         = 0x0006;
public final static int   BRDRTYPE_THIN_THICK_THIN    = 0x0007;
public final static int   BRDRTYPE_NONE               = 0x0008;
public final static int   BRDRTYPE_THICK              = 0x0009;
/**
 * Must equal the highest border code, now BRDRTYPE_THICK (9). Move it if a new type is added after
 * THICK.
 */
public final static int   BRDRTYPE_LAST               = 0x0009;

/* ---------------------------------------------------------------------------- */
/* Tejw_CreateEx User Info flags */
public final static int TFLAG_RESIZE_BITMAP      = 0x0001;	   // resize ?
public final static int TFLAG_METRIC             = 0x0002;	   // return measurements in cm rather than points
public final static int TFLAG_RETURN_MSG_ID      = 0x0004;	   /* Tejw_SplitWindow - return TEJW_MSG if ID not supplied */
/**
 * Same bit as TFLAG_APPLY_PRT_PROPS, so setting or testing either one acts on both.
 */
public final static int TFLAG_APPLY_PRT_ORIENT   = 0x0008;	   /* Obsolete - Use TFLAG_APPLY_PRT_PROPS. */
public final static int TFLAG_APPLY_PRT_PROPS    = 0x0008;	   /* Setup page info from printer props */
public final static int TFLAG_IGNORE_PICT_LINK   = 0x0010;	   // ignore PICTURE link data.
public final static int TFLAG_DISABLE_ACCEL      = 0x0020;         // ignore accelerator for this Tej window.
public final static int TFLAG_USE_NEXT_ID        = 0x0040;         // Tejw_SplitWindow - use "next" unique ID for new window
public final static int TFLAG_SHOW_CARET         = 0x0080;         // place caret on window at startup
public final static int TFLAG_UNPROTECTED_DEL    = 0x0100;         // non-fatal handling of deletion of protected text
public final static int TFLAG_NO_HOUR_GLASS      = 0x0200;         // dont display hour glass on open/save operations.
public final static int TFLAG_NO_CHILD_TOP       = 0x0400;         // no topping of MDI child on size change/creation
public final static int TFLAG_NO_WRAP            = 0x0800;         // dont word wrap
public final static int TFLAG_ACTIVATE_MDI_CHILD = 0x1000;       // active newly created MDI chiid
public final static int TFLAG_COMP_WORD97        = 0x2000;       // save to word 97(10) compatibility doc.
public final static int TFLAG_EXCLUDE_HIDDEN_SEL = 0x4000;       // hidden text escluded from dialog text
public final static int TFLAG_AUTO_VSCROLL_BAR   = 0x8000;       // use best vertical scroll bar for MDI
public final static int TFLAG_NO_PALETTE         = 0x10000;        // ignore palettes
public final static int TFLAG_KEEP_PICT_ASPECT   = 0x20000;     // retain aspect ratio of pictures
public final static int TFLAG_KEEP_FRAME_ASPECT  = 0x40000;     // retain aspect ratio of text frame pictures
public final static int TFLAG_PICT_IN_FRAME      = 0x80000;      // TWS_PICTURE - place picture in frame
public final static int TFLAG_NO_PRINTER	     = 0x100000;        // disable printing
public final static int TFLAG_NO_DRAG_TEXT	     = 0x200000;        // disable text dragging
public final static int TFLAG_NO_EDIT_OLE	     = 0x400000;        // disable OLE editing
public final static int TFLAG_SWAP_DECIMAL	     = 0x800000;        // use , and . as decimal delimiter
public final static int TFLAG_NO_EDIT_PICT	     = 0x1000000;       // pictures are never editable
public final static int TFLAG_SHOW_BREAKS	     = 0x2000000;       // show rows page breaks and column breaks
public final static int TFLAG_SELECT_FULL_HLINK	     = 0x4000000;       // selecting any chars in hlink selects whole field
public final static int TFLAG_BUF_DISP	     = 0x8000000;          // buffer display
public final static int TFLAG_NO_OLE	     = 0x10000000;         // ignore OLE
public final static int TFLAG_ROW_PASTE	     = 0x20000000;         /* normalize table when pasting rows */
/**
 * Every bit from 0x1 to 0x40000000 in this word is now taken. The only one left is 0x80000000,
 * which makes the int negative, so further options go in TFLAG2 to TFLAG5.
 */
public final static int TFLAG_NO_AUTO_FULL_CELL_SEL	     = 0x40000000;  /* don't autoselect cell if pointer in bottom left corner */

/**
 * A separate option word: its bits reuse the same numbers as TFLAG_, so 0x0001 here is not
 * TFLAG_RESIZE_BITMAP. Always test a TFLAG2_ value against the TFLAG2 word. Like TFLAG_, every bit
 * up to 0x40000000 is assigned.
 */
public final static int TFLAG2_COMP_WPF                 = 0x0001;  /* format doc for WPFAXe ctl compatablity */
public final static int TFLAG2_RETAIN_BKND              = 0x0002;
public final static int TFLAG2_USE_PAL_FOR_TEXT         = 0x0004;  /* Use 256 colour palette if present */
public final static int TFLAG2_CAN_MERGE_PROT_TEXT      = 0x0008;  // old routine to merge protected text
public final static int TFLAG2_BKPICT_OVER_PAGE_BORDER  = 0x0010;       // cover entire pagezz (even border)
public final static int TFLAG2_XPARENT_WRITE            = 0x0020;         /* use brush only and no ABO when reading */
public final static int TFLAG2_NO_CARET                 = 0x0040;       // not carte and no selection allowed
public final static int TFLAG2_SHOW_SECT_PAGE_NO      =  0x0080;       // update section numbers as field codes
public final static int TFLAG2_NO_CURSOR_CHANGE      =   0x0100;       // don't change cursor depending on position
public final static int TFLAG2_VERT_THUMB_TRACK        =0x0200;           // track the verical scroll thumb.
public final static int TFLAG2_NO_AUTO_REPAGE         = 0x0400;       // don't repaginate on calls to FitPageText
public final static int TFLAG2_NO_BKP_FILE  =            0x0800;        // don't make backup file on save
public final static int TFLAG2_SELECT_FRAME_PICT=        0x1000;      // select only  frame pict when no text selected
public final static int TFLAG2_HIDE_PAGE_BREAK    =     0x2000;       // hide black band page break
public final static int TFLAG2_PROTECT_FORMAT       =    0x4000;      // don't allow changes to font etc.
public final static int TFLAG2_NO_HIDDEN_RTF_TEXT   =    0x8000;      // don't export hidden text attribute
public final static int TFLAG2_NO_SHADE_FIELD_TEXT  =    0x10000;
public final static int TFLAG2_IGNORE_TIMER       =      0x20000;        // do not use WM_TIMERs for anything
public final static int TFLAG2_NO_AUTO_HDR_FTR         = 0x40000;       // dont automatically create header/footer
public final static int TFLAG2_WRITE_FIRST_RTF_COLOR    =  0x80000;        // write Black as first color in rtf file
public final static int TFLAG2_FULL_REPAINT               = 0x100000;      // repaint full window at pagemod repagiante
public final static int TFLAG2_KEEP_PRINTER_OPEN         =0x200000;       // keep printer open until all print jobs complete
public final static int TFLAG2_ALT_PARA_SYM			  =	 0x400000;	   // us cottage/house symbols instead of CR
public final static int TFLAG2_ALT_LINE_SYM			  =	 0x800000;	   // us cottage/house symbols instead of LF
public final static int TFLAG2_NO_LINE_FITTING		  =	0x1000000;	   // no line fitting between tabs
public final static int TFLAG2_NO_PRT_CANCEL_DLG		  =	 0x2000000;	   // no modeless dialog while printing
public final static int TFLAG2_INDENT_FRAMES			  =	 0x4000000;	   // indent frames when paragraph indenting
public final static int TFLAG2_INDENT_TABLES		  =	 0x8000000;	   // indent tables when paragraph indenting
public final static int TFLAG2_NO_ADJUST_CURSOR		  =	 0x10000000;	   // don't move cursor over table-fill text
public final static int TFLAG2_CURSOR_BEF_HIDDEN		  =	 0x20000000;	   // cursor should be positioned before hidden text in editable fields
public final static int TFLAG2_NO_CURSOR_ON_PROTECT	  =	 0x40000000;	   // don't allow cursor to 'stand' on protected text


/* TFLAG3_ bit definitions */
public final static int TFLAG3_WRAP_SPACES                  = 0x0001;       // embed spaces in text representation of table cells.
public final static int TFLAG3_NO_EDIT_TABLE_COL            = 0x0002;       // don't allow changes to table columns (boundaries)
public final static int TFLAG3_TABLE_STATUS_LINE            = 0x0004;       // new row usage
public final static int TFLAG3_PLAIN_TABLE_BORDER         =  0x0008;      // no extra pixels added to table border (if any)
public final static int TFLAG3_GRAY_READ_ONLY              = 0x0010;      // view readonly text in gray not black
public final static int TFLAG3_CURSOR_IN_CELL              = 0x0020;      // cursor movement is limited to current cell
public final static int TFLAG3_EXACT_CELL_WIDTH            = 0x0040;      // cell right limit is the maximum permitted
public final static int TFLAG3_NO_SCROLL                    = 0x0080;      // allow scrollbars to disappear.
public final static int TFLAG3_NO_FULL_CELL_COPY           = 0x0100;      // dont copy entire table cells.
public final static int TFLAG3_HTML_CONT_TABLE             = 0x0200;      // xls uses HTML_CONT_TABLE_CHAR not CELL_CHAR following header    
public final static int TFLAG3_SELECT_FIRST_FIELD          = 0x0400;      // select text of first field in any new document
public final static int TFLAG3_MULTIPLE_RTF_GROUPS         = 0x0800;      // multiple rtf header groups in file (non-nesting)
public final static int TFLAG3_OLD_WORD_FORMAT             = 0x1000;     // write to word 6 format
public final static int TFLAG3_EMBEDDED_TABLES             = 0x2000;     // table support extension 
public final static int TFLAG3_DATA_FIELD_INPUT            = 0x4000;     // data field input extension
public final static int TFLAG3_GET_BUF_HDR_FTR             = 0x8000;     // allow user-mod of header footer text extracted g rom rtf
public final static int TFLAG3_HTML_READ                   = 0x10000;    // rtf header to request HTML-'compatable' layout
public final static int TFLAG3_NO_RTF_BKND_COLOR           = 0x20000;    // RTF doesn't export background colour (\highlight only)
public final static int TFLAG3_NO_SAVE_UNDO                = 0x40000;    // RTF doesn't undo file only save data
public final static int TFLAG3_LARGE_PARA_BORDER           = 0x80000;
public final static int TFLAG3_STYLES_ON_TOOLBAR           = 0x100000;
public final static int TFLAG3_SHOW_FRAMES                 = 0x200000;    // display text frame outllines in transparent text frames.
public final static int TFLAG3_LINE_SCROLL                 = 0x400000;    // scroll 1 text line - never by table row or editable cell
public final static int TFLAG3_PRINT_BKND_PICT             = 0x800000;    // print background picture
public final static int TFLAG3_PASTE_RTF_CODE              = 0x1000000;   // indicates whether we allow USER to paste RTF code to the control
public final static int TFLAG3_CLIP_CELL_OVERFLOW          = 0x2000000;   // don't allow big cells to overflow.
public final static int TFLAG3_EXACT_SCREEN_FONT           = 0x4000000;   // used to flag whether or not layout / pagination using exact screen fonts.
public final static int TFLAG3_ZERO_CELL_HEIGHT            = 0x8000000;   // allow any max cell height
public final static int TFLAG3_READ_PNG                    = 0x10000000;   // allow reading (without saving) PNG attached to OLE controls
public final static int TFLAG3_NO_TEXT_COLOR_ADJ           = 0x20000000;   // don't adjust text color is mono mode
public final static int TFLAG3_NO_MOUSE_SEL                = 0x40000000;   // ignore mouse-initiated selections

/* TFLAG4_ bit definitions */
public final static int TFLAG4_COUNT_PCHAR_AS_CRLF            = 0x0001;
public final static int TFLAG4_SKIP_PROT_TEXT                 = 0x0002;
public final static int TFLAG4_HIDE_HIDDEN_PARA_MARK          = 0x0004;
public final static int TFLAG4_READONLY_CONTROLS              = 0x0008;      // set botton style to read only
public final static int TFLAG4_NO_REPAGINATE                 =  0x0010;      // no call to Rep;agiante in OCX mode
public final static int TFLAG4_SMOOTH_SCROLL                 =  0x0020;      // set flag for smooth scrolling
public final static int TFLAG4_NO_BUFFERED_SCROLL            =  0x0040;      // prevent scrollig from a buffer
public final static int TFLAG4_TEXT_HIDDEN                   =  0x0080;      // set during paint to indicate some text is hidden.
public final static int TFLAG4_AUTO_SPELL                    =  0x0100;      // perform formatting noted at EN_REQ_AUTO_SPELL.
public final static int TFLAG4_BINARY_RTF_PICT               =  0x0200;      // use binary rtf pictures rather than HEX (slower)
public final static int TFLAG4_UNDO_WINDOW_OVERFLOW          =  0x0400;      // XLS - undo path window overflow (reverting to uncommitted command history).
public final static int TFLAG4_IME_UNICODE                   =  0x0800;      // language menu item status flag
public final static int TFLAG4_MOD_END_MARK_FONT             =  0x1000;      // if true adjust the end of para mark font to initial fontsize
public final static int TFLAG4_ONE_ROW_TOOLBAR               =  0x2000;      // organise buttons/combos in single row
public final static int TFLAG4_NO_OLE_DROP                   =  0x4000;      // don't accept drob of OLE controls from NewFromFile-style insert.
public final static int TFLAG4_REPORT_EASE_MODE              =  0x8000;      // for XLS - ask  IsEditMode() during delete operations EN_QUERY_RANGE_DELETE notification
public final static int TFLAG4_ALWAYS_INVOKE_OLE             =  0x10000;     // about to notifify OLE_DBL_CLICK
public final static int TFLAG4_DISABLE_DATE_UPDATE           =  0x20000;      // don't update fields during reset etc.
public final static int TFLAG4_SAVE_BMP_AS_PNG               =  0x40000;
public final static int TFLAG4_SAVE_SHAPE_WITH_DRAW_OBJECT   =  0x80000;      // save the WPF2 shape with TDOB if present
public final static int TFLAG4_HTML_INPUT                    =  0x100000;
public final static int TFLAG4_NO_DRAG_PROT_TEXT             =  0x200000;      // prohibit Drag&Drop for protected text
public final static int TFLAG4_FULL_DRAG_PROT_TEXT           =  0x400000;      // call for whole zone
public final static int TFLAG4_NO_MERGE_TABLE                =  0x800000;     // no table merging
public final static int TFLAG4_NO_TOC_UPDATE                =  0x1000000;     // lock TOC selection to current page
public final static int TFLAG4_NO_RESET_DC                    = 0x2000000;     // leave DC open between print jobs but allow interim metric change
public final static int TFLAG4_NO_SHARE_BORDER                = 0x4000000;      //  don't share adjacent cell borders
public final static int TFLAG4_ADJ_LEFT_TABLE_COL             = 0x8000000;      //  column outside table contributing to table move.
public final static int TFLAG4_DONT_FIX_NEG_INDENT            = 0x10000000;      //  don't adjust neg indent table geometry in CorrectTables
public final static int TFLAG4_PRINT_EMF_AS_BMP				  = 0x20000000;      //  print embedded metafiles as bitmaps
//end TFLAG4


/* TFLAG5_ bit definitions */
public final static int TFLAG5_NO_EXT_DROP                    = 0x0001;     // flag set when no external drop operations are allowed, include inter-process copy.
public final static int TFLAG5_SET_FORM_TITLE                 = 0x0002;     // set form title using rtf _f config (bit long)
public final static int TFLAG5_NO_KB_SEL                      = 0x0010;     // no keyboard-indicated selections
public final static int TFLAG5_WRITE_DOB                      = 0x0020;     // always write out DOBS attached to control.
public final static int TFLAG5_NO_NORMALIZE_FNOTE             = 0x0100;     
public final static int TFLAG5_NO_NORMALIZE_FIELD             = 0x0400;     // don't shift field codes in formatdoc
public final static int TFLAG5_BEF_AND_AFT_HIDDEN             = 0x0800;            
public final static int TFLAG5_GROUP_UNDO                     = 0x1000;             
public final static int TFLAG5_NO_CLEAR_SPL_HIST              = 0x2000;             


}
