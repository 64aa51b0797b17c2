/*
 * Plain menu item that only adds a command id field.
 */
import javax.swing.JMenuItem;

class DmoTopMenuItem extends JMenuItem {

    int CmdId;
}
