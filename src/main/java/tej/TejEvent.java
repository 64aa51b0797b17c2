/*
 * Event passed to TejListener methods, carrying an AWT id taken from the type constants and a set
 * of public fields. Which fields matter depends on the event, and listeners may write to them;
 * TejEventMulticaster, for one, restores ImagePath between listeners.
 */
package tej;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

public class TejEvent extends AWTEvent
{
    /**
     * Ids start at 2000, above AWTEvent.RESERVED_ID_MAX (1999), so they stay clear of AWT's own
     * ids. WIZARD_FIRST has the same value as OPEN_FILE.
     */
    public static final int    WIZARD_FIRST         = 2000;
    public static final int    OPEN_FILE            = 2000;
    public static final int    MODIFIED             = 2001;
    public static final int    ACTION               = 2002;
    /**
     * PREPROCESS and UPDATE_STATUSBAR both have the value 2003, so code that switches on the id
     * alone cannot tell them apart.
     */
    public static final int    PREPROCESS           = 2003;
    public static final int    UPDATE_STATUSBAR     = 2003;
    public static final int    UPDATE_TOOLBAR       = 2004;
    public static final int    HYPERTEXT            = 2005;
    public static final int    MERGE_DATA           = 2006;
    public static final int    PAGE_SIZE_CHANGING   = 2007;
    public static final int    CLOSING              = 2008;
    public static final int    PAGE_COUNT           = 2009;
    public static final int    POST_PAINT           = 2010;
    public static final int    SPELL_WORD_REPLACED  = 2011;
    public static final int    DRAW_CONTROL         = 2012;
    public static final int    DO_DNS               = 2013;
    public static final int    SET_USER_FIELD       = 2014;
    public static final int    REPLACE_LAST_WORD    = 2015;
    public static final int    TEXT_DRAG            = 2016;
    public static final int    TEXT_DROP            = 2017;
    public static final int    CREATE_EMBEDDED_CONTROL = 2018;
    public static final int    PRE_HTML_ADDON       = 2019;
    public static final int    CONTROL_CREATED      = 2020;
    public static final int    RESOLVE_IMAGE_PATH   = 2021;

    public String    DocName;
    public int    ActionType;
    public int    ActionId;
    public String    code;
    public String    text;
    public boolean    DoubleClick;
    public boolean    used;
    public String    name;
    public String    data;
    public int    NewPageSize;
    public Graphics    gr;
    public int    CharPos;
    public String    PrevWord;
    public String    NewWord;
    public Component    ctl;
    public int    x;
    public int    y;
    public int    width;
    public int    height;
    /**
     * This field is separate from the constructor's type argument, which becomes the AWT id.
     */
    public int    type;
    public int    val;
    public int    PageNo;
    public int    TextPos;
    public String    LastWord;
    public boolean    replace;
    public String	NewText;
    public String ImagePath;
    public DropTargetDropEvent DropEvent;
    /**
     * Unlike the other fields, DragEvent has package access, so only code in package tej can set
     * or read it.
     */
    DropTargetDragEvent DragEvent;

    public Transferable XferData;
    public String ClassName;
    /**
     * This id field is separate from the AWT id that the constructor sets and getID() returns.
     */
    public int id;
    public Object HtmlAddonObject;
    public boolean reading;

    /**
     * Create a event
     *
     * @param source  Object that originated the event
     * @param type    The event's type.
     */
    public TejEvent(Tej source, int type) {
        // The type argument becomes the AWT id, and the source must be a Tej.
        super(source, type);
    }

}
