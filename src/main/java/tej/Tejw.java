/*
 * Embeds a Tej editor component in a Swing applet and connects it to the hosting web page. init
 * copies two native libraries into the system temp folder on Windows, creates the editor, applies
 * each applet parameter to it, builds the menu and sizes the editor to the content pane. Selected
 * editor events go to JavaScript functions named in the FireEvents parameter, through a listener
 * that stays silent until the control reports that it was created. After construction, SetRef
 * copies the editor's helper objects into fields of this class, and the long run of public wrapper
 * methods forwards each call to one of those helpers or to a static method of a helper class. The
 * rest is int, char and Color constants and a few small inner data classes.
 */
package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JMenuBar;

import netscape.javascript.JSObject;
import com.sun.jna.Platform;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.awt.Image;
import java.awt.print.PageFormat;
import javax.print.PrintService;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JMenu;

// hosts the TEJ editor component inside a JApplet.
public class Tejw extends JApplet {

  /**
   * Helper references filled in by SetRef from the editor. Until SetRef runs inside init they are
   * all null, so calling an instance wrapper method before then throws NullPointerException.
   * destroy drops e but leaves these references pointing at the old helpers.
   */
  COp op = null; CInit init = null; CDraw draw = null; CFnt fnt = null; CEdit edit = null; CMisc misc = null; CPrt prt = null; CBlk blk = null; CPage page = null; CSec sec = null; CFrm frm = null; CLink link = null; CTrk trk = null;
  CDash dsh = null; CFld fld = null; CUndo ud = null; CTbl tbl = null; CPos pos = null; CWrap wrp = null; CDrag drag = null; CDrg drg = null; CXml xml = null; CPar par = null; CSpl spl = null; COle ole = null;
  CBar bar = null; CCtl ctl = null; CRtfr rtfr = null; CRtfw rtfw = null; CIo io = null; CMnu mnu = null; CMsg msg = null;


/**
 * The editor created in init and added to the content pane. stop, destroy and paint all test it
 * for null, and destroy sets it back to null, so after that paint skips the override-menu lookup
 * and the size sync.
 */
Tej e = null;
/**
 * Gives the anonymous listener a plain reference to the applet, since inside the listener this
 * means the listener itself; every JSObject.getWindow call in it passes this field.
 */
Tejw tejw = this;  
/**
 * Built by the editor only when ShowMenu is true; otherwise it stays null, and paint uses that
 * null to skip all menu repainting.
 */
JMenuBar MainMenu = null; 
/**
 * Starts true. A ShowMenu parameter equal to true in any letter case keeps it true, any other
 * present value makes it false, and an absent parameter leaves it untouched.
 */
boolean ShowMenu = true;
/**
 * Size last given to the editor. paint compares these with the content pane on every paint and
 * calls setSize on the editor only when either value differs.
 */
int ContentWidth = 0, ContentHeight = 0;
/**
 * FireEvents holds the parameter wrapped in commas, for example ,Modified,Action=onAct, and
 * FireEventsLwr is the lowercased copy. GetEventHandler searches the lowercase copy but cuts
 * function names out of the original, so the names keep their case.
 */
String FireEvents = "", FireEventsLwr = "";    
/**
 * Temp folder that received both native libraries, or empty when the system is not Windows or
 * either copy failed; init hands it to the editor only when it is non-empty.
 */
String NativeFileFolder = "";

/**
 * Setup runs in a fixed order: copy native files, read FireEvents, create the editor, apply
 * parameters, copy helper references, attach the listener, build the menu, then size, add and
 * create the control. Each parameter is read in its own try block, so one absent or bad parameter
 * affects only its own setting.
 */
public void init() {
  // With a null layout the editor's bounds come only from the setLocation and setSize calls below
  // and from paint, never from a layout manager.
  setLayout(null);
  // Runs first so NativeFileFolder is settled before the new editor is given it a few lines down;
  // on systems other than Windows it returns at once and the folder stays empty.
  TransferNativeFiles();

  FireEvents = ""; 
   try {
    // Applet.getParameter reads through the applet stub, so it throws when no stub is attached;
    // the empty catch then keeps the empty string set just above.
    FireEvents = getParameter("FireEvents");   
   }catch (Exception e) {} 
  // An absent parameter comes back as null rather than throwing, so it becomes empty here; the
  // comma wrapping below then gives ,, which matches no event name.
  if( FireEvents == null ) FireEvents = "";
  // Commas on both ends let GetEventHandler match whole entries only: ,action, cannot match inside
  // ,preaction, and the first and last entries need no special handling.
  FireEvents = "," + FireEvents + ",";
  // Lowercased once for case-insensitive lookups. The indices found in this copy are used on
  // FireEvents, which lines up because lowercasing ASCII text keeps every character at the same
  // position.
  FireEventsLwr = FireEvents.toLowerCase();
  // Created after the native files are in place and before any setter, so every parameter below is
  // applied to this one instance.
  e = new Tej();
  // Only a non-empty folder is passed on, so after a failed copy or on another system the editor
  // keeps its own starting setting. The call goes through e because the misc field of this class
  // is still null until SetRef.
  if( NativeFileFolder.length() > 0 )
   e.TerSetNativeFileFolder(NativeFileFolder); 
  // Shared by the boolean parameter blocks below; each block assigns it only when its parameter is
  // present.
  boolean b;

    try{           
       // Pattern for every boolean parameter below: an absent parameter returns null, toLowerCase
       // then throws NullPointerException, the catch swallows it and the setter is skipped. A
       // present value counts as true only when it equals true ignoring case, so TRUE gives true,
       // while yes or 1 gives false and the setter still runs with false.
       b = getParameter("ShowMenu").toLowerCase().equals("true");
       // Kept in this class instead of sent to the editor, because the menu is built later in init
       // only when this is true.
       ShowMenu = b;       
     }catch (Exception e) {}                 

    try{           
       b = getParameter("WordWrap").toLowerCase().equals("true");
      // From here on each present boolean parameter goes straight to the matching editor setter.
      e.setWordWrap(b);
     }catch (Exception e) {}               
  
    try{           
       b = getParameter("PageMode").toLowerCase().equals("true");
      // The view settings are applied one after another in this order, before the control is
      // created at the end of init.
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
      // Like the others, BorderMargin reaches the editor only when the parameter exists, so an
      // absent one leaves the editor default unchanged.
      e.setBorderMargin(b);
     }catch (Exception e) {}               
   
    try{           
       b = getParameter("ReadOnlyMode").toLowerCase().equals("true");
      // ReadOnlyMode is applied before the control exists; nothing here changes it later unless a
      // wrapper such as TerSetReadOnly is called.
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
         // InWebPage and InWeb both feed setInWebPage. InWeb is read second, so when both are
         // present the InWeb value is the one that remains.
         b = getParameter("InWebPage").toLowerCase().equals("true");
        e.setInWebPage(b);
       }catch (Exception e1) {}                 

    try{           
       // An absent InWeb throws before the setter, so the value set from InWebPage above is left
       // untouched.
       b = getParameter("InWeb").toLowerCase().equals("true");
      e.setInWebPage(b);
     }catch (Exception e1) {}                 

    try{           
       b = getParameter("InServer").toLowerCase().equals("true");
      // InServer has no alternative spelling, unlike the InWebPage setting above.
      e.setInServer(b);
     }catch (Exception e) {}               

    try{           
       b = getParameter("UseWindow").toLowerCase().equals("true");
      e.setUseWindow(b);
     }catch (Exception e1) {}                       
    
    try{           
       // Key strings go through without trimming or case change; an absent one becomes empty, so
       // setTejKey always receives a non-null String.
       String s = getParameter("TejKey");
        if( s == null ) s = "";
        e.setTejKey(s);
       }catch (Exception e1) {}                            

    try{           
       // Same absent-to-empty mapping as TejKey, so the setter gets an empty string rather than
       // null.
       String s = getParameter("HtmlAddOnKey");
        if( s == null ) s = "";
        e.setHtmlAddOnKey(s);
      }catch (Exception e1) {}  

    try{           
       // Same absent-to-empty mapping as the keys above.
       String s = getParameter("SpellTimeKey");
        if( s == null ) s = "";
        e.setSpellTimeKey(s);
      }catch (Exception e1) {}  

    try{           
       // Same absent-to-empty mapping, so setDictPath never receives null.
       String s = getParameter("DictPath");
       if( s == null ) s = "";
     e.setDictPath(s);
    }catch (Exception e1) {}  

    try{           
       // Unlike the string parameters above, there is no null check here, so when
       // SpellTimeDllFolder is absent the setter is called with null instead of an empty string.
       String s = getParameter("SpellTimeDllFolder");
     e.setSpellTimeDllFolder(s);
    }catch (Exception e1) {}  
         
    try{           
       // Page markup cannot easily carry real line breaks in a parameter, so the text arrives with
       // escape words that are turned back into breaks below.
       String s = getParameter("Data"); 
       if( s == null ) s = "";
        // Each pattern is a regex in which the doubled backslash matches one literal backslash.
        // The form with a trailing space is replaced first so the space is consumed: a\sscrlf b
        // becomes a, CR, LF, b, while running the bare form first would leave a space before b.
        s = s.replaceAll("\\\\sscrlf ","\r\n");
        s = s.replaceAll("\\\\sscrlf","\r\n");
        // Same two-step order for the line-feed escape. \sslf is not a prefix of \sscrlf, since
        // they differ at the fourth character, so the two families cannot eat each other's text.
        s = s.replaceAll("\\\\sslf ","\n");
        s = s.replaceAll("\\\\sslf","\n");
       // The decoded text reaches the editor before the control is created at the end of init.
       e.setData(s);
      }catch (Exception e1) {}               

    try{           
       // RTFOutput is the last parameter read; like the others it reaches the editor only when
       // present.
       b = getParameter("RTFOutput").toLowerCase().equals("true");
      e.setRTFOutput(b);
     }catch (Exception e) {}               
   
  // Copies the editor's helper references into this applet's fields. The setters above go through
  // e and need none of them, but from here on the wrapper methods of this class can be used.
  SetRef();
  // Attached before TerCreateControl, so any event raised while the control is created reaches the
  // listener; its created flag keeps the gated callbacks silent until ControlCreated has run.
  e.addTejListener(tej_listener); 
  
  // With ShowMenu false no menu is built and MainMenu stays null, which also switches off the menu
  // repaint in paint.
  if( ShowMenu ) {
    // Built through the editor itself; the resulting bar is kept in MainMenu so paint can repaint
    // it later.
    MainMenu = e.TerBuildMenu();
    // BorderFactory.createLineBorder with only a colour draws a one-pixel line, so the bar gets a
    // thin black outline.
    MainMenu.setBorder(BorderFactory.createLineBorder(Color.black));
   // setJMenuBar places the bar above the content pane inside the root pane, so once laid out the
   // content pane size read next excludes the bar.
   this.setJMenuBar(MainMenu);
  }
   // fall back to the applet size when the content pane has no size yet
   ContentWidth = this.getContentPane().getWidth();
   // Example: at init the pane may still report 0 by 0 inside a 600 by 400 applet, so the editor
   // starts at 600 by 400; the first paint then resizes it to the pane's real size when that
   // differs.
   if(  ContentWidth == 0 ) ContentWidth = this.getWidth();
   ContentHeight = this.getContentPane().getHeight();  
   if(  ContentHeight == 0 ) ContentHeight = this.getHeight();  

    // The editor fills the content pane from its top-left corner; with the null layout these
    // bounds hold until paint changes the size.
    e.setLocation(0,0);  
    e.setSize(ContentWidth,ContentHeight); 
    // Added before TerSetApplet and TerCreateControl, so the component already has a parent when
    // the control is created.
    this.getContentPane().add(e);        
    // Gives the editor a reference to this applet before control creation; the TerSetApplet
    // wrapper further down reaches the init helper instead.
    e.TerSetApplet(this);            
    // Last step of init: parameters, listener, menu and size are all in place by the time the
    // control is created.
    e.TerCreateControl(); 
 }  


/**
 * Nothing happens on start; all setup is done once in init.
 */
public void start() {
}

public void stop() {
  // Passes the applet stop on to the editor; after destroy has cleared e this does nothing.
  if( e!= null ) e.stop();
  
}


public void destroy() {
  // The editor is destroyed before the reference is dropped. Afterwards paint, stop and a second
  // destroy all skip the editor, although the helper fields copied by SetRef still refer to its
  // helpers.
  if( e!= null ) e.destroy();
  e = null;
 
}

   /**
    * Besides normal painting, this keeps the menu bar and the editor size in step with the applet
    * on each paint.
    */
   public void paint(Graphics g) {
      // super.paint first paints the applet's own children, including the editor and the menu bar,
      // before the extra repaint requests below.
      super.paint(g);
      // Skipped entirely when init built no menu.
      if( MainMenu != null ) {
        // When the editor supplies an override menu, that bar is repainted instead of MainMenu.
        // With e null after destroy the lookup is skipped and MainMenu is repainted.
        JMenuBar o = (e != null) ? e.TerGetOverrideMenu() : null;
         if( o != null )
           o.repaint(); 
         else
          MainMenu.repaint();          
      }
      if( e != null ) {
         // Example: stored 600 by 400 and the pane now 800 by 400, so the widths differ, both
         // fields take the pane's values and the editor becomes 800 by 400. When neither value has
         // changed no setSize call is made, so paints do not trigger resizes.
         if( ContentWidth != this.getContentPane().getWidth() || ContentHeight !=  this.getContentPane().getHeight()  ) {
           ContentWidth = this.getContentPane().getWidth();ContentHeight = this.getContentPane().getHeight();
            e.setSize(ContentWidth,ContentHeight);              
         }
      }
    }

  /**
   * Copies helper references out of the editor into fields of the same names so the wrappers can
   * call them directly. It must run after the editor is constructed, and the copies are plain
   * reference copies, so they do not follow the editor if it later puts a different object in one
   * of its own fields.
   */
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
 * Anonymous TejAdapter that turns editor events into JavaScript calls. Each handler looks up its
 * function name with GetEventHandler; with no name, or before the control is created, it returns
 * at once with a fixed default. Otherwise it calls the function on the page window through
 * JSObject. Handlers that need an answer reset a Cr-prefixed field on the editor, make the call,
 * then read that field back.
 */
TejListener tej_listener =  new TejAdapter() {
  // This is set in ControlCreated, after the page's ControlCreated handler (if any) has run, so no
  // other event reaches the page before the control is created.
  boolean created = false;  
   
  public void OpenFile(TejEvent te) {
    // Like every handler here, the lookup runs on each event, so the FireEvents text is searched
    // again every time.
    String s = GetEventHandler("OpenFile");
    if( s == "" || ! this.created ) return;
   // The window object is fetched again on each event rather than kept between calls.
   JSObject win = JSObject.getWindow(tejw);
   // The document name is the only argument; nothing is read back, so the page can observe the
   // file being opened but not change it.
   win.call(s,new Object[]{te.DocName});            
} 

public void Action(TejEvent te) {
    // The same lookup-and-gate pattern as OpenFile, under the name Action.
    String s = GetEventHandler("Action");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   // Two arguments, ActionType then ActionId, in that order, which the page function must accept.
   win.call(s,new Object[]{te.ActionType, te.ActionId});            
} 

public void Preprocess(TejEvent te) {
    // Same two arguments as Action, but a separate event name, so it fires only when Preprocess
    // itself appears in FireEvents.
    String s = GetEventHandler("Preprocess");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.ActionType, te.ActionId});            
}

// Returns true when there is no handler or the control is not yet created. With a handler, CrBool
// is preset to true, so the drop stays accepted unless e.CrBool is set to false during the call.
public boolean TextDrop(TejEvent te) {
    String s = GetEventHandler("TextDrop");
    if( s == "" || ! this.created ) return(true);
   JSObject win = JSObject.getWindow(tejw);
   // Preset before the call so a leftover false from an earlier event cannot refuse this drop.
   e.CrBool = true;
   win.call(s,new Object[]{te.DropEvent});            
   return(e.CrBool);
}
// Returns nothing, unlike TextDrop, so the page can observe a drag but not change its outcome.
public void TextDrag(TejEvent te) {   
    String s = GetEventHandler("TextDrag");
    
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,new Object[]{te.DropEvent});            
}
// The last word goes to the page function; the editor fields used for a replacement are reset
// first.
public void ReplaceLastWord(TejEvent te) {
    String s = GetEventHandler("ReplaceLastWord");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
    // Cleared before the call so values from an earlier event cannot carry over; nothing is read
    // back here, so whatever the call leaves in CrDoReplace and CrNewText stays on the editor.
    e.CrDoReplace = false;e.CrNewText = "";
     win.call(s,new Object[]{te.LastWord});             
}
// Returns null when there is no handler, when the control is not yet created, or when nothing sets
// CrObject during the call. A value in CrObject that is not a Component makes the cast below throw
// ClassCastException.
public Component CreateEmbeddedControl(TejEvent te) {
    String s = GetEventHandler("CreateEmbeddedControl");
    if( s == "" || ! this.created ) return(null);
   JSObject win = JSObject.getWindow(tejw);
    // Cleared first so an object left from an earlier event is never returned for this one.
    e.CrObject = null;
    // Class name and id go to the page function, in that order.
    win.call(s,new Object[]{te.ClassName, te.id});                
    return((Component)e.CrObject);    
}

public void PreHtmlAddon(TejEvent te) {
    String s = GetEventHandler("PreHtmlAddon");
    if( s == "" || ! this.created ) return;
   JSObject win = JSObject.getWindow(tejw);
   // The add-on object and the reading flag are passed through unchanged and nothing is read back.
   win.call(s,new Object[]{te.HtmlAddonObject, te.reading});            
}

public void PageCount(TejEvent te) {
    String s = GetEventHandler("PageCount");
    if( s == "" || ! this.created ) return;   
   JSObject win = JSObject.getWindow(tejw);
   // null is passed as the argument array, so the page function receives none of the event's data.
   win.call(s, null);            
}
public void Modified(TejEvent te) {
    String s = GetEventHandler("Modified");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   // Like PageCount, this passes no arguments; the function only learns that the event happened.
   win.call(s,null);            
}
public void UpdateStatusbar(TejEvent te) {
    String s = GetEventHandler("UpdateStatusbar");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   // Same no-argument call as Modified.
   win.call(s, null);            
}
public void UpdateToolbar(TejEvent te) {
    String s = GetEventHandler("UpdateToolbar");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   // Same no-argument call as UpdateStatusbar.
   win.call(s,null);            
}

public void Hypertext(TejEvent te) {
    String s = GetEventHandler("Hypertext");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
         // Both flags are cleared before the call, so the editor sees the link as handled only if
         // CrUsed becomes true during it. With no handler te.used is left as it arrived.
         te.used = false;
         e.CrUsed = false;
      // Three arguments: link code, link text, and whether it was a double click.
      win.call(s,new Object[]{te.code, te.text, te.DoubleClick});                   
      // Copies the answer back onto the event object, which is how the result reaches the editor,
      // since this method returns void.
      te.used = e.CrUsed;
}

// Returns false with no handler. Otherwise CrData is emptied, the function is called with the
// field name, and true is returned only when CrData is non-empty afterwards; the text itself stays
// in e.CrData and this method reports only whether there is any.
public boolean MergeData(TejEvent te) {
    String s = GetEventHandler("MergeData");
    if( s == "" || ! this.created ) return(false);    
   JSObject win = JSObject.getWindow(tejw);
      // Emptied first so data from an earlier field cannot make this one look answered.
      e.CrData = "";
      win.call(s, new Object[] {te.name});
      if( e.CrData.length() > 0 ) return(true);      
   return(false);
}     
   
   
public void PageSizeChanging(TejEvent te) {
    String s = GetEventHandler("PageSizeChanging");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
      // Seeded with the proposed size, so if the call leaves the field alone the same size is
      // written back below.
      e.CrNewPageSize = te.NewPageSize;
     win.call(s, new Object[]{te.NewPageSize});            
     // The event's NewPageSize takes whatever CrNewPageSize holds after the call, which is how the
     // page can change the size.
     te.NewPageSize = e.CrNewPageSize;
}

public void Closing(TejEvent te) {   
    String s = GetEventHandler("Closing");
    if( s == "" || ! this.created ) return;    
   JSObject win = JSObject.getWindow(tejw);
   // No arguments and nothing read back, so the page is told the editor is closing but cannot stop
   // it from here.
   win.call(s,null);            
}

public void PostPaint(TejEvent te) {
    String s = GetEventHandler("PostPaint");
    if( s == "" || ! this.created ) return;   
   
   JSObject win = JSObject.getWindow(tejw);
   // The event's graphics object is the only argument.
   win.call(s,new Object[]{te.gr});                   
}

public void SpellWordReplaced(TejEvent te) {
    String s = GetEventHandler("SpellWordReplaced");
    if( s == "" || ! this.created ) return;   
   JSObject win = JSObject.getWindow(tejw);
   // Three arguments: character position, previous word and new word, in that order.
   win.call(s,new Object[]{te.CharPos, te.PrevWord, te.NewWord});                   
}

// Defaults to false both with no handler and when the call leaves CrBool alone, since CrBool is
// preset to false; a true result needs e.CrBool to be set true during the call.
public boolean DrawControl(TejEvent te) {
    String s = GetEventHandler("DrawControl");
    if( s == "" || ! this.created ) return(false);
   JSObject win = JSObject.getWindow(tejw);
    e.CrBool = false;
      // Graphics first, then x, y, width and height.
      win.call(s,new Object[]{te.gr, te.x, te.y, te.width, te.height});                   
     return(e.CrBool);
}

// With no handler the result is true, but with a handler CrBool is preset to false, so the result
// is false unless the call sets it true. Compare TextDrop, where the no-handler and preset values
// agree.
public boolean DoDNS(TejEvent te) {
    String s = GetEventHandler("DoDNS");
    if( s == "" || ! this.created ) return(true);
   JSObject win = JSObject.getWindow(tejw);
    e.CrBool = false;
      // Three arguments: type, value and text; DNS_DELETE and DNS_INSERT above are 2 and 1 apart
      // from this call's context.
      win.call(s,new Object[]{te.type, te.val, te.text});                   
     return(e.CrBool);
}

// Not gated by created, since this is the event that sets it.
public void ControlCreated(TejEvent te) {
    String s = GetEventHandler("ControlCreated");
    // Without a handler the flag is set at once, and the user dictionary reset below is skipped.
    if( s == "" ) { created = true; return; }
   // Runs before the page function, so the function already sees the reset dictionary; it happens
   // only when a ControlCreated handler is configured.
   e.TerResetUserDict("internal_spelltime_user_dict");
   JSObject win = JSObject.getWindow(tejw);
   win.call(s,null);            
  // If win.call throws, this line is never reached, created stays false, and every later gated
  // event returns early.
  created = true;
}
};
/**
 * CR_LINE, CR_COL and CR_ABS_POS are 1, 2 and 3; CR_ERROR is a large negative sentinel that cannot
 * equal any of them.
 */
static public final int CR_LINE = 1;
static public final int CR_COL  = 2;
static public final int  CR_ABS_POS = 3;
static public final int  CR_ERROR = -12345678;
/**
 * The CF values are 1, 2, 3, 8, 13 and 14, not consecutive; CF_MAX at 17 is above them all, so a
 * range check against it also admits numbers with no name here.
 */
static public final int  CF_TEXT = 1;
static public final int CF_BITMAP = 2;
static public final int CF_METAFILEPICT = 3;
static public final int CF_DIB = 8;
static public final int CF_UNICODETEXT = 13;
static public final int CF_ENHMETAFILE = 14;
static public final int CF_MAX = 17;
/**
 * DNS_DELETE is 1 and DNS_INSERT is 2.
 */
static public final int DNS_DELETE = 1;
static public final int DNS_INSERT = 2;
/**
 * Cropping sides are 1 to 4, so 0 is not one of them.
 */
static public final int CROP_LEFT = 1;
static public final int CROP_RIGHT = 2;
static public final int CROP_TOP = 3;
static public final int CROP_BOT = 4;
/**
 * TOC_LAST equals TOC_USER, 4, so a check TOC_HEADINGS <= kind <= TOC_LAST admits exactly the five
 * named kinds 0 to 4.
 */
static public final int TOC_HEADINGS = 0;
static public final int TOC_OUTLINES = 1;
static public final int TOC_CUSTOM = 2;
static public final int TOC_FIELD = 3;
static public final int TOC_USER = 4;
static public final int TOC_LAST = 4;
/**
 * REP values are single bits, 1 to 16, so they can be combined with OR; REP_TOP | REP_CENTER is 5.
 */
static public final int REP_TOP = 1;
static public final int REP_BOT =2;
static public final int REP_CENTER = 4;
static public final int REP_RIGHT = 8;
static public final int REP_NO_PAGE  =16;
/**
 * 1440 units per inch, so 720 units is half an inch and 360 a quarter.
 */
static public final int UNITS_PER_INCH = 1440;
static public final int MAX_WIDTH = 1000;
/**
 * ClsTab.SetSize allocates 20 slots with a literal rather than this constant; they agree only
 * because both are 20, so changing one leaves the other as it is.
 */
static public final int TE_MAX_TAB_STOPS = 20;
static public final int CELL_MARGIN = 60;
static public final int MAX_AUTO_COMPS = 20;
/**
 * These are Unicode bidirectional controls: embeddings at U+202A and U+202B, pop at U+202C,
 * overrides at U+202D and U+202E, and the marks at U+200E and U+200F.
 */
static public final int LRE_CHAR =  0x202A;
static public final int RLE_CHAR = 0x202B ;
static public final int OVR_POP_CHAR = 0x202C;
static public final int OVR_LTRCH_CHAR = 0x202D;
static public final int OVR_RTLCH_CHAR = 0x202E;
static public final int LRM_CHAR = 0x200E;
static public final int RLM_CHAR = 0x200F;
/**
 * MTYPE values run 0 to 15 with no gaps.
 */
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
 * MFLAG values are single bits 1, 2 and 4, so they can be combined.
 */
static public final int MFLAG_HIDE_DEG = 1;
static public final int MFLAG_GROW = 2;
static public final int MFLAG_NO_BAR = 4;
/**
 * Theme colour indices run 0 to 16 with no gaps; MAX_THEME_COLORS is 17, the count, so an array of
 * that length has one slot per index.
 */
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
static public final int  MAX_THEME_COLORS = 17;
/**
 * Two indices, 0 and 1.
 */
static public final int OLEPTR_OBJECT = 0;
static public final int OLEPTR_STORAGE = 1;
/**
 * 0 to 2; HILIGHT_OFF is 0, so a zero value means no highlight.
 */
static public final int HILIGHT_OFF = 0;
static public final int HILIGHT_LINE = 1;
static public final int HILIGHT_CHAR = 2;
/**
 * FLOW_DEF is 0, the value a zeroed field holds, with LTR 1 and RTL 2.
 */
static public final int FLOW_DEF = 0;
static public final int FLOW_LTR = 1;
static public final int FLOW_RTL = 2;
/**
 * Undo kinds are chars, matching the char undoType of TerSaveUndo; letters come first and digits 1
 * to 7 follow, and all seventeen are distinct, so a switch can list every one.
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
/**
 * FONTINFO ids 1 to 7 here; the series continues further down from 8.
 */
static public final int FONTINFO_UCBASE = 1;
static public final int FONTINFO_CHARSET = 2;
static public final int FONTINFO_PICT_WIDTH = 3;
static public final int FONTINFO_PICT_HEIGHT = 4;
static public final int FONTINFO_ULINE_COLOR = 5;
static public final int FONTINFO_AUX_ID = 6;
static public final int FONTINFO_FLAGS = 7;

    //-----------------------------------------------------------------------------
	// Returns event handler or an empty string if not found
	String GetEventHandler ( String EventName )
	{	int pos, beg, end;
		// Lowercased so the search is case-insensitive; in the bare form the caller's spelling of
		// EventName is what comes back.
		String name = EventName.toLowerCase();
		// First the bare form. With FireEvents ,Modified, the call GetEventHandler("Modified")
		// finds ,modified, and returns Modified itself, so the page function must carry the
		// event's name exactly as the listener spells it.
		String name2 = "," + name + ",";

		// First Check For Special Syntax like 'change,'
		if ( (pos = FireEventsLwr.indexOf(name2)) >= 0 )
			return EventName;
		
		// Then Check For Special Syntax like 'change=CheckSpelling,'
		name2 = "," + name + "=";		
		// Then the name=function form, tried only when the bare form is absent. For ,Action=onAct,
		// the search finds ,action= at position 0, beg becomes 0 + 8 = 8, end is the closing comma
		// at 13, and the original-case substring is onAct.
		if ( (pos = FireEventsLwr.indexOf(name2)) >= 0 ) {
			beg = (pos + name2.length());
			// A comma always follows beg because init appended one to the whole string, so end is
			// never -1 here.
			end = FireEventsLwr.indexOf(",",beg);
			return FireEvents.substring(beg,end);
		}
			
		// Returned when the event appears in neither form; the listener handlers treat this as no
		// handler.
		return "";
		
	} // GetEventHandler
	
	//-----------------------------------------------------------------------------
	// Copy the native libraries (i.e. DLLs for Windows) into the temp folder
	boolean TransferNativeFiles ( ) 
	{	boolean res = true;
		String folder = "c:\\temp";

		// Native libraries are only available on Windows
		if ( !Platform.isWindows() )
			return false;
			
		// Get standard temp folder
		folder = System.getProperty( "java.io.tmpdir" );

		// Both libraries are attempted every time: a failed first copy only clears res, so the
		// second copy still runs.
		if ( !TransferFile( "ssm32.dll", folder ) ) 
			res = false;
		if ( !TransferFile( "ssmw.dll",  folder ) ) 
			res = false;
			
		// The folder is recorded only when both copies succeeded; one failure leaves
		// NativeFileFolder empty and init then skips TerSetNativeFileFolder.
		if ( res ) 
			NativeFileFolder = folder;
		else
			NativeFileFolder = "";
		// false also covers systems other than Windows; init ignores this result and only looks at
		// NativeFileFolder.
		return res;	
	
	} //TransferNativeFiles
	//-----------------------------------------------------------------------------
	// Transfer a native file out of the JAR and into a temporary file
	boolean TransferFile ( String FileName, String FolderName )
	{	String path = FileName;
		// With a folder T the target is T, a backslash, then the name, so T and ssm32.dll give
		// T\ssm32.dll; with a null or empty folder the bare name is used as a relative path.
		if ( FolderName != null && FolderName.length() > 0 ) {
			path = FolderName + "\\" + FileName;
		}	
		try {
			// Copy the JAR file to memory and then move to a real directory
			// (i.e. the JAR files cannot be run as native libraries but rather need to be hard files accessible to the OS)
			InputStream inpStream = getClass().getClassLoader().getResourceAsStream("tej/" + FileName);
			// A missing resource gives a null stream, the next call then throws, and the catch
			// below reports the file as inaccessible and returns false.
			int size = inpStream.available();
			byte[] byteArray = new byte[size];
			// available() is taken as the full size, and the buffer is filled one byte per read
			// call at offset i.
			for ( int i=0; i<size; i++) {
				inpStream.read( byteArray, i, 1 );
			}	
			// Closed before writing the file, so the resource stream is released ahead of the disk
			// write.
			inpStream.close();
			// MemToFileBytes reports failure as false rather than throwing, so this branch prints
			// the target path, while the catch below prints only the resource name.
			if ( MemToFileBytes( path, byteArray ) ) {
				return true;
			} else {
				System.out.println("Unable to write to file: " + path);
				return false;
			}
		} catch ( Exception ex ) {
			System.out.println("Unable to access file: " + FileName);
			return false;
		}
	}
    //-----------------------------------------------------------------------------
	// Create and write to a file from a byte array in memory
	public boolean MemToFileBytes ( String path, byte buf[] ) 
	{	File fh;
     	FileOutputStream os   = null;  
		
		// Refuse to overwrite a read-only file
		fh = new File(path);
		// An existing file that cannot be written gives false before any stream is opened; a file
		// that does not exist yet goes on to be created.
		if ( fh.exists() ) {
			if ( !fh.canWrite() )
				return false;
		}
			
		// Create an output stream to the file
		try {
			// FileOutputStream creates or truncates the file; FileNotFoundException is an
			// IOException, so a bad path lands in this catch.
			os = new FileOutputStream(path);  
		} catch ( IOException e ) {
			return false;
		}
		try {
			// The whole buffer goes out in one call; an empty array writes nothing, succeeds, and
			// leaves an empty file.
			os.write( buf );
		} catch ( IOException e ) {
			// On a write failure the stream is still closed, ignoring any close error, so the
			// handle is released; any partly written file stays on disk.
			try { os.close(); } catch ( IOException e2 ) {}
			return false;
		}
	            
		// Close the file
		try {
			// true only when open, write and close all succeeded; a failing close still gives
			// false even though the bytes were already handed to the stream.
			os.close();
			return true;
		} catch ( IOException e ) {
			return false;
		}
		
    } // MemToFileBytes
	
    //-----------------------------------------------------------------------------
	// Outputs to the IDE console
	public boolean LocalPrintf ( String format, Object... args )
	{	String s = "";
	
		// A format that does not match its arguments throws IllegalFormatException out of this
		// method; otherwise the result is true in every case, so callers cannot use it to detect
		// failure.
		s = String.format( format, args );
		
		System.out.println( s );
	
		return true;
		
	} // LocalPrintf

	
	/**
	 * Three parallel int arrays and a count, with a deep copy method. As a non-static inner class
	 * it can only be created through an enclosing Tejw instance.
	 */
	public class ClsTab implements Cloneable
	{
		/**
		 * Stored as given; the arrays are never sized from it.
		 */
		public int count;
		public int[] pos;
		public int[] type;
		public int[] flags;
		
		/**
		 * Every call replaces all three arrays with new zero-filled arrays of 20, whatever count
		 * is, so earlier contents are discarded; a count above 20 is stored but only 20 slots
		 * exist.
		 */
		public void SetSize(int count) {
			this.count = count;
			// The literal 20 matches TE_MAX_TAB_STOPS by value only; the constant itself is not
			// used here.
			pos   = new int[20];
			type  = new int[20];
			flags = new int[20];
		}
	
		@Override
		public ClsTab clone() throws CloneNotSupportedException
		{
			// Object.clone makes a shallow copy, so the clone shares the three arrays with this
			// object until copy replaces them.
			return (ClsTab) super.clone();
		}
		
		/**
		 * Deep copy in three steps: a shallow clone, fresh arrays from SetSize, then element
		 * copies. The result shares no array with the source.
		 */
		public ClsTab copy ( ) 
		{	ClsTab dest = new ClsTab();
			int i, count;
		
			// Create a bitwise copy
			try { 
				// A failing clone is ignored and dest stays the empty ClsTab created above;
				// SetSize and the loops still set count and every element, so the result comes out
				// the same.
				dest = this.clone(); 
			} catch (Exception e ) {}
			
			// Set the size
			dest.SetSize( this.count );
			
			// Deep copy the arrays if present
			if ( this.pos != null && (count=this.pos.length) > 0 ) {
				for ( i=0; i<count; i++ ) 
					dest.pos[i] = this.pos[i];
			}
			if ( this.type != null && (count=this.type.length) > 0 ) {
				for ( i=0; i<count; i++ ) 
					dest.type[i] = this.type[i];
			}
			if ( this.flags != null && (count=this.flags.length) > 0 ) {
				for ( i=0; i<count; i++ ) 
					dest.flags[i] = this.flags[i];
			}
			
			// Example: a source with count 3 and pos starting 720, 1440, 2160 gives a copy with
			// count 3 and its own pos array holding those values; changing the copy's pos[0]
			// leaves the source alone.
			return dest;
		}
	}

	/**
	 * Parameter bundle of public fields for position, size, view options, input source, save
	 * format and font, with a copy method. It needs an enclosing Tejw instance to be created.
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
		 * The shallow clone duplicates every primitive field and shares the Strings, which cannot
		 * change; only DocX is then given its own array.
		 */
		public arg_list copy() 
		{	arg_list dest = new arg_list();
		
			// Bit-wise copy of struct
			try {
				// If clone throws, the exception is swallowed and dest stays the fresh arg_list
				// made above, holding default values; only DocX is then copied into it.
				dest = (arg_list) clone();
			} catch (Exception e ) {}
		
			// Take a deep copy of the DocX if present
			int len;
			// A null DocX stays null in the copy; an empty array is not copied, so the copy keeps
			// the clone's reference to that same empty array.
			if ( this.DocX != null && (len = this.DocX.length) > 0 ) {
				dest.DocX = new byte[len];
				// System.arraycopy duplicates all len bytes, so later writes to dest.DocX leave
				// the source untouched.
				System.arraycopy(this.DocX, 0, dest.DocX, 0, len );
			}
				
			return dest;
		}
} // arg_list
	
	
	/**
	 * Public fields only and no methods, so every field starts at 0, false or null until something
	 * assigns it.
	 */
	public class ClsTerField {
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
		
	} //ClsTerField
	
	/**
	 * Its fields carry the same names as the event fields the Hypertext handler reads and writes:
	 * code, text, DoubleClick and used.
	 */
	public class ClsHyperlink {
		public String code;
		public String text;
		public boolean DoubleClick;
		
		public boolean used;
		
	} //ClsHyperlink	
		
	/**
	 * Print request fields with no methods; every field starts at 0, false or null.
	 */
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
		
	} // ClsPrint

	// Font character attributes
	public static final Color FONTINFO_ERROR      = new Color(12,34,56);
	/**
	 * Continues the int ids from FONTINFO_FLAGS at 7: 8 to 12, then 14 to 28, with 13 not
	 * assigned.
	 */
	public static final int FONTINFO_FRAME_TYPE    = 8;
	public static final int FONTINFO_FRAME_ID      = 9;
	public static final int FONTINFO_OFFSET        = 10;
	public static final int FONTINFO_IS_PICT       = 11;
	public static final int FONTINFO_IS_CTL        = 12;
	public static final int FONTINFO_FIELD_ID      = 14;
	public static final int FONTINFO_INS_REV_ID    = 15;
	public static final int FONTINFO_DEL_REV_ID    = 16;
	public static final int FONTINFO_CHAR_SCALEX   = 17;
	public static final int FONTINFO_CHAR_SPACE    = 18;
	public static final int FONTINFO_IS_RTL        = 19;
	public static final int FONTINFO_SIZE          = 20;
	public static final int FONTINFO_STYLE         = 21;
	public static final int FONTINFO_COLOR         = 22;
	public static final int FONTINFO_BK_COLOR      = 23;
	public static final int FONTINFO_WLINE_COLOR   = 24;
	public static final int FONTINFO_FLOW          = 25;
	public static final int FONTINFO_HAS_COMMENTS  = 26;
	public static final int FONTINFO_HILIGHT_COLOR = 27;
	public static final int FONTINFO_FMT_REV_ID    = 28;
	
	// Paragraph attributes
	public static final int PARAINFO_TEXT_FLOW     = 1;
	public static final int PARAINFO_BORDER_COLOR  = 2;
	public static final int PARAINFO_BK_COLOR      = 3;
	public static final int PARAINFO_SPC_BEF       = 4;
	public static final int PARAINFO_SPC_AFT       = 5;
	public static final int PARAINFO_SPC_BET       = 6;
	public static final int PARAINFO_LINE_SPACE    = 7;
	public static final int PARAINFO_FLAGS         = 8;
	public static final int PARAINFO_HEADING_LEVEL = 9;
	public static final int PARAINFO_ERROR         = -999999;
		
	// Styles
	public static final int SSINFO_NAME         = 1;
	public static final int SSINFO_CHAR_SPACE   = 2;
	public static final int SSINFO_CHAR_OFFSET  = 3;
	public static final int SSINFO_NEXT         = 4;
	public static final int SSINFO_OUTLINE_LEVEL= 5;
	public static final int SSINFO_BASED_ON     = 6;	

	// Frame text wrap styles
	public static final int SWRAP_NO_WRAP  = 1;
	public static final int SWRAP_AROUND   = 2;
	public static final int SWRAP_IGNORE   = 3;
	public static final int SWRAP_TIGHT    = 4;
	public static final int SWRAP_THRU     = 5;

	//--------------------------------------------------------------------------------
	// AutoShape Definitions
	//--------------------------------------------------------------------------------

	// General autoshape types
	public static final int SHPTYPE_NONE         = -1;
	public static final int SHPTYPE_ROUND_RECT   = 2;
	public static final int SHPTYPE_ELLIPSE     = 3;
	public static final int SHPTYPE_DIAMOND      = 4;
	public static final int SHPTYPE_ARROW        = 13;
	public static final int SHPTYPE_LINE         = 20;
	public static final int SHPTYPE_RECT         = 1;
	public static final int SHPTYPE_PICT_FRAME   = 75;
	public static final int SHPTYPE_LBRACKET     = 85;
	public static final int SHPTYPE_RBRACKET     = 86;
	public static final int SHPTYPE_CHART_DECISION=110;
	public static final int SHPTYPE_RR_CALLOUT   = 62;
	public static final int SHPTYPE_CHART_ALT_PROCESS=176;
	public static final int SHPTYPE_CHART_ONLINE_STORAGE=130;
	public static final int SHPTYPE_CHART_MAG_DRUM=133;
	public static final int SHPTYPE_CHART_PUNCHED_CARD=121;
	public static final int SHPTYPE_OCX = 201;
	public static final int SHPTYPE_TEXT_BOX = 202;
	

	// Char sets
	public static final int ANSI_CHARSET    = 0;
	public static final int DEFAULT_CHARSET = 1;
	public static final int SYMBOL_CHARSET  = 2;
	
	// Document Information Indices
	public static final int INFO_TITLE    = 0;
	public static final int INFO_SUBJECT  = 1;
	public static final int INFO_AUTHOR   = 2;
	public static final int INFO_MANAGER  = 3;
	public static final int INFO_COMPANY  = 4;
	public static final int INFO_OPERATOR = 5;
	public static final int INFO_CATEGORY = 6;
	public static final int INFO_KEYWORDS = 7;
	public static final int INFO_COMMENT  = 8;	
	public static final int INFO_PWHASH   = 9;
	public static final int INFO_HLINKBASE= 10;
	public static final int INFO_SSUSER   = 11;
	public static final int INFO_MAX      = 12;	

	// Text Direction
	public static final int TEXT_HORZ         = 0;
	public static final int TEXT_TOP_TO_BOT   = 1;
	public static final int TEXT_BOT_TO_TOP   = 2;	
	
	// Text property ids
	public static final int TP_TOTAL_LINES              = 1;
	public static final int TP_TOTAL_PFMTS              = 2;
	public static final int TP_TOTAL_FONTS              = 3;
	public static final int TP_TOTAL_STYLES             = 4;
	public static final int TP_TOTAL_PAGES              = 5;
	public static final int TP_TOTAL_PARA_FRAMES        = 6;
	public static final int TP_TOTAL_CHAR_TAGS          = 7;
	public static final int TP_TOTAL_IMAGE_MAPS         = 8;
	public static final int TP_TOTAL_BLTS               = 9;
	public static final int TP_TOTAL_LISTS              = 10;
	public static final int TP_TOTAL_LIST_OR            = 11;
	public static final int TP_TOTAL_TABS               = 12;
	public static final int TP_TOTAL_TABLE_ROWS         = 13;
	public static final int TP_TOTAL_CELLS              = 14;
	public static final int TP_TOTAL_SECTS              = 15;
	public static final int TP_CUR_LINE                 = 16;
	public static final int TP_CUR_COL                  = 17;
	public static final int TP_CUR_SECT                 = 18;
	public static final int TP_SELECTION_TYPE           = 19;
	public static final int TP_SELECTION_START_LINE     = 20;
	public static final int TP_SELECTION_START_COL      = 21;
	public static final int TP_SELECTION_END_LINE       = 22;
	public static final int TP_SELECTION_END_COL        = 23;
	public static final int TP_WATERMARK_WASH           = 24;
	public static final int TP_WATERMARK_PICT           = 25;
	public static final int TP_PAGE_BK_COLOR            = 26;
	public static final int TP_TOTAL_REVIEWERS          = 27;
	public static final int TP_MOUSE_ON_TEXT_LINE       = 28;
	public static final int TP_IS_ASIAN_SYS             = 29;
	public static final int TP_WIN_ORG_Y                = 30;

	/**
	 * TP_MOUSE_FIRST and TP_MOUSE_LAST bracket the mouse ids: a check first <= id <= last admits
	 * 31 to 39, the nine ids from TP_MOUSE_X to TP_MOUSE_COMMENT_ID.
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


	/**
	 * After the mouse range the ids resume at 61; 71, 74 and 75 are not assigned here.
	 */
	public static final int TP_TOTAL_CHARS              = 61;
	public static final int TP_PREVIEW_ZOOM_PCT         = 62; // print preview zoom percentage
	public static final int TP_TABLE_COLS_SELECTED      = 63; // Number of table columns intersecting a selection
	public static final int TP_TABLE_ROWS_SELECTED      = 64; // Number of table rows intersecting a selection
	public static final int TP_HAS_TRACK_CHANGES        = 65; // Whether the doc has any tracked changes
	public static final int TP_CUR_REV_ID               = 66; // Current revision identifier
	public static final int TP_INIT_LIST_INDENT         = 67;
	public static final int TP_FIXED_BULLET_SIZE        = 68; // 1 if fixed size bullets should be used, 0 for font-sized
	public static final int TP_DRAGGING_TEXT            = 69; // Whether text is being dragged
	public static final int TP_SHOW_HIDDEN_TEXT         = 70;
	public static final int TP_JUST_LINE_BREAK_LINE     = 72;
	public static final int TP_UNDO_REF                 = 73; // Reference number for last undo item
	public static final int TP_USE_W2016_FEATURES       = 76; // 1 if we should use MS Word 2016 features when writing to the DOCX file

	/**
	 * A separate numbering: TPS_INIT_LIST_INDENT is 1 while TP_INIT_LIST_INDENT is 67, so ids from
	 * the two families cannot be swapped.
	 */
	public static final int TPS_INIT_LIST_INDENT         = 1;
	public static final int TPS_FIXED_BULLET_SIZE        = 2; // 1 if fixed size bullets should be used, 0 for font-sized
	public static final int TPS_JUST_LINE_BREAK_LINE     = 3;
	public static final int TPS_PAGE_NUM_FORMAT          = 4;
	public static final int TPS_TABLE_GRID_COLOR         = 5;
	public static final int TPS_USE_W2016_FEATURES       = 8; // 1 if we should use MS Word 2016 features when writing to the DOCX file

	// Table cell object properties
	public static final int CP_FIX_WIDTH   = 0;
	public static final int CP_PARENT_CELL = 1;
	public static final int CP_LEVEL       = 2;
	public static final int CP_TEXT_ROTATION= 3;
	public static final int CP_WIDTH       = 4;
	public static final int CP_ROW         = 5;
	public static final int CP_ID          = 6;
	public static final int CP_NEXT        = 7;
	public static final int CP_PREV        = 8;
	public static final int CP_ROW_WIDTH   = 9;
	public static final int CP_PAD_LEFT    = 10;	
	public static final int CP_PAD_RIGHT   = 11;
	public static final int CP_PAD_TOP     = 12;
	public static final int CP_PAD_BOT     = 13;	
	public static final int CP_TABLE_PICT  = 14;	
	public static final int CP_CELL_PICT   = 15;	
	public static final int CP_TEXT_ANGLE  = 16;	
	public static final int CP_FLAGS       = 17;	
	public static final int CP_MARGIN      = 18;
	public static final int CP_ROW_SPAN    = 19;	
	public static final int CP_COL_SPAN    = 20;	
	public static final int CP_ERROR       = -999999;	
	
	// Table row properties
	public static final int RP_FIRST_CELL    = 0;
	public static final int RP_LAST_CELL     = 1;
	public static final int RP_TOP_ROW_HT    = 2;	
	public static final int RP_BOT_ROW_HT    = 3;	
	public static final int RP_FLAGS         = 4;	
	public static final int RP_ROW_ID        = 5;	
	public static final int RP_INDENT        = 6;
	public static final int RP_CELL_MARGIN   = 7;
	public static final int RP_MIN_HEIGHT    = 8;	
	public static final int RP_FLOW          = 9;	

	public static final int RP_LEFT_PAD      = 10;	
	public static final int RP_RIGHT_PAD     = 11;
	public static final int RP_TOP_PAD       = 12;
	public static final int RP_BOT_PAD       = 13;
	
	public static final int RP_PREV_ROW      = 14;	
	public static final int RP_NEXT_ROW      = 15;

	// Frame characteristics
	public static final int FP_TEXT_ROTATION = 1;
	public static final int FP_WRAP_STYLE    = 2;
	public static final int FP_YBASE         = 3;
	public static final int FP_FILL_PATTERN  = 4;
	public static final int FP_TEXT_DIST     = 5;
	public static final int FP_ARROW_TYPE    = 6;	
	public static final int FP_X             = 7;	
	public static final int FP_Y             = 8;	
	public static final int FP_ZORDER        = 9;	
	public static final int FP_PICT          = 10;
	public static final int FP_SHAPE_TYPE    = 11;	
	public static final int FP_FLAGS         = 12;	
	public static final int FP_FLAGS2        = 13;
	public static final int FP_PAGE_NO       = 14;
	public static final int FP_LINE_THICKNESS= 15;
	public static final int FP_LINE_COLOR    = 16;
	public static final int FP_FILL_COLOR    = 17;
	public static final int FP_WIDTH         = 18;	
	public static final int FP_HEIGHT        = 19;
	public static final int FP_LINE_TYPE     = 20;
	public static final int FP_CANVAS        = 21;
	public static final int FP_SIDE_MARGIN   = 22;
	public static final int FP_TOP_MARGIN    = 23;	
	public static final int FP_BOT_MARGIN    = 24;
	public static final int FP_ERROR         = 9999;
	
	// Line properties
	public static final int LP_LINE_FLAGS   = 1;	
	public static final int LP_LINE_FLAGS2   = 2;
	public static final int LP_LINE_LEN      = 3;	
	public static final int LP_LIST_NBR      = 4;	
	public static final int LP_LIST_FONT     = 5;	
	public static final int LP_CELL_ID       = 6;	
	public static final int LP_PARA_FRAME_ID = 7;	
	public static final int LP_LIST_ID       = 8;	
	public static final int LP_LIST_OR_ID    = 9;	
	public static final int LP_LIST_LEVEL    = 10;	
	public static final int LP_LINE_NUM      = 11;	
	public static final int LP_PARA_MARK     = 12;
	public static final int LP_LIST_TEXT_WIDTH=13;
	public static final int LP_HEIGHT        = 14;
	public static final int LP_LIST_BULLET_SYM=15;
	public static final int LP_LIST_TEXT     = 16;
	public static final int LP_PARA_FIRST_LINE=17;
	public static final int LP_PARA_LAST_LINE= 18; 	
	public static final int LP_SECT_ID       = 19;

	public static final int LP_LIST_TEXT_WIDTH_NO_SPACES = 20;

	public static final int LP_ERROR         = 9999;

	/**
	 * Tracking string property ids 1 to 5.
	 */
	public static final int STP_AUTHOR       = 1;
	public static final int STP_AUTH_INIT    = 2;
	public static final int STP_TEXT         = 3;
	public static final int STP_DATE         = 4;
	public static final int STP_RTF_ID       = 5;

	// Wrap types
	public static final int WRAP_OFF  = 0;
	public static final int WRAP_MIN  = 1;
	public static final int WRAP_PARA = 2;
	public static final int WRAP_WIN  = 3;
	public static final int WRAP_PAGE = 4;

	// Apply flags
	public static final int APPLY_IGNORE  = 0;
	public static final int APPLY_MOD_CUR_LINE   = 1;
	public static final int APPLY_BEF_CUR_LINE = 2;	
	public static final int APPLY_AFT_CUR_LINE  = 3;	

	// Save formats
	public static final int SAVE_TEXT  = 0; // Plain text
	public static final int SAVE_TEXT_LINES  = 1; // Text lines
	public static final int SAVE_RTF   = 2; // RTF format
	public static final int SAVE_DEFAULT=3;
	public static final int SAVE_HTML  = 4; // HTML format
	public static final int SAVE_UTEXT = 5; // UTF-16 text
	public static final int SAVE_UTF7TEXT = 6; // UTF-7 text
	public static final int SAVE_UTF8TEXT = 7; // UTF-8 text
	public static final int SAVE_DOCX = 8; // DOCX format
	public static final int SAVE_DOC  = 9; // MS Word DOC format		

	// Menu indices
	public static final int MENU_FILE      = 0;
	public static final int MENU_EDIT      = 1;
	public static final int MENU_VIEW      = 2;
	public static final int MENU_INSERT    = 3;
	public static final int MENU_FONT      = 4;
	public static final int MENU_PARAGRAPH = 5;
	public static final int MENU_TABLE     = 6;
	public static final int MENU_OTHER     = 7;
	public static final int MENU_HELP      = 8;

	// Font Styles
	public static final int ULINE   = 1;
	public static final int BOLD    = 2;	
	public static final int ITALIC  = 4;		
	public static final int STRIKE  = 8;	
	public static final int SUPSCR  = 16;
	public static final int SUBSCR  = 32;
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
/**
 * EMBOSS is 0x400000; 0x200000 is not used in this set.
 */
public final static int EMBOSS = 0x400000;  // emboss or engrave attribute
public final static int FNOTEAUTO = 0x800000;
/**
 * The two style bits jump to 0x20000000 and 0x40000000, leaving 0x1000000 to 0x10000000 unused and
 * the sign bit clear.
 */
public final static int STYLE_DEL = 0x20000000;	// character deleted in style definition
public final static int STYLE_INS = 0x40000000;	// character inserted in style definition

/**
 * An instance constant equal to HIDDEN, 0x40, so a test for one bit is a test for the other.
 */
final int HYPER_CODE =            HIDDEN;  // must be off to flag as hyperlink.
/**
 * Neither final nor static, unlike the constants around it: each Tejw holds its own copy, starting
 * at 0x100, the same bit as ULINED.
 */
int FIELD_NAME_STYLE = 0x100;
/**
 * Two negative sentinels, -9999 and -9998, which cannot equal a non-negative style id.
 */
public final static int SID_NORMAL = -9999;
public final static int SID_CUR = -9998;


/* ---------------------------------------------------------------------------- */
public final static int FNOTEALL = (FNOTETEXT|FNOTE|FNOTEREST|ENOTETEXT);
/**
 * The bitwise complement of FNOTEALL, 0xFFFF63FF as an int, so x & FNOTENONE clears the four
 * footnote bits and keeps every other bit.
 */
public final static int FNOTENONE = ~FNOTEALL;


/* ---------------------------------------------------------------------------- */
// SET_PARA/COPY_PARA (paragraph attributes)
public final static int DEFAULT_PFMT = 0;		       /*  default paragraph 			*/
/**
 * Paragraph flag bits; CENTER and RIGHT_JUSTIFY are 1 and 2, while LEFT and JUSTIFY come later at
 * 0x400 and 0x800.
 */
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
 * 0x10 | 0x20 | 0x40 | 0x80 | 0x200 | 0x100 = 0x3F0. It includes the thick and double bits but not
 * PARA_BOX_BETWEEN.
 */
public final static int PARA_BOX_ATTRIB = (PARA_BOX_TOP|PARA_BOX_BOT|
                                    PARA_BOX_LEFT|PARA_BOX_RIGHT|
                                    PARA_BOX_THICK|PARA_BOX_DOUBLE);
public final static int LEFT	= 0x400;               // left justify paragraph
public final static int JUSTIFY = 0x800;
public final static int PAGE_HDR = 0x1000;	          /*  put header in this section */
public final static int PAGE_FTR = 0x2000;	          /*  put footer in this section */
/**
 * 0x1000 | 0x2000 = 0x3000.
 */
public final static int PAGE_HDR_FTR = (PAGE_HDR|PAGE_FTR);
public final static int PARA_KEEP = 0x4000;
public final static int PARA_KEEP_NEXT = 0x8000;
public final static int PARA_BOX_BETWEEN = 0x10000;
public final static  int AUTO_SPACE_BEFORE = 0x00020000;
public final static  int AUTO_SPACE_AFTER = 0x00040000;
/**
 * Bits continue to JUSTIFY_DIST at 0x200000 without gaps from CENTER at 0x01.
 */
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
 * 0x10 | 0x20 | 0x40 | 0x80 | 0x10000 = 0x100F0. Unlike PARA_BOX_ATTRIB it includes BETWEEN and
 * leaves out the thick and double bits.
 */
public static final  int PARA_BOX  = 	(PARA_BOX_TOP|PARA_BOX_BOT|PARA_BOX_LEFT|PARA_BOX_RIGHT|PARA_BOX_BETWEEN);


// paragraph flags
public final static  int PFLAG_FRAME = 0x01;	
public final static  int PFLAG_CELL = 0x02;
/**
 * PFLAG_RESERVED1 and PFLAG_RESERVED2 share 0x04, so a test for one also matches the other; 0x08
 * is not used here.
 */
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
 * 0x200 | 0x400 | 0x8000 | 0x10000 | 0x20000 = 0x38600. It is an instance field, not static.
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
 * Leader styles 0, 1, 2 and 4. TAB_NONE and TAB_LEFT are both 0, which only the parameter they are
 * given to tells apart.
 */
public static final int TAB_NONE = 0x00;
public static final int TAB_DOT	= 0x01;
public static final int TAB_HYPH	= 0x02;
public static final int TAB_ULINE	= 0x04;


/* ---------------------------------------------------------------------------- */
public static Color CLR_WHITE = Color.white;
/**
 * 254, 254, 254 differs from white by one step per channel, so Color.equals tells it apart from
 * CLR_WHITE.
 */
public static Color CLR_WHITE_FORCE = new Color(254,254,254);
public static Color CLR_BLACK =  Color.black;
public static Color CLR_AUTO =  new Color(1,1,1);// palette colours -> no clash with window 'colour'
/**
 * An alpha of 1 is part of the value: new Color(2, 3, 4), which has alpha 255, does not equal
 * CLR_ERROR.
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

/**
 * 14 entries.
 */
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

public static final int DOB_LINE_NONE            = 0x0000;
public static final int DOB_LINE_SOLID           = 0x0001;
public static final int DOB_LINE_DOTTED          = 0x0002;

/**
 * 1 and 2.
 */
public static final int SSTYPE_CHAR             = 0x0001;
public static final int SSTYPE_PARA             = 0x0002;

/* ---------------------------------------------------------------------------- */
public static final int BASE_PAGE                = 0;
public static final int BASE_MARG                = 1;
public static final int BASE_PARA                = 2;

/**
 * A single number, 250.
 */
public static final int WINDOW_EXT               = 250;


/**
 * Selection kinds 1 to 4.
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
public final static char LHDR_CHAR               = '\007';
public final static char LFTR_CHAR               = '\010';
public final static char PAGE_CHAR               = '\f';
public final static char NBSPACE_CHAR            = (char)0x000e;
public final static char LINE_CHAR               = '\017';
public final static char FTR_CHAR                = '\020';
public final static char HDR_CHAR                = '\021';
public final static char ROW_CHAR                = '\022';
public final static char CELL_CHAR               = '\023';
public final static char SECT_CHAR               = '\024';
public final static char PARA_CHAR               = '\025';
public final static char COL_CHAR                = '\026';
public final static char NBDASH_CHAR             = '\027';
public final static char PICT_CHAR               = '\030';
public final static char FHDR_CHAR               = '\031';
public final static char FFTR_CHAR               = '\032';
public final static char HIDDEN_CHAR             = '\034';
/**
 * Equals HIDDEN_CHAR, 28, the highest code in the set; a test c <= LAST_CTRL_CHAR also admits
 * every lower code without a name here, such as 9 and 10.
 */
public final static char LAST_CTRL_CHAR          = '\034';

/**
 * U+201C, the Unicode left double quotation mark.
 */
public final static char LEFT_PARAN_CHAR         = (char)0x201c;




/**
 * CHARID_CLEAR_ALL is 3, which equals CLEAR_LEFT | CLEAR_RIGHT.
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
public final static int   BRDRTYPE_LAST               = 0x0009;

/* ---------------------------------------------------------------------------- */
/* Tejw_CreateEx User Info flags */
public final static int TFLAG_RESIZE_BITMAP      = 0x0001;	   // resize ?
public final static int TFLAG_METRIC             = 0x0002;	   // return measurements in cm rather than points
public final static int TFLAG_RETURN_MSG_ID      = 0x0004;	   /* Tejw_SplitWindow - return TEJW_MSG if ID not supplied */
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
public final static int TFLAG_NO_AUTO_FULL_CELL_SEL	     = 0x40000000;  /* don't autoselect cell if pointer in bottom left corner */

/**
 * TFLAG2 bits fill 0x0001 to 0x40000000 with none skipped. Values repeat across groups, for
 * example TFLAG_RESIZE_BITMAP and TFLAG2_COMP_WPF are both 1, so a value only has meaning inside
 * its own group's int.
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
public static final int TFLAG5_FULL_REPAGINATE        =0x00004000;
/** don't convert spaces to space symbol */
public static final int TFLAG5_NO_SHOW_SPACE_SYM      =0x00008000;
public static final int TFLAG5_OLD_HLINK              =0x00010000;
/** No drag row line (lines on left edge) */
public static final int TFLAG5_NO_DRAG_ROW_LINE       =0x00020000;
/** Show page breaks */
public static final int TFLAG5_SHOW_PAGE_BREAK        =0x00040000;
public static final int TFLAG5_VARIABLE_PAGE_SIZE     =0x00080000;
/** no drag cell line */
public static final int TFLAG5_NO_DRAG_CELL_LINE      =0x00100000;
/** Show print preview in dialog */
public static final int TFLAG5_PRINT_PREVIEW_DLG      =0x00200000;
/** use fixed indents */
public static final int TFLAG5_RULER_INDENT_FIXED     =0x00400000;
/** show toolbar at top row (above ruler) */
public static final int TFLAG5_TOP_ROW_TOOLBAR        =0x00800000;
/** show toolbar in a white area */
public static final int TFLAG5_XP_TOOLBAR             =0x01000000;
/** don't adjust outside main table when outside is nested table */
public static final int TFLAG5_NO_ADJ_FOR_TABLE       =0x02000000;
/** drawn old style ruler */
public static final int TFLAG5_OLD_RULER              =0x04000000;
/** Cannot share same database table across several windows */
public static final int TFLAG5_NO_SHARE               =0x08000000;
/** paste from RTF will convert any text or pictures as text string only */
public static final int TFLAG5_FRAME_TEXT_ONLY        =0x10000000;
/** don't allow field to be extended on paste or typing */
public static final int TFLAG5_PROTECT_DATA_FIELD     =0x20000000;
/** don't process spell time */
public static final int TFLAG5_NO_SPELLTIME           =0x40000000;

/* use pen width instead of shading to draw table border */
public static final int TFLAG6_USE_PEN_FOR_BORDER     =0x0001;
/* writing RTF, DOCX & DOCM writes default color instead of RGB color */
public static final int TFLAG6_WRITE_DEFAULT_COLOR    =0x0004;
/* expand text box as text is added when no size was defined */
public static final int TFLAG6_EXPAND_TEXT_BOX        =0x0008;
/* dont write picture path into RTF files */
public static final int TFLAG6_DONT_WRITE_PICT_PATH   =0x0010;
/* don't process bullet keys */
public static final int TFLAG6_DONT_PROCESS_BULLET_KEYS       =0x0020;
/* WordPad compatible picture format */
public static final int TFLAG6_WORDPAD_COMPATIBLE_PICT        =0x0040;
/* don't default to spell time */
public static final int TFLAG6_DONT_USE_SPELLTIME     =0x0080;
/**
 * TFLAG6 skips 0x0002, 0x0400, 0x800000, 0x1000000, 0x8000000 and 0x10000000;
 * TFLAG6_USE_PEN_FOR_BORDER and TFLAG7_NO_RTL_FONT are both 1.
 */
public static final int TFLAG6_SHOW_PICT_IN_PIXEL_SIZE        =0x0100;
/* in test mode */
public static final int TFLAG6_IN_TEST_MODE           =0x0200;
/* option to allow text to overflow cell boundaries if possible */
public static final int TFLAG6_ALLOW_CELL_OVERFLOW    =0x0800;
/* link file files and references instead of copying into document (from OLE browse) */
public static final int TFLAG6_INSERT_DROP_PICT_AS_LINK       =0x1000;
/* use window wrap right margin to use right margin of window as paragraph right margin */
public static final int TFLAG6_WRAP_AT_WINDOW_WIDTH   =0x2000;
public static final int TFLAG6_SAVE_TEXT_BK_COLOR     =0x4000;
/* convert HTML lists to text with bullets instead of indents*/
public static final int TFLAG6_LIST_TO_TEXT_IN_HTML   =0x8000;
/* don't use native libaries to access files */
public static final int TFLAG6_NO_NATIVE_LIBS         =0x10000;
/* dont' track HyperLink edits in status bar */
public static final int TFLAG6_NO_LINK_MSG            =0x20000;
/* don't update status bar */
public static final int TFLAG6_NO_TRACK_MSG           =0x40000;
/* (OLE control) drop data as source */
public static final int TFLAG6_OLE_DROP_SOURCE        =0x80000;
/* center dialogs on screen */
public static final int TFLAG6_CENTER_DLGS_ON_SCR     =0x100000;
public static final int TFLAG6_TRACK_API              =0x200000;
/* write PnText to CLogViewer */
public static final int TFLAG6_WRITE_PNTEXT           =0x400000;
/* HTML Output is in Unicode or MBCS */
public static final int TFLAG6_MBCS_HTML_OUTPUT       =0x2000000;
/* swap CL and CR when saving to RTF or HTML */
public static final int TFLAG6_SWAP_CR_LINE_BREAK     =0x4000000;
public static final int TFLAG6_DEL_CELL_TEXT          =0x20000000;
/* right justify non-numeric fields for RTL files */
public static final int TFLAG6_RIGHT_JUST_RTL         =0x40000000;

/**
 * TFLAG7 skips 0x0004, 0x0008 and 0x8000000.
 */
public static final int TFLAG7_NO_RTL_FONT                            =0x00001;
/* don't popup speller at cursor on right button */
public static final int TFLAG7_NO_SPELLER_POPUP                       =0x00002;
/* automatically insert new row when typing at end of last row */
public static final int TFLAG7_AUTO_NEW_ROW                           =0x00010;
/* don't show tc field character */
public static final int TFLAG7_HIDE_TC_FIELD                          =0x00020;
/* don't word wrap document */
public static final int TFLAG7_SKIP_WORD_WRAP                         =0x00040;
/* use old windows scrollbars */
public static final int TFLAG7_DRAW_OLD_VSCROLL                       =0x00080;
/* Make tables have Right to Left style alignment */
public static final int TFLAG7_FORCE_RTL_TABLE                        =0x00100;
/* insert pictures into frame instead of using tab */
public static final int TFLAG7_OLD_PICT_IN_FRAME                      =0x00200;
/* don't allow control characters to create a change line context */
public static final int TFLAG7_NO_TRACK_CHANGE_LINE                   =0x00400;
/* shrink width and height of pictures to page size */
/* default is to only adjust down to page size */
public static final int TFLAG7_SHRINK_PICT_TO_PAGE                    =0x00800;
/* Don't load data into controls with editor field */
public static final int TFLAG7_DONT_LOAD_CONTROLS                     =0x01000;
public static final int TFLAG7_AUTO_PARA_RTL                          =0x02000;
public static final int TFLAG7_SHOW_SPACES_AT_PARA_END                =0x04000;
public static final int TFLAG7_DISABLE_RULER                          =0x08000;
public static final int TFLAG7_AUTO_SET_RTL                           =0x10000;
public static final int TFLAG7_ALWAYS_FIRE_MODIFY                     =0x20000;
public static final int TFLAG7_WRITE_LISTTEXT                         =0x40000;
public static final int TFLAG7_EXT_DROP_COPY                          =0x80000;
public static final int TFLAG7_INT_DROP_MOVE                          =0x100000;
public static final int TFLAG7_SET_BOX_CLIPPING                       =0x200000;

public static final int TFLAG7_NO_IME_CHAR                            =0x400000;

/* don't allow Spell Checker over fields */
public static final int TFLAG7_NO_SPELLCHECK_FIELDS                   =0x800000;
public static final int TFLAG7_ISOLATE_UNICODE                        =0x1000000;
public static final int TFLAG7_RECORD_CUR_PARA_PROPS                        =0x2000000;
public static final int TFLAG7_RECORD_CUR_CHAR_PROPS                        =0x4000000;
/* don't connect to internet */
public static final int TFLAG7_NO_INTERNET                            =0x10000000;
/* don't calculate table best widths automatically */
public static final int TFLAG7_NO_TABLE_AUTO_WIDTH                    =0x20000000;
/* allow auto insertion of empty text field as needed */
public static final int TFLAG7_LOAD_EMPTY_TEXT_FIELD                  =0x40000000;

/* convert previous style tables (spaces with negative indents) to table symbols */
public static final int TFLAG8_AUTO_REFORMAT_TABLES           =0x00001;
/* hide empty cells in document when printed or in print preview */
public static final int TFLAG8_HIDE_EMPTY_CELLS_ON_PRINT      =0x00002;
/**
 * TFLAG8 skips 0x10000 and 0x100000.
 */
public static final int TFLAG8_DONT_SELECT_LAST_CHAR          =0x00004;
/* force Java look and feel on all objects */
public static final int TFLAG8_OVERRIDE_LOOK_AND_FEEL         =0x00008;
/* skip final save */
public static final int TFLAG8_SKIP_FINAL_SAVE                        =0x00010;
public static final int TFLAG8_FIX_NEG_INDENT         =0x00020;
/* ignore empty last row, don't count and don't write any RTF or HTML for last row */
public static final int TFLAG8_IGNORE_LASTROW         =0x00040;
/* hide nonexistant pages in blank sections */
public static final int TFLAG8_HIDE_PAGE_BLANK_AREA   =0x00080;
public static final int TFLAG8_HTML_TEXT              =0x00100;
public static final int TFLAG8_NO_BOX_CLIPPING                    =0x00200;
public static final int TFLAG8_WRAP_ON_HYPHEN         =0x00400;
/* merge together tables on paste */
public static final int TFLAG8_MERGE_TABLES_ON_PASTE  =0x00800;
/* insert rows or columns depending on first row of tables on paste */
public static final int TFLAG8_INSERT_ROWS_ON_PASTE   =0x01000;
public static final int TFLAG8_COMP_V14                           =0x02000;
/* don't convert inches to twips */
public static final int TFLAG8_NO_TWIPS                           =0x04000;
public static final int TFLAG8_HTML_RTF_CONV                      =0x08000;
/* write bullet character into HTML LI tag */
public static final int TFLAG8_WRITE_HTML_BULLET_CHAR         =0x20000;
public static final int TFLAG8_WRITE_DOC_RTF                          =0x40000;
public static final int TFLAG8_DISABLE_ALT_RTF_FONT                   =0x80000;
public static final int TFLAG8_ALLOW_NARROW_PAGE                      =0x200000;
public static final int TFLAG8_IN_HIN                                 =0x400000;
public static final int TFLAG8_WRITE_MERGE_TAG                        =0x800000;
public static final int TFLAG8_DONT_HIDE_HIDDEN_CHAR          =0x1000000;
public static final int TFLAG8_DONT_SPELL_CHECK_HDR_FTR               =0x2000000;
public static final int TFLAG8_GET_TRACKING_CODES                     =0x4000000;
public static final int TFLAG8_OUTPUT_UNICODE_HTML            =0x8000000;
public static final int TFLAG8_HIDE_PPV_EDIT_BUTTON           =0x10000000;
public static final int TFLAG8_ALLOW_TEXT_BEF_PROT_FIELD      =0x20000000;
public static final int TFLAG8_DONT_USE_KB_LANG                       =0x40000000;

/* any '~' or strike through character is converted to a space */
public static final int TFLAG9_SKIP_STRIKE_TEXT                       =0x00001;
/**
 * TFLAG9 skips 0x0040, 0x0100, 0x2000000 and 0x10000000.
 */
public static final int TFLAG9_SAVE_FILE_FOLDER                       =0x00002;
public static final int TFLAG9_NO_NESTED_TABLE_WIDTH_ADJ      =0x00004;
/* assumes that it's ok to wrap in the middle of long HTML words */
public static final int TFLAG9_WRAP_LONG_HTML_WORD                =0x00008;
public static final int TFLAG9_TREAT_DATA_FIELD_AS_ATOM               =0x00010;
public static final int TFLAG9_NO_COMMENTS                            =0x00020;
/* remove all rows under first row if shorter */
public static final int TFLAG9_SHRINK_LIST_TABLE                      =0x00080;
/* displays dynamic fields |DIR| |LINK| |USRDEF| as thick black underlines and not colored */
public static final int TFLAG9_NO_SHADE_DYNAMIC_FIELDS                        =0x00200;
/* jumps back to original cursor position before ZOOM */
public static final int TFLAG9_SAME_CURSOR_POS_AFTER_ZOOM             =0x00400;
/* fire status event even if modify event is ignored or otherwise processed */
public static final int TFLAG9_ALWAYS_FIRE_STATUS_EVENT               =0x00800;
/* always force tables to be embedded */
public static final int TFLAG9_ALWAYS_EMBED_TABLES            =0x01000;
/* write Native RTF lists in a more compatible mode */
public static final int TFLAG9_NEW_RTF_LISTS                  =0x02000;
/* convert Table of Contents to text */
public static final int TFLAG9_TOC_TO_TEXT                    =0x04000;
/* convert combo box controls to comboBox */
public static final int TFLAG9_CONVERT_COMBO_BOX                      =0x08000;
public static final int TFLAG9_DONT_PASTE_TAGS                                =0x10000;
/* enable built in popup menu */
public static final int TFLAG9_ENABLE_POPUP_MENU                      =0x20000;
/* use data from original image file when converting to PDF */
public static final int TFLAG9_USE_ORIG_JPG_FOR_PDF           =0x40000;
public static final int TFLAG9_RETAIN_PROTECT_STYLE                   =0x80000;
/* don't add shading to indicate paragraph spacing  */
public static final int TFLAG9_DONT_COLOR_PARA_SPACING        =0x100000;
public static final int TFLAG9_WORD2007_PAGE_BREAK                            =0x200000;
/* force pMainStyleArray style for user defined fields */
public static final int TFLAG9_FORCE_STYLE                                    =0x400000;
public static final int TFLAG9_SHOW_FIELD                                     =0x800000;
public static final int TFLAG9_RTL_UNICODE_FILE                               =0x1000000;
public static final int TFLAG9_DONT_COUNT_LAST_BLANK_PAGE             =0x4000000;
/* don't Mark Paragraph as needing protection if it's before a table  */
public static final int TFLAG9_DONT_PROTECT_PARA_BEF_TABLE            =0x8000000;
/* hide Print button */
public static final int TFLAG9_HIDE_PRINT_BUTTON                      =0x20000000;
public static final int TFLAG9_INVOKE_HYPERLINK                               =0x40000000;

/* don't mark table header with first row being selected when ruler column is selected */
public static final int TFLAG10_DONT_MARK_WITH_SEL_COL                =0x00001;
/**
 * TFLAG10 skips 0x2000, 0x8000, 0x20000, 0x100000 and 0x800000.
 */
public static final int TFLAG10_DONT_USE_BKSP_FONT                    =0x00002;
/* don't pad out the table to full page height on paint */
public static final int TFLAG10_DONT_PAD_TABLE_HEIGHT                 =0x00004;
/* merge RTF paragraph properties from nested RTF table */
public static final int TFLAG10_MERGE_NESTED_RTF_PROPS                =0x00008;
public static final int TFLAG10_EXTEND_AUTO_VSCROLL                   =0x00010;
/* don't write hyperlink bookmarks as hidden words in RTF file */
public static final int TFLAG10_NO_HLINK_BOOKMARK                     =0x00020;
/* don't write last paragraph marker on RTF file */
public static final int TFLAG10_NO_LAST_PARA_MARKER                   =0x00040;
/* don't combine multiple undos of a given kind (like changing a paragraph over and over) */
public static final int TFLAG10_DONT_COMBINE_UNDOS                    =0x00080;
public static final int TFLAG10_AUTO_HSCROLL_BAR                      =0x00100;
public static final int TFLAG10_DOTTED_GRID_LINES                     =0x00200;
public static final int TFLAG10_NO_CRLF                                       =0x00400;
/* write fixed width tables into RTF */
public static final int TFLAG10_WRITE_FIX_WIDTH_TABLE                 =0x00800;
public static final int TFLAG10_USE_LAST_PARA_PROPS                           =0x01000;
public static final int TFLAG10_WRITE_RANDOM_LIST_TMPL_ID             =0x04000;
/* don't allow editing a data field */
public static final int TFLAG10_LOCK_DATA_FIELD                       =0x10000;
/* shrink images in RTF files */
public static final int TFLAG10_SHRINK_RTF_IMAGES                     =0x40000;
public static final int TFLAG10_PREFER_PLACEHOLDER_PICT                               =0x80000;
/* write bookmarks when writing to PDF file */
public static final int TFLAG10_BOOKMARK_TO_PDF                               =0x200000;
/* allow inserting of other field characters at the beginning of a DATA field */
public static final int TFLAG10_INSERT_AT_FIELD_DATA_BEGIN            =0x400000;
/* allow inserting of other field characters at the end of a DATA field */
public static final int TFLAG10_APPEND_TO_FIELD_DATA                  =0x1000000;
/* never insert equation field */
public static final int TFLAG10_NO_EQ_SUPPORT                                 =0x2000000;
public static final int TFLAG10_HIDDEN_IN_GROUP                       =0x4000000;
public static final int TFLAG10_SHOW_HIDDEN_PARA                      =0x8000000;
public static final int TFLAG10_UPRIGHT_CHARS                                 =0x10000000;

/**
 * TFLAG11 leaves several bits free, among them 0x0020, 0x2000 to 0x8000 and 0x40000 to 0x80000.
 */
public static final int TFLAG11_NO_AUTO_PARA_STYLE_ON_TEXT    =0x0001;
/* diont' shrink font table if only one font left */
public static final int TFLAG11_DONT_SHRINK_FONT_TABLE                =0x0002;
public static final int TFLAG11_NO_SHPPICT                                    =0x0004;
public static final int TFLAG11_NO_EXACT_LINE_SPACING                 =0x0008;
public static final int TFLAG11_NO_CHAR_BKND                          =0x0010;
public static final int TFLAG11_NO_PASTE_PAPER_PROPS                          =0x0040;
public static final int TFLAG11_NO_ALTERNATING_BULLETS                =0x0080;
public static final int TFLAG11_ALWAYS_ENABLE_NEW_CMD                 =0x0100;
/* don't try to keep together tables longer than one page (don't reserve two lines) */
public static final int TFLAG11_DONT_KEEP_TOGETHER_LONG_TABLES                =0x0200;
/* don't try to balance far east original text */
public static final int TFLAG11_DONT_BALANCE_FAR_EAST_TEXT    =0x0400;
public static final int TFLAG11_WRITE_RTF_UNICODE_VAL                 =0x0800;
/* don't try to calculate preferred column width */
public static final int TFLAG11_NO_PREF_WIDTH_CALC                        =0x1000;
/* always paste tables into shape text as nested tables */
public static final int TFLAG11_PASTE_RTF_SHPTXT_IN_TABLE     =0x10000;
/* attach frame overlapping page before a table to table */
public static final int TFLAG11_FRAME_BEF_TABLE                       =0x20000;
/* don't inherit property from default TSBox */
public static final int TFLAG11_NO_DEFAULT_SHPTXT                     =0x100000;
/* reduce nested table size if possible to get into TextBox */
public static final int TFLAG11_SHRINK_SUBTABLE_TO_FIT                        =0x400000;
/* don't right indent table if right side is justified in the others */
public static final int TFLAG11_NO_RIGHT_INDENT_TABLES                        =0x800000;
/* don't record repagination change for shrinking of image and save */
public static final int TFLAG11_NO_REPAGE_IN_SHRINK_IMAGES            =0x2000000;
public static final int TFLAG11_VISIBLE_COL_ON_STAT_LINE      =0x4000000;

//***************************************************************************************************************
// Table cell flags
//***************************************************************************************************************

public static final int CFLAG_SEL1                            = 0x0001;
public static final int CFLAG_SEL2                            = 0x0002;
public static final int CFLAG_MERGED                  = 0x0004;
/* calculate auto widths for all cells at one time */
public static final int CFLAG_AUTO_WIDTH              = 0x0008;
/* more than one row */
public static final int CFLAG_ROW_SPANNED             = 0x0010;
public static final int CFLAG_HTML                            = 0x0020;
public static final int CFLAG_COL_SPANNED             = 0x0040;
public static final int CFLAG_HTML_HDR                        = 0x0080;
/* fixed width tables (not percent type) */
public static final int CFLAG_FIX_WIDTH                       = 0x0100;
public static final int CFLAG_FIX_WIDTH_PCT           = 0x0200;
public static final int CFLAG_PREEXIST                = 0x0400;
public static final int CFLAG_RTF_SEL                 = 0x0800;
/* vertically center cell text block in cell */
public static final int CFLAG_VALIGN_CTR              = 0x1000;
/* vertically align cell text block at bottom of cell */
public static final int CFLAG_VALIGN_BOT              = 0x2000;
public static final int CFLAG_FORCE_BKND_CLR      = 0x4000;
public static final int CFLAG_MARGIN_OVERRIDE     = 0x8000;
public static final int CFLAG_VALIGN_BASE             = 0x10000;
public static final int CFLAG_3D                      = 0x20000;
public static final int CFLAG_AUTO_WIDTH_RTF      = 0x40000;
public static final int CFLAG_HAS_NESTED_TABLES       = 0x80000;
public static final int CFLAG_ROW_SPANNED_LAST        = 0x100000;
/* cell added by table row merger (to compensate for column merges) */
public static final int CFLAG_ADDED_CELL              = 0x200000;
/* to prevent table cell from printing */
public static final int CFLAG_HIDDEN                  = 0x400000;
public static final int CFLAG_HAS_FRAMES                      = 0x800000;
public static final int CFLAG_NO_WRAP                 = 0x1000000;
public static final int CFLAG_WRAP_ON_CHAR            = 0x2000000;

//***************************************************************************************************************
// Line flags
//***************************************************************************************************************

/* end of paragraph */
public static final int LFLAG_PARA            =0x0001;
/* word break (so line can be justified to full width) */
public static final int LFLAG_BREAK           =0x0002;
/* first line in a paragraph */
public static final int LFLAG_PARA_FIRST      =0x0004;
/* table control character */
public static final int LFLAG_CONTROL         =0x0008;
/**
 * Line flag bits fill 0x0001 to 0x40000000 with none skipped.
 */
public static final int LFLAG_FNOTE           =0x0010;
/* word processor soft column break */
public static final int LFLAG_SOFT_COL        =0x0020;
/* non breaking space character */
public static final int LFLAG_NBSPACE         =0x0040;
public static final int LFLAG_LINE            =0x0080;
public static final int LFLAG_HTML_RULE                 =0x0100;
/* top of obsolete WordPad style box */
public static final int LFLAG_BOX_TOP           =0x0200;
/* bottom of obsolete WordPad style box */
public static final int LFLAG_BOX_BOT           =0x0400;
public static final int LFLAG_SECT            =0x0800;
public static final int LFLAG_RHDR            =0x1000;
public static final int LFLAG_NBDASH          =0x2000;    /* non breaking dash character */
public static final int LFLAG_PICT            =0x4000;
public static final int LFLAG_RFTR            =0x8000;
public static final int LFLAG_FNOTETEXT=0x10000;
public static final int LFLAG_FHDR            =0x20000;
public static final int LFLAG_FFTR            =0x40000;
public static final int LFLAG_HDR             =0x80000;
public static final int LFLAG_FTR             =0x100000;
public static final int LFLAG_HYPH = 0x200000; /* hyphen at end of line */
public static final int LFLAG_LHDR            =0x400000;
public static final int LFLAG_LFTR            =0x800000;
public static final int LFLAG_TOC             =0x1000000;
public static final int LFLAG_LIST             =0x2000000;
public static final int LFLAG_HPARA            =0x4000000;
public static final int LFLAG_LISTNUM            =0x8000000;
/* searched for hit word is on this line */
public static final int LFLAG_SELECTED        =0x10000000;
public static final int LFLAG_ASSUMED_TAB     =0x20000000;
public static final int LFLAG_AUTONUMLGL      =0x40000000;

/**
 * 0x80000 | 0x100000 = 0x180000.
 */
public static final int LFLAG_HDR_FTR = (LFLAG_HDR | LFLAG_FTR);

/**
 * 0x400000 | 0x800000 = 0xC00000.
 */
public static final int LFLAG_LHDR_LFTR               = (LFLAG_LHDR | LFLAG_LFTR);
/**
 * 0x1000 | 0x8000 = 0x9000.
 */
public static final int LFLAG_RHDR_RFTR               = (LFLAG_RHDR | LFLAG_RFTR);
/**
 * 0x20000 | 0x40000 = 0x60000.
 */
public static final int LFLAG_FHDR_FFTR               = (LFLAG_FHDR | LFLAG_FFTR);
/**
 * 0xC00000 | 0x9000 | 0x180000 | 0x60000 = 0xDE9000, every header and footer bit.
 */
public static final int LFLAG_HDRS_FTRS               = (LFLAG_LHDR_LFTR | LFLAG_RHDR_RFTR | LFLAG_HDR_FTR | LFLAG_FHDR_FFTR);
/**
 * 0x400000 | 0x1000 | 0x80000 | 0x20000 = 0x4A1000.
 */
public static final int LFLAG_HDRS                    = (LFLAG_LHDR | LFLAG_RHDR | LFLAG_HDR | LFLAG_FHDR);
/**
 * 0x800000 | 0x8000 | 0x100000 | 0x40000 = 0x948000; ORed with LFLAG_HDRS it gives
 * LFLAG_HDRS_FTRS, 0xDE9000, with no bit shared.
 */
public static final int LFLAG_FTRS                    = (LFLAG_LFTR | LFLAG_RFTR | LFLAG_FTR | LFLAG_FFTR);

//***************************************************************************************************************
// Extra line flags
//***************************************************************************************************************
public static final int LFLAG2_SPELL_CHECKED          =0x0001; /* given line has had spelling checked */
/* endnote text character mark */
public static final int LFLAG2_ENOTETEXT              =0x0002;
/* contains table of contents position character */
public static final int LFLAG2_TC                     =0x0004;
/**
 * LFLAG2 bits run 0x0001 to 0x10000, then 0x40000 and 0x80000; 0x20000 is not used.
 */
public static final int LFLAG2_HIDDEN_CHAR            =0x0008;
public static final int LFLAG2_BOX_BETWEEN            =0x0010;
/* Microsoft Word style RTL paragraph display */
public static final int LFLAG2_RTL                    =0x0020;
public static final int LFLAG2_DEL_REV                =0x0040;
public static final int LFLAG2_INS_REV                =0x0080;
public static final int LFLAG2_PARA_RTL                       =0x0100;
public static final int LFLAG2_TEMP_HYPH                      =0x0200;
public static final int LFLAG2_PICT_TEXT                      =0x0400;
public static final int LFLAG2_LEFT_LINE                      =0x0800;
/* frame drawn from before top margin, cannot keep on same page */
public static final int LFLAG2_FRAME_TOP                      =0x1000;
public static final int LFLAG2_SHADE_BEGIN            =0x2000;
public static final int LFLAG2_SHADE_END                      =0x4000;
public static final int LFLAG2_SPACE_TAKING_FRAME =0x8000;
public static final int LFLAG2_SEQ                                    =0x10000;
public static final int LFLAG2_HAS_LINKED_STYLE               =0x40000;
public static final int LFLAG2_HAS_ASIAN              =0x80000;

/**
 * Info bits 0x0001 to 0x0080, then 0x0400 to 0x10000; 0x0100 and 0x0200 are not used.
 */
public static final int INFO_TAB        =0x0001;    /* tab at cursor */
public static final int INFO_SECT       =0x0002;    /* section changed at cursor */
public static final int INFO_PAGE       =0x0004;    /* pages changed */
public static final int INFO_COL        =0x0008;    /* columns at cursor */
public static final int INFO_CELL       =0x0010;
public static final int INFO_ROW        =0x0020;
public static final int INFO_TABLE      =0x0040;    /* anything in table */
public static final int INFO_JUST      =0x0080;    /* justification for line */
public static final int INFO_FRAME      =0x0400;    /* frame at current position */
public static final int INFO_SPACE_LINE =0x0800;    /* space between lines */
public static final int INFO_PAGE_NUMBER =0x1000;    /* page number */
public static final int INFO_FRM_SPC_BEF =0x2000;    /* space before frame */
public static final int INFO_DYN_FIELD  =0x4000;    /* dynamic field at cursor */
public static final int INFO_ALT_JUST  =0x8000;    /* alternate justification for line */
public static final int INFO_NEG_JUST  =0x10000;    /* negative justification for line */

/**
 * Frame bits fill 0x0001 to 0x40000000 with none skipped.
 */
public static final int PARA_FRAME_HPAGE =0x0001;
public static final int PARA_FRAME_USED  =0x0002;
public static final int PARA_FRAME_RIGHT_JUST =0x0004; 
public static final int PARA_FRAME_CENTER =0x0008;
public static final int PARA_FRAME_SET_WIDTH =0x0010;
public static final int PARA_FRAME_VPAGE =0x0020;
public static final int PARA_FRAME_VMARG =0x0040;
public static final int PARA_FRAME_TEXT_BOX =0x0080;
public static final int PARA_FRAME_LINE =0x0100;
public static final int PARA_FRAME_RECT =0x0200;
public static final int PARA_FRAME_BOXED =0x0400; /* encloses frame in WordPad style box around frame */
public static final int PARA_FRAME_DOTTED =0x0800;
public static final int PARA_FRAME_SELECT =0x1000;
public static final int PARA_FRAME_NO_WRAP =0x2000;
public static final int PARA_FRAME_WRAP_IGNORE =0x4000;
public static final int PARA_FRAME_POSITIONED =0x8000;
public static final int PARA_FRAME_PAGE_BREAK =0x10000; /* forced page break after this paragraph or table */
public static final int PARA_FRAME_CONV =0x20000;
public static final int PARA_FRAME_NO_LINE =0x40000;
public static final int PARA_FRAME_IGNORE_X =0x80000;
public static final int PARA_FRAME_IGNORE_Y =0x100000;
public static final int PARA_FRAME_SHPGRP =0x200000;
public static final int PARA_FRAME_WATERMARK =0x400000;
public static final int PARA_FRAME_FILL_PICT =0x800000;
public static final int PARA_FRAME_IN_CELL               =0x1000000;
public static final int PARA_FRAME_VCENTER               =0x2000000;
public static final int PARA_FRAME_FIXED_HEIGHT          =0x4000000;
public static final int PARA_FRAME_BEHIND_TEXT           =0x8000000;
public static final int PARA_FRAME_VLINE                 =0x10000000;
public static final int PARA_FRAME_HCHAR                 =0x20000000;
public static final int PARA_FRAME_HCOL                  =0x40000000;

/**
 * 0x80 | 0x100 | 0x200 = 0x380.
 */
public static final int PARA_FRAME_OBJECT = (PARA_FRAME_TEXT_BOX | PARA_FRAME_LINE | PARA_FRAME_RECT);

/**
 * PF2 bits fill 0x0001 to 0x20000000 with none skipped.
 */
public static final int PF2_END_ARROW =0x0001;
public static final int PF2_START_ARROW =0x0002;
public static final int PF2_FLIPH =0x0004;
public static final int PF2_FLIPV =0x0008;
public static final int PF2_VBOTTOM =0x0010;
public static final int PF2_PVPARA =0x0020;
public static final int PF2_CANVAS =0x0040;
public static final int PF2_INLINE =0x0080;
public static final int PF2_HTML_RULE =0x0100;
public static final int PF2_ANCHOR_IN_CELL =0x0200;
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
	final public static int PF2_VBOT_MARG=0x20000000;	

	/////////////
	/* Relative positioning bases */
	final public static int REL_WINDOW=1;
	/**
	 * 1 and 2, so 0 is not a base.
	 */
	final public static int REL_TEXT_BOX=2;		  /* relative to text box */

	////////////////
	/* Action types */
	public static final int ACTION_COMMAND = 1;
	/**
	 * Action ids 1 to 15, 21 to 25 and 27 to 29; 16 to 20 and 26 are not assigned.
	 */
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
	/**
	 * Bullet types 1 to 7.
	 */
	final public static int BLT_DIAMOND=2;
	final public static int BLT_SQUARE=3;
	final public static int BLT_HOLLOW_SQUARE=4;
	final public static int BLT_4_DIAMONDS=5;
	final public static int BLT_ARROW=6;
	final public static int BLT_CHECK=7;

	/* bullet flags */
	final public static int BLTFLAG_HIDDEN=1;			  /* Hidden text in bullet */
	/**
	 * Two bits, 1 and 2.
	 */
	final public static int BLTFLAG_USED=2;

	/* Number styles */
	final public static int NBR_DEC=0;
	/**
	 * NBR and LIST numberings differ: NBR_UPR_ALPHA is 1 but LIST_UPR_ALPHA is 3, so a value from
	 * one family means a different style in the other.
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
	/**
	 * Several styles span ranges: KANJI_NUM 16 to 17, CHINESE_NUM 26 to 29, CHINESE_ZOD 30 to 35
	 * and CHINESE_DBL 37 to 40, tested as first <= n <= last.
	 */
	final public static int LIST_KANJI_DBNUM2=11;
	final public static int LIST_KANJI_NUM=16;
	final public static int LIST_KANJI_NUM_LAST=17;
	final public static int LIST_KOREAN2=24;
	final public static int LIST_HEBREW=45;
	final public static int LIST_CHINESE_NUM=26;
	final public static int LIST_CHINESE_NUM_LAST=29;
	final public static int LIST_CHINESE_ZOD=30;
	final public static int LIST_CHINESE_ZOD_LAST=35;
	final public static int LIST_CHINESE_DBL=37;
	final public static int LIST_CHINESE_DBL_LAST=40;
	final public static int LIST_DEC_PAD=22;
	final public static int LIST_BLT=23;
	/**
	 * 255, far above the numbered styles.
	 */
	final public static int LIST_NO_NUM=255;

	/* List flags */
	final public static int LISTFLAG_RESTART_SEC=1;
	/**
	 * LISTFLAG values are bits 1 and 2, while the LISTAFT values 0 to 2 are plain numbers.
	 */
	final public static int LISTFLAG_NEW_LIST=2;
	final public static int LISTAFT_TAB=0;
	final public static int LISTAFT_SPACE=1;
	final public static int LISTAFT_NONE=2;

	/* List level flags */
	final public static int LISTLEVEL_RESTART=1;
	/**
	 * List level bits 1 to 0x80 with none skipped.
	 */
	final public static int LISTLEVEL_OLD=2;
	final public static int LISTLEVEL_RESTARTED=4;		   /* restarted at this level */
	final public static int LISTLEVEL_LEGAL=8;			   /* legal numbers */
	final public static int LISTLEVEL_REFORMAT=0x10;
	final public static int LISTLEVEL_NO_RESET=0x20;
	final public static int LISTLEVEL_CENTER=0x40;
	final public static int LISTLEVEL_RIGHT=0x80;

	final public static int LISTOR_FOUND=1;

	/////////////////
	/* Point ids */
	final public static int PID_LINE=0;
	/**
	 * Point ids 0 to 4.
	 */
	final public static int PID_PARA=1;
	final public static int PID_BULLET=2;
	final public static int PID_TAB=3;
	final public static int PID_STYLE=4;

	/////////////////
	/* Text locations */
	final public static int TER_FILE=1;
	/**
	 * 1 and 2.
	 */
	final public static int TER_BUF=2;
	/////////////////////
	/* Scope for find text functions */
	final public static int SCOPE_BEGIN=0;
	/**
	 * Scopes 0 to 3.
	 */
	final public static int SCOPE_FORWARD=1;
	final public static int SCOPE_BACKWARD=2;
	final public static int SCOPE_ANY=3;
	/////////////////////////
	final public static int ANIM_CONTINUOUS=(-2);	   /* Value for animate flag to cause continuous animation */
	/**
	 * Negative sentinels: -1 for all sections and -2 for the current one, apart from any section
	 * index.
	 */
	final public static int SECT_ALL=(-1);			   /* All sections */
	final public static int SECT_CUR=(-2);				 /* Current section only */

	/////////////////////////
	final public static int PARAM_IGNORE=(-31234);

	/////////////////
	/*Field types */	
	public static final int FIELD_PAGE_NUMBER=		1;
	/**
	 * Field type ids 1 to 25.
	 */
	public static final int FIELD_TEXTBOX=			2;
	public static final int FIELD_CHECKBOX=			3;
	public static final int FIELD_LISTBOX=			4;
	/**
	 * FIELD_LISTBOX and FIELD_COMBOBOX are both 4, so the two kinds cannot be told apart by this
	 * id, and a switch may name only one of them.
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
	/**
	 * Section flag bits 1 to 0x20000 with none skipped.
	 */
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
	final public static int SECT_UNLOCKED=    0x20000;

	////////////
	/* Section params for Get/SetSectParam */
	public static final int	SP_FLAGS=			1;
	/**
	 * Section parameter ids 1 to 23 with 9 and 13 not assigned.
	 */
	public static final int	SP_LINE_STEP=		2;				/* space between lines in grid format */
	public static final int	SP_BORDER_TYPE=		3;				/* page border */
	public static final int	SP_BORDER_WIDTH=	4;
	public static final int	SP_BORDER_SPACE=	5;
	public static final int	SP_BORDER_COLOR=	6;
	public static final int	SP_FIRST_PAGE_HDR_HT=	7;			/* height of first page header */ 
	public static final int	SP_FIRST_PAGE_BODY_HT=	8;			/* height of first page body */ 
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
	/**
	 * Page parameter ids 1 to 12.
	 */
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
	/**
	 * Values 0, 1, 2, 4 and 5, with 3 unused; TER_LAST and TER_FILE are both 1, so only the
	 * parameter a value is given to decides its meaning.
	 */
	final public static int TER_LAST=1;			/* ... to end */
	final public static int TER_NEXT=2;			/* ... to cur + amt */
	final public static int TER_PREV=4;			/* ... to cur - amt */
	final public static int TER_CUR=5;			/* ... to cur */

	////////////////////////////
	/* WC flags */
	final public static int WC_SELECTION=1;    
	/**
	 * Three bits, combinable.
	 */
	final public static int WC_INCLUDE_HDR_FTR=2;
	final public static int WC_INCLUDE_HIDDEN=4;    

	////////////////////////
	/* Tag types */
	final public static int TERTAG_USER=0;
	/**
	 * Tag types 0 to 6.
	 */
	final public static int TERTAG_BKM=1;		  /* tag is bookmark ID */
	final public static int TERTAG_TOC=2;
	final public static int TERTAG_HEADING=3;
	final public static int TERTAG_SECT=4;
	final public static int TERTAG_HPARA=5;
	final public static int TERTAG_HPARA2=6;
	
	///////////////////
	/* OCX calls */
	final public static int OCX_METHOD=0;
	/**
	 * Call kinds 0 to 3; OCX_SET_PROP and OCX_BOOL are both 1 but belong to different parameters.
	 */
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
	/**
	 * Ids 1 to 35 with none skipped; TLB_PAGE_COUNT, 33, is declared before TLB_PAGE_NUM, 32.
	 * MAX_TLB is 36, one past the last, so valid ids satisfy id < MAX_TLB.
	 */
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
	public static final int	TLB_PAGE_COUNT=33;
	public static final int	TLB_PAGE_NUM=32;
	public static final int	TLB_PAINT_FORMAT=34;
	public static final int	TLB_BULLET_DROPDOWN=35;
	public static final int MAX_TLB=36;		/* Used to determine whether tlb entry number is valid */

	/**
	 * Negative positions pair up: LEFT and TOP are -1, CENTER and MIDDLE -2, RIGHT and BOT -3,
	 * DEFAULT -4.
	 */
	public static final int PBPOS_LEFT=-1;
	public static final int PBPOS_TOP=-1;
	public static final int PBPOS_CENTER=-2;
	public static final int PBPOS_MIDDLE=-2;
	public static final int PBPOS_RIGHT=-3;
	public static final int PBPOS_BOT=-3;
	public static final int PBPOS_DEFAULT=-4;

	/**
	 * 0x400 is 1024, the Windows WM_USER base; the message and API ids below are offsets from it.
	 */
	final public static int WM_USER=0x0400;

	/* TEJ window messages */
	public static final int TER_CLOSE=WM_USER+1700;
	/**
	 * TER_CLOSE is 1024 + 1700 = 2724, and the sequence runs one by one to TER_USER_FIELD1 at
	 * 2739.
	 */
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
	 * Package-private plain numbers 1034 and 1035, equal to WM_USER + 10 and + 11.
	 */
	static final int TER_IDLE=1034;
	static final int TER_POPUP=1035;

	/* TEJ API function ids */ 
	public static final int API_FIRST=WM_USER+2000;
	/**
	 * API ids start at 1024 + 2000 = 3024; API_LAST is API_FIRST + 22 = 3046, so API_FIRST <= id
	 * <= API_LAST admits exactly the 23 named ids.
	 */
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
	public static final int API_LAST=API_FIRST+22;
	
	/**
	 * Command ids from 600 upward with holes, for example 664, 665, 668 and 669; the TerCommand
	 * wrappers further down take these numbers as CmdId.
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
	 * ID_PICT_FROM_FILE and ID_EMBED_PICT are both 632, so a switch on command ids can list only
	 * one of the two names.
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

// public value Tables ************************************************
// window menu command parameters & option ids
public static final int ID_TAB_SET= 734;
/**
 * Ids continue from 734; 799 is skipped between ID_LIST_LEVEL_DEC and ID_BORDER_MARGIN.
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

public static final int ID_BORDER_MARGIN= 800;            // paragraph/page border margins
public static final int ID_PROTECT_FORM= 801;              // toggle form protection
public static final int ID_WATERMARK= 802;              // watermark (bkt picture)
public static final int ID_TABLE_CELL_VTEXT= 803;              // set cell vertical or horizontal
public static final int ID_NEXT_CHANGE= 804;              // move to next changed text
public static final int ID_PREV_CHANGE= 805;              // move to previous changed text
public static final int ID_ACCEPT_CHANGE= 806;              // accept this change
public static final int ID_ACCEPT_ALL_CHANGES= 807;   // accept all changes
public static final int ID_USER1= 808;
public static final int ID_USER2= 809;
public static final int ID_USER3= 810;
public static final int ID_USER4= 811;
public static final int ID_USER5= 812;
public static final int ID_USER6= 813;
public static final int ID_USER7= 814;
public static final int ID_USER8= 815;
public static final int ID_USER9= 816;
public static final int ID_DEL_NEXT_WORD= 817;  // delete next word
public static final int ID_CHAR_SCALEX= 818;    // apply horiz. scaling
public static final int ID_REJECT_CHANGE= 819;     // reject changed text
public static final int ID_REJECT_ALL_CHANGES= 820;  // reject all changed text

/**
* Parameters & option ids: vertical ruler
*/
public static final int ID_VRULER= 821;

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
 * User commands occupy 1000 to 1100 inclusive, 101 ids, above the last built-in id, 841.
 */
public static final int ID_LAST_USER_CMD= 1100;
// constant message ids ***********************************************
// message IDs
public static final int MSG_NO_ERROR= 0;
/**
 * Message ids 0 to 244 with gaps, such as 235 to 238, 242 and 243; MAX_MSGS is 250, so an array of
 * that length covers every id here.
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
public static final int MSG_FMT_BY=                     239;
public static final int MSG_EXPIRED=                    240;
public static final int MSG_PARA_FMT_BY=                241;
public static final int MSG_ALL_PICT_FILES=             244;

public static final int MAX_MSGS= 250;

// end value Tables ***************************************************

/**
* Procedure Division (Methods)
*/
public boolean TerShrinkFontTable() {
   // Goes to the font helper copied by SetRef, and the boolean is returned as fnt gives it.
   return fnt.TerShrinkFontTable();
   
}
/**
 * lineno and col go to fnt unchanged. No range check is done at this level, so out-of-range values
 * reach fnt as given.
 */
public int TerGetCurFont(int lineno,int col) {
   return fnt.TerGetCurFont(lineno,col);
   
}
/**
 * fid is passed straight through. Whether the font id is accepted is decided by fnt's boolean
 * result.
 */
public boolean TerSetEffectiveFont(int fid) {
   return fnt.TerSetEffectiveFont(fid);
   
}
public int TerGetEffectiveFont() {
   // Reads from the same font helper that TerSetEffectiveFont writes to, so a set followed by this
   // get goes through one object.
   return fnt.TerGetEffectiveFont();
   
}
/**
 * MoveCursor reaches blk as given, and what the deletion does with the cursor is decided there.
 * This needs blk to be set.
 */
public boolean TerDeleteBlock(boolean MoveCursor)
{
   return blk.TerDeleteBlock(MoveCursor); 
   
}
/**
 * line is passed to tbl without a check, and tbl must be assigned first. The int result is passed
 * back exactly as tbl gives it.
 */
public int TerGetTableLevel(int line)
{
   return tbl.TerGetTableLevel(line);   
}
public boolean TerNormalizeBlock( ) {
   // Same block helper as TerDeleteBlock; whether a selection exists is left entirely to blk.
   return blk.TerNormalizeBlock();   
}
/**
 * style, StartLine and StartCol are forwarded in the same order. Swapping two ints at a call site would
 * still compile, so argument order matters here.
 */
public boolean TerLocateStyle(int style,int StartLine,int StartCol) {
   return fnt.TerLocateStyle(style,StartLine,StartCol);  
}
/**
 * All five arguments are forwarded in declaration order. style is passed as an int, and
 * include and direction go through untouched.
 */
public boolean TerLocateStyleChar(int style,boolean include,int line,int col,boolean direction) {
   return fnt.TerLocateStyleChar(style,include,line,col,direction);
   
}

  public boolean TerLocateFontFlags (int flag,boolean include,int line,int col,boolean direction)
  {
    // Same five-argument shape as TerLocateStyleChar and TerLocateAuxIdChar, with the flag first;
    // all three go to the font helper in the order given.
    return (fnt.TerLocateFontFlags (flag,include,line,col,direction));
  }
  public int TerGetLevelCell (int level, int cell)
  {
    // Level and cell go to the table helper unchanged, and its int is returned unchanged.
    return (tbl.TerGetLevelCell (level,cell));
  }
  public boolean TerDeleteCells (int mode, boolean repaint)
  {
    // mode and repaint go straight to tbl, which decides from repaint whether to redraw.
    return (tbl.TerDeleteCells (mode,repaint));
  }
  public boolean TerLineSelected (int line)
  {
    // Answered by the edit helper rather than the block helper used for deleting selections.
    return (edit.TerLineSelected (line));
  }
  public boolean TerEngageCaret (boolean KeepHidden)
  {
    // The position helper handles caret engagement; KeepHidden is passed through.
    return (pos.TerEngageCaret (KeepHidden));
  }
  public int TerRowColToAbs (int line, int column)
  {
    // Line comes before column, as in SetTerCursorPos; pos computes and returns the position.
    return (pos.TerRowColToAbs (line,column));
  }
  public void TerAbsToRowCol (int Pos)
  {
    // Returns void, so unlike TerRowColToAbs the line and column worked out by pos are not given
    // back by this method.
    pos.TerAbsToRowCol (Pos);
  }
  public int TerScrLineHeight (int line)
  {
    // Line heights come from the position helper, not the page helper.
    return (pos.TerScrLineHeight (line));
  }
  public int TerPageFromLine (int line)
  {
    // Page lookups in this group all go to the page helper.
    return (page.TerPageFromLine (line));
  }
  public boolean TerGetPagePos ()
  {
    return (page.TerGetPagePos ());
  }
  public boolean TerGetPageCount ()
  {
    return (page.TerGetPageCount ());
  }
  public int TerGetPageSect (int page_num)
  {
    // page_num is forwarded unchanged; the section number returned is the page helper's.
    return (page.TerGetPageSect (page_num));
  }
  public int TerSetFlags (boolean junk,int flags)
  {
    // The int is forwarded untouched, so this layer does not check which TFLAG group its bits came
    // from; bit values repeat across groups, for example TFLAG_RESIZE_BITMAP and TFLAG2_COMP_WPF
    // are both 1.
    return (misc.TerSetFlags (junk,flags));
  }
  public int	TerSetFlags2 (boolean junk,int flags)
  {
    // Same boolean-then-int shape as TerSetFlags, with the int result of misc returned.
    return (misc.TerSetFlags2 (junk,flags));
  }
  public int  TerSetFlags3 (boolean junk,int flags)
  {
    return (misc.TerSetFlags3 (junk,flags));
  }
  public int  TerSetFlags4 (boolean junk,int flags)
  {
    return (misc.TerSetFlags4 (junk,flags));
  }
  public boolean ParaIndentTwips (int left,int right,int first,boolean repaint)
  {
      // Uses this.par explicitly; the four indents and repaint flag go in order.
      return (this.par.ParaIndentTwips(left,right,first,repaint));
  }
  public boolean ClearTab (int pix,boolean LayoutOnly)
  {
    // pix and LayoutOnly go to par unchanged.
    return (par.ClearTab (pix,LayoutOnly));
  }
  /**
   * This is the same as TerGetTabStop plus the leading typ argument, which is forwarded as given.
   */
  public int TerGetTabStop2 (int typ,int alignment,int tab_number)
  {
    return (par.TerGetTabStop2 (typ,alignment,tab_number));
  }
  public int TerGetTabStop (int pix,int alignment)
  {
    // Two-argument form of the tab stop lookup, without the leading typ of TerGetTabStop2.
    return (par.TerGetTabStop (pix,alignment));
  }
  public int TerCreateTabId (TejTab tabData)
  {
    // The TejTab object is handed to par as the same reference.
    return (par.TerCreateTabId (tabData));
  }
  public boolean TerSetTab (int type,int pos,int flags,boolean repaint)
  {
    return (par.TerSetTab (type,pos,flags,repaint));
  }
  public boolean TerSetNewFrameDim (int Xorg,int Yorg,int Wi,int He,boolean VPage)
  {
    // Four ints then VPage, forwarded to the frame helper.
    return (frm.TerSetNewFrameDim (Xorg,Yorg,Wi,He,VPage));
  }
  public boolean TerMovePictFrame (int FontId,int x,int y)
  {
    // TerMovePictFrame and TerMovePictFrame2 take the same three ints but reach different frm
    // methods, so they are not aliases of each other.
    return (frm.TerMovePictFrame (FontId,x,y));
  }
  public boolean TerMoveParaFrame (int frame_id,int x,int y,int wid,int ht)
  {
    // Five ints in the order frame id, x, y, width, height.
    return (frm.TerMoveParaFrame (frame_id,x,y,wid,ht));
  }
  public boolean TerRepaginate (boolean repaint)
  {
    // Repagination is done by the page helper; TerRewrap below uses the separate wrap helper.
    return (page.TerRepaginate (repaint));
  }

   public boolean TerRewrap ()
  {
    // The wrap helper does the rewrap; no argument is needed.
    return (wrp.TerRewrap ());
  }

   public boolean TerSetSectPageSize (int sect,int type,int nWidthTwips,int nHeightTwips,boolean update)
  {
    // The section comes first and the two sizes are named in twips; none of the values is
    // converted here.
    return (sec.TerSetSectPageSize (sect,type,nWidthTwips,nHeightTwips,update));
  }

   public boolean TerMovePictFrame2 (int FontId,int x,int y)
  {
    return (frm.TerMovePictFrame2 (FontId,x,y));
  }
   public boolean  TerLocateFontId (int FontId,int line,int coloffs)
  {
    // Font id, line and column offset go to the font helper in that order.
    return (fnt.TerLocateFontId (FontId,line,coloffs));
  }
   public boolean TerGetListLevelInfo (boolean list_id,int ListIdx,int level_index)
  {
    // list_id is a boolean here, with the list and level indices after it.
    return (par.TerGetListLevelInfo (list_id,ListIdx,level_index));
  }
   public boolean TerGetListOrInfo (int ListOrIdx)
  {
    return (par.TerGetListOrInfo (ListOrIdx));
  }
   public boolean TerGetListInfo (int ListIdx)
  {
    return (par.TerGetListInfo (ListIdx));
  }
   public int TerEditList (boolean UseRtfListIdx,int ListIdx,boolean EditListDlg,String list_name,boolean MultilevelList,int ListFlags)
  {
    // Six arguments in the callee's order; the list name String sits between booleans, so swapping
    // two booleans would still compile.
    return (par.TerEditList (UseRtfListIdx,ListIdx,EditListDlg,list_name,MultilevelList,ListFlags));
  }
   public int TerEditListOr (boolean create,int result,boolean Edit,int slid,boolean fLevels,int flags)
  {
    // Six arguments forwarded as given; result is par's int.
    return (par.TerEditListOr (create,result,Edit,slid,fLevels,flags));
  }
   public boolean TerEditListLevel (boolean IsNotListOr,int slid,int level,int lsLevelStart,int NumType,int CharAft,String Text,int FontId, int flags)
  {
    // Nine arguments ending with FontId and flags; Text is the only String.
    return (par.TerEditListLevel (IsNotListOr,slid,level,lsLevelStart,NumType,CharAft,Text,FontId,flags));
  }
   public boolean TerSetParaList (boolean DialogBox,int ppfmt,int level,int ilfo,boolean TerChanged)
  {
    // Five arguments forwarded as given to the paragraph helper.
    return (par.TerSetParaList (DialogBox,ppfmt,level,ilfo,TerChanged));
  }
   public  int TerEditStyle (boolean new_Style,String style_name,boolean repaint,int styleId,boolean modify_style)
  {
    // TerGetStyleId and TerGetStyleInfo below also go to par, so a style id from one of them is
    // understood by the others.
    return (par.TerEditStyle (new_Style,style_name,repaint,styleId,modify_style));
  }
   public  int TerGetStyleId (String style_name)
  {
    // A style name goes in and par's id comes back.
    return (par.TerGetStyleId (style_name));
  }
   public  int TerGetStyleInfo (int styleId)
  {
    return (par.TerGetStyleInfo (styleId));
  }
   public  boolean TerDeleteStyle (int styleInitData,String cptToca)
  {
    // Two arguments to par, an int then a String.
    return (par.TerDeleteStyle (styleInitData,cptToca));
  }
   public boolean TerSelectCharStyle (int styleId,boolean paint)
  {
    // TerSelectCharStyle and TerSelectParaStyle both take a style id and a paint flag, reaching
    // different par methods.
    return (par.TerSelectCharStyle (styleId,paint));
  }
   public boolean TerSelectParaStyle (int styleId,boolean paint)
  {
    return (par.TerSelectParaStyle (styleId,paint));
  }
   public boolean TerAdjustHtmlTable ()
  {
    // No arguments; the table helper does the work.
    return (tbl.TerAdjustHtmlTable ());
  }
   public boolean TerSetPictPctSize (int percent,int picRef,int horzPercent,boolean relative,boolean square)
  {
    // Picture sizing by percent goes to misc, while TerSetPictSize further down goes to blk; they
    // are separate paths.
    return (misc.TerSetPictPctSize (percent,picRef,horzPercent,relative,square));
  }
   public int TerPastePicture (String Type,Image image,int PlotType,int PictAlign,boolean InsInPara)
  {
    // Image, type string and layout values pass to blk unchanged, and blk's int comes back.
    return (blk.TerPastePicture (Type,image,PlotType,PictAlign,InsInPara));
  }
   public boolean TerSetBkPictId (int FontId,int BkPictFlag,boolean repaint)
  {
    // Background picture settings go to the block helper.
    return (blk.TerSetBkPictId (FontId,BkPictFlag,repaint));
  }
   public int TerInsertPictureFile (String pict_file,boolean LinkFile,int PictAlign,boolean PromptToInsert)
  {
    // File name, link flag, alignment and prompt flag, in that order.
    return (blk.TerInsertPictureFile (pict_file,LinkFile,PictAlign,PromptToInsert));
  }
   public boolean TerQuickRepaint ()
  {
    // TerQuickRepaint and TerRepaint both go to the draw helper; only the latter takes the forced
    // flag.
    return (draw.TerQuickRepaint ());
  }
   public boolean TerRepaint (boolean forced)
  {
    return (draw.TerRepaint (forced));
  }
   public boolean TerSelectCellText (boolean repaint)
  {
    // Selecting cell text is handled by the table helper.
    return (tbl.TerSelectCellText (repaint));
  }
   public boolean TerUpdateToolbar ()
  {
    // Toolbar refresh goes to the bar helper.
    return (bar.TerUpdateToolbar ());
  }
   public boolean TerDeleteHypertext (int line,int col,boolean notify)
  { 
    // Line, column and notify flag go to the link helper.
    return (link.TerDeleteHypertext (line,col,notify));
  }

   public boolean TerGetHypertextEx (boolean hilight)
  {
    // Three hypertext lookups in a row all go to the link helper, differing in arguments only.
    return (link.TerGetHypertextEx (hilight));
  }
   public boolean TerGetHypertext ()
  {
    return (link.TerGetHypertext ());
  }
   public boolean TerGetHypertext2 (int refRow,int refCol,boolean lightMode)
  {
    return (link.TerGetHypertext2 (refRow,refCol,lightMode));
  }
   /**
    * Unlike TerSetTab, no flags argument is passed. The call goes to the separate par.SetTab.
    */
   public boolean SetTab (int x,int type,boolean LayoutOnly)
  {
   return (par.SetTab (x,type,LayoutOnly));

  }

  public String TerGetRtfSel()
  {
      // Selection as RTF comes from the RTF writer helper, while InsertRtfBuf below goes to the
      // RTF reader helper.
      return (rtfw.TerGetRtfSel());
  }
  public boolean InsertRtfBuf(String insert,int fmt, int text_purpose,boolean repaintjunk)
  {
    // Adds insert.length() as the second argument, counted in UTF-16 units, so abc passes 3. A
    // null insert throws NullPointerException here before rtfr is reached.
    return (rtfr.InsertRtfBuf (insert,insert.length(),fmt,text_purpose,repaintjunk));
  }
  /**
   * mesg is passed on as the same varargs array. A call with no trailing arguments therefore hands
   * misc an empty array, not null.
   */
  public boolean OurPrintf(String tag,Object... mesg)
  {
      return (misc.OurPrintf(tag,mesg));
  }
  public  String pf(Object... obj)
  {
      // Varargs passed to misc as one array.
      return(misc.pf(obj));
  }
  public boolean TerCommand(int CmdId)
  {
      // Command ids go to the menu helper; passing ID_UNDO, for example, sends 638.
      return (mnu.TerCommand( CmdId));
  }
  public boolean TerCommandApp(int CmdId)
  {
      // Same command id, but a different menu helper method than TerCommand.
      return (mnu.TerCommandApp (CmdId));
  }
  public boolean TerCommand2 (int item, boolean InvokePublic)
  {
    // item and InvokePublic go through unchanged.
    return (mnu.TerCommand2 (item,InvokePublic));
  }
  public boolean TerMenuEnable2(int id)
  {
      // TerMenuEnable2 returns boolean while TerMenuEnable below returns int for the same id;
      // callers choose by the result type they need.
      return (mnu.TerMenuEnable2(id));
  }
  public int TerMenuEnable (  int id)
  {
      return (mnu.TerMenuEnable (id));
  }
  public boolean TerMenuSelect2  (int id)
  {
      // Select has the same boolean and int pair of forms as enable.
      return (mnu.TerMenuSelect2 (id));
  }
  public int TerMenuSelect (  int id)
  {
      return (mnu.TerMenuSelect (id));
  }
  public boolean ReadTerFile ( String uFileName)
{
   // File reading goes to the io helper.
   return (io.ReadTerFile (  uFileName));
}
  public boolean ReadTerFileApp ( String uFileName )
  {
      // The App form reaches a separate io method with the same argument.
      return (io.ReadTerFileApp( uFileName ));
  }
  public boolean CloseTer (boolean save)
{
      // Closing the editor and closing the printer both go to the init helper, not io.
      return( init.CloseTer (save));
}
  public boolean TerClosePrinter()
  {
      return (init.TerClosePrinter());
  }
  public int TerGetNextControlPos(int ch_pos)
 {
     // A character position goes in and fld returns the next control position.
     return (fld.TerGetNextControlPos (ch_pos));
 }
  public boolean TerGetPageBorderDim()
  {
      // Page border dimensions come from the frame helper.
      return (frm.TerGetPageBorderDim ());
  }
  public boolean TerGetDrawObjectInfo (int fid)
  {
      return  (frm.TerGetDrawObjectInfo(fid));
  }
  /**
   * The arguments are two end points, x1, y1 and x2, y2. They are forwarded unchanged.
   */
  public int TerInsertLineObject(int x1,int y1, int x2,int y2)
  {
      // Line objects are created by the frame helper.
      return (frm.TerInsertLineObject (x1,y1,x2,y2));
  }
public int TerInsertDrawObject (int shape,int x,int y, int width,int height)
{
    // Shape then x, y, width and height.
    return (frm.TerInsertDrawObject ( shape, x,y,width, height));
}
/**
 * The argument order here is x, y, width, height, as in TerInsertParaFrame below, and both pass
 * their values on unchanged. Callers must keep the order of the method they call.
 */
public int TerCreateParaFrameId (int x, int y,int width, int height)
{
    return (frm.TerCreateParaFrameId( x,  y, width, height));
}
/**
 * The order is x, y, width, height, as in TerCreateParaFrameId above, and then float_y.
 */
public int TerInsertParaFrame(int x, int y, int width, int height,boolean float_y)
{
   return (frm.TerInsertParaFrame( x,  y,  width,  height, float_y));
}
public boolean TerGetFrameSize (int fid)
{
   // Frame size and y-base settings both go to frm.
   return (frm.TerGetFrameSize( fid));
}
public boolean TerSetFrameYBase(int FId, int yBase)
{
   return (frm.TerSetFrameYBase(FId,  yBase));
}

  public int TerCreateBulletId(boolean IsBullet,int start,int level,int NumberType)
  {    
    // TerCreateBulletId, 2 and 3 each add parameters, the before and after texts and then flags;
    // all go to par.
    return (par.TerCreateBulletId(IsBullet,start, level, NumberType));
  }
  public int TerCreateBulletId2 (boolean IsBullet,int start,int level,int NumberType,String BefText,String AftText)
  {
    return (par.TerCreateBulletId2( IsBullet,start,  level, NumberType,BefText,AftText));
  }
  public int TerCreateBulletId3( boolean IsBullet,int start,int level,int NumberType,String BefText,String AftText,int flags)
  {
    return (par.TerCreateBulletId3(IsBullet,start,level, NumberType, BefText, AftText,flags ));
  }
  public int  TerCreateListBulletId (int listItem,int lvl)
  {
      // List item and level go to par.
      return (par.TerCreateListBulletId (listItem,lvl));
  }
    public boolean TerSetBulletId(int bid,int paraId)
    {
      // Bullet id then paragraph id.
      return (par.TerSetBulletId(bid,paraId));
    }
  public  boolean  TerSetObjectAttrib(int crTer,int fg_color,int bg_color,Color fg,boolean repaint,Color junk )
  {
        // Color overload; the other form takes Strings for fg and bgColor, so a call passing null
        // for both is ambiguous and will not compile without a cast.
        return (frm.TerSetObjectAttrib(crTer,fg_color,bg_color,fg,repaint,junk ));
  }
  public  boolean  TerSetObjectAttrib(int crTer,int fg_color,int bg_color,String bg,boolean repaint,String bgColor)
  {
        // String form of the same call, handed to frm unchanged.
        return (frm.TerSetObjectAttrib( crTer, fg_color, bg_color,bg,repaint,bgColor));
  }
  /**
   * The same Color/String overload pairing applies here. The trailing ZOrder argument is the only
   * addition over TerSetObjectAttrib.
   */
  public boolean TerSetObjectAttribEx(int FId, int LineStyle, int LineWdth, Color LineColor, boolean FillPattern, Color BackColor,int ZOrder)
  {
      return(frm.TerSetObjectAttribEx(FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor,ZOrder));
  }
  public boolean TerSetObjectAttribEx(int FId, int LineStyle, int LineWdth, String LineColor, boolean FillPattern, String BackColor,int ZOrder)
  {
      return(frm.TerSetObjectAttribEx(FId, LineStyle, LineWdth, LineColor, FillPattern, BackColor,ZOrder));
  }
  public boolean TerSetFrameMarginDist(int dist)
  {
      // A single distance value goes to the frame helper.
      return frm.TerSetFrameMarginDist(dist);
  }
  public int TerCreateParaId(int pfmt_id,boolean reuse,int lindent,int rindent,int findent,int tab_id,int sty_id,int aux_id,int shading,int pflags,int space_bfr, int space_aftr, int space_btwn,int para_flags)
  {
      // Fourteen arguments in order; all but reuse are ints, so swapping two of them still
      // compiles and quietly changes the paragraph.
      return par.TerCreateParaId(pfmt_id,reuse,lindent,rindent,findent,tab_id,sty_id,aux_id,shading,pflags, space_bfr,space_aftr,space_btwn,para_flags);
  }
  /**
   * This matches TerCreateParaId with the same first fourteen parameters in the same order, plus
   * bllt_id and bkcolor at the end.
   */
  public int TerCreateParaIdEx(int pfmt_id,boolean reuse,int lindent,int rindent,int findent,int tab_id,int sty_id,int aux_id,
          int shading,int pflags,int space_bfr, int space_aftr, int space_btwn,int para_flags,int bllt_id, Color bkcolor)
  {
      return par.TerCreateParaIdEx(pfmt_id,reuse,lindent,rindent,findent,tab_id,sty_id,aux_id,shading,pflags, space_bfr,space_aftr,space_btwn,para_flags,bllt_id,bkcolor);
  }

  public  boolean SetTerCharStyle( int tStyle,boolean decorate,boolean repaint)
 {
        // Style, decorate and repaint go to the font helper.
        return (fnt.SetTerCharStyle( tStyle, decorate, repaint));
}
   public  boolean SetTerPointSize( int points,boolean fRepaint)
 {
    // Point size and repaint flag go to fnt.
    return (fnt.SetTerPointSize ( points, fRepaint));
 }
   public  boolean SetTerFont( String fontName, boolean repaint)
   {
       // Font name by String goes to fnt.
       return (fnt.SetTerFont (fontName, repaint));
   }
   public  boolean SetTerColor(Color fg_xRColor,boolean repaint)
   {
      // Color and String overloads of SetTerColor both go to fnt; SetTerColor(null, true) is
      // ambiguous and needs a cast.
      return (fnt.SetTerColor (fg_xRColor,repaint));
   }
    public  boolean SetTerColor(String fgColor,boolean repaint)
   {
      return (fnt.SetTerColor (fgColor,repaint));
   }
   public  boolean SetTerBkColor( Color bk_xRColor,boolean repaint)
   {
       // Same Color and String pairing as SetTerColor, for the background.
       return (fnt.SetTerBkColor (bk_xRColor,repaint));
   }
    public  boolean SetTerBkColor(String bkColor,boolean repaint)
   {
       return (fnt.SetTerBkColor (bkColor,repaint));
   }
   public  boolean TerSetCharSpace( boolean repaint,int offset,boolean junk)
 {
    // repaint comes first here, then the offset.
    return (fnt.TerSetCharSpace (repaint,offset,junk));
 }
   public  boolean TerSetFontSpace( int fontId,int width,boolean repaint)
{
    // Font id, width, repaint.
    return (fnt.TerSetFontSpace (fontId,width,repaint));
}
   public  int TerGetFontSpace(int fontId)
{
    // Font id in, spacing out, from fnt.
    return (fnt.TerGetFontSpace (fontId));
}
   public  boolean ParaNormal( boolean repaint)
{
    // Uses this.par explicitly; only the repaint flag is passed.
    return (this.par.ParaNormal(repaint));
}
  public  boolean SetTerParaFmt( int x_start,boolean justify,boolean repaintLimits)
   {
     // Start, justify and repaint flag to par.
     return (par.SetTerParaFmt ( x_start, justify, repaintLimits));
   }
    public  boolean ParaLeftIndent( boolean repaint,boolean hangIndent)
  {
    // Indent helpers below take two booleans each, repaint first.
    return (par.ParaLeftIndent ( repaint, hangIndent));
  }
public  boolean ParaRightIndent( boolean repaint,boolean fOutdent)
 {
  return (par.ParaRightIndent( repaint,  fOutdent));
 }
public  boolean ParaHangingIndent( boolean repaint,boolean fOutdent)
{
     return (par.ParaHangingIndent ( repaint,  fOutdent));
}
    public boolean  TerSetPflags( int pflags, boolean state,boolean repaint)
  {
       // Flags, state and repaint go to par in that order.
       return (par.TerSetPflags ( pflags, state,repaint));
  }
   public boolean   TerSetParaShading( int percent,boolean repaint)
 {
    // Shading percent and repaint.
    return (par.TerSetParaShading( percent, repaint));
}
   public boolean    TerSetParaSpacing2(int laspce,int  space_above,int  space_below,int shadeStrike,boolean Refresh)
 {
        // Five values in the callee's order; Refresh is last.
        return (par.TerSetParaSpacing2 ( laspce,   space_above,   space_below, shadeStrike, Refresh));
 }
public boolean  TerSetParaSpacing(int lineSpace,int rbounds,int clr,boolean fRepaint)
{
    // Four values, fRepaint last.
    return (par.TerSetParaSpacing ( lineSpace, rbounds, clr, fRepaint));
}
    public boolean  TerSetParaBkColor( boolean AskConfirm,Color bkColrr,boolean Refresh )
 {
       // Color overload; with the String form beside it, a null colour argument is ambiguous.
       return (par.TerSetParaBkColor ( AskConfirm,  bkColrr,  Refresh));
 }
    public boolean   TerSetParaBkColor( boolean AskConfirm,String aColor,boolean Refresh)
 {
     return (par.TerSetParaBkColor ( AskConfirm,  aColor,  Refresh));
 }
    public  boolean  TerSetBullet( boolean repaint,boolean bodyType)
   {
   // Two booleans forwarded to par.
   return (par.TerSetBullet ( repaint, bodyType));
   }
     public  boolean  TerSetBulletEx( boolean repaint,boolean bodyType,int buId,int pnum,int rw, boolean fQDMark)
     {
     // Six values forwarded to par.
     return (par.TerSetBulletEx ( repaint,bodyType,buId, pnum,  rw,  fQDMark));
     }
    public boolean  TerSetBullet2( boolean mode,boolean IsBullet,int start,int level, int type,  String BefText, String AftText, boolean redraw)
{
     // Eight values; the two Strings sit after the four numbers.
     return (par.TerSetBullet2 (mode, IsBullet, start, level,  type,   BefText,  AftText,  redraw));
}
      public boolean  TerSetBullet3( boolean mode,boolean IsBullet,int start,int level, int type,  String BefText, 
                String AftText,int flags,boolean redraw)
{
    // Adds flags before redraw compared with TerSetBullet2.
    return(par.TerSetBullet3( mode, IsBullet, start,level, type,BefText, AftText,flags,redraw));
}
public boolean InsertTerText( String insert,boolean repaint)
{
    // Inserts through the block helper; TerInsertText further down takes formatting ids and goes
    // to io instead.
    return(blk.InsertTerText( insert,repaint));
}
public boolean ClearAllTabs(boolean LayoutOnly)
{
   // One flag, passed to par.
   return(par.ClearAllTabs( LayoutOnly));
}
public boolean TerSetParaTextFlow(boolean modal,int tflow, boolean repaint)
{
   // modal, flow and repaint to par.
   return(par.TerSetParaTextFlow( modal,tflow,  repaint));
}

    public  boolean TerInsertObjectId( int objId,boolean repaint)
  {
        // Object id and repaint go to blk.
        return (blk.TerInsertObjectId (objId,repaint));
  }
    public int TerInsertCheckboxField(String inName,int inboxSize,boolean checked,boolean inPaint,boolean inSelect)
  {
        // Name, box size, checked state, then the paint and select flags.
        return(fld.TerInsertCheckboxField (inName,inboxSize,checked,inPaint,inSelect));
  }
    public int TerInsertTextInputField( String inName,  String inInitData, int inMaxChars,  boolean inBorder,
    String inTypeFace, int inPointSize, int inFontStyle,Color text_color,boolean inPaint,boolean inSelect)
{
     // Ten arguments; text_color is the only Color and inTypeFace the second String.
     return(fld.TerInsertTextInputField ( inName,  inInitData,  inMaxChars,  inBorder,
    inTypeFace, inPointSize, inFontStyle,text_color,inPaint,inSelect));
}
    public int TerGetControlPos(Component control)
{
    // Takes the component itself; TerGetPrevControlPos and TerGetNextControlPos take int positions
    // instead.
    return(fld.TerGetControlPos (control));
}
    public int TerXlateControl(Component control)
{
    // Overloaded on Component and int; a literal null can only be a Component, so
    // TerXlateControl(null) picks this form.
    return(fld.TerXlateControl(control));
}
    public Component TerXlateControl(int inFontId)
{
    // The int form returns a Component for a font id, the other direction from the overload above.
    return(fld.TerXlateControl(inFontId));
}
public boolean SetTerCursorPos(int line,int offset,boolean bRepaint)
{
    // Line, offset and repaint flag go to the position helper.
    return(pos.SetTerCursorPos ( line, offset, bRepaint));
}
public boolean GetTerCursorPos(int col)
{
    // One int to pos.
    return(pos.GetTerCursorPos( col));
}
public int TerGetPrevControlPos( int controlPos)
{
    // Control position in, previous control position out, from fld.
    return(fld.TerGetPrevControlPos( controlPos));
}
public boolean TerAddToolbarItem ( int line,int id, String pBalloon, Image icon, int CmdId)
{
    // TerAddToolbarItem and TerAddToolbarIcon3 take the same values in different orders, with
    // balloon text and command id swapped; both go to bar.
    return(bar.TerAddToolbarItem(  line, id,  pBalloon,  icon, CmdId));
}
public boolean TerAddToolbarIcon3(int line,int id, int CmdId, Image icon, String pBalloon)
{
    return(bar.TerAddToolbarIcon3(  line,  id,  CmdId,  icon,  pBalloon));
}
public int TerSetZoom(int dLine)
{
    // Zoom goes to misc, returning its int.
    return(misc.TerSetZoom( dLine));
}
public int TerSetFlags5(boolean junk,int mask)
{
    // Same shape as the other TerSetFlags forms.
    return(misc.TerSetFlags5( junk, mask));
}
public static boolean StcPrintf( Object... obj)
{
    // Static, so it works without an applet instance; it calls CMisc's static method rather than
    // the misc field.
    return(CMisc.StcPrintf( obj));
}
    public boolean TerQueryExit()
{
    // No arguments; misc answers.
    return(misc.TerQueryExit()); 
}
public  int TerInsertControl( Component control,String field,int kind,int crTer,boolean repaint)
{
    // Component, field name, kind and two more values to fld.
    return (fld.TerInsertControl ( control, field, kind,crTer, repaint));    
}
public boolean TerPageBreak( boolean repaint)
{
   // Page breaks go to the page helper, while section and column breaks below go to sec.
   return (page.TerPageBreak( repaint));    
}
public boolean TerSectBreak( boolean repaint)
{
    return (sec.TerSectBreak( repaint));     
}
public boolean TerColBreak ( boolean repaint)
{
   return (sec.TerColBreak ( repaint));     
}
public boolean TerCreateFirstHdrFtr( boolean bHeader)
{
    // Header flag to sec.
    return (sec.TerCreateFirstHdrFtr(bHeader)); 
}
public  boolean TerDeleteFirstHdrFtr(boolean primary,boolean repaint)
{
   // Two booleans to sec.
   return (sec.TerDeleteFirstHdrFtr(primary,repaint));  
}
public boolean    TerDeleteHdrFtr(char nHdrFtr,boolean bPrompt)
{
     // The header or footer is chosen by a char, not an int.
     return (sec.TerDeleteHdrFtr( nHdrFtr,bPrompt));  

}
public boolean             TerRotateFrameText(boolean use_dialog,int line,int rot,boolean do_redraw)
{
     // Four values to the frame helper.
     return (frm.TerRotateFrameText( use_dialog, line, rot, do_redraw));  
}
public boolean         TerInsertDate( String format,boolean inPaint)
{
    // Format string and paint flag to fld.
    return (fld.TerInsertDate( format, inPaint));  
}
/**
 * TerInsertFootnote and TerInsertFootnote2 go to different sec methods. The extra bFootnote argument
 * is forwarded as given.
 */
public boolean        TerInsertFootnote(String ref,String text,int fmt,boolean bRepaint)
 {
    return (sec.TerInsertFootnote( ref,text,fmt,bRepaint)); 
}
public boolean TerInsertFootnote2(String ref,String text,int fmt,boolean bFootnote,boolean bRepaint)
{
     return (sec.TerInsertFootnote2( ref,text,fmt,bFootnote,bRepaint)); 
}
public boolean TerDeleteBookmark( String mName)
{
    // Bookmarks are handled by the font helper: delete, position, insert and get all go to fnt.
    return (fnt.TerDeleteBookmark( mName)); 
}
public boolean TerPosBookmark(String mName,boolean center)
{
    return (fnt.TerPosBookmark ( mName, center)); 
}
public int        TerInsertBookmark (int line,int col,String bkMkLabel)
{
    // Line, column, then the label String.
    return (fnt.TerInsertBookmark (  line,  col,  bkMkLabel)); 
}
public int       TerGetBookmark( int index)
{
    return (fnt.TerGetBookmark (  index)); 
}
public boolean TerPosTagEx(int TagType, int tagid, String tag, int option,boolean PreserveLine)
{
    // TerPosTagEx adds TagType in front of the arguments TerPosTag takes.
    return (fnt.TerPosTagEx(   TagType,  tagid,  tag,  option, PreserveLine)); 
}
public boolean TerPosTag( int tagid,String tag,int option,boolean PreserveLine)
{
   return (fnt.TerPosTag( tagid, tag, option, PreserveLine));
}
public boolean  TerInsertToc( boolean bRepaginate)
{
    // One flag to sec.
    return (sec.TerInsertToc (bRepaginate)); 
}
public boolean                 TerLocateField( int inWhere, String inField, boolean includeData,boolean repaint)
{
    // Location, name, data flag and repaint to fld.
    return (fld.TerLocateField (  inWhere,   inField,   includeData, repaint)); 
}
public boolean                          TerDeleteField(boolean repaint)
{
   return (fld.TerDeleteField (repaint)); 
}
public boolean                    TerChangeField ( String name, String value,boolean update)
{
    // Name, value, update flag to fld.
    return (fld.TerChangeField (  name,  value, update)); 
}
public int                 TerGetField( int inLine, int inCol,int inType)
{
   // Line, column and type to fld.
   return (fld.TerGetField ( inLine, inCol, inType)); 
}
public boolean                     TerInsertField ( String inCode,   String chunk,boolean repaint)
{
   // Code, text and repaint to fld.
   return (fld.TerInsertField ( inCode,  chunk,  repaint)); 
}
public boolean                    TerFindHlinkField( String text, String code,int startRow,int startCol)
{
  // Text, code, start row and column to the link helper.
  return (link.TerFindHlinkField ( text, code, startRow, startCol)); 
}
public boolean                    TerUpdateHyperlinkCode(String code)
{
     return (link.TerUpdateHyperlinkCode ( code)); 
}
public boolean            TerUpdateHyperlinkText(String code,boolean repaint)
{
     return (link.TerUpdateHyperlinkText ( code, repaint)); 
}
public boolean             TerApplyHyperlink(String hlink,boolean repaint)
{
     return (link.TerApplyHyperlink ( hlink, repaint)); 
}
public int                      TerInsertHyperlink ( String hlinkText,   String hlinkCode,int font,boolean repaint )
{
    // Text, code, font and repaint to link; link's int returned.
    return (link.TerInsertHyperlink (   hlinkText,    hlinkCode,  font,  repaint)); 
}

/**
 * The start line and column and the inMatch flag go to fld as given. No range check happens
 * here.
 */
public boolean TerLocateFieldChar( int inFieldId, String inFieldCode, boolean inMatch,int start,int inStartCol,boolean inForward)
{
 return (fld.TerLocateFieldChar (   inFieldId, inFieldCode,   inMatch, start, inStartCol, inForward)); 
}

	public boolean TerGetPrinterHiddenXY(Graphics2D g) {
		// Printer graphics go to the print helper.
		return prt.TerGetPrinterHiddenXY(g);
	}

	public boolean SetTerFields(TejTerField fd) {
		// SetTerFields and GetTerFields exchange a TejTerField with misc; GetTerFieldsAlt adds an
		// index.
		return misc.SetTerFields(fd);
	}

	public TejTerField GetTerFields() {
		return misc.GetTerFields();
	}

	public TejTerField GetTerFieldsAlt(int index) {
		return misc.GetTerFieldsAlt(index);
	}

	public int TerSearchReplace2(String search, String replace, int start, int end, int options) {
		// Takes start and end positions and returns an int; TerSearchReplace further down returns
		// boolean and takes three int params instead.
		return misc.TerSearchReplace2(search, replace, start, end, options);
	}

	public char[] TerFileToMem(String fileName) {
		// Reads a file into chars; TerFileToMemBytes below reads it into bytes; both through blk.
		return blk.TerFileToMem(fileName);
	}

	public byte[] TerFileToMemBytes(String fileName) {
		return blk.TerFileToMemBytes(fileName);
	}

	public boolean TerSelectCol(boolean hdr) {
		// Column selection goes to the table helper.
		return tbl.TerSelectCol(hdr);
	}

	public boolean TerPrintPreview(Graphics2D g, Rectangle bounds, int pageIndex, boolean mr_area) {
		// Graphics, bounds, page index and a flag to prt.
		return prt.TerPrintPreview(g, bounds, pageIndex, mr_area);
	}

	public boolean TerSetDocTextFlow(boolean rightToLeft, int count, boolean redraw) {
		// Three values to misc.
		return misc.TerSetDocTextFlow(rightToLeft, count, redraw);
	}

	public boolean TerSetPreview(int total_pages, int value, boolean toolbar) {
		// Three values to prt.
		return prt.TerSetPreview(total_pages, value, toolbar);
	}

	public boolean TerInsertTableCol(boolean afterOrBefore, boolean moveto, boolean all) {
		// Column insertion goes to tbl with three flags.
		return tbl.TerInsertTableCol(afterOrBefore, moveto, all);
	}

	public boolean TerSetPictSize(int pictId, int width, int height) {
		// Picture id, width and height to blk.
		return blk.TerSetPictSize(pictId, width, height);
	}

	public boolean TerInsertTableRow(boolean above, boolean moveto) {
		// Row insertion goes to tbl.
		return tbl.TerInsertTableRow(above, moveto);
	}

	public boolean TerPictLinkName(int pictId, boolean GetName, String linkName) {
		// Id, get flag and name to blk.
		return blk.TerPictLinkName(pictId, GetName, linkName);
	}

	public boolean TerRowPositionEx(int rowAlign, int leftIndentTwips, boolean all, boolean update) {
		// TerRowPositionEx adds leftIndentTwips to what TerRowPosition takes.
		return tbl.TerRowPositionEx(rowAlign, leftIndentTwips, all, update);
	}

	public boolean TerRowPosition(int rowAlign, boolean all, boolean update) {
		return tbl.TerRowPosition(rowAlign, all, update);
	}

	public boolean TerRowHeight(int heightTwips, boolean fixed, boolean update) {
		// Height, fixed flag and update go to tbl.
		return tbl.TerRowHeight(heightTwips, fixed, update);
	}

	public boolean TerSetHdrRow(int scope, boolean atTopOfPages, boolean update) {
		// Header row setting to tbl.
		return tbl.TerSetHdrRow(scope, atTopOfPages, update);
	}

	public boolean TerSetRowKeep(int scope, boolean noSplit, boolean update) {
		return tbl.TerSetRowKeep(scope, noSplit, update);
	}

	public boolean TerSetRowTextFlow(boolean dialog, boolean all, int flow, boolean update) {
		// Four values to tbl.
		return tbl.TerSetRowTextFlow(dialog, all, flow, update);
	}

	public boolean TerCellWidth(int scope, int unitType, int width, boolean repaint) {
		// Scope, unit type, width and repaint.
		return tbl.TerCellWidth(scope, unitType, width, repaint);
	}

	public boolean TerCellBorder(int scope, int top, int bot, int left, int right, boolean repaint) {
		// Sides are top, bot, left, right here, while TerSetCellBorderColor takes top, left, bot,
		// right and TerCellBorder2 takes top, left, right, bot; each passes its order straight
		// through.
		return tbl.TerCellBorder(scope, top, bot, left, right, repaint);
	}

	public boolean TerCellBorderColor(int scope, Color top, Color bot, Color left, Color right, boolean repaint) {
		// Color overload; the String form below makes null arguments ambiguous.
		return tbl.TerCellBorderColor(scope, top, bot, left, right, repaint);
	}

	public boolean TerCellBorderColor(int scope, String top, String bot, String left, String right, boolean repaint) {
		return tbl.TerCellBorderColor(scope, top, bot, left, right, repaint);
	}

	public boolean TerCellShading(int scope, int shading, boolean repaint) {
		// Scope, shading and repaint to tbl.
		return tbl.TerCellShading(scope, shading, repaint);
	}

	public boolean TerCellColor(int scope, Color color, boolean repaint) {
		// Color form; TerCellColor(scope, null, flag) is ambiguous with the String form.
		return tbl.TerCellColor(scope, color, repaint);
	}

	public boolean TerCellColor(int scope, String colorName, boolean repaint) {
		return tbl.TerCellColor(scope, colorName, repaint);
	}

	public boolean TerCellVertAlign(int scope, int align, boolean repaint) {
		// Scope, alignment and repaint to tbl.
		return tbl.TerCellVertAlign(scope, align, repaint);
	}

	public boolean TerPrint(boolean UseDlg) {
		// TerPrint, Ex, 2 and 3 add a page range, then copies and collate, then a PageFormat; all
		// go to prt.
		return prt.TerPrint(UseDlg);
	}

	public boolean TerPrintEx(boolean UseDlg, int startPage, int endPage) {
		return prt.TerPrintEx(UseDlg, startPage, endPage);
	}

	public boolean TerPrint2(boolean UseDlg, int startPage, int endPage, int copies, boolean collate) {
		return prt.TerPrint2(UseDlg, startPage, endPage, copies, collate);
	}

	public boolean TerPrint3(boolean AllowDlg, int startPage, int endPage, int copies, boolean collate, PageFormat pageFormat) {
		return prt.TerPrint3(AllowDlg, startPage, endPage, copies, collate, pageFormat);
	}

	public int TerGetRowCellCount(boolean visible) {
		// One flag to tbl.
		return tbl.TerGetRowCellCount(visible);
	}

	public int TerCreateFont(int font_id, boolean ScriptChar, String fontName, int fontSize, int styleFlags, Color color, Color bkColor, int LangId, int CharSet) {
		// Nine arguments ending with LangId and CharSet; color and bkColor are both Color, so
		// swapping them still compiles.
		return fnt.TerCreateFont(font_id, ScriptChar, fontName, fontSize, styleFlags, color, bkColor, LangId, CharSet);
	}

	public boolean TerGetPageOrient(int orient) {
		// Three orientation getters in a row go to the page helper.
		return page.TerGetPageOrient(orient);
	}

	public boolean TerGetPageOrientEx(int orient) {
		return page.TerGetPageOrientEx(orient);
	}

	public boolean TerGetPageOrient2(int orient) {
		return page.TerGetPageOrient2(orient);
	}

	public boolean TerSetReadOnly( boolean isReadOnly) {
		// Read-only state is set and read through misc.
		return misc.TerSetReadOnly(isReadOnly );
	}

	public boolean TerGetReadOnly() {
		return misc.TerGetReadOnly();
	}

	public static boolean TerSetLicenseKey(String licenseKey) {
		// Static, reaching CInit's static method, so it works before any editor exists.
		return CInit.TerSetLicenseKey( licenseKey);
	}

	public boolean SaveTerFile(String filePath) {
		// Saving goes to the io helper.
		return io.SaveTerFile(filePath);
	}

	public boolean TerSetInitTypeface(String faceName) {
		// Typeface name to fnt.
		return fnt.TerSetInitTypeface(faceName);
	}

	public boolean TerSetParaIndent(int leftIndent, int rightIndent, int hangingIndent, boolean flagRepag) {
		// Four values to par.
		return par.TerSetParaIndent(leftIndent, rightIndent, hangingIndent, flagRepag);
	}

	public boolean TerAppendText(String text, int formatId, int ParaId, boolean Paint) {
		// Three append forms go to io; Ex and 2 take the same six arguments but reach different
		// methods.
		return io.TerAppendText(text, formatId, ParaId, Paint);
	}

	public boolean TerAppendTextEx(String text, int formatId, int ParaId, int CellId, int FrameId, boolean Paint) {
		return io.TerAppendTextEx(text, formatId, ParaId, CellId, FrameId, Paint);
	}

	public boolean TerAppendText2(String text, int formatId, int ParaId, int CellId, int FrameId, boolean Paint) {
		return io.TerAppendText2(text, formatId, ParaId, CellId, FrameId, Paint);
	}

	public int TerGetLine(int line) {
		// The line number goes to io, which returns an int.
		return io.TerGetLine(line);
	}

	public boolean TerGetLineInfo(int line) {
		return io.TerGetLineInfo(line);
	}

	public boolean TerInsertLine(String text, int formatId, int ParaId, int CellId, int FrameId, boolean Paint) {
		// Six values to io.
		return io.TerInsertLine(text, formatId, ParaId, CellId, FrameId, Paint);
	}

	public boolean TerInsertText(String text, int formatId, int ParaId, boolean Paint) {
		// Inserts through io with a format id and para id, unlike InsertTerText, which goes to
		// blk.
		return io.TerInsertText(text, formatId, ParaId, Paint);
	}

	public boolean TerSetLine(int line, String TlText, int[] formatInfo) {
		// Line, text and an int array to io.
		return io.TerSetLine(line, TlText, formatInfo);
	}

	public boolean TerIsPrinting() {
		// Print state from prt.
		return prt.TerIsPrinting();
	}

	public boolean TerSetPrinter(PrintService service, PageFormat pageFormat, boolean ApplyPage) {
		// Service, page format and flag to prt.
		return prt.TerSetPrinter(service, pageFormat, ApplyPage);
	}

	public boolean TerSelectPrint() {
		return prt.TerSelectPrint();
	}

	public boolean TerSelectPrint2(int start) {
		return prt.TerSelectPrint2(start);
	}

	public static boolean TerSetDefPrinter(PrintService service, PageFormat pageFormat) {
		// Static, reaching CPrt directly without an instance.
		return CPrt.TerSetDefPrinter(service, pageFormat);
	}

	public boolean TerSetPrintPreview(boolean preview) {
		// One flag to prt.
		return prt.TerSetPrintPreview(preview);
	}

	public boolean SetTerDefaultFont(String fontName, int fontSize, int styleFlags, Color color, boolean PaintNow) {
		// Color overload of SetTerDefaultFont; a null colour needs a cast because of the String
		// form below.
		return fnt.SetTerDefaultFont(fontName, fontSize, styleFlags, color, PaintNow);
	}

	public boolean SetTerDefaultFont(String fontName, int fontSize, int styleFlags, String colorName, boolean PaintNow) {
		return fnt.SetTerDefaultFont(fontName, fontSize, styleFlags, colorName, PaintNow);
	}

	public int TerCreateFont3(int FontNum, boolean Append, String fontName, int fontSize, int styleFlags, Color color, Color bkColor, int particleID, int revisionID, int CharStyle, int ParaStyle, int BiDiID, int CharSpacing) {
		// Thirteen arguments; color and bkColor are Color here and String in the overload below.
		return fnt.TerCreateFont3(FontNum, Append, fontName, fontSize, styleFlags, color, bkColor, particleID, revisionID, CharStyle, ParaStyle, BiDiID, CharSpacing);
	}

	public int TerCreateFont3(int FontNum, boolean Append, String fontName, int fontSize, int styleFlags, String color, String bkColor, int particleID, int revisionID, int CharStyle, int ParaStyle, int BiDiID, int CharSpacing) {
		return fnt.TerCreateFont3(FontNum, Append, fontName, fontSize, styleFlags, color, bkColor, particleID, revisionID, CharStyle, ParaStyle, BiDiID, CharSpacing);
	}

	public int TerCreateFont2(int FontNum, boolean Append, String fontName, int fontSize, int styleFlags, Color color, Color bkColor, int particleID, int revisionID, int CharStyle, int ParaStyle, int BiDiId) {
		// Twelve arguments, one fewer than TerCreateFont3.
		return fnt.TerCreateFont2(FontNum, Append, fontName, fontSize, styleFlags, color, bkColor, particleID, revisionID, CharStyle, ParaStyle, BiDiId);
	}

	public boolean TerSetCharSet(int charSet) {
		// Charset number to fnt.
		return fnt.TerSetCharSet(charSet);
	}

	public boolean TerSetDefLang(int lang) {
		return fnt.TerSetDefLang(lang);
	}

	public boolean TerSetCharLang(int lang, boolean PreserveSel) {
		// Language and preserve flag to fnt.
		return fnt.TerSetCharLang(lang, PreserveSel);
	}

	public boolean TerSetFontId(int fontId) {
		return fnt.TerSetFontId(fontId);
	}

	public boolean TerSetFontStyleId(int id, int CharSId, int ParaSId) {
		// Three ints to fnt.
		return fnt.TerSetFontStyleId(id, CharSId, ParaSId);
	}

	public int TerGetFontStyleId(int fmt) {
		return fnt.TerGetFontStyleId(fmt);
	}

	public int TerGetBulletInfo(int mode, int align) {
		// Bullet info getters go to par.
		return par.TerGetBulletInfo(mode, align);
	}

	public int TerGetBulletInfo2(int mode, int align) {
		return par.TerGetBulletInfo2(mode, align);
	}

	public boolean TerGetParaInfo(int lin) {
		// Line to par.
		return par.TerGetParaInfo(lin);
	}

	public int TerSetDefTabWidth(int dx, boolean bUpdate) {
		// Width and update flag; par's int returned.
		return par.TerSetDefTabWidth(dx, bUpdate);
	}

	public boolean TerSetParaAuxId(int lin1, int lin2, int auxId) {
		// Line range and aux id to par.
		return par.TerSetParaAuxId(lin1, lin2, auxId);
	}

	public boolean TerSetParaId(int lin1, int lin2, int pfmt) {
		return par.TerSetParaId(lin1, lin2, pfmt);
	}

	public boolean DeselectTerText(boolean paint) {
		// Selection is handled by the draw helper.
		return draw.DeselectTerText(paint);
	}

	public boolean SelectTerText(int begrow, int begcol, int endrow, int endcol, boolean paint) {
		// Begin row and column, then end row and column, then paint.
		return draw.SelectTerText(begrow, begcol, endrow, endcol, paint);
	}

	public boolean TerGetSelection() {
		return draw.TerGetSelection();
	}

	public String TerGetTextSel() {
		// Selected text comes from io.
		return io.TerGetTextSel();
	}

	public int TerGetCaretPos() {
		// Caret position comes from pos.
		return pos.TerGetCaretPos();
	}

	public boolean TerSetCaretPos(int pos) {
		// The parameter pos hides the pos field, so this.pos is needed here to reach the position
		// helper.
		return this.pos.TerSetCaretPos(pos);
	}

	public int TerGetVisibleCol(int line, int pos) {
		// Same shadowing as TerSetCaretPos: this.pos is the helper, pos the int argument.
		return this.pos.TerGetVisibleCol(line, pos);
	}

	public boolean TerPixToTextPos(int coordinates_mode, int x, int y, boolean return_rel_pos) {
		// Mode, x, y and flag go to pos.
		return pos.TerPixToTextPos(coordinates_mode, x, y, return_rel_pos);
	}

	public boolean TerTextPosToPix(int coordinates_mode, int line, int col) {
		return pos.TerTextPosToPix(coordinates_mode, line, col);
	}

	public boolean TerPosLineAtTop(int line, boolean ScrollItTop) {
		// Line and flag to pos.
		return pos.TerPosLineAtTop(line, ScrollItTop);
	}

	public boolean TerPosBodyText(int line, int mode, boolean repaint) {
		return pos.TerPosBodyText(line, mode, repaint);
	}

	public boolean TerScrToTwipsX(int x) {
		// Screen to twips conversions go to the position helper.
		return pos.TerScrToTwipsX(x);
	}

	public boolean TerScrToTwipsY(int y) {
		return pos.TerScrToTwipsY(y);
	}

	public boolean TerSetCellInfo2(int width, Color color, int shading, int align) {
		// Four values to tbl; TerSetCellInfo below drops align.
		return tbl.TerSetCellInfo2(width, color, shading, align);
	}

	public boolean TerSetCellInfo(int width, Color color, int shading) {
		return tbl.TerSetCellInfo(width, color, shading);
	}

	public int TerCreateCellId(boolean newRow, int row, int width, int top, int bot, int left, int right, int shading, int margin, int flags, int level, int parent, int indent, int height) {
		// Fourteen ints and a leading boolean, forwarded in order.
		return tbl.TerCreateCellId(newRow, row, width, top, bot, left, right, shading, margin, flags, level, parent, indent, height);
	}

	public boolean TerGetCellBorderColor(int cellIndex) {
		// Cell index to tbl for these getters.
		return tbl.TerGetCellBorderColor(cellIndex);
	}

	public boolean TerGetCellBorderWidth(int cellIndex) {
		return tbl.TerGetCellBorderWidth(cellIndex);
	}

	public boolean TerGetCellInfo2(int cellIndex) {
		return tbl.TerGetCellInfo2(cellIndex);
	}

	public boolean TerGetCellInfo(int cellIndex) {
		return tbl.TerGetCellInfo(cellIndex);
	}

	public boolean TerGetRowInfo(int rowIndex) {
		// Row index to tbl.
		return tbl.TerGetRowInfo(rowIndex);
	}

	public boolean TerPosTable4(int parent, int table, int row, int col, int pos, int off, boolean repaint) {
		// TerPosTable4 to TerPosTable differ in how many position arguments they take; all go to
		// tbl.
		return tbl.TerPosTable4(parent, table, row, col, pos, off, repaint);
	}

	public boolean TerPosTable3(int parent, int table, int row, int col, boolean repaint) {
		return tbl.TerPosTable3(parent, table, row, col, repaint);
	}

	public boolean TerPosTable2(int table, int row, int col, int pos, int off, boolean repaint) {
		return tbl.TerPosTable2(table, row, col, pos, off, repaint);
	}

	public boolean TerPosTable(int table, int row, int col, int pos, boolean repaint) {
		return tbl.TerPosTable(table, row, col, pos, repaint);
	}

	public boolean TerSetTableId(int line, int tableId) {
		// Line and table id to tbl.
		return tbl.TerSetTableId(line, tableId);
	}

	public int TerGetTableId(int line) {
		return tbl.TerGetTableId(line);
	}

	public boolean TerPosAfterTable(boolean before, boolean repaint) {
		// Two flags to tbl.
		return tbl.TerPosAfterTable(before, repaint);
	}

	public boolean TerGetTablePos2(int line) {
		return tbl.TerGetTablePos2(line);
	}

	public boolean TerGetTablePos() {
		return tbl.TerGetTablePos();
	}

	public boolean TerIsTableSelected() {
		// No arguments; tbl answers.
		return tbl.TerIsTableSelected();
	}

	public boolean TerSelectRow(boolean hdr) {
		return tbl.TerSelectRow(hdr);
	}

	public boolean TerSelectTable(int type, boolean redraw) {
		// Type and redraw to tbl.
		return tbl.TerSelectTable(type, redraw);
	}

	public boolean TerSetTableColWidth(int width, boolean sel) {
		return tbl.TerSetTableColWidth(width, sel);
	}

	public int TerGetMarginEx(int nSect) {
		// Section margins go to sec.
		return sec.TerGetMarginEx(nSect);
	}

	public boolean TerSetMarginEx(int nSect, int nLeft, int nRight, int nTop, int nBottom, int nHeaderY, int nFooterY, boolean bRepaint) {
		// Eight values; the header and footer positions come after the four margins.
		return sec.TerSetMarginEx(nSect, nLeft, nRight, nTop, nBottom, nHeaderY, nFooterY, bRepaint);
	}

	public boolean TerSetMargin(int nLeft, int nRight, int nTop, int nBottom, boolean bRepaint) {
		return sec.TerSetMargin(nLeft, nRight, nTop, nBottom, bRepaint);
	}

	public boolean TerCopyHeadersFooters(int fromSect, int toSect, boolean header, boolean footer, boolean firstHeader, boolean firstFooter, boolean repaint) {
		// Seven values, two section numbers then five flags.
		return sec.TerCopyHeadersFooters(fromSect, toSect, header, footer, firstHeader, firstFooter, repaint);
	}

	public int TerGetSeqSect(int nSect) {
		return sec.TerGetSeqSect(nSect);
	}

	public boolean TerGetSectInfo() {
		// No arguments; sec answers.
		return sec.TerGetSectInfo();
	}

	public boolean TerSetPaper(int width, int height, boolean bPortrait, boolean bRepaint) {
		// Width, height, portrait and repaint to sec.
		return sec.TerSetPaper(width, height, bPortrait, bRepaint);
	}

	/**
	 * Overloaded with a String colour version. A literal null for color is ambiguous and
	 * needs a cast.
	 */
	public boolean TerSetSectBorder(int nSect, int nBorderType, int nWidth, int nSpace, Color color, boolean bRepaint) {
		return sec.TerSetSectBorder(nSect, nBorderType, nWidth, nSpace, color, bRepaint);
	}

	public boolean TerSetSectBorder(int nSect, int nBorderType, int nWidth, int nSpace, String color, boolean bRepaint) {
		return sec.TerSetSectBorder(nSect, nBorderType, nWidth, nSpace, color, bRepaint);
	}

	public boolean TerSetSectTextFlow(int nSect, int nFlow, boolean bRepaint) {
		// Section, flow and repaint to sec.
		return sec.TerSetSectTextFlow(nSect, nFlow, bRepaint);
	}

	public static boolean TerMergePrint(TejPrint print) {
		// Static, reaching CPrt directly.
		return CPrt.TerMergePrint(print);
	}

	public String GetTerBuffer() {
		// Buffer text comes from io; SetTerBuffer below has a byte array overload further down.
		return io.GetTerBuffer();
	}

	public boolean SetTerBuffer(String text, String TlModule) {
		return io.SetTerBuffer(text, TlModule);
	}

	public boolean TerMergeFields(String fieldList, String inFieldData, boolean inPaint) {
		// Field list, data and paint flag to fld.
		return fld.TerMergeFields(fieldList, inFieldData, inPaint);
	}

	public boolean TerSetOutputFormat(int format) {
		// Output format number to io, for example SAVE_RTF, which is 2.
		return io.TerSetOutputFormat(format);
	}

	public boolean TerIsModified() {
		// Modified state is read and set through misc.
		return misc.TerIsModified();
	}

	public boolean TerSetModify(boolean isModified) {
		return misc.TerSetModify(isModified);
	}

	public static boolean TerOverridePageSize(int width, int height) {
		// Static, to CPrt.
		return CPrt.TerOverridePageSize(width, height);
	}

	public boolean SaveTerFileApp(String outputFile) {
		// File path to io.
		return io.SaveTerFileApp(outputFile);
	}

	public boolean TerDocName(boolean AssignName, String docName) {
		// Flag and name to io.
		return io.TerDocName(AssignName, docName);
	}

	public boolean GetFontInfo(int FontId) {
		// Font info by id from fnt.
		return fnt.GetFontInfo(FontId);
	}

	public boolean GetFontInfo2(int FontId) {
		return fnt.GetFontInfo2(FontId);
	}

	public boolean TerSetBkColor(Color bkColor) {
		// Colour only; unlike most colour setters here it has no String overload, so a null
		// argument is not ambiguous.
		return fnt.TerSetBkColor(bkColor);
	}

	public boolean TerSearchReplace(String search, String replace, int params1, int params2, int params3) {
		// Search, replace and three ints to misc.
		return misc.TerSearchReplace(search, replace, params1, params2, params3);
	}

	public boolean TerSetNextFontAux1Id(int id) {
		return fnt.TerSetNextFontAux1Id(id);
	}

	public int TerGetFontAux1Id(int id) {
		// Font aux id lookups go to fnt.
		return fnt.TerGetFontAux1Id(id);
	}

	public int TerGetFontLang(int FontId) {
		return fnt.TerGetFontLang(FontId);
	}

	public int TerGetFontFieldId(int FontId) {
		return fnt.TerGetFontFieldId(FontId);
	}

	public String TerGetFontFieldCode(int FontId) {
		return fnt.TerGetFontFieldCode(FontId);
	}

	public boolean TerSetFontField(int FontId, int FieldId, String value) {
		// Font id, field id and value to fnt.
		return fnt.TerSetFontField(FontId, FieldId, value);
	}

	public int TerGetFontParam(int paramId, int paramIndex) {
		return fnt.TerGetFontParam(paramId, paramIndex);
	}

	public Color TerGetFontParamClr(int paramId, int paramIndex) {
		// Colour variant of TerGetFontParam, same arguments.
		return fnt.TerGetFontParamClr(paramId, paramIndex);
	}

	public boolean TerGetTextColor(int colorId) {
		// Colour id to fnt.
		return fnt.TerGetTextColor(colorId);
	}

	public boolean TerSetDefTextColor(Color color, boolean repaint) {
		return fnt.TerSetDefTextColor(color, repaint);
	}

	public boolean TerSetCharAuxId(int auxId, boolean redraw) {
		// Aux id and redraw to fnt.
		return fnt.TerSetCharAuxId(auxId, redraw);
	}

	public boolean TerSetWaveUnderline(int line, int col_start, int col_end, boolean set, boolean repaint) {
		// Line, column range, set flag and repaint to fnt.
		return fnt.TerSetWaveUnderline(line, col_start, col_end, set, repaint);
	}

	public boolean TerSetTextCase(boolean UpperCase, boolean repaint) {
		// Case flag and repaint to fnt.
		return fnt.TerSetTextCase(UpperCase, repaint);
	}

	public boolean TerFlushUndo() {
		// Undo storage goes to the undo helper.
		return ud.TerFlushUndo();
	}

	public boolean TerSetSect(int columns, int columnSpace, boolean startPage) {
		// TerSetSect, Ex and 2 add a first page number and then two MediaTray values; all go to
		// sec.
		return sec.TerSetSect(columns, columnSpace, startPage);
	}

	public boolean TerSetSectEx(int columns, int columnSpace, boolean startPage, int firstPageNo) {
		return sec.TerSetSectEx(columns, columnSpace, startPage, firstPageNo);
	}

	public boolean TerSetSect2(int columns, int columnSpace, boolean startPage, int firstPageNo, MediaTray firstPageBin, MediaTray nextPageBin) {
		return sec.TerSetSect2(columns, columnSpace, startPage, firstPageNo, firstPageBin, nextPageBin);
	}

	public boolean TerSetTextFieldInfo(int inFont, String inInitData, int inMaxChars, int inWidth, String inTypeFace, int inTwipsSize, int inFontStyle) {
		// Seven values to fld.
		return fld.TerSetTextFieldInfo(inFont, inInitData, inMaxChars, inWidth, inTypeFace, inTwipsSize, inFontStyle);
	}

	public boolean TerSetCheckboxInfo(int inFont, boolean checked) {
		// Font id and checked flag to fld.
		return fld.TerSetCheckboxInfo(inFont, checked);
	}

	public boolean TerSetInputFieldInfo(int inFont, String inName, boolean inBorder) {
		return fld.TerSetInputFieldInfo(inFont, inName, inBorder);
	}

	public boolean TerGetTextFieldInfo(int inFont) {
		// Field info getters by font id go to fld.
		return fld.TerGetTextFieldInfo(inFont);
	}

	public boolean TerGetCheckboxInfo(int inFont) {
		return fld.TerGetCheckboxInfo(inFont);
	}

	public boolean TerGetInputFieldInfo(int inFontId) {
		return fld.TerGetInputFieldInfo(inFontId);
	}

	public boolean TerInsertRtfFile(String filePath, int line, int col, boolean repaint) {
		// File, line, column and repaint go to the RTF reader helper.
		return rtfr.TerInsertRtfFile(filePath, line, col, repaint);
	}

	public boolean TerCreateTable(int rows, int cols, boolean repaint) {
		// Rows, columns and repaint to tbl.
		return tbl.TerCreateTable(rows, cols, repaint);
	}

	public boolean TerHtmlCellWidthFlag(int nCol, int flags, boolean isFixed) {
		return tbl.TerHtmlCellWidthFlag(nCol, flags, isFixed);
	}

	public boolean TerDeleteObject(int objectId) {
		// Object id to blk.
		return blk.TerDeleteObject(objectId);
	}

	public int TerGetPictCropping(int FontId, int Side) {
		// Font id and side to blk.
		return blk.TerGetPictCropping(FontId, Side);
	}

	public boolean TerSetPictCropping(int pictId, int left, int top, int right, int bottom, boolean Paint) {
		// Id, four crop values, paint flag to blk.
		return blk.TerSetPictCropping(pictId, left, top, right, bottom, Paint);
	}

	public boolean TerSetPictOffset(int FontId, int offset, boolean redraw) {
		return blk.TerSetPictOffset(FontId, offset, redraw);
	}

	public int TerSetUndoRef(int undoRef) {
		// Undo reference goes to the undo helper, returning its int.
		return ud.TerSetUndoRef(undoRef);
	}
  
  /** Return picture offset */
  public int TerGetPictOffset(int pictId) {
    // Picture id to blk.
    return blk.TerGetPictOffset(pictId); }
  
  /** Set picture info
   * @param pictId picture identifier */
   public boolean TerSetPictInfo(int pictId, int property, int value, int AuxId) {
    return blk.TerSetPictInfo(pictId, property, value, AuxId); }
  
  public int TerSetPictFrame2(int pictId, int prop, int x, int y, boolean Paint) { 
    // TerSetPictFrame2 adds x and y to what TerSetPictFrame takes.
    return blk.TerSetPictFrame2(pictId, prop, x, y, Paint); }
    
  public int TerSetPictFrame(int pictId, int prop, boolean Paint) { 
    return blk.TerSetPictFrame(pictId, prop, Paint); }
    
  /** Return picture frame
   * @param pictId picture identifier */
  public int TerGetPictFrame(int pictId) {
    return blk.TerGetPictFrame(pictId); }
    
   /** Return picture info
   * @param pictId picture identifier */
   public boolean TerGetPictInfo(int pictId) {
    return blk.TerGetPictInfo(pictId); }
   
   /** Translate control ID */
   public int TerXlateControlId(int controlId) {
    // Control id translation through fld.
    return fld.TerXlateControlId(controlId); }
  
   /** Return control ID */
   public int TerGetControlId(int controlId) {
    return fld.TerGetControlId(controlId); }

   public int TerInsertPictureFileXY(String fileName, boolean LinkFile, int PictAlign, boolean PromptToInsertFrame, int x, int y) {
    // Six values to blk, ending with x and y.
    return blk.TerInsertPictureFileXY(fileName, LinkFile, PictAlign, PromptToInsertFrame, x, y); }
   
   /** Set or get alternative picture text */
   public boolean TerPictAltInfo(int picId, boolean GetInfo, String altText) {
    // Id, get flag and text to blk.
    return blk.TerPictAltInfo(picId, GetInfo, altText); }
    
  /** Position at header/footer */
  public boolean TerPosHdrFtr(int nPage, boolean bPrimary, int nSectOpt, boolean bRepaint) { 
    // TerPosHdrFtr takes a boolean where TerPosHdrFtrEx takes a char for the header or footer
    // choice.
    return sec.TerPosHdrFtr(nPage, bPrimary, nSectOpt, bRepaint); }
    
   /** Position at header/footer */
  public boolean TerPosHdrFtrEx(int nPage, char nHdrFtr, int nSectOpt, boolean bRepaint) { 
    return sec.TerPosHdrFtrEx(nPage, nHdrFtr, nSectOpt, bRepaint); }
    
  /** Position cursor at a frame
   * @param frmId frame ID */
  public boolean TerPosFrame(int frmId, int mode, boolean extend) {
    // Frame positioning goes to frm.
    return frm.TerPosFrame(frmId, mode, extend); }

  /** Return tag */
  public int TerGetTagEx(int line, int col, int type) { 
    // Tag lookups go to fnt.
    return fnt.TerGetTagEx(line, col, type); }
    
  /** Return tag */
  public int TerGetTag(int line, int col) { 
    return fnt.TerGetTag(line, col); }

  /** Set tag in the text stream */
  public int TerSetTag(int line, int coloffs, String name, String text, int state, int flags) {
    // Six-argument form; a seven-argument overload further down adds length and an Object tag.
    return fnt.TerSetTag(line, coloffs, name, text, state, flags); }
    
   /** Change the tooltip text of a toolbar icon
   * @param iconID icon to change the tooltip text for
   * @param tooltip new tooltip text */
  public boolean TerEditTooltip(int iconID, String tooltip) { 
   // Tooltip edits go to bar.
   return bar.TerEditTooltip(iconID, tooltip); }
    
  public boolean TerHideToolbarIcon(int iconID, boolean hide) { 
   return bar.TerHideToolbarIcon(iconID, hide); }
    
   /** Recreate the toolbar */
  public boolean TerRecreateToolbar(boolean add) {
   // One flag to bar.
   return bar.TerRecreateToolbar(add); }
    
  /** Set maximum undo level
   * @param undoMax maximum undo level */
  public boolean TerSetMaxUndo(int undoMax) { 
   // Maximum undo level to the undo helper.
   return ud.TerSetMaxUndo(undoMax); }

  /** Locate input field */
  public int TerLocateInputField(int inWhere, boolean inHighlightField) {
   // Location and highlight flag to fld.
   return fld.TerLocateInputField(inWhere, inHighlightField); }

  /** Return 1st line at given page */
  public int TerGetPageFirstLine(int page1) {
   // Page lookups go to the page helper.
   return page.TerGetPageFirstLine(page1); }
    
  /** Return display page number */
  public int TerGetDispPageNo(int mode) {
   return page.TerGetDispPageNo(mode); }
    
  /** Position cursor to given page
   * @param page1 page number */
  public boolean TerPosPage(int page1) { 
   return page.TerPosPage(page1); }
    
  public boolean TerSetPagePos(int selBeg, int YOrigin) {
   // Two ints to page.
   return page.TerSetPagePos(selBeg, YOrigin); }
    
  /** Set new search string
   * @param searchStr search string */
  public boolean TerSetSearchString(String searchStr, boolean partialWrd) {
   // Search string and flag to misc.
   return misc.TerSetSearchString(searchStr, partialWrd); }
    
  public boolean TerIgnoreCommand() {
   // No arguments; the menu helper answers.
   return mnu.TerIgnoreCommand(); }
    
  public boolean TerEnableRefresh(boolean enabled) { 
   // Refresh enabling goes to draw.
   return draw.TerEnableRefresh(enabled); }
    
  /** Set component status bar colors 
   * @param textColor text color
   * @param backg background color */
  public boolean TerSetStatusColor(Color textColor, Color backg) {
   return draw.TerSetStatusColor(textColor, backg); }

  public boolean TerSetStatusColor(String textColor, String backg) {
   // String form of the status colours; with two nulls the call is ambiguous against the Color
   // form.
   return draw.TerSetStatusColor(textColor, backg); }

  /** Set component border
   * @param borderColor border color */
  public boolean TerSetBorderColor(Color borderColor) {
   return draw.TerSetBorderColor(borderColor); }
    
  public boolean TerSetBorderColor(String borderColor) {
   // String form of the border colour.
   return draw.TerSetBorderColor(borderColor); }
    
  /** Set focus to the component */
  public boolean TerSetFocus() { 
   // Focus request goes to misc.
   return misc.TerSetFocus(); }
    
  /** Set new wrap width
   * @param wrapWidth text width */
  public boolean TerSetWrapWidth(int wrapWidth, int twips, boolean repaint) { 
   // Width, twips and repaint to the wrap helper.
   return wrp.TerSetWrapWidth(wrapWidth, twips, repaint); }
    
  /** Perform bit-wise AND/OR operations of integers
   * @param nbr1 first number
   * @param nbr2 second number */
  public int TerAnd(int nbr1, int nbr2) { 
    // TerAnd and TerOr hand both ints to misc.
    return misc.TerAnd(nbr1, nbr2); }
    
  public int TerOr(int nbr1, int nbr2) { 
    return misc.TerOr(nbr1, nbr2); }
    
  /** Enable/disable speed key */
  public boolean TerEnableSpeedKey(int verb, boolean enable) { 
    // Verb and flag to misc.
    return misc.TerEnableSpeedKey(verb, enable); }
  
   /** Return buffer graphics */
  public Graphics2D TerGetBufferGr() { 
    // Buffer graphics come from draw.
    return draw.TerGetBufferGr(); }
  
  /** Return last message */
  public String TerGetLastMessage() {
   // Last message text, code and reset all go to misc.
   return misc.TerGetLastMessage(); }
   
  /** Return last message code */
  public int TerGetLastMessageCode() {
   return misc.TerGetLastMessageCode(); }
    
  public boolean TerResetLastMessage() { 
   return misc.TerResetLastMessage(); }

  /** Return global parameter */
  public int TerGetParam(int verb) {
   // Global parameters by verb come from misc, as int or Color.
   return misc.TerGetParam(verb); }
  
  /** Return global color parameter */
  public Color TerGetParamColor(int verb) {
   return misc.TerGetParamColor(verb); }
   
  /** Return word count */ 
  public int TerGetWordCount(int Flags) {
   // Word count flags to blk.
   return blk.TerGetWordCount(Flags); }

  /** Set document info string */
  public boolean TerSetRtfDocInfo(int verb, String par) {
   // Verb and text to misc.
   return misc.TerSetRtfDocInfo(verb, par); }
    
  /** Return document info string */
  public String TerGetRtfDocInfo(int verb) {
   return misc.TerGetRtfDocInfo(verb); }
    
  /** Set control color */
  public boolean TerSetCtlColor(Color markColor, boolean redraw) { 
    // Color form; the String overload beside it makes a null colour ambiguous.
    return draw.TerSetCtlColor(markColor, redraw); }
    
  public boolean TerSetCtlColor(String markColor, boolean redraw) { 
    return draw.TerSetCtlColor(markColor, redraw); }
    
  /** Set default directory */
   public boolean TerSetDefDir(String DefaultDir, int DefaultExt) {
    // Directory and extension code to io.
    return io.TerSetDefDir(DefaultDir, DefaultExt); }
    
  /** Check spelling */
  public boolean TerSpellCheck(boolean DontNotify, boolean ShowResult) {
    // Spell checking goes to the spell helper.
    return spl.TerSpellCheck(DontNotify, ShowResult); }
    
  /**
   * st is typed as Object and is handed on to spl unchanged. Any type check happens in CSpl.
   */
  public boolean TerInitSpellTime(Object st) {
    return spl.TerInitSpellTime(st); }

  /** Set ST license key */
  public static boolean TerSetStLicenseKey(String licenseKey) { 
    // Static, to CSpl.
    return CSpl.TerSetStLicenseKey(licenseKey); }
    
  /** Set section orientation */
  public boolean TerSetSectOrient(boolean bPortrait, boolean bRepaint) {
   // Orientation and repaint to sec.
   return sec.TerSetSectOrient(bPortrait, bRepaint); }
   
  /** Return header/footer position */
  public int TerGetHdrFtrPos(int nRow) { 
   // Header and footer queries go to sec.
   return sec.TerGetHdrFtrPos(nRow); }
  
  /** Check whether a header or footer exists */
  public int TerHdrFtrExists(int nSect) {
   return sec.TerHdrFtrExists(nSect); }
    
  /** Delete cell text */
  public boolean TerDeleteCellText(int scope, boolean record) { 
    // Scope and record flag to tbl.
    return tbl.TerDeleteCellText(scope, record); }
    
  /** Set page numbering format */
  public boolean TerSetPageNumFmt(int nSect, int nPageNbrFmt) {
   // Page number format set and get go to sec.
   return sec.TerSetPageNumFmt(nSect, nPageNbrFmt); }
    
  public int TerGetPageNumFmt(int sectId) {
   return sec.TerGetPageNumFmt(sectId); }
    
  public boolean TerSetUlineColor(boolean dialog, Color uLineColor, boolean repaint) {
   // Dialog flag, colour, repaint to fnt.
   return fnt.TerSetUlineColor(dialog, uLineColor, repaint); }
    
  public boolean TerAddToolbarIcon(int line, int id, int CmdId, String BmpFile, String pBalloon) {
   // Line, id, command id, bitmap file and balloon text to bar.
   return bar.TerAddToolbarIcon(line, id, CmdId, BmpFile, pBalloon); }
    
   /**
    * firstPageBin and nextPageBin are javax.print MediaTray values and are forwarded as given, along
    * with the other arguments. Any handling of null trays is up to sec.
    */
   public boolean TerSetSect3(int columns, int columnSpace, boolean startPage, int firstPageNo, boolean setBins, MediaTray firstPageBin, MediaTray nextPageBin, int section, int fmt) { 
   return sec.TerSetSect3(columns, columnSpace, startPage, firstPageNo, setBins, firstPageBin, nextPageBin, section, fmt); }
   
  public boolean TerGetSectBins(int nSect) { 
   // Section bins, alignment and border queries go to sec.
   return sec.TerGetSectBins(nSect); }
    
  public boolean TerSetSectAlign(int nSect, int alignment, boolean bRepaint) { 
   return sec.TerSetSectAlign(nSect, alignment, bRepaint); }
    
  public int TerGetSectAlign(int nSect) {
   return sec.TerGetSectAlign(nSect); }
    
  /** Return section border */
  public boolean TerGetSectBorder(int nSect) {
   return sec.TerGetSectBorder(nSect); }

  /** Set list bullet */
  public boolean TerSetListBullet(boolean createNewList, int numType, int lvl, int start, String wPrefix, String wSuffix, boolean undo) { 
    // Seven values to par.
    return par.TerSetListBullet(createNewList, numType, lvl, start, wPrefix, wSuffix, undo); }

  /** Set list level */
  public boolean TerSetListLevel(int levelCh, int deltaLevel, boolean fChange) { 
    // Three values to par.
    return par.TerSetListLevel(levelCh, deltaLevel, fChange); }
    
  /** Set list bullet */
  public boolean TerSetListBullet2(boolean createNewList, int numType, int lvl, int start, String wPrefix, String wSuffix, String wBullet, boolean undo) { 
    // Adds wBullet to what TerSetListBullet takes.
    return par.TerSetListBullet2(createNewList, numType, lvl, start, wPrefix, wSuffix, wBullet, undo); }
    
  /** Return bullet info */
  public int TerGetBulletInfo3(int mode, int op) {
    // Mode and op to par.
    return par.TerGetBulletInfo3(mode, op); }

  public int TerGetTextHeight() {
    // Text height from page; line width below from pos.
    return page.TerGetTextHeight(); }

  public int TerGetLineWidth(int lineNo) {
    return pos.TerGetLineWidth(lineNo); }

  /** Return paragraph parameter */
  public int TerGetParaParam(int lin, boolean bStyle, int prm) {
    // Line, style flag and parameter id to par.
    return par.TerGetParaParam(lin, bStyle, prm); }

  /** Return paragraph color parameter */
  public boolean TerGetParaParamClr(int lin, boolean bStyle, int prm) {
    return par.TerGetParaParamClr(lin, bStyle, prm); }

  public boolean TerSetHtnObject(Object hl) {
    // Object to misc.
    return misc.TerSetHtnObject(hl); }

  public void TerSetHtnLicenseKey(String spl) {
    // The parameter spl hides the spl field inside this method; only misc is called, so the field
    // is not touched.
    misc.TerSetHtnLicenseKey(spl); }

  public boolean TerSetFrameTextDist(int fid, int TextDist) {
    // Frame id and distance to frm.
    return frm.TerSetFrameTextDist(fid, TextDist); }

  public int TerGetLineParam(int iLine, int iVal) {
    // This line parameter query is answered by io, not frm.
    return io.TerGetLineParam(iLine, iVal); }

  /**
   * This is a section query; it goes to sec.
   */
  public int TerGetSectParam(int nSect, int nParam) {
    return sec.TerGetSectParam(nSect, nParam); }

 /** Set section line numbering */
   public boolean TerSetSectLineNbr2(int nSect, boolean bOnOff, int step, boolean bRepaint) {
    // Adds step to what TerSetSectLineNbr takes.
    return sec.TerSetSectLineNbr2(nSect, bOnOff, step, bRepaint); }
    
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags7(boolean c1z0, int flags) {
    return misc.TerSetFlags7(c1z0, flags); }
    
  public int TerSetFlags8(boolean c1z0, int flags) {
    return misc.TerSetFlags8(c1z0, flags); }

  public boolean TerEnableDashes(int FirstLine, int LastLine, boolean enable) {
    // Dash enabling goes to the dsh helper.
    return dsh.TerEnableDashes(FirstLine, LastLine, enable); }

  /** Add AutoComplete word */
  public boolean TerAddAutoCompWord(String verb, String text) {
    // Verb and text to misc.
    return misc.TerAddAutoCompWord(verb, text); }
    
  /** Toggle track changes on/off */
  public boolean TerEnableTracking(boolean enable, String Author, boolean DefaultStyle, int InsStyle, Color color, int DelStyle, Color DelColor) {
    // Color form; the String form below shares the argument order.
    return trk.TerEnableTracking(enable, Author, DefaultStyle, InsStyle, color, DelStyle, DelColor); }

  /** Toggle track changes on/off */
  public boolean TerEnableTracking(boolean enable, String Author, boolean DefaultStyle, int InsStyle, String color, int DelStyle, String DelColor) {
    // This has the same argument order as the Color version above, with color and DelColor given as
    // Strings. Both overloads go to trk, and a call that passes null for both colors must cast
    // them.
    return trk.TerEnableTracking(enable, Author, DefaultStyle, InsStyle, color, DelStyle, DelColor); }

  /** Find next change */
  public boolean TerFindNextChange(boolean Forward, boolean MoveNext) {
    // Direction and move flag to trk.
    return trk.TerFindNextChange(Forward, MoveNext); }
    
  public boolean TerSetToolbarComboWidth(int id, int width, boolean recreate) {
    // Id, width and flag to bar.
    return bar.TerSetToolbarComboWidth(id, width, recreate); }

  /** Return cell parameter */
  public int TerGetCellParam2(int cell, int id) {
    // Cell and id to tbl.
    return tbl.TerGetCellParam2(cell, id); }
  
  /** Return image */
  public Image TerGetImage(int pictId) {
    // Picture id to blk, returning an Image.
    return blk.TerGetImage(pictId); }
  
  /** Set wave underline */
  public boolean TerSetWaveUnderline2(Color color, int line, int col_start, int col_end, boolean set, boolean repaint) {
    // Colour comes first here, unlike TerSetWaveUnderline.
    return fnt.TerSetWaveUnderline2(color, line, col_start, col_end, set, repaint); }
  
  /** Mark or unmark cell */
  public boolean TerMarkCells(int scope) {
    // Scope to tbl.
    return tbl.TerMarkCells(scope); }
    
  /** Reformat table */
  public boolean TerReformatTable(boolean force) {
    // Force flag to tbl.
    return tbl.TerReformatTable(force); }
  
  /** Set border line color */
  public boolean TerSetBorderLineColor(Color lineClr) {
    // Color form; paired with a String form.
    return draw.TerSetBorderLineColor(lineClr); }
  
  public boolean TerSetBorderLineColor(String lineClr) {
    return draw.TerSetBorderLineColor(lineClr); }
  
  public boolean TerDeleteReviewer(int RevId) {
    // Reviewer id to trk.
    return trk.TerDeleteReviewer(RevId); }
  
  /** Return tag position */
  public int TerGetTagPos(int tagId, String name, int TagType) {
    // TerGetTagPos returns int and TerGetTagPos2 boolean for the same arguments.
    return fnt.TerGetTagPos(tagId, name, TagType); }
  
  /** Return tag position */
  public boolean TerGetTagPos2(int tagId, String name, int TagType) {
    return fnt.TerGetTagPos2(tagId, name, TagType); }
  
  /** Set WRS license key */
  public static boolean TerWrsSetLicenseKey(String name) { 
   // Static, to CMisc.
   return CMisc.TerWrsSetLicenseKey(name); }
  
  public boolean TerSetTcField(int tcLevel, boolean inPaint) {
   // Level and paint flag to fld.
   return fld.TerSetTcField(tcLevel, inPaint); }
  
  /** Insert toc */
  public boolean TerInsertToc2(int Kind, String HeadingStyles, int LowLevel, int HighLevel, boolean bRepaginate) 
  { return sec.TerInsertToc2(Kind, HeadingStyles, LowLevel, HighLevel, bRepaginate); }
  
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags9(boolean c1z0, int flags) {
    return misc.TerSetFlags9(c1z0, flags); }
  
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags10(boolean c1z0, int flags) {
    return misc.TerSetFlags10(c1z0, flags); }
  
  /** Set flags, return old value
   * @param c1z0 true to set, false to clear
   * @param flags flag value */
  public int TerSetFlags11(boolean c1z0, int flags) {
    return misc.TerSetFlags11(c1z0, flags); }
  
  public int TerGetListLine(int lineId) {
    // Line id to par.
    return par.TerGetListLine(lineId); }
  
  /** Return field font */
  public int TerGetFieldFont(int FontId, int FieldId, String text) {
    // Font id, field id and text to fnt.
    return fnt.TerGetFieldFont(FontId, FieldId, text); }
  
  /** Create list bullet id */
  public int TerCreateListBulletId2(int lstOrin, int lvl, int bulletType) {
    // Three ints to par.
    return par.TerCreateListBulletId2(lstOrin, lvl, bulletType); }
  
  /** Set next paragraph aux id */
  public boolean TerSetNextParaAux1Id(int Aux1Id) {
    // Aux id to par.
    return par.TerSetNextParaAux1Id(Aux1Id); }
    
  public boolean TerGetImageMapRectInfo(int mapId, int rectId) {
    // Image map calls all go to the link helper.
    return link.TerGetImageMapRectInfo(mapId, rectId); }
    
  public boolean TerGetImageMapInfo(int mapId) {
    return link.TerGetImageMapInfo(mapId); }
    
  public boolean TerSetPictMapId(int pictId, int mapId) {
    return link.TerSetPictMapId(pictId, mapId); }
    
  public int TerGetPictMapId(int pictId) {
    return link.TerGetPictMapId(pictId); }
    
  public int TerImageMapNameToId(String mapName) {
    return link.TerImageMapNameToId(mapName); }
    
  public boolean TerSetMapRectInfo(int mapId, int rectId, String name, String strLinkInfo, String target) {
    return link.TerSetMapRectInfo(mapId, rectId, name, strLinkInfo, target); }
    
  public boolean TerAddImageMapRect(int mapId, String name, String strLinkInfo, String target, int left, int top, int right, int bottom) {
    // Map id, three Strings, then left, top, right, bottom.
    return link.TerAddImageMapRect(mapId, name, strLinkInfo, target, left, top, right, bottom); }
    
  public int TerCreateImageMap(String imgMapName) {
    // Map name in, id out.
    return link.TerCreateImageMap(imgMapName); }

  public boolean TerInternetGet(String link, String OutFile) {
    // The parameter link hides the link field here; the call goes to io, so the shadowing has no
    // effect.
    return io.TerInternetGet(link, OutFile); }

  public String TerGetExt(String verb) {
    // TerGetExt and TerGetDir both go to misc.
    return misc.TerGetExt(verb); }

  public String TerGetDir(String fileName) {
    return misc.TerGetDir(fileName); }

  public boolean TerSetDefBkColor(Color linkClr, boolean repaint) {
    // Colour and repaint to draw.
    return draw.TerSetDefBkColor(linkClr, repaint); }

  public int TerGetListId(String text) {
    // Text to par.
    return par.TerGetListId(text); }

  public boolean TerEquateHtmlTable(int tblWidth, int flags) {
    // Width and flags to tbl.
    return tbl.TerEquateHtmlTable(tblWidth, flags); }
    
  public boolean TerSetHtmlTblWidth(int width, int widthP) {
    return tbl.TerSetHtmlTblWidth(width, widthP); }
    
  public boolean TerSetCellBorderColor(int scope, Color top, Color left, Color bot, Color right) {
    // Sides here are top, left, bot, right, the order TerCellBorder does not use; each method
    // passes its own order through.
    return tbl.TerSetCellBorderColor(scope, top, left, bot, right); }
      
  public boolean TerSetWinBorder(int long1, boolean repaint) {
    // Width value and repaint to misc.
    return misc.TerSetWinBorder(long1, repaint); }

  public int TerGetBkPictId() {
    // Background picture id from blk.
    return blk.TerGetBkPictId(); }

  public boolean TerMemToFileBytes(String path, byte[] pictBits) {
    // Goes to blk, not to MemToFileBytes in this class, which is a separate implementation used by
    // TransferFile.
    return blk.TerMemToFileBytes(path, pictBits); }

  public boolean TerLineInfoFlags(int actHdr, int type) {
    // Two ints to misc.
    return misc.TerLineInfoFlags(actHdr, type); }
  
  public boolean TerDifTableRows(int r1, int r2) {
    // Two row numbers to tbl.
    return tbl.TerDifTableRows(r1, r2); }
  
  public int TerGetCellParam(int which, int id) {
    // Which and id to tbl.
    return tbl.TerGetCellParam(which, id); }

  public int TerGetParaAux1Id(int line) {
    // Line to par.
    return par.TerGetParaAux1Id(line); }
  
  public int TerTab2Spaces(int txtPos, int count2) {
    // Two ints to misc.
    return misc.TerTab2Spaces(txtPos, count2); }
  
  public boolean TerSetLinkPictDir(String DefaultDir) {
    // Directory to io.
    return io.TerSetLinkPictDir(DefaultDir); }
  
  public boolean TerSetDefTabType(int newPar) {
    // Tab type to misc.
    return misc.TerSetDefTabType(newPar); }
  
  public int TerSetFlags6(boolean c1z0, int flags) {
    // Same shape as the other TerSetFlags forms.
    return misc.TerSetFlags6(c1z0, flags); }
  
  public boolean TerSetStyleParam(int style, int param, int iValue, String text, boolean paint) {
   // Five values to par.
   return par.TerSetStyleParam(style, param, iValue, text, paint); }
  
  public boolean TerCancelEditStyle() {
   // No arguments; par answers.
   return par.TerCancelEditStyle(); }
  
  public boolean TerSetObjectWrapStyle(int FId, int WrapStyle) {
   // Frame id and wrap style, for example SWRAP_TIGHT, which is 4.
   return frm.TerSetObjectWrapStyle(FId, WrapStyle); }
  
  public int TerGetStyleParam(int style, int param) {
   // Style and parameter id to par.
   return par.TerGetStyleParam(style, param); }
  
  public void TerAddMenuItem(JMenu menu, String descr, int code) {
    // Menu, description and code to mnu; returns nothing.
    mnu.TerAddMenuItem(menu, descr, code); }
  
  public boolean TerGetPageOffset(int pageNo, int mode) {
    // Page and mode to page.
    return page.TerGetPageOffset(pageNo, mode); }
  
  public int TerSetTag(int line, int coloffs, String name, String text, int length, Object ObjTag, int flags) {
   // Seven-argument overload of TerSetTag, adding length and an Object tag.
   return fnt.TerSetTag(line, coloffs, name, text, length, ObjTag, flags); }
  
  public Image TerPageBitmap(int page1) {
    // Page number to prt, returning an Image.
    return prt.TerPageBitmap(page1); }
  
  public int TerGetFrameParam(int fid, int requested) {
     // Frame id and parameter id to frm.
     return frm.TerGetFrameParam(fid, requested); }
  
  public boolean TerCellBorder2(int scope, int top, int left, int right, int bot, boolean shadow, boolean twips) {
    // Sides top, left, right, bot, then the shadow and twips flags.
    return tbl.TerCellBorder2(scope, top, left, right, bot, shadow, twips); }

  public boolean TerSetWatermarkPict(int FontId, boolean WashOut, boolean DoPaint) {
    // Font id and two flags to blk.
    return blk.TerSetWatermarkPict(FontId, WashOut, DoPaint); }
    
  public boolean TerInsertPageRef(String bkmark, boolean hlink, boolean uppercase, boolean update) {
    // Bookmark and three flags to page.
    return page.TerInsertPageRef(bkmark, hlink, uppercase, update); }
    
  public boolean TerCellRotateText(int scope, int dir, boolean repaint) {
    // Scope, direction and repaint to tbl.
    return tbl.TerCellRotateText(scope, dir, repaint); }
  
  public boolean TerSetParaBorderColor(Color colorNm, boolean flag) {
    // Color form; a String overload follows.
    return par.TerSetParaBorderColor(colorNm, flag); }
    
  public boolean TerSetParaBorderColor(String colorNm, boolean flag) {
    return par.TerSetParaBorderColor(colorNm, flag); }
    
  public boolean TerSetCustomMessage(int nativeCp, String frame1select2) { 
    // An int and a String to misc.
    return misc.TerSetCustomMessage(nativeCp, frame1select2); }
    
  /** Set link double-click mode */
  public boolean TerSetLinkDblClick(boolean NewValue) { 
    // The link helper keeps the double-click mode.
    return link.TerSetLinkDblClick(NewValue); }
    
  public boolean TerLocateAuxIdChar(int auxid, boolean include, int line, int col, boolean direction) {
    // Aux id first, otherwise the same shape as TerLocateFontFlags.
    return fnt.TerLocateAuxIdChar(auxid, include, line, col, direction); }
    
  public boolean TerTableOutlineBorder(int width, int sides, Color color, boolean onlyOuter) {
    // Width, sides, colour and flag to tbl.
    return tbl.TerTableOutlineBorder(width, sides, color, onlyOuter); }
  
  public boolean TerSetWebFolder(String StrDir) {
    // Folder to io.
    return io.TerSetWebFolder(StrDir); }
  
  public boolean TerSetHtmlTblCellSpacing(int space, int extLead) {
    // Two ints to tbl.
    return tbl.TerSetHtmlTblCellSpacing(space, extLead); }
  
  public boolean TerTableOutlineBorder2(int scope, int top, Color topc, int left, Color leftc, int bot, Color botc, int right, Color rightc, boolean onlyOuter) {
    // Ten values: scope, then width and colour for top, left, bot and right, then the flag.
    return tbl.TerTableOutlineBorder2(scope, top, topc, left, leftc, bot, botc, right, rightc, onlyOuter); }
  
  public boolean TerSetHtmlColSpan(int row) {
    // Row to tbl.
    return tbl.TerSetHtmlColSpan(row); }
  
  public boolean TerSetHtmlCellPadding(int pad, int mode, int id) {
    // Pad, mode and id to tbl.
    return tbl.TerSetHtmlCellPadding(pad, mode, id); }
  
  public boolean TerSetCellParam(int which, int id, int value, boolean repaint) {
    // Which, id, value and repaint to tbl.
    return tbl.TerSetCellParam(which, id, value, repaint); }
    
  public int TerSetParaIdTextFlow(int pfmtPara, int flow) {
    // Paragraph id and flow to par, returning its int.
    return par.TerSetParaIdTextFlow(pfmtPara, flow); }
  
  public boolean TerSetSectParam(int nSect, int nParam, int nValue, boolean bRepaint) {
    // Section, parameter id, value and repaint, for example SP_NUM_COLS, which is 22.
    return sec.TerSetSectParam(nSect, nParam, nValue, bRepaint); }
    
  public boolean TerSetHtmlCellHeight(int cell, int height) {
    // Cell and height to tbl.
    return tbl.TerSetHtmlCellHeight(cell, height); }

  public boolean TerSetSpannedCellProp(int row, boolean remove) {
    // Row and flag to tbl.
    return tbl.TerSetSpannedCellProp(row, remove); }

  public boolean TerSetHtmlCellPaddingH(int pad, int target, int id) {
    // Pad, target and id to tbl.
    return tbl.TerSetHtmlCellPaddingH(pad, target, id); }

  public int TerSetParaIdBorderColor(int paraId, Color color, int pad) {
    // Paragraph id, colour and pad to par.
    return par.TerSetParaIdBorderColor(paraId, color, pad); }

  public int TerNewDivId(int DivId, int divide_height, int left, int right, Color color) {
    // Five values to par.
    return par.TerNewDivId(DivId, divide_height, left, right, color); }

  public int TerSetParaIdDiv(int paraId, int divId) {
    // Two ids to par.
    return par.TerSetParaIdDiv(paraId, divId); }

  public int TerCreateHtmlRule(int x, int width, int height, Color color, int DrawFlags) {
    // Five values to blk.
    return blk.TerCreateHtmlRule(x, width, height, color, DrawFlags); }

  /**
   * This is the wider HTML rule form. Color, DrawFlags, InsIntoText and Paint are passed to blk
   * along with x, width and height.
   */
  public int TerCreateHtmlRule2(int x, int width, int height, Color Color, int DrawFlags, boolean InsIntoText, boolean Paint) {
    return blk.TerCreateHtmlRule2(x, width, height, Color, DrawFlags, InsIntoText, Paint); }
  
  public boolean TerIsAvailableFont( String name )
  {
    // Font name to fnt.
    return fnt.TerIsAvailableFont( name );
  }
  
  /**
   * lineColor is a Color, and FrameFlags and FrameFlags2 are ints. Passing a Color where an int is
   * expected, or the reverse, will not compile.
   */
  public int TerCreateShape( int shape, int x, int y, int width,
                             int height, int fid, int LineWidth,
                             Color lineColor, int FrameFlags, int FrameFlags2,
                             boolean InsertEOL, boolean InsertNewLine )
  {
    return frm.TerCreateShape( shape, x, y, width,
                               height, fid, LineWidth,
                               lineColor, FrameFlags, FrameFlags2,
                               InsertEOL, InsertNewLine );
  }
  
  public boolean TerAppendTextEx2( String text, int FontId, int ParaId,
                                   int CellId, int FrameId, int cntCellId,
                                   int cntFrameId, boolean Paint )
  {
    // Eight arguments to io, ending with Paint.
    return io.TerAppendTextEx2( text, FontId, ParaId,
                                CellId, FrameId, cntCellId,
                                cntFrameId, Paint );
  }
  
  public int TerInsertDrawObject3( int shape, int x, int y, int width,
                                   int height, int FrameType, int FrameFlags2,
                                   boolean ShowLayout )
  {
    // Eight arguments to frm.
    return frm.TerInsertDrawObject3( shape, x, y, width,
                                     height, FrameType, FrameFlags2,
                                     ShowLayout );
  }

  public int TerHtmlNegativeIndent()
  {
    // No arguments; misc returns its int.
    return misc.TerHtmlNegativeIndent();
  }
  
  public int TerGetFlowFont( int Font, int flow )
  {
    // Font and flow to fnt.
    return fnt.TerGetFlowFont( Font, flow );
  }
  
  public boolean TerResetInitVariables()
  {
    // No arguments; the init helper answers.
    return init.TerResetInitVariables();
  }
  
  /**
   * color is a Color and FrameStyle an int. Both go to the paragraph helper unchanged.
   */
  public int TerNewDivId2( int DivId, int divide_height, int left,
                           int right, Color color, int FrameStyle )
  {
    return par.TerNewDivId2( DivId, divide_height, left,
                             right, color, FrameStyle );
  }
  
  public int TerSetFontStyle( int FontId, int NewStyle, boolean SetStyle )
  {
    // Font id, style and flag to fnt.
    return fnt.TerSetFontStyle( FontId, NewStyle, SetStyle );
  }

  public boolean TerIsMixPara( int para )
  {
    // Paragraph to fnt.
    return fnt.TerIsMixPara( para );
  }
  
  public boolean TerIsDeletedLine( int start )
  {
    // Start line to trk.
    return trk.TerIsDeletedLine( start );
  }
  
  public boolean TerRowHeightHtml( int row, int height )
  {
    // Row and height to tbl.
    return tbl.TerRowHeightHtml( row, height );
  }
  
  public boolean TerMoveParaFrame2( int fid, int x,
                                    int y, int wid,
                                    int ht, int PageToUse )
  {
    // Six ints to frm, ending with PageToUse.
    return frm.TerMoveParaFrame2( fid, x,
                                  y, wid,
                                  ht, PageToUse );
  }
  
  public boolean TerFieldToText( boolean inWholeDoc, boolean inPaint )
  {
    // Two flags to fld.
    return fld.TerFieldToText( inWholeDoc, inPaint );
  }
  
  public boolean TerGetOrigPictSize( int pict )
  {
    // Picture id to blk.
    return blk.TerGetOrigPictSize( pict );
  }
  
  public boolean TerSpellCheck2( boolean DontNotify, boolean ShowResult )
  {
    // Same two flags as TerSpellCheck, reaching a separate spl method.
    return spl.TerSpellCheck2( DontNotify, ShowResult );
  }
  
  public boolean TerSetSectLineNbr( int nSect, boolean bOnOff, boolean bRepaint )
  {
    // The step-free form of section line numbering; TerSetSectLineNbr2 adds step.
    return sec.TerSetSectLineNbr( nSect, bOnOff, bRepaint );
  }
  
  public static boolean TerSetMergeDelim( String delim )
  {
    // Static, to CFld.
    return CFld.TerSetMergeDelim( delim );
  }

  public boolean TerSetCharOffset( int offset, boolean repaint )
  {
    // Offset and repaint to fnt.
    return fnt.TerSetCharOffset( offset, repaint );
  }
  
  public Object TerGetSpellTimeObject()
  {
    // Returns Object from the spell helper; TerInitSpellTime takes an Object as well.
    return spl.TerGetSpellTimeObject();
  }

  public boolean TerSetPageBkColor( Color color )
  {
    // Color form; the String form below makes a null argument ambiguous.
    return page.TerSetPageBkColor( color );
  }
  
  public boolean TerSetPageBkColor( String color )
  {
    return page.TerSetPageBkColor( color );
  }

  public boolean TerBulletToText( boolean doAll, boolean doPaint )
  {
    // Two flags to par.
    return par.TerBulletToText( doAll, doPaint );
  }

  /**
   * The argument order differs from TerLocateChangedChar2, which takes FmtRev before AllChange.
   * The types differ (boolean vs int), so swapping them fails to compile. Keep both in
   * the callee's order when editing either.
   */
  public boolean TerLocateChangedChar( int InsRev, int DelRev, boolean AllChange,
                                       int l1, int c1,
                                       boolean Forward )
  {
    return trk.TerLocateChangedChar( InsRev, DelRev, AllChange,
                                     l1, c1,
                                     Forward );
  }
  
  public int TerAcceptChanges( boolean Current, boolean ShowMsg, boolean PaintIt )
  {
    // TerAcceptChanges and TerRejectChanges take the same three flags and both go to trk.
    return trk.TerAcceptChanges( Current, ShowMsg, PaintIt );
  }

  public int TerDeleteTag( int Line, int coloffs, int tagtype, String tagname )
  {
    // Line, column, type and name to fnt.
    return fnt.TerDeleteTag( Line, coloffs, tagtype, tagname );
  }

  public boolean TerSetSectVertAlign( int nSect, int nAlignment, boolean bRepaint )
  {
    // Section, alignment and repaint to sec.
    return sec.TerSetSectVertAlign( nSect, nAlignment, bRepaint );
  }
  
  public boolean TerClearAutoCompList()
  {
    // No arguments; misc clears its list.
    return misc.TerClearAutoCompList();
  }

  public boolean TerSetPageBorderWidth( int width, boolean repaint )
  {
    // Width and repaint to page.
    return page.TerSetPageBorderWidth( width, repaint );
  }
  
  public boolean TerSetCaretWidth( int width )
  {
    // Caret width to pos.
    return pos.TerSetCaretWidth( width );
  }
  
  public boolean TerGetReviewerInfo( int reviewer )
  {
    // Reviewer id to trk.
    return trk.TerGetReviewerInfo( reviewer );
  }
  
  public boolean TerShowSubMenu( int menuId, int x, int y )
  {
    // Menu id and x, y to mnu.
    return mnu.TerShowSubMenu( menuId, x, y );
  }
  
  public boolean TerGetLineCol( boolean newPos, int line, int col )
  {
    // Flag, line and column to pos.
    return pos.TerGetLineCol( newPos, line, col );
  }
  
  public boolean TerSelectFrameText( boolean Paint )
  {
    // Frame text selection goes to frm, paragraph text selection below to edit.
    return frm.TerSelectFrameText( Paint );
  }
  
  public boolean TerSelectParaText( boolean paint )
  {
    return edit.TerSelectParaText( paint );
  }
  
  public boolean TerSetCharScaleX( boolean dialog, int size, boolean repaint )
  {
    // Dialog flag, size and repaint to fnt.
    return fnt.TerSetCharScaleX( dialog, size, repaint );
  }

  public int TerGetInputFieldId( String inputFieldName )
  {
    // Field name in, id out.
    return fld.TerGetInputFieldId( inputFieldName );
  }

  public int TerRejectChanges( boolean Current, boolean ShowMsg, boolean PaintIt )
  {
    return trk.TerRejectChanges( Current, ShowMsg, PaintIt );
  }
  
  public void TerTdnMakeChanges( int TdnEditorId, int ChangeType, String ChangeDelta, int param1,
                                 int param2 )
  {
    // Five values to the drg helper; returns nothing.
    drg.TerTdnMakeChanges( TdnEditorId, ChangeType, ChangeDelta, param1, param2 );
  }
  
  public void TerTdnGetChanges()
  {
    // No arguments and no result here.
    drg.TerTdnGetChanges();
  }
  
  public boolean TerInsertDynamicField( int inFieldId, String name, String code,
                                        boolean inPaint )
  {
    // Id, name, code and paint flag to fld.
    return fld.TerInsertDynamicField( inFieldId, name, code, inPaint );
  }
  
  public int TerInsertArrowLineObject( int x1, int y1, int x2, int y2,
                                       boolean StartArrow )
  {
    // Two end points then the arrow flag.
    return frm.TerInsertArrowLineObject( x1, y1, x2, y2,
                                         StartArrow );
  }
  
  public boolean TerUpdateStyle( boolean flag )
  {
    // One flag to par.
    return par.TerUpdateStyle( flag );
  }
  
  public boolean TerSetHtmlAutoSpacing( boolean enable )
  {
    // One flag to misc.
    return misc.TerSetHtmlAutoSpacing( enable );
  }
  
  public boolean TerShrinkPictureToPage( int Line, int FontId )
  {
    // Line and font id to blk.
    return blk.TerShrinkPictureToPage( Line, FontId );
  }
  
  public int TerSetParaIdWidthHeight( int para, int width, int height )
  {
    // Paragraph, width and height to par.
    return par.TerSetParaIdWidthHeight( para, width, height );
  }

  public boolean TerShrinkPageToFit( boolean redraw )
  {
    // Redraw flag to page.
    return page.TerShrinkPageToFit( redraw );
  }
  
  /**
   * Same target as TerInsertDrawObject3, which adds FrameType and FrameFlags2. This form passes
   * only shape, geometry and ShowLayout.
   */
  public int TerInsertDrawObject2( int shape, int x, int y, int width,
                                   int height, boolean ShowLayout )
  {
    return frm.TerInsertDrawObject2( shape, x, y, width,
                                     height, ShowLayout );
  }
    
  public boolean TerCreateLeftRightHdrFtr( int nHdrFtr )
  {
    // One int to sec.
    return sec.TerCreateLeftRightHdrFtr( nHdrFtr );
  }

  public int TerGetPageParam( int pg, int fmt )
  {
    // Page and format to page.
    return page.TerGetPageParam( pg, fmt );
  }
  
  public String TerStrToUnicode( String src, int CharSet )
  {
    // String and charset to blk.
    return blk.TerStrToUnicode( src, CharSet );
  }
  
  public boolean TerSetCharFlow( int direction, boolean repaint )
  {
    // Direction and repaint to fnt.
    return fnt.TerSetCharFlow( direction, repaint );
  }

  public boolean TerInsertUserField( boolean inPaint )
  {
    // TerInsertUserField and TerSetUserField both go to fld.
    return fld.TerInsertUserField( inPaint );
  }
  
  public boolean TerSetUserField( String text )
  {
    return fld.TerSetUserField( text );
  }

  /**
   * undoType is a single char, not a String. The four int positions are passed straight to the
   * undo helper, with no range check in this class.
   */
  public boolean TerSaveUndo( int beginLine, int beginCol, int endLine, int endCol, char undoType )
  {
    return ud.TerSaveUndo( beginLine, beginCol, endLine, endCol, undoType );
  }
  
  /**
   * flagsOn and flagsOff are ints but color is a Color. They are handed on separately and never
   * converted here.
   */
  public boolean TerSetFontEtc( String face, int size, int flagsOn, int flagsOff,
                                boolean UseColor, Color color, boolean chain )
  {
    return fnt.TerSetFontEtc( face, size, flagsOn, flagsOff,
                              UseColor, color, chain );
  }
  
  public boolean TerCreateTable2( int rows, int cols, boolean ask,
                                  boolean repaint )
  {
    // Adds an ask flag to what TerCreateTable takes.
    return tbl.TerCreateTable2( rows, cols, ask, repaint );
  }
  
  public int TerGetRefParam( int para )
  {
    // One int to misc.
    return misc.TerGetRefParam( para );
  }
  
  public boolean TerSetRowFlags( int row, int flags, int set, boolean immediate )
  {
    // Row, flags, set value and immediate flag to tbl.
    return tbl.TerSetRowFlags( row, flags, set, immediate );
  }
  
  public boolean TerRefreshStyles( boolean paint )
  {
    // One flag to par.
    return par.TerRefreshStyles( paint );
  }
  
  public boolean TerRecreateColSpan( int row )
  {
    // Row to tbl.
    return tbl.TerRecreateColSpan( row );
  }

  public int TerGetRowParam( int row, int param )
  {
    // Row and parameter id, for example RP_ROW_ID, which is 5.
    return tbl.TerGetRowParam( row, param );
  }
  
  public Color TerGetFrameParamClr( int fid, int requested )
  {
    // Colour form of TerGetFrameParam, same arguments.
    return frm.TerGetFrameParamClr( fid, requested );
  }

  public boolean TerSetXparentPict( String name, int WinRectLeft, int WinRectTop,
                                    int width, int height, Color bgColor,
                                    int PictAlign, boolean Repaint )
  {
    // Eight values to blk; bgColor is the only Color.
    return blk.TerSetXparentPict( name, WinRectLeft, WinRectTop,
                                  width, height, bgColor,
                                  PictAlign, Repaint );
  }
  
  public boolean SetTerBuffer( byte[] array, String fileName )
  {
    // Byte array overload of SetTerBuffer; SetTerBuffer(null, name) is ambiguous between this and
    // the String form.
    return io.SetTerBuffer( array, fileName );
  }
  
  public boolean TerIsBlankPage( int pageNo ) 
  {
    // Page number to page.
    return page.TerIsBlankPage( pageNo );
  }
  
  public boolean TerSetAutoWidth()
  {
    // No arguments; misc answers.
    return misc.TerSetAutoWidth();
  }
  
  /**
   * FmtRev comes before AllChange here and is absent from TerLocateChangedChar. Match the callee's
   * order exactly.
   */
  public boolean TerLocateChangedChar2( int InsRev, int DelRev, int FmtRev,
                                        boolean AllChange, int l1, int c1,
                                        boolean Forward )
  {
    return trk.TerLocateChangedChar2( InsRev, DelRev, FmtRev,
                                      AllChange, l1, c1,
                                      Forward );
  }
  
  public boolean TerSetFrameParam( int frame, int requested, int value )
  {
    // Frame, parameter id and value to frm; the next method takes a Color value.
    return frm.TerSetFrameParam( frame, requested, value );
  }
  
  public boolean TerSetFrameParamClr( int frame, int requested, Color color )
  {
    return frm.TerSetFrameParamClr( frame, requested, color );
  }

  public boolean TerExpandWidthToFit( boolean ClearUnRepagList )
  {
    // One flag to page.
    return page.TerExpandWidthToFit( ClearUnRepagList );
  }

  public boolean TerUpdateDynField( boolean repaint )
  {
    // One flag to fld.
    return fld.TerUpdateDynField( repaint );
  }

  public boolean TerSetCustomFontList( String list, boolean redraw )
  {
    // List text and redraw to fnt.
    return fnt.TerSetCustomFontList( list, redraw );
  }

  public boolean TerSetDefaultCellBorderWidth( int width, Color color )
  {
    // Width and colour to tbl.
    return tbl.TerSetDefaultCellBorderWidth( width, color );
  }

  public boolean TerSetRepInfo( String str, String strMid, String strTail,
                                int IntvlStyle, int StartStyle )
  {
    // Three Strings and two ints to prt.
    return prt.TerSetRepInfo( str, strMid, strTail,
                              IntvlStyle, StartStyle );
  }

  public int TerGetTagName( int index )
  {
    // Index to fnt.
    return fnt.TerGetTagName( index );
  }
  
  public boolean TerSetPrintPreviewSize( int width, int height )
  {
    // Width and height to prt.
    return prt.TerSetPrintPreviewSize( width, height );
  }

  public int TerInsertComboBoxField( String inName, String inList,
                                     String inDefaut, boolean inSelect, boolean inPaint )
  {
    // Name, list, default, select and paint flags to fld.
    return fld.TerInsertComboBoxField( inName, inList,
                                       inDefaut, inSelect, inPaint );
  }

  public int TerGetComboboxInfo( int inFont )
  {
    // Combo box info get and set go to fld.
    return fld.TerGetComboboxInfo( inFont );
  }

  public boolean TerSetComboboxInfo( int inFont, String itemText,
                                     int index, boolean inDisplay )
  {
    return fld.TerSetComboboxInfo( inFont, itemText, index, inDisplay );
  }
    
  public int TerPictFromImage( Image image, int align, boolean LinkFile,
                               String name )
  {
    // Image, alignment, link flag and name to blk.
    return blk.TerPictFromImage( image, align, LinkFile,
                                 name );
  }
  
  public String TerGetLineText( int line )
  {
    // Line text from io.
    return io.TerGetLineText( line );
  }
  
  public boolean TerSelectField( boolean includeData, boolean inPaint )
  {
    // Two flags to fld.
    return fld.TerSelectField( includeData, inPaint );
  }
  
  public boolean TerConnectTextBoxes( int fidNext, int fidPrev )
  {
    // Next frame id first, then previous.
    return frm.TerConnectTextBoxes( fidNext, fidPrev );
  }
  
  public void TerTest1()
  {
    // No arguments; misc does the work.
    misc.TerTest1();
  }
  
  public void TerTestApp( int mode )
  {
    // Mode to misc.
    misc.TerTestApp( mode );
  }
  
  public void TerPrintVars()
  {
    // No arguments; misc does the work.
    misc.TerPrintVars();
  }
  
  public JMenuBar TerBuildMenu()
  {
    // Works only after SetRef; init builds its menu through e instead, right after SetRef has run.
    return mnu.TerBuildMenu();
  }
  
  public boolean TerLoadExtFont( String name, String src, boolean redraw )
  {
    // Name, source and redraw to fnt.
    return fnt.TerLoadExtFont( name, src, redraw );
  }
  
  public int TerApplyComment( boolean dialog, String normal,
                              String compressed, String text, boolean repaint )
  {
    // Five values to fnt, returning an int id.
    return fnt.TerApplyComment( dialog, normal,
                                compressed, text, repaint );
  }
  
  public boolean TerEditComment( boolean dialog, int id, String normal,
                                 String compressed, String text, boolean repaint )
  {
    // Like TerApplyComment plus an id after the dialog flag.
    return fnt.TerEditComment( dialog, id, normal,
                               compressed, text, repaint );
  }
  
  public boolean TerSetPlaceHolderPict( String name )
  {
    // Picture name to io.
    return io.TerSetPlaceHolderPict( name );
  }
  
  public int TerLineSpaceAfter( int line )
  {
    // Line to pos.
    return pos.TerLineSpaceAfter( line );
  }
  
  public boolean PrintStr( String str )
  {
    // String to misc.
    return misc.PrintStr( str );
  }
  
  public String TerGetOutStr( String str )
  {
    // The TerGetOut family all take a String and go to misc, differing only in result type:
    // String, int, int array, Color, boolean, MediaTray, Object and Rectangle.
    return misc.TerGetOutStr( str );
  }
  
  public int TerGetOutInt( String str )
  {
    return misc.TerGetOutInt( str );
  }
  
  public int[] TerGetOutIntArray( String str )
  {
    return misc.TerGetOutIntArray( str );
  }

  public Color TerGetOutColor( String str )
  {
    return misc.TerGetOutColor( str );
  }

  public boolean TerGetOutBool( String str )
  {
    return misc.TerGetOutBool( str );
  }

  public MediaTray TerGetOutMediaTray( String str )
  {
    return misc.TerGetOutMediaTray( str );
  }

  public Object TerGetOutObject( String str )
  {
    return misc.TerGetOutObject( str );
  }

  public Rectangle TerGetOutRect( String str )
  {
    return misc.TerGetOutRect( str );
  }

  public int TerStopEvents()
  {
    // TerStopEvents and TerResumeEvents both go to misc and return its int.
    return misc.TerStopEvents();
  }
  
  public int TerResumeEvents()
  {
    return misc.TerResumeEvents();
  }
  
  public String GetData()
  {
    // Document data get and set go to io.
    return io.GetData();
  }
  
  public boolean SetData( String data )
  {
    return io.SetData( data );
  }
  
  public boolean TerSetRowParam( int row, int id, int value )
  {
    // Row, id and value to tbl.
    return tbl.TerSetRowParam( row, id, value );
  }
  
  public void TerSetJnaPictQuality( int type )
  {
    // Quality type to misc; returns nothing.
    misc.TerSetJnaPictQuality( type );
  }
  
  public static boolean TerSpoolBegin( String str )
  {
    // Static pair to CPrt, usable without an instance.
    return CPrt.TerSpoolBegin( str );
  }
  
  public static boolean TerSpoolEnd()
  {
    return CPrt.TerSpoolEnd();
  }
  
  /**
   * TerShrinkTableToPageWidth2 adds a nested flag. Both forward to the table helper with all and
   * repaint in the same order.
   */
  public boolean TerShrinkTableToPageWidth( boolean all, boolean repaint )
  {
    return tbl.TerShrinkTableToPageWidth( all, repaint );
  }
  
  public String TerGetHtmlDocTitle()
  {
    // HTML title get and set go to misc.
    return misc.TerGetHtmlDocTitle();
  }
  
  public boolean TerSetHtmlDocTitle( String str )
  {
    return misc.TerSetHtmlDocTitle( str );
  }
  
  public boolean TerSetNativeFileFolder( String str )
  {
    // Needs SetRef to have run; init therefore calls the editor's own method before SetRef rather
    // than this one.
    return misc.TerSetNativeFileFolder( str );
  }
  
  public boolean TerReverseSelection()
  {
    // No arguments; blk answers.
    return blk.TerReverseSelection();
  }
  
  public int TerGetScreenRes( boolean horiz, boolean cur )
  {
    // Two flags to pos.
    return pos.TerGetScreenRes( horiz, cur );
  }
  
  public String TerGetLineParamStr( int line, int param )
  {
    // Line and parameter to io, returning a String.
    return io.TerGetLineParamStr( line, param );
  }
  
  public boolean TerSetInputTextAuxId( int NewCharAuxId, int PrevCharAuxId, int DefaultCharAuxId )
  {
    // Three aux ids to fnt.
    return fnt.TerSetInputTextAuxId( NewCharAuxId, PrevCharAuxId, DefaultCharAuxId );
  }
  
  public boolean TerShowPopupMenu( int Row, int Col )
  {
    // Row and column to mnu.
    return mnu.TerShowPopupMenu( Row, Col );
  }
  
  public boolean TerSetPdfFirstPage( int pageNo )
  {
    // Page number to prt.
    return prt.TerSetPdfFirstPage( pageNo );
  }
  
  public static void TerSetDebugMode( boolean enable )
  {
    // Static, to CMisc.
    CMisc.TerSetDebugMode( enable );
  }
  
  public int TerGetLineWidth2( int lineIdx, boolean scr )
  {
    // Line and flag to pos.
    return pos.TerGetLineWidth2( lineIdx, scr );
  }
  
  public boolean TerSetMenuItemDesc( int menuId, String desc )
  {
    // Menu id and description to mnu.
    return mnu.TerSetMenuItemDesc( menuId, desc );
  }
  
  public boolean TerRecreateMenu()
  {
    // No arguments; mnu rebuilds.
    return mnu.TerRecreateMenu();
  }
  
  public void TerSetApplet( JApplet applet )
  {
    // Goes to the init helper; init itself calls the editor's TerSetApplet before the control is
    // created.
    init.TerSetApplet( applet );
  }

  public JMenuBar TerGetOverrideMenu()
  {
    // paint uses the editor's method of this name to decide which menu bar to repaint.
    return mnu.TerGetOverrideMenu();
  }
  
  public boolean TerSetDefListFormat( int level, int type, String fmt )
  {
    // TerSetDefListFormat2 adds a font name to the same three values.
    return par.TerSetDefListFormat( level, type, fmt );
  }
   
  public boolean TerSetDefListFormat2( int level, int type, String fmt, String font )
  {
    return par.TerSetDefListFormat2( level, type, fmt, font );
  }
  
  public boolean TerResetAutoSpell()
  {
    // No arguments; spl answers.
    return spl.TerResetAutoSpell();
  }
  
  public boolean TerSetFontProps( int FontId, int PropsMask, boolean redraw )
  {
    // Font id, mask and redraw to fnt.
    return fnt.TerSetFontProps( FontId, PropsMask, redraw );
  }
  
  public boolean TerSetParaProps( int para, int mask, boolean flag )
  {
    // Paragraph, mask and flag to par.
    return par.TerSetParaProps( para, mask, flag );
  }
  
  public boolean TerPaintFormat( int FontId, int ParaId, boolean PaintText )
  {
    // Font id, para id and flag to blk.
    return blk.TerPaintFormat( FontId, ParaId, PaintText );
  }
  
  public boolean TerSetHilightColor( boolean highlight, Color color, boolean dialog, boolean repaint )
  {
    // Four values to fnt.
    return fnt.TerSetHilightColor( highlight, color, dialog, repaint );
  }
  
  public boolean TerPrintBlankPageBefore( int pageNo )
  {
    // Page number to page.
    return page.TerPrintBlankPageBefore( pageNo );
  }
  
  public boolean TerSetSelectionFieldPrintFontSize( int fieldSize )
  {
    // Size to fld.
    return fld.TerSetSelectionFieldPrintFontSize( fieldSize );
  }
  
  public int TerSetCommentMinRightMarg( int margin )
  {
    // Margin to fnt, returning its int.
    return fnt.TerSetCommentMinRightMarg( margin );
  }
  
  public boolean TerDeleteParaFrame( int fid )
  {
    // Frame id to frm.
    return frm.TerDeleteParaFrame( fid );
  }

  public boolean TerChangeFieldPicture( String name, String inData, boolean repaint )
  {
    // Name, data and repaint to fld.
    return fld.TerChangeFieldPicture( name, inData, repaint );
  }
  
  public String TerGetPlaceHolderPict()
  {
    // Placeholder picture name from io, the getter for TerSetPlaceHolderPict.
    return io.TerGetPlaceHolderPict();
  }
  
  public int TerGetNextTagId( int tag )
  {
    // Tag to fnt.
    return fnt.TerGetNextTagId( tag );
  } 
  
  public void TerSetParam( int mode, int count )
  {
    // Mode and count to misc.
    misc.TerSetParam( mode, count );
  }
  
  public void TerResetUserDict( String UserDictPath )
  {
    // The ControlCreated handler calls the editor's method of this name with a fixed dictionary
    // name; this wrapper reaches spl directly.
    spl.TerResetUserDict( UserDictPath );
  }
  
  public boolean TerFixZOrder()
  {
    // No arguments; frm answers.
    return frm.TerFixZOrder();
  }
  
  public boolean TerForceCharStyles( boolean force_all, boolean paint )
  {
    // Two flags to par.
    return par.TerForceCharStyles( force_all, paint );
  }
  
  public boolean TerEnableScrollBar( boolean Vertical, boolean display )
  {
    // Orientation and display flags go to the init helper.
    return init.TerEnableScrollBar( Vertical, display );
  }
  
  public void TerSetParamStr( int value, String val )
  {
    // String and Color forms of parameter setting both go to misc.
    misc.TerSetParamStr( value, val );
  }
  
  public void TerSetParamColor( int value, Color val )
  {
    misc.TerSetParamColor( value, val );
  }
  
  public boolean TerShrinkAllPictures( boolean repaint )
  {
    // One flag to blk.
    return blk.TerShrinkAllPictures( repaint );
  }
  
  public boolean SetTerDefaultFont2( String font, int size, int style, Color color,
                                     boolean ApplyForAll, boolean repaint )
  {
    // Six values to fnt; color is the only Color.
    return fnt.SetTerDefaultFont2( font, size, style, color, ApplyForAll, repaint );
  }
  
  public boolean TerAdjustPointSize( int delta, boolean apply )
  {
    // Delta and flag to fnt.
    return fnt.TerAdjustPointSize( delta, apply );
  }
  
  /**
   * The three TerShrinkAllPictures variants all go to the block helper. Each adds parameters to
   * the previous one: BegLine and EndLine here, then a mode flag in TerShrinkAllPictures3.
   */
  public boolean TerShrinkAllPictures2( boolean repaint, int BegLine, int EndLine )
  {
    return blk.TerShrinkAllPictures2( repaint, BegLine, EndLine );
  }
  
  public boolean TerShrinkAllPictures3( boolean repaint, int BegLine, int EndLine, boolean NormalOnly )
  {
    return blk.TerShrinkAllPictures3( repaint, BegLine, EndLine, NormalOnly );
  }
  
  public boolean TerSetHtmlInput( boolean Force )
  {
    // One flag to io.
    return io.TerSetHtmlInput( Force );
  }
  
  public int TerGetSectColWidth( int nSect, int nColumn, boolean bWidth )
  {
    // Section, column and flag to sec.
    return sec.TerGetSectColWidth( nSect, nColumn, bWidth );
  }
  
  public boolean TerRemoveAllBullets( boolean recreate )
  {
    // One flag to bar.
    return bar.TerRemoveAllBullets( recreate );
  }
  
  /**
   * TerAddBullet2 adds TwipsSize between typeface and repaint. Both go to the bar helper, not the
   * paragraph helper that TerSetCustBullet uses.
   */
  public boolean TerAddBullet( int unicode, String typeface, boolean repaint )
  {
    return bar.TerAddBullet( unicode, typeface, repaint );
  }
  
  public boolean TerAddBullet2( int unicode, String typeface, int TwipsSize, boolean repaint )
  {
    return bar.TerAddBullet2( unicode, typeface, TwipsSize, repaint );
  }
  
  public boolean TerSetCustBullet( int type, int fontId, boolean includeFollowIndent )
  {
    // Type, font id and flag to par.
    return par.TerSetCustBullet( type, fontId, includeFollowIndent );
  }
  
  public boolean TerSetPopupBoxParam( int userX, int userY, boolean HideSizeIcons )
  {
    // Two ints and a flag to bar.
    return bar.TerSetPopupBoxParam( userX, userY, HideSizeIcons );
  }
  
  public int TerSetParaIdBorderSpace( int para, int left, int right, int top, int bottom )
  {
    // Paragraph then four sides: left, right, top, bottom.
    return par.TerSetParaIdBorderSpace( para, left, right, top, bottom );
  }
  
  public boolean TerAdjustInputPos()
  {
    // No arguments; edit answers.
    return edit.TerAdjustInputPos();
  }
  
  public boolean TerHideCustomToolbarIcon( int CmdId )
  {
    // Command id to bar.
    return bar.TerHideCustomToolbarIcon( CmdId );
  }
  
  public boolean TerShrinkTableToPageWidth2( boolean all, boolean repaint, boolean nested ) 
  {
    // Adds the nested flag after all and repaint.
    return tbl.TerShrinkTableToPageWidth2( all, repaint, nested );
  }
  
  public String TerGetStoryParam( int StoryId, int param ) 
  {
    // Story id and parameter to fnt, returning a String.
    return fnt.TerGetStoryParam( StoryId, param );
  }
  
  public boolean TerIsSameStoryFont( int start, int fnt1 ) 
  {
    // Start and font to fnt.
    return fnt.TerIsSameStoryFont( start, fnt1 );
  }
  
  /**
   * The AddlStories array is passed by reference and not copied. Anything the font helper writes into
   * it is visible to the caller after return, so the caller must size it as the helper expects.
   */
  public int TerGetAddlStories( int arg1, int fnt1, int[] AddlStories, int maxCount ) 
  {
    return fnt.TerGetAddlStories( arg1, fnt1, AddlStories, maxCount );
  }
  
  public boolean TerAppendTag( int type, String name, String aux_text, int aux_int ) 
  {
    // Type, name, text and int to fnt.
    return fnt.TerAppendTag( type, name, aux_text, aux_int );
  }
  
  public boolean TerSetPageMultiple( int count ) 
  {
    // Count to page.
    return page.TerSetPageMultiple( count );
  }
  
  public boolean TerDrawObjectToShape( int fid, int TabInNewLoc ) 
  {
    // Frame id and an int to frm.
    return frm.TerDrawObjectToShape( fid, TabInNewLoc );
  }
}
