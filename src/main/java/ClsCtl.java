/*
 * Holds one editor control's settings as public mutable fields: its bounds, view and bar flags,
 * read-only mode, the hosting Frame, the Tej instance and a file path.
 */
import java.awt.Frame;

import tej.Tej;

class ClsCtl {

    public boolean InUse;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean WordWrap;
    public boolean PageMode;
    public boolean PrintViewMode;
    public boolean FittedView;
    public boolean ShowRuler;
    public boolean ShowVRuler;
    public boolean ShowStatusBar;
    public boolean ShowToolBar;
    public boolean VertScrollBar;
    public boolean HorzScrollBar;
    public boolean ShowMenu;
    public boolean BorderMargin;
    public boolean ReadOnlyMode;
    public Frame frame;
    public Tej tej;
    public String file;
}
