package tej;

import javax.swing.JTextField;

/**
 * Modal dialog for a hyperlink: e.DlgText1 gets the text shown and e.DlgText2 the link target;
 * the caller inserts them through TerInsertHyperlink.
 */
public class terdlg_hyperlink extends terdlg_form
{

    JTextField LinkText;

    JTextField LinkCode;

    public terdlg_hyperlink(final Tej TejRef) {
        super(TejRef, "Insert Hyperlink");
        this.LinkText = Field("Text");
        this.LinkCode = Field("Link");
        Start();
    }

    void OnLoad() {
        this.LinkText.requestFocus();
    }

    void OK_Click() {
        // The caller inserts nothing when either is empty, so neither may be.
        if (this.LinkText.getText().length() == 0) {
            Reject(this.LinkText);
            return;
        }
        if (this.LinkCode.getText().trim().length() == 0) {
            Reject(this.LinkCode);
            return;
        }
        this.e.DlgText1 = this.LinkText.getText();
        this.e.DlgText2 = this.LinkCode.getText().trim();
        Done();
    }
}
