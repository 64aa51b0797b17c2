package tej;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Properties of a list. Both ways: e.DlgText1, the name; e.DlgInt1, nonzero for a list of 9 levels
 * (0 for one level); e.DlgUint, the list flags, of which only LISTFLAG_RESTART_SEC is shown.
 */
public class terdlg_list_prop extends terdlg_form
{

    JTextField ListName = new JTextField(20);

    JCheckBox MultiLevel = new JCheckBox("Multi-level list");

    JCheckBox Restart = new JCheckBox("Restart numbering at each section");

    public terdlg_list_prop(Tej TejRef) {
        super(TejRef, "List Properties");
        Row("Name", this.ListName);
        Row(null, this.MultiLevel);
        Row(null, this.Restart);
        Start();
    }

    void OnLoad() {
        this.ListName.setText(this.e.DlgText1 != null ? this.e.DlgText1 : "");
        this.MultiLevel.setSelected(this.ctl.True(this.e.DlgInt1));
        this.Restart.setSelected(this.ctl.True(this.e.DlgUint & Tej.LISTFLAG_RESTART_SEC));
    }

    void OK_Click() {
        this.e.DlgText1 = this.ListName.getText().trim();
        this.e.DlgInt1 = this.MultiLevel.isSelected() ? 1 : 0;
        if (this.Restart.isSelected()) this.e.DlgUint |= Tej.LISTFLAG_RESTART_SEC;
        else this.e.DlgUint &= ~Tej.LISTFLAG_RESTART_SEC;
        Done();
    }
}
