package tej;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * Names the style to edit. Out: e.TempString, the name; e.DlgInt1, 1 so that a name not in use
 * creates a new style (an existing name, in any case, is edited); e.DlgInt2, the type of a new
 * style, 1 for character and 2 for paragraph.
 */
public class terdlg_edit_style extends terdlg_form
{

    JComboBox StyleName = new JComboBox();

    JRadioButton CharStyle = new JRadioButton("Character");

    JRadioButton ParaStyle = new JRadioButton("Paragraph");

    public terdlg_edit_style(Tej TejRef) {
        super(TejRef, "Edit Style");
        this.StyleName.setEditable(true);
        this.StyleName.setPrototypeDisplayValue("Default Paragraph Font");
        Group(this.CharStyle, this.ParaStyle);
        Row("Style name", this.StyleName);
        Row("New style type", this.CharStyle, this.ParaStyle);
        Start();
        // An existing style shows its own type.
        this.StyleName.addActionListener(evt -> {
            Object o = this.StyleName.getSelectedItem();
            if (o instanceof ClsBox) SetType(this.e.StyleId[((ClsBox) o).value].type);
        });
    }

    void OnLoad() {
        this.ctl.FillStyleBox(this.StyleName, 0, false, false);
        this.StyleName.setSelectedItem("");
        SetType(2);
    }

    private void SetType(int type) {
        (type == 1 ? this.CharStyle : this.ParaStyle).setSelected(true);
    }

    void OK_Click() {
        Object o = this.StyleName.getEditor().getItem();
        String name = o != null ? o.toString().trim() : "";
        if (name.length() == 0) {
            JOptionPane.showMessageDialog(this, this.e.MsgString[37]);
            this.StyleName.requestFocus();
            return;
        }
        this.e.TempString = name;
        this.e.DlgInt1 = 1;
        this.e.DlgInt2 = this.CharStyle.isSelected() ? 1 : 2;
        Done();
    }
}
