package tej;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Paragraph borders and shading, shown from the current paragraph (or the style being edited).
 * Out: e.DlgOnFlags and e.DlgOffFlags, the border bits to set and to clear (a side is cleared only
 * when the paragraph has it); e.TempString, the shading in percent ("" leaves it); e.DlgColor1, the
 * border colour.
 */
public class terdlg_para_box extends terdlg_form
{

    /** PARA_BOX_TOP, _BOT, _LEFT, _RIGHT and _BETWEEN, in the order of Side. */
    static final int[] SideFlag = { 0x10, 0x20, 0x40, 0x80, 0x10000 };

    JCheckBox[] Side = { new JCheckBox("Top"), new JCheckBox("Bottom"), new JCheckBox("Left"),
            new JCheckBox("Right"), new JCheckBox("Between") };

    JRadioButton BoxSingle = new JRadioButton("Single");

    JRadioButton BoxDouble = new JRadioButton("Double");

    JRadioButton BoxThick = new JRadioButton("Thick");

    JTextField Shading = new JTextField(6);

    JButton ColorButton = new JButton("      ");

    Color color;

    /** The border flags of the paragraph as loaded. */
    int flags;

    public terdlg_para_box(Tej TejRef) {
        super(TejRef, "Border and Shading");
        Row("Borders", this.Side);
        Group(this.BoxSingle, this.BoxDouble, this.BoxThick);
        Row("Line", this.BoxSingle, this.BoxDouble, this.BoxThick);
        Row("Shading (%)", this.Shading);
        Row("Border Color", this.ColorButton);
        this.ColorButton.addActionListener(evt -> {
            Color c = JColorChooser.showDialog(this, "Border Color", this.color);
            if (c != null) SetColor(c);
        });
        Start();
    }

    void OnLoad() {
        int flags, shading;
        Color bc;
        if (this.e.EditingParaStyle) {
            CTc.ClsStyleId s = this.e.StyleId[this.e.CurSID];
            flags = s.ParaFlags;
            shading = s.shading;
            bc = s.ParaBorderColor;
        }
        else {
            CTc.ClsPfmt p = this.e.PfmtId[this.e.text[this.e.CurLine].pfmt];
            flags = p.flags;
            shading = p.shading;
            bc = p.BorderColor;
        }
        this.flags = flags;
        for (int i = 0; i < this.Side.length; i++) this.Side[i].setSelected(this.ctl.True(flags & SideFlag[i]));
        if (this.ctl.True(flags & 0x100)) this.BoxDouble.setSelected(true);
        else if (this.ctl.True(flags & 0x200)) this.BoxThick.setSelected(true);
        else this.BoxSingle.setSelected(true);
        this.Shading.setText(this.ctl.IntToStr(shading / 100));
        SetColor(bc != null ? bc : Color.black);
    }

    private void SetColor(Color c) {
        this.color = c;
        this.ColorButton.setBackground(c);
    }

    void OK_Click() {
        String shd = this.Shading.getText().trim();
        if (shd.length() > 0) {
            double v = Num(this.Shading, 0, 100);
            if (Double.isNaN(v)) return;
            shd = this.ctl.IntToStr((int) Math.round(v));
        }
        int on = 0, off = 0;
        // Only a border the paragraph has is cleared: clearing the top or bottom border also takes
        // back the 20 twips of space that setting it added.
        for (int i = 0; i < this.Side.length; i++) {
            if (this.Side[i].isSelected()) on |= SideFlag[i];
            else off |= SideFlag[i] & this.flags;
        }
        // PARA_BOX_DOUBLE 0x100 and PARA_BOX_THICK 0x200 exclude each other; single clears both.
        if (this.BoxDouble.isSelected()) { on |= 0x100; off |= 0x200; }
        else if (this.BoxThick.isSelected()) { on |= 0x200; off |= 0x100; }
        else off |= 0x300;
        this.e.TempString = shd;
        this.e.DlgOnFlags = on;
        this.e.DlgOffFlags = off;
        this.e.DlgColor1 = this.color;
        Done();
    }
}
