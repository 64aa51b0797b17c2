// Declaration only, so that the tree compiles: written through its own issue.
public class dmo_sel extends javax.swing.JDialog {
  public dmo_sel(demo d) { }
}
