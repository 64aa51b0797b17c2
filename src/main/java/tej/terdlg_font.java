package tej;

import javax.swing.JList;
import javax.swing.JTextField;

/**
 * Typeface and point size. In: e.ReqTypeFace and e.ReqTwipsSize (e.DlgInt1 names the font they come
 * from). Out: the same two fields, the size in twips.
 */
public class terdlg_font extends terdlg_form
{

    JList Face = new JList();

    JTextField Size = new JTextField(6);

    public terdlg_font(Tej TejRef) {
        super(TejRef, "Font");
        Row("Typeface", Scroll(this.Face, 220));
        Row("Size (points)", this.Size);
        Start();
    }

    void OnLoad() {
        if (this.e.CustomFonts != null) this.ctl.SetCustomFonts(false, null, this.Face);
        else if (this.e.AvailFontNames != null) this.Face.setListData(this.e.AvailFontNames);
        for (int i = 0; i < this.Face.getModel().getSize(); i++) {
            if (String.valueOf(this.Face.getModel().getElementAt(i)).equalsIgnoreCase(this.e.ReqTypeFace)) {
                this.Face.setSelectedIndex(i);
                this.Face.ensureIndexIsVisible(i);
                break;
            }
        }
        this.Size.setText(FromTwips(this.e.ReqTwipsSize, 20));
    }

    void OK_Click() {
        // A face missing from the list (not installed here) is kept unless another is picked.
        Object face = this.Face.getSelectedValue();
        if (face == null && (this.e.ReqTypeFace == null || this.e.ReqTypeFace.length() == 0)) {
            Reject(this.Face);
            return;
        }
        double pt = Num(this.Size, 1, 1600);
        if (Double.isNaN(pt)) return;
        if (face != null) this.e.ReqTypeFace = face.toString();
        this.e.ReqTwipsSize = (int) Math.round(pt * 20);
        Done();
    }
}
