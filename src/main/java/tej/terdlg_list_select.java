package tej;

import javax.swing.JList;

/** Picks a list to edit. Out: e.DlgInt1, the list id. */
public class terdlg_list_select extends terdlg_form
{

    JList Lists = new JList();

    public terdlg_list_select(Tej TejRef) {
        super(TejRef, "Select List");
        Row(null, Scroll(this.Lists, 260));
        Start();
    }

    void OnLoad() {
        // The current paragraph's list is selected.
        this.e.par.FillListBox(this.Lists, true, true, -1);
    }

    void OK_Click() {
        if (this.Lists.getSelectedValue() == null) {
            Reject(this.Lists);
            return;
        }
        this.e.DlgInt1 = ((ClsBox) this.Lists.getSelectedValue()).value;
        Done();
    }
}
