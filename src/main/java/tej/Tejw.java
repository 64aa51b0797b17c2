package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JMenuBar;

import netscape.javascript.JSObject;

// hosts the TEJ editor component inside a JApplet.
public class Tejw extends JApplet {

  COp op = null; CInit init = null; CDraw draw = null; CFnt fnt = null; CEdit edit = null; CMisc misc = null; CPrt prt = null; CBlk blk = null; CPage page = null; CSec sec = null; CFrm frm = null; CLink link = null; CTrk trk = null;
  CDash dsh = null; CFld fld = null; CUndo ud = null; CTbl tbl = null; CPos pos = null; CWrap wrp = null; CDrag drag = null; CDrg drg = null; CXml xml = null; CPar par = null; CSpl spl = null; COle ole = null;
  CBar bar = null; CCtl ctl = null; CRtfr rtfr = null; CRtfw rtfw = null; CIo io = null; CMnu mnu = null; CMsg msg = null;


Tej e = null;
Tejw tejw = this;  
JMenuBar MainMenu = null; 
boolean ShowMenu = true;
int ContentWidth = 0, ContentHeight = 0;
String FireEvents = "", FireEventsLwr = "";    
String NativeFileFolder = "";

public void init() {
  setLayout(null);
  TransferNativeFiles();

  FireEvents = ""; 
   try {
    FireEvents = getParameter("FireEvents");   
   }catch (Exception e) {} 
  if( FireEvents == null ) FireEvents = "";
  // Wrapping the list in commas gives every name, first and last included, a comma on both sides.
  // For example "OpenFile,Modified" becomes ",OpenFile,Modified,".
  FireEvents = "," + FireEvents + ",";
  // A lower-cased copy is kept next to the original; neither one replaces the other.
  FireEventsLwr = FireEvents.toLowerCase();
  e = new Tej();
  if( NativeFileFolder.length() > 0 )
   e.TerSetNativeFileFolder(NativeFileFolder); 
  boolean b;

    // getParameter returns null for an absent parameter, so toLowerCase throws and the catch
    // leaves the editor's default in place. Only the exact text "true", in any case, turns an
    // option on. This applies to every boolean block below.
    try{           
       b = getParameter("ShowMenu").toLowerCase().equals("true");
       ShowMenu = b;       
     }catch (Exception e) {}                 

    try{           
       b = getParameter("WordWrap").toLowerCase().equals("true");
      e.setWordWrap(b);
     }catch (Exception e) {}               
  
    try{           
       b = getParameter("PageMode").toLowerCase().equals("true");
      e.setPageMode(b);
     }catch (Exception e) {}               
  
    try{           
       b = getParameter("PrintViewMode").toLowerCase().equals("true");
      e.setPrintViewMode(b);
     }catch (Exception e) {}       
        
    try{           
       b = getParameter("FittedView").toLowerCase().equals("true");
      e.setFittedView(b);
     }catch (Exception e) {}               
  
    try{           
       b = getParameter("ShowToolBar").toLowerCase().equals("true");
      e.setShowToolBar(b);
     }catch (Exception e) {}               
      
    try{           
       b = getParameter("ShowStatusBar").toLowerCase().equals("true");
      e.setShowStatusBar(b);
     }catch (Exception e) {}               
      
    try{           
       b = getParameter("ShowRuler").toLowerCase().equals("true");
      e.setShowRuler(b);
     }catch (Exception e) {}               
    
    try{           
       b = getParameter("ShowVertRuler").toLowerCase().equals("true");
      e.setShowVertRuler(b);
     }catch (Exception e) {}        
     
    try{           
       b = getParameter("BorderMargin").toLowerCase().equals("true");
      e.setBorderMargin(b);
     }catch (Exception e) {}               
   
    try{           
       b = getParameter("ReadOnlyMode").toLowerCase().equals("true");
      e.setReadOnlyMode(b);
     }catch (Exception e) {}               
  
    try{           
       b = getParameter("VertScrollBar").toLowerCase().equals("true");
      e.setVertScrollBar(b);
     }catch (Exception e) {}               
   
    try{           
       b = getParameter("HorzScrollBar").toLowerCase().equals("true");
      e.setHorzScrollBar(b);
     }catch (Exception e) {}               
    
    try{           
         b = getParameter("InWebPage").toLowerCase().equals("true");
        e.setInWebPage(b);
       }catch (Exception e1) {}                 

    // Both InWebPage and InWeb feed setInWebPage. InWeb is read second, so it wins when both are
    // given.
    try{           
       b = getParameter("InWeb").toLowerCase().equals("true");
      e.setInWebPage(b);
     }catch (Exception e1) {}                 

    try{           
       b = getParameter("InServer").toLowerCase().equals("true");
      e.setInServer(b);
     }catch (Exception e) {}               

    try{           
       b = getParameter("UseWindow").toLowerCase().equals("true");
      e.setUseWindow(b);
     }catch (Exception e1) {}                       
    
    try{           
       String s = getParameter("TejKey");
        if( s == null ) s = "";
        e.setTejKey(s);
       }catch (Exception e1) {}                            

    try{           
       String s = getParameter("HtmlAddOnKey");
        if( s == null ) s = "";
        e.setHtmlAddOnKey(s);
      }catch (Exception e1) {}  

    try{           
       String s = getParameter("SpellTimeKey");
        if( s == null ) s = "";
        e.setSpellTimeKey(s);
      }catch (Exception e1) {}  

    try{           
       String s = getParameter("DictPath");
       if( s == null ) s = "";
     e.setDictPath(s);
    }catch (Exception e1) {}  

    try{           
       String s = getParameter("SpellTimeDllFolder");
     e.setSpellTimeDllFolder(s);
    }catch (Exception e1) {}  
         
    try{           
       String s = getParameter("Data"); 
       if( s == null ) s = "";
        // The regex matches a literal backslash followed by the marker. The form with a trailing
        // space is replaced first, so the space goes with the marker. For example "a\sscrlf b"
        // becomes "a\r\nb", not "a\r\n b".
        s = s.replaceAll("\\\\sscrlf ","\r\n");
        s = s.replaceAll("\\\\sscrlf","\r\n");
        s = s.replaceAll("\\\\sslf ","\n");
        s = s.replaceAll("\\\\sslf","\n");
       e.setData(s);
      }catch (Exception e1) {}               

    try{           
       b = getParameter("RTFOutput").toLowerCase().equals("true");
      e.setRTFOutput(b);
     }catch (Exception e) {}               
   
  // Copies the helper fields out of the editor, so it must run after the Tej instance is built and
  // configured.
  SetRef();
  e.addTejListener(tej_listener); 
  
  // The menu bar is attached before the content pane size is read below, so the size left for the
  // editor excludes it.
  if( ShowMenu ) {
    MainMenu = e.TerBuildMenu();
    MainMenu.setBorder(BorderFactory.createLineBorder(Color.black));
   this.setJMenuBar(MainMenu);
  }
   // fall back to the applet size when the content pane has no size yet
   ContentWidth = this.getContentPane().getWidth();
   if(  ContentWidth == 0 ) ContentWidth = this.getWidth();
   ContentHeight = this.getContentPane().getHeight();  
   if(  ContentHeight == 0 ) ContentHeight = this.getHeight();  

    // The editor is sized and added to the applet before TerSetApplet and TerCreateControl run.
    // TerCreateControl comes last.
    e.setLocation(0,0);  
    e.setSize(ContentWidth,ContentHeight); 
    this.getContentPane().add(e);        
    e.TerSetApplet(this);            
    e.TerCreateControl(); 
 }  


public void start() {
}

public void stop() {
  // Forwarded only while an editor exists; destroy clears e.
  if( e!= null ) e.stop();
  
}


public void destroy() {
  if( e!= null ) e.destroy();
  e = null;
 
}

   /**
    * An override menu from the editor is repainted in place of MainMenu. The editor is resized
    * only when the content pane size differs from the last recorded one.
    */
   public void paint(Graphics g) {
      if( MainMenu != null ) {
        JMenuBar o = e.TerGetOverrideMenu();
         if( o != null )
           o.repaint(); 
         else
          MainMenu.repaint();          
      }
      if( e != null ) {
         if( ContentWidth != this.getContentPane().getWidth() || ContentHeight !=  this.getContentPane().getHeight()  ) {
           ContentWidth = this.getContentPane().getWidth();ContentHeight = this.getContentPane().getHeight();
            e.setSize(ContentWidth,ContentHeight);              
         }
      }
    }

  void SetRef(){
     msg = e.msg;
     draw = e.draw;init = e.init;fnt = e.fnt; 
    misc = e.misc; edit = e.edit; prt = e.prt;
     blk = e.blk; page = e.page; sec = e.sec;
     frm = e.frm;link= e.link;trk= e.trk; dsh= e.dsh;
    fld = e.fld; ud = e.ud; tbl = e.tbl; pos = e.pos; wrp = e.wrp;
     drag = e.drag; drg = e.drg; xml = e.xml; par= e.par;
    spl = e.spl; ole = e.ole; bar = e.bar; ctl = e.ctl;
    rtfr = e.rtfr; rtfw = e.rtfw; io = e.io; mnu = e.mnu;
  }

/**
 * Forwards editor events to page script functions through JSObject. Nothing is called when the
 * handler name is empty, or before created is set.
 */
TejListener tej_listener =  new TejAdapter() {
  // This is set only in ControlCreated, and only when a ControlCreated handler is configured.
  // Without one, no other event ever reaches the page.
  boolean created = false;  
   
  public void OpenFile(TejEvent te) {
    String s = GetEventHandler("OpenFile");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.DocName});            
} 

public void Action(TejEvent te) {
    String s = GetEventHandler("Action");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.ActionType, te.ActionId});            
} 

public void Preprocess(TejEvent te) {
    String s = GetEventHandler("Preprocess");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.ActionType, te.ActionId});            
}

public boolean TextDrop(TejEvent te) {
    String s = GetEventHandler("TextDrop");
    // Drops are accepted when no script is called. CrBool is preset to true, so a handler that
    // never sets it also accepts the drop.
    if( s == "" || ! this.created ) return(true);
   JSObject win = JSObject.getWindow(tejw);
   e.CrBool = true;
   win.call(s,new Object[]{te.DropEvent});            
   return(e.CrBool);
}
public void TextDrag(TejEvent te) {   
    String s = GetEventHandler("TextDrag");
    
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.DropEvent});            
}
public void ReplaceLastWord(TejEvent te) {
    String s = GetEventHandler("ReplaceLastWord");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
    // The reply fields are cleared first, so a handler that does not answer causes no replacement.
    e.CrDoReplace = false;e.CrNewText = "";
     win.call(s,new Object[]{te.LastWord});             
}
public Component CreateEmbeddedControl(TejEvent te) {
    String s = GetEventHandler("CreateEmbeddedControl");
    if( s == "" || ! this.created ) return(null);
   JSObject win = JSObject.getWindow(tejw);
    // Cleared so that a handler which creates nothing yields null rather than an earlier
    // component. Whatever the handler stores must be a Component, or the cast throws.
    e.CrObject = null;
    win.call(s,new Object[]{te.ClassName, te.id});                
    return((Component)e.CrObject);    
}

public void PreHtmlAddon(TejEvent te) {
    String s = GetEventHandler("PreHtmlAddon");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.HtmlAddonObject, te.reading});            
}

public void PageCount(TejEvent te) {
    String s = GetEventHandler("PageCount");
    if( s == "" || ! this.created ) return;   
   JSObject win = JSObject.getWindow(tejw);
   win.call(s, null);            
}
public void Modified(TejEvent te) {
    String s = GetEventHandler("Modified");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,null);            
}
public void UpdateStatusbar(TejEvent te) {
    String s = GetEventHandler("UpdateStatusbar");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   win.call(s, null);            
}
public void UpdateToolbar(TejEvent te) {
    String s = GetEventHandler("UpdateToolbar");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,null);            
}

public void Hypertext(TejEvent te) {
    String s = GetEventHandler("Hypertext");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
         te.used = false;
      win.call(s,new Object[]{te.code, te.text, te.DoubleClick});                   
      // The handler's answer comes back through CrUsed.
      te.used = e.CrUsed;
}

public boolean MergeData(TejEvent te) {
    String s = GetEventHandler("MergeData");
    if( s == "" || ! this.created ) return(false);    
   JSObject win = JSObject.getWindow(tejw);
      // Returns true only when the handler left non-empty text in CrData. Empty text and no answer
      // both give false.
      e.CrData = "";
      win.call(s, new Object[] {te.name});
      if( e.CrData.length() > 0 ) return(true);      
   return(false);
}     
   
   
public void PageSizeChanging(TejEvent te) {
    String s = GetEventHandler("PageSizeChanging");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
      // Preset to the proposed size, so a handler that does not change it keeps that size.
      e.CrNewPageSize = te.NewPageSize;
     win.call(s, new Object[]{te.NewPageSize});            
     te.NewPageSize = e.CrNewPageSize;
}

public void Closing(TejEvent te) {   
    String s = GetEventHandler("Closing");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,null);            
}

public void PostPaint(TejEvent te) {
    String s = GetEventHandler("PostPaint");
    if( s == "" || ! this.created ) return;   
   
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.gr});                   
}

public void SpellWordReplaced(TejEvent te) {
    String s = GetEventHandler("SpellWordReplaced");
    if( s == "" || ! this.created ) return;   
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.CharPos, te.PrevWord, te.NewWord});                   
}

public boolean DrawControl(TejEvent te) {
    String s = GetEventHandler("DrawControl");
    if( s == "" || ! this.created ) return(false);
   JSObject win = JSObject.getWindow(tejw);
    // The control counts as not drawn unless the handler sets CrBool.
    e.CrBool = false;
      win.call(s,new Object[]{te.gr, te.x, te.y, te.width, te.height});                   
     return(e.CrBool);
}

public boolean DoDNS(TejEvent te) {
    String s = GetEventHandler("DoDNS");
    // Returns true when no script is called, but false when a handler runs and leaves CrBool
    // unset.
    if( s == "" || ! this.created ) return(true);
   JSObject win = JSObject.getWindow(tejw);
    e.CrBool = false;
      win.call(s,new Object[]{te.type, te.val, te.text});                   
     return(e.CrBool);
}

public void ControlCreated(TejEvent te) {
    String s = GetEventHandler("ControlCreated");
    if( s == "" ) return;    
   // The user dictionary is reset before the page is notified. This happens only when a
   // ControlCreated handler exists.
   e.TerResetUserDict("internal_spelltime_user_dict");
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,null);            
  created = true;
}
};
/**
 * Reference codes for line, column and absolute position. CR_ERROR is the value that marks a
 * failure.
 */
static public final int CR_LINE = 1;
static public final int CR_COL  = 2;
static public final int  CR_ABS_POS = 3;
static public final int  CR_ERROR = -12345678;
/**
 * The same numbers as the Windows clipboard format ids.
 */
static public final int  CF_TEXT = 1;
static public final int CF_BITMAP = 2;
static public final int CF_METAFILEPICT = 3;
static public final int CF_DIB = 8;
static public final int CF_UNICODETEXT = 13;
static public final int CF_ENHMETAFILE = 14;
static public final int CF_MAX = 17;
static public final int DNS_DELETE = 1;
static public final int DNS_INSERT = 2;
static public final int CROP_LEFT = 1;
static public final int CROP_RIGHT = 2;
static public final int CROP_TOP = 3;
static public final int CROP_BOT = 4;
static public final int TOC_HEADINGS = 0;
static public final int TOC_OUTLINES = 1;
static public final int TOC_CUSTOM = 2;
static public final int TOC_FIELD = 3;
static public final int TOC_USER = 4;
/**
 * Equal to TOC_USER, the highest TOC_ value.
 */
static public final int TOC_LAST = 4;
/**
 * Bit flags that can be combined. For example REP_TOP | REP_CENTER = 5.
 */
static public final int REP_TOP = 1;
static public final int REP_BOT =2;
static public final int REP_CENTER = 4;
static public final int REP_RIGHT = 8;
static public final int REP_NO_PAGE  =16;
/**
 * 1440 units per inch (twips). For example 720 is half an inch.
 */
static public final int UNITS_PER_INCH = 1440;
static public final int MAX_WIDTH = 1000;
static public final int TE_MAX_TAB_STOPS = 20;
static public final int CELL_MARGIN = 60;
static public final int MAX_AUTO_COMPS = 20;
/**
 * Unicode directional formatting characters, U+202A to U+202E, plus the LRM and RLM marks.
 */
static public final int LRE_CHAR =  0x202A;
static public final int RLE_CHAR = 0x202B ;
static public final int OVR_POP_CHAR = 0x202C;
static public final int OVR_LTRCH_CHAR = 0x202D;
static public final int OVR_RTLCH_CHAR = 0x202E;
static public final int LRM_CHAR = 0x200E;
static public final int RLM_CHAR = 0x200F;
static public final int MTYPE_EQU = 0;
static public final int MTYPE_RUN = 1;
static public final int MTYPE_FRAC = 2;
static public final int MTYPE_NUM = 3;
static public final int MTYPE_DEN = 4;
static public final int MTYPE_RAD = 5;
static public final int MTYPE_DEG = 6;
static public final int MTYPE_BASE = 7;
static public final int MTYPE_SUP_OBJ  = 8;
static public final int MTYPE_SUP_ARG = 9;
static public final int MTYPE_FUNC = 10;
static public final int MTYPE_FUNC_NAME = 11;
static public final int MTYPE_DELIM_OBJ = 12;
static public final int MTYPE_SUB_OBJ = 13;
static public final int MTYPE_SUB_ARG = 14;
static public final int MTYPE_NARY = 15;
/**
 * Bit flags that can be combined, unlike the MTYPE_ values above.
 */
static public final int MFLAG_HIDE_DEG = 1;
static public final int MFLAG_GROW = 2;
static public final int MFLAG_NO_BAR = 4;
static public final int THMCLR_DARK1 = 0;
static public final int  THMCLR_LIGHT1 = 1;
static public final int  THMCLR_DARK2 = 2;
static public final int  THMCLR_LIGHT2 = 3;
static public final int  THMCLR_ACCENT1 = 4;
static public final int  THMCLR_ACCENT2 = 5;
static public final int  THMCLR_ACCENT3 = 6;
static public final int  THMCLR_ACCENT4 = 7;
static public final int  THMCLR_ACCENT5 = 8;
static public final int  THMCLR_ACCENT6 = 9;
static public final int THMCLR_HLINK = 10;
static public final int THMCLR_FOLLOWED_HLINK = 11;
static public final int THMCLR_NONE = 12;
static public final int THMCLR_BKND1 = 13;
static public final int THMCLR_BKND2 = 14;
static public final int THMCLR_TEXT1 = 15;
static public final int THMCLR_TEXT2 = 16;
/**
 * The count of theme colour indices: THMCLR_ runs from 0 to 16.
 */
static public final int  MAX_THEME_COLORS = 17;
static public final int OLEPTR_OBJECT = 0;
static public final int OLEPTR_STORAGE = 1;
static public final int HILIGHT_OFF = 0;
static public final int HILIGHT_LINE = 1;
static public final int HILIGHT_CHAR = 2;
static public final int FLOW_DEF = 0;
static public final int FLOW_LTR = 1;
static public final int FLOW_RTL = 2;
/**
 * Undo entries are tagged with single characters, and each must stay distinct from the others.
 */
static public final char UNDO_INSERT = 'I';
static public final char UNDO_OBJECT_INSERT = 'O';
static public final char UNDO_DELETE = 'D';
static public final char UNDO_FONT = 'F';
static public final char UNDO_PARA = 'P';
static public final char UNDO_REPLACE = 'R';
static public final char UNDO_ROW_DEL  = 'T';
static public final char UNDO_ROW_INS  = 'S';
static public final char UNDO_CELL_DEL = 'U';
static public final char UNDO_CELL_INS = 'V';
static public final char UNDO_FRAME = '1';
static public final char UNDO_FRAME_LIMITED = '2';
static public final char UNDO_PICT_SIZE = '3';
static public final char UNDO_TABLE_ATTRIB = '4';
static public final char UNDO_TAG_INSERT = '5';
static public final char UNDO_TAG_DELETE = '6';
static public final char UNDO_LIST_LEVEL = '7';
static public final int FONTINFO_UCBASE = 1;
static public final int FONTINFO_CHARSET = 2;
static public final int FONTINFO_PICT_WIDTH = 3;
static public final int FONTINFO_PICT_HEIGHT = 4;
static public final int FONTINFO_ULINE_COLOR = 5;
static public final int FONTINFO_AUX_ID = 6;
static public final int FONTINFO_FLAGS = 7;

}
