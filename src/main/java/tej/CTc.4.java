package tej;

/**
 * Holds only compile-time int constants, which Java copies into every class that reads them, so
 * changing a value here takes effect only once all users in package tej are recompiled. The class
 * is package-private, so its public fields can be reached only from inside tej.
 */
class CTc {
/**
 * Each PARA_FRAME_ flag here is one bit, from 0x40000 up to 0x40000000, so any of them can be
 * combined with OR.
 */
public static final int PARA_FRAME_NO_LINE =	0x40000;
public static final int PARA_FRAME_IGNORE_X =	0x80000;
public static final int PARA_FRAME_IGNORE_Y =	0x100000;
public static final int PARA_FRAME_SHPGRP =		0x200000;
public static final int PARA_FRAME_WATERMARK = 0x400000;
public static final int PARA_FRAME_FILL_PICT = 0x800000;
public static final int PARA_FRAME_IN_CELL =0x1000000;
public static final int PARA_FRAME_VCENTER =	 0x2000000;
public static final int PARA_FRAME_FIXED_HEIGHT = 0x4000000;
public static final int PARA_FRAME_BEHIND_TEXT =	0x8000000;
public static final int PARA_FRAME_VLINE =				0x10000000;
public static final int PARA_FRAME_HCHAR =				0x20000000;
/**
 * Bit 30, the highest bit below the int sign bit. A further flag at 0x80000000 would make the
 * value negative, so a test for it must use != 0, not > 0.
 */
public static final int PARA_FRAME_HCOL =					0x40000000;
/**
 * 7*128 = 896 = 0x380, a three-bit field over bits 7 to 9 (0x80, 0x100, 0x200). It lies below the
 * single-bit PARA_FRAME_ flags, which start at 0x40000, so the field and those flags do not
 * overlap in one int.
 */
public static final int PARA_FRAME_OBJECT =				(7*128);

/**
 * PF2_ bits form their own set, bits 0 to 29. Their values repeat those of PARA_FRAME_ bits, for
 * example PF2_OVERLAY and PARA_FRAME_VLINE are both 0x10000000, so the two sets cannot be ORed
 * into one int.
 */
public static final int PF2_END_ARROW =					0x0001;
public static final int PF2_START_ARROW =				0x0002;
public static final int PF2_FLIPH =							0x0004;
public static final int PF2_FLIPV =							0x0008;
public static final int PF2_VBOTTOM =						0x0010;
public static final int PF2_PVPARA =						0x0020;
public static final int PF2_CANVAS =						0x0040;
public static final int PF2_INLINE =						0x0080;
public static final int PF2_HTML_RULE =					0x0100;
public static final int PF2_ANCHOR_IN_CELL =		0x0200;
public static final int PF2_SET_HEIGHT =				0x0400;
public static final int PF2_HIDDEN =						0x0800;

public static final int PF2_LEFT =							0x1000;
public static final int PF2_NO_DELETE =					0x2000;

public static final int PF2_NO_MOVE =						0x4000;
public static final int PF2_NO_SIZE =						0x8000;
public static final int PF2_HTML =							0x00010000;
public static final int PF2_POLYLINE =					0x00020000;
public static final int PF2_TABLE_FRAME =				0x00040000;
public static final int PF2_NO_OVERLAP =				0x00080000;
public static final int PF2_SIZE_TO_TEXT =			0x00100000;
public static final int PF2_EMPTY_TEXT_BOX =		0x00200000;
public static final int PF2_WRAP_AROUND =				0x00400000;
public static final int PF2_VTOP =							0x00800000;
public static final int PF2_WRAP_TIGHT =				0x01000000;
public static final int PF2_BEHIND_DOC =				0x02000000;
public static final int PF2_CALCX_SET =					0x04000000;
public static final int PF2_RIGHT_MARG =				0x08000000;
public static final int PF2_OVERLAY =						0x10000000;
public static final int PF2_VBOT_MARG =			0x20000000;

public static final int REL_WINDOW =				1;
public static final int REL_TEXT_BOX =			2;

public static final int ACTION_COMMAND =  		1;
public static final int ACTION_VSCROLL = 				2;
public static final int ACTION_HSCROLL = 				3;
public static final int ACTION_CHAR =						4;
public static final int ACTION_LBUTTONDOWN =  	5;
public static final int ACTION_RBUTTONDOWN =  	6;
public static final int ACTION_LBUTTONUP =    	7;
public static final int ACTION_RBUTTONUP =    	8;
public static final int ACTION_LBUTTONDBLCLK = 	9;
public static final int ACTION_RBUTTONDBLCLK = 10;
public static final int ACTION_SIZE =						11;
public static final int ACTION_SETFOCUS =       12;
public static final int ACTION_KILLFOCUS =      13;
public static final int ACTION_MOUSEMOVE =      14;
public static final int ACTION_STYLE =          15;

public static final int ACTION_ROW_INDENT = 		21;
public static final int ACTION_ROW_HEIGHT =			22;
public static final int ACTION_CELL_WIDTH =			23;
public static final int ACTION_PICT_SIZE =			24;
public static final int ACTION_FRAME_SIZE =			25;
public static final int ACTION_DRAG_DEL =       27;

public static final int ACTION_KEYDOWN =				28;
public static final int ACTION_KEYUP =					29;

public static final int BLT_ROUND =						1;
public static final int BLT_DIAMOND =					2;
public static final int BLT_SQUARE =					3;
public static final int BLT_HOLLOW_SQUARE =		4;
public static final int BLT_4_DIAMONDS =		5;
public static final int BLT_ARROW =					6;
public static final int BLT_CHECK =					7;

public static final int BLTFLAG_HIDDEN =		1;  	// bltList entry is hidden
public static final int BLTFLAG_USED =     	2;	    // bltList is being used

public static final int NBR_DEC =   				0;
public static final int NBR_UPR_ALPHA =   	1;
public static final int NBR_LWR_ALPHA =   	2;
public static final int NBR_UPR_ROMAN =   	3;
public static final int NBR_LWR_ROMAN =   	4;
public static final int NBR_DEFAULT   =			5;

/**
 * LIST_ codes are ordered differently from NBR_ codes. Upper alpha is 3 here but NBR_UPR_ALPHA is
 * 1, and 1 here means upper roman. A value from one set has to be mapped into the other, not
 * copied.
 */
public static final int LIST_DEC =					0; 	// list numbering types
public static final int LIST_UPR_ROMAN =   	1;
public static final int LIST_LWR_ROMAN =   	2;
public static final int LIST_UPR_ALPHA =   	3;
public static final int LIST_LWR_ALPHA =   	4;
public static final int LIST_ORDINAL =   		5;
public static final int LIST_CARDINAL =   	6;
public static final int LIST_ORDINAL_TEXT = 7;

/**
 * From here on the LIST_ values are not in numeric order: 24 and 45 come before 26, and 22 and 23
 * come last.
 */
public static final int LIST_KANJI_DBNUM2 = 		11;
public static final int LIST_KANJI_NUM =				16;
/**
 * Kanji numbering takes 16 and 17.
 */
public static final int LIST_KANJI_NUM_LAST =		17;
public static final int LIST_KOREAN2 =					24;
public static final int LIST_HEBREW =						45;
public static final int LIST_CHINESE_NUM =			26;
/**
 * Derived from LIST_CHINESE_NUM, so the range moves with it: 26+3 = 29, giving 26 to 29. The
 * zodiac range starts right after, at 30.
 */
public static final int LIST_CHINESE_NUM_LAST =	(LIST_CHINESE_NUM+3);
public static final int LIST_CHINESE_ZOD =			30;
/**
 * 30+5 = 35, so zodiac types take 30 to 35.
 */
public static final int LIST_CHINESE_ZOD_LAST =	(LIST_CHINESE_ZOD+5);
public static final int LIST_CHINESE_DBL =			37;
/**
 * 37+3 = 40, so these types take 37 to 40.
 */
public static final int LIST_CHINESE_DBL_LAST =	(LIST_CHINESE_DBL+3);
public static final int LIST_DEC_PAD =					22;

public static final int LIST_BLT =								23;
/**
 * 255 is far above every other list type (the highest is 45), so it cannot be mistaken for a
 * numbering style.
 */
public static final int LIST_NO_NUM =         255;

public static final int LISTFLAG_RESTART_SEC =	1;
public static final int LISTFLAG_NEW_LIST =     2;

public static final int LISTAFT_TAB = 0;
public static final int LISTAFT_SPACE = 1;
public static final int LISTAFT_NONE = 2;

/**
 * LISTLEVEL_ flags are single bits from 1 to 128 and fit together in eight bits. A ninth flag
 * would be 256.
 */
public static final int LISTLEVEL_RESTART=	1;
public static final int LISTLEVEL_OLD=			2;
public static final int LISTLEVEL_RESTARTED=4;
public static final int LISTLEVEL_LEGAL=		8;
public static final int LISTLEVEL_REFORMAT= 16;
public static final int LISTLEVEL_NO_RESET= 32;
public static final int LISTLEVEL_CENTER= 64;
public static final int LISTLEVEL_RIGHT= 	128;

public static final int LISTOR_FOUND=				1;

public static final int PID_LINE =					0;
public static final int PID_PARA =					1;
public static final int PID_BULLET =				2;
public static final int PID_TAB =						3;
public static final int PID_STYLE =					4;

public static final int TER_FILE =					1;	// flags for TerInsertText()
public static final int TER_BUF =						2;

public static final int SCOPE_BEGIN =				0; // flags for TerOpInfo()
public static final int SCOPE_FORWARD =			1;
public static final int SCOPE_BACKWARD =		2;
/**
 * 3 equals SCOPE_FORWARD | SCOPE_BACKWARD.
 */
public static final int SCOPE_ANY =					3;


/**
 * Same value as SECT_CUR (-2).
 */
public static final int ANIM_CONTINUOUS =		-2;
public static final int SECT_ALL =					-1;	// flags for TerSectOptions()
public static final int SECT_CUR =					-2;

/**
 * -31234 stays inside the signed 16-bit range, -32768 to 32767.
 */
public static final int PARAM_IGNORE =			-31234; // flag for TerInsertBreak()

public static final int FIELD_PAGE_NUMBER =	1; // field types
public static final int FIELD_TEXTBOX=			2;
public static final int FIELD_CHECKBOX=			3;
public static final int FIELD_LISTBOX=			4;
/**
 * FIELD_COMBOBOX has the same value as FIELD_LISTBOX (4), so code cannot tell the two apart, and a
 * switch may carry only one of them as a label.
 */
public static final int FIELD_COMBOBOX=			4;
public static final int FIELD_PAGE_COUNT=		5;
public static final int FIELD_NAME=					6;
public static final int FIELD_DATA=					7;
public static final int FIELD_DATE=					8;
public static final int FIELD_TOC=					9;
public static final int FIELD_PRINTDATE=		10;
public static final int FIELD_LISTNUM=			11;
public static final int FIELD_AUTONUMLGL=		12;
public static final int FIELD_TC=						13;
public static final int FIELD_HLINK=				14;
public static final int FIELD_XE=						15;
public static final int FIELD_PAGE_REF=			16;
public static final int FIELD_SECT_PAGE_COUNT=	17;
public static final int FIELD_USER1=				18;
public static final int FIELD_REF=					19;
public static final int FIELD_INCLUDEPICTURE=		20;
public static final int FIELD_SEQ=					21;
public static final int FIELD_FILE_NAME=		22;
public static final int FIELD_FORMULA=		23;
public static final int FIELD_DOC_PROP=		24;
public static final int FIELD_TIME=			25;

//section flags
public static final int SECT_NEW_PAGE =					0x0001;
/**
 * Section flags are single bits, from 0x0001 up to 0x020000 (bit 17), so any of them combine with
 * OR.
 */
public static final int SECT_RESTART_PAGE_NO =	0x0002;
public static final int SECT_HAS_TITLE_PAGE = 	0x0004;
public static final int SECT_EXACT_MARGT = 			0x0008;
public static final int SECT_EXACT_MARGB = 			0x0010;
public static final int SECT_BRDR_HEADER =			0x0020;
public static final int SECT_BRDR_FOOTER =			0x0040;
public static final int SECT_VALIGN_CTR = 			0x0080;
public static final int SECT_VALIGN_BOT = 			0x0100;
public static final int SECT_LINE = 						0x0200;
public static final int SECT_SNAP_LINE_GRID = 	0x0400;
public static final int SECT_LINE_BET_COL = 		0x0800;
public static final int SECT_HAS_FACING_PAGES =	0x1000;
public static final int SECT_VAR_COL_WIDTH = 		0x2000;
public static final int SECT_START_ON_EVEN_PAGE =	0x4000;
public static final int SECT_START_ON_ODD_PAGE = 0x8000;
public static final int SECT_GUTTER_ADDED = 		0x010000;
public static final int SECT_UNLOCKED = 				0x020000;	


/**
 * SP_ values count up 1, 2, 3 and so on, so they are plain ids, not bits. ORing SP_FLAGS with
 * SP_LINE_STEP would give SP_BORDER_TYPE (3).
 */
public static final int SP_FLAGS = 						1;
public static final int SP_LINE_STEP = 						2;
public static final int SP_BORDER_TYPE = 						3;
public static final int SP_BORDER_WIDTH = 						4;
public static final int SP_BORDER_SPACE = 						5;
public static final int SP_BORDER_COLOR = 						6;
public static final int SP_FIRST_PAGE_HDR_HT = 				7;
public static final int SP_FIRST_PAGE_BODY_HT = 				8;

public static final int SP_IN_USE = 								10;
public static final int SP_PREV_SECT = 							11;
public static final int SP_NEXT_SECT = 							12;
public static final int SP_LINE_BET_COL = 						14;
public static final int SP_LEFT_MARG = 								15;
public static final int SP_RIGHT_MARG = 							16;
public static final int SP_TOP_MARG = 								17;
public static final int SP_BOT_MARG = 								18;
public static final int SP_HDR_MARG = 								19;
public static final int SP_FTR_MARG = 								20;
public static final int SP_GUTTER_MARG = 						21;
public static final int SP_NUM_COLS = 								22;
public static final int SP_COL_SPACE = 							23;

// page params

public static final int PP_PAGE_HDR_HT = 		1;
/**
 * PP_ values are plain ids counting up from 1, not bits. The header, body and footer heights take
 * 1 to 3.
 */
public static final int PP_PAGE_BODY_HT = 	2;
public static final int PP_PAGE_FTR_HT = 		3;

public static final int PP_DISP_NO =				4;
public static final int PP_NO =							5;
public static final int PP_TOP_SECT =  			6;
public static final int PP_FIRST_LINE = 		7;
public static final int PP_LAST_LINE = 			8;
public static final int PP_FLAGS= 					9;
public static final int PP_PAGE_BODY_AVAIL_HT = 	10;
public static final int PP_HDR_CHAR =				11;
public static final int PP_FTR_CHAR =				12;

public static final int PARA_BOX_SPACE =				20;
public static final int PARA_BORDER_WIDTH = 				30;

// TerNavigate scope
public static final int TER_FIRST = 			0;
public static final int TER_LAST =				1;
public static final int TER_NEXT =				2;
public static final int TER_PREV =				4;
public static final int TER_CUR =				5;

// TerWordCount flags
public static final int WC_SELECTION =			1;
/**
 * WC_ flags are separate bits, so 1|2|4 = 7 asks for all three at once.
 */
public static final int WC_INCLUDE_HDR_FTR =	2;
public static final int WC_INCLUDE_HIDDEN =		4;

// tag types
public static final int TERTAG_USER = 0;
public static final int TERTAG_BKM = 1;
public static final int TERTAG_TOC = 2;
public static final int TERTAG_HEADING = 3;
public static final int TERTAG_SECT = 4;
public static final int TERTAG_HPARA = 5;
public static final int TERTAG_HPARA2 = 6;

// OCX control types
public static final int OCX_METHOD = 0;
public static final int OCX_SET_PROP = 1;
public static final int OCX_GET_PROP = 2;
public static final int OCX_SET_PROP_REF = 3;


// OLE VARIANT type codes
public static final int OCX_NONE = 0;
public static final int OCX_BOOL = 1;
public static final int OCX_LONG = 2;
public static final int OCX_STRING = 3;
public static final int OCX_DISPATCH = 4;


// Toolbar/ribbon ids
public static final int TLB_LINE =				1;
public static final int TLB_TYPEFACE =			2;
public static final int TLB_POINTSIZE =		3;
public static final int TLB_BOLD =					4;
public static final int TLB_ITALIC =				5;
public static final int TLB_ULINE =				6;
public static final int TLB_ALIGN_LEFT =		7;
public static final int TLB_ALIGN_RIGHT =		8;
public static final int TLB_ALIGN_CENTER =	9;
public static final int TLB_ALIGN_JUSTIFY =	10;
public static final int TLB_INC_INDENT =		11;
public static final int TLB_DEC_INDENT =		12;
public static final int TLB_STYLE =				13;
public static final int TLB_ZOOM =					14;
public static final int TLB_CUT =					15;
public static final int TLB_COPY =					16;
public static final int TLB_PASTE =				17;
public static final int TLB_SPACER =				18;
public static final int TLB_NEW =					19;
public static final int TLB_OPEN =					20;
public static final int TLB_SAVE =					21;
public static final int TLB_PRINT =				22;
public static final int TLB_HELP =				23;
public static final int TLB_PAR =					24;
public static final int TLB_PREVIEW =				25;
public static final int TLB_NUMBER =				26;
public static final int TLB_BULLET =				27;
public static final int TLB_UNDO =				28;
public static final int TLB_REDO =				29;
public static final int TLB_FIND =				30;
public static final int TLB_DATE =				31;
public static final int TLB_PAGE_NUM =			32;
public static final int TLB_PAGE_COUNT =		33;
public static final int TLB_PAINT_FORMAT =	34;
public static final int TLB_BULLET_DROPDOWN =	35;
/**
 * One past TLB_BULLET_DROPDOWN (35). The ids run from 1 to 35, so a count of 36 covers indexes 0
 * to 35, and a new id must raise MAX_TLB with it.
 */
public static final int MAX_TLB =					36;


/**
 * Horizontal and vertical names share values, so one code serves either axis: -1 is left or top,
 * -2 center or middle, -3 right or bottom, and -4 is the default.
 */
public static final int PBPOS_LEFT = -1;
public static final int PBPOS_TOP = -1;
public static final int PBPOS_CENTER = -2;
public static final int PBPOS_MIDDLE = -2;
public static final int PBPOS_RIGHT = -3;
public static final int PBPOS_BOT = -3;
public static final int PBPOS_DEFAULT = -4;


/**
 * Same value as the Windows WM_USER base, 0x400. Every TER_ id below lies above it: TER_IDLE 1034
 * is WM_USER+10, and TER_CLOSE 2724 is WM_USER+1700.
 */
public static final int WM_USER = 1024;

public static final int TER_CLOSE =             2724;
public static final int TER_MODIFIED =          2725;
public static final int TER_LINK =              2726;
public static final int TER_MERGE =             2727;
public static final int TER_NOT_SAVED =         2728;
public static final int TER_UPDATE_TOOLBAR =    2729;
public static final int TER_UPDATE_STATUSBAR =  2730;
public static final int TER_ACTION =            2731;
public static final int TER_PREPROCESS =        2732;
public static final int TER_XLATE_PICT =        2733;
public static final int TER_HTML_SIZE =         2734;
public static final int TER_ANIM_PICT =         2735;
public static final int TER_REPAINT =          	2736;
public static final int TER_WM_COMMAND =       	2737;
public static final int TER_PAGE_SIZE_CHANGING =	2738;
public static final int TER_USER_FIELD1 =				2739;

static final int TER_IDLE =								1034;
static final int TER_POPUP =							1035;

/**
 * Equal to API_InsertTerText, the lowest id in the block below.
 */
public static final int API_FIRST = 							3024;

public static final int API_InsertTerText = 						3024;
public static final int API_TerCommand = 						3025;
public static final int API_TerAbsToRowCol = 				3026;
public static final int API_SetTerCursorPos = 				3027;
public static final int API_SelectTerText =						3028;
public static final int API_GetTerLine =							3029;
public static final int API_GetTerFields =						3030;
public static final int API_DeselectTerText =        	3031;
public static final int API_TerGetCaretPos =        	3032;
public static final int API_TerRowColToAbs =        	3033;
public static final int API_TerPixToTextPos = 				3034;
public static final int API_TerInsertText = 					3035;
public static final int API_TerSearchReplace =				3036;
public static final int API_TerTextPosToPix =					3037;
public static final int API_TerGetLine =							3038;
public static final int API_GetFontInfo =							3039;
public static final int API_TerGetCurFont =						3040;
public static final int API_TerGetEffectiveFont =			3041;
public static final int API_TerDeleteBlock =					3042;
public static final int API_TerLocateStyleChar =			3043;
public static final int API_TerGetReadOnly = 					3044;
public static final int API_TerGetParam = 						3045;
public static final int API_TerGetLineParam = 					3046;
/**
 * The bounds are inclusive, 3024 to 3046, which is 23 ids, and each bound equals a real id. A new
 * API_ id after 3046 must also raise API_LAST, or a range test on API_FIRST..API_LAST leaves it
 * out.
 */
public static final int API_LAST = 											3046;

public static final int ID_PGUP =  							600;
public static final int ID_PGDN =  							601;
public static final int ID_UP = 									602;
public static final int ID_DOWN = 								603;
public static final int ID_LEFT =									604;
public static final int ID_RIGHT =								605;
public static final int ID_DEL	=									606;
public static final int ID_BACK_SPACE =						607;
public static final int ID_TAB	=									608;
public static final int ID_BACK_TAB =							609;
public static final int ID_LINE_BEGIN =						610;
public static final int ID_LINE_END =							611;
public static final int ID_FILE_BEGIN =						612;
public static final int ID_FILE_END=							613;
public static final int ID_CTRL_TAB =							614;
public static final int ID_INS_AFT = 							615;
public static final int ID_INS_BEF = 							616;
public static final int ID_DEL_LINE = 					617;
public static final int ID_SPLIT_LINE = 							618;
public static final int ID_JOIN_LINE =							619;
public static final int ID_NEXT_WORD = 							620;
public static final int ID_PREV_WORD = 							621;
public static final int ID_HILIGHT_LINE =						622;
public static final int ID_BLOCK_COPY = 							623;
public static final int ID_BLOCK_MOVE =							624;
public static final int ID_SELECT_ALL =								625;
public static final int ID_NEW =              		626;
public static final int ID_OPEN =              		627;
public static final int ID_CUT =              		628;
public static final int ID_COPY =              		629;
public static final int ID_PASTE =              	630;
public static final int ID_PASTE_SPEC =           631;
public static final int ID_PICT_FROM_FILE =				632;
/**
 * Same value as ID_PICT_FROM_FILE (632), so both names select one command and cannot both appear
 * as switch labels.
 */
public static final int ID_EMBED_PICT  =					632;
public static final int ID_SEARCH =              	633;
public static final int ID_SEARCH_FOR =              	634;
public static final int ID_SEARCH_BACK =              635;
public static final int ID_REPLACE =              	636;
public static final int ID_TER_HELP =              		637;
public static final int ID_UNDO =              		638;
public static final int ID_INSERT =              		639;
public static final int ID_SAVE =              		640;
public static final int ID_SAVEAS =              		641;
public static final int ID_QUIT =              		642;
public static final int ID_PRINT =              	643;
public static final int ID_PAGE_OPTIONS =          		644;
public static final int ID_PRINT_OPTIONS =         		645;
public static final int ID_JUMP =              					646;
public static final int ID_CHAR_NORMAL =              		647;
public static final int ID_BOLD_ON =              	648;
public static final int ID_ULINE_ON =            				649;
public static final int ID_ITALIC_ON =            			650;
public static final int ID_STRIKE_ON =            			651;
public static final int ID_SUPSCR_ON =            			652;
public static final int ID_SUBSCR_ON =            			653;
public static final int ID_COLOR =            				654;
public static final int ID_FONTS =            				655;
public static final int ID_PARA_NORMAL =							656;
public static final int ID_CENTER =            				657;
public static final int ID_RIGHT_JUSTIFY =            658;
public static final int ID_LEFT_INDENT =            			659;
public static final int ID_RIGHT_INDENT =            			660;
public static final int ID_DOUBLE_SPACE =            			661;
public static final int ID_HANGING_INDENT =           		662;
public static final int ID_JUSTIFY =            					663;
public static final int ID_TAB_CLEAR =            				666;
public static final int ID_TAB_CLEAR_ALL =            		667;
public static final int ID_PAGE_BREAK =            				670;
public static final int ID_REPAGINATE =          					671;
public static final int ID_SECT_BREAK =            				672;
public static final int ID_SECT_OPTIONS =            		673;
public static final int ID_PAGE_MODE =								674;
public static final int ID_COL_BREAK =								675;
public static final int ID_VIEW_HDR_FTR =							676;
public static final int ID_EDIT_HDR_FTR =							677;
public static final int ID_RULER =            				680;
public static final int ID_TOOL_BAR =            				681;
public static final int ID_STATUS_RIBBON =      			682;
public static final int ID_EDIT_PICT =            		685;
public static final int ID_SHOW_HIDDEN =        			686;
public static final int ID_HIDDEN_ON =            			687;
public static final int ID_ULINED_ON =            			688;
public static final int ID_PROTECT_ON =            		689;
public static final int ID_PROTECTION_LOCK =        	690;
public static final int ID_PARA_BORDER =          			691;
public static final int ID_SHOW_PARA_MARK =        		692;
public static final int ID_INSERT_OBJECT =					693;
public static final int ID_TABLE_INSERT =						694;
public static final int ID_TABLE_INSERT_ROW =				695;
public static final int ID_TABLE_SPLIT_CELL =				696;
public static final int ID_TABLE_MERGE_CELLS =			697;
public static final int ID_TABLE_DEL_CELLS =				698;
public static final int ID_TABLE_SHOW_GRID =				699;
public static final int ID_TABLE_ROW_POS =					700;
public static final int ID_TABLE_CELL_BORDER =			701;
public static final int ID_TABLE_CELL_SHADE =				702;
public static final int ID_TABLE_ROW_HEIGHT =				703;
public static final int ID_TABLE_INSERT_COL =				704;
public static final int ID_TABLE_SPLIT_CELL_VERT =	705;
public static final int ID_SHOW_HYPERLINK_CURSOR =	710;
public static final int ID_BK_COLOR =		711;
public static final int ID_CTRL_UP = 715;
public static final int ID_CTRL_DOWN =								716;
public static final int ID_PRINT_PREVIEW =						717;
public static final int ID_INSERT_PARA_FRAME =    		718;
public static final int ID_INSERT_PAGE_NUMBER =    		719;
public static final int ID_PARA_SPACING =    					720;
public static final int ID_INSERT_FNOTE =    					721;
public static final int ID_EDIT_FNOTE =    						722;
public static final int ID_PARA_KEEP =    						723;
public static final int ID_PARA_KEEP_NEXT =    				724;
public static final int ID_BOX_ON =											725;
public static final int ID_INSERT_DRAW_OBJECT =			726;
public static final int ID_EDIT_OLE =								727;
public static final int ID_SNAP_TO_GRID =						728;
public static final int ID_BULLET =									729;


}
