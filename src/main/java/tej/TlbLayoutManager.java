package tej;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Layout of a toolbar row of the given width and height. The items keep the bounds that CBar and
 * the preview toolbar give them; an item without a size gets its preferred size, placed to the
 * right of the item before it.
 */
class TlbLayoutManager implements LayoutManager
{
    int width, height;

    TlbLayoutManager(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(width, height);
    }

    public void layoutContainer(Container parent) {
        int x = 0;
        for (Component c : parent.getComponents()) {
            if (c.getWidth() == 0 || c.getHeight() == 0) {
                Dimension d = c.getPreferredSize();
                c.setBounds(x, (height - d.height) / 2, d.width, d.height);
            }
            x = c.getX() + c.getWidth();
        }
    }
}
