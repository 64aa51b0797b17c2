package tej;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal dialog for the page layout of the section at the cursor: its margins, the paper and the
 * orientation. The caller only repaints, so OK applies the values itself through
 * TerSetMarginEx and, when the paper or the orientation changed, TerSetPaper.
 */
public class terdlg_page extends terdlg_form
{

    JTextField Left;

    JTextField Right;

    JTextField Top;

    JTextField Bottom;

    JComboBox Paper;

    JRadioButton Portrait;

    JRadioButton Landscape;

    private int sect;

    private int paper0;

    private boolean exactTop, exactBot;

    public terdlg_page(final Tej TejRef) {
        super(TejRef, "Page Layout");
        this.Left = Field("Left Margin (" + Unit() + ")");
        this.Right = Field("Right Margin (" + Unit() + ")");
        this.Top = Field("Top Margin (" + Unit() + ")");
        this.Bottom = Field("Bottom Margin (" + Unit() + ")");
        this.Paper = Row("Paper", new JComboBox());
        final JRadioButton[] orient = Radios("Portrait", "Landscape");
        this.Portrait = orient[0];
        this.Landscape = orient[1];
        Start();
    }

    void OnLoad() {
        this.e.sec.RecreateSections();
        this.sect = this.e.sec.GetSection(this.e.CurLine);
        // Margins of the cursor section in twips; a negative top or bottom is an exact one.
        this.e.sec.TerGetMarginEx(this.sect);
        this.exactTop = this.e.CrTopMargin < 0;
        this.exactBot = this.e.CrBotMargin < 0;
        this.Left.setText(FromTwips(this.e.CrLeftMargin));
        this.Right.setText(FromTwips(this.e.CrRightMargin));
        this.Top.setText(FromTwips(Math.abs(this.e.CrTopMargin)));
        this.Bottom.setText(FromTwips(Math.abs(this.e.CrBotMargin)));

        final CTc.ClsSect s = this.e.TerSect[this.sect];
        int cur = -1;
        for (int i = 0; i < CTc.DefPaperCount; i++) {
            this.Paper.addItem(new ClsBox(CTc.DefPaperName[i], i));
            if (cur < 0 && Math.abs(CTc.DefPaperWidth[i] - s.PprWidth) < .02 && Math.abs(CTc.DefPaperHeight[i] - s.PprHeight) < .02)
                cur = i;
        }
        // A paper not in the list stays as it is, offered as the first item.
        if (cur < 0) {
            this.Paper.insertItemAt(new ClsBox("Current (" + FromTwips(this.ctl.InchesToTwips(s.PprWidth)) + " x "
                    + FromTwips(this.ctl.InchesToTwips(s.PprHeight)) + " " + Unit() + ")", -1), 0);
            cur = 0;
        }
        this.Paper.setSelectedIndex(cur);
        this.paper0 = cur;
        this.Portrait.setSelected(s.IsPortrait);
        this.Landscape.setSelected(!s.IsPortrait);
        this.Left.requestFocus();
    }

    void OK_Click() {
        final JTextField[] fields = { this.Left, this.Right, this.Top, this.Bottom };
        final int[] tw = new int[4];
        for (int i = 0; i < 4; i++) {
            if ((tw[i] = ToTwips(fields[i])) == BAD) {
                Reject(fields[i]);
                return;
            }
        }
        // An exact top or bottom margin stays exact.
        if (this.exactTop)
            tw[2] = -tw[2];
        if (this.exactBot)
            tw[3] = -tw[3];
        // Requests pagination and marks the document modified.
        this.e.sec.TerSetMarginEx(this.sect, tw[0], tw[1], tw[2], tw[3], -1, -1, false);

        // The paper goes to every section and the orientation to this one; both only when
        // changed, as the paper size passes through whole points on the way.
        final CTc.ClsSect s = this.e.TerSect[this.sect];
        final int paper = ((ClsBox) this.Paper.getSelectedItem()).value;
        final boolean portrait = this.Portrait.isSelected();
        if (this.Paper.getSelectedIndex() != this.paper0 || portrait != s.IsPortrait) {
            final double w = paper >= 0 ? CTc.DefPaperWidth[paper] : s.PprWidth;
            final double h = paper >= 0 ? CTc.DefPaperHeight[paper] : s.PprHeight;
            this.e.sec.TerSetPaper(this.ctl.InchesToTwips(w), this.ctl.InchesToTwips(h), portrait, false);
        }
        Done();
    }
}
