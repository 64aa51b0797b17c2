package tej;

import javax.swing.JList;

/** Picks a list override to edit. Out: e.DlgInt1, the override id. */
public class terdlg_listor_select extends DlgCharPara
{

    JList Overrides = new JList();

    public terdlg_listor_select(Tej TejRef) {
        super(TejRef, "Select List Override");
        row(null, scroll(this.Overrides, 280));
        // The current paragraph's override is selected.
        this.e.par.FillListOrBox(this.Overrides, true, true, -1, false);
        finish();
    }

    void OK_Click() {
        if (this.Overrides.getSelectedValue() == null) {
            bad(this.Overrides);
            return;
        }
        this.e.DlgInt1 = ((ClsBox) this.Overrides.getSelectedValue()).value;
        ok();
    }
}
