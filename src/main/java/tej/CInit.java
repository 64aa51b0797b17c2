package tej;

import com.sun.jna.Platform;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.Timer;

class CInit extends COp {

    public CInit(tej.Tej controlObj)
    {
        super(controlObj);
    }

    boolean InitConstruct()
    {
        if (TerOpenCount == 0)
            TerCommonInit();  // first control being constructed - one-time global initialization
        e.InitArg = new CTc.arg_list();  // arguments to be passed to TerOpen
        e.TerArg = new CTc.arg_list();   // arguments actually being used
        e.InitArg.WordWrap = true; // enable word wrap by default
        e.InitArg.PageMode = true;
        e.InitArg.PrintView = true; // enable print mode for word wrap by default
        e.InitArg.FittedView = false;
        e.InitArg.ShowHorBar = false;  // default - no horizontal bar
        e.InitArg.ShowVerBar = true;  // default - use vertical bar only
        e.InitArg.ruler = false;
        e.InitArg.ToolBar = false;
        e.InitArg.BorderMargin = true;
        e.InitArg.ReadOnly = false;
        e.InitArg.SaveFormat = 2;          // how to save the document
        e.InitArg.delim = '\r';            // string delimeter char
        e.ShowVRuler = false;                  // do not show vertical ruler
        e.UseWin = true;                        
        e.CtlBorderWidth = 1;

                                              // initialization parameter defaults
        e.InitArg.FontTypeFace = "Arial";                  // default typeface
        e.InitArg.PointSize = 12;                      // default point size
        e.InitArg.file = "";                // default external file name
        e.InitArg.hBuffer = "";        // default memory buffer
        e.InitArg.BufferLen = 0;                   //     and its length
        e.InitArg.InputType = 'B';                       // use a memory buffer by default

        e.TerFlags = TerInitFlags;                       // flags to be used only to initialize document
        e.TerFlags2 = TerInitFlags2;
        e.TerFlags3 = TerInitFlags3;
        e.TerFlags4 = TerInitFlags4;
        e.TerFlags5 = TerInitFlags5;
        e.TerFlags6 = TerInitFlags6;
        e.TerFlags7 = TerInitFlags7;
        e.TerFlags8 = TerInitFlags8;
        e.TerFlags9 = TerInitFlags9;
        e.TerFlags10 = TerInitFlags10;
        e.TerFlags11 = TerInitFlags11;

        e.TextDefBkColor = CLR_WHITE;
        e.TextBorderColor = CLR_WHITE;

        e.MainThread = Thread.currentThread();
        e.hTerWnd = 0;

        InitToolbarVars();                               // main toolbar variables
        return true;
    }

    // store the hosting applet
    public void TerSetApplet(JApplet j)
    {
        e.applet = j;
    }

    double GetVersion()
    {
        String ver = System.getProperty("java.version");
        int first = ver.indexOf('.');
        if (first < 0)
            return Double.parseDouble(ver);
        int second = ver.indexOf('.', first + 1);
        if (second < 0)
            return Double.parseDouble(ver.substring(0, first));
        return Double.parseDouble(ver.substring(0, second));
    }

    public boolean TerCommonInit()
    {
        InitMbcs = false;

        e.PagePen = null;
        e.FocusPen = null;
        TotalWinPtrs = 0;
        GlbPrtDC = null;
        GlbPrtDCCount = 0;

        IsWinNT2000 = false;
        OSCanRotate = false;

        IsWindows = Platform.isWindows();

        // initialize date variables
        String s0400 = new SimpleDateFormat().toPattern();
        char[] sa = s0400.toCharArray();
        int ix = 0;
        while (ix < s0400.length() && sa[ix] != ' ' && sa[ix] != ',')
            ++ix;
        if (ix < s0400.length())
            s0400 = Substring(s0400, 0, ix);
        if (s0400.endsWith("/yy"))
            s0400 += "yy";

        int idx = -1;
        DateFieldText[++idx] = s0400; // locale - short date
        DateFieldText[++idx] = new SimpleDateFormat().toPattern(); // locale - default
        DateFieldText[++idx] = "www, MMM d, yyyy";
        DateFieldText[++idx] = (!same(s0400, "M/d/yyyy") ? "M/d/yyyy" : "d/M/yyyy");
        DateFieldText[++idx] = "yyyy-MM-dd"; // iso
        DateFieldText[++idx] = "d-MMM-yy";
        DateFieldText[++idx] = (same(s0400, "M/d/yyyy") ? "M.d.yy" : "d.M.yy");
        DateFieldText[++idx] = "MMM. d, yy";
        DateFieldText[++idx] = "d MMMM, yyyy";
        DateFieldText[++idx] = "MMMM, yy";
        DateFieldText[++idx] = "MMM-yy";

        DateFieldText[++idx] = (same(s0400, "M/d/yyyy") ? "M/d/yy h:mm am/pm" : "d/M/yy h:mm am/pm");
        DateFieldText[++idx] = (same(s0400, "M/d/yyyy") ? "M/d/yy h:mm:ss am/pm" : "d/M/yy h:mm:ss am/pm");
        DateFieldText[++idx] = "h:mm am/pm";
        DateFieldText[++idx] = "h:mm:ss am/pm";
        DateFieldText[++idx] = "HH:mm";
        DateFieldText[++idx] = "HH:mm:ss";

        TotalDateFmts = ++idx;

        WeekDays[0] = "Sunday";
        WeekDays[1] = "Monday";
        WeekDays[2] = "Tuesday";
        WeekDays[3] = "Wednesday";
        WeekDays[4] = "Thursday";
        WeekDays[5] = "Friday";
        WeekDays[6] = "Saturday";

        MonthNames[0] = "January";
        MonthNames[1] = "February";
        MonthNames[2] = "March";
        MonthNames[3] = "April";
        MonthNames[4] = "May";
        MonthNames[5] = "June";
        MonthNames[6] = "July";
        MonthNames[7] = "August";
        MonthNames[8] = "September";
        MonthNames[9] = "October";
        MonthNames[10] = "November";
        MonthNames[11] = "December";

        // set up paper size list
        idx = 0;
        DefPaperSize[idx] = 1;
        DefPaperName[idx] = "Letter";
        DefPaperWidth[idx] = 8.5;
        DefPaperHeight[idx] = 11.0;

        ++idx;
        DefPaperSize[idx] = 5;
        DefPaperName[idx] = "Legal";
        DefPaperWidth[idx] = 8.5;
        DefPaperHeight[idx] = 14.0;

        ++idx;
        DefPaperSize[idx] = 4;
        DefPaperName[idx] = "Ledger";
        DefPaperWidth[idx] = 17.0;
        DefPaperHeight[idx] = 11.0;

        ++idx;
        DefPaperSize[idx] = 3;
        DefPaperName[idx] = "Tabloid";
        DefPaperWidth[idx] = 11.0;
        DefPaperHeight[idx] = 17.0;

        ++idx;
        DefPaperSize[idx] = 6;
        DefPaperName[idx] = "Statement";
        DefPaperWidth[idx] = 5.5;
        DefPaperHeight[idx] = 8.5;

        ++idx;
        DefPaperSize[idx] = 7;
        DefPaperName[idx] = "Executive";
        DefPaperWidth[idx] = 7.25;
        DefPaperHeight[idx] = 10.5;

        ++idx;
        DefPaperSize[idx] = 8;
        DefPaperName[idx] = "A3";
        DefPaperWidth[idx] = MmToInches(297);
        DefPaperHeight[idx] = MmToInches(420);

        ++idx;
        DefPaperSize[idx] = 9;
        DefPaperName[idx] = "A4";
        DefPaperWidth[idx] = TwipsToInches(11907);
        DefPaperHeight[idx] = TwipsToInches(16840);

        ++idx;
        DefPaperSize[idx] = 11;
        DefPaperName[idx] = "A5";
        DefPaperWidth[idx] = MmToInches(148);
        DefPaperHeight[idx] = MmToInches(210);

        ++idx;
        DefPaperSize[idx] = 12;
        DefPaperName[idx] = "B4";
        DefPaperWidth[idx] = MmToInches(250);
        DefPaperHeight[idx] = MmToInches(354);

        ++idx;
        DefPaperSize[idx] = 13;
        DefPaperName[idx] = "B5";
        DefPaperWidth[idx] = MmToInches(182);
        DefPaperHeight[idx] = MmToInches(257);

        DefPaperCount = ++idx;

        StSearched = false;
        stj_2 = null;
        SspSearched = false;
        WininetSearched = false;

        return true;
    }

    boolean InitVariables()
    {
        e.OS64 = System.getProperty("os.arch").indexOf("64") != -1;

        e.InPainting = false;
        e.TotalOpGrs = 0;
        e.CloseDC = true;

        // cursor line, column, pane
        e.CurRow = 0;
        e.CurCol = 0;
        e.CurLine = 0;
        e.CurLineY = 0;
        e.BeginLine = 0;            // first row in window and first line in paragraph
        e.TotalLines = 1;
        e.MaxLines = 200; // max line-pointers

        e.TerWinOrgX = 0;
        e.TerWinOrgY = 0;
        e.CaretHeight = 0;
        e.CaretWidth = 0;

        e.PrevCursLine = 0;
        e.PrevCursCol = 0;
        e.PrevCursPage = 0;
        e.PrevCursLineY = 0;
        e.CursHorzPos = -1;
        e.CursDirection = 0;
        e.PaintFlag = 4;                 // erase and draw
        e.WinYOffset = 0;
        e.WinYOffsetLine = -1;
        e.ScrollBM = null;

        e.BkPictBM = null;
        e.BufBM = null;
        e.OrigBufBM = null;
        e.InitBkBM = null;
        e.BufGr = null;

        e.RepaintNo = 0;
        e.BorderSpill = 0;

        e.transparent = false;
        e.EnableTransparent = false;
        e.HtmlMode = false;
        e.TerOpFlags = 0;
        e.LinePtrCount = 0;
        e.CurCtlId = -1;
        e.ScrYOffset = 0;
        e.StatusBarHeight = 0;
        e.DispTextHt = 0;
        e.GlbPrtDCId = 0;

        e.MdiClient = null;
        e.MdiChild = null;

        e.MaxRtfColors = 200;          // max colors permitted in table
        e.MaxSects = 100;

        e.ExpandLineFmt = false;

        e.DraggingText = false;        // not dragging text
        e.TextDragged = false;         // not yet dragged text
        e.DragCursorMoved = false;     // not yet moved dragged text
        e.InOleDrag = false;           // not dragging (neither in nor out)
        e.InDragDrop = false;          // not actively processing drop, but may be dragging outward
        e.HilightAtCurPos = false;

        e.RedrawBorder = false;
        e.PrivatePrtDC = true;
        e.DrawBknd = true;
        e.VerThumbSize = 0;
        e.HorThumbSize = 0;
        e.MinThumbHt = 0;

        e.pLineCharWidth = null;
        e.DefCellMargin = 60; // default cell edit margin
        e.ToolbarFlagText = "";
        e.EvalTimerCount = 0;

        e.InDrawEval = false;
        e.ViewKind = 0;
        e.FootnoteNumFmt = 0;
        e.EndnoteNumFmt = 4;

        e.KnownSect = -1;
        e.ScrFrameAngle = 0;
        e.FrameDistFromMargin = 1440;
        e.DocTextFlow = 0;
        e.ScrRtl = false;
        e.MousePictFrame = -1;

        e.CurCtl = null;               // current object gaining focus
        e.CurCtlId = 0;
        e.DocName = "";                // name of document being edited
        e.PrtDataGr = null;
        e.TotalScrCtls = 0;
        e.PaintId = 0;
        e.HasOptionalHyph = false;
        e.DocName = "";

        e.st = null;
        e.PageHeightAdj = 0;
        e.WmParaFID = 0;
        e.InPreprocess = false;
        e.SectLine = -1;
        e.PageBkColor = CLR_WHITE; // white
        e.MouseStopTimerOn = false;
        e.MouseStopMsgOn = false;
        e.MouseStopDone = false;
        ToolbarBM = null;

        e.RtfUsesCharFlow = false;
        e.RtfNegIndent = 0;
        e.PrevLShiftDown = false;
        e.PrevRShiftDown = false;
        e.UseW2007Features = true;
        e.UseLastTabAlignment = true;
        e.CompBkspLine = -1;
        e.WinToJpgQuality = 1;
        e.SetInputAuxId = false;
        e.DontBalanceFarEastText = true;
        e.JustifyLineBreakLine = false;
        e.WrapLineCol = -1;
        e.InitListIndent = -1;
        e.OverrideRtl = false;

        e.PaintFontId = -1;
        e.PaintParaId = -1;

        for (int ix = 0; ix < 17; ++ix)
            e.ThemeColor[ix] = CLR_AUTO;

        String os = System.getProperty("os.name").toLowerCase();
        e.UnderMac = os.indexOf("mac") >= 0;
        e.UnderLinux = os.indexOf("linux") >= 0;
        if (!e.UnderMac)
            e.UseJBars = true;  // Swing scroll bars everywhere except Mac

        e.caret = new CTc.ClsCaret();

        e.MsgMouseLine = -1;
        e.MsgMouseCol = -1;
        e.MsgMouseX = 0;
        e.MsgMouseY = 0;

        e.IsAsianSys = IsAsianLang(misc.LocaleToLcid(Locale.getDefault()));

        e.TrackChanges = false;
        e.TrackRev = 0;
        e.TrackTime = null;
        e.MaxReviewers = 3;

        e.TerTextMet = null;
        e.CurMapPict = 0;
        e.CurMapId = 0;
        e.CurMapRect = 0;

        e.TerRegFont = null;
        e.TerCurFont = null;

        e.RulerFont = null;
        e.hRulerFont = 0;

        e.RulerFontBold = null;
        e.hRulerFontBold = 0;

        e.StatusFont = null;
        e.hStatusFont = 0;

        e.DocHasToc = false;
        e.DocHasHeadings = false;
        e.MultipleToc = false;
        e.TocShowPageNo = true;
        e.TocTabAlign = 1;
        e.TocTabLeader = 1;

        e.SpellPending = false;        // no spelling checker pending
        e.SpellCheckerPopped = false;  // no spelling checker banner showing
        e.EditCol = -1;
        e.hPopup = null;
        e.UserDir = "";
        e.UserFileType = 2;

        e.ImeStartPos = 0;
        e.ImeEnabled = false;
        e.InlineIme = true;

        e.DefLang = misc.LocaleToLcid(Locale.getDefault());
        int cp = misc.LocaleToCP(Locale.getDefault());
        if (cp == 950 || cp == 936 || cp == 949 || cp == 1361)
            e.InlineIme = false; // no inline IME for these code pages
        e.DefInpLang = misc.LocaleToLcid(Locale.getDefault());
        e.ReqLang = e.DefLang;

        e.headless = GraphicsEnvironment.isHeadless();
        if (!e.headless)
        {
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            e.headless = env.isHeadlessInstance();
        }

        e.LeftBorderWidth = 0;
        e.TopBorderHeight = 0;

        e.TerArg.modified = 0;
        e.HilightType = 0;
        e.StretchHilight = false;

        e.HilightWithColCursor = false;
        e.IgnoreMouseMove = true;
        e.MouseOnTextLine = true;
        e.Notified = 0;
        e.MaxUndoLimit = 100;
        e.MaxUndos = 40;
        e.UndoCount = 0;
        e.UndoTblSize = 0;
        e.UndoRef = 0;
        e.UndoSkipRef = -1;
        e.InUndo = false;
        e.InAccelerator = false;
        e.SectModified = false;
        e.DocHeight = 0;

        e.WheelShowing = false;
        e.WheelTimerUpOn = false;
        e.WheelTimerDownOn = false;
        e.WheelCur = null;

        e.CurClipRgn = null;

        e.TabPrevLine = -1;
        e.TabPrevCol = -1;
        e.TabPrevAdj = 0;

        e.TotalPages = 1;               // number of pages in document
        e.PrevTotalPages = 1;
        e.MaxPages = 0;                 // number of ClsPage allocated
        e.CurPage = 0;                  // page in which cursor is currently located
        e.PageModifyCount = -1;
        e.RepageBeginLine = 0;
        e.RepagePending = false;

        e.FirstFramePage = e.LastFramePage = 0;
        e.repaginating = false;
        e.NewFrameX = -1;
        e.NewFrameY = -1;
        e.NewFrameVPage = false;
        e.NewFrameWidth = 2160; // twips
        e.NewFrameHeight = 1440; // twips

        e.PageInfo = null;
        e.StyleId = null;
        e.frame = null;

        e.TerFont = null;
        e.CharFont = null;
        e.PrtFont = null;

        e.TerTab = null;
        e.TerBlt = null;
        e.TerDiv = null;
        e.TerSect = null;
        e.TerSect1 = null;

        e.TotalFonts = 0;
        e.TotalTabs = 0;
        e.NextFontId = -1;
        e.NextFontAux1Id = 0;
        e.NextParaAux1Id = 0;
        e.DefTabWidth = 720;
        e.DefTabType = 0;
        e.TotalSects = 0;
        e.FontsReleased = false;
        e.InRtfRead = false;

        e.MessageDisplayed = 0;

        e.BkPictId = 0;
        e.PfmtId = null;

        e.MaxPfmts = 200;               // number of paragraph formats reserved
        e.CurPfmt = 0;
        e.InputFontId = -1;
        e.WindowBeingCreated = false;
        e.WindowDestroyed = false;
        e.ReclaimResources = false;

        e.PageHasControls = false;
        e.ContinuousScroll = false;        // no continuous scrolling
        e.CrLfUsed = true;
        e.ProtectionLock = true;

        e.ShowParaMark = false;             // toggle paragraph mark display
        e.ShowPageBorder = false;           // toggle page border
        e.CaretEnabled = false;
        e.CaretHidden = true;
        e.CaretEngaged = true;

        e.CaretPos = 0;
        e.ShowProtectCaret = true;
        e.ModifyProtectColor = true;

        e.LinkStyle = 1;
        e.LinkColor = Color.blue;             // blue link by default
        e.LinkDblClick = false;

        e.BatchMode = True(e.TerArg.style & 0x1000);
        e.RepageTimerOn = false;
        e.HilightTimerOn = false;

        e.ClipTblLevel = 1;
        e.ClipEmbTable = true;
        e.NoTabIndent = false;

        e.CommentBkColor = ToColor(0xff, 0xd5, 0xd5);
        e.CommentBorderColor = ToColor(0xff, 0x00, 0x00);
        e.HorzCommentMinRightMarg = 1800;
        e.WrapBufferSize = 0;

        e.WrapCtid = null;
        e.WrapCol = null;
        e.WrapCharWidth = null;
        e.WrapCharWidthOrder = null;
        e.WrapCharWidthDX = null;
        e.WrapCharWidthText = null;
        e.WrapCharWidthClass = null;
        e.WrapFlag = 3;
        e.WrapAddLines = 1;

        e.MaxFonts = 25;                // max number of unique text fonts allocated
        e.MaxCharTags = 5;
        e.FirstFreeTag = 0;
        e.MaxStories = 5;
        e.FirstFreeStory = 0;
        e.WrapWidthChars = 0;          // wrap to window width by default
        e.WrapWidthTwips = 0;
        e.MaxLinesPerWin = 2000;

        e.MaxBlts = 50;
        e.MaxLists = 10;
        e.MaxListOr = 10;
        e.FileFormat = 2;

        e.CurSID = -1;
        e.TotalSID = 0;
        e.MaxSID = 5;
        e.EditingParaStyle = false;

        e.PrtResY = e.PrtResX = e.ScrResX = e.ScrResY = 0;

        // user-requested initial zoom percentage
        e.ZoomPercent = 100;

        e.PageBorderWidth = 360;

        e.ExtraSpacePrtX = e.ExtraSpaceScrX = 0;
        e.ToolBarHeight = 0;                             // initial toolbar height
        e.PvTlb = null;

        e.ToolBarCfmt = -1;
        e.ToolBarPfmt = -1;
        e.ToolBarSID = -1;

        e.FrameBkColor = CLR_WHITE;
        e.ParaBackColor = CLR_WHITE;
        e.ParaBoxSpaceLeft = e.ParaBoxSpaceRight = 20;
        e.TextDefColor = CLR_BLACK;
        if (e.ToolbarBrush != null)
            e.ToolbarBrush.Dispose();
        e.ToolbarBrush = null;
        e.StatusColor = ToColor(8, 8, 8); // status bar indicators
        e.StatusBkColor = ToColor(192, 192, 192); // status bar bkgd
        e.TableGridColor = ToColor(202, 226, 255);                   // pale blue

        ToColor(SystemColor.control.getRGB());

        e.PageBorderColor = ToColor(143, 143, 143);
        e.PageBorderLineColor = CLR_BLACK;

        e.CurForeColor = ToColor(0, 0, 0); // black;
        e.CurBackColor = ToColor(0, 0, 0);
        e.FrameShading = 0;
        e.ParaShading = 0;
        e.PaintFrameFlags = 0;
        e.ParaFrameSpace = false;
        e.PrtTextBkColor = CLR_WHITE;
        e.PrtParaBkColor = CLR_WHITE;
        e.PrtFrameBkColor = CLR_WHITE;
        e.UseTextMap = true;

        e.TextBorder = 0;

        e.BoxLeft = e.BoxRight = 0;
        e.PagingMargin = 1;

        e.LineWidth = 998;
        e.TabWidth = 4; // 4 positions;
        e.CrNewLine = true;
        e.CrSplitLine = true;
        e.TabAlign = true;
        e.JoinLines = true;
        e.HoldMessages = false;

        e.FirstPalette = true;
        e.BorderShowing = false;

        e.DocCode = -9981;
        e.DocBegin = 256;
        e.ParaChar = '\u0015';
        e.OldParaChar = '\u00b6';
        e.DocExt = ".DOC";

        e.PrtGr = null;
        e.PageWidth = 8.5;
        e.PageHeight = 11.0;
        e.InsertMode = true;

        e.MaxColBlock = 200;               // max width col block permitted

        e.SearchString = "";
        e.ReplaceString = "";
        e.ReplaceWith = "";

        e.SearchFlags = 16;

        e.TerHelpWanted = false;
        e.TerHelpFile = "ter_hlp.hlp";

        e.CfmtSign = "~`!@#$%^&*()-+|=-TeCfMt";
        e.FmtSign = 0xBF;
        e.FmtSignOld = 0xBE;

        e.InPrinting = false;
        e.PrinterAvailable = false;
        e.PrtDiffRes = false;
        e.IsPortrait = true;
        e.InPrintPreview = false;
        e.ExtPrintPreview = false;
        e.GoPrintPreview = false;
        e.UsingZoomFonts = false;
        e.HasVarWidthFont = false;

        e.TotalPreviewPages = 1;
        e.PreviewZoom = 0;

        e.ShowPvToolbar = true;
        e.RulerSection = 0;
        e.RulerPending = true;
        e.PaintEnabled = true;
        e.FrameRefreshEnabled = true;
        e.ShowHiddenText = false;
        e.ShowFieldNames = false;
        e.EditFootnoteText = false;
        e.EditEndnoteText = false;
        e.EndnoteAtSect = true;
        e.InFootnote = false;
        e.ShowHyperlinkCursor = false;

        e.MatchIds = true;
        e.InDialogBox = false;

        e.SnapToGrid = true;
        e.TblSelCursShowing = false;
        e.PvDlg = null;

        e.WaitForOle = false;
        e.CurDragObj = -1;
        e.TotalDragObjs = 0;
        e.MaxDragObjs = 50;
        e.PictureHilighted = false;
        e.FrameTabsHilighted = false;
        e.FrameRectHilighted = false;
        e.PictureClicked = false;
        e.FrameClicked = false;

        e.FirstFreeCellId = 0;
        e.CursorCell = 0;

        e.TotalTableRows = 0;
        e.TotalCells = 0;
        e.MaxTableRows = 100;               // max number of table rows permitted
        e.MaxCells = 200;                  // max number of table cells permitted
        e.MaxParaFrames = 50;
        e.CellChar = '\u0013';
        e.OldCellChar = '\u00a4';

        e.FrameCellId = 0;
        e.FrameRowId = 0;
        e.ShowTableGridLines = true;
        e.ViewPageHdrFtr = false;     // not initially viewing hf
        e.EditPageHdrFtr = false;
        e.PosPageHdrFtr = false;     // not initially positioning cursor

        SetCurLang(LcidToLocale(e.DefLang));

        e.TotalImageMaps = 1;

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        e.AvailFonts = env.getAllFonts();
        e.AvailFontNames = env.getAvailableFontFamilyNames();

        if (e.UnderLinux) // find a substitute when Arial is missing
        {
            int cFont = Array.getLength(e.AvailFontNames);
            int ij;
            for (ij = 0; ij < cFont; ++ij)
                if (e.AvailFontNames[ij].toLowerCase().equals("arial"))
                    break;

            if (ij == cFont)
            {
                e.AltForArial = "DejaVu Sans";

                String altLower = e.AltForArial.toLowerCase();
                for (ij = 0; ij < cFont; ++ij)
                    if (e.AvailFontNames[ij].toLowerCase().equals(altLower))
                        break;
            }

            if (ij == cFont)
            {
                e.AltForArial = "Droid Sans";

                String altLower = e.AltForArial.toLowerCase();
                for (ij = 0; ij < cFont; ++ij)
                    if (e.AvailFontNames[ij].toLowerCase().equals(altLower))
                        break;
            }

            if (ij == cFont)
                e.AltForArial = "";
        }

        for (int ij = 0; ij < 36; ++ij)
            e.TlbComboWidth[ij] = 0;

        int idx = -1;
        e.BreakChars[++idx] = '\f';
        e.BreakChars[++idx] = '\u0014';
        e.BreakChars[++idx] = '\u0016';
        e.BreakChars[++idx] = '\u0012';
        e.BreakChars[++idx] = '\u0011';
        e.BreakChars[++idx] = '\u0010';
        e.BreakChars[++idx] = '\u0019';
        e.BreakChars[++idx] = '\u001a';

        e.BreakChars[++idx] = '\u0002';
        e.BreakChars[++idx] = '\u0003';
        e.BreakChars[++idx] = '\u0007';
        e.BreakChars[++idx] = '\b';

        e.BreakChars[++idx] = '\0'; // terminator

        e.RtfInfo[0] = "title";
        e.RtfInfo[1] = "subject";
        e.RtfInfo[2] = "author";
        e.RtfInfo[3] = "manager";
        e.RtfInfo[4] = "company";
        e.RtfInfo[5] = "operator";
        e.RtfInfo[6] = "category";
        e.RtfInfo[7] = "keywords";
        e.RtfInfo[8] = "doccomm";
        e.RtfInfo[9] = "passwordhash";
        e.RtfInfo[10] = "hlinkbase";
        e.RtfInfo[11] = "ssuser";

        for (int ij = 0; ij < 12; ++ij)
            e.pRtfInfo[ij] = null;

        int defMods;
        try
        {
            defMods = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        }
        catch (java.lang.Exception ex)
        {
            defMods = 2; // Ctrl
        }

        // modifiers: 1 = Shift, 8 = Alt
        e.TotalSpeedKeys = 0;
        int cSK = 0;
        cSK = SetSpeedKey(cSK, 600, KeyEvent.VK_PAGE_UP, 0);
        cSK = SetSpeedKey(cSK, 600, KeyEvent.VK_PAGE_UP, 1);

        cSK = SetSpeedKey(cSK, 601, KeyEvent.VK_PAGE_DOWN, 0);
        cSK = SetSpeedKey(cSK, 601, KeyEvent.VK_PAGE_DOWN, 1);

        cSK = SetSpeedKey(cSK, 602, KeyEvent.VK_UP, 0);
        cSK = SetSpeedKey(cSK, 602, KeyEvent.VK_UP, 1);

        cSK = SetSpeedKey(cSK, 603, KeyEvent.VK_DOWN, 0);
        cSK = SetSpeedKey(cSK, 603, KeyEvent.VK_DOWN, 1);

        cSK = SetSpeedKey(cSK, 604, KeyEvent.VK_LEFT, 0);
        cSK = SetSpeedKey(cSK, 604, KeyEvent.VK_LEFT, 1);

        cSK = SetSpeedKey(cSK, 605, KeyEvent.VK_RIGHT, 0);
        cSK = SetSpeedKey(cSK, 605, KeyEvent.VK_RIGHT, 1);

        cSK = SetSpeedKey(cSK, 610, KeyEvent.VK_HOME, 0);
        cSK = SetSpeedKey(cSK, 610, KeyEvent.VK_HOME, 1);

        cSK = SetSpeedKey(cSK, 611, KeyEvent.VK_END, 0);
        cSK = SetSpeedKey(cSK, 611, KeyEvent.VK_END, 1);

        cSK = SetSpeedKey(cSK, 715, KeyEvent.VK_UP, defMods);
        cSK = SetSpeedKey(cSK, 715, KeyEvent.VK_UP, defMods | 1);
        cSK = SetSpeedKey(cSK, 716, KeyEvent.VK_DOWN, defMods);
        cSK = SetSpeedKey(cSK, 716, KeyEvent.VK_DOWN, defMods | 1);

        cSK = SetSpeedKey(cSK, 612, KeyEvent.VK_PAGE_UP, defMods);
        cSK = SetSpeedKey(cSK, 612, KeyEvent.VK_HOME, defMods);
        cSK = SetSpeedKey(cSK, 612, KeyEvent.VK_HOME, defMods | 1);

        cSK = SetSpeedKey(cSK, 613, KeyEvent.VK_PAGE_DOWN, defMods);
        cSK = SetSpeedKey(cSK, 613, KeyEvent.VK_END, defMods);
        cSK = SetSpeedKey(cSK, 613, KeyEvent.VK_END, defMods | 1);

        cSK = SetSpeedKey(cSK, 620, KeyEvent.VK_RIGHT, defMods);
        cSK = SetSpeedKey(cSK, 620, KeyEvent.VK_RIGHT, defMods | 1);

        cSK = SetSpeedKey(cSK, 621, KeyEvent.VK_LEFT, defMods);
        cSK = SetSpeedKey(cSK, 621, KeyEvent.VK_LEFT, defMods | 1);

        cSK = SetSpeedKey(cSK, 745, 8, defMods);

        cSK = SetSpeedKey(cSK, 817, KeyEvent.VK_DELETE, defMods);

        cSK = SetSpeedKey(cSK, 606, 127, 0);
        cSK = SetSpeedKey(cSK, 607, 8, 0);

        cSK = SetSpeedKey(cSK, 609, 9, defMods | 1);
        cSK = SetSpeedKey(cSK, 609, 9, 1);

        cSK = SetSpeedKey(cSK, 614, 9, defMods);
        cSK = SetSpeedKey(cSK, 608, 9, 0);

        cSK = SetSpeedKey(cSK, 608, 84, defMods);
        cSK = SetSpeedKey(cSK, 615, KeyEvent.VK_F9, 0);
        cSK = SetSpeedKey(cSK, 616, KeyEvent.VK_F5, defMods);
        cSK = SetSpeedKey(cSK, 617, KeyEvent.VK_F9, 1);

        cSK = SetSpeedKey(cSK, 619, KeyEvent.VK_J, 8);
        cSK = SetSpeedKey(cSK, 622, KeyEvent.VK_F8, 0);
        cSK = SetSpeedKey(cSK, 625, KeyEvent.VK_A, defMods);

        cSK = SetSpeedKey(cSK, 628, KeyEvent.VK_X, defMods);
        cSK = SetSpeedKey(cSK, 628, KeyEvent.VK_DELETE, 1);
        cSK = SetSpeedKey(cSK, 629, KeyEvent.VK_C, defMods);
        cSK = SetSpeedKey(cSK, 629, KeyEvent.VK_INSERT, defMods);
        cSK = SetSpeedKey(cSK, 630, KeyEvent.VK_V, defMods);
        cSK = SetSpeedKey(cSK, 630, KeyEvent.VK_INSERT, 1);
        cSK = SetSpeedKey(cSK, 630, KeyEvent.VK_V, defMods | 8);
        cSK = SetSpeedKey(cSK, 630, KeyEvent.VK_INSERT, 9);
        cSK = SetSpeedKey(cSK, 632, KeyEvent.VK_F8, 8);

        cSK = SetSpeedKey(cSK, 623, KeyEvent.VK_C, 8);
        cSK = SetSpeedKey(cSK, 624, KeyEvent.VK_M, 8);
        cSK = SetSpeedKey(cSK, 633, KeyEvent.VK_F, defMods);
        cSK = SetSpeedKey(cSK, 634, KeyEvent.VK_F3, 0);
        cSK = SetSpeedKey(cSK, 635, KeyEvent.VK_F3, defMods);
        cSK = SetSpeedKey(cSK, 636, KeyEvent.VK_H, defMods);

        cSK = SetSpeedKey(cSK, 637, KeyEvent.VK_F1, 0);
        cSK = SetSpeedKey(cSK, 741, KeyEvent.VK_F7, 0);
        cSK = SetSpeedKey(cSK, 638, KeyEvent.VK_F8, 1);
        cSK = SetSpeedKey(cSK, 638, KeyEvent.VK_BACK_SPACE, 8);
        cSK = SetSpeedKey(cSK, 638, KeyEvent.VK_Z, defMods);
        cSK = SetSpeedKey(cSK, 747, KeyEvent.VK_Y, defMods);

        cSK = SetSpeedKey(cSK, 639, KeyEvent.VK_INSERT, 0);
        cSK = SetSpeedKey(cSK, 643, KeyEvent.VK_F4, 0);
        cSK = SetSpeedKey(cSK, 645, KeyEvent.VK_F4, 1);
        cSK = SetSpeedKey(cSK, 646, KeyEvent.VK_F10, 0);

        cSK = SetSpeedKey(cSK, 647, (int)'0', 8);
        cSK = SetSpeedKey(cSK, 648, KeyEvent.VK_B, defMods);
        cSK = SetSpeedKey(cSK, 649, KeyEvent.VK_U, defMods);
        cSK = SetSpeedKey(cSK, 688, KeyEvent.VK_D, defMods);
        cSK = SetSpeedKey(cSK, 650, KeyEvent.VK_I, defMods);

        cSK = SetSpeedKey(cSK, 742, KeyEvent.VK_H, 8);

        cSK = SetSpeedKey(cSK, 689, KeyEvent.VK_3, 8);
        cSK = SetSpeedKey(cSK, 652, KeyEvent.VK_4, 8);
        cSK = SetSpeedKey(cSK, 653, KeyEvent.VK_5, 8);
        cSK = SetSpeedKey(cSK, 651, KeyEvent.VK_6, 8);
        cSK = SetSpeedKey(cSK, 654, KeyEvent.VK_7, 8);
        cSK = SetSpeedKey(cSK, 655, KeyEvent.VK_F10, 8);
        cSK = SetSpeedKey(cSK, 657, KeyEvent.VK_8, 8);
        cSK = SetSpeedKey(cSK, 658, KeyEvent.VK_9, 8);
        cSK = SetSpeedKey(cSK, 659, KeyEvent.VK_L, 8);
        cSK = SetSpeedKey(cSK, 660, KeyEvent.VK_R, 8);
        cSK = SetSpeedKey(cSK, 662, KeyEvent.VK_T, 8);
        cSK = SetSpeedKey(cSK, 729, KeyEvent.VK_B, 8);
        cSK = SetSpeedKey(cSK, 748, KeyEvent.VK_N, 8);
        cSK = SetSpeedKey(cSK, 730, KeyEvent.VK_S, 8);
        cSK = SetSpeedKey(cSK, 731, KeyEvent.VK_1, 8);
        cSK = SetSpeedKey(cSK, 732, KeyEvent.VK_2, 8);

        cSK = SetSpeedKey(cSK, 836, KeyEvent.VK_X, 8);

        cSK = SetSpeedKey(cSK, 670, 10, defMods);
        cSK = SetSpeedKey(cSK, 763, 10, 0);
        cSK = SetSpeedKey(cSK, 763, 10, 1);
        cSK = SetSpeedKey(cSK, 804, KeyEvent.VK_N, defMods);
        cSK = SetSpeedKey(cSK, 805, KeyEvent.VK_P, defMods);
        cSK = SetSpeedKey(cSK, 640, KeyEvent.VK_S, defMods);

        cSK = SetSpeedKey(cSK, 839, KeyEvent.VK_SPACE, defMods);

        e.TotalSpeedKeys = cSK;

        if (PaperList == null)
            GetPaperList();

        return true;
    }

    // set keyboard speed keys
    int SetSpeedKey(int ix, int cmd, int key, int modifiers)
    {
        if (ix + 1 >= e.MaxSpeedKeys)
        {
            e.MaxSpeedKeys += 10;
            e.SpeedKey = ReAlloc(e.SpeedKey, e.MaxSpeedKeys);
            e.SpeedKeyMod = ReAlloc(e.SpeedKeyMod, e.MaxSpeedKeys);
            e.SpeedKeyCmd = ReAlloc(e.SpeedKeyCmd, e.MaxSpeedKeys);
            e.SpeedKeyEnabled = ReAlloc(e.SpeedKeyEnabled, e.MaxSpeedKeys);
        }

        e.SpeedKey[ix] = key;
        e.SpeedKeyMod[ix] = modifiers;
        e.SpeedKeyCmd[ix] = cmd;
        e.SpeedKeyEnabled[ix] = true;

        return ix + 1;
    }

    boolean InitTerInst() // init instance variables
    {
        ++TerOpenCount;

        e.WindowBeingCreated = true;
        if (e.UseWin)
            e.hTerWnd = 0;
        else // child only
        {
            e.hTerWnd = 0;

            e.InitArg.ShowHorBar = false;
            e.InitArg.ShowVerBar = false;
            e.InitArg.ruler = false;
            e.InitArg.ToolBar = false;
            e.InitArg.BorderMargin = false;
            e.InitArg.ShowStatus = false;
        }

        e.NetControl = true;

        e.TerRect = new CTc.RECT(e.getWidth(), e.getHeight());
        if (e.CtlBorderWidth > 0)
        {
            if (e.TerRect.right > e.TerRect.left + 3)
            {
                ++e.TerRect.left; // leave space for border
                --e.TerRect.right;
            }
            if (e.TerRect.bottom > e.TerRect.top + 3)
            {
                ++e.TerRect.top; // leave space for border
                --e.TerRect.bottom;
            }
        }

        e.TerWinRect = e.TerRect.copy();

        e.KeyEv = new KeyEvent(e, 0, 0L, 0, 0, ' ');
        e.TerArg = e.InitArg.copy(); // make copy of arguments to be used for this instance
        e.InitArg.hBuffer = "";
        e.InitArg.BufferLen = e.InitArg.hBuffer.length();

        if (e.TerArg.FontTypeFace.length() == 0)
            InitTypeface();

        if (True(TerStyles))
            OverrideStyles();

        if (!e.TerArg.WordWrap)
            e.TerArg.PrintView = e.TerArg.PageMode = e.TerArg.FittedView = false;
        if (e.TerArg.FittedView)
            e.TerArg.PageMode = true;
        if (e.TerArg.PageMode)
            e.TerArg.PrintView = true;
        if (e.TerArg.PageMode && !e.TerArg.FittedView)
            e.PagesShowing = true;
        else
            e.PagesShowing = false;

        if (!InitVariables())
            return false;

        if (!AllocArrayMem())
            return false;

        InitLine(0);

        e.text[0].pfmt = 0;

        e.PageInfo[0] = new CTc.ClsPage();
        e.PageInfo[0].FirstLine = 0;
        e.PageInfo[0].DispNbr = 1;
        e.PageInfo[0].ScrHt = 100;
        e.PageInfo[0].flags = 2;

        e.TotalSects = 1;
        InitSect(0);

        e.TotalTabs = 1;
        e.TerTab[0] = new TejTab(); // tab [0] is default
        e.TerTab[0].SetSize(0);

        e.TotalPfmts = 1;
        e.PfmtId[0] = new CTc.ClsPfmt(); // default paragraph format

        e.PfmtId[0].flags = 1024;  // default
        e.PfmtId[0].BkColor = CLR_WHITE;
        e.PfmtId[0].BorderColor = CLR_AUTO;
        e.PfmtId[0].OutlineLevel = -1;

        e.TotalDivs = 1;
        e.TerDiv[0] = new CTc.ClsDiv(); // HTML div

        e.TotalBlts = 1;
        e.TerBlt[0] = new CTc.ClsBlt().init();
        (e.TerBlt[0]).IsBullet = true;
        (e.TerBlt[0]).BulletChar = '\u00b7';
        (e.TerBlt[0]).font = 1;   // dummy entry

        e.TotalLists = 1;
        e.list[0] = new CTc.ClsList();
        e.list[0].InUse = true;

        e.TotalListOr = 1;
        e.ListOr[0] = new CTc.ClsListOr();
        e.ListOr[0].InUse = true;

        e.TotalSID = 2;
        e.StyleId[0] = new CTc.ClsStyleId(); // default style (Normal)
        e.StyleId[0].InUse = true;
        e.StyleId[0].type = 2;
        e.StyleId[0].TextBkColor = CLR_WHITE;
        e.StyleId[0].ParaBkColor = CLR_WHITE;
        e.StyleId[0].TwipsSize = e.TerArg.PointSize * 20;
        e.StyleId[0].TypeFace = e.TerArg.FontTypeFace;
        e.StyleId[0].name = "Normal";
        e.StyleId[0].OutlineLevel = -1;
        e.StyleId[0].CharMask = 7171;
        e.StyleId[0].StyleMask = 0;

        e.StyleId[1] = new CTc.ClsStyleId(); // default style (Default Paragraph Font)
        e.StyleId[1].InUse = true;
        e.StyleId[1].type = 1;
        e.StyleId[1].TextBkColor = CLR_WHITE;
        e.StyleId[1].ParaBkColor = CLR_WHITE;
        e.StyleId[1].TypeFace = e.TerArg.FontTypeFace;
        e.StyleId[1].name = "Default Paragraph Font";
        e.StyleId[1].OutlineLevel = -1;
        e.StyleId[1].CharMask = 0;
        e.StyleId[1].StyleMask = 0;

        e.CurPage = 0;
        e.PageInfo[0].FirstLine = 0;

        e.TotalFrames = 1;
        InitFrame(0);
        e.TableRow[0] = new CTc.ClsTableRow();
        e.TableAux[0] = new CTc.ClsTableAux();
        e.TableRow[0].InUse = true;
        e.TotalTableRows = 1;

        e.cell[0] = new CTc.ClsCell().init();
        e.CellAux[0] = new CTc.ClsCellAux();
        e.cell[0].InUse = true;
        e.TotalCells = 1;

        e.TotalParaFrames = 1;
        e.ParaFrame[0] = new CTc.ClsParaFrame();
        e.ParaFrame[0].InUse = true;

        e.TotalSID = 2;
        e.StyleId[0] = new CTc.ClsStyleId();
        e.StyleId[0].InUse = true;
        e.StyleId[0].type = 2;
        e.StyleId[0].TextBkColor = CLR_WHITE;
        e.StyleId[0].ParaBkColor = CLR_WHITE;
        e.StyleId[0].TwipsSize = e.TerArg.PointSize * 20;
        e.StyleId[0].TypeFace = e.TerArg.FontTypeFace;
        e.StyleId[0].name = "Normal";
        e.StyleId[0].OutlineLevel = -1;
        e.StyleId[0].CharMask = 7171;
        e.StyleId[0].StyleMask = 0;

        e.StyleId[1] = new CTc.ClsStyleId(); // default style (Default Paragraph Font)
        e.StyleId[1].InUse = true;
        e.StyleId[1].type = 1;
        e.StyleId[1].TextBkColor = CLR_WHITE;
        e.StyleId[1].ParaBkColor = CLR_WHITE;
        e.StyleId[1].TypeFace = e.TerArg.FontTypeFace;
        e.StyleId[1].name = "Default Paragraph Font";
        e.StyleId[1].OutlineLevel = -1;
        e.StyleId[1].CharMask = 0;
        e.StyleId[1].StyleMask = 0;

        e.CharTag[0] = new CTc.ClsCharTag();
        e.TotalCharTags = 1;
        e.CharTag[0].InUse = true;

        e.story[0] = new CTc.ClsStory();
        e.TotalStories = 1;
        e.story[0].InUse = true;

        e.validate();

        if (!StSearched)
            SearchSpellTime();
        if (stj_2 != null)
            e.TerInitSpellTime(null);

        if (!InitPrinter())
            return false;

        if (!InitWinProp())
            return false;

        if (e.TerArg.WordWrap)
            AllocWrapBuf(0);

        e.DocName = e.TerArg.file; // init with document name, if any
        if (e.TerArg.BufferLen > 0)
            if (!TerRead(e.DocName))
                return false;

        // finish up
        e.TerRewrap();

        e.TerArg.hBuffer = ""; // no longer needed after init
        e.TerArg.BufferLen = 0;

        e.TerArg.open = true;
        e.TerArg.modified = 0; // fresh document
        e.WindowBeingCreated = false; // control creation complete

        e.FireControlCreated(e);
        return true;
    }

    boolean InitWinProp()
    {
        if (!e.UseWin)
        {
            BufferedImage buf = new BufferedImage(500, 500, BufferedImage.TYPE_INT_ARGB);
            e.TerGr = (Graphics2D)buf.getGraphics();
            if (null == e.TerGr)
                return false;
        }
        else
        {
            e.TerGr = (Graphics2D) e.getGraphics();

            if (null == e.TerGr)
                return false;
        }

        e.DlgParentFrame = GetTopFrame();

        try
        {
            e.OrigScrResX = e.ScrResX = e.PrtResX =
                Toolkit.getDefaultToolkit().getScreenResolution();
            e.OrigScrResY = e.ScrResY = e.PrtResY =
                Toolkit.getDefaultToolkit().getScreenResolution();
        }
        catch (java.lang.Exception ex)
        {
            e.ScrResY = e.ScrResX = 96; // default
            e.OrigScrResY = e.OrigScrResX = 96; // default
        }

        if (e.headless)
            e.DpiZoomPctY = e.DpiZoomPctX = 100;
        else
            GetScaledDpi();

        e.ScrResX = e.ScrResX * e.DpiZoomPctX / 100;
        e.ScrResY = e.ScrResY * e.DpiZoomPctY / 100;

        e.OrigScrResY = e.OrigScrResX = 96;
        e.PrtResY = e.PrtResX = e.UnitResX = e.UnitResY = 1440;

        e.ExtraSpaceScrX = TwipsToScrX(40);
        e.ExtraSpacePrtX = TwipsToUnitX(40);

        e.StatusLineWidth = TwipsToScrY(15);
        if (e.StatusLineWidth < 1)
            e.StatusLineWidth = 1;

        if (e.TerArg.PrintView) // if document opened in Print View, open the printer in advance
        {
            if (!OpenCurPrinter(false))
                return false;
        }

        for (int ix = 0; ix < e.MaxFonts; ++ix)
            e.TerFont[ix].InUse = false; // initially no fonts in use

        // ruler font
        e.TotalFonts = 1;
        InitTerObject(0);
        e.TerFont[0].InUse = true;
        e.TerFont[0].TypeFace = e.TerArg.FontTypeFace;
        e.TerFont[0].TwipsSize = 160;
        e.TerFont[0].style = 0;

        e.TerOpFlags2 |= 0x4000000;
        if (!CreateOneFont(e.TerGr, 0, true))
        {
            e.TerOpFlags2 = ResetUintFlag(e.TerOpFlags2, 0x4000000);
            return PrintError(42, "InitWinProp");
        }
        e.TerOpFlags2 = ResetUintFlag(e.TerOpFlags2, 0x4000000);
        e.RulerFont = e.TerFont[0].font;
        e.hRulerFont = e.TerFont[0].hFont;
        e.RulerFontHeight = e.TerFont[0].height;

        if (e.TerArg.PageMode)
        {
            if (e.TerFont[0].GlbFontId == -1)
            {
            }
        }

        // bold ruler font
        InitTerObject(0);
        e.TerFont[0].InUse = true;
        e.TerFont[0].TypeFace = e.TerArg.FontTypeFace;
        e.TerFont[0].TwipsSize = 160;
        e.TerFont[0].style = 2;

        e.TerOpFlags2 |= 0x4000000;
        if (!CreateOneFont(e.TerGr, 0, true))
        {
            e.TerOpFlags2 = ResetUintFlag(e.TerOpFlags2, 0x4000000);
            return PrintError(42, "InitWinProp");
        }

        e.TerOpFlags2 = ResetUintFlag(e.TerOpFlags2, 0x4000000);
        e.RulerFontBold = e.TerFont[0].font;
        e.hRulerFontBold = e.TerFont[0].hFont;

        if (e.TerArg.PageMode)
        {
            if (e.TerFont[0].GlbFontId == -1)
            {
            }
        }

        // status bar font
        InitTerObject(0);
        e.TerFont[0].InUse = true;
        e.TerFont[0].TypeFace = e.TerArg.FontTypeFace;
        e.TerFont[0].TwipsSize = 180;
        e.TerFont[0].style = 0;

        e.TerOpFlags2 |= 0x4000000;
        if (!CreateOneFont(e.TerGr, 0, true))
        {
            e.TerOpFlags2 = ResetUintFlag(e.TerOpFlags2, 0x4000000);
            return PrintError(42, "InitWinProp(a)");
        }

        e.TerOpFlags2 = ResetUintFlag(e.TerOpFlags2, 0x4000000);
        e.StatusFont = e.TerFont[0].font;
        e.hStatusFont = e.TerFont[0].hFont;
        e.StatusFontHeight = e.TerFont[0].height;
        if (e.TerArg.PageMode)
        {
            if (e.TerFont[0].GlbFontId == -1)
            {
            }
        }

        // font 0 is default text font
        InitTerObject(0);
        e.TerFont[0].InUse = true;
        e.TerFont[0].TypeFace = e.TerArg.FontTypeFace;
        e.TerFont[0].TwipsSize = e.TerArg.PointSize * 20;
        e.TerFont[0].style = 0;

        SetCurLang(Locale.getDefault());

        e.TerFont[0].CharSet = e.ReqCharSet;
        e.TerFont[0].lang = e.ReqLang;

        if (!CreateOneFont(e.TerGr, 0, true))
            return PrintError(42, "InitWinProp(c)");

        e.TerRegFont = e.TerCurFont = e.TerFont[0].font;
        FontMetrics tm = e.TerGr.getFontMetrics(e.TerRegFont);
        e.TerTextMet = tm;

        e.WaitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

        if (InServer || !e.UseWin)
            e.TerArg.ToolBar = false;
        else if (ToolbarBM == null)
        {
            try
            {
                MediaTracker tracker = new MediaTracker(e);

                ClassLoader loader = e.getClass().getClassLoader();
                InputStream instr = loader.getResourceAsStream("tej/ter_tlb.gif");

                int len = instr.available();
                byte buf[] = new byte[len];
                for (int ix = 0; ix < len; ++ix)
                    instr.read(buf, ix, 1);
                instr.close();

                ToolbarBM = (new ImageIcon(buf)).getImage();
                tracker.addImage(ToolbarBM, 0);
                tracker.waitForAll();

                ToolbarBM = new ImageIcon(ToolbarBM).getImage();
            }
            catch (java.lang.Exception ex)
            {
                e.TerArg.ToolBar = false;
            }
        }
        
        // custom cursors
        e.Table1Cur = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
        try
        {
            Image img = CreateCursorImage("Table2Cur");
            e.Table2Cur = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(e.CrX, e.CrY), "Table2Cur");
            img = CreateCursorImage("PaintCur");
            e.PaintCur = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(e.CrX, e.CrY), "PaintCur");
            img = CreateCursorImage("PenCur");
            e.PenCur = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(e.CrX, e.CrY), "PenCur");
        }
        catch (java.lang.Exception e1)
        {
            e.Table2Cur = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
            e.PaintCur = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
            e.PenCur = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
        }

        e.Table3Cur = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
        e.HyperlinkCur = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

        BufferedImage buf = new BufferedImage(e.getWidth(), e.getHeight(), BufferedImage.TYPE_INT_ARGB);
        e.MemGr = (Graphics2D)buf.getGraphics();
        if (null == e.MemGr)
            return PrintError(103, "");

        e.PagePenClr = Color.black;
        e.PagePen = new CTc.Pen(1, e.PagePenClr);
        e.PagePen.setDotted();

        e.FocusPenClr = Color.black;
        e.FocusPen = new CTc.Pen(1, e.FocusPenClr);
        e.FocusPen.setLightDotted();

        e.setLayout(null);
        JScrollBar TestJBar = new JScrollBar(JScrollBar.VERTICAL, 0, 20, 0, 10000);  // to get width
        e.ScrollBarWidth = TestJBar.getPreferredSize().width;  // to get width

        InitToolbar();
        if (e.TerArg.ToolBar)
            CreateToolBar();
        GetWinDimension();

        if (e.TerArg.ShowHorBar)
        {
            if (e.UseJBars)
                e.JHBar = CreateJScrollBar(false);
            else
                e.HBar = CreateScrollBar(false);
            e.HorScrollPos = 0;
            GetWinDimension();     // reclaim room from window size for scroll bars plus margins
        }

        if (e.TerArg.ShowVerBar)
        {
            e.TerArg.ShowVerBar = false; // so new scroll bar is added
            EnableVScrollBar(true);
        }

        e.RtfClipFormat = 18;
        e.SSClipInfo = 19;
        e.NativeClipFormat = 20;
        e.OwnerLinkClipFormat = 21;
        e.ObjectLinkClipFormat = 22;
        e.CfEnhMetafile = 14;

        e.TextFlavor = new DataFlavor("text/plain; class=java.lang.String; charset=unicode", "Text");
        e.RtfFlavor = new DataFlavor("text/rtf; class=java.io.ByteArrayInputStream", "Rich Text Format");
        e.FileFlavor = new DataFlavor("application/x-java-file-list; class=java.util.List", "File");
        e.SSClipInfoFlavor = new DataFlavor("SubSys/ClipInfo; class=tej.ClsClipInfo", "Sub Systems' Clipboard information");

        if (e.TerArg.ShowStatus)
            DisplayStatus();

        if (True(e.TerFlags2 & 2))
            SaveBackground();

        if (!InServer && False(e.TerFlags5 & 1))
        {
            e.DropTgt = new DropTarget(e, e);
            e.DragSrc = DragSource.getDefaultDragSource();

            e.dgListener = e;
            e.dsListener = new DSListener(e);
            e.dsRecognizer = e.DragSrc.createDefaultDragGestureRecognizer(e,
                DnDConstants.ACTION_COPY_OR_MOVE, e.dgListener);
        }

        e.setFocusTraversalKeysEnabled(false); // so we get TAB keys properly in keyDown event

        e.TerRepaint(true);

        CheckEval(false, UserKey);
        if (IsEval())
        {
            e.TimerEval = new Timer(120000, e.TimerListenerEval);
            e.TimerEval.start();
        }
        return true;
    }

    // init global DPI zoom value
    boolean GetScaledDpi()
    {
        if (e.headless)
            return true;

        try 
        {
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            if (env.getScreenDevices().length > 0)
            {
                Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();

                DisplayMode def = env.getDefaultScreenDevice().getDisplayMode();
                e.DpiZoomPctX = (int)(def.getWidth() * 100 / sz.getWidth());
                e.DpiZoomPctY = (int)(def.getHeight() * 100 / sz.getHeight());
            }

            if (GetVersion() < 9.0)
                e.DpiZoomPctX = e.DpiZoomPctY = 100;
        }
        catch (Exception ex)
        {
            e.DpiZoomPctX = e.DpiZoomPctY = 100;
        }

        if (e.DpiZoomPctX == 100 && e.DpiZoomPctY == 100) // first method did not detect anything
        {
            try 
            {
                GraphicsConfiguration gc = null;
                if (null == (gc = e.getGraphicsConfiguration()))
                        gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
                AffineTransform def = gc.getDefaultTransform();
                if (!def.isIdentity())
                {
                    e.DpiZoomPctX = (int)(def.getScaleX() * 100);
                    e.DpiZoomPctY = (int)(def.getScaleY() * 100);
                }
            }
            catch (Exception ex)
            {
                e.DpiZoomPctX = e.DpiZoomPctY = 100;
            }
        }
        return true;
    }

    boolean IsEval()
    {
        boolean explicitServerEval = InServer || InIE;
        return eval || explicitServerEval && !ServerLicense;
    }

    boolean ReInitWinProp(int hWnd)
    {
        e.hTerWnd = hWnd;

        e.TerGr = (Graphics2D) e.getGraphics();
        if (null == e.TerGr)
            return false;
        if (e.TerArg.ToolBar)
            CreateToolBar();

        GetWinDimension();

        return true;
    }

    public boolean TerResetInitVariables()
    {
        if (e.UseWin && !e.IsHandleCreated)
            return false;
        return ResetInitVariables();
    }

    boolean ResetInitVariables() // variables affected by New document
    {
        e.IgnoreMouseMove = true;
        e.MouseLine = 0;
        e.MouseCol = 0;
        e.MouseStopLine = -1;
        e.MsgMouseLine = -1;
        e.MsgMouseCol = -1;
        e.MsgMouseX = 0;
        e.MsgMouseY = 0;
        e.TotalLines = 1;
        e.TotalPfmts = 1;
        e.TotalTableRows = 1; // discards any created table
        e.TotalCells = 1;
        e.TotalParaFrames = 1;
        e.TotalTabs = 1;
        e.TotalPages = 1;
        e.TotalSID = 2;
        e.TotalBlts = 1;
        e.TotalDivs = 1;
        e.CurRow = e.BeginLine = e.CurLine = 0;
        e.CurCol = 0;
        e.CaretEngaged = true;
        e.ViewPageHdrFtr = e.EditPageHdrFtr = e.PosPageHdrFtr = false;     // not initially viewing hf
        e.HilightType = 0;
        e.DraggingText = false;
        e.InOleDrag = false;
        e.TerArg.modified = e.PageModifyCount = 0;
        e.IsPortrait = true;
        e.Notified = 0;
        e.ToolBarCfmt = -1;
        e.ToolBarPfmt = -1;
        e.ToolBarSID = -1;

        e.DocHasToc = false;
        e.DocHasHeadings = false;
        e.MultipleToc = false;
        e.ViewKind = 0;
        e.FootnoteNumFmt = 0;
        e.DocTextFlow = 0;
        e.CurCtl = null;
        e.CurCtlId = 0;
        e.TotalHlSegs = 0;
        e.TotalScrCtls = 0;
        e.HasOptionalHyph = false;
        e.DocName = "";
        e.WmParaFID = 0;
        e.WmImageAttr = null;
        e.InPreprocess = false;
        e.InAutoComp = false;
        e.PageBkColor = CLR_WHITE;
        e.UseHtmlAutoSpacing = false;
        e.RtfUsesCharFlow = false;
        e.RtfNegIndent = 0;
        e.PrevTextFlow = 0;
        e.WrapLineCol = -1;

        e.JustifyLineBreakLine = false;
        e.RtfDefFont = "";

        if (e.ProtectForm)
        {
            e.ProtectForm = false;
            e.TerArg.ReadOnly = false;
        }

        e.TabPrevLine = -1;
        e.TabPrevCol = -1;
        e.TabPrevAdj = 0;

        e.CurMapPict = 0;
        e.CurMapId = 0;
        e.CurMapRect = 0;

        e.TotalSects = 1;  // leaves default [0] section
        InitSect(0);
        InitLine(0);
        e.text[0].pfmt = 0;
        if (e.UndoCount > 0)  // only delete if active
            ReleaseUndo();

        for (int idx = 1; idx < e.TotalFonts; ++idx) // release fonts
            if ((e.TerFont[idx]).InUse)
            {
                DeleteTerObject(idx);
            }

        e.TotalFonts = 1;   // keep font [0]
        e.InputFontId = -1;

        FreeMathExp(false);
        e.TotalExp = 1;

        FreeUserProps();

        e.TotalFrames = 1;
        InitFrame(0);

        for (int idx = 1; idx < e.TotalCharTags; ++idx)
            FreeTag(idx);
        e.TotalCharTags = 1;

        for (int idx = 1; idx < e.TotalStories; ++idx)
            FreeStory(idx);
        e.TotalStories = 1;

        FreeListTable();
        e.TotalLists = 1;
        e.TotalListOr = 1;

        FreeRtfInfo();
        FreeUserProps();
        FreeImageMapTable();

        for (int idx = 1; idx < e.TotalReviewers; ++idx)  // free all except default
            FreeReviewer(idx);
        e.TotalReviewers = 1;

        e.TrackChanges = false;
        e.mbcs = false;

        return true;
    }


    boolean AllocWrapBuf(int WrapBufSize)
    {
        if (WrapBufSize == 0) // default, allocate for visible text
        {
            int LinesPerWin;
            int MaxCharLine;
            try 
            {
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                LinesPerWin = dim.height / (e.TerTextMet.getHeight() + e.TerTextMet.getLeading());
                MaxCharLine = dim.width / e.TerTextMet.charWidth('m');
            }
            catch (Exception exc) // server
            {
                LinesPerWin = 50;
                MaxCharLine = 300;
            }

            e.WrapMaxLines = LinesPerWin + 5;

            e.WrapBufferSize = (MaxCharLine + 2) * (LinesPerWin + 2);
            if (e.WrapBufferSize < 0)
                e.WrapBufferSize = 20000;
            if (e.WrapBufferSize < 10000)  // min
                e.WrapBufferSize = 10000;
        }
        else
        {
            if (True(e.wrap)) // discard old, if any
            {
                e.wrap = null;
                e.WrapCfmt = null;
                e.WrapCtid = null;
                e.WrapCol = null;
                e.WrapCharWidth = null;
                e.WrapCharWidthOrder = null;
                e.WrapCharWidthDX = null;
                e.WrapCharWidthText = null;
                e.WrapCharWidthClass = null;
            }
            e.WrapBufferSize = WrapBufSize;
        }

        e.wrap = new char[e.WrapBufferSize];
        e.WrapCfmt = new short[e.WrapBufferSize];
        e.WrapCtid = new short[e.WrapBufferSize];
        e.WrapCol = new short[e.WrapBufferSize];

        return true;
    }

    boolean AllocArrayMem()
    {
        e.MaxPages = 5;
        e.MaxDivs = 10;

        if (e.TerArg.PrintView || e.TerArg.PageMode)
            e.MaxFrames = 50;
        else
            e.MaxFrames = 1;

        e.text = new CTc.ClsLinePtr[e.MaxLines];
        for (int ix = 0; ix < e.MaxLines; ++ix)
            e.text[ix] = null;

        e.TerFont = new CTc.ClsFont[e.MaxFonts+1];
        e.PrtFont = new CTc.ClsPrtFont[e.MaxFonts+1];
        for (int ix = 0; ix < e.MaxFonts; ++ix)
        {
            e.TerFont[ix] = new CTc.ClsFont();
            e.PrtFont[ix] = new CTc.ClsPrtFont();
        }
        
        e.PageInfo = new CTc.ClsPage[e.MaxPages + 1];
        for (int ix = 0; ix < e.MaxPages + 1; ++ix)
            e.PageInfo[ix] = new CTc.ClsPage();
        
        e.TerBlt = new CTc.ClsBlt[e.MaxBlts + 1]; // bullet list table
        for (int ix = 0; ix < e.MaxBlts + 1; ++ix)
            e.TerBlt[ix] = new CTc.ClsBlt();
        
        e.TerDiv = new CTc.ClsDiv[e.MaxDivs + 1]; // HTML div table
        for (int ix = 0; ix < e.MaxDivs + 1; ++ix)
            e.TerDiv[ix] = new CTc.ClsDiv();

        e.list = new CTc.ClsList[e.MaxLists + 1];
        for (int ix = 0; ix < e.MaxLists + 1; ++ix)
            e.list[ix] = new CTc.ClsList();

        e.ListOr = new CTc.ClsListOr[e.MaxListOr + 1];
        for (int ix = 0; ix < e.MaxListOr + 1; ++ix)
            e.ListOr[ix] = new CTc.ClsListOr();

        e.TerSect = new CTc.ClsSect[e.MaxSects + 1];
        for (int ix = 0; ix < e.MaxSects + 1; ++ix)
            e.TerSect[ix] = new CTc.ClsSect().init();

        e.TerSect1 = new CTc.ClsSect1[e.MaxSects + 1];
        for (int ix = 0; ix < e.MaxSects + 1; ++ix)
            e.TerSect1[ix] = new CTc.ClsSect1().init();
      
        e.TableAux = new CTc.ClsTableAux[e.MaxTableRows + 1]; // table row extension
        for (int ix = 0; ix < e.MaxTableRows + 1; ++ix)
            e.TableAux[ix] = new CTc.ClsTableAux();
        
        e.CellAux = new CTc.ClsCellAux[e.MaxCells + 1]; // table rows cell extension
        for (int ix = 0; ix < e.MaxCells + 1; ++ix)
            e.CellAux[ix] = new CTc.ClsCellAux();
        
        e.CharTag = new CTc.ClsCharTag[e.MaxCharTags + 1]; // text story markers
        for (int ix = 0; ix < e.MaxCharTags + 1; ++ix)
            e.CharTag[ix] = new CTc.ClsCharTag();
        
        e.story = new CTc.ClsStory[e.MaxStories + 1]; // text stories
        for (int ix = 0; ix < e.MaxStories + 1; ++ix)
            e.story[ix] = new CTc.ClsStory();
        
        e.RowX = new int[e.MaxLinesPerWin + 1];
        e.RowY = new int[e.MaxLinesPerWin + 1];
        e.RowHeight = new int[e.MaxLinesPerWin + 1];

        e.undo = new CTc.ClsUndo[e.MaxUndos + 1];
        for (int ix = 0; ix < e.MaxUndos + 1; ++ix)
            e.undo[ix] = new CTc.ClsUndo();

        e.HlSeg = new CTc.ClsHlSeg[e.MaxHlSegs + 1];
        for (int ix = 0; ix < e.MaxHlSegs + 1; ++ix)
            e.HlSeg[ix] = new CTc.ClsHlSeg();
        
        e.ScrCtl = new CTc.ClsScrCtl[e.MaxScrCtls + 1];
        for (int ix = 0; ix < e.MaxScrCtls + 1; ++ix)
            e.ScrCtl[ix] = new CTc.ClsScrCtl();
        
        e.PendPict = new CTc.ClsPendPict[e.MaxPendPicts + 1];
        for (int ix = 0; ix < e.MaxPendPicts + 1; ++ix)
            e.PendPict[ix] = new CTc.ClsPendPict();
        
        e.reviewer = new CTc.ClsReviewer[e.MaxReviewers + 1];
        for (int ix = 0; ix < e.MaxReviewers + 1; ++ix)
            e.reviewer[ix] = new CTc.ClsReviewer();
        
        if (null == GlbPrtDC)
        {
            GlbPrtDC = new CTc.ClsGlbPrtDC[100];
        }
        
        e.TerTab = new TejTab[600];
        for (int ix = 0; ix < 600; ++ix)
            e.TerTab[ix] = new TejTab();

        e.PfmtId = new CTc.ClsPfmt[e.MaxPfmts + 1]; // paragraph tags
        for (int ix = 0; ix < e.MaxPfmts + 1; ++ix)
            e.PfmtId[ix] = new CTc.ClsPfmt();

        e.StyleId = new CTc.ClsStyleId[e.MaxSID + 1]; // style tags
        for (int ix = 0; ix < e.MaxSID; ++ix)
            e.StyleId[ix] = new CTc.ClsStyleId();

        e.frame = new CTc.ClsFrame[e.MaxFrames + 1]; // frames
        for (int ix = 0; ix < e.MaxFrames + 1; ++ix)
            e.frame[ix] = new CTc.ClsFrame();
        
        e.ParaFrame = new CTc.ClsParaFrame[e.MaxParaFrames + 1]; // paragraph frames
        for (int ix = 0; ix < e.MaxParaFrames + 1; ++ix)
            e.ParaFrame[ix] = new CTc.ClsParaFrame();
        
        e.DragObj = new CTc.ClsDragObj[e.MaxDragObjs + 1];
        for (int ix = 0; ix < e.MaxDragObjs + 1; ++ix)
            e.DragObj[ix] = new CTc.ClsDragObj();
        
        e.TableRow = new CTc.ClsTableRow[e.MaxTableRows + 1];
        for (int ix = 0; ix < e.MaxTableRows + 1; ++ix)
            e.TableRow[ix] = new CTc.ClsTableRow();

        e.cell = new CTc.ClsCell[e.MaxCells + 1];
        for (int ix = 0; ix < e.MaxCells + 1; ++ix)
            e.cell[ix] = new CTc.ClsCell();
        
        e.ImageMap = new CTc.ClsImageMap[50];
        for (int ix = 0; ix < 50; ++ix)
            e.ImageMap[ix] = new CTc.ClsImageMap();

        if (null == GlbFont)
        {
            GlbFont = new CTc.ClsGlbFont[500];
            TotalGlbFonts = 0;
        }
        
        if (True(e.TerFlags5 & 0x8000000) || e.InWebServer) 
        {
            e.InstFont = new CTc.ClsInstFont[500];
            e.TotalInstFonts = 0;
        }
        
        for (int ix = 0; ix < e.MaxFonts; ++ix)
        {
            CTc.ClsFont f = e.TerFont[ix];            
            e.PrtFont[ix].CharWidth = null;
            f.CharWidth = null;        
        }
        
        for (int ix = 0; ix < e.MaxLinesPerWin; ++ix)
            {
                e.RowX[ix] = e.RowY[ix] = e.RowHeight[ix] = 0;
            }

        e.reviewer[0] = new CTc.ClsReviewer();
        e.reviewer[0].name = ""; // null entry
        e.TotalReviewers = 1;

        e.CharFont = new CTc.ClsCharFont[256];
        return true;
    }

    boolean OverrideStyles()
    {
        e.TerArg.WordWrap = True(TerStyles & 1);
        e.TerArg.PrintView = True(TerStyles & 2);
        e.TerArg.ShowHorBar = True(TerStyles & 4);
        e.TerArg.ShowVerBar = True(TerStyles & 8);
        e.TerArg.ShowStatus = True(TerStyles & 0x10);
        e.TerArg.ruler = True(TerStyles & 0x20);
        e.TerArg.BorderMargin = True(TerStyles & 0x40);
        e.TerArg.ReadOnly = True(TerStyles & 0x200) ;
        e.TerArg.PageMode = True(TerStyles & 0x400);
        e.TerArg.ToolBar = True(TerStyles & 0x800);
        e.TerArg.FittedView = True(TerStyles & 0x2000);

        if (True(TerStyles & 0x80))
            e.TerArg.SaveFormat = 2;

        return true;
    }

    boolean SaveBackground()  // capture the screen area under the control
    {
         Robot capture;

         try {
        	 capture = new Robot();
        	 e.InitBkBM = capture.createScreenCapture(e.getBounds());
         }
         catch (Exception ex)  {  }

         return true;
    }

    public boolean TerEnableScrollBar(boolean Vertical, boolean display)
    {
        return Vertical ? EnableVScrollBar(display) :
            EnableHScrollBar(display);
    }

    boolean EnableVScrollBar(boolean display)
    {
        if (e.TerArg.ShowVerBar == display) 
            return true; // already in that state

        e.TerArg.ShowVerBar = display;
        if (display)
        {
            e.VBar = null;
            e.JVBar = null;
            if (e.UseJBars)
                e.JVBar = CreateJScrollBar(true);
            else
                e.VBar = CreateScrollBar(true);
            GetWinDimension();     // reclaim room from window size for scroll bars plus margins
        }

        else
        {
            if (e.VBar != null)
            {
                e.remove(e.VBar);
                e.VBar = null;
            }

            if (e.JVBar != null)
            {
                e.remove(e.JVBar);
                e.JVBar = null;
            }

            PostPaintMessage();
        }

        return true;
    }

    boolean EnableHScrollBar(boolean display)
    {
        if (e.TerArg.ShowHorBar == display) 
            return true;

        e.TerArg.ShowHorBar = display;
        if (display)
        {
            e.HBar = null;
            e.JHBar = null;
            if (e.UseJBars)
                e.JHBar = CreateJScrollBar(false);
            else
                e.HBar = CreateScrollBar(false);
            GetWinDimension();     // reclaim room from window size for scroll bars plus margins
        }

        else
        {
            if (e.HBar != null)
            {
                e.remove(e.HBar);
                e.HBar = null;
            }

            if (e.JHBar != null)
            {
                e.remove(e.JHBar);
                e.JHBar = null;
            }

            PostPaintMessage();
        }

        return true;
    }

    Scrollbar CreateScrollBar(boolean Vertical)
    {
        int blkSize = 20;
        if (Vertical) e.VerThumbSize = blkSize; else e.HorThumbSize = blkSize;

        Scrollbar sb = new Scrollbar(Vertical ? java.awt.Scrollbar.VERTICAL : 
            java.awt.Scrollbar.HORIZONTAL, 0, blkSize, 0, 10000);
        if (Vertical) e.VScrollWidth = e.ScrollBarWidth; 
        else e.HScrollHeight = e.ScrollBarWidth;

        sb.addAdjustmentListener(new ClsAdjustmentListener(e, Vertical));
        sb.addMouseListener(new ClsScrollBarMouseListener(e, Vertical));
        sb.setMinimum(0);
        sb.setMaximum(10000);
        sb.setUnitIncrement(1);
        sb.setBlockIncrement(2);

        if (Vertical)
            PositionScrollBars(true, false);
        else
            PositionScrollBars(false, true);

        e.add(sb);
        return sb;
    }

    JScrollBar CreateJScrollBar(boolean Vertical)
    {
        int blkSize = 20;
        if (Vertical) e.VerThumbSize = blkSize; else e.HorThumbSize = blkSize;

        JScrollBar sb = new JScrollBar(Vertical ? JScrollBar.VERTICAL : JScrollBar.HORIZONTAL, 0, blkSize, 0, 10000);
        if (Vertical) e.VScrollWidth = sb.getWidth(); 
        else e.HScrollHeight = sb.getHeight();

        sb.addAdjustmentListener(new ClsAdjustmentListener(e, Vertical));
        sb.addMouseListener(new ClsScrollBarMouseListener(e, Vertical));

        sb.setMinimum(0);
        sb.setMaximum(10000);
        sb.setUnitIncrement(1);
        sb.setBlockIncrement(2);
        sb.setLayout(null);

        if (Vertical)
            PositionScrollBars(true, false);
        else
            PositionScrollBars(false, true);

        e.add(sb);
        return sb;
    }

    boolean PositionScrollBars(boolean Vertical, boolean Horizontal)
    {
        if (e.UseJBars)
            return PositionJScrollBars(Vertical, Horizontal);

        if (Vertical && e.VBar != null)
        {
            Scrollbar StdBar = e.VBar;
            int RulerWidth = e.TerArg.ruler ? e.RulerRect.bottom-e.RulerRect.top : 0;

            int ScrMargX = TwipsToOrigScrY(e.BorderMarg);
            int x = e.getWidth() - e.CtlBorderWidth - e.ScrollBarWidth;
            int y = e.TerWinRect.top - ScrMargX - RulerWidth - e.MenuHeight;

            if (x != StdBar.getX() || GetMouseOrgY(y) != StdBar.getY())
            {
                StdBar.setLocation(x, GetMouseOrgY(y));
            }

            int ScrBarWidth = e.ScrollBarWidth;

            int height = MulDiv((e.TerWinRect.bottom - e.TerWinRect.top) + 2 * ScrMargX + RulerWidth + e.StatusBarHeight, 100, e.DpiZoomPctY);
            if (StdBar.getWidth() != ScrBarWidth || StdBar.getHeight() != height)
            {
                StdBar.setSize(ScrBarWidth, height);
            }
        }

        if (Horizontal && e.HBar != null)
        {
            Scrollbar StdBar = e.HBar;
            int RulerWidth = e.TerArg.ruler ? e.RulerRect.bottom-e.RulerRect.top : 0;

            TwipsToOrigScrY(e.BorderMarg);
            int x = GetMouseOrgX(e.TerRect.left);
            int y = GetMouseOrgY(e.TerRect.bottom) - e.MenuHeight;

            if (x != StdBar.getX() || y != StdBar.getY())
            {
                StdBar.setLocation(x, y);
            }

            int width = MulDiv(e.TerRect.right - e.TerRect.left, 100, e.DpiZoomPctX) - e.CtlBorderWidth + (e.VBar == null ? 0 : e.ScrollBarWidth);
            int height = e.ScrollBarWidth;

            if (StdBar.getWidth() != width | StdBar.getHeight() != height)
                StdBar.setSize(width, height);
        }
        return true;
    }

    boolean PositionJScrollBars(boolean Vertical, boolean Horizontal)
    {
        if (Vertical && e.JVBar != null)
        {
            JScrollBar StdBar = e.JVBar;
            int RulerWidth = e.TerArg.ruler ? e.RulerRect.bottom-e.RulerRect.top : 0;

            int ScrMargX = TwipsToOrigScrY(e.BorderMarg);
            int x = e.getWidth() - e.CtlBorderWidth - e.ScrollBarWidth;
            int y = e.TerWinRect.top - ScrMargX - RulerWidth - e.MenuHeight;

            if (x != StdBar.getX() || GetMouseOrgY(y) != StdBar.getY())
            {
                StdBar.setLocation(x, GetMouseOrgY(y));
            }

            int ScrBarWidth = e.ScrollBarWidth;

            int height = MulDiv((e.TerWinRect.bottom - e.TerWinRect.top) + 2 * ScrMargX + RulerWidth + e.StatusBarHeight, 100, e.DpiZoomPctY);
            if (StdBar.getWidth() != ScrBarWidth || StdBar.getHeight() != height)
            {
                StdBar.setSize(ScrBarWidth, height);
            }
        }

        if (Horizontal && e.JHBar != null)
        {
            JScrollBar StdBar = e.JHBar;
            int RulerWidth = e.TerArg.ruler ? e.RulerRect.bottom-e.RulerRect.top : 0;

            TwipsToOrigScrY(e.BorderMarg);
            int x = GetMouseOrgX(e.TerRect.left);
            int y = GetMouseOrgY(e.TerRect.bottom) - e.MenuHeight;

            if (x != StdBar.getX() || y != StdBar.getY())
            {
                StdBar.setLocation(x, y);
            }

            int width = MulDiv(e.TerRect.right - e.TerRect.left, 100, e.DpiZoomPctX) - e.CtlBorderWidth + (e.JVBar == null ? 0 : e.ScrollBarWidth);
            int height = e.ScrollBarWidth;

            if (StdBar.getWidth() != width | StdBar.getHeight() != height)
                StdBar.setSize(width, height);
        }
        return true;
    }

    boolean InitTypeface()
    {
        e.TerArg.FontTypeFace = "Arial";   // default typeface
        return true;
    }                        

    CTc.ClsLinePtr[] CloneLinePtr()
{
    CTc.ClsLinePtr[] TempLine = new CTc.ClsLinePtr[e.MaxLines+1];

    for (int ix = 0; ix < e.TotalLines; ++ix)
    {
        TempLine[ix] = CloneLine(ix);
        if (null == TempLine[ix])
            return null;
    }
    return TempLine;
}

    boolean FreeClonedLinePtr(CTc.ClsLinePtr[] TempLine, int MaxLines)
    {
        for (int ix = 0; ix < MaxLines; ++ix)
            TempLine[ix] = null;

        return true;
    }

    CTc.ClsLinePtr CloneLine(int ln) // clone single line
    {
        return e.text[ln].copy();
    }

    boolean InitLine(int ln)
    {
        AllocLinePtr(ln);

        e.text[ln].txt = null;
        e.text[ln].fmt = null;
        e.text[ln].UniFmt = 0;
        e.text[ln].cwidth = null;
        e.text[ln].tag = null;
        e.text[ln].len = 0;

        e.text[ln].height = ((e.PrtResY * 12) / 72);
        e.text[ln].ScrHt = ((e.ScrResY * 12) / 72);
        e.text[ln].GridSpace = 0;
        e.text[ln].flags = 0;
        e.text[ln].flags2 = 0;
        e.text[ln].tabw = null;
        e.text[ln].BaseHeightAdj = 0;
        e.text[ln].y = e.text[ln].x = 0;
        int colNo = (ln > 0) ? e.text[ln - 1].pfmt : 0;
        if (colNo < e.TotalPfmts)
            e.text[ln].pfmt = colNo;
        else
            e.text[ln].pfmt = 0;

        int cellNo = (ln > 0) ? e.text[ln - 1].cid : 0;
        if (cellNo < e.TotalCells)
            e.text[ln].cid = cellNo;
        else
            e.text[ln].cid = 0;

        int fid = (ln > 0) ? e.text[ln - 1].fid : 0;
        if (fid < e.TotalParaFrames)
            e.text[ln].fid = fid;
        else
            e.text[ln].fid = 0;

        if (ln > 0 && e.text[ln].fid == e.text[ln - 1].fid)
        {
            e.text[ln].y = e.text[ln - 1].y + e.text[ln - 1].height;
            e.text[ln].x = e.text[ln - 1].x;
        }

        e.text[ln].JustAdjX = 0;
        e.text[ln].page = (ln > 0) ? e.text[ln - 1].page : 0;
        e.text[ln].col = 0;
        return true;
    }

    boolean FreeLine(int ln)
    {
        if (e.text[ln] == null)
            return true;

        if (e.text[ln].tabw != null)
        {
            if ((e.text[ln].tabw.type & 2) != 0)
            {
                e.PosPageHdrFtr = true;
                e.SectModified = true;
            }
        }

        FreeLinePtr(ln);
        return true;
    }

    boolean AllocLinePtr(int ln)
    {
        if ((e.LinePtrCache != null)  && e.LinePtrCount > 0)
        {
            --e.LinePtrCount;
            e.text[ln] = e.LinePtrCache[e.LinePtrCount];
        }
        else
            e.text[ln] = new CTc.ClsLinePtr();

        return true;
    }

    boolean FreeLinePtr(int ln)
    {
        if (e.LinePtrCache != null && e.LinePtrCount < 150)
        {
            e.LinePtrCache[e.LinePtrCount] = e.text[ln]; 
            ++e.LinePtrCount;
        }

        e.text[ln] = null;
        return true;
    }

    boolean FreeRtfInfo()
    {
        for (int ix = 0; ix < 12; ++ix)
            e.pRtfInfo[ix] = null;
        return true;
    }

    // Close document and release its resources
    public boolean CloseTer(boolean Save)
    {
        Cursor hCurSave = null;

        if (e.UseWin && !e.IsHandleCreated)
            return false;

        if (e.ImeEnabled)
            DisableIme(false); 

        if (e.TerArg.InputType == 'F' && !e.InServer)
        {
            if (Save)
            {
                if (True(e.TerArg.modified) && (!e.TerArg.ReadOnly || e.ProtectForm))
                    if (!TerSave(e.DocName, false))
                        return false;
            }
            else // prompt, only if ReadOnly is false, or protected form
                if (True(e.TerArg.modified) && (!e.TerArg.ReadOnly || e.ProtectForm))
                {
                    int result;
                    if (0 == (result = JOptionPane.showConfirmDialog(e, e.MsgString[127],
                            "", JOptionPane.YES_NO_CANCEL_OPTION)))
                    {
                        if (!TerSave(e.DocName, false))
                            return false;
                    }
                    else if (result == JOptionPane.CANCEL_OPTION)
                        return false;
                    else
                        e.SendMessageToParent(2728, e.hTerWnd, 0, false);
                }
        }

        e.SendMessageToParent(2724, e.hTerWnd, 0, false);

        if (False(e.TerFlags & 0x200))
        {
            hCurSave = e.getCursor();
            e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }

        e.TerArg.open = false;

        for (int ix = 0; ix < e.TotalLines; ++ix)
            init.FreeLine(ix);

        if (hCurSave != null)
            e.setCursor(hCurSave);

        e.TerArg.InitLine = e.CurLine + 1;
        e.HoldMessages = true;
        e.TerArg.hBuffer = null;                      // release user buffer

        if (e.TerTlb != null)
            DestroyToolBar();
        e.TerArg.ToolBar = false;
        FreeToolbar();
        for (int ix = 0; ix < e.TotalTlbCustIds; ++ix)
            if (e.TlbCustId[ix].InUse)
            {
                e.TlbCustId[ix].image = null;
                e.TlbCustId[ix].pBalloon = null;
            }
        e.TotalTlbCustIds = 0;

        FreeMathExp(true);

        if (True(e.wrap))  // discard old, if any
        {
            e.wrap = null;
            e.WrapCfmt = null;
            e.WrapCtid = null;
            e.WrapCol = null;
            e.WrapCharWidth = null;
            e.WrapCharWidthOrder = null;
            e.WrapCharWidthDX = null;
            e.WrapCharWidthText = null;
            e.WrapCharWidthClass = null;
        }

        if (e.UndoCount > 0)
            ReleaseUndo();

        e.undo = null;

        FreeRtfInfo();
        FreeUserProps();

        DeleteTextMap(false);
        FreeImageMapTable();
        e.TerFlags = ResetTerFlag(0x8000000);

        for (int ix = 0; ix < e.TotalFonts; ++ix)       // release printer and screen fonts
            if (e.TerFont[ix].InUse)
                DeleteTerObject(ix);

        if (TotalGlbFonts == 0)
        {
        }

        ExitOle();

        if (e.RepageTimerOn)
            e.TimerRepage.stop();
        if (e.MouseStopTimerOn)
            e.TimerMouseStop.stop();
        if (eval)
        {
            e.TimerEval.stop();
        }
        KillHilightTimer();

        if (e.ScrollBM != null)
            e.ScrollBM = null;
        if (e.BkPictBM != null)
            DisposeBkPictBM();
        if (e.InitBkBM != null)
            e.InitBkBM = null;
        if (ToolbarBM != null)
            ToolbarBM = null;
        if (e.HBar != null)
        	e.HBar = null;
        if (e.VBar != null)
            e.VBar = null;
        if (e.JHBar != null)
            e.JHBar = null;
        if (e.JVBar != null)
            e.JVBar = null;

        if (e.PrtGr != null && e.PrtGr != e.TerGr)
        {
            if (e.PrivatePrtDC)
                e.PrtGr.dispose();
            else // shared printer DC, drop its use count
                --GlbPrtDC[e.GlbPrtDCId].UseCount;
        }        

        ResetBufBM();
        if (e.TerGr != null)
            e.TerGr.dispose();
        if (e.MemGr != null) 
            e.MemGr.dispose();
        e.MemGr = null;

        e.MdiChild =
        e.MdiClient = null;

        if (!e.WindowDestroyed)
            e.WindowDestroyed = true;

        if (e.Table2Cur != null)
            e.Table2Cur = null;
        if (e.Tab1Cur != null)
            e.Tab1Cur = null;
        if (e.PlusCur !=  null)
            e.PlusCur = null;
        if (e.DragInCur !=  null)
            e.DragInCur = null;
        if (e.DragInCopyCur !=  null)
            e.DragInCopyCur = null;
        if (e.DragOutCur !=  null)
            e.DragOutCur = null;
        if (e.HBeamCur !=  null)
            e.HBeamCur = null;
        if (e.PaintCur !=  null)
            e.PaintCur = null;
        if (e.PenCur !=  null)
            e.PenCur = null;
        e.DragOutCur = e.DragInCopyCur = e.DragInCur = e.PlusCur = e.HyperlinkCur =
        e.Tab1Cur = e.Table3Cur = e.Table2Cur = e.Table1Cur = e.PenCur =
        e.PaintCur = e.HBeamCur = e.WheelDownCur = e.WheelUpCur = e.WheelFullCur = null;

        if (True(e.InstFont))
        {
            for (int ix = 0; ix < e.TotalInstFonts; ++ix)
            {
                if (e.InstFont[ix].font != null)
                    e.InstFont[ix].font = null;
                e.InstFont[ix].font = null;
            }
            e.InstFont = null;
            e.TotalInstFonts = 0;
        }

        --TerOpenCount;
        if (TerOpenCount <= 0)
        {
            if (ToolbarBM != null)
            {
                ToolbarBM = null;
            }
            ToolbarBM = null;

            if (True(GlbFont))
            {
                for (int ix = 0; ix < TotalGlbFonts; ++ix)
                {
                    if (GlbFont[ix].font != null)
                        GlbFont[ix].font = null;
                    GlbFont[ix].font = null;
                }
                GlbFont = null;
                TotalGlbFonts = 0; // put in an initialized state again               
            }
            if (False(e.TerFlags2 & 0x200000))
                TerClosePrinter();
        }
        else if (False(e.TerFlags11 & 2))  
            e.TerShrinkFontTable();

        e.LinePtrCache = null;
        e.TerSect = null;
        e.TerSect1 = null;
        e.frame = null;
        e.ParaFrame = null;
        e.TerBlt = null;
        e.TerDiv = null;
        e.TerFont = null;
        e.PrtFont = null;
        e.TerTab = null;
        e.PageInfo = null;
        e.PfmtId = null;
        e.StyleId = null;
        e.DragObj = null;
        e.TableRow = null;
        e.TableAux = null;

        e.cell = null;
        e.CellAux = null;
        for (int ix = 0; ix < e.TotalCharTags; ++ix)
            FreeTag(ix);
        e.CharTag = null;
        for (int ix = 0; ix < e.TotalStories; ++ix)
            FreeStory(ix);
        e.story = null;
        for (int ix = 0; ix < e.TotalReviewers; ++ix)
            FreeReviewer(ix);
        e.reviewer = null ;
        FreeListTable();
        e.list = null;
        e.ListOr = null;
        e.RowX = null;
        e.RowY = null;
        e.RowHeight = null;

        e.hTerWnd = 0;
        return true;
    }

    // close and free printer DC
    public boolean TerClosePrinter()
    { 
      return true;  
    }


    void GetPaperList()
    {
        if (null == PaperList)
        {
            PaperList = new ArrayList();

            PaperList.add(MediaSizeName.A);
            PaperList.add(MediaSizeName.B);
            PaperList.add(MediaSizeName.C);
            PaperList.add(MediaSizeName.D);
            PaperList.add(MediaSizeName.E);
            PaperList.add(MediaSizeName.EXECUTIVE);
            PaperList.add(MediaSizeName.FOLIO);
            PaperList.add(MediaSizeName.INVOICE);

            PaperList.add(MediaSizeName.ISO_A0);
            PaperList.add(MediaSizeName.ISO_A1);
            PaperList.add(MediaSizeName.ISO_A10);
            PaperList.add(MediaSizeName.ISO_A2);
            PaperList.add(MediaSizeName.ISO_A3);
            PaperList.add(MediaSizeName.ISO_A4);
            PaperList.add(MediaSizeName.ISO_A5);
            PaperList.add(MediaSizeName.ISO_A6);
            PaperList.add(MediaSizeName.ISO_A7);
            PaperList.add(MediaSizeName.ISO_A8);
            PaperList.add(MediaSizeName.ISO_A9);
            PaperList.add(MediaSizeName.ISO_B0);
            PaperList.add(MediaSizeName.ISO_B1);
            PaperList.add(MediaSizeName.ISO_B10);
            PaperList.add(MediaSizeName.ISO_B2);
            PaperList.add(MediaSizeName.ISO_B3);
            PaperList.add(MediaSizeName.ISO_B4);
            PaperList.add(MediaSizeName.ISO_B5);
            PaperList.add(MediaSizeName.ISO_B6);
            PaperList.add(MediaSizeName.ISO_B7);
            PaperList.add(MediaSizeName.ISO_B8);
            PaperList.add(MediaSizeName.ISO_B9);
            PaperList.add(MediaSizeName.ISO_C0);
            PaperList.add(MediaSizeName.ISO_C1);
            PaperList.add(MediaSizeName.ISO_C2);
            PaperList.add(MediaSizeName.ISO_C3);
            PaperList.add(MediaSizeName.ISO_C4);
            PaperList.add(MediaSizeName.ISO_C5);
            PaperList.add(MediaSizeName.ISO_C6);
            PaperList.add(MediaSizeName.ISO_DESIGNATED_LONG);

            PaperList.add(MediaSizeName.ITALY_ENVELOPE);
            PaperList.add(MediaSizeName.JAPANESE_DOUBLE_POSTCARD);
            PaperList.add(MediaSizeName.JAPANESE_POSTCARD);
            PaperList.add(MediaSizeName.JIS_B0);
            PaperList.add(MediaSizeName.JIS_B1);
            PaperList.add(MediaSizeName.JIS_B10);
            PaperList.add(MediaSizeName.JIS_B2);
            PaperList.add(MediaSizeName.JIS_B3);
            PaperList.add(MediaSizeName.JIS_B4);
            PaperList.add(MediaSizeName.JIS_B5);
            PaperList.add(MediaSizeName.JIS_B6);
            PaperList.add(MediaSizeName.JIS_B7);
            PaperList.add(MediaSizeName.JIS_B8);
            PaperList.add(MediaSizeName.JIS_B9);

            PaperList.add(MediaSizeName.LEDGER);
            PaperList.add(MediaSizeName.MONARCH_ENVELOPE);

            PaperList.add(MediaSizeName.NA_10X13_ENVELOPE);
            PaperList.add(MediaSizeName.NA_10X14_ENVELOPE);
            PaperList.add(MediaSizeName.NA_10X15_ENVELOPE);
            PaperList.add(MediaSizeName.NA_5X7);
            PaperList.add(MediaSizeName.NA_6X9_ENVELOPE);
            PaperList.add(MediaSizeName.NA_7X9_ENVELOPE);
            PaperList.add(MediaSizeName.NA_8X10);
            PaperList.add(MediaSizeName.NA_9X11_ENVELOPE);
            PaperList.add(MediaSizeName.NA_9X12_ENVELOPE);
            PaperList.add(MediaSizeName.NA_LEGAL);
            PaperList.add(MediaSizeName.NA_LETTER);
            PaperList.add(MediaSizeName.NA_NUMBER_10_ENVELOPE);
            PaperList.add(MediaSizeName.NA_NUMBER_11_ENVELOPE);
            PaperList.add(MediaSizeName.NA_NUMBER_12_ENVELOPE);
            PaperList.add(MediaSizeName.NA_NUMBER_14_ENVELOPE);
            PaperList.add(MediaSizeName.NA_NUMBER_9_ENVELOPE);

            PaperList.add(MediaSizeName.PERSONAL_ENVELOPE);
            PaperList.add(MediaSizeName.QUARTO);
            PaperList.add(MediaSizeName.TABLOID);

            TrayList = new ArrayList();
            TrayList.add(MediaTray.BOTTOM);
            TrayList.add(MediaTray.ENVELOPE);
            TrayList.add(MediaTray.LARGE_CAPACITY);
            TrayList.add(MediaTray.MAIN);
            TrayList.add(MediaTray.MANUAL);
            TrayList.add(MediaTray.MIDDLE);
            TrayList.add(MediaTray.SIDE);
            TrayList.add(MediaTray.TOP);
        }
    }

    static boolean CheckEval(boolean Option, String hPtr)
    {
        int DefaultDuration = 15; // evaluation days

        if (!eval)
            return true;

        String Key2 = "";
        Key2 = Key2 + StcSubstring(ky1, 1, 5) + "-";
        Key2 = Key2 + StcSubstring(ky2, 1, 5) + "-";
        Key2 = Key2 + StcSubstring(ky3, 1, 5);

        if (extended && (hPtr == null || hPtr.length() == 0))
            return false;

        extended = false;

        if (!Option && !InIE)
        {
            String KeyFile = "k:\\tej\\key.txt";
            try {
                File f = new File(KeyFile);
                if (f.exists())
                {
                    hPtr = null;
                    BufferedReader br = new BufferedReader(new FileReader(KeyFile));
                    hPtr = br.readLine();
                    br.close();
                }
            }
            catch (Exception e)
            {
            }

            if (hPtr != null)
            {
                HomeKey = true;
                if (hPtr.length()  > Key2.length()) // limit to product standard key length
                    hPtr = StcSubstring(hPtr, 0, Key2.length());
            }
        }

        if (hPtr != null && hPtr.length() >= Key2.length())
        {
            String LicKey = hPtr;

            if (LicKey.compareTo("ttttt-ttttt-ttttt") == 0)
            {
                DefaultDuration = 21;
                extended = true;
            }
            else if (LicKey.compareTo("uuuuu-uuuuu-uuuuu") == 0)
            {
                DefaultDuration = 28;
                extended = true;
            }
            else
            {
                boolean KeyExpired = false;
                if (LicKey.length() >= 23 && ((LicKey.charAt(18) == 'K')  || LicKey.charAt(18) == 'V' ||
                        LicKey.charAt(18) == 'E')) // dated key
                {
                    int ExpYear = Integer.parseInt(StcSubstring(LicKey, 19 , 2));
                    int ExpMonth = Integer.parseInt(StcSubstring(LicKey, 21 , 2));
                    int year = new Date().getYear()-100;
                    int month = new Date().getMonth()+ 1;
                    if (year > ExpYear || month > ExpMonth)
                        KeyExpired = true;
                }

                if (!KeyExpired
                        && StcSubstring(LicKey,0,4).compareTo(StcSubstring(Key2, 0, 4)) == 0
                        && StcSubstring(LicKey, 5, 5).compareTo(StcSubstring(Key2,5, 5)) == 0
                        && StcSubstring(LicKey, 11, 5).compareTo(StcSubstring(Key2,11, 5)) == 0)
                {
                    char[] sKey = LicKey.toCharArray();
                    LicenseYYMM = 0;
                    if (!HomeKey && sKey[16] != 'Z' && LicKey.length() >= 23)
                    {
                        if (!LicValid(LicKey))
                        {
                            disable = true;
                            expired = true;
                            eval = true;
                            return false;
                        }
                    }

                    eval = false;
                    expired = false;
                    disable = false;

                    ServerLicense = sKey[4] ==  'S' || sKey[4] == 'u' || sKey[4] == 't';

                    return true;
                }
            }
        }

        if (InIE)
            return false;

        String EvalNode = "SubSystems_Tej32_Eval";
        Preferences PrefNode = Preferences.userRoot();
        Preferences EvalPrefs = null;
        Date NewDate = new Date();              // now
     	long currentTime = new Date().getTime();
   
        try {
            if (PrefNode.nodeExists(EvalNode))
            {
            	EvalPrefs = PrefNode.node(EvalNode);
            	if ((int)((currentTime - PrefNode.getLong(EvalNode, currentTime)) / 1000 / 60 / 60 / 24) > 30)
            	{
            		EvalPrefs.removeNode();
            		EvalPrefs = null;
            	}
            }
        } catch (Exception e) {
       }

        if (EvalPrefs == null)
        {
        	try { 
            	Preferences NewNode = PrefNode.node(EvalNode);
            	PrefNode.putLong(EvalNode, currentTime);
            	NewNode.flush();
        	} catch (Exception ex) {
       		}
        }
        
	     EvalDaysUsed = (int)((currentTime - NewDate.getTime()) / 1000 / 60 / 60 / 24);
         EvalDaysRemaining = DefaultDuration - EvalDaysUsed;
         
         expired = EvalDaysRemaining <= 0;
         disable = eval && expired;

        return false;
    }

    public static boolean LicValid(String LicKey) // returns false if expired
    {
        String During = "";
        String After = "";
        LicenseYYMM = 0;

        char[] Key= LicKey.toCharArray();
        int allowedMonths = 3;

        int expMonth;
        int expYear;
        int passYYMM;

        String EString;
        if (Key[16] >= '0' && Key[16] <= '9')
            EString = "smo" + Key[16] + StcSubstring(LicKey, 18);
        else
            EString = "srab" + StcSubstring(LicKey, 18);

        String EFile = EString + ".htm";
        String HttpFile = "https://licensing.example/lic_exp/"+EFile;

        String hPtr = GetHttpFile(HttpFile);

        if (hPtr.length() >= 4 && hPtr.length() <= 10)
        {
           if (hPtr.length() > 4)                // cut off extra chars if exists
           {
               hPtr = StcSubstring(hPtr, 0, 4);
            }

            int EndNo; // YYMM
            try {
                EndNo = Integer.parseInt(hPtr);
            }
            catch (NumberFormatException ex) {
                EndNo = 0;  // invalid value
            }

            expYear = EndNo / 100;
            expMonth = EndNo - expYear*100;
            passYYMM = expYear*12+expMonth+ allowedMonths;

            int curMonth = new Date().getMonth() + 1;
            int curYear = new Date().getYear() - 100;
            int currentYYMM = curYear*12+curMonth;

            if (currentYYMM < passYYMM)
                return true;

            LicenseYYMM = expYear*100+expMonth;
            return false;
        }

        return true;
    }

    public static String GetHttpFile(String HttpFile) // returns "" on failure
    {
        String value = "";
        try {
           URL url = new URL(HttpFile);
		   HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		   conn.setRequestMethod("GET");
           if (conn.getResponseCode() > 299)
               return "";

           BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
           String line = "";
           while ((line = reader.readLine()) != null) {
               value += line;
           }
           reader.close();
           conn.disconnect();

           return value;
        }
        catch (Exception exc) {
            return ""; }
    }

    public static boolean TerSetLicenseKey(String LicKey)
    {
        CheckEval(true, LicKey);
        if (eval && !(LicKey.compareTo("ttttt-ttttt-ttttt") == 0 || LicKey.compareTo("uuuuu-uuuuu-uuuuu") == 0) )
        {
            String Title = "TE Edit Control for Java";
            JOptionPane.showMessageDialog(null,"Invalid Product License Key!", Title, JOptionPane.ERROR_MESSAGE);
        }
        return !eval; // make easier to check
    }

    Image CreateCursorImage(String type)
    {
      if (type.equals("Table2Cur")) // downward arrow
      {
          Dimension dim = Toolkit.getDefaultToolkit().getBestCursorSize(10, 10);
          int width = (int)dim.getWidth();
          int height = (int)dim.getHeight();

          int[] xpoints = new int[3];
          int[] ypoints = new int[3];

          int HotSpotX, HotSpotY;
          e.CrX = e.CrY = 0;
          BufferedImage buf = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
          Graphics2D pGr = (Graphics2D)buf.getGraphics();
          pGr.setPaint(new Color(255, 255, 255, 0));
          pGr.fill(new Rectangle(0, 0, width, height));
          pGr.setPaint(Color.black);
          BasicStroke stroke = new BasicStroke( 3 );          
          pGr.setStroke(stroke);

          e.CrX = HotSpotX = width/2;
          e.CrY = HotSpotY = height - 1;
          int StickTop = HotSpotY - 10;
          if (StickTop < 0) StickTop = 0;
          int StickBottom = HotSpotY - 5;
          if (StickBottom < StickTop) StickBottom = StickTop;
          pGr.drawLine(HotSpotX, StickTop, HotSpotX, StickBottom);

          int HatWidth = 10;
          if (HatWidth > width) HatWidth = width;
          xpoints[0] = HotSpotX - HatWidth/2;
          ypoints[0] = StickBottom;

          xpoints[1] = HotSpotX + HatWidth/2;
          ypoints[1] = StickBottom;
          xpoints[2] = HotSpotX;
          ypoints[2] = HotSpotY;

          pGr.fillPolygon(xpoints, ypoints, 3);
          
          pGr.dispose();
          return buf;
      }
      else if (type.equals("PaintCur") || type.equals("PenCur"))
      {
          Image img = null;
          try
          {
        	  	MediaTracker tracker = new MediaTracker(e);

        	  	ClassLoader loader = e.getClass().getClassLoader();
                InputStream inStr = null;
        	  	if (type.equals("PaintCur"))
        	  		inStr = loader.getResourceAsStream("tej/ter_paint.gif");
        	  	else if (type.equals("PenCur"))
        	  		inStr = loader.getResourceAsStream("tej/ter_pen.gif");
        	  	
                int len = inStr.available();
                byte buf[] = new byte[len];
                for (int ix = 0; ix < len; ++ix)
                    inStr.read(buf, ix, 1);
                inStr.close();
                
                img = (new ImageIcon(buf)).getImage();
        	  	tracker.addImage(img, 0);
        	  	tracker.waitForAll();

                img = (new ImageIcon(img)).getImage();
             }
          catch(Exception ex) 
          { 
          }
          
          e.CrX = 25; // hot spot
          e.CrY = 17;
          return img;
      }
      return null;
    }
  
}
