package tej;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * A tab stop to set. Out: e.DlgInt1, the position in twips from the margin; e.DlgInt2, the
 * alignment (TAB_LEFT, TAB_RIGHT, TAB_CENTER, TAB_DECIMAL); e.DlgInt3, the leader (0, TAB_DOT,
 * TAB_HYPH, TAB_ULINE).
 */
public class terdlg_set_tab extends DlgCharPara
{

    static final int[] LeaderFlag = { 0, Tej.TAB_DOT, Tej.TAB_HYPH, Tej.TAB_ULINE };

    JTextField Pos = new JTextField(6);

    /** Left, Right, Center, Decimal: the index is the tab type. */
    JComboBox Type = new JComboBox(new String[] { "Left", "Right", "Center", "Decimal" });

    JComboBox Leader = new JComboBox(new String[] { "None", "Dot", "Hyphen", "Underline" });

    public terdlg_set_tab(Tej TejRef) {
        super(TejRef, "Set Tab");
        row(this.metric ? this.e.MsgString[188] : "Tab Positions (in)", this.Pos);
        row("Alignment", this.Type);
        row("Leader", this.Leader);
        finish();
    }

    void OK_Click() {
        double pos = num(this.Pos, 0, this.metric ? 55 : 22);
        if (Double.isNaN(pos)) return;
        this.e.DlgInt1 = ToTwips(pos);
        this.e.DlgInt2 = this.Type.getSelectedIndex();
        this.e.DlgInt3 = LeaderFlag[this.Leader.getSelectedIndex()];
        ok();
    }
}
