package tej;

import javax.swing.JComboBox;

/**
 * Toolbar combo box (font, point size, style or zoom). CBar's item listener reads id to tell the
 * boxes apart, and ignores events while DoEvents is false or locked is set.
 */
class TlbComboBox extends JComboBox<Object>
{
    CBar bar;
    int id;                  // toolbar item id: 2 font, 3 point size, 13 style, 14 zoom
    boolean locked;          // set while the selection is changed from code
    boolean DoEvents;        // false while the box is being filled
    boolean TrackEditText;   // the edit text of an editable box is followed

    TlbComboBox(CBar bar) {
        this.bar = bar;
    }

    /** Index of the item whose text equals s, or -1 when there is none. */
    int FindStringExact(String s) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            String text = (item instanceof ClsBox) ? ((ClsBox) item).item : String.valueOf(item);
            if (text != null && text.equals(s)) return i;
        }
        return -1;
    }
}
