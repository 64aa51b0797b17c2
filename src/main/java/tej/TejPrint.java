/*
 * Parameter block for printing or drawing text: the public fields describe the source, the target
 * graphics, the area and the range, and the fields after them carry results back.
 */
package tej;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TejPrint {

    public char	InputType;
    public String 	file;
    public String 	buffer;
    public Graphics2D	gr;
    public boolean	IsPrinter;
    public Rectangle	rect;
    public boolean	FullPage;
    public int	StartPos;
    public boolean	OnePage;
    public int	NextPos;
    public String	MergeFields;
    public String	MergeData;
    public boolean	PrintHiddenText;
    public boolean	PrintMarginArea;
    public Container	parent;

    // Return values
    public int	NextY;
    public int	dpi;			// printer only

    public TejPrint() {
    
    }
}
