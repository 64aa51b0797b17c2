package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_clear_tab extends javax.swing.JDialog {
  public terdlg_clear_tab(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
