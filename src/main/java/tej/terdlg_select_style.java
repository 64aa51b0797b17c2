package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_select_style extends javax.swing.JDialog {
  public terdlg_select_style(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
