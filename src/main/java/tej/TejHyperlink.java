/*
 * Plain holder for a hyperlink's code, text, double-click flag and used flag.
 */
package tej;

public class TejHyperlink {
    public String    code;
    public String    text;
    public boolean    DoubleClick;
    public boolean    used;

    /** Hyperlink constructor
     */
    public TejHyperlink() {
      
    }
}
