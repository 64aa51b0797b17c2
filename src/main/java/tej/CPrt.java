package tej;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;

import javax.print.PrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.lang.reflect.Array;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Image;
import java.awt.Component;
import java.awt.Insets;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener {
  private int     PrtFirstPage, PrtLastPage, PrtCopies, PrtCurCopy;
  private boolean PrtCollate;
  public CPrt (Tej te) {super (te);}
  @Override
  int PaperSourceBin (MediaTray src) {
    return 1;
  }
  @Override
  boolean IsSamePaperSource (MediaTray src, int by) {
    return true;
  }
  int[] zoom  = new int[] {0, 200, 150, 100, 75, 50, 25, 10 };
  JButton PvPages;
  JComboBox PvZoom;
  JButton PvPrint;
  JButton PvClose;
  JLabel PvPageNo;
  boolean PvZoomLocked;
  @Override
  boolean InitPrinter() {
    // When TerFlags bit 0x100000 is set, the printer is marked unavailable.
    if (True(e.TerFlags & 0x100000)) {
      e.PrinterAvailable = false;
      return true;
    }  
    if (CurrentPrinter () && e.PrinterAvailable) return true;
    return true;
  }
  @Override
  boolean OpenCurPrinter (boolean ResetUp) {
    return true;
  }
  @Override
  boolean CurrentPrinter () {
    PrinterJob  psj = PrinterJob.getPrinterJob  ();
    // A preset default printer and page take precedence over the system's print services.
    if (DefPrt != null) {
      e.CurPrt = DefPrt;
      if (DefPrtPage != null) {
        e.CurPrtPage = psj.defaultPage (DefPrtPage);
      }
      else {
        e.CurPrtPage = psj.defaultPage ();
      }
      e.PrinterAvailable = true;
    }
    else {
      int  Prn;
      PrintService[] ps = PrinterJob.lookupPrintServices ();
      int n = ps.length;
      for (Prn = 0; Prn < n; Prn++) {
        ps[Prn].getAttributes ();
        if (ps[Prn].getAttribute (PrinterName.class).getValue().length () > 0) {
          break;
        }      
      }
      if (Prn < n) Prn = 1;
      // With no print services at all, no printer is available and printing is refused.
      if (n == 0) {
        e.CurPrt = null;
        e.CurPrtPage = null;
        e.PrinterAvailable = false;
      }
      else {
        e.CurPrt = psj.getPrintService ();
        e.CurPrtPage = psj.defaultPage ();
        e.CurPrtPage = psj.validatePage (e.CurPrtPage);
        e.PrinterAvailable = true;
      }
    }
    return e.PrinterAvailable;
  }
  @Override
  boolean TerPageOptions () {
    if (!CallDialogBox (new terdlg_page (e))) return false;
    if (e.TerArg.PrintView) PaintTer ();
    return true;
  }
  @Override
  boolean TerPrintOptions () {
    Paper p = new Paper ();
    if (e.CurPrt == null || e.CurPrtPage == null) return false;
    int  SectNo  = GetSection (e.CurLine);
    
    e.IsPortrait = e.TerSect[SectNo].IsPortrait; 
    e.CurPrtPage.setOrientation (e.IsPortrait ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);    
    // Section sizes are in inches and Paper uses points. For example, 8.5 x 11 in becomes 612 x
    // 792.
    double Width = e.TerSect[SectNo].PprWidth * 72, Height = e.TerSect[SectNo].PprHeight * 72;
    Paper Paper = e.CurPrtPage.getPaper ();
    Paper.setSize (Width, Height);
    e.CurPrtPage.setPaper (Paper);

    PrinterJob psj = PrinterJob.getPrinterJob ();
    PageFormat prevPage = e.CurPrtPage;
    PageFormat curPage  = psj.pageDialog (e.CurPrtPage);
    if (!curPage.equals (e.CurPrtPage)) {
      e.TerSetPrinter (e.CurPrt, curPage, true);
    }
    return true;
  }

  // TerSetPrinter - set the printer and page format, optionally applying the paper size and orientation to the sections
  public boolean TerSetPrinter (PrintService prt, PageFormat page, boolean ApplyPage) {
    // The control must exist before sections can be read or repaginated.
    if (!e.IsHandleCreated) e.TerCreateControl ();
    if (ApplyPage) {
      int modified = e.TerArg.modified;
      int  SectNo  = GetSection (e.CurLine);
      boolean sc = false;
      Paper pp = page.getPaper();
      if (pp.getWidth () / 72 != e.TerSect[SectNo].PprWidth || pp.getHeight () / 72 != e.TerSect[SectNo].PprHeight) {
        ApplyPaperSize (pp);
        sc = true;
      }
      boolean ot = page.getOrientation() == PageFormat.PORTRAIT;
      if (ot != e.TerSect[SectNo].IsPortrait) {
        ApplyPaperOrient (ot);
        sc = true;
      }
      // Pages are re-laid out only when the paper size or orientation actually changed.
      if (sc) {
        SetSectPageSize ();
        e.TerRepaginate (true);
      }
    }
    e.CurPrt = prt;
    e.CurPrtPage = page;
    return true;
  }
  class ClsPhyPage {
    int TextPageNo;
    boolean IsBlank;
  }
  int TotalPhyPages                      = 0;
  ClsPhyPage[] PhyPage;
  boolean ApplyPaperSize (Paper pp) {
    e.PprKind = pp;
    for (int SectNo = 0; SectNo < e.TotalSects; SectNo++) {
      e.TerSect[SectNo].PprKind = pp;
      // Points are converted back to inches for the section: 612 / 72 = 8.5.
      e.TerSect[SectNo].PprWidth = pp.getWidth () / 72;
      e.TerSect[SectNo].PprHeight = pp.getHeight () / 72;
    }
    e.TerArg.modified++;
    return true;
  }
  @Override
  boolean ApplyPaperSize (int width, int height) {
    Paper pp = new Paper();
    // The input is in twentieths of a point, and integer division drops the remainder. For
    // example, 12240 / 20 = 612 points, or 8.5 in.
    pp.setSize(width / 20, height / 20);
    return ApplyPaperSize (pp);
  }
  @Override
  boolean ApplyPaperOrient (boolean It) {
    for (int SectNo = 0; SectNo < e.TotalSects; SectNo++) {
      e.TerSect[SectNo].IsPortrait = It;
    }
    e.TerArg.modified++;
    return true;
  }
  boolean ApplyPaperBins (MediaTray Direct, MediaTray FirstPage) {
    for (int SectNo = 0; SectNo < e.TotalSects; SectNo++) {
      e.TerSect[SectNo].FirstPageBin = Direct;
      e.TerSect[SectNo].bin     = FirstPage;
    }
    e.TerArg.modified++;
    return true;
  }
  @Override
  boolean SetSectPageSize () {
    for (int SectNo = 0; SectNo < e.TotalSects; SectNo++) {
      // Width and height are swapped for landscape only when TerFlags4 bit 0x8000 is set;
      // otherwise the page keeps the paper's dimensions.
      if (e.TerSect[SectNo].IsPortrait || False (e.TerFlags4 & 0x8000)) {
        e.TerSect1[SectNo].PgWidth  =  e.TerSect[SectNo].PprWidth;
        e.TerSect1[SectNo].PgHeight =  e.TerSect[SectNo].PprHeight;
        e.TerSect1[SectNo].HiddenX  =  e.PortraitHX;
        e.TerSect1[SectNo].HiddenY  =  e.PortraitHY;
      }
      else {
        e.TerSect1[SectNo].PgWidth  =  e.TerSect[SectNo].PprHeight;
        e.TerSect1[SectNo].PgHeight =  e.TerSect[SectNo].PprWidth;
        e.TerSect1[SectNo].HiddenX  =  e.LandscapeHX;
        e.TerSect1[SectNo].HiddenY  =  e.LandscapeHY;
      }
      // Margins are clamped unless TerOpFlags bit 8 is set. Left plus right must leave 0.5 in of
      // width: on 8.5 in paper with left 5 and right 4, right becomes 3. With left 9, right would
      // be -1, so left becomes 8 and right 0.
      if (False (e.TerOpFlags & 8)) {
        if (e.TerSect[SectNo].LeftMargin + e.TerSect[SectNo].RightMargin > e.TerSect1[SectNo].PgWidth - .5) {
          e.TerSect[SectNo].RightMargin = e.TerSect1[SectNo].PgWidth - .5 - e.TerSect[SectNo].LeftMargin;
          if (e.TerSect[SectNo].RightMargin < 0) {
            e.TerSect[SectNo].LeftMargin += e.TerSect[SectNo].RightMargin;
            e.TerSect[SectNo].RightMargin = 0;
          }
        }
        if (e.TerSect[SectNo].TopMargin + e.TerSect[SectNo].BotMargin > e.TerSect1[SectNo].PgHeight - .05f) {
          e.TerSect[SectNo].BotMargin = e.TerSect1[SectNo].PgHeight - .05f - e.TerSect[SectNo].TopMargin;
          if (e.TerSect[SectNo].BotMargin < 0) {
            e.TerSect[SectNo].TopMargin += e.TerSect[SectNo].BotMargin;
            e.TerSect[SectNo].BotMargin = 0;
          }
        }
      }
    }
    return true;
  }
  public boolean TerPrint (boolean UseDlg) {
    return TerPrintEx (UseDlg, -1, -1);
  }
  public boolean TerPrintEx (boolean UseDlg, int FirstPage, int LastPage) {return TerPrint2 (UseDlg, FirstPage, LastPage, 1, true);}
  public boolean TerPrint2  (boolean UseDlg, int FirstPage, int LastPage, int Copies, boolean Collate) {
    boolean alreadyApplied = false;
    PageFormat Options = null;
    if (alreadyApplied) {
      Options.setOrientation (e.TerSect[0].IsPortrait ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
      Paper pg = new Paper ();
      pg.setSize ((int) (e.TerSect[0].PprWidth * 72), (int) (e.TerSect[0].PprHeight * 72));
      pg.setImageableArea ((int) (e.TerSect[0].LeftMargin * 72), (int) (e.TerSect[0].TopMargin * 72),
          (int) ((e.TerSect[0].PprWidth - e.TerSect[0].LeftMargin - e.TerSect[0].RightMargin) * 72),
          (int) ((e.TerSect[0].PprHeight - e.TerSect[0].TopMargin - e.TerSect[0].BotMargin) * 72));
      Options.setPaper (pg);
    }
    return TerPrint3 (UseDlg, FirstPage, LastPage, Copies, Collate, Options);
  }
  public boolean TerPrint3 (boolean AllowDlg, int FirstPage, int LastPage, int Copies, boolean Collate, PageFormat Options) {
    int PrintRange, WordWrapView = 0, PageModeView = 0, ViewHdrFtr = 0;
    boolean ViewFitted = false;
    boolean PrintToFile = false;
    String PrintFile = "";
    FileOutputStream OutputStream = null;
    StreamPrintServiceFactory[] sps = null;
    Cursor oldCursor = null;
    if (!e.IsHandleCreated) e.TerCreateControl ();
    e.TerLastMsg = 0;
    if (expired) {
      e.TerLastMsg = 240;
      return false;
    }
    if (!e.PrinterAvailable) {
      e.TerLastMsg = 164;
      return false;
    }
    // TotalPhyPages and each PageInfo's PhyPageNo must be current before any page range is built.
    SetupPhysicalPageXlation ();
    int CurPageOnly = 0;
    PrinterJob psj  = PrinterJob.getPrinterJob ();
    psj.setJobName(e.DocName != null && e.DocName.length() != 0 ? e.DocName : "Unknown");
    try {
      // If the service cannot be used by the job, printing stops with no message code set.
      psj.setPrintService(e.CurPrt);
    } catch (Exception ex) {
      return false;
    }
    PrintService ps1 = e.CurPrt;
    PageFormat pf1 = e.CurPrtPage;
    psj.setPageable(this);
    HashPrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();
    PageRanges ranges;
    int TextFirstPage = FirstPage, TextLastPage = LastPage;
    if (FirstPage >= 0) {
      // Callers pass text page indexes. They are mapped to physical page numbers, and PageRanges
      // counts from 1, hence the +1 below. A LastPage of -2 selects only the current page.
      if (FirstPage >= 0) FirstPage = e.PageInfo[FirstPage].PhyPageNo;
      if (LastPage  >= 0) LastPage = e.PageInfo[LastPage].PhyPageNo;
      if (LastPage == -2) {
        ranges = new PageRanges (e.PageInfo[e.CurPage].PhyPageNo + 1, e.PageInfo[e.CurPage].PhyPageNo + 1);
      }
      else ranges = new PageRanges(FirstPage+1,(LastPage>FirstPage?LastPage:FirstPage)+1); 
    }
    else {
      ranges = new PageRanges(1,TotalPhyPages);
    }
    attr.add(ranges);
      
    if(Options!=null)
    {
      Paper paper = Options.getPaper();
      // Paper sizes are in points, and dividing by 72 gives inches; for example, 612 x 792 points
      // is 8.5 x 11 in. findMedia picks the closest standard size.
      attr.add(MediaSize.findMedia((float)(paper.getWidth()/72.0),(float)(paper.getHeight()/72.0),MediaPrintableArea.INCH));
      double d1 = paper.getImageableX()/72.0;
      double d2 = paper.getImageableY()/72.0;
      double d3 = paper.getImageableWidth()/72.0;
      double d4 = paper.getImageableHeight()/72.0;
      attr.add(new MediaPrintableArea((float)d1, (float)d2, (float)d3, (float)d4, MediaPrintableArea.INCH));
      attr.add((Options.getOrientation()==PageFormat.PORTRAIT)?OrientationRequested.PORTRAIT:OrientationRequested.LANDSCAPE);
      attr.add(new Copies(Copies));
    }
    if(e.TerSect[0].bin!=null)
      attr.add(e.TerSect[0].bin);
    SheetCollate collate = SheetCollate.COLLATED;
    if (AllowDlg) {
      attr.add(ranges);
      boolean ok = false;
      Cursor oldc = e.getCursor();
      e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      try {
        ok = psj.printDialog(attr);
      }
      catch (Exception ex) {
      }
      e.setCursor(oldc);
      oldCursor = null;
      // On cancel, a pending print preview request is still posted, once.
      if (!ok) {
        e.SendActionMsg = false;
        if (e.GoPrintPreview) {
          e.GoPrintPreview = false;
          PostMessage (2737, 717, 0);
        }
        return false;
      }
      e.TerRepaint (true);
      if (Options != null) ApplyAttributes (attr);
      PrintRange = 955;
      // Only the first interval the user chose is read back, and it is 1-based. Any further
      // intervals in the dialog's range are not printed.
      int[][] members = ((PageRanges)attr.get(ranges.getClass())).getMembers();
      FirstPage = members[0][0];
      LastPage = members[0][1];
      if (FirstPage == 1 && (LastPage == TotalPhyPages || LastPage == Integer.MAX_VALUE)) PrintRange = 773;
      if (LastPage < 0) LastPage = FirstPage;
      // From here on, FirstPage and LastPage are 0-based physical page indexes, as in the
      // non-dialog path.
      FirstPage--;
      LastPage--;
      // on the Mac a file destination chosen in the dialog is printed as PostScript
      if(e.UnderMac)
      {
        try {
          // A missing Destination throws here and is ignored, so the job goes to the printer.
          PrintFile = ((Destination)attr.get(Destination.class)).getURI().getPath();
          if (PrintFile != null && PrintFile.length() > 0) PrintToFile = true;
        }
        catch (Exception x) {
        }
      }
      if (PrintToFile) {
        // File output needs a PostScript stream service. Without one, or if opening the file
        // fails, the job goes to the selected printer.
        sps = PrinterJob.lookupStreamPrintServices ("application/postscript");
        if (sps == null || sps.length == 0) PrintToFile = false;
      }
      if (PrintToFile) {
        try {
          File OutputFile = new File (PrintFile);
          OutputStream = new FileOutputStream (OutputFile);
          psj.setPrintService(sps[0].getPrintService(OutputStream));
          e.CurPrt = psj.getPrintService ();
          e.CurPrtPage = psj.defaultPage ();
          e.CurPrtPage = psj.validatePage (e.CurPrtPage);
        } catch (Exception e2) {
          PrintToFile = false;
        }
      }
    } 
    else 
    {
      FirstPage = TextFirstPage;
      LastPage = TextLastPage;
      // Without a dialog, the caller's range must not be reversed. A FirstPage of -1 means every
      // text page.
      if (FirstPage >= 0 && FirstPage > LastPage) {
        e.TerLastMsg = 80;
        return false;
      }
      if (FirstPage == -1) {
        FirstPage = 0;
        LastPage = e.TotalPages - 1;
      }
      if (FirstPage >= 0) FirstPage = e.PageInfo[FirstPage].PhyPageNo;
      if (LastPage >= 0) LastPage = e.PageInfo[LastPage].PhyPageNo;
      psj.setCopies(Copies);
      // FirstPage of -1 was replaced just above, so this branch sees only other negative values
      // except -2. With a selection active, it prints the current page only.
      if (FirstPage < 0 && FirstPage != -2) {
        if (e.HilightType == 0) {
          PrintRange = 773;
          ranges = new PageRanges (1, TotalPhyPages);
        }
        else {
          PrintRange = 774; 
          ranges = new PageRanges (e.PageInfo[e.CurPage].PhyPageNo + 1, e.PageInfo[e.CurPage ].PhyPageNo + 1);
        }  
      }
      else {
        if(FirstPage == -2){
          ranges = new PageRanges (e.PageInfo[e.CurPage].PhyPageNo + 1, e.PageInfo[e.CurPage].PhyPageNo + 1);
        }
        else{
          ranges = new PageRanges (FirstPage+1,LastPage+1); 
        } 
        PrintRange = 955;
      }
      attr.add(ranges);
      psj.setCopies(Copies);
      collate = Collate ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED;
      if (Copies > 1) {	
        attr.add(collate);
      }
      // The copy count has already gone to the PrinterJob through setCopies, so the value kept in
      // PrtCopies is 1.
      Copies = 1;	
    }
    if (PrintRange == 774 && e.TerArg.WordWrap && e.EditPageHdrFtr)  return PrintError (95, null);
    // A selection that does not begin on a page's first line and spans fewer than 1000 lines is
    // printed by TerSelectPrint2 instead of by page range.
    if (PrintRange == 774 && e.HilightType != 0) {
      int  i  = 0;
      while (i < e.TotalPages && e.HilightBegRow != e.PageInfo[i].FirstLine) i++;
      if (i == e.TotalPages && e.HilightEndRow < e.HilightBegRow + 1000) return TerSelectPrint2 (Copies);
    }
    if (e.HilightType != 0 && !NormalizeBlock ()) {
      e.TerLastMsg = 83;
      return false;
    }
    // Word wrap is turned on for printing and turned off again afterwards only if it was off here.
    boolean WordWrapped = e.TerArg.WordWrap;
    if (!WordWrapped) TurnOnWordWrap ();
    if (e.EditFootnoteText) ToggleFootnoteEdit (true);
    if (e.EditEndnoteText) ToggleFootnoteEdit (false);
    RecreateSections ();
    // Painting is suppressed while the layout is altered for printing and is restored after the
    // job.
    boolean Enabled = e.PaintEnabled;
    e.PaintEnabled = false;
    e.InPrinting = true;
    e.HoldMessages = true;
    e.PrtFrameBkColor = e.PrtParaBkColor = e.PrtTextBkColor = CLR_WHITE;
    e.PrtCurPage = FirstPage;
    boolean EditPageHdrFtr = e.EditPageHdrFtr;
    e.SavePvFirstFramePage = e.FirstFramePage;
    e.SavePvLastFramePage = e.LastFramePage;
    boolean ShowPageBorder = e.ShowPageBorder;
    e.ShowPageBorder = false;
    // WordWrapView, PageModeView and ViewHdrFtr record which view modes were switched on only for
    // printing, so the restore steps after printing undo exactly those.
    if (e.TerArg.WordWrap && !e.TerArg.PrintView) {
      e.TerArg.PrintView = true;
      WordWrapView = 1; 
    }
    if (e.TerArg.PrintView) {
      if (!e.TerArg.PageMode) {
        e.TerArg.PageMode = true;
        PageModeView = 1;
      }
      ViewFitted = e.TerArg.FittedView;	
      e.TerArg.FittedView = false;
      if (PageModeView == 0 && e.EditPageHdrFtr) ToggleEditHdrFtr ();
      if (WordWrapView == 0 && !e.ViewPageHdrFtr) {
        int  SectNo  = 0;
        while (SectNo < e.TotalSects) {
          if (e.TerSect1[SectNo].hdr.FirstLine >= 0 || e.TerSect1[SectNo].ftr.FirstLine >= 0 || e.TerSect1[SectNo].fhdr.FirstLine >= 0 || e.TerSect1[SectNo].fftr.FirstLine >= 0)  {
            ViewHdrFtr = 1;
            ToggleViewHdrFtr ();break;
          }
          SectNo++;
        }
      }
    }
    if (e.TerArg.PrintView) {
      if (e.HtmlMode || True (e.TerFlags8 & 1)) e.TerAdjustHtmlTable ();
      // A second pass runs when more than one paragraph frame exists. The physical page map is
      // then rebuilt, because pagination may have changed.
      Repaginate (false, false, 0, true);
      if (e.TotalParaFrames > 1) Repaginate (false, false, 0, true);
      RecreateSections ();
      SetupPhysicalPageXlation ();
    }
    if (CurPageOnly != 0) FirstPage = LastPage = e.PageInfo[e.CurPage].PhyPageNo;
    // Physical pages were recounted just above, so both ends are clamped to the last physical
    // page: with 10 physical pages, a LastPage of 12 becomes 9. If FirstPage then lies past
    // LastPage, it is pulled down to LastPage.
    if (FirstPage >= TotalPhyPages) FirstPage = TotalPhyPages - 1;
    if (LastPage  >= TotalPhyPages) LastPage  = TotalPhyPages - 1;
    if (FirstPage > LastPage) FirstPage = LastPage;
    if (FirstPage >= 0) e.PrtCurPage = PhyPage[FirstPage].TextPageNo;
    else                e.PrtCurPage = e.PageInfo[e.CurPage].PhyPageNo;
    // The range and copy settings are kept in fields because the job reads pages back through this
    // object, which was set as its Pageable.
    PrtFirstPage = FirstPage;
    PrtLastPage = LastPage;
    PrtCopies = Copies;
    PrtCurCopy = 0;
    PrtCollate = Collate;
    // The per-page printed counters start at zero for each job.
    for (int ii  = 0; ii  < e.TotalPages; ii++) e.PageInfo[ii ].PagesPrinted = 0;
    if (PrintToFile) {oldCursor = e.getCursor (); e.setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));}
    // Print failures are caught so that the view, paint and cursor state below is always
    // restored.
    boolean PrintFailed = false;
    try {
      // The page range goes with the job either way: the job asks only for those pages.
      psj.print(attr);
    } catch (Exception pe) {
      PrintFailed = true;
    }
    if (OutputStream != null) {
      try { OutputStream.close (); } catch (Exception ce) {}
    }
    // The file-output path may have replaced CurPrt and CurPrtPage, so the values saved before the
    // job are put back.
    e.CurPrt = ps1;
    e.CurPrtPage = pf1;
    e.TerArg.FittedView = ViewFitted;
    e.ShowPageBorder = ShowPageBorder;
    if (ViewHdrFtr != 0) ToggleViewHdrFtr ();
    e.EditPageHdrFtr = EditPageHdrFtr;
    if (PageModeView != 0) TogglePageMode ();
    if (WordWrapView != 0) e.TerArg.PrintView = e.TerArg.PageMode = false;
    e.InPrinting = false;
    e.HoldMessages = false;
    e.PaintEnabled = Enabled;
    e.TextBorder = e.ParaShading = 0;
    if (e.HtmlMode || True (e.TerFlags8 & 1)) e.TerAdjustHtmlTable ();
    if (e.TerArg.FittedView) e.TerRepaginate (false);
    if (e.SavePvFirstFramePage != e.FirstFramePage && e.TerArg.PageMode) CreateFrames (false, e.SavePvFirstFramePage, e.SavePvLastFramePage);
    if (!WordWrapped) TurnOffWordWrap ();
    PaintTer ();
    if (e.GoPrintPreview) {
      e.GoPrintPreview = false;//do it only once
      PostMessage (2737, 717, 0);
    }
    // The cursor is saved and restored here only when printing to a file.
    if (oldCursor != null) e.setCursor(oldCursor);
    return !PrintFailed;
  }


   /*----------------------------------------------------------------------
	Function: Process(Print) attributes

	%%Function:ApplyAttributes
  ----------------------------------------------------------------------*/
	boolean ApplyAttributes (HashPrintRequestAttributeSet prs)
		{
		boolean fSet = false;
		MediaSizeName msn =  prs.get(Media.class) instanceof MediaSizeName ? (MediaSizeName)prs.get(Media.class) : null;
		if (msn != null) 
			{
			MediaSize msNew = MediaSize.getMediaSizeForName(msn);
			if (msNew != null)
				{
				float ms_size[] = msNew.getSize(MediaSize.INCH);
				if (ms_size[0] != e.TerSect[0].PprWidth ||  ms_size[1] != e.TerSect[0].PprHeight) 
					{
					// Paper size in inches becomes twips, e.g. 8.5 in * 1440 = 12240.
					e.TerSetSectPageSize(-1, 0, (int) (ms_size[0] * 1440F), (int) (ms_size[1] * 1440F), false);
					fSet = true;
					}
				}
			}

		OrientationRequested attr = (OrientationRequested) prs.get(OrientationRequested.class);
		if (attr != null)
			{
			if (attr.equals(OrientationRequested.PORTRAIT) != e.TerSect[0].IsPortrait) 
				{
				ApplyPaperOrient(attr.equals(OrientationRequested.PORTRAIT));
				fSet = true;
				}
			}
		
		MediaPrintableArea imgA = (MediaPrintableArea)prs.get(MediaPrintableArea.class);
		if (imgA != null)
			{
			double LeftFromEdge   = imgA.getX (MediaPrintableArea.INCH);
			double TopFromEdge    = imgA.getY (MediaPrintableArea.INCH);
			double RightFromEdge  = imgA.getWidth  (MediaPrintableArea.INCH);
			double BottomFromEdge = imgA.getHeight (MediaPrintableArea.INCH);
			// MediaPrintableArea gives x, y, width and height, so the right margin is what
			// remains, e.g. 8.5 - 8.0 - 0.25 = 0.25 in.
			RightFromEdge  = e.TerSect[0].PprWidth  - RightFromEdge  - LeftFromEdge;
			BottomFromEdge = e.TerSect[0].PprHeight - BottomFromEdge - TopFromEdge; 
			
			if (!e.TerSect[0].IsPortrait)
				{
				// In landscape the printable area is measured on the rotated sheet, so left/bottom
				// and right/top swap.
				double temp = LeftFromEdge; LeftFromEdge = BottomFromEdge; BottomFromEdge = temp;
				temp = RightFromEdge; RightFromEdge = TopFromEdge; TopFromEdge = temp;
				}

			if (LeftFromEdge   != e.TerSect[0].LeftMargin ||
				RightFromEdge  != e.TerSect[0].RightMargin ||
				TopFromEdge    != e.TerSect[0].TopMargin  || 
				BottomFromEdge != e.TerSect[0].BotMargin)
				{
				e.TerSetMarginEx ( -1, 
								(int)(LeftFromEdge * 1440.0 ), 
								(int)(RightFromEdge * 1440.0), 
								(int)(TopFromEdge   * 1440.0), 
								(int)(BottomFromEdge* 1440.0), 
								-1, -1,
								false );
				fSet = true;
				}
	
			}
		// Repaginate only when size, orientation or margins changed. The method always returns
		// true.
		if (fSet)
			{
			e.TerRepaginate(true);
			}
		return true;
		}
		
   /*----------------------------------------------------------------------
	Function: Set up physical pages (create text -> phy page xlat

	%%Function:SetupPhysicalPageXlation
  ----------------------------------------------------------------------*/
	boolean SetupPhysicalPageXlation()
	{
		int PhyPageCount = 0;

		for (int TextPage = 0; TextPage < e.TotalPages; TextPage++)
		   {
		   // a flagged page is preceded by a blank physical page
		   if ( True(e.PageInfo[TextPage].flags & 0x20) )
			   PhyPageCount++;
		   // A page with flag 0x20 gets a blank slot before it. For three text pages with page 1
		   // flagged, the numbers are 0, 2, 3 and slot 1 is blank, for 4 physical pages.
		   e.PageInfo[TextPage].PhyPageNo = PhyPageCount++;
		   }
	    TotalPhyPages = PhyPageCount; 

	//  Create / re-create array of PhyPage entries
	    PhyPage = new ClsPhyPage[TotalPhyPages];
		for (int ii = 0; ii < TotalPhyPages; ii++)
		    {
			  PhyPage[ii] = new ClsPhyPage();
			  // -1 marks slots with no text page, which the blank pass below looks for.
			  PhyPage[ii].TextPageNo = -1;
		    }
		// Fill in all entries in the array (invert PageInfo data)
		for (int ii = 0; ii < e.TotalPages; ii++)
		    {
			  PhyPageCount = e.PageInfo[ii].PhyPageNo;
			  PhyPage[PhyPageCount].TextPageNo = ii;
			  PhyPage[PhyPageCount].IsBlank = false;
		    }
		// Fill in blank pages
	       // Assign blank pages to next text page with contents
		for (int ii = 0; ii < TotalPhyPages; ii++)
		  {
		  if (PhyPage[ii].TextPageNo == -1)
		    {
			// Each blank slot sits just before its flagged text page, so it takes that page's
			// number.
			if ((ii +1) < TotalPhyPages )
				PhyPage[ii].TextPageNo = PhyPage [ii+1].TextPageNo;
			PhyPage[ii].IsBlank = true;
			}
		  }
		return true;
		}

   /*----------------------------------------------------------------------
	Function: api for printing throgh swing
	%%Function:print
  ----------------------------------------------------------------------*/
	public int print(Graphics g, PageFormat pf, int iPage) 
		{
		return print2((Graphics2D)g, pf, iPage);
		}

   /*----------------------------------------------------------------------
	Function: api for printing 

	%%Function:print2
  ----------------------------------------------------------------------*/
	public int print2(Graphics2D g2d, PageFormat pf, int PhyPageNo) 
		{
		// Don't print pages outside of our start/end page range
		if (PhyPageNo < PrtFirstPage || PhyPageNo > PrtLastPage)
			{
			return NO_SUCH_PAGE;
			}
		if (PhyPageNo >= TotalPhyPages) 
			{
			PhyPageNo = TotalPhyPages - 1;
			}

		int TextPageNo = PhyPage[PhyPageNo].TextPageNo;
		
		// Printer state which gets persisted from page to page 
		e.CurPrtPage = pf;		// printer/orientation information
		e.PrtCurPage = TextPageNo;
		g2d.setClip( null );
		if (!PhyPage[PhyPageNo].IsBlank)
			{
			PrintOnePage(g2d, pf, TextPageNo);
			}
		if (TextPageNo >= 0 && TextPageNo < e.TotalPages)
			{
		    // Blank pages also count here, since they share the number of the next text page.
		    e.PageInfo[TextPageNo].PagesPrinted++;
			}
		
		return PAGE_EXISTS;
		}

   /*----------------------------------------------------------------------
	Function: api for printing (how many pages)
	%%Function:getNumberOfPages
  ----------------------------------------------------------------------*/
	public int getNumberOfPages() 
		{
		return TotalPhyPages;
		}

   /*----------------------------------------------------------------------
	Function: api for printing (info about a page)
	%%Function:getPageFormat
  ----------------------------------------------------------------------*/
	public PageFormat getPageFormat(int PhyPageNo) 
		{
		Paper paper;
		PageFormat pf2;
		// Works on a clone so e.CurPrtPage stays unchanged. Relies on e.CurPrtPage already holding
		// a format.
		pf2 = (PageFormat)e.CurPrtPage.clone();

		int sectno = 0;

		double w=0, h=0;

		int TextPageNo = PhyPage[PhyPageNo].TextPageNo;
		e.PrtCurPage = TextPageNo;

		sectno = e.TerGetPageSect(TextPageNo);
		pf2.setOrientation( (e.TerSect[sectno].IsPortrait) ? PageFormat.PORTRAIT : 
			PageFormat.LANDSCAPE );

		// Inches to points, e.g. 8.5 * 72 = 612.
		w = e.TerSect[sectno].PprWidth *72.0;
		h = e.TerSect[sectno].PprHeight*72.0;
		
		paper = pf2.getPaper();
		paper.setSize( w, h  );               // Set size of empty paper in the printer.

		pf2.setPaper(paper);

		return pf2;
		}

   /*----------------------------------------------------------------------
	Function: api for printing 

	%%Function:getPrintable
  ----------------------------------------------------------------------*/
	public Printable getPrintable(int PhyPageNo) 
		{
		// The same object prints every page.
		return this;
		}

   /*----------------------------------------------------------------------
	Function: Turn on word wrap, adding a paragraph char to every line

	%%Function:TurnOnWordWrap
  ----------------------------------------------------------------------*/
	boolean TurnOnWordWrap()
		{
		for (int ii = 0; ii < e.TotalLines; ii++)
			{
			int len = e.text[ii].len;
			// Grow each line by one character to append the paragraph marker.
			LineAlloc(ii, len, len + 1);
			e.text[ii].txt[len] = e.ParaChar;
			e.text[ii].flags |= 5;
			}
		e.TerArg.WordWrap = true;
		e.TerArg.PageMode = e.TerArg.PrintView = e.TerArg.FittedView = false;
		e.TerFlags = ResetFlag(e.TerFlags, 2048);
		AllocWrapBuf(0);
		e.TerRewrap();
		return true;
		}

   /*----------------------------------------------------------------------
	Function: Turn off word wrap, removing the trailing paragraph chars

	%%Function:TurnOffWordWrap
  ----------------------------------------------------------------------*/
	boolean TurnOffWordWrap()
		{
		// Flag 0x800 is set only for this rewrap and is cleared again below.
		e.TerFlags |= 0x800;
		e.TerRewrap();
		for (int ii = 0; ii < e.TotalLines; ii++)
			{
			int len = e.text[ii].len;
			if (len > 0 && e.text[ii].txt[len - 1] == e.ParaChar)
				{
				LineAlloc(ii, len, len - 1);
				e.text[ii].flags = ResetFlag(e.text[ii].flags, 5);
				}
			}
		e.TerArg.WordWrap = false;
		e.TerArg.PageMode = e.TerArg.PrintView = e.TerArg.FittedView = false;
		e.TerFlags = ResetFlag(e.TerFlags, 2048);
		return true;
		}

   /*----------------------------------------------------------------------
	Function: Get the printer hidden area into CrX / CrY

	%%Function:TerGetPrinterHiddenXY
  ----------------------------------------------------------------------*/
	public boolean TerGetPrinterHiddenXY(Graphics2D g2d)
		{
		// The control must exist before the printer hidden area is read.
		if (!e.IsHandleCreated)
			{
			e.TerCreateControl();
			}
		GetPrinterHiddenArea(g2d);
		e.CrX = e.HiddenX;
		e.CrY = e.HiddenY;
		return true;
		}

   /*----------------------------------------------------------------------
	Function: Print One Page

	%%Function:PrintOnePage
  ----------------------------------------------------------------------*/
	void PrintOnePage(Graphics2D g2d, PageFormat pf, int TextPageNo)
	{
	int fReallyDeviceContext=0;
	int ResY, ResX;
	AffineTransform tx = null;
	boolean needInverse = true;
	
	e.PrtGr = g2d;
	// getDeviceConfiguration can throw; the current transform is the fallback.
	try
		{
		tx = g2d.getDeviceConfiguration().getDefaultTransform();
		fReallyDeviceContext=1;
		}
	catch (Exception ignore)
		{
		}
	if (fReallyDeviceContext == 0)
		{
		tx = g2d.getTransform(); 
		}
	 
    // Device scale to dots per inch, e.g. 4.1667 * 72 = 300.
    ResX = (int) (tx.getScaleX()*72);
    ResY = (int) (tx.getScaleY()*72);
    e.PrtResX = ResX;
    e.PrtResY = ResY;
    GetPrinterHiddenArea(g2d);
    // Hidden area from twips to device units, e.g. 360 twips at 300 dpi = 75.
    e.HiddenX = MulDiv( e.HiddenX, ResX, 1440);
	e.HiddenY = MulDiv( e.HiddenY, ResY, 1440);

	if (True(e.TerOpFlags & 0x20000))  // Have to subtract off the printable area
	{
		e.PrtVpX = MulDiv(e.MPRect.left, ResX, 1440) - e.HiddenX;  // 1/1440
		e.PrtVpY = MulDiv(e.MPRect.top, ResY, 1440) - e.HiddenY;
	}
	else
	{  // Set viewport = 0,0
		e.PrtVpX = -e.HiddenX;
		e.PrtVpY = -e.HiddenY;
	}

	if ( needInverse )
	{
	    // Set the resolution of this DC
	    g2d.scale(ResX/(1440F * (float) tx.getScaleX()),
	              ResY/(1440F * (float) tx.getScaleY()));
	}
	else
	{
	    // Reset the transformation to the identity transformation.
	    g2d.setTransform( new AffineTransform() );
	    g2d.scale (((float) ResX)/1440F, ((float)ResY)/1440F);
	} 


    float sx = (float) g2d.getTransform().getScaleX();
    float sy = (float) g2d.getTransform().getScaleY();
    if (!needInverse && pf.getOrientation() == PageFormat.LANDSCAPE)
    {   // rotate around own origin
       float fHeight = (float)pf.getWidth()/72;
       g2d.rotate (-1.5714285373687744);
       g2d.translate ((fHeight * ResX/-sy), 0);
    }

	// Before we begin blow away the clip as device contexts can retain clips in funny ways
	g2d.setClip(new Rectangle(0,0,999999,999999));   // !!

    if ( !e.PrtInBlankPage )
	{
	PrintViewMode(e.PrtGr, -1, e.PrtCurPage);
	} 

	// Release the printer graphics
	e.PrtGr = null;
	// Resolution goes back to 1440 after each page.
	e.PrtResX = e.PrtResY = 1440;
	}

   /*----------------------------------------------------------------------
	Function:   Draw text at x, y in the current foreground color
    
	%%Function:PrtTextOut
  ----------------------------------------------------------------------*/
	int PrtTextOut(Graphics2D g2d, int x, int y, int wOptions, 
		   CTc.RECT lpRect, int[] rgchs, char[] rgch, int cchs, 
		   int[] lpiWidth, int iTerChLim)
	{
	int cch = 0;
	// Empty arrays are treated as absent.
	if (rgch != null && rgch.length == 0)
		rgch = null;
	if (rgchs != null && rgchs.length == 0)
		rgchs = null;
	// Never draw more characters than there are widths.
	if (lpiWidth != null && cchs > Array.getLength(lpiWidth))
		cchs = Array.getLength(lpiWidth);
	Font hfont = g2d.getFont();
	char tmp_rgch[]=null;
	char rgchTrans[];
	if (cchs > 0)  
		{
		if (rgch != null)
			{
			cch = cchs;
			}
			else
			{  // convert character table
			cch = cchs; 
			tmp_rgch = new char[cch];
			int ii=0;
			for (; ii<cchs; ii++)
				{
				if (rgchs[ii] > 65535)
					break;
				tmp_rgch[ii] = (char) rgchs[ii];
				}
			// Code points above 65535 need surrogate pairs, so cch can grow. For example, one code
			// point 0x1F600 becomes 2 chars.
			if(ii<cchs)  // is it in utf16 format
				{
				String str = new String(rgchs, 0,  cchs);
				tmp_rgch = str.toCharArray();
				cch = tmp_rgch.length;
				}
			}
		}
		if (tmp_rgch != null)
			rgchTrans = tmp_rgch;
		else
			rgchTrans = rgch;  
		if (cch > rgchTrans.length)
			cch = rgchTrans.length;
			
		GlyphVector glyphVector = 
								hfont.layoutGlyphVector(g2d.getFontRenderContext(),
								     rgchTrans, 0, cch, Font.LAYOUT_LEFT_TO_RIGHT);
		glyphVector.getGlyphCharIndices (0, glyphVector.getNumGlyphs (), 
															null);
		Color prev = g2d.getColor();
		// Draws in the editor's foreground color, then restores the previous paint. Always returns
		// 1.
		g2d.setPaint(e.CurForeColor);
	
		g2d.getFontMetrics(hfont);
		String strToPrint = new String (rgchTrans, 0, cch);
		g2d.drawString(strToPrint,x,y);
		g2d.setPaint(prev);
		return 1;
	}
    int PrintViewMode(Graphics2D g, int FirstLine,int LastLine)
    {
    int MaxY=0;
    int mLeft=0,mTop=0;
    short CurFont=0;
    boolean PrintAll=false;
    int bulletwidth=0;
    CTc.ClsFrameBorder Borders[]=null;
    int nBorders=0,MaxBorders=0;
    int BorderPass=-1,BorderZOrder=0,BorderParaFrame=0;
    boolean GraphicsStateChanged=false;
    CTc.ClsGraphicsState GraphicsState=null;
    int FirstPrintPage,LastPrintPage;

       e.PrtStateLevel=0;
       if (FirstLine<0) {          // LastLine holds the page to print
         FirstPrintPage=LastPrintPage=LastLine;
         if (FirstPrintPage>=e.TotalPages) return(0);
         PrintAll=true;
       }
       else {
           for (FirstPrintPage=0;FirstPrintPage<e.TotalPages && e.PageInfo[FirstPrintPage].FirstLine<=FirstLine;FirstPrintPage++) {}
           if (FirstPrintPage>0) FirstPrintPage--;
           for (LastPrintPage=0;LastPrintPage<e.TotalPages && e.PageInfo[LastPrintPage].FirstLine<=LastLine;LastPrintPage++) {}
           if (LastPrintPage>0) LastPrintPage--;
           if (LastPrintPage<FirstPrintPage) LastPrintPage=FirstPrintPage;
       }

       boolean IsPrinter=g.getDeviceConfiguration().getDevice().getType()==GraphicsDevice.TYPE_PRINTER;

       Point P = new Point();
       if (IsPrinter) {
          TerGetPrinterHiddenXY(g);
          P.x=e.CrX;
          P.y=e.CrY;
       }

       for (int PageCount=FirstPrintPage;PageCount<=LastPrintPage;PageCount++) {
          e.CurPage=PageCount;
          CreateFrames(true,e.CurPage,e.CurPage);
          boolean FirstFrame=true;
          int PP=e.FramesSorted?1:2;
          MaxY=0;

          boolean DrawPageBk=e.PageBkColor!=CLR_WHITE;
          if (!DrawPageBk && True(e.TerOpFlags2&0x80)) {
             for (int i=0;i<e.TotalFonts;i++) {
                if (True(e.TerFont[i].style&0x80)) {
                   DrawPageBk=true;
                   break;
                }
             }
          }
          e.CommentsFound=false;
          e.FirstComment=e.LastComment=e.PrevComment=-1;
          if (DrawPageBk) PrintPageBknd(g,PageCount);
          if (True(e.TerFlags3&0x800000)) PrintBkndPicture(g,PageCount);

          for (int q=0;q<PP;q++) {
             for (int idx=0;idx<e.TotalFrames;idx++) {
                e.PrtTextBkColor=e.PrtParaBkColor=e.PrtFrameBkColor=CLR_WHITE;
                int frm=e.FramesSorted?e.frame[idx].DispFrame:idx;

                if (True(e.frame[frm].flags&0x200000) && !FirstFrame) continue;

                int ParaFrm=e.frame[frm].ParaFrameId;
                if (ParaFrm>0 && True(e.ParaFrame[ParaFrm].flags2&0x800)) continue;
                if (e.frame[frm].BoxFrame==frm && IsShapedTextBox(ParaFrm)) continue;

                if (ParaFrm>0 && e.frame[frm].BoxFrame!=frm) { //for a text in text box
                   int BoxFrm=e.frame[frm].BoxFrame;
                   if (e.frame[BoxFrm].ParaFrameId==ParaFrm) {
                      int BoxBottom=e.frame[BoxFrm].y+e.frame[BoxFrm].height;
                      if (e.frame[frm].y>=BoxBottom) continue;
                   }
                }

                if (!e.FramesSorted && q==0 && ParaFrm>0) continue;
                if (!e.FramesSorted && q==1 && ParaFrm==0) continue;

                if (e.frame[frm].CellId>0 && True(e.cell[e.frame[frm].CellId].flags&0x10) && False(e.frame[frm].flags&0x8000)) continue;

                if (True(e.TerFlags8&2) && e.frame[frm].CellId>0) {
                   int cid=e.frame[frm].CellId;
                   if (True(e.CellAux[cid].flags&0x20) && e.frame[frm].BackColor==PageColor()) continue;
                }

                if (e.frame[frm].CellId>0 && e.frame[frm].height==0) continue;

                // draw the pending frame borders before moving to a new pass, z-order or paragraph frame
                if (nBorders>0 && (q>BorderPass || e.frame[frm].ZOrder>BorderZOrder || BorderParaFrame!=e.frame[frm].ParaFrameId)) {
                   for (int b=0;b<nBorders;b++) {
                      GraphicsStateChanged=SetFrameBoxClipping(g,Borders[b].frm,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                      GraphicsState=e.CrGraphicsState;
                      PrintFrameBorders(g,Borders[b].frm,Borders[b].x,Borders[b].y,Borders[b].TopMargin);
                   }
                   Borders=null;
                   MaxBorders=0;
                   nBorders=0;
                }

                int TopSect=e.PageInfo[PageCount].TopSect;
                int sect=e.frame[frm].sect;
                Point Org=new Point();
                if (!IsPrinter) {
                   Org.y=0;
                   Org.x=0;
                }
                else {
                   Org.x=P.x;
                   Org.y=P.y;
                }
                mLeft=(int)(e.TerSect[sect].LeftMargin*e.UnitResX)-Org.x;
                e.PrtLeftMargin=mLeft;
                if (FirstFrame) {
                   if (e.ViewPageHdrFtr) mTop=0;
                   else mTop=(int)(e.TerSect[TopSect].TopMargin*e.UnitResY)-Org.y;
                   e.PrtTopMargin=mTop;
                   if (e.WmParaFID>0) {     // watermark picture
                      for (int f=0;f<e.TotalFrames;f++) {
                         if (True(e.frame[f].flags&0x200000)) {
                            int pfid=e.frame[f].ParaFrameId;
                            int pict=e.ParaFrame[pfid].pict;
                            if (pict>0 && True(e.TerFont[pict].style&0x80)) {
                               int PictWidth=e.PrtFont[pict].CharWidth[24];
                               int PictHeight=e.PrtFont[pict].height;
                               PrintPicture(g,pict,e.frame[f].x+mLeft,e.frame[f].y+mTop,PictWidth,PictHeight,1,e.frame[f].PageFirstLine);
                               break;
                            }
                         }
                      }
                   }
                }
                FirstFrame=false;
                GraphicsStateChanged=SetFrameBoxClipping(g,frm,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                GraphicsState=e.CrGraphicsState;

                if (False(e.frame[frm].empty) && True(e.frame[frm].flags&0x808)) {
                   int PageFirst=e.frame[frm].PageFirstLine;
                   if (PageFirst>=FirstLine && PageFirst<=LastLine || FirstLine<0
                         || True(e.PfmtId[e.text[PageFirst].pfmt].flags&0x3000)
                         || True(e.text[PageFirst].cid) && True(e.TableRow[e.cell[e.text[PageFirst].cid].row].flags&4)
                         || PrintAll) {
                      e.frame[frm].x+=mLeft;
                      e.frame[frm].y+=mTop;
                      if (True(e.ParaFrame[ParaFrm].flags&0x800000) && e.ParaFrame[ParaFrm].FillPict>0) {
                         PrintPicture(g,e.ParaFrame[ParaFrm].FillPict,e.frame[frm].x,e.frame[frm].y,e.frame[frm].width,e.frame[frm].height,1,PageFirst);
                      }
                      else if (True(e.ParaFrame[ParaFrm].flags&0x100)) {
                         DrawLineObject(g,frm,0,0,0,0,0);
                      }
                      else if (True(e.ParaFrame[ParaFrm].flags&0x200)) {
                         DrawRectObject(g,frm,0,0,0,0,0,3);
                      }
                      else if (e.ParaFrame[ParaFrm].pict>0) {
                         PrintPicture(g,e.ParaFrame[ParaFrm].pict,e.frame[frm].x,e.frame[frm].y,e.frame[frm].width,e.frame[frm].height,1,PageFirst);
                         DrawPictRect(g,frm);
                      }
                   }
                   continue;
                }

                if (IsShapedTextBox(ParaFrm)) DrawRectObject(g,frm,0,0,0,0,0,2);

                if (ParaFrm>0 && e.frame[frm].empty && True(e.ParaFrame[ParaFrm].flags&0x800000) && e.ParaFrame[ParaFrm].FillPict>0) {
                   e.CurFrame=frm;
                   int FillPict=e.ParaFrame[ParaFrm].FillPict;
                   e.frame[frm].x+=mLeft;
                   e.frame[frm].y+=mTop;
                   int width=e.frame[frm].width;
                   int height=e.frame[frm].height;
                   e.TerFont[FillPict].PictWidth=UnitToTwipsX(width);
                   e.TerFont[FillPict].PictHeight=UnitToTwipsY(height);
                   SetPictSize(FillPict,UnitToScrY(height),UnitToScrX(width),false);
                   PrintPicture(g,FillPict,e.frame[frm].x,e.frame[frm].y,width,height,1,e.frame[frm].PageFirstLine);
                   continue;
                }

                e.PrtLeftMarg=mLeft;
                e.PrtTopMarg=mTop;

                if (True(e.frame[frm].flags&0x2000)) {      // footnote frame
                   e.CurFrame=frm;
                   e.frame[frm].y+=mTop;
                   DrawFootnote(e.PrtGr,frm,false);
                   if (e.frame[frm].y+e.frame[frm].height>MaxY) MaxY=e.frame[frm].y+e.frame[frm].height;
                   continue;
                }
                if (True(e.frame[frm].flags&0x10000)) {
                   DrawPageBorderBox(e.PrtGr,frm);
                   continue;
                }
                if (e.frame[frm].ParaFrameId>0 && e.frame[frm].width<0) continue;

                //text frame
                int x=e.frame[frm].x+mLeft;
                int y=e.frame[frm].y+mTop;
                e.CurFrame=frm;
                if (!e.frame[e.CurFrame].empty) e.ScrFrameAngle=LineTextAngle(-frm);
                if (e.ScrFrameAngle>0 && OSCanRotate) FrameRotateDC(g,e.CurFrame);

                PrintFrameShading(g,frm,x,y,mTop);
                PrintTableBkndPict(g,frm,x,y,mTop);

                // remember the frame border, it is drawn after the frame contents
                if (nBorders+1>=MaxBorders) {
                   MaxBorders+=20;
                   if (Borders==null) Borders=new CTc.ClsFrameBorder[MaxBorders+1];
                   else Borders=ReAlloc(Borders,MaxBorders+1);
                }
                Borders[nBorders]=new CTc.ClsFrameBorder();
                Borders[nBorders].frm=frm;
                Borders[nBorders].x=x;
                Borders[nBorders].y=y;
                Borders[nBorders].TopMargin=mTop;
                BorderPass=q;
                BorderZOrder=e.frame[frm].ZOrder;
                BorderParaFrame=e.frame[frm].ParaFrameId;
                nBorders++;

                if (!e.frame[frm].empty && !(e.frame[frm].CellId>0 && True(e.cell[e.frame[frm].CellId].flags&0x400000))) {
                   int CurY=y+e.frame[frm].SpaceTop;
                   int FrameWidth=e.frame[frm].width;
                   if (e.TerSect[sect].columns>1 && False(e.frame[frm].flags&0x200) && e.frame[frm].CellId==0 && e.frame[frm].ParaFrameId==0) {
                      int pfmt=e.text[e.frame[frm].PageFirstLine].pfmt;
                      if (False(e.PfmtId[pfmt].flags&0x3000)) FrameWidth-=(int)(e.TerSect[TopSect].ColumnSpace*e.UnitResX);
                   }
                   int YOvershoot=0;
                   e.SectLine=GetSectDisplayLine(frm);

                   for (int line=e.frame[frm].PageFirstLine;line<=e.frame[frm].PageLastLine;line++) {
                      e.CurDrawLine=line;
                      if (True(e.TerFlags10&0x40) && line+1==e.TotalLines && e.text[line].len==1 && True(e.text[line].flags&1)) continue;
                      if (TableLevel(line)!=e.frame[frm].level) { CurY=draw.BelowNested(line,frm,CurY-mTop)+mTop; continue; }   // below a nested table

                      if (True(e.TerFlags3&0x2000000) && e.frame[frm].CellId>0 && CurY+e.text[line].height>y+e.frame[frm].height) break;

                      if (e.frame[frm].LimitY!=-1 && CurY+e.text[line].height*3/4>e.frame[frm].LimitY+mTop && line>e.frame[frm].PageFirstLine) {
                         int cid=e.frame[frm].CellId;
                         if (e.cell[cid].TextAngle==0) {
                            GetLineSpacing(line,e.text[line].height,false);
                            int SpcAft=e.CrSpcAft;
                            if (CurY+e.text[line].height-SpcAft>e.frame[frm].LimitY+mTop) break;
                         }
                      }

                      int BoxFrm=e.frame[frm].BoxFrame;
                      int BoxBot=e.frame[BoxFrm].y+mTop+e.frame[BoxFrm].height-e.frame[BoxFrm].SpaceBot;
                      if (False(e.ParaFrame[ParaFrm].flags2&0x100000) && ParaFrm>0) {
                         boolean ClipToBox=True(e.ParaFrame[ParaFrm].flags&0x80);
                         if (!ClipToBox && False(e.ParaFrame[ParaFrm].flags&0x380) && e.ParaFrame[ParaFrm].ShapeType==0) ClipToBox=true;
                         if (ClipToBox && line>e.frame[frm].PageFirstLine && CurY+e.text[line].height>BoxBot) {
                            GetLineSpacing(line,0,false);
                            if (CurY>BoxBot) break;
                         }
                      }

                      CurY+=GetObjSpcBef(line,false);

                      if (True(e.text[line].tabw) && True(e.text[line].tabw.type&0xc)) continue;
                      if (e.text[line].len==0 || e.text[line].height==0) continue;

                      boolean hasBullet=false;
                      int pfmt=e.text[line].pfmt;
                      int flags=e.PfmtId[pfmt].flags;
                      int RightIndent=TwipsToUnitX(e.PfmtId[pfmt].RightIndentTwips);
                      int indent=e.frame[frm].SpaceLeft+TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips);
                      if (line==0 || IsFirstVisibleParaLine(line)) {
                         indent+=GetFirstIndent(line,false);
                         bulletwidth=e.CrBulletWidth;
                         hasBullet=e.CrHasBullet;
                      }

                      e.ParaShading=e.PfmtId[pfmt].shading;
                      e.ParaBackColor=e.PfmtId[pfmt].BkColor;
                      e.ParaBoxSpaceLeft=e.PfmtId[pfmt].BorderSpaceLeft;
                      e.ParaBoxSpaceRight=e.PfmtId[pfmt].BorderSpaceRight;
                      e.ParaBoxSpaceTop=e.ParaBoxSpaceBot=0;
                      if (True(e.text[line].flags&0x200)) e.ParaBoxSpaceTop=e.PfmtId[pfmt].BorderSpaceTop;
                      if (True(e.text[line].flags&0x400)) e.ParaBoxSpaceBot=e.PfmtId[pfmt].BorderSpaceBot;
                      if (e.text[line].fid>0) {
                         if (line==0 || e.text[line-1].fid!=e.text[line].fid) e.ParaBoxSpaceTop=0;
                         if (line+1>=e.TotalLines || e.text[line+1].fid!=e.text[line].fid) e.ParaBoxSpaceBot=0;
                      }

                      e.TextBorder=0;
                      e.BoxLeft=e.BoxRight=0;
                      SetParaBorder(line);
                      int BoxOffset=50;     // twips
                      if (True(e.text[line].flags&0x100)) BoxOffset=-25;
                      if (True(ParaFrm) && False(e.ParaFrame[ParaFrm].flags&0x380)) BoxOffset=0;
                      if (True(e.text[line].cid)) BoxOffset=0;

                      int ParaLeftIndent;
                      if (e.PfmtId[pfmt].DivId==0) {
                         ParaLeftIndent=TwipsToUnitX(e.PfmtId[pfmt].LeftIndentTwips);
                         if (e.PfmtId[pfmt].FirstIndentTwips<0) ParaLeftIndent+=TwipsToUnitX(e.PfmtId[pfmt].FirstIndentTwips);
                      }
                      else {
                         int DivId=e.PfmtId[pfmt].DivId;
                         ParaLeftIndent=TwipsToUnitX(e.TerDiv[DivId].LeftMarg);
                      }
                      e.BoxLeft=x+e.frame[frm].SpaceLeft+ParaLeftIndent-TwipsToUnitX(BoxOffset);
                      e.BoxRight=x+FrameWidth-TwipsToUnitX(e.PfmtId[pfmt].RightIndentTwips-BoxOffset)-e.frame[frm].SpaceRight;
                      if (True(e.TextBorder) && True(e.text[line].tabw) && e.text[line].tabw.FrameX>0
                            && Math.abs(e.text[line].tabw.FrameX+e.text[line].tabw.FrameWidth-e.BoxRight)<e.UnitResX) {
                         e.BoxRight=e.text[line].tabw.FrameX;
                      }

                      int len=e.text[line].len;
                      char[] txt=e.text[line].txt;
                      short[] fmt=OpenCfmt(line);
                      CTc.TejTabw tabw;
                      if (True(e.text[line].tabw)) tabw=e.text[line].tabw.copy();
                      else tabw=new CTc.TejTabw();

                      boolean EndCharRemoved=false;
                      int LineWidth=indent;
                      int ExtLead=0,BaseHeight=0,Descent=0;
                      if (len>0 && True(e.text[line].flags&0x800)) len--;
                      int TextLen=len;
                      if (len>0 && (txt[len-1]==e.ParaChar || txt[len-1]==e.CellChar || txt[len-1]=='\u0012'
                            || txt[len-1]=='\u0016' || txt[len-1]=='\u0014' || txt[len-1]=='\u000f')) {
                         short LastFont=fmt[len-1];
                         if (!(e.TerFont[LastFont].StoryIds!=null && e.TerFont[LastFont].StoryIds.length()>0)) {
                            TextLen--;
                            EndCharRemoved=true;
                         }
                      }
                      // skip the trailing blanks
                      for (;TextLen>0 && (txt[TextLen-1]==' ' || txt[TextLen-1]=='\u000e') && (txt[TextLen-1]!=' ' || !True(e.TerOpFlags2&0x80));TextLen--) {
                         CurFont=fmt[TextLen-1];
                         if (True(e.TerFont[CurFont].style&0x182109) || e.TerFont[CurFont].FieldId>0
                               || (e.TerFont[CurFont].StoryIds!=null && e.TerFont[CurFont].StoryIds.length()>0)) break;
                      }

                      int DrawLen=TextLen;
                      boolean HasSpace=false;
                      boolean HasVisibleChar=false;
                      int ScanLen=DrawLen;
                      short[] CharWidth=GetLineCharWidth(line);
                      for (int c=0;c<=DrawLen;c++) {
                         if (c<DrawLen) CurFont=fmt[c];
                         if (c<ScanLen) {
                            if (!HasSpace && (txt[c]==' ' || txt[c]=='\t') && e.TerFont[CurFont].height>0) HasSpace=true;
                            int pfid=e.TerFont[CurFont].ParaFID;
                            if (True(e.TerFont[CurFont].style&0x80) && pfid>0) {
                               if (c==0 && True(e.text[line].flags2&0x8000)) {
                                  BaseHeight=TwipsToUnitY(e.ParaFrame[ParaFrm].height);
                                  Descent=0;
                                  ExtLead=0;
                                  continue;
                               }
                               if (False(e.ParaFrame[pfid].flags2&0x80)) continue;
                            }
                            if (txt[c]!=' ' && txt[c]!='\t' && txt[c]!=e.ParaChar && txt[c]!=e.CellChar && txt[c]!='\u0014'
                                  || c==ScanLen-1 && !HasVisibleChar) {
                               int base=e.PrtFont[CurFont].BaseHeight;
                               if (e.PrtFont[CurFont].OffsetVal<0) {
                                  if (base>BaseHeight) BaseHeight=base;
                                  int below=e.PrtFont[CurFont].height-base;
                                  if (below>Descent) Descent=below;
                                  base+=e.PrtFont[CurFont].OffsetVal;
                               }
                               if (base>BaseHeight) BaseHeight=base;
                               int below=e.PrtFont[CurFont].height-base;
                               if (below>Descent) Descent=below;
                               if (e.PrtFont[CurFont].ExtLead>ExtLead) ExtLead=e.PrtFont[CurFont].ExtLead;
                               if (e.PrtFont[CurFont].height>0 && False(e.TerFont[CurFont].style&0x80)) HasVisibleChar=true;
                            }
                            if (c+1==ScanLen && BaseHeight==0 && ScanLen<e.text[line].len) {
                               int FullLen=e.text[line].len;
                               TextLen=FullLen;
                               ScanLen=FullLen;
                               DrawLen=FullLen;
                            }
                         }
                         if (c<TextLen) LineWidth+=CharWidth[c];
                      }
                      if (!HasVisibleChar || BaseHeight+Descent+ExtLead==0 && (HasSpace || EndCharRemoved)) {
                         GetLineHeight(line);
                         BaseHeight=e.CrBaseHeight;
                         ExtLead=e.CrExtLead;
                      }

                      int height=e.text[line].height;
                      char[] DrawText=new char[DrawLen+10];
                      short[] DrawFmt=new short[DrawLen+10];
                      int c;
                      for (c=0;c<DrawLen;c++) {
                         DrawText[c]=txt[c];
                         DrawFmt[c]=fmt[c];
                      }
                      DrawText[c]='\0';
                      if (DrawLen>0 && (DrawText[DrawLen-1]==e.ParaChar || DrawText[DrawLen-1]==e.CellChar
                            || DrawText[DrawLen-1]=='\u000f' || DrawText[DrawLen-1]=='\u0016' || DrawText[DrawLen-1]=='\u0012')) {
                         short LastFont=DrawFmt[DrawLen-1];
                         if (!(e.TerFont[LastFont].StoryIds!=null && e.TerFont[LastFont].StoryIds.length()>0)) {
                            DrawLen--;
                            DrawText[DrawLen]='\0';
                         }
                      }
                      if (False(e.TerFlags7&0x4000) && True(e.TerOpFlags2&0x2000000)) {
                         for (;DrawLen>0;DrawLen--) {
                            short LastFont=DrawFmt[DrawLen-1];
                            if ((e.TerFont[LastFont].StoryIds!=null && e.TerFont[LastFont].StoryIds.length()>0)
                                  || DrawText[DrawLen-1]!=' ' && DrawText[DrawLen-1]!=e.ParaChar
                                  && DrawText[DrawLen-1]!=e.CellChar && DrawText[DrawLen-1]!='\u000f') break;
                         }
                      }
                      DrawText[DrawLen]='\0';

                      // horizontal adjustment for the paragraph alignment
                      int AdjX=0;
                      if (DrawLen>0 || LineWidth>0) {
                         int AlignAdj=0;
                         int FrameAdj=0;
                         int TabAdj=0;
                         int AvailWidth=FrameWidth-indent;
                         if (e.frame[frm].CellId>0 && e.cell[e.frame[frm].CellId].TextAngle!=0) {
                            int cid=e.frame[frm].CellId;
                            AvailWidth=e.frame[frm].height-ParaLeftIndent;
                            if (e.cell[cid].TopPad>=0) AvailWidth-=TwipsToUnitX(e.cell[cid].TopPad);
                            if (e.cell[cid].BotPad>=0) AvailWidth-=TwipsToUnitX(e.cell[cid].BotPad);
                         }
                         if (e.text[line].fid==0 && tabw.FrameCharPos>=e.text[line].len && tabw.FrameX<AvailWidth-RightIndent) {
                            TabAdj=AvailWidth-RightIndent-tabw.FrameX;
                         }
                         int TextWidth=GetLineWidth2(line,true,false,false);
                         if (True(e.text[line].flags&0x20000000) && True(e.text[line].tabw) && e.text[line].tabw.count>0) {
                            AlignAdj=e.text[line].tabw.width[0];
                         }
                         else if (True(flags&1)) {
                            if (e.frame[frm].CellId>0 && e.cell[e.frame[frm].CellId].TextAngle!=0) {
                               AlignAdj=(AvailWidth-RightIndent-TabAdj-TextWidth)/2;
                            }
                            else AlignAdj=(AvailWidth-RightIndent-e.frame[frm].SpaceRight-TabAdj-TextWidth)/2;
                         }
                         else if (True(flags&2) && False(e.text[line].flags2&0x100)
                               || False(flags&0x803) && True(e.text[line].flags2&0x100) && False(e.TerFlags6&0x40000000)) {
                            AlignAdj=AvailWidth-RightIndent-e.frame[frm].SpaceRight-TabAdj-TextWidth;
                         }
                         if (True(tabw.type&0x400) && tabw.FrameCharPos==0) FrameAdj=ScrToUnitX(tabw.FrameScrWidth);
                         AdjX=AlignAdj>FrameAdj?AlignAdj:FrameAdj;
                         if (True(tabw.type&0x400) && tabw.FrameCharPos>0 && tabw.FrameCharPos<e.text[line].len) AdjX=0;
                      }

                      GetLineSpacing2(line,e.text[line].TextHt,false);
                      int SpcBef=e.CrSpcBef;
                      int SpcAft=e.CrSpcAft;
                      int ParaSpcBef=e.CrParaSpcBef;
                      int ParaSpcAft=e.CrParaSpcAft;
                      e.SpaceBef=SpcBef;
                      e.SpaceAft=SpcAft;
                      e.ParaSpcBef=ParaSpcBef;
                      e.ParaSpcAft=ParaSpcAft;

                      // extend the last shaded line of the frame to the frame bottom
                      if (True(e.frame[frm].flags&0x800000) && (line+1>=e.TotalLines || e.text[line].fid!=e.text[line+1].fid)) {
                         int pfmt1=e.text[line].pfmt;
                         if (True(e.PfmtId[pfmt1].flags&0x100f0) || e.PfmtId[pfmt1].shading>0 || !IsSameColor(e.PfmtId[pfmt1].BkColor,CLR_WHITE)) {
                            int LineBot=CurY+height+ExtLead+TwipsToUnitY(e.PfmtId[pfmt1].BorderSpaceRight);
                            int FrameBot=e.frame[frm].y+e.frame[frm].height;
                            if (LineBot<FrameBot) height+=FrameBot-LineBot;
                         }
                      }

                      if (line>=FirstLine && line<=LastLine || FirstLine<0
                            || True(e.PfmtId[e.text[line].pfmt].flags&0x3000)
                            || True(e.text[line].cid) && True(e.TableRow[e.cell[e.text[line].cid].row].flags&4)) {
                         if (!True(e.ParaShading) && IsSameColor(e.ParaBackColor,e.PageBkColor)) {
                            e.PrtParaBkColor=CLR_WHITE;
                         }
                         else {
                            PrintParaShading(g,line,frm,e.BoxLeft,e.BoxRight,CurY+ExtLead,
                                  height-(True(e.TextBorder&0x20)?PointsToUnitY(1):0),YOvershoot);
                         }
                         int TextX=indent+AdjX;
                         int BulletX=x+indent+AdjX-bulletwidth;
                         int FrameLeft=x+e.frame[frm].SpaceLeft;
                         e.PrtPage=PageCount;
                         if (True(e.TerOpFlags2&0x80) && True(e.text[line].flags&4)) SetPdfParaInfo(g,line);
                         PrintOneLine(line,g,x+TextX,CurY,DrawText,DrawFmt,DrawLen,height,BaseHeight,tabw,pfmt,SpcBef,SpcAft,
                               ExtLead,frm,mLeft,TextX,CharWidth,hasBullet,BulletX,FrameLeft,y,YOvershoot);
                         YOvershoot=e.CrPrevYOvershoot;
                         SetPdfBkm(g,line,PageCount,CurY);
                      }
                      CurY+=e.text[line].height;
                      if (CurY>MaxY) MaxY=CurY;
                      CloseCfmt(line);
                   }
                }

                if (IsShapedTextBox(ParaFrm)) {
                   if (GraphicsStateChanged) {
                      GraphicsStateChanged=SetFrameBoxClipping(g,0,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                      GraphicsState=e.CrGraphicsState;
                   }
                   DrawRectObject(g,frm,0,0,0,0,0,1);
                }
                if (True(e.frame[frm].flags&0x400000)) DrawLineBetCol(g,frm,mLeft,mTop);
                if (!e.frame[frm].empty) {
                   if (e.ScrFrameAngle>0 && OSCanRotate) FrameNoRotateDC(g);
                   e.ScrFrameAngle=0;
                   e.SectLine=-1;
                }
             } //frame

             if (nBorders>0) {
                for (int b=0;b<nBorders;b++) {
                   GraphicsStateChanged=SetFrameBoxClipping(g,Borders[b].frm,GraphicsStateChanged,mLeft,mTop,GraphicsState);
                   GraphicsState=e.CrGraphicsState;
                   PrintFrameBorders(g,Borders[b].frm,Borders[b].x,Borders[b].y,Borders[b].TopMargin);
                }
                Borders=null;
                MaxBorders=0;
                nBorders=0;
             }
          } //front, background

          if (e.RepFlags!=0) PrintRepInfo(g,PageCount,mLeft,mTop);
          if (e.CommentsFound) FormatAndDrawComments(g);
       } //PageCount

       if (GraphicsStateChanged && e.PrtStateLevel>0) OurRestoreDC(g,GraphicsState);
       if (e.ScrFrameAngle>0 && OSCanRotate) FrameNoRotateDC(g);
       e.ScrFrameAngle=0;

       return(MaxY);
    }

boolean PrintRepInfo(Graphics2D g, int ip, int x, int y) {
// 根据设备分辨率打印页码信息
	String temp;

	// Null texts become empty so that concatenation never inserts "null".
	if (e.PageTextBef == null) e.PageTextBef = "";
	if (e.PageTextBet == null) e.PageTextBet = "";
	if (e.PageTextAft == null) e.PageTextAft = "";

	if (True(e.RepFlags & 0x10)) 	// 不显示页码时只用前缀文本
		temp = e.PageTextBef;
	else {
		temp = e.PageTextBef + " " + IntToStr(ip + 1) + " ";
		// With no between-text, the total page count is left out.
		if (e.PageTextBet.length() > 0)
			temp += e.PageTextBet + " " + IntToStr(e.TotalPages) + " ";
		temp += e.PageTextAft;
	}
	// The trailing spaces are part of the measured width, so right-aligned text stays clear of the
	// margin.
	temp = temp + "    ";   // 文本末尾的空格。

	CTc.SIZE sz;
	sz = GetTextExtent(g, e.PrtFont[0].font, temp);

	int sc = e.PageInfo[ip].TopSect;
	int x1, y1;

	if (True(e.RepFlags & 0xc)) {
		// dx is the usable page width, in device units, minus the text width. For example, with a
		// width of 1000 and text of 200, centred gives x + 400 and right-aligned gives x + 800.
		int dx = ((int) ((e.TerSect1[sc].PgWidth - e.TerSect[sc].LeftMargin
		- e.TerSect[sc].RightMargin) * e.UnitResX)) - sz.cx;
		if (True(e.RepFlags & 4))
			x1 = x + dx / 2;
		else
			x1 = x + dx;
	} else
		x1 = x;

	// Flag 1 places the text RepDist from the top. Otherwise the text ends RepDist above the page
	// bottom.
	if (True(e.RepFlags & 1))
		y1 = TwipsToUnitY(e.RepDist);
	else {
		sc = e.PageInfo[ip].TopSect;
		y1 = (int) (e.TerSect1[sc].PgHeight * e.UnitResY) - 
			(TwipsToUnitY(e.RepDist) + sz.cy);
	}

	Rectangle rc = new Rectangle (x1, y1, sz.cx, sz.cy);
	OurDrawString(g, temp, e.PrtFont[0].font, e.TerFont[0].TextColor, rc);
	return true;
}

/**
 * The background comes from PrtParaBkColor, which PrintParaShading sets, so it matches the last
 * shaded paragraph.
 */
boolean SetPdfParaInfo(Graphics2D g, int ln) {
	CTc.ClsPdfParaInfo pi = new CTc.ClsPdfParaInfo();
	pi.init(); 
	int id = e.text[ln].pfmt;

	pi.LeftIndent = e.PfmtId[id].LeftIndentTwips; 
	pi.RightIndent = e.PfmtId[id].RightIndentTwips;

	pi.FirstIndent = e.PfmtId[id].FirstIndentTwips; 
	pi.flags = e.PfmtId[id].flags;
	pi.pflags = e.PfmtId[id].pflags; 
	pi.SpaceBefore = e.PfmtId[id].SpaceBefore;
	pi.SpaceAfter = e.PfmtId[id].SpaceAfter; 
	pi.SpaceBetween = e.PfmtId[id].SpaceBetween;
	pi.flow = e.PfmtId[id].flow; 
	pi.BkColor = ToColorRef(e.PrtParaBkColor);
	pi.BorderColor = ToColorRef(e.PfmtId[id].BorderColor);
	return true;
}

boolean SetPdfBkm(Graphics2D g, int ln, int i1, int y) {
	// 在PDF输出时,函数根据bookmark和目录项的信息设置PDF的书签点
	int lvl, i, len;
	int sty;
	int hdr;
	boolean match;
	CTc.ClsPdfBkm bm = new CTc.ClsPdfBkm();

	// Bit 0x80 of TerOpFlags2 turns on PDF link and bookmark output. Without it, nothing is done.
	if (False(e.TerOpFlags2 & 0x80)) return true;

	// 检查是否有书签点
	if (True(e.text[ln].flags & 1) && e.text[ln].len > 0)
		SetPdfTarget(g, 0, y, ln, e.text[ln].len - 1, i1);

	// 检查段落是否需要生成书签
	if (False(e.text[ln].flags & 4))
		return true;

	sty = e.PfmtId[e.text[ln].pfmt].StyId;
	hdr = HtmlHdrLevel(e.text[ln].pfmt);
	if (sty == 0 && hdr == 0) return true;

	i = "toc ".length(); // 4
	char [] name = e.StyleId[sty].name.toCharArray();

	// A style named exactly "toc " plus one digit marks a table-of-contents entry, which never
	// becomes a bookmark.
	if (e.StyleId[sty].name.length() == i + 1 && e.StyleId[sty].name.
	startsWith("toc ") && name[i] >= '0' && name[i] <= '9')
		return true;

	match = false;
	lvl = 0;
	i = "heading ".length();

	String sName = e.StyleId[sty].name; 
	if (sName.length() > i) sName = Substring(sName, 0, i);

	if (strcmpi(sName, "heading ") == 0) {
		match = true;
		i = "heading ".length();
		name = e.StyleId[sty].name.toCharArray();
		// "heading 1" and "heading 1,x" match, but "heading 12" does not. The level is the digit
		// minus '1', so "heading 1" is level 0.
		if (e.StyleId[sty].name.length() > i + 1) {
			if (name[i + 1] != ' ' && name[i + 1] != ',')
				match = false;
		}
		if (match) lvl = name[i] - '1';
	}

	// The level comes from the first source that applies: the heading style name, then the style's
	// OutlineLevel, then the HTML header level.
	if (match == false && e.StyleId[sty].OutlineLevel >= 0) {
		match = true;
		lvl = e.StyleId[sty].OutlineLevel;
	}

	if (match == false && hdr > 0 && True(e.text[ln].flags & 4)) {
		match = true;
		lvl = hdr - 1;
	}

	if (match == false) return true;

	bm.init();
	bm.sign[0] = 'T';
	bm.sign[1] = 'E';
	bm.level = lvl;
	bm.page = e.PdfFirstPage + i1;
	bm.y = y / 20;
	// 书签名最多保存100个字符
	char [] nameBuf = new char[100];

	len = 0;
	// The bookmark name may span several lines. It ends at a line with flag 1 or at 100
	// characters. Each line's final control character is dropped, as are leading spaces, control
	// characters and hidden text.
	for (; ln < e.TotalLines; ln++) {
		char [] o = e.text[ln].txt;
		short [] cf = OpenCfmt(ln); 
		i = e.text[ln].len;

		if (i > 0 && o[i - 1] < ' ') i--;
		if (i > 99) i = 99;
		for (int j = i - 1; j >= 0 && o[j] < ' '; j--) ;
		if (i > 99) i = 99;
		for (int j = 0; j < i; j++) {
			// 跳过开头的不可打印字符和空格
			if (len == 0 && o[j] < ' ')
				continue;
			if (len == 0 && o[j] == ' ')
				continue;
			if (HiddenText(cf[j]))
				continue;
			nameBuf[len] = o[j];
			if (++len > 99) break;
		}
		if (len >= 99)
			break;
		if (True(e.text[ln].flags & 1))
			break;
	}
	bm.name = new String(nameBuf, 0, len);
	CloseCfmt(ln);
	return true;
}
boolean SetPdfHlink(Graphics2D g, int font, int page, CTc.RECT rt) {
	CTc.ClsPdfHlink hl = new CTc.ClsPdfHlink();
	boolean url, anchor;
	int i, i1, p, n = 0;
	char ch, q, q1, q2;
	String t_url = "", t_anchor = "";
	char [] str;

	q1 = '"';
	q2 = '\'';
	q = 0;
	anchor = false;
	url = false;
	if (False(e.TerOpFlags2 & 0x80))
		return true;
	// Field ids 16 and 19 link to "#" plus the first word that is not a switch. For example, "\h
	// Bm1 x" gives "#Bm1".
	if (e.TerFont[font].FieldId == 16 ||
		e.TerFont[font].FieldId == 19) {
		if (e.TerFont[font].FieldCode == null) return true;
		i1 = e.TerFont[font].FieldCode.length();
		if (i1 == 0)
			return true;
		p = -1;
		str = e.TerFont[font].FieldCode.toCharArray();
		for (i = 0; i < i1; i++) {
			ch = str[i];
			if (ch == '\\') {
				// 跳过属性
				for (; i < i1 && str[i] != ' '; i++) ;
				continue;
			}
			if (p == -1) {
				p = i;
				n = 0;
			}
			if (ch == ' ')
				break;
			n++;
		}
		if (p == -1 || n == 0) return true;
		t_url = "#" + Substring(e.TerFont[font].FieldCode, p, n);
		url = true;
	} else if (e.TerFont[font].FieldId != 14) {
		return true;
	} else {
		/* 解析超链接域代码 */
		String str2 = e.TerFont[font].FieldCode;
		if (str2 == null || str2.length() == 0) return true;

		p = str2.indexOf("http://");
		if (p < 0)
			p = str2.indexOf("www.");
		if (p < 0) {
			// href=""
			p = str2.indexOf("href=");
			if (p < 0)
				p = str2.indexOf("HREF=");
			if (p >= 0) {
				String href_str = Substring(str2, p);
				char [] ch2 = href_str.toCharArray();
				i = 5;
				if (href_str.length() > i && (ch2[i] == q1 ||
				ch2[i] == q2)) {
					q = ch2[i];
					i++;
				}
				i1 = href_str.length();
				ch2 = href_str.toCharArray();

				for (p = i; p < i1; p++) {
					ch = ch2[p];
					// < > 空格符做url地址结束
					if (ch == ' ' || ch < ' ' || ch == '<' ||
							ch == '>' || ch == q)
						break;
				}
				t_url = t_url + Substring(href_str, i, p - i);
				url = true;
			}

			// \l 开关指定的本地书签
			String str_null = GetFieldSwitchText(str2, "\\l");
			if (str_null != null) {
				t_url = "#" + str_null;
				url = true;
			}
			if (url == false) {
				t_url = str2;
				url = true;
			}
		} else {
			i1 = str2.length();
			char [] ch2 = str2.toCharArray();
			// < > 空格符做url地址结束
			for (i = p; i < i1; i++) {
				ch = ch2[i];
				if (ch == ' ' || ch < ' ' || ch == '<' || ch == '>' || ch == q1 || ch == q2)
					break;
			}
			t_url = Substring(str2, p, i - p);
			url = true;
		}

		// 搜索锚点属性
		p = str2.indexOf("name=");
		if (p < 0)
			p = str2.indexOf("NAME=");
		if (p >= 0) {
			String str_name = Substring(str2, p);
			char [] ch_name = str_name.toCharArray();
			i = 5;
			if (ch_name[i] == q1 || ch_name[i] == q2) {
				q = ch_name[i];
				i++;
			}
			t_anchor = "";
			i1 = str_name.length();
			ch_name = str_name.toCharArray();
			for (p = i; p < i1; p++) {
				ch = ch_name[p];
				if (ch == ' ' || ch < ' ' || ch == '<' ||
					ch == '>' || ch == q)
					break;
			}

			t_anchor = Substring(str_name, i, p - i);
			anchor = true;
		}
	}

	if (url) {
		boolean intBuf1 = false;

		// URL and anchor text are cut to 1000 characters.
		if (t_url.length() > 1000)
			t_url = Substring(t_url, 0, 1000);
		hl.init();
		hl.sign[0] = 'L';
		hl.sign[1] = 'N';
		hl.page = e.PdfFirstPage + page;
		hl.x = rt.left / 20;
		hl.y = rt.top / 20;
		hl.width = (rt.right - rt.left) / 20;
		// 高度加3使连接矩形略高
		hl.height = (rt.bottom - rt.top) / 20 + 3;
		hl.type = 0;

		if (t_url.length() > 0 && t_url.indexOf('#') >= 0) {
			i = t_url.indexOf('#');
			i1 = i + 1;
			if (i == 0)
				intBuf1 = true;
			else
				intBuf1 = false;
			// 判别是不是本地文档
			if (!intBuf1 && e.DocName.length() == 0)
				intBuf1 = true;
			else if (!intBuf1) {
				char [] t1 = e.DocName.toCharArray();
				for (i = e.DocName.length() - 1; i >= 0; i--)
					if (t1[i] == '\\' || t1[i] == ':')
						break;
				String temp = Substring(e.DocName, i + 1) + "#";
				temp = temp.toLowerCase();
				String str2 = t_url;
				str2 = str2.toLowerCase();
				if (str2.indexOf(temp) >= 0)
					intBuf1 = true;
			}
			if (intBuf1){
				hl.type = 1;
				hl.url = Substring(t_url, i1);
			}
			else
				hl.url = t_url;
		}
		else
			hl.url = t_url;
	}

	if (anchor) {
		if (t_anchor.length() > 1000)
			t_anchor = Substring(t_anchor, 0, 1000);
		hl.init();
		hl.sign[0] = 'L';
		hl.sign[1] = 'N';
		hl.page = e.PdfFirstPage + page;
		hl.x = rt.left / 20;
		hl.y = rt.top / 20;
		hl.width = (rt.right - rt.left) / 20;
		hl.height = (rt.bottom - rt.top) / 20 + 3;
		hl.type = 2;

		// 判别属性中是否带有“#”,有则去掉
		str = t_anchor.toCharArray();
		if (str[0] == '#') {
			hl.url = Substring(t_anchor, 1);
		} else
			hl.url = t_anchor;
	}
	return true;
}
boolean SetPdfTarget(Graphics2D g, int x, int y, int ln, int c, int page) {
	// 在PDF输出时,函数用于设置PDF的连接目标
	CTc.ClsPdfHlink hl = new CTc.ClsPdfHlink();
	int ct, i;

	if (False(e.TerOpFlags2 & 0x80)) return true;

	// 检查是否有CharTagId
	if (False(e.text[ln].tag)) return true;

	short [] tag = e.text[ln].tag;
	i = e.text[ln].len;

	if (i == 0 || c < 0 || c > i) return true;

	// 检查是否在CharTag中
	for (ct = tag[c]; ct > 0; ct = e.CharTag[ct].next) {
		if (e.CharTag[ct].type != 1)
			continue;

		String name = e.CharTag[ct].name;

		if ((i = name.length()) == 0)
			continue;
		if (name.length() > 1000) {
			name = Substring(name, 0, 1000);
		}
		hl.init();
		hl.sign[0] = 'L';
		hl.sign[1] = 'N';
		hl.page = e.PdfFirstPage + page;
		hl.x = x / 20;
		hl.y = y / 20;
		hl.width = (x) + 20;
		hl.height = (y) + 20;
		hl.type = 2;
		hl.url = name;

		// With TerFlags10 bit 0x200000, each target also gets a level 0 bookmark.
		if (True(e.TerFlags10 & 0x200000)) {
			CTc.ClsPdfBkm bm = new CTc.ClsPdfBkm();
			/* 生成PDF的书签点 */
			bm.init();
			bm.sign[0] = 'T';
			bm.sign[1] = 'E';
			bm.level = 0;
			bm.page = e.PdfFirstPage + page;
			bm.y = y / 20;
			bm.name = name;
		}
	}
	return true;
}
boolean PrintParaShading(Graphics2D g, int ln, int fm, int x, int w, int y,
int y1, int y2) {
	CTc.RECT rt = new CTc.RECT();
	int i;

	rt.left = x;
	rt.right = w;
	rt.top = y;
	rt.bottom = rt.top + y1;
	rt.top = rt.top + y2;

	int tm = TwipsToUnitY(e.ParaBoxSpaceLeft);
	int bm = TwipsToUnitY(e.ParaBoxSpaceRight);
	rt.left = rt.left - tm;
	rt.right = rt.right + bm;

	// Lines with flag 0x100 keep the raw top and bottom. Other lines have their spacing adjusted
	// and their bottom clipped to the frame.
	if (False(e.text[ln].flags & 0x100)) {
		// 绘制段前段后的背景色不留空隙
		if (e.ParaBoxSpaceTop > 0)
			rt.top = rt.top + e.SpaceBef - TwipsToUnitY(e.ParaBoxSpaceTop);
		else
			rt.top = rt.top + e.ParaSpcBef;

		if (e.ParaBoxSpaceBot > 0)
			rt.bottom = rt.bottom - e.SpaceAft +
				TwipsToUnitY(e.ParaBoxSpaceBot);
		else
			rt.bottom = rt.bottom - e.ParaSpcAft;

		// In print preview, the fill is shifted down one screen pixel.
		if (e.InPrintPreview) {
			rt.top += ScrToUnitY(1);
			rt.bottom += ScrToUnitY(1);
		}
		if (rt.bottom > e.PrtTopMarg + e.frame[fm].y + e.frame[fm].height)
			rt.bottom = e.PrtTopMarg + e.frame[fm].y + e.frame[fm].height;
	}

	e.PrtParaBkColor = CLR_WHITE;

	if (e.ParaBackColor != CLR_WHITE)
		e.PrtParaBkColor = e.ParaBackColor;

	// ParaShading runs from 0 to 10000. On a white background it is XORed in as a gray. For
	// example, 2500 gives i = 63, and 0xFFFFFF ^ 0x3F3F3F is 0xC0C0C0, a light gray.
	if (True(e.ParaShading) && e.ParaBackColor == CLR_WHITE) {
		i = e.ParaShading * 255 / 10000;
		if (i > 255)
			i = 255;
		e.PrtParaBkColor = ToColor( ToColorRef(e.PrtParaBkColor) ^ ((i << 16) | (i << 8) | i ) );
	} else if (e.ParaShading != 10000 && e.ParaShading != 0) {
		// On a coloured background, shading strictly between 0 and 10000 darkens each channel by
		// the same amount, never below 0. The values 0 and 10000 leave the colour as it is.
		i = 255 * e.ParaShading / 10000;
		int z = i;
		Color c = e.PrtParaBkColor;
		int r = c.getRed();
		int gg = c.getGreen();
		int b = c.getBlue();
		r = r < z ? 0 : r-z;
		gg = gg < z ? 0 : gg-z;
		b = b < z ? 0 : b-z;
		e.PrtParaBkColor = ToColor(r,gg,b);
	}

	if (e.PrtParaBkColor != CLR_WHITE)
		OurFillRectangle(e.PrtGr, e.PrtParaBkColor, rt);
	return true;
}
boolean PrintFrameShading(Graphics2D g, int fm, int x, int y, int y2) {
	CTc.RECT rt = new CTc.RECT();
	Color col = CLR_WHITE;
	boolean doit = false;
	int fr, box, ca = e.frame[fm].CellId,angle = 0;
	Color back = e.frame[fm].BackColor;

	int i, k;

	rt.left = x;
	rt.right = rt.left + e.frame[fm].width;
	rt.top = y;
	rt.bottom = rt.top + e.frame[fm].height;
	// don't draw shading for the background picture of paragraph
	fr = e.frame[fm].ParaFrameId;

	if (True(e.ParaFrame[fr].flags & 0x800000) &&
	e.ParaFrame[fr].FillPict > 0)
		return true;

	angle = e.ScrFrameAngle;
	/*
	* 如果是一个带有边框的文本框, 边框在BoxFrame中,
	* 所以如果框的边框和文本框不一致, 文本框要缩小
	*/
	box = e.frame[fm].BoxFrame;
	// When the border belongs to a separate box frame, the fill stops at that box's bottom minus
	// its SpaceBot.
	if (fr > 0 && box != fm) {
		i = e.frame[box].y + y2 + e.frame[box].height -
		e.frame[box].SpaceBot;
		if (rt.bottom > i) rt.bottom = i;
	}

	/* 表格单元格中的帧不旋转 */
	if (e.frame[fm].CellId > 0) angle = 0;

	if (angle > 0) {
		rt = FrameRotateRect(rt, e.CurFrame);
		if (fr > 0 && box != fm) {
			i = e.frame[box].x + e.PrtLeftMargin +
				e.frame[box].width - e.frame[box].SpaceBot;
			if (rt.right > i) rt.right = i;
		}
	}

	i = 0;
	// A cell with a non-page background keeps its own colour instead of the paragraph frame fill.
	if (ca > 0 && back != PageColor())
		i = 1;

	/* 处理段落框的背景色 */
	fr = e.frame[fm].ParaFrameId;
	if (True(e.ParaFrame[fr].flags & 0x20080) && i == 0) {
		if (e.ParaFrame[fr].FillPattern > 0) {
			col = e.ParaFrame[fr].BackColor;
			doit = true;
		}
	} else {
		/*
		* 如果一个frame未定义背景色, 那么缺省是用page的颜色代替
		*/
		e.FrameShading = e.frame[fm].shading;
		e.PaintFrameFlags = e.frame[fm].flags;

		if (back == PageColor() && False(e.PaintFrameFlags & 0x400)) {
			// FrameShading is a percent. A page-coloured frame gets the inverted gray level, so 20
			// gives k = 51, then 255 - 51 = 204, which is (204,204,204). 0 gives white, which is
			// not drawn.
			k = e.FrameShading * 255 / 100;
			if (k > 255) k = 255;
			k = ~k & 0xff;	// 0~2^8
			col = ToColor(k, k, k);
		} else {
			// Otherwise the frame colour is scaled by (100 - k) percent. For example, 20 on
			// (200,100,50) gives (160,80,40). A negative shading counts as 0.
			k = e.FrameShading > 0 ? e.FrameShading : 0;
			col = ToColor(
				back.getRed() * (100-k) / 100,
				back.getGreen() * (100-k) / 100,
				back.getBlue() * (100-k) / 100
			);
		}
		if (!IsSameColor(col, CLR_WHITE)) doit = true;
	}

	if (!doit && ca > 0 && fr > 0 && True(e.ParaFrame[fr].flags & 0x80)
	&& e.ParaFrame[fr].FillPattern == 1)
		doit = true;

	// A semi-transparent box is filled only on its own box frame, with opacity FillOpacity - 1
	// capped at 255. This leaves PrtFrameBkColor unchanged.
	if (IsOpacityTextBox(fr)) {
		/* 处理一个有透明效果的文本框  */
		if (e.frame[fm].BoxFrame == fm) {
			i = e.ParaFrame[fr].FillOpacity - 1;
			if (i > 255) i = 255;
			OurFillRectangleOpacity(e.PrtGr, rt,
				e.ParaFrame[fr].BackColor, i);
		}
	} else if (doit) {
		OurFillRectangle(e.PrtGr, col, rt);
		e.PrtFrameBkColor = col;
	} else
		e.PrtFrameBkColor = CLR_WHITE;
	return true;
	}
	boolean PrintFrameBorders(Graphics2D g, int fm, int x, int y, int y2) {
		int cl, r;
		/*
		 * html表下画框
		*/
		cl = e.frame[fm].CellId;

		/* 如果是文本框类型返回  */
		if (IsShapedTextBox(e.frame[fm].ParaFrameId))
			return true;

		r = e.cell[cl].row;

		// 设置当前正在处理的Frame
		e.CurFrame = fm;

		// Cells with cell spacing get HTML-style borders. Other frames draw one side per border
		// bit, with 1, 2, 4 and 8 giving sides 0 to 3.
		if (e.frame[fm].CellId > 0 && GetCellSpacing(cl) > 0) {
			int x1 = x, y1 = y;
			int right = x+e.frame[fm].width, bottom = y+e.frame[fm].height;

			e.CurFrame = fm;
			if (True(e.frame[fm].border))
				DrawHtmlCellBorder(e.PrtGr, e.frame[fm].CellId,
					x1, y1, right, bottom, e.frame[fm].BorderWidth, false);
		} else {
			int oldTerOpFlags2 = e.TerOpFlags2;
			// 强制画frame
			e.TerOpFlags2 |= 0x20;

			if (True(e.frame[fm].border & 1)) {
				PrintFrameBorder(e.PrtGr, fm, 0, x, y);
			}
			if (True(e.frame[fm].border & 2)) {	// 绘制文本框右边框
				PrintFrameBorder(e.PrtGr, fm, 1, x, y);
			}
			if (True(e.frame[fm].border & 4)) {
				PrintFrameBorder(e.PrtGr, fm, 2, x, y);
			}
			if (True(e.frame[fm].border & 8)) {	// 绘制文本框下边框
				PrintFrameBorder(e.PrtGr, fm, 3, x, y);
			}
			e.TerOpFlags2 = oldTerOpFlags2;
		}

	return true;
}

    /**
     * Side is 0 top, 1 bottom, 2 left, 3 right. Drawing goes to e.PrtGr, not gr. The method always
     * returns true, including when a cell's border bit for the side is off and nothing is drawn.
     */
    boolean PrintFrameBorder(Graphics2D gr, int Frame, int Side, int x, int y){
        CTc.RECT BorderRect = new CTc.RECT();
        int Width, ey;
        int CurFrame;
        int CurInch;
        int gCurInch = 0;
        int Page;
        boolean CanUseLine = true;
        Point xy[] = new Point[2];
        
        // Frames from FirstPage2Frame onward lie on the page after FirstFramePage.
        Page = e.FirstFramePage + ((Frame >= e.FirstPage2Frame) ? 1 : 0);
        ey = 1;

        BorderRect.left = x;
        BorderRect.right = BorderRect.left + e.frame[Frame].width;
        BorderRect.top = y;
        BorderRect.bottom = BorderRect.top + e.frame[Frame].height;

        /* change the left/right sides of a cell box to be a horizontal line
         if the cell is vertical */
        if (e.frame[Frame].CellId > 0 && True(e.frame[Frame].flags & 0x20000)){
            if (Side == 2 || Side == 3) {
                // SwapInts hands back one value and leaves the other in e.CrInt, so this line and
                // the next together exchange left and right; nothing may run between them.
                BorderRect.left = SwapInts(BorderRect.left,BorderRect.right);
                BorderRect.right = e.CrInt; /* change it to be the top of the rectangle */
            }
        }

        xy[0]=new Point(0,0);
        xy[1]=new Point(0,0);

        CurFrame = e.frame[Frame].CellId;
        /* when we process the bottom border of the cell (Side == 1), the cell
         we specify may be the wrong one if multiple rows are merged together
         by vertical merge, so fix that and use the bottom-most cell*/
        if (Side == 1 && CurFrame > 0 && e.cell[CurFrame].RowSpan > 1 &&
           e.CellAux[CurFrame].LastSpannedCell > 0)
            CurFrame = e.CellAux[CurFrame].LastSpannedCell;

        Width = e.frame[Frame].BorderWidth[Side];

        if (Side == 0  || Side == 1) {
            Width = TwipsToUnitY(Width);

            if(CurFrame > 0){
                if(Side==0){
                    // Cell border bits: 1 top, 2 bottom, 4 left, 8 right.
                    if(False(e.cell[CurFrame].border & 1))
                        return true;
                    Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[0]);
                }else{
                    if(False(e.cell[CurFrame].border & 2))
                        return true;
                    Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[1]);
                }
            } else if (e.InPrintPreview && Width > 0 && False(e.TerOpFlags2 & 0x80)) {
                /* in print preview, guess whether we should
                	use 1 or 2 pixels width for the line */
                CurFrame = e.frame[Frame].CellId;
                if (CurFrame > 0) {
                    xy[0].x = xy[1].x = x;
                    xy[0].y = y;
                    if (Side == 1)
                        xy[0].y += e.frame[Frame].height - Width;
                    xy[1].y = xy[0].y + Width;
                    LPtoDP(e.PrtGr, xy);
                    // ey records whether the line covers exactly one device pixel.
                    if (xy[1].y == (xy[0].y + 1))
                        ey = 1;
                    else
                        ey = 0;
                    // If the line maps to zero device pixels, a top border is forced to one pixel.
                    // A bottom border is forced only when there is no cell below or this is the
                    // page's last row, because otherwise the lower cell's top border covers the
                    // edge.
                    if (xy[1].y <= xy[0].y) {
                        if (Side == 0)    // top border?
                            xy[1].y = xy[0].y + 1;
                        else if (GetSameColumnCell(CurFrame, true) <= 0 ||
                                 IsPageLastRow(-CurFrame, Page) != false) // is there no bottom neighbor?
                            xy[1].y = xy[0].y + 1;
                        if (xy[1].y == (xy[0].y + 1))
                            ey = 1;
                        else
                            ey = 0;
                        if (xy[1].y > xy[0].y) {
                            DPtoLP(e.PrtGr, xy);
                            // The device height is converted back to logical units with a 5/4
                            // margin; for example 8 logical units become 10, and integer division
                            // turns 3 into 3.
                            Width = (xy[1].y - xy[0].y) * 5 / 4;
                        }
                        else
                            Width = 0;
                    }
                    // A one-pixel bottom line is skipped when the cell below has its top border on
                    // at the same width. That cell then draws the shared edge.
                    if (ey != 0 && Side == 1) {
                        /* don't print this line if the neighbor's thickness is not different */
                        CurInch = GetSameColumnCell(CurFrame, true);
                        if (CurInch > 0 && IsPageLastRow(-CurFrame, Page) == false &&
                            e.cell[CurInch].BorderWidth[0] == e.cell[CurFrame].BorderWidth[1] &&
                            True(e.cell[CurInch].border & 1) &&
                            TwipsToScrY(e.cell[CurFrame].BorderWidth[1]) <= 1)
                            return true;
                    }
                } else {
                    /* make sure the line is at least one device pixel thick */
                    xy[0].y = xy[1].y = xy[0].x = xy[1].x = 0;
                    xy[1].y = 1;
                    DPtoLP(e.PrtGr, xy);
                    CurInch = Math.abs((xy[1].y - xy[0].y) * 5 / 4);
                    if (Width < CurInch)
                        Width = CurInch;
                }
            }
        }
        if((Side == 2 || Side == 3) && CurFrame > 0 && True(e.TerOpFlags2&0x80)){
            if(Side==2){
                if(False(e.cell[CurFrame].border & 4))
                    return true;
                Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[2]);
            }else{
                if(False(e.cell[CurFrame].border & 8))
                    return true;
                Width = TwipsToUnitY(e.cell[CurFrame].BorderWidth[3]);
            }
        }else if(e.InPrintPreview && Width > 0 && False(e.TerOpFlags2&0x80)){
           Width = TwipsToUnitX(Width);
        }
        if (e.InPrintPreview && Width > 0 && False(e.TerOpFlags2&0x80)) {
            /* in print preview, guess whether we should
                 use 1 or 2 pixels width for the line */
            CurFrame = e.frame[Frame].CellId;
            if(CurFrame > 0){         // we are table cell
                xy[0].y = xy[1].y = BorderRect.top;
                if (Side == 2)       // left border?
                    xy[0].x = BorderRect.left;
                else
                    xy[0].x = BorderRect.right - Width;
                xy[1].x = xy[0].x + Width;
                LPtoDP(e.PrtGr, xy);

                // A vertical line that collapses to zero pixels is kept at one pixel for a left
                // border. A right border is kept only when there is no right neighbour, or when
                // the neighbour spans a different number of rows.
                if(xy[1].x  <= xy[0].x){
                    if (Side == 2)       // left border?
                        xy[1].x = xy[0].x + 1;
                    else{
                        int Next=e.cell[CurFrame].NextCell;
                        // A merged cell (flag 0x10) is replaced by its spanning cell, so the
                        // RowSpan comparison uses the cell that owns the span.
                        if(Next>0&&True(e.cell[Next].flags & 0x10)&&
                                e.CellAux[Next].SpanningCell>0)
                            Next=e.CellAux[Next].SpanningCell;
                        boolean NoNeighbor=(Next<=0);
                        if (NoNeighbor==false&&e.cell[CurFrame].RowSpan!=e.cell[Next].RowSpan){
                            BorderRect.right=BorderRect.right+Width;
                            NoNeighbor=true;
                        }
                        if (NoNeighbor) // is there no right neighbor?
                            xy[1].x = xy[0].x + 1;
                    }
                    if(xy[1].x  > xy[0].x){
                        DPtoLP(e.PrtGr, xy);
                        Width = (xy[1].x  - xy[0].x ) * 5 / 4;
                    }

                }

            } else {
                xy[0].x= xy[1].x= xy[0].y= xy[1].y=0;
                xy[1].x=1;
                    DPtoLP(e.PrtGr, xy);
                    CurInch = Math.abs((xy[1].x - xy[0].x) * 5 / 4);
                    if (Width < CurInch)
                        Width = CurInch;
            }
        }


        // A declared border that rounded to zero still gets one unit on the left and top. On the
        // right and bottom it gets one unit only when no adjacent cell draws a nonzero border on
        // the shared edge, so the edge is never drawn twice.
        if (Width == 0 && e.frame[Frame].BorderWidth[Side] > 0) {
            CurFrame = e.frame[Frame].CellId;
            if (Side == 2 || Side == 0)        // for left or top border?
                Width = 1;
            else if (Side == 3) {        // right border
                if (CurFrame == 0)
                    Width = 1;
                else {
                    CurInch = e.cell[CurFrame].NextCell;
                    if (CurInch <= 0 || False(e.cell[CurInch].border & 4) ||
                        e.cell[CurInch].BorderWidth[2] == 0)
                        Width = 1;
                }
            } else {        // bottom border
                if (CurFrame == 0)
                    Width = 1;
                else {
                    CurInch = GetSameColumnCell(CurFrame, true);
                    if (CurInch <= 0 || IsPageLastRow(-CurFrame, Page) != false ||
                        False(e.cell[CurInch].border & 1) ||
                        e.cell[CurInch].BorderWidth[0] == 0)
                        Width = 1;
                }
            }
        }

        if (Width > 0) {
            int borderWidth = Width;
            // With flag 0x80 the rectangle collapses to a zero-thickness edge, and thickness comes
            // from the pen (cp.thick) instead.
            if (True(e.TerOpFlags2 & 0x80))
                borderWidth = 0;

            if (Side == 0)
                BorderRect.bottom = BorderRect.top + borderWidth;
            else if (Side == 1)
                BorderRect.top = BorderRect.bottom - borderWidth;
            else if (Side == 2)
                BorderRect.right = BorderRect.left + borderWidth;
            else {
                BorderRect.left = BorderRect.right - borderWidth;
                /* vertical right border is one pixel bigger to fit
                   our drawing rules */
                ++BorderRect.right;
            }
            /* fix the borderline color based on whichever cell edge we're
                drawing; top edges use the top border color, etc. */
            Color  BorderColor = e.frame[Frame].BorderColor[Side];
            if (CurFrame > 0 && True(e.TerOpFlags2 & 0x80)) {
                if (Side == 0) {        // for top border
                    if (True(e.cell[CurFrame].border & 1))
                        BorderColor = e.cell[CurFrame].BorderColor[0];
                } else if (Side == 1) {        // bottom border
                    CurInch =CurFrame;
                    // Bottom colour comes from the last spanned cell, the same cell whose width
                    // was used above.
                    if (e.cell[CurFrame].RowSpan > 1 && e.CellAux[CurFrame].LastSpannedCell > 0)
                        CurInch = e.CellAux[CurFrame].LastSpannedCell;
                    if (True(e.cell[CurInch].border & 2))
                        BorderColor = e.cell[CurInch].BorderColor[1];
                }
            }
            // CurInch now holds the paragraph frame id, and the opacity check below reads it, so
            // it must not be reused in between.
            CurInch = e.frame[Frame].ParaFrameId;
            if (e.frame[Frame].CellId == 0 && CurInch > 0 &&
                True(e.ParaFrame[CurInch].flags & 0x20080))
                BorderColor = e.ParaFrame[CurInch].LineColor;

            int opacity = 255;
            if (CurInch > 0 && e.ParaFrame[CurInch].LineOpacity > 0) {
                // LineOpacity is stored one higher than the alpha, so 0 keeps full opacity; for
                // example 129 gives alpha 128, and anything above 256 is capped at 255.
                opacity = e.ParaFrame[CurInch].LineOpacity - 1;
                if (opacity > 255)
                    opacity = 255;
            }

            // A translucent box frame is filled as one rectangle, and only while handling the top
            // side, so overlapping strokes at the corners are not blended twice. The next lines
            // restore the full box, because BorderRect was narrowed to one side above.
            if (opacity < 255 && e.frame[Frame].BoxFrame == Frame) {
                if (Side == 0) {
                    BorderRect.right = BorderRect.left + e.frame[Frame].width;
                    BorderRect.bottom = BorderRect.top + e.frame[Frame].height;
                    OurDrawRectangleOpacity(e.PrtGr, BorderRect, BorderColor, Width, opacity);
                }
            } else if (True(e.TerOpFlags2 & 0x80) || opacity < 255) {
                CTc.Pen cp=new CTc.Pen(BorderColor);

                int isSingle = 0;

                CurFrame = e.frame[Frame].CellId;
                if (CurFrame > 0)
                    gCurInch = e.cell[CurFrame].row;
                if (CurFrame > 0){
                    if (e.TableRow[gCurInch].CellSpacing == 0 && False(e.cell[CurFrame].flags & 0x20000))
                        isSingle = 1;
                    if (True(e.TerFlags3 & 8))
                        isSingle = 1;
                }

                cp.thick=Width;
                if (Side == 0 || Side == 1) {
                    if ((CurFrame = e.frame[Frame].CellId) > 0) {
                        gCurInch = e.cell[CurFrame].row;
                        // The pen is centred on the line, so the outer top edge of the first row
                        // moves down by half the width, and the bottom edge of the last row moves
                        // up by half the width, keeping the stroke inside the table.
                        if (Side == 0 &&
                            e.TableRow[gCurInch].PrevRow <= 0) {
                            BorderRect.top += Width / 2;
                        } else if (Side == 1) {
                            if (e.cell[CurFrame].RowSpan > 1) {
                                CurFrame = GetLastSpannedCell(CurFrame);
                                gCurInch = e.cell[CurFrame].row;
                            }
                            if (e.TableRow[gCurInch].NextRow <= 0)
                                BorderRect.top -= Width / 2;
                        }
                    }
                    if (opacity < 255) {
                        OurDrawLineOpacity(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.right,
                                           BorderRect.top, BorderColor, Width, opacity);
                    } else
                        DrawShadowLine(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.right, BorderRect.top, cp, null);
                } else {
                    if ((CurFrame = e.frame[Frame].CellId) > 0) {
                        // Same half-width inset for the first cell's left edge and the last cell's
                        // right edge.
                        if (Side == 2 &&
                            e.cell[CurFrame].PrevCell <= 0)
                            BorderRect.left += (Width / 2);
                        else if (Side == 3 &&
                                 e.cell[CurFrame].NextCell <= 0)
                            BorderRect.left -= (Width / 2);
                    }
                   if (opacity < 255) {
                        OurDrawLineOpacity(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.left,
                                           BorderRect.bottom, BorderColor, Width, opacity);
                    } else
                        DrawShadowLine(e.PrtGr, BorderRect.left, BorderRect.top, BorderRect.left, BorderRect.bottom, cp, null);
                }
                cp.Dispose();
            } else {
                if (CanUseLine==false)
                    OurFillRectangle(e.PrtGr, BorderColor, BorderRect);
                else{
                    CTc.Pen cp=new CTc.Pen(BorderColor);
                    cp.thick=borderWidth;
                    int sx,sy,ex1,ey1;
                    // The line runs along the middle of the border strip; for example top 100 with
                    // width 6 draws at y 103.
                    if (Side == 0 || Side == 1) {
                            sx = BorderRect.left;
                            sy = BorderRect.top+ borderWidth/2;
                            ex1 = BorderRect.right;
                            ey1 = sy;
                        }else{
                        sx = BorderRect.left+ borderWidth/2;
                        sy = BorderRect.top;
                        ex1 = sx ;
                        ey1 = BorderRect.bottom ;

                        }
                    DrawShadowLine(e.PrtGr, sx, sy, ex1, ey1, cp, null);
                    cp.Dispose();
                }

            }
    }
    return true;
}
boolean PrintTableBkndPict(Graphics2D gr, int Frame, int x, int y, int Width) {
    int TotalWidth, TotalHeight;
    int Row, NextRow;
    int LeftId, Id;
    int Pict;
    int right, bottom;
    int CurFrame;

    if (e.frame[Frame].empty)
        return false;

    CurFrame = e.frame[Frame].CellId;
    if (CurFrame <= 0)
        return false;

    if (e.cell[CurFrame].PictId > 0) {
        Pict = e.cell[CurFrame].PictId;
        TotalHeight = e.frame[Frame].height;
        TotalWidth = e.frame[Frame].width;
    } else {
        Row = e.cell[CurFrame].row;
        // Only the first row draws the table picture, sized to cover this row plus the following
        // rows laid out on the current page.
        if (e.TableRow[Row].PrevRow > 0)
            return false;
        Pict = e.TableRow[Row].TblPictId;
        if (Pict <= 0)
            return false;

        TotalHeight = e.frame[Frame].height;
        // Each following row is found by searching the later frames for its first cell. Summing
        // stops at the first row missing from the frames or placed on another page.
        for (NextRow = e.TableRow[Row].NextRow; NextRow > 0; NextRow = e.TableRow[NextRow].NextRow) {
            LeftId = e.TableRow[NextRow].FirstCell;
            for (Id = Frame + 1; Id < e.TotalFrames && e.frame[Id].CellId != LeftId; ++Id)
                ;
            if (Id == e.TotalFrames ||
                e.frame[Id].PageNo != e.CurPage)
                break;
            TotalHeight += e.frame[Id].height;
        }

        TotalWidth = e.frame[Frame].width;
        for (LeftId = e.cell[CurFrame].NextCell; LeftId > 0; LeftId = e.cell[LeftId].NextCell) {
            for (Id = Frame + 1; Id < e.TotalFrames && e.frame[Id].CellId != LeftId; ++Id)
                ;
            if (Id == e.TotalFrames ||
                e.frame[Id].PageNo != e.CurPage)
                break;
            TotalWidth += e.frame[Id].width;
        }
    }

    int PictureWidth = e.PrtFont[Pict].CharWidth[24];
    int Wi = PictureWidth;
    int Hi = e.PrtFont[Pict].height;
    int PictureHeight = Hi;
    right = x + TotalWidth;
    bottom = y + TotalHeight;

    Image imageTemp = e.TerFont[Pict].image;

    // tile the picture over the table area
    int xInc=x;
    int yInc=y;
    while(true){
        int PrtWidth=Wi;
        int PrtHeight=Hi;
        int NxtWidth=imageTemp.getWidth(null);
        int NxtHeight=imageTemp.getHeight(null);

        // The last tile in a row or column is clipped, and its source area is scaled to match; for
        // example 40 of 100 units left on a 300-pixel image copies 120 pixels.
        if (xInc + PrtWidth > right) {
            NxtWidth = MulDiv(NxtWidth, right - xInc, PrtWidth);
            PrtWidth = right - xInc;
        }

        if (yInc + PrtHeight > bottom) {
            NxtHeight = MulDiv(NxtHeight, bottom - yInc, PrtHeight);
            PrtHeight = bottom - yInc;
        }


        gr.drawImage(imageTemp,xInc,yInc,xInc+PrtWidth,yInc+PrtHeight,0,0,NxtWidth,NxtHeight,null,null);



            xInc=xInc+PictureWidth;

            if (xInc<x+TotalWidth){
                continue;
            }
           yInc=yInc+PictureHeight;
           if(!(yInc<y+TotalHeight))
               break;
           xInc=x;
    }

    return true;
}
boolean PrintPicture(Graphics2D gr, int Frame, int x, int y, int PrintWidth, int PrintHeight, int Width,
                         int Height) {
    int Width2;
    int Height2;

    CTc.ClsGraphicsState LogOff=null;
    int Left = x, Top = y;
    int right = PrintWidth;
    int bottom = PrintHeight;
    int Id = e.TerFont[Frame].ParaFID;

    // A zero print width draws nothing but still reports success.
    if (PrintWidth == 0)
        return true;
    if(True(e.TerFont[Frame].style&0x40))
        return true;

    if (True(e.ParaFrame[Id].flags2 & 0x80) &&
        True(e.ParaFrame[Id].flags & 0x300)) {
        /* we use the drawing rules for rectangle and line shapes since that's
            what they're doing; it really ought to be equal but we might as
            well make it an exact match */
        if (True(e.ParaFrame[Id].flags & 0x200)) {
            DrawRectObject(gr, -1, Id, Left, Top, right, bottom, 3);
        }
        if (True(e.ParaFrame[Id].flags & 0x100)) {
            DrawLineObject(gr, -1, Id, Left, Top, right, bottom);
        }
    }

    boolean Crop = (True(e.TerFont[Frame].CropLeft) ||
                                                         True(e.TerFont[Frame].CropRight) ||
                                                         True(e.TerFont[Frame].CropTop) ||
                                                         True(e.TerFont[Frame].CropBot));

    /* this assumes that the only width change made to the picture is from
         cropping it; it might be more correct to use CropLeftFixed,etc. */
    if (Crop && e.TerFont[Frame].OrigPictWidth != 0 &&
        (e.TerFont[Frame].ParaFID == 0 || e.TerFont[Frame].CropLeft < 0)) {
        // Ratio converts the picture's original twips into its displayed size; for example an
        // original of 2000 cropped 200 on each side and shown as 3200 gives 2.0, so the left edge
        // moves back 400 twips.
        float Ratio = (float)e.TerFont[Frame].PictWidth /
                             (e.TerFont[Frame].OrigPictWidth - e.TerFont[Frame].CropLeft - e.TerFont[Frame].CropRight);
        Left -= TwipsToUnitY((int)(e.TerFont[Frame].CropLeft * Ratio));
        right = TwipsToUnitX((int)(e.TerFont[Frame].OrigPictWidth * Ratio));
    }
    if (Crop && e.TerFont[Frame].OrigPictHeight != 0 &&
        (e.TerFont[Frame].ParaFID == 0 || e.TerFont[Frame].CropTop < 0)) {
        float Ratio = (float) e.TerFont[Frame].PictHeight /
                             (e.TerFont[Frame].OrigPictHeight - e.TerFont[Frame].CropTop - e.TerFont[Frame].CropBot);
        Top -= TwipsToUnitY((int)(e.TerFont[Frame].CropTop * Ratio));
        bottom = TwipsToUnitY((int)(e.TerFont[Frame].OrigPictHeight * Ratio));
    }

    Width2 = right;
    Height2 = bottom;

    if (e.ScrFrameAngle > 0)   {// need to rotate
        right = SwapInts(right,bottom); // convert width x height into height x width
        bottom = e.CrInt;
    }


    // Rotation is removed from the printer graphics here and restored after drawing. The two calls
    // must stay paired.
    if (e.ScrFrameAngle > 0 && OSCanRotate) {
        FrameNoRotateDC(e.PrtGr);
    }

    if(e.TerFont[Frame].PictType==0){

        PdfPictId(gr,Frame);

        // FixImageDest leaves the adjusted destination in e.CrDestX and e.CrDestY.
        FixImageDest(Left,Top, Width2,Height2);

        Top=e.CrDestY;
        Left=e.CrDestX;
    
        // The crop is done by drawing past the box and clipping back to it. The saved state must
        // be restored after drawing.
        if(Crop){
            LogOff=OurSaveDC(gr);
            gr.setClip(x, y, PrintWidth, PrintHeight);
        }

        if(e.TerFont[Frame].ParaFID>0){
            Id=e.TerFont[Frame].ParaFID;
            if(e.ParaFrame[Id].FillPattern!=0&&
            (IsSameColor(e.ParaFrame[Id].BackColor,CLR_WHITE)==false)){
                OurFillRectangle(gr, e.ParaFrame[Id].BackColor,ToRect(new Rectangle(Left,Top,right,bottom)));
            }
        }
        Image image = e.TerFont[Frame].image;
        Rectangle r=new Rectangle(0,0,image.getWidth(null),image.getHeight(null));
        if(Crop&&e.TerFont[Frame].ParaFID>0){
            // crop values are fixed point fractions of the picture size
            int fixedScale=65536;
            int pixels=MulDiv (e.TerFont[Frame].CropLeftFixed, r.width, fixedScale);
            r.x=pixels;
            pixels=MulDiv(e.TerFont[Frame].CropLeftFixed+e.TerFont[Frame].CropRightFixed,r.width,fixedScale);
            r.width=r.width-pixels;
            pixels=MulDiv(e.TerFont[Frame].CropTopFixed,r.height,fixedScale);
            r.y=pixels;
            pixels=MulDiv(e.TerFont[Frame].CropTopFixed+e.TerFont[Frame].CropBotFixed,r.height,fixedScale);
            r.height=r.height-pixels;
        }
        if(e.WmParaFID>0&&e.TerFont[Frame].ParaFID==e.WmParaFID &&(e.WmImageAttr!=null)){
            // watermark picture
            gr.drawImage(image,Left,Top,Left+right,bottom+Top,r.x,r.y,r.x+r.width,
                    r.y+r.height, null,null);
        }
        else
        {

            gr.drawImage(image,Left,Top,Left+right,bottom+Top,r.x,r.y,r.x+r.width,
                    r.y+r.height, null,null);
        }

        if(Crop)
                OurRestoreDC(gr,LogOff);
        PdfPictId(gr,0);
    } else if (IsControl(Frame)) {
        PrintControl(e.PrtGr,Frame,x,y,PrintWidth,PrintHeight);
    }



    if (e.ScrFrameAngle>0&&OSCanRotate)   { // if picture rotated
        FrameRotateDC(e.PrtGr,e.CurFrame);// restore rotation
    }
    return true;
}
boolean PrintPageBknd(Graphics2D gr, int Frame){
    CTc.RECT r=new CTc.RECT();
    int Width;
    int Height;
    int x,y;
    int HdrId;


    HdrId = 0;
    // The first frame with flag 0x10000 supplies the background area, shifted into printer
    // coordinates. Without one, the page size minus the hidden margin on each side is used; for
    // example width 5100 with margin 75 fills 4950 units starting at 75.
    while (HdrId < e.TotalFrames && False(e.frame[HdrId].flags & 0x10000))
        ++HdrId;

    if (HdrId < e.TotalFrames) {
        GetPrinterHiddenArea(gr);
        x = e.frame[HdrId].x - e.HiddenX; // change to printer coordinates
        y = e.frame[HdrId].y - e.HiddenY; // change to printer coordinates

        Width = e.frame[HdrId].width;
        Height = e.frame[HdrId].height;

    } else {
        e.TerGetPageOrient2(Frame);
        Width = e.CrWidth;
        Height = e.CrHeight;
        x = e.CrHiddenX;
        y = e.CrHiddenY;

        Width -= x * 2;
        Height -= y * 2;
    }
    r = SetRect(x, y, x + Width, y + Height);

    OurFillRectangle(gr,e.PageBkColor,r);

    return true;
}

/**
 * Maps a logical x from one viewport and extent to another; for example 300 with viewports 100 and
 * 10 and extents 200 and 400 gives 410. Multiplying before dividing keeps precision, a zero
 * oldDPWidth throws ArithmeticException, and large products can overflow int.
 */
int OurLPtoDP(int LpWidth, int oldDPWidth, int newDPWidth, int prev_viewport_x, int new_viewport_x){

    return (((LpWidth)) - prev_viewport_x) * newDPWidth / oldDPWidth + new_viewport_x;
}


   // --------------------------------------------------------------------------------------------------------------------
   //                                                     PrintControl(Graphics2D g, int FormIndex, int x, int y, int PrtWidth, int PrtHeight)
   // --------------------------------------------------------------------------------------------------------------------
   boolean PrintControl(Graphics2D g, int FormIndex, int x, int y, int PrtWidth, int PrtHeight)
   {
      Border    b=null;
      Insets    bi=null;
      CTc.RECT  r=null;
      int       i,ThickW=e.PrtFont[0].height,x0,y0,wi,hi;
      boolean   RaisedEdge=true, field=true, DisposePen=false;
      CTc.Pen pen1;

      CTc.ClsForm frm= e.TerFont[FormIndex].form;
      Component ctl= e.TerFont[FormIndex].ctl;

      // The height comes from the on-screen control, 2 pixels shorter, and replaces the passed
      // PrtHeight.
      if(ctl!=null)
         PrtHeight= ScrToUnitY(ctl.getHeight()-2);

      // When the draw-control handler returns true it has drawn the control itself, so nothing
      // more is drawn here.
      if(ctl!=null && e.FireDrawControl(e,e.TerFont[FormIndex].ctl,g,x,y,PrtWidth,PrtHeight))  return true;
      if(frm==null || e.TerFont[FormIndex].ctl==null)          return true;
      if(IsFormField(FormIndex,2) && !frm.border)  field=false;
      if(IsFormField(FormIndex,4)) field=false;

      pen1= (frm.CtlClass=="JTextField" || frm.CtlClass=="JTextArea") ? new CTc.Pen(Color.black, TwipsToUnitX(15)) : new CTc.Pen(Color.black, TwipsToUnitX(15));
      if(frm.CtlClass!="JTextField" && frm.CtlClass!="JTextArea") DisposePen=true;   // only the pen of non-text controls is released at the end

      if(frm.CtlClass=="JTextField" || frm.CtlClass=="JTextArea") {  // if we have any border or not
         b= ((JComponent)ctl).getBorder();
         // With no border there is neither a raised edge nor a box around the field.
         if(b==null) RaisedEdge=field=false;
         else if((bi=b.getBorderInsets(ctl)) == null || bi.top==0)
            RaisedEdge=false;
      }

      int FontId= frm!=null ? frm.FontId : 0;
      if(FontId<0 || FontId>=e.TotalFonts) FontId=0;
      Font f=e.PrtFont[0].font;                            // use the default printer font for now

      if(frm.CtlClass == "JRadioButton") {   // print radio button ellipse
         wi=PrtWidth/10;
         hi=PrtHeight/10;
         r= new CTc.RECT();
         x0=x+wi;
         y0=y+hi;
         wi= PrtWidth-2*wi;
         hi= PrtHeight-2*hi;
         r=SetRect(x0,y0,x0+wi,y0+hi);
         OurEllipse(g, false, Color.white, pen1,r);
         if(((JRadioButton)ctl).isSelected()) {
            r=SetRect(x0+wi/3,y0+hi/3,x0+wi/3+wi/3,y0+hi/3+hi/3);
            OurEllipse(g,true,Color.black, null,r);
         }
      } else if( frm.CtlClass == "JButton") {    // print push button
         OurDrawRectangle(g,pen1,x,y,PrtWidth, PrtHeight);
         PrintControlString(g,f,((JButton)ctl).getText(),x,y,PrtWidth,PrtHeight,0.5f,true,-1);
      } else if(field) {
         if(RaisedEdge) {
            int thick2= TwipsToUnitX(30);
            i= TwipsToUnitX(5);
            CTc.Pen pen3= new CTc.Pen(Color.gray,i);
            CTc.Pen pen2= new CTc.Pen(Color.gray,thick2);
            // Top and left edges are thick gray lines stopping half their thickness short of the
            // far corner; right and bottom edges are thin.
            DrawShadowLine(g,x,y,x+PrtWidth-thick2/2,y,pen2,null);
            DrawShadowLine(g,x,y,x,y+PrtHeight-thick2/2,pen2,null);
            DrawShadowLine(g,x+PrtWidth,y, x+PrtWidth, y+PrtHeight, pen3,null);
            DrawShadowLine(g,x, y+PrtHeight,x+PrtWidth, y+PrtHeight,pen3,null);
         } else OurDrawRectangle(g,pen1,x,y,PrtWidth,PrtHeight);
      }

      if( frm.CtlClass == "JCheckBox" ) {  // print check box
         if(((JCheckBox)ctl).isSelected()) {
            DrawShadowLine(g,x,y,x+PrtWidth,y+PrtHeight,pen1,null);
            DrawShadowLine(g,x,y+PrtHeight,x+PrtWidth,y,pen1,null);
         }
      } else if( frm.CtlClass == "JTextField") {
         JTextField ntx= (JTextField)ctl;
         String s= ntx.getText();
         try {
            // Plain text fields make this cast throw, and the catch leaves their text as it is;
            // password fields print one echo character per typed character.
            JPasswordField tx= (JPasswordField)ctl;
            i=s.length();
            char[] chars = new char[i];
            for( int j=0; j<i; j++ ) chars[j] = tx.getEchoChar();
            s= new String(chars);
         } catch( Exception ex) {;}
         PrintControlString(g,ntx.getFont(),s,x,y, PrtWidth, PrtHeight,ntx.getAlignmentX(),field,-1);
      } else if( frm.CtlClass == "JTextArea") {
         JTextArea atx= (JTextArea)ctl;
         PrintControlString(g,ctl.getFont(),atx.getText(), x,y,PrtWidth,PrtHeight,atx.getAlignmentX(), field,ScrToTwipsY(atx.getHeight()));
      } else if( frm.CtlClass == "JComboBox") {
         String s= ((JComboBox)ctl).getSelectedItem().toString();
         // A negative font id falls back to font 0.
         i= frm.FontId;
         if(i<0) i=0;

         f= e.PrtFont[i].font;
         if(e.SelectionFieldFontSize > 0)
            f= new Font(f.getFontName(), Font.PLAIN, (e.SelectionFieldFontSize * e.UnitResY /e.ScrResY));
         PrintControlString(g,f,s,x,y,PrtWidth,PrtHeight,0.0f,false,-1);
      }
     if(DisposePen) pen1.Dispose();
      return true;
   }

   /*--------------------------------------------------------------------------------------------------------------------------
      This function draws string in a rectangle specified by PrtWidth and PrtHeight. It could align text on left, center and
      right depending on the 'alignment' value.
   ----------------------------------------------------------------------------------------------------------------------------*/
   boolean PrintControlString(Graphics2D g, Font f, String s, int x, int y, int PrtWidth, int PrtHeight, float alignment, boolean field, int RealPrtHeight)
   {
      CTc.SIZE size = GetTextExtent(g,f,s);
      // A framed field indents the text by one space width; centred text ignores the indent, and
      // right-aligned text keeps one space from the right edge.
      int x1= x + (field? e.PrtFont[0].CharWidth[32]:0);
      if( alignment == 0.5f)
         x1=x+( PrtWidth-size.cx)/2;
      else if(alignment == 1.0f)
         x1= x+PrtWidth-size.cx- e.PrtFont[0].CharWidth[' '];
      // Centres the text vertically; a text area passes its own height to use as the box height.
      java.awt.Rectangle rect = new java.awt.Rectangle(x1, y+(PrtHeight-size.cy)/2, PrtWidth, RealPrtHeight>0? RealPrtHeight: PrtHeight);
      OurDrawString(g, s, f, Color.black, rect);
      return true;
   }

   boolean PrintBkndPicture(Graphics2D g, int CurPage)
   {
      int w= e.PrtFont[e.BkPictId].CharWidth[24];
      int h= e.PrtFont[e.BkPictId].height;
      if(e.BkPictId<=0) return true;
      e.TerGetPageOrient2(CurPage);
      int PageWidth= e.CrWidth, PageHeight=e.CrHeight;
      int PageHiddenX= e.CrHiddenX;
      int PageHiddenY= e.CrHiddenY;
      int PrtWidth= TwipsToUnitX(PageWidth-PageHiddenX*2);
      int PrtHeight= TwipsToUnitY(PageHeight-PageHiddenY*2);
      int y=0,x=0;

      // 1 stretches the picture over the printable area, 2 tiles it at native size, and any other
      // value prints one tile in the corner.
      if(e.BkPictFlag==1)
         PrintPicture(g, e.BkPictId, x, y, PrtWidth, PrtHeight, 1,0);
      else if(e.BkPictFlag==2) {
         int x1= x+PrtWidth;
         for(int y1= y+PrtHeight;y<y1;y+=h) {
            int x2=x;
            while(x2<x1) {
               PrintPicture(g, e.BkPictId, x2, y, w, h, 1,0);
               x2+=w;
               // In preview, a row stops before a tile that would cross the right edge.
               if(e.InPrintPreview && (x2+w)>x1) break;
            }
         }
      } else PrintPicture(g, e.BkPictId, x, y, w, h, 1,0);

      return true;
   }

   /**
    * Moves the print position to the next page and copy; returns false when the job is done. With
    * collation the whole page range prints once per copy (pages 1-2, 2 copies: 1,2,1,2); without
    * it each page prints PrtCopies times before moving on (1,1,2,2).
    */
   boolean SetNextPage()
   {
      if(PrtCollate)
      {
         boolean RepeatFlg= e.PrtInBlankPage;

         if(!RepeatFlg) e.PrtCurPage++;
         if(e.PrtCurPage > PrtLastPage)
         {
            PrtCurCopy++;
            e.PrtCurPage= PrtFirstPage;
         }
         e.PrtInBlankPage=false;
         // Checked only after the page wraps, so the last copy ends once the page number passes
         // PrtLastPage.
         if(PrtCurCopy >= PrtCopies) return false;
         // A page flagged 0x20 is first reached with PrtInBlankPage set; the next call sees
         // RepeatFlg, keeps the same page number and clears the flag, so that page number comes
         // out twice, first in blank-page mode.
         if((e.PageInfo[e.PrtCurPage].flags & 0x20)==0x20 && !RepeatFlg)
            e.PrtInBlankPage=true;
       } else {       // non collate
          PrtCurCopy++;

          if(PrtCurCopy >= PrtCopies)
          {
             boolean RepeatFlg= e.PrtInBlankPage;
             if(!RepeatFlg) e.PrtCurPage++;
             e.PrtInBlankPage= false;
             PrtCurCopy=0;
             if((e.PageInfo[e.PrtCurPage].flags & 0x20)==0x20 && !RepeatFlg)
                e.PrtInBlankPage=true;
          }
          if(e.PrtCurPage> PrtLastPage) return false;
       }
       return true;
    }

	@Override
	boolean PrintOneLine(int line,Graphics2D gr,int xpos,int yl,char[] LineChr,short[] LineFont,int slen,
		int StrLineHeight,int LineBase,CTc.TejTabw tabw,int pfid,int extra_lead,int PrevYOvershoot,
		int TopLead,int frame,int PageX,int ShiftX,short[] WidthArray,
		boolean PrintBullet,int PrintBullet_X,int SectLine_PrintX,int NewWid,
		int CurYOvershoot
	) {
		short FontID,PrevFontID;
		int SegStart,px,SegPcount;
		int MoreWid;
		int i;
		int start_xpos;
		char prevch;
		int TabCount;
		CTc.RECT rx;
		int SegColor;
		boolean rtl;
		int TotalSeg;
		int SegEnd;
		boolean PreSeg;
		int lnx;
		boolean JustifyLine;
		boolean TrackChars;
		int BoxStartX,BoxEndX;

		prevch=0;
		TabCount=0;
		lnx=0;
		JustifyLine=false;
		MoreWid=0;
		BoxStartX=-1; BoxEndX=0;
		rx=new CTc.RECT();
		PreSeg=True(e.TerOpFlags2&8);
		SegColor=0;
		start_xpos=xpos;
		TrackChars=e.text[line].tabw!=null&&True(e.text[line].tabw.type&0x8000)
			&&e.text[line].tabw.CharFlags!=null;
		if(TrackChars&&True(e.TerOpFlags2&8)) TrackChars=false;
		e.CrPrevYOvershoot=CurYOvershoot;
		e.CommentBegin=e.CommentEnd=false;
		FontID=PrevFontID=0;
		SegStart=0; px=0; SegPcount=0;
		if(tabw!=null&&True(tabw.type&0x80)) JustifyLine=true;
		// Build the line segments unless they are already set up
		if(!PreSeg) {
			e.CurScrSeg=0;
			e.ScrRtl=True(e.text[line].flags2&0x20);
			TotalSeg=e.TotalScrSeg;
			if(e.ScrRtl) {
				e.pScrSeg=GetLineSeg(line,WidthArray,-1);
				TotalSeg=e.CrTotalLineSeg;
				}
			e.TotalScrSeg=TotalSeg;
			if(e.pScrSeg==null) e.ScrRtl=false;
			}
		if(e.ScrRtl) {
			if(LineInfo(line,1024)&&e.text[line].tabw.FrameCharPos==0
			  &&False(e.TerOpFlags&8)) {
				ShiftX-=e.text[line].tabw.FrameSpaceWidth;
				}
			if(ShiftX>0) {
				for(i=0;i<e.TotalScrSeg;i++)
					e.pScrSeg[i].x+=ShiftX;
				}
			e.CurScrSeg=GetCharSeg(line,0,e.TotalScrSeg,e.pScrSeg);
			SegEnd=e.pScrSeg[e.CurScrSeg].col+e.pScrSeg[e.CurScrSeg].count;
			if(e.pScrSeg[e.CurScrSeg].IsDate) xpos=start_xpos+e.pScrSeg[e.CurScrSeg].x;
			rtl=e.pScrSeg[e.CurScrSeg].rtl;
			}
		else {
			e.CurScrSeg=0;
			rtl=false;
			SegEnd=9999;
			}
		// Print the bullet for the paragraph.
		if(PrintBullet)
			DrawBullet(e.PrtGr,line,e.text[line].pfmt,
			  PrintBullet_X,yl+extra_lead+TopLead,LineBase,true);
		if(slen!=0) {
			for(i=0;i<=slen;i++) {
				int RotY=0;
				boolean ln;
				// Get Font Type
				if(i<slen) FontID=LineFont[i];
				ln=FontID!=PrevFontID;
				// Print at the end of a tracked character group.
				if(!ln&&TrackChars&&i>0&&True(e.text[line].tabw.CharFlags[i-1]&4)) ln=true;
				// Print at changes between RTL and LTR text, and around brackets.
				if(!ln&&True(e.TerOpFlags2&0x80)&&i>0&&e.ScrRtl&&e.CurScrSeg>=0
					&&e.pScrSeg[e.CurScrSeg].rtl&&e.pScrSeg[e.CurScrSeg].rtlch) {
					boolean brk=!e.pScrSeg[e.CurScrSeg].IsNumeric;
					char lastch=LineChr[i-1];
					if(!brk&&(lastch=='('||lastch==')'||lastch=='['||lastch==']'||lastch=='{'||lastch=='}')) brk=true;
					if(!brk) {
						char curch=LineChr[i];
						if(curch=='('||curch==')'||curch=='['||curch==']'||curch=='{'||curch=='}') brk=true;
						}
					if(brk&&!IsRtlChar(lastch)) ln=true;
					if(!ln) {
						char curch=LineChr[i];
						if(IsRtlChar(lastch)&&!IsRtlChar(curch)) ln=true;
						}
					}
				// Print at changes between single byte and wide characters.
				if(!ln&&i>0&&i<slen&&True(e.TerFlags7&0x1000000)) {
					if(prevch<'\u0100'&&LineChr[i]>='\u0100') ln=true;
					else if(prevch>='\u0100'&&LineChr[i]<'\u0100') ln=true;
					}
				if(!ln&&i<slen&&True(e.TerOpFlags2&0x80)) {
					if(LineChr[i]>='\uf000'&&prevch<'\uf000') ln=true;
					else if(LineChr[i]<'\uf000'&&prevch>='\uf000') ln=true;
					else if(LineChr[i]>='\uf000'&&prevch>='\uf000') ln=true;
					if(!ln&&i>0&&!IsIndianChar(LineChr[i-1])&&IsIndianChar(LineChr[i])) ln=true;
					// Print at the start and end of Hangul text.
					if(!ln&&i>0) {
						boolean hangul=LineChr[i]>='\uac00'&&LineChr[i]<='\ud7af';
						boolean PrevHangul=LineChr[i-1]>='\uac00'&&LineChr[i-1]<='\ud7af';
						ln=(hangul&&!PrevHangul)||(!hangul&&PrevHangul);
						}
					}
				// Rotated text is printed segment by segment.
				if(e.TerFont[PrevFontID].TextAngle!=0&&True(e.TerFlags10&0x10000000)) {
					ln=true;
					if(e.TerFont[PrevFontID].TextAngle==270) RotY=-e.PrtFont[PrevFontID].height;
					}
				// Print when Font Changes or Line Ends
				if(i==slen||ln
					||(prevch=='\t'&&e.TerFont[PrevFontID].height!=0)
					||prevch=='\u0006'||prevch=='\u001c'||prevch=='\u0004'
					||i>=SegEnd
					||(e.ScrRtl&&rtl&&((i>0&&LineChr[i-1]==' ')||LineChr[i]==' '))
					||(JustifyLine&&LineChr[i]==' '&&JustifySpace(PrevFontID))
					||(i>0&&tabw!=null&&True(tabw.type&0x400)&&tabw.FrameCharPos==i)) {
					boolean KeepField=false;
					int TagWidth=SegPcount;
					if(prevch=='\t') TagWidth--;
					if(i==slen&&prevch=='\u0006') prevch='-';
					if(prevch=='\u0006'||prevch=='\u0004') TagWidth--;
					if(prevch=='\u001c'&&True(e.TerOpFlags2&0x80)&&e.TerFont[PrevFontID].FieldId==14) KeepField=true;
					if(prevch=='\u001c'&&!KeepField) TagWidth--;
					if(TagWidth>0) {
						boolean CommentText,HiddenText;
						int fid,tmp_y,overshoot;
						// Print Highlighted BackGround
						e.PrtTextBkColor=e.TerFont[PrevFontID].TextBkColor;
						if(IsSameColor(e.PrtTextBkColor,CLR_WHITE)) e.PrtTextBkColor=e.TerFont[PrevFontID].HilightColor;
						CommentText=False(e.TerFlags9&0x20)&&HasComments(PrevFontID);
						if(e.PrtTextBkColor!=CLR_WHITE||CommentText) {
							rx.left=xpos;
							rx.right=rx.left+px;
							rx.top=yl+extra_lead;
							rx.bottom=rx.top+StrLineHeight;
							if(e.ScrFrameAngle>0) rx=FrameRotateRect(rx,e.CurFrame);
							if(e.ScrRtl) rx=RtlRect(rx,e.CurFrame,e.pScrSeg[e.CurScrSeg]);
							OurFillRectangle(e.PrtGr,CommentText?e.CommentBkColor:e.PrtTextBkColor,rx);
							}
						fid=e.TerFont[PrevFontID].ParaFID;
						HiddenText=True(e.TerFont[PrevFontID].style&0x80)&&fid>0
							&&False(e.ParaFrame[fid].flags2&0x80);
						e.CommentBegin=CheckForCommentChange(true,line,SegStart,false,0,0,false);
						tmp_y=yl+extra_lead+LineBase-e.PrtFont[PrevFontID].BaseHeight+e.PrtFont[PrevFontID].height
							-TwipsToUnitY(10);
						e.CommentEnd=CheckForCommentChange(false,line,i-1,true,xpos+px,tmp_y,false);
						// A comment may also end at the cell mark that closes the line.
						if(!e.CommentEnd&&LineChr[i-1]==e.CellChar&&line+1<e.TotalLines
							&&LineInfo(line+1,32)) {
							e.CommentEnd=CheckForCommentChange(false,line+1,0,true,xpos+px,tmp_y,false);
							}
						if(!HiddenText) PrintOneSegment(e.PrtGr,PrevFontID,
							xpos+MoreWid,yl+extra_lead-RotY,
							CopyArray(LineChr,SegStart),TagWidth,LineBase,
							TopLead,0,
							CopyArray(WidthArray,SegStart),NewWid,
							yl+StrLineHeight,line);
						overshoot=extra_lead+LineBase-e.PrtFont[PrevFontID].BaseHeight+TopLead
							+e.PrtFont[PrevFontID].height-e.text[line].height;
						CurYOvershoot=overshoot>0?overshoot:0;
						// Draw a box around the marked characters.
						if(BoxEndX>0) {
							int wid=e.UnitResY/e.ScrResY;
							int y0=yl+extra_lead+TopLead+LineBase-e.PrtFont[PrevFontID].BaseHeight;
							int y1=y0+e.PrtFont[PrevFontID].height;
							CTc.Pen pr=new CTc.Pen(Color.black);
							DrawShadowLine(e.PrtGr,BoxStartX+wid,y0,BoxEndX-wid,y0,pr,null);
							DrawShadowLine(e.PrtGr,BoxStartX+wid,y1,BoxEndX-wid,y1,pr,null);
							DrawShadowLine(e.PrtGr,BoxStartX+wid,y0,BoxStartX+wid,y1,pr,null);
							DrawShadowLine(e.PrtGr,BoxEndX-wid,y0,BoxEndX-wid,y1,pr,null);
							BoxStartX=-1;
							BoxEndX=0;
							}
						}
					SegStart+=SegPcount;
					xpos+=px;
					// Make room for the frame space.
					if(i>0&&tabw!=null&&True(tabw.type&0x400)
						&&tabw.FrameCharPos==i) xpos+=ScrToUnitX(tabw.FrameScrWidth);
					if(prevch=='\t') {
						short TagLen=WidthArray[i-1];
						int TabPos,tmp,TabFlags,line_y;
						if(e.TerFont[PrevFontID].TextBkColor!=CLR_WHITE) {
							// Print Highlighted BackGround
							rx.left=xpos;
							rx.right=rx.left+TagLen;
							rx.top=yl+extra_lead;
							rx.bottom=rx.top+StrLineHeight;
							OurFillRectangle(e.PrtGr,e.TerFont[PrevFontID].TextBkColor,rx);
							}
						TabPos=e.PfmtId[pfid].TabId;
						tmp=xpos;
						if(e.TerArg.PageMode) {
							tmp-=PageX+e.frame[frame].x+e.frame[frame].SpaceLeft;
							}
						GetTabPos(e.text[line].pfmt,e.TerTab[TabPos],tmp,false);
						TabFlags=e.CrTabFlags;
						e.TabFlags=TabFlags;
						line_y=yl+extra_lead+LineBase+TopLead;
						if(e.TabFlags==1) {
							int tab_width=PointsToUnitY(1)/2;
							if(tab_width<1) tab_width=1;
							int dot_y=line_y+5*tab_width;
							DrawDottedLine(e.PrtGr,xpos,dot_y,xpos+TagLen,dot_y,e.TerFont[PrevFontID].TextColor);
							}
						else if(e.TabFlags==2) {
							CTc.Pen pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
							pr.setArray(TwipsToScrY(LineBase/3),TwipsToScrY(LineBase/3));
							int dash_y=line_y-LineBase/3;
							DrawShadowLine(e.PrtGr,xpos,dash_y,xpos+TagLen,dash_y,pr,null);
							pr.Dispose();
							}
						// Print Underline if UnderLined or a line tab
						else if(e.TabFlags==4||True(e.TerFont[PrevFontID].style&0x100109)) {
							CTc.Pen pr;
							if(True(e.TerFont[PrevFontID].style&0x100101)) {
								if(!IsSameColor(e.TerFont[PrevFontID].UlineColor,CLR_AUTO)) pr=new CTc.Pen(e.TerFont[PrevFontID].UlineColor);
								else if(!IsSameColor(e.TerFont[PrevFontID].TextColor,CLR_AUTO))
									pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
								else pr=new CTc.Pen(Color.black);
								}
							else if(e.TabFlags==4) pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
							else if(True(e.TerFont[PrevFontID].style&8))
								pr=new CTc.Pen(e.TerFont[PrevFontID].TextColor);
							else pr=new CTc.Pen(Color.black);
							int tab_width=PointsToUnitY(1)/2;
							if(tab_width<1) tab_width=1;
							pr.thick=tab_width;
							int uline_y=line_y+2*tab_width;
							int bottom=yl+StrLineHeight;
							if(True(e.TerFont[PrevFontID].style&8)) {
								int strike=e.PrtFont[PrevFontID].BaseHeight/2*2/3;
								if(strike<1) strike=1;
								uline_y=line_y-strike;
								}
							if(TabFlags==4||True(e.TerFont[PrevFontID].style&0x100001))
								uline_y+=3*tab_width;
							if(True(e.TerFont[PrevFontID].style&0x100))
								uline_y-=tab_width;
							// Keep the line within the line height.
							if((TabFlags!=4&&!True(e.TerFont[PrevFontID].style&0x100001))||uline_y+tab_width<=bottom) {
								if(True(e.TerFont[PrevFontID].style&0x100)&&uline_y+3*tab_width>bottom)
									uline_y=bottom-3*tab_width;
								}
							else uline_y=bottom-tab_width;
							if(e.TabFlags==4||True(e.TerFont[PrevFontID].style&0x109))
								DrawShadowLine(e.PrtGr,xpos,uline_y,xpos+TagLen,uline_y,pr,null);
							if(True(e.TerFont[PrevFontID].style&0x100)) {
								uline_y+=2*tab_width;
								DrawShadowLine(e.PrtGr,xpos,uline_y,xpos+TagLen,uline_y,pr,null);
								}
							if(True(e.TerFont[PrevFontID].style&0x100000)) {
								pr.setDotted();
								DrawShadowLine(e.PrtGr,xpos,uline_y,xpos+TagLen,uline_y,pr,null);
								}
							pr.Dispose();
							}
						// Reset TabFlags for future use.
						e.TabFlags=0;
						xpos+=TagLen;
						TabCount++;
						}
					px=0;
					SegPcount=0;
					MoreWid=0;
					e.CharBoxLeft=e.CharBoxRight=false;
					PrevFontID=FontID;
					// Move to the next line segment.
					if(e.ScrRtl&&e.pScrSeg!=null&&i>=SegEnd
						&&e.CurScrSeg+1<e.TotalScrSeg) {
						e.CurScrSeg++;
						SegEnd=e.pScrSeg[e.CurScrSeg].col+
							e.pScrSeg[e.CurScrSeg].count;
						if(e.pScrSeg[e.CurScrSeg].IsDate)
						  xpos=start_xpos+e.pScrSeg[e.CurScrSeg].x;
						rtl=e.pScrSeg[e.CurScrSeg].rtl;
						}
					}
				if(i==slen) break;

				SetPdfTarget(gr,xpos,yl+extra_lead,line,i,e.PrtPage);
				prevch=LineChr[SegStart+SegPcount];
				if(prevch!='\t') {
					boolean StartBox=false,EndBox=false;
					int AdjWid=0;
					if(tabw!=null&&SegStart+SegPcount<tabw.CharFlagsLen
						&&True(tabw.CharFlags[SegStart+SegPcount]&1))
							StartBox=true;
					if((tabw!=null&&SegStart+SegPcount<tabw.CharFlagsLen
						&&True(tabw.CharFlags[SegStart+SegPcount]&2))
						||(i==slen-1&&BoxStartX!=-1))
							EndBox=true;
					if(StartBox) {
						BoxStartX=xpos+px;
						if(SegPcount==0) {
							MoreWid=e.ExtraSpacePrtX;
							}
						}
					// Hidden frame text takes no width.
					int fid=e.TerFont[FontID].ParaFID;
					if(!(True(e.TerFont[FontID].style&0x80)&&fid>0
						&&False(e.ParaFrame[fid].flags2&0x80)))
							AdjWid+=WidthArray[i];
					px+=AdjWid;
					if(StartBox) WidthArray[i]-=e.ExtraSpacePrtX;
					if(EndBox) WidthArray[i]-=e.ExtraSpacePrtX;
					if(EndBox) BoxEndX=xpos+px;
					}
				SegPcount++;
				}
			}
		// Paragraph borders
		if(True(e.TextBorder&0x100f0)) {
			rx.left=e.BoxLeft;
			rx.right=e.BoxRight;
			// Widen the border of text outside a frame.
			if(line>=0&&e.text[line].fid==0) {
				int ex=20;
				if(True(e.PfmtId[e.text[line].pfmt].flags&0x200)) ex+=20;
				if(True(e.PfmtId[e.text[line].pfmt].flags&0x100)) ex+=40;
				rx.left-=PointsToUnitX(ex);
				rx.right+=PointsToUnitX(ex);
				}
			if(line>=0&&e.text[line].cid>0) {
				rx.right-=PointsToUnitX(1);
				}
			rx.top=yl+TopLead;
			rx.bottom=yl+StrLineHeight+PointsToUnitY(1);
			if(False(e.TextBorder&0x20)) rx.bottom+=TopLead;
			e.ParaBoxColor=e.PfmtId[e.text[line].pfmt].BorderColor;
			DrawParaBorder(e.PrtGr,rx,true);
			e.TextBorder=e.ParaShading=0;
			}
		if(e.SectLine>=0) {
			DrawSectLineNbr(gr,line-e.frame[frame].PageFirstLine,SectLine_PrintX,
				yl+extra_lead+TopLead,
				LineBase,true);
			DrawSectLineNbr(gr,line-e.frame[frame].PageFirstLine,
				SectLine_PrintX+e.frame[frame].width,
				yl+extra_lead+TopLead,
				LineBase,false);
			}
		if(True(e.text[line].flags2&0xc0)) {
			DrawTrackingLine(gr,SectLine_PrintX,yl+extra_lead,StrLineHeight);
			}
		if(True(e.text[line].flags2&0x800))
			DrawLeftLine(gr,SectLine_PrintX,yl+extra_lead,StrLineHeight);
		e.CharBoxLeft=e.CharBoxRight=false;
		e.CommentBegin=e.CommentEnd=false;
		// Release the segments built for this line.
		if(False(e.TerOpFlags2&8)) {
			e.pScrSeg=null;
			e.ScrRtl=false;
			}
		e.CrPrevYOvershoot=CurYOvershoot;
		return(true);
		}

    //--------------------------------------------------------------------------
//---------------  PRINT A SINGLE "segment"
    //--------------------------------------------------------------------------

    boolean PrintOneSegment(Graphics2D g, int fmt_id,
                            int x, int y, char szBuf[], int len, int base_line, int principal_hgt,
                            int size_diff, short arrDxMax[], int adj, int Cpage, int tom)
    {
        int data_base_line;
        Color data_text_color;
        final int old_fmt_id = e.CurFmtId;
        final Color old_CurForeColor = e.CurForeColor;
        final Color old_CurBackColor = e.CurBackColor;
        CTc.RECT rect = new CTc.RECT();
        int pfmt;
        int n;

        if (len > 0)
        {
            // vertical position of the text within the line
            pfmt = e.text[tom].pfmt;
            if (e.PfmtId[pfmt].TextVAlign == 0)
                data_base_line = y + base_line - e.PrtFont[fmt_id].BaseHeight + principal_hgt;
            else
            {
                data_base_line = y + principal_hgt;
                if (e.PfmtId[pfmt].TextVAlign == 3)
                    data_base_line += (e.text[tom].height - e.PrtFont[fmt_id].height) / 2;
                else if (e.PfmtId[pfmt].TextVAlign == 2)
                    data_base_line += e.text[tom].height - e.PrtFont[fmt_id].height;
            }

            if (True(e.TerFont[fmt_id].style & 0x80))
            {
                int sx = e.PrtFont[fmt_id].CharWidth[24];
                int sy = e.PrtFont[fmt_id].height;
                int yy = data_base_line;
                if (e.TerFont[fmt_id].PctHeight > 0)
                {
                    yy = adj;
                    sy = MulDiv(e.frame[e.CurFrame].height,
                            e.TerFont[fmt_id].PctHeight, 100);
                }

                PrintPicture(e.PrtGr, fmt_id, x, yy, sx, sy, len, tom);
                rect.left = x;
                rect.right = rect.left + sx;
                rect.top = yy;
                rect.bottom = rect.top + sy;
                SetPdfHlink(g, fmt_id, e.PrtPage, rect);
            } else
            {
                if (!HiddenText(fmt_id))
                {
                    OurSetFont(e.PrtGr, e.PrtFont[fmt_id].font);

                    data_text_color = e.TerFont[fmt_id].TextColor;
                    if (True(e.TerFont[fmt_id].style & 0x400000))
                        data_text_color = EmbossColor(e.TerFont[fmt_id].TextColor,
                                e.TerFont[fmt_id].TextBkColor);
                    if (True(e.TerFont[fmt_id].InsRev) && !e.HideChanges)
                        data_text_color = e.reviewer[e.TerFont[fmt_id].InsRev].InsColor;
                    if (True(e.TerFont[fmt_id].DelRev) && !e.HideChanges)
                        data_text_color = e.reviewer[e.TerFont[fmt_id].DelRev].DelColor;
                    if ((IsSameColor(data_text_color, CLR_AUTO) ||
                            e.HtmlMode && IsSameColor(data_text_color, Color.white)) &&
                            False(e.TerFlags3 & 0x20000000))
                    {
                        Color bkcol = e.PrtTextBkColor;
                        if (bkcol == CLR_WHITE)
                            bkcol = e.PrtParaBkColor;
                        if (bkcol == CLR_WHITE)
                            bkcol = e.PrtFrameBkColor;
                        Color bodyCol = e.PageBkColor;
                        Color charColor = data_text_color;
                        // automatic text color on a dark background prints white
                        if (charColor == CLR_AUTO &&
                                False(e.TerFlags3 & 0x20000000) &&
                                (bodyCol == CLR_WHITE) &&
                                (bkcol.getRed() + bkcol.getGreen() + bkcol.getBlue() <= 192))
                            charColor = CLR_WHITE;
                        if (charColor == CLR_BLACK || charColor == CLR_AUTO)
                            charColor = e.TextDefColor;
                        if (SameColorApprox(charColor, bkcol) &&
                                !SameColorApprox(e.TerFont[fmt_id].TextColor, e.TerFont[fmt_id].TextBkColor))
                            charColor = e.TerFont[fmt_id].TextColor;
                        data_text_color = charColor;
                    }

                    if (True(e.ParaShading) && False(e.TerFlags3 & 0x20000000))
                    {
                        int shd = MulDiv(e.ParaShading, 255, 10000);
                        if (shd > 255) shd = 255;
                        int shd_val = shd << 16 | shd << 8 | shd;
                        if (data_text_color == e.TerFont[0].TextColor)
                            data_text_color = ToColor(ToColorRef(data_text_color) ^ shd_val);
                    }
                    e.CurForeColor = data_text_color;

                    // copy the text with an additional null character for OurExtTextOut,
                    // replacing control characters by printable ones
                    char[] szBuf2 = new char[len + 1];
                    for (n = 0; n < len; n++)
                    {
                        szBuf2[n] = szBuf[n];
                        if (szBuf[n] == '\u000e')
                            szBuf2[n] = ' ';
                        if (szBuf[n] == '\u0017')
                            szBuf2[n] = '-';
                        if (szBuf[n] == '\u0006')
                            szBuf2[n] = '-';
                        if (szBuf[n] == e.ParaChar)
                            szBuf2[n] = ' ';
                        if (szBuf[n] == e.CellChar)
                            szBuf2[n] = ' ';
                        if (szBuf[n] == '\u000f')
                            szBuf2[n] = ' ';
                        if (szBuf[n] == '\u0014')
                            szBuf2[n] = ' ';
                    }
                    szBuf2[n] = 0;
                    int nSz = len;
                    if (True(e.TerFont[fmt_id].style & 0x30000))
                    {
                        for (n = 0; n < nSz; n++)
                            if (Character.isLowerCase(szBuf2[n]))
                                szBuf2[n] = Character.toUpperCase(szBuf2[n]);
                    }

                    int[] dx_len = new int[nSz + 1];
                    for (int dii = 0; dii < nSz; dii++)
                        dx_len[dii] = (int) arrDxMax[dii];

                    int x_wi = 0;
                    for (n = 0; n < nSz; n++)
                        x_wi += dx_len[n];
                    rect.left = x;
                    rect.right = rect.left + x_wi;

                    rect.top = data_base_line + e.PrtFont[fmt_id].BaseHeightAdj;
                    rect.bottom = rect.top + e.PrtFont[fmt_id].height;
                    e.CurFmtId = fmt_id;

                    if (True(e.TerOpFlags2 & 0x80))
                    {
                        int adjust = e.PrtFont[fmt_id].BaseHeight;
                        if (True(e.TerFont[fmt_id].style & 0x10))
                            adjust += e.PrtFont[fmt_id].BaseHeightAdj;
                        else if (True(e.TerFont[fmt_id].style & 0x20))
                            adjust -= e.PrtFont[fmt_id].BaseHeightAdj;
                        if (True(e.TerFont[fmt_id].style & 0x2000))
                            adjust -= e.PrtFont[fmt_id].BaseHeightAdj;
                        new CTc.ClsPdfFontId(fmt_id, e.TerFont[fmt_id].expand, false, 0, adjust);
                    }

                    boolean fMbPict = false;
                    if (nSz == 1 && szBuf[0] == '\u001c')
                        fMbPict = true;
                    if (!fMbPict)
                    {
                        OurExtTextOut(e.PrtGr, x, data_base_line + e.PrtFont[fmt_id].BaseHeightAdj + e.text[tom].BaseHeightAdj,
                                0, rect, szBuf2, nSz, dx_len);
                    }

                    SetPdfHlink(g, fmt_id, e.PrtPage, rect);

                    if (!fMbPict)
                    {
                        int bits = e.TerFont[fmt_id].style;
                        if (True(e.TerFont[fmt_id].InsRev))
                            bits |= e.reviewer[e.TerFont[fmt_id].InsRev].InsStyle;
                        if (True(e.TerFont[fmt_id].DelRev))
                            bits |= e.reviewer[e.TerFont[fmt_id].DelRev].DelStyle;

                        if (True(bits & 0x180109) && False(bits & 0x30))
                        {
                            for (n = 0; n < 3; n++)
                            {
                                int ul_data = 0;
                                if (n == 0)
                                    ul_data = (bits & 0x101);
                                else if (n == 1)
                                    ul_data = (bits & 0x80008);
                                else if (n == 2)
                                    ul_data = (bits & 0x100000);
                                if (False(ul_data))
                                    continue;

                                int nPh = PointsToUnitY(1) / 2;
                                if (True(ul_data & 0x80008))
                                    nPh += nPh * ((e.TerFont[fmt_id].TwipsSize - 1) / 240);
                                if (nPh < 1) nPh = 1;

                                Color ul_color = data_text_color;
                                if (True(ul_data & 0x100101) &&
                                        !IsSameColor(e.TerFont[fmt_id].UlineColor, CLR_AUTO))
                                    ul_color = e.TerFont[fmt_id].UlineColor;
                                CTc.Pen ul_pen = new CTc.Pen(ul_color);
                                ul_pen.thick = nPh;
                                if (n == 2)
                                    ul_pen.setDotted();
                                int h = data_base_line + e.PrtFont[fmt_id].BaseHeight + nPh;
                                if (True(ul_data & 0x100001))
                                    h += 3 * nPh;
                                if (True(ul_data & 0x100001) &&
                                        e.TerFont[fmt_id].TwipsSize >= 160)
                                    h += nPh;
                                if (True(ul_data & 0x80008))
                                    h -= e.PrtFont[fmt_id].BaseHeight / 2 * 2 / 3;
                                if (True(ul_data & 0x100001) &&
                                        h + nPh > Cpage)
                                    h = Cpage - nPh;
                                else if (True(ul_data & 0x100) &&
                                        h + 3 * nPh > Cpage)
                                    h = Cpage - 3 * nPh;

                                int x_end = x + x_wi;
                                DrawShadowLine(e.PrtGr, x - size_diff, h, x_end, h, ul_pen, null);
                                if (True(ul_data & 8))
                                {
                                    h += nPh;
                                    DrawShadowLine(e.PrtGr, x - size_diff, h, x_end, h, ul_pen, null);
                                }
                                if (True(ul_data & 0x80100))
                                {
                                    h += 2 * nPh;
                                    DrawShadowLine(e.PrtGr, x - size_diff, h, x_end, h, ul_pen, null);
                                }
                                ul_pen.Dispose();
                            }
                        }

                        // draw the comment marks around the text
                        if (e.CommentBegin && False(e.TerFlags9 & 0x20))
                        {
                            int nPh = PointsToUnitY(1) / 2;
                            int h = data_base_line + e.PrtFont[fmt_id].BaseHeight + nPh;
                            CTc.Pen pen = new CTc.Pen(e.CommentBorderColor);
                            pen.thick = nPh;
                            int rr = 3 * nPh;
                            int xm = x - size_diff;
                            int ym = data_base_line;
                            int ym2 = h + 2 * nPh;
                            DrawShadowLine(e.PrtGr, xm + rr, ym, xm, ym + rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym + rr, xm, ym2 - rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym2 - rr, xm + rr, ym2, pen, null);

                            e.CommentBegin = false;
                        }
                        if (e.CommentEnd && False(e.TerFlags9 & 0x20))
                        {
                            int nPh = PointsToUnitY(1) / 2;
                            int h = data_base_line + e.PrtFont[fmt_id].BaseHeight + nPh;
                            CTc.Pen pen = new CTc.Pen(e.CommentBorderColor);
                            pen.thick = nPh;
                            int rr = 3 * nPh;
                            int xm = x + x_wi - nPh;
                            int ym = data_base_line;
                            int ym2 = h + 2 * nPh;
                            DrawShadowLine(e.PrtGr, xm - rr, ym, xm, ym + rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym + rr, xm, ym2 - rr, pen, null);
                            DrawShadowLine(e.PrtGr, xm, ym2 - rr, xm - rr, ym2, pen, null);

                            e.CommentEnd = false;
                            e.CommentsFound = true;
                        }
                    }
                }
            }
        }
        e.CurFmtId = old_fmt_id;
        e.CurForeColor = old_CurForeColor;
        e.CurBackColor = old_CurBackColor;

        return true;
    }

    @Override
    void PdfComment(Graphics2D g, int fmt_id, int cx)
    {
        if (True(e.TerOpFlags2 & 0x80))
        {
            CTc.ClsPdfFontId pdfFontId = new CTc.ClsPdfFontId(fmt_id, cx, false, 0, 0);
            pdfFontId.sign[0] = 'D';
            pdfFontId.sign[1] = 'B';
        }
    }

    void PdfPictId(Graphics2D g, int fmt_id)
    {
        if (True(e.TerOpFlags2 & 0x80))
        {
            CTc.ClsPdfFontId pdfFontId = new CTc.ClsPdfFontId(fmt_id, 0, false, ToColorRef(e.TerFont[fmt_id].PictXparentColor), 0);
            pdfFontId.sign[0] = 'P';
            pdfFontId.sign[1] = 'I';
        }
    }

    //--------------------------------------------------------------------------
//---------------  FUNCTION TerMergePrint
// Prints the given job through a hidden editor instance.
    //--------------------------------------------------------------------------
    public static boolean TerMergePrint(TejPrint Tpp)
    {
        if (Tpp.InputType == 'F')
        {
            if (Tpp.file == null || Tpp.file.length() == 0) return false;
            File f = new File(Tpp.file);
            if (!f.exists()) return false;
        }

        if (!Tpp.FullPage && Tpp.rect == null) return false;
        Tej t2 = new Tej();

        t2.WordWrap = true;
        t2.PageMode = true;
        t2.PrintViewMode = true;
        t2.InWebServer = true;
        t2.UseWin = false;
        t2.setPreferredSize(new java.awt.Dimension(500, 500));
        t2.setSize(new Dimension(500, 500));

        t2.TerCreateControl();
        boolean rc = t2.prt.TerMergePrint2(Tpp);

        t2.destroy();
        return rc;
    }

/**
 * Loads a file or buffer, merges fields and prints it, either to the printer or to pr.gr. It
 * returns false when evaluation has expired, no printer is available, the print service cannot be
 * set or merging fails.
 */
boolean TerMergePrint2(TejPrint pr)
{
Graphics2D save_gr=null;
CTc.ClsGraphicsState gstate=null;
boolean ok=false;
Cursor pr_cursor=null;
CTc.RECT rt=new CTc.RECT(),MRect=new CTc.RECT();
int start_pos,tbl_col,InPrtTbl;
Graphics2D prt_gr=null;
boolean Negative=false;

if(expired || !DrawEval())return(false);
// Drawing into a caller's graphics always produces exactly one page.
if(pr.gr != null)pr.OnePage=true;			// drawing to a passed graphics, only one page
if(pr.gr == null)
	{
	if(!e.PrinterAvailable)return(false);
	if(pr.FullPage)pr.PrintMarginArea=true;
	}
if(pr.InputType=='F')e.ReadTerFile(pr.file);
else
	{
	e.SetTerBuffer(pr.buffer,"");
	e.DocName=pr.file;
	}
e.ShowHiddenText=pr.PrintHiddenText;
// The wait cursor is skipped when flag 0x200 is set. Otherwise the old cursor is restored at the
// end.
if(False(e.TerFlags & 0x200))
	{
	pr_cursor=e.getCursor();
	e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
e.InPrinting=true;
e.HoldMessages=true;
e.TerOpFlags|=8;
if(pr.rect != null)
	{
	MRect=ToRect(pr.rect);
	Negative=(MRect.left < 0 || MRect.right < 0 || MRect.top < 0 || MRect.bottom < 0);
	rt=MRect;
	if(Negative)
		{  // flip to positive coordinates
		rt.left=-rt.left;
		rt.right=-rt.right;
		rt.top=-rt.top;
		rt.bottom=-rt.bottom;
		}
	else 
		{
		// A positive rectangle is in millimetres and becomes twips: 25.4 mm is 1 inch, which is
		// 1440 twips.
		rt.left=(int)(MmToInches(rt.left)*1440);
		rt.right=(int)(MmToInches(rt.right)*1440);
		rt.top=(int)(MmToInches(rt.top)*1440);
		rt.bottom=(int)(MmToInches(rt.bottom)*1440);
		}
	e.PageWidth=TwipsToInches(rt.right-rt.left);
	e.PageHeight=TwipsToInches(rt.bottom-rt.top);
	e.MPRect=rt;
	}
if(pr.gr == null && !pr.FullPage)e.TerOpFlags|=0x20000;		// re-format text for printing
else if(pr.gr != null)		// printing to the passed graphics
	{
	save_gr=e.PrtGr;
	e.PrtGr=prt_gr=pr.gr;
	gstate=OurSaveDC(prt_gr);

// set up view port

	if(pr.dpi > 0)
		{
		e.PrtResX=e.PrtResY=pr.dpi;
		// The rectangle is rescaled from screen resolution to the requested dpi.
		rt.left=MulDiv(rt.left,pr.dpi,e.OrigScrResX);
		rt.right=MulDiv(rt.right,pr.dpi,e.OrigScrResX);
		rt.top=MulDiv(rt.top,pr.dpi,e.OrigScrResY);
		rt.bottom=MulDiv(rt.bottom,pr.dpi,e.OrigScrResY);
		e.MPRect=rt;
		}
	else
		{
		AffineTransform dt=prt_gr.getDeviceConfiguration().getDefaultTransform();
		e.PrtResX=(int)(e.OrigScrResX * dt.getScaleX());
		e.PrtResY=(int)(e.OrigScrResY * dt.getScaleY());
		}

	if(pr.IsPrinter)GetPrinterHiddenArea(prt_gr);
	else e.HiddenX=e.HiddenY=0;			// reset hidden area of printer

	// The viewport origin is in device pixels, less the printer's hidden area. For example,
	// rt.left=1440 twips at 300 dpi gives 300 pixels.
	e.PrtVpX=MulDiv(rt.left,e.PrtResX,1440)-e.HiddenX;
	e.PrtVpY=MulDiv(rt.top,e.PrtResY,1440)-e.HiddenY;

	AffineTransform tf=prt_gr.getDeviceConfiguration().getDefaultTransform();
	// This moves to the viewport and scales twips to device units, for example 300/1440 at 300
	// dpi, on top of the caller's transform, which already holds the device scale.
	prt_gr.translate(e.PrtVpX/tf.getScaleX(),e.PrtVpY/tf.getScaleY());
	prt_gr.scale(e.PrtResX/(1440.0*tf.getScaleX()),e.PrtResY/(1440.0*tf.getScaleY()));
	e.TerOpFlags|=0x20000;
	}
if(!pr.PrintMarginArea)
	{		// remove header/footer paras
	int last_fg=-1,first_fg=-1;
	boolean fg;
	// The loop runs one step past the last line, where fg is false, so a header/footer run that
	// ends the document is still closed and deleted.
	for(int i=0; i <= e.TotalLines; i++)
		{
		fg=(i < e.TotalLines ? True(e.PfmtId[e.text[i].pfmt].flags & 0x3000) : false);
		if(first_fg == -1 && fg)last_fg=first_fg=i;
		if(fg)last_fg=i+1;
		if(!fg && first_fg != -1)
			{
			MoveLineArrays(first_fg,last_fg-first_fg,'D');	// delete
			i=first_fg;
			last_fg=first_fg=-1;
			}
		}
	}
if(pr.PrintMarginArea && !e.ViewPageHdrFtr)
	{		// show header/footer when printing the margin area
	int i;

	for(i=0; i < e.TotalLines && !True(e.PfmtId[e.text[i].pfmt].flags & 0x3000); i++);
	if(i < e.TotalLines)ToggleViewHdrFtr();		// headers/footers found, toggle view
	}
if(e.TotalParaFrames > 1 && pr.PrintMarginArea)
	{
	double pos;

	for(int i=1; i < e.TotalParaFrames; i++)
		{			// shift frames with flag 0x20 up by the top margin and switch them to flag 0x40
		if(!e.ParaFrame[i].InUse || False(e.ParaFrame[i].flags & 0x20))continue;
		// TopMargin is in inches, so 1.0 inch is 1440 twips.
		pos=e.TerSect[0].TopMargin*1440;
		e.ParaFrame[i].y-=(int)pos;
		e.ParaFrame[i].ParaY-=(int)pos;
		e.ParaFrame[i].flags=ResetUintFlag(e.ParaFrame[i].flags,0x20);
		e.ParaFrame[i].flags|=0x40;
		}		
	}
if(pr.gr != null || !pr.FullPage)		// printing to a device or to real printer
	{
	for(int sect=0; sect < e.TotalSects; sect++)
		{
		double width=e.TerSect[sect].PprWidth,height=e.TerSect[sect].PprHeight;

		e.TerSect[sect].PprWidth=e.TerSect1[sect].PgWidth=e.PageWidth;
		e.TerSect[sect].PprHeight=e.TerSect1[sect].PgHeight=e.PageHeight;
		e.TerSect[sect].IsPortrait=true;				// force portrait

		if(pr.PrintMarginArea)
			{	// scale margins
			// Margins keep their proportion to the new page size. A 1 inch left margin on an 8.5
			// inch page becomes 0.5 inch on a 4.25 inch page.
			e.TerSect[sect].LeftMargin=e.TerSect[sect].LeftMargin*e.PageWidth/width;
			e.TerSect[sect].RightMargin=e.TerSect[sect].RightMargin*e.PageWidth/width;
			e.TerSect[sect].TopMargin=e.TerSect[sect].TopMargin*e.PageHeight/height;
			e.TerSect[sect].BotMargin=e.TerSect[sect].BotMargin*e.PageHeight/height;
			e.TerSect[sect].HdrMargin=e.TerSect[sect].HdrMargin*e.PageHeight/height;
			e.TerSect[sect].FtrMargin=e.TerSect[sect].FtrMargin*e.PageHeight/height;
			}
		else
			{	// reset margins as printing only body text
			e.TerSect[sect].LeftMargin=0.0;
			e.TerSect[sect].RightMargin=0.0;
			e.TerSect[sect].TopMargin=0.0;
			e.TerSect[sect].BotMargin=0.0;
			e.TerSect[sect].HdrMargin=0.0;
			e.TerSect[sect].FtrMargin=0.0;
			}
		}
	}

int i,NewPage=0;
boolean DelSelection=NewPage > 0;
boolean SavePageBrk=false;

// A positive StartPos is a character position. A negative one is a page number, handled after
// merging. Zero prints from the start.
NewPage=(pr.StartPos > 0 ? 1 : 0);		// start position given
if(NewPage > 0)
	{
	AbsToRowCol(pr.StartPos,'E');						// get end of hilighted block
	for(i=0; i < e.HilightEndRow; i++)
		{
		int m=e.PfmtId[e.text[i].pfmt].BltId;		// numbered paragraph before the start position?
		// If a numbered paragraph comes before the start position, the earlier text is kept. A
		// page break is inserted at the start position instead of deleting that text.
		if(m > 0 && (!e.TerBlt[m].IsBullet || e.TerBlt[m].ls > 0))
			{
			if(pr.StartPos > 0)
				{
				int col=-1;
				e.SetTerCursorPos(e.HilightEndRow,e.HilightEndCol,true);
				e.TerPageBreak(true);
				e.GetTerCursorPos(0);			// save new cursor position here
				pr.StartPos=e.CrLine;
				col=e.CrCol;
				SavePageBrk=true;
				}
			NewPage=0;				// don't delete the text before the start position
			break;
			}
		}
	}
if(NewPage > 0)										// delete the text before the start position
	{
	e.HilightBegRow=e.HilightBegCol=0;
	AbsToRowCol(pr.StartPos,'E');
	e.HilightType=2;
	DeleteCharBlock(false,false);
	DelSelection=true;
	}
RecreateSections();
if(e.HtmlMode || True(e.TerFlags8 & 1))e.TerAdjustHtmlTable();
Repaginate(false,false,0,true);
if(!e.TerMergeFields(pr.MergeFields,pr.MergeData,false))
	{
	PrintError(49,null);
	}
else
	{
	// Merging changes the text, so sections and pagination are rebuilt. A further pass is made
	// when paragraph frames exist.
	RecreateSections();
	Repaginate(false,false,0,true);
	RecreateSections();
	
	if(e.TotalParaFrames > 1)Repaginate(false,false,0,true);			// paginate again to fit around paragraph frames
	
	SetupPhysicalPageXlation();
	if(pr.StartPos<0)			// passed a negative pos to print a certain page
		{
		NewPage=-pr.StartPos;
		// Page numbers are zero based and clamped to the last page. For example, StartPos -5 with
		// 3 pages prints page 2.
		if(NewPage >= e.TotalPages)NewPage=e.TotalPages-1;		// invalid page, print last page
		pr.StartPos=RowColToAbs(e.PageInfo[NewPage].FirstLine,0);	// get start of new page
		AbsToRowCol(pr.StartPos);									// set line and col
		
		start_pos=e.CrLine;									// get start of merged body text
		tbl_col=e.CrCol;
		InPrtTbl=e.text[start_pos].page;							// get page # to print
		}
	else if(DelSelection)
		{
		InPrtTbl=0;
		start_pos=tbl_col=0;
		}
	else								// start pos is a character position
		{
		AbsToRowCol(pr.StartPos);
		start_pos=e.CrLine;					// get start of merged body text
		tbl_col=e.CrCol;
		InPrtTbl=e.text[start_pos].page;			// get page # to print
		}
	if(pr.OnePage)e.CurPage=InPrtTbl;
	int end_pos;
	if(pr.OnePage)
		{
		CreateFrames(true,e.CurPage,e.CurPage);	// create frames for this page
		end_pos=e.PageInfo[e.CurPage].LastLine;
		}
	else end_pos=e.TotalLines-1;
	int end_col=e.text[end_pos].len-1;
	if(end_col < 0)end_col=0;
	if(pr.OnePage)NewPage=i=InPrtTbl;		// just print the one page
	else
		{
		NewPage=e.text[start_pos].page;		// get page #s to print
		i=e.text[end_pos].page;
		}
	if(prt_gr == null)		// print to a real printer?
		{
		PrinterJob job;
		if(SpoolJob != null)job=SpoolJob;
		else
			{
			job=PrinterJob.getPrinterJob();
			job.setJobName(e.DocName == null ? "Unknown" : e.DocName);
			try
				{
				job.setPrintService(e.CurPrt);
			    }        
		    catch(Exception pe) 
			    {
	    		return(false);
			    }
			}
		job.setPageable(this);
		e.PrtCurPage=NewPage;
		// PrtFirstPage and PrtLastPage are physical page numbers, which the Pageable callbacks
		// use.
		PrtFirstPage=e.PrtCurPage=e.PageInfo[NewPage].PhyPageNo;
		PrtLastPage=e.PageInfo[i].PhyPageNo;
		PrtCopies=1;
		PrtCurCopy=0;
		PrtCollate=false;
		// Printed-page counts are cleared before each job.
		for(i=0; i < e.TotalPages; i++)e.PageInfo[i].PagesPrinted=0;		// reset printed page counts
		// Print errors are ignored, and ok still becomes true.
		try
			{
			job.print();
			}        
		catch(Exception pe) {}		// ignore print errors
			
		pr.NextY=MRect.bottom;
		}
	else			// draw to passed in device
		{
		int y=PrintViewMode(e.PrtGr,-1,InPrtTbl);	// draw the page, returns y after page printed
		if(Negative)pr.NextY=-MRect.top+y;			// still in custom units
		else pr.NextY=MRect.top+MulDiv(y,254,14400);					// convert back to mm
		}
	// NextPos is set only in one-page mode when more pages follow. A value of 0 means nothing is
	// left to print.
	if(end_pos+1 < e.TotalLines && e.CurPage < e.TotalPages-1 && pr.OnePage)
		{
		pr.NextPos=RowColToAbs(e.PageInfo[InPrtTbl+1].FirstLine,0);		// start of the next page
		// The text before StartPos was deleted, so adding StartPos maps the next page start back
		// to the caller's positions.
		if(DelSelection)pr.NextPos+=pr.StartPos;
		else if(SavePageBrk)pr.NextPos--;		// adjust to get position before start of page (end of prev)
		}
	else pr.NextPos=0;
	ok=true;
	}
// The caller's graphics state and the previous printer graphics are restored on both the success
// and the merge-failure path.
if(pr.gr != null && gstate!=null)OurRestoreDC(prt_gr,gstate);
e.PrtGr=save_gr;
if(pr_cursor!=null)e.setCursor(pr_cursor);
return(ok);
}

public boolean TerSetPrintPreviewSize(int width, int height)
	{
	if(!e.IsHandleCreated)e.TerCreateControl();
	e.PvDlgWidth=width;
	e.PvDlgHeight=height;
	return(true);
	}

@Override
boolean TerPrintPreviewMode(boolean prt)
{
int i;
CTc.RECT r,dest=new CTc.RECT();

if(e.InPrintPreview)
	{
	// Restores the screen resolution saved when the preview was entered.
	e.ScrResX=e.SavePvScrResX;						// restore settings
	e.ScrResY=e.SavePvScrResY;
	
	PostPreview();
	e.InPrintPreview=false;
	if(e.PvTlb!=null)
		{
		e.remove(e.PvTlb);
		e.PvTlb.setVisible(false);
		e.PvTlb=null;
		e.requestFocus();
		}
	e.TerArg.ShowStatus=e.SavePvStatus;
	e.TerArg.ruler=e.SavePvRuler;
	e.TerArg.ToolBar=e.SavePvToolbar;
	e.ToolBarHeight=e.SavePvToolBarHeight;
	if(!e.SavePvShowHorBar && e.TerArg.ShowHorBar)	// toggle horizontal scroll bar
		{
		EnableHScrollBar(false);
		}
    if(e.TerArg.ToolBar)
    	{
    	for(i=0; i < e.TotalToolbars; i++)
    		{
    		(e.TerTlb[i]).setVisible(true);
    	    }
        }
	    
	e.RulerPending=true;
	e.RepaintRuler=true;
	// Keeps the cursor column inside the current line, and at 0 for an empty line.
	if(e.TerArg.WordWrap && e.CurCol >= e.text[e.CurLine].len)e.CurCol=e.text[e.CurLine].len-1;
	if(e.CurCol < 0)e.CurCol=0;
	e.PrevCursPage=e.CurPage;
	e.PrevCursLine=e.CurLine;
	e.PrevCursCol=e.CurCol;
	e.CursDirection=1;
	if(e.TerArg.FittedView || e.TotalParaFrames > 1)e.TerRepaginate(false);
	if(e.SavePvFirstFramePage != e.FirstFramePage && e.TerArg.PageMode)CreateFrames(false,e.SavePvFirstFramePage,e.SavePvLastFramePage);		// recreate frames for the saved view pages
	SetTerWindowOrg();								// change origin and other scroll stuff
	InitCaret();
	e.PaintFlag=4;
	RequestPagination(true);
	e.repaint();
	return(true);
	}

if(!PrePreview(e.TerGr))
	{
	e.InPrintPreview=false;
	return(false);
	}
	
e.SavePvScrResX=e.ScrResX;			// save settings
e.SavePvScrResY=e.ScrResY;

e.TerArg.ToolBar=e.TerArg.ruler=e.TerArg.ShowStatus=false;					// turn these off
TerDestroyCaret();								// destroy existing caret
if(e.SavePvToolbar)							// hide any existing toolbars
	{
	for(i=0; i < e.TotalToolbars; i++)
		{
		(e.TerTlb[i]).setVisible(false);
	    }
	}	    
e.PvTlb=null;
e.ToolBarHeight=0;
if(prt)CreatePvToolbar();					// create toolbar
if(!e.TerArg.ShowHorBar)			// toggle horizontal scroll bar
	{
	EnableHScrollBar(true);
	}

r=e.TerRect.copy();
r.top+=e.ToolBarHeight;			// skip the toolbar at top of screen
e.repaint(r.left,r.top,r.right-r.left,r.bottom-r.top);
return(true);
}

public boolean TerSetPrintPreview(boolean on)
{
if(!e.IsHandleCreated)e.TerCreateControl();
// Asking for the mode that is already set is a no-op that returns false.
if(on && e.ExtPrintPreview)return(false);
if(!on && !e.ExtPrintPreview)return(false);
if(on)e.SavePvFirstFramePage=e.FirstFramePage;
if(!on && e.InPrinting)
	{
	PostPreview();
	if(e.TerArg.FittedView)e.TerRepaginate(false);	// repaginate if fit view turned on
	if(e.SavePvFirstFramePage != e.FirstFramePage && e.TerArg.PageMode)CreateFrames(false,e.SavePvFirstFramePage,e.SavePvLastFramePage);		
							// recreate frames for the saved view pages
	SetTerWindowOrg();								// change origin and other scroll stuff
	InitCaret();
	e.PaintFlag=4;
	RequestPagination(true);
	PaintTer();
	}
e.ExtPrintPreview=on;				// set mode
return(true);
}

public boolean TerSetPdfFirstPage(int first)
{
e.PdfFirstPage=first;
return(true);
}

public BufferedImage TerPageBitmap(int pg_no)
{
Rectangle r;
BufferedImage bm;
Graphics2D gr;
int dpi=96;

if(!e.IsHandleCreated)e.TerCreateControl();
e.TerGetPageOrientEx(pg_no);
int width=e.CrWidth,height=e.CrHeight;
bm=new BufferedImage(MulDiv(width,dpi,1440),MulDiv(height,dpi,1440),BufferedImage.TYPE_INT_ARGB);
gr=(Graphics2D)bm.getGraphics();
r=new Rectangle();
r.y=0;
r.x=0;
// Converts twips to pixels at 96 dpi. For example, 12240 becomes 816.
r.width=MulDiv(width,dpi,1440);
r.height=MulDiv(height,dpi,1440);
TerPrintPreview(gr,r,pg_no,true);
gr.dispose();
return(bm);
}

public boolean TerPrintPreview(Graphics2D gr, Rectangle r, int pg_no, boolean mr_area)
{
boolean InPreview;

if(!e.IsHandleCreated)e.TerCreateControl();
InPreview=true;
// Setup runs only when this is not an external preview that is already printing.
if(!e.ExtPrintPreview || !e.InPrinting)			// if not already in print preview, set up
	{
	if(!PrePreview(gr))
		{
		e.InPrintPreview=false;
		return(false);
		}
	e.HoldMessages=true;
	}
if(e.ExtPrintPreview)
	{
	e.PrtGr=gr;
	}
// A negative page number selects the current page, but only in print view.
if(e.TerArg.PrintView && pg_no < 0)pg_no=GetCurPage(e.CurLine);	// negative means use current page
PreviewOnePage(gr,ToRect(r),pg_no,mr_area);
if(!e.ExtPrintPreview)
	{
	PostPreview();
	PaintTer();
	}		// not in external preview, redraw the screen
return(true);
}

public boolean TerSetPreview(int total_pages, int new_zoom, boolean toolbar)
{
dm("TerSetPreview");
if(!e.IsHandleCreated)e.TerCreateControl();
// The page count is clamped to 1..2 and the zoom to 0..200.
if(total_pages < 1)total_pages=1;
if(total_pages > 2)total_pages=2;
if(new_zoom < 0)new_zoom=0;
if(new_zoom > 200)new_zoom=200;
e.TotalPreviewPages=total_pages;
e.PreviewZoom=new_zoom;
e.ShowPvToolbar=toolbar;
if(e.InPrintPreview)e.TerRepaint(true);		// update preview
return(true);
}

   //========================================================================
   // PrePreview()
   //========================================================================
  boolean PrePreview(Graphics2D graphics) {
      boolean rc = false;
    Cursor    SavedCursor;

      SavedCursor = null;
      // Only when TerFlags bit 0x200 is clear is a wait cursor shown; the saved cursor is put back
      // at the end.
      if (False(e.TerFlags & 0x200)) {
         SavedCursor = e.getCursor();
         e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }

      PreCreateFonts(graphics);
      // InPrinting and InPrintPreview stay true after this returns; PostPreview clears them.
      e.InPrinting = true;
      e.HoldMessages = true;
      e.InPrintPreview = true;
      // Painting is held off while modes change and restored before returning, so no half-switched
      // layout is drawn.
      boolean SavePaintEnabled = e.PaintEnabled;
      e.PaintEnabled = false;

      e.SavePvWordWrap = e.TerArg.WordWrap;
      if (!e.TerArg.WordWrap) TurnOnWordWrap();
      if (e.EditFootnoteText) ToggleFootnoteEdit(true);
      if (e.EditEndnoteText) ToggleFootnoteEdit(false);

      // Every SavePv* value read here is what PostPreview restores, so any view setting changed
      // below must be saved here first.
      e.SavePvPrintView = e.TerArg.PrintView;
      e.SavePvPageMode = e.TerArg.PageMode;
      e.SavePvPageBorder = e.ShowPageBorder;
      e.SavePvFittedView = e.TerArg.FittedView;
      e.SavePvStatus = e.TerArg.ShowStatus;
      e.SavePvRuler = e.TerArg.ruler;
      e.SavePvToolbar = e.TerArg.ToolBar;
      e.SavePvToolBarHeight = e.ToolBarHeight;
      e.SavePvShowHorBar = e.TerArg.ShowHorBar;
      e.SavePvViewPageHdrFtr = e.ViewPageHdrFtr;
      e.SavePvOrgX = e.TerWinOrgX;
      e.SavePvOrgY = e.TerWinOrgY;
      e.SavePvFirstFramePage = e.FirstFramePage;
      e.SavePvLastFramePage = e.LastFramePage;

      RecreateSections();
      if (OpenCurPrinter(false)) {

         // Word wrap forces print view, and print view forces page mode.
         if (e.TerArg.WordWrap && !e.TerArg.PrintView) e.TerArg.PrintView = true;
         if (e.TerArg.PrintView) {
            e.ShowPageBorder = false;
            if (!e.TerArg.PageMode) e.TerArg.PageMode = true;
            e.TerArg.FittedView = false;
            if (e.SavePvPageMode && e.EditPageHdrFtr) ToggleEditHdrFtr();
            // Header/footer view is turned on only if print view was already on and some section
            // has any header or footer text (FirstLine >= 0). The break makes it toggle once, not
            // once per section.
            if (e.SavePvPrintView && !e.ViewPageHdrFtr) {
               for (int i = 0 ; i < e.TotalSects ; i++) {
                  if (e.TerSect1[i].hdr.FirstLine >= 0 ||
                      e.TerSect1[i].ftr.FirstLine >=0 ||
                      e.TerSect1[i].fhdr.FirstLine >= 0 ||
                      e.TerSect1[i].fftr.FirstLine >= 0 ||
                      e.TerSect1[i].rhdr.FirstLine >= 0 ||
                      e.TerSect1[i].rftr.FirstLine >= 0 ||
                      e.TerSect1[i].lhdr.FirstLine >= 0 ||
                      e.TerSect1[i].lftr.FirstLine >= 0) {
                        ToggleViewHdrFtr();
                        break;
                     }
               } // end for
            } // end if

         } // end if
         if (e.TerArg.PrintView) {
            if (e.HtmlMode || True(e.TerFlags8 & 1)) e.TerAdjustHtmlTable();
            // Sections are rebuilt again after repagination.
            Repaginate(false, false, 0, true);
            RecreateSections();
         }
         // Without word wrap, the page counters are reset to zero.
         if (!e.TerArg.WordWrap) e.CurPage = e.TotalPages = 0;
         e.TerWinOrgY = e.TerWinOrgX = 0;
         e.PrtFrameBkColor = e.PrtParaBkColor =
                        e.PrtTextBkColor = CLR_WHITE;
         e.PrtGr = graphics;
         rc = true;

      } // end if

      e.HoldMessages = false;
      e.PaintEnabled = SavePaintEnabled;
      if (SavedCursor != null) e.setCursor(SavedCursor);
      return (rc);

   } // end PrePreview()

   //========================================================================
   // PostPreview()
   //========================================================================
  boolean PostPreview() {

    Cursor    SavedCursor;

      SavedCursor = null;
      if (False(e.TerFlags & 0x200)) {
         SavedCursor = e.getCursor();
         e.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }

      e.HoldMessages = true;
      boolean SavePaintEnabled = e.PaintEnabled;
      e.PaintEnabled = false;

      // The origin is zeroed while modes are restored, then set to the saved scroll origin below.
      e.TerWinOrgY = e.TerWinOrgX = 0;

      e.TerArg.FittedView = e.SavePvFittedView;
      e.ShowPageBorder = e.SavePvPageBorder;
      // This runs before TogglePageMode because its test reads the saved page mode.
      if (!e.SavePvViewPageHdrFtr && e.ViewPageHdrFtr && e.SavePvPageMode)
         ToggleViewHdrFtr();
      if (!e.SavePvPageMode) TogglePageMode();
      if (!e.SavePvPrintView) e.TerArg.PrintView = e.TerArg.PageMode = false;
      if (!e.SavePvWordWrap) TurnOffWordWrap();
      e.UsingZoomFonts = false;

      e.InPrinting = false;
      e.HoldMessages = false;
      e.InPrintPreview = false;
      e.TextBorder = e.ParaShading = 0;
      e.TerWinOrgX = e.SavePvOrgX;
      e.TerWinOrgY = e.SavePvOrgY;

      if (e.UseWin) {
         e.TerGr.setTransform(new AffineTransform());
         // The window offset minus the scroll origin: TerWinRect.left 10 and TerWinOrgX 200 give a
         // translate of -190.
         e.TerGr.translate((double) (- e.TerWinOrgX + e.TerWinRect.left),
                           (double) (- e.TerWinOrgY + e.TerWinRect.top));
      }

      if (True(e.BufGr)) {
         e.BufGr.setTransform(new AffineTransform());
         e.BufGr.translate(- e.TerWinOrgX, - e.TerWinOrgY );
      }

      e.PaintEnabled = SavePaintEnabled;
      e.PrtGr = null;

      e.WrapFlag = 4;
      if (e.HtmlMode || True(e.TerFlags8 & 1)) e.TerAdjustHtmlTable();
      if (SavedCursor != null) e.setCursor(SavedCursor);
      return (true);

   } // end PostPreview()

   //========================================================================
   // SetScalePreview()
   //========================================================================
  boolean SetScalePreview(Graphics2D graphics, CTc.RECT rect, int page, int sect) {

      // A negative sect means the section is taken from the page.
      if (sect < 0) sect = e.TerGetPageSect(page);

         e.PvX = rect.left;
         e.PvY = rect.top;
         // The extent is the page size in logical units and the viewport is the target rectangle.
         // PreviewOnePage scales by their ratio.
         e.PvExtWidth = (int) (e.TerSect1[sect].PgWidth * e.UnitResX);
         e.PvExtHeight = (int ) (e.TerSect1[sect].PgHeight * e.UnitResY);
      e.PvVpWidth = rect.right - rect.left;
      e.PvVpHeight = rect.bottom - rect.top;
      return (true);

   } // end SetScalePreview()

   //========================================================================
   // PreviewOnePage()
   //========================================================================
  boolean PreviewOnePage(Graphics2D graphics, CTc.RECT rect, int page, boolean repaint) {
      Graphics2D Sav = null;

      CTc.ClsGraphicsState state = OurSaveDC(graphics);
      if (repaint) {

         SetScalePreview(graphics, rect, page, e.TerGetPageSect(page));
         // The transform is reset because PageRect2 already carries the window offset. The scale
         // is viewport/extent, so 250 px for a 1000-unit page gives 0.25.
         graphics.setTransform(new AffineTransform());
         graphics.translate(e.PvX - MulDiv(e.TerWinOrgX, e.PvVpWidth, e.PvExtWidth),
                         e.PvY - MulDiv(e.TerWinOrgY, e.PvVpHeight, e.PvExtHeight));
         graphics.scale((float) e.PvVpWidth / e.PvExtWidth, (float) e.PvVpHeight / e.PvExtHeight);

      } // end if
      Sav = e.PrtGr;
      e.PrtGr = graphics;
      PrintViewMode(e.PrtGr, ~0, page);
      // When PrtGr was null before, it keeps this preview graphics after return.
      if (Sav != null) e.PrtGr = Sav;
      OurRestoreDC(graphics, state);
      return (true);

   } // end PreviewOnePage()

   //========================================================================
   // PaintPrintPreview()
   //========================================================================
 @Override
 boolean PaintPrintPreview () {

      int         page;
      int         h, cy, cx, ww;
      int         imageheight, imagewidth;
      int         PageHeight, PageWidth, VPageHeight, VPageWidth;
      int         x, y, col;
      double      pw1, ph1, pw2 = 0, ph2 = 0, TotalWidth, TotalHeight;
      CTc.RECT    aRect, PageRect1 = new CTc.RECT();
      Graphics2D  graphics;
      int         SavedPage;
      int         PageGap, XOrgPx, YOrgPx;
      String      s;

      if (e.TotalPreviewPages == 0) return (true);
      if (e.TerArg.PrintView) e.CurPage = GetCurPage(e.CurLine);
      page = SavedPage = e.CurPage;

      graphics = e.TerGr;

      // No more than two pages are shown side by side.
      if (e.TotalPreviewPages > 2) e.TotalPreviewPages = 2;

// Redraw
      int sect = e.TerGetPageSect(page);
      TotalWidth = pw1 = e.TerSect1[sect].PgWidth;
      TotalHeight = ph1 = e.TerSect1[sect].PgHeight;
      if (e.TotalPreviewPages > 1) {
         // When no next page exists, the second slot takes the first page's section size.
         if (page + 1 < e.TotalPages) sect = e.TerGetPageSect(page + 1);
         pw2 = e.TerSect1[sect].PgWidth;
         ph2 = e.TerSect1[sect].PgHeight;
         // The extra 1 is a one-unit gap between the two pages. The height is the taller page.
         TotalWidth += 1 + pw2;
         if (ph2 > ph1) TotalHeight = ph2;
      } // end if

// Hide the visible screen controls
      for (col = 0 ; col < e.TotalScrCtls ; col++) {
         if (e.ScrCtl[col].InUse && e.ScrCtl[col].ctl != null &&
                                    e.ScrCtl[col].ctl.isVisible()) {
            e.ScrCtl[col].ctl.setVisible(false);
            e.ScrCtl[col].InUse = false;
         } // end if
      } // end for

      SetTerWindowOrg();
      TerResetClipRgn();
      FillRectangle(graphics, new CTc.Brush(e.TextDefBkColor),
          new Rectangle(e.TerWinOrgX - e.TerWinRect.left, e.TerWinOrgY - e.TerWinRect.top + e.ToolBarHeight,
                      e.TerRect.right - e.TerRect.left, (e.TerRect.bottom - e.TerRect.top) - e.ToolBarHeight));

// Calculate scaling factors
      e.PvWidth = TotalWidth;
      e.PvHeight = TotalHeight;
      // A zoom of zero or less fits both pages in the window at their aspect ratio. For an 800x600
      // window and 17x11 units, 600*17/11=927 does not fit, so the width is 800, the height
      // 800*11/17=517, and the top margin (600-517)/2=41.
      if (e.PreviewZoom <= 0) {
         ww = (int) (e.TerWinHeight * TotalWidth / TotalHeight);
         if (e.TerWinWidth > ww) {
            VPageHeight = e.TerWinHeight;
            VPageWidth = ww;
            XOrgPx = (e.TerWinWidth - ww) / 2;
            YOrgPx = 0;
         } // end if
         else {
            VPageWidth = e.TerWinWidth;
            VPageHeight = (int) (e.TerWinWidth * TotalHeight / TotalWidth);
            XOrgPx = 0;
            YOrgPx = (e.TerWinHeight - VPageHeight) / 2;
            if (YOrgPx < 0) YOrgPx = 0;
         } // end else

         e.TerWinOrgY = e.TerWinOrgX = 0;

      } // end if
      else {
         VPageWidth = (int) ((((e.ScrResX * TotalWidth) * e.PreviewZoom)/100.0));
         VPageHeight = (int ) ((((e.ScrResY * TotalHeight)* e.PreviewZoom)/100.0));
         YOrgPx = XOrgPx = 0;
         // The preview is centred on an axis only when it is smaller than the window, and
         // scrolling on that axis is then reset.
         if (e.TerWinWidth > VPageWidth) {
            XOrgPx = (e.TerWinWidth - VPageWidth)  / 2;
            e.TerWinOrgX = 0;
         } // end if
         if (e.TerWinHeight > VPageHeight) {
            YOrgPx = (e.TerWinHeight - VPageHeight)  / 2;
            e.TerWinOrgY = 0;
         } // end if

      } // end else

      e.PreviewHeight = VPageHeight;
      e.PreviewWidth = VPageWidth;

      // Pixels per page unit match the one-unit gap added to TotalWidth: 800/17 gives a 47 px gap.
      PageGap = (int) (1.0 * VPageWidth / TotalWidth);
      for (int i = 0 ; i < e.TotalPreviewPages ; i++) {

         double pw = i == 0 ? pw1 : pw2;
         double ph = i == 0 ? ph1 : ph2;
         PageWidth = (int) (pw * VPageWidth / TotalWidth);
         PageHeight = (int ) (ph * VPageHeight / TotalHeight);

         // aRect aliases PageRect1, so these writes set PageRect1.
         aRect = PageRect1;
         aRect.left = XOrgPx;
         aRect.right = aRect.left + PageWidth - 1;
         aRect.top = YOrgPx;
         aRect.bottom = aRect.top + PageHeight - 1;
         TerSetClipRgn();

         CTc.RECT PageRect2 = PageRect1.copy();
         PageRect2.left += e.TerWinRect.left;
         PageRect2.right += e.TerWinRect.left;
         PageRect2.top += e.TerWinRect.top;
         PageRect2.bottom += e.TerWinRect.top;
         CTc.ClsGraphicsState state = OurSaveDC(graphics);

         imageheight = (int) (TotalHeight * e.UnitResY);
         imagewidth = (int) (e.UnitResX * pw1);

         if (e.TotalPreviewPages > 1) imagewidth += (int) (e.UnitResX * (pw2 + 1));
         // cx and cy are the window size expressed in page units.
         cx = MulDiv(e.TerWinWidth, imagewidth, e.PreviewWidth);
         cy = MulDiv(e.TerWinHeight, imageheight, e.PreviewHeight);

         // The scroll origin is converted from page units to pixels.
         int XShift = - MulDiv(e.TerWinOrgX, e.TerWinWidth, cx );
         int YShift = - MulDiv(e.TerWinOrgY, e.TerWinHeight, cy);
         graphics.setTransform(new AffineTransform());
         graphics.translate(XShift + e.TerWinRect.left, YShift + e.TerWinRect.top);
         FillRectangle(graphics, new CTc.Brush(CLR_WHITE),
                      new Rectangle(PageRect1.left, PageRect1.top, PageRect1.right - PageRect1.left, PageRect1.bottom - PageRect1.top));

         PreviewOnePage(graphics, PageRect2, page, true);

         x = MulDiv(PageWidth, e.TerWinOrgX, (int) (pw * e.UnitResX));
         y = MulDiv(PageHeight, e.TerWinOrgY, (int) (ph * e.UnitResY));

         if (e.TerWinHeight > PageHeight) y = 0;
         if (e.TerWinWidth > e.PreviewWidth) x = 0;
         e.PvX = x; e.PvY = y;
         // The gap to the left of the second page is painted in the background colour.
         if (i > 0) {
            aRect = PageRect1.copy();

          aRect.right = aRect.left;
          aRect.left = aRect.right - PageGap;
          FillRectangle(graphics, new CTc.Brush(e.TextDefBkColor),
                 new Rectangle(aRect.left,  YOrgPx, PageGap, e.PreviewHeight - 1));
         } // end if

         aRect = PageRect1;
         OurDrawRectangle(graphics, new CTc.Pen(CLR_BLACK), aRect.left, aRect.top,
                          aRect.right - aRect.left - 1, aRect.bottom - aRect.top - 1);

         e.CloseDC = true;
         OurRestoreDC(graphics, state);
         TerResetClipRgn();

         // The next page starts after this page's width plus the gap.
         XOrgPx += PageWidth + PageGap;
         page++;
      }

      if (e.TerArg.PrintView) e.CurPage = SavedPage;

// Update the page counter if it exists
   if (e.PvTlb != null) {

      // A single number is shown for one page or for the last page; otherwise "n/n+1" is shown.
      if (e.TotalPreviewPages == 1 || e.CurPage+1 == e.TotalPages) {
         s = e.MsgString[216] + IntToStr(e.CurPage + 1);
      } // end if
      else {
         s = e.MsgString[216] + IntToStr(e.CurPage + 1) +
                     '/' + IntToStr(e.CurPage + 2);
      } // end else
      PvPageNo.setText(s);

   } // end if e.PvTlb

// Update scroll bars
   h = (int) (TotalHeight * e.UnitResY);
   cy = MulDiv (e.TerWinHeight, h, e.PreviewHeight);
   if (e.TerArg.ShowVerBar) {
      // Scroll bars use a 0..10000 scale. Here v is based on the current thumb size.
      int v = 10000 - e.VerThumbSize;
      // range is the height of all pages minus the visible height. pos is the offset of the
      // current page plus the vertical origin.
      int range = h * e.TotalPages - cy;
      if (range > 0) {
         int pos = h * e.CurPage  + e.TerWinOrgY;
         y = v * pos / range;
         if (pos >= range && pos > 0)
            y = v;
         if (y < 0) y = 0;
      } // end if
      else y = 0;

      if (range <= 0) {
         h = 10000;
      } // end if
      else {
         // The thumb size is the visible share of the range, clamped to MinThumbHt..10000.
         h = MulDiv(e.TerWinHeight, 10000, range);
         if (h < (e.MinThumbHt)) h = e.MinThumbHt;
         if (h > (10000)) h = 10000;
      } // end else
      // The thumb is kept one below full size while the view is scrolled.
      if (h == 10000 && e.TerWinOrgY != 0) h--;

      if (y != e.VerScrollPos || h != e.VerThumbSize) {
         // The position is clamped so the new thumb still fits.
         if (y > (v = 10000 - h)) y = v;
         // This flag lets the scroll listener ignore the change made in code.
         e.IgnoreScrollBarEvent = true;
         if (e.UseJBars)
            e.JVBar.setValues(y, h, 0, 10000);
         else
            e.VBar.setValues(y, h, 0, 10000);
         e.IgnoreScrollBarEvent = false;
         e.VerScrollPos = y; e.VerThumbSize = h;
      } // end if

   } // end if

   ww = (int) (e.UnitResX * pw1);
   if (e.TotalPreviewPages > 1) ww += (int) (e.UnitResX * (pw2 + 1));
   cx = MulDiv(e.TerWinWidth, ww, e.PreviewWidth);

   if (e.TerArg.ShowHorBar) {
      int v = 10000;
      int range = ww - cx;
      // The horizontal thumb is the window's share of the preview width.
      h = (e.TerWinWidth * 10000) / e.PreviewWidth;
      if (h < (e.MinThumbHt)) h = e.MinThumbHt;
      if (h > (10000)) h = 10000;
      v -= h;

      if (range > 0) {
         int pos = e.TerWinOrgX;
         x = v * pos / range;
         if (pos >= range && pos > 0) x = v;
         if (x < 0) x = 0;
      } // end if
      else x = 0;

      if (x != e.HorScrollPos || h != e.HorThumbSize) {
         e.IgnoreScrollBarEvent = true;
         if (e.UseJBars)
            e.JHBar.setValues(x, h, 0, 10000);
         else
            e.HBar.setValues(x, h, 0, 10000);
         e.IgnoreScrollBarEvent = false;
         e.HorScrollPos = x; e.HorThumbSize = h;
      } // end if

   } // end if

   return (true);
   } // end PaintPrintPreview()

   //========================================================================
   // PreviewRight()
   //========================================================================
   @Override
   boolean PreviewRight(boolean PageScroll) {
      int h, cx;

      h = (int) (e.UnitResX * e.PvWidth);
      cx = MulDiv(e.TerWinWidth, h, e.PreviewWidth);
      // Line steps move a sixth of the window. The origin is clamped so the right edge stays
      // within the content: h=1700, cx=800 and origin 1000 after a page step give 900.
      if (e.TerWinOrgX + cx >= h) return (true); // Nothing to scroll
      if (PageScroll) e.TerWinOrgX += cx;
      else e.TerWinOrgX += cx / 6;
      if (e.TerWinOrgX + cx > h) e.TerWinOrgX = h - cx;
      PaintPrintPreview();
      return (true);

      } // end PreviewRight()

   //========================================================================
   // PreviewLeft()
   //========================================================================
   @Override
   boolean PreviewLeft(boolean PageScroll) {

      int h, cx;

      h = (int) (e.UnitResX * e.PvWidth);
      cx = MulDiv(e.TerWinWidth, h, e.PreviewWidth);
      if (e.TerWinOrgX <= 0) return (true); // Nothing to scroll
      if (PageScroll) e.TerWinOrgX -= cx;
      else e.TerWinOrgX -= cx / 6;
      if (e.TerWinOrgX < 0) e.TerWinOrgX = 0;
      PaintPrintPreview();
      return (true);

      } // end PreviewLeft()

   //========================================================================
   // PreviewPageHorz()
   //========================================================================
@Override
boolean PreviewPageHorz (int NewPos) {
      int h, v;
      int range, cx;

      v = 10000 - e.HorThumbSize;
      h = (int) (e.UnitResX * e.PvWidth);
      cx = MulDiv (e.TerWinWidth, h, e.PreviewWidth);
      // Positions within 2 of either end snap to that end. Others map linearly onto h - cx.
      if (NewPos < 2) e.TerWinOrgX = 0;
      else if (NewPos >= v - 2)
         e.TerWinOrgX = h - cx;
      else {
         range = h - cx;
         // This guard avoids dividing by zero when the thumb fills the bar.
         if (v > 0) {
            e.TerWinOrgX = range * NewPos;
            e.TerWinOrgX /= v;
         } // end if
      } // end else
      PaintPrintPreview();
      return (true);

   } // end PreviewPageHorz()

   //========================================================================
   // PreviewPageVert()
   //========================================================================
@Override
boolean PreviewPageVert (int NewPos) {
      int h, v, cy, pgw;
      int is1, is2, vstp;

      v = 10000 - e.VerThumbSize;
      is1 = (e.CurPage);
      h = (int) (e.PvHeight * e.UnitResY);
      cy = MulDiv (e.TerWinHeight, h, e.PreviewHeight);
      pgw = h * e.TotalPages;

      // The thumb position maps onto the height of all pages, and every page is taken as PvHeight
      // tall. With h=1100, 10 pages, v=9000 and NewPos=4500, is2=5500, giving page 5 at origin 0.
      if (NewPos < v - 2) {
         h = pgw;
         is2 = h * NewPos;
         is2 /= v;

         vstp = 0;
         int i;
         for (i = 0 ; i < e.TotalPages - 1 ; i++) {
            h = (int) (e.PvHeight * e.UnitResY);
            if ((vstp + h) > is2) break;
            vstp += h;
         } // end for
         e.CurPage = i;

         e.TerWinOrgY = is2 - vstp; // Go to exact spot
      } // end if
      else {
         e.CurPage = e.TotalPages - 1;
         e.TerWinOrgY = (int) (e.PvHeight * e.UnitResY) - cy; // Last page
      } // end if

      // Calculate new max scroll value
      h = (int) (e.PvHeight * e.UnitResY);
      v = h - cy;
      if (e.TerWinOrgY > v) e.TerWinOrgY = v;
      if (e.TerWinOrgY < 0) e.TerWinOrgY = 0;
      // A page change moves the caret to that page's first line.
      if (e.CurPage != is1) {
         e.CurLine = e.PageInfo[e.CurPage].FirstLine;
         e.CurCol = 0;
      } // end if
      PaintPrintPreview();
      return (true);

   } // end PreviewPageVert()

// end class CPrt


	@Override
	boolean PreviewDown(boolean bFullPage) {
		int SpanY = (int)(e.PvHeight * e.UnitResY);
		// DownY is one window height in the same units as SpanY and TerWinOrgY, because the three
		// are compared and added together.
		int DownY = MulDiv(e.TerWinHeight, SpanY, e.PreviewHeight);
		// Once the window already reaches the page bottom, scrolling moves on to the top of the
		// next page. On the last page it returns without repainting.
		if (e.TerWinOrgY+DownY >= SpanY) {
			// CurPage is zero-based and TotalPages is a count, so this test is true on the last
			// page.
			if (e.CurPage + 1 >= e.TotalPages) {
				return true;
			}
			++e.CurPage;
			e.CurLine = e.PageInfo[e.CurPage].FirstLine;
			e.CurCol = 0;
			e.TerWinOrgY = 0;
		}
		else {
			if (bFullPage == true)
				e.TerWinOrgY += DownY;
			else
				e.TerWinOrgY += DownY / 6;
			// Clamp so the window bottom stops at the page bottom.
			if (e.TerWinOrgY + DownY > SpanY)
				e.TerWinOrgY  = SpanY - DownY;
		}
		PaintPrintPreview();
		return true;
	}

	@Override
	boolean PreviewUp(boolean bFullPage) {
		int SpanY = (int)(e.PvHeight * e.UnitResY);
		int UpY = MulDiv(e.TerWinHeight, SpanY, e.PreviewHeight);
		// The view leaves the page only from its very top. On the first page it returns without
		// repainting.
		if (e.TerWinOrgY == 0) {
			if (e.CurPage <= 0)
				return true;
			--e.CurPage;
			e.CurLine = e.PageInfo[e.CurPage].FirstLine;
			e.CurCol = 0;
			// scroll to the bottom of the previous page
			e.TerWinOrgY = SpanY - UpY;
			// When the window is taller than the page, SpanY - UpY is negative, so the view is
			// held at the top.
			if (e.TerWinOrgY < 0)
				e.TerWinOrgY = 0;
		}
		else {
			if (bFullPage == true)
				e.TerWinOrgY -= UpY;
			else
				e.TerWinOrgY -= UpY / 6;
			if (e.TerWinOrgY < 0)
				e.TerWinOrgY  = 0;
		}
		PaintPrintPreview();
		return true;
	}

	void CreatePvToolbar() {
		e.PvTlb = new JToolBar();
		e.ToolBarHeight = 32;
		e.PvTlb.setLayout(new TlbLayoutManager(e.getWidth() - 2 * e.CtlBorderWidth, e.ToolBarHeight));
		if (e.ToolbarBrush == null)
			e.PvTlb.setBackground(e.StatusBkColor);
		else
			e.PvTlb.setBackground(e.ToolbarBrushClr);
		e.PvTlb.setBorderPainted(true);
		e.PvTlb.setFloatable(false);
		e.PvTlb.setLocation(e.TerRect.left, 0);
		e.PvTlb.setSize(e.getWidth() - 2 * e.CtlBorderWidth, e.ToolBarHeight);
		e.PvTlb.setPreferredSize(new Dimension(e.getWidth() - 2 * e.CtlBorderWidth, e.ToolBarHeight));
		PvZoom = new JComboBox();
		// The lock stays set while the combo box is filled and preselected, so itemStateChanged
		// ignores the events fired by addItem and setSelectedItem. It is cleared only once the
		// toolbar is fully built.
		PvZoomLocked = true;
		PvZoom.setLightWeightPopupEnabled(false);
		PvZoom.addItemListener(this);
		PvZoom.setLocation(new Point(20, 3));
		PvZoom.setSize(70, 26);
		PvZoom.setEditable(true);
		PvZoom.removeAllItems();
		for(int k = 0; k < zoom.length; ++k) {
			String s;
			// A zero entry in zoom is listed as a text label rather than a number. The same label
			// is selected when PreviewZoom is zero or below.
			if (zoom[k] <= 0)
				s = e.MsgString[217];
			else
				s = IntToStr(zoom[k]);
			PvZoom.addItem(s);
		}
		int zm = e.PreviewZoom;
		if (zm <= 0)
			PvZoom.setSelectedItem(e.MsgString[217]);
		else
			PvZoom.setSelectedItem(IntToStr(zm));
		e.PvTlb.add(PvZoom);

		int font18 = (e.OrigScrResY > 96) ? 1 : 0; // for higher dpi look
		int rHeight = 27, TopS = 4;
		PvPages = new JButton();
		PvPages.setLocation(new Point(106, TopS));
		PvPages.setSize(80, rHeight - 2);
		PvPages.addActionListener(this);
		PvPages.setText((e.TotalPreviewPages == 1) ? e.MsgString[213] : e.MsgString[212]);
		if (font18 != 0) {
			Font fo = PvPages.getFont();
			PvPages.setFont(fo.deriveFont(fo.getSize() - 1));
		}
		e.PvTlb.add(PvPages);
		// flag: hide the print button
		if (False(e.TerFlags9 & 0x20000000)) {
			PvPrint = new JButton();
			PvPrint.setLocation(new Point(200, TopS));
			PvPrint.setSize(70, rHeight - 2);
			PvPrint.setText(e.MsgString[214]);
			if (font18 != 0) {
				Font fo = PvPrint.getFont();
				PvPrint.setFont(fo.deriveFont(fo.getSize() - 1));
			}
			PvPrint.addActionListener(this);
			e.PvTlb.add(PvPrint);
		}
		// flag: hide the close button
		if (False(e.TerFlags8 & 0x10000000)) {
			PvClose = new JButton();
			PvClose.setLocation(new Point(290, TopS));
			PvClose.setSize(70, rHeight - 2);
			PvClose.setText(e.TerArg.ReadOnly ? e.MsgString[219] : e.MsgString[215]);
			if (font18 != 0) {
				Font fo = PvClose.getFont();
				PvClose.setFont(fo.deriveFont(fo.getSize() - 1));
			}
			PvClose.addActionListener(this);
			e.PvTlb.add(PvClose);
		}
		PvPageNo = new JLabel();
		PvPageNo.setLocation(new Point(380, TopS));
		PvPageNo.setSize(70, rHeight-2);
		PvPageNo.setBackground(e.StatusBkColor);
		PvPageNo.setHorizontalAlignment(SwingConstants.CENTER);
		PvPageNo.setVerticalAlignment(SwingConstants.CENTER);
		PvPageNo.setText(e.MsgString[216] + "1");
		if (font18 != 0) {
			Font fo = PvPageNo.getFont();
			PvPageNo.setFont(fo.deriveFont(fo.getSize() - 1));
		}
		e.PvTlb.add(PvPageNo);
		PvZoomLocked = false;
		e.add(e.PvTlb);
		e.PvTlb.validate();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// The parameter e hides the field e, so the control is reached through this.e here and in
		// actionPerformed.
		JComboBox sel = (JComboBox)e.getSource();
		String s = "";
		if (PvZoomLocked == true)
			return;
		try {
			s = (String)sel.getSelectedItem();
		}
		catch(Exception ex) {
			return;
		}
		if (s == "")
			return;
		this.e.PreviewZoom = ToInt(s);
		this.e.requestFocus();
		PaintPrintPreview(); // new value
	}

	/**
	 * These are static, so they apply to every later spool job. TerSpoolBegin uses them instead of
	 * searching for a printer.
	 */
	static public boolean TerSetDefPrinter(PrintService ps, PageFormat pf) {
		DefPrt = ps;
		DefPrtPage = pf;
		return true;
	}

	public boolean TerSelectPrint() {
		return TerSelectPrint2(1);
	}

	public boolean TerSelectPrint2(int StartPage) {
		if (e.IsHandleCreated == false)
			e.TerCreateControl();
		// Printing needs an available printer and a highlighted block.
		if (e.PrinterAvailable == false || e.HilightType == 0)
			return false;
		if (NormalizeBlock() == false)
			return false;
		TejPrint prt = new TejPrint();
		prt.InputType = 'B';
		// Only the selected text is printed, passed as an RTF buffer.
		prt.buffer = e.TerGetRtfSel();
		prt.gr = null;
		prt.OnePage = false;
		prt.FullPage = true;
		return TerMergePrint(prt);
	}

	public boolean TerIsPrinting() {
		if (e.IsHandleCreated == false)
			e.TerCreateControl();
		return e.InPrinting;
	}

	static public boolean TerOverridePageSize(int w, int h) {
		InitPageWidth = w;
		InitPageHeight = h;
		return true;
	}

	public boolean TerSetRepInfo(String str, String strMid, String strTail, int IntvlStyle, int StartStyle) {
		if (e.IsHandleCreated == false)
			e.TerCreateControl();
		e.PageTextBef = str;
		e.PageTextBet = strMid;
		e.PageTextAft = strTail;
		e.RepDist = IntvlStyle;
		e.RepFlags = StartStyle;
		return true;
	}

	public static boolean TerSpoolBegin(String jobname) {
		PageFormat pf = null;
		PrintService prs = null;
		SpoolJob = PrinterJob.getPrinterJob();
		if (DefPrt == null) {
			int i = 0, k;
			PrinterJob pr = SpoolJob;
			// With no default set, take the first service that has a non-empty PrinterName. Fail
			// when no service exists or none has a name. pf stays null, so the job keeps its own
			// default page.
			PrintService[] service = pr.lookupPrintServices(); // browse local printers
			int lg = service.length;
			if (lg == 0)
				return false;
			for(k = 0; k < lg; ++k) {
				service[k].getAttributes();
				if (service[k].getAttribute(PrinterName.class).getValue().length() > 0)
					break;
			}
			if (k < lg)
				i = k;
			if (k == lg)
				return false;
			prs = service[i];
		}
		else {
			prs = DefPrt;
			if (DefPrtPage != null)
				pf = SpoolJob.validatePage(DefPrtPage);
			else
				pf = SpoolJob.defaultPage();
		}
		SpoolJobStarted = true;
		SpoolJobEnded = false;
		SpoolJob.setJobName(jobname);
		try {
			SpoolJob.setPrintService(prs);
		}
		catch(Exception ex) {
			return false;
		}
		if (pf != null)
			SpoolJob.defaultPage(pf);
		return true;
	}

	/**
	 * This only resets the spool state and returns false if no job was begun.
	 */
	public static boolean TerSpoolEnd() {
		if (SpoolJobStarted == false || SpoolJob == null)
			return false;
		SpoolJobEnded = true;
		SpoolJob = null;
		SpoolJobStarted = false;
		SpoolJobEnded = false;
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JButton b = (JButton)e.getSource();
		if (b.equals(PvPages)) {
			if (this.e.TotalPreviewPages == 1)
				this.e.TotalPreviewPages = 2;
			else
				this.e.TotalPreviewPages = 1;
			PvPages.setText((this.e.TotalPreviewPages == 1) ? this.e.MsgString[213] : this.e.MsgString[212]);
			PaintPrintPreview();
			return;
		}
		if (b.equals(PvPrint)) {
			this.e.GoPrintPreview = true; // auto-print and close preview
			PostMessage(2737, 717, 0);
			PostMessage(2737, 643, 0);
			return;
		}
		if (b.equals(PvClose)) {
			// Close posts only the first of the two messages that Print posts.
			PostMessage(2737, 717, 0);
			return;
		}
	}
}
