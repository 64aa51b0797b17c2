package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_input_field extends javax.swing.JDialog {
  public terdlg_input_field(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
