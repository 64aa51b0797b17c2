package tej;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog for a date and time field: lists the formats of CTc.DateFieldText, each shown as
 * today's date in it, and gives the chosen format in e.DlgText1.
 */
public class terdlg_date extends terdlg_form
{

    JList Formats;

    public terdlg_date(final Tej TejRef) {
        super(TejRef, "Date and Time");
        this.Formats = Row(null, new JList(new DefaultListModel()));
        this.Formats.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.Formats.setVisibleRowCount(CTc.TotalDateFmts);
        Start();
    }

    void OnLoad() {
        final DefaultListModel model = (DefaultListModel) this.Formats.getModel();
        for (int i = 0; i < CTc.TotalDateFmts; i++) {
            final String fmt = CTc.DateFieldText[i];
            final String shown = this.ctl.GetDateString("", fmt, 0);
            model.addElement(new ClsBox(shown == null || shown.length() == 0 ? fmt : shown, fmt));
        }
        this.Formats.setSelectedIndex(0);
    }

    void OK_Click() {
        final ClsBox item = (ClsBox) this.Formats.getSelectedValue();
        if (item == null) {
            Reject(this.Formats);
            return;
        }
        this.e.DlgText1 = item.TextValue;
        Done();
    }
}
