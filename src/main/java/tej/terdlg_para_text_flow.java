package tej;

import javax.swing.JRadioButton;

/**
 * Text flow of the paragraph: e.DlgInt1 is 0 (default), 1 (left to right) or 2 (right to left)
 * both ways; e.DlgText1 is the title.
 */
public class terdlg_para_text_flow extends terdlg_form
{

    JRadioButton[] Flow = { new JRadioButton("Default"), new JRadioButton("Left to right"),
            new JRadioButton("Right to left") };

    public terdlg_para_text_flow(Tej TejRef) {
        super(TejRef, TejRef.DlgText1 != null ? TejRef.DlgText1 : "Text Flow");
        Group(this.Flow);
        for (JRadioButton b : this.Flow) Row(null, b);
        Start();
    }

    void OnLoad() {
        int flow = this.e.DlgInt1;
        this.Flow[flow >= 0 && flow <= 2 ? flow : 0].setSelected(true);
    }

    void OK_Click() {
        for (int i = 0; i < this.Flow.length; i++) if (this.Flow[i].isSelected()) this.e.DlgInt1 = i;
        Done();
    }
}
