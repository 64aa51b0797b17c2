package tej;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.border.Border;

/**
 * Utility class to draw a border
 */
class CtlCheckBoxBorder implements Border {

    /** Return insets of border
     * @param c component
     * @return Insets
     */
    public Insets getBorderInsets(Component c) {
        // Zero insets, so the outline is drawn over the component's own area and takes no room
        // from its layout.
        return new Insets(0,0,0,0);
    }

    /** Is this border opaque
     * @return boolean
     */
    public boolean isBorderOpaque() {
        return true;
    }

    /** Paint border
     * @param c Component
     * @param g Graphics
     * @param x x-coord of paint area
     * @param y y-cdoord of paint area
     * @param w width of paint area
     * @param h height of paint area
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Color clr = Color.black;
        // A focused component gets a light gray outline; otherwise the outline is black.
        if(c.hasFocus()) {
            clr = Color.lightGray;
        }
        System.out.println("clr: " + clr.toString());
        // The caller's paint is saved and put back so later drawing with the same Graphics keeps
        // its colour.
        Paint clrOrig = ((Graphics2D)g).getPaint();
        ((Graphics2D)g).setPaint(clr);

        g.drawRect(x, y, w - 1, h - 1);

        ((Graphics2D)g).setPaint(clrOrig);
    }
}
