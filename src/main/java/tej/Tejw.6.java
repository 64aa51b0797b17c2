package tej;
import javax.swing.JApplet;

/**
 * Applet that holds the editor's command ids and message ids and forwards the Ter* calls to the
 * fnt, blk and tbl helpers. It adds no logic of its own between caller and helper.
 */
public class Tejw extends JApplet  {
    /**
     * fnt, blk and tbl start out null and nothing shown here assigns them. Each must be set before
     * any method that uses it is called, or that call throws NullPointerException.
     */
    CFnt fnt = null;
    CBlk blk = null;
    CTbl tbl = null;

// public value Tables ************************************************
// window menu command parameters & option ids
public static final int ID_TAB_SET= 734;
/**
 * Command ids run one after another from 734 (ID_TAB_SET). Handlers dispatch on the number alone,
 * so a new id must not reuse a value already taken here.
 */
public static final int ID_FRAME_YBASE= 735;
public static final int ID_EDIT_DOB= 736; /* edit drawn object (dialog) */

public static final int ID_BKND_PICT= 737;  // background picture for page
public static final int ID_LINK_PICT= 738;  // picture link as object

public static final int ID_FITTED_VIEW= 739;  // fitted page view layout
public static final int ID_INSERT_NBSPACE= 740;  // insert a Nonbreak space
public static final int ID_SPELL= 741;  // spell checker
public static final int ID_HLINK_ON= 742;  // highlight all hyperlinks
public static final int ID_WIDOW_ORPHAN= 743;  // paragraph widow/orphan

public static final int ID_SHOW_PAGE_BORDER= 744;  // show page border
/**
 * ID_SHOW_PAGE_BORDER and ID_SHOW_PAGE_LAYOUT share 744, so a handler that gets 744 cannot tell
 * which one was meant. The two names also cannot both be case labels in one switch, because Java
 * rejects duplicate case values at compile time.
 */
public static final int ID_SHOW_PAGE_LAYOUT= 744;  // same id as ID_SHOW_PAGE_BORDER

public static final int ID_DEL_PREV_WORD= 745;  // delete previous word
public static final int ID_INSERT_NBDASH= 746;  // insert a Non-breaking dash
public static final int ID_REDO= 747;                     // redo undo'd edit
public static final int ID_PARA_NBR= 748;            // toggle para line numbering
public static final int ID_PARA_BK_COLOR= 749;            // paragraph background color
public static final int ID_TABLE_CELL_VALIGN= 750;          // align center/top/bottom
public static final int ID_TABLE_SEL_COL= 751;                 // select col
public static final int ID_INSERT_PAGE_COUNT= 752;      // page (of) count field insert
public static final int ID_INSERT_BOOKMARK= 753;
public static final int ID_CREATE_FIRST_HDR= 754;
public static final int ID_CREATE_FIRST_FTR= 755;

public static final int ID_DELETE_FIRST_HDR= 756;
public static final int ID_DELETE_FIRST_FTR= 757;
public static final int ID_SHOW_FIELD_NAMES= 758;
public static final int ID_INSERT_HYPH= 759;             // hyphenate word
public static final int ID_CHAR_SPACE= 760;
public static final int ID_INLINE_IME= 761;              // IME open direct
public static final int ID_TABLE_HDR_ROW= 762;           // insert row as a hdr row
public static final int ID_RETURN= 763;
public static final int ID_TABLE_ROW_KEEP= 764;      // keep row on 1 page or not
public static final int ID_TABLE_CELL_COLOR= 765;            // change cellcolor
public static final int ID_INSERT_DATA_FIELD= 766;
public static final int ID_INSERT_INPUT_FIELD= 767;
public static final int ID_INSERT_CHECKBOX= 768;
public static final int ID_EDIT_INPUT_FIELD= 769;
public static final int ID_INSERT_DATE_TIME= 770;
public static final int ID_INSERT_TOC= 771;
public static final int ID_LEFT_JUSTIFY= 772;            // left justify
public static final int ID_PAGE_BREAK_BEFORE= 773;   // page break before para
public static final int ID_CAPS_ON= 774;
public static final int ID_SCAPS_ON= 775;
public static final int ID_AUTO_SPELL= 776;              // auto spell check typing
public static final int ID_INSERT_ENOTE= 777;
public static final int ID_EDIT_ENOTE= 778;
public static final int ID_CREATE_LIST= 779;
public static final int ID_EDIT_LIST= 780;
public static final int ID_CREATE_LIST_OR= 781;
public static final int ID_EDIT_LIST_OR= 782;
public static final int ID_EDIT_LIST_LEVEL= 783;
public static final int ID_PARA_LIST= 784;
public static final int ID_LEFT_INDENT_DEC= 785;
public static final int ID_TABLE_CELL_BORDER_COLOR= 786;
public static final int ID_PASTE_TEXT= 787;
public static final int ID_TABLE_CELL_WIDTH= 788;
public static final int ID_FRAME_ROTATE_TEXT= 789;
public static final int ID_PARA_RTL= 790;
public static final int ID_TABLE_ROW_RTL= 791;
public static final int ID_SECT_RTL= 792;
public static final int ID_DOC_RTL= 793;
public static final int ID_INSERT_HLINK= 794;
public static final int ID_TRACK_CHANGES= 795;            // toggle track changes
public static final int ID_ULINE_COLOR= 796;              // apply colored underline to selection
public static final int ID_LIST_LEVEL_INC= 797;           // list level: next level
public static final int ID_LIST_LEVEL_DEC= 798;           // list level: previous level

/**
 * The run jumps from 798 to 800 here, and 799 is not given to any name in this table.
 */
public static final int ID_BORDER_MARGIN= 800;            // paragraph/page border margins
public static final int ID_PROTECT_FORM= 801;              // toggle form protection
public static final int ID_WATERMARK= 802;              // watermark (bkt picture)
public static final int ID_TABLE_CELL_VTEXT= 803;              // set cell vertical or horizontal
public static final int ID_NEXT_CHANGE= 804;              // move to next changed text
public static final int ID_PREV_CHANGE= 805;              // move to previous changed text
public static final int ID_ACCEPT_CHANGE= 806;              // accept this change
public static final int ID_ACCEPT_ALL_CHANGES= 807;   // accept all changes
/**
 * ID_USER1 to ID_USER9 are unbroken, so ID_USERn = 807 + n. For example, ID_USER5 = 812 and
 * ID_USER9 = 816. Code that reaches these ids by offset from ID_USER1 depends on the run staying
 * unbroken. ID_DEL_NEXT_WORD takes 817, right after the run.
 */
public static final int ID_USER1= 808;
public static final int ID_USER2= 809;
public static final int ID_USER3= 810;
public static final int ID_USER4= 811;
public static final int ID_USER5= 812;
public static final int ID_USER6= 813;
public static final int ID_USER7= 814;
public static final int ID_USER8= 815;
public static final int ID_USER9= 816;
/**
 * 817 to 820 continue the earlier command run after the user ids. Moving them would break that
 * run.
 */
public static final int ID_DEL_NEXT_WORD= 817;  // delete next word
public static final int ID_CHAR_SCALEX= 818;    // apply horiz. scaling
public static final int ID_REJECT_CHANGE= 819;     // reject changed text
public static final int ID_REJECT_ALL_CHANGES= 820;  // reject all changed text

/**
* Parameters & option ids: vertical ruler
*/
public static final int ID_VRULER= 821;

/**
 * Numbering picks up again at 822, right after ID_VRULER (821).
 */
public static final int ID_PARA_RTL_KEY= 822;
public static final int ID_PARA_LTR_KEY= 823;
public static final int ID_CREATE_RIGHT_HDR= 824;
public static final int ID_CREATE_RIGHT_FTR= 825;
public static final int ID_DELETE_RIGHT_HDR= 826;
public static final int ID_DELETE_RIGHT_FTR= 827;
public static final int ID_CREATE_LEFT_HDR= 828;
public static final int ID_CREATE_LEFT_FTR= 829;
public static final int ID_DELETE_LEFT_HDR= 830;
public static final int ID_DELETE_LEFT_FTR= 831;

public static final int ID_DOUBLE_STRIKE_ON= 832;
public static final int ID_HIDE_CHANGES= 833;
public static final int ID_INSERT_COMBOBOX= 834;
public static final int ID_APPLY_COMMENT= 835;
public static final int ID_NUM_TO_CHAR= 836;
public static final int ID_PAINT_FORMAT= 837;
public static final int ID_HILIGHT_TEXT= 838;
public static final int ID_RESET_CHAR_STYLES= 839;
public static final int ID_TABLE_SPLIT= 840;

/**
* Parameters & option ids: drop down list box for bullets
*/
public static final int ID_BULLET_DROPDOWN= 841;

 // first & last add'l user cmd
public static final int ID_FIRST_USER_CMD= 1000;
/**
 * The added user commands span 1000 to 1100, which is 101 ids if both ends count. The fixed
 * command ids in this class stop at 841, so they stay clear of this span.
 */
public static final int ID_LAST_USER_CMD= 1100;
// constant message ids ***********************************************
// message IDs
public static final int MSG_NO_ERROR= 0;
/**
 * 0 means no error. Every real message id starts at 1, so a zero result can be tested as success.
 */
public static final int MSG_BAD_BMP_FILE= 1;
public static final int MSG_BAD_FNOTE_MARKER= 2;
public static final int MSG_BAD_OBJ_SIZE= 3;
public static final int MSG_BAD_PRINTER_DRV= 4;
public static final int MSG_CELL_DATA_MISSING= 5;
public static final int MSG_CELL_WITHOUT_ROW= 6;
public static final int MSG_CHARSTYLE_IN_USE= 7;
public static final int MSG_CHAR_FMT_MISSING= 8;
public static final int MSG_CLIPBOARD_BUSY= 9;
public static final int MSG_CLIPBOARD_NO_DATA= 10;
public static final int MSG_CLIPBOARD_NO_FMT= 11;
public static final int MSG_COUNT_MISMATCH= 12;
public static final int MSG_CREATE_NEW_FILE= 13;

public static final int MSG_END_BACKWARD_SEARCH= 14;
public static final int MSG_END_FORWARD_SEARCH= 15;
public static final int MSG_ERR_ADDING_STRING= 16;
public static final int MSG_ERR_ADDING_VALUE= 17;
public static final int MSG_ERR_ADVISE_CONNECT= 18;
public static final int MSG_ERR_ADV_CREATE= 19;
public static final int MSG_ERR_BLOCK_SIZE= 20;
public static final int MSG_ERR_BMP_CREATE= 21;
public static final int MSG_ERR_CTL_CREATE= 22;
public static final int MSG_ERR_DATA_RETRIEVE= 23;
public static final int MSG_ERR_DIB_CREATE= 24;
public static final int MSG_ERR_END_PAGE= 25;
public static final int MSG_ERR_END_PRINTER= 26;
public static final int MSG_ERR_FILE_LENGTH= 27;
public static final int MSG_ERR_FILE_OPEN= 28;
public static final int MSG_ERR_FILE_READ= 29;
public static final int MSG_ERR_FILE_SEEK= 30;
public static final int MSG_ERR_FILE_WRITE= 31;

/**
 * This block goes on from 31 to 32. The blank lines only group the names and do not restart the
 * count.
 */
public static final int MSG_SEL_PROTECTED= 32;
public static final int MSG_SPELL_OVER= 33;
public static final int MSG_STYLESHEET_MISSING= 34;
public static final int MSG_TAB_TBL_MISSING= 35;
public static final int MSG_TBL_DATA_MISSING= 36;
public static final int MSG_TYPE_STYLE_NAME= 37;
public static final int MSG_UNDO_EMPTY= 38;
public static final int MSG_UNEXPECTED_EOF= 39;
public static final int MSG_SEL_SPAN_HDRFTR= 40;

public static final int MSG_SECT_TBL_MISSING= 41;
public static final int MSG_ERR_FONT_CREATE= 42;
public static final int MSG_ERR_FONT_SELECT= 43;
public static final int MSG_ERR_INIT_BMP= 44;
public static final int MSG_ERR_INIT_OLE= 45;
public static final int MSG_ERR_INIT_PRINTER= 46;
public static final int MSG_ERR_INSTANCE= 47;
public static final int MSG_ERR_LOAD_ACCEL= 48;
public static final int MSG_ERR_MAIL_MERGE= 49;
public static final int MSG_ERR_MEM_LOCK= 50;
public static final int MSG_ERR_META_ACCESS= 51;
public static final int MSG_ERR_META_BAD_FILE= 52;
public static final int MSG_ERR_META_COPY= 53;
public static final int MSG_ERR_META_CREATE= 54;
public static final int MSG_ERR_META_READ= 55;
public static final int MSG_ERR_META_RECREATE= 56;
public static final int MSG_ERR_OBJ_DATA= 57;
public static final int MSG_ERR_OBJ_SAVE= 58;
public static final int MSG_ERR_OBJ_SIZE= 59;
public static final int MSG_ERR_OLE_CLSID= 60;
public static final int MSG_ERR_OLE_DATA_CONV= 61;
public static final int MSG_ERR_OLE_LOAD= 62;
public static final int MSG_ERR_OLE_SAVE= 63;
public static final int MSG_ERR_OLE_USER= 64;
public static final int MSG_ERR_OLE_VERSION= 65;
public static final int MSG_ERR_PEN= 66;
public static final int MSG_ERR_PICT_FILE_FMT= 67;
public static final int MSG_ERR_PICT_FILE_OPEN= 68;
public static final int MSG_ERR_PICT_FILE_READ= 69;
public static final int MSG_ERR_PRESENT_DATA= 70;
public static final int MSG_ERR_SITE_CREATE= 71;
public static final int MSG_ERR_START_PRINTER= 72;
public static final int MSG_ERR_STORAGE_CREATE= 73;
public static final int MSG_ERR_STORAGE_RETRIEVE= 74;
public static final int MSG_ERR_TEXT_METRIC= 75;
public static final int MSG_ERR_VIEW_RETRIEVE=  76;

public static final int MSG_FILE_INFO_MISSING= 77;
public static final int MSG_FILE_SIGN_MISSING= 78;
public static final int MSG_FONT_TBL_INCOMPL= 79;
public static final int MSG_INVALID_NUMBER= 80;
public static final int MSG_INVALID_PRINT_RECT= 81;
public static final int MSG_INVALID_SECT_DATA= 82;
public static final int MSG_INVALID_SELECT= 83;
public static final int MSG_KEEP_HDRFTR_LINE= 84;
public static final int MSG_LINE_TOO_LONG= 85;
public static final int MSG_LINE_TRUNCATED= 86;
public static final int MSG_MARGIN_TOO_LARGE= 87;
public static final int MSG_MAX_LINES_EXCEEDED= 88;

public static final int MSG_MERGE_DATA_TOO_LONG= 89;
public static final int MSG_MISSING_ROW_MARKER= 90;
public static final int MSG_NODEL_HDRFTR_BODY= 91;
public static final int MSG_NOT_TE_FILE= 92;
public static final int MSG_NO_HILIGHT= 93;
public static final int MSG_NO_OLE_CLASS= 94;
public static final int MSG_NO_RANGE_PRINTING= 95;
public static final int MSG_NO_SERVER= 96;
public static final int MSG_NO_STRING= 97;
public static final int MSG_NULL_FIELD= 98;

public static final int MSG_OLEERR_NEED_SHARE= 99;
public static final int MSG_OLEERR_NO_CLASS= 100;
public static final int MSG_OUT_OF_CELL_SLOT= 101;
public static final int MSG_OUT_OF_CHAR_STACK= 102;
public static final int MSG_OUT_OF_COMP_DC= 103;
public static final int MSG_OUT_OF_DC= 104;
public static final int MSG_OUT_OF_DRAG_OBJ= 105;
public static final int MSG_OUT_OF_FONT_SLOT= 106;
public static final int MSG_OUT_OF_GROUP= 107;
public static final int MSG_OUT_OF_MEM= 108;
public static final int MSG_OUT_OF_PARA_SLOT= 109;
public static final int MSG_OUT_OF_PARAFID_SLOT= 110;
public static final int MSG_OUT_OF_RANGE= 111;
public static final int MSG_OUT_OF_ROW_SLOT= 112;
public static final int MSG_OUT_OF_STYLESHEET= 113;
public static final int MSG_OUT_OF_TAB_POS= 114;
public static final int MSG_OUT_OF_TAB_TABLE= 115;
public static final int MSG_OUT_OF_TASK= 116;
public static final int MSG_OUT_OF_WIN_SLOTS= 117;

public static final int MSG_PARASTYLE_IN_USE= 118;
public static final int MSG_PARA_FMT_MISSING= 119;
public static final int MSG_PARA_TBL_INCOMPL= 120;
public static final int MSG_PFRAME_DATA_MISSING= 121;
public static final int MSG_PRINT_AREA_SMALL= 122;
public static final int MSG_PROTECTED= 123;
public static final int MSG_READ_ABORTED= 124;
public static final int MSG_REPLACE_STRING= 125;
public static final int MSG_SAVE_INCOMPL= 126;
public static final int MSG_SAVE_MODS= 127;
public static final int MSG_SECTION_FULL= 128;

/**
 * Ids from 129 onward are added in order after the first block. A new message should take the next
 * free number, not fill a gap.
 */
public static final int MSG_BAD_WIN_HANDLE= 129;
public static final int MSG_BAD_VERSION= 130;
public static final int MSG_NODEL_MIX_HTML= 131;
public static final int MSG_ERR_TOO_MANY_FILES= 132;
public static final int MSG_ERR_FILE_ACCESS= 133;
public static final int MSG_REDO_EMPTY= 134;
public static final int MSG_OUT_OF_BLT_TABLE= 135;
public static final int MSG_BULLET_MISSING= 136;
public static final int MSG_BAD_JPG_FILE= 137;
public static final int MSG_ERR_JPG_HUFF= 138;
public static final int MSG_ERR_JPG_MARKER= 139;
public static final int MSG_ERR_JPG_NO_HUFF= 140;

public static final int MSG_TAG_TABLE_MISSING= 141;
public static final int MSG_ERR_ENH_META_HDR= 142;
public static final int MSG_GET_ENH_META= 143;
public static final int MSG_MAX_WIN_LINES= 144;
public static final int MSG_SOFT_PAGE_BREAK= 145;
public static final int MSG_SECT_BREAK= 146;
public static final int MSG_PAGE_BREAK= 147;
public static final int MSG_COL_BREAK= 148;
public static final int MSG_PAGE_HDR= 149;
public static final int MSG_PAGE_FTR= 150;
public static final int MSG_ROW_BREAK= 151;
public static final int MSG_DEL_DRAW_OBJ= 152;
public static final int MSG_DEL_FRAME= 153;
public static final int MSG_IRREVERSIBLE_DEL= 154;
public static final int MSG_ERR_PRINT= 155;
public static final int MSG_FIRST_HDR= 156;
public static final int MSG_FIRST_FTR= 157;
public static final int MSG_DEL_FIRST_HDR= 158;
public static final int MSG_DEL_FIRST_FTR= 159;
public static final int MSG_BAD_PNG_DATA=   160;
public static final int MSG_PRINTING_CANCELLED= 161;

public static final int MSG_SMALL_CELL_MARGIN= 162;
public static final int MSG_READ_ONLY= 163;
public static final int MSG_NO_PRINTER= 164;
public static final int MSG_DEL_TOC= 165;
public static final int MSG_NO_RTF_INFO_BLOCK= 166;
public static final int MSG_NO_LIST_BLOCK= 167;
public static final int MSG_NO_LIST_OR_BLOCK= 168;
public static final int MSG_DEL_HDR= 169;
public static final int MSG_DEL_FTR= 170;
public static final int MSG_ERR_JPG_MCU=  171;
public static final int MSG_OUT_OF_IMAGE_MAP_TABLE=     172;
/**
 * From here on, the same numbering covers labels such as file-type filters, line-spacing choices
 * and status-bar and preview text, not only errors. Every id must stay unique across both kinds.
 */
public static final int MSG_COLUMNS=                    173;
public static final int MSG_GIF_FILES=                  174;
public static final int MSG_ENH_METAFILES=              175;
public static final int MSG_BMP_FILES=                  176;
public static final int MSG_METAFILES=                  177;
public static final int MSG_JPG_FILES=                  178;
public static final int MSG_PNG_FILES=                  179;
public static final int MSG_PICTURE_SIZE=               180;
public static final int MSG_SINGLE=                     181;
public static final int MSG_15LINES=                    182;
public static final int MSG_DBL_LINE=                   183;
public static final int MSG_EXACTLY=                    184;
public static final int MSG_MULTIPLE=                   185;
public static final int MSG_LINES=                      186;
public static final int MSG_POINTS=                     187;
public static final int MSG_TAB_POS=                    188;
public static final int MSG_MARGIN=                     189;
public static final int MSG_PNG_ABORT=                  190;
public static final int MSG_FATAL_ERROR=                191;
public static final int MSG_FILE_OPEN=                  192;
public static final int MSG_ERROR=                      193;
public static final int MSG_SPL_CHECKED=                194;
public static final int MSG_BAD_RTF=                    195;
public static final int MSG_UNKNOWN=                    196;
public static final int MSG_ATLEAST=                    197;
public static final int MSG_ICO_FILES=                  198;
public static final int MSG_TIF_FILES=                  199;
public static final int MSG_INTERNAL_ERROR=             200;
public static final int MSG_SPL_INCORRECT=              201;
public static final int MSG_CANT_SET_PROP=              202;
public static final int MSG_PAGE_BOX=                   203;
public static final int MSG_IGNORE_ALL=                 204;
public static final int MSG_ADD=                        205;
public static final int MSG_SB_INS=                     206;
public static final int MSG_SB_OT=                      207;
public static final int MSG_SB_PAGE=                    208;
public static final int MSG_SB_LINE=                    209;
public static final int MSG_SB_ROW=                     210;
public static final int MSG_SB_COL=                     211;
public static final int MSG_PP_ONE_PAGE=                212;
public static final int MSG_PP_TWO_PAGES=               213;
public static final int MSG_PP_PRINT=                   214;
public static final int MSG_PP_EDIT=                    215;
public static final int MSG_PP_PG=                      216;
public static final int MSG_PP_FITTED=                  217;
public static final int MSG_SB_PRINTING_PAGE=           218;
public static final int MSG_PP_CLOSE=                   219;
public static final int MSG_NO_HELP=                    220;
public static final int MSG_INVOKE_TEXT_LINK=           221;
public static final int MSG_INSERTED_BY=                222;
public static final int MSG_DELETED_BY=                 223;
public static final int MSG_NO_CHANGED_TEXT=            224;
public static final int MSG_ACCEPT_CHANGES=             225;
public static final int MSG_CHANGES_COUNT=              226;
public static final int MSG_REJECT_CHANGES=             227;
public static final int MSG_REJECT_COUNT=               228;
public static final int MSG_DATA_TOO_BIG=               229;
public static final int MSG_PAGE_LHDR=                  230;
public static final int MSG_PAGE_LFTR=                  231;
public static final int MSG_PAGE_RHDR=                  232;
public static final int MSG_PAGE_RFTR=                  233;
public static final int MSG_XML_READER=                 234;
/**
 * 235 through 238 are not given to any name here, and the count resumes at 239.
 */
public static final int MSG_FMT_BY=                     239;
public static final int MSG_EXPIRED=                    240;
public static final int MSG_PARA_FMT_BY=                241;
/**
 * 242 and 243 are skipped. At 244, this is the highest message id here, and it stays below
 * MAX_MSGS (250), which follows. Counting from 0, ids 0 to 249 fit under that bound.
 */
public static final int MSG_ALL_PICT_FILES=             244;

public static final int MAX_MSGS= 250;

// end value Tables ***************************************************

/**
* Procedure Division (Methods)
*/
public boolean TerShrinkFontTable() {
   // Returns fnt's result unchanged. This throws NullPointerException if fnt has not been
   // assigned.
   return fnt.TerShrinkFontTable();
   
}
/**
 * lPos and lTag go to fnt unchanged. No range check is done at this level, so out-of-range values
 * reach fnt as given.
 */
public int TerGetCurFont(int lPos,int lTag) {
   return fnt.TerGetCurFont(lPos,lTag);
   
}
/**
 * wTid is passed straight through. Whether the font id is accepted is decided by fnt's boolean
 * result.
 */
public boolean TerSetEffectiveFont(int wTid) {
   return fnt.TerSetEffectiveFont(wTid);
   
}
/**
 * Reads the same setting that TerSetEffectiveFont changes, through the same fnt instance.
 */
public int TerGetEffectiveFont() {
   return fnt.TerGetEffectiveFont();
   
}
/**
 * bUndoable reaches blk as given, and whether the deletion is recorded for undo is decided there.
 * This needs blk to be set.
 */
public boolean TerDeleteBlock(boolean bUndoable)
{
   return blk.TerDeleteBlock(bUndoable); 
   
}
/**
 * lPos is passed to tbl without a check, and tbl must be assigned first. The int result is passed
 * back exactly as tbl gives it.
 */
public int TerGetTableLevel(int lPos)
{
   return tbl.TerGetTableLevel(lPos);   
}
/**
 * Takes no arguments and works only on blk's own state. The result says whether blk reports
 * success.
 */
public boolean TerNormalizeBlock( ) {
   return blk.TerNormalizeBlock();   
}
/**
 * tid, dpspec and lOffset are forwarded in the same order. Swapping two ints at a call site would
 * still compile, so argument order matters here.
 */
public boolean TerLocateStyle(int tid,int dpspec,int lOffset) {
   return fnt.TerLocateStyle(tid,dpspec,lOffset);  
}
/**
 * All five arguments are forwarded in declaration order. c is a char code passed as an int, and
 * bSyms and bForce go through untouched.
 */
public boolean TerLocateStyleChar(int c,boolean bSyms,int dpspec,int lOffset,boolean bForce) {
   return fnt.TerLocateStyleChar(c,bSyms,dpspec,lOffset,bForce);
   
}
}
