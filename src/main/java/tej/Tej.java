package tej;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.util.Vector;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import javax.swing.JScrollBar;
import javax.swing.Timer;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.RescaleOp;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.nio.charset.Charset;
import javax.print.PrintService;
import javax.swing.JApplet;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.Point;
import java.util.Locale;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JPopupMenu;
import java.awt.Container;
import java.awt.geom.AffineTransform;
import java.lang.reflect.Array;
import javax.swing.JMenu;

public class Tej extends Panel implements
 MouseListener, KeyListener, FocusListener,
 MouseMotionListener,MouseWheelListener,
 DropTargetListener,DragGestureListener,
 ClipboardOwner
{
 CTc.arg_list  InitArg;
 CTc.arg_list  TerArg;

 boolean                      InWebServer = true;

 int           hTerWnd;

 int           ScrResX,ScrResY;
 int           CtlBorderWidth;

 boolean       InitPropMsgShown = false;

 boolean       IsCmdKey;

 boolean       DesignMode = true;
 boolean       DoTabOnControl = false;
 boolean       DoTabOnControlShift = false;

 //dpi zoom in percent
 int  DpiZoomPctX = 100,DpiZoomPctY = 100;

 int EvMouseLastX, EvMouseLastY;//last mouse position; used for double click 
 long               EvMouseWhen;//last click time
 int                EvMouseClicks;       //number of clicks  
 boolean MouseButtonPressed;//true while a mouse button is pressed

 boolean UseWin = true;

 //true if there is no graphics device
 boolean headless = false;

 KeyEvent KeyEv;

 Color   TextDefBkColor;//background color of the text area
 Color   TextBorderColor;

 int            HilightBegRow;
 int            HilightEndRow;             //last hilighted row
 int            HilightType;
 
 boolean ShowVRuler; //true if the vertical ruler is shown

 //true if graphics caret enabled
 boolean CaretEnabled;
 
 //true while a focus event is handled
 boolean InFocusEvent;

 boolean WindowBeingCreated;

 String StDictDir = "";
 String StDllDir = "";

 COp      op = null;
 CMsg     msg = null;
 CDraw    draw = null;
 CInit    init = null;
 CFnt     fnt = null;
 CMisc    misc = null;
 CEdit    edit = null;
 CPrt     prt = null;
 CBlk     blk = null;
 CPage    page = null;
 CSec     sec = null;
 CFrm     frm = null;
 CLink    link = null;
 CTrk     trk = null;
 CDash    dsh = null;
 CFld     fld = null;
 CUndo    ud = null;
 CTbl     tbl = null;
 CPos     pos = null;
 CWrap    wrp = null;
 CDrag    drag = null;
 CDrg     drg = null;
 CXml     xml = null;
 CPar     par = null;
 CSpl     spl = null;
 COle     ole = null;
 CBar     bar = null;
 CCtl     ctl = null;
 CRtfr    rtfr = null;
 CRtfw    rtfw = null;
 CIo      io = null;
 CMnu     mnu = null;
 
 public Tej() {
  init();
 }//Tej

 
 /**
  * Every helper is constructed before any SetRef call, so each SetRef runs with all helper fields
  * of this class assigned. InitConstruct then runs after all references are set.
  */
 public void init ()
 {
  msg  = new CMsg(this);
  draw = new CDraw(this);
  init = new CInit(this);
  fnt = new CFnt(this);
  misc = new CMisc(this);
  edit = new CEdit(this);
  prt = new CPrt(this);
  blk = new CBlk(this);
  page = new CPage(this);
  sec = new CSec(this);
  frm = new CFrm(this);
  link = new CLink(this);
  trk = new CTrk(this);
  dsh = new CDash(this);
  fld = new CFld(this);
  ud = new CUndo(this);
  tbl = new CTbl(this);
  pos = new CPos(this);
  wrp = new CWrap(this);
  drag = new CDrag(this);
  drg = new CDrg(this);
  xml = new CXml(this);
  par = new CPar(this);
  spl = new CSpl(this);
  ole = new COle(this);
  bar = new CBar(this);
  ctl = new CCtl(this);
  rtfr = new CRtfr(this);
  rtfw = new CRtfw(this);
  io = new CIo(this);
  mnu = new CMnu(this);
   
  msg.SetRef();
  draw.SetRef();
  init.SetRef();
  fnt.SetRef();
  misc.SetRef();
  edit.SetRef();
  prt.SetRef();
  blk.SetRef();
  page.SetRef();
  sec.SetRef();
  frm.SetRef();
  link.SetRef();
  trk.SetRef();
  dsh.SetRef();
  fld.SetRef();
  ud.SetRef();
  tbl.SetRef();
  pos.SetRef();
  wrp.SetRef();
  drag.SetRef();
  drg.SetRef();
  xml.SetRef();
  par.SetRef();
  spl.SetRef();
  ole.SetRef();
  bar.SetRef();
  ctl.SetRef();
  rtfr.SetRef();
  rtfw.SetRef();
  io.SetRef();
  mnu.SetRef();
  
  init.InitConstruct();
  
  // The window starts out closed, so paint does nothing until it is opened.
  TerArg.open = false;
  
  // This is balanced by the decrement in destroy.
  CTc.TerOpenCount++;
 }//init
  

 void ResetRef () {
  msg.ResetRef();
  draw.ResetRef();
  init.ResetRef();
  fnt.ResetRef();
  misc.ResetRef();
  edit.ResetRef();
  prt.ResetRef();
  blk.ResetRef();
  page.ResetRef();
  sec.ResetRef();
  frm.ResetRef();
  link.ResetRef();
  trk.ResetRef();
  dsh.ResetRef();
  fld.ResetRef();
  ud.ResetRef();
  tbl.ResetRef();
  pos.ResetRef();
  wrp.ResetRef();
  drag.ResetRef();
  drg.ResetRef();
  xml.ResetRef();
  par.ResetRef();
  spl.ResetRef();
  ole.ResetRef();
  bar.ResetRef();
  ctl.ResetRef();
  rtfr.ResetRef();
  rtfw.ResetRef();
  io.ResetRef();
  mnu.ResetRef();
 }//ResetRef
 
 
 boolean started = false;
 /**
  * Design mode ends here, so getters switch from InitArg to TerArg. Input listeners are added only
  * now, so no keyboard, mouse or focus events arrive before start.
  */
 public void start() {//Call this from start of parent function
  started = true;
  DesignMode = false;
  setFocusable(true);
  addKeyListener(this);
  addMouseListener(this);
  addMouseMotionListener(this);
  addMouseWheelListener(this);
  addFocusListener(this);
  
  init.InitTerInst();
  repaint();
 }//start

 public void stop() {//Call this from stop of parent function
  stopped = true;
 }//stop

 public void destroy() {//Call this from destroy of parent function
  // The count drops even if the window was never opened. The references are reset last, after
  // CloseTer has used them.
  CTc.TerOpenCount--;
  if (TerArg.open) {
   init.CloseTer(true);
  }
  ResetRef();
 }//destroy

 /**
  * This skips the default background clear of a heavyweight component and paints directly over the
  * old content.
  */
 public void update(Graphics g) {
  paint(g);
 }//update

 boolean stopped = false;
 public void paint(Graphics g) {//Call this from paint of parent function
  // Painting is skipped while the window is being created, before the control exists, while
  // closed, or at a width of 1.
  if (WindowBeingCreated) return;
  if (!TerCreateControl()) return;
  if (!TerArg.open) return;
  if (this.getWidth() == 1) return;

  if (CtlBorderWidth>0)  {
   g.drawRect(0,0,this.getWidth()-1,this.getHeight()-1);

  }
  if (DoEvent(15,0,null)) {
   //get the scaled dpi and recreate the fonts if the dpi changed
   if (!headless) {
    int SavedDpiX = DpiZoomPctX;
    int SavedDpiY = DpiZoomPctY;
    init.GetScaledDpi();
    // The screen resolution is rescaled only when the zoom actually changed. The new value is
    // derived from the resolution already held, scaled from the previous zoom to the new one,
    // e.g. 96 at a zoom of 150 becomes 144, and 144 going from 150 to 200 becomes 192. The
    // fonts are rebuilt to match.
    if (DpiZoomPctX != SavedDpiX || DpiZoomPctY != SavedDpiY) {
     ScrResX = ScrResX*DpiZoomPctX/SavedDpiX;
     ScrResY = ScrResY*DpiZoomPctY/SavedDpiY;
     fnt.RecreateFonts((Graphics2D)g);
    }
   }
   draw.RepaintTer((Graphics2D)g);
   // The caret is set up on the first paint that finds it disabled and the caret in use.
   if (!CaretEnabled) {
    if (pos.UseCaret()) {
     pos.InitCaret();
    }
   }
   PostProcess();
  }//if
 }//Paint

 
 public void keyPressed(KeyEvent e) {
  // A dialog opened by a command key takes that key's release, so each press clears the flag.
  IsCmdKey = false;
  if (DoEvent(256,e.getKeyCode(),null)) {
   KeyEv = e;
   // When ProcessCmdKey handles the key, IsCmdKey makes the following keyTyped skip OnKeyPress, so
   // a command key does not also insert a character.
   if (!ProcessCmdKey(e)) {
    ctl.OnKeyDown(e);
   } else {
    IsCmdKey = true;
   }
   PostProcess();
  }//if
 }//keypressed
 

 public void keyReleased(KeyEvent e) {
  //move to the next or previous control after a tab
  if (DoTabOnControl || DoTabOnControlShift) {
   fld.TabOnControl(DoTabOnControlShift);
   DoTabOnControlShift = false;
   DoTabOnControl = false;
   return;
  }

  if (DoEvent(257,e.getKeyCode(),null)) {
   KeyEv = e;
   ctl.OnKeyUp(e);
   PostProcess();
  }//if
  // This is cleared even when DoEvent refuses the event, so a refused key cannot leave the flag
  // set.
  IsCmdKey = false;
 }//keyReleased

 
 public void keyTyped(KeyEvent e) {
  if (DoEvent(258,e.getKeyChar(),null)) {
   KeyEv = e;
   if (!IsCmdKey) ctl.OnKeyPress(e);
   PostProcess();
  }//if
  IsCmdKey = false;
 }//keyTyped

 public void mouseClicked(MouseEvent e) {
 }

 public void mouseEntered(MouseEvent e) {
 }

 public void mouseExited(MouseEvent e) {
 }

 public void mousePressed(MouseEvent e) {
  // The flag tracks the button even when DoEvent refuses the event.
  MouseButtonPressed = true;
  if (DoEvent(513,0,e)) {
   // A press counts as a repeat click only when it lands on the exact pixel of the previous press
   // and comes within 300 ms of it. For example, a press at 1000 ms and one at 1250 ms on the same
   // spot give a gap of 250, so this is a double click and EvMouseClicks becomes 2.
   if (((EvMouseLastX==misc.GetMouseX(e) && EvMouseLastY==misc.GetMouseY(e)) && ((e.getWhen()-EvMouseWhen)<=300))) {//double-click
    EvMouseClicks++;
    // A third quick click selects the whole paragraph, but only when something is highlighted
    // within a single row. Otherwise every further quick click is passed on as another double
    // click.
    if ((HilightType!=0 && HilightBegRow==HilightEndRow) && EvMouseClicks>=3) {//select whole paragraph
     TerSelectParaText(true);
    } else {
     ctl.OnDoubleClick(e);
    }
   } else {
    EvMouseClicks = 1;
    ctl.OnMouseDown(e);
   }
   // The position and time are stored after handling, so the next press is compared against this
   // one. A press that DoEvent refuses leaves the old values in place.
   EvMouseLastX = misc.GetMouseX(e); EvMouseLastY = misc.GetMouseY(e); EvMouseWhen = e.getWhen();
   PostProcess();
  }//if
 }//mousePressed

 public void mouseReleased(MouseEvent e) {
  MouseButtonPressed = false;
  if (DoEvent(514,0,e)) {
   ctl.OnMouseUp(e);
   PostProcess();
  }//if
 }//mouseReleased

 public void mouseDragged(MouseEvent e) {
  if (DoEvent(512,0,e)) {
   ctl.OnMouseMove(e);
   PostProcess();
  }//if
 }//mouseDragged

 public void mouseMoved(MouseEvent e) {
  if (DoEvent(512,0,e)) {
   ctl.OnMouseMove(e);
   PostProcess();
  }//if
 }//mouseMoved
 
 public void mouseWheelMoved(MouseWheelEvent e) {
  if (DoEvent(522,0,e)) {
   ctl.OnMouseWheel(e);
   PostProcess();
   // The wheel event is marked consumed only after the control handled it.
   e.consume();
  }//if
 }//mouseWheelMoved
 
 // DropTargetListener
 public void dragEnter(DropTargetDragEvent e) {
  if (DoEvent(0,0,null)) {
   ctl.OnDragEnter(e);
   PostProcess();
  }//if
 }//dragEnter

 public void dragExit(DropTargetEvent e) {
  if (DoEvent(0,0,null)) {
   ctl.OnDragLeave(e);
   PostProcess();
  }//if
 }//dragExit

 public void dragOver(DropTargetDragEvent e) {
  if (DoEvent(0,0,null)) {
   ctl.OnDragOver(e);
   PostProcess();
  }//if
 }//dragOver

 public void drop(DropTargetDropEvent e) {
  if (DoEvent(0,0,null)) {
   ctl.OnDragDrop(e);
   PostProcess();
  }//if
 }//drop

 public void dropActionChanged(DropTargetDragEvent e) {
 }//dropActionChanged

 // DragGestureListener 
 public void dragGestureRecognized(DragGestureEvent event) {
  // A drag starts only when the text can be dragged and DoEvent allows it.
  if (edit.CanDragText()) {
   if(DoEvent(0,0,null)) {
    drag.OleDragText(event);
    PostProcess();
   }
  }
 }//dragGestureRecognized

 public void filesDropped(File[] files) {
  if (DoEvent(0,0,null)) {
   int Count = java.lang.reflect.Array.getLength(files);
   for (int i=0;i<Count;i++) {
    drag.DropFile(files[i].getAbsolutePath());
   }
   PostProcess();
  }//if
 }//filesDropped 

 public void lostOwnership(Clipboard clipboard, Transferable transferable) {
 }//lostOwnership

 public void focusGained(FocusEvent e) {
  // The flag is true for the whole handler and cleared even when DoEvent refuses the event.
  InFocusEvent = true;
  if (DoEvent(7,0,null)) {
   ctl.OnGotFocus(e);
   PostProcess();
  }
  InFocusEvent = false;
 }//focusGained

 public void focusLost(FocusEvent e) {
  InFocusEvent = true;
  if (DoEvent(8,0,null)) {
   ctl.OnLostFocus(e);
   PostProcess();
  }
  InFocusEvent = false;
 }//focusLost

 
 public boolean getWordWrap() {
  if (DesignMode) return InitArg.WordWrap; else return TerArg.WordWrap;
 }//getWordWrap

 public void setWordWrap(boolean WordWrap) { 
  // Init-only properties: once started outside design mode, a change reports error 202 only once
  // per instance. The new value still goes into InitArg but not into TerArg, so the open window is
  // unchanged.
  if (started && !InitPropMsgShown && InitArg.WordWrap!=WordWrap && !DesignMode) {
   misc.PrintError(202, "WordWrap");
   InitPropMsgShown = true;
  }
  InitArg.WordWrap=WordWrap;
 }//setWordWrap


 public boolean getPageMode() {
  if (DesignMode) return InitArg.PageMode; else return TerArg.PageMode;
 }//getPageMode

 public void setPageMode(boolean PageMode) { 
  if (started && !InitPropMsgShown && InitArg.PageMode!=PageMode && !DesignMode) {
   misc.PrintError(202, "PageMode");
   InitPropMsgShown = true;
  }
  InitArg.PageMode=PageMode;
 }//setPageMode


 public boolean getPrintViewMode() {
  if (DesignMode) return InitArg.PrintView; else return TerArg.PrintView;
 }//getPrintViewMode

 public void setPrintViewMode(boolean PrintView) { 
  if (started && !InitPropMsgShown && InitArg.PrintView!=PrintView && !DesignMode) {
   misc.PrintError(202, "PrintView");
   InitPropMsgShown = true;
  }
  InitArg.PrintView=PrintView;
 }//setPrintViewMode

 public boolean getFittedView(){
	 if (DesignMode) return InitArg.FittedView; else return TerArg.FittedView;
 }//getFittedView
 
 public void setFittedView(boolean FittedView) { 
  if (started && !InitPropMsgShown && InitArg.FittedView!=FittedView && !DesignMode) {
   misc.PrintError(202, "FittedView");
   InitPropMsgShown = true;
  }
  InitArg.FittedView=FittedView;
 }//setFittedView

 public boolean getShowStatusBar() {
  if (DesignMode) return InitArg.ShowStatus; else return TerArg.ShowStatus;
 }//getShowStatusBar

 public void setShowStatusBar(boolean ShowStatus) { 
  InitArg.ShowStatus = ShowStatus;
  // InitArg is always updated. The toggle command runs only when started and the live value
  // differs, so repeating the current value issues no command.
  if ((ShowStatus != TerArg.ShowStatus) && started) TerCommand(682);
 }//setShowStatusBar


 public boolean getShowRuler() {
  if (DesignMode) return InitArg.ruler; else return TerArg.ruler;
 }//getShowRuler

 public void setShowRuler(boolean ruler) { 
  InitArg.ruler = ruler;
  if ((ruler != TerArg.ruler) && started) TerCommand(680);
 }//setShowRuler


 public boolean getShowVertRuler() {
  return  ShowVRuler;
 }//getShowVertRuler
 
 public void setShowVertRuler(boolean ShowVRulerValue) {
  // When started and the value differs, command 821 is issued and ShowVRuler is not assigned here.
  // Otherwise the field is set directly.
  if ((ShowVRulerValue != ShowVRuler) && started) {
   TerCommand(821);
  } else {
   ShowVRuler = ShowVRulerValue;
  }
 }//setShowVertRuler

 
 public boolean getShowToolBar() {
  if (DesignMode) return InitArg.ToolBar; else return TerArg.ToolBar;
 }//getShowToolBar

 public void setShowToolBar(boolean ToolBar) { 
  InitArg.ToolBar = ToolBar;
  if ((ToolBar != TerArg.ToolBar) && started) TerCommand(681);
 }//setShowToolBar


 public boolean getBorderMargin() {
  if (DesignMode) return InitArg.BorderMargin; else return TerArg.BorderMargin;
 }//getBorderMargin

 public void setBorderMargin(boolean BorderMargin) { 
  // The live value and the repaint change only after start and only when the value differs.
  InitArg.BorderMargin = BorderMargin;//in case it will be read when not started 
  if (TerArg.BorderMargin != BorderMargin && started) {
   TerArg.BorderMargin = BorderMargin;
   repaint();
  }
 }//setBorderMargin


 public boolean getRTFOutput(){
  if (DesignMode) return InitArg.SaveFormat==2; else return TerArg.SaveFormat==2;
 }//getRTFOutput

 public void setRTFOutput(boolean RTFOutput){
  // A SaveFormat of 2 means RTF and 0 means otherwise. Both the initial and the live arguments are
  // set, so the choice holds before and after start.
  InitArg.SaveFormat = TerArg.SaveFormat = RTFOutput?2:0;
 }//setRTFOutput

 
 public boolean getReadOnlyMode() {
  if (DesignMode) return InitArg.ReadOnly; else return TerArg.ReadOnly;
 }//getReadOnlyMode

 public void setReadOnlyMode(boolean ReadOnly) {
  InitArg.ReadOnly = ReadOnly;
  if ((ReadOnly != TerArg.ReadOnly) && started) TerSetReadOnly(ReadOnly);
 }//setReadOnlyMode

 
 public boolean getVertScrollBar() {
  if (DesignMode) return InitArg.ShowVerBar; else return TerArg.ShowVerBar;
 }//getVertScrollBar

 public void setVertScrollBar(boolean VertScrollBar) { 
  if (started && !InitPropMsgShown && InitArg.ShowVerBar!=VertScrollBar && !DesignMode) {
   misc.PrintError(202, "VertScrollBar");
   InitPropMsgShown = true;
  }
  InitArg.ShowVerBar=VertScrollBar;
 }//setVertScrollBar


 public boolean getHorzScrollBar() {
  if (DesignMode) return InitArg.ShowHorBar; else return TerArg.ShowHorBar;
 }//getHorzScrollBar

 public void setHorzScrollBar(boolean HorzScrollBar) {
  InitArg.ShowHorBar = HorzScrollBar;//in case it will be read when not started 
  if (TerArg.ShowHorBar!=HorzScrollBar && started) {
   init.EnableHScrollBar(HorzScrollBar);
  repaint();
  }
 }//setHorzScrollBar

 public boolean getInWebPage() {
  return CTc.InIE;
 }//getInWebPage
 public void setInWebPage(boolean InIE) { 
  CTc.InIE = InIE;
 }//setInWebPage

 public boolean getInServer() {
  return InWebServer;
 }//getInServer
 public void setInServer(boolean InServer) {  
  InWebServer = InServer;
 }//setInServer

 
 public boolean getUseWindow() {
  return UseWin;
 }//getUseWindow
 public void setUseWindow(boolean bUseWin) {
  UseWin = bUseWin;
 }//setUseWindow


 public boolean getDoClassCleanup() {
  return CTc.DoClassCleanup;
 }//getDoClassCleanup
 public void setDoClassCleanup(boolean DoClassCleanup) { 
  CTc.DoClassCleanup = DoClassCleanup;
 }//setDoClassCleanup

 

 public void setTejKey(String TejKey) {
  if (TejKey!=null && TejKey.length()>0) TerSetLicenseKey(TejKey);
 }//setTejKey
 
 public void setHtmlAddOnKey(String HtmlAddOnKey) {
  CTc.HtnLicenseKey = HtmlAddOnKey;
 }//setHtmlAddOnKey

 public void setSpellTimeKey(String SpellKey) {
  CTc.StnKey = SpellKey;
  if (SpellKey!=null && SpellKey.length()>0) TerSetStLicenseKey(SpellKey);
 }//setSpellTimeKey

 
 public void setDictPath(String DictPath) {
  StDictDir = DictPath;
 }//setDictPath

 public void setSpellTimeDllFolder(String StDllFolder) {
  StDllDir = StDllFolder;
 }//setSpellTimeDllFolder

 
 public void setCommand(int commandID) {
  if (!DesignMode) {
   // Commands are dropped in design mode and before start, unless a window handle already exists.
   if (started || hTerWnd!=0)
    TerCommand(commandID);
  }
 }//setCommand

 
 public String getData() {
  if (DesignMode) return "";
  else {
   // Text is returned only after start or once a window handle exists; otherwise the result is an
   // empty string.
   if (started || hTerWnd!=0) {
    return GetTerBuffer();
   } else return "";
  }
 }//getData

 /**
  * A null buffer is treated as empty, and the DocX is cleared so the text buffer wins. Before
  * start and before a window handle exists, the text is only stored in InitArg; afterwards it is
  * loaded at once.
  */
 public void setData(String TejBuffer) {//if open set buffer
  if (TejBuffer==null) TejBuffer = "";
  InitArg.DocX=null;
  if (!started && hTerWnd==0) {
   InitArg.hBuffer = TejBuffer;
   InitArg.BufferLen = InitArg.hBuffer.length();
  } else SetTerBuffer(TejBuffer, null);
 }//setData

 public byte[] getDocX() {
  if (DesignMode) return null;
  else {
   if (started || hTerWnd!=0) {
    return null;
   } else return null;
  }
 }//getDocX

 
 /**
  * Ignored in design mode. The text buffer is emptied so the DocX bytes win.
  */
 public void setData(byte[] DocX) {
  if (!DesignMode) {
   InitArg.hBuffer = "";
   InitArg.BufferLen = 0;
  if (!started && hTerWnd==0) {
   InitArg.DocX = DocX;
  } else SetTerBuffer(DocX, null);
  }
 }//setData


 public Color getBackColor() { 
  if (DesignMode) return TextDefBkColor;
  else return TextDefBkColor;
 }//getBackColor

 public void setBackColor(Color paperColor) {
  // The border color follows the background color. Once started, a change marks the document
  // modified, notifies the parent and repaints.
  TextBorderColor=paperColor;
  TextDefBkColor = paperColor;
  if (started) {
   TerArg.modified++;
   SendMessageToParent(2725, hTerWnd, 0, false); 
   TerRepaint(true);
  }
 }//setBackColor

 
 /**
  * The list is created on first add and reset to null when its last listener is removed, so every
  * Fire method checks for null first.
  */
 private Vector<TejListener> listener = null;

 public synchronized void addTejListener(TejListener l) {
  if (l==null) return;
  if (listener == null) {
   listener = new Vector<TejListener>();
  }
  listener.addElement(l); 
 }//addTejListener

 public synchronized void removeTejListener(TejListener l) {
  if (l==null || listener == null) return;
  listener.removeElement(l);
  if (listener.size()==0) listener = null; 
 }//removeTejListener

 public void FireAction(Object source, int Type, int ID) {
  if (listener == null) return;
  TejEvent pe = new TejEvent(this,2002);
  pe.ActionType = Type;
  pe.ActionId = ID;
  
  for (int i = 0; i < listener.size(); i++) {
   listener.elementAt(i).Action(pe);
  }//for     
 }//FireAction
 
 public void FirePreprocess(Object source, int Type, int ID) {
  if (listener == null) return;
  TejEvent pe = new TejEvent(this,2003);
  pe.ActionType = Type;
  pe.ActionId = ID;
  
  for (int i = 0; i < listener.size(); i++) {
   listener.elementAt(i).Preprocess(pe);
  }//for     
 }//FirePreprocess

 public void FireSetUserField(Object source, int PageNo, int TextPos) {
  if (listener == null) return;
  TejEvent pe = new TejEvent(this,2014);
  pe.PageNo = PageNo;
  pe.TextPos = TextPos;

  for (int i = 0; i < listener.size(); i++) {
   listener.elementAt(i).SetUserField(pe);
  }//for
 }//FireSetUserField


 /**
  * With no listeners the drop is allowed. Otherwise every listener is called, and the result is
  * true if at least one of them returns true.
  */
 public boolean FireTextDrop(Object source, DropTargetDropEvent ev) {
   if (listener == null) return true;//no listener
   TejEvent pe = new TejEvent(this,2017);
   pe.DropEvent = ev;
   
   boolean ret = false;
   for (int i = 0; i < listener.size(); i++) {
    if (listener.elementAt(i).TextDrop(pe)) ret = true;
   }//for

   return ret;
 }//FireTextDrop

public void FireTextDrag(Object source, DropTargetDragEvent ev) {
  if (listener == null) return;
  TejEvent pe = new TejEvent(this,2016);
  pe.DragEvent = ev;
  
  for (int i = 0; i < listener.size(); i++) {
   listener.elementAt(i).TextDrag(pe);
  }//for
 }//FireTextDrag
 
 
 
 public static final int ID_NEW2 = 626;
 public static final int ID_OPEN2 = 627;


boolean NetControl;
CTc.ClsCaret caret;
/**
 * Out values of the last FireReplaceLastWord or FireMergeData call. They are overwritten on each
 * call, so read them right after the call that set them.
 */
public boolean CrDoReplace;
public String  CrNewText;
public String  CrData;

/**
 * The results are cleared before the null check, so callers read "no replace" and an empty text
 * when nobody listens. All listeners share one event, so a later listener can overwrite an earlier
 * listener's replace flag or text.
 */
public void FireReplaceLastWord(Object src, String LastWord) {

    TejEvent tejEvent;

    CrDoReplace = false;
    CrNewText   = "";

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2015);

    tejEvent.LastWord   = LastWord;
    tejEvent.replace    = false;
    tejEvent.NewText    = "";

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.ReplaceLastWord(tejEvent);

    }

    CrDoReplace = tejEvent.replace;
    CrNewText   = tejEvent.NewText;

}

public Component FireCreateEmbeddedControl(Object src, String ClassName, int id) {

    TejEvent tejEvent;

    if (listener == null)
    return null;

    tejEvent = new TejEvent(this, 2018);

    tejEvent.ClassName   = ClassName;
    tejEvent.id          = id;

    Component ctl = null;
    
    // Every listener is called, and the return value of the last one replaces any earlier result,
    // including a null. So only the last listener's answer reaches the caller.
    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        ctl = l.CreateEmbeddedControl(tejEvent);

    }

    return ctl;

}

public void FirePreHtmlAddon(Object src, Object doc, boolean reading) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2019);

    tejEvent.reading = reading;

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.PreHtmlAddon(tejEvent);

    }

}

public void FirePageCount(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2009);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.PageCount(tejEvent);

    }

}

public void FireModified(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2001);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.Modified(tejEvent);

    }

}

public void FireUpdateStatusbar(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2003);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.UpdateStatusbar(tejEvent);

    }

}

public void FireUpdateToolbar(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2004);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.UpdateToolbar(tejEvent);

    }

}

public void FireHypertext(Object src, TejHyperlink hyperlink) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2005);

    tejEvent.code        = hyperlink.code;
    tejEvent.text        = hyperlink.text;
    tejEvent.DoubleClick = hyperlink.DoubleClick;
    tejEvent.used        = false;

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.Hypertext(tejEvent);

    }

    // Copied back only when listeners exist. Otherwise hyperlink.used keeps the value the caller
    // set, and SendLinkMessageToParent returns that.
    hyperlink.used = tejEvent.used;

}

public boolean FireMergeData(Object src, String name) {

    TejEvent tejEvent;

    if (listener == null)
    return false;

    tejEvent = new TejEvent(this, 2006);

    tejEvent.name = name;
    tejEvent.data = "";

    boolean used = false;

    // All listeners are called even after one reports use, and any single true makes the result
    // true. Data set by several listeners ends up as the last listener's value.
    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        if (l.MergeData(tejEvent))
        used = true;

    }

    // CrData is only written when a listener vector exists, so a caller must clear it first; see
    // SendMergeMessage.
    CrData       = tejEvent.data;

    return used;

}

public int FirePageSizeChanging(Object src, int pageSize) {

    TejEvent tejEvent;

    if (listener == null)
    return pageSize;

    tejEvent = new TejEvent(this, 2007);

    tejEvent.NewPageSize = pageSize;

    // Listeners see the size left by the previous listener, not the original one. The last write
    // wins. With no listeners the requested size is returned unchanged.
    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.PageSizeChanging(tejEvent);

    }

    return tejEvent.NewPageSize;

}

public void FireClosing(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2008);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.Closing(tejEvent);

    }

}

public void FirePostPaint(Object src, Graphics2D gr) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2010);

    tejEvent.gr = gr;

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.PostPaint(tejEvent);

    }

}

public void FireSpellWordReplaced(Object src, int rc, String PrevWord, String NewWord) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2011);

    tejEvent.PrevWord = PrevWord;
    tejEvent.NewWord  = NewWord;

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.SpellWordReplaced(tejEvent);

    }

}

public boolean FireDrawControl(Object src, Component ctl, Graphics2D gr, int x, int y, int width, int height) {

    TejEvent tejEvent;

    if (listener == null)
    return false;

    tejEvent = new TejEvent(this, 2012);

    tejEvent.ctl    = ctl;
    tejEvent.gr     = gr;
    tejEvent.x      = x;
    tejEvent.y      = y;
    tejEvent.width  = width;
    tejEvent.height = height;

    boolean used = false;

    // True if any listener drew the control. Every listener is still called, so several may paint
    // over one another.
    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        if (l.DrawControl(tejEvent))
        used = true;

    }

    return used;

}

/**
 * With no listener vector this returns true, but with a vector whose listeners all decline, or an
 * empty vector, it returns false. Callers therefore cannot tell "nobody registered" apart from
 * "handled" by a true result.
 */
public boolean FireDoDNS(Object src, int type, int val, String text) {

    TejEvent tejEvent;

    if (listener == null)
    return true;

    tejEvent = new TejEvent(this, 2013);

    tejEvent.type = type;
    tejEvent.val  = val;
    tejEvent.text = text;

    boolean used = false;

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        if (l.DoDNS(tejEvent))
        used = true;

    }

    return used;

}

public void FireOpenFile(Object src, String DocName) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2000);

    tejEvent.DocName = DocName;

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.OpenFile(tejEvent);

    }

}

public void FireControlCreated(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2020);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        l.ControlCreated(tejEvent);

    }

}

public String FireResolveImagePath(Object src, String ImagePath) {

    TejEvent tejEvent;

    if (listener == null)
    return null;

    tejEvent = new TejEvent(this, 2021);

    // The first listener that returns a non-null path wins, and later listeners are not called.
    // ImagePath is set again before each call so that a listener that changed the field does not
    // pass its edit on to the next one.
    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = listener.elementAt(i);

        // Reset on every pass on purpose: each listener must see the caller's path, not one left
        // behind by the listener before it.
        tejEvent.ImagePath = ImagePath;

        String ResolvedImagePath = l.ResolveImagePath(tejEvent);

        if (ResolvedImagePath != null)
        return ResolvedImagePath;

    }

    return null;

}

/**
 * Always false here, so the last-word replace path is never enabled by this method.
 */
boolean ReplaceLastWordEnabled() {

    return false;

}

int SendMessageToParent(int msg, int wParam, int lParam, boolean ControlKeyDown) {

    int rc = 0;

    // Messages are only forwarded when NetControl is set. Ids not listed below are ignored, and
    // the result is always 0.
    if(NetControl) {
        
       switch(msg) {
          case 2731           : 
                                 FireAction(this, wParam, lParam);

                                 break;
          case 2732           :

                                 FirePreprocess(this, wParam, lParam);

                                 break;
          case 2725           : 
                                 FireModified(this);

                                 break;
          case 2730           :
                                 FireUpdateStatusbar(this);

                                 break;
          case 2729           : 
                                 FireUpdateToolbar(this);

                                 break;
          case 2724           : 
                                 FireClosing(this);

                                 break;
          case 2739           : 

                                 FireSetUserField(this, wParam, lParam);

                                 break;
       }
    }
    return rc;
}

boolean SendLinkMessageToParent(TejHyperlink hyperLinkMessage) {

    FireHypertext(this, hyperLinkMessage);

    return hyperLinkMessage.used;

}

String SendMergeMessage(String name) {

    // Cleared here because FireMergeData leaves CrData untouched when there are no listeners.
    // Without the reset, a stale value from an earlier merge would be returned.
    CrData = "";
    FireMergeData(this, name);
    
    return CrData;
    
}

// 275 is the timer message id passed to DoEvent
ActionListener TimerListenerRepage           = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { ctl.OnTimer(9182, 0);       PostProcess(); } } };
/**
 * Fires once per start. The timer stops itself only after DoEvent accepts the tick, so a refused
 * tick leaves it running and the work is retried on the next tick. The repage, eval, highlight,
 * wheel and mouse-stop timers never stop themselves here.
 */
ActionListener TimerListenerPostProcessing   = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { misc.TerPostProcessing(0, 0, 0);  PostProcess(); TimerPostProcessing.stop(); } } };
/**
 * Same one-shot pattern as post-processing: the repaint runs at most once per start, and a tick
 * refused by DoEvent is retried.
 */
ActionListener TimerListenerPaint            = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { draw.TerRepaint(true);        PostProcess(); TimerPaint.stop(); } } };
ActionListener TimerListenerEval             = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { ctl.OnTimer(9184, 0);          PostProcess(); } } };
ActionListener TimerListenerHilight          = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { ctl.OnTimer(9183, 0);       PostProcess(); } } };
ActionListener TimerListenerWheelUp          = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { ctl.OnTimer(9188, 0);       PostProcess(); } } };
ActionListener TimerListenerWheelDown        = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { ctl.OnTimer(9189, 0);     PostProcess(); } } };
ActionListener TimerListenerMouseStop        = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(DoEvent(275, 0, null)) { ctl.OnTimer(9190, 0);     PostProcess(); } } };       
/**
 * Unlike the other timers, the caret blink skips DoEvent and PostProcess. It is gated only by
 * TerArg.open, so it keeps blinking while other timer work is being refused.
 */
ActionListener TimerListenerCaret            = new ActionListener() { @Override public void actionPerformed(ActionEvent evt) { if(TerArg.open)               caret.OnTimer();                            } };

    boolean WordWrap      = true;
    boolean PageMode      = true;
    boolean PrintViewMode = true;

         CTc.ClsLinePtr[] text,
                    LinePtrCache         = new CTc.ClsLinePtr[151];

     int LinePtrCount;

      Graphics2D TerGr,
                    PrtGr,
                    BufGr,
                    MemGr;

         Font TerRegFont,
                    TerCurFont,
                    RulerFont,
                    RulerFontBold,
                    StatusFont;

              int hRulerFont,
                    hRulerFontBold,
                    hStatusFont,
                    hTerCurFont;

    FontMetrics TerTextMet;
       Cursor WaitCursor;

       CTc.RECT TerRect,
                    TerWinRect,
                    RulerRect,
                    VRulerRect;

    BufferedImage ScrollBM,
                    BkPictBM,
                    BufBM,
                    OrigBufBM,
                    InitBkBM;

       CTc.RECT ClipRect,
                    DirtyRect;

    boolean UseJBars;
    JScrollBar JHBar,
                    JVBar;
    Scrollbar HBar,
                    VBar;
    int ScrollBarWidth;
    Graphics2D BkPictGr;

    int hBkPictBM;
    int hPrevBkPictBM;
    int hBkPictDC;
    int CurCol;
    int EditCol;
    int EditWordIndex;
    int EditWordLen;
    int WinWidth;
    int WinHeight;
    int LineWidth;
    int PaintFlag;
    int TabWidth;
    int HorScrollPos;
    int VerScrollPos;
    int PrevVerScrollPos;
    int PrevHorScrollPos;
    int VerThumbSize;
    int HorThumbSize;
    int VerThumbPosWParam;
    int HorThumbPosWParam;
    int MinThumbHt;
    int TerWinWidth,
        TerWinHeight;
    int TerWinOrgX;
    int TerWinOrgY;
    int NextX;
    int NextTab;
    int NextSpace;
    int RulerLineX;
    int RulerSection;
    int PagingMargin;
    int RulerFontHeight;
    int StatusFontHeight;
    int StatusLineWidth;
    int VRulerPage;
    int DevResX;
    int DevResY;
    int OrigScrResX;
    int OrigScrResY;
    int PrtResX;
    int PrtResY;
    int UnitResX;
    int UnitResY;
    int CurLineY;
    int CurPageWidth;
    int CurPageHeight;
    int PageHeightAdj;
    int FirstPageHeight;
    int FirstPage2Frame;
    int FirstFramePage;
    int LastFramePage;
    int CurTextHeight;
    int BodyPadding;
    int CursHorzPos;
    int OverhangFont;
    int WinYOffset;
    int CommandId,
        MessageId;
    int SuspendCount;
    int MessageWParam;
    int MessageLParam;
    int RepaintNo;
    int LeftBorderWidth;
    int TopBorderHeight;
    int BotBorderHeight;
    int ScrYOffset;
    int StatusBarHeight;
    int DispTextHt;
    int GlbPrtDCId;
    int CurInputField;
    int ClipTblLevel;
    int ClipNumTblRows;
    int ClipNumRowsInCol;
    int ViewKind;
    int PrtLeftMarg;
    int PrtTopMarg;
    int ScrFrameAngle;
    int FrameDistFromMargin;
    int DocTextFlow;
    int SpellCol;
    int WrapTextFlow;
    int ImgDenX;
    int ImgDenY;
    int PaintId;
    int BorderMarg;
    int PrevTextFlow;
    int WinToJpgQuality;
    int NewCharAuxId;
    int PrevCharAuxId;
    int DefaultCharAuxId;
    int CurRow;
    int CurLine;
    int EditLine;
    int BeginLine;
    int TotalLines;
    int MaxLines;
    int PaintBegLine;
    int PaintEndLine;
    int WinYOffsetLine;
    int FrameRefreshLineCount;
    int DocHeight;
    int SpellLine;
    int DragCursPos;
    int DragWinOrgY;
    int Notified;
    int TotalDeltaX;
    int TotalDeltaY;
    int CrResultCode;
    int CompBkspLine;
    int CompBkspCol;
    int EnterHitLine;
    int BorderSpill;

    boolean CrNewLine;
    boolean CrSplitLine;
    boolean TabAlign;
    boolean JoinLines;
    boolean InAccelerator;
    boolean CommandSkipped;
    boolean RulerClicked;
    boolean FontsReleased;
    boolean WindowDestroyed;
    boolean ReclaimResources;
    boolean PageHasControls;
    boolean ContinuousScroll;
    boolean MovingControl;
    boolean HtmlMode;
    boolean HtmlInput;
    boolean HoldMessages;
    boolean InEvent;
    boolean SendActionMsg;
    boolean FirstPalette;
    boolean BorderShowing;
    boolean PageBreakShowing;
    boolean ShowPageBreak;
    boolean PagesShowing;
    boolean OnWmPaint;
    boolean MetaPalFound;
    boolean DraggingText;
    boolean TextDragged;
    boolean DragCursorMoved;
    boolean InOleDrag;
    boolean InDragDrop;
    boolean SkipCommand;
    boolean InPreprocess;
    boolean RedrawBorder;
    boolean PrivatePrtDC;
    boolean DrawBknd;
    boolean HasOverlayingFrames;
    boolean SpellPending;
    boolean SpellCheckerPopped  = false;
    boolean mbcs;
    boolean ScrRtl;
    boolean transparent;
    boolean EnableTransparent;
    boolean RulerPending;
    boolean VRulerPending;
    boolean PaintEnabled;
    boolean FrameRefreshEnabled;
    boolean WrapPending;
    boolean WrapSpellChecked;
    boolean ClipEmbTable;
    boolean DoDefWndProc;
    boolean DoPostProcessing;
    boolean InPainting;
    boolean Painted;
    boolean HasOptionalHyph     = true;
    boolean EnterHit            = false;
    boolean UseHtmlAutoSpacing;
    boolean ExpandJustification;
    boolean UseW2007Features;
    boolean UseW2016Features;
    boolean UseLastTabAlignment;
    boolean IgnoreScrollBarEvent;
    boolean DiscardPaint        = false;
    boolean PaintImmediate      = false;
    boolean PaintPending        = false;
    boolean RepaintToolBars     = true;
    boolean OS64;
    boolean InRtlLocale;
    boolean SetInputAuxId;
    boolean NoW2003Features;
    boolean UseIndentBefTab;
    boolean UseFarEastLayout;
    boolean DontBalanceFarEastText;
    boolean JustifyLineBreakLine;
    boolean OverrideRtl;
    boolean UsePrevFont;
    boolean InSetScrollBars;
    boolean OldPageBreak;
    boolean IsDocx;

    int DocxCompLevel;
    int DiscardPaintId;

    DropTarget DropTgt;
    DragSource DragSrc;
    DragGestureListener dgListener;
    DragSourceListener dsListener;
    DragGestureRecognizer dsRecognizer;
    int SaveModifiedBefDrag;
    int StatusRowPos;
    int StatusColPos;
    int StatusLinePos;
    Rectangle CurClipRgn;
    byte[] pFontInUse;
    int FontInUseSize;
    CTc.ClsLineSeg[] pScrSeg;
    int TotalScrSeg;
    int CurScrSeg;
    boolean ScrSegNonText;

          String TerClassName;
    String CrShapeParam;
      
 boolean        PrevLShiftDown,
                    PrevRShiftDown;              

    CTc.Pen PagePen,
                    FocusPen;
    Color PagePenClr,
                    FocusPenClr;

    Cursor Table1Cur;
    Cursor Table2Cur;
    Cursor Table3Cur;
    Cursor Tab1Cur;
    Cursor HyperlinkCur;
    Cursor PlusCur;
    Cursor DragInCur;
    Cursor DragInCopyCur;
    Cursor DragOutCur;
    Cursor WheelFullCur;
    Cursor WheelUpCur;
    Cursor WheelDownCur;
    Cursor HBeamCur;
    Cursor PaintCur;
    Cursor PenCur;
                    
  Timer TimerRepage,
                      TimerPostProcessing,
                      TimerPaint,
                      TimerEval,
                      TimerMouseStop,
                      TimerHilight,
                      TimerWheelUp,
                      TimerWheelDown,
                      TimerMth;

    CTc.ClsReviewer[] reviewer;
    int MaxReviewers;
    int TotalReviewers;

    boolean InAutoComp     = false;
    int TotalAutoComps     = 0;
    int MaxAutoComps       = 20;
    int AutoCompPos;
    /**
     * Sized one slot past MaxAutoComps: 20 entries plus 1 gives 21.
     */
    String[] AutoCompWord   = new String[21];
    String[] AutoCompPhrase = new String[21];

    CTc.ClsFrame[] frame;
    int CurFrame;
    int TotalFrames;
    int MaxFrames;
    int NewFrameWidth;
    int NewFrameHeight;
    int NewFrameX;
    int NewFrameY;
    boolean NewFrameVPage;
    boolean FramesSorted;
    int TotalScrFrameBorders;
    int MaxScrFrameBorders;
    CTc.ClsFrameBorder[] ScrFrameBorder;
    CTc.ClsParaFrame[] ParaFrame;
    int CurParaFrame;
    int TotalParaFrames;
    int MaxParaFrames;
    int CurWrapParaFID;
    boolean ContainsParaFrames;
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
  ClsClipInfo ClipInfo;                 // regular background color for the text window
  Color TextDefColor;                   // regular foreground color for the text window
  Color StatusBkColor;                  // status bkgd color
  Color StatusColor;                    // status text color
  Color PageBorderColor;                // page border color
  Color PageBorderLineColor;            // page border line color
  Color PageBkColor;                // default border color
  Color ParaBoxColor;                   // actual color to be used to paint the border color
  Color TableGridColor;
  Color CurForeColor;                   // most recently applied fg and bg color 
  Color CurBackColor;
  int FrameShading;
  int MaxRtfColors;
  CTc.Brush ToolbarBrush;
  Color ToolbarBrushClr;
  int DblClickEndRow;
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
  int FtrLastPageLine;
  boolean CaretEngaged;
  boolean CaretEngagedBefKillFocus;     // value of CaretEngaged during KillFocus
  boolean FocusLost;
  boolean CaretHidden;
  boolean ShowProtectCaret;
  boolean CaretPositioned;
  boolean RepaintRuler;                 // true if ruler needs to be repainted
  boolean CaretVert;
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
   public boolean CrRowSpanned, CrOverflow, CrLastCharSelected;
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
   public String CrListName, CrListPrefix, CrOutRtf, CrFileName, CrInfo;
   public String CrItems, CrText, CrUniText, CrFieldCode, CrLinkInfo, CrTarget;
   public String CrMsg, CrStr, CrOutData, CrCurWord, CrLinkText, CrLinkSrc;
   public Paper CrPaper;
   public Object CrObject;
   public Color CrTextColor, CrTextBackColor, CrBkColor, CrColor;
   public int CrBorders;

   Thread MainThread;
   Thread DoEventThread;
   boolean InsertMode;
   boolean TerHelpWanted;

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
	
	/**
	 * Tab stop table: pos, type and flags are parallel arrays, and count gives how many entries
	 * are in use.
	 */
	public class ClsTab implements Cloneable
		{
		public int count;
		public int[] pos;
		public int[] type;
		public int[] flags;
		
		/**
		 * Sets count, but always allocates three fresh 20-slot arrays whatever count is, and
		 * discards the previous arrays.
		 */
		public void SetSize(int count)
			{
			this.count = count;
			pos = new int[20];
			type = new int[20];
			flags = new int[20];
			}
		
		@Override
		public ClsTab clone() throws CloneNotSupportedException
			{
			return (ClsTab)super.clone();
			}
		
		/**
		 * clone is shallow, so the copy would share pos, type and flags with this tab. SetSize
		 * gives the copy its own arrays before the values are copied in. If clone fails, the fresh
		 * tab made above is used instead.
		 */
		public ClsTab copy()
			{
			ClsTab tab = new ClsTab();
			int length;
			int i;
			
			try
				{
				tab = clone();
				}
			catch(Exception e){}
			
			tab.SetSize(count);
			
			// The copy's arrays hold 20 entries, so this relies on the source arrays being no
			// longer than that. Null or empty arrays leave the copy's zero-filled slots as they
			// are.
			if (pos != null && (length=pos.length) > 0)
				{
				for (i = 0; i < length; i++)
					tab.pos[i] = pos[i];
				}
			if (type != null && (length=type.length) > 0)
				{
				for (i = 0; i < length; i++)
					tab.type[i] = type[i];
				}
			if (flags != null && (length=flags.length) > 0)
				{
				for (i = 0; i < length; i++)
					tab.flags[i] = flags[i];
				}
			return tab;
			}
		}
	
	/**
	 * Post-processing runs before the action message is sent. InEvent stays true during both calls
	 * and is cleared only once both return.
	 */
	void PostProcess()
		{
		misc.TerPostProcessing(MessageId,MessageWParam,MessageLParam);
		misc.SendActionMessage(MessageId,MessageWParam,MessageLParam);
		InEvent = false;
		}
	
	boolean ProcessCmdKey(KeyEvent event)
		{
		int i;
		int cmd;
		int j;
		int length;
		boolean ok;
		int key;
		int mod;
		
		key = event.getKeyCode();
		mod = event.getModifiers();
		
		// Parallel arrays indexed 0..TotalSpeedKeys-1. The first entry whose key code and modifier
		// mask both match exactly, and which is enabled and allowed, wins. A disabled or refused
		// entry does not end the search, so a later binding for the same keys can still run.
		for (i = 0; i < TotalSpeedKeys; i++)
			{
			if (SpeedKey[i] == key && SpeedKeyMod[i] == mod)
				{
				if (SpeedKeyEnabled[i])
					{
					ok = true;
					// with flag 0x20 set, only the listed commands may be run by a speed key
					if ((TerFlags & 0x20) != 0)
						{
						cmd = SpeedKeyCmd[i];
						int[] nocmd = {600,601,602,603,604,605,606,607,608,609,610,611,612,613,621,620,763};
						
						length = Array.getLength(nocmd);
						for (j = 0; j < length && nocmd[j] != cmd; j++)
							;
						if (j == length)
							ok = false;
						}
					if (ok)
						break;
					}
				}
			}
		
		// The loop ran to the end without a break, so no usable binding exists. Returning false
		// leaves the key to normal handling.
		if (i == TotalSpeedKeys)
			{
			return false;
			}
		mnu.ProcessCommand(SpeedKeyCmd[i]);
		return true;
		}
	
	/**
	 * XOR fill with black against white swaps those two colours, so calling it twice on the same
	 * rectangle restores the pixels. Width and height come from right-left and bottom-top; an
	 * inverted rectangle gives negative sizes, which fill draws as nothing.
	 */
	void InvertRectangle(CTc.RECT rect)
		{
		TerGr.setPaint(Color.black);
		TerGr.setXORMode(Color.white);
		TerGr.fill(new Rectangle(rect.left,rect.top,(rect.right-rect.left),(rect.bottom-rect.top)));
		ResetTerGr();
		}
	
	/**
	 * Plain holder of editor state fields; it has no behaviour of its own.
	 */
	public class ClsTerField
		{
		public int CurCol;
		public int WrapFlag;
		public boolean PaintEnabled;
		public int CurRow;
		public int BeginLine;
		public int CurLine;
		public Color TextBkColor;
		public Color StatusBkColor;
		public Color StatusColor;
		public int HilightType;
		public int HilightBegCol;
		public int HilightEndCol;
		public int HilightBegRow;
		public int HilightEndRow;
		public boolean StretchHilight;
		public char[] text;
		public short[] font;
		public int pfmt;
		public int LineLen;
		public int TextApply;
		public boolean ReclaimResources;
		public boolean ModifyProtectColor;
		public boolean LinkDblClick;
		public boolean ShowProtectCaret;
		public int LinkStyle;
		public Color LinkColor;
		public boolean SnapToGrid;
		public boolean HtmlMode;
		public boolean ShowTableGridLines;
		public int hTerWnd;
		public Graphics2D TerGr;
		public Rectangle TerRect;
		public Rectangle TerWinRect;
		public int TotalLines;
		public int MouseLine;
		public int MaxColBlock;
		public int TotalPfmts;
		public int TotalFonts;
		public int TotalStyles;
		public int WinWidth;
		public int WinHeight;
		public int TerWinOrgX;
		public int MouseCol;
		public boolean modified;
		public boolean WordWrap;
		public int ParaLeftIndent;
		public int ParaRightIndent;
		public int ParaFirstIndent;
		public int ParaFlags;
		public int ParaTabId;
		public int ParaCellId;
		public int ParaShading;
		public int ParaFrameId;
		public int ParaSpaceBefore;
		public int ParaSpaceAfter;
		public int ParaSpaceBetween;
		public int ParaStyleId;
		public int ParaAuxId;
		public int pflags;
		public int CurSect;
		public int LeftMargin;
		public int RightMargin;
		public int TopMargin;
		public int BotMargin;
		public int columns;
		public int CurPage;
		public int TotalPages;
		public int MouseX;
		public int MouseY;
		public boolean PrintView;
		public boolean PageMode;
		public boolean FittedView;
		public boolean ShowParaMark;
		public boolean ShowHiddenText;
		public int CurCtlId;
		public int ParaFrameFlags;
		}
	
	/**
	 * XOR-draws a line with the pen's stroke. Drawing the same line again erases it, as with
	 * InvertRectangle.
	 */
	void InvertLine(int L1,int t,int L2,int b,CTc.Pen pen)
		{
		TerGr.setPaint(Color.black);
		TerGr.setXORMode(Color.white);
		TerGr.setStroke(ctl.ToStroke(pen));
		TerGr.drawLine(L1,t,L2,b);
		ResetTerGr();
		}
	
	/**
	 * Swaps TerGr for a fresh Graphics from the panel. This drops the XOR mode, paint and stroke
	 * left by the invert helpers. The new context is handed to draw before the old one is
	 * disposed. If getGraphics returns null, the current TerGr stays in place unchanged.
	 */
	void ResetTerGr()
		{
		Graphics2D gr;
		
		gr = (Graphics2D)getGraphics();
		
		if (gr != null)
			{
			draw.ApplyNewGr(gr);
			TerGr.dispose();
			TerGr = gr;
			if (UseWin)
				{
				// The identity transform discards any default transform the new Graphics carries,
				// so only the window offset applies. Document point (TerWinOrgX, TerWinOrgY) lands
				// at (TerWinRect.left, TerWinRect.top); e.g. origin 100, left 10 maps x=100 to
				// x=10 and x=150 to x=60.
				TerGr.setTransform(new AffineTransform());
				TerGr.translate((double)(-TerWinOrgX+TerWinRect.left),(double)(-TerWinOrgY+TerWinRect.top));
				}
			}
		}
	
	public class ClsHyperlink
		{
		public String code;
		public String text;
		public boolean DoubleClick;
		public boolean used;
		}
	
	void PrePublicMth()
		{
		
		}
	
	public class ClsPrint
		{
		public char InputType;
		public String file;
		public String buffer;
		public Graphics2D gr;
		public boolean IsPrinter;
		public Rectangle rect;
		public boolean FullPage;
		public int StartPos;
		public boolean OnePage;
		public int NextPos;
		public String MergeFields;
		public String MergeData;
		public boolean PrintHiddenText;
		public boolean PrintMarginArea;
		public Container parent;
		public int NextY;
		}
	
	void PostPublicMth()
		{
		}
	
	/**
	 * Creation arguments for the editor. copy() gives an independent DocX buffer.
	 */
	public class arg_list implements Cloneable
		{
		public int x;
		public int y;
		public int width;
		public int height;
		public int LineLimit;
		public boolean WordWrap;
		public boolean PrintView;
		public boolean PageMode;
		public boolean FittedView;
		public boolean ShowStatus;
		public boolean ShowMenu;
		public boolean ShowHorBar;
		public boolean ShowVerBar;
		public boolean ruler;
		public boolean ToolBar;
		public boolean UserCanClose;
		public boolean BorderMargin;
		public boolean ReadOnly;
		public int InitLine;
		public char InputType;
		public String file;
		public String hBuffer;
		public int BufferLen;
		public char delim;
		public byte[] DocX;
		public int SaveFormat;
		public int style;
		public String FontTypeFace;
		public int PointSize;
		public boolean open;
		public int modified;
		/**
		 * The clone shares every field. DocX alone gets its own array, so changing its bytes in
		 * the copy leaves this list untouched. Strings are immutable and may be shared. A null
		 * DocX stays null, and an empty one stays shared.
		 */
		public arg_list copy()
			{
			arg_list args=new arg_list();
			int length;
			
			try
				{
				args=(arg_list)clone();
				}
			catch(Exception e){}
			
			if (DocX != null && (length=DocX.length) > 0)
				{
				args.DocX=new byte[length];
				System.arraycopy(DocX,0,args.DocX,0,length);
				}
			return args;
			}
		}
	
	public static final Color FONTINFO_ERROR = new Color(12,34,56);
	public static final int PARAINFO_TEXT_FLOW = 1;
	public static final int PARAINFO_BORDER_COLOR = 2;
	public static final int PARAINFO_BK_COLOR = 3;
	public static final int PARAINFO_SPC_BEF = 4;
	public static final int PARAINFO_SPC_AFT = 5;
	public static final int PARAINFO_SPC_BET = 6;
	public static final int PARAINFO_LINE_SPACE = 7;
	public static final int PARAINFO_FLAGS = 8;
	public static final int PARAINFO_HEADING_LEVEL = 9;
	/**
	 * Out-of-band value returned in place of a paragraph property; -999999 lies outside the normal
	 * range.
	 */
	public static final int PARAINFO_ERROR = -999999;
	public static final int SSINFO_NAME = 1;
	public static final int SSINFO_CHAR_SPACE = 2;
	public static final int SSINFO_CHAR_OFFSET = 3;
	public static final int SSINFO_NEXT = 4;
	public static final int SSINFO_OUTLINE_LEVEL = 5;
	public static final int SSINFO_BASED_ON = 6;
	public static final int SWRAP_NO_WRAP = 1;
	public static final int SWRAP_AROUND = 2;
	public static final int SWRAP_IGNORE = 3;
	public static final int SWRAP_TIGHT = 4;
	public static final int SWRAP_THRU = 5;
	public static final int SHPTYPE_NONE = -1;
	public static final int SHPTYPE_ROUND_RECT = 2;
	public static final int SHPTYPE_ELLIPSE = 3;
	public static final int SHPTYPE_DIAMOND = 4;
	public static final int SHPTYPE_ARROW = 13;
	public static final int SHPTYPE_LINE = 20;
	public static final int SHPTYPE_RECT = 1;
	public static final int SHPTYPE_PICT_FRAME = 75;
	public static final int SHPTYPE_LBRACKET = 85;
	public static final int SHPTYPE_RBRACKET = 86;
	public static final int SHPTYPE_CHART_DECISION = 110;
	public static final int SHPTYPE_RR_CALLOUT = 62;
	public static final int SHPTYPE_CHART_ALT_PROCESS = 176;
	public static final int SHPTYPE_CHART_ONLINE_STORAGE = 130;
	public static final int SHPTYPE_CHART_MAG_DRUM = 133;
	public static final int SHPTYPE_CHART_PUNCHED_CARD = 121;
	public static final int SHPTYPE_OCX = 201;
	public static final int SHPTYPE_TEXT_BOX = 202;
	public static final int ANSI_CHARSET = 0;
	public static final int DEFAULT_CHARSET = 1;
	public static final int SYMBOL_CHARSET = 2;
	public static final int INFO_TITLE = 0;
	public static final int INFO_SUBJECT = 1;
	public static final int INFO_AUTHOR = 2;
	public static final int INFO_MANAGER = 3;
	public static final int INFO_COMPANY = 4;
	public static final int INFO_OPERATOR = 5;
	public static final int INFO_CATEGORY = 6;
	public static final int INFO_KEYWORDS = 7;
	public static final int INFO_COMMENT = 8;
	public static final int INFO_PWHASH = 9;
	public static final int INFO_HLINKBASE = 10;
	public static final int INFO_SSUSER = 11;
	/**
	 * One past the last INFO_ index (11), so it serves as the count of info entries.
	 */
	public static final int INFO_MAX = 12;
	public static final int TEXT_HORZ = 0;
	public static final int TEXT_TOP_TO_BOT = 1;
	public static final int TEXT_BOT_TO_TOP = 2;
	public static final int TP_TOTAL_LINES = 1;
	public static final int TP_TOTAL_PFMTS = 2;
	public static final int TP_TOTAL_FONTS = 3;
	public static final int TP_TOTAL_STYLES = 4;
	public static final int TP_TOTAL_PAGES = 5;
	public static final int TP_TOTAL_PARA_FRAMES = 6;
	public static final int TP_TOTAL_CHAR_TAGS = 7;
	public static final int TP_TOTAL_IMAGE_MAPS = 8;
	public static final int TP_TOTAL_BLTS = 9;
	public static final int TP_TOTAL_LISTS = 10;
	public static final int TP_TOTAL_LIST_OR = 11;
	public static final int TP_TOTAL_TABS = 12;
	public static final int TP_TOTAL_TABLE_ROWS = 13;
	public static final int TP_TOTAL_CELLS = 14;
	public static final int TP_TOTAL_SECTS = 15;
	public static final int TP_CUR_LINE = 16;
	public static final int TP_CUR_COL = 17;
	public static final int TP_CUR_SECT = 18;
	public static final int TP_SELECTION_TYPE = 19;
	public static final int TP_SELECTION_START_LINE = 20;
	public static final int TP_SELECTION_START_COL = 21;
	public static final int TP_SELECTION_END_LINE = 22;
	public static final int TP_SELECTION_END_COL = 23;
	public static final int TP_WATERMARK_WASH = 24;
	public static final int TP_WATERMARK_PICT = 25;
	public static final int TP_PAGE_BK_COLOR = 26;
	public static final int TP_TOTAL_REVIEWERS = 27;
	public static final int TP_MOUSE_ON_TEXT_LINE = 28;
	public static final int TP_IS_ASIAN_SYS = 29;
	public static final int TP_WIN_ORG_Y = 30;
	/**
	 * TP_MOUSE_FIRST..TP_MOUSE_LAST (31..39) bound the mouse-related ids, so a new mouse id must
	 * sit inside this range or move the bounds. TP_MOUSE_X shares 31 with TP_MOUSE_FIRST.
	 */
	public static final int TP_MOUSE_FIRST = 31;
	public static final int TP_MOUSE_X = 31;
	public static final int TP_MOUSE_Y = 32;
	public static final int TP_MOUSE_LINE = 33;
	public static final int TP_MOUSE_COL = 34;
	public static final int TP_MOUSE_FONT_ID = 35;
	public static final int TP_MOUSE_PICT_ID = 36;
	public static final int TP_MOUSE_FIELD_ID = 37;
	public static final int TP_MOUSE_FRAME_ID = 38;
	public static final int TP_MOUSE_COMMENT_ID = 39;
	public static final int TP_MOUSE_LAST = 39;
	public static final int TP_TOTAL_CHARS = 61;
	public static final int TP_PREVIEW_ZOOM_PCT = 62;
	public static final int TP_TABLE_COLS_SELECTED = 63;
	public static final int TP_TABLE_ROWS_SELECTED = 64;
	public static final int TP_HAS_TRACK_CHANGES = 65;
	public static final int TP_CUR_REV_ID = 66;
	public static final int TP_INIT_LIST_INDENT = 67;
	public static final int TP_FIXED_BULLET_SIZE = 68;
	public static final int TP_DRAGGING_TEXT = 69;
	public static final int TP_SHOW_HIDDEN_TEXT = 70;
	public static final int TP_JUST_LINE_BREAK_LINE = 72;
	public static final int TP_UNDO_REF = 73;
	public static final int TP_USE_W2016_FEATURES = 76;
	public static final int TPS_INIT_LIST_INDENT = 1;
	public static final int TPS_FIXED_BULLET_SIZE = 2;
	public static final int TPS_JUST_LINE_BREAK_LINE = 3;
	public static final int TPS_PAGE_NUM_FORMAT = 4;
	public static final int TPS_TABLE_GRID_COLOR = 5;
	public static final int TPS_USE_W2016_FEATURES = 8;
	public static final int CP_FIX_WIDTH = 0;
	public static final int CP_PARENT_CELL = 1;
	public static final int CP_LEVEL = 2;
	public static final int CP_TEXT_ROTATION = 3;
	public static final int CP_WIDTH = 4;
	public static final int CP_ROW = 5;
	public static final int CP_ID = 6;
	public static final int CP_NEXT = 7;
	public static final int CP_PREV = 8;
	public static final int CP_ROW_WIDTH = 9;
	public static final int CP_PAD_LEFT = 10;
	public static final int CP_PAD_RIGHT = 11;
	public static final int CP_PAD_TOP = 12;
	public static final int CP_PAD_BOT = 13;
	public static final int CP_TABLE_PICT = 14;
	public static final int CP_CELL_PICT = 15;
	public static final int CP_TEXT_ANGLE = 16;
	public static final int CP_FLAGS = 17;
	public static final int CP_MARGIN = 18;
	public static final int CP_ROW_SPAN = 19;
	public static final int CP_COL_SPAN = 20;
	public static final int CP_ERROR = -999999;
	public static final int RP_FIRST_CELL = 0;
	public static final int RP_LAST_CELL = 1;
	public static final int RP_TOP_ROW_HT = 2;
	public static final int RP_BOT_ROW_HT = 3;
	public static final int RP_FLAGS = 4;
	public static final int RP_ROW_ID = 5;
	public static final int RP_INDENT = 6;
	public static final int RP_CELL_MARGIN = 7;
	public static final int RP_MIN_HEIGHT = 8;
	public static final int RP_FLOW = 9;
	public static final int RP_LEFT_PAD = 10;
	public static final int RP_RIGHT_PAD = 11;
	public static final int RP_TOP_PAD = 12;
	public static final int RP_BOT_PAD = 13;
	public static final int RP_PREV_ROW = 14;
	public static final int RP_NEXT_ROW = 15;
	public static final int FP_TEXT_ROTATION = 1;
	public static final int FP_WRAP_STYLE = 2;
	public static final int FP_YBASE = 3;
	public static final int FP_FILL_PATTERN = 4;
	public static final int FP_TEXT_DIST = 5;
	public static final int FP_ARROW_TYPE = 6;
	public static final int FP_X = 7;
	public static final int FP_Y = 8;
	public static final int FP_ZORDER = 9;
	public static final int FP_PICT = 10;
	public static final int FP_SHAPE_TYPE = 11;
	public static final int FP_FLAGS = 12;
	public static final int FP_FLAGS2 = 13;
	public static final int FP_PAGE_NO = 14;
	public static final int FP_LINE_THICKNESS = 15;
	public static final int FP_LINE_COLOR = 16;
	public static final int FP_FILL_COLOR = 17;
	public static final int FP_WIDTH = 18;
	public static final int FP_HEIGHT = 19;
	public static final int FP_LINE_TYPE = 20;
	public static final int FP_CANVAS = 21;
	public static final int FP_SIDE_MARGIN = 22;
	public static final int FP_TOP_MARGIN = 23;
	public static final int FP_BOT_MARGIN = 24;
	public static final int FP_ERROR = 9999;
	public static final int LP_LINE_FLAGS = 1;
	public static final int LP_LINE_FLAGS2 = 2;
	public static final int LP_LINE_LEN = 3;
	public static final int LP_LIST_NBR = 4;
	public static final int LP_LIST_FONT = 5;
	public static final int LP_CELL_ID = 6;
	public static final int LP_PARA_FRAME_ID = 7;
	public static final int LP_LIST_ID = 8;
	public static final int LP_LIST_OR_ID = 9;
	public static final int LP_LIST_LEVEL = 10;
	public static final int LP_LINE_NUM = 11;
	public static final int LP_PARA_MARK = 12;
	public static final int LP_LIST_TEXT_WIDTH = 13;
	public static final int LP_HEIGHT = 14;
	public static final int LP_LIST_BULLET_SYM = 15;
	public static final int LP_LIST_TEXT = 16;
	public static final int LP_PARA_FIRST_LINE = 17;
	public static final int LP_PARA_LAST_LINE = 18;
	public static final int LP_SECT_ID = 19;
	public static final int LP_LIST_TEXT_WIDTH_NO_SPACES = 20;
	public static final int LP_ERROR = 9999;
	public static final int STP_AUTHOR = 1;
	public static final int STP_AUTH_INIT = 2;
	public static final int STP_TEXT = 3;
	public static final int STP_DATE = 4;
	public static final int STP_RTF_ID = 5;
	public static final int WRAP_OFF = 0;
	public static final int WRAP_MIN = 1;
	public static final int WRAP_PARA = 2;
	public static final int WRAP_WIN = 3;
	public static final int WRAP_PAGE = 4;
	public static final int APPLY_IGNORE = 0;
	public static final int APPLY_MOD_CUR_LINE = 1;
	public static final int APPLY_BEF_CUR_LINE = 2;
	public static final int APPLY_AFT_CUR_LINE = 3;
	public static final int SAVE_TEXT = 0;
	public static final int SAVE_TEXT_LINES = 1;
	public static final int SAVE_RTF = 2;
	public static final int SAVE_DEFAULT = 3;
	public static final int SAVE_HTML = 4;
	public static final int SAVE_UTEXT = 5;
	public static final int SAVE_UTF7TEXT = 6;
	public static final int SAVE_UTF8TEXT = 7;
	public static final int SAVE_DOCX = 8;
	public static final int SAVE_DOC = 9;
	public static final int MENU_FILE = 0;
	public static final int MENU_EDIT = 1;
	public static final int MENU_VIEW = 2;
	public static final int MENU_INSERT = 3;
	public static final int MENU_FONT = 4;
	public static final int MENU_PARAGRAPH = 5;
	public static final int MENU_TABLE = 6;
	public static final int MENU_OTHER = 7;
	public static final int MENU_HELP = 8;
	/**
	 * Each style is a distinct bit, so styles combine with | and are tested with &. A new style
	 * needs an unused bit.
	 */
	public static final int ULINE = 0x00000001;
	public static final int BOLD = 0x00000002;
	public static final int ITALIC = 0x00000004;
	public static final int STRIKE = 0x00000008;
	public static final int SUPSCR = 0x00000010;
	public static final int SUBSCR = 0x00000020;
	public static final int HIDDEN = 0x00000040;
	public static final int PICT = 0x00000080;
	public static final int ULINED = 0x00000100;
	public static final int PROTECT = 0x00000200;
	public static final int FNOTE = 0x00000400;
	public static final int FNOTETEXT = 0x00000800;
	public static final int FNOTEREST = 0x00001000;
	public static final int CHAR_BOX = 0x00002000;
	public static final int HLINK = 0x00004000;
	public static final int ENOTETEXT = 0x00008000;
	public static final int CAPS = 0x00010000;
	public static final int SCAPS = 0x00020000;
	public static final int LEFT_LINE = 0x00040000;
	public static final int DOUBLE_STRIKE = 0x00080000;

/**
 * Character attribute bits. ULINE_DOTTED has the same value as PARA_CONTEXTUAL_SPACE (0x100000),
 * so a character word must never be tested with paragraph constants.
 */
public static final int ULINE_DOTTED    = 0x100000;
public static final int EMBOSS          = 0x0400000;
/**
 * FNOTEAUTO (0x800000) lies outside FNOTEALL (0x9C00), so masking with FNOTENONE leaves this bit
 * set.
 */
public static final int FNOTEAUTO       = 0x0800000;
public static final int STYLE_DEL       = 0x20000000;
public static final int STYLE_INS       = 0x40000000;
/**
 * Declared per instance rather than static, so every Tej object carries its own copy;
 * FIELD_NAME_STYLE below is not final and can differ between instances.
 */
final int HYPER_CODE    = 0x40;
int FIELD_NAME_STYLE = 0x100;
/**
 * Negative sentinels with distinct values, kept apart from each other and from the positive
 * constants in this class.
 */
public static final int SID_NORMAL      = -9999;
public static final int SID_CUR         = -9998;
/**
 * 0x9C00 is the union of bits 0x8000, 0x1000, 0x0800 and 0x0400.
 */
public static final int FNOTEALL        = 0x9C00;   // all footnote attributes
/**
 * Bitwise complement of FNOTEALL, so the value is negative (0xFFFF63FF). AND a word with it to
 * clear every footnote bit while keeping all other bits.
 */
public static final int FNOTENONE       = ~(0x9C00);   // no footnote attributes
/**
 * Zero, so no paragraph attribute bit is set.
 */
public static final int DEFAULT_PFMT    = 0;

/*****************************************
*** Paragraph attributes ****************
*****************************************/
// Alignment
public static final int CENTER          = 0x0001;
/**
 * Alignment uses separate bits (CENTER 0x1, RIGHT_JUSTIFY 0x2, LEFT 0x400, JUSTIFY 0x800,
 * JUSTIFY_DIST 0x200000) rather than one enumerated field.
 */
public static final int RIGHT_JUSTIFY   = 0x0002;

// Spacing
public static final int DOUBLE_SPACE    = 0x0004;

// Bullet
public static final int BULLET          = 0x0008;

// Border
public static final int PARA_BOX_TOP          = 0x0010;
public static final int PARA_BOX_BOT          = 0x0020;
public static final int PARA_BOX_LEFT         = 0x0040;
public static final int PARA_BOX_RIGHT        = 0x0080;
public static final int PARA_BOX_DOUBLE       = 0x0100;
public static final int PARA_BOX_THICK        = 0x0200;
/**
 * 0x03f0 covers the four sides plus PARA_BOX_DOUBLE and PARA_BOX_THICK, but not PARA_BOX_BETWEEN
 * (0x10000).
 */
public static final int PARA_BOX_ATTRIB       = 0x03f0;

public static final int LEFT            = 0x0400;
public static final int JUSTIFY         = 0x0800;
public static final int PAGE_HDR        = 0x1000;
public static final int PAGE_FTR        = 0x2000;
/**
 * The union of PAGE_HDR and PAGE_FTR (0x1000 | 0x2000).
 */
public static final int PAGE_HDR_FTR    = 0x3000;
public static final int PARA_KEEP       = 0x4000;
public static final int PARA_KEEP_NEXT  = 0x8000;

public static final int PARA_BOX_BETWEEN        = 0x10000;
public static final int AUTO_SPACE_BEFORE     = 0x20000;
public static final int AUTO_SPACE_AFTER      = 0x40000;
public static final int HTML_TEMP_PARA        = 0x80000; //used by HTML reader
public static final int PARA_CONTEXTUAL_SPACE   = 0x100000;
public static final int JUSTIFY_DIST            = 0x200000; // justify the last line.
/**
 * Enumerated values, not bits, so compare them with == instead of masking.
 */
public static final int TEXT_VALIGN_BASE    = 0;
public static final int TEXT_VALIGN_TOP     = 1;
public static final int TEXT_VALIGN_BOT     = 2;
public static final int TEXT_VALIGN_CENTER  = 3;

/********************************************************************
Row Flag attributes
********************************************************************/
public static final int ROWFLAG_HDR              = 0x0004;
public static final int ROWFLAG_HAS_SUBTABLE     = 0x0008;
public static final int ROWFLAG_SPLIT            = 0x0010;
public static final int ROWFLAG_KEEP             = 0x2000;
public static final int ROWFLAG_PREEXIST         = 0x4000;
public static final int ROWFLAG_NEW_TABLE        = 0x8000;
public static final int ROWFLAG_RTL              = 0x10000;
public static final int ROWFLAG_KEEP_CALC        = 0x40000; // internal use only
public static final int ROWFLAG_AUTO_FIT         = 0x80000;
    // read from row properties, but col width was set by rowDfl to total table width
public static final int ROWFLAG_AUTO_WIDTH_RTF   = 0x100000;
public static final int ROWFLAG_TWIPS_WIDTH      = 0x200000; // read from .rtf
public static final int ROWFLAG_LAST_ROW         = 0x400000; // internal use only
public static final int ROWFLAG_LAYOUT_FIXED     = 0x800000;
public static final int ROWFLAG_HTML_TABLE       = 0x1000000; // imported from HTML
public static final int ROWFLAG_PCT_WIDTH        = 0x2000000; // cfmPctWidth is in effect
    // used to suppress the width calculation on 0-width col to avoid divide-by-0
public static final int ROWFLAG_HAD_ZERO_WIDTH_CELL  = 0x4000000;
public static final int ROWFLAG_NO_PREF_WIDTH    = 0x8000000;
public static final int ROWFLAG_TFOOT            = 0x10000000;

/**
 * 0x10 + 0x20 + 0x40 + 0x80 = 0xF0, plus PARA_BOX_BETWEEN 0x10000, gives 0x100F0.
 */
public static final int PARA_BOX             = 0x100F0;   // box on all sides and between, without PARA_BOX_DOUBLE and PARA_BOX_THICK
public static final int PFLAG_FRAME     = 0x0001;
public static final int PFLAG_CELL      = 0x0002;
public static final int PFLAG_RESERVED1 = 0x0004;
public static final int PFLAG_RESERVED2 = 0x0004;
public static final int PFLAG_NO_WRAP   = 0x0010;
public static final int PFLAG_WIDOW     = 0x0020;
public static final int PFLAG_PAGE_BREAK= 0x0040;
public static final int PFLAG_ENDNOTE   = 0x0080;
public static final int PFLAG_NO_NUM_LIST   = 0x0100;
public static final int PFLAG_NO_SNAP_TO_GRID   = 0x0200;

public static final int FFLAG_ITALIC_OH     = 0x0001; // vertical text (italic ONE-HALF)
public static final int FFLAG_OCX_SRV_ERROR = 0x0002; // OCX server failed to load
public static final int FFLAG_CTL_VISIBLE   = 0x0004; // container is made visible
public static final int FFLAG_CTL_DRAWN     = 0x0008; // internal use only
public static final int FFLAG_DRAW_PENDING  = 0x0010; // internal use only
public static final int FFLAG_SEL           = 0x0020;
public static final int FFLAG_PICT_DRAWN    = 0x0040; // internal use only
public static final int FFLAG_HIDDEN_INFO   = 0x0080;
public static final int FFLAG_USER          = 0x0100;
public static final int FFLAG_SCAPS         = 0x0200;
public static final int FFLAG_AUTO_SPELL        = 0x0400;
public static final int FFLAG_EQ_OBJECT         = 0x0800;
public static final int FFLAG_RESIZED           = 0x1000;
public static final int FFLAG_CHECKED           = 0x2000;
public static final int FFLAG_FIELD_LOCKED      = 0x8000;

    // applies to temp strings in date fields
public static final int FFLAG_FORCE_RTLCH   = 0x10000; // RTLCH prefix has been added
public static final int FFLAG_FORCE_LTRCH   = 0x20000; // LTRCH prefix has been added
public static final int FFLAG_PREEXIST      = 0x80000; // field in this object (buffer or frame) came from other object (buffer or frame).
/**
 * 0x38600 = FFLAG_FORCE_LTRCH | FFLAG_FORCE_RTLCH | FFLAG_FIELD_LOCKED | FFLAG_AUTO_SPELL |
 * FFLAG_SCAPS (0x20000 + 0x10000 + 0x8000 + 0x400 + 0x200).
 */
final int FFLAG_MASK          = 0x38600;


/******************************************************/
/*** Tab Attributes ***********************************/

public static final int TAB_LEFT = 0x0000;
/**
 * Tab alignments 0 to 3 are enumerated values, not bits; TAB_LEFT is 0, so it cannot be detected
 * by masking.
 */
public static final int TAB_RIGHT = 0x0001;
public static final int TAB_CENTER = 0x0002;
public static final int TAB_DECIMAL = 0x0003;
public static final int TAB_CLEAR = 0x0004;

//fill characters
public static final int TAB_NONE       = 0x0000;    // space, no fill character
/**
 * Fill values are a separate set from the alignments and reuse the same numbers, so TAB_DOT equals
 * TAB_RIGHT.
 */
public static final int TAB_DOT        = 0x0001;
public static final int TAB_HYPH       = 0x0002;
public static final int TAB_ULINE      = 0x0004;    // lower uline character

/**********************************************************************
* Character attributes
**********************************************************************/

public static Color CLR_WHITE = Color.white;

/**
 * One step off pure white, so Color.equals tells it apart from CLR_WHITE even though both look
 * white.
 */
public static Color CLR_WHITE_FORCE = new Color (254, 254, 254);

public static Color CLR_BLACK = Color.black;

/**
 * Near-black but not equal to Color.black, so it can serve as a distinct marker value. These
 * colors are not final and can be reassigned.
 */
public static Color CLR_AUTO = new Color(1, 1, 1);
/**
 * Carries alpha 1; Color.equals compares alpha as well, so this never equals an opaque color with
 * the same RGB.
 */
public static Color CLR_ERROR = new Color (2, 3, 4, 1);

public static final int TER_WORD_WRAP    = 0x0001;
public static final int TER_PRINT_VIEW   = 0x0002;
public static final int TER_HSCROLL      = 0x0004;  // TER_SHOW_HORZ_SCROLL
public static final int TER_VSCROLL      = 0x0008;  // TER_SHOW_VERT_SCROLL
public static final int TER_SHOW_STATUS  = 0x0010;
public static final int TER_SHOW_RULER   = 0x0020;
public static final int TER_BORDER_MARGIN= 0x0040;
public static final int TER_OUTPUT_RTF   = 0x0080;
public static final int TER_USE_PARAMS   = 0x0100;
public static final int TER_READ_ONLY    = 0x0200;
public static final int TER_PAGE_MODE    = 0x0400;
public static final int TER_SHOW_TOOLBAR = 0x0800;
public static final int TER_INVISIBLE    = 0x1000;
public static final int TER_FITTED_VIEW  = 0x2000;
/**
 * A count, not a bit: 14 is not a power of two, so it must not be combined with the TER_ flags
 * above.
 */
public static final int TER_NUM_STYLES   = 14;
/**
 * Bits that can be combined, e.g. SRCH_SEARCH | SRCH_CASE | SRCH_BACK = 0x0092.
 */
public static final int SRCH_SCROLL         = 0x0001;
public static final int SRCH_SEARCH         = 0x0002;
public static final int SRCH_REPLACE        = 0x0004;
public static final int SRCH_RETRIEVE       = 0x0008;
public static final int SRCH_CASE           = 0x0010; // case sensitive
public static final int SRCH_WORD           = 0x0020; // match words only
public static final int SRCH_SKIP_HIDDEN_TEXT    = 0x0040; // skip hidden text
public static final int SRCH_BACK           = 0x0080; // search backward
public static final int SRCH_NO_REPLACE_PROT_TEXT    = 0x0100;

// valign for pictures
public static final int ALIGN_BOT           = 0;
public static final int ALIGN_MIDDLE        = 1;
public static final int ALIGN_TOP           = 2;

public static final int PFRAME_NONE         = 0;
public static final int PFRAME_LEFT         = 1;
public static final int PFRAME_RIGHT        = 2;
public static final int PFRAME_FLOAT        = 3;

public static final int POS_BEG         = 0;
public static final int POS_END         = 1;

/**
 * Object types 1 to 3 and the line styles 0 to 2 below overlap in value (DOB_RECT ==
 * DOB_LINE_DOTTED == 2), so a value alone does not say which set it belongs to.
 */
public static final int DOB_TEXT_BOX        = 1;
public static final int DOB_RECT            = 2;
public static final int DOB_LINE            = 3;
public static final int DOB_LINE_NONE       = 0;
public static final int DOB_LINE_SOLID      = 1;
public static final int DOB_LINE_DOTTED     = 2;

public static final int SSTYPE_CHAR                     = 1;
public static final int SSTYPE_PARA                     = 2;

public static final int BASE_PAGE           = 0;
public static final int BASE_MARG           = 1;
public static final int BASE_PARA           = 2;

public static final int WINDOW_EXT          = 250;

// Selection Flags
public static final int SEL_CELLS           = 1;
public static final int SEL_COLS            = 2;       // Insert/Delete Columns
public static final int SEL_ROWS            = 3;       // Insert/Delete Rows
public static final int SEL_ALL             = 4;       // Full table


/* picture background flags */
public static final int BKPICT_STRETCH      = 1;
public static final int BKPICT_TILE         = 2;

// backgnd picture position flags
public static final int XPT_TOP_LEFT            = 0;
public static final int XPT_STRETCH             = 1;
public static final int XPT_TILE_X_TOP          = 2;
public static final int XPT_TILE_Y_LEFT         = 3;
public static final int XPT_TILE_BOTH           = 4;
public static final int XPT_TOP_RIGHT           = 5;
public static final int XPT_BOT_LEFT            = 6;
public static final int XPT_BOT_RIGHT           = 7;
public static final int XPT_CENTER              = 8;

public static final int XPT_TOP_CENTER          = 9;
public static final int XPT_CENTER_LEFT         = 10;
public static final int XPT_CENTER_RIGHT        = 11;
public static final int XPT_BOT_CENTER          = 12;
public static final int XPT_TILE_X_CENTER       = 13;
public static final int XPT_TILE_X_BOT          = 14;
public static final int XPT_TILE_Y_CENTER       = 15;
public static final int XPT_TILE_Y_RIGHT        = 16;

/**
 * Markup characters stored inline in the text. All lie below 0x20, so they can never collide with
 * printable ASCII, and tab (0x09), LF (0x0A) and CR (0x0D) are not among them.
 */
public static final char RHDR_CHAR              = 0x02;
public static final char RFTR_CHAR              = 0x03;
public static final char ZWNJ_CHAR              = 0x04;
public static final char HPARA_CHAR             = 0x05;
public static final char HYPH_CHAR              = 0x06;
public static final char LHDR_CHAR              = 0x07;
public static final char LFTR_CHAR              = 0x08;
public static final char PAGE_CHAR              = 0x0c; // pagebreak
public static final char NBSPACE_CHAR           = 0x0e; // non-breaking space
public static final char LINE_CHAR              = 0x0f; // line break
public static final char FTR_CHAR               = 0x10; // footer mark
public static final char HDR_CHAR               = 0x11; // header mark
public static final char ROW_CHAR               = 0x12; // row mark
public static final char CELL_CHAR              = 0x13; // cell mark
public static final char SECT_CHAR              = 0x14; // section mark
public static final char PARA_CHAR              = 0x15; // paragraph mark
public static final char COL_CHAR               = 0x16; // column break
public static final char NBDASH_CHAR            = 0x17; // non-breaking, discretionary hyphen
public static final char PICT_CHAR              = 0x18; // picture or OLE place holder
public static final char FHDR_CHAR              = 0x19; // first header mark
public static final char FFTR_CHAR              = 0x1a;
public static final char HIDDEN_CHAR            = 0x1c; // hidden text
/**
 * Equal to HIDDEN_CHAR, the highest code here, so the test c <= LAST_CTRL_CHAR covers every marker
 * from 0x02 upward.
 */
public static final char LAST_CTRL_CHAR         = 0x1c;
/**
 * U+201C, the left double quotation mark, lies far outside the control range above.
 */
public static final char LEFT_PARAN_CHAR        = 0x201c;


public static final int CHARID_CLEAR_LEFT = 1;
public static final int CHARID_CLEAR_RIGHT = 2;
/**
 * CHARID_CLEAR_LEFT | CHARID_CLEAR_RIGHT = 1 | 2 = 3.
 */
public static final int CHARID_CLEAR_ALL = 3; // CHARID_CLEAR_LEFT | CHARID_CLEAR_RIGHT

public static final int BRDRTYPE_SINGLE        = 0;
public static final int BRDRTYPE_DBL           = 1;
public static final int BRDRTYPE_TRIPLE        = 2;
public static final int BRDRTYPE_SHADOW        = 3;
public static final int BRDRTYPE_THICK_THIN    = 4;
public static final int BRDRTYPE_THICK_THIN_THICK = 5;
public static final int BRDRTYPE_THIN_THICK    = 6;
public static final int BRDRTYPE_THIN_THICK_THIN = 7;
public static final int BRDRTYPE_NONE          = 8;
public static final int BRDRTYPE_THICK         = 9;
/**
 * Border types run 0 to 9, so BRDRTYPE_LAST is the inclusive upper bound for a range check.
 */
public static final int BRDRTYPE_LAST          = BRDRTYPE_THICK;

public static final int TFLAG_RESIZE_BITMAP     = 0x0001; /* resize a copied bitmap */
public static final int TFLAG_METRIC            = 0x0002; /* metric picture has been drawn*/
public static final int TFLAG_RETURN_MSG_ID     = 0x0004; /* return id */
public static final int TFLAG_APPLY_PRT_ORIENT  = 0x0008;
public static final int TFLAG_APPLY_PRT_PROPS   = 0x0008;
public static final int TFLAG_IGNORE_PICT_LINK  = 0x0010;    /* don't link OLE child windows*/
public static final int TFLAG_DISABLE_ACCEL     = 0x0020; /* do not enable accelerator */
public static final int TFLAG_USE_NEXT_ID       = 0x0040; /* controls always use nextTID */
public static final int TFLAG_SHOW_CARET        = 0x0080;
public static final int TFLAG_UNPROTECTED_DEL   = 0x0100; /* allow deletion of protected text */
public static final int TFLAG_NO_HOUR_GLASS     = 0x0200;
public static final int TFLAG_NO_CHILD_TOP      = 0x0400; /* children always stay in background*/
public static final int TFLAG_NO_WRAP           = 0x0800;
public static final int TFLAG_ACTIVATE_MDI_CHILD    = 0x1000; /* activate child on Tej create */
public static final int TFLAG_COMP_WORD97       = 0x2000;   /* compatibility to Word 6 & 7 & 97 lineheight etc */
public static final int TFLAG_EXCLUDE_HIDDEN_SEL    = 0x4000;
public static final int TFLAG_AUTO_VSCROLL_BAR  = 0x8000;
public static final int TFLAG_NO_PALETTE        = 0x10000; /*turn off palette processing updates*/
public static final int TFLAG_KEEP_PICT_ASPECT  = 0x20000;
public static final int TFLAG_KEEP_FRAME_ASPECT = 0x40000; /* like TFLAG_KEEP_PICT_ASPECT for frames */
public static final int TFLAG_PICT_IN_FRAME     = 0x80000; /* do not attach pictures to the buffer but to frames only */
public static final int TFLAG_NO_PRINTER        = 0x100000;
public static final int TFLAG_NO_DRAG_TEXT      = 0x200000;
public static final int TFLAG_NO_EDIT_OLE       = 0x400000;
public static final int TFLAG_SWAP_DECIMAL      = 0x800000;
public static final int TFLAG_NO_EDIT_PICT      = 0x1000000;
public static final int TFLAG_SHOW_BREAKS       = 0x2000000;

public static final int TFLAG_SELECT_FULL_HLINK = 0x4000000;
public static final int TFLAG_BUF_DISP          = 0x8000000; /* only display the buffer portion */
public static final int TFLAG_NO_OLE            = 0x10000000; // no OLE support
public static final int TFLAG_ROW_PASTE         = 0x20000000; // paste range consist of rows only
public static final int TFLAG_NO_AUTO_FULL_CELL_SEL = 0x40000000;
/**
 * TFLAG2 to TFLAG5 each form their own 32-bit word and restart at 0x0001. No flag uses bit 31, so
 * every flag is a positive int.
 */
public static final int TFLAG2_COMP_WPF                   = 0x0001;
public static final int TFLAG2_RETAIN_BKND      = 0x0002;
public static final int TFLAG2_USE_PAL_FOR_TEXT = 0x0004; /* use palette for char colors? */
public static final int TFLAG2_CAN_MERGE_PROT_TEXT    = 0x0008; //the checkbox in find dialog for "merge protected text"
public static final int TFLAG2_BKPICT_OVER_PAGE_BORDER = 0x0010;
public static final int TFLAG2_XPARENT_WRITE    = 0x0020;
public static final int TFLAG2_NO_CARET         = 0x0040;
public static final int TFLAG2_SHOW_SECT_PAGE_NO = 0x0080;
public static final int TFLAG2_NO_CURSOR_CHANGE = 0x0100;
public static final int TFLAG2_VERT_THUMB_TRACK = 0x0200;
public static final int TFLAG2_NO_AUTO_REPAGE   = 0x0400;
public static final int TFLAG2_NO_BKP_FILE      = 0x0800;
public static final int TFLAG2_SELECT_FRAME_PICT    = 0x1000;
public static final int TFLAG2_HIDE_PAGE_BREAK  = 0x2000;
public static final int TFLAG2_PROTECT_FORMAT   = 0x4000;
public static final int TFLAG2_NO_HIDDEN_RTF_TEXT    = 0x8000;
public static final int TFLAG2_NO_SHADE_FIELD_TEXT      = 0x10000;
public static final int TFLAG2_IGNORE_TIMER     = 0x20000; /* shut off timer before dispatching user selection message */
public static final int TFLAG2_NO_AUTO_HDR_FTR  = 0x40000; /* don't insert default header/footer if there are none in rtf */
public static final int TFLAG2_WRITE_FIRST_RTF_COLOR    = 0x80000;
public static final int TFLAG2_FULL_REPAINT     = 0x100000;
public static final int TFLAG2_KEEP_PRINTER_OPEN    = 0x200000;
public static final int TFLAG2_ALT_PARA_SYM        = 0x400000; /* plain paragraph mark is used on display instead of a pilcrow symbol */
public static final int TFLAG2_ALT_LINE_SYM        = 0x800000;
public static final int TFLAG2_NO_LINE_FITTING        = 0x1000000;
public static final int TFLAG2_NO_PRT_CANCEL_DLG        = 0x2000000;
public static final int TFLAG2_INDENT_FRAMES        = 0x4000000;
public static final int TFLAG2_INDENT_TABLES        = 0x8000000;
public static final int TFLAG2_NO_ADJUST_CURSOR        = 0x10000000;
public static final int TFLAG2_CURSOR_BEF_HIDDEN    = 0x20000000;
public static final int TFLAG2_NO_CURSOR_ON_PROTECT        = 0x40000000;
public static final int TFLAG3_WRAP_SPACES         = 0x0001; /* newline doesn't break spaces at end of lines*/
public static final int TFLAG3_NO_EDIT_TABLE_COL   = 0x0002;
public static final int TFLAG3_TABLE_STATUS_LINE   = 0x0004;
public static final int TFLAG3_PLAIN_TABLE_BORDER  = 0x0008; /* the border color does not change if the cursor is in the table*/
public static final int TFLAG3_GRAY_READ_ONLY      = 0x0010;
public static final int TFLAG3_CURSOR_IN_CELL      = 0x0020;
public static final int TFLAG3_EXACT_CELL_WIDTH= 0x0040;
public static final int TFLAG3_NO_SCROLL           = 0x0080;
public static final int TFLAG3_NO_FULL_CELL_COPY   = 0x0100;
public static final int TFLAG3_HTML_CONT_TABLE     = 0x0200;
public static final int TFLAG3_SELECT_FIRST_FIELD  = 0x0400;
public static final int TFLAG3_MULTIPLE_RTF_GROUPS    = 0x0800;	// files with multiple .rtf groups
public static final int TFLAG3_OLD_WORD_FORMAT        = 0x1000;
public static final int TFLAG3_EMBEDDED_TABLES        = 0x2000;	// has embedded tables
public static final int TFLAG3_DATA_FIELD_INPUT        = 0x4000;
public static final int TFLAG3_GET_BUF_HDR_FTR        = 0x8000;	// read header and footer into paObject
public static final int TFLAG3_HTML_READ        = 0x10000;	// html docs
public static final int TFLAG3_NO_RTF_BKND_COLOR        = 0x20000;
public static final int TFLAG3_NO_SAVE_UNDO        = 0x40000;
public static final int TFLAG3_LARGE_PARA_BORDER        = 0x80000;
public static final int TFLAG3_STYLES_ON_TOOLBAR        = 0x100000;
public static final int TFLAG3_SHOW_FRAMES        = 0x200000;
public static final int TFLAG3_LINE_SCROLL        = 0x400000;
public static final int TFLAG3_PRINT_BKND_PICT     = 0x800000;
public static final int TFLAG3_PASTE_RTF_CODE     = 0x1000000;

public static final int TFLAG3_CLIP_CELL_OVERFLOW    = 0x2000000;
public static final int TFLAG3_EXACT_SCREEN_FONT    = 0x4000000;
public static final int TFLAG3_ZERO_CELL_HEIGHT    = 0x8000000;
public static final int TFLAG3_READ_PNG            = 0x10000000;
public static final int TFLAG3_NO_TEXT_COLOR_ADJ   = 0x20000000;
public static final int TFLAG3_NO_MOUSE_SEL        = 0x40000000;
public static final int TFLAG4_COUNT_PCHAR_AS_CRLF  = 0x1;
public static final int TFLAG4_SKIP_PROT_TEXT       = 0x2;
public static final int TFLAG4_HIDE_HIDDEN_PARA_MARK    = 0x4;
public static final int TFLAG4_READONLY_CONTROLS  = 0x8;
public static final int TFLAG4_NO_REPAGINATE  = 0x10;
public static final int TFLAG4_SMOOTH_SCROLL       = 0x20;
public static final int TFLAG4_NO_BUFFERED_SCROLL = 0x40;
public static final int TFLAG4_TEXT_HIDDEN         = 0x80;
public static final int TFLAG4_AUTO_SPELL       = 0x100;
public static final int TFLAG4_BINARY_RTF_PICT     = 0x200;// rtf pictures are saved in binary format (rather than hex text)
public static final int TFLAG4_UNDO_WINDOW_OVERFLOW = 0x400;
public static final int TFLAG4_IME_UNICODE      = 0x800;// always pass Unicode characters to IME
public static final int TFLAG4_MOD_END_MARK_FONT    = 0x1000;
public static final int TFLAG4_ONE_ROW_TOOLBAR      = 0x2000;
public static final int TFLAG4_NO_OLE_DROP          = 0x4000;
public static final int TFLAG4_REPORT_EASE_MODE     = 0x8000;
public static final int TFLAG4_ALWAYS_INVOKE_OLE    = 0x10000;
// do not update fields when Tej is re-displayed
public static final int TFLAG4_DISABLE_DATE_UPDATE  = 0x20000;
// save bmp images with "PNG" extension
public static final int TFLAG4_SAVE_BMP_AS_PNG      = 0x40000;
/**
 * 512 * 1024 = 0x80000, the bit between TFLAG4_SAVE_BMP_AS_PNG (0x40000) and TFLAG4_HTML_INPUT
 * (0x100000).
 */
public final static int TFLAG4_SAVE_SHAPE_WITH_DRAW_OBJECT  = 512 * 1024;
public static final int TFLAG4_HTML_INPUT           = 0x100000;
public static final int TFLAG4_NO_DRAG_PROT_TEXT    = 0x200000;
public static final int TFLAG4_FULL_DRAG_PROT_TEXT  = 0x400000;
public static final int TFLAG4_NO_MERGE_TABLE       = 0x800000;
public static final int TFLAG4_NO_TOC_UPDATE        = 0x1000000;
public static final int TFLAG4_NO_RESET_DC          = 0x2000000;
public static final int TFLAG4_NO_SHARE_BORDER      = 0x4000000;
public static final int TFLAG4_ADJ_LEFT_TABLE_COL   = 0x8000000;
public static final int TFLAG4_DONT_FIX_NEG_INDENT  = 0x10000000;
public static final int TFLAG4_PRINT_EMF_AS_BMP     = 0x20000000;
public static final int TFLAG5_NO_EXT_DROP          = 0x0001;
public static final int TFLAG5_SET_FORM_TITLE       = 0x0002;
public static final int TFLAG5_NO_KB_SEL            = 0x0010;
public static final int TFLAG5_WRITE_DOB            = 0x0020;
public static final int TFLAG5_NO_NORMALIZE_FNOTE   = 0x0100;
public static final int TFLAG5_NO_NORMALIZE_FIELD   = 0x0400;
public static final int TFLAG5_BEF_AND_AFT_HIDDEN   = 0x0800;
public static final int TFLAG5_GROUP_UNDO           = 0x1000;
public static final int TFLAG5_NO_CLEAR_SPL_HIST    = 0x2000;
public static final int TFLAG5_FULL_REPAGINATE      = 0x4000;
public static final int TFLAG5_NO_SHOW_SPACE_SYM    = 0x8000;
public static final int TFLAG5_OLD_HLINK            = 0x10000;
public static final int TFLAG5_NO_DRAG_ROW_LINE     = 0x20000;
public static final int TFLAG5_SHOW_PAGE_BREAK      = 0x40000;
public static final int TFLAG5_VARIABLE_PAGE_SIZE   = 0x80000;
public static final int TFLAG5_NO_DRAG_CELL_LINE    = 0x100000;
/**
 * Each TFLAGn group is its own int word, and the same bit values recur across groups: 0x0001 is
 * TFLAG6_USE_PEN_FOR_BORDER, TFLAG7_NO_RTL_FONT, TFLAG8_AUTO_REFORMAT_TABLES and more. A flag
 * therefore only means something when tested against the word of its own group. These are
 * compile-time constants, so Java copies their values into every class that reads them, and
 * changing a value here means recompiling those classes too.
 */
public final static int TFLAG5_PRINT_PREVIEW_DLG    = 0x200000;
public final static int TFLAG5_RULER_INDENT_FIXED   = 0x400000;
public final static int TFLAG5_TOP_ROW_TOOLBAR      = 0x800000;
public final static int TFLAG5_XP_TOOLBAR           = 0x1000000;
public final static int TFLAG5_NO_ADJ_FOR_TABLE     = 0x2000000;
public final static int TFLAG5_OLD_RULER            = 0x4000000;
public final static int TFLAG5_NO_SHARE             = 0x8000000;
public final static int TFLAG5_FRAME_TEXT_ONLY      = 0x10000000;
public final static int TFLAG5_PROTECT_DATA_FIELD   = 0x20000000;
/**
 * 0x40000000 is bit 30, the highest positive bit of a Java int. No group uses 0x80000000, which
 * would make the constant negative and make any test written as "> 0" rather than "!= 0" fail.
 */
public final static int TFLAG5_NO_SPELLTIME         = 0x40000000;


public final static int TFLAG6_USE_PEN_FOR_BORDER     = 0x0001;
public final static int TFLAG6_WRITE_DEFAULT_COLOR    = 0x0004;
public final static int TFLAG6_EXPAND_TEXT_BOX        = 0x0008;
public final static int TFLAG6_DONT_WRITE_PICT_PATH   = 0x0010;
public final static int TFLAG6_DONT_PROCESS_BULLET_KEYS = 0x0020;
public final static int TFLAG6_WORDPAD_COMPATIBLE_PICT = 0x0040;
public final static int TFLAG6_DONT_USE_SPELLTIME     = 0x0080;
public final static int TFLAG6_SHOW_PICT_IN_PIXEL_SIZE = 0x0100;
public final static int TFLAG6_IN_TEST_MODE           = 0x0200;
public final static int TFLAG6_ALLOW_CELL_OVERFLOW  = 0x0800;
public final static int TFLAG6_INSERT_DROP_PICT_AS_LINK = 0x1000;
public final static int TFLAG6_WRAP_AT_WINDOW_WIDTH = 0x2000;
public final static int TFLAG6_SAVE_TEXT_BK_COLOR   = 0x4000;
public final static int TFLAG6_LIST_TO_TEXT_IN_HTML = 0x8000;
public final static int TFLAG6_NO_NATIVE_LIBS       = 0x10000;
public final static int TFLAG6_NO_LINK_MSG          = 0x20000;
public final static int TFLAG6_NO_TRACK_MSG         = 0x40000;
public final static int TFLAG6_OLE_DROP_SOURCE      = 0x80000;

public final static int TFLAG6_CENTER_DLGS_ON_SCR   = 0x100000;
public final static int TFLAG6_TRACK_API            = 0x200000;
public final static int TFLAG6_WRITE_PNTEXT         = 0x400000;
public final static int TFLAG6_MBCS_HTML_OUTPUT     = 0x2000000;
public final static int TFLAG6_SWAP_CR_LINE_BREAK   = 0x4000000;
public final static int TFLAG6_DEL_CELL_TEXT        = 0x20000000;
public final static int TFLAG6_RIGHT_JUST_RTL        = 0x40000000;   


public final static int TFLAG7_NO_RTL_FONT          = 0x0001;
public final static int TFLAG7_NO_SPELLER_POPUP     = 0x0002;
public final static int TFLAG7_AUTO_NEW_ROW         = 0x0010;
public final static int TFLAG7_HIDE_TC_FIELD        = 0x0020;
public final static int TFLAG7_SKIP_WORD_WRAP       = 0x0040;
public final static int TFLAG7_DRAW_OLD_VSCROLL     = 0x0080;
public final static int TFLAG7_FORCE_RTL_TABLE      = 0x0100;
public final static int TFLAG7_OLD_PICT_IN_FRAME    = 0x0200;
public final static int TFLAG7_NO_TRACK_CHANGE_LINE = 0x0400;
public final static int TFLAG7_SHRINK_PICT_TO_PAGE  = 0x0800;
public final static int TFLAG7_DONT_LOAD_CONTROLS   = 0x1000;
public final static int TFLAG7_AUTO_PARA_RTL        = 0x2000;
public final static int TFLAG7_SHOW_SPACES_AT_PARA_END = 0x4000;
public final static int TFLAG7_DISABLE_RULER        = 0x8000;
public final static int TFLAG7_AUTO_SET_RTL         = 0x10000;
public final static int TFLAG7_ALWAYS_FIRE_MODIFY   = 0x20000;
public final static int TFLAG7_WRITE_LISTTEXT       = 0x40000;
public final static int TFLAG7_EXT_DROP_COPY        = 0x80000;
public final static int TFLAG7_INT_DROP_MOVE        = 0x100000;

public final static int TFLAG7_SET_BOX_CLIPPING     = 0x200000;
public final static int TFLAG7_NO_IME_CHAR          = 0x400000;
public final static int TFLAG7_NO_SPELLCHECK_FIELDS = 0x800000;
public final static int TFLAG7_ISOLATE_UNICODE      = 0x1000000;
public final static int TFLAG7_RECORD_CUR_PARA_PROPS = 0x2000000;
public final static int TFLAG7_RECORD_CUR_CHAR_PROPS = 0x4000000;
public final static int TFLAG7_NO_INTERNET          = 0x10000000;
public final static int TFLAG7_NO_TABLE_AUTO_WIDTH  = 0x20000000;
public final static int TFLAG7_LOAD_EMPTY_TEXT_FIELD= 0x40000000;


public final static int TFLAG8_AUTO_REFORMAT_TABLES      = 0x0001;
public final static int TFLAG8_HIDE_EMPTY_CELLS_ON_PRINT = 0x0002;
public final static int TFLAG8_DONT_SELECT_LAST_CHAR    = 0x0004;
public final static int TFLAG8_OVERRIDE_LOOK_AND_FEEL   = 0x0008;
public final static int TFLAG8_SKIP_FINAL_SAVE          = 0x0010;
public final static int TFLAG8_FIX_NEG_INDENT           = 0x0020;
public final static int TFLAG8_IGNORE_LASTROW           = 0x0040;
public final static int TFLAG8_HIDE_PAGE_BLANK_AREA     = 0x0080;
public final static int TFLAG8_HTML_TEXT                = 0x0100;
public final static int TFLAG8_NO_BOX_CLIPPING          = 0x0200;
public final static int TFLAG8_WRAP_ON_HYPHEN           = 0x0400;
public final static int TFLAG8_MERGE_TABLES_ON_PASTE    = 0x0800;
public final static int TFLAG8_INSERT_ROWS_ON_PASTE     = 0x1000;
public final static int TFLAG8_COMP_V14                 = 0x2000;
public final static int TFLAG8_NO_TWIPS                 = 0x4000;
public final static int TFLAG8_HTML_RTF_CONV            = 0x8000;
public final static int TFLAG8_WRITE_HTML_BULLET_CHAR   = 0x20000;
public final static int TFLAG8_WRITE_DOC_RTF            = 0x40000;
public final static int TFLAG8_DISABLE_ALT_RTF_FONT     = 0x80000;
public final static int TFLAG8_ALLOW_NARROW_PAGE        = 0x200000;
public final static int TFLAG8_IN_HIN                   = 0x400000;
public final static int TFLAG8_WRITE_MERGE_TAG          = 0x800000;
public final static int TFLAG8_DONT_HIDE_HIDDEN_CHAR    = 0x1000000;
public final static int TFLAG8_DONT_SPELL_CHECK_HDR_FTR = 0x2000000;
public final static int TFLAG8_GET_TRACKING_CODES       = 0x4000000;
public final static int TFLAG8_OUTPUT_UNICODE_HTML      = 0x8000000;
public final static int TFLAG8_HIDE_PPV_EDIT_BUTTON     = 0x10000000;
public final static int TFLAG8_ALLOW_TEXT_BEF_PROT_FIELD= 0x20000000;
public final static int TFLAG8_DONT_USE_KB_LANG         = 0x40000000;


public final static int TFLAG9_SKIP_STRIKE_TEXT         = 0x00001;
public final static int TFLAG9_SAVE_FILE_FOLDER         = 0x00002;
public final static int TFLAG9_NO_NESTED_TABLE_WIDTH_ADJ= 0x00004;
public final static int TFLAG9_WRAP_LONG_HTML_WORD      = 0x00008;
public final static int TFLAG9_TREAT_DATA_FIELD_AS_ATOM = 0x00010;
public final static int TFLAG9_NO_COMMENTS              = 0x00020;
public final static int TFLAG9_SHRINK_LIST_TABLE        = 0x00080;
public final static int TFLAG9_NO_SHADE_DYNAMIC_FIELDS  = 0x00200;
public final static int TFLAG9_SAME_CURSOR_POS_AFTER_ZOOM = 0x00400;
public final static int TFLAG9_ALWAYS_FIRE_STATUS_EVENT = 0x00800;
public final static int TFLAG9_ALWAYS_EMBED_TABLES      = 0x01000;
public final static int TFLAG9_NEW_RTF_LISTS            = 0x02000;
public final static int TFLAG9_TOC_TO_TEXT              = 0x04000;
public final static int TFLAG9_CONVERT_COMBO_BOX        = 0x08000;
public final static int TFLAG9_DONT_PASTE_TAGS          = 0x10000;
public final static int TFLAG9_ENABLE_POPUP_MENU        = 0x20000;
public final static int TFLAG9_USE_ORIG_JPG_FOR_PDF     = 0x40000;
public final static int TFLAG9_RETAIN_PROTECT_STYLE     = 0x80000;
public final static int TFLAG9_DONT_COLOR_PARA_SPACING  = 0x100000;
public final static int TFLAG9_WORD2007_PAGE_BREAK      = 0x200000;
public final static int TFLAG9_FORCE_STYLE              = 0x400000;
public final static int TFLAG9_SHOW_FIELD               = 0x800000;
public final static int TFLAG9_RTL_UNICODE_FILE         = 0x1000000;
public final static int TFLAG9_DONT_COUNT_LAST_BLANK_PAGE = 0x4000000;
public final static int TFLAG9_DONT_PROTECT_PARA_BEF_TABLE = 0x8000000;
public final static int TFLAG9_HIDE_PRINT_BUTTON = 0x20000000;
public final static int TFLAG9_INVOKE_HYPERLINK = 0x40000000;


public final static int TFLAG10_DONT_MARK_WITH_SEL_COL   = 0x00001;
public final static int TFLAG10_DONT_USE_BKSP_FONT       = 0x00002;
public final static int TFLAG10_DONT_PAD_TABLE_HEIGHT    = 0x00004;
public final static int TFLAG10_MERGE_NESTED_RTF_PROPS   = 0x00008;
public final static int TFLAG10_EXTEND_AUTO_VSCROLL      = 0x00010;
public final static int TFLAG10_NO_HLINK_BOOKMARK        = 0x00020;
public final static int TFLAG10_NO_LAST_PARA_MARKER      = 0x00040;
public final static int TFLAG10_DONT_COMBINE_UNDOS      = 0x00080;
public final static int TFLAG10_AUTO_HSCROLL_BAR     = 0x00100;
public final static int TFLAG10_DOTTED_GRID_LINES    = 0x00200;
public final static int TFLAG10_NO_CRLF     = 0x00400;
public final static int TFLAG10_WRITE_FIX_WIDTH_TABLE= 0x00800;
public final static int TFLAG10_USE_LAST_PARA_PROPS = 0x01000;
public final static int TFLAG10_WRITE_RANDOM_LIST_TMPL_ID = 0x04000;
public final static int TFLAG10_LOCK_DATA_FIELD      = 0x10000;
public final static int TFLAG10_SHRINK_RTF_IMAGES    = 0x40000;

public final static int TFLAG10_PREFER_PLACEHOLDER_PICT = 0x80000;
public final static int TFLAG10_BOOKMARK_TO_PDF      = 0x200000;
public final static int TFLAG10_INSERT_AT_FIELD_DATA_BEGIN = 0x400000;
public final static int TFLAG10_APPEND_TO_FIELD_DATA = 0x1000000;
public final static int TFLAG10_NO_EQ_SUPPORT        = 0x2000000;
public final static int TFLAG10_HIDDEN_IN_GROUP      = 0x4000000;
public final static int TFLAG10_SHOW_HIDDEN_PARA     = 0x8000000;
public final static int TFLAG10_UPRIGHT_CHARS        = 0x10000000;


public final static int TFLAG11_NO_AUTO_PARA_STYLE_ON_TEXT = 0x00001;
public final static int TFLAG11_DONT_SHRINK_FONT_TABLE = 0x00002;
public final static int TFLAG11_NO_SHPPICT = 0x00004;
public final static int TFLAG11_NO_EXACT_LINE_SPACING = 0x00008;
public final static int TFLAG11_NO_CHAR_BKND = 0x00010;
public final static int TFLAG11_NO_PASTE_PAPER_PROPS = 0x00040;
public final static int TFLAG11_NO_ALTERNATING_BULLETS = 0x00080;
public final static int TFLAG11_ALWAYS_ENABLE_NEW_CMD = 0x00100;
public final static int TFLAG11_DONT_KEEP_TOGETHER_LONG_TABLES = 0x00200;
public final static int TFLAG11_DONT_BALANCE_FAR_EAST_TEXT = 0x00400;
public final static int TFLAG11_WRITE_RTF_UNICODE_VAL = 0x00800;
public final static int TFLAG11_NO_PREF_WIDTH_CALC = 0x01000;
public final static int TFLAG11_PASTE_RTF_SHPTXT_IN_TABLE = 0x10000;
public final static int TFLAG11_FRAME_BEF_TABLE  = 0x20000;
public final static int TFLAG11_NO_DEFAULT_SHPTXT = 0x100000;
public final static int TFLAG11_SHRINK_SUBTABLE_TO_FIT = 0x400000;
public final static int TFLAG11_NO_RIGHT_INDENT_TABLES = 0x800000;
public final static int TFLAG11_NO_REPAGE_IN_SHRINK_IMAGES = 0x2000000;
public final static int TFLAG11_VISIBLE_COL_ON_STAT_LINE = 0x4000000;


/**
 * Cell flags are single bits that combine with |, so CFLAG_MERGED | CFLAG_AUTO_WIDTH is
 * 0x0000000C. A new cell flag needs a bit that no other CFLAG constant already uses.
 */
public final static int CFLAG_SEL1        = 0x00000001;
public final static int CFLAG_SEL2        = 0x00000002;
public final static int CFLAG_MERGED      = 0x00000004;
public final static int CFLAG_AUTO_WIDTH  = 0x00000008;
public final static int CFLAG_ROW_SPANNED = 0x00000010;
public final static int CFLAG_HTML        = 0x00000020;
public final static int CFLAG_COL_SPANNED = 0x00000040;
public final static int CFLAG_HTML_HDR    = 0x00000080;
public final static int CFLAG_FIX_WIDTH    = 0x00000100;
public final static int CFLAG_FIX_WIDTH_PCT= 0x00000200;
public final static int CFLAG_PREEXIST    = 0x00000400;
public final static int CFLAG_RTF_SEL     = 0x00000800;
public final static int CFLAG_VALIGN_CTR  = 0x00001000;
public final static int CFLAG_VALIGN_BOT  = 0x00002000;
public final static int CFLAG_FORCE_BKND_CLR= 0x00004000;
public final static int CFLAG_MARGIN_OVERRIDE= 0x00008000;
public final static int CFLAG_VALIGN_BASE = 0x00010000;
public final static int CFLAG_3D          = 0x00020000;
public final static int CFLAG_AUTO_WIDTH_RTF = 0x00040000;
public final static int CFLAG_HAS_NESTED_TABLES = 0x00080000;
public final static int CFLAG_ROW_SPANNED_LAST = 0x00100000;
public final static int CFLAG_ADDED_CELL = 0x00200000;
public final static int CFLAG_HIDDEN = 0x00400000;
public final static int CFLAG_HAS_FRAMES = 0x00800000;
public final static int CFLAG_NO_WRAP = 0x01000000;
public final static int CFLAG_WRAP_ON_CHAR = 0x02000000;

/**
 * LFLAG and LFLAG2 are separate words whose values overlap. LFLAG2_SPELL_CHECKED and LFLAG_PARA
 * are both 0x00000001, so an LFLAG2 bit must never be tested against an LFLAG word.
 */
public final static int LFLAG_PARA        = 0x00000001;
public final static int LFLAG_BREAK       = 0x00000002;
public final static int LFLAG_PARA_FIRST  = 0x00000004;
public final static int LFLAG_CONTROL     = 0x00000008;
public final static int LFLAG_FNOTE       = 0x00000010;
public final static int LFLAG_SOFT_COL    = 0x00000020;
public final static int LFLAG_NBSPACE     = 0x00000040;
public final static int LFLAG_LINE        = 0x00000080;
public final static int LFLAG_HTML_RULE   = 0x00000100;
public final static int LFLAG_BOX_TOP     = 0x00000200;
public final static int LFLAG_BOX_BOT     = 0x00000400;
public final static int LFLAG_SECT        = 0x00000800;
public final static int LFLAG_RHDR        = 0x00001000;
public final static int LFLAG_NBDASH      = 0x00002000;
public final static int LFLAG_PICT        = 0x00004000;
public final static int LFLAG_RFTR        = 0x00008000;
public final static int LFLAG_FNOTETEXT   = 0x00010000;
public final static int LFLAG_FHDR        = 0x00020000;
public final static int LFLAG_FFTR        = 0x00040000;
public final static int LFLAG_HDR         = 0x00080000;
public final static int LFLAG_FTR         = 0x00100000;
public final static int LFLAG_HYPH        = 0x00200000;
public final static int LFLAG_LHDR        = 0x00400000;
public final static int LFLAG_LFTR        = 0x00800000;
public final static int LFLAG_TOC         = 0x01000000;
public final static int LFLAG_LIST        = 0x02000000;
public final static int LFLAG_HPARA       = 0x04000000;


public final static int LFLAG_LISTNUM     = 0x08000000;
public final static int LFLAG_SELECTED    = 0x10000000;
public final static int LFLAG_ASSUMED_TAB = 0x20000000;
public final static int LFLAG_AUTONUMLGL  = 0x40000000;

/**
 * These composites are constant expressions built from the single bits above, so they follow any
 * change to those bits. For example, LFLAG_HDR_FTR = 0x00080000 | 0x00100000 = 0x00180000.
 */
public final static int LFLAG_HDR_FTR     = (LFLAG_HDR | LFLAG_FTR);
public final static int LFLAG_LHDR_LFTR   = (LFLAG_LHDR | LFLAG_LFTR);
public final static int LFLAG_RHDR_RFTR   = (LFLAG_RHDR | LFLAG_RFTR);
public final static int LFLAG_FHDR_FFTR   = (LFLAG_FHDR | LFLAG_FFTR);
/**
 * The result is 0x00DE9000, the same value as LFLAG_HDRS | LFLAG_FTRS (0x004A1000 | 0x00948000).
 * The four pairs and the two families cover exactly the same eight bits, and adding a new header
 * or footer bit means adding it to both sets to keep them equal.
 */
public final static int LFLAG_HDRS_FTRS   = (LFLAG_LHDR_LFTR | LFLAG_RHDR_RFTR |
                                     LFLAG_FHDR_FFTR | LFLAG_HDR_FTR);
/**
 * 0x00400000 | 0x00001000 | 0x00020000 | 0x00080000 = 0x004A1000. (flags & LFLAG_HDRS) != 0 is
 * true when any one of the four header bits is set, not only when all are.
 */
public final static int LFLAG_HDRS        = (LFLAG_LHDR | LFLAG_RHDR | LFLAG_FHDR |
                                    LFLAG_HDR);
/**
 * 0x00800000 | 0x00008000 | 0x00040000 | 0x00100000 = 0x00948000, with no bit shared with
 * LFLAG_HDRS.
 */
public final static int LFLAG_FTRS        = (LFLAG_LFTR | LFLAG_RFTR | LFLAG_FFTR |
                                    LFLAG_FTR);


/**
 * LFLAG2_SPELL_CHECKED is bit 0 of the second line word. It is independent of LFLAG_PARA, which
 * holds the same value in the first word.
 */
public final static int LFLAG2_SPELL_CHECKED= 0x00000001;
public final static int LFLAG2_ENOTETEXT  = 0x00000002;
public final static int LFLAG2_TC         = 0x00000004;
public final static int LFLAG2_HIDDEN_CHAR= 0x00000008;
public final static int LFLAG2_BOX_BETWEEN= 0x00000010;
public final static int LFLAG2_RTL        = 0x00000020;
public final static int LFLAG2_DEL_REV    = 0x00000040;
public final static int LFLAG2_INS_REV    = 0x00000080;
public final static int LFLAG2_PARA_RTL   = 0x00000100;
public final static int LFLAG2_TEMP_HYPH  = 0x00000200;
public final static int LFLAG2_PICT_TEXT  = 0x00000400;
public final static int LFLAG2_LEFT_LINE  = 0x00000800;
public final static int LFLAG2_FRAME_TOP  = 0x00001000;
public final static int LFLAG2_SHADE_BEGIN= 0x00002000;
public final static int LFLAG2_SHADE_END  = 0x00004000;
public final static int LFLAG2_SPACE_TAKING_FRAME = 0x00008000;

public final static int LFLAG2_SEQ        = 0x00010000;
public final static int LFLAG2_HAS_LINKED_STYLE= 0x00040000;
public final static int LFLAG2_HAS_ASIAN  = 0x00080000;


/**
 * INFO flags combine with |, so INFO_CELL | INFO_ROW | INFO_TABLE is 0x00000070.
 */
public final static int INFO_TAB          = 0x00000001;
public final static int INFO_SECT         = 0x00000002;
public final static int INFO_PAGE         = 0x00000004;
public final static int INFO_COL          = 0x00000008;
public final static int INFO_CELL         = 0x00000010;
public final static int INFO_ROW          = 0x00000020;
public final static int INFO_TABLE        = 0x00000040;
public final static int INFO_JUST         = 0x00000080;
public final static int INFO_FRAME        = 0x00000400;
public final static int INFO_SPACE_LINE   = 0x00000800;
public final static int INFO_PAGE_NUMBER  = 0x00001000;
public final static int INFO_FRM_SPC_BEF  = 0x00002000;
public final static int INFO_DYN_FIELD    = 0x00004000;
public final static int INFO_ALT_JUST     = 0x00008000;
public final static int INFO_NEG_JUST     = 0x00010000;

/**
 * The paragraph-frame bits run from 0x00000001 up to 0x40000000 (PARA_FRAME_HCOL), which fills
 * every positive bit of the int up to bit 30. A further flag of this kind would have to go into
 * another word such as the PF2 set.
 */
public final static int PARA_FRAME_HPAGE     = 0x00000001;
public final static int PARA_FRAME_USED      = 0x00000002;
public final static int PARA_FRAME_RIGHT_JUST= 0x00000004;
public final static int PARA_FRAME_CENTER    = 0x00000008;
public final static int PARA_FRAME_SET_WIDTH = 0x00000010;
public final static int PARA_FRAME_VPAGE     = 0x00000020;
public final static int PARA_FRAME_VMARG     = 0x00000040;
/**
 * PARA_FRAME_TEXT_BOX, PARA_FRAME_LINE and PARA_FRAME_RECT (0x80, 0x100 and 0x200) make up
 * PARA_FRAME_OBJECT. That mask is written as the literal 0x0380 rather than an OR of these names,
 * so moving any of the three bits means editing the literal by hand.
 */
public final static int PARA_FRAME_TEXT_BOX  = 0x00000080;
public final static int PARA_FRAME_LINE      = 0x00000100;
public final static int PARA_FRAME_RECT      = 0x00000200;
public final static int PARA_FRAME_BOXED     = 0x00000400;
public final static int PARA_FRAME_DOTTED    = 0x00000800;
public final static int PARA_FRAME_SELECT    = 0x00001000;
public final static int PARA_FRAME_NO_WRAP   = 0x00002000;
public final static int PARA_FRAME_WRAP_IGNORE= 0x00004000;
public final static int PARA_FRAME_POSITIONED= 0x00008000;
public final static int PARA_FRAME_PAGE_BREAK= 0x00010000;

public final static int PARA_FRAME_CONV      = 0x00020000;
public final static int PARA_FRAME_NO_LINE   = 0x00040000;
public final static int PARA_FRAME_IGNORE_X  = 0x00080000;
public final static int PARA_FRAME_IGNORE_Y  = 0x00100000;
public final static int PARA_FRAME_SHPGRP    = 0x00200000;
public final static int PARA_FRAME_WATERMARK = 0x00400000;
public final static int PARA_FRAME_FILL_PICT = 0x00800000;
public final static int PARA_FRAME_IN_CELL   = 0x01000000;

public final static int PARA_FRAME_VCENTER   = 0x02000000;
public final static int PARA_FRAME_FIXED_HEIGHT = 0x04000000;
public final static int PARA_FRAME_BEHIND_TEXT  = 0x08000000;
public final static int PARA_FRAME_VLINE  = 0x10000000;
public final static int PARA_FRAME_HCHAR  = 0x20000000;
public final static int PARA_FRAME_HCOL   = 0x40000000;

// Text box, line and rectangle frames together
public final static int PARA_FRAME_OBJECT    = 0x0380;


/**
 * PF2 flags are a second frame word whose values overlap the PARA_FRAME ones. PF2_END_ARROW and
 * PARA_FRAME_HPAGE are both 0x0001, so each must be tested against its own word. The end and start
 * arrows are separate bits, and both together give 0x0003.
 */
public final static int PF2_END_ARROW     = 0x0001;
public final static int PF2_START_ARROW   = 0x0002;
/**
 * The horizontal and vertical flips are independent bits, so both can be set at once (0x000C).
 */
public final static int PF2_FLIPH         = 0x0004;
public final static int PF2_FLIPV         = 0x0008;
public final static int PF2_VBOTTOM       = 0x0010;
public final static int PF2_PVPARA        = 0x0020;

public final static int PF2_CANVAS        = 0x0040;

public final static int PF2_INLINE        = 0x0080;

public final static int PF2_HTML_RULE     = 0x0100;


public final static int PF2_ANCHOR_IN_CELL= 0x0200;

public final static int PF2_SET_HEIGHT    = 0x0400;

public final static int PF2_HIDDEN        = 0x0800;

public final static int PF2_LEFT          = 0x1000;

/**
 * PF2_NO_DELETE, PF2_NO_MOVE and PF2_NO_SIZE are separate bits (0x2000, 0x4000, 0x8000). Blocking
 * all three takes 0xE000, and clearing one leaves the other two in force.
 */
public final static int PF2_NO_DELETE     = 0x2000;

public final static int PF2_NO_MOVE       = 0x4000;

public final static int PF2_NO_SIZE       = 0x8000;


public final static int PF2_HTML          = 0x10000;


public final static int PF2_POLYLINE      = 0x20000;

public final static int PF2_TABLE_FRAME   = 0x40000;
/**
 * Each PF2 flag is a single bit, running from bit 19 (0x80000) to bit 29 (0x20000000), so flags
 * can be ORed together and tested with a mask. The next free bit is 0x40000000. 0x80000000 is the
 * int sign bit, so a flag placed there would make the combined value negative.
 */
public  static final int PF2_NO_OVERLAP =     0x080000;
public  static final int PF2_SIZE_TO_TEXT =  0x0100000;
public  static final int PF2_EMPTY_TEXT_BOX =0x0200000;
public  static final int PF2_WRAP_AROUND =   0x400000;
public  static final int PF2_VTOP =          0x800000;
public  static final int PF2_WRAP_TIGHT =  0x01000000;
public  static final int PF2_BEHIND_DOC =  0x02000000;
public  static final int PF2_CALCX_SET =   0x04000000;
public  static final int PF2_RIGHT_MARG =  0x08000000;
public  static final int PF2_OVERLAY =     0x10000000;
public  static final int PF2_VBOT_MARG =   0x20000000;

// drawing object horizontal alignment relative to
public  static final int REL_WINDOW =        0x01;
/**
 * REL values are single bits 1 and 2, not a 0-based enumeration.
 */
public  static final int REL_TEXT_BOX =      0x02;

/* Action codes */
public  static final int ACTION_COMMAND = 1;
public  static final int ACTION_VSCROLL = 2;
public  static final int ACTION_HSCROLL = 3;
public  static final int ACTION_CHAR =    4;
public  static final int ACTION_LBUTTONDOWN = 5;
public  static final int ACTION_RBUTTONDOWN = 6;
public  static final int ACTION_LBUTTONUP   = 7;
public  static final int ACTION_RBUTTONUP =  8;
public  static final int ACTION_LBUTTONDBLCLK = 9;
public  static final int ACTION_RBUTTONDBLCLK =10;
public  static final int ACTION_SIZE =        11;
public  static final int ACTION_SETFOCUS =    12;
public  static final int ACTION_KILLFOCUS =   13;
public  static final int ACTION_MOUSEMOVE =   14;
public  static final int ACTION_STYLE =	      15;

/**
 * Action codes 16 to 20 and 26 are not assigned here. Check all the codes before reusing a number.
 */
public  static final int ACTION_ROW_INDENT =   21;
public  static final int ACTION_ROW_HEIGHT =   22;
public  static final int ACTION_CELL_WIDTH =   23;
public  static final int ACTION_PICT_SIZE =    24;
public  static final int ACTION_FRAME_SIZE =   25;

public  static final int ACTION_DRAG_DEL = 27;    // delete OLE from start of drag

public  static final int ACTION_KEYDOWN =     28;
public  static final int ACTION_KEYUP =       29;



//options for CreateLogosButton
public  static final int BLT_ROUND =   (1);
public  static final int BLT_DIAMOND = (2);
public  static final int BLT_SQUARE =  (3);
public  static final int BLT_HOLLOW_SQUARE = (4);
public  static final int BLT_4_DIAMONDS =    (5);
public  static final int BLT_ARROW =         (6);
public  static final int BLT_CHECK =         (7);

//def flags for TBLTHDR
public  static final int BLTFLAG_HIDDEN=     (1);
/**
 * BLTFLAG values are bits 1 and 2 and may be combined.
 */
public  static final int BLTFLAG_USED=     (2);

//options for CreateNumericButtonV2
public  static final int NBR_DEC=        0;
/**
 * The NBR order differs from the LIST order below. Upper alpha is 1 here but 3 as LIST_UPR_ALPHA.
 * Values from one set cannot be passed where the other set is expected.
 */
public  static final int NBR_UPR_ALPHA=  1;
public  static final int NBR_LWR_ALPHA=  2;
public  static final int NBR_UPR_ROMAN=  3;
public  static final int NBR_LWR_ROMAN=  4;
public  static final int NBR_DEFAULT=    5;

       //List types supported
public  static final int LIST_DEC=           0;
public  static final int LIST_UPR_ROMAN=     1;
public  static final int LIST_LWR_ROMAN=     2;
public  static final int LIST_UPR_ALPHA=     3;
public  static final int LIST_LWR_ALPHA=     4;
public  static final int LIST_ORDINAL=       5;  //First, Second, third, fourth
public  static final int LIST_CARDINAL=	     6;  //One, Two, Three, ...
public  static final int LIST_ORDINAL_TEXT=  7;

/**
 * List types are not numbered in declaration order. LIST_HEBREW (45) sits between values in the
 * 20s, and 22 to 24 are spread over later lines. Check every value before adding a new one.
 */
public  static final int LIST_KANJI_DBNUM2=  11;
/**
 * Each _LAST constant closes a run of values that starts at the matching first constant. Kanji
 * covers 16 to 17, Chinese numbers 26 to 29, zodiac 30 to 35 and double-byte 37 to 40.
 */
public  static final int LIST_KANJI_NUM=     16;
public  static final int LIST_KANJI_NUM_LAST=17;
public  static final int LIST_KOREAN2=	     24;
public  static final int LIST_HEBREW=	     45;
public  static final int LIST_CHINESE_NUM=   26;
public  static final int LIST_CHINESE_NUM_LAST=29;
public  static final int LIST_CHINESE_ZOD=   30;
public  static final int LIST_CHINESE_ZOD_LAST=35;
public  static final int LIST_CHINESE_DBL=   37;
public  static final int LIST_CHINESE_DBL_LAST=40;
public  static final int LIST_DEC_PAD=       22; //decimal with leading zeros
public  static final int LIST_BLT=	      23;
/**
 * 0xff is 255, above every other list type, so it cannot collide with the numbered kinds.
 */
public  static final int LIST_NO_NUM=	(0x00ff);

public  static final int LISTFLAG_RESTART_SEC=(1);
public  static final int LISTFLAG_NEW_LIST=   (2);

//User to specify what to put AFTER list number
public  static final int LISTAFT_TAB=0;
public  static final int LISTAFT_SPACE=1;
public  static final int LISTAFT_NONE=2;

//bit flags for PTERLISTLEVEL ListLevelFlags
public  static final int LISTLEVEL_RESTART=	(1);  //restart list w/this format
public  static final int LISTLEVEL_OLD=       (2);   //convert old Microsoft list
public  static final int LISTLEVEL_RESTARTED= (4);
/**
 * The LISTLEVEL flags are the distinct bits 1 to 128 and can be combined in one flags word.
 */
public  static final int LISTLEVEL_LEGAL=	   (8);  //numbers are cardinal form
public  static final int LISTLEVEL_REFORMAT=  (16);//reformat all started at current level
				//this is used e.g. for legal list update
public  static final int LISTLEVEL_NO_RESET=  (32);  // do not restart this level's numbering
public  static final int LISTLEVEL_CENTER=    (64);
public  static final int LISTLEVEL_RIGHT=     (128);

//bit flags for ListCreateDefaults
public  static final int LISTOR_FOUND=   (1);


//update codes for HTMLUpdateFunc, screen-printing flags
public  static final int PID_LINE=0;
public  static final int PID_PARA=1;
public  static final int PID_BULLET=2;
public  static final int PID_TAB=3;
public  static final int PID_STYLE=4;

public  static final int TER_FILE=1;
public  static final int TER_BUF=2;

/* ScopeFlags for TerSearchReplace */
public  static final int SCOPE_BEGIN=0;
public  static final int SCOPE_FORWARD=1;
public  static final int SCOPE_BACKWARD=2;
public  static final int SCOPE_ANY=3;

/**
 * A negative sentinel, outside the range of ordinary non-negative counts.
 */
public  static final int ANIM_CONTINUOUS=(-2);
	/*special values for section numbers in TerGetSectParam and TerSetSectParam*/
public  static final int SECT_ALL=(-1);
/**
 * Both special section values are negative, so they cannot collide with a real section index of 0
 * or more.
 */
public  static final int SECT_CUR=(-2);

/* Special value for TerSetParam variables to leave this parameter unchanged */
public  static final int PARAM_IGNORE=(-31234);


//types of fields
public  static final int FIELD_PAGE_NUMBER=  1;
public  static final int FIELD_TEXTBOX=      2;
public  static final int FIELD_CHECKBOX=     3;
public  static final int FIELD_LISTBOX=      4;
/**
 * FIELD_COMBOBOX has the same value 4 as FIELD_LISTBOX. A stored field type cannot tell the two
 * apart, and a switch may carry only one of them as a case label.
 */
public  static final int FIELD_COMBOBOX=     4;
public  static final int FIELD_PAGE_COUNT=   5;
public  static final int FIELD_NAME=         6;
public  static final int FIELD_DATA=         7;
public  static final int FIELD_DATE=         8;
public  static final int FIELD_TOC=          9;
public  static final int FIELD_PRINTDATE=    10;
public  static final int FIELD_LISTNUM=      11;
public  static final int FIELD_AUTONUMLGL=   12;
public  static final int FIELD_TC=           13;
public  static final int FIELD_HLINK=        14;
public  static final int FIELD_XE=           15;
public  static final int FIELD_PAGE_REF=     16;
public  static final int FIELD_SECT_PAGE_COUNT= 17;
public  static final int FIELD_USER1=        18; //user-defined field
public  static final int FIELD_REF=          19;
public  static final int FIELD_INCLUDEPICTURE=20;
public  static final int FIELD_SEQ=           21;
public  static final int FIELD_FILE_NAME=     22;
public  static final int FIELD_FORMULA=       23;
public  static final int FIELD_DOC_PROP=      24;
public  static final int FIELD_TIME=          25;

//flags controlling section properties
public  static final int SECT_NEW_PAGE=                 (1);
public  static final int SECT_RESTART_PAGE_NO=          (2);
public  static final int SECT_HAS_TITLE_PAGE=           (4);
public  static final int SECT_EXACT_MARGT=              (8);
public  static final int SECT_EXACT_MARGB=            (16);
public  static final int SECT_BRDR_HEADER=            (32);
public  static final int SECT_BRDR_FOOTER=            (64);
/**
 * There are two bits for three vertical positions. Top has no bit of its own and is the state with
 * neither CTR nor BOT set.
 */
public  static final int SECT_VALIGN_CTR=            (128);  //align to vertically to top,center,bottom
public  static final int SECT_VALIGN_BOT=            (256);
public  static final int SECT_LINE=                  (512);
public  static final int SECT_SNAP_LINE_GRID=       (1024);
public  static final int SECT_LINE_BET_COL=         (2048);  //show line to separate multiple columns
public  static final int SECT_HAS_FACING_PAGES=     (4096);
public  static final int SECT_VAR_COL_WIDTH=        (8192);
public  static final int SECT_START_ON_EVEN_PAGE= (0x4000);
public  static final int SECT_START_ON_ODD_PAGE =  (0x8000);
public  static final int SECT_GUTTER_ADDED =      (0x10000);
public  static final int SECT_UNLOCKED     =     (0x20000);

/* indices of the Spare array in TERSECTPAR */

public  static final int SP_FLAGS=               1;   //some PGF_XXXX flags
public  static final int SP_LINE_STEP=           2;   //force subsequent lines to advance N pts.
public  static final int SP_BORDER_TYPE=         3;
public  static final int SP_BORDER_WIDTH=        4;
public  static final int SP_BORDER_SPACE=        5;
public  static final int SP_BORDER_COLOR=        6;
public  static final int SP_FIRST_PAGE_HDR_HT=   7;
public  static final int SP_FIRST_PAGE_BODY_HT=  8;

public  static final int SP_IN_USE=              10;   //flag indicates inside range of current section
public  static final int SP_PREV_SECT=           11;
public  static final int SP_NEXT_SECT=           12;


public  static final int SP_LINE_BET_COL=        14;
public  static final int SP_LEFT_MARG=           15; //PG_LEFT_MARG  Left margin
public  static final int SP_RIGHT_MARG=          16;
public  static final int SP_TOP_MARG=            17;
public  static final int SP_BOT_MARG=            18;
public  static final int SP_HDR_MARG=            19;
public  static final int SP_FTR_MARG=            20;
public  static final int SP_GUTTER_MARG=         21;
public  static final int SP_NUM_COLS=            22;
public  static final int SP_COL_SPACE=           23;


/* indices of the Spare array in TERPAGEPAR */
public  static final int PP_PAGE_HDR_HT=     1;
public  static final int PP_PAGE_BODY_HT=    2;
public  static final int PP_PAGE_FTR_HT=     3;
public  static final int PP_DISP_NO=         4;
public  static final int PP_NO=              5;
public  static final int PP_TOP_SECT=        6;
public  static final int PP_FIRST_LINE=      7;
public  static final int PP_LAST_LINE=       8;
public  static final int PP_FLAGS=           9;
public  static final int PP_PAGE_BODY_AVAIL_HT=  10;
public  static final int PP_HDR_CHAR=            11;
public  static final int PP_FTR_CHAR=            12;

public  static final int PARA_BOX_SPACE=      20;
public  static final int PARA_BORDER_WIDTH=   30;

/**
 * These are plain codes, not bits. 3 is skipped, and TER_CUR (5) equals TER_PREV | TER_FIRST, so
 * the codes must not be ORed together.
 */
public  static final int TER_FIRST=  0;
public  static final int TER_LAST=    1;
public  static final int TER_NEXT=    2;
public  static final int TER_PREV=    4;
public  static final int TER_CUR=    5;

/* flags for WordCountFlags param of TerWordCountBuffer */
public  static final int WC_SELECTION=   1;//include selected text only
public  static final int WC_INCLUDE_HDR_FTR=  2;//incl. hdr/ftr text in count
public  static final int WC_INCLUDE_HIDDEN=   4;//incl. hidden text/fields in count


//tags returned by TerFindNextTag
public  static final int TERTAG_USER=	 0;
public  static final int TERTAG_BKM=     1;	//use TerGetBookmarkInfo for details
public  static final int TERTAG_TOC=     2;	//use TerGetTocInfo
public  static final int TERTAG_HEADING= 3;	//use TerGetHeaderInfo
public  static final int TERTAG_SECT=    4;
public  static final int TERTAG_HPARA =   5;    //a paragraph inside an HTML page
public  static final int TERTAG_HPARA2 =  6;    //alternate paragraph type

//OCXHandler call
public  static final int OCX_METHOD=       0;   //invoke a method
public  static final int OCX_SET_PROP=     1;   //set a property value
public  static final int OCX_GET_PROP=     2;   //fetch a property value
public  static final int OCX_SET_PROP_REF= 3;   //set a property reference

//OCX argument types
public  static final int OCX_NONE=    0;
public  static final int OCX_BOOL=    1;
public  static final int OCX_LONG=    2;
public  static final int OCX_STRING=  3;
public  static final int OCX_DISPATCH= 4;


/**
 * Toolbar ids run from 1 to 35 with no gaps.
 */
public  static final int TLB_LINE = 1;
public  static final int TLB_TYPEFACE=2;
public  static final int TLB_POINTSIZE=3;
public  static final int TLB_BOLD=     4;
public  static final int TLB_ITALIC= 5;
public  static final int TLB_ULINE=  6;
public  static final int TLB_ALIGN_LEFT=  7;
public  static final int TLB_ALIGN_RIGHT= 8;
public  static final int TLB_ALIGN_CENTER=9;
public  static final int TLB_ALIGN_JUSTIFY=10;
public  static final int TLB_INC_INDENT= 11;
public  static final int TLB_DEC_INDENT= 12;
public  static final int TLB_STYLE=      13;
public  static final int TLB_ZOOM=       14;
public  static final int TLB_CUT=        15;
public  static final int TLB_COPY=       16;
public  static final int TLB_PASTE=      17;
public  static final int TLB_SPACER=     18;
public  static final int TLB_NEW=        19;
public  static final int TLB_OPEN=       20;
public  static final int TLB_SAVE=       21;
public  static final int TLB_PRINT=      22;
public  static final int TLB_HELP=       23;
public  static final int TLB_PAR=        24;
public  static final int TLB_PREVIEW=    25;
public  static final int TLB_NUMBER=     26;  //toggle for numbered list
public  static final int TLB_BULLET=     27; //toggle for bullets
public  static final int TLB_UNDO=       28;
public  static final int TLB_REDO=       29;
public  static final int TLB_FIND=       30;
public  static final int TLB_DATE=       31;  //templated date
public  static final int TLB_PAGE_NUM=   32;  //templated page number
public  static final int TLB_PAGE_COUNT= 33;  //templated page count
public  static final int TLB_PAINT_FORMAT= 34;  //paintbrush control
public  static final int TLB_BULLET_DROPDOWN= 35;
/**
 * MAX_TLB is one past the last id, so a table indexed directly by TLB id needs MAX_TLB (36)
 * entries. A new id would take 36 and move MAX_TLB to 37.
 */
public  static final int MAX_TLB=   36;

// special values for horizontal/vertical picture positioning
public  static final int PBPOS_LEFT =   -1;
public  static final int PBPOS_TOP  =   -1;
public  static final int PBPOS_CENTER = -2;
public  static final int PBPOS_MIDDLE = -2;
public  static final int PBPOS_RIGHT =  -3;
public  static final int PBPOS_BOT   =  -3;
public  static final int PBPOS_DEFAULT= -4;

/**
 * 0x0400 is 1024, so TER_CLOSE is 1024 + 1700 = 2724 and the public notifications run to
 * TER_USER_FIELD1 at 2739.
 */
public  static final int WM_USER=        0x0400;
public  static final int TER_CLOSE=      (WM_USER+1700);
public  static final int TER_MODIFIED=   (WM_USER+1701);
public  static final int TER_LINK=       (WM_USER+1702);
public  static final int TER_MERGE=      (WM_USER+1703);
public  static final int TER_NOT_SAVED=  (WM_USER+1704);

public  static final int TER_UPDATE_TOOLBAR= (WM_USER+1705);
public  static final int TER_UPDATE_STATUSBAR= (WM_USER+1706);

public  static final int TER_ACTION=   (WM_USER+1707);
public  static final int TER_PREPROCESS= (WM_USER+1708);
public  static final int TER_XLATE_PICT =(WM_USER+1709);
public  static final int TER_HTML_SIZE =  (WM_USER+1710);
public  static final int TER_ANIM_PICT =  (WM_USER+1711);
public  static final int TER_REPAINT   =  (WM_USER+1712); 
public  static final int TER_WM_COMMAND = (WM_USER+1713);
public  static final int TER_PAGE_SIZE_CHANGING=  (WM_USER+1714);
public  static final int TER_USER_FIELD1=  (WM_USER+1715); 

/* messages that are not part of the public API */
static final int TER_IDLE= (WM_USER+10);
static final int TER_POPUP= (WM_USER+11);

/**
 * API codes start at 3024, above the highest notification (2739), so the two sets do not overlap.
 */
public static final int API_FIRST = 3024;
public static final int API_InsertTerText= API_FIRST;
public static final int API_TerCommand= API_FIRST+1;
public static final int API_TerAbsToRowCol= API_FIRST+2;
public static final int API_SetTerCursorPos= API_FIRST+3;
public static final int API_SelectTerText= API_FIRST+4;
public static final int API_GetTerLine= API_FIRST+5;
public static final int API_GetTerFields= API_FIRST+6;
public static final int API_DeselectTerText= API_FIRST+7;
public static final int API_TerGetCaretPos= API_FIRST+8;
public static final int API_TerRowColToAbs= API_FIRST+9;
public static final int API_TerPixToTextPos= API_FIRST+10;
public static final int API_TerInsertText= API_FIRST+11;
public static final int API_TerSearchReplace= API_FIRST+12;
public static final int API_TerTextPosToPix= API_FIRST+13;
public static final int API_TerGetLine= API_FIRST+14;
public static final int API_GetFontInfo= API_FIRST+15;
public static final int API_TerGetCurFont= API_FIRST+16;
public static final int API_TerGetEffectiveFont= API_FIRST+17;
public static final int API_TerDeleteBlock= API_FIRST+18;
public static final int API_TerLocateStyleChar= API_FIRST+19;
public static final int API_TerGetReadOnly= API_FIRST+20;
public static final int API_TerGetParam= API_FIRST+21;
public static final int API_TerGetLineParam = API_FIRST+22;
/**
 * API_LAST names the final entry (3046), giving 23 codes from API_FIRST to API_LAST inclusive. A
 * new API code must be added after it and API_LAST moved to the new one.
 */
public static final int API_LAST= API_TerGetLineParam;

/*-----------------------------------------------------------------
 |  TejCommand commands
 *-----------------------------------------------------------------*/

public  static final int ID_PGUP =              (600);
public  static final int ID_PGDN =              (601);
public  static final int ID_UP	=             (602);
public  static final int ID_DOWN  =            (603);
public  static final int ID_LEFT  =            (604);
public  static final int ID_RIGHT =            (605);
public  static final int ID_DEL	=             (606);
public  static final int ID_BACK_SPACE  =      (607);
public  static final int ID_TAB  =             (608);
public  static final int ID_BACK_TAB=          (609);

public  static final int ID_LINE_BEGIN  =      (610);
public  static final int ID_LINE_END    =      (611);
public  static final int ID_FILE_BEGIN  =      (612);
public  static final int ID_FILE_END    =      (613);
public  static final int ID_CTRL_TAB  =        (614);
public  static final int ID_INS_AFT	=         (615);
public  static final int ID_INS_BEF	=         (616);
public  static final int ID_DEL_LINE  =        (617);
public  static final int ID_SPLIT_LINE  =      (618);
public  static final int ID_JOIN_LINE  =       (619);
public  static final int ID_NEXT_WORD  =       (620);
public  static final int ID_PREV_WORD  =       (621);
public  static final int ID_HILIGHT_LINE =     (622);

public  static final int ID_BLOCK_COPY  =      (623);
public  static final int ID_BLOCK_MOVE   =     (624);
public  static final int ID_SELECT_ALL   =     (625);

public  static final int ID_NEW	=             (626);
public  static final int ID_OPEN  =            (627);
public  static final int ID_CUT  =             (628);
public  static final int ID_COPY =             (629);
public  static final int ID_PASTE  =           (630);
public  static final int ID_PASTE_SPEC =       (631);
public  static final int ID_PICT_FROM_FILE  =  (632);
/**
 * ID_EMBED_PICT shares 632 with ID_PICT_FROM_FILE, so both names issue the same command, and a
 * switch may list only one of them as a case label.
 */
public  static final int ID_EMBED_PICT	=      (632);

public  static final int ID_SEARCH  =          (633);
public  static final int ID_SEARCH_FOR  =      (634);
public  static final int ID_SEARCH_BACK  =     (635);
public  static final int ID_REPLACE  =         (636);
public  static final int ID_TER_HELP  =        (637);
public  static final int ID_UNDO =             (638);

public  static final int ID_INSERT  =          (639);
public  static final int ID_SAVE =             (640);
public  static final int ID_SAVEAS  =          (641);
public  static final int ID_QUIT =             (642);
public  static final int ID_PRINT =            (643);
public  static final int ID_PAGE_OPTIONS =     (644);
public  static final int ID_PRINT_OPTIONS =    (645);
public  static final int ID_JUMP =             (646);
public  static final int ID_CHAR_NORMAL	=     (647);
public  static final int ID_BOLD_ON	=         (648);
public  static final int ID_ULINE_ON =         (649);
public  static final int ID_ITALIC_ON =        (650);
public  static final int ID_STRIKE_ON =        (651);
public  static final int ID_SUPSCR_ON =        (652);
public  static final int ID_SUBSCR_ON	=     (653);
public  static final int ID_COLOR =            (654);
public  static final int ID_FONTS =            (655);
public  static final int ID_PARA_NORMAL=       (656);
public  static final int ID_CENTER =           (657);
public  static final int ID_RIGHT_JUSTIFY =    (658);
public  static final int ID_LEFT_INDENT   =    (659);
public  static final int ID_RIGHT_INDENT =     (660);
public  static final int ID_DOUBLE_SPACE =     (661);
public  static final int ID_HANGING_INDENT =   (662);
public static final int ID_JUSTIFY =	      (663);
/**
 * The tab ids resume at 666 after ID_JUSTIFY at 663.
 */
public  static final int ID_TAB_CLEAR =        (666);
public  static final int ID_TAB_CLEAR_ALL =    (667);

public  static final int ID_PAGE_BREAK =       (670);
public  static final int ID_REPAGINATE =       (671);
public  static final int ID_SECT_BREAK =       (672);
public  static final int ID_SECT_OPTIONS =     (673);
public  static final int ID_PAGE_MODE =        (674);
public  static final int ID_COL_BREAK =        (675);


public  static final int ID_VIEW_HDR_FTR =     (676);
public  static final int ID_EDIT_HDR_FTR =     (677);
public  static final int ID_RULER =            (680);
public  static final int ID_TOOL_BAR =         (681);
public  static final int ID_STATUS_RIBBON =    (682);


public  static final int ID_EDIT_PICT =        (685);
public  static final int ID_SHOW_HIDDEN =      (686);
public  static final int ID_HIDDEN_ON =        (687);
public  static final int ID_ULINED_ON =        (688);
public  static final int ID_PROTECT_ON =       (689);
public  static final int ID_PROTECTION_LOCK =  (690);
public  static final int ID_PARA_BORDER =      (691);
public  static final int ID_SHOW_PARA_MARK =   (692);
public  static final int ID_INSERT_OBJECT =    (693);

public  static final int ID_TABLE_INSERT =     (694);
public  static final int ID_TABLE_INSERT_ROW = (695);
public  static final int ID_TABLE_SPLIT_CELL = (696);
public  static final int ID_TABLE_MERGE_CELLS= (697);
public  static final int ID_TABLE_DEL_CELLS =  (698);
public  static final int ID_TABLE_SHOW_GRID = (699);
public  static final int ID_TABLE_ROW_POS =    (700);
public  static final int ID_TABLE_CELL_BORDER = (701);
public  static final int ID_TABLE_CELL_SHADE =  (702);
public  static final int ID_TABLE_ROW_HEIGHT =  (703);
public  static final int ID_TABLE_INSERT_COL =  (704);
public  static final int ID_TABLE_SPLIT_CELL_VERT = (705);

public  static final int ID_SHOW_HYPERLINK_CURSOR = (710);
public  static final int ID_BK_COLOR =              (711);

public  static final int ID_CTRL_UP =               (715);

public  static final int ID_CTRL_DOWN =             (716);

public  static final int ID_PRINT_PREVIEW =         (717);

public  static final int ID_INSERT_PARA_FRAME=           (718);
public  static final int ID_INSERT_PAGE_NUMBER=          (719);
public  static final int ID_PARA_SPACING    =            (720);
public  static final int ID_INSERT_FNOTE    =            (721);
public  static final int ID_EDIT_FNOTE      =            (722);
public  static final int ID_PARA_KEEP       =            (723);
public  static final int ID_PARA_KEEP_NEXT  =            (724);
public  static final int ID_BOX_ON          =            (725);
public  static final int ID_INSERT_DRAW_OBJECT=          (726);
public  static final int ID_EDIT_OLE     =               (727);
public  static final int ID_SNAP_TO_GRID =               (728);
public  static final int ID_BULLET =                     (729);
public  static final int ID_EDIT_STYLE =                 (730);
public  static final int ID_CHAR_STYLE =                 (731);
public  static final int ID_PARA_STYLE =                 (732);
public  static final int ID_ZOOM =                       (733);
public  static final int ID_TAB_SET =                    (734);
public  static final int ID_FRAME_YBASE =                (735);
public  static final int ID_EDIT_DOB =                   (736);

public  static final int ID_BKND_PICT =                   (737);
public  static final int ID_LINK_PICT =                   (738);
public  static final int ID_FITTED_VIEW =                 (739);
public  static final int ID_INSERT_NBSPACE=               (740);


////////////////

    public boolean TerShrinkFontTable() {
        // Forwards to fnt, so it depends on fnt having been set.
        return fnt.TerShrinkFontTable();
    }

    /** Return the font of the specified character. */

    public int TerGetCurFont(int lineno, int col) {
        // lineno and col go to fnt in the same order. Both are ints, so swapping them would still
        // compile and would fail silently.
        return fnt.TerGetCurFont(lineno, col);
    }

    /**
     * Setting and reading the effective font (see TerGetEffectiveFont) both go through the same
     * fnt object.
     */
    public boolean TerSetEffectiveFont(int nFont) {
        return fnt.TerSetEffectiveFont(nFont);
    }

    /** Return final font for current character insertion point. */

    public int TerGetEffectiveFont() {
        // Forwards to fnt, so it depends on fnt having been set.
        return fnt.TerGetEffectiveFont();
    }

////////////////

    /** Delete the selected text and/or cells. */

    public boolean TerDeleteBlock(boolean MoveCursor) {
        // Selection deletion belongs to blk. The MoveCursor flag is passed through unchanged.
        return blk.TerDeleteBlock(MoveCursor);
    }

    /** Return the table level at the given line. */

    public int TerGetTableLevel(int line) {
        // Forwards to tbl, so it depends on tbl having been set.
        return tbl.TerGetTableLevel(line);
    }

    /** Extend bounderies of primary selection to encompass partial words. */

    public boolean TerNormalizeBlock() {
        // Forwards to blk, so it depends on blk having been set.
        return blk.TerNormalizeBlock();
    }

///////

    /** Advance from currrent cursor position to look for a style. */

    public boolean TerLocateStyle(int style, int StartLine, int StartCol) {
        // StartLine and StartCol are both ints and are forwarded positionally, so their order must
        // match the helper's signature.
        return fnt.TerLocateStyle(style, StartLine, StartCol);
    }

    /** Advance looking for character with specified style. */

    public boolean TerLocateStyleChar(int style,
        boolean include, int line, int col, boolean direction) {
        // The argument order here matches TerLocateFontFlags. line and col are adjacent ints, so
        // a swap would compile without any warning.
        return fnt.TerLocateStyleChar(style, include, line, col, direction);
    }

    /** Advance looking for character with specified font flags. */

    public boolean TerLocateFontFlags(int flags,
        boolean include, int line, int col, boolean direction) {
        // Same argument order as TerLocateStyleChar, with the font flags in place of the style.
        return fnt.TerLocateFontFlags(flags, include, line, col, direction);
    }

    /** Return the cell at the given table level. */

    public int TerGetLevelCell(int nLevel, int nCell) {
        // nLevel comes before nCell. Both are ints, so reversing them would compile.
        return tbl.TerGetLevelCell(nLevel, nCell);
    }

///////////////////
	/**
	*	Command IDs.
	**/

	public static final int ID_SPELL = 741;
	/**
	 * Command IDs start at 741 and all stay below 1000, so none of them falls in the range
	 * reserved for user commands. Because these are static final ints with constant values, other
	 * classes compile them in directly. Changing a value therefore needs a rebuild of every class
	 * that uses it.
	 */
	public static final int ID_HLINK_ON = 742;
	public static final int ID_WIDOW_ORPHAN = 743;
	public static final int ID_SHOW_PAGE_BORDER = 744;
    public static final int ID_SHOW_PAGE_LAYOUT = 744;
	public static final int ID_DEL_PREV_WORD = 745;
	public static final int ID_INSERT_NBDASH = 746;
	public static final int ID_REDO = 747;
	public static final int ID_PARA_NBR = 748;
	public static final int ID_PARA_BK_COLOR = 749;
	public static final int ID_TABLE_CELL_VALIGN = 750;
	public static final int ID_TABLE_SEL_COL = 751;
	public static final int ID_INSERT_PAGE_COUNT = 752;
	public static final int ID_INSERT_BOOKMARK = 753;
	public static final int ID_CREATE_FIRST_HDR = 754;
	public static final int ID_CREATE_FIRST_FTR = 755;
	public static final int ID_DELETE_FIRST_HDR = 756;
	public static final int ID_DELETE_FIRST_FTR = 757;
	public static final int ID_SHOW_FIELD_NAMES = 758;
	public static final int ID_INSERT_HYPH = 759;
	public static final int ID_CHAR_SPACE = 760;
	public static final int ID_INLINE_IME = 761;

	public static final int ID_TABLE_HDR_ROW = 762;
	public static final int ID_RETURN = 763;
	public static final int ID_TABLE_ROW_KEEP = 764;
	public static final int ID_TABLE_CELL_COLOR = 765;
	public static final int ID_INSERT_DATA_FIELD = 766;
	public static final int ID_INSERT_INPUT_FIELD = 767;
	public static final int ID_INSERT_CHECKBOX = 768;
	public static final int ID_EDIT_INPUT_FIELD = 769;
	public static final int ID_INSERT_DATE_TIME = 770;
	public static final int ID_INSERT_TOC = 771;
	public static final int ID_LEFT_JUSTIFY = 772;
	public static final int ID_PAGE_BREAK_BEFORE = 773;
	public static final int ID_CAPS_ON = 774;
	public static final int ID_SCAPS_ON = 775;
	public static final int ID_AUTO_SPELL = 776;
	public static final int ID_INSERT_ENOTE = 777;
	public static final int ID_EDIT_ENOTE = 778;
	public static final int ID_CREATE_LIST = 779;
	public static final int ID_EDIT_LIST = 780;
	public static final int ID_CREATE_LIST_OR = 781;
	public static final int ID_EDIT_LIST_OR = 782;
	public static final int ID_EDIT_LIST_LEVEL = 783;
	public static final int ID_PARA_LIST = 784;
	public static final int ID_LEFT_INDENT_DEC = 785;
	public static final int ID_TABLE_CELL_BORDER_COLOR = 786;
	public static final int ID_PASTE_TEXT = 787;
	public static final int ID_TABLE_CELL_WIDTH = 788;
	public static final int ID_FRAME_ROTATE_TEXT = 789;
	public static final int ID_PARA_RTL = 790;
	public static final int ID_TABLE_ROW_RTL = 791;
	public static final int ID_SECT_RTL = 792;
	public static final int ID_DOC_RTL = 793;
	public static final int ID_INSERT_HLINK = 794;
	public static final int ID_TRACK_CHANGES = 795;

	public static final int ID_ULINE_COLOR = 796;
	public static final int ID_LIST_LEVEL_INC = 797;
	public static final int ID_LIST_LEVEL_DEC = 798;
	public static final int ID_BORDER_MARGIN = 800;
	public static final int ID_PROTECT_FORM = 801;
	public static final int ID_WATERMARK = 802;
	public static final int ID_TABLE_CELL_VTEXT = 803;
	public static final int ID_NEXT_CHANGE = 804;
	public static final int ID_PREV_CHANGE = 805;
	public static final int ID_ACCEPT_CHANGE = 806;
	public static final int ID_ACCEPT_ALL_CHANGES = 807;
	/**
	 * ID_USER1 through ID_USER9 are the fixed values 808 to 816. They lie outside the reserved
	 * range ID_FIRST_USER_CMD to ID_LAST_USER_CMD.
	 */
	public static final int ID_USER1 = 808;
	public static final int ID_USER2 = 809;
	public static final int ID_USER3 = 810;
	public static final int ID_USER4 = 811;
	public static final int ID_USER5 = 812;
	public static final int ID_USER6 = 813;
	public static final int ID_USER7 = 814;
	public static final int ID_USER8 = 815;
	public static final int ID_USER9 = 816;
	public static final int ID_DEL_NEXT_WORD = 817;
	public static final int ID_CHAR_SCALEX = 818;
	public static final int ID_REJECT_CHANGE = 819;
	public static final int ID_REJECT_ALL_CHANGES = 820;
	public static final int ID_VRULER = 821;
	public static final int ID_PARA_RTL_KEY = 822;
	public static final int ID_PARA_LTR_KEY = 823;
	public static final int ID_CREATE_RIGHT_HDR = 824;
	public static final int ID_CREATE_RIGHT_FTR = 825;
	public static final int ID_DELETE_RIGHT_HDR = 826;
	public static final int ID_DELETE_RIGHT_FTR = 827;
	public static final int ID_CREATE_LEFT_HDR = 828;
	public static final int ID_CREATE_LEFT_FTR = 829;
	public static final int ID_DELETE_LEFT_HDR = 830;
	public static final int ID_DELETE_LEFT_FTR = 831;
	public static final int ID_DOUBLE_STRIKE_ON = 832;
	public static final int ID_HIDE_CHANGES = 833;
	public static final int ID_INSERT_COMBOBOX = 834;
	public static final int ID_APPLY_COMMENT = 835;
	public static final int ID_NUM_TO_CHAR = 836;
	public static final int ID_PAINT_FORMAT = 837;
	public static final int ID_HILIGHT_TEXT = 838;
	public static final int ID_RESET_CHAR_STYLES = 839;
	public static final int ID_TABLE_SPLIT = 840;
	public static final int ID_BULLET_DROPDOWN = 841;


	/**
	*	Range of command IDs reserved for user commands.
	**/

	public static final int ID_FIRST_USER_CMD = 1000;
	/**
	 * Whether 1100 is itself usable depends on how callers compare against it. If the range is
	 * inclusive it holds 1100 - 1000 + 1 = 101 IDs, and if it is exclusive it holds 100.
	 */
	public static final int ID_LAST_USER_CMD = 1100;

	/**
	 * Zero is the no-error code, so any nonzero MSG_ value means something other than success.
	 * Error texts and interface labels, such as MSG_COLUMNS or MSG_PP_CLOSE, share this single
	 * numbering.
	 */
	public static final int MSG_NO_ERROR = 0;
	public static final int MSG_BAD_BMP_FILE = 1;
	public static final int MSG_BAD_FNOTE_MARKER = 2;
	public static final int MSG_BAD_OBJ_SIZE = 3;
	public static final int MSG_BAD_PRINTER_DRV = 4;
	public static final int MSG_CELL_DATA_MISSING = 5;
	public static final int MSG_CELL_WITHOUT_ROW = 6;
	public static final int MSG_CHARSTYLE_IN_USE = 7;
	public static final int MSG_CHAR_FMT_MISSING = 8;
	public static final int MSG_CLIPBOARD_BUSY = 9;
	public static final int MSG_CLIPBOARD_NO_DATA = 10;
	public static final int MSG_CLIPBOARD_NO_FMT = 11;
	public static final int MSG_COUNT_MISMATCH = 12;
	public static final int MSG_CREATE_NEW_FILE = 13;
	public static final int MSG_END_BACKWARD_SEARCH = 14;
	public static final int MSG_END_FORWARD_SEARCH = 15;
	public static final int MSG_ERR_ADDING_STRING = 16;
	public static final int MSG_ERR_ADDING_VALUE = 17;
	public static final int MSG_ERR_ADVISE_CONNECT = 18;
	public static final int MSG_ERR_ADV_CREATE = 19;
	public static final int MSG_ERR_BLOCK_SIZE = 20;
	public static final int MSG_ERR_BMP_CREATE = 21;
	public static final int MSG_ERR_CTL_CREATE = 22;
	public static final int MSG_ERR_DATA_RETRIEVE = 23;
	public static final int MSG_ERR_DIB_CREATE = 24;
	public static final int MSG_ERR_END_PAGE = 25;
	public static final int MSG_ERR_END_PRINTER = 26;
	public static final int MSG_ERR_FILE_LENGTH = 27;
	public static final int MSG_ERR_FILE_OPEN = 28;
	public static final int MSG_ERR_FILE_READ = 29;
	public static final int MSG_ERR_FILE_SEEK = 30;
	public static final int MSG_ERR_FILE_WRITE = 31;
	public static final int MSG_SEL_PROTECTED = 32;
	public static final int MSG_SPELL_OVER = 33;
	public static final int MSG_STYLESHEET_MISSING = 34;
	public static final int MSG_TAB_TBL_MISSING = 35;
	public static final int MSG_TBL_DATA_MISSING = 36;
	public static final int MSG_TYPE_STYLE_NAME = 37;
	public static final int MSG_UNDO_EMPTY = 38;
	public static final int MSG_UNEXPECTED_EOF = 39;
	public static final int MSG_SEL_SPAN_HDRFTR = 40;
	public static final int MSG_SECT_TBL_MISSING = 41;
	public static final int MSG_ERR_FONT_CREATE = 42;
	public static final int MSG_ERR_FONT_SELECT = 43;
	public static final int MSG_ERR_INIT_BMP = 44;
	public static final int MSG_ERR_INIT_OLE = 45;
	public static final int MSG_ERR_INIT_PRINTER = 46;
	public static final int MSG_ERR_INSTANCE = 47;
	public static final int MSG_ERR_LOAD_ACCEL = 48;
	public static final int MSG_ERR_MAIL_MERGE = 49;
	public static final int MSG_ERR_MEM_LOCK = 50;
	public static final int MSG_ERR_META_ACCESS = 51;
	public static final int MSG_ERR_META_BAD_FILE = 52;
	public static final int MSG_ERR_META_COPY = 53;
	public static final int MSG_ERR_META_CREATE = 54;
	public static final int MSG_ERR_META_READ = 55;
	public static final int MSG_ERR_META_RECREATE = 56;
	public static final int MSG_ERR_OBJ_DATA = 57;
	public static final int MSG_ERR_OBJ_SAVE = 58;
	public static final int MSG_ERR_OBJ_SIZE = 59;
	public static final int MSG_ERR_OLE_CLSID = 60;
	public static final int MSG_ERR_OLE_DATA_CONV = 61;
	public static final int MSG_ERR_OLE_LOAD = 62;
	public static final int MSG_ERR_OLE_SAVE = 63;
	public static final int MSG_ERR_OLE_USER = 64;
	public static final int MSG_ERR_OLE_VERSION = 65;
	public static final int MSG_ERR_PEN = 66;
	public static final int MSG_ERR_PICT_FILE_FMT = 67;
	public static final int MSG_ERR_PICT_FILE_OPEN = 68;
	public static final int MSG_ERR_PICT_FILE_READ = 69;
	public static final int MSG_ERR_PRESENT_DATA = 70;
	public static final int MSG_ERR_SITE_CREATE = 71;
	public static final int MSG_ERR_START_PRINTER = 72;
	public static final int MSG_ERR_STORAGE_CREATE = 73;
	public static final int MSG_ERR_STORAGE_RETRIEVE = 74;
	public static final int MSG_ERR_TEXT_METRIC = 75;
	public static final int MSG_ERR_VIEW_RETRIEVE = 76;
	public static final int MSG_FILE_INFO_MISSING = 77;
	public static final int MSG_FILE_SIGN_MISSING = 78;
	public static final int MSG_FONT_TBL_INCOMPL = 79;
	public static final int MSG_INVALID_NUMBER = 80;
	public static final int MSG_INVALID_PRINT_RECT = 81;
	public static final int MSG_INVALID_SECT_DATA = 82;
	public static final int MSG_INVALID_SELECT = 83;
	public static final int MSG_KEEP_HDRFTR_LINE = 84;
	public static final int MSG_LINE_TOO_LONG = 85;
	public static final int MSG_LINE_TRUNCATED = 86;
	public static final int MSG_MARGIN_TOO_LARGE = 87;
	public static final int MSG_MAX_LINES_EXCEEDED = 88;
	public static final int MSG_MERGE_DATA_TOO_LONG = 89;
	public static final int MSG_MISSING_ROW_MARKER = 90;
	public static final int MSG_NODEL_HDRFTR_BODY = 91;
	public static final int MSG_NOT_TE_FILE = 92;
	public static final int MSG_NO_HILIGHT = 93;
	public static final int MSG_NO_OLE_CLASS = 94;
	public static final int MSG_NO_RANGE_PRINTING = 95;
	public static final int MSG_NO_SERVER = 96;
	public static final int MSG_NO_STRING = 97;
	public static final int MSG_NULL_FIELD = 98;
	public static final int MSG_OLEERR_NEED_SHARE = 99;
	public static final int MSG_OLEERR_NO_CLASS = 100;
	public static final int MSG_OUT_OF_CELL_SLOT = 101;
	public static final int MSG_OUT_OF_CHAR_STACK = 102;
	public static final int MSG_OUT_OF_COMP_DC = 103;
	public static final int MSG_OUT_OF_DC = 104;
	public static final int MSG_OUT_OF_DRAG_OBJ = 105;
	public static final int MSG_OUT_OF_FONT_SLOT = 106;
	public static final int MSG_OUT_OF_GROUP = 107;
	public static final int MSG_OUT_OF_MEM = 108;
	public static final int MSG_OUT_OF_PARA_SLOT = 109;
	public static final int MSG_OUT_OF_PARAFID_SLOT = 110;
	public static final int MSG_OUT_OF_RANGE = 111;
	public static final int MSG_OUT_OF_ROW_SLOT = 112;
	public static final int MSG_OUT_OF_STYLESHEET = 113;
	public static final int MSG_OUT_OF_TAB_POS = 114;
	public static final int MSG_OUT_OF_TAB_TABLE = 115;
	public static final int MSG_OUT_OF_TASK = 116;
	public static final int MSG_OUT_OF_WIN_SLOTS = 117;
	public static final int MSG_PARASTYLE_IN_USE = 118;
	public static final int MSG_PARA_FMT_MISSING = 119;
	public static final int MSG_PARA_TBL_INCOMPL = 120;
	public static final int MSG_PFRAME_DATA_MISSING = 121;
	public static final int MSG_PRINT_AREA_SMALL = 122;
	public static final int MSG_PROTECTED = 123;
	public static final int MSG_READ_ABORTED = 124;
	public static final int MSG_REPLACE_STRING = 125;
	public static final int MSG_SAVE_INCOMPL = 126;
	public static final int MSG_SAVE_MODS = 127;

    public static final int MSG_SECTION_FULL = 128;
	public static final int MSG_BAD_WIN_HANDLE = 129;
	public static final int MSG_BAD_VERSION = 130;
	public static final int MSG_NODEL_MIX_HTML = 131;
	public static final int MSG_ERR_TOO_MANY_FILES = 132;
    public static final int MSG_ERR_FILE_ACCESS = 133;
	public static final int MSG_REDO_EMPTY = 134;
	public static final int MSG_OUT_OF_BLT_TABLE = 135;
	public static final int MSG_BULLET_MISSING = 136;
	public static final int MSG_BAD_JPG_FILE = 137;
	public static final int MSG_ERR_JPG_HUFF = 138;
	public static final int MSG_ERR_JPG_MARKER = 139;
	public static final int MSG_ERR_JPG_NO_HUFF = 140;
	public static final int MSG_TAG_TABLE_MISSING = 141;
	public static final int MSG_ERR_ENH_META_HDR = 142;
	public static final int MSG_GET_ENH_META = 143;
	public static final int MSG_MAX_WIN_LINES = 144;
	public static final int MSG_SOFT_PAGE_BREAK = 145;
	public static final int MSG_SECT_BREAK = 146;
	public static final int MSG_PAGE_BREAK = 147;
	public static final int MSG_COL_BREAK = 148;
	public static final int MSG_PAGE_HDR = 149;
	public static final int MSG_PAGE_FTR = 150;
	public static final int MSG_ROW_BREAK = 151;
	public static final int MSG_DEL_DRAW_OBJ = 152;
	public static final int MSG_DEL_FRAME = 153;
	public static final int MSG_IRREVERSIBLE_DEL = 154;
	public static final int MSG_ERR_PRINT = 155;
	public static final int MSG_FIRST_HDR = 156;
	public static final int MSG_FIRST_FTR = 157;
	public static final int MSG_DEL_FIRST_HDR = 158;
	public static final int MSG_DEL_FIRST_FTR = 159;
	public static final int MSG_BAD_PNG_DATA = 160;
	public static final int MSG_PRINTING_CANCELLED = 161;
	public static final int MSG_SMALL_CELL_MARGIN = 162;
	public static final int MSG_READ_ONLY = 163;
	public static final int MSG_NO_PRINTER = 164;
	public static final int MSG_DEL_TOC = 165;
	public static final int MSG_NO_RTF_INFO_BLOCK = 166;
	public static final int MSG_NO_LIST_BLOCK = 167;
	public static final int MSG_NO_LIST_OR_BLOCK = 168;
	public static final int MSG_DEL_HDR = 169;
	public static final int MSG_DEL_FTR = 170;
	public static final int MSG_ERR_JPG_MCU = 171;
	public static final int MSG_OUT_OF_IMAGE_MAP_TABLE = 172;

	public static final int MSG_COLUMNS = 173;
	public static final int MSG_GIF_FILES = 174;
	public static final int MSG_ENH_METAFILES = 175;
	public static final int MSG_BMP_FILES = 176;
	public static final int MSG_METAFILES= 177;
	public static final int MSG_JPG_FILES = 178;
	public static final int MSG_PNG_FILES = 179;
	public static final int MSG_PICTURE_SIZE = 180;
	public static final int MSG_SINGLE = 181;
	public static final int MSG_15LINES = 182;
	public static final int MSG_DBL_LINE = 183;
	public static final int MSG_EXACTLY = 184;
	public static final int MSG_MULTIPLE = 185;
	public static final int MSG_LINES = 186;
	public static final int MSG_POINTS = 187;
	public static final int MSG_TAB_POS = 188;
	public static final int MSG_MARGIN = 189;
	public static final int MSG_PNG_ABORT = 190;
	public static final int MSG_FATAL_ERROR = 191;
	public static final int MSG_FILE_OPEN = 192;
	public static final int MSG_ERROR = 193;
	public static final int MSG_SPL_CHECKED = 194;
	public static final int MSG_BAD_RTF = 195;
	public static final int MSG_UNKNOWN = 196;
	public static final int MSG_ATLEAST = 197;
	public static final int MSG_ICO_FILES = 198;
	public static final int MSG_TIF_FILES = 199;
	public static final int MSG_INTERNAL_ERROR = 200;
	public static final int MSG_SPL_INCORRECT = 201;
	public static final int MSG_CANT_SET_PROP = 202;
	public static final int MSG_PAGE_BOX = 203;
	public static final int MSG_IGNORE_ALL = 204;
	public static final int MSG_ADD = 205;
	public static final int MSG_SB_INS = 206;
	public static final int MSG_SB_OT = 207;
	public static final int MSG_SB_PAGE = 208;
	public static final int MSG_SB_LINE = 209;
	public static final int MSG_SB_ROW = 210;
	public static final int MSG_SB_COL = 211;
	public static final int MSG_PP_ONE_PAGE = 212;
	public static final int MSG_PP_TWO_PAGES = 213;
	public static final int MSG_PP_PRINT = 214;
	public static final int MSG_PP_EDIT = 215;
	public static final int MSG_PP_PG = 216;
	public static final int MSG_PP_FITTED = 217;
	public static final int MSG_SB_PRINTING_PAGE = 218;
	public static final int MSG_PP_CLOSE = 219;
	public static final int MSG_NO_HELP = 220;
	public static final int MSG_INVOKE_TEXT_LINK = 221;
	public static final int MSG_INSERTED_BY = 222;
	public static final int MSG_DELETED_BY = 223;
	public static final int MSG_NO_CHANGED_TEXT = 224;
	public static final int MSG_ACCEPT_CHANGES = 225;
	public static final int MSG_CHANGES_COUNT = 226;
	public static final int MSG_REJECT_CHANGES = 227;
	public static final int MSG_REJECT_COUNT = 228;
	public static final int MSG_DATA_TOO_BIG = 229;

	public static final int MSG_PAGE_LHDR = 230;
	public static final int MSG_PAGE_LFTR = 231;
    public static final int MSG_PAGE_RHDR = 232;
	public static final int MSG_PAGE_RFTR = 233;
	public static final int MSG_XML_READER = 234;

	public static final int MSG_FMT_BY = 239;
	public static final int MSG_EXPIRED = 240;
	public static final int MSG_PARA_FMT_BY = 241;

	public static final int MSG_ALL_PICT_FILES = 244;

	/**
	 * 250 is above the largest code here (MSG_ALL_PICT_FILES = 244), so an array of length
	 * MAX_MSGS has slots 0 to 249 and covers every code. The codes are not contiguous. A new code
	 * must stay below 250, or MAX_MSGS must be raised with it.
	 */
	public static final int MAX_MSGS = 250;

	public boolean TerDeleteCells( int mode, boolean repaint ) {
		return tbl.TerDeleteCells( mode, repaint );
	}

	/**
	 * Forwards to edit. This is the only method that uses that helper.
	 */
	public boolean TerLineSelected(int row) {
		return edit.TerLineSelected( row );
	}

	/**
	 * Forwards to pos, as do the row/column and line-height conversions below. A Tej whose pos
	 * field is unset fails on all of them.
	 */
	public boolean TerEngageCaret( boolean keepHidden ) {
		return pos.TerEngageCaret(keepHidden);
	}

	public int TerRowColToAbs( int row, int col ) {
		return pos.TerRowColToAbs( row, col );
	}

	/**
	 * The parameter shadows the field pos, so the helper must be reached as this.pos. Dropping the
	 * qualifier would call TerAbsToRowCol on an int and fail to compile.
	 */
	public void TerAbsToRowCol( int pos ) {
		this.pos.TerAbsToRowCol(pos);
	}

	public int TerScrLineHeight(int line) {
		return pos.TerScrLineHeight(line);
	}

	public int TerPageFromLine(int line) {
		return page.TerPageFromLine( line );
	}

	public boolean TerGetPagePos() {
		return page.TerGetPagePos();
	}

	public boolean TerGetPageCount() {
		return page.TerGetPageCount();
	}

	/**
	 * The int parameter page hides the helper field page, so the helper is reached as this.page.
	 */
	public int TerGetPageSect( int page ) {
		return this.page.TerGetPageSect( page );
	}

	/**
	 * TerSetFlags through TerSetFlags5 each forward to a separate misc method, so each number
	 * selects a different flag group. A bit mask is only meaningful for the method it is passed
	 * to.
	 */
	public int TerSetFlags(boolean val, int bits) {
		return misc.TerSetFlags( val, bits );
	}

	public int TerSetFlags2(boolean val, int bits) {
		return misc.TerSetFlags2( val, bits );
	}

	public int TerSetFlags3(boolean val, int bits) {
		return misc.TerSetFlags3( val, bits );
	}

	public int TerSetFlags4(boolean val, int bits) {
		return misc.TerSetFlags4( val, bits );
	}

	public boolean ParaIndentTwips(int llindent, int rlindent, int flindent, boolean repaint) {
		return par.ParaIndentTwips( llindent, rlindent, flindent, repaint );
	}

	public boolean ClearTab(int pos, boolean LayoutOnly) {
		return par.ClearTab( pos, LayoutOnly );
	}

	public  int TerGetTabStop2 ( int typ, int tabStyle,  int tab_number ) {
		return par.TerGetTabStop2( typ, tabStyle, tab_number );
	}

	public int TerGetTabStop( int tabFmt, int tabStyle ) {
		return par.TerGetTabStop( tabFmt, tabStyle );
	}

	public int TerCreateTabId(TejTab localTab) {
		return par.TerCreateTabId( localTab );
	}

	public boolean TerSetTab( int tabType, int tabPos, int tabLeader, boolean repaint ) {
		return par.TerSetTab( tabType, tabPos, tabLeader, repaint );
	}

	public boolean TerSetNewFrameDim( int Xorg, int Yorg, int Wi, int He, boolean VPage ) {
		return frm.TerSetNewFrameDim( Xorg, Yorg, Wi, He, VPage );
	}

	public boolean TerMovePictFrame(int pictId, int deltaX, int deltaY) {
		return frm.TerMovePictFrame( pictId, deltaX, deltaY );
	}

	public boolean TerMoveParaFrame( int frameId, int deltaX, int deltaY, int width, int height ) {
		return frm.TerMoveParaFrame( frameId, deltaX, deltaY, width, height );
	}

	/**
	 * Repagination is forwarded to page while TerRewrap goes to wrp. The two are independent calls
	 * here, and neither triggers the other at this level.
	 */
	public boolean TerRepaginate(boolean DoPaint) {
		return page.TerRepaginate( DoPaint );
	}

	public boolean TerRewrap() {
		return wrp.TerRewrap();
	}

	public boolean TerSetSectPageSize( int sectId, int reserved, int nWidthTwips, int nHeightTwips, boolean bRepaint ) {
		return sec.TerSetSectPageSize( sectId, reserved, nWidthTwips, nHeightTwips, bRepaint );
	}

	public boolean TerMovePictFrame2(int pictId, int deltaX, int deltaY) {
		return frm.TerMovePictFrame2( pictId, deltaX, deltaY );
	}

	public boolean TerLocateFontId( int fontId, int line, int coloffs ) {
		return fnt.TerLocateFontId( fontId, line, coloffs );
	}

	public boolean TerGetListLevelInfo(boolean list_id, int ListIdx, int Level) {
		return par.TerGetListLevelInfo( list_id, ListIdx, Level );
	}

	public boolean TerGetListOrInfo( int ListOrIdx ) {
		return par.TerGetListOrInfo( ListOrIdx );
	}

	public boolean TerGetListInfo( int listId ) {
		return par.TerGetListInfo( listId );
	}

	public int TerEditList(boolean UseRtfListIdx, int ListIdx, boolean EditListDlg, String ListName, boolean MultilevelList, int ListFlags) {
		return par.TerEditList( UseRtfListIdx, ListIdx, EditListDlg, ListName, MultilevelList, ListFlags );
	}

	public int TerEditListOr(boolean Create, int id, boolean Edit, int code, boolean fLevels, int flags) {
		return par.TerEditListOr( Create, id, Edit, code, fLevels, flags );
	}

	public boolean TerEditListLevel( boolean IsNotListOr, int listId, int level, int lsLevelStart, int NumType, int CharAft, String Text, int FontId, int flag ) {
		return par.TerEditListLevel( IsNotListOr, listId, level, lsLevelStart, NumType, CharAft, Text, FontId, flag );
	}
	
	public boolean TerSetParaList(boolean DialogBox, int ppfmt, int localTabOr, int level, boolean TerChanged) {
		return par.TerSetParaList( DialogBox, ppfmt, localTabOr, level, TerChanged );
	}

	public int TerEditStyle(boolean createNew, String styleName, boolean parMode, int type, boolean flag) {
		return par.TerEditStyle( createNew, styleName, parMode, type, flag );
	}

	public int TerGetStyleId( String name ) {
		return par.TerGetStyleId( name );
	}

	public int TerGetStyleInfo( int style ) {
		return par.TerGetStyleInfo( style );
	}

	public boolean TerDeleteStyle( int styleId, String styleName ) {
		return par.TerDeleteStyle( styleId, styleName );
	}

	/** Format to a selected style. */
	public boolean TerSelectCharStyle( int styleId, boolean paint ) {
		return par.TerSelectCharStyle( styleId, paint );
	}

	/** Format to a selected style. */
	public boolean TerSelectParaStyle(int styleId, boolean paint) {
		return par.TerSelectParaStyle( styleId, paint );
	}

	/** Adjust HTML table. */
	public boolean TerAdjustHtmlTable() {
		return tbl.TerAdjustHtmlTable();
	}

	/**
	 * Picture percentage sizing is routed to misc, while other picture operations go to blk and
	 * frm.
	 */
	public boolean TerSetPictPctSize( int pictId, int widthPct, int heightPct, boolean addScale, boolean all ) {
		return misc.TerSetPictPctSize( pictId, widthPct, heightPct, addScale, all );
	}

	/** Paste picture. */
	public int TerPastePicture( String Type, Image cachedBitmap, int PlotType, int PictAlign, boolean InsInPara ) {
		return blk.TerPastePicture( Type, cachedBitmap, PlotType, PictAlign, InsInPara );
	}

	public boolean TerSetBkPictId( int FontId, int BkPictFlag, boolean redraw ) {
		return blk.TerSetBkPictId( FontId, BkPictFlag, redraw );
	}

	/** Insert a picture file. */
	public int TerInsertPictureFile( String fileName, boolean LinkFile, int PictAlign, boolean PromptToInsert ) {
		return blk.TerInsertPictureFile( fileName, LinkFile, PictAlign, PromptToInsert );
	}

	/** Quick screen refresh. */
	public boolean TerQuickRepaint() {
		return draw.TerQuickRepaint();
	}

	public boolean TerRepaint(boolean forced) {
		return draw.TerRepaint( forced );
	}

	/** Select current cell text. */
	public boolean TerSelectCellText(boolean repaint) {
		return tbl.TerSelectCellText( repaint );
	}

	public boolean TerUpdateToolbar() {
		return bar.TerUpdateToolbar();
	}

	public boolean TerDeleteHypertext( int line, int col, boolean notify ) {
		return link.TerDeleteHypertext( line, col, notify );
	}

	public boolean TerGetHypertextEx( boolean hilight ) {
		return link.TerGetHypertextEx( hilight );
	}

	public boolean TerGetHypertext() {
		return link.TerGetHypertext();
	}

	public boolean TerGetHypertext2( int refRow, int refCol, boolean lightMode ) {
		return link.TerGetHypertext2( refRow, refCol, lightMode );
	}

	public boolean SetTab(int x, int type, boolean LayoutOnly) {
		return par.SetTab( x, type, LayoutOnly );
	}

	public String TerGetRtfSel() {
		return rtfw.TerGetRtfSel();
	}

	public boolean InsertRtfBuf(String rtf, int line, int col, boolean repaint) {
		// The length passed on is rtf.length(), which counts UTF-16 chars, not bytes. For example,
		// "{\rtf1 x}" is passed as 9. A null rtf throws NullPointerException here, before rtfr is
		// reached, so a null string is never forwarded.
		return rtfr.InsertRtfBuf( rtf, rtf.length(), line, col, repaint );
	}

	public boolean OurPrintf(String reason, Object... mesg) {
		return misc.OurPrintf( reason, mesg );
	}

	public String pf(Object... mesg) {
		return misc.pf( mesg );
	}

	/**
	 * Menu commands go to mnu. TerCommand2 adds a flag to use the default value, and the App
	 * variants are separate helper methods, not aliases.
	 */
	public boolean TerCommand(int id) {
		return mnu.TerCommand( id );
	}

	public boolean TerCommandApp( int id ) {
		return mnu.TerCommandApp( id );
	}

	public boolean TerCommand2(int id, boolean InvokePublic) {
		return mnu.TerCommand2( id, InvokePublic );
	}

	public boolean TerMenuEnable2( int id ) {
		return mnu.TerMenuEnable2( id ); 
	}

	public int TerMenuEnable( int CmdId ) {
		return mnu.TerMenuEnable( CmdId );
	}

	public boolean TerMenuSelect2( int CmdId ) {
		return mnu.TerMenuSelect2( CmdId );
	}

	public int TerMenuSelect(int CmdId) {
		return mnu.TerMenuSelect( CmdId );
	}

	/**
	 * ReadTerFileApp is a separate helper method, not an alias of ReadTerFile.
	 */
	public boolean ReadTerFile(String fileName) {
		return io.ReadTerFile( fileName );
	}

	public boolean ReadTerFileApp( String fileName ) {
		return io.ReadTerFileApp( fileName );
	}

	/**
	 * Forwards to init, as does TerClosePrinter.
	 */
	public boolean CloseTer(boolean Save) {
		return init.CloseTer( Save );
	}

	public boolean TerClosePrinter() {
		return init.TerClosePrinter();
	}

	public int TerGetNextControlPos(int pos) {
		return fld.TerGetNextControlPos( pos );
	}

	public boolean TerGetPageBorderDim() {
		return frm.TerGetPageBorderDim();
	}

	/** Get draw object info. */
	public boolean TerGetDrawObjectInfo( int fid ) {
		return frm.TerGetDrawObjectInfo( fid );
	}

	/** Insert line. */
	public int TerInsertLineObject( int x1, int y1, int x2, int y2 ) {
		return frm.TerInsertLineObject( x1, y1, x2, y2 );
	}

	/** Insert frame drawing object. */
	public int TerInsertDrawObject( int shape, int x, int y, int width, int height ) {
		return frm.TerInsertDrawObject( shape, x, y, width, height );
	}

	/**
	 * Takes x and y before width and height. Swapping them still compiles, because all four are
	 * ints.
	 */
	public int TerCreateParaFrameId( int x, int y, int width, int height ) {
		return frm.TerCreateParaFrameId( x, y, width, height );
	}

	public int TerInsertParaFrame(int x, int y, int width, int height, boolean float_y) {
		return frm.TerInsertParaFrame( x, y, width, height, float_y );
	}

	/** Query object frame size. */
	public boolean TerGetFrameSize( int fid ) {
		return frm.TerGetFrameSize( fid );
	}

	public boolean TerSetFrameYBase( int FId, int YBase ) {
		return frm.TerSetFrameYBase( FId, YBase );
	}

	/**
	 * Color-valued variant. The String variant below takes the same three leading ints and the
	 * boolean, so overload choice depends only on the types of the fourth and sixth arguments.
	 */
	public boolean TerSetObjectAttrib(int FId, int LineStyle, int LineWdth, Color lineColor, boolean FillPattern, Color fillColor) {
		return frm.TerSetObjectAttrib( FId, LineStyle, LineWdth, lineColor, FillPattern, fillColor );
	}

	public boolean TerSetObjectAttrib( int FId, int LineStyle, int LineWdth, String LineColor, boolean FillPattern, String BackColor ) {
		return frm.TerSetObjectAttrib( FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor );
	}

	/**
	 * Same split as TerSetObjectAttrib, with a trailing depth argument. Mixing a Color with a
	 * String in one call matches no overload.
	 */
	public boolean TerSetObjectAttribEx( int FId, int LineStyle, int LineWdth, Color lineColor, boolean FillPattern, Color fillColor, int depth ) {
		return frm.TerSetObjectAttribEx( FId, LineStyle, LineWdth, lineColor, FillPattern, fillColor, depth );
	}

	public boolean TerSetObjectAttribEx( int FId, int LineStyle, int LineWdth, String LineColor, boolean FillPattern, String BackColor, int depth ) {
		return frm.TerSetObjectAttribEx( FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor, depth );
	}

	public boolean TerSetFrameMarginDist( int MarginDist ) {
		return frm.TerSetFrameMarginDist( MarginDist );
	}

	/**
	 * Fourteen positional arguments, all int except reuse, so argument order alone carries their
	 * meaning. A swapped pair compiles without complaint.
	 */
	public int TerCreateParaId( int pfmt_id, boolean reuse, int lindent, int rindent, int findent, int tab_id, int sty_id, int aux_id, int shading, int pflags, int space_bfr, int space_aftr, int space_btwn, int para_flags ) {
		return par.TerCreateParaId( pfmt_id, reuse, lindent, rindent, findent, tab_id, sty_id, aux_id, shading, pflags, space_bfr, space_aftr, space_btwn, para_flags );
	}

	/**
	 * Like TerCreateParaId, with bllt_id and a trailing Color added. Argument order
	 * is equally unchecked.
	 */
	public int TerCreateParaIdEx( int pfmt_id, boolean reuse, int lindent, int rindent, int findent, int tab_id, int sty_id, int aux_id, int shading, int pflags, int space_bfr, int space_aftr, int space_btwn, int para_flags, int bllt_id, Color bkColor ) {
		return par.TerCreateParaIdEx( pfmt_id, reuse, lindent, rindent, findent, tab_id, sty_id, aux_id, shading, pflags, space_bfr, space_aftr, space_btwn, para_flags, bllt_id, bkColor );
	}

	public boolean SetTerCharStyle( int mask, boolean SetStyle, boolean redraw ) {
		return fnt.SetTerCharStyle( mask, SetStyle, redraw );
	}

	public boolean SetTerPointSize(int Twips, boolean apply) {
		return fnt.SetTerPointSize( Twips, apply );
	}

	public boolean SetTerFont(String fontName, boolean apply) {
		return fnt.SetTerFont( fontName, apply );
	}

	/**
	 * SetTerColor is overloaded on Color and String. Both are unrelated reference types, so a call
	 * with a bare null literal is ambiguous and will not compile. A caller must cast null to pick
	 * one overload. The same applies to SetTerBkColor, TerSetParaBkColor and the
	 * TerSetObjectAttrib overloads.
	 */
	public boolean SetTerColor(Color color, boolean repaint) {
		return fnt.SetTerColor( color, repaint );
	}

	public boolean SetTerColor(String color, boolean repaint) {
		return fnt.SetTerColor( color, repaint );
	}

	public boolean SetTerBkColor(Color back, boolean repaint) {
		return fnt.SetTerBkColor( back, repaint );
	}

	public boolean SetTerBkColor(String out, boolean repaint) {
		return fnt.SetTerBkColor( out, repaint );
	}

	public boolean TerSetCharSpace(boolean dialog, int space, boolean repaint) {
		return fnt.TerSetCharSpace( dialog, space, repaint );
	}

	public boolean TerSetFontSpace(int font_id, int space, boolean repaint) {
		return fnt.TerSetFontSpace( font_id, space, repaint );
	}

	public int TerGetFontSpace(int font_id) {
		return fnt.TerGetFontSpace( font_id );
	}

	public boolean ParaNormal(boolean repageNow) {
		return par.ParaNormal( repageNow );
	}

	public boolean SetTerParaFmt(int para_flag, boolean doset, boolean repaint) {
		return par.SetTerParaFmt( para_flag, doset, repaint );
	}

	public boolean ParaLeftIndent(boolean direction, boolean RepagNow) {
		return par.ParaLeftIndent( direction, RepagNow );
	}

	public boolean ParaRightIndent(boolean direction, boolean RepagNow) {
		return par.ParaRightIndent( direction, RepagNow );
	}

	public boolean ParaHangingIndent(boolean direction, boolean Refresh) {
		return par.ParaHangingIndent( direction, Refresh );
	}

	public boolean TerSetPflags(int pflags, boolean val, boolean repageNow) {
		return par.TerSetPflags( pflags, val, repageNow );
	}

	public boolean TerSetParaShading( int shd, boolean Refresh ) {
		return par.TerSetParaShading( shd, Refresh );
	}

	public boolean TerSetParaSpacing2( int line_spacing, int top_spacing, int bot_spacing, int align, boolean Refresh ) {
		return par.TerSetParaSpacing2( line_spacing, top_spacing, bot_spacing, align, Refresh );
	}

	public boolean TerSetParaSpacing( int mmOver10, int mult10, int extraOver10, boolean Refresh ) {
		return par.TerSetParaSpacing( mmOver10, mult10, extraOver10, Refresh );
	}

	public boolean TerSetParaBkColor(boolean AskConfirm, Color pBackColor, boolean Refresh) {
		return par.TerSetParaBkColor( AskConfirm, pBackColor, Refresh );
	}

	public boolean TerSetParaBkColor(boolean AskConfirm, String pBackColor, boolean Refresh) {
		return par.TerSetParaBkColor( AskConfirm, pBackColor, Refresh );
	}

	public boolean TerSetBullet(boolean mode, boolean redraw) {
		return par.TerSetBullet( mode, redraw );
	}

	public boolean TerSetBulletEx( boolean mode, boolean IsBullet, int start, int level, int type, boolean redraw ) {
		return par.TerSetBulletEx( mode, IsBullet, start, level, type, redraw );
	}

	public boolean TerSetBullet2( boolean mode, boolean IsBullet, int start, int level, int type, String BefText, String AftText, boolean redraw ) {
		return par.TerSetBullet2( mode, IsBullet, start, level, type, BefText, AftText, redraw );
	}

	public boolean TerSetBullet3( boolean mode, boolean IsBullet, int start, int level, int type, String BefText, String AftText, int flags, boolean redraw ) {
		return par.TerSetBullet3( mode, IsBullet, start, level, type, BefText, AftText, flags, redraw );
	}

	public int TerCreateBulletId( boolean IsBullet, int start, int numberLevel, int NumberType) {
		return par.TerCreateBulletId( IsBullet, start, numberLevel, NumberType);
	}

	public int TerCreateBulletId2( boolean IsBullet, int start, int level, int NumberType, String BefText, String AftText) {
		return par.TerCreateBulletId2( IsBullet, start, level, NumberType, BefText, AftText);
	}

	public int TerCreateBulletId3( boolean IsBullet, int start, int level, int NumberType, String BefText, String AftText, int flags) {
		return par.TerCreateBulletId3( IsBullet, start, level, NumberType, BefText, AftText, flags);
	}

	public int TerCreateListBulletId(int ls, int level) {
		return par.TerCreateListBulletId(ls, level);
	}

	public boolean TerSetBulletId(int bltId, int paraId) {
		return par.TerSetBulletId(bltId, paraId);
	}

	public boolean InsertTerText( String text, boolean Refresh ) {
		return blk.InsertTerText( text, Refresh );
	}

	public boolean ClearAllTabs(boolean LayoutOnly) {
		return par.ClearAllTabs(LayoutOnly);
	}

	public boolean TerSetParaTextFlow(boolean modal, int flow, boolean repaint) {
		return par.TerSetParaTextFlow(modal, flow, repaint);
	}

	public boolean TerInsertObjectId(int objectId, boolean BeepFlag) {
		return blk.TerInsertObjectId(objectId, BeepFlag);
	}

	public int TerInsertCheckboxField(String name, int inboxSize, boolean checked, boolean inPaint, boolean inSelect) {
		return fld.TerInsertCheckboxField(name, inboxSize, checked, inPaint, inSelect);
	}

	/**
	 * Ten positional arguments, several of the same type. Reordering ints or booleans at a call
	 * site compiles silently, so callers must match this exact order.
	 */
	public int TerInsertTextInputField( String name, String inInitData, int inMaxChars, boolean inBorder, String inTypeFace, int inPointSize, int inFontStyle, Color color, boolean inPaint, boolean inSelect ) {
		return fld.TerInsertTextInputField( name, inInitData, inMaxChars, inBorder, inTypeFace, inPointSize, inFontStyle, color, inPaint, inSelect );
	}

	public int TerGetControlPos(Component control) {
		return fld.TerGetControlPos(control);
	}

	/**
	 * The two TerXlateControl overloads go in opposite directions: Component to int here, int to
	 * Component below. Overload choice is by argument type, so passing an int wrapped as Integer
	 * still resolves to the int form through unboxing, because Integer is not a Component.
	 */
	public int TerXlateControl(Component control) {
		return fld.TerXlateControl(control);
	}

	public Component TerXlateControl(int inFontId) {
		return fld.TerXlateControl(inFontId);
	}

	/**
	 * The call goes through this.pos, as in TerAbsToRowCol. No parameter here is named pos, so
	 * the qualifier is not required.
	 */
	public boolean SetTerCursorPos(int line, int col, boolean bRepaint) {
		return this.pos.SetTerCursorPos(line, col, bRepaint);
	}

	/**
	 * The parameter pos hides the helper field here too, so the call goes through this.pos.
	 */
	public boolean GetTerCursorPos( int pos ) {
		return this.pos.GetTerCursorPos( pos );
	}

	public int TerGetPrevControlPos(int where) {
		return fld.TerGetPrevControlPos(where);
	}

	public boolean TerAddToolbarItem( int line, int id, String pBalloon, Image hBmUpDnDis, int CmdId ) {
		return bar.TerAddToolbarItem( line, id, pBalloon, hBmUpDnDis, CmdId );
	}

	public boolean TerAddToolbarIcon3( int nBandIdx, int id, int CmdId, Image hBmUpDnDis, String pBalloon ) {
		return bar.TerAddToolbarIcon3( nBandIdx, id, CmdId, hBmUpDnDis, pBalloon );
	}

	public int TerSetZoom( int zoom ) {
		return misc.TerSetZoom( zoom );
	}

	public int TerSetFlags5(boolean set, int toggle) {
		return misc.TerSetFlags5( set, toggle );
	}

	/**
	 * Static, so it can be called without a Tej instance or any helper object. It goes straight to
	 * a static method on CMisc and is the only entry point that does not touch an instance field.
	 */
	public static boolean StcPrintf( Object... xa ) {
		return CMisc.StcPrintf( xa );
	}

	public boolean TerQueryExit() {
		return misc.TerQueryExit();
	}

	public int TerInsertControl( Component inCtl, String inCtlClass, int inAlignment, int inId, boolean inSelect ) {
		return fld.TerInsertControl( inCtl, inCtlClass, inAlignment, inId, inSelect );
	}

	public boolean TerPageBreak(boolean repaint) {
		return page.TerPageBreak(repaint);
	}

	public boolean TerSectBreak(boolean bRepaint) {
		return sec.TerSectBreak(bRepaint);
	}

	public boolean TerColBreak(boolean bRepaint) {
		return sec.TerColBreak(bRepaint);
	}

	public boolean TerCreateFirstHdrFtr( boolean header ) {
		return sec.TerCreateFirstHdrFtr( header );
	}

	public boolean TerDeleteFirstHdrFtr( boolean bHeader, boolean bPrompt ) {
		return sec.TerDeleteFirstHdrFtr( bHeader, bPrompt );
	}

	/**
	 * The header/footer to delete is chosen by a char nHdrFtr, not an int id as in the other
	 * section methods.
	 */
	public boolean TerDeleteHdrFtr( char nHdrFtr, boolean bPrompt ) {
		return sec.TerDeleteHdrFtr( nHdrFtr, bPrompt );
	}

	public boolean TerRotateFrameText( boolean use_dialog, int line, int rot, boolean do_redraw ) {
		return frm.TerRotateFrameText( use_dialog, line, rot, do_redraw );
	}

	public boolean TerInsertDate( String format_str, boolean update ) {
		return fld.TerInsertDate( format_str, update );
	}

	/**
	 * The fmt argument is an int. ref and text are the String arguments, in that order.
	 */
	public boolean TerInsertFootnote( String ref, String text, int fmt, boolean update ) {
		return sec.TerInsertFootnote( ref, text, fmt, update );
	}

	public boolean TerInsertFootnote2( String ref, String text, int fmt, boolean bFootnote, boolean bRepaint ) {
		return sec.TerInsertFootnote2( ref, text, fmt, bFootnote, bRepaint );
	}

	/**
	 * Bookmark and tag operations are routed to fnt, not to fld or link. A change to bookmark
	 * handling has to follow the call into that helper.
	 */
	public boolean TerDeleteBookmark(String name) {
		return fnt.TerDeleteBookmark(name);
	}

	public boolean TerPosBookmark( String name, boolean center ) {
		return fnt.TerPosBookmark( name, center );
	}

	public int TerInsertBookmark( int line, int col, String name ) {
		return fnt.TerInsertBookmark( line, col, name );
	}

	public int TerGetBookmark( int index ) {
		return fnt.TerGetBookmark( index );
	}

	public boolean TerPosTagEx( int TagType, int tagid, String name, int option, boolean PreserveLine) {
		return fnt.TerPosTagEx(TagType, tagid, name, option, PreserveLine);
	}

	public boolean TerPosTag( int tagid, String name, int option, boolean PreserveLine ) {
		return fnt.TerPosTag( tagid, name, option, PreserveLine );
	}

	public boolean TerInsertToc( boolean bRepaginate ) {
		return sec.TerInsertToc( bRepaginate );
	}

	public boolean TerLocateField( int inWhere, String inField, boolean includeData, boolean inPaint ) {
		return fld.TerLocateField( inWhere, inField, includeData, inPaint );
	}

	public boolean TerDeleteField( boolean inPaint ) {
		return fld.TerDeleteField( inPaint );
	}

	public boolean TerChangeField( String inField, String inData, boolean inPaint ) {
		return fld.TerChangeField( inField, inData, inPaint );
	}

	public int TerGetField( int inLine, int inCol, int inType ) {
		return fld.TerGetField( inLine, inCol, inType );
	}

	public boolean TerInsertField( String inCode, String inData, boolean update ) {
		return fld.TerInsertField( inCode, inData, update );
	}

	public boolean TerFindHlinkField( String text, String code, int startRow, int startCol ) {
		return link.TerFindHlinkField( text, code, startRow, startCol );
	}

	public boolean TerUpdateHyperlinkCode( String code ) {
		return link.TerUpdateHyperlinkCode( code );
	}

	public boolean TerUpdateHyperlinkText( String code, boolean repaint ) {
		return link.TerUpdateHyperlinkText( code, repaint );
	}

	public boolean TerApplyHyperlink( String code, boolean repaint ) {
		return link.TerApplyHyperlink( code, repaint );
	}

	/**
	 * Only the first two String arguments are text. A call with the last two swapped does not
	 * compile, because font is an int and repaint is a boolean.
	 */
	public int TerInsertHyperlink( String text, String code, int font, boolean repaint ) {
		return link.TerInsertHyperlink( text, code, font, repaint );
	}

	public boolean TerLocateFieldChar( int inFieldId, String inFieldCode, boolean inMatch, int inStartLine, int inStartCol, boolean inForward ) {
		return fld.TerLocateFieldChar( inFieldId, inFieldCode, inMatch, inStartLine, inStartCol, inForward );
	}

	public boolean TerCreateTable(int rows, int cols, boolean redraw) {
		return tbl.TerCreateTable( rows, cols, redraw );
	}

	/**
	 * col is an int here. A boolean cannot be passed in its place.
	 */
	public boolean TerInsertRtfFile( String tempFile, int line, int col, boolean repaint ) {
		return rtfr.TerInsertRtfFile( tempFile, line, col, repaint );
	}
   
    //-----------------------------------------
    public char[] TerFileToMem(String fileName_) {
    	    // The two file readers both forward to blk: this one yields chars, TerFileToMemBytes
    	    // yields raw bytes. Whatever the helper returns is handed back unchanged, null
    	    // included.
    	    return blk.TerFileToMem(fileName_); 
    }
    //-----------------------------------------
    public boolean TerSetPictSize(int FontId,int width,int height)
    {//set picture size
      return blk.TerSetPictSize(FontId, width, height);
    }
    //----------------------------------------------
    public boolean TerPictLinkName(int FontId,boolean GetName,String Name)
    {//set picture link filename to Name
      return blk.TerPictLinkName(FontId,GetName,Name);
    }
    //-----------------------------------------------
    public boolean SetTerFields(TejTerField TT1) //set fields used by TextEdit
    {  
      // The fields object is handed to misc as is. GetTerFields reads back through the same
      // helper.
      return misc.SetTerFields(TT1);
    }
    //--------------------------------------------
    public TejTerField GetTerFields()//returns fields as set by SetTerFields
    {   
    	  return misc.GetTerFields();
    }
    //--------------------------------------------
    public TejTerField GetTerFieldsAlt(int bb)
    {  
      // Unlike GetTerFields, this takes an int argument and forwards to a separate misc method.
      return misc.GetTerFieldsAlt(bb);
    }
    //--------------------------------------------
    public boolean TerSetBkColor(Color clr)
    {  
      return fnt.TerSetBkColor(clr);
    }
    //---------------------------------------------------------
    public int TerSearchReplace2(String findstr,String replacestr,int ln1,int ln2,int options)
    {         
      // Both search-and-replace entry points take the same arguments, but this one returns int and
      // TerSearchReplace returns boolean. Each maps to its own misc method.
      return misc.TerSearchReplace2(findstr,replacestr,ln1,ln2,options); 
    } 
    //----------------------------------------------
    public boolean TerSearchReplace(String findstr,String replacestr,int ln1,int ln2,int options)
    {  
      return misc.TerSearchReplace(findstr,replacestr,ln1,ln2,options); 
    } 
    //----------------------------------------------------------
    public byte[] TerFileToMemBytes(String fileName_) {
            return blk.TerFileToMemBytes(fileName_);
    }
    //----------------------------------------------------------
    public int TerSetUndoRef(int ref)
    {  
      // The helper's int result is returned as is, with no check here.
      return ud.TerSetUndoRef(ref);
    }
    //----------------------------------------------------------
    public boolean TerFlushUndo() //call to flush undo sets
    {  
      return ud.TerFlushUndo();
    }
    //----------------------------------------------------------
    public boolean TerSetSect(int columns,int columnSpace,boolean startPage)
    {  
      return sec.TerSetSect(columns, columnSpace, startPage);
    }
    //----------------------------------------------------------
    public boolean TerSetSectEx(int columns,int columnSpace,boolean startPage,int firstPageNo)
    {  
      return sec.TerSetSectEx(columns,columnSpace,startPage,firstPageNo); 
    }
    //----------------------------------------------------------
    public boolean TerSetSect2(int columns,int columnSpace,boolean startPage,int firstPageNo,MediaTray firstPageBin,MediaTray nextPageBin)
    {
      return sec.TerSetSect2(columns,columnSpace,startPage,firstPageNo,firstPageBin,nextPageBin);
    }
    //-----------------------------------------------------------------
    public boolean TerSetTextFieldInfo(int inFont,String inInitData,int maxlen,int wd,String inTypeFace,int inTwipsSize,int inFontStyle)
    {
      return fld.TerSetTextFieldInfo(inFont,inInitData,maxlen,wd,inTypeFace,inTwipsSize,inFontStyle);
    }
    //-----------------------------------------------------------------
    public boolean TerSetCheckboxInfo(int inFont,boolean checked)
    {
      return fld.TerSetCheckboxInfo(inFont,checked);
    }
    //----------------------------------------------------------------------
    public boolean TerSetInputFieldInfo(int inFont,String inName,boolean inBorder)
    {
      return fld.TerSetInputFieldInfo(inFont,inName,inBorder);
    }
    //----------------------------------------------------------------------
    public boolean TerGetTextFieldInfo(int inFont) 
    {
    	  return fld.TerGetTextFieldInfo(inFont);
    }
  //----------------------------------------------------------------------
    public boolean TerGetCheckboxInfo(int inFont)
    {
    	  return fld.TerGetCheckboxInfo(inFont);
  }
  //----------------------------------------------------------------------
  public boolean TerGetInputFieldInfo(int inFontId)
  {
    	  return fld.TerGetInputFieldInfo(inFontId);
  }
  //--------------------------------------------------------------------
  public boolean TerSetDocTextFlow(boolean RTL,int choice,boolean align)
  {
    	  return misc.TerSetDocTextFlow(RTL,choice,align); 
  }
  //--------------------------------------------------------------------
  public boolean TerInsertTableCol(boolean beforeflag,boolean moveto,boolean all)
  {
    	  return tbl.TerInsertTableCol(beforeflag,moveto,all);
  }
  //--------------------------------------------------------------------
  public boolean TerInsertTableRow(boolean aboveflag,boolean moveto)
  {
    	  return tbl.TerInsertTableRow(aboveflag,moveto);
  }
  //--------------------------------------------------------------------
  public boolean TerRowPositionEx(int align,int indent,boolean all,boolean repaint)
  {
    	  return tbl.TerRowPositionEx(align,indent,all,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerRowPosition(int Alignment,boolean all,boolean repaint)
  {
    	  return tbl.TerRowPosition(Alignment,all,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerRowHeight(int ht,boolean isexactflag,boolean repaint)
  {
    	  return tbl.TerRowHeight(ht,isexactflag,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerSetHdrRow(int scope,boolean on,boolean repaint)
  {
    	  return tbl.TerSetHdrRow(scope,on,repaint); 
  }
  //--------------------------------------------------------------------
  public boolean TerSetRowKeep(int scope,boolean on,boolean repaint)
  {
    	  return tbl.TerSetRowKeep(scope,on,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerSetRowTextFlow(boolean dialog,boolean all,int flow,boolean repaint)
  {
    	  return tbl.TerSetRowTextFlow(dialog,all,flow,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerCellWidth(int scope,int pos,int width,boolean repaint)
  {
    	  return tbl.TerCellWidth(scope,pos,width,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerCellBorder(int scope,int Topborder,int Botborder,int left,int right,boolean repaint) 
  {
    	  // The four border values are top, bottom, left and right, all int. They are passed
    	  // through unchanged in that order.
    	  return tbl.TerCellBorder(scope,Topborder,Botborder,left,right,repaint); 
  }
  //--------------------------------------------------------------------
  public boolean TerCellBorderColor(int scope,Color Topclr,Color Botclr,Color Lclr,Color Rclr,boolean repaint)
  {
    	  // The four border colours are passed as top, bottom, left, right, all of the same type.
    	  // A swapped pair still compiles and is forwarded as given.
    	  return tbl.TerCellBorderColor(scope,Topclr,Botclr,Lclr,Rclr,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerCellBorderColor(int scope,String Topclrname,String Botclrname,String Lclrname,String Rclrname,boolean repaint)
  {
   	  // The Color and String overloads share every other parameter type. A call with a literal
   	  // null in a colour position therefore matches both and fails to compile as ambiguous; cast
   	  // the null to Color or String to pick one.
   	  return tbl.TerCellBorderColor(scope,Topclrname,Botclrname,Lclrname,Rclrname,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerCellShading(int scope,int shading,boolean repaint)
  {
    	  return tbl.TerCellShading(scope,shading,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerCellColor(int scope,Color clr,boolean repaint)
  {
    	  // A literal null colour matches both TerCellColor overloads and does not compile without
    	  // a cast.
    	  return tbl.TerCellColor(scope,clr,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerCellColor(int scope,String colorname, boolean repaint)
  {
    	  return tbl.TerCellColor(scope,colorname,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerCellVertAlign(int scope,int vertalign,boolean repaint)
  {
    	  return tbl.TerCellVertAlign(scope,vertalign,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerSelectCol(boolean includeheadrow) //select column
  {
    	  return tbl.TerSelectCol(includeheadrow);
  }
  //--------------------------------------------------------------------
  public boolean TerSetPrinter(PrintService PS1,PageFormat pf,boolean ApplyPage)
  {
                    // The print service, page format and ApplyPage flag reach prt unchanged. Static
                    // defaults go through TerSetDefPrinter instead.
                    return prt.TerSetPrinter(PS1,pf, ApplyPage); 
                  }
  //--------------------------------------------------------------------
  public boolean TerPrint(boolean printbox)
  {           
	      // The print variants do not chain into one another. Each reaches its own prt method and
	      // this class supplies no defaults, so a change to one variant's behaviour belongs in
	      // prt.
	      return prt.TerPrint(printbox);
  }
  //--------------------------------------------------------------------
  public boolean TerPrintEx(boolean printbox,int fpageno,int lpageno)
  {     
	      return prt.TerPrintEx(printbox,fpageno,lpageno);
  }
  //--------------------------------------------------------------------
  public boolean TerPrint2(boolean printbox,int fpageno,int lpageno,int Copies,boolean Collate)
  {
	      return prt.TerPrint2(printbox,fpageno,lpageno,Copies,Collate);
  }
  //--------------------------------------------------------------------
  public boolean TerPrint3(boolean printbox,int fpageno,int lpageno,int Copies,boolean Collate,PageFormat Options)
  {
	      return prt.TerPrint3(printbox,fpageno,lpageno,Copies,Collate,Options);
  }
  //--------------------------------------------------------------------
  public int TerGetRowCellCount(boolean visible) //get row's cell count
  {
    	  return tbl.TerGetRowCellCount(visible) ; 
  }
  //--------------------------------------------------------------------
  public boolean TerGetPageOrient(int selpageno)
  {
      // The three orientation getters call three different page methods. The local only holds the
      // helper's result, which is returned unchanged.
      boolean retval=page.TerGetPageOrient(selpageno);
      return retval; 
  }
  //--------------------------------------------------------------------
  public boolean TerGetPageOrientEx(int selpageno)
  {
      boolean retval=page.TerGetPageOrientEx(selpageno);
      return retval;
  }
  //--------------------------------------------------------------------
  public boolean TerGetPageOrient2(int selpageno)
  {
      boolean retval=page.TerGetPageOrient2(selpageno);
      return retval;
  }

  //--------------------------------------------------------------------
  public boolean TerPrintPreview(Graphics2D gc,Rectangle rc,int toppageno,boolean sendToPrinter)
  {
    	  // The caller owns the graphics context and the target rectangle. Both are passed through
    	  // as given.
    	  return prt.TerPrintPreview(gc,rc,toppageno,sendToPrinter);
  }
  //--------------------------------------------------------------------
  public boolean TerSetPreview(int total_pages,int new_zoom,boolean toolbar)
  {
    	  return prt.TerSetPreview(total_pages,new_zoom,toolbar);
  }
  //--------------------------------------------------------------------
  public boolean TerGetPrinterHiddenXY(Graphics2D gc) 
  {
    	  return prt.TerGetPrinterHiddenXY(gc);
  }
  //--------------------------------------------------------------------
  public static boolean TerMergePrint(TejPrint TJP1)
  {
    	  // This is static and forwards to a static CPrt method, so it needs no Tej instance and
    	  // works even while every helper field is null.
    	  return CPrt.TerMergePrint(TJP1);
  }
  //--------------------------------------------------------------------
  public String GetTerBuffer()
  {
    	  return io.GetTerBuffer();
  }
  //--------------------------------------------------------------------
  public boolean SetTerBuffer(String newstr,String format)
  {
    	  // The new text and its format name are forwarded together. GetTerBuffer reads back
    	  // through the same io helper.
    	  return io.SetTerBuffer(newstr,format);
  }
  //--------------------------------------------------------------------
  public boolean TerMergeFields(String inFieldNames,String inFieldData,boolean inPaint)
  {
    	  return fld.TerMergeFields(inFieldNames,inFieldData,inPaint);
  }
  //--------------------------------------------------------------------
  public boolean TerSetOutputFormat(int outputfmt)
  {
       return io.TerSetOutputFormat(outputfmt);
  }
  //--------------------------------------------------------------------
  public boolean TerIsModified() //has document been modified
  {
    	  return misc.TerIsModified();
  }
  //--------------------------------------------------------------------
  public boolean TerSetModify(boolean val)
  {  
    	 // The modify and read-only setters return the misc helper's result directly. The matching
    	 // getters read back through the same helper.
    	 return misc.TerSetModify(val) ; 
     }
  //--------------------------------------------------------------------
  public boolean TerSetReadOnly(boolean val)
  {
    	  return misc.TerSetReadOnly(val);
  }
  //--------------------------------------------------------------------
  public boolean TerGetReadOnly()
  {
    	  return misc.TerGetReadOnly();
  }
  //--------------------------------------------------------------------
  public static boolean TerSetLicenseKey(String serialno)
  {
    	  // This is static and forwards to CInit, a class with no field in this panel. It can be
    	  // called before any editor instance exists.
    	  return CInit.TerSetLicenseKey(serialno);
  }
  //--------------------------------------------------------------------
  public boolean SaveTerFile(String fileName_)
  {
      return io.SaveTerFile(fileName_);
  }
  //--------------------------------------------------------------------
  public boolean SaveTerFileApp(String fileName_)
  {
    	   return io.SaveTerFileApp(fileName_);
  }
  //--------------------------------------------------------------------
  public boolean TerDocName(boolean setflag,String newfilename)
  {
    	  return io.TerDocName(setflag,newfilename);
  }
  //--------------------------------------------------------------------
  public boolean TerAppendText(String txt,int fontid,int ParaId,boolean Paint)
  {
    	  return io.TerAppendText(txt,fontid,ParaId,Paint);
  }
  //--------------------------------------------------------------------
  public boolean TerAppendTextEx(String txt,int fontid,int ParaId,int CellId,int FrameId,boolean Paint)
  {
    return io.TerAppendTextEx(txt,fontid,ParaId,CellId,FrameId,Paint);
  }
  //--------------------------------------------------------------------
  public boolean TerAppendText2(String txt,int fontid,int ParaId,int CellId,int FrameId,boolean Paint)
  {
    	  return io.TerAppendText2(txt,fontid,ParaId,CellId,FrameId,Paint);
  }
  //--------------------------------------------------------------------
  public int TerGetLine(int lineno)
  {
    	  return io.TerGetLine(lineno);
  }
  //--------------------------------------------------------------------
  public boolean TerGetLineInfo(int lineno)
  {
      return io.TerGetLineInfo(lineno);
  }
  //--------------------------------------------------------------------
  public boolean TerInsertLine(String linebuf,int FontId,int ParaId,int CellId,int FrameId,boolean Paint)
  {
    	  return io.TerInsertLine(linebuf,FontId,ParaId,CellId,FrameId,Paint);
  }
  //--------------------------------------------------------------------
  public boolean TerInsertText(String text,int Fontid,int ParaId,boolean Paint)
  {
    	  return io.TerInsertText(text,Fontid,ParaId,Paint);
  }
  //--------------------------------------------------------------------
  public boolean TerSetLine(int lineno,String linebuf,int tlFonts[])
  {
    	  return io.TerSetLine(lineno,linebuf,tlFonts);
  }
  //--------------------------------------------------------------------
  public boolean TerIsPrinting()
  {
    	  return prt.TerIsPrinting();
  }
  //--------------------------------------------------------------------
  public static boolean TerOverridePageSize(int overpgwidth,int overpgheight) 
  {
    	  // This is static, so any state it keeps lives with CPrt rather than with a single editor
    	  // instance.
    	  return CPrt.TerOverridePageSize(overpgwidth,overpgheight); // override page size for printing
  }
  //--------------------------------------------------------------------
  public boolean TerSelectPrint()
  {
    	  return prt.TerSelectPrint();
  }
  //--------------------------------------------------------------------
  public boolean TerSelectPrint2(int StartPage)
  {
    	  return prt.TerSelectPrint2(StartPage);
  }
  //--------------------------------------------------------------------
  public static boolean TerSetDefPrinter(PrintService PJ1,PageFormat PF1)
  {
    	  // This is static like TerOverridePageSize. The printer and page format go straight to
    	  // CPrt without touching this instance's prt helper.
    	  return CPrt.TerSetDefPrinter(PJ1,PF1);
  }
  //--------------------------------------------------------------------
  public boolean TerSetPrintPreview(boolean previewflag)
  {
    	 return prt.TerSetPrintPreview(previewflag);
  }
  //--------------------------------------------------------------------
  public boolean GetFontInfo(int FontId)
  {
    	  return fnt.GetFontInfo(FontId);
  }
  //--------------------------------------------------------------------
  public boolean GetFontInfo2(int FontId)
  {
    	  return fnt.GetFontInfo2(FontId);
  }
  //--------------------------------------------------------------------
  public boolean SetTerDefaultFont(String TypeFace,int TwipsSize,int style,Color clr,boolean PaintNow)
  {
    	  // A literal null colour matches both SetTerDefaultFont overloads, since only that
    	  // parameter differs; cast it to select one.
    	  return fnt.SetTerDefaultFont(TypeFace,TwipsSize,style,clr,PaintNow);
  }
  //--------------------------------------------------------------------
  public boolean SetTerDefaultFont(String TypeFace,int TwipsSize,int style,String colorname,boolean PaintNow)
  {
    	  return fnt.SetTerDefaultFont(TypeFace,TwipsSize,style,colorname,PaintNow);
  }
  //--------------------------------------------------------------------
  public int TerCreateFont3(int FontNum,boolean Append,String familyname,int TwipsSize,int Style,Color fontclr,Color backclr,int particleID,int revisionID,int CharStyle,int ParaStyle,int BiDiID,int CharSpacing) 
  {
    	  // This overload and the next differ only in the two colour parameters. A call with null
    	  // in both colour positions is ambiguous at compile time.
    	  return fnt.TerCreateFont3(FontNum,Append,familyname,TwipsSize,Style,fontclr,backclr,particleID,revisionID,CharStyle,ParaStyle,BiDiID,CharSpacing );
  }
  //--------------------------------------------------------------------
  public int TerCreateFont3(int FontNum,boolean Append,String familyname,int TwipsSize,int Style,String fontcolorname,String backcolorname,int particleID,int revisionID,int CharStyle,int ParaStyle,int BiDiID,int CharSpacing)
  {
    	  return fnt.TerCreateFont3(FontNum,Append,familyname,TwipsSize,Style,fontcolorname,backcolorname,particleID,revisionID,CharStyle,ParaStyle,BiDiID,CharSpacing);
  }
  //--------------------------------------------------------------------
  public int TerCreateFont2(int FontNum,boolean Append,String familyname,int TwipsSize,int Style,Color fontclr,Color backclr,int particleID,int revisionID,int CharStyle,int ParaStyle,int BiDiId)
  {
    	  return fnt.TerCreateFont2(FontNum,Append,familyname,TwipsSize,Style,fontclr,backclr,particleID,revisionID,CharStyle,ParaStyle,BiDiId);
  }
  //--------------------------------------------------------------------
  public int TerCreateFont(int font_id,boolean ScriptChar,String familyname,int PointSize,int Style,Color fontclr,Color backclr,int LangId,int CharSet)
  {
    	  return fnt.TerCreateFont(font_id,ScriptChar,familyname,PointSize,Style,fontclr,backclr,LangId,CharSet);
  }
  //--------------------------------------------------------------------
  public boolean TerSetCharAuxId(int auxid1,boolean redraw)
  {
    	  return fnt.TerSetCharAuxId(auxid1,redraw);
  }
  //--------------------------------------------------------------------
  public boolean TerSetNextFontAux1Id(int auxid)// set next font auxid
  {
    	  return fnt.TerSetNextFontAux1Id(auxid);
  }
  //--------------------------------------------------------------------
  public int TerGetFontAux1Id(int fontid)
  {
    	  return fnt.TerGetFontAux1Id(fontid);
  }
  //--------------------------------------------------------------------
  public int TerGetFontLang(int fontid)
  {
    	  return fnt.TerGetFontLang(fontid);
  }
  //--------------------------------------------------------------------
  public int  TerGetFontFieldId(int fontid)
  {
    	  return fnt.TerGetFontFieldId(fontid);
  }
  //--------------------------------------------------------------------
  public String  TerGetFontFieldCode(int fontid)
  {
    	  return fnt.TerGetFontFieldCode(fontid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetFontField(int fontid, int fieldid,String fieldcode)
  {
    	  return fnt.TerSetFontField(fontid,fieldid,fieldcode);
  }
  //--------------------------------------------------------------------
  public int TerGetFontParam(int fontid,int parmid)
  {
    	  return fnt.TerGetFontParam(fontid,parmid);
  }
  //--------------------------------------------------------------------
  public Color TerGetFontParamClr(int fontid,int parmid)
  {
    	  return fnt.TerGetFontParamClr(fontid,parmid);
  }
  //--------------------------------------------------------------------
  public boolean TerGetTextColor(int fontid)
  {
    	  return fnt.TerGetTextColor(fontid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetFontStyleId(int fontid,int CharSId,int ParaSId)
  {
    	  return fnt.TerSetFontStyleId(fontid,CharSId,ParaSId);
  }
  //--------------------------------------------------------------------
  public int TerGetFontStyleId(int fontid)
  {
    	  return fnt.TerGetFontStyleId(fontid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetCharLang(int langId,boolean PreserveSel)
  {
    	  return fnt.TerSetCharLang(langId,PreserveSel);
  }
  //--------------------------------------------------------------------
  public boolean TerSetCharSet(int CharSet)
  {
    	  return fnt.TerSetCharSet(CharSet);
  }
  //--------------------------------------------------------------------
  public boolean TerSetDefLang(int langid)
  {
    	  return fnt.TerSetDefLang(langid);
  }
  //--------------------------------------------------------------------
  public boolean TerSetDefTextColor(Color clr,boolean repaint)
  {
    	  return fnt.TerSetDefTextColor(clr,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerSetFontId(int ID)
  {
    	  return fnt.TerSetFontId(ID);
  }
  //--------------------------------------------------------------------
  public boolean TerSetInitTypeface(String typeface)
  {
    	  return fnt.TerSetInitTypeface(typeface);
  }
  //--------------------------------------------------------------------
  public boolean TerSetTextCase(boolean AllCapsflag,boolean repaint)
  {
    	  return fnt.TerSetTextCase(AllCapsflag,repaint);
  }
  //--------------------------------------------------------------------
  public boolean TerSetWaveUnderline(int line,int col_start,int col_end,boolean set,boolean repaint)
  {
    	  return fnt.TerSetWaveUnderline(line,col_start,col_end,set,repaint);
  }
  //--------------------------------------------------------------------
  public int TerGetBulletInfo(int mode,int parmid)
  {
    	  return par.TerGetBulletInfo(mode,parmid);
  }
  //--------------------------------------------------------------------
  public int TerGetBulletInfo2(int mode,int listno)
  {
    	  return par.TerGetBulletInfo2(mode,listno);
  }
  //--------------------------------------------------------------------
 public boolean TerGetParaInfo(int lin)
 {
	 return par.TerGetParaInfo(lin);
 }
 //--------------------------------------------------------------------
 public int TerSetDefTabWidth(int deftabwd,boolean bUpdate)
 {
	 return par.TerSetDefTabWidth(deftabwd,bUpdate); 
 }
 //--------------------------------------------------------------------
 public boolean TerSetParaAuxId(int lin1,int lin2,int auxId)
 {
	 return par.TerSetParaAuxId(lin1,lin2,auxId);
 }
 //--------------------------------------------------------------------
 public boolean  TerSetParaId(int lin1,int lin2,int pfmt)
 {
	 return par.TerSetParaId(lin1,lin2,pfmt);
 }
 //--------------------------------------------------------------------
 public boolean TerSetParaIndent(int left,int right,int first,boolean flagRepag)
 {
	 return par.TerSetParaIndent(left,right,first,flagRepag);
 }
 //--------------------------------------------------------------------
 public boolean  DeselectTerText(boolean paint) //deselect selected text
 {
	 return draw.DeselectTerText(paint);
 }
 //--------------------------------------------------------------------
 public boolean SelectTerText(int ln1,int p1,int ln2,int p2,boolean paint)//select a range of text
 {
	 // Selection is made through draw, the selected text is read back through io (TerGetTextSel),
	 // and the caret goes through pos. Changes to selection handling can involve all three
	 // helpers.
	 return draw.SelectTerText(ln1,p1,ln2,p2,paint);
 }
 //------------------------------------------------------------------
 public boolean TerGetSelection()
 {
	 return draw.TerGetSelection();
 }
 //------------------------------------------------------------------
 public String TerGetTextSel()
 {
	 return io.TerGetTextSel();
 }
 //------------------------------------------------------------------
 public int TerGetCaretPos()
 {
	 return pos.TerGetCaretPos();
 }
 //------------------------------------------------------------------
 public boolean TerSetCaretPos(int caretpos)
 {
	 return pos.TerSetCaretPos(caretpos);
 }
 //------------------------------------------------------------------
 public int TerGetVisibleCol(int ln1,int scol)
 {
	 return pos.TerGetVisibleCol(ln1,scol);
 }
 //------------------------------------------------------------------
 public boolean TerPixToTextPos(int coordinates_mode,int x,int y,boolean return_rel_pos)
 {
	 // The mode, the pixel coordinates and the flag are forwarded untouched, with no range
	 // check here.
	 return pos.TerPixToTextPos(coordinates_mode,x,y,return_rel_pos);
 }
 //------------------------------------------------------------------
 public boolean TerTextPosToPix(int coordinates_mode,int line,int col)
 {
	 return pos.TerTextPosToPix(coordinates_mode,line,col);
 }
 //------------------------------------------------------------------
 public boolean TerPosLineAtTop(int  ln,boolean ScrollItTop)
 {
	 return pos.TerPosLineAtTop(ln,ScrollItTop);
 }
 //------------------------------------------------------------------
 public boolean TerPosBodyText(int pos1,int mode,boolean PaintIt)
 {
	 return pos.TerPosBodyText(pos1,mode,PaintIt);
 }
 //------------------------------------------------------------------
 public boolean TerScrToTwipsX(int x1)
 {
	 return pos.TerScrToTwipsX(x1);
 }
 //------------------------------------------------------------------
 public boolean TerScrToTwipsY(int y1)
 {
	 return pos.TerScrToTwipsY(y1);
 }
 //------------------------------------------------------------------
 public boolean TerSetCellInfo2(int wd,Color clr,int shading,int alignment)
 {
	 return tbl.TerSetCellInfo2(wd,clr,shading,alignment);
 }
 //------------------------------------------------------------------
 public boolean TerSetCellInfo(int wd,Color clr,int shading)
 {
	 return tbl.TerSetCellInfo(wd,clr,shading);
 }
 //------------------------------------------------------------------
 public int TerCreateCellId(boolean newRow,int row,int width,int top,int bot,int left,
		    int right,int shading,int margin,int flags,int level,int parent,int  indent,int height)
 {
	 // Fourteen mostly int parameters are forwarded in declaration order. The sides here run
	 // top, bot, left, right, while the margin setters below use left, right, top, bottom. A
	 // swap between neighbours compiles silently, so keep this order in step with tbl.
	 return tbl.TerCreateCellId( newRow, row, width, top, bot, left,
		    		 	    right, shading, margin, flags, level, parent, indent,height);
 }
 //------------------------------------------------------------------
  public boolean TerGetCellBorderColor(int cellmark1)
  {
	  return tbl.TerGetCellBorderColor(cellmark1);
  }
  //------------------------------------------------------------------
  public boolean TerGetCellBorderWidth(int cell)
  {
	  return tbl.TerGetCellBorderWidth(cell);
  }
  //------------------------------------------------------------------
  public boolean TerGetCellInfo2(int cell)
  {
	  return tbl.TerGetCellInfo2(cell);
  }
  //------------------------------------------------------------------
  public boolean TerGetCellInfo(int cell)
  {
	  return tbl.TerGetCellInfo(cell);
  }
  //------------------------------------------------------------------
  public boolean TerGetRowInfo(int row)
  {
	  return tbl.TerGetRowInfo(row);
  }
  //------------------------------------------------------------------
  public boolean TerPosTable4(int parent,int table,int row,int col,int pos,int off,boolean repaint)
  {
	  return tbl.TerPosTable4(parent,table,row,col,pos,off,repaint);
  }
  //------------------------------------------------------------------
  public boolean TerPosTable3(int parent,int table,int row,int col,boolean repaint)
  {
	  return tbl.TerPosTable3(parent,table,row,col,repaint);
  }  
  //------------------------------------------------------------------
  public boolean TerPosTable2(int table,int row,int col,int startpos,int off,boolean repaint)
  {
	  return tbl.TerPosTable2(table,row,col,startpos,off,repaint);
  }
  //------------------------------------------------------------------
  public boolean TerPosTable(int table,int row,int col,int startpos,boolean repaint)
  {
	  return tbl.TerPosTable( table, row, col, startpos, repaint);
  }
  //------------------------------------------------------------------
  public boolean TerSetTableId(int row,int id)
  {
	  return tbl.TerSetTableId(row,id);
  }
  //------------------------------------------------------------------
  public int TerGetTableId(int row)
  {
	  return tbl.TerGetTableId(row);
  }
  //------------------------------------------------------------------
  public boolean TerPosAfterTable(boolean before,boolean repaint)
  {
	  return tbl.TerPosAfterTable(before,repaint);
  }
  //------------------------------------------------------------------
  public boolean TerGetTablePos2(int line)
  {
	  return tbl.TerGetTablePos2(line);
  }
  //------------------------------------------------------------------
  public boolean TerGetTablePos()
  {
	  return tbl.TerGetTablePos();
  } 
  //------------------------------------------------------------------
  public boolean TerHtmlCellWidthFlag(int cell,int flags,boolean on)
  {
	  return tbl.TerHtmlCellWidthFlag(cell, flags, on);
  }
  //------------------------------------------------------------------
  public boolean TerIsTableSelected()
  {
	  return tbl.TerIsTableSelected();
  }
  //------------------------------------------------------------------
  public boolean TerSelectRow(boolean includeheadrow) //select row
  {
       // The local only holds tbl's result, which is returned unchanged. TerSelectTable and
       // TerSetTableColWidth below follow the same pattern.
       boolean retval=tbl.TerSelectRow(includeheadrow);
       return retval;
  }    
  //------------------------------------------------------------------
  public boolean TerSelectTable(int selecttype, boolean repaint)       
  {                
	  boolean retval=tbl.TerSelectTable(selecttype,repaint);
       return retval;
  }
  //------------------------------------------------------------------
  public boolean TerSetTableColWidth(int newcolwidth,boolean applysel)       
  {                
	  boolean retval= tbl.TerSetTableColWidth(newcolwidth, applysel);
       return retval;
  }
  //------------------------------------------------------------------
  public int TerGetMarginEx(int nSect)
  {
	  return sec.TerGetMarginEx(nSect);
  }
  //------------------------------------------------------------------
  public boolean TerSetMarginEx(int nSect,int nLeft,int nRight,int nTop,
		  int nBottom,int nHeaderY,int nFooterY,boolean bRepaint)
  {
	  // The section comes first, then the margins left, right, top, bottom, then the header and
	  // footer offsets, all int. The compiler cannot catch a reordered argument, so this list must stay in the
	  // same order as the sec method.
	  return sec.TerSetMarginEx(nSect, nLeft, nRight, nTop, nBottom, nHeaderY, nFooterY, bRepaint);
  }
  //------------------------------------------------------------------
  public boolean TerSetMargin(int nLeft,int nRight,int nTop,int nBottom,boolean bRepaint)
  {
	  // This uses the same left, right, top, bottom order as TerSetMarginEx but without the
	  // section, header and footer values. It forwards to its own sec method rather than calling
	  // TerSetMarginEx.
	  return sec.TerSetMargin( nLeft, nRight, nTop, nBottom, bRepaint);
  }
  //------------------------------------------------------------------
  public boolean TerCopyHeadersFooters(int nSectSrc,int nSectDest,boolean bHeader,boolean bFooter,boolean bFirstHeader,boolean bFirstFooter,boolean bRepaginate)
  {
	  return sec.TerCopyHeadersFooters(nSectSrc,nSectDest,bHeader,bFooter,bFirstHeader,bFirstFooter,bRepaginate);
  }
  //------------------------------------------------------------------
  public int TerGetSeqSect(int nSect)
  {
	  return sec.TerGetSeqSect(nSect);
  }
  //------------------------------------------------------------------
  public boolean TerGetSectInfo()
  {
	return sec.TerGetSectInfo();
  }
  //------------------------------------------------------------------
  public boolean TerSetPaper(int nPprWidthTwips,int nPprHeightTwips,boolean bPortrait,boolean bRepaint)
  {
	  return sec.TerSetPaper(nPprWidthTwips,nPprHeightTwips,bPortrait,bRepaint);
  }
  //------------------------------------------------------------------
 public boolean TerSetSectBorder(int nSect,int nBorderType,int topwidth,int nSpace,Color bdclr,boolean bRepaint) 
 {
	 // A literal null colour matches both TerSetSectBorder overloads and needs a cast to Color or
	 // String.
	 return sec.TerSetSectBorder(nSect,nBorderType,topwidth,nSpace,bdclr,bRepaint); 
 }
 //------------------------------------------------------------------
 public boolean TerSetSectBorder(int nSect,int nBorderType,int topwidth,int nSpace,String colorname,boolean bRepaint) 
 {
	 return sec.TerSetSectBorder(nSect,nBorderType,topwidth,nSpace,colorname,bRepaint);
 }
 //------------------------------------------------------------------
 public boolean TerSetSectTextFlow(int nSect,int nFlow,boolean bRepaint)
 {
	 return sec.TerSetSectTextFlow(nSect,nFlow,bRepaint);
 }
 //------------------------------------------------------------------
 public boolean TerDeleteObject(int pictno)
 {
	 return blk.TerDeleteObject(pictno);
 }
 //-----------------------------------------
 public int TerGetPictCropping(int objno,int side)
   {  
     return blk.TerGetPictCropping( objno, side);
   }
 //-----------------------------------------
 public boolean TerSetPictCropping(int objno,int CropLeft,int CropTop,int CropRight,int CropBot,boolean Paint)
   {  
     // The four crop values are passed in left, top, right, bottom order, which differs from the
     // margin order above. A swap still compiles.
     return blk.TerSetPictCropping( objno,CropLeft,CropTop,CropRight,CropBot, Paint);
   }
 //-----------------------------------------
 public boolean TerSetPictOffset(int objectno,int offset,boolean Paint)//set object offset
   {  
	 // The offset and the Paint flag go to blk unchanged. TerGetPictOffset reads back
	 // through the same helper.
	 return blk.TerSetPictOffset( objectno, offset,Paint);
   }
 //-----------------------------------------
 public int TerGetPictOffset(int objectno) {// get object offset
     return blk.TerGetPictOffset( objectno);
   }

   /**
    * Changes the style, alignment and aux id of the image specified by id.<br/>
    */
   public boolean TerSetPictInfo(int id, int style, int PictAlign, int AuxId) {
      // id is passed through as given; how an unknown id is reported depends on blk's return
      // value.
      return blk.TerSetPictInfo(id, style, PictAlign, AuxId);
   }

   /**
    * Changes the image frame of the image specified by id.<br/>
    */
   public int TerSetPictFrame2(int id, int iFrameType, int x,
         int y, boolean Paint) {
      return blk.TerSetPictFrame2(id, iFrameType, x, y, Paint);
   }

   /**
    * Changes the image frame of the image specified by id.<br/>
    */
   public int TerSetPictFrame(int id, int iFrameType, boolean Paint) {
      return blk.TerSetPictFrame(id, iFrameType, Paint);
   }

   /**
    * Gets the frame of the image specified by id.<br/>
    */
   public int TerGetPictFrame(int id) {
      return blk.TerGetPictFrame(id);
   }

   /**
    * Gets the information of the image specified by id.<br/>
    */
   public boolean TerGetPictInfo(int id) {
      return blk.TerGetPictInfo(id);
   }

   /**
    * The control id goes to fld unchanged; the translated id is whatever fld returns.
    */
   public int TerXlateControlId(int iControlId) {
      return fld.TerXlateControlId(iControlId);
   }

   public int TerGetControlId(int inFont) {
      return fld.TerGetControlId(inFont);
   }

   /**
    * Inserts a picture file into the text.
    */
   public int TerInsertPictureFileXY(String fileName, boolean LinkFile,
         int PictAlign, boolean PromptToInsertFrame, int x, int y) {
      // Arguments keep the same order as blk's method, so any reordering of this signature has to
      // be matched there.
      return blk.TerInsertPictureFileXY(fileName, LinkFile, PictAlign, PromptToInsertFrame,
            x, y);
   }

   /**
    * Sets or gets the alt name of the image specified by id.<br/>
    */
   public boolean TerPictAltInfo(int currImageId, boolean GetInfo, String altName) {
      return blk.TerPictAltInfo(currImageId, GetInfo, altName);
   }

   /**
    * Specifies the position of the header or footer.
    */
   public boolean TerPosHdrFtr(int nPage, boolean bPrimary, int nSectOpt, boolean bRepaint) {
      return sec.TerPosHdrFtr(nPage, bPrimary, nSectOpt, bRepaint);
   }

   /**
    * Specifies the position of the header or footer.
    */
   public boolean TerPosHdrFtrEx(int nPage, char type, int nSectOpt, boolean bRepaint) {
      return sec.TerPosHdrFtrEx(nPage, type, nSectOpt, bRepaint);
   }

   /**
    * Specifies the position of the frame.
    */
   public boolean TerPosFrame(int frameId, int mask, boolean extend) {
      return frm.TerPosFrame(frameId, mask, extend);
   }

   /**
    * Returns fnt's int result directly.
    */
   public int TerGetTagEx(int line, int col, int type) {
      return fnt.TerGetTagEx(line, col, type);
   }

   /**
    * Returns a tag parameter.
    */
   public int TerGetTag(int line, int col) {
      return fnt.TerGetTag(line, col);
   }

   /**
    * Removes or sets a tag.
    */
   public int TerSetTag(int line, int coloffs, String name, String text,
         int argCount, int flags) {
      return fnt.TerSetTag(line, coloffs, name, text, argCount, flags);
   }

   /**
    * Changes the tooltip of a specific icon located in the toolbar.
    */
   public boolean TerEditTooltip(int iconId, String tooltip) {
      return bar.TerEditTooltip(iconId, tooltip);
   }

   /**
    * Changes the visibility of a specific icon located in the toolbar.
    */
   public boolean TerHideToolbarIcon(int iconId, boolean flHide) {
      return bar.TerHideToolbarIcon(iconId, flHide);
   }

   /**
    * Re-creates the Toolbar.
    */
   public boolean TerRecreateToolbar(boolean flReset) {
      return bar.TerRecreateToolbar(flReset);
   }

   /**
    * Specifies the number of commands that can be undone.
    */
   public boolean TerSetMaxUndo(int maxUndo) {
      return ud.TerSetMaxUndo(maxUndo);
   }

   /**
    * Locates the specified input field.
    */
   public int TerLocateInputField(int inWhere, boolean inHighlightField) {
      return fld.TerLocateInputField(inWhere, inHighlightField);
   }

   /**
    * Retrieves the first text line of a specific page.
    */
   public int TerGetPageFirstLine(int page) {
      // The parameter named page shadows the page field, so this.page is required here; without it
      // the call would be made on the int and would not compile.
      return this.page.TerGetPageFirstLine(page);
   }

   public int TerGetDispPageNo(int nPage) {
      // No parameter here is named page, so the bare name resolves to the helper field.
      return page.TerGetDispPageNo(nPage);
   }

   /**
    * Scrolls the view to the specified page.
    */
   public boolean TerPosPage(int nPage) {
      return page.TerPosPage(nPage);
   }

   /**
    * Moves the text cursor to the specified page.
    */
   public boolean TerSetPagePos(int nPage, int YOrigin) {
      return this.page.TerSetPagePos(nPage, YOrigin);
   }

   /**
    * Determines the search string.
    */
   public boolean TerSetSearchString(String searchField, boolean flComplex) {
      return misc.TerSetSearchString(searchField, flComplex);
   }

   /**
    * Ignores the last command.
    */
   public boolean TerIgnoreCommand() {
      return mnu.TerIgnoreCommand();
   }

   /**
    * Enables or disables control refresh of this Panel.
    */
   public boolean TerEnableRefresh(boolean enabled) {
      return draw.TerEnableRefresh(enabled);
   }

   /**
    * Sets the foreground and background colors of the status bar.
    */
   public boolean TerSetStatusColor(Color iForeColor, Color iBackColor) {
      // This overload and the String one below share a name and arity; a call such as
      // TerSetStatusColor(null, null) is ambiguous and will not compile without a cast to Color or
      // String.
      return draw.TerSetStatusColor(iForeColor, iBackColor);
   }

   /**
    * Sets the foreground and background colors of the status bar.
    */
   public boolean TerSetStatusColor(String iForeColor, String iBackColor) {
      // String form of the color setter; the text is passed to draw without parsing here.
      return draw.TerSetStatusColor(iForeColor, iBackColor);
   }

   /**
    * Associates a color with the border.
    */
   public boolean TerSetBorderColor(Color iColor) {
      // Color and String overloads exist; a bare null argument needs a cast to pick one.
      return draw.TerSetBorderColor(iColor);
   }

   /**
    * Associates a color with the border.
    */
   public boolean TerSetBorderColor(String iColor) {
      return draw.TerSetBorderColor(iColor);
   }

   /**
    * Gives the focus to this control
    */
   public boolean TerSetFocus() {
      return misc.TerSetFocus();
   }

   /**
    * Sets the wrap width.
    */
   public boolean TerSetWrapWidth(int chars, int twips, boolean repaint) {
      return wrp.TerSetWrapWidth(chars, twips, repaint);

   }

   public int TerAnd(int value1, int value2) {
      return misc.TerAnd(value1, value2);
   }

   public int TerOr(int value1, int value2) {
      return this.misc.TerOr(value1, value2);
   }

   /**
    * Enables or disables special keys.
    */
   public boolean TerEnableSpeedKey(int iKey, boolean iEnable) {
      return misc.TerEnableSpeedKey(iKey, iEnable);
   }

   /**
    * Returns the graphics object of the drawing buffer.
    */
   public Graphics2D TerGetBufferGr() {
      // Returns the drawing buffer's Graphics2D object from draw; it is not created or copied
      // here.
      return this.draw.TerGetBufferGr();
   }

   /**
    * Retrieves the last message.
    */
   public String TerGetLastMessage() {
      // The last-message getters and TerResetLastMessage all go through misc.
      return misc.TerGetLastMessage();
   }

   /**
    * Returns the last message's code.
    */
   public int TerGetLastMessageCode() {
      return misc.TerGetLastMessageCode();
   }

   /**
    * Resets the last message.
    */
   public boolean TerResetLastMessage() {
      return misc.TerResetLastMessage();
   }

   /**
    * iParam selects a value inside misc; this method only passes it along.
    */
   public int TerGetParam(int iParam) {
      return this.misc.TerGetParam(iParam);
   }

   public Color TerGetParamColor(int iParam) {
      return misc.TerGetParamColor(iParam);
   }

   public int TerGetWordCount(int Flags) {
      return blk.TerGetWordCount(Flags);
   }

   /**
    * Assigns specified text to the respective DocInfo text string of the current document.
    */
   public boolean TerSetRtfDocInfo(int docInfo, String iLpszString) {
      return misc.TerSetRtfDocInfo(docInfo, iLpszString);
   }

   /**
    * Retrieves one of the document information texts.
    */
   public String TerGetRtfDocInfo(int docInfo) {
      return misc.TerGetRtfDocInfo(docInfo);
   }

   /**
    * Same Color/String overload pair as the status and border color setters; a null ctlBk needs a
    * cast.
    */
   public boolean TerSetCtlColor(Color ctlBk, boolean redraw) {
      return this.draw.TerSetCtlColor(ctlBk, redraw);
   }

   public boolean TerSetCtlColor(String ctlBk, boolean redraw) {
      return this.draw.TerSetCtlColor(ctlBk, redraw);
   }

   /**
    * Sets the default directories.
    */
   public boolean TerSetDefDir(String szPath, int iDirType) {
      return io.TerSetDefDir(szPath, iDirType);
   }

   /**
    * Starts a spell check process.
    */
   public boolean TerSpellCheck(boolean DontNotify, boolean ShowResult) {
      return spl.TerSpellCheck(DontNotify, ShowResult);
   }

   /**
    * Initializes the spell checker.
    */
   public boolean TerInitSpellTime(Object loadObject) {
      // loadObject is forwarded as an Object with no type check here.
      return spl.TerInitSpellTime(loadObject);
   }

   /**
    * Sets the license key for the spell checker.
    */
   public static boolean TerSetStLicenseKey(String licenseKey) {
      // Static: it calls CSpl directly and touches no instance field, so it can run before any Tej
      // instance exists or before spl is assigned.
      return CSpl.TerSetStLicenseKey(licenseKey);
   }

   /**
    * Specifies the orientation of the section.
    */
   public boolean TerSetSectOrient(boolean bPortrait, boolean bRepaint) {
      return sec.TerSetSectOrient(bPortrait, bRepaint);
   }

   /**
    * Returns the position of the header and footer.
    */
   public int TerGetHdrFtrPos(int nRow) {
      return sec.TerGetHdrFtrPos(nRow);
   }

   /**
    * Returns which header / footer has been defined for a specified section.
    */
   public int TerHdrFtrExists(int iSect) {
      return sec.TerHdrFtrExists(iSect);
   }

   /**
    * Deletes cell text.
    */
   public boolean TerDeleteCellText(int scope, boolean flRecord) {
      return tbl.TerDeleteCellText(scope, flRecord);
   }

   /**
    * Sets the page number format for the specified section.
    */
   public boolean TerSetPageNumFmt(int iSect, int iFmt) {
      return sec.TerSetPageNumFmt(iSect, iFmt);
   }

   /**
    * Returns the page number format for the specified section.
    */
   public int TerGetPageNumFmt(int iSect) {
      return sec.TerGetPageNumFmt(iSect);
   }

   /**
    * Defines the underline color.
    */
   public boolean TerSetUlineColor(boolean dialog, Color iColor, boolean repaint) {
      return fnt.TerSetUlineColor(dialog, iColor, repaint);
   }

   /**
    * Adds an icon button to the toolbar.
    */
   public boolean TerAddToolbarIcon(int line, int id, int CmdId,
         String BmpFile, String pBalloon) {
      return this.bar.TerAddToolbarIcon(line, id, CmdId, BmpFile,
            pBalloon);
   }

   /**
    * The two MediaTray arguments sit between the int masks in the same order as sec's method; both
    * signatures must change together.
    */
   public boolean TerSetSect3(int columns, int columnSpace, boolean startPage, int firstPageNo,
         boolean setBins, MediaTray firstPageBin, MediaTray nextPageBin, int section, int reserved) {
      return sec.TerSetSect3(columns, columnSpace, startPage, firstPageNo, setBins, firstPageBin, nextPageBin,
            section, reserved);
   }

   /**
    * Returns the bins for the specified section.
    */
   public boolean TerGetSectBins(int iSect) {
      return this.sec.TerGetSectBins(iSect);
   }

   /**
    * Specifies the vertical alignment of the text in the section.
    */
   public boolean TerSetSectAlign(int iSect, int iVAlign, boolean bRepaint) {
      return sec.TerSetSectAlign(iSect, iVAlign, bRepaint);
   }

   /**
    * Returns the vertical alignment of the section.
    */
   public int TerGetSectAlign(int iSect) {
      return sec.TerGetSectAlign(iSect);
   }

   /**
    * Retrieves the section border.
    */
   public boolean TerGetSectBorder(int nSect) {
      return this.sec.TerGetSectBorder(nSect);
   }

   /**
    * Builds a list bullet.
    */
   public boolean TerSetListBullet(boolean createNewList, int numType, int lvl,
         int start, String wPrefix, String wSuffix,
         boolean undo) {
      // The seven arguments are forwarded in this exact order; TerSetListBullet2 below takes the
      // same ones plus wBullet before undo.
      return this.par.TerSetListBullet(createNewList, numType, lvl, start,
            wPrefix, wSuffix, undo);
   }

   /**
    * Sets the list level.
    */
   public boolean TerSetListLevel(int level, int deltaLevel, boolean fChange) {
      return this.par.TerSetListLevel(level, deltaLevel, fChange);
   }

   /**
    * Builds a list bullet.
    */
   public boolean TerSetListBullet2(boolean createNewList, int numType, int lvl,
         int start, String wPrefix, String wSuffix, String wBullet,
         boolean undo) {
      return this.par.TerSetListBullet2(createNewList, numType, lvl, start,
            wPrefix, wSuffix, wBullet, undo);
   }

   /**
    * Retrieves data of a bullet.
    */
   public int TerGetBulletInfo3(int mode, int iWhat) {
      return par.TerGetBulletInfo3(mode, iWhat);
   }

   /**
    * Returns the height of the text.
    */
   public int TerGetTextHeight() {
      return this.page.TerGetTextHeight();
   }

   /**
    * Returns the width of the specified line.
    */
   public int TerGetLineWidth(int iLine) {
      return this.pos.TerGetLineWidth(iLine);
   }

   /**
    * Retrieves a paragraph parameter.
    */
   public int TerGetParaParam(int iLine, boolean bStyle, int iParam) {
      return par.TerGetParaParam(iLine, bStyle, iParam);
   }

   /**
    * Retrieves a paragraph parameter color.
    */
   public boolean TerGetParaParamClr(int iLine, boolean bStyle, int iParam) {
      return par.TerGetParaParamClr(iLine, bStyle, iParam);
   }

   /**
    * Specifies the HTN object.
    */
   public boolean TerSetHtnObject(Object o) {
      return this.misc.TerSetHtnObject(o);
   }

   /**
    * Specifies a license key string for the HTN object.
    */
   public void TerSetHtnLicenseKey(String licenseKey) {
      // Instance method, unlike the static license setters: it needs misc to be assigned first.
      this.misc.TerSetHtnLicenseKey(licenseKey);
   }

   /**
    * Sets the distance between frame content and its frame.
    */
   public boolean TerSetFrameTextDist(int fid, int iDist) {
      return frm.TerSetFrameTextDist(fid, iDist);
   }

   /**
    * Returns a parameter of the specified line.
    */
   public int TerGetLineParam(int iLine, int iParam) {
      return io.TerGetLineParam(iLine, iParam);
   }

   /**
    * Receives the parameters of a section.
    */
   public int TerGetSectParam(int iSect, int iParam) {
      return sec.TerGetSectParam(iSect, iParam);
   }

   /**
    * Sets line numbering for sections.
    */
   public boolean TerSetSectLineNbr2(int iSect, boolean flShow, int step,
         boolean bRepaint) {
      return sec.TerSetSectLineNbr2(iSect, flShow, step, bRepaint);
   }

   /**
    * Each numbered flag setter (TerSetFlags6 through TerSetFlags11) calls the misc method with the
    * same number; a copied setter must be renumbered on both sides, because the int result comes
    * straight from that method.
    */
   public int TerSetFlags7(boolean flAdd, int iWhat) {
      return misc.TerSetFlags7(flAdd, iWhat);
   }

   public int TerSetFlags8(boolean flAdd, int iWhat) {
      return misc.TerSetFlags8(flAdd, iWhat);
   }

   /**
    * Enables or disables dashes.
    */
   public boolean TerEnableDashes(int FirstLine, int LastLine, boolean flEnable) {
      return dsh.TerEnableDashes(FirstLine, LastLine, flEnable);
   }

   /**
    * Adds a custom word to the auto complete list.
    */
   public boolean TerAddAutoCompWord(String searchword, String replaceword) {
      return misc.TerAddAutoCompWord(searchword, replaceword);
   }

   /**
    * Enables or disables the track change mode.
    */
   public boolean TerEnableTracking(boolean flEnable, String szCurrentUser,
         boolean DefaultStyle, int iInsertMode, Color clInsertColor, int iDeleteMode,
         Color clDeleteColor) {
      // Color form of the tracking switch; the String form below takes the same arguments in the
      // same order, with color text in place of Color values.
      return trk.TerEnableTracking(flEnable, szCurrentUser, DefaultStyle, iInsertMode,
            clInsertColor, iDeleteMode, clDeleteColor);
   }

   /**
    * Enables or disables the track change mode.
    */
   public boolean TerEnableTracking(boolean flEnable, String szCurrentUser,
         boolean DefaultStyle, int iInsertMode, String szInsertColor,
         int iDeleteMode, String szDeleteColor) {
      // A null passed for both colors is ambiguous between the two overloads unless one of them is
      // cast.
      return trk.TerEnableTracking(flEnable, szCurrentUser, DefaultStyle, iInsertMode,
            szInsertColor, iDeleteMode, szDeleteColor);
   }

   /**
    * Finds a tracked change.
    */
   public boolean TerFindNextChange(boolean Forward, boolean MoveNext) {
      return trk.TerFindNextChange(Forward, MoveNext);
   }

   /**
    * Sets the width of a toolbar combo.
    */
   public boolean TerSetToolbarComboWidth(int iToolId, int iWidth, boolean recreate) {
      return bar.TerSetToolbarComboWidth(iToolId, iWidth, recreate);
   }

   public int TerGetCellParam2(int iCell, int iParam) {
      return tbl.TerGetCellParam2(iCell, iParam);
   }

   /**
    * Returns an Image object of the picture specified by the argument.
    */
   public Image TerGetImage(int FontId) {
      // The Image comes from blk; this method neither builds nor caches it.
      return blk.TerGetImage(FontId);
   }

   /**
    * Sets the colour and style of the wave underline.
    */
   public boolean TerSetWaveUnderline2(Color clColor, int line, int col_start,
         int col_end, boolean set, boolean repaint) {
      // Arguments are passed in the same order as fnt's method, with the color first and the
      // repaint flag last.
      return this.fnt.TerSetWaveUnderline2(clColor, line, col_start, col_end, set,
            repaint);
   }

   public boolean TerMarkCells(int iWhat) {
      return this.tbl.TerMarkCells(iWhat);
   }

   /**
    * Reformats the table.
    */
   public boolean TerReformatTable(boolean flForce) {
      return tbl.TerReformatTable(flForce);
   }

   /**
    * Associates a color with the border lines.
    */
   public boolean TerSetBorderLineColor(Color iColor) {
      // Color/String overload pair; a bare null argument needs a cast.
      return draw.TerSetBorderLineColor(iColor);
   }

   /**
    * Associates a color with the border lines.
    */
   public boolean TerSetBorderLineColor(String clColor) {
      return draw.TerSetBorderLineColor(clColor);
   }

   public boolean TerDeleteReviewer(int iReviewer) {
      return trk.TerDeleteReviewer(iReviewer);
   }

   /**
    * Retrieves the position of the corresponding tag.
    */
   public int TerGetTagPos(int tagId, String name, int TagType) {
      return this.fnt.TerGetTagPos(tagId, name, TagType);
   }

   public boolean TerGetTagPos2(int tagId, String szName, int TagType) {
      return this.fnt.TerGetTagPos2(tagId, szName, TagType);
   }

   /**
    * Sets the license key.
    */
   public static boolean TerWrsSetLicenseKey(String szLicenseKey) {
      // Static: it calls CMisc directly, so no instance or helper field is needed.
      return CMisc.TerWrsSetLicenseKey(szLicenseKey);
   }

   public boolean TerSetTcField(int inLevel, boolean inPaint) {
      return fld.TerSetTcField(inLevel, inPaint);
   }

   /**
    * Adds a table of contents field to the document.
    */
   public boolean TerInsertToc2(int Kind, String HeadingStyles, int LowLevel,
         int HighLevel, boolean bRepaginate) {
      // The kind, heading styles and level range are forwarded unchanged; any validation belongs
      // to sec.
      return this.sec.TerInsertToc2(Kind, HeadingStyles, LowLevel, HighLevel,
            bRepaginate);
   }

   public int TerSetFlags9(boolean flAdd, int iWhat) {
      return misc.TerSetFlags9(flAdd, iWhat);
   }

   public int TerSetFlags10(boolean flAdd, int iWhat) {
      return misc.TerSetFlags10(flAdd, iWhat);
   }

   public int TerSetFlags11(boolean flAdd, int iWhat) {
      return misc.TerSetFlags11(flAdd, iWhat);
   }

   public int TerGetListLine(int nLine) {
      return this.par.TerGetListLine(nLine);
   }

   public int TerGetFieldFont(int FontId, int FieldId, String CharBuf) {
      return this.fnt.TerGetFieldFont(FontId, FieldId, CharBuf);
   }

   public int TerCreateListBulletId2(int lstOrin, int lvl, int bulletType) {
      return par.TerCreateListBulletId2(lstOrin, lvl, bulletType);
   }

   public boolean TerSetNextParaAux1Id(int Aux1Id) {
      return this.par.TerSetNextParaAux1Id(Aux1Id);
   }

   public boolean TerGetImageMapRectInfo(int iImageMap, int iNth) {
      return this.link.TerGetImageMapRectInfo(iImageMap, iNth);
   }

   public boolean TerGetImageMapInfo(int iMap) {
      return this.link.TerGetImageMapInfo(iMap);
   }

   public boolean TerSetPictMapId(int iPict, int iMap) {
      return this.link.TerSetPictMapId(iPict, iMap);
   }

   public int TerGetPictMapId(int iPict) {
      return this.link.TerGetPictMapId(iPict);
   }

   public int TerImageMapNameToId(String szName) {
      return this.link.TerImageMapNameToId(szName);
   }

   public boolean TerSetMapRectInfo(int iMap, int iNth, String rectName, String strLinkInfo,
         String target) {
      return this.link.TerSetMapRectInfo(iMap, iNth, rectName, strLinkInfo, target);
   }

   /**
    * Adds a rectangle to an image map.
    */
   public boolean TerAddImageMapRect(int iMap, String rectName, String strLinkInfo,
         String target, int iLeft, int iTop, int iRight, int iBottom) {
      return this.link.TerAddImageMapRect(iMap, rectName, strLinkInfo, target, iLeft, iTop,
            iRight, iBottom);
   }

   /**
    * Creates a new image map object.
    */
   public int TerCreateImageMap(String szName) {
      return this.link.TerCreateImageMap(szName);
   }

   /**
    * Both the URL and the target path go to io as given; this method does no I/O itself.
    */
   public boolean TerInternetGet(String szURL, String szPathName) {
      return io.TerInternetGet(szURL, szPathName);
   }

   public String TerGetExt(String szName) {
      return misc.TerGetExt(szName);
   }

   public String TerGetDir(String szName) {
      return misc.TerGetDir(szName);
   }

   /**
    * Sets the default background color.
    */
   public boolean TerSetDefBkColor(Color bkColor, boolean flWithRedraw) {
      return draw.TerSetDefBkColor(bkColor, flWithRedraw);
   }

   public int TerGetListId(String szName) {
      return par.TerGetListId(szName);
   }

   public boolean TerEquateHtmlTable(int iEqualize, int iFlags) {
      return tbl.TerEquateHtmlTable(iEqualize, iFlags);
   }

   public boolean TerSetHtmlTblWidth(int iWidth, int flPercent) {
      return tbl.TerSetHtmlTblWidth(iWidth, flPercent);
   }

   public boolean TerSetCellBorderColor(int iWhat, Color clTop, Color clLeft,
         Color clBottom, Color clRight) {
      return this.tbl.TerSetCellBorderColor(iWhat, clTop, clLeft, clBottom, clRight);
   }

   public boolean TerSetWinBorder(int iCx, boolean iProps) {
      return misc.TerSetWinBorder(iCx, iProps);
   }

   public int TerGetBkPictId() {
      return blk.TerGetBkPictId();
   }

   /**
    * The byte array is handed to blk without being copied here, so changes the caller makes to
    * sfBuf during the call can reach blk.
    */
   public boolean TerMemToFileBytes(String szPathName, byte[] sfBuf) {
      return blk.TerMemToFileBytes(szPathName, sfBuf);
   }

   public boolean TerLineInfoFlags(int nLine, int iFlags) {
      return misc.TerLineInfoFlags(nLine, iFlags);
   }

   public boolean TerDifTableRows(int r1, int r2) {
      return tbl.TerDifTableRows(r1, r2);
   }

   public int TerGetCellParam(int iWhat, int iParam) {
      return tbl.TerGetCellParam(iWhat, iParam);
   }

   public int TerGetParaAux1Id(int iLine) {
      return par.TerGetParaAux1Id(iLine);
   }

   public int TerTab2Spaces(int iDirection, int flWhat) {
      return misc.TerTab2Spaces(iDirection, flWhat);
   }

   /**
    * Specifies the Link-Picture path.
    */
   public boolean TerSetLinkPictDir(String szDir) {
      return io.TerSetLinkPictDir(szDir);
   }

   /**
    * Sets the default Tab type.
    */
   public boolean TerSetDefTabType(int iTabType) {
      return misc.TerSetDefTabType(iTabType);
   }

   public int TerSetFlags6(boolean flAdd, int iFlags) {
      return misc.TerSetFlags6(flAdd, iFlags);
   }

   /**
    * Changes a parameter of a style.
    */
   public boolean TerSetStyleParam(int iStyleId, int iWhat, int iValue, String sValue,
         boolean paint) {
      return par.TerSetStyleParam(iStyleId, iWhat, iValue, sValue, paint);
   }

   /**
    * Closes the style edit mode.
    */
   public boolean TerCancelEditStyle() {
      return par.TerCancelEditStyle();
   }

   /**
    * Sets the wrapping style of an object.
    */
   public boolean TerSetObjectWrapStyle(int FId, int WrapStyle) {
      return frm.TerSetObjectWrapStyle(FId, WrapStyle);
   }

   /**
    * Returns a parameter of the style specified by id.
    */
   public int TerGetStyleParam(int iStyleId, int iWhat) {
      return par.TerGetStyleParam(iStyleId, iWhat);
   }

   /**
    * Adds a new menu item.
    */
   public void TerAddMenuItem(JMenu menu, String text, int code) {
      // Returns nothing, so this method gives no sign of whether the item was added.
      this.mnu.TerAddMenuItem(menu, text, code);
   }

   public boolean TerGetPageOffset(int nPage, int mode) {
      return this.page.TerGetPageOffset(nPage, mode);
   }

   /**
    * Removes or sets a tag.
    */
   public int TerSetTag(int line, int coloffs, String name, String text,
         int argCount, Object ObjTag, int flags) {
      // Seven-argument form of TerSetTag: the same as the six-argument one, with an extra Object
      // passed before flags. The different argument count keeps the two overloads from clashing.
      return this.fnt.TerSetTag(line, coloffs, name, text, argCount, ObjTag, flags);
   }

   /**
    * Returns an image of the content of a page.
    */
   public Image TerPageBitmap(int iPage) {
      // The page Image is produced by prt.
      return prt.TerPageBitmap(iPage);
   }

   /**
    * Returns a frame parameter.
    */
   public int TerGetFrameParam(int fid, int iParam) {
      return frm.TerGetFrameParam(fid, iParam);
   }

   /**
    * Sets the cells border properties.
    */
   public boolean TerCellBorder2(int iSetWhat, int iTopLine, int iLeftLine,
         int iRightLine, int iBottomLine, boolean flShadow, boolean flTwip) {
      return this.tbl.TerCellBorder2(iSetWhat, iTopLine, iLeftLine, iRightLine,
            iBottomLine, flShadow, flTwip);
   }

   public boolean TerSetWatermarkPict(int nWatermark, boolean WashOut, boolean DoPaint) {
      return this.blk.TerSetWatermarkPict(nWatermark, WashOut, DoPaint);
   }

   public boolean TerInsertPageRef(String szBookmarkName, boolean hlink, boolean uppercase,
         boolean update) {
      return this.page.TerInsertPageRef(szBookmarkName, hlink, uppercase, update);
   }

   public boolean TerCellRotateText(int iWhat, int iDirection, boolean repaint) {
      return tbl.TerCellRotateText(iWhat, iDirection, repaint);
   }

   /**
    * Specifies the color of the paragraph border lines.
    */
   public boolean TerSetParaBorderColor(Color iColor, boolean flPara) {
      // Color/String overload pair for the paragraph border color; a null first argument needs a
      // cast.
      return par.TerSetParaBorderColor(iColor, flPara);
   }

   /**
    * Specifies the color of the paragraph border lines.
    */
   public boolean TerSetParaBorderColor(String szColor, boolean flPara) {
      return par.TerSetParaBorderColor(szColor, flPara);
   }

   public boolean TerSetCustomMessage(int iMsg, String szMsg) {
      return misc.TerSetCustomMessage(iMsg, szMsg);
   }

   /**
    * Determines whether a double click invokes a link.
    */
   public boolean TerSetLinkDblClick(boolean flDblClk) {
      return link.TerSetLinkDblClick(flDblClk);
   }

   /**
    * Locates a character having the specified aux id.
    */
   public boolean TerLocateAuxIdChar(int iId, boolean include, int line,
         int col, boolean direction) {
      return this.fnt.TerLocateAuxIdChar(iId, include, line, col,
            direction);
   }

   /**
    * Sets the table outline border.
    */
   public boolean TerTableOutlineBorder(int iBrdWd, int iWhat, Color iClr,
         boolean flOnlyOuter) {
      return tbl.TerTableOutlineBorder(iBrdWd, iWhat, iClr, flOnlyOuter);
   }

   public boolean TerSetWebFolder(String szDir) {
      return this.io.TerSetWebFolder(szDir);
   }

   public boolean TerSetHtmlTblCellSpacing(int iCellSpace, int flHtml) {
      return tbl.TerSetHtmlTblCellSpacing(iCellSpace, flHtml);
   }

   /**
    * Sets the width and color of each table outline border.
    */
   public boolean TerTableOutlineBorder2(int iWhat, int iTopBrd, Color iTopClr,
         int iLeftBrd, Color iLeftClr, int iBottomBrd, Color iBottomClr, int iRightBrd,
         Color iRightClr, boolean flOnlyOuter) {
      // Ten arguments in side order top, left, bottom, right, each width followed by its color;
      // tbl's method expects the same order.
      return this.tbl.TerTableOutlineBorder2(iWhat, iTopBrd, iTopClr, iLeftBrd,
            iLeftClr, iBottomBrd, iBottomClr, iRightBrd, iRightClr, flOnlyOuter);
   }

   public boolean TerSetHtmlColSpan(int row) {
      return tbl.TerSetHtmlColSpan(row);
   }

   /**
    * Specifies the padding values of the cell.
    */
   public boolean TerSetHtmlCellPadding(int iPadding, int iPaddingMode, int nId) {
      return tbl.TerSetHtmlCellPadding(iPadding, iPaddingMode, nId);
   }

   /**
    * Sets a cell parameter.
    */
   public boolean TerSetCellParam(int iKind, int iParam, int value, boolean repaint) {
      return tbl.TerSetCellParam(iKind, iParam, value, repaint);
   }

   /**
    * Sets the text flow of a paragraph.
    */
   public int TerSetParaIdTextFlow(int pfmtPara, int flow) {
      return par.TerSetParaIdTextFlow(pfmtPara, flow);
   }

   /**
    * Changes a section parameter.
    */
   public boolean TerSetSectParam(int nSect, int nParam, int nValue, boolean bRepaint) {
      return sec.TerSetSectParam(nSect, nParam, nValue, bRepaint);
   }

   public boolean TerSetHtmlCellHeight(int iCell, int iHeight) {
      return tbl.TerSetHtmlCellHeight(iCell, iHeight);
   }

   public boolean TerSetSpannedCellProp(int iRow, boolean flExtraParas) {
      return tbl.TerSetSpannedCellProp(iRow, flExtraParas);
   }

   /**
    * Specifies the horizontal padding values of a cell.
    */
   public boolean TerSetHtmlCellPaddingH(int iPadding, int iTarget, int nID) {
      return tbl.TerSetHtmlCellPaddingH(iPadding, iTarget, nID);
   }

   /**
    * Sets the paragraph border color
    */
   public int TerSetParaIdBorderColor(int nID, Color clQuoteColor, int pad) {
      return par.TerSetParaIdBorderColor(nID, clQuoteColor, pad);
   }

   /**
    * Creates a new div id.
    */
   public int TerNewDivId(int DivId, int divide_height, int left, int right,
         Color color) {
      // The parent div id, height, left and right values and the color go to par in the order
      // listed.
      return this.par.TerNewDivId(DivId, divide_height, left, right, color);
   }

   /**
    * Sets the div id of a paragraph
    */
   public int TerSetParaIdDiv(int nID, int DivId) {
      return par.TerSetParaIdDiv(nID, DivId);
   }

   /**
    * Creates a new horizontal rule picture.
    */
   public int TerCreateHtmlRule(int x, int iWidth, int height, Color clColor,
         int DrawFlags) {
      return this.blk.TerCreateHtmlRule(x, iWidth, height, clColor, DrawFlags);
   }

   /**
    * Creates a new horizontal rule picture.
    */
   public int TerCreateHtmlRule2(int x, int iWidth, int height, Color clColor,
         int DrawFlags, boolean InsIntoText, boolean Paint) {
      // Same as TerCreateHtmlRule, plus two trailing flags that are passed through unchanged.
      return this.blk.TerCreateHtmlRule2(x, iWidth, height, clColor, DrawFlags,
            InsIntoText, Paint);
   }


    /**
     * Calls to fnt must wait until fnt is assigned.
     */
    public boolean
    TerIsAvailableFont(String fontFamily) {
        return fnt.TerIsAvailableFont(fontFamily);
    }

    /**
     * lineColor is a Color here, while TerInsertDrawObject2 and TerInsertDrawObject3 take no line
     * colour at all. Callers moving between these entry points must match each value to its
     * parameter, not just reorder arguments.
     */
    public int
    TerCreateShape(int shapeType, int x, int y, int width, int height, int fid, int LineWidth, Color lineColor, int FrameFlags, int FrameFlags2, boolean InsertEOL, boolean InsertNewLine) {
        return frm.TerCreateShape(shapeType, x, y, width, height, fid, LineWidth, lineColor, FrameFlags, FrameFlags2, InsertEOL, InsertNewLine);
    }

    public boolean
    TerAppendTextEx2(String pszText, int FontId, int ParaId, int CellId, int FrameId, int cntCellId, int cntFrameId, boolean Paint) {
        return io.TerAppendTextEx2(pszText, FontId, ParaId, CellId, FrameId, cntCellId, cntFrameId, Paint);
    }

    public int
    TerInsertDrawObject3(int shapeType, int x, int y, int width, int height, int FrameType, int FrameFlags2, boolean ShowLayout) {
        return frm.TerInsertDrawObject3(shapeType, x, y, width, height, FrameType, FrameFlags2, ShowLayout);
    }

    public int
    TerHtmlNegativeIndent() {
        return misc.TerHtmlNegativeIndent();
    }

    public int
    TerGetFlowFont(int cellId, int flow) {
        return fnt.TerGetFlowFont(cellId, flow);
    }

    public boolean
    TerResetInitVariables() {
        return init.TerResetInitVariables();
    }

    public int
    TerNewDivId2(int DivId, int divide_height, int left, int right, Color color, int FrameStyle) {
        return par.TerNewDivId2(DivId, divide_height, left, right, color, FrameStyle);
    }

    public int
    TerSetFontStyle(int FontId, int NewStyle, boolean SetStyle) {
        return fnt.TerSetFontStyle(FontId, NewStyle, SetStyle);
    }

    public boolean
    TerIsMixPara(int para) {
        return fnt.TerIsMixPara(para);
    }

    public boolean
    TerIsDeletedLine(int l1) {
        return trk.TerIsDeletedLine(l1);
    }

    public boolean
    TerRowHeightHtml(int rowNbr, int frameId) {
        return tbl.TerRowHeightHtml(rowNbr, frameId);
    }

    public boolean
    TerMoveParaFrame2(int fid, int x, int y, int wid, int ht, int PageToUse) {
        return frm.TerMoveParaFrame2(fid, x, y, wid, ht, PageToUse);
    }

    public boolean
    TerFieldToText(boolean inWholeDoc, boolean inPaint) {
        return fld.TerFieldToText(inWholeDoc, inPaint);
    }

    public boolean
    TerGetOrigPictSize(int FontId) {
        return blk.TerGetOrigPictSize(FontId);
    }

    public boolean
    TerSpellCheck2(boolean DontNotify, boolean ShowResult) {
        return spl.TerSpellCheck2(DontNotify, ShowResult);
    }

    public boolean
    TerSetSectLineNbr(int nSect, boolean bOnOff, boolean bRepaint) {
        return sec.TerSetSectLineNbr(nSect, bOnOff, bRepaint);
    }

    /**
     * Static, and routed through the CFld class rather than the fld field. It works without an
     * instance and before any helper is assigned.
     */
    public static boolean
    TerSetMergeDelim(String delim) {
        return CFld.TerSetMergeDelim(delim);
    }

    public boolean
    TerSetCharOffset(int offsetScale, boolean repaint) {
        return fnt.TerSetCharOffset(offsetScale, repaint);
    }

    /**
     * Declared as Object, so the caller must cast the result. A cast to the wrong type fails at
     * run time with ClassCastException, not at compile time.
     */
    public Object
    TerGetSpellTimeObject() {
        return spl.TerGetSpellTimeObject();
    }

    /**
     * Overloaded with a String variant below. A call with a bare null literal matches both and
     * does not compile. Cast the null to Color or String to choose one.
     */
    public boolean
    TerSetPageBkColor(Color color) {
        return page.TerSetPageBkColor(color);
    }

    /**
     * Same null-literal ambiguity as the Color overload above; both go to page.
     */
    public boolean
    TerSetPageBkColor(String colorStr) {
        return page.TerSetPageBkColor(colorStr);
    }

    public boolean
    TerBulletToText(boolean doAll, boolean doPaint) {
        return par.TerBulletToText(doAll, doPaint);
    }

    /**
     * Compared with TerLocateChangedChar2, this lacks the int FmtRev in third place, so each later
     * argument sits one position earlier here. Code switching between the two must move each value
     * to the matching position, not keep the argument order.
     */
    public boolean
    TerLocateChangedChar(int InsRev, int DelRev, boolean AllChange, int l1, int c1, boolean Forward) {
        return trk.TerLocateChangedChar(InsRev, DelRev, AllChange, l1, c1, Forward);
    }

    public int
    TerAcceptChanges(boolean Current, boolean ShowMsg, boolean PaintIt) {
        return trk.TerAcceptChanges(Current, ShowMsg, PaintIt);
    }

    public int
    TerRejectChanges(boolean Current, boolean ShowMsg, boolean PaintIt) {
        return trk.TerRejectChanges(Current, ShowMsg, PaintIt);
    }

    public int
    TerDeleteTag(int Line, int coloffs, int tagtype, String tagname) {
        return fnt.TerDeleteTag(Line, coloffs, tagtype, tagname);
    }

    public boolean
    TerSetSectVertAlign(int nSect, int nAlignment, boolean bRepaint) {
        return sec.TerSetSectVertAlign(nSect, nAlignment, bRepaint);
    }

    public boolean
    TerClearAutoCompList() {
        return misc.TerClearAutoCompList();
    }

    public boolean
    TerSetPageBorderWidth(int width, boolean redraw) {
        return page.TerSetPageBorderWidth(width, redraw);
    }

    public boolean
    TerSetCaretWidth(int Width) {
        return pos.TerSetCaretWidth(Width);
    }

    public boolean
    TerGetReviewerInfo(int RevId) {
        return trk.TerGetReviewerInfo(RevId);
    }

    public boolean
    TerShowSubMenu(int MenuNo, int x, int y) {
        return mnu.TerShowSubMenu(MenuNo, x, y);
    }

    public boolean
    TerGetLineCol(boolean newPos, int line, int col) {
        return pos.TerGetLineCol(newPos, line, col);
    }

    public boolean
    TerSelectFrameText(boolean Paint) {
        return frm.TerSelectFrameText(Paint);
    }

    public boolean
    TerSelectParaText(boolean paint) {
        return edit.TerSelectParaText(paint);
    }

    public boolean
    TerSetCharScaleX(boolean dialog, int scaleX, boolean repaint) {
        return fnt.TerSetCharScaleX(dialog, scaleX, repaint);
    }

    public int
    TerGetInputFieldId(String inputFieldName) {
        return fld.TerGetInputFieldId(inputFieldName);
    }

    /**
     * Returns nothing, so the caller gets no success flag from drg. Any failure can only show up
     * as an exception or as state inside the helper.
     */
    public void
    TerTdnMakeChanges(int TdnEditorId, int ChangeType, String ChangeDelta, int level, int dynRefStart) {
        drg.TerTdnMakeChanges(TdnEditorId, ChangeType, ChangeDelta, level, dynRefStart);
    }

    /**
     * Void like TerTdnMakeChanges. Nothing comes back through this method, so any result must be
     * read elsewhere.
     */
    public void
    TerTdnGetChanges() {
        drg.TerTdnGetChanges();
    }

    public boolean
    TerInsertDynamicField(int inFieldId, String sourceText, String inFieldCode, boolean inPaint) {
        return fld.TerInsertDynamicField(inFieldId, sourceText, inFieldCode, inPaint);
    }

    public int
    TerInsertArrowLineObject(int x1, int y1, int x2, int y2, boolean StartArrow) {
        return frm.TerInsertArrowLineObject(x1, y1, x2, y2, StartArrow);
    }

    public boolean
    TerUpdateStyle(boolean textOnly) {
        return par.TerUpdateStyle(textOnly);
    }

    public boolean
    TerSetHtmlAutoSpacing(boolean autoSpace) {
        return misc.TerSetHtmlAutoSpacing(autoSpace);
    }

    public boolean
    TerRefreshStyles(boolean paint) {
        return par.TerRefreshStyles(paint);
    }

    public boolean
    TerRecreateColSpan(int rowId) {
        return tbl.TerRecreateColSpan(rowId);
    }

    public boolean
    TerShrinkPictureToPage(int Line, int FontId) {
        return blk.TerShrinkPictureToPage(Line, FontId);
    }

    public int
    TerSetParaIdWidthHeight(int pfmtPara, int width, int height) {
        return par.TerSetParaIdWidthHeight(pfmtPara, width, height);
    }

    public boolean
    TerShrinkPageToFit(boolean redraw) {
        return page.TerShrinkPageToFit(redraw);
    }

    public int
    TerInsertDrawObject2(int shapeType, int x, int y, int width, int height, boolean ShowLayout) {
        return frm.TerInsertDrawObject2(shapeType, x, y, width, height, ShowLayout);
    }

    public boolean
    TerCreateLeftRightHdrFtr(int nHdrFtr) {
        return sec.TerCreateLeftRightHdrFtr(nHdrFtr);
    }

    public int
    TerGetPageParam(int pg, int fmt) {
        return page.TerGetPageParam(pg, fmt);
    }

    public String
    TerStrToUnicode(String input, int CharSet) {
        return blk.TerStrToUnicode(input, CharSet);
    }

    public boolean
    TerSetCharFlow(int flow, boolean refresh) {
        return fnt.TerSetCharFlow(flow, refresh);
    }

    public boolean
    TerInsertUserField(boolean inPaint) {
        return fld.TerInsertUserField(inPaint);
    }

    public boolean
    TerSetUserField(String inString) {
        return fld.TerSetUserField(inString);
    }

    /**
     * undoType is a char, an unsigned 16-bit value from 0 to 65535. An int argument needs an
     * explicit cast, which silently drops the high bits. For example, (char) 0x10001 becomes 1.
     */
    public boolean
    TerSaveUndo(int beginLine, int beginCol, int endLine, int endCol, char undoType) {
        return ud.TerSaveUndo(beginLine, beginCol, endLine, endCol, undoType);
    }

    public boolean
    TerSetFontEtc(String fontFamily, int size, int flagsOn, int flagsOff, boolean UseColor, Color fontColor, boolean chain) {
        return fnt.TerSetFontEtc(fontFamily, size, flagsOn, flagsOff, UseColor, fontColor, chain);
    }

    public boolean
    TerCreateTable2(int rows, int cols, boolean interactive, boolean repaint) {
        return tbl.TerCreateTable2(rows, cols, interactive, repaint);
    }

    public int
    TerGetRefParam(int refSize) {
        return misc.TerGetRefParam(refSize);
    }

    public boolean
    TerSetRowFlags(int row, int flags, int on, boolean repaint) {
        return tbl.TerSetRowFlags(row, flags, on, repaint);
    }

    public boolean
    TerForceCharStyles(boolean force_all, boolean paint) {
        return par.TerForceCharStyles(force_all, paint);
    }

    public int
    TerGetRowParam(int row, int id) {
        return tbl.TerGetRowParam(row, id);
    }

    public Color
    TerGetFrameParamClr(int fid, int requested) {
        return frm.TerGetFrameParamClr(fid, requested);
    }

    public boolean
    TerSetXparentPict(String pszFileName, int pictX, int pictY, int pictWidth, int pictHeight, Color bgColor, int PictAlign, boolean Repaint) {
        return blk.TerSetXparentPict(pszFileName, pictX, pictY, pictWidth, pictHeight, bgColor, PictAlign, Repaint);
    }

    public boolean
    SetTerBuffer(byte[] txBuffer, String idObject) {
        return io.SetTerBuffer(txBuffer, idObject);
    }

    public boolean
    TerIsBlankPage(int pageNo) {
        return page.TerIsBlankPage(pageNo);
    }

    public boolean
    TerSetAutoWidth() {
        return misc.TerSetAutoWidth();
    }

    /**
     * Takes one more parameter, FmtRev, than TerLocateChangedChar, in third place, as noted
     * there.
     */
    public boolean
    TerLocateChangedChar2(int InsRev, int DelRev, int FmtRev, boolean AllChange, int l1, int c1, boolean Forward) {
        return trk.TerLocateChangedChar2(InsRev, DelRev, FmtRev, AllChange, l1, c1, Forward);
    }

    public boolean
    TerSetFrameParam(int fid, int requested, int param) {
        return frm.TerSetFrameParam(fid, requested, param);
    }

    public boolean
    TerSetFrameParamClr(int frameId, int requested, Color borderColor) {
        return frm.TerSetFrameParamClr(frameId, requested, borderColor);
    }

    public boolean
    TerExpandWidthToFit(boolean ClearUnRepagList) {
        return page.TerExpandWidthToFit(ClearUnRepagList);
    }

    public boolean
    TerUpdateDynField(boolean inPaint) {
        return fld.TerUpdateDynField(inPaint);
    }

    public boolean
    TerSetCustomFontList(String customFontList, boolean redraw) {
        return fnt.TerSetCustomFontList(customFontList, redraw);
    }

    public boolean
    TerSetDefaultCellBorderWidth(int width, Color colorSpec) {
        return tbl.TerSetDefaultCellBorderWidth(width, colorSpec);
    }

    public boolean
    TerSetRepInfo(String str, String strMid, String strTail, int IntvlStyle, int StartStyle) {
        return prt.TerSetRepInfo(str, strMid, strTail, IntvlStyle, StartStyle);
    }

    public int
    TerGetTagName(int tagId) {
        return fnt.TerGetTagName(tagId);
    }

    public boolean
    TerSetPrintPreviewSize(int width, int height) {
        return prt.TerSetPrintPreviewSize(width, height);
    }

    public int
    TerInsertComboBoxField(String inName, String inList, String inDefaut, boolean inSelect, boolean inPaint) {
        return fld.TerInsertComboBoxField(inName, inList, inDefaut, inSelect, inPaint);
    }

    public int
    TerGetComboboxInfo(int inFont) {
        return fld.TerGetComboboxInfo(inFont);
    }

    public boolean
    TerSetComboboxInfo(int inFont, String inItemList, int inDefault, boolean inDisplay) {
        return fld.TerSetComboboxInfo(inFont, inItemList, inDefault, inDisplay);
    }

    public int
    TerPictFromImage(Image bitMapImage, int PictAlign, boolean LinkFile, String linkInfo) {
        return blk.TerPictFromImage(bitMapImage, PictAlign, LinkFile, linkInfo);
    }

    public String
    TerGetLineText(int lineNbr) {
        return io.TerGetLineText(lineNbr);
    }

    public boolean
    TerSelectField(boolean includeData, boolean inPaint) {
        return fld.TerSelectField(includeData, inPaint);
    }

    public boolean
    TerConnectTextBoxes(int fidNext, int fidPrev) {
        return frm.TerConnectTextBoxes(fidNext, fidPrev);
    }

    public void
    TerTest1() {
        misc.TerTest1();
    }

    public void
    TerTestApp(int pszText) {
        misc.TerTestApp(pszText);
    }

    public void
    TerPrintVars() {
        misc.TerPrintVars();
    }

    /**
     * Hands back whatever JMenuBar mnu returns. Attaching it to a frame or applet is the caller's
     * job, since this method only forwards.
     */
    public JMenuBar
    TerBuildMenu() {
        return mnu.TerBuildMenu();
    }

    public boolean
    TerLoadExtFont(String fontName, String FileName, boolean redraw) {
        return fnt.TerLoadExtFont(fontName, FileName, redraw);
    }

    public int
    TerApplyComment(boolean CreateDialog, String normal, String compressed, String CommentText, boolean PaintNow) {
        return fnt.TerApplyComment(CreateDialog, normal, compressed, CommentText, PaintNow);
    }

    public boolean
    TerEditComment(boolean CreateDialog, int Id, String normal, String compressed, String text, boolean PaintNow) {
        return fnt.TerEditComment(CreateDialog, Id, normal, compressed, text, PaintNow);
    }

    public boolean
    TerSetPlaceHolderPict(String placeHolderPict) {
        return io.TerSetPlaceHolderPict(placeHolderPict);
    }

    public int
    TerLineSpaceAfter(int lin) {
        return pos.TerLineSpaceAfter(lin);
    }

    public boolean
    PrintStr(String pszText) {
        return misc.PrintStr(pszText);
    }

    public String
    TerGetOutStr(String textPtr) {
        return misc.TerGetOutStr(textPtr);
    }

    public int
    TerGetOutInt(String textPtr) {
        return misc.TerGetOutInt(textPtr);
    }

    /**
     * The array from misc is passed back without a copy here. Changes the caller makes to its
     * elements reach the same array that misc returned.
     */
    public int[]
    TerGetOutIntArray(String textPtr) {
        return misc.TerGetOutIntArray(textPtr);
    }

    public Color
    TerGetOutColor(String textPtr) {
        return misc.TerGetOutColor(textPtr);
    }

    public boolean
    TerGetOutBool(String textPtr) {
        return misc.TerGetOutBool(textPtr);
    }

    /**
     * Like the other TerGetOut* methods, this takes the same String key type and differs only in
     * return type. The caller picks the method that matches the value's type.
     */
    public MediaTray
    TerGetOutMediaTray(String textPtr) {
        return misc.TerGetOutMediaTray(textPtr);
    }

    /**
     * Returns Object, so the caller casts. A wrong cast fails with ClassCastException at run time.
     */
    public Object
    TerGetOutObject(String textPtr) {
        return misc.TerGetOutObject(textPtr);
    }

    public Rectangle
    TerGetOutRect(String textPtr) {
        return misc.TerGetOutRect(textPtr);
    }

    public int
    TerStopEvents() {
        return misc.TerStopEvents();
    }

    public int
    TerResumeEvents() {
        return misc.TerResumeEvents();
    }

    public String
    GetData() {
        return io.GetData();
    }

    public boolean
    SetData(String InputBuffer) {
        return io.SetData(InputBuffer);
    }

    public boolean
    TerSetRowParam(int rowStart, int id, int value) {
        return tbl.TerSetRowParam(rowStart, id, value);
    }

    public void
    TerSetJnaPictQuality(int ptQuality) {
        misc.TerSetJnaPictQuality(ptQuality);
    }

    /**
     * Static, routed through CPrt rather than the prt field, so it needs neither an instance nor
     * prt to be assigned.
     */
    public static boolean
    TerSpoolBegin(String jobTitle) {
        return CPrt.TerSpoolBegin(jobTitle);
    }

    /**
     * Static like TerSpoolBegin, with no dependence on the prt field.
     */
    public static boolean
    TerSpoolEnd() {
        return CPrt.TerSpoolEnd();
    }

    public boolean
    TerShrinkTableToPageWidth(boolean all, boolean repaint) {
        return tbl.TerShrinkTableToPageWidth(all, repaint);
    }

    public String
    TerGetHtmlDocTitle() {
        return misc.TerGetHtmlDocTitle();
    }

    public boolean
    TerSetHtmlDocTitle(String docTitle) {
        return misc.TerSetHtmlDocTitle(docTitle);
    }

    public boolean
    TerSetNativeFileFolder(String folder) {
        return misc.TerSetNativeFileFolder(folder);
    }

    public boolean
    TerReverseSelection() {
        return blk.TerReverseSelection();
    }

    public int
    TerGetScreenRes(boolean horizontal, boolean cur) {
        return pos.TerGetScreenRes(horizontal, cur);
    }

    public String
    TerGetLineParamStr(int iLine, int paramId) {
        return io.TerGetLineParamStr(iLine, paramId);
    }

    public boolean
    TerSetInputTextAuxId(int NewCharAuxId, int aux_id, int DefaultCharAuxId) {
        return fnt.TerSetInputTextAuxId(NewCharAuxId, aux_id, DefaultCharAuxId);
    }

    public boolean
    TerShowPopupMenu(int Row, int Col) {
        return mnu.TerShowPopupMenu(Row, Col);
    }

    public boolean
    TerSetPdfFirstPage(int nPage) {
        return prt.TerSetPdfFirstPage(nPage);
    }

    /**
     * Static, routed through CMisc rather than misc. It can be called before any instance exists.
     */
    public static void
    TerSetDebugMode(boolean debug) {
        CMisc.TerSetDebugMode(debug);
    }

    public int
    TerGetLineWidth2(int lnNbr, boolean scr) {
        return pos.TerGetLineWidth2(lnNbr, scr);
    }

    public boolean
    TerSetMenuItemDesc(int menu_item_id, String desc) {
        return mnu.TerSetMenuItemDesc(menu_item_id, desc);
    }

    public boolean
    TerRecreateMenu() {
        return mnu.TerRecreateMenu();
    }

    /**
     * Stores nothing itself; the applet reference goes straight to init. init must be assigned
     * before this call.
     */
    public void
    TerSetApplet(JApplet applet) {
        init.TerSetApplet(applet);
    }

    /**
     * Returns the JMenuBar from mnu as is. This forwarder creates no menu of its own, unlike the
     * name TerBuildMenu.
     */
    public JMenuBar
    TerGetOverrideMenu() {
        return mnu.TerGetOverrideMenu();
    }

    public boolean
    TerSetDefListFormat(int Level, int NumType, String Xtext) {
        return par.TerSetDefListFormat(Level, NumType, Xtext);
    }

    public boolean
    TerSetDefListFormat2(int Level, int NumType, String Xtext, String TypeFace) {
        return par.TerSetDefListFormat2(Level, NumType, Xtext, TypeFace);
    }

    public boolean
    TerResetAutoSpell() {
        return spl.TerResetAutoSpell();
    }

    public boolean
    TerSetFontProps(int FontId, int PropsMask, boolean redraw) {
        return fnt.TerSetFontProps(FontId, PropsMask, redraw);
    }

    public boolean
    TerSetParaProps(int pfmtId, int mask, boolean flag) {
        return par.TerSetParaProps(pfmtId, mask, flag);
    }

    public boolean
    TerPaintFormat(int FontId, int ParaId, boolean PaintText) {
        return blk.TerPaintFormat(FontId, ParaId, PaintText);
    }

    public boolean
    TerSetHilightColor(boolean Use, Color comColour, boolean dialog, boolean repaint) {
        return fnt.TerSetHilightColor(Use, comColour, dialog, repaint);
    }

    public boolean
    TerPrintBlankPageBefore(int pageNo) {
        return page.TerPrintBlankPageBefore(pageNo);
    }

    public boolean
    TerSetSelectionFieldPrintFontSize(int fldPrtFontSz) {
        return fld.TerSetSelectionFieldPrintFontSize(fldPrtFontSz);
    }

    public int
    TerSetCommentMinRightMarg(int commentMinRightMarg) {
        return fnt.TerSetCommentMinRightMarg(commentMinRightMarg);
    }

    public boolean
    TerDeleteParaFrame(int fid) {
        return frm.TerDeleteParaFrame(fid);
    }

    public boolean
    TerChangeFieldPicture(String inField, String inData, boolean inPaint) {
        return fld.TerChangeFieldPicture(inField, inData, inPaint);
    }

    public String
    TerGetPlaceHolderPict() {
        return io.TerGetPlaceHolderPict();
    }

    public int
    TerGetNextTagId(int lastId) {
        return fnt.TerGetNextTagId(lastId);
    }

    public void
    TerSetParam(int setParamType, int fStopHyphens) {
        misc.TerSetParam(setParamType, fStopHyphens);
    }

    public void
    TerResetUserDict(String UserDictPath) {
        spl.TerResetUserDict(UserDictPath);
    }

    public boolean
    TerFixZOrder() {
        return frm.TerFixZOrder();
    }

    public boolean
    TerEnableScrollBar(boolean Vertical, boolean display) {
        return init.TerEnableScrollBar(Vertical, display);
    }

    public void
    TerSetParamStr(int setParamStrType, String pTF) {
        misc.TerSetParamStr(setParamStrType, pTF);
    }

    public void
    TerSetParamColor(int setParamStrType, Color colour) {
        misc.TerSetParamColor(setParamStrType, colour);
    }

    public boolean
    TerShrinkAllPictures(boolean Paint) {
        return blk.TerShrinkAllPictures(Paint);
    }

    public boolean
    SetTerDefaultFont2(String fontFamily, int TwipsSize, int style, Color default_color, boolean ApplyForAll, boolean PaintNow) {
        return fnt.SetTerDefaultFont2(fontFamily, TwipsSize, style, default_color, ApplyForAll, PaintNow);
    }

    public boolean
    TerAdjustPointSize(int AdjustFactor, boolean apply) {
        return fnt.TerAdjustPointSize(AdjustFactor, apply);
    }

    /**
     * TerShrinkAllPictures, TerShrinkAllPictures2 and TerShrinkAllPictures3 are separate methods
     * on blk, not overloads. Each call reaches only the variant named.
     */
    public boolean
    TerShrinkAllPictures2(boolean Paint, int BegLine, int EndLine) {
        return blk.TerShrinkAllPictures2(Paint, BegLine, EndLine);
    }

    public boolean
    TerShrinkAllPictures3(boolean Paint, int BegLine, int EndLine, boolean NormalOnly) {
        return blk.TerShrinkAllPictures3(Paint, BegLine, EndLine, NormalOnly);
    }

    public boolean
    TerSetHtmlInput(boolean Force) {
        return io.TerSetHtmlInput(Force);
    }

    public int
    TerGetSectColWidth(int nSect, int nColumn, boolean bWidth) {
        return sec.TerGetSectColWidth(nSect, nColumn, bWidth);
    }

    public boolean
    TerRemoveAllBullets(boolean recreate) {
        return bar.TerRemoveAllBullets(recreate);
    }

    public boolean
    TerAddBullet(int unicode, String typeface, boolean recreate) {
        return bar.TerAddBullet(unicode, typeface, recreate);
    }

    public boolean
    TerAddBullet2(int unicode, String typeface, int TwipsSize, boolean recreate) {
        return bar.TerAddBullet2(unicode, typeface, TwipsSize, recreate);
    }

    public boolean
    TerSetCustBullet(int code, int fontId, boolean includeFollowIndent) {
        return par.TerSetCustBullet(code, fontId, includeFollowIndent);
    }

    public boolean
    TerSetPopupBoxParam(int userX, int userY, boolean HideSizeIcons) {
        return bar.TerSetPopupBoxParam(userX, userY, HideSizeIcons);
    }

    public int
    TerSetParaIdBorderSpace(int paraId, int left, int right, int top, int bottom) {
        return par.TerSetParaIdBorderSpace(paraId, left, right, top, bottom);
    }

    public boolean
    TerAdjustInputPos() {
        return edit.TerAdjustInputPos();
    }

    public boolean
    TerHideCustomToolbarIcon(int CmdId) {
        return bar.TerHideCustomToolbarIcon(CmdId);
    }

    public boolean
    TerShrinkTableToPageWidth2(boolean all, boolean repaint, boolean nested) {
        return tbl.TerShrinkTableToPageWidth2(all, repaint, nested);
    }

    public String
    TerGetStoryParam(int StoryId, int ParamType) {
        return fnt.TerGetStoryParam(StoryId, ParamType);
    }

    public boolean
    TerIsSameStoryFont(int insertBorder, int fnt1) {
        return fnt.TerIsSameStoryFont(insertBorder, fnt1);
    }

    /**
     * AddlStories is an array reference passed through without copying. Any elements blk's sibling
     * fnt writes into it are visible to the caller after the return.
     */
    public int
    TerGetAddlStories(int obj_line_top, int fnt1, int[] AddlStories, int maxCount) {
        return fnt.TerGetAddlStories(obj_line_top, fnt1, AddlStories, maxCount);
    }

    public boolean
    TerAppendTag(int type, String tagName, String aux_text, int aux_int) {
        return fnt.TerAppendTag(type, tagName, aux_text, aux_int);
    }

    public boolean
    TerSetPageMultiple(int page_multiples) {
        return page.TerSetPageMultiple(page_multiples);
    }

    public boolean
    TerDrawObjectToShape(int fid, int TabInNewLoc) {
        return frm.TerDrawObjectToShape(fid, TabInNewLoc);
    }
}//Tej
