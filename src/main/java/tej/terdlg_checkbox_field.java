/*
 * Runs a modal dialog that collects the parameters of a checkbox field: its name, its box size in
 * twips and whether it starts checked. The results go out through the shared Tej object, in
 * DlgText1, DlgInt1 and DlgInt2. The Tej constructor marks the dialog cancelled and builds the
 * widgets. OnLoad then fills in a default size of 200, and after that OK and Cancel are wired. OK
 * accepts only a non-empty name, stores all three values, clears DlgCancel and hides; Cancel hides
 * and leaves DlgCancel true.
 */
package tej;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;

public class terdlg_checkbox_field extends javax.swing.JDialog
{

    /**
     * Shared program object: supplies the parent frame and misc helper and receives DlgText1,
     * DlgInt1, DlgInt2 and DlgCancel.
     */
    Tej e;

    /**
     * Copied from e.ctl; formats the default size and parses the size field.
     */
    CCtl ctl;

    boolean metric;

    /**
     * Box size in twips as typed; parsed by ctl.ToInt only when OK is accepted.
     */
    private JTextField BoxSize;

    private JButton Cancel;

    /**
     * The only input OK_Click checks; an empty name keeps the dialog open.
     */
    private JTextField FieldName;

    /**
     * Its state becomes DlgInt2 as 1 for checked and 0 for unchecked.
     */
    private JCheckBox IsChecked;

    private JButton OK;

    private JLabel jLabel1;

    private JLabel jLabel5;

    private JPanel jPanel1;

    /**
     * Creates new form terdlg_checkbox_field
     *
     * @param TejRef
     */
    public terdlg_checkbox_field(final Tej TejRef) {
        // Modal, so showing the dialog blocks the caller until OK_Click or Cancel_Click hides it.
        super(TejRef.DlgParentFrame, true);
        this.e = TejRef;
        this.ctl = this.e.ctl;
        // Set before anything else, so Cancel, closing the window or an empty name all leave the
        // dialog reported as cancelled.
        this.e.DlgCancel = true;
        this.setTitle("Checkbox Field Parameters");

        // Must run before OnLoad and the listeners, which use the widgets it creates.
        initComponents();
        /* the default button */
        this.getRootPane().setDefaultButton(this.OK);
        // Fills in the default size and centres the dialog before it is shown.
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
     * Creates new form terdlg_checkbox_field
     */
    public terdlg_checkbox_field(java.awt.Frame parent, boolean modal) {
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

        // Creates every widget before the property and layout calls below refer to them.
        this.OK = new JButton();
        this.Cancel = new JButton();
        this.jPanel1 = new JPanel();
        this.jLabel5 = new JLabel();
        this.FieldName = new JTextField();
        this.jLabel1 = new JLabel();
        this.IsChecked = new JCheckBox();
        this.BoxSize = new JTextField();

        this.OK.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.OK.setText("OK");

        this.Cancel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.Cancel.setText("Cancel");

        this.jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        this.jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.jLabel5.setText("Field Name");

        // Gives the name field a lowered bevel border of its own, which replaces its default
        // text-field border.
        this.FieldName.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.FieldName.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        this.jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.jLabel1.setText("Size (twips)");

        this.IsChecked.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        this.IsChecked.setText("Checked");

        // Left without text here; OnLoad supplies the starting value 200 when the dialog is built
        // from Tej.
        this.BoxSize.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        // Puts the Field Name label and a full-width name field at the top. After a 33-pixel gap
        // comes one baseline row with the Checked box at the left and the size label and 62-pixel
        // size field pushed to the right.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.FieldName, GroupLayout.DEFAULT_SIZE, 299,
                                                                Short.MAX_VALUE)
                                                        .addComponent(this.jLabel5, GroupLayout.PREFERRED_SIZE, 77,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.IsChecked)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                                                82, Short.MAX_VALUE).addComponent(this.jLabel1)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(this.BoxSize, GroupLayout.PREFERRED_SIZE,
                                                                                62, GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        jPanel1Layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.jLabel5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.FieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(33, 33, 33)
                                .addGroup(
                                        jPanel1Layout
                                                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(this.IsChecked).addComponent(this.jLabel1)
                                                .addComponent(this.BoxSize, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(-1, Short.MAX_VALUE)));

        // Puts the bordered panel at the top and the OK and Cancel buttons right-aligned on one
        // baseline row beneath it.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap(177, Short.MAX_VALUE)
                                .addComponent(this.OK, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.Cancel, GroupLayout.PREFERRED_SIZE, 75,
                                        GroupLayout.PREFERRED_SIZE).addContainerGap())
                .addGroup(
                        layout.createSequentialGroup().addContainerGap().addComponent(this.jPanel1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(-1, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.Cancel).addComponent(this.OK)).addContainerGap()));

        // Sizes the dialog to the preferred sizes set up above.
        this.pack();
    }// </editor-fold>//GEN-END:initComponents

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
            // Switches to Nimbus when it is installed; otherwise the default look-and-feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
        }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(terdlg_checkbox_field.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex) {
            Logger.getLogger(terdlg_checkbox_field.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex) {
            Logger.getLogger(terdlg_checkbox_field.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(terdlg_checkbox_field.class.getName()).log(Level.SEVERE, null, ex);
        }
        // </editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable()
        {

            public void run() {
                // Preview path using the frame/modal constructor; closing the window exits the
                // JVM.
                final terdlg_checkbox_field dialog = new terdlg_checkbox_field(new javax.swing.JFrame(), true);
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
     * Needs e and ctl, so it runs only from the Tej constructor.
     */
    private void OnLoad() {
        this.e.misc.CenterDlgBox(this);
        // Default box size of 200 twips, written through ctl so it is formatted the same way ToInt
        // later reads it.
        this.BoxSize.setText(this.ctl.IntToStr(200));
        // Focus is requested while the dialog is still hidden, before the constructor returns.
        this.FieldName.requestFocus();
    }

    private void OK_Click(ActionEvent evt) {
        // DlgText1 is written before the check, so an empty name still replaces DlgText1 with an
        // empty string even though the dialog stays open.
        this.e.DlgText1 = this.FieldName.getText();
        // Only a zero-length name is refused, silently and with DlgCancel still true; a name made
        // of spaces passes.
        if (this.e.DlgText1.length() == 0) {
            return;
        }
        // The size is stored exactly as ctl.ToInt parses it; this method applies no range check to
        // it.
        this.e.DlgInt1 = this.ctl.ToInt(this.BoxSize);
        // Encodes the checkbox as 1 when checked and 0 otherwise.
        this.e.DlgInt2 = this.IsChecked.isSelected() ? 1 : 0;
        // Cleared only after all three results are written, so DlgCancel false always comes with a
        // full set of values.
        this.e.DlgCancel = false;
        this.hide();
    }

    /**
     * Hides without writing any result, leaving DlgCancel true from the constructor.
     */
    private void Cancel_Click(ActionEvent evt) {
        this.hide();
    }
}
