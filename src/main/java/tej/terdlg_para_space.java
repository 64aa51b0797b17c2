package tej;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Paragraph spacing, shown from the current paragraph (or the style being edited). Out:
 * e.DlgInt1 and e.DlgInt2, space before and after in twips; e.DlgInt3, the line spacing in points
 * (positive at least, negative exactly, 0 to use e.DlgInt4); e.DlgInt4, the extra line spacing in
 * percent of a single line (50 gives 1.5 lines).
 */
public class terdlg_para_space extends terdlg_form
{

    JTextField Before = new JTextField(6);

    JTextField After = new JTextField(6);

    /** Single, 1.5 Lines, Double, At least, Exactly, Multiple. */
    JComboBox Spacing = new JComboBox();

    JTextField At = new JTextField(6);

    JLabel AtUnit = new JLabel();

    public terdlg_para_space(Tej TejRef) {
        super(TejRef, "Paragraph Spacing");
        for (int i : new int[] { 181, 182, 183, 197, 184, 185 }) this.Spacing.addItem(this.e.MsgString[i]);
        Row("Before (points)", this.Before);
        Row("After (points)", this.After);
        Row("Line spacing", this.Spacing);
        Row("At", this.At, this.AtUnit);
        Start();
        this.Spacing.addActionListener(evt -> {
            SetUnit();
            this.At.setText(this.Spacing.getSelectedIndex() == 5 ? "1" : "12");
        });
    }

    void OnLoad() {
        int before, after, between, LineSpacing;
        if (this.e.EditingParaStyle) {
            CTc.ClsStyleId s = this.e.StyleId[this.e.CurSID];
            before = s.SpaceBefore; after = s.SpaceAfter; between = s.SpaceBetween; LineSpacing = s.LineSpacing;
        }
        else {
            CTc.ClsPfmt p = this.e.PfmtId[this.e.text[this.e.CurLine].pfmt];
            before = p.SpaceBefore; after = p.SpaceAfter; between = p.SpaceBetween; LineSpacing = p.LineSpacing;
        }
        this.Before.setText(FromTwips(before, 20));
        this.After.setText(FromTwips(after, 20));
        // SpaceBetween is in twips, positive for at least and negative for exactly; otherwise
        // LineSpacing adds a percentage of a single line.
        int sel;
        if (between > 0) sel = 3;
        else if (between < 0) sel = 4;
        else if (LineSpacing == 0) sel = 0;
        else if (LineSpacing == 50) sel = 1;
        else if (LineSpacing == 100) sel = 2;
        else sel = 5;
        this.Spacing.setSelectedIndex(sel);
        this.At.setText(sel == 5 ? FromTwips(LineSpacing + 100, 100) : FromTwips(Math.abs(between), 20));
        SetUnit();
    }

    /** The At field is in lines for Multiple, in points for At least and Exactly, else unused. */
    private void SetUnit() {
        int sel = this.Spacing.getSelectedIndex();
        this.AtUnit.setText(this.e.MsgString[sel == 5 ? 186 : 187]);
        this.At.setEnabled(sel >= 3);
    }

    void OK_Click() {
        double before = Num(this.Before, 0, 250);
        if (Double.isNaN(before)) return;
        double after = Num(this.After, 0, 250);
        if (Double.isNaN(after)) return;
        int sel = this.Spacing.getSelectedIndex(), points = 0, percent = 0;
        if (sel == 1) percent = 50;
        else if (sel == 2) percent = 100;
        else if (sel >= 3) {
            double at = sel == 5 ? Num(this.At, 1, 10) : Num(this.At, 1, 100);
            if (Double.isNaN(at)) return;
            if (sel == 5) percent = (int) Math.round((at - 1) * 100);
            else points = (int) Math.round(sel == 3 ? at : -at);
        }
        this.e.DlgInt1 = (int) Math.round(before * 20);
        this.e.DlgInt2 = (int) Math.round(after * 20);
        this.e.DlgInt3 = points;
        this.e.DlgInt4 = percent;
        Done();
    }
}
