package tej;

import java.awt.Component;

/**
 * Adapter class for the TejListener interface. You can extend this class to create your own listener
 * listening to
 *
 * @see TejEvent
 * @see TejListener
 * @see Tej
 */
public class TejAdapter implements TejListener {

    /** Open file dialog event
     * @param tej Tej event 
     */
    public void OpenFile(TejEvent tej) {}

    /** Modified event
     * @param tej Tej event 
     */
    public void Modified(TejEvent tej) {}

    /** Action event
     * @param tej Tej event 
     */
    public void Action(TejEvent tej) {}

    /** Preprocess event
     * @param tej Tej event 
     */
    public void Preprocess(TejEvent tej) {}

    /** Update statusbar event
     * @param tej Tej event 
     */
    public void UpdateStatusbar(TejEvent tej) {}

    /** Update toolbar event
     * @param tej Tej event 
     */
    public void UpdateToolbar(TejEvent tej) {}

    /** Hyperlink event
     * @param tej Tej event 
     */
    public void Hypertext(TejEvent tej) {}

    /** Merge data event
     * @param tej Tej event 
     */
    public boolean MergeData(TejEvent tej) {return false;}

    /** Page size changing event
     * @param tej Tej event 
     */
    public void PageSizeChanging(TejEvent tej) {}

    /** Closing event
     * @param tej Tej event 
     */
    public void Closing(TejEvent tej) {}

    /** Page count event
     * @param tej Tej event 
     */
    public void PageCount(TejEvent tej) {}

    /** Post paint event
     * @param tej Tej event 
     */
    public void PostPaint(TejEvent tej) {}

    /** Spell check replace event
     * @param tej Tej event 
     */
    public void SpellWordReplaced(TejEvent tej) {}

    /** Drawcontrol event
     * @param tej Tej event 
     */
    public boolean DrawControl(TejEvent tej) {return false;}

    /** Do DNS event
     * @param tej Tej event 
     */
    public boolean DoDNS(TejEvent tej) {return true;}

    /** Set application user-specific field event
     * @param tej Tej event 
     */
    public void SetUserField(TejEvent tej) {}

    /** Spell-check replace last word event
     * @param tej Tej event 
     */
    public void ReplaceLastWord(TejEvent tej) {}

    /** Text drag event
     * @param tej Tej event 
     */
    public void TextDrag(TejEvent tej) {}

    /** Text drop event
     * @param tej Tej event 
     */
    public boolean TextDrop(TejEvent tej) {return true;}

    /** Create embedded control event
     * @param tej Tej event 
     * @return control
     */
    public Component CreateEmbeddedControl(TejEvent tej) {return null;}

    /** Preprocess HTML addon event
     * @param tej Tej event 
     */
    public void PreHtmlAddon(TejEvent tej) {}

    /** Control created event
     * @param tej Tej event 
     */
    public void ControlCreated(TejEvent tej) {}

    /** Resolve image path event
     * @param tej Tej event 
     */
    public String ResolveImagePath(TejEvent tej) {return null;}

    
}
