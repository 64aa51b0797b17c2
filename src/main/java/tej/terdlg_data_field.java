package tej;

import javax.swing.JTextField;

/**
 * Modal dialog for a data field: e.DlgText1 gets the field name (inserted as {name}) and
 * e.DlgText2 the field data, which may be empty.
 */
public class terdlg_data_field extends terdlg_form
{

    JTextField FieldName;

    JTextField FieldData;

    public terdlg_data_field(final Tej TejRef) {
        super(TejRef, "Data Field");
        this.FieldName = Field("Field Name");
        this.FieldData = Field("Field Data");
        Start();
    }

    void OnLoad() {
        this.FieldName.requestFocus();
    }

    void OK_Click() {
        if (this.FieldName.getText().trim().length() == 0) {
            Reject(this.FieldName);
            return;
        }
        this.e.DlgText1 = this.FieldName.getText().trim();
        this.e.DlgText2 = this.FieldData.getText();
        Done();
    }
}
