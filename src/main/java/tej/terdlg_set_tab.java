package tej;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * A tab stop to set. Out: e.DlgInt1, the position in twips from the margin; e.DlgInt2, the
 * alignment (TAB_LEFT, TAB_RIGHT, TAB_CENTER, TAB_DECIMAL); e.DlgInt3, the leader (0, TAB_DOT,
 * TAB_HYPH, TAB_ULINE).
 */
public class terdlg_set_tab extends terdlg_form
{

    static final int[] LeaderFlag = { 0, Tej.TAB_DOT, Tej.TAB_HYPH, Tej.TAB_ULINE };

    JTextField Pos = new JTextField(6);

    /** Left, Right, Center, Decimal: the index is the tab type. */
    JComboBox Type = new JComboBox(new String[] { "Left", "Right", "Center", "Decimal" });

    JComboBox Leader = new JComboBox(new String[] { "None", "Dot", "Hyphen", "Underline" });

    public terdlg_set_tab(Tej TejRef) {
        super(TejRef, "Set Tab");
        Row(this.metric ? this.e.MsgString[188] : "Tab Positions (in)", this.Pos);
        Row("Alignment", this.Type);
        Row("Leader", this.Leader);
        Start();
    }

    /** A new stop: the fields start empty. */
    void OnLoad() {
    }

    void OK_Click() {
        final int pos = ToTwips(this.Pos);
        if (pos == BAD || pos > (this.metric ? 55 * 567 : 22 * 1440)) {
            Reject(this.Pos);
            return;
        }
        this.e.DlgInt1 = pos;
        this.e.DlgInt2 = this.Type.getSelectedIndex();
        this.e.DlgInt3 = LeaderFlag[this.Leader.getSelectedIndex()];
        Done();
    }
}
