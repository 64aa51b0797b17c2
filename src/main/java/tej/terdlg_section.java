package tej;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Modal dialog to edit the section at the cursor: columns, the space between them, whether it
 * starts a new page and where its page numbering restarts. The caller reads nothing back, so OK
 * writes the values into e.TerSect itself; the caller then resizes the pages and repaints.
 */
public class terdlg_section extends terdlg_form
{

    JTextField Columns;

    JTextField ColSpace;

    JCheckBox NewPage;

    JCheckBox Restart;

    JTextField FirstPageNo;

    private int sect;

    public terdlg_section(final Tej TejRef) {
        super(TejRef, "Section");
        this.Columns = Field("Number of Columns");
        this.ColSpace = Field(this.metric ? this.e.MsgString[173] : "Space Between the Columns (in)");
        this.NewPage = Check("Begin on a New Page");
        this.Restart = Check("Restart Page Numbering");
        this.FirstPageNo = Field("First Page Number");
        Start();
    }

    void OnLoad() {
        this.e.sec.RecreateSections();
        this.sect = this.e.sec.GetSection(this.e.CurLine);
        final CTc.ClsSect s = this.e.TerSect[this.sect];
        this.Columns.setText(this.ctl.IntToStr(s.columns));
        this.ColSpace.setText(FromTwips(this.ctl.InchesToTwips(s.ColumnSpace)));
        this.NewPage.setSelected((s.flags & 1) != 0);
        this.Restart.setSelected((s.flags & 2) != 0);
        this.FirstPageNo.setText(this.ctl.IntToStr(s.FirstPageNo > 0 ? s.FirstPageNo : 1));
        this.Columns.requestFocus();
    }

    void OK_Click() {
        final int cols = ToInt(this.Columns, 1, CTc.MAX_SECT_COLS);
        if (cols == BAD) {
            Reject(this.Columns);
            return;
        }
        final int space = ToTwips(this.ColSpace);
        if (space == BAD) {
            Reject(this.ColSpace);
            return;
        }
        final int first = this.Restart.isSelected() ? ToInt(this.FirstPageNo, 1, Short.MAX_VALUE) : 1;
        if (first == BAD) {
            Reject(this.FirstPageNo);
            return;
        }
        final CTc.ClsSect s = this.e.TerSect[this.sect];
        s.columns = cols;
        s.ColumnSpace = this.ctl.TwipsToInches(space);
        // SECT_NEW_PAGE 1, SECT_RESTART_PAGE_NO 2
        s.flags = this.NewPage.isSelected() ? s.flags | 1 : s.flags & ~1;
        if (this.Restart.isSelected()) {
            s.flags |= 2;
            s.FirstPageNo = (short) first;
        }
        else
            s.flags &= ~2;
        Done();
    }
}
