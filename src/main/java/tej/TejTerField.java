package tej;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Plain data holder with only public fields and an empty constructor. Nothing here checks a
 * field's range or keeps fields in step with each other.
 */
public class TejTerField {

    public int	 CurCol;		// current position in a line (column index)
    public int	 WrapFlag;		// wordwrap type
    public boolean PaintEnabled;	// are we allowed to paint
    public int	 CurRow;		// current row
    public int	 BeginLine;		// Line visible at the top
    public int	 CurLine;		// line position in memory
    public Color   TextBkColor;		// Background color for editor area
    public Color   StatusBkColor;	// back color for status text
    public Color   StatusColor;		// color for status text
    public int	 HilightType;		// can be hilight_normal, hilight_line, hilight_block
    public int	 HilightBegCol;		// Current highlighted area
    public int	 HilightEndCol;		// Current highlighted area
    public int	 HilightBegRow;		// Current highlighted area
    public int	 HilightEndRow;		// Current highlighted area
    public boolean StretchHilight;	// Stretch the highlighted area to the right
    public char    text[];			// pointer to the text buffer
    public short   font[];			// pointer to the font buffer
    public int	 pfmt;		// pointer to the paragraph format array
    public int	 LineLen;		// current line length
    public int	 TextApply;		// font & pfmt apply to selection/cursor position
    public boolean ReclaimResources;	// reclaim resources periodically in OnTimer()
    public boolean ModifyProtectColor;	// modify color of protected area
    public boolean LinkDblClick;	// double-click text of the link
    public boolean ShowProtectCaret;	// show caret in protected mode
    public int	 LinkStyle;		// link style
    public Color   LinkColor;		// link color
    public boolean SnapToGrid;		// snap to grid when moving an object
    public boolean HtmlMode;		// enable HTML features
    public boolean ShowTableGridLines;	// show the table boundaries
    public int	 hTerWnd;
    public Graphics2D TerGr; 
    public Rectangle TerRect;
    public Rectangle TerWinRect;
    public int	 TotalLines;
    public int	 MouseLine;
    public int	 MaxColBlock;
    public int	 TotalPfmts;
    public int	 TotalFonts;
    public int	 TotalStyles;
    public int	 WinWidth, WinHeight;
    public int	 TerWinOrgX;
    public int	 MouseCol;
    public boolean modified;		// been modified?                    
    public boolean WordWrap;		// current setting
    public int	 ParaLeftIndent;	// para format attributes
    public int	 ParaRightIndent;
    public int	 ParaFirstIndent;
    public int	 ParaFlags;
    public int	 ParaTabId;
    public int	 ParaCellId;
    public int	 ParaShading;
    public int	 ParaFrameId;
    public int	 ParaSpaceBefore;
    public int	 ParaSpaceAfter;
    public int	 ParaSpaceBetween;
    public int	 ParaStyleId;
    public int	 ParaAuxId;
    public int   pflags;
    public int	 CurSect;	// cursor is in this section
    // current section
    public int	 LeftMargin;
    public int	 RightMargin; 
    public int	 TopMargin;
    public int	 BotMargin;
    public int	 columns;
    public int	 CurPage;
    public int	 TotalPages;
    public int	 MouseX;
    public int	 MouseY;
    public boolean PrintView;
    public boolean PageMode;
    public boolean FittedView;
    public boolean ShowParaMark;
    public boolean ShowHiddenText;
    public int	 CurCtlId;
    public int	 ParaFrameFlags;		// mirror of a paragraph frame's flags
    
    
    /** Constructor
     *
     */
    public TejTerField() {
        
    }

}
