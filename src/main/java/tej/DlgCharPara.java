package tej;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Plumbing shared by the character, paragraph, tab, list and style dialogs, after the pattern of
 * terdlg_char_space: a modal dialog over e.DlgParentFrame that sets e.DlgCancel true until a valid
 * OK. A subclass builds its rows, loads its controls from the e fields (OnLoad), calls finish(),
 * and in OK_Click writes every output and then calls ok(). Cancel, Esc and closing the window only
 * hide the dialog.
 */
abstract class DlgCharPara extends javax.swing.JDialog
{

    Tej e;

    CCtl ctl;

    /** Lengths are shown in cm instead of inches (TFLAG_METRIC). */
    boolean metric;

    JButton OK = new JButton("OK");

    JButton Cancel = new JButton("Cancel");

    private final JPanel rows = new JPanel(new GridBagLayout());

    private int RowCount;

    DlgCharPara(Tej TejRef, String title) {
        super(TejRef.DlgParentFrame, true);
        this.e = TejRef;
        this.ctl = this.e.ctl;
        this.e.DlgCancel = true;
        this.metric = (this.e.TerFlags & 2) != 0;
        this.setTitle(title);
    }

    /** Adds a row of controls after an optional label. */
    void row(String label, JComponent... c) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = this.RowCount++;
        gc.insets = new Insets(3, 3, 3, 3);
        gc.anchor = GridBagConstraints.WEST;
        if (label != null) this.rows.add(new JLabel(label), gc);
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        for (JComponent x : c) p.add(x);
        gc.gridx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1;
        this.rows.add(p, gc);
    }

    /** Makes the buttons one radio group. */
    static void group(AbstractButton... b) {
        ButtonGroup g = new ButtonGroup();
        for (AbstractButton x : b) g.add(x);
    }

    /** A single-choice list in a scroll pane of the given width. */
    static JScrollPane scroll(JList list, int width) {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane pane = new JScrollPane(list);
        pane.setPreferredSize(new Dimension(width, 150));
        return pane;
    }

    /** Places the rows above OK and Cancel, wires the buttons and centres the dialog on its frame. */
    void finish() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(this.OK);
        buttons.add(this.Cancel);
        this.rows.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
        this.getContentPane().add(this.rows, BorderLayout.CENTER);
        this.getContentPane().add(buttons, BorderLayout.SOUTH);
        this.getRootPane().setDefaultButton(this.OK);
        this.OK.addActionListener(evt -> OK_Click());
        this.Cancel.addActionListener(evt -> setVisible(false));
        this.getRootPane().registerKeyboardAction(evt -> setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.pack();
        this.setLocationRelativeTo(this.getOwner());
    }

    /** Checks the controls and, when they pass, writes the outputs and calls ok(). */
    abstract void OK_Click();

    /** Ends the dialog as accepted. Only reached once every output is written. */
    void ok() {
        this.e.DlgCancel = false;
        this.setVisible(false);
    }

    /** Refuses the input of a control: beeps and focuses it, and the dialog stays open. */
    void bad(JComponent c) {
        c.requestFocus();
        this.ctl.MessageBeep(0);
    }

    /** The number in the field, or NaN (after a beep) when it holds none within min..max. */
    double num(JTextField f, double min, double max) {
        double v;
        try {
            v = Double.parseDouble(f.getText().trim());
        }
        catch (NumberFormatException ex) {
            v = Double.NaN;
        }
        if (!(v >= min && v <= max)) {
            bad(f);
            return Double.NaN;
        }
        return v;
    }

    /** A number as shown in a field: at most two decimals, no trailing zeros (1.5, 12, 2.54). */
    static String fmt(double v) {
        String s = String.format(java.util.Locale.ROOT, "%.2f", v);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    /** Twips as shown: inches, or cm in metric mode. */
    String FromTwips(int twips) {
        return fmt(this.metric ? twips / 567.0 : twips / 1440.0);
    }

    /** A shown length (inches or cm) back to twips. */
    int ToTwips(double v) {
        return (int) Math.round(this.metric ? v * 567.0 : v * 1440.0);
    }
}
