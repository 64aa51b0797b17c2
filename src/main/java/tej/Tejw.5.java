package tej;
import javax.swing.JApplet;

// This file holds one section of the Tejw applet class. This section defines integer
// constants for frame, region, action, bullet, numbering, list, section, paragraph,
// field, OCX, toolbar, window message, API and menu command identifiers.
public class Tejw extends JApplet{
	/* Set if tHeight is specified */
	final public static int PF2_SET_HEIGHT=0x400;	
	final public static int PF2_HIDDEN=0x800;		/* Frame is hidden */
	/* Frame is to left of text in lines that intersect top and bottom */
	final public static int PF2_LEFT=0x1000;
	final public static int PF2_NO_DELETE=0x2000;/*Cannot be deleted unless text is deleted*/
	final public static int PF2_NO_MOVE=0x4000;		/* Cannot be moved */
	final public static int PF2_NO_SIZE=0x8000;		/* Cannot be sized */
	/* Put the html and not a picture equivalent into the clip board */
	final public static int PF2_HTML=0x10000;
	/* Paragraph is polyline item */
	final public static int PF2_POLYLINE=0x20000;
	/* The frame is a table frame */
	final public static int PF2_TABLE_FRAME=	0x40000;
	final public static int PF2_NO_OVERLAP=0x80000;	  /* Frame is forced to avoid display overlap */
	final public static int PF2_SIZE_TO_TEXT=0x100000; /* Frame should size to text*/
	final public static int PF2_EMPTY_TEXT_BOX=	0x200000;	  /* Text box is initially empty */
	final public static int PF2_WRAP_AROUND=0x400000;
	final public static int PF2_VTOP=0x800000;		   /* tVPos is the top of the frame */
	/* Wrap text tightly around the picture */
	final public static int PF2_WRAP_TIGHT=0x1000000;			   
	final public static int PF2_BEHIND_DOC=0x2000000;	   /* Display picture behind document */	
	final public static int PF2_CALCX_SET=0x4000000;		   /* CalcX is set for all lines */
	final public static int PF2_RIGHT_MARG=0x8000000;
	final public static int PF2_OVERLAY=0x10000000;
	/**
	 * Each PF2_ flag is a single bit so that they can be ORed into one int. This one is bit 29,
	 * leaving 0x40000000 and 0x80000000; the latter is the sign bit and would make the int
	 * negative.
	 */
	final public static int PF2_VBOT_MARG=0x20000000;	

	/////////////
	/* Relative positioning bases */
	final public static int REL_WINDOW=1;
	final public static int REL_TEXT_BOX=2;		  /* relative to text box */

	////////////////
	/* Action types */
	public static final int ACTION_COMMAND = 1;
	public static final int ACTION_VSCROLL = 2;
	public static final int ACTION_HSCROLL = 3;
	public static final int ACTION_CHAR = 4;
	public static final int ACTION_LBUTTONDOWN = 5;
	public static final int ACTION_RBUTTONDOWN = 6;
	public static final int ACTION_LBUTTONUP = 7;
	public static final int ACTION_RBUTTONUP = 8;
	public static final int ACTION_LBUTTONDBLCLK = 9;
	public static final int ACTION_RBUTTONDBLCLK = 10;
	public static final int ACTION_SIZE = 11;
	public static final int ACTION_SETFOCUS = 12;
	public static final int ACTION_KILLFOCUS = 13;
	public static final int ACTION_MOUSEMOVE = 14;
	public static final int ACTION_STYLE = 15;
	public static final int ACTION_ROW_INDENT = 21;
	public static final int ACTION_ROW_HEIGHT = 22;
	public static final int ACTION_CELL_WIDTH = 23;
	public static final int ACTION_PICT_SIZE = 24;
	public static final int ACTION_FRAME_SIZE = 25;
	public static final int ACTION_DRAG_DEL = 27;
	public static final int ACTION_KEYDOWN = 28;
	public static final int ACTION_KEYUP = 29;

	/////////////////
	/* Bullet types */
	final public static int BLT_ROUND=1;
	final public static int BLT_DIAMOND=2;
	final public static int BLT_SQUARE=3;
	final public static int BLT_HOLLOW_SQUARE=4;
	final public static int BLT_4_DIAMONDS=5;
	final public static int BLT_ARROW=6;
	final public static int BLT_CHECK=7;

	/* bullet flags */
	final public static int BLTFLAG_HIDDEN=1;			  /* Hidden text in bullet */
	/**
	 * Bullet flags are the bits 1 and 2, so both can be set at once, unlike the BLT_ types above,
	 * which are single choices starting at 1.
	 */
	final public static int BLTFLAG_USED=2;

	/* Number styles */
	final public static int NBR_DEC=0;
	/**
	 * The NBR_ codes are ordered differently from the LIST_ codes below: here 1 is upper alpha,
	 * there 1 is upper Roman. A value from one set must not be passed where the other is expected.
	 */
	final public static int NBR_UPR_ALPHA=1;
	final public static int NBR_LWR_ALPHA=2;
	final public static int NBR_UPR_ROMAN=3;
	final public static int NBR_LWR_ROMAN=4;
	final public static int NBR_DEFAULT=5;

	/* List number styles */
	final public static int LIST_DEC=0;
	final public static int LIST_UPR_ROMAN=1;
	final public static int LIST_LWR_ROMAN=2;
	final public static int LIST_UPR_ALPHA=3;
	final public static int LIST_LWR_ALPHA=4;
	final public static int LIST_ORDINAL=5;
	final public static int LIST_CARDINAL=6;
	final public static int LIST_ORDINAL_TEXT=7;
	final public static int LIST_KANJI_DBNUM2=11;
	final public static int LIST_KANJI_NUM=16;
	final public static int LIST_KANJI_NUM_LAST=17;
	final public static int LIST_KOREAN2=24;
	/**
	 * LIST_ codes are not in numeric order in this list: 45 appears before 26, and 22 and 23 come
	 * after 40. A new code has to be checked against every line to avoid a collision.
	 */
	final public static int LIST_HEBREW=45;
	final public static int LIST_CHINESE_NUM=26;
	/**
	 * Values 27 and 28 have no name between LIST_CHINESE_NUM and this one. Likewise, 31 to 34 are
	 * unnamed before LIST_CHINESE_ZOD_LAST, and 38 and 39 before LIST_CHINESE_DBL_LAST.
	 */
	final public static int LIST_CHINESE_NUM_LAST=29;
	final public static int LIST_CHINESE_ZOD=30;
	final public static int LIST_CHINESE_ZOD_LAST=35;
	final public static int LIST_CHINESE_DBL=37;
	final public static int LIST_CHINESE_DBL_LAST=40;
	final public static int LIST_DEC_PAD=22;
	final public static int LIST_BLT=23;
	final public static int LIST_NO_NUM=255;

	/* List flags */
	final public static int LISTFLAG_RESTART_SEC=1;
	final public static int LISTFLAG_NEW_LIST=2;
	/**
	 * From here the values count 0, 1, 2 and are exclusive choices, not bits like the LISTFLAG_
	 * values just above, so they are not ORed together.
	 */
	final public static int LISTAFT_TAB=0;
	final public static int LISTAFT_SPACE=1;
	final public static int LISTAFT_NONE=2;

	/* List level flags */
	final public static int LISTLEVEL_RESTART=1;
	final public static int LISTLEVEL_OLD=2;
	final public static int LISTLEVEL_RESTARTED=4;		   /* restarted at this level */
	final public static int LISTLEVEL_LEGAL=8;			   /* legal numbers */
	/**
	 * List level flags continue as single bits, 1 through 0x80, so all eight combine within the
	 * low byte of one int.
	 */
	final public static int LISTLEVEL_REFORMAT=0x10;
	final public static int LISTLEVEL_NO_RESET=0x20;
	final public static int LISTLEVEL_CENTER=0x40;
	final public static int LISTLEVEL_RIGHT=0x80;

	final public static int LISTOR_FOUND=1;

	/////////////////
	/* Point ids */
	final public static int PID_LINE=0;
	final public static int PID_PARA=1;
	final public static int PID_BULLET=2;
	final public static int PID_TAB=3;
	final public static int PID_STYLE=4;

	/////////////////
	/* Text locations */
	final public static int TER_FILE=1;
	final public static int TER_BUF=2;
	/////////////////////
	/* Scope for find text functions */
	final public static int SCOPE_BEGIN=0;
	final public static int SCOPE_FORWARD=1;
	final public static int SCOPE_BACKWARD=2;
	final public static int SCOPE_ANY=3;
	/////////////////////////
	final public static int ANIM_CONTINUOUS=(-2);	   /* Value for animate flag to cause continuous animation */
	final public static int SECT_ALL=(-1);			   /* All sections */
	final public static int SECT_CUR=(-2);				 /* Current section only */

	/////////////////////////
	final public static int PARAM_IGNORE=(-31234);

	/////////////////
	/*Field types */	
	public static final int FIELD_PAGE_NUMBER=		1;
	public static final int FIELD_TEXTBOX=			2;
	public static final int FIELD_CHECKBOX=			3;
	public static final int FIELD_LISTBOX=			4;
	/**
	 * FIELD_LISTBOX and FIELD_COMBOBOX are both 4, so a field type read back cannot tell the two
	 * apart. A switch on field type can use only one of them as a case label, since Java rejects
	 * duplicate case constants.
	 */
	public static final int FIELD_COMBOBOX=			4;
	public static final int FIELD_PAGE_COUNT=		5;
	public static final int FIELD_NAME=				6;
	public static final int FIELD_DATA=				7;
	public static final int FIELD_DATE=				8;
	public static final int FIELD_TOC=				9;
	public static final int FIELD_PRINTDATE=		10;
	public static final int FIELD_LISTNUM=			11;
	public static final int FIELD_AUTONUMLGL=		12;
	public static final int FIELD_TC=				13;
	public static final int FIELD_HLINK=			14;
	public static final int FIELD_XE=				15;
	public static final int FIELD_PAGE_REF=			16;
	public static final int FIELD_SECT_PAGE_COUNT=	17;
	public static final int FIELD_USER1=			18;
	public static final int FIELD_REF=				19;
	public static final int FIELD_INCLUDEPICTURE=	20;
	public static final int FIELD_SEQ=				21;
	public static final int FIELD_FILE_NAME=		22;
	public static final int FIELD_FORMULA=			23;
	public static final int FIELD_DOC_PROP=			24;
	public static final int FIELD_TIME=				25;
	
	
	/////////////////
	/* Section flags */
	final public static int SECT_NEW_PAGE=1;		
	final public static int SECT_RESTART_PAGE_NO=2;	 
	final public static int SECT_HAS_TITLE_PAGE=4;		 
	final public static int SECT_EXACT_MARGT=8;		 /* marg top is exact != minimum*/
	final public static int SECT_EXACT_MARGB=0x10;	 /* marg bot */
	final public static int SECT_BRDR_HEADER=0x20;
	final public static int SECT_BRDR_FOOTER=0x40;
	final public static int SECT_VALIGN_CTR=0x80;
	final public static int SECT_VALIGN_BOT=	0x100;
	final public static int SECT_LINE=		0x200;
	final public static int SECT_SNAP_LINE_GRID=0x400;
	final public static int SECT_LINE_BET_COL=	0x800;
	final public static int SECT_HAS_FACING_PAGES=	0x1000;
	final public static int SECT_VAR_COL_WIDTH=	0x2000;
	final public static int SECT_START_ON_EVEN_PAGE=    0x4000;
	final public static int SECT_START_ON_ODD_PAGE=	 0x8000;
	final public static int SECT_GUTTER_ADDED=    0x10000;
	/**
	 * Section flags use bits 0 through 17 of one int, so a new flag takes the next unused power of
	 * two, 0x40000.
	 */
	final public static int SECT_UNLOCKED=    0x20000;

	////////////
	/* Section params for Get/SetSectParam */
	public static final int	SP_FLAGS=			1;
	public static final int	SP_LINE_STEP=		2;				/* space between lines in grid format */
	public static final int	SP_BORDER_TYPE=		3;				/* page border */
	public static final int	SP_BORDER_WIDTH=	4;
	public static final int	SP_BORDER_SPACE=	5;
	public static final int	SP_BORDER_COLOR=	6;
	public static final int	SP_FIRST_PAGE_HDR_HT=	7;			/* height of first page header */ 
	public static final int	SP_FIRST_PAGE_BODY_HT=	8;			/* height of first page body */ 
	/**
	 * SP_ ids skip 9 and 13; those numbers name no section param here.
	 */
	public static final int	SP_IN_USE=			10;
	public static final int	SP_PREV_SECT=		11;				/* section ID of prev section from this one */
	public static final int	SP_NEXT_SECT=		12;				/* section ID of next section from this one */
	public static final int	SP_LINE_BET_COL=	14;
	public static final int	SP_LEFT_MARG=		15;				/* margins */
	public static final int	SP_RIGHT_MARG=		16;
	public static final int	SP_TOP_MARG=		17;
	public static final int	SP_BOT_MARG=		18;
	public static final int	SP_HDR_MARG=		19;
	public static final int	SP_FTR_MARG=		20;
	public static final int	SP_GUTTER_MARG=		21;
	public static final int	SP_NUM_COLS=		22;
	public static final int	SP_COL_SPACE=		23;

	///////////////
	/* Page info values */
	final public static int PP_PAGE_HDR_HT=1;
	final public static int PP_PAGE_BODY_HT=2;
	final public static int PP_PAGE_FTR_HT=3;
	final public static int PP_DISP_NO=4;
	final public static int PP_NO=5;
	final public static int PP_TOP_SECT=6;
	public static final int	PP_FIRST_LINE=7;
	public static final int	PP_LAST_LINE=8;
	public static final int	PP_FLAGS=9;
	public static final int	PP_PAGE_BODY_AVAIL_HT=10;
	public static final int	PP_HDR_CHAR=11;
	public static final int	PP_FTR_CHAR=12;

	/////////////
	/* Paragraph params */
	public static final int	PARA_BOX_SPACE=	20;
	public static final int	PARA_BORDER_WIDTH=	30;

	///////////////
	/* position values for Get/SetTerCursorPos */
	final public static int TER_FIRST=0;			/* set cursor pos to beginning */
	final public static int TER_LAST=1;			/* ... to end */
	final public static int TER_NEXT=2;			/* ... to cur + amt */
	/**
	 * There is no value 3, and TER_CUR is 5, so these are separate codes, not bits to be combined.
	 */
	final public static int TER_PREV=4;			/* ... to cur - amt */
	final public static int TER_CUR=5;			/* ... to cur */

	////////////////////////////
	/* WC flags */
	final public static int WC_SELECTION=1;    
	final public static int WC_INCLUDE_HDR_FTR=2;
	/**
	 * WC flags are the bits 1, 2 and 4, so any of them can be ORed together into one value.
	 */
	final public static int WC_INCLUDE_HIDDEN=4;    

	////////////////////////
	/* Tag types */
	final public static int TERTAG_USER=0;
	final public static int TERTAG_BKM=1;		  /* tag is bookmark ID */
	final public static int TERTAG_TOC=2;
	final public static int TERTAG_HEADING=3;
	final public static int TERTAG_SECT=4;
	final public static int TERTAG_HPARA=5;
	final public static int TERTAG_HPARA2=6;
	
	///////////////////
	/* OCX calls */
	final public static int OCX_METHOD=0;
	final public static int OCX_SET_PROP=1;
	final public static int OCX_GET_PROP=2;
	final public static int OCX_SET_PROP_REF=3;

	/* OCX types */
	public static final int OCX_NONE=0;
	public static final int OCX_BOOL=1;
	public static final int OCX_LONG=2;
	public static final int OCX_STRING=3;
	public static final int OCX_DISPATCH=4;


	/////////////////
	/* Toolbar buttons */  
	//////////
	public static final int	TLB_LINE=1;
	public static final int	TLB_TYPEFACE=2;
	public static final int	TLB_POINTSIZE=3;
	public static final int	TLB_BOLD=4;
	public static final int	TLB_ITALIC=5;
	public static final int	TLB_ULINE=6;
	public static final int	TLB_ALIGN_LEFT=7;
	public static final int	TLB_ALIGN_RIGHT=8;
	public static final int	TLB_ALIGN_CENTER=9;
	public static final int	TLB_ALIGN_JUSTIFY=10;
	public static final int	TLB_INC_INDENT=11;
	public static final int	TLB_DEC_INDENT=12;
	public static final int	TLB_STYLE=13;
	public static final int	TLB_ZOOM=14;
	public static final int	TLB_CUT=15;
	public static final int	TLB_COPY=16;
	public static final int	TLB_PASTE=17;
	public static final int	TLB_SPACER=18;
	public static final int	TLB_NEW=19;
	public static final int	TLB_OPEN=20;
	public static final int	TLB_SAVE=21;
	public static final int	TLB_PRINT=22;
	public static final int	TLB_HELP=23;
	public static final int	TLB_PAR=24;
	public static final int	TLB_PREVIEW=25;
	public static final int	TLB_NUMBER=26;
	public static final int	TLB_BULLET=27;
	public static final int	TLB_UNDO=28;
	public static final int	TLB_REDO=29;
	public static final int	TLB_FIND=30;
	public static final int	TLB_DATE=31;
	/**
	 * Listed ahead of TLB_PAGE_NUM but holds the higher value, 33. The ids are set by the numbers,
	 * not by the order of the lines.
	 */
	public static final int	TLB_PAGE_COUNT=33;
	public static final int	TLB_PAGE_NUM=32;
	public static final int	TLB_PAINT_FORMAT=34;
	public static final int	TLB_BULLET_DROPDOWN=35;
	/**
	 * One past the highest button id, 35, so ids 1 through 35 fall below it. A new button taking
	 * 36 needs this raised to 37.
	 */
	public static final int MAX_TLB=36;		/* Used to determine whether tlb entry number is valid */

	/**
	 * Horizontal and vertical names share codes: -1 is left or top, -2 center or middle, -3 right
	 * or bottom, so the meaning depends on the axis the value is given for. All are negative,
	 * which keeps them apart from any zero or positive position.
	 */
	public static final int PBPOS_LEFT=-1;
	public static final int PBPOS_TOP=-1;
	public static final int PBPOS_CENTER=-2;
	public static final int PBPOS_MIDDLE=-2;
	public static final int PBPOS_RIGHT=-3;
	public static final int PBPOS_BOT=-3;
	public static final int PBPOS_DEFAULT=-4;

	final public static int WM_USER=0x0400;

	/* TEJ window messages */
	public static final int TER_CLOSE=WM_USER+1700;
	public static final int TER_MODIFIED=WM_USER+1701;
	public static final int TER_LINK= WM_USER+1702;
	public static final int TER_MERGE= WM_USER+1703;
	public static final int TER_NOT_SAVED= WM_USER+1704;
	public static final int TER_UPDATE_TOOLBAR= WM_USER+1705;
	public static final int TER_UPDATE_STATUSBAR= WM_USER+1706;
	public static final int TER_ACTION= WM_USER+1707;
	public static final int TER_PREPROCESS= WM_USER+1708;
	public static final int TER_XLATE_PICT= WM_USER+1709;
	public static final int TER_HTML_SIZE= WM_USER+1710;
	public static final int TER_ANIM_PICT= WM_USER+1711;
	public static final int TER_REPAINT= WM_USER+1712;
	public static final int TER_WM_COMMAND=WM_USER+1713;
	public static final int TER_PAGE_SIZE_CHANGING=WM_USER+1714;
	public static final int TER_USER_FIELD1=WM_USER+1715;
	
	/**
	 * These two are plain numbers, 1034 and 1035, not built from WM_USER. They fall between
	 * WM_USER and TER_CLOSE, so they overlap neither the TER_ message block nor the API block.
	 */
	static final int TER_IDLE=1034;
	static final int TER_POPUP=1035;

	/* TEJ API function ids */ 
	public static final int API_FIRST=WM_USER+2000;
	public static final int API_InsertTerText=API_FIRST;
	public static final int API_TerCommand=API_FIRST+1;
	public static final int API_TerAbsToRowCol=API_FIRST+2;
	public static final int API_SetTerCursorPos=API_FIRST+3;
	public static final int API_SelectTerText=API_FIRST+4;
	public static final int API_GetTerLine=API_FIRST+5;
	public static final int API_GetTerFields=API_FIRST+6;
	public static final int API_DeselectTerText=API_FIRST+7;
	public static final int API_TerGetCaretPos=API_FIRST+8;
	public static final int API_TerRowColToAbs=API_FIRST+9;
	public static final int API_TerPixToTextPos=API_FIRST+10;
	public static final int API_TerInsertText=API_FIRST+11;
	public static final int API_TerSearchReplace=API_FIRST+12;
	public static final int API_TerTextPosToPix=API_FIRST+13;
	public static final int API_TerGetLine=API_FIRST+14;
	public static final int API_GetFontInfo=API_FIRST+15;
	public static final int API_TerGetCurFont=API_FIRST+16;
	public static final int API_TerGetEffectiveFont=API_FIRST+17;
	public static final int API_TerDeleteBlock=API_FIRST+18;
	public static final int API_TerLocateStyleChar=API_FIRST+19;
	public static final int API_TerGetReadOnly=API_FIRST+20;
	public static final int API_TerGetParam=API_FIRST+21;
	public static final int API_TerGetLineParam=API_FIRST+22;
	/**
	 * Must equal the highest API_ id. With WM_USER at 1024 the block runs from 3024 to 3046, so an
	 * id added after API_TerGetLineParam needs this raised to keep it inside API_FIRST..API_LAST.
	 */
	public static final int API_LAST=API_FIRST+22;
	
	/**
	 * The command ids 600 to 733 lie below WM_USER (1024), so none can equal a TER_ message or an
	 * API_ id. Gaps such as 664, 665, 668 and 669 carry no name here.
	 */
	public static final int ID_PGUP=600;			/* Page up */
	public static final int ID_PGDN=601;
	public static final int ID_UP=602;				/* up one line */
	public static final int ID_DOWN=603;			
	public static final int ID_LEFT=604;			
	public static final int ID_RIGHT=605;
	public static final int ID_DEL=606;				/* delete char at cursor pos */
	public static final int ID_BACK_SPACE=607;		/* delete char before cursor pos */
	public static final int ID_TAB=608;				
	public static final int ID_BACK_TAB=609;		/* tab back to previous tab stop */
	public static final int ID_LINE_BEGIN=610;
	public static final int ID_LINE_END=611;
	public static final int ID_FILE_BEGIN=612;
	public static final int ID_FILE_END=613;
	public static final int ID_CTRL_TAB=614;
	public static final int ID_INS_AFT=615;
	public static final int ID_INS_BEF=616;
	public static final int ID_DEL_LINE=617;
	public static final int ID_SPLIT_LINE=618;
	public static final int ID_JOIN_LINE=619;
	public static final int ID_NEXT_WORD=620;    
	public static final int ID_PREV_WORD=621;    
	public static final int ID_HILIGHT_LINE=622;
	public static final int ID_BLOCK_COPY=623;
	public static final int ID_BLOCK_MOVE=624;
	public static final int ID_SELECT_ALL=625;
	public static final int ID_NEW=626;
	public static final int ID_OPEN=627;
	public static final int ID_CUT=628;
	public static final int ID_COPY=629;
	public static final int ID_PASTE=630;
	public static final int ID_PASTE_SPEC=631;	
	public static final int ID_PICT_FROM_FILE=632;
	/**
	 * Shares 632 with ID_PICT_FROM_FILE, so both names reach the same command. As with any
	 * duplicate value, only one of the two may appear as a case label in a single switch.
	 */
	public static final int ID_EMBED_PICT=632;
	public static final int ID_SEARCH=633;
	public static final int ID_SEARCH_FOR=634;
	public static final int ID_SEARCH_BACK=635;
	public static final int ID_REPLACE=636;
	public static final int ID_TER_HELP=637;
	public static final int ID_UNDO=638;
	public static final int ID_INSERT=639;
	public static final int ID_SAVE=640;
	public static final int ID_SAVEAS=641;
	public static final int ID_QUIT=642;
	public static final int ID_PRINT=643;
	public static final int ID_PAGE_OPTIONS=644;
	public static final int ID_PRINT_OPTIONS=645;
	public static final int ID_JUMP=646;		/* Jump to page */
	public static final int ID_CHAR_NORMAL=647;
	public static final int ID_BOLD_ON=648;
	public static final int ID_ULINE_ON=649;
	public static final int ID_ITALIC_ON=650;
	public static final int ID_STRIKE_ON=651;     
	public static final int ID_SUPSCR_ON=652;
	public static final int ID_SUBSCR_ON=653;
	public static final int ID_COLOR=654;			
	public static final int ID_FONTS=655;     
	public static final int ID_PARA_NORMAL=656;
	public static final int ID_CENTER=657;
	public static final int ID_RIGHT_JUSTIFY=658;
	public static final int ID_LEFT_INDENT=659;
	public static final int ID_RIGHT_INDENT=660;
	public static final int ID_DOUBLE_SPACE=661;
	public static final int ID_HANGING_INDENT=662;
	public static final int ID_JUSTIFY=663;
	public static final int ID_TAB_CLEAR=666;     
	public static final int ID_TAB_CLEAR_ALL=667;     
	public static final int ID_PAGE_BREAK=670;    
	public static final int ID_REPAGINATE=671;
	public static final int ID_SECT_BREAK=672;    
	public static final int ID_SECT_OPTIONS=673;     
	public static final int ID_PAGE_MODE=674;
	public static final int ID_COL_BREAK=675;     
	public static final int ID_VIEW_HDR_FTR=676;     
	public static final int ID_EDIT_HDR_FTR=677;
	public static final int ID_RULER=680;
	public static final int ID_TOOL_BAR=681;
	public static final int ID_STATUS_RIBBON=682;
	public static final int ID_EDIT_PICT=685;     
	public static final int ID_SHOW_HIDDEN=686;
	public static final int ID_HIDDEN_ON=687;
	public static final int ID_ULINED_ON=688;
	public static final int ID_PROTECT_ON=689;
	public static final int ID_PROTECTION_LOCK=690;
	public static final int ID_PARA_BORDER=691;
	public static final int ID_SHOW_PARA_MARK=692;
	public static final int ID_INSERT_OBJECT=693; /* OLE object */
	public static final int ID_TABLE_INSERT=694;
	public static final int ID_TABLE_INSERT_ROW=695;     
	public static final int ID_TABLE_SPLIT_CELL=696;    
	public static final int ID_TABLE_MERGE_CELLS=697;   
	public static final int ID_TABLE_DEL_CELLS=698;     
	public static final int ID_TABLE_SHOW_GRID=699;
	public static final int ID_TABLE_ROW_POS=700;     
	public static final int ID_TABLE_CELL_BORDER=701;     
	public static final int ID_TABLE_CELL_SHADE=702;     
	public static final int ID_TABLE_ROW_HEIGHT=703;     
	public static final int ID_TABLE_INSERT_COL=704;     
	public static final int ID_TABLE_SPLIT_CELL_VERT=705;     
	public static final int ID_SHOW_HYPERLINK_CURSOR=710;
	public static final int ID_BK_COLOR=711;
	public static final int ID_CTRL_UP=715;
	public static final int ID_CTRL_DOWN=716;		
	public static final int ID_PRINT_PREVIEW=717;		
	public static final int ID_INSERT_PARA_FRAME=718;	
	public static final int ID_INSERT_PAGE_NUMBER=719;	
	public static final int ID_PARA_SPACING=720;     
	public static final int ID_INSERT_FNOTE=721;      
	public static final int ID_EDIT_FNOTE=722;    
	public static final int ID_PARA_KEEP=723;    
	public static final int ID_PARA_KEEP_NEXT=724;    
	public static final int ID_BOX_ON=725;
	public static final int ID_INSERT_DRAW_OBJECT=726; 
	public static final int ID_EDIT_OLE=727; 
	public static final int ID_SNAP_TO_GRID=728;
	public static final int ID_BULLET=729;
	public static final int ID_EDIT_STYLE=730;
	public static final int ID_CHAR_STYLE=731;
	public static final int ID_PARA_STYLE=732;
	public static final int ID_ZOOM=733;
}
