/*
 * Filters file chooser entries by extension. Directories always pass so the user can browse into
 * them, and each filter also carries a description and an index fixed at construction.
 */
package tej;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class OurFileFilter extends FileFilter
{
    Tej e;
    int idx;
    String ext;
    String desc;

    OurFileFilter(Tej e1, int id, String extension, String description) {
        super();
	e = e1;
        idx = id;
        ext = extension;
        desc = description;
    }

    /** Accept only files with our extensions
     * @param f file
     * @return boolean
     */
    public boolean accept(File f) {
        if(f.isDirectory()) {
            return true;
        }

        String extension = null;
        String s = f.getName();
        // The extension keeps its dot: for "notes.txt" the dot is at 5, giving ".txt". A name like
        // ".profile" (dot at 0) or "a." (dot last) yields no extension and is rejected.
        int i = s.lastIndexOf('.');
        if (i > 0 &&  i < s.length() - 1) {
            extension = s.substring(i);
	}
        if (extension == null)
            return false;

        // A list such as ".txt;.rtf" is matched by substring search, so ".rtf" is found at 5. A
        // single extension is compared ignoring case.
        if(ext != null && ext.indexOf(';') > 0) {
            return ext.indexOf(extension) >= 0;
        }
	int diff = extension.compareToIgnoreCase(ext);
        return diff == 0;
    }

    /** Description
     * @return String
     */
    public String getDescription() {
        return desc;
    }

    /** index
     * @return int
     */
    public int GetIndex() {
        return idx;
    }

}
