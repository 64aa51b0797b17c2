package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_paste_spec extends javax.swing.JDialog {
  public terdlg_paste_spec(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
