package tej;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.util.EventListener;

/**
 * Lets any number of TejListeners be held in one reference, following the AWT multicaster pattern.
 */
class TejEventMulticaster extends AWTEventMulticaster implements TejListener {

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

    // Chains in a TejEventMulticaster, which is a TejListener, where the base chains in its own.
    protected static EventListener addInternal(EventListener a, EventListener b) {
        if (a == null) return b;
        if (b == null) return a;
        return new TejEventMulticaster(a, b);
    }

    protected EventListener remove(EventListener oldl) {
        if (oldl == a) return b;
        if (oldl == b) return a;
        EventListener a2 = removeInternal(a, oldl);
        EventListener b2 = removeInternal(b, oldl);
        if (a2 == a && b2 == b) return this;
        return addInternal(a2, b2);
    }

    // Each event goes to a, then b. The answers combine as Tej's Fire methods combine those of its
    // listeners: a true from either counts, the last component is kept, and the first path found
    // wins.
    public void OpenFile(TejEvent tej) { ((TejListener) a).OpenFile(tej); ((TejListener) b).OpenFile(tej); }
    public void Modified(TejEvent tej) { ((TejListener) a).Modified(tej); ((TejListener) b).Modified(tej); }
    public void Action(TejEvent tej) { ((TejListener) a).Action(tej); ((TejListener) b).Action(tej); }
    public void Preprocess(TejEvent tej) { ((TejListener) a).Preprocess(tej); ((TejListener) b).Preprocess(tej); }
    public void UpdateStatusbar(TejEvent tej) { ((TejListener) a).UpdateStatusbar(tej); ((TejListener) b).UpdateStatusbar(tej); }
    public void UpdateToolbar(TejEvent tej) { ((TejListener) a).UpdateToolbar(tej); ((TejListener) b).UpdateToolbar(tej); }
    public void Hypertext(TejEvent tej) { ((TejListener) a).Hypertext(tej); ((TejListener) b).Hypertext(tej); }
    public boolean MergeData(TejEvent tej) { return ((TejListener) a).MergeData(tej) | ((TejListener) b).MergeData(tej); }
    public void PageSizeChanging(TejEvent tej) { ((TejListener) a).PageSizeChanging(tej); ((TejListener) b).PageSizeChanging(tej); }
    public void Closing(TejEvent tej) { ((TejListener) a).Closing(tej); ((TejListener) b).Closing(tej); }
    public void PageCount(TejEvent tej) { ((TejListener) a).PageCount(tej); ((TejListener) b).PageCount(tej); }
    public void PostPaint(TejEvent tej) { ((TejListener) a).PostPaint(tej); ((TejListener) b).PostPaint(tej); }
    public void SpellWordReplaced(TejEvent tej) { ((TejListener) a).SpellWordReplaced(tej); ((TejListener) b).SpellWordReplaced(tej); }
    public boolean DrawControl(TejEvent tej) { return ((TejListener) a).DrawControl(tej) | ((TejListener) b).DrawControl(tej); }
    public boolean DoDNS(TejEvent tej) { return ((TejListener) a).DoDNS(tej) | ((TejListener) b).DoDNS(tej); }
    public void SetUserField(TejEvent tej) { ((TejListener) a).SetUserField(tej); ((TejListener) b).SetUserField(tej); }
    public void ReplaceLastWord(TejEvent tej) { ((TejListener) a).ReplaceLastWord(tej); ((TejListener) b).ReplaceLastWord(tej); }
    public void TextDrag(TejEvent tej) { ((TejListener) a).TextDrag(tej); ((TejListener) b).TextDrag(tej); }
    public boolean TextDrop(TejEvent tej) { return ((TejListener) a).TextDrop(tej) | ((TejListener) b).TextDrop(tej); }
    public Component CreateEmbeddedControl(TejEvent tej) { ((TejListener) a).CreateEmbeddedControl(tej); return ((TejListener) b).CreateEmbeddedControl(tej); }
    public void PreHtmlAddon(TejEvent tej) { ((TejListener) a).PreHtmlAddon(tej); ((TejListener) b).PreHtmlAddon(tej); }
    public void ControlCreated(TejEvent tej) { ((TejListener) a).ControlCreated(tej); ((TejListener) b).ControlCreated(tej); }
    public String ResolveImagePath(TejEvent tej) {
        String path = tej.ImagePath;
        String ResolvedImagePath = ((TejListener) a).ResolveImagePath(tej);
        if (ResolvedImagePath != null) return ResolvedImagePath;
        tej.ImagePath = path;
        return ((TejListener) b).ResolveImagePath(tej);
    }
}
