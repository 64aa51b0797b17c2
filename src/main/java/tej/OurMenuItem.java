/*
 * Menu item with a command id and its own selected flag. setSelected overrides the button's
 * version, so only this flag changes.
 */
package tej;

import javax.swing.Icon;
import javax.swing.JMenuItem;

class OurMenuItem extends JMenuItem
{
    int CmdId;

    boolean selected = false;

    OurMenuItem(String s, Icon icon) {
        super(s, icon);
    }

    public void setSelected(boolean b) {
        selected = b;
    }
    
    public boolean getSelected() {
        return selected;
    }
}
