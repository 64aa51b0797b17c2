package tej;

// Declaration only, so that the tree compiles: written through its own issue.
class TlbComboBox extends javax.swing.JComboBox<Object> {
  int id;
  boolean locked, DoEvents, TrackEditText;
  TlbComboBox(CBar bar) { }
  int FindStringExact(String s) { return -1; }
}
