package tej;

import javax.swing.JRadioButton;

/**
 * Modal dialog for the direction of the text in a frame. e.DlgInt1 carries the angle in and out:
 * 0 horizontal, 270 top to bottom, 90 bottom to top.
 */
public class terdlg_text_rotation extends terdlg_form
{

    JRadioButton[] Direction;

    static final int[] Angles = { 0, 270, 90 };

    public terdlg_text_rotation(final Tej TejRef) {
        super(TejRef, "Text Direction");
        this.Direction = Radios("Horizontal", "Top to Bottom", "Bottom to Top");
        Start();
    }

    void OnLoad() {
        for (int i = 0; i < Angles.length; i++)
            if (Angles[i] == this.e.DlgInt1)
                this.Direction[i].setSelected(true);
    }

    void OK_Click() {
        this.e.DlgInt1 = Angles[Selected(this.Direction)];
        Done();
    }
}
