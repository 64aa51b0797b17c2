// Declaration only, so that the tree compiles: written through its own issue.
public class dmo_te extends javax.swing.JFrame {
  public dmo_te(demo d) { }
}
