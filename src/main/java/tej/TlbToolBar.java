package tej;

import javax.swing.JToolBar;

/**
 * One row of the control's toolbar. CBar places its buttons, combo boxes and separators at fixed
 * positions through TlbLayoutManager.
 */
class TlbToolBar extends JToolBar
{
    Tej e;

    TlbToolBar(Tej te, int orientation) {
        super(orientation);
        e = te;
    }
}
