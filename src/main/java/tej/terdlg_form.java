package tej;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

/**
 * The plumbing shared by the terdlg_* dialogs, after terdlg_char_space: a modal
 * JDialog over e.DlgParentFrame that sets e.DlgCancel true until a valid OK, and whose Cancel, Esc
 * and window close only hide it. A dialog adds its labelled controls in its constructor, one row
 * each, then calls Start, which lays them out above OK and Cancel, runs OnLoad and wires the
 * buttons. OK_Click either rejects a control (Reject) or writes every output and calls Done.
 */
abstract class terdlg_form extends javax.swing.JDialog
{

    static final Font DlgFont = new Font("Tahoma", 0, 12);

    /** What ToInt and ToTwips give for text that is not a number in range. */
    static final int BAD = Integer.MIN_VALUE;

    Tej e;

    CCtl ctl;

    boolean metric;

    JButton OK;

    JButton Cancel;

    private JPanel jPanel1;

    private int rows;

    terdlg_form(final Tej TejRef, String title) {
        super(TejRef.DlgParentFrame, true);
        this.e = TejRef;
        this.ctl = this.e.ctl;
        // Starts as cancelled, so any way out other than a valid OK leaves DlgCancel true.
        this.e.DlgCancel = true;
        // TFLAG_METRIC: lengths are shown in centimetres.
        this.metric = (this.e.TerFlags & 2) != 0;
        this.setTitle(title);

        this.jPanel1 = new JPanel(new GridBagLayout());
        this.jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        this.OK = new JButton("OK");
        this.OK.setFont(DlgFont);
        this.Cancel = new JButton("Cancel");
        this.Cancel.setFont(DlgFont);
    }

    /** Reads the input into the controls. */
    abstract void OnLoad();

    /** Checks the controls and, when they pass, writes the outputs and calls Done. */
    abstract void OK_Click();

    /** Adds a row: the label (none when null) and the control beside it. */
    <T extends JComponent> T Row(String label, T c) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = this.rows++;
        gc.insets = new Insets(3, 8, 3, 8);
        gc.anchor = GridBagConstraints.WEST;
        if (label != null) {
            JLabel l = new JLabel(label);
            l.setFont(DlgFont);
            l.setLabelFor(c);
            gc.gridx = 0;
            this.jPanel1.add(l, gc);
            gc.gridx = 1;
        }
        else {
            gc.gridx = 0;
            gc.gridwidth = 2;
        }
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1;
        c.setFont(DlgFont);
        this.jPanel1.add(c, gc);
        return c;
    }

    /** Adds a row: the label (none when null) and the controls beside it, side by side. */
    JPanel Row(String label, JComponent... c) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        for (JComponent x : c) {
            x.setFont(DlgFont);
            p.add(x);
        }
        return Row(label, p);
    }

    JTextField Field(String label) {
        return Row(label, new JTextField(14));
    }

    JCheckBox Check(String text) {
        return Row(null, new JCheckBox(text));
    }

    /** One row a button, all in one group; the first is selected. */
    JRadioButton[] Radios(String... texts) {
        ButtonGroup group = new ButtonGroup();
        JRadioButton[] r = new JRadioButton[texts.length];
        for (int i = 0; i < texts.length; i++) {
            r[i] = Row(null, new JRadioButton(texts[i], i == 0));
            group.add(r[i]);
        }
        return r;
    }

    /** Makes the buttons one radio group. */
    static void Group(AbstractButton... b) {
        ButtonGroup g = new ButtonGroup();
        for (AbstractButton x : b) g.add(x);
    }

    /** A single-choice list in a scroll pane of the given width. */
    static JScrollPane Scroll(JList list, int width) {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setFont(DlgFont);
        JScrollPane pane = new JScrollPane(list);
        pane.setPreferredSize(new Dimension(width, 150));
        return pane;
    }

    /** Index of the selected button, 0 when none is. */
    static int Selected(AbstractButton[] r) {
        for (int i = 0; i < r.length; i++)
            if (r[i].isSelected()) return i;
        return 0;
    }

    /** A button showing a colour as its background; a click picks another one. */
    JButton ColorButton(String label, final String title) {
        final JButton b = Row(label, new JButton(" "));
        b.setOpaque(true);
        b.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt) {
                // null when the chooser is cancelled; DlgCancel is not touched.
                Color c = JColorChooser.showDialog(terdlg_form.this, title, b.getBackground());
                if (c != null) b.setBackground(c);
            }
        });
        return b;
    }

    /** An editable typeface box holding the custom font list when there is one, else the system's. */
    JComboBox FaceBox(String label) {
        final JComboBox box = Row(label, new JComboBox());
        box.setEditable(true);
        if (this.ctl.SetCustomFonts(false, box, null) == null && this.e.AvailFontNames != null)
            for (String face : this.e.AvailFontNames)
                box.addItem(face);
        return box;
    }

    /** The typeface in the box, typed or picked. */
    static String Face(JComboBox box) {
        final Object item = box.getEditor().getItem();
        return item == null ? "" : item.toString().trim();
    }

    /** Bold, Italic and Underline boxes, in that order. */
    JCheckBox[] StyleChecks() {
        return new JCheckBox[] { Check("Bold"), Check("Italic"), Check("Underline") };
    }

    static final int[] StyleBits = { CTc.BOLD, CTc.ITALIC, CTc.ULINE };

    /** Checks the boxes of the style bits set in style. */
    static void SetStyle(JCheckBox[] boxes, int style) {
        for (int i = 0; i < boxes.length; i++)
            boxes[i].setSelected((style & StyleBits[i]) != 0);
    }

    /** The style with the bits of the boxes set or cleared as checked, the others kept. */
    static int GetStyle(JCheckBox[] boxes, int style) {
        for (int i = 0; i < boxes.length; i++)
            style = boxes[i].isSelected() ? style | StyleBits[i] : style & ~StyleBits[i];
        return style;
    }

    /** Lays the rows out above OK and Cancel, loads the input and wires the buttons. */
    void Start() {
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(this.jPanel1)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(this.OK)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.Cancel)));
        layout.linkSize(this.OK, this.Cancel);
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(this.jPanel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.OK).addComponent(this.Cancel)));

        /* the default button, and Esc as Cancel */
        this.getRootPane().setDefaultButton(this.OK);
        this.getRootPane().registerKeyboardAction(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt) {
                Cancel_Click();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        this.OnLoad();
        this.pack();
        this.e.misc.CenterDlgBox(this);

        this.OK.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt) {
                OK_Click();
            }
        });

        this.Cancel.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt) {
                Cancel_Click();
            }
        });
    }

    /** Ends a valid OK: the caller may now read the outputs. */
    void Done() {
        this.e.DlgCancel = false;
        this.setVisible(false);
    }

    void Cancel_Click() {
        // DlgCancel is still true from the constructor.
        this.setVisible(false);
    }

    /** Refuses the value in a control: beeps and focuses it, and the dialog stays open. */
    void Reject(JComponent c) {
        c.requestFocus();
        this.ctl.MessageBeep(0);
    }

    /** The whole number in the field, or BAD when there is none or it lies outside min..max. */
    static int ToInt(JTextField f, int min, int max) {
        try {
            int i = Integer.parseInt(f.getText().trim());
            return i < min || i > max ? BAD : i;
        }
        catch (NumberFormatException ex) {
            return BAD;
        }
    }

    /** The number in the field, or NaN (after Reject) when it holds none within min..max. */
    double Num(JTextField f, double min, double max) {
        double v;
        try {
            v = Double.parseDouble(f.getText().trim());
        }
        catch (NumberFormatException ex) {
            v = Double.NaN;
        }
        if (!(v >= min && v <= max)) {
            Reject(f);
            return Double.NaN;
        }
        return v;
    }

    /** The unit of the lengths shown: "cm" or "in". */
    String Unit() {
        return this.metric ? "cm" : "in";
    }

    /** A length in twips as the field shows it, in cm or inches to two places. */
    String FromTwips(int twips) {
        return FromTwips(twips, this.metric ? 567 : 1440);
    }

    /** The length in the field (cm or inches) in twips, or BAD when it is not a number >= 0. */
    int ToTwips(JTextField f) {
        return ToTwips(f, this.metric ? 567 : 1440);
    }

    /** Twips shown in a unit of per twips (20 for points), to two places. */
    String FromTwips(int twips, int per) {
        final double v = Math.round(twips * 100.0 / per) / 100.0;
        return v == Math.rint(v) ? this.ctl.IntToStr((int) v) : String.valueOf(v);
    }

    /** The number in the field, in a unit of per twips, as twips; BAD unless a number >= 0. */
    static int ToTwips(JTextField f, int per) {
        try {
            final double v = Double.parseDouble(f.getText().trim().replace(',', '.'));
            return !(v >= 0 && v * per <= 1000000) ? BAD : (int) Math.round(v * per);
        }
        catch (NumberFormatException ex) {
            return BAD;
        }
    }
}
