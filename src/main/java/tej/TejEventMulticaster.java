package tej;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * Lets any number of TejListeners be held in one reference, following the AWT multicaster pattern.
 */
class TejEventMulticaster extends AWTEventMulticaster {

    /**
     * Creates an event multicaster instance which chains listener-a
     * with listener-b.
     *
     * @param a listener-a
     * @param b listener-b
     */
    protected TejEventMulticaster(EventListener a, EventListener b) {
        super(a, b);
    }

    /**
     * Adds listener-a with listener-b and
     * returns the resulting multicast listener.
     *
     * @param a listener-a
     * @param b listener-b
     */
    public static TejListener add(TejListener a, TejListener b) {
        // When either argument is null, the other is returned unchanged.
        return (TejListener) addInternal(a, b);
    }

    /**
     * Removes the listener-old from the listener-l
     * and returns the resulting multicast listener.
     *
     * @param l   listener-l
     * @param oldl the listener being removed
     */
    public static TejListener remove(TejListener l, TejListener oldl) {
        // Removing the only listener returns null.
        return (TejListener) removeInternal(l, oldl);
    }
}
