package tej;

import javax.swing.JRadioButton;

/**
 * Modal dialog for what the vertical position of a frame is measured from. e.DlgInt1 is the
 * frame; e.DlgInt2 gets 0 for the page, 1 for the margin or 2 for the paragraph.
 */
public class terdlg_object_pos extends terdlg_form
{

    JRadioButton[] Base;

    public terdlg_object_pos(final Tej TejRef) {
        super(TejRef, "Vertical Base Position");
        this.Base = Radios("Page", "Margin", "Paragraph");
        Start();
    }

    void OnLoad() {
        // Flag 0x20 marks the page, 0x40 the margin, neither the anchor paragraph.
        final int flags = this.e.ParaFrame[this.e.DlgInt1].flags;
        this.Base[(flags & 0x20) != 0 ? 0 : (flags & 0x40) != 0 ? 1 : 2].setSelected(true);
    }

    void OK_Click() {
        this.e.DlgInt2 = Selected(this.Base);
        Done();
    }
}
