/*
 * Menu item with a command id and a selected flag kept in its own field, not the button model.
 */
import javax.swing.Icon;
import javax.swing.JMenuItem;

class DmoMenuItem extends JMenuItem {

    int CmdId;
    boolean selected = false;

    DmoMenuItem(String s, Icon i) {
        super(s, i);
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public boolean getSelected() {
        return selected;
    }
}
