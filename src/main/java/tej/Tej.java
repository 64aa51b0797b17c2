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
    // derived from the resolution already held, e.g. 96 at a zoom of 150 becomes 144, and the
    // fonts are rebuilt to match.
    if (DpiZoomPctX != SavedDpiX || DpiZoomPctY != SavedDpiY) {
     ScrResX = ScrResX*DpiZoomPctX/100;
     ScrResY = ScrResY*DpiZoomPctY/100;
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
   ((TejListener)listener.elementAt(i)).Action(pe);
  }//for     
 }//FireAction
 
 public void FirePreprocess(Object source, int Type, int ID) {
  if (listener == null) return;
  TejEvent pe = new TejEvent(this,2003);
  pe.ActionType = Type;
  pe.ActionId = ID;
  
  for (int i = 0; i < listener.size(); i++) {
   ((TejListener)listener.elementAt(i)).Preprocess(pe);
  }//for     
 }//FirePreprocess

 public void FireSetUserField(Object source, int PageNo, int TextPos) {
  if (listener == null) return;
  TejEvent pe = new TejEvent(this,2014);
  pe.PageNo = PageNo;
  pe.TextPos = TextPos;

  for (int i = 0; i < listener.size(); i++) {
   ((TejListener)listener.elementAt(i)).SetUserField(pe);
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
    if (((TejListener)listener.elementAt(i)).TextDrop(pe)) ret = true;
   }//for

   return ret;
 }//FireTextDrop

public void FireTextDrag(Object source, DropTargetDragEvent ev) {
  if (listener == null) return;
  TejEvent pe = new TejEvent(this,2016);
  pe.DragEvent = ev;
  
  for (int i = 0; i < listener.size(); i++) {
   ((TejListener)listener.elementAt(i)).TextDrag(pe);
  }//for
 }//FireTextDrag
 
 
 
 public static final int ID_NEW2 = 626;
 public static final int ID_OPEN2 = 627;
 
}//Tej
