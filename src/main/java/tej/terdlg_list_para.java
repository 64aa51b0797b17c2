package tej;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * List numbering of the paragraph. Both ways: e.DlgInt1, the list override id (0 for none);
 * e.DlgInt2, the level, 0-based.
 */
public class terdlg_list_para extends terdlg_form
{

    JList Overrides = new JList();

    JComboBox Level = new JComboBox();

    JCheckBox None = new JCheckBox("None (remove numbering)");

    public terdlg_list_para(Tej TejRef) {
        super(TejRef, "List Numbering");
        Row("List", Scroll(this.Overrides, 280));
        Row("Level", this.Level);
        Row(null, this.None);
        Start();
        // The level box follows the chosen override; it keeps its selection when the count of
        // levels is the same.
        this.Overrides.addListSelectionListener(evt -> this.ctl.SetDlgListParaLevel(this.Overrides, this.Level, 0));
        this.None.addItemListener(evt -> SetNone());
    }

    void OnLoad() {
        this.e.par.FillListOrBox(this.Overrides, true, true, this.e.DlgInt1, false);
        this.ctl.SetDlgListParaLevel(this.Overrides, this.Level, this.e.DlgInt2);
        this.None.setSelected(this.e.DlgInt1 == 0);
        SetNone();
    }

    private void SetNone() {
        this.Overrides.setEnabled(!this.None.isSelected());
        this.Level.setEnabled(!this.None.isSelected());
    }

    void OK_Click() {
        if (this.None.isSelected()) {
            this.e.DlgInt1 = 0;
            this.e.DlgInt2 = 0;
            Done();
            return;
        }
        if (this.Overrides.getSelectedValue() == null || this.Level.getSelectedItem() == null) {
            Reject(this.Overrides);
            return;
        }
        this.e.DlgInt1 = ((ClsBox) this.Overrides.getSelectedValue()).value;
        this.e.DlgInt2 = ((ClsBox) this.Level.getSelectedItem()).value;
        Done();
    }
}
