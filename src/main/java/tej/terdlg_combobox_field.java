package tej;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog for a selection field: e.DlgText1 gets the field name, e.DlgText2 the items joined
 * by '|' and e.DlgText3 the item shown first, which must be one of them.
 */
public class terdlg_combobox_field extends terdlg_form
{

    JTextField FieldName;

    JTextArea Items;

    JTextField Default;

    public terdlg_combobox_field(final Tej TejRef) {
        super(TejRef, "Selection Field Parameters");
        this.FieldName = Field("Field Name");
        this.Items = new JTextArea(6, 20);
        this.Items.setFont(DlgFont);
        Row("Items (one a line)", new JScrollPane(this.Items));
        this.Default = Field("Default Item");
        Start();
    }

    void OnLoad() {
        this.FieldName.requestFocus();
    }

    void OK_Click() {
        final String name = this.FieldName.getText().trim();
        if (name.length() == 0) {
            Reject(this.FieldName);
            return;
        }
        // '|' separates the items for the caller, so it cannot stand inside one.
        String list = "";
        String def = null;
        final String want = this.Default.getText().trim();
        for (String item : this.Items.getText().split("\n")) {
            item = item.replace('|', ' ').trim();
            if (item.length() == 0)
                continue;
            list += (list.length() == 0 ? "" : "|") + item;
            if (def == null && item.equalsIgnoreCase(want))
                def = item;
        }
        if (list.length() == 0) {
            Reject(this.Items);
            return;
        }
        if (def == null) {
            Reject(this.Default);
            return;
        }
        this.e.DlgText1 = name;
        this.e.DlgText2 = list;
        this.e.DlgText3 = def;
        Done();
    }
}
