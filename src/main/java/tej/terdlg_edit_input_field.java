package tej;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Modal dialog to edit the input field at the cursor. In and out: e.DlgText1 name, e.DlgBool1
 * border, e.DlgInt1 maximum characters, e.DlgTypeface, e.DlgInt3 size in twips, e.DlgInt4 style
 * bits; e.DlgInt5 (width) passes through. e.DlgInt6 is the field kind: only a text input field (2)
 * takes the text settings, so for the other kinds only the name and the border are offered.
 */
public class terdlg_edit_input_field extends terdlg_form
{

    JTextField FieldName;

    JCheckBox Border;

    JTextField MaxChars;

    JComboBox TypeFace;

    JTextField PointSize;

    JCheckBox[] Style;

    public terdlg_edit_input_field(final Tej TejRef) {
        super(TejRef, "Edit Input Field");
        this.FieldName = Field("Field Name");
        this.Border = Check("Border");
        this.MaxChars = Field("Maximum Characters (0 = no limit)");
        this.TypeFace = FaceBox("Typeface");
        this.PointSize = Field("Point Size");
        this.Style = StyleChecks();
        Start();
    }

    void OnLoad() {
        this.FieldName.setText(this.e.DlgText1 == null ? "" : this.e.DlgText1);
        this.Border.setSelected(this.e.DlgBool1);
        this.MaxChars.setText(this.ctl.IntToStr(this.e.DlgInt1));
        this.TypeFace.setSelectedItem(this.e.DlgTypeface == null ? "" : this.e.DlgTypeface);
        this.PointSize.setText(FromTwips(this.e.DlgInt3, 20));
        SetStyle(this.Style, this.e.DlgInt4);
        final boolean text = this.e.DlgInt6 == 2;
        final JComponent[] textOnly = { this.MaxChars, this.TypeFace, this.PointSize, this.Style[0], this.Style[1], this.Style[2] };
        for (JComponent c : textOnly)
            c.setEnabled(text);
        this.FieldName.requestFocus();
    }

    void OK_Click() {
        if (this.FieldName.getText().trim().length() == 0) {
            Reject(this.FieldName);
            return;
        }
        final boolean text = this.e.DlgInt6 == 2;
        final int max = text ? ToInt(this.MaxChars, 0, Short.MAX_VALUE) : this.e.DlgInt1;
        if (max == BAD) {
            Reject(this.MaxChars);
            return;
        }
        if (text && Face(this.TypeFace).length() == 0) {
            Reject(this.TypeFace);
            return;
        }
        final int twips = text ? ToTwips(this.PointSize, 20) : this.e.DlgInt3;
        if (text && (twips == BAD || twips <= 0)) {
            Reject(this.PointSize);
            return;
        }
        this.e.DlgText1 = this.FieldName.getText().trim();
        this.e.DlgBool1 = this.Border.isSelected();
        this.e.DlgInt1 = max;
        if (text)
            this.e.DlgTypeface = Face(this.TypeFace);
        this.e.DlgInt3 = twips;
        this.e.DlgInt4 = GetStyle(this.Style, this.e.DlgInt4);
        Done();
    }
}
