package tej;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Properties of a list override. Both ways: e.DlgInt1, the id of the list it overrides;
 * e.DlgInt2, nonzero when the override carries its own copy of the list's levels.
 */
public class terdlg_listor_prop extends terdlg_form
{

    JComboBox Lists = new JComboBox();

    JCheckBox OwnLevels = new JCheckBox("Override levels");

    public terdlg_listor_prop(Tej TejRef) {
        super(TejRef, "List Override Properties");
        this.Lists.setPrototypeDisplayValue("List: Unnamed List #000");
        Row("List", this.Lists);
        Row(null, this.OwnLevels);
        Start();
    }

    void OnLoad() {
        this.e.par.FillListBox(this.Lists, true, false, this.e.DlgInt1);
        this.OwnLevels.setSelected(this.ctl.True(this.e.DlgInt2));
    }

    void OK_Click() {
        // The caller indexes the list table with this id unchecked, so a list must be chosen.
        if (this.Lists.getSelectedItem() == null) {
            Reject(this.Lists);
            return;
        }
        this.e.DlgInt1 = ((ClsBox) this.Lists.getSelectedItem()).value;
        this.e.DlgInt2 = this.OwnLevels.isSelected() ? 1 : 0;
        Done();
    }
}
