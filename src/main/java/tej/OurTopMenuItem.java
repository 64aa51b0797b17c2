/*
 * Plain menu item that only adds a command id.
 */
package tej;

import javax.swing.JMenuItem;

class OurTopMenuItem extends JMenuItem
{
    int CmdId;
	
    OurTopMenuItem() {
        super();
    }
}
