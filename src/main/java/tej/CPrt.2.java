package tej;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.lang.reflect.Array;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

/**
 * Serves as Printable and Pageable for the editor's document, printing physical pages that may
 * include inserted blank pages.
 */
class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener
{
	// first/last page to print
	private int PrtFirstPage;
	private int PrtLastPage;

	/**
	 * One entry per physical page, holding the text page it shows and whether it is printed blank.
	 */
	class ClsPhyPage
	{
		int  TextPageNo;
		boolean IsBlank;
	}

	ClsPhyPage PhyPage[];
	int TotalPhyPages = 0;

   /*----------------------------------------------------------------------
	Function: Process(Print) attributes

	%%Function:ApplyAttributes
  ----------------------------------------------------------------------*/
	boolean ApplyAttributes (HashPrintRequestAttributeSet prs)
		{
		boolean fSet = false;
		MediaSizeName msn =  (MediaSizeName)prs.get(Media.class);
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
		String strToPrint = new String (rgchTrans);
		g2d.drawString(strToPrint,x,y);
		g2d.setPaint(prev);
		return 1;
	}
    

}
