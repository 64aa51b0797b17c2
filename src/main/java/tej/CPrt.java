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
      if (!pp.equals(e.TerSect[SectNo].PprKind)) {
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
    if (FirstPage >= 0) {
      // Callers pass text page indexes. They are mapped to physical page numbers, and PageRanges
      // counts from 1, hence the +1 below. A LastPage of -2 selects only the current page.
      if (FirstPage >= 0) FirstPage = e.PageInfo[FirstPage].PhyPageNo;
      if (LastPage  >= 0) LastPage = e.PageInfo[LastPage].PhyPageNo;
      if (LastPage == -2) {
        ranges = new PageRanges (e.PageInfo[e.CurPage].PhyPageNo + 1, e.PageInfo[e.CurPage].PhyPageNo + 1);
      }
      else ranges = new PageRanges(FirstPage+1,LastPage+1); 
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
          FileOutputStream OutputStream = new FileOutputStream (OutputFile);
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
    // Print failures are swallowed so that the view, paint and cursor state below is always
    // restored.
    try {
      if (AllowDlg) {
        psj.print(attr);
      } 
      else {
        psj.print();
      }
    } catch (Exception pe) {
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
    return true;
  }
}
