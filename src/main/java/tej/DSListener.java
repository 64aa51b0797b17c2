package tej;

import java.awt.dnd.*;

// Declaration only, so that the tree compiles: written through its own issue.
class DSListener extends DragSourceAdapter {
  DSListener(Tej e) { }
}
