import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The demo's choice of one open editor: sets demo.CurCtl to the chosen slot and DlgCancel to how
 * the dialog ended.
 */
public class dmo_sel extends JDialog {
    demo d;
    JList<ClsDmoBox> list;
    JButton ok, cancel;

    public dmo_sel(demo d) {
        super(d, "Select Control", true);
        this.d = d;
        d.DlgCancel = true;   // closing the window counts as Cancel

        DefaultListModel<ClsDmoBox> items = new DefaultListModel<ClsDmoBox>();
        for (int i = 0; i < demo.MAX_CTLS; i++) {
            if (d.ctl[i].InUse && d.ctl[i].tej != null) items.addElement(new ClsDmoBox("#" + (i + 1) + " " + d.ctl[i].file, i));
        }
        list = new JList<ClsDmoBox>(items);
        list.setSelectedIndex(0);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok = new JButton("OK"));
        buttons.add(cancel = new JButton("Cancel"));
        ok.addActionListener(ev -> {
            if (list.getSelectedValue() == null) return;
            d.CurCtl = list.getSelectedValue().value;
            d.DlgCancel = false;
            setVisible(false);
        });
        cancel.addActionListener(ev -> dispose());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);   // the caller disposes only after OK
        getRootPane().setDefaultButton(ok);

        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(300, 250);
        setLocationRelativeTo(d);
    }
}
