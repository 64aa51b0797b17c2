/*
 * Shows a modal form that OnLoad fills with the face and size of the font at the cursor plus fixed
 * defaults (no limit, border on, black text). OK_Click checks the name, character limit, face and
 * size in that order and stops at the first bad one without writing anything. Only when all four
 * pass does it copy every value into the editor's shared dialog fields and call Done.
 */
package tej;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Modal dialog for a text input field: e.DlgText1 name, e.DlgText2 initial text, e.DlgTypeface,
 * e.DlgInt1 maximum characters (0 no limit), e.DlgInt2 1 for a border, e.DlgInt3 size in twips,
 * e.DlgInt4 style bits and e.DlgColor1 the text colour.
 */
public class terdlg_input_field extends terdlg_form
{

    JTextField FieldName;

    JTextField InitText;

    JTextField MaxChars;

    JCheckBox Border;

    JComboBox TypeFace;

    JTextField PointSize;

    JCheckBox[] Style;

    JButton TextColor;

    public terdlg_input_field(final Tej TejRef) {
        super(TejRef, "Text Input Field");
        this.FieldName = Field("Field Name");
        this.InitText = Field("Initial Text");
        this.MaxChars = Field("Maximum Characters (0 = no limit)");
        this.Border = Check("Border");
        this.TypeFace = FaceBox("Typeface");
        this.PointSize = Field("Point Size");
        this.Style = StyleChecks();
        this.TextColor = ColorButton("Text Color", "Text Color");
        Start();
    }

    void OnLoad() {
        // The font at the cursor gives the suggested face and size.
        final CTc.ClsFont font = this.e.TerFont[this.ctl.GetEffectiveCfmt()];
        this.TypeFace.setSelectedItem(font.TypeFace);
        // Twips become whole points, so 240 twips gives 12; a font under 20 twips would give 0 and
        // is raised to 1, the smallest size OK accepts.
        this.PointSize.setText(this.ctl.IntToStr(Math.max(1, font.TwipsSize / 20)));
        this.MaxChars.setText("0");
        this.Border.setSelected(true);
        this.TextColor.setBackground(Color.black);
        this.FieldName.requestFocus();
    }

    void OK_Click() {
        if (this.FieldName.getText().trim().length() == 0) {
            Reject(this.FieldName);
            return;
        }
        // The limit must fit in 0..32767; any other entry yields BAD.
        final int max = ToInt(this.MaxChars, 0, Short.MAX_VALUE);
        if (max == BAD) {
            Reject(this.MaxChars);
            return;
        }
        if (Face(this.TypeFace).length() == 0) {
            Reject(this.TypeFace);
            return;
        }
        // The cap of 1638 points keeps the twips value at most 32760 (1638 × 20), the largest
        // multiple of 20 not over Short.MAX_VALUE; 1639 would give 32780.
        final int points = ToInt(this.PointSize, 1, 1638);
        if (points == BAD) {
            Reject(this.PointSize);
            return;
        }
        this.e.DlgText1 = this.FieldName.getText().trim();
        this.e.DlgText2 = this.InitText.getText();
        this.e.DlgTypeface = Face(this.TypeFace);
        this.e.DlgInt1 = max;
        this.e.DlgInt2 = this.Border.isSelected() ? 1 : 0;
        // Points go back to twips, so 12 points gives 240.
        this.e.DlgInt3 = points * 20;
        this.e.DlgInt4 = GetStyle(this.Style, 0);
        this.e.DlgColor1 = this.TextColor.getBackground();
        Done();
    }
}
