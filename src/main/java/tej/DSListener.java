package tej;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Listener of a text drag that starts in the control: at the end of the drag, a moved block is
 * taken out of its old place (CDrag.OleDragTextEnd).
 */
class DSListener extends DragSourceAdapter
{
    Tej e;

    DSListener(Tej te) {
        e = te;
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent event) {
        e.drag.OleDragTextEnd(event);
    }
}
