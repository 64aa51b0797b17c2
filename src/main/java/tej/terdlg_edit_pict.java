package tej;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal dialog for the size of the picture at the cursor. The caller reads nothing back: OK
 * writes the new width and height (twips) into the picture's font, and the caller then resizes
 * it on screen and repaints.
 */
public class terdlg_edit_pict extends terdlg_form
{

    JTextField PictWidth;

    JTextField PictHeight;

    private int pict;

    public terdlg_edit_pict(final Tej TejRef) {
        super(TejRef, "Edit Picture");
        // Message 180 is "Picture Size (cm)".
        Row(null, new JLabel(this.metric ? this.e.MsgString[180] : "Picture Size (in)"));
        this.PictWidth = Field("Width");
        this.PictHeight = Field("Height");
        Start();
    }

    void OnLoad() {
        // The caller has checked that the character at the cursor is a picture.
        this.pict = this.ctl.GetCurCfmt(this.e.CurLine, this.e.CurCol);
        this.PictWidth.setText(FromTwips(this.e.TerFont[this.pict].PictWidth));
        this.PictHeight.setText(FromTwips(this.e.TerFont[this.pict].PictHeight));
        this.PictWidth.requestFocus();
    }

    void OK_Click() {
        final int width = ToTwips(this.PictWidth);
        if (width == BAD || width <= 0) {
            Reject(this.PictWidth);
            return;
        }
        final int height = ToTwips(this.PictHeight);
        if (height == BAD || height <= 0) {
            Reject(this.PictHeight);
            return;
        }
        this.e.TerFont[this.pict].PictWidth = width;
        this.e.TerFont[this.pict].PictHeight = height;
        Done();
    }
}
