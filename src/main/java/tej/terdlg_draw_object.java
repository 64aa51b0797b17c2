package tej;

import javax.swing.JRadioButton;

/**
 * Modal dialog to pick the drawing object to insert. e.DlgResult gets 1 for a text box, 2 for a
 * rectangle or 3 for a line.
 */
public class terdlg_draw_object extends terdlg_form
{

    JRadioButton[] Shape;

    public terdlg_draw_object(final Tej TejRef) {
        super(TejRef, "Drawing Object");
        this.Shape = Radios("Text Box", "Rectangle", "Line");
        Start();
    }

    void OnLoad() {
    }

    void OK_Click() {
        // DOB_TEXT_BOX 1, DOB_RECT 2, DOB_LINE 3
        this.e.DlgResult = Selected(this.Shape) + 1;
        Done();
    }
}
