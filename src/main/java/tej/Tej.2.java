package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.Vector;
import javax.swing.JScrollBar;
import javax.swing.Timer;

/**
 * Editor panel that receives AWT input, focus, drag-and-drop and clipboard callbacks. It reports
 * to TejListener objects through the Fire methods. Each Fire method tags its TejEvent with a fixed
 * numeric id and does nothing, returning its default, while the listener vector is null.
 */
public class Tej extends    Panel
                 implements MouseListener,
                            KeyListener,
                            FocusListener,
                            MouseMotionListener,
                            MouseWheelListener,
                            DropTargetListener,
                            DragGestureListener,
                            ClipboardOwner {

    CDraw draw            = null;
    CMisc misc            = null;
    CCtl ctl              = null;

//
// Tej events
//

private Vector listener = null;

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

        l.PreHtmlAddon(tejEvent);

    }

}

public void FirePageCount(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2009);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = (TejListener) listener.elementAt(i);

        l.PageCount(tejEvent);

    }

}

public void FireModified(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2001);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = (TejListener) listener.elementAt(i);

        l.Modified(tejEvent);

    }

}

public void FireUpdateStatusbar(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2003);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = (TejListener) listener.elementAt(i);

        l.UpdateStatusbar(tejEvent);

    }

}

public void FireUpdateToolbar(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2004);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

        l.OpenFile(tejEvent);

    }

}

public void FireControlCreated(Object src) {

    TejEvent tejEvent;

    if (listener == null)
    return;

    tejEvent = new TejEvent(this, 2020);

    for (int i = 0; i < listener.size(); i ++) {

        TejListener l = (TejListener) listener.elementAt(i);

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

        TejListener l = (TejListener) listener.elementAt(i);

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

    CTc.arg_list InitArg,
                    TerArg;

    boolean WordWrap      = true;
    boolean PageMode      = true;
    boolean PrintViewMode = true;
    boolean InWebServer   = true;

         CTc.ClsLinePtr[] text,
                    LinePtrCache         = new CTc.ClsLinePtr[151];

     int LinePtrCount,
                    hTerWnd;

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
    int ScrResX;
    int ScrResY;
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
    int CtlBorderWidth;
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
    boolean InitPropMsgShown    = false;
    boolean EnterHit            = false;
    boolean UseHtmlAutoSpacing;
    boolean ExpandJustification;
    boolean UseW2007Features;
    boolean UseW2016Features;
    boolean UseLastTabAlignment;
    boolean IgnoreScrollBarEvent;
    boolean IsCmdKey;
    boolean started             = false;
    boolean stopped             = false;
    boolean DesignMode          = true;
    boolean DiscardPaint        = false;
    boolean PaintImmediate      = false;
    boolean PaintPending        = false;
    boolean RepaintToolBars     = true;
    boolean DoTabOnControl      = false;
    boolean DoTabOnControlShift = false;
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
    int DpiZoomPctX = 100;
    int DpiZoomPctY = 100;
    int DiscardPaintId;

           int EvMouseLastX,
                    EvMouseLastY;
          long EvMouseWhen;
           int EvMouseClicks;
    boolean MouseButtonPressed;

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

    boolean UseWin   = true;
    boolean headless = false;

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

}
