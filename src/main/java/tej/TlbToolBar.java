package tej;

// Declaration only, so that the tree compiles: written through its own issue.
class TlbToolBar extends javax.swing.JToolBar {
  TlbToolBar(Tej e, int orientation) { super(orientation); }
}
