package tej;

import javax.swing.JList;

/**
 * Picks a style: e.DlgInt1 is 1 for the character styles, 2 for the paragraph styles. Out:
 * e.DlgResult, the style id.
 */
public class terdlg_select_style extends terdlg_form
{

    JList Styles = new JList();

    public terdlg_select_style(Tej TejRef) {
        super(TejRef, TejRef.DlgInt1 == 1 ? "Character Style" : "Paragraph Style");
        Row(null, Scroll(this.Styles, 240));
        Start();
    }

    void OnLoad() {
        // The style at the cursor is selected.
        this.ctl.FillStyleBox(this.Styles, this.e.DlgInt1, true, true);
    }

    void OK_Click() {
        // The caller indexes the style table with the result, so a style must be chosen.
        if (this.Styles.getSelectedValue() == null) {
            Reject(this.Styles);
            return;
        }
        this.e.DlgResult = ((ClsBox) this.Styles.getSelectedValue()).value;
        Done();
    }
}
