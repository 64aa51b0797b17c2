package tej;

import javax.swing.JTextField;

/**
 * Horizontal character scaling. e.DlgInt1 carries the width in percent both ways, 100 being the
 * normal width; the caller stores it as an offset from 100.
 */
public class terdlg_char_scalex extends terdlg_form
{

    JTextField Scale = new JTextField(6);

    public terdlg_char_scalex(Tej TejRef) {
        super(TejRef, "Character Scaling");
        Row("Scaling (%)", this.Scale);
        Start();
    }

    void OnLoad() {
        this.Scale.setText(this.ctl.IntToStr(this.e.DlgInt1));
    }

    void OK_Click() {
        // The width factor is (100+ScaleX)/100, so 0 or less would give no width at all.
        double v = Num(this.Scale, 1, 600);
        if (Double.isNaN(v)) return;
        this.e.DlgInt1 = (int) Math.round(v);
        Done();
    }
}
