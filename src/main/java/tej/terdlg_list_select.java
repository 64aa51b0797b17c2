package tej;

import javax.swing.JList;

/** Picks a list to edit. Out: e.DlgInt1, the list id. */
public class terdlg_list_select extends DlgCharPara
{

    JList Lists = new JList();

    public terdlg_list_select(Tej TejRef) {
        super(TejRef, "Select List");
        row(null, scroll(this.Lists, 260));
        // The current paragraph's list is selected.
        this.e.par.FillListBox(this.Lists, true, true, -1);
        finish();
    }

    void OK_Click() {
        if (this.Lists.getSelectedValue() == null) {
            bad(this.Lists);
            return;
        }
        this.e.DlgInt1 = ((ClsBox) this.Lists.getSelectedValue()).value;
        ok();
    }
}
