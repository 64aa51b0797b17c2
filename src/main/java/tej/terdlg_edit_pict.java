package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_edit_pict extends javax.swing.JDialog {
  public terdlg_edit_pict(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
