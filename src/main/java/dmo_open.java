// Declaration only, so that the tree compiles: written through its own issue.
public class dmo_open extends javax.swing.JDialog {
  public dmo_open(demo d) { }
}
