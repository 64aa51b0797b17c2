package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_set_tab extends javax.swing.JDialog {
  public terdlg_set_tab(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
