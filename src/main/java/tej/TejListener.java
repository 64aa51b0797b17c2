/*
 * Callback interface for the editor's events, each method taking a TejEvent. TejAdapter gives
 * default bodies to implement only some methods, and TejEventMulticaster chains several listeners
 * into one.
 */
package tej;

import java.awt.Component;
import java.util.EventListener;

/**
 * Event Listener interface for TejEvents
 *
 * @see TejEvent
 * @see TejAdapter
 * @see Tej
 */
public interface TejListener extends EventListener {

    public void	OpenFile(TejEvent tej);
    public void	Modified(TejEvent tej);
    public void	Action(TejEvent tej);
    public void	Preprocess(TejEvent tej);
    public void	UpdateStatusbar(TejEvent tej);
    public void	UpdateToolbar(TejEvent tej);
    public void	Hypertext(TejEvent tej);
    /**
     * When listeners are chained, boolean answers are ORed. TejAdapter's defaults are false for
     * MergeData and DrawControl and true for DoDNS and TextDrop.
     */
    public boolean MergeData(TejEvent tej);
    public void	PageSizeChanging(TejEvent tej);
    public void	Closing(TejEvent tej);
    public void	PageCount(TejEvent tej);
    public void	PostPaint(TejEvent tej);
    public void	SpellWordReplaced(TejEvent tej);
    public boolean DrawControl(TejEvent tej);
    public boolean DoDNS(TejEvent tej);
    public void	SetUserField(TejEvent tej);
    public void ReplaceLastWord(TejEvent tej);
    public void	TextDrag(TejEvent tej);
    public boolean	TextDrop(TejEvent tej);
    /**
     * Chained listeners all run, but only the last one's control is returned. For ResolveImagePath
     * the first non-null path wins.
     */
    public Component CreateEmbeddedControl(TejEvent tej);
    public void PreHtmlAddon(TejEvent tej);
    public void ControlCreated(TejEvent tej);
    public String ResolveImagePath(TejEvent tej);

}
