package tej;

// Declaration only, so that the tree compiles: the dialog is written through its own issue.
public class terdlg_para_text_flow extends javax.swing.JDialog {
  public terdlg_para_text_flow(Tej e) { super(e.DlgParentFrame, true); e.DlgCancel = true; }
}
