package tej;

// Declaration only, so that the tree compiles: written through its own issue.
class TlbLayoutManager extends java.awt.FlowLayout {
  TlbLayoutManager(int width, int height) { super(java.awt.FlowLayout.LEFT, 0, 0); }
}
