package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.print.Paper;
import java.util.Locale;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Panel that receives its own mouse, key, focus, wheel, drag-and-drop and clipboard callbacks. The
 * public Cr fields are shared work variables read and written across calls, not per-call state.
 */
public class Tej extends Panel implements MouseListener, KeyListener, FocusListener, 
           MouseMotionListener, MouseWheelListener, DropTargetListener, 
           DragGestureListener, ClipboardOwner
{
   CMisc misc= null;
   CBlk blk= null;
   CFrm frm= null;
   CDrg drg= null;
   CCtl ctl= null;
   CMnu mnu= null;
   CTc.arg_list TerArg;
   CTc.ClsLinePtr[] text;
   int CommandId;
   int MessageId;
   int SuspendCount;
   int MessageWParam;
   int MessageLParam;
   int CurLine;
   int TotalLines;
   int DocHeight;
   boolean InEvent;
   boolean SendActionMsg;
   boolean DoPostProcessing;

   boolean InPainting;
   boolean started= false;
   boolean InPrintPreview;
   boolean CaretPositioned;

   // general work variables
   public int CrSpaceBetween;
   public int CrLineSpacing;
   public int CrFlags, CrAux1Id;
   public int  CrHilightBeg, CrHilightEnd;
   public int CrWidth, CrHeight, CrItemHeight, CrTextWidth, CrWordWidth;
   public int CrX, CrY, CrX1, CrX2, CrY1, CrY2, CrLineWidth;
   public int CrParaFID;
   public int CrTwipsX, CrTwipsY, CrColumnWidth, CrColumnSpace, CrTextX, CrYBefHdr;
   public int CrSkipLevel, CrPageColHeight, CrCurPgHeight;
   public int CrCurCell, CrMinCellHeight, CrTotalPages, CrCurPage, CrPageOffset;
   public int CrHiddenX, CrHiddenY;
   public int CrSpcBef, CrSpcAft, CrParaSpcBef, CrParaSpcAft;
   public int CrBaseHeight, CrExtLead, CrTotalLineSeg, CrSize, CrAlign;
   public int CrYOvershoot, CrDestX, CrDestY, CrThick, CrEffects;
   public int CrAvailFrameHeight, CrRtfGroup;
   public int CrInitFrameWidth, CrPrevYOvershoot, CrNewPageSize;
   public int CrCurIndex, CrWordIndex, CrWordLen, CrSegLen, CrLineIndex;
   public CTc.ClsGraphicsState CrGraphicsState;
   public char[] CrUndo;
   public short[] CrUndoCfmt;
   public int [] CrUndoPfmt;
   public int CrUndoBegPos, CrUndoEndCell;
   public CTc.ClsFont CrTerFont;
   public CTc.ClsPrtFont CrPrtFont;
   public int CrCharSet, CrLang;
   public RenderingHints CrHints;
   public boolean CrBegHilightAtLineEnd, CrEndHilightAtLineEnd, CrEndPage, CrEndCell;
   public boolean CrRowSpanned, CrOverflow, CrLastCharSelected, CrDoReplace;
   public boolean CrHasBorder, CrIsChecked, CrUsed, CrCancelled;
   public Rectangle CrRectangle;
   public Color CrLineColor, CrBackColor;

   // frames
   public int CrPy, CrPx, CrSy, CrFrameNo, CrLeftFrame, CrRightFrame;
   public boolean CrHdrOnPrevPage;
   public int CrFrameHt, CrScrFrameHt, CrFirstCellFrame, CrTableRowHeight, CrScrTableRowHeight;
   public int CrCellX, CrCellFramed, CrCellWidth, CrFrameX, CrFrameWidth;
   public int CrWrapWidth;
   public CFrm.ClsFrameSet CrS, CrP, CrSavePrt, CrSaveScr;

   public int CrTableHt, CrCurTableRowIndent;
   public boolean CrHasPictFrames, CrIsFixedHt;
   public boolean CrBool;
   public double CrDouble;
   public CTc.ClsHdrFtr CrHdrFtr;

   // table row
   public int CrRowHeight, CrRowMinHeight, CrRowFixWidth;
   public int CrRowPrevRow, CrRowNextRow, CrRowIndent, CrRowFlags;
   public int CrRowBorder, CrRowCurWidth;

   // table cell
   public int CrCellRow, CrPrevCell, CrNextCell, CrCellBorder;
   public int CrCellShading, CrRowSpan, CrColSpan, CrCellFlags;
   public int CrCellMargin, CrTableRowIndent;
   public Color CrCellBackColor;
   public int CrLeftWidth, CrRightWidth, CrTopWidth, CrBotWidth;
   
   public int CrLeftMargin, CrRightMargin, CrTopMargin, CrBotMargin;
   public int CrHeaderY, CrFooterY, CrNumCols, CrColSpace, CrFirstPageNo;
   public int CrBorderWidth, CrBorderType, CrBorderSpace;
   public boolean CrStartPage;
   public MediaTray CrFirstPageBin, CrNextPageBin;
   public Color CrLeftColor, CrRightColor, CrTopColor, CrBotColor;
   
   public int CrTableNo, CrRowNo, CrColNo, CrMinWidth, CrMaxWidth;
   public int CrMinTextWidth, CrMaxTextWidth;
   public boolean CrExactWidth;
   public int [] CrColMinWidth, CrColMaxWidth;
   public int [] CrColMinTextWidth, CrColMaxTextWidth;
   public int [] CrColWidths, CrFontArray;
   public boolean CrSelectAll, CrSelectEnd;
   public int CrTblMinWidth, CrTblMaxWidth, CrTblWidth, CrFullTblWidth;

   public int CrParentWidth, CrMaxChars;
   public boolean CrTrue, CrHasBullet, CrIsBullet, CrFound;
   public CTc.ClsListLevel CrListLevelPtr;
   public short [] CrCt, CrFmt;
   public String CrSearch, CrOutBuf, CrAuxText, CrTypeface, CrName, CrListText;
   public String CrListName, CrListPrefix, CrOutRtf, CrFileName, CrInfo, CrNewText;
   public String CrItems, CrData, CrText, CrUniText, CrFieldCode, CrLinkInfo, CrTarget;
   public String CrMsg, CrStr, CrOutData, CrCurWord, CrLinkText, CrLinkSrc;
   public Paper CrPaper;
   public Object CrObject;
   public Color CrTextColor, CrTextBackColor, CrBkColor, CrColor;
   public int CrBorders;

   Thread MainThread;
   Thread DoEventThread;
   boolean InsertMode;
   boolean TerHelpWanted;
   boolean WindowBeingCreated;

   boolean CrLfUsed;
   boolean ProtectionLock;
   boolean ShowParaMark;
   boolean ShowPageBorder;
   boolean BatchMode;
   boolean RepageTimerOn;
   boolean NoTabIndent;
   boolean InServer;
   boolean DocProtected;
   boolean UnderMac;
   boolean UnderLinux;
   String NativeFileFolder= "";
   int [] UniWingding, UniSymbol;
   char[] LatinXlation, LatinXlationLinux;
   int RtfVersion;
   String TerHelpFile;
   char[] BreakChars= new char[20];
   int ReqCharSet;
   int ReqLang;
   Locale CurInpLocale;
   boolean IsAsianSys;

   String DocName;
   String HtmlDocTitle;
   int FileFormat;
   int RtfInput;
   int ZoomPercent;
   int PageBorderWidth;
   int PdfFirstPage;
   int PaintFontId, PaintParaId;
   boolean PaintMultiple;
   boolean InHilighting;
   Color CurHilightColor;

   int HScrollHeight= 20;
   int VScrollWidth= 20;
   boolean [] SpeedKeyEnabled= new boolean [300];
   String [] MenuItemDesc= new String [300];
   String [] TopMenuDesc= new String[10];
   int[] SpeedKey= new int[300];
   int[] SpeedKeyMod= new int[300];
   int[] SpeedKeyCmd= new int[300];
   boolean [] ToolbarIconEnabled= new boolean[300];
   /**
    * MaxSpeedKeys must match the 300-entry size of the speed-key, menu-description and toolbar
    * arrays above. TotalSpeedKeys must stay at or below it.
    */
   int TotalSpeedKeys, MaxSpeedKeys=300;

   boolean ShowHyperlinkCursor, ModifyProtectColor, LinkDblClick;
   boolean MatchIds, InDialogBox, SnapToGrid;
   boolean TblSelCursShowing, LinkCursShowing;
   boolean ProtectForm= false;
   int LinkStyle;
   Color LinkColor;
   int ExtraSpacePrtX, ExtraSpaceScrX, BulletX;
   int CurCtlId;
   boolean CharBoxLeft, CharBoxRight, bullet, ExpandLineFmt;
   int MessageDisplayed, BkPictId, BkPictFlag;
   int TerFlags, TerFlags2, TerFlags3, TerFlags4, TerFlags5, TerFlags6;
   int TerFlags7, TerFlags8, TerFlags9, TerFlags10, TerFlags11;
   int TerOpFlags, TerOpFlags2, TerOpFlags3;
   Component MdiClient, MdiChild;
   Component CurCtl, FocusCtl;
   String CustomFonts;
   /**
    * RtfInfo and pRtfInfo are paired by index and share the length of 12.
    */
   String [] RtfInfo= new String[12];
   String [] pRtfInfo= new String[12];
   CTc.ClsUserProp[] UserProp;
   int TotalUserProps, MaxUserProps;
   String ToolbarFlagText;
   
   int EvalTimerCount;
   boolean InDrawEval;
   String UserDir;
   String CurDir;
   int UserFileType;
   Point FileDlgLoc;
   Dimension FileDlgSize;
   String UserField1;
   int DefLang, DefInpLang;
   Menu hPopup;
   JMenuBar MainMenu;
   int MenuHeight;
   boolean HasMenuSpill;
   Object st, htn;
   String StDictDir="", StDllDir="";
   int [] ReturnParam= new int[20];
   String [] ReturnParamStr= new String[2];
   String TempString, TempString1;
   
   /**
    * MsgString and CustomMsg are parallel arrays indexed by the same message number and must keep
    * the same length.
    */
   String [] MsgString= new String[250];
   boolean [] CustomMsg= new boolean[250];
   int TerLastMsg=0;
   String TerLastDebugMsg= "";
   String ExpMessage;
   String PictDir= "";
   JPopupMenu ContextMenu;
   JPopupMenu OrgContextMenu= null;
   String WebFolder= "";
   boolean IsHandleCreated= false;

   // constants
   public static final int CR_LINE= 1, CR_COL= 2, CR_ABS_POS= 3;
   public static final int CR_ERROR= -12345678;

   public static final int CF_TEXT=          1;
   public static final int CF_BITMAP=        2;
   public static final int CF_METAFILEPICT = 3;
   public static final int CF_DIB=           8;
   public static final int CF_UNICODETEXT=   13;
   public static final int CF_ENHMETAFILE=   14;
   public static final int CF_MAX=           17;

   public static final int DNS_DELETE=1, DNS_INSERT=2;
   public static final int CROP_LEFT=1, CROP_RIGHT=2, CROP_TOP=3, CROP_BOT=4;

   public static final int TOC_HEADINGS= 0;
   public static final int TOC_OUTLINES= 1;
   public static final int TOC_CUSTOM= 2;
   public static final int TOC_FIELD= 3;
   public static final int TOC_USER= 4;
   /**
    * Tracks the highest TOC id. It must be moved if an id is added after TOC_USER.
    */
   public static final int TOC_LAST= TOC_USER;

   /**
    * Single-bit values, so several can be combined with OR.
    */
   public static final int REP_TOP=1, REP_BOT=2, REP_CENTER=4, REP_RIGHT=8, REP_NO_PAGE=16;

   /**
    * Positions use 1440 units per inch, so 720 is half an inch and 360 is a quarter inch.
    */
   public static final int UNITS_PER_INCH= 1440, MAX_WIDTH= 1000, TE_MAX_TAB_STOPS= 20;
   public static final int CELL_MARGIN= 60, MAX_AUTO_COMPS= 20;

   /**
    * Unicode bidirectional formatting characters: embeddings, pop directional formatting,
    * overrides, and the LRM/RLM marks.
    */
   public static final int LRE_CHAR=       0x202A;
   public static final int RLE_CHAR=       0x202B;
   public static final int OVR_POP_CHAR=   0x202C;
   public static final int OVR_LTRCH_CHAR= 0x202D;
   public static final int OVR_RTLCH_CHAR= 0x202E;
   public static final int LRM_CHAR=       0x200E;
   public static final int RLM_CHAR=       0x200F;

   // OMaths
   public static final int MTYPE_EQU=        0;
   public static final int MTYPE_RUN=        1;
   public static final int MTYPE_FRAC=       2;
   public static final int MTYPE_NUM=        3;
   public static final int MTYPE_DEN=        4;
   public static final int MTYPE_RAD=        5;
   public static final int MTYPE_DEG=        6;
   public static final int MTYPE_BASE=       7;
   public static final int MTYPE_SUP_OBJ=    8;
   public static final int MTYPE_SUP_ARG=    9;
   public static final int MTYPE_FUNC=       10;
   public static final int MTYPE_FUNC_NAME=  11;
   public static final int MTYPE_DELIM_OBJ=  12;
   public static final int MTYPE_SUB_OBJ=    13;
   public static final int MTYPE_SUB_ARG=    14;
   public static final int MTYPE_NARY=       15;
   
   /**
    * Single-bit values that may be OR-ed together.
    */
   public static final int MFLAG_HIDE_DEG=   1;
   public static final int MFLAG_GROW=       2;
   public static final int MFLAG_NO_BAR=     4;

   // Themes
   public static final int THMCLR_DARK1=        0;
   public static final int THMCLR_LIGHT1=       1;
   public static final int THMCLR_DARK2=        2;
   public static final int THMCLR_LIGHT2=       3;
   public static final int THMCLR_ACCENT1=      4;
   public static final int THMCLR_ACCENT2=      5;
   public static final int THMCLR_ACCENT3=      6;
   public static final int THMCLR_ACCENT4=      7;
   public static final int THMCLR_ACCENT5=      8;
   public static final int THMCLR_ACCENT6=      9;
   public static final int THMCLR_HLINK=        10;
   public static final int THMCLR_FOLLOWED_HLINK=   11;
   public static final int THMCLR_NONE=         12;

   public static final int THMCLR_BKND1=        13;
   public static final int THMCLR_BKND2=        14;
   public static final int THMCLR_TEXT1=        15;
   public static final int THMCLR_TEXT2=        16;
   /**
    * Equals the number of theme color ids 0..16, so it can size an array indexed by any THMCLR
    * value.
    */
   public static final int MAX_THEME_COLORS=    17;

   public static final int OLEPTR_OBJECT= 0, OLEPTR_STORAGE= 1;

   // Hilight type
   public static final int HILIGHT_OFF=0, HILIGHT_LINE=1, HILIGHT_CHAR=2;
   public static final int FLOW_DEF= 0, FLOW_LTR= 1, FLOW_RTL= 2;

   // Undo char ids
   public static final char UNDO_INSERT='I', UNDO_OBJECT_INSERT='O', UNDO_DELETE='D', UNDO_FONT='F';
   public static final char UNDO_PARA='P', UNDO_REPLACE='R', UNDO_ROW_DEL='T', UNDO_ROW_INS='S';
   public static final char UNDO_CELL_DEL='U', UNDO_CELL_INS='V';
   public static final char UNDO_FRAME='1', UNDO_FRAME_LIMITED='2', UNDO_PICT_SIZE='3';
   public static final char UNDO_TABLE_ATTRIB='4', UNDO_TAG_INSERT='5', UNDO_TAG_DELETE='6';
   public static final char UNDO_LIST_LEVEL='7';

   // font info ids
   public static final int FONTINFO_UCBASE= 1, FONTINFO_CHARSET= 2, FONTINFO_PICT_WIDTH= 3;
   public static final int FONTINFO_PICT_HEIGHT= 4, FONTINFO_ULINE_COLOR= 5;
   public static final int FONTINFO_AUX_ID= 6, FONTINFO_FLAGS= 7, FONTINFO_FRAME_TYPE= 8;
   public static final int FONTINFO_FRAME_ID= 9, FONTINFO_OFFSET= 10;
   public static final int FONTINFO_IS_PICT= 11, FONTINFO_IS_CTL= 12, FONTINFO_FIELD_ID= 14;
   public static final int FONTINFO_INS_REV_ID= 15, FONTINFO_DEL_REV_ID= 16;
   public static final int FONTINFO_CHAR_SCALEX= 17, FONTINFO_CHAR_SPACE= 18, FONTINFO_IS_RTL= 19;
   public static final int FONTINFO_SIZE= 20, FONTINFO_STYLE= 21, FONTINFO_COLOR= 22;
   public static final int FONTINFO_BK_COLOR= 23, FONTINFO_WLINE_COLOR= 24, FONTINFO_FLOW= 25;
   public static final int FONTINFO_HAS_COMMENTS= 26;
   public static final int FONTINFO_HILIGHT_COLOR= 27;
   public static final int FONTINFO_FMT_REV_ID= 28;

   /**
    * start() runs only while started is false. Repeated calls just set IsHandleCreated again and
    * return true.
    */
   public boolean TerCreateControl()
   {  IsHandleCreated= true;
      if(!started) start();
      return true;
   }

   /**
    * Reflects the started flag, so a true result from TerCreateControl does not by itself mean
    * this is true.
    */
   public boolean TerControlCreated()
   {  return started;
   }
   boolean DoEvent(int msg, int wParam, MouseEvent event)
   {
      int lParam, command;
      // The event is refused, with no state touched, when the document is not open, another event
      // is already being handled, there are no lines, or events are suspended. MessageId and the
      // other message fields keep their previous values in that case.
      if(!TerArg.open || InEvent || TotalLines==0 || SuspendCount>0) return false;
      // Records the thread that is handling the current event.
      DoEventThread= Thread.currentThread();
      MessageId= msg;
      // message 2737 carries a command id in the low word of wParam
      if(msg==2737) command= COp.LOWORD(wParam); else command=0;
      CommandId= command;
      MessageWParam= wParam;
      // Packs the mouse position with Y in the high 16 bits and X in the low 16 bits. For example,
      // x=30 and y=5 give (5<<16)+30 = 327710. Without a mouse event both halves are zero.
      if(event!=null) lParam= (misc.GetMouseY(event)<<16) + misc.GetMouseX(event); else lParam=0;
      MessageLParam= lParam;
      // api messages are passed on to the drag handler
      if(MessageId>=3024 && MessageId<=3046)
      {  drg.TerApi(MessageId,wParam,lParam); return false; }

      // In print preview, message ids 258, 563 and 512..522 are swallowed. Of the command
      // messages, only ids 600, 601 and 717 go on. Every other message continues as usual.
      if(InPrintPreview)
      {  boolean Ret= (msg==258 || msg==563);
         if(msg>=512 && msg<=522) Ret=true; 
         if(Ret) return false;
         if(msg==2737 && command!=600 && command!=601 &&
                command!=717) return false;
      }

      // The IME check is skipped for read-only documents. A message it consumes ends the event
      // with false.
      if(!TerArg.ReadOnly && ctl.IsImeMessage(msg,wParam,lParam)) return false;

      // The command is translated only when CurLine lies in [0, TotalLines), because text[CurLine]
      // is indexed next. The translation applies to lines with a nonzero text angle or with bit
      // 0x20 of flags2 set, and CommandId is updated so later readers see the translated id.
      if(command!=0 && CurLine<TotalLines && CurLine>=0)
         if(frm.LineTextAngle(CurLine)!=0 || (text[CurLine].flags2 & 0x20)!=0)
         {  command=misc.XlateCommandId(command); CommandId= command; }

      // A message consumed by the preprocess hook ends the event here. The switch does not run and
      // false is returned.
      if(misc.SendPreprocessMessage(msg,wParam,lParam)) return false;

      boolean CtlBlockEdit= !TerArg.ReadOnly && TerArg.WordWrap;

      // Cleared per event so a handler can tell whether it placed the caret itself.
      CaretPositioned= false;
      // DocHeight is refreshed before the handler runs, and only for ids 2737 and 258, and only
      // when bit 0x400 of TerFlags4 is set.
      if((TerFlags4 & 0x400)!=0)
      {  if(msg==2737) DocHeight= blk.GetDocHeight();
         else if(msg==258) DocHeight= blk.GetDocHeight();
      }

      // Both flags are reset to true on every event, so a handler that clears one affects only the
      // current event.
      DoPostProcessing= true;
      SendActionMsg= true;
      switch(msg)
      {  case 277:   ctl.OnVScroll(wParam); break;
         case 276:   ctl.OnHScroll(wParam); break;
         case 275:   ctl.OnTimer(wParam,lParam); break;

         case 2737:
              mnu.ProcessCommand(command); break;

         case 1035:  mnu.ShowSubMenu(0,0,0); break;

         // These ids return false directly and skip the post-processing result.
         case 3736:        return false;
         case 3737:        return false;

      }

      // Reports true only if the document is still open after the handler ran, DoPostProcessing
      // was not cleared, and no painting is in progress. Unlisted messages fall through to this
      // line with DoPostProcessing still true.
      return (TerArg.open && (DoPostProcessing && !InPainting))? true : false;
  }


}
