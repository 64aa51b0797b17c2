package tej;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.RescaleOp;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.nio.charset.Charset;

import javax.print.PrintService;
import javax.swing.JApplet;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * A Panel that is its own listener for mouse, mouse motion, wheel, key, focus, drop target and
 * drag gesture events, and its own clipboard owner. Fields without an initializer start at the
 * Java defaults: 0 for numbers, false for flags, '\0' for chars and null for colors, strings and
 * arrays. So every array below, such as wrap, story, CharTag or PageInfo, must be allocated before
 * its first index.
 */
public class Tej extends Panel
       implements MouseListener, KeyListener, FocusListener,
                  MouseMotionListener, MouseWheelListener,
                  DropTargetListener, DragGestureListener,
                  ClipboardOwner {
  boolean FrameStatSaved;
  boolean ContainsNoWrapFrames;         // if true, document contains at least one no-wrap frame
  int  [] PictTextFID;                  // FID of the no-wrap frame that starts the text line for that picture line
  int TotalPictText;                    // valid entries in PictTextFID[] array
  int MaxPictText;                      // max entries in array
  int WmParaFID;                        // FID of watermark para (if one exists)
  RescaleOp WmImageAttr;
  boolean WmWashed;
  int  [] RowY;
  int  [] RowHeight;
  int  [] RowX;
  int MaxLinesPerWin;
  boolean UseTextMap;
  int TextBorder;
  int ParaShading;                      // grey level for current text frame (or paragraph) being wrapped
  int PaintFrameFlags;                  // flags of the frame being painted
  boolean ParaFrameSpace;
  boolean ShadeBegin;                   // begin paragraph or frame, there might be shading
  boolean ShadeEnd;                     // end paragraph or frame, there might be shading
  int FrameCellId;
  int FrameRowId;
  int TsFrameY;                         // y-coord of the top of the text frame
  int FrameHeight;                      // height of text frame
  int TabFlags;
  Color FrameBkColor;
  Color ParaBackColor;
  int ParaBoxSpaceLeft;
  int ParaBoxSpaceRight;
  int ParaBoxSpaceTop;
  int ParaBoxSpaceBot; 
  KeyEvent KeyEv;
  int MouseLine;
  int MouseCol;
  int MouseX, MouseY;                   // client area coordinates
  int MousePictFrame;                   // FID of picture being hovered on
  int MsgMouseLine;
  int MsgMouseCol;
  int MsgMouseX, MsgMouseY;
  char MouseOverShoot;
  int MouseOverShootDist;
  boolean IgnoreMouseMove;              // if true then ignore MouseMove events
  boolean VerySmallMovement;            // movement of mouse since last mouse move is very little
  boolean MouseOnTextLine;
  boolean WheelShowing;
  boolean WheelTimerUpOn;
  boolean WheelTimerDownOn;
  int WheelX;
  int WheelY;
  Cursor WheelCur;
  int MouseStopX;                       // (X,Y) of last stop of the mouse
  int MouseStopY;                       // (X,Y) of last stop of the mouse
  int MouseStopLine;                    // Line, Col which the mouse hovers over
  int MouseStopCol;                     // Line, Col which the mouse hovers over
  boolean MouseStopTimerOn;             // indicates that a MouseStop timer is active
  boolean MouseStopMsgOn;               // a message window is active for the MouseStop
  boolean MouseStopDone;                // message for the current (Line, Col) has already been processed
  int PopupBoxX;                        // position of the popup box
  int PopupBoxY;                        // position of the popup box
  int PopupBoxWidth;
  int PopupBoxHeight;
  int PopupBoxItemWidth;
  int PopupBoxItemHeight;
  int PopupBoxLeftMargin;
  int PopupBoxRightMargin;
  int PopupBoxTopMargin;
  int PopupBoxBotMargin;
  int PopupBoxCmdId;                    // command id of this popup box
  int PopupBoxRows;                     // in that popup box
  int PopupBoxCols;                     // in that popup box
  int PopupBoxCurItem;
  int PopupBoxMouseItem;                // item id the Mouse cursor hovers over
  int PopupBoxIncrement;
  /**
   * Starts at -1 rather than the default 0, so its starting value cannot be confused with the
   * first item, index 0. The other PopupBox item fields still start at 0.
   */
  int PopupBoxMouseAuxItem = -1;
  int PopupBoxUserX;                    // user-specified coords of popup box
  int PopupBoxUserY;
  CTc.RECT [] PopupBoxHotRect;          // hot rectangle of each item
  CTc.RECT [] PopupBoxAuxRect;          // hot rectangle for extra icon group
  boolean PopupBoxShowing;              // true: box is showing
  /**
   * Written out as false, though that is also the default, so removing the initializer changes
   * nothing.
   */
  boolean PopupBoxPosSet = false;
  boolean PopupBoxHideSizeIcons = false;// true: hide + and - icons
  short DocCode;
  short DocBegin;
  int WrapMaxLines;
  int WrapAddLines;
  int WrapBufferSize;
  char   ParaChar;
  char OldParaChar;
  String DocExt;
  char [] wrap;
  int BufferLength;                     // actual wrap buffer length
  int MaxBufferLength;
  int WrapFlag;
  int LastBufferedLine;
  int LastWrappedLine;
  int WrapWidthChars;
  int WrapWidthTwips;
  boolean DoExtraPass;
  CTc.ClsStory [] story;
  int TotalStories;
  int MaxStories;
  int FirstFreeStory;
  Color CommentBkColor;
  Color CommentBorderColor;
  boolean CommentBegin;
  boolean CommentEnd;
  boolean CommentsFound;
  int PrevComment;
  int FirstComment;
  int LastComment; 
  int HorzCommentMinRightMarg;          // minimum horizontal right margin for comments
  /**
   * Fixed at 17 slots, indexes 0 to 16. Each slot is null until a color is stored in it, so a read
   * before that yields null, not a color.
   */
  Color [] ThemeColor=new Color[17];
  CTc.ClsCharTag [] CharTag;
  short [] WrapCtid;
  short [] WrapCharWidth;
  int   [] WrapCharWidthOrder;
  int   [] WrapCharWidthDX;
  short [] WrapCharWidthText;
  byte  [] WrapCharWidthClass;
  int TotalCharTags;
  int MaxCharTags;
  int FirstFreeTag;
  boolean TagsWrapped;
  boolean CharWidthWrapped;
  String CfmtSign;
  short [] WrapCfmt;
  short [] TempCfmt;
  short [] pLineCharWidth;
  short [] LineCfmt;
  char [] LineText;
  int CurFmtId;
  int InputFontId;
  boolean WrapHasUniChar;   // true if the wrap buffer has Unicode characters
  int    [] pfmt;
  CTc.ClsPfmt [] PfmtId;
  int TotalPfmts;
  int MaxPfmts;
  int CurPfmt;
  int CurWrapPfmt;
  int WrapParaFont;
  CTc.ClsDiv [] TerDiv;
  int TotalDivs;
  int MaxDivs;
  CTc.ClsBlt [] TerBlt;
  int TotalBlts;
  int MaxBlts;
  CTc.ClsCustBlt [] CustBlt;
  int TotalCustBlts;
  int MaxCustBlts;
  CTc.ClsList [] list;
  CTc.ClsDefListLevel [] DefListLevel;
  int TotalLists;
  int MaxLists;
  CTc.ClsListOr [] ListOr;
  int TotalListOr;
  int MaxListOr;
  int InitListIndent;
  int FixedBulletSize;
  int BoxLeft;
  int BoxRight;
  int DlgOnFlags;                       // dialog options that are to be set ON
  int DlgOffFlags;                      // dialog options that are to be set OFF
  Color DlgColor1;                      // color picker initial color, return color
  Color DlgColor2;                      // color picker initial color, return color
  Color DlgColor3;                      // color picker initial color, return color
  Color DlgColor4;                      // color picker initial color, return color
  String DlgText1;
  String DlgText2;
  String DlgText3;
  String DlgText;
  String DlgTypeface;
  String DlgTitle;
  int DlgUint;
  int DlgUint1;
  Frame DlgParentFrame;
  JApplet applet;
  JMenuBar OverrideMenu;
  int DlgInt1; 
  int DlgInt2;          
  int DlgInt3; 
  int DlgInt4; 
  int DlgInt5; 
  int DlgInt6; 
  boolean DlgBool1;  
  boolean DlgBool2;     
  int DlgResult;
  boolean DlgCancel;                    // true: user canceled the dialog
  char [] DlgChars;
  byte [] DlgBytes;
  int DebugInt;
  int SpaceBef;                         // extra vertical spacing before display line
  int SpaceAft;                         // extra vertical spacing after display line
  int ParaSpcBef;                       // spacing before a paraline
  int ParaSpcAft;                       // spacing after a paraline
  int CurDrawLine;
  char FmtSign;
  char FmtSignOld;
  CTc.ClsCharFont    [] CharFont;
  CTc.ClsFont        [] TerFont;
  Font [] AvailFonts;                   // all fonts available on this system
  String [] AvailFontNames;             // their names
  /**
   * Starts as an empty string rather than null, so it can be compared or measured before any
   * alternative font is chosen.
   */
  String AltForArial = "";              // if Arial is called for and Arial is not one of the available fonts, then this is the alternative font to be used
  CTc.ClsPrtFont     [] PrtFont;        // printer fonts
  CTc.ClsExtFont [] ExtFont;
  int TotalFonts;
  int TotalExtFonts;
  int TotalTypes;
  int TotalPointSizes;
  String ReqTypeFace;
  int ReqTwipsSize;
  int MinTwipsSize;
  int MaxTwipsSize;
  int RestrictStyles;
  boolean UsingZoomFonts;
  boolean HasVarWidthFont;              // doc has at least one variable-width font
  int NextFontId;
  int MaxFonts;
  int NextFontAux1Id;
  int NextParaAux1Id;
  /**
   * The pending-picture count starts at 0 and the capacity at 10, but PendPict itself is not
   * created here. It stays null until allocated, so code must not index it on the strength of
   * MaxPendPicts alone.
   */
  int TotalPendPicts = 0;
  int MaxPendPicts=10;
  CTc.ClsPendPict   [] PendPict;
  /**
   * These RTF and link-picture settings start as empty strings rather than null. RtfDefCharSet
   * starts at 0.
   */
  String LinkPictDir = "";
  String LinkPictPlaceHolder = "";
  String RtfDefFont = "";               // default font name when reading RTF docs
  String RtfDefFontFamily = "";         // font family associated with this font name e.g. Roman
  int RtfDefCharSet = 0;                // default char set
  CTc.ClsLocale []LocaleTbl;
  int TotalLocales;
  int MaxLocales;
  CTc.ClsCharset []CharsetTbl;
  int TotalCharsets;
  int MaxCharsets;
  Charset []JavaCharSet;
  /**
   * The installed-font list starts as null with a matching count of 0. An empty state here is a
   * null array, not a zero-length one.
   */
  CTc.ClsInstFont   [] InstFont = null;
  int TotalInstFonts=0;
  CTc.ClsExp      [] TerExp;            // tokenized expressions
  int TotalExp;
  int MaxExp;
  TejTab      [] TerTab;                // custom tab settings
  int TotalTabs;
  int DefTabWidth;                      // default tab width
  int DefTabType;
  int TabPrevLine;
  int TabPrevCol;
  int TabPrevAdj;
  CTc.ClsStyleId  [] StyleId;
  CTc.ClsStyleId PrevStyleId;
  int CurSID;
  int TotalSID;
  int MaxSID;
  boolean EditingParaStyle;
  boolean CreatingParaStyle;            // creating a new paragraph style
  CTc.ClsTableStyle [] TblStyle;        // table styles
  int TotalTblStyles;
  int MaxTblStyles;
  boolean TrackChanges;
  boolean HideChanges;
  int TrackRev;
  CTc.ClsDate TrackTime;
  CTc.ClsSect     [] TerSect;
  CTc.ClsSect1    [] TerSect1;
  int TotalSects;
  int WrapSect;
  int MaxSects;
  boolean SectModified;
  int KnownSect;                        // last found sect
  int KnownSectBegLine;                 // begin line nbr of KnownSect
  int KnownSectEndLine;                 // end line nbr of KnownSect
  int SectLine;
  short []WrapCol;
  boolean HasMultiColSect; 
  short WrapLineCol;
  int TotalPages;                       // total number of pages
  int MaxPages;
  int PrevTotalPages;   
  int PageModifyCount;
  int CurPage;                          // page that is associated with the cursor position
  int RepagePageNo;
  int FittedViewPageMultiple;
  int RepageBeginLine;
  int RepageCol;
  boolean repaginating;
  boolean LastPageCreated;
  boolean RepagePending;                // repagination pending
  String PageNumFormat;
  CTc.ClsPage [] PageInfo;
  boolean PageBoxShowing;
  int BoxPage;
  CTc.RECT PageBoxRect;
  double PageWidth;
  double PageHeight;
  double PvWidth;
  double PvHeight;
  int  PageX;
  int  PortraitHX;
  int PortraitHY;
  int LandscapeHX;
  int LandscapeHY;
  int HiddenX;
  int  HiddenY;
  int PvExtWidth;
  int PvExtHeight;
  int PvVpWidth;
  int PvVpHeight;
  int PvX;
  int PvY;
  int PrtVpX;
  int PrtVpY;
  int PrtCurPage;
  int SelectionFieldFontSize;
  int PrtWinExtCX;
  int PrtWinExtCY;
  int PrtVwExtCX;
  int PrtVwExtCY;
  int PrtWinOrgX;
  int PrtWinOrgY;
  int PrtVwOrgX;
  int PrtVwOrgY;
  Graphics2D PrtDataGr;
  boolean AbortPrint;
  boolean InPrinting;                   // printing is active
  boolean InPrintPreview;               // print preview is active
  boolean ExtPrintPreview;              // print preview from external dlg box
  boolean GoPrintPreview;
  boolean PrinterAvailable;
  boolean PrtDiffRes;                   // printer and screen resolutions are different
  boolean DlgPreviewDone;
  boolean PrtInBlankPage;               // printing blank pages
  Paper PprKind;                        // paper kind
  boolean IsPortrait;                   // portrait or landscape
  double GutterMargin;                  // gutter margin
/////////////////////////////
  PrintService CurPrt;
  /**
   * The page format is kept alongside CurPrt, the selected print service. Both are null until they
   * are assigned.
   */
  PageFormat CurPrtPage;
/////////////////////////////
  Dialog PvDlg;
  int PvDlgWidth;       // width of the preview dialog
  int PvDlgHeight;      // likewise, height
  boolean PvDlgFittedView;
//////////////////////////////
  RenderingHints PrtState;
  int PrtRgn;
  int PrtStateLevel;
//////////////////////////////
  int TotalPreviewPages;
  int PreviewZoom;
  int PreviewHeight;
  int PreviewWidth;
  /**
   * These SavePv fields hold the view state captured when print preview starts, so that it can be
   * restored when preview ends.
   */
  boolean SavePvStatus;                 // settings to be restored upon returning from print preview
  boolean SavePvRuler;
  boolean SavePvToolbar;
  boolean SavePvWordWrap;
  boolean SavePvPrintView;
  boolean SavePvPageMode;
  boolean SavePvPageBorder;
  boolean SavePvFittedView;
  boolean SavePvShowHorBar;
  boolean SavePvViewPageHdrFtr;
  boolean ShowPvToolbar;
  int SavePvToolBarHeight;
  int SavePvOrgX;
  int SavePvOrgY;
  int SavePvFirstFramePage;
  int SavePvLastFramePage;
  int SavePrtFontHeight;
  int SavePvScrResX;
  int SavePvScrResY;
  int SavePrtPitchFamily;
  boolean SavePrtIsTrueType;
  Color PrtTextBkColor;
  Color PrtParaBkColor;
  Color PrtFrameBkColor;
  CTc.RECT MPRect;
  int PrtPage;                          // current page counter
  int PrtLeftMargin;
  int PrtTopMargin;
////// cursor
  int PrevCursLine;
  int PrevCursCol;
  int PrevCursPage;
  int PrevCursLineY;
  int CursDirection;  
//////////
  int NativeClipFormat;
  int ObjectLinkClipFormat;
  int OwnerLinkClipFormat;
  boolean WaitForOle;
  byte [] pOleData;
  int CurObject;
  int RtfClipFormat;
  int SSClipInfo;
  int CfEnhMetafile;
  DataFlavor RtfFlavor;
  DataFlavor TextFlavor;
  DataFlavor FileFlavor;
  DataFlavor SSClipInfoFlavor;
  char [] RtfClipData;
  ClsClipInfo ClipInfo;
  Color TextDefBkColor;                 // regular background color for the text window
  Color TextDefColor;                   // regular foreground color for the text window
  Color StatusBkColor;                  // status bkgd color
  Color StatusColor;                    // status text color
  Color PageBorderColor;                // page border color
  Color PageBorderLineColor;            // page border line color
  Color PageBkColor;                    // page background color
  Color TextBorderColor;                // default border color
  Color ParaBoxColor;                   // actual color to be used to paint the border color
  Color TableGridColor;
  Color CurForeColor;                   // most recently applied fg and bg color 
  Color CurBackColor;
  int FrameShading;
  int MaxRtfColors;
  CTc.Brush ToolbarBrush;
  Color ToolbarBrushClr;                // color from which ToolbarBrush was created
  int HilightBegRow;
  int HilightEndRow;
  int DblClickEndRow;
  int HilightType;
  int HilightBegCol;
  int HilightEndCol;
  int DblClickEndCol;
  int MaxColBlock;
  boolean StretchHilight;
  boolean FullCellHilight;
  boolean HilightWithColCursor;
  boolean HilightTimerOn;
  boolean HilightAtCurPos;
  boolean DblClickHilight;
  boolean HilightBegBeyondLine;
  /**
   * Same pattern as the pending pictures: count 0, capacity 10, and HlSeg still null until it is
   * allocated.
   */
  int TotalHlSegs=0;
  int MaxHlSegs=10;
  CTc.ClsHlSeg [] HlSeg;
  int ToolBarHeight;
  int [] EachToolBarHeight;
  /**
   * Explicitly null, the same as the default. There are no toolbar objects until they are built.
   */
  TlbToolBar [] TerTlb = null;
  JToolBar PvTlb;
  int ToolBarCfmt;							// default character format for the toolbars
  int ToolBarPfmt;							// default paragraph format
  int ToolBarSID;								// default style id
  boolean ToolBarFillStyles;
  boolean PaintingToolbar;
  /**
   * BalloonText and TlbComboWidth are both sized 36, so an index valid in one is valid in the
   * other. Every BalloonText entry is null until assigned.
   */
  String [] BalloonText=new String[36];
  /**
   * Only the outer dimension, 3, is created for TlbItem and TlbItemHide. Each inner row is null
   * until it is assigned, and the two tables share the same row count.
   */
  int [][] TlbItem = new int [3][];
  boolean [][] TlbItemHide = new boolean [3][];
  int   [] TlbComboWidth = new int[36];
  boolean ShowVRuler;
  String SearchString;
  String ReplaceString;
  String ReplaceWith;
  char SearchDirection;
  boolean ReplaceVerify;
  boolean ReplaceBlock;
  int SearchFlags;
  CTc.ClsUndo [] undo;
  int UndoCount;
  int UndoTblSize;                      // undo table size
  int UndoRef;
  boolean InUndo;
  boolean InSaveUndo;
  char CurUndoType;
  int MaxUndos;
  int MaxUndoLimit;
  int UndoSkipRef;
  int UndoInt1;
  int UndoInt2;
  int PrevUndoFirstLine;
  int PrevUndoLastLine;
  CTc.ClsParaFrame UndoParaFrame;
  int UndoTagType;
  String UndoTagName;
  String UndoTagText;
  int UndoTagInt;
  boolean ShowHiddenText;
  boolean ShowFieldNames;
  boolean EditFootnoteText;             // true: if in editing footnote text
  boolean EditEndnoteText;              // true: if in editing endnote text
  boolean InFootnote;
  boolean EndnoteAtSect;                // true: endnotes at sections, false: endnotes at the end of document
  String FootnoteRest;
  int FootnoteRestFont;
  int FootnoteNumFmt;
  int EndnoteNumFmt;
  boolean NetControl;
  boolean VbxMessageProcessed;
  /**
   * Same pattern again: count 0, capacity 10, and ScrCtl still null until it is allocated.
   */
  int TotalScrCtls=0;
  int MaxScrCtls=10;
  CTc.ClsScrCtl [] ScrCtl;
  CTc.ClsDragObj [] DragObj;            // various drag objects, incl. Pictures and frames
  /**
   * -1 is a distinct value from every valid index into DragObj.
   */
  int CurDragObj;                       // index into DragObj identif. which object is the cursor on or -1
  int CurHotSpot;
  int TotalDragObjs;
  int MaxDragObjs;
  boolean PictureHilighted;
  boolean FrameTabsHilighted;
  boolean FrameRectHilighted;
  boolean PictureClicked;
  boolean FrameClicked;
  CTc.ClsTableRow [] TableRow;
  CTc.ClsTableAux [] TableAux;
  CTc.ClsCell [] cell;
  CTc.ClsCellAux [] CellAux;
  int TotalTableRows;
  int TotalCells;
  int MaxTableRows;
  int MaxCells;
  int FirstFreeCellId;
  int CursorCell;
  int DefCellBorderWidth;
  Color DefCellBorderColor;
  int TableRows;
  int TableCols;
  char CellChar;
  char OldCellChar;
  boolean ShowTableGridLines;           // true: table lines are shown
  boolean HasNestedTables;
  int CurWrapCell;
  int DefCellMargin;
  int ReformatTableMods;
  int ReformatTableRow;
  boolean ReformatTable;
  int RtfCurRowId;
  int RtfCurCellId;
  int RtfInitCellId;
  int RtfLastCellX;
  int RtfParaFID;
  int RtfPrevLevel;
  int RtfCurLevel;
  int RtfInitLevel;
  boolean RtfInTable;
  boolean RtfInEquation;
  boolean InRtfRead;                    // true while reading an RTF file
  int RtfInHdrFtr;
  boolean RtfUsesCharFlow;
  int RtfNegIndent;
  int MaxRtfGroups;
  CTc.ClsRtfParaFrameInfo RtfParaFrameInfo;
  CTc.ClsRtfParaFrameInfo PrevRtfParaFrameInfo;
  boolean ViewPageHdrFtr;               // view headers or footers
  boolean EditPageHdrFtr;               // edit headers or footers
  boolean PosPageHdrFtr;
  int HdrFirstPageLine;                 // first line of header
  int HdrLastPageLine;                  //   last line of header
  int FtrFirstPageLine;                 // first line of footer
  int FtrLastPageLine;                  //   last line of footer
  CTc.ClsCaret caret;
  boolean CaretEngaged;
  boolean CaretEngagedBefKillFocus;     // value of CaretEngaged during KillFocus
  boolean FocusLost;
  boolean CaretEnabled;
  boolean CaretHidden;
  boolean ShowProtectCaret;
  boolean CaretPositioned;
  boolean RepaintRuler;                 // true if ruler needs to be repainted
  boolean CaretVert;
  boolean InFocusEvent;
  int CaretPage;
  int CaretHeight;                      // caret height
  int CaretWidth;                       // caret width
  int CaretPos;
  int ImeStartPos;
  int ImeByteLen;
  int ImeCharLen;
  boolean ImeEnabled;                   // true: IME is enabled
  boolean InlineIme;                    // true: using Inline IME, false: not
  int ImeResultBytes;
  int ImeResultChars;
  boolean ImeEndComp;
  boolean ImeResultStr;
  int ImeDiscards;
  boolean DocHasToc;
  boolean MultipleToc;
  boolean TocShowPageNo;                // show page nos
  boolean DocHasHeadings;
  int FirstTocPos;
  int TocTabAlign;
  int TocTabLeader;
  /**
   * Holds exactly 2 counts, indexes 0 and 1.
   */
  int [] TlbItemCount = new int [2];
  int TotalToolbars;
  CTc.ClsTlb [] [] TlbId;
  CTc.ClsTlbCustId [] TlbCustId;
  CTc.ClsTlb pBlnTlb;                   // ballooned toolbar item
  CTc.RECT BlnRect;                     // ballooned item rectangle
  Image hBlnBM;
  int TlbIdClicked;						          // toolbar id of a toolbar item clicked on 
  int TotalTlbCustIds = 0;
  CTc.ClsImageMap [] ImageMap;
  int TotalImageMaps;
  int CurMapPict;
  int CurMapId;
  int CurMapRect;
  CTc.ClsOpGr [] OpGr;
  int TotalOpGrs;
  int MaxOpGrs;
  boolean CloseDC;
  int HyphLevel;
  boolean DoHyph;
  String PageTextBef;
  String PageTextBet;
  String PageTextAft;
  int RepFlags;
  int RepDist;
  int TdnModified;
  String TdnText;
  int TdnHilightType;
  int TdnHilightBegRow;
  int TdnHilightBegCol;
  int TdnHilightEndRow;
  int TdnHilightEndCol; 
  int TdnCurLine;
  int TdnCurCol;
  int TdnWinOrgY;
  int TdnBegLine;
  /**
   * These Tl fields are public, unlike most state in this class, so code outside the package can
   * read and set them directly.
   */
  public boolean TlDone;
  public boolean TlInTimer;
  public boolean TlReturnBool;
  public boolean TlRepaint;
  public int TlCmdId;
  public int TlNbr;
  public String TlFile;
  public String TlName;
  public String TlData;
  public byte [] TlBytes;
///////////////////////////////////////// CALLBACK variables
  public int CrLine;
  public int CrCol;
  public int CrPage;
  public int CrFirstLine;
  public int CrLastLine;
  public int CrCount;
  public int CrScrHeight;
  public int CrColCount;
  public int CrAbs;
  public int CrObjectId;
  public int CrHotSpot;
  public int CrBufSize;
  public int CrEndPos;
  public int CrNewCfmt;
  public int CrPrevCfmt;
  public int CrCodePage;
  public int CrStringLen;
  public int CrAuxInt;
  public int CrAuxFlags;
  public int CrType;
  public int CrStartIndex;
  public int CrStyle;
  public int CrTwipsSize;
  public int CrPointSize;
  public int CrPrevFont;
  public int CrInt;
  public int CrStartLine; 
  public int CrStartCol;
  public int CrSrcHeight;
  public int CrBegRow; 
  public int CrBegCol;
  public int CrEndRow;
  public int CrEndCol;
  //////////////
  public int CrBegLine;
  public int CrEndLine;
  public int CrBulletWidth;
  public int CrTagId;
  public int CrTabPos;
  public int CrTabFlags;
  public int CrTabType;
  // list properties
  public int CrListStart;
  public int CrListRestartAt;
  public int CrListLevel;
  public int CrListLevelCount;
  public int CrListSymbol;
  public int CrListFlags;
  public int CrListId;
  public int CrListOrId;
  public int CrListRtfId;
  public int CrListTmplId;    
  public int CrListNumType;   
  public int CrListCharAft;
  public int CrListFontId;
  public int CrListTextWidth;
  public int CrListNbr;
  ///////////////////
  public int CrId;
  public int CrLeft;
  public int CrRight;
  public int CrTop;
  public int CrBot;
  ////////////
  public int CrLeftIndent;
  public int CrRightIndent;
  public int CrFirstIndent;
  public int CrTabId;
  public int CrStyId;
  public int CrAuxId;
  public int CrShading;
  public int CrPflags;
  public int CrParaId;
  public int CrCellId;
  public int CrInfoFlags;
  public int CrLFlags;
  public int CrSpaceBefore;
  public int CrSpaceAfter;
}
