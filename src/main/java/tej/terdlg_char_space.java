/*
 * Runs a modal dialog that edits a signed character-spacing adjustment, handed in and out through
 * the shared Tej object's DlgInt1 field. A positive value means expand, a negative one compress
 * and zero normal spacing. The Tej constructor marks the dialog cancelled and builds the widgets.
 * OnLoad then turns the incoming value into one selected radio button plus a magnitude in the text
 * field, and only after that are OK and Cancel wired. OK checks the magnitude, writes the signed
 * result and clears DlgCancel before hiding, while Cancel hides with DlgCancel still true. The
 * radio buttons' item listeners enable the adjustment field for expand or compress and disable it
 * for normal.
 */
package tej;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;

public class terdlg_char_space extends javax.swing.JDialog
{

    /**
     * Shared program object: supplies the parent frame, the incoming value in DlgInt1 and the misc
     * helper, and receives the result in DlgInt1 and DlgCancel.
     */
    Tej e;

    /**
     * Copied from e.ctl; used to format and parse the magnitude and to beep on bad input.
     */
    CCtl ctl;

    boolean metric;

    /**
     * Holds the unsigned magnitude in twips; the sign comes from whether Expand or Compress is
     * selected.
     */
    private JTextField Adj;

    private JLabel AdjTitle1;

    private JLabel AdjTitle2;

    private JButton Cancel;

    /**
     * Expand, Reduce (labelled Compress) and Reset (labelled Normal) are joined into one
     * ButtonGroup in OnLoad, so exactly one is selected at a time.
     */
    private JRadioButton Expand;

    private JButton OK;

    private JRadioButton Reduce;

    private JRadioButton Reset;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JPanel jPanel3;

    /**
     * Creates new form terdlg_char_space
     *
     * @param TejRef
     */
    public terdlg_char_space(final Tej TejRef) {
        // Modal, so showing the dialog blocks the caller until OK_Click or Cancel_Click hides it.
        super(TejRef.DlgParentFrame, true);
        this.e = TejRef;
        this.ctl = this.e.ctl;
        // Set before anything else, so any way out other than a valid OK (Cancel, closing the
        // window, a rejected value) leaves the dialog reported as cancelled.
        this.e.DlgCancel = true;
        this.setTitle("Character Spacing");

        // Must run before OnLoad and before the listeners are added, because both use the widgets
        // created here.
        initComponents();
        /* the default button */
        this.getRootPane().setDefaultButton(this.OK);
        // Runs after initComponents has attached the radio item listeners, so the selections made
        // in OnLoad also pass through Reset_CheckedChanged.
        this.OnLoad();

        /* normal event handlers */
        this.OK.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt) {
                OK_Click(evt);
            }
        });

        this.Cancel.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt) {
                Cancel_Click(evt);
            }
        });
    }

    /**
     * Creates new form terdlg_char_space
     */
    public terdlg_char_space(java.awt.Frame parent, boolean modal) {
        // Leaves e and ctl null. OnLoad and the OK/Cancel handlers rely on both, so they are not
        // wired on an instance built this way.
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated
    // Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget before any property or layout call touches it, since the layout
        // code below refers to all of them.
        this.OK = new JButton();
        this.Cancel = new JButton();
        this.jPanel1 = new JPanel();
        this.jPanel2 = new JPanel();
        this.Expand = new JRadioButton();
        this.Reduce = new JRadioButton();
        this.Reset = new JRadioButton();
        this.jPanel3 = new JPanel();
        this.AdjTitle1 = new JLabel();
        this.AdjTitle2 = new JLabel();
        this.Adj = new JTextField();

        this.OK.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.OK.setText("OK");

        this.Cancel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.Cancel.setText("Cancel");

        this.jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        this.jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        this.Expand.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.Expand.setText("Expand");
        // All three radio listeners call the same handler. A selection change in the group
        // deselects one button and selects another, and the handler reads the current state
        // instead of the event, so the order of those events does not matter.
        this.Expand.addItemListener(new java.awt.event.ItemListener()
        {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ExpandItemStateChanged(evt);
            }
        });

        this.Reduce.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.Reduce.setText("Compress");
        this.Reduce.addItemListener(new java.awt.event.ItemListener()
        {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ReduceItemStateChanged(evt);
            }
        });

        this.Reset.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.Reset.setText("Normal");
        this.Reset.addItemListener(new java.awt.event.ItemListener()
        {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ResetItemStateChanged(evt);
            }
        });

        // Stacks the three radio buttons vertically at the left edge of the inner left panel.
        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel2Layout.createSequentialGroup().addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.Expand).addComponent(this.Reduce)
                                        .addComponent(this.Reset))
                                .addContainerGap(32, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel2Layout.createSequentialGroup().addComponent(this.Expand)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.Reduce)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.Reset).addContainerGap(-1, Short.MAX_VALUE)));

        this.jPanel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        this.AdjTitle1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.AdjTitle1.setText("Adjustment");

        this.AdjTitle2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.AdjTitle2.setText("(Twips)");

        // Placeholder only; OnLoad always overwrites it, with 20 in the normal case or with the
        // incoming magnitude otherwise.
        this.Adj.setText("20");

        // Puts the Adjustment label and the 47-pixel field on one baseline row, with the (Twips)
        // label directly beneath and no gap between them.
        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel3Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        jPanel3Layout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        jPanel3Layout.createSequentialGroup().addComponent(this.AdjTitle1)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(this.Adj, GroupLayout.PREFERRED_SIZE,
                                                                        47, GroupLayout.PREFERRED_SIZE)).addComponent(this.AdjTitle2))
                                .addContainerGap(37, Short.MAX_VALUE)));
        jPanel3Layout
                .setVerticalGroup(jPanel3Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel3Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel3Layout
                                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(this.AdjTitle1)
                                                        .addComponent(this.Adj, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, 0).addComponent(this.AdjTitle2)
                                        .addContainerGap(30, Short.MAX_VALUE)));

        // Places the radio panel and the adjustment panel side by side; both are stretched to the
        // same height.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanel1Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.jPanel2, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jPanel3, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(14, Short.MAX_VALUE)));
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(this.jPanel3, GroupLayout.Alignment.LEADING,
                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(this.jPanel2, GroupLayout.Alignment.LEADING,
                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)).addContainerGap(-1, Short.MAX_VALUE)));

        // Puts the bordered panel at the top and the OK and Cancel buttons right-aligned on one
        // baseline row beneath it.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE))
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap(179, Short.MAX_VALUE)
                                .addComponent(this.OK, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.Cancel, GroupLayout.PREFERRED_SIZE, 75,
                                        GroupLayout.PREFERRED_SIZE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.Cancel)
                                        .addComponent(this.OK)).addContainerGap()));

        // Sizes the dialog to the preferred sizes set up above; the layouts give no fixed window
        // size.
        this.pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each of the three item handlers ignores its event and defers to Reset_CheckedChanged.
     */
    private void ExpandItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_ExpandItemStateChanged
        this.Reset_CheckedChanged();
    }// GEN-LAST:event_ExpandItemStateChanged

    private void ReduceItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_ReduceItemStateChanged
        this.Reset_CheckedChanged();
    }// GEN-LAST:event_ReduceItemStateChanged

    private void ResetItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_ResetItemStateChanged
        this.Reset_CheckedChanged();
    }// GEN-LAST:event_ResetItemStateChanged

    /**
     * @param args
     *          the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Set the Nimbus look and feel
         */
        // <editor-fold defaultstate="collapsed" desc=" Look and feel setting code
        // (optional) ">
        /*
         * If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus when it is installed; if none of the installed look-and-feels has
            // that name, the loop ends and the default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
        }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(terdlg_char_space.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex) {
            Logger.getLogger(terdlg_char_space.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex) {
            Logger.getLogger(terdlg_char_space.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(terdlg_char_space.class.getName()).log(Level.SEVERE, null, ex);
        }
        // </editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable()
        {

            public void run() {
                // Preview path using the frame/modal constructor. Radio toggling still enables and
                // disables the field, because those listeners are added in initComponents. Closing
                // the window exits the JVM.
                final terdlg_char_space dialog = new terdlg_char_space(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter()
                {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Maps the incoming DlgInt1 onto the controls. For example, -35 selects Compress and shows 35;
     * 0 selects Normal and shows a disabled 20.
     */
    private void OnLoad() {
        // Positions the dialog through the program's misc helper before it is shown.
        this.e.misc.CenterDlgBox(this);
        // Without the group the three buttons would toggle independently, and OK_Click could see
        // Expand and Reset both selected.
        final ButtonGroup rbtn = new ButtonGroup();
        rbtn.add(this.Expand);
        rbtn.add(this.Reduce);
        rbtn.add(this.Reset);

        final int val = this.e.DlgInt1;

        // Exactly one of the three sign tests is true, so exactly one button ends up selected.
        this.Expand.setSelected(val > 0);
        this.Reduce.setSelected(val < 0);
        this.Reset.setSelected(val == 0);

        // Zero has no magnitude to show, so the field gets the default 20 and, with both labels,
        // is disabled explicitly rather than relying on the item listener firing.
        if (val == 0) {
            this.Adj.setText(this.ctl.IntToStr(20));
            this.Adj.setEnabled(false);
            this.AdjTitle1.setEnabled(false);
            this.AdjTitle2.setEnabled(false);
        }
        else {
            // Only the absolute value is shown; the sign is carried by the selected radio button.
            this.Adj.setText(this.ctl.IntToStr(Math.abs(val)));
        }
    }

    /**
     * Clears the result first, so choosing Normal falls through with DlgInt1 left at 0.
     */
    private void OK_Click(ActionEvent evt) {
        this.e.DlgInt1 = 0;
        if (!this.Reset.isSelected()) { /* not reset */
            // The magnitude is read only when Expand or Compress is selected; a disabled field
            // under Normal is never parsed.
            final int i = this.ctl.ToInt(this.Adj);
            // Accepts 1 to 5000 inclusive. Outside that range the dialog stays open, focus returns
            // to the field and a beep sounds, with DlgCancel still true. For example 6000 is
            // rejected, while 250 under Compress stores -250.
            if (i < 1 || i > 5000) {
                this.Adj.requestFocus();
                this.e.ctl.MessageBeep(0);
                return;
            }
            if (this.Expand.isSelected()) {
                this.e.DlgInt1 = i;
            }
            else {
                this.e.DlgInt1 = -i;
            }
        }
        // Reached only for Normal or a valid magnitude, so DlgCancel is false only when DlgInt1
        // holds an accepted value.
        this.e.DlgCancel = false;
        // Hiding ends the modal wait begun by showing the dialog.
        this.hide();
    }

    /**
     * Leaves DlgCancel as the constructor set it (true) and does not write DlgInt1 itself.
     */
    private void Cancel_Click(ActionEvent evt) {
        this.hide();
    }

    /**
     * Enables the field and both of its labels exactly when Normal is not selected. The text is
     * kept while disabled, so switching back to Expand or Compress shows the earlier value.
     */
    private void Reset_CheckedChanged() {
        final boolean resetSelected = this.Reset.isSelected();
        this.Adj.setEnabled(!resetSelected);
        this.AdjTitle1.setEnabled(!resetSelected);
        this.AdjTitle2.setEnabled(!resetSelected);
    }

}
