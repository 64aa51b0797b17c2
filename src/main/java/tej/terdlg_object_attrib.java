package tej;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal dialog for the line, fill and text wrap of a drawing object; e.DlgInt1 is the frame. Out:
 * e.DlgInt1 line width in twips, e.DlgInt2 line style (0 none, 1 solid, 2 dotted), e.DlgColor1
 * line colour, e.DlgBool1 fill, e.DlgColor2 fill colour, e.DlgInt4 -9999 (z-order unchanged) and
 * e.DlgInt5 the wrap flags (0 wrap, 0x2000 no wrap, 0x4000 text ignores the object).
 */
public class terdlg_object_attrib extends terdlg_form
{

    JTextField LineWidth;

    JRadioButton[] LineStyle;

    JButton LineColor;

    JCheckBox Fill;

    JButton FillColor;

    JRadioButton[] Wrap;

    static final int[] WrapFlags = { 0, 0x2000, 0x4000 };

    public terdlg_object_attrib(final Tej TejRef) {
        super(TejRef, "Drawing Object Attributes");
        this.LineWidth = Field("Line Width (points)");
        this.LineStyle = Radios("No Line", "Solid Line", "Dotted Line");
        this.LineColor = ColorButton("Line Color", "Line Color");
        this.Fill = Check("Fill");
        this.FillColor = ColorButton("Fill Color", "Fill Color");
        this.Wrap = Radios("Wrap Text Around", "No Text Beside", "Text Goes Over");
        Start();
    }

    void OnLoad() {
        final CTc.ClsParaFrame f = this.e.ParaFrame[this.e.DlgInt1];
        this.LineWidth.setText(FromTwips(f.LineWdth, 20));
        // 0xC00 is dotted, 0x400 solid, neither no line.
        this.LineStyle[(f.flags & 0xC00) == 0xC00 ? 2 : (f.flags & 0x400) != 0 ? 1 : 0].setSelected(true);
        this.LineColor.setBackground(f.LineColor == null ? Color.black : f.LineColor);
        this.Fill.setSelected(f.FillPattern != 0);
        this.FillColor.setBackground(f.BackColor == null ? Color.white : f.BackColor);
        for (int i = 0; i < WrapFlags.length; i++)
            if ((f.flags & 0x6000) == WrapFlags[i])
                this.Wrap[i].setSelected(true);
        // The wrap of a line is not changed.
        final boolean line = (f.flags & 0x100) != 0;
        for (JRadioButton r : this.Wrap)
            r.setEnabled(!line);
    }

    void OK_Click() {
        final int width = ToTwips(this.LineWidth, 20);
        if (width == BAD) {
            Reject(this.LineWidth);
            return;
        }
        this.e.DlgInt1 = width;
        this.e.DlgInt2 = Selected(this.LineStyle);
        this.e.DlgColor1 = this.LineColor.getBackground();
        this.e.DlgBool1 = this.Fill.isSelected();
        this.e.DlgColor2 = this.FillColor.getBackground();
        this.e.DlgInt4 = -9999;
        this.e.DlgInt5 = WrapFlags[Selected(this.Wrap)];
        Done();
    }
}
