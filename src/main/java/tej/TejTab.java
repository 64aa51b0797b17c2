package tej;

/**
 * Holds tab stops as parallel pos, type and flags arrays plus a count. Use copy, not clone, when
 * an independent duplicate is needed.
 */
public class TejTab implements Cloneable {
    public int	count;
    public int	pos[];
    public int	type[];
    public int	flags[];

    public TejTab() {
    
    }

    /** Allocate memory for tabs
     * @param s Number of tabs
     */
    public void SetSize(int s) {
        // The arrays always get 20 slots whatever s is; count only records s.
        count = s;
        pos = new int[20];
        type = new int[20];
        flags = new int[20];
    }

    public TejTab clone() throws CloneNotSupportedException {
        // Shallow: the result shares the pos, type and flags arrays with this object.
        return (TejTab) super.clone();
    }

    /** Return a completely separate copy of this tabs object
     * @return TejTab
     */
    public TejTab copy() {
        TejTab tab = new TejTab();
        try {
            tab = clone();
        } catch (Exception e) {
            ;
        }
        // The clone starts out sharing the arrays. SetSize gives it fresh ones, and the loops
        // below copy each element across.
        tab.SetSize(count);

        int len = 0;

        if(pos != null && (len = pos.length) > 0) {
            for(int i1=0;i1<len;i1++) {
                tab.pos[i1] = pos[i1];
            }
        }
        if(type != null && (len = type.length) > 0) {
            for(int i1=0;i1<len;i1++) {
                tab.type[i1] = type[i1];
            }
        }
        if(flags != null && (len = flags.length) > 0) {
            for(int i1=0;i1<len;i1++) {
                tab.flags[i1] = flags[i1];
            }
        }
        return tab;
    }
}
