package tej;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

/**
 * Handles mail-merge printing, print preview and page bitmaps for the editor, and acts as the
 * Pageable/Printable for PrinterJob.
 */
class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener
{
private int PrtFirstPage,PrtLastPage;      /* first and last page selected to print (physical pages) */
private int PrtCopies,PrtCurCopy;          /* # of copies to print, current copy number */
private boolean PrtCollate;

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

	AffineTransform tf=new AffineTransform();
	// This scales twips to device units, for example 300/1440 at 300 dpi.
	tf.scale((float)e.PrtResX/1440.0f,(float)e.PrtResY/1440.0f);
	prt_gr.translate(e.PrtVpX,e.PrtVpY);
	prt_gr.setTransform(tf);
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
		if(!fg && first_fg != -1)
			{
			MoveLineArrays(first_fg,last_fg-first_fg,'D');	// delete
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
		e.TerArg.ShowHorBar=e.SavePvShowHorBar;
		e.remove(e.HBar);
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
	e.TerArg.ShowHorBar=true;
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
bm=new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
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

}
