package tej;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.SystemFlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Wraps its own clipboard named "te", separate from the system clipboard.
 */
class OurDataObject {
    Clipboard cb;

    public OurDataObject() {
        cb = new java.awt.datatransfer.Clipboard("te");
    }

    /** Return data
     * @param s Type
     * @return Object
     */
    public Object GetData(String s) {
        // The flag is passed as false, and GetData does not read it.
        return GetData(s, false);
    }

    /** Return data
     * @param s Type
     * @param b boolean flag
     * @return Object
     */
    public Object GetData(String s, boolean b) {

        Transferable data = cb.getContents(null);

        Object Obj = null;
        DataFlavor flavor = null;

        // A type string that fails to decode, or decodes to null, gives null instead of an
        // exception.
        try {
            flavor = SystemFlavorMap.decodeDataFlavor(s);
        } catch(Exception e) {
            return null;
        }

        if (flavor == null) {
            return null;
        }

        // A flavor the contents cannot supply, or an I/O failure while reading, also returns null.
        try {
            Obj = data.getTransferData(flavor);
            return Obj;
        } catch (UnsupportedFlavorException e) {
        } catch (IOException e) {
        }
        return null;
    }

    /** Check whether data is available in the specified format
     * @param s format
     * @return boolean
     */
    public boolean GetDataPresent(String s) {
        return GetDataPresent(s, false);
    }

    /** Check whether data is available in the specified format
     * @param s format
     * @param b consider local formats
     * @return boolean
     */
    public boolean GetDataPresent(String s, boolean b) {
        // Only these four exact, case-sensitive names report true. The clipboard contents and the
        // flag b are never consulted.
        if(s.compareTo("Text") == 0)
            return true;
        if(s.compareTo("UnicodeText") == 0)
            return true;
        if(s.compareTo("Rich Text Format") == 0)
            return true;
        if(s.compareTo("SSClipInfo") == 0)
            return true;
        return false;
    }

    
}
