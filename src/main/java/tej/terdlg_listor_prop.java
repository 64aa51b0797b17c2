package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_listor_prop extends javax.swing.JDialog {
  public terdlg_listor_prop(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
