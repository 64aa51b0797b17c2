/*
 * Shared helper layer of the editor: it extends COp and works on the control's state through e,
 * the Tej instance given to the constructor. An event first goes to SendPreprocessMessage, where
 * the host may veto it, then to SendActionMessage. TerPostProcessing then reports modification,
 * starts background repagination and refreshes the ruler and toolbar. Most public Ter* calls
 * create the control on first use (TerCreateControl while IsHandleCreated is false), then read or
 * change fields of e and ask for repagination and repaint. Search and replace find matches with
 * FindString, which returns its result in e.CrLine/e.CrCol, and edit through ReplaceTextString;
 * the remaining members are string, number, colour, locale and charset helpers whose tables are
 * built on first use.
 */
package tej;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.prefs.Preferences;
import javax.swing.*;
import javax.print.attribute.standard.MediaTray;

/**
 * Events and commands to the host, dialogs, messages, flags, document state, search and replace,
 * zoom, view toggles and the small helpers the other parts share.
 */
class CMisc extends COp {

  public CMisc(Tej a0) { super(a0); }

  //------------------------------------------------------------------------
  // Events and commands
  //------------------------------------------------------------------------

  /**
   * Action type for an event message: 0 when the host is not told about it. A negative message
   * carries its action type itself (-15 for a style pick from the toolbar).
   */
  int MessageToAction(int msg) {
     // A negative code bypasses the table, so -15 gives action 15; callers can send action types
     // that have no message number of their own.
     if (msg<0) return -msg;
     switch (msg) {
        case 273: return 1;   // command
        case 277: return 2;   // vertical scroll
        case 276: return 3;   // horizontal scroll
        case 258: return 4;   // character
        case 513: return 5;   // left button down
        case 516: return 6;   // right button down
        case 514: return 7;   // left button up
        case 517: return 8;   // right button up
        case 515: return 9;   // left double click
        case 518: return 10;  // right double click
        case 5:   return 11;  // size
        case 7:   return 12;  // set focus
        case 8:   return 13;  // kill focus
        case 512: return 14;  // mouse move
        case 256: return 28;  // key down
        case 257: return 29;  // key up
     }
     // Any message not listed gives 0, which SendPreprocessMessage and SendActionMessage both
     // treat as "do not tell the host".
     return 0;
  }

  /**
   * Tells the host what is about to happen; a listener calling TerIgnoreCommand returns true here,
   * and the caller then drops the event.
   */
  boolean SendPreprocessMessage (int message, int wParam, int lParam) {
     int type=MessageToAction(message);
     // InPreprocess guards against re-entry: if the host's handler of message 2732 triggers
     // another event, that nested event is neither sent nor vetoed.
     if (type==0 || e.InPreprocess) return false;
     // SkipCommand is cleared before the call so that only a veto raised during this notification
     // can make the result true; the listener sets it while SendMessageToParent runs.
     e.SkipCommand=false;
     e.InPreprocess=true;
     e.SendMessageToParent(2732,type,wParam,false);
     e.InPreprocess=false;
     return e.SkipCommand;
  }

  /**
   * Tells the host what was done, once per event: the flag is re-armed by the next event.
   */
  boolean SendActionMessage (int message, int wParam, int lParam) {
     // SendActionMsg is cleared below after one report, so a second call for the same event sends
     // nothing and returns false until the flag is armed again.
     if (!e.SendActionMsg) return false;
     int type=MessageToAction(message);
     if (type==0) return false;
     e.SendMessageToParent(2731,type,wParam,false);
     e.SendActionMsg=false;
     return true;
  }

  boolean TerPostProcessing (int command, int wParam, int lParam) {
     // Nothing is done before a document is open; false tells the caller that no post-processing
     // ran.
     if (!e.TerArg.open) return false;

     // Notified holds the modification count last reported, so a difference means the text changed
     // since then; SendModifyMessage decides whether the host is told.
     if (e.TerArg.modified!=e.Notified) SendModifyMessage();

     // the caret's column for Up and Down (600-603) holds only across vertical moves
     if ((command==273 && (wParam<600 || wParam>603)) || command==258 || command==513) e.CursHorzPos=-1;

     // background repagination
     if (e.UseWin && e.TerArg.PageMode && !e.RepageTimerOn) {
        // While RepageTimerOn is true no further timer is created, so repeated calls do not stack
        // timers; this one fires every 300 ms into TimerListenerRepage.
        e.TimerRepage=new javax.swing.Timer(300,e.TimerListenerRepage);
        e.TimerRepage.start();
        e.RepageTimerOn=true;
     }

     // the ruler shows the paragraph of the caret (CurPfmt, set as it draws): redraw it when the caret left that paragraph
     if ((e.RulerPending || e.CurPfmt!=e.text[GetRulerLine()].pfmt) && e.TerArg.ruler) DrawRuler(false);

     // The codes listed are skipped, among them 512 (mouse move in MessageToAction's table), so
     // merely moving the mouse does not refresh the toolbar.
     if (command!=0 && command!=15 && command!=275 && command!=512 && command!=522) UpdateToolBar(false);

     return true;
  }

  boolean SendModifyMessage() {
     boolean sent=false;
     // Already in step: nothing is sent and the result is false.
     if (e.TerArg.modified==e.Notified) return false;
     // The host hears only the first change after a reset (Notified 0) unless TerFlags7 bit
     // 0x20000 asks for a notice on every change. Either way Notified catches up below. Example:
     // modified goes 0 to 1, so the notice is sent and Notified becomes 1; modified then goes to 2
     // with the flag off, so nothing is sent and Notified becomes 2.
     if (e.Notified==0 || True(e.TerFlags7 & 0x20000)) {
        e.SendMessageToParent(2725,0,0,false);
        sent=true;
     }
     e.Notified=e.TerArg.modified;
     return sent;
  }

  /**
   * Cursor keys follow the text direction: on rotated lines and right-to-left lines the arrows
   * (and word moves) are swapped.
   */
  int XlateCommandId (int code) {
     // The swap depends on the line's text angle. At 90 degrees 602 and 605 trade places, and so
     // do 603 and 604. At 270 the pairs are 602/604 and 603/605. On a line with flags2 bit 0x20,
     // 604/605 and 620/621 swap. Any other code, or a cursor outside the text, passes through
     // unchanged.
     int line=e.CurLine;
     if (line<0 || line>=e.TotalLines) return code;
     int angle=LineTextAngle(line);
     if (angle==90) {
        if (code==602) return 605;
        if (code==605) return 602;
        if (code==603) return 604;
        if (code==604) return 603;
     }
     else if (angle==270) {
        if (code==602) return 604;
        if (code==604) return 602;
        if (code==603) return 605;
        if (code==605) return 603;
     }
     else if (True(e.text[line].flags2 & 0x20)) {
        if (code==604) return 605;
        if (code==605) return 604;
        if (code==620) return 621;
        if (code==621) return 620;
     }
     return code;
  }

  boolean DoPopupSelection (int ret) {
     // Popup codes 2500..2511 are spelling choices: they go to SpellCheckCurWordPart2 and the
     // popup flag is cleared. Any other code is left to the caller, which gets false.
     if (ret>=2500 && ret<=2511) {
        SpellCheckCurWordPart2(ret);
        e.SpellCheckerPopped=false;
        return true;
     }
     return false;
  }

  /**
   * Follows a link, else selects the word under the cursor with its trailing blanks.
   */
  boolean TerDoubleClick() {
     // On a link, the double click first tries an internal jump and then a message to the host;
     // only when both decline does it fall through to selecting a word.
     if (e.LinkDblClick && e.LinkCursShowing) {
        if (JumpToInternalLink(true) || SendLinkMessage(true)) return true;
     }
     int line=e.CurLine;
     if (line<0 || line>=e.TotalLines) return false;
     char[] txt=e.text[line].txt;
     int len=e.text[line].len;
     if (txt==null || len==0) return false;
     int col=e.CurCol;
     // The column is clamped into the line, so a cursor at or past the end works from the last
     // character: len 5 with CurCol 7 gives col 4.
     if (col>=len) col=len-1;
     if (col<0) col=0;
     int beg=col, end=col;
     // Letters and digits extend to both edges of the word; any other non-blank character selects
     // just itself; a blank selects only the run of blanks from col. Trailing blanks are then
     // added, so in "ab cd" a click on b selects "ab " (beg 0, end 3).
     if (Character.isLetterOrDigit(txt[col])) {
        while (beg>0 && Character.isLetterOrDigit(txt[beg-1])) beg--;
        while (end<len && Character.isLetterOrDigit(txt[end])) end++;
     }
     else if (txt[col]!=' ') end=col+1;
     while (end<len && txt[end]==' ') end++;
     if (end<=beg) return false;

     // The range is recorded both as the selection and in DblClickEndRow/DblClickEndCol, which
     // other code reads; StretchHilight is off for this selection.
     e.HilightType=2;
     e.HilightBegRow=e.HilightEndRow=line;
     e.HilightBegCol=beg;
     e.HilightEndCol=end;
     e.StretchHilight=false;
     e.DblClickHilight=true;
     e.DblClickEndRow=line;
     e.DblClickEndCol=end;
     // The cursor goes after the selected text but never past the last character, so when the word
     // runs to the end of the line it rests on len-1.
     e.CurCol=end<len?end:len-1;
     PaintTer();
     return true;
  }

  boolean TerInsert() {
     e.InsertMode=!e.InsertMode;
     DisplayStatusInfo();
     return true;
  }

  /**
   * The tab-type box at the left of the ruler cycles the default tab type; a left click on the
   * ruler sets a tab of that type there.
   */
  boolean DoRulerClick (int mouseX80, int mouseY80) {
     int modifiers=mouseX80;
     // A click on the tab-type selector (drag object type 9) cycles DefTabType 0, 1, 2, 3, 0.
     // RulerPending forces the ruler to redraw even though the paragraph has not changed.
     boolean selector=e.CurDragObj>=0 && e.DragObj!=null && e.DragObj[e.CurDragObj].type==9;
     if (selector) {
        e.DefTabType=(e.DefTabType+1)%4;
        e.RulerPending=true;
        DrawRuler(false);
        return true;
     }
     // The first argument is tested as the mouse modifiers; without the left button no tab is set
     // and the caller gets false.
     if (False(modifiers & InputEvent.BUTTON1_MASK)) return false;
     // the ruler is drawn in flat coordinates from the left of the current frame's text
     int x=e.MouseX-e.TerWinRect.left+e.TerWinOrgX-(e.frame[e.CurFrame].x+e.frame[e.CurFrame].SpaceLeft);
     // The offset is converted to twips. With SnapToGrid the position is rounded to steps of 71 or
     // 90, as TerFlags bit 2 chooses. A position at or left of the text start is refused.
     int pos=ScrToTwipsX(x);
     if (e.SnapToGrid) pos=RoundInt(pos,True(e.TerFlags & 2)?71:90);
     if (pos<=0) return false;
     return e.TerSetTab(e.DefTabType,pos,0,true);
  }

  boolean DisableIme (boolean dumSaveTf) {
     // Nothing is done unless an input method is enabled. With the flag, an open composition is
     // first ended through the AWT input context; errors there are ignored, and ImeEndString runs
     // regardless.
     if (!e.ImeEnabled) return false;
     if (dumSaveTf) {
        try {
           java.awt.im.InputContext ic=e.getInputContext();
           if (ic!=null) ic.endComposition();
        } catch (Exception ex) {}
     }
     e.edit.ImeEndString();
     return true;
  }

  /**
   * True when user input (key, mouse press or wheel) waits in the event queue.
   */
  boolean MessagePending() {
     // The queue is only peeked, nothing is removed. Key presses, typed characters, mouse presses
     // and wheel moves count; mouse moves, repaints and other events do not. A failing peek reads
     // as no pending input.
     try {
        EventQueue q=Toolkit.getDefaultToolkit().getSystemEventQueue();
        return q.peekEvent(KeyEvent.KEY_PRESSED)!=null || q.peekEvent(KeyEvent.KEY_TYPED)!=null
            || q.peekEvent(MouseEvent.MOUSE_PRESSED)!=null || q.peekEvent(MouseEvent.MOUSE_WHEEL)!=null;
     } catch (Exception ex) { return false; }
  }

  /**
   * Only typed characters count here, not key presses.
   */
  boolean CharMessagePending() {
     try {
        EventQueue q=Toolkit.getDefaultToolkit().getSystemEventQueue();
        return q.peekEvent(KeyEvent.KEY_TYPED)!=null;
     } catch (Exception ex) { return false; }
  }

  int TerStopEvents() {
     // Suspension nests: each TerStopEvents adds one level and each TerResumeEvents removes one,
     // never going below 0. Both return the new depth.
     return ++e.SuspendCount;
  }

  int TerResumeEvents() {
     if (e.SuspendCount>0) e.SuspendCount--;
     return e.SuspendCount;
  }

  //------------------------------------------------------------------------
  // Dialogs
  //------------------------------------------------------------------------

  boolean CallDialogBox (JDialog dumPt) {
     // InDialogBox is cleared in finally, so an exception thrown by the dialog cannot leave it
     // set. For a modal dialog setVisible blocks until the dialog is hidden. The dialog is
     // expected to have set e.DlgCancel, whose negation is returned, and focus then returns to the
     // editor.
     e.InDialogBox=true;
     try {
        dumPt.setVisible(true);
        dumPt.dispose();
     } finally {
        e.InDialogBox=false;
     }
     e.requestFocus();
     return !e.DlgCancel;
  }

  boolean CenterDlgBox (JDialog dumPt) {
     // TerFlags6 bit 0x100000 centres the dialog on the screen instead of over the editor.
     if (True(e.TerFlags6 & 0x100000)) dumPt.setLocationRelativeTo(null);
     else dumPt.setLocationRelativeTo(e);
     return true;
  }

  Frame GetTopFrame() {
     // Walks up the parent chain to the first Frame; the result is null when no ancestor is a
     // Frame.
     Container c=e.getParent();
     while (c!=null && !(c instanceof Frame)) c=c.getParent();
     return (Frame)c;
  }

  Color DlgEditColor (Component dumId, Color dumC, boolean dum1ft) {
     // The automatic colour has no RGB value to offer, so the chooser starts at black for it and
     // for null. On cancel DlgCancel is set and the colour passed in (even null or CLR_AUTO) comes
     // back unchanged.
     Color initial=(dumC==null || dumC.equals(CLR_AUTO))?Color.black:dumC;
     Color color=JColorChooser.showDialog(dumId,"Color",initial);
     e.DlgCancel=(color==null);
     return color!=null?color:dumC;
  }

  boolean DlgEditFont() {
     return false;
  }

  int ShowMessage (String dum9, String msgTitleWarn) {
     // With no display (headless, or CTc.InServer) the text goes to standard error instead of a
     // dialog, prefixed by the title when one is given. Both paths return 0.
     if (CTc.InServer || GraphicsEnvironment.isHeadless()) {
        System.err.println((msgTitleWarn!=null && msgTitleWarn.length()>0?msgTitleWarn+": ":"")+dum9);
        return 0;
     }
     JOptionPane.showMessageDialog(e,dum9,msgTitleWarn,JOptionPane.INFORMATION_MESSAGE);
     return 0;
  }

  boolean DispMsg (int intgCodeBase) {
     // Codes out of range, and codes with no text, show nothing and return false.
     if (intgCodeBase<0 || intgCodeBase>=e.MsgString.length || e.MsgString[intgCodeBase]==null) return false;
     ShowMessage(e.MsgString[intgCodeBase],"");
     return true;
  }

  boolean SetDlgLabel (JLabel dumId, String dumFzName, boolean dum1) {
     if (dumId==null) return false;
     dumId.setText(dumFzName);
     dumId.setEnabled(dum1);
     return true;
  }

  /**
   * Checks the number in a dialog field against a range; out of range, beeps and puts the focus
   * back in the field.
   */
  boolean CheckDlgValue (Dialog dlgThis, char frSym, JTextField id, double dum8dva, double dum8dvb) {
     double val=ToDouble(id);
     if (val<dum8dva || val>dum8dvb) {
        id.requestFocus();
        MessageBeep(0);
        return false;
     }
     return true;
  }

  /**
   * A dialog field holds a measure in inches.
   */
  int DlgToTwips (Dialog dlgThis, JTextField id, boolean dum1, int dum2sc, int dum1ln) {
     return InchesToTwips(ToDouble(id));
  }

  boolean DlgFromTwips (JTextField id, int dum5, boolean dum1ln) {
     // At most two decimals are shown, and DoubleToStr drops trailing zeros, so 1.50 shows as 1.5.
     id.setText(DoubleToStr(TwipsToInches(dum5),2));
     return true;
  }

  int ToInt (JTextField id) {
     return ToInt(id.getText());
  }

  int ToInt (Dialog dlgThis, JTextField id) {
     return ToInt(id.getText());
  }

  /**
   * Lower bound only: a value below the minimum beeps and puts the focus back in the field.
   */
  boolean ToInt (Dialog dlgThis, JTextField id, int dum3at) {
     int val=ToInt(id.getText());
     if (val<dum3at) {
        id.requestFocus();
        MessageBeep(0);
        return false;
     }
     return true;
  }

  int ToInt (boolean dum5) {
     return dum5?1:0;
  }

  double ToDouble (JTextField id) {
     return ToDouble(id.getText());
  }

  double ToDouble (JTextField id, boolean dum1) {
     double val=ToDouble(id.getText());
     // With the flag, negatives are clamped to 0, so "-2" reads as 0.
     if (dum1 && val<0) val=0;
     return val;
  }

  //------------------------------------------------------------------------
  // Messages
  //------------------------------------------------------------------------

  String TerGetLastMessage() {
     // Like most public calls here, it creates the control on first use so that the fields read
     // below exist.
     if (!e.IsHandleCreated) e.TerCreateControl();
     String msg=e.MsgString[e.TerLastMsg];
     if (msg==null) msg="";
     // A debug detail, when set, is appended to the message text in parentheses.
     if (e.TerLastDebugMsg!=null && e.TerLastDebugMsg.length()>0) msg=msg+" ("+e.TerLastDebugMsg+")";
     return msg;
  }

  int TerGetLastMessageCode() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     return e.TerLastMsg;
  }

  boolean TerResetLastMessage() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Code 0 is the state with no message; the debug detail is cleared with it.
     e.TerLastMsg=0;
     e.TerLastDebugMsg=null;
     return true;
  }

  boolean TerSetCustomMessage(int a0, String a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Only codes 0..249 can be replaced; CustomMsg marks the entry as coming from the host.
     if (a0<0 || a0>=250) return false;
     e.MsgString[a0]=a1;
     e.CustomMsg[a0]=true;
     return true;
  }

  //------------------------------------------------------------------------
  // Flags and parameters
  //------------------------------------------------------------------------

  int TerSetFlags(boolean a0, int a1) {
     // Each TerSetFlagsN sets (true) or clears (false) the given bits of its own flag word and
     // returns the new word. Several bits can go in one call: TerSetFlags(true,0x3) turns on bits
     // 0 and 1. Clearing goes through ResetUintFlag.
     if (a0) e.TerFlags|=a1; else e.TerFlags=ResetUintFlag(e.TerFlags,a1);
     return e.TerFlags;
  }

  int TerSetFlags2(boolean a0, int a1) {
     if (a0) e.TerFlags2|=a1; else e.TerFlags2=ResetUintFlag(e.TerFlags2,a1);
     return e.TerFlags2;
  }

  int TerSetFlags3(boolean a0, int a1) {
     if (a0) e.TerFlags3|=a1; else e.TerFlags3=ResetUintFlag(e.TerFlags3,a1);
     return e.TerFlags3;
  }

  int TerSetFlags4(boolean a0, int a1) {
     if (a0) e.TerFlags4|=a1; else e.TerFlags4=ResetUintFlag(e.TerFlags4,a1);
     return e.TerFlags4;
  }

  int TerSetFlags5(boolean a0, int a1) {
     if (a0) e.TerFlags5|=a1; else e.TerFlags5=ResetUintFlag(e.TerFlags5,a1);
     return e.TerFlags5;
  }

  int TerSetFlags6(boolean a0, int a1) {
     if (a0) e.TerFlags6|=a1; else e.TerFlags6=ResetUintFlag(e.TerFlags6,a1);
     return e.TerFlags6;
  }

  int TerSetFlags7(boolean a0, int a1) {
     if (a0) e.TerFlags7|=a1; else e.TerFlags7=ResetUintFlag(e.TerFlags7,a1);
     return e.TerFlags7;
  }

  int TerSetFlags8(boolean a0, int a1) {
     if (a0) e.TerFlags8|=a1; else e.TerFlags8=ResetUintFlag(e.TerFlags8,a1);
     return e.TerFlags8;
  }

  int TerSetFlags9(boolean a0, int a1) {
     if (a0) e.TerFlags9|=a1; else e.TerFlags9=ResetUintFlag(e.TerFlags9,a1);
     return e.TerFlags9;
  }

  int TerSetFlags10(boolean a0, int a1) {
     if (a0) e.TerFlags10|=a1; else e.TerFlags10=ResetUintFlag(e.TerFlags10,a1);
     return e.TerFlags10;
  }

  int TerSetFlags11(boolean a0, int a1) {
     if (a0) e.TerFlags11|=a1; else e.TerFlags11=ResetUintFlag(e.TerFlags11,a1);
     return e.TerFlags11;
  }

  int TerAnd(int a0, int a1) {
     return a0 & a1;
  }

  int TerOr(int a0, int a1) {
     return a0 | a1;
  }

  int TerGetParam(int a0) {
     // Returns one integer of the control's state, selected by code. Codes with no case (26,
     // 40..60, 71, 74, 75 and others) return 0, as does a case whose item is missing.
     if (!e.IsHandleCreated) e.TerCreateControl();
     int i, count;
     switch (a0) {
        case 1:  return e.TotalLines;
        case 2:  return e.TotalPfmts;
        case 3:  return e.TotalFonts;
        case 4:  return e.TotalSID;
        case 5:  return e.TotalPages;
        case 6:  return e.TotalParaFrames;
        case 7:  return e.TotalCharTags;
        case 8:  return e.TotalImageMaps;
        case 9:  return e.TotalBlts;
        case 10: return e.TotalLists;
        case 11: return e.TotalListOr;
        case 12: return e.TotalTabs;
        case 13: return e.TotalTableRows;
        case 14: return e.TotalCells;
        case 15: return e.TotalSects;
        case 16: return e.CurLine;
        case 17: return e.CurCol;
        case 18: return GetSection(e.CurLine);
        case 19: return e.HilightType;
        case 20: return e.HilightBegRow;
        case 21: return e.HilightBegCol;
        case 22: return e.HilightEndRow;
        case 23: return e.HilightEndCol;
        case 24: return e.WmWashed?1:0;
        case 25: return e.WmParaFID;
        case 27: return e.TotalReviewers;
        case 28: return e.MouseOnTextLine?1:0;
        case 29: return e.IsAsianSys?1:0;
        case 30: return e.TerWinOrgY;
        case 31: return e.MouseX;
        case 32: return e.MouseY;
        case 33: return e.MouseLine;
        case 34: return e.MouseCol;
        // Codes 35..39 describe the character under the mouse: its font id (35); that id only when
        // the font has style 0x80 (36); its field id (37); its paragraph frame id (38); or the
        // first in-use story of type 1 among the font's story ids (39). All of them give 0 when
        // the mouse is off the text.
        case 35: case 36: case 37: case 38: case 39:
           if (e.MouseLine<0 || e.MouseLine>=e.TotalLines) return 0;
           int font=GetCurCfmt(e.MouseLine,e.MouseCol);
           if (font<0 || font>=e.TotalFonts) return 0;
           if (a0==35) return font;
           if (a0==36) return True(e.TerFont[font].style & 0x80)?font:0;
           if (a0==37) return e.TerFont[font].FieldId;
           if (a0==38) return e.TerFont[font].ParaFID;
           // At most 20 story ids are unpacked; an id of 0 or at or past TotalStories is passed
           // over.
           int[] ids=new int[20];
           int n=ExtractStoryIds(e.TerFont[font].StoryIds,ids,20);
           for (i=0; i<n; i++)
              if (ids[i]>0 && ids[i]<e.TotalStories && e.story[ids[i]].InUse && e.story[ids[i]].type==1) return ids[i];
           return 0;
        case 61:
           // Total character count over all lines.
           for (count=0,i=0; i<e.TotalLines; i++) count+=e.text[i].len;
           return count;
        case 62: return e.PreviewZoom;
        // 63 counts cells and 64 table rows in the selection. A line counts only when it belongs
        // to a cell and LineInfo(i,16) holds (cell-end lines). A row is counted whenever the row
        // changes from the previous counted cell, so a selection ending before a cell's end line
        // does not count that cell.
        case 63: case 64:
           if (e.HilightType==0) return 0;
           int beg=e.HilightBegRow, end=e.HilightEndRow;
           // A selection made upward is reordered here so that beg is the upper line.
           if (beg>end) { int t=beg; beg=end; end=t; }
           int cells=0, rows=0, PrevRow=-1;
           for (i=beg; i<=end && i<e.TotalLines; i++) {
              int cl=e.text[i].cid;
              if (cl<=0 || !LineInfo(i,16)) continue;   // cell end lines
              cells++;
              if (e.cell[cl].row!=PrevRow) { rows++; PrevRow=e.cell[cl].row; }
           }
           return a0==63?cells:rows;
        case 65:
           for (i=0; i<e.TotalFonts; i++)
              if (e.TerFont[i].InUse && (e.TerFont[i].InsRev>0 || e.TerFont[i].DelRev>0)) return 1;
           return 0;
        case 66: return e.TrackRev;
        case 67: return e.InitListIndent;
        case 68: return e.FixedBulletSize;
        case 69: return e.DraggingText?1:0;
        case 70: return e.ShowHiddenText?1:0;
        case 72: return e.JustifyLineBreakLine?1:0;
        case 73: return e.UndoRef;
        case 76: return e.UseW2016Features?1:0;
     }
     return 0;
  }

  Color TerGetParamColor(int a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Only code 26 has a colour; any other code returns null.
     if (a0==26) return e.PageBkColor;
     return null;
  }

  void TerSetParam(int a0, int a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Only codes 1, 2, 3 and 8 are taken; any other code is ignored without error.
     switch (a0) {
        case 1: e.InitListIndent=a1; break;
        case 2: e.FixedBulletSize=a1; break;
        case 3: e.JustifyLineBreakLine=(a1!=0); break;
        case 8: e.UseW2016Features=(a1!=0); break;
     }
  }

  void TerSetParamStr(int a0, String a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Only code 4 is stored, and the string may be null.
     if (a0==4) e.PageNumFormat=a1;
  }

  void TerSetParamColor(int a0, Color a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Only code 5 with a non-null colour changes anything, and the new grid colour shows at once
     // through the repaint.
     if (a0==5 && a1!=null) {
        e.TableGridColor=a1;
        PaintTer();
     }
  }

  int TerGetRefParam(int a0) {
     // ReturnParam holds extra results of earlier calls; an index outside the array reads 0.
     if (a0<0 || a0>=e.ReturnParam.length) return 0;
     return e.ReturnParam[a0];
  }

  /**
   * Output values of the API calls are public fields of the control (CrName, CrFontArray, ...):
   * scripted hosts read them by name.
   */
  Object GetOutField(String name) {
     // Reflection reads the public field of Tej with that name. When there is none, the name is
     // tried again with the Cr prefix, so "Line" finds CrLine. Missing fields and access errors
     // give null. A field that exists but holds null also gives null, and the Cr name is then not
     // tried.
     if (name==null) return null;
     Object val=null;
     try {
        val=Tej.class.getField(name).get(e);
     } catch (Exception ex) {
        try {
           val=Tej.class.getField("Cr"+name).get(e);
        } catch (Exception ex2) { val=null; }
     }
     return val;
  }

  String TerGetOutStr(String a0) {
     Object val=GetOutField(a0);
     // Both String and char[] fields are accepted; any other type, or no field, gives null.
     return val instanceof String?(String)val:(val instanceof char[]?new String((char[])val):null);
  }

  int TerGetOutInt(String a0) {
     Object val=GetOutField(a0);
     // Numbers are truncated to int, booleans give 1 or 0 and characters their code; anything
     // else, including a missing field, gives 0.
     if (val instanceof Number) return ((Number)val).intValue();
     if (val instanceof Boolean) return ((Boolean)val)?1:0;
     if (val instanceof Character) return (Character)val;
     return 0;
  }

  int[] TerGetOutIntArray(String a0) {
     Object val=GetOutField(a0);
     return val instanceof int[]?(int[])val:null;
  }

  Color TerGetOutColor(String a0) {
     Object val=GetOutField(a0);
     return val instanceof Color?(Color)val:null;
  }

  boolean TerGetOutBool(String a0) {
     Object val=GetOutField(a0);
     // A numeric field counts as true when it is not zero.
     if (val instanceof Boolean) return (Boolean)val;
     if (val instanceof Number) return ((Number)val).intValue()!=0;
     return false;
  }

  MediaTray TerGetOutMediaTray(String a0) {
     Object val=GetOutField(a0);
     return val instanceof MediaTray?(MediaTray)val:null;
  }

  Object TerGetOutObject(String a0) {
     return GetOutField(a0);
  }

  Rectangle TerGetOutRect(String a0) {
     Object val=GetOutField(a0);
     return val instanceof Rectangle?(Rectangle)val:null;
  }

  //------------------------------------------------------------------------
  // Document state
  //------------------------------------------------------------------------

  boolean TerIsModified() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // When CTc.InIE is set, a count equal to CTc.FILE_OPEN_IN_IE reads as unmodified; any other
     // non-zero count is modified.
     if (CTc.InIE && e.TerArg.modified==CTc.FILE_OPEN_IN_IE) return false;
     return e.TerArg.modified!=0;
  }

  boolean TerSetModify(boolean a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // modified is a counter, not a flag: setting it bumps the count so SendModifyMessage sees a
     // change. Clearing it resets both the count and Notified, so the next edit notifies the host
     // again.
     if (a0) e.TerArg.modified++;
     else {
        // PageModifyCount becomes 0 when pagination matched the old count, so it still matches the
        // new count 0; otherwise it becomes -1, so the two compare unequal.
        e.PageModifyCount=(e.TerArg.modified==e.PageModifyCount)?0:-1;
        e.TerArg.modified=0;
        e.Notified=0;
     }
     return true;
  }

  boolean TerSetReadOnly(boolean a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     e.TerArg.ReadOnly=a0;
     // The toolbar is refreshed at once because its state depends on the read-only mode.
     UpdateToolBar(true);
     PaintTer();
     return true;
  }

  boolean TerGetReadOnly() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     return e.TerArg.ReadOnly;
  }

  /**
   * Offers to save a modified document before the host closes it; false when the user cancels or
   * the save fails.
   */
  boolean TerQueryExit() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // An unmodified document needs no question.
     if (!TerIsModified()) return true;
     int reply=JOptionPane.showConfirmDialog(e,e.MsgString[127],"",JOptionPane.YES_NO_CANCEL_OPTION);
     if (reply==JOptionPane.YES_OPTION) {
        // With no document name, Save As is offered, and its result decides whether closing may go
        // on. Yes saves, No discards, and Cancel or closing the box returns false.
        if (e.DocName==null || e.DocName.length()==0) return TerSaveAs(e.DocName);
        return TerSave(e.DocName,true);
     }
     if (reply==JOptionPane.NO_OPTION) return true;
     return false;
  }

  TejTerField GetTerFields() {
     return GetTerFieldsAlt(e.CurLine);
  }

  /**
   * Builds a fresh snapshot of the control's state for the host; a line outside the document falls
   * back to the cursor line.
   */
  TejTerField GetTerFieldsAlt(int a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     TejTerField f=new TejTerField();
     int line=a0;
     if (line<0 || line>=e.TotalLines) line=e.CurLine;

     f.CurCol=e.CurCol;
     f.WrapFlag=e.WrapFlag;
     f.PaintEnabled=e.PaintEnabled;
     f.CurRow=e.CurRow;
     f.BeginLine=e.BeginLine;
     f.CurLine=e.CurLine;
     f.TextBkColor=e.TextDefBkColor;
     f.StatusBkColor=e.StatusBkColor;
     f.StatusColor=e.StatusColor;
     f.HilightType=e.HilightType;
     f.HilightBegCol=e.HilightBegCol;
     f.HilightEndCol=e.HilightEndCol;
     f.HilightBegRow=e.HilightBegRow;
     f.HilightEndRow=e.HilightEndRow;
     f.StretchHilight=e.StretchHilight;
     f.ReclaimResources=e.ReclaimResources;
     f.ModifyProtectColor=e.ModifyProtectColor;
     f.LinkDblClick=e.LinkDblClick;
     f.ShowProtectCaret=e.ShowProtectCaret;
     f.LinkStyle=e.LinkStyle;
     f.LinkColor=e.LinkColor;
     f.SnapToGrid=e.SnapToGrid;
     f.HtmlMode=e.HtmlMode;
     f.ShowTableGridLines=e.ShowTableGridLines;
     f.TerGr=e.TerGr;
     // TerRect and TerWinRect are kept as left/top/right/bottom and converted here to x, y, width
     // and height.
     f.TerRect=new Rectangle(e.TerRect.left,e.TerRect.top,e.TerRect.right-e.TerRect.left,e.TerRect.bottom-e.TerRect.top);
     f.TerWinRect=new Rectangle(e.TerWinRect.left,e.TerWinRect.top,e.TerWinRect.right-e.TerWinRect.left,e.TerWinRect.bottom-e.TerWinRect.top);
     f.TotalLines=e.TotalLines;
     f.MouseLine=e.MouseLine;
     f.MouseCol=e.MouseCol;
     f.MouseX=e.MouseX;
     f.MouseY=e.MouseY;
     f.TotalPfmts=e.TotalPfmts;
     f.TotalFonts=e.TotalFonts;
     f.TotalStyles=e.TotalSID;
     f.WinWidth=e.WinWidth;
     f.WinHeight=e.WinHeight;
     f.TerWinOrgX=e.TerWinOrgX;
     f.modified=e.TerArg.modified!=0;
     f.WordWrap=e.TerArg.WordWrap;
     f.PrintView=e.TerArg.PrintView;
     f.PageMode=e.TerArg.PageMode;
     f.FittedView=e.TerArg.FittedView;
     f.ShowParaMark=e.ShowParaMark;
     f.ShowHiddenText=e.ShowHiddenText;
     f.CurCtlId=e.CurCtlId;
     f.CurPage=e.CurPage;
     f.TotalPages=e.TotalPages;

     // Paragraph, cell, frame and section values are filled only for a line that exists; otherwise
     // they are left unset.
     if (line>=0 && line<e.TotalLines) {
        // text and fmt are the line's own arrays, handed out as they are.
        f.text=e.text[line].txt;
        f.font=e.text[line].fmt;
        f.pfmt=e.text[line].pfmt;
        f.LineLen=e.text[line].len;
        CTc.ClsPfmt p=e.PfmtId[f.pfmt];
        f.ParaLeftIndent=p.LeftIndentTwips;
        f.ParaRightIndent=p.RightIndentTwips;
        f.ParaFirstIndent=p.FirstIndentTwips;
        f.ParaFlags=p.flags;
        f.ParaTabId=p.TabId;
        f.ParaShading=p.shading;
        f.ParaSpaceBefore=p.SpaceBefore;
        f.ParaSpaceAfter=p.SpaceAfter;
        f.ParaSpaceBetween=p.SpaceBetween;
        f.ParaStyleId=p.StyId;
        f.ParaAuxId=p.AuxId;
        f.pflags=p.pflags;
        f.ParaCellId=e.text[line].cid;
        f.ParaFrameId=e.text[line].fid;
        // Frame flags are read only for a frame id above 0 and within TotalParaFrames.
        if (f.ParaFrameId>0 && f.ParaFrameId<e.TotalParaFrames) f.ParaFrameFlags=e.ParaFrame[f.ParaFrameId].flags;

        int sect=GetSection(line);
        f.CurSect=sect;
        if (sect>=0 && sect<e.TotalSects) {
           // Section margins are stored in inches and handed out in twips.
           f.LeftMargin=InchesToTwips(e.TerSect[sect].LeftMargin);
           f.RightMargin=InchesToTwips(e.TerSect[sect].RightMargin);
           f.TopMargin=InchesToTwips(e.TerSect[sect].TopMargin);
           f.BotMargin=InchesToTwips(e.TerSect[sect].BotMargin);
           f.columns=e.TerSect[sect].columns;
        }
     }
     return f;
  }

  boolean SetTerFields(TejTerField a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     if (a0==null) return false;
     if (a0.CurLine>=0 && a0.CurLine<e.TotalLines) {
        e.CurLine=a0.CurLine;
        e.CurCol=Math.max(0,Math.min(a0.CurCol,e.text[e.CurLine].len>0?e.text[e.CurLine].len-1:0));
     }
     if (a0.BeginLine>=0 && a0.BeginLine<e.TotalLines) e.BeginLine=a0.BeginLine;
     e.WrapFlag=a0.WrapFlag;
     e.PaintEnabled=a0.PaintEnabled;
     e.HilightType=a0.HilightType;
     // Selection rows are clamped to the document and columns to 0..len of their row (len
     // included, unlike the cursor); HilightType itself is taken as given.
     if (a0.HilightType!=0) {
        e.HilightBegRow=Math.max(0,Math.min(a0.HilightBegRow,e.TotalLines-1));
        e.HilightEndRow=Math.max(0,Math.min(a0.HilightEndRow,e.TotalLines-1));
        e.HilightBegCol=Math.max(0,Math.min(a0.HilightBegCol,e.text[e.HilightBegRow].len));
        e.HilightEndCol=Math.max(0,Math.min(a0.HilightEndCol,e.text[e.HilightEndRow].len));
     }
     e.StretchHilight=a0.StretchHilight;
     // A null colour keeps the current one, while booleans and numbers are always copied.
     if (a0.TextBkColor!=null) e.TextDefBkColor=a0.TextBkColor;
     if (a0.StatusBkColor!=null) e.StatusBkColor=a0.StatusBkColor;
     if (a0.StatusColor!=null) e.StatusColor=a0.StatusColor;
     e.ReclaimResources=a0.ReclaimResources;
     e.ModifyProtectColor=a0.ModifyProtectColor;
     e.LinkDblClick=a0.LinkDblClick;
     e.ShowProtectCaret=a0.ShowProtectCaret;
     e.LinkStyle=a0.LinkStyle;
     if (a0.LinkColor!=null) e.LinkColor=a0.LinkColor;
     e.SnapToGrid=a0.SnapToGrid;
     e.ShowTableGridLines=a0.ShowTableGridLines;
     e.ShowParaMark=a0.ShowParaMark;
     e.ShowHiddenText=a0.ShowHiddenText;
     PaintTer();
     return true;
  }

  boolean TerSetRtfDocInfo(int a0, String a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // A change counts as an edit, so TerIsModified reports it and TerQueryExit offers to save.
     if (a0<0 || a0>=e.pRtfInfo.length) return false;
     e.pRtfInfo[a0]=a1;
     e.TerArg.modified++;
     return true;
  }

  String TerGetRtfDocInfo(int a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     if (a0<0 || a0>=e.pRtfInfo.length) return null;
     return e.pRtfInfo[a0];
  }

  boolean TerSetFocus() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     e.requestFocus();
     return true;
  }

  boolean TerSetDocTextFlow(boolean a0, int a1, boolean a2) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     int flow=a1;
     if (a0) {
        // With a0 the dialog edits the value through DlgInt1, seeded with the current flow.
        // Cancelling leaves the flow unchanged but still returns true.
        e.DlgInt1=e.DocTextFlow;
        if (!CallDialogBox(new terdlg_para_text_flow(e))) return true;
        flow=e.DlgInt1;
     }
     // Only flows 0..2 are accepted.
     if (flow<0 || flow>2) return false;
     e.DocTextFlow=flow;
     e.TerArg.modified++;
     if (a2) {
        RequestPagination(true);
        PaintTer();
     }
     return true;
  }

  boolean TerSetDefTabType(int a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Tab types 0..3, the same range the ruler's selector cycles through in DoRulerClick.
     if (a0<0 || a0>3) return false;
     e.DefTabType=a0;
     e.RulerPending=true;
     if (e.TerArg.ruler) DrawRuler(false);
     return true;
  }

  boolean TerSetWinBorder(int a0, boolean a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Negative widths become 0.
     e.CtlBorderWidth=Math.max(0,a0);
     if (a1) e.TerRepaint(true);
     return true;
  }

  boolean TerLineInfoFlags(int a0, int a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Lines outside the document report false.
     if (a0<0 || a0>=e.TotalLines) return false;
     return LineInfo(a0,a1);
  }

  //------------------------------------------------------------------------
  // Search and replace
  //------------------------------------------------------------------------

  /**
   * Looks for str from (line,col): forward, the first match starting at or after col; with 0x80
   * (SRCH_BACK), the last match starting before col. A forward match must end by (EndLine,EndCol)
   * when EndLine>=0. Found: CrLine/CrCol = start of the match, true.
   */
  boolean FindString(String str, int flags, int line, int col, int EndLine, int EndCol) {
     if (str==null || str.length()==0 || e.TotalLines==0) return false;
     boolean back=True(flags & 0x80);
     // Case is ignored unless flag 0x10 is set. Hidden text is skipped when flag 0x40 asks for it
     // or when hidden text is not shown.
     boolean IgnoreCase=False(flags & 0x10);
     boolean SkipHidden=True(flags & 0x40) || !e.ShowHiddenText;
     int slen=str.length();

     if (line<0) line=0;
     // A start past the end begins at the end of the last line, so a backward search covers that
     // whole line.
     if (line>=e.TotalLines) { line=e.TotalLines-1; col=e.text[line].len; }

     // Lines are walked one at a time in the search direction. A match never spans lines, and
     // lines shorter than the string are skipped.
     for (int l=line; l>=0 && l<e.TotalLines; l+=(back?-1:1)) {
        if (!back && EndLine>=0 && l>EndLine) break;
        char[] txt=e.text[l].txt;
        int len=e.text[l].len;
        if (txt==null || len<slen) continue;
        String s=new String(txt,0,len);
        int first, last, step;
        if (back) {
           // Backward on the start line, the last possible start is col-1, so the match starts
           // before col; on other lines it is len-slen. Example: len 10, slen 3, col 5 tries
           // starts 4, 3, ..., 0.
           first=(l==line?Math.min(col-1,len-slen):len-slen);
           last=0; step=-1;
           if (first<0) continue;
        }
        else {
           // Forward, a match may start at col itself. On EndLine the last start is EndCol-slen,
           // so the match ends before EndCol: EndCol 8 with slen 3 allows starts up to 5, covering
           // columns 5..7.
           first=(l==line?Math.max(col,0):0);
           last=len-slen; step=1;
           if (EndLine>=0 && l==EndLine) last=Math.min(last,EndCol-slen);
           if (first>last) continue;
        }
        for (int c=first; back?c>=last:c<=last; c+=step) {
           if (!s.regionMatches(IgnoreCase,c,str,0,slen)) continue;
           // A whole-word match needs a non-letter, non-digit character, or the line edge, on both
           // sides.
           if (True(flags & 0x20)) {    // whole word
              if (c>0 && Character.isLetterOrDigit(txt[c-1])) continue;
              if (c+slen<len && Character.isLetterOrDigit(txt[c+slen])) continue;
           }
           // Each character of the candidate is checked. One hidden character (style 0x40) while
           // hidden text is skipped, or one with style 0x200 under flag 0x100, rejects the whole
           // match, and the scan moves to the next start.
           if (SkipHidden || True(flags & 0x100)) {
              boolean skip=false;
              for (int i=c; i<c+slen && !skip; i++) {
                 int font=GetCurCfmt(l,i);
                 if (font<0 || font>=e.TotalFonts) continue;
                 if (SkipHidden && True(e.TerFont[font].style & 0x40)) skip=true;
                 if (True(flags & 0x100) && True(e.TerFont[font].style & 0x200)) skip=true;
              }
              if (skip) continue;
           }
           // The result comes back in CrLine/CrCol, which the caller must read before any other
           // call that uses them; AbsToRowCol writes the same fields.
           e.CrLine=l;
           e.CrCol=c;
           return true;
        }
     }
     return false;
  }

  /**
   * Selects a match found by FindString and moves the cursor past it (before it when searching
   * backward).
   */
  boolean ShowFoundString(String str, boolean back, boolean paint) {
     // Expects CrLine/CrCol as FindString left them. The matched text is read back from the
     // document into CrSearch, so it has the document's case rather than the search string's.
     int line=e.CrLine, col=e.CrCol, EndCol=col+str.length();
     e.CrSearch=e.text[line].txt==null?str:new String(e.text[line].txt,col,str.length());
     e.SetTerCursorPos(line,back?col:EndCol,false);
     e.SelectTerText(line,col,line,EndCol,paint);
     // Reset so that callers still find the match start here after the cursor and selection calls.
     e.CrLine=line;
     e.CrCol=col;
     return true;
  }

  String AskString(String label, String initial) {
     // Cancel gives null; an empty answer comes back as an empty string.
     Object val=JOptionPane.showInputDialog(e,label,initial==null?"":initial);
     return val==null?null:val.toString();
  }

  boolean TerSearchString() {
     String str=AskString("Find:",e.SearchString);
     if (str==null || str.length()==0) return false;
     e.SearchString=str;
     e.SearchDirection='F';
     int line=e.CurLine, col=e.CurCol;
     // With a selection, the search starts at its end, so a match that is already selected is not
     // found again.
     if (e.HilightType!=0) { line=e.HilightEndRow; col=e.HilightEndCol; }
     // Not found: PrintError shows message 97, and its result becomes the return value.
     if (!FindString(str,e.SearchFlags,line,col,-1,0)) return PrintError(97,"");
     ShowFoundString(str,false,true);
     return true;
  }

  boolean TerSearchForward() {
     if (e.SearchString==null || e.SearchString.length()==0) return TerSearchString();
     e.SearchDirection='F';
     int line=e.CurLine, col=e.CurCol;
     if (e.HilightType!=0) { line=e.HilightEndRow; col=e.HilightEndCol; }
     // Bit 0x80 is cleared here and set for the backward search, so the stored SearchFlags never
     // decide the direction.
     if (!FindString(e.SearchString,e.SearchFlags & ~0x80,line,col,-1,0)) return PrintError(15,"");
     ShowFoundString(e.SearchString,false,true);
     return true;
  }

  boolean TerSearchBackward() {
     if (e.SearchString==null || e.SearchString.length()==0) return TerSearchString();
     e.SearchDirection='B';
     int line=e.CurLine, col=e.CurCol;
     // Backward, the search starts at the selection's start, so the match just found is stepped
     // over.
     if (e.HilightType!=0) { line=e.HilightBegRow; col=e.HilightBegCol; }
     if (!FindString(e.SearchString,e.SearchFlags | 0x80,line,col,-1,0)) return PrintError(14,"");
     ShowFoundString(e.SearchString,true,true);
     return true;
  }

  /**
   * Replace... asks for the text and its replacement and confirms each match (Yes replaces, No
   * skips, Cancel stops); within the selection when there is one.
   */
  boolean TerReplaceString() {
     String find=AskString("Find:",e.ReplaceString);
     if (find==null || find.length()==0) return false;
     String with=AskString("Replace with:",e.ReplaceWith);
     if (with==null) return false;
     e.ReplaceString=find;
     e.ReplaceWith=with;
     // With a selection, replacing is confined to it, and its ends are put in document order
     // first.
     e.ReplaceBlock=(e.HilightType!=0);
     e.ReplaceVerify=true;

     int line=e.CurLine, col=e.CurCol, EndLine=-1, EndCol=0;
     if (e.ReplaceBlock) {
        line=e.HilightBegRow; col=e.HilightBegCol;
        EndLine=e.HilightEndRow; EndCol=e.HilightEndCol;
        if (line>EndLine || (line==EndLine && col>EndCol)) {
           int t=line; line=EndLine; EndLine=t;
           t=col; col=EndCol; EndCol=t;
        }
     }
     int count=0;
     boolean found=false;
     // Each pass resumes at col after the previous match or replacement, so replaced text is never
     // searched again. When the match is on the end line, EndCol moves by the length difference so
     // the range still ends at the same text: replacing "ab" by "xyz" moves EndCol 10 to 11.
     while (FindString(find,e.SearchFlags & ~0x80,line,col,EndLine,EndCol)) {
        found=true;
        line=e.CrLine;
        col=e.CrCol;
        int reply=JOptionPane.YES_OPTION;
        if (e.ReplaceVerify) {
           ShowFoundString(find,false,true);
           // Message 125 is the question. Yes replaces, No steps over the match, and Cancel or
           // closing the box stops the loop.
           reply=JOptionPane.showConfirmDialog(e,e.MsgString[125],"",JOptionPane.YES_NO_CANCEL_OPTION);
        }
        if (reply==JOptionPane.YES_OPTION) {
           int beg=RowColToAbs(line,col);
           // The end position is inclusive, hence the -1.
           if (ReplaceTextString(with,beg,beg+find.length()-1)) {
              count++;
              if (EndLine==line) EndCol+=with.length()-find.length();
              col+=with.length();
              continue;
           }
        }
        else if (reply!=JOptionPane.NO_OPTION) break;
        // Skipped matches, and matches whose replacement failed, advance by the match length.
        col+=find.length();
     }
     // The selection used to show each match is removed, and the cursor column is pulled back
     // inside the line, which replacements may have shortened.
     e.DeselectTerText(false);
     if (e.CurCol>e.text[e.CurLine].len) e.CurCol=e.text[e.CurLine].len;
     if (!found) {
        PaintTer();
        return PrintError(97,"");
     }
     // Only an actual replacement marks the document modified and requests repagination.
     if (count>0) {
        e.TerArg.modified++;
        RequestPagination(false);
     }
     PaintTer();
     return true;
  }

  boolean TerSetSearchString(String a0, boolean a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     e.SearchString=a0==null?"":a0;
     // The flag sets or clears bit 0x10, which FindString reads as "match case".
     if (a1) e.SearchFlags|=0x10; else e.SearchFlags=ResetUintFlag(e.SearchFlags,0x10);
     return true;
  }

  boolean TerSearchReplace(String a0, String a1, int a2, int a3, int a4) {
     return TerSearchReplace2(a0,a1,a2,a3,a4)>0;
  }

  /**
   * a2: SRCH_* flags; a3, a4: absolute start and end positions, -1 for the cursor and the end of
   * the document. Searching selects the next match; replacing replaces every match in the range.
   * Returns the number of matches.
   */
  int TerSearchReplace2(String a0, String a1, int a2, int a3, int a4) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     int flags=a2;
     String find=a0, with=a1;
     // Flag 8 asks the user for the text and, with flag 4, for the replacement too; cancelling
     // either question returns 0 matches.
     if (True(flags & 8)) {          // ask the user
        find=AskString("Find:",find!=null?find:e.SearchString);
        if (find==null) return 0;
        if (True(flags & 4)) {
           with=AskString("Replace with:",with!=null?with:e.ReplaceWith);
           if (with==null) return 0;
        }
     }
     if (find==null || find.length()==0) return 0;
     // A missing replacement deletes the matches.
     if (with==null) with="";
     boolean back=True(flags & 0x80);

     int line, col, EndLine=-1, EndCol=0;
     // Negative positions mean the cursor and the document end. Otherwise AbsToRowCol converts
     // each position, and its CrLine/CrCol result is read at once, before the next call overwrites
     // it.
     if (a3<0) { line=e.CurLine; col=e.CurCol; }
     else { AbsToRowCol(a3); line=e.CrLine; col=e.CrCol; }
     if (a4>=0) {
        AbsToRowCol(a4);
        EndLine=e.CrLine; EndCol=e.CrCol;
     }

     if (False(flags & 4)) {     // search
        // Backward, the end limit is not used during the scan. Instead, a match that starts before
        // a4 is rejected afterward, so a4 acts as the lower bound.
        if (!FindString(find,flags,line,col,back?-1:EndLine,EndCol)) return 0;
        if (back && a4>=0 && RowColToAbs(e.CrLine,e.CrCol)<a4) return 0;
        // With flag 1 the selection and the screen are painted; without it the match is selected
        // silently.
        ShowFoundString(find,back,True(flags & 1));
        if (True(flags & 1)) PaintTer();
        return 1;
     }

     int count=0;
     // Replacing always runs forward, whatever flag 0x80 says, and replaces every match without
     // asking; a match that cannot be replaced is stepped over.
     while (FindString(find,flags & ~0x80,line,col,EndLine,EndCol)) {
        line=e.CrLine; col=e.CrCol;
        int beg=RowColToAbs(line,col);
        if (!ReplaceTextString(with,beg,beg+find.length()-1)) { col+=find.length(); continue; }
        count++;
        if (EndLine==line) EndCol+=with.length()-find.length();
        col+=with.length();
     }
     if (count>0) {
        e.TerArg.modified++;
        // The cursor is pulled back into the document, which replacements may have shortened.
        if (e.CurLine>=e.TotalLines) e.CurLine=e.TotalLines-1;
        if (e.CurCol>e.text[e.CurLine].len) e.CurCol=e.text[e.CurLine].len;
        RequestPagination(true);
        if (True(flags & 1)) PaintTer();
     }
     return count;
  }

  /**
   * Replaces the text from beg to end (absolute positions, end included; end<beg inserts) by t,
   * as one undo step. The replacement takes the format of the first replaced character. The
   * caller repaints and marks the document modified.
   */
  boolean ReplaceTextString (String instruction, int dum5, int dum5repSize) {
     String t=instruction==null?"":instruction;
     int beg=dum5, end=dum5repSize;
     if (beg<0) return false;
     AbsToRowCol(beg);
     int line=e.CrLine, col=e.CrCol;
     if (line<0 || line>=e.TotalLines) return false;
     // Example: beg 100 and end 104 delete 5 characters; end 99 deletes nothing and just inserts t
     // at 100.
     int DelLen=end>=beg?end-beg+1:0;
     // The position just after the deleted range decides whether the edit stays within one line.
     AbsToRowCol(beg+DelLen);
     int EndLine=e.CrLine;

     int undo=e.UndoRef;
     // Fast path: the range and t stay on one line (t has no paragraph character or newline), so
     // the line is edited in place with one delete and one insert undo record. UndoRef is restored
     // between the two so both records share one reference and undo as one step.
     if (EndLine==line && t.indexOf(e.ParaChar)<0 && t.indexOf('\n')<0) {
        if (DelLen>0) SaveUndo(line,col,line,col+DelLen-1,'D');
        ReplaceTextInPlace(line,col,DelLen,t);
        e.UndoRef=undo;
        if (t.length()>0) SaveUndo(line,col,line,col+t.length()-1,'I');
        // Repagination is moved back so it starts no later than this line.
        if (e.RepageBeginLine>line) e.RepageBeginLine=line;
        e.WrapFlag=3;
        return true;
     }

     // across lines: delete the range, then insert at its start
     if (DelLen>0) {
        // Otherwise the range is selected with the positions passed as rows and column -1 and
        // deleted, and t is then inserted at beg through the normal insert path.
        e.SelectTerText(beg,-1,beg+DelLen,-1,false);
        e.TerDeleteBlock(false);
     }
     e.SetTerCursorPos(beg,-1,false);
     if (t.length()>0) e.InsertTerText(t,false);
     return true;
  }

  /**
   * Shows where a search stands in the status line: the string, and the line and column.
   */
  boolean SearchDisplay (String dum9, char ch, int line, int seg, int dum3cl, int dum3co) {
     // Nothing happens while the status line is hidden.
     if (!e.TerArg.ShowStatus) return false;
     e.CrSearch=dum9;
     DisplayStatusInfo();
     return true;
  }

  //------------------------------------------------------------------------
  // Zoom and view toggles
  //------------------------------------------------------------------------

  int TerSetZoom(int a0) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     int pct=a0;
     // Zoom cannot change during print preview; the current zoom is returned.
     if (e.InPrintPreview) return e.ZoomPercent;
     // A negative value asks the user to pick from a preset list. "75%" becomes 75 once the % is
     // dropped, and cancelling keeps the current zoom.
     if (pct<0) {
        String[] list={"200%","150%","100%","75%","50%","25%","10%"};
        String cur=e.ZoomPercent+"%";
        Object val=JOptionPane.showInputDialog(e,"Zoom:","Zoom",JOptionPane.QUESTION_MESSAGE,null,list,cur);
        if (val==null) return e.ZoomPercent;
        String s=val.toString().trim();
        if (s.endsWith("%")) s=s.substring(0,s.length()-1);
        pct=ToInt(s);
     }
     // Only 10..500 is accepted, and an unchanged value does nothing. In every case the return is
     // the zoom now in effect.
     if (pct<10 || pct>500 || pct==e.ZoomPercent) return e.ZoomPercent;

     int line=e.CurLine, col=e.CurCol;
     ApplyZoomPercent(pct);
     // With TerFlags9 bit 0x400, the cursor is set back to its old line and column after the
     // layout changes.
     if (True(e.TerFlags9 & 0x400)) e.SetTerCursorPos(line,col,true);
     return e.ZoomPercent;
  }

  boolean ApplyZoomPercent (int dum6) {
     int pct=dum6;
     if (pct<=0 || e.ZoomPercent<=0) return false;
     // Screen resolutions scale by new over old zoom: going from 100 to 150 turns 96 into 144.
     // ZoomPercent must still hold the old value here, which is why it is updated only afterward.
     e.ScrResX=MulDiv(e.ScrResX,pct,e.ZoomPercent);
     e.ScrResY=MulDiv(e.ScrResY,pct,e.ZoomPercent);
     e.ZoomPercent=pct;
     // Everything measured in pixels is then rebuilt: fonts, the window origin, the ruler and
     // pagination, followed by a full repaint and a toolbar update.
     RecreateFonts(e.TerGr);
     SetTerWindowOrg();
     e.RulerPending=true;
     e.PaintFlag=4;
     RequestPagination(true);
     e.TerRepaint(true);
     UpdateToolBar(true);
     return true;
  }

  boolean ToggleRuler() {
     // Each toggle flips one view option and forces the matching bar, or the text, to be redrawn.
     e.TerArg.ruler=!e.TerArg.ruler;
     e.RulerPending=true;
     e.TerRepaint(true);
     return true;
  }

  boolean ToggleVRuler() {
     e.ShowVRuler=!e.ShowVRuler;
     e.VRulerPending=true;
     e.TerRepaint(true);
     return true;
  }

  boolean ToggleStatusRibbon() {
     e.TerArg.ShowStatus=!e.TerArg.ShowStatus;
     e.RulerPending=true;
     e.TerRepaint(true);
     return true;
  }

  boolean ToggleParaMark() {
     e.ShowParaMark=!e.ShowParaMark;
     PaintTer();
     return true;
  }

  boolean ToggleHiddenText() {
     e.ShowHiddenText=!e.ShowHiddenText;
     RecreateFonts(e.TerGr);
     e.PageModifyCount=-1;
     e.RepageBeginLine=0;
     e.TerRepaginate(true);
     return true;
  }

  /**
   * Expands the tab characters to blanks up to the next multiple of TabWidth columns, in the
   * selection (a1 != 0) or the whole document; returns the number of tabs expanded.
   */
  int TerTab2Spaces(int a0, int a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // When TabWidth is not positive, stops fall every 4 columns.
     int width=e.TabWidth>0?e.TabWidth:4;
     int FirstLine=0, LastLine=e.TotalLines-1;
     // a1 limits the work to the selection's lines, whole lines, in either order.
     if (a1!=0 && e.HilightType!=0) {
        FirstLine=Math.min(e.HilightBegRow,e.HilightEndRow);
        LastLine=Math.max(e.HilightBegRow,e.HilightEndRow);
     }
     int count=0;
     for (int line=FirstLine; line<=LastLine && line<e.TotalLines; line++) {
        int col=0;
        while (col<e.text[line].len) {
           if (e.text[line].txt[col]!='\t') { col++; continue; }
           String blanks="";
           int pos=col;
           // At least one blank replaces each tab, up to the next multiple of width. With width 4,
           // a tab at column 5 becomes 3 blanks (columns 5..7) and a tab at column 4 becomes 4.
           do { blanks+=" "; pos++; } while (pos%width!=0);
           // Start and end are the same position, so exactly the tab character is replaced; col
           // then skips the blanks just inserted.
           ReplaceTextString(blanks,RowColToAbs(line,col),RowColToAbs(line,col));
           count++;
           col+=blanks.length();
        }
     }
     if (count>0) {
        e.TerArg.modified++;
        RequestPagination(true);
        PaintTer();
     }
     return count;
  }

  /**
   * Sizes a picture as a percentage of its frame or page width (read by the painting and
   * printing code); all: every picture.
   */
  boolean TerSetPictPctSize(int a0, int a1, int a2, boolean a3, boolean a4) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     boolean done=false;
     // With a4 the loop covers every font entry; otherwise it looks only at a0 and stops after one
     // pass. Only entries in use with style 0x80 are sized.
     for (int pict=a4?0:a0; pict<e.TotalFonts; pict++) {
        if (pict>=0 && e.TerFont[pict].InUse && True(e.TerFont[pict].style & 0x80)) {
           e.TerFont[pict].PctWidth=a1;
           e.TerFont[pict].PctHeight=a2;
           done=true;
        }
        if (!a4) break;
     }
     // When nothing matched, the result is false and the document stays unmodified.
     if (!done) return false;
     e.TerArg.modified++;
     RequestPagination(true);
     PaintTer();
     return true;
  }

  /**
   * Asks for automatic column widths (CFLAG_AUTO_WIDTH) on the cells of the table at the cursor.
   */
  boolean TerSetAutoWidth() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // The cursor must be in a cell (cid above 0). Flag 0x8 then goes to every cell in use whose
     // row equals the cursor cell's row.
     int cl=e.text[e.CurLine].cid;
     if (cl<=0) return false;
     int row=e.cell[cl].row;
     for (int i=0; i<e.TotalCells; i++)
        if (e.cell[i].InUse && e.cell[i].row==row) e.cell[i].flags|=0x8;
     e.TerArg.modified++;
     RequestPagination(true);
     PaintTer();
     return true;
  }

  boolean TerAddAutoCompWord(String a0, String a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     if (a0==null || a0.length()==0) return false;
     int i;
     // An existing word keeps its slot and only its phrase changes; a new word goes at the end.
     for (i=0; i<e.TotalAutoComps; i++) if (a0.equals(e.AutoCompWord[i])) break;
     if (i==e.TotalAutoComps) {
        // Full arrays grow by 20 and the existing entries are copied across; the new arrays have
        // one slot beyond MaxAutoComps.
        if (e.TotalAutoComps>=e.MaxAutoComps) {
           int NewMax=e.MaxAutoComps+20;
           String[] words=new String[NewMax+1], phrases=new String[NewMax+1];
           System.arraycopy(e.AutoCompWord,0,words,0,e.TotalAutoComps);
           System.arraycopy(e.AutoCompPhrase,0,phrases,0,e.TotalAutoComps);
           e.AutoCompWord=words;
           e.AutoCompPhrase=phrases;
           e.MaxAutoComps=NewMax;
        }
        e.TotalAutoComps++;
     }
     e.AutoCompWord[i]=a0;
     // A null phrase is stored as an empty string.
     e.AutoCompPhrase[i]=a1==null?"":a1;
     return true;
  }

  boolean TerClearAutoCompList() {
     if (!e.IsHandleCreated) e.TerCreateControl();
     // Only the count is reset; old entries are overwritten as new words are added.
     e.TotalAutoComps=0;
     return true;
  }

  boolean TerEnableSpeedKey(int a0, boolean a1) {
     if (!e.IsHandleCreated) e.TerCreateControl();
     boolean found=false;
     // Every entry bound to the command changes; the result is false when no entry has it.
     for (int i=0; i<e.TotalSpeedKeys; i++) {
        if (e.SpeedKeyCmd[i]==a0) {
           e.SpeedKeyEnabled[i]=a1;
           found=true;
        }
     }
     return found;
  }

  //------------------------------------------------------------------------
  // Files, registry, images, native library
  //------------------------------------------------------------------------

  String ReadFromJavaRegistry (String dum9) {
     try {
        // Values live in the current user's Java Preferences node for the tej package; any failure
        // reads as null.
        return Preferences.userNodeForPackage(Tej.class).get(dum9,null);
     } catch (Exception ex) { return null; }
  }

  boolean SaveToJavaRegistry (String dum9, String dum9a) {
     try {
        Preferences prefs=Preferences.userNodeForPackage(Tej.class);
        prefs.put(dum9,dum9a==null?"":dum9a);
        // Flushed at once so the value reaches the backing store; any failure returns false.
        prefs.flush();
        return true;
     } catch (Exception ex) { return false; }
  }

  byte[] FileToByteArray (String dum9) {
     try {
        // The whole file is read into memory; any error returns null.
        return Files.readAllBytes(new File(dum9).toPath());
     } catch (Exception ex) { return null; }
  }

  byte[] TerInternetGetBytes (String url) {
     // try-with-resources closes the stream whatever happens; any error, a malformed URL included,
     // returns null.
     try (java.io.InputStream in=new java.net.URL(url).openStream()) {
        return in.readAllBytes();
     } catch (Exception ex) { return null; }
  }

  /**
   * The picture as an opaque RGB image (JPEG output refuses alpha), never null.
   */
  BufferedImage GetBufferedImage (int idWorkingBareFile) {
     Image img=null;
     if (idWorkingBareFile>=0 && idWorkingBareFile<e.TotalFonts) img=e.TerFont[idWorkingBareFile].image;
     // A missing picture, or one whose size is not yet known (getWidth gives -1), yields a 1x1
     // white image.
     int width=img!=null?img.getWidth(null):1, height=img!=null?img.getHeight(null):1;
     if (width<1) width=1;
     if (height<1) height=1;
     BufferedImage bi=new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
     Graphics2D g=bi.createGraphics();
     // White is painted first, so transparent parts come out white instead of the black an RGB
     // image starts with.
     g.setColor(Color.white);
     g.fillRect(0,0,width,height);
     if (img!=null) g.drawImage(img,0,0,null);
     g.dispose();
     return bi;
  }

  String TerGetExt(String a0) {
     if (a0==null) return "";
     int i=a0.lastIndexOf('.');
     // A dot before the last path separator belongs to a folder name, so "a.b/c" has no extension,
     // while "c.txt" gives "txt".
     int j=Math.max(a0.lastIndexOf('/'),a0.lastIndexOf('\\'));
     if (i<0 || i<j) return "";
     return a0.substring(i+1);
  }

  String TerGetDir(String a0) {
     if (a0==null) return "";
     // A path with no parent, such as a bare file name, gives an empty string.
     String dir=new File(a0).getParent();
     return dir==null?"":dir;
  }

  boolean TerSetNativeFileFolder(String a0) {
     e.NativeFileFolder=a0==null?"":a0;
     return true;
  }

  void TerSetJnaPictQuality(int a0) {
     e.WinToJpgQuality=a0;
  }

  /**
   * Converts a Windows metafile or bitmap to JPEG through the native library, on Windows only;
   * 0 when it is not to be had (the caller then keeps the original bytes).
   */
  int SsmWmfToJpeg(byte[] a0, int a1, byte[] a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11) {
     // e.OS64 picks the 64-bit or 32-bit library. Any failure, a library that cannot be loaded
     // included, sets SspSearched, after which IsSsmDllAvail refuses every later call.
     if (!IsSsmDllAvail()) return 0;
     try {
        if (e.OS64) return SSM64.ssm64.SsmWmfToJpeg(a0,a1,a2,a3,a4,a5,a6,a7,a8,a9,a10,a11);
        return SSM.ssm.SsmWmfToJpeg(a0,a1,a2,a3,a4,a5,a6,a7,a8,a9,a10,a11);
     } catch (Throwable ex) {
        CTc.SspSearched=true;
        return 0;
     }
  }

  boolean IsSsmDllAvail() {
     // Unavailable after an earlier failure, when TerFlags6 bit 0x10000 turns it off, or when the
     // operating system is not Windows.
     if (CTc.SspSearched) return false;
     if (True(e.TerFlags6 & 0x10000)) return false;
     String os=System.getProperty("os.name","");
     if (!os.toLowerCase().startsWith("windows")) return false;
     // NativeFileFolder becomes the JNA library path only when that property is not set already; a
     // path set by other means wins.
     if (e.NativeFileFolder!=null && e.NativeFileFolder.length()>0 && System.getProperty("jna.library.path")==null)
        System.setProperty("jna.library.path",e.NativeFileFolder);
     return true;
  }

  boolean CreateFakeMetafile (ClsRtfPict dumRptr) {
     return false;
  }

  boolean DisposeBkPictBM() {
     if (e.BkPictGr!=null) e.BkPictGr.dispose();
     if (e.BkPictBM!=null) e.BkPictBM.flush();
     e.BkPictGr=null;
     e.BkPictBM=null;
     return true;
  }

  String[] FillFontBox (boolean dum1fontFamilyName, JComboBox box1, JList box2) {
     // Fonts from SetCustomFonts take precedence. Otherwise the available font names fill the
     // combo box and the list, either of which may be null.
     String[] names=SetCustomFonts(dum1fontFamilyName,box1,box2);
     if (names!=null) return names;
     names=e.AvailFontNames;
     if (names==null) names=new String[0];
     if (box1!=null) {
        box1.removeAllItems();
        for (String name : names) box1.addItem(name);
     }
     if (box2!=null) box2.setListData(names);
     return names;
  }

  String[] FillPointBox (boolean dum1pointSize, JComboBox box1, JList box2) {
     int[] sizes={8,9,10,11,12,14,16,18,20,22,24,26,28,36,48,72};
     String[] names=new String[sizes.length];
     for (int i=0; i<sizes.length; i++) names[i]=String.valueOf(sizes[i]);
     if (box1!=null) {
        box1.removeAllItems();
        for (String name : names) box1.addItem(name);
     }
     if (box2!=null) box2.setListData(names);
     return names;
  }

  //------------------------------------------------------------------------
  // Strings and numbers
  //------------------------------------------------------------------------

  int strcmpi (String dum9, String dum9a) {
     return (dum9==null?"":dum9).compareToIgnoreCase(dum9a==null?"":dum9a);
  }

  /**
   * As atoi: leading blanks, a sign, the leading digits; 0 when there are none.
   */
  int ToInt (String dum9) {
     // Parsing stops at the first non-digit: " -12ab" gives -12, and "abc" or "" give 0. Values
     // beyond int range are held at Integer.MAX_VALUE or its negative, so "99999999999" gives
     // 2147483647.
     if (dum9==null) return 0;
     String s=dum9.trim();
     int i=0, len=s.length();
     boolean neg=false;
     if (i<len && (s.charAt(i)=='-' || s.charAt(i)=='+')) { neg=s.charAt(i)=='-'; i++; }
     long val=0;
     for (; i<len && s.charAt(i)>='0' && s.charAt(i)<='9'; i++) {
        val=val*10+(s.charAt(i)-'0');
        if (val>Integer.MAX_VALUE) break;
     }
     if (val>Integer.MAX_VALUE) val=Integer.MAX_VALUE;
     return (int)(neg?-val:val);
  }

  double ToDouble (String dum9) {
     if (dum9==null) return 0;
     // The longest leading number with at most one dot is parsed: "2.5in" gives 2.5 and "1.2.3"
     // gives 1.2. A lone sign, a lone dot or nothing parseable gives 0.
     String s=dum9.trim();
     int i=0, len=s.length();
     if (i<len && (s.charAt(i)=='-' || s.charAt(i)=='+')) i++;
     boolean dot=false;
     for (; i<len; i++) {
        char c=s.charAt(i);
        if (c=='.' && !dot) dot=true;
        else if (c<'0' || c>'9') break;
     }
     try { return Double.parseDouble(s.substring(0,i)); } catch (Exception ex) { return 0; }
  }

  String DoubleToStr (double dum2dbl, int IDC_LISTBOX1) {
     int places=Math.max(0,IDC_LISTBOX1);
     // Formatted with US digits so the dot is always the decimal mark; trailing zeros and a bare
     // dot are then dropped, so 2.50 becomes 2.5 and 3.00 becomes 3.
     String s=String.format(Locale.US,"%."+places+"f",dum2dbl);
     if (s.indexOf('.')>=0) {
        while (s.endsWith("0")) s=s.substring(0,s.length()-1);
        if (s.endsWith(".")) s=s.substring(0,s.length()-1);
     }
     return s;
  }

  /**
   * Every int is within int range.
   */
  boolean IsLong (int val) {
     return true;
  }

  boolean IsLong (long val) {
     return val>=Integer.MIN_VALUE && val<=Integer.MAX_VALUE;
  }

  boolean IsHexChar (char ch) {
     return (ch>='0' && ch<='9') || (ch>='a' && ch<='f') || (ch>='A' && ch<='F');
  }

  int HexCharToInt (char ch) {
     if (ch>='0' && ch<='9') return ch-'0';
     if (ch>='a' && ch<='f') return ch-'a'+10;
     if (ch>='A' && ch<='F') return ch-'A'+10;
     return 0;
  }

  /**
   * The value of up to len hex digits at the start of the string.
   */
  int HexStrToDec (String dum9, int dum2) {
     if (dum9==null) return 0;
     int val=0;
     // dum2 of 0 or less reads every leading hex digit: ("1aZ",0) gives 26 and ("ff10",2) gives
     // 255.
     for (int i=0; i<dum9.length() && (dum2<=0 || i<dum2) && IsHexChar(dum9.charAt(i)); i++)
        val=val*16+HexCharToInt(dum9.charAt(i));
     return val;
  }

  /**
   * "#RRGGBB" or hex, "r,g,b", a java.awt.Color name, "auto"; black otherwise.
   */
  Color StringToColor (String dum9) {
     if (dum9==null) return Color.black;
     String s=dum9.trim();
     if (s.length()==0) return Color.black;
     if (s.equalsIgnoreCase("auto")) return CLR_AUTO;
     // The r,g,b form needs at least three parts, and each is clamped to 0..255, so "300,-5,10"
     // gives (255,0,10).
     if (s.indexOf(',')>0) {
        String[] parts=s.split(",");
        if (parts.length>=3)
           return new Color(Math.max(0,Math.min(255,ToInt(parts[0]))),Math.max(0,Math.min(255,ToInt(parts[1]))),Math.max(0,Math.min(255,ToInt(parts[2]))));
     }
     try {
        // A name is looked up as a static field of java.awt.Color in lower case, so "RED" finds
        // Color.red.
        java.lang.reflect.Field f=Color.class.getField(s.toLowerCase());
        if (f.getType()==Color.class) return (Color)f.get(null);
     } catch (Exception ex) {}
     String hex=s;
     if (hex.startsWith("#")) hex=hex.substring(1);
     else if (hex.startsWith("0x") || hex.startsWith("0X")) hex=hex.substring(2);
     // Up to six hex digits after an optional # or 0x: "#ff0000" is red and "ff" is blue
     // (0x0000ff). Longer text, or text with any other character, falls through to black.
     if (hex.length()>0 && hex.length()<=6) {
        int i;
        for (i=0; i<hex.length() && IsHexChar(hex.charAt(i)); i++);
        if (i==hex.length()) return new Color(HexStrToDec(hex,0));
     }
     return Color.black;
  }

  /**
   * The mixture of two colours, pct of the first.
   */
  Color GetShadedColor (Color dumC, Color dumC2, int checkSum) {
     Color c1=dumC==null?Color.black:dumC, c2=dumC2==null?Color.white:dumC2;
     // pct is clamped to 0..100. Black at 25 over white gives (191,191,191).
     int pct=Math.max(0,Math.min(100,checkSum));
     return new Color((c1.getRed()*pct+c2.getRed()*(100-pct))/100,(c1.getGreen()*pct+c2.getGreen()*(100-pct))/100,
                      (c1.getBlue()*pct+c2.getBlue()*(100-pct))/100);
  }

  /**
   * The field at index token (from 0) of a string split at delim; "" when there is no such field.
   */
  String GetStringField (String pszCommandLine, int token, char dumDelim) {
     if (pszCommandLine==null || token<0) return "";
     int beg=0;
     // Each pass skips one delimiter: ("a,b,c",1,',') gives "b", token 2 gives "c" and token 3
     // gives "".
     for (int i=0; i<token; i++) {
        beg=pszCommandLine.indexOf(dumDelim,beg);
        if (beg<0) return "";
        beg++;
     }
     int end=pszCommandLine.indexOf(dumDelim,beg);
     return end<0?pszCommandLine.substring(beg):pszCommandLine.substring(beg,end);
  }

  // list items: the text shown and the value behind it
  ClsBox NewClsBox (String str, String name) {
     return new ClsBox(str,name);
  }

  ClsBox NewClsBox (String str, Object obj) {
     return new ClsBox(str,obj);
  }

  ClsBox NewClsBox (String str, int a) {
     return new ClsBox(str,a);
  }

  String AddChar (String dum9, char dumC) {
     return (dum9==null?"":dum9)+dumC;
  }

  String StrQuote (String dum9) {
     return "\""+(dum9==null?"":dum9)+"\"";
  }

  /**
   * The text between the first pair of double quotes, or the whole text without them.
   */
  String ExtractQuotedText (String dum9) {
     if (dum9==null) return "";
     int beg=dum9.indexOf('"');
     // With no quote the trimmed text is returned; with an opening quote that is never closed,
     // everything after it.
     if (beg<0) return dum9.trim();
     int end=dum9.indexOf('"',beg+1);
     return end<0?dum9.substring(beg+1):dum9.substring(beg+1,end);
  }

  /**
   * True when a field instruction holds the switch \o.
   */
  boolean HasFieldOption (String text, char dumC) {
     if (text==null) return false;
     String s=text.toLowerCase();
     char o=Character.toLowerCase(dumC);
     // The letter must directly follow a backslash and either end the text or be followed by a
     // non-letter, non-digit, so "\o \h" has o while "\ob" does not; case is ignored.
     for (int i=s.indexOf('\\'); i>=0; i=s.indexOf('\\',i+1)) {
        if (i+1<s.length() && s.charAt(i+1)==o && (i+2==s.length() || !Character.isLetterOrDigit(s.charAt(i+2)))) return true;
     }
     return false;
  }

  /**
   * Each backslash becomes count backslashes (2 in field text, 4 in a picture path).
   */
  String AddSlashes (String dum9, int dum4) {
     if (dum9==null) return "";
     StringBuilder sb=new StringBuilder();
     for (int i=0; i<dum9.length(); i++) {
        char c=dum9.charAt(i);
        // With a count of 2 each backslash becomes two; with 0 they are removed.
        if (c=='\\') for (int j=0; j<dum4; j++) sb.append('\\');
        else sb.append(c);
     }
     return sb.toString();
  }

  /**
   * Undoes AddSlashes(s,2): each doubled backslash becomes one.
   */
  String StripSlashes (String dum9) {
     if (dum9==null) return "";
     return dum9.replace("\\\\","\\");
  }

  /**
   * Drops escaping backslashes: each "\x" becomes "x"; all: a lone backslash at the end also goes.
   */
  String StripSlashes2 (String dum9, boolean dum1p) {
     if (dum9==null) return "";
     StringBuilder sb=new StringBuilder();
     for (int i=0; i<dum9.length(); i++) {
        char c=dum9.charAt(i);
        if (c=='\\') {
           // The character after a backslash is copied as it is, so a doubled backslash becomes
           // one and backslash-n becomes the letter n.
           if (i+1<dum9.length()) { sb.append(dum9.charAt(++i)); continue; }
           if (dum1p) continue;
        }
        sb.append(c);
     }
     return sb.toString();
  }

  /**
   * Drops every ch from the text; an empty result is the literal "" (a caller tests it by
   * reference).
   */
  String FilterChar (String text, int Op) {
     if (text==null) return "";
     StringBuilder sb=new StringBuilder();
     for (int i=0; i<text.length(); i++) if (text.charAt(i)!=Op) sb.append(text.charAt(i));
     if (sb.length()==0) return "";
     return sb.toString();
  }

  String ltrim (String dum9) {
     if (dum9==null) return "";
     int i=0;
     while (i<dum9.length() && Character.isWhitespace(dum9.charAt(i))) i++;
     return dum9.substring(i);
  }

  String rtrim (String dum9) {
     if (dum9==null) return "";
     int i=dum9.length();
     while (i>0 && Character.isWhitespace(dum9.charAt(i-1))) i--;
     return dum9.substring(0,i);
  }

  /**
   * Puts the text of prefix (up to its terminating 0) in front of the 0-terminated text in buf.
   */
  void StrPrepend (char[] dum2pr1, char[] dum2pr2) {
     // Both arrays are 0-terminated. The result is cut to buf's length and terminated only when
     // there is room: buf "cd" with room for 8 and prefix "ab" gives "abcd".
     int len=0, plen=0;
     while (len<dum2pr1.length && dum2pr1[len]!=0) len++;
     while (plen<dum2pr2.length && dum2pr2[plen]!=0) plen++;
     int total=Math.min(len+plen,dum2pr1.length);
     for (int i=total-1; i>=plen; i--) dum2pr1[i]=dum2pr1[i-plen];
     for (int i=0; i<plen && i<dum2pr1.length; i++) dum2pr1[i]=dum2pr2[i];
     if (total<dum2pr1.length) dum2pr1[total]=0;
  }

  /**
   * SetBitVal(v,hiBit,width,x) puts x in the width bits of v that end at bit hiBit.
   */
  int SetBitVal (int dum4, int dumSB, int dumSB2, int Flag) {
     // The field occupies bits hiBit-width+1 through hiBit. With hiBit 7 and width 4, shift is 4
     // and mask 0xF0, so SetBitVal(0x12,7,4,0xA) gives 0xA2.
     int shift=dumSB-dumSB2+1;
     int mask=((1<<dumSB2)-1)<<shift;
     return (dum4 & ~mask) | ((Flag<<shift) & mask);
  }

  int GetBitVal (int dumVal, int dum4, int dum4b) {
     // Reads the same field back: GetBitVal(0xA2,7,4) is 0xA.
     int shift=dum4-dum4b+1;
     return (dumVal>>>shift) & ((1<<dum4b)-1);
  }

  /**
   * Puts CR LF at pos; the format buffer repeats the format before them. Returns the next
   * position.
   */
  int AddCrLf (int dum2, char[] dum12pr, short[] dum3pr) {
     int pos=dum2;
     // Both buffers need room for two more entries at pos; at position 0 the format used is 0.
     dum12pr[pos]='\r';
     dum12pr[pos+1]='\n';
     if (dum3pr!=null) {
        short fmt=pos>0?dum3pr[pos-1]:0;
        dum3pr[pos]=fmt;
        dum3pr[pos+1]=fmt;
     }
     return pos+2;
  }

  int TerTextExtentX (Graphics2D dum1, String dum9) {
     if (dum1==null || dum9==null) return 0;
     return dum1.getFontMetrics().stringWidth(dum9);
  }

  /**
   * A..Z, then AA..ZZ, AAA.. (lower case unless up).
   */
  String AlphaFormat (int dum5, boolean dum1) {
     if (dum5<=0) return "";
     // The letter is (n-1) mod 26, repeated (n-1)/26+1 times: 1 is "a", 27 "aa", 28 "bb", 53
     // "aaa"; 0 or less gives "".
     char c=(char)((dum1?'A':'a')+(dum5-1)%26);
     int count=(dum5-1)/26+1;
     StringBuilder sb=new StringBuilder();
     for (int i=0; i<count; i++) sb.append(c);
     return sb.toString();
  }

  String romanize (int dum5, boolean dum1) {
     if (dum5<=0) return "";
     // Greedy over the value table: 1994 gives MCMXCIV; the result is lower case unless dum1 is
     // set.
     int[] val={1000,900,500,400,100,90,50,40,10,9,5,4,1};
     String[] sym={"M","CM","D","CD","C","XC","L","XL","X","IX","V","IV","I"};
     StringBuilder sb=new StringBuilder();
     int n=dum5;
     for (int i=0; i<val.length; i++)
        while (n>=val[i]) { sb.append(sym[i]); n-=val[i]; }
     return dum1?sb.toString():sb.toString().toLowerCase();
  }

  static final String[] OneWords={"","One","Two","Three","Four","Five","Six","Seven","Eight","Nine","Ten",
     "Eleven","Twelve","Thirteen","Fourteen","Fifteen","Sixteen","Seventeen","Eighteen","Nineteen"};
  static final String[] TenWords={"","","Twenty","Thirty","Forty","Fifty","Sixty","Seventy","Eighty","Ninety"};
  static final String[] OrdOneWords={"","First","Second","Third","Fourth","Fifth","Sixth","Seventh","Eighth","Ninth","Tenth",
     "Eleventh","Twelfth","Thirteenth","Fourteenth","Fifteenth","Sixteenth","Seventeenth","Eighteenth","Nineteenth"};
  static final String[] OrdTenWords={"","","Twentieth","Thirtieth","Fortieth","Fiftieth","Sixtieth","Seventieth","Eightieth","Ninetieth"};

  /**
   * The number in English words, "Twenty-One", or as an ordinal, "Twenty-First".
   */
  String OrdinalString (int dum2, boolean dum1, boolean dum1s, int dum4) {
     int n=dum2;
     String s;
     // 0 and negatives give Zero or Zeroth; dum1s turns the result into capitals.
     if (n<=0) s=dum1?"Zeroth":"Zero";
     else s=NumberWords(n,dum1);
     return dum1s?s.toUpperCase():s;
  }

  String NumberWords(int n, boolean ord) {
     String s="";
     String[][] big={{"Million","Millionth"},{"Thousand","Thousandth"},{"Hundred","Hundredth"}};
     int[] div={1000000,1000,100};
     // Millions, thousands and hundreds are split off in turn, and each multiplier is spelled
     // recursively. The ordinal ending goes on a unit only when nothing follows it: 1005 gives
     // "One Thousand Five" (ordinal "One Thousand Fifth"), and 2000 as an ordinal gives "Two
     // Thousandth".
     for (int i=0; i<3; i++) {
        if (n>=div[i]) {
           int q=n/div[i];
           n%=div[i];
           s+=(s.length()>0?" ":"")+NumberWords(q,false)+" "+big[i][(ord && n==0)?1:0];
        }
     }
     if (n>0) {
        String t;
        // Below 20 the number is one word, round tens are one word, and anything else is a
        // hyphenated pair: 42 gives "Forty-Two", or "Forty-Second" as an ordinal.
        if (n<20) t=ord?OrdOneWords[n]:OneWords[n];
        else if (n%10==0) t=ord?OrdTenWords[n/10]:TenWords[n/10];
        else t=TenWords[n/10]+"-"+(ord?OrdOneWords[n%10]:OneWords[n%10]);
        s+=(s.length()>0?" ":"")+t;
     }
     return s;
  }

  /**
   * Ideographic numbers (Chinese and Japanese): 1 一, 11 十一, 20 二十, 105 一百零五.
   */
  String IdeographicNumber(int n, String digits, String units) {
     // digits holds ten characters for 0..9, and units holds four, for 10, 100, 1000 and 10000. 0
     // gives the zero digit, and negatives give "".
     if (n<=0) return n==0?String.valueOf(digits.charAt(0)):"";
     // From 10000 up, the quotient is written recursively before the 10000 unit. A non-zero
     // remainder below 1000 gets a zero digit first, so 10005 is written 1, the 10000 unit, zero,
     // 5.
     if (n>=10000) return IdeographicNumber(n/10000,digits,units)+units.charAt(3)+(n%10000>0 && n%10000<1000?String.valueOf(digits.charAt(0)):"")+(n%10000>0?IdeographicNumber(n%10000,digits,units):"");
     StringBuilder sb=new StringBuilder();
     int[] div={1000,100,10};
     // zero marks a skipped place after a written one, so a single zero digit appears before the
     // next non-zero place: 105 is 1, hundred, zero, 5, and 1005 also has just one zero.
     boolean zero=false;
     for (int i=0; i<3; i++) {
        int q=n/div[i];
        n%=div[i];
        if (q>0) {
           if (zero) sb.append(digits.charAt(0));
           zero=false;
           // A leading 1 in the tens place is left out (11 is ten then one), but 111 keeps it
           // after the hundreds.
           if (!(q==1 && div[i]==10 && sb.length()==0)) sb.append(digits.charAt(q));
           sb.append(units.charAt(2-i));
        }
        else if (sb.length()>0) zero=true;
     }
     if (n>0) {
        if (zero) sb.append(digits.charAt(0));
        sb.append(digits.charAt(n));
     }
     return sb.toString();
  }

  String ChineseFormat (int dum5, boolean dum1l) {
     return IdeographicNumber(dum5,"\u3007\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d","\u5341\u767e\u5343\u4e07");
  }

  String KanjiFormat (int dum5, boolean dum1l) {
     // Uses the same digit and unit characters as ChineseFormat.
     return IdeographicNumber(dum5,"\u3007\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d","\u5341\u767e\u5343\u4e07");
  }

  /**
   * Hebrew letter numerals: 1 alef .. 400 tav; 15 and 16 are written 9+6 and 9+7.
   */
  String HebrewFormat (int dum5, boolean dum1) {
     if (dum5<=0) return "";
     int n=dum5;
     StringBuilder sb=new StringBuilder();
     // Each full 400 adds one 400 letter; then one letter for the hundreds (100..300), one for the
     // tens and one for the units. 415 gives the 400 letter followed by the 9+6 pair.
     while (n>=400) { sb.append('\u05ea'); n-=400; }
     int[] hund={0,'\u05e7','\u05e8','\u05e9'};
     if (n>=100) { sb.append((char)hund[n/100]); n%=100; }
     if (n==15 || n==16) { sb.append('\u05d8'); sb.append((char)('\u05d5'+n-15)); return sb.toString(); }
     String tens="\u05d9\u05db\u05dc\u05de\u05e0\u05e1\u05e2\u05e4\u05e6";
     // tens holds the letters for 10..90 in order, indexed by n/10-1.
     if (n>=10) { sb.append(tens.charAt(n/10-1)); n%=10; }
     if (n>0) sb.append((char)('\u05d0'+n-1));
     return sb.toString();
  }

  /**
   * The Korean Ganada sequence, repeating after 14.
   */
  String KoreanFormat2 (int dum5) {
     if (dum5<=0) return "";
     String ganada="\uac00\ub098\ub2e4\ub77c\ub9c8\ubc14\uc0ac\uc544\uc790\ucc28\uce74\ud0c0\ud30c\ud558";
     // Indexed by (n-1) mod 14, so 1 and 15 give the same syllable.
     return String.valueOf(ganada.charAt((dum5-1)%ganada.length()));
  }

  /**
   * The current date or time in a field format ("www" weekday, "am/pm"); the first date format
   * (or a time format for TIME) when no format is given.
   */
  String GetDateString (String dum9, String dum9a, int dum2) {
     String code=dum9a;
     // With no format, TIME gets a 12-hour time and anything else gets the first entry of
     // DateFieldText, or M/d/yyyy when that is unset.
     if (code==null || code.trim().length()==0) {
        if (dum9!=null && dum9.equalsIgnoreCase("TIME")) code="h:mm am/pm";
        else code=DateFieldText[0]!=null?DateFieldText[0]:"M/d/yyyy";
     }
     code=code.trim();
     // Quotes around the field switch are removed.
     if (code.startsWith("\"") && code.endsWith("\"") && code.length()>=2) code=code.substring(1,code.length()-1);
     Locale loc=Locale.getDefault();
     // The character's language picks the locale when dum2 is a valid font that has a language
     // set.
     if (dum2>=0 && dum2<e.TotalFonts && e.TerFont[dum2].lang>0) loc=LcidToLocale(e.TerFont[dum2].lang);
     Date now=new Date();
     String weekday=new SimpleDateFormat("EEEE",loc).format(now);
     // Field codes are turned into a SimpleDateFormat pattern: am/pm becomes "a", and www becomes
     // the weekday name as a quoted literal with inner apostrophes doubled, because "w" there
     // would mean week of year.
     String pattern=code.replace("am/pm","a").replace("AM/PM","a");
     pattern=pattern.replace("www","'"+weekday.replace("'","''")+"'");
     try {
        return new SimpleDateFormat(pattern,loc).format(now);
     } catch (Exception ex) {
        return new SimpleDateFormat(DateFieldText[0]!=null?DateFieldText[0]:"M/d/yyyy",loc).format(now);
     }
  }

  //------------------------------------------------------------------------
  // Character sets, locales, glyphs
  //------------------------------------------------------------------------

  /**
   * Windows character set, language id and code page of the locales the editor knows.
   */
  void InitLocaleTbl() {
     // Built once, on first use; the lookups below reach it directly or through FindLocale and
     // FindCharSet. Each entry holds a Java locale, a Windows LCID, a character set and a code
     // page.
     if (e.LocaleTbl!=null) return;
     CTc.ClsLocale[] tbl={
        new ClsLocale(Locale.US,1033,0,1252),
        new ClsLocale(Locale.JAPAN,0x411,128,932),
        new ClsLocale(Locale.KOREA,1042,129,949),
        new ClsLocale(new Locale("ko","KR","Johab"),1042,130,1361),
        new ClsLocale(Locale.SIMPLIFIED_CHINESE,0x804,134,936),
        new ClsLocale(Locale.TRADITIONAL_CHINESE,1028,136,950),
        new ClsLocale(new Locale("el","GR"),0x408,161,1253),
        new ClsLocale(new Locale("tr","TR"),0x41F,162,1254),
        new ClsLocale(new Locale("vi","VN"),1066,163,1258),
        new ClsLocale(new Locale("he","IL"),1037,177,1255),
        new ClsLocale(new Locale("iw","IL"),1037,177,1255),
        new ClsLocale(new Locale("ar","SA"),0x401,178,1256),
        new ClsLocale(new Locale("et","EE"),0x425,186,1257),
        new ClsLocale(new Locale("ru","RU"),0x419,204,1251),
        new ClsLocale(new Locale("th","TH"),1054,222,874),
        new ClsLocale(new Locale("pl","PL"),0x415,238,1250),
     };
     e.TotalLocales=tbl.length;
     e.LocaleTbl=tbl;
  }

  /**
   * The table entry for a locale: same language and country, else the same language; -1.
   */
  int FindLocale(Locale loc) {
     InitLocaleTbl();
     if (loc==null) return -1;
     // Entries with a variant, such as the Johab one, are skipped in the exact pass, so ko_KR
     // finds the plain Korean entry. The second pass matches language only and returns the first
     // such entry.
     for (int i=0; i<e.TotalLocales; i++)
        if (e.LocaleTbl[i].locale.getLanguage().equals(loc.getLanguage()) && e.LocaleTbl[i].locale.getCountry().equals(loc.getCountry()) && e.LocaleTbl[i].locale.getVariant().length()==0) return i;
     for (int i=0; i<e.TotalLocales; i++)
        if (e.LocaleTbl[i].locale.getLanguage().equals(loc.getLanguage())) return i;
     return -1;
  }

  int FindCharSet(int cs) {
     InitLocaleTbl();
     // The first entry with the set wins; set 177 appears twice with the same values.
     for (int i=0; i<e.TotalLocales; i++) if (e.LocaleTbl[i].CharSet==cs) return i;
     return -1;
  }

  int LocaleToLcid (Locale loc) {
     int i=FindLocale(loc);
     // An unknown locale gives 1033, the value of the US entry; LocaleToCP falls back to 1252 and
     // LocaleToCharSet to 0.
     return i>=0?e.LocaleTbl[i].lcid:1033;
  }

  int LocaleToCP(Locale a0) {
     int i=FindLocale(a0);
     return i>=0?e.LocaleTbl[i].CodePage:1252;
  }

  int LocaleToCharSet (Locale loc) {
     int i=FindLocale(loc);
     return i>=0?e.LocaleTbl[i].CharSet:0;
  }

  int LocaleSetToCharSet (Locale loc) {
     return LocaleToCharSet(loc);
  }

  Locale LcidToLocale (int lcid) {
     InitLocaleTbl();
     for (int i=0; i<e.TotalLocales; i++) if (e.LocaleTbl[i].lcid==lcid) return e.LocaleTbl[i].locale;
     return Locale.getDefault();
  }

  int LcidToCharSet(int a0) {
     InitLocaleTbl();
     for (int i=0; i<e.TotalLocales; i++) if (e.LocaleTbl[i].lcid==a0) return e.LocaleTbl[i].CharSet;
     return 0;
  }

  Locale CharSetToLocale (int newLang) {
     int i=FindCharSet(newLang);
     return i>=0?e.LocaleTbl[i].locale:Locale.getDefault();
  }

  /**
   * The locale for a character set, or for a code page when the set is not known.
   */
  Locale CharSetToLocale2 (int set, int cp) {
     int i=FindCharSet(set);
     // For an unknown set, the code page is searched from the end of the table, so the last entry
     // with that code page wins.
     if (i<0) for (i=e.TotalLocales-1; i>=0 && e.LocaleTbl[i].CodePage!=cp; i--);
     return i>=0?e.LocaleTbl[i].locale:Locale.getDefault();
  }

  int CharSetToLcid (int cs) {
     int i=FindCharSet(cs);
     return i>=0?e.LocaleTbl[i].lcid:1033;
  }

  int CharSetToCP (int dumCs) {
     // Sets with no table entry are mapped directly: 2 to 42, 77 to 10000 and 255 to 437.
     if (dumCs==2) return 42;
     if (dumCs==77) return 10000;
     if (dumCs==255) return 437;
     int i=FindCharSet(dumCs);
     return i>=0?e.LocaleTbl[i].CodePage:1252;
  }

  /**
   * The Java names of the Windows code pages.
   */
  void InitCharsetTbl() {
     // Built once, on first use. Each entry holds the preferred Java charset name, alternative
     // names and the Windows code page.
     if (e.CharsetTbl!=null) return;
     CTc.ClsCharset[] tbl={
        new ClsCharset("windows-1250","Cp1250",1250),
        new ClsCharset("windows-1251","Cp1251",1251),
        new ClsCharset("windows-1252","Cp1252",1252),
        new ClsCharset("windows-1253","Cp1253",1253),
        new ClsCharset("windows-1254","Cp1254",1254),
        new ClsCharset("windows-1255","Cp1255",1255),
        new ClsCharset("windows-1256","Cp1256",1256),
        new ClsCharset("windows-1257","Cp1257",1257),
        new ClsCharset("windows-1258","Cp1258",1258),
        new ClsCharset("x-windows-874","MS874",874),
        new ClsCharset("windows-31j","MS932,Shift_JIS",932),
        new ClsCharset("GBK","MS936,GB2312",936),
        new ClsCharset("x-windows-949","MS949,EUC-KR",949),
        new ClsCharset("x-windows-950","MS950,Big5",950),
        new ClsCharset("x-Johab","Johab,windows-1361",1361),
        new ClsCharset("IBM437","Cp437",437),
        new ClsCharset("x-MacRoman","MacRoman",10000),
        new ClsCharset("UTF-8","UTF8",65001),
     };
     e.TotalCharsets=tbl.length;
     e.CharsetTbl=tbl;
  }

  Charset CodePageToJavaCharset (int iCp) {
     InitCharsetTbl();
     // The preferred name is tried first, then the alternatives in order, and the first supported
     // one is returned. A known code page none of whose names is supported gives null, as does an
     // unknown code page; errors raised by the lookups are caught.
     for (int i=0; i<e.TotalCharsets; i++) {
        if (e.CharsetTbl[i].CodePage!=iCp) continue;
        try {
           if (Charset.isSupported(e.CharsetTbl[i].name)) return Charset.forName(e.CharsetTbl[i].name);
           for (String name : e.CharsetTbl[i].AltName)
              if (Charset.isSupported(name)) return Charset.forName(name);
        } catch (Exception ex) {}
        return null;
     }
     return null;
  }

  Charset WinToJavaCharset (int sid) {
     return CodePageToJavaCharset(CharSetToCP(sid));
  }

  Charset LocaleToJavaCharset (Locale dumLoc) {
     int i=FindLocale(dumLoc);
     Charset cs=i>=0?CodePageToJavaCharset(e.LocaleTbl[i].CodePage):null;
     // Falls back to the platform's default charset, so the result is never null.
     return cs!=null?cs:Charset.defaultCharset();
  }

  boolean IsDefLangRtl() {
     return IsRtlLang(e.DefLang);
  }

  /**
   * Latin-1 accented letters to their plain letters.
   */
  char XlateLatin (char dumC2) {
     String from="\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d9\u00da\u00db\u00dc\u00dd"
                +"\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff";
     String to=  "AAAAAACEEEEIIIINOOOOOUUUUY"
                +"aaaaaaceeeeiiiinooooouuuuyy";
     // from and to line up index by index, so the letter at position i of from maps to
     // to.charAt(i); a character not in from comes back unchanged.
     int i=from.indexOf(dumC2);
     return i>=0?to.charAt(i):dumC2;
  }

  char XlateLatinLinux (char dumC2) {
     return XlateLatin(dumC2);
  }

  // Unicode of the Symbol font's characters 0x20..0xFF (0: none)
  static final int[] SymbolTbl={
     0x0020,0x0021,0x2200,0x0023,0x2203,0x0025,0x0026,0x220B,0x0028,0x0029,0x2217,0x002B,0x002C,0x2212,0x002E,0x002F,
     0x0030,0x0031,0x0032,0x0033,0x0034,0x0035,0x0036,0x0037,0x0038,0x0039,0x003A,0x003B,0x003C,0x003D,0x003E,0x003F,
     0x2245,0x0391,0x0392,0x03A7,0x0394,0x0395,0x03A6,0x0393,0x0397,0x0399,0x03D1,0x039A,0x039B,0x039C,0x039D,0x039F,
     0x03A0,0x0398,0x03A1,0x03A3,0x03A4,0x03A5,0x03C2,0x03A9,0x039E,0x03A8,0x0396,0x005B,0x2234,0x005D,0x22A5,0x005F,
     0x203E,0x03B1,0x03B2,0x03C7,0x03B4,0x03B5,0x03C6,0x03B3,0x03B7,0x03B9,0x03D5,0x03BA,0x03BB,0x03BC,0x03BD,0x03BF,
     0x03C0,0x03B8,0x03C1,0x03C3,0x03C4,0x03C5,0x03D6,0x03C9,0x03BE,0x03C8,0x03B6,0x007B,0x007C,0x007D,0x223C,0,
     0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
     0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
     0x20AC,0x03D2,0x2032,0x2264,0x2044,0x221E,0x0192,0x2663,0x2666,0x2665,0x2660,0x2194,0x2190,0x2191,0x2192,0x2193,
     0x00B0,0x00B1,0x2033,0x2265,0x00D7,0x221D,0x2202,0x2022,0x00F7,0x2260,0x2261,0x2248,0x2026,0x23D0,0x23AF,0x21B5,
     0x2135,0x2111,0x211C,0x2118,0x2297,0x2295,0x2205,0x2229,0x222A,0x2283,0x2287,0x2284,0x2282,0x2286,0x2208,0x2209,
     0x2220,0x2207,0x00AE,0x00A9,0x2122,0x220F,0x221A,0x22C5,0x00AC,0x2227,0x2228,0x21D4,0x21D0,0x21D1,0x21D2,0x21D3,
     0x25CA,0x2329,0x00AE,0x00A9,0x2122,0x2211,0x239B,0x239C,0x239D,0x23A1,0x23A2,0x23A3,0x23A7,0x23A8,0x23A9,0x23AA,
     0,0x232A,0x222B,0x2320,0x23AE,0x2321,0x239E,0x239F,0x23A0,0x23A4,0x23A5,0x23A6,0x23AB,0x23AC,0x23AD,0};

  // Unicode of the Wingdings font's characters 0x20..0xFF (0: none)
  static final int[] WingdingTbl={
     0x0020,0x1F589,0x2702,0x2701,0x1F453,0x1F56D,0x1F56E,0x1F56F,0x1F57F,0x2706,0x1F582,0x1F583,0x1F4EA,0x1F4EB,0x1F4EC,0x1F4ED,
     0x1F4C1,0x1F4C2,0x1F4C4,0x1F5CF,0x1F5D0,0x1F5C4,0x231B,0x1F5AE,0x1F5B0,0x1F5B2,0x1F5B3,0x1F5B4,0x1F5AB,0x1F5AC,0x2707,0x270D,
     0x1F58E,0x270C,0x1F44C,0x1F44D,0x1F44E,0x261C,0x261E,0x261D,0x261F,0x1F590,0x263A,0x1F610,0x2639,0x1F4A3,0x2620,0x1F3F3,
     0x1F3F1,0x2708,0x263C,0x1F4A7,0x2744,0x1F546,0x271E,0x1F548,0x2720,0x2721,0x262A,0x262F,0x0950,0x2638,0x2648,0x2649,
     0x264A,0x264B,0x264C,0x264D,0x264E,0x264F,0x2650,0x2651,0x2652,0x2653,0x1F670,0x1F675,0x25CF,0x1F53E,0x25A0,0x25A1,
     0x1F790,0x2751,0x2752,0x2B27,0x29EB,0x25C6,0x2756,0x2B25,0x2327,0x2BB9,0x2318,0x1F3F5,0x1F3F6,0x1F676,0x1F677,0,
     0x24EA,0x2460,0x2461,0x2462,0x2463,0x2464,0x2465,0x2466,0x2467,0x2468,0x2469,0x24FF,0x2776,0x2777,0x2778,0x2779,
     0x277A,0x277B,0x277C,0x277D,0x277E,0x277F,0x1F662,0x1F660,0x1F661,0x1F663,0x1F65E,0x1F65C,0x1F65D,0x1F65F,0x00B7,0x2022,
     0x25AA,0x26AA,0x1F786,0x1F788,0x25C9,0x25CE,0x1F53F,0x25AA,0x25FB,0x1F7C2,0x2726,0x2605,0x2736,0x2734,0x2739,0x2735,
     0x2BD0,0x2316,0x27E1,0x2311,0x2BD1,0x272A,0x2730,0x1F550,0x1F551,0x1F552,0x1F553,0x1F554,0x1F555,0x1F556,0x1F557,0x1F558,
     0x1F559,0x1F55A,0x1F55B,0x2BB0,0x2BB1,0x2BB2,0x2BB3,0x2BB4,0x2BB5,0x2BB6,0x2BB7,0x1F66A,0x1F66B,0x1F655,0x1F654,0x1F657,
     0x1F656,0x1F650,0x1F651,0x1F652,0x1F653,0x232B,0x2326,0x2B98,0x27A2,0x2B99,0x2B9B,0x2B88,0x2B8A,0x2B89,0x2B8B,0x1F868,
     0x1F86A,0x1F869,0x1F86B,0x1F86C,0x1F86D,0x1F86F,0x1F86E,0x1F878,0x1F87A,0x1F879,0x1F87B,0x1F87C,0x1F87D,0x1F87F,0x1F87E,0x21E6,
     0x21E8,0x21E7,0x21E9,0x2B04,0x21F3,0x2B01,0x2B00,0x2B03,0x2B02,0x1F8AC,0x1F8AD,0x1F5F6,0x2714,0x1F5F7,0x1F5F9,0};

  /**
   * The Unicode character for a character of a symbol font; 0x20..0xFF or 0xF020..0xF0FF.
   */
  int SymbolFontToUni(int[] tbl, char ch) {
     int c=ch;
     // Codes 0xF020..0xF0FF are folded to 0x20..0xFF first. The table starts at 0x20, so 0x41
     // reads tbl[0x21]. Outside that range, or where the table holds 0, the character comes back
     // unchanged.
     if (c>=0xF020 && c<=0xF0FF) c-=0xF000;
     if (c<0x20 || c>0xFF) return ch;
     int uni=tbl[c-0x20];
     return uni!=0?uni:ch;
  }

  int WingdingToUni (char tempLoc) {
     // The built-in table is installed only while the field is null, so a table already there is
     // kept.
     if (e.UniWingding==null) e.UniWingding=WingdingTbl;
     return SymbolFontToUni(e.UniWingding,tempLoc);
  }

  int SymbolToUni (char test2) {
     if (e.UniSymbol==null) e.UniSymbol=SymbolTbl;
     return SymbolFontToUni(e.UniSymbol,test2);
  }

  //------------------------------------------------------------------------
  // Arrays and allocation
  //------------------------------------------------------------------------

  boolean AllocTabw (int dum2) {
     // Only lines that exist get a tabw, and an existing one is kept.
     if (dum2<0 || dum2>=e.TotalLines || e.text[dum2]==null) return false;
     if (e.text[dum2].tabw==null) e.text[dum2].tabw=new TejTabw();
     return true;
  }

  boolean AllocTabwCharFlags (int dum2) {
     if (!AllocTabw(dum2)) return false;
     TejTabw tabw=e.text[dum2].tabw;
     int len=e.text[dum2].len;
     // When CharFlags is missing or too short, it is replaced by a new array with one slot more
     // than the line length; CharFlagsLen records the length in use.
     if (tabw.CharFlags==null || tabw.CharFlags.length<len+1) tabw.CharFlags=new int[len+1];
     tabw.CharFlagsLen=len;
     return true;
  }

  boolean CopyTabw (int prevLine, int Line) {
     if (prevLine<0 || Line<0 || prevLine>=e.TotalLines || Line>=e.TotalLines) return false;
     TejTabw tabw=e.text[prevLine].tabw;
     // The target gets its own copy from tabw.copy(), or no tabw when the source has none.
     e.text[Line].tabw=(tabw==null)?null:tabw.copy();
     return true;
  }

  boolean FreeTabw (int dum2) {
     if (dum2<0 || dum2>=e.TotalLines || e.text[dum2]==null) return false;
     e.text[dum2].tabw=null;
     return true;
  }

  boolean FreeTabwMembers (int dum2) {
     if (dum2<0 || dum2>=e.TotalLines || e.text[dum2]==null || e.text[dum2].tabw==null) return false;
     e.text[dum2].tabw.CharFlags=null;
     e.text[dum2].tabw.CharFlagsLen=0;
     e.text[dum2].tabw.ListText=null;
     return true;
  }

  boolean ExpandRowArrays (int dum2sz) {
     // The new size is at least 100 rows beyond the request and never below MaxLinesPerWin+1; each
     // array gets one slot more than that size.
     int size=Math.max(dum2sz+100,e.MaxLinesPerWin+1);
     e.RowX=ReAlloc(e.RowX,size+1);
     e.RowY=ReAlloc(e.RowY,size+1);
     e.RowHeight=ReAlloc(e.RowHeight,size+1);
     e.MaxLinesPerWin=size;
     return true;
  }

  int AllocUserProp() {
     // The array grows by 10 entries when full; the index of the new entry is returned, and the
     // entry is then counted.
     if (e.UserProp==null) { e.UserProp=new CTc.ClsUserProp[0]; e.MaxUserProps=0; e.TotalUserProps=0; }
     if (e.TotalUserProps>=e.MaxUserProps) {
        e.MaxUserProps=e.MaxUserProps+10;
        e.UserProp=ReAlloc(e.UserProp,e.MaxUserProps);
     }
     e.UserProp[e.TotalUserProps]=new ClsUserProp();
     return e.TotalUserProps++;
  }

  boolean FreeUserProps() {
     e.UserProp=null;
     e.TotalUserProps=e.MaxUserProps=0;
     return true;
  }

  boolean FreeMathExp (boolean dum4) {
     // Entries are cleared in both cases; with dum4 the array itself and MaxExp go as well.
     if (e.TerExp!=null) for (int i=0; i<e.TerExp.length; i++) e.TerExp[i]=null;
     if (dum4) {
        e.TerExp=null;
        e.MaxExp=0;
     }
     return true;
  }

  /**
   * Makes room for an object (such as a table of contents) at the cursor: deletes the selection
   * and starts a new paragraph when the cursor is inside a line.
   */
  boolean PrepForObject() {
     if (e.TerArg.ReadOnly) return false;
     if (e.HilightType!=0) e.TerDeleteBlock(false);
     if (!CanInsertObject(e.CurLine,e.CurCol)) return false;
     // At column 0 nothing more is needed. Inside a line, a paragraph character splits it so the
     // object starts its own paragraph.
     if (e.CurCol>0) {
        e.InsertTerText(String.valueOf(e.ParaChar),false);
     }
     return true;
  }

  boolean LineEndsInBreak (int dum2) {
     if (dum2<0 || dum2>=e.TotalLines) return false;
     int len=e.text[dum2].len;
     if (len<=0 || e.text[dum2].txt==null) return false;
     char ch=e.text[dum2].txt[len-1];
     // The last character is tested against four break codes (0x0C, 0x0F, 0x14, 0x16); an empty
     // line ends in no break.
     return ch==0x0C || ch==0x0F || ch==0x14 || ch==0x16;
  }

  /**
   * Horizontal rules sized as a percentage of the window follow its width.
   */
  boolean AdjustHtmlRulerWidth() {
     boolean changed=false;
     int width=ScrToTwipsX(e.TerWinWidth);
     // Frame 0 is skipped. A shape-20 frame with a percent width takes that share of the window
     // width in twips, so 50 of 9000 gives 4500. The return says whether any width changed.
     for (int i=1; i<e.TotalParaFrames; i++) {
        if (!e.ParaFrame[i].InUse || e.ParaFrame[i].ShapeType!=20 || e.ParaFrame[i].PctWidth<=0) continue;
        int NewWidth=MulDiv(width,e.ParaFrame[i].PctWidth,100);
        if (NewWidth!=e.ParaFrame[i].width) { e.ParaFrame[i].width=NewWidth; changed=true; }
     }
     return changed;
  }

  /**
   * Pictures sized as a percentage of the text width are laid out again.
   */
  boolean AdjustHtmlPictWidth() {
     for (int i=1; i<e.TotalParaFrames; i++) {
        // One such frame is enough to request repagination, so the loop stops there.
        if (e.ParaFrame[i].InUse && e.ParaFrame[i].ShapeType!=20 && e.ParaFrame[i].PctWidth>0) {
           RequestPagination(true);
           return true;
        }
     }
     return false;
  }

  int ParamIdToSID (int dumSelFuncId) {
     // Style ids arrive negated and offset by one: -1 is style 0 and -5 style 4. Anything that is
     // not a style in use gives -1.
     int sid=-dumSelFuncId-1;
     if (sid>=0 && sid<e.TotalSID && e.StyleId[sid].InUse) return sid;
     return -1;
  }

  //------------------------------------------------------------------------
  // Mouse coordinates
  //------------------------------------------------------------------------

  int GetMouseX (MouseEvent dum7) {
     // Event coordinates are scaled by DpiZoomPctX/Y percent, and GetMouseOrgX/Y undo it: at 150,
     // 100 becomes 150 and goes back to 100. A percentage of 0 leaves values unscaled on the way
     // back.
     return MulDiv(dum7.getX(),e.DpiZoomPctX,100);
  }

  int GetMouseY (MouseEvent dum7) {
     return MulDiv(dum7.getY(),e.DpiZoomPctY,100);
  }

  int GetMouseOrgX (int dum2) {
     return e.DpiZoomPctX>0?MulDiv(dum2,100,e.DpiZoomPctX):dum2;
  }

  int GetMouseOrgY (int dum2) {
     return e.DpiZoomPctY>0?MulDiv(dum2,100,e.DpiZoomPctY):dum2;
  }

  Point OurPointToClient (Point Pt) {
     // Editor coordinates become client ones by removing the scroll origin and adding the text
     // area's offset, then going through the reverse scaling.
     int x=Pt.x-e.TerWinOrgX+e.TerWinRect.left;
     int y=Pt.y-e.TerWinOrgY+e.TerWinRect.top;
     return new Point(GetMouseOrgX(x),GetMouseOrgY(y));
  }

  //------------------------------------------------------------------------
  // Debugging
  //------------------------------------------------------------------------

  boolean dm (String dum9) {
     // Prints only in debug mode, and returns true either way.
     if (CTc.DebugMode) System.out.println(dum9);
     return true;
  }

  static void TerSetDebugMode(boolean a0) {
     CTc.DebugMode=a0;
  }

  /**
   * printf style when the first argument is a format, else the arguments joined by blanks.
   */
  static String FormatArgs(Object... mesg) {
     if (mesg==null || mesg.length==0) return "";
     // A first string containing % is used as the format for the rest, so ("%d lines",3) gives "3
     // lines". When formatting throws, or there is no %, the arguments are joined with blanks,
     // with null printed as "null".
     if (mesg[0] instanceof String && ((String)mesg[0]).indexOf('%')>=0) {
        try {
           Object[] args=new Object[mesg.length-1];
           System.arraycopy(mesg,1,args,0,args.length);
           return String.format((String)mesg[0],args);
        } catch (Exception ex) {}
     }
     StringBuilder sb=new StringBuilder();
     for (int i=0; i<mesg.length; i++) {
        if (i>0) sb.append(' ');
        sb.append(String.valueOf(mesg[i]));
     }
     return sb.toString();
  }

  boolean OurPrintf (String dumString, Object... mesg) {
     // The leading string becomes the first argument, so it can serve as the format.
     Object[] args=new Object[(mesg==null?0:mesg.length)+1];
     args[0]=dumString;
     if (mesg!=null) System.arraycopy(mesg,0,args,1,mesg.length);
     System.out.println(FormatArgs(args));
     return true;
  }

  @Override
  public boolean OurPrintf (Object... mesg) {
     System.out.println(FormatArgs(mesg));
     return true;
  }

  @Override
  public boolean DbPrintf (Object... mesg) {
     return OurPrintf(mesg);
  }

  String pf (Object... mesg) {
     return FormatArgs(mesg);
  }

  static boolean StcPrintf(Object[] a0) {
     System.out.println(FormatArgs(a0));
     return true;
  }

  boolean LogPrintf (String dum9, Object... mesg) {
     // Prints only in debug mode, and returns true either way.
     if (CTc.DebugMode) return OurPrintf(dum9,mesg);
     return true;
  }

  boolean PrintStr(String a0) {
     System.out.println(a0);
     return true;
  }

  void PrintStack() {
     PrintStack(Thread.currentThread().getStackTrace());
  }

  void PrintStack (StackTraceElement[] stackTrace) {
     if (stackTrace==null) return;
     for (StackTraceElement el : stackTrace) System.out.println("  at "+el);
  }

  void TerTest1() {
  }

  void TerTestApp(int a0) {
  }

  void TerPrintVars() {
     System.out.println("CurLine="+e.CurLine+" CurCol="+e.CurCol+" TotalLines="+e.TotalLines+" modified="+e.TerArg.modified);
  }

  void sleep (int dum2t) {
     // An interruption ends the sleep early and is otherwise ignored.
     try { Thread.sleep(dum2t); } catch (InterruptedException ex) {}
  }

  //------------------------------------------------------------------------
  // Add-ons this build does not have
  //------------------------------------------------------------------------

  // The HTML add-on is a separate product: without it the HTML format is left out.
  boolean HtmlAddOnFound() { return false; }
  boolean LoadHtmlAddOn() { return false; }
  boolean FreeHtmlAddOn() { return true; }
  boolean HtsReadFromTer (boolean dum1ft, String dum9, String dum9a) { return false; }
  boolean HtsSaveFromTer (boolean dum1, String dum9) { return false; }
  void TerSetHtnLicenseKey(String a0) { }
  boolean TerSetHtnObject(Object a0) { return false; }
  int HtmlHdrLevel (int dum2) { return 0; }
  int HtmlListLevel (int dum2) { return 0; }
  boolean IsHtmlList (int dum2) { return false; }
  boolean IsHtmlRule (int dum2) { return false; }
  int TerHtmlNegativeIndent() { return 0; }

  boolean TerSetHtmlAutoSpacing(boolean a0) {
     e.UseHtmlAutoSpacing=a0;
     return true;
  }

  String TerGetHtmlDocTitle() {
     return e.HtmlDocTitle;
  }

  boolean TerSetHtmlDocTitle(String a0) {
     e.HtmlDocTitle=a0;
     return true;
  }

  // The DOC converter is a separate product too: .doc files are read as RTF, XML or text.
  boolean ConvertDocFile (String pszFilename, byte[] outbuf) { return false; }

  static boolean TerWrsSetLicenseKey(String a0) { return false; }
}
