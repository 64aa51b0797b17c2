package tej;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Listener of a text drag that starts in the control: at the end of the drag, a moved block is
 * taken out of its old place (CDrag.OleDragTextEnd). It runs as an event of the control, as the
 * control's own drag and drop listeners do.
 */
class DSListener extends DragSourceAdapter
{
    Tej e;

    DSListener(Tej te) {
        e = te;
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent event) {
        if (e.DoEvent(0, 0, null)) {
            e.drag.OleDragTextEnd(event);
            e.PostProcess();
        }
    }
}
