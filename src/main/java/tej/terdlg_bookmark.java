package tej;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Modal dialog for bookmarks: a name, typed or picked from the document's bookmarks, and the
 * action to take on it. e.TempString gets the name and e.DlgInt1 the action: 0 insert (OK, shown
 * as Add), 1 delete, 2 go to, 956 insert a page reference.
 */
public class terdlg_bookmark extends terdlg_form
{

    JComboBox BkName;

    JButton Delete;

    JButton GoTo;

    JButton PageRef;

    public terdlg_bookmark(final Tej TejRef) {
        super(TejRef, "Bookmark");
        this.BkName = Row("Bookmark Name", new JComboBox());
        this.BkName.setEditable(true);
        this.Delete = new JButton("Delete");
        this.GoTo = new JButton("Go To");
        this.PageRef = new JButton("Page Ref");
        final JPanel acts = Row(null, new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0)));
        final int[] codes = { 1, 2, 956 };
        final JButton[] buttons = { this.Delete, this.GoTo, this.PageRef };
        for (int i = 0; i < buttons.length; i++) {
            final int code = codes[i];
            buttons[i].setFont(DlgFont);
            acts.add(buttons[i]);
            buttons[i].addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent evt) {
                    Act(code);
                }
            });
        }
        this.OK.setText("Add");
        Start();
    }

    void OnLoad() {
        // A negative index refreshes the table and counts; each index then leaves its name in
        // CrName.
        final int count = this.e.TerGetBookmark(-1);
        for (int i = 0; i < count; i++) {
            this.e.TerGetBookmark(i);
            this.BkName.addItem(this.e.CrName);
        }
        this.BkName.setSelectedItem("");
    }

    void OK_Click() {
        Act(0);
    }

    /** Takes one of the actions; all but Add need a bookmark of that name. */
    private void Act(int code) {
        final Object item = this.BkName.getEditor().getItem();
        final String name = item == null ? "" : item.toString().trim();
        if (!this.ctl.IsValidBookmark(name, code != 0)) {
            Reject(this.BkName);
            return;
        }
        this.e.TempString = name;
        this.e.DlgInt1 = code;
        Done();
    }
}
