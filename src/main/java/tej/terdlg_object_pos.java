package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_object_pos extends javax.swing.JDialog {
  public terdlg_object_pos(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
