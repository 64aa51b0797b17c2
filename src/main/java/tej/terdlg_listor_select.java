package tej;

import javax.swing.JList;

/** Picks a list override to edit. Out: e.DlgInt1, the override id. */
public class terdlg_listor_select extends terdlg_form
{

    JList Overrides = new JList();

    public terdlg_listor_select(Tej TejRef) {
        super(TejRef, "Select List Override");
        Row(null, Scroll(this.Overrides, 280));
        Start();
    }

    void OnLoad() {
        // The current paragraph's override is selected.
        this.e.par.FillListOrBox(this.Overrides, true, true, -1, false);
    }

    void OK_Click() {
        if (this.Overrides.getSelectedValue() == null) {
            Reject(this.Overrides);
            return;
        }
        this.e.DlgInt1 = ((ClsBox) this.Overrides.getSelectedValue()).value;
        Done();
    }
}
