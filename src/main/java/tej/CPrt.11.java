package tej;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

// Print preview toolbar, page scrolling in the preview, and the printing and spooling entry points.
class CPrt extends COp implements Printable, Pageable, ItemListener, ActionListener {

	JButton PvPages, PvPrint, PvClose;
	JLabel PvPageNo;
	JComboBox PvZoom;
	boolean PvZoomLocked;

	int zoom[] = {
		0, 200, 150, 100, 75, 50, 25, 10
	};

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
