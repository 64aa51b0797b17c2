/*
 * Draws a 10 by 10 check mark for a DmoMenuItem: paintIcon draws only while the item set through
 * setMenu reports itself selected, and paints nothing before setMenu is called.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.lang.reflect.Array;

import javax.swing.Icon;

import tej.Tej;

class DmoCheckMarkIcon implements Icon {

    Tej e;
    DmoMenuItem menu = null;
    private final int width = 10, height = 10;

    public DmoCheckMarkIcon(Tej e) {
        this.e = e;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Moves the origin to the icon's corner so the fixed points below apply there; the closing
        // translate undoes it for the caller.
        g.translate(x, y);
        if (menu != null) {
            if (menu.getSelected()) {
                // draw the check mark
                g.setColor(SystemColor.menuText);
                int xPoints[] = {2, 3, 5, 8, 10};
                int yPoints[] = {5, 4, 10, 2, 0};
                // Five points make four joined strokes.
                g.drawPolyline(xPoints, yPoints, Array.getLength(xPoints));
            }
        }
        g.translate(-x, -y);
    }

    public void setMenu(DmoMenuItem menu) {
        this.menu = menu;
    }
}
